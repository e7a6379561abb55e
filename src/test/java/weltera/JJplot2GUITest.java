/*
 * Drives JJplot2GUI plots holding one blue rectangle. The first test shows a window and sends
 * synthetic mouse events to drag the rectangle and zoom the view, then prints the plot to SVG. The
 * second renders the plot to PNG and PDF through MotoShow and checks the PNG's size and colour.
 * Both tests dispose the frame in finally, so a failed assertion does not leave a window open.
 */
package weltera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import QuataRel.Element.ElementRect;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JJplot2GUITest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void windowDragsAnElementAndSavesIt() throws Exception {
        final JJplot2GUI jp = JJplot2GUI.prepareBackgroundCoordinate(100, 100, 400, 400);
        final ElementRect rect = ElementRect.getOneRect(10, 10, 30, 30, jp.getScalar());
        rect.setFill(Color.BLUE);
        jp.AddElement(rect);
        jp.setDraggable(true);
        jp.addSaveGraphButton();
        jp.JustShowIt("test");
        try {
            // The point 20 is the rectangle's centre in plot units, converted to panel pixels so
            // the press lands inside the rectangle.
            final int x = (int) jp.getScalar().Xscale(20);
            final int y = (int) jp.getScalar().Yscale(20);
            // invokeAndWait runs the events on the event dispatch thread and returns only after
            // they are handled, so the assertions below see their effect.
            SwingUtilities.invokeAndWait(() -> {
                JPanel panel = jp.getGraphPanel();
                panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
                panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_MASK, x + 40, y, 1, false, MouseEvent.BUTTON1));
                panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, x + 40, y, 1, false, MouseEvent.BUTTON1));
            });
            // A 40-pixel drag to the right moves the left edge from 10 by the plot-unit length of
            // 40 pixels.
            assertEquals(10 + jp.getScalar().XunZeroScale(40), rect.getInX1(), 1e-6);
            assertEquals(1, jp.getDownPanel().getComponentCount());

            final int width = jp.getWidth();
            SwingUtilities.invokeAndWait(() -> jp.getGraphPanel().dispatchEvent(new MouseWheelEvent(jp.getGraphPanel(),
                    MouseEvent.MOUSE_WHEEL, 0, 0, x, y, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -2)));
            // Wheel rotation -2 is expected to widen the window by 1.1, truncated to an int, e.g.
            // 500 becomes 550.
            assertEquals((int) (1.1 * width), jp.getWidth());

            File svg = tmp.newFile("window.svg");
            jp.print(svg.getPath());
            String text = new String(Files.readAllBytes(svg.toPath()), "UTF-8");
            assertTrue(text.contains("fill:rgb(0,0,255)"));
            // The blue fill must appear as rgb(0,0,255), and 100 must appear as text content.
            assertTrue(text.contains(">100<"));
        } finally {
            jp.getF().dispose();
        }
    }

    @Test
    public void savedFilesFollowTheirExtensionAndAreCroppedToThePlot() throws Exception {
        JJplot2GUI jp = JJplot2GUI.prepareBackgroundCoordinateWithoutAxis(100, 100, 400, 400);
        ElementRect rect = ElementRect.getOneRect(10, 10, 30, 30, jp.getScalar());
        rect.setFill(Color.BLUE);
        jp.AddElement(rect);
        File png = tmp.newFile("plot.png");
        File pdf = tmp.newFile("plot.pdf");
        try {
            jp.MotoShow(png);
            jp.getF().dispose();
            jp.MotoShow(pdf);
        } finally {
            jp.getF().dispose();
        }
        BufferedImage image = ImageIO.read(png);
        assertNotNull(image);
        // The crop is expected to span the rectangle's 20-unit extent plus padding on both sides,
        // allowing 2 pixels of rounding.
        int side = (int) Math.ceil(jp.getScalar().XzeroScale(20)) + 2 * jp.getOutImagePadding();
        assertEquals(side, image.getWidth(), 2);
        assertEquals(Color.BLUE.getRGB(), image.getRGB(side / 2, side / 2));
        // ISO-8859-1 maps each byte to one char, so the file must begin with the %PDF signature.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
