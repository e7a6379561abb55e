/*
 * Draws one element from its points and reports the pixel shape it covers. paint maps every point
 * through the panel's toFrame, picks the shape by element type, bends it with toPolar, moves it
 * onto the painted shape of an attached element, turns it by its angle and then paints it; the
 * returned shape is what the canvas keeps for hit tests. Text is measured with the font's metrics
 * and drawn under a rotation. deepClone and copyTo give copies with their own points, so moving a
 * copy leaves the source in place.
 */
package jigplot.engine;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * One drawable element: its ElementType decides the shape drawn from its points, which are pixel
 * coordinates of the sub-panel's layout once the element has been added to it.
 */
public class JIGElement {

    private JIGConstants.ElementType elementType = JIGConstants.ElementType.Rectangle;
    /**
     * Empty by default; shape types read the first and last points, Polygon uses all of them, and
     * Text uses the first.
     */
    private Point2D[] points = new Point2D[0];
    /**
     * Null means no outline and no text drawn.
     */
    private Color drawColor = Color.BLACK;
    private float drawStroke = 1;
    /**
     * Null by default, which means no fill.
     */
    private Color fillColor;
    /**
     * Clamped to 1 when painting; 0 or below skips the fill.
     */
    private float fillAlpha = 1;
    private JIGConstants.GradientType gradientType = JIGConstants.GradientType.No;
    private String text = "";
    private Font font;
    private Float[] relativePosArr = {0f, 0f};
    private double angle = 0;
    /**
     * Null pivots shapes around their box centre and text around its anchor point.
     */
    private JIGConstants.Anchor rotateAnchorMode;
    private JIGElement attachingEle;
    private Float[] attachingRelativePosArr = {0f, 0f};
    private int groupId = -1;
    private JIGConstants.ComponentType componentType = JIGConstants.ComponentType.Element;

    /**
     * Paints this element of curPanel and returns its pixel shape; attachedShape is the last
     * painted shape of the element it is attached to, or null.
     */
    Shape paint(Graphics2D g2d, JIGSubPanel curPanel, Shape attachedShape) {
        Point2D[] framePoints = new Point2D[points.length];
        for (int i = 0; i < points.length; i++) {
            framePoints[i] = curPanel.toFrame(points[i]);
        }
        // The bent place of the first point is where text starts and what the attachment shift
        // lines up; with no points it is the origin.
        Point2D anchor = framePoints.length > 0 ? curPanel.toPolar(framePoints[0]) : new Point2D.Double();
        double turn = angle;
        Shape curShape;
        if (elementType == JIGConstants.ElementType.Text) {
            if (curPanel.isPolar()) {
                // In polar mode text also turns by the angle of its place, so it runs along the
                // circle.
                turn += curPanel.polarAngle(framePoints[0]);
            }
            curShape = text(g2d, anchor.getX(), anchor.getY(), turn, false);
        } else if (elementType == JIGConstants.ElementType.Circle || elementType == JIGConstants.ElementType.Eclipse && curPanel.isPolar()) {
            Point2D centre = curPanel.toPolar(new Point2D.Double((framePoints[0].getX() + framePoints[1].getX()) / 2,
                    (framePoints[0].getY() + framePoints[1].getY()) / 2));
            // Only the centre is bent, so in polar mode the ellipse keeps its size and stays
            // upright.
            double w = framePoints[0].distance(framePoints[1]);
            double h = w;
            if (elementType == JIGConstants.ElementType.Eclipse) {
                w = Math.abs(framePoints[1].getX() - framePoints[0].getX());
                h = Math.abs(framePoints[1].getY() - framePoints[0].getY());
            }
            curShape = new Ellipse2D.Double(centre.getX() - w / 2, centre.getY() - h / 2, w, h);
        } else if (elementType == JIGConstants.ElementType.ArcInLink) {
            Point2D from = curPanel.toPolar(framePoints[0]);
            // The curve goes from the first to the last point and is pulled toward the panel
            // centre.
            Point2D to = curPanel.toPolar(framePoints[framePoints.length - 1]);
            Point2D control = curPanel.getCentre();
            GeneralPath gp = new GeneralPath();
            gp.moveTo(from.getX(), from.getY());
            gp.quadTo(control.getX(), control.getY(), to.getX(), to.getY());
            curShape = gp;
        } else {
            // The other types are built on the straight frame and then bent as a whole.
            curShape = curPanel.toPolar(cartesianShape(framePoints));
        }
        if (attachingEle != null && attachedShape != null) {
            Rectangle2D target = attachedShape.getBounds2D();
            // The shape is shifted so the anchor lands on the attach point: target bounds at (100,
            // 200), 40 by 20, with fractions {0.5, 1} give (120, 220), so an anchor at (10, 10)
            // moves by (110, 210).
            curShape = AffineTransform.getTranslateInstance(
                    target.getMinX() + attachingRelativePosArr[0] * target.getWidth() - anchor.getX(),
                    target.getMinY() + attachingRelativePosArr[1] * target.getHeight() - anchor.getY()).createTransformedShape(curShape);
            anchor = new Point2D.Double(target.getMinX() + attachingRelativePosArr[0] * target.getWidth(),
                    target.getMinY() + attachingRelativePosArr[1] * target.getHeight());
        }
        if (elementType == JIGConstants.ElementType.Text) {
            // Text is measured only on the first call and drawn here, once the anchor has its
            // final place.
            return text(g2d, anchor.getX(), anchor.getY(), turn, true);
        }
        if (turn != 0) {
            // The turn comes after the attachment, so the shape turns around where it is finally
            // drawn.
            Point2D pivot = rotatePivot(curShape.getBounds2D());
            curShape = AffineTransform.getRotateInstance(Math.toRadians(turn), pivot.getX(), pivot.getY()).createTransformedShape(curShape);
        }
        paintShape(g2d, curShape);
        return curShape;
    }

    /**
     * The shape of the points before any polar bending.
     */
    private Shape cartesianShape(Point2D[] p) {
        double minX = Math.min(p[0].getX(), p[p.length - 1].getX());
        double minY = Math.min(p[0].getY(), p[p.length - 1].getY());
        double w = Math.abs(p[p.length - 1].getX() - p[0].getX());
        double h = Math.abs(p[p.length - 1].getY() - p[0].getY());
        switch (elementType) {
            case RoundRectangle:
                double arc = Math.min(w, h) / 3;
                return new RoundRectangle2D.Double(minX, minY, w, h, arc, arc);
            case Eclipse:
                return new Ellipse2D.Double(minX, minY, w, h);
            case Line:
                return new Line2D.Double(p[0], p[p.length - 1]);
            case Ploygon:
                GeneralPath polygon = new GeneralPath();
                polygon.moveTo(p[0].getX(), p[0].getY());
                for (int i = 1; i < p.length; i++) {
                    polygon.lineTo(p[i].getX(), p[i].getY());
                }
                polygon.closePath();
                return polygon;
            case Brezier:
                // a leaf whose two curved sides meet at the lower left and upper right corners
                GeneralPath leaf = new GeneralPath();
                leaf.moveTo(minX, minY + h);
                leaf.quadTo(minX, minY, minX + w, minY);
                leaf.quadTo(minX + w, minY + h, minX, minY + h);
                leaf.closePath();
                return leaf;
            default:
                return new Rectangle2D.Double(minX, minY, w, h);
        }
    }

    private Point2D rotatePivot(Rectangle2D b) {
        if (rotateAnchorMode == null || rotateAnchorMode == JIGConstants.Anchor.Center) {
            return new Point2D.Double(b.getCenterX(), b.getCenterY());
        } else if (rotateAnchorMode == JIGConstants.Anchor.DownLeft) {
            // Screen y grows downward, so the lower left corner is minimum x and maximum y.
            return new Point2D.Double(b.getMinX(), b.getMaxY());
        } else if (rotateAnchorMode == JIGConstants.Anchor.MidDown) {
            return new Point2D.Double(b.getCenterX(), b.getMaxY());
        }
        // UpRight, the one value left.
        return new Point2D.Double(b.getMaxX(), b.getMinY());
    }

    /**
     * The baseline starts at (x + rx * width, y + ry * height) of the text, turned by turn degrees
     * around (x, y), or around the rotate anchor of the text's box when one is set; returns the
     * turned box.
     */
    private Shape text(Graphics2D g2d, double x, double y, double turn, boolean draw) {
        // Falls back to the graphics font, and null text counts as empty.
        Font curFont = font == null ? g2d.getFont() : font;
        String curText = text == null ? "" : text;
        FontMetrics fm = g2d.getFontMetrics(curFont);
        double w = fm.stringWidth(curText);
        double h = fm.getAscent();
        // The box top is the baseline minus the ascent, and its height adds the descent; with x
        // 100, width 60, ascent 10 and {-0.5f, 0.5f} it starts at x 70, y - 5.
        Rectangle2D box = new Rectangle2D.Double(x + relativePosArr[0] * w, y + relativePosArr[1] * h - h, w, h + fm.getDescent());
        Point2D pivot = rotateAnchorMode == null ? new Point2D.Double(x, y) : rotatePivot(box);
        AffineTransform turnAround = AffineTransform.getRotateInstance(Math.toRadians(turn), pivot.getX(), pivot.getY());
        if (draw && drawColor != null) {
            AffineTransform defaultTransform = g2d.getTransform();
            Font defaultFont = g2d.getFont();
            Color defaultColor = g2d.getColor();
            g2d.setFont(curFont);
            g2d.setColor(drawColor);
            g2d.transform(turnAround);
            // The baseline sits one ascent below the box top.
            g2d.drawString(curText, (float) box.getX(), (float) (box.getY() + h));
            // Transform, font and colour are put back, so later elements draw as before.
            g2d.setTransform(defaultTransform);
            g2d.setFont(defaultFont);
            g2d.setColor(defaultColor);
        }
        return turnAround.createTransformedShape(box);
    }

    /**
     * Fill first, with its alpha and optional vertical gradient, then the outline.
     */
    private void paintShape(Graphics2D g2d, Shape curShape) {
        Color defaultColor = g2d.getColor();
        Paint defaultPaint = g2d.getPaint();
        Composite defaultCom = g2d.getComposite();
        Stroke defaultStroke = g2d.getStroke();
        // Lines and arcs are never filled, only stroked.
        boolean fillable = elementType != JIGConstants.ElementType.Line && elementType != JIGConstants.ElementType.ArcInLink;
        if (fillColor != null && fillable && fillAlpha > 0) {
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.min(1f, fillAlpha)));
            g2d.setColor(fillColor);
            if (gradientType == JIGConstants.GradientType.Yes) {
                Rectangle2D curBound = curShape.getBounds2D();
                // A cyclic gradient: fill colour at the top, light grey at the vertical centre,
                // and mirrored below it.
                g2d.setPaint(new GradientPaint((float) curBound.getCenterX(), (float) curBound.getMinY(), fillColor,
                        (float) curBound.getCenterX(), (float) curBound.getCenterY(), Color.LIGHT_GRAY.brighter(), true));
            }
            g2d.fill(curShape);
            // The paint is put back before the outline, so the outline is not drawn with the
            // gradient.
            g2d.setPaint(defaultPaint);
            g2d.setComposite(defaultCom);
        }
        // A null colour or a stroke of 0 draws no outline.
        if (drawColor != null && drawStroke > 0) {
            g2d.setColor(drawColor);
            g2d.setStroke(new BasicStroke(drawStroke));
            g2d.draw(curShape);
            g2d.setStroke(defaultStroke);
        }
        g2d.setColor(defaultColor);
    }

    /**
     * A copy with its own points, so moving the copy leaves this element where it is.
     */
    public JIGElement deepClone() {
        JIGElement copy = new JIGElement();
        copyTo(copy);
        return copy;
    }

    void copyTo(JIGElement copy) {
        copy.elementType = elementType;
        copy.points = new Point2D[points.length];
        for (int i = 0; i < points.length; i++) {
            // Points and the two position arrays are cloned; colours, font and the attached
            // element are shared, so the copy follows the same element.
            copy.points[i] = (Point2D) points[i].clone();
        }
        copy.drawColor = drawColor;
        copy.drawStroke = drawStroke;
        copy.fillColor = fillColor;
        copy.fillAlpha = fillAlpha;
        copy.gradientType = gradientType;
        copy.text = text;
        copy.font = font;
        copy.relativePosArr = relativePosArr.clone();
        copy.angle = angle;
        copy.rotateAnchorMode = rotateAnchorMode;
        copy.attachingEle = attachingEle;
        copy.attachingRelativePosArr = attachingRelativePosArr.clone();
        copy.groupId = groupId;
        copy.componentType = componentType;
    }

    public JIGConstants.ElementType getElementType() {
        return elementType;
    }

    public void setElementType(JIGConstants.ElementType elementType) {
        this.elementType = elementType;
    }

    /**
     * The live array: moving one of its points moves the element.
     */
    public Point2D[] getPoints() {
        return points;
    }

    public void setPoints(Point2D[] points) {
        // Kept as given, not copied, so the caller's array becomes the live one.
        this.points = points;
    }

    public Color getDrawColor() {
        return drawColor;
    }

    public void setDrawColor(Color drawColor) {
        this.drawColor = drawColor;
    }

    public float getDrawStroke() {
        return drawStroke;
    }

    public void setDrawStroke(float drawStroke) {
        this.drawStroke = drawStroke;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public void setFillAlpha(float fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void setGradientType(JIGConstants.GradientType gradientType) {
        this.gradientType = gradientType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * Text offset in multiples of the text's own width and height: {-0.5f, 0.5f} centres it.
     */
    public void setRelativePosArr(Float[] relativePosArr) {
        this.relativePosArr = relativePosArr;
    }

    /**
     * In degrees, clockwise on screen.
     */
    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setRotateAnchorMode(JIGConstants.Anchor rotateAnchorMode) {
        this.rotateAnchorMode = rotateAnchorMode;
    }

    /**
     * Follows attachingEle: the first point is drawn at that element's pixel bounds plus
     * attachingRelativePosArr times its width and height.
     */
    public void setAttachingEle(JIGElement attachingEle) {
        this.attachingEle = attachingEle;
    }

    JIGElement getAttachingEle() {
        return attachingEle;
    }

    public void setAttachingRelativePosArr(Float[] attachingRelativePosArr) {
        // Fractions of the target's pixel bounds: {0f, 0f} is the upper left corner and {1f, 1f}
        // the lower right.
        this.attachingRelativePosArr = attachingRelativePosArr;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        // Defaults to -1; getNewGroupID on the canvas issues ids from 1.
        this.groupId = groupId;
    }

    public void setComponentType(JIGConstants.ComponentType componentType) {
        this.componentType = componentType;
    }
}
