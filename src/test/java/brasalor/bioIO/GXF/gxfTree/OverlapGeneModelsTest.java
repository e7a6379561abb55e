package brasalor.bioIO.GXF.gxfTree;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OverlapGeneModelsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void reportsIntronFeatureAndFlankHitsOfGtfModels() throws Exception {
        File regions = tmp.newFile( "regions" );
        Files.write( regions.toPath(), "chr1\t+\t350\t450\tr1\nchr1\t+\t200\t210\tr2\nchr2\t-\t1000\t1100\tr3\n".getBytes() );
        File out = new File( tmp.getRoot(), "out.gtf" );
        OverlapGeneModels.main( new String[] { "--inGxf", new File( getClass().getResource( "/gxf/a.gtf" ).toURI() ).getPath(),
            "--regionFile", regions.getPath(), "--outGxf", out.getPath(), "--extendLen", "700" } );
        List< String > lines = Files.readAllLines( out.toPath() );
        assertTrue( lines.toString(), lines.contains( "# chr1\t+\t350\t450\tr1\tt1\tIntron\tIncluded" ) );
        assertTrue( lines.toString(), lines.contains( "# chr1\t+\t200\t210\tr2\tt1\texon\tInculded" ) );
        assertTrue( lines.toString(), lines.contains( "# chr2\t-\t1000\t1100\tr3\tt2\tUpstream\tPartialOverlap" ) );
        assertTrue( lines.toString(), lines.contains( "chr2\tsrc\tCDS\t60\t390\t.\t-\t0\tgene_id \"g2\"; transcript_id \"t2\";" ) );
    }
}
