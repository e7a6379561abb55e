package brasalor.bioIO.RNAfold;

/**
 * One duplex from RNAduplex: both sequences, the dot-bracket of each paired part, their 1-based
 * ranges and the energy.
 */
public class DuplexInfo {

	private String querySeq;
	private String targetSeq;
	private String queryStruct;
	private String targetStruct;
	private int[] queryHitRange;
	private int[] targetHitRange;
	private double mfe;

	public void setQuerySeq(String querySeq) {
		this.querySeq = querySeq;
	}

	public void setTargetSeq(String targetSeq) {
		this.targetSeq = targetSeq;
	}

	public void setQueryStruct(String queryStruct) {
		this.queryStruct = queryStruct;
	}

	public void setTargetStruct(String targetStruct) {
		this.targetStruct = targetStruct;
	}

	/**
	 * The array is stored as given, not copied, so later changes made by the caller show here too.
	 */
	public void setQueryHitRange(int[] queryHitRange) {
		this.queryHitRange = queryHitRange;
	}

	public void setTargetHitRange(int[] targetHitRange) {
		this.targetHitRange = targetHitRange;
	}

	public void setMfe(double mfe) {
		this.mfe = mfe;
	}
}
