/*
 * Draws the mRNA models of a tab-separated feature file (sequence, type, start, end and strand in
 * columns 0, 2, 3, 4 and 6) for one window of one sequence as a sub-panel track. init must run
 * first: it builds a bin index over the file and returns each sequence's length. show then pulls
 * the window's records from that index into a temporary file and builds a parent/child tree from
 * them. It groups overlapping mRNAs into clusters and packs each cluster into rows, drawing each
 * mRNA as a line with its CDS and UTR children as boxes. show keeps the mRNA labels so
 * removeOverlapLabel can later drop labels that collide.
 */
package brasalor.bioDoer.JIGplotToolkit.Synteny.MultipleGffViewer;

import brasalor.bioDoer.BINingIndex.BINingIndexer;
import brasalor.bioIO.GXF.GXF;
import brasalor.bioIO.GXF.GXFReader;
import brasalor.bioIO.GXF.gxfTree.BuildGxfTree;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

import sybeLia.DataStructure.WonderfulTree.WonderfulTree;

public class gffViewer extends genomeTrack {

    /**
     * Parent/child tree of the current window's records, rebuilt by each show call that finds
     * records; plotMRNA reads each mRNA's children from it.
     */
    private WonderfulTree wtf;
    /**
     * Maps each tree node name to its full tab-separated record line, which is re-split wherever a
     * column is needed.
     */
    private HashMap<String, String> node2info;
    /**
     * Created in init, so calling show before init throws a NullPointerException here.
     */
    private BINingIndexer bi;
    /**
     * Fill colours for CDS and UTR boxes: the first for the "+" strand, the second for any other
     * strand value.
     */
    private Color positiveColor = Color.ORANGE;
    private Color negativeColor = new Color(13, 168, 236);

    /**
     * The track occupies y 100 to 200 of the base panel.
     */
    public gffViewer(JIGBasePanel jigPanel) {
        setPanelStartY(100.0);
        setPanelEndY(200.0);
        setJigPanel(jigPanel);
    }

    @Override
    public LinkedHashMap<String, Integer> init() throws IOException {
        File inGff = getInFile();
        // The index file is written beside the input, named after it with ".gin" appended.
        File outSAI = new File(getInFile().getAbsolutePath() + ".gin");
        bi = new BINingIndexer();
        bi.setBinSize(10000);
        bi.setChrColIndex(0);
        bi.setStartPosIndex(3);
        bi.setEndPosIndex(4);

        bi.init(inGff, outSAI);

        LinkedHashMap<String, Integer> seqLenMap = new LinkedHashMap<String, Integer>();
        GXFReader gxfreader = new GXFReader(inGff);
        while (gxfreader.hasNext()) {
            GXF curGxf = gxfreader.getNext();

            String seqName = curGxf.getChrId();
            // End is parsed as an int, so a non-numeric or oversized end column throws
            // NumberFormatException.
            int curEndPos = Integer.parseInt(curGxf.getEnd());

            // Keeps the largest end seen per sequence as its length, e.g. ends 500, 1200, 900 give
            // 1200; the LinkedHashMap keeps sequences in order of first appearance.
            if (seqLenMap.containsKey(seqName)) {
                if (seqLenMap.get(seqName) < curEndPos) {
                    seqLenMap.put(seqName, curEndPos);
                }
            } else {
                seqLenMap.put(seqName, curEndPos);
            }
        }
        gxfreader.close();

        return seqLenMap;
    }

    /**
     * Matched with find, so any type containing these letters in any case counts, e.g. "CDS" or
     * "five_prime_UTR".
     */
    final Pattern cdsPattern = Pattern.compile("cds", Pattern.CASE_INSENSITIVE);
    final Pattern utrPattern = Pattern.compile("utr", Pattern.CASE_INSENSITIVE);
    /**
     * Labels of the mRNAs drawn by the last show call that found records; removeOverlapLabel reads
     * this list.
     */
    private ArrayList<JIGElement> curLabelEle;

    @Override
    public JIGSubPanel show(String curChr, int start, int end) throws IOException {
        //将染色体上的信息抽取出来单独成为文件
        File tmpFile = File.createTempFile("TBtools", "Curr.GXF.part");
        // Holds only the window's records so the tree is built from a small part of the file; it
        // is deleted near the end of show.
        BufferedWriter tmpBw = new BufferedWriter(new FileWriter(tmpFile));
        // Counts the records written; zero skips tree building and drawing, leaving only the file
        // name label.
        int curLine = 0;
        for (String inLine : bi.fetchRegionRecord(curChr, start, end)) {
            tmpBw.write(inLine);
            tmpBw.newLine();
            curLine ++;
        }
        tmpBw.close();

        //创建子panel
        JIGSubPanel mainGraphPanel = new JIGSubPanel();
        mainGraphPanel.setComponentType(JIGConstants.ComponentType.Panel);
        mainGraphPanel.setPoints(new Point2D[]{new Point2D.Double(0, getPanelStartY()), new Point2D.Double(getJigPanel().getWidth(), getPanelEndY())});
        mainGraphPanel.setDrawStroke(1.0f);
        // X maps genome positions start..end onto pixels 0..panel width; Y maps a 0..100 track
        // unit onto the panel's y range, so every later y value is in those units.
        Scalar panelScalarX = new Scalar(start, end, 0, getJigPanel().getWidth());
        Scalar panelScalarY = new Scalar(0, 100, getPanelStartY(), getPanelEndY());
        mainGraphPanel.setPanelScalarX(panelScalarX);
        mainGraphPanel.setPanelScalarY(panelScalarY);

        //构造
        if (curLine != 0) {
            //构造mRNA树
            BuildGxfTree bgt = new BuildGxfTree();
            bgt.setInGxfFile(tmpFile);
            bgt.buildTree();
            node2info = bgt.getCurGXFMap();
            wtf = bgt.getWft();

            //根据位置构造簇
            ArrayList<ArrayList<String>> nodeCluster = new ArrayList<ArrayList<String>>();
            for (String curNode : node2info.keySet()) {
                String[] curCols = node2info.get(curNode).split("\t");
                // Only mRNA records on the shown sequence are clustered.
                if (!curCols[0].equals(curChr)) {
                    continue;
                }
                if (!curCols[2].equals("mRNA")) {
                    continue;
                }
                long startPos = Long.parseLong(curCols[3]);
                long endPos = Long.parseLong(curCols[4]);
                // Closed-interval test against the window, e.g. an mRNA at 900-1000 is kept for a
                // window of 1000-2000.
                if (endPos >= start && startPos <= end) {
                    boolean inCluster = false;

                    // An mRNA joins the first cluster holding any member it overlaps; clusters are
                    // never merged, so one bridging two clusters joins only the first.
                    for (ArrayList<String> curCluster : nodeCluster) {
                        for (String inNode : curCluster) {
                            String[] inCols = node2info.get(inNode).split("\t");
                            long inStart = Long.parseLong(inCols[3]);
                            long inEnd = Long.parseLong(inCols[4]);

                            if (inStart <= endPos && inEnd >= startPos) {
                                inCluster = true;
                                break;
                            }
                        }

                        if (inCluster) {
                            curCluster.add(curNode);
                            break;
                        }
                    }

                    if (!inCluster) {
                        ArrayList<String> newCluster = new ArrayList<String>();
                        newCluster.add(curNode);
                        nodeCluster.add(newCluster);
                    }
                }
            }

            //排序器
            Comparator curComp = new Comparator<String>() {
                @Override
                public int compare(String node1, String node2) {
                    long s1 = Long.parseLong(node2info.get(node1).split("\t")[3]);
                    long s2 = Long.parseLong(node2info.get(node2).split("\t")[3]);
                    if (s1 > s2) {
                        return 1;
                    } else if (s1 < s2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            };

            //绘图
            int maxCluserSize = 0;
            for (ArrayList<String> curCluster : nodeCluster) {
                if (maxCluserSize < curCluster.size()) {
                    maxCluserSize = curCluster.size();
                }
            }

            // Rows share 80 units below a 20-unit top margin, e.g. a largest cluster of 4 gives
            // rows of 20 units; with no qualifying mRNA this is infinite, but then no cluster is
            // drawn.
            double stepSize = 80.0 / maxCluserSize;
            double curYstart = 20.0;

            curLabelEle = new ArrayList<JIGElement>();
            for (ArrayList<String> curCluster : nodeCluster) {
                // Sorting by start is required because recursivePlotMRNA packs rows greedily from
                // left to right.
                Collections.sort(curCluster, curComp);
                // Every cluster starts at the same y, since clusters do not overlap along x; with
                // a 20-unit step the first row sits at 20 + 20/3 ≈ 26.7.
                curLabelEle.addAll(recursivePlotMRNA(curCluster, start, curYstart+stepSize/3, stepSize, mainGraphPanel));
            }
        }


        //删除临时文件
        tmpFile.delete();



        //标注文件名称
        String curFileName = getInFile().getAbsoluteFile().getName();
        JIGElement fileNameLabel = new JIGElement();
        fileNameLabel.setElementType(JIGConstants.ElementType.Text);
        fileNameLabel.setText(curFileName);
        fileNameLabel.setPoints(new Point2D[]{new Point2D.Double(start, 0.0)});
        fileNameLabel.setRelativePosArr(new Float[]{0.0f, 1.0f});
        fileNameLabel.setDrawColor(Color.ORANGE);
        fileNameLabel.setFont(new Font("Arial", Font.BOLD, 12));
        mainGraphPanel.addElement(fileNameLabel);

        return mainGraphPanel;
    }

    /**
     * Sorts the stored labels by y, then x, and walks them in order; a label whose bounds
     * intersect the last kept label's bounds is removed from the panel, otherwise it becomes the
     * new reference. Labels are compared only with the last kept one, so non-adjacent overlaps can
     * remain.
     */
    public void removeOverlapLabel(JIGSubPanel mainGraphPanel) {
        if (curLabelEle == null || curLabelEle.isEmpty()) {
            return;
        }

        Rectangle preShape = null;
        ArrayList<JIGElement> ele2rm = new ArrayList<JIGElement>();
        Collections.sort(curLabelEle, new Comparator<JIGElement>() {
            @Override
            public int compare(JIGElement e1, JIGElement e2) {
                double x1 = e1.getPoints()[0].getX(), x2 = e2.getPoints()[0].getX(), y1 = e1.getPoints()[0].getY(), y2 = e2.getPoints()[0].getY();
                if (y1 > y2) {
                    return 1;
                } else if (y1 < y2) {
                    return -1;
                } else {
                    if (x1 > x2) {
                        return 1;
                    } else if (x1 < x2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        });
        for (JIGElement curEle : curLabelEle) {
            Shape curShape = getJigPanel().getShape(curEle);
            if (preShape != null && preShape.intersects(curShape.getBounds())) {
                ele2rm.add(curEle);
            } else {
                preShape = curShape.getBounds();
            }
        }

        for (JIGElement rmEle : ele2rm) {
            mainGraphPanel.removeElement(rmEle);
        }
    }

    /**
     * Packs a start-sorted cluster into rows greedily. Each pass places the first remaining mRNA,
     * then adds every later one that starts strictly after the last placed end, then moves down
     * one step. E.g. 100-500, 300-800, 600-900: row one gets 100-500 and 600-900, row two gets
     * 300-800. The cluster list is emptied, and the labels are returned.
     */
    private ArrayList<JIGElement> recursivePlotMRNA(ArrayList<String> curCluster, long minStartPos, double startY, double stepSize, JIGSubPanel mainGraphPanel) {
        ArrayList<JIGElement> plotLabels = new ArrayList<JIGElement>();
        while (curCluster.size() > 0) {
            String curNode = curCluster.get(0);
            String[] curCols = node2info.get(curNode).split("\t");
            long startPos = Long.parseLong(curCols[3]);
            long endPos = Long.parseLong(curCols[4]);

            boolean isNegative = false;
            // Any strand other than "+", including ".", is treated as negative.
            if (!curCols[6].equals("+")) {
                isNegative = true;
            }

            plotLabels.add(plotMRNA(curNode, startPos, endPos, startY, isNegative, stepSize, mainGraphPanel));

            curCluster.remove(0);
            long curMinStartPos = endPos;

            ArrayList<String> plotedMRNA = new ArrayList<String>();

            for (String remainMRNA : curCluster) {
                String[] inCols = node2info.get(remainMRNA).split("\t");
                long startIn = Long.parseLong(inCols[3]);
                long endIn = Long.parseLong(inCols[4]);

                boolean isInNegative = false;
                if (!inCols[6].equals("+")) {
                    isInNegative = true;
                }

                if (startIn > curMinStartPos) {
                    curMinStartPos = endIn;
                    plotLabels.add(plotMRNA(remainMRNA, startIn, endIn, startY, isInNegative, stepSize, mainGraphPanel));
                    plotedMRNA.add(remainMRNA);
                }
            }

            // Placed mRNAs are removed after the loop, because removing them during the for-each
            // would throw ConcurrentModificationException.
            curCluster.removeAll(plotedMRNA);
            startY += stepSize;
        }

        return plotLabels;
    }

    /**
     * Draws one mRNA as a line at startY, its name centred and offset by stepSize/3, CDS children
     * as boxes stepSize/3 each side of the line and UTR children as thinner stepSize/5 boxes.
     * Returns the label for overlap removal.
     */
    private JIGElement plotMRNA(String curNode, double startPos, double endPos, double startY, boolean isNegative, double stepSize, JIGSubPanel mainGraphPanel) {
        JIGElement mRNArect = new JIGElement();
        mRNArect.setElementType(JIGConstants.ElementType.Line);
        mRNArect.setPoints(new Point2D[]{new Point2D.Double(startPos, startY), new Point2D.Double(endPos, startY)});
        mRNArect.setDrawColor(Color.BLUE);
        mRNArect.setDrawStroke(2.0f);
        // One new group id is shared by the line, the label and every child box so they form one
        // group.
        int curGroupId = getJigPanel().getNewGroupID();
        mRNArect.setGroupId(curGroupId);
        mainGraphPanel.addElement(mRNArect);

        JIGElement mRNAlabel = new JIGElement();
        mRNAlabel.setElementType(JIGConstants.ElementType.Text);
        mRNAlabel.setText(curNode);
        mRNAlabel.setPoints(new Point2D[]{new Point2D.Double((startPos + endPos) / 2, startY+stepSize/3)});
        mRNAlabel.setRelativePosArr(new Float[]{-0.5f, 1.0f});
        mRNAlabel.setDrawColor(Color.BLACK);
        mRNAlabel.setGroupId(curGroupId);
        mainGraphPanel.addElement(mRNAlabel);

        // A node with no children yields null here, and then only the line and label are drawn.
        if (wtf.getDirectChildrenList(curNode) != null) {
            for (String curChild : wtf.getDirectChildrenList(curNode)) {
                String[] info = node2info.get(curChild).split("\t");

                // CDS is tested before UTR, so a type containing both draws as CDS; children of
                // other types, such as exons, are not drawn.
                if (cdsPattern.matcher(info[2]).find()) {
                    JIGElement cds = new JIGElement();
                    cds.setElementType(JIGConstants.ElementType.Rectangle);
                    cds.setPoints(new Point2D[]{new Point2D.Double(Integer.parseInt(info[3]), startY - stepSize / 3),
                                                new Point2D.Double(Integer.parseInt(info[4]), startY + stepSize / 3)});
                    if (!isNegative) {
                        cds.setFillColor(positiveColor);
                    } else {
                        cds.setFillColor(negativeColor);
                    }
                    cds.setGroupId(curGroupId);
                    mainGraphPanel.addElement(cds);
                } else if (utrPattern.matcher(info[2]).find()) {
                    JIGElement utr = new JIGElement();
                    utr.setElementType(JIGConstants.ElementType.Rectangle);
                    utr.setPoints(new Point2D[]{new Point2D.Double(Integer.parseInt(info[3]), startY - stepSize / 5),
                            new Point2D.Double(Integer.parseInt(info[4]), startY + stepSize / 5)});
                    if (!isNegative) {
                        utr.setFillColor(positiveColor);
                    } else {
                        utr.setFillColor(negativeColor);
                    }
                    utr.setGroupId(curGroupId);
                    mainGraphPanel.addElement(utr);
                }
            }
        }

        return mRNAlabel;
    }

}
