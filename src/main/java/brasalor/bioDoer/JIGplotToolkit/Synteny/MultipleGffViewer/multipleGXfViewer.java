/*
 * Shows several genome annotation tracks stacked vertically in one scrollable window, one track
 * per input file, each limited to one chromosome region, with paired regions joined by links and
 * chosen regions shaded as highlights. show() first drops links and highlights that fall outside
 * every drawn region. It then builds one gffViewer per file on a single shared base panel and
 * gives each a vertical pixel band. A local refresh routine rebuilds every sub-panel and its
 * elements from that shared state. The routine reruns on frame resize, link style change, color
 * change and manual band edits, so the setters must be called before show().
 */
package brasalor.bioDoer.JIGplotToolkit.Synteny.MultipleGffViewer;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

import sybeLia.GUItools.ColorPixDialogAdvance;

/**
 * Holds the track layout settings and the maps that the refresh routine inside show() reads each
 * time it runs.
 */
public class multipleGXfViewer {

    public multipleGXfViewer() {
    }

    /**
     * After show() this no longer holds the start value: it holds the bottom of the last band plus
     * one gap.
     */
    public int getCurStartPanelPos() {
        return curStartPanelPos;
    }

    public void setCurStartPanelPos(int curStartPanelPos) {
        this.curStartPanelPos = curStartPanelPos;
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setPanelHeight(int panelHeight) {
        this.panelHeight = panelHeight;
    }

    public int getStepPanelHeight() {
        return stepPanelHeight;
    }

    public void setStepPanelHeight(int stepPanelHeight) {
        this.stepPanelHeight = stepPanelHeight;
    }

    public LinkedHashMap<File, gffViewerRegion> getInGff2RegionMap() {
        return inGff2RegionMap;
    }

    public void setInGff2RegionMap(LinkedHashMap<File, gffViewerRegion> inGff2RegionMap) {
        this.inGff2RegionMap = inGff2RegionMap;
    }

    public ArrayList<gffViewerRegion[]> getLinkedRegion() {
        return linkedRegion;
    }

    public void setLinkedRegion(ArrayList<gffViewerRegion[]> linkedRegion) {
        this.linkedRegion = linkedRegion;
    }

    public ArrayList<gffViewerRegion> getHighlightRegion() {
        return highlightRegion;
    }

    public void setHighlightRegion(ArrayList<gffViewerRegion> highlightRegion) {
        this.highlightRegion = highlightRegion;
    }

    /**
     * Top pixel of the first band; show() advances it by panelHeight + stepPanelHeight for each
     * file.
     */
    private int curStartPanelPos = 50;
    /**
     * Pixel height of each track band. With the defaults 50/150/50, three files get bands 50–200,
     * 250–400 and 450–600, and curStartPanelPos ends at 650.
     */
    private int panelHeight = 150;
    /**
     * Pixel gap left between one band's bottom and the next band's top.
     */
    private int stepPanelHeight = 50;
    /**
     * Input file mapped to the region to draw from it; insertion order sets the top-to-bottom
     * order of tracks. It has no default and show() reads it right away.
     */
    private LinkedHashMap<File, gffViewerRegion> inGff2RegionMap;
    /**
     * Each entry is a two-element array, [0] the from-region and [1] the to-region. show()
     * replaces this list with a filtered copy.
     */
    private ArrayList<gffViewerRegion[]> linkedRegion = new ArrayList<>();
    /**
     * show() removes non-overlapping entries from this list in place, so a list passed through the
     * setter is changed.
     */
    private ArrayList<gffViewerRegion> highlightRegion = new ArrayList<>();

    /**
     * Single base panel shared by every gffViewer; its sub-panel map is cleared on each refresh.
     */
    JIGBasePanel curJbp = new JIGBasePanel();

    /**
     * Track mapped to its {startY, endY} pixel band; the manual arrange dialog rewrites these, and
     * its iteration order drives every refresh.
     */
    LinkedHashMap<genomeTrack, int[]> genomeTrack2GraphicRangeMap = new LinkedHashMap<>();
    LinkedHashMap<genomeTrack, gffViewerRegion> genomeTrack2RegionMap = new LinkedHashMap<>();
    JFrame curJf = new JFrame();

    /**
     * Raw combo box filled with linkStyle constants; the refresh compares the selected item to
     * those constants by identity.
     */
    JComboBox linkTypeCombobox = new JComboBox();

    /**
     * Link drawing modes: ploygon fills a four-cornered shape between the two end rectangles, Line
     * draws one segment between their midpoints.
     */
    public enum linkStyle {
        ploygon, Line
    }

    /**
     * Filters the inputs, creates the tracks and the frame, then wires the refresh routine to
     * resize, style, color and arrange controls; the first refresh comes from those events, not
     * from this method directly.
     */
    public void show() throws IOException, Exception {

        JPanel controlPanel = new JPanel();

        {
            JPanel linkStylePanel = new JPanel();
            linkStylePanel.setLayout(new GridLayout(1, 2));
            linkStylePanel.add(new JLabel("Link Style:"));

            linkStylePanel.add(linkTypeCombobox);
            controlPanel.add(linkStylePanel);
        }

        JPanel linkColorPanel = new JPanel();
        linkColorPanel.setLayout(new GridLayout(1, 2));
        linkColorPanel.add(new JLabel("Link Color:"));
        JButton linkColorButton = new JButton();
        linkColorButton.setBackground(Color.ORANGE);
        linkColorPanel.add(linkColorButton);
        controlPanel.add(linkColorPanel);

        JPanel highlightColorPanel = new JPanel();
        highlightColorPanel.setLayout(new GridLayout(1, 2));
        highlightColorPanel.add(new JLabel("Highlight Color:"));
        JButton highlightColorButton = new JButton();
        highlightColorButton.setBackground(Color.RED);
        highlightColorPanel.add(highlightColorButton);
        controlPanel.add(highlightColorPanel);

        // Index 0 selects ploygon by default; this runs before the combo box listener is added
        // further down, so it starts no refresh.
        linkTypeCombobox.setModel(new DefaultComboBoxModel(linkStyle.values()));
        linkTypeCombobox.setSelectedIndex(0);

        // drop highlight regions that overlap none of the drawn regions
        {
            // Removals are collected first and applied after the loop, because removing from
            // highlightRegion while iterating it would throw ConcurrentModificationException.
            ArrayList<gffViewerRegion> region2rm = new ArrayList<>();
            for (gffViewerRegion curhighlightRegion : highlightRegion) {
                boolean keep = false;
                for (gffViewerRegion drawRegion : inGff2RegionMap.values()) {
                    if (curhighlightRegion.isOverlap(drawRegion)) {
                        keep = true;
                        break;
                    }
                }
                if (!keep) {
                    region2rm.add(curhighlightRegion);
                }

            }
            highlightRegion.removeAll(region2rm);
        }
        System.err.println("highlightRegion:"+highlightRegion);
        // keep only links whose both ends overlap a drawn region
        {
            // Each end is tested against every drawn region on its own, so the two ends may match
            // different tracks. There is no early break because both flags must be settled.
            ArrayList<gffViewerRegion[]> linkedRegion2Keep = new ArrayList<>();

            for (gffViewerRegion[] curLinkedRegion : linkedRegion) {
                boolean keepFrom = false;
                boolean keepTo = false;
                for (gffViewerRegion drawRegion : inGff2RegionMap.values()) {
                    if (curLinkedRegion[0].isOverlap(drawRegion)) {
                        keepFrom = true;
                    }
                    if (curLinkedRegion[1].isOverlap(drawRegion)) {
                        keepTo = true;
                    }

                }
                if (keepFrom && keepTo) {
                    linkedRegion2Keep.add(curLinkedRegion);
                }
            }
            // Assigning a new list leaves the caller's list untouched, unlike the in-place removal
            // done for highlights above.
            linkedRegion = linkedRegion2Keep;
        }
        System.err.println("linkedRegion:"+linkedRegion);

        // For each file, a viewer bound to the shared base panel is initialised, then given the
        // next band; the region is stored against the viewer so the refresh can look it up per
        // track.
        for (File curFile : inGff2RegionMap.keySet()) {
            gffViewer curGv = new gffViewer(curJbp);
            curGv.setInFile(curFile);
            curGv.init();
            genomeTrack2GraphicRangeMap.put(curGv, new int[]{curStartPanelPos, curStartPanelPos + panelHeight});
            genomeTrack2RegionMap.put(curGv, inGff2RegionMap.get(curFile));
            curStartPanelPos = curStartPanelPos + panelHeight + stepPanelHeight;
        }
        // Preferred height is the advanced curStartPanelPos, so the scroll pane covers every band
        // plus one trailing gap.
        curJbp.setPreferredSize(new Dimension(curJbp.getWidth(), curStartPanelPos));
        curJf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        JScrollPane curJsp = new JScrollPane(curJbp);

        curJf.setLayout(new BorderLayout());
        curJf.add(controlPanel, BorderLayout.NORTH);
        curJf.add(curJsp, BorderLayout.CENTER);

        curJf.pack();
        curJf.setVisible(true);
        // rebuilds every track panel together with its link and highlight elements
        class refreshMachine {

            /**
             * Clears the base panel, asks each track to build a fresh sub-panel in its band, then
             * adds link rectangles and shapes, then highlights; the colors and link style are read
             * from the controls at call time.
             */
            public void run() throws Exception {

                // Width follows the frame minus 35 pixels, while the height keeps the panel's
                // current value.
                curJbp.setPreferredSize(new Dimension(curJf.getWidth() - 35, curJbp.getHeight()));
                curJbp.setSize(new Dimension(curJf.getWidth() - 35, curJbp.getHeight()));
                // Drops the previous refresh's sub-panels so repeated runs do not stack old panels
                // under new ones.
                curJbp.getSubPanelMap().clear();
                HashMap<genomeTrack, JIGSubPanel> track2Panel = new HashMap<>();
                // Links and highlights are later routed to a sub-panel by chromosome name alone;
                // if two tracks share a name, the track iterated later wins.
                HashMap<String, JIGSubPanel> chr2Panel = new HashMap<>();
                for (genomeTrack curGenomeTrack : genomeTrack2GraphicRangeMap.keySet()) {
                    int[] curYRange = genomeTrack2GraphicRangeMap.get(curGenomeTrack);
                    // The band is pushed into the track before show(), so the sub-panel is built
                    // at that vertical position.
                    curGenomeTrack.setPanelStartY(curYRange[0]);
                    curGenomeTrack.setPanelEndY(curYRange[1]);
                    gffViewerRegion curGffRegion = genomeTrack2RegionMap.get(curGenomeTrack);
                    JIGSubPanel curSubPanel = curGenomeTrack.show(curGffRegion.chr, curGffRegion.startPos, curGffRegion.endPos);
                    curSubPanel.setFixedPosX(true);
                    curSubPanel.setFixedPosY(true);
                    curSubPanel.setSkipSelection(true);
                    curSubPanel.setDrawColor(Color.DARK_GRAY);
                    curSubPanel.setDrawStroke(1);

                    curJbp.addSubPanel(curSubPanel);

                    track2Panel.put(curGenomeTrack, curSubPanel);

                    chr2Panel.put(curGffRegion.chr, curSubPanel);
                }

                // Runs after every sub-panel is added; the exact class check (getClass ==) skips
                // any subclass of gffViewer.
                for (genomeTrack curGenomeTrack : genomeTrack2GraphicRangeMap.keySet()) {
                    if (curGenomeTrack.getClass() == gffViewer.class) {
                        ((gffViewer)curGenomeTrack).removeOverlapLabel(track2Panel.get(curGenomeTrack));
                    }
                }

                for (gffViewerRegion[] curLinkedRegionArr : linkedRegion) {
                    gffViewerRegion fromRegion = curLinkedRegionArr[0];
                    gffViewerRegion toRegion = curLinkedRegionArr[1];

                    String fromChr = fromRegion.chr;
                    String toChr = toRegion.chr;

                    JIGSubPanel fromSubPanel = chr2Panel.get(fromChr);
                    JIGSubPanel toSubPanel = chr2Panel.get(toChr);
                    System.err.println("fromRegion:"+fromRegion);
                    System.err.println("toRegion:"+toRegion);

                    // Compares the top y of the two sub-panels. When from is higher, its rectangle
                    // sits at y 100–105, just past the 0–100 span that highlights use, and the to
                    // rectangle sits at -5–0, so the link spans the gap between tracks. Equal tops
                    // take the else branch.
                    if (fromSubPanel.getPoints()[0].getY() < toSubPanel.getPoints()[0].getY()) {
                        {
                            JIGElement fromRect = new JIGElement();
                            fromRect.setElementType(JIGConstants.ElementType.Rectangle);
                            // X values are genome positions taken directly from the region, and y
                            // is in the sub-panel's element scale.
                            fromRect.setPoints(new Point2D[]{new Point2D.Double(fromRegion.startPos, 100), new Point2D.Double(fromRegion.endPos, 105)});
                            fromRect.setFillColor(Color.RED);
                            fromRect.setFillAlpha(0.3f);
                            fromSubPanel.addElement(fromRect);

                            JIGElement toRect = new JIGElement();
                            toRect.setElementType(JIGConstants.ElementType.Rectangle);
                            toRect.setPoints(new Point2D[]{new Point2D.Double(toRegion.startPos, -5), new Point2D.Double(toRegion.endPos, 0)});
                            toRect.setFillColor(Color.RED);
                            toRect.setFillAlpha(0.3f);
                            toSubPanel.addElement(toRect);

                            // Corners run from's left and right edge at y 105, then to's right and
                            // left edge at y -5, keeping the shape from crossing itself. Example:
                            // from 35000–40000 and to 45000–65000 give (35000,105), (40000,105),
                            // (65000,-5), (45000,-5).
                            if (linkTypeCombobox.getSelectedItem() == linkStyle.ploygon) {
                                JIGElement linkRegion = new JIGElement();
                                linkRegion.setElementType(JIGConstants.ElementType.Ploygon);
                                Point2D[] fromPointArr = fromRect.getPoints();
                                Point2D[] toPointArr = toRect.getPoints();

                                linkRegion.setPoints(new Point2D[]{
                                    new Point2D.Double(fromPointArr[0].getX(), fromPointArr[1].getY()),
                                    new Point2D.Double(fromPointArr[1].getX(), fromPointArr[1].getY()),
                                    new Point2D.Double(toPointArr[1].getX(), toPointArr[0].getY()),
                                    new Point2D.Double(toPointArr[0].getX(), toPointArr[0].getY())
                                });

                                linkRegion.setFillAlpha(0.8f);
                                linkRegion.setFillColor(linkColorButton.getBackground());
                                fromSubPanel.addElement(linkRegion, false);
                            } else if (linkTypeCombobox.getSelectedItem() == linkStyle.Line) {
                                JIGElement linkRegion = new JIGElement();
                                linkRegion.setElementType(JIGConstants.ElementType.Line);
                                Point2D[] fromPointArr = fromRect.getPoints();
                                Point2D[] toPointArr = toRect.getPoints();

                                // Joins the midpoints of the two facing edges. With the same
                                // example this is (37500,105) to (55000,-5).
                                linkRegion.setPoints(new Point2D[]{
                                    new Point2D.Double((fromPointArr[0].getX() + fromPointArr[1].getX()) / 2, fromPointArr[1].getY()),
                                    new Point2D.Double((toPointArr[1].getX() + toPointArr[0].getX()) / 2, toPointArr[0].getY())
                                });

                                linkRegion.setFillAlpha(0.8f);
                                linkRegion.setDrawStroke(2);
                                linkRegion.setDrawColor(linkColorButton.getBackground());
                                fromSubPanel.addElement(linkRegion, false);
                            }
                        }
                    } else {
                        {

                            // Mirror case where from is not above to: from's rectangle goes at
                            // -5–0 and to's at 100–105.
                            JIGElement fromRect = new JIGElement();
                            fromRect.setElementType(JIGConstants.ElementType.Rectangle);
                            fromRect.setPoints(new Point2D[]{new Point2D.Double(fromRegion.startPos, -5), new Point2D.Double(fromRegion.endPos, 0)});
                            fromRect.setFillColor(Color.RED);
                            fromRect.setFillAlpha(0.3f);
                            fromSubPanel.addElement(fromRect);

                            JIGElement toRect = new JIGElement();
                            toRect.setElementType(JIGConstants.ElementType.Rectangle);
                            toRect.setPoints(new Point2D[]{new Point2D.Double(toRegion.startPos, 100), new Point2D.Double(toRegion.endPos, 105)});
                            toRect.setFillColor(Color.RED);
                            toRect.setFillAlpha(0.3f);
                            toSubPanel.addElement(toRect);

                            if (linkTypeCombobox.getSelectedItem() == linkStyle.ploygon) {
                                JIGElement linkRegion = new JIGElement();
                                linkRegion.setElementType(JIGConstants.ElementType.Ploygon);
                                Point2D[] fromPointArr = fromRect.getPoints();
                                Point2D[] toPointArr = toRect.getPoints();

                                // Uses from's y -5 edge and to's y 105 edge, the mirror of the
                                // corner order in the branch above.
                                linkRegion.setPoints(new Point2D[]{
                                    new Point2D.Double(fromPointArr[0].getX(), fromPointArr[0].getY()),
                                    new Point2D.Double(fromPointArr[1].getX(), fromPointArr[0].getY()),
                                    new Point2D.Double(toPointArr[1].getX(), toPointArr[1].getY()),
                                    new Point2D.Double(toPointArr[0].getX(), toPointArr[1].getY())
                                });

                                linkRegion.setFillAlpha(0.8f);
                                linkRegion.setFillColor(linkColorButton.getBackground());
                                fromSubPanel.addElement(linkRegion, false);
                            } else if (linkTypeCombobox.getSelectedItem() == linkStyle.Line) {
                                JIGElement linkRegion = new JIGElement();
                                linkRegion.setElementType(JIGConstants.ElementType.Line);
                                Point2D[] fromPointArr = fromRect.getPoints();
                                Point2D[] toPointArr = toRect.getPoints();

                                // Midpoint of from's top edge (y -5) to the midpoint of to's
                                // bottom edge (y 105).
                                linkRegion.setPoints(new Point2D[]{
                                    new Point2D.Double((fromPointArr[0].getX() + fromPointArr[1].getX()) / 2, fromPointArr[0].getY()),
                                    new Point2D.Double((toPointArr[1].getX() + toPointArr[0].getX()) / 2, toPointArr[1].getY())
                                });

                                linkRegion.setFillAlpha(0.8f);
                                linkRegion.setDrawColor(linkColorButton.getBackground());
                                linkRegion.setDrawStroke(2);
                                fromSubPanel.addElement(linkRegion, false);
                            }
                        }
                    }

                }

                // Each highlight covers the full 0–100 y span over its genome range, using the
                // highlight button's current background as its color.
                for (gffViewerRegion curGvRegion : highlightRegion) {
                    String Chr = curGvRegion.chr;
                    JIGSubPanel SubPanel = chr2Panel.get(Chr);
                    JIGElement fromRect = new JIGElement();
                    fromRect.setElementType(JIGConstants.ElementType.Rectangle);
                    fromRect.setPoints(new Point2D[]{new Point2D.Double(curGvRegion.startPos, 0), new Point2D.Double(curGvRegion.endPos, 100)});
                    fromRect.setFillColor(highlightColorButton.getBackground());
                    // Put at the front of the element list rather than appended after the link
                    // rectangles.
                    SubPanel.addFirstElement(fromRect);
                }
            }
        }
        refreshMachine rm = new refreshMachine();
        // Asks AWT not to re-lay out the frame continuously during a drag resize, so the full
        // rebuild below runs less often where the platform honors this.
        Toolkit.getDefaultToolkit().setDynamicLayout(false);
        curJf.addComponentListener(new ComponentAdapter() {
            // Counts resize events for the diagnostic print only.
            private int curSizeChange = 0;

            @Override
            public void componentResized(ComponentEvent e) {

                try {
                    System.err.println("curSizeChange:" + curSizeChange++);
                    rm.run();
                } catch (Exception ex) {
                    Logger.getLogger(multipleGXfViewer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        });

        // Takes out the first registered mouse motion listener and the first mouse wheel listener
        // of the base panel.
        curJbp.removeMouseMotionListener(curJbp.getMouseMotionListeners()[0]);
        curJbp.removeMouseWheelListener(curJbp.getMouseWheelListeners()[0]);

        JButton panelArrangeMentSettingButton = new JButton("Manual Arrange Panel");
        controlPanel.add(panelArrangeMentSettingButton);
        panelArrangeMentSettingButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {

                // Nothing to arrange if no track was created, so the dialog is not built.
                if (genomeTrack2GraphicRangeMap.isEmpty()) {
                    JOptionPane.showMessageDialog(null, "No Panel....");
                    return;
                }

                JDialog jd = new JDialog();
                jd.setLayout(new BorderLayout());

                JPanel listPanel = new JPanel();
                jd.add(listPanel, BorderLayout.CENTER);

                int totalPanels = genomeTrack2GraphicRangeMap.keySet().size();
                // One row per track: a file name label, then a two-field panel for start and end
                // y.
                listPanel.setLayout(new GridLayout(totalPanels, 2));
                final LinkedHashMap<genomeTrack, JTextField[]> track2TextField = new LinkedHashMap<>();

                // Shared by both fields of every row and the refresh button. It reads all fields
                // in order, resizes the base panel to the largest end + 10 and reruns the refresh.
                // Example: ends 200, 400 and 700 give height 710. A non-numeric field makes
                // parseInt throw, which is logged, but bands of rows read before it stay updated.
                ActionListener ai = new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        try {
                            int maxPos = 0;

                            for (genomeTrack curTrack : track2TextField.keySet()) {
                                int startPos = Integer.parseInt(track2TextField.get(curTrack)[0].getText());
                                int endPos = Integer.parseInt(track2TextField.get(curTrack)[1].getText());

                                if (maxPos < endPos) {
                                    maxPos = endPos;
                                }
                                genomeTrack2GraphicRangeMap.put(curTrack, new int[]{startPos, endPos});
                            }
                            curJbp.setPreferredSize(new Dimension(curJbp.getWidth(), maxPos + 10));
                            curJbp.setSize(new Dimension(curJbp.getWidth(), maxPos + 10));
                            rm.run();
                            curJf.pack();
                        } catch (Exception ex) {
                            Logger.getLogger(multipleGXfViewer.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                };

                for (genomeTrack curGenomeTrack : genomeTrack2GraphicRangeMap.keySet()) {
                    // Only the file's name is shown, so two files with the same name in different
                    // folders look alike.
                    String FileName = curGenomeTrack.getInFile().getName();
                    int[] curRange = genomeTrack2GraphicRangeMap.get(curGenomeTrack);

                    JLabel panelNameLabel = new JLabel(FileName);

                    JPanel rangePanel = new JPanel();
                    rangePanel.setLayout(new GridLayout(2, 1));

                    final JTextField startRangeText = new JTextField(Integer.toString(curRange[0]));
                    startRangeText.addActionListener(ai);
                    final JTextField endRangeText = new JTextField(Integer.toString(curRange[1]));
                    endRangeText.addActionListener(ai);

                    rangePanel.add(startRangeText);
                    rangePanel.add(endRangeText);

                    listPanel.add(panelNameLabel);
                    listPanel.add(rangePanel);

                    // Linked map keeps the fields in the same order as the band map, so the
                    // listener walks the tracks in display order.
                    track2TextField.put(curGenomeTrack, new JTextField[]{startRangeText, endRangeText});
                }

                JButton refreshButton = new JButton("Refresh Graph");
                refreshButton.addActionListener(ai);
                jd.add(refreshButton, BorderLayout.SOUTH);
                jd.pack();
                jd.setVisible(true);
            }
        });

        // Any change of link style rebuilds all elements, since links are only created inside the
        // refresh.
        linkTypeCombobox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    rm.run();
                } catch (Exception ex) {
                    Logger.getLogger(multipleGXfViewer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        });

        // Shared by both color buttons: the source button's background is both the starting color
        // and the stored result, because the refresh reads colors from the buttons.
        ActionListener colorAc = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {

                try {
                    JButton curButton = (JButton) ae.getSource();

                    Color curOriginColor = curButton.getBackground();
                    ColorPixDialogAdvance cpda = new ColorPixDialogAdvance();
                    cpda.showColorPixDialog(curOriginColor);
                    // Read right after showColorPixDialog returns.
                    Color downColor = cpda.getSelectedColor();
                    // Reference comparison, so a distinct Color object with equal components still
                    // counts as a change and triggers a refresh.
                    if (downColor != curOriginColor) {
                        curButton.setBackground(downColor);
                        rm.run();
                    }
                } catch (AWTException ex) {
                    Logger.getLogger(multipleGXfViewer.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(multipleGXfViewer.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };

        linkColorButton.addActionListener(colorAc);
        highlightColorButton.addActionListener(colorAc);
    }

    /**
     * Demo run: three annotation files, each with a 20000–80000 region, two links and one
     * highlight, then show().
     */
    public static void main(String[] args) throws Exception {

        File gffOne = new File("H:\\USB_backup\\腾讯课堂\\第三讲需要使用到的文件\\无限个基因组共线性可视化\\Oryza_sativa.genome.gff3");
        File gffTwo = new File("H:\\USB_backup\\腾讯课堂\\第三讲需要使用到的文件\\无限个基因组共线性可视化\\pineapple.20150427.gff3");
        File gffThree = new File("H:\\USB_backup\\腾讯课堂\\第三讲需要使用到的文件\\无限个基因组共线性可视化\\Musa_acuminata.genome.gff3");

        gffViewerRegion curRegionOne = new gffViewerRegion();
        curRegionOne.chr = "Chr1";
        curRegionOne.startPos = 20000;
        curRegionOne.endPos = 80000;
        curRegionOne.genomeLabel = "Rice";

        gffViewerRegion curRegionTwo = new gffViewerRegion();
        curRegionTwo.chr = "LG01";
        curRegionTwo.startPos = 20000;
        curRegionTwo.endPos = 80000;
        curRegionTwo.genomeLabel = "Pineapple";

        gffViewerRegion curRegionThree = new gffViewerRegion();
        curRegionThree.chr = "chr01";
        curRegionThree.startPos = 20000;
        curRegionThree.endPos = 80000;
        curRegionThree.genomeLabel = "Banana";

        LinkedHashMap<File, gffViewerRegion> inGff2RegionMap = new LinkedHashMap<>();
        // The second file is inserted first, so its track is drawn at the top.
        inGff2RegionMap.put(gffTwo, curRegionTwo);
        inGff2RegionMap.put(gffOne, curRegionOne);
        inGff2RegionMap.put(gffThree, curRegionThree);

        ArrayList<gffViewerRegion[]> linkedRegion = new ArrayList<>();

        gffViewerRegion LinkedRegionOne = new gffViewerRegion();
        LinkedRegionOne.chr = "Chr1";
        LinkedRegionOne.startPos = 35000;
        LinkedRegionOne.endPos = 40000;

        gffViewerRegion LinkedRegionTwo = new gffViewerRegion();
        LinkedRegionTwo.chr = "LG01";
        LinkedRegionTwo.startPos = 45000;
        LinkedRegionTwo.endPos = 65000;

        gffViewerRegion LinkedRegionThree = new gffViewerRegion();
        LinkedRegionThree.chr = "chr01";
        LinkedRegionThree.startPos = 40000;
        LinkedRegionThree.endPos = 50000;

        // Both links share the same from-region on "Chr1"; each end is matched to a track by its
        // chromosome name.
        linkedRegion.add(new gffViewerRegion[]{LinkedRegionOne, LinkedRegionTwo});
        linkedRegion.add(new gffViewerRegion[]{LinkedRegionOne, LinkedRegionThree});

        ArrayList<gffViewerRegion> highlightRegion = new ArrayList<>();

        // Same range as the second link's to-region, so that end gets both a link rectangle and a
        // highlight.
        gffViewerRegion highlightRegionThree = new gffViewerRegion();
        highlightRegionThree.chr = "chr01";
        highlightRegionThree.startPos = 40000;
        highlightRegionThree.endPos = 50000;

        highlightRegion.add(highlightRegionThree);

        int curStartPanelPos = 50;
        int panelHeight = 150;
        int stepPanelHeight = 50;

        multipleGXfViewer mgv = new multipleGXfViewer();
        mgv.setHighlightRegion(highlightRegion);
        mgv.setInGff2RegionMap(inGff2RegionMap);
        mgv.setLinkedRegion(linkedRegion);
        mgv.setCurStartPanelPos(curStartPanelPos);
        mgv.setPanelHeight(panelHeight);
        mgv.setStepPanelHeight(stepPanelHeight);
        // All setters run before show(), which reads them during setup.
        mgv.show();
    }

}
