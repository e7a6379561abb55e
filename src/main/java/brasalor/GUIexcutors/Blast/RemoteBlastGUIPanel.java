/*
 * Builds a Swing form that collects FASTA sequences, BLAST settings and an output path, then runs
 * one remote BLAST request per sequence on a background thread. The Start listener writes the text
 * area to a temporary FASTA file, turns the output field into a file path, and maps the combo box
 * text to ConductWebBlast enum values. It then configures a single ConductWebBlast and feeds it
 * each record from a FastaReader, sending results to the output file and warnings to a sibling log
 * file. The two file-chooser buttons share curDir as the starting folder. Picking a FASTA file
 * also stores its name in originFastaFileNam, which later names the output file when only a
 * directory is given.
 */
package brasalor.GUIexcutors.Blast;

import brasalor.GUIexcutors.TBtools;
import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;
import brasalor.bioWeb.ConductWebBlast;

import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import sybeLia.GUItools.DragDropFileDirPathListener;
import sybeLia.GUItools.DragDropFileEnterListener;
import sybeLia.GUItools.MyPopupMenu;
import sybeLia.HttpSgetData;

/**
 * Panel that runs remote BLAST searches for the sequences of a Fasta input
 * and writes the results to an output file.
 */
public class RemoteBlastGUIPanel extends javax.swing.JPanel{
    
    /**
     * Starting folder for both file choosers. It holds the last chosen path, whether a FASTA file
     * or an output directory, and starts as the working directory.
     */
    private String curDir = ".";
    /**
     * Base name for the result file when the output field names a directory. It changes only when
     * a FASTA file is picked through the chooser, so sequences that are dragged or typed in keep
     * this default.
     */
    String originFastaFileNam = "InputFastaFile";
        
    /**
     * Creates new form RemoteBlastGUIPanel
     */
    public RemoteBlastGUIPanel() {
        // Must run first, because every component field below is null until initComponents creates
        // it.
        initComponents();
        // Takes the blue from TBtools so the Start button stands out from the other controls.
        StartButton.setBackground(TBtools.blueColor);

        
        //disable remote blast when the java runtime is too old
        if(!HttpSgetData.isJREhigherThan6()){
            // On a runtime that fails the version check, the button is disabled and its caption
            // becomes the reason, so no run can start from this panel.
            this.StartButton.setEnabled(false);
            this.StartButton.setText("Please update java run time environment to a version higher than 1.6");
        }  
        
        //add file drops Listener
        OutDirField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK,new DragDropFileDirPathListener(OutDirField),true));
        // Dropping onto the output field is handled by the directory-path listener given to the
        // DropTarget, which is built with ACTION_LINK and set active.
        OutDirField.setDragEnabled(true);
        // The sequence area gets a different drop listener, which works with file content rather
        // than a path, so the two fields react differently to the same dropped file.
        FastaSeqTextArea.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK,new DragDropFileEnterListener(FastaSeqTextArea),true));
        FastaSeqTextArea.setDragEnabled(true);
        // A small plain font lets long sequence lines show more residues per row.
        FastaSeqTextArea.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
        
        //Button Action
        FastaSeqButton.addActionListener(new ActionListener() {
            
            // Reads the chosen file line by line into the text area, adding "\n" after each line.
            // Cancelling the chooser returns before anything changes.
            public void actionPerformed(ActionEvent e) {
                
                BufferedReader br =null;
                String inline;
                try {
                    JFileChooser jfc=new JFileChooser();
                    jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);

                    jfc.setCurrentDirectory(new File(curDir));
                    if(jfc.showOpenDialog(RemoteBlastGUIPanel.this) != JFileChooser.APPROVE_OPTION)
                        return;
                    // Stores the file's own path rather than its folder, and this value becomes
                    // the next starting point for both choosers.
                    curDir = jfc.getSelectedFile().getPath();
                    // Only the name is kept. For example, picking /data/genes.fa later gives an
                    // output file called genes.fa_BlastResult.
                    originFastaFileNam = jfc.getSelectedFile().getName(); 

                    // The reader is opened before the area is cleared, so a missing file leaves
                    // the old text in place and is only logged.
                    br =new BufferedReader(new FileReader(jfc.getSelectedFile()));
                    FastaSeqTextArea.setText("");
                    inline = null;
                    while((inline=br.readLine())!=null){
                        FastaSeqTextArea.append(inline+"\n");
                    }
                    // The finally block closes the reader again. A second close of a
                    // BufferedReader has no effect, so the double close is harmless.
                    br.close();
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(RemoteBlastGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(RemoteBlastGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                } finally{
                    try {
                        // br stays null when the reader could not be opened, and the null check
                        // skips the close in that case.
                        if(br != null) br.close();
                    } catch (IOException ex) {
                        Logger.getLogger(RemoteBlastGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });
        
        OutDirButton.addActionListener(new ActionListener() {
            // Only directories can be chosen here. The absolute path goes into the field, and the
            // Start handler later appends a file name to it.
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc=new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                jfc.setCurrentDirectory(new File(curDir));
                if(jfc.showOpenDialog(RemoteBlastGUIPanel.this) != JFileChooser.APPROVE_OPTION)
                    return;
                
                curDir = jfc.getSelectedFile().getPath();
                OutDirField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });

        // Each entry is passed to ConductWebBlast as typed, with no lookup table, unlike the
        // program and format choices.
        BlastDBComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"nt","nr","..."}));
        BlastTypeComboBox.setSelectedIndex(0);
        // The box is made editable before its real model is set. Any typed text must match one of
        // the five keys in prog2enum, or the lookup gives null.
        BlastTypeComboBox.setEditable(true);
        // Replaces the placeholder model from initComponents. Index 0 then selects blastx as the
        // default program.
        BlastTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"blastx","blastn", "blastp", "tblastn","tblastx"}));
        BlastTypeComboBox.setSelectedIndex(0);

        // These labels must match the keys of text2fmt exactly, because the selection is looked up
        // by string.
        OutFormatComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"HTML","Text", "XML",  "XML2", "JSON2", "Tabular"}));
        // Index 2 is "XML", which is the default output format.
        OutFormatComboBox.setSelectedIndex(2);

        StartButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                // Any answer other than No or Cancel starts the run, and that includes closing the
                // dialog.
                int isStart = JOptionPane.showConfirmDialog(null, "Running Remote Blast may take a long time... \n Do u want to continue");
                if(  isStart != JOptionPane.NO_OPTION && isStart != JOptionPane.CANCEL_OPTION  ){
                    // The searches run on a new thread, so this listener returns at once while one
                    // remote call per sequence is made.
                    new Thread() {
                        public void run() {
                            try{
                                // The button stays disabled for the whole run. It is re-enabled
                                // when the run ends, whether it completes or fails.
                                StartButton.setEnabled(false);
                                // The text area content always goes through this temporary file,
                                // because FastaReader takes a file path. deleteOnExit removes the
                                // file only when the JVM exits.
                                File tempFastaFile = File.createTempFile("tempFasta","fa") ;   
                                tempFastaFile.deleteOnExit();
                                BufferedWriter fastaBw = new BufferedWriter(new FileWriter(tempFastaFile));
                                // If nothing was loaded, the text sent is the initial prompt text
                                // from initComponents.
                                String tmpString = FastaSeqTextArea.getText();
                                // Text that does not start with '>' gets one added in front, so
                                // its first line is read as a header. For example, "ACGT\nTTGA"
                                // becomes ">ACGT\nTTGA".
                                if(!tmpString.startsWith(">"))
                                        tmpString = ">" + tmpString;
                                fastaBw.write(tmpString + "\n");
                                fastaBw.close();
                                
                                // A directory is turned into a file path inside it. For example,
                                // /data/out with genes.fa picked gives
                                // /data/out/genes.fa_BlastResult, and that text is written back
                                // into the field. Any text that is not a directory, the prompt or
                                // empty is used unchanged as the output file path.
                                if(new File(OutDirField.getText()).isDirectory()){
                                    OutDirField.setText(OutDirField.getText() + File.separator + originFastaFileNam + "_BlastResult");
                                }else if(OutDirField.getText().equals("Drag the output Diretory here")){
                                    javax.swing.JOptionPane.showMessageDialog(null,"[Error]: Please set Output File");
                                    // The exception ends the run through the general Exception
                                    // handler below, which logs it. The finally block then
                                    // re-enables the button.
                                    throw new Exception("User hasn't set output File/Dir");
                                }else if(OutDirField.getText().isEmpty()){
                                    javax.swing.JOptionPane.showMessageDialog(null,"[Error]: Please set Output File");
                                    throw new Exception("User hasn't set output File/Dir");
                                }
                                //convert internet blast program to enum
                                HashMap<String, ConductWebBlast.BlastType> prog2enum = new  HashMap<String, ConductWebBlast.BlastType>();
                                // Keys match the entries of the program combo box, so a selected
                                // item maps straight to a BlastType.
                                prog2enum.put("blastn", ConductWebBlast.BlastType.blastn);
                                prog2enum.put("blastx", ConductWebBlast.BlastType.blastx);
                                prog2enum.put("blastp", ConductWebBlast.BlastType.blastp);
                                prog2enum.put("tblastn", ConductWebBlast.BlastType.tblastn);
                                prog2enum.put("tblastx", ConductWebBlast.BlastType.tblastx);
                                
                                //convert text to internet blast out format
                                HashMap<String, ConductWebBlast.OutAlignmentFmt> text2fmt = new  HashMap<String, ConductWebBlast.OutAlignmentFmt>();
                                // Keys match the OutFormatComboBox entries, so the selected label
                                // maps straight to an OutAlignmentFmt.
                                text2fmt.put("HTML", ConductWebBlast.OutAlignmentFmt.HTML);
                                text2fmt.put("Text", ConductWebBlast.OutAlignmentFmt.Text);
                                text2fmt.put("XML", ConductWebBlast.OutAlignmentFmt.XML);
                                text2fmt.put("XML2", ConductWebBlast.OutAlignmentFmt.XML2);
                                text2fmt.put("JSON2", ConductWebBlast.OutAlignmentFmt.JSON2);
                                text2fmt.put("Tabular", ConductWebBlast.OutAlignmentFmt.Tabular);

                                //read all blast parameters
                                ConductWebBlast.BlastType blastProg = prog2enum.get((String)BlastTypeComboBox.getSelectedItem());
                                // The database, e-value and the three count fields are passed on
                                // as raw text. Only the retry count is parsed here.
                                String blastDB = (String) BlastDBComboBox.getSelectedItem();
                                String evalue = evalueTextField.getText();
                                String numberOfHit = NumberOfHitTextField.getText();
                                String numberOfDes = NumOfDescriptionTextField.getText();
                                String numberOfAlign = NumOfAlignmentTextField.getText();
                                // Non-numeric text, for example "five", throws
                                // NumberFormatException. The general Exception handler catches it
                                // before any output file is created.
                                int maxTrySentTimes = Integer.parseInt(TrySendTimeTextField.getText());
                                // A label with no key in text2fmt would give a null format, so the
                                // combo box labels and the map keys must stay in step.
                                ConductWebBlast.OutAlignmentFmt outFmt = text2fmt.get((String)OutFormatComboBox.getSelectedItem());

                                //define input and output files
                                String inFastaFile =  tempFastaFile.getAbsolutePath();
                                // The field already holds the resolved file path, because the
                                // directory case above rewrote it.
                                String outFile = OutDirField.getText();
                                // The log sits next to the results. For example,
                                // /data/out/genes.fa_BlastResult gets
                                // /data/out/genes.fa_BlastResult.log.
                                String outlog = OutDirField.getText() + ".log";
                                
                                //set all the necessary parameters
                                ConductWebBlast cwb = new ConductWebBlast();
                                cwb.setBlastDB(blastDB);
                                cwb.setBlastProg(blastProg);
                                cwb.setEvalue(evalue);
                                cwb.setNumberOfHit(numberOfHit);
                                cwb.setNumberOfDes(numberOfDes);
                                cwb.setNumberOfAlign(numberOfAlign);
                                cwb.setMaxTrySentTimes(maxTrySentTimes);
                                cwb.setOutFmt(outFmt);
                                //writer
                                BufferedWriter outWriter = new BufferedWriter(new FileWriter(outFile));
                                BufferedWriter logWriter =  new BufferedWriter(new FileWriter(outlog));
                                FastaReader fr = new FastaReader(inFastaFile);
                                try{
                                // Sequences are sent one after another on this thread, each
                                // waiting for its own quickBlast result before the next record is
                                // read.
                                while(fr.hasNext()){
                                    Fasta curFa = fr.getNext();
                                    // The id and sequence must be set before quickBlast, because
                                    // the request reads them from the shared instance.
                                    cwb.setId(curFa.getFormatId());
                                    cwb.setSeq(curFa.getSeq());
                                    String result = cwb.quickBlast();
                                    //warnings go to the log instead of the result file
                                    if(result.startsWith("Warning")){
                                        System.err.println(result);
                                        logWriter.write(result + "\n");
                                        continue;
                                    }
                                    outWriter.write(result + "\n");
                                }
                                } finally {
                                    outWriter.close();
                                    logWriter.close();
                                }
                                System.err.println("All Done....");
                                
                                // Re-enabled before the modal message so the form is usable again.
                                // The finally block sets it once more, which is harmless.
                                StartButton.setEnabled(true);
                                javax.swing.JOptionPane.showMessageDialog(null,"Blast Jobs Done...\nNow switch to the output dir...");
                                try {
                                    // Opens the folder that holds the result file with the
                                    // desktop's default handler. A failure is only logged, because
                                    // the results are already written.
                                    java.awt.Desktop.getDesktop().open(new File(outFile).getParentFile());
                                } catch (IOException ex) {
                                    Logger.getLogger(RemoteBlastGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }catch (IOException ex) {
                                // Every handler only logs at SEVERE. Apart from the two
                                // output-path checks above, the user sees no message when a run
                                // fails.
                                Logger.getLogger(RemoteBlastGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (InterruptedException ex) {
                                Logger.getLogger(RemoteBlastGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (NoSuchAlgorithmException ex) {
                                Logger.getLogger(RemoteBlastGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (KeyManagementException ex) {
                                Logger.getLogger(RemoteBlastGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (NoSuchProviderException ex) {
                                Logger.getLogger(RemoteBlastGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (Exception ex) {
                                Logger.getLogger(RemoteBlastGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                            } finally {
                                // Runs after success, validation errors and every caught
                                // exception, so the button never stays disabled once the thread
                                // ends.
                                StartButton.setEnabled(true);
                            }
                        }
                    }.start();
                }
            }
        });

        
        //install popup menus on the text components
        MyPopupMenu.installToTextComponent(FastaSeqTextArea);
        // Both text fields get the shared popup menu, which is set up after the drop targets.
        MyPopupMenu.installToTextComponent(OutDirField);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Creates every component before any property is set, because the layout code below refers
        // to all of them.
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        FastaSeqTextArea = new JTextArea();
        FastaSeqButton = new JButton();
        jPanel2 = new JPanel();
        OutDirField = new JTextField();
        OutDirButton = new JButton();
        StartButton = new JButton();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        BlastTypeComboBox = new JComboBox<>();
        jLabel4 = new JLabel();
        OutFormatComboBox = new JComboBox<>();
        jLabel3 = new JLabel();
        BlastDBComboBox = new JComboBox<>();
        jLabel7 = new JLabel();
        evalueTextField = new JTextField();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        NumberOfHitTextField = new JTextField();
        jLabel11 = new JLabel();
        NumOfDescriptionTextField = new JTextField();
        jLabel12 = new JLabel();
        NumOfAlignmentTextField = new JTextField();
        TrySendTimeTextField = new JTextField();

        // Style value 1 is Font.BOLD, so the title is bold at size 20.
        jLabel1.setFont(new java.awt.Font("\u5b8b\u4f53", 1, 20)); // NOI18N
        jLabel1.setText("Do Remote Blast Parallely");

        jPanel1.setBorder(BorderFactory.createTitledBorder("Set input Seq in Fasta Format"));

        FastaSeqTextArea.setColumns(20);
        FastaSeqTextArea.setRows(5);
        // The prompt stays in the area until a file is loaded or dropped. Pressing Start with it
        // still there submits the prompt text as a sequence.
        FastaSeqTextArea.setText("Drag the Fasta File here\n# No Need For Pre-installed Blast+ or BlastAll");
        jScrollPane1.setViewportView(FastaSeqTextArea);

        FastaSeqButton.setText("....");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(FastaSeqButton)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(FastaSeqButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1))
                .addContainerGap())
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder("Set Output File"));

        // This text is also a sentinel, because the Start handler compares the field to it to
        // detect that no output was set.
        OutDirField.setText("Drag the output Diretory here");
        // The listener added here calls an empty method. Enter in this field does nothing.
        OutDirField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OutDirFieldActionPerformed(evt);
            }
        });

        OutDirButton.setText("....");
        // The method called here is empty, and the chooser behaviour comes from the second
        // listener added in the constructor.
        OutDirButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OutDirButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(OutDirField)
                .addGap(18, 18, 18)
                .addComponent(OutDirButton, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(OutDirField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(OutDirButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        StartButton.setText("Start");
        // The method called here is empty. The BLAST run comes from the second listener that the
        // constructor adds to this same button.
        StartButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                StartButtonActionPerformed(evt);
            }
        });

        jPanel3.setBorder(BorderFactory.createTitledBorder("Other Paramers"));

        jLabel2.setText("BlastType:");

        // Placeholder items. The constructor replaces this model with the five program names.
        BlastTypeComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabel4.setText("OutFormat:");

        // Placeholder items, replaced in the constructor by the six format labels.
        OutFormatComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabel3.setText("BlastDatabase:");

        // Placeholder items, replaced in the constructor by the database choices.
        BlastDBComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabel7.setText("Evalue:");

        // Default cut-off sent as text to setEvalue.
        evalueTextField.setText("1e-5");
        evalueTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                evalueTextFieldActionPerformed(evt);
            }
        });

        jLabel9.setText("TrySentTime:");

        jLabel10.setText("NumberOfHits:");

        // The hits, descriptions and alignments counts start at 50 and are passed on as text
        // without validation.
        NumberOfHitTextField.setText("50");
        NumberOfHitTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NumberOfHitTextFieldActionPerformed(evt);
            }
        });

        jLabel11.setText("NumberOfDescription:");

        NumOfDescriptionTextField.setText("50");

        jLabel12.setText("NumberOfAlignment:");

        NumOfAlignmentTextField.setText("50");

        // Retry count given to setMaxTrySentTimes. It is the only parameter that must be a whole
        // number, because it is parsed with Integer.parseInt.
        TrySendTimeTextField.setText("5");

        // Lays out the parameter panel as label-field rows. Horizontally the rows are
        // right-aligned in one column, and vertically they run database, program, format, e-value,
        // retries, alignments, descriptions, hits.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel9)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(TrySendTimeTextField, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel11)
                            .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(NumberOfHitTextField, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(NumOfAlignmentTextField)
                                .addComponent(NumOfDescriptionTextField, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addComponent(jLabel3)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(BlastDBComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                            .addComponent(jLabel2)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(BlastTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                            .addComponent(jLabel4)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(OutFormatComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(evalueTextField, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(BlastDBComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(BlastTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(9, 9, 9)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(OutFormatComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(evalueTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(TrySendTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel12)
                    .addComponent(NumOfAlignmentTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel11)
                    .addComponent(NumOfDescriptionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(NumberOfHitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // The sequence panel and the parameter panel share the top row, with the sequence panel
        // taking the spare width. The output panel sits below, and the Start button stretches
        // across the full width and takes the remaining height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(StartButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(284, 284, 284)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(225, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(15, 15, 15)
                .addComponent(StartButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>                        

    /**
     * Wired to Enter in the output field but has no body. The output path is only read when Start
     * is pressed.
     */
    private void OutDirFieldActionPerformed(ActionEvent evt) {                                            
      
    }                                           

    /**
     * Empty, although it is registered on the button. The working directory chooser is the
     * anonymous listener in the constructor.
     */
    private void OutDirButtonActionPerformed(ActionEvent evt) {                                             
    }                                            

    /**
     * Empty. Both Start listeners fire on a click, and only the constructor's listener does any
     * work.
     */
    private void StartButtonActionPerformed(ActionEvent evt) {                                            

       
    }                                           

    /**
     * Empty. The e-value text is read only when a run starts.
     */
    private void evalueTextFieldActionPerformed(ActionEvent evt) {                                                
    }                                               

    /**
     * Empty. The hit count is read only when a run starts.
     */
    private void NumberOfHitTextFieldActionPerformed(ActionEvent evt) {                                                     
    }                                                    


    // Variables declaration - do not modify                     
    private JComboBox BlastDBComboBox;
    /**
     * Editable combo box whose text is looked up in prog2enum, so typed values must match its keys
     * exactly.
     */
    private JComboBox BlastTypeComboBox;
    private JButton FastaSeqButton;
    /**
     * Holds the FASTA text that each run writes to a temporary file. It is filled by the file
     * button, by drag and drop, or by typing.
     */
    private JTextArea FastaSeqTextArea;
    private JTextField NumOfAlignmentTextField;
    private JTextField NumOfDescriptionTextField;
    private JTextField NumberOfHitTextField;
    private JButton OutDirButton;
    /**
     * Holds the output directory, the output file path, or the prompt text. A run that started
     * from a directory leaves the resolved file path here.
     */
    private JTextField OutDirField;
    /**
     * Its selected label is the key used to look up the output format in text2fmt.
     */
    private JComboBox OutFormatComboBox;
    /**
     * Disabled while a run is in progress, and permanently disabled with a different caption when
     * the runtime check fails.
     */
    private JButton StartButton;
    /**
     * Must contain a whole number when Start is pressed, otherwise the run ends with a logged
     * NumberFormatException.
     */
    private JTextField TrySendTimeTextField;
    private JTextField evalueTextField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    // End of variables declaration                   
}
