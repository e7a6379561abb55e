/*
 * Builds a Swing window that shows a heatmap panel plus a large set of controls for restyling it,
 * and keeps the two in step. The matrix file, the optional row and column group files and the two
 * Newick strings are set through the accessors and handed to one heatmap object when
 * showMeTheHeatMap runs. Each control is seeded from that object's getters. Most controls, when
 * fired, run a local refresh routine that reads the controls back, pushes them into the same
 * object, asks it for a new panel and swaps that panel into the scroll pane. Chosen colors and
 * fonts are held only as the backgrounds and fonts of their buttons, and the refresh routine reads
 * them from there.
 */
package brasalor.bioDoer.JIGplotToolkit.HeatMap;

import brasalor.bioDoer.JIGplotToolkit.Dist.GetDistanceMap;

import brasalor.bioDoer.JIGplotToolkit.Hclust.Hclust;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;

import sybeLia.GUItools.ColorPixDialogAdvance;
import sybeLia.GUItools.FontDialog;

/**
 * Holds the inputs for one heatmap window and builds that window on demand; the fields are read
 * only at the start of showMeTheHeatMap, so changing them later has no effect on a window already
 * open.
 */
public class HeatmapControl {

    /**
     * Optional group annotation files for columns and rows, passed straight to the heatmap's group
     * setters.
     */
    private File inColGroupFile;
    private File inRowGroupFile;
    /**
     * Matrix file to plot; it is handed to setInExpFile before the first panel is built.
     */
    private File inFile;
    /**
     * Newick tree text for rows and columns, passed as strings rather than files to the heatmap's
     * tree setters.
     */
    private String rowNwkTree;
    private String colNwkTree;

    public File getInFile() {
        return inFile;
    }

    public void setInFile(File inFile) {
        this.inFile = inFile;
    }

    public String getRowNwkTree() {
        return rowNwkTree;
    }

    public void setRowNwkTree(String rowNwkTree) {
        this.rowNwkTree = rowNwkTree;
    }

    public String getColNwkTree() {
        return colNwkTree;
    }

    public void setColNwkTree(String colNwkTree) {
        this.colNwkTree = colNwkTree;
    }

    public File getInRowGroupFile() {
        return inRowGroupFile;
    }

    public void setInRowGroupFile(File inRowGroupFile) {
        this.inRowGroupFile = inRowGroupFile;
    }

    public File getInColGroupFile() {
        return inColGroupFile;
    }

    public void setInColGroupFile(File inColGroupFile) {
        this.inColGroupFile = inColGroupFile;
    }
    /**
     * Directory the export chooser opens in; it starts at the working directory and is replaced by
     * each directory the user confirms, so the next export starts where the last one went.
     */
    private String curDir = ".";

    /**
     * Builds the heatmap once, wraps its panel in a scrollable frame, builds the control dialog
     * and bottom bar seeded from the heatmap's getters, then attaches listeners last. Attaching
     * them after seeding matters: setSelectedItem on a combo box and setValue on a spinner fire
     * events, and the refresh object does not exist until near the end. Parse and drawing errors
     * inside listeners are logged rather than thrown.
     */
    public void showMeTheHeatMap() throws Exception {
        // Preset palettes for the Lucky Color button: index 0 is low, 1 mid, 2 high, and an
        // optional index 3 is the border color. The one scheme with only three entries turns the
        // border off when picked.
        Color[][] luckyColorScheme = new Color[][]{
            {new Color(44, 88, 175), new Color(240, 234, 174), new Color(210, 47, 42), new Color(255, 255, 255)},
            {new Color(16, 153, 249), new Color(255, 255, 255), new Color(229, 0, 18), new Color(0, 0, 0)},
            {Color.GREEN, Color.BLACK, Color.RED},
            {Color.GREEN, Color.WHITE, Color.RED, Color.WHITE},
            {Color.white, Color.PINK, Color.RED, Color.WHITE},
            {Color.yellow, Color.WHITE, Color.BLUE, Color.BLACK},
            {Color.white, Color.PINK, Color.RED, Color.BLACK}
        };
        // The single heatmap object shared by every listener below; each refresh mutates it and
        // rebuilds from it, so settings carry over between redraws.
        heatmap ht = new heatmap();
        ht.setInExpFile(inFile);
        ht.setRowGroupFile(inRowGroupFile);
        ht.setColGroupFile(inColGroupFile);
        ht.setRowTreeNwk(rowNwkTree);
        ht.setColTreeNwk(colNwkTree);
        // The first drawing starts with cell values hidden, and the Show Value box below is seeded
        // from this state.
        ht.setShowValue(false);
        // First panel; its save, undo and redo buttons are reused in the controls and later
        // rewired to each new panel.
        JIGBasePanel jigPanel = ht.show();

        // The frame takes its initial size from the panel, while pack() at the end sizes it from
        // the 600x700 preferred size.
        JFrame curJf = new JFrame();
        curJf.setTitle("TBtools HeatMap by Sample Maker (maker@mail.example)");
        curJf.setSize(jigPanel.getSize());
        curJf.setPreferredSize(new Dimension(600, 700));

        // Closing is handled by the listener, which hides and disposes the frame itself instead of
        // relying on the default close operation.
        curJf.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        curJf.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent we) {
                curJf.setVisible(false);
                curJf.dispose();
            }
        });

        curJf.setLayout(new BorderLayout());

        // The heatmap panel sits in a scroll pane so large plots stay reachable; refreshes replace
        // only the viewport view, keeping the frame and its controls.
        JScrollPane jsp = new JScrollPane();
        jsp.setViewportView(jigPanel);
        jsp.update(jigPanel.getGraphics());
        curJf.add(jsp, BorderLayout.CENTER);

        JPanel downButtonPanel = new JPanel();

        JPanel UptotalPanel = new JPanel();
        UptotalPanel.setLayout(new BorderLayout());



        // The control dialog is owned by the frame and holds every option panel; it is built once
        // here and only shown or hidden afterwards.
        JDialog controlingDialog = new JDialog(curJf);
        controlingDialog.setTitle("Control Dialog");
        controlingDialog.add(UptotalPanel);
        controlingDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        JButton showControlPanelButton = new JButton("Show Control Dialog");
        showControlPanelButton.setFont(new Font("Arial", Font.BOLD, 24));
        showControlPanelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Packing before each show lets the dialog resize to its contents; a dispose on
                // close still allows it to be shown again, since setVisible recreates its native
                // window.
                if (controlingDialog.isVisible() == false) {
                    controlingDialog.pack();
                    controlingDialog.setVisible(true);
                }
            }
        });

        curJf.add(showControlPanelButton, BorderLayout.NORTH);


        JPanel UpControlPanel = new JPanel();

        UptotalPanel.add(UpControlPanel, BorderLayout.CENTER);

        // Log transform options: the enable flag, the base, the offset typed into LogWith, and
        // whether negative values take part in the log scale.
        JPanel logScalePanel = new JPanel();
        logScalePanel.setLayout(new GridLayout(4, 1));
        JCheckBox logScaleCheckBox = new JCheckBox("Log Scale?");
        logScaleCheckBox.setSelected(ht.isLogScale());
        logScalePanel.add(logScaleCheckBox);
        JPanel logScaleBasePanel = new JPanel();
        logScaleBasePanel.setLayout(new GridLayout(1, 2));
        logScaleBasePanel.add(new JLabel("Base:"));
        // Numeric fields are seeded with Double.toString, so a value of 2 shows as 2.0; refresh
        // parses them back with Double.parseDouble, and text that does not parse aborts the
        // refresh.
        JTextField logbaseTextField = new JTextField(Double.toString(ht.getLogBase()));
        logScaleBasePanel.add(logbaseTextField);
        logScalePanel.add(logScaleBasePanel);

        JPanel logWithValuePanel = new JPanel();
        logWithValuePanel.setLayout(new GridLayout(1, 2));
        logWithValuePanel.add(new JLabel("LogWith:"));
        JTextField logWithValueTextField = new JTextField(Double.toString(ht.getLogWithValue()));
        logWithValuePanel.add(logWithValueTextField);
        logScalePanel.add(logWithValuePanel);
        JCheckBox negativeVauleCheckBox = new JCheckBox("Log And Negative?");
        negativeVauleCheckBox.setSelected(ht.isLogAndNegative());
        logScalePanel.add(negativeVauleCheckBox);


        UpControlPanel.add(logScalePanel);

        JPanel namePanel = new JPanel();

        namePanel.setLayout(new GridLayout(4, 1));

        // Fixed upper and lower value limits, read back with setFixedMaxValue and setFixedMinValue
        // on refresh.
        JPanel fixMaxValuePanel = new JPanel();
        fixMaxValuePanel.setLayout(new GridLayout(1, 2));
        fixMaxValuePanel.add(new JLabel("Limit Max Value:"));
        JTextField maxValueTextField = new JTextField(Double.toString(ht.getFixedMaxValue()));
        fixMaxValuePanel.add(maxValueTextField);

        JPanel fixMInValuePanel = new JPanel();
        fixMInValuePanel.setLayout(new GridLayout(1, 2));
        fixMInValuePanel.add(new JLabel("Limit Min Value:"));
        JTextField minValueTextField = new JTextField(Double.toString(ht.getFixedMinValue()));
        fixMInValuePanel.add(minValueTextField);

        namePanel.add(fixMaxValuePanel);
        namePanel.add(fixMInValuePanel);

        JCheckBox rowNameCheckBox = new JCheckBox("Row Names ?");
        rowNameCheckBox.setSelected(ht.isShowRowNames());
        JCheckBox colNameCheckBox = new JCheckBox("Col Names ?");
        colNameCheckBox.setSelected(ht.isShowColNames());
        namePanel.add(rowNameCheckBox);
        namePanel.add(colNameCheckBox);

        UpControlPanel.add(namePanel);

        JPanel scalePanel = new JPanel();
        scalePanel.setLayout(new GridLayout(4, 1));

        // Row scale, no scale and column scale are mutually exclusive choices; refresh passes only
        // the row and column states, so None means both flags are false.
        JRadioButton rowScaleJRadioButton = new JRadioButton("Row Scale?");
        rowScaleJRadioButton.setSelected(ht.isRowScale());
        scalePanel.add(rowScaleJRadioButton);
        JRadioButton noneScaleButton = new JRadioButton("None");
        scalePanel.add(noneScaleButton);
        JRadioButton colScaleJRadioButton = new JRadioButton("Col Scale?");
        colScaleJRadioButton.setSelected(ht.isColumnScale());
        scalePanel.add(colScaleJRadioButton);

        JPanel scaleMethodPanel = new JPanel();
        scaleMethodPanel.setLayout(new GridLayout(1, 2));
        scaleMethodPanel.add(new JLabel("Scale Method:"));
        // Lists every scaleMethod constant and preselects the heatmap's current one; the chosen
        // item is cast back to that enum on refresh.
        JComboBox scaleMethodCombo = new JComboBox(heatmap.scaleMethod.values());
        scaleMethodCombo.setSelectedItem(ht.getRowAndColScaleMethod());
        scaleMethodPanel.add(scaleMethodCombo);
        scalePanel.add(scaleMethodPanel);

        UpControlPanel.add(scalePanel);
        // When grouped, a button that is already selected stays selected only if the group has no
        // selection yet; so if both row and column scale were on, row scale, added first, wins.
        ButtonGroup bg = new ButtonGroup();
        bg.add(rowScaleJRadioButton);
        bg.add(colScaleJRadioButton);
        bg.add(noneScaleButton);

        // None is selected only when neither row nor column scaling is active, so exactly one of
        // the three radios starts selected.
        if (ht.isRowScale() || ht.isColumnScale()) {
        } else {
            noneScaleButton.setSelected(true);
        }

        // Clustering flags and the two value display flags share one four-row column of check
        // boxes.
        JPanel clusterPanel = new JPanel();
        clusterPanel.setLayout(new GridLayout(4, 1));
        JCheckBox rowClusterCheckBox = new JCheckBox("Cluster Rows?");
        rowClusterCheckBox.setSelected(ht.isClusterRow());
        JCheckBox colClusterCheckBox = new JCheckBox("Cluster cols?");
        colClusterCheckBox.setSelected(ht.isClusterCol());

        clusterPanel.add(rowClusterCheckBox);
        clusterPanel.add(colClusterCheckBox);

        JCheckBox showValueCheckBox = new JCheckBox(" Show Value ");
        showValueCheckBox.setSelected(ht.isShowValue());
        JCheckBox showOriginalNameCheckBox = new JCheckBox("Show Ori Value?");
        showOriginalNameCheckBox.setSelected(ht.isShowOriginalValue());
        clusterPanel.add(showValueCheckBox);
        clusterPanel.add(showOriginalNameCheckBox);

        UpControlPanel.add(clusterPanel);

        JPanel showValuePanel = new JPanel();
        showValuePanel.setLayout(new GridLayout(4, 1));
        JPanel valueFormatPanel = new JPanel();
        valueFormatPanel.setLayout(new GridLayout(1, 2));
        valueFormatPanel.add(new JLabel("Value Format:"));
        // Format string for printed cell values, taken as typed and handed to setValueFormatString
        // without checking.
        JTextField valueFormatText = new JTextField();
        valueFormatText.setText(ht.getValueFormatString());
        valueFormatPanel.add(valueFormatText);
        showValuePanel.add(valueFormatPanel);

        JPanel valueColorPanel = new JPanel();
        valueColorPanel.setLayout(new GridLayout(1, 2));
        JLabel colorLabel = new JLabel("Value Color:");
        // An empty button whose background is the value text color; clicking it opens the color
        // picker, and refresh reads the background as the chosen color.
        JButton colorButton = new JButton();
        colorButton.setBackground(ht.getValueColor());
        valueColorPanel.add(colorLabel);
        valueColorPanel.add(colorButton);

        showValuePanel.add(valueColorPanel);

        // The button's own font stores the chosen value font, and refresh reads it back with
        // getFont.
        JButton valueFontButton = new JButton("Value Font");
        valueFontButton.setFont(ht.getValueFont());
        showValuePanel.add(valueFontButton);

        // Writes the heatmap's current data tables into a directory chosen by the user, then
        // reports the absolute path; an IOException is logged and no message is shown.
        JButton exprotDataButton = new JButton("Exprot Data");
        showValuePanel.add(exprotDataButton);
        exprotDataButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {

                try {
                    JFileChooser jfc = new JFileChooser();
                    // Only directories can be chosen, because exportCurrDataframe receives a
                    // folder and not a single file.
                    jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    jfc.setCurrentDirectory(new File(curDir));
                    // Any answer other than approve, including cancel, ends the export with
                    // nothing written.
                    if (jfc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
                        return;
                    }
                    File outDir = jfc.getSelectedFile();
                    // nothing chosen
                    if (outDir == null) {
                        return;
                    }
                    // Remembered before exporting, so the next dialog opens here even when the
                    // export then fails.
                    curDir = jfc.getSelectedFile().getPath();
                    ht.exportCurrDataframe(outDir);
                    JOptionPane.showMessageDialog(null, "Export Data Finished.\nData Tables have been saved into [" + outDir.getAbsolutePath() + "]");
                } catch (IOException ex) {
                    Logger.getLogger(HeatmapControl.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        });
        UpControlPanel.add(showValuePanel);


        // Low, mid and high colors, the NA color and the two group legend fonts; each color button
        // stores its color as its background.
        JPanel allColorPanel = new JPanel();
        allColorPanel.setLayout(new GridLayout(4, 1));





        JPanel colorPanel = new JPanel();
        colorPanel.setLayout(new GridLayout(2, 4));
        JLabel minColorLabel = new JLabel("  Low  ");
        JLabel midColorLabel = new JLabel("  Mid  ");
        JLabel maxColorLable = new JLabel("  High  ");
        // Buttons sit below their labels because the 2x4 grid fills row by row: three labels, then
        // three buttons.
        JButton minCololButton = new JButton();
        minCololButton.setBackground(ht.getMinValueColor());
        JButton midColorButton = new JButton();
        midColorButton.setBackground(ht.getMidColor());
        JButton maxColorButton = new JButton();
        maxColorButton.setBackground(ht.getMaxValueColor());


        colorPanel.add(minColorLabel);
        colorPanel.add(midColorLabel);
        colorPanel.add(maxColorLable);
        colorPanel.add(minCololButton);
        colorPanel.add(midColorButton);
        colorPanel.add(maxColorButton);
        allColorPanel.add(colorPanel);

        // Color used for missing cells, read back into setNaNColor.
        JPanel naColorPanel = new JPanel();
        naColorPanel.add(new JLabel("NA:"));
        JButton naColorButton = new JButton();
        naColorButton.setBackground(ht.getNaNColor());
        naColorPanel.add(naColorButton);
        allColorPanel.add(naColorPanel);



        // Fonts for group legend keys and labels, chosen through the shared font listener and
        // stored on these buttons.
        JButton groupLegendKeyFontButton = new JButton("Grp Key Font");
        groupLegendKeyFontButton.setFont(ht.getGroupLegendKeyFont());
        allColorPanel.add(groupLegendKeyFontButton);

        JButton groupLegendLabelFontButton = new JButton("Grp Label Font");
        groupLegendLabelFontButton.setFont(ht.getGroupLegendLabelFont());
        allColorPanel.add(groupLegendLabelFontButton);

        UpControlPanel.add(allColorPanel);

        // Border toggle and border color; Lucky Color can change both.
        JPanel boarderColoPanel = new JPanel();
        boarderColoPanel.setLayout(new GridLayout(2, 1));

        JCheckBox boarderColorCheckBox = new JCheckBox(" Boarder ");
        boarderColorCheckBox.setSelected(ht.isIsBoarderColor());
        boarderColoPanel.add(boarderColorCheckBox);
        JButton boarderColorButton = new JButton();
        boarderColorButton.setBackground(ht.getBoarderColor());
        boarderColoPanel.add(boarderColorButton);




        UpControlPanel.add(boarderColoPanel);

        /*--------------------------Button-----------------------------------------*/
        final JButton undoButton = jigPanel.getUndoButton();
        // Undo, redo and save belong to the first panel but are shown in this window; refresh
        // swaps their first listener so they act on the newest panel.
        final JButton redoButton = jigPanel.getRedoButton();
        JPanel redoUndoPanel = new JPanel();
        redoUndoPanel.setLayout(new GridLayout(2, 1));

        redoUndoPanel.add(undoButton);
        redoUndoPanel.add(redoButton);

        UpControlPanel.add(redoUndoPanel);

        // Second row of the dialog, under the main option row, holding layout, shape, clustering,
        // circle size and legend options.
        JPanel upOtherPanel = new JPanel();
        UptotalPanel.add(upOtherPanel, BorderLayout.SOUTH);

        final JPanel transpotionPanel = new JPanel();
        transpotionPanel.setLayout(new GridLayout(4, 1));
        upOtherPanel.add(transpotionPanel);
        // Swaps rows and columns on refresh, with the down space field alongside.
        JCheckBox transpositionCheckBox = new JCheckBox("Switch Row And Col?");
        transpositionCheckBox.setSelected(ht.isTransposition());
        transpotionPanel.add(transpositionCheckBox);
        JPanel downSpacePanel = new JPanel();
        downSpacePanel.setLayout(new GridLayout(1, 2));
        JLabel downSpaceLine = new JLabel("Down Space:");
        downSpacePanel.add(downSpaceLine);
        JTextField downSpaceText = new JTextField();
        downSpaceText.setText(Integer.toString(ht.getDownSpace()));
        downSpacePanel.add(downSpaceText);
        transpotionPanel.add(downSpacePanel);


        JPanel spinnerPanel = new JPanel();
        JLabel spinnerLabel = new JLabel("Row Name Angle:");
        // Angle range 0 to 90 in steps of 5, starting at 90; the spinner arrows move within that
        // range, and refresh casts the value back to Double.
        SpinnerNumberModel snm = new SpinnerNumberModel(90.0, 0.0, 90.0, 5.0);
        JSpinner angleSpinner = new JSpinner(snm);
        angleSpinner.setValue(ht.getRowNameAngle());
        spinnerPanel.add(spinnerLabel);
        spinnerPanel.add(angleSpinner);
        transpotionPanel.add(spinnerPanel);


        JPanel logLegendTextTypePanel = new JPanel();
        logLegendTextTypePanel.setLayout(new GridLayout(1, 2));
        logLegendTextTypePanel.add(new JLabel("logLegendTextType:"));
        // Choice of how log legend labels are written; refresh casts it back to
        // logLegendLabelType.
        JComboBox loglegendTextTypeComboBox = new JComboBox(heatmap.logLegendLabelType.values());
        logLegendTextTypePanel.add(loglegendTextTypeComboBox);
        loglegendTextTypeComboBox.setSelectedItem(ht.getLegendLabelType());
        transpotionPanel.add(logLegendTextTypePanel);


        JPanel tileShapePanel = new JPanel();
        tileShapePanel.setLayout(new GridLayout(4, 1));
        JPanel changeShapePanel = new JPanel();

        JLabel shapTypeComboLabel = new JLabel("Tile Shape:");
        // Only these four element types are offered as tile shapes, in this order, whatever other
        // types JIGConstants defines.
        JIGConstants.ElementType[] eleType = new JIGConstants.ElementType[]{JIGConstants.ElementType.Rectangle, JIGConstants.ElementType.Circle, JIGConstants.ElementType.RoundRectangle, JIGConstants.ElementType.Brezier};
        changeShapePanel.add(shapTypeComboLabel);
        JComboBox tileShapeCombo = new JComboBox(eleType);
        changeShapePanel.add(tileShapeCombo);
        tileShapeCombo.setSelectedItem(ht.getTileShape());
        tileShapePanel.add(changeShapePanel);

        upOtherPanel.add(tileShapePanel);


        JCheckBox scaleCircleSize = new JCheckBox("Circle Size By Area");
        scaleCircleSize.setSelected(ht.isScaleAreaByCircleSize());
        upOtherPanel.add(scaleCircleSize);
        tileShapePanel.add(scaleCircleSize);


        JPanel distMethodPanel = new JPanel();
        distMethodPanel.setLayout(new GridLayout(1, 2));
        distMethodPanel.add(new JLabel("Dist Method:"));
        JComboBox distMethodComboBox = new JComboBox(GetDistanceMap.DistMethod.values());
        // Starts at Euclidean instead of a value read from the heatmap; refresh still copies
        // whatever is selected into setDistMethod.
        distMethodComboBox.setSelectedItem(GetDistanceMap.DistMethod.Euclidean);
        distMethodPanel.add(distMethodComboBox);
        tileShapePanel.add(distMethodPanel);

        JPanel clusterMethodPanel = new JPanel();
        clusterMethodPanel.setLayout(new GridLayout(1, 2));
        clusterMethodPanel.add(new JLabel("Cluster Method:"));
        // Lists every Hclust method and preselects the heatmap's current one.
        JComboBox clustMethodComboBox = new JComboBox(Hclust.Method.values());
        clustMethodComboBox.setSelectedItem(ht.getClusterMethod());
        clusterMethodPanel.add(clustMethodComboBox);
        tileShapePanel.add(clusterMethodPanel);


        JPanel circleSizeControlPanel = new JPanel();
        circleSizeControlPanel.setLayout(new GridLayout(5, 1));

        JPanel circleLabelPanel = new JPanel();
        circleLabelPanel.setLayout(new GridLayout(1, 2));
        JLabel circleMaxSizeNote = new JLabel("Max Circle Size:");
        circleLabelPanel.add(circleMaxSizeNote);
        JTextField circlrMaxSizeTextField = new JTextField();
        // Circle sizes are integer fields; refresh reads them with Integer.parseInt, so a decimal
        // such as 4.5 aborts the refresh.
        circlrMaxSizeTextField.setText(Integer.toString(ht.getMaxPointSize()));
        circleLabelPanel.add(circlrMaxSizeTextField);
        circleSizeControlPanel.add(circleLabelPanel);


        JPanel circleTextSizePanel = new JPanel();
        circleTextSizePanel.setLayout(new GridLayout(1, 2));
        JLabel circleZeroSizeNote = new JLabel("Zero Circle Size:");
        circleTextSizePanel.add(circleZeroSizeNote);
        JTextField circlrZeroSizeTextField = new JTextField();
        circlrZeroSizeTextField.setText(Integer.toString(ht.getZeroCircleSize()));
        circleTextSizePanel.add(circlrZeroSizeTextField);
        circleSizeControlPanel.add(circleTextSizePanel);


        JPanel colNameSpacePanel = new JPanel();
        colNameSpacePanel.setLayout(new GridLayout(1, 2));
        colNameSpacePanel.add(new JLabel("colName Space:"));
        JTextField colNameSpaceJTextField = new JTextField(Double.toString(ht.getColNameSpace()));
        colNameSpacePanel.add(colNameSpaceJTextField);

        JPanel rowNameSpacePanel = new JPanel();
        rowNameSpacePanel.setLayout(new GridLayout(1, 2));
        rowNameSpacePanel.add(new JLabel("rowName Space:"));
        JTextField rowNameSpaceJTextField = new JTextField(Double.toString(ht.getRowNameSpace()));
        rowNameSpacePanel.add(rowNameSpaceJTextField);

        circleSizeControlPanel.add(colNameSpacePanel);
        circleSizeControlPanel.add(rowNameSpacePanel);


        // Break values are typed into a separate always-on-top dialog and applied with its button,
        // which runs the same refresh as every other control.
        JButton manualLegendBreaksButton = new JButton("Define Legend Breaks");
        final JDialog legendBreaksDialog = new JDialog(curJf);
        legendBreaksDialog.setAlwaysOnTop(true);
        legendBreaksDialog.setTitle("Define Legend Breaks");
        legendBreaksDialog.setLayout(new BorderLayout());
        // The first line is a header comment; refresh skips lines starting with # and blank lines,
        // so the header never becomes a break.
        final JTextArea legendBreakTextArea = new JTextArea(30, 50);
        legendBreakTextArea.append("## One value for break per line:");
        legendBreaksDialog.add(legendBreakTextArea, BorderLayout.CENTER);
        JButton legendBreakApplyButton = new JButton("Apply Legend Breaks");
        legendBreaksDialog.add(legendBreakApplyButton, BorderLayout.SOUTH);
        legendBreaksDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        legendBreaksDialog.pack();
        // Only shows the dialog; the typed breaks take effect when the Apply button fires a
        // refresh.
        manualLegendBreaksButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                if (legendBreaksDialog.isVisible() == false) {
                    legendBreaksDialog.setVisible(true);
                }
            }
        });
        circleSizeControlPanel.add(manualLegendBreaksButton);




        upOtherPanel.add(circleSizeControlPanel);






        // Labels and their text fields sit in two parallel four-row columns, so the nth label
        // lines up with the nth field.
        JPanel legenedLabelPanel = new JPanel();
        legenedLabelPanel.setLayout(new GridLayout(4, 1));
        JLabel legendMaxValueLabel = new JLabel("Legend Max Value:");
        legenedLabelPanel.add(legendMaxValueLabel);
        JLabel legendMinValueLabel = new JLabel("Legend Min Value:");
        legenedLabelPanel.add(legendMinValueLabel);
        JLabel fixedCellWidthLabel = new JLabel("Fixed Cell Width:");
        legenedLabelPanel.add(fixedCellWidthLabel);
        JLabel fixedCellHeightLabel = new JLabel("Fixed Cell Height:");
        legenedLabelPanel.add(fixedCellHeightLabel);

        upOtherPanel.add(legenedLabelPanel);

        JPanel legenedTextPanel = new JPanel();
        legenedTextPanel.setLayout(new GridLayout(4, 1));
        // Legend limits and fixed cell sizes, all parsed as doubles on refresh.
        JTextField legendMaxValueTextField = new JTextField();
        legendMaxValueTextField.setText(Double.toString(ht.getFixedLegendMaxValue()));
        legenedTextPanel.add(legendMaxValueTextField);
        JTextField legendMinValueTextField = new JTextField();
        legendMinValueTextField.setText(Double.toString(ht.getFixedLegendMinValue()));
        legenedTextPanel.add(legendMinValueTextField);
        JTextField fixedCellWidthTextField = new JTextField();
        fixedCellWidthTextField.setText(Double.toString(ht.getFixCellWidth()));
        legenedTextPanel.add(fixedCellWidthTextField);
        JTextField fixedCellHeightTextField = new JTextField();
        fixedCellHeightTextField.setText(Double.toString(ht.getFixCellHeight()));
        legenedTextPanel.add(fixedCellHeightTextField);

        upOtherPanel.add(legenedTextPanel);



        JPanel legendControlPanel = new JPanel();
        legendControlPanel.setLayout(new GridLayout(4, 1));
        JCheckBox showLegendCheckBox = new JCheckBox("Show legend?");

        showLegendCheckBox.setSelected(ht.isShowlegend());
        legendControlPanel.add(showLegendCheckBox);

        JCheckBox horizonLegendCheckBox = new JCheckBox("Horizonal legend");
        horizonLegendCheckBox.setSelected(ht.isHorizonLegend());
        legendControlPanel.add(horizonLegendCheckBox);

        // Value pinned to the mid color, parsed with Double.parseDouble on refresh.
        JPanel fixedMidColorPanel = new JPanel();
        fixedMidColorPanel.setLayout(new BorderLayout());
        fixedMidColorPanel.add(new JLabel("Fixed Mid Color Value:"), BorderLayout.CENTER);
        final JTextField fixedMidColorValueTextField = new JTextField();
        fixedMidColorValueTextField.setText(Double.toString(ht.getFixedMidColorValue()));
        fixedMidColorPanel.add(fixedMidColorValueTextField, BorderLayout.EAST);
        legendControlPanel.add(fixedMidColorPanel);

        JPanel annoWidthPanel = new JPanel();
        annoWidthPanel.setLayout(new GridLayout(1, 2));
        annoWidthPanel.add(new JLabel("AnnoWidth:"));
        JTextField annoWidthJTextField = new JTextField(Integer.toString(ht.getAnnoWidth()));
        annoWidthPanel.add(annoWidthJTextField);
        legendControlPanel.add(annoWidthPanel);

        upOtherPanel.add(legendControlPanel);



        // Redraws with the current settings; useful for controls without their own listener or
        // after editing a field without pressing Enter.
        JButton refreshButton = new JButton("Refresh If Needed");
        refreshButton.setForeground(Color.RED);


        JPanel luckColorPanel = new JPanel();
        downButtonPanel.add(luckColorPanel);
        luckColorPanel.setLayout(new GridLayout(2, 1));


        // Picks a random preset from luckyColorScheme for the three color buttons and the border,
        // then refreshes.
        JButton luckColorButton = new JButton("Lucky Color!");
        luckColorButton.setForeground(new Color(209, 69, 36));
        luckColorButton.setFont(new Font("Arial", Font.BOLD | Font.ITALIC, 16));
        luckColorPanel.add(luckColorButton);

        JButton legendNameFontButton = new JButton("Legend Font");
        legendNameFontButton.setFont(ht.getLegendNameFont());
        luckColorPanel.add(legendNameFontButton);


        JPanel fontPanel = new JPanel();
        // Font buttons for row and column names; each stores the font chosen through the font
        // listener.
        final JButton colNameFontButton = new JButton("Col Name Font");
        colNameFontButton.setFont(ht.getRowNameFont());
        final JButton rowNameFontButton = new JButton("Row Name Font");
        rowNameFontButton.setFont(ht.getColNameFont());
        fontPanel.setLayout(new GridLayout(2, 1));
        fontPanel.add(rowNameFontButton);
        fontPanel.add(colNameFontButton);
        downButtonPanel.add(fontPanel);
        final JPanel widthAndHeightPanel = new JPanel();
        widthAndHeightPanel.setLayout(new GridLayout(2, 2));
        JLabel graphWidthNote = new JLabel("Width:");
        // Total graph size in whole pixels, parsed with Integer.parseInt on refresh.
        final JTextField widthTextField = new JTextField(Integer.toString(ht.getTotalGraphWidth()));
        JLabel graphHeightNote = new JLabel("Height:");
        final JTextField heightTextField = new JTextField(Integer.toString(ht.getTotalGraphHeight()));
        widthAndHeightPanel.add(graphWidthNote);
        widthAndHeightPanel.add(widthTextField);
        widthAndHeightPanel.add(graphHeightNote);
        widthAndHeightPanel.add(heightTextField);
        downButtonPanel.add(widthAndHeightPanel);

        JPanel treeWidthAndHeightPanel = new JPanel();
        treeWidthAndHeightPanel.setLayout(new GridLayout(2, 2));
        JLabel treeWidthNote = new JLabel("Tree Width:");
        // Tree sizes, passed to setColTreeWidth and setRowTreeHeight on refresh.
        final JTextField treeWidthTextField = new JTextField(Integer.toString(ht.getColTreeWidth()));
        JLabel treeHeightNote = new JLabel("Tree Height:");
        final JTextField treeHeightTextField = new JTextField(Integer.toString(ht.getRowTreeHeight()));
        treeWidthAndHeightPanel.add(treeWidthNote);
        treeWidthAndHeightPanel.add(treeWidthTextField);
        treeWidthAndHeightPanel.add(treeHeightNote);
        treeWidthAndHeightPanel.add(treeHeightTextField);
        downButtonPanel.add(treeWidthAndHeightPanel);

        JPanel lineControlPanel = new JPanel();
        lineControlPanel.setLayout(new GridLayout(2, 2));
        JLabel lineSizeNoteLabel = new JLabel("Line Size : ");
        lineControlPanel.add(lineSizeNoteLabel);
        // Seeded from the heatmap's float stroke size, so the initial "1" is replaced at once.
        JTextField lineSizeTextField = new JTextField("1");
        lineSizeTextField.setText(Float.toString(ht.getLineStrokeSize()));
        lineControlPanel.add(lineSizeTextField);
        JLabel lineColorNote = new JLabel("Line Color: ");
        lineControlPanel.add(lineColorNote);
        JButton lineColorButton = new JButton();
        lineColorButton.setBackground(ht.getTreeLineColor());
        lineControlPanel.add(lineColorButton);
        downButtonPanel.add(lineControlPanel);







        JPanel GraphControlPanel = new JPanel();
        GraphControlPanel.setLayout(new GridLayout(2, 1));

        // The save button comes from the first panel; refresh swaps its listener so it saves the
        // panel currently shown.
        final JButton saveButton = jigPanel.getSaveGraphButton();

        GraphControlPanel.add(saveButton);
        GraphControlPanel.add(refreshButton);
        downButtonPanel.add(GraphControlPanel);



        // The bottom bar stays in the frame, while the option panels live in the control dialog.
        curJf.add(downButtonPanel, BorderLayout.SOUTH);

        // Copies every control value into the heatmap, redraws it and rewires save/undo/redo to the new panel
        class refreshEngine {

            /**
             * Runs top to bottom, each setter applied as soon as its value is parsed. A parse
             * failure throws at that point, leaving earlier settings already in ht and the old
             * panel on screen; the caller logs the exception. The panel and listener swap happens
             * only after every value has been applied.
             */
            public void work() throws Exception {

                // Integer.parseInt rejects blanks, decimals and surrounding spaces, so "800 "
                // aborts the refresh here before any setter runs.
                Integer width = Integer.parseInt(widthTextField.getText());
                Integer height = Integer.parseInt(heightTextField.getText());


                // Selection states are read into locals first, then applied in a block below.
                boolean isRowScale = rowScaleJRadioButton.isSelected();
                boolean isColScale = colScaleJRadioButton.isSelected();
                boolean isShowOriginValue = showOriginalNameCheckBox.isSelected();
                boolean isClusterRow = rowClusterCheckBox.isSelected();
                boolean isClusterCol = colClusterCheckBox.isSelected();
                boolean isShowRowName = rowNameCheckBox.isSelected();
                boolean isShowColName = colNameCheckBox.isSelected();


                // Colors are read from button backgrounds, the only place the picker and Lucky
                // Color store them.
                Color minColor = minCololButton.getBackground();
                Color midColor = midColorButton.getBackground();
                Color maxColor = maxColorButton.getBackground();
                Color boarderColor = boarderColorButton.getBackground();

                boolean isBoarderColor = boarderColorCheckBox.isSelected();

                boolean isShowValue = showValueCheckBox.isSelected();

                boolean isLegend = showLegendCheckBox.isSelected();


                // Tree sizes are parsed and applied before the total size; a bad tree height
                // leaves the tree width already set.
                int treeWidth = Integer.parseInt(treeWidthTextField.getText());
                int treeHeight = Integer.parseInt(treeHeightTextField.getText());
                ht.setColTreeWidth(treeWidth);
                ht.setRowTreeHeight(treeHeight);


                ht.setTotalGraphWidth(width);
                ht.setTotalGraphHeight(height);

                ht.setRowScale(isRowScale);
                ht.setColumnScale(isColScale);

                ht.setShowOriginalValue(isShowOriginValue);
                ht.setShowValue(isShowValue);

                ht.setClusterRow(isClusterRow);
                ht.setClusterCol(isClusterCol);

                ht.setShowRowNames(isShowRowName);
                ht.setShowColNames(isShowColName);

                ht.setShowlegend(isLegend);

                ht.setMinValueColor(minColor);
                ht.setMidColor(midColor);

                ht.setMaxValueColor(maxColor);
                ht.setBoarderColor(boarderColor);

                ht.setIsBoarderColor(isBoarderColor);

                ht.setColNameFont(rowNameFontButton.getFont());
                ht.setRowNameFont(colNameFontButton.getFont());


                ht.setLegendNameFont(legendNameFontButton.getFont());


                // Log scale flag and base; the base must parse as a double, or the rest of the
                // refresh is skipped.
                ht.setLogScale(logScaleCheckBox.isSelected());

                ht.setLogBase(Double.parseDouble(logbaseTextField.getText()));


                ht.setLineStrokeSize(Float.parseFloat(lineSizeTextField.getText()));
                ht.setTreeLineColor(lineColorButton.getBackground());

                // The spinner value is cast straight to Double, which holds while the spinner
                // keeps its double model.
                ht.setRowNameAngle((Double) angleSpinner.getValue());
                // Combo selections are cast back to their enum types; these casts rely on the
                // combos holding only the arrays built above.
                ht.setTileShape((JIGConstants.ElementType) tileShapeCombo.getSelectedItem());
                ht.setTransposition(transpositionCheckBox.isSelected());

                ht.setScaleAreaByCircleSize(scaleCircleSize.isSelected());

                // Parsed max and zero circle sizes go straight to the heatmap with no range check
                // here.
                ht.setMaxPointSize((int) Integer.parseInt(circlrMaxSizeTextField.getText()));
                ht.setZeroCircleSize((int) Integer.parseInt(circlrZeroSizeTextField.getText()));

                ht.setFixedLegendMaxValue(Double.parseDouble(legendMaxValueTextField.getText()));
                ht.setFixedLegendMinValue(Double.parseDouble(legendMinValueTextField.getText()));

                ht.setNaNColor(naColorButton.getBackground());

                ht.setFixCellWidth(Double.parseDouble(fixedCellWidthTextField.getText()));
                ht.setFixCellHeight(Double.parseDouble(fixedCellHeightTextField.getText()));

                ht.setValueColor(colorButton.getBackground());
                ht.setValueFont(valueFontButton.getFont());



                // Mid color value, then legend direction and the log-with-negative flag.
                ht.setFixedMidColorValue(Double.parseDouble(fixedMidColorValueTextField.getText()));


                ht.setHorizonLegend(horizonLegendCheckBox.isSelected());
                ht.setLogAndNegative(negativeVauleCheckBox.isSelected());



                ht.setLogWithValue(Double.parseDouble(logWithValueTextField.getText()));

                ht.setFixedMaxValue(Double.parseDouble(maxValueTextField.getText()));
                ht.setFixedMinValue(Double.parseDouble(minValueTextField.getText()));

                ht.setValueFormatString(valueFormatText.getText());

                ht.setDownSpace(Integer.parseInt(downSpaceText.getText()));

                // Legend label type, then the name spaces parsed as floats and the group
                // annotation width as an int.
                ht.setLegendLabelType((heatmap.logLegendLabelType) loglegendTextTypeComboBox.getSelectedItem());

                ht.setColNameSpace(Float.parseFloat(colNameSpaceJTextField.getText()));
                ht.setRowNameSpace(Float.parseFloat(rowNameSpaceJTextField.getText()));

                ht.setAnnoWidth(Integer.parseInt(annoWidthJTextField.getText()));

                ht.setGroupLegendKeyFont(groupLegendKeyFontButton.getFont());
                ht.setGroupLegendLabelFont(groupLegendLabelFontButton.getFont());


                // Distance and cluster methods are applied on every refresh, even when clustering
                // is off.
                ht.setDistMethod((GetDistanceMap.DistMethod) distMethodComboBox.getSelectedItem());
                ht.setClusterMethod((Hclust.Method) clustMethodComboBox.getSelectedItem());

                ht.setRowAndColScaleMethod((heatmap.scaleMethod) scaleMethodCombo.getSelectedItem());


                // Collects manual legend breaks from the break dialog, one value per line.
                ArrayList<Double> manualBreaks = new ArrayList<>();
                // Splitting on \r?\n handles both Unix and Windows line ends. A line such as "5
                // high" yields 5.0, since only the first whitespace-separated token is parsed. For
                // the text "## header", "0", "5 high", "" and "10", the list becomes [0.0, 5.0,
                // 10.0].
                for (String curLine : legendBreakTextArea.getText().split("\r?\n")) {
                    if (curLine.startsWith("#") == false && curLine.matches("\\s*") == false) {
                        manualBreaks.add(Double.parseDouble(curLine.split("\\s+")[0]));
                    }
                }
                // With no usable lines, setPredefinedBreaks is not called, so ht keeps whatever
                // breaks it already holds.
                if (manualBreaks.isEmpty() == false) {
                    ht.setPredefinedBreaks(manualBreaks);
                }


                // A new panel is built from the updated settings; the old panel is dropped once
                // the viewport changes below.
                JIGBasePanel curJIGPanel = ht.show();




                // Each shared button gets its first listener swapped for the first listener of the
                // matching button on the new panel, so save, undo and redo act on what is now
                // displayed. Each button must hold at least one listener, or the [0] index throws.
                saveButton.removeActionListener(saveButton.getActionListeners()[0]);
                saveButton.addActionListener(curJIGPanel.getSaveGraphButton().getActionListeners()[0]);
                undoButton.removeActionListener(undoButton.getActionListeners()[0]);
                undoButton.addActionListener(curJIGPanel.getUndoButton().getActionListeners()[0]);
                redoButton.removeActionListener(redoButton.getActionListeners()[0]);
                redoButton.addActionListener(curJIGPanel.getRedoButton().getActionListeners()[0]);
                // Replacing the viewport view is what puts the redraw on screen; the frame and
                // control dialog stay as they are.
                jsp.setViewportView(curJIGPanel);
                jsp.update(curJIGPanel.getGraphics());


            }
        }

        // One refresh object serves every listener, and all share the same ht and controls.
        final refreshEngine re = new refreshEngine();

        // Shared listener that runs a refresh and logs any failure, such as a bad number in a text
        // field, without telling the user.
        ActionListener refreshActionListener = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                try {
                    re.work();
                } catch (Exception ex) {
                    Logger.getLogger(heatmap.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };


        // Text fields fire action events only when Enter is pressed, so typing alone does not
        // redraw.
        widthTextField.addActionListener(refreshActionListener);
        heightTextField.addActionListener(refreshActionListener);
        rowScaleJRadioButton.addActionListener(refreshActionListener);
        colScaleJRadioButton.addActionListener(refreshActionListener);
        noneScaleButton.addActionListener(refreshActionListener);



        showValueCheckBox.addActionListener(refreshActionListener);
        showOriginalNameCheckBox.addActionListener(refreshActionListener);
        rowClusterCheckBox.addActionListener(refreshActionListener);
        colClusterCheckBox.addActionListener(refreshActionListener);

        rowNameCheckBox.addActionListener(refreshActionListener);
        colNameCheckBox.addActionListener(refreshActionListener);
        boarderColorCheckBox.addActionListener(refreshActionListener);
        showLegendCheckBox.addActionListener(refreshActionListener);

        refreshButton.addActionListener(refreshActionListener);

        lineSizeTextField.addActionListener(refreshActionListener);
        treeWidthTextField.addActionListener(refreshActionListener);
        treeHeightTextField.addActionListener(refreshActionListener);

        circlrMaxSizeTextField.addActionListener(refreshActionListener);
        transpositionCheckBox.addActionListener(refreshActionListener);

        scaleCircleSize.addActionListener(refreshActionListener);
        circlrZeroSizeTextField.addActionListener(refreshActionListener);

        negativeVauleCheckBox.addActionListener(refreshActionListener);
        logWithValueTextField.addActionListener(refreshActionListener);
        downSpaceText.addActionListener(refreshActionListener);

        loglegendTextTypeComboBox.addActionListener(refreshActionListener);
        legendMaxValueTextField.addActionListener(refreshActionListener);
        legendMinValueTextField.addActionListener(refreshActionListener);
        fixedCellWidthTextField.addActionListener(refreshActionListener);
        fixedCellHeightTextField.addActionListener(refreshActionListener);

        valueFormatText.addActionListener(refreshActionListener);

        distMethodComboBox.addActionListener(refreshActionListener);
        clustMethodComboBox.addActionListener(refreshActionListener);

        scaleMethodCombo.addActionListener(refreshActionListener);
        legendBreakApplyButton.addActionListener(refreshActionListener);
        fixedMidColorValueTextField.addActionListener(refreshActionListener);
        horizonLegendCheckBox.addActionListener(refreshActionListener);

        // The spinner fires change events instead of action events, so it runs the refresh through
        // its own listener on every step.
        angleSpinner.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent ce) {
                try {
                    re.work();
                } catch (Exception ex) {
                    Logger.getLogger(HeatmapControl.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        });
        // Tile shape, log scale and the remaining numeric fields redraw on selection or on Enter.
        tileShapeCombo.addActionListener(refreshActionListener);
        logScaleCheckBox.addActionListener(refreshActionListener);
        logbaseTextField.addActionListener(refreshActionListener);
        maxValueTextField.addActionListener(refreshActionListener);
        minValueTextField.addActionListener(refreshActionListener);
        rowNameSpaceJTextField.addActionListener(refreshActionListener);
        colNameSpaceJTextField.addActionListener(refreshActionListener);
        annoWidthJTextField.addActionListener(refreshActionListener);




        // Shared by all color buttons: opens the picker starting from the button's current
        // background, stores the result on the button and redraws.
        ActionListener colorPanelActionListener = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                try {
                    // The event source tells which button was clicked, so one listener serves all
                    // seven color buttons.
                    JButton curButton = (JButton) ae.getSource();
                    Color curOriginColor = curButton.getBackground();
                    ColorPixDialogAdvance cpda = new ColorPixDialogAdvance();
                    // The color is read back with getSelectedColor once showColorPixDialog
                    // returns.
                    cpda.showColorPixDialog(curOriginColor);
                    Color downColor = cpda.getSelectedColor();
                    // The button is recolored and the panel redrawn only when a different Color
                    // object comes back.
                    if (downColor != curOriginColor) {
                        curButton.setBackground(downColor);
                        re.work();
                    }

                } catch (AWTException ex) {
                    Logger.getLogger(heatmap.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(heatmap.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        minCololButton.addActionListener(colorPanelActionListener);
        midColorButton.addActionListener(colorPanelActionListener);
        maxColorButton.addActionListener(colorPanelActionListener);
        boarderColorButton.addActionListener(colorPanelActionListener);
        lineColorButton.addActionListener(colorPanelActionListener);
        naColorButton.addActionListener(colorPanelActionListener);
        colorButton.addActionListener(colorPanelActionListener);

        // Shared by all font buttons: shows a modal font dialog seeded with the button's font,
        // stores the result on the button and redraws.
        ActionListener fontActionListener = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                try {
                    JButton curButton = (JButton) ae.getSource();

                    // The modal flag makes setVisible block until the dialog closes, so selectFont
                    // is read only after the user is done.
                    FontDialog fd = new FontDialog(curButton.getFont());
                    fd.setModal(true);
                    fd.setVisible(true);
                    // The refresh runs whatever font the dialog returns, even when unchanged.
                    curButton.setFont(fd.selectFont);
                    re.work();
                } catch (Exception ex) {
                    Logger.getLogger(heatmap.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        rowNameFontButton.addActionListener(fontActionListener);
        colNameFontButton.addActionListener(fontActionListener);

        legendNameFontButton.addActionListener(fontActionListener);
        valueFontButton.addActionListener(fontActionListener);
        groupLegendKeyFontButton.addActionListener(fontActionListener);
        groupLegendLabelFontButton.addActionListener(fontActionListener);

        // Sets the low, mid and high buttons from a random preset, sets or clears the border, then
        // redraws once.
        luckColorButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                try {
                    // Math.random() lies in [0, 1), so multiplying by the length and truncating
                    // gives an index from 0 to length - 1; with seven presets, 0.43 gives index 3.
                    Color[] curLucyColorScheme = luckyColorScheme[(int) (Math.random() * luckyColorScheme.length)];
                    minCololButton.setBackground(curLucyColorScheme[0]);
                    midColorButton.setBackground(curLucyColorScheme[1]);
                    maxColorButton.setBackground(curLucyColorScheme[2]);
                    // Four-entry presets also turn the border on with their fourth color;
                    // three-entry presets turn it off and leave the border color as it was.
                    if (curLucyColorScheme.length > 3) {
                        boarderColorCheckBox.setSelected(true);
                        boarderColorButton.setBackground(curLucyColorScheme[3]);
                    } else {
                        boarderColorCheckBox.setSelected(false);
                    }

                    re.work();
                } catch (Exception ex) {
                    Logger.getLogger(HeatmapControl.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        });
        // pack sizes the frame from the 600x700 preferred size before it is shown.
        curJf.pack();
        curJf.setVisible(true);
    }

    /**
     * Delegates straight to heatmap.main with null arguments.
     */
    public static void main(String[] args) throws Exception {
        heatmap.main(null);
    }
}
