/*
 * Scans every record of a FASTA file on both strands for windows within a Hamming-distance limit
 * of one query sequence. search slides a window the length of the query along each record and
 * compares it with both the query and its reverse complement, recording each close window as a
 * PrimerInfo. searchFa and fastaFile must be set before search runs.
 */
package brasalor.bioIO.Primer;

import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SearchSeq {
	/**
	 * Demonstration run on a fixed file path with a distance limit of 2; all hits are printed to
	 * standard error.
	 */
	public static void main(String[] args) throws IOException {
		SearchSeq ss = new SearchSeq();
		ss.setFastaFile("C:\\Users\\user1\\Desktop\\"
				+ "\u83e0\u841d\u57fa\u56e0\u7ec4\u7814\u7a76\\\u83e0\u841d\u57fa\u56e0\u7ec4\u6570\u636e\u6316\u6398\\pineapple.20150427.cds.fasta");
		Fasta searchFaRev = new Fasta();
		searchFaRev.setId("Reverse");
		searchFaRev.setSeq("ATGGCAATTGATGCTTTAGA");
		ss.setSearchFa(searchFaRev);
		ss.setDiatance(2);
		System.err.println(ss.search());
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

	public void setFastaFile(String fastaFileString) {
		this.fastaFile = new File(fastaFileString);
	}

	/**
	 * @return the diatance
	 */
	public int getDiatance() {
		return diatance;
	}

	/**
	 * @param diatance the diatance to set
	 */
	public void setDiatance(int diatance) {
		this.diatance = diatance;
	}

	/**
	 * @return the searchFa
	 */
	public Fasta getSearchFa() {
		return searchFa;
	}

	/**
	 * @param searchFa the searchFa to set
	 */
	public void setSearchFa(Fasta searchFa) {
		this.searchFa = searchFa;
	}

	/**
	 * Inclusive limit: a window with exactly this many mismatches is still reported.
	 */
	private int diatance = 1;
	private File fastaFile;
	private Fasta searchFa;

	public ArrayList<PrimerInfo> search() throws IOException {
		ArrayList<PrimerInfo> returnArr = new ArrayList<PrimerInfo>();
		String searchId = searchFa.getId();
		String searchSeq = searchFa.getSeq().toString().replaceAll("\\s+", "");
		String searchRevCom = searchFa.getRevAndComp().toString().replaceAll("\\s+", "");
		FastaReader fr = new FastaReader(fastaFile);
		while (fr.hasNext()) {
			Fasta curFa = fr.getNext();
			String subjectId = curFa.getId();
			String subjectSeq = curFa.getSeq().toString().replaceAll("\\s+", "");
			int SeqLen = subjectSeq.length();
			int KmerLen = searchSeq.length();
			int Step = 1;
			// Visits every start from 0 while the window still fits. A 25-base record with a
			// 20-base query gives starts 0 to 5, and a record shorter than the query gives none.
			for (int index = 0; index + KmerLen - Step < SeqLen; index += Step) {
				String curKmer = subjectSeq.substring(index, index + KmerLen);
				// Characters are compared exactly, so a case difference counts as a mismatch. One
				// window can yield both a Forward and a Reverse hit if it is close to both
				// strands.
				int curForwardDis = getHammingDistance(searchSeq, curKmer);
				if (curForwardDis <= this.diatance) {
					PrimerInfo curP = new PrimerInfo();
					curP.setPrimerName(searchId);
					curP.setPrimerSeq(searchSeq);
					curP.setTargetName(subjectId);
					curP.setPrimerOrientation(PrimerInfo.Orientatiion.Forward);
					curP.setStartPos(index);
					curP.setTargetKmer(curKmer);
					curP.setDistance(curForwardDis);
					returnArr.add(curP);
				}
				int curReverseDis = getHammingDistance(searchRevCom, curKmer);
				if (curReverseDis <= this.diatance) {
					PrimerInfo curP = new PrimerInfo();
					curP.setPrimerName(searchId);
					// The Reverse hit still stores the query as given, not its reverse complement,
					// along with the window's 0-based start.
					curP.setPrimerSeq(searchSeq);
					curP.setTargetName(subjectId);
					curP.setPrimerOrientation(PrimerInfo.Orientatiion.Reverse);
					curP.setStartPos(index);
					curP.setTargetKmer(curKmer);
					curP.setDistance(curReverseDis);
					returnArr.add(curP);
				}

			}
		}
		return returnArr;
	}

	/**
	 * Counts the positions that differ, or returns -1 when the lengths differ; search always
	 * passes a window cut to the query's length.
	 */
	private int getHammingDistance(String str1, String str2) {
		int distance;
		if (str1.length() != str2.length()) {
			distance = -1;
		} else {
			distance = 0;
			for (int i = 0; i < str1.length(); i++) {
				if (str1.charAt(i) != str2.charAt(i)) {
					distance++;
				}
			}
		}
		return distance;
	}

}
