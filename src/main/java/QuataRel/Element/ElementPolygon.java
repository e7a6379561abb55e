/*
 * Draws a closed polygon from a flat list of alternating X and Y input values, such as [x0, y0,
 * x1, y1, ...]. paint maps each value through the GeomScalar into a new output list, alternating
 * Xscale and Yscale, and repaint traces that output list as a GeneralPath. getOutBounds scans the
 * same output list, so both depend on paint having run first. moveByStep shifts the input list
 * instead, so a move only shows after the next paint.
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
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import org.jfree.graphics2d.svg.SVGGraphics2D;

public class ElementPolygon extends GeomElement {

    public ElementPolygon() {
        super();
        this.setElementType(GeomConstants.ElementType.Polygon);
    }

    public static ElementPolygon getOnePloygon(ArrayList<Double> inXandYList, GeomScalar gs) {
        ElementPolygon ep = new ElementPolygon();
        ep.setInXandYList(inXandYList)
                .setGs(gs);
        return ep;
    }

    private ArrayList<Double> inXandYList = new ArrayList<>();
    private ArrayList<Double> outXandYList = new ArrayList<>();

    public ArrayList<Double> getInXandYList() {
        return inXandYList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes made by the caller also change
     * this polygon's input points.
     */
    public ElementPolygon setInXandYList(ArrayList<Double> inXandYList) {
        this.inXandYList = inXandYList;
        return this;
    }

    public ArrayList<Double> getOutXandYList() {
        return outXandYList;
    }

    public ElementPolygon setOutXandYList(ArrayList<Double> outXandYList) {
        this.outXandYList = outXandYList;
        return this;
    }

    @Override
    public Shape paint(Graphics2D g2d) {
        // An odd count is only reported on standard error; painting still goes ahead, and the
        // final X value then has no Y partner.
        if (this.getInXandYList().size() % 2 != 0) {
            System.err.println("input X and Y List is not paired....");
        }
        GeomScalar gs = this.getGs();
        ArrayList<Double> inXandYList = this.getInXandYList();
        // A fresh output list is installed on each paint, so repeated paints replace the points
        // instead of appending to them.
        this.setOutXandYList(new ArrayList<>());
        ArrayList<Double> outXandYList = this.getOutXandYList();
        // flag alternates with each value, so [1, 2, 3, 4] becomes [Xscale(1), Yscale(2),
        // Xscale(3), Yscale(4)].
        boolean flag = true;
        for (Double inDouble : inXandYList) {
            if (flag) {
                outXandYList.add(gs.Xscale(inDouble));
                flag = false;
            } else {
                outXandYList.add(gs.Yscale(inDouble));
                flag = true;
            }
        }
        return this.repaint(g2d);
    }

    @Override
    public Shape repaint(Graphics2D g2d) {
        GeneralPath s = new GeneralPath();
        ArrayList<Double> outXandYList = this.getOutXandYList();
        // This needs at least one pair, since an empty list makes get(0) throw
        // IndexOutOfBoundsException; each further pair adds a line, and closePath joins the last
        // point back to the first.
        s.moveTo(outXandYList.get(0), outXandYList.get(1));
        for (int index = 2; index < outXandYList.size();) {
            s.lineTo(outXandYList.get(index++), outXandYList.get(index++));
        }
        s.closePath();
        return this.metaRepaint(s, g2d);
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
        ArrayList<Double> outXandYList = this.getOutXandYList();
        ArrayList<Double> outXList = new ArrayList<>();
        ArrayList<Double> outYList = new ArrayList<>();
        // Min and max both start from the first pair, so a list shorter than two values throws
        // IndexOutOfBoundsException here.
        double minX = outXandYList.get(0);
        double maxX = outXandYList.get(0);
        double minY = outXandYList.get(1);
        double maxY = outXandYList.get(1);
        double curDouble;
        for (int index = 0; index < outXandYList.size(); index++) {
            curDouble = outXandYList.get(index);
            // even positions hold X values, odd positions hold Y values
            if (index % 2 == 0) {
                if (minX > curDouble) {
                    minX = curDouble;
                } else {
                    if (maxX < curDouble) {
                        maxX = curDouble;
                    }
                }
            } else {
                if (minY > curDouble) {
                    minY = curDouble;
                } else {
                    if (maxY < curDouble) {
                        maxY = curDouble;
                    }
                }
            }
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

    @Override
    public void moveByStep(double xStep, double yStep) {
        ArrayList<Double> inXandYarr = this.getInXandYList();
        ArrayList<Double> inXandYarrNew = new ArrayList<>();
        double curDouble;
        int count = 0;
        // count is 1 for the first value, so odd counts are X values and even counts are Y values;
        // each step is converted with XunZeroScale or YunZeroScale before it is added to the input
        // coordinates.
        for (Double d : inXandYarr) {
            curDouble = d;
            count++;
            if (count % 2 == 1) 
                   inXandYarrNew.add(curDouble + this.getGs().XunZeroScale(xStep));
            else 
                inXandYarrNew.add(curDouble + this.getGs().YunZeroScale(yStep));
        }
        // A new list replaces the old one rather than editing it in place, which leaves any list
        // the caller passed to setInXandYList unchanged.
        this.setInXandYList(inXandYarrNew);
    }

}
