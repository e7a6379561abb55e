package brasalor.bioIO.FastX.FastaIndex;

import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Cuts every header down to its first word and keeps the sequence lines as they are.
 */
public class FastaIDSimplifier {

    public static void process(File inFa, File outFa) throws IOException {
        FastaReader fr = new FastaReader(inFa);
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFa));
        while (fr.hasNext()) {
            Fasta curFa = fr.getNext();
            // No '\n' follows the sequence, so any line break between records must come from the
            // text getSeq returns.
            bw.write(">" + curFa.getFormatId() + "\n" + curFa.getSeq());
        }
        bw.close();
    }
}
