/*
 * Finds where a primer pair binds in a FASTA file and formats each candidate amplicon as a
 * two-line text report. search runs one SearchSeq per primer with the same mismatch limit and
 * merges their hits. getPotentialPrimerPairs then groups the hits by target record and pairs
 * Forward-oriented with Reverse-oriented hits on the same record. directlyReport reads the
 * resulting flat list two entries at a time. The IDs, sequences, FASTA file and mismatch limit
 * must all be set before directlyReport is called.
 */
package brasalor.bioIO.Primer;

import brasalor.bioIO.FastX.Fasta;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SearchPrimer {
	/**
	 * Demonstration run with fixed primers, zero mismatches and a fixed input path; the report is
	 * printed to standard error.
	 */
	public static void main(String[] args) throws IOException {
		SearchPrimer sp = new SearchPrimer();
		sp.setId1("Primer-F");
		sp.setSeq2("TCAAGCCGGGATTAGGAGCC");
		sp.setId2("Primer-R");
		sp.setSeq1("ATGGCAATTGATGCTTTAGA");
		sp.setMaxMisMatch(0);
		sp.setFastaFile("C:\\Users\\user1\\Desktop\\Unigene1.txt");
		System.err.println(sp.directlyReport());
	}

	/**
	 * @return the maxMisMatch
	 */
	public int getMaxMisMatch() {
		return maxMisMatch;
	}

	/**
	 * @param maxMisMatch the maxMisMatch to set
	 */
	public void setMaxMisMatch(int maxMisMatch) {
		this.maxMisMatch = maxMisMatch;
	}

	private String id1;
	private String id2;
	private String seq1;
	private String seq2;
	/**
	 * Copied into each SearchSeq, so the SearchSeq default of 1 never applies here.
	 */
	private int maxMisMatch = 0;
	private File fastaFile;

	/**
	 * @return the id1
	 */
	public String getId1() {
		return id1;
	}

	/**
	 * @param id1 the id1 to set
	 */
	public void setId1(String id1) {
		this.id1 = id1;
	}

	/**
	 * @return the id2
	 */
	public String getId2() {
		return id2;
	}

	/**
	 * @param id2 the id2 to set
	 */
	public void setId2(String id2) {
		this.id2 = id2;
	}

	/**
	 * @return the seq1
	 */
	public String getSeq1() {
		return seq1;
	}

	/**
	 * @param seq1 the seq1 to set
	 */
	public void setSeq1(String seq1) {
		this.seq1 = seq1;
	}

	/**
	 * @return the seq2
	 */
	public String getSeq2() {
		return seq2;
	}

	/**
	 * @param seq2 the seq2 to set
	 */
	public void setSeq2(String seq2) {
		this.seq2 = seq2;
	}

	/**
	 * @return the fastaFile
	 */
	public File getFastaFile() {
		return fastaFile;
	}

	/**
	 * @param fastaFile the fastaFile to set
	 */
	public void setFastaFile(File fastaFile) {
		this.fastaFile = fastaFile;
	}

	public void setFastaFile(String fastaFilePath) {
		this.fastaFile = new File(fastaFilePath);
	}

	/**
	 * Orientation comes from SearchSeq: Forward means a window matched the primer as given, and
	 * Reverse means it matched the primer's reverse complement. A single primer can therefore
	 * supply both sides of a pair. All hits of primer 1 come before those of primer 2 in the
	 * merged list.
	 */
	private ArrayList<PrimerInfo> search() throws IOException {
		Fasta forwardPrimer = new Fasta();
		forwardPrimer.setId(id1);
		forwardPrimer.setSeq(seq1);
		Fasta reversePrimer = new Fasta();
		reversePrimer.setId(id2);
		reversePrimer.setSeq(seq2);

		SearchSeq forwardSearch = new SearchSeq();
		forwardSearch.setSearchFa(forwardPrimer);
		forwardSearch.setFastaFile(fastaFile);
		forwardSearch.setDiatance(maxMisMatch);

		SearchSeq reverseSearch = new SearchSeq();
		reverseSearch.setSearchFa(reversePrimer);
		reverseSearch.setFastaFile(fastaFile);
		reverseSearch.setDiatance(maxMisMatch);

		ArrayList<PrimerInfo> allResult = new ArrayList<PrimerInfo>();
		allResult.addAll(forwardSearch.search());
		allResult.addAll(reverseSearch.search());
		return getPotentialPrimerPairs(allResult);
	}

	public StringBuilder directlyReport() throws IOException {
		ArrayList<PrimerInfo> allPotentialPrimerPairs = this.search();
		StringBuilder curFragment = new StringBuilder();
		for (int index = 0; index < allPotentialPrimerPairs.size(); index += 2) {
			PrimerInfo curForward = allPotentialPrimerPairs.get(index);
			PrimerInfo curReverse = allPotentialPrimerPairs.get(index + 1);
			// Pairs built by the second pass of getPair put the Reverse hit first, so the two are
			// swapped to keep curForward Forward-oriented.
			if (curForward.getPrimerOrientation().equals(PrimerInfo.Orientatiion.Reverse)) {
				PrimerInfo tmp = curForward;
				curForward = curReverse;
				curReverse = tmp;
			}
			curFragment.append(curForward.getPrimerName());
			curFragment.append("\t");
			curFragment.append(curForward.getTargetName());
			curFragment.append("\t");
			curFragment.append(curForward.getStartPos());
			curFragment.append("--");
			curFragment.append(curForward.getPrimerSeq());
			curFragment.append("-->>>>>>>--");
			// Gap between the end of the forward hit and the start of the reverse hit. For
			// example, forward start 10 with a 20-base primer and reverse start 200 gives 170. The
			// value is negative when the windows overlap or the reverse hit comes first.
			curFragment.append(
					curReverse.getStartPos() - curForward.getStartPos() - curForward.getPrimerSeq().length());
			curFragment.append("-->>>>>>>--");
			curFragment.append(curReverse.getTargetKmer());
			curFragment.append("--");
			// Exclusive end of the reverse window, measured from 0-based starts: 200 + 20 = 220 in
			// the example above.
			curFragment.append(curReverse.getStartPos() + curReverse.getPrimerSeq().length());
			curFragment.append("\n");

			curFragment.append(curReverse.getPrimerName());
			curFragment.append("\t");
			curFragment.append(curReverse.getTargetName());
			curFragment.append("\t");
			curFragment.append(curForward.getStartPos());
			curFragment.append("--");
			curFragment.append(new Fasta().setSeq(curForward.getTargetKmer()).getComplement());
			curFragment.append("--<<<<<<<--");
			// Unlike the first line, this gap subtracts the length of seq1, so the two gaps match
			// only when the forward hit's primer has that length.
			curFragment.append(curReverse.getStartPos() - curForward.getStartPos() - seq1.length());
			curFragment.append("--<<<<<<<--");
			curFragment.append(new Fasta().setSeq(curReverse.getPrimerSeq()).getReverse());
			curFragment.append("--");
			curFragment.append(curReverse.getStartPos() + curReverse.getPrimerSeq().length());
			curFragment.append("\n");
			curFragment.append("===========================================================\n");
		}
		return curFragment;
	}

	/**
	 * Groups hits by target name in first-seen order. For each target with at least two hits, it
	 * flattens getPair's map into consecutive (key, partner) entries, one couple per pair. A
	 * target with a single hit is skipped.
	 */
	private ArrayList<PrimerInfo> getPotentialPrimerPairs(ArrayList<PrimerInfo> primerInfoArr) {
		ArrayList<PrimerInfo> primerPair = new ArrayList<PrimerInfo>();
		LinkedHashMap<String, ArrayList<PrimerInfo>> sameTargets = new LinkedHashMap<String, ArrayList<PrimerInfo>>();
		for (PrimerInfo curPi : primerInfoArr) {
			if (sameTargets.containsKey(curPi.getTargetName())) {
				sameTargets.get(curPi.getTargetName()).add(curPi);
			} else {
				ArrayList<PrimerInfo> newPiArr = new ArrayList<PrimerInfo>();
				newPiArr.add(curPi);
				sameTargets.put(curPi.getTargetName(), newPiArr);
			}
		}
		System.err.println(sameTargets);
		for (String target : sameTargets.keySet()) {
			ArrayList<PrimerInfo> curPrimerArr = sameTargets.get(target);
			if (curPrimerArr.size() > 1) {
				LinkedHashMap<PrimerInfo, ArrayList<PrimerInfo>> curPair = getPair(curPrimerArr);
				if (!curPair.isEmpty()) {
					for (PrimerInfo curForward : curPair.keySet()) {
						for (PrimerInfo curReverse : curPair.get(curForward)) {
							primerPair.add(curForward);
							primerPair.add(curReverse);
						}
					}
				}
			}
		}
		return primerPair;
	}

	/**
	 * Keys compare by identity, since PrimerInfo overrides only toString. The first pass maps each
	 * Forward hit to every Reverse hit later in the list, and the second maps each Reverse hit to
	 * every Forward hit later in the list. So each Forward/Reverse couple appears exactly once,
	 * keyed by whichever of the two comes first: [F0, R1, F2] yields F0→[R1] and R1→[F2]. Two hits
	 * with the same orientation are never paired.
	 */
	private LinkedHashMap<PrimerInfo, ArrayList<PrimerInfo>> getPair(ArrayList<PrimerInfo> primerInfoArr) {
		LinkedHashMap<PrimerInfo, ArrayList<PrimerInfo>> pairMap = new LinkedHashMap<PrimerInfo, ArrayList<PrimerInfo>>();
		int totalSize = primerInfoArr.size();

		for (int index = 0; index < totalSize; index++) {
			PrimerInfo curForward = primerInfoArr.get(index);
			if (curForward.getPrimerOrientation().equals(PrimerInfo.Orientatiion.Forward)) {

				if (index + 1 < totalSize) {
					for (int revIndex = index + 1; revIndex < totalSize; revIndex++) {
						PrimerInfo curReverse = primerInfoArr.get(revIndex);
						if (curReverse.getPrimerOrientation().equals(PrimerInfo.Orientatiion.Reverse)) {
							if (pairMap.containsKey(curForward)) {
								pairMap.get(curForward).add(curReverse);
							} else {
								ArrayList<PrimerInfo> newArr = new ArrayList<PrimerInfo>();
								newArr.add(curReverse);
								pairMap.put(curForward, newArr);
							}
						}
					}
				}
			}
		}

		for (int index = totalSize - 1; index >= 0; index--) {
			PrimerInfo curReverse = primerInfoArr.get(index);
			if (curReverse.getPrimerOrientation().equals(PrimerInfo.Orientatiion.Reverse)) {

				if (index + 1 < totalSize) {
					for (int revIndex = index + 1; revIndex < totalSize; revIndex++) {
						PrimerInfo curForward = primerInfoArr.get(revIndex);
						if (curForward.getPrimerOrientation().equals(PrimerInfo.Orientatiion.Forward)) {
							if (pairMap.containsKey(curReverse)) {
								pairMap.get(curReverse).add(curForward);
							} else {
								ArrayList<PrimerInfo> newArr = new ArrayList<PrimerInfo>();
								newArr.add(curForward);
								pairMap.put(curReverse, newArr);
							}
						}
					}
				}
			}
		}

		return pairMap;
	}

}
