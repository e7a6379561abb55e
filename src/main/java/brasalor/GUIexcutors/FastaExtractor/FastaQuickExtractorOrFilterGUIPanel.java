/*
 * Swing panel that collects an input FASTA path, an output path and a list of IDs, then runs
 * ExtractFasta on a background thread in Extract or Filter mode. The three chooser buttons and
 * drag-and-drop fill the fields, and the chooser buttons share curDir so each dialog opens where
 * the last one left off. Start copies the radio and check box choices into a fresh ExtractFasta
 * and writes the ID text to a temp file. Output goes either to a temp file that is shown in a
 * dialog or to the path typed in the output field. Afterwards the IDs that ExtractFasta writes to
 * a second temp file are read back and reported, as a success message when there are none or as a
 * list of misses.
 */
package brasalor.GUIexcutors.FastaExtractor;

import brasalor.GUIexcutors.TBtools;
import brasalor.bioDoer.Fasta.ExtractFasta;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import sybeLia.GUItools.DragDropFileDirPathListener;
import sybeLia.GUItools.DragDropFileEnterListener;
import sybeLia.GUItools.DragDropFilePathAndTextPreviewDialogListener;
import sybeLia.GUItools.MyPopupMenu;
import sybeLia.GUItools.ShowMessage;

/**
 * The constructor wires all behaviour onto the components that initComponents builds, so
 * initComponents must run first; every handler reads the widgets' state at click time rather than
 * caching it.
 */
public class FastaQuickExtractorOrFilterGUIPanel extends javax.swing.JPanel {

    /**
     * Shared by all three chooser buttons and set to the last chosen file's path, not its folder;
     * JFileChooser.setCurrentDirectory falls back to the parent when given a non-directory, so the
     * next dialog opens beside that file.
     */
    private String curDir = ".";

    /** Creates new form FastaQuickExtractorOrFilterGUIPanel */
    public FastaQuickExtractorOrFilterGUIPanel() {
        // Builds every component and layout; the calls below dereference those fields, so this
        // must stay first.
        initComponents();
        // Each button group needs an initial choice, because Start only asks whether
        // MatchRadioButton and ExtarctRadioButton are selected and treats anything else as Contain
        // or Filter.
        StartButton.setBackground(TBtools.blueColor);
        MatchRadioButton.setSelected(true);
        ExtarctRadioButton.setSelected(true);
        // Each text component gets its own drop target whose listener is bound to that field, so a
        // drop on the input field, the output field or the ID area only updates that component.
        InFastaFilePathTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFilePathAndTextPreviewDialogListener(InFastaFilePathTextField), true));
        InFastaFilePathTextField.setDragEnabled(true);
        
        OutFastaFilePathTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFileDirPathListener(OutFastaFilePathTextField), true));
        OutFastaFilePathTextField.setDragEnabled(true);
        
        IdTextArea.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFileEnterListener(IdTextArea), true));
        IdTextArea.setDragEnabled(true);
        // A small 11-point sans-serif font, presumably so that long ID lists fit in the area.
        IdTextArea.setFont(new Font(Font.SANS_SERIF,Font.PLAIN,11));

        // Loads a text file into the ID area and replaces whatever was there, including the
        // example text from initComponents.
        IdListButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Declared outside the try so the finally block can close the reader whatever path
                // the method takes.
                BufferedReader br = null;
                try {
                    JFileChooser jfc = new JFileChooser();
                    jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    jfc.setCurrentDirectory(new File(curDir));
                    // A cancelled dialog makes the method return without touching the text area
                    // or the remembered directory.
                    if (jfc.showOpenDialog(FastaQuickExtractorOrFilterGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                        return;
                    }
                    // curDir is updated before the file is opened, so a file that then fails to
                    // open still moves the next dialog's start folder.
                    curDir = jfc.getSelectedFile().getPath();

                    br = new BufferedReader(new FileReader(jfc.getSelectedFile()));
                    // Clearing happens only after the reader has opened, so on
                    // FileNotFoundException the area keeps its old contents; each line read is
                    // re-terminated with a newline when appended.
                    IdTextArea.setText("");
                    String inline;
                    while ((inline = br.readLine()) != null) {
                        IdTextArea.append(inline + "\n");
                    }
                    // The finally block closes the reader again; a second close on BufferedReader
                    // has no effect, so this double close is harmless.
                    br.close();
                } catch (FileNotFoundException ex) {
                    // Read failures are only logged, with no dialog shown; the area may then hold
                    // a partial list.
                    Logger.getLogger(FastaQuickExtractorOrFilterGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(FastaQuickExtractorOrFilterGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    try {
                        if (br != null) {
                            br.close();
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(FastaQuickExtractorOrFilterGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });
        SelectFastaButton.addActionListener(new java.awt.event.ActionListener() {

            // Stores the absolute path of the chosen file in the input field and moves curDir to
            // it; a cancelled dialog leaves both alone.
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showOpenDialog(FastaQuickExtractorOrFilterGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getPath();
                InFastaFilePathTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });

        OutFastaButton.addActionListener(new java.awt.event.ActionListener() {

            // Uses a save dialog so a file that does not yet exist can be named as the output.
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                // Only files can be chosen here, as Start refuses a directory as the output path.
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showSaveDialog(FastaQuickExtractorOrFilterGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getPath();
                OutFastaFilePathTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });
        StartButton.addActionListener(new java.awt.event.ActionListener() {

            // Each click starts a new thread, so ef.process and the file I/O run off the event
            // dispatch thread; disabling Start is what stops a second run from overlapping.
            public void actionPerformed(ActionEvent e) {
                new Thread() {

                    @Override
                    public void run() {
                        try {
                            // Re-enabled in the finally block, so the button comes back after
                            // success, an IOException, a runtime exception, or the early return on
                            // a bad output path.
                            StartButton.setEnabled(false);
                            // A new ExtractFasta is made per run, so no mode or file settings
                            // carry over from an earlier click.
                            ExtractFasta ef = new ExtractFasta();
                                // Only two states matter: Match when that button is selected,
                                // otherwise Contain.
                                if(MatchRadioButton.isSelected())
                                    ef.setMatchMode(ExtractFasta.MatchMode.Match);
                                else
                                    ef.setMatchMode(ExtractFasta.MatchMode.Contain);
                                
                                // Extract when that radio is selected, otherwise Filter; the same
                                // pattern as the match mode above.
                                if(ExtarctRadioButton.isSelected())
                                    ef.setProcessMode(ExtractFasta.ProcessMode.Extract);
                                else
                                    ef.setProcessMode(ExtractFasta.ProcessMode.Filter);

                                // Equivalent to passing CaseInSensitiveCheckBox.isSelected()
                                // straight through.
                                if(CaseInSensitiveCheckBox.isSelected())
                                    ef.setCaseInSensitive(true);
                                else
                                    ef.setCaseInSensitive(false);
                                
                            // ExtractFasta takes its IDs from a file, so the text area is copied
                            // to a temp file that is removed when the JVM exits.
                            File inIDListFile = File.createTempFile("idListFile","txt");
                            inIDListFile.deleteOnExit();
                            BufferedWriter idbw = new BufferedWriter(new FileWriter(inIDListFile));
                            // The extra newline ensures the last ID line is terminated even when
                            // the text area does not end with one.
                            idbw.write(IdTextArea.getText()+"\n");
                            idbw.close();
                            File inFasta = new File(InFastaFilePathTextField.getText());

                            // ExtractFasta is given this file as its unused-ID output, and the
                            // panel reads it back after processing to report misses.
                            File unUsedIDList = File.createTempFile("TBtools", "UnUsedIDList");
                            // In dialog mode the output field is ignored entirely; results go to a
                            // temp file and are shown, so none of the output-path checks below
                            // apply.
                            if (showInDialogCheckBox.isSelected()) {
                                // Deleted on JVM exit, so the only lasting copy of the result is
                                // what the user copies out of the dialog.
                                File outFa = File.createTempFile("TBtools", ".FastaExtracter.tmp");
                                outFa.deleteOnExit();
                                ef.setInFaFile(inFasta);
                                ef.setInIDListFile(inIDListFile);
                                ef.setOutFaFile(outFa);
                                ef.setOutUnUsedIDListFile(unUsedIDList);

                                // Must complete before outFa is read below, since the dialog shows
                                // whatever ExtractFasta wrote there.
                                ef.process();

                                String inline;
                                StringBuilder sb = new StringBuilder();
                                // The whole result is held in memory as one string before display,
                                // one newline per line read.
                                BufferedReader br = new BufferedReader(new FileReader(outFa));
                                while ((inline = br.readLine()) != null) {
                                    sb.append(inline).append("\n");
                                }
                                br.close();
                                ShowMessage sm = new ShowMessage("Extracted Fasta", sb.toString());
                                sm.setVisible(true);

                            } else {
                                // Rejects a directory and the untouched placeholder from
                                // initComponents; the string must match the text set on
                                // OutFastaFilePathTextField exactly, so editing one without the
                                // other disables this check.
                                if (new File(OutFastaFilePathTextField.getText()).isDirectory() || OutFastaFilePathTextField.getText().equals("Drag the output Diretory here")) {
                                    JOptionPane.showMessageDialog(null, "Please set the full path include outfile Name of output file");
                                    // Returning inside the try still runs the finally block, so
                                    // Start is re-enabled.
                                    return;
                                }
                                File outFa = new File(OutFastaFilePathTextField.getText());
                                ef.setInFaFile(inFasta);
                                ef.setInIDListFile(inIDListFile);
                                ef.setOutFaFile(outFa);
                                ef.setOutUnUsedIDListFile(unUsedIDList);
                                // Writes straight to the user's path; the success or miss report
                                // below is the only feedback in this branch.
                                ef.process();

                            }

                            // Each line of the unused-ID file becomes one entry, so blank lines
                            // count as misses too.
                            ArrayList<String> unHitIdArr = new ArrayList<String>();
                            BufferedReader br = new BufferedReader(new FileReader(unUsedIDList));
                            String inline;
                            while ((inline = br.readLine()) != null) {
                                unHitIdArr.add(inline);
                            }
                            br.close();
                            // Only a completely empty file counts as full success; even one blank
                            // line routes to the miss dialog below.
                            if (unHitIdArr.isEmpty()) {
                                JOptionPane.showMessageDialog(null, "Extarct Finished...,All Record Found and Extracted.");
                            } else {
                                // A new owner-less dialog per run that lists every missed ID, one
                                // per line, in a text area the user can select and copy from.
                                JDialog infoDia = new JDialog();
                                infoDia.setTitle("Miss Ids...");
                                JTextArea infoTextArea = new JTextArea();
                                JScrollPane infoScrollPanel = new JScrollPane(infoTextArea);
                                infoDia.add(infoScrollPanel);

                                infoTextArea.setText("Sorry...The following Record Are Not Found in fasta file:\n");
                                for (String unFoundId : unHitIdArr) {
                                    infoTextArea.append(unFoundId + "\n");
                                }

                                infoTextArea.append("[U may use Ctrl/Cmd+A Ctrl/Cmd+C to copy this Info]\n");
                                // Covers the case where the only misses are blank or whitespace
                                // lines, which the emptiness test above still treats as misses.
                                infoTextArea.append("[If miss ids is only Space... Ignore this Message and All Records Were Extracted.]\n");
                                
                                // A preferred size of 600 by 300 is set before pack, so pack sizes
                                // the dialog to it rather than to the text length.
                                infoDia.setPreferredSize(new Dimension(600, 300));
                                infoDia.pack();
                                infoDia.setVisible(true);

                            }
                        } catch (IOException ex) {
                            Logger.getLogger(FastaQuickExtractorOrFilterGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                            JOptionPane.showMessageDialog(null, "Extract failed: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                        } finally {
                            StartButton.setEnabled(true);
                        }
                    }
                }.start();
            }
        });
        
        // Adds the shared popup menu to the three editable text components.
        MyPopupMenu.installToTextComponent(IdTextArea);
        MyPopupMenu.installToTextComponent(InFastaFilePathTextField);
        MyPopupMenu.installToTextComponent(OutFastaFilePathTextField);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Each pair of radio buttons shares a group, so selecting one clears the other and exactly
        // one stays selected once the constructor picks the defaults.
        ProcessModeButtonGroup = new javax.swing.ButtonGroup();
        MatchModeButtonGroup = new javax.swing.ButtonGroup();
        StartButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        InFastaFilePathTextField = new javax.swing.JTextField();
        SelectFastaButton = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        OutFastaFilePathTextField = new javax.swing.JTextField();
        OutFastaButton = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        IdListButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        IdTextArea = new javax.swing.JTextArea();
        jPanel1 = new javax.swing.JPanel();
        showInDialogCheckBox = new javax.swing.JCheckBox();
        jSeparator1 = new javax.swing.JSeparator();
        ExtarctRadioButton = new javax.swing.JRadioButton();
        FilterRadioButton = new javax.swing.JRadioButton();
        jSeparator2 = new javax.swing.JSeparator();
        MatchRadioButton = new javax.swing.JRadioButton();
        ContainRadioButton = new javax.swing.JRadioButton();
        jSeparator3 = new javax.swing.JSeparator();
        CaseInSensitiveCheckBox = new javax.swing.JCheckBox();

        StartButton.setText("Start");

        // Style 1 is Font.BOLD, giving a bold 24-point title.
        jLabel1.setFont(new java.awt.Font("宋体", 1, 24)); // NOI18N
        jLabel1.setText("Quick Fasta Extractor or Filter");

        jPanel2.setBorder(BorderFactory.createTitledBorder("Set Input Fasta File"));

        // Placeholder only; it is not checked at Start, so an untouched field is passed on as a
        // file name.
        InFastaFilePathTextField.setText("Drag a Fasta File Over here");

        SelectFastaButton.setText("....");

        // The path field stretches horizontally while the chooser button stays at 71 px.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(InFastaFilePathTextField)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(SelectFastaButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(InFastaFilePathTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(SelectFastaButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.setBorder(BorderFactory.createTitledBorder("Set Output Fasta File"));

        // This exact text is compared against at Start to detect an output path that was never
        // set.
        OutFastaFilePathTextField.setText("Drag the output Diretory here");
        // Routes Enter in the output field to OutFastaFilePathTextFieldActionPerformed, whose body
        // is empty.
        OutFastaFilePathTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OutFastaFilePathTextFieldActionPerformed(evt);
            }
        });

        OutFastaButton.setText("....");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The output field prefers 686 px and can grow without limit; the chooser button is fixed
        // at 70 px.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(OutFastaFilePathTextField, GroupLayout.DEFAULT_SIZE, 686, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(OutFastaButton, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(OutFastaFilePathTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(OutFastaButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.setBorder(BorderFactory.createTitledBorder("Set Input ID list"));

        IdListButton.setText("....");

        IdTextArea.setColumns(20);
        IdTextArea.setRows(5);
        // Example input showing three line layouts: one ID per line, tab-separated chromosome ID
        // with start and end, and a gene ID followed by a chromosome range; if Start is pressed
        // without editing, this text is what is written to the ID temp file.
        IdTextArea.setText("##### Examples for One Gene ###########\nUnigene_1\nUnigene_2\n##### Examples for Chr Range #########\n### ChrID\tStartPos\tEndPos\nChr_1\t100000\t102000\n### GeneID\tChrID\tStartPos\tEndPos #########\nFinalGeneID\tChr_1\t100000\t120000");
        jScrollPane1.setViewportView(IdTextArea);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The scroll pane takes the spare width and the ID chooser button stays at 69 px.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(IdListButton, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The ID button is allowed to stretch to the full height of the row, while the scroll pane
        // prefers 188 px and can grow.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(IdListButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)))
                .addContainerGap())
        );

        jPanel1.setBorder(BorderFactory.createTitledBorder("Other Options"));

        showInDialogCheckBox.setText("Just Show In Dialog");

        // ExtarctRadioButton and FilterRadioButton form the process-mode pair.
        ProcessModeButtonGroup.add(ExtarctRadioButton);
        ExtarctRadioButton.setText("Extract");
        // Routes clicks to ExtarctRadioButtonActionPerformed, whose body is empty; the selection
        // is read only when Start runs.
        ExtarctRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExtarctRadioButtonActionPerformed(evt);
            }
        });

        ProcessModeButtonGroup.add(FilterRadioButton);
        FilterRadioButton.setText("Filter");

        // MatchRadioButton and ContainRadioButton form the match-mode pair.
        MatchModeButtonGroup.add(MatchRadioButton);
        MatchRadioButton.setText("Match");

        MatchModeButtonGroup.add(ContainRadioButton);
        ContainRadioButton.setText("Contain");

        CaseInSensitiveCheckBox.setText("CaseInSensitive?");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Every option sits in one column, with each radio pair pushed to opposite edges by a
        // stretchable gap.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jSeparator1)
                    .addComponent(showInDialogCheckBox, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator2)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(CaseInSensitiveCheckBox)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(MatchRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(ContainRadioButton))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(ExtarctRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(FilterRadioButton)))
                .addContainerGap())
        );
        // Options stack top to bottom as the dialog check box, process mode, match mode and case
        // option, separated by lines.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(showInDialogCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ExtarctRadioButton)
                    .addComponent(FilterRadioButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(MatchRadioButton)
                    .addComponent(ContainRadioButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(CaseInSensitiveCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The ID panel takes the spare width beside the options panel, which stays at its
        // preferred width; the title is right-aligned with a fixed 202 px gap after it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(StartButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addGap(202, 202, 202))
        );
        // The ID and options row is a non-resizable parallel group, so both panels match its
        // height, and the Start button, with an unbounded maximum, absorbs any extra vertical
        // space.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(StartButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

	/**
	 * Hooked to Enter in the output field; the empty body means the event changes nothing, and the
	 * path is read only at Start.
	 */
	private void OutFastaFilePathTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Hooked to clicks on the Extract radio; the empty body leaves mode handling entirely to
	 * Start.
	 */
	private void ExtarctRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
	}
	// Variables declaration
	private javax.swing.JCheckBox CaseInSensitiveCheckBox;
	private javax.swing.JRadioButton ContainRadioButton;
	/**
	 * When selected, Start sets ProcessMode.Extract; otherwise Filter.
	 */
	private javax.swing.JRadioButton ExtarctRadioButton;
	private javax.swing.JRadioButton FilterRadioButton;
	private javax.swing.JTextField InFastaFilePathTextField;
	private javax.swing.JButton IdListButton;
	/**
	 * Its whole text is written to a temp file at each Start, and IdListButton replaces it with a
	 * file's contents.
	 */
	private javax.swing.JTextArea IdTextArea;
	private javax.swing.ButtonGroup MatchModeButtonGroup;
	/**
	 * When selected, Start sets MatchMode.Match; otherwise Contain.
	 */
	private javax.swing.JRadioButton MatchRadioButton;
	private javax.swing.JButton OutFastaButton;
	/**
	 * Read only when showInDialogCheckBox is clear; it must hold a file path, not a directory or
	 * the placeholder.
	 */
	private javax.swing.JTextField OutFastaFilePathTextField;
	private javax.swing.ButtonGroup ProcessModeButtonGroup;
	private javax.swing.JButton SelectFastaButton;
	/**
	 * Disabled while a run is in progress and re-enabled in the worker's finally block.
	 */
	private javax.swing.JButton StartButton;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JSeparator jSeparator2;
	private javax.swing.JSeparator jSeparator3;
	/**
	 * When checked, output goes to a temp file that is shown in a dialog, and the output field is
	 * not consulted.
	 */
	private javax.swing.JCheckBox showInDialogCheckBox;
	// End of variables declaration

}
