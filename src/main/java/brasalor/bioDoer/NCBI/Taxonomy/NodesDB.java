/*
 * Holds a whole taxonomy node table in memory, keyed by taxid, and answers lineage and descendant
 * queries over it. Both constructors fill the map through NodeReader. getAllParent walks parent
 * links upward, while getAllDirectChild scans every entry for a matching parent id and getAllChild
 * repeats that scan level by level. main loads a table and writes every descendant of one taxid to
 * a tab-separated file.
 */
package brasalor.bioDoer.NCBI.Taxonomy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import sybeLia.ArgsParser;

public class NodesDB {
    private HashMap<String, Nodes> nodeHashMap = new HashMap<String, Nodes>();
    public NodesDB(File NodeFile) throws IOException{
        NodeReader nr = new NodeReader(NodeFile);
        while(nr.hasNext()){
            Nodes aNode = nr.getNext();
            // A taxid that appears twice keeps the node from its later line.
            this.nodeHashMap.put(aNode.getTaxId(), aNode);
        }
    }
    
    public NodesDB(String nodeFilePath) throws IOException{
        NodeReader nr = new NodeReader(new File(nodeFilePath));
        while(nr.hasNext()){
            Nodes aNode = nr.getNext();
            this.nodeHashMap.put(aNode.getTaxId(), aNode);
        }
        System.err.println("Init Finished...");
    }
    
    public Nodes getNode(String taxId){
        if(this.nodeHashMap.containsKey(taxId)){
            return this.nodeHashMap.get(taxId);
        }else
            return null;
    }
    
    public Nodes getAllDirectParent(String taxId){
        Nodes aNode = this.nodeHashMap.get(taxId);
        if(!this.nodeHashMap.containsKey(taxId)){
            System.err.println("Method: getAllDirectParent--taxId: "+taxId+" is NOT FOUND in DB");
            return null;
        }else{
            // Taxid "1" counts as the root and yields null; any other id returns its parent's
            // node, or null if that parent id is absent from the map.
            if(taxId.equals("1"))
                return null;
            else
                return this.nodeHashMap.get(aNode.getParentTaxId());
        }
    }
    
    public ArrayList<Nodes> getAllParent(String taxId){
        ArrayList<Nodes> curAllParentNode =  new ArrayList<Nodes>();
        getAllParent(taxId, curAllParentNode);
        return curAllParentNode;
    }
    /**
     * The node itself is added first, then the walk recurses on its parent, so the list runs from
     * taxId up toward the root; an unknown id ends the walk with whatever was collected, possibly
     * nothing.
     */
    private void getAllParent(String taxId, ArrayList<Nodes> allParentNodes){
        if(!this.nodeHashMap.containsKey(taxId)){
            System.err.println("Method: getAllParent -- taxId: "+taxId+" is NOT FOUND in DB");
            return;
        }else{
            Nodes curNode = this.nodeHashMap.get(taxId);
            allParentNodes.add(curNode);
            String parentTaxId = curNode.getParentTaxId();
            // The root "1" is never added: for 5 whose parent is 3 whose parent is 1, the result
            // is [5, 3]. A parent id of "0" is reported and also ends the walk.
            if(parentTaxId.equals("1")){
                return;
            }else if (parentTaxId.equals("0")){
                System.err.println("taxId: "+taxId+" has ZERO Parent ID is in DB");
            }
            else{
                getAllParent(curNode.getParentTaxId(), allParentNodes);
            }
        }
    }
    public ArrayList<Nodes> getAllDirectChild(String taxId){
        ArrayList<Nodes> allDirectChildNode = new ArrayList<Nodes>();
        if(!this.nodeHashMap.containsKey(taxId)){
            return allDirectChildNode;
        }else{
            // Each call scans the full map, so its cost grows with table size; the self check
            // keeps a node that lists itself as parent, such as the root, out of its own children.
            for(String curTaxId:this.nodeHashMap.keySet()){
                Nodes curNode = this.nodeHashMap.get(curTaxId);
                if(curNode.getParentTaxId().equals(taxId) && !curTaxId.equals(taxId)){
                    allDirectChildNode.add(curNode);
                }
            }
            return allDirectChildNode;
        }
    }
    public ArrayList<Nodes> getAllChild(String taxid){
        ArrayList<Nodes> curAllChildNode = new ArrayList<Nodes>();
        getAllChild(taxid, curAllChildNode);
        return curAllChildNode;
    }
    
    /**
     * An unknown taxid is only reported; getAllDirectChild then returns an empty list, so nothing
     * is added.
     */
    private void getAllChild(String taxid, ArrayList<Nodes> allChildNode){
        if(!this.nodeHashMap.containsKey(taxid)){
            System.err.println("Methods: getAllChild -- taxId: "+taxid+" is NOT FOUND in DB");
        }
        Nodes curNode = this.nodeHashMap.get(taxid);
        ArrayList<Nodes> allDirectChildNode = getAllDirectChild(taxid);
        allChildNode.addAll(allDirectChildNode);
        // This level's children are added first, then recursion goes only into children that have
        // children of their own; in a tree each descendant is added once, by the call for its
        // parent.
        for(Nodes childNode: allDirectChildNode){
            ArrayList<Nodes> curDirectChildNode = getAllDirectChild(childNode.getTaxId());
            if(curDirectChildNode.isEmpty()){
                continue;
            }else{
                getAllChild(childNode.getTaxId(), allChildNode);
            }
        }
    }
    
    public static void main(String args[]) throws IOException{
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--nodes","Set input nodes.dmp from NCBI taxonomy Database 'ftp://ftp.ncbi.nlm.nih.gov/pub/taxonomy/taxdump.tar.gz'");
        ap.addArgs("--Id",    "Set taxid ID, of which, all child taxid ID Info will be output in to --outTable");
        ap.addArgs("--outTable","Set Out Table which will store the resultant list Info");
        
        if(ap.parseArgs(args)){
            String nodeFile = ap.getValue("--nodes");
            String id = ap.getValue("--Id");
            String outFile = ap.getValue("--outTable");
            
            NodesDB nodeDb = new NodesDB(nodeFile);
            ArrayList<Nodes> allChildNodes = nodeDb.getAllChild(id);
            BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
            for (Nodes curNode: allChildNodes){
                // Each row holds the queried id, then the descendant's taxid, rank and division
                // id, tab-separated.
                String info = curNode.getTaxId()+"\t"+curNode.getRank()+"\t"+curNode.getDivisionId();
                bw.write(id+"\t"+info+"\n");
            }
            bw.flush();
            bw.close();
        }else{
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }
    }
    
}
