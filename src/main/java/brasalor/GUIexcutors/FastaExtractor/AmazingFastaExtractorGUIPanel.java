/*
 * Provides a Swing form that extracts FASTA records by exact ID, by header pattern or by
 * coordinate range. The user first presses Initialize, which builds or reuses a reformatted copy
 * of the input FASTA and its index and loads them into the shared extractor seaf; only after that
 * is Start enabled. Start copies the ID text area to a temporary file and, on a background thread,
 * reads it back line by line. For each line it splits columns and picks a lookup on seaf from the
 * column count and the option checkboxes. Hits go either to the chosen output file or to a preview
 * window, and every line that found nothing is listed in a dialog at the end.
 */
package brasalor.GUIexcutors.FastaExtractor;

import brasalor.GUIexcutors.TBtools;
import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaIndex.MakeFastaIndex;
import brasalor.bioIO.FastX.FastaIndex.SeqExtracterAccordingFAindex;

import java.awt.Dimension;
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

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import sybeLia.GUItools.DragDropFileDirPathListener;
import sybeLia.GUItools.DragDropFileEnterListener;
import sybeLia.GUItools.DragDropFilePathAndTextPreviewDialogListener;
import sybeLia.GUItools.MyPopupMenu;
import sybeLia.GUItools.ShowMessage;

/**
 * The form's state lives in the generated component fields plus curDir and seaf. The constructor
 * attaches all behavior as anonymous listeners.
 */
public class AmazingFastaExtractorGUIPanel extends JPanel {

    /**
     * Last path picked in any of the three file choosers, shared among them; it starts at the
     * working directory. It holds a file path rather than a folder, and
     * JFileChooser.setCurrentDirectory opens the parent of a non-directory, so the next chooser
     * starts in that file's folder.
     */
    private String curDir = ".";
    /**
     * Shared index-backed extractor. The Initialize handler loads a FASTA and its index into it,
     * and every lookup in the Start worker queries it, so Start must not run before initialize has
     * returned.
     */
    SeqExtracterAccordingFAindex seaf = new SeqExtracterAccordingFAindex();

    /** Creates new form AmazingFastaExtractorGUIPanel */
    public AmazingFastaExtractorGUIPanel() {
        // Builds the generated components first; every component field used below is null until
        // this call returns.
        initComponents();
        StartButton.setBackground(TBtools.blueColor);
        // Start stays disabled until the Initialize handler finishes loading an index, so a click
        // cannot query seaf before it is loaded.
        StartButton.setEnabled(false);
        this.InitializeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    String inFastaFile = InFastaFilePathTextField.getText();
                    // Only the presence of the index file beside the input decides reuse. For
                    // example, input /data/g.fa looks for /data/g.fa.TBtools.fa.fai and, if found,
                    // loads /data/g.fa.TBtools.fa with it without rebuilding either file.
                    if (new File(inFastaFile + ".TBtools.fa.fai").exists()) {
                        seaf.initialize(inFastaFile + ".TBtools.fa", inFastaFile + ".TBtools.fa.fai");
                    } else {
                        // Otherwise writes a reformatted copy of the input next to it, passing 60
                        // to the formatter, along with the matching .TBtools.fa.fai index; both
                        // names derive from the input path by appending suffixes.
                        MakeFastaIndex.FormatBigFastaFileAndMakeIndex(new File(inFastaFile), 60, new File(inFastaFile + ".TBtools.fa"));
                        String inFa = inFastaFile + ".TBtools.fa";
                        String inFAindex = inFastaFile + ".TBtools.fa.fai";
                        seaf.initialize(inFa, inFAindex);
                    }
                    // The success dialog is modal, so Start is enabled only after the user
                    // dismisses it.
                    JOptionPane.showMessageDialog(AmazingFastaExtractorGUIPanel.this, "Initialize Finished...");
                    StartButton.setEnabled(true);
                } catch (IOException ex) {
                    // On failure the error is only logged and Start is left as it was, so a first
                    // failed Initialize keeps Start disabled.
                    Logger.getLogger(AmazingFastaExtractorGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        // Dropping a file on the input field fills it through the preview listener; the field can
        // also be filled by the chooser below or typed by hand.
        InFastaFilePathTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFilePathAndTextPreviewDialogListener(InFastaFilePathTextField), true));
        InFastaFilePathTextField.setDragEnabled(true);

        // The output field takes drops through a directory-path listener, while Start's file route
        // needs a full file path in this field, so a dropped folder must be extended with a file
        // name before running.
        OutFastaFilePathTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFileDirPathListener(OutFastaFilePathTextField), true));
        OutFastaFilePathTextField.setDragEnabled(true);

        // Dropping a file on the ID area loads it through the enter listener. Start reads whatever
        // text the area holds, whether typed, dropped or loaded by the button below.
        IdTextArea.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFileEnterListener(IdTextArea), true));
        IdTextArea.setDragEnabled(true);
        IdTextArea.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
        // Loads a chosen ID list file into the text area, replacing its content. Each line is
        // appended with a newline, so an empty file leaves the area empty.
        this.IdListButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                BufferedReader br = null;
                try {
                    JFileChooser jfc = new JFileChooser();
                    jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    jfc.setCurrentDirectory(new File(curDir));
                    if (jfc.showOpenDialog(AmazingFastaExtractorGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                        return;
                    }
                    // Remembered so that the next chooser opens in this file's folder.
                    curDir = jfc.getSelectedFile().getPath();
                    br = new BufferedReader(new FileReader(jfc.getSelectedFile()));
                    String inline;
                    // Cleared only after the reader has opened, so a file that cannot be opened
                    // leaves the current list untouched.
                    IdTextArea.setText("");
                    while ((inline = br.readLine()) != null) {
                        IdTextArea.append(inline + "\n");
                    }
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(AmazingFastaExtractorGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(AmazingFastaExtractorGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    try {
                        if (br != null) {
                            br.close();
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(AmazingFastaExtractorGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });

        // Picks the input FASTA. Only the path text changes, so Start keeps using the previously
        // loaded index until Initialize is pressed again.
        this.SelectFastaButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showOpenDialog(AmazingFastaExtractorGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getPath();
                InFastaFilePathTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });

        // Picks the output file with a save dialog, so a name that does not exist yet can be
        // typed. The file is created or overwritten only when Start writes it.
        this.OutFastaButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                // Only a file can be picked here, as Start's file mode refuses a directory.
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File(curDir));
                if (jfc.showSaveDialog(AmazingFastaExtractorGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                curDir = jfc.getSelectedFile().getPath();
                OutFastaFilePathTextField.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        });

        // Each click starts a new worker thread, so lookups and file writes do not block the Swing
        // event thread. The worker also opens the result dialogs.
        StartButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Thread th = new Thread() {

                    @Override
                    public void run() {
                        try {
                            // Disabled for the duration of the run; the finally block re-enables
                            // it after success or after any exception.
                            StartButton.setEnabled(false);
                            // Options are read once at start, so toggling them during a run has no
                            // effect on that run.
                            boolean isPattern = UsePatternCheckBox.isSelected();
                            boolean isCaseInSensitive = CaseInsensitiveCheckBox.isSelected();
                            // The text area is copied to a temporary file so that both output
                            // routes can read IDs line by line with a BufferedReader. deleteOnExit
                            // removes the file when the JVM exits.
                            File idListFile = File.createTempFile("idListFile", "txt");
                            idListFile.deleteOnExit();
                            BufferedWriter idbw = new BufferedWriter(new FileWriter(idListFile));
                            idbw.write(IdTextArea.getText() + "\n");
                            // Closing flushes the buffered text before the file is read back
                            // below.
                            idbw.close();
                            String[] info;
                            String inline;
                            Fasta curFa;
                            ArrayList<Fasta> curFaArr;
                            BufferedReader br;
                            // Collects the original text of every line that produced no hit, in
                            // input order, for the summary dialog.
                            ArrayList<String> unHitIdArr = new ArrayList<String>();
                            // Preview route: hits go to a temporary file that is then read back
                            // and shown in a window, and the output path field is ignored.
                            if (showInDialogCheckBox.isSelected()) {
                                File outFile = File.createTempFile("TBtools", ".FastaExtracter.tmp");
                                outFile.deleteOnExit();
                                BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
                                BufferedReader curIdReader = new BufferedReader(new FileReader(idListFile));
                                while ((inline = curIdReader.readLine()) != null) {
                                    // Comment lines starting with # and blank or whitespace-only
                                    // lines are skipped, so the header lines of the sample text
                                    // never reach a lookup.
                                    if (inline.startsWith("#") || inline.matches("^\\s*$")) {
                                        continue;
                                    }
                                    // By default any run of whitespace separates columns. The tab
                                    // option splits on single tabs only, so an ID containing
                                    // spaces stays one column. For example, my gene\t5\t90 gives
                                    // three columns with the tab option and four without: my,
                                    // gene, 5 and 90.
                                    String columnSep = "\\s+";
                                    if (DontTreatSpaceAsColSepCheckBox.isSelected()) {
                                        columnSep = "\t";
                                    }
                                    info = inline.split(columnSep);
                                    int infoArrLen = info.length;
                                    // A 3- or 4-column line whose last two columns are not both
                                    // unsigned digit strings is not treated as a range query, so
                                    // the whole line becomes a single column. For example, Gene_7
                                    // Chr_1 start end becomes one column holding the full text and
                                    // takes the one-column branch. A negative position such as -5
                                    // also fails the digits check.
                                    if ((infoArrLen == 3 || infoArrLen == 4) && (info[infoArrLen - 2].matches("\\d+") == false || info[infoArrLen - 1].matches("\\d+") == false)) {
                                        info = new String[1];
                                        info[0] = inline;
                                    }
                                    if (WholdWordMatchCheckBox.isSelected() && isPattern) {
                                        // Wraps the pattern column (the second of four) in regex
                                        // word boundaries. For example, Chr_1 becomes \bChr_1\b,
                                        // so a pattern search no longer hits Chr_10.
                                        int patternCol = info.length == 4 ? 1 : 0;
                                        info[patternCol] = "\\b" + info[patternCol] + "\\b";
                                    }
                                    // Prints the first column and the column count to standard
                                    // error for each processed line.
                                    System.err.println(info[0]);
                                    System.err.println(info.length);
                                    // One- or two-column lines are whole-sequence lookups; a
                                    // second column is never passed to the pattern lookups. Lines
                                    // with five or more columns match none of the branches, so
                                    // they are neither extracted nor listed as missed.
                                    if (info.length <= 2) {
                                        // Pattern mode passes info[0] as a header pattern, and the
                                        // case-insensitive overload is used only when that box is
                                        // ticked. Every returned record is written, so one pattern
                                        // line can emit several records, and an empty list counts
                                        // as a miss.
                                        if (isPattern) {
                                            if (isCaseInSensitive) {
                                                curFaArr = seaf.getFastaByIdPattern(info[0], isCaseInSensitive);
                                                if (curFaArr.size() == 0) {
                                                    unHitIdArr.add(inline);
                                                } else {
                                                    for (Fasta curFa2 : curFaArr) {
                                                        bw.write(curFa2 + "\n");
                                                    }
                                                }
                                            } else {
                                                curFaArr = seaf.getFastaByIdPattern(info[0]);
                                                if (curFaArr.size() == 0) {
                                                    unHitIdArr.add(inline);
                                                } else {
                                                    for (Fasta curFa2 : curFaArr) {
                                                        bw.write(curFa2 + "\n");
                                                    }
                                                }

                                            }
                                        } else {
                                            // Exact lookup gets the whole original line;
                                            // getOneFasta takes its first word as the ID.
                                            Fasta curFa2 = seaf.getOneFasta(inline);
                                            // A null result marks the line as missed; a hit is
                                            // written followed by a newline.
                                            if (curFa2 == null) {
                                                unHitIdArr.add(inline);
                                            } else {
                                                bw.write(curFa2 + "\n");
                                            }
                                        }
                                    } else if (info.length == 4) {
                                        // When the whole-word option is on, the boundary wrap was
                                        // applied to info[1], the second column, not to info[0].
                                        if (isPattern) {
                                            if (isCaseInSensitive) {
                                                curFaArr = seaf.getFastaByIdPatternSubSeq(info[0], info[1], isCaseInSensitive, Integer.parseInt(info[2]), Integer.parseInt(info[3]));
                                                if (curFaArr.size() == 0) {
                                                    unHitIdArr.add(inline);
                                                } else {
                                                    for (Fasta curFa2 : curFaArr) {
                                                        bw.write(curFa2 + "\n");
                                                    }
                                                }
                                            } else {
                                                curFaArr = seaf.getFastaByIdPatternSubSeq(info[0], info[1], Integer.parseInt(info[2]), Integer.parseInt(info[3]));
                                                if (curFaArr.size() == 0) {
                                                    unHitIdArr.add(inline);
                                                } else {
                                                    for (Fasta curFa2 : curFaArr) {
                                                        bw.write(curFa2 + "\n");
                                                    }
                                                }

                                            }
                                        } else {
                                            // Exact mode returns at most one record, or null for a
                                            // miss.
                                            Fasta curFa2 = seaf.getOneFastaSubSeq(info[0], info[1], Integer.parseInt(info[2]), Integer.parseInt(info[3]));
                                            if (curFa2 == null) {
                                                unHitIdArr.add(inline);
                                            } else {
                                                bw.write(curFa2 + "\n");
                                            }
                                        }
                                    } else if (info.length == 3) {
                                        // The case-insensitive flag matters only in pattern mode;
                                        // the exact lookups in every branch ignore it.
                                        if (isPattern) {
                                            if (isCaseInSensitive) {
                                                curFaArr = seaf.getFastaByIdPatternSubSeq(info[0], isCaseInSensitive, Integer.parseInt(info[1]), Integer.parseInt(info[2]));
                                                if (curFaArr.isEmpty()) {
                                                    unHitIdArr.add(inline);
                                                } else {
                                                    for (Fasta curFa2 : curFaArr) {
                                                        bw.write(curFa2 + "\n");
                                                    }
                                                }
                                            } else {
                                                curFaArr = seaf.getFastaByIdPatternSubSeq(info[0], Integer.parseInt(info[1]), Integer.parseInt(info[2]));
                                                if (curFaArr.isEmpty()) {
                                                    unHitIdArr.add(inline);
                                                } else {
                                                    for (Fasta curFa2 : curFaArr) {
                                                        bw.write(curFa2 + "\n");
                                                    }
                                                }

                                            }
                                        } else {
                                            Fasta curFa2 = seaf.getOneFastaSubSeq(info[0], Integer.parseInt(info[1]), Integer.parseInt(info[2]));
                                            if (curFa2 == null) {
                                                unHitIdArr.add(inline);
                                            } else {
                                                bw.write(curFa2 + "\n");
                                            }
                                        }
                                    }
                                }
                                // The writer is closed before the temporary file is reopened, so
                                // every buffered hit is on disk when it is read back.
                                bw.close();
                                curIdReader.close();
                                // The whole extracted text is held in memory for the preview
                                // window, so a large result is loaded in full.
                                StringBuilder sb = new StringBuilder();
                                br = new BufferedReader(new FileReader(outFile));
                                while ((inline = br.readLine()) != null) {

                                    sb.append(inline).append("\n");
                                }
                                br.close();
                                // The preview window is made visible before the miss summary below
                                // is built.
                                ShowMessage sm = new ShowMessage("Extracted Fasta", sb.toString());
                                sm.setVisible(true);

                            } else {

                                // The file route requires a file path. If the field names an
                                // existing directory, a message asks for a full file name and
                                // nothing is written.
                                if (new File(OutFastaFilePathTextField.getText()).isDirectory()) {
                                    JOptionPane.showMessageDialog(null, "Please set the full path include outfile Name of output file");
                                } else {
                                    // FileWriter creates the file or truncates an existing one, so
                                    // earlier content at this path is replaced.
                                    File outFile = new File(OutFastaFilePathTextField.getText());
                                    BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
                                    BufferedReader curIdReader = new BufferedReader(new FileReader(idListFile));
                                    // This loop repeats the preview loop's parsing and lookup
                                    // rules line for line and differs only in where hits are
                                    // written, so a change to one must be made to both.
                                    while ((inline = curIdReader.readLine()) != null) {
                                        if (inline.startsWith("#") || inline.matches("^\\s*$")) {
                                            continue;
                                        }
                                        String columnSep = "\\s+";
                                        if (DontTreatSpaceAsColSepCheckBox.isSelected()) {
                                            columnSep = "\t";
                                        }
                                        info = inline.split(columnSep);
                                        int infoArrLen = info.length;
                                        if ((infoArrLen == 3 || infoArrLen == 4) && (info[infoArrLen - 2].matches("\\d+") == false || info[infoArrLen - 1].matches("\\d+") == false)) {
                                            info = new String[1];
                                            info[0] = inline;
                                        }
                                        // Wraps info[1] for four columns and info[0] otherwise in
                                        // \b word boundaries, as in the preview loop.
                                        if (WholdWordMatchCheckBox.isSelected() && isPattern) {
                                            int patternCol = info.length == 4 ? 1 : 0;
                                            info[patternCol] = "\\b" + info[patternCol] + "\\b";
                                        }
                                        System.err.println(info[0]);
                                        System.err.println(info.length);
                                        if (info.length <= 2) {
                                            if (isPattern) {
                                                if (isCaseInSensitive) {
                                                    curFaArr = seaf.getFastaByIdPattern(info[0], isCaseInSensitive);
                                                    if (curFaArr.size() == 0) {
                                                        unHitIdArr.add(inline);
                                                    } else {
                                                        for (Fasta curFa2 : curFaArr) {
                                                            bw.write(curFa2 + "\n");
                                                        }
                                                    }
                                                } else {
                                                    curFaArr = seaf.getFastaByIdPattern(info[0]);
                                                    if (curFaArr.size() == 0) {
                                                        unHitIdArr.add(inline);
                                                    } else {
                                                        for (Fasta curFa2 : curFaArr) {
                                                            bw.write(curFa2 + "\n");
                                                        }
                                                    }

                                                }
                                            } else {
                                                // As in the preview loop, exact lookups receive the
                                                // whole line, even when it has two columns.
                                                curFa = seaf.getOneFasta(inline);
                                                if (curFa == null) {
                                                    unHitIdArr.add(inline);
                                                } else {
                                                    bw.write(curFa + "\n");
                                                }
                                            }
                                        } else if (info.length == 4) {
                                            if (isPattern) {
                                                if (isCaseInSensitive) {
                                                    curFaArr = seaf.getFastaByIdPatternSubSeq(info[0], info[1], isCaseInSensitive, Integer.parseInt(info[2]), Integer.parseInt(info[3]));
                                                    if (curFaArr.size() == 0) {
                                                        unHitIdArr.add(inline);
                                                    } else {
                                                        for (Fasta curFa2 : curFaArr) {
                                                            bw.write(curFa2 + "\n");
                                                        }
                                                    }
                                                } else {
                                                    curFaArr = seaf.getFastaByIdPatternSubSeq(info[0], info[1], Integer.parseInt(info[2]), Integer.parseInt(info[3]));
                                                    if (curFaArr.size() == 0) {
                                                        unHitIdArr.add(inline);
                                                    } else {
                                                        for (Fasta curFa2 : curFaArr) {
                                                            bw.write(curFa2 + "\n");
                                                        }
                                                    }

                                                }
                                            } else {
                                                curFa = seaf.getOneFastaSubSeq(info[0], info[1], Integer.parseInt(info[2]), Integer.parseInt(info[3]));
                                                if (curFa == null) {
                                                    unHitIdArr.add(inline);
                                                } else {
                                                    bw.write(curFa + "\n");
                                                }
                                            }
                                        } else if (info.length == 3) {
                                            if (isPattern) {
                                                if (isCaseInSensitive) {
                                                    curFaArr = seaf.getFastaByIdPatternSubSeq(info[0], isCaseInSensitive, Integer.parseInt(info[1]), Integer.parseInt(info[2]));
                                                    if (curFaArr.isEmpty()) {
                                                        unHitIdArr.add(inline);
                                                    } else {
                                                        for (Fasta curFa2 : curFaArr) {
                                                            bw.write(curFa2 + "\n");
                                                        }
                                                    }
                                                } else {
                                                    curFaArr = seaf.getFastaByIdPatternSubSeq(info[0], Integer.parseInt(info[1]), Integer.parseInt(info[2]));
                                                    if (curFaArr.isEmpty()) {
                                                        unHitIdArr.add(inline);
                                                    } else {
                                                        for (Fasta curFa2 : curFaArr) {
                                                            bw.write(curFa2 + "\n");
                                                        }
                                                    }

                                                }
                                            } else {
                                                curFa = seaf.getOneFastaSubSeq(info[0], Integer.parseInt(info[1]), Integer.parseInt(info[2]));
                                                if (curFa == null) {
                                                    unHitIdArr.add(inline);
                                                } else {
                                                    bw.write(curFa + "\n");
                                                }
                                            }
                                        }
                                    }
                                    // Closing flushes the remaining buffered records to the output
                                    // file.
                                    bw.close();
                                    curIdReader.close();
                                }
                            }
                            // An empty miss list means every processed line had a hit. Lines
                            // skipped as comments or blanks, and lines with five or more columns,
                            // never enter the list.
                            if (unHitIdArr.isEmpty()) {
                                JOptionPane.showMessageDialog(null, "Extarct Finished...,All Record Found and Extracted.");
                            } else {
                                // Otherwise a non-modal dialog lists each missed line verbatim in
                                // a copyable text area at a preferred size of 600 by 300.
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
                                infoTextArea.append("[If miss ids is only Space... Ignore this Message and All Records Were Extracted.]\n");
                                infoDia.setPreferredSize(new Dimension(600, 300));
                                infoDia.pack();
                                infoDia.setVisible(true);
                            }
                        } catch (IOException ex) {
                            // I/O failures are logged and also reported to the user in an error
                            // dialog.
                            Logger.getLogger(AmazingFastaExtractorGUIPanel.class.getName()).log(Level.SEVERE
                                    , null, ex);
                            JOptionPane.showMessageDialog(null, "Extract failed: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);

                        } catch (Exception ex) {
                            // Any other exception, such as a NumberFormatException from an
                            // oversized position, is only logged, with no dialog.
                            Logger.getLogger(AmazingFastaExtractorGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                        } finally {
                            // Runs after success or failure, so the button becomes usable again
                            // either way.
                            StartButton.setEnabled(true);
                        }
                    }
                };
                th.start();
            }
        });
        // Adds the shared popup menu to all three text inputs.
        MyPopupMenu.installToTextComponent(IdTextArea);
        MyPopupMenu.installToTextComponent(InFastaFilePathTextField);
        MyPopupMenu.installToTextComponent(OutFastaFilePathTextField);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Components are created here before any layout call; the constructor wires its listeners
        // only after this method returns.
        StartButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        InFastaFilePathTextField = new javax.swing.JTextField();
        SelectFastaButton = new javax.swing.JButton();
        InitializeButton = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        OutFastaFilePathTextField = new javax.swing.JTextField();
        OutFastaButton = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        IdListButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        IdTextArea = new javax.swing.JTextArea();
        jPanel1 = new javax.swing.JPanel();
        showInDialogCheckBox = new javax.swing.JCheckBox();
        UsePatternCheckBox = new javax.swing.JCheckBox();
        CaseInsensitiveCheckBox = new javax.swing.JCheckBox();
        DontTreatSpaceAsColSepCheckBox = new javax.swing.JCheckBox();
        WholdWordMatchCheckBox = new javax.swing.JCheckBox();

        StartButton.setText("Start");

        jLabel1.setFont(new java.awt.Font("宋体", 1, 24)); // NOI18N
        jLabel1.setText("Amazing Fasta Extractor");

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Set Input Fasta File"));

        InFastaFilePathTextField.setText("Drag a Fasta File Over here");

        SelectFastaButton.setText("....");

        InitializeButton.setFont(new java.awt.Font("宋体", 1, 12)); // NOI18N
        InitializeButton.setForeground(new java.awt.Color(255, 51, 51));
        InitializeButton.setText("Initialize");

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Input row: the path field is held at 561 pixels, the chooser button takes the spare
        // width, and the Initialize button comes last.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(InFastaFilePathTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 561, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(SelectFastaButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(InitializeButton)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(InFastaFilePathTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(SelectFastaButton)
                    .addComponent(InitializeButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("Set Output Fasta File"));

        OutFastaFilePathTextField.setText("Drag the output Diretory here");
        // Enter in the output field calls a handler with an empty body; Start reads the field's
        // text directly when it runs.
        OutFastaFilePathTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OutFastaFilePathTextFieldActionPerformed(evt);
            }
        });

        OutFastaButton.setText("....");

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Output row: the path field starts at 686 pixels and grows with the panel, while the
        // chooser button is fixed at 70.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(OutFastaFilePathTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 686, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(OutFastaButton, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(OutFastaFilePathTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(OutFastaButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Set Input ID list"));

        IdListButton.setText("....");

        IdTextArea.setColumns(20);
        IdTextArea.setRows(5);
        // Sample list showing the three accepted line shapes: one ID per line, a chromosome with
        // start and end, and a gene ID with chromosome and range. Its # lines are skipped by
        // Start.
        IdTextArea.setText("##### Examples for One Gene ###########\nUnigene_1\nUnigene_2\n##### Examples for Chr Range #########\n### ChrID\tStartPos\tEndPos\nChr_1\t100000\t102000\n### GeneID\tChrID\tStartPos\tEndPos #########\nFinalGeneID\tChr_1\t100000\t120000");
        jScrollPane1.setViewportView(IdTextArea);

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The ID area fills the row, and the load button is fixed at 69 pixels wide.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(IdListButton, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The load button stretches to the full height of the ID area.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(IdListButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Other Options"));

        showInDialogCheckBox.setText("Just Show In Dialog");

        UsePatternCheckBox.setText("Fasta Header Pattern Match");
        // Ticking the pattern box calls a handler with an empty body; its state is read only when
        // Start runs.
        UsePatternCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                UsePatternCheckBoxActionPerformed(evt);
            }
        });

        CaseInsensitiveCheckBox.setText("Case InSensitive?");

        DontTreatSpaceAsColSepCheckBox.setText("Use Tab(\\t) as Column seperator");

        WholdWordMatchCheckBox.setText("Whole Word Match");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(showInDialogCheckBox)
                    .addComponent(UsePatternCheckBox)
                    .addComponent(CaseInsensitiveCheckBox)
                    .addComponent(DontTreatSpaceAsColSepCheckBox)
                    .addComponent(WholdWordMatchCheckBox))
                .addContainerGap(50, Short.MAX_VALUE))
        );
        // Whole Word Match sits directly under the pattern box it depends on, since it has effect
        // only in pattern mode.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(showInDialogCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(UsePatternCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(WholdWordMatchCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(CaseInsensitiveCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(DontTreatSpaceAsColSepCheckBox)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The title is followed by a fixed 263-pixel gap, and the other sections span the full
        // width, with the ID list and the options sharing one row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel1)
                        .addGap(263, 263, 263))
                    .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(StartButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: title, input row, output row, ID list beside options, then the Start
        // button at a fixed height of 39 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(StartButton, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

private void OutFastaFilePathTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_OutFastaFilePathTextFieldActionPerformed
}//GEN-LAST:event_OutFastaFilePathTextFieldActionPerformed

private void UsePatternCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_UsePatternCheckBoxActionPerformed
}//GEN-LAST:event_UsePatternCheckBoxActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox CaseInsensitiveCheckBox;
    /**
     * Switches column splitting from runs of whitespace to single tabs.
     */
    private javax.swing.JCheckBox DontTreatSpaceAsColSepCheckBox;
    private javax.swing.JButton IdListButton;
    /**
     * Source of the ID lines that Start processes.
     */
    private javax.swing.JTextArea IdTextArea;
    /**
     * Holds the FASTA path that Initialize reads; editing it has no effect until Initialize runs
     * again.
     */
    private javax.swing.JTextField InFastaFilePathTextField;
    private javax.swing.JButton InitializeButton;
    private javax.swing.JButton OutFastaButton;
    /**
     * Holds the output file path used by Start's file route.
     */
    private javax.swing.JTextField OutFastaFilePathTextField;
    private javax.swing.JButton SelectFastaButton;
    private javax.swing.JButton StartButton;
    /**
     * Turns exact-ID lookups into header-pattern searches that can return zero or more records.
     */
    private javax.swing.JCheckBox UsePatternCheckBox;
    /**
     * Takes effect only when the pattern box is also ticked.
     */
    private javax.swing.JCheckBox WholdWordMatchCheckBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * When ticked, Start shows hits in a preview window instead of writing the output file.
     */
    private javax.swing.JCheckBox showInDialogCheckBox;
    // End of variables declaration//GEN-END:variables
}
