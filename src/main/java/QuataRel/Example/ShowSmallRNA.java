/*
 * Loads a table with a header row and no row-name column and shows it as a 1200 by 800 scatter
 * plot of Depth against Start, with points filled by the Feature column. The size is set before
 * initialize(), and the window title is passed to JustShowIt.
 */
package QuataRel.Example;

import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;

import java.io.IOException;

import weltera.JJplot2GUI;

public class ShowSmallRNA
{
    public static void main(String[] args) throws IOException,Exception
    {
        String inFile = "C:\\Users\\demo\\Desktop\\fuckingSmallRNA.data2";

        DfMaker ld = new DfMaker();
        DataFrame df = ld.setInFileTable(inFile).setIsRowNames(false).setIsColNames(true).loadFromFile();

        JJplot2GUI jp2Gui = new JJplot2GUI();

        jp2Gui.geomObject(df, new Aesthetics().setX("Start").setY("Depth").setFill("Feature"), GeomConstants.GeomType.Point, GeomConstants.StatType.Identity);

        jp2Gui.setWidth(1200);
        jp2Gui.setHeight(800);

        jp2Gui.initialize();

        jp2Gui.JustShowIt("Fucking...");
    }
}
