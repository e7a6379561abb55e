/*
 * Checks that MicroSyntenicAdvance keeps every drawn element of its track panel inside the panel's
 * horizontal bounds, even when the second region is much wider than its genes. process opens a
 * window, so the test first notes the frames that already exist. On the Swing event thread it then
 * gathers base panels from new visible frames and disposes those frames.
 */
package brasalor.bioDoer.JIGplotToolkit.Synteny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import brasalor.bioIO.GXF.gxfTree.Region;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.TestFiles;

public class MicroSyntenicAdvanceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Region takes its chromosome and positions as strings, so the ints are converted.
     */
    private static Region region(String chr, int start, int end) {
        Region r = new Region();
        r.setChrId(chr);
        r.setStart(Integer.toString(start));
        r.setEnd(Integer.toString(end));
        return r;
    }

    @Test
    public void bothRegionsFitTheTrackPanelEvenWhenWiderThanTheirGenes() throws Exception {
        MicroSyntenicAdvance msa = new MicroSyntenicAdvance();
        // Each genome has two mRNAs: a1 and a2 on chromosome a, and b1 and b2 on b.
        msa.setInGxf(TestFiles.write(tmp, "a.gff3", "a\ts\tmRNA\t1000\t2000\t.\t+\t.\tID=a1\na\ts\tmRNA\t3000\t4000\t.\t-\t.\tID=a2\n"));
        msa.setInGxf2(TestFiles.write(tmp, "b.gff3", "b\ts\tmRNA\t1000\t2000\t.\t+\t.\tID=b1\nb\ts\tmRNA\t5000\t6000\t.\t+\t.\tID=b2\n"));
        // A single alignment block pairs a1 with b1 and a2 with b2.
        msa.setCollinerFile(TestFiles.write(tmp, "c.collinearity", "## Alignment 0\n  0-  0:\ta1\tb1\t 0\n  0-  1:\ta2\tb2\t 0\n"));
        msa.setRegion(region("a", 1000, 4000));
        // 1 to 20000 is far wider than b's genes (1000 to 6000)
        msa.setRegion2(region("b", 1, 20000));
        final List<Frame> before = Arrays.asList(Frame.getFrames());
        msa.process();
        final List<JIGBasePanel> panels = new ArrayList<JIGBasePanel>();
        SwingUtilities.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                if (!before.contains(f) && f.isVisible()) {
                    TestFiles.findBasePanels(f, panels);
                    f.dispose();
                }
            }
        });
        assertEquals(1, panels.size());
        // The subpanel under key 1 is the one whose elements are checked.
        JIGSubPanel track = panels.get(0).getSubPanelMap().get(1);
        for (JIGElement e : track.getElementList()) {
            for (Point2D p : e.getPoints()) {
                // Every point's x must lie between 20 and 760, with a small tolerance for
                // rounding.
                assertTrue(p.toString(), p.getX() >= 20 - 1e-6 && p.getX() <= 760 + 1e-6);
            }
        }
    }
}
