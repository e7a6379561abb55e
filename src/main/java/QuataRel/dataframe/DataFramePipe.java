/*
 * Loads a table that has both a header line and row names, passes it to
 * Dfmanipulator.getZscaledDataFrame, and writes that result's text form to a file.
 */
package QuataRel.dataframe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DataFramePipe {
	
	// write the z-scaled table
	public void reportScaledTable(File inTable , File outFile) throws IOException {
		
		DataFrame df = new DfMaker().setIsRowNames(true).setIsColNames(true).setInFileTable(inTable).loadFromFile();
		BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
		
		bw.write(Dfmanipulator.getZscaledDataFrame(df).toString());
		bw.flush();
		bw.close();
		
	}
	
	/**
	 * Path-string wrapper; both strings are turned into File objects and handled as above.
	 */
	public void reportScaledTable(String inFile , String outFile) throws IOException {
		reportScaledTable(new File(inFile), new File(outFile));
	}
	
	
	public static void main(String[] args) throws IOException {
		
		new DataFramePipe().reportScaledTable("C:\\Users\\jdoe\\Desktop\\无籽沙糖桔MapMan注释\\all.rpkm.mod.txt",
								"C:\\Users\\jdoe\\Desktop\\无籽沙糖桔MapMan注释\\all.rpkm.mod0.txt");
		
	}

}
