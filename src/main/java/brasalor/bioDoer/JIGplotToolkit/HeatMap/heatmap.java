/*
 * Each call to show() runs process(), which rereads the matrix file and rebuilds the
 * package-visible cur* fields: names in drawing order, original and processed values, and the
 * trees. show() then works out pixel margins from the sizes of trees, group bars, names and
 * legend, and fills a new JIGBasePanel with sub-panels for cells, names, group bars, the colour
 * legend and the dendrograms. Cells and names are placed in cell units through Scalars, while
 * group bars and legend keys are placed in panel pixels. exportCurrDataframe writes the same cur*
 * tables and calls process() itself only when none exist yet.
 */
package brasalor.bioDoer.JIGplotToolkit.HeatMap;

import brasalor.bioDoer.JIGplotToolkit.Dist.GetDistanceMap;
import brasalor.bioDoer.JIGplotToolkit.Hclust.Hclust;
import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeMan;
import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeNode;
import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import QuataRel.Tools.JJColorPalette;
import QuataRel.dataframe.DataFrame;

import jigplot.OtherTools.AxisUtils;
import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

/**
 * A heatmap of a matrix (header row; row names in the first column) drawn on the JIG engine.
 * The values are log transformed, scaled per row or column and clamped as set, rows and columns
 * are ordered by a given Newick tree or by hierarchical clustering, and show() draws cells,
 * dendrograms, group bars, names and legends on a new panel each call.
 * Numeric limits left at NaN are unset.
 */
public class heatmap {

    /**
     * Zscore gives (v - mean) / sd with the sample standard deviation; MinMax maps the least value
     * to 0 and the greatest to 1.
     */
    public static enum scaleMethod {
        Zscore, MinMax
    }

    /**
     * Affects only the legend tick labels. LogValue prints the breaks on the transformed scale;
     * OriginalValue maps them back through unTransform.
     */
    public static enum logLegendLabelType {
        LogValue, OriginalValue
    }

    /**
     * The group files hold name<TAB>group rows. A non-blank Newick string takes precedence over
     * clustering for its axis.
     */
    private File inExpFile, rowGroupFile, colGroupFile;
    private String rowTreeNwk, colTreeNwk;
    /**
     * When non-empty, its first and last entries become the colour range and every entry becomes a
     * legend tick.
     */
    private ArrayList<Double> predefinedBreaks;
    private GetDistanceMap.DistMethod distMethod = GetDistanceMap.DistMethod.Euclidean;
    private Hclust.Method clusterMethod = Hclust.Method.Complete;
    private scaleMethod rowAndColScaleMethod = scaleMethod.Zscore;
    private logLegendLabelType legendLabelType = logLegendLabelType.LogValue;
    private JIGConstants.ElementType tileShape = JIGConstants.ElementType.Rectangle;

    /**
     * rowScale wins when both scale flags are set. transposition swaps which axis the row and
     * column tree, cluster and group settings apply to.
     */
    private boolean logScale, logAndNegative, rowScale, columnScale, clusterRow, clusterCol, showValue, showOriginalValue;
    private boolean isBoarderColor, transposition, scaleAreaByCircleSize, horizonLegend;
    private boolean showRowNames = true, showColNames = true, showlegend = true;
    /**
     * logWithValue is added before the log, so with the defaults 3 becomes log2(4) = 2.
     * rowNameAngle turns the column names and also sets the height reserved for them.
     */
    private double logBase = 2, logWithValue = 1, rowNameAngle = 90;
    /**
     * fixedMin/MaxValue clamp the data itself; the fixedLegend limits change only the colour range
     * and the legend.
     */
    private double fixedMaxValue = Double.NaN, fixedMinValue = Double.NaN, fixedLegendMaxValue = Double.NaN, fixedLegendMinValue = Double.NaN;
    /**
     * Fixed cell sizes are in pixels and replace the sizes derived from the graph size;
     * fixedMidColorValue sets the value that gets midColor.
     */
    private double fixCellWidth = Double.NaN, fixCellHeight = Double.NaN, fixedMidColorValue = Double.NaN;
    /**
     * maxPointSize and zeroCircleSize are circle diameters in pixels, used only with
     * scaleAreaByCircleSize. annoWidth is the thickness of the group bars.
     */
    private int downSpace = 20, maxPointSize = 20, zeroCircleSize = 2, annoWidth = 15;
    /**
     * As show() uses them, colTreeWidth is the width of the row dendrogram at the left and
     * rowTreeHeight the height of the column dendrogram above.
     */
    private int totalGraphWidth = 800, totalGraphHeight = 800, colTreeWidth = 100, rowTreeHeight = 80;
    private float colNameSpace = 5, rowNameSpace = 5, lineStrokeSize = 1;
    private String valueFormatString = "0.00";
    private Color valueColor = Color.BLACK, minValueColor = new Color(44, 88, 175), midColor = new Color(240, 234, 174), maxValueColor = new Color(210, 47, 42);
    private Color naNColor = Color.LIGHT_GRAY, boarderColor = Color.WHITE, treeLineColor = Color.BLACK;
    private Font valueFont = new Font("Arial", Font.PLAIN, 10), groupLegendKeyFont = new Font("Arial", Font.BOLD, 12), groupLegendLabelFont = new Font("Arial", Font.PLAIN, 12);
    private Font legendNameFont = new Font("Arial", Font.PLAIN, 12), rowNameFont = new Font("Arial", Font.PLAIN, 12), colNameFont = new Font("Arial", Font.PLAIN, 12);

    // the table as last processed by show(): names in drawing order, original and shown values
    ArrayList<String> curRowNames, curColNames;
    /**
     * curOriValues holds the parsed input after any transposition, with NaN for blank or
     * non-numeric cells; curValues holds the same cells after log, scaling and clamping.
     */
    double[][] curOriValues, curValues;
    /**
     * Null when the axis has neither a Newick string nor clustering enabled, or has fewer than two
     * items.
     */
    private PhyloTreeNode curRowTree, curColTree;

    /**
     * Reads the matrix, applies transposition, log, scaling and clamping, and orders rows and
     * columns (given trees first, else clustering).
     */
    void process() throws Exception {
        ArrayList<String> rowNames = new ArrayList<String>();
        ArrayList<String> colNames = new ArrayList<String>();
        ArrayList<double[]> rows = new ArrayList<double[]>();
        BufferedReader br = new BufferedReader(new FileReader(inExpFile));
        // The first line is the header; its first field is the corner above the row names and is
        // not used.
        String inLine = br.readLine();
        // The -1 limit keeps trailing empty fields, so blank cells at the end of a line still line
        // up with the header.
        String[] header = inLine.split("\t", -1);
        for (int i = 1; i < header.length; i++) {
            colNames.add(header[i]);
        }
        while ((inLine = br.readLine()) != null) {
            if (inLine.trim().isEmpty()) {
                continue;
            }
            String[] info = inLine.split("\t", -1);
            rowNames.add(info[0]);
            double[] values = new double[colNames.size()];
            for (int i = 0; i < values.length; i++) {
                try {
                    // Missing or non-numeric cells become NaN; fields beyond the header's width
                    // are ignored.
                    values[i] = Double.parseDouble(info[i + 1].trim());
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    values[i] = Double.NaN;
                }
            }
            rows.add(values);
        }
        br.close();
        double[][] ori = rows.toArray(new double[rows.size()][]);
        if (transposition) {
            // After this point the transposed table is the row table for every later step,
            // including scaling and clamping.
            ori = transpose(ori);
            ArrayList<String> tmp = rowNames;
            rowNames = colNames;
            colNames = tmp;
        }
        double[][] values = new double[ori.length][];
        for (int i = 0; i < ori.length; i++) {
            // A clone, so ori keeps the untransformed values for curOriValues and for
            // showOriginalValue.
            values[i] = ori[i].clone();
            for (int j = 0; j < values[i].length; j++) {
                values[i][j] = transform(values[i][j]);
            }
        }
        // Column scaling transposes, scales each former column as a row, then transposes back.
        if (rowScale) {
            for (double[] row : values) {
                scale(row);
            }
        } else if (columnScale) {
            double[][] cols = transpose(values);
            for (double[] col : cols) {
                scale(col);
            }
            values = transpose(cols);
        }
        // Clamping comes after scaling, so the fixed limits are on the scaled scale. Comparisons
        // with NaN are false, so NaN cells stay NaN.
        for (double[] row : values) {
            for (int j = 0; j < row.length; j++) {
                if (!Double.isNaN(fixedMaxValue) && row[j] > fixedMaxValue) {
                    row[j] = fixedMaxValue;
                }
                if (!Double.isNaN(fixedMinValue) && row[j] < fixedMinValue) {
                    row[j] = fixedMinValue;
                }
            }
        }
        // Under transposition the column settings are used for the rows, so settings given for the
        // file's rows still follow those items.
        curRowTree = orderTree(transposition ? colTreeNwk : rowTreeNwk, transposition ? clusterCol : clusterRow, rowNames, values);
        // Columns are clustered on the transposed values, one row per column.
        curColTree = orderTree(transposition ? rowTreeNwk : colTreeNwk, transposition ? clusterRow : clusterCol, colNames, transpose(values));
        int[] rowOrder = leafOrder(curRowTree, rowNames);
        int[] colOrder = leafOrder(curColTree, colNames);
        curRowNames = new ArrayList<String>();
        curColNames = new ArrayList<String>();
        // Both arrays are filled in the final order, so index [i][j] is what is drawn at row i,
        // column j.
        curOriValues = new double[rowOrder.length][colOrder.length];
        curValues = new double[rowOrder.length][colOrder.length];
        for (int j : colOrder) {
            curColNames.add(colNames.get(j));
        }
        for (int i = 0; i < rowOrder.length; i++) {
            curRowNames.add(rowNames.get(rowOrder[i]));
            for (int j = 0; j < colOrder.length; j++) {
                curOriValues[i][j] = ori[rowOrder[i]][colOrder[j]];
                curValues[i][j] = values[rowOrder[i]][colOrder[j]];
            }
        }
    }

    /**
     * With logAndNegative the sign is kept and the log is taken of the magnitude, so -3 with the
     * defaults becomes -log2(4) = -2. Otherwise a value equal to -logWithValue gives negative
     * infinity and a smaller value gives NaN.
     */
    double transform(double value) {
        if (!logScale) {
            return value;
        }
        if (logAndNegative) {
            return Math.signum(value) * Math.log(Math.abs(value) + logWithValue) / Math.log(logBase);
        }
        return Math.log(value + logWithValue) / Math.log(logBase);
    }

    /**
     * Inverse of transform, used only for legend tick labels. For example, with base 2,
     * logWithValue 1 and OriginalValue labels, a tick at 2 reads 3.
     */
    private double unTransform(double value) {
        if (!logScale || legendLabelType == logLegendLabelType.LogValue) {
            return value;
        }
        if (logAndNegative) {
            return Math.signum(value) * (Math.pow(logBase, Math.abs(value)) - logWithValue);
        }
        return Math.pow(logBase, value) - logWithValue;
    }

    private void scale(double[] values) {
        double sum = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        int n = 0;
        for (double v : values) {
            if (!Double.isNaN(v)) {
                sum += v;
                n++;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        // NaN cells are left out of every statistic and stay NaN. With no numbers n is 0, and the
        // loop below changes nothing.
        double mean = sum / n;
        double sq = 0;
        for (double v : values) {
            if (!Double.isNaN(v)) {
                sq += (v - mean) * (v - mean);
            }
        }
        // Sample standard deviation. With a single number it is 0 / 0 = NaN, which the n < 2 test
        // below turns into 0.
        double sd = Math.sqrt(sq / (n - 1));
        for (int i = 0; i < values.length; i++) {
            if (Double.isNaN(values[i])) {
                continue;
            }
            if (rowAndColScaleMethod == scaleMethod.MinMax) {
                // A constant vector maps to all zeros under both methods. For example, 2, 4, 6
                // become 0, 0.5, 1 under MinMax and -1, 0, 1 under Zscore (mean 4, sd 2).
                values[i] = max == min ? 0 : (values[i] - min) / (max - min);
            } else {
                values[i] = sd == 0 || n < 2 ? 0 : (values[i] - mean) / sd;
            }
        }
    }

    private static double[][] transpose(double[][] values) {
        // An empty matrix gives an empty one; every row is read as long as the first.
        int cols = values.length == 0 ? 0 : values[0].length;
        double[][] t = new double[cols][values.length];
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < cols; j++) {
                t[j][i] = values[i][j];
            }
        }
        return t;
    }

    /**
     * The tree of the given Newick string, else one clustered from the rows of values, else null.
     */
    private PhyloTreeNode orderTree(String nwk, boolean cluster, ArrayList<String> names, double[][] values) throws Exception {
        // A given Newick string is used even when cluster is false; its leaf names are matched to
        // the names by leafOrder.
        if (nwk != null && !nwk.trim().isEmpty()) {
            return new PhyloTreeMan().build(nwk);
        }
        // Fewer than two items leave nothing to cluster, so null is returned and the input order
        // is kept.
        if (!cluster || names.size() < 2) {
            return null;
        }
        // GetDistanceMap compares columns: one column per item to cluster
        DataFrame df = new DataFrame();
        // values has one row per item, so each DataFrame row built below holds one feature across
        // all items, with NaN counted as 0 for the distances.
        df.setColNames(new ArrayList<String>(names));
        for (int j = 0; j < values[0].length; j++) {
            ArrayList<String> dfRow = new ArrayList<String>();
            for (int i = 0; i < values.length; i++) {
                dfRow.add(Double.toString(Double.isNaN(values[i][j]) ? 0 : values[i][j]));
            }
            df.getDf().add(dfRow);
        }
        GetDistanceMap gdm = new GetDistanceMap();
        gdm.setUseMethod(distMethod);
        Hclust hc = new Hclust();
        hc.setUseClusteringMethod(clusterMethod);
        hc.setDistanceMap(gdm.getDistanceMap(df));
        return hc.buildDendrogram();
    }

    /**
     * Indexes of names in leaf order of the tree; names not in the tree follow in input order.
     */
    private static int[] leafOrder(PhyloTreeNode tree, ArrayList<String> names) {
        // For example, names a, b, c with tree leaves c, a give the order 2, 0, 1; an absent tree
        // keeps the input order.
        ArrayList<Integer> order = new ArrayList<Integer>();
        if (tree != null) {
            addLeaves(tree, names, order);
        }
        for (int i = 0; i < names.size(); i++) {
            if (!order.contains(i)) {
                order.add(i);
            }
        }
        int[] arr = new int[order.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = order.get(i);
        }
        return arr;
    }

    /**
     * Walks depth-first, children in stored order. A leaf whose name is not among the names, or is
     * already placed, is ignored; indexOf takes the first match, so a duplicated name places only
     * its first row through the tree, and the others go to the end.
     */
    private static void addLeaves(PhyloTreeNode node, ArrayList<String> names, ArrayList<Integer> order) {
        if (node.children == null || node.children.isEmpty()) {
            int idx = names.indexOf(node.nodeName);
            if (idx >= 0 && !order.contains(idx)) {
                order.add(idx);
            }
            return;
        }
        for (PhyloTreeNode child : node.children) {
            addLeaves(child, names, order);
        }
    }

    /**
     * A null file gives an empty map, which show() treats as no group bar. A name listed twice
     * keeps its first position and its last group.
     */
    private static LinkedHashMap<String, String> readGroups(File groupFile) throws IOException {
        LinkedHashMap<String, String> name2Group = new LinkedHashMap<String, String>();
        if (groupFile == null) {
            return name2Group;
        }
        BufferedReader br = new BufferedReader(new FileReader(groupFile));
        String inLine;
        while ((inLine = br.readLine()) != null) {
            String[] info = inLine.split("\t");
            if (info.length >= 2) {
                name2Group.put(info[0], info[1]);
            }
        }
        br.close();
        return name2Group;
    }

    /**
     * The colour of a value: min to mid to max, mid at the fixed mid value or halfway.
     */
    Color valueToColor(double value, double min, double max) {
        // For example, with min 0, max 10 and no fixed mid, the mid is 5: 2.5 gets the colour
        // halfway from minValueColor to midColor, and 10 gets maxValueColor.
        if (Double.isNaN(value)) {
            return naNColor;
        }
        double mid = Double.isNaN(fixedMidColorValue) ? (min + max) / 2 : fixedMidColorValue;
        if (value <= mid) {
            // When mid equals min, the division is avoided and midColor is returned.
            return mix(minValueColor, midColor, mid == min ? 1 : (value - min) / (mid - min));
        }
        return mix(midColor, maxValueColor, max == mid ? 1 : (value - mid) / (max - mid));
    }

    private static Color mix(Color from, Color to, double f) {
        // Clamping makes values outside min..max take the end colour. The result is built from
        // red, green and blue only, so it is opaque.
        f = Math.max(0, Math.min(1, f));
        return new Color((int) Math.round(from.getRed() + (to.getRed() - from.getRed()) * f),
                (int) Math.round(from.getGreen() + (to.getGreen() - from.getGreen()) * f),
                (int) Math.round(from.getBlue() + (to.getBlue() - from.getBlue()) * f));
    }

    /**
     * The coordinates are in the units of whichever sub-panel receives the element: cells for the
     * body and legend, pixels for the group panel.
     */
    private static JIGElement element(JIGConstants.ElementType type, double x1, double y1, double x2, double y2) {
        JIGElement e = new JIGElement();
        e.setElementType(type);
        e.setPoints(new Point2D[]{new Point2D.Double(x1, y1), new Point2D.Double(x2, y2)});
        return e;
    }

    private static JIGElement text(String text, Font font, Color color, double x, double y, float rx, float ry, double angle) {
        JIGElement e = new JIGElement();
        e.setElementType(JIGConstants.ElementType.Text);
        e.setPoints(new Point2D[]{new Point2D.Double(x, y)});
        e.setText(text);
        e.setFont(font);
        e.setDrawColor(color);
        e.setRelativePosArr(new Float[]{rx, ry});
        e.setAngle(angle);
        return e;
    }

    /**
     * Measures through the font metrics of a 1x1 off-screen image, so no shown component is
     * needed; an empty list gives 0.
     */
    private static int maxWidth(Font font, ArrayList<String> texts) {
        FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(font);
        int w = 0;
        for (String t : texts) {
            w = Math.max(w, fm.stringWidth(t));
        }
        return w;
    }

    public JIGBasePanel show() throws Exception {
        // process() runs on every call, so the file is reread and the cur* fields are replaced
        // even if they already exist.
        process();
        int nRow = curRowNames.size();
        int nCol = curColNames.size();
        boolean colHasTree = curColTree != null;
        boolean rowHasTree = curRowTree != null;
        // Group files are swapped under transposition, like the trees.
        LinkedHashMap<String, String> rowGroups = readGroups(transposition ? colGroupFile : rowGroupFile);
        LinkedHashMap<String, String> colGroups = readGroups(transposition ? rowGroupFile : colGroupFile);

        // value range of the colours, and the legend ticks
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        // The colour range starts as the extremes of the drawn values. When every cell is NaN, min
        // stays above max and the colour legend is not drawn.
        for (double[] row : curValues) {
            for (double v : row) {
                if (!Double.isNaN(v)) {
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
        }
        // Precedence of the colour range: predefined breaks, then the fixed legend limits, then
        // the data.
        ArrayList<Double> breaks = predefinedBreaks;
        if (breaks != null && !breaks.isEmpty()) {
            min = breaks.get(0);
            max = breaks.get(breaks.size() - 1);
        }
        if (!Double.isNaN(fixedLegendMinValue)) {
            min = fixedLegendMinValue;
        }
        if (!Double.isNaN(fixedLegendMaxValue)) {
            max = fixedLegendMaxValue;
        }
        // Computed ticks keep only the values inside the final range.
        if (breaks == null || breaks.isEmpty()) {
            breaks = new ArrayList<Double>();
            for (Double b : AxisUtils.predictBestInteveralArr(min, max)) {
                if (b >= min && b <= max) {
                    breaks.add(b);
                }
            }
        }

        // margins around the cells
        double left = 10 + (rowHasTree ? colTreeWidth : 0) + (rowGroups.isEmpty() ? 0 : annoWidth + 5);
        // left holds the row tree and the row group bar, and top the column tree and the column
        // group bar; each group bar also takes a 5 pixel gap.
        double top = 10 + (colHasTree ? rowTreeHeight : 0) + (colGroups.isEmpty() ? 0 : annoWidth + 5);
        double rowNameWidth = showRowNames ? maxWidth(rowNameFont, curRowNames) + rowNameSpace : 0;
        // Column names are turned by rowNameAngle, so they need the longest name times sin(angle),
        // plus one font size and the spacing. For example, an 80 pixel name at 90 degrees with
        // size 12 and spacing 5 needs 97 pixels.
        double colNameHeight = showColNames ? maxWidth(colNameFont, curColNames) * Math.sin(Math.toRadians(rowNameAngle)) + colNameFont.getSize() + colNameSpace : 0;
        double legendSpace = showlegend ? 120 : 0;
        // A vertical legend takes 120 pixels at the right; a horizontal one takes 60 at the bottom
        // instead.
        double right = 10 + rowNameWidth + (horizonLegend ? 0 : legendSpace);
        double bottom = downSpace + colNameHeight + (horizonLegend ? legendSpace / 2 : 0);
        // Cells share the remaining area unless fixed. For example, width 800, left 10, right 135
        // and 10 columns give 65.5 pixels per cell.
        double cellW = Double.isNaN(fixCellWidth) ? (totalGraphWidth - left - right) / nCol : fixCellWidth;
        double cellH = Double.isNaN(fixCellHeight) ? (totalGraphHeight - top - bottom) / nRow : fixCellHeight;
        double bodyRight = left + cellW * nCol;
        double bodyBottom = top + cellH * nRow;
        // The panel grows beyond the set size when fixed cell sizes need more room, and never
        // shrinks below it.
        JIGBasePanel jigPanel = new JIGBasePanel((int) Math.max(totalGraphWidth, bodyRight + right), (int) Math.max(totalGraphHeight, bodyBottom + bottom));

        JIGSubPanel body = new JIGSubPanel();
        body.setPoints(new Point2D[]{new Point2D.Double(left, top), new Point2D.Double(bodyRight, bodyBottom)});
        // Body coordinates are in cells: column j spans x from j to j + 1, and row i spans y from
        // i to i + 1.
        body.setPanelScalarX(new Scalar(0, nCol, left, bodyRight));
        body.setPanelScalarY(new Scalar(0, nRow, top, bodyBottom));
        body.setDrawColor(null);
        // Circle sizes are scaled by the largest magnitude of the colour range, not of the data.
        double maxAbs = Math.max(Math.abs(min), Math.abs(max));
        DecimalFormat df = new DecimalFormat(valueFormatString);
        for (int i = 0; i < nRow; i++) {
            for (int j = 0; j < nCol; j++) {
                double v = curValues[i][j];
                JIGElement cell;
                if (tileShape == JIGConstants.ElementType.Circle) {
                    // the circle's diameter is the distance of its two points, in pixels
                    double d = Math.min(cellW, cellH);
                    if (scaleAreaByCircleSize && !Double.isNaN(v) && maxAbs > 0) {
                        // The diameter grows with the square root of |v| / maxAbs, so the circle's
                        // area follows the value. At the defaults, half of maxAbs gives 2 + 18 *
                        // 0.707 ≈ 14.7 pixels.
                        d = zeroCircleSize + (maxPointSize - zeroCircleSize) * Math.sqrt(Math.min(1, Math.abs(v) / maxAbs));
                    }
                    // r is the radius in cell units along x (pixels divided by the cell width).
                    // Both points lie on the cell's middle row, d pixels apart.
                    double r = d / 2 / cellW;
                    cell = element(tileShape, j + 0.5 - r, i + 0.5, j + 0.5 + r, i + 0.5);
                } else {
                    cell = element(tileShape, j, i, j + 1, i + 1);
                }
                cell.setFillColor(valueToColor(v, min, max));
                cell.setDrawColor(isBoarderColor ? boarderColor : null);
                body.addElement(cell);
                if (showValue && !Double.isNaN(v)) {
                    // With showOriginalValue the input value is printed, while the colour still
                    // comes from the processed value.
                    String shown = df.format(showOriginalValue ? curOriValues[i][j] : v);
                    body.addElement(text(shown, valueFont, valueColor, j + 0.5, i + 0.5, -0.5f, 0.5f, 0));
                }
            }
        }
        jigPanel.addSubPanel(body);

        // names: rows at the right, columns below, turned by the angle
        JIGSubPanel names = new JIGSubPanel();
        names.setPoints(new Point2D[]{new Point2D.Double(left, top), new Point2D.Double(bodyRight, bodyBottom)});
        names.setPanelScalarX(new Scalar(0, nCol, left, bodyRight));
        names.setPanelScalarY(new Scalar(0, nRow, top, bodyBottom));
        names.setDrawColor(null);
        if (showRowNames) {
            for (int i = 0; i < nRow; i++) {
                // Row names are anchored at x = nCol, the right edge of the cells, and then
                // shifted right by rowNameSpace.
                JIGElement t = text(curRowNames.get(i), rowNameFont, Color.BLACK, nCol, i + 0.5, 0f, 0.5f, 0);
                names.addElement(t);
                t.getPoints()[0].setLocation(t.getPoints()[0].getX() + rowNameSpace, t.getPoints()[0].getY());
            }
        }
        if (showColNames) {
            for (int j = 0; j < nCol; j++) {
                JIGElement t = text(curColNames.get(j), colNameFont, Color.BLACK, j + 0.5, nRow, 0f, 0.5f, rowNameAngle);
                names.addElement(t);
                // Column names start at the bottom edge of the cells, shifted down by
                // colNameSpace, and by half a font size more when they are not turned.
                t.getPoints()[0].setLocation(t.getPoints()[0].getX(), t.getPoints()[0].getY() + colNameSpace + (rowNameAngle == 0 ? colNameFont.getSize() / 2 : 0));
            }
        }
        jigPanel.addSubPanel(names);

        // group bars and their legend
        if (!rowGroups.isEmpty() || !colGroups.isEmpty()) {
            // Row and column groups share one palette. Each new group takes the next colour in
            // order of first appearance, wrapping around when there are more groups than colours.
            ArrayList<Color> pal = JJColorPalette.selfdefined_26();
            LinkedHashMap<String, Color> group2Color = new LinkedHashMap<String, Color>();
            for (String g : rowGroups.values()) {
                if (!group2Color.containsKey(g)) {
                    group2Color.put(g, pal.get(group2Color.size() % pal.size()));
                }
            }
            for (String g : colGroups.values()) {
                if (!group2Color.containsKey(g)) {
                    group2Color.put(g, pal.get(group2Color.size() % pal.size()));
                }
            }
            JIGSubPanel groupPanel = new JIGSubPanel();
            // The group panel spans the whole base panel, so bars and keys below are placed in
            // panel pixels.
            groupPanel.setPoints(new Point2D[]{new Point2D.Double(0, 0), new Point2D.Double(jigPanel.getWidth(), jigPanel.getHeight())});
            groupPanel.setDrawColor(null);
            for (int i = 0; i < nRow && !rowGroups.isEmpty(); i++) {
                String g = rowGroups.get(curRowNames.get(i));
                if (g != null) {
                    // A row group bar is annoWidth wide and ends 5 pixels left of the cells,
                    // spanning exactly its row.
                    JIGElement bar = element(JIGConstants.ElementType.Rectangle, left - annoWidth - 5, top + i * cellH, left - 5, top + (i + 1) * cellH);
                    bar.setFillColor(group2Color.get(g));
                    bar.setDrawColor(null);
                    groupPanel.addElement(bar, false);
                }
            }
            for (int j = 0; j < nCol && !colGroups.isEmpty(); j++) {
                String g = colGroups.get(curColNames.get(j));
                if (g != null) {
                    JIGElement bar = element(JIGConstants.ElementType.Rectangle, left + j * cellW, top - annoWidth - 5, left + (j + 1) * cellW, top - 5);
                    bar.setFillColor(group2Color.get(g));
                    bar.setDrawColor(null);
                    groupPanel.addElement(bar, false);
                }
            }
            // Keys start right of the row names, 70 pixels out when a vertical colour legend
            // stands there and 20 otherwise, and 180 pixels below the top of the cells, under the
            // "Group" title at 170.
            double keyX = bodyRight + rowNameWidth + (showlegend && !horizonLegend ? 70 : 20);
            double keyY = top + 180;
            for (String g : group2Color.keySet()) {
                JIGElement key = element(JIGConstants.ElementType.Rectangle, keyX, keyY, keyX + 12, keyY + 12);
                key.setFillColor(group2Color.get(g));
                key.setDrawColor(null);
                groupPanel.addElement(key, false);
                groupPanel.addElement(text(g, groupLegendLabelFont, Color.BLACK, keyX + 16, keyY + 6, 0f, 0.5f, 0), false);
                keyY += 18;
            }
            groupPanel.addElement(text("Group", groupLegendKeyFont, Color.BLACK, keyX, top + 170, 0f, 0f, 0), false);
            jigPanel.addSubPanel(groupPanel);
        }

        // colour legend: a bar of slices with ticks at the breaks
        if (showlegend && max > min) {
            // The legend is drawn only for a non-empty range, so a single-valued matrix has none.
            JIGSubPanel legend = new JIGSubPanel();
            double lx1, ly1, lx2, ly2;
            if (horizonLegend) {
                lx1 = left;
                lx2 = Math.min(bodyRight, left + 200);
                ly1 = bodyBottom + colNameHeight + 15;
                ly2 = ly1 + 15;
            } else {
                lx1 = bodyRight + rowNameWidth + 20;
                lx2 = lx1 + 15;
                ly1 = top;
                ly2 = top + Math.min(150, bodyBottom - top);
            }
            legend.setPoints(new Point2D[]{new Point2D.Double(lx1, ly1), new Point2D.Double(lx2, ly2)});
            legend.setDrawColor(null);
            if (horizonLegend) {
                legend.setPanelScalarX(new Scalar(min, max, lx1, lx2));
                legend.setPanelScalarY(new Scalar(0, 1, ly1, ly2));
            } else {
                legend.setPanelScalarX(new Scalar(0, 1, lx1, lx2));
                // The vertical legend has max at the top; the horizontal one has min at the left.
                legend.setPanelScalarY(new Scalar(max, min, ly1, ly2));
            }
            // Each of the 50 slices is coloured at its middle value. For example, a range of 0 to
            // 10 gives slices 0.2 wide, the first coloured as 0.1.
            int slices = 50;
            for (int k = 0; k < slices; k++) {
                double a = min + (max - min) * k / slices;
                double b = min + (max - min) * (k + 1) / slices;
                JIGElement slice = horizonLegend ? element(JIGConstants.ElementType.Rectangle, a, 0, b, 1) : element(JIGConstants.ElementType.Rectangle, 0, b, 1, a);
                slice.setFillColor(valueToColor((a + b) / 2, min, max));
                slice.setDrawColor(null);
                legend.addElement(slice);
            }
            DecimalFormat tickFormat = new DecimalFormat("0.##");
            for (Double b : breaks) {
                // Ticks stay at their transformed positions; only the label goes through
                // unTransform.
                String label = tickFormat.format(unTransform(b));
                legend.addElement(horizonLegend ? text(label, legendNameFont, Color.BLACK, b, 1, -0.5f, 1.2f, 0) : text(" " + label, legendNameFont, Color.BLACK, 1, b, 0f, 0.5f, 0));
            }
            jigPanel.addSubPanel(legend);
        }

        // dendrograms: the row tree at the left, the column tree turned above
        if (rowHasTree) {
            JIGSubPanel tree = treePanel(curRowTree, jigPanel);
            // The row tree's box reaches from half a cell above the first row to half a cell below
            // the last.
            tree.getPoints()[0].setLocation(10, top - cellH / 2);
            tree.getPoints()[1].setLocation(10 + colTreeWidth, bodyBottom + cellH / 2);
            jigPanel.addSubPanel(tree);
        }
        if (colHasTree) {
            JIGSubPanel tree = treePanel(curColTree, jigPanel);
            Point2D[] p = tree.getPoints();
            // The column tree is laid out like a row tree and then turned by swapping each point's
            // relative x and y inside its box. For example, a point 25 percent across and 75
            // percent down moves to 75 percent across and 25 percent down.
            for (JIGElement e : tree.getElementList()) {
                for (Point2D q : e.getPoints()) {
                    double fx = (q.getX() - p[0].getX()) / (p[1].getX() - p[0].getX());
                    double fy = (q.getY() - p[0].getY()) / (p[1].getY() - p[0].getY());
                    q.setLocation(p[0].getX() + fy * (p[1].getX() - p[0].getX()), p[0].getY() + fx * (p[1].getY() - p[0].getY()));
                }
            }
            // The box is moved only after the swap, which needs the old corners.
            p[0].setLocation(left - cellW / 2, 10);
            p[1].setLocation(bodyRight + cellW / 2, 10 + rowTreeHeight);
            jigPanel.addSubPanel(tree);
        }
        return jigPanel;
    }

    /**
     * A dendrogram without leaf names, in the tree line colour and stroke.
     */
    private JIGSubPanel treePanel(PhyloTreeNode tree, JIGBasePanel jigPanel) throws Exception {
        // Cladogram form, so the tree shows branching order only.
        PhyloTreeMan ptm = new PhyloTreeMan();
        ptm.setTranFormType(PhyloTreeMan.TreeBranchTranForm.Cladogram);
        // PhyloTreeMan writes the layout to a file that PhyloTreeView reads back; the temporary
        // file is deleted when the JVM exits.
        File tmpPlotFile = File.createTempFile("heatmap", "treePlotInfo");
        tmpPlotFile.deleteOnExit();
        ptm.calcForPlotEignine(tree, tmpPlotFile);
        JIGSubPanel treePanel = new PhyloTreeView().showTree(tmpPlotFile, jigPanel);
        treePanel.setDrawColor(null);
        for (Iterator<JIGElement> it = treePanel.getElementList().iterator(); it.hasNext();) {
            JIGElement e = it.next();
            // Text elements are removed, so only the names panel shows leaf names.
            if (e.getElementType() == JIGConstants.ElementType.Text) {
                it.remove();
            } else {
                e.setDrawColor(treeLineColor);
                e.setDrawStroke(lineStrokeSize);
            }
        }
        return treePanel;
    }

    /**
     * Writes the table as last shown: HeatMap.Processed.xls (the drawn values) and
     * HeatMap.Original.xls (the input values), both in drawing order.
     */
    public void exportCurrDataframe(File outDir) throws IOException {
        // process() runs only when no table exists yet, so after a show() the export matches that
        // call even if settings have changed since.
        if (curValues == null) {
            try {
                process();
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                // Other checked exceptions are wrapped, so the method needs to declare only
                // IOException.
                throw new IOException(e);
            }
        }
        writeTable(new File(outDir, "HeatMap.Processed.xls"), curValues);
        writeTable(new File(outDir, "HeatMap.Original.xls"), curOriValues);
    }

    private void writeTable(File outFile, double[][] values) throws IOException {
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
        bw.write("ID");
        for (String c : curColNames) {
            bw.write("\t" + c);
        }
        bw.newLine();
        for (int i = 0; i < values.length; i++) {
            bw.write(curRowNames.get(i));
            for (double v : values[i]) {
                // Values are written with Double.toString: no rounding, and NaN cells appear as
                // NaN.
                bw.write("\t" + v);
            }
            bw.newLine();
        }
        bw.close();
    }

    /**
     * Shows the heatmap of the matrix file given as the first argument, or chosen in a dialog.
     */
    public static void main(String[] args) throws Exception {
        File inFile;
        // Without an argument a file dialog opens, and cancelling it ends without drawing; every
        // other setting keeps its default.
        if (args != null && args.length > 0) {
            inFile = new File(args[0]);
        } else {
            JFileChooser jfc = new JFileChooser();
            if (jfc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            inFile = jfc.getSelectedFile();
        }
        heatmap ht = new heatmap();
        ht.setInExpFile(inFile);
        JIGBasePanel jigPanel = ht.show();
        JFrame curJf = new JFrame("HeatMap");
        // Closing the window disposes only this frame.
        curJf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        curJf.add(new JScrollPane(jigPanel), BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(jigPanel.getSaveGraphButton());
        buttonPanel.add(jigPanel.getUndoButton());
        buttonPanel.add(jigPanel.getRedoButton());
        curJf.add(buttonPanel, BorderLayout.SOUTH);
        curJf.pack();
        curJf.setVisible(true);
    }

    public void setInExpFile(File inExpFile) { this.inExpFile = inExpFile; }
    public void setRowGroupFile(File rowGroupFile) { this.rowGroupFile = rowGroupFile; }
    public void setColGroupFile(File colGroupFile) { this.colGroupFile = colGroupFile; }
    public void setRowTreeNwk(String rowTreeNwk) { this.rowTreeNwk = rowTreeNwk; }
    public void setColTreeNwk(String colTreeNwk) { this.colTreeNwk = colTreeNwk; }
    public void setPredefinedBreaks(ArrayList<Double> predefinedBreaks) { this.predefinedBreaks = predefinedBreaks; }
    public void setDistMethod(GetDistanceMap.DistMethod distMethod) { this.distMethod = distMethod; }
    public Hclust.Method getClusterMethod() { return clusterMethod; }
    public void setClusterMethod(Hclust.Method clusterMethod) { this.clusterMethod = clusterMethod; }
    public scaleMethod getRowAndColScaleMethod() { return rowAndColScaleMethod; }
    public void setRowAndColScaleMethod(scaleMethod rowAndColScaleMethod) { this.rowAndColScaleMethod = rowAndColScaleMethod; }
    public logLegendLabelType getLegendLabelType() { return legendLabelType; }
    public void setLegendLabelType(logLegendLabelType legendLabelType) { this.legendLabelType = legendLabelType; }
    public JIGConstants.ElementType getTileShape() { return tileShape; }
    public void setTileShape(JIGConstants.ElementType tileShape) { this.tileShape = tileShape; }

    public boolean isLogScale() { return logScale; }
    public void setLogScale(boolean logScale) { this.logScale = logScale; }
    public boolean isLogAndNegative() { return logAndNegative; }
    public void setLogAndNegative(boolean logAndNegative) { this.logAndNegative = logAndNegative; }
    public boolean isShowRowNames() { return showRowNames; }
    public void setShowRowNames(boolean showRowNames) { this.showRowNames = showRowNames; }
    public boolean isShowColNames() { return showColNames; }
    public void setShowColNames(boolean showColNames) { this.showColNames = showColNames; }
    public boolean isRowScale() { return rowScale; }
    /**
     * Ignored when rowScale is also set.
     */
    public void setRowScale(boolean rowScale) { this.rowScale = rowScale; }
    public boolean isColumnScale() { return columnScale; }
    public void setColumnScale(boolean columnScale) { this.columnScale = columnScale; }
    public boolean isClusterRow() { return clusterRow; }
    public void setClusterRow(boolean clusterRow) { this.clusterRow = clusterRow; }
    public boolean isClusterCol() { return clusterCol; }
    public void setClusterCol(boolean clusterCol) { this.clusterCol = clusterCol; }
    public boolean isShowValue() { return showValue; }
    public void setShowValue(boolean showValue) { this.showValue = showValue; }
    public boolean isShowOriginalValue() { return showOriginalValue; }
    public void setShowOriginalValue(boolean showOriginalValue) { this.showOriginalValue = showOriginalValue; }
    public boolean isIsBoarderColor() { return isBoarderColor; }
    public void setIsBoarderColor(boolean isBoarderColor) { this.isBoarderColor = isBoarderColor; }
    public boolean isTransposition() { return transposition; }
    /**
     * Also swaps which Newick string, cluster flag and group file applies to each axis in
     * process() and show().
     */
    public void setTransposition(boolean transposition) { this.transposition = transposition; }
    public boolean isScaleAreaByCircleSize() { return scaleAreaByCircleSize; }
    public void setScaleAreaByCircleSize(boolean scaleAreaByCircleSize) { this.scaleAreaByCircleSize = scaleAreaByCircleSize; }
    public boolean isShowlegend() { return showlegend; }
    public void setShowlegend(boolean showlegend) { this.showlegend = showlegend; }
    public boolean isHorizonLegend() { return horizonLegend; }
    public void setHorizonLegend(boolean horizonLegend) { this.horizonLegend = horizonLegend; }

    public double getLogBase() { return logBase; }
    public void setLogBase(double logBase) { this.logBase = logBase; }
    public double getLogWithValue() { return logWithValue; }
    public void setLogWithValue(double logWithValue) { this.logWithValue = logWithValue; }
    public double getFixedMaxValue() { return fixedMaxValue; }
    public void setFixedMaxValue(double fixedMaxValue) { this.fixedMaxValue = fixedMaxValue; }
    public double getFixedMinValue() { return fixedMinValue; }
    public void setFixedMinValue(double fixedMinValue) { this.fixedMinValue = fixedMinValue; }
    public double getFixedLegendMaxValue() { return fixedLegendMaxValue; }
    public void setFixedLegendMaxValue(double fixedLegendMaxValue) { this.fixedLegendMaxValue = fixedLegendMaxValue; }
    public double getFixedLegendMinValue() { return fixedLegendMinValue; }
    public void setFixedLegendMinValue(double fixedLegendMinValue) { this.fixedLegendMinValue = fixedLegendMinValue; }
    public double getFixCellWidth() { return fixCellWidth; }
    public void setFixCellWidth(double fixCellWidth) { this.fixCellWidth = fixCellWidth; }
    public double getFixCellHeight() { return fixCellHeight; }
    public void setFixCellHeight(double fixCellHeight) { this.fixCellHeight = fixCellHeight; }
    public double getFixedMidColorValue() { return fixedMidColorValue; }
    public void setFixedMidColorValue(double fixedMidColorValue) { this.fixedMidColorValue = fixedMidColorValue; }
    public double getRowNameAngle() { return rowNameAngle; }
    public void setRowNameAngle(double rowNameAngle) { this.rowNameAngle = rowNameAngle; }

    public int getDownSpace() { return downSpace; }
    public void setDownSpace(int downSpace) { this.downSpace = downSpace; }
    public int getMaxPointSize() { return maxPointSize; }
    public void setMaxPointSize(int maxPointSize) { this.maxPointSize = maxPointSize; }
    public int getZeroCircleSize() { return zeroCircleSize; }
    public void setZeroCircleSize(int zeroCircleSize) { this.zeroCircleSize = zeroCircleSize; }
    public int getAnnoWidth() { return annoWidth; }
    public void setAnnoWidth(int annoWidth) { this.annoWidth = annoWidth; }
    public int getTotalGraphWidth() { return totalGraphWidth; }
    public void setTotalGraphWidth(int totalGraphWidth) { this.totalGraphWidth = totalGraphWidth; }
    public int getTotalGraphHeight() { return totalGraphHeight; }
    public void setTotalGraphHeight(int totalGraphHeight) { this.totalGraphHeight = totalGraphHeight; }
    public int getColTreeWidth() { return colTreeWidth; }
    public void setColTreeWidth(int colTreeWidth) { this.colTreeWidth = colTreeWidth; }
    public int getRowTreeHeight() { return rowTreeHeight; }
    public void setRowTreeHeight(int rowTreeHeight) { this.rowTreeHeight = rowTreeHeight; }

    public float getColNameSpace() { return colNameSpace; }
    public void setColNameSpace(float colNameSpace) { this.colNameSpace = colNameSpace; }
    public float getRowNameSpace() { return rowNameSpace; }
    public void setRowNameSpace(float rowNameSpace) { this.rowNameSpace = rowNameSpace; }
    public float getLineStrokeSize() { return lineStrokeSize; }
    public void setLineStrokeSize(float lineStrokeSize) { this.lineStrokeSize = lineStrokeSize; }
    public String getValueFormatString() { return valueFormatString; }
    public void setValueFormatString(String valueFormatString) { this.valueFormatString = valueFormatString; }

    public Color getValueColor() { return valueColor; }
    public void setValueColor(Color valueColor) { this.valueColor = valueColor; }
    public Color getMinValueColor() { return minValueColor; }
    public void setMinValueColor(Color minValueColor) { this.minValueColor = minValueColor; }
    public Color getMidColor() { return midColor; }
    public void setMidColor(Color midColor) { this.midColor = midColor; }
    public Color getMaxValueColor() { return maxValueColor; }
    public void setMaxValueColor(Color maxValueColor) { this.maxValueColor = maxValueColor; }
    public Color getNaNColor() { return naNColor; }
    public void setNaNColor(Color naNColor) { this.naNColor = naNColor; }
    public Color getBoarderColor() { return boarderColor; }
    public void setBoarderColor(Color boarderColor) { this.boarderColor = boarderColor; }
    public Color getTreeLineColor() { return treeLineColor; }
    public void setTreeLineColor(Color treeLineColor) { this.treeLineColor = treeLineColor; }

    public Font getValueFont() { return valueFont; }
    public void setValueFont(Font valueFont) { this.valueFont = valueFont; }
    public Font getGroupLegendKeyFont() { return groupLegendKeyFont; }
    public void setGroupLegendKeyFont(Font groupLegendKeyFont) { this.groupLegendKeyFont = groupLegendKeyFont; }
    public Font getGroupLegendLabelFont() { return groupLegendLabelFont; }
    public void setGroupLegendLabelFont(Font groupLegendLabelFont) { this.groupLegendLabelFont = groupLegendLabelFont; }
    public Font getLegendNameFont() { return legendNameFont; }
    public void setLegendNameFont(Font legendNameFont) { this.legendNameFont = legendNameFont; }
    public Font getRowNameFont() { return rowNameFont; }
    public void setRowNameFont(Font rowNameFont) { this.rowNameFont = rowNameFont; }
    public Font getColNameFont() { return colNameFont; }
    public void setColNameFont(Font colNameFont) { this.colNameFont = colNameFont; }
}
