/*
 * Holds the column names a geom reads for x, y, color, fill, shape, size and label; GeomText and
 * GeomTile pass these names to the data frame's getColAt. Every mapping starts as null, meaning
 * not set. Each setter except setLabel returns this, so those calls can be chained.
 */
package QuataRel.Object.Setting;

public class Aesthetics {
    @Override
    public String toString() {
        return "Aesthetics{" +
                "X=" + X +
                ", Y=" + Y +
                ", Color=" + Color +
                ", Fill=" + Fill +
                ", Shape=" + Shape +
                ", Size=" + Size +
                '}';
    }

    public String getX() {
        return X;
    }

    public Aesthetics setX(String x) {
        X = x;
        return this;
    }

    private String X=null;
    private String Y=null;
    private String Color;
    private String Fill;
    private String Shape;
    private String Size;
    private String Label;

    /**
     * These fields are explicitly null, matching X and Y, and GeomText checks Label for null to
     * decide whether rows get text.
     */
    public Aesthetics() {
        Label=null;
        Color=null;
        Fill=null;
        Shape=null;
        Size=null;
    }

    public String getY() {
        return Y;
    }

    public Aesthetics setY(String y) {
        Y = y;
        return this;
    }

    public String getColor() {
        return Color;
    }

    public Aesthetics setColor(String color) {
        Color = color;
        return this;
    }

    public String getFill() {
        return Fill;
    }

    public Aesthetics setFill(String fill) {
        Fill = fill;
        return this;
    }

    public String getShape() {
        return Shape;
    }

    public Aesthetics setShape(String shape) {
        Shape = shape;
        return this;
    }

    public String getSize() {
        return Size;
    }

    public Aesthetics setSize(String size) {
        Size = size;
        return this;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }




}
