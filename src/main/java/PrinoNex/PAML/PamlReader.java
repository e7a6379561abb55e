/*
 * Parses a PAML sequence file. The constructor reads the two-number header and stops on the first
 * record id. Each getNext call then consumes one record: an id line followed by sequence lines up
 * to a blank line. The field inLine holds the look-ahead line between calls, either the next id or
 * null at end of file, so hasNext must be checked before each getNext.
 */
package PrinoNex.PAML;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class PamlReader{
	private int seqNum;
	private int seqLen;
	private String inLine;
	private ArrayList<String> BufferSeqArr;
	private BufferedReader br;
	private String[] curSeqInfo;

	public int getSeqNum() {
		return seqNum;
	}

	public void setSeqNum(int seqNum) {
		this.seqNum = seqNum;
	}

	public int getSeqLen() {
		return seqLen;
	}

	public void setSeqLen(int seqLen) {
		this.seqLen = seqLen;
	}

	/**
	 * If the first line read is blank, the header loop breaks at once, leaving seqNum and seqLen
	 * at zero.
	 */
	public PamlReader(File inPamlFile) throws IOException {
		boolean isHeaderLine = false;
		BufferSeqArr = new ArrayList<String>();
		this.br = new BufferedReader(new FileReader(inPamlFile));
		while (!isHeaderLine && ((this.inLine = br.readLine()) != null)) {
			System.err.println(this.inLine);
			if (this.inLine.matches("^\\s*$"))
				break;
			isHeaderLine = true;
			this.curSeqInfo = this.inLine.split("\\s+");
			// A header such as "3 120" gives seqNum 3 and seqLen 120; any other column count is
			// rejected.
			if (this.curSeqInfo.length != 2)
				throw new IOException(
						"The First Line of files in .PAML format should contain two columns, 'NumberOfSequence SeqLen'\n"
								+ "However the input line " + this.inLine + " contain " + this.curSeqInfo.length
								+ " cols");
			this.seqNum = Integer.parseInt(this.curSeqInfo[0]);
			this.seqLen = Integer.parseInt(this.curSeqInfo[1]);

		}
		// skip blank lines up to the first record id
		while (((this.inLine = br.readLine()) != null) && this.inLine.matches("^\\s*$"))
			;
	}

	public boolean hasNext() throws IOException {
		return this.inLine != null;
	}

	public Paml getNext() throws IOException {
		String curId = this.inLine;
		StringBuilder sb = new StringBuilder();
		while ((this.inLine = br.readLine()) != null) {
			if (this.inLine.matches("^\\s*$")) {
				Paml newPaml = new Paml();
				newPaml.setId(curId);
				// Sequence lines are joined with whitespace removed and U/u turned into T/t, so
				// "ACG U" followed by "uu" becomes "ACGTtt".
				newPaml.setSeq(sb.toString().replaceAll("\\s+", "").replace('U', 'T').replace('u', 't'));
				// Consuming the following blank lines leaves inLine on the next id, or null so
				// that hasNext reports the end.
				while (((this.inLine = br.readLine()) != null) && this.inLine.matches("^\\s*$"))
					;
				return newPaml;
			}
			sb.append(this.inLine);
		}
		// At end of file with no trailing blank line, the lines read so far still form the last
		// record.
		Paml newPaml = new Paml();
		newPaml.setId(curId);
		newPaml.setSeq(sb.toString().replaceAll("\\s+", "").replace('U', 'T').replace('u', 't'));
		return newPaml;
	}

	public static ArrayList<Paml> getPamlArrFromFile(File inPamlFile) throws IOException {
		PamlReader pr = new PamlReader(inPamlFile);
		ArrayList<Paml> newPamlArr = new ArrayList<Paml>();
		while (pr.hasNext()) {
			newPamlArr.add(pr.getNext());
		}
		return newPamlArr;
	}

	/**
	 * Prints the header values and each record to standard error for a fixed example file.
	 */
	public static void main(String[] args) throws IOException {
		String infile = "C:\\Users\\demo\\Desktop\\EasyCODEML开发\\20160815-格式转换\\example\\example_1.PML";

		PamlReader pr = new PamlReader(new File(infile));
		System.err.println(pr.getSeqNum());
		System.err.println(pr.getSeqLen());
		while (pr.hasNext()) {
			Paml curPaml = pr.getNext();
			System.err.println(curPaml);
		}
	}

}
