/*
 * Builds per-transcript structures from a GFF3 or GTF annotation. process calls
 * parseMRNAStructure, which reads the records once, converting GTF records to GFF attributes. It
 * stores each record under a unique name in name2Record and groups exon, CDS and UTR names by
 * their first Parent value. When the file has CDS but no UTR, it adds UTR records through addUTR,
 * then builds one mRNAStructure per parent that has CDS or exon children. All maps are instance
 * state that is never cleared, so repeated process calls on one object add to the same maps.
 */
package brasalor.bioDoer.MEME.GeneStructure;

import brasalor.bioIO.GXF.AttrParser.GXFconverter;
import brasalor.bioIO.GXF.GXF;
import brasalor.bioIO.GXF.GXFReader;
import brasalor.bioIO.GXF.GussorOfGtfAndGff;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.regex.Pattern;

/***
 * Parse a GFF or GTF file to get the gene structure.
 * GTF records are converted to GFF form before parsing.
 */

public class GetGeneStructureFromGxf {
	
	private File inGxf;


	public File getInGxf() {
		return inGxf;
	}

	public void setInGxf(File inGxf) {
		this.inGxf = inGxf;
	}

	/**
	 * Types are tested with find(), so any feature containing the word matches, in any case:
	 * "pseudogene" counts as gene and "five_prime_UTR" as UTR.
	 */
	Pattern geneFlag = Pattern.compile("gene", Pattern.CASE_INSENSITIVE);
	Pattern mRNAFlag = Pattern.compile("(?:mRNA)|(?:transcript)",
			Pattern.CASE_INSENSITIVE);
	Pattern exonFlag = Pattern.compile("exon", Pattern.CASE_INSENSITIVE);
	Pattern cdsFlag = Pattern.compile("CDS", Pattern.CASE_INSENSITIVE);
	Pattern utrFlag = Pattern.compile("UTR", Pattern.CASE_INSENSITIVE);

	/**
	 * Result of process, keyed by the parent name shared by the CDS or exon records.
	 */
	private LinkedHashMap<String, mRNAStructure> mRNAStructureMap = new LinkedHashMap<String, mRNAStructure>();
	LinkedHashSet<String> geneNames = new LinkedHashSet<String>();

	// key: gene name; value: name of its mRNAs
	LinkedHashMap<String, ArrayList<String>> gene2mRNAs = new LinkedHashMap<String, ArrayList<String>>();
	// key: mRNA name; value: name of its exons
	LinkedHashMap<String, ArrayList<String>> mRNA2exons = new LinkedHashMap<String, ArrayList<String>>();
	// key: mRNA name; value: name of its CDSs
	LinkedHashMap<String, ArrayList<String>> mRNA2cds = new LinkedHashMap<String, ArrayList<String>>();

	// key: mRNA name; value: name of its UTRs
	LinkedHashMap<String, ArrayList<String>> mRNA2utrs = new LinkedHashMap<String, ArrayList<String>>();

	// key: record name; value: record
	HashMap<String, GXF> name2Record = new HashMap<String, GXF>();

	/**
	 * inGxf must be set first; the same map instance is returned on each call.
	 */
	public LinkedHashMap<String, mRNAStructure> process() throws Exception {

		parseMRNAStructure();

		return mRNAStructureMap;
	}

	/**
	 * Instance-wide, so at most one skip warning is printed per object, across all calls.
	 */
	boolean ignoreMoreWarning = false;
	
	/**
	 * Returns the first Parent values of exon or CDS records, read in file order. Records without
	 * attributes or without Parent are passed over. Reading stops once the set holds more than 10
	 * distinct IDs, so it returns at most 11.
	 */
	public static HashSet<String> sampleValidIDs(File inGxf) throws IOException{

		HashSet<String> validIds = new HashSet<String>();
		GXFReader gffReader = new GXFReader(inGxf);
		GussorOfGtfAndGff.FileType curFileType=gffReader.getGffOrGtf();
		GXFconverter gxfConverter = new GXFconverter();
		Pattern exonFlag = Pattern.compile("exon", Pattern.CASE_INSENSITIVE);
		Pattern cdsFlag = Pattern.compile("CDS", Pattern.CASE_INSENSITIVE);
		while (gffReader.hasNext()) {
			GXF curGxf = gffReader.getNext();
			
			// GTF records are converted first so that they carry the Parent attribute tested
			// below.
			if(curFileType==GussorOfGtfAndGff.FileType.GTF){
				gxfConverter.gtf2gff(curGxf);
			}
			
			String type = curGxf.getFeature();
			String parent = null;
			if (curGxf.getAttributes() == null || !curGxf.getAttributes().containsKey("Parent")) {
				continue;
			}
			parent = curGxf.getAttributes().get("Parent")
					.iterator().next();

			if (exonFlag.matcher(type).find()) {
				validIds.add(parent);
			} else if (cdsFlag.matcher(type).find()) {
				validIds.add(parent);
			}
			
			if(validIds.size()>10)
				break;
			
		}
		
		gffReader.close();
		
		return validIds;
		
	}

	/**
	 * Fills the grouping maps from the file, adds UTRs when needed, then builds mRNAStructureMap.
	 */
	private void parseMRNAStructure() throws IOException, Exception {
		boolean isGeneFlag = false;
		boolean ismRNAFlag = false;
		boolean isCDSFlag = false;
		boolean isExonFlag = false;
		boolean isUTRFlag = false;

		// One counter serves all duplicates: a second "a" becomes "aDuplicate1", and a later
		// duplicate "b" becomes "bDuplicate2".
		int duplicateIdCounts = 1;
		int unknowNameCounts = 0;
		
		

		GXFReader gffReader = new GXFReader(inGxf);
		
		GussorOfGtfAndGff.FileType curFileType=gffReader.getGffOrGtf();
		GXFconverter gxfConverter = new GXFconverter();
		
		while (gffReader.hasNext()) {
			GXF curGxf = gffReader.getNext();
			
			if(curFileType==GussorOfGtfAndGff.FileType.GTF){
				gxfConverter.gtf2gff(curGxf);
			}
			
			
			
			
			String type = curGxf.getFeature();
			// Records without attributes are skipped entirely and never registered.
			if(curGxf.getAttributes()==null){
				if(!ignoreMoreWarning){
					System.err.println("Warning:[" + curGxf.getOriginalRegord()
							+ " ]is Not a typical GFF3 record.Skipping...");
					System.err.println("Will not repoet more warning....");
					ignoreMoreWarning = true;
				}
				
				continue;
			}

			// Only the first value of a multi-valued ID or Parent attribute is used.
			String name = null;
			if (curGxf.getAttributes().containsKey("ID")) {
				name = curGxf.getAttributes().get("ID")
						.iterator().next();
			}
			
			String parent = null;
			if (curGxf.getAttributes().containsKey("Parent")) {
				parent = curGxf.getAttributes().get("Parent")
						.iterator().next();
			}

			// Records without an ID get generated names: UnDefinedName0, UnDefinedName1, and so
			// on.
			if (name == null) {
				name = "UnDefinedName" + unknowNameCounts++;
			}

			// A renamed duplicate leaves the first record under the plain ID, so children that
			// name this ID as Parent resolve to the first record.
			if (name2Record.containsKey(name)) {
				name += "Duplicate" + duplicateIdCounts++;
			}

			name2Record.put(name, curGxf);

			if (geneFlag.matcher(type).find()) {
				isGeneFlag = true;
			} else if (mRNAFlag.matcher(type).find()) {
				ismRNAFlag = true;
			} else if (parent==null ) {
				if(!ignoreMoreWarning){
					System.err.println("Warning:[" + curGxf.getOriginalRegord()
							+ " ]is Not a typical GFF3 record.Skipping...");
					System.err.println("Will not repoet more warning....");
					ignoreMoreWarning = true;
				}
			} 

			// The exon test runs regardless of the gene or mRNA match above; among exon, CDS and
			// UTR, the first match in that order decides the group.
			if (exonFlag.matcher(type).find()) {
				if (mRNA2exons.containsKey(parent)) {
					mRNA2exons.get(parent).add(name);
				} else {
					ArrayList<String> exonArr = new ArrayList<String>();
					exonArr.add(name);
					mRNA2exons.put(parent, exonArr);
				}
				isExonFlag = true;
			} else if (cdsFlag.matcher(type).find()) {
				if (mRNA2cds.containsKey(parent)) {
					mRNA2cds.get(parent).add(name);
				} else {
					ArrayList<String> cdsArr = new ArrayList<String>();
					cdsArr.add(name);
					mRNA2cds.put(parent, cdsArr);
				}
				isCDSFlag = true;
			} else if (utrFlag.matcher(type).find()) {
				if (mRNA2utrs.containsKey(parent)) {
					mRNA2utrs.get(parent).add(name);
				} else {
					ArrayList<String> utrArr = new ArrayList<String>();
					utrArr.add(name);
					mRNA2utrs.put(parent, utrArr);
				}
				isUTRFlag = true;
			}

		}

		// First matching case wins: with neither CDS nor exon it throws; with CDS and UTR it keeps
		// the given UTRs. With CDS and mRNA but no UTR it derives UTRs from mRNA bounds, which
		// takes precedence over the exon-based case below.
		if (!isCDSFlag && !isExonFlag) {
			throw new Exception(
					"Error: input genome annotation file do not contain CDS or exon information");
		} else if (isCDSFlag && isUTRFlag) {
			System.err.println("Both CDS and UTR exit...");
		} else if (!isUTRFlag && isCDSFlag && ismRNAFlag) {
			System.err.println("Both CDS and mRNA exit...\nNow Fixed UTR Region");

			// Now Identify UTR for record that only have CDS and mRNA
			for (String curMrnaName : mRNA2cds.keySet()) {
				ArrayList<String> cdsNameArr = mRNA2cds.get(curMrnaName);
				// The CDS span is the minimum start and maximum end over all CDS of this mRNA,
				// with reversed coordinates swapped first.
				int maxEndCDSPos = Integer.MIN_VALUE;
				int minStarCDSPos = Integer.MAX_VALUE;
				for (String curCDSId : cdsNameArr) {
					GXF curCDSGff3 = name2Record
							.get(curCDSId);

					int startCDSPos = Integer.parseInt(curCDSGff3.getStart());
					int endCDSPos = Integer.parseInt(curCDSGff3.getEnd());
					if (startCDSPos > endCDSPos) {
						int tmpPos = startCDSPos;
						startCDSPos = endCDSPos;
						endCDSPos = tmpPos;
					}
					if (minStarCDSPos > startCDSPos) {
						minStarCDSPos = startCDSPos;
					}
					if (maxEndCDSPos < endCDSPos) {
						maxEndCDSPos = endCDSPos;
					}
				}

				// The mRNA record is found by the parent name under which its CDS were grouped.
				GXF curMRNAgff = name2Record
						.get(curMrnaName);

				int mRNAStart = Integer.parseInt(curMRNAgff.getStart());
				int mRNAEnd = Integer.parseInt(curMRNAgff.getEnd());
				if (mRNAStart > mRNAEnd) {
					int tmpPos = mRNAEnd;
					mRNAEnd = mRNAStart;
					mRNAStart = tmpPos;
				}

				// Example: mRNA 100–900 with CDS span 200–700 gives UTRs 100–200 and 700–900; each
				// UTR shares its boundary coordinate with the CDS span.
				if (mRNAStart < minStarCDSPos) {
					int startUTRPos = mRNAStart;
					int endUTRPos = minStarCDSPos;
					// "ID" is used because the mRNA record's own ID is the parent name for the new
					// UTR.
					addUTR(curMRNAgff, "ID", startUTRPos, endUTRPos);
				}
				if (mRNAEnd > maxEndCDSPos) {
					int startUTRPos = maxEndCDSPos;
					int endUTRPos = mRNAEnd;
					addUTR(curMRNAgff, "ID", startUTRPos, endUTRPos);
				}

			}

		} else if (!isUTRFlag && isCDSFlag && isExonFlag) {
			System.err.println("Both CDS and Exon exit...\nNow Fixed UTR Region");

			for (String curMrnaName : mRNA2cds.keySet()) {
				ArrayList<String> exonNameArr = mRNA2exons.get(curMrnaName);
				// mRNAs with CDS but no exons get no UTRs in this case.
				if (exonNameArr == null) {
					continue;
				}
				ArrayList<String> cdsNameArr = mRNA2cds.get(curMrnaName);
				int maxEndCDSPos = Integer.MIN_VALUE;
				int minStarCDSPos = Integer.MAX_VALUE;
				for (String curCDSId : cdsNameArr) {
					GXF curCDSGff3 = name2Record
							.get(curCDSId);

					int startCDSPos = Integer.parseInt(curCDSGff3.getStart());
					int endCDSPos = Integer.parseInt(curCDSGff3.getEnd());
					if (startCDSPos > endCDSPos) {
						int tmpPos = startCDSPos;
						startCDSPos = endCDSPos;
						endCDSPos = tmpPos;
					}
					if (minStarCDSPos > startCDSPos) {
						minStarCDSPos = startCDSPos;
					}
					if (maxEndCDSPos < endCDSPos) {
						maxEndCDSPos = endCDSPos;
					}
				}

				for (String curExonId : exonNameArr) {
					GXF curExonGff3 = name2Record
							.get(curExonId);

					int startEXONPos = Integer.parseInt(curExonGff3.getStart());
					int endEXONPos = Integer.parseInt(curExonGff3.getEnd());
					if (startEXONPos > endEXONPos) {
						int tmpPos = startEXONPos;
						startEXONPos = endEXONPos;
						endEXONPos = tmpPos;
					}
					// An exon that lies wholly outside the CDS span becomes one UTR covering the
					// whole exon.
					if (startEXONPos > maxEndCDSPos
							|| endEXONPos < minStarCDSPos) {
						int startUTRPos = startEXONPos;
						int endUTRPos = endEXONPos;

						// "Parent" is used because the exon's parent is the mRNA that the UTR
						// belongs to.
						addUTR(curExonGff3, "Parent", startUTRPos, endUTRPos);

					}
					// When the CDS start falls strictly inside the exon, the UTR runs from the
					// exon start to the CDS start. Example: exon 100–300 with CDS span 250–800
					// gives a UTR at 100–250. An exon that starts exactly at the CDS start gets
					// none, because the comparison is strict.
					if (minStarCDSPos > startEXONPos
							&& minStarCDSPos < endEXONPos) {
						int startUTRPos = startEXONPos;
						int endUTRPos = minStarCDSPos;

						addUTR(curExonGff3, "Parent", startUTRPos, endUTRPos);

					}
					// An exon that holds both CDS ends yields two UTRs, one from this test and one
					// from the test above.
					if (maxEndCDSPos > startEXONPos
							&& maxEndCDSPos < endEXONPos) {
						int startUTRPos = maxEndCDSPos;
						int endUTRPos = endEXONPos;

						addUTR(curExonGff3, "Parent", startUTRPos, endUTRPos);

					}

				}

			}

		}

		// Now Collect the Information
		HashSet<String> finalCodingAndNonCodingNameSet = new HashSet<String>();
		// Union of the parents that have CDS or exons; a parent with CDS is built from its CDS and
		// UTRs, otherwise from its exons. Order follows the HashSet, not the file.
		finalCodingAndNonCodingNameSet.addAll(mRNA2cds.keySet());
		finalCodingAndNonCodingNameSet.addAll(mRNA2exons.keySet());
		for (String mRNAName : finalCodingAndNonCodingNameSet) {
			if (mRNA2cds.containsKey(mRNAName)) {

				// The strand is taken from the last CDS record read for this mRNA.
				String strand = null;

				int mRNAStrartPos = Integer.MAX_VALUE;
				int mRNAEndPos = Integer.MIN_VALUE;
				mRNAStructure newS = new mRNAStructure();
				newS.setmRNAName(mRNAName);
				ArrayList<PosRange> cdsRangeArr = new ArrayList<PosRange>();
				ArrayList<String> curCDSArr = mRNA2cds.get(mRNAName);
				for (String curCDSName : curCDSArr) {
					GXF curCDSgff3 = name2Record
							.get(curCDSName);
					strand = curCDSgff3.getStrand();
					PosRange newPr = new PosRange();
					int startPos = Integer.parseInt(curCDSgff3.getStart());
					int endPos = Integer.parseInt(curCDSgff3.getEnd());
					String phase = curCDSgff3.getPhase();

					if (startPos > endPos) {
						int tmpPos = startPos;
						startPos = endPos;
						endPos = tmpPos;
					}
					newPr.startPos = startPos;
					newPr.endPos = endPos;
					newPr.setPhase(phase);
					newPr.setChrName(curCDSgff3.getChrId());
					cdsRangeArr.add(newPr);
					// The mRNA range is the minimum and maximum over its CDS and UTR records, not
					// the coordinates of the mRNA record itself.
					if (mRNAStrartPos > startPos) {
						mRNAStrartPos = startPos;
					}
					if (mRNAEndPos < endPos) {
						mRNAEndPos = endPos;
					}
				}
				newS.setCdsRangeArr(cdsRangeArr);
				// The UTR list is set only when UTRs exist, given or made by addUTR.
				if (mRNA2utrs.containsKey(mRNAName)) {
					ArrayList<String> curUTRArr = mRNA2utrs.get(mRNAName);
					ArrayList<PosRange> utlRangeArr = new ArrayList<PosRange>();
					for (String curUTRName : curUTRArr) {
						GXF curUTRgff3 = name2Record
								.get(curUTRName);
						PosRange newPr = new PosRange();
						int startPos = Integer.parseInt(curUTRgff3.getStart());
						int endPos = Integer.parseInt(curUTRgff3.getEnd());

						if (startPos > endPos) {
							int tmpPos = startPos;
							startPos = endPos;
							endPos = tmpPos;
						}
						newPr.startPos = startPos;
						newPr.endPos = endPos;
						newPr.phase = curUTRgff3.getPhase();
						newPr.setChrName(curUTRgff3.getChrId());
						utlRangeArr.add(newPr);

						if (mRNAStrartPos > startPos) {
							mRNAStrartPos = startPos;
						}
						if (mRNAEndPos < endPos) {
							mRNAEndPos = endPos;
						}

					}
					newS.setUtlRangeArr(utlRangeArr);
				}
				PosRange mRNAPs = new PosRange();

				mRNAPs.startPos = mRNAStrartPos;
				mRNAPs.endPos = mRNAEndPos;

				newS.setmRNARange(mRNAPs);
				newS.setStrand(strand);
				mRNAStructureMap.put(mRNAName, newS);

			} else if (mRNA2exons.containsKey(mRNAName)) {
				String strand = null;

				// Exon-only parents get their range from their exon coordinates alone.
				int mRNAStrartPos = Integer.MAX_VALUE;
				int mRNAEndPos = Integer.MIN_VALUE;
				mRNAStructure newS = new mRNAStructure();
				newS.setmRNAName(mRNAName);
				ArrayList<PosRange> exonRangeArr = new ArrayList<PosRange>();
				ArrayList<String> curExonArr = mRNA2exons.get(mRNAName);
				for (String curExonName : curExonArr) {
					GXF curExonGff3 = name2Record
							.get(curExonName);
					strand = curExonGff3.getStrand();
					PosRange newPr = new PosRange();
					int startPos = Integer.parseInt(curExonGff3.getStart());
					int endPos = Integer.parseInt(curExonGff3.getEnd());

					if (startPos > endPos) {
						int tmpPos = startPos;
						startPos = endPos;
						endPos = tmpPos;
					}
					newPr.startPos = startPos;
					newPr.endPos = endPos;
					newPr.phase = curExonGff3.getPhase();
					newPr.setChrName(curExonGff3.getChrId());
					exonRangeArr.add(newPr);
					if (mRNAStrartPos > startPos) {
						mRNAStrartPos = startPos;
					}
					if (mRNAEndPos < endPos) {
						mRNAEndPos = endPos;
					}
				}
				newS.setExonRangeArr(exonRangeArr);
				PosRange mRNAPs = new PosRange();

				mRNAPs.startPos = mRNAStrartPos;
				mRNAPs.endPos = mRNAEndPos;

				newS.setmRNARange(mRNAPs);
				newS.setStrand(strand);
				mRNAStructureMap.put(mRNAName, newS);
			} else {
				System.err.println("Input File is Not a Typical GFF3 Collection DataSet\nIt do not cantain flag like 'CDS' or 'EXON'");
			}
		}

	}

	/**
	 * Shared across all generated UTRs, so IDs are numbered globally: "m1.utr.1", "m1.utr.2", then
	 * "m2.utr.3".
	 */
	int addUTRregionCount = 1;

	/**
	 * Makes a UTR record that copies strand, source, chromosome and score from refGff3, with phase
	 * ".". It registers the record in name2Record and appends its ID to mRNA2utrs under the
	 * reference's ParentKey value. Both the ID and the Parent attributes are set to the generated
	 * ID.
	 */
	private void addUTR(GXF refGff3, String ParentKey, int startPos,
			int endPos) {
		GXF utrGff3 = new GXF();
		utrGff3.setFeature("UTR");
		utrGff3.setStrand(refGff3.getStrand());
		utrGff3.setStart(Integer.toString(startPos));
		utrGff3.setSource(refGff3.getSource());
		utrGff3.setChrId(refGff3.getChrId());
		utrGff3.setScore(refGff3.getScore());
		utrGff3.setPhase(".");
		utrGff3.setEnd(Integer.toString(endPos));
		// The grouping key is the first value of the chosen attribute; the reference record must
		// carry that attribute.
		String parent = refGff3.getAttributes().get(ParentKey)
				.iterator().next();
		String id = parent + ".utr." + addUTRregionCount++;
		LinkedHashMap<String, LinkedHashSet<String>> newAttrMap = new LinkedHashMap<String, LinkedHashSet<String>>();
		LinkedHashSet<String> newIdArr = new LinkedHashSet<String>();
		newIdArr.add(id);
		newAttrMap.put("ID", newIdArr);
		LinkedHashSet<String> newParentArr = new LinkedHashSet<String>();
		newParentArr.add(id);
		newAttrMap.put("Parent", newParentArr);

		utrGff3.setAttributes(newAttrMap);

		name2Record.put(id, utrGff3);

		if (mRNA2utrs.containsKey(parent)) {
			mRNA2utrs.get(parent).add(id);
		} else {
			ArrayList<String> newUTRArr = new ArrayList<String>();
			newUTRArr.add(id);
			mRNA2utrs.put(parent, newUTRArr);
		}

	}

	/**
	 * Runs process on a fixed input path and discards the result.
	 */
	public static void main(String[] args) throws Exception {
		String inGff3 = "J:\\WorkSpace\\Banana\\V2\\musa_acuminata_v2.UTR.extend1000.gff3";
		GetGeneStructureFromGxf ggsf = new GetGeneStructureFromGxf();
		ggsf.setInGxf(new File(inGff3));
		ggsf.process();

	}

}
