/*
 * Prints a seven-element string list with repeated values "a", "b" and "c", then what
 * Dfmanipulator.getLevels and getLevelDescription return for that same list.
 */
package QuataRel.dataframe.Example;

import QuataRel.dataframe.Dfmanipulator;

import java.util.ArrayList;

public class TestDataFrame {
	public static void main(String[] args) {
		ArrayList<String> newArr = new ArrayList<String>();
		newArr.add("a");
		newArr.add("a");
		newArr.add("b");
		newArr.add("b");
		newArr.add("c");
		newArr.add("a");
		newArr.add("c");
		System.out.println(newArr);
		System.out.println(Dfmanipulator.getLevels(newArr));
		
		System.out.println(Dfmanipulator.getLevelDescription(newArr));
		

	}

}
