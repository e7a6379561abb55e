/*
 * Builds a form that gathers four input file paths, a plot width and height and a highlight
 * switch, then turns them into a multiple-species synteny plot shown in a new window. Each path
 * field can be filled by dropping a file on it or through a chooser button, and all four choosers
 * share one remembered location. Nothing is read until Start is pressed. A background thread then
 * hands each path that names an existing file to MultipleSpeciesSyteny, passes the size and
 * checkbox state, calls plot(), and wraps the returned sub panel in a JIGBasePanel inside a
 * scrollable frame. The Start button stays disabled while that thread runs, and any failure is
 * only logged.
 */
package brasalor.GUIexcutors.JIGplotToolkit;

import brasalor.GUIexcutors.TBtools;
import brasalor.bioDoer.JIGplotToolkit.Synteny.MultipleSpeciesSyteny;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGSubPanel;

import sybeLia.GUItools.DragDropFilePathAndTextPreviewDialogListener;
import sybeLia.GUItools.MyPopupMenu;

/**
 * Keeps no state beyond its widgets and the shared chooser location; the Start thread reads each
 * value from its widget at the moment it reaches that step.
 */
public class MutilpleSynenyVisualizationGUIPanel extends javax.swing.JPanel {

    /**
     * Shared by all four file choosers. Each accepted selection stores the chosen file's own path
     * here, and the next chooser of any button opens from it. It starts as the working directory;
     * once it holds a file rather than a folder, JFileChooser opens in that file's parent folder.
     */
    private String curDir = ".";
    private JButton ChrLayoutInfoPathButton;
    /**
     * Chromosome layout path; Start passes it to setChrLayoutFile only when the text is non-empty
     * and names an existing file.
     */
    private JTextField ChrLayoutInfoPathTextField;
    private JButton GeneColorInfoFileButton;
    /**
     * Highlight gene color path; Start passes it to setHighlightGeneListFile under the same
     * non-empty and existing-file test.
     */
    private JTextField GeneColorMapFilePathTextField;
    private JButton GenePositionFileButton;
    /**
     * Gene position path; Start passes it to setInSimplifiedGff under the same test.
     */
    private JTextField GenePositionFileTextField;
    private JButton LinkingInfoButton;
    /**
     * Gene link path; Start passes it to setGenePairInfoFile under the same test.
     */
    private JTextField LinkingInfoTextField;
    private JButton StartButton;
    /**
     * Parsed with Integer.parseInt when Start runs, so text such as "8 00" or an empty field
     * throws NumberFormatException; the Start thread logs it and no plot window opens.
     */
    private JTextField graphHeightTextField;
    /**
     * Starts at "1200" and is parsed the same way as the height field.
     */
    private JTextField graphWidthTextField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JPanel jPanel8;
    /**
     * Selected by the constructor after initComponents, so highlighted gene positions are
     * requested unless the user clears it; Start passes its state to setShowHighlightGenePos.
     */
    private JCheckBox showHighlightGenePosCheckBox;

    /**
     * initComponents must run first, because every widget touched below is created there. Each
     * path field then gets a drop target, a chooser listener and a popup menu, and Start gets the
     * plotting listener.
     */
    public MutilpleSynenyVisualizationGUIPanel() {
        initComponents();
        this.showHighlightGenePosCheckBox.setSelected(true);
        StartButton.setBackground(TBtools.blueColor);

        // Drops onto the field go to a listener bound to that same field, with link as the
        // accepted action; the final true makes the drop target active at once.
        ChrLayoutInfoPathTextField.setDropTarget(new DropTarget(MutilpleSynenyVisualizationGUIPanel.this, DnDConstants.ACTION_LINK, new DragDropFilePathAndTextPreviewDialogListener(ChrLayoutInfoPathTextField), true));
        // Also lets the field's text be dragged out, using Swing's built-in text transfer.
        ChrLayoutInfoPathTextField.setDragEnabled(true);
        ChrLayoutInfoPathButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // A new chooser is made on each click, so only curDir carries over between
                // openings.
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                // Cancelling or closing the dialog returns here before either curDir or the field
                // changes.
                if (jfc.showOpenDialog(MutilpleSynenyVisualizationGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                // Stores the file itself, not its folder; the parent-folder fallback of
                // setCurrentDirectory makes the next chooser open beside it.
                curDir = jfc.getSelectedFile().getPath();
                ChrLayoutInfoPathTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });
        // Same drop and chooser pattern as the chromosome layout field, writing into the gene link
        // field and sharing curDir.
        LinkingInfoTextField.setDropTarget(new DropTarget(MutilpleSynenyVisualizationGUIPanel.this, DnDConstants.ACTION_LINK, new DragDropFilePathAndTextPreviewDialogListener((LinkingInfoTextField)), true));
        LinkingInfoTextField.setDragEnabled(true);
        LinkingInfoButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showOpenDialog(MutilpleSynenyVisualizationGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getPath();
                LinkingInfoTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
            });
        // Same pattern again for the gene position field.
        GenePositionFileTextField.setDropTarget(new DropTarget(MutilpleSynenyVisualizationGUIPanel.this, DnDConstants.ACTION_LINK, new DragDropFilePathAndTextPreviewDialogListener((GenePositionFileTextField)), true));
        GenePositionFileTextField.setDragEnabled(true);
        GenePositionFileButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showOpenDialog(MutilpleSynenyVisualizationGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getPath();
                GenePositionFileTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });
        // Same pattern for the highlight color field; choosing here also moves curDir for the
        // other three buttons.
        GeneColorMapFilePathTextField.setDropTarget(new DropTarget(MutilpleSynenyVisualizationGUIPanel.this, DnDConstants.ACTION_LINK, new DragDropFilePathAndTextPreviewDialogListener((GeneColorMapFilePathTextField)), true));
        GeneColorMapFilePathTextField.setDragEnabled(true);
        GeneColorInfoFileButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showOpenDialog(MutilpleSynenyVisualizationGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getPath();
                GeneColorMapFilePathTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });
        // Each click starts a new thread, so file reading and drawing happen off the event
        // dispatch thread and the form keeps responding meanwhile.
        this.StartButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Thread t = new Thread() {

                    public void run() {
                        // Disabled first and re-enabled in finally, so clicks while this run is
                        // underway do nothing, and the button comes back whether the plot succeeds
                        // or throws.
                        StartButton.setEnabled(false);
                        try {
                            // A fresh plotter on each run, so inputs set in an earlier run are not
                            // carried into this one.
                            MultipleSpeciesSyteny mss = new MultipleSpeciesSyteny();

                            // Each input is set only if its field is non-empty, differs from the
                            // given literal, and names an existing file; otherwise that setter is
                            // not called. An untouched prompt text names no file, so exists() is
                            // false and the field is skipped.
                            if (!LinkingInfoTextField.getText().isEmpty()
                                    && !LinkingInfoTextField.getText().equals("Drag Input Gene Linked Info (GeneID_1\\tGene_ID_2) ")
                                    && new File(LinkingInfoTextField.getText()).exists()) {
                                mss.setGenePairInfoFile(new File(LinkingInfoTextField.getText()));
                            }
                            if (!ChrLayoutInfoPathTextField.getText().isEmpty()
                                    && !ChrLayoutInfoPathTextField.getText().equals("Drag chr layout Info file Over here")
                                    && new File(ChrLayoutInfoPathTextField.getText()).exists()) {
                                mss.setChrLayoutFile(new File(ChrLayoutInfoPathTextField.getText()));
                            }

                            if (!GenePositionFileTextField.getText().isEmpty()
                                    && !GenePositionFileTextField.getText().equals("Drag file containing gene IDs, One Gene Per Line.")
                                    && new File(GenePositionFileTextField.getText()).exists()) {
                                mss.setInSimplifiedGff(new File(GenePositionFileTextField.getText()));
                            }

                            if (!GeneColorMapFilePathTextField.getText().isEmpty()
                                    && !GeneColorMapFilePathTextField.getText().equals("Drag Input Gene Color Info File. (Gene\\tRvalue,Gvalue,Bvalue)")
                                    && new File(GeneColorMapFilePathTextField.getText()).exists()) {
                                mss.setHighlightGeneListFile(new File(GeneColorMapFilePathTextField.getText()));
                            }

                            // The base panel is created before the sizes are parsed, but it is
                            // only shown after plot() returns.
                            JIGBasePanel jbp = new JIGBasePanel();
                            // With the defaults, "1200" and "800" become width 1200 and height
                            // 800; a non-numeric entry throws here, before any plotting starts.
                            int width = Integer.parseInt(graphWidthTextField.getText());
                            int height = Integer.parseInt(graphHeightTextField.getText());
                            // Every setting reaches mss before plot() is called, and plot()
                            // returns the finished drawing as one sub panel.
                            mss.setTotalHeight(height);
                            mss.setTotalWidth(width);
                            mss.setShowHighlightGenePos(showHighlightGenePosCheckBox.isSelected());
                            JIGSubPanel curSubPanel = mss.plot();

                            jbp.addSubPanel(curSubPanel);
                            // Each successful run opens its own frame; DISPOSE_ON_CLOSE releases
                            // only that frame when it is closed and leaves this form open.
                            JFrame curJf = new JFrame();
                            curJf.setLayout(new BorderLayout());
                            curJf.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                            // The scroll pane lets a plot larger than the window, such as the 1200
                            // by 800 default on a small display, be scrolled.
                            JScrollPane curJsp = new JScrollPane(jbp);
                            curJf.add(curJsp, BorderLayout.CENTER);
                            // pack sizes the frame to the preferred size of the scroll pane and
                            // its plot before the frame becomes visible.
                            curJf.pack();
                            curJf.setVisible(true);
                        }catch(IOException ex){
                            Logger.getLogger(MutilpleSynenyVisualizationGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                        }catch (Exception ex) {
                            Logger.getLogger(MutilpleSynenyVisualizationGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                        }finally{
                            StartButton.setEnabled(true);
                        }
                    }
                };
                t.start();
            }
        });
        // Gives the four path fields the MyPopupMenu popup; the two size fields do not get it.
        MyPopupMenu.installToTextComponent(ChrLayoutInfoPathTextField);
        MyPopupMenu.installToTextComponent(GeneColorMapFilePathTextField);
        MyPopupMenu.installToTextComponent(GenePositionFileTextField);
        MyPopupMenu.installToTextComponent(LinkingInfoTextField);
    }

    /**
     * Creates every widget, sets its text, and lays the form out with GroupLayout: a title above
     * six full-width rows for graph size, chromosome layout, gene position, gene links, highlight
     * colors and Start.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        StartButton = new JButton();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        ChrLayoutInfoPathTextField = new JTextField();
        ChrLayoutInfoPathButton = new JButton();
        jPanel5 = new JPanel();
        LinkingInfoTextField = new JTextField();
        LinkingInfoButton = new JButton();
        jPanel8 = new JPanel();
        GeneColorMapFilePathTextField = new JTextField();
        GeneColorInfoFileButton = new JButton();
        showHighlightGenePosCheckBox = new JCheckBox();
        jPanel10 = new JPanel();
        GenePositionFileTextField = new JTextField();
        GenePositionFileButton = new JButton();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        graphWidthTextField = new JTextField();
        jLabel3 = new JLabel();
        graphHeightTextField = new JTextField();

        StartButton.setText("Start");

        // The named font is used for the title only.
        jLabel1.setFont(new Font("宋体", Font.BOLD, 24)); // NOI18N
        jLabel1.setText("Multiple Synteny Plot");

        // Border title of the chromosome layout row.
        jPanel2.setBorder(BorderFactory.createTitledBorder("Set Chr Layout Info of Chromosome (GenomeA:R,G,B:Chr1 Chr2 ...)\\n(GenomeB:R,G,B:LG1 LG2 ...)"));

        // Initial prompt text; it names no file, so Start skips it through the exists() check
        // unless the user replaces it.
        ChrLayoutInfoPathTextField.setText("Drag chr layout Info file Over here (GenomeA:R,G,B:Chr1 Chr2 ...)\\n(GenomeB:R,G,B:LG1 LG2 ...)");
        ChrLayoutInfoPathTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ChrLayoutInfoPathTextFieldActionPerformed(evt);
            }
        });

        // This button opens the chooser wired in the constructor.
        ChrLayoutInfoPathButton.setText("....");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The field prefers 632 pixels and can stretch without limit, while the button is fixed at
        // 71, so widening the window widens only the field.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(ChrLayoutInfoPathTextField, GroupLayout.DEFAULT_SIZE, 632, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(ChrLayoutInfoPathButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        // The button is given zero minimum and preferred size and an unlimited maximum, so the
        // baseline row stretches it to the field's height.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(ChrLayoutInfoPathTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(ChrLayoutInfoPathButton, 0, 0, Short.MAX_VALUE))
            )
        );

        jPanel5.setBorder(BorderFactory.createTitledBorder("Set Gene Linked Info "));

        // Initial prompt for the gene link field, checked the same way as the others when Start
        // runs.
        LinkingInfoTextField.setText("Drag Input Gene Linked Info. (GeneID_1\\tGeneID_2) ");
        LinkingInfoTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                LinkingInfoTextFieldActionPerformed(evt);
            }
        });

        LinkingInfoButton.setText("....");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // Unlike the other path rows, this one uses a RELATED gap between field and button.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(LinkingInfoTextField)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(LinkingInfoButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        // A TRAILING group with an elastic top gap and a fixed 8 pixel bottom gap keeps this row
        // at the bottom of its titled border.
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(LinkingInfoButton)
                    .addComponent(LinkingInfoTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8))
        );

        jPanel8.setBorder(BorderFactory.createTitledBorder("Set Highlight Genes Info File (Gene\\tRGBString)"));

        // Initial prompt for the highlight color field; it names no file, so Start skips it until
        // a real path is entered.
        GeneColorMapFilePathTextField.setText("Drag Input Gene Color Info File. (Gene\\tRvalue,Gvalue,Bvalue)");
        GeneColorMapFilePathTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                GeneColorMapFilePathTextFieldActionPerformed(evt);
            }
        });

        GeneColorInfoFileButton.setText("....");

        showHighlightGenePosCheckBox.setText("Show Highlight GenePos");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        // Three items share this row: the stretching field, the 71 pixel button and the highlight
        // checkbox at its own preferred width.
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel8Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(GeneColorMapFilePathTextField)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(GeneColorInfoFileButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(showHighlightGenePosCheckBox)
                    .addContainerGap())
        );
        // The button can grow to the row's height through its unlimited maximum, matching the
        // field beside it.
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(GeneColorMapFilePathTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(GeneColorInfoFileButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(showHighlightGenePosCheckBox))
            )
        );

        jPanel10.setBorder(BorderFactory.createTitledBorder("Set Gene Position Info (ChrID\\tGene\\tStartPos\\tEndPos)"));

        GenePositionFileTextField.setText("Drag file containing gene Position Info");
        GenePositionFileTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                GenePositionFileTextFieldActionPerformed(evt);
            }
        });

        GenePositionFileButton.setText("....");

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        // Same field and fixed 71 pixel button arrangement as the chromosome layout row.
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel10Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(GenePositionFileTextField)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(GenePositionFileButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        // LEADING rather than BASELINE aligns field and button by their tops, and the elastic gap
        // below takes up any extra height.
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel10Layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(GenePositionFileButton)
                        .addComponent(GenePositionFileTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(0, 0, Short.MAX_VALUE))
        );

        jPanel1.setBorder(BorderFactory.createTitledBorder("Graph Setting"));

        jLabel2.setText("Graph Width:");

        // Default width read by Start unless edited.
        graphWidthTextField.setText("1200");

        jLabel3.setText("Graph Height:");

        // Default height read by Start unless edited.
        graphHeightTextField.setText("800");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // A fixed 202 pixel indent, then the width field at 66 pixels and the height field at 58.
        // The trailing elastic gap keeps the pair at the left when the panel widens.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(202, 202, 202)
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(graphWidthTextField, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel3)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(graphHeightTextField, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // All four items share a baseline, and the gap below may shrink to zero or grow, so the
        // size row stays compact.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(graphWidthTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(graphHeightTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 4, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The title is indented by a fixed 233 pixels. Every row below sits in one parallel group
        // with an unlimited maximum, so all of them stretch to the same width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(233, 233, 233)
                    .addComponent(jLabel1)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel5, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(StartButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // Top to bottom: a fixed 28 pixel gap, title, graph size, chromosome layout, gene
        // position, gene links, highlight colors, then Start. The panels keep their preferred
        // heights, while Start prefers 35 pixels and can grow to take extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(28, 28, 28)
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(StartButton, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // Sets the name that assistive technologies report for the chromosome layout panel,
        // separate from its visible border title.
        jPanel2.getAccessibleContext().setAccessibleName("Set Input Mast.xml / MEME.xml File from MEME suite");
    }

    /**
     * Pressing Enter in the chromosome layout field arrives here through the listener from
     * initComponents; the path itself is read only when Start runs.
     */
    private void ChrLayoutInfoPathTextFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Enter in the gene link field arrives here; as with the other fields, the path is used only
     * by the Start thread.
     */
    private void LinkingInfoTextFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Enter in the highlight color field arrives here, through the listener added in
     * initComponents.
     */
    private void GeneColorMapFilePathTextFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Enter in the gene position field arrives here; the plot inputs are still gathered only when
     * Start is pressed.
     */
    private void GenePositionFileTextFieldActionPerformed(ActionEvent evt) {

    }
}
