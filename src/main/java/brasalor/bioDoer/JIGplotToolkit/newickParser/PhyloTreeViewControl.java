package brasalor.bioDoer.JIGplotToolkit.newickParser;

import java.io.File;
import java.io.IOException;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGSubPanel;

/**
 * Builds a tree from curNwk, lays it out as a cladogram through an intermediate tab file, and
 * returns the drawn panel.
 */
public class PhyloTreeViewControl {

    String curNwk;
    JIGBasePanel jigPanel;

    /*
     * Show tree
     */
    public JIGSubPanel showTree() throws IOException, Exception {
        //build tree structure from newick string.
        PhyloTreeMan ptm = new PhyloTreeMan();
        // curNwk and jigPanel have no setter here, so they must be assigned in this package before
        // showTree is called.
        PhyloTreeNode rootNode = ptm.build(this.curNwk);

        //re-init the tree
        ptm.setTranFormType(PhyloTreeMan.TreeBranchTranForm.Cladogram);
        File TreePlotFileReInit = new File("C:\\Users\\user\\Desktop\\PhyloTree.Plot.ReInit.xls");
        // The layout goes through a file because PhyloTreeView reads the tree from that file and
        // not from the node objects.
        ptm.calcForPlotEignine(rootNode, TreePlotFileReInit);

        PhyloTreeView ptv = new PhyloTreeView();
        JIGSubPanel curTreePanel = ptv.showTree(TreePlotFileReInit, this.jigPanel);
        return curTreePanel;
    }

    public static void main(String[] args) throws IOException, Exception {
        PhyloTreeViewControl ptvc = new PhyloTreeViewControl();
        ptvc.showTree();
    }
}
