/*
 * Public fields for x and y minimum, maximum and center values; no logic.
 */
package QuataRel.Setting;

public class JJObjectBounds {
    public double MinX;
    public double MaxX;
    public double MinY;
    public double MaxY;
    public double CenterX;
    public double CenterY;
}
