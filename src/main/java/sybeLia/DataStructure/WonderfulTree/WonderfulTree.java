/*
 * Keeps parent-to-children links in insertion order and prints them as an indented outline.
 * addRelation fills the shared map, and getBasalNodes finds the parents that never appear as a
 * child. toString then starts buildInfo at each of those parents, and buildInfo recurses through
 * the map, adding two spaces per level.
 */
package sybeLia.DataStructure.WonderfulTree;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * 用于对于节点关系的维护
 */
public class WonderfulTree {
    /**
     * Each key is a parent ID, and its set holds the direct children in the order they were first
     * added, so adding the same relation twice changes nothing.
     */
    private final LinkedHashMap<String, LinkedHashSet<String>> Tree = new LinkedHashMap(); // <parent, children>
    
    /**
     * 添加关系（构建整棵树）
     */
    public void addRelation(String parentID, String childID){
        if(Tree.containsKey(parentID)){
            Tree.get(parentID).add(childID);
        }else{
            LinkedHashSet<String> childSet = new LinkedHashSet();
            childSet.add(childID);
            Tree.put(parentID, childSet);
        }
    }
    
    /**
     * Returns the set held inside the map, not a new one, so adding to it changes the tree; null
     * means the node has no recorded children.
     */
    public LinkedHashSet<String> getDirectChildrenList(String curNode){
        if (!Tree.containsKey(curNode)) {
            return null;
        }else{
            return Tree.get(curNode);
        }
    }
    
    /**
     * Get the basal (root) nodes of the tree: parents that are never a child
     * @return basal node IDs
     */
    public LinkedHashSet<String> getBasalNodes(){
        LinkedHashSet<String> basalNodes = new LinkedHashSet();
        HashSet<String> allChilds = new HashSet();
        HashSet<String> allParents = new HashSet();
        for (String curParent:Tree.keySet()) {
            allParents.add(curParent);
            allChilds.addAll(Tree.get(curParent));
        }
        // A parent can only be basal if it never shows up as a child, so parents that all lie on a
        // cycle give no starting point and are left out of toString.
        for (String curParent:allParents) {
            if (!allChilds.contains(curParent)) {
                basalNodes.add(curParent);
            }
        }
        return basalNodes;
    }
    
    
    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        LinkedHashSet<String> basalNodes = getBasalNodes();
        for(String curParent:basalNodes){
            buildInfo(curParent, sb, 0);
        }
        return sb.toString();
    }
    
    /**
     * Works depth-first: writes the node indented by spaceCount spaces, then each child at
     * spaceCount + 2. Example: relations A→B and B→C print "A", "  B", "    C".
     */
    public void buildInfo(String curParent, StringBuilder curSb, int spaceCount){
        for (int i = 0; i < spaceCount; i++) {
            curSb.append(" ");
        }
        curSb.append(curParent);
        curSb.append("\n");
        if (Tree.containsKey(curParent)) {
            LinkedHashSet<String> curChildren = Tree.get(curParent);
            for (String curChild:curChildren) {
                buildInfo(curChild, curSb, spaceCount + 2);
            }
        }
    }
    
}
