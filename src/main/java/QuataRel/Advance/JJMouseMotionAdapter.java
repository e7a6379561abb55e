/*
 * Drags the element chosen on mouse press. On each drag event it moves the element by the
 * pointer's change since the last recorded point, stores the new point and refreshes the plot. It
 * depends on JJMouseAdapter having filled the shared JJMouseCommunicator on press. A drag that
 * starts off every element, or follows a left release, does nothing.
 */
package QuataRel.Advance;

import QuataRel.Element.GeomElement;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.LinkedHashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import weltera.JJplot2GUI;

public class JJMouseMotionAdapter implements MouseMotionListener {

    public JJplot2GUI getJp() {
        return jp;
    }

    public void setJp(JJplot2GUI jp) {
        this.jp = jp;
    }

    public JFrame getJf() {
        return jf;
    }

    public void setJf(JFrame jf) {
        this.jf = jf;
    }

    public LinkedHashSet<GeomElement> getGeomElementArr() {
        return geomElementArr;
    }

    public void setGeomElementArr(LinkedHashSet<GeomElement> geomElementArr) {
        this.geomElementArr = geomElementArr;
    }
    private JJplot2GUI jp;
    private JFrame jf;
    private LinkedHashSet<GeomElement> geomElementArr;
    private int count = 1;
    private JJMouseCommunicator jmc;

    public JJMouseMotionAdapter(JJplot2GUI jp, JFrame jf, JJMouseCommunicator jmc) {
        this.jp = jp;
        this.jf = jf;
        // The plot's element set is read once here. setGeomElementArr replaces it.
        this.geomElementArr = this.jp.getGeomElementArr();
        this.jmc = jmc;
    }

    @Override
    public void mouseDragged(MouseEvent me) {
        try {
            // Returns early if either shared value is missing, for example when the press hit no
            // element.
            if (this.jmc.getPrePos() == null) {
                return;
            }
            if (this.jmc.getSelectedElement() == null) {
                return;
            }
            GeomElement ge = this.jmc.getSelectedElement();
            Point2D p = me.getPoint();
            Point2D preP = this.jmc.getPrePos();
            // Example: a previous point of (10, 20) and a current point of (13, 18) give xStep 3
            // and yStep 2.
            double xStep = (double) p.getX() - (double) preP.getX();
            // screen Y grows downwards, so the step is inverted
            double yStep = -(double) p.getY() + (double) preP.getY();
            ge.moveByStep(xStep, yStep);
            // Storing the point makes the next step relative to this event rather than to the
            // press point, so movement does not add up twice.
            this.jmc.setPrePos(p);
            this.jp.refresh();
        } catch (Exception ex) {
            Logger.getLogger(JJMouseMotionAdapter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }
}
