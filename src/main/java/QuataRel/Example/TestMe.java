/*
 * Loads a level-count table, sorts it by Class and then Counts, and shows Counts per Description
 * as bars on a log10 y axis in a window 1200 wide.
 */
package QuataRel.Example;

import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;
import QuataRel.dataframe.Dfmanipulator;

import java.io.IOException;

import weltera.JJplot2GUI;

public class TestMe
{
    public static void main(String[] args) throws IOException,Exception
    {
        String inputFile0 = "C:\\Users\\demo\\Desktop\\示例菜心项目重新分析\\注释结果\\GO注释\\gene2Go.table.Level2.count.xls";

        DataFrame df = new DfMaker().setIsColNames(true).setInFileTable(inputFile0)
                                 .loadFromFile();
        // Column names are printed before and after sortRows so the two can be compared.
        System.out.println(df.colNames);
        Dfmanipulator.sortRows(df, "Class,Counts", "true,true");
        System.out.println(df.colNames);

        JJplot2GUI jp2 = new JJplot2GUI();

        // Both color and fill follow Class here, unlike the fixed color string in
        // LevelGrapherUpdate and TestMeGoCounter.
        jp2.geomObject(df,
                new Aesthetics().setX("Description").setY("Counts").setColor("Class").
                setFill("Class"),
                GeomConstants.GeomType.Bar, GeomConstants.StatType.Identity
               ).getAttr().setyTransformType(GeomConstants.AxisTranfrom.log10);

        jp2.setFixYaxisXstart(0).setFixXaxisYstart(0);
        jp2.setWidth(1200);

        jp2.initialize();
        jp2.JustShowIt("TestMe");
    }
}
