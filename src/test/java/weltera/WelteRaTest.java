/*
 * Plots three genes with counts 3, 12 and 20 as bars and points from one DataFrame with WelteRa
 * and writes an SVG. The SVG must carry the gene names as labels and ticks 0, 10 and 20 on the
 * count axis.
 */
package weltera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import QuataRel.dataframe.DataFrame;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WelteRaTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showWritesBarsAndPointsWithAxesFromZero() throws Exception {
        DataFrame df = new DataFrame();
        df.addCol(new ArrayList<>(Arrays.asList("geneA", "geneB", "geneC")), "Gene");
        // Counts are stored as strings; both layers read the same two columns.
        df.addCol(new ArrayList<>(Arrays.asList("3", "12", "20")), "Count");
        WelteRa jp = new WelteRa();
        jp.geomBar(df, "Gene", "Count");
        jp.geomPoint(df, "Gene", "Count");
        jp.initialize();
        File svg = tmp.newFile("plot.svg");
        jp.show(svg);
        String text = new String(Files.readAllBytes(svg.toPath()), "UTF-8");
        // The y axis must start at 0 and step by 10 up to the largest count, 20.
        for (String label : new String[]{">geneA<", ">geneC<", ">0<", ">10<", ">20<"}) {
            assertTrue(label, text.contains(label));
        }
        // No tick lands on 22, a value 10% above the largest count.
        assertFalse(text.contains(">22<"));
    }
}
