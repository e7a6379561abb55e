/*
 * Extracts CDS sequences from a 40-base genome twice, once from a GFF3 grouped by Parent and once
 * from an equivalent GTF grouped by transcript_id, and expects the same FASTA both times. Parts
 * are joined per transcript with lower-case flanks, the minus-strand transcript is
 * reverse-complemented, and a flank running past base 1 is clipped. preProcess on the GTF must
 * then report a CDS feature with the transcript_id tag.
 */
package brasalor.bioIO.GFF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExtractFeaturefromGFF3andGenomeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * CDS parts are joined per transcript with lower-case flanks, the minus strand reverse-complemented;
     * a flank reaching past base 1 is clipped to the bases there are. A GTF gives the same by transcript_id.
     */
    @Test
    public void joinsPartsPerTranscriptWithFlanksFromAGff3OrAGtf() throws Exception {
        File genome = tmp.newFile( "g.fa" );
        Files.write( genome.toPath(), ">chr1 x\nTTTTTATGCCCGGGAAAAAAATTTCCCTAAGGGGGCCCAA\n".getBytes() );
        File gff3 = tmp.newFile( "a.gff3" );
        Files.write( gff3.toPath(), ( "##gff-version 3\n"
            + "chr1\ts\tCDS\t20\t25\t.\t+\t0\tID=c2;Parent=t1\n"
            + "chr1\ts\tCDS\t5\t10\t.\t+\t0\tID=c1;Parent=t1\n"
            + "chr1\ts\tCDS\t30\t35\t.\t-\t0\tID=c3;Parent=t2\n" ).getBytes() );
        File gtf = tmp.newFile( "a.gtf" );
        Files.write( gtf.toPath(), ( "chr1\ts\tCDS\t20\t25\t.\t+\t0\tgene_id \"g1\"; transcript_id \"t1\";\n"
            + "chr1\ts\tCDS\t5\t10\t.\t+\t0\tgene_id \"g1\"; transcript_id \"t1\";\n"
            + "chr1\ts\tCDS\t30\t35\t.\t-\t0\tgene_id \"g2\"; transcript_id \"t2\";\n" ).getBytes() );
        // Each pair is an input file and the attribute that groups its parts into transcripts.
        String[][] runs = { { gff3.getPath(), "Parent" }, { gtf.getPath(), "transcript_id" } };
        for ( String[] run : runs ) {
            File out = new File( tmp.getRoot(), "out.fa" );
            ExtractFeaturefromGFF3andGenome.main( new String[] { "--inGtf", run[ 0 ], "--inGenome", genome.getPath(),
                "--outFile", out.getPath(), "--targetFeature", "CDS", "--targetIdTag", run[ 1 ], "--retainAttr", "false",
                "--upStreamBases", "5", "--downStreamBases", "3" } );
            List< String > lines = Files.readAllLines( out.toPath() );
            // A 5-base upstream flank before base 5 would start at 0, so only bases 1-4 are taken
            // and the header records length 4 and the clip.
            assertEquals( ">t1\t+\t\tUp_Stream_Len 4 Force_Up_Stream_to_Chr_Start\tDown_Stream_Len 3", lines.get( 0 ) );
            // Bases 5-10 (TATGCC) and 20-25 (AATTTC) are joined in coordinate order, whatever
            // their order in the file, with bases 1-4 before them and 26-28 after.
            assertEquals( "ttttTATGCCAATTTCcct", lines.get( 1 ) );
            // For t2, 30-35 AGGGGG becomes CCCCCT. Its upstream flank is 36-40 and its downstream
            // flank is 27-29, each also reverse-complemented.
            assertEquals( "ttgggCCCCCTtag", lines.get( 3 ) );
        }
        ExtractFeaturefromGFF3andGenome efgg = new ExtractFeaturefromGFF3andGenome();
        efgg.setGff3File( gtf.getPath() );
        assertTrue( efgg.preProcess().contains( "CDS\ttranscript_id" ) );
    }
}
