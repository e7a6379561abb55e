/*
 * Builds legend graphics in a strip to the right of the plot's data range. plot goes through every
 * GeomObject on the owning plot. It merges the color and fill mappings of those objects that set a
 * color or fill aesthetic. It then appends outlined boxes with labels for discrete mappings, and
 * stacks of thin strips forming a gradient for continuous ones. All four blocks share one running
 * Ystart, so the entries stack downward in one column: discrete color, then discrete fill, then
 * continuous color, then continuous fill. The static setDiscreteLegend draws a similar list of
 * boxes straight into a plot's element set, with its Y span set from the middle to the top of the
 * plot's Y range.
 */
package QuataRel.Object;

import QuataRel.Element.ElementRect;
import QuataRel.Element.ElementRoundRect;
import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;
import QuataRel.Setting.GeomScalar;
import QuataRel.Tools.GeomColor;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.OtherTools.Scalar;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import weltera.WelteRa;

import sybeLia.MathTools;

/**
 * plot reads only getJp() and the objects held by it, never this object's own data frame or
 * aesthetics.
 */
public class GeomLegend extends GeomObject {

    /**
     * Positions come from the plot scalar's min and max at call time, so bounds changed later are
     * not reflected; every created element is appended to geomElementArr and the method returns
     * this.
     */
    @Override
    public GeomLegend plot(LinkedHashSet<GeomElement> geomElementArr) {

        // The strip spans from one tenth to one fifth of the X range beyond maxX: with minX 0 and
        // maxX 100 it runs from X 110 to X 120, while vertically it covers minY to maxY.
        double rightXleft = getJp().getScalar().getMaxX() + (getJp().getScalar().getMaxX() - getJp().getScalar().getMinX()) / 10.0;
        double rightYup = getJp().getScalar().getMaxY();
        double rightXright = getJp().getScalar().getMaxX() + (getJp().getScalar().getMaxX() - getJp().getScalar().getMinX()) / 5.0;
        double rightYdown = getJp().getScalar().getMinY();

        GeomScalar jpGs = getJp().getScalar();
        // Layout values below are given in the 0..3 (X) and 0..10 (Y) ranges handed to these two
        // Scalar objects; getScale results are used as coordinates and getZeroScale results as
        // heights and gaps.
        Scalar xScalar = new Scalar(0.0, 3.0, rightXleft, rightXright);
        Scalar yScalar = new Scalar(0.0, 10.0, rightYdown, rightYup);

        double Ystart = yScalar.getScale(10.0);//右边Y开始位置
        double Ystep = yScalar.getZeroScale(0.5); //当前Y的高度 
        double Yinterval = yScalar.getZeroScale(0.08);//方块儿之间的间隔
        double Xstart = xScalar.getScale(0.0);
        // Boxes run from X grid 0 to 2, and every label starts XRecrAndTextInteveral to the right
        // of Xend.
        double Xend = xScalar.getScale(2.0);
        double XRecrAndTextInteveral = xScalar.getZeroScale(0.2);

        // Discrete maps from all objects are merged into one HashMap, so a key seen twice keeps
        // the color of the object visited last; continuous maps stay one per object and each later
        // gets its own gradient.
        boolean isColorDiscreteLegend = false;
        boolean isColorContinousLegend = false;
        HashMap<String, Color> colorDiscreteMapping = new HashMap<>();
        ArrayList<HashMap<String, Color>> colorContinousMapping = new ArrayList<>();
        for (GeomObject go : this.getJp().getGeomObjectArr()) {
            // Objects without a color aesthetic contribute nothing; any color type other than
            // discrete is treated as continuous.
            if (go.getAes().getColor() == null) {
                continue;
            }
            if (go.getAttr().getColorType().equals(GeomConstants.LegendType.discrete)) {
                colorDiscreteMapping.putAll(go.getAttr().getColorMapping());
                isColorDiscreteLegend = true;
            } else {
                colorContinousMapping.add(go.getAttr().getColorMapping());
                isColorContinousLegend = true;
            }
        }

        boolean isFillDiscreteLegend = false;
        boolean isFillContinousLegend = false;
        HashMap<String, Color> fillDiscreteMapping = new HashMap<>();
        ArrayList<HashMap<String, Color>> fillContinousMapping = new ArrayList<>();
        for (GeomObject go : this.getJp().getGeomObjectArr()) {
            // Same collection as above for fill, driven by the fill aesthetic and fill type.
            if (go.getAes().getFill() == null) {
                continue;
            }
            if (go.getAttr().getFillType().equals(GeomConstants.LegendType.discrete)) {
                fillDiscreteMapping.putAll(go.getAttr().getFillMapping());
                isFillDiscreteLegend = true;
            } else {
                isFillContinousLegend = true;
                fillContinousMapping.add(go.getAttr().getFillMapping());
            }
        }

        // Each discrete color entry is a white box outlined in the mapped color, with its label
        // centred vertically beside it; the entry order follows HashMap iteration, not insertion.
        if (isColorDiscreteLegend == true) {
            for (String colorLegendText : colorDiscreteMapping.keySet()) {
                double curX1 = Xstart;
                double curY1 = Ystart;
                double curX2 = Xend;
                double curY2 = curY1 - Ystep;
                ElementRect er = ElementRect.getOneRect(curX1, curY1, curX2, curY2, jpGs);
                er.setFill(Color.white);
                er.setColor(colorDiscreteMapping.get(colorLegendText));
                // Ystart is the shared cursor: the next box starts one Ystep plus one Yinterval
                // lower.
                Ystart = Ystart - Ystep - Yinterval;
                geomElementArr.add(er);
                ElementText et = ElementText.getOneText(curX2 + XRecrAndTextInteveral, curY1 + (curY2 - curY1) / 2.0, colorLegendText, jpGs);
                geomElementArr.add(et);
            }
        }
        // Discrete fill entries use the mapped color for both fill and outline and continue the
        // same column below any color entries.
        if (isFillDiscreteLegend == true) {
            for (String colorLegendText : fillDiscreteMapping.keySet()) {
                double curX1 = Xstart;
                double curY1 = Ystart;
                double curX2 = Xend;
                double curY2 = curY1 - Ystep;
                ElementRect er = ElementRect.getOneRect(curX1, curY1, curX2, curY2, jpGs);
                er.setFill(fillDiscreteMapping.get(colorLegendText));
                er.setColor(fillDiscreteMapping.get(colorLegendText));
                Ystart = Ystart - Ystep - Yinterval;
                geomElementArr.add(er);
                ElementText et = ElementText.getOneText(curX2 + XRecrAndTextInteveral, curY1 + (curY2 - curY1) / 2.0, colorLegendText, jpGs);
                geomElementArr.add(et);
            }
        }

        // For each continuous color map the keys are parsed as numbers, and two runs of 100
        // samples are made, Min to Mean and Mean to Max. For example Min 0, Mean 5, Max 20 gives
        // steps 0.05 and 0.15, producing samples 0, 0.05 … 4.95 and 5, 5.15 … 19.85; each run
        // stops one step short of Mean or Max.
        if (isColorContinousLegend == true) {
            for (HashMap<String, Color> colorMapping : colorContinousMapping) {
                ArrayList<String> stringArr = new ArrayList<>();
                for (String s : colorMapping.keySet()) {
                    stringArr.add(s);
                }
                ArrayList<Double> doubleArr = MathTools.formatStringArrayList(stringArr);

                double Max = MathTools.getMax(doubleArr);
                double Mean = MathTools.getMean(doubleArr);
                double Min = MathTools.getMin(doubleArr);
                double stepRatio = 100.0;
                double upStep = (Mean - Min) / stepRatio;
                ArrayList<String> upLegendArr = new ArrayList<>();
                double downStep = (Max - Mean) / stepRatio;
                ArrayList<String> downLegendArr = new ArrayList<>();
                for (int index = 0; index < stepRatio; index++) {
                    upLegendArr.add(Double.toString(Min + upStep * index));
                    downLegendArr.add(Double.toString(Mean + downStep * index));
                }

                // The samples are appended to the original keys so the GeomColor built over this
                // list includes every sample string later passed to getColorOf.
                stringArr.addAll(upLegendArr);
                stringArr.addAll(downLegendArr);

                GeomColor gc = new GeomColor(stringArr, true);

                // The Min label sits half a gap below the current top, the Mean label goes between
                // the two halves, and the Max label goes below the last strip.
                ElementText etMin = ElementText.getOneText(Xend + XRecrAndTextInteveral, Ystart - Yinterval / 2.0, Double.toString(Min), jpGs);
                geomElementArr.add(etMin);

                // Each strip is 3*Ystep/100 tall, so each half is 3*Ystep and the whole gradient
                // is 6*Ystep.
                double minorStep = 3.0 * Ystep / stepRatio;
                for (int i = 0; i < stepRatio; i++) {
                    double curX1 = Xstart;
                    double curY1 = Ystart;
                    double curX2 = Xend;
                    double curY2 = curY1 - minorStep;
                    ElementRect er = ElementRect.getOneRect(curX1, curY1, curX2, curY2, jpGs);
                    // A fill alpha of 0 leaves only the outline, so each strip shows its gradient
                    // color as a line color.
                    er.setFillAlpha(0.0f);
                    Color tmp = gc.getColorOf(upLegendArr.get(i));
                    er.setColor(tmp);
                    // Ystart drops by one strip per sample, so after 100 strips it sits at the
                    // boundary where the Mean label is placed.
                    Ystart -= minorStep;
                    geomElementArr.add(er);
                }
                ElementText etMean = ElementText.getOneText(Xend + XRecrAndTextInteveral, Ystart - Yinterval / 2.0, Double.toString(Mean), jpGs);
                geomElementArr.add(etMean);

                for (int i = 0; i < stepRatio; i++) {
                    double curX1 = Xstart;
                    double curY1 = Ystart;
                    double curX2 = Xend;
                    double curY2 = curY1 - minorStep;
                    ElementRect er = ElementRect.getOneRect(curX1, curY1, curX2, curY2, jpGs);
                    er.setFillAlpha(0.0f);
                    Color tmp = gc.getColorOf(downLegendArr.get(i));
                    er.setColor(tmp);
                    Ystart -= minorStep;
                    geomElementArr.add(er);
                }
                ElementText etMax = ElementText.getOneText(Xend + XRecrAndTextInteveral, Ystart - Yinterval / 2.0, Double.toString(Max), jpGs);
                geomElementArr.add(etMax);
            }
            // Here the extra gap is taken once after all color gradients, whereas the fill block
            // below takes it after each gradient.
            Ystart -= Yinterval;
        }
        if (isFillContinousLegend == true) {
            // Fill gradients repeat the same sampling and layout as the color gradients, but the
            // strips are filled and their outline is hidden.
            for (HashMap<String, Color> fillMapping : fillContinousMapping) {
                ArrayList<String> stringArr = new ArrayList<>();
                for (String s : fillMapping.keySet()) {
                    stringArr.add(s);
                }
                ArrayList<Double> doubleArr = MathTools.formatStringArrayList(stringArr);

                double Max = MathTools.getMax(doubleArr);
                double Mean = MathTools.getMean(doubleArr);
                double Min = MathTools.getMin(doubleArr);
                double stepRatio = 100.0;
                double upStep = (Mean - Min) / stepRatio;
                ArrayList<String> upLegendArr = new ArrayList<>();
                double downStep = (Max - Mean) / stepRatio;
                ArrayList<String> downLegendArr = new ArrayList<>();
                for (int index = 0; index < stepRatio; index++) {
                    upLegendArr.add(Double.toString(Min + upStep * index));
                    downLegendArr.add(Double.toString(Mean + downStep * index));
                }

                stringArr.addAll(upLegendArr);
                stringArr.addAll(downLegendArr);

                GeomColor gc = new GeomColor(stringArr, true);
                // A fill GeomColor set on the plot's GeomAttr replaces the default gradient,
                // reusing its start, middle and end colors over the same sample strings.
                if (getJp().getGeomAttr().getFillGeomColor() != null) {
                    GeomColor forcedFill = getJp().getGeomAttr().getFillGeomColor();
                    gc = new GeomColor(stringArr, forcedFill.getStartColor(), forcedFill.getMiddleColor(), forcedFill.getEndColor());
                }

                ElementText etMin = ElementText.getOneText(Xend + XRecrAndTextInteveral, Ystart - Yinterval / 2.0, Double.toString(Min), jpGs);
                geomElementArr.add(etMin);

                double minorStep = 3.0 * Ystep / stepRatio;
                for (int i = 0; i < stepRatio; i++) {
                    double curX1 = Xstart;
                    double curY1 = Ystart;
                    double curX2 = Xend;
                    double curY2 = curY1 - minorStep;
                    ElementRect er = ElementRect.getOneRect(curX1, curY1, curX2, curY2, jpGs);
                    // An outline alpha of 0 leaves only the fill, the reverse of the color
                    // gradient above.
                    er.setColorAlpha(0.0f);
                    Color tmp = gc.getColorOf(upLegendArr.get(i));
                    er.setFill(tmp);
                    Ystart -= minorStep;
                    geomElementArr.add(er);
                }
                ElementText etMean = ElementText.getOneText(Xend + XRecrAndTextInteveral, Ystart - Yinterval / 2.0, Double.toString(Mean), jpGs);
                geomElementArr.add(etMean);

                for (int i = 0; i < stepRatio; i++) {
                    double curX1 = Xstart;
                    double curY1 = Ystart;
                    double curX2 = Xend;
                    double curY2 = curY1 - minorStep;
                    ElementRect er = ElementRect.getOneRect(curX1, curY1, curX2, curY2, jpGs);
                    er.setColorAlpha(0.0f);
                    Color tmp = gc.getColorOf(downLegendArr.get(i));
                    er.setFill(tmp);
                    Ystart -= minorStep;
                    geomElementArr.add(er);
                }
                ElementText etMax = ElementText.getOneText(Xend + XRecrAndTextInteveral, Ystart - Yinterval / 2.0, Double.toString(Max), jpGs);
                geomElementArr.add(etMax);
                // The gap is taken after each fill gradient, so the next gradient starts below it.
                Ystart -= Yinterval;

            }
        }

        return this;
    }

    /**
     * Selects which map and style setDiscreteLegend uses for its entries.
     */
    public enum LegendFormat {

        Fill, Color, FillAndColor
    }

    /**
     * Static variant that adds elements to the set returned by jp.getGeomElementArr() rather than
     * to one passed in. With format Fill, each key of inFillMap becomes a rounded box filled and
     * outlined in its color, with the label to its right; entries follow the LinkedHashMap's
     * insertion order.
     */
    public static void setDiscreteLegend(LinkedHashMap<String, Color> inColorMap, LinkedHashMap<String, Color> inFillMap, LegendFormat inLegeneFormat, WelteRa jp, double legendHeight) {

        double rightXleft = jp.getScalar().getMaxX() + (jp.getScalar().getMaxX() - jp.getScalar().getMinX()) / 10.0;
        double rightYup = jp.getScalar().getMaxY();
        double rightXright = jp.getScalar().getMaxX() + (jp.getScalar().getMaxX() - jp.getScalar().getMinX()) / 5.0;
        // The Y span starts at the middle of the plot's Y range: minY 0 and maxY 10 give 5 to 10.
        double rightYdown = jp.getScalar().getMinY() + (jp.getScalar().getMaxY() - jp.getScalar().getMinY()) / 2.0;

        GeomScalar jpGs = jp.getScalar();
        Scalar xScalar = new Scalar(0.0, 3.0, rightXleft, rightXright);
        Scalar yScalar = new Scalar(0.0, 10.0, rightYdown, rightYup);

        double Ystart = yScalar.getScale(10.0);//右边Y开始位置
        double Ystep = yScalar.getZeroScale(0.5); //当前Y的高度 
        double Yinterval = yScalar.getZeroScale(0.08);//方块儿之间的间隔
        double Xstart = xScalar.getScale(0.0);
        double Xend = xScalar.getScale(2.0);
        double XRecrAndTextInteveral = xScalar.getZeroScale(0.2);

        LinkedHashSet<GeomElement> geomElementArr = jp.getGeomElementArr();

        if (inLegeneFormat == LegendFormat.Fill) {
            for (String colorLegendText : inFillMap.keySet()) {
                double curX1 = Xstart;
                double curY1 = Ystart;
                double curX2 = Xend;
                double curY2 = curY1 - Ystep;
                ElementRoundRect er = ElementRoundRect.getOneRect(curX1, curY1, curX2, curY2, jpGs);

                er.setFill(inFillMap.get(colorLegendText));
                er.setColor(inFillMap.get(colorLegendText));

                // Same cursor rule as plot: each box moves Ystart down by Ystep plus Yinterval.
                Ystart = Ystart - Ystep - Yinterval;
                geomElementArr.add(er);
                ElementText et = ElementText.getOneText(curX2 + XRecrAndTextInteveral, curY1 + (curY2 - curY1) / 2.0, colorLegendText, jpGs);
                et.setRotateMode(GeomConstants.TextRotate.MoveMinorRightAndHalfDownByTextWidth);
                geomElementArr.add(et);
            }
        } else if (inLegeneFormat == LegendFormat.Color) {
        }

    }

    /**
     * Overload that passes 0.8 as legendHeight.
     */
    public static void setDiscreteLegend(LinkedHashMap<String, Color> inColorMap, LinkedHashMap<String, Color> inFillMap, LegendFormat inLegeneFormat, WelteRa jp) {

        setDiscreteLegend(inColorMap, inFillMap, inLegeneFormat, jp, 0.8);
    }

}
