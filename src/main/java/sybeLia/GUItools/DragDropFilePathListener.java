package sybeLia.GUItools;

import java.io.File;

import javax.swing.JTextField;

/** Fills the field with the path of the first dropped regular file. */
public class DragDropFilePathListener extends DragDropFileDirPathListener {

    public DragDropFilePathListener( JTextField jtf ) {
        super( jtf );
    }

    @Override
    protected boolean accept( File f ) {
        return f.isFile();
    }
}
