package brasalor.bioDoer.JIGplotToolkit.Synteny;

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

public class MultipleSpeciesSytenyTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pairsJoinTheRowsOfTheirGenesAndHighlightedPairsTakeTheirColour() throws IOException {
        MultipleSpeciesSyteny mss = new MultipleSpeciesSyteny();
        // Each layout row is a genome name, an R,G,B colour and the chromosomes it places left to
        // right, so GA draws A1 then A2 in one row.
        mss.setChrLayoutFile(TestFiles.write(tmp, "layout", "GA:200,100,100:A1 A2\nGB:100,150,200:B1\n"));
        mss.setInSimplifiedGff(TestFiles.write(tmp, "pos", "A1\ta1\t1\t100\nA2\ta2\t1\t100\nB1\tb1\t101\t200\n"));
        // The third pair names a gene absent from the position file, so it must give no link: only
        // two lines are expected.
        mss.setGenePairInfoFile(TestFiles.write(tmp, "pairs", "a1\tb1\na2\tb1\nb1\tmissing\n"));
        mss.setHighlightGeneListFile(TestFiles.write(tmp, "hl", "a2\t255,0,0\n"));
        mss.setTotalWidth(1000);
        mss.setTotalHeight(400);
        mss.setShowHighlightGenePos(true);
        JIGSubPanel panel = mss.plot();

        ArrayList<JIGElement> links = new ArrayList<JIGElement>();
        ArrayList<Color> texts = new ArrayList<Color>();
        for (JIGElement e : panel.getElementList()) {
            if (e.getElementType() == JIGConstants.ElementType.Line) {
                links.add(e);
            } else if (e.getElementType() == JIGConstants.ElementType.Text) {
                texts.add(e.getDrawColor());
            }
        }
        // two genome names, three chromosome names, and the highlighted gene's name in its colour
        assertEquals(6, texts.size());
        // The highlighted gene's label is the last text element drawn.
        assertEquals(Color.RED, texts.get(5));
        assertEquals(2, links.size());
        // the highlighted pair is drawn last, from the lower edge of row 1 to the upper edge of row 2
        JIGElement highlighted = links.get(1);
        assertEquals(Color.RED, highlighted.getDrawColor());
        // Both pairs end at b1, so their lower ends share one X.
        assertEquals(links.get(0).getPoints()[1].getX(), highlighted.getPoints()[1].getX(), 1e-9);
        assertEquals(true, highlighted.getPoints()[0].getY() < highlighted.getPoints()[1].getY());
        // row 1 is A1 then A2, each 100 bases: a2's middle lies to the right of a1's
        assertEquals(true, highlighted.getPoints()[0].getX() > links.get(0).getPoints()[0].getX());
    }
}
