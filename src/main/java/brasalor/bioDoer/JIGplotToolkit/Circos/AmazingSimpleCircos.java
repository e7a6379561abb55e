/*
 * Reads a tab-separated chromosome-length file and, when set, a link file and a gene-position
 * file. It turns them into the map and list structures the Circos plotter takes, draws one plot in
 * an 800 by 800 base panel and shows it in a window with editable style controls. The three input
 * files and leftUpSpace have to be set before process, which does all parsing once and keeps the
 * results in fields. Each later edit runs the local refresh class, which builds a fresh plotter
 * from those stored fields and the current control values and swaps the new sub-panel into the
 * same base panel. Color and font buttons keep their chosen value in their own background or font,
 * and refresh reads it back from there.
 */
package brasalor.bioDoer.JIGplotToolkit.Circos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Holds the three input files, the top margin passed to the plotter, and the data that process
 * parses and each refresh reuses.
 */
public class AmazingSimpleCircos {

    /**
     * @return the leftUpSpace
     */
    public int getLeftUpSpace() {
        return leftUpSpace;
    }

    /**
     * @param leftUpSpace the leftUpSpace to set
     */
    public void setLeftUpSpace(int leftUpSpace) {
        this.leftUpSpace = leftUpSpace;
    }
    /**
     * Chromosome length file. It is the only input process reads unconditionally, so it has to be
     * set first; each data line is a name, a tab, and an integer length.
     */
    private File inChrInfo;
    /**
     * Optional link file. When it is null, no links are parsed and process hands the plotter no
     * link list.
     */
    private File linkInfo;
    /**
     * Optional gene file. When it is null, process parses no gene positions and hands none to the
     * plotter.
     */
    private File geneInfo;

    /**
     * @return the inChrInfo
     */
    public File getInChrInfo() {
        return inChrInfo;
    }

    /**
     * @param inChrInfo the inChrInfo to set
     */
    public void setInChrInfo(File inChrInfo) {
        this.inChrInfo = inChrInfo;
    }

    /**
     * @return the linkInfo
     */
    public File getLinkInfo() {
        return linkInfo;
    }

    /**
     * @param linkInfo the linkInfo to set
     */
    public void setLinkInfo(File linkInfo) {
        this.linkInfo = linkInfo;
    }

    /**
     * @return the geneInfo
     */
    public File getGeneInfo() {
        return geneInfo;
    }

    /**
     * @param geneInfo the geneInfo to set
     */
    public void setGeneInfo(File geneInfo) {
        this.geneInfo = geneInfo;
    }
    /**
     * Top margin handed to the plotter in process and again on every refresh. A value set through
     * the setter after process returns therefore reaches the next redraw.
     */
    private int leftUpSpace = 50;
    /**
     * Gene features grouped by chromosome name, in the order each name first appears in the gene
     * file. It stays null when no gene file is set, and refresh passes that null on.
     */
    private java.util.LinkedHashMap<String, java.util.ArrayList<chrFeature>> genePosMap;
    /**
     * Links in file order, each a pair of chromosome intervals with a color. It is null when no
     * link file is set.
     */
    private java.util.ArrayList<LinkObj> linkRegionArr;
    /**
     * Chromosome name to length, in file order. It is rebuilt on each process call and shared with
     * every refresh.
     */
    private java.util.LinkedHashMap<String, Integer> chrLenMap;

    /**
     * All file reading happens here; once the window is up, refresh rereads no file. Any
     * unreadable file or unparsable number makes process throw before a window is shown.
     */
    public void process() throws FileNotFoundException, IOException, Exception {
        JIGCircosAdvanced jca = new JIGCircosAdvanced();
        jca.setLeftUpSpace(leftUpSpace);
        chrLenMap = new java.util.LinkedHashMap<String, Integer>();

        BufferedReader chrBr = new BufferedReader(new FileReader(inChrInfo));
        String inLine;
        while ((inLine = chrBr.readLine()) != null) {
            // Skips lines starting with # and lines that are empty or only whitespace. The same
            // filter is used for all three files.
            if (!inLine.startsWith("#") && !inLine.matches("\\s*")) {
                String cols[] = inLine.split("\t");
                // For example, the line chr1, tab, 1000 maps chr1 to 1000. A repeated name
                // replaces the earlier length but keeps the position of its first appearance,
                // because that is how LinkedHashMap.put treats an existing key.
                chrLenMap.put(cols[0], Integer.parseInt(cols[1]));
            }
        }
        chrBr.close();
        jca.setChrLen(chrLenMap);

        if (linkInfo != null) {
            linkRegionArr = new java.util.ArrayList<LinkObj>();
            BufferedReader linkBr = new BufferedReader(new FileReader(linkInfo));
            while ((inLine = linkBr.readLine()) != null) {
                if (!inLine.startsWith("#") && !inLine.matches("\\s*")) {
                    String cols[] = inLine.split("\t");
                    // Lines with fewer than six columns are dropped without error. Columns one to
                    // three are the source chromosome, start and end, and columns four to six the
                    // target, so chr1 100 200 chr2 300 400 links chr1:100-200 to chr2:300-400.
                    if (cols.length > 5) {
                        LinkObj curLinkObj = new LinkObj();

                        chrFeature fromFeature = new chrFeature();
                        fromFeature.chrName = cols[0];
                        fromFeature.startPos = Integer.parseInt(cols[1]);
                        fromFeature.endPos = Integer.parseInt(cols[2]);

                        chrFeature toFeature = new chrFeature();
                        toFeature.chrName = cols[3];
                        toFeature.startPos = Integer.parseInt(cols[4]);
                        toFeature.endPos = Integer.parseInt(cols[5]);

                        curLinkObj.fromFeature = fromFeature;
                        curLinkObj.toFeature = toFeature;

                        // A seventh column is parsed as an RGB color string; without one, the link
                        // gets the light grey 240,240,240.
                        if (cols.length > 6) {
                            java.awt.Color curColor = jigplot.OtherTools.ColorPalette.parseRGBString(cols[6]);
                            curLinkObj.color = curColor;
                        } else {
                            curLinkObj.color = new java.awt.Color(240, 240, 240);
                        }
                        linkRegionArr.add(curLinkObj);
                    }
                }
            }
            linkBr.close();
            jca.setLinkedRegion(linkRegionArr);
        }

        if (geneInfo != null) {
            genePosMap = new java.util.LinkedHashMap<String, java.util.ArrayList<chrFeature>>();

            BufferedReader genePosBr = new BufferedReader(new FileReader(geneInfo));
            while ((inLine = genePosBr.readLine()) != null) {
                if (!inLine.startsWith("#") && !inLine.matches("\\s*")) {
                    String cols[] = inLine.split("\t");
                    // Gene lines need at least four columns: chromosome, feature name, start and
                    // end. Shorter lines are skipped.
                    if (cols.length > 3) {
                        chrFeature geneFeature = new chrFeature();
                        geneFeature.chrName = cols[0];
                        geneFeature.featureName = cols[1];
                        geneFeature.startPos = Integer.parseInt(cols[2]);
                        geneFeature.endPos = Integer.parseInt(cols[3]);

                        // A fifth column counts as a label color only when it contains a comma, so
                        // a plain word there leaves setColor untouched.
                        if (cols.length > 4 && cols[4].contains(",")) {
                            java.awt.Color curLabelColor = jigplot.OtherTools.ColorPalette.parseRGBString(cols[4]);
                            geneFeature.setColor = curLabelColor;
                        }
                        // Appends each feature to its chromosome's list and creates the list the
                        // first time a name appears. A gene file with chr2 lines before chr1 lines
                        // therefore keeps chr2 first in the map.
                        if (genePosMap.containsKey(geneFeature.chrName)) {
                            genePosMap.get(geneFeature.chrName).add(geneFeature);
                        } else {
                            java.util.ArrayList<chrFeature> newFeatureArr = new java.util.ArrayList<chrFeature>();
                            newFeatureArr.add(geneFeature);
                            genePosMap.put(geneFeature.chrName, newFeatureArr);
                        }
                    }
                }
            }
            genePosBr.close();
            jca.setGenePos(genePosMap);
        }

        // These starting values shape the first plot. The controls below read them back through
        // the getters, so a run starts from the same numbers until the user edits them.
        jca.setGeneLabelStartPos(95);
        jca.setGeneLabelEndPos(90);

        jca.setLinkEndY(75);
        jca.setLinkStrokeSize(1);

        jca.setChrLabelFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 14));
        jca.setChrBarStartPos(87);
        jca.setChrFillColor(java.awt.Color.YELLOW);
        jca.setChrLabelStartPos(77);
        jca.setTextOverlapWeight(0.16f);
        jca.setChrBorderStrokeSize(1f);

        // The base panel is fixed at 800 by 800 here. Later runs change the plotter's graph size
        // but reuse this same panel.
        jigplot.engine.JIGBasePanel jbp = new jigplot.engine.JIGBasePanel(800, 800);
        jigplot.engine.JIGSubPanel subPanel = jca.plot();
        jbp.addSubPanel(subPanel);
        // Prints the sub-panel map to standard error after the first plot is added.
        System.err.println(jbp.getSubPanelMap());

        // Wraps the base panel in a scroll pane, so a graph larger than the window can still be
        // scrolled.
        JScrollPane jscorllP = new JScrollPane(jbp);


        JFrame curJf = new JFrame();

        // Size and preferred size start from the base panel, but the pack call at the end
        // recomputes the frame from the preferred sizes of all added panels.
        curJf.setSize(jbp.getSize());
        curJf.setPreferredSize(jbp.getSize());
        curJf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        curJf.setLayout(new java.awt.BorderLayout());
        curJf.add(jscorllP, BorderLayout.CENTER);

        JPanel upControlPanel = new JPanel();
        curJf.add(upControlPanel, BorderLayout.NORTH);

        JPanel globalControlPanel = new JPanel();
        globalControlPanel.setLayout(new java.awt.GridLayout(3, 2));


        JLabel graphWidthLabel = new JLabel("GraphSize:");
        // Graph size is a single field, and every refresh uses it for both width and height, so a
        // refreshed plot is square.
        final JTextField grapSiztText = new JTextField();
        grapSiztText.setText(Integer.toString(jca.getGraphWidth()));

        JLabel startAngleLabel = new JLabel("StartAngle:");
        final JTextField startAngleText = new JTextField(Integer.toString(jca.getStartAngle()));
        JLabel endAngleLabel = new JLabel("EndAngle:");
        final JTextField endAngleText = new JTextField(Integer.toString(jca.getEndAngle()));

        globalControlPanel.add(graphWidthLabel);
        globalControlPanel.add(grapSiztText);
        globalControlPanel.add(startAngleLabel);
        globalControlPanel.add(startAngleText);
        globalControlPanel.add(endAngleLabel);
        globalControlPanel.add(endAngleText);


        upControlPanel.add(globalControlPanel);

        JPanel chrBarControlPanel = new JPanel();
        chrBarControlPanel.setLayout(new java.awt.GridLayout(3, 2));
        JLabel chrBarStartPosLabel = new JLabel("ChrBarStartPos:");
        final JTextField chrBarStartPosText = new JTextField(Integer.toString(jca.getChrBarStartPos()));
        JLabel chrBarEndPosLabel = new JLabel("ChrBarEndPos:");
        final JTextField chrBarEndPosText = new JTextField(Integer.toString(jca.getChrBarEndPos()));
        JLabel chrLabelSrartPos = new JLabel("ChrLabelPos");
        final JTextField chrLabelPosText = new JTextField(Integer.toString(jca.getChrLabelStartPos()));

        chrBarControlPanel.add(chrBarStartPosLabel);
        chrBarControlPanel.add(chrBarStartPosText);
        chrBarControlPanel.add(chrBarEndPosLabel);
        chrBarControlPanel.add(chrBarEndPosText);
        chrBarControlPanel.add(chrLabelSrartPos);
        chrBarControlPanel.add(chrLabelPosText);
        upControlPanel.add(chrBarControlPanel);

        JPanel chrBarStyleControlPanel = new JPanel();
        chrBarStyleControlPanel.setLayout(new java.awt.GridLayout(3, 2));
        JLabel intervalRatioLabel = new JLabel("IntervalLenRatio:");
        // The interval ratio is shown and parsed as an integer, so a decimal entry makes that run
        // throw before anything is redrawn.
        final JTextField intervalRatioText = new JTextField(Integer.toString(jca.getIntervalLenRatio()));
        JLabel chrBarBorderColorLabel = new JLabel("ChrBarBorderColor:");
        // Color buttons carry no text. Their background is the chosen color, which colorButtonAc
        // changes and refresh reads.
        final JButton chrBarBorderColorButton = new JButton();
        chrBarBorderColorButton.setBackground(jca.getChrBorderColor());
        JLabel chrBarFillColorLabel = new JLabel("ChrBarFillColor:");
        final JButton chrBarFillColorButton = new JButton();
        chrBarFillColorButton.setBackground(jca.getChrFillColor());

        chrBarStyleControlPanel.add(intervalRatioLabel);
        chrBarStyleControlPanel.add(intervalRatioText);
        chrBarStyleControlPanel.add(chrBarBorderColorLabel);
        chrBarStyleControlPanel.add(chrBarBorderColorButton);
        chrBarStyleControlPanel.add(chrBarFillColorLabel);
        chrBarStyleControlPanel.add(chrBarFillColorButton);
        upControlPanel.add(chrBarStyleControlPanel);

        JPanel chrLabelStylePanel = new JPanel();
        chrLabelStylePanel.setLayout(new java.awt.GridLayout(2, 1));

        JPanel chrLabelColorPanel = new JPanel();
        chrLabelColorPanel.setLayout(new java.awt.GridLayout(1, 2));
        JLabel chrLabelColorLabel = new JLabel("ChrLabelColor:");
        final JButton chrLabelColorButton = new JButton();
        chrLabelColorButton.setBackground(jca.getChrLabelColor());
        // Font buttons show their label in the current font, and refresh passes that font to the
        // plotter.
        final JButton chrLabelFontButton = new JButton("ChrLabelFont");
        chrLabelFontButton.setFont(jca.getChrLabelFont());
        chrLabelColorPanel.add(chrLabelColorLabel);
        chrLabelColorPanel.add(chrLabelColorButton);
        chrLabelStylePanel.add(chrLabelColorPanel);
        chrLabelStylePanel.add(chrLabelFontButton);

        upControlPanel.add(chrLabelStylePanel);


        JPanel downControlPanel = new JPanel();

        JPanel geneLabelStyleControlPanel = new JPanel();
        geneLabelStyleControlPanel.setLayout(new java.awt.GridLayout(2, 1));
        downControlPanel.add(geneLabelStyleControlPanel);
        // The checkbox fires commonAc on each toggle, so showing or hiding gene labels redraws
        // right away.
        final JCheckBox showGeneLabelCheckBox = new JCheckBox("Show Gene Label？");
        geneLabelStyleControlPanel.add(showGeneLabelCheckBox);
        showGeneLabelCheckBox.setSelected(jca.isShowGeneLabel());
        final JButton geneLabelFontButton = new JButton("GeneLabelFont");
        geneLabelFontButton.setFont(jca.getGeneLabelFont());
        geneLabelStyleControlPanel.add(geneLabelFontButton);

        JPanel geneLabelPosControlPanel = new JPanel();
        geneLabelPosControlPanel.setLayout(new java.awt.GridLayout(2, 2));
        JLabel geneLabelStartPosLabel = new JLabel("GeneLabelStartPos:");
        final JTextField geneLabelStartPosText = new JTextField(Integer.toString(jca.getGeneLabelStartPos()));
        JLabel geneLabelEndPosLabel = new JLabel("GeneLabelStartPos:");
        final JTextField geneLabelEndPosText = new JTextField(Integer.toString(jca.getGeneLabelEndPos()));
        geneLabelPosControlPanel.add(geneLabelStartPosLabel);
        geneLabelPosControlPanel.add(geneLabelStartPosText);
        geneLabelPosControlPanel.add(geneLabelEndPosLabel);
        geneLabelPosControlPanel.add(geneLabelEndPosText);

        JPanel geneLabelControlPanel = new JPanel();
        geneLabelControlPanel.setLayout(new java.awt.GridLayout(2, 2));
        JLabel geneLabelColor = new JLabel("GeneLabelColor");
        final JButton geneLabelColorButton = new JButton();
        geneLabelColorButton.setBackground(jca.getGeneLabelColor());

        JLabel chrBordeeSizeLabel = new JLabel("ChrBarBorderSize:");
        final JTextField chrBorderSizeText = new JTextField(Float.toString(jca.getChrBorderStrokeSize()));

        geneLabelControlPanel.add(geneLabelColor);
        geneLabelControlPanel.add(geneLabelColorButton);
        geneLabelControlPanel.add(chrBordeeSizeLabel);
        geneLabelControlPanel.add(chrBorderSizeText);
        // Both gene label panels share one column so the controls still fit in one row.
        JPanel geneLabelStackPanel = new JPanel();
        geneLabelStackPanel.setLayout(new java.awt.GridLayout(2, 1));
        geneLabelStackPanel.add(geneLabelPosControlPanel);
        geneLabelStackPanel.add(geneLabelControlPanel);
        downControlPanel.add(geneLabelStackPanel);

        JPanel linkControlPanel = new JPanel();
        linkControlPanel.setLayout(new java.awt.GridLayout(2, 2));
        JLabel linkPosLabel = new JLabel("LinkPos:");
        final JTextField linkPosText = new JTextField(Integer.toString(jca.getLinkEndY()));
        JLabel linkStrokeSizeLabel = new JLabel("LinkSize:");
        final JTextField linkStrokeSizeText = new JTextField(Float.toString(jca.getLinkStrokeSize()));

        linkControlPanel.add(linkPosLabel);
        linkControlPanel.add(linkPosText);
        linkControlPanel.add(linkStrokeSizeLabel);
        linkControlPanel.add(linkStrokeSizeText);
        downControlPanel.add(linkControlPanel);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new java.awt.GridLayout(2, 1));
        // The save button comes from the base panel, which supplies its action; only its label is
        // set here.
        JButton saveButton = jbp.getSaveGraphButton();
        saveButton.setText("Save Graph");
        buttonPanel.add(saveButton);

        JButton refreshButton = new JButton("Refresh Graph");
        buttonPanel.add(refreshButton);
        downControlPanel.add(buttonPanel);

        curJf.add(downControlPanel, BorderLayout.SOUTH);

        // Rebuilds the plot from the current control values
        class refresh {

            /**
             * Every control is parsed before the sub-panel map is cleared, so a
             * NumberFormatException from any text field leaves the previous plot in place. The
             * exception goes up to the calling listener, which logs it.
             */
            public void run() throws Exception {
                // Builds a new plotter on each run instead of reusing the one from process.
                // Settings applied only in process, such as the text overlap weight, are therefore
                // not carried over here.
                JIGCircosAdvanced jca = new JIGCircosAdvanced();
                // The same parsed collections are handed to each new plotter, so no file is read
                // again.
                jca.setChrLen(chrLenMap);
                jca.setGenePos(genePosMap);
                jca.setLinkedRegion(linkRegionArr);

                jca.setGraphWidth(Integer.parseInt(grapSiztText.getText()));
                jca.setGraphHeight(Integer.parseInt(grapSiztText.getText()));

                jca.setStartAngle(Integer.parseInt(startAngleText.getText()));
                jca.setEndAngle(Integer.parseInt(endAngleText.getText()));
                jca.setChrBarStartPos(Integer.parseInt(chrBarStartPosText.getText()));
                jca.setChrBarEndPos(Integer.parseInt(chrBarEndPosText.getText()));
                jca.setChrLabelStartPos(Integer.parseInt(chrLabelPosText.getText()));
                jca.setIntervalLenRatio(Integer.parseInt(intervalRatioText.getText()));
                jca.setChrBorderColor(chrBarBorderColorButton.getBackground());
                jca.setChrFillColor(chrBarFillColorButton.getBackground());

                jca.setGeneLabelStartPos(Integer.parseInt(geneLabelStartPosText.getText()));
                jca.setGeneLabelEndPos(Integer.parseInt(geneLabelEndPosText.getText()));
                jca.setGeneLabelColor(geneLabelColorButton.getBackground());

                jca.setChrLabelColor(chrLabelColorButton.getBackground());
                jca.setChrLabelFont(chrLabelFontButton.getFont());

                jca.setLinkEndY(Integer.parseInt(linkPosText.getText()));
                jca.setLinkStrokeSize(Float.parseFloat(linkStrokeSizeText.getText()));

                jca.setGeneLabelFont(geneLabelFontButton.getFont());
                jca.setChrBorderStrokeSize(Float.parseFloat(chrBorderSizeText.getText()));

                jca.setShowGeneLabel(showGeneLabelCheckBox.isSelected());
                jca.setLeftUpSpace(leftUpSpace);
                // Clearing the map first means the base panel holds only the newest plot instead
                // of adding it beside the old one.
                jbp.getSubPanelMap().clear();
                jigplot.engine.JIGSubPanel jsp = jca.plot();
                jbp.addSubPanel(jsp);
                jbp.repaint();
                // Points the scroll pane at the same panel again and updates it, so the redrawn
                // panel is shown.
                jscorllP.setViewportView(jbp);
                jscorllP.update(jbp.getGraphics());
            }
        }

        final refresh re = new refresh();

        // Shared by the refresh button, the checkbox and each text field registered below. A text
        // field fires it when Enter is pressed in that field, and any exception from the run is
        // logged rather than shown.
        ActionListener commonAc = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    re.run();
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(AmazingSimpleCircos.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        // Opens a color dialog that starts from the clicked button's background. It redraws only
        // when the selected color is not the same object as the original, and writes it to the
        // button first so refresh picks it up.
        ActionListener colorButtonAc = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                try {

                    JButton curButton = (JButton) ae.getSource();
                    java.awt.Color curOriginColor = curButton.getBackground();
                    sybeLia.GUItools.ColorPixDialogAdvance cpda = new sybeLia.GUItools.ColorPixDialogAdvance();
                    cpda.showColorPixDialog(curOriginColor);

                    Color downColor = cpda.getSelectedColor();

                    if (downColor != curOriginColor) {
                        curButton.setBackground(downColor);
                        re.run();
                    }
                } catch (java.awt.AWTException ex) {
                    java.util.logging.Logger.getLogger(AmazingSimpleCircos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(AmazingSimpleCircos.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        // Shows a font dialog seeded with the clicked button's font. Because the dialog is modal,
        // setVisible blocks until it closes; its selectFont is then stored on the button and the
        // plot redrawn.
        ActionListener fontButtonAc = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                try {

                    JButton curButton = (JButton) ae.getSource();
                    sybeLia.GUItools.FontDialog fd = new sybeLia.GUItools.FontDialog(curButton.getFont());
                    fd.setModal(true);
                    fd.setVisible(true);
                    curButton.setFont(fd.selectFont);
                    re.run();
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(AmazingSimpleCircos.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        // The two gene label position fields are not registered here, so their values take effect
        // on the next run triggered by any other control.
        refreshButton.addActionListener(commonAc);
        grapSiztText.addActionListener(commonAc);
        startAngleText.addActionListener(commonAc);
        endAngleText.addActionListener(commonAc);
        chrBarStartPosText.addActionListener(commonAc);
        chrBarEndPosText.addActionListener(commonAc);
        chrLabelPosText.addActionListener(commonAc);
        intervalRatioText.addActionListener(commonAc);
        linkStrokeSizeText.addActionListener(commonAc);
        chrBorderSizeText.addActionListener(commonAc);
        showGeneLabelCheckBox.addActionListener(commonAc);
        linkPosText.addActionListener(commonAc);

        // One listener serves all four color buttons and tells them apart through the event
        // source.
        chrBarBorderColorButton.addActionListener(colorButtonAc);
        chrBarFillColorButton.addActionListener(colorButtonAc);
        chrLabelColorButton.addActionListener(colorButtonAc);
        geneLabelColorButton.addActionListener(colorButtonAc);

        chrLabelFontButton.addActionListener(fontButtonAc);
        geneLabelFontButton.addActionListener(fontButtonAc);

        // pack sizes the frame to its contents, overriding the size set earlier, before the frame
        // becomes visible.
        curJf.pack();
        curJf.setVisible(true);
    }

    /**
     * Runs the viewer on three fixed input files, one of each kind, and lets any file or parse
     * error escape main.
     */
    public static void main(String args[]) throws Exception {
        AmazingSimpleCircos jcac = new AmazingSimpleCircos();
        jcac.setInChrInfo(new File("C:\\Users\\demo\\Desktop\\J-Circos.v1\\JIGCircos\\chrLen.txt"));
        jcac.setLinkInfo(new File("C:\\Users\\demo\\Desktop\\J-Circos.v1\\JIGCircos\\links.txt"));
        jcac.setGeneInfo(new File("C:\\Users\\demo\\Desktop\\J-Circos.v1\\JIGCircos\\genePos.txt"));
        jcac.process();
    }
}
