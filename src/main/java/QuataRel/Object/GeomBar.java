/*
 * Builds one bar element per data row from the x and y columns named by the aesthetics, colors it
 * with colorAndFillMapping, and adds each element to the caller's set. With dodging, bars that
 * share an x value are narrowed and shifted side by side, and the computed width is also written
 * to attr through setBarWidth.
 */
package QuataRel.Object;

import QuataRel.Element.ElementBar;
import QuataRel.Element.GeomElement;
import QuataRel.Tools.GeomConstants;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class GeomBar extends GeomObject {


    @Override
    public GeomBar plot(LinkedHashSet<GeomElement> geomElements) {

        ArrayList<String> xArr = getDf().getColAt(getAes().getX());
        ArrayList<String> yArr = getDf().getColAt(getAes().getY());

        // A mismatch is only reported. The row loop runs over xArr, so a shorter yArr makes get
        // throw IndexOutOfBoundsException.
        if (xArr.size() != yArr.size()) {

            System.err.println("Error: number of X should equal number of Y");
        }

        //处理颜色:

        ArrayList<Color> finalColorArr = new ArrayList<>();
        ArrayList<Color> finalFillArr = new ArrayList<>();

        // Runs before the loop so both color lists hold at least one entry per x value, read by
        // row index below.
        colorAndFillMapping(xArr, finalColorArr, finalFillArr);


        //dodging

        int dodgeCount = 0;
        double dodgeBefore = 0;

        HashMap<Double, Integer> overlapCounts = new HashMap<>();
        HashMap<Double, Integer> dodgeCounts = new HashMap<>();
        System.err.println("Bar Overlap Solve Type:\t" + this.getAttr().getOverlapSolveType());
        // Every x must parse as a double here. The first pass counts rows per x value, and the
        // largest count, rounded up to an even number, sets the number of slots.
        if (this.getAttr().getOverlapSolveType().equals(GeomConstants.OverlapType.dodging)) {
            for (int preIndex = 0; preIndex < xArr.size(); preIndex++) {

                if (overlapCounts.containsKey(Double.parseDouble(xArr.get(preIndex)))) {
                    int curI = overlapCounts.get(Double.parseDouble(xArr.get(preIndex)));
                    overlapCounts.put(Double.parseDouble(xArr.get(preIndex)), curI + 1);
                } else {

                    overlapCounts.put(Double.parseDouble(xArr.get(preIndex)), 1);
                }
            }

            for (double eachKey : overlapCounts.keySet()) {
                if (dodgeCount < overlapCounts.get(eachKey)) {
                    dodgeCount = overlapCounts.get(eachKey);
                }

            }
            if(dodgeCount%2==1){
                dodgeCount++;
            }

            double whiteInterval = 0.1;

            // For example, if at most 3 bars share an x, dodgeCount becomes 4, the width is 0.9/8
            // = 0.1125 and dodgeBefore is 0.225.
            double newBarWidth = ((double) 1 - whiteInterval) / (dodgeCount * 2);

            getAttr().setBarWidth(newBarWidth);
            dodgeBefore = newBarWidth * dodgeCount / 2;

        }

        //处理颜色输出：
        int ArrSize = xArr.size();
        for (int index = 0; index < ArrSize; index++) {
            double x1 = Double.parseDouble(xArr.get(index));
            double y1 = Double.parseDouble(yArr.get(index));

            //先处理原始颜色
            Color color = finalColorArr.get(index);
            Color fill = finalFillArr.get(index);

            //生成元件:
            ElementBar ec = new ElementBar();

            ec.setInX1(x1);
            ec.setInY1(y1);
            // a bar stands on zero, so zero belongs to the plotted range
            ec.setInY2(0);
            ec.setColor(color);
            ec.setFill(fill);
            // Without dodging this is whatever width attr already holds.
            ec.setInBarWidth(getAttr().getBarWidth());

            if (this.getAttr().getOverlapSolveType().equals(GeomConstants.OverlapType.dodging)) {
                if (dodgeCounts.containsKey(x1)) {
                    int curDodgeCount = dodgeCounts.get(x1);
                    dodgeCounts.put(x1, curDodgeCount + 1);
                } else {

                    dodgeCounts.put(x1, 1);
                }

                // The slot index is the row's order among rows with the same x. With the numbers
                // above, three bars at x=2 start at 1.775, 1.8875 and 2.0, then are drawn 0.573
                // times as wide, about 0.0645.
                int curDodgeCount = dodgeCounts.get(x1) - 1;
                ec.setInX1(x1 - dodgeBefore + curDodgeCount * ec.getInBarWidth());
                ec.setInBarWidth(ec.getInBarWidth() * 0.573);
            }

            geomElements.add(ec);
        }

        return this;
    }

}
