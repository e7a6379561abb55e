/*
 * Drives the remote BLAST panel as a user would. Private widgets are reached by reflection and
 * filled in, the start button is clicked on the event thread, and each modal question is answered
 * from the test thread by polling for a showing option pane. The click is queued with invokeLater
 * because the handler opens modal dialogs, and waiting for it would block the test thread that has
 * to answer them. One run checks the order of the tabular results; the other checks that the
 * button is enabled again after a run that stops for a missing output file.
 */
package brasalor.GUIexcutors.Blast;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brasalor.bioWeb.StandIn;

public class RemoteBlastGUIPanelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads a field declared on the panel's own class by name, opening private access first;
     * getDeclaredField does not see inherited fields, so the name must be declared in that class.
     */
    private static Object field( Object panel, String name ) throws Exception {
        Field f = panel.getClass().getDeclaredField( name );
        f.setAccessible( true );
        return f.get( panel );
    }

    /**
     * Depth-first search through the child tree, returning the first option pane found or null.
     */
    private static JOptionPane optionPane( Container c ) {
        for ( Component child : c.getComponents() ) {
            JOptionPane inner = child instanceof JOptionPane ? ( JOptionPane ) child : child instanceof Container ? optionPane( ( Container ) child ) : null;
            if ( inner != null ) {
                return inner;
            }
        }
        return null;
    }

    /** Waits for the next question or message and answers it. */
    private static String answer( final int value ) throws Exception {
        // Polls up to 400 times at 50 ms, about 20 seconds, before failing with an assertion
        // error.
        for ( int i = 0; i < 400; i++ ) {
            for ( Window w : Window.getWindows() ) {
                final JOptionPane pane = w instanceof JDialog && w.isShowing() ? optionPane( ( JDialog ) w ) : null;
                if ( pane != null ) {
                    // A pane shown through JOptionPane's dialog methods closes when its value is
                    // set, so the value is set on the event thread; the message is returned so
                    // callers can check which dialog they answered.
                    SwingUtilities.invokeAndWait( () -> pane.setValue( value ) );
                    return String.valueOf( pane.getMessage() );
                }
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "no dialog" );
    }

    @Test
    public void twoSequencesGetTheirResultsInInputOrder() throws Exception {
        File data = tmp.newFile( "db.fa" );
        Files.write( data.toPath(), Arrays.asList( ">NM_1 first", "ATGGCTAGCTAGGATCGATCGGATCGATTAGCGCGATATCGCGATTAGCGCATCG",
                ">NM_2 second", "TTGACCGGTTAACCGGTTCAGTCAGTCCAGTGGCATGCATGCAAGGTTCCAAGGTT" ) );
        File out = new File( tmp.getRoot(), "result.txt" );
        RemoteBlastGUIPanel panel = new RemoteBlastGUIPanel();
        ( ( JTextComponent ) field( panel, "FastaSeqTextArea" ) ).setText( ">q2\nCCGGTTCAGTCAGTCCAGTGGCATGCATGCAAGG\n>q1\nGCTAGCTAGGATCGATCGGATCGATTAGCGCG\n" );
        ( ( JTextComponent ) field( panel, "OutDirField" ) ).setText( out.getPath() );
        ( ( JComboBox ) field( panel, "BlastTypeComboBox" ) ).setSelectedItem( "blastn" );
        ( ( JComboBox ) field( panel, "OutFormatComboBox" ) ).setSelectedItem( "Tabular" );
        final JButton start = ( JButton ) field( panel, "StartButton" );
        // The click, the dialogs and the run all happen while a StandIn made from the --fasta
        // option and the database path is open; try-with-resources closes it before the output
        // file is read.
        try ( StandIn s = new StandIn( "--fasta", data.getPath() ) ) {
            SwingUtilities.invokeLater( () -> start.doClick() );
            // The first dialog is a question answered Yes; the second is the closing message.
            answer( JOptionPane.YES_OPTION );
            assertTrue( answer( JOptionPane.OK_OPTION ).startsWith( "Blast Jobs Done" ) );
        }
        String result = new String( Files.readAllBytes( out.toPath() ), "UTF-8" );
        // q2 comes first in the query text though q1 would sort first, so q2's hit on NM_2 must
        // appear before q1's hit on NM_1, showing results follow input order.
        assertTrue( result, result.indexOf( "q2\tNM_2" ) >= 0 && result.indexOf( "q2\tNM_2" ) < result.indexOf( "q1\tNM_1" ) );
    }

    @Test
    public void startComesBackAfterARunWithoutOutput() throws Exception {
        RemoteBlastGUIPanel panel = new RemoteBlastGUIPanel();
        ( ( JTextComponent ) field( panel, "FastaSeqTextArea" ) ).setText( ">q1\nGCTAGCTAGGATCGATCGGATCGATTAGCGCG\n" );
        final JButton start = ( JButton ) field( panel, "StartButton" );
        SwingUtilities.invokeLater( () -> start.doClick() );
        answer( JOptionPane.YES_OPTION );
        // No output path was set, so the run ends on this message instead of running BLAST.
        assertTrue( answer( JOptionPane.OK_OPTION ).contains( "Please set Output File" ) );
        // Polls up to 100 times at 50 ms, since the button may be re-enabled only after the
        // message is answered.
        for ( int i = 0; i < 100 && !start.isEnabled(); i++ ) {
            Thread.sleep( 50 );
        }
        assertTrue( start.isEnabled() );
    }
}
