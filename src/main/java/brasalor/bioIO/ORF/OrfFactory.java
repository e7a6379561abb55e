/*
 * Finds open reading frames in one nucleotide sequence by regular expression, both in seq and in
 * the string from Fasta.getRevAndComp, and reports them as ORF objects with start, end, frame and
 * length in forward coordinates. getORF is the shared step: getLongestORF sorts its result and
 * takes the first entry, while getNonOverlappedORF groups it by frame and keeps, per frame, ORFs
 * that neither overlap nor touch. Set seq, and minLen if the default of 100 is not wanted, before
 * calling either; each call rescans seq from scratch.
 */
package brasalor.bioIO.ORF;

import brasalor.bioIO.FastX.Fasta;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrfFactory {
	private String seq = "";

	private int minLen = 100;
	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public int getMinLen() {
		return minLen;
	}

	public void setMinLen(int minLen) {
		this.minLen = minLen;
	}

	public Pattern getOrfPattern() {
		return orfPattern;
	}

	public void setOrfPattern(Pattern orfPattern) {
		this.orfPattern = orfPattern;
	}

	/**
	 * Case-insensitive: ATG or AUG, then one or more whole codons taken lazily, then TAG, TAA or
	 * TGA (T or U first). Laziness ends the match at the first in-frame stop after at least one
	 * inner codon, so every match is a multiple of 3 and at least 9 long.
	 */
	private Pattern orfPattern = Pattern.compile("A[TU]G(?:.{3})+?[TU](?:AG|AA|GA)", Pattern.CASE_INSENSITIVE);

	public ArrayList<ORF> getORF() {
		// Overwrites the field, so getSeq returns the whitespace-free sequence afterwards, and all
		// coordinates index into that form.
		seq = seq.replaceAll("\\s+", "");
		Matcher matcher = orfPattern.matcher(seq);
		ArrayList<ORF> orfArr = new ArrayList<ORF>();

		int i = 0;
		// find(i) resets the matcher and searches from i; restarting one past the last start
		// rather than at its end lets nested start codons in the same frame yield their own
		// shorter ORFs sharing the same stop.
		while (matcher.find(i)) {
			ORF curOrf = new ORF();
			int start = matcher.start();
			int end = matcher.end();
			// Length includes the stop codon because end is exclusive; frame is start mod 3 plus
			// 1, e.g. start 4 gives frame 2.
			int curLen = end - start;
			if (curLen >= this.minLen) {
				curOrf.setStart(start);
				curOrf.setEnd(end);
				curOrf.setFrame((start % 3) + 1);
				curOrf.setLength(curLen);
				orfArr.add(curOrf);

			}

			i = matcher.start() + 1;

		}

		i = 0;

		String revComSeq = new Fasta("tmp", seq).getRevAndComp();
		matcher = orfPattern.matcher(revComSeq);
		while (matcher.find(i)) {
			ORF curOrf = new ORF();
			int start = matcher.start();
			int end = matcher.end();
			int seqLen = seq.length();
			int curLen = end - start;
			if (curLen >= this.minLen) {
				// Frame comes from the position in the reversed string, negated, e.g. a match
				// starting at 5 there is frame -3.
				curOrf.setFrame(-((start % 3) + 1));
				curOrf.setLength(curLen);
				// Maps back to forward coordinates, taking the reversed string to be as long as
				// seq: with seqLen 100, a match over 10..40 there becomes 60..90.
				curOrf.setStart(seqLen - end);
				curOrf.setEnd(seqLen - start);
				orfArr.add(curOrf);
			}

			i = matcher.start() + 1;
		}
		return orfArr;
	}

	public HashMap<Integer, ArrayList<ORF>> getNonOverlappedORF() throws IOException {
		ArrayList<ORF> orfArr = getORF();
		HashMap<Integer, ArrayList<ORF>> curFrameORF = new HashMap<Integer, ArrayList<ORF>>();

		for (ORF inORF : orfArr) {
			if (curFrameORF.containsKey(inORF.getFrame())) {
				curFrameORF.get(inORF.getFrame()).add(inORF);
			} else {
				ArrayList<ORF> newArr = new ArrayList<ORF>();
				newArr.add(inORF);
				curFrameORF.put(inORF.getFrame(), newArr);
			}

		}

		// Replacing the values of existing keys leaves the key set unchanged, so this loop does
		// not disturb its own iteration.
		for (int curFrame : curFrameORF.keySet()) {
			curFrameORF.put(curFrame, fixORFArr(curFrameORF.get(curFrame)));
		}

		return curFrameORF;
	}

	public ORF getLongestORF() {
		ArrayList<ORF> orfArr = getORF();
		if(orfArr.isEmpty())
			return null;
		
		// Order comes from ORF's compareTo; whatever sorts first is returned.
		Collections.sort(orfArr);

		return orfArr.get(0);
	}

	/**
	 * Greedy filter: walks the list in ORF sort order and keeps an ORF only if it clashes with no
	 * ORF already kept, so earlier-sorted ORFs win.
	 */
	private ArrayList<ORF> fixORFArr(ArrayList<ORF> curORFArr) {
		ArrayList<ORF> fixedORFArr = new ArrayList<ORF>();

		Collections.sort(curORFArr);

		ArrayList<ArrayList<Integer>> previousRegions = new ArrayList<ArrayList<Integer>>();

		for (ORF curORF : curORFArr) {
			int curStart = curORF.getStart();
			int curEnd = curORF.getEnd();

			boolean flag = true;

			for (ArrayList<Integer> seenRegion : previousRegions) {
				int preStart = seenRegion.get(0);
				int preEnd = seenRegion.get(1);

				int minStart = curStart > preStart ? preStart : curStart;
				int maxEnd = curEnd > preEnd ? curEnd : preEnd;

				// Two half-open ranges clash when their joint span is no wider than their lengths
				// added, which holds for overlap and for touching ends: kept 0..30 against 20..50
				// gives 50 <= 60 (dropped), against 30..60 gives 60 <= 60 (dropped), against
				// 40..70 gives 70 > 60 (kept).
				if (maxEnd - minStart <= (preEnd - preStart) + (curEnd - curStart)) {
					flag = false;
					break;
				}

			}
			if (flag) {
				fixedORFArr.add(curORF);

				ArrayList<Integer> newSeenRegion = new ArrayList<Integer>();
				newSeenRegion.add(curStart);
				newSeenRegion.add(curEnd);

				previousRegions.add(newSeenRegion);
			}
		}

		return fixedORFArr;
	}

	public static void main(String[] args) throws IOException {
		String seq = "tcgtcgttagggtttgaatttgatatcggagttgtagaagtaggggccggagctgtagaa\n" + 
				"atggcgatctccacacgacaagcggtagcgccgtggtttctgtggcttctattgttgttt\n" + 
				"aatcccgttgctagggttctagcgaacccggaaggtgatgcattaagcaaattaaagaac\n" + 
				"aatttgaacgatcctactaatgtactgcagagttgggacccgacgctggtcaatccgtgc\n" + 
				"acatggttccatgttacctgtgatagtgataatagtgttatcagagttgatcttggaaat\n" + 
				"gcacagttgtctggtacattggttcctgatctcggtgtcctaaaaaatttgcaatatctg\n" + 
				"gaactctacggtaacaacattagtgggagtattccttatgaacttgggaatctgacaaat\n" + 
				"ttggtgagcttggatctgtacatgaacaagttcagtggcccgattccccctacattgggg\n" + 
				"aacctgatgaatctacgtttccttcggctcaacaacaatagcttatctggtcaaattcct\n" + 
				"caatctttgaccaatatcaccacgcttcaagttctggatttgtcaaacaacaatctatca\n" + 
				"ggatctgttccctctactggatctttctcacttttcacccccataagttttcaaaacaac\n" + 
				"cctaatttgtgtggcccgggaacgacaaaacgttgtcctaatggccctccattgccttcg\n" + 
				"ccgcctccatttgttcctccaacaccgccatcatctccaggaagcagtgcctctaccact\n" + 
				"ggggcacttgctggaggagttgctgcaggcgccgctcttttgtttgctgcaccggctatc\n" + 
				"gggtttgcatggtggcggcgccgcaagccacaagagcatttctttgatgtaccagctgaa\n" + 
				"gaagacccagaagtccatttgggtcagctcaaaagattttctctgcgggaattacaagtc\n" + 
				"gcaactgataacttcagccccaagaacattttgggcagagggggtttcggaaaggtctac\n" + 
				"aggggccgtcttgctgacggtacgttggtggcggtaaagaggttaaaagaagagagaaca\n" + 
				"ccaggtggcgagcttcagtttcaaacagaagttgaaatgattagcatggcagcgcatcgt\n" + 
				"aacctgctccgccttcgtggattctgcatgacgccgaccgaacggttgcttgtgtatccc\n" + 
				"tatatggctaatggaagtgttgcttcatgcttaagagagagatcaccttctcagccacct\n" + 
				"ctagattggccaacccgacgacggattgctttgggagcggcgagggggctgtcgtacttg\n" + 
				"catgatcactgcgacccaaaaattatccaccgagatgtcaaagctgcaaatatattactg\n" + 
				"gatgaagagttcgaggcggttgttggggacttcggcctggctaaactcatggactacaaa\n" + 
				"gacactcacgtgacaaccgctgttcgcggaacgattggacacatcgcccctgattacttg\n" + 
				"tctactggaaagtcatcagaaaaaactgatgtttttgggtatgggatcatgcttctggaa\n" + 
				"ctcattacagggcaaagggcatttgatcttgccaggctcgcgaatgatgatgatgtcatg\n" + 
				"ttgcttgactgggtaaaagcactccttaaagaaaagaagttggaaatgttggtagacccg\n" + 
				"gacctacagaacaactatatcgatgtcgaagtcgagtcgcttatacaagtcgcgctgcta\n" + 
				"tgtacacagagttcgccaatggagcggccgaagatgtcggaggtggtgagaatgcttgaa\n" + 
				"ggagatggtcttgcagagagatgggaggagtggcagaaagtagaagtggtacgacaagag\n" + 
				"atggagatggaccctcgtaatcacaattctgagtggataatagactccaccgacaacctt\n" + 
				"cgtgcagatgaattatctggccctagatgattatgatgctgatgcaaacatgaagaggag\n" + 
				"gagattaccaggaaatgcccagcgaaatgtttatacgaatctgtgggaatgcttagaaac\n" + 
				"tgatacagtgggaatacttattttctcttttcttttaaactgatacagtgttgagtttgc\n" + 
				"ttctcgcaggagatgcatttggagactttgacaggggttacgatatgtagattatttgta\n" + 
				"ttaataccaggtttgtcgattagggattcaccaaaaaaaaaaa";
		Translater tl = new Translater();
		OrfFactory of = new OrfFactory();
		of.setSeq(seq);
		HashMap<Integer, ArrayList<ORF>> frameOfOrfs = of.getNonOverlappedORF();
		for (int frame : frameOfOrfs.keySet()) {
			ArrayList<ORF> curORFArr = frameOfOrfs.get(frame);
			for (ORF curORF : curORFArr) {
				System.err.println(curORF);
				System.err.println(curORF.getOrf(seq));
				System.err.println(tl.translate(curORF.getOrf(seq)));
			}
		}

		System.err.println("Longest ORF");
		System.err.println(of.getLongestORF());
		System.err.println(of.getLongestORF().getOrf(seq));
		System.err.println(tl.translate(of.getLongestORF().getOrf(seq)));
	}

}
