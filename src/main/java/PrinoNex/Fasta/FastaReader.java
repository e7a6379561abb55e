/*
 * Reads FASTA records one at a time from a plain or gzip file, picked by a ".gz" name suffix. One
 * line of lookahead lives in inline: the constructor reads the first line, and getNext uses it as
 * the header, then reads up to the next '>' line and leaves that line in inline for the following
 * call. Callers alternate hasNext and getNext.
 */
package PrinoNex.Fasta;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class FastaReader {
	BufferedReader reader;
	private String inline = null;
	private String seq = "";
	private String id = "";

	public FastaReader(String filename) throws IOException {
		if (filename.endsWith(".gz")) {
			// The buffer is 5242880 chars, i.e. 5 × 1024 × 1024.
			reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(  
                    new FileInputStream(filename))), 5242880);
		} else {
			reader = new BufferedReader(new FileReader(filename), 5242880);
		}
		// Primes the lookahead; getNext treats this line as the header whatever it holds, so the
		// file must start with a '>' line. On an empty file inline is null and hasNext returns
		// false.
		inline = reader.readLine();
	}
	public FastaReader(File filename) throws IOException  {
		if (filename.getName().endsWith(".gz")) {
			reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(  
                    new FileInputStream(filename))), 5242880);
		} else {
			reader = new BufferedReader(new FileReader(filename), 5242880);
		}
		inline = reader.readLine();
	}

	public Fasta getNext() throws IOException {
		seq = "";
		StringBuilder sf = new StringBuilder();
		id = inline;
		while ((inline = reader.readLine()) != null) {
			
			if (inline.startsWith(">")) {
				Fasta newFa = new Fasta();
				// Only one leading '>' is stripped.
				newFa.setId(id.replaceFirst("^>", ""));
				newFa.setSeq(sf.toString());
				return newFa;

			}
			// Each line keeps a trailing newline, so the lines "AC" and "GT" give "AC\nGT\n".
			sf.append(inline).append("\n");

		}
				// At end of file the last record is built from what was collected; inline is now
				// null, so the next hasNext closes the reader.
				Fasta newFa = new Fasta();
				newFa.setId(id.replaceFirst("^>", ""));
				newFa.setSeq(sf.toString());
				return newFa;
	}

	public boolean hasNext() throws IOException {
		// closes the reader once the input is exhausted
		if (inline != null) {
			return true;

		} else {
			reader.close();
			return false;
		}

	}
}
