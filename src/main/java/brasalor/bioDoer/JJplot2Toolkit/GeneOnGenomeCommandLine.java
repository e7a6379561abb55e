/*
 * Draws an SVG map of genes placed on chromosome bars, taking either a gene-position table plus a
 * chromosome-length table, or two FASTA files. In the FASTA route the chromosome lengths are
 * counted into a temporary table, the gene set is BLASTed against the genome, and one hit per gene
 * is written into a temporary position table. Both routes then reach
 * mapGeneOnGenomeFromPosInfoFile, which copies the settings into a fresh instance whose
 * mapGeneOnGenome does the drawing. Drawing groups genes by chromosome, lays out bars, axis ticks
 * and labels, and calls JustShowIt_JustPrepare. Only after that call does it read the labels'
 * output coordinates, shift the labels right, move crowded ones apart and add connector lines.
 */
package brasalor.bioDoer.JJplot2Toolkit;

import QuataRel.Element.ElementRoundRect;
import QuataRel.Element.ElementSegment;
import QuataRel.Element.ElementText;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.OtherTools.Scalar;

import brasalor.bioDoer.BLAST.CompareTwoSeqSet;
import brasalor.bioIO.FastX.FastaReader;

import java.awt.Color;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import weltera.JJplot2CommandLine;

import sybeLia.ArgsParser;
import sybeLia.RowSortAccordingToCols;

/**
 * Settings live in plain fields with setters, but mapGeneOnGenomeFromPosInfoFile draws on a new
 * instance that receives only the settings it copies, so a new drawing setting must also be copied
 * there to take effect.
 */
public class GeneOnGenomeCommandLine {

    /**
     * All keeps every chromosome listed in the length table; OnlyMapped drops any chromosome that
     * has no gene in the position table.
     */
    public enum plotType {

        All, OnlyMapped
    };

    private String forceMakeblastDb = null;
    private String forceBlastProg = "";
    private String forceWidth = null;
    private String forceHeigth = null;
    private String chrLenFile;
    private int geneFontSize = 8;
    /**
     * Number of x units given to each chromosome slot; the plot's x range is the chromosome count
     * times this value.
     */
    private int chrIntervalFold = 2;
    private double chrBarWidth = 0.5;
    /**
     * Distance, in plot x units, that each gene label is pushed right of its anchor at the bar
     * edge.
     */
    private double text2BarWidth = 1;
    private String GenePosFile;
    private String geneColorMap = null;
    /**
     * Gap, in plot x units, left between the end of the oblique connector and the shifted label.
     */
    private double segment2LabelWidth = 0.1;
    /**
     * Computed once when the instance is built, from the default text2BarWidth of 1, so it is 0.2;
     * later calls to setText2BarWidth do not change it.
     */
    private final double horizonSepLine = text2BarWidth * 0.2;
    private plotType curPlotType = plotType.OnlyMapped;

    /**
     * Reads the same field as getChrLenFile.
     */
    public String getChrLen() {
        return chrLenFile;
    }

    public void setChrLen(String chrLen) {
        this.chrLenFile = chrLen;
    }

    public String getForceWidth() {
        return forceWidth;
    }

    public void setForceWidth(String forceWidth) {
        this.forceWidth = forceWidth;
    }

    public String getGenePosFile() {
        return GenePosFile;
    }

    public void setGenePosFile(String GenePosFile) {
        this.GenePosFile = GenePosFile;
    }

    public String getForceHeigth() {
        return forceHeigth;
    }

    public void setForceHeigth(String forceHeigth) {
        this.forceHeigth = forceHeigth;
    }

    public String getChrLenFile() {
        return chrLenFile;
    }

    public void setChrLenFile(String chrLenFile) {
        this.chrLenFile = chrLenFile;
    }

    public int getGeneFontSize() {
        return geneFontSize;
    }

    public void setGeneFontSize(int geneFontSize) {
        this.geneFontSize = geneFontSize;
    }

    public int getChrIntervalFold() {
        return chrIntervalFold;
    }

    public void setChrIntervalFold(int chrIntervalFold) {
        this.chrIntervalFold = chrIntervalFold;
    }

    public String getForceMakeblastDb() {
        return forceMakeblastDb;
    }

    public void setForceMakeblastDb(String forceMakeblastDb) {
        this.forceMakeblastDb = forceMakeblastDb;
    }

    public String getForceBlastProg() {
        return forceBlastProg;
    }

    public void setForceBlastProg(String forceBlastProg) {
        this.forceBlastProg = forceBlastProg;
    }

    public double getChrBarWidth() {
        return chrBarWidth;
    }

    public void setChrBarWidth(double chrBarWidth) {
        this.chrBarWidth = chrBarWidth;
    }

    public double getText2BarWidth() {
        return text2BarWidth;
    }

    public void setText2BarWidth(double text2BarWidth) {
        this.text2BarWidth = text2BarWidth;
    }

    public String getGeneColorMap() {
        return geneColorMap;
    }

    public void setGeneColorMap(String geneColorMap) {
        this.geneColorMap = geneColorMap;
    }

    public double getSegment2LabelWidth() {
        return segment2LabelWidth;
    }

    public void setSegment2LabelWidth(double segment2LabelWidth) {
        this.segment2LabelWidth = segment2LabelWidth;
    }

    public plotType getCurPlotType() {
        return curPlotType;
    }

    public void setCurPlotType(plotType curPlotType) {
        this.curPlotType = curPlotType;
    }

    private String outFile;
    /**
     * Assigned by mapGeneOnGenome on the instance that draws; saveAsGraph prints from it.
     */
    JJplot2CommandLine jpCommandLine;

    public String getOutFile() {
        return outFile;
    }

    public void setOutFile(String outFile) {
        this.outFile = outFile;
    }

    /**
     * Parses the flags, copies them into one instance and picks a route: the position-file route
     * when both FASTA inputs are empty, otherwise the FASTA route. Numeric flags go through
     * parseDouble or parseInt, so malformed numbers throw NumberFormatException.
     */
    public static void main(String[] args) throws Exception {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--graphWidth", "Set Graph Width <int>", "4000");
        ap.addArgs("--graphHeight", "Set Graph Height <int>", "2000");
        ap.addArgs("--chrBarWidth", "Set chr bar width <double>", "0.5");
        // This default of 6 overrides the field default of 2 whenever the tool runs from main.
        ap.addArgs("--chrInteveral", "Set interval of chr bar <int>", "6");
        ap.addArgs("--geneLabel2ChrBarWidth", "Set width of geneLabel 2 bar <double>", "0.5");
        ap.addArgs("--geneLabelFontSize", "Set fontsize of genelabel <int>", "8");
        ap.addArgs("--colorMappingInfo", "Set colormapping file of geneLabel, format as 'GeneId\\tInt' or 'GeneID\\tRGB1,RGB2,RGB3'", "");
        ap.addArgs("--outSVG", "Set output SVG file");

        ap.addArgs("--inGeneSetSequences", "Set input sequences of gene set which will be showed on map, fasta format, only function wich --inGenomeSequences", "");
        ap.addArgs("--inGenomeSequences", "Set input Genome Sequences, fasta format, only functions with --inGeneSetSequences", "");
        ap.addArgs("--blastType", "Specify blast type,only function with --inGeneSetSequences,[blastn|blastx|blastp...]", "");
        ap.addArgs("--blastThreads", "Specify number of threads that used in blast prog", "2");
        ap.addArgs("--showType", "set Graph Type, only function with --inGeneSetSequences, [All|OnlyMapped]", "OnlyMapped");
        ap.addArgs("--inGenePositionInfo", "Set input position info of gene set, can NOT use with --inGeneSetSequences, format as 'GeneID\\tStart\\tEnd'", "");
        ap.addArgs("--inGenomeLenInfo", "Set input chr length info, can NOT use with --inGeneSetSequences,format as 'ChrID\\tLength'", "");

        if (ap.parseArgs(args)) {
            //setting args
            String graphWidth = ap.getValue("--graphWidth");
            String graphHeight = ap.getValue("--graphHeight");
            String chrBarWidth = ap.getValue("--chrBarWidth");
            String chrInteveral = ap.getValue("--chrInteveral");
            String geneLabel2ChrBarWidth = ap.getValue("--geneLabel2ChrBarWidth");
            String geneLabelFontSize = ap.getValue("--geneLabelFontSize");
            String colorMappingInfo = ap.getValue("--colorMappingInfo");

            String inGeneSetSequences = ap.getValue("--inGeneSetSequences");
            String inGenomeSequences = ap.getValue("--inGenomeSequences");
            String blastType = ap.getValue("--blastType");
            String blastThreads = ap.getValue("--blastThreads");
            String showType = ap.getValue("--showType");
            String inGenePositionInfo = ap.getValue("--inGenePositionInfo");
            String inGenomeLenInfo = ap.getValue("--inGenomeLenInfo");

            String outSVG = ap.getValue("--outSVG");

            //begin matching
            GeneOnGenomeCommandLine gogg = new GeneOnGenomeCommandLine();
            gogg.setForceWidth(graphWidth);
            gogg.setForceHeigth(graphHeight);
            gogg.setChrBarWidth(Double.parseDouble(chrBarWidth));
            gogg.setChrIntervalFold(Integer.parseInt(chrInteveral));
            gogg.setText2BarWidth(Double.parseDouble(geneLabel2ChrBarWidth));
            gogg.setGeneFontSize(Integer.parseInt(geneLabelFontSize));
            gogg.setOutFile(outSVG);
            // Any showType value other than exactly "All" leaves OnlyMapped in place.
            gogg.setCurPlotType(plotType.OnlyMapped);
            if (showType.equals("All")) {
                gogg.setCurPlotType(plotType.All);
            }
            // An empty flag leaves geneColorMap null, which turns off all label colouring.
            if (!colorMappingInfo.isEmpty()) {
                gogg.setGeneColorMap(colorMappingInfo);
            }

            //release and match
            if (inGeneSetSequences.isEmpty() && inGenomeSequences.isEmpty()) {
                gogg.mapGeneOnGenomeFromPosInfoFile(inGenomeLenInfo, inGenePositionInfo);
            } else {
                if (!blastType.isEmpty()) {
                    gogg.setForceBlastProg(blastType);
                }
                gogg.mapGeneOnGenomeFromTwoFasta(inGenomeSequences, inGeneSetSequences, blastThreads);
            }
        } else {
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }
    }

    /**
     * Counts each chromosome's length into a temporary table, runs BLAST from the genes to the
     * genome, keeps one hit per gene in a temporary position table, then draws from those two
     * tables.
     */
    public void mapGeneOnGenomeFromTwoFasta(String genomeFastaFile, String geneSetFastaFile, String threadsNum) throws IOException, InterruptedException, Exception {
        /**
         * 获取各染色体长度并写入临时文件
         */
        new FastaReader(genomeFastaFile);
        // Only this length table is marked for deletion on exit.
        File genomeLen = File.createTempFile("Genome", "Len");
        genomeLen.deleteOnExit();
        BufferedWriter bw = new BufferedWriter(new FileWriter(genomeLen));

        LinkedHashMap<String, Integer> chrLen = new LinkedHashMap<>();
        // Sequence lengths are summed line by line, so a 3-line record of 60, 60 and 25 bases
        // gives 145.
        BufferedReader curFastaReader = new BufferedReader(new FileReader(genomeFastaFile), 5 * 1024 * 1024);
        String curLine = null;
        String curName = null;
        try {
            while ((curLine = curFastaReader.readLine()) != null) {
                if (curLine.startsWith(">")) {
                    // The chromosome name is the first run of non-space characters after '>', so
                    // ">chr1 assembled" gives "chr1".
                    curName = curLine.replaceAll("^>(\\S+).*?$", "$1");
                    chrLen.put(curName, 0);
                    continue;
                }
                // Trimming keeps trailing whitespace out of the count; a sequence line before any
                // header has no map entry to add to.
                int length = chrLen.get(curName);
                chrLen.put(curName, length + curLine.trim().length());
            }
        } catch (Exception e) {
            System.err.println("The geome file should be formatted because the seq is very very long in one line....I can not handle it...");
            JOptionPane.showMessageDialog(null, "The geome file should be formatted because the seq is very very long in one line....I can not handle it...");
            throw e;
        }
        curFastaReader.close();
        for (String chrName : chrLen.keySet()) {
            bw.write(chrName + "\t" + chrLen.get(chrName) + "\n");
        }
        bw.close();

        /**
         * blastResult deal with
         */
        CompareTwoSeqSet cts = new CompareTwoSeqSet();
        cts.setQueryFasta(geneSetFastaFile);
        cts.setSubjectFasta(genomeFastaFile);
        // Tabular output 6: column 1 is the query id, column 2 the subject id, columns 9 and 10
        // the subject start and end.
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
        ArrayList<String> seenId = new ArrayList<>();
        LinkedHashMap<String, ArrayList<String>> genePosMap = new LinkedHashMap<String, ArrayList<String>>();
        while ((inline = br.readLine()) != null) {
            String[] info = inline.split("\t");
            // keep only the first hit of each query/subject pair
            if (genePosMap.containsKey(info[0] + "\t" + info[1])) {
                continue;
            }
            ArrayList<String> newArr = new ArrayList<>();

            // Subject start and end are stored as given; for a hit on the reverse strand the start
            // is the larger number.
            newArr.add(info[8]);
            newArr.add(info[9]);

            genePosMap.put(info[0] + "\t" + info[1], newArr);
        }
        br.close();
        // The pairs are walked in the order first seen, and only the first pair for each gene is
        // written, so a gene hitting chr1 and then chr3 is placed on chr1 only.
        for (String curPair : genePosMap.keySet()) {
            String[] info = curPair.split("\t");
            if (seenId.contains(info[0])) {
                continue;
            }
            seenId.add(info[0]);
            bwPos.write(curPair + "\t" + genePosMap.get(curPair).get(0) + "\t" + genePosMap.get(curPair).get(1) + "\n");
        }
        bwPos.flush();
        bwPos.close();
        /**
         * geneposmap出来
         */
        mapGeneOnGenomeFromPosInfoFile(genomeLen.getAbsolutePath(), tmpGenePosFile.getAbsolutePath());
    }

    /**
     * Forwards every drawing setting; the BLAST settings are not copied because drawing does not
     * read them.
     */
    public void mapGeneOnGenomeFromPosInfoFile(String chrLenFilePath, String genePosInfoPath) throws Exception {
        // The drawing runs on a fresh instance that gets only the settings copied below.
        GeneOnGenomeCommandLine gog = new GeneOnGenomeCommandLine();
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
        gog.setGeneColorMap(getGeneColorMap());
        gog.setOutFile(getOutFile());
        gog.mapGeneOnGenome();

    }

    /**
     * Builds the whole figure from GenePosFile and chrLenFile and writes it to outFile, using
     * every drawing field of this instance.
     */
    private void mapGeneOnGenome() throws IOException, Exception {
        /**
         * out graph width and height
         */
        int width = 2100;
        // The defaults of 2100 by 900 apply only when no size was set; main always sets one.
        if (forceWidth != null) {
            width = Integer.parseInt(forceWidth);
        }
        int height = 900;
        if (forceHeigth != null) {
            height = Integer.parseInt(forceHeigth);
        }
        /**
         * 按照基因位置排序,按染色体分组存入genePosMap
         */
        HashMap<String, ArrayList<ArrayList<String>>> genePosMap = new HashMap<String, ArrayList<ArrayList<String>>>();
        File tmpFile = File.createTempFile("TBtools", "tmp");
        // The position table is sorted into a temporary file first, and each chromosome's gene
        // list keeps that sorted order, which the label overlap pass relies on when it compares
        // neighbours.
        new RowSortAccordingToCols().sortFile(GenePosFile, "1,2", "ture,false", tmpFile.getAbsolutePath(), "\t", "false");
        BufferedReader genePosReader = new BufferedReader(new FileReader(tmpFile));
        String inline = null;
        while ((inline = genePosReader.readLine()) != null) {
            // Each row must have at least four tab-separated fields: gene id, chromosome id,
            // start, end.
            String[] info = inline.split("\t");
            String genwName = info[0];
            String chrName = info[1];
            String startPos = info[2].replaceAll("[^0-9.-eE]", "");
            String endPos = info[3].replaceAll("[^0-9.-eE]", "");
            ArrayList<String> curGeneInfo = new ArrayList<>();
            curGeneInfo.add(genwName);
            curGeneInfo.add(startPos);
            curGeneInfo.add(endPos);
            // Groups gene rows by chromosome id.
            if (genePosMap.containsKey(chrName)) {
                genePosMap.get(chrName).add(curGeneInfo);
            } else {
                ArrayList<ArrayList< String>> newChr = new ArrayList<>();
                newChr.add(curGeneInfo);
                genePosMap.put(chrName, newChr);
            }

        }
        /**
         * 创建图形
         */
        //determine the max y
        LinkedHashMap<String, String> chrLenFileMap = new LinkedHashMap<String, String>();
        // Chromosomes keep the order of the length table, which sets their left-to-right order in
        // the figure.
        BufferedReader br = new BufferedReader(new FileReader(chrLenFile));

        Double maxLen = 0.0;
        String maxLenString = "";
        // In OnlyMapped mode, length rows whose chromosome has no gene are skipped, so they
        // neither get a bar nor count toward the longest length.
        boolean isSkipNull = getCurPlotType().equals(plotType.OnlyMapped);
        while ((inline = br.readLine()) != null) {
            String[] info = inline.split("\t");
            if (isSkipNull && !genePosMap.containsKey(info[0])) {
                continue;
            }
            chrLenFileMap.put(info[0], info[1]);
            // The comparison is numeric but the original text is kept; for lengths "1000" and
            // "250000" maxLenString becomes "250000".
            if (maxLen < Double.parseDouble(info[1])) {
                maxLen = Double.parseDouble(info[1]);
                maxLenString = info[1];
            }
        }

        // The longest length must be plain integer text, since "250000.0" would make parseInt
        // throw.
        int realMaxLen = Integer.parseInt(maxLenString);//New maxLen String
        //read RGB color String info
        HashMap<String, String> gene2RGBcolorString = new HashMap<String, String>();
        // Each colour row is "gene<TAB>value"; a later row for the same gene replaces an earlier
        // one.
        if (geneColorMap != null) {
            BufferedReader colorReader = new BufferedReader(new FileReader(geneColorMap));
            String curline = null;
            while ((curline = colorReader.readLine()) != null) {
                String[] curInfo = curline.split("\t");
                // A value without a comma is read as a number; if it does not parse, the stack
                // trace is printed and that gene gets no colour.
                if (!curInfo[1].contains(",")) {
                    try {
                        // positive: red, negative: green, zero: black
                        if (Double.parseDouble(curInfo[1]) > 0) {
                            gene2RGBcolorString.put(curInfo[0], "255,0,0");
                        } else if (Double.parseDouble(curInfo[1]) < 0) {
                            gene2RGBcolorString.put(curInfo[0], "0,255,0");
                        } else {
                            gene2RGBcolorString.put(curInfo[0], "0,0,0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An "R,G,B" value is stored as text and only parsed when the label is drawn,
                    // where each part must be an integer from 0 to 255 for the Color constructor.
                    gene2RGBcolorString.put(curInfo[0], curInfo[1]);
                }
            }
        }
        // The x range has chromosome count times chrIntervalFold units and the y range runs to the
        // longest kept chromosome.
        jpCommandLine = JJplot2CommandLine.prepareBackgroundCoordinate(chrLenFileMap.size() * chrIntervalFold, realMaxLen, width, height);
        jpCommandLine.setLeftAxis(false).setDownAxis(false);
        // Every genomic position passes through this scalar before reaching the plot's own scalar,
        // for the axis, bars, genes and labels alike.
        Scalar scalar = new Scalar(0.0, realMaxLen, realMaxLen, 0.0);
        /**
         * 画y轴
         */
        double startY = 0;
        double endY = realMaxLen;
        ElementSegment yAxis = ElementSegment.getOneSegment(0.0, scalar.getScale(startY), 0.0, scalar.getScale(endY), jpCommandLine.getScalar());
        jpCommandLine.AddElement(yAxis);
        //画y轴的刻度字符串
        double interval = realMaxLen / 10;
        int counts = 10;
        for (int index = 0; index <= counts; index++) {
            // Tick text is shortened to Kb or Mb according to the digit count of the longest
            // length.
            String YLabel = LenStringFormater(Double.toString(startY + interval * index), maxLenString);
            ElementText YLabelEt = ElementText.getOneText(-0.1, scalar.getScale(startY + interval * index), YLabel, jpCommandLine.getScalar());
            YLabelEt.setRotateMode(GeomConstants.TextRotate.MoveLeftByTextWidth);
            jpCommandLine.AddElement(YLabelEt);

        }
        // Labels are collected in drawing order, chromosome by chromosome, so neighbours in this
        // list sit on the same bar unless a new chromosome begins.
        ArrayList<ElementText> geneLabelArr = new ArrayList<>();
        /**
         * 画各个染色体, 画x轴字符串--对应于chr名,旋转90度
         */
        int chrCounts = 1;
        for (String chrName : chrLenFileMap.keySet()) {
            // Gives x = 1, 1 + fold, 1 + 2*fold and so on; with fold 2 the bars start at 1, 3, 5.
            double startX = chrCounts * chrIntervalFold - (chrIntervalFold - 1);
            //染色体名称label
            ElementText YLabelEt = ElementText.getOneText(startX, scalar.getScale(Double.parseDouble(chrLenFileMap.get(chrName))), chrName, jpCommandLine.getScalar());
            YLabelEt.setRotateMode(GeomConstants.TextRotate.rotate90);
            jpCommandLine.AddElement(YLabelEt);
            //染色体
            ElementRoundRect chrBar = ElementRoundRect.getOneRect(startX, scalar.getScale(0.0), startX + chrBarWidth, scalar.getScale(Double.parseDouble(chrLenFileMap.get(chrName))), jpCommandLine.getScalar());

            chrBar.setColor(Color.black);
            chrBar.setFillAlpha(0.0F);
            jpCommandLine.AddElement(chrBar);
            //染色体上标记基因
            if (genePosMap.containsKey(chrName)) {
                for (ArrayList<String> curInfo : genePosMap.get(chrName)) {
                    // Each gene is a rectangle across the bar's width, from its start to its end
                    // position.
                    ElementRoundRect curGeneRe = ElementRoundRect.getOneRect(startX,
                            scalar.getScale(Double.parseDouble(curInfo.get(1))),
                            startX + chrBarWidth,
                            scalar.getScale(Double.parseDouble(curInfo.get(2))),
                            jpCommandLine.getScalar());
                    jpCommandLine.AddElement(curGeneRe);

                    //gene label:name
                    ElementText curGeneLabel = ElementText.getOneText(startX + chrBarWidth, scalar.getScale(Double.parseDouble(curInfo.get(1))), curInfo.get(0), jpCommandLine.getScalar());
                    curGeneLabel.setSize(inline);
                    curGeneLabel.setFontSize(geneFontSize);

                    //gene label:RGB color
                    if (geneColorMap != null && gene2RGBcolorString.containsKey(curInfo.get(0))) {
                        String[] colorInfo = gene2RGBcolorString.get(curInfo.get(0)).split(",");
                        Color curColor = new Color(Integer.parseInt(colorInfo[0]), Integer.parseInt(colorInfo[1]), Integer.parseInt(colorInfo[2]));
                        curGeneLabel.setFill(curColor);
                    }

                    jpCommandLine.AddElement(curGeneLabel);
                    geneLabelArr.add(curGeneLabel);
                }
            }
            chrCounts++;
        }

        // Output coordinates and text shapes are read only after this call, by both label passes
        // that follow.
        jpCommandLine.JustShowIt_JustPrepare();
        int size = geneLabelArr.size();
        //bottom to up      
        if (size > 0) {
        // The first label has no neighbour before it, so it is only shifted and connected, never
        // moved vertically.
        ElementText firstGe = geneLabelArr.get(0);
        double oriX = firstGe.getInX1();
        double oriY = firstGe.getInY1();
        // With startX 1, bar width 0.5 and text2BarWidth 1, the label moves from 1.5 to 2.5; curX
        // becomes 2.4 and then 2.2, while oriX becomes 1.7.
        firstGe.setInX1(oriX + text2BarWidth);//modify positon according to distance of scalar
        double curX = firstGe.getInX1() - segment2LabelWidth;
        double curY = firstGe.getInY1();
        oriX = oriX + horizonSepLine;
        curX = curX - horizonSepLine;
        // Draws a stub from 1.5 to 1.7 at the gene's y and a stub from 2.2 to 2.4 at the label's
        // y; the oblique line then joins 1.7 to 2.2.
        ElementSegment addSeqLine1 = ElementSegment.getOneSegment((oriX - horizonSepLine), oriY, oriX, oriY, jpCommandLine.getScalar());//gene2bar sep segment
        ElementSegment addSeqLine2 = ElementSegment.getOneSegment(curX, curY, curX + horizonSepLine, curY, jpCommandLine.getScalar());//gene label sep segment
        jpCommandLine.AddElement(addSeqLine1);
        jpCommandLine.AddElement(addSeqLine2);
        ElementSegment addLine = ElementSegment.getOneSegment(oriX, oriY, curX, curY, jpCommandLine.getScalar());//Oblique Line
        jpCommandLine.AddElement(addLine);
        }
        //set limit distance ,if overleap , separate the gene label        
        for (int etIndex = 1; etIndex < size; etIndex++) {
            /**
             * onTo oneup
             */
            ElementText curGe = geneLabelArr.get(etIndex);
            ElementText preGe = geneLabelArr.get(etIndex - 1);

            double firstX1 = preGe.getOutX1();
            double firstY1 = preGe.getOutY1();
            double fontHeight = preGe.getCurShape().getBounds().getHeight();

            double latterX1 = curGe.getOutX1();
            double latterY1 = curGe.getOutY1();

            // Crowding means the same output x (same bar) and an output y within one font height
            // of the previous label; with previous y 100, height 10 and current y 105, the label
            // is crowded.
            if (firstX1 == latterX1 && latterY1 <= (firstY1 + fontHeight)) {
                double oriX1 = curGe.getInX1();//modify
                double oriY1 = curGe.getInY1();
                // In that example the label moves to 100 + 11 = 111, leaving a tenth of a font
                // height as a gap.
                double fixedY = firstY1 + fontHeight * 1.1;
                // The new output y is converted back to input units so that the input and output
                // positions stay in agreement.
                curGe.setInY1(jpCommandLine.getScalar().YunScale(fixedY));

                curGe.setOutY1(fixedY);
                // The same right shift and connector geometry as the first label, but curY1 now
                // holds the moved height while oriY1 keeps the gene's height, so the connector
                // slants from the gene to the moved label.
                curGe.setInX1(oriX1 + text2BarWidth);//修改位置
                double curX1 = curGe.getInX1() - segment2LabelWidth;
                double curY1 = curGe.getInY1();

                oriX1 = oriX1 + horizonSepLine;
                curX1 = curX1 - horizonSepLine;
                ElementSegment addSeqLine11 = ElementSegment.getOneSegment((oriX1 - horizonSepLine), oriY1, oriX1, oriY1, jpCommandLine.getScalar());//gene2bar sep segment
                ElementSegment addSeqLine21 = ElementSegment.getOneSegment(curX1, curY1, curX1 + horizonSepLine, curY1, jpCommandLine.getScalar());//gene label sep segment
                jpCommandLine.AddElement(addSeqLine11);
                jpCommandLine.AddElement(addSeqLine21);
                ElementSegment addLine1 = ElementSegment.getOneSegment(oriX1, oriY1, curX1, curY1, jpCommandLine.getScalar());//Oblique Line
                jpCommandLine.AddElement(addLine1);
            } else {
                /**
                 * not Oneup eachother
                 */
                double oriX1 = curGe.getInX1();//modify
                double oriY1 = curGe.getInY1();
                // A label that is not crowded keeps its height and gets only the right shift and
                // the three connector segments.
                curGe.setInX1(oriX1 + text2BarWidth);//修改位置
                double curX1 = curGe.getInX1() - segment2LabelWidth;
                double curY1 = curGe.getInY1();

                oriX1 = oriX1 + horizonSepLine;
                curX1 = curX1 - horizonSepLine;
                ElementSegment addSeqLine11 = ElementSegment.getOneSegment((oriX1 - horizonSepLine), oriY1, oriX1, oriY1, jpCommandLine.getScalar());//gene2bar sep segment
                ElementSegment addSeqLine21 = ElementSegment.getOneSegment(curX1, curY1, curX1 + horizonSepLine, curY1, jpCommandLine.getScalar());//gene label sep segment
                jpCommandLine.AddElement(addSeqLine11);
                jpCommandLine.AddElement(addSeqLine21);
                ElementSegment addLine1 = ElementSegment.getOneSegment(oriX1, oriY1, curX1, curY1, jpCommandLine.getScalar());//Oblique Line
                jpCommandLine.AddElement(addLine1);
            }

        }
        /**
         * finish and show
         */
        jpCommandLine.JustShowIt_ShowAfterPrepare(outFile);
        // Both the show step and print receive outFile, so the figure is written under the name
        // given, with no suffix added.
        jpCommandLine.print(outFile);

    }

    /**
     * Appends ".svg" when outFile lacks it, which changes the field itself, then prints the
     * prepared plot; an IOException is logged at SEVERE rather than thrown.
     */
    public void saveAsGraph() {
        try {
            if (!outFile.endsWith(".svg")) {
                outFile += ".svg";
            }
            jpCommandLine.print(outFile);
        } catch (IOException ex) {
            Logger.getLogger(GeneOnGenomeCommandLine.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Chooses the unit from the digit count of maxLen: under 5 characters the tick text is
     * returned unchanged, 5 to 7 gives Kb and 8 to 10 gives Mb.
     */
    public String LenStringFormater(String inLen, String maxLen) {
        DecimalFormat labelTextFormater = new DecimalFormat("0.0");
        int numLen = String.valueOf(maxLen).length();
        double substrNum = 0;
        String suffixString = "";
        // A length of "4000" has 4 characters, so its tick "2000.0" is returned as is.
        if (numLen < 5) {
            return inLen;
        }
        if (numLen < 8) {
            substrNum = Double.parseDouble("1000");
            suffixString = "Kb";
        } else if (numLen < 11) {
            substrNum = Double.parseDouble("1000000");
            suffixString = "Mb";
        }
        // With maxLen "250000", the tick "125000.0" becomes 125.0Kb; with "12000000", the tick
        // "6000000.0" becomes 6.0Mb.
        return labelTextFormater.format((Double.parseDouble(inLen) / substrNum)) + suffixString;
    }
}
