/*
 * Builds the whole circos in straight coordinates and bends it only at the end. Chromosomes are
 * laid side by side along x, each followed by a gap; y runs from 100 at the top edge to 0 at the
 * bottom; and the closing polar call wraps x onto the arc between the start and end angles. The
 * bar pass fills the inherited chrScalarMap, and the gene label and link passes read it
 * afterwards. A feature or link on a chromosome missing from chrLen is therefore reported on
 * standard error and left out.
 */
package brasalor.bioDoer.JIGplotToolkit.Circos;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

/**
 * JIGCircos placed leftUpSpace pixels from the upper left corner, with every gene labelled outside
 * the ring: the label stands at geneLabelStartPos, joined by a line to the gene at geneLabelEndPos,
 * and labels are pushed apart along the ring so they do not overlap. Links run between the middles
 * of their two regions.
 */
public class JIGCircosAdvanced extends JIGCircos {

    /**
     * Offset of the panel from the upper left corner in pixels, on both axes; the x scalar starts
     * at this offset, and so does the ring angle computed for each label.
     */
    private int leftUpSpace = 0;
    /**
     * Radial position, on the 0 to 100 y scale, where the connector line touches the gene; the
     * label end of the line is at geneLabelStartPos.
     */
    private int geneLabelEndPos = 90;
    /**
     * Extra room between neighbouring labels as a fraction of the font size: at 0.16 each label
     * claims 1.16 font sizes of arc.
     */
    private float textOverlapWeight = 0.16f;

    public void setLeftUpSpace(int leftUpSpace) {
        this.leftUpSpace = leftUpSpace;
    }

    public int getGeneLabelEndPos() {
        return geneLabelEndPos;
    }

    public void setGeneLabelEndPos(int geneLabelEndPos) {
        this.geneLabelEndPos = geneLabelEndPos;
    }

    public void setTextOverlapWeight(float textOverlapWeight) {
        this.textOverlapWeight = textOverlapWeight;
    }

    @Override
    public JIGSubPanel plot() throws Exception {
        JIGSubPanel subPanel = new JIGSubPanel();
        subPanel.setPoints(new Point2D[]{
                    new Point2D.Double(leftUpSpace, leftUpSpace),
                    new Point2D.Double(getGraphWidth() + leftUpSpace, getGraphHeight() + leftUpSpace)});

        long totalSeqLen = 0;
        for (int curLen : getChrLen().values()) {
            totalSeqLen += curLen;
        }
        // Each chromosome, the last one included, is followed by one gap of intervalLen. For
        // example, lengths 600 and 400 with a ratio of 10 give a gap of 100 and an x range of 1000
        // + 2 * 100 = 1200.
        long intervalLen = totalSeqLen / getIntervalLenRatio();
        long totalGraphSeqLen = totalSeqLen + intervalLen * getChrLen().size();

        Scalar xScalar = new Scalar(0, totalGraphSeqLen, leftUpSpace, getGraphWidth() + leftUpSpace);
        // Reversed range: 100 maps to the top edge and 0 to the bottom edge of the panel.
        Scalar yScalar = new Scalar(100, 0, leftUpSpace, getGraphHeight() + leftUpSpace);
        subPanel.setPanelScalarX(xScalar);
        subPanel.setPanelScalarY(yScalar);

        long cumLen = 0;
        for (String chrId : getChrLen().keySet()) {
            int curLen = getChrLen().get(chrId);
            JIGElement curChrBar = new JIGElement();
            curChrBar.setElementType(JIGConstants.ElementType.Rectangle);
            curChrBar.setPoints(new Point2D[]{
                        new Point2D.Double(cumLen, getChrBarStartPos()),
                        new Point2D.Double(cumLen + curLen, getChrBarEndPos())});
            curChrBar.setDrawColor(getChrBorderColor());
            curChrBar.setFillColor(getChrFillColor());
            curChrBar.setDrawStroke(getChrBorderStrokeSize());
            subPanel.addElement(curChrBar);

            JIGElement chrLabel = new JIGElement();
            chrLabel.setElementType(JIGConstants.ElementType.Text);
            chrLabel.setText(chrId);
            chrLabel.setFont(getChrLabelFont());
            chrLabel.setDrawColor(getChrLabelColor());
            // curLen / 2 is integer division, so the label of an odd-length chromosome stands half
            // a base left of its middle.
            chrLabel.setPoints(new Point2D[]{new Point2D.Double(cumLen + curLen / 2, getChrLabelStartPos())});
            subPanel.addElement(chrLabel);

            // Maps a base position on this chromosome to the pixel span of its own bar; genes and
            // links are placed through these scalars, not through xScalar.
            getChrScalarMap().put(chrId, new Scalar(0, curLen, xScalar.getScale(cumLen), xScalar.getScale(cumLen + curLen)));
            cumLen = cumLen + curLen + intervalLen;
        }

        // Gene labels are drawn only when gene positions exist and showGeneLabel is on; links are
        // handled separately below.
        if (getGenePos() != null && isShowGeneLabel()) {
            ArrayList<chrFeature> allGenes = new ArrayList<chrFeature>();
            // Pixel x of each gene's middle, kept index-aligned with allGenes. It is final so the
            // comparator can read it.
            final ArrayList<Double> geneX = new ArrayList<Double>();
            for (String chrName : getGenePos().keySet()) {
                if (!getChrScalarMap().containsKey(chrName)) {
                    System.err.println("chr [" + chrName + "] is not in ploting list.");
                    continue;
                }
                for (chrFeature curCf : getGenePos().get(chrName)) {
                    allGenes.add(curCf);
                    geneX.add(getChrScalarMap().get(chrName).getScale((curCf.startPos + curCf.endPos) / 2.0));
                }
            }
            ArrayList<Integer> order = new ArrayList<Integer>();
            for (int i = 0; i < allGenes.size(); i++) {
                order.add(i);
            }
            // Sorting indexes by x, rather than sorting the lists, lets labels be spread from left
            // to right while geneX and allGenes stay aligned.
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return Double.compare(geneX.get(a), geneX.get(b));
                }
            });
            // pixels along x that one text line needs on the ring at the label radius
            double labelRadius = Math.min(getGraphWidth(), getGraphHeight()) / 2.0 * getGeneLabelStartPos() / 100.0;
            // The arc length at the label radius is labelRadius times the angular span in radians;
            // dividing it by the graph width gives the arc length per x pixel.
            double arcPerPixel = labelRadius * Math.toRadians(Math.abs(getEndAngle() - getStartAngle())) / getGraphWidth();
            // The x distance whose arc equals one font size times (1 + weight). For example,
            // radius 200, a 360 degree span and width 1000 give about 1.257 arc pixels per x
            // pixel, so a size-10 font at weight 0.16 needs 11.6 / 1.257 ≈ 9.2 x pixels.
            double minGap = getGeneLabelFont().getSize() * (1 + textOverlapWeight) / arcPerPixel;
            double lastLabelX = Double.NEGATIVE_INFINITY;
            for (int i : order) {
                chrFeature curCf = allGenes.get(i);
                // Each label stands at its gene or one minGap past the previous label, whichever
                // is larger. Labels are only ever pushed towards higher x, so in a dense cluster
                // later labels drift ahead of their genes.
                double labelX = Math.max(geneX.get(i), lastLabelX + minGap);
                lastLabelX = labelX;

                JIGElement connector = new JIGElement();
                connector.setElementType(JIGConstants.ElementType.Line);
                connector.setDrawColor(getGeneLabelColor());
                // The line runs from the gene at radius geneLabelEndPos to the label at
                // geneLabelStartPos, using the shifted labelX only at the label end.
                connector.setPoints(new Point2D[]{
                            new Point2D.Double(geneX.get(i), yScalar.getScale(geneLabelEndPos)),
                            new Point2D.Double(labelX, yScalar.getScale(getGeneLabelStartPos()))});
                subPanel.addElement(connector, false);

                JIGElement geneLabel = new JIGElement();
                geneLabel.setElementType(JIGConstants.ElementType.Text);
                // A rename map, when given, replaces the shown name; the feature name is still
                // used for the lookup.
                if (getGeneRenameMap() != null && getGeneRenameMap().containsKey(curCf.featureName)) {
                    geneLabel.setText(getGeneRenameMap().get(curCf.featureName));
                } else {
                    geneLabel.setText(curCf.featureName);
                }
                geneLabel.setFont(getGeneLabelFont());
                // A feature's own colour overrides the common gene label colour.
                geneLabel.setDrawColor(curCf.setColor == null ? getGeneLabelColor() : curCf.setColor);
                // turned to stand along the radius, reading outwards; on the left half of the
                // ring turned the other way and ending at the anchor, so it is not upside down
                double ringAngle = getStartAngle() + (labelX - leftUpSpace) / getGraphWidth() * (getEndAngle() - getStartAngle());
                // The double modulo brings any angle into 0 to 360, for example -90 becomes 270.
                // Angles above 180 count as the left half.
                boolean leftHalf = ((ringAngle % 360) + 360) % 360 > 180;
                geneLabel.setAngle(leftHalf ? 90 : -90);
                geneLabel.setRelativePosArr(new Float[]{leftHalf ? -1f : 0f, 0.5f});
                geneLabel.setPoints(new Point2D[]{new Point2D.Double(labelX, yScalar.getScale(getGeneLabelStartPos()))});
                subPanel.addElement(geneLabel, false);
            }
        }

        if (getLinkedRegion() != null) {
            for (LinkObj curLinkInfo : getLinkedRegion()) {
                chrFeature curFromCf = curLinkInfo.fromFeature;
                chrFeature curToCf = curLinkInfo.toFeature;
                // A link is drawn only when both of its chromosomes have scalars; otherwise it is
                // reported on standard error and skipped.
                if (!getChrScalarMap().containsKey(curFromCf.chrName) || !getChrScalarMap().containsKey(curToCf.chrName)) {
                    System.err.println("link [" + curFromCf + "] - [" + curToCf + "] is not in ploting list.");
                    continue;
                }
                // Each end of a link sits at the middle of its region, scaled on that region's own
                // chromosome.
                double startX = getChrScalarMap().get(curFromCf.chrName).getScale((curFromCf.startPos + curFromCf.endPos) / 2.0);
                double endX = getChrScalarMap().get(curToCf.chrName).getScale((curToCf.startPos + curToCf.endPos) / 2.0);
                JIGElement curLink = new JIGElement();
                curLink.setElementType(JIGConstants.ElementType.ArcInLink);
                curLink.setDrawColor(curLinkInfo.color);
                curLink.setDrawStroke(getLinkStrokeSize());
                curLink.setPoints(new Point2D[]{
                            new Point2D.Double(startX, yScalar.getScale(getLinkEndY())),
                            new Point2D.Double(endX, yScalar.getScale(getLinkEndY()))});
                subPanel.addElement(curLink, false);
            }
        }

        // Every element so far is in straight x/y coordinates; this call wraps them onto the ring,
        // so it must stay last.
        subPanel.polar(JIGConstants.Direction.Down, getStartAngle(), getEndAngle());
        return subPanel;
    }
}
