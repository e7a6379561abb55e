/*
 * Zooms the plot with the mouse wheel while keeping the canvas point under the pointer in place.
 * It reads the scroll offsets and the pointer's canvas position, resizes the plot by the chosen
 * factor and refreshes it. It then sets the scrollbars so the pointer's offset into the view is
 * the same as before. This follows the same steps as the double-click zoom in JJMouseAdapter, with
 * a smaller factor.
 */
package QuataRel.Advance;

import QuataRel.Element.GeomElement;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.util.LinkedHashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import weltera.JJplot2GUI;

public class JJMouseWheelAdapter implements MouseWheelListener {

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

    public JJMouseWheelAdapter(JJplot2GUI jp, JFrame jf, JJMouseCommunicator jmc) {
        this.jp = jp;
        this.jf = jf;
        this.geomElementArr = this.jp.getGeomElementArr();
        this.jmc = jmc;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent me) {

        try {
            double fold = 1;
            // Only the sign of the rotation is used, so a rotation of -3 zooms by 1.1 once, not
            // three times.
            int dir = me.getWheelRotation();
            // Turning up zooms in by a factor of 1.1 and turning down zooms out by 1/1.1; a
            // rotation of 0 leaves the size as it is.
            fold = dir < 0 ? 1.1 : dir > 0 ? 1 / 1.1 : 1;

            /* based on jsp */
            int curJspX = this.jp.getJsp().getHorizontalScrollBar().getValue();
            int curJspY = this.jp.getJsp().getVerticalScrollBar().getValue();
            Point2D p = me.getPoint();
            double canvasX = this.jp.getScalar().XunScale(p.getX());
            double canvasY = this.jp.getScalar().YunScale(p.getY());
            // These offsets place the pointer relative to the current scroll position, and they
            // are reapplied after the resize.
            double intervalX = p.getX() - curJspX;
            double intervalY = p.getY() - curJspY;

            // The (int) casts truncate, so zooming in and then out can lose a pixel. A width of
            // 1005 becomes 1105, then 1004.
            this.jp.setWidth((int) (fold * this.jp.getWidth()));
            this.jp.setHeight((int) (fold * this.jp.getHeight()));
            this.jp.refresh();
            // The scrollbars are set after refresh, so Xscale and Yscale are read after the size
            // change.
            this.jp.getJsp().getHorizontalScrollBar().setValue((int) (this.jp.getScalar().Xscale(canvasX) - intervalX));
            this.jp.getJsp().getVerticalScrollBar().setValue((int) (this.jp.getScalar().Yscale(canvasY) - intervalY));
        } catch (Exception ex) {
            // Any failure during the resize or scroll is logged, and the wheel event is then
            // dropped.
            Logger.getLogger(JJMouseWheelAdapter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
