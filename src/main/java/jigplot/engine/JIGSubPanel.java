package jigplot.engine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import jigplot.OtherTools.Scalar;

/**
 * A rectangle of the base panel (its two corner points) holding an ordered list of elements.
 * The elements keep the pixel positions of the rectangle as it was set; moving the corners later
 * (in place or by dragging) maps them onto the new rectangle, axis by axis.
 */
public class JIGSubPanel extends JIGElement {

    /**
     * Extra inner radius, in pixels, of the ring in polar mode.
     */
    public double polarRStep = 0;
    private Scalar panelScalarX;
    private Scalar panelScalarY;
    private ArrayList<JIGElement> elementList = new ArrayList<JIGElement>();
    private LinkedHashMap<String, JIGElement> legendMap;
    private LinkedHashMap<JIGElement, ArrayList<JIGAction>> actionMap = new LinkedHashMap<JIGElement, ArrayList<JIGAction>>();
    private ArrayList<JIGElement[]> linkList = new ArrayList<JIGElement[]>();
    private Point2D[] layoutPoints;
    private JIGConstants.Direction polarDirection;
    private double polarStartDeg;
    private double polarEndDeg;
    private Integer panelId;
    private boolean fixedPosX;
    private boolean fixedPosY;
    private boolean skipSelection;
    private JIGBasePanel basePanel;

    public JIGSubPanel() {
        setComponentType(JIGConstants.ComponentType.Panel);
    }

    /**
     * The corners; the elements are laid out in this rectangle. On a panel that already holds
     * elements this moves the corners, which maps the elements onto the new rectangle.
     */
    @Override
    public void setPoints(Point2D[] points) {
        super.setPoints(points);
        // The layout rectangle is taken only while the panel has no elements. Later corner moves
        // keep it, so toFrame can map the already placed elements onto the new corners. Fewer than
        // two points leave no layout, and toFrame then returns points unchanged.
        if (layoutPoints == null || elementList.isEmpty()) {
            // Cloned so that moving the corner points in place later does not also move the layout
            // copy.
            layoutPoints = points.length < 2 ? null : new Point2D[]{(Point2D) points[0].clone(), (Point2D) points[1].clone()};
        }
    }

    public void addElement(JIGElement curEle) {
        addElement(curEle, true);
    }

    /**
     * With scaleByPanel the element's points are turned in place from data units to pixels by the
     * panel scalars; without, they are already pixels.
     */
    public void addElement(JIGElement curEle, boolean scaleByPanel) {
        if (scaleByPanel) {
            toPixels(curEle);
        }
        elementList.add(curEle);
    }

    /**
     * Like addElement, but painted under the others.
     */
    public void addFirstElement(JIGElement curEle) {
        toPixels(curEle);
        elementList.add(0, curEle);
    }

    /**
     * Rewrites the element's own points in place, so adding the same element twice scales it
     * twice. An axis with no scalar is left as is.
     */
    private void toPixels(JIGElement curEle) {
        for (Point2D p : curEle.getPoints()) {
            p.setLocation(panelScalarX == null ? p.getX() : panelScalarX.getScale(p.getX()),
                    panelScalarY == null ? p.getY() : panelScalarY.getScale(p.getY()));
        }
    }

    public void removeElement(JIGElement curEle) {
        elementList.remove(curEle);
    }

    public void addLink(JIGElement from, JIGElement to) {
        JIGElement style = new JIGElement();
        style.setElementType(JIGConstants.ElementType.Line);
        style.setDrawColor(Color.GRAY);
        addLink(from, to, style);
    }

    /**
     * A line between the centres of the two elements as last painted, in the colour and stroke
     * of style.
     */
    public void addLink(JIGElement from, JIGElement to, JIGElement style) {
        // Stored as the triple from, to, style; paintPanel reads them by these positions.
        linkList.add(new JIGElement[]{from, to, style});
    }

    /**
     * A click on target runs the action with it; the panel itself as target takes clicks on its
     * background.
     */
    public void addAction(JIGElement target, JIGAction action) {
        // One list per target, so several actions can share a target.
        if (!actionMap.containsKey(target)) {
            actionMap.put(target, new ArrayList<JIGAction>());
        }
        actionMap.get(target).add(action);
    }

    /**
     * Null when no action was added for target.
     */
    ArrayList<JIGAction> getActions(JIGElement target) {
        return actionMap.get(target);
    }

    public void polar(JIGConstants.Direction direction) {
        polar(direction, 0, 360);
    }

    /**
     * From now on the panel is drawn bent into a ring around its centre: the edge named by
     * direction collapses to the centre and the other axis runs from startDeg to endDeg,
     * clockwise from twelve o'clock.
     */
    public void polar(JIGConstants.Direction direction, double startDeg, double endDeg) {
        this.polarDirection = direction;
        this.polarStartDeg = startDeg;
        this.polarEndDeg = endDeg;
    }

    boolean isPolar() {
        return polarDirection != null;
    }

    Rectangle2D getRect() {
        Point2D[] p = getPoints();
        // With fewer than two corners the panel covers the whole base panel, or 800 by 800 before
        // one is set.
        if (p.length < 2) {
            return new Rectangle2D.Double(0, 0, basePanel == null ? 800 : basePanel.getWidth(), basePanel == null ? 800 : basePanel.getHeight());
        }
        Rectangle2D rect = new Rectangle2D.Double(p[0].getX(), p[0].getY(), 0, 0);
        rect.add(p[1]);
        return rect;
    }

    Point2D getCentre() {
        Rectangle2D rect = getRect();
        return new Point2D.Double(rect.getCenterX(), rect.getCenterY());
    }

    /**
     * A layout pixel mapped onto the panel's current corners.
     */
    public Point2D toFrame(Point2D p) {
        Point2D[] cur = getPoints();
        if (layoutPoints == null || cur.length < 2) {
            return (Point2D) p.clone();
        }
        return new Point2D.Double(frameAxis(p.getX(), layoutPoints[0].getX(), layoutPoints[1].getX(), cur[0].getX(), cur[1].getX()),
                frameAxis(p.getY(), layoutPoints[0].getY(), layoutPoints[1].getY(), cur[0].getY(), cur[1].getY()));
    }

    /**
     * Linear map of v from the layout span onto the current span. For example, 0..100 onto 50..250
     * maps v = 25 to 50 + 25 * 200 / 100 = 100. A layout span of zero width can only be shifted.
     */
    private static double frameAxis(double v, double from0, double from1, double to0, double to1) {
        if (from0 == from1) {
            return v + to0 - from0;
        }
        return to0 + (v - from0) * (to1 - to0) / (from1 - from0);
    }

    /**
     * Current pixels per layout pixel along x and y.
     */
    double[] frameScale() {
        Point2D[] cur = getPoints();
        if (layoutPoints == null || cur.length < 2) {
            return new double[]{1, 1};
        }
        // A zero-width layout axis gives scale 1. Swapped corners give a negative scale.
        double sx = layoutPoints[1].getX() == layoutPoints[0].getX() ? 1 : (cur[1].getX() - cur[0].getX()) / (layoutPoints[1].getX() - layoutPoints[0].getX());
        double sy = layoutPoints[1].getY() == layoutPoints[0].getY() ? 1 : (cur[1].getY() - cur[0].getY()) / (layoutPoints[1].getY() - layoutPoints[0].getY());
        return new double[]{sx, sy};
    }

    /**
     * The angle in degrees a panel pixel gets in polar mode.
     */
    double polarAngle(Point2D p) {
        Rectangle2D rect = getRect();
        // Down and Up collapse a horizontal edge, so the angle runs along x; Left and Right run it
        // along y.
        boolean alongX = polarDirection == JIGConstants.Direction.Down || polarDirection == JIGConstants.Direction.Up;
        // The fraction is 0 at the min edge and 1 at the max edge, so startDeg lands on the left
        // or top side.
        double fraction = alongX ? (p.getX() - rect.getMinX()) / rect.getWidth() : (p.getY() - rect.getMinY()) / rect.getHeight();
        return polarStartDeg + fraction * (polarEndDeg - polarStartDeg);
    }

    /**
     * A panel pixel moved to its place on the ring; unchanged when the panel is not polar.
     */
    Point2D toPolar(Point2D p) {
        if (!isPolar()) {
            return p;
        }
        Rectangle2D rect = getRect();
        double radial;
        // radial is 0 on the edge named by direction, which becomes the centre, and 1 on the
        // opposite edge. Down puts maxY at the centre, Up minY, Left minX and Right maxX.
        if (polarDirection == JIGConstants.Direction.Down) {
            radial = (rect.getMaxY() - p.getY()) / rect.getHeight();
        } else if (polarDirection == JIGConstants.Direction.Up) {
            radial = (p.getY() - rect.getMinY()) / rect.getHeight();
        } else if (polarDirection == JIGConstants.Direction.Left) {
            radial = (p.getX() - rect.getMinX()) / rect.getWidth();
        } else {
            radial = (rect.getMaxX() - p.getX()) / rect.getWidth();
        }
        // r runs from polarRStep to half the shorter side. For a 200 by 100 rectangle with
        // polarRStep 10, maxR is 50, and radial 0.5 gives 10 + 0.5 * 40 = 30.
        double maxR = Math.min(rect.getWidth(), rect.getHeight()) / 2;
        double r = polarRStep + radial * (maxR - polarRStep);
        double theta = Math.toRadians(polarAngle(p));
        // sin for x and minus cos for y put 0 degrees straight up. Because screen y grows
        // downward, rising angles turn clockwise, so 90 degrees lands right of the centre.
        return new Point2D.Double(rect.getCenterX() + r * Math.sin(theta), rect.getCenterY() - r * Math.cos(theta));
    }

    /**
     * A shape bent onto the ring: its outline is cut into steps of about 3 pixels and each step
     * end moved by toPolar, so rectangles become annular sectors and lines arcs.
     */
    Shape toPolar(Shape s) {
        if (!isPolar()) {
            return s;
        }
        GeneralPath gp = new GeneralPath();
        double[] c = new double[6];
        Point2D start = null;
        Point2D last = null;
        // Flattening to within 0.5 pixels leaves only move, line and close segments, so curves
        // need no case of their own.
        for (PathIterator pi = new FlatteningPathIterator(s.getPathIterator(null), 0.5); !pi.isDone(); pi.next()) {
            int type = pi.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO) {
                start = new Point2D.Double(c[0], c[1]);
                last = start;
                Point2D m = toPolar(start);
                gp.moveTo(m.getX(), m.getY());
            } else if (type == PathIterator.SEG_LINETO) {
                Point2D next = new Point2D.Double(c[0], c[1]);
                polarLine(gp, last, next);
                last = next;
            } else if (type == PathIterator.SEG_CLOSE && start != null) {
                polarLine(gp, last, start);
                gp.closePath();
                last = start;
            }
        }
        return gp;
    }

    private void polarLine(GeneralPath gp, Point2D from, Point2D to) {
        // A segment is cut into ceil(length / 3) steps, at least 1. A 10 pixel line gives 4 steps
        // of 2.5, and a zero-length one still gets one lineTo.
        int steps = Math.max(1, (int) Math.ceil(from.distance(to) / 3));
        for (int i = 1; i <= steps; i++) {
            Point2D m = toPolar(new Point2D.Double(from.getX() + (to.getX() - from.getX()) * i / steps,
                    from.getY() + (to.getY() - from.getY()) * i / steps));
            gp.lineTo(m.getX(), m.getY());
        }
    }

    /**
     * Background and border (not in polar mode), the elements, then the links; each painted
     * shape is recorded in the base panel.
     */
    void paintPanel(Graphics2D g2d, JIGBasePanel base) {
        Rectangle2D rect = getRect();
        // The panel's own shape is recorded as the plain rectangle, even in polar mode.
        base.putShape(this, rect);
        if (!isPolar()) {
            Color defaultColor = g2d.getColor();
            Stroke defaultStroke = g2d.getStroke();
            if (getFillColor() != null) {
                g2d.setColor(getFillColor());
                g2d.fill(rect);
            }
            if (getDrawColor() != null) {
                g2d.setColor(getDrawColor());
                g2d.setStroke(new BasicStroke(getDrawStroke()));
                g2d.draw(rect);
            }
            g2d.setColor(defaultColor);
            g2d.setStroke(defaultStroke);
        }
        // Iterates over a copy, so changes to the list during painting do not disturb this pass.
        for (JIGElement curEle : new ArrayList<JIGElement>(elementList)) {
            if (curEle != null) {
                // Elements paint in list order. An element attached to one later in the list is
                // handed that element's shape as recorded before this pass painted it.
                base.putShape(curEle, curEle.paint(g2d, this, base.getPaintedShape(curEle.getAttachingEle())));
            }
        }
        // Links come after the elements, so they use this pass's shapes and lie on top. A link is
        // skipped while either end has no recorded shape.
        for (JIGElement[] link : linkList) {
            Shape from = base.getPaintedShape(link[0]);
            Shape to = base.getPaintedShape(link[1]);
            if (from == null || to == null) {
                continue;
            }
            Color defaultColor = g2d.getColor();
            Stroke defaultStroke = g2d.getStroke();
            g2d.setColor(link[2].getDrawColor() == null ? Color.GRAY : link[2].getDrawColor());
            g2d.setStroke(new BasicStroke(link[2].getDrawStroke()));
            g2d.draw(new Line2D.Double(from.getBounds2D().getCenterX(), from.getBounds2D().getCenterY(),
                    to.getBounds2D().getCenterX(), to.getBounds2D().getCenterY()));
            // Colour and stroke are restored so the next painter sees the caller's settings.
            g2d.setColor(defaultColor);
            g2d.setStroke(defaultStroke);
        }
    }

    public void refreshBasePanel() {
        if (basePanel != null) {
            basePanel.repaint();
        }
    }

    void setBasePanel(JIGBasePanel basePanel) {
        this.basePanel = basePanel;
    }

    public Scalar getPanelScalarX() {
        return panelScalarX;
    }

    public void setPanelScalarX(Scalar panelScalarX) {
        this.panelScalarX = panelScalarX;
    }

    public Scalar getPanelScalarY() {
        return panelScalarY;
    }

    public void setPanelScalarY(Scalar panelScalarY) {
        this.panelScalarY = panelScalarY;
    }

    /**
     * The live list of elements.
     */
    public ArrayList<JIGElement> getElementList() {
        return elementList;
    }

    public LinkedHashMap<String, JIGElement> getLegendMap() {
        return legendMap;
    }

    public void setLegendMap(LinkedHashMap<String, JIGElement> legendMap) {
        this.legendMap = legendMap;
    }

    Integer getPanelId() {
        return panelId;
    }

    public void setPanelId(int panelId) {
        this.panelId = panelId;
    }

    boolean isFixedPosX() {
        return fixedPosX;
    }

    public void setFixedPosX(boolean fixedPosX) {
        this.fixedPosX = fixedPosX;
    }

    boolean isFixedPosY() {
        return fixedPosY;
    }

    public void setFixedPosY(boolean fixedPosY) {
        this.fixedPosY = fixedPosY;
    }

    boolean isSkipSelection() {
        return skipSelection;
    }

    public void setSkipSelection(boolean skipSelection) {
        this.skipSelection = skipSelection;
    }
}
