/*
 * Runs ConductWebBlast.quickBlast against a local WebStandIn process serving a two-record FASTA
 * database, then against an unreachable address. One ConductWebBlast object is reused, with setId
 * and setSeq changing the query between calls. Each result must name only the database record the
 * query was cut from. The last call checks that a connection failure comes back as text starting
 * with Warning rather than as an exception.
 */
package brasalor.bioWeb;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConductWebBlastTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void eachSequenceGetsItsOwnResultAndAFailureIsAWarning() throws Exception {
        File data = tmp.newFile( "db.fa" );
        Files.write( data.toPath(), Arrays.asList( ">NM_1 first", "ATGGCTAGCTAGGATCGATCGGATCGATTAGCGCGATATCGCGATTAGCGCATCG",
                ">NM_2 second", "TTGACCGGTTAACCGGTTCAGTCAGTCCAGTGGCATGCATGCAAGGTTCCAAGGTT" ) );
        ConductWebBlast cwb = new ConductWebBlast();
        cwb.setBlastProg( ConductWebBlast.BlastType.blastn );
        cwb.setOutFmt( ConductWebBlast.OutAlignmentFmt.Tabular );
        // The StandIn redirect lasts only inside this block; close clears the base setting and
        // stops the process.
        try ( StandIn s = new StandIn( "--fasta", data.getPath() ) ) {
            cwb.setId( "q2" );
            cwb.setSeq( "CCGGTTCAGTCAGTCCAGTGGCATGCATGCAAGG" );
            String result = cwb.quickBlast();
            // In tabular output a hit line begins with the query id, a tab and the subject id.
            assertTrue( result, result.contains( "q2\tNM_2" ) && !result.contains( "NM_1" ) );
            cwb.setId( "q1" );
            cwb.setSeq( "GCTAGCTAGGATCGATCGGATCGATTAGCGCG" );
            result = cwb.quickBlast();
            assertTrue( result, result.contains( "q1\tNM_1" ) && !result.contains( "NM_2" ) );
        }
        // Set after the StandIn was closed, so the next call cannot connect; the finally block
        // clears it again.
        System.setProperty( sybeLia.HttpSgetData.BASE_PROPERTY, "http://127.0.0.1:1" );
        try {
            cwb.setMaxTrySentTimes( 2 );
            assertTrue( cwb.quickBlast().startsWith( "Warning" ) );
        } finally {
            System.clearProperty( sybeLia.HttpSgetData.BASE_PROPERTY );
        }
    }
}
