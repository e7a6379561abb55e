/*
 * Writes GXF records as GFF3 text. The constructor truncates the file and writes the version
 * header, writeOneGff3Record adds one tab-separated line per record, and close must be called to
 * flush the buffered output.
 */
package brasalor.bioIO.GFF;

import brasalor.bioIO.GXF.GXF;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class Gff3Writer {
	
	private BufferedWriter bw;
	
	public Gff3Writer (File inOutGff3File) throws IOException {
		bw = new BufferedWriter(new FileWriter(inOutGff3File));
		bw.write("##gff-version 3\n");
	}
	
	public void writeOneGff3Record(GXF inGff3) throws IOException {
		StringBuilder curSb = new StringBuilder();
		curSb.append(inGff3.getChrId())
				.append("\t").append(inGff3.getSource())
				.append("\t").append(inGff3.getFeature())
				.append("\t").append(inGff3.getStart())
				.append("\t").append(inGff3.getEnd())
				.append("\t").append(inGff3.getScore())
				.append("\t").append(inGff3.getStrand())
				.append("\t").append(inGff3.getPhase())
				.append("\t");
		LinkedHashMap<String, LinkedHashSet<String>> curAttMap = inGff3.getAttributes();
		// Attributes are written in insertion order as key=v1,v2 and joined by semicolons. For
		// example {ID=[g1], Note=[a,b]} gives "ID=g1;Note=a,b". A key with an empty value set
		// throws at deleteCharAt(-1).
		for (String curKey : curAttMap.keySet()) {
			curSb.append(curKey).append("=");
			LinkedHashSet<String> curValues = curAttMap.get(curKey);
			StringBuilder valueSb = new StringBuilder();
			for (String curValue : curValues) {
				valueSb.append(curValue).append(",");
			}
			curSb.append(valueSb.deleteCharAt(valueSb.length()-1));
			curSb.append(";");
		}
		// This removes the trailing semicolon. With no attributes it removes the tab after the
		// phase instead, leaving eight columns.
		bw.write(curSb.deleteCharAt(curSb.length()-1).toString()+"\n");
	}
	
	public void close() throws IOException {
		bw.close();
	}
	
	

}
