/*
 * Draws a straight line between two input points given in data units. paint scales both endpoints
 * through the GeomScalar into the out fields, and repaint turns them into a Line2D passed to
 * metaRepaint, so repaint alone redraws the last converted position. getOutBounds builds the box
 * spanned by the same out endpoints.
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
import java.awt.geom.Line2D;
import java.util.ArrayList;

import org.jfree.graphics2d.svg.SVGGraphics2D;

public class ElementSegment extends GeomElement {

    public ElementSegment() {
        super();
        this.setElementType(GeomConstants.ElementType.Segment);
    }

    /**
     * Each coordinate is parsed with Double.parseDouble, which throws NumberFormatException for
     * text that is not a number and NullPointerException for null.
     */
    public static ElementSegment getOneSegment(String x1, String y1, String x2, String y2, GeomScalar gs) {
        ElementSegment es = new ElementSegment();
        es.setInX1(Double.parseDouble(x1)).setInX2(Double.parseDouble(x2))
                .setInY1(Double.parseDouble(y1)).setInY2(Double.parseDouble(y2)).setGs(gs);
        return es;
    }

    public static ElementSegment getOneSegment(double x1, double y1, double x2, double y2, GeomScalar gs) {
        ElementSegment es = new ElementSegment();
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
        Line2D addLine = new Line2D.Double(this.getOutX1(), this.getOutY1(), this.getOutX2(), this.getOutY2());
        return this.metaRepaint(addLine, g2d);
    }

    @Override
    public void action(JJMouseAdapter jma) {
        // Runs each attached JJAction in list order against this segment; with none attached it
        // does nothing.
        ArrayList<JJAction> jaArr = this.getMyAction();
        if (!this.getMyAction().isEmpty()) {
            for (JJAction ja : jaArr) {
                ja.act(jma, this);
            }
        }
    }

    /**
     * These cast-and-delegate overloads let SVG and PDF output draw the same Line2D.
     */
    public Shape repaint(SVGGraphics2D g2d) {
        return this.repaint((Graphics2D) g2d);
    }

    public Shape repaint(PDFGraphics2D g2d) {
        return this.repaint((Graphics2D) g2d);
    }

    @Override
    public JJObjectBounds getOutBounds() {
        // Each axis is sorted on its own, so a horizontal segment from (10, 30) to (50, 30) gives
        // MinY = MaxY = 30, a box of zero height, and a centre at (30, 30).
        double minX = this.getOutX1();
        double maxX = this.getOutX2();
        double minY = this.getOutY1();
        double maxY = this.getOutY2();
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
