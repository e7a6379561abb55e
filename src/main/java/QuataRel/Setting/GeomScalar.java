/*
 * Maps plot coordinates between a world range and image pixels, and picks the tick values for each
 * axis. Callers set the image size, margin fractions, axis types and each axis's min and max, then
 * call initialize. initialize derives the pixel drawing area and both tick lists. The scale
 * methods read those derived bounds, so a setter change takes effect only after initialize runs
 * again. The X maps grow rightward, while the Y maps flip so a larger world y lands higher on the
 * image; each forward map has an inverse, and the zero variants convert lengths instead of
 * positions.
 */
package QuataRel.Setting;

import QuataRel.Object.GeomPos;
import QuataRel.Tools.GeomConstants;

import java.util.ArrayList;

import weltera.WelteRa;

public class GeomScalar {

    public int getImageWidth() {
        return imageWidth;
    }

    public GeomScalar setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        return this;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public GeomScalar setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        return this;
    }

    public double getImagePadding() {
        return imagePadding;
    }

    public GeomScalar setImagePadding(double imagePadding) {
        this.imagePadding = imagePadding;
        return this;
    }

    public double getImageTitleRange() {
        return imageTitleRange;
    }

    public GeomScalar setImageTitleRange(double imageTitleRange) {
        this.imageTitleRange = imageTitleRange;
        return this;
    }

    public double getImageLegendRange() {
        return imageLegendRange;
    }

    public GeomScalar setImageLegendRange(double imageLegendRange) {
        this.imageLegendRange = imageLegendRange;
        return this;
    }

    public double getImageAxisText() {
        return imageAxisText;
    }

    public void setImageAxisText(double imageAxisText) {
        this.imageAxisText = imageAxisText;
    }

    public double getMinX() {
        return minX;
    }

    public GeomScalar setMinX(double minX) {
        this.minX = minX;
        return this;
    }

    public double getMaxX() {
        return maxX;
    }

    public GeomScalar setMaxX(double maxX) {
        this.maxX = maxX;
        return this;
    }

    public double getMinY() {
        return minY;
    }

    public GeomScalar setMinY(double minY) {
        this.minY = minY;
        return this;
    }

    public double getMaxY() {
        return maxY;
    }

    public GeomScalar setMaxY(double maxY) {
        this.maxY = maxY;
        return this;
    }

    public GeomPos getAxisTextPos() {
        return AxisTextPos;
    }

    public void setAxisTextPos(GeomPos AxisTextPos) {
        this.AxisTextPos = AxisTextPos;
    }

    public GeomPos getLegendRangePos() {
        return LegendRangePos;
    }

    public void setLegendRangePos(GeomPos LegendRangePos) {
        this.LegendRangePos = LegendRangePos;
    }

    public GeomPos getTitleRangePos() {
        return TitleRangePos;
    }

    public void setTitleRangePos(GeomPos TitleRangePos) {
        this.TitleRangePos = TitleRangePos;
    }

    public GeomPos getPaddingPos() {
        return PaddingPos;
    }

    public void setPaddingPos(GeomPos PaddingPos) {
        this.PaddingPos = PaddingPos;
    }

    public double getOutMinX() {
        return outMinX;
    }

    public void setOutMinX(double outMinX) {
        this.outMinX = outMinX;
    }

    public double getOutMaxX() {
        return outMaxX;
    }

    public void setOutMaxX(double outMaxX) {
        this.outMaxX = outMaxX;
    }

    public double getOutMinY() {
        return outMinY;
    }

    public void setOutMinY(double outMinY) {
        this.outMinY = outMinY;
    }

    public double getOutMaxY() {
        return outMaxY;
    }

    public void setOutMaxY(double outMaxY) {
        this.outMaxY = outMaxY;
    }

    public WelteRa getJp() {
        return jp;
    }

    public GeomScalar setJp(WelteRa jp) {
        this.jp = jp;
        return this;
    }

    public GeomConstants.AxisType getAxisXtype() {
        return AxisXtype;
    }

    public void setAxisXtype(GeomConstants.AxisType AxisXtype) {
        this.AxisXtype = AxisXtype;
    }

    public GeomConstants.AxisType getAxisYtype() {
        return AxisYtype;
    }

    public void setAxisYtype(GeomConstants.AxisType AxisYtype) {
        this.AxisYtype = AxisYtype;
    }

    public ArrayList<Double> getxTickArr() {
        return xTickArr;
    }

    public void setxTickArr(ArrayList<Double> xTickArr) {
        this.xTickArr = xTickArr;
    }

    public ArrayList<Double> getyTickArr() {
        return yTickArr;
    }

    public void setyTickArr(ArrayList<Double> yTickArr) {
        this.yTickArr = yTickArr;
    }

    private GeomConstants.AxisType AxisXtype = GeomConstants.AxisType.Continous;
    private GeomConstants.AxisType AxisYtype = GeomConstants.AxisType.Continous;
    private WelteRa jp;
    private GeomPos AxisTextPos = new GeomPos();
    private GeomPos LegendRangePos = new GeomPos();
    private GeomPos TitleRangePos = new GeomPos();
    private GeomPos PaddingPos = new GeomPos();
    private ArrayList<Double> xTickArr = new ArrayList<>();
    private ArrayList<Double> yTickArr = new ArrayList<>();

    /**
     * All four margin fractions add into one margin, applied to both edges. With the defaults,
     * 0.01 + 0.05 + 0.1 + 0.1 = 0.26, so a 1000 x 500 image draws x over 260..740 and y over
     * 130..370. Call this before any scale method, because outMin and outMax start at zero. A sum
     * above 0.5 makes outMax smaller than outMin, which reverses the mapping.
     */
    public void initialize() {
        outMinX = (imagePadding + imageTitleRange + imageLegendRange + imageAxisText) * imageWidth;
        outMaxX = imageWidth - outMinX;
        outMinY = (imagePadding + imageTitleRange + imageLegendRange + imageAxisText) * imageHeight;
        outMaxY = imageHeight - outMinY;
        // New lists replace the old ones here, so a list fetched earlier through getxTickArr or
        // getyTickArr keeps its old values.
        xTickArr = getTicks(AxisXtype, minX, maxX);
        yTickArr = getTicks(AxisYtype, minY, maxY);
    }

    /**
     * Ticks of one axis: the category positions 1..n on a discrete axis, else multiples of a 1, 2
     * or 5 step that cover min..max with at most ten steps, e.g. 0.3..9.7 gives 0, 1, ..., 10 and
     * 0..35 gives 0, 5, ..., 35. At least two ticks, none while the range is unset.
     */
    private static ArrayList<Double> getTicks(GeomConstants.AxisType axisType, double min, double max) {
        ArrayList<Double> ticks = new ArrayList<>();
        // An infinite span, such as a min of negative infinity, also gives no ticks. This early
        // return skips the padding at the end, so it is the only path to an empty list.
        if (Double.isNaN(min) || Double.isNaN(max) || Double.isInfinite(max - min)) {
            return ticks;
        }
        if (axisType == GeomConstants.AxisType.Discrete) {
            // Only max is read: 3.4 rounds to 3 and gives 1, 2, 3, while a max below 0.5 gives no
            // ticks before padding.
            for (int index = 1; index <= Math.round(max); index++) {
                ticks.add((double) index);
            }
        } else {
            // When min equals or exceeds max, the span falls back to the size of min, at least 1,
            // so the logarithm below stays defined.
            double range = max > min ? max - min : Math.max(Math.abs(min), 1);
            // Starts one decade below the span: for a span of 9.4, log10 is 0.97 and its floor is
            // 0, so the magnitude is 0.1.
            double magnitude = Math.pow(10, Math.floor(Math.log10(range)) - 1);
            double step = magnitude;
            // For 9.4 the ratios are 94, 47, 18.8 and 9.4, so the step becomes 1. The factor-10
            // step is a power of ten no larger than the span, so its ratio always falls under 10
            // and the loop always breaks.
            for (double factor : new double[]{1, 2, 5, 10}) {
                step = magnitude * factor;
                if (range / step <= 10) {
                    break;
                }
            }
            // a step below 1 divides by its whole inverse, so 0.1 * 3 comes out as 0.3
            double inverse = Math.round(1 / step);
            // The nudge stops an exact multiple from losing a tick: 0.3 / 0.1 evaluates to
            // 2.9999999999999996, whose floor is 2, but with the nudge the first index is 3.
            long first = (long) Math.floor(min / step + 1e-9);
            // Rounds max up to a multiple of step with the same nudge. A reversed range leaves
            // last below first, so no ticks are added.
            long last = (long) Math.ceil(max / step - 1e-9);
            for (long index = first; index <= last; index++) {
                ticks.add(step < 1 ? index / inverse : index * step);
            }
        }
        // A discrete axis with no categories, or a reversed continuous range, ends up with the
        // ticks 1 and 2.
        if (ticks.isEmpty()) {
            ticks.add(1.0);
        }
        // A lone tick gets a neighbour one unit higher: if min and max are both 5, the step is
        // 0.5, the single tick is 5, and 6 is added.
        if (ticks.size() < 2) {
            ticks.add(ticks.get(0) + 1);
        }
        return ticks;
    }


    /**
     * Linear map from minX..maxX onto outMinX..outMaxX. With the 260..740 area and a 0..10 range,
     * 5 maps to 0.5 * 480 + 260 = 500. If minX equals maxX, the divisor is zero and the result is
     * infinite or NaN.
     */
    public double Xscale(double inDouble) {//from world to image
        double returnValue = (inDouble - minX) / (maxX - minX) * (outMaxX - outMinX) + outMinX;
        return returnValue;
    }


    /**
     * The offsets cancel, leaving the length times 480 / 10 in that example, so a length of 2
     * becomes 96 pixels.
     */
    public double XzeroScale(double inDouble) {
        double returnValue = this.Xscale(inDouble) - this.Xscale(0);
        return returnValue;
    }


    /**
     * Undoes Xscale, so pixel 500 maps back to 5 in the same example.
     */
    public double XunScale(double inDouble) {//from image to world
        double returnValue = (inDouble - outMinX) / (outMaxX - outMinX) * (maxX - minX) + minX;
        return returnValue;
    }


    public double XunZeroScale(double inDouble) {
        double returnValue = this.XunScale(inDouble) - this.XunScale(0);
        return returnValue;
    }


    /**
     * Applies the same linear map, then subtracts the result from imageHeight, because pixel rows
     * grow downward. With a height of 500, the 130..370 area and a 0..10 range, 0 maps to 370 and
     * 10 maps to 130.
     */
    public double Yscale(double inDouble) {//from world to image
        double returnValue = (double) this.imageHeight - ((inDouble - minY) / (maxY - minY) * (outMaxY - outMinY) + outMinY);
        return returnValue;
    }


    /**
     * The operands are in the opposite order from XzeroScale to cancel the flip, so a positive
     * length stays positive: 5 gives 370 - 250 = 120.
     */
    public double YzeroScale(double inDouble) {
        double returnValue = Yscale(0) - Yscale(inDouble);
        return returnValue;
    }


    /**
     * Undoes Yscale, including the flip, so pixel 250 returns 5.
     */
    public double YunScale(double inDouble) {//from image to world
        double returnValue = ((double) imageHeight - inDouble - outMinY) / (outMaxY - outMinY) * (maxY - minY) + minY;
        return returnValue;
    }


    /**
     * Turns a pixel length into a positive world length: 120 gives 5.
     */
    public double YunZeroScale(double inDouble) {
        double returnValue = YunScale(0) - YunScale(inDouble);
        return returnValue;
    }

    @Override
    public String toString() {
        return "GeomScalar{" + "AxisXtype=" + AxisXtype + ", AxisYtype=" + AxisYtype + ", jp=" + jp + ", AxisTextPos=" + AxisTextPos + ", LegendRangePos=" + LegendRangePos + ", TitleRangePos=" + TitleRangePos + ", PaddingPos=" + PaddingPos + ", xTickArr=" + xTickArr + ", yTickArr=" + yTickArr + ", minX=" + minX + ", maxX=" + maxX + ", minY=" + minY + ", maxY=" + maxY + ", imageWidth=" + imageWidth + ", imageHeight=" + imageHeight + ", imagePadding=" + imagePadding + ", imageTitleRange=" + imageTitleRange + ", imageLegendRange=" + imageLegendRange + ", imageAxisText=" + imageAxisText + ", outMinX=" + outMinX + ", outMaxX=" + outMaxX + ", outMinY=" + outMinY + ", outMaxY=" + outMaxY + '}';
    }

    /**
     * Ranges start as NaN, so getTicks returns an empty list for an axis until both of its ends
     * are set.
     */
    double minX = Double.NaN;
    double maxX = Double.NaN;
    double minY = Double.NaN;
    double maxY = Double.NaN;
    int imageWidth;
    int imageHeight;
    /**
     * These are fractions of the image width or height, not pixels; initialize adds them into a
     * single margin on each side.
     */
    double imagePadding = 0.01;
    double imageTitleRange = 0.05;
    double imageLegendRange = 0.1;
    double imageAxisText = 0.1;
    /**
     * Pixel bounds of the drawing area; they stay zero until initialize fills them.
     */
    double outMinX;
    double outMaxX;
    double outMinY;
    double outMaxY;

}
