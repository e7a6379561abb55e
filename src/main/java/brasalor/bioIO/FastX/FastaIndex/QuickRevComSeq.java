/*
 * Writes the reverse complement of every FASTA record, streaming records with FastaChunkReader.
 * The id chunks of each record are joined into one header line. All its sequence chunks are then
 * collected in memory and passed to CommonNuc.RC, whose result is written as a single line. Both
 * builders are reused and cleared after each record.
 */
package brasalor.bioIO.FastX.FastaIndex;

import brasalor.bioIO.SeqTools.CommonNuc;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class QuickRevComSeq {

    public static void process(String inFa, String outFa) throws Exception {
        process(new File(inFa), new File(outFa));
    }

    public static void process(File inFa, File outFa) throws IOException, Exception {
        FastaChunkReader bfcr = new FastaChunkReader(inFa, 8192);
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFa));
        StringBuilder idSb = new StringBuilder();
        StringBuilder seqSb = new StringBuilder();

        while (bfcr.hasNext()) {
            while (bfcr.isIdChunk() && bfcr.hasNext()) {//读整行id
                idSb.append(bfcr.getNext());
            }
            bw.write(idSb.toString() + "\n");
            idSb.delete(0, idSb.length());
            while (!bfcr.isIdChunk() && bfcr.hasNext()) {//读入整条序列
                seqSb.append(bfcr.getNext());
            }
            bw.write(CommonNuc.RC(seqSb.toString(), false) + "\n");
            seqSb.delete(0, seqSb.length());
        }
        bw.close();
    }

    public static void main(String[] args) throws Exception {
        // Runs process on fixed paths, writing the output beside the input with .RC appended.
        String inFa = "E:\\迅雷下载\\loci_iso.uni\\Litchi_k69.scafSeq.FG3.mergedSmall.TBtools.fa";
        String outFa = "E:\\迅雷下载\\loci_iso.uni\\Litchi_k69.scafSeq.FG3.mergedSmall.TBtools.fa.RC";
        process(inFa, outFa);
    }
}
