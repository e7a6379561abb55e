/*
 * Loads one id set per sample from text files and shows each sample as a white, translucent
 * circle, with the circles placed in a row. startVennFromFile builds the map from sample name to
 * ids and passes it to startVenn. startVenn adds the circles and installs a drawing callback,
 * which creates and paints a text label with the sample name at each circle's getInX1/getInY1
 * point.
 */
package QuataRel.Example.DanymicVenn;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJAdditionalDrawer;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Element.ElementCircle;
import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;
import QuataRel.Tools.GeomConstants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

import javax.swing.JOptionPane;

import weltera.JJplot2GUI;

public class DanamicVennTest {

    /**
     * Sample name to id set, in title-list order; startVenn reads only the keys.
     */
    private LinkedHashMap<String, HashSet<String>> inSet;

    public LinkedHashMap<String, HashSet<String>> getInSet() {
        return inSet;
    }

    public void setInSet(LinkedHashMap<String, HashSet<String>> inSet) {
        this.inSet = inSet;
    }

    public void startVenn() throws Exception {
        // Because this is a plain HashMap, label painting order need not follow insertion order,
        // though each circle stays paired with its own name.
        HashMap<ElementCircle, String> Circle2sample = new HashMap<ElementCircle, String>();
        JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinate(100, 100, 500, 500);
        // Each circle moves step along x from the previous one, while y and radius r stay fixed.
        int i = 5, y = 20, step = 50, r = 20;
        //add elements
        for (String curSample : inSet.keySet()) {
            ElementCircle curEC = ElementCircle.getOneCircle(i, y, r, jpGui.getScalar());
            curEC.setFillAlpha(0.68f);
            curEC.setFill(Color.white);
            Circle2sample.put(curEC, curSample);
            jpGui.AddElement(curEC);
            i = i + step;
        }
        jpGui.setJJAdditionalDrawer(new JJAdditionalDrawer() {
            @Override
            public void drawLatter(Graphics2D g2d) {
                // Labels are rebuilt from each circle's current getInX1/getInY1 on every callback;
                // each new label gets a MoveLeftByTextWidth rotate mode and an action that opens a
                // message dialog.
                for (ElementCircle curEc : Circle2sample.keySet()) {
                    ElementText et = ElementText.getOneText(curEc.getInX1(), curEc.getInY1(), Circle2sample.get(curEc), jpGui.getScalar());
                    et.setRotateMode(GeomConstants.TextRotate.MoveLeftByTextWidth);
                    et.addMyAction(new JJAction() {
                        @Override
                        public void act(JJMouseAdapter jma, GeomElement ge) {
                            JOptionPane.showMessageDialog(null, "Doing ....");
                        }
                    });
                    et.paint(g2d);
                }
            }
        });
        jpGui.setDraggable(true);
        jpGui.addSaveGraphButton();
        jpGui.JustShowIt_ShowAfterPrepare("Danymic Venn");
    }

    //inSet: Sample Name 2 Genes
    // Input: one id per line
    public static void startVennFromFile(ArrayList<String> title, ArrayList<String> inFileList)
            throws FileNotFoundException, IOException, Exception {
        // Does nothing when list lengths differ; otherwise blank lines are skipped, ids are
        // trimmed, and the HashSet keeps each id once without file order.
        if (title.size() == inFileList.size()) {
            LinkedHashMap<String, HashSet<String>> curSets = new LinkedHashMap<String, HashSet<String>>();
            String inline;
            int count = 0;
            for (String curSetFile : inFileList) {
                HashSet<String> curSet = new HashSet<String>();
                try (BufferedReader br = new BufferedReader(new FileReader(curSetFile))) {
                    while ((inline = br.readLine()) != null) {
                        if(inline.matches("^\\s*$")==true){
                            continue;
                        }
                        curSet.add(inline.replaceFirst("^\\s+","").replaceFirst("\\s+$",""));
                    }
                }
                curSets.put(title.get(count++), curSet);
            }
            DanamicVennTest dv = new DanamicVennTest();
            dv.setInSet(curSets);
            dv.startVenn();
        }
    }

    /**
     * Pairs two titles with two id files by position.
     */
    public static void main(String[] args) throws Exception {
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<String> inSetFiles = new ArrayList<String>();
        titles.add("sample_1");
        titles.add("sample_2");
        inSetFiles.add("D:\\抗寒表达谱数据\\分析结果\\差异表达分析\\rsem2edger结果\\比较转录组分析\\p0.05\\1vs2.diff.id");
        inSetFiles.add("D:\\抗寒表达谱数据\\分析结果\\差异表达分析\\rsem2edger结果\\比较转录组分析\\p0.05\\3vs4.diff.id");
        startVennFromFile(titles, inSetFiles);
    }
}
