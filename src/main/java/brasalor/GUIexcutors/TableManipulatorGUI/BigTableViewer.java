/*
 * Builds a modal dialog around a preview panel, a separator box, a header check box and an OK
 * button. start loads the file and blocks in setVisible until OK or the window's close button
 * disposes the dialog. Changing the separator or the header box re-runs the preview through
 * refresh. After start returns, the caller reads getSelectedColumnIndex, getColSep and
 * isIsContainHeader; the last two read the widgets' state directly.
 */
package brasalor.GUIexcutors.TableManipulatorGUI;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import sybeLia.GUItools.TablePreviewPanel;

/**
 * Modal preview of the first rows of a table, where the user picks the column separator, whether
 * the first row is a header, and a column. start returns when the dialog is closed.
 */
public class BigTableViewer extends JDialog {

    private TablePreviewPanel previewPanel = new TablePreviewPanel();
    /**
     * Editable, so the user can also type any separator; a typed value is returned by getColSep as
     * it stands, except for the words mapped there.
     */
    private JComboBox< String > colSepBox = new JComboBox< String >( new String[] { "Tab", ",", ";", "Space", "|" } );
    private JCheckBox headerCheckBox = new JCheckBox( "First row is header" );
    private File table;
    /**
     * Keeps {0} when the user closes the window or presses OK with no column selected, so callers
     * always get at least one index.
     */
    private int[] selectedColumnIndex = { 0 };

    public BigTableViewer() throws IOException {
        setTitle( "Table Preview: select a column" );
        setModal( true );
        setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
        colSepBox.setEditable( true );
        JTable jt = previewPanel.getTablePreview();
        // Only columns can be selected, and only one at a time, so the OK handler gets at most one
        // index.
        jt.setRowSelectionAllowed( false );
        jt.setColumnSelectionAllowed( true );
        jt.getColumnModel().getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        colSepBox.addActionListener( e -> refresh() );
        headerCheckBox.addActionListener( e -> refresh() );
        JButton okButton = new JButton( "OK" );
        okButton.addActionListener( e -> {
            // An empty selection leaves the previous value in place rather than storing an empty
            // array.
            if ( jt.getSelectedColumns().length > 0 ) {
                selectedColumnIndex = jt.getSelectedColumns();
            }
            dispose();
        } );
        JPanel controls = new JPanel();
        controls.add( new JLabel( "Column Seperator:" ) );
        controls.add( colSepBox );
        controls.add( headerCheckBox );
        add( controls, BorderLayout.NORTH );
        add( previewPanel, BorderLayout.CENTER );
        add( okButton, BorderLayout.SOUTH );
        setSize( 800, 500 );
        setLocationRelativeTo( null );
    }

    /** Shows the table and waits until the dialog is closed; a null table shows nothing. */
    public void start( File table ) throws IOException {
        // With a null table the dialog is never shown and the selected index stays {0}.
        if ( table == null ) {
            return;
        }
        this.table = table;
        // The separator is applied before the first preview; the header flag is only passed to the
        // panel later, in refresh.
        previewPanel.setColSep( getColSep() );
        previewPanel.previewFile( table.getAbsolutePath() );
        // Being modal, this call does not return until the dialog is disposed.
        setVisible( true );
    }

    private void refresh() {
        // Guards listener calls made before start has set a file.
        if ( table == null ) {
            return;
        }
        previewPanel.setColSep( getColSep() );
        previewPanel.setIsContainHeader( headerCheckBox.isSelected() );
        try {
            previewPanel.previewFile( table.getAbsolutePath() );
        } catch ( IOException ex ) {
            JOptionPane.showMessageDialog( this, ex.getMessage() );
        }
    }

    /** 0-based column indices; the first column when none was selected. */
    public int[] getSelectedColumnIndex() {
        return selectedColumnIndex;
    }

    public boolean isIsContainHeader() {
        return headerCheckBox.isSelected();
    }

    public String getColSep() {
        String sep = ( String ) colSepBox.getSelectedItem();
        // A cleared entry, or the word "Tab", gives a tab; "Space" gives " "; any other entry,
        // such as ";", is returned unchanged.
        if ( sep == null || sep.isEmpty() || sep.equals( "Tab" ) ) {
            return "\t";
        }
        return sep.equals( "Space" ) ? " " : sep;
    }
}
