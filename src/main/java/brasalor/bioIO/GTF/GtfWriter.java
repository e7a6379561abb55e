/*
 * Writes GXF records as GTF text lines to one file: the constructor opens it, each
 * writeOneGtfRecord call adds one line, and close must come last or buffered lines may never reach
 * the file.
 */
package brasalor.bioIO.GTF;

import brasalor.bioIO.GXF.GXF;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class GtfWriter {

	private BufferedWriter bw;

	public GtfWriter(File inOutGtfFile) throws IOException {
		bw = new BufferedWriter(new FileWriter(inOutGtfFile));
	}

	/**
	 * Writes the 8 columns and then one {@code key "value";} pair per value, so a key with several
	 * values is repeated.
	 */
	public void writeOneGtfRecord(GXF inGtf) throws IOException {
		StringBuilder curSb = new StringBuilder();
		curSb.append(inGtf.getChrId())
				.append("\t").append(inGtf.getSource())
				.append("\t").append(inGtf.getFeature())
				.append("\t").append(inGtf.getStart())
				.append("\t").append(inGtf.getEnd())
				.append("\t").append(inGtf.getScore())
				.append("\t").append(inGtf.getStrand())
				.append("\t").append(inGtf.getPhase())
				.append("\t");
		// A null attribute map leaves only the 8 columns; a map such as {gene_id=[g1], tag=[a, b]}
		// gives gene_id "g1"; tag "a"; tag "b".
		LinkedHashMap<String, LinkedHashSet<String>> curAttMap = inGtf.getAttributes();
		if (curAttMap != null) {
			for (String curKey : curAttMap.keySet()) {
				for (String curValue : curAttMap.get(curKey)) {
					curSb.append(curKey).append(" \"").append(curValue).append("\"; ");
				}
			}
		}
		// trim drops the trailing "; " space, or the trailing tab when nothing followed the 8th
		// column.
		bw.write(curSb.toString().trim() + "\n");
	}

	public void close() throws IOException {
		bw.close();
	}

}
