/*
 * Builds a Swing panel that gathers settings for merging selected columns from several delimited
 * table files and hands them to TableMerger. The top area holds the output path, output separator,
 * a file-name-row toggle and the NA fill value. The scrolling middle area grows by one input row
 * per click of Add, and each row holds an input path, column separator, selected column and header
 * flag. Three LinkedHashMaps keyed by each row's path field are the shared state linking those
 * widgets, in the order the rows were added. Merge reads every non-empty row through these maps,
 * builds File-keyed maps, configures a TableMerger and reports its returned message in a dialog.
 */
package brasalor.GUIexcutors.TableManipulatorGUI;

import brasalor.GUIexcutors.TBtools;
import brasalor.bioDoer.Table.TableMerger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import sybeLia.CurrTime;
import sybeLia.GUItools.DragDropFileDirPathListener;

/**
 * Table Merge GUI
 */
public class TabelMergerGUIPanel extends JPanel {

    /**
     * Number of input rows added so far, used as the row count of the middle grid; starting at
     * zero lets GridLayout size its rows freely until the first row is added.
     */
    int panelCounts = 0;
    /**
     * Start folder for both file choosers; only the input chooser moves it, to the parent folder
     * of the last file picked, so later input dialogs open there.
     */
    File curDir = new File(".");
    JTextField outFileTextField = new JTextField(33);
    /**
     * Keyed by each row's input-path field, which serves as the row's identity; the merge loop
     * walks this map's keys, so it decides which rows are read and in what order.
     */
    LinkedHashMap<JTextField, JCheckBox> file2headerCheckBoxMap = new LinkedHashMap<>();
    /**
     * The mapped field's text must parse as an integer when Merge runs.
     */
    LinkedHashMap<JTextField, JTextField> file2ColumnIndex = new LinkedHashMap<>();
    LinkedHashMap<JTextField, JTextField> file2ColSep = new LinkedHashMap<>();
    /**
     * Defaults to a tab, so the merged table is tab-separated unless the user changes it.
     */
    JTextField outSepText = new JTextField("\t");
    JCheckBox isAddFileNameCheckBox = new JCheckBox("add File Name Row");
    /**
     * Written by the merger into cells that have no value, according to the setter name it is
     * passed through.
     */
    JTextField defaultNAvalueText = new JTextField("NA");

    public TabelMergerGUIPanel() {
        this.setLayout(new BorderLayout());
        JPanel OutPutPanel = new JPanel();
        OutPutPanel.setLayout(new BorderLayout());
        OutPutPanel.setBorder(new TitledBorder("OutPut Setting"));
        OutPutPanel.add(new JLabel("Out File:"), BorderLayout.WEST);
        OutPutPanel.add(outFileTextField, BorderLayout.CENTER);
        OutPutPanel.add(outFileTextField);

        JPanel outputControlPanel = new JPanel();
        outputControlPanel.setLayout(new FlowLayout());
        outputControlPanel.add(new JLabel("Output Seperaror:"));
        outputControlPanel.add(outSepText);
        this.isAddFileNameCheckBox.setSelected(true);
        outputControlPanel.add(isAddFileNameCheckBox);
        OutPutPanel.add(outputControlPanel, BorderLayout.SOUTH);
        outputControlPanel.add(new JLabel("Value for NA:"));
        outputControlPanel.add(this.defaultNAvalueText);

        JButton outFileButton = new JButton(".....");
        // Lets a path be dragged onto the output field, with the sybeLia listener handling the
        // drop; ACTION_LINK means the file is referenced, not moved or copied.
        this.outFileTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFileDirPathListener(this.outFileTextField), true));
        this.outFileTextField.setDragEnabled(true);

        OutPutPanel.add(outFileButton, BorderLayout.EAST);
        outFileButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                JFileChooser jfc = new JFileChooser();
                // Only folders can be picked here; the Merge handler turns a folder into a
                // timestamped file name inside it, so choosing a folder is enough.
                jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                jfc.setCurrentDirectory(curDir);
                if (jfc.showOpenDialog(TabelMergerGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                outFileTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });
        this.add(OutPutPanel, BorderLayout.NORTH);
        JPanel inputPanel = new JPanel();
        inputPanel.setBorder(new TitledBorder("Input Setting"));
        this.add(inputPanel, BorderLayout.CENTER);
        inputPanel.setLayout(new BorderLayout());

        JPanel centerPanel = new JPanel();

        JScrollPane jsp = new JScrollPane(centerPanel);
        // panelCounts is still zero here, so the grid starts with no fixed row count.
        centerPanel.setLayout(new GridLayout(this.panelCounts, 1));
        jsp.setAutoscrolls(true);

        inputPanel.add(jsp, BorderLayout.CENTER);

        JButton addPanelButton = new JButton("Add");
        inputPanel.add(addPanelButton, BorderLayout.EAST);

        JButton startButton = new JButton("Merge");
        startButton.setBackground(TBtools.blueColor);
        inputPanel.add(startButton, BorderLayout.SOUTH);

        addPanelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                JPanel newPanel = new JPanel();
                newPanel.setBorder(new LineBorder(Color.blue));
                JPanel upPanel = new JPanel();
                JPanel downPanel = new JPanel();
                newPanel.setLayout(new GridLayout(2, 1));
                newPanel.add(upPanel);
                newPanel.add(downPanel);
                upPanel.setLayout(new BorderLayout());
                JLabel inFileLabel = new JLabel("In File:");
                upPanel.add(inFileLabel, BorderLayout.WEST);
                JTextField inFileText = new JTextField(50);

                upPanel.add(inFileText, BorderLayout.CENTER);
                JButton inFileButton = new JButton("...");
                upPanel.add(inFileButton, BorderLayout.EAST);

                downPanel.add(new JLabel("Column Seperator:"));
                JTextField colSepTextField = new JTextField(10);
                downPanel.add(colSepTextField);
                downPanel.add(new JLabel("Selected Column:"));
                JTextField selectedColumn = new JTextField(10);
                downPanel.add(selectedColumn);
                JCheckBox isContainHeaderCheckBox = new JCheckBox("is Contained Header");
                downPanel.add(isContainHeaderCheckBox);

                // The same path field is the key in all three maps, so the header box, column
                // field and separator field of one row are always found together.
                TabelMergerGUIPanel.this.file2headerCheckBoxMap.put(inFileText, isContainHeaderCheckBox);
                TabelMergerGUIPanel.this.file2ColumnIndex.put(inFileText, selectedColumn);
                TabelMergerGUIPanel.this.file2ColSep.put(inFileText, colSepTextField);
                // drag drop 
                inFileText.setDropTarget(new DropTarget(TabelMergerGUIPanel.this, DnDConstants.ACTION_LINK, new DropTargetAdapter() {

                    @Override
                    public void drop(DropTargetDropEvent dropEvent) {
                        // take the last dropped regular file and let the table viewer pick column, header and separator
                        dropEvent.acceptDrop(DnDConstants.ACTION_LINK);
                        // Only file-list drops are handled; any other dropped data is accepted and
                        // then ignored.
                        if (dropEvent.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                            try {
                                Transferable tf = dropEvent.getTransferable();
                                List<File> list = (List<File>) tf.getTransferData(DataFlavor.javaFileListFlavor);
                                File curFile = null;
                                // Each regular file overwrites the previous one, so the last
                                // regular file wins; dropping a.txt, a folder and b.txt leaves
                                // b.txt in the field, and folders are skipped.
                                for (File f : list) {
                                    System.err.println(f.getAbsolutePath());
                                    if (f.exists() && f.isFile()) {
                                        inFileText.setText(f.getAbsolutePath());
                                        curFile = f;
                                    } else if (f.exists() && f.isDirectory()) {

                                    }
                                }
                                // The viewer is started on the dropped file, and then the first
                                // selected column index, the header flag and the separator are
                                // read back from it into the row's widgets; any exception here is
                                // only printed.
                                BigTableViewer bfv = new BigTableViewer();
                                bfv.start(curFile);
                                selectedColumn.setText(Integer.toString(bfv.getSelectedColumnIndex()[0]));
                                if (bfv.isIsContainHeader()) {
                                    isContainHeaderCheckBox.setSelected(true);
                                } else {
                                    isContainHeaderCheckBox.setSelected(false);
                                }
                                colSepTextField.setText(bfv.getColSep());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, true));
                inFileText.setDragEnabled(true);

                inFileButton.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        try {
                            JFileChooser jfc = new JFileChooser();
                            jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                            jfc.setCurrentDirectory(curDir);
                            if (jfc.showOpenDialog(TabelMergerGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                                return;
                            }
                            // The viewer is started before the path is written, so if start throws
                            // IOException the row keeps its old values and the error is only
                            // logged.
                            BigTableViewer bfv = new BigTableViewer();
                            File selectedFile = jfc.getSelectedFile();
                            bfv.start(selectedFile);
                            inFileText.setText(selectedFile.getAbsolutePath());
                            // Remembers the folder so the next input chooser opens beside this
                            // file.
                            curDir = selectedFile.getParentFile();
                            selectedColumn.setText(Integer.toString(bfv.getSelectedColumnIndex()[0]));
                            if (bfv.isIsContainHeader()) {
                                isContainHeaderCheckBox.setSelected(true);
                            } else {
                                isContainHeaderCheckBox.setSelected(false);
                            }
                            colSepTextField.setText(bfv.getColSep());
                        } catch (IOException ex) {
                            Logger.getLogger(TabelMergerGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });

                // The counter goes up before the grid is rebuilt, so the layout has one row per
                // input panel; revalidate makes the scroll pane lay out the new row.
                centerPanel.setLayout(new GridLayout(++TabelMergerGUIPanel.this.panelCounts, 1));
                centerPanel.add(newPanel);
                centerPanel.revalidate();
            }
        });

        startButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    // An empty output path stops the merge at once with a prompt.
                    if (TabelMergerGUIPanel.this.outFileTextField.getText().isEmpty()) {
                        JOptionPane.showMessageDialog(null, "Please Set Out Put File Path...");
                        return;
                    }
                    File outMergedFile = new File(TabelMergerGUIPanel.this.outFileTextField.getText());
                    // A folder becomes a file inside it; for example a path /data becomes /data/
                    // followed by the CurrTime.fetchClean() text and -Merged.Table.xls. The field
                    // is updated too, so a second Merge click reuses that file name instead of
                    // making a new one.
                    if (outMergedFile.isDirectory()) {
                        TabelMergerGUIPanel.this.outFileTextField.setText(outMergedFile.getAbsolutePath() + File.separator + CurrTime.fetchClean() + "-Merged.Table.xls");
                        outMergedFile = new File(TabelMergerGUIPanel.this.outFileTextField.getText());
                    }

                    LinkedHashMap<File, Integer> fileColIndexMap = new LinkedHashMap<>();
                    LinkedHashMap<File, String> fileColSepMap = new LinkedHashMap<>();
                    LinkedHashMap<File, Boolean> fileHeaderMap = new LinkedHashMap<>();
                    File curFile;
                    // Rows with an empty path are skipped; a path to a missing file is only warned
                    // about and is still passed on. Two rows with the same path collapse into one
                    // File key, so the later row's settings replace the earlier ones while the
                    // first position is kept.
                    for (JTextField curFileText : TabelMergerGUIPanel.this.file2headerCheckBoxMap.keySet()) {
                        if (curFileText.getText().isEmpty()) {
                            continue;
                        }
                        curFile = new File(curFileText.getText());
                        if (!curFile.exists()) {
                            System.err.println(curFile.getAbsolutePath() + " is do NOT EXIST...");
                        }
                        // A blank or non-numeric column field throws NumberFormatException, which
                        // the IOException handler below does not catch, so no merge starts.
                        fileColIndexMap.put(curFile, Integer.parseInt(TabelMergerGUIPanel.this.file2ColumnIndex.get(curFileText).getText()));
                        fileColSepMap.put(curFile, TabelMergerGUIPanel.this.file2ColSep.get(curFileText).getText());
                        fileHeaderMap.put(curFile, TabelMergerGUIPanel.this.file2headerCheckBoxMap.get(curFileText).isSelected());
                    }

                    // Every setting is passed in before mergedTable is called, since the merge is
                    // run only once per click.
                    TableMerger tm = new TableMerger();
                    tm.setFileColIndexMap(fileColIndexMap);
                    tm.setFileColSepMap(fileColSepMap);
                    tm.setFileHeaderMap(fileHeaderMap);
                    tm.setOutMergedTable(outMergedFile);
                    tm.setDefaultNAvalue(TabelMergerGUIPanel.this.defaultNAvalueText.getText());
                    tm.setOutSep(TabelMergerGUIPanel.this.outSepText.getText());
                    tm.setIsAddFileNameRow(TabelMergerGUIPanel.this.isAddFileNameCheckBox.isSelected());
                    System.err.println("Out Merged Table:[" + outMergedFile + "]");
                    // A null return is treated as success; any other string is shown to the user
                    // as the failure reason.
                    String returnMessage = tm.mergedTable();
                    if (returnMessage == null) {
                        System.err.println("Merged Finished");
                        JOptionPane.showMessageDialog(null, "Merged Finished....");
                    } else {
                        System.err.println(returnMessage);
                        JOptionPane.showMessageDialog(null, "Merged Failed with Error Message ....\n" + returnMessage);
                    }

                } catch (IOException ex) {
                    // Only IOException is logged here; the user sees no dialog for it.
                    Logger.getLogger(TabelMergerGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

    }
}
