/*
 * Parsing is a recursive-descent pass over one Newick string, with the text, read position and
 * inner-node counter kept in fields; build resets them, so one instance parses one tree at a time.
 * Layout runs three passes over a single node-to-{X,Y} map: calcX gives depths, alignLeaves
 * (Cladogram only) moves leaves to the deepest X, and calcY numbers leaves in visiting order and
 * averages parents. writeNode then emits rows parent before child, which readTreeTabFile needs to
 * rebuild the links. X is in branch-length units for Origin and in edge steps for Equal and
 * Cladogram.
 */
package brasalor.bioDoer.JIGplotToolkit.newickParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parses a Newick string into PhyloTreeNodes, lays a tree out for plotting and writes the layout
 * as a tab file, one line per node in depth-first order:
 * name, parent name, branch length, type (Root/Node/Leaf), X, Y, label.
 * Leaves take the rows startPlotY, startPlotY+1, ... from top to bottom; an inner node sits at the
 * mean of its children's rows.
 */
public class PhyloTreeMan {

    /**
     * How calcX turns branches into X, with Cladogram adding a pass that lines the leaves up.
     */
    public enum TreeBranchTranForm {
        Origin, Equal, Cladogram
    }

    /**
     * Cladogram is used unless set otherwise.
     */
    private TreeBranchTranForm tranFormType = TreeBranchTranForm.Cladogram;
    /**
     * Y of the first leaf; each later leaf is one more.
     */
    private float startPlotY = 1;
    private String newick;
    /**
     * Index of the next unread character of newick, advanced by parseSubTree, readName and
     * skipSpace.
     */
    private int curPos;
    private int innerNodeCount;

    public void setTranFormType(TreeBranchTranForm tranFormType) {
        this.tranFormType = tranFormType;
    }

    public void setStartPlotY(float startPlotY) {
        this.startPlotY = startPlotY;
    }

    /**
     * Newick to nodes. Inner nodes get unique names (InnerNode_1, ...), their label goes to
     * label; a missing branch length is 0.
     */
    public PhyloTreeNode build(String inNewick) {
        // Only a trailing ';' is removed; a ';' elsewhere stops name reading and is then caught by
        // the leftover check below.
        newick = inNewick.trim();
        if (newick.endsWith(";")) {
            newick = newick.substring(0, newick.length() - 1);
        }
        curPos = 0;
        innerNodeCount = 0;
        PhyloTreeNode rootNode = parseSubTree();
        // Text left after the root's subtree is an error rather than ignored; e.g. "(A,B));"
        // leaves a ')' at position 5.
        if (curPos < newick.length()) {
            throw new IllegalArgumentException("Unexpected '" + newick.charAt(curPos) + "' at position " + curPos + " of the Newick tree");
        }
        return rootNode;
    }

    private PhyloTreeNode parseSubTree() {
        PhyloTreeNode curNode = new PhyloTreeNode();
        skipSpace();
        if (curPos < newick.length() && newick.charAt(curPos) == '(') {
            curNode.nodeType = "Node";
            // Pre-increment numbers inner nodes in the order their '(' is met, root first: in
            // ((A,B),C) the root is InnerNode_1 and (A,B) is InnerNode_2.
            curNode.nodeName = "InnerNode_" + (++innerNodeCount);
            curNode.children = new ArrayList<PhyloTreeNode>();
            // Each pass steps over the '(' or ',' just seen and parses one child, so "()" yields
            // one leaf with an empty name.
            do {
                curPos++;
                PhyloTreeNode child = parseSubTree();
                child.parent = curNode;
                curNode.children.add(child);
                skipSpace();
            } while (curPos < newick.length() && newick.charAt(curPos) == ',');
            if (curPos >= newick.length() || newick.charAt(curPos) != ')') {
                throw new IllegalArgumentException("Missing ')' in the Newick tree");
            }
            curPos++;
            // Text right after ')' is the inner node's label, such as a support value; an empty
            // one is stored as null.
            String label = readName();
            curNode.label = label.isEmpty() ? null : label;
        } else {
            curNode.nodeType = "Leaf";
            curNode.nodeName = readName();
        }
        skipSpace();
        // Without a ':' branchLen stays 0; a length that is not a number makes Double.parseDouble
        // throw NumberFormatException.
        if (curPos < newick.length() && newick.charAt(curPos) == ':') {
            curPos++;
            String len = readName();
            curNode.branchLen = len.isEmpty() ? 0 : Double.parseDouble(len);
        }
        return curNode;
    }

    private String readName() {
        skipSpace();
        // A quoted name is taken as is up to the next quote, so it may hold '(', ',' or ':'.
        if (curPos < newick.length() && newick.charAt(curPos) == '\'') {
            int end = newick.indexOf('\'', curPos + 1);
            String name = newick.substring(curPos + 1, end);
            curPos = end + 1;
            return name;
        }
        int start = curPos;
        // An unquoted name runs until one of ( ) , : ; or the end and is then trimmed, so inner
        // spaces stay.
        while (curPos < newick.length() && "(),:;".indexOf(newick.charAt(curPos)) == -1) {
            curPos++;
        }
        return newick.substring(start, curPos).trim();
    }

    private void skipSpace() {
        while (curPos < newick.length() && Character.isWhitespace(newick.charAt(curPos))) {
            curPos++;
        }
    }

    /**
     * Lays out the tree below topNode (taken as the root even if it has a parent) and writes the
     * plot table.
     */
    public void calcForPlotEignine(PhyloTreeNode topNode, File outTab) throws IOException {
        HashMap<PhyloTreeNode, double[]> xyMap = new HashMap<PhyloTreeNode, double[]>();
        // topNode gets X 0 whatever its branch length, which makes a subtree start at the left
        // edge.
        calcX(topNode, topNode, 0, xyMap);
        if (tranFormType == TreeBranchTranForm.Cladogram) {
            // The deepest X from calcX, in edge steps here since Cladogram counts 1 per edge.
            double maxDepth = 0;
            for (double[] xy : xyMap.values()) {
                maxDepth = Math.max(maxDepth, xy[0]);
            }
            alignLeaves(topNode, maxDepth, xyMap);
        }
        // nextLeafY is a field so all calcY calls share one counter; resetting it starts every
        // layout at startPlotY.
        nextLeafY = startPlotY;
        calcY(topNode, xyMap);
        BufferedWriter bw = new BufferedWriter(new FileWriter(outTab));
        writeNode(topNode, topNode, xyMap, bw);
        bw.close();
    }

    private void calcX(PhyloTreeNode curNode, PhyloTreeNode topNode, double parentX, HashMap<PhyloTreeNode, double[]> xyMap) {
        double x = 0;
        if (curNode != topNode) {
            // E.g. under Origin a child with branchLen 0.3 below a node at 0.5 gets 0.8; otherwise
            // it gets parent X + 1.
            x = parentX + (tranFormType == TreeBranchTranForm.Origin ? curNode.branchLen : 1);
        }
        xyMap.put(curNode, new double[]{x, 0});
        if (curNode.children != null) {
            for (PhyloTreeNode child : curNode.children) {
                calcX(child, topNode, x, xyMap);
            }
        }
    }

    /**
     * Cladogram: leaves at maxDepth, an inner node one step left of its closest child.
     */
    private double alignLeaves(PhyloTreeNode curNode, double maxDepth, HashMap<PhyloTreeNode, double[]> xyMap) {
        double x = maxDepth;
        if (curNode.children != null && !curNode.children.isEmpty()) {
            for (PhyloTreeNode child : curNode.children) {
                // Each child returns its X, so the parent ends one less than its smallest child X;
                // e.g. maxDepth 3 with children at 3 and 2 puts the parent at 1.
                x = Math.min(x, alignLeaves(child, maxDepth, xyMap) - 1);
            }
        }
        xyMap.get(curNode)[0] = x;
        return x;
    }

    private double nextLeafY;

    private double calcY(PhyloTreeNode curNode, HashMap<PhyloTreeNode, double[]> xyMap) {
        double y;
        if (curNode.children == null || curNode.children.isEmpty()) {
            // Post-increment hands out Y in depth-first order, the same order writeNode follows,
            // so leaf rows in the file run top to bottom.
            y = nextLeafY++;
        } else {
            double sum = 0;
            for (PhyloTreeNode child : curNode.children) {
                sum += calcY(child, xyMap);
            }
            // E.g. children at 1, 2 and 4 place the parent at 7/3 ≈ 2.33.
            y = sum / curNode.children.size();
        }
        xyMap.get(curNode)[1] = y;
        return y;
    }

    private void writeNode(PhyloTreeNode curNode, PhyloTreeNode topNode, HashMap<PhyloTreeNode, double[]> xyMap, BufferedWriter bw) throws IOException {
        boolean isLeaf = curNode.children == null || curNode.children.isEmpty();
        String type = isLeaf ? "Leaf" : (curNode == topNode ? "Root" : "Node");
        // topNode is written with an empty parent even when it has one, so readTreeTabFile takes
        // it as the root.
        String parentName = curNode == topNode || curNode.parent == null ? "" : curNode.parent.nodeName;
        double[] xy = xyMap.get(curNode);
        // A null label becomes an empty seventh column, which readTreeTabFile and PhyloTreeView
        // read back as no label.
        bw.write(curNode.nodeName + "\t" + parentName + "\t" + curNode.branchLen + "\t" + type + "\t" + xy[0] + "\t" + xy[1] + "\t" + (curNode.label == null ? "" : curNode.label));
        bw.newLine();
        if (!isLeaf) {
            for (PhyloTreeNode child : curNode.children) {
                writeNode(child, topNode, xyMap, bw);
            }
        }
    }

    /**
     * Rebuilds the tree from a plot table written by calcForPlotEignine; returns its root.
     */
    public PhyloTreeNode readTreeTabFile(File inTab) throws IOException {
        HashMap<String, PhyloTreeNode> name2Node = new HashMap<String, PhyloTreeNode>();
        PhyloTreeNode rootNode = null;
        BufferedReader br = new BufferedReader(new FileReader(inTab));
        String inLine;
        while ((inLine = br.readLine()) != null) {
            // Limit -1 keeps trailing empty columns, so a row with an empty label still has seven
            // fields.
            String[] info = inLine.split("\t", -1);
            PhyloTreeNode curNode = new PhyloTreeNode();
            curNode.nodeName = info[0];
            curNode.branchLen = Double.parseDouble(info[2]);
            // A "Root" row comes back as "Node".
            curNode.nodeType = info[3].equals("Leaf") ? "Leaf" : "Node";
            curNode.label = info.length > 6 && !info[6].isEmpty() ? info[6] : null;
            name2Node.put(curNode.nodeName, curNode);
            if (info[1].isEmpty()) {
                // An empty parent column marks the root; if several rows have one, the last is
                // returned.
                rootNode = curNode;
            } else {
                // parents come before their children in the file
                PhyloTreeNode parentNode = name2Node.get(info[1]);
                // The list is made only when a first child appears, so leaves keep null children
                // as build leaves them.
                if (parentNode.children == null) {
                    parentNode.children = new ArrayList<PhyloTreeNode>();
                }
                parentNode.children.add(curNode);
                curNode.parent = parentNode;
            }
        }
        br.close();
        return rootNode;
    }
}
