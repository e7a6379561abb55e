/*
 * Builds a six-set Venn-style figure from six sets of string ids and their titles. The setters
 * store the inputs, getOverlap passes them to GetOverlapSets keyed by title and copies one
 * returned set into a field for each of the 63 combinations, and getVennGraph reads those fields.
 * getVennGraph draws six outlines, the six titles and a count for each combination at fixed
 * coordinates, then shows the window. Clicking a count opens a window listing its ids, and a
 * button writes every combination to its own text file. getOverlap must run before getVennGraph;
 * otherwise the drawing and the save button read the empty sets the fields start with.
 */
package brasalor.bioDoer.JJplot2Toolkit.WonderfulVenn;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Element.ElementCircle;
import QuataRel.Element.ElementCuteShape;
import QuataRel.Element.ElementRoundRect;
import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;
import QuataRel.Tools.GeomConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import weltera.JJplot2GUI;

/**
 * No constructor is declared, so a new instance has null titles and null inputs, and every result
 * field is an empty set. State moves one way through the instance: setters fill titles and inputs,
 * getOverlap overwrites the result fields, and getVennGraph plus the listeners it creates read
 * titles and result fields. The listeners are anonymous inner classes that keep a reference to
 * this instance, so they read fields when they fire, not when they were built.
 */
public class Venn6 {

    /**
     * Sample run with six small sets that overlap in several ways. 7 is in A, B, C and D but not
     * in E or F. 1 is in A, D and E, 3 is in B, D and E, 2 is in A and B only, and w is in E and F
     * only. Every other id belongs to one set only. The titles equal the letters, so the map keys,
     * the count-window titles and the file names of this run are built from single letters.
     */
    public static void main(String[] args) throws Exception {
        // HashSet drops repeated adds, so each input holds each id at most once; here every set
        // ends up with four distinct ids.
        HashSet<String> curA = new HashSet<>();
        curA.add("0");
        curA.add("1");
        curA.add("2");
        curA.add("7");
        HashSet<String> curB = new HashSet<>();
        curB.add("3");
        curB.add("2");
        curB.add("7");
        curB.add("B");
        HashSet<String> curC = new HashSet<>();
        curC.add("4");
        curC.add("5");
        curC.add("7");
        curC.add("C");
        HashSet<String> curD = new HashSet<>();
        curD.add("1");
        curD.add("3");
        curD.add("7");
        curD.add("D");
        HashSet<String> curE = new HashSet<>();
        curE.add("1");
        curE.add("3");
        curE.add("ws");
        curE.add("w");
        HashSet<String> curF = new HashSet<>();
        curF.add("ppp");
        curF.add("w");
        curF.add("aa");
        curF.add("x");
        // Order matters below: all six inputs and titles must be set before getOverlap, because
        // getOverlap reads them all at once to build its map. Any input or title left unset goes
        // into that map as null.
        Venn6 venn6 = new Venn6();
        venn6.setInArrA(curA);
        venn6.setInArrB(curB);
        venn6.setInArrC(curC);
        venn6.setInArrD(curD);
        venn6.setInArrE(curE);
        venn6.setInArrF(curF);
        venn6.setTitleA("A");
        venn6.setTitleB("B");
        venn6.setTitleC("C");
        venn6.setTitleD("D");
        venn6.setTitleE("E");
        venn6.setTitleF("F");
        // getOverlap comes before getVennGraph so the counts, the click windows and the saved
        // files reflect these inputs and not the empty starting sets.
        venn6.getOverlap();
        venn6.getVennGraph();
    }
    /**
     * Titles do several jobs. They are the map keys handed to GetOverlapSets and used to look up
     * results, they are drawn as outline labels, they are joined into the count-window titles, and
     * they form the saved file names. With two equal titles, HashMap.put keeps only the later set
     * under that key.
     */
    private String titleA;
    private String titleB;
    private String titleC;
    private String titleD;
    private String titleE;
    private String titleF;
    /**
     * Input sets, stored as the references the caller passes in. Only getOverlap reads them, when
     * it builds its map. No other method in this class reads or changes them.
     */
    private HashSet<String> inArrA;
    private HashSet<String> inArrB;
    private HashSet<String> inArrC;
    private HashSet<String> inArrD;
    private HashSet<String> inArrE;
    private HashSet<String> inArrF;

    /**
     * Returns the stored reference itself, not a copy. Changes made through it affect the same set
     * this object passes on in getOverlap.
     */
    public HashSet<String> getInArrA() {
        return inArrA;
    }

    /**
     * Stores the reference without a copy or a check. A null here becomes a null value in the map
     * getOverlap builds, since HashMap accepts null values.
     */
    public void setInArrA(HashSet<String> inArrA) {
        this.inArrA = inArrA;
    }

    public HashSet<String> getInArrB() {
        return inArrB;
    }

    /**
     * Same plain reference storage as setInArrA. No setter checks that titles differ or that sets
     * are non-null.
     */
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

    /**
     * Titles may be set at any time before getOverlap. Changing one after getOverlap does not move
     * data already stored in the result fields. The drawn labels and the file names read the title
     * fields again later, so they would show the new text.
     */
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

    /**
     * E and F follow the same pattern as A to D: a field with a getter and a setter and no
     * validation.
     */
    public void setInArrE(HashSet<String> inArrE) {
        this.inArrE = inArrE;
    }

    public String getTitleE() {
        return titleE;
    }

    public void setTitleE(String titleE) {
        this.titleE = titleE;
    }

    public String getTitleF() {
        return titleF;
    }

    public void setTitleF(String titleF) {
        this.titleF = titleF;
    }

    public HashSet<String> getInArrF() {
        return inArrF;
    }

    public void setInArrF(HashSet<String> inArrF) {
        this.inArrF = inArrF;
    }
    /**
     * Result sets, one per non-empty combination of the six sets: 6 single sets, 15 pairs, 20
     * triples, 15 fours, 6 fives and 1 six, which totals 63. Each starts as an empty set, so
     * calling getVennGraph or saving before getOverlap gives 0 counts and empty files instead of
     * null errors. getOverlap replaces each field with the value the result map returns for its
     * key.
     */
    private HashSet<String> A = new HashSet<>();
    private HashSet<String> B = new HashSet<>();
    private HashSet<String> C = new HashSet<>();
    private HashSet<String> D = new HashSet<>();
    private HashSet<String> E = new HashSet<>();
    private HashSet<String> F = new HashSet<>();
    /**
     * Field names join the letters in A-to-F order. getOverlap passes titles to
     * getOverlapSetStringKey in that same order, and the drawn labels and file names use it too.
     * Keep these orders together when adding or renaming a combination.
     */
    private HashSet<String> A_B = new HashSet<>();
    private HashSet<String> A_C = new HashSet<>();
    private HashSet<String> A_D = new HashSet<>();
    private HashSet<String> A_E = new HashSet<>();
    private HashSet<String> A_F = new HashSet<>();
    private HashSet<String> B_C = new HashSet<>();
    private HashSet<String> B_D = new HashSet<>();
    private HashSet<String> B_E = new HashSet<>();
    private HashSet<String> B_F = new HashSet<>();
    private HashSet<String> C_D = new HashSet<>();
    private HashSet<String> C_E = new HashSet<>();
    private HashSet<String> C_F = new HashSet<>();
    private HashSet<String> D_E = new HashSet<>();
    private HashSet<String> D_F = new HashSet<>();
    private HashSet<String> E_F = new HashSet<>();
    /**
     * Three-set combinations: 10 that include A, 6 more that include B but not A, 3 more that
     * start with C, and D_E_F.
     */
    private HashSet<String> A_B_C = new HashSet<>();
    private HashSet<String> A_B_D = new HashSet<>();
    private HashSet<String> A_B_E = new HashSet<>();
    private HashSet<String> A_B_F = new HashSet<>();
    private HashSet<String> A_C_D = new HashSet<>();
    private HashSet<String> A_C_E = new HashSet<>();
    private HashSet<String> A_C_F = new HashSet<>();
    private HashSet<String> A_D_E = new HashSet<>();
    private HashSet<String> A_D_F = new HashSet<>();
    private HashSet<String> A_E_F = new HashSet<>();
    private HashSet<String> B_C_D = new HashSet<>();
    private HashSet<String> B_C_E = new HashSet<>();
    private HashSet<String> B_C_F = new HashSet<>();
    private HashSet<String> B_D_E = new HashSet<>();
    private HashSet<String> B_D_F = new HashSet<>();
    private HashSet<String> B_E_F = new HashSet<>();
    private HashSet<String> C_D_E = new HashSet<>();
    private HashSet<String> C_D_F = new HashSet<>();
    private HashSet<String> C_E_F = new HashSet<>();
    private HashSet<String> D_E_F = new HashSet<>();
    /**
     * Four-set combinations: each leaves out exactly two of the six letters, which gives the 15
     * fields here.
     */
    private HashSet<String> A_B_C_D = new HashSet<>();
    private HashSet<String> A_B_C_E = new HashSet<>();
    private HashSet<String> A_B_C_F = new HashSet<>();
    private HashSet<String> A_B_D_E = new HashSet<>();
    private HashSet<String> A_B_D_F = new HashSet<>();
    private HashSet<String> A_B_E_F = new HashSet<>();
    private HashSet<String> A_C_D_E = new HashSet<>();
    private HashSet<String> A_C_D_F = new HashSet<>();
    private HashSet<String> A_C_E_F = new HashSet<>();
    private HashSet<String> A_D_E_F = new HashSet<>();
    private HashSet<String> B_C_D_E = new HashSet<>();
    private HashSet<String> B_C_D_F = new HashSet<>();
    private HashSet<String> B_C_E_F = new HashSet<>();
    private HashSet<String> B_D_E_F = new HashSet<>();
    private HashSet<String> C_D_E_F = new HashSet<>();
    /**
     * Five-set combinations: each leaves out exactly one letter, so there are six, one for each
     * missing set.
     */
    private HashSet<String> A_B_C_D_E = new HashSet<>();
    private HashSet<String> A_B_C_D_F = new HashSet<>();
    private HashSet<String> A_B_C_E_F = new HashSet<>();
    private HashSet<String> A_B_D_E_F = new HashSet<>();
    private HashSet<String> A_C_D_E_F = new HashSet<>();
    private HashSet<String> B_C_D_E_F = new HashSet<>();
    /**
     * The single field covering all six sets. Its key is built from all six titles in A-to-F
     * order.
     */
    private HashSet<String> A_B_C_D_E_F = new HashSet<>();

    /**
     * Gathers the six inputs into a title-keyed map and gives it to GetOverlapSets. It then
     * reassigns all 63 result fields from the map that comes back. Single-set results are looked
     * up by bare title, and combinations by the key getOverlapSetStringKey builds from the titles.
     * A key missing from the returned map sets its field to null. getVennGraph would then throw a
     * NullPointerException at that field's size() call. Calling this again replaces the field
     * references, but count labels already drawn keep the sets they captured.
     */
    public void getOverlap() {
        // HashMap.put overwrites on equal keys, so repeated titles leave fewer than six entries. A
        // null title is accepted as a key, and a null input as a value.
        HashMap<String, HashSet<String>> curHashMap = new HashMap<String, HashSet<String>>();
        curHashMap.put(titleA, inArrA);
        curHashMap.put(titleB, inArrB);
        curHashMap.put(titleC, inArrC);
        curHashMap.put(titleD, inArrD);
        curHashMap.put(titleE, inArrE);
        curHashMap.put(titleF, inArrF);
        // Prints the input map to standard error before the computation. The print after it shows
        // the result map, so both can be compared in the console.
        System.err.println(curHashMap);
        GetOverlapSets gos = new GetOverlapSets();
        // The input map is handed over before getOverlap is asked for results. The local variable
        // is then rebound to the returned map, and all lookups below read that returned map only.
        gos.setInSetHashMap(curHashMap);
        curHashMap = gos.getOverlap();
        System.err.println(curHashMap);
        // The six single-set fields are read with the plain titles as keys, the same strings used
        // as keys in the input map.
        A = curHashMap.get(titleA);
        B = curHashMap.get(titleB);
        C = curHashMap.get(titleC);
        D = curHashMap.get(titleD);
        E = curHashMap.get(titleE);
        F = curHashMap.get(titleF);
        // Pairwise lookups. Each builds its key from two titles in A-to-F order, matching the
        // field name it fills.
        A_B = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB));
        A_C = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleC));
        A_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleD));
        A_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleE));
        A_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleF));
        B_C = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleC));
        B_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleD));
        B_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleE));
        B_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleF));
        C_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleC, titleD));
        C_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleC, titleE));
        C_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleC, titleF));
        D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleD, titleE));
        D_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleD, titleF));
        E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleE, titleF));
        // Three-title keys, 20 lookups in the same order as the triple field declarations.
        A_B_C = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleC));
        A_B_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleD));
        A_B_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleE));
        A_B_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleF));
        A_C_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleC, titleD));
        A_C_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleC, titleE));
        A_C_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleC, titleF));
        A_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleD, titleE));
        A_D_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleD, titleF));
        A_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleE, titleF));
        B_C_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleC, titleD));
        B_C_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleC, titleE));
        B_C_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleC, titleF));
        B_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleD, titleE));
        B_D_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleD, titleF));
        B_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleE, titleF));
        C_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleC, titleD, titleE));
        C_D_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleC, titleD, titleF));
        C_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleC, titleE, titleF));
        D_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleD, titleE, titleF));
        // Four-title keys. The argument order follows the field name, so A_B_C_D is looked up with
        // titleA, titleB, titleC, titleD.
        A_B_C_D = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleC, titleD));
        A_B_C_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleC, titleE));
        A_B_C_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleC, titleF));
        A_B_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleD, titleE));
        A_B_D_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleD, titleF));
        A_B_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleE, titleF));
        A_C_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleC, titleD, titleE));
        A_C_D_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleC, titleD, titleF));
        A_C_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleC, titleE, titleF));
        A_D_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleD, titleE, titleF));
        B_C_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleC, titleD, titleE));
        B_C_D_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleC, titleD, titleF));
        B_C_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleC, titleE, titleF));
        B_D_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleD, titleE, titleF));
        C_D_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleC, titleD, titleE, titleF));
        // Five-title keys. Each leaves out one title and fills the field missing the matching
        // letter.
        A_B_C_D_E = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleC, titleD, titleE));
        A_B_C_D_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleC, titleD, titleF));
        A_B_C_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleC, titleE, titleF));
        A_B_D_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleD, titleE, titleF));
        A_C_D_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleC, titleD, titleE, titleF));
        B_C_D_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleB, titleC, titleD, titleE, titleF));
        // Last lookup: all six titles in order. After this line every result field has been
        // reassigned from the returned map.
        A_B_C_D_E_F = curHashMap.get(GetOverlapSets.getOverlapSetStringKey(titleA, titleB, titleC, titleD, titleE, titleF));
        // Printed only after all 63 assignments finish, so its appearance on standard error marks
        // the end of the copy step.
        System.err.println("Get Overlap...");

    }

    /**
     * Builds the figure from the current titles and result fields and then shows it. Steps run in
     * order: create and initialize the GUI, add six outlines, set stroke widths, add six titles,
     * add 63 counts, attach the save button, then set options and show. All outline points and
     * label positions share one coordinate space, scaled by jpGui.getScalar(). Moving an outline
     * therefore means moving its title and every affected count by hand.
     */
    public void getVennGraph() throws Exception {
        // The multiplications evaluate to 40, 28, 1600 and 1200. The note below matches the last
        // two, since 1200 / 1600 = 0.75.
        JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinateWithoutAxis(5 * 8, 7 * 4, 400 * 4, 300 * 4);
        //1:0.75;
        jpGui.initialize();

        // One stroke colour per set. A to D use fixed RGB values, E is plain red and F is black.
        java.awt.Color colorA = new java.awt.Color(229, 136, 166);
        java.awt.Color colorB = new java.awt.Color(255, 188, 0);
        java.awt.Color colorC = new java.awt.Color(10, 197, 173);
        java.awt.Color colorD = new java.awt.Color(63, 170, 226);
        java.awt.Color colorE = java.awt.Color.RED;
        java.awt.Color colorF = java.awt.Color.BLACK;
        float fillAlpha = 0.32f;
        float ColorAlpha = 1f;

        // A's outline is a rounded rectangle built from four numbers plus the GUI scalar. Fill
        // alpha 0 on every outline leaves only the stroke, so overlapping regions are not tinted.
        ElementRoundRect epA = ElementRoundRect.getOneRect(
                0, 0, 48, 14, jpGui.getScalar());
        epA.setFillAlpha(0f);
        epA.setColor(colorA);
        jpGui.AddElement(epA);
        ElementRoundRect epB =ElementRoundRect.getOneRect(24, 0, 48, 28, jpGui.getScalar());
       // Only B's corner rounding is set explicitly, to 0.36. A keeps whatever getOneRect gives
       // it, so the two rectangles can differ in corner shape.
       epB.setRoundWidthAndRoundHeightDefaultScale(0.36);
        epB.setFillAlpha(0f);
        epB.setColor(colorB);
        jpGui.AddElement(epB);

        // x, y pairs outlining set C
        ArrayList<Double> epCcontrolPoint = new ArrayList<Double>();
        epCcontrolPoint.add(2.787600832411631);
        epCcontrolPoint.add(14.464434084397979);
        epCcontrolPoint.add(2.998225301380752);
        epCcontrolPoint.add(15.820032214147378);
        epCcontrolPoint.add(3.710585238427464);
        epCcontrolPoint.add(17.74019673640007);
        epCcontrolPoint.add(4.738470933639936);
        epCcontrolPoint.add(19.160093928190715);
        epCcontrolPoint.add(5.688380272964748);
        epCcontrolPoint.add(20.0440080469676);
        epCcontrolPoint.add(6.703637276706512);
        epCcontrolPoint.add(20.73149680601629);
        epCcontrolPoint.add(7.863428808881245);
        epCcontrolPoint.add(21.292712119525422);
        epCcontrolPoint.add(7.863428808881245);
        epCcontrolPoint.add(21.292712119525422);
        epCcontrolPoint.add(8.992655691674095);
        epCcontrolPoint.add(21.685562838981816);
        epCcontrolPoint.add(10.043361768185644);
        epCcontrolPoint.add(21.9240793472232);
        epCcontrolPoint.add(11.38169377647125);
        epCcontrolPoint.add(22.09244394127594);
        epCcontrolPoint.add(12.673734772194223);
        epCcontrolPoint.add(22.064383175600483);
        epCcontrolPoint.add(13.823461431933275);
        epCcontrolPoint.add(21.88198819871001);
        epCcontrolPoint.add(14.958238795848741);
        epCcontrolPoint.add(21.573319776279988);
        epCcontrolPoint.add(15.99832495181235);
        epCcontrolPoint.add(21.13837790831041);
        epCcontrolPoint.add(16.76717759691737);
        epCcontrolPoint.add(20.71746642317856);
        epCcontrolPoint.add(17.520747917331448);
        epCcontrolPoint.add(20.21237264102034);
        epCcontrolPoint.add(18.210413698420453);
        epCcontrolPoint.add(19.72130924169985);
        epCcontrolPoint.add(18.851790293742685);
        epCcontrolPoint.add(19.286367373730272);
        epCcontrolPoint.add(19.60513859491185);
        epCcontrolPoint.add(18.809334357247508);
        epCcontrolPoint.add(20.325591044627643);
        epCcontrolPoint.add(18.458574786304297);
        epCcontrolPoint.add(21.14151176965246);
        epCcontrolPoint.add(18.13587598103655);
        epCcontrolPoint.add(22.004611584219532);
        epCcontrolPoint.add(17.897359472795166);
        epCcontrolPoint.add(22.947009272425067);
        epCcontrolPoint.add(17.714964495904695);
        epCcontrolPoint.add(23.745094451442537);
        epCcontrolPoint.add(17.63078219887833);
        epCcontrolPoint.add(24.239494306637848);
        epCcontrolPoint.add(17.63078219887833);
        epCcontrolPoint.add(25.132159683984728);
        epCcontrolPoint.add(17.68690373022924);
        epCcontrolPoint.add(26.008210621171237);
        epCcontrolPoint.add(17.827207558606524);
        epCcontrolPoint.add(26.851587726149265);
        epCcontrolPoint.add(18.065724066847906);
        epCcontrolPoint.add(28.34618427964031);
        epCcontrolPoint.add(18.640969763194768);
        epCcontrolPoint.add(29.028967464137263);
        epCcontrolPoint.add(19.019790099813434);
        epCcontrolPoint.add(30.3930907080393);
        epCcontrolPoint.add(19.95982574994123);
        epCcontrolPoint.add(31.630070931025905);
        epCcontrolPoint.add(20.843739868718117);
        epCcontrolPoint.add(33.29876757572972);
        epCcontrolPoint.add(21.58735015911772);
        epCcontrolPoint.add(35.08176712835198);
        epCcontrolPoint.add(21.99423126141184);
        epCcontrolPoint.add(36.739621833262945);
        epCcontrolPoint.add(22.09244394127594);
        epCcontrolPoint.add(38.47932763312879);
        epCcontrolPoint.add(21.9240793472232);
        epCcontrolPoint.add(40.30155058568421);
        epCcontrolPoint.add(21.404955182227248);
        epCcontrolPoint.add(41.839033856649344);
        epCcontrolPoint.add(20.591192977639004);
        epCcontrolPoint.add(43.23899881846725);
        epCcontrolPoint.add(19.464865022054703);
        epCcontrolPoint.add(44.3345507267158);
        epCcontrolPoint.add(18.178746595262936);
        epCcontrolPoint.add(45.08661522215865);
        epCcontrolPoint.add(16.912114811301354);
        epCcontrolPoint.add(45.384439649062074);
        epCcontrolPoint.add(15.664969670169947);
        epCcontrolPoint.add(45.57658651292497);
        epCcontrolPoint.add(14.476284457529072);
        epCcontrolPoint.add(45.3953350379324);
        epCcontrolPoint.add(12.888123066869545);
        epCcontrolPoint.add(45.172005262762625);
        epCcontrolPoint.add(11.71892449705885);
        epCcontrolPoint.add(44.759933432751986);
        epCcontrolPoint.add(10.60818585573869);
        epCcontrolPoint.add(44.05913379767775);
        epCcontrolPoint.add(9.594880428569422);
        epCcontrolPoint.add(43.24657933666712);
        epCcontrolPoint.add(8.708238179796314);
        epCcontrolPoint.add(42.10176690845533);
        epCcontrolPoint.add(7.821595931023204);
        epCcontrolPoint.add(40.97725485101609);
        epCcontrolPoint.add(7.168793396212234);
        epCcontrolPoint.add(39.696378545284574);
        epCcontrolPoint.add(6.681627325457775);
        epCcontrolPoint.add(38.03817230990251);
        epCcontrolPoint.add(6.29189446885421);
        epCcontrolPoint.add(36.344196307285785);
        epCcontrolPoint.add(6.223691218948588);
        epCcontrolPoint.add(34.792348596748695);
        epCcontrolPoint.add(6.389327683005099);
        epCcontrolPoint.add(33.31625467486659);
        epCcontrolPoint.add(6.779060539608665);
        epCcontrolPoint.add(32.11596313210049);
        epCcontrolPoint.add(7.305199896023478);
        epCcontrolPoint.add(31.192476138653088);
        epCcontrolPoint.add(7.841082573853381);
        epCcontrolPoint.add(30.034250047728314);
        epCcontrolPoint.add(8.64977825130578);
        epCcontrolPoint.add(29.132219775287325);
        epCcontrolPoint.add(9.273350821871482);
        epCcontrolPoint.add(28.030911812541245);
        epCcontrolPoint.add(9.887180071022097);
        epCcontrolPoint.add(26.97536962238489);
        epCcontrolPoint.add(10.315886213286017);
        epCcontrolPoint.add(25.85530308917811);
        epCcontrolPoint.add(10.50100932017271);
        epCcontrolPoint.add(24.63571334584217);
        epCcontrolPoint.add(10.666645784229225);
        epCcontrolPoint.add(23.284608035906423);
        epCcontrolPoint.add(10.656902462814138);
        epCcontrolPoint.add(22.023877920916263);
        epCcontrolPoint.add(10.423062748851997);
        epCcontrolPoint.add(20.841599745126803);
        epCcontrolPoint.add(10.07230317790879);
        epCcontrolPoint.add(19.44036022838445);
        epCcontrolPoint.add(9.400014000267642);
        epCcontrolPoint.add(18.61457198136387);
        epCcontrolPoint.add(8.786184751117027);
        epCcontrolPoint.add(17.844082972194553);
        epCcontrolPoint.add(8.182098823381502);
        epCcontrolPoint.add(16.9846063883603);
        epCcontrolPoint.add(7.626729502721421);
        epCcontrolPoint.add(16.091287287681205);
        epCcontrolPoint.add(7.149306753382053);
        epCcontrolPoint.add(15.130822783421547);
        epCcontrolPoint.add(6.759573896778491);
        epCcontrolPoint.add(14.00361257543658);
        epCcontrolPoint.add(6.4477876114956345);
        epCcontrolPoint.add(12.819946779366468);
        epCcontrolPoint.add(6.272407826024033);
        epCcontrolPoint.add(11.712882762122858);
        epCcontrolPoint.add(6.213947897533497);
        epCcontrolPoint.add(10.527520985709724);
        epCcontrolPoint.add(6.252921183193855);
        epCcontrolPoint.add(9.196561866515331);
        epCcontrolPoint.add(6.496504218571083);
        epCcontrolPoint.add(8.141482216452532);
        epCcontrolPoint.add(6.8667504323444675);
        epCcontrolPoint.add(7.0074109970798855);
        epCcontrolPoint.add(7.422119753004548);
        epCcontrolPoint.add(5.949633196471373);
        epCcontrolPoint.add(8.133382216306053);
        epCcontrolPoint.add(5.124513062919252);
        epCcontrolPoint.add(8.834901358192472);
        epCcontrolPoint.add(4.375840528162449);
        epCcontrolPoint.add(9.672826999890134);
        epCcontrolPoint.add(3.8492900249978126);
        epCcontrolPoint.add(10.432806070267088);
        epCcontrolPoint.add(3.4216460118376015);
        epCcontrolPoint.add(11.29021835479493);
        epCcontrolPoint.add(3.0364529005966716);
        epCcontrolPoint.add(12.38147035328491);
        epCcontrolPoint.add(2.7743211509122965);
        epCcontrolPoint.add(13.316829209133466);
        // The point list becomes one shape through getOneCuteShape with the same scalar as the
        // rectangles, so C lines up with A and B in the shared coordinate space.
        ElementCuteShape epC = ElementCuteShape.getOneCuteShape(epCcontrolPoint, jpGui.getScalar());
        epC.setFillAlpha(0f);
        epC.setColor(colorC);
        jpGui.AddElement(epC);


        // x, y pairs outlining set D
        ArrayList<Double> epDcontrolPoint = new ArrayList<Double>();
        epDcontrolPoint.add(10.936843271830922);
        epDcontrolPoint.add(14.01022891650731);
        epDcontrolPoint.add(10.986887540286007);
        epDcontrolPoint.add(14.684141981050974);
        epDcontrolPoint.add(11.193831404363856);
        epDcontrolPoint.add(15.35805504559464);
        epDcontrolPoint.add(11.521335487270171);
        epDcontrolPoint.add(15.958893199525134);
        epDcontrolPoint.add(11.905115281558581);
        epDcontrolPoint.add(16.44605927027959);
        epDcontrolPoint.add(12.43720770028855);
        epDcontrolPoint.add(16.852030995908304);
        epDcontrolPoint.add(13.08992457952664);
        epDcontrolPoint.add(17.176808376411273);
        epDcontrolPoint.add(13.752898713617101);
        epDcontrolPoint.add(17.37167480471306);
        epDcontrolPoint.add(14.509258836039876);
        epDcontrolPoint.add(17.42851084630108);
        epDcontrolPoint.add(15.247931082662951);
        epDcontrolPoint.add(17.387913673738204);
        epDcontrolPoint.add(15.93167669317679);
        epDcontrolPoint.add(17.290480459587314);
        epDcontrolPoint.add(16.643367434342693);
        epDcontrolPoint.add(17.16056950738613);
        epDcontrolPoint.add(17.262571570691524);
        epDcontrolPoint.add(17.05501685872266);
        epDcontrolPoint.add(18.25851033045939);
        epDcontrolPoint.add(17.16056950738613);
        epDcontrolPoint.add(18.78323636992169);
        epDcontrolPoint.add(17.331077632150183);
        epDcontrolPoint.add(19.224576709185392);
        epDcontrolPoint.add(17.542182929477114);
        epDcontrolPoint.add(19.637907676117372);
        epDcontrolPoint.add(17.793885399366918);
        epDcontrolPoint.add(19.949715375293444);
        epDcontrolPoint.add(18.04558786925672);
        epDcontrolPoint.add(20.325229406798943);
        epDcontrolPoint.add(18.410962422322562);
        epDcontrolPoint.add(20.561467476801724);
        epDcontrolPoint.add(18.881889624051873);
        epDcontrolPoint.add(20.651063206034102);
        epDcontrolPoint.add(19.22290587357999);
        epDcontrolPoint.add(20.666502623045705);
        epDcontrolPoint.add(19.604519295670983);
        epDcontrolPoint.add(20.66213418882883);
        epDcontrolPoint.add(20.15664084252603);
        epDcontrolPoint.add(20.630463040756485);
        epDcontrolPoint.add(20.660045782305637);
        epDcontrolPoint.add(20.60853521409923);
        epDcontrolPoint.add(21.098495245984644);
        epDcontrolPoint.add(20.567955886447375);
        epDcontrolPoint.add(21.561303013201382);
        epDcontrolPoint.add(20.54570685139182);
        epDcontrolPoint.add(22.04034964944326);
        epDcontrolPoint.add(20.541788108932565);
        epDcontrolPoint.add(22.53563515471029);
        epDcontrolPoint.add(20.519346348838027);
        epDcontrolPoint.add(23.0390400944899);
        epDcontrolPoint.add(20.570675450886313);
        epDcontrolPoint.add(23.550564468782074);
        epDcontrolPoint.add(20.65014240862564);
        epDcontrolPoint.add(24.005252801486236);
        epDcontrolPoint.add(20.951307402871386);
        epDcontrolPoint.add(24.43558283065267);
        epDcontrolPoint.add(21.353995664873036);
        epDcontrolPoint.add(24.865912859819108);
        epDcontrolPoint.add(21.821932059515955);
        epDcontrolPoint.add(25.2150485438598);
        epDcontrolPoint.add(22.364153249738973);
        epDcontrolPoint.add(25.507348186312473);
        epDcontrolPoint.add(22.99924649485702);
        epDcontrolPoint.add(25.72657291815198);
        epDcontrolPoint.add(23.875074727554043);
        epDcontrolPoint.add(25.848364435840594);
        epDcontrolPoint.add(24.659958155745823);
        epDcontrolPoint.add(25.799647828765146);
        epDcontrolPoint.add(25.279162292094657);
        epDcontrolPoint.add(25.694095180101684);
        epDcontrolPoint.add(25.852861905351034);
        epDcontrolPoint.add(25.507348186312473);
        epDcontrolPoint.add(26.344139443603726);
        epDcontrolPoint.add(25.23940684739752);
        epDcontrolPoint.add(26.77093974937107);
        epDcontrolPoint.add(24.955226639457422);
        epDcontrolPoint.add(27.152235532045967);
        epDcontrolPoint.add(24.58985208639158);
        epDcontrolPoint.add(27.460338627694977);
        epDcontrolPoint.add(24.143283188199998);
        epDcontrolPoint.add(27.648459679632467);
        epDcontrolPoint.add(23.696714290008412);
        epDcontrolPoint.add(27.753965931527294);
        epDcontrolPoint.add(23.19330935022881);
        epDcontrolPoint.add(27.73961862306991);
        epDcontrolPoint.add(22.673665541424054);
        epDcontrolPoint.add(27.724500414456603);
        epDcontrolPoint.add(22.251454946770192);
        epDcontrolPoint.add(27.70124492641971);
        epDcontrolPoint.add(21.691213965402568);
        epDcontrolPoint.add(27.62248462715664);
        epDcontrolPoint.add(21.147211853060092);
        epDcontrolPoint.add(27.544045536291865);
        epDcontrolPoint.add(20.562612568154744);
        epDcontrolPoint.add(27.510532793402604);
        epDcontrolPoint.add(20.13228253898831);
        epDcontrolPoint.add(27.5143872941822);
        epDcontrolPoint.add(19.64511646823385);
        epDcontrolPoint.add(27.685205920397948);
        epDcontrolPoint.add(19.05239774881593);
        epDcontrolPoint.add(27.90082241122989);
        epDcontrolPoint.add(18.630187154162066);
        epDcontrolPoint.add(28.338843597044498);
        epDcontrolPoint.add(18.09430447633217);
        epDcontrolPoint.add(28.82179113083462);
        epDcontrolPoint.add(17.712691054241176);
        epDcontrolPoint.add(29.42446374161763);
        epDcontrolPoint.add(17.363555370200483);
        epDcontrolPoint.add(30.183265047867483);
        epDcontrolPoint.add(17.11185290031068);
        epDcontrolPoint.add(30.931359407507347);
        epDcontrolPoint.add(17.046897424210087);
        epDcontrolPoint.add(31.56785569090917);
        epDcontrolPoint.add(17.08879370629497);
        epDcontrolPoint.add(32.203216181414604);
        epDcontrolPoint.add(17.274241590562166);
        epDcontrolPoint.add(32.801648841340054);
        epDcontrolPoint.add(17.460988584351373);
        epDcontrolPoint.add(33.52115565353125);
        epDcontrolPoint.add(17.50970519142682);
        epDcontrolPoint.add(34.16759826205589);
        epDcontrolPoint.add(17.460988584351373);
        epDcontrolPoint.add(34.8796102116201);
        epDcontrolPoint.add(17.290480459587314);
        epDcontrolPoint.add(35.51817250743978);
        epDcontrolPoint.add(17.07125572774781);
        epDcontrolPoint.add(36.10238634226717);
        epDcontrolPoint.add(16.722120043707115);
        epDcontrolPoint.add(36.58559084277593);
        epDcontrolPoint.add(16.308028883565825);
        epDcontrolPoint.add(36.96765752560674);
        epDcontrolPoint.add(15.845221116349094);
        epDcontrolPoint.add(37.25916485401028);
        epDcontrolPoint.add(15.163188617292857);
        epDcontrolPoint.add(37.38357957361834);
        epDcontrolPoint.add(14.602947635925231);
        epDcontrolPoint.add(37.415764655127965);
        epDcontrolPoint.add(14.034587220045033);
        epDcontrolPoint.add(37.33764677266149);
        epDcontrolPoint.add(13.409390762576813);
        epDcontrolPoint.add(37.148262301024026);
        epDcontrolPoint.add(12.84914978120919);
        epDcontrolPoint.add(36.92080392724144);
        epDcontrolPoint.add(12.435058621067903);
        epDcontrolPoint.add(36.68373071540308);
        epDcontrolPoint.add(12.069684068002061);
        epDcontrolPoint.add(36.29924426263841);
        epDcontrolPoint.add(11.67183177688592);
        epDcontrolPoint.add(35.91392266803816);
        epDcontrolPoint.add(11.379532134433248);
        epDcontrolPoint.add(35.43598598526152);
        epDcontrolPoint.add(11.127829664543444);
        epDcontrolPoint.add(34.70872734372469);
        epDcontrolPoint.add(10.89236606367879);
        epDcontrolPoint.add(33.94352328340206);
        epDcontrolPoint.add(10.786813415015327);
        epDcontrolPoint.add(33.27875038228112);
        epDcontrolPoint.add(10.81929115306562);
        epDcontrolPoint.add(32.641151711656335);
        epDcontrolPoint.add(10.916724367216514);
        epDcontrolPoint.add(32.077452386533686);
        epDcontrolPoint.add(11.00603814685483);
        epDcontrolPoint.add(31.46747763816267);
        epDcontrolPoint.add(11.111590795518296);
        epDcontrolPoint.add(30.86705348616776);
        epDcontrolPoint.add(11.17654627161889);
        epDcontrolPoint.add(30.119408818285514);
        epDcontrolPoint.add(11.184665706131465);
        epDcontrolPoint.add(29.54802190549689);
        epDcontrolPoint.add(11.079113057468);
        epDcontrolPoint.add(29.051048271647684);
        epDcontrolPoint.add(10.900485498191365);
        epDcontrolPoint.add(28.453964686995093);
        epDcontrolPoint.add(10.543230379638096);
        epDcontrolPoint.add(28.115432449080487);
        epDcontrolPoint.add(10.169736392059683);
        epDcontrolPoint.add(27.815359563388963);
        epDcontrolPoint.add(9.601375976179483);
        epDcontrolPoint.add(27.689938390799565);
        epDcontrolPoint.add(9.1223293399376);
        epDcontrolPoint.add(27.610471433060233);
        epDcontrolPoint.add(8.667641007233438);
        epDcontrolPoint.add(27.59638109132149);
        epDcontrolPoint.add(8.11551946037839);
        epDcontrolPoint.add(27.665355241383033);
        epDcontrolPoint.add(7.563397913523339);
        epDcontrolPoint.add(27.771246943355813);
        epDcontrolPoint.add(7.011276366668287);
        epDcontrolPoint.add(27.858230177615358);
        epDcontrolPoint.add(6.515990861401264);
        epDcontrolPoint.add(27.93630523229539);
        epDcontrolPoint.add(5.980108183571357);
        epDcontrolPoint.add(27.940416699793623);
        epDcontrolPoint.add(5.460464374766605);
        epDcontrolPoint.add(27.907674857060286);
        epDcontrolPoint.add(4.9327011314492815);
        epDcontrolPoint.add(27.763794908515262);
        epDcontrolPoint.add(4.453654495207399);
        epDcontrolPoint.add(27.527428355153166);
        epDcontrolPoint.add(3.998966162503237);
        epDcontrolPoint.add(27.216905489570294);
        epDcontrolPoint.add(3.5848750023619473);
        epDcontrolPoint.add(26.758455449623824);
        epDcontrolPoint.add(3.2032615802709614);
        epDcontrolPoint.add(26.225656372417596);
        epDcontrolPoint.add(2.886603634280565);
        epDcontrolPoint.add(25.682857007077644);
        epDcontrolPoint.add(2.667378902441058);
        epDcontrolPoint.add(25.157809759217052);
        epDcontrolPoint.add(2.537467950239872);
        epDcontrolPoint.add(24.558413474096703);
        epDcontrolPoint.add(2.4725124741392754);
        epDcontrolPoint.add(24.069191669593128);
        epDcontrolPoint.add(2.480631908651848);
        epDcontrolPoint.add(23.478253872294665);
        epDcontrolPoint.add(2.5131096467021443);
        epDcontrolPoint.add(22.932949081447976);
        epDcontrolPoint.add(2.6105428608530374);
        epDcontrolPoint.add(22.377772485826878);
        epDcontrolPoint.add(2.789170420129672);
        epDcontrolPoint.add(21.877137076237055);
        epDcontrolPoint.add(3.0733506280697718);
        epDcontrolPoint.add(21.45401996010353);
        epDcontrolPoint.add(3.4752626364421815);
        epDcontrolPoint.add(21.095444318135048);
        epDcontrolPoint.add(3.885294079327199);
        epDcontrolPoint.add(20.83316695397678);
        epDcontrolPoint.add(4.372460150081654);
        epDcontrolPoint.add(20.635238338944536);
        epDcontrolPoint.add(4.8921039588864055);
        epDcontrolPoint.add(20.54831934636466);
        epDcontrolPoint.add(5.379270029640864);
        epDcontrolPoint.add(20.516391231573675);
        epDcontrolPoint.add(5.915152707470764);
        epDcontrolPoint.add(20.613289098394063);
        epDcontrolPoint.add(6.499751992376112);
        epDcontrolPoint.add(20.737810887468225);
        epDcontrolPoint.add(7.092470711794036);
        epDcontrolPoint.add(20.825736333029447);
        epDcontrolPoint.add(7.644592258649084);
        epDcontrolPoint.add(20.84956999618328);
        epDcontrolPoint.add(8.131758329403539);
        epDcontrolPoint.add(20.83539399887166);
        epDcontrolPoint.add(8.75695478687176);
        epDcontrolPoint.add(20.739181376634306);
        epDcontrolPoint.add(9.25224029213879);
        epDcontrolPoint.add(20.569647584011754);
        epDcontrolPoint.add(9.682570321305224);
        epDcontrolPoint.add(20.121754593422736);
        epDcontrolPoint.add(10.299647344260869);
        epDcontrolPoint.add(19.66675219028468);
        epDcontrolPoint.add(10.648783028301562);
        epDcontrolPoint.add(19.128878020385322);
        epDcontrolPoint.add(10.973560408804534);
        epDcontrolPoint.add(18.536398422775022);
        epDcontrolPoint.add(11.200904575156613);
        epDcontrolPoint.add(17.99090090688935);
        epDcontrolPoint.add(11.322696092845227);
        epDcontrolPoint.add(17.252871077062874);
        epDcontrolPoint.add(11.282098920282355);
        epDcontrolPoint.add(16.543493036364726);
        epDcontrolPoint.add(11.119710230030872);
        epDcontrolPoint.add(15.972620057013383);
        epDcontrolPoint.add(10.94920210526681);
        epDcontrolPoint.add(15.244333548601995);
        epDcontrolPoint.add(10.843649456603345);
        epDcontrolPoint.add(14.542835820608799);
        epDcontrolPoint.add(10.85176889111592);
        epDcontrolPoint.add(13.812814786846593);
        epDcontrolPoint.add(10.965440974291958);
        epDcontrolPoint.add(13.119004646519366);
        epDcontrolPoint.add(11.168426837106317);
        epDcontrolPoint.add(12.414937251339774);
        epDcontrolPoint.add(11.501323652121862);
        epDcontrolPoint.add(11.885650052621624);
        epDcontrolPoint.add(11.907295377750575);
        epDcontrolPoint.add(11.50351912811115);
        epDcontrolPoint.add(12.378222579479882);
        epDcontrolPoint.add(11.213296633300814);
        epDcontrolPoint.add(12.897866388284635);
        epDcontrolPoint.add(11.00498228005689);
        epDcontrolPoint.add(13.563660018315725);
        // D is built from its point list the same way as C, then left unfilled and coloured below.
        ElementCuteShape epD = ElementCuteShape.getOneCuteShape(epDcontrolPoint, jpGui.getScalar());

        epD.setFillAlpha(0f);
        epD.setColor(colorD);
        jpGui.AddElement(epD);

        // x, y pairs outlining set E
        ArrayList<Double> epEcontrolPoint = new ArrayList<Double>();
        epEcontrolPoint.add(16.748402580586674);
        epEcontrolPoint.add(20.682780198940844);
        epEcontrolPoint.add(17.189177593069378);
        epEcontrolPoint.add(20.96533651997843);
        epEcontrolPoint.add(17.65318239691711);
        epEcontrolPoint.add(21.111486341204767);
        epEcontrolPoint.add(18.28524343475521);
        epEcontrolPoint.add(21.014053127053874);
        epEcontrolPoint.add(18.75210056917984);
        epEcontrolPoint.add(20.799700055921914);
        epEcontrolPoint.add(19.242110404953912);
        epEcontrolPoint.add(20.458683806393793);
        epEcontrolPoint.add(19.609829779327338);
        epEcontrolPoint.add(20.176127485356208);
        epEcontrolPoint.add(20.121065066061046);
        epEcontrolPoint.add(19.952031092809158);
        epEcontrolPoint.add(20.64252762819662);
        epEcontrolPoint.add(19.835111235828087);
        epEcontrolPoint.add(21.25120469463851);
        epEcontrolPoint.add(19.893571164318622);
        epEcontrolPoint.add(21.76996910622836);
        epEcontrolPoint.add(20.117667556865676);
        epEcontrolPoint.add(22.14398416520846);
        epEcontrolPoint.add(20.439197163563616);
        epEcontrolPoint.add(22.428317839383308);
        epEcontrolPoint.add(20.897133270072803);
        epEcontrolPoint.add(22.569289781229052);
        epEcontrolPoint.add(21.27712280526128);
        epEcontrolPoint.add(22.565589460480638);
        epEcontrolPoint.add(21.74480223318556);
        epEcontrolPoint.add(22.660872719752245);
        epEcontrolPoint.add(22.300171553845637);
        epEcontrolPoint.add(22.86783371494467);
        epEcontrolPoint.add(22.738621017524647);
        epEcontrolPoint.add(23.152784109244248);
        epEcontrolPoint.add(23.118610552713125);
        epEcontrolPoint.add(23.57163986062698);
        epEcontrolPoint.add(23.371936909505443);
        epEcontrolPoint.add(24.01395667342152);
        epEcontrolPoint.add(23.459626802241242);
        epEcontrolPoint.add(24.52388142989017);
        epEcontrolPoint.add(23.40116687375071);
        epEcontrolPoint.add(25.012966185477133);
        epEcontrolPoint.add(23.17707048120366);
        epEcontrolPoint.add(25.40345281112204);
        epEcontrolPoint.add(22.81656758884536);
        epEcontrolPoint.add(25.606430822175554);
        epEcontrolPoint.add(22.358631482336172);
        epEcontrolPoint.add(25.699195807604486);
        epEcontrolPoint.add(21.83249212592136);
        epEcontrolPoint.add(25.75804118617298);
        epEcontrolPoint.add(21.39404266224235);
        epEcontrolPoint.add(25.85042072152396);
        epEcontrolPoint.add(20.91661991290298);
        epEcontrolPoint.add(26.064319818119657);
        epEcontrolPoint.add(20.478170449223974);
        epEcontrolPoint.add(26.388046490261964);
        epEcontrolPoint.add(20.15664084252603);
        epEcontrolPoint.add(26.910434132584637);
        epEcontrolPoint.add(19.92280112856389);
        epEcontrolPoint.add(27.45343050574222);
        epEcontrolPoint.add(19.883827842903536);
        epEcontrolPoint.add(28.15078678678667);
        epEcontrolPoint.add(19.932544449978984);
        epEcontrolPoint.add(28.724619166181014);
        epEcontrolPoint.add(20.19561412818639);
        epEcontrolPoint.add(29.12101602635464);
        epEcontrolPoint.add(20.48791377063906);
        epEcontrolPoint.add(29.638855357757386);
        epEcontrolPoint.add(20.82893002016718);
        epEcontrolPoint.add(30.179847390509572);
        epEcontrolPoint.add(21.04328309129914);
        epEcontrolPoint.add(30.84420914488069);
        epEcontrolPoint.add(21.06276973412932);
        epEcontrolPoint.add(31.344292076025432);
        epEcontrolPoint.add(20.84841666299736);
        epEcontrolPoint.add(31.81299937082427);
        epEcontrolPoint.add(20.400223877903258);
        epEcontrolPoint.add(32.01590029186218);
        epEcontrolPoint.add(19.952031092809158);
        epEcontrolPoint.add(32.030598788168376);
        epEcontrolPoint.add(19.49409498629997);
        epEcontrolPoint.add(31.82348361294477);
        epEcontrolPoint.add(19.075132165451137);
        epEcontrolPoint.add(31.460620909553633);
        epEcontrolPoint.add(18.743859237338107);
        epEcontrolPoint.add(31.17513088514491);
        epEcontrolPoint.add(18.432072952055258);
        epEcontrolPoint.add(30.87902813525637);
        epEcontrolPoint.add(18.06182673828187);
        epEcontrolPoint.add(30.671681689985984);
        epEcontrolPoint.add(17.672093881678304);
        epEcontrolPoint.add(30.54340390404104);
        epEcontrolPoint.add(17.087494596772956);
        epEcontrolPoint.add(30.73654008977065);
        epEcontrolPoint.add(16.473665347622344);
        epEcontrolPoint.add(31.172252857896144);
        epEcontrolPoint.add(15.996242598282976);
        epEcontrolPoint.add(31.783936434946124);
        epEcontrolPoint.add(15.674712991585034);
        epEcontrolPoint.add(32.42684146831082);
        epEcontrolPoint.add(15.606509741679412);
        epEcontrolPoint.add(33.036135254877436);
        epEcontrolPoint.add(15.587023098849231);
        epEcontrolPoint.add(33.6577377472669);
        epEcontrolPoint.add(15.41164331337763);
        epEcontrolPoint.add(34.16935848407857);
        epEcontrolPoint.add(15.138830313755133);
        epEcontrolPoint.add(34.56046182984822);
        epEcontrolPoint.add(14.700380850076124);
        epEcontrolPoint.add(34.71929295863942);
        epEcontrolPoint.add(14.222958100736754);
        epEcontrolPoint.add(34.66784822156776);
        epEcontrolPoint.add(13.72604870856721);
        epEcontrolPoint.add(34.449426510723995);
        epEcontrolPoint.add(13.336315851963645);
        epEcontrolPoint.add(34.10856015844841);
        epEcontrolPoint.add(13.024529566680792);
        epEcontrolPoint.add(33.64571170483457);
        epEcontrolPoint.add(12.73222992422812);
        epEcontrolPoint.add(33.081566970732936);
        epEcontrolPoint.add(12.644540031492319);
        epEcontrolPoint.add(32.51695969653777);
        epEcontrolPoint.add(12.615310067247052);
        epEcontrolPoint.add(31.930433161242618);
        epEcontrolPoint.add(12.556850138756516);
        epEcontrolPoint.add(31.422127295101404);
        epEcontrolPoint.add(12.410700317530178);
        epEcontrolPoint.add(31.036805700501148);
        epEcontrolPoint.add(12.118400675077504);
        epEcontrolPoint.add(30.752317846295124);
        epEcontrolPoint.add(11.679951211398496);
        epEcontrolPoint.add(30.645265511309823);
        epEcontrolPoint.add(11.212271783474218);
        epEcontrolPoint.add(30.7160341456232);
        epEcontrolPoint.add(10.666645784229225);
        epEcontrolPoint.add(30.930010332234488);
        epEcontrolPoint.add(10.218452999135128);
        epEcontrolPoint.add(31.187439590967752);
        epEcontrolPoint.add(9.877436749607007);
        epEcontrolPoint.add(31.555775685465917);
        epEcontrolPoint.add(9.51693385724871);
        epEcontrolPoint.add(31.86819582198808);
        epEcontrolPoint.add(9.224634214796037);
        epEcontrolPoint.add(32.07117383304159);
        epEcontrolPoint.add(8.766698108286846);
        epEcontrolPoint.add(32.118635585974346);
        epEcontrolPoint.add(8.367221930268194);
        epEcontrolPoint.add(32.04403814755323);
        epEcontrolPoint.add(7.996975716494809);
        epEcontrolPoint.add(31.80315754550037);
        epEcontrolPoint.add(7.646216145551598);
        epEcontrolPoint.add(31.428602856411125);
        epEcontrolPoint.add(7.39288978875928);
        epEcontrolPoint.add(30.90937590472772);
        epEcontrolPoint.add(7.227253324702769);
        epEcontrolPoint.add(30.366687891632505);
        epEcontrolPoint.add(7.227253324702769);
        epEcontrolPoint.add(29.88937221175924);
        epEcontrolPoint.add(7.363659824514013);
        epEcontrolPoint.add(29.433204892830023);
        epEcontrolPoint.add(7.626729502721421);
        epEcontrolPoint.add(29.042718267185112);
        epEcontrolPoint.add(7.987232395079715);
        epEcontrolPoint.add(28.619391294898055);
        epEcontrolPoint.add(8.299018680362572);
        epEcontrolPoint.add(28.064009125902036);
        epEcontrolPoint.add(8.503628430079441);
        epEcontrolPoint.add(27.609691967347025);
        epEcontrolPoint.add(8.532858394324709);
        epEcontrolPoint.add(27.023705062161024);
        epEcontrolPoint.add(8.406195215928548);
        epEcontrolPoint.add(26.560394068453622);
        epEcontrolPoint.add(8.172355501966408);
        epEcontrolPoint.add(26.175303743900148);
        epEcontrolPoint.add(7.850825895268471);
        epEcontrolPoint.add(25.957267483134352);
        epEcontrolPoint.add(7.412376431589461);
        epEcontrolPoint.add(25.86090496364446);
        epEcontrolPoint.add(6.993413610740628);
        epEcontrolPoint.add(25.8201500420682);
        epEcontrolPoint.add(6.545220825646524);
        epEcontrolPoint.add(25.76816567488739);
        epEcontrolPoint.add(6.116514683382608);
        epEcontrolPoint.add(25.61712063767096);
        epEcontrolPoint.add(5.609861969797972);
        epEcontrolPoint.add(25.287869181077895);
        epEcontrolPoint.add(5.22987243460949);
        epEcontrolPoint.add(24.8912410508575);
        epEcontrolPoint.add(4.966802756402089);
        epEcontrolPoint.add(24.372014099174095);
        epEcontrolPoint.add(4.801166292345577);
        epEcontrolPoint.add(23.784485393676256);
        epEcontrolPoint.add(4.869369542251185);
        epEcontrolPoint.add(23.317319899189258);
        epEcontrolPoint.add(5.122695899043514);
        epEcontrolPoint.add(22.959750710202098);
        epEcontrolPoint.add(5.522172077062169);
        epEcontrolPoint.add(22.756387249070627);
        epEcontrolPoint.add(6.028824790646805);
        epEcontrolPoint.add(22.707846235919586);
        epEcontrolPoint.add(6.564707468476705);
        epEcontrolPoint.add(22.648384137226355);
        epEcontrolPoint.add(7.081103503476431);
        epEcontrolPoint.add(22.489707188466337);
        epEcontrolPoint.add(7.539039609985618);
        epEcontrolPoint.add(22.098449662665505);
        epEcontrolPoint.add(7.996975716494809);
        epEcontrolPoint.add(21.57567657026487);
        epEcontrolPoint.add(8.279532037532391);
        epEcontrolPoint.add(20.998991860293632);
        epEcontrolPoint.add(8.37696525168328);
        epEcontrolPoint.add(20.434461676114044);
        epEcontrolPoint.add(8.337991966022926);
        epEcontrolPoint.add(19.892930013252712);
        epEcontrolPoint.add(8.191842144796588);
        epEcontrolPoint.add(19.4846869873498);
        epEcontrolPoint.add(7.996975716494809);
        epEcontrolPoint.add(19.044143244913876);
        epEcontrolPoint.add(7.685189431211956);
        epEcontrolPoint.add(18.66997400590259);
        epEcontrolPoint.add(7.3831464673441936);
        epEcontrolPoint.add(18.172820495350337);
        epEcontrolPoint.add(7.227253324702769);
        epEcontrolPoint.add(17.607673591046016);
        epEcontrolPoint.add(7.266226610363123);
        epEcontrolPoint.add(17.096823754390265);
        epEcontrolPoint.add(7.441606395834729);
        epEcontrolPoint.add(16.75171745125713);
        epEcontrolPoint.add(7.665702788381775);
        epEcontrolPoint.add(16.493902742445904);
        epEcontrolPoint.add(8.05543564498534);
        epEcontrolPoint.add(16.390062491443597);
        epEcontrolPoint.add(8.581575001400154);
        epEcontrolPoint.add(16.552414064280168);
        epEcontrolPoint.add(9.058997750739518);
        epEcontrolPoint.add(16.79275503622389);
        epEcontrolPoint.add(9.477960571588355);
        epEcontrolPoint.add(17.099933051685806);
        epEcontrolPoint.add(9.84820678536174);
        epEcontrolPoint.add(17.44049104389902);
        epEcontrolPoint.add(10.19896635630495);
        epEcontrolPoint.add(17.637224763689584);
        epEcontrolPoint.add(10.530239284417977);
        epEcontrolPoint.add(17.778119615519735);
        epEcontrolPoint.add(10.919972141021542);
        epEcontrolPoint.add(17.774496384786914);
        epEcontrolPoint.add(11.377908247530733);
        epEcontrolPoint.add(17.615819436026896);
        epEcontrolPoint.add(11.83584435403992);
        epEcontrolPoint.add(17.302551309333218);
        epEcontrolPoint.add(12.235320532058575);
        epEcontrolPoint.add(16.890530872666304);
        epEcontrolPoint.add(12.517876853096158);
        epEcontrolPoint.add(16.39091048161511);
        epEcontrolPoint.add(12.673769995737587);
        epEcontrolPoint.add(15.903213346308794);
        epEcontrolPoint.add(12.722486602813031);
        epEcontrolPoint.add(15.426822746622632);
        epEcontrolPoint.add(12.741973245643209);
        epEcontrolPoint.add(14.938817251253951);
        epEcontrolPoint.add(12.829663138379011);
        epEcontrolPoint.add(14.472499746938466);
        epEcontrolPoint.add(12.975812959605348);
        epEcontrolPoint.add(14.082938201480662);
        epEcontrolPoint.add(13.219395994982577);
        epEcontrolPoint.add(13.847582383878548);
        epEcontrolPoint.add(13.570155565925784);
        epEcontrolPoint.add(13.77835554987701);
        epEcontrolPoint.add(13.920915136868993);
        epEcontrolPoint.add(13.764119593664368);
        epEcontrolPoint.add(14.320391314887647);
        epEcontrolPoint.add(13.882324284238635);
        epEcontrolPoint.add(14.778327421396837);
        epEcontrolPoint.add(14.20057756527392);
        epEcontrolPoint.add(15.148573635170223);
        epEcontrolPoint.add(14.807789921419564);
        epEcontrolPoint.add(15.39215667054745);
        epEcontrolPoint.add(15.393853916621158);
        epEcontrolPoint.add(15.509076527528519);
        epEcontrolPoint.add(16.057830220914312);
        epEcontrolPoint.add(15.577279777434144);
        epEcontrolPoint.add(16.6105913293802);
        epEcontrolPoint.add(15.703942955830302);
        epEcontrolPoint.add(17.12927865095446);
        epEcontrolPoint.add(15.93778266979244);
        epEcontrolPoint.add(17.502599899794237);
        epEcontrolPoint.add(16.347002169226187);
        epEcontrolPoint.add(17.72055907054444);
        epEcontrolPoint.add(16.795194954320284);
        epEcontrolPoint.add(17.738315470802448);
        epEcontrolPoint.add(17.350564274980364);
        epEcontrolPoint.add(17.534874919655387);
        epEcontrolPoint.add(17.866960309980087);
        epEcontrolPoint.add(17.209991897279195);
        epEcontrolPoint.add(18.334639737904368);
        epEcontrolPoint.add(16.83027217714529);
        epEcontrolPoint.add(18.73411591592302);
        epEcontrolPoint.add(16.50646841498739);
        epEcontrolPoint.add(19.06538884403605);
        epEcontrolPoint.add(16.29326312853202);
        epEcontrolPoint.add(19.416148414979258);
        epEcontrolPoint.add(16.22280285428101);
        epEcontrolPoint.add(19.92280112856389);
        epEcontrolPoint.add(16.40799876840465);
        epEcontrolPoint.add(20.312533985167455);
        // E is built like C and D, then set unfilled and red before it is added.
        ElementCuteShape epE = ElementCuteShape.getOneCuteShape(epEcontrolPoint, jpGui.getScalar());

        epE.setFillAlpha(0f);
        epE.setColor(colorE);
        jpGui.AddElement(epE);
        // F is the only circle, built from three numbers plus the scalar and stroked in black with
        // no fill.
        ElementCircle epF = ElementCircle.getOneCircle(24, 14, 18, jpGui.getScalar());
        epF.setFillAlpha(0f);
        epF.setColor(colorF);
        jpGui.AddElement(epF);
        // A and B get 1.5 + 0.5 = 2.0 and the four other outlines get 1.5. These calls run after
        // AddElement, on the same element objects that were added.
        float LineWidth = 1.5f;
        epA.setLineWidth(LineWidth+0.5f);
        epB.setLineWidth(LineWidth+0.5f);
        epC.setLineWidth(LineWidth);
        epD.setLineWidth(LineWidth);
        epE.setLineWidth(LineWidth);
        epF.setLineWidth(LineWidth);

        // Title labels sit at fixed points near their outlines. A and C use the normal rotate
        // mode, while B, D, E and F use MoveLeftByTextWidth. Changing the mode changes where a
        // label lands relative to the same point.
        ElementText AText = ElementText.getOneText(
                3.4505208333333335, 2.395833333333333, titleA, jpGui.getScalar());
        // Value format "#" is also applied to every count label in drawText, so titles and counts
        // share it.
        AText.setValueFormat("#");
        AText.setRotateMode(GeomConstants.TextRotate.normal);
        jpGui.AddElement(AText);
        ElementText BText = ElementText.getOneText(
                44.3359375, 26.770833333333336, titleB, jpGui.getScalar());
        BText.setValueFormat("#");
        BText.setRotateMode(GeomConstants.TextRotate.MoveLeftByTextWidth);
        jpGui.AddElement(BText);
        ElementText CText = ElementText.getOneText(
                6.119791666666666, 18.489583333333332, titleC, jpGui.getScalar());
        CText.setValueFormat("#");
        CText.setRotateMode(GeomConstants.TextRotate.normal);
        jpGui.AddElement(CText);
        ElementText DText = ElementText.getOneText(
                20.8984375, 25.78125, titleD, jpGui.getScalar());
        DText.setValueFormat("#");
        DText.setRotateMode(GeomConstants.TextRotate.MoveLeftByTextWidth);
        jpGui.AddElement(DText);
        ElementText EText = ElementText.getOneText(
                16.666666666666664, 22.864583333333332, titleE, jpGui.getScalar());
        EText.setValueFormat("#");
        EText.setRotateMode(GeomConstants.TextRotate.MoveLeftByTextWidth);
        jpGui.AddElement(EText);
        ElementText FText = ElementText.getOneText(
                20.182291666666664, 21.71875, titleF, jpGui.getScalar());
        FText.setValueFormat("#");
        FText.setRotateMode(GeomConstants.TextRotate.MoveLeftByTextWidth);
        jpGui.AddElement(FText);


        // Each of the 63 calls pairs one result field with a window title built from the same
        // letters, at a hand-picked point. The field, the letters in the title and the point must
        // change together; otherwise a count would show under the wrong region or window name.
        drawText(jpGui, 6.315104166666667, 3.854166666666666, A, titleA + " Uniq");
        drawText(jpGui, 37.17447916666667, 25.3125, B, titleB + " Uniq");
        drawText(jpGui, 7.356770833333333, 17.447916666666668, C, titleC + " Uniq");
        drawText(jpGui, 21.419270833333336, 23.90625, D, titleD + " Uniq");
        drawText(jpGui, 17.838541666666664, 20.8, E, titleE + " Uniq");
        drawText(jpGui, 20.3125, 20.5, F, titleF + " Uniq");
        // Pair labels: the window title reads like "A and B Common" when the titles are A and B.
        drawText(jpGui, 38.02083333333333, 3.5416666666666665, A_B, titleA + " and " + titleB + " Common");
        drawText(jpGui, 7.356770833333333, 10.416666666666666, A_C, titleA + " and " + titleC + " Common");
        drawText(jpGui, 22.005208333333336, 4.21875, A_D, titleA + " and " + titleD + " Common");
        drawText(jpGui, 17.903645833333336, 8, A_E, titleA + " and " + titleE + " Common");
        drawText(jpGui, 20.31599552572707, 8, A_F, titleA + " and " + titleF + " Common");
        drawText(jpGui, 39.19270833333333, 18.177083333333332, B_C, titleB + " and " + titleC + " Common");
        drawText(jpGui, 25.651041666666668, 24.114583333333332, B_D, titleB + " and " + titleD + " Common");
        drawText(jpGui, 30, 20.6, B_E, titleB + " and " + titleE + " Common");
        drawText(jpGui, 27.799479166666668, 20.4, B_F, titleB + " and " + titleF + " Common");
        drawText(jpGui, 13.151041666666666, 15.833333333333334, C_D, titleC + " and " + titleD + " Common");
        drawText(jpGui, 16.927083333333336, 19.791666666666668, C_E, titleC + " and " + titleE + " Common");
        drawText(jpGui, 17.057291666666664, 17.708333333333332, C_F, titleC + " and " + titleF + " Common");
        drawText(jpGui, 23.30517313308302, 22.179406850459486, D_E, titleD + " and " + titleE + " Common");
        drawText(jpGui, 21.414789319983313, 20.6, D_F, titleD + " and " + titleF + " Common");
        drawText(jpGui, 19.654776804338756, 19.5, E_F, titleE + " and " + titleF + " Common");
        // Triple labels list the first two titles separated by " , " and the last after " and ".
        drawText(jpGui, 39.32291666666667, 9.895833333333334, A_B_C, titleA + " , " + titleB + " and " + titleC + " Common");
        drawText(jpGui, 25.651041666666668, 4.114583333333334, A_B_D, titleA + " , " + titleB + " and " + titleD + " Common");
        drawText(jpGui, 30.208333333333332, 7.760416666666668, A_B_E, titleA + " , " + titleB + " and " + titleE + " Common");
        drawText(jpGui, 28.125, 8.020833333333334, A_B_F, titleA + " , " + titleB + " and " + titleF + " Common");
        drawText(jpGui, 13.020833333333334, 12.604166666666666, A_C_D, titleA + " , " + titleC + " and " + titleD + " Common");
        drawText(jpGui, 17.122395833333336, 8.541666666666666, A_C_E, titleA + " , " + titleC + " and " + titleE + " Common");
        drawText(jpGui, 16.9921875, 10.625, A_C_F, titleA + " , " + titleC + " and " + titleF + " Common");
        drawText(jpGui, 23.307291666666664, 5.989583333333334, A_D_E, titleA + " , " + titleD + " and " + titleE + " Common");
        drawText(jpGui, 21.614583333333336, 7.604166666666666, A_D_F, titleA + " , " + titleD + " and " + titleF + " Common");
        drawText(jpGui, 19.791666666666664, 8.90625, A_E_F, titleA + " , " + titleE + " and " + titleF + " Common");
        drawText(jpGui, 35.15625, 15.989583333333336, B_C_D, titleB + " , " + titleC + " and " + titleD + " Common");
        drawText(jpGui, 30.989583333333332, 19.479166666666668, B_C_E, titleB + " , " + titleC + " and " + titleE + " Common");
        drawText(jpGui, 31.25, 17.604166666666668, B_C_F, titleB + " , " + titleC + " and " + titleF + " Common");
        drawText(jpGui, 24.674479166666664, 22.1875, B_D_E, titleB + " , " + titleD + " and " + titleE + " Common");
        drawText(jpGui, 26.888020833333332, 20.46875, B_D_F, titleB + " , " + titleD + " and " + titleF + " Common");
        drawText(jpGui, 28.450520833333332, 19.427083333333332, B_E_F, titleB + " , " + titleE + " and " + titleF + " Common");
        drawText(jpGui, 14.453125, 14.6875, C_D_E, titleC + " , " + titleD + " and " + titleE + " Common");
        drawText(jpGui, 16.471354166666664, 16.458333333333336, C_D_F, titleC + " , " + titleD + " and " + titleF + " Common");
        drawText(jpGui, 18.294270833333336, 18.28125, C_E_F, titleC + " , " + titleE + " and " + titleF + " Common");
        drawText(jpGui, 22.591145833333336, 19.21875, D_E_F, titleD + " , " + titleE + " and " + titleF + " Common");
        // Four-set labels follow the same joining rule with one more title before " and ".
        drawText(jpGui, 35.3515625, 12.447916666666668, A_B_C_D, titleA + " , " + titleB + " , " + titleC + " and " + titleD + " Common");
        drawText(jpGui, 31.380208333333332, 8.541666666666666, A_B_C_E, titleA + " , " + titleB + " , " + titleC + " and " + titleE + " Common");
        drawText(jpGui, 31.25, 10.572916666666668, A_B_C_F, titleA + " , " + titleB + " , " + titleC + " and " + titleF + " Common");
        drawText(jpGui, 24.8046875, 5.885416666666667, A_B_D_E, titleA + " , " + titleB + " , " + titleD + " and " + titleE + " Common");
        drawText(jpGui, 26.953125, 7.812500000000001, A_B_D_F, titleA + " , " + titleB + " , " + titleD + " and " + titleF + " Common");
        drawText(jpGui, 28.645833333333332, 8.958333333333334, A_B_E_F, titleA + " , " + titleB + " , " + titleE + " and " + titleF + " Common");
        drawText(jpGui, 14.453125, 13.489583333333334, A_C_D_E, titleA + " , " + titleC + " , " + titleD + " and " + titleE + " Common");
        drawText(jpGui, 16.341145833333336, 11.927083333333332, A_C_D_F, titleA + " , " + titleC + " , " + titleD + " and " + titleF + " Common");
        drawText(jpGui, 18.5546875, 9.947916666666666, A_C_E_F, titleA + " , " + titleC + " , " + titleE + " and " + titleF + " Common");
        drawText(jpGui, 22.4609375, 8.958333333333334, A_D_E_F, titleA + " , " + titleD + " , " + titleE + " and " + titleF + " Common");
        drawText(jpGui, 33.52864583333333, 14.635416666666666, B_C_D_E, titleB + " , " + titleC + " , " + titleD + " and " + titleE + " Common");
        drawText(jpGui, 31.705729166666668, 16.458333333333336, B_C_D_F, titleB + " , " + titleC + " , " + titleD + " and " + titleF + " Common");
        drawText(jpGui, 29.817708333333332, 18.229166666666664, B_C_E_F, titleB + " , " + titleC + " , " + titleE + " and " + titleF + " Common");
        drawText(jpGui, 25.455729166666668, 19.0625, B_D_E_F, titleB + " , " + titleD + " , " + titleE + " and " + titleF + " Common");
        drawText(jpGui, 20.768229166666664, 15.781249999999998, C_D_E_F, titleC + " , " + titleD + " , " + titleE + " and " + titleF + " Common");
        // Five-set labels. Each omits one letter, matching the field passed in.
        drawText(jpGui, 33.3984375, 13.4375, A_B_C_D_E, titleA + " , " + titleB + " , " + titleC + " , " + titleD + " and " + titleE + " Common");
        drawText(jpGui, 31.770833333333332, 11.71875, A_B_C_D_F, titleA + " , " + titleB + " , " + titleC + " , " + titleD + " and " + titleF + " Common");
        drawText(jpGui, 29.752604166666668, 10.052083333333332, A_B_C_E_F, titleA + " , " + titleB + " , " + titleC + " , " + titleE + " and " + titleF + " Common");
        drawText(jpGui, 25.065104166666668, 8.802083333333334, A_B_D_E_F, titleA + " , " + titleB + " , " + titleD + " , " + titleE + " and " + titleF + " Common");
        drawText(jpGui, 20.703125, 12.1875, A_C_D_E_F, titleA + " , " + titleC + " , " + titleD + " , " + titleE + " and " + titleF + " Common");
        drawText(jpGui, 27.473958333333332, 15.885416666666664, B_C_D_E_F, titleB + " , " + titleC + " , " + titleD + " , " + titleE + " and " + titleF + " Common");
        // The six-set count uses all six titles. Its position is near the middle of the other
        // high-order counts.
        drawText(jpGui, 27.408854166666668, 12.34375, A_B_C_D_E_F, titleA + "," + titleB + " , " + titleC + " , " + titleD + " , " + titleE + " and " + titleF + " Common");

        // One button writes all 63 sets. Its handler reads the result fields when clicked, not
        // when the button is built.
        javax.swing.JButton savAllIdListButton = new javax.swing.JButton("Save ID Lists To Files");
        // Runs on every click. Each click asks for a location again and writes all files anew from
        // the fields' current sets and sizes.
        savAllIdListButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Base names end in ".uniq" for single sets and in ".common" for combinations,
                // with titles joined by ".and.". With titles A and B, sA_B is "A.and.B.common".
                // The names are plain locals declared together, so the file-name branch below can
                // reassign them before paths are built.
                String sA = titleA + ".uniq",
                        sB = titleB + ".uniq",
                        sC = titleC + ".uniq",
                        sD = titleD + ".uniq",
                        sE = titleE + ".uniq",
                        sF = titleF + ".uniq",
                        sA_B = titleA + ".and." + titleB + ".common",
                        sA_C = titleA + ".and." + titleC + ".common",
                        sA_D = titleA + ".and." + titleD + ".common",
                        sA_E = titleA + ".and." + titleE + ".common",
                        sA_F = titleA + ".and." + titleF + ".common",
                        sA_B_C = titleA + ".and." + titleB + ".and." + titleC + ".common",
                        sA_B_D = titleA + ".and." + titleB + ".and." + titleD + ".common",
                        sA_B_E = titleA + ".and." + titleB + ".and." + titleE + ".common",
                        sA_B_F = titleA + ".and." + titleB + ".and." + titleF + ".common",
                        sA_C_D = titleA + ".and." + titleC + ".and." + titleD + ".common",
                        sA_C_E = titleA + ".and." + titleC + ".and." + titleE + ".common",
                        sA_C_F = titleA + ".and." + titleC + ".and." + titleF + ".common",
                        sA_D_E = titleA + ".and." + titleD + ".and." + titleE + ".common",
                        sA_D_F = titleA + ".and." + titleD + ".and." + titleF + ".common",
                        sA_E_F = titleA + ".and." + titleE + ".and." + titleF + ".common",
                        sA_B_C_D = titleA + ".and." + titleB + ".and." + titleC + ".and." + titleD + ".common",
                        sA_B_C_E = titleA + ".and." + titleB + ".and." + titleC + ".and." + titleE + ".common",
                        sA_B_C_F = titleA + ".and." + titleB + ".and." + titleC + ".and." + titleF + ".common",
                        sA_B_D_E = titleA + ".and." + titleB + ".and." + titleD + ".and." + titleE + ".common",
                        sA_B_D_F = titleA + ".and." + titleB + ".and." + titleD + ".and." + titleF + ".common",
                        sA_B_E_F = titleA + ".and." + titleB + ".and." + titleE + ".and." + titleF + ".common",
                        sA_C_D_E = titleA + ".and." + titleC + ".and." + titleD + ".and." + titleE + ".common",
                        sA_C_D_F = titleA + ".and." + titleC + ".and." + titleD + ".and." + titleF + ".common",
                        sA_C_E_F = titleA + ".and." + titleC + ".and." + titleE + ".and." + titleF + ".common",
                        sA_D_E_F = titleA + ".and." + titleD + ".and." + titleE + ".and." + titleF + ".common",
                        sA_B_C_D_E = titleA + ".and." + titleB + ".and." + titleC + ".and." + titleD + ".and." + titleE + ".common",
                        sA_B_C_D_F = titleA + ".and." + titleB + ".and." + titleC + ".and." + titleD + ".and." + titleF + ".common",
                        sA_B_C_E_F = titleA + ".and." + titleB + ".and." + titleC + ".and." + titleE + ".and." + titleF + ".common",
                        sA_B_D_E_F = titleA + ".and." + titleB + ".and." + titleD + ".and." + titleE + ".and." + titleF + ".common",
                        sA_C_D_E_F = titleA + ".and." + titleC + ".and." + titleD + ".and." + titleE + ".and." + titleF + ".common",
                        sA_B_C_D_E_F = titleA + ".and." + titleB + ".and." + titleC + ".and." + titleD + ".and." + titleE + ".and." + titleF + ".common",
                        sB_C = titleB + ".and." + titleC + ".common",
                        sB_D = titleB + ".and." + titleD + ".common",
                        sB_E = titleB + ".and." + titleE + ".common",
                        sB_F = titleB + ".and." + titleF + ".common",
                        sB_C_D = titleB + ".and." + titleC + ".and." + titleD + ".common",
                        sB_C_E = titleB + ".and." + titleC + ".and." + titleE + ".common",
                        sB_C_F = titleB + ".and." + titleC + ".and." + titleF + ".common",
                        sB_D_E = titleB + ".and." + titleD + ".and." + titleE + ".common",
                        sB_D_F = titleB + ".and." + titleD + ".and." + titleF + ".common",
                        sB_E_F = titleB + ".and." + titleE + ".and." + titleF + ".common",
                        sB_C_D_E = titleB + ".and." + titleC + ".and." + titleD + ".and." + titleE + ".common",
                        sB_C_D_E_F = titleB + ".and." + titleC + ".and." + titleD + ".and." + titleE + ".and." + titleF + ".common",
                        sB_C_D_F = titleB + ".and." + titleC + ".and." + titleD + ".and." + titleF + ".common",
                        sB_C_E_F = titleB + ".and." + titleC + ".and." + titleE + ".and." + titleF + ".common",
                        sB_D_E_F = titleB + ".and." + titleD + ".and." + titleE + ".and." + titleF + ".common",
                        sC_D = titleC + ".and." + titleD + ".common",
                        sC_E = titleC + ".and." + titleE + ".common",
                        sC_F = titleC + ".and." + titleF + ".common",
                        sC_D_E = titleC + ".and." + titleD + ".and." + titleE + ".common",
                        sC_D_F = titleC + ".and." + titleD + ".and." + titleF + ".common",
                        sC_E_F = titleC + ".and." + titleE + ".and." + titleF + ".common",
                        sC_D_E_F = titleC + ".and." + titleD + ".and." + titleE + ".and." + titleF + ".common",
                        sD_E = titleD + ".and." + titleE + ".common",
                        sD_F = titleD + ".and." + titleF + ".common",
                        sD_E_F = titleD + ".and." + titleE + ".and." + titleF + ".common",
                        sE_F = titleE + ".and." + titleF + ".common";
                try {
                    // A new file chooser is made on each click, so it does not keep the folder
                    // picked on an earlier click.
                    javax.swing.JFileChooser jfc = new javax.swing.JFileChooser();
                    // The save dialog is parented to the window returned by jpGui.getF(). The
                    // selected file is read whatever the result; the check below decides whether
                    // anything is written.
                    int dialogResult = jfc.showSaveDialog(jpGui.getF());
                    java.io.File outPutFile = jfc.getSelectedFile();
                    // Without an approved selection, the handler ends here and no file is written.
                    if (dialogResult != javax.swing.JFileChooser.APPROVE_OPTION || outPutFile == null) {
                        return;
                    }
                    String outDir;
                    // a chosen directory keeps the plain names, a chosen file name becomes their prefix
                    if (outPutFile.isDirectory()) {
                        // A chosen directory is used as the output folder and the names stay
                        // unprefixed. For example, /out with an A of 2 ids gives
                        // /out/A.uniq.2.txt.
                        outDir = outPutFile.getAbsolutePath();
                    } else {
                        // A chosen file name becomes a prefix joined by a dot. Picking "res" turns
                        // "A.uniq" into "res.A.uniq", and every other name gets the same prefix.
                        sA = outPutFile.getName() + "." + sA;
                        sB = outPutFile.getName() + "." + sB;
                        sC = outPutFile.getName() + "." + sC;
                        sD = outPutFile.getName() + "." + sD;
                        sE = outPutFile.getName() + "." + sE;
                        sF = outPutFile.getName() + "." + sF;
                        sA_B = outPutFile.getName() + "." + sA_B;
                        sA_C = outPutFile.getName() + "." + sA_C;
                        sA_D = outPutFile.getName() + "." + sA_D;
                        sA_E = outPutFile.getName() + "." + sA_E;
                        sA_F = outPutFile.getName() + "." + sA_F;
                        sA_B_C = outPutFile.getName() + "." + sA_B_C;
                        sA_B_D = outPutFile.getName() + "." + sA_B_D;
                        sA_B_E = outPutFile.getName() + "." + sA_B_E;
                        sA_B_F = outPutFile.getName() + "." + sA_B_F;
                        sA_C_D = outPutFile.getName() + "." + sA_C_D;
                        sA_C_E = outPutFile.getName() + "." + sA_C_E;
                        sA_C_F = outPutFile.getName() + "." + sA_C_F;
                        sA_D_E = outPutFile.getName() + "." + sA_D_E;
                        sA_D_F = outPutFile.getName() + "." + sA_D_F;
                        sA_E_F = outPutFile.getName() + "." + sA_E_F;
                        sA_B_C_D = outPutFile.getName() + "." + sA_B_C_D;
                        sA_B_C_E = outPutFile.getName() + "." + sA_B_C_E;
                        sA_B_C_F = outPutFile.getName() + "." + sA_B_C_F;
                        sA_B_D_E = outPutFile.getName() + "." + sA_B_D_E;
                        sA_B_D_F = outPutFile.getName() + "." + sA_B_D_F;
                        sA_B_E_F = outPutFile.getName() + "." + sA_B_E_F;
                        sA_C_D_E = outPutFile.getName() + "." + sA_C_D_E;
                        sA_C_D_F = outPutFile.getName() + "." + sA_C_D_F;
                        sA_C_E_F = outPutFile.getName() + "." + sA_C_E_F;
                        sA_D_E_F = outPutFile.getName() + "." + sA_D_E_F;
                        sA_B_C_D_E = outPutFile.getName() + "." + sA_B_C_D_E;
                        sA_B_C_D_F = outPutFile.getName() + "." + sA_B_C_D_F;
                        sA_B_C_E_F = outPutFile.getName() + "." + sA_B_C_E_F;
                        sA_B_D_E_F = outPutFile.getName() + "." + sA_B_D_E_F;
                        sA_C_D_E_F = outPutFile.getName() + "." + sA_C_D_E_F;
                        sA_B_C_D_E_F = outPutFile.getName() + "." + sA_B_C_D_E_F;
                        sB_C = outPutFile.getName() + "." + sB_C;
                        sB_D = outPutFile.getName() + "." + sB_D;
                        sB_E = outPutFile.getName() + "." + sB_E;
                        sB_F = outPutFile.getName() + "." + sB_F;
                        sB_C_D = outPutFile.getName() + "." + sB_C_D;
                        sB_C_E = outPutFile.getName() + "." + sB_C_E;
                        sB_C_F = outPutFile.getName() + "." + sB_C_F;
                        sB_D_E = outPutFile.getName() + "." + sB_D_E;
                        sB_D_F = outPutFile.getName() + "." + sB_D_F;
                        sB_E_F = outPutFile.getName() + "." + sB_E_F;
                        sB_C_D_E = outPutFile.getName() + "." + sB_C_D_E;
                        sB_C_D_E_F = outPutFile.getName() + "." + sB_C_D_E_F;
                        sB_C_D_F = outPutFile.getName() + "." + sB_C_D_F;
                        sB_C_E_F = outPutFile.getName() + "." + sB_C_E_F;
                        sB_D_E_F = outPutFile.getName() + "." + sB_D_E_F;
                        sC_D = outPutFile.getName() + "." + sC_D;
                        sC_E = outPutFile.getName() + "." + sC_E;
                        sC_F = outPutFile.getName() + "." + sC_F;
                        sC_D_E = outPutFile.getName() + "." + sC_D_E;
                        sC_D_F = outPutFile.getName() + "." + sC_D_F;
                        sC_E_F = outPutFile.getName() + "." + sC_E_F;
                        sC_D_E_F = outPutFile.getName() + "." + sC_D_E_F;
                        sD_E = outPutFile.getName() + "." + sD_E;
                        sD_F = outPutFile.getName() + "." + sD_F;
                        sD_E_F = outPutFile.getName() + "." + sD_E_F;
                        sE_F = outPutFile.getName() + "." + sE_F;

                        // The chosen file itself is never written. Only its parent folder is kept,
                        // so /out/res leads to files such as /out/res.A.uniq.2.txt in /out.
                        outDir = outPutFile.getAbsoluteFile().getParentFile().getAbsolutePath();
                    }
                    // Each path adds the set's current size before ".txt", so the count is part of
                    // the name. An empty set still gets a file ending ".0.txt". A null field would
                    // throw a NullPointerException here, which the IOException catch does not
                    // handle, so no file would be written.
                    java.io.File outsA = new java.io.File(outDir + java.io.File.separator + sA + "." + A.size() + ".txt");
                    java.io.File outsB = new java.io.File(outDir + java.io.File.separator + sB + "." + B.size() + ".txt");
                    java.io.File outsC = new java.io.File(outDir + java.io.File.separator + sC + "." + C.size() + ".txt");
                    java.io.File outsD = new java.io.File(outDir + java.io.File.separator + sD + "." + D.size() + ".txt");
                    java.io.File outsE = new java.io.File(outDir + java.io.File.separator + sE + "." + E.size() + ".txt");
                    java.io.File outsF = new java.io.File(outDir + java.io.File.separator + sF + "." + F.size() + ".txt");
                    // A-combination paths are built in the same pattern: output folder, separator,
                    // base name, size, ".txt".
                    java.io.File outsAandsB = new java.io.File(outDir + java.io.File.separator + sA_B + "." + A_B.size() + ".txt");
                    java.io.File outsAandsC = new java.io.File(outDir + java.io.File.separator + sA_C + "." + A_C.size() + ".txt");
                    java.io.File outsAandsD = new java.io.File(outDir + java.io.File.separator + sA_D + "." + A_D.size() + ".txt");
                    java.io.File outsAandsE = new java.io.File(outDir + java.io.File.separator + sA_E + "." + A_E.size() + ".txt");
                    java.io.File outsAandsF = new java.io.File(outDir + java.io.File.separator + sA_F + "." + A_F.size() + ".txt");
                    java.io.File outsAandsBandsC = new java.io.File(outDir + java.io.File.separator + sA_B_C + "." + A_B_C.size() + ".txt");
                    java.io.File outsAandsBandsD = new java.io.File(outDir + java.io.File.separator + sA_B_D + "." + A_B_D.size() + ".txt");
                    java.io.File outsAandsBandsE = new java.io.File(outDir + java.io.File.separator + sA_B_E + "." + A_B_E.size() + ".txt");
                    java.io.File outsAandsBandsF = new java.io.File(outDir + java.io.File.separator + sA_B_F + "." + A_B_F.size() + ".txt");
                    java.io.File outsAandsCandsD = new java.io.File(outDir + java.io.File.separator + sA_C_D + "." + A_C_D.size() + ".txt");
                    java.io.File outsAandsCandsE = new java.io.File(outDir + java.io.File.separator + sA_C_E + "." + A_C_E.size() + ".txt");
                    java.io.File outsAandsCandsF = new java.io.File(outDir + java.io.File.separator + sA_C_F + "." + A_C_F.size() + ".txt");
                    java.io.File outsAandsDandsE = new java.io.File(outDir + java.io.File.separator + sA_D_E + "." + A_D_E.size() + ".txt");
                    java.io.File outsAandsDandsF = new java.io.File(outDir + java.io.File.separator + sA_D_F + "." + A_D_F.size() + ".txt");
                    java.io.File outsAandsEandsF = new java.io.File(outDir + java.io.File.separator + sA_E_F + "." + A_E_F.size() + ".txt");
                    java.io.File outsAandsBandsCandsD = new java.io.File(outDir + java.io.File.separator + sA_B_C_D + "." + A_B_C_D.size() + ".txt");
                    java.io.File outsAandsBandsCandsE = new java.io.File(outDir + java.io.File.separator + sA_B_C_E + "." + A_B_C_E.size() + ".txt");
                    java.io.File outsAandsBandsCandsF = new java.io.File(outDir + java.io.File.separator + sA_B_C_F + "." + A_B_C_F.size() + ".txt");
                    java.io.File outsAandsBandsDandsE = new java.io.File(outDir + java.io.File.separator + sA_B_D_E + "." + A_B_D_E.size() + ".txt");
                    java.io.File outsAandsBandsDandsF = new java.io.File(outDir + java.io.File.separator + sA_B_D_F + "." + A_B_D_F.size() + ".txt");
                    java.io.File outsAandsBandsEandsF = new java.io.File(outDir + java.io.File.separator + sA_B_E_F + "." + A_B_E_F.size() + ".txt");
                    java.io.File outsAandsCandsDandsE = new java.io.File(outDir + java.io.File.separator + sA_C_D_E + "." + A_C_D_E.size() + ".txt");
                    java.io.File outsAandsCandsDandsF = new java.io.File(outDir + java.io.File.separator + sA_C_D_F + "." + A_C_D_F.size() + ".txt");
                    java.io.File outsAandsCandsEandsF = new java.io.File(outDir + java.io.File.separator + sA_C_E_F + "." + A_C_E_F.size() + ".txt");
                    java.io.File outsAandsDandsEandsF = new java.io.File(outDir + java.io.File.separator + sA_D_E_F + "." + A_D_E_F.size() + ".txt");
                    java.io.File outsAandsBandsCandsDandsE = new java.io.File(outDir + java.io.File.separator + sA_B_C_D_E + "." + A_B_C_D_E.size() + ".txt");
                    java.io.File outsAandsBandsCandsDandsF = new java.io.File(outDir + java.io.File.separator + sA_B_C_D_F + "." + A_B_C_D_F.size() + ".txt");
                    java.io.File outsAandsBandsCandsEandsF = new java.io.File(outDir + java.io.File.separator + sA_B_C_E_F + "." + A_B_C_E_F.size() + ".txt");
                    java.io.File outsAandsBandsDandsEandsF = new java.io.File(outDir + java.io.File.separator + sA_B_D_E_F + "." + A_B_D_E_F.size() + ".txt");
                    java.io.File outsAandsCandsDandsEandsF = new java.io.File(outDir + java.io.File.separator + sA_C_D_E_F + "." + A_C_D_E_F.size() + ".txt");
                    java.io.File outsAandsBandsCandsDandsEandsF = new java.io.File(outDir + java.io.File.separator + sA_B_C_D_E_F + "." + A_B_C_D_E_F.size() + ".txt");
                    // B, C, D and E combination paths follow the same pattern. Every path is built
                    // before the first write starts.
                    java.io.File outsBandsC = new java.io.File(outDir + java.io.File.separator + sB_C + "." + B_C.size() + ".txt");
                    java.io.File outsBandsD = new java.io.File(outDir + java.io.File.separator + sB_D + "." + B_D.size() + ".txt");
                    java.io.File outsBandsE = new java.io.File(outDir + java.io.File.separator + sB_E + "." + B_E.size() + ".txt");
                    java.io.File outsBandsF = new java.io.File(outDir + java.io.File.separator + sB_F + "." + B_F.size() + ".txt");
                    java.io.File outsBandsCandsD = new java.io.File(outDir + java.io.File.separator + sB_C_D + "." + B_C_D.size() + ".txt");
                    java.io.File outsBandsCandsE = new java.io.File(outDir + java.io.File.separator + sB_C_E + "." + B_C_E.size() + ".txt");
                    java.io.File outsBandsCandsF = new java.io.File(outDir + java.io.File.separator + sB_C_F + "." + B_C_F.size() + ".txt");
                    java.io.File outsBandsDandsE = new java.io.File(outDir + java.io.File.separator + sB_D_E + "." + B_D_E.size() + ".txt");
                    java.io.File outsBandsDandsF = new java.io.File(outDir + java.io.File.separator + sB_D_F + "." + B_D_F.size() + ".txt");
                    java.io.File outsBandsEandsF = new java.io.File(outDir + java.io.File.separator + sB_E_F + "." + B_E_F.size() + ".txt");
                    java.io.File outsBandsCandsDandsE = new java.io.File(outDir + java.io.File.separator + sB_C_D_E + "." + B_C_D_E.size() + ".txt");
                    java.io.File outsBandsCandsDandsEandsF = new java.io.File(outDir + java.io.File.separator + sB_C_D_E_F + "." + B_C_D_E_F.size() + ".txt");
                    java.io.File outsBandsCandsDandsF = new java.io.File(outDir + java.io.File.separator + sB_C_D_F + "." + B_C_D_F.size() + ".txt");
                    java.io.File outsBandsCandsEandsF = new java.io.File(outDir + java.io.File.separator + sB_C_E_F + "." + B_C_E_F.size() + ".txt");
                    java.io.File outsBandsDandsEandsF = new java.io.File(outDir + java.io.File.separator + sB_D_E_F + "." + B_D_E_F.size() + ".txt");
                    java.io.File outsCandsD = new java.io.File(outDir + java.io.File.separator + sC_D + "." + C_D.size() + ".txt");
                    java.io.File outsCandsE = new java.io.File(outDir + java.io.File.separator + sC_E + "." + C_E.size() + ".txt");
                    java.io.File outsCandsF = new java.io.File(outDir + java.io.File.separator + sC_F + "." + C_F.size() + ".txt");
                    java.io.File outsCandsDandsE = new java.io.File(outDir + java.io.File.separator + sC_D_E + "." + C_D_E.size() + ".txt");
                    java.io.File outsCandsDandsF = new java.io.File(outDir + java.io.File.separator + sC_D_F + "." + C_D_F.size() + ".txt");
                    java.io.File outsCandsEandsF = new java.io.File(outDir + java.io.File.separator + sC_E_F + "." + C_E_F.size() + ".txt");
                    java.io.File outsCandsDandsEandsF = new java.io.File(outDir + java.io.File.separator + sC_D_E_F + "." + C_D_E_F.size() + ".txt");
                    java.io.File outsDandsE = new java.io.File(outDir + java.io.File.separator + sD_E + "." + D_E.size() + ".txt");
                    java.io.File outsDandsF = new java.io.File(outDir + java.io.File.separator + sD_F + "." + D_F.size() + ".txt");
                    java.io.File outsDandsEandsF = new java.io.File(outDir + java.io.File.separator + sD_E_F + "." + D_E_F.size() + ".txt");
                    java.io.File outsEandsF = new java.io.File(outDir + java.io.File.separator + sE_F + "." + E_F.size() + ".txt");
                    // Writes run in this order, one file per set. An IOException in any write
                    // skips all later writes, and files already written remain.
                    saveList2File(A, outsA);
                    saveList2File(B, outsB);
                    saveList2File(C, outsC);
                    saveList2File(D, outsD);
                    saveList2File(E, outsE);
                    saveList2File(F, outsF);
                    // Writes for every combination containing A, from pairs through the six-set
                    // file.
                    saveList2File(A_B, outsAandsB);
                    saveList2File(A_C, outsAandsC);
                    saveList2File(A_D, outsAandsD);
                    saveList2File(A_E, outsAandsE);
                    saveList2File(A_F, outsAandsF);
                    saveList2File(A_B_C, outsAandsBandsC);
                    saveList2File(A_B_D, outsAandsBandsD);
                    saveList2File(A_B_E, outsAandsBandsE);
                    saveList2File(A_B_F, outsAandsBandsF);
                    saveList2File(A_C_D, outsAandsCandsD);
                    saveList2File(A_C_E, outsAandsCandsE);
                    saveList2File(A_C_F, outsAandsCandsF);
                    saveList2File(A_D_E, outsAandsDandsE);
                    saveList2File(A_D_F, outsAandsDandsF);
                    saveList2File(A_E_F, outsAandsEandsF);
                    saveList2File(A_B_C_D, outsAandsBandsCandsD);
                    saveList2File(A_B_C_E, outsAandsBandsCandsE);
                    saveList2File(A_B_C_F, outsAandsBandsCandsF);
                    saveList2File(A_B_D_E, outsAandsBandsDandsE);
                    saveList2File(A_B_D_F, outsAandsBandsDandsF);
                    saveList2File(A_B_E_F, outsAandsBandsEandsF);
                    saveList2File(A_C_D_E, outsAandsCandsDandsE);
                    saveList2File(A_C_D_F, outsAandsCandsDandsF);
                    saveList2File(A_C_E_F, outsAandsCandsEandsF);
                    saveList2File(A_D_E_F, outsAandsDandsEandsF);
                    saveList2File(A_B_C_D_E, outsAandsBandsCandsDandsE);
                    saveList2File(A_B_C_D_F, outsAandsBandsCandsDandsF);
                    saveList2File(A_B_C_E_F, outsAandsBandsCandsEandsF);
                    saveList2File(A_B_D_E_F, outsAandsBandsDandsEandsF);
                    saveList2File(A_C_D_E_F, outsAandsCandsDandsEandsF);
                    saveList2File(A_B_C_D_E_F, outsAandsBandsCandsDandsEandsF);
                    // Writes for combinations starting with B. Then C, D and E combinations
                    // follow, completing all 63 writes.
                    saveList2File(B_C, outsBandsC);
                    saveList2File(B_D, outsBandsD);
                    saveList2File(B_E, outsBandsE);
                    saveList2File(B_F, outsBandsF);
                    saveList2File(B_C_D, outsBandsCandsD);
                    saveList2File(B_C_E, outsBandsCandsE);
                    saveList2File(B_C_F, outsBandsCandsF);
                    saveList2File(B_D_E, outsBandsDandsE);
                    saveList2File(B_D_F, outsBandsDandsF);
                    saveList2File(B_E_F, outsBandsEandsF);
                    saveList2File(B_C_D_E, outsBandsCandsDandsE);
                    saveList2File(B_C_D_E_F, outsBandsCandsDandsEandsF);
                    saveList2File(B_C_D_F, outsBandsCandsDandsF);
                    saveList2File(B_C_E_F, outsBandsCandsEandsF);
                    saveList2File(B_D_E_F, outsBandsDandsEandsF);
                    saveList2File(C_D, outsCandsD);
                    saveList2File(C_E, outsCandsE);
                    saveList2File(C_F, outsCandsF);
                    saveList2File(C_D_E, outsCandsDandsE);
                    saveList2File(C_D_F, outsCandsDandsF);
                    saveList2File(C_E_F, outsCandsEandsF);
                    saveList2File(C_D_E_F, outsCandsDandsEandsF);
                    saveList2File(D_E, outsDandsE);
                    saveList2File(D_F, outsDandsF);
                    saveList2File(D_E_F, outsDandsEandsF);
                    saveList2File(E_F, outsEandsF);
                } catch (IOException ex) {
                    // Failures are logged at SEVERE with the exception and the handler returns.
                    // Nothing appears in the GUI, and the button can be clicked again.
                    java.util.logging.Logger.getLogger(Venn2.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
            }
        });
        // The button goes into the GUI's lower panel, after all drawing elements have been added.
        jpGui.getDownPanel().add(savAllIdListButton);

        // Window options are set after every element and button is in place.
        jpGui.setDraggable(true);
        jpGui.addSaveGraphButton();
        jpGui.addGraphSettingButton();
        // Called last, so everything added above is present when the figure is shown.
        jpGui.JustShowIt_ShowAfterPrepare(null);
    }

    /**
     * Writes each id followed by "\r\n", in HashSet iteration order, which is unspecified and not
     * sorted. An empty set produces an empty file. FileWriter replaces any existing file of the
     * same name.
     */
    private void saveList2File(HashSet<String> inList, java.io.File outFile) throws IOException {
        java.io.BufferedWriter bw = new java.io.BufferedWriter(new java.io.FileWriter(outFile));
        for (String curId : inList) {
            bw.write(curId + "\r\n");
        }
        bw.flush();
        bw.close();
    }

    /**
     * Adds one count label that opens a window listing its ids when clicked. showArr is captured
     * as the set object passed at this call. If getOverlap later replaces the field, this label
     * and its window still use the old set. The displayed number is fixed here, while the window
     * lists the set's contents at click time.
     */
    private void drawText(JJplot2GUI jpGui, double x1, double y1,
            final HashSet<String> showArr,
            final String showTitle) {
        // The label text is the set size as a decimal string, so an empty region shows 0 and a
        // region of 2 ids shows 2.
        ElementText curEt = ElementText.getOneText(x1, y1, Integer.toString(showArr.size()),
                jpGui.getScalar());
        curEt.setValueFormat("#");
        curEt.setRotateMode(GeomConstants.TextRotate.MoveHalfLeftAndDownByTextBounds);
        // clicking the count shows the ids of the region
        curEt.addMyAction(new JJAction() {
            @Override
            public void act(JJMouseAdapter jma, GeomElement ge) {
                // Builds one id per line, ending with a newline after the last id. An empty set
                // gives an empty body.
                StringBuilder tmpSb = new StringBuilder();
                for (String curSb : showArr) {
                    tmpSb.append(curSb).append("\n");
                }
                // The window title is the showTitle text built at the call site, such as "A and B
                // Common". The body is the id list just built.
                sybeLia.GUItools.ShowMessage sm = new sybeLia.GUItools.ShowMessage(showTitle, tmpSb.toString());
                sm.setVisible(true);
            }
        });
        // Added after its click action is attached, so the label is clickable as soon as the
        // figure appears.
        jpGui.AddElement(curEt);
    }
}
