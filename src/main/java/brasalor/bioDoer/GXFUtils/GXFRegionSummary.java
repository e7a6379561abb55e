/*
 * Loads a tab-separated region file into per-chromosome lists, then runs the inherited hierarchy
 * walk so that each annotation record overlapping a region is written out together with all its
 * descendants. Strands must match unless ignoreStrand is set. process must fill chr2Region before
 * calling super.process, because condition reads it for every visited record. condition stores the
 * matched region in curRegion and doSomething files the record under it. Descendants are handed
 * over without a new condition call, so they inherit their ancestor's region. After the walk, each
 * region that gathered records with a Parent attribute is printed to standard error with those
 * records.
 */
package brasalor.bioDoer.GXFUtils;

import brasalor.bioIO.GXF.GXF;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import sybeLia.ArgsParser;

public class GXFRegionSummary extends GXFproto{
	
	public File getRegionFile() {
		return regionFile;
	}

	public void setRegionFile(File regionFile) {
		this.regionFile = regionFile;
	}
	
	public boolean isIgnoreStrand() {
		return ignoreStrand;
	}


	public void setIgnoreStrand(boolean ignoreStrand) {
		this.ignoreStrand = ignoreStrand;
	}


	public int getRegionExtendLen() {
		return regionExtendLen;
	}


	public void setRegionExtendLen(int regionExtendLen) {
		this.regionExtendLen = regionExtendLen;
	}


	/**
	 * Added to both ends of every region at load time; for example, 100-200 with an extension of
	 * 50 becomes 50-250.
	 */
	private int regionExtendLen = 0;
	private boolean ignoreStrand = false;
	private File regionFile;
	/**
	 * Keyed by the first column of the region file; rebuilt on each process call.
	 */
	private HashMap<String, ArrayList<Region>> chr2Region;
	
	@Override
	public void process() throws IOException 
	{
		chr2Region = new HashMap<>();
		BufferedReader br = new BufferedReader(new FileReader(regionFile), 5242880);
		String inLine;
		while ((inLine = br.readLine()) != null) 
		{
			// A limit of 5 keeps everything after the fourth tab in one field; a line with fewer
			// than four fields throws here or on the next lines.
			String curInfo[] = inLine.split("\t", 5);
			String chr = curInfo[0];
			String strand = curInfo[1];
			int start = Integer.parseInt(curInfo[2]);
			int end = Integer.parseInt(curInfo[3]);
			Region newRegion = new Region();
			newRegion.chr = chr;
			newRegion.strand = strand;
			// Reversed coordinates are swapped, so a line giving 300 then 100 is stored as 100-300
			// before the extension is applied.
			if (start > end) {
				newRegion.start = end;
				newRegion.end = start;
			}
			else {
				newRegion.start = start;
				newRegion.end = end;
			}
			newRegion.start = newRegion.start - regionExtendLen;
			newRegion.end = newRegion.end + regionExtendLen;
			newRegion.originalRecord = inLine;
			if (chr2Region.containsKey(chr)) {
				chr2Region.get(chr).add(newRegion);
			}
			else {
				ArrayList<Region> newRegionArr = new ArrayList<>();
				newRegionArr.add(newRegion);
				chr2Region.put(chr, newRegionArr);
			}
						
		}
		br.close();
		// Must run after the region map is filled, since condition reads it for every visited
		// record.
		super.process();
		// HashMap order, so regions are not printed in file order; regions whose records all
		// lacked a Parent attribute, or that matched nothing, are not printed at all.
		for (Region curRegion:region2GxfRecord.keySet()) {
			System.err.println("Region\t" + curRegion.originalRecord);
			HashMap<String, ArrayList<GXF>> regionGroupArr = region2GxfRecord.get(curRegion);
			for (String curTran:regionGroupArr.keySet()) {
				for (GXF curGxf:regionGroupArr.get(curTran)) {
					System.err.println(curGxf.getOriginalRegord());
				}
			}
		}
	}
	
	/**
	 * Region to first Parent value to records in visit order; Region keeps Object identity
	 * equality, so two identical region lines stay separate keys.
	 */
	HashMap<Region, HashMap<String, ArrayList<GXF>>> region2GxfRecord = new HashMap<>();
	/**
	 * Last region matched by condition; doSomething reads it, and records passed down without a
	 * condition call reuse it.
	 */
	Region curRegion = null;

	@Override 
	protected boolean condition(GXF gxf) throws IOException {
		String curChr = gxf.getChrId();
		String curStrand = gxf.getStrand();
		int curStart = Integer.parseInt(gxf.getStart());
		int curEnd = Integer.parseInt(gxf.getEnd());
		// These features never start a match, though they are still written when they descend from
		// a matching record.
		if (gxf.getFeature().equals("chromosome") || gxf.getFeature().equals("polypeptide")) {
			return false;
		}
		if (chr2Region.containsKey(curChr)) {
			ArrayList<Region> curRegionArr = chr2Region.get(curChr);
			// The first overlapping region in file order wins; a record overlapping several
			// regions is filed under that one only.
			for (Region curRegion : curRegionArr) {
				if (ignoreStrand || curRegion.strand.equals(curStrand)) {
					int regionStart = curRegion.start;
					int regionEnd = curRegion.end;
					int gxfStart, gxfend;
					if (curStart > curEnd) {
						gxfStart = curEnd;
						gxfend = curStart;
					}
					else {
						gxfend = curEnd;
						gxfStart = curStart;
					}
					// Closed-interval overlap test: region 100-200 and record 200-300 overlap,
					// because 200 >= 200 and 100 <= 300.
					if (regionEnd >= gxfStart && regionStart <= gxfend) {
						this.curRegion = curRegion;
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override 
	protected void doSomething(GXF gxf) throws IOException {
		// Every record handed over is written, including those that have no Parent and are not
		// grouped below.
		gw.write(gxf.getOriginalRegord() + "\n");
		if (!gxf.getAttributes().containsKey("Parent")) {
			return;
		}
		
		if (region2GxfRecord.containsKey(curRegion)) {
			HashMap<String, ArrayList<GXF>> regionGroupArr = region2GxfRecord.get(curRegion);
			// Only the first Parent value is used as the group key.
			String parentName = gxf.getAttributes().get("Parent").iterator().next();
			if (regionGroupArr.containsKey(parentName)) {
				regionGroupArr.get(parentName).add(gxf);
			}
			else {
				ArrayList<GXF> newGxfArr = new ArrayList<>();
				newGxfArr.add(gxf);
				regionGroupArr.put(parentName, newGxfArr);
			}
		}
		else {
			HashMap<String, ArrayList<GXF>> regionGroupArr = new HashMap<>();
			String parentName = gxf.getAttributes().get("Parent").iterator().next();
			if (regionGroupArr.containsKey(parentName)) {
				regionGroupArr.get(parentName).add(gxf);
			}
			else {
				ArrayList<GXF> newGxfArr = new ArrayList<>();
				newGxfArr.add(gxf);
				regionGroupArr.put(parentName, newGxfArr);
			}
			region2GxfRecord.put(curRegion, regionGroupArr);
		}
		
	}

	/**
	 * Holds start <= end after the swap and the extension; originalRecord is the untouched input
	 * line.
	 */
	private class Region{
		String chr;
		int start;
		int end;
		String strand;
		String originalRecord;
	}
	
	
	public static void main(String[] args) throws IOException 
	{
		ArgsParser ap = new ArgsParser();
		ap.addArgs("--inGxf", "Set input Gff3/Gtf file");
		ap.addArgs("--regionFile", "Set input region file, formatted as 'chr\\tstrand\\tstart\\tend\\tother info....'");
		ap.addArgs("--outGxf", "Set output Gff3/Gtf file");
		ap.addArgs("--ignoreStrand", "Whether to ignore the strand info or not?[true|false]", "false");
		ap.addArgs("--extendLen", "How long to extend the region range", "0");
		if (ap.parseArgs(args)) 
		{
			/*If all needed args are well set, then execute the task */
			File inGxf     	= new File(ap.getValue("--inGxf"));
			File inRegionFile   = new File(ap.getValue("--regionFile"));
			File outGxf   	= new File(ap.getValue("--outGxf"));
			int extendLen = Integer.parseInt(ap.getValue("--extendLen"));
			boolean ignoreStrand;
			// Only the exact lowercase string "true" enables strand-free matching.
			if (ap.getValue("--ignoreStrand").equals("true")) 
			{
				ignoreStrand = true;
			}
			else 
			{
				ignoreStrand = false;
			}
			GXFRegionSummary gf = new GXFRegionSummary();
			gf.setInGXF(inGxf);
			gf.setRegionFile(inRegionFile);
			gf.setRegionExtendLen(extendLen);
			gf.setIgnoreStrand(ignoreStrand);
			gf.setOutGXF(outGxf);
			gf.process();
		}
		else 
		{
			/*If not, print the error information and the help information*/
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
		}

	}

}
