/*
 * Rewrites a FASTA file with a fixed number of bases per line, optionally builds the five-column
 * .fai index (name, length, offset, bases per line, bytes per line) beside it, and reads such an
 * index back. Both formatting methods stream the input through FastaChunkReader. Each outer pass
 * joins the id chunks of one record into a header. It then gathers the sequence chunks into a
 * buffer with spaces, tabs, CR and LF removed, writing full lines as the buffer fills and the
 * remainder at the end of the record. The index variant also adds up output bytes to find each
 * record's offset, and main drives that variant.
 */
package brasalor.bioIO.FastX.FastaIndex;

import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;

import sybeLia.ArgsParser;

public class MakeFastaIndex{

    /**
     * 在读取fasta序列，然后输出成规范格式的时候，易忽略的地方：<br/>
     * 在读序列的时候，换行符要去掉，不论它是什么样的换行符。
     * 在fasta序列编号中，换行符还是应该保留
     *
     * @param inFa
     * @param basePerLine
     * @param outFormatedFa
     * @throws FileNotFoundException
     */
    public static void FormatBigFastaFile(File inFa, int basePerLine, File outFormatedFa) throws FileNotFoundException, IOException {
        String lineSeperator = "\n";
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFormatedFa));
        FastaChunkReader bfcr = new FastaChunkReader(inFa);

        // Each pass handles one record: the joined id chunks become one header line, then sequence
        // chunks are consumed until the reader reports an id chunk again or runs out.
        while (bfcr.hasNext()) {
            StringBuilder idSb = new StringBuilder();
            while (bfcr.isIdChunk() && bfcr.hasNext()) {//读整行id
                idSb.append(bfcr.getNext());
            }
            bw.write(idSb.toString() + "\n");
            StringBuilder seqTemp = new StringBuilder();
            while (!bfcr.isIdChunk() && bfcr.hasNext()) {//读整行序列，剔除所有空格、制表符、换行符。
                // At most one line is written per iteration, and no chunk is read while the buffer
                // exceeds basePerLine, so it drains one line at a time; with 60 per line and 150
                // buffered bases, two passes write lines and leave 30.
                if (seqTemp.length() > basePerLine) {
                    bw.write(seqTemp.substring(0, basePerLine) + "\n");
                    seqTemp.delete(0, basePerLine);
                } else if (seqTemp.length() == basePerLine) {
                    bw.write(seqTemp.toString() + "\n");
                    seqTemp.delete(0, basePerLine);
                    char[] curC_arr = bfcr.getNext().toCharArray();
                    for (char curC : curC_arr) {
                        if (curC != '\n' && curC != ' ' && curC != '\r' && curC != '\t') {
                            seqTemp.append(curC);
                        }
                    }
                } else {
                    char[] curC_arr = bfcr.getNext().toCharArray();
                    for (char curC : curC_arr) {
                        if (curC != '\n' && curC != ' ' && curC != '\r' && curC != '\t') {
                            seqTemp.append(curC);
                        }
                    }
                }
            }
            // The last chunk can leave several lines buffered; this writes all but a final partial
            // or exactly full line, which follows unless the buffer is empty, so a record without
            // bases gets only its header.
            while (seqTemp.length() > basePerLine) {
                bw.write(seqTemp.substring(0, basePerLine) + "\n");
                seqTemp.delete(0, basePerLine);
            }
            if (0 != seqTemp.length()) {
                bw.write(seqTemp.toString() + "\n");
            }
        }
        bw.close();

    }

    /**
     * 在读取fasta序列，然后输出成规范格式的时候，易忽略的地方：<br/>
     * 在读序列的时候，换行符要去掉，不论它是什么样的换行符。
     * 在fasta序列编号中，换行符还是应该保留
     *
     * @param inFa
     * @param basePerLine
     * @param outFormatedFa
     * @throws FileNotFoundException
     */
    public static void FormatBigFastaFileAndMakeIndex(File inFa, int basePerLine, File outFormatedFa) throws FileNotFoundException, IOException {
        String lineSeperator = "\n";
        int lineSepLenght = lineSeperator.length();
        long curPos = 0; //输出文件中当前的字节位置，逐步累加，用于记录每条序列的偏移量。
        StringBuilder tmpSb = new StringBuilder();
        for (int ii = 0; ii < basePerLine; ii++) {
            tmpSb.append(" ");
        }
        // Byte length of one full output line, basePerLine bases plus the separator, e.g. 61 for
        // 60 bases and "\n"; it is the fifth index column and the step for curPos.
        int lineWidth = tmpSb.append(lineSeperator).toString().getBytes().length;
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFormatedFa));
        BufferedWriter bwIndex = new BufferedWriter(new FileWriter(outFormatedFa.getAbsolutePath() + ".fai"));
        FastaChunkReader bfcr = new FastaChunkReader(inFa);

        while (bfcr.hasNext()) {
            StringBuilder idSb = new StringBuilder();
            while (bfcr.isIdChunk() && bfcr.hasNext()) {//读整行id
                idSb.append(bfcr.getNext());
            }
            String curId = idSb.append(lineSeperator).toString();
            // Strips the leading '>' and the trailing separator, e.g. ">chr1 desc\n" becomes "chr1
            // desc".
            String name = curId.replaceAll("^>(.*?)\n$", "$1");
            curPos += curId.getBytes().length; //记录新的point
            // Taken after the header bytes are added, so offset is the byte position of this
            // record's first base in the output.
            long offset = curPos;
            bw.write(curId);
            // Counts only full lines of basePerLine bases; the last line, full or partial, goes
            // into finalSeqChunk and is measured separately.
            int seqLineCount = 0;
            StringBuilder seqTemp = new StringBuilder();
            String finalSeqChunk = "";
            while (!bfcr.isIdChunk() && bfcr.hasNext()) {//读整行序列，剔除所有空格、制表符、换行符。
                if (seqTemp.length() > basePerLine) {
                    bw.write(seqTemp.substring(0, basePerLine) + lineSeperator);
                    seqLineCount++;
                    seqTemp.delete(0, basePerLine);
                } else if (seqTemp.length() == basePerLine) {
                    seqLineCount++;
                    bw.write(seqTemp.toString() + lineSeperator);
                    seqTemp.delete(0, basePerLine);
                    String curSeqChunk = bfcr.getNext();
                    char[] curC_arr = curSeqChunk.toCharArray();
                    for (char curC : curC_arr) {
                        if (curC != '\n' && curC != ' ' && curC != '\r' && curC != '\t') {
                            seqTemp.append(curC);
                        }
                    }
                } else {
                    String curSeqChunk = bfcr.getNext();
                    char[] curC_arr = curSeqChunk.toCharArray();
                    for (char curC : curC_arr) {
                        if (curC != '\n' && curC != ' ' && curC != '\r' && curC != '\t') {
                            seqTemp.append(curC);
                        }
                    }
                }
            }
            while (seqTemp.length() > basePerLine) {
                seqLineCount++;
                bw.write(seqTemp.substring(0, basePerLine) + lineSeperator);
                seqTemp.delete(0, basePerLine);
            }
            long length;
            if (0 != seqTemp.length()) {
                finalSeqChunk = seqTemp.append(lineSeperator).toString();
                // Subtracts the separator just appended: 150 bases at 60 per line leave 30, so
                // 2*60 + 31 - 1 = 150.
                length = seqLineCount * basePerLine + finalSeqChunk.length() - lineSepLenght;
            } else {
                length = seqLineCount * basePerLine + finalSeqChunk.length();
            }
            // Advances by lineWidth per full line plus the bytes of the last line, so curPos ends
            // where the next header starts; 150 bases at 60 add 2*61 + 31 = 153.
            curPos += seqLineCount * lineWidth + finalSeqChunk.getBytes().length;
            bwIndex.write(name + "\t" + length + "\t" + offset + "\t" + basePerLine + "\t" + lineWidth + "\n");
            bw.write(finalSeqChunk);
        }
        bwIndex.close();
        bw.close();

    }

    /**
     * 读取fasta index文件，按文件中的顺序存入LinkedHashMap
     *
     * @param inFAindexFile
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static LinkedHashMap<String, FAindex> FAindexInit(File inFAindexFile) throws FileNotFoundException, IOException {
        LinkedHashMap<String, FAindex> faIndex = new LinkedHashMap<String, FAindex>(); //<id, FAindex>
        BufferedReader br = new BufferedReader(new FileReader(inFAindexFile));
        String inline;
        while ((inline = br.readLine()) != null) {
            // The last four columns are numeric, so any earlier columns are joined back with tabs
            // into the name. A line needs at least five columns; with fewer, deleteCharAt on the
            // empty builder throws.
            String[] info = inline.split("\t");
            int nameColMax = info.length - 4;
            StringBuilder nameSb = new StringBuilder();
            int nameColCount;
            for (nameColCount = 0; nameColCount < nameColMax; nameColCount++) {
                nameSb.append(info[nameColCount]).append('\t');
            }
            String name = nameSb.deleteCharAt(nameSb.length() - 1).toString();
            // nameColCount continues past the name columns, reading length, offset, bases per line
            // and line width in that order.
            long length = Long.parseLong(info[nameColCount++]);
            long offset = Long.parseLong(info[nameColCount++]);
            int basePerLine = Integer.parseInt(info[nameColCount++]);
            int lineWidth = Integer.parseInt(info[nameColCount++]);
            FAindex curFaIndex = new FAindex();
            curFaIndex.setName(name);
            curFaIndex.setLength(length);
            curFaIndex.setLineWidth(lineWidth);
            curFaIndex.setOffset(offset);
            curFaIndex.setBasePerLine(basePerLine);
            //以id中第一个空白字符之前的部分作为键
            String keyName = info[0].split("\\s+")[0];
            // A repeated key replaces the earlier value while keeping the key's first position in
            // the map, e.g. "chr1 a" and "chr1 b" both land under chr1 and the second wins.
            faIndex.put(keyName, curFaIndex);
        }
        br.close();
        return faIndex;
    }

    /**
     * Formats record by record through FastaReader, writing each id with a CRLF ending and then
     * the sequence as getFormatSeq lays it out.
     */
    public static void defaultFaFmt(File inFa, int basePerLine, File outFile) throws IOException {
        FastaReader fr = new FastaReader(inFa);
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
        while (fr.hasNext()) {
            Fasta fa = fr.getNext();
            bw.write(fa.getId() + "\r\n");
            bw.write(fa.getFormatSeq(basePerLine));
        }
        bw.close();
    }

    public static void main(String[] args) throws IOException {
        ArgsParser ap = new ArgsParser();

        ap.addArgs("--inFa", "Set input fasta file");
        // This value is passed as basePerLine, a count of bases, not the bytes-per-line column of
        // the index.
        ap.addArgs("--lineWidth", "Set line width", "60");
        ap.addArgs("--outFa", "Set output fasta file");

        if (ap.parseArgs(args)) {

            FormatBigFastaFileAndMakeIndex(new File(ap.getValue("--inFa")), Integer.parseInt(ap.getValue("--lineWidth")), new File(ap.getValue("--outFa")));

        } else {
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }
    }
}
