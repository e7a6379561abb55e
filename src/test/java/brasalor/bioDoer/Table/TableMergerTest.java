/*
 * Drives TableMerger through its setters. Per-file maps give the column to extract, the field
 * separator and whether a header line is present; further setters give the output path, the NA
 * fill value, the output separator and a file-name row. mergedTable joins the chosen column of
 * each file on its first column. It returns null on success, or an error message naming the bad
 * file or column.
 */
package brasalor.bioDoer.Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TableMergerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File table( String name, String... lines ) throws Exception {
        File f = tmp.newFile( name );
        Files.write( f.toPath(), Arrays.asList( lines ) );
        return f;
    }

    /**
     * All three maps are keyed by File and filled in array order. LinkedHashMap keeps that order,
     * and the expected output columns follow it.
     */
    private TableMerger merger( File out, File[] files, int[] cols, String[] seps, boolean[] headers ) {
        LinkedHashMap< File, Integer > colMap = new LinkedHashMap< File, Integer >();
        LinkedHashMap< File, String > sepMap = new LinkedHashMap< File, String >();
        LinkedHashMap< File, Boolean > headerMap = new LinkedHashMap< File, Boolean >();
        for ( int i = 0; i < files.length; i++ ) {
            colMap.put( files[ i ], cols[ i ] );
            sepMap.put( files[ i ], seps[ i ] );
            headerMap.put( files[ i ], headers[ i ] );
        }
        TableMerger tm = new TableMerger();
        tm.setFileColIndexMap( colMap );
        tm.setFileColSepMap( sepMap );
        tm.setFileHeaderMap( headerMap );
        tm.setOutMergedTable( out );
        // NA fills the cells of ids that a table lacks. The file-name row makes the first output
        // line list the source files.
        tm.setDefaultNAvalue( "NA" );
        tm.setOutSep( "\t" );
        tm.setIsAddFileNameRow( true );
        return tm;
    }

    @Test
    public void joinsTheSelectedColumnOfEachTableOnTheFirstColumnWithNAForMissingIds() throws Exception {
        File a = table( "a.txt", "gene\tlen\tcount", "g1\t100\t5", "g2\t200\t7" );
        File b = table( "b.csv", "g2,x,9", "g3,y,4" );
        File out = new File( tmp.getRoot(), "merged.xls" );
        // Column indices are zero-based: 2 picks count in a.txt and 1 picks x or y in b.csv. b.csv
        // has no header, so its cell in the header line is empty.
        assertNull( merger( out, new File[] { a, b }, new int[] { 2, 1 }, new String[] { "\t", "," }, new boolean[] { true, false } ).mergedTable() );
        // Rows follow the first appearance of each id: g1 and g2 from a.txt, then g3 from b.csv.
        // g3 gets NA under a.txt and g1 gets NA under b.csv.
        assertEquals( Arrays.asList(
                "ID\ta.txt\tb.csv",
                "ID\tcount\t",
                "g1\t5\tNA",
                "g2\t7\tx",
                "g3\tNA\ty" ), Files.readAllLines( out.toPath() ) );
    }

    @Test
    public void reportsAMissingFileOrColumnInsteadOfWriting() throws Exception {
        File a = table( "a.txt", "g1\t5" );
        File out = new File( tmp.getRoot(), "merged.xls" );
        // The second file does not exist, so the message must name it.
        String message = merger( out, new File[] { a, new File( tmp.getRoot(), "none.txt" ) }, new int[] { 0, 0 }, new String[] { "\t", "\t" }, new boolean[] { false, false } ).mergedTable();
        assertTrue( message, message.contains( "none.txt" ) );
        // a.txt has only columns 0 and 1, so index 3 is out of range and the message must name
        // column 3.
        message = merger( out, new File[] { a }, new int[] { 3 }, new String[] { "\t" }, new boolean[] { false } ).mergedTable();
        assertTrue( message, message.contains( "column 3" ) );
    }
}
