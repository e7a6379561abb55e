/*
 * Draws an RNA secondary structure with the read depth of every base beside it. main cuts a region
 * out of a genome FASTA, building a formatted copy and index first if either is missing. It folds
 * the region with RNAfoldInvoker, has CTreeNode write base positions and CalcRegionDepth write
 * per-base depth from a SAM file, and joins the two temporary files line by line on their first
 * column into one plot-info file. That file goes to a PlotRNAfold configured through its setters,
 * and plot() turns it into a JIG canvas with the structure in the middle and depth bars on both
 * sides. The canvas is either saved straight to PDF, after which the JVM exits, or shown in a
 * Swing window with save, undo and redo buttons.
 */
package brasalor.bioDoer.JIGplotToolkit.miRCoverage;

import brasalor.bioIO.FastX.FastaIndex.MakeFastaIndex;
import brasalor.bioIO.FastX.FastaIndex.SeqExtracterAccordingFAindex;
import brasalor.bioIO.RNAfold.FoldInfo;
import brasalor.bioIO.RNAfold.RNAfoldInvoker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

import sybeLia.ArgsParser;

/**
 * Settings are held in fields and read only by plot(), so every setter that matters has to be
 * called before plot() runs; inFile is the only one that must be non-null.
 */
public class PlotRNAfold {

    /**
     * @return the inFile
     */
    public File getInFile() {
        return inFile;
    }

    /**
     * @param inFile the inFile to set
     */
    public void setInFile(File inFile) {
        this.inFile = inFile;
    }

    /**
     * @return the colorBasesMap
     */
    public HashMap<Integer, Color> getColorBasesMap() {
        return colorBasesMap;
    }

    /**
     * @param colorBasesMap the colorBasesMap to set
     */
    public void setColorBasesMap(HashMap<Integer, Color> colorBasesMap) {
        this.colorBasesMap = colorBasesMap;
    }

    /**
     * @return the FixedMaxDepth
     */
    public int getFixedMaxDepth() {
        return FixedMaxDepth;
    }

    /**
     * @param FixedMaxDepth the FixedMaxDepth to set
     */
    public void setFixedMaxDepth(int FixedMaxDepth) {
        this.FixedMaxDepth = FixedMaxDepth;
    }

    /**
     * @return the directPDF
     */
    public File getDirectPDF() {
        return directPDF;
    }

    /**
     * @param directPDF the directPDF to set
     */
    public void setDirectPDF(File directPDF) {
        this.directPDF = directPDF;
    }

    /**
     * @return the baseRotateAngle
     */
    public float getBaseRotateAngle() {
        return baseRotateAngle;
    }

    /**
     * @param baseRotateAngle the baseRotateAngle to set
     */
    public void setBaseRotateAngle(float baseRotateAngle) {
        this.baseRotateAngle = baseRotateAngle;
    }
    /**
     * Whitespace-separated rows whose first column is an integer base index; plot() reads the next
     * columns as label, x, y and depth.
     */
    private File inFile;
    /**
     * Keyed by the same base index as the input rows; a matching entry colours both the base
     * letter and its depth bar, and null or a missing key falls back to black text and a fixed
     * blue fill.
     */
    private HashMap<Integer, Color> colorBasesMap;
    /**
     * Zero keeps the depth axis derived from the data; any other value replaces the observed
     * maximum depth.
     */
    private int FixedMaxDepth;
    /**
     * Non-null switches plot() from showing a window to writing this PDF and exiting.
     */
    private File directPDF;
    /**
     * Passed unchanged to every base letter element.
     */
    private float baseRotateAngle;

    public void plot() throws IOException, InterruptedException {
        BufferedReader br = new BufferedReader(new FileReader(inFile));
        HashMap<Integer, String[]> infoHash = new HashMap<Integer, String[]>();
        String inLine;
        int maxHeight = 0;
        double maxDepth = 0;
        // Each row needs at least five columns: cols[3] must parse as an int (so "3.0" throws) and
        // cols[4] as a double; both maxima are tracked over all rows.
        while ((inLine = br.readLine()) != null) {
            System.err.println(inLine);
            String[] cols = inLine.split("\\s+");
            // Dropping the index shifts the fields so info[0] is the label, info[1] x, info[2] y
            // and info[3] depth.
            String[] info = Arrays.copyOfRange(cols, 1, cols.length);
            if (maxHeight < Integer.parseInt(cols[3])) {
                maxHeight = Integer.parseInt(cols[3]);
            }
            if (maxDepth < Double.parseDouble(cols[4])) {
                maxDepth = Double.parseDouble(cols[4]);
            }
            System.err.println(Arrays.asList(cols));
            // A repeated index overwrites the earlier row, leaving fewer entries than lines read.
            infoHash.put(Integer.parseInt(cols[0]), info);
        }
        if (FixedMaxDepth != 0) {
            maxDepth = FixedMaxDepth;
        }
        // The range is floor(maxDepth)+1; for maxDepth 37.5 that is 38, and the first step giving
        // 4 to 11 ticks is 5 (38/5 = 7.6).
        int curPredictBestInterval = predictBestInteveral((int) maxDepth + 1);
        br.close();
//plot pannels setting
        int totalWidth = 600;
        // With a width of 600 the gap is 60, so the left bars span x 50..240, the structure
        // 260..340 and the right bars 360..550.
        int widthInterval = totalWidth / 10;
        // Each unit of maxHeight takes 14 pixels; for maxHeight 20 the canvas is 280 high and the
        // panels run from y 50 to 230.
        int totalHeight = 14 * maxHeight;
        int leftPanelStart = 50;
        int leftPanelEnd = totalWidth / 2 - widthInterval;
        int rightPanelStart = totalWidth / 2 + widthInterval;
        int rightPanelEnd = totalWidth - 50;
        int midPanelStart = leftPanelEnd + widthInterval / 3;
        int midPanelEnd = rightPanelStart - widthInterval / 3;
        int yStart = 50;
        int yEnd = totalHeight - 50;

        //root panel
        JIGBasePanel jigPanel = new JIGBasePanel(totalWidth, totalHeight);
        Point2D panelStartPoint = new Point2D.Double(midPanelStart, yStart);
        Point2D panelEndPoint = new Point2D.Double(midPanelEnd, yEnd);

        //line panel
        JIGSubPanel mainGraphPanel = new JIGSubPanel();
        mainGraphPanel.setComponentType(JIGConstants.ComponentType.Panel);
        mainGraphPanel.setPoints(new Point2D[]{panelStartPoint, panelEndPoint});
        mainGraphPanel.setDrawColor(Color.gray);
        mainGraphPanel.setPanelId(1);
        // All three panels get the same y arguments (-1 to maxHeight+1 over yStart..yEnd), so a
        // base, its pair partner and its depth bar land on the same row.
        Scalar panelScalarX = new Scalar(-3, 3, panelStartPoint.getX(), panelEndPoint.getX());
        Scalar panelScalarY = new Scalar(-1, maxHeight + 1, panelStartPoint.getY(), panelEndPoint.getY());
        mainGraphPanel.setPanelScalarX(panelScalarX);
        mainGraphPanel.setPanelScalarY(panelScalarY);
        jigPanel.addSubPanel(mainGraphPanel);


        //left bar panel====
        JIGSubPanel leftBarPanel = new JIGSubPanel();
        leftBarPanel.setComponentType(JIGConstants.ComponentType.Panel);
        leftBarPanel.setPoints(new Point2D[]{new Point2D.Double(leftPanelStart, yStart), new Point2D.Double(leftPanelEnd, yEnd)});
        leftBarPanel.setDrawColor(Color.gray);
        leftBarPanel.setPanelId(2);
        // The x range puts maxDepth*1.1 first and 0 second, the reverse of the right panel, so the
        // two bar panels mirror each other; the 1.1 leaves headroom above the tallest bar.
        Scalar leftPanelScalarX = new Scalar(maxDepth * 1.1, 0, leftPanelStart, leftPanelEnd);
        Scalar leftPanelScalarY = new Scalar(-1, maxHeight + 1, panelStartPoint.getY(), panelEndPoint.getY());
        leftBarPanel.setPanelScalarX(leftPanelScalarX);
        leftBarPanel.setPanelScalarY(leftPanelScalarY);
        jigPanel.addSubPanel(leftBarPanel);

        jigPanel.addMouseWheelListener(jigPanel);
        jigPanel.addMouseListener(jigPanel);
        jigPanel.addMouseMotionListener(jigPanel);
        // Tick labels start at 0 and stop before a step would exceed maxDepth; with maxDepth 37.5
        // and step 5 they read 0 to 30, and 35 is not drawn.
        for (int curLeftInt = 0; curLeftInt + curPredictBestInterval <= maxDepth; curLeftInt += curPredictBestInterval) {
            JIGElement curBaseText = new JIGElement();
            curBaseText.setElementType(JIGConstants.ElementType.Text);
            curBaseText.setText(Integer.toString(curLeftInt));
            curBaseText.setRelativePosArr(new Float[]{-0.5f, -1f});
            curBaseText.setAngle(-30);
            // Ticks sit at depth value curLeftInt on row y=0 of the bar panel.
            curBaseText.setPoints(new Point2D[]{new Point2D.Double(curLeftInt, 0)});
            curBaseText.setDrawColor(Color.BLACK);
            leftBarPanel.addElement(curBaseText);
        }


        // right bar panel ===
        JIGSubPanel rightBarPanel = new JIGSubPanel();
        rightBarPanel.setComponentType(JIGConstants.ComponentType.Panel);
        rightBarPanel.setPoints(new Point2D[]{new Point2D.Double(rightPanelStart, yStart), new Point2D.Double(rightPanelEnd, yEnd)});
        rightBarPanel.setDrawColor(Color.gray);
        rightBarPanel.setPanelId(3);
        Scalar rightPanelScalarX = new Scalar(0, maxDepth * 1.1, rightPanelStart, rightPanelEnd);
        Scalar rightPanelScalarY = new Scalar(-1, maxHeight + 1, panelStartPoint.getY(), panelEndPoint.getY());
        rightBarPanel.setPanelScalarX(rightPanelScalarX);
        rightBarPanel.setPanelScalarY(rightPanelScalarY);
        jigPanel.addSubPanel(rightBarPanel);
        for (int curLeftInt = 0; curLeftInt + curPredictBestInterval <= maxDepth; curLeftInt += curPredictBestInterval) {
            JIGElement curBaseText = new JIGElement();
            curBaseText.setElementType(JIGConstants.ElementType.Text);
            curBaseText.setText(Integer.toString(curLeftInt));
            curBaseText.setAngle(-30);
            curBaseText.setRelativePosArr(new Float[]{-0.5f, -1f});
            curBaseText.setPoints(new Point2D[]{new Point2D.Double(curLeftInt, 0)});
            curBaseText.setDrawColor(Color.BLACK);
            rightBarPanel.addElement(curBaseText);
        }
        jigPanel.addMouseWheelListener(jigPanel);
        jigPanel.addMouseListener(jigPanel);
        jigPanel.addMouseMotionListener(jigPanel);




        // preEle carries the previous base letter so that consecutive bases are chained by gray
        // backbone lines sharing the single baseLinkStyle.
        JIGElement preEle = null;
        JIGElement baseLinkStyle = new JIGElement();
        baseLinkStyle.setElementType(JIGConstants.ElementType.Line);
        baseLinkStyle.setDrawColor(Color.GRAY);
        // Rows of paired bases, keyed by integer y and collecting the letters placed at x = ±1.
        HashMap<Integer, ArrayList<JIGElement>> matchPair = new HashMap<Integer, ArrayList<JIGElement>>();

        // Bases are fetched by index 0..size-1, so the indices must run without gaps from 0;
        // otherwise get returns null and curInfo[0] throws.
        for (int curBase = 0; curBase < infoHash.size(); curBase++) {
            String[] curInfo = infoHash.get(curBase);
            System.err.println(Arrays.asList(curInfo));
            JIGElement curBaseText = new JIGElement();
            curBaseText.setElementType(JIGConstants.ElementType.Text);
            curBaseText.setText(curInfo[0]);
            curBaseText.setAngle(baseRotateAngle);
            curBaseText.setRelativePosArr(new Float[]{-0.5f, 0.5f});

            // The letter is placed at the layout's own x and y, which the middle panel's scalar
            // spans from -3 to 3 horizontally.
            curBaseText.setPoints(new Point2D[]{new Point2D.Double(Double.parseDouble(curInfo[1]), Double.parseDouble(curInfo[2]))});
            if (colorBasesMap != null && colorBasesMap.containsKey(curBase)) {
                curBaseText.setDrawColor(colorBasesMap.get(curBase));
            } else {
                curBaseText.setDrawColor(Color.BLACK);
            }
            curBaseText.setFont(new Font("Arial", Font.BOLD, 14));
            mainGraphPanel.addElement(curBaseText);
            if (preEle != null) {
                mainGraphPanel.addLink(preEle, curBaseText, baseLinkStyle);
            }
            preEle = curBaseText;

            //pair link
            if (Math.abs(Double.parseDouble(curInfo[1])) == 1) {
                if (matchPair.containsKey(Integer.parseInt(curInfo[2]))) {
                    matchPair.get(Integer.parseInt(curInfo[2])).add(curBaseText);
                } else {
                    ArrayList<JIGElement> curArr = new ArrayList();
                    curArr.add(curBaseText);
                    matchPair.put(Integer.parseInt(curInfo[2]), curArr);
                }

            }

            //bar Height


            JIGElement curBar = new JIGElement();
            curBar.setElementType(JIGConstants.ElementType.Rectangle);


            // The bar runs from depth 0 to the base's depth and is one unit tall, centred on the
            // base's row (y-0.5 to y+0.5).
            curBar.setPoints(new Point2D[]{new Point2D.Double(0, Double.parseDouble(curInfo[2]) - 0.5), new Point2D.Double(Double.parseDouble(curInfo[3]), Double.parseDouble(curInfo[2]) + 0.5)});
            if (colorBasesMap != null && colorBasesMap.containsKey(curBase)) {
                curBar.setFillColor(colorBasesMap.get(curBase));
            } else {
                curBar.setFillColor(new Color(68, 189, 205));
            }
            // The side is chosen from the x text, so "-1" or "-1.0" go to the left panel and every
            // other x, unpaired bases included, goes to the right.
            if (curInfo[1].startsWith("-1")) {
                leftBarPanel.addElement(curBar);
            } else {
                rightBarPanel.addElement(curBar);
            }

        }





        //add pair link to panel
        for (int curY : matchPair.keySet()) {

            mainGraphPanel.addLink(matchPair.get(curY).get(0), matchPair.get(curY).get(1));
        }




        JPanel buttonPanel = new JPanel();
        JButton saveButton = new JButton("SaveToPDF");
        saveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setCurrentDirectory(new File("."));
                // Cancelling the dialog, or having no selection, leaves the canvas unsaved.
                if (jfc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION || jfc.getSelectedFile() == null) {
                    return;
                }
                jigPanel.save2PDF(new File(jfc.getSelectedFile().getAbsolutePath()));

            }
        });
        buttonPanel.add(saveButton);
        JButton undoButton = new JButton("Undo");
        undoButton.addActionListener(new ActionListener() {

            // Undo and redo failures are logged rather than passed on to the Swing event thread.
            public void actionPerformed(ActionEvent e) {
                try {
                    jigPanel.undo();
                } catch (CloneNotSupportedException ex) {
                    Logger.getLogger(PlotRNAfold.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        buttonPanel.add(undoButton);

        JButton redoButton = new JButton("Redo");
        redoButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    jigPanel.redo();
                } catch (CloneNotSupportedException ex) {
                    Logger.getLogger(PlotRNAfold.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        buttonPanel.add(redoButton);
        JFrame curJf = new JFrame();
        // The frame takes the canvas size so the whole drawing shows before any scrolling.
        curJf.setSize(jigPanel.getSize());
        curJf.setPreferredSize(jigPanel.getSize());
        curJf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        curJf.setLayout(new BorderLayout());

        JScrollPane jsp = new JScrollPane(jigPanel);
        curJf.add(jsp, BorderLayout.CENTER);
        curJf.add(buttonPanel, BorderLayout.SOUTH);
        // pack lays out the frame before either branch, so the canvas is already laid out when
        // save2PDF runs in the direct case.
        curJf.pack();
        if (directPDF != null) {
            jigPanel.save2PDF(directPDF);
            // Exiting here ends the program without the window ever becoming visible.
            System.exit(0);
        } else {
            curJf.setVisible(true);
        }

    }

    /**
     * Returns the first candidate step that splits range into 4 to 11 ticks, trying small steps
     * first; for range 3 no candidate works (3/1 is below 4), so it returns 10 and prints a
     * notice.
     */
    private int predictBestInteveral(int range) {
        int[] potentialInteveral = {1, 2, 5, 10, 20, 50, 100, 200, 500, 1000, 2000, 3000, 4000, 5000, 10000, 20000, 50000, 100000, 200000, 300000, 400000, 500000};
        int curInteveral = 0;
        for (int tmpInteveral : potentialInteveral) {
            double curCount = range / (double) tmpInteveral;
            if (curCount >= 4 && curCount <= 11) {
                curInteveral = tmpInteveral;
                break;
            }
        }
        if (curInteveral == 0) {
            curInteveral = 10;
            System.err.println("Can't not predict Best Inteveral...");
        }
        return curInteveral;
    }

    /**
     * Builds the plot-info file through temporary files that are deleted on exit, then hands it to
     * plot(); --SAM, --region and --genomeFA have no defaults.
     */
    public static void main(String[] args) throws IOException, InterruptedException, Exception {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--genomeFA", "Set input Genome fasta file");
        ap.addArgs("--region", "Set input region,'chr:startPos-endPos'");
        ap.addArgs("--SAM", "Set input SAM file");
        ap.addArgs("--colorBases", "Set input baseColor File, formated as 'BasePosOfRegion R,G,B', for example '10 123,123,123' per line", "NoColor");
        ap.addArgs("--FixedMaxDepth", "Set a Interger to fix the max depth for coverage plot, 0 for NO Fixed", "0");
        ap.addArgs("--directPDF", "Save the Graph Directly into a PDF file according to the giving path", "NoSave");
        ap.addArgs("--depthScaleFactor", "Set Depth Scale Factor, this parameter is designed for normalized library mapped SAM to get mean coverage directly", "1");
        ap.addArgs("--baseRotateAngle", "Set rotate angle of all base, FLOAT", "0");
        // If parsing fails, only the parser's error and help text are printed.
        if (ap.parseArgs(args)) {
            File inSAM = new File(ap.getValue("--SAM"));
            String region = ap.getValue("--region");
            File inGenomeFA = new File(ap.getValue("--genomeFA"));
            int fixedDepth = Integer.parseInt(ap.getValue("--FixedMaxDepth"));

            // The region must read chr:start-end, so "chr1:100-180" gives chr1, 100 and 180;
            // anything else throws while parsing.
            String chr = region.split(":")[0];

            int start = Integer.parseInt(region.split(":")[1].split("-")[0]);
            int end = Integer.parseInt(region.split(":")[1].split("-")[1]);
            File outPosFile = File.createTempFile("TBtools", "pos");
            outPosFile.deleteOnExit();
            // Formatted FASTA and index sit beside the genome with fixed suffixes and are rebuilt
            // only when either one is missing; 60 is passed to the formatter.
            File inFormatedGenomeFa = new File(inGenomeFA.getAbsolutePath() + ".TBtools.fa");
            File inFormatedGenomeFaIndex = new File(inGenomeFA.getAbsolutePath() + ".TBtools.fa.fai");
            if (!inFormatedGenomeFa.exists() || !inFormatedGenomeFaIndex.exists()) {
                System.err.println("...building Fasta Index of Ref Sequences...");
                MakeFastaIndex.FormatBigFastaFileAndMakeIndex(inGenomeFA, 60, inFormatedGenomeFa);
            }
            SeqExtracterAccordingFAindex seaf = new SeqExtracterAccordingFAindex();
            // With zero-based extraction, start-1 turns the 1-based region start into the offset,
            // so 100-180 is requested as 99 to 180.
            seaf.setZeroStart(true);
            seaf.initialize(inFormatedGenomeFa, inFormatedGenomeFaIndex);
            // Whitespace is stripped so the folder receives one continuous sequence.
            String preCursor = seaf.getOneFastaSubSeq(chr, start - 1, end).getSeq().replaceAll("\\s+", "");
            FoldInfo fif = RNAfoldInvoker.fold(preCursor);
            String inSeq = fif.getInpuSeq();
            String inFold = fif.getFoldStructure();
            System.err.println(inSeq);
            System.err.println(inFold);
            // The sequence and fold structure are turned into per-base layout rows written to
            // outPosFile, which is read back below.
            CTreeNode ctn = new CTreeNode();
            ctn.build(inSeq, inFold, outPosFile);
            File outDepthFile = File.createTempFile("TBtools", "depth.xls");
            outDepthFile.deleteOnExit();
            CalcRegionDepth crd = new CalcRegionDepth();
            crd.init(inSAM);
            // The scale factor is parsed as an int, so a value such as "0.5" throws.
            int scaleFactor = Integer.parseInt(ap.getValue("--depthScaleFactor"));
            crd.processRegion(region, outDepthFile, scaleFactor);
            File plotInfoFile = File.createTempFile("TBtools", "plotInfo");
            plotInfoFile.deleteOnExit();
            BufferedReader br = new BufferedReader(new FileReader(outPosFile));
            String inLine;
            HashMap<String, String> posInfo = new HashMap<String, String>();
            while ((inLine = br.readLine()) != null) {
                // Each position line splits on its first whitespace run into the base index and
                // the rest of the line.
                String[] info = inLine.split("\\s+", 2);

                posInfo.put(info[0], info[1]);
            }
            br.close();
            BufferedWriter bw = new BufferedWriter(new FileWriter(plotInfoFile));
            BufferedReader depthBr = new BufferedReader(new FileReader(outDepthFile));
            // Each depth line is written as index, the matching position text, then its own
            // remainder; plot() reads the fifth column as depth, so the position text must hold
            // exactly three fields, and an index with no position line writes the text "null".
            while ((inLine = depthBr.readLine()) != null) {
                String[] infoArr = inLine.split("\\s+", 2);

                System.err.println(inLine);

                System.err.println(infoArr[0] + " " + posInfo.get(infoArr[0]) + " " + infoArr[1]);
                bw.write(infoArr[0] + " " + posInfo.get(infoArr[0]) + " " + infoArr[1]);
                bw.newLine();
            }
            depthBr.close();
            bw.close();
            PlotRNAfold prf = new PlotRNAfold();
            prf.setInFile(plotInfoFile);
            prf.setFixedMaxDepth(fixedDepth);
            // Colour lines read "index R,G,B"; non-digit characters are stripped from each
            // component, so "(10,20,30)" also parses, and the index must match plot()'s base
            // numbering from 0.
            if (!ap.getValue("--colorBases").equals("NoColor")) {
                HashMap<Integer, Color> colorBaseMap = new HashMap<Integer, Color>();
                File inColorFile = new File(ap.getValue("--colorBases"));
                BufferedReader colorBr = new BufferedReader(new FileReader(inColorFile));
                while ((inLine = colorBr.readLine()) != null) {
                    String[] curInfo = inLine.split("\\s+");
                    String[] RGB = curInfo[1].split(",");
                    colorBaseMap.put(Integer.parseInt(curInfo[0]), new Color(Integer.parseInt(RGB[0].replaceAll("[^\\d]", "")), Integer.parseInt(RGB[1].replaceAll("[^\\d]", "")), Integer.parseInt(RGB[2].replaceAll("[^\\d]", ""))));
                }
                colorBr.close();
                prf.setColorBasesMap(colorBaseMap);

            }
            // "NoSave" is the default sentinel, and any other value is treated as the output PDF
            // path.
            if (!ap.getValue("--directPDF").equals("NoSave")) {
                prf.setDirectPDF(new File(ap.getValue("--directPDF")));
            }
            // The angle is parsed as a float and applied to every base letter.
            prf.setBaseRotateAngle(Float.parseFloat(ap.getValue("--baseRotateAngle")));
            prf.plot();



        } else {
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }

    }
}
