/*
 * Computes scores between two equal-length numeric lists: Euclidean distance, Pearson correlation
 * built from MathTools standard deviations and covariance, and Pearson distance as one minus that
 * correlation. Every method checks sizes first and throws on a mismatch, and main prints both
 * Pearson scores for a small sample pair.
 */
package brasalor.bioDoer.JIGplotToolkit.Dist;

import java.util.ArrayList;

import sybeLia.MathTools;

public class Distance {

	public static double getEuclideanDistance(ArrayList<Double> inDoubleArr1,
			ArrayList<Double> inDoubleArr2) throws Exception {
		double outEuclideanDistance = 0;
		// Unequal sizes throw rather than comparing a prefix; two empty lists pass and give 0.
		if (inDoubleArr1.size() == inDoubleArr2.size()) {
			int size = inDoubleArr1.size();
			double doubleDiffCurIndexSum = 0;
			for (int curIndex = 0; curIndex < size; curIndex++) {
				// Example: [1,2] against [4,6] sums 9 + 16 = 25, so the result is 5.
				doubleDiffCurIndexSum += Math.pow(inDoubleArr1.get(curIndex) - inDoubleArr2.get(curIndex), 2);
			}
			outEuclideanDistance = Math.sqrt(doubleDiffCurIndexSum);
		} else {
			throw new Exception("Sizes of Two input Array are NOT equal.");
		}
		return outEuclideanDistance;
	}

	public static double getPearsonCorrelationCoefficient(ArrayList<Double> inDoubleArr1,
			ArrayList<Double> inDoubleArr2) throws Exception {
		double outPearsonDist = 0;
		if (inDoubleArr1.size() == inDoubleArr2.size()) {
			double doubleArr1Sd = MathTools.getSd(inDoubleArr1);
			double doubleArr2Sd = MathTools.getSd(inDoubleArr2);
			outPearsonDist = MathTools.getCov(inDoubleArr1, inDoubleArr2) / (doubleArr1Sd * doubleArr2Sd);
		} else {
			throw new Exception("Sizes of Two input Array are NOT equal.");
		}
		return outPearsonDist;
	}

	public static double getPearsonDistance(ArrayList<Double> inDoubleArr1,
			ArrayList<Double> inDoubleArr2) throws Exception {
		// A correlation of 1 gives 0, of 0 gives 1 and of -1 gives 2.
		return 1 - getPearsonCorrelationCoefficient(inDoubleArr1, inDoubleArr2);
	}

	public static void main(String[] args) throws Exception {
		ArrayList<Double> double1 = new ArrayList<Double>();
		ArrayList<Double> double2 = new ArrayList<Double>();

		double1.add(1.0);
		double1.add(2.0);
		double1.add(3.0);
		double1.add(4.0);
		double1.add(5.0);

		double2.add(2.0);
		double2.add(6.0);
		double2.add(7.0);
		double2.add(9.0);
		double2.add(12.0);

		System.err.println(getPearsonCorrelationCoefficient(double1, double2));
		System.err.println(getPearsonDistance(double1, double2));
	}

}
