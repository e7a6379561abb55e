/*
 * Builds a Swing panel that takes FASTA input either from a file path or from pasted text, runs
 * FastaIDSimplifier.process on it, and sends the result either to a chosen file or into a text
 * area. The selected tab of each tabbed pane decides which source and which destination are used;
 * both are checked only when Start is clicked. The two chooser buttons share the curDir field, so
 * each opens where the last approved selection was made. Start does its work on a new thread per
 * click: it writes pasted text to a temporary file first, calls process, and then, for text-area
 * output, reads the temporary result back line by line.
 */
package brasalor.GUIexcutors.FastaExtractor;

import brasalor.GUIexcutors.TBtools;
import brasalor.bioIO.FastX.FastaIndex.FastaIDSimplifier;

import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import sybeLia.GUItools.DragDropFileDirPathListener;
import sybeLia.GUItools.DragDropFileEnterListener;
import sybeLia.GUItools.DragDropFilePathAndTextPreviewDialogListener;
import sybeLia.GUItools.MyPopupMenu;

public class FastaIDSimplifierGUIPanel extends javax.swing.JPanel {

    /**
     * Starting location shared by both file choosers; each approved selection overwrites it with
     * the selected file's path, and JFileChooser uses the parent of a non-directory as its current
     * directory, so the next dialog opens beside that file. "." starts at the working directory.
     */
    private String curDir = ".";

    /** Creates new form FastaIDSimplifierGUIPanel */
    public FastaIDSimplifierGUIPanel() {
        // Must run first, because every statement below dereferences component fields that
        // initComponents creates; moving it later would give a NullPointerException.
        initComponents();
        StartButton.setBackground(TBtools.blueColor);
        //set drag drop tech
        InFilePathTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFilePathAndTextPreviewDialogListener(InFilePathTextField), true));
        // The line above gives the input field its own DropTarget, limited to ACTION_LINK and
        // bound to a listener that writes into that field; dragging text out of the field is
        // enabled as well.
        InFilePathTextField.setDragEnabled(true);
        // The output field uses a different listener class from the input field, so a drop onto
        // each field is handled by that field's own listener; the final true makes the target
        // active at once.
        OutputFilePathTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFileDirPathListener(OutputFilePathTextField), true));
        OutputFilePathTextField.setDragEnabled(true);
        // Both sequence text areas use the same listener class, each instance bound to its own
        // area.
        SeqInputTextArea.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFileEnterListener(SeqInputTextArea), true));
        SeqInputTextArea.setDragEnabled(true);
        // An 11-point plain SansSerif font replaces the text area's default font for sequence
        // text.
        SeqInputTextArea.setFont(new Font("SansSerif", Font.PLAIN, 11));
        SeqOutputTextArea.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFileEnterListener(SeqOutputTextArea), true));
        SeqOutputTextArea.setDragEnabled(true);
        SeqOutputTextArea.setFont(new Font("SansSerif", Font.PLAIN, 11));
        //set action listener
        SelectInFileButton.addActionListener(new ActionListener() {
            // A fresh chooser is built on every click and limited to files, starting from curDir.
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                // On cancel or error the method returns before curDir or the text field is
                // touched.
                if (jfc.showOpenDialog(FastaIDSimplifierGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                // curDir is updated first so the next chooser of either button starts from this
                // file's folder.
                curDir = jfc.getSelectedFile().getPath();
                // The absolute path is stored so the later new File(inFile) does not depend on the
                // working directory.
                InFilePathTextField.setText(jfc.getSelectedFile().getAbsolutePath());

            }
        });
        // Mirrors the input chooser but shows a save dialog, so the user can name a file that does
        // not exist yet.
        SelectOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                // Same cancel rule as the input chooser: nothing changes unless the user approves.
                if (jfc.showSaveDialog(FastaIDSimplifierGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getPath();
                OutputFilePathTextField.setText(jfc.getSelectedFile().getAbsolutePath());

            }
        });
        StartButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new thread per click keeps the listener from blocking while process and the
                // file I/O run.
                Thread th = new Thread() {

                    @Override
                    public void run() {
                        try {
                            // Disabled for the whole run; the finally block at the end re-enables
                            // it on every outcome, including unchecked exceptions, so it cannot
                            // stay disabled.
                            StartButton.setEnabled(false);
                            // Placeholder only: both branches below assign a real path before it
                            // is used.
                            String inFile = "";
                            //check input tab,set infile
                            if (InputTabbedPane1.getSelectedComponent() == FileInputPanel) {
                                // The File Input tab is recognised by component identity, and the
                                // typed or dropped path is used exactly as entered.
                                inFile = InFilePathTextField.getText();
                            } else {
                                // Pasted text is written to a temp file because process takes a
                                // File; deleteOnExit removes it only when the JVM exits, so each
                                // run leaves one file until then.
                                File tmpSeqFile = File.createTempFile("TBtools.", ".tmpSeq.fa");
                                tmpSeqFile.deleteOnExit();
                                BufferedWriter bw = new BufferedWriter(new FileWriter(tmpSeqFile));
                                String inputSeq = SeqInputTextArea.getText();
                                // Gives headerless text a single record header: pasting "ATGC"
                                // writes ">TBtoolsInSeq\nATGC", while text that already starts
                                // with ">" is written unchanged.
                                if (!inputSeq.startsWith(">")) {
                                    inputSeq = ">TBtoolsInSeq" + "\n" + inputSeq;
                                }
                                bw.write(inputSeq);
                                // Closing before the path is handed on flushes the buffered text
                                // to disk; otherwise process could read a truncated file.
                                bw.close();
                                inFile = tmpSeqFile.getAbsolutePath();
                            }
                            //check outoput tab,set outfile
                            String outFile = OutputFilePathTextField.getText();
                            // Output destination is again chosen by component identity of the
                            // selected tab.
                            if (OutputFileTabbedPane.getSelectedComponent() == FileOutputPanel) {
                                // Rejects an empty path, the untouched placeholder text set in
                                // initComponents, or an existing directory, and shows a message
                                // without processing. A path that does not exist yet is accepted.
                                if (outFile.isEmpty()
                                        || outFile.equals("Drag a File Over here")
                                        || new File(outFile).isDirectory()) {
                                    JOptionPane.showMessageDialog(null, "Please set a VALID output file"
                                            + " or switch to TextArea Output");
                                } else {
                                    // The result goes straight into the chosen file, and the
                                    // absolute path is shown so a relative entry can be located.
                                    FastaIDSimplifier.process(new File(inFile), new File(outFile));
                                    JOptionPane.showMessageDialog(null, "Congratulation! Simplify Finished and the Output Info was saved in " + new File(outFile).getAbsolutePath());
                                }
                            } else {
                                // The Output TextArea tab still needs a File for process, so the
                                // result goes to a temp file (prefix "TBtools", suffix "tmp") that
                                // is then read back.
                                File tmpOutFile = File.createTempFile("TBtools", "tmp");
                                tmpOutFile.deleteOnExit();
                                FastaIDSimplifier.process(new File(inFile), tmpOutFile);
                        //show the tmpOutFile in output TextArea
                                //clear TextArea
                                SeqOutputTextArea.setText("");
                                // The area is cleared first so results do not pile up across runs.
                                // readLine strips line endings, and each line is re-appended with
                                // "\r\n", so the displayed text always uses CRLF whatever process
                                // wrote.
                                BufferedReader br = new BufferedReader(new FileReader(tmpOutFile));
                                String inline = "";
                                while ((inline = br.readLine()) != null) {
                                    SeqOutputTextArea.append(inline + "\r\n");
                                }
                                // Closed only after the loop ends; an IOException during reading
                                // skips this close and jumps to the catch block.
                                br.close();
                                JOptionPane.showMessageDialog(null, "Congratulation! Simplify Finished and the Output Info was placed in Output TextArea");
                            }

                        } catch (IOException ex) {
                            // Only IOException is caught here: it is logged and then shown in an
                            // error dialog with its message.
                            Logger.getLogger(FastaIDSimplifierGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                            JOptionPane.showMessageDialog(null, "Simplify failed: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                        } finally {
                            // Runs after success, after a validation message and after any
                            // exception, so the button is always usable again.
                            StartButton.setEnabled(true);
                        }
                    }
                };
                // start, not run, so the work really happens off the calling thread.
                th.start();
            }
        });
        // The same right-click menu is added to all four editable text components.
        MyPopupMenu.installToTextComponent(this.SeqInputTextArea);
        MyPopupMenu.installToTextComponent(this.InFilePathTextField);
        MyPopupMenu.installToTextComponent(this.SeqOutputTextArea);
        MyPopupMenu.installToTextComponent(this.OutputFilePathTextField);
    }

  /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form code: creates every component, sets its text and fonts, and arranges the
        // panels with GroupLayout. The constructor depends on all of these fields being non-null
        // afterwards.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        InputTabbedPane1 = new javax.swing.JTabbedPane();
        FileInputPanel = new javax.swing.JPanel();
        InFilePathTextField = new javax.swing.JTextField();
        SelectInFileButton = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        SeqInputPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        SeqInputTextArea = new javax.swing.JTextArea();
        OutputFileTabbedPane = new javax.swing.JTabbedPane();
        FileOutputPanel = new javax.swing.JPanel();
        OutputFilePathTextField = new javax.swing.JTextField();
        SelectOutButton = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        SeqOutputPanel = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        SeqOutputTextArea = new javax.swing.JTextArea();
        StartButton = new javax.swing.JButton();

        // Style 1 is Font.BOLD, at size 24 for the title.
        jLabel1.setFont(new java.awt.Font("宋体", 1, 24)); // NOI18N
        jLabel1.setText("Fasta ID Simplifier");

        FileInputPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Set Input Fasta File"));

        // Initial hint text only; unlike the output field's hint, it is not compared against at
        // run time.
        InFilePathTextField.setText("Drag a Fasta File or Table Over here");

        SelectInFileButton.setText("....");

        jLabel2.setFont(new java.awt.Font("宋体", 0, 18)); // NOI18N
        jLabel2.setText("Note: If input file is a table, the last column must be the sequence.");

        // Horizontally the path field grows from 696 px while the chooser button stays fixed at 71
        // px, with the note label on its own row below.
        javax.swing.GroupLayout FileInputPanelLayout = new javax.swing.GroupLayout(FileInputPanel);
        FileInputPanel.setLayout(FileInputPanelLayout);
        FileInputPanelLayout.setHorizontalGroup(
            FileInputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(FileInputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(FileInputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(FileInputPanelLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(FileInputPanelLayout.createSequentialGroup()
                        .addComponent(InFilePathTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 696, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(SelectInFileButton, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The false argument stops the row group from resizing, so the button (up to 45 px) and
        // the field stay the same height, with fixed 18 px gaps above and below.
        FileInputPanelLayout.setVerticalGroup(
            FileInputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(FileInputPanelLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(FileInputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(SelectInFileButton, javax.swing.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                    .addComponent(InFilePathTextField))
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addContainerGap(20, Short.MAX_VALUE))
        );

        // Added first, so File Input is the tab selected by default and file input is the initial
        // choice.
        InputTabbedPane1.addTab("File Input", FileInputPanel);

        // 20 columns by 5 rows is only the preferred size; the scroll pane and layout decide the
        // real size.
        SeqInputTextArea.setColumns(20);
        SeqInputTextArea.setRows(5);
        jScrollPane1.setViewportView(SeqInputTextArea);

        javax.swing.GroupLayout SeqInputPanelLayout = new javax.swing.GroupLayout(SeqInputPanel);
        SeqInputPanel.setLayout(SeqInputPanelLayout);
        // The scroll pane fills the tab, starting at 805 x 146 and able to grow.
        SeqInputPanelLayout.setHorizontalGroup(
            SeqInputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 805, Short.MAX_VALUE)
        );
        SeqInputPanelLayout.setVerticalGroup(
            SeqInputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
        );

        // Selecting this tab makes Start write the pasted text to a temp file instead of reading a
        // path.
        InputTabbedPane1.addTab("Seq Input", SeqInputPanel);

        FileOutputPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Set Output File"));

        // Start compares the output path with this exact string, so changing this text needs the
        // same change in that check.
        OutputFilePathTextField.setText("Drag a File Over here");

        SelectOutButton.setText("....");

        jLabel3.setFont(new java.awt.Font("宋体", 0, 14)); // NOI18N
        // Style 0 is Font.PLAIN, at size 14.
        jLabel3.setText("Note: without setting a valid dir path, result will showed in Output TextArea.");

        javax.swing.GroupLayout FileOutputPanelLayout = new javax.swing.GroupLayout(FileOutputPanel);
        FileOutputPanel.setLayout(FileOutputPanelLayout);
        // Same arrangement as the input panel, except that the output path field has no minimum
        // width of its own.
        FileOutputPanelLayout.setHorizontalGroup(
            FileOutputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(FileOutputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(FileOutputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(FileOutputPanelLayout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(FileOutputPanelLayout.createSequentialGroup()
                        .addComponent(OutputFilePathTextField)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(SelectOutButton, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        FileOutputPanelLayout.setVerticalGroup(
            FileOutputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(FileOutputPanelLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(FileOutputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(SelectOutButton, javax.swing.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                    .addComponent(OutputFilePathTextField))
                .addGap(18, 18, 18)
                .addComponent(jLabel3)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // First output tab, so writing to a file is the default destination.
        OutputFileTabbedPane.addTab("File Output", FileOutputPanel);

        SeqOutputTextArea.setColumns(20);
        SeqOutputTextArea.setRows(5);
        // The output area scrolls, so long results can be shown in full.
        jScrollPane3.setViewportView(SeqOutputTextArea);

        javax.swing.GroupLayout SeqOutputPanelLayout = new javax.swing.GroupLayout(SeqOutputPanel);
        SeqOutputPanel.setLayout(SeqOutputPanelLayout);
        SeqOutputPanelLayout.setHorizontalGroup(
            SeqOutputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 805, Short.MAX_VALUE)
        );
        SeqOutputPanelLayout.setVerticalGroup(
            SeqOutputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
        );

        // Selecting this tab sends the result through a temp file into SeqOutputTextArea.
        OutputFileTabbedPane.addTab("Output TextArea", SeqOutputPanel);

        StartButton.setText("Simplify My Fasta Sequnces ...");
        // The generated listener delegates to StartButtonActionPerformed; the constructor
        // registers a second listener, and both run on every click.
        StartButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                StartButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The title sits on its own row, offset 287 px from the left. The tab panes and the Start
        // button share one column that stretches with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(OutputFileTabbedPane, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(InputTabbedPane1)
                    .addComponent(StartButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(287, 287, 287)
                .addComponent(jLabel1)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the input tabs are fixed at 175 px and the button at 59 px, so any extra
        // height goes to the output tab pane.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(InputTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(StartButton, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(OutputFileTabbedPane)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Target of the generated Start listener; the simplifying work is done by the thread-starting
     * listener the constructor adds.
     */
    private void StartButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_StartButtonActionPerformed
    }//GEN-LAST:event_StartButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel FileInputPanel;
    /**
     * Compared by identity against the output pane's selected component to choose file output.
     */
    private javax.swing.JPanel FileOutputPanel;
    private javax.swing.JTextField InFilePathTextField;
    /**
     * Its selected component is compared with FileInputPanel to choose between file and pasted
     * input.
     */
    private javax.swing.JTabbedPane InputTabbedPane1;
    private javax.swing.JTextField OutputFilePathTextField;
    private javax.swing.JTabbedPane OutputFileTabbedPane;
    private javax.swing.JButton SelectInFileButton;
    private javax.swing.JButton SelectOutButton;
    private javax.swing.JPanel SeqInputPanel;
    private javax.swing.JTextArea SeqInputTextArea;
    private javax.swing.JPanel SeqOutputPanel;
    /**
     * Holds the result when the Output TextArea tab is selected and is cleared at the start of
     * each such run.
     */
    private javax.swing.JTextArea SeqOutputTextArea;
    /**
     * Disabled while a run is in progress and re-enabled in the finally block.
     */
    private javax.swing.JButton StartButton;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    // End of variables declaration//GEN-END:variables
}
