/*
 * Lays chromosomes end to end along one x axis, with a gap after each one, then converts the
 * layout to a circle with the sub-panel's polar call. plot() adds elements in a fixed order. First
 * it draws a bar and a name label for each chromosome and records a per-chromosome scalar in
 * chrScalarMap. Then it adds gene-name labels and arc links, and these read those scalars back, so
 * the chromosome loop must run first. All settings come from fields that the setters change before
 * plot() is called, and main() builds a small demo and shows it in a window.
 */
package brasalor.bioDoer.JIGplotToolkit.Circos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

public class JIGCircos {

    /**
     * @return the chrLen
     */
    public LinkedHashMap<String, Integer> getChrLen() {
        return chrLen;
    }

    /**
     * @param chrLen the chrLen to set
     */
    public void setChrLen(LinkedHashMap<String, Integer> chrLen) {
        this.chrLen = chrLen;
    }

    /**
     * @return the genePos
     */
    public LinkedHashMap<String, ArrayList<chrFeature>> getGenePos() {
        return genePos;
    }

    /**
     * @param genePos the genePos to set
     */
    public void setGenePos(LinkedHashMap<String, ArrayList<chrFeature>> genePos) {
        this.genePos = genePos;
    }

    /**
     * @return the geneRenameMap
     */
    public HashMap<String, String> getGeneRenameMap() {
        return geneRenameMap;
    }

    /**
     * @param geneRenameMap the geneRenameMap to set
     */
    public void setGeneRenameMap(HashMap<String, String> geneRenameMap) {
        this.geneRenameMap = geneRenameMap;
    }

    /**
     * @return the graphWidth
     */
    public int getGraphWidth() {
        return graphWidth;
    }

    /**
     * @param graphWidth the graphWidth to set
     */
    public void setGraphWidth(int graphWidth) {
        this.graphWidth = graphWidth;
    }

    /**
     * @return the graphHeight
     */
    public int getGraphHeight() {
        return graphHeight;
    }

    /**
     * @param graphHeight the graphHeight to set
     */
    public void setGraphHeight(int graphHeight) {
        this.graphHeight = graphHeight;
    }

    /**
     * @return the intervalLenRatio
     */
    public int getIntervalLenRatio() {
        return intervalLenRatio;
    }

    /**
     * @param intervalLenRatio the intervalLenRatio to set
     */
    public void setIntervalLenRatio(int intervalLenRatio) {
        this.intervalLenRatio = intervalLenRatio;
    }

    /**
     * @return the chrBarStartPos
     */
    public int getChrBarStartPos() {
        return chrBarStartPos;
    }

    /**
     * @param chrBarStartPos the chrBarStartPos to set
     */
    public void setChrBarStartPos(int chrBarStartPos) {
        this.chrBarStartPos = chrBarStartPos;
    }

    /**
     * @return the chrBarEndPos
     */
    public int getChrBarEndPos() {
        return chrBarEndPos;
    }

    /**
     * @param chrBarEndPos the chrBarEndPos to set
     */
    public void setChrBarEndPos(int chrBarEndPos) {
        this.chrBarEndPos = chrBarEndPos;
    }

    /**
     * @return the startAngle
     */
    public int getStartAngle() {
        return startAngle;
    }

    /**
     * @param startAngle the startAngle to set
     */
    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    /**
     * @return the endAngle
     */
    public int getEndAngle() {
        return endAngle;
    }

    /**
     * @param endAngle the endAngle to set
     */
    public void setEndAngle(int endAngle) {
        this.endAngle = endAngle;
    }

    /**
     * @return the chrLabelStartPos
     */
    public int getChrLabelStartPos() {
        return chrLabelStartPos;
    }

    /**
     * @param chrLabelStartPos the chrLabelStartPos to set
     */
    public void setChrLabelStartPos(int chrLabelStartPos) {
        this.chrLabelStartPos = chrLabelStartPos;
    }

    /**
     * @return the geneLabelStartPos
     */
    public int getGeneLabelStartPos() {
        return geneLabelStartPos;
    }

    /**
     * @param geneLabelStartPos the geneLabelStartPos to set
     */
    public void setGeneLabelStartPos(int geneLabelStartPos) {
        this.geneLabelStartPos = geneLabelStartPos;
    }

    /**
     * @return the linkEndY
     */
    public int getLinkEndY() {
        return linkEndY;
    }

    /**
     * @param linkEndY the linkEndY to set
     */
    public void setLinkEndY(int linkEndY) {
        this.linkEndY = linkEndY;
    }

    /**
     * @return the linkColor
     */
    public Color getLinkColor() {
        return linkColor;
    }

    /**
     * @param linkColor the linkColor to set
     */
    public void setLinkColor(Color linkColor) {
        this.linkColor = linkColor;
    }

    /**
     * @return the geneLabelColor
     */
    public Color getGeneLabelColor() {
        return geneLabelColor;
    }

    /**
     * @param geneLabelColor the geneLabelColor to set
     */
    public void setGeneLabelColor(Color geneLabelColor) {
        this.geneLabelColor = geneLabelColor;
    }

    /**
     * @return the chrScalarMap
     */
    public HashMap<String, Scalar> getChrScalarMap() {
        // The map only holds entries after plot() has run, one per chromosome in chrLen; before
        // that it is empty unless it was replaced through the setter.
        return chrScalarMap;
    }

    /**
     * @param chrScalarMap the chrScalarMap to set
     */
    public void setChrScalarMap(HashMap<String, Scalar> chrScalarMap) {
        this.chrScalarMap = chrScalarMap;
    }

    /**
     * @return the chrBorderColor
     */
    public Color getChrBorderColor() {
        return chrBorderColor;
    }

    /**
     * @param chrBorderColor the chrBorderColor to set
     */
    public void setChrBorderColor(Color chrBorderColor) {
        this.chrBorderColor = chrBorderColor;
    }

    /**
     * @return the chrFillColor
     */
    public Color getChrFillColor() {
        return chrFillColor;
    }

    /**
     * @param chrFillColor the chrFillColor to set
     */
    public void setChrFillColor(Color chrFillColor) {
        this.chrFillColor = chrFillColor;
    }

    /**
     * @return the chrLabelColor
     */
    public Color getChrLabelColor() {
        return chrLabelColor;
    }

    /**
     * @param chrLabelColor the chrLabelColor to set
     */
    public void setChrLabelColor(Color chrLabelColor) {
        this.chrLabelColor = chrLabelColor;
    }

    /**
     * @return the chrLabelFont
     */
    public Font getChrLabelFont() {
        return chrLabelFont;
    }

    /**
     * @param chrLabelFont the chrLabelFont to set
     */
    public void setChrLabelFont(Font chrLabelFont) {
        this.chrLabelFont = chrLabelFont;
    }

    /**
     * @return the geneLabelFont
     */
    public Font getGeneLabelFont() {
        return geneLabelFont;
    }

    /**
     * @param geneLabelFont the geneLabelFont to set
     */
    public void setGeneLabelFont(Font geneLabelFont) {
        this.geneLabelFont = geneLabelFont;
    }

    /**
     * @return the linkStrokeSize
     */
    public float getLinkStrokeSize() {
        return linkStrokeSize;
    }

    /**
     * @param linkStrokeSize the linkStrokeSize to set
     */
    public void setLinkStrokeSize(float linkStrokeSize) {
        this.linkStrokeSize = linkStrokeSize;
    }

    /**
     * @return the chrBorderStrokeSize
     */
    public float getChrBorderStrokeSize() {
        return chrBorderStrokeSize;
    }

    /**
     * @param chrBorderStrokeSize the chrBorderStrokeSize to set
     */
    public void setChrBorderStrokeSize(float chrBorderStrokeSize) {
        this.chrBorderStrokeSize = chrBorderStrokeSize;
    }

    /**
     * @return the showGeneLabel
     */
    public boolean isShowGeneLabel() {
        return showGeneLabel;
    }

    /**
     * @param showGeneLabel the showGeneLabel to set
     */
    public void setShowGeneLabel(boolean showGeneLabel) {
        this.showGeneLabel = showGeneLabel;
    }

    /**
     * @return the linkedRegion
     */
    public ArrayList<LinkObj> getLinkedRegion() {
        return linkedRegion;
    }

    /**
     * @param linkedRegion the linkedRegion to set
     */
    public void setLinkedRegion(ArrayList<LinkObj> linkedRegion) {
        this.linkedRegion = linkedRegion;
    }
    /**
     * Keys are chromosome names, which are matched against chrScalarMap, and each feature can get
     * a text label at its startPos; when this is null, plot draws no labels and prints a message
     * to stderr.
     */
    private LinkedHashMap<String, ArrayList<chrFeature>> genePos;
    /**
     * This is optional: when the map is null, or has no key for a feature's featureName, the label
     * shows featureName itself.
     */
    private HashMap<String, String> geneRenameMap;
    /**
     * Each entry joins two features with an arc; when this is null, plot draws no links and prints
     * a message.
     */
    private ArrayList<LinkObj> linkedRegion;
    /**
     * The insertion order of this LinkedHashMap sets the order of chromosomes along the x axis,
     * and so around the circle; plot needs it to be non-null.
     */
    private LinkedHashMap<String, Integer> chrLen;
    private int graphWidth = 800;
    private int graphHeight = 800;

    /**
     * The gap length is the total chromosome length divided by this value with long integer
     * division. A value of zero makes plot throw ArithmeticException, and a total smaller than
     * this value gives gaps of zero length.
     */
    private int intervalLenRatio = 50;


    /**
     * The bar's start and end are given in the y units of the panel's y scalar, which is built
     * from 100 and 0, so the bar spans 80 to 90 of that range.
     */
    private int chrBarStartPos = 80;
    private int chrBarEndPos = 90;
    private int startAngle = 0;
    private int endAngle = 360;
    /**
     * These three values are computed once from the defaults 80 and 90 when the object is created,
     * giving 95, 50 and 45. Changing the bar positions later through the setters does not move
     * them.
     */
    private int chrLabelStartPos = chrBarEndPos + 5;
    private int geneLabelStartPos = chrBarStartPos - 30;
    private int linkEndY = chrBarStartPos - 30 - 5;
    private Color linkColor = Color.DARK_GRAY;
    private float linkStrokeSize = 3.0f;
    private Color geneLabelColor = Color.DARK_GRAY;
    private Color chrBorderColor = Color.BLACK;
    private Color chrFillColor = Color.lightGray;
    private float chrBorderStrokeSize = 3.0f;
    private Color chrLabelColor = Color.ORANGE;
    private Font chrLabelFont = new Font("Arial", Font.BOLD, 18);
    private Font geneLabelFont = new Font("Time New Roman", Font.PLAIN, 14);
    private boolean showGeneLabel = true;
    /**
     * plot fills this map with one scalar per chromosome and then reads it back for gene labels
     * and links. Entries left from an earlier call with other chromosome names stay in the map.
     */
    private HashMap<String, Scalar> chrScalarMap = new HashMap<String, Scalar>();

    /**
     * plot throws NullPointerException when chrLen is null. It may run again on the same object,
     * and each call builds a new sub-panel while reusing chrScalarMap.
     */
    public JIGSubPanel plot() throws Exception {
        JIGSubPanel subPanel = new JIGSubPanel();

        // The panel's corner points span from the origin to graphWidth by graphHeight.
        subPanel.setPoints(new Point2D[]{
                    new Point2D.Double(0, 0),
                    new Point2D.Double(graphWidth, graphHeight)});

        long totalSeqLen = 0;

        for (int curLen : chrLen.values()) {
            totalSeqLen += curLen;
        }
        // In the demo the lengths 1000, 800 and 600 sum to 2400, and a ratio of 50 gives a gap of
        // 48. Three chromosomes add 3 * 48 = 144, so the axis spans 2544, including one gap after
        // the last bar before the axis ends.
        long intervalLen = totalSeqLen / intervalLenRatio;
        long totalGraphSeqLen = totalSeqLen + intervalLen * chrLen.size();

        Scalar xScalar = new Scalar(0, totalGraphSeqLen, 0, graphWidth);
        // The y scalar is built with 100 first and 0 second; the bar, label and link positions are
        // all expressed in this 0 to 100 range.
        Scalar yScalar = new Scalar(100, 0, 0, graphHeight);
        subPanel.setPanelScalarX(xScalar);
        subPanel.setPanelScalarY(yScalar);

        // This is the running x offset where the next chromosome bar starts, in sequence units
        // that include the gaps.
        long cumLen = 0;


        for (String chrId : chrLen.keySet()) {
            // draw the chromosome bar
            JIGElement curChrBar = new JIGElement();
            curChrBar.setElementType(JIGConstants.ElementType.Rectangle);
            // The bar corners stay in raw sequence coordinates and are not passed through xScalar.
            // The bar is added with the one-argument addElement, unlike gene labels and links,
            // which are scaled by hand and added with false.
            curChrBar.setPoints(new Point2D[]{
                        new Point2D.Double(cumLen, chrBarStartPos),
                        new Point2D.Double(cumLen
                        + chrLen.get(chrId), chrBarEndPos)});
            curChrBar.setDrawColor(chrBorderColor);
            curChrBar.setFillColor(chrFillColor);
            curChrBar.setDrawStroke(chrBorderStrokeSize);
            subPanel.addElement(curChrBar);

            // draw the chr label
            JIGElement chrLabel = new JIGElement();
            chrLabel.setElementType(JIGConstants.ElementType.Text);
            chrLabel.setText(chrId);
            chrLabel.setFont(chrLabelFont);
            chrLabel.setDrawColor(chrLabelColor);
            // The label sits at the bar's midpoint, using integer division: LG1 gets 0 + 500 = 500
            // and LG2 gets 1048 + 400 = 1448.
            chrLabel.setPoints(new Point2D[]{
                        new Point2D.Double(cumLen
                        + chrLen.get(chrId) / 2, chrLabelStartPos)});

            subPanel.addElement(chrLabel);

            // map the chromosome position to the final graph pos
            Scalar curChrScalar = new Scalar(0, chrLen.get(chrId), xScalar.getScale(cumLen), xScalar.getScale(cumLen
                    + chrLen.get(chrId)));

            chrScalarMap.put(chrId, curChrScalar);

            // In the demo, LG1 starts at 0, LG2 at 0 + 1000 + 48 = 1048 and LG3 at 1048 + 800 + 48
            // = 1896. After the loop cumLen equals 2544, the full axis length.
            cumLen = cumLen + chrLen.get(chrId) + intervalLen;
        }

        // draw the gene labels on the top

        if (genePos == null) {
            System.err.println("No Gene Label to show...");
        } else {
            for (String chrName : genePos.keySet()) {
                //draw text label for the gene position
                Scalar curXScalar = chrScalarMap.get(chrName);
                // A feature list for a chromosome that is not in chrLen is skipped with a message
                // instead of failing.
                if (curXScalar == null) {
                    System.err.println("chr [" + chrName + "] is not in ploting list.");
                    continue;
                }

                // When showGeneLabel is false, the outer loop still checks each chromosome name
                // but adds no labels.
                if (showGeneLabel) {
                    for (chrFeature curCf : genePos.get(chrName)) {
                        // Features whose setColor is null get no label.
                        if (curCf.setColor == null) {
                            continue;
                        }

                        JIGElement geneLabel = new JIGElement();
                        geneLabel.setElementType(JIGConstants.ElementType.Text);

                        if (geneRenameMap != null && geneRenameMap.containsKey(curCf.featureName)) {
                            geneLabel.setText(geneRenameMap.get(curCf.featureName));
                        } else {
                            geneLabel.setText(curCf.featureName);
                        }
                        geneLabel.setFont(geneLabelFont);
                        geneLabel.setDrawColor(geneLabelColor);
                        // Both coordinates are already converted through the scalars, which is why
                        // the label is added with false as the second argument. The label is
                        // anchored at the feature's start, not its midpoint.
                        geneLabel.setPoints(new Point2D[]{
                                    new Point2D.Double(curXScalar.getScale(curCf.startPos),
                                    yScalar.getScale(geneLabelStartPos))});

                        subPanel.addElement(geneLabel, false);
                    }
                }
            }
        }



        // draw the link between genes
        if (linkedRegion == null) {
            System.err.println("No Gene Link to show...");
        } else {
            for (LinkObj curLinkInfo : linkedRegion) {
                chrFeature curFromCf = curLinkInfo.fromFeature;
                chrFeature curToCf = curLinkInfo.toFeature;

                // A link needs both of its chromosomes. The from side is checked first, so when
                // both are missing only one message is printed.
                if (!chrScalarMap.containsKey(curFromCf.chrName)) {
                    System.err.println("chr [" + curFromCf + "] is not in ploting list.");
                    continue;
                } else if (!chrScalarMap.containsKey(curToCf.chrName)) {
                    System.err.println("chr [" + curToCf + "] is not in ploting list.");
                    continue;
                }

                Scalar curFromXScalar = chrScalarMap.get(curFromCf.chrName);
                Scalar curToXScalar = chrScalarMap.get(curToCf.chrName);


                // Both ends use startPos only, and endPos plays no part in where the link is
                // drawn.
                double startX = curFromXScalar.getScale(curFromCf.startPos);
                double endX = curToXScalar.getScale(curToCf.startPos);

                JIGElement curLink = new JIGElement();
                curLink.setElementType(JIGConstants.ElementType.ArcInLink);
                // The colour comes from each link object. Both points share the y position of
                // linkEndY, 45 by default, which is below the gene labels at 50.
                curLink.setDrawColor(curLinkInfo.color);
                curLink.setDrawStroke(linkStrokeSize);
                curLink.setPoints(new Point2D[]{
                            new Point2D.Double(startX, yScalar.getScale(linkEndY)),
                            new Point2D.Double(endX, yScalar.getScale(linkEndY))});

                subPanel.addElement(curLink, false);

            }
        }

        // The polar call runs after every element has been added, with direction Down and the
        // configured start and end angles, 0 and 360 by default.
        subPanel.polar(JIGConstants.Direction.Down, this.getStartAngle(), this.getEndAngle());

        return subPanel;
    }

    /**
     * The demo uses three chromosomes, features on LG1 and LG2, and one link from LG1 position 300
     * to LG2 position 300. It then shows the result in a window that exits the program when it is
     * closed.
     */
    public static void main(String args[]) throws Exception {
        JIGCircos jc = new JIGCircos();
        // chrlen
        LinkedHashMap<String, Integer> chrLen = new LinkedHashMap<String, Integer>();
        chrLen.put("LG1", 1000);
        chrLen.put("LG2", 800);
        chrLen.put("LG3", 600);
        jc.setChrLen(chrLen);

        // gene pos
        LinkedHashMap<String, ArrayList<chrFeature>> genePos = new LinkedHashMap<String, ArrayList<chrFeature>>();

        ArrayList<chrFeature> chr1FeatureArr = new ArrayList<chrFeature>();
        chrFeature cf = new chrFeature();
        cf.chrName = "LG1";
        cf.startPos = 300;
        cf.endPos = 400;
        cf.featureName = "Unigene_1";
        chr1FeatureArr.add(cf);
        genePos.put("LG1", chr1FeatureArr);

        ArrayList<chrFeature> chr2FeatureArr = new ArrayList<chrFeature>();
        chrFeature cf2 = new chrFeature();
        cf2.chrName = "LG2";
        cf2.startPos = 300;
        cf2.endPos = 400;
        cf2.featureName = "Unigene_2";
        chr2FeatureArr.add(cf2);
        chrFeature cf20 = new chrFeature();
        cf20.chrName = "LG2";
        cf20.startPos = 310;
        cf20.endPos = 410;
        cf20.featureName = "Unigene_5";
        chr2FeatureArr.add(cf20);
        chrFeature cf3 = new chrFeature();
        cf3.chrName = "LG2";
        cf3.startPos = 400;
        cf3.endPos = 500;
        cf3.featureName = "Unigene_3";
        chr2FeatureArr.add(cf3);
        genePos.put("LG2", chr2FeatureArr);
        jc.setGenePos(genePos);

        // gene link
        ArrayList<LinkObj> allLinkArr = new ArrayList<LinkObj>();
        HashMap<chrFeature, chrFeature> linkedPos = new HashMap<chrFeature, chrFeature>();
        linkedPos.put(cf, cf2);
        LinkObj curLink = new LinkObj();
        curLink.fromFeature = cf;
        curLink.toFeature = cf2;
        allLinkArr.add(curLink);

        jc.setLinkedRegion(allLinkArr);

        // The sub-panel goes into a base panel, which is wrapped in a scroll pane and placed in
        // the centre of the frame.
        JIGBasePanel jbp = new JIGBasePanel();
        JIGSubPanel subPanel = jc.plot();

        jbp.addSubPanel(subPanel);
        System.err.println(jbp.getSubPanelMap());
        JScrollPane jsp = new JScrollPane(jbp);

        JFrame curJf = new JFrame();
        // The frame size is read from the base panel after the sub-panel has been added to it.
        curJf.setSize(jbp.getSize());
        curJf.setPreferredSize(jbp.getSize());
        curJf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        curJf.setLayout(new BorderLayout());
        curJf.add(jsp, BorderLayout.CENTER);
        curJf.setVisible(true);

    }
}
