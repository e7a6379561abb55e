/*
 * Opens the main window with its remote base pointed at a local port that nothing listens on, and
 * drives its modal dialogs from the test thread. The answer helper finds a showing dialog that has
 * a button with the wanted text and reads its option pane's message. It then clicks the button on
 * the event thread and waits until the dialog is gone, so the next call cannot meet the same
 * dialog. Calls that block on dialogs, askFiles and menu clicks, are started off the test thread.
 * A short second wait that returns null proves no further dialog followed.
 */
package brasalor.GUIexcutors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LoadPluginTest {

    private static Component find( Container c, Class< ? > type, String text ) {
        for ( Component child : c.getComponents() ) {
            // A null text matches any component of the type; with a text, the child is cast to
            // AbstractButton, so a text is only passed together with a button type.
            if ( type.isInstance( child ) && ( text == null || text.equals( ( ( AbstractButton ) child ).getText() ) ) ) {
                return child;
            }
            Component inner = child instanceof Container ? find( ( Container ) child, type, text ) : null;
            if ( inner != null ) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Waits up to tries tenths of a second for the next modal question and presses that button;
     * returns its message (the class of a non-text one), or null when none came.
     */
    private static String answer( String button, int tries ) throws Exception {
        for ( int i = 0; i < tries; i++ ) {
            Thread.sleep( 100 );
            for ( Window w : Window.getWindows() ) {
                // Only showing dialogs are searched; a dialog without the button gives null and
                // the next window is tried.
                final AbstractButton b = w instanceof JDialog && w.isShowing() ? ( AbstractButton ) find( ( JDialog ) w, AbstractButton.class, button ) : null;
                if ( b != null ) {
                    Object message = ( ( JOptionPane ) find( ( JDialog ) w, JOptionPane.class, null ) ).getMessage();
                    // invokeLater queues the click so the test thread is not held while the dialog
                    // closes; the loop below then waits until it is hidden.
                    SwingUtilities.invokeLater( () -> b.doClick() );
                    while ( w.isShowing() ) {
                        Thread.sleep( 50 );
                    }
                    // A non-text message, such as a component, is reported by its class name.
                    return message instanceof String ? ( String ) message : message.getClass().getName();
                }
            }
        }
        return null;
    }

    private static void answerOk() throws Exception {
        // 100 tries at 100 ms, about ten seconds.
        answer( "OK", 100 );
    }

    private static TBtools window() throws Exception {
        System.setProperty( sybeLia.HttpSgetData.BASE_PROPERTY, "http://127.0.0.1:1" );
        // A one-element array lets the event-thread lambda hand back the window it built.
        final TBtools[] window = new TBtools[ 1 ];
        SwingUtilities.invokeAndWait( () -> {
            window[ 0 ] = new TBtools();
            window[ 0 ].setVisible( true );
        } );
        return window[ 0 ];
    }

    /** Clicks the entry of that menu, on the event thread. */
    private static void click( TBtools window, String menu, String entry ) throws Exception {
        SwingUtilities.invokeAndWait( () -> {
            JMenu m = window.menu( menu );
            for ( int i = 0; i < m.getItemCount(); i++ ) {
                // getItem gives null for a separator; every entry with the text is clicked, not
                // only the first.
                if ( m.getItem( i ) != null && m.getItem( i ).getText().equals( entry ) ) {
                    m.getItem( i ).doClick();
                }
            }
        } );
    }

    @Test
    public void anEmptyRequiredFieldIsNamedAndCancelSaysNothing() throws Exception {
        final TBtools window = window();
        final Object[] result = new Object[ 1 ];
        // askFiles blocks on its dialog, so it runs on its own thread and stores either its return
        // value or the exception it threw.
        Runnable ask = () -> {
            try {
                result[ 0 ] = window.askFiles( "Venn, 4 sets", "Id list A?", "Id list D" );
            } catch ( Exception e ) {
                result[ 0 ] = e;
            }
        };
        // A non-null marker, so the later assertNull passes only if askFiles really returned null
        // before the join ran out.
        result[ 0 ] = "unset";
        Thread t = new Thread( ask );
        t.start();
        // OK on the empty form brings a message naming Id list D, not Id list A?.
        answerOk();
        assertEquals( "Id list D is required", answer( "OK", 100 ) );
        t.join( 5000 );
        assertNull( result[ 0 ] );
        result[ 0 ] = "unset";
        t = new Thread( ask );
        t.start();
        // After Cancel no message follows within about a second, and askFiles returns null.
        answer( "Cancel", 100 );
        assertNull( answer( "OK", 10 ) );
        t.join( 5000 );
        assertNull( result[ 0 ] );
        SwingUtilities.invokeAndWait( () -> window.dispose() );
    }

    @Test
    public void cancelOnThePluginClassNameAsksForNoJar() throws Exception {
        final TBtools window = window();
        click( window, "Tools", "Load plugin" );
        // The first question asks for the class name; cancelling it ends the load with no second
        // dialog.
        assertEquals( "JPanel class to load", answer( "Cancel", 100 ) );
        assertNull( answer( "OK", 10 ) );
        SwingUtilities.invokeAndWait( () -> window.dispose() );
    }

    @Test
    public void loadPluginOpensThePluginPanelFromTheProgramInATab() throws Exception {
        final TBtools window = window();
        click( window, "Tools", "Load plugin" );
        // Both questions are accepted as offered, then a half-second pause gives the tab time to
        // be added.
        answerOk();
        answerOk();
        Thread.sleep( 500 );
        final JTabbedPane[] tabs = new JTabbedPane[ 1 ];
        SwingUtilities.invokeAndWait( () -> tabs[ 0 ] = ( JTabbedPane ) find( window.getContentPane(), JTabbedPane.class, null ) );
        // The new tab is the last one; both its title and its component's class name are
        // pluginPanel.
        assertEquals( "pluginPanel", tabs[ 0 ].getTitleAt( tabs[ 0 ].getTabCount() - 1 ) );
        assertEquals( "pluginPanel", tabs[ 0 ].getComponentAt( tabs[ 0 ].getTabCount() - 1 ).getClass().getName() );
        SwingUtilities.invokeAndWait( () -> window.dispose() );
    }
}
