package brasalor.bioIO.RNAfold;

/**
 * One fold from RNAfold: the sequence as RNAfold echoes it, its dot-bracket and the minimum free
 * energy.
 */
public class FoldInfo {

	/**
	 * May hold T or lower case. FoldStructureAnalyzer upper-cases it and reads T as U before any
	 * search.
	 */
	private String inpuSeq;
	private String foldStructure;
	private double mfe;

	public String getInpuSeq() {
		return inpuSeq;
	}

	public void setInpuSeq(String inpuSeq) {
		this.inpuSeq = inpuSeq;
	}

	public String getFoldStructure() {
		return foldStructure;
	}

	public void setFoldStructure(String foldStructure) {
		this.foldStructure = foldStructure;
	}

	public double getMfe() {
		return mfe;
	}

	public void setMfe(double mfe) {
		this.mfe = mfe;
	}
}
