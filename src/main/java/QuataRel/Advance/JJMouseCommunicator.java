/*
 * Holds the element chosen on mouse press and the last pointer position. The click and drag
 * listeners share this state, and both values are null when nothing is being dragged.
 */
package QuataRel.Advance;

import QuataRel.Element.GeomElement;

import java.awt.geom.Point2D;

public class JJMouseCommunicator {

    public GeomElement getSelectedElement() {
        return selectedElement;
    }

    public void setSelectedElement(GeomElement selectedElement) {
        this.selectedElement = selectedElement;
    }

    public Point2D getPrePos() {
        return prePos;
    }

    public void setPrePos(Point2D prePos) {
        this.prePos = prePos;
    }
    private GeomElement selectedElement = null;
    private Point2D prePos = null;
}
