/*
 * Turns each record of a FASTQ file into its best sub-read of a given length, in rounds that keep
 * output in input order. Each round opens a fixed pool of MaxThreads threads, reads up to
 * MaxThreads batches of NumOfFqPerThread records, and runs one threadsJob per batch that rewrites
 * only its own list. When every job has ended and its future has been checked, the calling thread
 * writes the batches to the FastqWriter in the order they were read, then starts the next round.
 * The writer is used from that one thread alone.
 */
package brasalor.bioDoer.Fastq;

import brasalor.bioIO.FastX.Fastq;
import brasalor.bioIO.FastX.FastqReader;
import brasalor.bioIO.FastX.FastqWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import sybeLia.ArgsParser;

public class FastqParallelSubBest {

    /*
     每批开启固定大小的线程池
     分批提取Fastq文件，一次处理fastq文件少量条目，避免内存过大致无法分配
     fastq文件数量较少时候，实际上进行的是串行处理
     但是当fastq文件数量较大时候，则体现的是一个并行处理
     一批处理完成之后写出结果，再启动新的线程池处理下一批
    */
    public void FastqDoerParallel(String inFastqFilePath, String outFastqFilePath, int NumOfBases, int NumOfFqPerThread, int MaxThreads)
            throws IOException, InterruptedException, Exception {
        boolean FinishedFlag = false; //用于判断是否 fq文件最后一个记录了
        FastqReader fqr = new FastqReader(inFastqFilePath);
        FastqWriter fw = new FastqWriter(outFastqFilePath);
        while (fqr.hasNext()) {
            //分配一个固定线程池
            //取出NumOfFqPerThread*MaxThreads个 fastq记录
            ExecutorService threadPool = Executors.newFixedThreadPool(MaxThreads);
            ArrayList<threadsJob> athreadJob = new ArrayList<>();
            // With MaxThreads 3, NumOfFqPerThread 100 and 520 records: round one reads three
            // batches of 100; round two reads 100, 100, then 20 before input ends, and the flag
            // stops that round at three jobs.
            for (int i = 0; i < MaxThreads; i++) {
                ArrayList<Fastq> fqArr = new ArrayList<>();
                for (int j = 0; j < NumOfFqPerThread; j++) {
                    if (!fqr.hasNext()) {
                        FinishedFlag = true;
                        break;//这个循环
                    }
                    fqArr.add(fqr.getNext());
                }
                athreadJob.add(new threadsJob(fqArr, NumOfBases)); 
                if (FinishedFlag) {
                    break;
                }
            }
            ArrayList<Future<?>> results = new ArrayList<>();
            for (threadsJob tjj : athreadJob) {
                results.add(threadPool.submit(tjj));
            }
            // After shutdown no more jobs are accepted; awaitTermination blocks until all have
            // ended or 365 days pass, and a new pool is made for every round.
            threadPool.shutdown();
            threadPool.awaitTermination(365, TimeUnit.DAYS);
            boolean onefailed = false;
            for (Future<?> ff : results) {
                // A future that is not done after the wait means the time limit ran out.
                if (!ff.isDone()) {
                    onefailed = true;
                    break;
                }
                // Rethrows the error of a job that ended by throwing.
                ff.get();
            }
            // Thrown before any batch of this round is written, so a failed round adds nothing to
            // the output.
            if (onefailed) {
                throw new Exception("Some Jobs Fails... There should be anything happen." );
            }
            /*收集结果并输出*/
            for(threadsJob tjj:athreadJob){
              // Batches are written in list order, not completion order, which keeps the output in
              // input order however the jobs finish.
              fw.writeFq(tjj.getInfqArr());
            }
        }
        fw.closeFqWriter();
    }
    /*
     该线程类，将一批fastq记录替换为各自的最佳子序列
    */
    class threadsJob implements Runnable {

        /**
         * Rewritten in place by run(); the caller reads the same list back through getInfqArr once
         * the job is done.
         */
        private ArrayList<Fastq> infqArr;
        private int NumOfBases;

        public threadsJob(ArrayList<Fastq> infqArr, int NumOfBases) {
            this.infqArr = infqArr;
            this.NumOfBases = NumOfBases;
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

        /**
         * Each job touches only its own list, so jobs need no locking among themselves.
         */
        @Override
        public  void run() {
            for (int i = 0; i < infqArr.size(); i++) {
                infqArr.set(i, new FastqDoer()
                    .setFq(infqArr.get(i)).getSubBestRead(NumOfBases));
            }
        }
    }

    /**
     * A failed parse prints help and errors to stderr; non-numeric counts make Integer.parseInt
     * throw NumberFormatException.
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
            new FastqParallelSubBest().FastqDoerParallel(inFqfile, outFqfile, NumOfBases, NumOfFqPerThread, MaxThreads);

        } else {
            System.err.print(ap.getHelpinfo());
            System.err.print(ap.getErrInfo());
        }
    }
}
