/*
 * Turns each data row into one text element. The x and y cells are parsed as doubles, the per-row
 * color and fill come from colorAndFillMapping, and the text comes from the label column when one
 * is named. Elements are appended to the caller's set in row order, and the object itself is
 * returned.
 */
package QuataRel.Object;

import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class GeomText extends GeomBaba {

    @Override
    public GeomBaba plot(LinkedHashSet<GeomElement> geomElementArr) {

        ArrayList<String> xArr= getDf().getColAt(getAes().getX());
        ArrayList<String> yArr= getDf().getColAt(getAes().getY());
        boolean definedLabel=false;
        ArrayList<String> labelArr= new ArrayList<>();
        if(getAes().getLabel()!=null){
            definedLabel=true;
            labelArr=  getDf().getColAt(getAes().getLabel());
        }

        ArrayList<Color> finalColorArr=new ArrayList<>();
        ArrayList<Color> finalFillArr=new ArrayList<>();
        colorAndFillMapping(xArr,finalColorArr,finalFillArr);


        int ArrSize = xArr.size();
        for (int index=0;index<ArrSize;++index){
            // A cell that is not a number throws NumberFormatException, and the y, color and fill
            // lists must be at least as long as the x column.
            double x1= Double.parseDouble(xArr.get(index));
            double y1= Double.parseDouble(yArr.get(index));

            Color color=finalColorArr.get(index);
            Color fill=finalFillArr.get(index);

            ElementText ec=new ElementText();
            ec.setInX1(x1);
            ec.setInY1(y1);
            ec.setColor(color);
            ec.setFill(fill);
            // Text is set only when a label column was named; otherwise each element keeps the
            // text ElementText starts with.
            if(definedLabel==true){
                ec.setText(labelArr.get(index));
            }
            ec.setValueFormat(getAttr().getValueFormat());
            geomElementArr.add(ec);
        }

        return this;
    }
}
