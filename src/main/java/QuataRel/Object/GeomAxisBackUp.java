/*
 * Builds the axis lines, tick marks and tick labels for a plot and appends them, as segment and
 * text elements, to the set the caller passes in. plot reads the data extents from the scalar's
 * axis text region and derives a step length per axis: a tenth of the range for continuous axes,
 * one unit for discrete ones. It also picks where the two axes cross, then draws the bottom and
 * left axes and, only inside the left-axis branch, the optional top and right axes. Ticks are
 * walked outward from the crossing point, first upward then downward. The private moveLeft and
 * moveDown measure label text in pixels so labels can be offset from their ticks.
 */
package QuataRel.Object;

import QuataRel.Element.ElementSegment;
import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;
import QuataRel.Setting.GeomScalar;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.Dfmanipulator;

import java.awt.Font;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import weltera.WelteRa;

/**
 * Axis renderer with no fields of its own; everything it needs comes through getJp() (canvas,
 * scalar, plotted objects) and getAttr() (axis switches, tick lengths, label lists, fonts).
 */
public class GeomAxisBackUp extends GeomBaba {
    /**
     * Adds every axis element to geomElementArr and returns this. Because the set is a
     * LinkedHashSet, insertion order is kept: each axis line comes before its ticks, and each tick
     * comes before its label.
     */
    @Override
    public GeomBaba plot(LinkedHashSet<GeomElement> geomElementArr) {
        //get scalar
        WelteRa jp = getJp();
        GeomScalar gs = jp.getScalar();

        //get scalar parameters
        GeomPos AxisTextRegion = gs.getAxisTextPos();  //down pos and left pos
        // Both arrays are read as two rows of {x, y}. The horizontal axis takes its left and right
        // bounds from the x column of downPos, and the vertical axis takes its up and down bounds
        // from the y column of leftPos.
        double[][] downPos = AxisTextRegion.getDownPos();
        double[][] leftPos = AxisTextRegion.getLeftPos();
        double XleftMax = downPos[0][0];
        double XrightMax = downPos[1][0];
        double XupMax = downPos[0][1];
        double XdownMax = downPos[1][1];
        double YleftMax = leftPos[0][0];
        double YrightMax = leftPos[1][0];
        double YupMax = leftPos[0][1];
        double YdownMax = leftPos[1][1];
        //define start XY point
        double XstartY = 0;
        double YstartX = 0;

        //define X len
        double XaxisTotalLen = Double.NaN;
        double XaxisPerStepLen = Double.NaN;
        // For a continuous x axis the step is a tenth of the data span, and the drawn axis is
        // padded by one step on each side.
        if (getJp().getScalar().getAxisXtype() == GeomConstants.AxisType.Continous) { //default    ->is continous
            XaxisTotalLen = XrightMax - XleftMax;
            XaxisPerStepLen = XaxisTotalLen / 10;

            // The vertical axis crosses at x = 0 when 0 lies inside the padded range, else at the
            // padded left edge. With left 2 and right 12 the step is 1, 2 - 1 = 1 > 0, so YstartX
            // = 1; with left -3 and right 7 the step is 1, -4 <= 0 and 8 >= 0, so YstartX = 0.
            if (XleftMax - XaxisPerStepLen <= 0 && XrightMax + XaxisPerStepLen >= 0) {
                YstartX = 0d;
            } else {
                YstartX = XleftMax - XaxisPerStepLen;
            }
        } else if (getJp().getScalar().getAxisXtype() == GeomConstants.AxisType.Discrete) {
            // For a discrete x axis, categories sit at whole positions 1, 2, ... with a step of 1,
            // and the vertical axis is at 0.
            YstartX = 0d;
            XaxisTotalLen = XrightMax;
            XaxisPerStepLen = 1;
        }

        //define Y len
        double YaxisTotalLen = Double.NaN;
        double YaxisPerStepLen = Double.NaN;
        if (getJp().getScalar().getAxisYtype() == GeomConstants.AxisType.Continous) { //default   ->is Continous
            YaxisTotalLen = YupMax - YdownMax;
            YaxisPerStepLen = YaxisTotalLen / 10;

            // The y crossing uses the same padded-range test. With down 5 and up 25 the step is 2,
            // 5 - 2 = 3 > 0, so XstartY = 3.
            if (YupMax + YaxisPerStepLen >= 0 && YdownMax - YaxisPerStepLen <= 0) {
                XstartY = 0d;
            } else {
                XstartY = YdownMax - YaxisPerStepLen;
            }
        } else if (getJp().getScalar().getAxisYtype() == GeomConstants.AxisType.Discrete) {
            XstartY = 0d;
            YaxisTotalLen = YupMax;
            YaxisPerStepLen = 1;
        }

        //define tick len
        double XtickLen = Double.NaN;
        double YtickLen = Double.NaN;
        double defaultOutTickLen = Double.NaN;
        double tickScale = 100;
        // The default tick length is one hundredth of the canvas's shorter side; an 800 by 600
        // canvas gives 6.
        if (getJp().getHeight() > getJp().getWidth()) {
            defaultOutTickLen = getJp().getWidth() / tickScale;
        } else {
            defaultOutTickLen = getJp().getHeight() / tickScale;
        }
        // A NaN tick length in the attributes means not set. XtickLen is added to y values, so it
        // goes through YunZeroScale, while YtickLen is added to x values and goes through
        // XunZeroScale.
        if (Double.isNaN(getAttr().getxTickLen())) {
            XtickLen = getJp().getScalar().YunZeroScale(defaultOutTickLen);
        } else {
            XtickLen = getJp().getScalar().YunZeroScale(getAttr().getxTickLen());
        }
        if (Double.isNaN(getAttr().getyTickLen())) {
            YtickLen = getJp().getScalar().XunZeroScale(defaultOutTickLen);
        } else {
            YtickLen = getJp().getScalar().XunZeroScale(getAttr().getyTickLen());
        }
        //reset startX or startY;if XfixedYstart or YfixedXstart were set;
        if(!Double.isNaN(getAttr().getXfixedYstart())){
            XstartY = getAttr().getXfixedYstart();
        }
        if(!Double.isNaN(getAttr().getYfixedXstart())){
            YstartX = getAttr().getYfixedXstart();
        }
        //*****************************************************start plot***********************************************************************
        if (getAttr().isSetDownAxis()) {

            //draw Down X axis line
            ElementSegment XaxisLine = new ElementSegment();
            // The bottom axis line runs across the padded x range, from one step left of the data
            // to one step right of it, at height XstartY.
            XaxisLine.setGs(gs).
                    setInX1(XleftMax - XaxisPerStepLen).
                    setInX2(XrightMax + XaxisPerStepLen).
                    setInY1(XstartY).
                    setInY2(XstartY);

            geomElementArr.add(XaxisLine);

            // Continuous x labels use a one-decimal pattern. DecimalFormat rounds half-even, so
            // 2.5 gives "2.5" and 1.25 gives "1.2".
            if (getJp().getScalar().getAxisXtype() == GeomConstants.AxisType.Continous) { //default    ->is continous
                DecimalFormat labelTextFormater = new DecimalFormat("0.0");
                //if x is log10

                boolean isXlog10 = false;
                // The bottom labels are shown as log values if any plotted object, not just this
                // one, has a log10 x transform.
                for (GeomObject go : getJp().getGeomObjectArr()) {
                    if (go.getAttr().getxTransformType().equals(GeomConstants.AxisTranfrom.log10)) {
                        isXlog10 = true;
                        break;
                    }
                }

                //define up
                for (double curXpos = YstartX; curXpos <= XrightMax + XaxisPerStepLen; curXpos += XaxisPerStepLen) { //every tick need update;XaxisPerStepLen is fixed
                    //draw lines
                    ElementSegment curXtick = ElementSegment.getOneSegment(curXpos, XstartY, curXpos, XstartY + XtickLen, getJp().getScalar());
                    // Ticks rise XtickLen above the axis. The loop goes right from the crossing x
                    // by fixed steps up to the padded right end; with a crossing of 0, a step of 1
                    // and a right bound of 10, ticks fall at 0 through 11. Positions come from
                    // repeated double addition, so rounding can decide whether the final tick at
                    // exactly the end is reached.
                    geomElementArr.add(curXtick);

                    //draw labels
                    String labelString = null;
                    if (isXlog10) {  //for x is log
                        // A log label shows 10 to the tick position, minus 1; position 2 prints
                        // "99.0".
                        labelString = labelTextFormater.format(Math.pow(10, curXpos) - 1);
                    } else {
                        labelString = labelTextFormater.format(curXpos);
                    }
                    double realStartY = XstartY;
                    double realStartX = curXpos;
                    // The label is anchored at the tick's foot on the axis, and any offset from
                    // there is left to the text element's xAxisRotate mode.
                    ElementText curEt = ElementText.getOneText(realStartX, realStartY, labelString, getJp().getScalar()).
                            setRotateMode(GeomConstants.TextRotate.xAxisRotate).
                                    setValueFormat("0");//don't formate the label in here!!
                    geomElementArr.add(curEt);
                }

                //define down
                for (double curXpos = YstartX - XaxisPerStepLen; curXpos >= XleftMax - XaxisPerStepLen; curXpos -= XaxisPerStepLen) { //every tick need update;XaxisPerStepLen is fixed
                    //draw lines
                    ElementSegment curXtick = ElementSegment.getOneSegment(curXpos, XstartY, curXpos, XstartY + XtickLen, getJp().getScalar());
                    // The downward walk starts one step left of the crossing, so the crossing tick
                    // is not drawn twice, and it continues to the padded left end.
                    geomElementArr.add(curXtick);

                    //draw labels
                    String labelString = null;
                    if (isXlog10) {  //for x is log
                        labelString = labelTextFormater.format(Math.pow(10, curXpos) - 1);
                    } else {
                        labelString = labelTextFormater.format(curXpos);
                    }
                    double realStartY = XstartY;
                    double realStartX = curXpos;
                    ElementText curEt = ElementText.getOneText(realStartX, realStartY, labelString, getJp().getScalar()).
                            setRotateMode(GeomConstants.TextRotate.xAxisRotate).
                                    setValueFormat("0");//don't formate the label in here!!
                    geomElementArr.add(curEt);
                }
            } else if (getJp().getScalar().getAxisXtype() == GeomConstants.AxisType.Discrete) { //if x is discrete
                //draw labels and lines
                ArrayList<String> xLabelArr = getAttr().getXLabelArr();
                // Discrete labels are looked up in the level map by 1-based index. The loop starts
                // one step past the crossing and stops strictly below XrightMax + 1; with
                // XrightMax 3 and three labels, positions 1, 2 and 3 get keys 1, 2 and 3. The size
                // check stops positions that have no label.
                HashMap<Integer, String> LevelMap = Dfmanipulator.getLevelDescription(xLabelArr);
                int labelIndex = 1;
                for (double curXpos = YstartX + XaxisPerStepLen; curXpos < XrightMax + XaxisPerStepLen; curXpos += XaxisPerStepLen) { //every tick need update;XaxisPerStepLen is fixed
                    if (labelIndex <= xLabelArr.size()) { //make sure that not too much can be printed
                        //draw lines
                        ElementSegment curXtick = ElementSegment.getOneSegment(curXpos, XstartY, curXpos, XstartY + XtickLen, getJp().getScalar());
                        geomElementArr.add(curXtick);

                        //draw labels
                        String labelString = LevelMap.get(labelIndex);
                        labelIndex++;
                        double realStartY = XstartY;
                        double realStartX = curXpos;
                        ElementText curEt = ElementText.getOneText(realStartX, realStartY, labelString, getJp().getScalar()).
                                setRotateMode(GeomConstants.TextRotate.xAxisRotate).
                                        setValueFormat("0");//don't formate the label in here!!
                        geomElementArr.add(curEt);
                    }
                }
            }
        }


        // The top and right axes are built inside this block, so they appear only when the left
        // axis is enabled.
        if (getAttr().isSetLeftAxis()) {
            //draw left Y axis line
            ElementSegment YaxisLine = new ElementSegment();
            // The left axis line is vertical at YstartX and spans the padded y range, from one
            // step above the data to one step below it.
            YaxisLine.setGs(gs).
                    setInX1(YstartX).
                    setInX2(YstartX).
                    setInY1(YupMax + YaxisPerStepLen).
                    setInY2(YdownMax - YaxisPerStepLen);
            geomElementArr.add(YaxisLine);

            if (getJp().getScalar().getAxisYtype() == GeomConstants.AxisType.Continous) { //default    ->is continous
                // Continuous left-axis labels use a two-decimal pattern, so 0.5 prints "0.50".
                DecimalFormat labelTextFormater = new DecimalFormat("0.00");

                //findout if is log10 y
                boolean isYlog10 = false;
                // If any plotted object has a log10 y transform, the left axis switches to one
                // tick per whole unit with power-of-ten labels instead of the stepped ticks.
                for (GeomObject go : getJp().getGeomObjectArr()) {
                    if (go.getAttr().getyTransformType().equals(GeomConstants.AxisTranfrom.log10)) {
                        isYlog10 = true;
                        break;
                    }
                }
                if (!isYlog10) {

                    //define up
                    for (double curYpos = XstartY; curYpos <= YupMax + YaxisPerStepLen; curYpos += YaxisPerStepLen) { //every tick need update;YaxisPerStepLen is fixed
                        //draw lines
                        ElementSegment curYtick = ElementSegment.getOneSegment(YstartX, curYpos, YstartX + YtickLen, curYpos, getJp().getScalar());
                        // Ticks extend YtickLen to the right of the axis line.
                        geomElementArr.add(curYtick);

                        //draw labels
                        String labelString = null;
                        if (isYlog10) {  //for y is log
                            labelString = labelTextFormater.format(Math.pow(10, curYpos) - 1);
                        } else {
                            labelString = labelTextFormater.format(curYpos);
                        }
                        // The label is moved left by 1.1 times its measured pixel width, so its
                        // right edge clears the axis with a small gap; a 30-pixel label moves 33
                        // pixels. It is also lowered by half its height so it centres on the tick.
                        double realStartX = YstartX - getJp().getScalar().XunZeroScale(moveLeft(labelString) * 1.1);
                        double realStartY = curYpos - getJp().getScalar().YunZeroScale(moveDown(labelString) / 2);
                        ElementText curEt = ElementText.getOneText(realStartX, realStartY, labelString, getJp().getScalar()).
                                setValueFormat("0.00");//don't formate the label in here!!
                        geomElementArr.add(curEt);
                    }

                    //define down
                    for (double curYpos = XstartY - YaxisPerStepLen; curYpos >= YdownMax - YaxisPerStepLen; curYpos -= YaxisPerStepLen) { //every tick need update;YaxisPerStepLen is fixed
                        //draw lines
                        ElementSegment curYtick = ElementSegment.getOneSegment(YstartX, curYpos, YstartX + YtickLen, curYpos, getJp().getScalar());
                        // The downward walk starts one step below the crossing, so the crossing
                        // tick is drawn only once.
                        geomElementArr.add(curYtick);

                        //draw labels
                        String labelString = null;
                        if (isYlog10) {  //for y is log
                            labelString = labelTextFormater.format(Math.pow(10, curYpos) - 1);
                        } else {
                            labelString = labelTextFormater.format(curYpos);
                        }
                        double realStartX = YstartX - getJp().getScalar().XunZeroScale(moveLeft(labelString) * 1.1);
                        double realStartY = curYpos - getJp().getScalar().YunZeroScale(moveDown(labelString) / 2);
                        ElementText curEt = ElementText.getOneText(realStartX, realStartY, labelString, getJp().getScalar()).
                                setValueFormat("0");//don't formate the label in here!!
                        geomElementArr.add(curEt);
                    }
                } else {//if y is log10
                    //one tick per power of ten
                    int count = 0;
                    // Ticks sit at each whole unit from XstartY up to YupMax, without the padding
                    // step. With XstartY 0 and YupMax 3, ticks fall at 0, 1, 2 and 3. The labels
                    // count up from the first tick, 1, 10, 100, 1000, whatever the starting
                    // position.
                    double tmpLog10Len = 1;
                    for (double curYpos = XstartY; curYpos <= YupMax; curYpos += tmpLog10Len) {
                        //draw lines
                        ElementSegment curYtick = ElementSegment.getOneSegment(YstartX, curYpos, YstartX + YtickLen, curYpos, getJp().getScalar());
                        geomElementArr.add(curYtick);

                        //draw labels ,for y is log
                        String labelString = Integer.toString((int) Math.pow(10, count));
                        count++;
                        double realStartX = YstartX - getJp().getScalar().XunZeroScale(moveLeft(labelString) * 1.1);
                        double realStartY = curYpos - getJp().getScalar().YunZeroScale(moveDown(labelString) / 2);
                        // count has already been incremented, so count == 1 marks the first tick;
                        // that tick gets a line but no "1" label.
                        if (count != 1) {//skip first index
                            ElementText curEt = ElementText.getOneText(realStartX, realStartY, labelString, getJp().getScalar()).
                                    setValueFormat("0");//don't formate the label in here!!
                            geomElementArr.add(curEt);
                        }
                    }

                }


            } else if (getJp().getScalar().getAxisYtype() == GeomConstants.AxisType.Discrete) { //if y is discrete
                //draw labels and lines
                ArrayList<String> yLabelArr = getAttr().getYLabelArr();
                // Discrete y labels use the same 1-based level map and bounds as the bottom axis.
                // The labels are placed at the tick itself, and MoveLeftByTextWidth is left to
                // shift them clear of the axis.
                HashMap<Integer, String> LevelMap = Dfmanipulator.getLevelDescription(yLabelArr);
                int labelIndex = 1;
                for (double curYpos = XstartY + YaxisPerStepLen; curYpos < YupMax + YaxisPerStepLen; curYpos += YaxisPerStepLen) { //every tick need update;YaxisPerStepLen is fixed
                    if (labelIndex <= yLabelArr.size()) { //make sure that not too much can be printed
                        //draw lines
                        ElementSegment curYtick = ElementSegment.getOneSegment(YstartX, curYpos, YstartX + YtickLen, curYpos, getJp().getScalar());
                        geomElementArr.add(curYtick);

                        //draw labels
                        String labelString = LevelMap.get(labelIndex);
                        labelIndex++;
                        double realStartX = YstartX;
                        double realStartY = curYpos;
                        ElementText curEt = ElementText.getOneText(realStartX, realStartY, labelString, getJp().getScalar()).
                                setValueFormat("0").
                                setRotateMode(GeomConstants.TextRotate.MoveLeftByTextWidth);
                        geomElementArr.add(curEt);
                    }
                }

            }

            // The top axis sits at the padded top, YupMax + YaxisPerStepLen, and uses the same
            // padded x span as the bottom axis.
            if (getAttr().isSetUpAxis()) { //draw up axis

                //draw up X axis line
                double upXstartY = YupMax + YaxisPerStepLen;
                ElementSegment XaxisLineUp = new ElementSegment();
                XaxisLineUp.setGs(gs).
                        setInX1(XleftMax - XaxisPerStepLen).
                        setInX2(XrightMax + XaxisPerStepLen).
                        setInY1(upXstartY).
                        setInY2(upXstartY);

                geomElementArr.add(XaxisLineUp);

                if (getJp().getScalar().getAxisXtype() == GeomConstants.AxisType.Continous) { //default    ->is continous
                    DecimalFormat labelTextFormater = new DecimalFormat("0.0");

                    //define up
                    for (double curXpos = YstartX; curXpos <= XrightMax + XaxisPerStepLen; curXpos += XaxisPerStepLen) { //every tick need update;XaxisPerStepLen is fixed
                        //draw lines
                        if (getAttr().isSetUpTick()) {
                            // Top ticks hang down from the line by XtickLen and are drawn only if
                            // up ticks are enabled; labels are drawn either way.
                            ElementSegment curXtick = ElementSegment.getOneSegment(curXpos, upXstartY - XtickLen, curXpos, upXstartY, getJp().getScalar());
                            geomElementArr.add(curXtick);
                        }

                        //draw labels
                        String labelString = null;
                        // The top axis labels check the X transform type of this object's own
                        // attributes, not the X flags gathered for the bottom axis.
                        if (getAttr().getxTransformType().equals(GeomConstants.AxisTranfrom.log10)) {
                            labelString = labelTextFormater.format(Math.pow(10, curXpos) - 1);
                        } else {
                            labelString = labelTextFormater.format(curXpos);
                        }
                        // Top labels sit a tenth of their height above the line and are centred on
                        // the tick by moving left half their width.
                        double realStartY = upXstartY + getJp().getScalar().YunZeroScale(moveDown(labelString) * 0.1);
                        double realStartX = curXpos - getJp().getScalar().XunZeroScale(moveLeft(labelString) / 2);
                        ElementText curEt = ElementText.getOneText(realStartX, realStartY, labelString, getJp().getScalar());
                        geomElementArr.add(curEt);
                    }

                    //define down
                    for (double curXpos = YstartX - XaxisPerStepLen; curXpos >= XleftMax - XaxisPerStepLen; curXpos -= XaxisPerStepLen) { //every tick need update;XaxisPerStepLen is fixed
                        //draw lines
                        if (getAttr().isSetUpTick()) {
                            ElementSegment curXtick = ElementSegment.getOneSegment(curXpos, upXstartY - XtickLen, curXpos, upXstartY, getJp().getScalar());
                            geomElementArr.add(curXtick);
                        }

                        //draw labels
                        String labelString = null;
                        if (getAttr().getxTransformType().equals(GeomConstants.AxisTranfrom.log10)) {
                            labelString = labelTextFormater.format(Math.pow(10, curXpos) - 1);
                        } else {
                            labelString = labelTextFormater.format(curXpos);
                        }
                        double realStartY = upXstartY + getJp().getScalar().YunZeroScale(moveDown(labelString) * 0.1);
                        double realStartX = curXpos - getJp().getScalar().XunZeroScale(moveLeft(labelString) / 2);
                        ElementText curEt = ElementText.getOneText(realStartX, realStartY, labelString, getJp().getScalar());
                        geomElementArr.add(curEt);
                    }
                } else if (getJp().getScalar().getAxisXtype() == GeomConstants.AxisType.Discrete) { //if x is discrete
                    //draw labels and lines
                    ArrayList<String> xLabelArr = getAttr().getXLabelArr();
                    // The top discrete labels come straight from the label list, indexed from 0,
                    // rather than from the level map. The bound here is <=, so with XrightMax 3
                    // the positions are 1 to 4, but the size check stops labels after the third.
                    int labelIndex = 0;
                    for (double curXpos = YstartX + XaxisPerStepLen; curXpos <= XrightMax + XaxisPerStepLen; curXpos += XaxisPerStepLen) { //every tick need update;XaxisPerStepLen is fixed
                        if (labelIndex < xLabelArr.size()) { //make sure that not too much can be printed
                            //draw lines
                            if (getAttr().isSetUpTick()) {
                                ElementSegment curXtick = ElementSegment.getOneSegment(curXpos, upXstartY - XtickLen, curXpos, upXstartY, getJp().getScalar());
                                geomElementArr.add(curXtick);
                            }

                            //draw labels
                            String labelString = xLabelArr.get(labelIndex++);
                            double realStartY = upXstartY + getJp().getScalar().YunZeroScale(moveDown(labelString) * 0.1);
                            double realStartX = curXpos - getJp().getScalar().XunZeroScale(moveLeft(labelString) / 2);
                            ElementText curEt = ElementText.getOneText(realStartX, realStartY, labelString, getJp().getScalar());
                            geomElementArr.add(curEt);

                        }
                    }
                }
            }

            if (getAttr().isSetRightAxis()) {
                //draw right Y axis line
                double rightYstartX = XrightMax + XaxisPerStepLen;
                ElementSegment YaxisLineRight = new ElementSegment();
                YaxisLineRight.setGs(gs).
                        setInX1(rightYstartX).
                        setInX2(rightYstartX).
                        setInY1(YupMax + YaxisPerStepLen).
                        setInY2(YdownMax - YaxisPerStepLen);

                geomElementArr.add(YaxisLineRight);
                if (getJp().getScalar().getAxisYtype() == GeomConstants.AxisType.Continous) { //default    ->is continous
                    // Right-axis continuous labels use one decimal, unlike the two decimals on the
                    // left axis.
                    DecimalFormat labelTextFormater = new DecimalFormat("0.0");
                    //define up
                    for (double curYpos = XstartY; curYpos <= YupMax + YaxisPerStepLen; curYpos += YaxisPerStepLen) { //every tick need update;YaxisPerStepLen is fixed
                        //draw lines
                        if (getAttr().isSetRightTick()) {
                            // Right ticks point inward, to the left, by YtickLen and are drawn
                            // only if right ticks are enabled.
                            ElementSegment curYtick = ElementSegment.getOneSegment(rightYstartX, curYpos, rightYstartX - YtickLen, curYpos, getJp().getScalar());
                            geomElementArr.add(curYtick);
                        }

                        //draw labels
                        String labelString = null;
                        // The log choice here uses this object's own y transform, not the scan
                        // over all plotted objects done for the left axis.
                        if (getAttr().getyTransformType().equals(GeomConstants.AxisTranfrom.log10)) {  //for y is log
                            labelString = labelTextFormater.format(Math.pow(10, curYpos) - 1);
                        } else {
                            labelString = labelTextFormater.format(curYpos);
                        }
                        // Labels start a tenth of their width to the right of the axis and are
                        // lowered by half their height to centre on the tick.
                        double realStartX = rightYstartX + getJp().getScalar().XunZeroScale(moveLeft(labelString) * 0.1);
                        double realStartY = curYpos - getJp().getScalar().YunZeroScale(moveDown(labelString) / 2);
                        ElementText curEt = ElementText.getOneText(realStartX, realStartY, labelString, getJp().getScalar());
                        geomElementArr.add(curEt);
                    }

                    //define down
                    for (double curYpos = XstartY - YaxisPerStepLen; curYpos >= YdownMax - YaxisPerStepLen; curYpos -= YaxisPerStepLen) { //every tick need update;YaxisPerStepLen is fixed
                        //draw lines
                        if (getAttr().isSetRightTick()) {
                            ElementSegment curYtick = ElementSegment.getOneSegment(rightYstartX, curYpos, rightYstartX - YtickLen, curYpos, getJp().getScalar());
                            geomElementArr.add(curYtick);
                        }

                        //draw labels
                        String labelString = null;
                        if (getAttr().getyTransformType().equals(GeomConstants.AxisTranfrom.log10)) {  //for y is log
                            labelString = labelTextFormater.format(Math.pow(10, curYpos) - 1);
                        } else {
                            labelString = labelTextFormater.format(curYpos);
                        }
                        double realStartX = rightYstartX + getJp().getScalar().XunZeroScale(moveLeft(labelString) * 0.1);
                        double realStartY = curYpos - getJp().getScalar().YunZeroScale(moveDown(labelString) / 2);
                        ElementText curEt = ElementText.getOneText(realStartX, realStartY, labelString, getJp().getScalar());
                        geomElementArr.add(curEt);
                    }
                } else if (getJp().getScalar().getAxisYtype() == GeomConstants.AxisType.Discrete) { //if y is discrete
                    //draw labels and lines
                    ArrayList<String> yLabelArr = getAttr().getYLabelArr();
                    // Right discrete labels index the raw label list from 0, like the top axis,
                    // and the size check limits them to the list length.
                    int labelIndex = 0;
                    for (double curYpos = XstartY + YaxisPerStepLen; curYpos <= YupMax + YaxisPerStepLen; curYpos += YaxisPerStepLen) { //every tick need update;YaxisPerStepLen is fixed
                        if (labelIndex < yLabelArr.size()) { //make sure that not too much can be printed
                            //draw lines
                            if (getAttr().isSetRightTick()) {
                                ElementSegment curYtick = ElementSegment.getOneSegment(rightYstartX, curYpos, rightYstartX - YtickLen, curYpos, getJp().getScalar());
                                geomElementArr.add(curYtick);
                            }

                            //draw labels
                            String labelString = yLabelArr.get(labelIndex++);
                            double realStartX = rightYstartX + getJp().getScalar().XunZeroScale(moveLeft(labelString) * 0.1);
                            double realStartY = curYpos - getJp().getScalar().YunZeroScale(moveDown(labelString) / 2);
                            ElementText curEt = ElementText.getOneText(realStartX, realStartY, labelString, getJp().getScalar());
                            geomElementArr.add(curEt);

                        }
                    }
                }
            }

        }


        // Returns this so the call can be chained like other plot objects.
        return this;
    }

    /**
     * Returns the pixel width of the string's glyph outline in the x-label font, measured with the
     * canvas's font render context. getBounds gives an integer rectangle, so the width is rounded
     * outward to whole pixels. Y-axis labels are measured with this x-label font too.
     */
    private double moveLeft(String string) {
        Font f = getAttr().getxLabelFont();
        GlyphVector v = f.createGlyphVector(getJp().getCanvas().getFontMetrics(f).getFontRenderContext(), string);
        Shape sp = v.getOutline();
        double leftMove = sp.getBounds().getWidth();
        return leftMove;
    }

    /**
     * Returns the pixel height of the string's glyph outline in the x-label font. This covers only
     * the drawn ink, so a string like "-0.5" can measure shorter than "8.0", and each label
     * centres on its own ink height.
     */
    private double moveDown(String string) {
        Font f = getAttr().getxLabelFont();
        GlyphVector v = f.createGlyphVector(getJp().getCanvas().getFontMetrics(f).getFontRenderContext(), string);
        Shape sp = v.getOutline();
        double downMove = sp.getBounds().getHeight();
        return downMove;
    }
}
