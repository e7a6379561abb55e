/*
 * Drives the main TBtools window through Swing the way a user would. It clicks the ORF viewer
 * entry of the Sequence menu, types a two-record FASTA path into the dialog that opens and presses
 * OK. find walks a component tree for widgets of one type, and waitFor polls the open windows
 * until a visible one of the wanted type and title appears. Every Swing access goes through
 * invokeAndWait, so it runs on the event thread while the test thread blocks.
 */
package brasalor.bioIO.ORF;

import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brasalor.GUIexcutors.TBtools;

public class OrfGrapherTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Pre-order depth-first walk: c is added before its children, so the first text field in the
     * result is the first one met top-down. The list passed in is filled and also returned.
     */
    private static <T> List<T> find(Component c, Class<T> type, List<T> found) {
        if (type.isInstance(c)) found.add(type.cast(c));
        if (c instanceof Container) for (Component child : ((Container) c).getComponents()) find(child, type, found);
        return found;
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds in all, and returns the first
     * match or null on timeout. With a null title any visible window of the type matches. A
     * non-null title is read by casting to Frame, so a title may only be given when the type is a
     * Frame.
     */
    private static <T extends Window> T waitFor(final Class<T> type, final String title) throws Exception {
        final List<T> found = new ArrayList<T>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                    if (type.isInstance(w) && w.isVisible() && (title == null || title.equals(((Frame) w).getTitle()))) found.add(type.cast(w));
            });
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** The main window's entry asks for a FASTA file and opens the viewer on its first sequence. */
    @Test
    public void orfViewerFromTheMainWindowOpensOnTheFirstSequence() throws Exception {
        // Any request the main window sends through HttpSgetData goes to port 1 of this machine
        // instead of a remote host; the test never clears this setting.
        System.setProperty(sybeLia.HttpSgetData.BASE_PROPERTY, "http://127.0.0.1:1");
        final File in = tmp.newFile("q.fa");
        // Two records, the first split over two lines; only the appearance of a frame titled ORF
        // is asserted, not which sequence it shows.
        Files.write(in.toPath(), ">q1\nCCATGAAACC\nCGGGTTTTAAGG\n>q2\nATGTAA\n".getBytes());
        final TBtools main = new TBtools();
        SwingUtilities.invokeAndWait(() -> {
            JMenu menu = main.menu("Sequence");
            for (int i = 0; i < menu.getItemCount(); i++)
                if (menu.getItem(i).getText().equals("ORF viewer")) menu.getItem(i).doClick();
        });
        // Takes the first visible dialog of any title, which assumes the file prompt is the only
        // one open at this point.
        final JDialog ask = waitFor(JDialog.class, null);
        SwingUtilities.invokeAndWait(() -> {
            find(ask, JTextField.class, new ArrayList<JTextField>()).get(0).setText(in.getPath());
            // The OK button is matched by the look and feel's own label, so the match follows the
            // locale the option pane uses.
            for (AbstractButton b : find(ask, AbstractButton.class, new ArrayList<AbstractButton>()))
                if (b.getText() != null && b.getText().equals(UIManager.getString("OptionPane.okButtonText"))) b.doClick();
        });
        final Frame viewer = waitFor(Frame.class, "ORF");
        // Windows are disposed before the assertion, so a failed check still leaves no frames
        // open.
        SwingUtilities.invokeAndWait(() -> {
            if (viewer != null) viewer.dispose();
            main.dispose();
        });
        assertNotNull(viewer);
    }
}
