/*
 * Builds a mapping database from a small idmapping table, then checks that query IDs resolve to
 * integer GO ids through it. Query2NcbiIdReader reads the query table, and Query2goFromNcbiId2Go
 * joins it with the database that idmappingFormat2Table wrote.
 */
package brasalor.bioDoer.GeneOntology.Annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Query2goFromNcbiId2GoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Makes a 22-column tab-separated line with the accession, RefSeq, GI and GO values in columns
     * 0, 3, 4 and 7, and a dash in the last column.
     */
    private static String idmappingLine( String acc, String refSeq, String gi, String go ) {
        String[] cols = new String[ 22 ];
        Arrays.fill( cols, "" );
        cols[ 0 ] = acc;
        cols[ 3 ] = refSeq;
        cols[ 4 ] = gi;
        cols[ 7 ] = go;
        cols[ 21 ] = "-";
        return String.join( "\t", cols );
    }

    @Test
    public void blastHitIdsGetTheGoTermsOfTheirUniprotEntries() throws Exception {
        File idmapping = tmp.newFile( "idmapping.tb" );
        Files.write( idmapping.toPath(), Arrays.asList( idmappingLine( "P1", "NP_1.1", "111", "GO:0016787; GO:0006508" ),
            idmappingLine( "P2", "NP_2.1", "222", "" ), idmappingLine( "P3", "", "333", "GO:0005737" ) ) );
        File db = new File( tmp.getRoot(), "formatDB.xls" );
        new idmappingFormat2Table().format2MapDb( idmapping, db );

        File query2gi = tmp.newFile( "query2gi.map" );
        // q1 lists two IDs in one bracketed field. q2 reaches P3 both through its GI and through
        // its accession.
        Files.write( query2gi.toPath(), Arrays.asList( "q1\t[111, NP_2.1]", "q2\t333", "q2\tP3", "q3\t222" ) );
        Query2goFromNcbiId2Go q = new Query2goFromNcbiId2Go();
        q.setIdmappingFile( db ).setQuery2GI( Query2NcbiIdReader.readQuery2GiTable( query2gi.getPath() ) );
        HashMap< String, HashSet< Integer > > query2go = q.query2go();
        // 111 leads to P1 and its two terms, while NP_2.1 leads to P2, which has none. GO:0016787
        // is stored as 16787.
        assertEquals( new HashSet< Integer >( Arrays.asList( 16787, 6508 ) ), query2go.get( "q1" ) );
        // Both of q2's routes end at P3, so its single term appears once in the set.
        assertEquals( new HashSet< Integer >( Arrays.asList( 5737 ) ), query2go.get( "q2" ) );
        // q3's only ID maps to P2, which has no GO terms, so q3 gets no entry at all.
        assertFalse( query2go.containsKey( "q3" ) );
    }
}
