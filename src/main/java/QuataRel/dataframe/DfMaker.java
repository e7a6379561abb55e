/*
 * Reads a delimited text file into a DataFrame. Fluent setters choose the file, separator, comment
 * prefix and whether the first column and first line hold names, and they must be called before
 * loadFromFile. Loading scans for an optional header, parses each remaining data line into a row,
 * then attaches row names and either the header names or generated V1, V2 and so on.
 */
package QuataRel.dataframe;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class DfMaker {
	
	File inFileTable ;
	public File getInFileTable() {
		return inFileTable;
	}


	public DfMaker setInFileTable(String inFileTable) {
		this.inFileTable = new File(inFileTable) ;
		return this;
	}
	
	public DfMaker setInFileTable(File inFileTable) {
		this.inFileTable = inFileTable ;
		return this;
	}
	


	public String getColSep() {
		return colSep;
	}


	public DfMaker setColSep(String colSep) {
		this.colSep = colSep;
		return this;
	}


	public String getCommentPrefix() {
		return commentPrefix;
	}


	public DfMaker setCommentPrefix(String commentPrefix) {
		this.commentPrefix = commentPrefix;
		return this;
	}


	public boolean isIsRowNames() {
		return isRowNames;
	}


	public DfMaker setIsRowNames(boolean isRowNames) {
		this.isRowNames = isRowNames;
		return this;
	}


	public boolean isIsColNames() {
		return isColNames;
	}


	public DfMaker setIsColNames(boolean isColNames) {
		this.isColNames = isColNames;
		return this;
	}

	/**
	 * Defaults apply when no setter is called: no row names, no header, tab separator and '#'
	 * comments.
	 */
	boolean isRowNames=false ;
	String colSep = "\t";
	String commentPrefix = "#";
	boolean isColNames = false ;

	/**
	 * The comment prefix is matched only at the very start of a line, so indented comment lines
	 * are read as data.
	 */
	public DataFrame loadFromFile() throws FileNotFoundException , IOException {
		
		ArrayList<ArrayList<String>> newDataFrame = new ArrayList<ArrayList<String>>();
		ArrayList<String> rowNames = new ArrayList<String>();
		ArrayList<String> colNames = new ArrayList<String>();
		
		BufferedReader br = new BufferedReader(new FileReader(inFileTable));
		
		String inline = null ;
		// add col names from the first line that is neither empty nor a comment
		if(this.isColNames) {
			while( (inline = br.readLine()) != null ) {
				if( inline.matches("^\\s*$") ) {
					System.err.println("Skip empty Line...");
					continue;
				}
				if( ! inline.startsWith(commentPrefix) ) {
					break;
				}
			}
			if( inline != null) {
				// String.split treats the separator as a regular expression, and this call drops
				// trailing empty fields, unlike the data split below.
				String[] colNamesArr = inline.split(this.getColSep());
				int index = 0 ;
				// When row names are present, the first header field is the corner above them and
				// is not stored as a column name.
				if(this.isIsRowNames()) {
					index = 1 ;
				}
				for( ; index < colNamesArr.length ; index ++ ) {
					colNames.add(colNamesArr[index]);
				}
			}	
		}
		
				
		while( (inline = br.readLine()) != null  ) {
			if( inline.startsWith(commentPrefix) || inline.matches("^\\s*$")) {
				continue;
			}
			// The -1 limit keeps trailing empty fields, so "a\tb\t" yields three cells and rows
			// keep their full width.
			String[] info = inline.split(this.colSep,-1);
			int index = 0 ;

			if(this.isRowNames) {
				rowNames.add(info[index]);
				index ++ ;
			}
			
			ArrayList<String> newRow = new ArrayList<String>();
			for(; index < info.length ; index ++) {
				// Trims leading then trailing whitespace from each cell, for example "  3.2 "
				// becomes "3.2"; row names are stored untrimmed.
				newRow.add(info[index].replaceFirst("^\\s+(.*)$", "$1").replaceFirst("^(.*)\\s+$", "$1"));
			}
			newDataFrame.add(newRow);
		}
		
		DataFrame df = new DataFrame();
		
		df.setDf(newDataFrame); 
		if(this.isRowNames) {
			df.setRowNames(rowNames);			
		}
		
		if(this.isColNames) {
			df.setColNames(colNames);
		}else {
			// Generated names are numbered from 1 using row 0's width, so a file with no data rows
			// throws here.
			int colCounts = df.colNums();
			ArrayList<String> defaultColNames = new ArrayList<String>();
			
			for( int index = 1; index <= colCounts; index ++ ) {
				defaultColNames.add("V" + Integer.toString(index));
			}
			df.setColNames(defaultColNames);
			
		}
		
		return df ;
		
	}
	
	
	 
	
	/**
	 * Loads a file with a header line and prints it, then prints the column names and contents of
	 * its melted form with columns 0 and 1 kept.
	 */
	public static void main(String[] args) throws IOException {
		DfMaker ld = new DfMaker();
		DataFrame df = ld.setInFileTable("C:\\Users\\jdoe\\Desktop\\C_i_ID2GO.xls.Level2.count.xls")
					.setIsColNames(true).loadFromFile();
		System.out.println(df);
		
		ArrayList<Integer> keepCol = new ArrayList<Integer>() ;
		keepCol.add(0);
		keepCol.add(1);
		System.out.println(Dfmanipulator.meltDataFrame(df,keepCol).colNames);
		System.out.println(Dfmanipulator.meltDataFrame(df,keepCol));
		
	}

}
