/*
 * Reports where each line of a tab-separated region file falls relative to the mRNA or transcript
 * models of a GFF3 or GTF file. OverlapModels first loads every region, then has BuildGxfTree
 * index the annotation into a parent-to-child tree plus a map from node name to raw line. For each
 * transcript it asks RegionUtils whether each region overlaps it, lies within extendLen of either
 * end, or overlaps one of its direct children. Any transcript with at least one hit is written as
 * "#" report lines, followed by its own record and its direct children's records.
 */
package brasalor.bioIO.GXF.gxfTree;

import brasalor.bioIO.GXF.AttrParser.GXFconverter;
import brasalor.bioIO.GXF.GXF;
import brasalor.bioIO.GXF.GXFReader;
import brasalor.bioIO.GXF.GussorOfGtfAndGff;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.regex.Pattern;

import sybeLia.ArgsParser;
import sybeLia.DataStructure.WonderfulTree.WonderfulTree;

public class OverlapGeneModels{
    /**
     * These three are filled by OverlapModels from the BuildGxfTree it runs, and are only
     * meaningful after that call.
     */
    private WonderfulTree wtf;
    private HashMap<String,String> node2info;
    private GXFReader gxr;
    private Pattern geneFlag = Pattern.compile("gene", Pattern.CASE_INSENSITIVE);
    /**
     * Used with find(), so any feature column containing "mRNA" or "transcript" in any letter case
     * is treated as a transcript.
     */
    private Pattern mRNAFlag = Pattern.compile("(?:mRNA)|(?:transcript)", Pattern.CASE_INSENSITIVE);
    private Pattern exonFlag = Pattern.compile("exon", Pattern.CASE_INSENSITIVE);
    private Pattern cdsFlag = Pattern.compile("CDS", Pattern.CASE_INSENSITIVE);
    private Pattern utrFlag = Pattern.compile("UTR", Pattern.CASE_INSENSITIVE);
    
    public int getExtendLen() {
        return extendLen;
    }

    public void setExtendLen(int extendLen) {
        this.extendLen = extendLen;
    }
    
    public boolean isIgnoreStrand() {
        return ignoreStrand;
    }
    
    public void setIgnoreStrand(boolean ignoreStrand) {
        this.ignoreStrand = ignoreStrand;
    }
    
    public File getInGxf() {
        return inGxf;
    }
    public void setInGxf(File inGxf) {
        this.inGxf = inGxf;
    }
    public File getInRegionFile() {
        return inRegionFile;
    }
    public void setInRegionFile(File inRegionFile) {
        this.inRegionFile = inRegionFile;
    }
    public File getOutGxf() {
        return outGxf;
    }
    public void setOutGxf(File outGxf) {
        this.outGxf = outGxf;
    }
    /**
     * The command-line entry point overrides this 2000 with its own default of 0 when no
     * --extendLen is given.
     */
    private int extendLen = 2000;
    private boolean ignoreStrand = false;
    private File inGxf;
    private File inRegionFile;
    private File outGxf;
    /**
     * inGxf, inRegionFile and outGxf must all be set before calling. The output file is opened
     * first, so it is created or emptied even if reading the inputs then fails.
     */
    public void OverlapModels() throws IOException{
        BufferedWriter bw = new BufferedWriter(new FileWriter(outGxf));
        ArrayList<Region> inRegionArr = new ArrayList<Region>();
        BufferedReader br = new BufferedReader(new FileReader(inRegionFile));
        String inLine;
        while ((inLine = br.readLine()) != null){
            //line format: chr\tstrand\tstart\tend\tother info...
            String[] curInfo = inLine.split("\t", 5);
            String chr = curInfo[0];
            String strand = curInfo[1];
            String start = curInfo[2];
            String end = curInfo[3];
            Region newR = new Region();
            newR.setChrId(chr);
            newR.setEnd(end);
            newR.setOriginalRegord(inLine);
            newR.setStart(start);
            newR.setStrand(strand);
            inRegionArr.add(newR);           
        }
        br.close();
        
        // node2info maps each tree node name to its raw line, so records are re-parsed from text
        // here rather than kept as objects.
        BuildGxfTree bgt = new BuildGxfTree();
        bgt.setInGxfFile(inGxf);
        bgt.buildTree();
        gxr = bgt.getGr();
        GussorOfGtfAndGff.FileType ft = gxr.getGffOrGtf();
        GXFconverter gc = new GXFconverter();
        node2info = bgt.getCurGXFMap();
        wtf = bgt.getWft();
        // The map is a HashMap, so transcript blocks are written in no defined order.
        for (String curNode: node2info.keySet()){
            GXF gxf = gxr.parseOneString(node2info.get(curNode));
            // GTF records are converted as BuildGxfTree converted them, before the ID attribute is
            // read for the report lines.
            if (ft == GussorOfGtfAndGff.FileType.GTF){
                gc.gtf2gff(gxf);
            }
            if(mRNAFlag.matcher(gxf.getFeature()).find()){
                StringBuilder overlapInfo = new StringBuilder();
                for (Region curR : inRegionArr){
                    RegionUtils.OverlapType curOverlapType = RegionUtils.regionOverlap(curR, gxf, ignoreStrand);
                    if (curOverlapType == RegionUtils.OverlapType.NoOverlap){
                        //Check if in Upstream or Downstream.
                        String orinalStart = gxf.getStart();
                        // Only the start is pulled back to test the flank. For example, with a
                        // model at 5000-8000, extendLen 2000 and a region at 3500-3600, the first
                        // test misses, the widened model 3000-8000 contains the region, and the
                        // result is Inculded. The start is restored right after the test.
                        gxf.setStart(Integer.toString(Integer.parseInt(gxf.getStart()) - extendLen));
                        RegionUtils.OverlapType UpOverlapType = RegionUtils.regionOverlap(curR, gxf, ignoreStrand);
                        gxf.setStart(orinalStart);
                        // A left-side hit is Upstream on "+" and Downstream for any other strand
                        // value.
                        if (UpOverlapType != RegionUtils.OverlapType.NoOverlap){
                            String upOrDown;
                            if (gxf.getStrand().equals("+")){
                                upOrDown = "Upstream";
                            }else{
                                upOrDown = "Downstream";
                            }
                            overlapInfo.append("# " + curR.getOriginalRegord() + "\t" + 
                                ((LinkedHashSet<String>)gxf.getAttributes().get("ID")).iterator().next() + 
                                "\t" + upOrDown + "\t" + UpOverlapType + "\n");
                        }else{
                            // The right flank is tried only when the left flank missed, so a
                            // region near both ends is reported only once, on the left side.
                            String originEnd = gxf.getEnd();
                            gxf.setEnd(Integer.toString(Integer.parseInt(gxf.getEnd()) + extendLen));
                            RegionUtils.OverlapType DownOverlapType = RegionUtils.regionOverlap(curR, gxf, ignoreStrand);
                            gxf.setEnd(originEnd);
                            if (DownOverlapType != RegionUtils.OverlapType.NoOverlap){
                                String upOrDown;
                                if (gxf.getStrand().equals("+")){
                                    upOrDown = "Downstream";
                                }else{
                                    upOrDown = "Upstream";
                                }
                                overlapInfo.append("# " + curR.getOriginalRegord() + "\t" + 
                                    ((LinkedHashSet<String>)gxf.getAttributes().get("ID")).iterator().next() + 
                                    "\t" + upOrDown + "\t" + DownOverlapType + "\n");
                            }
                        }
                    }else{
                        //Check if is in intron
                        boolean featureOverlap = false;
                        // A region overlapping the model is checked against its direct children,
                        // such as exons or CDS. Each child that overlaps gives one report line,
                        // labelled with that child's feature.
                        LinkedHashSet<String> curChildren = wtf.getDirectChildrenList(curNode);
                        
                        for (String curChild : curChildren){
                            GXF curGxf = gxr.parseOneString(node2info.get(curChild));
                            RegionUtils.OverlapType curOt = RegionUtils.regionOverlap(curR, curGxf, ignoreStrand);
                            if (curOt!= RegionUtils.OverlapType.NoOverlap){
                                featureOverlap = true;
                                overlapInfo.append("# " + curR.getOriginalRegord() + "\t" + 
                                    ((LinkedHashSet<String>)gxf.getAttributes().get("ID")).iterator().next() + 
                                    "\t" + curGxf.getFeature()+ "\t" + curOt + "\n");
                            }
                        }
                        // The region overlaps the model's span but none of its children, so it is
                        // reported as lying in an intron.
                        if (!featureOverlap){
                            overlapInfo.append("# " + curR.getOriginalRegord() + "\t" + 
                                    ((LinkedHashSet<String>)gxf.getAttributes().get("ID")).iterator().next() + 
                                    "\t" + "Intron" + "\t" + "Included" + "\n");
                        }
                    }
                }
                // A transcript with no hits from any region is not written at all.
                if (overlapInfo.length() != 0){
                    bw.write(overlapInfo.toString());
                    bw.write(gxf.getOriginalRegord() +"\n");
                    LinkedHashSet<String> curChildren = wtf.getDirectChildrenList(curNode);

                    for (String curChild : curChildren){
                        bw.write(node2info.get(curChild) +"\n");
                    }
                }
            }
        }
        bw.close();
    }
    
    public static void main(String[] args) throws IOException{
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--inGxf", "Set input Gff3/Gtf file");
        ap.addArgs("--regionFile", "Set input region file, formatted as 'chr\\tstrand\\tstart\\tend\\tother info....'");
        ap.addArgs("--outGxf", "Set output Gff3/Gtf file");
        ap.addArgs("--ignoreStrand", "Whether to ignore the strand info or not?[true|false]", "false");
        ap.addArgs("--extendLen", "How long to extend the region range", "0");
        
    
        if (ap.parseArgs(args)){
            File inGxf = new File(ap.getValue("--inGxf"));
            File inRegionFile = new File(ap.getValue("--regionFile"));
            File outGxf = new File(ap.getValue("--outGxf"));
            // The value must be an integer, or a NumberFormatException stops the run.
            int extendLen = Integer.parseInt(ap.getValue("--extendLen"));
            boolean ignoreStrand;
            // Only the exact lowercase string "true" enables strand-ignoring. Any other value
            // leaves it off.
            if (ap.getValue("--ignoreStrand").equals("true")){
                ignoreStrand = true;
            }else{
                ignoreStrand = false;
            }
            OverlapGeneModels egm = new OverlapGeneModels();
            egm.setInGxf(inGxf);
            egm.setInRegionFile(inRegionFile);
            egm.setExtendLen(extendLen);
            egm.setIgnoreStrand(ignoreStrand);
            egm.setOutGxf(outGxf);
            egm.OverlapModels();         
        }else{
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }
    }

}
