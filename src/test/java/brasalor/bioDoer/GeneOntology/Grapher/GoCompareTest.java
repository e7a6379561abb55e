/*
 * Runs GoCompare on two gene-to-GO tables with the test GO ontology file. It checks that the
 * written picture names both labels and the expected terms.
 */
package brasalor.bioDoer.GeneOntology.Grapher;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GoCompareTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void drawsTheLevelTermsOfEachLabelledAnnotation() throws Exception {
        File a = tmp.newFile( "a.txt" );
        // Gene and GO columns are tab-separated, and g3 lists two terms joined by a semicolon.
        Files.write( a.toPath(), Arrays.asList( "g1\tGO:0016787", "g2\tGO:0005515", "g3\tGO:0005737;GO:0009987" ) );
        File b = tmp.newFile( "b.txt" );
        Files.write( b.toPath(), Arrays.asList( "h1\tGO:0016787", "h2\tGO:0006508" ) );
        File out = new File( tmp.getRoot(), "out" );
        // Files and labels are passed as comma-separated lists that are paired by position.
        GoCompare.main( new String[] { "--oboFile",
            Paths.get( getClass().getResource( "/brasalor/bioIO/GeneOntology/EnrichMent/go.obo" ).toURI() ).toString(),
            "--gene2GoFiles", a.getPath() + "," + b.getPath(), "--label", "SpeciesA,SpeciesB", "--outTiff", out.getPath() } );
        // The output is read as SVG text, so each label and term name must appear as a whole text
        // node between > and <.
        String svg = new String( Files.readAllBytes( out.toPath() ), "UTF-8" );
        for ( String text : new String[] { ">SpeciesA<", ">SpeciesB<", ">catalytic activity<", ">binding<", ">metabolic process<" } ) {
            assertTrue( text, svg.contains( text ) );
        }
    }
}
