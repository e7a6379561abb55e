package brasalor.bioDoer.miRNA;

import brasalor.bioIO.FastaAligner.Fasta36m10Reader;
import brasalor.bioIO.FastaAligner.Hit;
import brasalor.bioIO.FastaAligner.Hsp;
import brasalor.bioIO.FastaAligner.Iteration;
import brasalor.bioIO.FastaAligner.Ssearch36m10Reader;
import brasalor.bioIO.SeqTools.CommonNuc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import sybeLia.getJarTextFile;

/**
 * Parser for Fasta36 -m 10 and Ssearch36 -m 10 output.
 * Writes each usable HSP as one row of a tab-separated target table.
 */
public class Ssearch36toTableEngine {

	/**
	 * @return the inFasta36m10File
	 */
	public File getInFasta36m10File() {
		return inFasta36m10File;
	}

	/**
	 * @param inFasta36m10File the inFasta36m10File to set
	 */
	public void setInFasta36m10File(File inFasta36m10File) {
		this.inFasta36m10File = inFasta36m10File;
	}

	/**
	 * @return the outTable
	 */
	public File getOutTable() {
		return outTable;
	}

	/**
	 * @param outTable the outTable to set
	 */
	public void setOutTable(File outTable) {
		this.outTable = outTable;
	}

	/**
	 * @return the genomeIsRecCom
	 */
	public boolean isGenomeIsRecCom() {
		return genomeIsRecCom;
	}

	/**
	 * Set this if the genome is already reverse complemented; positions are then converted back to the forward strand
	 * @param genomeIsRecCom the genomeIsRecCom to set
	 */
	public void setGenomeIsRecCom(boolean genomeIsRecCom) {
		this.genomeIsRecCom = genomeIsRecCom;
	}
	/**
	 * Aligner
	 */
	public enum aligner {
		Fasta36,Ssearch36
	}
	/**
	 * @return the curAligner
	 */
	public aligner getCurAligner() {
		return curAligner;
	}

	/**
	 * Set this value before calling process
	 * @param curAligner the curAligner to set
	 */
	public void setCurAligner(aligner curAligner) {
		this.curAligner = curAligner;
	}
	private File inFasta36m10File;
	private File outTable;
	private boolean genomeIsRecCom;
	private aligner curAligner = aligner.Ssearch36;
	//<sRNA base, <target base, score>>
	HashMap<Character, HashMap<Character, Double>> scoreMap;

	/**
	 * Parses the -m 10 alignment file and writes the target table
	 * @throws IOException IO problem while reading the alignment or writing the table
	 * @throws Exception if the alignment was made without the '-i' option
	 */
	public void process() throws IOException, Exception {
		BufferedWriter bw = new BufferedWriter(new FileWriter(outTable));
		Iterator curIterator;
		HashMap<String, Long> SubjectLenMap;
		if (curAligner == aligner.Ssearch36) {
			Ssearch36m10Reader f36r = new Ssearch36m10Reader(inFasta36m10File);
			curIterator = f36r.iterator();
			SubjectLenMap = f36r.getChrLenMap();
		} else {
			Fasta36m10Reader f36r = new Fasta36m10Reader(inFasta36m10File);
			curIterator = f36r.iterator();
			SubjectLenMap = f36r.getChrLenMap();
		}
		ScoreResult scoreResult;
		String tar, srna;
		while (curIterator.hasNext()) {
			Iteration it = (Iteration) curIterator.next();
			ArrayList<Hit> hitArr = it.getHitArr();
			for (Hit curHit : hitArr) {
				ArrayList<Hsp> hspArr = curHit.getHspArr();
				for (Hsp curHsp : hspArr) {
					String mirna = curHsp.getQueryName();
					String ctg = curHsp.getSubjectName();
					String strand = curHsp.getFa_frame();
					// The rows below are built for alignments made with -i. A single HSP in frame
					// "f" stops the whole run with an exception.
					if (strand.equals("f")) {
						throw new Exception("User shouldn't use Fasta36 without '-i' options for Target score...");
					}
					String queryAlignS = curHsp.getQuery_alignment_string();
					String subjectAlignS = curHsp.getSubject_alignment_string();
					String consAlignS = curHsp.getAl_cons();
					// Leading gaps in the query are dropped, and the subject and consensus are cut
					// to the same window. For example, query "--ACGU" with subject "UUACGA" gives
					// StartIndex 2, query "ACGU" and subject "ACGA".
					int StartIndex = 0;
					for (char curChar : queryAlignS.toCharArray()) {
						if (curChar == '-') {
							StartIndex++;
							continue;
						} else {
							break;
						}
					}
					String queryHspSeq = queryAlignS.substring(StartIndex);
					int queryHspSeqLen = queryHspSeq.length();
					String subjectHspSeq;
					// A subject string shorter than the window keeps only what is left. Such a row
					// then fails the length check below and is skipped.
					if (StartIndex + queryHspSeqLen > subjectAlignS.length()) {
						subjectHspSeq = subjectAlignS.substring(StartIndex);
					} else {
						subjectHspSeq = subjectAlignS.substring(StartIndex, StartIndex + queryHspSeqLen);
					}
					String alignConString;
					// The consensus is padded with spaces so its column is as long as the trimmed
					// query.
					if (StartIndex + queryHspSeqLen > consAlignS.length()) {
						alignConString = consAlignS.substring(StartIndex);
						StringBuilder sb = new StringBuilder(alignConString);
						while (sb.length() < queryHspSeqLen) {
							sb.append(" ");
						}
						alignConString = sb.toString();
					} else {
						alignConString = consAlignS.substring(StartIndex, StartIndex + queryHspSeqLen);
					}

					srna = queryHspSeq;
					tar = subjectHspSeq;
					if (srna.length() != tar.length()) {
						continue;
					}
					// The query is complemented but not reversed, so each base lines up with the
					// subject base it pairs with.
					scoreResult = classicScore(CommonNuc.complement(queryHspSeq, true), subjectHspSeq);
					if (!isKept(scoreResult)) {
						continue;
					}
					// Only the first whitespace-free token of each name is kept. The subject token
					// must match the keys of SubjectLenMap used below.
					String querySimpleName = mirna.replaceAll("^(\\S+).*$", "$1");
					String subjectSimpleName = ctg.replaceAll("^(\\S+).*$", "$1");
					// The start is the displayed subject start moved past the dropped gaps. For
					// example, display start 100, StartIndex 2 and 20 query bases give 102..121; each
					// gap column in the subject takes one base off the end.
					long tar_beg = Integer.parseInt(curHsp.getSubject_al_display_start()) + StartIndex;
					long tar_end = tar_beg + queryHspSeq.length() - gapCounts(subjectHspSeq) - 1;
					if (!genomeIsRecCom) {
						strand = "1";
					} else {
						// Mirrors the span onto the forward strand, 1-based. For example, subject
						// length 1000 with span 102..121 gives 880..899. A subject name missing
						// from the map throws on unboxing.
						long subjectLen = SubjectLenMap.get(subjectSimpleName);
						long recCom_tar_beg = subjectLen - tar_end + 1;
						long recCom_tar_end = subjectLen - tar_beg + 1;
						tar_beg = recCom_tar_beg;
						tar_end = recCom_tar_end;
						strand = "-1";
					}

					// Columns are query, subject, strand, begin, end, score, reverse complement of
					// the sRNA, target, expect, bits and consensus. Target2TablePipe reads
					// subject, strand, begin and end by position, so their order must not change.
					bw.write(querySimpleName + "\t" + subjectSimpleName +
							"\t" + strand + "\t" + tar_beg + "\t" + tar_end + "\t" + scoreResult.score +
							"\t" + CommonNuc.reverse(CommonNuc.complement(srna, true)) + "\t" + tar + "\t" + curHsp.getFa_expect() + "\t" + curHsp.getFa_bits() +
							"\t" + alignConString + "\n");
				}
			}
		}
		bw.close();
	}

	/**
	 * Gives the pairing cost of an sRNA base against a target base. The matrix is read once per
	 * instance from a tab-separated resource whose rows are sRNA base, target base, score. An
	 * unknown pair logs a warning and costs 1.0, the same as a mismatch.
	 */
	private double getScore(char c1, char c2) throws FileNotFoundException, IOException {
		if (scoreMap == null) {
			scoreMap = new HashMap<Character, HashMap<Character, Double>>();
			String tempfile = getJarTextFile.getStripts(this.getClass(), "/brasalor/bioDoer/miRNA/RNAClassicalScoreMatrix", "RNAClassicalScoreMatrix", "csv");
			BufferedReader br = new BufferedReader(new FileReader(tempfile));
			String inline;
			while ((inline = br.readLine()) != null) {
				String[] info = inline.split("\t");
				if (scoreMap.containsKey(info[0].charAt(0))) {
					scoreMap.get(info[0].charAt(0)).put(info[1].charAt(0), Double.parseDouble(info[2]));
				} else {
					HashMap<Character, Double> curHashMap = new HashMap<Character, Double>();
					curHashMap.put(info[1].charAt(0), Double.parseDouble(info[2]));
					scoreMap.put(info[0].charAt(0), curHashMap);
				}
			}
		}
		if (scoreMap.containsKey(c1)) {
			if (scoreMap.get(c1).containsKey(c2)) {
				return scoreMap.get(c1).get(c2);
			} else {
				System.err.println("Warning:...." + c1 + "<->" + c2);
				return 1.0;
			}
		} else {
			System.err.println("Warning:...." + c1 + "<->" + c2);
		}
		return 1.0;
	}

	/**
	 * Both strings are reversed and upper-cased, so position 1 is the last aligned base. A cost of
	 * 1 counts as a mismatch and 0.5 as G:U, and positions 2 to 13 cost double. For example, a
	 * mismatch at position 5 adds 2 and a G:U at position 15 adds 0.5. tar must be at least as
	 * long as srna; empty strings score 0.
	 */
	private ScoreResult classicScore(String srna, String tar) throws IOException {
		double score = 0;
		int misMatch = 0;
		int gu = 0;
		int totoal_mispair = 0;
		char[] srnaArr = new StringBuilder(srna).reverse().toString().toUpperCase().toCharArray();
		char[] tarArr = new StringBuilder(tar).reverse().toString().toUpperCase().toCharArray();

		double curScroe;
		int len = srnaArr.length;
		for (int i = 0; i < len; i++) {
			curScroe = getScore(srnaArr[i], tarArr[i]);
			if (curScroe == 1) {
				misMatch++;
			} else if (curScroe == 0.5) {
				gu++;
			}
			int curPos = i + 1;
			// positions 2 to 13 count double
			if ((curPos >= 2 && curPos <= 13)) {
				curScroe *= 2;
			}
			score += curScroe;
		}
		totoal_mispair = misMatch + gu;
		ScoreResult sr = new ScoreResult();
		sr.score = score;
		sr.totoalMisPair = totoal_mispair;
		return sr;
	}

	/**
	 * Row filter: every row is written here; TargetSoEngine keeps the rows within its cut-offs.
	 */
	protected boolean isKept(ScoreResult scoreResult) {
		return true;
	}

	protected class ScoreResult {

		double score;
		int totoalMisPair;
	}

	private int gapCounts(String inSeq) {
		char[] curCharseq = inSeq.toCharArray();
		int curGapCount = 0;
		for (char c : curCharseq) {
			if (c == '-') {
				curGapCount++;
			}
		}
		return curGapCount;
	}

	public static void main(String[] args) throws IOException, Exception {
		String inFastaM10 = "H:\\WorkSpace\\miRtargetSite\\m10";
		String outTable = "H:\\WorkSpace\\miRtargetSite\\try.xls";
		Ssearch36toTableEngine ts = new Ssearch36toTableEngine();
		ts.setInFasta36m10File(new File(inFastaM10));
		ts.setOutTable(new File(outTable));
		ts.setGenomeIsRecCom(true);
		ts.process();
	}
}
