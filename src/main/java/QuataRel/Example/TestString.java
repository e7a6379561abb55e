/*
 * Builds a demo scene on a prepared coordinate background: a text, a rounded rectangle, an
 * unfilled Bezier from ten numbers and two circles, with dragging and a save button enabled before
 * the window is shown. The second circle carries an action that swaps its fill between black and
 * red.
 */
package QuataRel.Example;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Element.ElementBrezier;
import QuataRel.Element.ElementCircle;
import QuataRel.Element.ElementRoundRect;
import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;

import java.awt.Color;
import java.util.ArrayList;

import weltera.JJplot2GUI;

public class TestString {
	public static void main(String[] args) throws Exception {
		JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinate(20, 20, 400, 400);
		ElementText et = ElementText.getOneText(2, 2, "Hello World", jpGui.getScalar());
		jpGui.AddElement(et);
		
		ElementRoundRect er = ElementRoundRect.getOneRect(10, 15, 15, 20, jpGui.getScalar());
		jpGui.AddElement(er);
		
		ArrayList<Double> curArr = new ArrayList<Double>();
		curArr.add(0.0); curArr.add(0.0); curArr.add(0.0); curArr.add(3.0); curArr.add(3.0); curArr.add(3.0); curArr.add(6.0); curArr.add(3.0); curArr.add(6.0); curArr.add(6.0);
		ElementBrezier ec = ElementBrezier.getOneBrezier(curArr, jpGui.getScalar());
		ec.setFillAlpha(0.0f);
		jpGui.AddElement(ec);
		
		ElementCircle ec1 = ElementCircle.getOneCircle(4, 4, 2, jpGui.getScalar());
		ElementCircle ec2 = ElementCircle.getOneCircle(6, 6, 2, jpGui.getScalar());

		ec1.setID("circle_1");
		ec2.setID("circle_2");
		// Zero fill alpha leaves the first circle unfilled.
		ec1.setFillAlpha(0.0f);
		ec2.addMyAction(new JJAction(){
			@Override
			public void act(JJMouseAdapter jma, GeomElement ge) {
				// This is a reference comparison: only the Color.BLACK constant counts as black,
				// so any other fill turns black, and repeated actions then alternate between black
				// and red.
				if (ge.getFill() == Color.BLACK) {
					ge.setFill(Color.RED);
				} else {
					ge.setFill(Color.BLACK);
				}
			}
		});
		
		jpGui.AddElement(ec1);
		jpGui.AddElement(ec2);
		
		jpGui.setDraggable(true);
		jpGui.addSaveGraphButton();
		jpGui.JustShowIt_ShowAfterPrepare("Nothing");
	}
}
