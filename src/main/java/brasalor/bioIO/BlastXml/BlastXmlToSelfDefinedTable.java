/*
 * Converts BLAST XML to a summary table by reading each Iteration through BlastXmlReader and
 * writing one line per Hit. For each hit it takes the smallest e-value and largest bit score, the
 * best identity-to-alignment-length ratio among its HSPs, and the share of the query covered by
 * the union of its HSP query ranges. A query without hits writes no line.
 */
package brasalor.bioIO.BlastXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.xml.stream.XMLStreamException;

/**
 * Turns a BLAST XML file into the toolkit's own tab-separated table: a header row, then one row per
 * query and hit summing up the hit's HSPs. Identity and coverage are fractions (0..1); "&gt;" in a
 * hit definition stays written as "&amp;gt;", as in the XML, to keep joined deflines apart.
 */
public class BlastXmlToSelfDefinedTable {

    /**
     * Thirteen tab-separated columns, in the same order that each data row writes them.
     */
    public static final String HEADER = "QueryId\tQueryDef\tQueryLen\tHitRank\tHitId\tHitDef\tHitAccession\tHitLen\tHspNum"
            + "\tSubjectMinEvalue\tMaxBitScore\tMaxIdentityPercent\tQueryCovBySubject";

    public static void xml2table(String inXml, String outTable) throws IOException, XMLStreamException {
        xml2table(new File(inXml), new File(outTable));
    }

    public static void xml2table(File inXml, File outTable) throws IOException, XMLStreamException {
        BlastXmlReader bxr = new BlastXmlReader(inXml);
        BufferedWriter bw = new BufferedWriter(new FileWriter(outTable));
        bw.write(HEADER + "\n");
        while (bxr.hasNext()) {
            Iteration ita = bxr.getNext();
            String queryDef = clean(ita.getQueryDef());
            int queryLen = Integer.parseInt(ita.getQueryLen());
            for (Hit hit : ita.getHitArr()) {
                // Kept as the text BLAST wrote and compared as doubles; a hit without HSPs leaves
                // both null, which is written as the word null.
                String minEvalue = null;
                String maxBitScore = null;
                double maxIdentity = 0;
                // query ranges covered by the HSPs, start -> end, merged below
                TreeMap<Integer, Integer> ranges = new TreeMap<Integer, Integer>();
                for (Hsp hsp : hit.getHitHspArr()) {
                    if (minEvalue == null || Double.parseDouble(hsp.getHspEvalue()) < Double.parseDouble(minEvalue)) {
                        minEvalue = hsp.getHspEvalue();
                    }
                    if (maxBitScore == null || Double.parseDouble(hsp.getHspBitScore()) > Double.parseDouble(maxBitScore)) {
                        maxBitScore = hsp.getHspBitScore();
                    }
                    maxIdentity = Math.max(maxIdentity, Double.parseDouble(hsp.getHspIdentity()) / Double.parseDouble(hsp.getHspAlignLen()));
                    int from = Integer.parseInt(hsp.getHspQueryFrom());
                    int to = Integer.parseInt(hsp.getHspQueryTo());
                    // Keyed by the lower end, so reversed ranges (from > to) count too; two HSPs
                    // with the same start keep the later end.
                    ranges.merge(Math.min(from, to), Math.max(from, to), Math::max);
                }
                // Sweeps the ranges by start and counts only positions past lastEnd. Example:
                // 1-10, 5-20 and 30-40 give 10, then 10 (11-20), then 11, for 31 in total; a range
                // inside an earlier one adds nothing.
                int covered = 0;
                int lastEnd = 0;
                for (Integer start : ranges.keySet()) {
                    int end = ranges.get(start);
                    if (end > lastEnd) {
                        covered += end - Math.max(start, lastEnd + 1) + 1;
                        lastEnd = end;
                    }
                }
                // QueryId is the first whitespace-separated word of the query definition, not
                // Iteration_query-ID; coverage is covered positions divided by the query length.
                bw.write(queryDef.split("\\s+")[0] + "\t" + queryDef + "\t" + queryLen + "\t" + hit.getHitNum() + "\t" + clean(hit.getHitId())
                        + "\t" + clean(hit.getHitDef()) + "\t" + clean(hit.getHitAccession()) + "\t" + hit.getHitLen() + "\t" + hit.getHitHspArr().size()
                        + "\t" + minEvalue + "\t" + maxBitScore + "\t" + maxIdentity + "\t" + ((double) covered / queryLen) + "\n");
            }
        }
        bw.close();
    }

    private static String clean(String field) {
        // Tabs and line breaks become spaces so a field cannot split a row; the second replace is
        // literal, unlike replaceAll.
        return field == null ? "" : field.replaceAll("[\t\r\n]", " ").replace(">", "&gt;");
    }
}
