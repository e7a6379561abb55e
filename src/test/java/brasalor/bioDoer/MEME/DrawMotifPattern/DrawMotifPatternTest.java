/*
 * Tests four parsers of domain and motif results and the drawing step. MEME XML is drawn onto a
 * JIG panel in the leaf order of a Newick tree. MAST XML becomes per-sequence hit lists. Pfam and
 * CDD tables are joined with a FASTA so that every sequence appears. GFF3 gene models become CDS
 * offsets within each gene. Each test builds its parser, sets input files through setters, then
 * calls metaParser or postGraph. Parsed results come back as SeqDomainInfo entries holding
 * DomainPos lists.
 */
package brasalor.bioDoer.MEME.DrawMotifPattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import brasalor.bioDoer.MEME.DomainPos;
import brasalor.bioDoer.MEME.SeqDomainInfo;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

public class DrawMotifPatternTest {

    /**
     * Turns the classpath URL into a URI for File, which works only when the resource is an
     * ordinary file on disk and not an entry inside a jar.
     */
    private static File resource(String name) throws Exception {
        return new File(DrawMotifPatternTest.class.getResource("/brasalor/bioDoer/MEME/" + name).toURI());
    }

    @Test
    public void memeMotifsDrawnWhereTheSitesAreInTreeOrder() throws Exception {
        DrawMotifPatternFromMEMEResult dmp = new DrawMotifPatternFromMEMEResult();
        dmp.setInFile(resource("meme.xml"));
        // The first leaf of the tree, AT1G01030.1, decides which sequence is drawn first. The
        // panel is 800 by 400.
        JIGSubPanel panel = dmp.postGraph("(AT1G01030.1,(AT1G01010.1:0.1,AT1G01020.1:0.2)0.99);", new JIGBasePanel(800, 400));
        List<JIGElement> boxes = new ArrayList<JIGElement>();
        for (JIGElement e : panel.getElementList()) {
            // A non-null fill colour keeps the motif boxes and legend keys and drops any rectangle
            // drawn as an outline only.
            if (e.getElementType() == JIGConstants.ElementType.Rectangle && e.getFillColor() != null) {
                boxes.add(e);
            }
        }
        // five sites, then one legend key per motif
        assertEquals(7, boxes.size());
        // the first tree leaf, AT1G01030.1, comes first: motif 2 at 20..39, then motif 1 at 200..209
        assertEquals(panel.getPanelScalarX().getScale(20), boxes.get(0).getPoints()[0].getX(), 1e-6);
        // Expected corners are computed by passing sequence positions through the panel's own X
        // scalar, so the check does not depend on panel width. Point 0 is the box's left corner
        // and point 1 its right.
        assertEquals(panel.getPanelScalarX().getScale(39), boxes.get(0).getPoints()[1].getX(), 1e-6);
        assertEquals(panel.getPanelScalarX().getScale(200), boxes.get(1).getPoints()[0].getX(), 1e-6);
        // Equal Y values show that both sites of AT1G01030.1 are drawn on one row.
        assertEquals(boxes.get(0).getPoints()[0].getY(), boxes.get(1).getPoints()[0].getY(), 1e-6);
    }

    @Test
    public void mastHitsParsedWithMotifLengthsAndStrand() throws Exception {
        DrawMotifPatternFromMEMEResult dmp = new DrawMotifPatternFromMEMEResult();
        dmp.setInFile(resource("mast.xml"));
        // The MAST parser needs no FASTA here; sequence names and lengths come from the XML
        // itself.
        ArrayList<SeqDomainInfo> seqs = dmp.metaParser();
        assertEquals("seqA", seqs.get(0).getName());
        assertEquals(20, seqs.get(0).getLength());
        DomainPos second = seqs.get(0).getDomainList().get(1);
        // Motif indices are returned as strings. The second hit on seqA starts at 12 and spans 3.
        assertEquals("1", second.getIdx());
        assertEquals(12, second.getStart());
        assertEquals(3, second.getLength());
        // seqB's only hit lies on the reverse strand.
        assertFalse(seqs.get(1).getDomainList().get(0).isPlusStrand());
    }

    @Test
    public void domainTablesKeepGenesWithoutHits() throws Exception {
        File fasta = File.createTempFile("seqs", ".fa");
        fasta.deleteOnExit();
        // Both sequences are 20 residues long. Only seqA appears in the Pfam and CDD tables, so
        // seqB tests the case of a gene with no hits.
        Files.write(fasta.toPath(), Arrays.asList(">seqA", "MKWVGSKRAAGHHPLLQRST", ">seqB", "AAAAWVGSAAAAAAAAAAAA"));
        File pfam = File.createTempFile("pfam", ".txt");
        pfam.deleteOnExit();
        // This Pfam row gives 2..9 and 1..10 as its first two coordinate pairs. The expected start
        // 2 and length 8 (9 - 2 + 1) come from the first pair.
        Files.write(pfam.toPath(), Arrays.asList("seqA      2     9     1    10 PF00001.1   DomP              Domain     1    10    10     20.0   1.0e-05   1 No_clan"));
        File cdd = File.createTempFile("hitdata", ".txt");
        cdd.deleteOnExit();
        // The CDD row names its sequence after ">" in the Query column. From 2 and To 9 yield the
        // same start 2 and length 8 as the Pfam row.
        Files.write(cdd.toPath(), Arrays.asList("Query\tHit type\tPSSM-ID\tFrom\tTo\tE-Value\tBitscore\tAccession\tShort name\tIncomplete\tSuperfamily",
                "Q#1 - >seqA\tspecific\t1\t2\t9\t1e-5\t50\tcd1\tDomC\t-\tcl1"));
        DrawMotifPatternFromPfamResult dpfam = new DrawMotifPatternFromPfamResult();
        dpfam.setInFile(pfam);
        dpfam.setInFasta(fasta);
        DrawMotifPatternFromCDDResult dcdd = new DrawMotifPatternFromCDDResult();
        dcdd.setInFile(cdd);
        dcdd.setInFasta(fasta);
        // Both parsers must return both FASTA sequences with length 20: seqA with its domain
        // first, and seqB with an empty list.
        for (ArrayList<SeqDomainInfo> seqs : Arrays.asList(dpfam.metaParser(), dcdd.metaParser())) {
            assertEquals(2, seqs.size());
            for (SeqDomainInfo sdi : seqs) {
                assertEquals(20, sdi.getLength());
                if (sdi.getName().equals("seqA")) {
                    assertEquals(2, sdi.getDomainList().get(0).getStart());
                    assertEquals(8, sdi.getDomainList().get(0).getLength());
                } else {
                    assertTrue(sdi.getDomainList().isEmpty());
                }
            }
        }
    }

    @Test
    public void geneStructureFeaturesFromGff() throws Exception {
        DrawGeneStructureFromGXFfile dgs = new DrawGeneStructureFromGXFfile();
        dgs.setInFile(resource("genes.gff3"));
        for (SeqDomainInfo sdi : dgs.metaParser()) {
            // Offsets on the minus strand count from the gene's high end. For CDS 5700-6000 the
            // offset is 6000 - 6000 = 0, with length 301. For CDS 5000-5400 the offset is 6000 -
            // 5400 = 600, with length 401. The gene length is 6000 - 5000 = 1000.
            if (sdi.getName().equals("gene2.1")) {
                // minus strand, 5000-6000: CDS 5700-6000 comes first, CDS 5000-5400 last
                assertEquals(1000, sdi.getLength());
                List<String> cds = new ArrayList<String>();
                for (DomainPos dp : sdi.getDomainList()) {
                    cds.add(dp.getIdx() + ":" + dp.getStart() + "+" + dp.getLength());
                }
                // containsAll ignores order and any further features in the list.
                assertTrue(cds.containsAll(Arrays.asList("CDS:0+301", "CDS:600+401")));
                // Returning here is the pass. Falling out of the loop means gene2.1 was never
                // produced.
                return;
            }
        }
        throw new AssertionError("gene2.1 missing");
    }
}
