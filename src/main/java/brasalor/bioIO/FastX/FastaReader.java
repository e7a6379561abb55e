/*
 * Wraps PrinoNex's FastaReader. hasNext passes straight through, and each getNext copies the id
 * and sequence into a new brasalor Fasta, so callers get its CommonNuc-based complement methods.
 */
package brasalor.bioIO.FastX;

import java.io.File;
import java.io.IOException;

/**
 * Reads FASTA (.gz too) through PrinoNex's reader and hands out brasalor Fasta records.
 */
public class FastaReader {

    private final PrinoNex.Fasta.FastaReader reader;

    public FastaReader(String path) throws IOException {
        reader = new PrinoNex.Fasta.FastaReader(path);
    }

    public FastaReader(File file) throws IOException {
        reader = new PrinoNex.Fasta.FastaReader(file);
    }

    public boolean hasNext() throws IOException {
        return reader.hasNext();
    }

    /**
     * A new object is built for every record, and nothing of the PrinoNex record is kept.
     */
    public Fasta getNext() throws IOException {
        PrinoNex.Fasta.Fasta fa = reader.getNext();
        return new Fasta(fa.getId(), fa.getSeq());
    }
}
