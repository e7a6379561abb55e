/*
 * Loads a tab table with a header row into a DataFrame, sorts its rows and hands it to WelteRa as
 * a bar chart with a log10 y axis, then writes the chart to the SVG path given to the constructor.
 * The width and height are kept as strings and parsed only when makeLevelGraph runs, so the
 * setters must be called before it.
 */
package brasalor.bioDoer.GeneOntology.Grapher;

import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;
import QuataRel.dataframe.Dfmanipulator;

import java.io.File;
import java.io.IOException;

import weltera.WelteRa;

/**
 * Draws one level-count table of LevelCounter as bars, one per Description, filled by Class, and
 * writes the chart to an SVG file without opening a window.
 */
public class LevelGrapher {

	public LevelGrapher(String inLevelCountsFilePath, String outSVGFilePath) {
		this.inLevelCountsFilePath = inLevelCountsFilePath;
		this.outSVGFilePath = outSVGFilePath;
	}

	public void setGraphWidth(String graphWidth) {
		this.graphWidth = graphWidth;
	}

	public void setGraphHeight(String graphHeight) {
		this.graphHeight = graphHeight;
	}

	private String graphWidth = "1400";
	private String graphHeight = "400";
	private String inLevelCountsFilePath;
	private String outSVGFilePath;

	public void makeLevelGraph() throws IOException, Exception {
		// A width or height string that is not an integer throws NumberFormatException here,
		// before the table is read.
		int width = Integer.parseInt(graphWidth);
		int height = Integer.parseInt(graphHeight);

		DataFrame df = new DfMaker().setIsColNames(true).setInFileTable(inLevelCountsFilePath)
				.loadFromFile();
		// Rows are ordered by Class first and then by Counts, so the bars of one class stand
		// together.
		Dfmanipulator.sortRows(df, "Class,Counts", "true,true");

		WelteRa jp2 = new WelteRa();
		jp2.geomObject(
				df,
				new Aesthetics().setX("Description").setY("Counts")
						.setColor("255,255,255").setFill("Class"),
				GeomConstants.GeomType.Bar, GeomConstants.StatType.Identity).getAttr()
				.setyTransformType(GeomConstants.AxisTranfrom.log10);
		jp2.setFixYaxisXstart(0.0).setFixXaxisYstart(0.0);
		jp2.setHeight(height);
		jp2.setWidth(width);
		jp2.initialize();
		jp2.show(new File(this.outSVGFilePath));
	}

}
