/*
 * Drives the alignment display three ways: the command line writes one SVG per hit, the Swing
 * window answers a click on an HSP band with a message showing that HSP's scores, and the dot plot
 * writes its points to a table. The SVG run writes into the temporary folder. The dot plot writes
 * to the system temp directory, so its file is found by comparing directory listings. Every window
 * is disposed after each test, so frames from one GUI test cannot match the window searches of
 * another.
 */
package brasalor.bioIO.BlastXml.ShowAlignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import QuataRel.Advance.JJMouseAdapter;
import brasalor.bioIO.BlastXml.BlastXmlReader;
import brasalor.bioIO.BlastXml.Iteration;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sybeLia.GUItools.ShowMessage;
import weltera.JJplot2GUI;

/** q_vs_s.xml: q1 against s1 (two HSPs), s2, s3; gapped.xml: qg (200 bases) against sg, 3 bases inserted after 100. */
public class ShowAlignmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void closeWindows() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * Going through a URI turns the classpath resource into a real file path, even when the path
     * holds spaces or escaped characters.
     */
    private static File xml(String name) throws Exception {
        return new File(ShowAlignmentTest.class.getResource("/brasalor/bioIO/BlastXml/" + name).toURI());
    }

    @Test
    public void commandLineWritesOneSvgPerHit() throws Exception {
        String prefix = new File(tmp.getRoot(), "P").getPath();
        // With --HitNum 2, the test expects exactly two files (one per hit) in the otherwise empty
        // temporary folder.
        BlastShowAlignment.main(new String[]{"--InputXML", xml("q_vs_s.xml").getPath(), "--HitNum", "2", "--outFilePrefix", prefix});
        List<String> names = Arrays.asList(tmp.getRoot().list());
        assertEquals(2, names.size());
        // An output name joins the prefix, the query definition, the hit accession and svg with
        // dots, so the spaces in the query definition end up in the file name.
        String svg = new String(Files.readAllBytes(new File(prefix + ".q1 mRNA of gene one.s2.svg").toPath()), "UTF-8");
        assertTrue(svg.contains("Subject: paralog"));
    }

    /**
     * Searches the component tree depth first for the first JJMouseAdapter. A component's own
     * listeners are checked before its children, and null means no adapter was found anywhere
     * below c.
     */
    private static JJMouseAdapter adapterOf(Component c) {
        for (MouseListener ml : c.getMouseListeners()) {
            if (ml instanceof JJMouseAdapter) {
                return (JJMouseAdapter) ml;
            }
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JJMouseAdapter found = adapterOf(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void clickingABandShowsItsBitScore() throws Exception {
        BlastAlignmentShowerGUI bas = new BlastAlignmentShowerGUI();
        bas.setIta(new BlastXmlReader(xml("q_vs_s.xml")).getNext());
        bas.setShowHitNum(1);
        bas.showOneAlignment();
        JFrame frame = null;
        for (Window w : Window.getWindows()) {
            // Only one showing frame may carry this title prefix; the assert inside the loop fails
            // as soon as a second one turns up.
            if (w.isShowing() && w instanceof JFrame && ((JFrame) w).getTitle().startsWith("q1 mRNA of gene one to ")) {
                assertTrue(frame == null);
                frame = (JFrame) w;
            }
        }
        final JJMouseAdapter jjma = adapterOf(frame);
        // the first HSP joins query 1-120 (plot x 0-55 of 100) at y 100 to the subject at y 0
        final int x = (int) jjma.getJp().getScalar().Xscale(25);
        final int y = (int) jjma.getJp().getScalar().Yscale(50);
        final Component panel = ((JJplot2GUI) jjma.getJp()).getGraphPanel();
        // The plot's scalar converts plot units 25 and 50 to pixels. invokeAndWait runs the click
        // on the event dispatch thread and blocks until the handler returns, so the message window
        // exists before the search below.
        SwingUtilities.invokeAndWait(() -> jjma.mouseClicked(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
        String info = null;
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof ShowMessage) {
                info = ((ShowMessage) w).getInfoText();
            }
        }
        // The info text doubles as the failure message, so a mismatch prints the whole text.
        assertTrue(info, info.startsWith("Bit Score: 222.718\nE value: 1.48336e-62\nQuery Start: 1\n"));
    }

    @Test
    public void dotPlotStepsOverGaps() throws Exception {
        Iteration ita = new BlastXmlReader(xml("gapped.xml")).getNext();
        File tmpDir = new File(System.getProperty("java.io.tmpdir"));
        // Listing the temp directory before process() means only a TBtools .dotplot file created
        // by this run is picked up.
        List<String> before = Arrays.asList(tmpDir.list());
        DotPlot dp = new DotPlot();
        dp.setInIteration(ita);
        dp.process();
        File table = null;
        for (String name : tmpDir.list()) {
            if (name.startsWith("TBtools") && name.endsWith(".dotplot") && !before.contains(name)) {
                table = new File(tmpDir, name);
            }
        }
        List<String> rows = Files.readAllLines(table.toPath());
        // Rows are tab-separated position pairs. At 100 they agree, and past the three inserted
        // bases the first column moves to 101 while the second jumps to 104. An unshifted 201/201
        // pair would mean the gap had not been stepped over.
        assertTrue(rows.contains("100\t100"));
        assertTrue(rows.contains("101\t104"));
        assertFalse(rows.contains("201\t201"));
    }
}
