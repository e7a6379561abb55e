/*
 * The constructor does all the work. It writes a formatted copy of inFa with an .fai index to
 * temporary files and opens the extractor on them. It then reads the list, asking for one range
 * per line, writes each record found, and deletes both temporary files at the end.
 */
package brasalor.bioDoer.Fasta;

import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaIndex.MakeFastaIndex;
import brasalor.bioIO.FastX.FastaIndex.SeqExtracterAccordingFAindex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Extracts sub-sequences listed as GeneID, SeqId, Start, End (tab-separated, 1-based) and writes
 * them under GeneID. Start greater than End gives the reverse complement. '#' lines are skipped.
 */
public class ExtractFastaSubseq {

    public ExtractFastaSubseq(String idListFile, String inFa, String outFa) throws IOException {
        File formatFile = File.createTempFile("subseq", ".fa");
        // The index is expected next to the formatted copy, at the same path plus ".fai".
        File indexFile = new File(formatFile.getAbsolutePath() + ".fai");
        MakeFastaIndex.FormatBigFastaFileAndMakeIndex(new File(inFa), 60, formatFile);
        SeqExtracterAccordingFAindex seaf = new SeqExtracterAccordingFAindex();
        seaf.initialize(formatFile, indexFile);
        BufferedReader br = new BufferedReader(new FileReader(idListFile));
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFa));
        String inline;
        while ((inline = br.readLine()) != null) {
            if (inline.startsWith("#") || inline.trim().isEmpty()) {
                continue;
            }
            // A line with fewer than four tab-separated fields throws
            // ArrayIndexOutOfBoundsException, and a non-numeric Start or End throws
            // NumberFormatException.
            String[] info = inline.trim().split("\t");
            Fasta curFa = seaf.getOneFastaSubSeq(info[0], info[1], Long.parseLong(info[2].trim()), Long.parseLong(info[3].trim()));
            // A range the extractor cannot resolve returns null and is skipped without a message.
            if (curFa != null) {
                bw.write(curFa + "\n");
            }
        }
        bw.close();
        br.close();
        // These deletes are reached only when no exception was thrown earlier.
        formatFile.delete();
        indexFile.delete();
    }
}
