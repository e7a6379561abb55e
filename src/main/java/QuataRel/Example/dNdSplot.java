/*
 * Loads a table without header or row names, addresses its columns as V1 and V7, and draws V7
 * against V1 as black links. It then adds a red horizontal segment at y = 1 from x = 0 to the
 * largest V1 value before showing the plot.
 */
package QuataRel.Example;

import QuataRel.Element.ElementSegment;
import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;

import java.awt.Color;
import java.io.IOException;

import weltera.JJplot2GUI;

import sybeLia.MathTools;

public class dNdSplot {
	public static void main(String[] args) throws IOException, Exception {
		String file = "C:\\Users\\demo\\Desktop\\Plots\\P1.txt";
		DataFrame df = (new DfMaker()).setIsColNames(false).setIsRowNames(false).setInFileTable(file).loadFromFile();

		JJplot2GUI jpGui = new JJplot2GUI();
		jpGui.setWidth(720);
		jpGui.setHeight(500);
		jpGui.geomObject(df, (new Aesthetics()).setX("V1").setY("V7").setColor("black"), GeomConstants.GeomType.Link, GeomConstants.StatType.Identity);
		jpGui.initialize();
		// The segment's right end is the maximum of V1, taken after the column's strings are
		// converted to numbers.
		ElementSegment es = ElementSegment.getOneSegment(0, 1, MathTools.getMax(MathTools.formatStringArrayList(df.getColAt("V1"))).doubleValue(), 1, jpGui.getScalar());
		es.setColor(Color.RED);
		jpGui.AddElement(es);
		jpGui.JustShowIt("dN-dS plot");
	}
}
