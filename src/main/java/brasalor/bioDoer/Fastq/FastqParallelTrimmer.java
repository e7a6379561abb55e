/*
 * Trims bases from both ends of every record in a FASTQ file, through FastqDoer.trim_5 then
 * trim_3, in rounds that keep output in input order. Each round opens a pool of MaxThreads
 * threads, reads up to MaxThreads batches of NumOfFqPerThread records, and runs one threadsJob per
 * batch that trims its own list in place. Once every job of the round has ended and its future has
 * been checked, the calling thread writes the batches in read order and starts the next round; the
 * writer is closed after the last round.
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

public class FastqParallelTrimmer {
/*
     每批开启固定大小的线程池
     分批提取Fastq文件，一次处理fastq文件少量条目，避免内存过大致无法分配
     fastq文件数量较少时候，实际上进行的是串行处理
     但是当fastq文件数量较大时候，则体现的是一个并行处理
     一批处理完成之后写出结果，再启动新的线程池处理下一批
    */
    public void FastqDoerParallel(String inFastqFilePath, String outFastqFilePath, int NumOfBases5,int NumOfBases3, int NumOfFqPerThread, int MaxThreads)
            throws IOException, InterruptedException, Exception {
        boolean FinishedFlag = false; //用于判断是否 fq文件最后一个记录了
        FastqReader fqr = new FastqReader(inFastqFilePath);
        FastqWriter fw = new FastqWriter(outFastqFilePath);
        while (fqr.hasNext()) {
            ExecutorService threadPool = Executors.newFixedThreadPool(MaxThreads);
            ArrayList<threadsJob> athreadJob = new ArrayList<>();
            // With MaxThreads 2, NumOfFqPerThread 100 and 150 records: the one round has batches
            // of 100 and 50, the flag being set when input ends, so the while test then fails and
            // the writer is closed.
            for (int i = 0; i < MaxThreads; i++) {
                ArrayList<Fastq> fqArr = new ArrayList<>();
                for (int j = 0; j < NumOfFqPerThread; j++) {
                    if (!fqr.hasNext()) {
                        FinishedFlag = true;
                        break;//这个循环
                    }
                    fqArr.add(fqr.getNext());
                }
                athreadJob.add(new threadsJob(fqArr, NumOfBases5,NumOfBases3));
                if (FinishedFlag) {
                    break;
                }
            }
            ArrayList<Future<?>> results = new ArrayList<>();
            for (threadsJob tjj : athreadJob) {
                results.add(threadPool.submit(tjj));
            }
            threadPool.shutdown();
            // shutdown stops the pool taking new jobs; awaitTermination blocks until all jobs end
            // or 365 days pass.
            threadPool.awaitTermination(365, TimeUnit.DAYS);
            boolean onefailed = false;
            // get() on a done future rethrows a job's exception as ExecutionException; a future
            // not yet done means the wait timed out.
            for (Future<?> ff : results) {
                if (!ff.isDone()) {
                    onefailed = true;
                    break;
                }
                ff.get();
            }
            
            if (onefailed) {
                throw new Exception("Some Jobs Fails... There should be anything happen." );
            }
            //收集结果并输出
            for(threadsJob tjj:athreadJob){
              // Written by list order rather than completion order, so the output keeps the input
              // order.
              fw.writeFq(tjj.getInfqArr());
            }
        }
        fw.closeFqWriter();
    }
    /*
     该线程类，对一批fastq记录从5端和3端修剪碱基
    */
    class threadsJob implements Runnable {

        private ArrayList<Fastq> infqArr;
        private int NumOfBases5;
        private int NumOfBases3;

        public threadsJob(ArrayList<Fastq> infqArr, int NumOfBases5, int NumOfBases3) {
            this.infqArr = infqArr;
            this.NumOfBases5 = NumOfBases5;
            this.NumOfBases3 = NumOfBases3;
        }
        
        public ArrayList<Fastq> getInfqArr() {
            return infqArr;
        }

        public void setInfqArr(ArrayList<Fastq> infqArr) {
            this.infqArr = infqArr;
        }

        @Override
        public  void run() {
            for (int i = 0; i < infqArr.size(); i++) {
                // trim_5 runs before trim_3 in the chain, and the trimmed record replaces the
                // original at the same index.
                infqArr.set(i, new FastqDoer()
                    .setFq(infqArr.get(i)).
                    trim_5(NumOfBases5).
                    trim_3(NumOfBases3));
            }
        }
    }

    /**
     * Defaults trim 6 bases from each end in 100-record batches on 2 threads; a failed parse
     * prints help and errors to stderr and does nothing else.
     */
    public static void main(String[] args) throws InterruptedException, Exception {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--inFq", "Set the input fastq file");
        ap.addArgs("--outFq", "Set the output fastq file");
        ap.addArgs("--NumOfThread", "Set number of threads to be used", "2");
        ap.addArgs("--NumOfBases5", "Set number of Bases to be trimmed from 5 end", "6");
        ap.addArgs("--NumOfBases3", "Set number of Bases to be trimmed from 3 end", "6");
        
        ap.addArgs("--NumOfFqPerThread", "Set number of Fastq Record to be process Per thread per time", "100");
        if (ap.parseArgs(args)) {
            String inFqfile = ap.getValue("--inFq");
            String outFqfile = ap.getValue("--outFq");
            int MaxThreads = Integer.parseInt(ap.getValue("--NumOfThread"));
            int NumOfBases5 = Integer.parseInt(ap.getValue("--NumOfBases5"));
            int NumOfBases3 = Integer.parseInt(ap.getValue("--NumOfBases3"));
            int NumOfFqPerThread = Integer.parseInt(ap.getValue("--NumOfFqPerThread"));
            new FastqParallelTrimmer().FastqDoerParallel(inFqfile, outFqfile, NumOfBases5,NumOfBases3, NumOfFqPerThread, MaxThreads);
        } else {
           System.err.println(ap.getHelpinfo());
            System.err.println(ap.getErrInfo());
        }
    }
}
