/*
 * Checks two GenBank converters: gbff2gff, which turns features into GFF3 lines, and
 * genbank2InfoTab, which writes a header row and then one tab-separated row per record. Both run
 * on a classpath fixture and on a record written by minusStrandRecord. That record adds qualifier
 * values that wrap onto indented continuation lines and an mRNA built from a join of two
 * complement ranges. Results are checked by line index and, for the table, by column index.
 */
package brasalor.bioIO.GBff;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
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
        // Going through main also exercises option parsing; the later tests call process directly.
        gbff2gff.main( new String[] { "--inGBff", new File( getClass().getResource( "/gxf/a.gb" ).toURI() ).getPath(), "--outGff", out.getPath() } );
        List< String > lines = Files.readAllLines( out.toPath() );
        // Seven lines show that the features were written through to the last one, the pseudo mRNA
        // at index 6.
        assertEquals( 7, lines.size() );
        // Attribute values are wrapped in double quotes, and the exon takes the locus tag as its
        // Parent.
        assertEquals( "SEQ1\tTBtools\texon\t60\t100\t.\t+\t.\tParent=\"AT1G00010\";product=\"test protein\"", lines.get( 3 ) );
        assertEquals( "SEQ1\tTBtools\tmRNA\t105\t118\t.\t-\t.\tID=\"AT1G00020\";pseudo=true", lines.get( 6 ) );
    }

    @Test
    public void genbank2InfoTabWritesOneRowPerRecord() throws Exception {
        File out = new File( tmp.getRoot(), "out.tab" );
        genbank2InfoTab.process( new File( getClass().getResource( "/gxf/a.gb" ).toURI() ), out );
        // Row 0 is the header, so the first record is row 1.
        String[] row = Files.readAllLines( out.toPath() ).get( 1 ).split( "\t" );
        assertEquals( "SEQ1", row[ 0 ] );
        assertEquals( "Test sequence one.", row[ 1 ] );
        // The text in column 6 starts with a space before the organism and lineage.
        assertEquals( " Arabidopsis thaliana Eukaryota; Viridiplantae.", row[ 6 ] );
        assertEquals( "genomic DNA", row[ 8 ] );
    }

    /**
     * Both quoted qualifiers continue onto a second indented line, and the tests expect each to
     * come back joined with a single space.
     */
    File minusStrandRecord() throws Exception {
        File in = tmp.newFile( "b.gb" );
        Files.write( in.toPath(), Arrays.asList(
                "LOCUS       SEQ2                     400 bp    DNA     linear   PLN 01-JAN-2020",
                "FEATURES             Location/Qualifiers",
                "     source          1..400",
                "                     /isolation_source=\"leaf tissue of a plant grown in the",
                "                     field\"",
                "                     /db_xref=\"taxon:3702\"",
                "     mRNA            join(complement(300..400),complement(100..200))",
                "                     /locus_tag=\"AT1G00030\"",
                "                     /product=\"a protein name that wraps",
                "                     onto a second line\"",
                "                     /db_xref=\"GeneID:111\"",
                "//" ) );
        return in;
    }

    @Test
    public void gbff2gffReadsJoinedComplementRanges() throws Exception {
        File out = new File( tmp.getRoot(), "b.gff3" );
        gbff2gff.process( minusStrandRecord(), out );
        // The first part of the join, 300..400, is written first, on the minus strand. The wrapped
        // product is joined into one value, and db_xref is carried into the attributes.
        assertEquals( "SEQ2\tTBtools\texon\t300\t400\t.\t-\t.\tParent=\"AT1G00030\";product=\"a protein name that wraps onto a second line\";db_xref=\"GeneID:111\"",
                Files.readAllLines( out.toPath() ).get( 1 ) );
    }

    @Test
    public void genbank2InfoTabKeepsTheSourceQualifiers() throws Exception {
        File out = new File( tmp.getRoot(), "b.tab" );
        genbank2InfoTab.process( minusStrandRecord(), out );
        String[] row = Files.readAllLines( out.toPath() ).get( 1 ).split( "\t" );
        // Source qualifiers land in columns 11 and 12, without quotes and with the wrapped value
        // joined.
        assertEquals( "leaf tissue of a plant grown in the field", row[ 11 ] );
        assertEquals( "taxon:3702", row[ 12 ] );
    }
}
