/*
 * Hands out the records of one FastqReader in lists of at most n; callers alternate hasNext and
 * getNext until hasNext is false.
 */
package brasalor.bioDoer.Fastq;

import brasalor.bioIO.FastX.Fastq;
import brasalor.bioIO.FastX.FastqReader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a FASTQ file in batches of up to n records.
 */
public class FastqFixedRecordReader {

    private final FastqReader fqr;
    private final int n;

    public FastqFixedRecordReader(String path, int n) throws IOException {
        this.fqr = new FastqReader(path);
        this.n = n;
    }

    public boolean hasNext() throws IOException {
        return fqr.hasNext();
    }

    public ArrayList<Fastq> getNext() throws IOException {
        ArrayList<Fastq> fqArr = new ArrayList<Fastq>();
        // The last batch may be shorter than n; an n of zero or less gives empty lists and never
        // advances the reader.
        while (fqArr.size() < n && fqr.hasNext()) {
            fqArr.add(fqr.getNext());
        }
        return fqArr;
    }
}
