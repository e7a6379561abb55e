/*
 * Enums that tag plot elements, geometry and stat kinds, axis type and transform, text placement,
 * overlap handling and legend style. Each is a plain set of names with no fields or methods.
 */
package QuataRel.Tools;

public class GeomConstants {
    //[1]for element
    public enum ElementType {
        Bar, Circle, Ellipse, Polygon, Rect, Segment, Text, CuteShape,Brezier
    }

    //[2]for geom
    //const geom type
    public enum GeomType {
        Circle, Point, Text, Bar, Link, Tile
    }

    //stat type
    public enum StatType {
        Bin, Identity
    }

    //[3]axis for plot
    //type
    public enum AxisType {
        /**
         * GeomScalar.getTicks gives a Discrete axis the ticks 1..n and a Continous axis evenly
         * stepped ticks across its range; Continous is GeomScalar's default for both axes.
         */
        Continous, Discrete
    }

    //tranform
    public enum AxisTranfrom {
        asIs, log10
    }

    //[4]text placement
    public enum TextRotate {
        MoveRightAndDownByTextBounds,
        MoveMinorRightAndHalfDownByTextWidth,
        MoveRightByTextWidth,
        MoveLeftByTextWidth,
        MoveLeftAndDownByTextBounds,
        MoveHalfLeftAndDownByTextBounds,
        MoveHalfLeftAndHalfDownByTextBounds,
        MoveHalfLeftAndUpByTextBounds,
        MoveHalfLeftAndHalfUpByTextBounds,
        MoveHalfLeftAndLittleBigDownByTextBounds,
        MoveLittleBigLeftAndHalfDownByTextBounds,
        MoveHaldDown,
        xAxisRotate,
        normal,
        rotate90
    }

    public enum OverlapType {
        overlap, dodging
    }

    public enum LegendType {
        discrete, continous
    }
}
