package brasalor.bioIO.SAM;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import brasalor.bioDoer.BINingIndex.BINingIndexer;

/**
 * The binning index set for SAM: header lines start with '@', RNAME (column 3) is the chromosome
 * and POS (column 4) the start. SAM has no end column, so a region query reaches back by the
 * longest read and keeps the reads whose POS..POS+len(SEQ)-1 overlaps the region.
 */
public class SAMIndexer extends BINingIndexer {
	/**
	 * Stays 0 until init() runs, so queries made before then do not reach back.
	 */
	private int maxReadLen = 0;

	public SAMIndexer() {
		setHeaderStartString("@");
		setChrColIndex(2);
		setStartPosIndex(3);
		// Start and end both read POS, so the index treats each read as a single position.
		setEndPosIndex(3);
	}

	@Override
	public void init(File sortedSAM, File outSAI) throws IOException {
		super.init(sortedSAM, outSAI);
		// A second pass over the file, only to find the longest SEQ. A '*' SEQ counts as length 1.
		BufferedReader br = new BufferedReader(new FileReader(sortedSAM));
		String inline;
		while ((inline = br.readLine()) != null) {
			String[] cols = inline.split("\t");
			if (!inline.startsWith("@") && cols.length > 9 && maxReadLen < cols[9].length())
				maxReadLen = cols[9].length();
		}
		br.close();
	}

	/**
	 * The mapped reads on chr that overlap [start, end]; unmapped reads (flag 4 or RNAME '*') are
	 * skipped.
	 */
	public ArrayList<SAM> fetchRegionSAM(String chr, int start, int end) throws IOException {
		ArrayList<SAM> samArr = new ArrayList<SAM>();
		if (!getBINindex().containsKey(chr))
			return samArr;
		// A read starting up to maxReadLen bases before start can still reach it. With maxReadLen
		// 150 and start 1000, the lookup starts at 850.
		for (String curLine : fetchRegionRecord(chr, Math.max(0, start - maxReadLen), end)) {
			String[] cols = curLine.split("\t");
			// Flag bit 4 marks an unmapped read.
			if ((Integer.parseInt(cols[1]) & 4) != 0 || cols[2].equals("*"))
				continue;
			SAM curSAM = new SAM(curLine);
			// A read at POS 900 with 100 bases ends at 999, so it is dropped for start 1000.
			if (Integer.parseInt(curSAM.getPos()) + curSAM.getSeq().length() - 1 >= start)
				samArr.add(curSAM);
		}
		return samArr;
	}
}
