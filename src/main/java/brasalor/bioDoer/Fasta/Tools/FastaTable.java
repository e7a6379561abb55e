/*
 * fa2tab streams the records, putting each one on a single line as its header, a tab and the
 * sequence with all whitespace removed. tab2fa reverses this line by line and skips blank lines.
 */
package brasalor.bioDoer.Fasta.Tools;

import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * FASTA to a header-TAB-sequence table and back; in a table the last column is the sequence and
 * the columns before it make the header.
 */
public class FastaTable {

    public static void fa2tab(File inFa, File outTab) throws IOException {
        FastaReader fr = new FastaReader(inFa);
        BufferedWriter bw = new BufferedWriter(new FileWriter(outTab));
        while (fr.hasNext()) {
            Fasta curFa = fr.getNext();
            bw.write(curFa.getId() + "\t" + curFa.getSeq().replaceAll("\\s+", "") + "\n");
        }
        bw.close();
    }

    public static void tab2fa(File inTab, File outFa) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(inTab));
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFa));
        String inline;
        while ((inline = br.readLine()) != null) {
            if (inline.trim().isEmpty()) {
                continue;
            }
            // Splitting at the last tab keeps tabs inside headers: "a\tb\tACGT" gives the header
            // "a\tb" and the sequence ACGT.
            int lastTab = inline.lastIndexOf('\t');
            // With no tab, lastTab is -1: the header becomes "" through the Math.max call, and the
            // whole line becomes the sequence.
            bw.write(new Fasta(inline.substring(0, Math.max(lastTab, 0)), inline.substring(lastTab + 1)) + "\n");
        }
        br.close();
        bw.close();
    }
}
