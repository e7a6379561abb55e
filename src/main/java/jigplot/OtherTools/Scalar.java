package jigplot.OtherTools;

/**
 * The data to pixel map of the JIG panels: the same linear map as the dataframe Scalar.
 */
public class Scalar extends QuataRel.dataframe.OtherTools.Scalar {

    public Scalar(double inMin, double inMax, double outMin, double outMax) {
        // Only forwards to the dataframe Scalar, so both packages share one map.
        super(inMin, inMax, outMin, outMax);
    }
}
