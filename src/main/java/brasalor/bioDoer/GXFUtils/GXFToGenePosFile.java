/*
 * Reads the annotation file twice. The first pass collects the union of attribute keys over mRNA
 * and transcript records, so every output row can list the same keys in the same order. The second
 * pass tracks the largest coordinate seen per chromosome over records of every feature. It writes
 * one row per mRNA or transcript record: chromosome, ID, start, end and strand, followed by
 * key/value pairs. GTF input is converted to GFF-style attributes in both passes so that the two
 * passes see the same keys. The chromosome lengths are written only after the row file is closed.
 */
package brasalor.bioDoer.GXFUtils;

import brasalor.bioIO.GXF.AttrParser.GXFconverter;
import brasalor.bioIO.GXF.GXF;
import brasalor.bioIO.GXF.GXFReader;
import brasalor.bioIO.GXF.GussorOfGtfAndGff;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sybeLia.ArgsParser;

public class GXFToGenePosFile {
	public static void parse (File inGXFfile, File chrLenFile, File outGenePosFile) throws IOException
	{
		// Both writers are opened before reading, so both output files are created or truncated
		// even if parsing later fails.
		BufferedWriter chrLenBw   = new BufferedWriter(new FileWriter(chrLenFile));
		BufferedWriter genePosBw  = new BufferedWriter(new FileWriter(outGenePosFile));
	    // Insertion-ordered, so chromosome lengths are written in order of first appearance.
	    LinkedHashMap<String, Integer>  chrLen  = new LinkedHashMap<String, Integer> ();
	    // First-seen order here becomes the fixed column order of the key/value pairs in every
	    // row.
	    LinkedHashSet<String> attrList = new LinkedHashSet<String>();
		
		
		GXFReader gxfReader  = new GXFReader(inGXFfile);
		GussorOfGtfAndGff.FileType curGXFtype  = gxfReader.getGffOrGtf();
		boolean isGtf = false;
		GXFconverter gxfConvert = null;
		// matches() requires the whole feature to be mRNA or transcript, case-insensitively; for
		// example, "mRNA_TE" is rejected.
		Pattern mRNAFlag = Pattern.compile("(?:mRNA)|(?:transcript)", Pattern.CASE_INSENSITIVE);
		if (curGXFtype == GussorOfGtfAndGff.FileType.GTF) {
			isGtf = true;
			gxfConvert = new GXFconverter();
		}
		while (gxfReader.hasNext()) {
			GXF curGxf = gxfReader.getNext();
			Matcher match  = mRNAFlag.matcher(curGxf.getFeature());
			if(!match.matches()){
				continue;
			}
			if (isGtf) {
				gxfConvert.gtf2gff(curGxf);
			}
			LinkedHashMap<String, LinkedHashSet<String>> curAttr = curGxf.getAttributes();
			for(String curKey : curAttr.keySet()) {
				attrList.add(curKey);
			}
		}
		gxfReader.close();
		
		
		// A fresh reader is needed because the first one was consumed and closed.
		GXFReader gxfReader1  = new GXFReader(inGXFfile);
		GussorOfGtfAndGff.FileType curGXFtype1  = gxfReader1.getGffOrGtf();
		boolean isGtf1 = false;
		GXFconverter gxfConvert1 = null;
		Pattern mRNAFlag1 = Pattern.compile("(?:mRNA)|(?:transcript)", Pattern.CASE_INSENSITIVE);
		if (curGXFtype1 == GussorOfGtfAndGff.FileType.GTF) {
			isGtf1 = true;
			gxfConvert1 = new GXFconverter();
		}
		while (gxfReader1.hasNext()) {
			GXF curGxf = gxfReader1.getNext();
			
			String curChr = curGxf.getChrId();
			int startPos = Integer.parseInt(curGxf.getStart());
			int endPos = Integer.parseInt(curGxf.getEnd());
			// Runs for every record before the feature filter; for example, records 1-500 and then
			// 300-900 on one chromosome leave 900.
			if(chrLen.containsKey(curChr)){
				int curLen = chrLen.get(curChr);
				if(curLen < startPos){
					chrLen.put(curChr, startPos);
				}
				if (curLen < endPos) {
					chrLen.put(curChr, endPos);
				}
			}else{
				if (startPos < endPos) {
					chrLen.put(curChr, endPos);
				}
				else {
					chrLen.put(curChr, startPos);
				}
			}
			Matcher match  = mRNAFlag1.matcher(curGxf.getFeature());
			if(!match.matches()){
				continue;
			}
			if (isGtf1) {
				gxfConvert1.gtf2gff(curGxf);
			}
			// After conversion the record must carry an ID attribute; its first value names the
			// row.
			String geneID = curGxf.getAttributes().get("ID").iterator().next();
			StringBuilder printSB = new StringBuilder();
			printSB.append(curChr).append("\t").append(geneID).append("\t").append(startPos).append("\t").
					append(endPos).append("\t").append(curGxf.getStrand());
			LinkedHashMap<String, LinkedHashSet<String>> curAttr = curGxf.getAttributes();
			for(String curKey : attrList){
				if(curAttr.containsKey(curKey)){
					LinkedHashSet<String> curValues = curAttr.get(curKey);
					StringBuilder curValueString = new StringBuilder();
					for(String curValue : curValues) {
						// Multiple values are joined by ";;;" and the trailing separator is cut
						// off, so {a, b} becomes "a;;;b".
						curValueString.append(curValue).append(";;;");
					}
					printSB.append("\t").append(curKey).append("\t").append(curValueString.delete(curValueString.length()-3, curValueString.length()));
				}else{
					// A missing key still gets a column pair so rows line up, with the value built
					// from the ID, for example "tx1-NA".
					printSB.append("\t").append(curKey).append("\t").append(geneID).append("-NA");
				}
			}
			genePosBw.write(printSB.toString());
			genePosBw.newLine();
		}
		gxfReader1.close();
		genePosBw.close();
		for(String curChr : chrLen.keySet()){
			chrLenBw.write(curChr + "\t" + chrLen.get(curChr));
			chrLenBw.newLine();
		}
		chrLenBw.close();
	}
	
	
	public static void main (String[] args) throws IOException
	{

		ArgsParser ap = new ArgsParser();
		ap.addArgs("--inGXF", "Set input GFF3/GTF File");
		ap.addArgs("--outGenePos", "Set output Gene Position File");
		ap.addArgs("--outChrLen", "Set output Chromosome Length Info File");
		if (ap.parseArgs(args)) 
		{
			/*If all needed args are well set, then execute the task */
			File inGXF  = new File(ap.getValue("--inGXF"));
			File outGenePos  = new File(ap.getValue("--outGenePos"));
			File outChrLen  = new File(ap.getValue("--outChrLen"));
			// parse takes the chromosome-length file before the row file, the reverse of the
			// option order.
			GXFToGenePosFile.parse(inGXF, outChrLen, outGenePos);
		}
		else 
		{
			/*If not, print the error information and the help information*/
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
		}
	}
}
