package brasalor.bioDoer.MEME.GeneStructure;

/**
 * One inclusive range of an mRNA part; the parser later rewrites it to mRNA-relative positions.
 */
public class PosRange {

	/**
	 * Both ends inclusive: a single base has startPos == endPos. The fields are public and written
	 * directly.
	 */
	public int startPos;
	public int endPos;
	public String phase;
	private String chrName;

	public void setPhase(String phase) {
		this.phase = phase;
	}

	public String getChrName() {
		return chrName;
	}

	public void setChrName(String chrName) {
		this.chrName = chrName;
	}

	@Override
	public String toString() {
		return "PosRange{" + "startPos=" + startPos + ", endPos=" + endPos + ", phase=" + phase + ", chrName=" + chrName + '}';
	}
}
