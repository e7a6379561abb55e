/*
 * Converts the FEATURES blocks of a GenBank flat file into GFF3, one record per location range.
 * process takes blocks from GBFFreader in order. A LOCUS block sets the chromosome id for the
 * features after it. A FEATURES block is walked line by line, buffering each feature's location
 * and qualifiers and writing the feature when the next one starts or the block ends. Only gene,
 * mRNA and CDS features are written, as mRNA, exon and CDS.
 */
package brasalor.bioIO.GBff;

import brasalor.bioIO.GFF.Gff3Writer;
import brasalor.bioIO.GXF.GXF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import sybeLia.ArgsParser;

public class gbff2gff
{

	public static void process(File inGbffFile, File outGffFile) throws FileNotFoundException, IOException
	{
		GBFFreader gbffReader = new GBFFreader(inGbffFile);
		Gff3Writer g3w = new Gff3Writer(outGffFile);
		String curChr = null;
		while(gbffReader.hasNext())
		{
			ArrayList<String> lines = gbffReader.getNext();
			String curTag[] = lines.get(0).split("\\s+",2);
			String curPart = curTag[0];
			if(curPart.startsWith("LOCUS"))
			{
				// For "LOCUS NC_000001 5000 bp ..." the first split leaves "NC_000001 5000 bp
				// ...", and this keeps "NC_000001"; it stays in force until the next LOCUS block.
				curChr = curTag[1].split("\\s+",2)[0];
			}
			if(!curPart.startsWith("FEATURES"))
				continue;
			int maxSize = lines.size();
			String preFeature = null;
			StringBuilder curInfo = new StringBuilder();
			// The loop runs one step past the last line, with curLine null, so the last feature of
			// the block is flushed too.
			for(int i=1;i<=maxSize;i++)
			{
				String curLine = i == maxSize ? null : lines.get(i);
				// A line whose first 10 characters are not all whitespace opens a new feature; it
				// and the end of the block both flush the feature gathered so far. Lines shorter
				// than 10 characters throw.
				if(i == maxSize || !curLine.substring(0, 10).matches("\\s+"))
				{
					// preFeature already holds the renamed type, so this lets through features
					// that were gene, mRNA or CDS in the file and drops all others.
					if(preFeature != null && (preFeature.equals("mRNA") || preFeature.equals("exon") || preFeature.equals("CDS")))
					{
						// The buffer is the location text followed by one "::::/"-prefixed piece
						// per qualifier, so index 0 is the location and each later index is one
						// qualifier.
						String[] allInfo = curInfo.toString().split("::::/");
						String strand;
						if(allInfo[0].contains("complement"))
						{
							strand = "-";
						}
						else
						{
							strand = "+";
						}
						// One map is built per feature and passed to every record made from its
						// ranges.
						LinkedHashMap<String,LinkedHashSet<String>> curAttrArr = new LinkedHashMap<String,LinkedHashSet<String>>();
						for(int curI=1;curI<allInfo.length;curI++)
						{
							String[] attrInfo = allInfo[curI].split("=");
							// Each qualifier was buffered as "::::/" plus "/name=value", so the
							// split leaves a leading "/" that this strips.
							attrInfo[0] = attrInfo[0].replaceFirst("/", "");
							if(attrInfo[0].equals("translation"))
								continue;
							else if(attrInfo[0].equals("locus_tag"))
							{
								// The same locus_tag becomes the ID of the gene-derived mRNA and
								// the Parent of its exons and CDS, which links the three levels in
								// GFF3.
								if(preFeature.equals("mRNA"))
								{
									LinkedHashSet<String> curID = new LinkedHashSet<String>();
									curID.add(attrInfo[1]);
									curAttrArr.put("ID", curID);
								}
								else if(preFeature.equals("exon"))
								{
									LinkedHashSet<String> curID = new LinkedHashSet<String>();
									curID.add(attrInfo[1]);
									curAttrArr.put("Parent", curID);
								}
								else if(preFeature.equals("CDS"))
								{
									LinkedHashSet<String> curID = new LinkedHashSet<String>();
									curID.add(attrInfo[1]);
									curAttrArr.put("Parent", curID);
								}
							}
							else
							{
								LinkedHashSet<String> curAttrValue = new LinkedHashSet<String>();
								// A flag qualifier such as /pseudo has no value.
								curAttrValue.add(attrInfo.length > 1 ? attrInfo[1] : "true");
								curAttrArr.put(attrInfo[0], curAttrValue);
							}
						}
						// Takes the text between the last "(" and the first ")", e.g.
						// "complement(join(1..5,9..20))" gives "1..5,9..20". When the last "(" lies
						// after the first ")", only the range characters are kept.
						int startPos = allInfo[0].lastIndexOf('(');
						int endPos = allInfo[0].indexOf(')');
						if(startPos > endPos)
							allInfo[0] = allInfo[0].replaceAll("[^<>0-9.,]", "");
						else if( startPos!=-1 || endPos!=-1)
							allInfo[0] = allInfo[0].substring(startPos+1, endPos);
						String[] region = allInfo[0].replaceAll("^.*?[(]([<0-9.,]*?)[)].*?$", "$1").split(",");
						// Partial markers are read from the first range's start and the last
						// range's end, whatever the strand.
						if(region[0].contains("<"))
						{
							LinkedHashSet<String> curID = new LinkedHashSet<String>();
							curID.add("Yes");
							curAttrArr.put("FivePartIncomnplete", curID);
							region[0] = region[0].replaceFirst("<", "");
						}
						if(region[region.length-1].contains(">"))
						{
							LinkedHashSet<String> curID = new LinkedHashSet<String>();
							curID.add("Yes");
							curAttrArr.put("ThreePartIncomnplete", curID);
							region[region.length-1] = region[region.length-1].replaceFirst(">", "");
						}
						for(String curRegion: region)
						{
							// A range "1..5" splits into start 1 and end 5; a lone position "7"
							// gives one element, so start and end are both 7 and the feature is
							// flagged ContainGaps.
							String[] regionArr = curRegion.split("\\.\\."); 
							GXF curGxf = new GXF();
							curGxf.setChrId(curChr);
							curGxf.setFeature(preFeature);
							curGxf.setPhase(".");
							curGxf.setScore(".");
							curGxf.setSource("TBtools");
							curGxf.setStrand(strand);
							curGxf.setStart(regionArr[0]);
							if(regionArr.length<2)
							{
								if(curAttrArr.containsKey("ID"))
								{
									System.err.println("[Warning:]\t"+ curAttrArr.get("ID").iterator().next() +" Contain Gap...");
									LinkedHashSet<String> curID = new LinkedHashSet<String>();
									curID.add("Yes");
									curAttrArr.put("ContainGaps", curID);
								}
								else
								{
									System.err.println("[Warning:]\t"+ (curAttrArr.containsKey("Parent") ? curAttrArr.get("Parent").iterator().next() : preFeature) +" Contain Gap...");
									LinkedHashSet<String> curID = new LinkedHashSet<String>();
									curID.add("Yes");
									curAttrArr.put("ContainGaps", curID);
								}
								curGxf.setEnd(regionArr[0]);
							}
							else
							{
								curGxf.setEnd(regionArr[1]);
							}
							curGxf.setAttributes(curAttrArr);

							g3w.writeOneGff3Record(curGxf);
						}
					}
					curInfo.delete(0, curInfo.length());
					// The end of the block only flushes.
					if(i != maxSize)
					{
						curLine = curLine.trim();
						String info[] = curLine.split("\\s+",2);
						// mRNA is renamed before gene so that a gene becomes mRNA and not exon;
						// with the two checks swapped, every gene would end up as exon.
						if(info[0].equals("mRNA"))
							info[0] = "exon";
						if(info[0].equals("gene"))
							info[0] = "mRNA";
						preFeature = info[0];
						// A key line with no location after the key has no info[1] and throws
						// here.
						curInfo.append(info[1]);
					}
				}
				else
				{
					curLine = curLine.trim();
					if(curLine.startsWith("/"))
						curLine = "::::/"+curLine;
					else if(curInfo.indexOf("::::/") != -1)
						curLine = " "+curLine;
					// Wrapped location lines are joined without spaces; wrapped qualifier values
					// are joined with one space.
					curInfo.append(curLine);
				}
			}
		}
		g3w.close();
	}

	/**
	 * Reads --inGBff and --outGff and runs process; if parsing fails, the error and help text go
	 * to standard error and no file is converted.
	 */
	public static void main(String[] args) throws IOException
	{
		ArgsParser ap = new ArgsParser();
		ap.addArgs("--inGBff", "Set input .gbff file, which might be downloan from NCBI");
		ap.addArgs("--outGff", "Set output .gff file, which is a common gene-annotated format");
		if (ap.parseArgs(args))
		{
			String inGBff = ap.getValue("--inGBff");
			String outGff = ap.getValue("--outGff");
			process(new File(inGBff), new File(outGff));

		} 
		else
		{
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
		}
	}
}
