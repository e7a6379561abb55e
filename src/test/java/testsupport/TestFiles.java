package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.rules.TemporaryFolder;

import jigplot.engine.JIGBasePanel;

/** Small input files and window look-ups shared by the tests. */
public class TestFiles {

    /** Writes text to a file of that name in the test's temporary folder. */
    public static File write( TemporaryFolder tmp, String name, String text ) throws IOException {
        // Files.write creates or truncates, so an existing name is overwritten rather than being
        // an error as with newFile.
        File f = new File( tmp.getRoot(), name );
        Files.write( f.toPath(), text.getBytes( StandardCharsets.UTF_8 ) );
        return f;
    }

    /** Adds every JIGBasePanel under c to found. */
    public static void findBasePanels( Component c, List< JIGBasePanel > found ) {
        // The search stops at a JIGBasePanel, so base panels nested inside one are not collected.
        if ( c instanceof JIGBasePanel ) {
            found.add( ( JIGBasePanel ) c );
        } else if ( c instanceof Container ) {
            for ( Component child : ( ( Container ) c ).getComponents() ) {
                findBasePanels( child, found );
            }
        }
    }
}
