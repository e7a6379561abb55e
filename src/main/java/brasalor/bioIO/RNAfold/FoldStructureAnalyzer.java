package brasalor.bioIO.RNAfold;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Pairs and arms of a folded hairpin. Segments are found in the folded sequence after both are
 * upper-cased with T read as U; positions are 0-based and half-open, [start, end).
 */
public class FoldStructureAnalyzer {

	public enum ARM {
		Five, Three, Both
	}

	private String seq;
	private String structure;
	/**
	 * Partner of each position, -1 when unpaired.
	 */
	private int[] pairs;

	/**
	 * Brackets are matched with a stack. An unmatched ')' makes pop() throw
	 * NoSuchElementException, and an unmatched '(' keeps -1. seq and structure are read at the
	 * same indices.
	 */
	public FoldStructureAnalyzer(FoldInfo fi) {
		seq = normalise(fi.getInpuSeq());
		structure = fi.getFoldStructure();
		pairs = new int[structure.length()];
		LinkedList<Integer> openArr = new LinkedList<Integer>();
		for (int i = 0; i < pairs.length; i++) {
			pairs[i] = -1;
			// '.' and every other character stays unpaired.
			if (structure.charAt(i) == '(') {
				openArr.push(i);
			} else if (structure.charAt(i) == ')') {
				int j = openArr.pop();
				pairs[i] = j;
				pairs[j] = i;
			}
		}
	}

	private static String normalise(String inSeq) {
		return inSeq.toUpperCase().replace('T', 'U');
	}

	/**
	 * Five when the segment pairs only with '(', that is before the terminal loop; Three when only
	 * with ')'; Both when it spans the loop or has no pair.
	 */
	public ARM getArm(String inSeq) {
		int[] pos = getMiRNAPos(inSeq);
		String segStruct = structure.substring(pos[0], pos[1]);
		boolean hasOpen = segStruct.indexOf('(') >= 0;
		boolean hasClose = segStruct.indexOf(')') >= 0;
		if (hasOpen && !hasClose) {
			return ARM.Five;
		} else if (hasClose && !hasOpen) {
			return ARM.Three;
		}
		return ARM.Both;
	}

	public int[] getMiRNAPos(String inSeq) {
		// Only the first occurrence counts. When inSeq is absent, start is -1 and the later
		// substring and array reads fail.
		int start = seq.indexOf(normalise(inSeq));
		return new int[]{start, start + inSeq.length()};
	}

	/**
	 * The star of a miRNA: the partner segment of its first and last paired bases, moved by the
	 * 2-nt 3' overhang of a Dicer duplex. Null when the miRNA has no pair or the star would run
	 * past the sequence.
	 */
	public int[] getSTARPos(String miRNA) {
		int[] pos = getMiRNAPos(miRNA);
		int firstPaired = -1;
		int lastPaired = -1;
		for (int i = pos[0]; i < pos[1]; i++) {
			if (pairs[i] >= 0) {
				if (firstPaired < 0) {
					firstPaired = i;
				}
				lastPaired = i;
			}
		}
		if (firstPaired < 0) {
			return null;
		}
		// Unpaired bases at either end of the miRNA are carried over to the partner side, then
		// both ends move 2 nt. For a fully paired miRNA at [10,32) with 10 paired to 80 and 31
		// paired to 59, this gives 59+2 = 61 and 80+3 = 83, so the star is [61,83).
		int starStart = pairs[lastPaired] - (pos[1] - 1 - lastPaired) + 2;
		int starEnd = pairs[firstPaired] + (firstPaired - pos[0]) + 2 + 1;
		if (starStart < 0 || starEnd > seq.length() || starStart >= starEnd) {
			return null;
		}
		return new int[]{starStart, starEnd};
	}

	/**
	 * Unpaired bases between each two neighbouring paired bases of [start, end): {on this side, on
	 * the partner side}, one entry per loop.
	 */
	private ArrayList<int[]> getLoops(int start, int end) {
		// Each entry is {unpaired here, unpaired on the partner side, index of the earlier paired
		// base}. Paired 5 and 8 with partners 40 and 38 give {2, 1, 5}. Unpaired bases before the
		// first or after the last paired base are not counted.
		ArrayList<int[]> loopArr = new ArrayList<int[]>();
		int last = -1;
		for (int i = start; i < end; i++) {
			if (pairs[i] < 0) {
				continue;
			}
			if (last >= 0) {
				// abs() because partners run in the opposite direction.
				loopArr.add(new int[]{i - last - 1, Math.abs(pairs[last] - pairs[i]) - 1, last});
			}
			last = i;
		}
		return loopArr;
	}

	public int getBiggestBulge(int start, int end) {
		// Stays 0 when the range holds fewer than two paired bases.
		int biggest = 0;
		for (int[] loop : getLoops(start, end)) {
			biggest = Math.max(biggest, Math.max(loop[0], loop[1]));
		}
		return biggest;
	}

	/**
	 * {total, mature side, star side}: each loop adds the bases one side has more than the other.
	 */
	public int[] getAsymmetry(int start, int end) {
		int matureSide = 0;
		int starSide = 0;
		// Loops {2,1} and {0,3} give mature 1, star 3, total 4.
		for (int[] loop : getLoops(start, end)) {
			matureSide += Math.max(0, loop[0] - loop[1]);
			starSide += Math.max(0, loop[1] - loop[0]);
		}
		return new int[]{matureSide + starSide, matureSide, starSide};
	}

	/**
	 * 1-based positions in [start, end) of the asymmetric bases: the extra unpaired bases of a loop
	 * on this side, or, for extra bases on the partner side, the paired base before that loop.
	 */
	public ArrayList<Integer> getAsymmetryPos(int start, int end) {
		ArrayList<Integer> posArr = new ArrayList<Integer>();
		for (int[] loop : getLoops(start, end)) {
			// Takes the first extra bases from the 5' side of the loop. With start 10 and loop {3,
			// 1, 14}, bases 15 and 16 are added as 6 and 7.
			for (int k = 0; k < loop[0] - loop[1]; k++) {
				posArr.add(loop[2] + 1 + k - start + 1);
			}
			for (int k = 0; k < loop[1] - loop[0]; k++) {
				posArr.add(loop[2] - start + 1);
			}
		}
		return posArr;
	}
}
