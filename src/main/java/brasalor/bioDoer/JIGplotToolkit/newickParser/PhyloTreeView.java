/*
 * showTree first reads every row of the table into a name-to-{X,Y} map, so branches can be drawn
 * without depending on row order, and tracks the X and Y extents for the panel scales. It then
 * draws one horizontal line per child from its parent's X and gathers each parent's child Y range
 * for one vertical line per parent. Last it adds leaf names and, when enabled, inner-node labels.
 */
package brasalor.bioDoer.JIGplotToolkit.newickParser;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

/**
 * Draws the plot table of PhyloTreeMan as a rectangular tree on a JIG sub panel: lines for the
 * branches, leaf names as texts to the right of the leaves. Y spans the rows from one before the
 * first leaf to one after the last, top to bottom, so leaf row 1 of n sits where row 1 of the
 * motif and gene panels (scaled 0..n+1) does.
 */
public class PhyloTreeView {

    /**
     * When true, inner nodes with a non-empty label show it as grey text.
     */
    private boolean showBranchLabel;
    /**
     * Optional display names for leaves; a leaf not in the map shows its table name.
     */
    private HashMap<String, String> geneNameMapping;

    public void setShowBranchLabel(boolean showBranchLabel) {
        this.showBranchLabel = showBranchLabel;
    }

    public void setGeneNameMapping(HashMap<String, String> geneNameMapping) {
        this.geneNameMapping = geneNameMapping;
    }

    public JIGSubPanel showTree(File plotTab, JIGBasePanel jigPanel) throws IOException {
        // name -> {X, Y}, parent names, types and labels as in the table
        HashMap<String, double[]> name2XY = new HashMap<String, double[]>();
        ArrayList<String[]> rows = new ArrayList<String[]>();
        double maxX = 0;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        BufferedReader br = new BufferedReader(new FileReader(plotTab));
        String inLine;
        while ((inLine = br.readLine()) != null) {
            String[] info = inLine.split("\t", -1);
            double[] xy = {Double.parseDouble(info[4]), Double.parseDouble(info[5])};
            name2XY.put(info[0], xy);
            rows.add(info);
            maxX = Math.max(maxX, xy[0]);
            minY = Math.min(minY, xy[1]);
            maxY = Math.max(maxY, xy[1]);
        }
        br.close();

        JIGSubPanel treePanel = new JIGSubPanel();
        // The panel runs from 20 in at the top left to 60% of the base panel's width and 20 above
        // its bottom.
        treePanel.setPoints(new Point2D[]{
            new Point2D.Double(20, 20), new Point2D.Double(jigPanel.getWidth() * 0.6, jigPanel.getHeight() - 20)
        });
        // X 0..maxX fills that width; if every X is 0 the range becomes 0..1 so the scale keeps a
        // span.
        treePanel.setPanelScalarX(new Scalar(0, maxX == 0 ? 1 : maxX, 20, jigPanel.getWidth() * 0.6));
        // One row of margin at each end; e.g. leaves at 1..5 give a Y range of 0..6.
        treePanel.setPanelScalarY(new Scalar(minY - 1, maxY + 1, 20, jigPanel.getHeight() - 20));
        treePanel.setDrawColor(Color.LIGHT_GRAY);

        // a child's Y range per parent gives the vertical line of the parent
        HashMap<String, double[]> parent2YRange = new HashMap<String, double[]>();
        for (String[] info : rows) {
            double[] xy = name2XY.get(info[0]);
            // Rows with no parent in the table, such as the root, get no branch line.
            if (info[1].isEmpty() || !name2XY.containsKey(info[1])) {
                continue;
            }
            double[] parentXY = name2XY.get(info[1]);
            // Horizontal branch at the child's Y, from the parent's X to the child's.
            treePanel.addElement(line(parentXY[0], xy[1], xy[0], xy[1]));
            double[] range = parent2YRange.get(info[1]);
            if (range == null) {
                parent2YRange.put(info[1], new double[]{xy[1], xy[1]});
            } else {
                range[0] = Math.min(range[0], xy[1]);
                range[1] = Math.max(range[1], xy[1]);
            }
        }
        // A parent with a single child gets a zero-length vertical line at that child's Y.
        for (String parentName : parent2YRange.keySet()) {
            double[] range = parent2YRange.get(parentName);
            double x = name2XY.get(parentName)[0];
            treePanel.addElement(line(x, range[0], x, range[1]));
        }

        for (String[] info : rows) {
            double[] xy = name2XY.get(info[0]);
            if (info[3].equals("Leaf")) {
                String name = info[0];
                if (geneNameMapping != null && geneNameMapping.containsKey(name)) {
                    name = geneNameMapping.get(name);
                }
                JIGElement leafText = new JIGElement();
                leafText.setElementType(JIGConstants.ElementType.Text);
                leafText.setDrawColor(Color.BLACK);
                // The leading space keeps the name off the end of the branch.
                leafText.setText(" " + name);
                leafText.setPoints(new Point2D[]{new Point2D.Double(xy[0], xy[1])});
                leafText.setRelativePosArr(new Float[]{0f, 0.5f});
                treePanel.addElement(leafText);
            } else if (showBranchLabel && info.length > 6 && !info[6].isEmpty()) {
                JIGElement labelText = new JIGElement();
                labelText.setElementType(JIGConstants.ElementType.Text);
                labelText.setDrawColor(Color.GRAY);
                labelText.setText(info[6]);
                labelText.setPoints(new Point2D[]{new Point2D.Double(xy[0], xy[1])});
                labelText.setRelativePosArr(new Float[]{-1f, 0f});
                treePanel.addElement(labelText);
            }
        }
        return treePanel;
    }

    private static JIGElement line(double x1, double y1, double x2, double y2) {
        JIGElement curLine = new JIGElement();
        curLine.setElementType(JIGConstants.ElementType.Line);
        curLine.setDrawColor(Color.BLACK);
        curLine.setDrawStroke(1.0f);
        curLine.setPoints(new Point2D[]{new Point2D.Double(x1, y1), new Point2D.Double(x2, y2)});
        return curLine;
    }
}
