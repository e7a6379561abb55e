/*
 * Turns each record of a FASTQ file into its best sub-read of a given length, using one new thread
 * per fixed-size batch. start() pulls batches from FastqFixedRecordReader and starts an
 * innerFqArrDoer for each, while the ThreadsCounter it shares with those workers caps how many run
 * at once. Each worker writes its own batch to the one shared FastqWriter, so batches reach the
 * output in the order workers write them. When the reader runs dry, start() joins every worker,
 * closes the writer, then reports a worker failure.
 */
package brasalor.bioDoer.Fastq;

import brasalor.bioIO.FastX.Fastq;
import brasalor.bioIO.FastX.FastqWriter;

import java.io.IOException;
import java.util.ArrayList;

import sybeLia.ArgsParser;

public class FastqParallelDoerDecrepted {
    private String log;
    private int NumOfReadsPerThread;
    private int MaxThread;
    private String inFqFilePath;
    private ThreadsCounter tc = new ThreadsCounter();
    private String outFqFilePath;
    private int NumOfBases;
    /**
     * The first error a worker ended with; start() throws it once every worker has ended.
     */
    private volatile Throwable workerError;

    /**
     * A third addArgs argument is the option's default; a non-numeric count makes Integer.parseInt
     * throw NumberFormatException before start() runs.
     */
    public static void main(String[] args) throws InterruptedException, Exception {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--inFq", "Set the input fastq file");
        ap.addArgs("--outFq", "Set the output fastq file");
        ap.addArgs("--NumOfThread", "Set number of threads to be used", "2");
        ap.addArgs("--NumOfBases", "Set number of Bases Length in BestSubRead", "36");
        ap.addArgs("--NumOfFqPerThread", "Set number of Fastq Record to be process Per thread per time", "100");
        ap.addArgs("--log", "input logfile", "log");
        if (ap.parseArgs(args)) {
            String inFqfile = ap.getValue("--inFq");
            String outFqfile = ap.getValue("--outFq");
            int MaxThreads = Integer.parseInt(ap.getValue("--NumOfThread"));
            int NumOfBases = Integer.parseInt(ap.getValue("--NumOfBases"));
            int NumOfFqPerThread = Integer.parseInt(ap.getValue("--NumOfFqPerThread"));
            new FastqParallelDoerDecrepted(
                    NumOfFqPerThread,
                    MaxThreads,
                    inFqfile,
                    outFqfile, NumOfBases).start();

        } else {
            // On a failed parse nothing is processed; only the help text and the parser's error
            // text go to stderr.
            System.err.print(ap.getHelpinfo());
            System.err.print(ap.getErrInfo());
        }
    }

    public FastqParallelDoerDecrepted(int NumOfReadsPerThread, int MaxThread, String inFqFilePath, String outFqFilePath, int NumOfBases) {
        this.NumOfReadsPerThread = NumOfReadsPerThread;
        this.MaxThread = MaxThread;
        this.inFqFilePath = inFqFilePath;
        this.outFqFilePath = outFqFilePath;
        this.NumOfBases = NumOfBases;
    }

    /**
     * The writer is closed once the reader has no more records and every worker has ended.
     */
    public void start() throws IOException, InterruptedException {

        FastqFixedRecordReader ffrr = new FastqFixedRecordReader(this.inFqFilePath, this.NumOfReadsPerThread);
        FastqWriter fw = new FastqWriter(this.outFqFilePath);
        ArrayList<Thread> workers = new ArrayList<>();
        while (ffrr.hasNext()) {
            System.out.println(tc.getCounts());
            // A batch is taken only while fewer than MaxThread workers report themselves running;
            // otherwise the loop waits 1 ms and checks again without taking a batch, so no records
            // are skipped.
            if (tc.getCounts() < this.MaxThread) {
                ArrayList<Fastq> arrFq = ffrr.getNext();
                Thread worker = new Thread(new innerFqArrDoer(arrFq, fw, this.NumOfBases, this.tc));
                // Each failing worker overwrites workerError, so when several fail the one kept is
                // whichever failed last.
                worker.setUncaughtExceptionHandler((t, e) -> workerError = e);
                workers.add(worker);
                worker.start();
            }else{
                System.out.println("Fucking"+tc.getCounts());
                Thread.sleep(1);
            }

        }
        // The writer is shared, so it is closed only after every worker has written its records.
        for (Thread worker : workers) {
            worker.join();
        }
        // The writer is closed before the failure check, so it is closed even when a batch failed,
        // and records from that batch may be missing from the output.
        fw.closeFqWriter();
        if (workerError != null) {
            throw new IOException("Some Jobs Fails...", workerError);
        }
    }
}
