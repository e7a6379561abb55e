/*
 * Holds a table of string cells as a list of rows, with optional column and row name lists that
 * line up with it by index. Name-based accessors turn a name into an index with indexOf and then
 * call the index-based version. Column reads build new lists, while row reads and the setters work
 * on the live row lists. Several methods (colNums, addRow, transposition) measure the table by row
 * 0 and throw on an empty table. Numeric helpers parse cells as doubles and return results as new
 * string lists.
 */
package QuataRel.dataframe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class DataFrame {
	/**
	 * Outer list holds rows and each inner list holds one row's cells, so the value at row r,
	 * column c is df.get(r).get(c).
	 */
	private ArrayList<ArrayList<String>> df = new ArrayList<ArrayList<String>>() ;
	public ArrayList<String> colNames = new ArrayList<String>() ;
	public ArrayList<String> rowNames = new ArrayList<String>() ;
	
	public DataFrame setRowNames(ArrayList<String> rowNames){
		this.rowNames = rowNames;
		return this;
	}

	/**
	 * Returns the backing list itself, so changes made through it change this frame.
	 */
	public ArrayList<ArrayList<String>> getDf() {
		return df;
	}

	public DataFrame setDf(ArrayList<ArrayList<String>> df) {
		this.df = df;
		return this;
	}

	public ArrayList<String> getColNames() {
		return colNames;
	}

	public DataFrame setColNames(ArrayList<String> colNames) {
		this.colNames = colNames;
		return this;
	}

	public ArrayList<String> getRowNames() {
		return rowNames;
	}

	
	/**
	 * Returns the live row list, so later setRowAt or setValueAt calls on that row show through
	 * it.
	 */
	public ArrayList<String> getRowAt(int rowNum){
		return df.get(rowNum);
	}
	
	/**
	 * Checks the length against row 0, then clears and refills the existing row list in place,
	 * keeping any reference obtained from getRowAt in step.
	 */
	public DataFrame setRowAt(int rowNum, ArrayList<String> rowArr) throws Exception{
		if(colNums() != rowArr.size()) {
			throw new Exception("New Row Lenth is not equal to Old Row Length --XY");
		}
		df.get(rowNum).clear();
		df.get(rowNum).addAll(rowArr);
		
		return this;
		
	}

	
	public int rowNums() {
		return df.size();
	}
	
	/**
	 * Takes the width from row 0 only; on a frame with no rows this throws
	 * IndexOutOfBoundsException.
	 */
	public int colNums() {
		return df.get(0).size();
	}
	
	/**
	 * Builds a new list with one cell from every row, in row order; a row shorter than colNum + 1
	 * throws.
	 */
	public ArrayList<String> getColAt(int colNum){
		ArrayList<String> colValues = new ArrayList<String>();
		for (ArrayList<String> cutCol:df) {
			colValues.add(cutCol.get(colNum));
		}
		
		return colValues;
		
	}
	
	
	/**
	 * Overwrites cell colNum of each row in place; the column must already exist in every row.
	 */
	public DataFrame setColAt(int colNum , ArrayList<String> inColValues) throws Exception {
		if( rowNums() != inColValues.size()) {
			throw new Exception("New Col Lenth is not equal to Old Col Length --XY");
		}
		for( int index = 0 ; index < inColValues.size() ; index ++ ) {
			df.get(index).set(colNum, inColValues.get(index));
		}
		
		return this;	
	}
	
	public DataFrame setValueAt(int rowNum, int colNum, String inValue) {
		df.get(rowNum).set(colNum, inValue);
		return this; 
	}
	
	public String getValueAt(int rowNum,int colNum) {			
		return df.get(rowNum).get(colNum);
	}
	
	/**
	 * indexOf returns -1 for an unknown name, and get(-1) then throws IndexOutOfBoundsException;
	 * the other name-based accessors behave the same way.
	 */
	public ArrayList<String> getRowAt(String rowName){
		return getRowAt(rowNames.indexOf(rowName));
	}
	
	public ArrayList<String> getColAt(String colName){
		return getColAt(colNames.indexOf(colName));
	}
	
	
	public String getValueAt(String rowName, String colName) {			
		return df.get(rowNames.indexOf(rowName)).get(colNames.indexOf(colName));
	}
	
	public DataFrame setRowAt(String rowName, ArrayList<String> rowArr) throws Exception{
		setRowAt(rowNames.indexOf(rowName), rowArr);
		return this; 
	}
	
	public DataFrame setColAt(String colName , ArrayList<String> inColValues) throws Exception {
		setColAt(colNames.indexOf(colName),inColValues);
		return this; 
	}
	
	public DataFrame setValueAt(String rowName, String colName, String inValue) {
		setValueAt(rowNames.indexOf(rowName), colNames.indexOf(colName), inValue);
		return this; 
	}
	
	public static enum VarType{
		Factor, Value
	}
	
	/**
	 * A column counts as Value only if every cell consists solely of digits, '-', 'e', 'E' or '.',
	 * for example "1.5e-3". Only the character set is checked, not the number's form. An empty
	 * cell or any letter other than e makes the whole column Factor.
	 */
	public VarType getColTypeAt(int ColNum) {
		ArrayList<String> values = getColAt(ColNum);
		boolean isNum = true ;
		for (String value:values) {
			if( ! value.matches("^[-0-9eE.]+$") ) {
				isNum = false ;
				break ;
			}
		}
		if( isNum ) {
			return VarType.Value ;
		}else {
			return VarType.Factor;
		}
		
	}
	
	public VarType getColTypeAt(String ColName) {
		return getColTypeAt(colNames.indexOf(ColName));
	}
	
	/**
	 * On a length mismatch this prints to standard error and leaves the frame unchanged, with no
	 * exception. A null or empty name still adds the row, so rowNames then has fewer entries than
	 * df.
	 */
	public DataFrame addRow(ArrayList<String> inRow,String newRowName) {
		// row add to next row
		if(getRowAt(0).size() == inRow.size()) {
			df.add(inRow);
			if(newRowName != null && ! newRowName.isEmpty()) {
				rowNames.add(newRowName);
			}
			
		}else {
			System.err.println("New Row Length is not equal the dataframe....");
		}
		return this;
	}
	
	/**
	 * The name is removed only when rowNames is long enough, so frames without row names can still
	 * drop rows.
	 */
	public DataFrame removeRow(int rowIndex) {
		// remove row by index 
		if(rowNums() > rowIndex ) {
			df.remove(rowIndex);
			if(rowNames.size() > rowIndex) {
				rowNames.remove(rowIndex);
			}
		}else {
			System.err.println("Do not contain row " + rowIndex);
		}
		return this;
	}
	
	/**
	 * The data row and its name in rowNames are both removed here.
	 */
	public DataFrame removeRow(String rowName) {
		if(rowNames.contains(rowName)) {
			int rowIndex = rowNames.indexOf(rowName);
			df.remove(rowIndex);
			rowNames.remove(rowIndex);
		}else {
			System.err.println("Do not contain row " + rowName);
		}
		return this;
	}
	
	
	/**
	 * Takes one of three paths. If inCol matches the current row count, each cell is appended to
	 * its row. If the frame is empty, one single-cell row is created per value. Otherwise it only
	 * prints a warning.
	 */
	public DataFrame addCol(ArrayList<String> inCol,String newColName) {
		
		if(getColAt(0).size() == inCol.size()) {
			int rowCount = rowNums();
			for( int index = 0 ; index < rowCount; index++ ) {
				ArrayList<String> curRow =df.get(index);
				curRow.add(inCol.get(index));
			}
			if(newColName != null && ! newColName.isEmpty()) {
				colNames.add(newColName);
			}else {
				// The default name carries the row count, not the column position: a 5-row frame
				// gets "Column 5".
				colNames.add("Column " + rowNums()); 
			}
			
		}else if(df.isEmpty()){
			// getColAt(0) on an empty frame returns an empty list without throwing, so a non-empty
			// inCol reaches this branch. It replaces any existing colNames with a one-name list.
			int colSize = inCol.size() ;
			for(int index = 0; index < colSize; index ++ ) {
				ArrayList<String> newCol = new ArrayList<String> () ;
				newCol.add(inCol.get(index));
				df.add(newCol);
			}
			ArrayList<String> newColNames = new ArrayList<String>();
			newColNames.add(newColName);
			this.setColNames(newColNames);
			
		}
		else {
			System.err.println("New Col Legth is not equal the dataframe....");
		}
		return this ;
	}
	
	// remove col by index
	public DataFrame removeCol(int colIndex) {
		// Drops cell colIndex from every row first, then the matching name, so colNames must have
		// at least colIndex + 1 entries.
		if(colNums() > colIndex ) {

			int rowCount = rowNums();
			for (int index = 0; index < rowCount; index++) {
				ArrayList<String> curRow = df.get(index);
				curRow.remove(colIndex);
			}
			colNames.remove(colIndex);

		} else {
			System.err.println("Do not contain col " + colIndex);
		}
		return this;
	}
	//remove col by colName
	public DataFrame removeCol(String colName) {
		if (this.getColNames().contains(colName)) {
			removeCol(this.getColNames().indexOf(colName));
		} else {
			System.err.println("Do not contain col " + colName);
		}
		return this;
	}
	
	//get a Col div another col by names
	public ArrayList<String> getColDivide(String colName1 , String colName2){
		return getColDivide(colNames.indexOf(colName1),colNames.indexOf(colName2));
	}
	
		
	//get a Col div another col by index
	public ArrayList<String> getColDivide(int colNum1 , int colNum2){
		ArrayList<String> dividedNum = new ArrayList<String>();
		ArrayList<String> col1 = getColAt(colNum1);
		ArrayList<String> col2 = getColAt(colNum2);
		
		for(int index = 0 ; index < rowNums() ;index ++) {
			// Cells are parsed with Double.valueOf, so a non-numeric cell throws
			// NumberFormatException. Division by a zero cell yields "Infinity" or "NaN", for
			// example "6" and "4" give "1.5".
			dividedNum.add(Double.toString( Double.valueOf(col1.get(index) ) / Double.valueOf(col2.get(index))));
		}
		return dividedNum;
	}
	
	//get a Col div a value by index
	public ArrayList<String> getColDivide(int colNum1 , double dividedValue){
		ArrayList<String> dividedNum = new ArrayList<String>();
		ArrayList<String> col1 = getColAt(colNum1);
		
		for(int index = 0 ; index < rowNums() ;index ++) {
			// A zero divisor gives "Infinity", "-Infinity" or "NaN" by IEEE rules rather than an
			// exception.
			dividedNum.add(Double.toString( Double.valueOf(col1.get(index) ) / dividedValue ));
		}
		return dividedNum;
	}
	
	//get a Col div a value by col name
	public ArrayList<String> getColDivide(String colName1 , double dividedValue) {
		return getColDivide(colNames.indexOf(colName1),dividedValue);
	}
		
	
	public ArrayList<String> getColLog1(String colName , int logValue){
		return getColLog1(colNames.indexOf(colName ), logValue);
	}
	
	/**
	 * Computes log base logValue of (x + 1) by the change-of-base rule; x = 99 with base 10 gives
	 * about 2.0. A negative cell becomes log(1)/log(base), which is "0.0". A base of 1 divides by
	 * log(1) = 0.
	 */
	public ArrayList<String> getColLog1(int colNum1 , int logValue){
		ArrayList<String> log1Num = new ArrayList<String>();
		ArrayList<String> col1 = getColAt(colNum1);
		for(int index = 0 ; index < rowNums() ;index ++) {
			if(Double.parseDouble(col1.get(index)) < 0) {
				System.err.println("[Warning]: Input Negative Value to conduct log-transformed, force to be zero");
				log1Num.add( Double.toString(Math.log(1) / Math.log(logValue)));
			}else {
				log1Num.add( Double.toString(Math.log( Double.valueOf(col1.get(index) ) + 1) / Math.log(logValue)));
			}
		}
		
		return log1Num;
	}

	
	public ArrayList<String> getColLog(String colName , int logValue){
		return getColLog(colNames.indexOf(colName), logValue);
	}

	/**
	 * Plain log base logValue of x. A negative cell becomes the string "0", unlike the "0.0" of
	 * getColLog1, and a zero cell gives "-Infinity".
	 */
	public ArrayList<String> getColLog(int colNum1 , int logValue){
		ArrayList<String> log1Num = new ArrayList<String>();
		ArrayList<String> col1 = getColAt(colNum1);
		for(int index = 0 ; index < rowNums() ;index ++) {
			if(Double.parseDouble(col1.get(index)) < 0) {
				System.err.println("[Warning]: Input Negative Value to conduct log-transformed, force to be zero");
				log1Num.add("0");
			}else {
				log1Num.add( Double.toString(Math.log( Double.valueOf(col1.get(index) )  ) / Math.log(logValue)));
			}
		}
		
		return log1Num;
	}
	
	
	/**
	 * Copies every cell into new row lists, but passes the same colNames and rowNames list objects
	 * to the clone, so renaming on one frame also renames on the other.
	 */
	public DataFrame getAHardClone() {
		
		int rowNums = this.rowNums();
		ArrayList<ArrayList<String>> cloneDf = new ArrayList<ArrayList<String>>();
		for(int index = 0 ; index < rowNums ;index ++) {
			ArrayList<String> eachRow = this.getRowAt(index);
			ArrayList<String> cloneRow = new ArrayList<String>();
			for (String value:eachRow) {
				cloneRow.add(value);
			}
			cloneDf.add(cloneRow);
		}
		return new DataFrame().setDf(cloneDf).setColNames(this.colNames).setRowNames(this.rowNames);
		
	}
	
	/**
	 * Produces tab-separated text in which every cell is followed by a tab, so each line ends with
	 * a tab. The header is written only when row names exist and starts with an empty corner cell.
	 * Without row names no header is written even if colNames are set. Fewer row names than rows
	 * throws IndexOutOfBoundsException.
	 */
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		// header line with col names, only when there are row names
		if(this.getRowNames().size() > 0){
			if(this.getColNames().size() > 0){
				sb.append("\t");
			}
			for(String colName:this.getColNames()){
				sb.append(colName).append("\t");	
			}
			sb.append("\n");
		}
		
		// add rows, led by their row names if any
		for(int index = 0 ; index < df.size() ; index ++ ){
			if(this.getRowNames().size() > 0){
				sb.append(rowNames.get(index)).append("\t");	
			}
			for(String curValue:this.getRowAt(index)){
				sb.append(curValue).append("\t");
			}
			sb.append("\n");
		}
		
		return sb.toString();
	}
	
	/**
	 * FileWriter truncates any existing file and encodes with the platform default charset.
	 */
	public void toFile(File outFile) throws IOException{
		BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
		bw.write(this.toString());
		bw.flush();
		bw.close();
	}
	
	/**
	 * Works on a hard clone so the source cells are untouched. Each source column becomes a row,
	 * and row and column name lists swap roles. The result is also printed to standard error.
	 */
	public DataFrame transposition() {
		
		DataFrame tDf  = new DataFrame() ;
		
		DataFrame cloneDf = this.getAHardClone();
		ArrayList<String> oriRowNames = cloneDf.getRowNames();
		ArrayList<String> oriColNames = cloneDf.getColNames();
		
		ArrayList<ArrayList<String>> rowArr = new ArrayList<ArrayList<String>>();
		for( int curCol = 0 ; curCol < cloneDf.colNums() ;curCol++) {
			rowArr.add(cloneDf.getColAt(curCol));
		}
		tDf.setRowNames(oriColNames);
		tDf.setColNames(oriRowNames);
		tDf.setDf(rowArr);
		System.err.println(tDf);
		
		return tDf;
	}
	
	/**
	 * Prints the enum constant name "Factor".
	 */
	public static void main(String[] args) {
		
		System.out.println(VarType.Factor);
	}

	
}
