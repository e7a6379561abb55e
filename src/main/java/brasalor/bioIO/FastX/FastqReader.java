/*
 * Reads FASTQ one record per four lines. The line after a record is read ahead into inline, so
 * hasNext only looks at that line and getNext consumes the next three.
 */
package brasalor.bioIO.FastX;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * Reads strict 4-line FASTQ records; files ending in .gz are read through gzip.
 */
public class FastqReader {

    private final BufferedReader reader;
    /**
     * Always holds the header of the record getNext will parse next, or null or empty at the end
     * of input.
     */
    private String inline;

    public FastqReader(String path) throws IOException {
        if (path.endsWith(".gz")) {
            // Both branches use a buffer of 5242880 characters.
            reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(path))), 5242880);
        } else {
            reader = new BufferedReader(new FileReader(path), 5242880);
        }
        // Primes the look-ahead so the first hasNext call can answer without reading.
        inline = reader.readLine();
    }

    /**
     * Closes the file once the input is exhausted.
     */
    public boolean hasNext() throws IOException {
        // An empty line counts as end of input, so any records after a blank line are never read.
        if (inline != null && !inline.isEmpty()) {
            return true;
        }
        reader.close();
        return false;
    }

    public Fastq getNext() throws IOException {
        if (!inline.startsWith("@")) {
            throw new IOException("Not a fastq record header: " + inline);
        }
        String seq = reader.readLine();
        String plus = reader.readLine();
        String qual = reader.readLine();
        // Checking qual first covers a file cut short after the header or sequence, because
        // readLine keeps returning null from then on.
        if (qual == null || !plus.startsWith("+")) {
            throw new IOException("Incomplete fastq record: " + inline);
        }
        Fastq fq = new Fastq(inline.substring(1), seq, plus.substring(1), qual);
        // Advancing here is what keeps inline one record ahead for hasNext.
        inline = reader.readLine();
        return fq;
    }
}
