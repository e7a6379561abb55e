/*
 * Parses a Newick string character by character into a tree of PhyloTreeNodeProto nodes, then lays
 * the tree out and writes one tab-separated row per node to a file. build drives the whole run. A
 * stack of open brackets yields the nodes, each marked by its Lpos and Rpos span in the string.
 * calcDepth then sets each depthX, printPhyloTrace and toString write a trace to standard error,
 * and calcXYPos assigns heights and writes the rows. The writer bw and the leaf counter Y are
 * instance state shared by build and calcXYPos, so calcXYPos works only after build has opened bw,
 * and a second layout on the same object continues the leaf numbering.
 */
package brasalor.bioDoer.JIGplotToolkit.newickParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;

public class PhyloTreeNodeProto {

    /**
     * Null only for the extra root node that build creates around the whole string.
     */
    public PhyloTreeNodeProto parent;
    /**
     * Indexes into the parsed string: for a bracketed node Lpos is its '(' and Rpos is just past
     * its ')' and any following label, while for a leaf they bound its label; Rpos is exclusive in
     * both cases, so substring(Lpos, Rpos) gives the node's text.
     */
    public int Lpos, Rpos;
    /**
     * Edges from the root, set by calcDepth.
     */
    public int depthX;
    /**
     * Leaf rank for leaves, or the mean of the children's values for inner nodes, set by
     * calcXYPos.
     */
    public float heightY;
    /**
     * Stays null for leaves; calcXYPos, calcDepth and printPhyloTrace use null to tell leaves from
     * inner nodes.
     */
    public ArrayList<PhyloTreeNodeProto> children;
    /**
     * Opened by build and closed at its end; calcXYPos writes its rows here.
     */
    private BufferedWriter bw;

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws IOException {
        // Sample input whose top clade holds leaves A and B and one nested clade.
        String newickString = "(A,B,(C,(H,D,E),R,(F,G)));";
        File outPosFile = new File("C:\\Users\\user\\Desktop\\PhyloTree.pos.xls");
        PhyloTreeNodeProto ptn = new PhyloTreeNodeProto();
        ptn.build(newickString, outPosFile);

    }

    @Override
    public String toString() {
        // The parent is printed as fixed text, so the output follows children only and never loops
        // back through parent links.
        return "PhyloTreeNode{" + "parent=parent, Lpos=" + Lpos + ", Rpos=" + Rpos + ", depth=" + depthX + ", children=" + children + '}';
    }

    public void build(String inNewickString, File outPosFile) throws IOException {
        System.err.println(inNewickString);
        bw = new BufferedWriter(new FileWriter(outPosFile));

        Stack<PhyloTreeNodeProto> bracketStack = new Stack<>();
        char[] structureArr = inNewickString.toCharArray();

        // Spans the string up to its last character (the ';' in the sample) and sits above the
        // first '(' node, which also starts at 0, so the top clade has a parent and is later
        // written with parent name Root.
        PhyloTreeNodeProto rootNode = new PhyloTreeNodeProto();
        rootNode.children = new ArrayList<>();
        rootNode.Lpos = 0;
        rootNode.Rpos = inNewickString.length() - 1;
        bracketStack.push(rootNode);

        int curPos = 0;
        int size = structureArr.length;
        while (curPos < size) {
            char curStatus = structureArr[curPos];

            if (curStatus == '(') {//Through ( create new persistedtreenode
                // Only Lpos is known here; Rpos and the parent link are set when the matching ')'
                // pops this node.
                PhyloTreeNodeProto curNode = new PhyloTreeNodeProto();
                curNode.Lpos = curPos;
                bracketStack.push(curNode);
            } else if (curStatus == ',') {//Through , add children pos persistedtreenode
                // The top of the stack is the innermost open bracket, which owns the sibling that
                // ends at this comma.
                PhyloTreeNodeProto parentNode = bracketStack.peek();
                // curP is the bracket's text so far; a ')' in it, or in the part after its last
                // comma, means the sibling just ended is a clade already attached at its ')', so
                // no leaf is added.
                String curP = inNewickString.substring(parentNode.Lpos + 1, curPos);
                System.err.println("Curr.\t" + curP);
                int curLastCommaIndex = curP.lastIndexOf(",");
                // First sibling in the bracket: any later '(' would be on top of the stack, so
                // lastIndexOf finds the bracket's own '(' at 0; at the comma after A in '(A,B'
                // this gives Lpos 1 and Rpos 2.
                if (curLastCommaIndex == -1 && curP.indexOf(')') == -1) {
                    PhyloTreeNodeProto curNode = new PhyloTreeNodeProto();
                    curNode.Lpos = parentNode.Lpos + inNewickString.substring(parentNode.Lpos, curPos).lastIndexOf('(') + 1;
                    curNode.Rpos = curPos;
                    if (parentNode.children == null) {
                        parentNode.children = new ArrayList<>();
                    }
                    parentNode.children.add(curNode);
                    curNode.parent = parentNode;
                } else {
                    String lastCommaString = curP.substring(curLastCommaIndex + 1);
                    System.err.println("Comma:\t" + lastCommaString);
                    if (lastCommaString.indexOf(')') == -1) {
                        PhyloTreeNodeProto curNode = new PhyloTreeNodeProto();
                        // Leaf between two commas: at the comma after B in '(A,B,', curP is 'A,B'
                        // with its last comma at 1, so Lpos = 0 + 1 + 1 + 1 = 3 and Rpos = 4.
                        curNode.Lpos = parentNode.Lpos + 1 + curLastCommaIndex + 1;
                        curNode.Rpos = curPos;
                        if (parentNode.children == null) {
                            parentNode.children = new ArrayList<>();
                        }
                        parentNode.children.add(curNode);
                        curNode.parent = parentNode;
                    }
                }

            }//Through ) take out persistedtreenode from stack
            if (curStatus == ')') {
                PhyloTreeNodeProto curNode = bracketStack.pop();
                // The last sibling before ')' is a leaf only if no ')' lies between the last comma
                // (or this bracket's '(' if that is nearer) and this ')'.
                int lastSepPos = Math.max(inNewickString.substring(0, curPos).lastIndexOf(','), curNode.Lpos);
                if (inNewickString.substring(lastSepPos, curPos).lastIndexOf(')') == -1) {
                    PhyloTreeNodeProto lastNode = new PhyloTreeNodeProto();
                    lastNode.Lpos = lastSepPos + 1;
                    lastNode.Rpos = curPos;
                    if (curNode.children == null) {
                        curNode.children = new ArrayList<>();
                    }
                    curNode.children.add(lastNode);
                    lastNode.parent = curNode;
                }
                // Rpos moves past ')' and then on to the next '(', ',' or ')', so a label written
                // after the bracket joins the node's text; if no such character follows, as for
                // the last ')' before ';', endPos stays 0.
                curNode.Rpos = curPos + 1;
                // Peeked after the pop, so this is the enclosing bracket, or the extra root for
                // the outermost clade.
                PhyloTreeNodeProto parentNode = bracketStack.peek();

                int endPos = 0;
                String curRightP = inNewickString.substring(curNode.Rpos);
                for (int curI = 0; curI < curRightP.length(); curI++) {
                    char curChar = curRightP.charAt(curI);
                    if (curChar == '(' || curChar == ',' || curChar == ')') {
                        endPos = curI;
                        break;
                    }
                }
                curNode.Rpos += endPos;

                if (parentNode.children == null) {
                    parentNode.children = new ArrayList<>();
                }
                parentNode.children.add(curNode);
                curNode.parent = parentNode;
            }

            curPos++;
        }
        // Depths must exist before calcXYPos writes them, and every node must already be attached
        // before any walk starts.
        calcDepth(rootNode);
        printPhyloTrace(rootNode, inNewickString);
        System.err.println(rootNode);
        calcXYPos(rootNode, inNewickString);

        bw.close();
    }

    //Dfs to find leafs, from top to bottom, from left to right
    private float Y = 1.0f;

    /**
     * Compute the XY pos
     *
     * @param curNode
     * @param inNewickString
     * @return
     * @throws IOException
     */
    public float calcXYPos(PhyloTreeNodeProto curNode, String inNewickString) throws IOException {
        // Leaves are reached left to right, so they get Y = 1, 2, 3 and so on in string order; the
        // post-increment returns the current value and then advances the shared counter.
        if (curNode.children == null) {

            // Each row holds the label, depth, Y, the parent's text and a type tag; the same row
            // goes to standard error and to bw.
            System.err.println(inNewickString.substring(curNode.Lpos, curNode.Rpos) + "\t" + curNode.depthX + "\t" + this.Y + "\t" + inNewickString.substring(curNode.parent.Lpos, curNode.parent.Rpos) + "\tLeaf");
            bw.write(inNewickString.substring(curNode.Lpos, curNode.Rpos) + "\t" + curNode.depthX + "\t" + this.Y + "\t" + inNewickString.substring(curNode.parent.Lpos, curNode.parent.Rpos) + "\tLeaf");
            bw.newLine();
            curNode.heightY = Y;
            return this.Y++;
        } else {
            float SUM = 0.0f;
            ArrayList<Float> curIntArr = new ArrayList<>();
            // Children are laid out before their parent, so the rows for a clade's leaves come
            // before the clade's own row.
            for (PhyloTreeNodeProto inNode : curNode.children) {
                curIntArr.add(calcXYPos(inNode, inNewickString));
            }
            for (Float curInt : curIntArr) {
                SUM += curInt;
            }
            // the root itself is not written
            if (curNode.parent != null) {
                String curParent = inNewickString.substring(curNode.parent.Lpos, curNode.parent.Rpos);
                // Only the top clade spans the same text as the extra root, since both start at 0
                // and end before the last character, so its parent is written as Root.
                if (curParent.equals(inNewickString.substring(curNode.Lpos, curNode.Rpos))) {
                    curParent = "Root";
                }

                // In the sample F and G get 8 and 9, so (F,G) gets 8.5, and (H,D,E) gets (4 + 5 +
                // 6) / 3 = 5.
                curNode.heightY = SUM / (float) curIntArr.size();

                System.err.println(inNewickString.substring(curNode.Lpos, curNode.Rpos) + "\t" + curNode.depthX + "\t" + SUM / (float) curIntArr.size() + "\t" + curParent + "\tNode");
                bw.write(inNewickString.substring(curNode.Lpos, curNode.Rpos) + "\t" + curNode.depthX + "\t" + SUM / (float) curIntArr.size() + "\t" + curParent + "\tNode");
                bw.newLine();
            }
            // The extra root returns this mean as well but writes no row.
            return SUM / (float) curIntArr.size();
        }
    }

    /**
     * Calculate the depth of the branch. The default value is zero.
     *
     * @param curNode
     */
    private void calcDepth(PhyloTreeNodeProto curNode) {
        // The root gets 0, the top clade 1, and each level below one more.
        if (curNode.parent == null) {
            curNode.depthX = 0;
        } else {
            curNode.depthX = curNode.parent.depthX + 1;
        }
        for (PhyloTreeNodeProto inNode : curNode.children) {
            // Leaves are set here without recursing, because the loop above would find no children
            // list to walk.
            if (inNode.children != null) {
                calcDepth(inNode);
            } else {
                inNode.depthX = curNode.depthX + 1;
            }

        }
    }

    /**
     * Raised on every call of printPhyloTrace and never lowered, so the printed number counts the
     * clades entered so far.
     */
    int printDepth = 0;

    private void printPhyloTrace(PhyloTreeNodeProto curNode, String inNewickString) {
        this.printDepth++;
        for (PhyloTreeNodeProto inNode : curNode.children) {

            // For each child this prints three parts: the text between the parent's start and the
            // child's start after its last comma, the child's text plus the character at Rpos, and
            // the text after the child up to the next comma.
            String leftS = inNewickString.substring(inNode.parent.Lpos, inNode.Lpos);
            int leftStart = leftS.lastIndexOf(',');
            String rightS = inNewickString.substring(inNode.Rpos, inNode.parent.Rpos + 1);
            int rightEnd = rightS.indexOf(',');

            if (leftStart != -1) {
                System.err.println("Left: " + leftS.substring(leftStart + 1));
            } else {
                System.err.println("Left: " + leftS);
            }
            System.err.println(this.printDepth + " " + inNewickString.substring(inNode.Lpos, inNode.Rpos + 1));
            if (rightEnd != -1) {
                System.err.println("Right: " + rightS.substring(0, rightEnd));
            } else {
                System.err.println("Right: " + rightS);
            }

            if (inNode.children != null) {
                printPhyloTrace(inNode, inNewickString);
            }

        }
    }

}
