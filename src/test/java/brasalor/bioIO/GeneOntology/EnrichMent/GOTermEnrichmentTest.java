/*
 * Writes a small gene-to-GO table and an eight-gene selection, then runs enrichment against the
 * go.obo resource next to this class. The full run writes a table per ontology with hypergeometric
 * and adjusted p-values, plus a merged table. The GO slim run keeps only terms belonging to the
 * named slim. The BinGO formatter turns annotations into "gene = number" lines. Output files are
 * found by appending fixed suffixes to the selection's path.
 */
package brasalor.bioIO.GeneOntology.EnrichMent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GOTermEnrichmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 10 hydrolases, 12 protein binders (two through an alt_id) and 20 cytoplasmic genes. */
    static File gene2go( File dir ) throws Exception {
        List< String > lines = new ArrayList< String >();
        for ( int i = 1; i <= 10; i++ ) {
            lines.add( "g" + i + "\tGO:0016787,GO:0006508" );
        }
        for ( int i = 11; i <= 20; i++ ) {
            lines.add( "g" + i + "\tGO:0005515" );
        }
        for ( int i = 21; i <= 40; i++ ) {
            lines.add( "g" + i + "\tGO:0005737;GO:0009987" );
        }
        lines.add( "g41,g42\tGO:0001948" );
        File f = new File( dir, "g2go.txt" );
        Files.write( f.toPath(), lines );
        return f;
    }

    static String obo() throws Exception {
        // The resource is resolved relative to this class's package on the classpath.
        return Paths.get( GOTermEnrichmentTest.class.getResource( "go.obo" ).toURI() ).toString();
    }

    private File selection() throws Exception {
        File s = tmp.newFile( "s1.txt" );
        Files.write( s.toPath(), Arrays.asList( "g1", "g2", "g3", "g4", "g5", "g6", "g11", "g12" ) );
        return s;
    }

    /**
     * Returns the first line holding goId as a whole tab-bounded column, or null when there is
     * none.
     */
    private String row( File table, String goId ) throws Exception {
        for ( String line : Files.readAllLines( table.toPath() ) ) {
            if ( line.contains( "\t" + goId + "\t" ) ) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void mainWritesPerSetTablesWithHypergeometricAndAdjustedPvalues() throws Exception {
        File s1 = selection();
        // The 22 MF genes are g1-g10, g11-g20 and g41-g42. The selection's g1-g6 are six of the
        // hydrolases, and g11 and g12 are binders.
        GOTermEnrichment.main( new String[] { "--oboFile", obo(), "--gene2GoFile", gene2go( tmp.getRoot() ).getPath(), "--selectionSetFiles", s1.getPath() } );
        String[] hydrolase = row( new File( s1.getPath() + "_MF_EnrichResult.xls.sorted.padjust.xls" ), "GO:0016787" ).split( "\t" );
        // P(X >= 6) for 8 drawn of 22 MF genes, 10 of them hydrolases: (13860 + 1440 + 45) / 319770
        assertEquals( 15345.0 / 319770, Double.parseDouble( hydrolase[ 3 ] ), 1e-12 );
        assertEquals( "3", hydrolase[ 2 ] );
        // five MF terms, the two smallest p-values tie: p * 5 / 2
        assertEquals( 15345.0 / 319770 * 5 / 2, Double.parseDouble( hydrolase[ 10 ] ), 1e-12 );
        List< String > merged = Files.readAllLines( Paths.get( s1.getPath() + ".GO.Enrichment.final.xls" ) );
        assertEquals( 5, merged.size() );
        assertTrue( merged.get( 1 ).startsWith( "Molecular function\tcatalytic activity\tGO:0003824\t2\t" ) );
    }

    @Test
    public void goslimKeepsOnlyTermsOfTheSlim() throws Exception {
        File s1 = selection();
        GOTermEnrichmentGOslim.main( new String[] { "--oboFile", obo(), "--gene2GoFile", gene2go( tmp.getRoot() ).getPath(), "--selectionSetFiles", s1.getPath(),
            "--goslim", "goslim_plant" } );
        File mf = new File( s1.getPath() + "_MF_EnrichResult.xls.sorted.padjust.xls" );
        // The slim result has GO:0005488 but not GO:0005515, which the genes carry directly, and
        // leaves out molecular_function.
        assertTrue( row( mf, "GO:0005488" ) != null );
        assertEquals( null, row( mf, "GO:0005515" ) );
        assertFalse( Files.readAllLines( mf.toPath() ).toString().contains( "molecular_function" ) );
    }

    @Test
    public void binGoFormatPadsNumbersAndSplitsGeneLists() throws Exception {
        File in = tmp.newFile( "g2go.txt" );
        // "a,b" yields two genes, and the bare 988 is padded to 0000988 like the prefixed form, so
        // a and b each get the same line twice. c, with empty columns, gives no line. d's third
        // column adds a second term.
        Files.write( in.toPath(), Arrays.asList( "a,b\tGO:0000988,988", "c\t\t", "d\tGO:0005737\tGO:0005515" ) );
        FormatGOannotation2BinGO f = new FormatGOannotation2BinGO();
        f.setInGOannotationFile( in.getPath() );
        f.setOutBinGOannotationFile( new File( tmp.getRoot(), "bingo.txt" ).getPath() );
        f.process();
        List< String > out = Files.readAllLines( Paths.get( f.getOutBinGOannotationFile() ) );
        assertEquals( Arrays.asList( "a = 0000988", "a = 0000988", "b = 0000988", "b = 0000988", "d = 0005737", "d = 0005515" ), out.subList( 1, out.size() ) );
    }
}
