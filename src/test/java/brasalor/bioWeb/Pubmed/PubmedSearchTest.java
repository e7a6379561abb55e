/*
 * Tests PubmedSearch.process, which takes a query and an output file. In the first test a
 * WebStandIn process serves a fixed three-record table. The output must hold the header and the
 * records mentioning drought and rice, leaving out 102, with status 100 and the finished flag set.
 * In the second test the address is unreachable: process must throw, and the finished flag must
 * still be set.
 */
package brasalor.bioWeb.Pubmed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brasalor.bioWeb.StandIn;
import sybeLia.HttpSgetData;

public class PubmedSearchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aQueryGivesTheSummaryTableOfTheMatchingArticles() throws Exception {
        File records = tmp.newFile( "pubmed.tsv" );
        Files.write( records.toPath(), Arrays.asList( "PMID\tTitle\tAuthors\tJournal\tPubDate\tDOI",
                "101\tDrought tolerance in rice\tLi A, Wang B\tPlant J\t2019 Mar\t10.1/pj.101",
                "102\tLitchi fruit colour\tChen C\tHortic Res\t2020\t10.1/hr.102",
                "103\tRice roots under drought\tZhao D\tNew Phytol\t2021 Jan 5\t10.1/np.103" ) );
        File out = tmp.newFile( "Pubmed.Out.xls" );
        PubmedSearch ps = new PubmedSearch();
        // The StandIn server and the base setting only last for this call.
        try ( StandIn s = new StandIn( "--pubmed", records.getPath() ) ) {
            ps.process( "drought rice", out );
        }
        // The flags are read after the StandIn was closed, so they reflect the completed run.
        assertTrue( ps.isIsFinished() );
        assertEquals( 100, ( int ) ps.getStatus() );
        assertEquals( Arrays.asList( "PMID\tTitle\tAuthors\tJournal\tPubDate\tDOI",
                "101\tDrought tolerance in rice\tLi A, Wang B\tPlant J\t2019 Mar\t10.1/pj.101",
                "103\tRice roots under drought\tZhao D\tNew Phytol\t2021 Jan 5\t10.1/np.103" ), Files.readAllLines( out.toPath() ) );
    }

    @Test
    public void aFailedSearchStillEndsAsFinished() throws Exception {
        // Port 1 of this machine, so the search request cannot connect.
        System.setProperty( HttpSgetData.BASE_PROPERTY, "http://127.0.0.1:1" );
        PubmedSearch ps = new PubmedSearch();
        try {
            ps.process( "rice", tmp.newFile( "out.xls" ) );
            // fail is reached only if process returns normally. Its AssertionError is not an
            // Exception, so the catch below does not swallow it.
            fail();
        } catch ( Exception expected ) {
            assertTrue( ps.isIsFinished() );
        } finally {
            System.clearProperty( HttpSgetData.BASE_PROPERTY );
        }
    }
}
