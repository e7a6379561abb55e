package brasalor.bioIO.GXF.gxfTree;

import brasalor.bioIO.GXF.AttrParser.GXFconverter;
import brasalor.bioIO.GXF.GXF;
import brasalor.bioIO.GXF.GXFReader;
import brasalor.bioIO.GXF.GussorOfGtfAndGff;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;

import sybeLia.DataStructure.WonderfulTree.WonderfulTree;

/**
 * Build the tree structure of Gxf file, with parent attribute as the Father and ID as the Children:
 * and route map. 
 */
public class BuildGxfTree{
    private File inGxfFile;

    public File getInGxfFile() {
        return inGxfFile;
    }
    public void setInGxfFile(File inGxfFile) {
        this.inGxfFile = inGxfFile;
    }
    private boolean isGtf = false;
    private GXFconverter gxfConvert;
    public WonderfulTree getWft() {
        return wft;
    }
    public void setWft(WonderfulTree wft) {
        this.wft = wft;
    }
    public HashMap<String, String> getCurGXFMap() {
        return curGXFMap;
    }
    public void setCurGXFMap(HashMap<String, String> curGXFMap) {
        this.curGXFMap = curGXFMap;
    }
    public GXFReader getGr() {
        return gr;
    }
    public void setGr(GXFReader gr) {
        this.gr = gr;
    }
    private WonderfulTree wft = new WonderfulTree();
    private HashMap<String,String> curGXFMap = new HashMap<>();
    private GXFReader gr;
    /**
     * Reads every record once, linking its Parent to its ID in wft and keeping its raw line in
     * curGXFMap under the same name. A repeated ID is numbered like a record without one.
     */
    public void buildTree() throws IOException{
        gr = new GXFReader(inGxfFile);
        System.err.println(gr.getGffOrGtf());
        GussorOfGtfAndGff.FileType curGXFtype = gr.getGffOrGtf();
        // The converter is created only for GTF input. The loop relies on isGtf to call it only
        // when it is set.
        if (curGXFtype == GussorOfGtfAndGff.FileType.GTF){
            isGtf = true;
            gxfConvert = new GXFconverter();
        }
        // Numbers records that lack an ID so each gets its own name: the first is "Node.0", the
        // next "Node.1".
        int fakeCounts = 0;
        while (gr.hasNext()) {
            GXF curGff3 = gr.getNext();
            if (isGtf){
               gxfConvert.gtf2gff(curGff3); 
            }
            String parentName;
            // A record with no Parent hangs directly under "Root".
            if (!curGff3.getAttributes().containsKey("Parent")){
                parentName = "Root";
            }else{
                LinkedHashSet<String> parentHashSet = (LinkedHashSet<String>)curGff3.getAttributes().get("Parent");
                //just one parent
                parentName = parentHashSet.iterator().next();
            }
            String childName;
            if (!curGff3.getAttributes().containsKey("ID")){
                childName = "Node." + fakeCounts;
                fakeCounts++;
            }else{
                LinkedHashSet<String> childHashSet = (LinkedHashSet<String>)curGff3.getAttributes().get("ID");
                childName = childHashSet.iterator().next();
                // A repeated ID (CDS parts sharing one ID) gets a node of its own, so no line is lost.
                if (curGXFMap.containsKey(childName)){
                    childName = childName + ".Node." + fakeCounts;
                    fakeCounts++;
                }
            }
            wft.addRelation(parentName, childName);
            // Stores the unparsed line, so readers of this map must parse it again.
            curGXFMap.put(childName, curGff3.getOriginalRegord());
        }
    }
    public static void main(String[] args) throws IOException{
        
        File inGxf = new File("C:\\Users\\user\\Desktop\\其他人的项目\\植物园-张三老师\\V2\\20171014\\musa_acuminata_v2.gff3");
        BuildGxfTree bgt = new BuildGxfTree();
        bgt.setInGxfFile(inGxf);
        bgt.buildTree();
        bgt.getCurGXFMap();
        bgt.getWft();
    }
    
}
