/*
 * Plots a points table and adds a text label and a clickable rectangle below it, both outside the
 * plot region. The rectangle carries a list of JJAction objects whose act method receives the
 * mouse adapter and the element. Both extra elements go straight into the list from
 * getGeomElementArr() before initialize().
 */
package QuataRel.Example;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Element.ElementRect;
import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;
import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import weltera.JJplot2GUI;

public class TestMe_2
{
    public static void main(String[] args) throws
        IOException, Exception
    {

        DataFrame df = new DfMaker().setIsColNames(true).setInFileTable(
          "C:\\Users\\Administrator\\Desktop\\points.txt").loadFromFile();

        JJplot2GUI jp2 = new JJplot2GUI();

        jp2.geomObject(df, new Aesthetics().setX("Xvalue").setY(
                               "Yvalue").setFill("Xvalue"),
                       GeomConstants.GeomType.Point, GeomConstants.StatType.Identity);

        ArrayList<JJAction> jaArr = new ArrayList<>();

        jaArr.add(new JJAction()
        {
            @Override
            public void act(JJMouseAdapter jma, GeomElement ge)
            {
                // When run, the action turns the element's fill red and opens a modal message
                // dialog with no parent component.
                ge.setFill(Color.RED);
                JOptionPane.showMessageDialog(null, "恭喜获得 0 元红包");
            }
        });

        jp2.getGeomElementArr().add(ElementText.getOneText(2, -20,
                "点击获得大红包", jp2.getScalar()).setOutSidePlotRegion(true));

        // Corners at y −22 and −24 put the rectangle just under the text at y −20.
        jp2.getGeomElementArr().add(ElementRect.getOneRect(2, -22, 8, -24,
                jp2.getScalar()
                ).setMyAction(jaArr).setOutSidePlotRegion(true));

        jp2.initialize();

        jp2.JustShowIt("Hello World");
    }

}
