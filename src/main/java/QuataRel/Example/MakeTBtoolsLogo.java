/*
 * Builds a logo from plain shapes whose coordinates all lie within 0 to 100 on both axes, then
 * shows it with a save button. The multiples of 25 split the square into a four-by-four grid. A
 * rounded rectangle in (233,175,0) covers the whole square. Two circles and seven cells use the
 * lighter (249,228,77), two more cells repeat the base color, and six thin bars in (170,100,24)
 * run along the 25, 50 and 75 grid lines. Each element is created with jpGui.getScalar() and added
 * in the order shown.
 */
package QuataRel.Example;

import QuataRel.Element.ElementCircle;
import QuataRel.Element.ElementRect;
import QuataRel.Element.ElementRoundRect;

import java.awt.Color;

import weltera.JJplot2GUI;

public class MakeTBtoolsLogo
{
    public static void main(String[] args) throws Exception
    {
        JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinateWithoutAxis(100, 100, 400, 400);

        jpGui.AddElement(ElementRoundRect.getOneRect(0, 0, 100, 100, jpGui.getScalar())
                .setFill(new Color(233,175,0)).setColorAlpha(0));

        // The two circles are centered at (25,75) and (75,25), one on each side of the square's
        // diagonal, and each is given 50 as its size argument.
        jpGui.AddElement(ElementCircle.getOneCircle(25, 75, 50, jpGui.getScalar())
                .setFill(new Color(249,228,77)).setColorAlpha(0));

        jpGui.AddElement(ElementRect.getOneRect(0, 25, 25, 50, jpGui.getScalar())
                .setFill(new Color(249,228,77)).setColorAlpha(0));

        jpGui.AddElement(ElementRect.getOneRect(25, 25, 50, 50, jpGui.getScalar())
                .setFill(new Color(249,228,77)).setColorAlpha(0));

        jpGui.AddElement(ElementRect.getOneRect(0, 50, 25, 75, jpGui.getScalar())
                .setFill(new Color(249,228,77)).setColorAlpha(0));

        jpGui.AddElement(ElementRect.getOneRect(25, 75, 50, 100, jpGui.getScalar())
                .setFill(new Color(249,228,77)).setColorAlpha(0));

        
        // This cell and the one at (50,25)-(75,50) reuse the base color (233,175,0) instead of the
        // lighter fill used for the other cells.
        jpGui.AddElement(ElementRect.getOneRect(25, 50, 50, 75, jpGui.getScalar())
                .setFill(new Color(233,175,0)).setColorAlpha(0));


        jpGui.AddElement(ElementCircle.getOneCircle(75, 25, 50, jpGui.getScalar())
                .setFill(new Color(249,228,77)).setColorAlpha(0));

        jpGui.AddElement(ElementRect.getOneRect(50, 0, 75, 25, jpGui.getScalar())
                .setFill(new Color(249,228,77)).setColorAlpha(0));

        jpGui.AddElement(ElementRect.getOneRect(75, 25, 100, 50, jpGui.getScalar())
                .setFill(new Color(249,228,77)).setColorAlpha(0));

        jpGui.AddElement(ElementRect.getOneRect(75, 50, 100, 75, jpGui.getScalar())
                .setFill(new Color(249,228,77)).setColorAlpha(0));


        jpGui.AddElement(ElementRect.getOneRect(50, 25, 75, 50, jpGui.getScalar())
                .setFill(new Color(233,175,0)).setColorAlpha(0));


        // Each bar is LineWidth thick and centered on a grid line, so for the line at 25 it spans
        // 23 to 27, across the full 0 to 100 range.
        double LineWidth = 4;

        jpGui.AddElement(ElementRect.getOneRect(0, 25-LineWidth/2, 100, 25 + LineWidth/2, jpGui.getScalar())
                .setFill(new Color(170, 100, 24)).setColorAlpha(0 ));

        jpGui.AddElement(ElementRect.getOneRect(0, 50-LineWidth/2, 100, 50 + LineWidth/2, jpGui.getScalar())
                .setFill(new Color(170, 100, 24)).setColorAlpha(0 ));

        jpGui.AddElement(ElementRect.getOneRect(0, 75-LineWidth/2, 100, 75 + LineWidth/2, jpGui.getScalar())
                .setFill(new Color(170, 100, 24)).setColorAlpha(0 ));

        jpGui.AddElement(ElementRect.getOneRect(25-LineWidth/2, 0, 25 + LineWidth/2, 100, jpGui.getScalar())
                .setFill(new Color(170, 100, 24)).setColorAlpha(0 ));

        jpGui.AddElement(ElementRect.getOneRect(50-LineWidth/2, 0, 50 + LineWidth/2, 100, jpGui.getScalar())
                .setFill(new Color(170,100, 24)).setColorAlpha(0));

        jpGui.AddElement(ElementRect.getOneRect(75-LineWidth/2, 0, 75 + LineWidth/2, 100, jpGui.getScalar())
                .setFill(new Color(170, 100, 24)).setColorAlpha(0 ));


        jpGui.addSaveGraphButton();
        jpGui.JustShowIt("TBtools Logo");
    }
}
