package brasalor.bioIO.FastX.FastaIndex.Fragment;

import brasalor.bioIO.FastX.FastaIndex.FAindex;
import brasalor.bioIO.FastX.FastaIndex.SeqExtracterAccordingFAindex;
import brasalor.bioIO.SeqTools.CommonNuc;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Cuts every indexed sequence into windows of fragLen that overlap by overlap bases. A window is
 * named origin id + SEPARATOR + its 1-based start, e.g. chr1__TBfrag__49001, so that
 * FastaFragmentUndoer can map positions back from the id alone.
 */
public class FastaFragmenter {

    public static final String SEPARATOR = "__TBfrag__";

    public static void fragment(File formattedFa, File fai, File outFa, int fragLen, int overlap) throws IOException {
        SeqExtracterAccordingFAindex seaf = new SeqExtracterAccordingFAindex();
        // 0-based, end-exclusive coordinates, so start and end go to the extracter unchanged.
        seaf.setZeroStart(true);
        seaf.initialize(formattedFa, fai);
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFa));
        for (String curId : seaf.getFaIndex().keySet()) {
            FAindex curIndex = seaf.getFaIndex().get(curId);
            long len = curIndex.getLength();
            // The step is fragLen - overlap. With fragLen 50000 and overlap 1000, starts are 0,
            // 49000, 98000, named 1, 49001, 98001. overlap must stay below fragLen or start never
            // advances.
            for (long start = 0; start < len; start += fragLen - overlap) {
                long end = Math.min(start + fragLen, len);
                bw.write(">" + curId + SEPARATOR + (start + 1) + "\n");
                bw.write(CommonNuc.format(seaf.getOneFastaSubSeq(curId, start, end).getSeq()) + "\n");
                // Stops at the window that reaches the end, so no later window lies wholly inside
                // it.
                if (end == len) {
                    break;
                }
            }
        }
        bw.close();
    }
}
