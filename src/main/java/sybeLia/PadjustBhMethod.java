package sybeLia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * Benjamini-Hochberg adjusted p-values of one table column, written as a new last column; rows keep
 * their order.
 */
public class PadjustBhMethod {

    private String inTable;
    private String pColName;
    private String sep;
    private boolean hasHeader;
    private String outTable;

    /** Without a header, pColName is the 0-based column number. */
    public static PadjustBhMethod getOnePadjustBhMethod( String inTable, String pColName, String sep, boolean hasHeader, String outTable ) {
        PadjustBhMethod pbm = new PadjustBhMethod();
        pbm.inTable = inTable;
        pbm.pColName = pColName;
        pbm.sep = sep;
        pbm.hasHeader = hasHeader;
        pbm.outTable = outTable;
        return pbm;
    }

    /** Writes the out table and returns the adjusted values in row order. */
    public ArrayList< Double > getPadjust() throws IOException {
        BufferedReader br = new BufferedReader( new FileReader( inTable ) );
        String header = null;
        int pCol;
        int trailingSeps = 0;
        if ( hasHeader ) {
            header = br.readLine();
            while ( header.endsWith( sep ) ) {
                header = header.substring( 0, header.length() - sep.length() );
                trailingSeps++;
            }
            pCol = Arrays.asList( header.split( Pattern.quote( sep ), -1 ) ).indexOf( pColName );
            if ( pCol < 0 ) {
                br.close();
                throw new IOException( "No column named " + pColName + " in " + inTable );
            }
        } else {
            pCol = Integer.parseInt( pColName );
        }
        ArrayList< String > rows = new ArrayList< String >();
        final ArrayList< Double > pValues = new ArrayList< Double >();
        String inline = null;
        while ( ( inline = br.readLine() ) != null ) {
            // Only as many trailing separators as the header had, so empty last cells stay.
            for ( int i = 0; i < trailingSeps && inline.endsWith( sep ); i++ ) {
                inline = inline.substring( 0, inline.length() - sep.length() );
            }
            rows.add( inline );
            pValues.add( Double.parseDouble( inline.split( Pattern.quote( sep ), -1 )[ pCol ] ) );
        }
        br.close();

        int n = pValues.size();
        ArrayList< Integer > order = new ArrayList< Integer >();
        for ( int i = 0; i < n; i++ ) {
            order.add( i );
        }
        Collections.sort( order, new Comparator< Integer >() {
            @Override
            public int compare( Integer a, Integer b ) {
                return Double.compare( pValues.get( a ), pValues.get( b ) );
            }
        } );
        ArrayList< Double > padjust = new ArrayList< Double >( Collections.nCopies( n, 1.0 ) );
        double cumMin = 1.0;
        for ( int rank = n; rank >= 1; rank-- ) {
            int row = order.get( rank - 1 );
            cumMin = Math.min( cumMin, pValues.get( row ) * n / rank );
            padjust.set( row, cumMin );
        }

        BufferedWriter bw = new BufferedWriter( new FileWriter( outTable ) );
        if ( header != null ) {
            bw.write( header + sep + "Padjust\n" );
        }
        for ( int i = 0; i < n; i++ ) {
            bw.write( rows.get( i ) + sep + padjust.get( i ) + "\n" );
        }
        bw.close();
        return padjust;
    }
}
