/*
 * Fills a text area with the text of files dropped onto it. Only drop does work: it clears the
 * area, then appends each dropped regular file line by line in list order. Files over 1,000,000
 * bytes are read only after the user confirms. Directories and missing entries are skipped, and
 * the other drag callbacks do nothing.
 */
package sybeLia.GUItools;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class DragDropFileEnterListener implements DropTargetListener {

    /**
     * Destination of the dropped text. It is also the parent used for the size-confirmation
     * dialog.
     */
    private JTextArea jta;

    public DragDropFileEnterListener( JTextArea jta ) {
        this.jta = jta;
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

    @Override
    public void drop( DropTargetDropEvent dtde ) {
        // The drop is accepted before the flavor check. A drop that carries no file list is still
        // accepted but leaves the text area untouched.
        dtde.acceptDrop( DnDConstants.ACTION_LINK );
        if ( dtde.isDataFlavorSupported( DataFlavor.javaFileListFlavor ) ) {
            try {
                // Cleared once per drop, not per file, so several dropped files end up
                // concatenated in the order the list gives them.
                jta.setText("");
                Transferable tf = dtde.getTransferable();
                // Data for javaFileListFlavor is a java.util.List of File, hence the unchecked
                // cast.
                List< File > list = ( List< File > ) tf.getTransferData( DataFlavor.javaFileListFlavor );
                for ( File f : list ) {
                    if ( f.exists() && f.isFile() ) {
                        boolean isAppend = true;
                        // The limit is in bytes and strictly greater. A 1,500,000-byte file asks
                        // first; a file of exactly 1,000,000 bytes is read without asking.
                        if ( f.length() > 1000000 ) {
                            int appendFile = JOptionPane.showConfirmDialog( jta.getParent(), "The File " + f.getName() + " is bigger than 1Mb \nDo u want to append it? " );
                            // showConfirmDialog returns 0 (YES_OPTION) only for Yes. No, Cancel or
                            // closing the dialog skips this file, and the loop carries on with the
                            // next one.
                            if ( appendFile != 0 ) {
                                isAppend = false;
                            }
                        }
                        if ( isAppend ) {
                            BufferedReader br = new BufferedReader( new FileReader( f ) );
                            String inline = null;
                            while ( ( inline = br.readLine() ) != null ) {
                                // readLine strips line terminators, so every line, including the
                                // last, is appended with a single "\n".
                                this.jta.append( inline + "\n" );
                            }
                            br.close();
                        }
                    } else if ( f.exists() && f.isDirectory() ) {
                        // directories are ignored
                    }
                }
            } catch ( Exception e ) {
                // An exception stops the loop. Lines already appended from earlier files stay in
                // the area.
                e.printStackTrace();
            }
        }
    }
}
