package brasalor.bioIO.GXF;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * Tells a GFF3 file from a GTF file by the 9th column of its first data lines: {@code key "value";}
 * is GTF, {@code key=value} is GFF3. When no line decides, the file name's extension does.
 */
public class GussorOfGtfAndGff {

	public enum FileType {
		GFF3, GTF, Unknown
	}

	public static FileType predictFileType(File inGXFfile) throws IOException {
		BufferedReader br;
		if (inGXFfile.getName().endsWith(".gz"))
			br = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(inGXFfile))));
		else
			br = new BufferedReader(new FileReader(inGXFfile));
		String inline;
		int checkedLines = 0;
		FileType curType = null;
		// At most 1000 data lines are examined. Lines with fewer than 9 columns count towards that
		// limit.
		while ((inline = br.readLine()) != null && checkedLines < 1000) {
			if (inline.startsWith("##FASTA"))
				break;
			if (inline.startsWith("#") || inline.trim().isEmpty())
				continue;
			checkedLines++;
			String[] cols = inline.split("\t");
			if (cols.length < 9)
				continue;
			// GTF is tested first. The key may not contain '=', so a GFF3 value with a space and a
			// quote, as in Note=a "b", is not taken for GTF.
			if (cols[8].matches("^\\s*[^\\s=;]+\\s+\".*"))
			{
				curType = FileType.GTF;
				break;
			}
			if (cols[8].contains("="))
			{
				curType = FileType.GFF3;
				break;
			}
		}
		br.close();
		if (curType != null)
			return curType;
		// Case is ignored and one .gz is stripped, so genes.GTF.gz counts as .gtf.
		String name = inGXFfile.getName().toLowerCase().replaceAll("\\.gz$", "");
		if (name.endsWith(".gtf"))
			return FileType.GTF;
		if (name.endsWith(".gff") || name.endsWith(".gff3"))
			return FileType.GFF3;
		return FileType.Unknown;
	}
}
