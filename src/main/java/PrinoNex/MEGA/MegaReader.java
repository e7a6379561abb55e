/*
 * Parses a MEGA file. The constructor skips blank and '!' lines, keeps a line containing "#Mega"
 * as header and one containing "Title" as title, and stops at the first other '#' line, which
 * stays in inline as the first record id. getNext uses inline as the id, gathers lines up to the
 * next '#' line and leaves that line in inline, so hasNext only has to test inline for null.
 */
package PrinoNex.MEGA;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

public class MegaReader {
	BufferedReader br;
	String inline;
	String header;
	String title;
	Pattern emptyLinePattern = Pattern.compile("^\\s*$");
	Pattern annotiationLinePattern = Pattern.compile("^!.*$");
	/**
	 * Both patterns are searched with find, case-insensitively, so they match anywhere in a line;
	 * any line containing "title", even a '#' id line, is taken as the title.
	 */
	Pattern startPattern = Pattern.compile("#Mega", Pattern.CASE_INSENSITIVE);
	Pattern titlePattern = Pattern.compile("Title", Pattern.CASE_INSENSITIVE);

	public MegaReader(File inMegaFile) throws FileNotFoundException, IOException, Exception {
		br = new BufferedReader(new FileReader(inMegaFile));
		int count = 0;
		while ((inline = br.readLine()) != null) {
			if (emptyLinePattern.matcher(inline).matches() || annotiationLinePattern.matcher(inline).matches())
				continue;
			count++;
			if (startPattern.matcher(inline).find()) {
				header = inline; // 第一个可以是 #Mega 标志
			}else if(titlePattern.matcher(inline).find()){
				title =inline;
			} else if (annotiationLinePattern.matcher(inline).matches()) { // 如果是注释行 就跳过
			} else {
				// A non-'#' line before the first record rejects the file. If the file holds no
				// record, the loop ends with inline null and hasNext returns false.
				if (!inline.startsWith("#")) {
					throw new Exception("Not Mega format File Because the first line is not start with a '#'");
				} else
					break;// 所有读出来的行 都在seq里
			}
		}
	}

	public boolean hasNext() {
		if (inline != null) {
			return true;
		}
		return false;
	}

	public Mega getNext() throws IOException {
		String id = inline;
		StringBuilder seqBuilder = new StringBuilder();
		while ((inline = br.readLine()) != null) {
			// Blank and '!' lines inside a record are skipped, so they never reach the sequence.
			if (emptyLinePattern.matcher(inline).matches() || annotiationLinePattern.matcher(inline).matches())
				continue;
			if (inline.startsWith("#")) {
				// the header just read stays in inline for the next call;
				Mega curMega = new Mega();
				// Only one leading '#' is removed from the id.
				curMega.setId(id.replaceFirst("^#", "")); // replace the leading '#' only
				// Lines are joined without separators and all whitespace is removed, so "ACG T"
				// then "TA" give "ACGTTA".
				curMega.setSeq(seqBuilder.toString().replaceAll("\\s+", ""));
				return curMega;
			}
			seqBuilder.append(inline);
		}
		// after the file end;

		Mega curMega = new Mega();
		// End of file: the last record is returned and inline is now null.
		curMega.setId(id.replaceFirst("^#", ""));
		curMega.setSeq(seqBuilder.toString().replaceAll("\\s+", ""));
		return curMega;
	}

	/**
	 * Prints each record to stderr; the writer only writes its header, because no record is passed
	 * to it before close.
	 */
	public static void main(String[] args) throws Exception {
		String outfile = "C:\\Users\\demo\\Desktop\\EasyCODEML开发\\20160815-格式转换\\seqformat\\MEGA\\有行间隔.out.meg";
		String infile = "C:\\Users\\demo\\Desktop\\EasyCODEML开发\\20160815-格式转换\\seqformat\\MEGA\\无行间隔.meg";
		MegaReader mr = new MegaReader(new File(infile));
		MegaWriter mw = new MegaWriter(new File(outfile));
		while (mr.hasNext()) {
			System.err.println(mr.getNext());
		}
		mw.close();
	}
}
