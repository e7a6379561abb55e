/*
 * Adds two rectangles with identical corners (100,100)-(200,200) and turns on dragging, so the two
 * exactly overlapping elements can be moved apart in the window.
 */
package QuataRel.Example;

import QuataRel.Element.ElementRect;

import weltera.JJplot2GUI;

public class TestCompleteOverlap
{
    public static void main(String[] args) throws Exception
    {
        JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinate(400, 400, 400, 400);

        ElementRect er1 = ElementRect.getOneRect(100, 100, 200, 200, jpGui.getScalar());

        jpGui.AddElement(er1);

        ElementRect er2 = ElementRect.getOneRect(100, 100, 200, 200, jpGui.getScalar());

        jpGui.AddElement(er2);

        jpGui.setDraggable(true);
        jpGui.JustShowIt("Test Complete Overlap");
    }
}
