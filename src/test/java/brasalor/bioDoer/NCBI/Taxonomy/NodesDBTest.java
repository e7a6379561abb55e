/*
 * Builds a small nodes.dmp taxonomy in a temporary folder and runs two command-line tools on it.
 * NodesDB lists every descendant of a taxon. GetTaxonAccordtoQuery2GiList maps query ids through
 * GI numbers to a taxon and its lineage. In the tree, 1 is the root with children 2 and 20, 2 has
 * child 10, and 10 has children 11 and 12.
 */
package brasalor.bioDoer.NCBI.Taxonomy;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NodesDBTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File nodes() throws Exception {
        // Each row holds a tax id, its parent id and its rank. Node 1 is its own parent, which is
        // how the root appears in nodes.dmp.
        String[][] rows = { { "1", "1", "no rank" }, { "2", "1", "superkingdom" }, { "10", "2", "genus" }, { "11", "10", "species" },
            { "12", "10", "species" }, { "20", "1", "genus" } };
        List< String > lines = new ArrayList< String >();
        for ( String[] r : rows ) {
            // Fields are joined with "\t|\t" and the line ends with "\t|", matching the nodes.dmp
            // layout. The remaining columns are constant filler.
            lines.add( String.join( "\t|\t", r[ 0 ], r[ 1 ], r[ 2 ], "", "0", "0", "11", "0", "0", "0", "0", "0", "" ) + "\t|" );
        }
        File f = tmp.newFile( "nodes.dmp" );
        Files.write( f.toPath(), lines );
        return f;
    }

    @Test
    public void mainListsAllChildrenOfATaxon() throws Exception {
        File out = new File( tmp.getRoot(), "child.txt" );
        NodesDB.main( new String[] { "--nodes", nodes().getPath(), "--Id", "2", "--outTable", out.getPath() } );
        List< String > lines = Files.readAllLines( out.toPath() );
        assertEquals( 3, lines.size() );
        // Taxon 2 has descendants 10, 11 and 12, hence three lines. The first line is the direct
        // child 10, written as queried id, child id and rank, followed by a last column of 0.
        assertEquals( "2\t10\tgenus\t0", lines.get( 0 ) );
    }

    @Test
    public void theRootIsNotItsOwnChild() throws Exception {
        File out = new File( tmp.getRoot(), "root.txt" );
        NodesDB.main( new String[] { "--nodes", nodes().getPath(), "--Id", "1", "--outTable", out.getPath() } );
        List< String > ids = new ArrayList< String >();
        for ( String line : Files.readAllLines( out.toPath() ) ) {
            ids.add( line.split( "\t" )[ 1 ] );
        }
        // Sorting makes the check independent of order. Strings sort by character, so "12" comes
        // before "2". The expected list leaves out 1 even though 1 is its own parent.
        ids.sort( null );
        assertEquals( Arrays.asList( "10", "11", "12", "2", "20" ), ids );
    }

    @Test
    public void query2giGetsTheLineageOfItsTaxon() throws Exception {
        File gi2taxid = tmp.newFile( "gi2taxid.dmp" );
        Files.write( gi2taxid.toPath(), Arrays.asList( "100\t11", "200\t20" ) );
        File query2gi = tmp.newFile( "q2gi.txt" );
        // GI 999 is missing from gi2taxid, so qD must produce no line.
        Files.write( query2gi.toPath(), Arrays.asList( "qA\t100", "qB\t100", "qC\t200", "qD\t999" ) );
        File out = new File( tmp.getRoot(), "tax.txt" );
        GetTaxonAccordtoQuery2GiList.main( new String[] { "--nodes", nodes().getPath(), "--gi2Taxid", gi2taxid.getPath(), "--query2gi",
            query2gi.getPath(), "--outTable", out.getPath() } );
        // Each lineage runs from the taxon up to, but not including, the root, with a semicolon
        // after every id: 11;10;2; for GI 100 and 20; for GI 200. Queries that share a GI each get
        // their own line.
        assertEquals( Arrays.asList( "qA\t100\t11;10;2;", "qB\t100\t11;10;2;", "qC\t200\t20;" ), Files.readAllLines( out.toPath() ) );
    }
}
