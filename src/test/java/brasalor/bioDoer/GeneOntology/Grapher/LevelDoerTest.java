/*
 * Runs LevelDoer from its command line and checks both of its outputs: the level table and an SVG
 * bar chart written beside it.
 */
package brasalor.bioDoer.GeneOntology.Grapher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LevelDoerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesLevelTableAndItsBarChart() throws Exception {
        File g2go = tmp.newFile( "g2go.txt" );
        Files.write( g2go.toPath(), Arrays.asList( "g1\tGO:0016787", "g2\tGO:0003824", "g3\tGO:0005737;GO:0009987" ) );
        File out = new File( tmp.getRoot(), "out.xls" );
        LevelDoer.main( new String[] { "--oboFile",
            Paths.get( getClass().getResource( "/brasalor/bioIO/GeneOntology/EnrichMent/go.obo" ).toURI() ).toString(),
            "--gene2GoFile", g2go.getPath(), "--outTable", out.getPath(), "--level", "2" } );
        // The table holds a header plus the three level-2 terms that the same annotations yield in
        // LevelCounterTest.
        assertEquals( 4, Files.readAllLines( out.toPath() ).size() );
        // The chart path is the table path with .svg appended.
        String svg = new String( Files.readAllBytes( Paths.get( out.getPath() + ".svg" ) ), "UTF-8" );
        assertTrue( svg.startsWith( "<!DOCTYPE svg" ) );
        // Each term's description must appear as a text label of its bar.
        for ( String description : new String[] { ">catalytic activity<", ">cellular process<", ">cellular anatomical entity<" } ) {
            assertTrue( description, svg.contains( description ) );
        }
        // log10(count + 1) axis: the base of the bars reads 0 genes
        assertTrue( svg.contains( ">0.00<" ) );
    }
}
