/*
 * Builds a two-chromosome genome around one miRNA and runs three entry points on it. TargetSoPipe
 * reports sites complementary to the miRNA, each with a score of at most 5. Target2TablePipe keeps
 * every hit. MIRidentifierBasedOnTargetSoResult folds windows around a site to predict a precursor
 * and logs why a window fails. makeGenome writes fresh genome and miRNA FASTA files before each
 * test. A site on a chromosome missing from the genome must make prediction throw.
 */
package brasalor.bioDoer.miRNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brasalor.bioIO.RNAfold.RNAfoldInvoker;

/**
 * A genome with a miRNA hairpin on chr1 (mature at 808..827, forward strand) and a perfect target
 * site of the miRNA on chr2 (701..720).
 */
public class TargetSoPipeTest {

    static final String MIR = "TGACAGAAGAGAGTGAGCAC";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File genome;
    File mir;

    /**
     * Maps each base through ACGT to TGCA in reverse order. Any other letter gives indexOf -1 and
     * makes charAt throw.
     */
    static String reverseComplement(String seq) {
        StringBuilder sb = new StringBuilder();
        for (int i = seq.length() - 1; i >= 0; i--) {
            sb.append("TGCA".charAt("ACGT".indexOf(seq.charAt(i))));
        }
        return sb.toString();
    }

    /**
     * makeGenome seeds the generator with 11, so the flanks are the same on every run.
     */
    static String random(Random random, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append("ACGT".charAt(random.nextInt(4)));
        }
        return sb.toString();
    }

    @Before
    public void makeGenome() throws Exception {
        Random random = new Random(11);
        // the star lacks the partner of the 10th mature base and has a 2-nt 3' overhang
        String hairpin = "CACCAAC" + MIR + "ACAACCAAACACAACAACCACAAACCA"
                + reverseComplement(MIR.substring(0, 9) + MIR.substring(10)).substring(2) + "AC" + "CAACCA";
        genome = tmp.newFile("g.fa");
        mir = tmp.newFile("m.fa");
        FileWriter fw = new FileWriter(genome);
        // The chr1 header has text after a space, yet the expected rows name only chr1.
        fw.write(">chr1 with hairpin\n" + random(random, 800) + hairpin + random(random, 900) + "\n");
        fw.write(">chr2\n" + random(random, 700) + reverseComplement(MIR) + random(random, 600) + "\n");
        fw.close();
        fw = new FileWriter(mir);
        fw.write(">miR1\n" + MIR + "\n");
        fw.close();
    }

    /**
     * Matches on a row prefix, so trailing columns are ignored.
     */
    static boolean hasRow(List<String> rows, String start) {
        for (String row : rows) {
            if (row.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void findsSitesOnBothStrands() throws Exception {
        File table = new File(tmp.getRoot(), "t");
        TargetSoPipe.main(new String[]{"--inMIRfa", mir.getPath(), "--inGenomeFa", genome.getPath(), "--outTable", table.getPath()});
        List<String> rows = Files.readAllLines(table.toPath());
        // The reverse complement of the miRNA sits at chr2 701..720 after 700 random bases. It is
        // a perfect site with score 0.0, reported with the miRNA and the site in RNA letters.
        assertTrue(rows.toString(), hasRow(rows, "miR1\tchr2\t1\t701\t720\t0.0\tUGACAGAAGAGAGUGAGCAC\tGUGCUCACUCUCUUCUGUCA\t"));
        // The mature itself pairs perfectly with the opposite strand, so chr1 808..827 is reported
        // on strand -1.
        assertTrue(rows.toString(), hasRow(rows, "miR1\tchr1\t-1\t808\t827\t0.0\t"));
        // the star pairs with a gap: 20 alignment columns over 19 bases
        assertTrue(rows.toString(), hasRow(rows, "miR1\tchr1\t1\t853\t871\t4.0\tUGACAGAAGAGAGUGAGCAC\tCAGCUCACUC-CUUCUGUCA\t"));
        for (String row : rows) {
            String[] cols = row.split("\t");
            assertEquals(11, cols.length);
            // Every row must have 11 fields, and the sixth field, the score, must be at most 5.
            assertTrue(row, Double.parseDouble(cols[5]) <= 5);
        }
    }

    @Test
    public void target2TableKeepsEveryHit() throws Exception {
        File table = new File(tmp.getRoot(), "t2");
        Target2TablePipe.main(new String[]{"--inMIRfa", mir.getPath(), "--inGenomeFa", genome.getPath(), "--outTable", table.getPath()});
        List<String> rows = Files.readAllLines(table.toPath());
        assertTrue(rows.toString(), hasRow(rows, "miR1\tchr2\t1\t701\t720\t0.0\t"));
        assertTrue(rows.toString(), hasRow(rows, "miR1\tchr1\t-1\t808\t827\t0.0\t"));
        // More than 10 rows means weaker hits are kept as well as the two perfect sites.
        assertTrue(rows.size() > 10);
    }

    @Test
    public void predictsThePrecursor() throws Exception {
        Assume.assumeTrue("RNAfold is not on the PATH (the build command puts stubs/ there)", RNAfoldInvoker.isRNAfoldExcutable());
        File sites = tmp.newFile("t");
        FileWriter fw = new FileWriter(sites);
        // This site file gives only five fields: miRNA, chromosome, strand, start and end.
        fw.write("miR1\tchr1\t-1\t808\t827\n");
        fw.close();
        File predict = new File(tmp.getRoot(), "p");
        File log = new File(tmp.getRoot(), "c");
        MIRidentifierBasedOnTargetSoResult.main(new String[]{"--inGenomeFile", genome.getPath(), "--inTargetSoFile", sites.getPath(),
            "--outPredict", predict.getPath(), "--outChecklog", log.getPath(), "--threadNum", "1"});
        List<String> rows = Files.readAllLines(predict.toPath());
        assertEquals(1, rows.size());
        String[] cols = rows.get(0).split("\t");
        assertEquals("g.fa\tmiR1\tUGACAGAAGAGAGUGAGCAC\tchr1\t-1\t808\t827", rows.get(0).substring(0, rows.get(0).indexOf("\t" + cols[7])));
        // the 5' arm window: 25 bases before the mature and 100 after it
        assertEquals(145, cols[8].length());
        // The window holds the whole hairpin. Its length is 25 + 20 + 100 = 145.
        assertTrue(cols[8].contains("CACCAACUGACAGAAGAGAGUGAGCACACAACCAAACACAACAACCACAAACCAGCUCACUCCUUCUGUCAACCAACCA"));
        // the 3' arm window is tried first and fails: the log names why
        String[] logCols = Files.readAllLines(log.toPath()).get(0).split("\t");
        assertEquals(10, logCols.length);
        // valueOf throws IllegalArgumentException unless the last log field names a CheckResult
        // constant, so this call is the assertion.
        MIRStructureScreen.CheckResult.valueOf(logCols[9]);
    }

    @Test(expected = Exception.class)
    public void predictionFailsOnASiteOffTheGenome() throws Exception {
        File sites = tmp.newFile("t");
        FileWriter fw = new FileWriter(sites);
        // chr9 is not in the genome, and the test expects main to throw.
        fw.write("miR1\tchr9\t1\t5\t24\n");
        fw.close();
        MIRidentifierBasedOnTargetSoResult.main(new String[]{"--inGenomeFile", genome.getPath(), "--inTargetSoFile", sites.getPath(),
            "--outPredict", new File(tmp.getRoot(), "p").getPath(), "--outChecklog", new File(tmp.getRoot(), "c").getPath(), "--threadNum", "1"});
    }
}
