/*
 * Opens a plot holding one segment and one rectangle, each with a click action that turns it
 * yellow. Each action changes the element captured from the enclosing method rather than the one
 * passed in.
 */
package QuataRel.Example;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Element.ElementRect;
import QuataRel.Element.ElementSegment;
import QuataRel.Element.GeomElement;

import java.awt.Color;

import weltera.JJplot2GUI;

public class DrawLine {

    public static void main(String[] args) throws Exception {
        JJplot2GUI basicJp = JJplot2GUI.prepareBackgroundCoordinate(100, 100, 800, 600);

        final ElementSegment es = ElementSegment.getOneSegment(10, 50, 20, 40, basicJp.getScalar());
        es.addMyAction(new JJAction() {
            @Override
            public void act(JJMouseAdapter jma, GeomElement ge) {                
                // The segment's outline colour is changed as well as its fill, since its outline
                // is what appears.
                es.setColor(Color.yellow);
                es.setFill(Color.yellow);
            }
        });
        basicJp.AddElement(es);

        final ElementRect er = ElementRect.getOneRect(10, 50, 20, 60, basicJp.getScalar());
        er.addMyAction(new JJAction() {
                @Override
                public void act(JJMouseAdapter jma, GeomElement ge) {                
                    // Only the fill changes, so the rectangle keeps its original outline colour.
                    er.setFill(Color.yellow);                    
                }
            });
        basicJp.AddElement(er);
        basicJp.JustShowIt("");
    }
}
