/*
 * Builds and shows a heat map from an expression table with row and column names. The table is
 * z-scaled, its row names are copied into a "Sample" column, and it is melted to long form keeping
 * "Sample", giving one row per cell with its variable and value. Those rows are drawn as tiles (x
 * = variable, y = Sample, fill = value), and the fill colours are then replaced by a red, white
 * and green scale over the values. main runs this on a fixed input file.
 */
package QuataRel.Example;

import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Tools.GeomColor;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;
import QuataRel.dataframe.Dfmanipulator;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import weltera.JJplot2GUI;

/**
 * The demo of heatmap.
 */
public class BasicHeatMap {
    public static void main(String[] args) throws Exception{        
        BasicHeatMap hm = new BasicHeatMap();
        hm.setInExpressionFile("G:\\张三-荔枝转录组项目\\张老师后期服务\\20151202\\"
                + "13gene_1specified.fpkm.xls");
        hm.setImageHeight(800);
        hm.setImageWidth(600);
        hm.makeHeatMap();
    }

    public File getInExpressionFile() {
        return inExpressionFile;
    }

    public void setInExpressionFile(File inExpressionFile) {
        this.inExpressionFile = inExpressionFile;
    }
    public void setInExpressionFile(String inExpressionFile) {
        this.inExpressionFile = new File(inExpressionFile);
    }
    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
    private File inExpressionFile;
    private int imageWidth = 600;
    private int imageHeight = 800;
    
    public BasicHeatMap() {

    }

    public void makeHeatMap() throws IOException,Exception {
        DataFrame df = new DfMaker().setIsRowNames(true).setIsColNames(true).
            setInFileTable(this.inExpressionFile).loadFromFile();

        df = Dfmanipulator.getZscaledDataFrame(df);
        ArrayList<String> rowNames = df.getRowNames();
        // Row names are not a regular column, so they are added as one to survive the melt.
        df.addCol(rowNames, "Sample");
        ArrayList<String> keepId = new ArrayList<String>();
        keepId.add("Sample");
        // After melting, each row holds one cell as Sample, variable and value, which the
        // aesthetics below refer to by name.
        df = Dfmanipulator.meltDataFrameFromStringArr(df, keepId);        
        JJplot2GUI jp = new JJplot2GUI();
        jp.setHeight(this.imageHeight);
        jp.setWidth(this.imageWidth);
        jp.geomObject(
            df,
            new Aesthetics().setX("variable").setY("Sample").setFill("value").setColor("0.0.0"),
            GeomConstants.GeomType.Tile,
            GeomConstants.StatType.Identity
            );
        jp.initialize();
        // Built from the melted value column, so the colour scale covers the z-scaled values.
        GeomColor gc = new GeomColor(df.getColAt("value"), Color.RED, Color.WHITE, Color.GREEN);
        // Set after initialize and before refresh, which both come before the window is prepared
        // and shown.
        jp.getGeomAttr().setFillGeomColor(gc);
        jp.refresh();
        jp.addSaveGraphButton();
        jp.JustShowIt_JustPrepare();
        jp.JustShowIt_ShowAfterPrepare("HeatMap");

    }
}
