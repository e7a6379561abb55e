package brasalor.bioDoer.JIGplotToolkit.Circos;

import java.awt.Color;

/**
 * A band of one chromosome: a gene or region from startPos to endPos. JIGCircos labels a feature
 * only when setColor is given.
 */
public class chrFeature {

    public String chrName;
    /**
     * startPos and endPos are base positions on chrName. The plots use their midpoint.
     */
    public int startPos;
    public int endPos;
    public String featureName;
    public Color setColor;

    @Override
    public String toString() {
        // Used in the messages for features that are left out.
        return chrName + ":" + startPos + "-" + endPos + " " + featureName;
    }
}
