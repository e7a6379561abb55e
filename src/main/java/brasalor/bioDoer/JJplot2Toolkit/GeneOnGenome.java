/*
 * Draws genes on chromosomes in a plot window. Each chromosome is a vertical bar scaled to its
 * length, each gene is a rectangle on its bar, and an optional label joined to the gene by
 * connector lines can be colored from a map file. Input is a chromosome length table (name,
 * length) and a gene position table (gene, chromosome, start, end), both tab-separated.
 * mapGeneOnGenomeFromTwoFasta can build both tables first, by measuring the genome FASTA and
 * running BLAST of the gene set against it. Both entry points end in
 * mapGeneOnGenomeFromPosInfoFile, which copies this instance's settings onto a fresh instance and
 * runs the private drawing method there, so setters must be called before either entry point.
 */
package brasalor.bioDoer.JJplot2Toolkit;

import QuataRel.Element.ElementRect;
import QuataRel.Element.ElementRoundRect;
import QuataRel.Element.ElementSegment;
import QuataRel.Element.ElementText;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.OtherTools.Scalar;

import brasalor.bioDoer.BLAST.CompareTwoSeqSet;
import brasalor.bioIO.FastX.FastaReader;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import weltera.JJplot2GUI;

import sybeLia.CopyFileUtil;
import sybeLia.RowSortAccordingToCols;

public class GeneOnGenome {

    /**
     * Paths of the chromosome length table and the gene position table; getChrLen/setChrLen and
     * getChrLenFile/setChrLenFile read and write the same chrLenFile field.
     */
    private String chrLenFile,GenePosFile;

    /**
     * @return the chrLen
     */
    public String getChrLen() {
        return chrLenFile;
    }

    /**
     * @param chrLen the chrLen to set
     */
    public void setChrLen(String chrLen) {
        this.chrLenFile = chrLen;
    }
    /**
     * @return the forceWidth
     */
    public String getForceWidth() {
        return forceWidth;
    }

    /**
     * @param forceWidth the forceWidth to set
     */
    public void setForceWidth(String forceWidth) {
        this.forceWidth = forceWidth;
    }

    /**
     * @return the GenePos
     */
    public String getGenePosFile() {
        return GenePosFile;
    }

    /**
     * @param GenePos the GenePos to set
     */
    public void setGenePosFile(String GenePos) {
        this.GenePosFile = GenePos;
    }

    /**
     * @return the forceHeigth
     */
    public String getForceHeigth() {
        return forceHeigth;
    }

    /**
     * @param forceHeigth the forceHeigth to set
     */
    public void setForceHeigth(String forceHeigth) {
        this.forceHeigth = forceHeigth;
    }
    
        /**
     * @return the chrLenFile
     */
    public String getChrLenFile() {
        return chrLenFile;
    }

    /**
     * @param chrLenFile the chrLenFile to set
     */
    public void setChrLenFile(String chrLenFile) {
        this.chrLenFile = chrLenFile;
    }

    /**
     * @return the geneFontSize
     */
    public int getGeneFontSize() {
        return geneFontSize;
    }

    /**
     * @param geneFontSize the geneFontSize to set
     */
    public void setGeneFontSize(int geneFontSize) {
        this.geneFontSize = geneFontSize;
    }

    /**
     * @return the chrIntervalFold
     */
    public int getChrIntervalFold() {
        return chrIntervalFold;
    }

    /**
     * @param chrIntervalFold the chrIntervalFold to set
     */
    public void setChrIntervalFold(int chrIntervalFold) {
        this.chrIntervalFold = chrIntervalFold;
    }

    /**
     * @return the forceMakeblastDb
     */
    public String getForceMakeblastDb() {
        return forceMakeblastDb;
    }

    /**
     * @param forceMakeblastDb the forceMakeblastDb to set
     */
    public void setForceMakeblastDb(String forceMakeblastDb) {
        this.forceMakeblastDb = forceMakeblastDb;
    }

    /**
     * @return the forceBlastProg
     */
    public String getForceBlastProg() {
        return forceBlastProg;
    }

    /**
     * @param forceBlastProg the forceBlastProg to set
     */
    public void setForceBlastProg(String forceBlastProg) {
        this.forceBlastProg = forceBlastProg;
    }

    /**
     * @return the chrBarWidth
     */
    public double getChrBarWidth() {
        return chrBarWidth;
    }

    /**
     * @param chrBarWidth the chrBarWidth to set
     */
    public void setChrBarWidth(double chrBarWidth) {
        this.chrBarWidth = chrBarWidth;
    }

    /**
     * @return the text2BarWidth
     */
    public double getText2BarWidth() {
        return text2BarWidth;
    }

    /**
     * @param text2BarWidth the text2BarWidth to set
     */
    public void setText2BarWidth(double text2BarWidth) {
        this.text2BarWidth = text2BarWidth;
    }

    /**
     * @return the geneColorMap
     */
    public String getGeneColorMap() {
        return geneColorMap;
    }

    /**
     * @param geneColorMap the geneColorMap to set
     */
    public void setGeneColorMap(String geneColorMap) {
        this.geneColorMap = geneColorMap;
    }

    /**
     * @return the segment2LabelWidth
     */
    public double getSegment2LabelWidth() {
        return segment2LabelWidth;
    }

    /**
     * @param segment2LabelWidth the segment2LabelWidth to set
     */
    public void setSegment2LabelWidth(double segment2LabelWidth) {
        this.segment2LabelWidth = segment2LabelWidth;
    }

    /**
     * @return the curPlotType
     */
    public plotType getCurPlotType() {
        return curPlotType;
    }

    /**
     * @param curPlotType the curPlotType to set
     */
    public void setCurPlotType(plotType curPlotType) {
        this.curPlotType = curPlotType;
    }
    
    /**
     * Whether all chromosomes are drawn or only those with mapped genes.
     */
    public enum plotType{
        All,OnlyMapped
    }
    
    /**
     * @return the isDrawGeneLabel
     */
    public boolean isIsDrawGeneLabel() {
        return isDrawGeneLabel;
    }

    /**
     * @param isDrawGeneLabel the isDrawGeneLabel to set
     */
    public void setIsDrawGeneLabel(boolean isDrawGeneLabel) {
        this.isDrawGeneLabel = isDrawGeneLabel;
    }
    
    private String forceMakeblastDb = null;
    /**
     * Passed unchanged to CompareTwoSeqSet.setSpecifiedBlastType; the default is the empty string.
     */
    private String forceBlastProg = "";
    /**
     * Null keeps the default canvas of 2100 by 900; otherwise the text is parsed with
     * Integer.parseInt when drawing, so non-numeric text throws NumberFormatException.
     */
    private String forceWidth = null,forceHeigth = null;
    private int geneFontSize = 8;
    /**
     * Horizontal plot units given to each chromosome column; chromosome i is drawn at x = (i-1) *
     * chrIntervalFold + 1.
     */
    private int chrIntervalFold = 2;
    /**
     * Widths in horizontal plot units: the bar width, how far a label is pushed right of the bar
     * edge, and the gap left between a connector's end and its label.
     */
    private double chrBarWidth = 0.5,text2BarWidth = 1,segment2LabelWidth = 0.1;
    /**
     * Computed once at construction from the initial text2BarWidth of 1, so it is 0.2; later
     * setText2BarWidth calls do not change it.
     */
    private final double horizonSepLine = text2BarWidth * 0.2;
    /**
     * Path of a tab-separated gene to color table; null leaves every label in its default fill.
     */
    private String geneColorMap = null;
    private plotType curPlotType = plotType.OnlyMapped;
    private boolean isDrawGeneLabel = true;

        /**
         * Sample run that sets font size, column spacing, canvas size and a color map, then draws
         * from an existing length table and position table.
         */
        public static void main(String[] args) throws Exception{
        String chrLenFile = "C:\\Users\\someuser\\Desktop\\待删除数据\\pineapple.20150427.len";
        String genePosFIle = "C:\\Users\\someuser\\Desktop\\待删除数据\\GenePos";
        GeneOnGenome gog = new GeneOnGenome();
        gog.setGeneFontSize(6);
        gog.setChrIntervalFold(6);
        gog.setForceWidth("4000");
        gog.setForceHeigth("2000");
        gog.setGeneColorMap("C:\\Users\\someuser\\Desktop\\待删除数据\\FoldChange.info");
        gog.mapGeneOnGenomeFromPosInfoFile(chrLenFile, genePosFIle);
        
    }
    
    /**
     * Blasts the gene set against the genome and plots the first hit of each gene.
     * @param genomeFastaFile
     * @param geneSetFastaFile
     * @param threadsNum
     */
    public void mapGeneOnGenomeFromTwoFasta(String genomeFastaFile,String geneSetFastaFile,String threadsNum) throws IOException, InterruptedException, Exception{
        new FastaReader(genomeFastaFile);
        // Temporary length table, one "name<TAB>length" line per sequence, removed when the JVM
        // exits.
        File genomeLen = File.createTempFile("Genome", "Len");
        genomeLen.deleteOnExit();
        BufferedWriter bw = new BufferedWriter(new FileWriter(genomeLen));
        LinkedHashMap<String, Integer> chrLen = new LinkedHashMap();
        // Each line is read whole into memory; any failure while reading shows the message dialog
        // and is rethrown to the caller.
        BufferedReader curFastaReader = new BufferedReader(new FileReader(genomeFastaFile),5*1024*1024);
        String curLine = null;
        String curName = null;
        try {
            while((curLine = curFastaReader.readLine())!=null){
                if(curLine.startsWith(">")){
                    // Keeps the first whitespace-free token after '>', so ">chr1 assembled
                    // scaffold" becomes "chr1".
                    curName = curLine.replaceAll("^>(\\S+).*?$", "$1");
                    chrLen.put(curName, 0);
                }else{
                    // Sequence text before any header leaves curName null; get returns null and
                    // unboxing throws, which lands in the catch below.
                    int length = chrLen.get(curName);
                    // Length is the sum of trimmed line lengths, so three 60-character lines give
                    // 180.
                    chrLen.put(curName, length+curLine.trim().length());
                }
            }
        }catch (Exception e) {
            System.err.println("The geome file should be formatted because the seq is very very long in one line....I can not handle it...");
            JOptionPane.showMessageDialog(null, "The geome file should be formatted because the seq is very very long in one line....I can not handle it...");
            throw e;
        }
        curFastaReader.close();
        // LinkedHashMap keeps the FASTA order, so the length table lists sequences as they appear
        // in the genome file.
        for(String chrName : chrLen.keySet()){
            bw.write(chrName+"\t"+chrLen.get(chrName)+"\n");
        }
        bw.close();

        CompareTwoSeqSet cts = new CompareTwoSeqSet();
        cts.setQueryFasta(geneSetFastaFile);
        cts.setSubjectFasta(genomeFastaFile);
        // Tabular BLAST output: columns are query, subject, identity, length, mismatches, gap
        // opens, query start, query end, subject start, subject end, e-value and bit score.
        cts.setOutFmt("6");
        cts.setThreadNum(threadsNum);
        cts.setSpecifiedBlastType(getForceBlastProg());
        File tmpOutFile = File.createTempFile("Blast", "tmp");
        cts.setOutBlastResult(tmpOutFile.getAbsolutePath());
        cts.compare();
        File tmpGenePosFile = File.createTempFile("GenePos", "tmp");
        BufferedWriter bwPos = new BufferedWriter(new FileWriter(tmpGenePosFile));
        BufferedReader br = new BufferedReader(new FileReader(tmpOutFile));
        String inline = null;
        ArrayList<String> seenId = new ArrayList();
        LinkedHashMap<String,ArrayList<String>> genePosMap = new LinkedHashMap();
        while((inline = br.readLine())!=null){
            String[] info = inline.split("\t");
            // Only the first line for each query and subject pair is kept; later lines for the
            // same pair are skipped.
            if(genePosMap.containsKey(info[0]+"\t"+info[1])){
                continue;
            }
            ArrayList newArr = new ArrayList();
            // Columns 9 and 10 (subject start and end) give the gene's position on the chromosome;
            // start is larger than end for a minus-strand hit.
            newArr.add(info[8]);
            newArr.add(info[9]);
            genePosMap.put(info[0]+"\t"+info[1], newArr);
        }
        
        br.close();
        // Second pass keeps only the first subject per query, so a gene that hit chr1 and then
        // chr2 is written once, on chr1, as "gene<TAB>chr<TAB>start<TAB>end".
        for(String curPair : genePosMap.keySet()){
            String[] info = curPair.split("\t");
            if(seenId.contains(info[0])){
                continue;
            }
            seenId.add(info[0]);
            bwPos.write(curPair+"\t"+genePosMap.get(curPair).get(0)+"\t"+genePosMap.get(curPair).get(1)+"\n");
        }
        bwPos.flush();
        bwPos.close();
        // Hands the two temporary tables to the common drawing entry point.
        mapGeneOnGenomeFromPosInfoFile(genomeLen.getAbsolutePath(), tmpGenePosFile.getAbsolutePath());
    }

    /**
     * Draws from existing tables: chrLenFilePath holds "name<TAB>length" lines and genePosInfoPath
     * holds "gene<TAB>chromosome<TAB>start<TAB>end" lines.
     */
    public void mapGeneOnGenomeFromPosInfoFile(String chrLenFilePath, String genePosInfoPath) throws Exception{
        // The drawing runs on a fresh instance that copies only the settings listed here.
        // forceBlastProg keeps its default on it, and the getters used by the save button read
        // this copy's file paths.
        GeneOnGenome gog = new GeneOnGenome();
        gog.setChrLen(chrLenFilePath);
        gog.setChrBarWidth(getChrBarWidth());
        gog.setText2BarWidth(getText2BarWidth());
        gog.setGenePosFile(genePosInfoPath);
        gog.setGeneFontSize(getGeneFontSize());
        gog.setChrIntervalFold(getChrIntervalFold());
        gog.setForceWidth(getForceWidth());
        gog.setForceHeigth(getForceHeigth());
        gog.setCurPlotType(getCurPlotType());
        gog.setSegment2LabelWidth(getSegment2LabelWidth());
        gog.setGeneColorMap(geneColorMap);
        gog.setIsDrawGeneLabel(isIsDrawGeneLabel());
        gog.mapGeneOnGenome();
    }
    
    /**
     * Reads both tables, computes the vertical range from the longest kept chromosome, adds axis,
     * bars, genes and labels, spreads crowded labels, then shows the window with its buttons.
     */
    private void mapGeneOnGenome() throws IOException, Exception{
        int width = 2100;
        if(forceWidth!=null){
            width = Integer.parseInt(forceWidth);
        }
        int height = 900;
        if(forceHeigth!=null){
            height = Integer.parseInt(forceHeigth);
        }
        HashMap<String,ArrayList<ArrayList<String>>> genePosMap = new HashMap();
        File tmpFile = File.createTempFile("TBtools", "tmp");
        // Rows are read from a copy sorted on columns 1 and 2, so the order of genes within a
        // chromosome, and thus the label pass below, follows that sort.
        new RowSortAccordingToCols().sortFile(GenePosFile, "1,2", "ture,false",tmpFile.getAbsolutePath(), "\t","false");
        BufferedReader genePosReader = new BufferedReader(new FileReader(tmpFile));
        String inline = null;
        while((inline = genePosReader.readLine())!=null){
            String[] info = inline.split("\t");
            String genwName = info[0];
            String chrName = info[1];
            // Strips everything but digits, '.', '-', 'e' and 'E', so "1,234,567" becomes
            // "1234567" and "12345bp" becomes "12345".
            String startPos = info[2].replaceAll("[^0-9.\\-eE]", "");
            String endPos = info[3].replaceAll("[^0-9.\\-eE]", "");
            ArrayList<String> curGeneInfo = new ArrayList();
            curGeneInfo.add(genwName);
            curGeneInfo.add(startPos);
            curGeneInfo.add(endPos);
            // Genes are grouped per chromosome name, keeping the order of the sorted rows.
            if(genePosMap.containsKey(chrName)){
                genePosMap.get(chrName).add(curGeneInfo);
            }else{
                ArrayList<ArrayList<String>> newChr = new ArrayList();
                newChr.add(curGeneInfo);
                genePosMap.put(chrName, newChr);
            }
        }
        
        LinkedHashMap<String,String> chrLenFileMap = new LinkedHashMap();
        BufferedReader br = new BufferedReader(new FileReader(chrLenFile));
        Double maxLen = 0.0;
        String maxLenString = "";
        // With OnlyMapped, chromosomes that have no gene in the position table are left out of the
        // plot and out of the maximum.
        boolean isSkipNull = this.getCurPlotType().equals(plotType.OnlyMapped);
        while((inline = br.readLine())!=null){
            String[] info = inline.split("\t");
            if(isSkipNull){
                if(!genePosMap.containsKey(info[0])){
                    continue;
                }
            }
            chrLenFileMap.put(info[0], info[1]);
            // The maximum is compared as a double, but its original text is kept for the integer
            // vertical range and for the digit count used by LenStringFormater.
            if(maxLen < Double.parseDouble(info[1])){
                maxLen = Double.parseDouble(info[1]);
                maxLenString = info[1];
            }
        }
        int realMaxLen = Integer.parseInt(maxLenString);
        HashMap<String,String> gene2RGBcolorString = new HashMap();
        // Values without a comma are read as numbers whose sign picks the color: "2.3" gives red,
        // "-0.5" green and "0" black; a non-numeric value is printed and that gene gets no color.
        // Values with a comma are kept as "R,G,B" text.
        if(geneColorMap!=null){
            BufferedReader colorReader = new BufferedReader(new FileReader(geneColorMap));
            String curline = null;
            while((curline = colorReader.readLine()) != null){
                String[] curInfo = curline.split("\t");
                curInfo[1] = curInfo[1].replaceAll("[\"']", "");
                if(!curInfo[1].contains(",")){
                    try {
                        if(Double.parseDouble(curInfo[1])>0){
                            gene2RGBcolorString.put(curInfo[0], "255,0,0");
                        }else if(Double.parseDouble(curInfo[1])<0){
                            gene2RGBcolorString.put(curInfo[0], "0,255,0");
                        }else{
                            gene2RGBcolorString.put(curInfo[0], "0,0,0");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }else{
                    gene2RGBcolorString.put(curInfo[0], curInfo[1]);
                }
            }
        }
        // Horizontal range is chromosome count times chrIntervalFold, so 3 chromosomes with fold 2
        // give 6 units; the vertical range is the longest chromosome length.
        JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinateWithoutAxis(chrLenFileMap.size()*chrIntervalFold, realMaxLen, width, height);
        Scalar scalar = new Scalar(0, realMaxLen, realMaxLen, 0);
        double startY = 0;double endY = realMaxLen;
        ElementSegment yAxis = ElementSegment.getOneSegment(0, scalar.getScale(startY), 0, scalar.getScale(endY), jpGui.getScalar());
        jpGui.AddElement(yAxis);
        // Integer division: a maximum of 1,234,567 gives a step of 123456, so the eleven ticks run
        // from 0 to 1,234,560.
        double interval  = realMaxLen/10;
        int counts = 10;
        for(int index=0;index<=counts;index++){
            String YLabel = LenStringFormater(Double.toString(startY+interval*index),maxLenString);
            ElementText YLabelEt = ElementText.getOneText(-0.1, scalar.getScale(startY+interval*index), YLabel, jpGui.getScalar());
            YLabelEt.setRotateMode(GeomConstants.TextRotate.MoveLeftByTextWidth);
            jpGui.AddElement(YLabelEt);
        }
        //////Prepare for the label2Segement
        ArrayList<ElementText> geneLabelArr = new ArrayList();
        int chrCounts = 1;
        for(String chrName : chrLenFileMap.keySet()){
            // Column start for the current chromosome; with fold 2 the bars start at 1, 3, 5, and
            // with fold 6 at 1, 7, 13.
            double startX = chrCounts * chrIntervalFold - (chrIntervalFold-1);
            // The chromosome name is placed at the top end of its bar and rotated.
            ElementText YLabelEt = ElementText.getOneText(startX, scalar.getScale(Double.parseDouble(chrLenFileMap.get(chrName))), chrName, jpGui.getScalar());
            YLabelEt.setRotateMode(GeomConstants.TextRotate.rotate90);
            jpGui.AddElement(YLabelEt);
            ElementRoundRect chrBar = ElementRoundRect.getOneRect(startX,scalar.getScale(0), startX+chrBarWidth, scalar.getScale(Double.parseDouble(chrLenFileMap.get(chrName))), jpGui.getScalar());
            chrBar.setRoundWidthScale(1);
            chrBar.setColor(Color.black);
            chrBar.setFill(Color.WHITE);
            jpGui.AddElement(chrBar);
            
            if(genePosMap.containsKey(chrName)){
                for(ArrayList<String> curInfo : genePosMap.get(chrName)){
                    // The gene rectangle spans its start and end positions and has the bar's
                    // width.
                    ElementRect curGeneRe = ElementRect.getOneRect(startX, scalar.getScale(Double.parseDouble(curInfo.get(1))), 
                            startX+chrBarWidth, scalar.getScale(Double.parseDouble(curInfo.get(2))), jpGui.getScalar());
                    jpGui.AddElement(curGeneRe);
                    /// Draw the Label2Segment graph
                    System.err.println("isDrawGeneLabel:"+isDrawGeneLabel);
                    if(isDrawGeneLabel){
                        // The label starts at the bar's right edge at the gene's midpoint, so a
                        // gene from 100 to 300 is labeled at 200.
                        ElementText curGeneLabel = ElementText.getOneText(startX+chrBarWidth, scalar.getScale((Double.parseDouble(curInfo.get(1))+Double.parseDouble(curInfo.get(2)))/2),curInfo.get(0), jpGui.getScalar());
                        curGeneLabel.setSize(inline);
                        curGeneLabel.setFontSize(geneFontSize);
                        // Only genes found in the color map get a fill; the value must be "R,G,B"
                        // integers after the sign rule above.
                        if(geneColorMap!=null && gene2RGBcolorString.containsKey(curInfo.get(0))){
                            String[] colorInfo = gene2RGBcolorString.get(curInfo.get(0)).split(",");
                            Color curColor = new Color(Integer.parseInt(colorInfo[0]),Integer.parseInt(colorInfo[1]),Integer.parseInt(colorInfo[2]));
                            curGeneLabel.setFill(curColor);
                        }
                        jpGui.AddElement(curGeneLabel);
                        // Labels are collected in chromosome order, then gene order within each
                        // chromosome, which the overlap pass below compares in pairs.
                        geneLabelArr.add(curGeneLabel);
                    }
                }
            }
            chrCounts ++;
        }
        // Prepared before the connector pass, which reads each label's output coordinates and
        // shape bounds.
        jpGui.JustShowIt_JustPrepare();
        /* Draw the Label-Segement connect Line right here*/ 
        if(isDrawGeneLabel && !geneLabelArr.isEmpty()){
            int size = geneLabelArr.size();
            ElementText firstGe = geneLabelArr.get(0);
            // Each label moves right by text2BarWidth and gets three segments: a stub at the gene,
            // a slanted line, and a stub ending segment2LabelWidth before the label. With the bar
            // edge at 1.5, the label moves to 2.5, the stubs are 1.5 to 1.7 and 2.2 to 2.4, and
            // the slant joins 1.7 to 2.2.
            double oriX = firstGe.getInX1();
            double oriY = firstGe.getInY1();
            firstGe.setInX1(oriX+text2BarWidth); //ReSetThe Text Position.
            double curX = firstGe.getInX1()-segment2LabelWidth; ///Define the SegmentEnd Point where to stop after the point of label.
            double curY   = firstGe.getInY1();
            oriX += horizonSepLine;
            curX -=horizonSepLine;
            ElementSegment addSeqLine1 = ElementSegment.getOneSegment(oriX-horizonSepLine, oriY,oriX, oriY, jpGui.getScalar());
            ElementSegment addSeqLine2 = ElementSegment.getOneSegment(curX, curY,curX+horizonSepLine, curY, jpGui.getScalar());
            jpGui.AddElement(addSeqLine1);
            jpGui.AddElement(addSeqLine2);
            ElementSegment addLine = ElementSegment.getOneSegment(oriX, oriY, curX, curY, jpGui.getScalar());
            jpGui.AddElement(addLine);
            /////Next We Process The Following Labels.
            for(int etIndex=1;etIndex<size;etIndex++){
                ElementText curGe = geneLabelArr.get(etIndex);
                ElementText preGe = geneLabelArr.get(etIndex-1);
                double firstX1 = preGe.getOutX1();
                double firstY1 = preGe.getOutY1();
                double fontHeight = preGe.getCurShape().getBounds().getHeight();
                double latterX1 = curGe.getOutX1();
                double latterY1 = curGe.getOutY1();
                // Equal output x means the two labels are in the same column; with the previous at
                // y 100 and font height 10, a label at 105 is too close and moves to 111.
                if(firstX1 == latterX1 &&  latterY1<=(firstY1+fontHeight)){  ///If the text are too close
                    // The original position is read before the move, so the connector starts at
                    // the gene and ends at the moved label.
                    double oriX1 = curGe.getInX1();
                    double oriY1 = curGe.getInY1();
                    double fixedY = firstY1 + fontHeight*1.1;
                    // Output coordinates are in pixels; YunScale turns the new pixel y back into
                    // plot units for the label's input position.
                    curGe.setInY1(jpGui.getScalar().YunScale(fixedY));
                    curGe.setOutY1(fixedY);
                    curGe.setInX1(oriX1+text2BarWidth);
                    double curX1 = curGe.getInX1()-segment2LabelWidth;
                    double curY1 = curGe.getInY1();
                    oriX1 += horizonSepLine;
                    curX1 -=horizonSepLine;
                    ElementSegment addSeqLine11 = ElementSegment.getOneSegment(oriX1-horizonSepLine, oriY1, oriX1, oriY1, jpGui.getScalar());
                    ElementSegment addSeqLine21 = ElementSegment.getOneSegment(curX1, curY1,curX1+horizonSepLine, curY1, jpGui.getScalar());
                    jpGui.AddElement(addSeqLine11);
                    jpGui.AddElement(addSeqLine21);
                    ElementSegment addLine1 = ElementSegment.getOneSegment(oriX1, oriY1, curX1, curY1, jpGui.getScalar());
                    jpGui.AddElement(addLine1);
                }else{
                        // Not crowded: the label only shifts right and gets the same three
                        // connector segments.
                        double oriX1 = curGe.getInX1();
                        double oriY1 = curGe.getInY1();
                        curGe.setInX1(oriX1+text2BarWidth);
                        double curX1 = curGe.getInX1()-segment2LabelWidth;
                        double curY1 = curGe.getInY1();
                        oriX1 += horizonSepLine;
                        curX1 -=horizonSepLine;
                        ElementSegment addSeqLine11 = ElementSegment.getOneSegment(oriX1-horizonSepLine, oriY1, oriX1, oriY1, jpGui.getScalar());
                        ElementSegment addSeqLine21 = ElementSegment.getOneSegment(curX1, curY1,curX1+horizonSepLine, curY1, jpGui.getScalar());
                        jpGui.AddElement(addSeqLine11);
                        jpGui.AddElement(addSeqLine21);
                        ElementSegment addLine1 = ElementSegment.getOneSegment(oriX1, oriY1, curX1, curY1, jpGui.getScalar());
                        jpGui.AddElement(addLine1);
                }
                
                
            }
        }
        
        jpGui.addSaveGraphButton();
        jpGui.addGraphSettingButton();
        JButton saveTmpFileButton = new JButton("Save .tmp Files for further untilization");
        saveTmpFileButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent ae) {
                JFileChooser jfc = new JFileChooser();
                // Cancelling the dialog or choosing no file copies nothing.
                if(jfc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION || jfc.getSelectedFile() == null){
                    return;
                }
                // Only the chosen file's folder is used; the three tables are copied there under
                // fixed names.
                String outFilePath = jfc.getSelectedFile().getParent();
                CopyFileUtil.copyFile(getGenePosFile(), outFilePath+File.separator+"GenePosInfo.xls", true);
                CopyFileUtil.copyFile(getChrLenFile(), outFilePath+File.separator+"ChrLenInfo.xls", true);
                CopyFileUtil.copyFile(getGeneColorMap(), outFilePath+File.separator+"ColorMapInfo.xls", true);
            }
        });
        jpGui.getDownPanel().add(saveTmpFileButton);
        jpGui.JustShowIt_ShowAfterPrepare("Gene On Genome");
    }
    
    /**
     * The digit count of maxLen picks the unit: under 5 digits the label is returned as is, 5 to 7
     * digits divides by 1000 with "Kb", and 8 to 10 divides by 1,000,000 with "Mb". With maxLen
     * "1234567" and inLen "617280.0", the label is "617.3Kb".
     */
    public String LenStringFormater(String inLen,String maxLen){
        DecimalFormat labelTextFormater = new DecimalFormat("0.0");
        int numLen = String.valueOf(maxLen).length();
        double substrNum = 0; String suffixString = "";
        if(numLen<5){
            return inLen;
        }else if(numLen<8){
            substrNum = Double.parseDouble("1000");
            suffixString = "Kb";
        }else if(numLen<11){
            substrNum = Double.parseDouble("1000000");
            suffixString = "Mb";
        }
        return labelTextFormater.format(Double.parseDouble(inLen)/substrNum)+suffixString;
    }
    
}
