/*
 * Runs RpkmCalculator on a count table with libraries A and B and a GeneLen column. It checks that
 * GeneLen moves to the second column and that each library column is given as RPKM. A second test
 * leaves out the required --CountTable and checks that the usage text goes to standard error and
 * that no output file is created.
 */
package brasalor.bioDoer.RPKMdecrepted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RpkmCalculatorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainWritesRpkmPerLibrary() throws Exception {
        File in = tmp.newFile( "counts.txt" );
        // Library sizes are the column sums over all genes: 500 + 9500 = 10000 in A and 100 + 900
        // = 1000 in B. Adding or removing a gene row therefore changes every RPKM value.
        Files.write( in.toPath(), Arrays.asList( "GeneId\tA\tB\tGeneLen", "g1\t500\t100\t2000", "g2\t9500\t900\t1000" ) );
        File out = new File( tmp.getRoot(), "rpkm.txt" );
        RpkmCalculator.main( new String[] { "--CountTable", in.getPath(), "--OutTable", out.getPath() } );
        List< String > lines = Files.readAllLines( out.toPath() );
        assertEquals( "GeneId\tGeneLen\tA\tB", lines.get( 0 ) );
        // 500 reads / (2 kb * 0.01 M reads in A) = 25000; 100 / (2 kb * 0.001 M in B) = 50000
        assertEquals( "g1\t2000.0\t25000.0\t50000.0", lines.get( 1 ) );
    }

    @Test
    public void missingOptionPrintsErrorAndHelpAndWritesNothing() throws Exception {
        File out = new File( tmp.getRoot(), "rpkm.txt" );
        // System.err is swapped for an in-memory stream and restored in finally, so that a failing
        // call cannot leave later tests writing into the buffer.
        PrintStream oldErr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr( new PrintStream( err ) );
        try {
            RpkmCalculator.main( new String[] { "--OutTable", out.getPath() } );
        } finally {
            System.setErr( oldErr );
        }
        assertTrue( err.toString(), err.toString().contains( "--CountTable" ) && err.toString().contains( "Usage" ) );
        // With the option missing, main must stop before it creates the output file.
        assertFalse( out.exists() );
    }
}
