/*
 * Builds a plot from data-frame layers and renders it as SVG, as a Swing panel, or as a PNG or
 * JPEG raster. The geom methods only append GeomObject layers. initialize then lets each layer
 * plot GeomElement items into the shared ordered set and runs scale, which derives the data bounds
 * and hands one GeomScalar to every element. The prepare and show methods rescale, add axis and
 * legend elements built from the shared GeomAttr, and paint the set in insertion order. print and
 * the image savers only repaint what the set already holds, so they rely on one of those earlier
 * calls.
 */
package weltera;

import QuataRel.Advance.JJAction;
import QuataRel.Element.GeomElement;
import QuataRel.Object.GeomAxis;
import QuataRel.Object.GeomLegend;
import QuataRel.Object.GeomObject;
import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Object.Setting.GeomAttr;
import QuataRel.Setting.GeomScalar;
import QuataRel.Tools.GeomConstants;
import QuataRel.Tools.GeomConstants.GeomType;
import QuataRel.Tools.GeomConstants.StatType;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DataFrame.VarType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JPanel;

import org.jfree.graphics2d.svg.SVGGraphics2D;
import org.jfree.graphics2d.svg.SVGUtils;

public class JJplot2CommandLine extends WelteRa {

    /**
     * Receives the image size and data bounds in scale and is then given to every element.
     */
    private GeomScalar scalar;
    /**
     * Holds axis sides, fixed axis starts and variable types from the setters below; geomAxis and
     * geomLegend both receive this same object.
     */
    private GeomAttr geomAttr;
    private DataFrame df;
    /**
     * Layers registered by the geom methods, kept in call order; they produce elements only when
     * initialize runs.
     */
    private ArrayList<GeomObject> geomObjectArr;
    /**
     * Drawable items from layers, axes, legend and AddElement; insertion order is paint order, and
     * an element equal to one already present is not added again.
     */
    private LinkedHashSet<GeomElement> geomElementArr;
    /**
     * The SVG target of the last prepare, show or print call; each of those replaces it with a new
     * one sized to the current width and height.
     */
    private SVGGraphics2D svgGenerator;
    
    @Override
    public DataFrame getDf() {
        return df;
    }
    @Override
    public void setDf(DataFrame df) {
        this.df = df;
    }
    @Override
    public ArrayList<GeomObject> getGeomObjectArr() {
        return geomObjectArr;
    }
    @Override
    public void setGeomObjectArr(ArrayList<GeomObject> geomObjectArr) {
        this.geomObjectArr = geomObjectArr;
    }
    @Override
    public LinkedHashSet<GeomElement> getGeomElementArr() {
        return geomElementArr;
    }
    @Override
    public void setGeomElementArr(LinkedHashSet<GeomElement> geomElementArr) {
        this.geomElementArr = geomElementArr;
    }
    @Override
    public SVGGraphics2D getSvgGenerator() {
        return svgGenerator;
    }
    @Override
    public void setSvgGenerator(SVGGraphics2D svgGenerator) {
        this.svgGenerator = svgGenerator;
    }
    @Override
    public int getWidth() {
        return width;
    }
    @Override
    public void setWidth(int width) {
        this.width = width;
    }
    @Override
    public int getHeight() {
        return height;
    }
    @Override
    public void setHeight(int height) {
        this.height = height;
    }
    @Override
    public GeomAttr getGeomAttr() {
        return geomAttr;
    }
    @Override
    public void setGeomAttr(GeomAttr geomAttr) {
        this.geomAttr = geomAttr;
    }
    @Override
    public GeomScalar getScalar() {
        return scalar;
    }
    @Override
    public void setScalar(GeomScalar scalar) {
        this.scalar = scalar;
    }
    @Override
    public JPanel getCanvas() {
        return canvas;
    }
    @Override
    public void setCanvas(JPanel canvas) {
        this.canvas = canvas;
    }
    
    /**
     * Replaced by JustShowIt with a panel that paints the element set directly.
     */
    private JPanel canvas = new JPanel();
    /**
     * Pixel size for every SVG and raster target, also passed to the scalar in scale; a change
     * affects only later calls.
     */
    private int width = 400;
    private int height = 400;
    public JPanel getGraphPanel() {
        return graphPanel;
    }
    public void setGraphPanel(JPanel graphPanel) {
        this.graphPanel = graphPanel;
    }
    private JPanel graphPanel = new JPanel();
    public JJplot2CommandLine() {
        geomObjectArr = new ArrayList<GeomObject>();
        geomElementArr = new LinkedHashSet<GeomElement>();
        geomAttr = new GeomAttr();
        scalar = new GeomScalar();
    }
    /**
     * Rescales, adds axis and legend elements, then paints every element once onto a new SVG
     * target kept in svgGenerator; nothing is written to disk.
     */
    public JJplot2CommandLine JustShowIt_JustPrepare() {        
    
    	svgGenerator =  new SVGGraphics2D(this.getWidth(),this.getHeight());  
        
        this.scale();
        this.geomAxis();
        this.geomLegend();
        
        for (GeomElement ge: this.geomElementArr)
                ge.paint(svgGenerator);
        
        return this;
    }
    public JJplot2CommandLine JustShowIt_ShowAfterPrepare( String jframeTitle ) {        
    	 SVGGraphics2D tmpGraph =  new SVGGraphics2D(this.width,this.height);  
         
         for (GeomElement ge: this.geomElementArr)
                 ge.paint(tmpGraph);
        
        return this;
    }
    /**
     * Does the same preparation as JustShowIt_JustPrepare, then installs a canvas panel for
     * on-screen display.
     */
    public JJplot2CommandLine JustShowIt( String jframeTitle ) {        
    
    	svgGenerator =  new SVGGraphics2D(this.getWidth(),this.getHeight());  
        
        this.scale();
        this.geomAxis();
        this.geomLegend();
        
        for (GeomElement ge: this.geomElementArr)
                ge.paint(svgGenerator);
        
        // The local panel clears its own area, turns on antialiasing and paints the outer element
        // set on every repaint, so elements added after this call appear on the next repaint; its
        // preferred size is the plot width and height.
        class hereCanvas extends JPanel { @Override public void paint(Graphics g) { Graphics2D g2d = (Graphics2D) g; g2d.clearRect(0, 0, this.getWidth(), this.getHeight()); g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON); for (GeomElement ge: JJplot2CommandLine.this.geomElementArr) ge.paint(g2d); } } canvas = new hereCanvas(); canvas.setPreferredSize(new Dimension(this.getWidth(),this.getHeight()));
        return this;
    }
    /**
     * Writes the current element set to an SVG file without rescaling or adding axes and legend,
     * so those must come from an earlier prepare or show call.
     */
    public void print( String outSVGFilePath ) throws IOException {   
    	print(new File(outSVGFilePath) );
    }
    private void print( File outSVGFile ) throws IOException {   
    	    
    	// A new target is used so output painted by earlier prepare or show calls is not written
    	// again.
    	svgGenerator =  new SVGGraphics2D(this.getWidth(),this.getHeight());  
        // fully transparent elements are skipped
        for (GeomElement ge: this.geomElementArr)
        	if (ge.getFillAlpha()==0&&ge.getColorAlpha()==0) continue;
            else ge.repaint(svgGenerator);

        SVGUtils.writeToSVG(outSVGFile, svgGenerator.getSVGElement());
    }
    /**
     * Rasterizes the current elements onto an opaque RGB image of width by height pixels and hands
     * it to ImageIO under the given format name, such as png.
     */
    private void saveImageAsSpecifiedFormat( String outImagePath, String  formatLowerCases) throws IOException {    	
        
        BufferedImage image = new BufferedImage( width, height,BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = image.createGraphics();
        // clearRect fills with the background colour, so setting white first gives a white canvas;
        // TYPE_INT_RGB pixels start at zero, which is black, so without this the image would start
        // black.
        g2d.setBackground(new Color(255, 255, 255));
        g2d.setPaint(new Color(0, 0, 0));
        g2d.clearRect(0, 0, width, height);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        // As in print, an element whose fill alpha and line alpha are both zero is skipped.
        for (GeomElement ge: this.geomElementArr)
        	if (ge.getFillAlpha()==0&&ge.getColorAlpha()==0) continue;
        	else ge.repaint(g2d);

        g2d.dispose();
        
        // Need to specify the format of image to be saved.
        ImageIO.write(image, formatLowerCases, new File(outImagePath));
    	
    }
    public void saveImageAsPNG( String outFilePath ) throws IOException {    	
        saveImageAsSpecifiedFormat(outFilePath,"png");
    }
    /**
     * Draws the same white-backed raster as the PNG path and encodes it with the first JPEG writer
     * ImageIO lists, at a quality given in percent.
     */
    public void saveImageAsJPEG( String outFilePath, int qualityPercent ) throws IOException {    	
        // Accepts 0 to 100 inclusive; the check runs before the file is opened, so a bad value
        // leaves no file behind.
        if (qualityPercent<0 || qualityPercent>100) throw new IllegalArgumentException("Quality out of bounds!");
    	// The stream is opened outside try so the finally block closes it even if drawing or
    	// encoding throws.
    	OutputStream stream = new FileOutputStream(outFilePath);
        try {
       
        BufferedImage image = new BufferedImage( width, height,BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = image.createGraphics();
        g2d.setBackground(new Color(255, 255, 255));
        g2d.setPaint(new Color(0, 0, 0));
        g2d.clearRect(0, 0, width, height);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        for (GeomElement ge: this.geomElementArr)
        	if (ge.getFillAlpha()==0&&ge.getColorAlpha()==0) continue;
        	else ge.repaint(g2d);
        g2d.dispose();
        
        // Maps percent to the 0.0 to 1.0 range the writer expects: 75 becomes 0.75 and 100 becomes
        // 1.0.
        float quality = qualityPercent/100.0f;
        ImageWriter writer = null;
        Iterator iter = ImageIO.getImageWritersByFormatName("jpg");
        if (iter.hasNext()) {
            writer = (ImageWriter)iter.next();
        }
        ImageOutputStream ios = ImageIO.createImageOutputStream(stream);
        writer.setOutput(ios);
        ImageWriteParam iwparam = new JPEGImageWriteParam(Locale.getDefault());
        // Explicit mode must be set first; in any other mode setCompressionQuality throws
        // IllegalStateException.
        iwparam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        iwparam.setCompressionQuality(quality);
        // Only the pixels are written, with no thumbnails or metadata.
        writer.write(null, new IIOImage(image, null, null), iwparam);
        // The image stream is flushed and closed before the finally block closes the file stream
        // beneath it.
        ios.flush();
        writer.dispose();
        ios.close();
        } finally {
            stream.close();
        }
    }
    /**
     * Same preparation as JustShowIt_JustPrepare, then writes everything painted, axes and legend
     * included, to the SVG file; unlike print it uses paint and does not skip fully transparent
     * elements.
     */
    @Override
    public JJplot2CommandLine show(File outSVGFile) throws Exception {    	
    	svgGenerator =  new SVGGraphics2D(this.getWidth(),this.getHeight());   
        this.scale();
        this.geomAxis();
        this.geomLegend();
        for (GeomElement ge: this.geomElementArr)
        	ge.paint(svgGenerator);
        SVGUtils.writeToSVG(outSVGFile, svgGenerator.getSVGElement());
        return this;
    }
    @Override
    public JJplot2CommandLine show(String outSVGfilePath) throws Exception {   
    	show( new File(outSVGfilePath) );
    	return this;
    }
    /**
     * Turns each registered layer into elements, then scales; each call plots every layer again
     * into the same set, so a second call can add a layer's elements twice unless they compare
     * equal.
     */
    @Override
    public JJplot2CommandLine initialize() throws Exception 
    {
        for (GeomObject go: this.geomObjectArr)
            go.plot( this.geomElementArr);
        this.scale();
        return this;        
    }

    /**
     * Finds the smallest and largest X and Y over elements inside the plot region, fills whichever
     * scalar bounds are still NaN, initializes the scalar against this plot and gives it to every
     * element.
     */
    protected JJplot2CommandLine scale() 
    {
        this.scalar.setImageWidth(this.width).setImageHeight(this.height);
        // Seeding is needed because any comparison with NaN is false, so a NaN min or max would
        // never be replaced in the second loop.
        double minX=Double.NaN, maxX=Double.NaN, minY=Double.NaN, maxY=Double.NaN;
        // seed the bounds from the last element inside the plot region, from X2/Y2 where X1/Y1 is NaN
        for (GeomElement ge: this.geomElementArr) if (ge.isOutSidePlotRegion()==false)
        {
            if (!Double.isNaN(ge.getInX1())) { minX=ge.getInX1(); maxX=ge.getInX1(); } else if (!Double.isNaN(ge.getInX2())) { minX=ge.getInX2(); maxX=ge.getInX2(); }
            if (!Double.isNaN(ge.getInY1())) { minY=ge.getInY1(); maxY=ge.getInY1(); } else if (!Double.isNaN(ge.getInY2())) { minY=ge.getInY2(); maxY=ge.getInY2(); }
        }
        // Example: A with X1=3 and B with X1=1, X2=7 leave both X bounds seeded at 1 from B; this
        // loop then gives minX 1 and maxX 7. If no element is inside the region, all four stay
        // NaN.
        for (GeomElement ge: this.geomElementArr)
        {
            if (ge.isOutSidePlotRegion()) continue;
            if (!Double.isNaN(ge.getInX1())) {if (minX>ge.getInX1()) minX=ge.getInX1(); if (maxX<ge.getInX1()) maxX=ge.getInX1();}
            if (!Double.isNaN(ge.getInX2())) {if (minX>ge.getInX2()) minX=ge.getInX2(); if (maxX<ge.getInX2()) maxX=ge.getInX2();}
            if (!Double.isNaN(ge.getInY1())) {if (minY>ge.getInY1()) minY=ge.getInY1(); if (maxY<ge.getInY1()) maxY=ge.getInY1();}
            if (!Double.isNaN(ge.getInY2())) {if (minY>ge.getInY2()) minY=ge.getInY2(); if (maxY<ge.getInY2()) maxY=ge.getInY2();}
        }
        // Only NaN bounds are filled, so bounds already present, such as those left by an earlier
        // scale call or by prepareBackgroundCoordinate, are kept and later elements do not widen
        // them.
        if (Double.isNaN(this.scalar.getMinX())) this.scalar.setMinX(minX);
        if (Double.isNaN(this.scalar.getMinY())) this.scalar.setMinY(minY);
        if (Double.isNaN(this.scalar.getMaxX())) this.scalar.setMaxX(maxX);
        if (Double.isNaN(this.scalar.getMaxY())) this.scalar.setMaxY(maxY);
        // The scalar gets the plot through setJp before initialize, and the elements get the
        // scalar afterwards; elements added later receive it only on the next scale call.
        this.scalar.setJp(this);
        this.scalar.initialize();
        for (GeomElement ge: this.geomElementArr) ge.setGs(this.scalar);        
        return this;
    }
    
    
    
    /**
     * Stored in the shared GeomAttr that geomAxis and geomLegend pass on, so it takes effect on
     * the next prepare or show.
     */
    @Override
    public JJplot2CommandLine setXvarType(VarType vartype)
    {
        this.geomAttr.setxType(vartype);
        return this;
    }
    @Override
    public JJplot2CommandLine setYvarType(VarType vartype)
    {
        this.geomAttr.setyType(vartype);
        return this;
    }
    /**
     * Only records the layer; nothing is plotted until initialize.
     */
    @Override
    public GeomObject geomObject(DataFrame df, Aesthetics aes, GeomType geomType, StatType statType) throws Exception
    {
        
        GeomObject go = new GeomObject();
        go.setDf(df).setStatType(statType).setAes(aes).setJp(this).setGeomType(geomType);
        geomObjectArr.add( go );
        return go;
    }
    /**
     * Same as the overload above, but attaches the given action list to the layer.
     */
    public GeomObject geomObject(DataFrame df, Aesthetics aes, GeomType geomType, StatType statType, ArrayList<JJAction> jaArr) throws Exception
    {
    	
        GeomObject go = new GeomObject();
        go.setDf(df).setStatType(statType).setAes(aes).setGeomType(geomType).setJp(this).setMyAction(jaArr);
        geomObjectArr.add( go );
        return go;
    }
    /**
     * Shortcut for a point layer with identity stat over columns X and Y.
     */
    @Override
    public JJplot2CommandLine geomPoint(DataFrame df, String X, String Y) throws Exception
    {
        Aesthetics aes = new Aesthetics();
        aes.setX(X); aes.setY(Y);
        GeomConstants.GeomType geomType = GeomType.Point;
        GeomConstants.StatType statType = StatType.Identity;
        this.geomObject(df, aes, geomType, statType);
        return this;
    }
    /**
     * Point layer that also carries the given actions.
     */
    public JJplot2CommandLine geomPoint(DataFrame df, String X, String Y, ArrayList<JJAction> jaArr) throws Exception
    {
        Aesthetics aes = new Aesthetics();
        aes.setX(X); aes.setY(Y);
        GeomType geomType = GeomType.Point;
        StatType statType = StatType.Identity;
        this.geomObject(df, aes, geomType, statType,jaArr);
        return this;
    }
    
    @Override
    public JJplot2CommandLine geomCircle(DataFrame df, String X, String Y) throws Exception
    {
        Aesthetics aes = new Aesthetics();
        aes.setX(X); aes.setY(Y);
        GeomConstants.GeomType geomType = GeomType.Point;
        GeomConstants.StatType statType = StatType.Identity;
        this.geomObject(df, aes, geomType, statType);
        return this;
    }    
    /**
     * Bar layer with identity stat over columns X and Y.
     */
    @Override
    public JJplot2CommandLine geomBar(DataFrame df, String X, String Y) throws Exception
    {
        Aesthetics aes = new Aesthetics();
	    aes.setX(X); aes.setY(Y);
	    GeomConstants.GeomType geomType = GeomType.Bar;
	    GeomConstants.StatType statType = StatType.Identity;
	    this.geomObject(df, aes, geomType, statType);
        return this;
    }
    @Override
    public JJplot2CommandLine geomText(DataFrame df, String X, String Y) throws Exception
    {
        Aesthetics aes = new Aesthetics();
        aes.setX(X); aes.setY(Y);
        GeomConstants.GeomType geomType = GeomType.Text;
        GeomConstants.StatType statType = StatType.Identity;
        this.geomObject(df, aes, geomType, statType);
        return this;
    }
    /**
     * Text layer whose label column is given separately from the position columns.
     */
    @Override
    public JJplot2CommandLine geomText(DataFrame df, String X, String Y, String Label) throws Exception
    {
        Aesthetics aes = new Aesthetics();
        aes.setX(X); aes.setY(Y);aes.setLabel(Label);
        GeomConstants.GeomType geomType = GeomType.Text;
        GeomConstants.StatType statType = StatType.Identity;
        this.geomObject(df, aes, geomType, statType);
        return this;
    }    
    /**
     * Adds one element directly; it is painted after the existing ones and gets the scalar only
     * when scale next runs.
     */
    @Override
    public JJplot2CommandLine AddElement(GeomElement ge)
    {
        this.geomElementArr.add(ge);
        return this;
    }
    /**
     * Each call builds a new GeomAxis on the shared attributes and lets it plot into the element
     * set; prepare and show call this after scale, so repeated prepare calls run it again.
     */
    @Override
    public JJplot2CommandLine geomAxis()
    {
        GeomAxis ga = new GeomAxis();
        ga.setAttr(this.getGeomAttr()).setJp(this).plot(this.geomElementArr);
        return this;
    }
    @Override
    public JJplot2CommandLine geomLegend()
    {
        GeomLegend gl = new GeomLegend();
        gl.setAttr(this.getGeomAttr()).setJp(this).plot(this.geomElementArr);
        return this;
    }
    /**
     * Axis side flags are stored in the shared GeomAttr and reach GeomAxis only when geomAxis next
     * runs.
     */
    @Override
	public JJplot2CommandLine setLeftAxis(boolean isDraw) {
        this.geomAttr.setSetLeftAxis(isDraw);
        return this;
	}
    @Override
	public JJplot2CommandLine setRightAxis(boolean isDraw) {
        this.geomAttr.setSetRightAxis(isDraw);
        return this;
	}
    @Override
	public JJplot2CommandLine setDownAxis(boolean isDraw) {
        this.geomAttr.setSetDownAxis(isDraw);
        return this;
	}
    @Override
	public JJplot2CommandLine setUpAxis(boolean isDraw) {
        this.geomAttr.setSetUpAxis(isDraw);
        return this;
	}
    @Override
	public JJplot2CommandLine setFixXaxisYstart(Double inXstartY) {
        this.geomAttr.setXfixedYstart(inXstartY);
        return this;
	}
    @Override
	public JJplot2CommandLine setFixYaxisXstart(Double inYstartX) {
        this.geomAttr.setYfixedXstart(inYstartX);
        return this;
	}
    
    /**
     * Builds a plot whose scalar bounds come from a two-row frame at (0,0) and (maxX,maxY), drawn
     * as a link layer, then clears the elements so only the coordinate setup remains. For maxX=100
     * and maxY=50 the rows are "0","0" and "100","50". Later scale calls keep these bounds because
     * they are no longer NaN, so callers can add their own elements onto a fixed coordinate range.
     */
    public static JJplot2CommandLine prepareBackgroundCoordinate( int maxX, int maxY, int Width, int Height) throws Exception
    {
        ArrayList<String> xArr= new ArrayList<String>();
        ArrayList<String> yArr= new ArrayList<String>();
        xArr.add(Integer.toString(0));  xArr.add(Integer.toString(maxX));
        yArr.add(Integer.toString(0));  yArr.add(Integer.toString(maxY));
        DataFrame df = new DataFrame();
        df.addCol( xArr, "X" );
        df.addCol( yArr, "Y" );
        
        JJplot2CommandLine jp = new JJplot2CommandLine();
        jp.setWidth(Width);
        jp.setHeight(Height);
        jp.geomObject( df, new Aesthetics().setX("X").setY("Y"), GeomType.Link, StatType.Identity );
        jp.initialize();
        // Clearing removes the link elements but not the layer in geomObjectArr, so another
        // initialize call would plot it again.
        jp.getGeomElementArr().clear();
        return jp;
    }
    /**
     * Same as prepareBackgroundCoordinate, but turns off the down and left axis flags before
     * initializing.
     */
    public static JJplot2CommandLine prepareBackgroundCoordinateWithoutAxis( int maxX, int maxY, int Width, int Height) throws Exception
    {
        ArrayList<String> xArr= new ArrayList<String>();
        ArrayList<String> yArr= new ArrayList<String>();
        xArr.add(Integer.toString(0));  xArr.add(Integer.toString(maxX));
        yArr.add(Integer.toString(0));  yArr.add(Integer.toString(maxY));
        DataFrame df = new DataFrame();
        df.addCol( xArr, "X" );
        df.addCol( yArr, "Y" );
        
        JJplot2CommandLine jp = new JJplot2CommandLine();
        jp.setWidth(Width);
        jp.setHeight(Height);
        jp.geomObject( df, new Aesthetics().setX("X").setY("Y"), GeomType.Link, StatType.Identity );
        jp.setDownAxis(false);jp.setLeftAxis(false);
        jp.initialize();
        jp.getGeomElementArr().clear();
        return jp;
    }
    
}
