/*
 * Gives GetAAseqAccordingToGeneList a one-gene list and a local KEGG flat entry, then checks its
 * three outputs: protein FASTA, BRITE rows and pathway rows. It also checks that GetGene.getEntry
 * returns an entry with a null sequence for an unknown gene.
 */
package brasalor.bioDoer.Kegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brasalor.bioWeb.StandIn;

public class GetAAseqAccordingToGeneListTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesSequencesBriteRowsAndPathwaysOfTheListedGenes() throws Exception {
        File kegg = tmp.newFolder( "kegg" );
        // The entry has two BRITE hierarchies: KO (ath00001) and transcription factors (ath03000).
        // AASEQ gives length 10, followed by a 10-residue sequence line.
        Files.write( new File( kegg, "ath.kegg" ).toPath(), Arrays.asList(
                "ENTRY       AT1G01010         CDS       T00041",
                "ORTHOLOGY   K12345  NAC transcription factor",
                "ORGANISM    ath  Arabidopsis thaliana (thale cress)",
                "PATHWAY     ath00010  Glycolysis / Gluconeogenesis",
                "BRITE       KEGG Orthology (KO) [BR:ath00001]",
                "             09100 Metabolism",
                "              09101 Carbohydrate metabolism",
                "               00010 Glycolysis [PATH:ath00010]",
                "                AT1G01010 (NAC001)",
                "            Transcription factors [BR:ath03000]",
                "             Eukaryotic type",
                "               AT1G01010 (NAC001)",
                "AASEQ       10",
                "            MEDSMESCVP",
                "///" ) );
        File genes = tmp.newFile( "genes.txt" );
        // Genes are listed as organism:locus, and the entry file is named after that organism
        // prefix.
        Files.write( genes.toPath(), Arrays.asList( "ath:AT1G01010" ) );
        File aa = new File( tmp.getRoot(), "a.fa" ), brite = new File( tmp.getRoot(), "brite.xls" ), path = new File( tmp.getRoot(), "path.xls" );
        try ( StandIn s = new StandIn( "--kegg", kegg.getPath() ) ) {
            GetAAseqAccordingToGeneList.main( new String[] { "--inGeneList", genes.getPath(), "--outAAseq", aa.getPath(),
                    "--outClassification", brite.getPath(), "--outPathWayMap", path.getPath() } );
            // Called inside the StandIn scope. An absent gene still yields an entry, whose
            // getAaSeq is null.
            assertNull( GetGene.getEntry( "ath:AT9G99999" ).getAaSeq() );
        }
        // The header is the gene id, a tab, the K number in brackets, then "<[]>"; the sequence
        // follows on one line.
        assertEquals( Arrays.asList( ">ath:AT1G01010\t[K12345]<[]>", "MEDSMESCVP" ), Files.readAllLines( aa.toPath() ) );
        // Only the KO hierarchy gives a row: the gene id followed by each level below the
        // hierarchy title, tab-separated. The transcription-factor hierarchy adds nothing.
        assertEquals( Arrays.asList( "ath:AT1G01010\t09100 Metabolism\t09101 Carbohydrate metabolism\t00010 Glycolysis [PATH:ath00010]\tAT1G01010 (NAC001)" ),
                Files.readAllLines( brite.toPath() ) );
        // A pathway row joins the map id and its name with a colon, after the gene id.
        assertEquals( Arrays.asList( "ath:AT1G01010\tath00010:Glycolysis / Gluconeogenesis" ), Files.readAllLines( path.toPath() ) );
    }
}
