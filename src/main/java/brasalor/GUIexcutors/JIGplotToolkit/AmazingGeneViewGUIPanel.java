/*
 * Builds a Swing form that gathers inputs for a gene structure plot and, when Start is pressed,
 * hands them to a DrawAmazingMetaPlot on a background thread. The constructor first builds the
 * widgets through initComponents. It then wires each "...." button to a file chooser that writes
 * the chosen path into the text field beside it, and sets drop targets so files can be dragged
 * onto the same fields. All chooser buttons share curDir, so each dialog opens where the last
 * approved one ended. On Start, the text area is read either as a Newick tree or as a list of gene
 * IDs. Each optional file field is passed on only if it names an existing path, and the check
 * boxes and size fields set the remaining options before plot() is called.
 */
package brasalor.GUIexcutors.JIGplotToolkit;

import brasalor.GUIexcutors.TBtools;
import brasalor.bioDoer.MEME.DrawMotifPattern.DrawAmazingMetaPlot;

import java.awt.Component;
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
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.LayoutStyle.ComponentPlacement;

import sybeLia.GUItools.DragDropFileEnterListener;
import sybeLia.GUItools.DragDropFilePathAndTextPreviewDialogListener;
import sybeLia.GUItools.MyPopupMenu;

/**
 * Panel holding the whole form. Every widget field is created in initComponents, so no code that
 * touches a widget may run before that call in the constructor.
 */
public class AmazingGeneViewGUIPanel extends javax.swing.JPanel {

    /**
     * Starting folder for every file chooser in the panel. Each approved chooser overwrites it
     * with the selected file's path. JFileChooser uses a file's parent folder when given a file
     * rather than a folder, so the next dialog opens beside the last file picked.
     */
    private String curDir = ".";
    private String genomeFa = "";
    private JTextField inAnnotationText = new JTextField("");

    public AmazingGeneViewGUIPanel() {

        // Must come first, because every widget field is null until this call builds it.
        initComponents();
        TreeIdTextArea.setLineWrap(true);
        StartButton.setBackground(TBtools.blueColor);
        // Gradient fill is on by default. The box is set here, after initComponents, rather than
        // inside it.
        GradientCheckBox.setSelected(true);
        // Drops on the tree/ID area are handled by a DragDropFileEnterListener bound to the area,
        // with link as the accepted drop action. The path fields below use
        // DragDropFilePathAndTextPreviewDialogListener instead.
        TreeIdTextArea.setDropTarget(new DropTarget(this,
                DnDConstants.ACTION_LINK,
                new DragDropFileEnterListener(TreeIdTextArea), true));
        TreeIdTextArea.setDragEnabled(true);
        // Collapses any selection to the very start of the text.
        TreeIdTextArea.setSelectionStart(0);
        TreeIdTextArea.setSelectionEnd(0);
        TreeIdTextArea.setFont(new Font("SansSerif", Font.PLAIN, 11));
        TreeIdListButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {//Select Tree/IDlist file
                BufferedReader br = null;
                try {
                    JFileChooser jfc = new JFileChooser();
                    jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    jfc.setCurrentDirectory(new File(curDir));
                    if (jfc.showOpenDialog(AmazingGeneViewGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                        return;
                    }
                    curDir = jfc.getSelectedFile().getPath();
                    br = new BufferedReader(new FileReader(jfc.getSelectedFile()));
                    // The area is cleared only after the reader has opened. A missing file
                    // therefore leaves the old text in place, while a read error part-way through
                    // leaves only the lines read so far.
                    TreeIdTextArea.setText("");
                    String inline = null;
                    while ((inline = br.readLine()) != null) {
                        TreeIdTextArea.append(inline + "\n");
                    }
                    br.close();
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(AmazingGeneViewGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(AmazingGeneViewGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    try {
                        if (br != null) {
                            br.close();
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(AmazingGeneViewGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });
        GXFPathTextField.setDropTarget(new DropTarget(this,
                DnDConstants.ACTION_LINK,
                new DragDropFilePathAndTextPreviewDialogListener(GXFPathTextField), true));
        GXFPathTextField.setDragEnabled(true);
        GXFPathButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showOpenDialog(AmazingGeneViewGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getPath();
                GXFPathTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });
        MEMEPathTextField.setDropTarget(new DropTarget(this,
                DnDConstants.ACTION_LINK,
                new DragDropFilePathAndTextPreviewDialogListener(MEMEPathTextField), true));
        MEMEPathTextField.setDragEnabled(true);
        // The MEME/MAST xml path chosen here reaches the plotter through setMemeXmlFile, and only
        // if the file exists when Start is pressed.
        MEMEPathButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showOpenDialog(AmazingGeneViewGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getPath();
                MEMEPathTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });

        ProteinDomainInfoTextField.setDropTarget(new DropTarget(this,
                DnDConstants.ACTION_LINK,
                new DragDropFilePathAndTextPreviewDialogListener(ProteinDomainInfoTextField), true));
        ProteinDomainInfoTextField.setDragEnabled(true);
        // The protein-coordinate domain file chosen here is passed to setProteinDomainInfo on
        // Start, under the same existence test.
        ProteinDomainInfoButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showOpenDialog(AmazingGeneViewGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getPath();
                ProteinDomainInfoTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });

        mRNADomainInfoTextField.setDropTarget(new DropTarget(this,
                DnDConstants.ACTION_LINK,
                new DragDropFilePathAndTextPreviewDialogListener(mRNADomainInfoTextField), true));
        mRNADomainInfoTextField.setDragEnabled(true);
        // The mRNA-coordinate domain file chosen here is passed to setmRNADomainInfo on Start,
        // under the same existence test.
        mRNADomainInfoButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showOpenDialog(AmazingGeneViewGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getPath();
                mRNADomainInfoTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });


        GeneRenamingFilePathTextField.setDropTarget(new DropTarget(this,
                DnDConstants.ACTION_LINK,
                new DragDropFilePathAndTextPreviewDialogListener(GeneRenamingFilePathTextField), true));
        GeneRenamingFilePathTextField.setDragEnabled(true);
        // The gene renaming file chosen here is passed to setGeneRenameFile on Start, under the
        // same existence test.
        GeneRenamingFileButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showOpenDialog(AmazingGeneViewGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getPath();
                GeneRenamingFilePathTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });




        // Each click starts a new thread, so the event thread is not blocked while files are
        // parsed and drawn. The button is disabled for the length of the run and re-enabled in
        // finally, whatever the outcome.
        StartButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                new Thread() {

                    @Override
                    public void run() {
                        StartButton.setEnabled(false);
                        try {
                            // A fresh plotter is built for every run, so this panel never reuses
                            // settings from an earlier run. Every setter below is called before
                            // plot().
                            DrawAmazingMetaPlot damp = new DrawAmazingMetaPlot();
                            damp.setShowbranchAnno(showBootStrapNumCheckBox.isSelected());
                            // parseInt throws NumberFormatException for blank or non-numeric text
                            // such as "800px". The general Exception handler below catches it and
                            // logs it, and no plot is drawn. The defaults, 800 and 600, parse as
                            // they stand.
                            damp.setTotalGraphHeight(Integer.parseInt(HeightTextField.getText()));
                            damp.setTotalGraphWidth(Integer.parseInt(WidthTextField.getText()));
                            String TreeOrIDlist = TreeIdTextArea.getText();
                            // Tree detection looks at the untrimmed text, which must begin with
                            // "(" and contain a comma. For "((a,b),c);\n" the text is trimmed and
                            // its line breaks removed, and "((a,b),c);" becomes the tree. Text
                            // with leading spaces, or a single-leaf "(a);", falls through to the
                            // ID-list branch. Only one of setNewickTreeString and setIdListFile is
                            // called per run.
                            if (TreeOrIDlist.startsWith("(") && TreeOrIDlist.contains(",")) {
                                damp.setNewickTreeString(TreeOrIDlist.trim().replaceAll("\r", "").replaceAll("\n", ""));
                            } else {
                                ArrayList<String> curIDList = new ArrayList<>();
                                // Lines are split on "\n" or "\r\n". Lines starting with "#" are
                                // dropped; the rest are trimmed and kept, so a blank line in the
                                // middle becomes "". split drops trailing empty strings, so the
                                // default help text (all "#" lines, then "\n\n") gives an empty
                                // list and no ID file is made. A line with spaces before "#" is
                                // kept, because the test runs before trimming.
                                for (String curIDLine : TreeOrIDlist.split("\r?\n")) {
                                    System.err.println(curIDLine);
                                    if (curIDLine.startsWith("#") == false) {
                                        curIDList.add(curIDLine.trim());
                                    }
                                }
                                if (!curIDList.isEmpty()) {
                                    // The IDs go to the plotter as a file rather than a list. They
                                    // are written one per line to a temporary file whose name
                                    // starts with "TBtools", and that file is deleted when the JVM
                                    // exits.
                                    File tmpIDListFile = File.createTempFile("TBtools", "tmpIDList");
                                    tmpIDListFile.deleteOnExit();
                                    BufferedWriter bw = new BufferedWriter(new FileWriter(tmpIDListFile));
                                    for (String curID : curIDList) {
                                        bw.write(curID + "\n");
                                    }
                                    bw.close();
                                    damp.setIdListFile(tmpIDListFile);
                                }

                            }
                            // Each optional input is passed only when its field is non-empty,
                            // differs from the fixed string in the test, and names a path that
                            // exists. Otherwise the matching setter is never called. Any text that
                            // is not an existing path, such as an unchanged hint, fails the
                            // exists() test.
                            if (!MEMEPathTextField.getText().isEmpty()
                                    && !MEMEPathTextField.getText().equals("Drag Input xml from meme.suite")
                                    && new File(MEMEPathTextField.getText()).exists()) {
                                damp.setMemeXmlFile(new File(MEMEPathTextField.getText()));
                            }
                            if (!GXFPathTextField.getText().isEmpty()
                                    && !GXFPathTextField.getText().equals("Drag original .gff3 or .gtf file Over here")
                                    && new File(GXFPathTextField.getText()).exists()) {
                                damp.setGff3File(new File(GXFPathTextField.getText()));
                            }
                            if (!ProteinDomainInfoTextField.getText().isEmpty()
                                    && !ProteinDomainInfoTextField.getText().equals("Drag file containing domain info in Protein Coord (four column:GeneID\\tStartPos\\tEndPos\\tDomainName)")
                                    && new File(ProteinDomainInfoTextField.getText()).exists()) {
                                damp.setProteinDomainInfo(new File(ProteinDomainInfoTextField.getText()));
                            }
                            if (!mRNADomainInfoTextField.getText().isEmpty()
                                    && !mRNADomainInfoTextField.getText().equals("Drag file containing domain info in Protein Coord (four column:GeneID\\tStartPos\\tEndPos\\tDomainName)")
                                    && new File(mRNADomainInfoTextField.getText()).exists()) {
                                damp.setmRNADomainInfo(new File(mRNADomainInfoTextField.getText()));
                            }
                            if (!GeneRenamingFilePathTextField.getText().isEmpty()
                                    && !GeneRenamingFilePathTextField.getText().equals("Drag Input Gene Renaming File")
                                    && new File(GeneRenamingFilePathTextField.getText()).exists()) {
                                damp.setGeneRenameFile(new File(GeneRenamingFilePathTextField.getText()));
                            }
                            // The three check boxes are read when the run reaches this point, so
                            // toggling them during a plot has no effect on it.
                            damp.setMotifNum(motifNumCheckBox.isSelected());
                            damp.setPhase(phaseNumCheckBox.isSelected());
                            damp.setGradient(GradientCheckBox.isSelected());
                            // plot() is called last, after every option has been applied. Anything
                            // it throws goes to the handlers below.
                            damp.plot();
                        } catch (IOException ex) {
                            Logger.getLogger(AmazingGeneViewGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                            return;
                        } catch (Exception ex) {
                            Logger.getLogger(AmazingGeneViewGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                            return;
                        } finally {
                            // Runs after success and after both logged failures, so Start is
                            // re-enabled at the end of every run.
                            StartButton.setEnabled(true);
                        }
                    }
                }.start();
            }


        }

        );

        // Only the GFF/GTF path field gets the MyPopupMenu popup; no other field has one installed
        // here.
        MyPopupMenu.installToTextComponent(GXFPathTextField);
    }

    /**
     * Builds every widget and lays out the form with GroupLayout. The tree/ID area and the options
     * box sit side by side under the title. Below them, stacked in this order, come the MEME,
     * GFF/GTF, protein-domain, mRNA-domain and renaming panels, with the Start button last at 41
     * pixels high. Hint texts and defaults are set here. The path fields, the width field and the
     * motif box are each bound to one of the private handlers below.
     */
    private void initComponents() {

        StartButton = new JButton();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        GXFPathTextField = new JTextField();
        GXFPathButton = new JButton();
        jPanel5 = new JPanel();
        MEMEPathTextField = new JTextField();
        MEMEPathButton = new JButton();
        jPanel8 = new JPanel();
        GeneRenamingFilePathTextField = new JTextField();
        GeneRenamingFileButton = new JButton();
        jPanel3 = new JPanel();
        TreeIdListButton = new JButton();
        jScrollPane1 = new JScrollPane();
        TreeIdTextArea = new JTextArea();
        jPanel10 = new JPanel();
        ProteinDomainInfoTextField = new JTextField();
        ProteinDomainInfoButton = new JButton();
        jPanel11 = new JPanel();
        mRNADomainInfoTextField = new JTextField();
        mRNADomainInfoButton = new JButton();
        jPanel1 = new JPanel();
        GradientCheckBox = new JCheckBox();
        motifNumCheckBox = new JCheckBox();
        phaseNumCheckBox = new JCheckBox();
        jLabel2 = new JLabel();
        HeightTextField = new JTextField();
        jLabel3 = new JLabel();
        WidthTextField = new JTextField();
        showBootStrapNumCheckBox = new JCheckBox();

        StartButton.setText("Start");

        jLabel1.setFont(new Font("宋体", Font.BOLD, 24));
        jLabel1.setText("Amazing Optional Gene Viewer");

        jPanel2.setBorder(BorderFactory.createTitledBorder("Set Input .gff3 or .gtf file"));

        // Hint texts double as sentinels. The Start handler compares several fields with these
        // exact strings, so a hint changed here but not there passes the empty and equality tests,
        // and only exists() is left to reject it.
        GXFPathTextField.setText("Drag original .gff3 or .gtf file Over here");
        GXFPathTextField.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                GXFPathTextFieldActionPerformed(evt);
            }
        });

        GXFPathButton.setText("....");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The path field stretches with the panel, while the "...." button keeps a fixed 71 pixel
        // width. Container gaps pad both ends; the other file panels repeat this arrangement.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(GXFPathTextField).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(GXFPathButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGap(0, 0, 0).addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(GXFPathTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(GXFPathButton, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))));

        jPanel5.setBorder(BorderFactory.createTitledBorder("Set Input MEME.xml or MAST.xml file"));

        MEMEPathTextField.setText("Drag Input xml from meme.suite");
        MEMEPathTextField.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                MEMEPathTextFieldActionPerformed(evt);
            }
        });

        MEMEPathButton.setText("....");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addContainerGap().addComponent(MEMEPathTextField).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(MEMEPathButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE).addComponent(MEMEPathTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(MEMEPathButton, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)));

        jPanel8.setBorder(BorderFactory.createTitledBorder("Set Input Gene Renaming File"));

        GeneRenamingFilePathTextField.setText("Drag Input Gene Renaming File");
        GeneRenamingFilePathTextField.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                GeneRenamingFilePathTextFieldActionPerformed(evt);
            }
        });

        GeneRenamingFileButton.setText("....");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel8Layout.createSequentialGroup().addContainerGap().addComponent(GeneRenamingFilePathTextField).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(GeneRenamingFileButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, jPanel8Layout.createSequentialGroup().addGap(0, 0, 0).addGroup(jPanel8Layout.createParallelGroup(Alignment.BASELINE).addComponent(GeneRenamingFilePathTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(GeneRenamingFileButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));

        jPanel3.setBorder(BorderFactory.createTitledBorder("Set Newick Tree String / Gene ID List"));

        TreeIdListButton.setText("....");

        TreeIdTextArea.setColumns(20);
        TreeIdTextArea.setRows(5);
        // The default content is help text in which every non-empty line starts with "#". Running
        // Start without editing it therefore sends neither a tree nor an ID file to the plotter.
        TreeIdTextArea.setText("## A PhyloTree String in Newick Format\n# (((geneName_1,geneName_2),geneName_3),(geneName_4,geneName_5))\n## Or a List of Gene ID, One ID Per Line\n# geneName_1\n# geneName_2\n# geneName_3\n# geneName_4\n# geneName_5\n# geneName_6\n# ...\n\n");
        jScrollPane1.setViewportView(TreeIdTextArea);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(TreeIdListButton, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addComponent(TreeIdListButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))).addContainerGap()));

        jPanel10.setBorder(BorderFactory.createTitledBorder("Set Input domain info. in amino acid (Protein) Coord"));

        // "\\t" in the source puts a literal backslash-t in the hint, not a tab character. The
        // hint describes a four-column file: gene ID, start, end and domain name.
        ProteinDomainInfoTextField.setText("Drag file containing domain info in Protein Coord (four column:GeneID\\tStartPos\\tEndPos\\tDomainName)");
        ProteinDomainInfoTextField.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                ProteinDomainInfoTextFieldActionPerformed(evt);
            }
        });

        ProteinDomainInfoButton.setText("....");

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel10Layout.createSequentialGroup().addContainerGap().addComponent(ProteinDomainInfoTextField, GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(ProteinDomainInfoButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel10Layout.setVerticalGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel10Layout.createSequentialGroup().addGap(0, 0, 0).addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING).addComponent(ProteinDomainInfoButton).addComponent(ProteinDomainInfoTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)));

        jPanel11.setBorder(BorderFactory.createTitledBorder("Set Input domain info. in nucleotide (mRNA) Coord"));

        mRNADomainInfoTextField.setText("Drag file containing domain info in mRNA Coord (four column:GeneID\\tStartPos\\tEndPos\\tDomainName)");
        mRNADomainInfoTextField.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                mRNADomainInfoTextFieldActionPerformed(evt);
            }
        });

        mRNADomainInfoButton.setText("....");

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(jPanel11Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel11Layout.createSequentialGroup().addContainerGap().addComponent(mRNADomainInfoTextField, GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(mRNADomainInfoButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel11Layout.setVerticalGroup(jPanel11Layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, jPanel11Layout.createSequentialGroup().addGap(0, 0, 0).addGroup(jPanel11Layout.createParallelGroup(Alignment.BASELINE).addComponent(mRNADomainInfoButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(mRNADomainInfoTextField))));

        jPanel1.setBorder(BorderFactory.createTitledBorder("Other Opts"));

        GradientCheckBox.setText("Fill In Gradient Mode");

        motifNumCheckBox.setText("Motif Num");
        motifNumCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                motifNumCheckBoxActionPerformed(evt);
            }
        });

        phaseNumCheckBox.setText("Phase Num");

        jLabel2.setText("Height:");

        // The default canvas is 800 high and 600 wide. Both fields must hold plain integers when
        // Start is pressed.
        HeightTextField.setText("800");

        jLabel3.setText("Width:");

        WidthTextField.setText("600");
        WidthTextField.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                WidthTextFieldActionPerformed(evt);
            }
        });

        // This box drives setShowbranchAnno in the Start handler.
        showBootStrapNumCheckBox.setText("Show Branch Anno(bootS)");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // In the options box, the gradient and branch-annotation boxes each take their own row.
        // The motif and phase boxes pair with the width and height fields in two columns, and the
        // height field is held at 33 pixels wide.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(showBootStrapNumCheckBox).addComponent(GradientCheckBox).addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING,

false).addGroup(Alignment.LEADING, jPanel1Layout.createSequentialGroup().addComponent(jLabel3).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(WidthTextField)).addComponent(motifNumCheckBox)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(phaseNumCheckBox).addGroup(jPanel1Layout.createSequentialGroup().addComponent(jLabel2).addPreferredGap(ComponentPlacement.RELATED).addComponent(HeightTextField, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))))

.addContainerGap(6, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(GradientCheckBox).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(motifNumCheckBox).addComponent(phaseNumCheckBox)).addPreferredGap(ComponentPlacement.RELATED, 4, Short.MAX_VALUE).addComponent(showBootStrapNumCheckBox).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel3).addComponent(WidthTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2).addComponent(HeightTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        // The width and height fields are kept the same height.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{HeightTextField, WidthTextField});

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, every section panel and the Start button fill the width between container
        // gaps. The exception is the tree/ID panel, which shares its row with the options box kept
        // at its preferred width. The title sits 201 pixels from the left edge.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel5, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(StartButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()).addGroup(layout.createSequentialGroup().addGap(201, 201, 201).addComponent(jLabel1).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Vertically, the tree/ID panel and the options box share a row that can grow. Every file
        // panel below keeps its preferred height.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(18, 18, 18).addComponent(jLabel1).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(ComponentPlacement.RELATED).addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(StartButton, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        jPanel2.getAccessibleContext().setAccessibleName("Set Input Mast.xml / MEME.xml File from MEME suite");
    }

    /**
     * Enter in the GFF/GTF path field lands here. The body is empty, so the typed path is read
     * only when Start runs.
     */
    private void GXFPathTextFieldActionPerformed(ActionEvent evt) {
    }

    private void MEMEPathTextFieldActionPerformed(ActionEvent evt) {
    }

    private void GeneRenamingFilePathTextFieldActionPerformed(ActionEvent evt) {
    }

    private void ProteinDomainInfoTextFieldActionPerformed(ActionEvent evt) {
    }

    private void mRNADomainInfoTextFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Toggling the motif box calls this empty handler. Its state is read only by the Start thread.
     */
    private void motifNumCheckBoxActionPerformed(ActionEvent evt) {
    }

    /**
     * Enter in the width field calls this empty handler. The width is parsed only when Start runs.
     */
    private void WidthTextFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * These widget fields are assigned only in initComponents. Both the constructor's listeners
     * and the Start thread read them.
     */
    private JButton GXFPathButton;
    private JTextField GXFPathTextField;
    private JButton GeneRenamingFileButton;
    private JTextField GeneRenamingFilePathTextField;
    private JCheckBox GradientCheckBox;
    private JTextField HeightTextField;
    private JButton MEMEPathButton;
    private JTextField MEMEPathTextField;
    private JButton ProteinDomainInfoButton;
    private JTextField ProteinDomainInfoTextField;
    private JButton StartButton;
    private JButton TreeIdListButton;
    private JTextArea TreeIdTextArea;
    private JTextField WidthTextField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JButton mRNADomainInfoButton;
    private JTextField mRNADomainInfoTextField;
    private JCheckBox motifNumCheckBox;
    private JCheckBox phaseNumCheckBox;
    private JCheckBox showBootStrapNumCheckBox;
}
