/*
 * Drives the alignment format converter dialog opened from the main window's Sequence menu. It
 * types the input path, picks Nexus as the target, presses Start, then polls the dialog's log
 * until it reports completion and reads the output back. Swing components are touched only inside
 * invokeAndWait on the event thread, while the test thread sleeps between polls.
 */
package PrinoNex.seqFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import PrinoNex.Nexus.NexusReader;
import brasalor.GUIexcutors.TBtools;

public class SequenceFormatConvertorDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Depth-first search over the component tree, collecting matches in add order, so an index
     * such as get(0) picks by position in the layout.
     */
    private static <T> List<T> find(Component c, Class<T> type, List<T> found) {
        if (type.isInstance(c)) found.add(type.cast(c));
        if (c instanceof Container) for (Component child : ((Container) c).getComponents()) find(child, type, found);
        return found;
    }

    @Test
    public void dialogFromTheMainWindowConvertsAFile() throws Exception {
        File in = tmp.newFile("aln.fasta");
        FileWriter fw = new FileWriter(in);
        fw.write(SeqConverterTest.FASTA);
        fw.close();
        // The About tab fetches a remote notice: a closed port on this machine makes it fail quietly.
        System.setProperty(sybeLia.HttpSgetData.BASE_PROPERTY, "http://127.0.0.1:1");
        final TBtools main = new TBtools();
        SwingUtilities.invokeAndWait(() -> {
            JMenu menu = main.menu("Sequence");
            // Every item with that exact text is clicked, not only the first.
            for (int i = 0; i < menu.getItemCount(); i++) {
                JMenuItem item = menu.getItem(i);
                if (item.getText().equals("Alignment format converter")) item.doClick();
            }
        });
        final Window[] dialog = new Window[1];
        // Polls up to 100 times at 50 ms, about five seconds; if no dialog shows, dialog[0] stays
        // null and the next step fails.
        for (int i = 0; i < 100 && dialog[0] == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof SequenceFormatConvertorDialog && w.isVisible()) dialog[0] = w;
            });
        }
        // Expected beside the input, named from its base name with the Nexus suffix.
        File out = new File(tmp.getRoot(), "aln.nex");
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = find(dialog[0], JTextField.class, new ArrayList<JTextField>());
            // The first text field takes the input path, and the second combo box selects the
            // output format.
            fields.get(0).setText(in.getPath());
            List<JComboBox> boxes = find(dialog[0], JComboBox.class, new ArrayList<JComboBox>());
            boxes.get(1).setSelectedItem("Nexus");
            for (AbstractButton b : find(dialog[0], AbstractButton.class, new ArrayList<AbstractButton>()))
                if ("Start".equals(b.getText())) b.doClick();
        });
        final String[] log = {""};
        // Another five-second poll, ending once the first text area's log contains "Finished".
        for (int i = 0; i < 100 && !log[0].contains("Finished"); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> log[0] = find(dialog[0], JTextArea.class, new ArrayList<JTextArea>()).get(0).getText());
        }
        // Both windows are disposed before the assertions, so they close whether or not the checks
        // pass.
        SwingUtilities.invokeAndWait(() -> {
            dialog[0].dispose();
            main.dispose();
        });
        // One input file and no failures.
        assertTrue(log[0], log[0].contains("Finished, 0 of 1 files failed."));
        NexusReader nr = new NexusReader(out);
        assertEquals("s1", nr.getNext().getId());
    }
}
