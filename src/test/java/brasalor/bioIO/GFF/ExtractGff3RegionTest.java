/*
 * Runs region extraction on a classpath GFF3 with a one-line, space-separated region, first as
 * given and then widened by --regionExtendLen, and counts the lines written.
 */
package brasalor.bioIO.GFF;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExtractGff3RegionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Exons 1 base and 0 bases away from the region are left out; the extension takes them in. */
    @Test
    public void keepsOverlappingRecordsAndTheExtension() throws Exception {
        File region = tmp.newFile( "region" );
        Files.write( region.toPath(), "chr1 302 499\n".getBytes() );
        String gff = new File( getClass().getResource( "/gxf/a.gff3" ).toURI() ).getPath();
        File out = new File( tmp.getRoot(), "out.gff3" );
        ExtractGff3Region.main( new String[] { "--region", region.getPath(), "--gff3", gff, "--out", out.getPath() } );
        List< String > lines = Files.readAllLines( out.toPath() );
        // At the bare region only two lines are written, the second being the t1 mRNA at 100-900,
        // which spans the whole region.
        assertEquals( 2, lines.size() );
        assertEquals( "chr1\tsrc\tmRNA\t100\t900\t.\t+\t.\tID=t1;Parent=g1", lines.get( 1 ) );
        // Widening the region by 2 bases reaches records just outside 302..499, raising the line
        // count from 2 to 6.
        ExtractGff3Region.main( new String[] { "--region", region.getPath(), "--gff3", gff, "--out", out.getPath(), "--regionExtendLen", "2" } );
        assertEquals( 6, Files.readAllLines( out.toPath() ).size() );
    }
}
