/*
 * Handles mouse press, release and click on the plot. A press hit-tests every element and puts the
 * last element hit, together with the press point, into the shared JJMouseCommunicator. The motion
 * adapter reads both to drag that element, and a left release clears them. A double-click resizes
 * the plot by 2 with the left button or by 0.5 otherwise, then moves the scrollbars so the clicked
 * canvas point stays under the pointer. A single Ctrl-click opens a colour dialog for the hit
 * element's fill, and a plain single click runs the actions of the first hit element that has any.
 */
package QuataRel.Advance;

import QuataRel.Element.GeomElement;
import QuataRel.Setting.JJObjectBounds;
import QuataRel.Tools.GeomConstants;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedHashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import weltera.WelteRa;
import weltera.JJplot2GUI;

import sybeLia.GUItools.ColorPixDialogAdvance;

public class JJMouseAdapter extends MouseAdapter {

    public WelteRa getJp() {
        return jp;
    }

    /**
     * Casts to JJplot2GUI, so a WelteRa that is not one throws ClassCastException here, just as in
     * the constructor.
     */
    public void setJp(WelteRa jp) {
        this.jp = (JJplot2GUI) jp;
    }

    public JFrame getJf() {
        return jf;
    }

    public void setJf(JFrame jf) {
        this.jf = jf;
    }
    /**
     * The hit region is a hitWidth × hitHeight box ending at the pointer. A click at (10, 20)
     * tests x 9–10 and y 19–20.
     */
    private double hitHeight = 1;
    private double hitWidth = 1;
    private JJplot2GUI jp;
    private JFrame jf;
    private JJMouseCommunicator jmc;
    private int curClickedCounts = 1;

    public JJMouseAdapter(WelteRa jp, JFrame jf, JJMouseCommunicator jmc) {
        this.jp = (JJplot2GUI) jp;
        this.jf = jf;
        this.jmc = jmc;
    }

    @Override
    public void mouseReleased(MouseEvent me) {
        // Only a left release clears the drag state. A release of another button leaves the
        // selection and last point in place.
        if ((me.getModifiers() & me.BUTTON1_MASK) != 0) {
            try {
                this.jmc.setPrePos(null);
                this.jmc.setSelectedElement(null);
                Logger.getLogger(JJMouseAdapter.class.getName()).log(Level.SEVERE, "Mouse Left Release", "Mouse Left Release");
            } catch (Exception ex) {
                Logger.getLogger(JJMouseAdapter.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent me) {
        Point2D p = me.getPoint();
        Rectangle2D hitRegion = new Rectangle2D.Double(p.getX() - this.hitWidth, p.getY() - this.hitHeight, hitWidth, hitHeight);
        LinkedHashSet<GeomElement> elementArr = this.jp.getGeomElementArr();
        // The loop does not stop at a hit, so when elements overlap, the last one in set order
        // becomes the selection. No button check is made, so any button can select.
        for (GeomElement curGe : elementArr) {
            Shape sp = curGe.getCurShape();
            // Text elements are hit-tested against their outer-bounds box, edges included. Every
            // other element is tested by intersecting its shape with the hit region.
            if (curGe.getElementType() == GeomConstants.ElementType.Text) {
                JJObjectBounds job = curGe.getOutBounds();

                if (p.getX() >= job.MinX && p.getX() <= job.MaxX && job.MinY <= p.getY() && job.MaxY >= p.getY()) {
                    this.jmc.setSelectedElement(curGe);
                    this.jmc.setPrePos(me.getPoint());
                }

            } else {
                if (sp.intersects(hitRegion)) {
                    this.jmc.setSelectedElement(curGe);
                    this.jmc.setPrePos(me.getPoint());
                }
            }

        }

    }

    @Override
    public void mouseClicked(MouseEvent me) {
        Point2D p = me.getPoint();
        int count = me.getClickCount();
        // Prints the click converted back to canvas coordinates with XunScale and YunScale.
        System.err.println("Click Pos:\t" + this.getJp().getScalar().XunScale(p.getX()) + "," + this.getJp().getScalar().YunScale(p.getY()));

        // Only click counts 1 and 2 are handled, so a triple click does nothing.
        if (count == 2) {
            Logger.getLogger(JJMouseAdapter.class.getName()).log(Level.SEVERE, "Click count = 2", "Click count = 2");
            double fold = 2;
            if ((me.BUTTON1_MASK & me.getModifiers()) != 0) {
                Logger.getLogger(JJMouseAdapter.class.getName()).log(Level.SEVERE, "Click left", "Click left");

            } else {
                fold = 0.5;
                Logger.getLogger(JJMouseAdapter.class.getName()).log(Level.SEVERE, "Click right", "Click right");

            }
            try {
                // Everything is captured before the resize: the scroll offsets, the canvas point
                // under the pointer, and the pointer's offset from the scroll position. With
                // these, the same canvas point can be brought back under the pointer afterwards.
                int curJspX = this.jp.getJsp().getHorizontalScrollBar().getValue();
                int curJspY = this.jp.getJsp().getVerticalScrollBar().getValue();

                /* add based on the "point" of jsp so do as below */
                double canvasX = this.jp.getScalar().XunScale(p.getX());
                double canvasY = this.jp.getScalar().YunScale(p.getY());

                // Example: scroll value 100 and pointer x 300 give an offset of 200. If the
                // doubled plot maps canvasX to 600, the scrollbar is set to 400 and the point is
                // again 200 pixels in.
                double intervalX = p.getX() - curJspX;
                double intervalY = p.getY() - curJspY;

                // The (int) cast truncates, so halving a width of 801 gives 400.
                this.jp.setWidth((int) (fold * this.jp.getWidth()));
                this.jp.setHeight((int) (fold * this.jp.getHeight()));

                // The refresh happens before the scrollbar updates, which call Xscale and Yscale
                // after the size has changed.
                this.jp.refresh();

                /* scrollbar location locate */
                this.jp.getJsp().getHorizontalScrollBar().setValue((int) (this.jp.getScalar().Xscale(canvasX) - intervalX));
                this.jp.getJsp().getVerticalScrollBar().setValue((int) (this.jp.getScalar().Yscale(canvasY) - intervalY));

            } catch (Exception ex) {
                Logger.getLogger(JJMouseAdapter.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (count == 1) {
            Logger.getLogger(JJMouseAdapter.class.getName()).log(Level.SEVERE, "Click count = 1", "Click count = 1");
            GeomElement hitGe = null;

            Rectangle2D hitRegion = new Rectangle2D.Double(p.getX() - this.hitWidth, p.getY() - this.hitHeight, hitWidth, hitHeight);
            LinkedHashSet<GeomElement> elementArr = this.jp.getGeomElementArr();
            // Ctrl-click takes the first element hit in set order, whether or not it has actions.
            // mousePressed takes the last one instead.
            if ((me.getModifiers() & me.CTRL_MASK) != 0) {
                Logger.getLogger(JJMouseAdapter.class.getName()).log(Level.SEVERE, "Click with CTRL", "Click with CTRL");
                for (GeomElement curGe : elementArr) {
                    Shape sp = curGe.getCurShape();
                    if (curGe.getElementType() == GeomConstants.ElementType.Text) {
                        JJObjectBounds job = curGe.getOutBounds();
                        if (p.getX() >= job.MinX && p.getX() <= job.MaxX && job.MinY <= p.getY() && job.MaxY >= p.getY()) {
                            hitGe = curGe;
                            break;
                        }
                    } else {
                        if (sp.intersects(hitRegion)) {
                            hitGe = curGe;
                            break;
                        }
                    }

                }
                try {
                    if (hitGe != null) {
                        System.err.println("Now change color...");
                        Color curOriginColor = hitGe.getFill();
                        ColorPixDialogAdvance cpda = new ColorPixDialogAdvance();
                        cpda.showColorPixDialog(curOriginColor);
                        Color upColor = cpda.getSelectedColor();
                        // The colours are compared by reference, so an equal but distinct Color
                        // object still counts as a change: it is set as the fill and the plot is
                        // refreshed.
                        if (upColor == curOriginColor) {
                            return;
                        }

                        hitGe.setFill(upColor);
                        this.jp.refresh();
                    }
                    // A Ctrl-click always returns inside this block and never reaches the
                    // plain-click action path below.
                    return;

                } catch (AWTException ex) {
                    Logger.getLogger(JJMouseAdapter.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                } catch (Exception ex) {
                    Logger.getLogger(JJMouseAdapter.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
            }

            Logger.getLogger(JJMouseAdapter.class.getName()).log(Level.SEVERE, "Click without CTRL", "Click without CTRL");
            // Without Ctrl, only elements with a non-empty action list can be chosen. The first
            // such element hit in set order wins, so an element without actions does not block one
            // underneath it.
            for (GeomElement curGe : elementArr) {
                Shape sp = curGe.getCurShape();
                if (curGe.getElementType() == GeomConstants.ElementType.Text) {
                    JJObjectBounds job = curGe.getOutBounds();
                    if (p.getX() >= job.MinX && p.getX() <= job.MaxX && job.MinY <= p.getY() && job.MaxY >= p.getY()) {
                        if (!curGe.getMyAction().isEmpty()) {
                            hitGe = curGe;
                            break;
                        }
                    }
                } else {
                    if (sp.intersects(hitRegion)) {
                        if (!curGe.getMyAction().isEmpty()) {
                            hitGe = curGe;
                            break;
                        }
                    }
                }

            }
            try {
                if (hitGe != null) {
                    System.err.println("Now action...");
                    // The adapter passes itself, which gives the element's actions access to the
                    // plot and the frame through the getters. Exceptions are logged.
                    hitGe.action(this);
                }
                return;

            } catch (Exception ex) {
                Logger.getLogger(JJMouseAdapter.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }
}
