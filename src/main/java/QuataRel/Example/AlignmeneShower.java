/*
 * Draws one pairwise alignment view. The query axis is a line at plot y=100 and the subject axis a
 * line at y=0; each spans 0 to 100 plot units, scaled from its sequence length, with tick labels
 * every 10 units. Each aligned block is a half-transparent polygon joining its query interval to
 * its subject interval. Positions are kept as strings and parsed while drawing, and index i of the
 * four lists describes one block. main fills in sample data and calls showOneAlignment.
 */
package QuataRel.Example;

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

/* Class: gene alignment show
 */   
public class AlignmeneShower {
    private String queryName;
    private String subjectName;
    private String queryLen;
    private String subjectLen;
    /**
     * The four lists are parallel, and entry i of each belongs to the same block.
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

    /**
     * @return the queryLen
     */
    public String getQueryLen() {
        return queryLen;
    }

    /**
     * @param queryLen the queryLen to set
     */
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
     * @param args the command line arguments
     * @throws java.lang.Exception
     */
    public static void main(String[] args) throws Exception {
        String queryName = "QueryName";
        String queryLen = "50000";

        String subjectName = "SubjectName";
        String subjectLen = "2000";

        ArrayList<String> queryStartArr = new ArrayList<String>();
        ArrayList<String> queryEndArr = new ArrayList<String>();
        ArrayList<String> subjectStartArr = new ArrayList<String>();
        ArrayList<String> subjectEndArr = new ArrayList<String>();

        queryStartArr.add("100");
        queryEndArr.add("300");
        subjectStartArr.add("300");
        subjectEndArr.add("1300");

        // In this block the subject start (1200) exceeds its end (600), so the polygon's edges
        // cross. Query 1000 to 3000 scales to x 2 to 6, subject 600 and 1200 to 30 and 60, giving
        // a bow-tie that shows the reversed match.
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

        // Maps 0 to the sequence length onto plot units 0 to 100. For a query length of 50000,
        // position 1000 maps to 2 and tick 10 maps back to 5000.
        Scalar queryScalar = new Scalar(0, Double.parseDouble(this.queryLen), 0, 100);
        Scalar subjectScalar = new Scalar(0, Double.parseDouble(this.subjectLen), 0, 100);

        JJplot2GUI jp2 = JJplot2GUI.prepareBackgroundCoordinate(100, 100, 400, 400);
        jp2.setHeight(600);
        jp2.setWidth(600);

        // The built-in axes are turned off because both sequence axes are drawn by hand below.
        jp2.setLeftAxis(false).setDownAxis(false);
        //Draw query
        jp2.AddElement(ElementText.getOneText(10, 130, "Query: " + this.queryName, jp2.getScalar()));

        jp2.AddElement(ElementSegment.getOneSegment(0, 100, 100, 100, jp2.getScalar()));

        // Ticks alternate short and long so neighbouring labels sit at different heights. For the
        // query, i=0 gets a tick to y=102 with its label at 103, i=10 a tick to 109 with its label
        // at 111, and so on.
        boolean dodgeFlag = false;

        for (int i = 0; i <= 100; i = i + 10) {
            if (dodgeFlag) {
                jp2.AddElement(ElementSegment.getOneSegment(i, 100, i, 109, jp2.getScalar()));
                // The label is shifted 4 units left of its tick, and its text comes from unscaling
                // the tick back to a sequence position.
                jp2.AddElement(ElementText.getOneText(i - 4, 111,
                        this.LenStringFormater(Double.toString(queryScalar.getUnScale(i)), this.queryLen),
                        jp2.getScalar()).setValueFormat("0")
                );
                dodgeFlag = false;
            } else {
                jp2.AddElement(ElementSegment.getOneSegment(i, 100, i, 102, jp2.getScalar()));
                jp2.AddElement(ElementText.getOneText(i - 4, 103,
                        this.LenStringFormater(Double.toString(queryScalar.getUnScale(i)), this.queryLen),
                        jp2.getScalar()).setValueFormat("0")
                );
                dodgeFlag = true;
            }
        }
        // Every polygon spans from the query line (y=100) down to the subject line (y=0).
        Double queryStartY = 100.;
        Double queryEndY = 100.;

        Double subjectStartY = 0.;
        Double subjectEndY = 0.;

        // The loop length comes from queryStartArr alone, so the other three lists need at least
        // as many entries.
        for (int i = 0; i < this.queryStartArr.size(); i++) {
            ArrayList<Double> inDouble = new ArrayList<Double>();
            // Vertices go query start, query end, subject end, subject start, so a forward block
            // forms a closed quadrilateral. The first sample block, query 100 to 300 and subject
            // 300 to 1300, gives x 0.2, 0.6, 65 and 15.
            inDouble.add(queryScalar.getScale(Double.parseDouble(this.queryStartArr.get(i))));
            inDouble.add(queryStartY);
            inDouble.add(queryScalar.getScale(Double.parseDouble(this.queryEndArr.get(i))));
            inDouble.add(queryEndY);
            inDouble.add(subjectScalar.getScale(Double.parseDouble(this.subjectEndArr.get(i))));
            inDouble.add(subjectEndY);
            inDouble.add(subjectScalar.getScale(Double.parseDouble(this.subjectStartArr.get(i))));
            inDouble.add(subjectStartY);
            // A fill alpha of 0.5 keeps overlapping blocks visible, and the attached action prints
            // the clicked element's toString to standard error.
            jp2.AddElement(ElementPolygon.getOnePloygon(inDouble, jp2.getScalar()).setFillAlpha(0.5f).addMyAction(new JJAction(){
                @Override
                public void act(JJMouseAdapter jma, GeomElement ge) {
                    System.err.println(ge);
                }               
            }));
        }
        //Draw subject
        jp2.AddElement(ElementSegment.getOneSegment(0, 0, 100, 0, jp2.getScalar()));

        // Placed at y=-38, below the lowest subject labels at -14.
        jp2.AddElement(ElementText.getOneText(10, -38, "Subject: " + this.subjectName, jp2.getScalar()));

        dodgeFlag = false;
        for (int i = 0; i <= 100; i = i + 10) {
            if (dodgeFlag) {
                // Mirror of the query ticks, pointing downward: the short tick runs to -2 with its
                // label at -8, the long one to -7 with its label at -14.
                jp2.AddElement(ElementSegment.getOneSegment(i, 0, i, -7, jp2.getScalar()));
                jp2.AddElement(ElementText.getOneText(i - 4, -14,
                        this.LenStringFormater(Double.toString(subjectScalar.getUnScale(i)), this.subjectLen),
                        jp2.getScalar()).setValueFormat("0")
                );
                dodgeFlag = false;
            } else {
                jp2.AddElement(ElementSegment.getOneSegment(i, 0, i, -2, jp2.getScalar()));
                jp2.AddElement(ElementText.getOneText(i - 4, -8,
                        this.LenStringFormater(Double.toString(subjectScalar.getUnScale(i)), this.subjectLen),
                        jp2.getScalar()).setValueFormat("0")
                );
                dodgeFlag = true;
            }
        }
    }

    /**
     * The unit is chosen by the digit count of maxLen. Under 5 digits the input is returned
     * unchanged; 5 to 7 digits divides by 1000 with "kb"; 8 to 10 divides by 1000000 with "mb".
     * For example, "5000.0" with maxLen "50000" gives "5.0kb".
     */
    public String LenStringFormater(String inLen, String maxLen) {
        // Keeps one decimal place after scaling.
        DecimalFormat labelTextFormater = new DecimalFormat("0.0");
        int numLen = String.valueOf(maxLen).length();
        double substrNum = 0;
        String suffixString = "";
        if (numLen < 5) {
            return inLen;
        } else {
            if (numLen < 8) {
                substrNum = Double.parseDouble("1000");
                suffixString = "kb";

            } else if (numLen < 11) {
                substrNum = Double.parseDouble("1000000");
                suffixString = "mb";
            }
        }
        return labelTextFormater.format(Double.parseDouble(inLen) / substrNum) + suffixString;
    }
}
