/*
 * Computes the overlap regions of five string sets and draws them as a five-ellipse Venn diagram
 * in a JJplot2GUI window. A caller sets five titles and five input sets, then calls getOverlap,
 * which fills the thirty-one region fields (five single, ten pair, ten triple, five quadruple, one
 * for all five) from the map that GetOverlapSets returns. The caller then calls getVennGraph,
 * which draws the ellipses, the title labels and one clickable count per region. The window also
 * lets a dropped image recolor the ellipses, and a button writes every region to its own text
 * file. The region fields are the state shared between these steps, so getOverlap must run before
 * getVennGraph.
 */
package brasalor.bioDoer.JJplot2Toolkit.WonderfulVenn;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Clustering.kmeans.GuessColor.GuessColorFromGraph;
import QuataRel.Element.ElementEllipse;
import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;
import QuataRel.Tools.GeomConstants;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;

import weltera.JJplot2GUI;

import sybeLia.GUItools.ShowMessage;

public class Venn5Ellipse {
    /**
     * The titles do three jobs: they are the keys of the map built in getOverlap, the visible
     * labels next to the ellipses, and the first parts of the saved file names. Two equal titles
     * would share one map key, so the later set would replace the earlier one.
     */
    private String titleA;
    private String titleB;
    private String titleC;
    private String titleD;
    private String titleE;

    /**
     * These are the five input sets. getOverlap reads them by reference and the shown code never
     * changes them.
     */
    private HashSet<String> inArrA;
    private HashSet<String> inArrB;
    private HashSet<String> inArrC;
    private HashSet<String> inArrD;
    private HashSet<String> inArrE;

    public HashSet<String> getInArrA() {
        return inArrA;
    }

    /**
     * This stores the caller's set itself and does not copy it, so changes the caller makes before
     * getOverlap runs are included in the result.
     */
    public void setInArrA(HashSet<String> inArrA) {
        this.inArrA = inArrA;
    }

    public HashSet<String> getInArrB() {
        return inArrB;
    }

    public void setInArrB(HashSet<String> inArrB) {
        this.inArrB = inArrB;
    }

    public HashSet<String> getInArrC() {
        return inArrC;
    }

    public void setInArrC(HashSet<String> inArrC) {
        this.inArrC = inArrC;
    }

    public HashSet<String> getInArrD() {
        return inArrD;
    }

    public void setInArrD(HashSet<String> inArrD) {
        this.inArrD = inArrD;
    }

    public String getTitleA() {
        return titleA;
    }

    public void setTitleA(String titleA) {
        this.titleA = titleA;
    }

    public String getTitleB() {
        return titleB;
    }

    public void setTitleB(String titleB) {
        this.titleB = titleB;
    }

    public String getTitleC() {
        return titleC;
    }

    public void setTitleC(String titleC) {
        this.titleC = titleC;
    }

    public String getTitleD() {
        return titleD;
    }

    public void setTitleD(String titleD) {
        this.titleD = titleD;
    }

    public HashSet<String> getInArrE() {
        return inArrE;
    }

    public void setInArrE(HashSet<String> inArrE) {
        this.inArrE = inArrE;
    }

    public String getTitleE() {
        return titleE;
    }

    public void setTitleE(String titleE) {
        this.titleE = titleE;
    }

    //    结果
    private HashSet<String> A = new HashSet<String>();
    /**
     * Each region field starts as an empty set, so calling getVennGraph before getOverlap draws
     * zero counts and saves empty files instead of failing.
     */
    private HashSet<String> B = new HashSet<String>();
    private HashSet<String> C = new HashSet<String>();
    private HashSet<String> D = new HashSet<String>();
    private HashSet<String> E = new HashSet<String>();


    /**
     * The pair regions hold the value the overlap map stores under the key built from the two
     * titles in this order.
     */
    private HashSet<String> A_B = new HashSet<String>();
    private HashSet<String> A_C = new HashSet<String>();
    private HashSet<String> A_D = new HashSet<String>();
    private HashSet<String> A_E = new HashSet<String>();
    private HashSet<String> B_C = new HashSet<String>();
    private HashSet<String> B_D = new HashSet<String>();
    private HashSet<String> B_E = new HashSet<String>();
    private HashSet<String> C_D = new HashSet<String>();
    private HashSet<String> C_E = new HashSet<String>();
    private HashSet<String> D_E = new HashSet<String>();

    /**
     * The triple regions are read from the overlap map under three-title keys, always passed in
     * A-to-E order.
     */
    private HashSet<String> A_B_C = new HashSet<String>();
    private HashSet<String> A_B_D = new HashSet<String>();
    private HashSet<String> A_B_E = new HashSet<String>();
    private HashSet<String> A_C_D = new HashSet<String>();
    private HashSet<String> A_C_E = new HashSet<String>();
    private HashSet<String> A_D_E = new HashSet<String>();
    private HashSet<String> B_C_D = new HashSet<String>();
    private HashSet<String> B_C_E = new HashSet<String>();
    private HashSet<String> B_D_E = new HashSet<String>();
    private HashSet<String> C_D_E = new HashSet<String>();

    /**
     * The quadruple regions are each named by the four letters they include.
     */
    private HashSet<String> A_B_C_D = new HashSet<String>();
    private HashSet<String> A_B_C_E = new HashSet<String>();
    private HashSet<String> A_B_D_E = new HashSet<String>();
    private HashSet<String> A_C_D_E = new HashSet<String>();
    private HashSet<String> B_C_D_E = new HashSet<String>();
    /**
     * This is the region for all five sets together.
     */
    private HashSet<String> A_B_C_D_E = new HashSet<String>();

    /**
     * 用五个示例集合计算重叠并绘制Venn图。
     *
     * @param args
     * @throws Exception
     */

    public static void main(String[] args) throws Exception {
        // In the sample data, "7" is in A, B, C and D but not E, "1" is in A, D and E, and "3" is
        // in B, D and E, so several pair, triple and quadruple regions get members.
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

        HashSet<String> curE = new HashSet<String>();
        curE.add("1");
        curE.add("3");
        curE.add("ws");
        curE.add("w");


        // The setters must all run before getOverlap, because getOverlap builds its map from
        // whatever the title and set fields hold at that moment.
        Venn5Ellipse venn5 = new Venn5Ellipse();
        venn5.setInArrA(curA);
        venn5.setInArrB(curB);
        venn5.setInArrC(curC);
        venn5.setInArrD(curD);
        venn5.setInArrE(curE);
        venn5.setTitleA("A");
        venn5.setTitleB("B");
        venn5.setTitleC("C");
        venn5.setTitleD("D");
        venn5.setTitleE("E");

        // The order matters: getOverlap replaces the region fields, and getVennGraph reads them to
        // draw counts and to build the save handler.
        venn5.getOverlap();

        venn5.getVennGraph();

    }


    /**
     * 计算五个集合的重叠，结果按如下地址设定：
     * A B C D E
     * AB AC AD AE BC BD BE CD CE DE
     * ABC ABD ABE ACD ACE ADE BCD BCE BDE CDE
     * ABCD ABCE ABDE ACDE BCDE
     * ABCDE
     * <p>
     * 其中AB = A and B
     * 其中ABC = A and B and C
     */
    public void getOverlap(){
        // The map is keyed by title, so the titles must be distinct and non-colliding. Otherwise
        // HashMap.put overwrites an entry and only four or fewer sets reach GetOverlapSets.
        HashMap<String,HashSet<String>> curHashMap = new HashMap<String,HashSet<String>>();
        curHashMap.put(titleA,inArrA);
        curHashMap.put(titleB,inArrB);
        curHashMap.put(titleC,inArrC);
        curHashMap.put(titleD,inArrD);
        curHashMap.put(titleE,inArrE);

        // The map before and after the computation is printed to standard error as a trace.
        System.err.println(curHashMap);

        GetOverlapSets gos = new GetOverlapSets();
        gos.setInSetHashMap(curHashMap);
        // The map returned by GetOverlapSets replaces the input map. From here on every lookup
        // uses that returned map.
        curHashMap = gos.getOverlap();

        System.err.println(curHashMap);

        // The single-set regions are looked up by the bare title. If the returned map has no entry
        // for a key, get returns null and that field becomes null, replacing its initial empty
        // set.
        A = curHashMap.get(titleA);
        B = curHashMap.get(titleB);
        C = curHashMap.get(titleC);
        D = curHashMap.get(titleD);
        E = curHashMap.get(titleE);

        // Each combined key comes from GetOverlapSets.getOverlapSetStringKey with the titles in
        // A-to-E order. These lookups only find a region if that method builds the same key
        // GetOverlapSets used when it stored the region.
        A_B = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleB));
        A_C = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleC));
        A_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleD));
        A_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleE));
        B_C = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB,titleC));
        B_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB,titleD));
        B_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB,titleE));
        C_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleC,titleD));
        C_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleC,titleE));
        D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleD,titleE));

        // The ten three-title combinations are listed in lexicographic letter order, matching the
        // triple fields.
        A_B_C = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleB,titleC));
        A_B_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleB,titleD));
        A_B_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleB,titleE));
        A_C_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleC,titleD));
        A_C_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleC,titleE));
        A_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleD,titleE));
        B_C_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB,titleC,titleD));
        B_C_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB,titleC,titleE));
        B_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB,titleD,titleE));
        C_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleC,titleD,titleE));

        // The five four-title keys each leave out one set: E, D, C, B and A in turn.
        A_B_C_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleB,titleC,titleD));
        A_B_C_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleB,titleC,titleE));
        A_B_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleB,titleD,titleE));
        A_C_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleC,titleD,titleE));
        B_C_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB,titleC,titleD,titleE));

        // The key for all five titles selects the region common to every input set.
        A_B_C_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA,titleB,titleC,titleD,titleE));
        System.err.println("Get Overlap...");
    }


    /**
     * This builds the whole window: five rotated ellipses, five title labels, thirty-one count
     * labels, a drop handler that recolors the ellipses, a save button, and then shows the frame.
     * It reads the region fields as they are at call time, so getOverlap must already have run.
     */
    public void getVennGraph() throws Exception {
        // Everything drawn below is placed in this GUI's coordinate space through
        // jpGui.getScalar().
        JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinateWithoutAxis(60, 60, 800, 800);
        jpGui.initialize();

        //        参数设置
        //        颜色
        Color colorA = new Color(229, 136, 166);
        Color colorB = new Color(255, 188, 0);
        Color colorC = new Color(10, 197, 173);
        Color colorD = new Color(63, 170, 226);
        Color colorE = Color.RED;
        //        透明度
        float fillAlpha = 0.32f;
        float ColorAlpha = 1.00f;
//        坐标
        double Ax = 90.0;
        double Ay = 59.0;
        double Bx = 113.0;
        double By = 15.0;
        double Cx = 80;
        double Cy = -20.0;
        double Dx = 36.0;
        double Dy = 0;
        double Ex = 42.0;
        double Ey = 48.0;

        // All five ellipses use the same 60 by 30 size, so the layout depends only on the centers
        // and angles.
        int width = 60;
        int height = 30;

//        第一个椭圆
        ElementEllipse epA = ElementEllipse.getOneEllipse(Ax, Ay, width, height, jpGui.getScalar());
        // The rotation angles 90, 162, 234, 305 and 17 step about 72 degrees apart (90+72=162,
        // 162+72=234, 234+72=306, 306+72=378, which is 18 after wrapping), spreading the five
        // ellipses evenly around the middle.
        epA.setRotataAngle(90);
        epA.setFill(colorA);
        epA.setFillAlpha(fillAlpha);
        epA.setColorAlpha(ColorAlpha);
        jpGui.AddElement(epA);

        //        第二个椭圆
        ElementEllipse epB = ElementEllipse.getOneEllipse(Bx, By, width, height, jpGui.getScalar());
        epB.setRotataAngle(162);
        epB.setFill(colorB);
        epB.setFillAlpha(fillAlpha);
        epB.setColorAlpha(ColorAlpha);
        jpGui.AddElement(epB);
        //        第三个椭圆
        ElementEllipse epC = ElementEllipse.getOneEllipse(Cx, Cy, width, height, jpGui.getScalar());
        epC.setRotataAngle(234);
        epC.setFill(colorC);
        epC.setFillAlpha(fillAlpha);
        epC.setColorAlpha(ColorAlpha);
        jpGui.AddElement(epC);
        //        第四个椭圆
        ElementEllipse epD = ElementEllipse.getOneEllipse(Dx, Dy, width, height, jpGui.getScalar());
        epD.setRotataAngle(305);
        epD.setFill(colorD);
        epD.setFillAlpha(fillAlpha);
        epD.setColorAlpha(ColorAlpha);
        jpGui.AddElement(epD);

//        第五个椭圆
        ElementEllipse epE = ElementEllipse.getOneEllipse(Ex,Ey,width,height,jpGui.getScalar());
        epE.setRotataAngle(17);
        epE.setFill(colorE);
        epE.setFillAlpha(fillAlpha);
        epE.setColorAlpha(ColorAlpha);
        jpGui.AddElement(epE);

        // The IDs A to E are fixed letters, independent of the user titles.
        epA.setID("A");
        epB.setID("B");
        epC.setID("C");
        epD.setID("D");
        epE.setID("E");

        // The title labels sit at fixed points outside the ellipses. A and E use
        // MoveLeftByTextWidth, the others use normal.
        ElementText AText = ElementText.getOneText(45,77, titleA, jpGui.getScalar());
        AText.setValueFormat("#");
        AText.setRotateMode(GeomConstants.TextRotate.MoveLeftByTextWidth);
        jpGui.AddElement(AText);

        ElementText BText = ElementText.getOneText(80,45, titleB, jpGui.getScalar());
        BText.setValueFormat("#");
        BText.setRotateMode(GeomConstants.TextRotate.normal);
        jpGui.AddElement(BText);

        ElementText CText = ElementText.getOneText(67,3, titleC, jpGui.getScalar());
        CText.setValueFormat("#");
        CText.setRotateMode(GeomConstants.TextRotate.normal);
        jpGui.AddElement(CText);

        // The 05 here is an octal int literal, which equals 5.
        ElementText DText = ElementText.getOneText(12,05, titleD, jpGui.getScalar());
        DText.setValueFormat("#");
        DText.setRotateMode(GeomConstants.TextRotate.normal);
        jpGui.AddElement(DText);


        ElementText EText = ElementText.getOneText(6,53,titleE,jpGui.getScalar());
        EText.setValueFormat("#");
        EText.setRotateMode(GeomConstants.TextRotate.MoveLeftByTextWidth);
        jpGui.AddElement(EText);



        // Each count label is placed at a fixed coordinate tied to this ellipse layout. Changing
        // any center, size or angle above means moving these points too.
        drawText(jpGui, 45, 66, A, titleA + " Uniq");
        drawText(jpGui, 70, 42, B, titleB + " Uniq");
        drawText(jpGui, 56, 12, C, titleC + " Uniq");
        drawText(jpGui, 22, 13, D, titleD + " Uniq");
        drawText(jpGui, 14, 47, E, titleE + " Uniq");

        // The pair counts come next, one label per pair region.
        drawText(jpGui, 58.09, 48.85, A_B, titleA + " and " + titleB + " Common");
        drawText(jpGui, 45.93, 17, A_C, titleA + " and " + titleC + " Common");
        drawText(jpGui, 47.88, 54.68, A_D, titleA + " and " + titleD + " Common");
        drawText(jpGui, 34.20, 55.30, A_E, titleA + " and " + titleE + " Common");
        drawText(jpGui, 58, 24, B_C, titleB + " and " + titleC + " Common");
        drawText(jpGui, 25.19, 24.69, B_D, titleB + " and " + titleD + " Common");
        drawText(jpGui, 62.25, 34.30, B_E, titleB + " and " + titleE + " Common");
        drawText(jpGui, 37.46, 15.58, C_D, titleC + " and " + titleD + " Common");
        drawText(jpGui, 26.46, 48.21, C_E, titleC + " and " + titleE + " Common");
        drawText(jpGui, 21, 34.43, D_E, titleD + " and " + titleE + " Common");

        // The triple region counts follow, again at fixed positions.
        drawText(jpGui, 50.61, 21.55, A_B_C, titleA + " , " + titleB + " and " + titleC + " Common");
        drawText(jpGui, 54.26, 50, A_B_D, titleA + " , " + titleB + " and " + titleD + " Common");
        drawText(jpGui, 58.13, 39.92, A_B_E, titleA + " , " + titleB + " and " + titleE + " Common");
        drawText(jpGui, 40.93, 17, A_C_D, titleA + " , " + titleC + " and " + titleD + " Common");
        drawText(jpGui, 32.07, 52.12, A_C_E, titleA + " , " + titleC + " and " + titleE + " Common");
        drawText(jpGui, 42.42, 52.15, A_D_E, titleA + " , " + titleD + " and " + titleE + " Common");
        drawText(jpGui, 32.70, 22.06, B_C_D, titleB + " , " + titleC + " and " + titleD + " Common");
        drawText(jpGui, 59.48, 28.30, B_C_E, titleB + " , " + titleC + " and " + titleE + " Common");
        drawText(jpGui, 24.08, 31.23, B_D_E, titleB + " , " + titleD + " and " + titleE + " Common");
        drawText(jpGui, 26.42, 41.75, C_D_E, titleC + " , " + titleD + " and " + titleE + " Common");

        // The quadruple region counts each sit where four ellipses overlap in this layout.
        drawText(jpGui, 40.59, 21.38, A_B_C_D, titleA + " , " + titleB + " , " + titleC + " and " + titleD + " Common");
        drawText(jpGui, 54.93, 29.89, A_B_C_E, titleA + " , " + titleB + " , " + titleC + " and " + titleE + " Common");
        drawText(jpGui, 51.77, 45.69, A_B_D_E, titleA + " , " + titleB + " , " + titleD + " and " + titleE + " Common");
        drawText(jpGui, 35.48, 48.36, A_C_D_E, titleA + " , " + titleC + " , " + titleD + " and " + titleE + " Common");
        drawText(jpGui, 28.43, 33.05, B_C_D_E, titleB + " , " + titleC + " , " + titleD + " and " + titleE + " Common");

        // The count for all five sets is placed near the middle of the figure at (41.07, 35.97).
        drawText(jpGui, 41.07, 35.97, A_B_C_D_E, titleA + " , " + titleB + " , " + titleC + " , " + titleD + " and " + titleE + " Common");

        // 拖入图片文件时，从图片中提取五种颜色作为椭圆填充色
        jpGui.getJsp().setDropTarget(new DropTarget(jpGui.getGraphPanel(), new DropTargetAdapter() {
            @Override
            public void drop(DropTargetDropEvent dtde) {
                // The drop is accepted before its data is checked, so a drop without a file list
                // is accepted and then ignored.
                dtde.acceptDrop(DnDConstants.ACTION_LINK);
                if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    try {
                        Transferable tf = dtde.getTransferable();
                        // The unchecked cast relies on javaFileListFlavor data being a
                        // java.util.List of File, as the AWT data transfer API defines it.
                        List<File> list = (List<File>) tf.getTransferData(DataFlavor.javaFileListFlavor);
//                        开始处理文件
                        File curFile = null;
                        // Only the first dropped entry that exists and is a regular file is used.
                        // If none qualifies, curFile stays null and is still passed to
                        // GuessColorFromGraph.guess.
                        for (File f : list) {
                            if(f.exists() && f.isFile()){
                                curFile = f;
                                break;
                            }
                        }
                        // Five colors are requested, one per ellipse. Indexes 0 to 4 are read
                        // below, so a shorter list throws IndexOutOfBoundsException, which the
                        // final catch logs.
                        final int numOfColor = 5;
                        ArrayList<Color> curColorArr = GuessColorFromGraph.guess(curFile,numOfColor,100);
                        epA.setFill(curColorArr.get(0));
                        epB.setFill(curColorArr.get(1));
                        epC.setFill(curColorArr.get(2));
                        epD.setFill(curColorArr.get(3));
                        epE.setFill(curColorArr.get(4));
                        // The new fills only appear after refresh redraws the graph.
                        jpGui.refresh();

                    } catch (UnsupportedFlavorException ex) {
                        // Every failure in the drop is logged at SEVERE under the Venn2 class's
                        // logger name and otherwise ignored, leaving the old colors in place.
                        Logger.getLogger(Venn2.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(Venn2.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(Venn2.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }));
        JButton savAllIdListButton = new JButton("Save ID Lists To Files");
        savAllIdListButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    // File names follow the pattern title.uniq for single regions and titles
                    // joined by .and. and ending in .common for combined regions. A directory
                    // choice uses them unchanged, and a file choice prefixes them with that file's
                    // name.
                    String sA = titleA + ".uniq";
                    String sB = titleB + ".uniq";
                    String sC = titleC + ".uniq";
                    String sD = titleD + ".uniq";
                    String sE = titleE + ".uniq";
                    String sA_B = titleA + ".and." + titleB + ".common";
                    String sA_C = titleA + ".and." + titleC + ".common";
                    String sA_D = titleA + ".and." + titleD + ".common";
                    String sA_E = titleA + ".and." + titleE + ".common";
                    String sA_B_C = titleA + ".and." + titleB + ".and." + titleC + ".common";
                    String sA_B_D = titleA + ".and." + titleB + ".and." + titleD + ".common";
                    String sA_B_E = titleA + ".and." + titleB + ".and." + titleE + ".common";
                    String sA_C_D = titleA + ".and." + titleC + ".and." + titleD + ".common";
                    String sA_C_E = titleA + ".and." + titleC + ".and." + titleE + ".common";
                    String sA_D_E = titleA + ".and." + titleD + ".and." + titleE + ".common";
                    String sA_B_C_D = titleA + ".and." + titleB + ".and." + titleC + ".and." + titleD + ".common";
                    String sA_B_C_E = titleA + ".and." + titleB + ".and." + titleC + ".and." + titleE + ".common";
                    String sA_B_D_E = titleA + ".and." + titleB + ".and." + titleD + ".and." + titleE + ".common";
                    String sA_C_D_E = titleA + ".and." + titleC + ".and." + titleD + ".and." + titleE + ".common";
                    String sA_B_C_D_E = titleA + ".and." + titleB + ".and." + titleC + ".and." + titleD + ".and." + titleE + ".common";
                    String sB_C = titleB + ".and." + titleC + ".common";
                    String sB_D = titleB + ".and." + titleD + ".common";
                    String sB_E = titleB + ".and." + titleE + ".common";
                    String sB_C_D = titleB + ".and." + titleC + ".and." + titleD + ".common";
                    String sB_C_E = titleB + ".and." + titleC + ".and." + titleE + ".common";
                    String sB_D_E = titleB + ".and." + titleD + ".and." + titleE + ".common";
                    String sB_C_D_E = titleB + ".and." + titleC + ".and." + titleD + ".and." + titleE + ".common";
                    String sC_D = titleC + ".and." + titleD + ".common";
                    String sC_E = titleC + ".and." + titleE + ".common";
                    String sC_D_E = titleC + ".and." + titleD + ".and." + titleE + ".common";
                    String sD_E = titleD + ".and." + titleE + ".common";
                    JFileChooser jfc = new JFileChooser();
                    // If the dialog is cancelled or closed, the handler returns before any file is
                    // written.
                    if (jfc.showSaveDialog(jpGui.getF()) != JFileChooser.APPROVE_OPTION) {
                        return;
                    }
                    File outPutFile = jfc.getSelectedFile();
                    String outDir;
                    // A path that exists as a directory is used as the output folder. Any other
                    // choice, including a name that does not exist yet, is treated as a prefix
                    // inside its parent folder.
                    if (outPutFile.isDirectory()) {
                        outDir = outPutFile.getAbsolutePath();
                    } else {
                        // For example, choosing a non-directory file named run1 in /data with
                        // titleA "A" gives the name run1.A.uniq, which is written into /data.
                        sA = outPutFile.getName() + "." + sA;
                        sB = outPutFile.getName() + "." + sB;
                        sC = outPutFile.getName() + "." + sC;
                        sD = outPutFile.getName() + "." + sD;
                        sE = outPutFile.getName() + "." + sE;
                        sA_B = outPutFile.getName() + "." + sA_B;
                        sA_C = outPutFile.getName() + "." + sA_C;
                        sA_D = outPutFile.getName() + "." + sA_D;
                        sA_E = outPutFile.getName() + "." + sA_E;
                        sA_B_C = outPutFile.getName() + "." + sA_B_C;
                        sA_B_D = outPutFile.getName() + "." + sA_B_D;
                        sA_B_E = outPutFile.getName() + "." + sA_B_E;
                        sA_C_D = outPutFile.getName() + "." + sA_C_D;
                        sA_C_E = outPutFile.getName() + "." + sA_C_E;
                        sA_D_E = outPutFile.getName() + "." + sA_D_E;
                        sA_B_C_D = outPutFile.getName() + "." + sA_B_C_D;
                        sA_B_C_E = outPutFile.getName() + "." + sA_B_C_E;
                        sA_B_D_E = outPutFile.getName() + "." + sA_B_D_E;
                        sA_C_D_E = outPutFile.getName() + "." + sA_C_D_E;
                        sA_B_C_D_E = outPutFile.getName() + "." + sA_B_C_D_E;
                        sB_C = outPutFile.getName() + "." + sB_C;
                        sB_D = outPutFile.getName() + "." + sB_D;
                        sB_E = outPutFile.getName() + "." + sB_E;
                        sB_C_D = outPutFile.getName() + "." + sB_C_D;
                        sB_C_E = outPutFile.getName() + "." + sB_C_E;
                        sB_D_E = outPutFile.getName() + "." + sB_D_E;
                        sB_C_D_E = outPutFile.getName() + "." + sB_C_D_E;
                        sC_D = outPutFile.getName() + "." + sC_D;
                        sC_E = outPutFile.getName() + "." + sC_E;
                        sC_D_E = outPutFile.getName() + "." + sC_D_E;
                        sD_E = outPutFile.getName() + "." + sD_E;
                        outDir = outPutFile.getAbsoluteFile().getParentFile().getAbsolutePath();
                    }
                    // Each file name ends with the region's element count and .txt. For example, a
                    // region A holding 4 IDs in directory mode becomes outDir/A.uniq.4.txt.
                    File outsA = new File(outDir + File.separator + sA + "." + A.size() + ".txt");
                    File outsB = new File(outDir + File.separator + sB + "." + B.size() + ".txt");
                    File outsC = new File(outDir + File.separator + sC + "." + C.size() + ".txt");
                    File outsD = new File(outDir + File.separator + sD + "." + D.size() + ".txt");
                    File outsE = new File(outDir + File.separator + sE + "." + E.size() + ".txt");
                    File outsAandsB = new File(outDir + File.separator + sA_B + "." + A_B.size() + ".txt");
                    File outsAandsC = new File(outDir + File.separator + sA_C + "." + A_C.size() + ".txt");
                    File outsAandsD = new File(outDir + File.separator + sA_D + "." + A_D.size() + ".txt");
                    File outsAandsE = new File(outDir + File.separator + sA_E + "." + A_E.size() + ".txt");
                    File outsAandsBandsC = new File(outDir + File.separator + sA_B_C + "." + A_B_C.size() + ".txt");
                    File outsAandsBandsD = new File(outDir + File.separator + sA_B_D + "." + A_B_D.size() + ".txt");
                    File outsAandsBandsE = new File(outDir + File.separator + sA_B_E + "." + A_B_E.size() + ".txt");
                    File outsAandsCandsD = new File(outDir + File.separator + sA_C_D + "." + A_C_D.size() + ".txt");
                    File outsAandsCandsE = new File(outDir + File.separator + sA_C_E + "." + A_C_E.size() + ".txt");
                    File outsAandsDandsE = new File(outDir + File.separator + sA_D_E + "." + A_D_E.size() + ".txt");
                    File outsAandsBandsCandsD = new File(outDir + File.separator + sA_B_C_D + "." + A_B_C_D.size() + ".txt");
                    File outsAandsBandsCandsE = new File(outDir + File.separator + sA_B_C_E + "." + A_B_C_E.size() + ".txt");
                    File outsAandsBandsDandsE = new File(outDir + File.separator + sA_B_D_E + "." + A_B_D_E.size() + ".txt");
                    File outsAandsCandsDandsE = new File(outDir + File.separator + sA_C_D_E + "." + A_C_D_E.size() + ".txt");
                    File outsAandsBandsCandsDandsE = new File(outDir + File.separator + sA_B_C_D_E + "." + A_B_C_D_E.size() + ".txt");
                    File outsBandsC = new File(outDir + File.separator + sB_C + "." + B_C.size() + ".txt");
                    File outsBandsD = new File(outDir + File.separator + sB_D + "." + B_D.size() + ".txt");
                    File outsBandsE = new File(outDir + File.separator + sB_E + "." + B_E.size() + ".txt");
                    File outsBandsCandsD = new File(outDir + File.separator + sB_C_D + "." + B_C_D.size() + ".txt");
                    File outsBandsCandsE = new File(outDir + File.separator + sB_C_E + "." + B_C_E.size() + ".txt");
                    File outsBandsDandsE = new File(outDir + File.separator + sB_D_E + "." + B_D_E.size() + ".txt");
                    File outsBandsCandsDandsE = new File(outDir + File.separator + sB_C_D_E + "." + B_C_D_E.size() + ".txt");
                    File outsCandsD = new File(outDir + File.separator + sC_D + "." + C_D.size() + ".txt");
                    File outsCandsE = new File(outDir + File.separator + sC_E + "." + C_E.size() + ".txt");
                    File outsCandsDandsE = new File(outDir + File.separator + sC_D_E + "." + C_D_E.size() + ".txt");
                    File outsDandsE = new File(outDir + File.separator + sD_E + "." + D_E.size() + ".txt");
//                    构建成功，保存数据
                    saveList2File(A, outsA);
                    saveList2File(B, outsB);
                    saveList2File(C, outsC);
                    saveList2File(D, outsD);
                    // E is the last of the five single regions written. The pair and larger
                    // regions follow in the same A-first order the names were built in.
                    saveList2File(E,outsE);
                    saveList2File(A_B, outsAandsB);
                    saveList2File(A_C, outsAandsC);
                    saveList2File(A_D, outsAandsD);
                    saveList2File(A_E, outsAandsE);
                    saveList2File(A_B_C, outsAandsBandsC);
                    saveList2File(A_B_D, outsAandsBandsD);
                    saveList2File(A_B_E, outsAandsBandsE);
                    saveList2File(A_C_D, outsAandsCandsD);
                    saveList2File(A_C_E, outsAandsCandsE);
                    saveList2File(A_D_E, outsAandsDandsE);
                    saveList2File(A_B_C_D, outsAandsBandsCandsD);
                    saveList2File(A_B_C_E, outsAandsBandsCandsE);
                    saveList2File(A_B_D_E, outsAandsBandsDandsE);
                    saveList2File(A_C_D_E, outsAandsCandsDandsE);
                    saveList2File(A_B_C_D_E, outsAandsBandsCandsDandsE);
                    // The regions without A are written last, in the order B, then C, then D.
                    saveList2File(B_C, outsBandsC);
                    saveList2File(B_D, outsBandsD);
                    saveList2File(B_E, outsBandsE);
                    saveList2File(B_C_D, outsBandsCandsD);
                    saveList2File(B_C_E, outsBandsCandsE);
                    saveList2File(B_D_E, outsBandsDandsE);
                    saveList2File(B_C_D_E, outsBandsCandsDandsE);
                    saveList2File(C_D, outsCandsD);
                    saveList2File(C_E, outsCandsE);
                    saveList2File(C_D_E, outsCandsDandsE);
                    saveList2File(D_E, outsDandsE);
                } catch (IOException ex) {
                    Logger.getLogger(Venn2.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        // The save button goes in the lower panel next to the standard save-graph and settings
        // buttons added below.
        jpGui.getDownPanel().add(savAllIdListButton);

        // The drag, save and settings features are switched on before the frame is shown by
        // JustShowIt_ShowAfterPrepare.
        jpGui.setDraggable(true);
        jpGui.addSaveGraphButton();
        jpGui.addGraphSettingButton();
        jpGui.JustShowIt_ShowAfterPrepare(null);
    }

    /**
     * This writes one ID per line with a CRLF ending, in HashSet iteration order, which is
     * unspecified. FileWriter replaces any existing file with the same name.
     */
    private void saveList2File(HashSet<String> inList, File outFile) throws IOException {
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
        for (String curId : inList) {
            bw.write(curId + "\r\n");
        }
        // The writer is flushed and closed only on the normal path, after every ID has been
        // written.
        bw.flush();
        bw.close();
    }

    /**
     * This draws one count label showing showArr.size() and attaches a click action that lists the
     * set. The set is captured when this is called, so a later getOverlap that reassigns the
     * fields does not change what an existing label shows. A null set throws at size().
     */
    private void drawText(JJplot2GUI jpGui, double x1, double y1, final HashSet<String> showArr, final String showTitle) {
        ElementText curEt = ElementText.getOneText(x1, y1, Integer.toString(showArr.size()), jpGui.getScalar());
        curEt.setValueFormat("#");
        // MoveHalfLeftAndDownByTextBounds shifts the number relative to its anchor point, so the
        // given coordinates act as the label's reference point and not its left edge.
        curEt.setRotateMode(GeomConstants.TextRotate.MoveHalfLeftAndDownByTextBounds);
        // 点击数字时弹窗显示该区域的全部ID
        curEt.addMyAction(new JJAction() {

            // Each click builds a fresh newline-separated list from the captured set and opens a
            // new ShowMessage window titled with showTitle. An empty region shows an empty list.
            public void act(JJMouseAdapter jma, GeomElement ge) {
                StringBuilder tmpSb = new StringBuilder();
                for (String curSb : showArr) {
                    tmpSb.append(curSb).append("\n");
                }
                ShowMessage sm = new ShowMessage(showTitle, tmpSb.toString());
                sm.setVisible(true);
            }
        });
        // The label is added to the GUI only after its action is attached.
        jpGui.AddElement(curEt);
    }
}
