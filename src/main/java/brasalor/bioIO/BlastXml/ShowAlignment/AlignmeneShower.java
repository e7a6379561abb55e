/*
 * Draws one query sequence and one subject sequence as two horizontal rulers, the query along
 * y=100 and the subject along y=0 in a 0..100 plot space, and joins each aligned region with a
 * half-transparent four-cornered polygon. Callers fill every field through the setters and then
 * call showOneAlignment. It reads the two lengths and four parallel coordinate lists, all held as
 * strings. It gives each sequence its own Scalar so both rulers span the same width, and uses
 * LenStringFormater to turn tick positions into labels. main builds a two-region sample and shows
 * it.
 */
package brasalor.bioIO.BlastXml.ShowAlignment;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Element.ElementPolygon;
import QuataRel.Element.ElementSegment;
import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;
import QuataRel.dataframe.OtherTools.Scalar;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import weltera.JJplot2GUI;

import sybeLia.GUItools.ShowMessage;

/**
 * State is stored as plain strings with no checks, so a non-numeric value, a null length or
 * unequal list sizes only fail once showOneAlignment parses them.
 */
public class AlignmeneShower {

    private String queryName;
    private String subjectName;
    private String queryLen;
    private String subjectLen;
    /**
     * The four lists are parallel: entry i of each describes the same aligned region.
     * showOneAlignment walks them by the size of queryStartArr, so the other three must be at
     * least that long.
     */
    private ArrayList<String> queryStartArr;
    private ArrayList<String> queryEndArr;
    private ArrayList<String> subjectStartArr;
    private ArrayList<String> subjectEndArr;

    public String getQueryName() {
        return queryName;
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getQueryLen() {
        return queryLen;
    }

    public void setQueryLen(String queryLen) {
        this.queryLen = queryLen;
    }

    public String getSubjectLen() {
        return subjectLen;
    }

    public void setSubjectLen(String subjectLen) {
        this.subjectLen = subjectLen;
    }

    public ArrayList<String> getQueryStartArr() {
        return queryStartArr;
    }

    public void setQueryStartArr(ArrayList<String> queryStartArr) {
        this.queryStartArr = queryStartArr;
    }

    public ArrayList<String> getQueryEndArr() {
        return queryEndArr;
    }

    public void setQueryEndArr(ArrayList<String> queryEndArr) {
        this.queryEndArr = queryEndArr;
    }

    public ArrayList<String> getSubjectStartArr() {
        return subjectStartArr;
    }

    public void setSubjectStartArr(ArrayList<String> subjectStartArr) {
        this.subjectStartArr = subjectStartArr;
    }

    public ArrayList<String> getSubjectEndArr() {
        return subjectEndArr;
    }

    public void setSubjectEndArr(ArrayList<String> subjectEndArr) {
        this.subjectEndArr = subjectEndArr;
    }

    /**
     * Sample input: a 50000-long query against a 2000-long subject. The second region runs
     * backward on the subject (1200 down to 600), so its polygon crosses over itself, showing how
     * a reversed match is drawn.
     */
    public static void main(String[] args) throws Exception {
        String queryName = "QueryName";
        String subjectName = "SubjectName";
        String queryLen = "50000";
        String subjectLen = "2000";
        ArrayList<String> queryStartArr = new ArrayList<String>();
        ArrayList<String> queryEndArr = new ArrayList<String>();
        ArrayList<String> subjectStartArr = new ArrayList<String>();
        ArrayList<String> subjectEndArr = new ArrayList<String>();
        queryStartArr.add("100");
        queryEndArr.add("300");
        subjectStartArr.add("300");
        subjectEndArr.add("1300");
        queryStartArr.add("1000");
        queryEndArr.add("3000");
        subjectStartArr.add("1200");
        subjectEndArr.add("600");

        AlignmeneShower as = new AlignmeneShower();
        as.setQueryName(queryName);
        as.setQueryLen(queryLen);
        as.setSubjectName(subjectName);
        as.setSubjectLen(subjectLen);
        as.setQueryStartArr(queryStartArr);
        as.setQueryEndArr(queryEndArr);
        as.setSubjectStartArr(subjectStartArr);
        as.setSubjectEndArr(subjectEndArr);

        as.showOneAlignment();
    }

    public void showOneAlignment() throws IOException, Exception {
        Double queryStartY;
        Double queryEndY;
        Double subjectStartY;
        Double subjectEndY;

        //共同坐标
        Scalar queryScalar = new Scalar(0, Double.parseDouble(queryLen), 0, 100);

        // Each sequence gets its own Scalar from 0..length onto 0..100, so a short subject and a
        // long query both fill the full ruler width; getScale maps a position in, and getUnScale
        // maps a tick back to a position.
        Scalar subjectScalar = new Scalar(0, Double.parseDouble(subjectLen), 0, 100);

        JJplot2GUI jp2 = JJplot2GUI.prepareBackgroundCoordinateWithoutAxis(100, 100, 400, 400);
        jp2.setHeight(600);
        jp2.setWidth(800);
        jp2.setLeftAxis(false).setDownAxis(false);
        // Query Info
        jp2.AddElement(ElementText.getOneText(10, 130, "Query: " + queryName, jp2.getScalar()));
        jp2.AddElement(ElementSegment.getOneSegment(0, 100, 100, 100, jp2.getScalar()));
        boolean dodgeFlag = false; // 这是用来做刻度错位显示预备的
        // Eleven ticks are drawn at 0, 10, ..., 100. dodgeFlag alternates, so 0, 20, ..., 100 are
        // short (up to 102, label at 103) and 10, 30, ..., 90 are long (up to 109, label at 111),
        // staggering neighbouring labels so they do not collide. With queryLen "50000", tick 10
        // maps back to 5000.0, which LenStringFormater prints as 5.0kb.
        for (int queryIndex = 0; queryIndex <= 100; queryIndex = queryIndex + 10) {
            if (dodgeFlag) {
                jp2.AddElement(ElementSegment.getOneSegment(queryIndex, 100, queryIndex, 109, jp2.getScalar()));
                jp2.AddElement(ElementText.getOneText(queryIndex - 4, 111, LenStringFormater(Double.toString(queryScalar.getUnScale(queryIndex)), queryLen), jp2.getScalar()).setValueFormat("0"));
                dodgeFlag = false;
            } else {
                jp2.AddElement(ElementSegment.getOneSegment(queryIndex, 100, queryIndex, 102, jp2.getScalar()));
                jp2.AddElement(ElementText.getOneText(queryIndex - 4, 103, LenStringFormater(Double.toString(queryScalar.getUnScale(queryIndex)), queryLen), jp2.getScalar()).setValueFormat("0"));
                dodgeFlag = true;
            }
        }

        // AlignMent
        queryStartY = 100.0;
        // Query corners of every polygon sit on the query ruler at y=100, and subject corners sit
        // on the subject ruler at y=0.
        queryEndY = 100.0;
        subjectStartY = 0.0;
        subjectEndY = 0.0;
        for (int index = 0; index < queryStartArr.size(); index++) {

            ArrayList<Double> inDouble = new ArrayList<Double>();
            // Corners go query start, query end, subject end, subject start. A forward match gives
            // a simple quadrilateral: region one in main is 0.2..0.6 on top and 15..65 below. A
            // backward subject makes two edges cross: region two is 2..6 on top against 60 down to
            // 30, a bow-tie.
            inDouble.add(queryScalar.getScale(Double.parseDouble(queryStartArr.get(index))));
            inDouble.add(queryStartY);
            inDouble.add(queryScalar.getScale(Double.parseDouble(queryEndArr.get(index))));
            inDouble.add(queryEndY);

            inDouble.add(subjectScalar.getScale(Double.parseDouble(subjectEndArr.get(index))));
            inDouble.add(subjectEndY);
            inDouble.add(subjectScalar.getScale(Double.parseDouble(subjectStartArr.get(index))));
            inDouble.add(subjectStartY);

            // Each polygon is filled at alpha 0.5 so overlapping regions show through. A click
            // opens a ShowMessage window titled AlignMent Info with the literal text "null".
            jp2.AddElement(ElementPolygon.getOnePloygon(inDouble, jp2.getScalar()).setFillAlpha(0.5f).addMyAction(new JJAction() {
                @Override
                public void act(JJMouseAdapter jjma, GeomElement ge) {
                    ShowMessage sm = new ShowMessage("AlignMent Info", "null");
                    sm.setVisible(true);
                }
            })
            );

        }

        // Subject Info
        jp2.AddElement(ElementSegment.getOneSegment(0, 0, 100, 0, jp2.getScalar()));
        // The subject name sits at y=-38, below the lowest subject tick labels at -14.
        jp2.AddElement(ElementText.getOneText(10, -38, "Subject: " + subjectName, jp2.getScalar()));

        dodgeFlag = false;
        // Mirrors the query ticks pointing downward: short ticks end at -2 with labels at -8, and
        // long ones end at -7 with labels at -14. dodgeFlag is reset first so this side also
        // starts with a short tick at 0.
        for (int subjectIndex = 0; subjectIndex <= 100; subjectIndex = subjectIndex + 10) {
            if (dodgeFlag) {
                jp2.AddElement(ElementSegment.getOneSegment(subjectIndex, 0, subjectIndex, -7, jp2.getScalar()));
                jp2.AddElement(ElementText.getOneText(subjectIndex - 4, -14, LenStringFormater(Double.toString(subjectScalar.getUnScale(subjectIndex)), subjectLen), jp2.getScalar()).setValueFormat("0"));
                dodgeFlag = false;
            } else {
                jp2.AddElement(ElementSegment.getOneSegment(subjectIndex, 0, subjectIndex, -2, jp2.getScalar()));
                jp2.AddElement(ElementText.getOneText(subjectIndex - 4, -8, LenStringFormater(Double.toString(subjectScalar.getUnScale(subjectIndex)), subjectLen), jp2.getScalar()).setValueFormat("0"));
                dodgeFlag = true;
            }
        }

        // Called only after every ruler, tick, label and polygon has been added to jp2.
        jp2.MotoShow();
    }

    /**
     * Chooses the unit from the character count of maxLen, not its value. With 1 to 4 characters,
     * inLen is returned as given (e.g. "400.0"). With 5 to 7, it divides by 1000 and appends kb;
     * with 8 to 10, it divides by 1000000 and appends mb, keeping one decimal place. For maxLen
     * "50000", inLen "5000.0" becomes 5.0kb.
     */
    public String LenStringFormater(String inLen, String maxLen) {

        DecimalFormat labelTextFormater = new DecimalFormat("0.0");

        int numLen = String.valueOf(maxLen).length();
        double substrNum = 0.0;
        String suffixString = "";

        if (numLen < 5) { // 1~4位数
            return inLen;

        } else if (numLen < 8) {
            substrNum = Double.parseDouble("1000");
            suffixString = "kb";
        } else if (numLen < 11) {
            substrNum = Double.parseDouble("1000000");
            suffixString = "mb";
        }

        return labelTextFormater.format(Double.parseDouble(inLen) / substrNum) + suffixString;
    }
}
