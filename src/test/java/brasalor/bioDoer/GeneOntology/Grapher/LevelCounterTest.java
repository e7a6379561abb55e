/*
 * Checks LevelCounter's per-level table. The GO database and the gene-to-GO file are set, init
 * loads them, and writeGo2GenesFileAtLevel writes one row per term at the requested level.
 */
package brasalor.bioDoer.GeneOntology.Grapher;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LevelCounterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void countsGenesOfEachTermAtALevel() throws Exception {
        File g2go = tmp.newFile( "g2go.txt" );
        Files.write( g2go.toPath(), Arrays.asList( "g1\tGO:0016787", "g2\tGO:0003824", "g3\tGO:0005737;GO:0009987" ) );
        File out = new File( tmp.getRoot(), "level2.xls" );
        LevelCounter lc = new LevelCounter();
        lc.setGOdb( Paths.get( getClass().getResource( "/brasalor/bioIO/GeneOntology/EnrichMent/go.obo" ).toURI() ).toString() )
          .setGene2GoFile( g2go ).init();
        lc.writeGo2GenesFileAtLevel( 2, out );
        // Rows come grouped by class. Catalytic activity counts 2 because the molecular-function
        // terms of g1 and g2 both reach it, while g3's two terms each give one gene to cellular
        // process and to cellular anatomical entity. The last two columns stay 9 and 3 on every
        // row.
        assertEquals( Arrays.asList( "GOid\tDescription\tClass\tCounts\tTotalGOid\tTotalGeneAnnotated",
            "GO:0009987\tcellular process\tbiological_process\t1\t9\t3",
            "GO:0110165\tcellular anatomical entity\tcellular_component\t1\t9\t3",
            "GO:0003824\tcatalytic activity\tmolecular_function\t2\t9\t3" ), Files.readAllLines( out.toPath() ) );
        // the roots are level 1
        lc.writeGo2GenesFileAtLevel( 1, out );
        // The same file is overwritten. Each gene now counts toward its root, so
        // molecular_function keeps the count of 2.
        assertEquals( Arrays.asList( "GOid\tDescription\tClass\tCounts\tTotalGOid\tTotalGeneAnnotated",
            "GO:0008150\tbiological_process\tbiological_process\t1\t9\t3",
            "GO:0005575\tcellular_component\tcellular_component\t1\t9\t3",
            "GO:0003674\tmolecular_function\tmolecular_function\t2\t9\t3" ), Files.readAllLines( out.toPath() ) );
    }
}
