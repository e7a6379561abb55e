/*
 * Turns a Newick string into a flat list of NewickNode objects linked by parent names, then fills
 * in derived values. parsedTree runs fixed steps: fixTree gives each closing parenthesis a unique
 * NodeLabel_n_ name, the string is split on commas and parentheses, each piece becomes a node
 * whose parent is found by scanning for the bracket that closes around it, and then summed branch
 * lengths, child lists, leaf or inner type, leaf counts and depth are computed. The piece holding
 * ';' ends the scan, so the outermost group gets no node and its direct members keep a parent name
 * absent from the list. Debug text goes to standard error throughout.
 */
package QuataRel.Clustering.PhyloTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewickTreeParser
{
    /**
     * Runs the parser on a fixed sample whose internal labels are support values and prints the
     * node list to standard error.
     */
    public static void main(String[] args)
    {
        String treeString = "(((((((((((AQmMRJP1,AQcMRJP1)0.9620,AQdMRJP1L)0.6200,AQfMRJP1L)1.0000,(AQfMRJP3,(AQdMRJP3,(AQmMRJP3,AQcMRJP3)0.7460)0.7520)1.0000)0.4700,(AQfMRJP4L,(AQdMRJP4,(AQcMRJP4P,AQmMRJP4)0.9740)0.7840)1.0000)0.3840,(AQfMRJP2,(AQmMRJP2P,(AQcMRJP2,AQdMRJP2)0.4600)0.9760)1.0000)0.1420,(((AQmMRJP7,AQcMRJP7)0.8820,AQfMRJP7)1.0000,((((AQcMRJP5,AQdMRJP5)0.5560,AQfMRJP5)0.5960,AQmMRJP5)1.0000,(AQdMRJP6,(AQfMRJP6,(AQmMRJP6,AQcMRJP6)0.8660)0.4820)0.9980)0.9180)0.6040)1.0000,(AQfMRJP8,(AQdMRJP8,(AQmMRJP8,AQcMRJP8)0.9440)0.9780)1.0000)0.9980,(AQfMRJP9,(AQdMRJP9,(AQmMRJP9,AQcMRJP9)0.5600)0.8200)1.0000)1.0000,(BQterMRJP,(BQigMRJP,BQimMRJP2L)0.5900)1.0000)0.9420,MQrotMRJP1L,(((((((AQmQY-e3,AQcPYL)0.4760,AQdPYL)0.9460,AQfPYL)1.0000,(BQterYQe3L,BQimPYL)1.0000)1.0000,NQvYQe3)1.0000,MQrotQpyl)0.9640,(NQvMRJPL9P,(((NQvMRJPL4,NQvMRJPL3)1.0000,NQvMRJP1)0.8440,(NQvMRJPL2,(NQvMRJPL5,(NQvMRJPL7,NQvMRJPL8)1.0000)0.6680)0.7820)0.9760)0.7160)1.0000);";
        treeString = new NewickTreeParser().parsedTree(treeString).toString();
        System.err.println(treeString);
    }
    
    /**
     * The pattern captures whatever follows a ')' up to the next ')', ',', '#', '$', ':' or ';'
     * and rewrites it as NodeLabel_<count>_<old text> plus a space, with counts rising from 0 left
     * to right. For example ')0.9620,' becomes ')NodeLabel_0_0.9620 ,', and ')#1:0.5' becomes
     * ')NodeLabel_n_ #1:0.5', so a marker or branch length stays after the space.
     */
    public String fixTree(String oriTreeString)
    {
        int addLabelCounts = 0;
        System.err.println("OriginTree:" + oriTreeString);
        Pattern curP = Pattern.compile("[)]\\s*([^),#$:;]*)");
        Matcher curMatcher = curP.matcher(oriTreeString);
        StringBuffer curSb = new StringBuffer();
        while(curMatcher.find())
        {
            // The trailing space lets fixNodeFather cut the parent name at the first whitespace,
            // and parseLeaf removes it from the node's own name.
            curMatcher.appendReplacement(curSb, ")" + "NodeLabel_" + addLabelCounts + "_$1 ");
            addLabelCounts++;
        }
        curMatcher.appendTail(curSb);
        return curSb.toString();
    }

    public ArrayList<NewickNode> parsedTree(String treeString)
    {
        // Labels go in before splitting, since both the split and the parent search need every
        // internal node to carry a name.
        treeString = fixTree(treeString);
        String[] allNode = treeString.split("[,()]");
        ArrayList<NewickNode> allNodes = recovTreeFromArr(treeString, allNode);
        // Order matters: fixType reads the child lists built by fixNodeChildren, and fixCumHeight
        // counts only LEAF nodes, so it must follow fixType; the two walks up the parent chain
        // need only the parent names set during recovTreeFromArr.
        fixNodeCumBranchLen(allNodes);
        fixNodeChildren(allNodes);
        fixType(allNodes);
        fixCumHeight(allNodes);
        fixNodeCumDepth(allNodes);
        return allNodes;
        
    }
    
        


    /**
     * Makes one node per non-blank piece, in string order, and resolves each parent at once
     * against the labelled string; blank pieces come from adjacent delimiters such as '((('.
     */
    public ArrayList<NewickNode> recovTreeFromArr(String treeString, String[] treeArr)
    {

        ArrayList<NewickNode> allNode = new ArrayList();
        // 这里有异质性，叶子和分支在表示时有差异，比如叶子旁有:5这样的，而内部节点/分支旁，一般只有:这个了事。
        for (String nodeInfo : treeArr)
        {
            if (nodeInfo.matches("^\\s*$"))
            {
                continue;
            } else if (nodeInfo.contains(";"))
            {
                // The first piece with ';' is the outermost group's label, e.g. 'NodeLabel_k_ ;',
                // so returning here leaves that group out of the list.
                return allNode;
            } else
            {
                if(!nodeInfo.isEmpty())
                {
                    NewickNode newNode = parseLeaf(nodeInfo);
                    fixNodeFather(treeString,newNode);
                    allNode.add(newNode);
                }
                
            }
        }
        return allNode;
    }

    private void fixNodeFather(String treeString, NewickNode node)
    {
        String nodeName = node.getNodeName();
        System.err.println(nodeName);
        // The lookbehind requires '(', ')', ',' or the string start before the name, and a space,
        // ':', '(', ')' or ',' must follow it, so 'NodeLabel_1_' does not match inside
        // 'NodeLabel_10_'. With two nodes of one name, both get the parent found for the first.
        Pattern pt = Pattern.compile("(?<![^(),])\\s*" + Pattern.quote(nodeName) + "[ :(),]");
        Matcher mt = pt.matcher(treeString);
        int index = 0;
        // This takes the first place the name stands between delimiters. If the name never
        // appears, start() throws IllegalStateException.
        mt.find();
        index = mt.start();
        String nodeFather = treeString.substring(index);
        System.err.println("nodeFatherss" + " " + nodeFather);
        System.err.println("Found" + " " + FindFirstPairedBracesPos(nodeFather));
        // FindFirstPairedBracesPos gives the position just past the ')' closing the group that
        // holds the name; stepping back one keeps that ')', and \S+ keeps text up to the first
        // whitespace. For 'A:0.1,B:0.2)NodeLabel_0_ :0.6,...' this yields ')NodeLabel_0_', and the
        // ')' is dropped next.
        nodeFather = nodeFather.substring(FindFirstPairedBracesPos(nodeFather) - 1).replaceAll("^(\\S+).*?$", "$1");
        if (nodeFather.startsWith(")"))
        {
            nodeFather = nodeFather.substring(1);
        }
        System.err.println(nodeName + " is a Child of " + nodeFather);
        node.setParentName(nodeFather);
           
    }
    
    /**
     * Starts as if one '(' is already open, counts brackets char by char, and stops once the ')'
     * count catches up, returning the index just past that ')'. For 'T,(A,B)x)y' the inner pair
     * cancels out and it returns 9, just past the second ')'; if the counts never meet it returns
     * the string length.
     */
    private int FindFirstPairedBracesPos(String nodeFather)
    {
        String[] allChar = nodeFather.split("");
        int FinisedPos = 0;
        int leftCount = 1;
        int rightCount = 0;
        for (String s : allChar)
        {
            if(leftCount == rightCount)
                break;
            if(s.equals("("))
                leftCount++;
            else if(s.equals(")"))
                rightCount++;
            FinisedPos++;
        }
        return FinisedPos;
    }

    /**
     * Also used for internal-node pieces. Text after the first ':' is the branch length, or "1"
     * when there is none; anything after a second ':' is ignored. A trailing '#' or '$' with
     * digits marks a labeled node: 'P #1' gives name 'P', prefix '#', rank 1. A '#' or '$' not
     * followed by digits at the end leaves nothing to split, so nodeInfo[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    private NewickNode parseLeaf(String leafInfo)
    {
        NewickNode newLeaf = new NewickNode();
        String[] info = leafInfo.split(":");
        if (info.length > 1)
        {
            newLeaf.setBranchLen(info[1]);
        } else
        {
            newLeaf.setBranchLen("1");
        }

        if (info[0].contains("#") || info[0].contains("$"))
        {
            newLeaf.setLabeled(true);
            String[] nodeInfo = info[0].replaceAll("(^.*)\\s*([#$])(\\d+)\\s*$", "$1\t\t\t$2\t\t\t$3").split("\t\t\t");
            String nodeName = info[0].replaceAll("\\s*[#$]\\d+\\s*$", "");
            newLeaf.setLabelPrefix(nodeInfo[1]);
            newLeaf.setLabelRank(Integer.parseInt(nodeInfo[2]));
            newLeaf.setNodeName(nodeName);
        } else
        {
            newLeaf.setNodeName(info[0].trim());
        }
        return newLeaf;
    }

    /**
     * Adds the node's own length to each listed ancestor's length, following parent names until
     * one is not in the list. In NewickTreeRecover's sample, A:0.1 sits under groups of length
     * 0.6, 0.4 and 0.8, giving about 1.9. A branch length that is not a number throws
     * NumberFormatException; with duplicate names the map keeps the last node.
     */
    private void fixNodeCumBranchLen(ArrayList<NewickNode> nodes)
    {
        HashMap<String, NewickNode> nodesHash = new HashMap();
        for (NewickNode node : nodes)
        {
            nodesHash.put(node.getNodeName(), node);
        }
        
        for ( NewickNode  node : nodes)
        {
            String parentName = node.getParentName();
            Double cumLen = Double.parseDouble(node.getBranchLen());
            while(nodesHash.containsKey(parentName))
            {
                cumLen += Double.parseDouble(nodesHash.get(parentName).getBranchLen());
                parentName = nodesHash.get(parentName).getParentName();
            }
            node.setCumBranchLen(Double.toString(cumLen));
        }
    }

    /**
     * Depth is 1 for a node whose parent is not in the list and grows by one per listed ancestor;
     * in that sample A gets 4.
     */
    private void fixNodeCumDepth(ArrayList<NewickNode> nodes)
    {
        HashMap<String, NewickNode> nodesHash = new HashMap();
        for (NewickNode node : nodes)
        {
            nodesHash.put(node.getNodeName(), node);
        }

        for (NewickNode node : nodes)
        {
            String parentName = node.getParentName();
            int cumDepth = 1;
            while (nodesHash.containsKey(parentName))
            {
                cumDepth++;
                parentName = nodesHash.get(parentName).getParentName();
            }
            node.setCumDepth(Integer.toString(cumDepth));
        }
    }

    // 当解析好父节点后，有了空子节点的arrayList，我们需要补上这个列表。
    private void fixNodeChildren(ArrayList<NewickNode> nodes)
    {
        // Compares every pair, so cost grows with the square of the node count; children land in
        // list order, which is their order in the string. Running this twice would add each child
        // again, since lists are only appended to.
        for (NewickNode node: nodes)
        {
            String nodeName = node.getNodeName();
            for (NewickNode innernode: nodes)
            {
                if(innernode.getParentName().equals(nodeName))
                {
                    node.getChildrenNameArray().add(innernode.getNodeName());
                }
            }
        }
    }

    /**
     * Stores the number of LEAF nodes anywhere below a node, not a height in levels: a leaf gets
     * 0, the group (A,B) gets 2, and in the sample the group holding T through D gets 11.
     */
    private void fixCumHeight(ArrayList<NewickNode> nodes)
    {
        HashMap<String, NewickNode> nodesHash = new HashMap();
        for (NewickNode node : nodes)
        {
            nodesHash.put(node.getNodeName(), node);
        }
        
        for ( NewickNode  node : nodes)
        {
            ArrayList<String> allChildren = new ArrayList();
            getAllChild(nodesHash, node, allChildren);
            
            
            int cumHeight = allChildren.size();
            node.setCumHeight(Integer.toString(cumHeight));
        }
        
    }

    /**
     * Walks depth first through child names, adding only leaf names to the shared list while still
     * descending into inner nodes.
     */
    private void getAllChild(HashMap<String, NewickNode> nodesHash, NewickNode node, ArrayList<String> allChildren)
    {
        ArrayList<String> allChild = node.getChildrenNameArray();
        for (String curChild : allChild)
        {
            NewickNode curChildNode = nodesHash.get(curChild);
            if(curChildNode.getNodeType().equals(NewickNode.nodeType.LEAF))
                allChildren.add(curChild);
            getAllChild(nodesHash, curChildNode, allChildren);
        }
        
    }

    /**
     * Must run after fixNodeChildren, since a node with an empty child list becomes LEAF.
     */
    private void fixType(ArrayList<NewickNode> nodes)
    {
        for (NewickNode curNode : nodes)
        {
            if(curNode.getChildrenNameArray().isEmpty())
                curNode.setNodeType(NewickNode.nodeType.LEAF);
            else
                curNode.setNodeType(NewickNode.nodeType.NODE);
        }
    }
    
    
}
