package brasalor.bioIO.FastX.FastaIndex;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import sybeLia.ArgsParser;

/**
 * Splits a FASTA file either by number of records or by total size. Output goes to temporary files
 * in outDir when it is a directory, otherwise to outDir + ".N.split.fa".
 */
public class QuickSpiltFasta {

    public static ArrayList<File> byRecordCounts(File inFa, int recordPerFile, File outDir) throws IOException {
        ArrayList<File> resultTmpFile = new ArrayList<File>();
        FastaChunkReader bfcr = new FastaChunkReader(inFa, 8192);
        int curRecCount = 0;
        BufferedWriter bw = null;
        while (bfcr.hasNext()) {
            // Opens a new file every recordPerFile records. The first one opens on entry because
            // the count starts at 0, and a recordPerFile of 0 causes division by zero.
            if (curRecCount % recordPerFile == 0) {
                if (bw != null) {
                    bw.close();
                }
                File tmpFile;
                if (outDir.isDirectory()) {
                    tmpFile = File.createTempFile("TBtools.", ".split.fa", outDir);
                } else {
                    tmpFile = new File(outDir.getAbsolutePath() + "." + resultTmpFile.size() + ".split.fa");
                }
                resultTmpFile.add(tmpFile);
                bw = new BufferedWriter(new FileWriter(tmpFile));
            }
            curRecCount++;
            // Chunks are copied unchanged, so the split files keep the input's original line
            // layout.
            while (bfcr.isIdChunk() && bfcr.hasNext()) {//读整行id
                String curChunk = bfcr.getNext();
                bw.write(curChunk);
            }
            while (!bfcr.isIdChunk() && bfcr.hasNext()) {//原样写出序列
                String curChunk = bfcr.getNext();
                bw.write(curChunk);
            }
        }
        if (bw != null) {
            bw.close();
        }
        return resultTmpFile;
    }

    /**
     * Splits the fasta file by size; a new file is only started at the beginning of a record,
     * once the cumulative size has reached sizePerFile.
     *
     * @param inFa
     * @param sizePerFile
     * @param outDir
     * @return
     * @throws IOException
     */
    public static ArrayList<File> byFileSize(File inFa, long sizePerFile, File outDir) throws IOException {
        ArrayList<File> resultTmpFile = new ArrayList<File>();
        FastaChunkReader bfcr = new FastaChunkReader(inFa, 8192);
        long curCumuSize = 0; //cumulative file size 
        BufferedWriter bw = null;
        boolean newRecord = true; //flag for new record of a new fasta record, which means that we can write to a new file from now on.
        File oriTmpFile;
        if (outDir.isDirectory()) {
            oriTmpFile = File.createTempFile("TBtools.", ".split.fa", outDir);
        } else {
            oriTmpFile = new File(outDir.getAbsolutePath() + "." + resultTmpFile.size() + ".split.fa");
        }
        resultTmpFile.add(oriTmpFile);
        bw = new BufferedWriter(new FileWriter(oriTmpFile));
        while (bfcr.hasNext()) {
            while (bfcr.isIdChunk() && bfcr.hasNext()) {//读整行id
                // The size limit is checked only while reading ID chunks, so files can exceed
                // sizePerFile by up to one whole record.
                // newRecord is true only at the first chunk of an ID, after some sequence has been
                // read. This stops a long ID that spans several chunks from being split across files.
                if (curCumuSize >= sizePerFile && newRecord) {
                    curCumuSize = 0;
                    if (bw != null) {
                        bw.close();
                    }
                    File tmpFile;
                    if (outDir.isDirectory()) {
                        tmpFile = File.createTempFile("TBtools.", ".split.fa", outDir);
                    } else {
                        tmpFile = new File(outDir.getAbsolutePath() + "." + resultTmpFile.size() + ".split.fa");
                    }
                    resultTmpFile.add(tmpFile);
                    bw = new BufferedWriter(new FileWriter(tmpFile));
                }
                String curChunk = bfcr.getNext();

                curCumuSize += curChunk.getBytes().length;

                bw.write(curChunk);
                newRecord = false;
            }
            while (!bfcr.isIdChunk() && bfcr.hasNext()) {//原样写出序列
                // Marks that the current record has sequence, which allows the next ID to start a
                // new file.
                newRecord = true;
                String curChunk = bfcr.getNext();
                curCumuSize += curChunk.getBytes().length;
                bw.write(curChunk);
            }
        }
        bw.close();
        return resultTmpFile;
    }

    public static void main(String[] args) throws IOException {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--inFa", "Set input fasta file");
        ap.addArgs("--outPre", "Set prefix for output file");
        ap.addArgs("--NumPerFile", "Set the limited count/size per file");
        ap.addArgs("--byCount", "Whether to seperate the in fasta file by counts/Size,TRUE for byCount, FALSE for bySize,[TRUE|FALSE]");
        if (ap.parseArgs(args)) {
            String infa = ap.getValue("--inFa");
            String outPre = ap.getValue("--outPre");
            String number = ap.getValue("--NumPerFile");
            String byCount = ap.getValue("--byCount");
            boolean isByCount = Boolean.parseBoolean(byCount);

            if (isByCount) {
                byRecordCounts(new File(infa), Integer.parseInt(number), new File(outPre));
            } else {
                // Integer.parseInt limits the size to int range even though byFileSize accepts a
                // long.
                byFileSize(new File(infa), Integer.parseInt(number), new File(outPre));
            }
        } else {
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }
    }
}
