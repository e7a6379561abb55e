/*
 * Puts the absolute path of a dropped regular file into a text field, then opens a new window with
 * a table preview of that path. The panel passed to the constructor is reused for every drop. The
 * preview always reads the path back from the text field, so the field is both output and input of
 * drop. The other drag callbacks do nothing.
 */
package sybeLia.GUItools;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class DragDropFilePathAndTablePreviewDialogListener implements DropTargetListener {

    private JTextField jtf;
    /**
     * Replaced by the constructor argument. That argument is the panel each drop adds to its
     * dialog.
     */
    TablePreviewPanel tpp = new TablePreviewPanel();

    public DragDropFilePathAndTablePreviewDialogListener( JTextField jtf, TablePreviewPanel tpp ) {
        this.jtf = jtf;
        this.tpp = tpp;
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
        // The drop is accepted before checking that it carries a file list.
        dtde.acceptDrop( DnDConstants.ACTION_LINK );
        
        if ( dtde.isDataFlavorSupported( DataFlavor.javaFileListFlavor ) ) {
            try {
                Transferable tf = dtde.getTransferable();
                List< File > list = ( List< File > ) tf.getTransferData( DataFlavor.javaFileListFlavor );
                for ( File f : list ) {
                    // Printed to standard error before the type check, so directories and missing
                    // paths are logged too.
                    System.err.println( f.getAbsolutePath() );
                    if ( f.exists() && f.isFile() ) {
                        // Each regular file overwrites the field, so the last one in the list
                        // wins. Dropping a.csv and b.csv together leaves b.csv.
                        this.jtf.setText( f.getAbsolutePath() );
                    } else if ( f.exists() && f.isDirectory() ) {
                        // directories are ignored
                    }
                }
                tpp.getTablePreview().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                // Reads the path from the field, not from the drop. If the drop held only
                // directories, the previous path is previewed again.
                tpp.previewFile( this.jtf.getText() );
                // A new ownerless dialog is created on every drop. The no-argument JDialog
                // constructor makes it non-modal. The shared panel moves into the newest dialog,
                // because Swing removes a component from its old parent when it is added
                // elsewhere.
                JDialog jd = new JDialog();
                jd.setTitle("Table Preview");
                jd.add( tpp );
                jd.pack();
                jd.setVisible(true);
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }
}
