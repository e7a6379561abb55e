package PrinoNex.Nexus;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class NexusWriter {
	private BufferedWriter bw;

	/**
	 * The #NEXUS line is written as soon as the writer is created.
	 */
	public NexusWriter(File outFile) throws IOException {
		bw = new BufferedWriter(new FileWriter(outFile));
		bw.write("#NEXUS\n\n");
	}

	/**
	 * Writes the whole DATA block, one line per record, then closes the file. NCHAR and DATATYPE
	 * come from the first record.
	 */
	public void writeAnexusFile(ArrayList<Nexus> nexusArr) throws IOException {
		int maxIdLen = 0;
		ArrayList<String> idArr = new ArrayList<String>();
		for (Nexus curNexus : nexusArr) {
			String curId = curNexus.getId();
			// ids with blanks or NEXUS punctuation are quoted, a quote inside is doubled
			if (curId.matches(".*[\\s()\\[\\]{}/\\\\,;:=*'\"`+<>-].*")) {
				curId = "'" + curId.replace("'", "''") + "'";
			}
			// The length is taken after quoting, so the padding counts the quotes.
			if (maxIdLen < curId.length())
				maxIdLen = curId.length();
			idArr.add(curId);
		}
		// An empty list throws here. NCHAR takes the first sequence's length for every row.
		Nexus first = nexusArr.get(0);
		bw.write("BEGIN DATA;\n");
		bw.write("  DIMENSIONS NTAX=" + nexusArr.size() + " NCHAR=" + first.getSeq().length() + ";\n");
		bw.write("  FORMAT DATATYPE=" + first.getSeqType() + " GAP=- MISSING=?;\n");
		bw.write("  MATRIX\n");
		for (int i = 0; i < nexusArr.size(); i++) {
			StringBuilder curId = new StringBuilder(idArr.get(i));
			// Pads every id to the longest plus four blanks. Example: longest id 6 means every
			// sequence starts at column 11.
			while (curId.length() < maxIdLen + 4)
				curId.append(" ");
			bw.write(curId + nexusArr.get(i).getSeq() + "\n");
		}
		bw.write("  ;\nEND;\n");
		bw.flush();
		bw.close();
	}
}
