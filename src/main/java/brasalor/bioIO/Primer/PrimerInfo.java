package brasalor.bioIO.Primer;

/**
 * One primer hit on one target: where it matched, in which orientation, the target k-mer found
 * there, and its Hamming distance.
 */
public class PrimerInfo {
	public enum Orientatiion {
		Forward, Reverse;
	}

	/**
	 * @return the primerSeq
	 */
	public String getPrimerSeq() {
		return primerSeq;
	}

	/**
	 * @param primerSeq the primerSeq to set
	 */
	public void setPrimerSeq(String primerSeq) {
		this.primerSeq = primerSeq;
	}

	private String primerName;
	private String primerSeq;
	private String targetName;
	private Orientatiion primerOrientation;
	private int startPos;
	private String targetKmer;
	private int distance;

	@Override
	public String toString() {
		// Tab-separated fields in declaration order, used when hit lists are printed.
		return primerName + "\t" + primerSeq + "\t" + targetName + "\t" + primerOrientation + "\t" + startPos + "\t"
				+ targetKmer + "\t" + distance;
	}

	/**
	 * @return the primerName
	 */
	public String getPrimerName() {
		return primerName;
	}

	/**
	 * @param primerName the primerName to set
	 */
	public void setPrimerName(String primerName) {
		this.primerName = primerName;
	}

	/**
	 * @return the targetName
	 */
	public String getTargetName() {
		return targetName;
	}

	/**
	 * @param targetName the targetName to set
	 */
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	/**
	 * @return the targetKmer
	 */
	public String getTargetKmer() {
		return targetKmer;
	}

	/**
	 * @param targetKmer the targetKmer to set
	 */
	public void setTargetKmer(String targetKmer) {
		this.targetKmer = targetKmer;
	}

	/**
	 * @return the startPos
	 */
	public int getStartPos() {
		return startPos;
	}

	/**
	 * @param startPos the startPos to set
	 */
	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	/**
	 * @return the distance
	 */
	public int getDistance() {
		return distance;
	}

	/**
	 * @param distance the distance to set
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * @return the primerOrientation
	 */
	public Orientatiion getPrimerOrientation() {
		return primerOrientation;
	}

	/**
	 * @param primerOrientation the primerOrientation to set
	 */
	public void setPrimerOrientation(Orientatiion primerOrientation) {
		this.primerOrientation = primerOrientation;
	}

}
