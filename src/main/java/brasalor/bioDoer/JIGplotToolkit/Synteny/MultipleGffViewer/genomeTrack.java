package brasalor.bioDoer.JIGplotToolkit.Synteny.MultipleGffViewer;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGSubPanel;

/**
 * One genome's track of the multiple GFF viewer: it reads its file, then draws a region of a
 * chromosome between panelStartY and panelEndY of the shared panel.
 */
public abstract class genomeTrack {

    private File inFile;
    private JIGBasePanel jigPanel;
    /**
     * Vertical span of this track on jigPanel, top then bottom, in the panel's own coordinates.
     */
    private double panelStartY;
    private double panelEndY;

    /**
     * Reads the input file; returns the length of each chromosome.
     */
    public abstract LinkedHashMap<String, Integer> init() throws IOException;

    /**
     * Draws bases start to end of chr; the track's vertical span on the shared panel is
     * panelStartY to panelEndY.
     */
    public abstract JIGSubPanel show(String chr, int start, int end) throws IOException;

    public File getInFile() {
        return inFile;
    }

    public void setInFile(File inFile) {
        this.inFile = inFile;
    }

    public JIGBasePanel getJigPanel() {
        return jigPanel;
    }

    public void setJigPanel(JIGBasePanel jigPanel) {
        this.jigPanel = jigPanel;
    }

    public double getPanelStartY() {
        return panelStartY;
    }

    public void setPanelStartY(double panelStartY) {
        this.panelStartY = panelStartY;
    }

    public double getPanelEndY() {
        return panelEndY;
    }

    public void setPanelEndY(double panelEndY) {
        this.panelEndY = panelEndY;
    }
}
