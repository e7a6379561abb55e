package brasalor.bioIO.ORF;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ORFToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Whole codons of a wrapped CDS, a codon with N as X, the stop as '*'. */
    @Test
    public void translaterTranslatesEachRecord() throws Exception {
        File in = tmp.newFile( "cds.fa" );
        // g1's codons run across the line break: ATG GCT TGG AAA TAA gives MAWK*. g2 is lower
        // case, CCn becomes X, and the trailing c is dropped because it is not a whole codon.
        Files.write( in.toPath(), ">g1\nATGGCTTGG\nAAATAA\n>g2\natgCCnTGAc\n".getBytes() );
        File out = new File( tmp.getRoot(), "pep.fa" );
        Translater.main( new String[] { "--inFa", in.getPath(), "--outFa", out.getPath() } );
        assertEquals( Arrays.asList( ">g1", "MAWK*", ">g2", "MX*" ), Files.readAllLines( out.toPath() ) );
    }

    /** The longest ORF on either strand of a wrapped sequence, its protein, and the ids with none. */
    @Test
    public void getLongestORFWritesOrfProteinAndNoOrfFiles() throws Exception {
        File in = tmp.newFile( "in.fa" );
        // s1: ATGAAACCCGGGTTTTAA across the line break, and a shorter ATGTAG after it; s2: on the minus strand.
        Files.write( in.toPath(), ">s1\nCCATGAAACC\nCGGGTTTTAAGGATGTAGC\n>s2\nGGTCAATGATGATGATGCATA\n>s3\nCCCCCC\n".getBytes() );
        String out = new File( tmp.getRoot(), "orf.fa" ).getPath();
        GetLongestORF.main( new String[] { "--inFa", in.getPath(), "--outORFs", out } );
        // Each header gains a tab and "predicted ORF". s2's ORF is read from its reverse
        // complement, TATGCATCATCATCATTGACC.
        assertEquals( Arrays.asList( ">s1\tpredicted ORF", "ATGAAACCCGGGTTTTAA", ">s2\tpredicted ORF", "ATGCATCATCATCATTGA" ),
            Files.readAllLines( new File( out ).toPath() ) );
        assertEquals( "MKPGF*", Files.readAllLines( new File( out + ".Pep.fa" ).toPath() ).get( 1 ) );
        assertEquals( "MHHHH*", Files.readAllLines( new File( out + ".Pep.fa" ).toPath() ).get( 3 ) );
        // s3 has no ATG, so its id heads a line of the .NoORF file.
        assertEquals( "s3", Files.readAllLines( new File( out + ".NoORF" ).toPath() ).get( 0 ).split( "\t" )[ 0 ] );
    }
}
