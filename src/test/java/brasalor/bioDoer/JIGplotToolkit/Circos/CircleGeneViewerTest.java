/*
 * Checks the link colours that CircleGeneViewer draws for duplicate gene pairs. process opens a
 * window, so the test first notes the frames that already exist. On the Swing event thread it then
 * collects the base panels of new visible frames, disposes those frames, and inspects the
 * ArcInLink elements.
 */
package brasalor.bioDoer.JIGplotToolkit.Circos;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.TestFiles;

public class CircleGeneViewerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listedGenesAreLinkedInTheirPairColourOrTheDefault() throws Exception {
        CircleGeneViewer cgv = new CircleGeneViewer();
        cgv.setGffFile(TestFiles.write(tmp, "g.gff3", "c1\ts\tmRNA\t100\t200\t.\t+\t.\tID=m1\nc2\ts\tmRNA\t300\t400\t.\t+\t.\tID=m2\n"
                + "c2\ts\tmRNA\t500\t600\t.\t+\t.\tID=m3\n"));
        // m3's line has a second field, yet the red link expected below shows that m3 still counts
        // as listed.
        cgv.setGeneIDFile(TestFiles.write(tmp, "ids", "m1\nm2\nm3 0\n"));
        // The m1-m2 pair has no colour, m1-m3 has 255,0,0, and m1-unlisted names a gene absent
        // from the ID file.
        cgv.setDupGenePairInfoFile(TestFiles.write(tmp, "pairs", "m1\tm2\nm1\tm3\t255,0,0\nm1\tunlisted\n"));
        final List<Frame> before = Arrays.asList(Frame.getFrames());
        cgv.process();
        final List<JIGBasePanel> panels = new ArrayList<JIGBasePanel>();
        // Frames are searched and disposed on the event thread, and invokeAndWait blocks until
        // that work is done.
        SwingUtilities.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                if (!before.contains(f) && f.isVisible()) {
                    TestFiles.findBasePanels(f, panels);
                    f.dispose();
                }
            }
        });
        assertEquals(1, panels.size());
        ArrayList<Color> linkColors = new ArrayList<Color>();
        for (JIGSubPanel panel : panels.get(0).getSubPanelMap().values()) {
            for (JIGElement e : panel.getElementList()) {
                if (e.getElementType() == JIGConstants.ElementType.ArcInLink) {
                    linkColors.add(e.getDrawColor());
                }
            }
        }
        // Exactly two links are drawn. The uncoloured pair falls back to dark grey, the coloured
        // pair is red, and the pair with the unlisted gene draws nothing.
        assertEquals(Arrays.asList(Color.DARK_GRAY, Color.RED), linkColors);
    }
}
