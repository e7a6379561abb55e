/*
 * Checks the axis ticks that GeomScalar computes on initialize() for a 400 by 400 image.
 * Continuous axes get round steps spanning the data, and discrete axes get category positions with
 * at least two ticks. Equal bounds and NaN bounds are covered too.
 */
package QuataRel.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import QuataRel.Tools.GeomConstants;

import java.util.Arrays;

import org.junit.Test;

public class GeomScalarTest {

    private static GeomScalar scalar(double minX, double maxX, double minY, double maxY) {
        GeomScalar gs = new GeomScalar().setImageWidth(400).setImageHeight(400)
                .setMinX(minX).setMaxX(maxX).setMinY(minY).setMaxY(maxY);
        return gs;
    }

    @Test
    public void continuousTicksTakeRoundStepsThatCoverTheData() {
        // 0.3 to 9.7 widens to 0 to 10 in unit steps; 0 to 35 already sits on steps of 5.
        GeomScalar gs = scalar(0.3, 9.7, 0, 35);
        gs.initialize();
        assertEquals(Arrays.asList(0.0, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0, 10.0), gs.getxTickArr());
        assertEquals(Arrays.asList(0.0, 5.0, 10.0, 15.0, 20.0, 25.0, 30.0, 35.0), gs.getyTickArr());
        // -120 to 480 widens to ticks from -200 to 500; for the y range only the tick count and a
        // first tick at or below 0.02 are checked.
        gs = scalar(-120, 480, 0.02, 0.07);
        gs.initialize();
        assertEquals(-200.0, gs.getxTickArr().get(0), 1e-9);
        assertEquals(500.0, gs.getxTickArr().get(gs.getxTickArr().size() - 1), 1e-9);
        assertTrue(gs.getyTickArr().size() <= 11 && gs.getyTickArr().get(0) <= 0.02);
    }

    @Test
    public void discreteTicksAreTheCategoryPositionsAndNeverFewerThanTwo() {
        // Discrete x from 0 to 4 yields positions 1 to 4, leaving out 0, while discrete y from 0
        // to 1 yields two ticks.
        GeomScalar gs = scalar(0, 4, 0, 1);
        gs.setAxisXtype(GeomConstants.AxisType.Discrete);
        gs.setAxisYtype(GeomConstants.AxisType.Discrete);
        gs.initialize();
        assertEquals(Arrays.asList(1.0, 2.0, 3.0, 4.0), gs.getxTickArr());
        assertEquals(2, gs.getyTickArr().size());
        // A continuous x range of zero width still gets two ticks, and NaN y bounds give no ticks.
        gs = scalar(5, 5, Double.NaN, Double.NaN);
        gs.initialize();
        assertEquals(2, gs.getxTickArr().size());
        assertTrue(gs.getyTickArr().isEmpty());
    }
}
