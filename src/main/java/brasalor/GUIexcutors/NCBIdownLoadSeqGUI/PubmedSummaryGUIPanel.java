/*
 * Swing panel that takes a search string and an output location, runs a Pubmed search-and-summary
 * on a background thread and shows its progress in a bar. The constructor builds the widgets
 * through initComponents, then wires the directory chooser, drag-and-drop on the output field and
 * the Start button. Start creates one PubmedSearch shared by two threads: a worker that calls
 * process with the text and output file, and a poller that copies the search's status into the
 * progress bar. The chooser's last directory is kept in curDir between clicks.
 */
package brasalor.GUIexcutors.NCBIdownLoadSeqGUI;

import brasalor.GUIexcutors.TBtools;
import brasalor.bioWeb.Pubmed.PubmedSearch;

import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import sybeLia.GUItools.DragDropFileDirPathListener;
import sybeLia.GUItools.MyPopupMenu;
import sybeLia.HttpSgetData;

public class PubmedSummaryGUIPanel extends javax.swing.JPanel {

    /**
     * Creates the Pubmed search and summary panel.
     */
    public PubmedSummaryGUIPanel() {
        // All component fields stay null until initComponents runs, so every later step in the
        // constructor depends on it coming first.
        initComponents();
        // Shows the percentage text on the bar while the poller thread below updates its value.
        this.jProgressBar1.setStringPainted(true);
        // When the runtime check fails, Start is disabled and its label becomes the upgrade
        // notice, so no search can be started from this panel; the rest of the setup still runs.
        if (!HttpSgetData.isJREhigherThan6()) {
            this.StartButton.setEnabled(false);
            this.StartButton.setText("Please update java run time environment to a version higher than 1.6");
        }

        this.StartButton.setBackground(TBtools.blueColor);
        // Drops onto the output field are handled by DragDropFileDirPathListener, which is given
        // the field itself.
        this.OutFilePathTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFileDirPathListener(OutFilePathTextField), true));
        this.OutFilePathTextField.setDragEnabled(true);
        this.OutFastaButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                // Only directories can be picked, matching Start's rule of appending a default
                // file name when the field holds a directory.
                jfc.setFileSelectionMode(jfc.DIRECTORIES_ONLY);
                // Opens in the last chosen directory, or in the working directory "." on first
                // use.
                jfc.setCurrentDirectory(new File(curDir));
                // Cancelling, closing the dialog or picking nothing leaves both the field and
                // curDir unchanged.
                if (jfc.showOpenDialog(PubmedSummaryGUIPanel.this) != JFileChooser.APPROVE_OPTION
                        || jfc.getSelectedFile() == null) {
                    return;
                }
                // curDir keeps the path as returned so the next dialog reopens here, while the
                // field shows the absolute form.
                curDir = jfc.getSelectedFile().getPath();
                OutFilePathTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });
        this.StartButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Built before any thread starts so the worker and the poller read the same
                    // search object; if the constructor throws one of the three checked exceptions
                    // caught below, the error is only logged and neither thread starts.
                    final PubmedSearch ps = new PubmedSearch();

                    // The search runs off the event-dispatch thread so the window keeps handling
                    // events while process works; the poller also reads t to notice when this
                    // worker ends.
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Disabled first so a second click cannot start an overlapping
                                // run; the finally block re-enables it on every exit path,
                                // including the early return for an empty search.
                                StartButton.setEnabled(false);
                                String searchText = SearchTextField.getText();
                                // An empty search string ends the worker without searching; the
                                // poller then sees the thread is no longer alive and resets the
                                // bar.
                                if (searchText.isEmpty()) {
                                    return;
                                }
                                // A directory in the field becomes a file inside it and the field
                                // is rewritten, e.g. "/data" becomes "/data/Pubmed.Out.xls"; on
                                // the next run the field is no longer a directory, so that same
                                // file is used as given.
                                if (new File(OutFilePathTextField.getText()).isDirectory()) {
                                    OutFilePathTextField.setText(OutFilePathTextField.getText() + File.separator + "Pubmed.Out.xls");
                                }
                                ps.process(searchText, new File(OutFilePathTextField.getText()));
                                // Reached only when process returns normally; any exception skips
                                // this dialog and is logged instead.
                                JOptionPane.showMessageDialog(null, "Summarize finished....");
                            } catch (Exception ex) {
                                Logger.getLogger(PubmedSummaryGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                            } finally {
                                StartButton.setEnabled(true);
                            }

                        }
                    };
                    t.start();
                    // polls the search progress once a second
                    Thread tstatus = new Thread() {
                        @Override
                        public void run() {
                            // Both threads share the one PubmedSearch. This loop ends when it
                            // reports finished or the worker has stopped (an empty search), so the
                            // bar follows the same run the worker thread started.
                            while (!ps.isIsFinished() && t.isAlive()) {
                                try {
                                    // Sleeps before reading, so the first update comes a second
                                    // after Start and the bar changes at most once per second.
                                    Thread.sleep(1000);
                                    int curValue = jProgressBar1.getValue();
                                    // The bar only moves forward: a status lower than the current
                                    // value is ignored. Example: bar at 40 and status 35 leaves it
                                    // at 40; status 52 sets it to 52.
                                    if (curValue < ps.getStatus()) {
                                        jProgressBar1.setValue((int) ps.getStatus());
                                    }
                                } catch (InterruptedException ex) {
                                    Logger.getLogger(PubmedSummaryGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                            // Cleared once polling stops, so the next run starts from zero; after
                            // a finished search the bar therefore reads zero, not full.
                            jProgressBar1.setValue(0);
                        }
                    };
                    tstatus.start();
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(PubmedSummaryGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (KeyManagementException ex) {
                    Logger.getLogger(PubmedSummaryGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (NoSuchProviderException ex) {
                    Logger.getLogger(PubmedSummaryGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        MyPopupMenu.installToTextComponent(OutFilePathTextField);
    }

    /**
     * Creates the form's components and lays them out.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        OutFilePathTextField = new JTextField();
        OutFastaButton = new JButton();
        StartButton = new JButton();
        jPanel4 = new JPanel();
        SearchTextField = new JTextField();
        jLabel2 = new JLabel();
        jProgressBar1 = new JProgressBar();

        jLabel1.setFont(new Font("\u5b8b\u4f53", Font.PLAIN, 24)); // NOI18N
        jLabel1.setText("Search Pubmed by String and Summarize Result");

        jPanel2.setBorder(BorderFactory.createTitledBorder("Set Output File"));

        // The field starts with instruction text rather than a path; if Start is pressed without
        // replacing it, that text is not a directory and is passed on as a relative output file
        // name.
        OutFilePathTextField.setText("Drag the output Diretory here");
        OutFilePathTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OutFilePathTextFieldActionPerformed(evt);
            }
        });

        OutFastaButton.setText("....");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The path field stretches horizontally while the chooser button keeps a fixed 70-pixel
        // width.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(OutFilePathTextField)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(OutFastaButton, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(OutFilePathTextField))
                    .addComponent(OutFastaButton, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE))
                .addContainerGap())
        );

        StartButton.setText("Start");

        jPanel4.setBorder(BorderFactory.createTitledBorder("Set Search String"));

        SearchTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SearchTextFieldActionPerformed(evt);
            }
        });

        jLabel2.setText("Enter searching text,like \"Litchi\",\"Pineapple\" and \"Ananas comosus\"");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(SearchTextField)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(0, 238, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(SearchTextField, GroupLayout.DEFAULT_SIZE, 39, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2))
        );

        // Stacks title, search panel, output panel, progress bar and Start button from top to
        // bottom; all but the title stretch to the panel width, and the title is held 72 pixels
        // from the right edge.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(StartButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jProgressBar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addGap(72, 72, 72))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .addGap(29, 29, 29)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(34, 34, 34)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 44, Short.MAX_VALUE)
                .addComponent(StartButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    private void OutFilePathTextFieldActionPerformed(ActionEvent evt) {
    }

    private void SearchTextFieldActionPerformed(ActionEvent evt) {
    }

    private JButton OutFastaButton;
    private JTextField OutFilePathTextField;
    private JTextField SearchTextField;
    private JButton StartButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JProgressBar jProgressBar1;
    /**
     * Directory the output chooser opens in; replaced after each approved choice and kept across
     * clicks for the panel's lifetime.
     */
    private String curDir = ".";
}
