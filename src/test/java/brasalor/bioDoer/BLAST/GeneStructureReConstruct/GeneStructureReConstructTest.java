/*
 * Maps mRNAs back onto genomic sequence and reads the exon rows of the GFF3 it writes. Each mRNA
 * is made by joining slices of a seeded 700-base random gene, so the exon coordinates are known
 * exactly. The cases include exons of 10 and 12 bases at the ends and in the middle. A second case
 * gives a first pair that shares no sequence and checks that the second pair is still processed.
 */
package brasalor.bioDoer.BLAST.GeneStructureReConstruct;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneStructureReConstructTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** exons start-end, 1-based; a 12-base exon too short for BLAST and short ends */
    private ArrayList<String> exonsFound(int[][] exons) throws Exception {
        // Seed 7 is also used by the other test, so both build the same gene.
        Random random = new Random(7);
        StringBuilder gene = new StringBuilder();
        for (int i = 0; i < 700; i++) {
            gene.append("ACGT".charAt(random.nextInt(4)));
        }
        StringBuilder mRNA = new StringBuilder();
        for (int[] exon : exons) {
            // A 1-based inclusive start-end becomes substring(start - 1, end); 51-150 takes
            // indexes 50 to 149, 100 bases.
            mRNA.append(gene.substring(exon[0] - 1, exon[1]));
        }
        File mRNAFile = tmp.newFile(), dnaFile = tmp.newFile(), gff3 = tmp.newFile();
        Files.write(mRNAFile.toPath(), (">m1 mRNA\n" + mRNA + "\n").getBytes());
        Files.write(dnaFile.toPath(), (">g1 gene\n" + gene + "\n").getBytes());
        GeneStructureReConstruct gsrc = new GeneStructureReConstruct();
        gsrc.setInMRNA(mRNAFile);
        gsrc.setInDNA(dnaFile);
        gsrc.setOutGff3(gff3);
        gsrc.process();
        ArrayList<String> found = new ArrayList<String>();
        for (String line : Files.readAllLines(gff3.toPath())) {
            // Lines starting with # are skipped; the rest give sequence id, start and end from
            // columns 0, 3 and 4.
            if (!line.startsWith("#")) {
                String[] col = line.split("\t");
                found.add(col[0] + ":" + col[3] + "-" + col[4]);
            }
        }
        return found;
    }

    @Test
    public void exonsOfAnMRNAOnItsGene() throws Exception {
        // The 12-base exon at 401-412 is listed before the others, so the expected string fixes
        // the order in which rows are written, not gene order.
        assertEquals("[g1:401-412, g1:51-150, g1:251-330, g1:481-620]",
                exonsFound(new int[][]{{51, 150}, {251, 330}, {401, 412}, {481, 620}}).toString());
        // Short exons at both ends: 10 bases at 21-30 and 12 bases at 601-612.
        assertEquals("[g1:21-30, g1:101-250, g1:351-500, g1:601-612]",
                exonsFound(new int[][]{{21, 30}, {101, 250}, {351, 500}, {601, 612}}).toString());
    }

    @Test
    public void aPairWithoutAnyHitDoesNotStopTheNextPair() throws Exception {
        Random random = new Random(7);
        StringBuilder gene = new StringBuilder();
        for (int i = 0; i < 700; i++) {
            gene.append("ACGT".charAt(random.nextInt(4)));
        }
        File mRNAFile = tmp.newFile(), dnaFile = tmp.newFile(), gff3 = tmp.newFile();
        // m0 is bases 1-150 and g0 is bases 151-300, so they share no sequence; m1 is bases
        // 351-550 of the full gene g1.
        Files.write(mRNAFile.toPath(), (">m0\n" + gene.substring(0, 150) + "\n>m1\n" + gene.substring(350, 550) + "\n").getBytes());
        Files.write(dnaFile.toPath(), (">g0\n" + gene.substring(150, 300) + "\n>g1\n" + gene + "\n").getBytes());
        GeneStructureReConstruct gsrc = new GeneStructureReConstruct();
        gsrc.setInMRNA(mRNAFile);
        gsrc.setInDNA(dnaFile);
        gsrc.setOutGff3(gff3);
        gsrc.process();
        // Two lines in all, the second being m1's exon at 351-550 on g1, so the pair without hits
        // did not end the run.
        assertEquals(2, Files.readAllLines(gff3.toPath()).size());
        assertEquals(true, Files.readAllLines(gff3.toPath()).get(1).startsWith("g1\tTBtools\texon\t351\t550\t"));
    }
}
