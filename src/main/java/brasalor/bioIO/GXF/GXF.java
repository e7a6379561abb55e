package brasalor.bioIO.GXF;

import brasalor.bioIO.GXF.gxfTree.Region;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * One record (data line) of a GFF3 or GTF file. Chromosome, start, end, strand and the raw line
 * come from {@link Region}; attributes are null when the line has no 9th column.
 */
public class GXF extends Region {

	private String source;
	private String feature;
	private String score;
	private String phase;
	/**
	 * Keys keep their read order. Each key holds its distinct values in order, so a repeated GTF
	 * key or a GFF3 comma list becomes one set.
	 */
	private LinkedHashMap<String, LinkedHashSet<String>> attributes;

	public GXF() {
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}

	/**
	 * Returns the map itself, not a copy. Edits through it, as GXFconverter makes, change this
	 * record.
	 */
	public LinkedHashMap<String, LinkedHashSet<String>> getAttributes() {
		return attributes;
	}

	public void setAttributes(LinkedHashMap<String, LinkedHashSet<String>> attributes) {
		this.attributes = attributes;
	}

	@Override
	public String toString() {
		// The raw line is not part of this text.
		return "GXF{" + "chrId=" + getChrId() + ", source=" + source + ", feature=" + feature + ", start=" + getStart() + ", end=" + getEnd() + ", score=" + score + ", strand=" + getStrand() + ", phase=" + phase + ", attributes=" + attributes + '}';
	}
}
