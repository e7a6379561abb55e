/*
 * Holds one parsed Newick tree node as plain strings linked to other nodes only by name: the
 * node's own branch length, its parent's name, its children's names, and totals filled in after
 * parsing (summed branch length, depth, leaf count below). A new node starts as NODE type,
 * unlabeled, with an empty children list and an empty label prefix; cumDepth stays null and
 * labelRank 0 until set. Because links are name strings, two nodes with the same name cannot be
 * told apart through them.
 */
package QuataRel.Clustering.PhyloTree;

import java.util.ArrayList;

public class NewickNode implements Cloneable
{
    /**
     * Builds a fresh node and copies name, branch length, children, cumulative length, height,
     * label flag and parent; type, cumDepth, labelRank and labelPrefix are not copied, so the copy
     * keeps the constructor's values (NODE, null, 0, ""). The children list is passed by
     * reference, so the copy and the original share one ArrayList.
     */
    @Override
    public NewickNode clone() throws CloneNotSupportedException
    {
        NewickNode newNode = new NewickNode();
        newNode.setNodeName(this.nodeName);
        newNode.setBranchLen(this.branchLen);
        newNode.setChildrenNameArray(this.childrenNameArray);
        newNode.setCumBranchLen(this.cumBranchLen);
        newNode.setCumHeight(this.cumHeight);
        newNode.setLabeled(this.Labeled);
        newNode.setParentName(this.parentName);
        return newNode;
    }

    /**
     * The parser sets LEAF for a node with an empty children list and NODE otherwise, once
     * children have been linked.
     */
    public enum nodeType {NODE, LEAF}
    
    private String nodeName = "";
    private String branchLen = "";
    /**
     * Has no initializer, so it is null until set, while the other string fields start as empty
     * strings.
     */
    private String cumDepth;
    private String cumBranchLen = "";
    private String cumHeight = "";
    private String parentName = "";
    private nodeType type;
    /**
     * Together with labelRank and labelPrefix this records a trailing marker such as "#1": prefix
     * "#", rank 1.
     */
    private boolean Labeled;
    private int labelRank;
    private String labelPrefix;
    /**
     * Holds child names, not nodes; the parser appends to the list returned by the getter, so it
     * must not be null by then.
     */
    private ArrayList<String> childrenNameArray;

    public String getNodeName()
    {
        return nodeName;
    }

    public void setNodeName(String nodeName)
    {
        this.nodeName = nodeName;
    }

    public String getBranchLen()
    {
        return branchLen;
    }

    public void setBranchLen(String branchLen)
    {
        this.branchLen = branchLen;
    }

    public String getParentName()
    {
        return parentName;
    }

    public void setParentName(String parentName)
    {
        this.parentName = parentName;
    }

    public nodeType getNodeType()
    {
        return type;
    }

    public void setNodeType(nodeType nodeType)
    {
        this.type = nodeType;
    }

    public boolean isLabeled()
    {
        return Labeled;
    }

    public void setLabeled(boolean Labeled)
    {
        this.Labeled = Labeled;
    }

    public ArrayList<String> getChildrenNameArray()
    {
        return childrenNameArray;
    }

    public void setChildrenNameArray(ArrayList<String> childrenNameArray)
    {
        this.childrenNameArray = childrenNameArray;
    }

    public String getCumBranchLen()
    {
        return cumBranchLen;
    }

    public void setCumBranchLen(String cumBranchLen)
    {
        this.cumBranchLen = cumBranchLen;
    }

    public String getCumHeight()
    {
        return cumHeight;
    }

    public void setCumHeight(String cumHeight)
    {
        this.cumHeight = cumHeight;
    }

    public String getCumDepth()
    {
        return cumDepth;
    }

    public void setCumDepth(String cumDepth)
    {
        this.cumDepth = cumDepth;
    }

    public int getLabelRank()
    {
        return labelRank;
    }

    public void setLabelRank(int labelRank)
    {
        this.labelRank = labelRank;
    }

    public String getLabelPrefix()
    {
        return labelPrefix;
    }

    public void setLabelPrefix(String labelPrefix)
    {
        this.labelPrefix = labelPrefix;
    }

    @Override
    public String toString()
    {
        // Leaves out labelRank and labelPrefix, so a labeled node shows only Labeled=true.
        return "NewickNode{" + "nodeName=" + nodeName + ", branchLen=" + branchLen + ", cumDepth=" + cumDepth + ", cumBranchLen=" + cumBranchLen + ", cumHeight=" + cumHeight + ", parentName=" + parentName + ", nodeType=" + type + ", Labeled=" + Labeled + ", childrenNameArray=" + childrenNameArray + '}';
    }

    /**
     * These defaults matter to the parser: the children list must exist and be mutable for
     * fixNodeChildren to append to, and the type stays NODE until fixType runs.
     */
    public NewickNode()
    {
        labelPrefix = "";
        type = nodeType.NODE;
        Labeled = false;
        childrenNameArray = new ArrayList();
    }
    
    
}
