/*
 * Writes a small SAM file whose reads are out of position order and lie on two references. It then
 * checks that CalcRegionDepth writes one "offset depth" line for each base of a chr1 window.
 */
package brasalor.bioDoer.JIGplotToolkit.miRCoverage;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CalcRegionDepthTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 20000)
    public void depthOfEachBaseOfARegion() throws Exception {
        File sam = new File(tmp.getRoot(), "s.sam");
        FileWriter fw = new FileWriter(sam);
        // SAM positions are 1-based. r1 (98, 6M) covers 98-103, r2 (100, 4M, flag 16) covers
        // 100-103, and r3 (105, 5M) covers 105-109. r5 is on chr2 and must not count.
        fw.write("@SQ\tSN:chr1\tLN:1000\n"
                + "r3\t0\tchr1\t105\t255\t5M\t*\t0\t0\tACGTA\t*\n"
                + "r1\t0\tchr1\t98\t255\t6M\t*\t0\t0\tAAAAAA\t*\n"
                + "r2\t16\tchr1\t100\t255\t4M\t*\t0\t0\tCCCC\t*\n"
                + "r5\t0\tchr2\t101\t255\t3M\t*\t0\t0\tTTT\t*\n");
        fw.close();
        CalcRegionDepth crd = new CalcRegionDepth();
        crd.init(sam);
        File depth = new File(tmp.getRoot(), "d.txt");
        // The region's end is inclusive, so 100-107 gives eight lines, with offsets 0 to 7 counted
        // from 100.
        crd.processRegion("chr1:100-107", depth);
        // 100-103: r1 and r2; 104: none; 105-107: r3
        assertEquals("[0 2, 1 2, 2 2, 3 2, 4 0, 5 1, 6 1, 7 1]", Files.readAllLines(depth.toPath()).toString());
    }
}
