/*
 * Holds one cluster during agglomerative clustering: the tree node standing for it and the
 * insertion-ordered names of every sample merged into it, which Hclust reads when computing
 * inter-cluster distances.
 */
package brasalor.bioDoer.JIGplotToolkit.Hclust;

import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeNode;

import java.util.LinkedHashSet;

public class Cluster {
    
    /**
     * Root of this cluster's subtree; it becomes a child node when the cluster is merged.
     */
    private PhyloTreeNode reprensentativaNode;
    
    public PhyloTreeNode getReprensentativaNode() {
        return reprensentativaNode;
    }

    public void setReprensentativaNode(PhyloTreeNode reprensentativaNode) {
        this.reprensentativaNode = reprensentativaNode;
    }

    public LinkedHashSet<String> getNodeHashSet() {
        return nodeHashSet;
    }

    public void setNodeHashSet(LinkedHashSet<String> nodeHashSet) {
        this.nodeHashSet = nodeHashSet;
    }
    // 合并当前cluster的所有节点名称
    private LinkedHashSet<String> nodeHashSet = new LinkedHashSet();
}
