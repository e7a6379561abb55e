/*
 * The reader stays one record line ahead: the constructor detects the file type, opens the stream
 * (gunzipping when the name ends in .gz) and buffers the first record line in inline. hasNext only
 * checks that buffer, and getNext parses it before advancing, so inline becomes null once the
 * records end; callers loop hasNext and getNext, then close.
 */
package brasalor.bioIO.GXF;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Reads a GFF3 or GTF file (.gz too) one record at a time. Blank and '#' lines are skipped and
 * reading stops at "##FASTA". The 9th column is read in the syntax that getGffOrGtf() names.
 */
public class GXFReader {

	private BufferedReader br;
	private String inline;
	private GussorOfGtfAndGff.FileType fileType;
	/**
	 * Captures a key, then either a quoted value (group 2, quotes dropped) or a bare token (group
	 * 3), then an optional semicolon; gene_id "g1"; level 2; gives gene_id={g1}, level={2}.
	 */
	private final Pattern gtfAttrPattern = Pattern.compile("\\s*([^\\s;]+)\\s+(?:\"([^\"]*)\"|([^\\s;]+))\\s*;?");

	public GXFReader(File inGXFfile) throws FileNotFoundException, IOException {
		fileType = GussorOfGtfAndGff.predictFileType(inGXFfile);
		if (inGXFfile.getName().endsWith(".gz"))
			br = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(inGXFfile))), 1024 * 1024 * 5);
		else
			br = new BufferedReader(new FileReader(inGXFfile), 1024 * 1024 * 5);
		readNextRecordLine();
	}

	public GussorOfGtfAndGff.FileType getGffOrGtf() {
		return fileType;
	}

	public boolean hasNext() {
		return inline != null;
	}

	public GXF getNext() throws IOException {
		GXF curGxf = parseOneString(inline);
		readNextRecordLine();
		return curGxf;
	}

	public void close() throws IOException {
		br.close();
	}

	/**
	 * Parses one raw record line; it does not touch the stream, so it also works after reading ended.
	 */
	public GXF parseOneString(String inline) throws IOException {
		String[] cols = inline.split("\t");
		// String.split drops trailing empty strings, so a line ending in an empty 9th column
		// counts 8 columns and keeps null attributes.
		if (cols.length < 8)
			throw new IOException("Not a GFF3/GTF record: " + inline);
		GXF curGxf = new GXF();
		curGxf.setOriginalRegord(inline);
		curGxf.setChrId(cols[0]);
		curGxf.setSource(cols[1]);
		curGxf.setFeature(cols[2]);
		curGxf.setStart(cols[3]);
		curGxf.setEnd(cols[4]);
		curGxf.setScore(cols[5]);
		curGxf.setStrand(cols[6]);
		curGxf.setPhase(cols[7]);
		if (cols.length < 9)
			return curGxf;
		LinkedHashMap<String, LinkedHashSet<String>> attributes = new LinkedHashMap<String, LinkedHashSet<String>>();
		// Calls getGffOrGtf() rather than reading fileType, so a subclass override such as
		// GtfReader's decides the syntax; Unknown takes the key=value branch, as GFF3 does.
		if (getGffOrGtf() == GussorOfGtfAndGff.FileType.GTF) {
			Matcher m = gtfAttrPattern.matcher(cols[8]);
			while (m.find()) {
				addValue(attributes, m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
			}
		} else {
			for (String curPair : cols[8].split(";")) {
				curPair = curPair.trim();
				if (curPair.isEmpty())
					continue;
				// Splits on the first '=' only and then on commas, so ID=a;Parent=b,c gives
				// ID={a}, Parent={b, c}; a pair with no '=' is kept with an empty value.
				String[] keyValue = curPair.split("=", 2);
				if (keyValue.length < 2) {
					addValue(attributes, keyValue[0], "");
					continue;
				}
				for (String curValue : keyValue[1].split(",")) {
					addValue(attributes, keyValue[0], curValue);
				}
			}
		}
		curGxf.setAttributes(attributes);
		return curGxf;
	}

	private void addValue(LinkedHashMap<String, LinkedHashSet<String>> attributes, String key, String value) {
		// Values sit in a LinkedHashSet, so a value repeated under one key is kept once, in
		// first-seen order.
		if (!attributes.containsKey(key))
			attributes.put(key, new LinkedHashSet<String>());
		attributes.get(key).add(value);
	}

	private void readNextRecordLine() throws IOException {
		while ((inline = br.readLine()) != null) {
			// Everything after ##FASTA is sequence, so it ends the records just as the end of the
			// file does.
			if (inline.startsWith("##FASTA")) {
				inline = null;
				break;
			}
			if (inline.startsWith("#") || inline.trim().isEmpty())
				continue;
			break;
		}
	}
}
