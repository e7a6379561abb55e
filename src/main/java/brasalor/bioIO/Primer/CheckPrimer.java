/*
 * Checks primer pairs listed in a text file against a target FASTA file, allowing a set number of
 * mismatches. check first copies the primer file, minus comment and blank lines, to a temporary
 * file. It then reads that copy two lines at a time as a forward and a reverse primer, gives each
 * pair to a SearchPrimer, and joins their reports. The target file, the primer file and the
 * mismatch limit must be set before check runs; main sets them from command-line options and
 * prints the result to standard error.
 */
package brasalor.bioIO.Primer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import sybeLia.ArgsParser;

public class CheckPrimer {
	private File targetFastaFile;
	private File primerFile;
	/**
	 * Largest Hamming distance allowed between a primer and a target window; it is passed
	 * unchanged to every SearchPrimer.
	 */
	private int maxMis;

	public static void main(String[] args) throws IOException {
		ArgsParser ap = new ArgsParser();

		ap.addArgs("--targetFasta", "set target FastaFile");
		ap.addArgs("--maxMismatch", "set maxMismatch in one primer", "0");
		ap.addArgs("--primerInfo",
				"set primer Info File,one pair of primer two row,formated as '\nprimerID1\tprimerSeq1\nprimerID2\tprimerSeq2\n...'");
		if (ap.parseArgs(args)) {
			String targetFasta = ap.getValue("--targetFasta");
			String primerInfo = ap.getValue("--primerInfo");
			int maxMis = Integer.parseInt(ap.getValue("--maxMismatch"));
			CheckPrimer cp = new CheckPrimer();
			cp.setTargetFastaFile(targetFasta);
			cp.setPrimerFile(primerInfo);
			cp.setMaxMis(maxMis);

			System.err.println(cp.check());
		} else {
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
		}
	}

	/**
	 * @return the targetFastaFile
	 */
	public File getTargetFastaFile() {
		return targetFastaFile;
	}

	/**
	 * @param targetFastaFile the targetFastaFile to set
	 */
	public void setTargetFastaFile(File targetFastaFile) {
		this.targetFastaFile = targetFastaFile;
	}

	/**
	 * @param targetFastaFile the targetFastaFile to set
	 */
	public void setTargetFastaFile(String targetFastaFile) {
		this.targetFastaFile = new File(targetFastaFile);
	}

	/**
	 * @return the primerFile
	 */
	public File getPrimerFile() {
		return primerFile;
	}

	/**
	 * @param primerFile the primerFile to set
	 */
	public void setPrimerFile(File primerFile) {
		this.primerFile = primerFile;
	}

	/**
	 * @param primerFile the primerFile to set
	 */
	public void setPrimerFile(String primerFile) {
		this.primerFile = new File(primerFile);
	}

	/**
	 * @return the maxMis
	 */
	public int getMaxMis() {
		return maxMis;
	}

	/**
	 * @param maxMis the maxMis to set
	 */
	public void setMaxMis(int maxMis) {
		this.maxMis = maxMis;
	}

	public StringBuilder check() throws FileNotFoundException, IOException {
		StringBuilder returnSb = new StringBuilder();
		// The temporary copy is removed when the JVM exits, not when this method returns.
		File tmpCleanFile = File.createTempFile("Primer", ".tmp");
		tmpCleanFile.deleteOnExit();
		BufferedWriter tmpBw = new BufferedWriter(new FileWriter(tmpCleanFile));
		BufferedReader tmpBr = new BufferedReader(new FileReader(this.primerFile));

		String inLine;
		while ((inLine = tmpBr.readLine()) != null) {
			// Lines that start with # and lines made only of whitespace are dropped, so the
			// pairing below counts primer lines only.
			if (!inLine.startsWith("#") && !inLine.matches("\\s*")) {
				tmpBw.write(inLine);
				tmpBw.newLine();
			}
		}
		tmpBr.close();
		tmpBw.close();

		BufferedReader primerReader = new BufferedReader(new FileReader(tmpCleanFile));
		String inline = null;
		String inline2 = null;
		// The second readLine runs only after the first succeeds, so an unpaired last line ends
		// the loop and is never searched.
		while ((inline = primerReader.readLine()) != null && (inline2 = primerReader.readLine()) != null) {
			// Splits the line at its first run of whitespace: the ID is the text before it and the
			// sequence is the rest. For example, "P1\tACG TT" gives ID P1 and, once the next line
			// removes inner spaces, sequence ACGTT. A line with no whitespace leaves a single
			// element, so reading index 1 throws.
			String[] forwardInfo = inline.replaceAll("^(.*?)\\s+(.*?)$", "$1#####$2").split("#####");
			forwardInfo[1] = forwardInfo[1].replaceAll("\\s+", "");
			String[] reverseInfo = inline2.replaceAll("^(.*?)\\s+(.*?)$", "$1#####$2").split("#####");
			reverseInfo[1] = reverseInfo[1].replaceAll("\\s+", "");
			System.err.println("1:" + inline);
			System.err.println("2:" + inline2);
			SearchPrimer curSp = new SearchPrimer();
			curSp.setFastaFile(targetFastaFile);
			curSp.setId1(forwardInfo[0]);
			curSp.setSeq1(forwardInfo[1]);
			curSp.setId2(reverseInfo[0]);
			curSp.setSeq2(reverseInfo[1]);
			curSp.setMaxMisMatch(maxMis);
			returnSb.append(curSp.directlyReport());
		}
		return returnSb;
	}
}
