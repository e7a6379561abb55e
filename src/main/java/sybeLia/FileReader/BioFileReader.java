/*
 * Opens a text file, decompressing it when the name ends in ".gz", and hands back only the lines
 * that carry data. readLine skips empty, whitespace-only and "#" lines, and close releases the
 * reader.
 */
package sybeLia.FileReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class BioFileReader {
    private static int defaultCharBufferSize = 5242880; // 5MB char
    public BufferedReader br;
    private final Pattern emptyLinePattern = Pattern.compile("^\\s*$");
    private final String annoPrefix = "#";
    private String curLine;
    
    public BioFileReader(File inFile, int bufferedSize) throws IOException {
        if (inFile.getName().endsWith(".gz")) {
            br = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(inFile))), bufferedSize);
        }else{
            br = new BufferedReader(new FileReader(inFile), bufferedSize);
        }
    }
    public BioFileReader(File inFile) throws IOException {
        this(inFile, defaultCharBufferSize);
    }

    /**
     * Loops until a line is neither blank nor starts with "#". Returns null once the input runs
     * out, so callers stop on null.
     */
    public String readLine() throws IOException{
        while((curLine = br.readLine()) != null){
            if(!curLine.isEmpty() && !this.emptyLinePattern.matcher(curLine).matches() && !curLine.startsWith(annoPrefix)){
                break;
            }
        }
        return curLine;
    }
    public void close() throws IOException{
        this.br.close();
    }
}
