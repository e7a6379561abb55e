package PrinoNex.Nexus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the MATRIX of the DATA or CHARACTERS block of a NEXUS file in the constructor. Each matrix
 * line is an id and bases; interleaved blocks append to the id already seen. [Comments] are
 * dropped, 'quoted ids' are unquoted, and all other blocks are ignored.
 */
public class NexusReader {
	/**
	 * Ids stay in order of first appearance, so interleaved blocks join and the records come back
	 * in file order.
	 */
	private LinkedHashMap<String, StringBuilder> seqMap = new LinkedHashMap<String, StringBuilder>();
	private Iterator<String> idIterator;
	Pattern startPattern = Pattern.compile("^\\s*#NEXUS", Pattern.CASE_INSENSITIVE);
	/**
	 * Lazy matches: the first DATA or CHARACTERS block wins, and the matrix ends at its first
	 * semicolon. Group 2 is the matrix body.
	 */
	Pattern matrixPattern = Pattern.compile("begin\\s+(data|characters)\\s*;.*?\\bmatrix\\b(.*?);",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	public NexusReader(File inNexusFile) throws Exception {
		BufferedReader br = new BufferedReader(new FileReader(inNexusFile));
		StringBuilder content = new StringBuilder();
		String inline;
		while ((inline = br.readLine()) != null) {
			content.append(inline).append("\n");
		}
		br.close();
		// Comments are stripped from the whole text first, so a comment may span lines and a
		// semicolon inside one cannot end the matrix.
		String text = content.toString().replaceAll("\\[[^\\]]*\\]", "");
		if (!startPattern.matcher(text).find()) {
			throw new Exception("Not Nexus format File Because the file does not start with #NEXUS");
		}
		Matcher m = matrixPattern.matcher(text);
		if (!m.find()) {
			throw new Exception("No MATRIX in a DATA or CHARACTERS block of the Nexus file");
		}
		for (String curLine : m.group(2).split("\n")) {
			curLine = curLine.trim();
			if (curLine.isEmpty())
				continue;
			String id;
			String seq;
			if (curLine.startsWith("'")) {
				// a quoted id ends at a quote that is not doubled
				int end = 1;
				while (end < curLine.length()) {
					if (curLine.charAt(end) == '\'') {
						if (end + 1 < curLine.length() && curLine.charAt(end + 1) == '\'')
							end++;
						else
							break;
					}
					end++;
				}
				// Example: 'a''b' ATG gives id a'b and sequence ATG. With no closing quote, the
				// rest of the line is the id and the sequence is empty.
				id = curLine.substring(1, end).replace("''", "'");
				seq = end < curLine.length() ? curLine.substring(end + 1) : "";
			} else {
				String[] info = curLine.split("\\s+", 2);
				id = info[0];
				seq = info.length > 1 ? info[1] : "";
			}
			// Bases may be split by blanks, so all whitespace inside a row is removed.
			seq = seq.replaceAll("\\s+", "");
			if (seqMap.containsKey(id)) {
				seqMap.get(id).append(seq);
			} else {
				seqMap.put(id, new StringBuilder(seq));
			}
		}
		idIterator = seqMap.keySet().iterator();
	}

	public boolean hasNext() {
		return idIterator.hasNext();
	}

	/**
	 * Call only while hasNext is true. Each id comes back once, with all its interleaved pieces
	 * joined.
	 */
	public Nexus getNext() {
		String id = idIterator.next();
		Nexus curNexus = new Nexus();
		curNexus.setId(id);
		curNexus.setSeq(seqMap.get(id).toString());
		return curNexus;
	}
}
