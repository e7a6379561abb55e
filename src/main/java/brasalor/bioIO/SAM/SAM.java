package brasalor.bioIO.SAM;

/**
 * One alignment line of a SAM file (tab separated: QNAME FLAG RNAME POS MAPQ CIGAR RNEXT PNEXT
 * TLEN SEQ QUAL ...).
 */
public class SAM {
	private String pos;
	private String seq;

	/**
	 * Needs at least 10 tab-separated columns, otherwise ArrayIndexOutOfBoundsException. POS is
	 * kept as text.
	 */
	public SAM(String samLine) {
		String[] cols = samLine.split("\t");
		this.pos = cols[3];
		this.seq = cols[9];
	}

	/** The 1-based leftmost mapping position (POS column). */
	public String getPos() {
		return pos;
	}

	/** The read sequence (SEQ column). */
	public String getSeq() {
		return seq;
	}
}
