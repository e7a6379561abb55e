/*
 * Writes FASTQ records in batches through one BufferedWriter. Each record is written with toString
 * plus a line break, and the output is complete only after closeFqWriter.
 */
package brasalor.bioIO.FastX;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Writes FASTQ records; one writer may be shared by several threads.
 */
public class FastqWriter {

    private BufferedWriter bw;

    /**
     * Opens nothing.
     */
    public FastqWriter() {
    }

    public FastqWriter(String path) throws IOException {
        bw = new BufferedWriter(new FileWriter(path));
    }

    /**
     * Synchronized, so one thread's list is written without lines from another thread's call
     * between them.
     */
    public synchronized void writeFq(ArrayList<Fastq> fqArr) throws IOException {
        for (Fastq fq : fqArr) {
            bw.write(fq.toString());
            bw.write('\n');
        }
    }

    /**
     * Closing the BufferedWriter also flushes any records still held in its buffer.
     */
    public void closeFqWriter() throws IOException {
        bw.close();
    }
}
