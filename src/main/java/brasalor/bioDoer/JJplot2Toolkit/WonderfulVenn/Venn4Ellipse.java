/*
 * Draws a four-set Venn diagram from four ID sets and lets the user inspect or export the IDs of
 * each region. The diagram is four rotated, semi-transparent ellipses on a jigplot panel. Callers
 * first set the four input sets and four titles. getOverlap then hands the sets to GetOverlapSets
 * keyed by title and copies the fifteen region sets it returns into fields. Only after that should
 * getVennGraph run: it places one count label per region and opens a window. Clicking a count
 * lists that region's IDs, and the save button writes every region to its own text file.
 */
package brasalor.bioDoer.JJplot2Toolkit.WonderfulVenn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGAction;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

import sybeLia.GUItools.ShowMessage;

/**
 * This Class is used to show Venn4 graph.
 *
 */
public class Venn4Ellipse {

    /**
     * The titles do three jobs: keys into the overlap map, captions on the diagram, and parts of
     * the exported file names. Two equal titles would collide as map keys in getOverlap, so the
     * four must differ.
     */
    private String titleA, titleB, titleC, titleD;

    /**
     * @return the inArrA
     */
    public HashSet<String> getInArrA() {
        return inArrA;
    }

    /**
     * @param inArrA the inArrA to set
     */
    public void setInArrA(HashSet<String> inArrA) {
        // Each setter stores the caller's set reference as is, so later changes the caller makes
        // to that set are seen by the next getOverlap call.
        this.inArrA = inArrA;
    }

    /**
     * @return the inArrB
     */
    public HashSet<String> getInArrB() {
        return inArrB;
    }

    /**
     * @param inArrB the inArrB to set
     */
    public void setInArrB(HashSet<String> inArrB) {
        this.inArrB = inArrB;
    }

    /**
     * @return the inArrC
     */
    public HashSet<String> getInArrC() {
        return inArrC;
    }

    /**
     * @param inArrC the inArrC to set
     */
    public void setInArrC(HashSet<String> inArrC) {
        this.inArrC = inArrC;
    }

    /**
     * @return the inArrD
     */
    public HashSet<String> getInArrD() {
        return inArrD;
    }

    /**
     * @param inArrD the inArrD to set
     */
    public void setInArrD(HashSet<String> inArrD) {
        this.inArrD = inArrD;
    }

    /**
     * @return the titleA
     */
    public String getTitleA() {
        return titleA;
    }

    /**
     * @param titleA the titleA to set
     */
    public void setTitleA(String titleA) {
        this.titleA = titleA;
    }

    /**
     * @return the titleB
     */
    public String getTitleB() {
        return titleB;
    }

    /**
     * @param titleB the titleB to set
     */
    public void setTitleB(String titleB) {
        this.titleB = titleB;
    }

    /**
     * @return the titleC
     */
    public String getTitleC() {
        return titleC;
    }

    /**
     * @param titleC the titleC to set
     */
    public void setTitleC(String titleC) {
        this.titleC = titleC;
    }

    /**
     * @return the titleD
     */
    public String getTitleD() {
        return titleD;
    }

    /**
     * @param titleD the titleD to set
     */
    public void setTitleD(String titleD) {
        this.titleD = titleD;
    }
    /**
     * The four raw input sets, read only by getOverlap; they must all be set before it runs.
     */
    private HashSet<String> inArrA, inArrB, inArrC, inArrD;

    /**
     * The fifteen region sets, one per combination of the four titles. They start empty, so
     * calling getVennGraph without getOverlap first draws a count of 0 in every region.
     */
    private HashSet<String> A = new HashSet<String>(),
            B = new HashSet<String>(),
            C = new HashSet<String>(),
            D = new HashSet<String>(),
            A_B = new HashSet<String>(),
            A_C = new HashSet<String>(),
            A_D = new HashSet<String>(),
            A_B_C = new HashSet<String>(),
            A_B_D = new HashSet<String>(),
            A_C_D = new HashSet<String>(),
            A_B_C_D = new HashSet<String>(),
            B_C = new HashSet<String>(),
            B_D = new HashSet<String>(),
            B_C_D = new HashSet<String>(),
            C_D = new HashSet<String>();

    /**
     * @param args the command line arguments
     * @throws java.lang.Exception
     */
    public static void main(String[] args) throws Exception {
        // Demo data: "7" is the only element in all four inputs, and each set holds four elements.
        HashSet<String> curA = new HashSet<String>();
        curA.add("0");
        curA.add("1");
        curA.add("2");
        curA.add("7");
        HashSet<String> curB = new HashSet<String>();
        curB.add("3");
        curB.add("2");
        curB.add("7");
        curB.add("B");
        HashSet<String> curC = new HashSet<String>();
        curC.add("4");
        curC.add("5");
        curC.add("7");
        curC.add("C");
        HashSet<String> curD = new HashSet<String>();
        curD.add("1");
        curD.add("3");
        curD.add("7");
        curD.add("D");
        
        Venn4Ellipse venn4 = new Venn4Ellipse();
        venn4.setInArrA(curA);
        venn4.setInArrB(curB);
        venn4.setInArrC(curC);
        venn4.setInArrD(curD);
        venn4.setTitleA("A");
        venn4.setTitleB("B");
        venn4.setTitleC("C");
        venn4.setTitleD("D");
        // The order matters: getOverlap fills the region fields that getVennGraph reads when it
        // builds its labels.
        venn4.getOverlap();
        venn4.getVennGraph();
    }

    /**
     * Builds a title-to-set map, lets GetOverlapSets compute the overlaps, and pulls each region
     * back out by key. Lone titles are used for the single-set regions, and
     * GetOverlapSets.getOverlapSetStringKey builds the keys for the combinations.
     */
    public void getOverlap() {
        HashMap<String, HashSet<String>> curHashMap = new HashMap<String, HashSet<String>>();
        // The keys are the titles, so a duplicate title replaces an earlier set here and that set
        // is lost from the computation.
        curHashMap.put(titleA, this.inArrA);
        curHashMap.put(titleB, this.inArrB);
        curHashMap.put(titleC, this.inArrC);
        curHashMap.put(titleD, this.inArrD);
        GetOverlapSets gos = new GetOverlapSets();
        gos.setInSetHashMap(curHashMap);
        // The returned map replaces the local input map and is printed to stderr for tracing.
        curHashMap = gos.getOverlap();
        System.err.println(curHashMap);
        // HashMap.get returns null for an absent key. Every looked-up key must therefore be
        // present, because the drawing and saving code calls size() on each of these fields.
        A = curHashMap.get(titleA);
        B = curHashMap.get(titleB);
        C = curHashMap.get(titleC);
        D = curHashMap.get(titleD);
        // The argument order of each key follows the A, B, C, D order used throughout, for example
        // (titleA, titleB, titleD) for the A_B_D field.
        A_B = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB));
        A_B_C = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleC));
        A_B_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleD));
        A_C = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleC));
        A_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleD));
        A_C_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleC, titleD));
        B_C = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleC));
        B_C_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleC, titleD));
        B_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleD));
        A_B_C_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleC, titleD));
        C_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleC, titleD));
        System.err.println("Get Overlap...");

       
    }
    /**
     * Bold is used for the four set captions and plain for the per-region counts.
     */
    private Font setIDFont = new Font("Arial", Font.BOLD, 14);
    private Font setOverlapFont = new Font("Arial", Font.PLAIN, 14);

    /**
     * Builds the panel, four ellipses, four captions and fifteen count labels, then opens a frame
     * with the graph and two buttons. The labels capture the region sets as they are at this call.
     */
    public void getVennGraph() throws Exception {
        JIGBasePanel curJbp = new JIGBasePanel(700, 700);
        JIGSubPanel curSubPanel = new JIGSubPanel();
        // The sub-panel spans (50, 50) to (700, 700) inside the 700-by-700 base panel.
        curSubPanel.setPoints(new Point2D[]{new Point2D.Double(50, 50), new Point2D.Double(700, 700)});
        // Setup size
        Scalar panelScalarX = new Scalar(0, 60, 0, 700);
        // This scalar takes the same arguments as the X scalar except that the first pair is
        // swapped to (60, 0). All element coordinates below use values between 10 and 50.
        Scalar panelScalarY = new Scalar(60, 0, 0, 700);
        curSubPanel.setPanelScalarX(panelScalarX);
        curSubPanel.setPanelScalarY(panelScalarY);
        // Each set has its own fill color.
        Color colorA = new Color(229, 136, 166);
        Color colorB = new Color(255, 188, 00);
        Color colorC = new Color(10, 197, 173);
        Color colorD = new Color(63, 170, 226);
        // All four fills share this alpha, so the overlapping areas blend the colors beneath them.
        float fillAlpha = 0.32f;

        // The layout is symmetric about x = 30. A's box spans x 25 to 45 and D's spans 15 to 35, a
        // mirror pair. B's box (30 to 50) mirrors C's (10 to 30). The rotation signs also mirror:
        // -45 for A and B, 45 for C and D. Each ellipse rotates about its bottom-middle anchor.
        JIGElement epA = new JIGElement();
        epA.setElementType(JIGConstants.ElementType.Eclipse);
        epA.setPoints(new Point2D[]{new Point2D.Double(25, 15), new Point2D.Double(45, 45)});
        epA.setDrawColor(Color.BLACK);
        epA.setFillColor(colorA);
        epA.setFillAlpha(fillAlpha);
        epA.setAngle(-45);
        epA.setRotateAnchorMode(JIGConstants.Anchor.MidDown);
        curSubPanel.addElement(epA);

        JIGElement epB = new JIGElement();
        epB.setElementType(JIGConstants.ElementType.Eclipse);
        epB.setPoints(new Point2D[]{new Point2D.Double(30, 20), new Point2D.Double(50, 50)});
        epB.setDrawColor(Color.BLACK);
        epB.setFillColor(colorB);
        epB.setFillAlpha(fillAlpha);
        epB.setAngle(-45);
        epB.setRotateAnchorMode(JIGConstants.Anchor.MidDown);
        curSubPanel.addElement(epB);

        // For C the anchor is set before the angle, while the other ellipses set the angle first.
        // The same two values end up on the element either way.
        JIGElement epC = new JIGElement();
        epC.setElementType(JIGConstants.ElementType.Eclipse);
        epC.setPoints(new Point2D[]{new Point2D.Double(10, 20), new Point2D.Double(30, 50)});
        epC.setDrawColor(Color.BLACK);
        epC.setFillColor(colorC);
        epC.setFillAlpha(fillAlpha);
        epC.setRotateAnchorMode(JIGConstants.Anchor.MidDown);
        epC.setAngle(45);
        curSubPanel.addElement(epC);

        JIGElement epD = new JIGElement();
        epD.setElementType(JIGConstants.ElementType.Eclipse);
        epD.setPoints(new Point2D[]{new Point2D.Double(15, 15), new Point2D.Double(35, 45)});
        epD.setDrawColor(Color.BLACK);
        epD.setFillColor(colorD);
        epD.setFillAlpha(fillAlpha);
        epD.setAngle(45);
        epD.setRotateAnchorMode(JIGConstants.Anchor.MidDown);
        curSubPanel.addElement(epD);

        // Caption positions follow the same mirror about x = 30: A at 12 and D at 48, B at 22.5
        // and C at 37.5.
        JIGElement AText = new JIGElement();
        AText.setElementType(JIGConstants.ElementType.Text);
        AText.setText(titleA);
        AText.setPoints(new Point2D[]{new Point2D.Double(12, 20)});
        AText.setDrawColor(Color.BLACK);
        AText.setRelativePosArr(new Float[]{-1F, 0F});
        AText.setFont(setIDFont);
        curSubPanel.addElement(AText);

        JIGElement BText = new JIGElement();
        BText.setElementType(JIGConstants.ElementType.Text);
        BText.setText(titleB);
        BText.setPoints(new Point2D[]{new Point2D.Double(22.5, 45)});
        BText.setDrawColor(Color.BLACK);
        BText.setRelativePosArr(new Float[]{-0.5F, 0F});
        BText.setFont(setIDFont);
        curSubPanel.addElement(BText);

        JIGElement CText = new JIGElement();
        CText.setElementType(JIGConstants.ElementType.Text);
        CText.setText(titleC);
        CText.setPoints(new Point2D[]{new Point2D.Double(37.5, 45)});
        CText.setDrawColor(Color.BLACK);
        CText.setRelativePosArr(new Float[]{-0.5F, 0F});
        CText.setFont(setIDFont);
        curSubPanel.addElement(CText);
        
        JIGElement DText = new JIGElement();
        DText.setElementType(JIGConstants.ElementType.Text);
        DText.setText(titleD);
        DText.setPoints(new Point2D[]{new Point2D.Double(48, 20)});
        DText.setDrawColor(Color.BLACK);
        DText.setFont(setIDFont);
        curSubPanel.addElement(DText);
        
        

        // Each call adds a clickable count at a hand-picked position inside its region. The title
        // string passed in becomes the heading of the popup that lists that region's IDs.
        drawText(curSubPanel, 15, 30, A, titleA + " Uniq");
        drawText(curSubPanel, 22.5, 40, B, titleB + " Uniq");
        drawText(curSubPanel, 37.5, 40, C, titleC + " Uniq");
        drawText(curSubPanel, 45, 30, D, titleD + " Uniq");
        
        // The two-, three- and four-way regions also sit roughly symmetric about x = 30. For
        // example, A_B is at 18.75 and C_D at 41.25, both at y 35. The all-four region is centred
        // at (30, 25).
        drawText(curSubPanel, 18.75, 35, A_B, titleA + " and " + titleB + " Common");
        drawText(curSubPanel, 20, 22.5, A_C, titleA + " and " + titleC + " Common");
        drawText(curSubPanel, 30, 15, A_D, titleA + " and " + titleD + " Common");
        drawText(curSubPanel, 22.5, 30, A_B_C, titleA + " , " + titleB + " and " + titleC + " Common");
        drawText(curSubPanel, 35, 19.5, A_B_D, titleA + " , " + titleB + " and " + titleD + " Common");
        drawText(curSubPanel, 25, 19.5, A_C_D, titleA + " , " + titleC + " and " + titleD + " Common");
        drawText(curSubPanel, 30.0, 25, A_B_C_D, titleA + " , " + titleB + " , " + titleC + " and " + titleD + " Common");
        drawText(curSubPanel, 30.0, 37.5, B_C, titleB + " and " + titleC + " Common");
        drawText(curSubPanel, 40.0, 22.5, B_D, titleB + " and " + titleD + " Common");
        drawText(curSubPanel, 37.5, 30, B_C_D, titleB + " , " + titleC + " and " + titleD + " Common");
        drawText(curSubPanel, 41.25, 35, C_D, titleC + " and " + titleD + " Common");

        // Init Button
        JButton savAllIdListButton = new JButton("Save ID Lists To Files");
        // The listener reads the region fields when it is clicked, not when it is created. It
        // therefore saves whatever the fields hold at that moment, while the count labels keep the
        // sets captured by drawText.
        savAllIdListButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {

                    // These are the base names, one per region, built from titles joined by
                    // ".and.", such as "A.and.B.common" for titles A and B.
                    String sA = titleA + ".uniq";
                    String sB = titleB + ".uniq";
                    String sC = titleC + ".uniq";
                    String sD = titleD + ".uniq";
                    String sA_B = titleA + ".and." + titleB + ".common";
                    String sA_C = titleA + ".and." + titleC + ".common";
                     String sA_D = titleA + ".and." + titleD + ".common";
                    String sA_B_C = titleA + ".and." + titleB + ".and." + titleC + ".common";
                   String sA_B_D = titleA + ".and." + titleB + ".and." + titleD + ".common";
                   String sA_C_D = titleA + ".and." + titleC + ".and." + titleD + ".common";
                   String sA_B_C_D = titleA + ".and." + titleB + ".and." + titleC + ".and." + titleD + ".common";
                    String sB_C = titleB + ".and." + titleC + ".common";
                    String sB_D = titleB + ".and." + titleD + ".common";
                    String sB_C_D = titleB + ".and." + titleC + ".and." + titleD + ".common";
                    String sC_D = titleC + ".and." + titleD + ".common";
                     String outDir;

                    JFileChooser jfc = new JFileChooser();
                    // A cancelled or failed dialog returns without writing anything.
                    if (jfc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
                        return;
                    }
                    File outPutFile = jfc.getSelectedFile();
                    // Nothing chosen.
                    if (outPutFile == null) {
                        return;
                    }
                    // Get out dir.
                    
                    if (outPutFile.isDirectory()) {
                        // If a directory is chosen, files go straight into it under their base
                        // names. Example: with titles A to D, region A of size 4 becomes
                        // "A.uniq.4.txt".
                        outDir = outPutFile.getAbsolutePath();
                    } else {
                        // If a plain file name is chosen, that name prefixes every base name.
                        // Choosing "/tmp/run" makes "run.A.uniq.4.txt" and so on, written into
                        // /tmp.
                        sA = outPutFile.getName() + "." + sA;
                        sB = outPutFile.getName() + "." + sB;
                        sC = outPutFile.getName() + "." + sC;
                        sD = outPutFile.getName() + "." + sD;
                        sA_B = outPutFile.getName() + "." + sA_B;
                        sA_C = outPutFile.getName() + "." + sA_C;
                         sA_D = outPutFile.getName() + "." + sA_D;
                 sA_B_C = outPutFile.getName() + "." + sA_B_C;
                 sA_B_D = outPutFile.getName() + "." + sA_B_D;
                 sA_C_D = outPutFile.getName() + "." + sA_C_D;
                 sA_B_C_D = outPutFile.getName() + "." + sA_B_C_D;
                        sB_C = outPutFile.getName() + "." + sB_C;
                        sB_D = outPutFile.getName() + "." + sB_D;
                 sB_C_D = outPutFile.getName() + "." + sB_C_D;
                        sC_D = outPutFile.getName() + "." + sC_D;

                        // The parent of the chosen path becomes the output folder, so the chosen
                        // file itself is never written.
                        outDir = outPutFile.getAbsoluteFile().getParentFile().getAbsolutePath();
                    }
                    // Each file name ends with the region's element count and ".txt", so a reader
                    // can see the size without opening the file.
                    File outsA = new File(outDir + File.separator
                            + sA + "." + A.size() + ".txt");
                    File outsB = new File(outDir + File.separator
                            + sB + "." + B.size() + ".txt");
                    File outsC = new File(outDir + File.separator
                            + sC + "." + C.size() + ".txt");
                    File outsD = new File(outDir + File.separator
                            + sD + "." + D.size() + ".txt");
                    File outsAandsB = new File(outDir + File.separator
                            + sA_B + "." + A_B.size() + ".txt");
                    File outsAandsC = new File(outDir + File.separator
                            + sA_C + "." + A_C.size() + ".txt");
                    File outsAandsD = new File(outDir + File.separator
                            + sA_D + "." + A_D.size() + ".txt");
                    File outsAandsBandsC = new File(outDir + File.separator
                            + sA_B_C + "." + A_B_C.size() + ".txt");
                    File outsAandsBandsD = new File(outDir + File.separator
                            + sA_B_D + "." + A_B_D.size() + ".txt");
                    File outsAandsCandsD = new File(outDir + File.separator
                            + sA_C_D + "." + A_C_D.size() + ".txt");
                    File outsAandsBandsCandsD = new File(outDir + File.separator
                            + sA_B_C_D + "." + A_B_C_D.size() + ".txt");
                    File outsBandsC = new File(outDir + File.separator
                            + sB_C + "." + B_C.size() + ".txt");
                    File outsBandsD = new File(outDir + File.separator
                            + sB_D + "." + B_D.size() + ".txt");
                    File outsBandsCandsD = new File(outDir + File.separator
                            + sB_C_D + "." + B_C_D.size() + ".txt");
                    File outsCandsD = new File(outDir + File.separator
                            + sC_D + "." + C_D.size() + ".txt");
                    
                    // save 
                    saveList2File(A, outsA);
                    saveList2File(B, outsB);
                    saveList2File(C, outsC);
                    saveList2File(D, outsD);
                    saveList2File(A_B, outsAandsB);
                    saveList2File(A_C, outsAandsC);
                    saveList2File(A_D, outsAandsD);
                    saveList2File(A_B_C, outsAandsBandsC);
                    saveList2File(A_B_D, outsAandsBandsD);
                    saveList2File(A_C_D, outsAandsCandsD);
                    saveList2File(A_B_C_D, outsAandsBandsCandsD);
                    saveList2File(B_C, outsBandsC);
                    saveList2File(B_D, outsBandsD);
                    saveList2File(B_C_D, outsBandsCandsD);
                    saveList2File(C_D, outsCandsD);
                } catch (IOException ex) {
                    Logger.getLogger(Venn2.class.getName()).log(Level.SEVERE, null, ex);
                }


            }
        });

        // Show the graph.
        curJbp.addSubPanel(curSubPanel);
        // The scroll pane keeps the full graph reachable if the frame is made smaller than the
        // panel.
        JScrollPane jsp = new JScrollPane(curJbp);
        JFrame curJf = new JFrame();
        curJf.setSize(curJbp.getPreferredSize());
        curJf.setPreferredSize(curJbp.getPreferredSize());
        // Closing the window disposes only this frame and does not end the program.
        curJf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        curJf.setLayout(new BorderLayout());
        curJf.add(jsp, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(savAllIdListButton);
        // The panel supplies its own button for saving the graph image, shown next to the ID-list
        // button.
        buttonPanel.add(curJbp.getSaveGraphButton());

        curJf.add(buttonPanel, BorderLayout.SOUTH);
        curJf.pack();
        curJf.setVisible(true);


    }

    /**
     * Writes one ID per line, each ending in "\r\n", in the set's iteration order. FileWriter
     * replaces any existing file of the same name.
     */
    private void saveList2File(HashSet<String> inList, File outFile) throws IOException {
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
        for (String curId : inList) {
            bw.write(curId + "\r\n");
        }
        bw.flush();
        bw.close();
    }

    /**
     * Adds a count label showing showArr.size() at (x1, y1) and attaches a click action that lists
     * the set's contents. showArr is held by the action itself, so later reassignment of the
     * region fields does not change what an already drawn label shows.
     */
    private void drawText(JIGSubPanel curSubPanel, double x1, double y1, final HashSet<String> showArr, final String showTitle) throws Exception {
        JIGElement curText = new JIGElement();
        curText.setElementType(JIGConstants.ElementType.Text);
        curText.setText(Integer.toString(showArr.size()));
        curText.setPoints(new Point2D[]{new Point2D.Double(x1, y1)});
        curText.setDrawColor(Color.BLACK);
        curText.setRelativePosArr(new Float[]{-0.5F, 0F});
        curText.setFont(setOverlapFont);
        curSubPanel.addElement(curText);

        // Add action to each text.
        curSubPanel.addAction(curText, new JIGAction() {

            @Override
            public void run(JIGElement curEle) {
                // The IDs are joined with "\n", in set iteration order, and shown in a ShowMessage
                // window titled with showTitle. An empty region gives an empty body.
                StringBuilder tmpSb = new StringBuilder();
                for (String curSb : showArr) {
                    tmpSb.append(curSb).append("\n");
                }
                ShowMessage sm = new ShowMessage(showTitle, tmpSb.toString());
                sm.setVisible(true);
            }
        });
    }
}
