/*
 * Turns each record of a FASTQ file into its best sub-read of a given length, in rounds. Each
 * round opens a fixed pool of MaxThreads threads, reads up to MaxThreads batches of
 * NumOfFqPerThread records, and submits one threadsJob per batch; each job rewrites its batch in
 * place and writes it straight to the one shared FastqWriter. A round waits for its pool to end
 * and checks every job before the next round reads on, so at most MaxThreads times
 * NumOfFqPerThread records are held at once.
 */
package brasalor.bioDoer.Fastq;

import brasalor.bioIO.FastX.Fastq;
import brasalor.bioIO.FastX.FastqReader;
import brasalor.bioIO.FastX.FastqWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import sybeLia.ArgsParser;

public class FastqParallelProcessDecrepted {

    /*
     分批提取Fastq文件，一次处理fastq文件少量条目，避免内存过大致无法分配
     fastq文件数量较少时候，实际上进行的是串行处理
     但是当fastq文件数量较大时候，则体现的是一个并行处理
     每个线程处理完自己的一批记录后直接写出
     */
    public void FastqDoerParallel(String inFastqFilePath, String outFastqFilePath, int NumOfBases, int NumOfFqPerThread, int MaxThreads)
            throws IOException, InterruptedException, Exception {
        // Once set it stays set; input is then exhausted, so the outer loop ends after the current
        // round.
        boolean FinishedFlag = false; //用于判断是否 fq文件最后一个记录了
        FastqReader fqr = new FastqReader(inFastqFilePath);
        FastqWriter fw = new FastqWriter(outFastqFilePath);
        // A MaxThreads below 1 makes Executors.newFixedThreadPool throw IllegalArgumentException
        // in the first round.
        while (fqr.hasNext()) {
            /*
             取出NumOfFqPerThread*MaxThreads个 fastq记录
             */
            ExecutorService threadPool = Executors.newFixedThreadPool(MaxThreads);
            ArrayList<threadsJob> athreadJob = new ArrayList<>();
            // With MaxThreads 2 and NumOfFqPerThread 100: 250 records give a round of two
            // 100-record batches, then a round with one batch of 50; exactly 100 records give a
            // second batch that finds no input at once and is added empty, so an empty job runs
            // and writes an empty list.
            for (int i = 0; i < MaxThreads; i++) {
                ArrayList<Fastq> fqArr = new ArrayList<>();
                for (int j = 0; j < NumOfFqPerThread; j++) {
                    if (!fqr.hasNext()) {
                        FinishedFlag = true;
                        break;//这个循环
                    }
                    fqArr.add(fqr.getNext());
                }
                athreadJob.add(new threadsJob(fqArr, NumOfBases,fw));
                if (FinishedFlag) {
                    break;
                }
            }
            ArrayList<Future<?>> results = new ArrayList<>();
            for (threadsJob tjj : athreadJob) {
                results.add(threadPool.submit(tjj));
            }
            // shutdown lets the submitted jobs finish but accepts no more; awaitTermination then
            // blocks until all have ended or the 365-day limit passes.
            threadPool.shutdown();
            threadPool.awaitTermination(365, TimeUnit.DAYS);
            boolean onefailed = false;
            // A future still not done means the wait timed out; for a done one, get() rethrows a
            // job's exception wrapped in ExecutionException, which stops the run before the next
            // round.
            for (Future<?> ff : results) {
                if (!ff.isDone()) {
                    onefailed = true;
                    break;
                }
                ff.get();
            }
            if (onefailed) {
                throw new Exception("Some Jobs Fails... There should be anything happen.");
            }
        }
        fw.closeFqWriter();
    }

    /**
     * Holds one batch, its sub-read length and the shared writer; the no-argument constructor
     * leaves the batch and writer null, so setInfqArr and setFw must be called before run().
     */
    class threadsJob implements Runnable {

        private ArrayList<Fastq> infqArr;
        private int NumOfBases;
        private FastqWriter fw;

        public FastqWriter getFw() {
            return fw;
        }

        public void setFw(FastqWriter fw) {
            this.fw = fw;
        }

        public threadsJob() {
        }

        public threadsJob(ArrayList<Fastq> infqArr, int NumOfBases,FastqWriter fw) {
            this.infqArr = infqArr;
            this.NumOfBases = NumOfBases;
            this.fw=fw;
        }

        /**
         * @return the NumOfBases
         */
        public int getNumOfBases() {
            return NumOfBases;
        }

        /**
         * @param NumOfBases the NumOfBases to set
         */
        public void setNumOfBases(int NumOfBases) {
            this.NumOfBases = NumOfBases;
        }

        /**
         * @return the infqArr
         */
        public ArrayList<Fastq> getInfqArr() {
            return infqArr;
        }

        /**
         * @param infqArr the infqArr to set
         */
        public void setInfqArr(ArrayList<Fastq> infqArr) {
            this.infqArr = infqArr;
        }

        @Override
        public void run() {
            // Records are replaced by index, so the batch keeps its size and its input order.
            for (int i = 0; i < infqArr.size(); i++) {
                infqArr.set(i, new FastqDoer()
                    .setFq(infqArr.get(i)).getSubBestRead(NumOfBases));
            }
            try {
                // Every job of a round writes to the same fw, so the order of batches within a
                // round follows the order jobs reach this call, not the order they were read.
                fw.writeFq(infqArr);
            } catch (IOException ex) {
                Logger.getLogger(FastqParallelProcessDecrepted.class.getName()).log(Level.SEVERE, null, ex);
                // run() cannot throw IOException, so it is rethrown unchecked; the pool keeps it
                // and Future.get in FastqDoerParallel reports it.
                throw new UncheckedIOException(ex);
            }
        }
    }

    /**
     * Same options and defaults as FastqParallelDoerDecrepted except --log; a failed parse prints
     * help and errors to stderr and does nothing else.
     */
    public static void main(String[] args) throws InterruptedException, Exception {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--inFq", "Set the input fastq file");
        ap.addArgs("--outFq", "Set the output fastq file");
        ap.addArgs("--NumOfThread", "Set number of threads to be used", "2");
        ap.addArgs("--NumOfBases", "Set number of Bases Length in BestSubRead", "36");
        ap.addArgs("--NumOfFqPerThread", "Set number of Fastq Record to be process Per thread per time", "100");
        if (ap.parseArgs(args)) {
            String inFqfile = ap.getValue("--inFq");
            String outFqfile = ap.getValue("--outFq");
            int MaxThreads = Integer.parseInt(ap.getValue("--NumOfThread"));
            int NumOfBases = Integer.parseInt(ap.getValue("--NumOfBases"));
            int NumOfFqPerThread = Integer.parseInt(ap.getValue("--NumOfFqPerThread"));
            new FastqParallelProcessDecrepted().FastqDoerParallel(inFqfile, outFqfile, NumOfBases, NumOfFqPerThread, MaxThreads);

        } else {
            System.err.print(ap.getHelpinfo());
            System.err.print(ap.getErrInfo());
        }
    }
}
