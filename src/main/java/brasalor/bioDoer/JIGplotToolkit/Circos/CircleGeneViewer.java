/*
 * Builds an interactive circular gene plot from a GFF or GTF annotation and a list of gene IDs,
 * then shows it in a Swing window whose controls redraw it. process() first loads the required ID
 * list and the optional rename, chromosome-order and gene-pair files. It then scans the annotation
 * once to derive chromosome lengths and the retained mRNA or transcript features. These maps and
 * the pair links go to one JIGCircos, whose plot() result is placed on an 800 by 800 JIGBasePanel.
 * The listeners attached here share one local refresh routine that copies the control values back
 * into that JIGCircos before replotting, so the input files and flags must be set before process()
 * is called.
 */
package brasalor.bioDoer.JIGplotToolkit.Circos;

import brasalor.bioIO.GXF.AttrParser.GXFconverter;
import brasalor.bioIO.GXF.GXF;
import brasalor.bioIO.GXF.GXFReader;
import brasalor.bioIO.GXF.GussorOfGtfAndGff;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGSubPanel;

import sybeLia.GUItools.ColorPixDialogAdvance;
import sybeLia.GUItools.FontDialog;

/**
 * Holds the input files and layout options that process() reads; only the annotation and gene ID
 * files are opened unconditionally, and the other files are read only when non-null.
 */
public class CircleGeneViewer {

    /**
     * Annotation in GFF or GTF form; GXFReader reports which, and GTF records go through the
     * converter before their ID attribute is read.
     */
    private File gffFile;
    /**
     * Required: the IDs listed here decide which mRNA or transcript features are plotted, and IDs
     * that never occur in the annotation are simply not drawn.
     */
    private File geneIDFile;
    /**
     * Optional map from gene ID to display label, passed to JIGCircos unchanged; lines are
     * tab-separated, or split at the first whitespace run when a line has no tab.
     */
    private File geneRenameFile;
    /**
     * Optional tab-separated gene pairs drawn as links, with an optional third column holding an
     * R,G,B color such as 255,0,0.
     */
    private File dupGenePairInfoFile;

    public File getGffFile() {
        return gffFile;
    }

    public void setGffFile(File gffFile) {
        this.gffFile = gffFile;
    }

    public File getGeneIDFile() {
        return geneIDFile;
    }

    public void setGeneIDFile(File geneIDFile) {
        this.geneIDFile = geneIDFile;
    }

    public File getGeneRenameFile() {
        return geneRenameFile;
    }

    public void setGeneRenameFile(File geneRenameFile) {
        this.geneRenameFile = geneRenameFile;
    }

    public File getDupGenePairInfoFile() {
        return dupGenePairInfoFile;
    }

    public void setDupGenePairInfoFile(File dupGenePairInfoFile) {
        this.dupGenePairInfoFile = dupGenePairInfoFile;
    }

    public File getRankedChrListFile() {
        return rankedChrListFile;
    }

    public void setRankedChrListFile(File rankedChrListFile) {
        this.rankedChrListFile = rankedChrListFile;
    }

    public boolean isOnlyShowChrContainGenes() {
        return onlyShowChrContainGenes;
    }

    public void setOnlyShowChrContainGenes(boolean onlyShowChrContainGenes) {
        this.onlyShowChrContainGenes = onlyShowChrContainGenes;
    }

    public int getLeftUpSpace() {
        return leftUpSpace;
    }

    public void setLeftUpSpace(int leftUpSpace) {
        this.leftUpSpace = leftUpSpace;
    }
    /**
     * When true, chromosomes without any retained gene are dropped, and the remaining ones follow
     * the order in which their first retained gene appeared.
     */
    private boolean onlyShowChrContainGenes = true;
    /**
     * Optional list of chromosome names, one per line; when it yields at least one name it fixes
     * both which chromosomes are shown and their order.
     */
    private File rankedChrListFile;
    /**
     * Pixel offset of the plot's top-left corner within the base panel; the refresh routine reads
     * the field again at every redraw.
     */
    private int leftUpSpace = 150;

    /**
     * Reads every input, builds the plot data and opens a new frame each time it is called; I/O
     * and parse errors in the inputs propagate to the caller, while errors after the window opens
     * are only logged by the listeners.
     */
    public void process() throws FileNotFoundException, IOException, Exception {
//        optional column 2: > 0 = black, otherwise no color; missing column counts as 1
        BufferedReader br = new BufferedReader(new FileReader(geneIDFile));
        // A repeated ID keeps its last value; for example, lines "g1 0" then "g1 2" leave g1
        // mapped to 2.
        HashMap<String, Integer> retainIDList = new HashMap<>();
        String inLine;
        while ((inLine = br.readLine()) != null) {
            // matches() tests the whole line, so only empty or all-whitespace lines are skipped.
            if (inLine.matches("\\s*")) {
                continue;
            }
            String[] curGeneInfo = inLine.split("\\s+");
            if (curGeneInfo.length > 1) {
                int curInt = Integer.parseInt(curGeneInfo[1]);
                retainIDList.put(curGeneInfo[0], curInt);
            } else {
                retainIDList.put(curGeneInfo[0], 1);
            }
        }
        br.close();
        // Stays empty when no rename file is given, so JIGCircos still receives a non-null map.
        HashMap<String, String> renameMap = new HashMap<>();
        if (geneRenameFile != null) {
            BufferedReader renameBr = new BufferedReader(new FileReader(geneRenameFile));
            while ((inLine = renameBr.readLine()) != null) {
                System.err.println("inLine:" + inLine);
                if (inLine.startsWith("#") || inLine.matches("^\\s*$")) {
                    continue;
                }
                String[] colInfo = inLine.split("\t");
                // A line without a tab is split once at the first whitespace run, so "g1 new
                // label" maps g1 to "new label" with its inner space kept.
                if (colInfo.length < 2) {
                    colInfo = inLine.split("\\s+", 2);
                    renameMap.put(colInfo[0], colInfo[1]);
                } else {
                    renameMap.put(colInfo[0], colInfo[1]);
                }
            }
            renameBr.close();
        }
        // Insertion-ordered so the chromosome order seen in the annotation survives until the
        // optional filtering steps below.
        LinkedHashMap<String, Integer> chrLen = new LinkedHashMap<>();
        LinkedHashMap<String, ArrayList<chrFeature> > genePos = new LinkedHashMap<>();
        // ID-to-feature lookup used later to resolve gene pairs; a repeated ID keeps only its last
        // feature here, while every copy stays in the per-chromosome list.
        HashMap<String,chrFeature> gene2Cf = new HashMap<>();
        ArrayList<LinkObj> linkedRegion = new ArrayList<>();        
        GXFReader gxfReader = new GXFReader(gffFile);
        GussorOfGtfAndGff.FileType curGXFtype = gxfReader.getGffOrGtf();
            boolean isGtf = false;
            GXFconverter gxfConvert = null;
            // Matched against the whole feature type, ignoring case: "mRNA" or "TRANSCRIPT"
            // qualify, while "gene" or "exon" do not.
            Pattern mRNAFlag = Pattern.compile("(?:mRNA)|(?:transcript)",Pattern.CASE_INSENSITIVE);
            if (curGXFtype == GussorOfGtfAndGff.FileType.GTF){
                isGtf = true;
                gxfConvert = new GXFconverter();
            }
        // Every record, whatever its feature type, extends its chromosome's length before the mRNA
        // filter runs, so a length is the largest start or end coordinate seen on that chromosome.
        while (gxfReader.hasNext()) {
            GXF curGxf = gxfReader.getNext();
            String curChr = curGxf.getChrId();
            int startPos = Integer.parseInt(curGxf.getStart());
            int endPos = Integer.parseInt(curGxf.getEnd());
            // Example: records on chr1 at 100-500 and then 300-900 give a length of 500 after the
            // first and 900 after the second.
            if (chrLen.containsKey(curChr)) {
                int curLen = chrLen.get(curChr);
                if (curLen < startPos) {
                    chrLen.put(curChr, startPos);
                }
                if (curLen < endPos) {
                    chrLen.put(curChr, endPos);
                }
            } else {
                // The first record on a chromosome stores the larger of its two coordinates, which
                // also covers records whose start exceeds their end.
                if (startPos < endPos) {
                    chrLen.put(curChr, endPos);
                } else {
                    chrLen.put(curChr, startPos);
                }                
            }
            if (!(mRNAFlag.matcher(curGxf.getFeature()).matches())){
                continue;
            }       
            
            // Conversion runs only after the length update and the feature filter, and before the
            // ID attribute is read.
            if (isGtf){
                gxfConvert.gtf2gff(curGxf);
            } 
                        
            // Only the first value of the ID attribute is used as the gene key.
            final String geneID = curGxf.getAttributes().get("ID").iterator().next();
            if (!retainIDList.containsKey(geneID)) {
                continue;
            }
            chrFeature curCf = new chrFeature();
            curCf.chrName = curChr;
            curCf.startPos = startPos;
            curCf.endPos = endPos;
            curCf.featureName = geneID;
            if (retainIDList.get(geneID) > 0){
                curCf.setColor = Color.BLACK;
            } else {
                curCf.setColor = null;
            }
            gene2Cf.put(curCf.featureName, curCf);
            if (genePos.containsKey(curChr)) {
                genePos.get(curChr).add(curCf);
            } else {
                ArrayList<chrFeature> cfArr = new ArrayList<>();
                cfArr.add(curCf);
                genePos.put(curChr, cfArr);
            }

        }
        gxfReader.close();
        // Rebuilt from genePos keys, which reorders chromosomes by their first retained gene; if
        // chr1 records come first but chr2 holds the first listed gene, chr2 is drawn first.
        if (onlyShowChrContainGenes) {
            LinkedHashMap<String, Integer> modChrLen = new LinkedHashMap<>();
            for (String retainChr : genePos.keySet()) {
                if (chrLen.containsKey(retainChr)) {
                    modChrLen.put(retainChr, chrLen.get(retainChr));
                }
            }
            chrLen = modChrLen;
        }
        if (rankedChrListFile != null) {
            BufferedReader rankChrBr = new BufferedReader(new FileReader(rankedChrListFile));
            LinkedHashSet<String> chrRank = new LinkedHashSet<>();
            while ((inLine = rankChrBr.readLine()) != null) {
                // Whole lines are taken as names without trimming, and the LinkedHashSet drops
                // repeated names while keeping their first-seen order.
                if (!inLine.matches("\\s*") && !inLine.startsWith("#")) {
                    chrRank.add(inLine);
                }
            }
            rankChrBr.close();
            // An empty or comment-only list leaves both maps untouched.
            if (!chrRank.isEmpty()) {
                LinkedHashMap<String, Integer> modChrLen = new LinkedHashMap<>();
                // Names absent from chrLen are ignored, and chromosomes that are not named are
                // dropped.
                for (String curChr : chrRank) {
                    if (chrLen.containsKey(curChr)) {
                        modChrLen.put(curChr, chrLen.get(curChr));
                    }
                }
                chrLen = modChrLen;
                // genePos is narrowed to the same chromosomes, in the same order, as the reordered
                // chrLen.
                LinkedHashMap<String, ArrayList<chrFeature>> modGenePos = new LinkedHashMap<>();
                for (String curChr : chrLen.keySet()) {
                    if (genePos.containsKey(curChr)) {
                        modGenePos.put(curChr, genePos.get(curChr));
                    }
                }
                genePos = modGenePos;
            }
        }

        // The same JIGCircos instance is reused by every redraw, which only updates its layout and
        // style settings and leaves the data set here unchanged.
        JIGCircos jc = new JIGCircos();
        jc.setChrLen(chrLen);
        jc.setGenePos(genePos);
        jc.setGeneRenameMap(renameMap);
        if (dupGenePairInfoFile != null) {
            BufferedReader linkInfo = new BufferedReader(new FileReader(dupGenePairInfoFile));
            while ((inLine = linkInfo.readLine()) != null) {
                String[] geneNameArr = inLine.split("\t");
                // A pair becomes a link only when both IDs are retained features; any other line,
                // including one with no tab, is reported on stderr and skipped.
                if (geneNameArr.length > 1 && gene2Cf.containsKey(geneNameArr[0]) && gene2Cf.containsKey(geneNameArr[1])) {
                    LinkObj curLink = new LinkObj();
                    curLink.fromFeature = gene2Cf.get(geneNameArr[0]);
                    curLink.toFeature = gene2Cf.get(geneNameArr[1]);                    
                    if (geneNameArr.length > 2){
                        // The third column is read as "R,G,B" with each part parsed as an int, so
                        // "0,128,255" gives a blue link; without that column the link's color is
                        // not assigned here.
                        String[] curColorInfo = geneNameArr[2].split(",");
                        Color curColor = new Color(Integer.parseInt(curColorInfo[0]),Integer.parseInt(curColorInfo[1]),Integer.parseInt(curColorInfo[2]));
                        curLink.color = curColor;
                    }
                    linkedRegion.add(curLink);
                } else {
                    System.err.println("Link:["+inLine+"] not Hits in Gene to Show list...");
                }
            }
            linkInfo.close();
            System.err.println("linkedRegion:"+linkedRegion.size());
            // Links are passed to JIGCircos only when a pair file was given.
            jc.setLinkedRegion(linkedRegion);
        }
        
        // The base canvas is 800 by 800 pixels, and the corner points given to the subpanel below
        // place the plot inside it.
        JIGBasePanel jbp = new JIGBasePanel(800, 800);
        JIGSubPanel subPanel = jc.plot();
        // With leftUpSpace 150 and an 800-pixel graph, the plot spans (150,150) to (950,950).
        subPanel.setPoints(new Point2D[]{new Point2D.Double(leftUpSpace, leftUpSpace),
            new Point2D.Double(jc.getGraphWidth() + leftUpSpace, jc.getGraphHeight() + leftUpSpace)});
        jbp.addSubPanel(subPanel);
        System.err.println(jbp.getSubPanelMap());
        JScrollPane jsp = new JScrollPane(jbp);
        JFrame curJf = new JFrame();
        curJf.setSize(jbp.getSize());
        curJf.setPreferredSize(jbp.getSize());
        curJf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        curJf.setLayout(new BorderLayout());
        curJf.add(jsp, BorderLayout.CENTER);
        JPanel upControlPanel = new JPanel();
        curJf.add(upControlPanel, BorderLayout.NORTH);
        JPanel globalControlPanel = new JPanel();
        // Each field is prefilled from the current JIGCircos value, so refreshing without edits
        // redraws with the same settings.
        globalControlPanel.setLayout(new GridLayout(3, 2));
        JLabel graphWidthLabel = new JLabel("GraphSize:");
        // One size field drives both graph width and height during refresh, which keeps the plot
        // square.
        JTextField grapSiztText = new JTextField();
        grapSiztText.setText(Integer.toString(jc.getGraphWidth()));
        JLabel startAngleLabel = new JLabel("StartAngle:");
        JTextField startAngleText = new JTextField(Integer.toString(jc.getStartAngle()));
        JLabel endAngleLabel = new JLabel("EndAngle:");
        JTextField endAngleText = new JTextField(Integer.toString(jc.getEndAngle()));
        globalControlPanel.add(graphWidthLabel);
        globalControlPanel.add(grapSiztText);
        globalControlPanel.add(startAngleLabel);
        globalControlPanel.add(startAngleText);
        globalControlPanel.add(endAngleLabel);
        globalControlPanel.add(endAngleText);
        upControlPanel.add(globalControlPanel);
        JPanel chrBarControlPanel = new JPanel();
        chrBarControlPanel.setLayout(new GridLayout(3, 2));
        JLabel chrBarStartPosLabel = new JLabel("ChrBarStartPos:");
        JTextField chrBarStartPosText = new JTextField(Integer.toString(jc.getChrBarStartPos()));
        JLabel chrBarEndPosLabel = new JLabel("ChrBarEndPos:");
        JTextField chrBarEndPosText = new JTextField(Integer.toString(jc.getChrBarEndPos()));
        JLabel chrLabelSrartPos = new JLabel("ChrLabelPos");
        JTextField chrLabelPosText = new JTextField(Integer.toString(jc.getChrLabelStartPos()));

        chrBarControlPanel.add(chrBarStartPosLabel);
        chrBarControlPanel.add(chrBarStartPosText);
        chrBarControlPanel.add(chrBarEndPosLabel);
        chrBarControlPanel.add(chrBarEndPosText);
        chrBarControlPanel.add(chrLabelSrartPos);
        chrBarControlPanel.add(chrLabelPosText);
        upControlPanel.add(chrBarControlPanel);
        JPanel chrBarStyleControlPanel = new JPanel();
        chrBarStyleControlPanel.setLayout(new GridLayout(3, 2));
        JLabel intervalRatioLabel = new JLabel("IntervalLenRatio:");
        JTextField intervalRatioText = new JTextField(Integer.toString(jc.getIntervalLenRatio()));
        JLabel chrBarBorderColorLabel = new JLabel("ChrBarBorderColor:");
        // Color buttons carry their chosen color as their background, which the refresh routine
        // reads back.
        JButton chrBarBorderColorButton = new JButton();
        chrBarBorderColorButton.setBackground(jc.getChrBorderColor());
        JLabel chrBarFillColorLabel = new JLabel("ChrBarFillColor:");
        JButton chrBarFillColorButton = new JButton();
        chrBarFillColorButton.setBackground(jc.getChrFillColor());
        chrBarStyleControlPanel.add(intervalRatioLabel);
        chrBarStyleControlPanel.add(intervalRatioText);
        chrBarStyleControlPanel.add(chrBarBorderColorLabel);
        chrBarStyleControlPanel.add(chrBarBorderColorButton);
        chrBarStyleControlPanel.add(chrBarFillColorLabel);
        chrBarStyleControlPanel.add(chrBarFillColorButton);
        upControlPanel.add(chrBarStyleControlPanel);
        JPanel chrLabelStylePanel = new JPanel();
        chrLabelStylePanel.setLayout(new GridLayout(2, 1));
        JPanel chrLabelColorPanel = new JPanel();
        chrLabelColorPanel.setLayout(new GridLayout(1, 2));
        JLabel chrLabelColorLabel = new JLabel("ChrLabelColor:");
        JButton chrLabelColorButton = new JButton();
        chrLabelColorButton.setBackground(jc.getChrLabelColor());
        // Font buttons likewise store the chosen font as their own font, and refresh reads it from
        // there.
        JButton chrLabelFontButton = new JButton("ChrLabelFont");
        chrLabelFontButton.setFont(jc.getChrLabelFont());
        chrLabelColorPanel.add(chrLabelColorLabel);
        chrLabelColorPanel.add(chrLabelColorButton);
        chrLabelStylePanel.add(chrLabelColorPanel);
        chrLabelStylePanel.add(chrLabelFontButton);
        upControlPanel.add(chrLabelStylePanel);

        JPanel downControlPanel = new JPanel();
        // gene label Style control panel
        JPanel geneLabelStyleControlPanel = new JPanel();
        geneLabelStyleControlPanel.setLayout(new GridLayout(2, 1));
        downControlPanel.add(geneLabelStyleControlPanel);
        JCheckBox showGeneLabelCheckBox = new JCheckBox("Show Gene Label？");
        geneLabelStyleControlPanel.add(showGeneLabelCheckBox);
        showGeneLabelCheckBox.setSelected(jc.isShowGeneLabel());
        JButton geneLabelFontButton = new JButton("GeneLabelFont");
        geneLabelFontButton.setFont(jc.getGeneLabelFont());
        geneLabelStyleControlPanel.add(geneLabelFontButton);

        // gene label control panel
        JPanel geneLabelControlPanel = new JPanel();
        geneLabelControlPanel.setLayout(new GridLayout(3, 2));
        JLabel geneLabelPosLabel = new JLabel("GeneLabelPos:");
        // No listener is added to this field, so a new value takes effect at the next redraw
        // triggered by another control or by Refresh Graph.
        JTextField geneLabelPosText = new JTextField(Integer.toString(jc.getGeneLabelStartPos()));
        JLabel geneLabelColor = new JLabel("GeneLabelColor");
        JButton geneLabelColorButton = new JButton();
        geneLabelColorButton.setBackground(jc.getGeneLabelColor());
        JLabel chrBordeeSizeLabel = new JLabel("ChrBarBorderSize:");
        JTextField chrBorderSizeText = new JTextField(Float.toString(jc.getChrBorderStrokeSize()));
        geneLabelControlPanel.add(geneLabelPosLabel);
        geneLabelControlPanel.add(geneLabelPosText);
        geneLabelControlPanel.add(geneLabelColor);
        geneLabelControlPanel.add(geneLabelColorButton);
        geneLabelControlPanel.add(chrBordeeSizeLabel);
        geneLabelControlPanel.add(chrBorderSizeText);
        downControlPanel.add(geneLabelControlPanel);
        // link control panel
        JPanel linkControlPanel = new JPanel();
        linkControlPanel.setLayout(new GridLayout(2, 2));
        JLabel linkPosLabel = new JLabel("LinkPos:");
        JTextField linkPosText = new JTextField(Integer.toString(jc.getLinkEndY()));
        JLabel linkStrokeSizeLabel = new JLabel("LinkSize:");
        JTextField linkStrokeSizeText = new JTextField(Float.toString(jc.getLinkStrokeSize()));
        linkControlPanel.add(linkPosLabel);
        linkControlPanel.add(linkPosText);
        linkControlPanel.add(linkStrokeSizeLabel);
        linkControlPanel.add(linkStrokeSizeText);
        downControlPanel.add(linkControlPanel);

        // button control
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(2, 1));
        // Taken from the base panel rather than created here; this method changes only its text
        // and attaches no listener to it.
        JButton saveButton = jbp.getSaveGraphButton();
        saveButton.setText("Save Graph");
        buttonPanel.add(saveButton);
        JButton refreshButton = new JButton("Refresh Graph");
        buttonPanel.add(refreshButton);
        downControlPanel.add(buttonPanel);
        curJf.add(downControlPanel, BorderLayout.SOUTH);

        // Local class that captures the controls and the JIGCircos; run() pushes every control
        // value into the plotter and then swaps in a freshly plotted subpanel.
        class refresh {

            /**
             * A non-numeric entry throws NumberFormatException before the subpanel map is cleared,
             * so the old plot stays on screen, although the settings applied before the bad field
             * remain set.
             */
            public void run() throws Exception {
                jc.setGraphWidth(Integer.parseInt(grapSiztText.getText()));
                jc.setGraphHeight(Integer.parseInt(grapSiztText.getText()));
                jc.setStartAngle(Integer.parseInt(startAngleText.getText()));
                jc.setEndAngle(Integer.parseInt(endAngleText.getText()));
                jc.setChrBarStartPos(Integer.parseInt(chrBarStartPosText.getText()));
                jc.setChrBarEndPos(Integer.parseInt(chrBarEndPosText.getText()));
                jc.setChrLabelStartPos(Integer.parseInt(chrLabelPosText.getText()));
                jc.setIntervalLenRatio(Integer.parseInt(intervalRatioText.getText()));
                jc.setChrBorderColor(chrBarBorderColorButton.getBackground());
                jc.setChrFillColor(chrBarFillColorButton.getBackground());
                jc.setGeneLabelStartPos(Integer.parseInt(geneLabelPosText.getText()));
                jc.setGeneLabelColor(geneLabelColorButton.getBackground());
                jc.setChrLabelColor(chrLabelColorButton.getBackground());
                jc.setChrLabelFont(chrLabelFontButton.getFont());
                jc.setLinkEndY(Integer.parseInt(linkPosText.getText()));
                jc.setLinkStrokeSize(Float.parseFloat(linkStrokeSizeText.getText()));
                jc.setGeneLabelFont(geneLabelFontButton.getFont());
                jc.setChrBorderStrokeSize(Float.parseFloat(chrBorderSizeText.getText()));
                jc.setShowGeneLabel(showGeneLabelCheckBox.isSelected());
                // Clearing the map before adding leaves only the new subpanel in it.
                jbp.getSubPanelMap().clear();                
                JIGSubPanel jsp = jc.plot();
                // The corner points are recomputed from the new graph size; for example, size 600
                // with offset 150 places the plot from (150,150) to (750,750).
                jsp.setPoints(new Point2D[]{new Point2D.Double(leftUpSpace, leftUpSpace),
                    new Point2D.Double(jc.getGraphWidth() + leftUpSpace, jc.getGraphHeight() + leftUpSpace)});
                jbp.addSubPanel(jsp);
                jbp.repaint();
            }
        }
        final refresh re = new refresh();
        // Shared by the refresh button, most numeric fields and the checkbox; a text field fires
        // it when Enter is pressed.
        ActionListener commonAc = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    re.run();
                } catch (Exception ex) {
                    Logger.getLogger(CircleGeneViewer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        ActionListener colorButtonAc = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    JButton curButton = (JButton) ae.getSource();
                    Color curOriginColor = curButton.getBackground();
                    ColorPixDialogAdvance cpda = new ColorPixDialogAdvance();
                    cpda.showColorPixDialog(curOriginColor);
                    Color downColor = cpda.getSelectedColor();
                    // Redraws only when the dialog returns a different Color object from the one
                    // the button already holds.
                    if (downColor != curOriginColor) {
                        curButton.setBackground(downColor);
                        re.run();
                    }
                } catch (AWTException ex) {
                    Logger.getLogger(CircleGeneViewer.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(CircleGeneViewer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        ActionListener fontButtonAc = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    JButton curButton = (JButton) ae.getSource();
                    FontDialog fd = new FontDialog(curButton.getFont());
                    // The dialog is modal, so setVisible blocks until it closes, and selectFont is
                    // read only after that.
                    fd.setModal(true);
                    fd.setVisible(true);
                    curButton.setFont(fd.selectFont);
                    re.run();
                } catch (Exception ex) {
                    Logger.getLogger(CircleGeneViewer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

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
        // A checkbox fires an action event on each toggle, so showing or hiding gene labels
        // redraws at once.
        showGeneLabelCheckBox.addActionListener(commonAc);
        linkPosText.addActionListener(commonAc);

        // All four color buttons share one listener, which finds the button it must update through
        // the event source.
        chrBarBorderColorButton.addActionListener(colorButtonAc);
        chrBarFillColorButton.addActionListener(colorButtonAc);
        chrLabelColorButton.addActionListener(colorButtonAc);
        geneLabelColorButton.addActionListener(colorButtonAc);
        chrLabelFontButton.addActionListener(fontButtonAc);
        geneLabelFontButton.addActionListener(fontButtonAc);

        // pack() lays out the frame with the control panels before it is shown.
        curJf.pack();
        curJf.setVisible(true);

    }

    /**
     * Runs process() with fixed local annotation and ID files; no rename, rank or pair file is
     * set, so only the chromosome defaults apply.
     */
    public static void main(String[] args) throws Exception {
        File gffFile = new File("C:\\Users\\user\\Desktop\\其他人的项目\\collaborator\\20180812-准备图稿\\Fig. 4 miR528 evolution\\circle数据\\circle数据\\merger-gff3");
        File idFile = new File("C:\\Users\\user\\Desktop\\其他人的项目\\collaborator\\20180812-准备图稿\\Fig. 4 miR528 evolution\\circle数据\\circle数据\\id list.txt");
        CircleGeneViewer gdv = new CircleGeneViewer();
        gdv.setGffFile(gffFile);
        gdv.setGeneIDFile(idFile);
        gdv.process();

    }
}
