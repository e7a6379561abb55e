/*
 * Checks MIRStructureScreen, with RNAfold, on one hairpin: a passing precursor, the star sequence
 * it reports, and three failure reasons. It also runs MIRPrediionResultStat on a one-line
 * prediction file and checks the two columns it adds. Both tests are skipped, not failed, when
 * RNAfold cannot be run.
 */
package brasalor.bioDoer.miRNA;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brasalor.bioIO.RNAfold.RNAfoldInvoker;
import org.junit.Assume;

/** A miRNA hairpin (mature on the 5' arm with one bulged base) folded by RNAfold. */
public class MIRStructureScreenTest {

    static final String PRECURSOR = "CACCAACUGACAGAAGAGAGUGAGCACACAACCAAACACAACAACCACAAACCAGCUCACUCCUUCUGUCAACCAACCA";
    static final String MATURE = "UGACAGAAGAGAGUGAGCAC";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void needsRNAfold() throws Exception {
        // Assume inside @Before skips every test in the class when the check fails.
        Assume.assumeTrue("RNAfold is not on the PATH (the build command puts stubs/ there)", RNAfoldInvoker.isRNAfoldExcutable());
    }

    @Test
    public void screensHairpins() throws Exception {
        MIRStructureScreen mss = new MIRStructureScreen();
        assertEquals(MIRStructureScreen.CheckResult.SUCCESS, mss.check(PRECURSOR, MATURE));
        // The star is 19 bases, one shorter than the 20-base mature.
        assertEquals("GCUCACUCCUUCUGUCAAC", mss.getSTARseq());
        // With the asymmetry limit at 0, the same precursor now fails with maxMatureAsy. The
        // setting stays on the instance for the checks that follow.
        mss.setMaxMatureAsy(0);
        assertEquals(MIRStructureScreen.CheckResult.maxMatureAsy, mss.check(PRECURSOR, MATURE));
        // This sequence keeps the mature and the loop but has no star arm, and it must be rejected
        // with maxEnergy.
        assertEquals(MIRStructureScreen.CheckResult.maxEnergy, mss.check("CACCAAC" + MATURE + "CAACCAAACACAACAACCACAAACCA", MATURE));
        // A mature that does not occur in the precursor gives miRNANotInPrecursor.
        assertEquals(MIRStructureScreen.CheckResult.miRNANotInPrecursor, mss.check(PRECURSOR, "GGGGGGGGGGGG"));
    }

    @Test
    public void addsArmAndAsymmetryToPredictions() throws Exception {
        File in = tmp.newFile("p");
        File out = new File(tmp.getRoot(), "s");
        FileWriter fw = new FileWriter(in);
        // The line has nine tab-separated fields, including strand -1, positions 608 and 627, an
        // NNNN-padded copy of the precursor and the bare precursor.
        fw.write("sp\tmiR1\t" + MATURE + "\tchr1\t-1\t608\t627\tNNNN" + PRECURSOR + "NNNN\t" + PRECURSOR + "\n");
        fw.close();
        MIRPrediionResultStat.main(new String[]{"--inPredictionFile", in.getPath(), "--outPredictionStatFile", out.getPath()});
        String[] cols = Files.readAllLines(out.toPath()).get(0).split("\t");
        // The output keeps the nine input fields and appends two more: the arm, here Five, and the
        // bracketed value [10].
        assertEquals(11, cols.length);
        assertEquals("Five", cols[9]);
        assertEquals("[10]", cols[10]);
    }
}
