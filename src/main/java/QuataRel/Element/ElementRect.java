/*
 * Draws an axis-aligned rectangle given by two opposite input corners (x1, y1) and (x2, y2) in
 * data units. paint scales both corners through the GeomScalar into the out fields, and repaint
 * builds the Rectangle2D from them, so repaint alone redraws the last converted position.
 * getOutBounds works from the same out corners.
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
import java.util.ArrayList;

import org.jfree.graphics2d.svg.SVGGraphics2D;

public class ElementRect extends GeomElement {

    public ElementRect() {
        super();
        this.setElementType(GeomConstants.ElementType.Rect);
    }

    /**
     * The corners may be given in either order, because repaint and getOutBounds sort each axis.
     */
    public static ElementRect getOneRect(double x1, double y1, double x2, double y2, GeomScalar gs) {
        ElementRect es = new ElementRect();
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
        // Rectangle2D needs a top-left origin and a non-negative size, so the smaller coordinate
        // becomes the origin: outX1 50 and outX2 20 give drawX 20 and a width of 30, and equal
        // values give a width of zero.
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
        Rectangle2D rect = new Rectangle2D.Double(drawX, drawY, drawWidth, drawHeight);
        return this.metaRepaint(rect, g2d);
    }

    @Override
    public void action(JJMouseAdapter jma) {
        // Runs every attached JJAction in list order, passing the mouse adapter and this element;
        // an empty list does nothing.
        ArrayList<JJAction> jaArr = this.getMyAction();
        if (!this.getMyAction().isEmpty()) {
            for (JJAction ja : jaArr) {
                ja.act(jma, this);
            }
        }
    }

    /**
     * SVG and PDF graphics are Graphics2D subclasses, so these overloads just cast and reuse the
     * same drawing path.
     */
    public Shape repaint(SVGGraphics2D g2d) {
        return this.repaint((Graphics2D) g2d);
    }

    public Shape repaint(PDFGraphics2D g2d) {
        return this.repaint((Graphics2D) g2d);
    }

    @Override
    public JJObjectBounds getOutBounds() {
        double minX = this.getOutX1();
        double maxX = this.getOutX2();
        double minY = this.getOutY1();
        double maxY = this.getOutY2();
        // Swapping orders each axis so Min never exceeds Max; X values of 50 and 20 give MinX 20,
        // MaxX 50 and CenterX 35.
        if (minX > maxX) {
            double tmp = minX;
            minX = maxX;
            maxX = tmp;
        }
        if (minY > maxY) {
            double tmp = minY;
            minY = maxY;
            maxY = tmp;
        }
        JJObjectBounds job = new JJObjectBounds();
        job.MinX = minX;
        job.MaxX = maxX;
        job.MinY = minY;
        job.MaxY = maxY;
        job.CenterX = (job.MinX + job.MaxX) / 2;
        job.CenterY = (job.MinY + job.MaxY) / 2;
        return job;
    }
}
