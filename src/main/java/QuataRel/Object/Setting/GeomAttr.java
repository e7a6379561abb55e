/*
 * Collects per-geom drawing settings: value lists, axis and tick switches, axis transforms and
 * types, forced colors, palettes, color and fill mappings, bar width, label lists, fonts and a
 * value format. Every field has a default. Getters return the stored object itself and setters
 * keep the reference passed in, so a list fetched here and then edited changes this object. Most
 * setters return this for chaining, but several (value format, the fixed starts, overlap type,
 * mappings, legend types, graph labels, fill color) return void and end a chain.
 */
package QuataRel.Object.Setting;

import QuataRel.Tools.GeomColor;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;

public class GeomAttr {
    @Override
    public String toString() {
        return "GeomAttr{" +
                "ColorArr=" + ColorArr +
                ", FillArr=" + FillArr +
                ", SizeArr=" + SizeArr +
                ", ShapeArr=" + ShapeArr +
                '}';
    }

    public ArrayList<String> getColorArr() {
        return ColorArr;
    }

    /**
     * Stores the given list itself, so the caller keeps a live handle to this attribute's color
     * values.
     */
    public GeomAttr setColorArr(ArrayList<String> colorArr) {
        ColorArr = colorArr;
        return this;
    }

    public ArrayList<String> getFillArr() {
        return FillArr;
    }

    public GeomAttr setFillArr(ArrayList<String> fillArr) {
        FillArr = fillArr;
        return this;
    }

    public ArrayList<String> getSizeArr() {
        return SizeArr;
    }

    public GeomAttr setSizeArr(ArrayList<String> sizeArr) {
        SizeArr = sizeArr;
        return this;
    }

    public ArrayList<String> getShapeArr() {
        return ShapeArr;
    }

    public GeomAttr setShapeArr(ArrayList<String> shapeArr) {
        ShapeArr = shapeArr;
        return this;
    }

    public ArrayList<String> getXLabelArr() {
        return XLabelArr;
    }

    /**
     * The x and y label lists are set separately, and each call replaces only its own list.
     */
    public GeomAttr setXLabelArr(ArrayList<String> XLabelArr) {
        this.XLabelArr = XLabelArr;
        return this;
    }

    public ArrayList<String> getYLabelArr() {
        return YLabelArr;
    }

    public GeomAttr setYLabelArr(ArrayList<String> YLabelArr) {
        this.YLabelArr = YLabelArr;
        return this;
    }

    /**
     * These start as empty lists rather than null, so callers can read their size or iterate over
     * them without a null check.
     */
    private ArrayList<String> XLabelArr= new ArrayList<>();
    private ArrayList<String> YLabelArr= new ArrayList<>();

    public Font getxLabelFont() {
        return xLabelFont;
    }

    public GeomAttr setxLabelFont(Font xLabelFont) {
        this.xLabelFont = xLabelFont;
        return this;
    }

    public Font getyLabelFont() {
        return yLabelFont;
    }

    public GeomAttr setyLabelFont(Font yLabelFont) {
        this.yLabelFont = yLabelFont;
        return this;
    }

    /**
     * Both axis label fonts default to 12-point plain SansSerif, and a setter call replaces the
     * whole Font object.
     */
    private Font xLabelFont = new Font("SansSerif", Font.PLAIN, 12);
    private Font yLabelFont = new Font("SansSerif", Font.PLAIN, 12);

    /**
     * These lists are empty by default, like the label lists, and nothing in this class fills
     * them.
     */
    private ArrayList<String> ColorArr = new ArrayList<>();
    private ArrayList<String> FillArr = new ArrayList<>();
    private ArrayList<String> SizeArr = new ArrayList<>();
    private ArrayList<String> ShapeArr = new ArrayList<>();

    public boolean isSetLeftAxis() {
        return setLeftAxis;
    }

    /**
     * Setter names repeat the field's own set prefix, so setSetLeftAxis(false) turns the left axis
     * off.
     */
    public GeomAttr setSetLeftAxis(boolean setLeftAxis) {
        this.setLeftAxis = setLeftAxis;
        return this;
    }

    public boolean isSetDownAxis() {
        return setDownAxis;
    }

    public GeomAttr setSetDownAxis(boolean setDownAxis) {
        this.setDownAxis = setDownAxis;
        return this;
    }

    public boolean isSetUpAxis() {
        return setUpAxis;
    }

    public GeomAttr setSetUpAxis(boolean setUpAxis) {
        this.setUpAxis = setUpAxis;
        return this;
    }

    public boolean isSetRightAxis() {
        return setRightAxis;
    }

    public GeomAttr setSetRightAxis(boolean setRightAxis) {
        this.setRightAxis = setRightAxis;
        return this;
    }

    /**
     * By default only the left and down axes are on; up and right are off.
     */
    private boolean setLeftAxis=true;
    private boolean setDownAxis=true;
    private boolean setUpAxis=false;
    private boolean setRightAxis=false;


    public boolean isSetLeftTick() {
        return setLeftTick;
    }

    public GeomAttr setSetLeftTick(boolean setLeftTick) {
        this.setLeftTick = setLeftTick;
        return this;
    }

    public boolean isSetDownTick() {
        return setDownTick;
    }

    public GeomAttr setSetDownTick(boolean setDownTick) {
        this.setDownTick = setDownTick;
        return this;
    }

    public boolean isSetUpTick() {
        return setUpTick;
    }

    public GeomAttr setSetUpTick(boolean setUpTick) {
        this.setUpTick = setUpTick;
        return this;
    }

    public boolean isSetRightTick() {
        return setRightTick;
    }

    public GeomAttr setSetRightTick(boolean setRightTick) {
        this.setRightTick = setRightTick;
        return this;
    }

    /**
     * Unlike the axes, ticks are on for all four sides by default.
     */
    private boolean setLeftTick=true;
    private boolean setDownTick=true;
    private boolean setUpTick=true;
    private boolean setRightTick=true;


    public GeomConstants.AxisTranfrom getxTransformType() {
        return xTransformType;
    }

    public GeomAttr setxTransformType(GeomConstants.AxisTranfrom xTransformType) {
        this.xTransformType = xTransformType;
        return this;
    }

    public double getxTickLen() {
        return xTickLen;
    }

    public GeomAttr setxTickLen(double xTickLen) {
        this.xTickLen = xTickLen;
        return this;
    }

    public double getyTickLen() {
        return yTickLen;
    }

    public GeomAttr setyTickLen(double yTickLen) {
        this.yTickLen = yTickLen;
        return this;
    }

    public DataFrame.VarType getxType() {
        return xType;
    }

    public GeomAttr setxType(DataFrame.VarType xType) {
        this.xType = xType;
        return this;
    }

    public DataFrame.VarType getyType() {
        return yType;
    }

    public GeomAttr setyType(DataFrame.VarType yType) {
        this.yType = yType;
        return this;
    }

    /**
     * Both axes start untransformed and typed as plain values.
     */
    private GeomConstants.AxisTranfrom xTransformType = GeomConstants.AxisTranfrom.asIs;
    private GeomConstants.AxisTranfrom yTransformType = GeomConstants.AxisTranfrom.asIs;
    /**
     * NaN marks an unset tick length. Because NaN compares false with every number, including
     * itself, a check for it must use Double.isNaN.
     */
    private double xTickLen = Double.NaN;
    private double yTickLen = Double.NaN;
    private DataFrame.VarType xType = DataFrame.VarType.Value;
    private DataFrame.VarType yType = DataFrame.VarType.Value;

    public GeomConstants.AxisTranfrom getyTransformType() {
        return yTransformType;
    }

    public GeomAttr setyTransformType(GeomConstants.AxisTranfrom yTransformType) {
        this.yTransformType = yTransformType;
        return this;
    }

    public ArrayList<Color> getForcedColors() {
        return ForcedColors;
    }

    /**
     * Keeps the caller's list, so later edits to that list change which colors are forced.
     */
    public GeomAttr setForcedColors(ArrayList<Color> forcedColors) {
        this.ForcedColors = forcedColors;
        return this;
    }

    public ArrayList<Color> getForcedFills() {
        return ForcedFills;
    }

    public GeomAttr setForcedFills(ArrayList<Color> forcedFills) {
        this.ForcedFills = forcedFills;
        return this;
    }

    public Color getForcedOneColor() {
        return ForcedOneColor;
    }

    public GeomAttr setForcedOneColor(Color forcedOneColor) {
        this.ForcedOneColor = forcedOneColor;
        return this;
    }

    public Color getForcedOneFill() {
        return ForcedOneFill;
    }

    public GeomAttr setForcedOneFill(Color forcedOneFill) {
        this.ForcedOneFill = forcedOneFill;
        return this;
    }

    /**
     * The forced lists start empty and the single forced color and fill start null, so empty and
     * null are the not-set states here.
     */
    private ArrayList<Color> ForcedColors = new ArrayList<>();
    private ArrayList<Color> ForcedFills = new ArrayList<>();
    private Color ForcedOneColor = null;
    private Color ForcedOneFill = null;

    public double getBarWidth() {
        return barWidth;
    }

    public GeomAttr setBarWidth(double barWidth) {
        this.barWidth = barWidth;
        return this;
    }

    /**
     * NaN by default, the same unset marker used for the tick lengths.
     */
    private double barWidth= Double.NaN;


    public ArrayList<Color> getColorPalette() {
        return colorPalette;
    }

    /**
     * Holds the caller's list itself; a palette left empty is the default state.
     */
    public GeomAttr setColorPalette(ArrayList<Color> colorPalette) {
        this.colorPalette = colorPalette;
        return this;
    }
    private ArrayList<Color> colorPalette=new ArrayList<>();


    public String getValueFormat() {
        return valueFormat;
    }

    /**
     * Returns void, so unlike most setters above it cannot be chained.
     */
    public void setValueFormat(String valueFormat) {
        this.valueFormat = valueFormat;
    }

    /**
     * GeomText copies this string onto each text element it builds, so changing it affects text
     * geoms plotted afterwards.
     */
    private String valueFormat="0.0";

    public double getXfixedYstart() {
        return XfixedYstart;
    }

    public void setXfixedYstart(double xfixedYstart) {
        XfixedYstart = xfixedYstart;
    }

    public double getYfixedXstart() {
        return YfixedXstart;
    }

    public void setYfixedXstart(double yfixedXstart) {
        YfixedXstart = yfixedXstart;
    }

    /**
     * Both fixed starts default to NaN, like the tick lengths and the bar width.
     */
    private double XfixedYstart=Double.NaN;
    private double YfixedXstart=Double.NaN;

    public GeomConstants.OverlapType getOverlapSolveType() {
        return overlapSolveType;
    }

    public void setOverlapSolveType(GeomConstants.OverlapType overlapSolveType) {
        this.overlapSolveType = overlapSolveType;
    }

    private GeomConstants.OverlapType overlapSolveType = GeomConstants.OverlapType.overlap;

    public HashMap<String, Color> getColorMapping() {
        return colorMapping;
    }

    /**
     * Replaces the whole map rather than merging into it, so entries set before are dropped.
     */
    public void setColorMapping(HashMap<String, Color> colorMapping) {
        this.colorMapping = colorMapping;
    }

    public HashMap<String, Color> getFillMapping() {
        return fillMapping;
    }

    public void setFillMapping(HashMap<String, Color> fillMapping) {
        this.fillMapping = fillMapping;
    }

    public GeomConstants.LegendType getColorType() {
        return colorType;
    }

    public void setColorType(GeomConstants.LegendType colorType) {
        this.colorType = colorType;
    }

    public GeomConstants.LegendType getFillType() {
        return fillType;
    }

    public void setFillType(GeomConstants.LegendType fillType) {
        this.fillType = fillType;
    }

    /**
     * Mappings go from a string key to a Color and start empty, and both legend types start as
     * discrete.
     */
    private HashMap<String, Color> colorMapping = new HashMap<>();
    private HashMap<String, Color> fillMapping = new HashMap<>();
    private GeomConstants.LegendType colorType = GeomConstants.LegendType.discrete;
    private GeomConstants.LegendType fillType = GeomConstants.LegendType.discrete;

    public ArrayList<String> getGraphLabels() {
        return graphLabels;
    }

    public void setGraphLabels(ArrayList<String> graphLabels) {
        this.graphLabels = graphLabels;
    }

    private ArrayList<String> graphLabels= new ArrayList<>();

    /**
     * Null until set; unlike most fields it has no object default, so getFillGeomColor can return
     * null.
     */
    private  GeomColor FillGeomColor=null;

    public GeomColor getFillGeomColor() {
        return FillGeomColor;
    }

    public void setFillGeomColor(GeomColor fillGeomColor) {
        FillGeomColor = fillGeomColor;
    }
}
