package sybeLia.GUItools;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The first lines of a table (plain or .gz) split on the column separator, in a JTable. */
public class TablePreviewPanel extends JPanel {

    private int maxRow = 100;
    private String colSep = "\t";
    private boolean isContainHeader = false;
    private JTable tablePreview = new JTable();

    public TablePreviewPanel() {
        setLayout( new BorderLayout() );
        tablePreview.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        add( new JScrollPane( tablePreview ), BorderLayout.CENTER );
    }

    public JTable getTablePreview() {
        return tablePreview;
    }

    public void setColSep( String colSep ) {
        this.colSep = colSep;
    }

    public void setIsContainHeader( boolean isContainHeader ) {
        this.isContainHeader = isContainHeader;
    }

    /** Shows the first rows of the file; the columns are named by their 0-based index, or by the header. */
    public void previewFile( String path ) throws IOException {
        InputStream in = new FileInputStream( path );
        if ( path.endsWith( ".gz" ) ) {
            in = new GZIPInputStream( in );
        }
        ArrayList< String[] > rows = new ArrayList< String[] >();
        int colNum = 0;
        BufferedReader br = new BufferedReader( new InputStreamReader( in ) );
        try {
            String line;
            while ( rows.size() <= maxRow && ( line = br.readLine() ) != null ) {
                String[] cells = line.split( Pattern.quote( colSep ), -1 );
                colNum = Math.max( colNum, cells.length );
                rows.add( cells );
            }
        } finally {
            br.close();
        }
        String[] names = new String[ colNum ];
        for ( int i = 0; i < colNum; i++ ) {
            names[ i ] = Integer.toString( i );
            if ( isContainHeader && !rows.isEmpty() && i < rows.get( 0 ).length ) {
                names[ i ] = i + ": " + rows.get( 0 )[ i ];
            }
        }
        if ( isContainHeader && !rows.isEmpty() ) {
            rows.remove( 0 );
        }
        DefaultTableModel model = new DefaultTableModel( names, 0 );
        for ( String[] cells : rows ) {
            model.addRow( cells );
        }
        tablePreview.setModel( model );
    }
}
