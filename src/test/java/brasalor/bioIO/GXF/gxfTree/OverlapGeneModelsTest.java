/*
 * Runs OverlapGeneModels from the command line and searches its output for report lines starting
 * with "# " and for the model records that were written. A report line repeats the region's five
 * columns, then adds the transcript id, the part of the model that was hit and the kind of
 * overlap. The first test uses a GTF with flanks extended by 700 bases. The second uses a GFF3
 * whose two CDS lines share one ID.
 */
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
        // Region columns are chromosome, strand, start, end and name.
        Files.write( regions.toPath(), "chr1\t+\t350\t450\tr1\nchr1\t+\t200\t210\tr2\nchr2\t-\t1000\t1100\tr3\n".getBytes() );
        File out = new File( tmp.getRoot(), "out.gtf" );
        OverlapGeneModels.main( new String[] { "--inGxf", new File( getClass().getResource( "/gxf/a.gtf" ).toURI() ).getPath(),
            "--regionFile", regions.getPath(), "--outGxf", out.getPath(), "--extendLen", "700" } );
        List< String > lines = Files.readAllLines( out.toPath() );
        assertTrue( lines.toString(), lines.contains( "# chr1\t+\t350\t450\tr1\tt1\tIntron\tIncluded" ) );
        // The expected text must match the tool's output character for character.
        assertTrue( lines.toString(), lines.contains( "# chr1\t+\t200\t210\tr2\tt1\texon\tInculded" ) );
        assertTrue( lines.toString(), lines.contains( "# chr2\t-\t1000\t1100\tr3\tt2\tUpstream\tPartialOverlap" ) );
        assertTrue( lines.toString(), lines.contains( "chr2\tsrc\tCDS\t60\t390\t.\t-\t0\tgene_id \"g2\"; transcript_id \"t2\";" ) );
    }

    @Test
    public void cdsPartsSharingOneIdAreAllKept() throws Exception {
        File gff = tmp.newFile( "ncbi.gff3" );
        // The two CDS parts share ID cds-A. Region 200-210 lies inside the first part, which must
        // be written along with the report line.
        Files.write( gff.toPath(), ( "chr1\ts\tmRNA\t100\t900\t.\t+\t.\tID=rna-A\n"
            + "chr1\ts\tCDS\t150\t300\t.\t+\t0\tID=cds-A;Parent=rna-A\nchr1\ts\tCDS\t500\t800\t.\t+\t0\tID=cds-A;Parent=rna-A\n" ).getBytes() );
        File regions = tmp.newFile( "r" );
        Files.write( regions.toPath(), "chr1\t+\t200\t210\tr\n".getBytes() );
        File out = new File( tmp.getRoot(), "out" );
        OverlapGeneModels.main( new String[] { "--inGxf", gff.getPath(), "--regionFile", regions.getPath(), "--outGxf", out.getPath() } );
        List< String > lines = Files.readAllLines( out.toPath() );
        assertTrue( lines.toString(), lines.contains( "# chr1\t+\t200\t210\tr\trna-A\tCDS\tInculded" ) );
        assertTrue( lines.toString(), lines.contains( "chr1\ts\tCDS\t150\t300\t.\t+\t0\tID=cds-A;Parent=rna-A" ) );
    }
}
