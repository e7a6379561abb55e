/*
 * Copies a text file line by line and drops whitespace-only lines. Each character other than a tab
 * or printable ASCII is replaced with an underscore. Every replaced character, and then the whole
 * original line, is reported on standard error.
 */
package brasalor.bioDoer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileCleaner {
	
	public static void simplifyFile(File inFile,File outFile)throws IOException{
		BufferedWriter bw=new BufferedWriter(new FileWriter(outFile),1024*1024*5);
		BufferedReader br=new BufferedReader(new FileReader(inFile), 1024*1024*5);
		
		String inLine;
		while((inLine=br.readLine())!=null){
			if(inLine.matches("\\s*")){// skip blank lines
				
			}else{
				boolean isInValid=false;

				// Rejected characters are replaced one for one, so the tabs and the column count
				// of each line stay unchanged.
				for(char curChar:inLine.toCharArray()){
					if(curChar=='\t' || (curChar>=' ' && curChar<='~')){ // printable ASCII or tab is kept
						
					}else{
						System.err.println("Invalid Char: ["+curChar+"]");
						isInValid=true;
						bw.append("_");
						continue;
					}
					bw.append(curChar);
				}
				if(isInValid){
					System.err.println(inLine);
				}
				bw.newLine();
			}
		}
		br.close();
		bw.close();
	}
	
	
	public static void main(String[] args) throws IOException {

	}

}
