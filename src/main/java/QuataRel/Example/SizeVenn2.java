/*
 * Draws a two-set Venn diagram whose circle areas and overlap match given values. Each area gives
 * a radius through S = πR². The center distance is found by bisection against
 * calculateIntesectArea. The chord position then places the overlap label, and everything is
 * rescaled by a Scalar built from the larger radius.
 */
package QuataRel.Example;

import QuataRel.Element.ElementCircle;
import QuataRel.Element.ElementText;
import QuataRel.dataframe.OtherTools.Scalar;

import java.awt.Color;

import weltera.JJplot2GUI;

public class SizeVenn2
{
    public static void main(String[] args) throws Exception
    {
        double bigS = 2400;    //必须是大圆面积写在前面
        double smallS = 1200;
        double intersectS = 600;

        // With the values above, R1 = sqrt(2400/π) ≈ 27.64 and R2 = sqrt(1200/π) ≈ 19.54.
        double R1 = Math.sqrt(bigS / Math.PI);
        double R2 = Math.sqrt(smallS / Math.PI);
        double S = intersectS;
        double precision = 0.01;    // 定义计算求解的精度

        double predictCenterDistance = guessCircleCenterDistance(R1, R2, S, precision);
        System.err.println("PredictCenterDistance: " + predictCenterDistance);

        // Both centers share y = R1/2, and the small circle sits predictCenterDistance to the
        // right; twice each radius is passed as the circle size.
        double bigX = R1;
        double bigY = R1 / 2;
        double bigR = R1 * 2;

        double smallX = R1 + predictCenterDistance;
        double smallY = R1 / 2;
        double smallR = R2 * 2;

        double interectTextX = Double.NaN;

        if (predictCenterDistance >= R1)
        {
            // Twice the triangle area divided by its base d gives the half-chord h, and sqrt(R1² −
            // h²) is the distance from the big center to the chord.
            interectTextX = Math.sqrt(R1 * R1 - Math.pow(2 * (calulateTriangleArea(R1, R2, predictCenterDistance) / predictCenterDistance), 2));
        }
        else
        {
            interectTextX = Math.sqrt(R1 * R1 - Math.pow(2 * (calulateTriangleArea(R1, R2, predictCenterDistance) / predictCenterDistance), 2));
        }

        // The label sits 80% of that distance past the big center.
        interectTextX = R1 + interectTextX * 0.8;

        JJplot2GUI jp = JJplot2GUI.prepareBackgroundCoordinate(10, 10, 400, 400);

        double tmpR = Double.NaN;

        if (R1 > R2)
        {
            tmpR = R1;
        }
        else
        {
            tmpR = R2;
        }

        Scalar sc = new Scalar(0, tmpR, 0, 10);

        bigX = sc.getScale(bigX);
        bigY = sc.getScale(bigY);
        smallX = sc.getScale(smallX);
        smallY = sc.getScale(smallY);
        bigR = sc.getZeroScale(bigR);
        smallR = sc.getZeroScale(smallR);
        interectTextX = sc.getScale(interectTextX);

        jp.AddElement(ElementCircle.getOneCircle(bigX, bigY, bigR, jp.getScalar()).setFill(Color.pink).setFillAlpha(0.2f));

        jp.AddElement(ElementCircle.getOneCircle(smallX, smallY, smallR, jp.getScalar()).setFill(Color.yellow).setFillAlpha(0.2f));

        jp.AddElement(ElementText.getOneText(interectTextX, smallY, Double.toString(intersectS), jp.getScalar()).setFill(Color.black));

        jp.JustShowIt("");
    }

    /**
     * Bisects the center distance L between R1−R2, where the smaller circle lies wholly inside the
     * larger, and R1+R2, where the circles just touch. An overlap larger than S raises minL, and a
     * smaller one lowers maxL. Radii are swapped first so that R1 is the larger. It stops on an
     * exact match or once the bracket is narrower than precision, returning the last midpoint;
     * with the radii in main the first try is (8.10+47.18)/2 ≈ 27.64.
     */
    public static double guessCircleCenterDistance(double R1, double R2, double S, double precision)
    {
        double L = Double.NaN;
        double maxL = 0;
        double minL = 0;

        if (R2 > R1)
        {
            double tmpR = R1;

            R1 = R2;
            R2 = tmpR;
        }

        maxL = R1 + R2;
        minL = R1 - R2;

        double tmpS = Double.NaN;

        while (tmpS != S)
        {
            if (maxL - minL >= precision)
            {
                L = (maxL + minL) / 2;

                System.out.println("tmp Distance: " + L);

                tmpS = calculateIntesectArea(R1, R2, L);

                if (tmpS == S)
                {
                    break;
                }

                if (tmpS > S)
                {
                    minL = L;
                }
                else
                {
                    maxL = L;
                }
            }
            else
            {
                break;
            }
        }

        return (L);
    }

    /**
     * Heron's formula gives the area of the triangle formed by both centers and one intersection
     * point, and the kite is twice that area. Dividing the kite by L gives the half-chord h, and
     * R²·asin(h/R) is each circle's sector reaching the chord.
     */
    private static double calculateIntesectArea(double R1, double R2, double L)  //大集合写前面
    {
        double p = (R1 + R2 + L) / 2.0;
        double ployRectArea = 2 * Math.sqrt(p * (p - R1) * (p - R2) * (p - L)); // 计算两圆心与两交点构成的四边形面积

        double h = ployRectArea / L; //计算大三角高

        double partRArea1 = 2 * (((R1 * R1) * (Math.asin(h / R1))) / 2); //计算扇形part面积1
        double partRArea2 = 2 * (((R2 * R2) * (Math.asin(h / R2))) / 2); //计算扇形part面积2

        double IntersectArea = Double.NaN;

        // Below L = sqrt(R1*R1 - R2*R2) a different formula is used, starting from the whole small circle.
        if (L * L >= R1 * R1 - R2 * R2)
        {
            IntersectArea = partRArea1 + partRArea2 - ployRectArea;
        }
        else if (L * L < R1 * R1 - R2 * R2)
        {
            // asin never exceeds π/2, so when L² < R1² − R2² the angle at the small center is
            // obtuse and the small circle's share is its full area minus the acute sector.
            IntersectArea = Math.PI * R2 * R2 - partRArea2 + (partRArea1 - ployRectArea);
        }

        System.out.println("IntersectArea: " + IntersectArea);

        return (IntersectArea);
    }

    private static double calulateTriangleArea(double a, double b, double c)
    {
        double Area = Double.NaN;
        double p = (a + b + c) / 2;

        Area = Math.sqrt(p * (p - a) * (p - b) * (p - c));

        return (Area);
    }
}
