/*
 * Abstract base for drawable plot elements, holding input coordinates (inX1…inR, in data units),
 * output values (outX1…outR), style settings and a list of click actions. Subclasses implement
 * paint, repaint, getOutBounds and action, and can pass the shape they build to metaRepaint.
 * metaRepaint rotates the shape, draws its outline, fills it, restores the Graphics2D state and
 * caches the result in curShape. getOutBoundsFromRescale paints onto a throwaway canvas before
 * reading bounds, and moveByStep shifts the input coordinates by pixel steps through the element's
 * GeomScalar.
 */
package QuataRel.Element;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Setting.GeomScalar;
import QuataRel.Setting.JJObjectBounds;
import QuataRel.Tools.GeomColor;
import QuataRel.Tools.GeomConstants;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.jfree.graphics2d.svg.SVGGraphics2D;

/**
 *
 * The main element class. Other elements are the implements from this.
 */
public abstract class GeomElement {
    /**
     * Flag kept per element; this class only stores and returns it.
     */
    private boolean outSidePlotRegion = false;

    public GeomElement() {
    }

    /**
     * Paint method for current element. Paint this element on graphics2D, use data in inF. inX1 a
     * nd inX2 are also used, call Scalar to get actual point value. This method is like paintComp
     * onment, and will be override for various elements.
     * @param g2d
     * @return
     */
    public abstract Shape paint(Graphics2D g2d);

    /**
     * Repaint factors on the plotRegion.
     * @param g2d
     * @return
     */
    public abstract Shape repaint(Graphics2D g2d);

    /**
     * Compute outBounds and return.
     * @return
     */
    public abstract JJObjectBounds getOutBounds();

    /**
     * Rotate angle.
     */
    private double rotataAngle = Double.NaN;
    private GeomColor fillGeomColor;
    private String fillGCindex;
    
    private GeomConstants.ElementType elementType;

    public Color getColor() {
        return color;
    }

    /**
     * A null colour is drawn as black by metaRepaint.
     */
    public GeomElement setColor(Color color) {
        this.color = color;
        return this;
    }

    public Color getFill() {
        return fill;
    }

    /**
     * A null fill is painted as black by metaRepaint, unless fillAlpha is 0, which skips the fill.
     */
    public GeomElement setFill(Color fill) {
        this.fill = fill;
        return this;
    }

    public String getSize() {
        return size;
    }

    public GeomElement setSize(String size) {
        this.size = size;
        return this;
    }

    public String getPointShape() {
        return PointShape;
    }

    public GeomElement setShape(String shape) {
        this.PointShape = shape;
        return this;
    }

    public double getInX1() {
        return inX1;
    }

    public GeomElement setInX1(double inX1) {
        this.inX1 = inX1;
        return this;
    }

    public double getInX2() {
        return inX2;
    }

    public GeomElement setInX2(double inX2) {
        this.inX2 = inX2;
        return this;
    }

    public double getInY1() {
        return inY1;
    }

    public GeomElement setInY1(double inY1) {
        this.inY1 = inY1;
        return this;
    }

    public double getInY2() {
        return inY2;
    }

    public GeomElement setInY2(double inY2) {
        this.inY2 = inY2;
        return this;
    }

    public double getInR() {
        return inR;
    }

    public GeomElement setInR(double inR) {
        this.inR = inR;
        return this;
    }

    public double getOutX1() {
        return outX1;
    }

    public GeomElement setOutX1(double outX1) {
        this.outX1 = outX1;
        return this;
    }

    public double getOutX2() {
        return outX2;
    }

    public GeomElement setOutX2(double outX2) {
        this.outX2 = outX2;
        return this;
    }

    public double getOutY1() {
        return outY1;
    }

    public GeomElement setOutY1(double outY) {
        this.outY1 = outY;
        return this;
    }

    public double getOutY2() {
        return outY2;
    }

    public GeomElement setOutY2(double outY) {
        this.outY2 = outY;
        return this;
    }

    public double getOutR() {
        return outR;
    }

    public GeomElement setOutR(double outR) {
        this.outR = outR;
        return this;
    }

    public GeomScalar getGs() {
        return gs;
    }

    /**
     * Must be set before moveByStep, which converts pixel steps through it.
     */
    public GeomElement setGs(GeomScalar gs) {
        this.gs = gs;
        return this;
    }

    public double getInBarWidth() {
        return inBarWidth;
    }

    public void setInBarWidth(double inBarWidth) {
        this.inBarWidth = inBarWidth;
    }

    public double getOutBarWidth() {
        return outBarWidth;
    }

    public void setOutBarWidth(double outBarWidth) {
        this.outBarWidth = outBarWidth;
    }

    public boolean isOutSidePlotRegion() {
        return outSidePlotRegion;
    }

    public GeomElement setOutSidePlotRegion(boolean outSidePlotRegion) {
        this.outSidePlotRegion = outSidePlotRegion;
        return this;
    }

    public String getID() {
        return ID;
    }

    public GeomElement setID(String label) {
        this.ID = label;
        return this;
    }

    public float getColorAlpha() {
        return colorAlpha;
    }

    /**
     * NaN (the default) draws the outline fully opaque at 1.0, and exactly 0 skips the outline
     * entirely.
     */
    public GeomElement setColorAlpha(float colorAlpha) {
        this.colorAlpha = colorAlpha;
        return this;
    }

    public float getFillAlpha() {
        return fillAlpha;
    }

    /**
     * Same rule as colorAlpha, applied to the fill: NaN means 1.0 and 0 means no fill.
     */
    public GeomElement setFillAlpha(float fillAlpha) {
        this.fillAlpha = fillAlpha;
        return this;
    }

    public GeomConstants.ElementType getElementType() {
        return elementType;
    }

    public GeomElement setElementType(GeomConstants.ElementType elementType) {
        this.elementType = elementType;
        return this;
    }

    public GeomColor getFillGeomColor() {
        return fillGeomColor;
    }

    public void setFillGeomColor(GeomColor fillGeomColor) {
        this.fillGeomColor = fillGeomColor;
    }

    public String getFillGCindex() {
        return fillGCindex;
    }

    public void setFillGCindex(String fillGCindex) {
        this.fillGCindex = fillGCindex;
    }

    public double getRotataAngle() {
        return rotataAngle;
    }

    /**
     * Angle in degrees, applied by metaRepaint around (outX1, outY1); NaN, the default, leaves the
     * shape unrotated.
     */
    public void setRotataAngle(double rotataAngle) {
        this.rotataAngle = rotataAngle;
    }

    public Shape getCurShape() {
        return curShape;
    }

    public void setCurShape(Shape curShape) {
        this.curShape = curShape;
    }

    public AlphaComposite getFillAlphaRuleComposite() {
        return fillAlphaRuleComposite;
    }

    public void setFillAlphaRuleComposite(AlphaComposite fillAlphaRuleComposite) {
        this.fillAlphaRuleComposite = fillAlphaRuleComposite;
    }

    public AlphaComposite getColorAlphaRuleComposite() {
        return colorAlphaRuleComposite;
    }

    /**
     * Only the rule of this composite is used; its alpha is replaced by colorAlpha when the
     * outline is drawn.
     */
    public void setColorAlphaRuleComposite(AlphaComposite colorAlphaRuleComposite) {
        this.colorAlphaRuleComposite = colorAlphaRuleComposite;
    }

    @Override
    public String toString() {
        // Reports only rotation, type, ID and input coordinates; output values and style are left
        // out.
        return "GeomElement{" + "rotataAngle=" + rotataAngle + ", elementType=" + elementType + ", ID=" + ID + ", inX1=" + inX1 + ", inX2=" + inX2 + ", inY1=" + inY1 + ", inY2=" + inY2 + ", inR=" + inR + '}';
    }

    private AlphaComposite fillAlphaRuleComposite;
    private AlphaComposite colorAlphaRuleComposite;
    private String ID = null;
    private double inBarWidth = Double.NaN;
    private double outBarWidth = Double.NaN;
    private GeomScalar gs;
    private Color color = null;
    private Color fill = null;
    private String size = null;
    private String PointShape = null;
    private float lineWidth = Float.NaN;

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * NaN keeps whatever stroke the Graphics2D already has; any other value draws the outline with
     * a BasicStroke of this width.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * NaN marks an input value as unset; moveByStep adds to these, so a NaN stays NaN after
     * moving.
     */
    private double inX1 = Double.NaN;
    private double inX2 = Double.NaN;
    private double inY1 = Double.NaN;
    private double inY2 = Double.NaN;
    private double inR = Double.NaN;
    private double outX1 = Double.NaN;
    private double outX2 = Double.NaN;
    private double outY1 = Double.NaN;
    private double outY2 = Double.NaN;
    private double outR = Double.NaN;
    private float colorAlpha = Float.NaN;
    //Alpha(空隔参数)受渲染时多个图形的充盖状态影响，值小（太空或者0.0）看不到；
    //值大（太实，1.0）,始终看到最上面的图形 ，所以要设得大谁那个合适
    private float fillAlpha = Float.NaN;

    //!!!以下这句只是初始化一个tmpsvg,实际上没有用到其他功能
    private final SVGGraphics2D tmpSVGGraphics2D = new SVGGraphics2D(0, 0);
    /**
     * Set at the end of each metaRepaint so the last drawn (rotated) shape can be reused without
     * recomputing.
     */
    private Shape curShape; //Stop repeat computing,just for click, resize

    public JJObjectBounds getOutBoundsFromRescale() {
        // Painting onto the zero-size offscreen SVG canvas runs the subclass's computation, so
        // getOutBounds then reads current values and nothing is shown.
        paint(tmpSVGGraphics2D);
        return getOutBounds();
    }

    /**
     * Actions operated by user. For example, mouseclicked.
     * @param mouse
     */
    public abstract void action(JJMouseAdapter mouse);
    /**
     * Public list; setMyAction swaps in another list object, while addMyAction appends to
     * whichever list is current.
     */
    public ArrayList<JJAction> myAction = new ArrayList<>();

    public ArrayList<JJAction> getMyAction() {
        return myAction;
    }

    public GeomElement setMyAction(ArrayList<JJAction> arrG) {
        this.myAction = arrG;
        return this;
    }

    public GeomElement addMyAction(JJAction ja) {
        this.myAction.add(ja);
        return this;
    }

    public boolean isGradient() {
        return gradient;
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
    }
    /**
     * When true, metaRepaint fills with a vertical gradient instead of a flat fill colour.
     */
    private boolean gradient = false; //defalut=false

    /**
     * The parameter hides the curShape field; the field is only updated at the end from the final,
     * possibly rotated, shape.
     */
    public Shape metaRepaint(Shape curShape, Graphics2D g2d) {
        if (!Double.isNaN(this.getRotataAngle())) {
            // Rotates about the output anchor (outX1, outY1). For example, 90 degrees turns a
            // point 10 px to the right of the anchor to 10 px below it in screen coordinates.
            AffineTransform transform = AffineTransform.getRotateInstance(
                    Math.toRadians(getRotataAngle()),
                    this.getOutX1(),
                    this.getOutY1()
            );
            curShape = transform.createTransformedShape(curShape);
        }
        // NaN also enters this branch, because NaN != 0 is true; only an explicit 0 hides the
        // outline.
        if (this.getColorAlpha() != 0) {//0.0 is Empty
            // Saved here and restored at the end so later elements are not drawn with this
            // element's alpha.
            Composite defaultCom = g2d.getComposite();
            float alpha = Float.NaN;
            if(Float.isNaN(this.getColorAlpha())){
                alpha = 1.0f;
            }else{
                alpha = this.getColorAlpha();
            }
            // Without a rule composite, SRC_OVER blends the outline over what is already drawn;
            // with one, its rule is kept but the alpha comes from this element.
            if (getColorAlphaRuleComposite() == null) {
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alpha));
            } else {
                g2d.setComposite(AlphaComposite.getInstance(
                        getColorAlphaRuleComposite().getRule(), alpha));
            }
            Color defaultColor = g2d.getColor(); //色彩设置
            
            if(this.getColor()==null){
                g2d.setColor(Color.black);
            }else{
                g2d.setColor(this.getColor());
            }

            // When a width is set, the previous stroke is saved and put back straight after
            // drawing, so the wider line does not carry over.
            if(Float.isNaN(lineWidth)){
                g2d.draw(curShape);
            }else{
                Stroke defaultStroke = g2d.getStroke();   
                g2d.setStroke(new BasicStroke(lineWidth));
                g2d.draw(curShape);
                g2d.setStroke(defaultStroke);
            }
            // Restored in the reverse order they were set.
            g2d.setColor(defaultColor);
            g2d.setComposite(defaultCom);
        }
        // The fill is painted after the outline, so it covers the inner half of the stroke.
        if (this.getFillAlpha() != 0) {

            Color defaultColor = g2d.getColor(); //色彩设置

            if(this.getFill()==null){
                g2d.setColor(Color.black);
            }else{
                g2d.setColor(this.getFill());
            }
            
            // The fill has its own composite, chosen independently of the outline's.
            Composite defaultCom = g2d.getComposite();
            float alpha = Float.NaN;
            if(Float.isNaN(this.getFillAlpha())){
                alpha = 1.0f;
            }else{
                alpha = this.getFillAlpha();
            }
            if (getFillAlphaRuleComposite() == null) {
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alpha));
            } else {
                g2d.setComposite(AlphaComposite.getInstance(
                        getFillAlphaRuleComposite().getRule(), alpha));
            }
            // Saved because the gradient branch replaces the paint, not just the colour.
            Paint defaultPaint = g2d.getPaint();
            
            //渐变色
            if(gradient){
                Rectangle2D curBound = curShape.getBounds2D();
                // Runs from the fill colour at the top centre to light gray at the vertical
                // centre, cyclically. For bounds y 10 to 50, the fill colour is at y=10, gray at
                // 30 and the fill colour again at 50.
                GradientPaint newParint  = new GradientPaint(
                    (float)(curBound.getCenterX()),
                    (float)(curBound.getMinY()),
                    g2d.getColor(),
                    (float)(curBound.getCenterX()),
                    (float)(curBound.getCenterY()),
                    Color.LIGHT_GRAY.brighter(),
                    true);
                g2d.setPaint(newParint);
            }            
            g2d.fill(curShape);
            //恢复默认颜色，参数
            g2d.setPaint(defaultPaint);
            // Colour and composite are restored after the paint so the next element starts from
            // the caller's state.
            g2d.setColor(defaultColor);
            g2d.setComposite(defaultCom);
        }
        this.setCurShape(curShape); //更新图形
        return curShape;
    }

    /*
     * 
     * Move this element by xStep and yStep on the pixel coordinate 
     * use current position as the start of moving
    */
    public void moveByStep(double xStep,double yStep){
        // Each pixel step is converted to an input-unit offset and added to both endpoints. The
        // output values are not touched, so the move shows only after the next paint recomputes
        // them.
        this.setInX1(this.getInX1()+this.getGs().XunZeroScale(xStep));
        this.setInY1(this.getInY1()+this.getGs().YunZeroScale(yStep));
        this.setInX2(this.getInX2()+this.getGs().XunZeroScale(xStep));
        this.setInY2(this.getInY2()+this.getGs().YunZeroScale(yStep));
    }
}
