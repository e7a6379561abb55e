package brasalor.bioIO.ORF;

import brasalor.bioIO.SeqTools.CommonNuc;

/**
 * An open reading frame on the whitespace-free sequence: forward-strand start and end-exclusive
 * end, frame 1..3 or -1..-3. ORFs sort longest first, then by start.
 */
public class ORF implements Comparable<ORF> {

	private int start;
	private int end;
	private int frame;
	private int length;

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

	public int getFrame() {
		return frame;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * The ORF's bases from seq, whitespace removed first; reverse-complemented on negative frames.
	 */
	public String getOrf(String seq) {
		// Whitespace is removed before slicing, so start and end index the whitespace-free
		// sequence. seq must be the sequence the ORF was found in. Negative frames keep T, since
		// toRNA is false.
		String orf = seq.replaceAll("\\s+", "").substring(start, end);
		if (frame < 0) {
			return CommonNuc.RC(orf, false);
		}
		return orf;
	}

	@Override
	public int compareTo(ORF o) {
		// Longer ORFs come first, and equal lengths go by smaller start. Frame is not compared, so
		// two ORFs with equal length and start compare as equal.
		if (length != o.length) {
			return o.length - length;
		}
		return start - o.start;
	}

	@Override
	public String toString() {
		return "ORF [frame=" + frame + ", start=" + start + ", end=" + end + ", length=" + length + "]";
	}
}
