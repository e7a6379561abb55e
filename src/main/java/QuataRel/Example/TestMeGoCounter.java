/*
 * Loads a level-count table, sorts it by Class and then Counts, and shows a 1200 by 400 bar chart
 * of Counts per Description on a log10 y axis. The bars are filled by Class and drawn with a fixed
 * color string.
 */
package QuataRel.Example;

import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;
import QuataRel.dataframe.Dfmanipulator;

import java.io.IOException;

import weltera.JJplot2GUI;

public class TestMeGoCounter
{
    public static void main(String[] args) throws IOException,Exception
    {
        String inputFile0 = "C:\\Users\\demo\\Desktop\\示例相关资料\\示例菜心项目重新分析\\注释结果\\GO注释\\gene2Go.table.Level2.count.xls";

        DataFrame df = new DfMaker().setIsColNames(true).setInFileTable(inputFile0)
                                 .loadFromFile();

        // The return value of sortRows is not kept, so the sorted order has to be held in df
        // itself for the plot below to use it.
        Dfmanipulator.sortRows(df, "Class,Counts", "true,true");

        JJplot2GUI jp2 = new JJplot2GUI();

        jp2.geomObject(df,
                new Aesthetics().setX("Description").setY("Counts").setColor("255,255,255").
                setFill("Class"),
                GeomConstants.GeomType.Bar, GeomConstants.StatType.Identity
               ).getAttr().setyTransformType(GeomConstants.AxisTranfrom.log10);

        jp2.setFixYaxisXstart(0).setFixXaxisYstart(0);

        jp2.setHeight(400);
        jp2.setWidth(1200);

        jp2.initialize();
        // An empty title is passed to JustShowIt.
        jp2.JustShowIt("");
    }
}
