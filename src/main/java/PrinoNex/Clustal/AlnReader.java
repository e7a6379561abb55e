package PrinoNex.Clustal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

/**
 * Reads a whole CLUSTAL alignment into memory, then lets callers walk it one column at a time
 * along with its flag character.
 */
public class AlnReader {
	private String inline;
	private String header;
	/*
	 * Attention: seqMap is only for seqs, not include any other info, like
	 * gap.and flagSb is only for flag sequence
	 * 
	 */
	private LinkedHashMap<String, StringBuilder> seqMap;

	private StringBuilder flagSb;
	private int curBaseCount; // current base position;
	private int flagStartPos = 0;

	public AlnReader(File inFile) throws FileNotFoundException, IOException, Exception {
		/*
		 * This program mainly used to read aln format ,
		 * and just to make the raw data into data matrix;
		 *ignore the raw output  
		 *
		 */
		seqMap = new LinkedHashMap<>();
		flagSb = new StringBuilder();

		BufferedReader br = new BufferedReader(new FileReader(inFile));
		int count = 0;
		// the first non-blank line must start with CLUSTAL, in any case
		Pattern p = Pattern.compile("^clustal.*", Pattern.CASE_INSENSITIVE);
		// Only the first non-blank line is checked; the loop breaks once it is taken as the
		// header, so any line after it counts as body.
		while (((inline = br.readLine()) != null)) {
			if (inline.matches("^\\s*$"))
				continue;
			count++;
			if (count == 1) {
				if (!p.matcher(inline).matches()) {
					throw new Exception("Not valid CLUSTAL aln format file because the input file not start with CLUSTAL in the first line");
				} else {
					header = inline;
					break;
				}
			}

		}

		int curLen = 0;
		while ((inline = br.readLine()) != null) {
			// Lines starting with whitespace are flag lines and blank lines end a block; both
			// reset curLen so that the next block measures its own width.
			if (inline.matches("^\\s+.*$")||inline.matches("^\\s*$")) {
				if(inline.matches("^\\s*$")){//is just Blank line or all gaps line
					if(curLen==0)
						 
						System.err.println("Just Blank Line");//is just Blank line
					else{
						//curLen!=0 is All gaps line;
						System.err.println("All Gaps Line");
						StringBuilder curflag = new StringBuilder();
						// A block with no flag line still has to add curLen characters so that
						// flagSb stays the same length as the sequences.
						for (int index = 0; index < curLen; index++)
							curflag.append(" ");
						flagSb.append(curflag);

					}
				}else{
				StringBuilder curFlag = new StringBuilder();
				
				// trailing spaces of a flag line may be trimmed, pad them back
				for (int curPos = flagStartPos; curPos < flagStartPos + curLen; curPos++)
					curFlag.append(curPos < inline.length() ? inline.charAt(curPos) : ' ');
				flagSb.append(curFlag);
				}
				//At the end of the block, Clear the curLen for next block.
				curLen = 0;
				continue;
			}
			// A line with only an id and no sequence leaves curInfo[1] out of range.
			String[] curInfo = inline.replaceFirst("^\\s+", "").split("\\s+");
			String seqId = curInfo[0];// id
			String seq = curInfo[1];// seq
			
			// Searching after the id keeps a sequence that also occurs inside the id from matching
			// there.
			flagStartPos = inline.indexOf(seq, seqId.length()); // flag start position;
			if (curInfo.length > 2){ //Could have a third column holding a base count
				String lineBaseCounts = curInfo[2];
				System.err.println(lineBaseCounts);
				
				// The third column is a cumulative count, so the block width is still the sequence length.
				curLen = seq.length();
			}else{
				curLen = seq.length();
			}
			// Blocks are interleaved, so later blocks append to the id already seen; LinkedHashMap
			// keeps first-seen order for column output.
			if (seqMap.containsKey(seqId)) { // already exists
				seqMap.get(seqId).append(seq);

			} else {
				StringBuilder curSeq = new StringBuilder();
				curSeq.append(seq);
				seqMap.put(seqId, curSeq);
			}
		}
	}

	/**
	 * The number of columns comes from the flag length; every sequence has to be at least this
	 * long or charAt throws.
	 */
	public boolean hasNextBase() {
		if (curBaseCount < flagSb.length()) {
			return true;
		} return false;
	}

	/**
	 * Builds one column, one character per sequence in id order, and moves the cursor on.
	 */
	public StringBuilder getNextBasesSb() {
		StringBuilder curBaseSb = new StringBuilder();
		for (String curSeqId : seqMap.keySet()) {
			curBaseSb.append(seqMap.get(curSeqId).charAt(curBaseCount));
		}
		curBaseCount++;
		return curBaseSb;
	}

	/**
	 * Valid only after getNextBasesSb has been called at least once; before that it returns -1.
	 */
	public int getCurBasePos() {
		return curBaseCount - 1;
	}

	public char getCurrentFlag() {
		// Before the first getNextBasesSb the index is -1 and charAt throws.
		return flagSb.charAt(curBaseCount - 1);
	}

	public StringBuilder getFlagSb() {
		return flagSb;
	}

	public String getSeq(String geneId) {
		return seqMap.get(geneId).toString();
	}

	public Collection<String> getSeqId() {
		return seqMap.keySet();
	}

	public static void main(String[] args) throws Exception {

		String infile = "C:\\Users\\demo\\Desktop\\EasyCODEML开发\\20160815-格式转换\\seqformat\\Clustal\\clustal.aln";
		AlnReader ar = new AlnReader(new File(infile));
		System.err.println(ar.getSeqId());
		System.err.println(ar.getFlagSb().toString() + "|");
		while (ar.hasNextBase()) {
			System.err.print(ar.getNextBasesSb().toString() + " ");
			System.err.print(ar.getCurrentFlag() + " ");
			System.err.println(ar.getCurBasePos());
		}
	}

}
