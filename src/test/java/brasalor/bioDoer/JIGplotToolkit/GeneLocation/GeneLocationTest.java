/*
 * Builds a GeneLocation plot from small length, position, pair and colour files. It checks the
 * plot's links, the order of its labels, the label colours and the label spacing.
 */
package brasalor.bioDoer.JIGplotToolkit.GeneLocation;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;

import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.TestFiles;

public class GeneLocationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void genesSitOnTheirBarsWithColouredNamesPushedApartAndPairsLinked() throws IOException {
        GeneLocation gl = new GeneLocation();
        gl.setInGenomeLen(TestFiles.write(tmp, "len", "c1\t1000\nc2\t500\n"));
        // Position columns are gene, chromosome, start and end. g1 and g2 start one base apart.
        gl.setInGenePosFile(TestFiles.write(tmp, "pos", "g1\tc1\t100\t110\ng2\tc1\t101\t111\ng3\tc2\t400\t420\ng4\tc1\t900\t950\n"));
        gl.setGenePairinfo(TestFiles.write(tmp, "pairs", "g1\tg3\ng4\tg3\n"));
        // A colour is given either as a number or as an r,g,b triple, and g4 has no entry.
        gl.setGeneColorMapInfo(TestFiles.write(tmp, "colors", "g1\t2.5\ng2\t-1\ng3\t0,0,255\n"));
        JIGSubPanel panel = gl.plot();

        ArrayList<JIGElement> labels = new ArrayList<JIGElement>();
        int links = 0;
        for (JIGElement e : panel.getElementList()) {
            if (e.getElementType() == JIGConstants.ElementType.Text) {
                labels.add(e);
            } else if (e.getElementType() == JIGConstants.ElementType.ArcInLink) {
                links++;
            }
        }
        // There is one link for each of the two pairs, g1-g3 and g4-g3.
        assertEquals(2, links);
        // c1, g1, g2, g4, then c2, g3
        assertEquals(6, labels.size());
        // In this data 2.5 gives red, -1 gives green, the missing g4 gets black, and 0,0,255 gives
        // blue.
        assertEquals(Color.RED, labels.get(1).getDrawColor());
        assertEquals(Color.GREEN, labels.get(2).getDrawColor());
        assertEquals(Color.BLACK, labels.get(3).getDrawColor());
        assertEquals(Color.BLUE, labels.get(5).getDrawColor());
        // g1 and g2 lie one base apart, their names textInterval pixels apart
        assertEquals(gl.getTextInterval(), labels.get(2).getPoints()[0].getY() - labels.get(1).getPoints()[0].getY(), 1e-9);
    }
}
