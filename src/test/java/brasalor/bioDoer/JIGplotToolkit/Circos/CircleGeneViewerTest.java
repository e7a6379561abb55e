package brasalor.bioDoer.JIGplotToolkit.Circos;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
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

public class CircleGeneViewerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String name, String text) throws IOException {
        File f = tmp.newFile(name);
        FileWriter fw = new FileWriter(f);
        fw.write(text);
        fw.close();
        return f;
    }

    private static void findBasePanels(Component c, List<JIGBasePanel> found) {
        if (c instanceof JIGBasePanel) {
            found.add((JIGBasePanel) c);
        } else if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                findBasePanels(child, found);
            }
        }
    }

    @Test
    public void listedGenesAreLinkedInTheirPairColourOrTheDefault() throws Exception {
        CircleGeneViewer cgv = new CircleGeneViewer();
        cgv.setGffFile(write("g.gff3", "c1\ts\tmRNA\t100\t200\t.\t+\t.\tID=m1\nc2\ts\tmRNA\t300\t400\t.\t+\t.\tID=m2\n"
                + "c2\ts\tmRNA\t500\t600\t.\t+\t.\tID=m3\n"));
        cgv.setGeneIDFile(write("ids", "m1\nm2\nm3 0\n"));
        cgv.setDupGenePairInfoFile(write("pairs", "m1\tm2\nm1\tm3\t255,0,0\nm1\tunlisted\n"));
        final List<Frame> before = Arrays.asList(Frame.getFrames());
        cgv.process();
        final List<JIGBasePanel> panels = new ArrayList<JIGBasePanel>();
        SwingUtilities.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                if (!before.contains(f) && f.isVisible()) {
                    findBasePanels(f, panels);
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
        assertEquals(Arrays.asList(Color.DARK_GRAY, Color.RED), linkColors);
    }
}
