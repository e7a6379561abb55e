package brasalor.bioIO.GFF;

/**
 * One feature part: its range, strand and (when kept) its whole raw GFF line. Sorts by start,
 * then end.
 */
public class FeatureInfo implements Comparable<FeatureInfo> {

	private int start;
	private int end;
	private String strand;
	private String attributes;

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public String getStrand() {
		return strand;
	}

	public void setStrand(String strand) {
		this.strand = strand;
	}

	public String getAttributes() {
		return attributes;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

	@Override
	public int compareTo(FeatureInfo toFeature) {
		// Compares with branches, not subtraction, so values near the int limits cannot overflow.
		// Strand and attributes are ignored, so parts with the same start and end compare as
		// equal.
		if (start != toFeature.start)
			return start < toFeature.start ? -1 : 1;
		if (end != toFeature.end)
			return end < toFeature.end ? -1 : 1;
		return 0;
	}
}
