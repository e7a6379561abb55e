/*
 * Produces the reverse complement of a FASTA file without holding whole sequences in memory.
 * MakeFastaIndex first rewrites the input with 60 bases per line and indexes it. The index is then
 * loaded into SeqExtracterAccordingFAindex. Each record is read back in blocks from its end toward
 * its start, and each block is reverse-complemented and formatted before writing. A final size
 * comparison with the formatted copy checks that the layout held.
 */
package brasalor.bioIO.FastX.FastaIndex;

import brasalor.bioIO.SeqTools.CommonNuc;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;

public class QuickRevComSeqWithLowMemory {

    public static void process(String inFa, String outFa, boolean isCleanFormatedFA) throws Exception {
        process(new File(inFa), new File(outFa), isCleanFormatedFA);
    }

    public static void process(File inFa, File outFa, boolean isCleanFormatedFA) throws IOException, Exception {
        // 216000 equals 3600 lines of the 60 bases used for the formatted copy.
        int stepSize = 216000;
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFa));
        File formatFile = new File(inFa.getAbsolutePath() + ".TBtools.fa");
        if (isCleanFormatedFA) {
            formatFile.deleteOnExit();
        }
        MakeFastaIndex.FormatBigFastaFileAndMakeIndex(inFa, 60, formatFile);
        SeqExtracterAccordingFAindex seaf = new SeqExtracterAccordingFAindex();
        seaf.initialize(formatFile, new File(formatFile.getAbsolutePath() + ".fai"));
        LinkedHashMap<String, FAindex> curFaIndex = seaf.getFaIndex();
        for (String curSeqId : curFaIndex.keySet()) {
            FAindex curIndex = curFaIndex.get(curSeqId);
            bw.write('>');
            bw.write(curIndex.getName());
            bw.write('\n');
            long curSeqLen = curIndex.getLength();
            // A 500000-base record gives step 2 and remain 68000, so bases 284001-500000 and
            // 68001-284000 are written, then 1-68000.
            long step = (curSeqLen / stepSize);
            long remain = curSeqLen % stepSize;
            for (long i = 0; i < step; i++) { //从序列末端向前按步长取子序列，坐标从1开始。
                bw.write(CommonNuc.format(seaf.getOneFastaSubSeq(curSeqId, curSeqLen - (i + 1) * stepSize + 1, curSeqLen - i * stepSize).getRevAndComp()));
                bw.write('\n');
            }
            if (0 != remain) {
                bw.write(CommonNuc.format(seaf.getOneFastaSubSeq(curSeqId, 1L, remain).getRevAndComp()));
                bw.write('\n');
            }
        }

        bw.close();
        if (isCleanFormatedFA) {
            new File(formatFile.getAbsolutePath() + ".fai").deleteOnExit();
        }
        // The comparison runs only after the output is complete, so a mismatch throws with the
        // output file left in place.
        if (formatFile.getAbsoluteFile().length() != outFa.getAbsoluteFile().length()) {
            throw new Exception("After reverse and complement, File Size have changed...\nContact JD to fix it.");
        }
    }

    public static void main(String[] args) throws Exception {
        String inFa = "E:\\迅雷下载\\loci_iso.uni\\Litchi_k69.scafSeq.FG3.mergedSmall.TBtools.fa";
        String outFa = "E:\\迅雷下载\\loci_iso.uni\\Litchi_k69.scafSeq.FG3.mergedSmall.TBtools.fa.RC";
        boolean isCleanFormatedFA = true;
        process(inFa, outFa, isCleanFormatedFA);
    }
}
