/*
 * Computes a global Needleman–Wunsch alignment of two strings and prints the aligned pair to
 * standard error. Both sequences are set through the setters before NW runs. NW fills a score
 * matrix from the match, mismatch and gap constants using S and getMaxBest. It then walks back
 * from the bottom-right cell to rebuild both strings, with '-' marking gaps.
 */
package brasalor.bioDoer.Aligner;

import java.io.IOException;

public class wikiNeedlemanWunsch {
	private String inSeq1;
	private String inSeq2;

	public String getInSeq1() {
		return inSeq1;
	}

	public void setInSeq1(String inSeq1) {
		this.inSeq1 = inSeq1;
	}

	public String getInSeq2() {
		return inSeq2;
	}

	public void setInSeq2(String inSeq2) {
		this.inSeq2 = inSeq2;
	}

	/**
	 * The scores are doubles but hold whole numbers, so the sums in NW stay exact and the
	 * traceback's == tests match the values stored during the fill.
	 */
	private double m = 2;
	private double mM = -3;
	private double d = -5;

	/**
	 * s(i, j) is the score increment that is used in either the case of
	 * matching characters (xi, yj) or mismatching characters
	 */
	private double S(char A, char B) {
		if (A == B) {
			return m;
		}
		return mM;
	}

	public void NW() {
		char[] inSeqArr1 = inSeq1.toCharArray();
		char[] inSeqArr2 = inSeq2.toCharArray();

		double[][] Fmatrix = new double[inSeqArr1.length + 1][inSeqArr2.length + 1];

		// Row 0 and column 0 hold the cost of aligning a prefix against nothing, e.g.
		// Fmatrix[3][0] = -5 * 3 = -15.
		for (int i = 0; i <= inSeqArr1.length; i++) {
			Fmatrix[i][0] = d * i;
		}

		for (int j = 0; j <= inSeqArr2.length; j++) {
			Fmatrix[0][j] = d * j;
		}

		for (int i = 1; i <= inSeqArr1.length; i++) {
			for (int j = 1; j <= inSeqArr2.length; j++) {
				double matchScore = Fmatrix[i - 1][j - 1] + S(inSeqArr1[i - 1], inSeqArr2[j - 1]);
				// delete
				double deleteScore = Fmatrix[i - 1][j] + d;
				// insert
				double insertScore = Fmatrix[i][j - 1] + d;
				double maxScore = getMaxBest(matchScore, deleteScore, insertScore);

				Fmatrix[i][j] = maxScore;
			}

		}

		// trace back
		StringBuilder seqSb1 = new StringBuilder();
		StringBuilder seqSb2 = new StringBuilder();

		int i = inSeqArr1.length;// row of Fmatrix
		int j = inSeqArr2.length;// col of Fmatrix
		while (i > 0 || j > 0) {
			// The diagonal step is tried first, then a gap in the second sequence, then a gap in
			// the first. When j is 0 the second test always holds, because column 0 was filled in
			// steps of d.
			if (i > 0 && j > 0 && Fmatrix[i][j] == Fmatrix[i - 1][j - 1] + S(inSeqArr1[i - 1], inSeqArr2[j - 1])) {
				seqSb1.insert(0, inSeqArr1[i - 1]);
				seqSb2.insert(0, inSeqArr2[j - 1]);
				i--;
				j--;
			} else if (i > 0 && Fmatrix[i][j] == Fmatrix[i - 1][j] + d) {
				seqSb1.insert(0, inSeqArr1[i - 1]);
				seqSb2.insert(0, '-');
				i--;
			} else {
				seqSb1.insert(0, '-');
				seqSb2.insert(0, inSeqArr2[j - 1]);
				j--;
			}
		}

		System.err.println(seqSb1.toString());
		System.err.println(seqSb2.toString());
	}

	/**
	 * Returns the largest of three scores and keeps the earlier argument on ties, e.g. (2, -5, 2)
	 * gives 2.
	 */
	private double getMaxBest(double i, double j, double k) {
		if (i < j) {
			i = j;
		}
		if (i < k) {
			return k;
		}
		return i;
	}

	public static void main(String[] args) throws IOException {
		String inSeq1 = "TTCAGT";
		String inSeq2 = "GAATTCAGTTA";
		wikiNeedlemanWunsch sa = new wikiNeedlemanWunsch();
		sa.setInSeq1(inSeq1);
		sa.setInSeq2(inSeq2);
		
		sa.NW();
	}

}
