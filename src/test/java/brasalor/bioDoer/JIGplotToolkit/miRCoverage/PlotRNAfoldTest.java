/*
 * Tests two parts of the folding plot. CTreeNode.build turns a sequence and its dot-bracket
 * structure into a file with one "index base" line per base. PlotRNAfold.main draws a genome
 * region with read depth into a window whose panel can be saved as PDF. The second test is
 * skipped, not failed, when RNAfold cannot be run.
 */
package brasalor.bioDoer.JIGplotToolkit.miRCoverage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brasalor.bioIO.RNAfold.RNAfoldInvoker;
import jigplot.engine.JIGBasePanel;

public class PlotRNAfoldTest {

    /**
     * The hairpin is 79 bases long. The genome puts 20 bases before it, so it fills chr1:21-99
     * exactly. The read at 28 starts 7 bases into it, on TGACAGAAGAGAGTGAGCAC.
     */
    static final String HAIRPIN = "CACCAACTGACAGAAGAGAGTGAGCACACAACCAAACACAACAACCACAAACCAGCTCACTCCTTCTGTCAACCAACCA";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void givesEachBaseItsOwnPlace() throws Exception {
        // even (6, 4) and odd (5) terminal loops, tails and an internal loop
        for (String[] fold : new String[][]{{"GGGACAUGUCCC", "(((......)))"}, {"AAGGAGGACAUCCAAGCC", "..((.((....))..))."}, {"GGGACAUGCCC", "(((.....)))"}}) {
            File pos = tmp.newFile();
            // Each output line must name an index (0-based, since it is used with charAt) and the
            // base found at that index. The line count must equal the sequence length.
            new CTreeNode().build(fold[0], fold[1], pos);
            List<String> lines = Files.readAllLines(pos.toPath());
            assertEquals(fold[0].length(), lines.size());
            for (String line : lines) {
                String[] cols = line.split(" ");
                // The line itself is the failure message, so a mismatch shows which position went
                // wrong.
                assertEquals(line, fold[0].charAt(Integer.parseInt(cols[0])), cols[1].charAt(0));
            }
        }
    }

    /**
     * Searches the component tree depth-first and returns the first JIGBasePanel found, or null. A
     * branch that holds the panel is searched again to return it.
     */
    static JIGBasePanel findPanel(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JIGBasePanel) {
                return (JIGBasePanel) c;
            } else if (c instanceof Container && findPanel((Container) c) != null) {
                return findPanel((Container) c);
            }
        }
        return null;
    }

    @Test
    public void drawsTheFoldWithDepth() throws Exception {
        // Skips the test through Assume when RNAfoldInvoker reports that RNAfold cannot be run.
        Assume.assumeTrue("RNAfold is not on the PATH (the build command puts stubs/ there)", RNAfoldInvoker.isRNAfoldExcutable());
        File genome = tmp.newFile("g.fa");
        FileWriter fw = new FileWriter(genome);
        fw.write(">chr1\nTTGATCGATCGGATCCTAGC" + HAIRPIN + "GATCCGATTAGCATCGATCGAT\n");
        fw.close();
        File sam = tmp.newFile("a.sam");
        fw = new FileWriter(sam);
        fw.write("@SQ\tSN:chr1\tLN:120\nr1\t0\tchr1\t28\t60\t20M\t*\t0\t0\tTGACAGAAGAGAGTGAGCAC\t*\n");
        fw.close();
        // main opens a window rather than returning the panel, so the loop below looks for it
        // among the open frames.
        PlotRNAfold.main(new String[]{"--genomeFA", genome.getPath(), "--region", "chr1:21-99", "--SAM", sam.getPath()});
        for (Frame f : Frame.getFrames()) {
            JIGBasePanel panel = f instanceof JFrame ? findPanel(((JFrame) f).getContentPane()) : null;
            if (panel != null) {
                File pdf = new File(tmp.getRoot(), "o.pdf");
                panel.save2PDF(pdf);
                // ISO-8859-1 maps every byte to one char, so binary PDF content can be read as
                // text to check its header.
                assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
                // The window is disposed before returning so it does not outlive the test.
                f.dispose();
                return;
            }
        }
        // Reached only when no JFrame holds a JIGBasePanel.
        throw new AssertionError("no plot window");
    }
}
