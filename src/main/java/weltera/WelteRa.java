package weltera;

import QuataRel.Element.GeomElement;
import QuataRel.Object.GeomAxis;
import QuataRel.Object.GeomLegend;
import QuataRel.Object.GeomObject;
import QuataRel.Object.GeomTitle;
import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Object.Setting.GeomAttr;
import QuataRel.Setting.GeomScalar;
import QuataRel.Setting.JJObjectBounds;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import javax.swing.JPanel;

import org.jfree.graphics2d.svg.SVGGraphics2D;
import org.jfree.graphics2d.svg.SVGUtils;

/**
 * Main plotting interface: add geom layers, initialize them into elements and write the plot as SVG.
 */
public class WelteRa {
    /**
     * @return the df
     */
    public DataFrame getDf() {
        return df;
    }

    /**
     * @param df the df to set
     */
    public void setDf(DataFrame df) {
        this.df = df;
    }

    /**
     * @return the geomObjectArr
     */
    public ArrayList<GeomObject> getGeomObjectArr() {
        return geomObjectArr;
    }

    /**
     * @param geomObjectArr the geomObjectArr to set
     */
    public void setGeomObjectArr(ArrayList<GeomObject> geomObjectArr) {
        this.geomObjectArr = geomObjectArr;
    }

    /**
     * @return the geomElementArr
     */
    public LinkedHashSet<GeomElement> getGeomElementArr() {
        return geomElementArr;
    }

    /**
     * @param geomElementArr the geomElementArr to set
     */
    public void setGeomElementArr(LinkedHashSet<GeomElement> geomElementArr) {
        this.geomElementArr = geomElementArr;
    }

    /**
     * @return the geomElementHash
     */
    public HashMap<Shape, GeomElement> getGeomElementHash() {
        return geomElementHash;
    }

    /**
     * @param geomElementHash the geomElementHash to set
     */
    public void setGeomElementHash(HashMap<Shape, GeomElement> geomElementHash) {
        this.geomElementHash = geomElementHash;
    }

    /**
     * @return the svgGenerator
     */
    public SVGGraphics2D getSvgGenerator() {
        return svgGenerator;
    }

    /**
     * @param svgGenerator the svgGenerator to set
     */
    public void setSvgGenerator(SVGGraphics2D svgGenerator) {
        this.svgGenerator = svgGenerator;
    }

    /**
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    /**
     * @param width the width to set
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * @return the height
     */
    public int getHeight() {
        return height;
    }

    /**
     * @param height the height to set
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * @return the geomAttr
     */
    public GeomAttr getGeomAttr() {
        return geomAttr;
    }

    /**
     * @param geomAttr the geomAttr to set
     */
    public void setGeomAttr(GeomAttr geomAttr) {
        this.geomAttr = geomAttr;
    }

    /**
     * @return the scalar
     */
    public GeomScalar getScalar() {
        return scalar;
    }

    /**
     * @param scalar the scalar to set
     */
    public void setScalar(GeomScalar scalar) {
        this.scalar = scalar;
    }

    /**
     * @return the canvas
     */
    public JPanel getCanvas() {
        return canvas;
    }

    /**
     * @param canvas the canvas to set
     */
    public void setCanvas(JPanel canvas) {
        this.canvas = canvas;
    }

    /**
     * @return the plotTitle
     */
    public String getPlotTitle() {
        return plotTitle;
    }

    /**
     * @param plotTitle the plotTitle to set
     */
    public void setPlotTitle(String plotTitle) {
        this.plotTitle = plotTitle;
    }

    /**
     * @return the OutImagePadding
     */
    public int getOutImagePadding() {
        return OutImagePadding;
    }

    /**
     * @param OutImagePadding the OutImagePadding to set
     */
    public void setOutImagePadding(int OutImagePadding) {
        this.OutImagePadding = OutImagePadding;
    }

    /** Font of the plot title */
    private Font titleFont;

    /**
     * @return the titleFont
     */
    public Font getTitleFont() {
        return titleFont;
    }

    /**
     * @param titleFont the titleFont to set
     */
    public void setTitleFont(Font titleFont) {
        this.titleFont = titleFont;
    }

    /** Edited labels for the x axis */
    private ArrayList<String> editedXaxisLabels;
    /** Edited labels for the y axis */
    private ArrayList<String> editedYaxisLabels;

    /**
     * @return the editedXaxisLabels
     */
    public ArrayList<String> getEditedXaxisLabels() {
        return editedXaxisLabels;
    }

    /**
     * @param editedXaxisLabels the editedXaxisLabels to set
     */
    public void setEditedXaxisLabels(ArrayList<String> editedXaxisLabels) {
        this.editedXaxisLabels = editedXaxisLabels;
    }

    /**
     * @return the editedYaxisLabels
     */
    public ArrayList<String> getEditedYaxisLabels() {
        return editedYaxisLabels;
    }

    /**
     * @param editedYaxisLabels the editedYaxisLabels to set
     */
    public void setEditedYaxisLabels(ArrayList<String> editedYaxisLabels) {
        this.editedYaxisLabels = editedYaxisLabels;
    }

    /** Plot title */
    private String plotTitle = null;

    /** The SVG Image padding: Image out margin */
    private int OutImagePadding = 10;

    /** GeomScalar for scaling and translate */
    private GeomScalar scalar ;

    /** geomAttr: attributes that automatic set */
    private GeomAttr geomAttr ;

    /** data frame of the plot */
    private DataFrame df;

    /** geomObjectArr: geom objects added to the plot */
    private ArrayList<GeomObject> geomObjectArr;

    /** geomElementArr: store of geomElement */
    private LinkedHashSet<GeomElement> geomElementArr;
    /** geomElementHash: maps each painted shape to its element */
    private HashMap<Shape, GeomElement> geomElementHash;

    /** SVG graphics used for the output */
    private SVGGraphics2D svgGenerator;
    /** The final Image Width*/
    private int width = 400;
    /** The final Image Height*/
    private int height = 400;

    /** swing canvas */
    private JPanel canvas = new JPanel();

    /**
     * Creates the object and element containers, the attributes and the scalar
     */
    public WelteRa() {
        this.geomObjectArr = new ArrayList<>();
        this.geomElementArr = new LinkedHashSet<>();
        this.geomAttr = new GeomAttr();
        this.scalar = new GeomScalar();
    }

    /**
     * @param outSVGFilePath
     * @throws IOException
     */
    private void print(String outSVGFilePath) throws IOException {
        this.print(new File(outSVGFilePath));
    }

    /**
     * Repaints the elements into a new SVG file without scaling or adding axis and legend
     */
    private void print(File outSVGFile) throws IOException {
        // Builds a fresh SVG canvas each time, so the file holds only what this pass paints.
        svgGenerator = new SVGGraphics2D(this.getWidth(), this.getHeight());
        // clear the hashed Shape-Element pairs
        geomElementHash.clear();
        // Repaints the elements as they are, with no scaling and no new axis or legend elements.
        for (GeomElement ge : this.geomElementArr) {
            // Paint to Graphics2D, record the coordinates for corresponding generated Shape objects(not an arc)
            Shape curShape=ge.repaint(svgGenerator);
            // hash pair
            geomElementHash.put(curShape, ge);
        }
        // write svg to file
        SVGUtils.writeToSVG(outSVGFile, svgGenerator.getSVGElement());
    }

    /**
     * Scales the elements, adds axis and legend, paints everything and writes it to the SVG file
     * @return object reference
     * @throws Exception
     */
    public WelteRa show(File outSVGFile) throws Exception {
        // reset hash map
        this.geomElementHash = new HashMap<>();
        // create shape generator for canvas
        svgGenerator = new SVGGraphics2D(this.getWidth(), this.getHeight());
        // scale the graph for the boundary to be set
        scale();
        // draw axis elements
        geomAxis();
        // draw legend elements
        geomLegend();
        // LinkedHashSet iterates in insertion order, so later layers paint on top of earlier ones.
        for (GeomElement ge : this.geomElementArr) {
            // Paint to Graphics2D, record the coordinates for corresponding generated Shape objects(not an arc)
            Shape curShape=ge.paint(svgGenerator);
            // hash pair
            geomElementHash.put(curShape, ge);
        }

        // write svg to file
        SVGUtils.writeToSVG(outSVGFile, svgGenerator.getSVGElement());
        return this;
    }

    /**
     * @param outSVGfilePath
     * @return
     * @throws Exception
     */
    public WelteRa show(String outSVGfilePath) throws Exception {
        // Convenience overload that wraps the path in a File.
        this.show(new File(outSVGfilePath));
        return this;
    }

    /**
     * Lets every geomObject create its elements into geomElementArr
     */
    public WelteRa initialize() throws Exception {
        // Run this after all geom* layers are added and before show(). Elements go into
        // geomElementArr in the order the objects were added.
        for (GeomObject go : this.geomObjectArr
                ) {
            go.plot(this.geomElementArr);
        }
        return this;
    }

    /**
     * Scale this jp to be matched into the window
     * @return
     */
    protected WelteRa scale(){
        // The image size goes to the scalar before its ranges are set.
        this.scalar.setImageWidth(this.width)
                .setImageHeight(this.height);
        // NaN means no value yet. A NaN also stays unchanged in the scalar setters below unless
        // the data supplies a value.
        double minX=Double.NaN;
        double maxX=Double.NaN;
        double minY=Double.NaN;
        double maxY=Double.NaN;
        // initialize values
        for (GeomElement ge : this.geomElementArr){
            if(ge.isOutSidePlotRegion()){
                continue;
            }
            if(!Double.isNaN(ge.getInX1())){
                minX=ge.getInX1();
                maxX=ge.getInX1();
            }else if(!Double.isNaN(ge.getInX2())){
                minX=ge.getInX2();
                maxX=ge.getInX2();
            }
            if(!Double.isNaN(ge.getInY1())){
                minY=ge.getInY1();
                maxY=ge.getInY1();
            }else if(!Double.isNaN(ge.getInY2())){
                minY=ge.getInY2();
                maxY=ge.getInY2();
            }
        }
        // search range for the data set
        for (GeomElement ge : this.geomElementArr) {
            // Elements outside the plot region, such as titles, never affect the data range.
            if(ge.isOutSidePlotRegion()){
                continue;
            }
            if(!Double.isNaN(ge.getInX1())) {
                if (minX > ge.getInX1())
                    minX = ge.getInX1();
                if (maxX < ge.getInX1())
                    maxX = ge.getInX1();
            }
            // X2 and Y2 are NaN for elements with a single anchor point, so they are checked
            // separately.
            if(!Double.isNaN(ge.getInX2())){
                if(minX>ge.getInX2())
                    minX = ge.getInX2();
                if (maxX < ge.getInX2())
                    maxX = ge.getInX2();
            }
            if (!Double.isNaN(ge.getInY1())) {
                if (minY > ge.getInY1())
                    minY = ge.getInY1();
                if (maxY < ge.getInY1())
                    maxY = ge.getInY1();
            }
            // Only the Y2 check follows, so continue skips nothing else.
            if(Double.isNaN(ge.getInY2()))
                continue;
            if(minY>ge.getInY2())
                minY = ge.getInY2();
            if(maxY<ge.getInY2())
                maxY = ge.getInY2();
        }
        // keep ranges already set on the scalar, fill in the missing ones from the data
        if(Double.isNaN(this.scalar.getMinX()))
            this.scalar.setMinX(minX);
        if(Double.isNaN(this.scalar.getMinY()))
            this.scalar.setMinY(minY);
        if(Double.isNaN(this.scalar.getMaxX()))
            this.scalar.setMaxX(maxX);
        if(Double.isNaN(this.scalar.getMaxY()))
            this.scalar.setMaxY(maxY);
        this.scalar.setJp(this);
        // Initialization needs the final ranges and the jp reference, so it runs after both are
        // set.
        this.scalar.initialize();
        // set them all
        for (GeomElement ge : this.geomElementArr
                ) {
            ge.setGs(this.scalar);
        }
        return this;
    }

    /**
     * Sets the variable type of the x data
     * @param vartype
     * @return
     */
    public WelteRa setXvarType(DataFrame.VarType vartype){
        this.geomAttr.setxType(vartype);
        return this;
    }

    /**
     * Sets the variable type of the y data
     * @param vartype
     * @return
     */
    public WelteRa setYvarType(DataFrame.VarType vartype){
        this.geomAttr.setyType(vartype);
        return  this;
    }

    /**
     * geom_object* can be called by user to convert data frame into format
     * that to be drawn into graphic2D
     * @param df
     * @param aes
     * @param geomType plot geom type
     * @param statType
     * @return object reference
     * @throws Exception
     */
    public GeomObject geomObject(DataFrame df, Aesthetics aes, GeomConstants.GeomType geomType, GeomConstants.StatType statType) throws Exception {
        GeomObject go = new GeomObject();
        // The object is registered now but makes no elements until initialize() is called.
        go.setDf(df).setStatType(statType).setAes(aes).setJp(this).setGeomType(geomType);
        this.geomObjectArr.add(go);
        return go;
    }

    /**
     * Adds a point layer
     * @param df
     * @param X
     * @param Y
     * @return
     * @throws Exception
     */
    public WelteRa geomPoint(DataFrame df, String X, String Y) throws Exception {
        Aesthetics aes=new Aesthetics();
        aes.setX(X);
        aes.setY(Y);
        GeomConstants.GeomType geomType= GeomConstants.GeomType.Point;
        GeomConstants.StatType statType =GeomConstants.StatType.Identity;
        // add the object to the jp
        this.geomObject(df,aes,geomType,statType);
        return this;
    }

    /**
     * Adds a circle layer, drawn as points
     * @param df
     * @param X
     * @param Y
     * @return
     * @throws Exception
     */
    public WelteRa geomCircle(DataFrame df, String X, String Y) throws Exception {
        // Uses the Point geom type, so it produces the same layer as geomPoint.
        Aesthetics aes=new Aesthetics();
        aes.setX(X);
        aes.setY(Y);
        GeomConstants.GeomType geomType= GeomConstants.GeomType.Point;
        GeomConstants.StatType statType =GeomConstants.StatType.Identity ;
        // add the object to the jp
        this.geomObject(df,aes,geomType,statType);
        return this;
    }

    /**
     * Adds a bar layer
     * @param df
     * @param X
     * @param Y
     * @return
     * @throws Exception
     */
    public WelteRa geomBar(DataFrame df, String X, String Y) throws Exception {
        Aesthetics aes=new Aesthetics();
        aes.setX(X);
        aes.setY(Y);
        GeomConstants.GeomType geomType= GeomConstants.GeomType.Bar;
        GeomConstants.StatType statType =GeomConstants.StatType.Identity ;
        // add the object to the jp
        this.geomObject(df,aes,geomType,statType);
        return this;
    }

    /**
     * Write only text without anything else
     * @param df
     * @param X
     * @param Y
     * @return
     * @throws Exception
     */
    public WelteRa geomText(DataFrame df, String X, String Y) throws Exception {
        Aesthetics aes=new Aesthetics();
        aes.setX(X);
        aes.setY(Y);
        GeomConstants.GeomType geomType= GeomConstants.GeomType.Text;
        GeomConstants.StatType statType =GeomConstants.StatType.Identity ;
        // add the object to the jp
        this.geomObject(df,aes,geomType,statType);
        return this;
    }

    /**
     * Write only text without anything else, using the Label column as text
     * @param df
     * @param X
     * @param Y
     * @param Label
     * @return
     * @throws Exception
     */
    public WelteRa geomText(DataFrame df, String X, String Y, String Label) throws Exception {
        Aesthetics aes=new Aesthetics();
        aes.setX(X);
        aes.setY(Y);
        aes.setLabel(Label);
        GeomConstants.GeomType geomType= GeomConstants.GeomType.Text;
        GeomConstants.StatType statType =GeomConstants.StatType.Identity ;
        // add the object to the jp
        this.geomObject(df,aes,geomType,statType);
        return this;
    }

    /**
     * Adds a single element directly
     * @return
     */
    public WelteRa AddElement(GeomElement ge){
        // The element bypasses any GeomObject. Because the store is a set, adding an element it
        // already holds has no effect.
        this.geomElementArr.add(ge);
        return this;
    }

    /**
     * This is a virtual method that does not register the GeomObject and only draw the axis when
     * it called
     * Recommend it be called after all the geom* method are called
     * @return
     */
    public WelteRa geomAxis() {
        // Draws from the current geomAttr settings. Every call adds another set of axis elements.
        GeomAxis ga = new GeomAxis();
        ga.setAttr(this.getGeomAttr())
                .setJp(this)
                .plot(this.geomElementArr);
        return this;
    }

    /**
     * This is a virtual method that does not register the GeomObject and only draw the legend when
     * it called
     * Recommend it be called after all the geom* method are called
     * @return
     */
    public WelteRa geomLegend(){
        GeomLegend gl = new GeomLegend();
        gl.setAttr(this.getGeomAttr())
                .setJp(this)
                .plot(this.geomElementArr);
        return this;
    }

    /**
     * Draw the plot title
     * @return
     */
    public WelteRa geomTitle(){
        // show() does not call this, so a title appears only if this is called before show().
        GeomTitle gt = new GeomTitle();
        gt.setAttr(this.getGeomAttr())
                .setJp(this)
                .plot(this.geomElementArr);
        return this;
    }

    /**
     * Sets whether the left axis is drawn
     * @return
     */
    public WelteRa setLeftAxis(boolean isDraw){
        this.geomAttr.setSetLeftAxis(isDraw);
        return this;
    }

    /**
     * Sets whether the right axis is drawn
     * @return
     */
    public WelteRa setRightAxis(boolean isDraw){
        this.geomAttr.setSetRightAxis(isDraw);
        return this;
    }

    /**
     * Sets whether the bottom axis is drawn
     * @return
     */
    public WelteRa setDownAxis(boolean isDraw){
        this.geomAttr.setSetDownAxis(isDraw);
        return this;
    }

    /**
     * Sets whether the top axis is drawn
     * @return
     */
    public WelteRa setUpAxis(boolean isDraw){
        this.geomAttr.setSetUpAxis(isDraw);
        return this;
    }

    /**
     * Sets the fixed Y value at which the X axis starts
     * @param inXstartY
     * @return
     */
    public WelteRa setFixXaxisYstart(Double inXstartY){
        this.geomAttr.setXfixedYstart(inXstartY);
        return this;
    }

    /**
     * Sets the fixed X value at which the Y axis starts
     * @param inYstartX
     * @return
     */
    public WelteRa setFixYaxisXstart(Double inYstartX){
        this.geomAttr.setYfixedXstart(inYstartX);
        return this;
    }

    /**
     * Builds a plot of invisible link elements as a common background coordinate system
     * @param maxX
     * @param maxY
     * @param Width
     * @param Height
     * @return
     */
    public static WelteRa prepareBackgroundCoordinate(int maxX, int maxY, int Width, int Height) throws Exception {
        // X and Y hold index strings from 0 up to maxX-1 and maxY-1. For example, maxX=3 and
        // maxY=2 give X = 0,1,2 and Y = 0,1.
        ArrayList<String> xArr = new ArrayList<>();
        ArrayList<String> yArr = new ArrayList<>();
        // The shared indices fill both columns first. The longer column then continues alone.
        if(maxX>maxY){
            int index=0;// XY index
            for (;index<maxY;index++){
                xArr.add(Integer.toString(index));
                yArr.add(Integer.toString(index));
            }
            for (;index<maxX;index++){
                xArr.add(Integer.toString(index));
            }
        }else if(maxX<maxY){
            int index=0;
            for (;index<maxX;index++){
                xArr.add(Integer.toString(index));
                yArr.add(Integer.toString(index));
            }
            for (;index<maxY;index++){
                yArr.add(Integer.toString(index));
            }
        }else{// Max X is equal to Max Y
            for (int i = 0; i < maxX; i++) {
                xArr.add(Integer.toString(i));
                yArr.add(Integer.toString(i));
            }
        }
        DataFrame df = new DataFrame();
        df.addCol(xArr, "X");
        df.addCol(yArr, "Y");
        WelteRa jp = new WelteRa();
        jp.setWidth(Width);
        jp.setHeight(Height);
        // Link elements over the index columns lay out the grid that other plots can share as a
        // coordinate system.
        jp.geomObject(df,new Aesthetics().setX("X").setY("Y"), GeomConstants.GeomType.Link,GeomConstants.StatType.Identity);
        jp.initialize();

        // make every element invisible
        for (GeomElement ge : jp.getGeomElementArr()
                ) {
            ge.setColorAlpha(0.0F);
            ge.setFillAlpha(0.0F);
        }
        return jp;
    }

    /**
     * Computes the boundaries of the painted, visible elements, padded by OutImagePadding
     * @return
     */
    public JJObjectBounds getAdjusteParamers(){
        // Min values start at +infinity so the first visible element sets them. Max values start
        // at 0, so the max bounds are never below 0.
        double minX=Double.POSITIVE_INFINITY;
        double maxX=0.0;
        double minY=Double.POSITIVE_INFINITY;
        double maxY=0.0;
        // offscreen graphics, needed to measure the painted shapes such as text
        BufferedImage image = new BufferedImage(this.width, this.height,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = image.createGraphics();
        for (GeomElement ge : this.geomElementArr) {
            // skip invisible elements
            if (ge.getFillAlpha() == 0F && ge.getColorAlpha() == 0F)
                continue;
            // Repainting fills in the Out* coordinates read below.
            Shape curShape = ge.repaint(g2d);
            // the least boundary for draw curShape
            double curMinX = curShape.getBounds2D().getMinX();
            double curMaxX = curShape.getBounds2D().getMaxX();
            double curMinY = curShape.getBounds2D().getMinY();
            double curMaxY = curShape.getBounds2D().getMaxY();
            if(ge.getElementType()==GeomConstants.ElementType.Text) {
                // curShape.getBounds2D() gives the actual text bound
                double textWidth = curShape.getBounds2D().getWidth();
                double textHeight = curShape.getBounds2D().getHeight();
                // text may be rotated, so reserve the larger extent in every direction
                double textRetainRange=textWidth;
                if(textHeight>textWidth)
                    textRetainRange=textHeight;
                curMinX = ge.getOutX1() - textRetainRange;
                curMaxX = ge.getOutX1() + textRetainRange;
                curMinY = ge.getOutY1() - textRetainRange;
                curMaxY = ge.getOutY1() + textRetainRange;
            }
            if (minX > curMinX) {
                minX = curMinX;
            }
            if (maxX < curMaxX) {
                maxX = curMaxX;
            }
            if (minY > curMinY) {
                minY = curMinY;
            }
            if (maxY < curMaxY) {
                maxY = curMaxY;
            }
        }
        // set buffer wrapper
        JJObjectBounds pfia = new JJObjectBounds();
        pfia.MaxX = maxX + this.OutImagePadding;
        pfia.MaxY = maxY + this.OutImagePadding;
        pfia.MinX = minX - this.OutImagePadding;
        pfia.MinY = minY - this.OutImagePadding;
        return pfia;
    }
}
