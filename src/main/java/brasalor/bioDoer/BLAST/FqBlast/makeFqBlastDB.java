package brasalor.bioDoer.BLAST.FqBlast;

import brasalor.bioDoer.BLAST.makeblastdb;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * Makes a nucleotide BLAST database of reads: the FASTQ or FASTA file (.gz too) is written as
 * outDbDir/&lt;name&gt;.fasta with the reads numbered r1, r2, ... in file order (their header kept as
 * description), so that the two files of read pairs give mates the same id, and the database of
 * the same name is built with -parse_seqids, so blastdbcmd can fetch reads by id.
 */
public class makeFqBlastDB {

    public enum MakeFqBlastDBResultType {
        Success, NotFastqOrFasta
    }

    public static MakeFqBlastDBResultType makeDb(String inFastxFile, String outDbDir) throws IOException, InterruptedException {
        InputStream in = new FileInputStream(inFastxFile);
        // Gzip is chosen from the file name suffix only.
        if (inFastxFile.endsWith(".gz")) {
            in = new GZIPInputStream(in);
        }
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String line = br.readLine();
        // The first line decides the format; an empty file or any other first character writes
        // nothing.
        if (line == null || !(line.startsWith("@") || line.startsWith(">"))) {
            br.close();
            return MakeFqBlastDBResultType.NotFastqOrFasta;
        }
        boolean isFastq = line.startsWith("@");
        // Strips .gz and then one extension, so "reads_1.fq.gz" gives "reads_1".
        String name = new File(inFastxFile).getName().replaceFirst("\\.gz$", "").replaceFirst("\\.[^.]*$", "");
        File outFasta = new File(outDbDir, name + ".fasta");
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFasta));
        int readCount = 0;
        while (line != null) {
            if (isFastq) {
                // Each FASTQ record must take exactly four lines: the header, one sequence line,
                // and two skipped lines. Numbering starts at r1.
                bw.write(">r" + (++readCount) + " " + line.substring(1) + "\n" + br.readLine() + "\n");
                br.readLine();
                br.readLine();
            } else if (line.startsWith(">")) {
                bw.write(">r" + (++readCount) + " " + line.substring(1) + "\n");
            } else {
                bw.write(line + "\n");
            }
            line = br.readLine();
        }
        br.close();
        bw.close();
        // The database prefix is the FASTA path itself. It is built only after the writer is
        // closed, so the file is complete.
        makeblastdb.build(outFasta, "nucl", "-parse_seqids", outFasta.getAbsolutePath());
        return MakeFqBlastDBResultType.Success;
    }
}
