/*
 * Static helpers over a DataFrame whose cells are strings. Row and column statistics convert the
 * selected strings to numbers through MathTools and reduce them. sortRowAt, sortRows and
 * spiltAtCol build a reordered row list and install it on the passed frame with setDf.
 * getZscaledDataFrame, meltDataFrame and subset build and return a new DataFrame instead, and
 * getLevels and getLevelDescription turn strings into 1-based codes by first appearance.
 */
package QuataRel.dataframe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import sybeLia.MathTools;
import sybeLia.RowSortAccordingToCols;

public class Dfmanipulator {

	/**
	 * Each statistic method reads the row or column as strings, converts it with
	 * MathTools.formatStringArrayList, and reduces it with the matching MathTools function. The
	 * int and String overloads differ only in how DataFrame locates the row or column.
	 */
	public static double getMaxOfRowAt(DataFrame df, int rowNum) {
		ArrayList<String> allValue = df.getRowAt(rowNum);
		return MathTools.getMax(MathTools.formatStringArrayList(allValue));
	}

	public static double getMaxOfRowAt(DataFrame df, String rowName) {
		ArrayList<String> allValue = df.getRowAt(rowName);
		return MathTools.getMax(MathTools.formatStringArrayList(allValue));
	}

	public static double getMinOfRowAt(DataFrame df, int rowNum) {
		ArrayList<String> allValue = df.getRowAt(rowNum);
		return MathTools.getMin(MathTools.formatStringArrayList(allValue));
	}

	public static double getMinOfRowAt(DataFrame df, String rowName) {
		ArrayList<String> allValue = df.getRowAt(rowName);
		return MathTools.getMin(MathTools.formatStringArrayList(allValue));
	}

	public static double getMeanOfRowAt(DataFrame df, int rowNum) {
		ArrayList<String> allValue = df.getRowAt(rowNum);
		return MathTools.getMean(MathTools.formatStringArrayList(allValue));
	}

	public static double getMeanOfRowAt(DataFrame df, String rowName) {
		ArrayList<String> allValue = df.getRowAt(rowName);
		return MathTools.getMean(MathTools.formatStringArrayList(allValue));
	}

	public static double getMaxOfColAt(DataFrame df, int colNum) {
		ArrayList<String> allValue = df.getColAt(colNum);
		return MathTools.getMax(MathTools.formatStringArrayList(allValue));
	}

	public static double getMaxOfColAt(DataFrame df, String colName) {
		ArrayList<String> allValue = df.getColAt(colName);
		return MathTools.getMax(MathTools.formatStringArrayList(allValue));
	}

	public static double getMinOfColAt(DataFrame df, int colNum) {
		ArrayList<String> allValue = df.getColAt(colNum);
		return MathTools.getMin(MathTools.formatStringArrayList(allValue));
	}

	public static double getMinOfColAt(DataFrame df, String colName) {
		ArrayList<String> allValue = df.getColAt(colName);
		return MathTools.getMin(MathTools.formatStringArrayList(allValue));
	}

	public static double getMeanOfColAt(DataFrame df, int colNum) {
		ArrayList<String> allValue = df.getColAt(colNum);
		return MathTools.getMean(MathTools.formatStringArrayList(allValue));
	}

	public static double getMeanOfColAt(DataFrame df, String colName) {
		ArrayList<String> allValue = df.getColAt(colName);
		return MathTools.getMean(MathTools.formatStringArrayList(allValue));
	}

	/**
	 * Uses the list returned by getSortedMinIndex for column colNum as row positions, so each
	 * entry must be a valid row index. Rows are gathered in that order and installed with setDf,
	 * and the same df instance is returned.
	 */
	public static DataFrame sortRowAt(DataFrame df, int colNum) {
		ArrayList<String> rowData = df.getColAt(colNum);
		ArrayList<Integer> sortMaxIndex = MathTools.getSortedMinIndex(
				MathTools.formatStringArrayList(rowData));
		ArrayList<ArrayList<String>> sortDF = new ArrayList<ArrayList<String>>();
		for (int index : sortMaxIndex) {
			sortDF.add(df.getRowAt(index));
		}
		df.setDf(sortDF);
		return df;
	}

	/**
	 * Same as the int overload, except that the sort column is looked up by name through getColAt.
	 */
	public static DataFrame sortRowAt(DataFrame df, String colName) {
		ArrayList<String> rowData = df.getColAt(colName);
		ArrayList<Integer> sortMaxIndex = MathTools.getSortedMinIndex(
				MathTools.formatStringArrayList(rowData));
		ArrayList<ArrayList<String>> sortDF = new ArrayList<ArrayList<String>>();
		for (int index : sortMaxIndex) {
			sortDF.add(df.getRowAt(index));
		}
		df.setDf(sortDF);
		return df;
	}

	/**
	 * colsNames and descreasingFlagS are comma-separated and matched by position. For example,
	 * "a,b" with "true,false" sorts on column a with flag true, then on b with flag false. Names
	 * are not trimmed, so " b" gets indexOf -1. Boolean.parseBoolean yields true only for "true",
	 * ignoring case, so any other flag text becomes false.
	 */
	public static void sortRows(DataFrame df, String colsNames,
			String descreasingFlagS) {
		RowSortAccordingToCols rsatc = new RowSortAccordingToCols();
		String[] colNameArr = colsNames.split(",");
		ArrayList<Integer> cols = new ArrayList<Integer>();
		for (String ss : colNameArr) {
			cols.add(df.getColNames().indexOf(ss));
		}
		ArrayList<Boolean> decs = new ArrayList<Boolean>();
		String[] flagArr = descreasingFlagS.split(",");
		for (String sss : flagArr) {
			decs.add(Boolean.parseBoolean(sss));
		}
		df.setDf(rsatc.sortRows(df.getDf(), cols, decs));
	}

	/**
	 * Scales each row separately to (x - mean) / sd and returns a new frame; the source is not
	 * modified.
	 */
	public static DataFrame getZscaledDataFrame(DataFrame df) {
		int rowNums = df.rowNums();
		ArrayList<ArrayList<String>> scaledDf = new ArrayList<ArrayList<String>>();
		ArrayList<String> scaledRowNames = new ArrayList<String>();

		for (int index = 0; index < rowNums; index++) {
			ArrayList<String> eachRow = df.getRowAt(index);
			// skipFlag stays true only when every cell parses to 0. Such rows are left out with a
			// message on stderr, so the result can have fewer rows than the source.
			boolean skipFlag = true;
			for (String num : eachRow) {
				if (Double.parseDouble(num) == 0) {
					continue;
				}
				else {
					skipFlag = false;
				}
			}
			if (skipFlag) {
				System.err
						.println("Skip rows which contains only Zero value...");
				continue;
			}
			double mean = MathTools
					.getMean(MathTools.formatStringArrayList(eachRow));
			double sd = MathTools
					.getSd(MathTools.formatStringArrayList(eachRow));
			ArrayList<String> scaledRow = new ArrayList<String>();
			// If getSd returns 1 for the row 1,2,3, the mean 2 gives the scaled cells -1.0, 0.0
			// and 1.0.
			for (String curDouble : eachRow) {
				scaledRow.add(Double
						.toString((Double.parseDouble(curDouble) - mean) / sd));
			}
			scaledDf.add(scaledRow);
			// Row names are copied only for kept rows whose index lies inside rowNames, so a
			// shorter rowNames list leaves trailing rows unnamed.
			if (index < df.rowNames.size()) {
				scaledRowNames.add(df.rowNames.get(index));
			}
		}

		// Column names are taken from the source as they are; row names are kept only for kept rows.
		return new DataFrame().setDf(scaledDf).setColNames(df.colNames)
				.setRowNames(scaledRowNames);
	}

	/**
	 * Reorders the rows of df in place by the string value in column colNum. Cells compare as
	 * text, not numbers, so "10" sorts before "9". Arrays.sort on objects is stable, so rows with
	 * equal keys keep their original order.
	 */
	public static void spiltAtCol(DataFrame df, int colNum) {
		class RowsForSort implements Comparable<RowsForSort> {
			private ArrayList<String> rowArr;
			private int colNum;

			public RowsForSort(ArrayList<String> rowArr, int colNum) {
				this.rowArr = rowArr;
				this.colNum = colNum;
			}

			@Override
			public int compareTo(RowsForSort t) {
				return (rowArr.get(colNum).compareTo(t.rowArr.get(colNum)));
			}
		}

		RowsForSort[] rowForSort = new RowsForSort[df.rowNums()];
		for (int index = 0; index < rowForSort.length; index++) {
			rowForSort[index] = new RowsForSort(df.getRowAt(index), colNum);
		}

		Arrays.sort(rowForSort);
		ArrayList<ArrayList<String>> newArr = new ArrayList<ArrayList<String>>();
		for (int ii = 0; ii < rowForSort.length; ii++) {
			newArr.add(rowForSort[ii].rowArr);
		}
		df.setDf(newArr);
	}

	/**
	 * An unknown column name prints an error and leaves df unchanged.
	 */
	public static void spiltAtCol(DataFrame df, String colName) {
		if (df.colNames.indexOf(colName) == -1) {
			System.err.println("[Error]: Do not contain ColName: "+colName);
		} else {
			spiltAtCol(df,df.colNames.indexOf(colName));
		}

	}
	
	/**
	 * Min-max scales column colNum into [0, 1] and returns the values without changing df; for
	 * example, 2, 4 and 6 become 0.0, 0.5 and 1.0. If every value is equal, inMax - inMin is 0 and
	 * each result is NaN.
	 */
	public static ArrayList<String> normalizeToPercent(DataFrame df, int colNum){
		ArrayList<String> nums = df.getColAt(colNum);
	    double inMax, inMin, outMax, outMin;
	    inMax = MathTools.getMax(MathTools.formatStringArrayList(nums));
	    inMin = MathTools.getMin(MathTools.formatStringArrayList(nums));
	    outMax = 1.0;
	    outMin = 0.0;
	    
	    ArrayList<String> normalizedNum = new ArrayList<String>();
	    int allNum = nums.size();
	    for (int index = 0; index < allNum; index++) {
	    	double curNum = Double.parseDouble(nums.get(index));
	    	normalizedNum.add(Double.toString((curNum-inMin)/(inMax-inMin)*(outMax-outMin)+outMin));
	    }
		return normalizedNum;
	}
	
	/**
	 * Converts the frame to long form. The columns in colNumArr are kept as identifiers, and every
	 * other column turns into one output row per source row, holding the identifiers, that
	 * column's name and its cell. For example, the columns id,a,b with colNumArr [0] turn the row
	 * x,1,2 into x,a,1 and x,b,2. Output rows follow source row order, then column position, and
	 * the column names are the identifiers followed by "variable" and "value".
	 */
	public static DataFrame meltDataFrame(DataFrame df, ArrayList<Integer> colNumArr) {
		ArrayList<ArrayList<String>> newRowsArr = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> rows = df.getDf();
		ArrayList<String> newColNames = new ArrayList<String>();
		ArrayList<String> colNames = df.colNames;
		for (int nameIndex : colNumArr){
			newColNames.add(colNames.get(nameIndex));
		}
		ArrayList<Integer> meltIndex = new ArrayList<Integer>();
		int maxIndex = df.colNums()-1;
		for (int index = 0; index <= maxIndex; index++){
			if (!colNumArr.contains(index)){
				meltIndex.add(index);
			}
		}
		
		for (ArrayList<String> curRow : rows){
			// The identifier cells are copied into a fresh list for each melted row, so output
			// rows do not share one list.
			ArrayList<String> tmpKeepCell = new ArrayList<String>();
			for (int colNoChange : colNumArr){
				tmpKeepCell.add(curRow.get(colNoChange));
			}
			for (int meltCell : meltIndex){
				ArrayList<String> meltRows = new ArrayList<String>();
				for (String cell:tmpKeepCell){
					meltRows.add(cell);
				}
				meltRows.add(colNames.get(meltCell));
				meltRows.add(curRow.get(meltCell));
				newRowsArr.add(meltRows);
			}	
		}
		newColNames.add("variable");
		newColNames.add("value");
		DataFrame newDf = new DataFrame();
		newDf.setDf(newRowsArr);
		newDf.setColNames(newColNames);
		return newDf;
	}
	
	/**
	 * A name that is not a column gives indexOf -1, and colNames.get(-1) in meltDataFrame then
	 * throws IndexOutOfBoundsException.
	 */
	public static DataFrame meltDataFrameFromStringArr(DataFrame df, ArrayList<String> colNamesArr) {
		ArrayList<Integer> colNumArr = new ArrayList<Integer>();
		for(String curName :colNamesArr){
			colNumArr.add(df.colNames.indexOf(curName));
		}
		return meltDataFrame(df, colNumArr);
	}
	
	
	public static DataFrame meltDataFrame(DataFrame df, String colName) {
		ArrayList<Integer> colNumArr = new ArrayList<Integer>();
		colNumArr.add(df.colNames.indexOf(colName));
		return meltDataFrame(df, colNumArr);
	}
	
	public static DataFrame meltDataFrame(DataFrame df, Integer colNum) {
		ArrayList<Integer> colNumArr = new ArrayList<Integer>();
		colNumArr.add(colNum);
		return meltDataFrame(df, colNumArr);
	}

	/**
	 * Gives each distinct string a code from 1 up, in order of first appearance, and returns the
	 * code for each input position as a string. For example, ["b","a","b"] gives ["1","2","1"].
	 * factorGetter is as long as the unique list, so colorIndex wraps to 0 only after the last
	 * string and no two strings share a code.
	 */
	public static ArrayList<String> getLevels(ArrayList<String> inArr) {
		ArrayList<String> inArrUniq = new ArrayList<String>();
		for (String inFactor : inArr) {
			if (inArrUniq.contains(inFactor)) {
				continue;
			}
			inArrUniq.add(inFactor);
		}
		ArrayList<Integer> factorGetter = new ArrayList<Integer>();
		for (int i =1; i <= inArrUniq.size(); i++) {
			factorGetter.add(i);
		}
		HashMap<String, Integer> levelCounter = new HashMap<String, Integer>();
		int colorIndex = 0;
		for (String uniqClass : inArrUniq) {
			levelCounter.put(uniqClass, factorGetter.get(colorIndex));
			colorIndex++;
			if (colorIndex >= factorGetter.size()) {
				colorIndex = 0;
			}
		}
		ArrayList<String> levelArr = new ArrayList<String>();
		for (String s : inArr) {
			levelArr.add(Integer.toString(levelCounter.get(s)));
		}
		return levelArr;
	}
	
	/**
	 * Builds the same codes as getLevels but returns the reverse map from code to string. For
	 * example, ["b","a","b"] gives {1:"b", 2:"a"}. An empty input gives an empty map.
	 */
	public static HashMap<Integer, String> getLevelDescription(ArrayList<String> inArr) {
		ArrayList<String> inArrUniq = new ArrayList<String>();
		for (String inFactor : inArr) {
			if (inArrUniq.contains(inFactor)) {
				continue;
			}
			inArrUniq.add(inFactor);
		}
		ArrayList<Integer> factorGetter = new ArrayList<Integer>();
		for (int i =1; i <= inArrUniq.size(); i++) {
			factorGetter.add(i);
		}
		HashMap<String, Integer> levelCounter = new HashMap<String, Integer>();
		int colorIndex = 0;
		for (String uniqClass : inArrUniq) {
			levelCounter.put(uniqClass, factorGetter.get(colorIndex));
			colorIndex++;
			if (colorIndex >= factorGetter.size()) {
				colorIndex = 0;
			}
		}
		HashMap<Integer, String> levelDescription = new HashMap<Integer,String>();
		for(String s : levelCounter.keySet()) {
			levelDescription.put(levelCounter.get(s),s);
		}
		return levelDescription;
	}

	/**
	 * Keeps only the rows whose cell in column colnum is listed in subsetId, in source order. Each
	 * kept row and the column names are copied into new lists, so the result does not share row
	 * lists with df. No row names are set on the result.
	 */
	public static DataFrame subset(DataFrame df, int colnum, ArrayList<String> subsetId) {
		ArrayList<ArrayList<String>> newRows = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> oldRows = df.getDf();
		for (ArrayList<String> curRow : oldRows){
			if (subsetId.contains(curRow.get(colnum))){
				ArrayList<String> newRow = new ArrayList<String>();
				for (String s : curRow){
					newRow.add(s);
				}
				newRows.add(newRow);
			}
		}
		DataFrame newDf = new DataFrame();
		newDf.setDf(newRows);
		ArrayList<String> newColNames = new ArrayList<String>();
		for (String curColName :df.colNames){
			newColNames.add(curColName);
		}
		newDf.setColNames(newColNames);
		return newDf;
	}
}
