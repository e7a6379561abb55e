package brasalor.GUIexcutors;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LoadPluginTest {

    private static Component find( Container c, Class< ? > type, String text ) {
        for ( Component child : c.getComponents() ) {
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

    /** Waits for the next modal question and answers OK, keeping its default text. */
    private static void answerOk() throws Exception {
        for ( int i = 0; i < 100; i++ ) {
            Thread.sleep( 100 );
            for ( Window w : Window.getWindows() ) {
                final AbstractButton ok = w instanceof JDialog && w.isShowing() ? ( AbstractButton ) find( ( JDialog ) w, AbstractButton.class, "OK" ) : null;
                if ( ok != null ) {
                    SwingUtilities.invokeLater( () -> ok.doClick() );
                    while ( w.isShowing() ) {
                        Thread.sleep( 50 );
                    }
                    return;
                }
            }
        }
    }

    @Test
    public void loadPluginOpensThePluginPanelFromTheProgramInATab() throws Exception {
        System.setProperty( sybeLia.HttpSgetData.BASE_PROPERTY, "http://127.0.0.1:1" );
        final TBtools[] window = new TBtools[ 1 ];
        SwingUtilities.invokeAndWait( () -> {
            window[ 0 ] = new TBtools();
            window[ 0 ].setVisible( true );
            JMenu tools = window[ 0 ].menu( "Tools" );
            for ( int i = 0; i < tools.getItemCount(); i++ ) {
                if ( tools.getItem( i ).getText().equals( "Load plugin" ) ) {
                    tools.getItem( i ).doClick();
                }
            }
        } );
        answerOk();
        answerOk();
        Thread.sleep( 500 );
        final JTabbedPane[] tabs = new JTabbedPane[ 1 ];
        SwingUtilities.invokeAndWait( () -> tabs[ 0 ] = ( JTabbedPane ) find( window[ 0 ].getContentPane(), JTabbedPane.class, null ) );
        assertEquals( "pluginPanel", tabs[ 0 ].getTitleAt( tabs[ 0 ].getTabCount() - 1 ) );
        assertEquals( "pluginPanel", tabs[ 0 ].getComponentAt( tabs[ 0 ].getTabCount() - 1 ).getClass().getName() );
        SwingUtilities.invokeAndWait( () -> window[ 0 ].dispose() );
    }
}
