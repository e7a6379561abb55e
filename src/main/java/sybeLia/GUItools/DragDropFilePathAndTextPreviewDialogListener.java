package sybeLia.GUItools;

import java.io.File;

import javax.swing.JTextField;

/** Fills the field with the dropped file's path, then opens a text preview of that file. */
public class DragDropFilePathAndTextPreviewDialogListener extends DragDropFilePathListener {

    public DragDropFilePathAndTextPreviewDialogListener( JTextField jtf ) {
        super( jtf );
    }

    @Override
    protected void dropped( File f ) throws Exception {
        BigFileViewer bfv = new BigFileViewer();
        bfv.start();
        bfv.init( f );
    }
}
