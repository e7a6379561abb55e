/*
 * Builds one JIG sub-panel in pixel coordinates from up to four tab tables read by readTable. plot
 * first reads the lengths into insertion-ordered chromosomes, groups the position rows by their
 * chromosome column and turns the colour map into Colors. It then gives each chromosome an equal
 * slot and draws its bar, its name, its gene bands, its label segments and its labels, recording
 * each gene's band centre. The pair table is drawn last and links genes through those recorded
 * centres. inGenomeLen and inGenePosFile must be set; the pair and colour files are skipped while
 * null.
 */
package brasalor.bioDoer.JIGplotToolkit.GeneLocation;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jigplot.OtherTools.ColorPalette;
import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

/**
 * Genes on their chromosomes: one vertical bar per chromosome of the length file (chr, length),
 * the genes of the position file (gene, chr, start, end) as bands on the bars, their names beside
 * the bars joined to the bands by segments and pushed apart by textInterval pixels, and a link for
 * each gene pair (gene1, gene2). The colour map (gene, number or R,G,B) colours the names: a
 * positive number red, a negative one green, zero black.
 */
public class GeneLocation {

    private File inGenePosFile;
    private File inGenomeLen;
    private File genePairinfo;
    private File geneColorMapInfo;
    private int totalWidth = 1000;
    private int totalHeight = 800;
    private Font chrLabelFont = new Font("Arial", Font.BOLD, 14);
    private Font geneLabelFont = new Font("Arial", Font.PLAIN, 10);
    /**
     * Fraction of its slot that a chromosome bar takes; the rest holds the segments and gene
     * labels to its right.
     */
    private double chrWidth = 0.15;
    /**
     * Least vertical distance in pixels between consecutive gene labels on one chromosome.
     */
    private double textInterval = 12;
    private Color linkColor = new Color(100, 100, 200);
    private Color chrBarColor = Color.WHITE;
    private Color chrBoarderColor = Color.BLACK;
    private Color chrLabelColor = Color.BLACK;
    private Color chrGeneRectColor = Color.RED;
    private Color geneLabelSegmentColor = Color.GRAY;
    private float linkStrokeSize = 1f;
    private float chrBarBorderStroke = 1f;
    private float geneLabelSegmentStroke = 0.5f;

    public JIGSubPanel plot() throws IOException {
        LinkedHashMap<String, Integer> chrLen = new LinkedHashMap<String, Integer>();
        // Column 0 is the chromosome and column 1 its length. A repeated chromosome keeps its
        // first place in the order but takes the last length read.
        for (String[] cols : readTable(inGenomeLen)) {
            chrLen.put(cols[0], Integer.parseInt(cols[1].trim()));
        }
        LinkedHashMap<String, ArrayList<String[]>> chr2genes = new LinkedHashMap<String, ArrayList<String[]>>();
        // Rows are kept whole as gene, chr, start, end. Rows whose chr has no length are grouped
        // here but never drawn, because drawing walks the length table.
        for (String[] cols : readTable(inGenePosFile)) {
            if (!chr2genes.containsKey(cols[1])) {
                chr2genes.put(cols[1], new ArrayList<String[]>());
            }
            chr2genes.get(cols[1]).add(cols);
        }
        HashMap<String, Color> gene2color = new HashMap<String, Color>();
        if (geneColorMapInfo != null) {
            for (String[] cols : readTable(geneColorMapInfo)) {
                // Quotes are stripped first. A value containing a comma is read as an R,G,B
                // string; any other value must parse as a double, or the whole plot fails.
                String value = cols[1].replaceAll("[\"']", "");
                if (value.contains(",")) {
                    gene2color.put(cols[0], ColorPalette.parseRGBString(value));
                } else {
                    double number = Double.parseDouble(value);
                    gene2color.put(cols[0], number > 0 ? Color.RED : number < 0 ? Color.GREEN : Color.BLACK);
                }
            }
        }

        JIGSubPanel subPanel = new JIGSubPanel();
        subPanel.setPoints(new Point2D[]{new Point2D.Double(0, 0), new Point2D.Double(totalWidth, totalHeight)});
        // Starts at 1 so an empty length table or all-zero lengths still give a non-empty y range.
        int maxLen = 1;
        for (int curLen : chrLen.values()) {
            maxLen = Math.max(maxLen, curLen);
        }
        double margin = 50;
        // Each chromosome gets an equal share of the width inside 50 pixel margins. For example,
        // width 1000 and 4 chromosomes give slots of 225 pixels and, at chrWidth 0.15, bars 33.75
        // pixels wide; Math.max keeps an empty table from dividing by zero.
        double slotWidth = (totalWidth - 2 * margin) / Math.max(1, chrLen.size());
        double barWidth = slotWidth * chrWidth;
        // One y scale for every chromosome, with position 0 at the top margin and maxLen at the
        // bottom margin, so bar lengths compare directly.
        Scalar yScalar = new Scalar(0, maxLen, margin, totalHeight - margin);

        // gene -> point of its band on the bar, where links attach
        HashMap<String, Point2D> gene2point = new HashMap<String, Point2D>();
        // Slots follow the order of the length file; barX is the left edge of the bar, at the left
        // edge of its slot.
        int chrIndex = 0;
        for (String chrName : chrLen.keySet()) {
            double barX = margin + slotWidth * chrIndex;
            chrIndex++;
            JIGElement chrBar = new JIGElement();
            chrBar.setElementType(JIGConstants.ElementType.RoundRectangle);
            chrBar.setPoints(new Point2D[]{new Point2D.Double(barX, yScalar.getScale(0)),
                        new Point2D.Double(barX + barWidth, yScalar.getScale(chrLen.get(chrName)))});
            chrBar.setFillColor(chrBarColor);
            chrBar.setDrawColor(chrBoarderColor);
            chrBar.setDrawStroke(chrBarBorderStroke);
            subPanel.addElement(chrBar, false);

            JIGElement chrLabel = new JIGElement();
            chrLabel.setElementType(JIGConstants.ElementType.Text);
            chrLabel.setText(chrName);
            chrLabel.setFont(chrLabelFont);
            chrLabel.setDrawColor(chrLabelColor);
            // The chromosome name stands 8 pixels above the top of its bar.
            chrLabel.setPoints(new Point2D[]{new Point2D.Double(barX, yScalar.getScale(0) - 8)});
            subPanel.addElement(chrLabel, false);

            // A chromosome without genes gets only its bar and name.
            if (!chr2genes.containsKey(chrName)) {
                continue;
            }
            ArrayList<String[]> genes = chr2genes.get(chrName);
            // Sorting by start + end orders genes by their midpoints, the order in which labels
            // are stacked downwards; start and end are parsed again on every comparison.
            Collections.sort(genes, new Comparator<String[]>() {
                @Override
                public int compare(String[] a, String[] b) {
                    return Double.compare(Double.parseDouble(a[2]) + Double.parseDouble(a[3]), Double.parseDouble(b[2]) + Double.parseDouble(b[3]));
                }
            });
            // Reset for each chromosome, so label stacking never carries over between bars.
            double lastLabelY = Double.NEGATIVE_INFINITY;
            for (String[] gene : genes) {
                double startY = yScalar.getScale(Double.parseDouble(gene[2]));
                double endY = yScalar.getScale(Double.parseDouble(gene[3]));
                double midY = (startY + endY) / 2;
                JIGElement geneRect = new JIGElement();
                geneRect.setElementType(JIGConstants.ElementType.Rectangle);
                // A band is at least one pixel tall around its middle, so very short genes stay
                // visible.
                geneRect.setPoints(new Point2D[]{new Point2D.Double(barX, Math.min(startY, midY - 0.5)),
                            new Point2D.Double(barX + barWidth, Math.max(endY, midY + 0.5))});
                geneRect.setFillColor(chrGeneRectColor);
                geneRect.setDrawColor(null);
                subPanel.addElement(geneRect, false);
                // If a gene name appears on several rows, the band drawn last decides where its
                // links attach.
                gene2point.put(gene[0], new Point2D.Double(barX + barWidth / 2, midY));

                // Labels only move downwards: each sits at its band middle or textInterval below
                // the previous label. For example, bands at 100, 104 and 130 with the default 12
                // give labels at 100, 112 and 130.
                double labelY = Math.max(midY, lastLabelY + textInterval);
                lastLabelY = labelY;
                // Labels share one column per chromosome, 15 percent of a slot right of the bar.
                double labelX = barX + barWidth + slotWidth * 0.15;
                JIGElement segment = new JIGElement();
                segment.setElementType(JIGConstants.ElementType.Line);
                // The segment runs from the bar's right edge at the band middle to the label's
                // possibly shifted height.
                segment.setPoints(new Point2D[]{new Point2D.Double(barX + barWidth, midY), new Point2D.Double(labelX, labelY)});
                segment.setDrawColor(geneLabelSegmentColor);
                segment.setDrawStroke(geneLabelSegmentStroke);
                subPanel.addElement(segment, false);

                JIGElement geneLabel = new JIGElement();
                geneLabel.setElementType(JIGConstants.ElementType.Text);
                geneLabel.setText(gene[0]);
                geneLabel.setFont(geneLabelFont);
                // Genes missing from the colour map, or every gene when no colour map is set, get
                // black names.
                geneLabel.setDrawColor(gene2color.containsKey(gene[0]) ? gene2color.get(gene[0]) : Color.BLACK);
                geneLabel.setRelativePosArr(new Float[]{0f, 0.5f});
                // The text starts 2 pixels past the end of the segment.
                geneLabel.setPoints(new Point2D[]{new Point2D.Double(labelX + 2, labelY)});
                subPanel.addElement(geneLabel, false);
            }
        }

        if (genePairinfo != null) {
            for (String[] cols : readTable(genePairinfo)) {
                // A pair is drawn only when both genes got a band; otherwise it is reported on
                // standard error and skipped.
                if (!gene2point.containsKey(cols[0]) || !gene2point.containsKey(cols[1])) {
                    System.err.println("Pair " + cols[0] + " " + cols[1] + " is not on the plotted chromosomes");
                    continue;
                }
                JIGElement link = new JIGElement();
                link.setElementType(JIGConstants.ElementType.ArcInLink);
                // The points are cloned, so each link holds its own Point2D objects rather than
                // the ones stored in gene2point.
                link.setPoints(new Point2D[]{(Point2D) gene2point.get(cols[0]).clone(), (Point2D) gene2point.get(cols[1]).clone()});
                link.setDrawColor(linkColor);
                link.setDrawStroke(linkStrokeSize);
                subPanel.addElement(link, false);
            }
        }
        return subPanel;
    }

    /**
     * The tab-separated rows of a file with at least two columns; blank lines and lines starting
     * with "#" are skipped.
     */
    private static ArrayList<String[]> readTable(File inFile) throws IOException {
        // split drops trailing empty fields, so a line such as "a<TAB>" counts as one column and
        // is skipped too.
        ArrayList<String[]> rows = new ArrayList<String[]>();
        BufferedReader br = new BufferedReader(new FileReader(inFile));
        String inLine;
        while ((inLine = br.readLine()) != null) {
            String[] cols = inLine.split("\t");
            if (!inLine.startsWith("#") && cols.length > 1) {
                rows.add(cols);
            }
        }
        br.close();
        return rows;
    }

    public void setInGenePosFile(File inGenePosFile) {
        this.inGenePosFile = inGenePosFile;
    }

    public void setInGenomeLen(File inGenomeLen) {
        this.inGenomeLen = inGenomeLen;
    }

    /**
     * Left null, no links are drawn.
     */
    public void setGenePairinfo(File genePairinfo) {
        this.genePairinfo = genePairinfo;
    }

    /**
     * Left null, every gene name is black.
     */
    public void setGeneColorMapInfo(File geneColorMapInfo) {
        this.geneColorMapInfo = geneColorMapInfo;
    }

    public int getTotalWidth() {
        return totalWidth;
    }

    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }

    public Font getChrLabelFont() {
        return chrLabelFont;
    }

    public void setChrLabelFont(Font chrLabelFont) {
        this.chrLabelFont = chrLabelFont;
    }

    public Font getGeneLabelFont() {
        return geneLabelFont;
    }

    public void setGeneLabelFont(Font geneLabelFont) {
        this.geneLabelFont = geneLabelFont;
    }

    public double getChrWidth() {
        return chrWidth;
    }

    public void setChrWidth(double chrWidth) {
        this.chrWidth = chrWidth;
    }

    public double getTextInterval() {
        return textInterval;
    }

    public void setTextInterval(double textInterval) {
        this.textInterval = textInterval;
    }

    public Color getLinkColor() {
        return linkColor;
    }

    public void setLinkColor(Color linkColor) {
        this.linkColor = linkColor;
    }

    public Color getChrBarColor() {
        return chrBarColor;
    }

    public void setChrBarColor(Color chrBarColor) {
        this.chrBarColor = chrBarColor;
    }

    public Color getChrBoarderColor() {
        return chrBoarderColor;
    }

    public void setChrBoarderColor(Color chrBoarderColor) {
        this.chrBoarderColor = chrBoarderColor;
    }

    public Color getChrLabelColor() {
        return chrLabelColor;
    }

    public void setChrLabelColor(Color chrLabelColor) {
        this.chrLabelColor = chrLabelColor;
    }

    public Color getChrGeneRectColor() {
        return chrGeneRectColor;
    }

    public void setChrGeneRectColor(Color chrGeneRectColor) {
        this.chrGeneRectColor = chrGeneRectColor;
    }

    public Color getGeneLabelSegmentColor() {
        return geneLabelSegmentColor;
    }

    public void setGeneLabelSegmentColor(Color geneLabelSegmentColor) {
        this.geneLabelSegmentColor = geneLabelSegmentColor;
    }

    public float getLinkStrokeSize() {
        return linkStrokeSize;
    }

    public void setLinkStrokeSize(float linkStrokeSize) {
        this.linkStrokeSize = linkStrokeSize;
    }

    public float getChrBarBorderStroke() {
        return chrBarBorderStroke;
    }

    public void setChrBarBorderStroke(float chrBarBorderStroke) {
        this.chrBarBorderStroke = chrBarBorderStroke;
    }

    public float getGeneLabelSegmentStroke() {
        return geneLabelSegmentStroke;
    }

    public void setGeneLabelSegmentStroke(float geneLabelSegmentStroke) {
        this.geneLabelSegmentStroke = geneLabelSegmentStroke;
    }
}
