/*
 * Draws one circle per data row at its X and Y values, colored by the shared color and fill
 * mapping. The radius comes from a fixed size or from a mapped size column.
 */
package QuataRel.Object;

import QuataRel.Element.ElementCircle;
import QuataRel.Element.GeomElement;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class GeomPoint extends GeomObject {

    /**
     * Name of a column holding per-row radii; it is read only if the frame's colNames contains it.
     */
    private String pointSizeMapping;

    public String getPointSizeMapping() {
        return pointSizeMapping;
    }

    /**
     * Setters return this so they can be chained.
     */
    public GeomPoint setPointSizeMapping(String pointSizeMapping) {
        this.pointSizeMapping = pointSizeMapping;
        return this;
    }

    public double getFixedPointSize() {
        return fixedPointSize;
    }

    public GeomPoint setFixedPointSize(double fixedPointSize) {
        this.fixedPointSize = fixedPointSize;
        return this;
    }

    /**
     * NaN means no fixed size is set; any other value takes priority over the mapped column.
     */
    private double fixedPointSize = Double.NaN;

    private ArrayList<String> pointSizeArr;

    @Override
    public GeomObject plot(LinkedHashSet<GeomElement> geomElementArr) {

        // pointSizeArr is loaded only when the column exists; otherwise it keeps its previous
        // value, which is null on a fresh object.
        if (getDf().colNames.contains(this.pointSizeMapping)) {
            pointSizeArr = getDf().getColAt(this.pointSizeMapping);
        }
        ArrayList<String> xArr = getDf().getColAt(getAes().getX());
        ArrayList<String> yArr = getDf().getColAt(getAes().getY());

        // A mismatch is only reported on standard error; rows are still read up to xArr's length.
        if (xArr.size() != yArr.size()) {
            System.err.println("Error: number of X should equal number of Y");
        }
        ArrayList<String> labelArr  = new ArrayList<>();
        labelMapping(labelArr,"Point");
        
        //some mapping step...:
        ArrayList<Color> finalColorArr = new ArrayList<>();
        ArrayList<Color> finalFillArr = new ArrayList<>();
        colorAndFillMapping(xArr,finalColorArr,finalFillArr);
        int ArrSize = xArr.size();
        for (int index = 0; index < ArrSize; index++) {
            double x1 = Double.parseDouble(xArr.get(index));
            double y1 = Double.parseDouble(yArr.get(index));
            Color color = finalColorArr.get(index);
            Color fill = finalFillArr.get(index);
            
            
            ElementCircle ec = new ElementCircle();
            ec.setInX1(x1);
            ec.setInY1(y1);
            ec.setColor(color);

            ec.setFill(fill);
            // The radius is the fixed size first, else the row's value from the size column parsed
            // as a double; with neither, setInR is not called.
            if (!Double.isNaN(this.fixedPointSize)) {
                ec.setInR(this.fixedPointSize);
            } else if (pointSizeArr != null) {
                ec.setInR(Double.parseDouble(pointSizeArr.get(index)));
            }
            geomElementArr.add(ec);
        }

        return this;
    }

}
