/*
 * Renders the hits of one Iteration as SVG files, one per hit. Each file shows the query ruler on
 * top, the hit's ruler below and one polygon per HSP linking the aligned stretches. For each hit,
 * the HSPs' from/to coordinates and bit scores are copied into parallel lists and drawn as in
 * AlignmeneShower, but with fill shades chosen by GeomColor from the bit scores. Set ita before
 * calling showOneAlignment. showHitNum caps how many hits are drawn, and outTiffPrefix starts
 * every output file name.
 */
package brasalor.bioIO.BlastXml.ShowAlignment;

import QuataRel.Element.ElementPolygon;
import QuataRel.Element.ElementSegment;
import QuataRel.Element.ElementText;
import QuataRel.Tools.GeomColor;
import QuataRel.dataframe.OtherTools.Scalar;

import brasalor.bioIO.BlastXml.Hit;
import brasalor.bioIO.BlastXml.Hsp;
import brasalor.bioIO.BlastXml.Iteration;

import java.awt.Color;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import weltera.WelteRa;

public class BlastAlignmentShower {

    /**
     * Must be set before showOneAlignment, which dereferences it as soon as the loop starts.
     */
    private Iteration ita;

    public Iteration getIta() {
        return ita;
    }

    public void setIta(Iteration ita) {
        this.ita = ita;
    }

    public int getShowHitNum() {
        return showHitNum;
    }

    public void setShowHitNum(int showHitNum) {
        this.showHitNum = showHitNum;
    }

    public String getOutTiffPrefix() {
        return outTiffPrefix;
    }

    public void setOutTiffPrefix(String outTiffPrefix) {
        this.outTiffPrefix = outTiffPrefix;
    }
    /**
     * Hits are taken in the order getHitArr returns them. A value of 0 draws all, a positive n
     * draws the first n, and a negative value draws none because the first check already breaks.
     */
    private int showHitNum = 1; // 显示几个, 0为显示所有的
    /**
     * Only the query and hit parts of the file name are cleaned, so separators in this prefix are
     * kept as given. The empty default yields names that start with a dot.
     */
    private String outTiffPrefix = "";

    /*
     * 为ita中的每个hit画一张比对图, 输出为svg文件:
     * outTiffPrefix + "." + query名 + "." + hit id + ".svg", 名字中的'|'和路径分隔符替换为下划线
     */
    public void showOneAlignment() throws IOException, Exception {
        int count = 0;

        for (Hit ahit : ita.getHitArr()) {

            if (showHitNum != 0) {
                // The comparison uses count before it is incremented: with showHitNum 2, hits one
                // and two see 0 and 1 and pass, while hit three sees 2 and ends the loop.
                if (count++ >= showHitNum) {
                    break;
                }

            }

            String queryName = ita.getQueryDef();
            String queryLen = ita.getQueryLen();
            String subjectName = ahit.getHitDef();
            String subjectLen = ahit.getHitLen();
            ArrayList<String> queryStartArr = new ArrayList<String>();
            ArrayList<String> queryEndArr = new ArrayList<String>();
            ArrayList<String> subjectStartArr = new ArrayList<String>();
            ArrayList<String> subjectEndArr = new ArrayList<String>();
            ArrayList<String> scoreArr = new ArrayList<String>();
            /* 获取数据 */
            ArrayList<Hsp> HspArr = ahit.getHitHspArr();
            // HSPs are copied in list order, so index i of every list, and HspArr.get(i) later,
            // refer to the same HSP.
            for (Hsp ahsp : HspArr) {
                String queryStart = ahsp.getHspQueryFrom();
                String queryEnd = ahsp.getHspQueryTo();
                String subjectStart = ahsp.getHspHitFrom();
                String subjectEnd = ahsp.getHspHitTo();
                queryStartArr.add(queryStart);
                queryEndArr.add(queryEnd);
                subjectStartArr.add(subjectStart);
                subjectEndArr.add(subjectEnd);
                scoreArr.add(ahsp.getHspBitScore());

            }
            Double queryStartY;
            Double queryEndY;
            Double subjectStartY;
            Double subjectEndY;

            //共同坐标
            Scalar queryScalar = new Scalar(0, Double.parseDouble(queryLen), 0, 100);

            // Scales are rebuilt for each hit: the query scale from the Iteration's length and the
            // subject scale from this hit's own length, so each hit's ruler fills the full 0..100
            // width.
            Scalar subjectScalar = new Scalar(0, Double.parseDouble(subjectLen), 0, 100);

            // A fresh plot is made on each pass, so the elements of one hit never carry into the
            // next file.
            WelteRa jp2 = WelteRa.prepareBackgroundCoordinate(100, 100, 400, 400);
            jp2.setHeight(600);
            jp2.setWidth(600);
            jp2.setLeftAxis(false).setDownAxis(false);



            // Query Info
            jp2.AddElement(ElementText.getOneText(10, 130, "Query: " + queryName, jp2.getScalar()));
            jp2.AddElement(ElementSegment.getOneSegment(0, 100, 100, 100, jp2.getScalar()));
            boolean dodgeFlag = false; // 这是用来做刻度错位显示预备的
            // Ticks are staggered as in AlignmeneShower: even tens are short (to 102, label at
            // 103) and odd tens are long (to 109, label at 111).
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
            queryEndY = 100.0;
            subjectStartY = 0.0;
            subjectEndY = 0.0;

            // 颜色处理类, 基于填写的scoreArr, 自动设计颜色的.
            GeomColor gc = new GeomColor(scoreArr, new Color(200, 200, 200), new Color(150, 150, 150), new Color(100, 100, 100));

            for (int index = 0; index < queryStartArr.size(); index++) {

                ArrayList<Double> inDouble = new ArrayList<Double>();
                inDouble.add(queryScalar.getScale(Double.parseDouble(queryStartArr.get(index))));
                inDouble.add(queryStartY);
                inDouble.add(queryScalar.getScale(Double.parseDouble(queryEndArr.get(index))));
                inDouble.add(queryEndY);

                inDouble.add(subjectScalar.getScale(Double.parseDouble(subjectEndArr.get(index))));
                inDouble.add(subjectEndY);
                inDouble.add(subjectScalar.getScale(Double.parseDouble(subjectStartArr.get(index))));
                inDouble.add(subjectStartY);

                // Matches the coordinate lists by index because both come from HspArr in order.
                // Its bit score picks the fill shade, which is drawn at alpha 0.5.
                Hsp curHsp = HspArr.get(index);

                jp2.AddElement(ElementPolygon.getOnePloygon(inDouble, jp2.getScalar()).setFill(gc.getColorOf(curHsp.getHspBitScore())).setFillAlpha(0.5f));
            }
            // Subject Info
            jp2.AddElement(ElementSegment.getOneSegment(0, 0, 100, 0, jp2.getScalar()));
            jp2.AddElement(ElementText.getOneText(10, -38, "Subject: " + subjectName, jp2.getScalar()));

            dodgeFlag = false;
            // Ticks point downward for the subject: short ones end at -2 with labels at -8, and
            // long ones end at -7 with labels at -14. dodgeFlag is reset so the subject side again
            // starts short at 0.
            for (int subjectIndex = 0; subjectIndex <= 100; subjectIndex = subjectIndex + 10) { //0..100, 10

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

            // The size is raised to 1200 by 1200 just before writing; the 600 by 600 set earlier
            // applied while elements were added.
            jp2.setHeight(1200);
            jp2.setWidth(1200);


            try {
                // The regex class [|/\\] turns every pipe, slash and backslash into an underscore.
                // For example, query gi|7 and hit id ref|NM_1| with an empty prefix give
                // .gi_7.ref_NM_1_.svg. The file is named from getHitId, while the plot label uses
                // the hit definition.
                String svgFile = outTiffPrefix + "." + ita.getQueryDef().replaceAll("[|/\\\\]", "_") + "." + ahit.getHitId().replaceAll("[|/\\\\]", "_") + ".svg";
                jp2.show(svgFile);
            } catch (Exception e) { // 非法字符的话、、、估计都是随机弄一个
                // Any exception from the first attempt, including a null query definition or hit
                // id, triggers a retry under a random-number name such as prefix.0.123.svg, which
                // drops both ids. A second failure propagates and stops the remaining hits.
                String svgFile = outTiffPrefix + "." + Double.toString(Math.random()) + ".svg";
                jp2.show(svgFile);
            }

        } //一次迭代
    }

    /**
     * Uses the same rule as AlignmeneShower.LenStringFormater: the unit comes from the character
     * count of maxLen. With a hit length of "1500000" (7 characters), tick value 750000.0 prints
     * as 750.0kb, not in mb.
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
