/*
 * Annotates query ids with taxonomic lineages in three passes. get() first loads a tab-separated
 * query-to-GI file into a map from GI to the queries that hit it, then builds a NodesDB from the
 * nodes file, then streams the GI-to-taxid file. For each GI found in the map, it writes one row
 * per query holding the GI and the semicolon-joined taxid chain from NodesDB.getAllParent. All
 * four files must be set through the setters before get() is called, which main does from
 * command-line options.
 */
package brasalor.bioDoer.NCBI.Taxonomy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import sybeLia.ArgsParser;

public class GetTaxonAccordtoQuery2GiList {
    private File gi2taxidFile;
    private File query2giFile;
    private File nodeFile;
    private File outTable;
    
    public File getQuery2giFile() {
        return query2giFile;
    }

    public void setQuery2giFile(String query2giFile) {
        this.query2giFile = new File(query2giFile);
    }
    public void setQuery2giFile(File query2giFile){
        this.query2giFile = query2giFile;
    }

    public File getNodeFile() {
        return nodeFile;
    }

    public void setNodeFile(File nodeFile) {
        this.nodeFile = nodeFile;
    }
    public void setNodeFile(String nodeFile){
        this.nodeFile = new File(nodeFile);
    }

    public File getOutTable() {
        return outTable;
    }

    public void setOutTable(File outTable) {
        this.outTable = outTable;
    }
    public void setOutTable(String outTable){
        this.outTable = new File(outTable);
    }
    
    /**
     * @return the gi2taxidFile
     */
    public File getGi2taxidFile() {
        return gi2taxidFile;
    }

    /**
     * @param gi2taxidFile the gi2taxidFile to set
     */
    public void setGi2taxidFile(File gi2taxidFile) {
        this.gi2taxidFile = gi2taxidFile;
    }
    public void setGi2taxidFile(String gi2taxidFile){
        this.gi2taxidFile = new File(gi2taxidFile);
    }
    
    public void get() throws IOException{
        // Keyed by GI (the second column) so the later scan of the GI-to-taxid file needs one
        // lookup per line; a GI shared by several queries keeps all of them, in file order.
        HashMap<String, ArrayList<String>> gi2QueryHash = new HashMap<String, ArrayList<String>>();
        BufferedReader br = new BufferedReader(new FileReader(query2giFile));
        String inline = null;
        while((inline=br.readLine())!=null){
            // Each line needs at least two tab-separated columns, query first and GI second, or
            // the index access throws.
            String[] info = inline.split("\t");
            if(gi2QueryHash.containsKey(info[1])){
                gi2QueryHash.get(info[1]).add(info[0]);
            }else{
                ArrayList<String> newArr = new ArrayList<String>();
                newArr.add(info[0]);
                gi2QueryHash.put(info[1], newArr);
            }
        }
        br.close();
        NodesDB nodeDB = new NodesDB(nodeFile);
        
        // FileWriter replaces any existing file at the output path.
        BufferedWriter bw = new BufferedWriter(new FileWriter(outTable));
        BufferedReader br0 = new BufferedReader(new FileReader(gi2taxidFile));
        // Output rows follow the order of the GI-to-taxid file, not the query file, and a GI
        // listed twice there is written twice.
        while((inline=br0.readLine())!=null){
            String[] info = inline.split("\t");
            if(gi2QueryHash.containsKey(info[0])){
                // A taxid of "0" is only reported and the lookup still runs; unless the nodes
                // table holds id "0", the lineage field comes out empty.
                if(info[1].equals("0")){
                    System.err.println("Query with Annotated GI["+info[0]+"] has no taxon Info");
                }
                ArrayList<Nodes> curNodeList = nodeDB.getAllParent(info[1]);
                StringBuilder sb = new StringBuilder();
                for(Nodes aNode: curNodeList){
                    // The chain starts at the GI's own taxid and climbs toward the root, which is
                    // left out; with node 5 under 3 under 1 the field reads "5;3;", keeping the
                    // trailing semicolon because trim only strips whitespace.
                    sb.append(aNode.getTaxId()).append(";");
                }
                String Info = sb.toString().trim();
                ArrayList<String> queryArr = gi2QueryHash.get(info[0]);
                for(String query: queryArr){
                    bw.write(query+"\t"+info[0]+"\t"+Info+"\n");
                }
            }
        }
        br0.close();
        bw.close();
    }
    public static void main(String args[]) throws IOException{
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--nodes","Set input nodes.dmp from NCBI taxonomy Database 'ftp://ftp.ncbi.nlm.nih.gov/pub/taxonomy/taxdump.tar.gz'");
        ap.addArgs("--gi2Taxid","Set input nodes.dmp from NCBI taxonomy Database 'ftp://ftp.ncbi.nlm.nih.gov/pub/taxonomy/gi_taxid_XXXX.dmp.gz'");
        ap.addArgs("--query2gi","Set input query2gi file, formated as 'QueryId\\tGI\\n'");
        ap.addArgs("--outTable","Set output table");
        
        if(ap.parseArgs(args)){
            String nodeFile = ap.getValue("--nodes");
            String gi2TaxidFile = ap.getValue("--gi2Taxid");
            String query2giFile = ap.getValue("--query2gi");
            String outTable = ap.getValue("--outTable");
            
            GetTaxonAccordtoQuery2GiList gtaqg = new GetTaxonAccordtoQuery2GiList();
            gtaqg.setNodeFile(nodeFile);
            gtaqg.setGi2taxidFile(gi2TaxidFile);
            gtaqg.setQuery2giFile(query2giFile);
            gtaqg.setOutTable(outTable);
            gtaqg.get();
        }else{
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }
    }

}
