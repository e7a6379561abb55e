package brasalor.bioDoer.JJplot2Toolkit;

import QuataRel.Clustering.PhyloTree.NewickNode;
import QuataRel.Clustering.PhyloTree.NewickTreeRecover;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 *This class is to build dendrogram from a child parent table, like below
 * GENE_01	GENE_03	0.1265991
 * GENE_02	GENE_03	0.1265991
 * GENE_10	GENE_11	0.4
 * GENE_01	GENE_11	0.4
 * GENE_02	GENE_11	0.4
 */
public class BuildDegramdomFromTable {
    private  File inTable;
    private  File outNewick;

    /**
     * @return the inTable
     */
    public File getInTable() {
        return inTable;
    }

    /**
     * @param inTable the inTable to set
     */
    public void setInTable(File inTable) {
        this.inTable = inTable;
    }

    /**
     * @return the outNewick
     */
    public File getOutNewick() {
        return outNewick;
    }

    /**
     * @param outNewick the outNewick to set
     */
    public void setOutNewick(File outNewick) {
        this.outNewick = outNewick;
    }

    /**
     * Reads the child/parent table and returns the tree string that NewickTreeRecover builds from
     * the collected nodes.
     */
    public String process() throws FileNotFoundException, IOException{
        HashMap<String, NewickNode> NodeMap = new HashMap<String, NewickNode>();
        BufferedReader br = new BufferedReader(new FileReader(inTable));
        String inline = null;
		HashSet<String> seenLine=new HashSet<String>();
        while((inline=br.readLine())!=null){
            if(inline.isEmpty())continue;
			// Only exact repeated lines are skipped; the same child under another parent or with
			// another length is still processed.
			if(seenLine.contains(inline))continue;
			seenLine.add(inline);
            // Each line needs at least two tab-separated fields; the third, if present, is the
            // branch length.
            String[] info = inline.split("\t");
            String childName=info[0]; // get the childName
            String parsentName=info[1]; // get the parsentName
			// Whitespace runs become underscores, so node names hold no spaces.
			childName=childName.replaceAll("\\s+","_");
			parsentName=parsentName.replaceAll("\\s+","_");
            String branchLen="0.5";
            if(info.length>2)
                branchLen = info[2]; // get the branch lengh
            NewickNode childNode;
            // A child seen before keeps the parent and branch length from its first row; later
            // rows only add it to another parent's children list.
            if(NodeMap.containsKey(childName)){
                childNode = NodeMap.get(childName);
                // a node first named as a parent takes its own branch length from its child row
                if(childNode.getParentName().isEmpty())
                    childNode.setBranchLen(branchLen);
            }
            else{ // if the childName is not holder in NodeMap
                NewickNode newChildNode = new NewickNode();
                newChildNode.setNodeName(childName);
                newChildNode.setParentName(parsentName);
                newChildNode.setBranchLen(branchLen);
                NodeMap.put(childName, newChildNode);
                childNode = newChildNode;
            }
            if(NodeMap.containsKey(parsentName))
                NodeMap.get(parsentName).getChildrenNameArray().add(childNode.getNodeName());
            else{
                NewickNode parsentNode = new NewickNode();
                parsentNode.setNodeName(parsentName);
                parsentNode.getChildrenNameArray().add(childNode.getNodeName());
                // A parent created here takes the branch length of the row that first named it,
                // until a row naming it as a child gives its own.
                parsentNode.setBranchLen(branchLen);
                NodeMap.put(parsentName, parsentNode);
            }
        }
        // recover the parent node infor
        for(String parsentName : NodeMap.keySet()){
            // Parent names are reset from the children lists; for a child listed under several
            // parents, the last one in map iteration order is kept.
            ArrayList<String> childrenNameArr = NodeMap.get(parsentName).getChildrenNameArray();
            for(String childName:childrenNameArr)
                NodeMap.get(childName).setParentName(parsentName);
        }
       
        ArrayList<NewickNode> allNode = new ArrayList<NewickNode>();
        allNode.addAll(NodeMap.values());
        for(NewickNode curNode:allNode){
            // Nodes with no children, including every name seen only as a child, become leaves.
            if(curNode.getChildrenNameArray().isEmpty())
                curNode.setNodeType(NewickNode.nodeType.LEAF);
            else
                curNode.setNodeType(NewickNode.nodeType.NODE);
        }// recover the node type infor
        System.err.println(allNode);
        System.err.println(new NewickTreeRecover().treeRecoverFromNodeArr(allNode));
        return new NewickTreeRecover().treeRecoverFromNodeArr(allNode);
    }
		
	public static void main(String[] args) throws IOException, CloneNotSupportedException, Exception{
        String inTableFile = "C:\\Users\\user\\Desktop\\Dropbox\\sample_user\\ReviewProject\\ChildRen2Father.mod.txt";
        BuildDegramdomFromTable bdf = new BuildDegramdomFromTable();
        bdf.setInTable(new File(inTableFile));
        String treeString = bdf.process();
        System.err.println(treeString);
	}
}
