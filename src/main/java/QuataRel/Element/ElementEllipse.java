/*
 * Draws an ellipse whose centre and extents are given in data units and mapped to output
 * coordinates through the attached GeomScalar. paint converts the input values into the out fields
 * and then calls repaint, which builds an Ellipse2D from those stored out values and hands it to
 * metaRepaint, so calling repaint alone reuses the last converted values. Bounds come from the
 * current shape rather than from the out fields, and action runs each registered JJAction against
 * this element.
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
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.jfree.graphics2d.svg.SVGGraphics2D;

public class ElementEllipse extends GeomElement {

    public ElementEllipse() {
        super();
        this.setElementType(GeomConstants.ElementType.Ellipse);
    }

    /**
     * Builds an ellipse centred on (x1, y1), with R1 as the extent along X and R2 as the extent
     * along Y; paint scales each one on its own axis.
     */
    public static ElementEllipse getOneEllipse(double x1, double y1, double R1, double R2, GeomScalar gs) {
        ElementEllipse es = new ElementEllipse();
        es.setInRplus(R2)
                .setInX1(x1)
                .setInY1(y1)
                .setInR(R1)
                .setElementType(GeomConstants.ElementType.Ellipse)
                .setGs(gs);
        return es;
    }

    public double getInRplus() {
        return inRplus;
    }

    public ElementEllipse setInRplus(double inRplus) {
        this.inRplus = inRplus;
        return this;
    }

    public double getOutRplus() {
        return outRplus;
    }

    public void setOutRplus(double outRplus) {
        this.outRplus = outRplus;
    }

    private double inRplus = Double.NaN;
    private double outRplus = Double.NaN;

    @Override
    public Shape paint(Graphics2D g2d) {
        // With no radius set, both extents default to one fortieth of the scale's X range, so MinX
        // 0 and MaxX 400 give 10 for each; inRplus is only defaulted here when inR is NaN.
        if (Double.isNaN(this.getInR())) {
            this.setInR((this.getGs().getMaxX() - this.getGs().getMinX()) / 40);
            this.setInRplus((this.getGs().getMaxX() - this.getGs().getMinX()) / 40);
        }
        GeomScalar gs = this.getGs();
        // The top-left corner is the scaled centre minus half of each extent, because Ellipse2D
        // takes a corner plus a full width and height.
        this.setOutX1(gs.Xscale(this.getInX1()) - gs.XzeroScale(this.getInR() / 2));
        this.setOutY1(gs.Yscale(this.getInY1()) - gs.YzeroScale(this.getInRplus() / 2));
        this.setOutR(gs.XzeroScale(this.getInR()));
        this.setOutRplus(gs.YzeroScale(this.getInRplus()));
        return this.repaint(g2d);
    }

    @Override
    public Shape repaint(Graphics2D g2d) {
        Shape sp = new Ellipse2D.Double(this.getOutX1(), this.getOutY1(), this.getOutR(), this.getOutRplus());
        return this.metaRepaint(sp, g2d);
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

    public Shape repaint(SVGGraphics2D g2d) {
        return this.repaint((Graphics2D) g2d);
    }

    public Shape repaint(PDFGraphics2D g2d) {
        return this.repaint((Graphics2D) g2d);
    }

    @Override
    public JJObjectBounds getOutBounds() {
        // Shape.getBounds returns an integer Rectangle, so these bounds enclose the current shape
        // rounded outward to whole units.
        JJObjectBounds job = new JJObjectBounds();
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
