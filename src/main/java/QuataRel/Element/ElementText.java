/*
 * Draws one text label onto a Graphics2D and reports its screen rectangle for mouse hits. The
 * point is held in input coordinates, and paint scales it through the element's GeomScalar,
 * chooses the string to show, then calls repaint. repaint measures the glyph outline, draws the
 * string at an offset chosen by the rotate mode, and puts the graphics state back. getOutBounds
 * builds a rectangle from the shape returned by getCurShape, which repaint passes to setCurShape,
 * using the same rotate mode. action runs the element's registered JJAction list when a mouse hit
 * reaches it.
 */
package QuataRel.Element;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Setting.GeomScalar;
import QuataRel.Setting.JJObjectBounds;
import QuataRel.Tools.GeomConstants;
import QuataRel.Tools.GeomTools;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ElementText extends GeomElement{

    public ElementText() {
        this.setElementType(GeomConstants.ElementType.Text);
    }

    public GeomConstants.TextRotate getRotateMode() {
        return rotateMode;
    }

    public ElementText setRotateMode(GeomConstants.TextRotate rotateMode){
        this.rotateMode = rotateMode;
        return this;
    }

    public String getText() {
        return text;
    }

    public ElementText setText(String text) {
        this.text = text;
        // Clearing paintText makes repaint draw the raw text until the next paint formats it
        // again, so an outdated formatted label is not redrawn.
        this.paintText = null;
        return this;
    }

    public String getValueFormat() {
        return valueFormat;
    }

    public ElementText setValueFormat(String valueFormat) {
        this.valueFormat = valueFormat;
        return this;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        // Builds a new Font with the same family and style, because Font objects are immutable.
        // setTextFont swaps textFont without changing fontSize.
        this.textFont = new Font(textFont.getFamily(),textFont.getStyle(), fontSize);
    }

    public Font getTextFont() {
        return textFont;
    }

    public ElementText setTextFont(Font textFont) {
        this.textFont = textFont;
        return this;
    }

    /**
     * Glyph outline from the latest repaint, laid out at the origin before any translation; only
     * its width and height are used for placement.
     */
    private Shape curShape=null;
    //一行文本的文字
    private String text=null;
    //paint()时实际显示的文本
    private String paintText=null;
    /**
     * DecimalFormat pattern applied in paint to numeric text and to the coordinate label; "0.0"
     * keeps one decimal, so 12.56 shows as 12.6.
     */
    private String valueFormat="0.0";
    private int fontSize=12;
    private Font textFont=new Font("Arial", Font.PLAIN, 12);
    /**
     * Selects one placement branch in repaint and one bounds branch in getOutBounds; normal puts
     * the left end of the baseline on the anchor.
     */
    private GeomConstants.TextRotate rotateMode =GeomConstants.TextRotate.normal;
    /**
     * Half of this value widens the offset in the modes whose arithmetic includes it.
     */
    private double oneCharacterWidth=0.0;

    //创建文本元素
    public static ElementText getOneText(double x1,double y1,String text,GeomScalar gs) {
        ElementText et=new ElementText();
        // Only input coordinates and the scalar are set here; the output coordinates are worked
        // out on each paint.
        et.setText(text).setInX1(x1).setInY1(y1).setGs(gs);

        return et;

    }

    @Override
    public Shape paint(Graphics2D g2d) {

        GeomScalar gs=getGs();
        // The scaling is done on every paint, so a changed GeomScalar takes effect here; repaint
        // reuses these output values and does not rescale.
        this.setOutX1(gs.Xscale(getInX1()));
        this.setOutY1(gs.Yscale(getInY1()));
        DecimalFormat labelTextFormater = new DecimalFormat(this.getValueFormat());

        //没有文本时显示坐标，数值文本按格式输出
        String label = this.text;
        // A null text labels the point with its own input coordinates, so (3, 4.27) with "0.0"
        // becomes (3.0,4.3). Text that GeomTools.isValue accepts is parsed and reformatted, so
        // "12.56" becomes 12.6. Any other text is shown unchanged.
        if(label == null) {
            label = "("+labelTextFormater.format(this.getInX1())+
                    "," + labelTextFormater.format(this.getInY1())+")";
        }else if(GeomTools.isValue(label) ) {
            label = labelTextFormater.format(Double.parseDouble(label));

        }
        // The formatted label is kept apart from text, so the stored text is never replaced by its
        // formatted form.
        this.paintText = label;

        return repaint(g2d);

    }


    @Override
    public Shape repaint(Graphics2D g2d) {
        // Uses the label chosen by the last paint, and falls back to the raw text after setText
        // has cleared it.
        String text = paintText != null ? paintText : this.text;
        // Font and colour are saved so they can be restored at the end, leaving later drawing on
        // the same Graphics2D unaffected.
        Font defaultFont= g2d.getFont();
        int rule= AlphaComposite.SRC_OVER;
        float alpha = Float.NaN;
        // A NaN alpha means none was set, and it is treated as fully opaque.
        if (Float.isNaN(this.getColorAlpha())) {
            alpha = 1.0f;
        } else {
            alpha = this.getColorAlpha();
        }
        g2d.setComposite(AlphaComposite.getInstance(rule, alpha));
        // The outline is measured with the canvas's font render context, so the sizes follow that
        // canvas's rendering settings. This needs the scalar to lead to a canvas.
        GlyphVector v = textFont.createGlyphVector(getGs().getJp().getCanvas().getFontMetrics(textFont).getFontRenderContext(), text);
        Shape sp= v.getOutline();
        this.curShape=sp;
        Color defaultColor = g2d.getColor();
        g2d.setComposite(AlphaComposite.getInstance(rule, 1.0F));

        if (Float.isNaN(this.getFillAlpha())) {
            alpha = 1.0f;
        } else {
            alpha = this.getFillAlpha();
        }

        // This fill-alpha composite is the one in force when the string is drawn.
        g2d.setComposite(AlphaComposite.getInstance(rule, alpha));
        if (getFill() == null) {
            Color color = Color.black;
            g2d.setColor(color);
        } else {
            g2d.setColor(this.getFill());
        }

        g2d.setFont(textFont);

        // Each branch moves the origin to the chosen baseline start, draws at (0,0), then makes
        // the opposite move so the transform ends as it came in. Below, w and h are the outline's
        // width and height.
        if (this.getRotateMode().equals(GeomConstants.TextRotate.normal)) {
            g2d.translate(this.getOutX1(),this.getOutY1());
            g2d.drawString(text,0,0);
            g2d.translate(-1 * this.getOutX1(),-1 * this.getOutY1());
        } else if(this.getRotateMode().equals(GeomConstants.TextRotate.xAxisRotate)) {
            // Turns the frame 300 degrees (minus 60) about the anchor, so the next translation
            // happens in the turned frame. The text starts w + h/4 back along its own direction
            // and h/2 across, so it ends h/4 short of the anchor: with w=40 and h=10 it starts
            // 42.5 back and ends 2.5 short.
            g2d.rotate(Math.toRadians(300), getOutX1(),getOutY1());
            g2d.translate(getOutX1()-sp.getBounds2D().getWidth()-sp.getBounds2D().getHeight()/4,getOutY1()+sp.getBounds2D().getHeight()/2);

            g2d.drawString(text,0,0);
            g2d.translate(-(getOutX1()-sp.getBounds2D().getWidth()-sp.getBounds2D().getHeight()/4),-(getOutY1()+sp.getBounds2D().getHeight()/2));

            // The rotation is undone after the translation because that translation was made in
            // the rotated frame; the reverse order returns the original transform.
            g2d.rotate(Math.toRadians(-300), getOutX1(), getOutY1());

        } else if(this.getRotateMode().equals(GeomConstants.TextRotate.MoveLeftByTextWidth)) {

            // Moves the start left by w, so the text ends at the anchor.
            g2d.translate(getOutX1()-sp.getBounds2D().getWidth(),getOutY1());
            g2d.drawString(text,0,0);
            g2d.translate(-(getOutX1()-sp.getBounds2D().getWidth()),-getOutY1());

        } else if(this.getRotateMode().equals(GeomConstants.TextRotate.MoveRightByTextWidth)) {

            // Starts the text one full width right of the anchor: with w=40 at x=100 it covers 140
            // to 180.
            g2d.translate(getOutX1()+sp.getBounds2D().getWidth(),getOutY1());
            g2d.drawString(text,0,0);
            g2d.translate((-getOutX1()-sp.getBounds2D().getWidth()),(-getOutY1()));

        } else if(this.getRotateMode().equals(GeomConstants.TextRotate.MoveHaldDown)) {

            // Putting the baseline h/2 below the anchor centres the glyph height on it.
            g2d.translate(getOutX1(),getOutY1()+sp.getBounds2D().getHeight()/2);
            g2d.drawString(text,0,0);
            g2d.translate(-getOutX1(),-getOutY1()-sp.getBounds2D().getHeight()/2);

        } else if(this.getRotateMode().equals(GeomConstants.TextRotate.MoveRightAndDownByTextBounds)) {

            // The text starts w to the right and its baseline is h below, so it lies wholly right
            // of and below the anchor.
            g2d.translate(getOutX1()+sp.getBounds2D().getWidth(),getOutY1()+sp.getBounds2D().getHeight());
            g2d.drawString(text,0,0);
            g2d.translate(-getOutX1()-sp.getBounds2D().getWidth(),-getOutY1()-sp.getBounds2D().getHeight());

        } else if(this.getRotateMode().equals(GeomConstants.TextRotate.MoveLeftAndDownByTextBounds)) {

            // The text ends at the anchor's x, and its glyphs sit between y and y+h.
            g2d.translate(getOutX1()-sp.getBounds2D().getWidth(),getOutY1()+sp.getBounds2D().getHeight());
            g2d.drawString(text,0,0);
            g2d.translate(-getOutX1()+sp.getBounds2D().getWidth(),-getOutY1()-sp.getBounds2D().getHeight());

        }
        else if(this.getRotateMode().equals(GeomConstants.TextRotate.MoveLittleBigLeftAndHalfDownByTextBounds)) {


            // The text ends half of oneCharacterWidth left of the anchor and is centred
            // vertically.
            g2d.translate(getOutX1()-(sp.getBounds2D().getWidth()+oneCharacterWidth/2),getOutY1()+sp.getBounds2D().getHeight()/2);
            g2d.drawString(text,0,0);
            g2d.translate(-getOutX1()+(sp.getBounds2D().getWidth()+oneCharacterWidth/2),-getOutY1()-sp.getBounds2D().getHeight()/2);

        } else if(this.getRotateMode().equals(GeomConstants.TextRotate.MoveHalfLeftAndHalfDownByTextBounds)) {

            g2d.translate(getOutX1()-(sp.getBounds2D().getWidth()/2+oneCharacterWidth/2),getOutY1()+sp.getBounds2D().getHeight()/2);
            g2d.drawString(text,0,0);
            g2d.translate(-getOutX1()+(sp.getBounds2D().getWidth()/2+oneCharacterWidth/2),-getOutY1()-sp.getBounds2D().getHeight()/2);

        }
        else if(this.getRotateMode().equals(GeomConstants.TextRotate.MoveHalfLeftAndDownByTextBounds)) {

            // The text is centred horizontally, and its glyphs hang just below the anchor, from y
            // to y+h.
            g2d.translate(getOutX1()-(sp.getBounds2D().getWidth()/2),getOutY1()+sp.getBounds2D().getHeight());
            g2d.drawString(text,0,0);
            g2d.translate(-getOutX1()+(sp.getBounds2D().getWidth()/2),-getOutY1()-sp.getBounds2D().getHeight());

        }
        else if(this.getRotateMode().equals(GeomConstants.TextRotate.MoveHalfLeftAndUpByTextBounds)) {

            // The baseline sits h above the anchor, so the glyphs occupy y-2h to y-h.
            g2d.translate(getOutX1()-(sp.getBounds2D().getWidth()/2),getOutY1()-sp.getBounds2D().getHeight());
            g2d.drawString(text,0,0);
            g2d.translate(-getOutX1()+(sp.getBounds2D().getWidth()/2),-getOutY1()+sp.getBounds2D().getHeight());

        }
        else if(this.getRotateMode().equals(GeomConstants.TextRotate.MoveHalfLeftAndHalfUpByTextBounds)) {

            // The baseline sits h/2 above the anchor, so the glyphs run from y-3h/2 to y-h/2.
            g2d.translate(getOutX1()-(sp.getBounds2D().getWidth()/2),getOutY1()-(sp.getBounds2D().getHeight()/2));
            g2d.drawString(text,0,0);
            g2d.translate(-getOutX1()+(sp.getBounds2D().getWidth()/2),-getOutY1()+(sp.getBounds2D().getHeight()/2));

        }
        else if(this.getRotateMode().equals(GeomConstants.TextRotate.MoveHalfLeftAndLittleBigDownByTextBounds)) {

            // Like the case above the anchor's baseline one full height down, with an extra gap of
            // half of oneCharacterWidth.
            g2d.translate(getOutX1()-(sp.getBounds2D().getWidth()/2),getOutY1()+(sp.getBounds2D().getHeight()+oneCharacterWidth/2));
            g2d.drawString(text,0,0);
            g2d.translate(-getOutX1()+(sp.getBounds2D().getWidth()/2),-getOutY1()-(sp.getBounds2D().getHeight()+oneCharacterWidth/2));

        } else if(this.getRotateMode().equals(GeomConstants.TextRotate.MoveMinorRightAndHalfDownByTextWidth)) {

            // Fixed shift of 5 units right, whatever the text width, and centred vertically.
            g2d.translate(getOutX1()+5,getOutY1()+sp.getBounds2D().getHeight()/2);
            g2d.drawString(text,0,0);
            g2d.translate(-getOutX1()-5,-getOutY1()-sp.getBounds2D().getHeight()/2);

        }
        else if(this.getRotateMode().equals(GeomConstants.TextRotate.rotate90)){


            // Turning 270 degrees makes the string read upwards. As with xAxisRotate, the
            // translation is in the rotated frame: the text ends h/4 short of the anchor along its
            // direction and is shifted h across.
            g2d.rotate(Math.toRadians(270), getOutX1(),getOutY1());
            g2d.translate(getOutX1()-sp.getBounds2D().getWidth()-sp.getBounds2D().getHeight()/4,getOutY1()+sp.getBounds2D().getHeight());

            g2d.drawString(text,0,0);
            g2d.translate(-(getOutX1()-sp.getBounds2D().getWidth()-sp.getBounds2D().getHeight()/4),-(getOutY1()+sp.getBounds2D().getHeight()));

            g2d.rotate(Math.toRadians(-270), getOutX1(), getOutY1());

        }

        g2d.setColor(defaultColor);
        // The composite goes back to opaque SRC_OVER, not to whatever composite the caller had
        // set.
        g2d.setComposite(AlphaComposite.getInstance(rule, 1.0F));
        g2d.setFont(defaultFont);
        // Passes the new outline to setCurShape; getOutBounds sizes its rectangle from
        // getCurShape.
        this.setCurShape(curShape);
        // Returns the outline before translation, which carries size but not screen position.
        return  sp;
    }


    @Override
    public void action(JJMouseAdapter jma) {

        System.out.println("Text Hit....");

        // Each registered action runs in list order with this element as the target; with an empty
        // list only the console line appears.
        ArrayList<JJAction> jaArr=getMyAction();

        if(!getMyAction().isEmpty()) {
            for ( JJAction ja:jaArr) {
                ja.act(jma, this);

            }
        }

    }

    @Override
    public JJObjectBounds getOutBounds() {


        Shape curShape=this.getCurShape();

        // Only the outline's size is used here; the position comes from the output coordinates set
        // by the last paint.
        double textWidth = (curShape.getBounds2D().getWidth());
        double textHeight = (curShape.getBounds2D().getHeight());


        double textRetainHeight = textHeight;
        double textRetainWidth = textWidth;

        JJObjectBounds job = new JJObjectBounds();

        // The text is upright, so width and height are swapped. With a 40x10 label at (100,50)
        // this gives X 100..110, Y 52.5..92.5.
        if (this.getRotateMode() == GeomConstants.TextRotate.rotate90) {
            textRetainWidth = textHeight;
            textRetainHeight = textWidth;
            job.MinX = this.getOutX1();

            job.MaxX = this.getOutX1() + textRetainWidth;
            job.MinY = this.getOutY1() + textHeight / 4;
            job.MaxY = this.getOutY1() + textRetainHeight + textHeight / 4;
        } else if (this.getRotateMode() == GeomConstants.TextRotate.xAxisRotate) {
            //这个角度是300度，相当于——60
            textRetainWidth = textWidth * Math.cos(Math.toRadians(60));
            textRetainHeight = textWidth * Math.sin(Math.toRadians(60));
            // The text ends at the anchor and runs down-left at 60 degrees, so the box reaches
            // w·cos60 to the left and w·sin60 downward: for w=40 that is 20 by about 34.6. Text
            // height is not counted.
            job.MinX = this.getOutX1() - textRetainWidth;

            job.MaxX = this.getOutX1();
            job.MinY = this.getOutY1();
            job.MaxY = this.getOutY1() + textRetainHeight;
        } else if (this.getRotateMode() == GeomConstants.TextRotate.MoveHaldDown) {
            job.MinX = this.getOutX1();
            job.MaxX = this.getOutX1() + textRetainWidth;
            // The vertical range is y-h/2 to y+h/2, centred on the anchor.
            job.MinY = this.getOutY1() - textRetainHeight + textRetainHeight / 2;
            job.MaxY = this.getOutY1() + textRetainHeight / 2 ;
        } else if (this.getRotateMode() == GeomConstants.TextRotate.MoveHalfLeftAndDownByTextBounds) {
            job.MinX = this.getOutX1() - textRetainWidth / 2;

            job.MaxX = this.getOutX1() + textRetainWidth   - textRetainWidth / 2;
            // The minus h and plus h cancel, so the range is y to y+h.
            job.MinY = this.getOutY1() - textRetainHeight + textRetainHeight;
            job.MaxY = this.getOutY1() +  textRetainHeight ;
        } else if (this.getRotateMode() == GeomConstants.TextRotate.MoveHalfLeftAndHalfDownByTextBounds) {
            job.MinX = this.getOutX1() - textRetainWidth / 2;

            job.MaxX = this.getOutX1() + textRetainWidth - textRetainWidth / 2;
            job.MinY = this.getOutY1() - textRetainHeight + textRetainHeight / 2;
            job.MaxY = this.getOutY1() + textRetainHeight / 2 ;
        } else if (this.getRotateMode() == GeomConstants.TextRotate.MoveHalfLeftAndHalfUpByTextBounds) {
            job.MinX = this.getOutX1() - textRetainWidth / 2;

            job.MaxX = this.getOutX1() + textRetainWidth - textRetainWidth / 2;
            job.MinY = this.getOutY1() - textRetainHeight - textRetainHeight / 2;
            job.MaxY = this.getOutY1() - textRetainHeight / 2 ;
        } else if (this.getRotateMode() == GeomConstants.TextRotate.MoveHalfLeftAndLittleBigDownByTextBounds) {
            job.MinX = this.getOutX1() - textRetainWidth / 2;

            job.MaxX = this.getOutX1() + textRetainWidth - textRetainWidth / 2;
            job.MinY = this.getOutY1() - textRetainHeight + textRetainHeight + oneCharacterWidth / 2;
            job.MaxY = this.getOutY1() + textRetainHeight + oneCharacterWidth / 2 ;
        } else if (this.getRotateMode() == GeomConstants.TextRotate.MoveHalfLeftAndUpByTextBounds) {
            job.MinX = this.getOutX1() - textRetainWidth / 2;

            job.MaxX = this.getOutX1() + textRetainWidth - textRetainWidth / 2;
            // The vertical range is y-2h to y-h, one full height above the anchor.
            job.MinY = this.getOutY1() - textRetainHeight - textRetainHeight;
            job.MaxY = this.getOutY1() - textRetainHeight;
        } else if (this.getRotateMode() == GeomConstants.TextRotate.MoveLeftAndDownByTextBounds) {
            job.MinX = this.getOutX1() - textRetainWidth ;

            job.MaxX = this.getOutX1() + textRetainWidth - textRetainWidth;
            job.MinY = this.getOutY1() - textRetainHeight + textRetainHeight;
            job.MaxY = this.getOutY1() + textRetainHeight;
        } else if (this.getRotateMode() == GeomConstants.TextRotate.MoveLeftByTextWidth) {
            job.MinX = this.getOutX1() - textRetainWidth ;

            // With w=40 at x=100 this gives 60 to 100, ending at the anchor.
            job.MaxX = this.getOutX1() + textRetainWidth - textRetainWidth;
            job.MinY = this.getOutY1() - textRetainHeight;
            job.MaxY = this.getOutY1();

        } else if (this.getRotateMode() == GeomConstants.TextRotate.MoveLittleBigLeftAndHalfDownByTextBounds) {
            job.MinX = this.getOutX1() - textRetainWidth - oneCharacterWidth / 2;

            // The right edge sits half of oneCharacterWidth left of the anchor.
            job.MaxX = this.getOutX1() + textRetainWidth - textRetainWidth - oneCharacterWidth / 2;
            job.MinY = this.getOutY1() - textRetainHeight + textRetainHeight / 2;
            job.MaxY = this.getOutY1() + textRetainHeight / 2 ;
        } else if (this.getRotateMode() == GeomConstants.TextRotate.MoveMinorRightAndHalfDownByTextWidth) {
            job.MinX = this.getOutX1() + 5;

            // The fixed 5-unit shift here matches the one in repaint, so the box moves by the same
            // amount.
            job.MaxX = this.getOutX1() + textRetainWidth + 5 ;
            job.MinY = this.getOutY1() - textRetainHeight + textRetainHeight / 2;
            job.MaxY = this.getOutY1() + textRetainHeight / 2 ;
        } else if (this.getRotateMode() == GeomConstants.TextRotate.MoveRightAndDownByTextBounds) {
            job.MinX = this.getOutX1() + textRetainWidth ;

            job.MaxX = this.getOutX1() + textRetainWidth + textRetainWidth;
            job.MinY = this.getOutY1() - textRetainHeight + textRetainHeight;
            job.MaxY = this.getOutY1() + textRetainHeight;
        } else if (this.getRotateMode() == GeomConstants.TextRotate.MoveRightByTextWidth) {
            job.MinX = this.getOutX1() + textRetainWidth ;

            // With w=40 at x=100 this gives 140 to 180.
            job.MaxX = this.getOutX1() + textRetainWidth + textRetainWidth;
            job.MinY = this.getOutY1() - textRetainHeight;
            job.MaxY = this.getOutY1();
        } else {
            // Used for normal and for any mode without its own branch: the glyphs sit above the
            // baseline from the anchor onward, so a 40x10 label at (100,50) spans X 100 to 140 and
            // Y 40 to 50.
            job.MinX = this.getOutX1();

            job.MaxX = this.getOutX1() + textRetainWidth;
            job.MinY = this.getOutY1() - textRetainHeight;
            job.MaxY = this.getOutY1();
        }
        // The centre is the midpoint of the box; the rotate90 example above gives (105, 72.5).
        job.CenterX = (job.MinX + job.MaxX) / 2;
        job.CenterY = (job.MinY + job.MaxY) / 2;


        return job;
    }



}
