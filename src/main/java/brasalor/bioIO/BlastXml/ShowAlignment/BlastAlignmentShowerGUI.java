/*
 * Draws one window per BLAST hit of a query, showing how that hit's HSPs link a query bar to a
 * subject bar. showOneAlignment walks the hits of the stored Iteration up to showHitNum. For each
 * hit it collects the HSP coordinates and bit scores, scales both sequence lengths onto a 0–100
 * plot width, and draws the two bars with staggered tick labels. It then draws one grey,
 * score-shaded, clickable band per HSP, adds info and SVG-export buttons, and opens the window.
 * setIta must be called before showOneAlignment.
 */
package brasalor.bioIO.BlastXml.ShowAlignment;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Element.ElementPolygon;
import QuataRel.Element.ElementSegment;
import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;
import QuataRel.Tools.GeomColor;
import QuataRel.dataframe.OtherTools.Scalar;

import brasalor.bioIO.BlastXml.Hit;
import brasalor.bioIO.BlastXml.Hsp;
import brasalor.bioIO.BlastXml.Iteration;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;

import weltera.JJplot2GUI;

import sybeLia.GUItools.ShowMessage;

public class BlastAlignmentShowerGUI {

    /**
     * @return the ita
     */
    public Iteration getIta() {
        return ita;
    }

    /**
     * @param ita the ita to set
     */
    public void setIta(Iteration ita) {
        this.ita = ita;
    }
    /**
     * Source of the query name and length and the hit list; showOneAlignment reads it without a
     * null check.
     */
    private Iteration ita;

    /**
     * @return the showHitNum
     */
    public int getShowHitNum() {
        return showHitNum;
    }

    /**
     * @param showHitNum the showHitNum to set
     */
    public void setShowHitNum(int showHitNum) {
        this.showHitNum = showHitNum;
    }
    /**
     * Upper bound on hits drawn per call; 0 or less draws none.
     */
    private int showHitNum = 1;

    /**
     * @return the outTiffPrefix
     */
    public String getOutTiffPrefix() {
        return outTiffPrefix;
    }

    /**
     * @param outTiffPrefix the outTiffPrefix to set
     */
    public void setOutTiffPrefix(String outTiffPrefix) {
        this.outTiffPrefix = outTiffPrefix;
    }
    private String outTiffPrefix = "";

    /**
     * Each hit gets its own JJplot2GUI window, opened by JustShowIt at the end of its loop pass.
     */
    public void showOneAlignment() throws IOException, Exception {
        int count = 0;
        for (Hit ahit : ita.getHitArr()) {
            // The post-increment makes the test count hits already started. With showHitNum 2,
            // hits 0 and 1 pass (count 0, 1) and the third breaks at count 2.
            if (count++ >= showHitNum) {
                break;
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

            ArrayList<Hsp> HspArr = ahit.getHitHspArr();
            // The five lists stay index-aligned with HspArr, so index i in any of them and
            // HspArr.get(i) describe the same HSP.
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

            //prepare the scalar 
            Scalar queryScalar = new Scalar(0, Double.parseDouble(queryLen), 0, 100);
            // Both scalars are built from the range 0 to the sequence length and the range 0 to
            // 100. getScale places a sequence coordinate on the 100-unit bar, and getUnScale turns
            // a bar position back into a coordinate for tick labels. A non-numeric length string
            // throws NumberFormatException here.
            Scalar subjectScalar = new Scalar(0, Double.parseDouble(subjectLen), 0, 100);

            //show the result
            JJplot2GUI jp2
                    = JJplot2GUI.
                    prepareBackgroundCoordinateWithoutAxis(100, 100, 800, 600);
            // The plot's own axes are turned off; both bars and their ticks are drawn by hand in
            // plot units, with the query bar at y = 100 and the subject bar at y = 0.
            jp2.setLeftAxis(false).setDownAxis(false);
            //Query Line
            jp2.AddElement(
                    ElementText.getOneText(10, 130, "Query: " + queryName, jp2.getScalar()));
            jp2.AddElement(ElementSegment.getOneSegment(0, 100, 100, 100, jp2.getScalar()));
            boolean dodgeFlag = false;
            // Eleven ticks at 0, 10, …, 100. dodgeFlag alternates short ticks with labels just
            // above the bar and long ticks with labels higher up, so neighbouring labels do not
            // overlap. The first tick, at 0, is short.
            for (int queryIndex = 0; queryIndex <= 100; queryIndex = queryIndex + 10) {
                if (dodgeFlag) {
                    jp2.AddElement(ElementSegment.getOneSegment(queryIndex, 100, queryIndex, 109, jp2.getScalar()));
                    // The label is x - 4 so it sits roughly centred on its tick. The coordinate is
                    // passed through LenStringFormater against the full query length, so long
                    // sequences get kb or mb labels.
                    jp2.AddElement(ElementText.getOneText(queryIndex - 4, 111, LenStringFormater(Double.toString(queryScalar.getUnScale(queryIndex)), queryLen), jp2.getScalar()).setValueFormat("0"));
                    dodgeFlag = false;
                } else {
                    jp2.AddElement(ElementSegment.getOneSegment(queryIndex, 100, queryIndex, 102, jp2.getScalar()));
                    jp2.AddElement(ElementText.getOneText(queryIndex - 4, 103, LenStringFormater(Double.toString(queryScalar.getUnScale(queryIndex)), queryLen), jp2.getScalar()).setValueFormat("0"));
                    dodgeFlag = true;

                }
            }

            Double queryStartY = 100d;
            Double queryEndY = 100d;
            Double subjectStartY = 0d;
            Double subjectEndY = 0d;
            // The colour scale is built from every HSP score of this hit and three greys, so each
            // band's shade is relative to the other bands of the same hit.
            GeomColor gc = new GeomColor(scoreArr,
                    new Color(200, 200, 200), new Color(150, 150, 150), new Color(100, 100, 100));
            // Each polygon's vertices go query start, query end on the top bar, then subject end,
            // subject start on the bottom bar. This order gives a trapezoid when both ranges run
            // the same way. If one range is reversed (from > to), the band's sides cross.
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
                // Held in a final local so the click handler below captures this HSP and not the
                // loop variable.
                final Hsp curHsp = HspArr.get(index);
                jp2.AddElement(
                        ElementPolygon.getOnePloygon(inDouble, jp2.getScalar()).setFill(
                                gc.getColorOf(curHsp.getHspBitScore())).setFillAlpha(0.5f).
                        addMyAction(new JJAction() {
                            // Clicking a band shows its scores, coordinates, frames and alignment
                            // length.
                            @Override
                            public void act(JJMouseAdapter jjma, GeomElement ge) {
                                ShowMessage sm = new ShowMessage("Alignment Info",
                                        "Bit Score: " + curHsp.getHspBitScore() + "\nE value: " + curHsp.getHspEvalue()
                                        + "\nQuery Start: " + curHsp.getHspQueryFrom()
                                        + "\nQuery End: " + curHsp.getHspQueryTo()
                                        + "\nQuery Frame: " + curHsp.getHspQueryFrame()
                                        + ""
                                        + "\nSubject Start: " + curHsp.getHspHitFrom()
                                        + "\nSubject End: " + curHsp.getHspHitTo()
                                        + "\nSubject Frame: " + curHsp.getHspHitFrame()
                                        + ""
                                        + "\nAlignment Length: " + curHsp.getHspAlignLen()
                                        + "\n");
                                sm.setVisible(true);
                            }
                        }));
            }




            //Subject Line
            jp2.AddElement(ElementSegment.getOneSegment(0, 0, 100, 0, jp2.getScalar()));
            jp2.AddElement(
                    ElementText.getOneText(10, -38, "Subject: " + subjectName, jp2.getScalar()));

            // Reset so the subject ticks start with a short tick, like the query ticks. Below the
            // bar the offsets are negative: short ticks reach -2 with labels at -8, and long ticks
            // reach -7 with labels at -14.
            dodgeFlag = false;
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


            JButton getInfoButton = new JButton("Get Cur Blast Hit Info");
            getInfoButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // queryName, queryLen and ahit are per-iteration locals, so each window's
                    // button reports its own hit.
                    ShowMessage sm = new ShowMessage("Alignment Info",
                            "Query Name:" + queryName
                            + "\nQuery Len:" + queryLen
                            + "\nSubject Def: " + ahit.getHitDef()
                            + "\nSubject Len: " + ahit.getHitLen()
                            + "\nSubject GI: " + ahit.getHitId()
                            + "\nSubject Accession: " + ahit.getHitAccession()
                            + "\n");
                    sm.setVisible(true);

                }
            });

            JButton saveSVGButton = new JButton("Export Image as .SVG File");
            saveSVGButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        JFileChooser jfc = new JFileChooser();
                        // Cancelling the dialog or having no selected file writes nothing.
                        if (jfc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION || jfc.getSelectedFile() == null) {
                            return;
                        }
                        String outFilePath = jfc.getSelectedFile().getAbsolutePath();
                        // ".svg" is appended only when the path lacks that exact lowercase ending,
                        // so "plot.SVG" becomes "plot.SVG.svg".
                        if (!outFilePath.endsWith(".svg")) {
                            outFilePath = outFilePath + ".svg";
                        }
                        // An IOException from writing is logged, not shown to the user, so a
                        // failed export leaves no message in the window.
                        jp2.print(outFilePath);
                    } catch (IOException ex) {
                        Logger.getLogger(BlastAlignmentShowerGUI.class.getName()).
                                log(Level.SEVERE, null, ex);
                    }
                }
            });



            // The buttons are added before JustShowIt so they are present when the window opens.
            jp2.getDownPanel().add(getInfoButton);
            jp2.getDownPanel().add(saveSVGButton);


            jp2.JustShowIt(queryName + " to " + ahit.getHitDef());

        }
    }

    /**
     * Shortens a tick coordinate based on how many characters the full length string has. Under 5
     * characters, inLen is returned unchanged. With 5 to 7, it is divided by 1000 and suffixed
     * "kb". With 8 to 10, it is divided by 1,000,000 and suffixed "mb". Example: maxLen "25000" (5
     * characters) and inLen "12500.0" give 12500 / 1000 = 12.5, so "12.5kb".
     */
    public String LenStringFormater(String inLen, String maxLen) {
        DecimalFormat labelTextFormater = new DecimalFormat("0.0");
        // String.valueOf on a String returns the same text (or "null" for null), so this is the
        // character count of maxLen.
        int numLen = String.valueOf(maxLen).length();
        double substrNum = 0d;
        String suffixString = "";
        if (numLen < 5) {
            return inLen;
        }
        if (numLen < 8) {
            substrNum = Double.parseDouble("1000");
            suffixString = "kb";
        } else if (numLen < 11) {
            substrNum = Double.parseDouble("1000000");
            suffixString = "mb";
        }
        // The "0.0" pattern keeps one decimal, so 1,234,567 bases against a 10-character length
        // prints "1.2mb".
        return labelTextFormater.format((Double.parseDouble(inLen) / substrNum)) + suffixString;
    }
}
