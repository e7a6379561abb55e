/*
 * Plots a comparison table as bars of Counts per Description on a log10 y axis, colored and filled
 * by Species. Bars that share a Description are set side by side through dodging.
 */
package QuataRel.Example;

import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;
import QuataRel.dataframe.Dfmanipulator;

import java.io.IOException;

import weltera.JJplot2GUI;

public class TestMeGoCompare
{
    public static void main(String[] args) throws IOException,Exception
    {
        String inputFile0 = "C:\\Users\\demo\\Desktop\\JJplotTestData\\goComparaTable.xls";

        DataFrame df = new DfMaker().setIsColNames(true).setInFileTable(inputFile0).loadFromFile();
        System.out.println(df.colNames);
        // Rows are ordered by Class, then Species, then Counts; the flag list pairs with the key
        // list by position, so only Species gets false.
        Dfmanipulator.sortRows(df, "Class,Species,Counts", "true,false,true");
        System.out.println(df.colNames);

        JJplot2GUI jp2 = new JJplot2GUI();

        jp2.geomObject(df,
                new Aesthetics().setX("Description").setY("Counts").setColor("Species").
                setFill("Species"),
                GeomConstants.GeomType.Bar, GeomConstants.StatType.Identity
               ).getAttr().setyTransformType(GeomConstants.AxisTranfrom.log10).setOverlapSolveType(GeomConstants.OverlapType.dodging);

        jp2.setHeight(400);
        jp2.setWidth(1200);

        jp2.initialize();
        jp2.JustShowIt("TestMe");
    }
}
