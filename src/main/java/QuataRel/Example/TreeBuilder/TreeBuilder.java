/*
 * Runnable demo that prepares an axis-free background coordinate system from the four numbers
 * shown, then displays it in a titled window.
 */
package QuataRel.Example.TreeBuilder;

import weltera.JJplot2GUI;

public class TreeBuilder {

	public static void LetMeBuildABigBigTree() throws Exception { 
		
		JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinateWithoutAxis(100, 100, 800, 600);
		jpGui.getGraphPanel();
		
		jpGui.JustShowIt("TreeBuilder by TBtools");
		
		
	}

	public static void main(String[] args) throws Exception {
		TreeBuilder.LetMeBuildABigBigTree();
	}
	
}
