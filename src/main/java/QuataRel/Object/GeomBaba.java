/*
 * Holds the shared state of one plot layer (data frame, aesthetic mapping, attributes, geom and
 * stat kinds, the WelteRa handle and a Graphics2D) behind chaining setters. It turns that state
 * into per-row labels, outline colors and fill colors. The helpers expect df and aes to be set
 * first, because both are read without null checks. colorAndFillMapping writes its results into
 * lists the caller owns. As side effects it also records color and fill arrays, legend types and
 * legend mappings in attr, so code reading those attr values sees them only after it has run.
 */
package QuataRel.Object;

import QuataRel.Advance.JJAction;
import QuataRel.Element.GeomElement;
import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Object.Setting.GeomAttr;
import QuataRel.Tools.GeomColor;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import weltera.WelteRa;

/**
 * Base type for geom objects.
 */
public abstract class GeomBaba {
    
    /**
     * Implementations add their drawable elements to the given set, whose insertion order
     * LinkedHashSet keeps.
     */
    public  abstract GeomBaba plot(LinkedHashSet<GeomElement> g);

    /**
     * Public and replaceable through setMyAction; each instance starts with its own empty list.
     */
    public ArrayList<JJAction> myAction = new ArrayList<>();

    /**
     * Gets df.
     *
     * @return the df
     */
    public DataFrame getDf() {
        return df;
    }

    /**
     * Sets df.
     *
     * @param df the df
     * @return the df
     */
    public GeomBaba setDf(DataFrame df) {
        this.df = df;
        // Returning this lets setters be chained; every setter in the class follows this pattern.
        return this;
    }

    /**
     * Gets aes.
     *
     * @return the aes
     */
    public Aesthetics getAes() {
        return aes;
    }

    /**
     * Sets aes.
     *
     * @param aes the aes
     * @return the aes
     */
    public GeomBaba setAes(Aesthetics aes) {
        this.aes = aes;
        return this;
    }

    /**
     * Gets attr.
     *
     * @return the attr
     */
    public GeomAttr getAttr() {
        return attr;
    }

    /**
     * Sets attr.
     *
     * @param attr the attr
     * @return the attr
     */
    public GeomBaba setAttr(GeomAttr attr) {
        this.attr = attr;
        return this;
    }

    /**
     * Gets geom type.
     *
     * @return the geom type
     */
    public GeomConstants.GeomType getGeomType() {
        return geomType;
    }

    /**
     * Sets geom type.
     *
     * @param geomType the geom type
     * @return the geom type
     */
    public GeomBaba setGeomType(GeomConstants.GeomType geomType) {
        this.geomType = geomType;
        return this;
    }

    /**
     * Gets stat type.
     *
     * @return the stat type
     */
    public GeomConstants.StatType getStatType() {
        return statType;
    }

    /**
     * Sets stat type.
     *
     * @param statType the stat type
     * @return the stat type
     */
    public GeomBaba setStatType(GeomConstants.StatType statType) {
        this.statType = statType;
        return this;
    }

    /**
     * Gets jp.
     *
     * @return the jp
     */
    public WelteRa getJp() {
        return jp;
    }

    /**
     * Sets jp.
     *
     * @param jp the jp
     * @return the jp
     */
    public GeomBaba setJp(WelteRa jp) {
        this.jp = jp;
        return this;
    }

    /**
     * Gets g 2 d.
     *
     * @return the g 2 d
     */
    public Graphics2D getG2d() {
        return g2d;
    }

    /**
     * Sets g 2 d.
     *
     * @param g2d the g 2 d
     * @return the g 2 d
     */
    public GeomBaba setG2d(Graphics2D g2d) {
        this.g2d = g2d;
        return this;
    }

    /**
     * Prints every field except myAction; each value uses its own toString, so an unset field
     * prints as null.
     */
    @Override
    public String toString() {
        return "GeomObject{" +
                ", df=" + df +
                ", aes=" + aes +
                ", attr=" + attr +
                ", geomType=" + geomType +
                ", statType=" + statType +
                ", jp=" + jp +
                ", g2d=" + g2d +
                '}';
    }

    /**
     * Get my action array list.
     *
     * @return the array list
     */
    public ArrayList<JJAction> getMyAction() {
        return myAction;
    }

    /**
     * Sets my action.
     *
     * @param myAction the my action
     * @return the my action
     */
    public GeomBaba setMyAction(ArrayList<JJAction> myAction) {
        // Stores the given list by reference, so later changes made through either reference are
        // seen by both.
        this.myAction = myAction;
        return this;
    }

    /**
     * Has no default and must be set before labelMapping or colorAndFillMapping, which dereference
     * it.
     */
    private DataFrame df;
    private Aesthetics aes;
    /**
     * Starts as a fresh GeomAttr, so forced colors, bar width and overlap settings can be read
     * before any setAttr call.
     */
    private GeomAttr attr = new GeomAttr();

    private GeomConstants.GeomType geomType;
    private GeomConstants.StatType statType;

    /**
     * Read by colorAndFillMapping for a shared continuous fill scale, so it must be set whenever
     * fill maps to a non-factor column.
     */
    private WelteRa jp;
    private Graphics2D g2d;

    /**
     * help labels
     */
    public void labelMapping(ArrayList<String> labelArr, String defaultLabel) {
        // With a label column the list gets that column's values; otherwise it gets one default
        // label per row, so 3 rows and defaultLabel "n/a" add three "n/a" entries. The list is
        // appended to, never cleared.
        if (getAes().getLabel() != null) {
            ArrayList<String> labelCol = getDf().getColAt(getAes().getLabel());
            // A lookup that returns null adds nothing, which leaves the list shorter than the row
            // count.
            if (labelCol != null) {
                labelArr.addAll(labelCol);
            }
        } else {
            int objectNum = getDf().rowNums();
            for (int xI = 0; xI < objectNum; xI++) {
                labelArr.add(defaultLabel);
            }

        }
    }

    /**
     * Fills the given lists with one color and one fill per x value.
     *
     * @param xArr      the x arr
     * @param modColorArr  the color x arr object
     * @param modFillArr   the fill x arr object
     */
    public void colorAndFillMapping(ArrayList<String> xArr, ArrayList<Color> modColorArr, ArrayList<Color> modFillArr) {

        // Sources are tried in this order: a forced list exactly as long as xArr, one forced
        // color, then the color aesthetic as a column name or an "r,g,b" string. A forced list of
        // any other length is ignored.
        if (getAttr().getForcedColors().size() == xArr.size()) {

            modColorArr.addAll(getAttr().getForcedColors());

        } else if (getAttr().getForcedOneColor() != null) {

            Color thisColor = getAttr().getForcedOneColor();
            ArrayList<Color> newColor = new ArrayList<>();
            for (int xI = 0; xI < xArr.size(); xI++) {
                newColor.add(thisColor);
            }
            modColorArr.addAll(newColor);

        } else if (getAes().getColor() != null) {

            // A column name is checked before the r,g,b pattern, so a column whose name looks like
            // "1,2,3" is treated as data.
            if(getDf().colNames.contains(getAes().getColor())){



                ArrayList<String> colorArr = new ArrayList<>();

                colorArr = getDf().getColAt(getAes().getColor());
                System.err.println("Color Mapping String is: "+getAes().getColor());

                // On a length mismatch the whole column is replaced by the string "black" repeated
                // once per x value, which keeps the per-x indexing below in range.
                if (colorArr.size() != xArr.size()) {
                    System.err.println("Warning: number of Color should equal number of X/Y\n");
                    System.err.println("force close color mapping\n");
                    ArrayList<String> nullColor = new ArrayList<>();
                    for(int xI=0;xI<xArr.size();xI++){
                        nullColor.add("black");
                    }
                    colorArr = nullColor;
                }


                // Stored on attr before conversion; finalColor is then read back from attr, so the
                // palette is built from what attr returns.
                getAttr().setColorArr(colorArr);


                //校验数目正确，调用colors：
                ArrayList<String> finalColor = getAttr().getColorArr();
                System.err.println("Color Type is: "+getDf().getColTypeAt(getAes().getColor()));

                // A factor column builds a GeomColor from the values alone and gets a discrete
                // legend keyed by raw value. Any other type builds a GeomColor with the flag true
                // and a continuous legend.
                if (getDf().getColTypeAt(getAes().getColor()).equals(DataFrame.VarType.Factor)) {



                    GeomColor gc = new GeomColor(finalColor);
                    for (int tI = 0; tI < finalColor.size(); tI++) {
                        modColorArr.add(gc.getColorOf(finalColor.get(tI)));
                    }
                    getAttr().setColorType(GeomConstants.LegendType.discrete);

                    HashMap<String, Color> colorMapping = getAttr().getColorMapping();

                    // Keys are raw column values, so repeated values collapse into one legend
                    // entry holding the color of the last row with that value.
                    for (int xI = 0; xI < xArr.size(); xI++) {
                        colorMapping.put(colorArr.get(xI), modColorArr.get(xI));
                    }
                } else {

                    GeomColor gc = new GeomColor(finalColor, true);

                    for (int tI = 0; tI < finalColor.size(); tI++) {
                        modColorArr.add(gc.getColorOf(finalColor.get(tI)));
                    }

                    getAttr().setColorType(GeomConstants.LegendType.continous);
                    System.err.println("Color is continous...");
                    HashMap<String, Color> colorMapping = getAttr().getColorMapping();
                    // The continuous legend gets three keys: the scale's min, mean and max as
                    // Double.toString text, mapped to its start, middle and end colors.
                    colorMapping.put(Double.toString(gc.getMin()), gc.getStartColor());
                    colorMapping.put(Double.toString(gc.getMean()), gc.getMiddleColor());
                    colorMapping.put(Double.toString(gc.getMax()), gc.getEndColor());
                }
            }else if(getAes().getColor().matches("\\d+[,]\\d+[,]\\d+")){
                // matches needs the whole string to be digits, comma, digits, comma, digits; for
                // example "255,0,0" gives red for every x. Color rejects a component above 255
                // with IllegalArgumentException. An aesthetic that is neither a column nor this
                // pattern adds nothing here.
                String[] rgbArr = getAes().getColor().split(",");
                Color rgbColor = new Color(Integer.parseInt(rgbArr[0]), Integer.parseInt(rgbArr[1]), Integer.parseInt(rgbArr[2]));
                for (int tI = 0; tI < xArr.size(); tI++) {
                    modColorArr.add(rgbColor);
                }
            }

        }

        //现在放筑底
        if (modColorArr.size() != xArr.size()) {
            // The fallback appends xArr.size() blacks to whatever is already in the list; starting
            // from an empty list, that yields one black per x value.
            System.err.println("Invalid Color Mapping....");
            System.err.println(modColorArr.size());
            for (int tI = 0; tI < xArr.size(); tI++) {
                modColorArr.add(Color.BLACK);
            }
        }

        //Fill

        if (getAttr().getForcedFills().size() == xArr.size()) {

            // Fill follows the same precedence and mismatch handling as color, but writes to
            // modFillArr and to the fill fields of attr.
            modFillArr.addAll(getAttr().getForcedFills());

        } else if (getAttr().getForcedOneFill() != null) {


            Color thisFill = getAttr().getForcedOneFill();
            ArrayList<Color> newColor = new ArrayList<>();
            for (int xI = 0; xI < xArr.size(); xI++) {
                newColor.add(thisFill);
            }


            modFillArr.addAll(newColor);

        } else if (getAes().getFill() != null) {

            if(getDf().colNames.contains(getAes().getFill())){

                ArrayList<String> fillArr = new ArrayList<>();

                fillArr = getDf().getColAt(getAes().getFill());
                System.err.println("Fill Mapping String is: "+getAes().getFill());

                if (fillArr.size() != xArr.size()) {
                    System.err.println("Warning: number of Fill should equal number of X/Y\n");
                    System.err.println("force close color mapping\n");
                    ArrayList<String> nullFill = new ArrayList<>();
                    for(int xI=0;xI<xArr.size();xI++){
                        nullFill.add("black");
                    }
                    fillArr = nullFill;
                }


                getAttr().setFillArr(fillArr);


                //校验数目正确，调用colors：
                ArrayList<String> finalFill = getAttr().getFillArr();


                if (getDf().getColTypeAt(getAes().getFill()).equals(DataFrame.VarType.Factor)) {


                    GeomColor gc = new GeomColor(finalFill);
                    for (int tI = 0; tI < finalFill.size(); tI++) {
                        modFillArr.add(gc.getColorOf(finalFill.get(tI)));
                    }

                    getAttr().setFillType(GeomConstants.LegendType.discrete);

                    HashMap<String, Color> fillMapping = getAttr().getFillMapping();
                    for (int xI = 0; xI < xArr.size(); xI++) {
                        fillMapping.put(fillArr.get(xI), modFillArr.get(xI));
                    }
                } else {
                    GeomColor gc = new GeomColor(finalFill, true);


                    GeomColor fillGc = gc;
                    //统一指定标尺
                    getJp().getGeomAttr();
                    // A fill scale held on the jp object's GeomAttr overrides the per-layer one.
                    // Colors and legend keys then come from that common scale instead of this
                    // column's own range.
                    if (getJp().getGeomAttr().getFillGeomColor() != null) {
                        fillGc = getJp().getGeomAttr().getFillGeomColor();
                    }

                    System.err.println("Here for switch continuous fill color..");
                    for (int tI = 0; tI < finalFill.size(); tI++) {
                        modFillArr.add(fillGc.getColorOf(finalFill.get(tI)));
                    }

                    getAttr().setFillType(GeomConstants.LegendType.continous);
                    HashMap<String, Color> fillMapping = getAttr().getFillMapping();
                    fillMapping.put(Double.toString(fillGc.getMin()), fillGc.getStartColor());
                    fillMapping.put(Double.toString(fillGc.getMean()), fillGc.getMiddleColor());
                    fillMapping.put(Double.toString(fillGc.getMax()), fillGc.getEndColor());
                }

            }else if(getAes().getFill().matches("\\d+[,]\\d+[,]\\d+")){
                System.err.println("Color is "+getAes().getFill());
                    String[] rgbArr = getAes().getFill().split(",");
                    Color rgbColor = new Color(Integer.parseInt(rgbArr[0]), Integer.parseInt(rgbArr[1]), Integer.parseInt(rgbArr[2]));
                    for (int tI = 0; tI < xArr.size(); tI++) {
                        modFillArr.add(rgbColor);
                    }
            }

        }

        //现在放筑底
        if (modFillArr.size() != xArr.size()) {
            // Same padding rule as for colors above.
            System.err.println("Invalid Fill Mapping....");
            for (int tI = 0; tI < xArr.size(); tI++) {
                modFillArr.add(Color.BLACK);
            }
        }

    }

    //end of colorAndFillMapping
    
}
