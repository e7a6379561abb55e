/*
 * Reads a motif or domain result file into one SeqDomainInfo per sequence and draws each sequence
 * as a horizontal row, with colored boxes for its motifs, an x axis with 5' and 3' tags, and a
 * color legend. metaParser chooses the parser from the XML root element name. Both postGraph
 * methods start from that list, reorder or subset it, append extra domains from additionalDomain,
 * and give every motif index one palette slot that its boxes and its legend swatch share. The
 * no-argument postGraph builds and shows its own JJplot2GUI window, while the two-argument one can
 * order rows by a Newick tree and returns a JIGSubPanel. Options are fields set through the
 * setters, and inFile must be set before either postGraph runs because both parse it first.
 */
package brasalor.bioDoer.MEME.DrawMotifPattern;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Element.ElementRect;
import QuataRel.Element.ElementRoundRect;
import QuataRel.Element.ElementSegment;
import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;
import QuataRel.Setting.GeomScalar;
import QuataRel.Tools.GeomConstants;
import QuataRel.Tools.JJColorPalette;

import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeMan;
import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeNode;
import brasalor.bioDoer.MEME.DomainPos;
import brasalor.bioDoer.MEME.MastParser;
import brasalor.bioDoer.MEME.MemeParser;
import brasalor.bioDoer.MEME.SeqDomainInfo;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jigplot.OtherTools.AxisUtils;
import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGAction;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

import weltera.JJplot2GUI;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import sybeLia.GUItools.ColorPixDialogAdvance;

/**
 * Holds every drawing option as a mutable field with a getter and setter. The postGraph methods
 * read these fields directly at call time, so changing a setting only affects graphs drawn
 * afterwards.
 */
public class DrawMotifPatternFromMEMEResult
{
    public DrawMotifPatternFromMEMEResult()
    {
    }
    public File getInFile()
    {
        return inFile;
    }
    public void setInFile(File inFile)
    {
        this.inFile = inFile;
    }
    public int getMaxMotif()
    {
        return maxMotif;
    }
    public void setMaxMotif(int maxMotif)
    {
        this.maxMotif = maxMotif;
    }
    public ArrayList<String> getDefinedRankOrSubSet()
    {
        return definedRankOrSubSet;
    }
    public void setDefinedRankOrSubSet(ArrayList<String> definedRankOrSubSet)
    {
        this.definedRankOrSubSet = definedRankOrSubSet;
    }
    public ArrayList<String> getRetainedDomainList()
    {
        return retainedDomainList;
    }
    public void setRetainedDomainList(ArrayList<String> retainedDomainList)
    {
        this.retainedDomainList = retainedDomainList;
    }
    public boolean isIsShowPhase()
    {
        return isShowPhase;
    }
    public void setIsShowPhase(boolean isShowPhase)
    {
        this.isShowPhase = isShowPhase;
    }
    public HashMap<String, ArrayList<DomainPos>> getAdditionalDomain()
    {
        return additionalDomain;
    }
    public void setAdditionalDomain(HashMap<String, ArrayList<DomainPos>> additionalDomain)
    {
        this.additionalDomain = additionalDomain;
    }
    public HashMap<String, String> getSeqNotationInfo()
    {
        return seqNotationInfo;
    }
    public void setSeqNotationInfo(HashMap<String, String> seqNotationInfo)
    {
        this.seqNotationInfo = seqNotationInfo;
    }
    public boolean isShowMotifNum()
    {
        return showMotifNum;
    }
    public void setShowMotifNum(boolean showMotifNum)
    {
        this.showMotifNum = showMotifNum;
    }
    public boolean isShowLegend()
    {
        return showLegend;
    }
    public void setShowLegend(boolean showLegend)
    {
        this.showLegend = showLegend;
    }
    /**
     * When true, a domain whose getPhase() is not null gets its phase text drawn at the box's
     * right end, on the box's upper edge (curY + 0.33).
     */
    private boolean isShowPhase = true;
    /**
     * Filters only non-numeric domain names: null or empty keeps every named domain, otherwise
     * names not in the list are skipped entirely. Purely numeric indices bypass this filter
     * because they are resolved in an earlier branch.
     */
    private ArrayList<String> retainedDomainList;
    /**
     * The XML result file that metaParser reads; both postGraph methods call metaParser first, so
     * it has to be set before drawing.
     */
    private File inFile;
    /**
     * Threshold for the too-many-motifs warning, not a hard limit. Numeric ids at or above it, or
     * named domains arriving once colorCount has reached it, set isTooMuchMotif. They still get a
     * color, because the palette is extended with random colors.
     */
    private int maxMotif = 26;
    /**
     * Gives both the row order and the subset of sequences to draw, by name. Names that appear
     * twice are placed once at their first position, and names not found in the parsed file are
     * only reported on stderr.
     */
    private ArrayList<String> definedRankOrSubSet;
    /**
     * Extra domains keyed by sequence name. They are appended to the matching parsed sequence's
     * own domain list after subsetting, so they are drawn and colored like parsed motifs.
     */
    private HashMap<String, ArrayList<DomainPos>> additionalDomain;
    /**
     * Per-sequence annotation text keyed by original sequence name; only the no-argument postGraph
     * draws it, to the right of the longest row.
     */
    private HashMap<String, String> seqNotationInfo;
    /**
     * When true, boxes whose index is all digits also show a centered number equal to the index
     * plus one.
     */
    private boolean showMotifNum = true;
    private boolean lenNorm = false;
    /**
     * Read only by the two-argument postGraph. The standalone window draws its legend regardless
     * of this flag.
     */
    private boolean showLegend = true;
    /**
     * Shape of motif boxes in the standalone window. RoundRect uses ElementRoundRect, Rect uses
     * ElementRect, and any other value falls through to ElementRoundRect.
     */
    public enum MotifShape
    {

        RoundRect, Rect, Oval
    };
    /**
     * Backbone style for the standalone window. Middle, Up and Down draw a straight line at curY,
     * curY + 0.33 or curY - 0.33. Splice draws no straight line; it draws angled connectors across
     * the gaps between consecutive boxes.
     */
    public enum LineStyle
    {

        Middle, Up, Down, Splice
    };
    public boolean isGradient()
    {
        return gradient;
    }
    public void setGradient(boolean gradient)
    {
        this.gradient = gradient;
    }
    public MotifShape getMotifShape()
    {
        return motifShape;
    }
    public void setMotifShape(MotifShape motifShape)
    {
        this.motifShape = motifShape;
    }
    public LineStyle getLineStyle()
    {
        return lineStyle;
    }
    public void setLineStyle(LineStyle lineStyle)
    {
        this.lineStyle = lineStyle;
    }
    public HashMap<String, String> getRenameMap()
    {
        return renameMap;
    }
    public void setRenameMap(HashMap<String, String> renameMap)
    {
        this.renameMap = renameMap;
    }
    public JIGConstants.ElementType getNullElementType()
    {
        return nullElementType;
    }
    public void setNullElementType(JIGConstants.ElementType nullElementType)
    {
        this.nullElementType = nullElementType;
    }
    /**
     * Turns on gradient fills for motif boxes and legend swatches in both drawing paths, and for
     * the backbone band in the two-argument path when that band is not a plain line.
     */
    private boolean gradient = false;
    private MotifShape motifShape = MotifShape.Rect;
    private LineStyle lineStyle = LineStyle.Middle;
    /**
     * Maps an original sequence name to the label shown on screen. Lookups in seqNotationInfo,
     * additionalDomain and definedRankOrSubSet still use the original name.
     */
    private HashMap<String, String> renameMap;
    /**
     * Backbone element type for the two-argument path. Line draws a gray line of stroke 1.5 at the
     * row's y. Any other type draws a light gray filled band from curY - 0.33 to curY + 0.33.
     */
    private JIGConstants.ElementType nullElementType = JIGConstants.ElementType.Line;

    /**
     * Builds the standalone WelteRa window: parse the input, optionally reorder or subset the
     * sequences, merge extra domains, draw one row per sequence with its motif boxes, an axis and
     * a legend, then show it.
     */
    public void postGraph() throws JDOMException, IOException, Exception
    {
        // Set when a motif id reaches maxMotif; checked only after the window is shown, to pop up
        // a warning.
        boolean isTooMuchMotif = false;
        // Parses inFile on each call; the returned list is then rebuilt in place for subsetting
        // and its domain lists are extended.
        ArrayList<SeqDomainInfo> SeqDomainInfoArr = metaParser();
        if (null != definedRankOrSubSet)
        {
            // Indexes the parsed sequences by name so that the user list can be looked up; if two
            // sequences share a name, the later one wins.
            HashMap<String, SeqDomainInfo> SeqDomainInfoMap = new HashMap<String, SeqDomainInfo>();
            for (SeqDomainInfo curSdi : SeqDomainInfoArr)
            {
                SeqDomainInfoMap.put(curSdi.getName(), curSdi);
            }
            // Rebuilds the list in the order of definedRankOrSubSet. Example: parsed A, B, C with
            // list C, X, A, C gives rows C then A. X is reported on stderr and the second C is
            // skipped by the contains check.
            SeqDomainInfoArr.clear();
            int totalMatchedGeneNum = 0;
            for (String curGene : definedRankOrSubSet)
            {
                if (SeqDomainInfoMap.containsKey(curGene))
                {
                    if (!SeqDomainInfoArr.contains(SeqDomainInfoMap.get(curGene)))
                    {
                        SeqDomainInfoArr.add(SeqDomainInfoMap.get(curGene));
                        totalMatchedGeneNum++;
                    }
                }
                else
                {
                    System.err.println("TBtools can't found gene with name: " + curGene);
                }
            }
            // No name matched, so nothing could be drawn; the user gets a dialog and the method
            // aborts with an exception before any window is built.
            if (totalMatchedGeneNum == 0)
            {
                JOptionPane.showMessageDialog(null, "Invalid Defined Gene Name List.\nPlease Change/Clear the defined Gene Name List.");
                throw new Exception("Invalid Defined Gene Name List.\nPlease Change/Clear the defined Gene Name List.");
            }
        }
        //处理附加Domain信息
        if (additionalDomain != null)
        {
            for (SeqDomainInfo curSdi : SeqDomainInfoArr)
            {
                String curName = curSdi.getName();
                if (additionalDomain.containsKey(curName))
                {
                    // Appends to the list returned by getDomainList, which mutates the parsed
                    // SeqDomainInfo itself rather than a copy held here.
                    curSdi.getDomainList().addAll(additionalDomain.get(curName));
                }
            }
        }
        //处理附加Domain信息...over

        HashSet<String> motifSpecies = new HashSet<String>();
        // One row per sequence. Rows are drawn from y = maxHeight + 1 down to y = 2, which leaves
        // y = 1 for the axis and maxHeight + 2 for the first legend entry. Example: 3 sequences
        // give rows at 4, 3 and 2.
        int maxHeight = SeqDomainInfoArr.size();
        // Length of the longest sequence; it fixes the canvas x range, the label and annotation
        // offsets, and the axis end.
        int maxLen = 0;
        for (SeqDomainInfo curSdi : SeqDomainInfoArr)
        {
            int curLen = curSdi.getLength();
            if (maxLen < curLen)
            {
                maxLen = curLen;
            }
            for (DomainPos curDp : curSdi.getDomainList())
            {
                motifSpecies.add(curDp.getIdx());
            }
            ArrayList<DomainPos> dpArr = curSdi.getDomainList();
            DomainPos[] sortedDPs = new DomainPos[dpArr.size()];
            dpArr.toArray(sortedDPs);
            curSdi.getDomainList().clear();
            curSdi.getDomainList().addAll(Arrays.asList(sortedDPs));
        }
        if (lenNorm)
        {
            double motifNormWidth = maxLen / (motifSpecies.size() * 1.2);
            double motifNormStep = motifNormWidth * 0.2;
            for (SeqDomainInfo curSdi : SeqDomainInfoArr)
            {
                int totalDomainSize = curSdi.getDomainList().size();
                double newLen = totalDomainSize * motifNormWidth + (totalDomainSize - 1) * motifNormStep;
                curSdi.setLength((int) newLen);
                int curStart = 0;
                for (DomainPos curDp : curSdi.getDomainList())
                {
                    curDp.setStart(curStart);
                    curDp.setLength((int) motifNormWidth);
                    curStart += (motifNormWidth + motifNormStep);
                }
            }
        }

        // Plot coordinates run up to maxLen in x and maxHeight + 2 in y, so every row plus the
        // axis row and the top legend row fit on the canvas.
        JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinateWithoutAxis(maxLen, maxHeight + 2, 1600, 1600);
        GeomScalar curGs = jpGui.getScalar();
        // Motif ids index this palette directly, so the predefined colors go to the lowest ids.
        // The 10000 random colors appended after them let colorPal.get(curMotifId) succeed for ids
        // beyond the predefined set.
        ArrayList<Color> colorPal = JJColorPalette.selfdefined_26();
        for (int i = 0; i < 10000; i++)
        {
            colorPal.add(JJColorPalette.getRandColor());
        }
        // Insertion-ordered map, so the legend lists motifs in the order they first appear
        // scanning rows top-down. Later puts of the same id keep its original position.
        LinkedHashMap<Integer, Color> fillLegendMap = new LinkedHashMap<Integer, Color>();
        int curY = maxHeight + 1;
        System.err.println("Total Sequence: " + SeqDomainInfoArr.size());
        // Named, non-numeric domains get sequential ids in first-seen order starting from
        // colorCount = 0. These share the palette index range with numeric motif indices. The
        // reverse map supplies the legend text for those ids.
        HashMap<String, Integer> curColorMap = new HashMap<String, Integer>();
        HashMap<Integer, String> curColorRevMap = new HashMap<Integer, String>();
        // Collects every box drawn for each motif id, so that the legend dialog can recolor or
        // resize all of them at once.
        HashMap<Integer, ArrayList<GeomElement>> motifId2ElementMap = new HashMap<Integer, ArrayList<GeomElement>>();
        int colorCount = 0;
        ArrayList<GeomElement> hightlightEle = new ArrayList<GeomElement>();
        // Annotation texts are kept so that their rendered right edges can be measured after
        // layout, pushing the legend beyond them.
        ArrayList<ElementText> allAnnotationText = new ArrayList<ElementText>();
        for (SeqDomainInfo curSdi : SeqDomainInfoArr)
        {
            // Splice style matches none of these branches, so it gets no straight backbone; its
            // connectors are drawn after the boxes.
            if (lineStyle.equals(LineStyle.Middle))
            {
                jpGui.AddElement(ElementSegment.getOneSegment(0, curY, (double) curSdi.getLength(), curY, curGs));
            }
            else if (lineStyle.equals(LineStyle.Down))
            {
                jpGui.AddElement(ElementSegment.getOneSegment(0, curY - 0.33, (double) curSdi.getLength(), curY - 0.33, curGs));
            }
            else if (lineStyle.equals(LineStyle.Up))
            {
                jpGui.AddElement(ElementSegment.getOneSegment(0, curY + 0.33, (double) curSdi.getLength(), curY + 0.33, curGs));
            }
            if (seqNotationInfo != null && seqNotationInfo.containsKey(curSdi.getName()))
            {
                // Annotation sits just right of the longest row. With maxLen = 1000 the integer
                // maxLen / 50 is 20, so the text is placed at x = 1020 on this row's y.
                ElementText curAnnoText = ElementText.getOneText(maxLen + maxLen / 50, curY, seqNotationInfo.get(curSdi.getName()), curGs);
                curAnnoText.setRotateMode(GeomConstants.TextRotate.MoveHaldDown);
                jpGui.AddElement(curAnnoText);
                allAnnotationText.add(curAnnoText);
            }
            String curGeneName = curSdi.getName();
            if (null != renameMap && !renameMap.isEmpty() && renameMap.containsKey(curGeneName))
            {
                curGeneName = renameMap.get(curGeneName);
            }
            // The name label is anchored slightly left of x = 0; with maxLen = 1000, maxLen / 100
            // gives x = -10, and the rotate mode shifts the text further left by its own width.
            ElementText curLabel = ElementText.getOneText(0 - maxLen / 100, curY, curGeneName, curGs);
            curLabel.setRotateMode(GeomConstants.TextRotate.MoveLittleBigLeftAndHalfDownByTextBounds);
            jpGui.AddElement(curLabel);
            ArrayList<DomainPos> dpArr = curSdi.getDomainList();
            //for draw splice pattern
            ArrayList<Integer> splicePosArr = new ArrayList<Integer>();
            splicePosArr.add(0);
            for (DomainPos curDp : dpArr)
            {
                int curMotifId;
                String curIdx = curDp.getIdx();
                // An all-digit index is used as the id and palette slot directly. A repeated name
                // reuses its assigned id. A new name either gets the next colorCount or, if
                // filtered out by retainedDomainList, is skipped.
                if (curIdx.matches("\\d+"))
                {
                    curMotifId = Integer.parseInt(curIdx);
                    if (curMotifId >= maxMotif)
                    {
                        isTooMuchMotif = true;
                    }
                }
                else if (curColorMap.containsKey(curIdx))
                {
                    curMotifId = curColorMap.get(curIdx);
                }
                else
                {
                    if (retainedDomainList == null || retainedDomainList.isEmpty() || retainedDomainList.contains(curIdx))
                    {
                        if (colorCount >= maxMotif)
                        {
                            isTooMuchMotif = true;
                        }
                        curMotifId = colorCount;
                        curColorMap.put(curIdx, curMotifId);
                        curColorRevMap.put(curMotifId, curIdx);
                        colorCount++;
                    }
                    else
                    {
                        // A filtered domain draws nothing and adds no splice positions, legend
                        // entry or element-map entry.
                        continue;
                    }
                }

                double curStart = curDp.getStart();
                // End is inclusive: start 10 with length 5 gives a box from 10 to 14.
                double curEnd = curDp.getStart() + curDp.getLength() - 1;
                GeomElement curErr;
                if (motifShape.equals(MotifShape.RoundRect))
                {
                    // Boxes span curY - 0.33 to curY + 0.33, a height of 0.66, which is also the
                    // default offered by the legend's height dialog.
                    curErr = ElementRoundRect.getOneRect(curStart, curY - 0.33, curEnd, curY + 0.33, curGs);
                }
                else if (motifShape.equals(MotifShape.Rect))
                {
                    curErr = ElementRect.getOneRect(curStart, curY - 0.33, curEnd, curY + 0.33, curGs);
                }
                else
                {
                    curErr = ElementRoundRect.getOneRect(curStart, curY - 0.33, curEnd, curY + 0.33, curGs);
                }
                if (gradient)
                {
                    curErr.setGradient(true);
                }
                // Box start and inclusive end are recorded so that the Splice connectors run from
                // one box's end to the next box's start.
                splicePosArr.add(curDp.getStart());
                splicePosArr.add(curDp.getStart() + curDp.getLength() - 1);
                curErr.setColorAlpha(0f);
                curErr.setFill(colorPal.get(curMotifId));
                // A domain that carries its own action makes its box clickable with that action in
                // addition to the drawing.
                if (curDp.getFunnyAction() != null)
                {
                    curErr.addMyAction(curDp.getFunnyAction());
                }
                if (isShowPhase)
                {
                    if (curDp.getPhase() != null)
                    {
                        ElementText curPhaseText = ElementText.getOneText(curDp.getStart() + curDp.getLength() - 1, curY + 0.33, curDp.getPhase(), curGs);
                        curPhaseText.setValueFormat("0");
                        jpGui.AddElement(curPhaseText);
                    }
                }
                if (motifId2ElementMap.containsKey(curMotifId))
                {
                    motifId2ElementMap.get(curMotifId).add(curErr);
                }
                else
                {
                    ArrayList<GeomElement> newEle = new ArrayList<GeomElement>();
                    newEle.add(curErr);
                    motifId2ElementMap.put(curMotifId, newEle);
                }
                // The same id is put once per box, always with the same palette color, so repeated
                // puts only refresh the value.
                fillLegendMap.put(curMotifId, colorPal.get(curMotifId));
                jpGui.AddElement(curErr);
                for (GeomElement curGe : hightlightEle)
                {
                    jpGui.AddElement(curGe);
                }
                //显示基块的名称,顺便显示Hightlight's
                if (showMotifNum && curDp.getIdx().matches("^\\d+$"))
                {
                    // Number is centered at start + length / 2 (integer division) and shows the
                    // index plus one: index "0" is labelled "1".
                    ElementText curMotifIDText = ElementText.getOneText(curDp.getStart() + curDp.getLength() / 2, curY, Integer.toString(Integer.parseInt(curDp.getIdx()) + 1), curGs);
                    curMotifIDText.setValueFormat("0");
                    curMotifIDText.setRotateMode(GeomConstants.TextRotate.MoveHalfLeftAndHalfDownByTextBounds);
                    jpGui.AddElement(curMotifIDText);
                }
                //显示名称...over
            }
            // Closing position, so the last pair bridges from the final box's end to the sequence
            // end.
            splicePosArr.add(curSdi.getLength());
            int prePos = 0;
            if (lineStyle.equals(LineStyle.Splice))
            {
                // Even positions remember a gap's start and odd positions end it. Example: length
                // 500 with boxes 100 to 149 and 300 to 329 gives pairs (0,100), (149,300) and
                // (329,500), each drawn as two segments dipping from curY - 0.2 to curY - 0.35 at
                // the midpoint.
                for (int i = 0, size = splicePosArr.size(); i < size; i++)
                {
                    if (i % 2 == 0)
                    {
                        prePos = splicePosArr.get(i);
                    }
                    else
                    {
                        // Only positive gaps are drawn; touching or overlapping boxes, where the
                        // next start is not beyond the previous end, produce no connector.
                        if (prePos < splicePosArr.get(i))
                        {
                            int middle = (prePos + splicePosArr.get(i)) / 2;
                            jpGui.AddElement(ElementSegment.getOneSegment(prePos, curY - 0.2, middle, curY - 0.2 - 0.15, curGs));
                            jpGui.AddElement(ElementSegment.getOneSegment(middle, curY - 0.2 - 0.15, splicePosArr.get(i), curY - 0.2, curGs));
                        }
                    }
                }
            }
            // Moves to the next row down; after the loop curY is one below the last row and
            // becomes the axis y.
            curY--;
        }
        Font axisTextFont = new Font("Arial", Font.PLAIN, 12);
        // Tick length is derived from half the pixel width of an "a" glyph in the axis font, then
        // converted by the scalar into plot units so that ticks keep a similar on-screen size.
        double oneCharacterWidth = axisTextFont.createGlyphVector(jpGui.getCanvas().getFontMetrics(axisTextFont).getFontRenderContext(), "a").getOutline().getBounds().width;
        oneCharacterWidth /= 2;
        double xTickLen = jpGui.getScalar().YunZeroScale(oneCharacterWidth);
        // The axis end is rounded up to a whole number of intervals. Example: maxLen 1030 with
        // interval 200 gives step 5; 200 * 5 = 1000 is below 1030, so finalX becomes 1200. An
        // exact multiple such as 1000 keeps finalX = 1000.
        int bestInteveral = (int) AxisUtils.predictBestInteveral(maxLen);
        int step = (int) ((double) maxLen / (double) bestInteveral);
        double finalX = maxLen;
        if (bestInteveral * step < maxLen)
        {
            finalX = bestInteveral * (step + 1);
        }
        if (!lenNorm)
        {

            jpGui.AddElement(ElementSegment.getOneSegment(0, curY, finalX, curY, jpGui.getScalar()));
            // Ticks and labels sit at every multiple of the interval from 0 up to and including
            // finalX, with labels formatted as whole numbers.
            for (double i = 0; i <= finalX; i += bestInteveral)
            {
                jpGui.AddElement(ElementSegment.getOneSegment(i, curY, i, curY - xTickLen, jpGui.getScalar()));
                ElementText curTickText = ElementText.getOneText(i, curY - xTickLen, Double.toString(i), curGs);
                curTickText.setValueFormat("0");
                curTickText.setRotateMode(GeomConstants.TextRotate.MoveHalfLeftAndLittleBigDownByTextBounds);
                jpGui.AddElement(curTickText);
            }
            // The 5' tag is pushed left of the axis start by its own width, and the 3' tag starts
            // at finalX.
            ElementText fiveTag = ElementText.getOneText(0, curY, "5'", curGs);
            fiveTag.setRotateMode(GeomConstants.TextRotate.MoveLeftByTextWidth);
            jpGui.AddElement(fiveTag);
            ElementText threeTag = ElementText.getOneText(finalX, curY, "3'", curGs);
            threeTag.setRotateMode(GeomConstants.TextRotate.normal);
            jpGui.AddElement(threeTag);
        }
        jpGui.addSaveGraphButton();
        jpGui.addGraphSettingButton();
        // Legend placement below needs the outer bounds of the annotation texts, read after this
        // preparation step, so the legend elements are added between this call and the final show.
        jpGui.JustShowIt_JustPrepare();
        double maxOutXAnnoText = 0;
        System.err.println("Before:\t" + maxOutXAnnoText);
        for (ElementText curEt : allAnnotationText)
        {
            if (maxOutXAnnoText < curEt.getOutBounds().MaxX)
            {
                maxOutXAnnoText = curEt.getOutBounds().MaxX;
            }
        }
        System.err.println("After:\t" + maxOutXAnnoText);
        // The legend's x positions are measured from finalX, so adding the widest annotation's
        // right bound keeps swatches clear of the annotation column.
        finalX += maxOutXAnnoText;
        // The legend starts one unit above the top row and moves down one unit per entry.
        double startLegendY = maxHeight + 2;
        // Swatch and text x positions scale with finalX. With finalX = 1200 and no annotations:
        // swatch from 1200 + 40 + 60 = 1300 to 1380 - 1 = 1379, text at 1200 + 132 + 60 = 1392.
        double startLegendX = finalX + finalX / 30 + finalX / 20;
        double endLegendX = finalX + finalX / 10 + finalX / 20;

        double startLegendTextX = finalX + 1.1 * finalX / 10 + finalX / 20;
        for (int curMotifId : fillLegendMap.keySet())
        {
            GeomElement curErr;
            if (motifShape.equals(MotifShape.RoundRect))
            {
                curErr = ElementRoundRect.getOneRect(startLegendX, startLegendY - 0.33, endLegendX - 1, startLegendY + 0.33, curGs);
            }
            else if (motifShape.equals(MotifShape.Rect))
            {
                curErr = ElementRoundRect.getOneRect(startLegendX, startLegendY - 0.33, endLegendX - 1, startLegendY + 0.33, curGs);
            }
            else
            {
                curErr = ElementRoundRect.getOneRect(startLegendX, startLegendY - 0.33, endLegendX - 1, startLegendY + 0.33, curGs);
            }
            if (gradient)
            {
                curErr.setGradient(true);
            }
            curErr.setColorAlpha(0f);
            curErr.setFill(fillLegendMap.get(curMotifId));
            jpGui.AddElement(curErr);
            String curTextString = null;
            // Once any named domain has been seen, every entry takes its text from the reverse
            // map; otherwise entries read "Motif n" with n = id + 1, matching the numbers printed
            // on the boxes.
            if (!curColorRevMap.isEmpty())
            {
                curTextString = curColorRevMap.get(curMotifId);
            }
            else
            {
                curTextString = "Motif " + (curMotifId + 1);
            }
            ElementText curText = ElementText.getOneText(startLegendTextX, startLegendY, curTextString, curGs);
            curText.setRotateMode(GeomConstants.TextRotate.MoveHaldDown);
            jpGui.AddElement(curText);

            // The swatch gets a click action that opens a dialog for changing the color and height
            // of every box of this motif.
            final GeomElement curErrFinal = curErr;
            curErrFinal.addMyAction(new JJAction()
            {

                public void act(JJMouseAdapter jjma, GeomElement ge)
                {
                    JDialog curJd = new JDialog();
                    curJd.setTitle("Modify Height and Color");
                    JPanel curJp = new JPanel();
                    curJd.add(curJp);
                    curJp.setLayout(new GridLayout(3, 1));
                    final JPanel colorPanel = new JPanel();
                    curJp.add(colorPanel);
                    colorPanel.setBackground(curErrFinal.getFill());
                    colorPanel.addMouseListener(new MouseAdapter()
                    {

                        @Override
                        public void mouseClicked(MouseEvent me)
                        {
                            // The box list is looked up at click time by the captured motif id, so
                            // it covers every row's box for this motif.
                            ArrayList<GeomElement> curElementArr = motifId2ElementMap.get(curMotifId);
                            try
                            {
                                Color curOriginColor = curErrFinal.getFill();
                                ColorPixDialogAdvance cpda = new ColorPixDialogAdvance();
                                cpda.showColorPixDialog(curOriginColor);
                                final Color upColor = cpda.getSelectedColor();
                                // Compares references, so any Color object returned by the picker
                                // that is not the original instance counts as a change, even with
                                // equal RGB values.
                                if (upColor != curOriginColor)
                                {
                                    new Thread()
                                    {

                                        @Override
                                        public void run()
                                        {
                                            try
                                            {
                                                // Recolors the swatch, every box of the motif and
                                                // the dialog's color panel, then refreshes the
                                                // canvas so the change becomes visible.
                                                curErrFinal.setFill(upColor);
                                                for (GeomElement curGe : curElementArr)
                                                {
                                                    curGe.setFill(upColor);
                                                }
                                                colorPanel.setBackground(upColor);
                                                System.err.println("Begin Color Change...");
                                                jpGui.refresh();
                                                System.err.println("Finished Color Change...");
                                            }
                                            catch (Exception ex)
                                            {
                                                Logger.getLogger(DrawMotifPatternFromMEMEResult.class.getName()).log(Level.SEVERE, null, ex);
                                            }
                                        }
                                    }.start();
                                }
                            }
                            catch (AWTException ex)
                            {
                                Logger.getLogger(DrawMotifPatternFromMEMEResult.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    });


                    JPanel heightPanel = new JPanel();
                    JLabel curHeightLabel = new JLabel("Set Feature Height:");
                    heightPanel.setLayout(new GridLayout(1, 2));
                    heightPanel.add(curHeightLabel);
                    // Default 0.66 equals the height every box was drawn with.
                    final JTextField heightTextField = new JTextField("0.66");
                    heightPanel.add(heightTextField);
                    curJp.add(heightPanel);



                    JButton changeHeightButton = new JButton("Change Height");
                    curJp.add(changeHeightButton);
                    changeHeightButton.addActionListener(new ActionListener()
                    {

                        public void actionPerformed(ActionEvent ae)
                        {
                            ArrayList<GeomElement> curElementArr = motifId2ElementMap.get(curMotifId);
                            // Text that is not a number makes parseDouble throw before the update
                            // thread starts, so no box changes.
                            final double curHeight = Double.parseDouble(heightTextField.getText());
                            new Thread()
                            {

                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        for (GeomElement curGe : curElementArr)
                                        {
                                            // Each box keeps its vertical center and takes the new
                                            // height. Example: a box from 2.67 to 3.33 with height
                                            // 0.4 becomes 2.8 to 3.2.
                                            double startY = curGe.getInY1();
                                            double endY = curGe.getInY2();
                                            double midY = (startY + endY) / 2;
                                            curGe.setInY1(midY - curHeight / 2);
                                            curGe.setInY2(midY + curHeight / 2);

                                        }
                                        jpGui.refresh();
                                    }
                                    catch (Exception ex)
                                    {
                                        Logger.getLogger(DrawMotifPatternFromMEMEResult.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }.start();
                        }
                    });
                    curJd.pack();
                    curJd.setVisible(true);

                }
            });

            // The next legend entry goes one unit lower.
            startLegendY--;


        }
        jpGui.setDraggable(true);
        jpGui.JustShowIt_ShowAfterPrepare("Motif/Domain Shower");
        if (isTooMuchMotif)
        {
            // Shown only after the window is up, so the graph is still drawn when too many motifs
            // are present.
            JOptionPane.showMessageDialog(null, "There more than 26 feature (bigger than TBtools's default colorPlatte).\nSo...Some Colors are Randomly Generated...And U may need to change the file color in the Graphic Dialog");
        }
    }
    public boolean isShowGeneName()
    {
        return showGeneName;
    }
    public void setShowGeneName(boolean showGeneName)
    {
        this.showGeneName = showGeneName;
    }
    /**
     * Read only by the two-argument postGraph; when false, no name labels are added to the rows.
     */
    private boolean showGeneName = true;

    /**
     * Builds the same motif diagram as a JIGSubPanel and returns it. jigPanel supplies fresh group
     * ids and is iterated and repainted by the click handlers. A non-empty newickString orders
     * rows by tree leaf position and takes precedence over definedRankOrSubSet.
     */
    public JIGSubPanel postGraph(String newickString, final JIGBasePanel jigPanel) throws JDOMException, IOException, Exception
    {
        // Legend text to swatch element, handed to the panel at the end; a repeated legend text
        // keeps only the last swatch.
        final LinkedHashMap<String, JIGElement> legendMap = new LinkedHashMap<String, JIGElement>();
        final HashMap<String, SeqDomainInfo> SeqDomainInfoMap = new HashMap<String, SeqDomainInfo>();
        final HashMap<Integer, ArrayList<JIGElement>> motifId2ElementMap = new HashMap<Integer, ArrayList<JIGElement>>();
        // Per-domain-index element lists and element-to-index lookups. Each list ends up holding
        // that index's boxes plus its legend swatch.
        final HashMap<String, ArrayList<JIGElement>> domainName2Ele = new HashMap<String, ArrayList<JIGElement>>();
        final HashMap<JIGElement, String> element2DomainType = new HashMap<JIGElement, String>();
        // Each distinct domain index string gets one group id from jigPanel. Boxes and the swatch
        // share it, which is how the click handlers find every element of a motif.
        final HashMap<String, Integer> domainType2GroupId = new HashMap<String, Integer>();
        // Shared action for every motif box. It opens a modal dialog whose color, shape and height
        // changes apply to all panel elements with the clicked element's group id.
        JIGAction curAction = new JIGAction()
        {

            @Override
            public void run(JIGElement curEle)
            {
                final int groupId = curEle.getGroupId();
                JDialog curJd = new JDialog();
                curJd.setLayout(new GridLayout(5, 1));
                curJd.setTitle("Change Curr Setting");

                final JComboBox shapeComobox = new JComboBox();
                // Offers every ElementType value; index 0 is preselected, so pressing Refresh
                // without choosing applies that first type.
                shapeComobox.setModel(new DefaultComboBoxModel(JIGConstants.ElementType.values()));
                shapeComobox.setSelectedIndex(0);
                curJd.add(shapeComobox);
                final JPanel colorPanel = new JPanel();
                colorPanel.setBackground(curEle.getFillColor());
                curJd.add(colorPanel);
                colorPanel.addMouseListener(new MouseAdapter()
                {

                    @Override
                    public void mouseClicked(MouseEvent me)
                    {
                        try
                        {
                            Color curOriginColor = curEle.getFillColor();
                            ColorPixDialogAdvance cpda = new ColorPixDialogAdvance();
                            cpda.showColorPixDialog(curOriginColor);
                            final Color upColor = cpda.getSelectedColor();
                            // Reference comparison again: a returned Color that is a different
                            // object counts as a change even if its RGB is the same.
                            if (upColor != curOriginColor)
                            {
                                new Thread()
                                {

                                    @Override
                                    public void run()
                                    {
                                        try
                                        {
                                            // Scans every element of the base panel and recolors
                                            // those in the clicked group, which includes the
                                            // legend swatch sharing the id.
                                            Iterator curEleIter = jigPanel.elementIterator();
                                            while (curEleIter.hasNext())
                                            {
                                                JIGElement curHitEle = (JIGElement) curEleIter.next();
                                                if (curHitEle.getGroupId() == groupId)
                                                {
                                                    curHitEle.setFillColor(upColor);
                                                }
                                            }
                                            colorPanel.setBackground(upColor);
                                            jigPanel.repaint();
                                        }
                                        catch (Exception ex)
                                        {
                                            Logger.getLogger(DrawMotifPatternFromMEMEResult.class.getName()).log(Level.SEVERE, null, ex);
                                        }
                                    }
                                }.start();
                            }
                        }
                        catch (AWTException ex)
                        {
                            Logger.getLogger(DrawMotifPatternFromMEMEResult.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });
                DecimalFormat df = new DecimalFormat("#.##");
                JPanel eleHeightPanel = new JPanel();
                eleHeightPanel.setLayout(new GridLayout(1, 2));
                JLabel eleHeightLabel = new JLabel("height:");
                eleHeightPanel.add(eleHeightLabel);
                final JTextField curJText = new JTextField();
                // Prefills the height with the vertical distance between the clicked element's
                // first two points, up to two decimals; a box drawn at curY plus or minus 0.33
                // shows 0.66.
                curJText.setText(df.format(Math.abs(curEle.getPoints()[0].getY() - curEle.getPoints()[1].getY())));
                eleHeightPanel.add(curJText);
                curJd.add(eleHeightPanel);

                JButton jb = new JButton("Refresh");
                jb.addActionListener(new ActionListener()
                {

                    public void actionPerformed(ActionEvent ae)
                    {
                        JIGConstants.ElementType curJe = (JIGConstants.ElementType) shapeComobox.getSelectedItem();
                        // A non-numeric height makes parseDouble throw before any element is
                        // touched.
                        double height = Double.parseDouble(curJText.getText());
                        Iterator curEleIter = jigPanel.elementIterator();
                        while (curEleIter.hasNext())
                        {
                            JIGElement curHitEle = (JIGElement) curEleIter.next();
                            if (curHitEle.getGroupId() != groupId)
                            {
                                continue;
                            }
                            if (curHitEle.getGroupId() == groupId)
                            {
                                curHitEle.setElementType(curJe);
                            }
                            // For the two-point rectangles built here, the sum of y divided by 2
                            // is their center. Example: y values 2.67 and 3.33 give center 3.0;
                            // height 0.4 moves the points to 2.8 and 3.2.
                            Point2D[] curPoint = curHitEle.getPoints();
                            double sumY = 0;
                            for (Point2D curP : curPoint)
                            {
                                sumY += curP.getY();
                            }
                            double midY = sumY / 2;
                            double minY = midY - height / 2;
                            double maxY = midY + height / 2;
                            for (Point2D curP : curPoint)
                            {
                                // The point above the center takes maxY and the other takes minY,
                                // which keeps the element's orientation while resizing it.
                                if (curP.getY() > midY)
                                {
                                    curP.setLocation(curP.getX(), maxY);
                                }
                                else
                                {
                                    curP.setLocation(curP.getX(), minY);
                                }
                            }
                        }
                        jigPanel.repaint();
                    }
                });
                curJd.add(jb);

                curJd.pack();
                curJd.setLocationByPlatform(true);
                // Modal, so the dialog blocks input to other windows until it is closed.
                curJd.setModal(true);
                curJd.setVisible(true);
            }
        };

        // Stays null when no tree is given, which makes the definedRankOrSubSet branch apply
        // instead.
        HashMap<Integer, String> YtoGene = null;
        if (newickString != null && !newickString.isEmpty())
        {
            PhyloTreeMan ptn = new PhyloTreeMan();
            PhyloTreeNode rootNode = ptn.build(newickString);
            System.err.println(rootNode);
            // The tree layout is written to a temporary file by calcForPlotEignine and read back
            // here. The file is deleted when the JVM exits.
            File TreePlotFile = File.createTempFile("TBtools", "treePos");
            TreePlotFile.deleteOnExit();
            ptn.calcForPlotEignine(rootNode, TreePlotFile);
            BufferedReader br = new BufferedReader(new FileReader(TreePlotFile));
            String inline;
            YtoGene = new HashMap<Integer, String>();
            // leaf rows map their Y position (column 5) to the gene name (column 0)
            while ((inline = br.readLine()) != null)
            {
                String[] curInfo = inline.split("\t");
                if (curInfo[3].equals("Leaf"))
                {
                    // The leaf y position is truncated to an int and becomes the row key, so
                    // leaves with fractional positions that truncate to the same integer overwrite
                    // each other.
                    YtoGene.put((int) Double.parseDouble(curInfo[5]), curInfo[0]);
                }
            }
            br.close();
        }

        boolean isTooMuchMotif = false;
        ArrayList<SeqDomainInfo> SeqDomainInfoArr = metaParser();
        for (SeqDomainInfo curSdi : SeqDomainInfoArr)
        {
            SeqDomainInfoMap.put(curSdi.getName(), curSdi);
        }
        //按系统发生树重新制作系列
        if (YtoGene != null)
        {
            SeqDomainInfoArr.clear();
            // Rows follow integer leaf positions 1 to YtoGene.size(). A position missing from the
            // map, or a leaf whose name is absent from the parsed file, is skipped, so such rows
            // are dropped rather than left blank.
            for (int curI = 1; curI <= YtoGene.size(); curI++)
            {
                if (YtoGene.containsKey(curI) && SeqDomainInfoMap.containsKey(YtoGene.get(curI)))
                {
                    SeqDomainInfoArr.add(SeqDomainInfoMap.get(YtoGene.get(curI)));
                }
            }
        }
        //基于定义基因名称列表构建序列系列...若存在Tree,则不应用列表
        else if (definedRankOrSubSet != null)
        {
            // Same reorder-and-subset rule as the standalone path. Here a list that matches no
            // name is not rejected, so the panel is built with no sequence rows.
            SeqDomainInfoArr.clear();
            for (String curGene : definedRankOrSubSet)
            {
                if (SeqDomainInfoMap.containsKey(curGene))
                {
                    if (!SeqDomainInfoArr.contains(SeqDomainInfoMap.get(curGene)))
                    {
                        SeqDomainInfoArr.add(SeqDomainInfoMap.get(curGene));
                    }
                }
                else
                {
                    System.err.println("TBtools can't found gene with name: " + curGene);
                }
            }
        }



        //处理附加Domain信息
        if (additionalDomain != null)
        {
            for (SeqDomainInfo curSdi : SeqDomainInfoArr)
            {
                String curName = curSdi.getName();
                if (additionalDomain.containsKey(curName))
                {
                    curSdi.getDomainList().addAll(additionalDomain.get(curName));
                }
            }
        }
        //处理附加Domain信息...over

        HashSet<String> motifSpecies = new HashSet<String>();
        // Row count; rows run from y = maxHeight down to 1, the axis goes at 0, and the legend
        // starts at maxHeight + 2.
        int maxHeight = SeqDomainInfoArr.size();
        int maxLen = 0;
        int maxTextLength = 0;
        for (SeqDomainInfo curSdi : SeqDomainInfoArr)
        {
            int curLen = curSdi.getLength();
            if (maxLen < curLen)
            {
                maxLen = curLen;
            }
            for (DomainPos curDp : curSdi.getDomainList())
            {
                motifSpecies.add(curDp.getIdx());
            }
            ArrayList<DomainPos> dpArr = curSdi.getDomainList();
            DomainPos[] sortedDPs = new DomainPos[dpArr.size()];
            dpArr.toArray(sortedDPs);
            curSdi.getDomainList().clear();
            curSdi.getDomainList().addAll(Arrays.asList(sortedDPs));
            if (maxTextLength < curSdi.getName().length())
            {
                maxTextLength = curSdi.getName().length();
            }
        }
        if (lenNorm)
        {
            double motifNormWidth = maxLen / (motifSpecies.size() * 1.2);
            double motifNormStep = motifNormWidth * 0.2;
            for (SeqDomainInfo curSdi : SeqDomainInfoArr)
            {
                int totalDomainSize = curSdi.getDomainList().size();
                double newLen = totalDomainSize * motifNormWidth + (totalDomainSize - 1) * motifNormStep;
                curSdi.setLength((int) newLen);
                int curStart = 0;
                for (DomainPos curDp : curSdi.getDomainList())
                {
                    curDp.setStart(curStart);
                    curDp.setLength((int) motifNormWidth);
                    curStart += (motifNormWidth + motifNormStep);
                }
            }
        }
        // Pixel layout: a fixed 600-pixel width with 50-pixel side margins, and 28 pixels per row
        // plus one extra row. Example: 10 sequences give a height of 308 and a drawing area from y
        // 7 to 301.
        int totalWidth = 600;
        int totalHeight = 28 * (maxHeight + 1);
        double midPanelStart = 50;
        double midPanelEnd = totalWidth - 50;
        double yStart = 7;
        double yEnd = totalHeight - 7;
        Point2D panelStartPoint = new Point2D.Double(midPanelStart, yStart);
        Point2D panelEndPoint = new Point2D.Double(midPanelEnd, yEnd);
        JIGSubPanel mainGraphPanel = new JIGSubPanel();
        mainGraphPanel.setComponentType(JIGConstants.ComponentType.Panel);
        mainGraphPanel.setPoints(new Point2D[]
                {
                    panelStartPoint, panelEndPoint
                });
        mainGraphPanel.setDrawColor(Color.gray);

        // The scalars map data x from 0 to maxLen onto pixels 50 to 550, and data y from 0 to
        // maxHeight + 1 onto the panel's vertical span.
        Scalar panelScalarX = new Scalar(0, maxLen, panelStartPoint.getX(), panelEndPoint.getX());
        Scalar panelScalarY = new Scalar(0, maxHeight + 1, panelStartPoint.getY(), panelEndPoint.getY());
        mainGraphPanel.setPanelScalarX(panelScalarX);
        mainGraphPanel.setPanelScalarY(panelScalarY);




        // Smaller random extension than the standalone window: ids up to the predefined count plus
        // 500 have a color.
        ArrayList<Color> colorPal = JJColorPalette.selfdefined_26();
        for (int i = 0; i < 500; i++)
        {
            colorPal.add(JJColorPalette.getRandColor());
        }
        LinkedHashMap<Integer, Color> fillLegendMap = new LinkedHashMap<Integer, Color>();
        // Starts one unit lower than the standalone path (maxHeight rather than maxHeight + 1),
        // matching the y scale that tops out at maxHeight + 1.
        int curY = maxHeight;
        System.err.println("Total Sequence: " + SeqDomainInfoArr.size());
        HashMap<String, Integer> curColorMap = new HashMap<String, Integer>();
        HashMap<Integer, String> curColorRevMap = new HashMap<Integer, String>();
        int colorCount = 0;
        ArrayList<JIGElement> geneLineEleArr = new ArrayList<JIGElement>();
        // One group id shared by every backbone element, taken from the clock rather than from
        // jigPanel, so the backbones form their own group apart from the motif groups.
        final int geneGroupId = (int) System.currentTimeMillis();
        for (SeqDomainInfo curSdi : SeqDomainInfoArr)
        {


            JIGElement curSeqMent = new JIGElement();
            if (nullElementType == JIGConstants.ElementType.Line)
            {
                curSeqMent.setElementType(JIGConstants.ElementType.Line);
                curSeqMent.setPoints(new Point2D[]
                        {
                            new Point2D.Double(0, curY), new Point2D.Double((double) curSdi.getLength(), curY)
                        });
                curSeqMent.setDrawColor(Color.gray);
                curSeqMent.setDrawStroke(1.5f);
            }
            else
            {
                curSeqMent.setElementType(nullElementType);
                curSeqMent.setPoints(new Point2D[]
                        {
                            new Point2D.Double(0, curY - 0.33), new Point2D.Double((double) curSdi.getLength(), curY + 0.33)
                        });
                curSeqMent.setFillColor(Color.lightGray);
                // The gradient option also gives the non-line backbone band a thin gray border.
                if (isGradient())
                {
                    curSeqMent.setGradientType(JIGConstants.GradientType.Yes);
                    curSeqMent.setDrawColor(Color.GRAY);
                    curSeqMent.setDrawStroke(0.3f);
                }
            }



            curSeqMent.setGroupId(geneGroupId);
            mainGraphPanel.addElement(curSeqMent);
            // Backbone elements are kept in order so that the panel's own style dialog can restyle
            // them all and read the current style from the first one.
            geneLineEleArr.add(curSeqMent);

            if (showGeneName)
            {
                //显示基因名称
                JIGElement curLabel = new JIGElement();
                curLabel.setElementType(JIGConstants.ElementType.Text);
                curLabel.setDrawColor(Color.BLACK);
                // The label is anchored at x = -maxLen / 100 (integer division), just left of the
                // row start, with relative offsets (-1, 0.5).
                curLabel.setPoints(new Point2D[]
                        {
                            new Point2D.Double(0 - maxLen / 100, curY),
                        });
                String curGeneName = curSdi.getName();
                if (null != renameMap && !renameMap.isEmpty() && renameMap.containsKey(curGeneName))
                {
                    curGeneName = renameMap.get(curGeneName);
                }
                curLabel.setText(curGeneName);
                curLabel.setRelativePosArr(new Float[]
                        {
                            -1f, 0.5f
                        });
                mainGraphPanel.addElement(curLabel);
                //显示基因名称----over
            }

            ArrayList<DomainPos> dpArr = curSdi.getDomainList();
            for (DomainPos curDp : dpArr)
            {
                int curMotifId;
                String curIdx = curDp.getIdx();
                // Same id resolution as the standalone path: digits are used directly, repeated
                // names reuse their id, new names take the next colorCount unless filtered out.
                if (curIdx.matches("\\d+"))
                {
                    curMotifId = Integer.parseInt(curIdx);
                    if (curMotifId >= maxMotif)
                    {
                        isTooMuchMotif = true;
                    }
                }
                else if (curColorMap.containsKey(curIdx))
                {
                    curMotifId = curColorMap.get(curIdx);
                }
                else
                {
                    if (retainedDomainList == null || retainedDomainList.isEmpty() || retainedDomainList.contains(curIdx))
                    {
                        if (colorCount >= maxMotif)
                        {
                            isTooMuchMotif = true;
                        }
                        curMotifId = colorCount;
                        curColorMap.put(curIdx, curMotifId);
                        curColorRevMap.put(curMotifId, curIdx);
                        colorCount++;
                    }
                    else
                    {
                        continue;
                    }
                }

                double curStart = curDp.getStart();
                double curEnd = curDp.getStart() + curDp.getLength() - 1;
                JIGElement curErr = new JIGElement();
                // Motif boxes are always rectangles here. MotifShape applies only to the
                // standalone window, and the click dialog can change the type later.
                curErr.setElementType(JIGConstants.ElementType.Rectangle);
                curErr.setPoints(new Point2D[]
                        {
                            new Point2D.Double(curStart, curY - 0.33), new Point2D.Double(curEnd, curY + 0.33)
                        });
                if (isGradient())
                {
                    curErr.setGradientType(JIGConstants.GradientType.Yes);
                    curErr.setDrawColor(Color.gray);
                    curErr.setDrawStroke(0.3f);
                }
                // The palette slot is the motif id, so every box of one motif, and later its
                // swatch, share one color.
                curErr.setFillColor(colorPal.get(curMotifId));

                if (isShowPhase)
                {
                    if (curDp.getPhase() != null)
                    {
                        //Draw phase information...
                        JIGElement curPhaseText = new JIGElement();
                        curPhaseText.setDrawColor(Color.gray);
                        curPhaseText.setElementType(JIGConstants.ElementType.Text);
                        curPhaseText.setFont(new Font("Arial", Font.PLAIN, 8));
                        curPhaseText.setText(curDp.getPhase());
                        curPhaseText.setPoints(new Point2D[]
                                {
                                    new Point2D.Double(curDp.getStart() + curDp.getLength() - 1, 0.33 + curY)
                                });
                        mainGraphPanel.addElement(curPhaseText);
                        //Draw phase information...over
                    }
                }
                if (motifId2ElementMap.containsKey(curMotifId))
                {
                    motifId2ElementMap.get(curMotifId).add(curErr);
                }
                else
                {
                    ArrayList<JIGElement> newEle = new ArrayList<JIGElement>();
                    newEle.add(curErr);
                    motifId2ElementMap.put(curMotifId, newEle);
                }
                // Registers the box under its index text in both lookup maps before assigning its
                // group.
                element2DomainType.put(curErr, curIdx);
                fillLegendMap.put(curMotifId, colorPal.get(curMotifId));
                mainGraphPanel.addElement(curErr);
                if (domainName2Ele.containsKey(curDp.getIdx()))
                {
                    domainName2Ele.get(curDp.getIdx()).add(curErr);
                }
                else
                {
                    ArrayList<JIGElement> curErrArr = new ArrayList<JIGElement>();
                    curErrArr.add(curErr);
                    domainName2Ele.put(curDp.getIdx(), curErrArr);
                }
                // The first box of an index takes a new group id from jigPanel and later boxes
                // reuse it, so clicking any box of that motif edits all of them.
                if (domainType2GroupId.containsKey(curDp.getIdx()))
                {
                    curErr.setGroupId(domainType2GroupId.get(curDp.getIdx()));
                }
                else
                {
                    int newGroupId = jigPanel.getNewGroupID();
                    curErr.setGroupId(newGroupId);
                    domainType2GroupId.put(curDp.getIdx(), newGroupId);
                }
                // Every motif box gets the same shared dialog action; the dialog tells motifs
                // apart by group id.
                mainGraphPanel.addAction(curErr, curAction);

                //显示基块的名称
                if (showMotifNum && curDp.getIdx().matches("^\\d+$"))
                {
                    // Motif number text uses a 7-point font centered on the box, showing the index
                    // plus one.
                    JIGElement curMotifNum = new JIGElement();
                    curMotifNum.setDrawColor(Color.BLACK);
                    curMotifNum.setElementType(JIGConstants.ElementType.Text);
                    curMotifNum.setFont(new Font("Arial", Font.PLAIN, 7));
                    curMotifNum.setRelativePosArr(new Float[]
                            {
                                -0.5f, 0.5f
                            });
                    curMotifNum.setText(Integer.toString(Integer.parseInt(curDp.getIdx()) + 1));
                    curMotifNum.setPoints(new Point2D[]
                            {
                                new Point2D.Double(curDp.getStart() + curDp.getLength() / 2, curY)
                            });
                    mainGraphPanel.addElement(curMotifNum);
                }
                //显示名称...over
            }
            curY--;
        }
        Font axisTextFont = new Font("Arial", Font.PLAIN, 12);
        // Same axis rounding as the standalone path: finalX is maxLen rounded up to a multiple of
        // the interval, for example 1030 with interval 200 becomes 1200.
        int bestInteveral = (int) AxisUtils.predictBestInteveral(maxLen);
        int step = (int) ((double) maxLen / (double) bestInteveral);
        double finalX = maxLen;
        if (bestInteveral * step < maxLen)
        {
            finalX = bestInteveral * (step + 1);
        }

        JIGElement curAxisLine = new JIGElement();
        curAxisLine.setElementType(JIGConstants.ElementType.Line);
        curAxisLine.setDrawColor(Color.gray);
        curAxisLine.setFont(axisTextFont);
        curAxisLine.setPoints(new Point2D[]
                {
                    new Point2D.Double(0, curY), new Point2D.Double(finalX, curY)
                });
        mainGraphPanel.addElement(curAxisLine);

        DecimalFormat df = new DecimalFormat("#");
        // Ticks are 0.3 units long and sit at every interval multiple from 0 through finalX; the
        // "#" format prints whole numbers.
        for (double i = 0; i <= finalX; i += bestInteveral)
        {
            JIGElement curAxisTick = new JIGElement();
            curAxisTick.setElementType(JIGConstants.ElementType.Line);
            curAxisTick.setDrawColor(Color.gray);
            curAxisTick.setPoints(new Point2D[]
                    {
                        new Point2D.Double(i, curY), new Point2D.Double(i, curY - 0.3)
                    });
            mainGraphPanel.addElement(curAxisTick);

            JIGElement curLabel = new JIGElement();
            curLabel.setElementType(JIGConstants.ElementType.Text);
            curLabel.setDrawColor(Color.BLACK);
            curLabel.setPoints(new Point2D[]
                    {
                        new Point2D.Double(i, curY - 0.3),
                    });
            curLabel.setText(df.format(i));
            curLabel.setRelativePosArr(new Float[]
                    {
                        -0.5f, 1.3f
                    });
            mainGraphPanel.addElement(curLabel);
        }
        JIGElement curfiveTagLabel = new JIGElement();
        curfiveTagLabel.setElementType(JIGConstants.ElementType.Text);
        curfiveTagLabel.setDrawColor(Color.BLACK);
        curfiveTagLabel.setPoints(new Point2D[]
                {
                    new Point2D.Double(0, curY),
                });
        curfiveTagLabel.setText("5'");
        curfiveTagLabel.setRelativePosArr(new Float[]
                {
                    -1.3f, 0.3f
                });
        mainGraphPanel.addElement(curfiveTagLabel);

        JIGElement curthreeTagLabel = new JIGElement();
        curthreeTagLabel.setElementType(JIGConstants.ElementType.Text);
        curthreeTagLabel.setDrawColor(Color.BLACK);
        curthreeTagLabel.setPoints(new Point2D[]
                {
                    new Point2D.Double(finalX, curY),
                });
        curthreeTagLabel.setText("3'");
        curthreeTagLabel.setRelativePosArr(new Float[]
                {
                    0.3f, 0.3f
                });
        mainGraphPanel.addElement(curthreeTagLabel);
        // Legend positions use the same formulas as the standalone path, but finalX is not widened
        // by annotation text, since no annotations are drawn here.
        double startLegendY = maxHeight + 2;
        double startLegendX = finalX + finalX / 30 + finalX / 20;
        double endLegendX = finalX + finalX / 10 + finalX / 20;

        double startLegendTextX = finalX + 1.1 * finalX / 10 + finalX / 20;
        for (int curMotifId : fillLegendMap.keySet())
        {

            JIGElement curLegenedRect = new JIGElement();
            curLegenedRect.setElementType(JIGConstants.ElementType.Rectangle);
            curLegenedRect.setPoints(new Point2D[]
                    {
                        new Point2D.Double(startLegendX, startLegendY - 0.33), new Point2D.Double(endLegendX - 1, startLegendY + 0.33)
                    });
            // The swatch is built and registered in the group and lookup maps even when showLegend
            // is false; only adding it to the panel is skipped.
            if (showLegend)
            {
                mainGraphPanel.addElement(curLegenedRect);
            }
            if (isGradient())
            {
                curLegenedRect.setGradientType(JIGConstants.GradientType.Yes);
                curLegenedRect.setDrawColor(Color.gray);
                curLegenedRect.setDrawStroke(0.3f);
            }
            curLegenedRect.setFillColor(fillLegendMap.get(curMotifId));
            String curTextString = null;
            System.err.println("curColorRevMap: " + curColorRevMap);
            // Named domains take their legend text and group from the reverse map. Numeric motifs
            // are keyed by Integer.toString(id), which matches the idx text for indices such as
            // "3", and they read "Motif n" with n = id + 1.
            if (curColorRevMap.containsKey(curMotifId))
            {
                curTextString = curColorRevMap.get(curMotifId);
                System.err.println(curColorRevMap.get(curMotifId));
                element2DomainType.put(curLegenedRect, curColorRevMap.get(curMotifId));
                // Appends the swatch to the same list as the motif's boxes, so that list covers
                // the whole motif, legend included.
                domainName2Ele.get(curColorRevMap.get(curMotifId)).add(curLegenedRect);
                if (domainType2GroupId.containsKey(curTextString))
                {
                    curLegenedRect.setGroupId(domainType2GroupId.get(curTextString));
                }
                else
                {
                    int newGroupId = jigPanel.getNewGroupID();
                    curLegenedRect.setGroupId(newGroupId);
                    domainType2GroupId.put(curTextString, newGroupId);
                }
            }
            else
            {
                curTextString = "Motif " + (curMotifId + 1);
                element2DomainType.put(curLegenedRect, Integer.toString(curMotifId));
                domainName2Ele.get(Integer.toString(curMotifId)).add(curLegenedRect);
                if (domainType2GroupId.containsKey(Integer.toString(curMotifId)))
                {
                    curLegenedRect.setGroupId(domainType2GroupId.get(Integer.toString(curMotifId)));
                }
                else
                {
                    int newGroupId = jigPanel.getNewGroupID();
                    curLegenedRect.setGroupId(newGroupId);
                    domainType2GroupId.put(Integer.toString(curMotifId), newGroupId);
                }
            }

            JIGElement curLegendLabel = new JIGElement();
            curLegendLabel.setElementType(JIGConstants.ElementType.Text);
            curLegendLabel.setDrawColor(Color.BLACK);
            curLegendLabel.setPoints(new Point2D[]
                    {
                        new Point2D.Double(startLegendTextX, startLegendY)
                    });
            curLegendLabel.setText(curTextString);
            curLegendLabel.setRelativePosArr(new Float[]
                    {
                        0f, 0.5f
                    });
            if (showLegend)
            {
                mainGraphPanel.addElement(curLegendLabel);
            }

            // Each legend entry sits one unit below the previous one.
            startLegendY--;

            //解析Legend 信息
            legendMap.put(curTextString, curLegenedRect);

        }
        if (isTooMuchMotif)
        {
            JOptionPane.showMessageDialog(null, "There more than 26 feature (bigger than TBtools's default colorPlatte).\nSo...Some Colors are Randomly Generated...And U may need to change the file color in the Graphic Dialog");
        }

        //Set LegendMap
        mainGraphPanel.setLegendMap(legendMap);
        // Clicking the panel itself opens a backbone style dialog. It reads the current colors and
        // stroke from the first backbone element, so at least one row must exist, otherwise get(0)
        // throws IndexOutOfBoundsException.
        mainGraphPanel.addAction(mainGraphPanel, new JIGAction()
        {

            public void run(JIGElement curEle)
            {
                JDialog geneLineStyleDialog=new JDialog();
                geneLineStyleDialog.setTitle("Change Style Bio-Sequence Segment");
                geneLineStyleDialog.setLayout(new GridLayout(3,2));
                geneLineStyleDialog.add(new JLabel("Border Color:"));
                final JButton colorButton=new JButton();
                colorButton.setBackground(geneLineEleArr.get(0).getDrawColor());
                geneLineStyleDialog.add(colorButton);
                geneLineStyleDialog.add(new JLabel("Fill Color:"));
                final JButton fillButton=new JButton();
                fillButton.setBackground(geneLineEleArr.get(0).getFillColor());
                geneLineStyleDialog.add(fillButton);
                geneLineStyleDialog.add(new JLabel("Stroke Size:"));
                final JTextField strokeText=new JTextField();
                strokeText.setText(Float.toString(geneLineEleArr.get(0).getDrawStroke()));
                geneLineStyleDialog.add(strokeText);
                // A JTextField fires its action on Enter, so the stroke is applied to every
                // backbone only when Enter is pressed; non-numeric text throws from parseFloat.
                strokeText.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {
                        float strokeSize=Float.parseFloat(strokeText.getText());
                        for(JIGElement curLine:  geneLineEleArr)
                        {
                            curLine.setDrawStroke(strokeSize);
                        }
                        mainGraphPanel.refreshBasePanel();
                    }
                });
                colorButton.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {
                        try
                        {
                            Color curOriginColor=colorButton.getBackground();
                          ColorPixDialogAdvance cpda=new ColorPixDialogAdvance();
                          cpda.showColorPixDialog(curOriginColor);
                          Color  selectColor=cpda.getSelectedColor();
                          // Reference comparison: a returned Color object other than the button's
                          // background counts as a change and recolors every backbone border.
                          if(selectColor != curOriginColor)
                          {
                              for(JIGElement curLine:  geneLineEleArr)
                              {
                                  curLine.setDrawColor(selectColor);
                              }
                              colorButton.setBackground(selectColor);
                              mainGraphPanel.refreshBasePanel();
                          }
                        }
                        catch (AWTException ex)
                        {
                            Logger.getLogger(DrawMotifPatternFromMEMEResult.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });
                fillButton.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {
                        try
                        {
                            Color curOriginColor=fillButton.getBackground();
                          ColorPixDialogAdvance cpda=new ColorPixDialogAdvance();
                          cpda.showColorPixDialog(curOriginColor);
                          Color  selectColor=cpda.getSelectedColor();
                          // Same rule for the fill: any other Color object returned updates every
                          // backbone's fill and the button, then refreshes the base panel.
                          if(selectColor != curOriginColor)
                          {
                              for(JIGElement curLine:  geneLineEleArr)
                              {
                                  curLine.setFillColor(selectColor);
                              }
                              fillButton.setBackground(selectColor);
                              mainGraphPanel.refreshBasePanel();
                          }
                        }
                        catch (AWTException ex)
                        {
                            Logger.getLogger(DrawMotifPatternFromMEMEResult.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });
                geneLineStyleDialog.pack();
                geneLineStyleDialog.setVisible(true);
            }
        });

        // The panel is returned, not added to jigPanel here; its handlers keep references to
        // jigPanel and to the maps built above.
        return mainGraphPanel;
    }

    private int predictBestInteveral(int range)
    {
        int[] potentialInteveral = new int[]
        {
            50, 100, 200, 500, 1000, 2000, 3000, 4000, 5000, 100000
        };
        int curInteveral = 0;
        for (int tmpInteveral : potentialInteveral)
        {
            double curCount = (double) range / (double) tmpInteveral;
            if (curCount >= 4 && curCount <= 8)
            {
                curInteveral = tmpInteveral;
                break;
            }
        }
        if (curInteveral == 0)
        {
            curInteveral = 50;
            System.err.println("Can't not predict Best Inteveral...");
        }
        return curInteveral;
    }

    /**
     * Builds a JDOM document only to read the root element's name, then hands the File itself, not
     * the parsed Document, to the chosen parser. A root named exactly MEME goes to MemeParser, and
     * any other name goes to MastParser. Malformed XML fails here with a JDOMException before
     * either parser runs.
     */
    public ArrayList<SeqDomainInfo> metaParser() throws JDOMException, IOException
    {
        SAXBuilder builder = new SAXBuilder();
        // only the root element name is needed here; external entities and DTDs are not loaded
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = builder.build(inFile);
        Element rootEl = doc.getRootElement();
        System.err.println("Input file header is: " + rootEl.getName());
        ArrayList<SeqDomainInfo> SeqDomainInfoArr;
        // The match is case-sensitive; a root named meme would be sent to MastParser.
        if (rootEl.getName().equals("MEME"))
        {
            SeqDomainInfoArr = new MemeParser().parseMemeXML(inFile);
        }
        else
        {
            SeqDomainInfoArr = new MastParser().parseMastXML(inFile);
        }
        return SeqDomainInfoArr;
    }

    public static void main(String[] args) throws IOException, Exception
    {
    }
}
