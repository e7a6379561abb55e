/*
 * Draws one unit square per data row, centered on the parsed x and y values. Each square takes its
 * color and fill from the per-row lists built by colorAndFillMapping, and squares are appended to
 * the caller's set in row order.
 */
package QuataRel.Object;

import QuataRel.Element.ElementRect;
import QuataRel.Element.GeomElement;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class GeomTile extends GeomObject {

    @Override
    public GeomObject plot(LinkedHashSet<GeomElement> geomElementArr) {
        ArrayList<String> xArr = getDf().getColAt(getAes().getX());
        ArrayList<String> yArr = getDf().getColAt(getAes().getY());
        // A length mismatch is only reported here, so a shorter y column then fails with
        // IndexOutOfBoundsException inside the loop.
        if (xArr.size() != yArr.size()) {
            System.err.println("Error: number of X should equal number of Y");
        }


        ArrayList<Color> finalColorArr = new ArrayList<>();
        ArrayList<Color> finalFillArr = new ArrayList<>();
        colorAndFillMapping(xArr, finalColorArr, finalFillArr);

        int ArrSize = xArr.size();

        for (int index = 0; index < ArrSize; ++index) {
            double x1 = Double.parseDouble(xArr.get(index));
            double y1 = Double.parseDouble(yArr.get(index));

            Color color = finalColorArr.get(index);
            Color fill = finalFillArr.get(index);

            ElementRect er = new ElementRect();
            // The square extends half a unit each way, so a point at (3, 7) yields x from 2.5 to
            // 3.5 and y from 6.5 to 7.5.
            er.setInX1(x1 - 0.5);
            er.setInX2(x1 + 0.5);
            er.setInY1(y1 - 0.5);
            er.setInY2(y1 + 0.5);
            er.setColor(color);
            er.setColorAlpha(0f);
            er.setFill(fill);

            geomElementArr.add(er);
        }


        return this;
    }


}
