/*
 * Loads one level-count table, sorts it by Class and Counts, and shows Counts per Description as
 * bars on a log10 axis in a JJplot2GUI window with a save button. Width and height are kept as
 * strings and parsed only when makeLevelGraph runs.
 */
package brasalor.bioDoer.GeneOntology.Grapher;

import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;
import QuataRel.dataframe.Dfmanipulator;

import java.awt.geom.Point2D;
import java.io.IOException;

import jigplot.engine.JIGSubPanel;

import weltera.JJplot2GUI;

public class JIGLevelGrapher {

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

	/**
	 * Because these are kept as text, a non-numeric value fails only at draw time, with
	 * NumberFormatException.
	 */
	private String graphWidth = "1400";
	private String graphHeight = "400";
	private String inLevelCountsFilePath;

	public void makeLevelGraph() throws IOException, Exception {

		int width = Integer.parseInt(graphWidth);
		int height = Integer.parseInt(graphHeight);
		/*
		 * Initialize a table
		 */
		DataFrame df = new DfMaker().setIsColNames(true).setInFileTable(inLevelCountsFilePath)
				.loadFromFile();
		// Sorting on Class and then Counts, both flagged true, groups the bars by class before
		// plotting.
		Dfmanipulator.sortRows(df,"Class,Counts", "true,true");
		
		JIGSubPanel levelSubPanel = new JIGSubPanel();
		// The panel spans the graph with a 50-pixel inset on every side; at the default 1400 by
		// 400 it runs from (50,50) to (1350,350).
		levelSubPanel.setPoints(new Point2D[] { new Point2D.Double(50, 50),
				new Point2D.Double(width - 50, height - 50) });

		JJplot2GUI jp2 = new JJplot2GUI();
		// Fill follows the Class column while colour is given the fixed string 255,255,255; Counts
		// is drawn on a log10 y axis.
		jp2.geomObject(
				df,
				new Aesthetics().setX("Description").setY("Counts")
						.setColor("255,255,255").setFill("Class"),
				GeomConstants.GeomType.Bar, GeomConstants.StatType.Identity).getAttr()
				.setyTransformType(GeomConstants.AxisTranfrom.log10);
		jp2.setFixYaxisXstart(0).setFixXaxisYstart(0);
		jp2.setHeight(height);
		jp2.setWidth(width);
		jp2.addSaveGraphButton();
		jp2.setPlotTitle("Geno Ontology Classification At Level 2");
		jp2.initialize();

	}

	public static void main(String[] args) throws Exception {
	}

}
