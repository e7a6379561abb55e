package brasalor.bioDoer.MEME.DrawMotifPattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.Test;

import jigplot.engine.JIGBasePanel;

public class DrawAmazingMetaPlotTest {

    private static File resource(String name) throws Exception {
        return new File(DrawAmazingMetaPlotTest.class.getResource("/brasalor/bioDoer/MEME/" + name).toURI());
    }

    @Test
    public void treeMotifsAndGeneStructuresInOneFigure() throws Exception {
        DrawAmazingMetaPlot damp = new DrawAmazingMetaPlot();
        damp.setNewickTreeString("((AT1G01010.1:0.2,AT1G01020.1:0.3)0.95:0.1,AT1G01030.1:0.4);");
        damp.setMemeXmlFile(resource("meme.xml"));
        damp.setGff3File(resource("meta.gff3"));
        damp.plot();
        JIGBasePanel jigPanel = null;
        for (Frame f : Frame.getFrames()) {
            if (f.isVisible() && f instanceof JFrame) {
                JScrollPane jsp = (JScrollPane) ((JFrame) f).getContentPane().getComponent(0);
                jigPanel = (JIGBasePanel) jsp.getViewport().getView();
                f.dispose();
            }
        }
        assertNotNull(jigPanel);
        // tree, motifs, gene structures and the legend column
        assertEquals(4, jigPanel.getSubPanelMap().size());
    }
}
