/*
 * Swing front end that collects an input path, two formats and an output folder, then converts
 * each input file through SeqConverter on a worker thread. Start disables itself and launches
 * convert, which reads the widgets, builds the file list, runs one SeqConverter per file and
 * reports through log, which queues every append on the event thread. The button comes back on the
 * event thread when the loop ends, so while it is off no second run can start.
 */
package PrinoNex.seqFactory;

import PrinoNex.seqFactory.seqDefinition.SeqFormatType;
import sybeLia.GUItools.DragDropFileDirPathListener;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A dialog for SeqConverter: an input file or folder, the input format (or GuessIt), the output
 * format and an output folder (empty: beside the input). Each file is converted off the event
 * thread, and the files that failed are listed.
 */
public class SequenceFormatConvertorDialog extends JDialog {

    private JTextField inPathField = new JTextField(30);
    private JTextField outDirField = new JTextField(30);
    /**
     * Every item but GuessIt is passed to SeqFormatType.valueOf, so each must spell an enum
     * constant exactly; Clustal is offered only here, as an input.
     */
    private JComboBox<String> inFormatBox = new JComboBox<>(new String[]{"GuessIt", "Clustal", "Fasta", "MEGA", "Nexus", "PAML", "Phylip"});
    /**
     * Each item must name a SeqFormatType constant that convert's suffix map also holds.
     */
    private JComboBox<String> outFormatBox = new JComboBox<>(new String[]{"Fasta", "MEGA", "Nexus", "PAML", "Phylip"});
    private JButton startButton = new JButton("Start");
    private JTextArea logArea = new JTextArea(10, 40);

    public SequenceFormatConvertorDialog() {
        setTitle("Sequence Format Convertor");
        // Closing disposes only this dialog, so it can be opened from the main window without
        // ending the program.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel form = new JPanel(new GridLayout(5, 1));
        form.add(row("Input File or Folder", inPathField, true));
        form.add(row("Input Format", inFormatBox, false));
        form.add(row("Output Format", outFormatBox, false));
        form.add(row("Output Folder (empty: beside input)", outDirField, true));
        form.add(startButton);
        add(form, BorderLayout.NORTH);
        logArea.setEditable(false);
        add(new JScrollPane(logArea), BorderLayout.CENTER);
        // The button stays off until convert re-enables it, so a second click cannot start a
        // parallel run over the same files.
        startButton.addActionListener(e -> {
            startButton.setEnabled(false);
            new Thread(() -> convert()).start();
        });
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Builds a label, the input and, when isPath is set, drop support and a browse button; isPath
     * needs a JTextField, since the input is then cast to one.
     */
    private JPanel row(String label, final javax.swing.JComponent input, boolean isPath) {
        JPanel row = new JPanel(new BorderLayout());
        row.add(new JLabel(label + " "), BorderLayout.WEST);
        row.add(input, BorderLayout.CENTER);
        if (isPath) {
            final JTextField field = (JTextField) input;
            new DropTarget(field, DnDConstants.ACTION_LINK, new DragDropFileDirPathListener(field), true);
            JButton browse = new JButton("...");
            browse.addActionListener(e -> {
                JFileChooser chooser = new JFileChooser();
                // Folders are selectable too, because a folder input converts every file in it.
                chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                    field.setText(chooser.getSelectedFile().getAbsolutePath());
                }
            });
            row.add(browse, BorderLayout.EAST);
        }
        return row;
    }

    /**
     * Converts every file of the input (or the input file itself) and reports each failure.
     */
    private void convert() {
        HashMap<SeqFormatType, String> formatSuffix = new HashMap<>();
        formatSuffix.put(SeqFormatType.Fasta, ".fasta");
        formatSuffix.put(SeqFormatType.MEGA, ".meg");
        formatSuffix.put(SeqFormatType.Nexus, ".nex");
        formatSuffix.put(SeqFormatType.PAML, ".pml");
        formatSuffix.put(SeqFormatType.Phylip, ".phy");

        File inPath = new File(inPathField.getText().trim());
        String inFormat = (String) inFormatBox.getSelectedItem();
        SeqFormatType outFormat = SeqFormatType.valueOf((String) outFormatBox.getSelectedItem());
        ArrayList<File> inFiles = new ArrayList<>();
        if (inPath.isDirectory()) {
            // Only regular files directly inside are taken; subfolders are skipped, not searched.
            for (File curFile : inPath.listFiles()) {
                if (curFile.isFile())
                    inFiles.add(curFile);
            }
        } else if (inPath.isFile()) {
            inFiles.add(inPath);
        } else {
            // With no valid input the list stays empty, so the loop is skipped and the summary
            // reads 0 of 0.
            log("Input file is not exist." + inPath);
        }

        int failed = 0;
        for (File curInFile : inFiles) {
            // An empty output field means each file's own folder; getAbsoluteFile gives a bare
            // relative name such as a.fas a parent.
            File outDir = outDirField.getText().trim().isEmpty() ? curInFile.getAbsoluteFile().getParentFile()
                    : new File(outDirField.getText().trim());
            // The last extension is swapped for the output suffix: aln.v2.fas converted to Phylip
            // gives aln.v2.phy, and a name without a dot is kept whole.
            File outFile = new File(outDir, curInFile.getName().replaceAll("[.][^.]*$", "") + formatSuffix.get(outFormat));
            boolean done;
            try {
                // GuessIt reads each file's own first lines, so files in one folder may differ in
                // format.
                SeqFormatType inFmtType = inFormat.equals("GuessIt") ? seqDefinition.predictSeqType(curInFile)
                        : SeqFormatType.valueOf(inFormat);
                SeqConverter sfc = new SeqConverter();
                sfc.setInFile(curInFile);
                sfc.setOutFile(outFile);
                sfc.setOutFormat(outFormat);
                done = sfc.transformat(inFmtType);
            } catch (Exception e) {
                done = false;
            }
            if (done) {
                log("Done: " + curInFile + " -> " + outFile);
            } else {
                failed++;
                log("Failed: " + curInFile);
            }
        }
        log("Finished, " + failed + " of " + inFiles.size() + " files failed.");
        // Re-enabled on the event thread because this method runs on the worker.
        EventQueue.invokeLater(() -> startButton.setEnabled(true));
    }

    private void log(final String line) {
        // Callable from any thread; appends are queued on the event thread in call order.
        EventQueue.invokeLater(() -> logArea.append(line + "\n"));
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(() -> new SequenceFormatConvertorDialog().setVisible(true));
    }
}
