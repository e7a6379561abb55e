/*
 * Drives one interactive seed-extension round of eRaceOrGenomeWallking end to end. Reads are cut
 * from a seeded random genome and indexed with makeFqBlastDB. A worker thread runs startEating
 * while the test thread answers the Swing selection dialog that the round opens. Selecting read
 * columns and pressing Continue must extend the assembly. A second round on the same walker,
 * closed with Cancel, must leave the assembly unchanged.
 */
package brasalor.bioDoer.eRaceOrGenomeWalking;

import static org.junit.Assert.assertEquals;

import brasalor.bioDoer.BLAST.FqBlast.conductFqBlast;
import brasalor.bioDoer.BLAST.FqBlast.makeFqBlastDB;
import brasalor.bioIO.FastX.Fasta;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenomeWalkingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Depth-first search for the first component of the given type. When text is non-null the
     * match is cast to JButton and its label compared, so a text filter only works when searching
     * for buttons.
     */
    private static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JDialog selectionDialog() throws InterruptedException {
        // Polls up to 600 times at 50 ms intervals, about 30 seconds, for a showing JDialog with
        // the expected title.
        for (int wait = 0; wait < 600; wait++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && "Best Support Seq Selection".equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no selection dialog");
    }

    /** Selects every read row over the columns just past the hook (or cancels), and presses the button. */
    private static void answer(final int hookLen, final int columns, final String button) throws Exception {
        final JDialog dialog = selectionDialog();
        // invokeAndWait runs the selection and the click on the event thread and blocks until both
        // are done.
        SwingUtilities.invokeAndWait(() -> {
            JTable table = find(dialog, JTable.class, null);
            // Row 0 is left unselected. With hookLen 50 and 60 columns, the selected columns run
            // from 51 to 110.
            table.setRowSelectionInterval(1, table.getRowCount() - 1);
            table.setColumnSelectionInterval(hookLen + 1, hookLen + columns);
            find(dialog, JButton.class, button).doClick();
        });
    }

    @Test
    public void seedExtendsByTheOverlappingReads() throws Exception {
        // The fixed seed 21 makes the 400-base genome the same on every run.
        Random random = new Random(21);
        StringBuilder genome = new StringBuilder();
        for (int i = 0; i < 400; i++) {
            genome.append("ACGT".charAt(random.nextInt(4)));
        }
        Fasta reverse = new Fasta();
        // reverse holds genome bases 50..199. It is written as read r1 in reverse-complement form,
        // so it matches the genome only on the minus strand.
        reverse.setSeq(genome.substring(50, 200));
        // a forward read ending 50 bases past the seed, and a reverse-strand one ending 100 past it
        File reads = tmp.newFile("reads.fa");
        Files.write(reads.toPath(), (">f1\n" + genome.substring(0, 150) + "\n>r1\n" + reverse.getRevAndComp() + "\n").getBytes());
        File dbDir = tmp.newFolder("db");
        makeFqBlastDB.makeDb(reads.getPath(), dbDir.getPath());

        final eRaceOrGenomeWallking walker = new eRaceOrGenomeWallking();
        walker.setDbDir(dbDir.getPath());
        // initilize is called after setDbDir and before the prefix and seed are set; the test
        // requires it to return Success.
        assertEquals(conductFqBlast.BlastFqResultType.Success, walker.initilize());
        // The prefix is reads.fasta inside dbDir, the name the test expects makeDb to have
        // written.
        walker.setDbPreFix(new File(dbDir, "reads.fasta").getPath());
        // The seed is the first 100 genome bases.
        walker.setInputSeq(genome.substring(0, 100));
        final AtomicReference<Object> result = new AtomicReference<Object>();
        // startEating waits on the dialog, so it runs on its own thread. An exception is stored in
        // result, where the Success assertion then shows it as the actual value.
        Thread round = new Thread(() -> {
            try {
                result.set(walker.startEating());
            } catch (Exception e) {
                result.set(e);
            }
        });
        round.start();
        // Continue over 60 columns takes the 100-base seed to genome bases 0..159, the value
        // asserted below.
        answer(50, 60, "Continue");
        // The 30-second timeout keeps a stuck round from hanging the test.
        round.join(30000);
        assertEquals(eRaceOrGenomeWallking.eRaceResult.Success, result.get());
        assertEquals(genome.substring(0, 160), walker.getFinallyAssembly());

        // a cancelled round adds nothing
        round = new Thread(() -> {
            try {
                result.set(walker.startEating());
            } catch (Exception e) {
                result.set(e);
            }
        });
        round.start();
        // Cancel, even with 5 columns selected, must keep the 160-base assembly.
        answer(50, 5, "Cancel");
        round.join(30000);
        assertEquals(genome.substring(0, 160), walker.getFinallyAssembly());
    }
}
