/*
 * A Swing panel that collects three file paths (gene positions, chromosome lengths and an optional
 * gene color map) plus drawing settings, and hands them to GeneOnGenome to plot genes on
 * chromosomes. Each path can be typed, dropped onto its text field, or picked with a file chooser
 * button; the three chooser listeners share curDir, so each chooser opens in the folder of the
 * last file picked. Start reads every field on a new thread, parses the numeric ones, configures
 * one GeneOnGenome, calls mapGeneOnGenomeFromPosInfoFile, and restores the button whether or not
 * that succeeds. The constructor must call initComponents first, because all its wiring uses the
 * components that method creates.
 */
package brasalor.GUIexcutors.JJplot2LittleToolkit;

import brasalor.GUIexcutors.TBtools;
import brasalor.bioDoer.JJplot2Toolkit.GeneOnGenome;

import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import sybeLia.GUItools.DragDropFilePathListener;
import sybeLia.GUItools.MyPopupMenu;

/**
 * Holds all input widgets as fields, and its Start action reads them at click time rather than
 * caching values, so edits made before Start are the ones used.
 */
public class GeneOnGenomeOriginGUIPanel extends JPanel {

    /**
     * Folder that every file chooser opens in. It starts as "." (the process working directory)
     * and is overwritten with the parent folder of each approved selection, whichever of the three
     * buttons made it.
     */
    private String curDir = ".";
    /**
     * Set and read only through setMakeDb and getMakeDb; the Start action builds its GeneOnGenome
     * without it.
     */
    private String makeDbProg = null;
    /**
     * Set and read only through setBlastProg and getBlastProg, like makeDbProg above.
     */
    private String blastProg = null;

    public String getMakeDb() {
        return makeDbProg;
    }

    public void setMakeDb(String makeDb) {
        this.makeDbProg = makeDb;
    }

    public String getBlastProg() {
        return blastProg;
    }

    public void setBlastProg(String blastProg) {
        this.blastProg = blastProg;
    }

    /**
     * Builds the widgets, then overrides some of initComponents' settings and adds the working
     * listeners. Anything set here replaces the value from initComponents, because it runs
     * afterwards.
     */
    public GeneOnGenomeOriginGUIPanel() {
        initComponents();
        StartButton.setBackground(TBtools.blueColor);
        // Gene labels are drawn by default; the checkbox state is read again when Start is
        // pressed.
        isShowGeneLabelCheckBox.setSelected(true);
        // Replaces the placeholder String items set in initComponents with the two plot types.
        // DefaultComboBoxModel selects the first element, so OnlyMapped is the initial choice. The
        // cast in the Start action depends on this model holding only GeneOnGenome.plotType
        // values.
        plotTypeCombobox.setModel(new DefaultComboBoxModel(new GeneOnGenome.plotType[]{GeneOnGenome.plotType.OnlyMapped, GeneOnGenome.plotType.All}));
        // setDropTarget binds the DropTarget to the text field itself, so files dropped on the
        // field are handled by a DragDropFilePathListener built with that same field. ACTION_LINK
        // is the accepted drop action and the final true makes the target active at once.
        InputGenePosInfoTextField1.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFilePathListener(InputGenePosInfoTextField1), true));
        InputGenePosInfoTextField1.setDragEnabled(true);

        // Same drop wiring as the gene position field, built with the chromosome length field.
        InputChrLenTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFilePathListener(InputChrLenTextField), true));
        InputChrLenTextField.setDragEnabled(true);

        // Same drop wiring again, for the color map field.
        InputColorMapTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFilePathListener(InputColorMapTextField), true));
        InputColorMapTextField.setDragEnabled(true);

        // Chooser for the gene position file. This button also has a listener from initComponents,
        // but that one forwards to an empty handler, so this listener does all the work on a
        // click.
        InputGenePosInfoButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                BufferedReader br = null;
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                // Cancel or close returns at once, leaving both the text field and curDir
                // unchanged.
                if (jfc.showOpenDialog(GeneOnGenomeOriginGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                // Storing the parent folder makes the next chooser, from any of the three buttons,
                // open beside this file.
                curDir = jfc.getSelectedFile().getParent();
                InputGenePosInfoTextField1.setText(jfc.getSelectedFile().getAbsolutePath());

            }
        });

        // Same chooser flow for the chromosome length file, also updating the shared curDir.
        InputChrLenFileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                BufferedReader br = null;
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showOpenDialog(GeneOnGenomeOriginGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getParent();
                InputChrLenTextField.setText(jfc.getSelectedFile().getAbsolutePath());

            }
        });

        // Same chooser flow for the color map file.
        InputColorMapButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showOpenDialog(GeneOnGenomeOriginGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getParent();
                InputColorMapTextField.setText(jfc.getSelectedFile().getAbsolutePath());

            }
        });

        // Runs the whole plot. A click starts a new Thread so the possibly long drawing work does
        // not run on the Swing event thread.
        StartButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Disabling the button while the thread runs keeps a second click from
                            // starting a parallel run; the finally block re-enables it.
                            StartButton.setEnabled(false);
                            StartButton.setText("Running...");
                            File colorMap = null;
                            // Only this path is trimmed. A File is built from whatever text is
                            // present, including the field's prompt text, and the exists check
                            // below decides whether it is used.
                            colorMap = new File(InputColorMapTextField.getText().trim());
                            // These values are read raw, without trimming. Integer.parseInt
                            // rejects surrounding spaces, so a font size typed as " 8" throws,
                            // while Double.parseDouble trims whitespace and accepts " 0.5".
                            String graphWidth = graphWidthTextField.getText();
                            String graphHeight = graphHeightTextField.getText();
                            String chrWidth = chrWidthTextField.getText();
                            String chrInterval = ChrIntervalTextField.getText();
                            String text2BarWidth = text2BarWidthTextField.getText();
                            String fontSize = geneLabelFontSize.getText();
                            String positionFile = InputGenePosInfoTextField1.getText();
                            String chrLenFile = InputChrLenTextField.getText();

                            GeneOnGenome gog = new GeneOnGenome();
                            // With the default "8" this sets font size 8. Text such as "8.5" makes
                            // parseInt throw NumberFormatException, which skips every later step,
                            // including the plot call; it is logged by the general catch below.
                            gog.setGeneFontSize(Integer.parseInt(fontSize));
                            // Chromosome interval must be a whole number: the default "6" parses,
                            // while "6.5" throws and ends the run before anything is drawn.
                            gog.setChrIntervalFold(Integer.parseInt(chrInterval));
                            // Width and height are passed on as the raw strings (defaults "4000"
                            // and "2000"); this panel does no numeric check on them.
                            gog.setForceWidth(graphWidth);
                            gog.setForceHeigth(graphHeight);
                            // getSelectedItem returns Object, so the cast relies on the model
                            // installed in the constructor.
                            gog.setCurPlotType(((GeneOnGenome.plotType) plotTypeCombobox.getSelectedItem()));
                            
                            // Both widths are decimal values; the default "0.5" gives 0.5, and
                            // ".5" is accepted the same way.
                            gog.setChrBarWidth(Double.parseDouble(chrWidth));
                            gog.setText2BarWidth(Double.parseDouble(text2BarWidth));
                            System.err.println("Check:" + isShowGeneLabelCheckBox.isSelected());
                            gog.setIsDrawGeneLabel(isShowGeneLabelCheckBox.isSelected());
                            try {
                                // The color map is optional: it is applied only when the trimmed
                                // path names an existing file. Otherwise the plot proceeds without
                                // it.
                                if (new File(colorMap.getAbsolutePath()).exists()) {
                                    gog.setGeneColorMap(colorMap.getAbsolutePath());
                                }
                            } catch (Exception e) {
                                // Any failure while applying the color map is printed here and
                                // does not stop the run; the plot call below still happens.
                                System.err.println("Not set color map Information...");
                                e.printStackTrace();
                            }
                            // Runs last, after every setter, taking the chromosome length path
                            // first and the gene position path second, both exactly as typed.
                            gog.mapGeneOnGenomeFromPosInfoFile(chrLenFile, positionFile);

                        } catch (IOException ex) {
                            // IOException and all other exceptions are handled the same way:
                            // logged at SEVERE with a null message and the exception attached,
                            // after which the finally block runs.
                            Logger.getLogger(GeneOnGenomeOriginGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (Exception ex) {
                            Logger.getLogger(GeneOnGenomeOriginGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                        } finally {
                            // Runs on success and on every caught failure, so the button always
                            // returns to its "Start" label and enabled state.
                            StartButton.setEnabled(true);
                            StartButton.setText("Start");
                        }
                    }
                }.start();

            }
        });
        // Installs the MyPopupMenu popup on each of the nine text fields the panel declares.
        MyPopupMenu.installToTextComponent(ChrIntervalTextField);
        MyPopupMenu.installToTextComponent(InputColorMapTextField);
        MyPopupMenu.installToTextComponent(InputChrLenTextField);
        MyPopupMenu.installToTextComponent(InputGenePosInfoTextField1);
        MyPopupMenu.installToTextComponent(chrWidthTextField);
        MyPopupMenu.installToTextComponent(geneLabelFontSize);
        MyPopupMenu.installToTextComponent(graphHeightTextField);
        MyPopupMenu.installToTextComponent(graphWidthTextField);
        MyPopupMenu.installToTextComponent(text2BarWidthTextField);
    }

    /**
     * Creates every component and lays it out with GroupLayout.
     */
    private void initComponents() {

        // Every component is created before any layout group is built, because the groups below
        // take these references and would fail on null.
        jLabel1 = new JLabel();
        jPanel6 = new JPanel();
        InputChrLenTextField = new JTextField();
        InputChrLenFileButton = new JButton();
        StartButton = new JButton();
        jPanel7 = new JPanel();
        InputColorMapTextField = new JTextField();
        InputColorMapButton = new JButton();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        graphWidthTextField = new JTextField();
        jLabel3 = new JLabel();
        graphHeightTextField = new JTextField();
        jLabel4 = new JLabel();
        chrWidthTextField = new JTextField();
        jLabel5 = new JLabel();
        ChrIntervalTextField = new JTextField();
        jLabel6 = new JLabel();
        text2BarWidthTextField = new JTextField();
        jLabel7 = new JLabel();
        geneLabelFontSize = new JTextField();
        jLabel8 = new JLabel();
        plotTypeCombobox = new JComboBox<>();
        isShowGeneLabelCheckBox = new JCheckBox();
        ManualButton = new JButton();
        jPanel8 = new JPanel();
        InputGenePosInfoTextField1 = new JTextField();
        InputGenePosInfoButton1 = new JButton();

        // The font is given by family name. If that family is missing on the machine, AWT falls
        // back to a default font.
        jLabel1.setFont(new Font("宋体", Font.BOLD, 24)); // NOI18N
        jLabel1.setText("Gene on Genome According to Position Info");

        // The doubled backslash puts a literal \t in the title text, showing the expected
        // tab-separated format, for example a line such as Chr1, a tab, then 1000.
        jPanel6.setBorder(BorderFactory.createTitledBorder("Set Chr Len File (ChrName\\tLength)"));

        // Prompt text shown until a path replaces it; Start reads whatever text the field holds as
        // the chromosome length path.
        InputChrLenTextField.setText("Drag the input subject sequnces file in fasta format");
        // Pressing Enter in the field fires this listener, which forwards to a handler with an
        // empty body, so Enter has no effect.
        InputChrLenTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                InputChrLenTextFieldActionPerformed(evt);
            }
        });

        InputChrLenFileButton.setText("....");
        // The constructor adds a second listener to this button after initComponents returns; both
        // run on each click, and only the constructor's opens a chooser.
        InputChrLenFileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                InputChrLenFileButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        // The text field takes all spare width while the button stays fixed at 70 pixels, with
        // container gaps on both sides.
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(InputChrLenTextField)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(InputChrLenFileButton, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Baseline alignment keeps the button's label level with the text in the field.
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(InputChrLenTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(InputChrLenFileButton))
                .addContainerGap())
        );

        StartButton.setText("Start");

        jPanel7.setBorder(BorderFactory.createTitledBorder("Set Color Map [Optional] (Gene\\tRGB)"));

        // Prompt text shown in the color map field; if it is left in place, the exists check in
        // the Start action leaves the color map unset.
        InputColorMapTextField.setText("Drag the gene label color mapping file or logFoldChange Info");
        InputColorMapTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                InputColorMapTextFieldActionPerformed(evt);
            }
        });

        InputColorMapButton.setText("....");
        InputColorMapButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                InputColorMapButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(InputColorMapTextField, GroupLayout.DEFAULT_SIZE, 644, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(InputColorMapButton, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(InputColorMapTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(InputColorMapButton))
                .addContainerGap())
        );

        jPanel1.setBorder(BorderFactory.createTitledBorder("Graph Paramers"));

        jLabel2.setText("Graph Width:");

        // Default graph width; the Start action passes this text on as-is.
        graphWidthTextField.setText("4000");
        graphWidthTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                graphWidthTextFieldActionPerformed(evt);
            }
        });

        jLabel3.setText("Graph Height:");

        graphHeightTextField.setText("2000");

        jLabel4.setText("Chrmosome Width:");

        // Default chromosome bar width, parsed with Double.parseDouble.
        chrWidthTextField.setText("0.5");

        jLabel5.setText("Chr. Interval:");

        // Default chromosome interval, parsed with Integer.parseInt, so it must be a whole number.
        ChrIntervalTextField.setText("6");

        jLabel6.setText("Gene Label 2 Chrmosome Width:");



        // Default gap between gene label and chromosome bar, parsed with Double.parseDouble.
        text2BarWidthTextField.setText("0.5");

        jLabel7.setText("Gene Label Size:");

        // Default label font size, parsed with Integer.parseInt.
        geneLabelFontSize.setText("8");
        geneLabelFontSize.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                geneLabelFontSizeActionPerformed(evt);
            }
        });

        jLabel8.setText("||");


        // Temporary items only: the constructor replaces this model with the plot type values
        // right after initComponents returns.
        plotTypeCombobox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        isShowGeneLabelCheckBox.setText("Show Gene Label");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Lays the settings out as columns of label and field pairs. Each column is a parallel
        // group, so the width row and the height row line up, with the plot type combo box and
        // checkbox in the last column.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(graphWidthTextField, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel3)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(graphHeightTextField, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel5))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(ChrIntervalTextField)
                .addComponent(chrWidthTextField, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jLabel6)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel7)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(geneLabelFontSize)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(text2BarWidthTextField, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel8)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(plotTypeCombobox, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
                .addComponent(isShowGeneLabelCheckBox))
                .addContainerGap())
        );
        // Two baseline-aligned rows 8 pixels apart: the first holds width, chromosome width,
        // label-to-chromosome width and plot type; the second holds height, interval, font size
        // and the checkbox.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(graphWidthTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(chrWidthTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6)
                .addComponent(text2BarWidthTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel8)
                .addComponent(plotTypeCombobox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(graphHeightTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel5)
                .addComponent(ChrIntervalTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7)
                .addComponent(geneLabelFontSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(isShowGeneLabelCheckBox))
                .addContainerGap(11, Short.MAX_VALUE))
        );

        ManualButton.setText("Manual and Example");

        // Title showing the expected four tab-separated columns for each gene line.
        jPanel8.setBorder(BorderFactory.createTitledBorder("Set Gene Position File (GeneName\\tChrName\\tStartPos\\tEndPos)"));

        // Same prompt text as the chromosome length field; it stays in the field, and is read as
        // the position path, until the user replaces it.
        InputGenePosInfoTextField1.setText("Drag the input subject sequnces file in fasta format");
        InputGenePosInfoTextField1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                InputGenePosInfoTextField1ActionPerformed(evt);
            }
        });

        InputGenePosInfoButton1.setText("....");
        InputGenePosInfoButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                InputGenePosInfoButton1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(InputGenePosInfoTextField1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(InputGenePosInfoButton1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(InputGenePosInfoTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(InputGenePosInfoButton1))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The Start button and the gene position panel span the full width. The title row is
        // pushed right by a zero-minimum gap, so the title label and ManualButton sit at the right
        // end.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(StartButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel6, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(ManualButton))
                .addComponent(jPanel7, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(jPanel8, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: title and manual row, gene position panel, chromosome length panel, color
        // map panel, settings, then the Start button, which grows to take any extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap(42, Short.MAX_VALUE)
                .addComponent(ManualButton)
                .addGap(18, 18, 18))
                .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(StartButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Gives assistive tools a shorter name for the color map panel than its border title.
        jPanel7.getAccessibleContext().setAccessibleName("Set Color Map");
    }

    /**
     * Target of the Enter listener on the chromosome length field; its empty body means Enter does
     * nothing there.
     */
    private void InputChrLenTextFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Empty; the chooser for this button is the listener added in the constructor.
     */
    private void InputChrLenFileButtonActionPerformed(ActionEvent evt) {
    }

    private void InputColorMapTextFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Empty; the color map chooser is the listener added in the constructor.
     */
    private void InputColorMapButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Target of Enter in the graph width field; the value is read only when Start is pressed.
     */
    private void graphWidthTextFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Target of Enter in the font size field; like the other fields, its value is read only at
     * Start.
     */
    private void geneLabelFontSizeActionPerformed(ActionEvent evt) {
    }

    private void InputGenePosInfoTextField1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Empty; the gene position chooser is the listener added in the constructor.
     */
    private void InputGenePosInfoButton1ActionPerformed(ActionEvent evt) {
    }
    // Variables declaration - do not modify                     
    private JTextField ChrIntervalTextField;
    private JButton InputChrLenFileButton;
    private JTextField InputChrLenTextField;
    private JButton InputColorMapButton;
    private JTextField InputColorMapTextField;
    private JButton InputGenePosInfoButton1;
    private JTextField InputGenePosInfoTextField1;
    private JButton ManualButton;
    /**
     * Disabled and labelled "Running..." while a plot thread runs, then restored by that thread's
     * finally block.
     */
    private JButton StartButton;
    private JTextField chrWidthTextField;
    private JTextField geneLabelFontSize;
    private JTextField graphHeightTextField;
    private JTextField graphWidthTextField;
    private JCheckBox isShowGeneLabelCheckBox;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    /**
     * Declared without a type argument; after construction it holds only GeneOnGenome.plotType
     * values, which the Start action casts to.
     */
    private JComboBox plotTypeCombobox;
    private JTextField text2BarWidthTextField;
    // End of variables declaration                   
}
