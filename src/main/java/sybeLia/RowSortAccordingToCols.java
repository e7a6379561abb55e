package sybeLia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * Sorts table rows by several columns (0-based). Cells that both parse as numbers compare
 * numerically, numbers before text; the sort is stable.
 */
public class RowSortAccordingToCols {

    /** cols and decreasingFlags are parallel comma lists; flags are read with Boolean.parseBoolean. */
    public void sortFile( String inFile, String cols, String decreasingFlags, String outFile, String sep, String hasHeader ) throws IOException {
        ArrayList< Integer > colList = new ArrayList< Integer >();
        for ( String c : cols.split( "," ) ) {
            colList.add( Integer.parseInt( c.trim() ) );
        }
        ArrayList< Boolean > decList = new ArrayList< Boolean >();
        for ( String f : decreasingFlags.split( "," ) ) {
            decList.add( Boolean.parseBoolean( f.trim() ) );
        }
        BufferedReader br = new BufferedReader( new FileReader( inFile ) );
        String header = null;
        if ( Boolean.parseBoolean( hasHeader ) ) {
            header = br.readLine();
        }
        ArrayList< ArrayList< String > > rows = new ArrayList< ArrayList< String > >();
        String inline = null;
        while ( ( inline = br.readLine() ) != null ) {
            rows.add( new ArrayList< String >( Arrays.asList( inline.split( Pattern.quote( sep ), -1 ) ) ) );
        }
        br.close();
        rows = sortRows( rows, colList, decList );
        BufferedWriter bw = new BufferedWriter( new FileWriter( outFile ) );
        if ( header != null ) {
            bw.write( header + "\n" );
        }
        for ( ArrayList< String > row : rows ) {
            bw.write( String.join( sep, row ) + "\n" );
        }
        bw.close();
    }

    /** A column index of -1 (a name not found) is ignored. */
    public ArrayList< ArrayList< String > > sortRows( ArrayList< ArrayList< String > > rows, final ArrayList< Integer > cols, final ArrayList< Boolean > decreasing ) {
        ArrayList< ArrayList< String > > sorted = new ArrayList< ArrayList< String > >( rows );
        Collections.sort( sorted, new Comparator< ArrayList< String > >() {
            @Override
            public int compare( ArrayList< String > a, ArrayList< String > b ) {
                for ( int i = 0; i < cols.size(); i++ ) {
                    int col = cols.get( i );
                    if ( col < 0 ) {
                        continue;
                    }
                    String x = col < a.size() ? a.get( col ) : "";
                    String y = col < b.size() ? b.get( col ) : "";
                    int c = compareCells( x, y );
                    if ( i < decreasing.size() && decreasing.get( i ) ) {
                        c = -c;
                    }
                    if ( c != 0 ) {
                        return c;
                    }
                }
                return 0;
            }
        } );
        return sorted;
    }

    private static int compareCells( String x, String y ) {
        Double dx = toNumber( x );
        Double dy = toNumber( y );
        if ( dx != null && dy != null ) {
            return Double.compare( dx, dy );
        }
        if ( dx != null ) {
            return -1;
        }
        if ( dy != null ) {
            return 1;
        }
        return x.compareTo( y );
    }

    private static Double toNumber( String s ) {
        try {
            return Double.parseDouble( s.trim() );
        } catch ( NumberFormatException e ) {
            return null;
        }
    }
}
