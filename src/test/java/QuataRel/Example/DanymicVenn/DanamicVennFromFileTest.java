/*
 * Checks that starting a Venn view from two id list files opens a visible frame titled "Danymic
 * Venn", which the test then closes.
 */
package QuataRel.Example.DanymicVenn;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DanamicVennFromFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String write(String name, String text) throws Exception {
        File f = tmp.newFile(name);
        FileWriter fw = new FileWriter(f);
        fw.write(text);
        fw.close();
        return f.getPath();
    }

    @Test
    public void opensOneCircleWindowForItsIdLists() throws Exception {
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<String> files = new ArrayList<String>();
        titles.add("A");
        titles.add("B");
        files.add(write("a.txt", "g1\ng2\n"));
        // The second list has a blank line and shares g2 with the first, so the two sets overlap
        // in one id.
        files.add(write("b.txt", "g2\n\ng3\n"));
        DanamicVenn.startVennFromFile(titles, files);
        final boolean[] found = {false};
        // Frames are read and disposed on the event thread; disposing also closes the window so it
        // does not outlive the test.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            for (java.awt.Frame f : java.awt.Frame.getFrames()) {
                if (f.isVisible() && "Danymic Venn".equals(f.getTitle())) {
                    found[0] = true;
                    f.dispose();
                }
            }
        });
        assertTrue(found[0]);
    }
}
