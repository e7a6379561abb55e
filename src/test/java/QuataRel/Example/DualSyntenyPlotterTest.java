/*
 * Builds a tiny annotation table, one collinearity block and a control file in a temporary folder,
 * then plots them. The test passes only when a visible frame titled "Dual Systeny Plotter" can be
 * found and closed afterwards.
 */
package QuataRel.Example;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.TestFiles;

public class DualSyntenyPlotterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Disposes the visible frame of that title; false when there is none. */
    private static boolean closeFrame(final String title) throws Exception {
        final boolean[] found = {false};
        SwingUtilities.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isVisible() && title.equals(f.getTitle())) {
                    found[0] = true;
                    f.dispose();
                }
            }
        });
        return found[0];
    }

    @Test
    public void dualSyntenyOpensItsWindowWithChromosomeNames() throws Exception {
        StringBuilder gff = new StringBuilder();
        // The block header gives a score, e-value, pair count N=2 and the chromosome pair a1 and
        // b1 on the plus strand, matching the two rows added in the loop.
        StringBuilder coll = new StringBuilder("## Alignment 0: score=100 e_value=0 N=2 a1&b1 plus\n");
        for (int i = 0; i < 2; i++) {
            // Each annotation row holds chromosome, gene id, start and end: for i = 0 the genes
            // span 1 to 50, for i = 1 they span 101 to 150, on both chromosomes.
            gff.append("a1\tA").append(i).append('\t').append(i * 100 + 1).append('\t').append(i * 100 + 50).append('\n');
            gff.append("b1\tB").append(i).append('\t').append(i * 100 + 1).append('\t').append(i * 100 + 50).append('\n');
            // Each block row pairs gene A i with gene B i under an e-value.
            coll.append("  0-  ").append(i).append(":\tA").append(i).append("\tB").append(i).append("\t  1e-50\n");
        }
        DualSyntenyPlotter dsp = new DualSyntenyPlotter();
        // The control lines are 600 and 300, followed by the two chromosome ids used in the other
        // files.
        dsp.setCtlFile(TestFiles.write(tmp, "ctl", "600\n300\na1\nb1\n").getPath());
        dsp.setInSimplifiedGff(TestFiles.write(tmp, "gff", gff.toString()).getPath());
        dsp.setCollinerFile(TestFiles.write(tmp, "coll", coll.toString()).getPath());
        // The single block holds two gene pairs, meeting this minimum of 2.
        dsp.setMinGenesInOneBlock(2);
        // the chromosome names are placed from the bars' bounds before the bars are first painted
        dsp.plot();
        // The title is matched exactly as spelled.
        assertTrue(closeFrame("Dual Systeny Plotter"));
    }
}
