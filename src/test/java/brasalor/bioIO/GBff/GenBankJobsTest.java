package brasalor.bioIO.GBff;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenBankJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void gbff2gffWritesGenesExonsAndCdsUpToTheLastLine() throws Exception {
        File out = new File( tmp.getRoot(), "out.gff3" );
        gbff2gff.main( new String[] { "--inGBff", new File( getClass().getResource( "/gxf/a.gb" ).toURI() ).getPath(), "--outGff", out.getPath() } );
        List< String > lines = Files.readAllLines( out.toPath() );
        assertEquals( 7, lines.size() );
        assertEquals( "SEQ1\tTBtools\texon\t60\t100\t.\t+\t.\tParent=\"AT1G00010\";product=\"test protein\"", lines.get( 3 ) );
        assertEquals( "SEQ1\tTBtools\tmRNA\t105\t118\t.\t-\t.\tID=\"AT1G00020\";pseudo=true", lines.get( 6 ) );
    }

    @Test
    public void genbank2InfoTabWritesOneRowPerRecord() throws Exception {
        File out = new File( tmp.getRoot(), "out.tab" );
        genbank2InfoTab.process( new File( getClass().getResource( "/gxf/a.gb" ).toURI() ), out );
        String[] row = Files.readAllLines( out.toPath() ).get( 1 ).split( "\t" );
        assertEquals( "SEQ1", row[ 0 ] );
        assertEquals( "Test sequence one.", row[ 1 ] );
        assertEquals( " Arabidopsis thaliana Eukaryota; Viridiplantae.", row[ 6 ] );
        assertEquals( "genomic DNA", row[ 8 ] );
    }
}
