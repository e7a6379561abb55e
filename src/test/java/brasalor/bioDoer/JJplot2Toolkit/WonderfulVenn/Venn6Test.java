/*
 * Fills six sets so that most of the 63 regions are empty. It then checks that building the
 * overlap and the graph opens exactly one new visible window.
 */
package brasalor.bioDoer.JJplot2Toolkit.WonderfulVenn;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class Venn6Test {

    @Test
    public void sixSetsWithEmptyRegionsOpenTheirFigure() throws Exception {
        // Frames are listed first so that only windows opened by this test are counted.
        final List<Frame> before = Arrays.asList(Frame.getFrames());
        Venn6 venn = new Venn6();
        // Only A and F share "a" and only C has "c"; every other element is "all", which fills
        // just the six-way region.
        venn.setInArrA(new HashSet<String>(Arrays.asList("all", "a")));
        venn.setInArrB(new HashSet<String>(Arrays.asList("all")));
        venn.setInArrC(new HashSet<String>(Arrays.asList("all", "c")));
        venn.setInArrD(new HashSet<String>(Arrays.asList("all")));
        venn.setInArrE(new HashSet<String>(Arrays.asList("all")));
        venn.setInArrF(new HashSet<String>(Arrays.asList("all", "a")));
        venn.setTitleA("A");
        venn.setTitleB("B");
        venn.setTitleC("C");
        venn.setTitleD("D");
        venn.setTitleE("E");
        venn.setTitleF("F");
        // every one of the 63 regions is drawn with its size, so each must be present
        venn.getOverlap();
        venn.getVennGraph();
        final int[] opened = {0};
        // The check runs on the event dispatch thread through invokeAndWait, behind any events
        // already queued by getVennGraph.
        SwingUtilities.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                if (!before.contains(f) && f.isVisible()) {
                    opened[0]++;
                    f.dispose();
                }
            }
        });
        // Exactly one new visible frame is expected, and it is disposed in the loop.
        assertEquals(1, opened[0]);
    }
}
