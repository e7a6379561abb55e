/*
 * Merges several delimited text tables into one by the id in each line's first cell. The setters
 * supply maps keyed by input file, and the key order of fileColIndexMap sets the order of the
 * value columns. mergedTable reads each file into an id-to-value map, gathers every id in
 * first-seen order across all files, then writes one line per id with each file's value or the NA
 * text. Setup and input problems come back as a message string, while I/O failures are thrown as
 * IOException.
 */
package brasalor.bioDoer.Table;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

/**
 * Joins tables on their first column (the row id): one row per id in first-seen order, then the
 * selected column of each table, the NA value where a table has no row for an id.
 */
public class TableMerger {

    /**
     * Drives the merge: each key is an input file, and its value is the 0-based column whose cell
     * is kept for that file.
     */
    private LinkedHashMap< File, Integer > fileColIndexMap;
    /**
     * Per-file delimiter, matched literally rather than as a regex; a missing or empty entry means
     * tab.
     */
    private LinkedHashMap< File, String > fileColSepMap;
    /**
     * Per-file flag: only Boolean.TRUE makes the first line a header, and a missing entry counts
     * as false.
     */
    private LinkedHashMap< File, Boolean > fileHeaderMap;
    private File outMergedTable;
    private String defaultNAvalue = "NA";
    private String outSep = "\t";
    /**
     * When set, an extra first line lists ID and then each file's name above the value columns.
     */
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
        // Used as an ordered set: each id keeps the place where it first appeared, scanning files
        // in map order.
        LinkedHashMap< String, Boolean > ids = new LinkedHashMap< String, Boolean >();
        ArrayList< LinkedHashMap< String, String > > tables = new ArrayList< LinkedHashMap< String, String > >();
        ArrayList< String > headers = new ArrayList< String >();
        // Becomes true once any file has a header, which adds the header line to the output; files
        // without a header contribute an empty cell to it.
        boolean anyHeader = false;
        for ( File file : fileColIndexMap.keySet() ) {
            if ( !file.isFile() ) {
                return file.getAbsolutePath() + " does not exist";
            }
            int valueCol = fileColIndexMap.get( file );
            String sep = fileColSepMap.get( file );
            if ( sep == null || sep.isEmpty() ) {
                sep = "\t";
            }
            boolean hasHeader = Boolean.TRUE.equals( fileHeaderMap.get( file ) );
            anyHeader |= hasHeader;
            LinkedHashMap< String, String > rows = new LinkedHashMap< String, String >();
            String header = "";
            // Counts every physical line, blank ones too, so messages give the real line number
            // and the header check sees the file's first line.
            int lineNo = 0;
            BufferedReader br = new BufferedReader( new FileReader( file ) );
            try {
                String line;
                while ( ( line = br.readLine() ) != null ) {
                    lineNo++;
                    // If the file's first line is blank, no line is taken as the header, because
                    // the header test requires lineNo 1.
                    if ( line.isEmpty() ) {
                        continue;
                    }
                    // Limit -1 keeps trailing empty cells: "a\tb\t" gives three cells, so column 2
                    // is an empty string rather than out of range.
                    String[] cells = line.split( Pattern.quote( sep ), -1 );
                    // Checked on every line, the header included; one short line aborts the whole
                    // merge with a message before any output file is opened.
                    if ( valueCol < 0 || valueCol >= cells.length ) {
                        return file.getName() + " line " + lineNo + " has no column " + valueCol;
                    }
                    if ( hasHeader && lineNo == 1 ) {
                        header = cells[ valueCol ];
                        continue;
                    }
                    // A repeated id keeps the value from its first line in that file, and each
                    // later line only prints a warning.
                    if ( rows.containsKey( cells[ 0 ] ) ) {
                        System.err.println( "[Warning]: " + file.getName() + " repeats id " + cells[ 0 ] + ", line " + lineNo + " skipped" );
                        continue;
                    }
                    // Column 0 is always the id; if valueCol is 0, the stored value is the id
                    // itself.
                    rows.put( cells[ 0 ], cells[ valueCol ] );
                    ids.put( cells[ 0 ], true );
                }
            } finally {
                // Closed in finally, so the early return for a short line also closes the reader.
                br.close();
            }
            tables.add( rows );
            headers.add( header );
        }

        // Opened only after every input has been read and checked, so a message return creates or
        // truncates no output file.
        BufferedWriter bw = new BufferedWriter( new FileWriter( outMergedTable ) );
        try {
            if ( isAddFileNameRow ) {
                StringBuilder sb = new StringBuilder( "ID" );
                for ( File file : fileColIndexMap.keySet() ) {
                    sb.append( outSep ).append( file.getName() );
                }
                bw.write( sb.toString() );
                bw.newLine();
            }
            if ( anyHeader ) {
                // Header cells follow file order, matching the value columns written below.
                bw.write( "ID" + outSep + String.join( outSep, headers ) );
                bw.newLine();
            }
            for ( String id : ids.keySet() ) {
                StringBuilder sb = new StringBuilder( id );
                for ( LinkedHashMap< String, String > rows : tables ) {
                    String value = rows.get( id );
                    // Example: file 1 has a=1 and file 2 has a=2 and b=3, which gives the lines
                    // "a\t1\t2" and "b\tNA\t3".
                    sb.append( outSep ).append( value == null ? defaultNAvalue : value );
                }
                bw.write( sb.toString() );
                bw.newLine();
            }
        } finally {
            bw.close();
        }
        // Null signals success; every failure that is not an exception returns a message string
        // instead.
        return null;
    }
}
