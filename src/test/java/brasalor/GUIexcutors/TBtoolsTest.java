/*
 * Starts the application through main with no arguments, then on the event thread gathers the
 * title of each menu and the text of each item from every visible main window, disposing those
 * windows, and checks that the expected entries are present.
 */
package brasalor.GUIexcutors;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TBtoolsTest {

    @Test
    public void mainOpensTheWindowWithItsMenus() throws Exception {
        // The About tab fetches a remote notice: a closed port on this machine makes it fail quietly.
        System.setProperty( sybeLia.HttpSgetData.BASE_PROPERTY, "http://127.0.0.1:1" );
        TBtools.main( new String[ 0 ] );
        final List< String > entries = new ArrayList< String >();
        SwingUtilities.invokeAndWait( () -> {
            // Frames of any other type, or not visible, are skipped.
            for ( Frame f : Frame.getFrames() ) {
                if ( f instanceof TBtools && f.isVisible() ) {
                    JMenuBar bar = ( ( JFrame ) f ).getJMenuBar();
                    for ( int i = 0; i < bar.getMenuCount(); i++ ) {
                        JMenu m = bar.getMenu( i );
                        entries.add( m.getText() );
                        for ( int j = 0; j < m.getItemCount(); j++ ) {
                            // getItem gives null for a separator, which has no text to record.
                            if ( m.getItem( j ) != null ) {
                                entries.add( m.getItem( j ).getText() );
                            }
                        }
                    }
                    f.dispose();
                }
            }
        } );
        // The gathered list is the failure message, so a missing entry shows what was found
        // instead.
        assertTrue( entries.toString(), entries.contains( "Big file viewer" ) );
        assertTrue( entries.toString(), entries.contains( "Color picker" ) );
        assertTrue( entries.toString(), entries.contains( "About" ) );
        assertTrue( entries.toString(), entries.containsAll( java.util.Arrays.asList( "Fasta Extractor (index, ranges, regex)",
            "Fasta Quick Extract or Filter", "Fasta Sub-sequence Extractor", "Fasta <-> Table", "Fasta ID Simplifier" ) ) );
        assertTrue( entries.toString(), entries.contains( "Load plugin" ) );
        assertTrue( entries.toString(), entries.contains( "Table merger" ) );
    }
}
