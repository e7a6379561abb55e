/*
 * Pulls GFF3 records that fall in or near listed regions. The region file is first read into
 * per-chromosome lists that keep file order. The GFF3 file is then streamed once, and each
 * record's original line is written out when it sits on a listed chromosome, matches the region's
 * strand if one is given, and overlaps the region or lies within overlapRegion bases of it. The
 * files and the extension must be set before ExtractGffRegion runs, and main does this from the
 * command line. A record matching several regions is written once per region.
 */
package brasalor.bioIO.GFF;

import brasalor.bioIO.GXF.GXF;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import sybeLia.ArgsParser;

/**
 * extract gff3 record from regions of interesting provided in a file([chrId, start, end,(strand of same genome assembly as gff)] separated by tab or space, one per line)
 * 
 *
 */
public class ExtractGff3Region {

	
	
	public File getRegionInfoFile() {
		return regionInfoFile;
	}

	public void setRegionInfoFile(File regionInfoFile) {
		this.regionInfoFile = regionInfoFile;
	}
	
	

	public void setRegionInfoFile(String regionInfoFile) {
		this.regionInfoFile = new File(regionInfoFile);
	}

	public File getGffFile() {
		return gffFile;
	}

	public void setGffFile(File gffFile) {
		this.gffFile = gffFile;
	}
	
	

	public void setGffFile(String gffFile) {
		this.gffFile = new File(gffFile);
	}

	public File getOutFile() {
		return outFile;
	}

	public void setOutFile(File outFile) {
		this.outFile = outFile;
	}
	
	
	public void setOutFile(String outFile) {
		this.outFile = new File(outFile);
	}

	public int getOverlapRegion() {
		return overlapRegion;
	}

	public void setOverlapRegion(int overlapRegion) {
		this.overlapRegion = overlapRegion;
	}

	/**
	 * the length of overlap/exceeding region of the original gff3 file.
	 */
	private int overlapRegion = 0;
	
	private File regionInfoFile;
	
	private File gffFile;
	
	private File outFile;
	
	/**
	 * The output file is opened before any input is read, so it is truncated even if reading the
	 * region file then fails.
	 */
	public void ExtractGffRegion() throws FileNotFoundException, IOException {
		BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
		LinkedHashMap<String, ArrayList<RegionInfo>> idAndRegion = new LinkedHashMap<String, ArrayList<RegionInfo>>();
		BufferedReader regionReader = new BufferedReader(new FileReader(regionInfoFile));
		String inline = null;
		while ((inline=regionReader.readLine())!=null) {
			// Lines starting with # and blank or whitespace-only lines are skipped.
			if (inline.startsWith("#") || inline.matches("^\\s*$")) continue;
			System.err.println(inline);
			String[] info = inline.split("\t");
			// The tab split is tried first. If it yields two fields or fewer, the line is split on
			// any run of whitespace, so space-separated lines also work. A line that still has
			// fewer than three fields throws ArrayIndexOutOfBoundsException at info[2].
			if (info.length <= 2) info = inline.split("\\s+");
			String curChr = info[0];
			String curStart = info[1];
			String curEnd = info[2];
			String curStrand = null;
			// The strand column is optional. When it is absent the strand stays null, and the
			// region then matches records on either strand.
			if (info.length>3) curStrand = info[3];
			RegionInfo newRegion = new RegionInfo();
			newRegion.start = Integer.parseInt(curStart);
			newRegion.end = Integer.parseInt(curEnd);
			if (curStrand!=null) newRegion.strand = curStrand;
			// Repeated regions are all kept, so a region listed twice writes its matching records
			// twice.
			if (idAndRegion.containsKey(curChr)) {
				idAndRegion.get(curChr).add(newRegion);
			} else {
				ArrayList<RegionInfo> newRegionArr = new ArrayList<RegionInfo>();
				newRegionArr.add(newRegion);
				idAndRegion.put(curChr, newRegionArr);
			}
		}
		regionReader.close();
		Gff3Reader gr = new Gff3Reader(gffFile);
		while (gr.hasNext()) {
			
			GXF curGff=gr.getNext();
			int gffStart = Integer.parseInt(curGff.getStart());
			int gffEnd = Integer.parseInt(curGff.getEnd());
			int gffMax = gffEnd;
			int gffMin = gffStart;
			// Start and end are swapped into min and max, so a reversed pair such as 200..100 is
			// treated as 100..200.
			if (gffStart>gffEnd) {
				gffMax = gffStart;
				gffMin = gffEnd;
			}
			int gffLen = gffMax-gffMin+1;
			if (idAndRegion.containsKey(curGff.getChrId())) {
				for (RegionInfo curRegion : idAndRegion.get(curGff.getChrId())) {
					// The strand is compared as an exact string, so "+" matches only "+".
					if (curRegion.strand!=null && !curGff.getStrand().equals(curRegion.strand)) continue;// check strand
					int regionStart = curRegion.start;
					int regionEnd = curRegion.end;
					int regionMax = regionEnd;
					int regionMin = regionStart;
					if (regionStart > regionEnd) {
						regionMax = regionStart;
						regionMin = regionEnd;
					} 
					int regionLen = regionMax-regionMin+1;
					// The union span minus one is compared with both lengths plus overlapRegion
					// minus two, so this passes when the two share a base or the gap is shorter
					// than overlapRegion. With the feature at 100..200 (length 101) and the region
					// at 250..300 (length 51), the span is 200 against 150, so it fails at 0 and
					// passes at 5000.
					if ((Math.max(gffMax, regionMax)- Math.min(gffMin, regionMin)) <= (regionLen+gffLen+overlapRegion-2)) {
						// The record's original text is written, not a rebuilt line.
						bw.write(curGff.getOriginalRegord()+"\n");
					}
				}
			}
			
		}
		bw.close();
	}
	
	/**
	 * Holds one parsed region line; a null strand leaves the strand unchecked.
	 */
	private class RegionInfo {
		String strand;
		int start, end;
	}
	

	/**
	 * --regionExtendLen defaults to "0" and becomes overlapRegion. If parsing fails, the error and
	 * the help text go to stderr and nothing runs.
	 */
	public static void main(String[] args) throws IOException {
		ArgsParser ap = new ArgsParser();
		ap.addArgs("--region", "Set input region information, 1-based , formated as 'ChrId\\tStartPos\\tEndPos' or  'ChrId\\tStartPos\\tEndPos\\tStrandFlagSameAssGff3'");
		ap.addArgs("--gff3", "Set input gff3 file");
		ap.addArgs("--out", "Set outpur extracted file");
		ap.addArgs("--regionExtendLen", "Set length extends from the input region", "0");
		
		
		if (ap.parseArgs(args)) {
			
			String regionFile = ap.getValue("--region");
			String gffFile = ap.getValue("--gff3");
			String outFile = ap.getValue("--out");
			String extendLen = ap.getValue("--regionExtendLen");
			ExtractGff3Region egr = new ExtractGff3Region();
			egr.setGffFile(gffFile);
			egr.setOutFile(outFile);
			egr.setRegionInfoFile(regionFile);
			egr.setOverlapRegion(Integer.parseInt(extendLen));
			egr.ExtractGffRegion();
		} else {
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
		}

	}

}
