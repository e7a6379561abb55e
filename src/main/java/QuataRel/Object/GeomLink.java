/*
 * Draws a path through the data points in row order, as one line segment per pair of consecutive
 * rows, colored by the shared color and fill mapping.
 */
package QuataRel.Object;

import QuataRel.Element.ElementSegment;
import QuataRel.Element.GeomElement;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class GeomLink extends GeomObject {

    /**
     * n rows give n-1 segments, and zero or one row gives none. Each segment takes the color and
     * fill of its first point, so the last point's entries are not read.
     */
    @Override
    public GeomObject plot(LinkedHashSet<GeomElement> geomElementArr) {
       
        ArrayList<String> xArr = getDf().getColAt(getAes().getX()); 
        ArrayList<String> yArr = getDf().getColAt(getAes().getY());

        // A size mismatch is only reported on standard error; the loop still runs over xArr's
        // length.
        if(xArr.size()!=yArr.size()){
            System.err.println("Error: number of X should equal number of Y");
        }

        //some mapping step...:
        ArrayList<Color> finalColorArr = new ArrayList<>();
        ArrayList<Color> finalFillArr = new ArrayList<>();
        colorAndFillMapping(xArr,finalColorArr,finalFillArr);
        int ArrSize = xArr.size();
        
        for (int index = 0; index < ArrSize - 1; index++) {
            // Cells are parsed with Double.parseDouble, so a non-numeric value throws
            // NumberFormatException.
            double x1 = Double.parseDouble(xArr.get(index));
            double y1 = Double.parseDouble(yArr.get(index));
            double x2 = Double.parseDouble(xArr.get(index+1));
            double y2 = Double.parseDouble(yArr.get(index+1));
            Color color = finalColorArr.get(index);
            Color fill = finalFillArr.get(index);
            ElementSegment es = new ElementSegment();
            es.setInX1(x1);
            es.setInY1(y1);
            es.setInX2(x2);
            es.setInY2(y2);
            es.setColor(color);
            es.setFill(fill);
            geomElementArr.add(es);
        }
        return this;
    }

}
