/*
 * Translates DNA coding sequences into protein strings using a codon table loaded from a CSV
 * resource. The constructor fills the table, translate reads a sequence codon by codon, and main
 * writes one translated output record for each record of an input FASTA file.
 */
package brasalor.bioIO.ORF;

import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import sybeLia.ArgsParser;
import sybeLia.getJarTextFile;

public class Translater {

	/**
	 * Keyed by the first comma-separated field of each table line and valued by the second; if a
	 * codon is repeated, its last line wins.
	 */
	private final HashMap<String, String> codon2aaMap = new HashMap<String, String>();

	public Translater() throws IOException {
		String tempfile = getJarTextFile.getStripts(this.getClass(), "/brasalor/bioIO/ORF/standardCodes.csv",
				"standardCodes", "csv");
		BufferedReader br = new BufferedReader(new FileReader(tempfile));
		String inline = null;
		while ((inline = br.readLine()) != null) {
			String[] info = inline.split(",");
			this.codon2aaMap.put(info[0], info[1]);
		}
	}

	public String translate(String orfString) {
		int SeqLen = orfString.length();
		StringBuilder aaSb = new StringBuilder();
		// Reads non-overlapping codons from position 0, so a 10-base input gives codons at 0, 3
		// and 6 and drops the last base. Input is upper-cased to match the table, and codons not
		// in the table become X.
		for (int index = 0; index + 3 - 1 < SeqLen; index += 3) {
			String inCodon = orfString.substring(index, index + 3).toUpperCase();
			if (codon2aaMap.containsKey(inCodon)) {
				aaSb.append(codon2aaMap.get(inCodon));
			} else {
				aaSb.append("X");
			}

		}
		return aaSb.toString();
	}

	public static void main(String[] args) throws IOException {
		ArgsParser ap = new ArgsParser();
		ap.addArgs("--inFa", "Set input CDS.fasta file");
		ap.addArgs("--outFa", "Set output Protein.fasta file");
		if (ap.parseArgs(args)) {
			String inFa = ap.getValue("--inFa");
			String outFa = ap.getValue("--outFa");
			Translater tl = new Translater();
			FastaReader fr = new FastaReader(inFa);
			BufferedWriter bw = new BufferedWriter(new FileWriter(outFa));
			while (fr.hasNext()) {
				Fasta curFa = fr.getNext();
				bw.write(">" + curFa.getId() + "\n");
				// Whitespace is removed first so that line breaks inside the sequence do not shift
				// the reading frame.
				bw.write(tl.translate(curFa.getSeq().replaceAll("\\s+", "")) + "\n");
			}
			bw.close();
		} else {
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
		}
	}
}
