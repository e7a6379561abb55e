/*
 * Places the plot title, when one is set, as a text element centered over the x range and above
 * the top of the y range. It uses the plot's title font if one is given and 14-point Arial
 * otherwise. The element goes to the plot through AddElement, not into the set passed to plot.
 */
package QuataRel.Object;

import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;
import QuataRel.Tools.GeomConstants;

import java.awt.Font;
import java.util.LinkedHashSet;

public class GeomTitle extends GeomObject {
    Font defaultFont=new java.awt.Font("Arial",Font.PLAIN,14);
    @Override
    public GeomTitle plot(LinkedHashSet<GeomElement> geomElementArr) {
        String title = getJp().getPlotTitle();

        if(title != null) {
            double upXleft=getJp().getScalar().getMinX();
            double upYup=getJp().getScalar().getMaxY()+(getJp().getScalar().getMaxY()-getJp().getScalar().getMinY())/2.5;
            double upXright=getJp().getScalar().getMaxX();
            // The title sits one fifth of the y span above maxY, so with y from 0 to 10 it is
            // placed at 12.
            double upYdown=getJp().getScalar().getMaxY()+(getJp().getScalar().getMaxY()-getJp().getScalar().getMinY())/5.0;
            //treat as an upLabel
            if(getJp().getTitleFont()!=null){
                defaultFont=getJp().getTitleFont();
            }
            ElementText titleText = ElementText.getOneText((upXleft+upXright)/2.0, upYdown, title, getJp().getScalar());
            titleText.setTextFont(defaultFont);
            titleText.setRotateMode(GeomConstants.TextRotate.MoveHalfLeftAndDownByTextBounds);
            getJp().AddElement(titleText);
        }
        return this;
    }
}
