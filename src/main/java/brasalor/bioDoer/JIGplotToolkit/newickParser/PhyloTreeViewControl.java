/*
 * Turns the Newick text given to setCurNwk into a plot panel. PhyloTreeMan builds the node tree
 * and lays it out as a cladogram into a temporary table file, then PhyloTreeView reads that file
 * into a JIGSubPanel tied to the panel from setJigPanel, so both setters run before showTree.
 */
package brasalor.bioDoer.JIGplotToolkit.newickParser;

import java.io.File;
import java.io.IOException;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGSubPanel;

public class PhyloTreeViewControl {

    String curNwk;
    JIGBasePanel jigPanel;

    public void setCurNwk(String curNwk) {
        this.curNwk = curNwk;
    }

    public void setJigPanel(JIGBasePanel jigPanel) {
        this.jigPanel = jigPanel;
    }

    /*
     * Show tree
     */
    public JIGSubPanel showTree() throws IOException, Exception {
        //build tree structure from newick string.
        PhyloTreeMan ptm = new PhyloTreeMan();
        PhyloTreeNode rootNode = ptm.build(this.curNwk);

        //re-init the tree
        ptm.setTranFormType(PhyloTreeMan.TreeBranchTranForm.Cladogram);
        // Deleted only when the JVM exits, so the file is still there when PhyloTreeView reads it.
        File TreePlotFileReInit = File.createTempFile("PhyloTree", "treePlot");
        TreePlotFileReInit.deleteOnExit();
        ptm.calcForPlotEignine(rootNode, TreePlotFileReInit);

        PhyloTreeView ptv = new PhyloTreeView();
        return ptv.showTree(TreePlotFileReInit, this.jigPanel);
    }

    public static void main(String[] args) throws IOException, Exception {
        PhyloTreeViewControl ptvc = new PhyloTreeViewControl();
        ptvc.showTree();
    }
}
