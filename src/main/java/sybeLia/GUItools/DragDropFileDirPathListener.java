/*
 * Fills a text field with the absolute path of the first dropped entry that accept allows, then
 * hands that entry to dropped; subclasses override these two hooks to narrow the choice or act on
 * it.
 */
package sybeLia.GUItools;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;

import javax.swing.JTextField;

/** Fills the field with the path of the first dropped entry that exists, file or directory. */
public class DragDropFileDirPathListener implements DropTargetListener {

    protected JTextField jtf;

    public DragDropFileDirPathListener( JTextField jtf ) {
        this.jtf = jtf;
    }

    @Override
    public void dragEnter( DropTargetDragEvent dtde ) {

    }

    @Override
    public void dragOver( DropTargetDragEvent dtde ) {

    }

    @Override
    public void dropActionChanged( DropTargetDragEvent dtde ) {

    }

    @Override
    public void dragExit( DropTargetEvent dte ) {

    }

    /** Whether a dropped entry may fill the field. */
    protected boolean accept( File f ) {
        return f.exists();
    }

    /** Called with the accepted entry after the field is filled. */
    protected void dropped( File f ) throws Exception {

    }

    @Override
    public void drop( DropTargetDropEvent dtde ) {
        // Accepted before the flavor check, so a drop without a file list is still taken but
        // leaves the field unchanged.
        dtde.acceptDrop( DnDConstants.ACTION_LINK );
        if ( dtde.isDataFlavorSupported( DataFlavor.javaFileListFlavor ) ) {
            try {
                List< File > list = ( List< File > ) dtde.getTransferable().getTransferData( DataFlavor.javaFileListFlavor );
                // Entries are tried in listed order; the break ignores all after the first
                // accepted one.
                for ( File f : list ) {
                    if ( accept( f ) ) {
                        jtf.setText( f.getAbsolutePath() );
                        dropped( f );
                        break;
                    }
                }
            } catch ( Exception e ) {
                // Errors from reading the data or from dropped are only printed, and the field
                // keeps the new path.
                e.printStackTrace();
            }
        }
    }
}
