/*
 * Splits a file into text pieces, cutting just before record separators such as "\n>" so that a
 * piece opening a record starts with its separator. Raw blocks come from BufferedChunkReader, and
 * text not yet returned waits in tmpChunk. Callers loop on hasNextChunk, call getNextChunk, then
 * ask isNextRecord whether that piece began a record.
 */
package sybeLia.FileReader;

import java.io.File;
import java.io.IOException;

public class BufferedBigChunkReader {
    /**
     * 主要是用于读取大小较大记录（如基因组文件），限制最大读取字符数，不按行进行读取，可能是多行
     */
    private String[] recordSepFlagArr;
    private BufferedChunkReader bcr;
    /**
     * Text read but not yet returned; the constructor preloads the first raw chunk here.
     */
    private String tmpChunk = "";
    /**
     * True when the piece last returned started with a separator; it is also true before the first
     * call.
     */
    private boolean nextRecord;
    
    /// "\n>"
    public BufferedBigChunkReader(File inFile, String... recordSepFlagArr) throws IOException{
        bcr = new BufferedChunkReader(inFile);
        this.recordSepFlagArr = recordSepFlagArr;
        if (bcr.hasNext()) {
            tmpChunk = bcr.getNext();
        }
        nextRecord = true;
    }
    
    public boolean isNextRecord(){
        return nextRecord;
    }
    
    public boolean hasNextChunk(){
        // Output remains while raw data is left or leftover text has not been returned.
        return bcr.hasNext() || !tmpChunk.isEmpty();
    }
    
    public String getNextChunk() throws IOException{
        int tmpFlagPos = -1;
        if (!tmpChunk.isEmpty()) {
            for (String curFlag:recordSepFlagArr){
                tmpFlagPos = tmpChunk.indexOf(curFlag);
                if (tmpFlagPos != -1){
                    break;
                }
            }
        }
        // Example with "\n>": leftover "ACGT\n>s2\nTT" returns "ACGT" (false) and keeps
        // "\n>s2\nTT". The next call returns that leftover up to any later separator (true).
        if (tmpFlagPos != -1){
            // The leftover opens a record. The search starts at index 1 so the leading separator
            // itself is not matched; the piece runs up to the next separator, and the rest is
            // kept.
            if (tmpFlagPos == 0) {
                int nextFlagPos = -1;
                for (String curFlag:recordSepFlagArr){
                    nextFlagPos = tmpChunk.indexOf(curFlag, 1);
                    if (nextFlagPos != -1){
                        break;
                    }
                }
                String returnChunk = tmpChunk;
                tmpChunk = "";
                if (nextFlagPos != -1){
                    tmpChunk = returnChunk.substring(nextFlagPos);
                    returnChunk = returnChunk.substring(0, nextFlagPos);
                }
                nextRecord = true;
                return returnChunk;
            }else{
                // The separator is inside the leftover. The tail of the previous record is
                // returned and the text from the separator on is kept, so the next call takes the
                // branch above.
                String returnChunk = tmpChunk.substring(0, tmpFlagPos);
                tmpChunk = tmpChunk.substring(tmpFlagPos);
                nextRecord = false;
                return returnChunk;
            }
        }else if (bcr.hasNext()) {
            // The leftover has no separator, so the next raw chunk is appended to look for one.
            String curChunk = bcr.getNext();
            curChunk = tmpChunk + curChunk;
            
            int sepFlagPos = -1;
            for (String curFlag:recordSepFlagArr) {
                sepFlagPos = curChunk.indexOf(curFlag);
                if (sepFlagPos != -1) {
                    break;
                }
            }
            
            if (sepFlagPos != -1) {
                String returnChunk;
                if (sepFlagPos == 0){
                    // Split like a leftover that opens with a separator.
                    tmpChunk = curChunk;
                    return getNextChunk();
                }else{
                    returnChunk = curChunk.substring(0, sepFlagPos);
                    tmpChunk = curChunk.substring(sepFlagPos);
                    nextRecord = false;
                }
                return returnChunk;
            }else{
                nextRecord = false;
                return curChunk;
            }
        }else{
            // Input is exhausted, so what is left is flushed; hasNextChunk then returns false.
            String returnChunk = tmpChunk;
            tmpChunk = "";
            nextRecord = false;
            return returnChunk;
        }
    }
    
    /**
     * Prints each piece to stderr and marks the pieces that open a record.
     */
    public static void main(String[] args) throws IOException {
        BufferedBigChunkReader bfcr = new BufferedBigChunkReader(new File("C:\\Users\\user\\Desktop\\pineapple.20150427.pep.tmp.fasta"), "\n>");
        while (bfcr.hasNextChunk()) {
            String curChunk = bfcr.getNextChunk();
            if (bfcr.isNextRecord()) {
                System.err.println("NewRecord;=============================================================");
            }
            System.err.println("Next Chunk:\t" + curChunk);
        }
    }
}
