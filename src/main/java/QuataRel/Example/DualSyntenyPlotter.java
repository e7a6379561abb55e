/*
 * Draws a two-row synteny chart. One genome's chromosomes form a row of bars at the top and the
 * other genome's form a row at the bottom, and gene pairs from collinear blocks are joined by
 * curves between the bars. plot reads its inputs in a fixed order: the control file for canvas
 * size and both chromosome orders, the simplified GFF for gene positions, the collinearity file
 * for block pairs, and an optional list of genes to highlight. It then adds bar elements to a
 * JJplot2GUI canvas and attaches a drawer that paints curves and chromosome names. The maps filled
 * while reading are shared by the drawer, the bar click actions, the list buttons and the color
 * swatches.
 */
package QuataRel.Example;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJAdditionalDrawer;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Element.ElementRoundRect;
import QuataRel.Element.GeomElement;
import QuataRel.Setting.JJObjectBounds;
import QuataRel.dataframe.OtherTools.Scalar;

import java.awt.AWTException;
import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.GlyphVector;
import java.awt.geom.CubicCurve2D;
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

public class DualSyntenyPlotter {

    /**
     * Porter-Duff rule used twice by the drawer: with alpha 0.68 for the curves, then with alpha 1
     * so the chromosome names are drawn fully opaque.
     */
    int rule = AlphaComposite.SRC_OVER;

    private String ctlFile;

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
    /**
     * Collinearity file: lines starting with # are skipped. The others are tab separated, with a
     * block label, the two gene names and an e-value.
     */
    private String collinerFile;
    /**
     * Tab-separated chromosome, gene, start and end on every line. No header is skipped, so every
     * line must parse as numbers in columns three and four.
     */
    private String inSimplifiedGff;
    /**
     * Optional file with one gene name per line, matched against whole lines. A null, empty or
     * missing path leaves the highlight set empty, so every curve is drawn grey.
     */
    private String geneColorFile;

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
     * collinearity file is read.
     */
    private boolean filterSameGenomeUp = true;
    /**
     * When true, pairs whose two genes both lie on bottom-row chromosomes are dropped while
     * reading.
     */
    private boolean filterSameGenomeDown = true;
    /**
     * Blocks holding fewer kept pairs than this are neither drawn nor listed. The count is taken
     * after the genome filters and the chromosome check have removed pairs.
     */
    private int minGenesInOneBlock = 30;
    private int OutImagePadding = 30;
    /**
     * Color of highlighted curves. The link swatch replaces it, and the drawer reads the field on
     * every paint, so a refresh is enough to show the change.
     */
    private Color geneLinkColor = Color.red;

    /**
     * Everything is read before any window appears, so a missing file or a malformed number throws
     * before display. Every chromosome named in the control file must occur in the GFF, because
     * its chrStart and chrEnd entries are unboxed as double. Each row needs at least one name,
     * since the swatches read the first bar's fill.
     */
    public void plot() throws FileNotFoundException, IOException, Exception {
        // Maps a chromosome to text rows describing the highlighted links that touch it. It is
        // filled after the drawer is attached and before the window is shown, and it is read by
        // the click actions and both list buttons.
        HashMap<String, ArrayList<String>> chrFromGeneLabelLinks = new HashMap<>();
        HashSet<String> labelGeneList = new HashSet<>();
        if (geneColorFile != null && !geneColorFile.isEmpty() && (new File(geneColorFile).exists())) {
            BufferedReader geneColorReader = new BufferedReader(new FileReader(geneColorFile));
            String inline;
            while ((inline = geneColorReader.readLine()) != null) {
                labelGeneList.add(inline);
            }
            geneColorReader.close();
        }

        // Defaults apply only when the control file has fewer than one or two lines.
        int graphWidth = 2500;
        int graphHeight = 600;
        ArrayList<String> upChrArrRank = new ArrayList<>();
        ArrayList<String> downChrArrRank = new ArrayList<>();

        BufferedReader ctlReader = new BufferedReader(new FileReader(ctlFile));

        String inLine;
        int lineCount = 1;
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

        /*
         * 1450
         * 1450
         * At1,At2,At3,At4,At5
         * Chr1,Chr2,Chr3,Chr4,Chr5,Chr6,Chr7,Chr8,Chr9,Chr10,Chr11,Chr12
         */
        HashMap<String, Double> chrStart = new HashMap<>();
        // chrStart keeps the smallest start and chrEnd the largest end seen per chromosome, so a
        // bar spans its outermost genes rather than starting at zero. For example, genes at
        // 200–900 and 50–300 give 50 and 900. These extents are kept for every chromosome, listed
        // or not.
        HashMap<String, Double> chrEnd = new HashMap<>();
        HashMap<String, GenePos> genePosMap = new HashMap<>();

        BufferedReader br = new BufferedReader(new FileReader(inSimplifiedGff));
        while ((inLine = br.readLine()) != null) {
            String[] info = inLine.split("\t");
            String chrName = info[0];
            String geneName = info[1];
            double startPos = Double.parseDouble(info[2]);
            double endPos = Double.parseDouble(info[3]);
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
            // Only genes on listed chromosomes become GenePos entries. A gene name that repeats
            // keeps the position from its last line.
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
        HashMap<Integer, ArrayList<ParaGenes>> count2Paras = new HashMap<>();

        while ((inLine = collReader.readLine()) != null) {
            if (inLine.startsWith("#")) {
                continue;
            }

            // Leading blanks are stripped so that field 0 is the block label. The block id is the
            // text before the first hyphen, so the label "12-  3:" yields block 12.
            String[] info = inLine.replaceFirst("^\\s+", "").split("\\t");
            int curCount = Integer.parseInt(info[0].split("-")[0]);
            String fromGene = info[1];
            String toGene = info[2];
            String evalue = info[3];
            // Pairs with either gene missing from genePosMap are dropped, which also removes genes
            // on unlisted chromosomes.
            if (genePosMap.containsKey(fromGene) && genePosMap.containsKey(toGene)) {
                GenePos fromGp = genePosMap.get(fromGene);
                GenePos toGp = genePosMap.get(toGene);
                // With both flags true, only pairs joining the two rows survive. With
                // filterSameGenomeUp false, top-to-top pairs are kept and later drawn as arcs over
                // the top row.
                if (!((filterSameGenomeDown && downChrArrRank.contains(fromGp.getChrName()) && downChrArrRank.contains(toGp.getChrName()))
                        || (filterSameGenomeUp && upChrArrRank.contains(fromGp.getChrName()) && upChrArrRank.contains(toGp.getChrName())))) {
                    ParaGenes pg = new ParaGenes();
                    pg.setFromGene(fromGene);
                    pg.setToGene(toGene);
                    pg.seteValue(evalue);
                    // Pairs are grouped by block id in a HashMap. The drawing order between blocks
                    // follows HashMap iteration, not block number.
                    if (count2Paras.containsKey(curCount)) {
                        count2Paras.get(curCount).add(pg);
                    } else {
                        ArrayList<ParaGenes> newParaArr = new ArrayList<>();
                        newParaArr.add(pg);
                        count2Paras.put(curCount, newParaArr);

                    }
                }
            }
        }

        collReader.close();

        // Bar thickness in data units: top bars span Y 95 to 100 and bottom bars span 0 to 5.
        double barHeight = 5;

        // A row of n chromosomes has n−1 gaps, so a single chromosome has none.
        double upIntevelCount = upChrArrRank.size() - 1;
        double downIntevelCount = downChrArrRank.size() - 1;

        double totalUpLen = 0;
        for (String curChr : upChrArrRank) {
            totalUpLen = totalUpLen + chrEnd.get(curChr) - chrStart.get(curChr);
        }
        // Each gap is 1% of the row's total length. Three chromosomes of 100, 120 and 80 give a
        // total of 300, a gap of 3 and a scale range of 300 + 3×2 = 306. Each row is then
        // stretched over the same 0 to 100 span whatever its genome size.
        double barUpInteveral = totalUpLen / 100 * 1;

        double totalDownLen = 0;
        for (String curChr : downChrArrRank) {
            totalDownLen = totalDownLen + chrEnd.get(curChr) - chrStart.get(curChr);
        }
        double barDownInteveral = totalDownLen / 100 * 1;

        JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinateWithoutAxis(-10, -50, 100, 120, graphWidth, graphHeight);

        jpGui.setOutImagePadding(OutImagePadding);

        // Each row gets its own Scalar from its own range, so base pairs per unit differ between
        // the two rows.
        Scalar upScalar = new Scalar(0, (totalUpLen + barUpInteveral * upIntevelCount), 0, 100);
        Scalar downScalar = new Scalar(0, (totalDownLen + barDownInteveral * downIntevelCount), 0, 100);
        HashMap<String, ElementRoundRect> chr2BarMap = new HashMap<>();
        // Running base-pair offset. After each bar it advances by the bar's length plus one gap,
        // so with the numbers above the second bar begins at 100 + 3 = 103 before scaling.
        double start = 0;

        for (String curChr : upChrArrRank) {
            double curLen = (chrEnd.get(curChr) - chrStart.get(curChr));
            double curStartX = upScalar.getScale(start);
            double curStartY = 100;
            double curEndX = upScalar.getScale(start + curLen);
            double curEndY = curStartY - barHeight;
            ElementRoundRect grr = ElementRoundRect.getOneRect(curStartX, curStartY, curEndX, curEndY, jpGui.getScalar());
            grr.setRoundWidthAndRoundHeightDefaultScale(1);
            grr.setFill(new Color(253, 174, 97));
            jpGui.AddElement(grr);
            // Bars are stored by chromosome name. A name listed in both rows is overwritten by the
            // bottom-row loop, so its curves and click action use the bottom bar.
            chr2BarMap.put(curChr, grr);
            start = start + curLen + barUpInteveral;
        }

        start = 0;
        for (String curChr : downChrArrRank) {
            double curLen = (chrEnd.get(curChr) - chrStart.get(curChr));
            double curStartX = downScalar.getScale(start);
            double curStartY = 0;
            double curEndX = downScalar.getScale(start + curLen);
            double curEndY = curStartY + barHeight;
            ElementRoundRect grr = ElementRoundRect.getOneRect(curStartX, curStartY, curEndX, curEndY, jpGui.getScalar());
            grr.setRoundWidthAndRoundHeightDefaultScale(1);
            grr.setFill(new Color(166, 217, 106));
            jpGui.AddElement(grr);
            chr2BarMap.put(curChr, grr);
            start = start + curLen + barDownInteveral;
        }

        // The drawer works from each bar's current rescaled bounds on every call, so curves and
        // names follow the bars whenever the canvas is redrawn.
        jpGui.setJJAdditionalDrawer(new JJAdditionalDrawer() {
            @Override
            public void drawBefore(Graphics2D g2d) {
                g2d.setComposite(AlphaComposite.getInstance(rule, (float) 0.68));
                Color defaultColor = g2d.getColor();
                g2d.setColor(new Color(238, 238, 238));
                ArrayList<Shape> latterDrawLine = new ArrayList<>();
                for (int curParaId : count2Paras.keySet()) {
                    ArrayList<ParaGenes> curPgArr = count2Paras.get(curParaId);
                    // The threshold is read here on each paint, so it applies to drawing whenever
                    // the field is read.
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

                        double fromGeneStart = fromGenePos.getStart();
                        double fromGeneTo = fromGenePos.getEnd();
                        double toGeneStart = toGenePos.getStart();
                        double toGeneEnd = toGenePos.getEnd();

                        ElementRoundRect fromRect = chr2BarMap.get(fromChr);
                        ElementRoundRect toRect = chr2BarMap.get(toChr);

                        double fromChrStart = chrStart.get(fromChr);
                        double fromChrEnd = chrEnd.get(fromChr);

                        double toChrStart = chrStart.get(toChr);
                        double toChrEnd = chrEnd.get(toChr);

                        JJObjectBounds fromRectBound = fromRect.getOutBoundsFromRescale();
                        JJObjectBounds toRectBound = toRect.getOutBoundsFromRescale();

                        // Maps a gene coordinate linearly into the bar's bounds. For a gene
                        // starting at 500 on a chromosome spanning 0 to 1000, with the bar's MinX
                        // at 100 and MaxX at 300, the result is 0.5 × 200 + 100 = 200.
                        double fromGeneStartScaled = ((fromGeneStart - fromChrStart) / (fromChrEnd - fromChrStart)) * (fromRectBound.MaxX - fromRectBound.MinX) + fromRectBound.MinX;
                        double fromGeneEndScaled = ((fromGeneTo - fromChrStart) / (fromChrEnd - fromChrStart)) * (fromRectBound.MaxX - fromRectBound.MinX) + fromRectBound.MinX;

                        double toGeneStartScaled = ((toGeneStart - toChrStart) / (toChrEnd - toChrStart)) * (toRectBound.MaxX - toRectBound.MinX) + toRectBound.MinX;
                        double toGeneEndScaled = ((toGeneEnd - toChrStart) / (toChrEnd - toChrStart)) * (toRectBound.MaxX - toRectBound.MinX) + toRectBound.MinX;

                        double upChrPos;
                        double downChrPos;
                        double middleY;
                        // The endpoint edges and control Y depend on which rows the two
                        // chromosomes are in. Top-to-top and bottom-to-bottom pairs become arcs
                        // outside the rows, while cross pairs run between the facing edges.
                        if (upChrArrRank.contains(fromChr) && upChrArrRank.contains(toChr)) {
                            upChrPos = fromRectBound.MinY;
                            downChrPos = toRectBound.MinY;
                            if (upChrPos > downChrPos) {
                                // For top-to-top pairs, the control Y is the smaller MinY minus
                                // YzeroScale(50), which puts it on the same side as the top-row
                                // names, whose baseline is MinY minus an offset.
                                middleY = downChrPos - jpGui.getScalar().YzeroScale(50);
                            } else {
                                middleY = upChrPos - jpGui.getScalar().YzeroScale(50);
                            }
                        } else if (downChrArrRank.contains(fromChr) && downChrArrRank.contains(toChr)) {
                            upChrPos = fromRectBound.MaxY;
                            downChrPos = toRectBound.MaxY;
                            if (upChrPos < downChrPos) {
                                // For bottom-to-bottom pairs, the control Y is the larger MaxY
                                // plus YzeroScale(50), which puts it on the same side as the
                                // bottom-row names.
                                middleY = downChrPos + jpGui.getScalar().YzeroScale(50);
                            } else {
                                middleY = upChrPos + jpGui.getScalar().YzeroScale(50);
                            }
                        } else if (upChrArrRank.contains(fromChr) && downChrArrRank.contains(toChr)) {
                            // For a top-to-bottom pair, the curve runs from the top bar's MaxY
                            // edge to the bottom bar's MinY edge, with control points halfway. The
                            // final branch takes bottom-to-top pairs with the edges swapped,
                            // because both genes are known to lie on listed chromosomes.
                            upChrPos = fromRectBound.MaxY;
                            downChrPos = toRectBound.MinY;
                            middleY = (upChrPos + downChrPos) / 2;
                        } else {
                            upChrPos = fromRectBound.MinY;
                            downChrPos = toRectBound.MaxY;
                            middleY = (upChrPos + downChrPos) / 2;
                        }
                        double middleX = (fromGeneStartScaled + toGeneStartScaled) / 2;
                        Shape curShape;
                        // Both control points share middleY and sit above their own endpoint's X,
                        // so the curve leaves and meets each bar vertically. Only gene start
                        // positions are used.
                        curShape = new CubicCurve2D.Double(fromGeneStartScaled, upChrPos, fromGeneStartScaled
                                , middleY, toGeneStartScaled, middleY, toGeneStartScaled, downChrPos);
                        if (labelGeneList.contains(fromGene) || labelGeneList.contains(toGene)) {
                            // labeled links are drawn afterwards on top, in the link color
                            latterDrawLine.add(curShape);
                        } else {
                            g2d.draw(curShape);
                        }
                    }
                }

                Color defaultColorHere = g2d.getColor();

                g2d.setColor(geneLinkColor);
                for (Shape curShape : latterDrawLine) {
                    g2d.draw(curShape);
                }
                g2d.setColor(defaultColorHere);
                g2d.setColor(defaultColor);

                // Opacity is reset before the names are drawn.
                g2d.setComposite(AlphaComposite.getInstance(rule, 1));
                Font textFont = g2d.getFont();

                for (String curChr : upChrArrRank) {
                    ElementRoundRect curChrRect = chr2BarMap.get(curChr);
                    JJObjectBounds curChrBound = curChrRect.getOutBoundsFromRescale();
                    // The width of the name's glyph outline, measured with the canvas font
                    // metrics, centers the text on the bar's CenterX.
                    GlyphVector v = textFont.createGlyphVector(jpGui.getCanvas().getFontMetrics(textFont).getFontRenderContext(), curChr);
                    Shape sp = v.getOutline();
                    double textX = curChrBound.CenterX - sp.getBounds2D().getWidth() / 2;
                    // Top-row names have their baseline half a bar height above MinY.
                    double textY = curChrBound.MinY - (curChrBound.CenterY - curChrBound.MinY);
                    g2d.drawString(curChr, (float) textX, (float) textY);
                }

                for (String curChr : downChrArrRank) {
                    ElementRoundRect curChrRect = chr2BarMap.get(curChr);
                    JJObjectBounds curChrBound = curChrRect.getOutBoundsFromRescale();
                    GlyphVector v = textFont.createGlyphVector(jpGui.getCanvas().getFontMetrics(textFont).getFontRenderContext(), curChr);
                    Shape sp = v.getOutline();
                    double textX = curChrBound.CenterX - sp.getBounds2D().getWidth() / 2;
                    // drawString places text by its baseline, so bottom-row names add the text
                    // height to half a bar height below MaxY.
                    double textY = curChrBound.MaxY + (curChrBound.MaxY - curChrBound.CenterY) + sp.getBounds2D().getHeight();
                    g2d.drawString(curChr, (float) textX, (float) textY);
                }

            }
        });

        // The listing text is built once, with the threshold as it stands now. Changing
        // minGenesInOneBlock later alters the curves on refresh but not these lists.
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
                    // Each highlighted pair is recorded twice, once per chromosome with that
                    // side's gene first. g1 on A1 paired with g2 on C3 adds "\tg1\t==\tC3\tg2"
                    // under A1 and "\tg2\t==\tA1\tg1" under C3. If both genes share a chromosome,
                    // both rows go into the same list.
                    if (chrFromGeneLabelLinks.containsKey(fromChr)) {
                        chrFromGeneLabelLinks.get(fromChr).add("\t" + fromGene + "\t==\t" + toChr + "\t" + toGene);
                    } else {
                        ArrayList<String> newArr = new ArrayList<>();
                        newArr.add("\t" + fromGene + "\t==\t" + toChr + "\t" + toGene);
                        chrFromGeneLabelLinks.put(fromChr, newArr);
                    }

                    if (chrFromGeneLabelLinks.containsKey(toChr)) {
                        chrFromGeneLabelLinks.get(toChr).add("\t" + toGene + "\t==\t" + fromChr + "\t" + fromGene);
                    } else {
                        ArrayList<String> newArr = new ArrayList<>();
                        newArr.add("\t" + toGene + "\t==\t" + fromChr + "\t" + fromGene);
                        chrFromGeneLabelLinks.put(toChr, newArr);
                    }

                }

            }

        }

        // Each bar gets a click action that captures its own chromosome name, so clicking a bar
        // shows only that chromosome's highlighted links.
        for (String curChr : chr2BarMap.keySet()) {
            ElementRoundRect curChrRect = chr2BarMap.get(curChr);
            curChrRect.addMyAction(new JJAction() {

                @Override
                public void act(JJMouseAdapter jma, GeomElement ge) {
                    if (chrFromGeneLabelLinks.containsKey(curChr)) {
                        ArrayList<String> curInfoArr = chrFromGeneLabelLinks.get(curChr);
                        JDialog curDia = new JDialog();
                        curDia.setTitle("Labeled Gene Of " + curChr);
                        curDia.setPreferredSize(new Dimension(600, 400));
                        curDia.setLayout(new BorderLayout());
                        JTextArea curTextArea = new JTextArea();
                        curTextArea.setLineWrap(false);
                        MyPopupMenu.installToTextComponent(curTextArea);
                        // The chromosome name is prepended here because the stored rows begin with
                        // a tab and omit it.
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
                        // A bar with no highlighted links gets a message box instead of a list
                        // window.
                        JOptionPane.showMessageDialog(null, curChr + " contain NO gene labeled");
                    }
                }

            });

        }

        // Collects the highlighted links of every top-row chromosome in control-file order, one
        // row per entry, e.g. "A1\tg1\t==\tC3\tg2". A new window opens on each click.
        JButton upGenomeGeneLabelListButton = new JButton("Get Highlighted Gene in Up Genome");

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
        // The same listing as the top-row button, built from the bottom-row chromosomes.
        JButton downGenomeGeneLabelListButton = new JButton("Get Highlighted Gene in Down Genome");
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

        // A plain panel acts as a clickable color swatch. It starts with the first top bar's fill,
        // and clicking it opens the picker.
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
                    if (upColor != curOriginColor) {
                        // Fills are changed and the canvas refreshed on a separate thread. The
                        // swatch background is set right after the thread starts, without waiting
                        // for the refresh.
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
                                    Logger.getLogger(DualSyntenyPlotter.class
                                            .getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }.start();
                        upColorChooseButton.setBackground(upColor);
                    }
                } catch (AWTException ex) {
                    Logger.getLogger(DualSyntenyPlotter.class
                            .getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        final JPanel downColorChooseButton = new JPanel();
        // Swatch for the bottom row, which starts from the first bottom bar's fill and recolors
        // every bottom bar the same way.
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
                                    Logger.getLogger(DualSyntenyPlotter.class
                                            .getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }.start();
                        downColorChooseButton.setBackground(downColor);
                    }
                } catch (AWTException ex) {
                    Logger.getLogger(DualSyntenyPlotter.class
                            .getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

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
                        // Only the field changes here; the refresh makes the drawer repaint the
                        // highlighted curves in the new color.
                        geneLinkColor = linksColor;
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    System.err.println("Begin Color Change...");
                                    jpGui.refresh();
                                    System.err.println("Finished Color Change...");
                                } catch (Exception ex) {
                                    Logger.getLogger(DualSyntenyPlotter.class
                                            .getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }.start();
                        linksChooseButton.setBackground(geneLinkColor);
                    }
                } catch (AWTException ex) {
                    Logger.getLogger(DualSyntenyPlotter.class
                            .getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        // The upper panel holds the swatches in the order top bars, links, bottom bars. The two
        // list buttons flank the save and setting buttons in the lower panel.
        jpGui.getUpPanel().add(upColorChooseButton);
        jpGui.getUpPanel().add(linksChooseButton);
        jpGui.getUpPanel().add(downColorChooseButton);
        jpGui.getDownPanel().add(upGenomeGeneLabelListButton);
        jpGui.addSaveGraphButton();
        jpGui.addGraphSettingButton();
        jpGui.getDownPanel().add(downGenomeGeneLabelListButton);
        jpGui.setDraggable(true);
        jpGui.JustShowIt("Dual Systeny Plotter");
    }

    /**
     * One gene pair read from the collinearity file, with its e-value kept as the raw text field.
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
     * One gene's chromosome and start and end coordinates, taken from the GFF in file units as
     * doubles.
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
     * Runs the plotter on four fixed input paths, with the filters, block threshold and colors
     * left at their defaults.
     */
    public static void main(String[] args) throws Exception {
        String ctlFile = "C:\\Users\\researcher\\Desktop\\比较基因组相关学习\\TBtools绘制两物种间共线性图所需文件\\dual_synteny.30.ctl";
        String simplifiedGff = "C:\\Users\\researcher\\Desktop\\比较基因组相关学习\\TBtools绘制两物种间共线性图所需文件\\pineapple_Osativa.gff";
        String colFile = "C:\\Users\\researcher\\Desktop\\比较基因组相关学习\\TBtools绘制两物种间共线性图所需文件\\pineapple_Osativa.30.collinearity";
        String geneLabelFile = "C:\\Users\\researcher\\Desktop\\比较基因组相关学习\\TBtools绘制两物种间共线性图所需文件\\pineapple.myb.ids";

        DualSyntenyPlotter dsp = new DualSyntenyPlotter();
        dsp.setCtlFile(ctlFile);
        dsp.setCollinerFile(colFile);
        dsp.setInSimplifiedGff(simplifiedGff);
        dsp.setGeneColorFile(geneLabelFile);
        dsp.plot();
    }
}
