package brasalor.bioDoer.JIGplotToolkit.newickParser;

import java.util.ArrayList;

/**
 * A node of a phylogenetic tree. Leaves have nodeType "Leaf" and no children; inner nodes
 * "Node". label holds an inner node's Newick label (e.g. a bootstrap value).
 */
public class PhyloTreeNode {

    public String nodeName;
    public String nodeType;
    public double branchLen;
    public String label;
    public PhyloTreeNode parent;
    public ArrayList<PhyloTreeNode> children;

    @Override
    public String toString() {
        // Writes Newick without a trailing ';' or quoting; every node gets its length, e.g.
        // "(a:0.1,b:0.2)90:0.0".
        if (children == null || children.isEmpty()) {
            return nodeName + ":" + branchLen;
        }
        StringBuilder sb = new StringBuilder("(");
        for (PhyloTreeNode curChild : children) {
            // Length above 1 means a child already follows the "(".
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(curChild);
        }
        return sb.append(')').append(label == null ? "" : label).append(':').append(branchLen).toString();
    }
}
