/*
 * Launches FunnyProgressiveBar's window, waits briefly, then saves its drawing panel as SVG and
 * PDF and checks the saved files. The search for the panel and the saves run on the Swing event
 * thread, after which the window is disposed.
 */
package brasalor.bioDoer.JIGplotToolkit.Funny;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

import jigplot.engine.JIGBasePanel;

public class FunnyProgressiveBarTest {

    @Test
    public void drawsTheRingThenSavesItAsSvgAndPdf() throws Exception {
        FunnyProgressiveBar.main(new String[0]);
        // Gives the window time to appear and draw before its panel is looked for.
        Thread.sleep(600);
        final File svg = File.createTempFile("bar", ".svg");
        final File pdf = File.createTempFile("bar", ".pdf");
        SwingUtilities.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                JIGBasePanel jbp = find(f);
                if (jbp != null && f.isVisible()) {
                    try {
                        // save2SVG can throw a checked exception, which a Runnable lambda may not,
                        // so the exception is rethrown unchecked.
                        jbp.save2SVG(svg);
                    } catch (Exception ex) {
                        throw new RuntimeException(ex);
                    }
                    jbp.save2PDF(pdf);
                    f.dispose();
                }
            }
        });
        String svgText = new String(Files.readAllBytes(svg.toPath()), StandardCharsets.UTF_8);
        // Light grey and cyan, the AWT LIGHT_GRAY and CYAN values, must both appear in the
        // drawing.
        assertTrue(svgText, svgText.contains("rgb(192,192,192)"));
        assertTrue(svgText, svgText.contains("rgb(0,255,255)"));
        // Some text element holding only digits must be present. The (?s) flag lets .* cross line
        // breaks.
        assertTrue(svgText, svgText.matches("(?s).*>\\d+</text>.*"));
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be read whole and its %PDF
        // header checked.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    /**
     * Searches the component tree depth-first and returns the first JIGBasePanel found, or null
     * when there is none.
     */
    private static JIGBasePanel find(Component c) {
        if (c instanceof JIGBasePanel) {
            return (JIGBasePanel) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JIGBasePanel found = find(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
