/*
 * Converts the BLAST XML fixture from BlastXmlReaderTest into a self-defined table, reads it back
 * and checks the hit list, definitions, minimum e-values and query coverage for q1. The same round
 * trip is then repeated with the reader's e-value and coverage thresholds, and fewer hits are
 * expected to survive. roundTrip writes a fresh table on each call, so the three reads do not
 * depend on each other.
 */
package brasalor.bioIO.BlastXml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SelfDefinedTableTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Thresholds are set before read(). With both set to empty strings, all three hits of q1 come
     * back, so an empty string leaves that filter off.
     */
    private HashMap<String, IterationForSelfTable> roundTrip(String minCov, String maxEvalue) throws Exception {
        File table = tmp.newFile();
        BlastXmlToSelfDefinedTable.xml2table(BlastXmlReaderTest.xml(), table);
        SelfDefinedTableReader sdtr = new SelfDefinedTableReader();
        sdtr.setMinQcovBySub(minCov);
        sdtr.setMaxEvalueString(maxEvalue);
        return sdtr.setSelfDefinedTableFile(table.getPath()).read();
    }

    @Test
    public void tableRoundTripGivesTheReportedHitsAndFilters() throws Exception {
        HashMap<String, IterationForSelfTable> all = roundTrip("", "");
        assertEquals("[q1]", all.keySet().toString());
        ArrayList<HitForSelfDefinedTable> hits = all.get("q1").getHit4self();
        assertEquals(3, hits.size());
        HitForSelfDefinedTable s1 = hits.get(0);
        assertEquals("gene one &gt;s1b second def", s1.getHitDef());
        assertEquals("1.48336e-62", s1.getSubjectMinEvalue());
        // two HSPs 1-120 and 118-220 cover the whole 220-base query once
        assertEquals(1.0, Double.parseDouble(s1.getQueryCovBySubject()), 1e-9);
        // The third hit covers 100 of the 220 query bases, which gives about 0.4545.
        assertEquals(100 / 220.0, Double.parseDouble(hits.get(2).getQueryCovBySubject()), 1e-9);

        // With a maximum e-value of 1e-55, the first two remaining hits are s1 and then s2.
        ArrayList<HitForSelfDefinedTable> byEvalue = roundTrip("", "1e-55").get("q1").getHit4self();
        assertEquals("s1 s2", byEvalue.get(0).getHitAccession() + " " + byEvalue.get(1).getHitAccession());
        // A minimum coverage of 0.6 leaves one hit: s1 at 1.0 passes and the third hit at 0.4545
        // does not.
        assertEquals(1, roundTrip("0.6", "").get("q1").getHit4self().size());
    }
}
