/*
 * Splits a text file into temporary files in a chosen folder, either every N lines or once a byte
 * total is reached, and returns them in order. intoEqualFileSize derives a byte limit from a
 * wanted file count and passes it to byFileSize. Every line is rewritten with a "\n" ending.
 */
package sybeLia.FileReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 用于拆分文件
 */
public class FileSpliter {
    /**
     * 将大文件按照指定行数拆分为多个文件，一般用于再并行计算的时候进行数据拆分， 均按行拆分
     * @param file2split
     * @param linePerFile
     * @param outDir
     * @return
     * @throws FileNotFoundException
     * @throws IOException 
     */
    public static ArrayList<File> byLineCount(File file2split, long linePerFile, File outDir) throws FileNotFoundException, IOException{
        ArrayList<File> returnFileArr = new ArrayList();
        long curCounts = 0;
        BufferedWriter bw = null;
        BufferedReader br = new BufferedReader(new FileReader(file2split));
        String inline;
        while ((inline = br.readLine()) != null) {
            if(curCounts % linePerFile == 0){
                if (bw != null) {
                    bw.close();
                }
                File tmpFile = File.createTempFile("TBtools.", ".splitLines.txt", outDir);
                returnFileArr.add(tmpFile);
                bw = new BufferedWriter(new FileWriter(tmpFile));
            }
            bw.write(inline + "\n");
            curCounts++;
        }
        if (bw != null) {
            bw.close();
        }
        br.close();
        return returnFileArr;
    }
    
    /**
     * 将大文件拆分为多个小文件，
     * @param file2split
     * @param siezPerFile
     * @param outDir
     * @return
     * @throws FileNotFoundException
     * @throws IOException 
     */
    public static ArrayList<File> byFileSize(File file2split, long siezPerFile, File outDir) throws FileNotFoundException, IOException{
        ArrayList<File> returnFileArr = new ArrayList();
        long cumuFileSize = 0;
        BufferedWriter bw = null;
        BufferedReader br = new BufferedReader(new FileReader(file2split));
        // The first file exists before anything is read, so even empty input yields one empty
        // file.
        File oriTmpFile = File.createTempFile("TBtools.", ".splitLines.txt", outDir);
        returnFileArr.add(oriTmpFile);
        bw = new BufferedWriter(new FileWriter(oriTmpFile));
        String inline;
        while ((inline = br.readLine()) != null) {
            // The check runs before writing, so a file ends only after reaching the limit and can
            // go over it by one line. Example: with limit 10 and lines "abc" (4 bytes with the
            // newline), each file holds three lines, 12 bytes.
            if (cumuFileSize >= siezPerFile) {
                if (bw != null) {
                    bw.close();
                }
                cumuFileSize = 0;
                File tmpFile = File.createTempFile("TBtools.", ".splitLines.txt", outDir);
                returnFileArr.add(tmpFile);
                bw = new BufferedWriter(new FileWriter(tmpFile));
            }
            bw.write(inline + "\n");
            // Bytes are counted in the platform default charset.
            cumuFileSize += (inline + "\n").getBytes().length;
        }
        bw.close();
        br.close();
        return returnFileArr;
    }
    
    /**
     * 将大文件拆分成指定数目的小文件
     * @param inTable
     * @param fileCounts
     * @param outDir
     * @throws IOException 
     */
    public static ArrayList<File> intoEqualFileSize(File inTable, int fileCounts, File outDir) throws IOException{
        ArrayList<File> resultFileArr;
        long resultFileSize;
        if (fileCounts <= 1) {
            resultFileSize = inTable.length();
        }else{
            // Example: a 1000-byte file with fileCounts 5 gives a 250-byte limit. If the division
            // gives 0, because the file is shorter than fileCounts - 1 bytes, the whole length
            // becomes the limit.
            resultFileSize = inTable.length() / (fileCounts - 1);
            if (resultFileSize == 0) {
                resultFileSize = inTable.length();
            }
        }
        resultFileArr = byFileSize(inTable, resultFileSize, outDir);
        return resultFileArr;
    }
    
    /**
     * Demo that splits a local file into 5 parts.
     */
    public static void main(String[] args) throws IOException {
        FileSpliter.intoEqualFileSize(new File("C:\\Users\\user\\Desktop\\1kp_all_noncoding.target"), 5, new File("C:\\Users\\user\\Desktop"));
    }
    
}
