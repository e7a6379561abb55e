package brasalor.bioDoer.Table;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

/**
 * Joins tables on the column chosen in each file (the row id): one row per id in first-seen order,
 * the other columns of every table side by side, the NA value where a table has no row for an id.
 */
public class TableMerger {

    private LinkedHashMap< File, Integer > fileColIndexMap;
    private LinkedHashMap< File, String > fileColSepMap;
    private LinkedHashMap< File, Boolean > fileHeaderMap;
    private File outMergedTable;
    private String defaultNAvalue = "NA";
    private String outSep = "\t";
    private boolean isAddFileNameRow = false;

    public void setFileColIndexMap( LinkedHashMap< File, Integer > fileColIndexMap ) {
        this.fileColIndexMap = fileColIndexMap;
    }

    public void setFileColSepMap( LinkedHashMap< File, String > fileColSepMap ) {
        this.fileColSepMap = fileColSepMap;
    }

    public void setFileHeaderMap( LinkedHashMap< File, Boolean > fileHeaderMap ) {
        this.fileHeaderMap = fileHeaderMap;
    }

    public void setOutMergedTable( File outMergedTable ) {
        this.outMergedTable = outMergedTable;
    }

    public void setDefaultNAvalue( String defaultNAvalue ) {
        this.defaultNAvalue = defaultNAvalue;
    }

    public void setOutSep( String outSep ) {
        this.outSep = outSep;
    }

    public void setIsAddFileNameRow( boolean isAddFileNameRow ) {
        this.isAddFileNameRow = isAddFileNameRow;
    }

    /** Writes the merged table; returns null on success, else the message for the user. */
    public String mergedTable() throws IOException {
        if ( fileColIndexMap == null || fileColIndexMap.isEmpty() ) {
            return "No input table is set";
        }
        LinkedHashMap< String, Boolean > ids = new LinkedHashMap< String, Boolean >();
        ArrayList< LinkedHashMap< String, String[] > > tables = new ArrayList< LinkedHashMap< String, String[] > >();
        ArrayList< String[] > headers = new ArrayList< String[] >();
        ArrayList< Integer > widths = new ArrayList< Integer >();
        boolean anyHeader = false;
        for ( File file : fileColIndexMap.keySet() ) {
            if ( !file.isFile() ) {
                return file.getAbsolutePath() + " does not exist";
            }
            int keyCol = fileColIndexMap.get( file );
            String sep = fileColSepMap.get( file );
            if ( sep == null || sep.isEmpty() ) {
                sep = "\t";
            }
            boolean hasHeader = Boolean.TRUE.equals( fileHeaderMap.get( file ) );
            anyHeader |= hasHeader;
            LinkedHashMap< String, String[] > rows = new LinkedHashMap< String, String[] >();
            String[] header = new String[ 0 ];
            int width = 0;
            int lineNo = 0;
            BufferedReader br = new BufferedReader( new FileReader( file ) );
            try {
                String line;
                while ( ( line = br.readLine() ) != null ) {
                    lineNo++;
                    if ( line.isEmpty() ) {
                        continue;
                    }
                    String[] cells = line.split( Pattern.quote( sep ), -1 );
                    if ( keyCol < 0 || keyCol >= cells.length ) {
                        return file.getName() + " line " + lineNo + " has no column " + keyCol;
                    }
                    String[] values = others( cells, keyCol );
                    width = Math.max( width, values.length );
                    if ( hasHeader && lineNo == 1 ) {
                        header = values;
                        continue;
                    }
                    if ( rows.containsKey( cells[ keyCol ] ) ) {
                        System.err.println( "[Warning]: " + file.getName() + " repeats id " + cells[ keyCol ] + ", line " + lineNo + " skipped" );
                        continue;
                    }
                    rows.put( cells[ keyCol ], values );
                    ids.put( cells[ keyCol ], true );
                }
            } finally {
                br.close();
            }
            tables.add( rows );
            headers.add( header );
            widths.add( width );
        }

        BufferedWriter bw = new BufferedWriter( new FileWriter( outMergedTable ) );
        try {
            if ( isAddFileNameRow ) {
                StringBuilder sb = new StringBuilder( "FileName" );
                int i = 0;
                for ( File file : fileColIndexMap.keySet() ) {
                    for ( int j = 0; j < widths.get( i ); j++ ) {
                        sb.append( outSep ).append( file.getName() );
                    }
                    i++;
                }
                bw.write( sb.toString() );
                bw.newLine();
            }
            if ( anyHeader ) {
                StringBuilder sb = new StringBuilder( "ID" );
                for ( int i = 0; i < tables.size(); i++ ) {
                    appendPadded( sb, headers.get( i ), widths.get( i ), "" );
                }
                bw.write( sb.toString() );
                bw.newLine();
            }
            for ( String id : ids.keySet() ) {
                StringBuilder sb = new StringBuilder( id );
                for ( int i = 0; i < tables.size(); i++ ) {
                    String[] values = tables.get( i ).get( id );
                    appendPadded( sb, values == null ? new String[ 0 ] : values, widths.get( i ), defaultNAvalue );
                }
                bw.write( sb.toString() );
                bw.newLine();
            }
        } finally {
            bw.close();
        }
        return null;
    }

    private static String[] others( String[] cells, int keyCol ) {
        ArrayList< String > values = new ArrayList< String >( Arrays.asList( cells ) );
        values.remove( keyCol );
        return values.toArray( new String[ 0 ] );
    }

    private void appendPadded( StringBuilder sb, String[] values, int width, String fill ) {
        for ( int j = 0; j < width; j++ ) {
            sb.append( outSep ).append( j < values.length ? values[ j ] : fill );
        }
    }
}
