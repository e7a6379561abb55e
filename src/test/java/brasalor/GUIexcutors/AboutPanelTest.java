/*
 * Tests the About panel's version check and its drop behaviour. The Version button reads a README
 * placed in the temporary folder handed to StandIn as --pages, and shows a newer-version dialog or
 * a same-version message. Files dropped on the panel's text area either open a dialog of the
 * image's main colours or offer to copy a text file's path. The helpers walk component trees and
 * poll the open windows for the dialogs that appear.
 */
package brasalor.GUIexcutors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brasalor.bioWeb.StandIn;

public class AboutPanelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns matching descendants of c, not c itself, in depth-first order.
     */
    private static List< Component > all( Container c, Class< ? > type ) {
        List< Component > found = new ArrayList< Component >();
        for ( Component child : c.getComponents() ) {
            if ( type.isInstance( child ) ) {
                found.add( child );
            }
            if ( child instanceof Container ) {
                found.addAll( all( ( Container ) child, type ) );
            }
        }
        return found;
    }

    /** Waits for a dialog holding a component of the given type and text (null: any text). */
    private static JDialog dialogWith( Class< ? > type, String text ) throws Exception {
        // Polls 200 times at 50 ms, about ten seconds, before failing.
        for ( int i = 0; i < 200; i++ ) {
            for ( Window w : Window.getWindows() ) {
                if ( w instanceof JDialog && w.isShowing() ) {
                    for ( Component c : all( ( JDialog ) w, type ) ) {
                        // Text is taken from a label, a button or an option pane's message; any
                        // other component yields an empty string.
                        String shown = c instanceof JLabel ? ( ( JLabel ) c ).getText() : c instanceof AbstractButton ? ( ( AbstractButton ) c ).getText()
                                : c instanceof JOptionPane ? String.valueOf( ( ( JOptionPane ) c ).getMessage() ) : "";
                        // A null text accepts the first component of the type in any showing
                        // dialog.
                        if ( text == null || shown.contains( text ) ) {
                            return ( JDialog ) w;
                        }
                    }
                }
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "no dialog with " + text );
    }

    /**
     * The first button with exactly that text in depth-first order, or null when there is none.
     */
    private static AbstractButton button( Container c, String text ) {
        for ( Component b : all( c, AbstractButton.class ) ) {
            if ( text.equals( ( ( AbstractButton ) b ).getText() ) ) {
                return ( AbstractButton ) b;
            }
        }
        return null;
    }

    @Test
    public void theVersionButtonTellsOfANewerAndOfTheSameVersion() throws Exception {
        // The README sits under tbtools.example/master inside the temporary root.
        File readme = new File( tmp.newFolder( "tbtools.example", "master" ), "README.md" );
        Files.write( readme.toPath(), Arrays.asList( "# Bio toolkit", "## Current Version No.9.1" ) );
        // The try block closes the StandIn even when an assertion fails.
        try ( StandIn s = new StandIn( "--pages", tmp.getRoot().getPath() ) ) {
            AboutPanel about = new AboutPanel();
            SwingUtilities.invokeAndWait( () -> button( about, "Version" ).doClick() );
            // 9.1 is reported as the latest version, with the label's spacing and spelling as
            // shown.
            JDialog newer = dialogWith( JLabel.class, "The Lastest Version:    9.1" );
            SwingUtilities.invokeAndWait( () -> newer.dispose() );
            // Rewriting the README with the running version makes the second click report the same
            // version.
            Files.write( readme.toPath(), Arrays.asList( "## Current Version No." + TBtools.curVersionNo ) );
            SwingUtilities.invokeAndWait( () -> button( about, "Version" ).doClick() );
            JDialog same = dialogWith( JOptionPane.class, "This is the LASTEST verison" );
            SwingUtilities.invokeAndWait( () -> same.dispose() );
        }
    }

    /** Drops the files on the drop target as the desktop would. */
    private static void drop( final DropTarget target, final File... files ) throws Exception {
        // A drop event at (5,5) with the link action whose flavour check and transferable are
        // overridden, so the target's listener gets the files as a file list without a real drag.
        final DropTargetDropEvent event = new DropTargetDropEvent( target.getDropTargetContext(), new Point( 5, 5 ), DnDConstants.ACTION_LINK, DnDConstants.ACTION_LINK ) {
            @Override
            public boolean isDataFlavorSupported( DataFlavor flavor ) {
                return DataFlavor.javaFileListFlavor.equals( flavor );
            }

            @Override
            public Transferable getTransferable() {
                return new Transferable() {
                    public DataFlavor[] getTransferDataFlavors() {
                        return new DataFlavor[] { DataFlavor.javaFileListFlavor };
                    }

                    public boolean isDataFlavorSupported( DataFlavor flavor ) {
                        return DataFlavor.javaFileListFlavor.equals( flavor );
                    }

                    public Object getTransferData( DataFlavor flavor ) {
                        // A List of File, the form that javaFileListFlavor carries.
                        return Arrays.asList( files );
                    }
                };
            }
        };
        // Delivered on the event thread, as a real drop would be.
        SwingUtilities.invokeAndWait( () -> target.drop( event ) );
    }

    @Test
    public void aDroppedImageShowsItsMainColoursAndATextFileOffersItsPath() throws Exception {
        // The panel's network fetch is aimed at a closed local port before the panel is built; the
        // property is cleared at the end of the test.
        System.setProperty( sybeLia.HttpSgetData.BASE_PROPERTY, "http://127.0.0.1:1" );
        AboutPanel about = new AboutPanel();
        DropTarget target = ( ( JTextArea ) all( about, JTextArea.class ).get( 0 ) ).getDropTarget();
        BufferedImage image = new BufferedImage( 30, 10, BufferedImage.TYPE_INT_RGB );
        // The left 15 columns are red and the right 15 blue, so the two main colours are known.
        for ( int x = 0; x < 30; x++ ) {
            for ( int y = 0; y < 10; y++ ) {
                image.setRGB( x, y, x < 15 ? Color.RED.getRGB() : Color.BLUE.getRGB() );
            }
        }
        File png = tmp.newFile( "leaf.png" );
        ImageIO.write( image, "png", png );
        drop( target, png );
        // The colour dialog has no searchable text, so any JPanel is enough to find it.
        JDialog colours = dialogWith( JPanel.class, null );
        List< Color > shown = new ArrayList< Color >();
        // Each child of the content pane shows one colour as its background.
        for ( Component c : colours.getContentPane().getComponents() ) {
            shown.add( c.getBackground() );
        }
        SwingUtilities.invokeAndWait( () -> colours.dispose() );
        assertTrue( shown.toString(), shown.contains( Color.RED ) && shown.contains( Color.BLUE ) );

        File text = tmp.newFile( "notes.txt" );
        // A folder is dropped together with the text file, and the path expected on the clipboard
        // is the text file's.
        drop( target, tmp.newFolder( "dir" ), text );
        JDialog choice = dialogWith( AbstractButton.class, "Get Full Path" );
        SwingUtilities.invokeAndWait( () -> button( choice, "Get Full Path" ).doClick() );
        SwingUtilities.invokeAndWait( () -> choice.dispose() );
        // The system clipboard must hold the file's absolute path as a string.
        assertEquals( text.getAbsolutePath(), Toolkit.getDefaultToolkit().getSystemClipboard().getData( DataFlavor.stringFlavor ) );
        System.clearProperty( sybeLia.HttpSgetData.BASE_PROPERTY );
    }
}
