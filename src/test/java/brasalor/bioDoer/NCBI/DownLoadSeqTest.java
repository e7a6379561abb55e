/*
 * Runs DownLoadSeq on an id list that mixes a versioned accession, an unversioned one, a bare GI
 * number, a blank line and an id absent from the data. It checks the FASTA written next to the
 * list as <list>.download.fa. The call runs while a StandIn opened on the --fasta data file is in
 * scope; try-with-resources closes it before the output is read.
 */
package brasalor.bioDoer.NCBI;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brasalor.bioWeb.StandIn;

public class DownLoadSeqTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void downloadsTheListedAccessionsAndGIsFromTheirDatabases() throws Exception {
        File data = tmp.newFile( "ncbi.fa" );
        Files.write( data.toPath(), Arrays.asList( ">NM_001.1 gene one", "ACGTACGTAC", ">NP_002.1 protein two", "MKVLAAGIVL",
                ">gi|1234|ref|NM_003.2| gene three", "GGGCCCAAAT", ">NM_004.1 not asked", "TTTT" ) );
        File ids = tmp.newFile( "ids.txt" );
        // The blank line and XM_999 must contribute nothing. NM_004.1 is in the data but is not
        // asked for, so it must not appear either.
        Files.write( ids.toPath(), Arrays.asList( "NM_001", "", "NP_002.1", "1234", "XM_999" ) );
        try ( StandIn s = new StandIn( "--fasta", data.getPath() ) ) {
            DownLoadSeq.main( new String[] { "--inGIList", ids.getPath() } );
        }
        List< String > headers = new ArrayList< String >();
        for ( String line : Files.readAllLines( new File( ids.getPath() + ".download.fa" ).toPath() ) ) {
            if ( line.startsWith( ">" ) ) {
                headers.add( line );
            }
        }
        // The expected order puts NP_002.1 before NM_001.1 and the GI record, so the output order
        // is not the list order. The unversioned NM_001 must match NM_001.1, and 1234 must match
        // the gi field of the third record.
        assertEquals( Arrays.asList( ">NP_002.1 protein two", ">NM_001.1 gene one", ">gi|1234|ref|NM_003.2| gene three" ), headers );
    }
}
