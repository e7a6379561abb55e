/*
 * Runs UpdateKeggMap twice against a folder of .keg hierarchy files. The first run maps an
 * organism's K numbers to their pathways and categories. The second lists organisms with their
 * taxonomy levels.
 */
package brasalor.bioDoer.Kegg.AdvancedForEnrichment;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brasalor.bioWeb.StandIn;

public class UpdateKeggMapTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mapsKNumbersToPathwaysOfTheTermAndListsTheOrganisms() throws Exception {
        File kegg = tmp.newFolder( "kegg" );
        // The organism file nests levels A to E. csv sits on a D line directly under Eudicots,
        // with no E line, and the second expected table shows how that row is filled.
        Files.write( new File( kegg, "br08601.keg" ).toPath(), Arrays.asList( "+D\tOrganisms", "!", "A<b>Eukaryotes</b>", "B  <b>Plants</b>",
                "C    Eudicots (2)", "D      Brassicaceae (1)", "E        ath  Arabidopsis thaliana (thale cress)", "D      csv  Cucumis sativus (cucumber)" ) );
        // The second gene line has no tab and no K number, so it must add no row to the map.
        Files.write( new File( kegg, "ath00001.keg" ).toPath(), Arrays.asList( "+D\tKO", "A<b>Metabolism</b>", "B  <b>Carbohydrate metabolism</b>",
                "C    00010 Glycolysis [PATH:ath00010]", "D      AT1G01010 NAC001; NAC\tK12345 NAC; NAC factor", "D      AT1G01030 no orthology" ) );
        File map = new File( tmp.getRoot(), "map.xls" ), organisms = new File( tmp.getRoot(), "org.xls" );
        // Both runs happen inside the StandIn scope, which is opened with the kegg folder and
        // closed when the try ends.
        try ( StandIn s = new StandIn( "--kegg", kegg.getPath() ) ) {
            UpdateKeggMap.main( new String[] { "--outMap", map.getPath(), "--term", "ath" } );
            UpdateKeggMap.main( new String[] { "--outMap", organisms.getPath(), "--term", "ath", "--JustShowOrgnismList", "true" } );
        }
        // The row holds the K number, its description, the pathway without its PATH tag, then the
        // B and A levels with their bold tags removed.
        assertEquals( Arrays.asList( "K12345\tNAC; NAC factor\t00010 Glycolysis\tCarbohydrate metabolism\tMetabolism" ), Files.readAllLines( map.toPath() ) );
        // The long name keeps the space that stood before the cut-out parenthesised common name.
        assertEquals( Arrays.asList( "Short Name\tLong Name\tCommon Name\tD\tC\tB\tA", "ath\tArabidopsis thaliana \tthale cress\tBrassicaceae\tEudicots\tPlants\tEukaryotes",
                "csv\tCucumis sativus \tcucumber\tTBtools_Genus0\tEudicots\tPlants\tEukaryotes" ), Files.readAllLines( organisms.toPath() ) );
    }
}
