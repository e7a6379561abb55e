/*
 * Writes a parsed node list back out as a Newick string. treeRecoverFromNodeArr indexes nodes by
 * name, places every node whose parent name is not in the list under a nameless root, and
 * getNewickString builds the text recursively from child names. Internal nodes come out under
 * their NodeLabel_n_ names, and branches without a length appear with the default of 1, so the
 * output need not match the input text.
 */
package QuataRel.Clustering.PhyloTree;

import java.util.ArrayList;
import java.util.HashMap;

public class NewickTreeRecover
{
    /**
     * Parses the sample twice, once to print the list and once to rebuild it; the rebuilt string
     * is not printed.
     */
    public static void main(String[] args)
    {
        String treeString = "(((T:0.5,(A:0.1,B:0.2):0.6,(((E:0.5,R:0.5):0.5,S:0.4):0.5,(F:0.4,G:0.4):0.8):0.9,(H:0.23,C:0.3,D:0.4)#1:0.5):0.4,P #1:0.2):0.8,Q:0.5);";
        System.err.println(new NewickTreeParser().parsedTree(treeString).toString());
        new NewickTreeRecover().treeRecoverFromNodeArr(new NewickTreeParser().parsedTree(treeString));
    }
    
    // 注意，对于一个叶子，其旁一定带有：，而对于一个壳，其旁不一定带有信息。
    // Nodes whose parent is not in the list become children of a synthetic root.
    public String treeRecoverFromNodeArr(ArrayList<NewickNode> nodes)
    {
        HashMap<String,NewickNode>  nodeHash = new HashMap();
        for(NewickNode node:nodes)
        {
            nodeHash.put(node.getNodeName(), node);
        }
        
        ArrayList<String> rootChildren = new ArrayList();
        for (NewickNode node:nodes)
        {
            String parentName = node.getParentName();
            if(!nodeHash.containsKey(parentName))
            {
                rootChildren.add(node.getNodeName());
            }
        }
        
        
        NewickNode CJrootNode = new NewickNode();
        CJrootNode.setNodeName("");
        CJrootNode.setBranchLen("");
        CJrootNode.setLabeled(false);
        CJrootNode.setNodeType(NewickNode.nodeType.NODE);
        CJrootNode.setChildrenNameArray(rootChildren);
        // The root has an empty name and length, so its text ends in '):'; the last ':' becomes
        // ';', giving '...,Q:0.5);' for the sample.
        return getNewickString(nodeHash,CJrootNode).replaceAll(":$",";");
    }
    
    /**
     * Leaves print name, an optional ' #n' style marker, then ':' and length. Inner nodes print
     * their children in stored order inside parentheses, drop the loop's last comma, then add
     * name, marker and length: '(A:0.1,B:0.2)NodeLabel_0_:0.6'.
     */
    private String getNewickString(HashMap<String, NewickNode> nodeHash, NewickNode node)
    {
        if (node.getNodeType().equals(NewickNode.nodeType.LEAF))
        {
            String returnString = node.getNodeName();
            if (node.isLabeled())
            {
                String labelRank = Integer.toString(node.getLabelRank());
                String labelPrefix = node.getLabelPrefix();
                returnString += " " + labelPrefix + labelRank;
            }
            returnString += ":" + node.getBranchLen();
            return returnString;
        } else if (node.getNodeType().equals(NewickNode.nodeType.NODE))
        {
            StringBuilder children = new StringBuilder();
            ArrayList<String> allChildren = node.getChildrenNameArray();
            System.err.println(node.getNodeName());
            for (String curChild : allChildren)
            {
                children.append(getNewickString(nodeHash, nodeHash.get(curChild))).append(",");
            }
            String returnString = "(" + children.toString().replaceAll(",$", "") + ")";
            String nodeName = node.getNodeName();
            String nodeLen = node.getBranchLen();

            returnString = returnString + nodeName;
            if (node.isLabeled())
            {
                String labelRank = Integer.toString(node.getLabelRank());
                String labelPrefix = node.getLabelPrefix();
                returnString += " " + labelPrefix + labelRank;
            }
            returnString += ":" + nodeLen;
            return returnString;
        } else
        {
            return "Never Go Here...";
        }
    }
}
