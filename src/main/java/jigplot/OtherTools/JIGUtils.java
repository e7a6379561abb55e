/*
 * Builds one sub-panel that spans two others and holds copies of both panels' elements. The bounds
 * come from the first two corner points of each panel, and each copied point is moved into pixel
 * terms with the toFrame of the panel it came from.
 */
package jigplot.OtherTools;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

public class JIGUtils {

    /**
     * One panel over the union of both rectangles, holding the elements of both at their current
     * pixel places, so a single polar call bends them together.
     */
    public static JIGSubPanel mergedPanel(JIGSubPanel firstPanel, JIGSubPanel secondPanel) {
        JIGSubPanel merged = new JIGSubPanel();
        Rectangle2D union = null;
        for (JIGSubPanel curPanel : new JIGSubPanel[]{firstPanel, secondPanel}) {
            Point2D[] corners = curPanel.getPoints();
            // A zero-size box at one corner grown by the other spans both in either order: corners
            // (100, 50) and (20, 10) give x 20, y 10, width 80, height 40.
            Rectangle2D rect = new Rectangle2D.Double(corners[0].getX(), corners[0].getY(), 0, 0);
            rect.add(corners[1]);
            union = union == null ? rect : union.createUnion(rect);
        }
        merged.setPoints(new Point2D[]{new Point2D.Double(union.getMinX(), union.getMinY()),
                    new Point2D.Double(union.getMaxX(), union.getMaxY())});
        for (JIGSubPanel curPanel : new JIGSubPanel[]{firstPanel, secondPanel}) {
            for (JIGElement curEle : curPanel.getElementList()) {
                // Only copies are moved, so both source panels keep their elements and points
                // untouched.
                JIGElement copy = curEle.deepClone();
                for (Point2D p : copy.getPoints()) {
                    p.setLocation(curPanel.toFrame(p));
                }
                merged.addElement(copy, false);
            }
        }
        return merged;
    }
}
