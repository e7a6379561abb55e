/*
 * Tests the jigplot engine. JIGSubPanel holds JIGElements given by two corner points and converts
 * data to pixels through its Scalars. JIGBasePanel lays out sub-panels, paints them and turns
 * mouse events into moves, clicks and undo steps. JIGUtils and AxisUtils supply panel merging and
 * axis ticks. The helpers build two-point elements and panels, paint onto an 800 by 800 off-screen
 * image and compare bounds within half a pixel. Most tests paint before asking for shapes or
 * sending mouse events.
 */
package jigplot.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

import jigplot.OtherTools.AxisUtils;
import jigplot.OtherTools.JIGUtils;
import jigplot.OtherTools.Scalar;

public class JIGEngineTest {

    private static JIGElement element(JIGConstants.ElementType type, double x1, double y1, double x2, double y2) {
        JIGElement e = new JIGElement();
        e.setElementType(type);
        e.setPoints(new Point2D[]{new Point2D.Double(x1, y1), new Point2D.Double(x2, y2)});
        return e;
    }

    private static JIGSubPanel panel(double x1, double y1, double x2, double y2) {
        JIGSubPanel p = new JIGSubPanel();
        p.setPoints(new Point2D[]{new Point2D.Double(x1, y1), new Point2D.Double(x2, y2)});
        return p;
    }

    /**
     * A throwaway image lets the base panel paint without any window on screen.
     */
    private static void paint(JIGBasePanel jbp) {
        jbp.paint(new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB).createGraphics());
    }

    /**
     * The half-pixel tolerance absorbs rounding in the drawn coordinates.
     */
    private static void assertBounds(Rectangle2D b, double minX, double minY, double maxX, double maxY) {
        assertEquals(minX, b.getMinX(), 0.5);
        assertEquals(minY, b.getMinY(), 0.5);
        assertEquals(maxX, b.getMaxX(), 0.5);
        assertEquals(maxY, b.getMaxY(), 0.5);
    }

    @Test
    public void scalarsTurnDataToPixelsAndMovedCornersCarryTheElements() {
        JIGSubPanel sp = panel(0, 0, 100, 100);
        // Data 0..10 maps to pixels 0..100 on x and to 100..0 on y, so larger y values sit higher;
        // the data point (1, 1) becomes (10, 90).
        sp.setPanelScalarX(new Scalar(0, 10, 0, 100));
        sp.setPanelScalarY(new Scalar(0, 10, 100, 0));
        JIGElement scaled = element(JIGConstants.ElementType.Rectangle, 1, 1, 2, 3);
        // addElement rewrites the element's own points in pixels, which the next two assertions
        // read back.
        sp.addElement(scaled);
        assertEquals(new Point2D.Double(10, 90), scaled.getPoints()[0]);
        assertEquals(new Point2D.Double(20, 70), scaled.getPoints()[1]);
        JIGElement pixels = element(JIGConstants.ElementType.Line, 5, 5, 6, 6);
        // With false the points are taken as pixels already and stay unchanged.
        sp.addElement(pixels, false);
        assertEquals(new Point2D.Double(5, 5), pixels.getPoints()[0]);
        JIGElement under = element(JIGConstants.ElementType.Rectangle, 0, 0, 1, 1);
        sp.addFirstElement(under);
        assertSame(under, sp.getElementList().get(0));

        JIGBasePanel jbp = new JIGBasePanel();
        jbp.addSubPanel(sp);
        // The panel is moved from the square 0..100 to x 100..300 and y 0..200, doubling it and
        // shifting it 100 right. After painting, the scaled element's x of 10..20 becomes
        // 120..140, and its y of 70..90 becomes 140..180.
        sp.getPoints()[0].setLocation(100, 0);
        sp.getPoints()[1].setLocation(300, 200);
        paint(jbp);
        assertBounds(jbp.getShape(scaled).getBounds2D(), 120, 140, 140, 180);
        // The merged panel spans both rectangles, x 100..400 and y 0..200. Its element at index 1,
        // the scaled rectangle behind the one added first, carries the painted coordinate (120,
        // 180).
        JIGSubPanel merged = JIGUtils.mergedPanel(sp, panel(300, 0, 400, 50));
        assertBounds(merged.getRect(), 100, 0, 400, 200);
        assertEquals(new Point2D.Double(120, 180), merged.getElementList().get(1).getPoints()[0]);
    }

    @Test
    public void setPointsOnAPanelHoldingElementsMovesThemWithIt() {
        JIGSubPanel sp = panel(0, 0, 800, 800);
        JIGElement box = element(JIGConstants.ElementType.Rectangle, 0, 0, 100, 100);
        sp.addElement(box);
        // Moving the panel 150 right and down, at the same size, moves the held box from 0..100 to
        // 150..250. The shape is read without painting first.
        sp.setPoints(new Point2D[]{new Point2D.Double(150, 150), new Point2D.Double(950, 950)});
        JIGBasePanel jbp = new JIGBasePanel();
        jbp.addSubPanel(sp);
        assertBounds(jbp.getShape(box).getBounds2D(), 150, 150, 250, 250);
    }

    @Test
    public void aFrameAtTheCanvasEdgeIsInsideTheSavedSvg() throws Exception {
        JIGBasePanel jbp = new JIGBasePanel(100, 100);
        jbp.addSubPanel(panel(0, 0, 100, 100));
        File svg = File.createTempFile("frame", ".svg");
        svg.deleteOnExit();
        jbp.save2SVG(svg);
        // Size 101 on a 100-pixel canvas, so a frame line drawn at x or y 100 still lies inside
        // the SVG.
        assertTrue(new String(Files.readAllBytes(svg.toPath()), "UTF-8").contains("width='101' height='101'"));
    }

    @Test
    public void polarBendsTheDownEdgeToTheCentre() {
        JIGSubPanel sp = panel(0, 0, 200, 200);
        // a quarter of the width and the upper half: the ring from 0 to 90 degrees, radius 50 to 100
        JIGElement sector = element(JIGConstants.ElementType.Rectangle, 0, 0, 50, 100);
        sp.addElement(sector);
        // the middle of the down edge: 180 degrees, at the inner radius
        JIGElement dot = element(JIGConstants.ElementType.Circle, 95, 200, 105, 200);
        sp.addElement(dot);
        // The down edge is bent into a circle of radius polarRStep around the panel centre (100,
        // 100), with angles running clockwise from the top. The dot's centre at 180 degrees
        // therefore lands 20 below the centre, at (100, 120), and keeps its 10-pixel size.
        sp.polarRStep = 20;
        sp.polar(JIGConstants.Direction.Down);
        JIGBasePanel jbp = new JIGBasePanel();
        jbp.addSubPanel(sp);
        paint(jbp);
        assertBounds(jbp.getShape(dot).getBounds2D(), 95, 115, 105, 125);
        sp.polarRStep = 0;
        paint(jbp);
        // A quarter ring from 0 to 90 degrees with outer radius 100 fills the upper-right quadrant
        // of the 200 by 200 panel, so its bounds are x 100..200 and y 0..100.
        assertBounds(jbp.getShape(sector).getBounds2D(), 100, 0, 200, 100);
    }

    @Test
    public void dragMovesUndoPutsBackRedoMovesAgain() throws Exception {
        JIGSubPanel sp = panel(0, 0, 400, 400);
        // With y fixed, dragging the panel moves it only along x.
        sp.setFixedPosY(true);
        JIGElement box = element(JIGConstants.ElementType.Rectangle, 10, 10, 50, 50);
        box.setFillColor(java.awt.Color.RED);
        sp.addElement(box);
        JIGBasePanel jbp = new JIGBasePanel();
        jbp.addSubPanel(sp);
        paint(jbp);
        drag(jbp, 30, 30, 60, 50);
        // The first drag, from inside the box, moves it by (30, 20).
        assertEquals(new Point2D.Double(40, 30), box.getPoints()[0]);
        drag(jbp, 200, 200, 250, 250);
        // The second drag starts on empty background and moves the panel by (50, 50). Only the x
        // part is applied, because y is fixed.
        assertEquals(new Point2D.Double(50, 0), sp.getPoints()[0]);
        // Undo reverts the panel move first, then the box move; redo applies the box move again.
        jbp.undo();
        assertEquals(new Point2D.Double(0, 0), sp.getPoints()[0]);
        jbp.undo();
        assertEquals(new Point2D.Double(10, 10), box.getPoints()[0]);
        jbp.redo();
        assertEquals(new Point2D.Double(40, 30), box.getPoints()[0]);
    }

    private static void drag(JIGBasePanel jbp, int x1, int y1, int x2, int y2) {
        // Press, drag and release at the end point, followed by a paint so the next hit test sees
        // the new positions.
        jbp.mousePressed(new MouseEvent(jbp, MouseEvent.MOUSE_PRESSED, 0, 0, x1, y1, 1, false));
        jbp.mouseDragged(new MouseEvent(jbp, MouseEvent.MOUSE_DRAGGED, 0, 0, x2, y2, 0, false));
        jbp.mouseReleased(new MouseEvent(jbp, MouseEvent.MOUSE_RELEASED, 0, 0, x2, y2, 1, false));
        paint(jbp);
    }

    @Test
    public void aClickRunsTheActionOfTheElementOrOfThePanelBackground() {
        JIGSubPanel sp = panel(0, 0, 400, 400);
        JIGElement box = element(JIGConstants.ElementType.Rectangle, 10, 10, 50, 50);
        sp.addElement(box);
        final ArrayList<JIGElement> ran = new ArrayList<JIGElement>();
        JIGAction record = new JIGAction() {
            @Override
            public void run(JIGElement curEle) {
                ran.add(curEle);
            }
        };
        sp.addAction(box, record);
        // The panel itself takes an action. Here it receives sp as a JIGElement, which shows
        // JIGSubPanel is one.
        sp.addAction(sp, record);
        JIGBasePanel jbp = new JIGBasePanel();
        jbp.addSubPanel(sp);
        paint(jbp);
        // (30, 30) lies inside the box and runs its action; (300, 300) hits only the panel
        // background and runs the panel's.
        jbp.mouseClicked(new MouseEvent(jbp, MouseEvent.MOUSE_CLICKED, 0, 0, 30, 30, 1, false));
        jbp.mouseClicked(new MouseEvent(jbp, MouseEvent.MOUSE_CLICKED, 0, 0, 300, 300, 1, false));
        assertEquals(2, ran.size());
        assertSame(box, ran.get(0));
        assertSame(sp, ran.get(1));
    }

    @Test
    public void ticksStepByOneTwoOrFiveAndCoverTheRange() {
        // For a span of 37 the chosen step is 5, from the 1, 2 or 5 series.
        assertEquals(5, AxisUtils.predictBestInteveral(37));
        ArrayList<Double> ticks = AxisUtils.predictBestInteveralArr(0, 37);
        assertEquals(0, ticks.get(0), 0);
        assertEquals(5, ticks.get(1), 1e-9);
        // The last tick, 40, is the first multiple of 5 at or above 37, so the ticks cover the
        // whole range.
        assertEquals(40, ticks.get(ticks.size() - 1), 1e-9);
        ticks = AxisUtils.predictBestInteveralArr(0, 21, 4, 5);
        // With the extra arguments 4 and 5, the range 0..21 gets five steps.
        assertEquals(5, ticks.size() - 1);
    }
}
