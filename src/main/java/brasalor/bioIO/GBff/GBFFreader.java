/*
 * Splits a GenBank flat file, read through gzip when its name ends in ".gz", into blocks: one
 * unindented line plus the indented lines under it, with blank lines skipped. The constructor
 * reads ahead to the first unindented line, and each getNext returns the pending block and reads
 * ahead to the next one.
 */
package brasalor.bioIO.GBff;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

public class GBFFreader
{
	public GBFFreader(File inFile) throws FileNotFoundException, IOException
	{
		if (inFile.getName().endsWith(".gz"))
			br = new BufferedReader(new InputStreamReader(
					new GZIPInputStream(new FileInputStream(inFile))),
					1024 * 1024 * 5);
		else
		{
			br = new BufferedReader(new FileReader(inFile), 1024 * 1024 * 5);
		}
		while ((inline = br.readLine()) != null)
		{
			if (inline.matches("^\\s*$"))
				continue;
			if (inline.startsWith(" "))
				continue;
			break;
		}
	}

	public boolean hasNext()
	{
		return (inline != null);
	}

	public ArrayList<String> getNext() throws IOException
	{
		ArrayList<String> curTagInfo = new ArrayList<String>();
		curTagInfo.add(inline);
		while ((inline = br.readLine()) != null)
		{
			if (inline.matches("^\\s*$"))
				continue;
			if (!inline.startsWith(" "))
				break;
			curTagInfo.add(inline);
		}
		// Once input runs out, inline stays null, so hasNext is false from here on.
		if (inline == null) br.close();
		return curTagInfo;
	}

	private BufferedReader br;
	private String inline;
}
