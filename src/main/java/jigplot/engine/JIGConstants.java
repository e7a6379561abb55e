package jigplot.engine;

/**
 * The kinds of things the JIG engine draws and the ways it lays them out.
 */
public class JIGConstants {

    /**
     * The shape an element draws from its points; Rectangle comes first, as element type
     * choosers preselect the first value.
     */
    public enum ElementType {
        /**
         * ArcInLink and Line are never filled, and picking widens them into bands.
         */
        Rectangle, RoundRectangle, Circle, Eclipse, Line, Ploygon, Text, Brezier, ArcInLink
    }

    /**
     * The point of an element's pixel bounds that it turns around.
     */
    public enum Anchor {
        /**
         * A null anchor acts as Center for shapes, but text turns around its baseline start.
         */
        Center, DownLeft, MidDown, UpRight
    }

    /**
     * The panel edge that collapses to the centre in polar mode.
     */
    public enum Direction {
        Up, Down, Left, Right
    }

    public enum GradientType {
        /**
         * Yes fills with fillColor at the top, light grey at the middle and fillColor again at the
         * bottom.
         */
        No, Yes
    }

    public enum ComponentType {
        Element, Panel
    }
}
