/*
 * Assigns a color to each distinct string value, either from a fixed palette or by blending along
 * a three-color gradient. Every constructor keeps the input, removes duplicates in first-seen
 * order, and fills a map from value to color. The one-argument form picks a palette by how many
 * distinct values there are. The others parse the values as numbers and blend from the start color
 * through the middle color to the end color around a mean. getColorOf reads that map; on a miss,
 * it computes a color from the per-channel scalars built by the last gradient run.
 */
package QuataRel.Tools;

import QuataRel.dataframe.OtherTools.Scalar;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import sybeLia.MathTools;

public class GeomColor {
    private double Max;
    private double Mean;
    private double Min;
    private Color startColor;
    private Color middleColor;
    private Color endColor;

    public Color getStartColor() {
        return startColor;
    }

    public void setStartColor(Color startColor) {
        this.startColor = startColor;
    }

    public Color getMiddleColor() {
        return middleColor;
    }

    public void setMiddleColor(Color middleColor) {
        this.middleColor = middleColor;
    }

    public Color getEndColor() {
        return endColor;
    }

    public void setEndColor(Color endColor) {
        this.endColor = endColor;
    }

    public double getMax() {
        return Max;
    }

    public void setMax(double Max) {
        this.Max = Max;
    }

    public double getMean() {
        return Mean;
    }

    public void setMean(double Mean) {
        this.Mean = Mean;
    }

    public double getMin() {
        return Min;
    }

    public void setMin(double Min) {
        this.Min = Min;
    }


    private ArrayList<String> inArr = new ArrayList<>();
    /**
     * Keys are the distinct input strings; the make methods fill the map and getColorOf reads it.
     */
    private HashMap<String, Color> ColorHashMap = new HashMap<>();
    private ArrayList<String> inArrUniq = new ArrayList<>();
    /**
     * Each channel has one scalar for values up to Mean and one for values above; only
     * makeContinousColorHash sets them.
     */
    Scalar redScalrUp, redScalrDown, greenScalarUp, greenScalarDown, blueScalarUp, blueScalarDown;

    public GeomColor(ArrayList<String> inArr) {
        this.inArr = inArr;
        //make uniq
        for (String inFactor : inArr) {
            if (inArrUniq.contains(inFactor)) {
                continue;
            }
            inArrUniq.add(inFactor);
        }
        //make color ArrayList
        makeDiscreteColorHash();
    }

    /**
     * The boolean only selects this overload; its value is never read.
     */
    public GeomColor(ArrayList<String> inArr, boolean isContinue) {
        this.inArr = inArr;
        //make uniq
        for (String inFactor : inArr) {
            if (inArrUniq.contains(inFactor)) {
                continue;
            }
            inArrUniq.add(inFactor);
        }
        //make color ArrayList
        makeContinousColorHash();
    }

    /**
     * The colors are stored before the gradient is built, so they replace the defaults.
     */
    public GeomColor(ArrayList<String> inArr, Color startColor, Color middleColor, Color endColor) {
        this.setStartColor(startColor);
        this.setMiddleColor(middleColor);
        this.setEndColor(endColor);
        this.inArr = inArr;
        //make uniq
        for (String inFactor : inArr) {
            if (inArrUniq.contains(inFactor)) {
                continue;
            }
            inArrUniq.add(inFactor);
        }
        //make color ArrayList
        makeContinousColorHash();
    }


    public void makeDiscreteColorHash() {
        ArrayList<Color> colorPutater = new ArrayList<>();
        // The palette tier depends on the distinct count: 1, up to 3, up to 5, up to 8, 9, or
        // more. An empty input falls into the up-to-3 tier and maps nothing.
        int needColorNum = inArrUniq.size();
        if (needColorNum == 1) {
            colorPutater = JJColorPalette.getBlack();
        } else if (needColorNum <= 3) {
            colorPutater = JJColorPalette.getTBtools3();
        } else if (needColorNum <= 5) {
            colorPutater = JJColorPalette.getClassic5();
        } else if (needColorNum <= 8) {
            colorPutater = JJColorPalette.accent_8();
        } else if (needColorNum <= 9) {
            colorPutater = JJColorPalette.set1_9();
        } else {
            colorPutater = JJColorPalette.selfdefined_26();
        }
        int colorIndex = 0;
        // Colors are handed out in palette order and wrap to the start when the palette runs out,
        // so values beyond the palette's size reuse colors.
        for (String uniqClass : inArrUniq) {
            this.ColorHashMap.put(uniqClass, colorPutater.get(colorIndex));
            colorIndex++;
            if (colorIndex >= colorPutater.size()) {
                colorIndex = 0;
            }
        }
    }

    public void makeContinousColorHash() {
        makeContinousColorHash(Double.NaN);
    }

    public void makeContinousColorHash(double fixedMean) {
        // Missing colors default to yellow for the low end, white for the middle and blue for the
        // high end.
        if (this.startColor == null) {
            this.startColor = Color.yellow;
        }
        if (this.middleColor == null) {
            this.middleColor = Color.white;
        }
        if (this.endColor == null) {
            this.endColor = Color.blue;
        }
        //make sure data
        ArrayList<Double> inDoubleUniq = MathTools.formatStringArrayList(inArrUniq);
        Max = MathTools.getMax(inDoubleUniq);
        Min = MathTools.getMin(inDoubleUniq);

        // Without a fixed mean, the midpoint is used, so values 0..10 center on 5. A fixed mean of
        // 2 instead spreads 0..2 from start to middle and 2..10 from middle to end.
        if (Double.isNaN(fixedMean)) {
            Mean = (Max + Min) / 2;
        } else {
            Mean = fixedMean;
        }
        //get range level between min, mean, and max
        int redMin, redMean, renMax, greenMin, greenMean, greenMax, blueMin, blueMean, blueMax;
        redMin = startColor.getRed();
        redMean = middleColor.getRed();
        renMax = endColor.getRed();
        greenMin = startColor.getGreen();
        greenMean = middleColor.getGreen();
        greenMax = endColor.getGreen();
        blueMin = startColor.getBlue();
        blueMean = middleColor.getBlue();
        blueMax = endColor.getBlue();
        //make Scalar for red,green and blue
        this.redScalrUp = new Scalar(Min, Mean, redMin, redMean);
        this.redScalrDown = new Scalar(Mean, Max, redMean, renMax);
        this.greenScalarUp = new Scalar(Min, Mean, greenMin, greenMean);
        this.greenScalarDown = new Scalar(Mean, Max, greenMean, greenMax);
        this.blueScalarUp = new Scalar(Min, Mean, blueMin, blueMean);
        this.blueScalarDown = new Scalar(Mean, Max, blueMean, blueMax);
        //get color for each value
        for (String uniqClass : inArrUniq) {
            // Empty strings and the text NaN are skipped with a warning and get no map entry.
            // Other non-numeric text makes parseDouble throw NumberFormatException.
            if (uniqClass.isEmpty()) {
                System.err.println("Warning: Contain Unknow value.");
                continue;
            }
            double curDouble = Double.parseDouble(uniqClass);
            if (Double.isNaN(curDouble)) {
                System.err.println("Warning: Contain NaN value.");
                continue;
            }
            int curRed = 0;
            int curGreen = 0;
            int curBlue = 0;
            // A value equal to Mean uses the lower half's scalars.
            if (curDouble <= Mean) {
                curRed = (int) redScalrUp.getScale(curDouble);
                curGreen = (int) greenScalarUp.getScale(curDouble);
                curBlue = (int) blueScalarUp.getScale(curDouble);
            } else {
                curRed = (int) redScalrDown.getScale(curDouble);
                curGreen = (int) greenScalarDown.getScale(curDouble);
                curBlue = (int) blueScalarDown.getScale(curDouble);

            }
            Color curColor = new Color(curRed, curGreen, curBlue);
            ColorHashMap.put(uniqClass, curColor);
        }

    }

    /**
     * Same as the constructor that takes colors, but centers the gradient on fixedMean instead of
     * the midpoint.
     */
    public GeomColor(ArrayList<String> inArr, double fixedMean, Color startColor, Color middleColor, Color endColor) {
        this.setStartColor(startColor);
        this.setMiddleColor(middleColor);
        this.setEndColor(endColor);
        this.inArr = inArr;
        //make uniq
        for (String inFactor : inArr) {
            if (inArrUniq.contains(inFactor)) {
                continue;
            }
            inArrUniq.add(inFactor);
        }
        //make color ArrayList
        makeContinousColorHash(fixedMean);
    }

    /**
     * A cached color is returned straight from the map. On a miss, the string is parsed and
     * colored with the scalars from the last gradient build. Empty and NaN strings return null
     * with a warning.
     */
    public Color getColorOf(String inName) {
        if (this.ColorHashMap.containsKey(inName)) {
            return this.ColorHashMap.get(inName);
        } else {
            if (inName.isEmpty()) {
                System.err.println("Warning: Contain Empty Value");
                return null;
            }
            double curDouble = Double.parseDouble(inName);
            if (Double.isNaN(curDouble)) {
                System.err.println("Warning: Contain NaN Value");
                return null;
            }
            int curRed = 0;
            int curGreen = 0;
            int curBlue = 0;
            if (curDouble <= Mean) {
                curRed = (int) redScalrUp.getScale(curDouble);
                curGreen = (int) greenScalarUp.getScale(curDouble);
                curBlue = (int) blueScalarUp.getScale(curDouble);
            } else {
                curRed = (int) redScalrDown.getScale(curDouble);
                curGreen = (int) greenScalarDown.getScale(curDouble);
                curBlue = (int) blueScalarDown.getScale(curDouble);

            }
            // Each channel is clamped to 0..255, the range the Color constructor accepts without
            // throwing.
            if (curRed < 0) {
                curRed = 0;
            }
            if (curGreen < 0) {
                curGreen = 0;
            }
            if (curBlue < 0) {
                curBlue = 0;
            }
            if (curRed > 255) {
                curRed = 255;
            }
            if (curGreen > 255) {
                curGreen = 255;
            }
            if (curBlue > 255) {
                curBlue = 255;
            }
            return new Color(curRed, curGreen, curBlue);
        }
    }
}
