/*
 * Reads the layout, gene position, highlight and pair files and turns them into one JIGSubPanel of
 * totalWidth by totalHeight. plot first loads the layout rows, then each gene's chromosome and
 * midpoint plus a length per chromosome, then the optional highlight colours. From these it works
 * out a single pixels-per-base scale so every genome row shares it. Bars are placed row by row and
 * their origins kept in a map that the pair links and the highlight markers later read, so bars
 * must be laid out before either. Plain links go straight into the panel while highlighted ones
 * wait in a list until every pair is read.
 */
package brasalor.bioDoer.JIGplotToolkit.Synteny;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jigplot.OtherTools.ColorPalette;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

/**
 * Synteny across several genomes: one row of chromosome bars per line of the layout file
 * (GenomeName:R,G,B:chr1 chr2 ...), all rows on one base-pair scale, chromosome lengths taken as
 * the largest gene end in the gene position file (ChrID, Gene, Start, End). Each gene pair
 * (Gene1, Gene2) is a line between the rows of its genes; pairs with a gene of the highlight file
 * (Gene, R,G,B) take its colour and are drawn on top, and the highlighted genes can be marked on
 * their bars.
 */
public class MultipleSpeciesSyteny {

    private File chrLayoutFile;
    private File inSimplifiedGff;
    private File genePairInfoFile;
    private File highlightGeneListFile;
    /**
     * Canvas size in panel units; the width minus margins and gaps is what the base-pair scale
     * divides.
     */
    private int totalWidth = 1200;
    private int totalHeight = 800;
    /**
     * When true, plot adds a triangle and the gene name above each highlighted gene that lies on a
     * plotted chromosome.
     */
    private boolean showHighlightGenePos = false;
    /**
     * Colour of every link whose two genes are both outside the highlight map.
     */
    private Color linkColor = new Color(200, 200, 200);
    private Font labelFont = new Font("Arial", Font.BOLD, 14);

    public JIGSubPanel plot() throws IOException {
        ArrayList<String[]> layout = new ArrayList<String[]>();
        for (String inLine : readLines(chrLayoutFile)) {
            // Each layout line needs all three colon-separated parts, since row[1] and row[2] are
            // read below without a check.
            layout.add(inLine.split(":"));
        }
        HashMap<String, String> gene2chr = new HashMap<String, String>();
        HashMap<String, Double> gene2mid = new HashMap<String, Double>();
        HashMap<String, Integer> chrLen = new HashMap<String, Integer>();
        for (String inLine : readLines(inSimplifiedGff)) {
            String[] cols = inLine.split("\t");
            // Start and End may come in either order: the larger is taken as the end, and the
            // midpoint does not depend on order, e.g. columns 500 and 200 give end 500 and
            // midpoint 350.0.
            int end = Math.max(Integer.parseInt(cols[2].trim()), Integer.parseInt(cols[3].trim()));
            // A gene name seen on two lines keeps the chromosome and midpoint of the later one.
            gene2chr.put(cols[1], cols[0]);
            gene2mid.put(cols[1], (Integer.parseInt(cols[2].trim()) + Integer.parseInt(cols[3].trim())) / 2.0);
            // The length kept is the largest gene end seen, so a chromosome with no gene line gets
            // no entry and is skipped when drawing.
            chrLen.put(cols[0], chrLen.containsKey(cols[0]) ? Math.max(chrLen.get(cols[0]), end) : end);
        }
        LinkedHashMap<String, Color> highlight = new LinkedHashMap<String, Color>();
        // Without a highlight file the map stays empty, so every link uses linkColor and no
        // markers are drawn.
        if (highlightGeneListFile != null) {
            for (String inLine : readLines(highlightGeneListFile)) {
                String[] cols = inLine.split("\t");
                // A repeated gene keeps its first place in the map's order but takes the last
                // colour given.
                highlight.put(cols[0], ColorPalette.parseRGBString(cols[1]));
            }
        }

        double leftSpace = 150;
        double rightSpace = 30;
        double chrGap = 20;
        // Starts at 1 so the scale below never divides by zero when no listed chromosome has
        // genes.
        long maxRowLen = 1;
        for (String[] row : layout) {
            long rowLen = 0;
            for (String chr : row[2].trim().split("\\s+")) {
                // Chromosomes without genes add 0 bp here, yet a chrGap is still reserved below
                // for every listed name.
                rowLen += chrLen.containsKey(chr) ? chrLen.get(chr) : 0;
            }
            maxRowLen = Math.max(maxRowLen, rowLen);
        }
        int maxChrCount = 1;
        for (String[] row : layout) {
            // The number of names in the fullest row sets how many gaps must fit across the width.
            maxChrCount = Math.max(maxChrCount, row[2].trim().split("\\s+").length);
        }
        // One scale for all rows, chosen so the longest row just fills the space left after
        // margins and gaps; e.g. width 1200, 3 chromosomes and a longest row of 3,000,000 bp give
        // (1200-150-30-40)/3,000,000 ≈ 0.000327 units per bp.
        double pixelPerBase = (totalWidth - leftSpace - rightSpace - chrGap * (maxChrCount - 1)) / maxRowLen;
        // Rows share the height equally; Math.max keeps an empty layout from dividing by zero.
        double rowHeight = (double) totalHeight / Math.max(1, layout.size());
        // Bars are at most 20 units tall, or a quarter of the row when rows are under 80; e.g.
        // height 800 with 4 rows gives rowHeight 200 and barHeight 20.
        double barHeight = Math.min(20, rowHeight / 4);

        JIGSubPanel subPanel = new JIGSubPanel();
        subPanel.setPoints(new Point2D[]{new Point2D.Double(0, 0), new Point2D.Double(totalWidth, totalHeight)});
        // chromosome -> {x of base 0, y of the bar top}
        HashMap<String, double[]> chr2origin = new HashMap<String, double[]>();
        for (int rowIndex = 0; rowIndex < layout.size(); rowIndex++) {
            String[] row = layout.get(rowIndex);
            // Centres the bar in its row; e.g. row index 1 with rowHeight 200 and barHeight 20
            // gives barY 290.
            double barY = rowHeight * rowIndex + (rowHeight - barHeight) / 2;
            Color rowColor = ColorPalette.parseRGBString(row[1]);
            JIGElement genomeLabel = new JIGElement();
            genomeLabel.setElementType(JIGConstants.ElementType.Text);
            genomeLabel.setText(row[0]);
            genomeLabel.setFont(labelFont);
            genomeLabel.setDrawColor(Color.BLACK);
            genomeLabel.setRelativePosArr(new Float[]{0f, 0.5f});
            // The genome name sits at x 10, inside the 150-unit left margin, level with the middle
            // of the bars.
            genomeLabel.setPoints(new Point2D[]{new Point2D.Double(10, barY + barHeight / 2)});
            subPanel.addElement(genomeLabel, false);
            double curX = leftSpace;
            for (String chr : row[2].trim().split("\\s+")) {
                // A listed chromosome with no gene line is reported and skipped, so the next bar
                // in the row starts where this one would have.
                if (!chrLen.containsKey(chr)) {
                    System.err.println("No gene on chr [" + chr + "] of " + row[0]);
                    continue;
                }
                // Bar width is length times the shared scale, so equal lengths give equal widths
                // in every row.
                double barEnd = curX + chrLen.get(chr) * pixelPerBase;
                JIGElement chrBar = new JIGElement();
                chrBar.setElementType(JIGConstants.ElementType.RoundRectangle);
                chrBar.setPoints(new Point2D[]{new Point2D.Double(curX, barY), new Point2D.Double(barEnd, barY + barHeight)});
                chrBar.setFillColor(rowColor);
                chrBar.setDrawColor(Color.BLACK);
                subPanel.addElement(chrBar, false);
                JIGElement chrLabel = new JIGElement();
                chrLabel.setElementType(JIGConstants.ElementType.Text);
                chrLabel.setText(chr);
                chrLabel.setFont(labelFont.deriveFont(Font.PLAIN, 10f));
                chrLabel.setDrawColor(Color.BLACK);
                // The chromosome name goes at the bar's left end, 14 units below its lower edge.
                chrLabel.setPoints(new Point2D[]{new Point2D.Double(curX, barY + barHeight + 14)});
                subPanel.addElement(chrLabel, false);
                // A chromosome listed in two rows keeps only its last position, so its links and
                // markers are drawn there.
                chr2origin.put(chr, new double[]{curX, barY});
                curX = barEnd + chrGap;
            }
        }

        // Without a pair file no links are drawn.
        if (genePairInfoFile != null) {
            ArrayList<JIGElement> highlightLinks = new ArrayList<JIGElement>();
            for (String inLine : readLines(genePairInfoFile)) {
                String[] cols = inLine.split("\t");
                Point2D[] ends = new Point2D[2];
                for (int i = 0; i < 2; i++) {
                    String chr = gene2chr.get(cols[i]);
                    if (chr == null || !chr2origin.containsKey(chr)) {
                        // Stops at the first gene that is unknown or on an unplotted chromosome,
                        // leaving that end null so the check below skips the pair.
                        break;
                    }
                    double[] origin = chr2origin.get(chr);
                    // x is the gene midpoint on the shared scale, counted from the bar's base 0; y
                    // starts at the bar top.
                    ends[i] = new Point2D.Double(origin[0] + gene2mid.get(cols[i]) * pixelPerBase, origin[1]);
                }
                if (ends[0] == null || ends[1] == null) {
                    System.err.println("Pair " + cols[0] + " " + cols[1] + " is not on the plotted chromosomes");
                    continue;
                }
                // from the lower edge of the upper bar to the upper edge of the lower one
                if (ends[0].getY() < ends[1].getY()) {
                    // E.g. a gene on a top-row bar at y 90 and its partner at y 290 with barHeight
                    // 20: this end moves to 110 and the other stays at 290.
                    ends[0].setLocation(ends[0].getX(), ends[0].getY() + barHeight);
                } else if (ends[1].getY() < ends[0].getY()) {
                    ends[1].setLocation(ends[1].getX(), ends[1].getY() + barHeight);
                }
                // When both genes lie in one row neither end moves, so the line joins the two bar
                // tops.
                JIGElement link = new JIGElement();
                link.setElementType(JIGConstants.ElementType.Line);
                link.setPoints(ends);
                if (highlight.containsKey(cols[0]) || highlight.containsKey(cols[1])) {
                    // If both genes are highlighted, the first gene's colour is used.
                    link.setDrawColor(highlight.containsKey(cols[0]) ? highlight.get(cols[0]) : highlight.get(cols[1]));
                    link.setDrawStroke(1.5f);
                    highlightLinks.add(link);
                } else {
                    link.setDrawColor(linkColor);
                    subPanel.addElement(link, false);
                }
            }
            // Added only after all grey links, so highlighted links come last in the panel's
            // element order.
            for (JIGElement link : highlightLinks) {
                subPanel.addElement(link, false);
            }
        }

        if (showHighlightGenePos) {
            // Highlighted genes that are unknown or on an unplotted chromosome are passed over
            // without a message.
            for (String gene : highlight.keySet()) {
                String chr = gene2chr.get(gene);
                if (chr == null || !chr2origin.containsKey(chr)) {
                    continue;
                }
                double[] origin = chr2origin.get(chr);
                double x = origin[0] + gene2mid.get(gene) * pixelPerBase;
                JIGElement marker = new JIGElement();
                marker.setElementType(JIGConstants.ElementType.Ploygon);
                // A downward triangle 10 wide and 8 tall whose tip touches the bar top at the gene
                // midpoint.
                marker.setPoints(new Point2D[]{new Point2D.Double(x, origin[1]),
                            new Point2D.Double(x - 5, origin[1] - 8), new Point2D.Double(x + 5, origin[1] - 8)});
                marker.setFillColor(highlight.get(gene));
                marker.setDrawColor(highlight.get(gene));
                subPanel.addElement(marker, false);
                JIGElement geneLabel = new JIGElement();
                geneLabel.setElementType(JIGConstants.ElementType.Text);
                geneLabel.setText(gene);
                geneLabel.setFont(labelFont.deriveFont(Font.PLAIN, 10f));
                geneLabel.setDrawColor(highlight.get(gene));
                // The name starts at the triangle's left corner, 2 units above its base.
                geneLabel.setPoints(new Point2D[]{new Point2D.Double(x - 5, origin[1] - 10)});
                subPanel.addElement(geneLabel, false);
            }
        }
        return subPanel;
    }

    /**
     * The lines of a file, without blank lines and lines starting with "#".
     */
    private static ArrayList<String> readLines(File inFile) throws IOException {
        ArrayList<String> lines = new ArrayList<String>();
        BufferedReader br = new BufferedReader(new FileReader(inFile));
        String inLine;
        while ((inLine = br.readLine()) != null) {
            // A line of only spaces is dropped too, but a '#' after leading spaces is kept because
            // startsWith checks the first character only.
            if (!inLine.startsWith("#") && !inLine.trim().isEmpty()) {
                lines.add(inLine);
            }
        }
        br.close();
        return lines;
    }

    public void setChrLayoutFile(File chrLayoutFile) {
        this.chrLayoutFile = chrLayoutFile;
    }

    public void setInSimplifiedGff(File inSimplifiedGff) {
        this.inSimplifiedGff = inSimplifiedGff;
    }

    public void setGenePairInfoFile(File genePairInfoFile) {
        this.genePairInfoFile = genePairInfoFile;
    }

    public void setHighlightGeneListFile(File highlightGeneListFile) {
        this.highlightGeneListFile = highlightGeneListFile;
    }

    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }

    public void setShowHighlightGenePos(boolean showHighlightGenePos) {
        this.showHighlightGenePos = showHighlightGenePos;
    }
}
