package jigplot.OtherTools;

import java.util.ArrayList;

/**
 * Tick steps of 1, 2 or 5 times a power of ten.
 */
public class AxisUtils {

    /**
     * The first step that splits range into 4 to 11 ticks, at least 1. Range 37 gives 5.
     */
    public static int predictBestInteveral(int range) {
        // The step can be fractional for small ranges and round to 0. Range 1 gives step 0.1,
        // rounded to 0 and raised to 1.
        return Math.max(1, (int) Math.round(predictBestStep(range, 4, 11)));
    }

    public static ArrayList<Double> predictBestInteveralArr(double min, double max) {
        return predictBestInteveralArr(min, max, 4, 11);
    }

    /**
     * Ticks min, min + step, ... up to the first value not below max; the step gives between
     * minTicks and maxTicks intervals where a 1-2-5 step can, else at most maxTicks.
     */
    public static ArrayList<Double> predictBestInteveralArr(double min, double max, int minTicks, int maxTicks) {
        double step = predictBestStep(max - min, minTicks, maxTicks);
        ArrayList<Double> tickArr = new ArrayList<Double>();
        int i = 0;
        double curTick = min;
        tickArr.add(curTick);
        // The last tick is the first one at or above max, so it may pass max: 0 to 37 with step 5
        // ends at 40. When min >= max only min is returned.
        while (curTick < max) {
            i++;
            // Each tick is computed from min rather than summed, so rounding errors do not build
            // up.
            curTick = min + i * step;
            tickArr.add(curTick);
        }
        return tickArr;
    }

    private static double predictBestStep(double range, int minTicks, int maxTicks) {
        // An empty or reversed range gets step 1.
        if (range <= 0) {
            return 1;
        }
        double firstFit = Double.NaN;
        // Candidates start two decades below the range's order and span five decades. Range 37
        // gives base 0.1 and tries 0.1, 0.2, 0.5, 1, 2, 5, 10 and so on; 5 is the first to give
        // 7.4 intervals.
        double base = Math.pow(10, Math.floor(Math.log10(range)) - 2);
        for (int k = 0; k < 5; k++) {
            for (int m : new int[]{1, 2, 5}) {
                double step = m * base * Math.pow(10, k);
                double count = range / step;
                if (count <= maxTicks) {
                    if (count >= minTicks) {
                        return step;
                    }
                    // Keeps the smallest step with at most maxTicks intervals, used when no step
                    // also reaches minTicks.
                    if (Double.isNaN(firstFit)) {
                        firstFit = step;
                    }
                }
            }
        }
        return firstFit;
    }
}
