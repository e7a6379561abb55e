/*
 * Shows a 200 by 400 point plot from a points table; the size is set before the geom is added.
 */
package QuataRel.Example;

import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;

import java.io.IOException;

import weltera.JJplot2GUI;

public class TestMe_1
{
    public static void main(String[] args) throws IOException, Exception
    {

        DataFrame df = new DfMaker().setIsColNames(true).setInFileTable("C:\\Users\\demo\\Desktop\\JJplotTestData\\points.txt").loadFromFile();

        JJplot2GUI jp2 = new JJplot2GUI();

        jp2.setHeight(400);
        jp2.setWidth(200);

        // Xvalue feeds x, y and color at once while fill comes from Yvalue, so every point falls
        // on the line x = y.
        jp2.geomObject(df, new Aesthetics().setX("Xvalue").setY(
                               "Xvalue").setColor("Xvalue").setFill("Yvalue"), GeomConstants.GeomType.Point, GeomConstants.StatType.Identity);

        jp2.initialize();
        jp2.JustShowIt("Hello World");

    }
}
