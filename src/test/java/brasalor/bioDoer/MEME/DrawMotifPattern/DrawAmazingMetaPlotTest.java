/*
 * Draws DrawAmazingMetaPlot's combined figure from a Newick tree, MEME motifs and GFF3 gene
 * structures, and inspects the plot panel taken from the window plot() opens. The first test saves
 * the figure as SVG and checks that every element lies inside the page, with legend entries in
 * their own column. The second test adds numbered mRNA domains and checks the motif legend.
 */
package brasalor.bioDoer.MEME.DrawMotifPattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.Test;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

public class DrawAmazingMetaPlotTest {

    /**
     * The resource comes from the classpath under the MEME package folder; if it is missing,
     * getResource returns null and toURI throws.
     */
    private static File resource(String name) throws Exception {
        return new File(DrawAmazingMetaPlotTest.class.getResource("/brasalor/bioDoer/MEME/" + name).toURI());
    }

    /** The plot panel of the window that plot() opened; the window is closed. */
    private static JIGBasePanel shownPanel() {
        JIGBasePanel jigPanel = null;
        for (Frame f : Frame.getFrames()) {
            if (f.isVisible() && f instanceof JFrame) {
                // This expects the content pane's first component to be a JScrollPane whose
                // viewport view is the plot panel; otherwise a cast fails.
                JScrollPane jsp = (JScrollPane) ((JFrame) f).getContentPane().getComponent(0);
                jigPanel = (JIGBasePanel) jsp.getViewport().getView();
                // Every visible JFrame is disposed, and if several exist the panel of the last one
                // is returned.
                f.dispose();
            }
        }
        return jigPanel;
    }

    @Test
    public void treeMotifsAndGeneStructuresInOneFigure() throws Exception {
        DrawAmazingMetaPlot damp = new DrawAmazingMetaPlot();
        damp.setNewickTreeString("((AT1G01010.1:0.2,AT1G01020.1:0.3)0.95:0.1,AT1G01030.1:0.4);");
        damp.setMemeXmlFile(resource("meme.xml"));
        damp.setGff3File(resource("meta.gff3"));
        damp.plot();
        JIGBasePanel jigPanel = shownPanel();
        assertNotNull(jigPanel);
        // tree, motifs, gene structures and the legend column
        assertEquals(4, jigPanel.getSubPanelMap().size());
        // the saved figure holds everything painted, the gene-structure axis labels below the panels too
        File svg = File.createTempFile("meta", ".svg");
        svg.deleteOnExit();
        jigPanel.save2SVG(svg);
        // The page size is read from the first width and height attribute pair in the SVG text.
        Matcher size = Pattern.compile("width='(\\d+)' height='(\\d+)'").matcher(new String(Files.readAllBytes(svg.toPath()), "UTF-8"));
        assertTrue(size.find());
        Rectangle2D page = new Rectangle2D.Double(0, 0, Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2)));
        // The legend is the sub-panel stored under key 3.
        JIGSubPanel legend = jigPanel.getSubPanelMap().get(3);
        for (JIGSubPanel panel : jigPanel.getSubPanelMap().values()) {
            for (JIGElement e : panel.getElementList()) {
                Rectangle2D b = jigPanel.getShape(e).getBounds2D();
                // The union equals the page only when the element's bounds lie wholly inside it.
                assertEquals(b + " off the page", page, page.createUnion(b));
                // the legend entries stand in their own column, right of the gene structures
                assertTrue(panel != legend || b.getMinX() >= legend.getPoints()[0].getX());
            }
        }
    }

    @Test
    public void numberedMrnaDomainBesideGeneStructuresGetsAMotifLegend() throws Exception {
        File domains = File.createTempFile("mrna", ".txt");
        domains.deleteOnExit();
        // One domain row: mRNA id, start 10, end 50, number 3. No MEME file is set in this test.
        Files.write(domains.toPath(), "AT1G01010.1\t10\t50\t3\n".getBytes("UTF-8"));
        DrawAmazingMetaPlot damp = new DrawAmazingMetaPlot();
        damp.setNewickTreeString("((AT1G01010.1:0.2,AT1G01020.1:0.3)0.95:0.1,AT1G01030.1:0.4);");
        damp.setGff3File(resource("meta.gff3"));
        damp.setmRNADomainInfo(domains);
        damp.plot();
        JIGBasePanel jigPanel = shownPanel();
        assertNotNull(jigPanel);
        // tree, gene structures with the numbered domain 3, legend column
        assertTrue(jigPanel.getSubPanelMap().get(1).getLegendMap().containsKey("Motif 4"));
    }
}
