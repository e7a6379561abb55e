/*
 * Builds a JJplot2CommandLine canvas, adds an orange rectangle and a text label given in data
 * coordinates through the canvas's Scalar, and writes it as SVG and PNG. The SVG must contain the
 * label and the axis value 100. The PNG must be 600 pixels wide and orange at the scaled data
 * point inside the rectangle.
 */
package weltera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import QuataRel.Element.ElementRect;
import QuataRel.Element.ElementText;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JJplot2CommandLineTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void preparedCanvasPrintsSvgAndPng() throws Exception {
        // The 600 is the image width checked on the PNG; 100 appears below as an axis label in the
        // SVG.
        JJplot2CommandLine jp = JJplot2CommandLine.prepareBackgroundCoordinate(100, 50, 600, 400);
        // The element is placed through the canvas's Scalar, the same one used below to find the
        // pixel to test.
        ElementRect rect = ElementRect.getOneRect(10, 10, 40, 30, jp.getScalar());
        rect.setFill(Color.ORANGE);
        jp.AddElement(rect);
        jp.AddElement(ElementText.getOneText(60, 25, "chr1", jp.getScalar()));
        jp.JustShowIt_JustPrepare();
        File svg = tmp.newFile("canvas.svg");
        jp.print(svg.getPath());
        String text = new String(Files.readAllBytes(svg.toPath()), "UTF-8");
        assertTrue(text.contains(">chr1<"));
        assertTrue(text.contains(">100<"));
        File png = tmp.newFile("canvas.png");
        jp.saveImageAsPNG(png.getPath());
        BufferedImage image = ImageIO.read(png);
        assertEquals(600, image.getWidth());
        // Data point (25, 20) lies inside the rectangle under either corner reading. An exact RGB
        // match means the pixel shows the fill alone.
        int x = (int) jp.getScalar().Xscale(25);
        int y = (int) jp.getScalar().Yscale(20);
        assertEquals(Color.ORANGE.getRGB(), image.getRGB(x, y));
    }
}
