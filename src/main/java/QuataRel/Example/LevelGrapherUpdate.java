/*
 * Reads a level-count table, sorts its rows by Class and then Counts, and plots Counts per
 * Description as bars filled by Class on a log10 y axis. The paths come from the constructor or
 * the setters. Width and height are stored as strings and read only inside makeLevelGraph, so any
 * setter call must come before it. The chart is prepared first and is then passed the output SVG
 * path.
 */
package QuataRel.Example;

import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;
import QuataRel.dataframe.Dfmanipulator;

import java.io.IOException;

import weltera.JJplot2GUI;

public class LevelGrapherUpdate {

    public String getGraphWidth() {
        return graphWidth;
    }

    public void setGraphWidth(String graphWidth) {
        this.graphWidth = graphWidth;
    }

    public String getGraphHeight() {
        return graphHeight;
    }

    public void setGraphHeight(String graphHeight) {
        this.graphHeight = graphHeight;
    }

    public String getInLevelCountsFilePath() {
        return inLevelCountsFilePath;
    }

    public void setInLevelCountsFilePath(String inLevelCountsFilePath) {
        this.inLevelCountsFilePath = inLevelCountsFilePath;
    }

    public String getOutSVGFilePath() {
        return outSVGFilePath;
    }

    public void setOutSVGFilePath(String outSVGFilePath) {
        this.outSVGFilePath = outSVGFilePath;
    }
    
    public LevelGrapherUpdate(String inLevelCountsFilePath,String outSVGFilePath)
    {
        this.inLevelCountsFilePath = inLevelCountsFilePath;
        this.outSVGFilePath = outSVGFilePath;
    }
    
    /**
     * Defaults used when the setters are not called; they must hold integer text because
     * makeLevelGraph parses them.
     */
    private String graphWidth = "1400";
    private String graphHeight = "400";    
    private String inLevelCountsFilePath;
    private String outSVGFilePath;
    
    public void makeLevelGraph() throws IOException, Exception
    {
        // Integer.parseInt throws NumberFormatException for non-integer text, so a bad size fails
        // before the file is read.
        int width = Integer.parseInt(graphWidth);
        int height = Integer.parseInt(graphHeight);

        DataFrame df = new DfMaker().setIsColNames(true).setInFileTable(inLevelCountsFilePath).loadFromFile();
        Dfmanipulator.sortRows(df, "Class,Counts", "true,true");

        JJplot2GUI jp2 = new JJplot2GUI();

        // Fill follows the Class column while the color is a fixed comma-separated triple; the
        // log10 transform is set on the attributes of the geom object this call returns.
        jp2.geomObject(df, 
                new Aesthetics().setX("Description").setY("Counts").setColor("255,255,255").setFill("Class"),
                       GeomConstants.GeomType.Bar,GeomConstants.StatType.Identity
               ).getAttr().setyTransformType(GeomConstants.AxisTranfrom.log10);

        jp2.setFixYaxisXstart(0).setFixXaxisYstart(0);

        jp2.setHeight(height);
        jp2.setWidth(width);

        jp2.setPlotTitle("Geno Ontology Classification At Level 2");
        jp2.initialize();
        jp2.addSaveGraphButton();
        jp2.JustShowIt_JustPrepare();
        jp2.JustShowIt_ShowAfterPrepare(this.outSVGFilePath);        
    }

    public static void main(String[] args) throws Exception
    {
        String countsFile = "C:\\Users\\demo\\Desktop\\JJplotTestData\\LiZiGoBackGround(1).xls.Level2.count.xls";

        // The SVG path is the input path with ".svg" appended.
        LevelGrapherUpdate lgu = new LevelGrapherUpdate(countsFile, countsFile + ".svg");
        lgu.makeLevelGraph();

    }
}
