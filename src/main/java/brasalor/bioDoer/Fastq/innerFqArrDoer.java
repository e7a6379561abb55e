package brasalor.bioDoer.Fastq;

import brasalor.bioIO.FastX.Fastq;
import brasalor.bioIO.FastX.FastqWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs one batch on its own thread: it turns each record into its best sub-read, writes the batch
 * to the shared writer, and keeps the shared counter in step.
 */
class innerFqArrDoer implements Runnable {

    public innerFqArrDoer(ArrayList<Fastq> arrFq, FastqWriter fw, int NumOfBases, ThreadsCounter tc) {
        this.arrFq = arrFq;
        this.tc = tc;
        this.fw = fw;
        this.NumOfBases = NumOfBases;
    }

    /**
     * These initial values are replaced by the constructor's arguments.
     */
    private ArrayList<Fastq> arrFq = new ArrayList<>();
    private ThreadsCounter tc = new ThreadsCounter();
    private FastqWriter fw = new FastqWriter();
    private int NumOfBases = 0;

    @Override
    public void run() {
        try {
            // The count rises when run() begins, not when the thread is created.
            tc.plusOne();
            for (int i = 0; i < arrFq.size(); i++) {
                arrFq.set(i, new FastqDoer().setFq(arrFq.get(i)).getSubBestRead(NumOfBases));
            }
            fw.writeFq(arrFq);
        } catch (IOException ex) {
            Logger.getLogger(FastqParallelDoerDecrepted.class.getName()).log(Level.SEVERE, null, ex);
            // Rethrown unchecked so the thread's uncaught exception handler, set in start(),
            // receives the failure.
            throw new UncheckedIOException(ex);
        } finally {
            // Lowered on every exit, including after a write error.
            tc.minusOne();
        }

    }

}
