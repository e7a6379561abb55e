/*
 * Checks that multipleGXfViewer stacks one track per genome from top to bottom. Two one-gene GFF3
 * files with matching regions and one link are shown in a window. The test then resizes the window
 * to trigger drawing and polls until the base panel has subpanels. Finally it disposes every new
 * frame and compares the subpanels' y ranges.
 */
package brasalor.bioDoer.JIGplotToolkit.Synteny.MultipleGffViewer;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.SwingUtilities;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGSubPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.TestFiles;

public class multipleGXfViewerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a gene, its mRNA and one exon on the given chromosome, all spanning 1000 to 3000,
     * with IDs built from the chromosome name. The writer is closed before the file is returned so
     * its content is flushed.
     */
    private File gff(String name, String chr) throws IOException {
        File f = tmp.newFile(name);
        FileWriter fw = new FileWriter(f);
        fw.write(chr + "\ts\tgene\t1000\t3000\t.\t+\t.\tID=" + chr + "g\n"
                + chr + "\ts\tmRNA\t1000\t3000\t.\t+\t.\tID=" + chr + "m;Parent=" + chr + "g\n"
                + chr + "\ts\texon\t1000\t3000\t.\t+\t.\tParent=" + chr + "m\n");
        fw.close();
        return f;
    }

    /**
     * Fills a gffViewerRegion's public fields.
     */
    private static gffViewerRegion region(String chr, int start, int end) {
        gffViewerRegion r = new gffViewerRegion();
        r.chr = chr;
        r.startPos = start;
        r.endPos = end;
        return r;
    }

    @Test
    public void eachGenomeGetsItsTrackOneBelowTheOther() throws Exception {
        // Frames open before show are noted so that only the viewer's window is touched.
        final List<Frame> before = Arrays.asList(Frame.getFrames());
        // A LinkedHashMap keeps the genomes in insertion order, a before b.
        LinkedHashMap<File, gffViewerRegion> inGff2RegionMap = new LinkedHashMap<File, gffViewerRegion>();
        inGff2RegionMap.put(gff("a.gff3", "ca"), region("ca", 1, 5000));
        inGff2RegionMap.put(gff("b.gff3", "cb"), region("cb", 1, 5000));
        ArrayList<gffViewerRegion[]> links = new ArrayList<gffViewerRegion[]>();
        // The link joins the two gene spans.
        links.add(new gffViewerRegion[]{region("ca", 1000, 3000), region("cb", 1000, 3000)});
        multipleGXfViewer mgv = new multipleGXfViewer();
        mgv.setInGff2RegionMap(inGff2RegionMap);
        mgv.setLinkedRegion(links);
        // No regions are highlighted.
        mgv.setHighlightRegion(new ArrayList<gffViewerRegion>());
        mgv.show();
        final List<JIGBasePanel> panels = new ArrayList<JIGBasePanel>();
        // the tracks are drawn each time the window gets a new size
        SwingUtilities.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                if (!before.contains(f) && f.isVisible()) {
                    f.setSize(f.getWidth() + 10, f.getHeight());
                }
            }
        });
        // Polls up to 50 times, 100 ms apart, until a base panel exists and has subpanels. The
        // list is cleared before each search so panels are not collected twice.
        for (int i = 0; i < 50 && (panels.isEmpty() || panels.get(0).getSubPanelMap().isEmpty()); i++) {
            Thread.sleep(100);
            panels.clear();
            SwingUtilities.invokeAndWait(() -> {
                for (Frame f : Frame.getFrames()) {
                    if (!before.contains(f) && f.isVisible()) {
                        TestFiles.findBasePanels(f, panels);
                    }
                }
            });
        }
        SwingUtilities.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                // Every new frame is disposed, visible or not, so no window outlives the test.
                if (!before.contains(f)) {
                    f.dispose();
                }
            }
        });
        assertEquals(1, panels.size());
        ArrayList<String> yRanges = new ArrayList<String>();
        for (JIGSubPanel panel : panels.get(0).getSubPanelMap().values()) {
            // Each subpanel is recorded by its top and bottom y, truncated to ints.
            yRanges.add((int) panel.getPoints()[0].getY() + "-" + (int) panel.getPoints()[1].getY());
        }
        // the default layout: tracks 150 pixels high from y 50, 50 pixels apart
        assertEquals(yRanges.toString(), true, yRanges.containsAll(Arrays.asList("50-200", "250-400")));
    }
}
