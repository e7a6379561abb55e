/*
 * Builds and queries a coarse position index over a tab-separated file of genomic records, so that
 * records overlapping a region can be read without scanning the whole file. init strips blank
 * lines, externally sorts the records by chromosome, start and end into a sibling file, and scans
 * that file once. The scan writes a gzipped index in which each line gives a chromosome, a bin
 * number and the byte range of the records whose start falls in that bin. init then loads the
 * index into BINindex and opens the sorted file for random access, and fetchRegionRecord reads
 * candidate blocks from it and filters them by overlap. Column positions, separator, header prefix
 * and bin size must be set before init, because sorting, indexing and querying all read them.
 */
package brasalor.bioDoer.BINingIndex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.google.code.externalsorting.ExternalSort;

/* binning index, for fast index generation and fast query of large tab files.
 */
public class BINingIndexer {
	/**
	 * Width of one bin in position units; a record's bin is its start position divided by this
	 * value.
	 */
	private int binSize = 5000;
	private String headerStartString = "#";
	private int chrColIndex = 0;
	private int startPosIndex = 1;
	private int endPosIndex = 2;
	private String colSeparator = "\t";
	/**
	 * Opened on the sorted file by init and left open, so that fetchRegionRecord and test can seek
	 * into it.
	 */
	private RandomAccessFile raf;
	/**
	 * Appended to the input's absolute path to name the sorted file; if that file exists, later
	 * runs skip sorting.
	 */
	private String sortedSuffix = ".TBtools";

	public int getBinSize() {
		return binSize;
	}

	public void setBinSize(int binSize) {
		this.binSize = binSize;
	}

	public String getHeaderStartString() {
		return headerStartString;
	}

	public void setHeaderStartString(String headerStartString) {
		this.headerStartString = headerStartString;
	}

	public int getChrColIndex() {
		return chrColIndex;
	}

	public void setChrColIndex(int chrColIndex) {
		this.chrColIndex = chrColIndex;
	}

	public int getStartPosIndex() {
		return startPosIndex;
	}

	public void setStartPosIndex(int startPosIndex) {
		this.startPosIndex = startPosIndex;
	}

	public int getEndPosIndex() {
		return endPosIndex;
	}

	public void setEndPosIndex(int endPosIndex) {
		this.endPosIndex = endPosIndex;
	}

	public RandomAccessFile getRaf() {
		return raf;
	}

	public void setRaf(RandomAccessFile raf) {
		this.raf = raf;
	}

	public LinkedHashMap<String, LinkedHashMap<Long, Long[]>> getBINindex() {
		return BINindex;
	}

	public void setBINindex(LinkedHashMap<String, LinkedHashMap<Long, Long[]>> bINindex) {
		BINindex = bINindex;
	}

	/**
	 * Maps chromosome to bin to {start offset, end offset} in the sorted file, with the end
	 * exclusive. The key Header holds the byte range of the leading header lines under bin 0.
	 */
	private LinkedHashMap<String, LinkedHashMap<Long, Long[]>> BINindex;
	public static final int DEFAULTMAXTEMPFILES = 1024;

	/**
	 * Writes one index line per run of consecutive sorted records that share a chromosome and bin.
	 * The runs are contiguous because records are sorted by chromosome and then start, and the bin
	 * never decreases as the start grows.
	 */
	private void quickBuildIndex(File inTabFile, File outIndexFile) throws IOException {
		System.err.println("...Sorting Tab File...");
		File tmpSortedFile = new File(inTabFile.getAbsolutePath() + sortedSuffix);

		if (tmpSortedFile.exists()) {
			System.err.println("...SortedPosFile exists, skip position sorting step...");
		} else {
			// Whitespace-only lines are dropped first, because the sort comparator reads columns
			// that a blank line does not have.
			File tmpFile = new File(inTabFile.getAbsolutePath() + ".tmpClean");
			BufferedReader brTmp = new BufferedReader(new FileReader(inTabFile));
			BufferedWriter bwTmp = new BufferedWriter(new FileWriter(tmpFile));

			String inLine;
			while ((inLine = brTmp.readLine()) != null) {
				if (inLine.matches("\\s*")) {
					continue;
				}
				bwTmp.write(inLine);
				bwTmp.newLine();
			}

			bwTmp.close();
			brTmp.close();

			System.err.println("...Sorting Tab File File by Pos ...");
			sortByPos(tmpFile, tmpSortedFile);
			tmpFile.delete();

		}

		System.err.println("...Building Index...");
		BINindex = new LinkedHashMap<String, LinkedHashMap<Long, Long[]>>();
		BufferedWriter bw = new BufferedWriter(
				new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(outIndexFile))));

		BufferedReader br = new BufferedReader(new FileReader(tmpSortedFile), 1024 * 1024 * 5);

		// preChr, preBIN and preSite describe the run being gathered, where preSite is the byte
		// offset of the run's first line. curSite is the offset of the line now being read.
		long preBIN = 0;
		String preChr = null;
		long preSite = 0;
		long curSite = 0;
		String inline;
		while ((inline = br.readLine()) != null) {
			if (!inline.startsWith(headerStartString)) {
				String[] curCols = inline.split(colSeparator);
				long curBIN = getBIN(Long.parseLong(curCols[startPosIndex]));
				// The first data record closes a pseudo-run for the header lines. With two 10-byte
				// header lines and a one-byte separator, the line "Header 0 0 22" is written.
				if (preChr == null) {// first line
					bw.write("Header" + "\t" + 0 + "\t" + preSite + "\t" + curSite + "\n");
					preBIN = curBIN;
					preChr = curCols[chrColIndex];
					preSite = curSite;
				} else if (!curCols[chrColIndex].equals(preChr)) {// new chr
					bw.write(preChr + "\t" + preBIN + "\t" + preSite + "\t" + curSite + "\n");

					preBIN = curBIN;
					preChr = curCols[chrColIndex];
					preSite = curSite;
				} else if (curBIN != preBIN) {
					bw.write(preChr + "\t" + preBIN + "\t" + preSite + "\t" + curSite + "\n");
					preBIN = curBIN;
					preSite = curSite;
				}
			}
			// Advances the byte offset by the line's length in default-charset bytes plus the platform separator.
			// Offsets only match the file when both agree with what was written.
			curSite += inline.getBytes(Charset.defaultCharset()).length + System.getProperty("line.separator").length();
		}
		// After the loop curSite is the counted file length, so the run still open is written
		// unless it is empty. An empty sorted file leaves both values at 0 and writes no line.
		if (preSite == curSite) {
			// nothing left to write
		} else {// last
			bw.write(preChr + "\t" + preBIN + "\t" + preSite + "\t" + curSite + "\n");
		}
		bw.close();
	}

	public void init(File inTabFile, File outIndexFile) throws FileNotFoundException, IOException {
		File sortedTabFile = new File(inTabFile.getAbsolutePath() + sortedSuffix);

		// The index is rebuilt unless both the sorted file and the index already exist. An
		// existing index is reused as is, even if the bin size or column settings have changed.
		if (sortedTabFile.exists() && outIndexFile.exists()) {
			System.err.println("... .gin file exists, skip Index Building...");
		} else {
			this.quickBuildIndex(inTabFile, outIndexFile);
		}

		BINindex = new LinkedHashMap<String, LinkedHashMap<Long, Long[]>>();
		// Opened read-only and kept open for the object's lifetime; queries need init to have
		// completed first.
		raf = new RandomAccessFile(sortedTabFile, "r");
		// load BIN index
		BufferedReader br = new BufferedReader(
				new InputStreamReader(new GZIPInputStream(new FileInputStream(outIndexFile))));

		String inline;
		while ((inline = br.readLine()) != null) {
			String[] cols = inline.split("\t");
			String chr = cols[0];
			Long bin = Long.parseLong(cols[1]);
			long startOffset = Long.parseLong(cols[2]);
			long endOffset = Long.parseLong(cols[3]);

			// Each index line becomes one map entry, and a later line with the same chromosome and
			// bin replaces the earlier one.
			if (BINindex.containsKey(chr)) {
				BINindex.get(chr).put(bin, new Long[] { startOffset, endOffset });
			} else {
				LinkedHashMap<Long, Long[]> nMap = new LinkedHashMap<Long, Long[]>();
				nMap.put(bin, new Long[] { startOffset, endOffset });
				BINindex.put(chr, nMap);
			}
		}
		br.close();
		System.err.println("...Index Building Fininshed...");

	}

	/**
	 * Uses integer division, e.g. with binSize 5000 position 12345 falls in bin 2 and position
	 * 4999 in bin 0.
	 */
	public long getBIN(long inPos) {
		return inPos / binSize;
	}

	/**
	 * Returns the records of chr whose [start, end] interval shares at least one position with the
	 * query, with both ends inclusive, in sorted-file order. chr must be a key of BINindex.
	 */
	public ArrayList<String> fetchRegionRecord(String chr, long startPos, long endPos) throws IOException {
		ArrayList<String> overlapSAMArr = new ArrayList<String>();

		if (startPos > endPos) {// swap start and end
			long tmpStartPos = startPos;
			startPos = endPos;
			endPos = tmpStartPos;
		}

		// get BIN
		long startBIN = getBIN(startPos);
		long endBIN = getBIN(endPos);

		// get start site, may cross BIN block
		while (startBIN > 0) {
			// Steps back to the first bin, because records starting in any lower bin
			// may reach into the query.
			startBIN--;
		}

		// Negative query positions give a negative bin, which is clamped here to the first bin.
		if (startBIN < 0) {
			startBIN = 0;
		}

		// Bins with no records are absent from the map and are skipped. With binSize 5000, a query
		// of 1000 to 10000 reads bins 0, 1 and 2.
		for (long curBIN = startBIN; curBIN <= endBIN; curBIN++) {
			if (BINindex.get(chr).containsKey(curBIN)) {
				// fetch the start offset and end offset
				Long[] curOffset = BINindex.get(chr).get(curBIN);
				// extract the region
				byte[] curByte = new byte[(int) (curOffset[1] - curOffset[0])];
				// The stored range is end-exclusive, so the array length equals the block's byte
				// count. The bytes are decoded with the platform default charset, the same charset
				// used when the offsets were counted.
				raf.seek(curOffset[0]);
				raf.read(curByte);

				// wrap this curByte to a string
				for (String curLine : new String(curByte).split("\r?\n")) {
					// check
					String[] curCols = curLine.split(colSeparator);
					// Lines with too few columns to hold both positions are reported together with
					// their whole block and then skipped.
					if (curCols.length <= startPosIndex || curCols.length <= endPosIndex) {
						System.err.println(
								"Some Thing Not Good For BINing Indexer, It maybe caused by non-valid char:" + new String(curByte));
						System.err.println("curLine:" + curLine);
					} else {
						// A record fails to overlap only when it starts after the query end or
						// ends before the query start; e.g. a record 900–1200 overlaps a query
						// 1000–10000.
						if (Long.parseLong(curCols[startPosIndex]) > endPos
								|| Long.parseLong(curCols[endPosIndex]) < startPos) {
							// do not overlap
						} else {
							overlapSAMArr.add(curLine);
						}
					}
				}

			}
		}

		return overlapSAMArr;

	}

	/**
	 * Sorts a tab file by chromosome, start position and end position, header
	 * lines first.
	 * 
	 * @param inFile file to be sorted
	 * @param outFile output file
	 */
	public void sortByPos(File inFile, File outFile) throws IOException {
		// Header lines compare equal to each other and come ahead of every record. Records compare
		// by chromosome text, then numeric start, then numeric end.
		sortSolution(inFile, outFile, new Comparator<String>() {
			@Override
			public int compare(String r1, String r2) {
				if (r1.startsWith(headerStartString) && r2.startsWith(headerStartString)) {
					return 0;
				} else if (r1.startsWith(headerStartString)) {
					return -1;
				} else if (r2.startsWith(headerStartString)) {
					return 1;
				} else {
					String[] preCols = r1.split(colSeparator);
					String[] nextCols = r2.split(colSeparator);
					// Chromosomes compare as plain strings, not in natural order, so Chr10 sorts
					// before Chr2.
					int chrComp = preCols[chrColIndex].compareTo(nextCols[chrColIndex]);// compare
																						// chr

					if (chrComp > 0) {// 1
						return 1;
					} else if (chrComp < 0) {// -1
						return -1;
					}

					// same chr. compare start position
					if (Long.parseLong(preCols[startPosIndex]) > Long.parseLong(nextCols[startPosIndex])) {
						return 1;
					} else if (Long.parseLong(preCols[startPosIndex]) < Long.parseLong(nextCols[startPosIndex])) {
						return -1;
					}

					// same start pos, compare end pos
					if (Long.parseLong(preCols[endPosIndex]) > Long.parseLong(nextCols[endPosIndex])) {
						return 1;
					} else if (Long.parseLong(preCols[endPosIndex]) < Long.parseLong(nextCols[endPosIndex])) {
						return -1;
					}

					// same start pos and same end pos
					return 0;

				}
			}
		});
	}

	/**
	 * Sorts chunks of the input into temporary files in the input's own directory, then merges
	 * them into outFile. Both passes use the same comparator and the default charset.
	 */
	private void sortSolution(File inFile, File outFile, Comparator<String> specificCpmparator) throws IOException {
		int readBufferedChunkSize = 1024 * 1024 * 50;
		// This is the memory budget for in-memory chunking. Duplicates are kept, no header lines
		// are skipped and the temporary files are not compressed.
		long maxMemory = 1024L * 1024 * 1024 * 4;// 4Gb default
		int maxtmpfiles = DEFAULTMAXTEMPFILES;

		Charset cs = Charset.defaultCharset();

		boolean distinct = false;
		int skipHeaderLines = 0;
		boolean usegzip = false;
		boolean verbose = true;
		File tempFileStore = inFile.getAbsoluteFile().getParentFile();
		Comparator<String> comparator = specificCpmparator;
		BufferedReader br = new BufferedReader(new FileReader(inFile), readBufferedChunkSize);
		List<File> l = ExternalSort.sortInBatch(br, inFile.length(), // input
																		// file
																		// for
																		// size
				comparator, maxtmpfiles, maxMemory, cs, tempFileStore, distinct, skipHeaderLines, usegzip);
		if (verbose) {
			System.out.println("created " + l.size() + " tmp files");
		}

		ExternalSort.mergeSortedFiles(l, outFile, comparator, cs, distinct, false, usegzip);

	}

	/**
	 * Writes every indexed block back out to a fixed file in index order, Header first, so the
	 * output can be compared with the sorted file.
	 */
	public void test() throws FileNotFoundException, IOException {
		// test print
		BufferedWriter bw = new BufferedWriter(new FileWriter(
				new File("C:\\Users\\demo\\Desktop\\TBtools课程\\AddAmazingOptionalGeneViewer\\TAIR10_GFF3_genes.gff.Test")));
		for (String chr : BINindex.keySet()) {
			for (Long curBIN : BINindex.get(chr).keySet()) {
				// fetch the start offset and end offset
				Long[] curOffset = BINindex.get(chr).get(curBIN);
				// extract the region
				byte[] curByte = new byte[(int) (curOffset[1] - curOffset[0])];
				raf.seek(curOffset[0]);
				raf.read(curByte);
				bw.write(new String(curByte));
			}
		}
		bw.close();
	}

	/**
	 * Indexes a file with the chromosome in column 0 and the start and end in columns 3 and 4,
	 * using 100000-wide bins. It then prints the records overlapping positions 1000 to 10000 of
	 * Chr1.
	 */
	public static void main(String[] args) throws IOException {
		File inGff = new File("C:\\Users\\demo\\Desktop\\TBtools课程\\AddAmazingOptionalGeneViewer\\TAIR10_GFF3_genes.gff");
		File outSAI = new File(
				"C:\\Users\\demo\\Desktop\\TBtools课程\\AddAmazingOptionalGeneViewer\\TAIR10_GFF3_genes.gff.gin");
		BINingIndexer bi = new BINingIndexer();
		bi.setBinSize(100000);
		bi.setChrColIndex(0);
		bi.setStartPosIndex(3);
		bi.setEndPosIndex(4);
		bi.init(inGff, outSAI);

		// debug test
		System.err.println(bi.fetchRegionRecord("Chr1", 1000, 10000));

	}

}
