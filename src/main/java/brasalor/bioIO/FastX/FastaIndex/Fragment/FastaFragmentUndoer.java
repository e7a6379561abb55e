package brasalor.bioIO.FastX.FastaIndex.Fragment;

import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Maps 1-based positions on a fragment written by FastaFragmenter back to its origin sequence.
 * Fragment lengths come from the records of the given file.
 */
public class FastaFragmentUndoer {

    private final HashMap<String, Long> fragLen = new HashMap<String, Long>();

    public FastaFragmentUndoer(File fragmentFa) throws IOException {
        FastaReader fr = new FastaReader(fragmentFa);
        while (fr.hasNext()) {
            Fasta curFa = fr.getNext();
            // Whitespace is stripped so line breaks in the stored sequence do not count toward the
            // length.
            fragLen.put(curFa.getFormatId(), (long) curFa.getSeq().replaceAll("\\s+", "").length());
        }
    }

    public long getLen(String fragId) {
        // Unboxing throws NullPointerException for an id that was not in the file.
        return fragLen.get(fragId);
    }

    public SeqIdAndPos getPos(String fragId, long start, long end) {
        // lastIndexOf lets origin ids contain the separator. Example: chr1__TBfrag__49001, start
        // 10, end 20 maps to chr1 49010..49020.
        int sep = fragId.lastIndexOf(FastaFragmenter.SEPARATOR);
        long fragStart = Long.parseLong(fragId.substring(sep + FastaFragmenter.SEPARATOR.length()));
        return new SeqIdAndPos(fragId.substring(0, sep), fragStart + start - 1, fragStart + end - 1);
    }
}
