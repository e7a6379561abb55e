package brasalor.bioDoer.miRNA;

/**
 * The -m 10 to target table engine of TargetSoPipe: the same table, keeping only the rows whose
 * score and total mispairs are within the cut-offs.
 */
public class TargetSoEngine extends Ssearch36toTableEngine {

	/**
	 * The MAX_VALUE defaults let every row pass until a cut-off is set.
	 */
	private int scoreCutOff = Integer.MAX_VALUE;
	private int totalMaxMisM = Integer.MAX_VALUE;
	private boolean revTargetSo;

	public void setScoreCutOff(int scoreCutOff) {
		this.scoreCutOff = scoreCutOff;
	}

	public void setTotalMaxMisM(int totalMaxMisM) {
		this.totalMaxMisM = totalMaxMisM;
	}

	/**
	 * Stored only: the table is the same either way.
	 */
	public void setRevTargetSo(boolean revTargetSo) {
		this.revTargetSo = revTargetSo;
	}

	@Override
	protected boolean isKept(ScoreResult scoreResult) {
		// Both limits are inclusive: a row exactly at a cut-off is kept.
		return scoreResult.score <= scoreCutOff && scoreResult.totoalMisPair <= totalMaxMisM;
	}
}
