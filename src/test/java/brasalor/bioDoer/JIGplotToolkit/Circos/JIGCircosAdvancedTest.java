/*
 * Builds a JIGCircosAdvanced plot by hand from two 1000-base chromosomes, two genes one base apart
 * and one linked region pair. It then checks the panel's position, the gene labels and where the
 * link arc ends.
 */
package brasalor.bioDoer.JIGplotToolkit.Circos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

import org.junit.Test;

public class JIGCircosAdvancedTest {

    /**
     * Fills a chrFeature's public fields. The name may be null, as it is for the link ends.
     */
    private static chrFeature feature(String chr, int start, int end, String name) {
        chrFeature cf = new chrFeature();
        cf.chrName = chr;
        cf.startPos = start;
        cf.endPos = end;
        cf.featureName = name;
        return cf;
    }

    @Test
    public void placedBesideTheCornerWithEveryGeneLabelledApartAndLinksBetweenRegionMiddles() throws Exception {
        JIGCircosAdvanced jca = new JIGCircosAdvanced();
        LinkedHashMap<String, Integer> chrLen = new LinkedHashMap<String, Integer>();
        chrLen.put("c1", 1000);
        chrLen.put("c2", 1000);
        jca.setChrLen(chrLen);
        LinkedHashMap<String, ArrayList<chrFeature>> genePos = new LinkedHashMap<String, ArrayList<chrFeature>>();
        genePos.put("c1", new ArrayList<chrFeature>());
        genePos.get("c1").add(feature("c1", 100, 100, "g1"));
        genePos.get("c1").add(feature("c1", 101, 101, "g2"));
        jca.setGenePos(genePos);
        ArrayList<LinkObj> links = new ArrayList<LinkObj>();
        LinkObj link = new LinkObj();
        // The link runs from c1's first 200 bases to the whole of c2.
        link.fromFeature = feature("c1", 0, 200, null);
        link.toFeature = feature("c2", 0, 1000, null);
        links.add(link);
        jca.setLinkedRegion(links);
        // Shifts the plot 50 pixels away from the upper-left corner.
        jca.setLeftUpSpace(50);
        JIGSubPanel panel = jca.plot();

        // The panel's first corner sits at x 50, and its second corner at y 850, which is 50 plus
        // the 800 pixels of the plot.
        assertEquals(50, panel.getPoints()[0].getX(), 1e-9);
        assertEquals(850, panel.getPoints()[1].getY(), 1e-9);
        ArrayList<JIGElement> texts = new ArrayList<JIGElement>();
        JIGElement arc = null;
        for (JIGElement e : panel.getElementList()) {
            if (e.getElementType() == JIGConstants.ElementType.Text) {
                texts.add(e);
            } else if (e.getElementType() == JIGConstants.ElementType.ArcInLink) {
                arc = e;
            }
        }
        // two chromosome names, then the two gene names, one base apart on c1 but pushed apart
        assertEquals(4, texts.size());
        // The two gene labels must be more than five pixels apart, though their genes are only one
        // base apart.
        assertTrue(texts.get(3).getPoints()[0].getX() - texts.get(2).getPoints()[0].getX() > 5);
        // 2000 bases and a gap of 40 after each chromosome over 800 pixels from x 50
        double pixelPerBase = 800.0 / 2080;
        // The arc starts at the middle of c1's 0 to 200 region, which is base 100.
        assertEquals(50 + 100 * pixelPerBase, arc.getPoints()[0].getX(), 1e-6);
        // The arc ends at the middle of c2's region, base 500, shifted by c1's 1000 bases and its
        // 40-base gap, which gives 1540.
        assertEquals(50 + 1540 * pixelPerBase, arc.getPoints()[1].getX(), 1e-6);
    }
}
