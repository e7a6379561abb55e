/*
 * Turns a BLAST XML result into a map from each query id to the set of ids taken from its hits.
 * The XML is first converted to a table file beside the input. SelfDefinedTableReader then reads
 * that table back, filtered by minimum coverage and maximum e-value. Finally each hit's id,
 * definition and accession are split into single ids.
 */
package brasalor.bioDoer.GeneOntology.Annotation;

import brasalor.bioIO.BlastXml.BlastXmlToSelfDefinedTable;
import brasalor.bioIO.BlastXml.HitForSelfDefinedTable;
import brasalor.bioIO.BlastXml.IterationForSelfTable;
import brasalor.bioIO.BlastXml.SelfDefinedTableReader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to fetch gi number
 * from xml of blast program
 */
public class XmlQuery2GiExtracter {

	private File blastxml;
	/**
	 * Passed unchanged to SelfDefinedTableReader as its coverage filter. Kept as a String, as in
	 * main's "0.33".
	 */
	private String minCov = "";
	private String maxEvalue = "";

	public XmlQuery2GiExtracter() {
	}

	public File getBlastxml() {
		return blastxml;
	}

	public XmlQuery2GiExtracter setBlastxml(File blastxml) {
		this.blastxml = blastxml;
		return this;
	}

	public XmlQuery2GiExtracter setBlastxml(String blastxmlPath) {
		this.blastxml = new File(blastxmlPath);
		return this;
	}

	public String getMinCov() {
		return minCov;
	}

	public XmlQuery2GiExtracter setMinCov(String minCov) {
		this.minCov = minCov;
		return this;
	}

	public String getMaxEvalue() {
		return maxEvalue;
	}

	public XmlQuery2GiExtracter setMaxEvalue(String maxEvalue) {
		this.maxEvalue = maxEvalue;
		return this;
	}

	/**
	 * Needs blastxml to be set. Queries whose hits yield no id, or that have no hits after
	 * filtering, are absent from the result.
	 */
	public HashMap<String, HashSet<String>> extract() throws IOException, Exception {
		System.err.println("Parsing BlastXml File to Self defined table...");
		// The intermediate table is written next to the XML file and left there after the method
		// returns.
		String tempFile = blastxml.getAbsolutePath() + ".TBtools.table";
		BlastXmlToSelfDefinedTable.xml2table(blastxml, new File(tempFile));

		SelfDefinedTableReader sdtr = new SelfDefinedTableReader();
		sdtr.setMinQcovBySub(minCov);
		sdtr.setMaxEvalueString(maxEvalue);
		sdtr.setSelfDefinedTableFile(tempFile);
		System.err.println("Parsing and Filtering Self defined table");
		HashMap<String, IterationForSelfTable> query2Info = sdtr.read();

		System.err.println("Extracting Need Go Annotation of Gi Num \n And Extract Query2Gi Mapping ....");
		// The lazy pattern matches the shortest "x|y|" pieces, one after another. For example,
		// "gi|12345|ref|NP_001.1|" matches "gi|12345|" and then "ref|NP_001.1|".
		Pattern giPattern = Pattern.compile("\\S+?\\|\\S+?\\|");
		HashMap<String, HashSet<String>> query2ncbiGI = new HashMap<String, HashSet<String>>();

		for (String queryId : query2Info.keySet()) {
			for (HitForSelfDefinedTable hsdt : query2Info.get(queryId).getHit4self()) {
				String allId;
				// Hit ids starting with gnl|BL_ORD_ID are not scanned, so only the definition and
				// accession supply ids.
				if(hsdt.getHitId().startsWith("gnl|BL_ORD_ID")){
					allId = hsdt.getHitDef() + " &gt;" + hsdt.getHitAccession();
				}
				else {
					allId = hsdt.getHitId() + " " + hsdt.getHitDef() + " &gt;" + hsdt.getHitAccession();
				}
				// Splitting on " &gt;" separates the ids joined in the definition; the accession
				// was appended with the same separator, so it becomes the last piece.
				String[] allIdArr = allId.split(" &gt;");
				for (String curId : allIdArr) {
					// Only the first whitespace-separated token of each piece is kept, which drops
					// description text.
					curId = curId.split("\\s+")[0];
					if (curId.contains("|")) {
						Matcher curMatcher = giPattern.matcher(curId);
						while (curMatcher.find()) {
							String curGroup = curMatcher.group();
							// The text between the first and last bar of the match is kept. For
							// the example above this gives "12345" and "NP_001.1". A piece such as
							// "sp|P12345" has no second bar, matches nothing and adds no id.
							String gi = curGroup.substring(curGroup.indexOf("|") + 1, curGroup.lastIndexOf("|"));

							if (query2ncbiGI.containsKey(queryId)) {
								query2ncbiGI.get(queryId).add(gi);
							} else {
								HashSet<String> newGIs = new HashSet<String>();
								newGIs.add(gi);
								query2ncbiGI.put(queryId, newGIs);
							}
						}
					} else if (query2ncbiGI.containsKey(queryId)) {
						query2ncbiGI.get(queryId).add(curId);
					} else {
						HashSet<String> newGIs = new HashSet<String>();
						newGIs.add(curId);
						query2ncbiGI.put(queryId, newGIs);
					}
				}
			}
		}
		return query2ncbiGI;
	}

	/**
	 * Demo run with fixed path and thresholds. It prints each query with its id set to stderr.
	 */
	public static void main(String[] args) throws IOException, Exception {
		XmlQuery2GiExtracter qge = new XmlQuery2GiExtracter();
		qge.setBlastxml("C:\\Users\\user\\Desktop\\50000_unigene_abundant_50.blastx.xml");
		qge.setMaxEvalue("1e-5");
		qge.setMinCov("0.33");
		HashMap<String, HashSet<String>> result = qge.extract();

		for (String curID : result.keySet()) {
			System.err.println(curID + "\t" + result.get(curID));
		}
	}
}
