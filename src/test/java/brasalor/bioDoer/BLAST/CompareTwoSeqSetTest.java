/*
 * Runs CompareTwoSeqSet on generated FASTA files and reads back the XML it writes, with seeded
 * random sequences so each run repeats exactly. A 150-base slice of a nucleotide gene must hit
 * only that gene at the matching coordinates. A protein whose coding sequence is planted after 100
 * random bases must be searched with the program chosen from the sequence types. Running the same
 * object again with an unusable e-value must raise an IOException naming the program and the
 * option.
 */
package brasalor.bioDoer.BLAST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import brasalor.bioIO.BlastXml.BlastXmlReader;
import brasalor.bioIO.BlastXml.Hit;
import brasalor.bioIO.BlastXml.Hsp;
import brasalor.bioIO.BlastXml.Iteration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompareTwoSeqSetTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Draws each base uniformly from the four letters; the same seed gives the same sequence.
     */
    static String randomDna(Random random, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("ACGT".charAt(random.nextInt(4)));
        }
        return sb.toString();
    }

    private File fasta(String name, String text) throws IOException {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    @Test
    public void blastsTwoNucleotideSetsIntoXml() throws Exception {
        Random random = new Random(1);
        String gene = randomDna(random, 300);
        // The query is bases 101-250 of g1, counted from 1, so the expected HSP is query 1-150 on
        // hit 101-250.
        File query = fasta("q.fa", ">q1 part of g1\n" + gene.substring(100, 250) + "\n");
        File subject = fasta("s.fa", ">g1\n" + gene + "\n>g2\n" + randomDna(random, 300) + "\n");
        File out = new File(tmp.getRoot(), "q_vs_s.xml");
        CompareTwoSeqSet cts = new CompareTwoSeqSet();
        cts.setQueryFasta(query);
        cts.setSubjectFasta(subject);
        cts.setOutBlastResult(out);
        cts.setIsCleanBuiltDb(true);
        cts.compare();
        Iteration ita = new BlastXmlReader(out).getNext();
        // g2 is unrelated random sequence, so only g1 is listed.
        assertEquals(1, ita.getHitArr().size());
        Hit hit = ita.getHitArr().get(0);
        Hsp hsp = hit.getHitHspArr().get(0);
        assertEquals("g1 1-150 101-250", hit.getHitDef() + " " + hsp.getHspQueryFrom() + "-" + hsp.getHspQueryTo()
                + " " + hsp.getHspHitFrom() + "-" + hsp.getHspHitTo());
    }

    @Test
    public void guessesTblastnForAProteinQueryAndFailsLoudly() throws Exception {
        // MKWVTFISLL coded with one codon per residue, inside random DNA
        String coding = "ATGAAATGGGTTACTTTTATTTCTCTTCTTCTTCTTTTTTCTTCTGCTTATTCTCGTGGTGTTTTTCGTCGT";
        Random random = new Random(2);
        File query = fasta("p.fa", ">p1\nMKWVTFISLLLLFSSAYSRGVFRR\n");
        File subject = fasta("n.fa", ">n1\n" + randomDna(random, 100) + coding + randomDna(random, 100) + "\n");
        File out = new File(tmp.getRoot(), "p_vs_n.xml");
        CompareTwoSeqSet cts = new CompareTwoSeqSet();
        // The path-string setters are used here, the File setters in the other test.
        cts.setQueryFasta(query.getPath());
        cts.setSubjectFasta(subject.getPath());
        cts.setOutBlastResult(out.getPath());
        // With no BLAST type given, compare chooses one; a protein query against a nucleotide
        // subject gives tblastn.
        cts.setSpecifiedBlastType(null);
        cts.compare();
        String xml = new String(Files.readAllBytes(out.toPath()));
        assertTrue(xml.contains("<BlastOutput_program>tblastn</BlastOutput_program>"));
        // The coding stretch follows 100 random bases, so its first base is subject position 101.
        assertTrue(xml.contains("<Hsp_hit-from>101</Hsp_hit-from>"));

        // The same object is run again, now with an e-value the program refuses.
        cts.setEvalue("none");
        try {
            cts.compare();
            fail("an e-value BLAST refuses must fail");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("tblastn failed") && e.getMessage().contains("evalue"));
        }
    }
}
