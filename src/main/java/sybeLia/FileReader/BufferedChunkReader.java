/*
 * Reads a file as a sequence of raw byte blocks turned into strings, gunzipping names that end in
 * ".gz". Each constructor performs the first read. getNext returns the block already held and then
 * reads the next one, so hasNext can tell the end of input from the last read's result.
 */
package sybeLia.FileReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * 用于将大文件的数据（全文件信息）按照缓冲区的大小进行快速读取，
 */
public class BufferedChunkReader {
    private InputStream curInputStream;
    /**
     * Shared by all instances. The two-argument constructor overwrites it, so later one-argument
     * instances also take that size.
     */
    private static int byteBufferSize = 8192;
    private byte[] bufferedBytes;
    /**
     * Number of bytes in the held block, or -1 once the stream is exhausted; an empty file gives
     * -1 at construction.
     */
    private int readedBytesNum;
    
    public BufferedChunkReader(File fileIn) throws FileNotFoundException, IOException{
        bufferedBytes = new byte[byteBufferSize];
        if (fileIn.getName().endsWith(".gz")) {
            curInputStream = new GZIPInputStream(new FileInputStream(fileIn));
        }else{
            curInputStream = new FileInputStream(fileIn);
        }
        readedBytesNum = curInputStream.read(bufferedBytes);
    }
    
    public BufferedChunkReader(File fileIn, int byteOfChunk) throws FileNotFoundException, IOException{
        byteBufferSize = byteOfChunk;
        bufferedBytes = new byte[byteBufferSize];
        if (fileIn.getName().endsWith(".gz")) {
            curInputStream = new GZIPInputStream(new FileInputStream(fileIn));
        }else{
            curInputStream = new FileInputStream(fileIn);
        }
        readedBytesNum = curInputStream.read(bufferedBytes);
    }
    
    public boolean hasNext(){
        return readedBytesNum != -1;
    }
    
    public String getNext() throws IOException{
        // Only the first readedBytesNum bytes are decoded, because a short final read leaves older
        // bytes after them in the buffer.
        String returnString = new String(this.bufferedBytes, 0, readedBytesNum);
        readedBytesNum = curInputStream.read(this.bufferedBytes);
        return returnString;
    }
    
    public static void main(String[] args) throws IOException {
        File fileIn = new File("C:\\Users\\Administrator\\Desktop\\pineapple.GenomeAssembly.20150427.fasta");
        BufferedChunkReader bf = new BufferedChunkReader(fileIn);
        while(bf.hasNext()){
            bf.getNext();
        }
    }
    
    
}
