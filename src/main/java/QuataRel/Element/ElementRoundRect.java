/*
 * Draws a rectangle with rounded corners from two opposite input corners in data units; paint
 * scales them through the GeomScalar into the out fields, and repaint draws from those fields.
 * repaint orders the corners, then derives the corner arc width and height either from the
 * per-axis scale fields or, when those are NaN, from the shorter side times a shared default
 * factor. It tags itself with the Rect element type, and its bounds come from the current shape.
 */
package QuataRel.Element;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Setting.GeomScalar;
import QuataRel.Setting.JJObjectBounds;
import QuataRel.Tools.GeomConstants;

import com.orsonpdf.PDFGraphics2D;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;

import org.jfree.graphics2d.svg.SVGGraphics2D;

public class ElementRoundRect extends GeomElement {

    public double getRoundWidthScale() {
        return roundWidthScale;
    }

    public void setRoundWidthScale(double roundWidthScale) {
        this.roundWidthScale = roundWidthScale;
    }

    public double getRoundHeightScale() {
        return roundHeightScale;
    }

    public void setRoundHeightScale(double roundHeightScale) {
        this.roundHeightScale = roundHeightScale;
    }

    public double getRoundWidthAndRoundHeightDefaultScale() {
        return roundWidthAndRoundHeightDefaultScale;
    }

    public void setRoundWidthAndRoundHeightDefaultScale(double roundWidthAndRoundHeightDefaultScale) {
        this.roundWidthAndRoundHeightDefaultScale = roundWidthAndRoundHeightDefaultScale;
    }

    /**
     * NaN means unset; the arc size along that axis then falls back to the shorter side times
     * roundWidthAndRoundHeightDefaultScale.
     */
    private double roundWidthScale = Double.NaN;
    private double roundHeightScale = Double.NaN;
    /**
     * The default factor of 0.5 makes each arc half the shorter side, so a 100 by 40 rectangle
     * gets arcs of 20.
     */
    private double roundWidthAndRoundHeightDefaultScale = 0.5;

    public ElementRoundRect() {
        super();
        this.setElementType(GeomConstants.ElementType.Rect);
    }

    public static ElementRoundRect getOneRect(double x1, double y1, double x2, double y2, GeomScalar gs) {
        ElementRoundRect es = new ElementRoundRect();
        es.setInX1(x1).setInX2(x2).setInY1(y1).setInY2(y2).setGs(gs);
        return es;
    }

    @Override
    public Shape paint(Graphics2D g2d) {
        GeomScalar gs = this.getGs();
        this.setOutX1(gs.Xscale(this.getInX1()));
        this.setOutX2(gs.Xscale(this.getInX2()));
        this.setOutY1(gs.Yscale(this.getInY1()));
        this.setOutY2(gs.Yscale(this.getInY2()));
        return this.repaint(g2d);
    }

    @Override
    public Shape repaint(Graphics2D g2d) {
        double drawX;
        double drawWidth;
        double drawY;
        double drawHeight;
        // The corners are ordered so the RoundRectangle2D gets a top-left origin and a
        // non-negative size.
        if (this.getOutX1() < this.getOutX2()) {
            drawX = this.getOutX1();
            drawWidth = this.getOutX2() - this.getOutX1();
        } else {
            drawX = this.getOutX2();
            drawWidth = this.getOutX1() - this.getOutX2();
        }
        if (this.getOutY1() < this.getOutY2()) {
            drawY = this.getOutY1();
            drawHeight = this.getOutY2() - this.getOutY1();
        } else {
            drawY = this.getOutY2();
            drawHeight = this.getOutY1() - this.getOutY2();
        }
        double curRoundWidth;
        // A set roundWidthScale applies to the rectangle's own width, not to the shorter side:
        // width 100 with scale 0.1 gives an arc width of 10, while the NaN default on a 100 by 40
        // rectangle gives 40 * 0.5 = 20.
        if (Double.isNaN(this.roundWidthScale)) {
            if (drawWidth > drawHeight) {
                curRoundWidth = drawHeight * this.roundWidthAndRoundHeightDefaultScale;
            } else {
                curRoundWidth = drawWidth * this.roundWidthAndRoundHeightDefaultScale;
            }
        } else {
            curRoundWidth = drawWidth * this.roundWidthScale;
        }
        double curRoundHeight;
        // The arc height follows the same rule, with a set roundHeightScale applied to the
        // rectangle's own height.
        if (Double.isNaN(this.roundHeightScale)) {
            if (drawWidth > drawHeight) {
                curRoundHeight = drawHeight * this.roundWidthAndRoundHeightDefaultScale;
            } else {
                curRoundHeight = drawWidth * this.roundWidthAndRoundHeightDefaultScale;
            }
        } else {
            curRoundHeight = drawHeight * this.roundHeightScale;
        }
        RoundRectangle2D rect = new RoundRectangle2D.Double(drawX, drawY, drawWidth, drawHeight, curRoundWidth, curRoundHeight);
        return this.metaRepaint(rect, g2d);
    }

    /**
     * Casts to Graphics2D so SVG and PDF output use the same drawing path as any other Graphics2D.
     */
    public Shape repaint(SVGGraphics2D g2d) {
        return this.repaint((Graphics2D) g2d);
    }

    public Shape repaint(PDFGraphics2D g2d) {
        return this.repaint((Graphics2D) g2d);
    }

    @Override
    public void action(JJMouseAdapter jma) {
        ArrayList<JJAction> jaArr = this.getMyAction();
        if (!this.getMyAction().isEmpty()) {
            for (JJAction ja : jaArr) {
                ja.act(jma, this);
            }
        }
    }

    @Override
    public JJObjectBounds getOutBounds() {
        JJObjectBounds job = new JJObjectBounds();
        // Shape.getBounds returns an integer Rectangle, so these values enclose the rounded
        // rectangle rounded outward to whole units.
        Rectangle2D jobRect = this.getCurShape().getBounds();
        job.MinX = jobRect.getMinX();
        job.MaxX = jobRect.getMaxX();
        job.MinY = jobRect.getMinY();
        job.MaxY = jobRect.getMaxY();
        job.CenterX = (job.MinX + job.MaxX) / 2;
        job.CenterY = (job.MinY + job.MaxY) / 2;
        return job;
    }
}
