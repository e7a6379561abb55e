/*
 * Opens an editable viewer for a gene-location plot: process hands the four input files to a
 * GeneLocation, draws its plot into a JIGBasePanel, and surrounds it with fields and buttons
 * seeded from that object's current style values. Every field and button, including Refresh, feeds
 * one shared refreshEngine, which copies each control's value back into the same GeneLocation,
 * replaces the panel's plot and repaints. Font and colour settings live on the buttons themselves,
 * as font and background, so the controls are the only record of pending edits. The file setters
 * must be called before process, as main does.
 */
package brasalor.bioDoer.JIGplotToolkit.GeneLocation;

import brasalor.bioDoer.JIGplotToolkit.Circos.CircleGeneViewer;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGSubPanel;

import sybeLia.GUItools.ColorPixDialogAdvance;
import sybeLia.GUItools.FontDialog;

public class GeneLocationControl {

    /**
     * Handed to GeneLocation once in process; changing them afterwards does not affect a viewer
     * that is already open.
     */
    private File inGenePosFile;
    private File inGenomeLen;
    private File genePairInfo;
    private File geneColorMapInfo;

    
    public File getInGenePosFile() {
        return inGenePosFile;
    }

    public void setInGenePosFile(File inGenePosFile) {
        this.inGenePosFile = inGenePosFile;
    }

    public File getInGenomeLen() {
        return inGenomeLen;
    }

    public void setInGenomeLen(File inGenomeLen) {
        this.inGenomeLen = inGenomeLen;
    }

    public File getGenePairInfo() {
        return genePairInfo;
    }

    public void setGenePairInfo(File genePairInfo) {
        this.genePairInfo = genePairInfo;
    }
    
   
    public File getGeneColorMapInfo() {
        return geneColorMapInfo;
    }

    public void setGeneColorMapInfo(File geneColorMapInfo) {
        this.geneColorMapInfo = geneColorMapInfo;
    }

    public void process() throws IOException {
        final GeneLocation gl = new GeneLocation();
        // All four files are given to gl before any size or plot call is made on it.
        gl.setInGenePosFile(inGenePosFile);
        gl.setInGenomeLen(inGenomeLen);
        gl.setGenePairinfo(genePairInfo);
        gl.setGeneColorMapInfo(geneColorMapInfo);
        final JIGBasePanel jigPanel = new JIGBasePanel(gl.getTotalWidth(), gl.getTotalHeight());
		
        jigPanel.addSubPanel(gl.plot());
        JScrollPane jsp = new JScrollPane(jigPanel);
        JFrame curJf = new JFrame();
        curJf.setSize(jigPanel.getSize());
        curJf.setPreferredSize(jigPanel.getSize());
        curJf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        curJf.setLayout(new BorderLayout());
        curJf.add(jsp, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        curJf.add(buttonPanel, BorderLayout.SOUTH);
        // The north panel holds the size, font, chromosome-bar, link and bar-style groups; the
        // south buttonPanel holds the label-colour and segment groups, then Undo, Redo, Save and
        // Refresh.
        JPanel upControlPanel = new JPanel();
        curJf.add(upControlPanel,BorderLayout.NORTH);
        //Set the graph size;
        JPanel graphSizePanel = new JPanel();
        graphSizePanel.setLayout(new GridLayout(2,2));
        JLabel graphWidth = new JLabel("Graph Width:");
        final JTextField graphWidthText = new JTextField();
        // Every control starts from gl's current value, so Refresh with no edits feeds the same
        // numbers back, because Integer, Double and Float toString values parse back to the same
        // numbers.
        graphWidthText.setText(Integer.toString(gl.getTotalWidth()));
        JLabel graphHeight = new JLabel("Graph Height:");
        final JTextField graphHeightText = new JTextField();
        graphHeightText.setText(Integer.toString(gl.getTotalHeight()));
        graphSizePanel.add(graphWidth);
        graphSizePanel.add(graphWidthText);
        graphSizePanel.add(graphHeight);
        graphSizePanel.add(graphHeightText);
        upControlPanel.add(graphSizePanel);
        //Set the font of chr and gene label;
        JPanel fontPanel = new JPanel();
        fontPanel.setLayout(new GridLayout(2,1));
        JButton chrFontButton = new JButton("Chr Label Font");
        // Each font button shows its setting in its own font; refreshEngine reads getFont back as
        // the value to apply.
        chrFontButton.setFont(gl.getChrLabelFont());
        JButton geneFontButton = new JButton("Gene Label Font");
        geneFontButton.setFont(gl.getGeneLabelFont());
        fontPanel.add(chrFontButton);
        fontPanel.add(geneFontButton);
        upControlPanel.add(fontPanel);
        
        //The chr width and the text interval;
        JPanel chrBarPanel = new JPanel();
        chrBarPanel.setLayout(new GridLayout(2,2));
        JLabel chrWidthLabel = new JLabel("Chr Width Raito:");
        final JTextField chrWidthText = new JTextField();
        chrWidthText.setText(Double.toString(gl.getChrWidth()));
        JLabel textIntervalLabel = new JLabel("Text Interval:");
        final JTextField textIntervalText = new JTextField();
        textIntervalText.setText(Double.toString(gl.getTextInterval()));
        chrBarPanel.add(chrWidthLabel);
        chrBarPanel.add(chrWidthText);
        chrBarPanel.add(textIntervalLabel);
        chrBarPanel.add(textIntervalText);
        upControlPanel.add(chrBarPanel);
        //Set the style of the link;
        JPanel linkStylePanel = new JPanel();
        linkStylePanel.setLayout(new GridLayout(2,2));
        JLabel linkColorLabel = new JLabel("Link Color:");
        final JButton linkColorButton = new JButton();
        // Colour settings are stored as each button's background; colorButtonAc changes it and
        // refreshEngine reads it back.
        linkColorButton.setBackground(gl.getLinkColor());
        JLabel linkStrokeSizeLabel = new JLabel("Link Stroke:");
        final JTextField linkStrokeText = new JTextField();
        linkStrokeText.setText(Float.toString(gl.getLinkStrokeSize()));
        linkStylePanel.add(linkColorLabel);
        linkStylePanel.add(linkColorButton);
        linkStylePanel.add(linkStrokeSizeLabel);
        linkStylePanel.add(linkStrokeText);
        upControlPanel.add(linkStylePanel);
        //Set the chr bar style;
        JPanel chrSigPanel = new JPanel();
        chrSigPanel.setLayout(new GridLayout(3,2));
        JLabel chrBarColorLabel = new JLabel("Chr Bar Color:");
        final JButton chrBarColorButton = new JButton();
        chrBarColorButton.setBackground(gl.getChrBarColor());
        JLabel chrBarBorderColorLabel = new JLabel("Chr Bar Border:");
        final JButton chrBarBorderColorButton = new JButton();
        chrBarBorderColorButton.setBackground(gl.getChrBoarderColor());
        JLabel chrBarBorderStrokeLabel = new JLabel("Bar Border Stroke:");
        // The constructor text is replaced on the next line, so only the stroke value is shown.
        final JTextField chrBarBorderStrokeText = new JTextField("Border Stroke Text:");
        chrBarBorderStrokeText.setText(Float.toString(gl.getChrBarBorderStroke()));
        chrSigPanel.add(chrBarColorLabel);
        chrSigPanel.add(chrBarColorButton);
        chrSigPanel.add(chrBarBorderColorLabel);
        chrSigPanel.add(chrBarBorderColorButton);
        chrSigPanel.add(chrBarBorderStrokeLabel);
        chrSigPanel.add(chrBarBorderStrokeText);
        upControlPanel.add(chrSigPanel);
        
        //Set other style
        JPanel chrOtherPanel = new JPanel();
        chrOtherPanel.setLayout(new GridLayout(2,2));
        JLabel chrLabelColorLabel = new JLabel("Chr Label Color:");
        final JButton chrLabelColorButton = new JButton();
        chrLabelColorButton.setBackground(gl.getChrLabelColor());
        JLabel chrGeneRectColor = new JLabel("Gene Rect Color:");
        final JButton chrGeneRectColorButton = new JButton();
        chrGeneRectColorButton.setBackground(gl.getChrGeneRectColor());
        
        chrOtherPanel.add(chrLabelColorLabel);
        chrOtherPanel.add(chrLabelColorButton);
        chrOtherPanel.add(chrGeneRectColor);
        chrOtherPanel.add(chrGeneRectColorButton);
        // This group and the label-segment group go into the south buttonPanel, not the north
        // control row.
        buttonPanel.add(chrOtherPanel);
        //Set label segment color and stroke
        JPanel labelSegmentPanel = new JPanel();
        labelSegmentPanel.setLayout(new GridLayout(2,2));
        JLabel segmentColor = new JLabel("Label Segment Color:");
        final JButton segmentColorButton = new JButton();
        segmentColorButton.setBackground(gl.getGeneLabelSegmentColor());
        JLabel segemnetStrokelabel = new JLabel("Label Segment Stroke:");
        final JTextField sementStokeText = new JTextField();
        sementStokeText.setText(Float.toString(gl.getGeneLabelSegmentStroke()));
        labelSegmentPanel.add(segmentColor);
        labelSegmentPanel.add(segmentColorButton);
        labelSegmentPanel.add(segemnetStrokelabel);
        labelSegmentPanel.add(sementStokeText);
        buttonPanel.add(labelSegmentPanel);
        JButton undoButton = new JButton("Undo");
        buttonPanel.add(undoButton);
        // Undo and redo act only on jigPanel's own history and touch neither gl nor the fields, so
        // the next refresh replots from the values the fields still hold.
        undoButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    jigPanel.undo();
                } catch (CloneNotSupportedException ex) {
                    Logger.getLogger(GeneLocationControl.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        JButton redoButton = new JButton("Redo");
        buttonPanel.add(redoButton);
        redoButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    jigPanel.redo();
                } catch (CloneNotSupportedException ex) {
                    Logger.getLogger(GeneLocationControl.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        // The save button comes from jigPanel, so saving is handled by the panel itself.
        JButton saveGraphButton = jigPanel.getSaveGraphButton();
        buttonPanel.add(saveGraphButton);
        JButton refreshButton = new JButton("Refresh");
        buttonPanel.add(refreshButton);
        //The core engine of the re-calculating the picture.
        class refreshEngine{
            public void run() throws IOException{
                gl.setTotalWidth(Integer.parseInt(graphWidthText.getText()));
                gl.setTotalHeight(Integer.parseInt(graphHeightText.getText()));
                gl.setChrLabelFont(chrFontButton.getFont());
                gl.setGeneLabelFont(geneFontButton.getFont());
                gl.setChrWidth(Double.parseDouble(chrWidthText.getText()));
                gl.setTextInterval(Double.parseDouble(textIntervalText.getText()));
                gl.setLinkColor(linkColorButton.getBackground());
                gl.setLinkStrokeSize(Float.parseFloat(linkStrokeText.getText()));
                gl.setChrBarColor(chrBarColorButton.getBackground());
                gl.setChrBoarderColor(chrBarBorderColorButton.getBackground());
                gl.setChrBarBorderStroke(Float.parseFloat(chrBarBorderStrokeText.getText()));
                gl.setChrLabelColor(chrLabelColorButton.getBackground());
                gl.setChrGeneRectColor(chrGeneRectColorButton.getBackground());
                gl.setGeneLabelSegmentColor(segmentColorButton.getBackground());
                gl.setGeneLabelSegmentStroke(Float.parseFloat(sementStokeText.getText()));
                // Clearing the sub-panel map before adding the new plot leaves the new plot as the
                // panel's only sub-panel.
                jigPanel.getSubPanelMap().clear();
                JIGSubPanel jsp = gl.plot();
                jigPanel.addSubPanel(jsp);

                
                jigPanel.repaint();
                // repaint only schedules painting; the direct update call on the parent draws at
                // once with the panel's graphics.
                jigPanel.getParent().update(jigPanel.getGraphics());
            }
        }
        final refreshEngine re = new refreshEngine();
        // Used by every text field and the Refresh button; catching Exception also covers
        // NumberFormatException from bad text, which is logged while the previous plot stays on
        // screen.
        ActionListener commonAc = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                try {
                    re.run();
                } catch (Exception ex) {
                    Logger.getLogger(CircleGeneViewer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        // One listener serves all six colour buttons, so the event source tells it which setting
        // to edit.
        ActionListener colorButtonAc = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                try {
                    JButton curButton = (JButton) ae.getSource();
                    Color curOriginColor = curButton.getBackground();
                    ColorPixDialogAdvance cpda = new ColorPixDialogAdvance();
                    cpda.showColorPixDialog(curOriginColor);
                    Color downColor = cpda.getSelectedColor();
                    // The check compares references: if the dialog hands back the original Color
                    // object no refresh runs, while an equal but distinct Color still triggers
                    // one.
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
        
        // Because the dialog is modal, setVisible blocks until it closes, so selectFont is read
        // only after the choice is made; a refresh runs even when the font is unchanged.
        ActionListener fontButtonAc = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                try {
                    JButton curButton = (JButton) ae.getSource();
                    FontDialog fd = new FontDialog(curButton.getFont());
                    fd.setModal(true);
                    fd.setVisible(true);
                    curButton.setFont(fd.selectFont);
                    re.run();
                } catch (Exception ex) {
                    Logger.getLogger(CircleGeneViewer.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };
        // A JTextField fires its action when Enter is pressed, so each typed edit is applied on
        // Enter, not on every keystroke.
        graphWidthText.addActionListener(commonAc);
        graphHeightText.addActionListener(commonAc);
        chrWidthText.addActionListener(commonAc);
        textIntervalText.addActionListener(commonAc);
       
        linkStrokeText.addActionListener(commonAc);
        
        chrBarBorderStrokeText.addActionListener(commonAc);
        sementStokeText.addActionListener(commonAc);
        refreshButton.addActionListener(commonAc);
        linkColorButton.addActionListener(colorButtonAc);
        chrBarColorButton.addActionListener(colorButtonAc);
        chrBarBorderColorButton.addActionListener(colorButtonAc);
        chrLabelColorButton.addActionListener(colorButtonAc);
        chrGeneRectColorButton.addActionListener(colorButtonAc);
        segmentColorButton.addActionListener(colorButtonAc);
        chrFontButton.addActionListener(fontButtonAc);
        geneFontButton.addActionListener(fontButtonAc);
        // pack and setVisible come after every listener is attached, so no control is ever shown
        // without its handler.
        curJf.pack();
        curJf.setVisible(true);
        // Draws the first plot at once now that the frame is visible, the same way refreshEngine
        // does after each replot.
        jigPanel.getParent().update(jigPanel.getGraphics());
    }

    /**
     * Sets the four inputs and then calls process, which returns once the frame is shown;
     * DISPOSE_ON_CLOSE closes only that window when it is dismissed.
     */
    public static void main(String args[]) throws IOException, FileNotFoundException, InterruptedException {
        File inGenePosFile = new File("C:\\Users\\sampleuser\\Desktop\\JJplot2测试数据\\MapGeneOnGenome\\GenePos.txt");
        File inGenomeLen = new File("C:\\Users\\sampleuser\\Desktop\\JJplot2测试数据\\MapGeneOnGenome\\ChrLenInfo.xls");
        File inGenePairInfo = new File("C:\\Users\\sampleuser\\Desktop\\JJplot2测试数据\\MapGeneOnGenome\\GenePairInfo.txt");
        File inGeneColorMapInfo = new File("C:\\Users\\sampleuser\\Desktop\\JJplot2测试数据\\MapGeneOnGenome\\ColorMapInfo.xls");
        GeneLocationControl gl = new GeneLocationControl();
        gl.setInGenomeLen(inGenomeLen);
        gl.setGenePairInfo(inGenePairInfo);
        gl.setInGenePosFile(inGenePosFile);
        gl.setGeneColorMapInfo(inGeneColorMapInfo);
        gl.process();
    }
}
