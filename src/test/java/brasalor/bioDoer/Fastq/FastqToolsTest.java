/*
 * Runs the FASTQ tools end to end on a three-record file in a temporary folder and compares their
 * output text. Each test writes its input through input(), then calls a tool's main with
 * command-line style arguments or calls the class's start. It then reads the output file back as
 * UTF-8.
 */
package brasalor.bioDoer.Fastq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FastqToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds three records. r1 has ten bases with its four high scores in the middle. r2 has only
     * three bases and repeats its name after the plus. r3 ends in a single high score.
     */
    private static final String FQ = "@r1 a\nACGTACGTAA\n+\n!!!IIII!!!\n@r2\nACG\n+r2\nIII\n@r3\nTTTTGGGGCC\n+\n#########I\n";

    private File input() throws IOException {
        File f = new File(tmp.getRoot(), "in.fq");
        Files.write(f.toPath(), FQ.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void subBestKeepsTheBestWindowInInputOrder() throws Exception {
        File out = new File(tmp.getRoot(), "best.fq");
        FastqParallelSubBest.main(new String[]{"--inFq", input().getPath(), "--outFq", out.getPath(),
            "--NumOfBases", "4", "--NumOfThread", "2", "--NumOfFqPerThread", "1"});
        // r1's best four-base window is the IIII run at offsets 3 to 6, which gives TACG. r2 is
        // shorter than four bases and is kept whole. r3's window is its last four bases, the only
        // four-base window that holds its I.
        assertEquals("@r1 a\nTACG\n+\nIIII\n@r2\nACG\n+r2\nIII\n@r3\nGGCC\n+\n###I\n", read(out));
    }

    @Test
    public void trimmerCutsBothEnds() throws Exception {
        File out = new File(tmp.getRoot(), "trim.fq");
        FastqParallelTrimmer.main(new String[]{"--inFq", input().getPath(), "--outFq", out.getPath(),
            "--NumOfBases5", "2", "--NumOfBases3", "1"});
        // Two bases are cut from the 5' end and one from the 3' end, so ACGTACGTAA becomes
        // GTACGTA. r2's three bases leave empty sequence and quality lines.
        assertEquals("@r1 a\nGTACGTA\n+\n!IIII!!\n@r2\n\n+r2\n\n@r3\nTTGGGGC\n+\n#######\n", read(out));
    }

    @Test
    public void deprecatedDoerEndsAndWritesEveryRecord() throws Exception {
        File out = new File(tmp.getRoot(), "best.fq");
        new FastqParallelDoerDecrepted(1, 2, input().getPath(), out.getPath(), 4).start();
        String result = read(out);
        // Dividing the line count by four gives the record count, so all three records must be
        // written.
        assertEquals(result, 3, result.split("\n").length / 4);
        assertTrue(result, result.contains("@r3\nGGCC\n+\n###I\n"));
    }
}
