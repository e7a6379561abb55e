/*
 * Reads a blastn XML resource in two ways. BlastXmlReader iterates over Iteration records whose
 * Hit and Hsp fields are kept as strings. BlastN_XML_ReaderWithFilter applies HSP filters that are
 * set before iterating. The checks cover query and hit definitions, HSP counts, a frame -1 HSP, a
 * query with no hits, and the E-value, same-strand and query-overlap filters.
 */
package brasalor.bioIO.BlastXml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;

/** q_vs_s.xml: blastn of q1 (exon A + exon B) and q2 (random) against s1 (gene), s2 (paralog of A), s3 (B reversed). */
public class BlastXmlReaderTest {

    static File xml() throws Exception {
        // The resource name is resolved relative to this class's package.
        return new File(BlastXmlReaderTest.class.getResource("q_vs_s.xml").toURI());
    }

    @Test
    public void readsEveryQueryWithItsHitsAndHsps() throws Exception {
        BlastXmlReader bxr = new BlastXmlReader(xml());
        assertTrue(bxr.hasNext());
        Iteration q1 = bxr.getNext();
        assertEquals("q1 mRNA of gene one", q1.getQueryDef());
        assertEquals("220", q1.getQueryLen());
        assertEquals(3, q1.getHitArr().size());
        Hit s1 = q1.getHitArr().get(0);
        // The definition keeps the text after ">s1b" as part of the hit's definition.
        assertEquals("gene one >s1b second def", s1.getHitDef());
        assertEquals(2, s1.getHitHspArr().size());
        assertEquals("237", s1.getHitHspArr().get(1).getHspHitFrom());
        Hsp reverse = q1.getHitArr().get(2).getHitHspArr().get(0);
        // Frame and coordinates come back exactly as the XML strings, here "-1" and "150".
        assertEquals("-1", reverse.getHspHitFrame());
        assertEquals("150", reverse.getHspHitFrom());
        assertTrue(bxr.hasNext());
        Iteration q2 = bxr.getNext();
        assertEquals("q2 random", q2.getQueryDef());
        assertTrue(q2.getHitArr().isEmpty());
        assertFalse(bxr.hasNext());
    }

    /**
     * Collects "id:HSP count" for every hit of every remaining query and leaves the filter
     * exhausted.
     */
    private static ArrayList<String> hitIds(BlastN_XML_ReaderWithFilter filter) throws Exception {
        ArrayList<String> ids = new ArrayList<String>();
        while (filter.hasNext()) {
            for (Hit hit : filter.getNext().getHitArr()) {
                ids.add(hit.getHitId() + ":" + hit.getHitHspArr().size());
            }
        }
        return ids;
    }

    @Test
    public void filterKeepsTheHitsBlastReportedAndDropsByItsRules() throws Exception {
        String path = xml().getPath();
        // With no filter set, all three hits and every HSP are kept.
        assertEquals("[s1:2, s2:1, s3:1]", hitIds(new BlastN_XML_ReaderWithFilter(path)).toString());

        BlastN_XML_ReaderWithFilter byEvalueAndStrand = new BlastN_XML_ReaderWithFilter(path);
        byEvalueAndStrand.setHspMaxEvalue(1e-55);
        byEvalueAndStrand.setForceQuerySubjectSameDirection(true);
        // The 1e-55 E-value limit and the same-direction rule together drop s3 and leave s1 with a
        // single HSP.
        assertEquals("[s1:1, s2:1]", hitIds(byEvalueAndStrand).toString());

        // s1's two HSPs overlap on the query (1-120, 118-220): the later one goes
        BlastN_XML_ReaderWithFilter byOverlap = new BlastN_XML_ReaderWithFilter(path);
        byOverlap.setFilterQueryOverlapHsp(true);
        // Coverage is set to 0.5 for the overlap filter. The result keeps the s1 HSP starting at
        // query position 1, and s3 is gone as well.
        byOverlap.setQueryconfidentCoverage(0.5);
        assertTrue(byOverlap.hasNext());
        Iteration clean = byOverlap.getNext();
        assertEquals(2, clean.getHitArr().size());
        assertEquals("1", clean.getHitArr().get(0).getHitHspArr().get(0).getHspQueryFrom());
        assertEquals(1, clean.getHitArr().get(0).getHitHspArr().size());
        assertEquals("s2", clean.getHitArr().get(1).getHitId());
        // q2 has no hits and yields no second iteration here, unlike the plain reader, which
        // returns q2 with an empty hit list.
        assertFalse(byOverlap.hasNext());
    }
}
