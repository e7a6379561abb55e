/*
 * Draws two rows of chromosome bars, one at the top and one at the bottom, and links paired genes
 * between them with curves in an interactive plotting window. The inputs are a control file, a
 * tab-separated gene position file, a collinearity file and an optional list of genes to
 * highlight. plot() does all the work in one call: it parses the files into local maps, lays out
 * the bars and installs a drawer callback that paints the curves and chromosome names. It also
 * adds click actions, two list buttons and three colour swatches before showing the window.
 * GenePos and ParaGenes hold one gene's position and one gene pair. The file setters must be
 * called before plot(), which reads those fields at its start; geneLinkColor is field state shared
 * by the drawer and the links swatch.
 */
package QuataRel.Example;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJAdditionalDrawer;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Element.ElementBrezier;
import QuataRel.Element.ElementRoundRect;
import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.OtherTools.Scalar;

import java.awt.AWTException;
import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import weltera.JJplot2GUI;

import sybeLia.GUItools.ColorPixDialogAdvance;
import sybeLia.GUItools.MyPopupMenu;

/**
 * Holds the input paths and drawing options; each call to plot() builds a fresh window from these
 * values and keeps its parsed data in locals captured by the listeners it creates.
 */
public class DualSyntenyPlotterAdvance {


    /**
     * Porter-Duff rule passed to every AlphaComposite the drawer sets: curves are painted at 0.68
     * opacity, and the composite is then set back to 1.0 for the chromosome names.
     */
    int rule = AlphaComposite.SRC_OVER;

    /**
     * Only the first whitespace-separated token of each of the first four lines is read: width,
     * height, the comma-separated top row, then the comma-separated bottom row.
     */
    private String ctlFile;//写配置文件
    private String collinerFile;//共线性结果文件
    /**
     * Read as tab-separated columns 0 to 3 (chromosome, gene id, start, end); any further columns
     * are ignored, and a line with fewer than four columns throws ArrayIndexOutOfBoundsException.
     */
    private String inSimplifiedGff;//基因位置信息的gff文件（chr，gene_id，s，e，？）
    /**
     * Optional: a null, empty or nonexistent path just leaves the highlight set empty, so every
     * curve is painted grey.
     */
    private String geneColorFile;//需要标记的基因列表文件

    public String getCtlFile() {
        return ctlFile;
    }

    public void setCtlFile(String ctlFile) {
        this.ctlFile = ctlFile;
    }

    public String getCollinerFile() {
        return collinerFile;
    }

    public void setCollinerFile(String collinerFile) {
        this.collinerFile = collinerFile;
    }

    public String getInSimplifiedGff() {
        return inSimplifiedGff;
    }

    public void setInSimplifiedGff(String inSimplifiedGff) {
        this.inSimplifiedGff = inSimplifiedGff;
    }

    public String getGeneColorFile() {
        return geneColorFile;
    }

    public void setGeneColorFile(String geneColorFile) {
        this.geneColorFile = geneColorFile;
    }

    public boolean isFilterSameGenomeUp() {
        return filterSameGenomeUp;
    }

    public void setFilterSameGenomeUp(boolean filterSameGenomeUp) {
        this.filterSameGenomeUp = filterSameGenomeUp;
    }

    public boolean isFilterSameGenomeDown() {
        return filterSameGenomeDown;
    }

    public void setFilterSameGenomeDown(boolean filterSameGenomeDown) {
        this.filterSameGenomeDown = filterSameGenomeDown;
    }

    public int getMinGenesInOneBlock() {
        return minGenesInOneBlock;
    }

    public void setMinGenesInOneBlock(int minGenesInOneBlock) {
        this.minGenesInOneBlock = minGenesInOneBlock;
    }

    /**
     * When true, pairs whose two genes both lie on top-row chromosomes are dropped while the
     * collinearity file is read, so they are never drawn or listed.
     */
    private boolean filterSameGenomeUp = true;
    /**
     * Same rule as filterSameGenomeUp, applied to pairs with both genes on bottom-row chromosomes.
     */
    private boolean filterSameGenomeDown = true;
    /**
     * A block is skipped by both the drawer and the highlight listing when its kept pair count is
     * below this value; the count is taken after the same-genome filters. With the default 30, a
     * block of 29 kept pairs is not shown.
     */
    private int minGenesInOneBlock = 30;
    /**
     * Handed to JJplot2GUI.setOutImagePadding when the window is prepared.
     */
    private int OutImagePadding = 30;
    /**
     * Colour for curves that touch a highlighted gene; the drawer reads this field on every call,
     * so the links swatch can change it and trigger a refresh to recolour those curves.
     */
    private Color geneLinkColor = Color.red;

    /**
     * Parses everything first, then builds the drawing, then wires the UI, and only then shows the
     * window. A non-numeric width, height, position or block number throws NumberFormatException
     * from the parse calls.
     */
    public void plot() throws FileNotFoundException, IOException, Exception {
        // Key is a chromosome name and value is a list of lines that start with a tab; each
        // highlighted pair is added under both of its chromosomes, and the chromosome name is
        // prepended only when a list is shown.
        HashMap<String, ArrayList<String>> chrFromGeneLabelLinks = new HashMap<String, ArrayList<String>>();//方便显示参与共线性的高亮基因时候调用链接
        HashSet<String> labelGeneList = new HashSet<String>();//所有需要标记的基因列表
        // Highlighting is optional, so the file is read only when the path is set and points to an
        // existing file.
        if (geneColorFile != null && !geneColorFile.isEmpty() && new File(geneColorFile).exists()) {
            BufferedReader geneColorReader = new BufferedReader(new FileReader(geneColorFile));
            String inline;
            while ((inline = geneColorReader.readLine()) != null) {
                // Each line is stored exactly as read, so an id only matches when it equals column
                // 1 of the gene file character for character, spaces included.
                labelGeneList.add(inline);
            }
            geneColorReader.close();
        }

        // These defaults survive only when the control file has fewer than one or two lines.
        int graphWidth = 2500;
        int graphHeight = 600;

        ArrayList<String> upChrArrRank = new ArrayList<String>();
        ArrayList<String> downChrArrRank = new ArrayList<String>();
        BufferedReader ctlReader = new BufferedReader(new FileReader(ctlFile));
        int lineCount = 1;
        String inLine;
        while ((inLine = ctlReader.readLine()) != null) {
            if (lineCount == 1) {
                graphWidth = Integer.parseInt(inLine.split("\\s+")[0]);
            } else if (lineCount == 2) {
                graphHeight = Integer.parseInt(inLine.split("\\s+")[0]);
            } else if (lineCount == 3) {
                String[] upChrArr = inLine.split("\\s+")[0].split(",");
                upChrArrRank.addAll(Arrays.asList(upChrArr));
            } else if (lineCount == 4) {
                String[] downChrArr = inLine.split("\\s+")[0].split(",");
                downChrArrRank.addAll(Arrays.asList(downChrArr));
                break;
            }
            lineCount++;
        }
        ctlReader.close();

        // Extents are taken over every gene in the file, including chromosomes that appear in
        // neither row; each bar's length comes from these two maps.
        HashMap<String, Double> chrStart = new HashMap<String, Double>();
        HashMap<String, Double> chrEnd = new HashMap<String, Double>();

        HashMap<String, GenePos> genePosMap = new HashMap<String, GenePos>();
        // The same inLine variable is reused; the control loop has finished with it by this point.
        BufferedReader br = new BufferedReader(new FileReader(inSimplifiedGff));
        while ((inLine = br.readLine()) != null) {
            String[] info = inLine.split("\t");
            String chrName = info[0];

            String geneName = info[1];
            double startPos = Double.parseDouble(info[2]);
            double endPos = Double.parseDouble(info[3]);

            //记录每条染色体的最小起点和最大终点
            if (chrStart.containsKey(chrName)) {
                if (chrStart.get(chrName) > startPos) {
                    chrStart.put(chrName, startPos);
                }
            } else {
                chrStart.put(chrName, startPos);
            }
            if (chrEnd.containsKey(chrName)) {
                if (chrEnd.get(chrName) < endPos) {
                    chrEnd.put(chrName, endPos);
                }
            } else {
                chrEnd.put(chrName, endPos);
            }

            // Only genes on a listed chromosome are kept for linking. A gene id that appears twice
            // keeps its last line, because put replaces the earlier entry.
            if (upChrArrRank.contains(chrName) || downChrArrRank.contains(chrName)) {
                GenePos gp = new GenePos();
                gp.setChrName(chrName);
                gp.setGeneName(geneName);
                gp.setStart(startPos);
                gp.setEnd(endPos);
                genePosMap.put(gp.getGeneName(), gp);
            }
        }
        br.close();

        BufferedReader collReader = new BufferedReader(new FileReader(collinerFile));
        // Maps a block number to its kept pairs in file order; the block number is all that groups
        // pairs for the size threshold.
        HashMap<Integer, ArrayList<ParaGenes>> count2Paras = new HashMap<Integer, ArrayList<ParaGenes>>();
        while ((inLine = collReader.readLine()) != null) {
            if (inLine.startsWith("#")) {
                continue;
            }
            // Leading whitespace is stripped before the tab split, and the block number is the
            // text before the first '-' in field 0. For example, "12-  3:" gives block 12, and a
            // field with no '-' is parsed whole.
            String[] info = inLine.replaceFirst("^\\s+", "").split("\t");
            int curCount = Integer.parseInt(info[0].split("-")[0]);
            String fromGene = info[1];
            String toGene = info[2];
            // Text placeholder used when the line has no fourth column.
            String evalue = "-1";
            if (info.length > 3) {
                evalue = info[3];
            }

            // A pair is dropped silently when either gene is absent from genePosMap, that is, when
            // it is not on a listed chromosome or not in the gene file.
            if (genePosMap.containsKey(fromGene) && genePosMap.containsKey(toGene)) {
                GenePos fromGp = genePosMap.get(fromGene);
                GenePos toGp = genePosMap.get(toGene);
                if (filterSameGenomeDown && downChrArrRank.contains(fromGp.getChrName()) && downChrArrRank.contains(toGp.getChrName())) {
                    continue;
                }
                if (filterSameGenomeUp && upChrArrRank.contains(fromGp.getChrName()) && upChrArrRank.contains(toGp.getChrName())) {
                    continue;
                }

                ParaGenes pg = new ParaGenes();
                pg.setFromGene(fromGene);
                pg.setToGene(toGene);
                pg.seteValue(evalue);
                // Groups the pair under its block number and creates the list on the first pair of
                // each block.
                if (count2Paras.containsKey(curCount)) {
                    count2Paras.get(curCount).add(pg);
                } else {
                    ArrayList<ParaGenes> newParaArr = new ArrayList<ParaGenes>();
                    newParaArr.add(pg);
                    count2Paras.put(curCount, newParaArr);
                }
            }
        }
        collReader.close();

        //准备画图

        double barHeight = 5;
        // n chromosomes in a row leave n - 1 gaps between bars.
        double upIntevelCount = upChrArrRank.size() - 1;
        double downIntevelCount = downChrArrRank.size() - 1;
        double totalUpLen = 0;
        // Every listed chromosome must appear in the gene file; otherwise get returns null and
        // unboxing it throws NullPointerException.
        for (String curChr : upChrArrRank) {
            totalUpLen += (chrEnd.get(curChr) - chrStart.get(curChr));
        }
        // Each gap is 1% of the row's total chromosome length. For example, top lengths of 40, 35
        // and 25 give a total of 100, a gap of 1 and a laid-out length of 100 + 2 * 1 = 102.
        double barUpInteveral = totalUpLen / 100.0 * 1;

        double totalDownLen = 0;
        for (String curChr : downChrArrRank) {
            totalDownLen += (chrEnd.get(curChr) - chrStart.get(curChr));
        }
        double barDownInteveral = totalDownLen / 100.0 * 1;

        JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinateWithoutAxis(-10, -50, 100, 120, graphWidth, graphHeight);
        jpGui.setOutImagePadding(OutImagePadding);
        // Each row's Scalar is built from 0 up to that row's laid-out length (chromosomes plus
        // gaps) and the range 0 to 100; the bar loops pass cumulative offsets through getScale to
        // get the bars' x ends, so each row's width does not depend on its genome size.
        Scalar upScalar = new Scalar(0.0, totalUpLen + barUpInteveral * upIntevelCount, 0.0, 100.0);
        Scalar downScalar = new Scalar(0.0, totalDownLen + barDownInteveral * downIntevelCount, 0.0, 100.0);
        //先画基准的染色体线段位置

        HashMap<String, ElementRoundRect> chr2BarMap = new HashMap<String, ElementRoundRect>();
        // start is the running offset in sequence units: each bar begins where the previous one
        // ended plus one gap.
        double start = 0;
        for (String curChr : upChrArrRank) {
            double curLen = chrEnd.get(curChr) - chrStart.get(curChr);
            double curStartX = upScalar.getScale(start);
            // Top bars are built from y 100 down to 95 (barHeight 5), and bottom bars from y 0 up
            // to 5.
            double curStartY = 100;
            double curEndX = upScalar.getScale(start + curLen);
            double curEndY = curStartY - barHeight;
            ElementRoundRect grr = ElementRoundRect.getOneRect(curStartX, curStartY, curEndX, curEndY, jpGui.getScalar());
            grr.setRoundWidthAndRoundHeightDefaultScale(1);
            grr.setFill(new Color(253, 174, 97));
            jpGui.AddElement(grr);
            // Bars are keyed by chromosome name only, so a name listed in both rows keeps just its
            // bottom bar, which is added later.
            chr2BarMap.put(curChr, grr);
            start += (curLen + barUpInteveral);
        }

        start = 0;
        // Mirror of the top loop with the bottom row's own Scalar and gap, so the two rows are
        // scaled independently.
        for (String curChr : downChrArrRank) {
            double curLen = chrEnd.get(curChr) - chrStart.get(curChr);
            double curStartX = downScalar.getScale(start);
            double curStartY = 0;
            double curEndX = downScalar.getScale(start + curLen);
            double curEndY = curStartY + barHeight;
            ElementRoundRect grr = ElementRoundRect.getOneRect(curStartX, curStartY, curEndX, curEndY, jpGui.getScalar());
            grr.setRoundWidthAndRoundHeightDefaultScale(1);
            grr.setFill(new Color(166, 217, 106));
            jpGui.AddElement(grr);
            chr2BarMap.put(curChr, grr);
            start += (curLen + barDownInteveral);

        }

        //再画两个基因组之间的共线性连接线段
        jpGui.setJJAdditionalDrawer(new JJAdditionalDrawer() {
            @Override
            public void drawBefore(Graphics2D g2d) {
                // Every curve is drawn with 0.68 source-over opacity; the previous colour is saved
                // so the names can be drawn in it afterwards.
                g2d.setComposite(AlphaComposite.getInstance(rule, 0.68f));
                Color defaultColor = g2d.getColor();
                g2d.setColor(new Color(238, 238, 238));
                // Highlighted curves are collected here and painted only after all the grey ones,
                // so they appear on top.
                ArrayList<GeomElement> latterDrawLine = new ArrayList<GeomElement>();
                for (int curParaId : count2Paras.keySet()) {
                    ArrayList<ParaGenes> curPgArr = count2Paras.get(curParaId);
                    // Uses the same threshold test as the listing loop further down, so the curves
                    // drawn match the lines the dialogs list.
                    if (curPgArr.size() < minGenesInOneBlock) {
                        continue;
                    }
                    for (ParaGenes curPg : curPgArr) {
                        String fromGene = curPg.getFromGene();
                        String toGene = curPg.getToGene();

                        // Neither lookup can return null here, because only pairs with both genes
                        // in genePosMap were stored.
                        GenePos fromGenePos = genePosMap.get(fromGene);
                        GenePos toGenePos = genePosMap.get(toGene);

                        String fromChr = fromGenePos.getChrName();
                        String toChr = toGenePos.getChrName();

                        double fromGeneStart = fromGenePos.getStart();
                        double toGeneStart = toGenePos.getStart();

                        ElementRoundRect fromRect = chr2BarMap.get(fromChr);
                        ElementRoundRect toRect = chr2BarMap.get(toChr);
                        double fromChrStart = chrStart.get(fromChr);
                        double fromChrEnd = chrEnd.get(fromChr);

                        double toChrStart = chrStart.get(toChr);
                        double toChrEnd = chrEnd.get(toChr);

                        // Places the gene start on its bar by linear interpolation over the
                        // chromosome extent. For example, an extent of 1000 to 11000, a start of
                        // 3500 and a bar x span of 10 to 30 give 0.25 * 20 + 10 = 15. A chromosome
                        // whose start equals its end divides 0 by 0 and yields NaN.
                        double fromGeneStartScaled = (fromGeneStart - fromChrStart) / (fromChrEnd - fromChrStart) * (fromRect.getInX2() - fromRect.getInX1()) + fromRect.getInX1();
                        double toGeneStartScaled = (toGeneStart - toChrStart) / (toChrEnd - toChrStart) * (toRect.getInX2() - toRect.getInX1()) + toRect.getInX1();

                        double upChrPos;
                        double downChrPos;
                        double middleY;
                        // This branch and the next run only when the matching same-genome filter
                        // is off, since such pairs are otherwise dropped while reading. For
                        // top-row pairs both ends use getInY1, and the middle height is the
                        // smaller of the two plus 50.
                        if (upChrArrRank.contains(fromChr) && upChrArrRank.contains(toChr)) {
                            upChrPos = fromRect.getInY1();
                            downChrPos = toRect.getInY1();
                            if (upChrPos > downChrPos) {
                                middleY = downChrPos + 50;
                            } else {
                                middleY = upChrPos + 50;
                            }
                        } else if (downChrArrRank.contains(fromChr) && downChrArrRank.contains(toChr)) {
                            upChrPos = fromRect.getInY2();
                            downChrPos = toRect.getInY2();
                            if (upChrPos < downChrPos) {
                                middleY = downChrPos - 50;
                            } else {
                                middleY = upChrPos - 50;
                            }
                        } else {
                            // Cross-row pair: a top-row from gene pairs fromRect.getInY2 with
                            // toRect.getInY1, and a bottom-row from gene pairs fromRect.getInY1
                            // with toRect.getInY2; the middle height is their average.
                            if (upChrArrRank.contains(fromChr) && downChrArrRank.contains(toChr)) {
                                upChrPos = fromRect.getInY2();
                                downChrPos = toRect.getInY1();
                            } else {
                                upChrPos = fromRect.getInY1();
                                downChrPos = toRect.getInY2();
                            }
                            middleY = (upChrPos + downChrPos) / 2;
                        }
                        double middleX = (fromGeneStartScaled + toGeneStartScaled) / 2;
                        // Four x,y pairs in order: the start on the from bar, a point at middleY
                        // above or below the from gene, a point at middleY at the to gene's x, and
                        // the end on the to bar.
                        ArrayList<Double> inXandYList = new ArrayList<Double>();
                        inXandYList.add(fromGeneStartScaled);
                        inXandYList.add(upChrPos);
                        inXandYList.add(fromGeneStartScaled);
                        inXandYList.add(middleY);
                        inXandYList.add(toGeneStartScaled);
                        inXandYList.add(middleY);
                        inXandYList.add(toGeneStartScaled);
                        inXandYList.add(downChrPos);
                        ElementBrezier eb = ElementBrezier.getOneBrezier(inXandYList, jpGui.getScalar());
                        // A pair is highlighted when either of its genes is in the label list.
                        if (labelGeneList.contains(fromGene) || labelGeneList.contains(toGene)) {
                            latterDrawLine.add(eb);
                        } else {
                            // Grey curves are painted at once with fill alpha 0 and stroke alpha
                            // 0.68.
                            eb.setFillAlpha(0.0f);
                            eb.setColorAlpha(0.68f);
                            eb.setColor(new Color(238, 238, 238));
                            eb.paint(g2d);
                        }
                    }
                }
                // geneLinkColor is read here on each call, which is what lets the links swatch
                // recolour highlighted curves after a refresh.
                for (GeomElement eb : latterDrawLine) {
                    eb.setFillAlpha(0.0f);
                    eb.setColorAlpha(0.68f);
                    eb.setColor(geneLinkColor);
                    eb.paint(g2d);
                }

                //再画染色体名称文字
                g2d.setColor(defaultColor);
                g2d.setComposite(AlphaComposite.getInstance(rule, 1.0f));
                for (String curChr : upChrArrRank) {
                    ElementRoundRect curChrRect = chr2BarMap.get(curChr);
                    // Each top label is placed at the bar's x midpoint and getInY1, then shifted
                    // by half its text bounds to the left and upward.
                    double textInX = (curChrRect.getInX2() + curChrRect.getInX1()) / 2;
                    double textInY = curChrRect.getInY1();
                    ElementText et = ElementText.getOneText(textInX, textInY, curChr, jpGui.getScalar());
                    et.setRotateMode(GeomConstants.TextRotate.MoveHalfLeftAndHalfUpByTextBounds);
                    et.paint(g2d);
                }

                for (String curChr : downChrArrRank) {
                    ElementRoundRect curChrRect = chr2BarMap.get(curChr);
                    double textInX = (curChrRect.getInX2() + curChrRect.getInX1()) / 2;
                    double textInY = curChrRect.getInY1();
                    // Bottom labels start one bar height below getInY1 and are shifted half left
                    // and half down by their text bounds.
                    ElementText et = ElementText.getOneText(textInX, textInY - Math.abs(curChrRect.getInY1() - curChrRect.getInY2()), curChr, jpGui.getScalar());
                    et.setRotateMode(GeomConstants.TextRotate.MoveHalfLeftAndHalfDownByTextBounds);
                    et.paint(g2d);
                }
            }
        });

        // Builds the highlight listing with the same block threshold as the drawer. For example,
        // g1 on chrA paired with g2 on chrB stores "\tg1\t==\tchrB\tg2" under chrA and
        // "\tg2\t==\tchrA\tg1" under chrB. When both genes share a chromosome, both lines go into
        // the same list.
        for (int curParaId : count2Paras.keySet()) {
            ArrayList<ParaGenes> curPgArr = count2Paras.get(curParaId);
            if (curPgArr.size() < minGenesInOneBlock) {
                continue;
            }
            for (ParaGenes curPg : curPgArr) {
                String fromGene = curPg.getFromGene();
                String toGene = curPg.getToGene();
                GenePos fromGenePos = genePosMap.get(fromGene);
                GenePos toGenePos = genePosMap.get(toGene);
                String fromChr = fromGenePos.getChrName();
                String toChr = toGenePos.getChrName();
                if (labelGeneList.contains(fromGene) || labelGeneList.contains(toGene)) {
                    if (chrFromGeneLabelLinks.containsKey(fromChr)) {
                        chrFromGeneLabelLinks.get(fromChr).add("\t" + fromGene + "\t==\t" + toChr + "\t" + toGene);
                    } else {
                        ArrayList<String> newArr = new ArrayList<String>();
                        newArr.add("\t" + fromGene + "\t==\t" + toChr + "\t" + toGene);
                        chrFromGeneLabelLinks.put(fromChr, newArr);
                    }

                    if (chrFromGeneLabelLinks.containsKey(toChr)) {
                        chrFromGeneLabelLinks.get(toChr).add("\t" + toGene + "\t==\t" + fromChr + "\t" + fromGene);
                    } else {
                        ArrayList<String> newArr = new ArrayList<String>();
                        newArr.add("\t" + toGene + "\t==\t" + fromChr + "\t" + fromGene);
                        chrFromGeneLabelLinks.put(toChr, newArr);
                    }
                }
            }
        }

        // curChr is final so each action captures its own chromosome name; clicking a bar lists
        // the highlighted pairs that touch that chromosome.
        for (final String curChr : chr2BarMap.keySet()) {
            ElementRoundRect curChrRect = chr2BarMap.get(curChr);
            curChrRect.addMyAction(new JJAction() {

                @Override
                public void act(JJMouseAdapter jma, GeomElement ge) {
                    // A chromosome with no highlighted pairs shows a message instead of an empty
                    // dialog.
                    if (chrFromGeneLabelLinks.containsKey(curChr)) {
                        ArrayList<String> curInfoArr = chrFromGeneLabelLinks.get(curChr);
                        JDialog curDia = new JDialog();
                        curDia.setTitle("Labeled Gene Of " + curChr);
                        curDia.setPreferredSize(new Dimension(600, 400));
                        curDia.setLayout(new BorderLayout());

                        JTextArea curTextArea = new JTextArea();
                        curTextArea.setLineWrap(false);
                        MyPopupMenu.installToTextComponent(curTextArea);

                        // Each stored line already begins with a tab, so prepending the chromosome
                        // name gives tab-separated rows such as "chrA\tg1\t==\tchrB\tg2".
                        for (String curInfo : curInfoArr) {
                            curTextArea.append(curChr);
                            curTextArea.append(curInfo);
                            curTextArea.append("\n");
                        }

                        JScrollPane jsp = new JScrollPane(curTextArea);
                        curDia.add(jsp, BorderLayout.CENTER);
                        curDia.pack();
                        curDia.setVisible(true);
                    } else {
                        JOptionPane.showMessageDialog(null, curChr + " contain NO gene labeled");
                    }
                }
            });
        }

        // Joins the lists of all top-row chromosomes in row order; the dialog opens even when
        // nothing is highlighted, with empty text.
        final JButton upGenomeGeneLabelListButton = new JButton("Get Highlighted Gene in Up Genome");
        upGenomeGeneLabelListButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                StringBuilder upSb = new StringBuilder();
                for (String curUpChr : upChrArrRank) {
                    if (chrFromGeneLabelLinks.containsKey(curUpChr)) {
                        ArrayList<String> curInfoArr = chrFromGeneLabelLinks.get(curUpChr);
                        for (String curInfo : curInfoArr) {
                            upSb.append(curUpChr);
                            upSb.append(curInfo);
                            upSb.append("\n");
                        }
                    }
                }
                JDialog curDia = new JDialog();
                curDia.setTitle("Labeled Gene Of Up Genome");
                curDia.setPreferredSize(new Dimension(600, 400));
                curDia.setLayout(new BorderLayout());
                JTextArea curTextArea = new JTextArea();
                curTextArea.setLineWrap(false);
                curTextArea.setText(upSb.toString());
                MyPopupMenu.installToTextComponent(curTextArea);

                JScrollPane jsp = new JScrollPane(curTextArea);
                curDia.add(jsp, BorderLayout.CENTER);
                curDia.pack();
                curDia.setVisible(true);
            }
        });

        // Same as the top-row button, but walks the bottom row order.
        final JButton downGenomeGeneLabelListButton = new JButton("Get Highlighted Gene in Down Genome");
        downGenomeGeneLabelListButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                StringBuilder downSb = new StringBuilder();
                for (String curDownChr : downChrArrRank) {
                    if (chrFromGeneLabelLinks.containsKey(curDownChr)) {
                        ArrayList<String> curInfoArr = chrFromGeneLabelLinks.get(curDownChr);
                        for (String curInfo : curInfoArr) {
                            downSb.append(curDownChr);
                            downSb.append(curInfo);
                            downSb.append("\n");
                        }
                    }
                }
                JDialog curDia = new JDialog();
                curDia.setTitle("Labeled Gene Of Down Genome");
                curDia.setPreferredSize(new Dimension(600, 400));
                curDia.setLayout(new BorderLayout());
                JTextArea curTextArea = new JTextArea();
                curTextArea.setLineWrap(false);
                curTextArea.setText(downSb.toString());
                MyPopupMenu.installToTextComponent(curTextArea);

                JScrollPane jsp = new JScrollPane(curTextArea);
                curDia.add(jsp, BorderLayout.CENTER);
                curDia.pack();
                curDia.setVisible(true);
            }
        });

        // The swatch starts with the first top bar's fill, which equals the fill every top bar was
        // given; this get(0) needs at least one top-row chromosome.
        final JPanel upColorChooseButton = new JPanel();
        upColorChooseButton.setBackground(chr2BarMap.get(upChrArrRank.get(0)).getFill());
        upColorChooseButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent me) {
                try {
                    Color curOriginColor = upColorChooseButton.getBackground();
                    ColorPixDialogAdvance cpda = new ColorPixDialogAdvance();
                    cpda.showColorPixDialog(curOriginColor);
                    final Color upColor = cpda.getSelectedColor();
                    // Compared with != on references, so a different Color object with the same
                    // value still counts as a change and triggers a refresh.
                    if (upColor != curOriginColor) {
                        // The fills are changed and refresh is called on a new thread, so the
                        // click handler returns without waiting; the swatch colour is updated
                        // right away on the calling thread.
                        new Thread() {

                            @Override
                            public void run() {
                                try {
                                    for (String curUpBar : upChrArrRank) {
                                        ElementRoundRect curBar = chr2BarMap.get(curUpBar);
                                        curBar.setFill(upColor);
                                    }
                                    System.err.println("Begin Color Change...");
                                    jpGui.refresh();
                                    System.err.println("Finished Color Change...");
                                } catch (Exception ex) {
                                    Logger.getLogger(DualSyntenyPlotterAdvance.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }.start();
                        upColorChooseButton.setBackground(upColor);
                    }
                } catch (AWTException ex) {
                    Logger.getLogger(DualSyntenyPlotterAdvance.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        // Mirror of the top swatch for the bottom-row bars.
        final JPanel downColorChooseButton = new JPanel();
        downColorChooseButton.setBackground(chr2BarMap.get(downChrArrRank.get(0)).getFill());
        downColorChooseButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent me) {
                try {
                    Color curOriginColor = downColorChooseButton.getBackground();
                    ColorPixDialogAdvance cpda = new ColorPixDialogAdvance();
                    cpda.showColorPixDialog(curOriginColor);
                    final Color downColor = cpda.getSelectedColor();
                    if (downColor != curOriginColor) {
                        new Thread() {

                            @Override
                            public void run() {
                                try {
                                    for (String curDownBar : downChrArrRank) {
                                        ElementRoundRect curBar = chr2BarMap.get(curDownBar);
                                        curBar.setFill(downColor);
                                    }
                                    System.err.println("Begin Color Change...");
                                    jpGui.refresh();
                                    System.err.println("Finished Color Change...");
                                } catch (Exception ex) {
                                    Logger.getLogger(DualSyntenyPlotterAdvance.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }.start();
                        downColorChooseButton.setBackground(downColor);
                    }
                } catch (AWTException ex) {
                    Logger.getLogger(DualSyntenyPlotterAdvance.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        // Changes no bars, only the highlight curve colour that the drawer reads.
        final JPanel linksChooseButton = new JPanel();
        linksChooseButton.setBackground(geneLinkColor);
        linksChooseButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent me) {
                try {
                    Color curOriginColor = linksChooseButton.getBackground();
                    ColorPixDialogAdvance cpda = new ColorPixDialogAdvance();
                    cpda.showColorPixDialog(curOriginColor);
                    final Color linksColor = cpda.getSelectedColor();
                    if (linksColor != curOriginColor) {
                        // The field is assigned before the refresh thread starts, so the repaint
                        // that thread triggers already sees the new colour.
                        geneLinkColor = linksColor;
                        new Thread() {

                            @Override
                            public void run() {
                                try {
                                    System.err.println("Begin Color Change...");
                                    jpGui.refresh();
                                    System.err.println("Finished Color Change...");
                                } catch (Exception ex) {
                                    Logger.getLogger(DualSyntenyPlotterAdvance.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }.start();
                        linksChooseButton.setBackground(geneLinkColor);
                    }
                } catch (AWTException ex) {
                    Logger.getLogger(DualSyntenyPlotterAdvance.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        // The three swatches and the buttons are added to the GUI's panels in this call order.
        jpGui.getUpPanel().add(upColorChooseButton);
        jpGui.getUpPanel().add(linksChooseButton);
        jpGui.getUpPanel().add(downColorChooseButton);
        jpGui.getDownPanel().add(upGenomeGeneLabelListButton);
        jpGui.addSaveGraphButton();
        jpGui.addGraphSettingButton();
        jpGui.getDownPanel().add(downGenomeGeneLabelListButton);

        jpGui.setDraggable(true);

        // Called last, after every element, action and control has been attached.
        jpGui.JustShowIt("Dual Systeny Plotter");
    }

    /**
     * Position of one gene on a listed chromosome; only the start is used to place link ends,
     * while the end only widened the extents read in plot().
     */
    class GenePos {

        private String geneName;
        private String chrName;
        private double Start;
        private double end;

        public String getGeneName() {
            return geneName;
        }

        public void setGeneName(String geneName) {
            this.geneName = geneName;
        }

        public String getChrName() {
            return chrName;
        }

        public void setChrName(String chrName) {
            this.chrName = chrName;
        }

        public double getStart() {
            return Start;
        }

        public void setStart(double Start) {
            this.Start = Start;
        }

        public double getEnd() {
            return end;
        }

        public void setEnd(double end) {
            this.end = end;
        }

        @Override
        public String toString() {
            return "GenePos{" + "geneName=" + geneName + ", chrName=" + chrName + ", Start=" + Start + ", end=" + end + '}';
        }
    }

    /**
     * One gene pair from the collinearity file; the e-value stays text and is "-1" when the line
     * lacks a fourth column.
     */
    class ParaGenes {

        String fromGene;
        String toGene;
        String eValue;

        public String getFromGene() {
            return fromGene;
        }

        public void setFromGene(String fromGene) {
            this.fromGene = fromGene;
        }

        public String getToGene() {
            return toGene;
        }

        public void setToGene(String toGene) {
            this.toGene = toGene;
        }

        public String geteValue() {
            return eValue;
        }

        public void seteValue(String eValue) {
            this.eValue = eValue;
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws Exception {
        // set parameters
        String ctlFile = "C:\\Users\\demouser\\Desktop\\比较基因组相关学习\\TBtools绘制两物种间共线性图所需文件\\dual_synteny.30.ctl";
        // The gene position, collinearity and control files must exist because plot() opens them
        // directly, while a missing label file only turns highlighting off.
        String simplifiedGff = "C:\\Users\\demouser\\Desktop\\比较基因组相关学习\\TBtools绘制两物种间共线性图所需文件\\pineapple_Osativa.gff";
        String colFile = "C:\\Users\\demouser\\Desktop\\比较基因组相关学习\\TBtools绘制两物种间共线性图所需文件\\pineapple_Osativa.30.collinearity";
        String geneLabelFile = "C:\\Users\\demouser\\Desktop\\比较基因组相关学习\\TBtools绘制两物种间共线性图所需文件\\pineapple.myb.ids";

        DualSyntenyPlotterAdvance dsp = new DualSyntenyPlotterAdvance();

        // All three required paths are set before plot(), which reads them when it starts.
        dsp.setCtlFile(ctlFile);
        dsp.setCollinerFile(colFile);
        dsp.setInSimplifiedGff(simplifiedGff);

        dsp.setGeneColorFile(geneLabelFile);

        dsp.plot();
    }
}
