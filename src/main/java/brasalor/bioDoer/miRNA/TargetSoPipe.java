/*
 * Searches miRNA sequences against a genome by running an external fasta36 or ssearch36 aligner on
 * pieces of the genome in parallel, then joins the screened hits into one table. Search copies the
 * miRNA FASTA to a temp file, formats and indexes the genome, cuts it into fragments (plus a
 * reverse-complement copy when requested) and splits those into files of about 100 MB, reusing any
 * of these products already lying next to the genome. Each pairing of a miRNA file with a genome
 * split file becomes a searchMachine job on a thread pool. A job runs the aligner through
 * executeCommand, screens its output with TargetSoEngine, and uses postionRecover to map fragment
 * coordinates back to the original sequences. Configuration lives in fields set through setters
 * (main fills them from command-line arguments) and must be in place before Search is called,
 * because the jobs read those fields directly while they run.
 */
package brasalor.bioDoer.miRNA;

import brasalor.bioDoer.BLAST.makeblastdb;
import brasalor.bioIO.FastX.FastaIndex.Fragment.FastaFragmentUndoer;
import brasalor.bioIO.FastX.FastaIndex.Fragment.FastaFragmenter;
import brasalor.bioIO.FastX.FastaIndex.Fragment.SeqIdAndPos;
import brasalor.bioIO.FastX.FastaIndex.MakeFastaIndex;
import brasalor.bioIO.FastX.FastaIndex.QuickRevComSeq;
import brasalor.bioIO.FastX.FastaIndex.QuickSpiltFasta;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import sybeLia.ArgsParser;
import sybeLia.CommandExecutor;
import sybeLia.CommandStream;
import sybeLia.OsShellCommander;

public class TargetSoPipe {

    /**
     * Query miRNA FASTA; Search only reads it once, to copy it into tmpMiRFile.
     */
    private File inMIRfile;
    /**
     * Genome FASTA; its parent directory receives every temp and derived file, and the derived
     * file names are built from its absolute path.
     */
    private File inGenomeFile;
    /**
     * Final result table, written from scratch by Search only after every job has succeeded.
     */
    private File outTable;

    public File getInMIRfile() {
        return inMIRfile;
    }

    public void setInMIRfile(File inMIRfile) {
        this.inMIRfile = inMIRfile;
    }

    public File getInGenomeFile() {
        return inGenomeFile;
    }

    public void setInGenomeFile(File inGenomeFile) {
        this.inGenomeFile = inGenomeFile;
    }

    public File getOutTable() {
        return outTable;
    }

    public void setOutTable(File outTable) {
        this.outTable = outTable;
    }

    public int getScoreCutOff() {
        return scoreCutOff;
    }

    public void setScoreCutOff(int scoreCutOff) {
        this.scoreCutOff = scoreCutOff;
    }

    public int geteValue() {
        return eValue;
    }

    /**
     * The value reaches each job's evalue field and is printed into the command as a double, so
     * 10000 becomes "-E 10000.0".
     */
    public void seteValue(int eValue) {
        this.eValue = eValue;
    }
    
    public int getThreadNum() {
        return ThreadNum;
    }

    /**
     * ThreadNum sizes the thread pool and decides whether the miRNA file is split. With
     * alignWithMaxThread it also becomes the aligner's -T value.
     */
    public void setThreadNum(int ThreadNum) {
        this.ThreadNum = ThreadNum;

    }

    public int getMaxMismatch() {
        return maxMismatch;
    }

    public void setMaxMismatch(int maxMismatch) {
        this.maxMismatch = maxMismatch;
    }

    public String getAligner() {
        return aligner;
    }

    public void setAligner(String aligner) {
        this.aligner = aligner;
    }
    /**
     * scoreCutOff and maxMismatch are handed to the TargetSoEngine of every job as the score
     * cut-off and the total mismatch limit.
     */
    private int scoreCutOff = 5;
    private int maxMismatch = 6;
    private int ThreadNum = 6;
    private int eValue = 10000;
    /**
     * Together with isSearchRevCom this makes Search throw before doing any work. It is also
     * passed to each job's TargetSoEngine.
     */
    private boolean revTargetSo = false;
    /**
     * Program name placed at the start of each command. A name starting with "fasta" selects the
     * Fasta36 parsing mode in TargetSoEngine; any other name selects Ssearch36.
     */
    private String aligner = "fasta36";

    public boolean isIsFragment() {
        return isFragment;
    }

    public void setIsFragment(boolean isFragment) {
        this.isFragment = isFragment;
    }

    public boolean isIsSearchRevCom() {
        return isSearchRevCom;
    }

    public void setIsSearchRevCom(boolean isSearchRevCom) {
        this.isSearchRevCom = isSearchRevCom;
    }

    public boolean isIsCleanTmp() {
        return isCleanTmp;
    }

    public void setIsCleanTmp(boolean isCleanTmp) {
        this.isCleanTmp = isCleanTmp;
    }

    public boolean isAlignWithMaxThread() {
        return alignWithMaxThread;
    }

    public void setAlignWithMaxThread(boolean alignWithMaxThread) {
        this.alignWithMaxThread = alignWithMaxThread;
    }

    public int getMaxAlignment() {
        return maxAlignment;
    }

    public void setMaxAlignment(int maxAlignment) {
        this.maxAlignment = maxAlignment;
    }
    
    private boolean isFragment = true;
    /**
     * When true, each job deletes its raw aligner output and screened table, and Search deletes
     * the per-job tables after joining them.
     */
    private boolean isCleanTmp = false;

    /**
     * Copy of the miRNA input inside the genome directory. It is the source for the miRNA split
     * files and the query of every job when it is not split.
     */
    private File tmpMiRFile;
    /**
     * Target size in bytes of each genome split file, here 100,000,000.
     */
    private long splitFileSize = 100000000;
    /**
     * When true the pool has a single thread and each aligner run gets -T ThreadNum, so
     * parallelism moves from Java into the aligner.
     */
    boolean alignWithMaxThread = false;
	private boolean isSearchRevCom = true;
        
        /**
         * Values above 0 add "-d maxAlignment" to the command; 0 or negative leaves the option
         * out.
         */
        private int maxAlignment = -1;

    public TargetSoPipe() {
    }

    /**
     * Runs the whole pipeline synchronously and returns only after outTable is written.
     * inGenomeFile, inMIRfile and outTable must be set beforehand, and the genome directory must
     * be writable.
     */
    public void Search() throws IOException, InterruptedException, Exception {
        if(this.revTargetSo && this.isSearchRevCom){
            String errorInfo = "Error: TargetSoPipe Do Not Support Reverse Subject Sequence Search, Because Reverse and Complement miRNA may not be a right analysis.\n"
                    + "if You Want to Revese the Query Seq, Please revere it seperately and conduct a new TargetSo";
            System.err.println(errorInfo);
            throw new Exception(errorInfo);
        }
        
        // Every temp file and every derived genome file is written to this directory.
        File workingDir = this.inGenomeFile.getAbsoluteFile().getParentFile();
        String inGenomeFilePreFix = this.inGenomeFile.getName();

        //the parent directory of the input genome is used to hold the temp files
        //if there's no privilege to write at the input genome Dir, the program will terminate with IO Exception
        if (!workingDir.canWrite()) {
            throw new IOException("TargetSoPipe need to have the Write privilege in genome Directory....");
        }

        //copy miRNA file to a temp file
        this.tmpMiRFile = File.createTempFile("TBtools", ".miRtmp", workingDir);
        int totalmiRNACounts = 0;
        String inLine;
        BufferedWriter bw = new BufferedWriter(new FileWriter(this.tmpMiRFile));
        BufferedReader br = new BufferedReader(new FileReader(this.inMIRfile));

        // Each line is rewritten with newLine, so the copy uses the platform line separator
        // whatever the input used.
        while ((inLine = br.readLine()) != null) {
            if (inLine.startsWith(">")) {
                totalmiRNACounts++;
            }
            bw.write(inLine);
            bw.newLine();
        }
        br.close();
        bw.close();

        //Therefore, Format, indexing, fragmentation, split genome, and run 
        //command according to genome
        System.err.println("...... Formating Genome Fasta File ......");
        // The formatted genome is "<genome>.TBtools.fa" with a ".fai" index beside it. Formatting
        // is redone unless both files already exist.
        File formatGenomeFile = new File(this.inGenomeFile.getAbsolutePath() + ".TBtools.fa");
        if (formatGenomeFile.exists() && new File(formatGenomeFile.getAbsolutePath() + ".fai").exists()) {
            System.err.println("...... Already Formatted...Skipping...");
        } else {
            MakeFastaIndex.FormatBigFastaFileAndMakeIndex(this.inGenomeFile, 60, formatGenomeFile);
        }

        System.err.println("...... Fragment Genome ......");
        File fragmentGenome = new File(formatGenomeFile.getAbsolutePath() + ".fragmentGenome");

        // Only the existence of the fragment file is checked, not its content or age, so a file
        // left by an earlier run is reused as it is.
        if (!fragmentGenome.exists()) {
            FastaFragmenter.fragment(formatGenomeFile, new File(formatGenomeFile.getAbsolutePath() + ".fai"), fragmentGenome, 50000, 1000);
        } else {
            System.err.println("...... Fragment Genome Already exists ......");
        }

        File fragmentRCGenome = new File(formatGenomeFile.getAbsolutePath() + ".fragmentRCGenome");
        // The reverse-complement genome is built from the fragment file, not from the raw genome,
        // so its sequence ids are the same fragment ids that postionRecover later looks up.
        if (this.isSearchRevCom && !fragmentRCGenome.exists()) {
            QuickRevComSeq.process(fragmentGenome, fragmentRCGenome);
        } else if (this.isSearchRevCom) {
            System.err.println("...... Fragment RC Genome Already exists ......");

        }
        //now we have a formated, fragmented genome, which is stored in fragmentGenome.
        //Therefore we split it by 100M size for forward and reverse genome.
        System.err.println("...... Split Fragmented Genome into Files (100Mb per file) ......");
        ArrayList<File> splitedForwardFileArr = new ArrayList<File>();
        // A ".0.split.fa" file is taken as proof that splitting was already done. The directory is
        // then scanned for names with the fragment prefix and the ".split.fa" suffix. The forward
        // prefix ends in "fragmentGenome" and the RC prefix in "fragmentRCGenome", so neither scan
        // picks up the other strand's files. listFiles has no guaranteed order, so in this branch
        // the job order and the order of rows in the output can vary.
        if (new File(fragmentGenome.getAbsolutePath() + ".0.split.fa").exists()) {
            System.err.println("...... Split Fragment File Already Exists,Skip splitting ......");
            String curFileName = fragmentGenome.getName();
            for (File curFile : new File(fragmentGenome.getParent()).listFiles()) {
                if (curFile.getName().startsWith(curFileName) && curFile.getName().endsWith(".split.fa")) {
                    splitedForwardFileArr.add(curFile);
                }
            }
        } else {
            // Writes pieces of about splitFileSize bytes, named with the fragment file's path as
            // prefix, and returns them in the order they were created.
            splitedForwardFileArr = QuickSpiltFasta.byFileSize(fragmentGenome, splitFileSize, fragmentGenome);
            System.err.println("...... " + splitedForwardFileArr.size() + " Forward Genome Files are created ......");
        }

        // This list stays empty when isSearchRevCom is false, so only forward jobs are created.
        ArrayList<File> splitedReverseFileArr = new ArrayList<File>();

        if (this.isSearchRevCom) {
            if (new File(fragmentRCGenome.getAbsolutePath() + ".0.split.fa").exists()) {
                System.err.println("...... Split RC Fragment File Already Exists,Skip splitting ......");
                String curFileName = fragmentRCGenome.getName();
                for (File curFile : new File(fragmentRCGenome.getParent()).listFiles()) {
                    if (curFile.getName().startsWith(curFileName) && curFile.getName().endsWith(".split.fa")) {
                        splitedReverseFileArr.add(curFile);
                    }
                }
            } else {
                splitedReverseFileArr = QuickSpiltFasta.byFileSize(fragmentRCGenome, splitFileSize, fragmentRCGenome);
                System.err.println("...... " + splitedReverseFileArr.size() + " Reverse Genome Files are created ......");
            }
        }

        //run search for each miRNa files and each genome Files.
        //there are n miRNA * m genome files job
        //so this can be done with multi threads...
        //you can splict the miRNA and run large parallel... but the JOB number will not be reduce...

        //Now, split miR...
        // the split of mir, is only useful when the miRNA number is much greater than genome file number.
        ArrayList<File> splitedMiRFileArr;
        // The miRNA file is split only when there are fewer genome files than threads, to produce
        // more jobs. Example: 2 forward plus 2 reverse files gives 4, which is less than 6, so it
        // is split. With 4 plus 4, 8 is not below 6, so the single temp file is used.
        if ((splitedForwardFileArr.size() + splitedReverseFileArr.size()) < this.ThreadNum) {
            splitedMiRFileArr = QuickSpiltFasta.byRecordCounts(this.tmpMiRFile, 50, this.tmpMiRFile);
        } else {
            splitedMiRFileArr = new ArrayList<File>();
            splitedMiRFileArr.add(this.tmpMiRFile);
        }

        System.err.println(splitedMiRFileArr);
        System.err.println("Totally, "+splitedMiRFileArr.size()+" miRNA files.");
        // The job count is the number of genome files times the number of miRNA files. For
        // example, 4 genome files and 3 miRNA files give 12 jobs.
        System.err.println("...... Totally [" + (splitedForwardFileArr.size() + splitedReverseFileArr.size()) * splitedMiRFileArr.size() + "] to be Executed ......");

        //Multi-Thread Exxecuting
        ExecutorService threadPool;
        if (this.alignWithMaxThread) {
            threadPool = Executors.newFixedThreadPool(1);
        } else {
            threadPool = Executors.newFixedThreadPool(this.ThreadNum);

        }

        ArrayList<Future<?>> results = new ArrayList<Future<?>>();
        ArrayList<File> outTableArr = new ArrayList<File>();
        // Numbers the jobs from 1 in submission order. The number appears only in log lines and
        // temp file names.
        int threadCounts = 1;
        for (File curMiRFile : splitedMiRFileArr) {
            for (File curFiles : splitedForwardFileArr) {
                searchMachine curSm = new searchMachine();
                curSm.curGenomeFile = curFiles;
                curSm.curMirFile = curMiRFile;
                curSm.curThreadCounts = threadCounts++;
                curSm.isRCGenome = false;
                curSm.evalue = this.geteValue();

                // Each job gets its own output file in the genome directory, marked to be removed
                // when the JVM exits. outTableArr keeps submission order, which fixes the order in
                // which tables are joined later.
                File curOutTable = File.createTempFile("TBtools", "." + curFiles.getName() + ".forward.split.outTable", workingDir);
                curOutTable.deleteOnExit();
                curSm.curOutTable = curOutTable;
                outTableArr.add(curOutTable);
                // via threadpool to excute each JOB
                results.add(threadPool.submit(curSm));
            }

            for (File curFiles : splitedReverseFileArr) {
                searchMachine curSm = new searchMachine();
                curSm.curGenomeFile = curFiles;
                curSm.curMirFile = curMiRFile;
                curSm.curThreadCounts = threadCounts++;
                // Reverse jobs carry isRCGenome so that postionRecover mirrors their coordinates
                // against the fragment length.
                curSm.isRCGenome = true;
                curSm.evalue = this.geteValue();
                File curOutTable = File.createTempFile("TBtools", "." + curFiles.getName() + ".reverse.split.outTable", workingDir);
                curOutTable.deleteOnExit();
                curSm.curOutTable = curOutTable;
                outTableArr.add(curOutTable);
                // via threadpool to excute each JOB
                results.add(threadPool.submit(curSm));
            }

        }
        // shutdown still lets queued jobs run but accepts no new ones. The following wait blocks
        // until every job ends or a year passes.
        threadPool.shutdown();
        //set the maximum expire date.
        threadPool.awaitTermination(365, TimeUnit.DAYS);

        //test the Jobs are finished correctly, although no exception threw
        boolean onefailed = false;
        // A job still running when the wait returned, or one whose run threw, counts as failed.
        for (Future<?> ff : results) {
            if (!ff.isDone()) {
                onefailed = true;
                break;
            }
            try {
                // The job has already ended, so get returns at once. A RuntimeException thrown
                // from run arrives wrapped in an ExecutionException.
                ff.get();
            } catch (ExecutionException ee) {
                onefailed = true;
                break;
            }
        }
        //if at least one Job is not done correctly, the JOB is fails.
        if (onefailed) {
            // Thrown before outTable is opened, so a failed run leaves any existing outTable
            // untouched.
            throw new Exception("Some Jobs Fails... There should be something happened.");
        }

        //concatenate the outtables
        BufferedWriter outTableBw = new BufferedWriter(new FileWriter(this.outTable));
        // Rows are copied in job order and always end with "\n", whatever line ending the per-job
        // files used.
        for (File curOutTable : outTableArr) {
            BufferedReader curBr = new BufferedReader(new FileReader(curOutTable));
            String inline;
            while ((inline = curBr.readLine()) != null) {
                outTableBw.write(inline + "\n");
            }
            curBr.close();
        }
        outTableBw.close();

        System.err.println("...... Clean Tmp Files ......");

        // Only the per-job tables are removed here. The formatted, fragmented and split genome
        // files stay in place, which lets a later run on the same genome skip those steps.
        if (this.isCleanTmp) {
            this.deleteFiles(outTableArr);
        }

        System.err.println("..... Finished ......");

    }

    private void deleteFiles(File inFlie) {
        inFlie.delete();

    }

    /**
     * Deletes each file in turn, ignoring whether the delete succeeded.
     */
    private void deleteFiles(ArrayList<File> inFileArr) {
        for (File inFile : inFileArr) {
            inFile.delete();
        }
    }

    /**
     * One job: aligns one miRNA file against one genome split file and writes position-corrected
     * hits to curOutTable. As a non-static inner class it reads the outer configuration fields
     * directly, so those fields must not change while jobs are running. Search fills the job's
     * fields before submitting it.
     */
    private class searchMachine implements Runnable {

        public searchMachine() {
        }
        private File curMirFile;
        private File curGenomeFile;
        private File curOutTable;
        private int curThreadCounts;
        private boolean isRCGenome;
        /**
         * Search always replaces this default with the pipeline's eValue.
         */
        private int evalue = 100000;

        @Override
        public void run() {
            // Checked exceptions are logged and rethrown unchecked, so the job's Future reports
            // the failure and Search throws.
            try {

                System.err.println("..... SubJob [" + this.curThreadCounts + "] is Processing .....");
                //-- search the target site
                File genomeDir = inGenomeFile.getAbsoluteFile().getParentFile();
                System.err.println("..... SubJob [" + this.curThreadCounts + "] searching target site .....");

                // Raw aligner output for this job, named with the job number and split file name
                // so that concurrent jobs never share a file.
                File outTable = File.createTempFile("TBtools", ".SubJob." + this.curThreadCounts + "." + curGenomeFile.getName() + ".OutAlign", genomeDir);
                int threadNum = 1;
                if (alignWithMaxThread) {
                    threadNum = ThreadNum;

                }
                String forwardCommand;
                // Both inputs are passed by bare file name, so they are resolved against
                // genomeDir, the directory the command runs in. With defaults the command reads
                // "fasta36  -w 100 -W 25 -E 10000.0  -m 10 -T 1 -i -U <mir> <split>". The -m 10
                // output is what TargetSoEngine receives through setInFasta36m10File.
                if (maxAlignment > 0) {
                    forwardCommand = aligner + " -w 100 -W 25 -E " + Double.toString(this.evalue) + " -m 10 -T " + threadNum + " -d " + maxAlignment + " -i -U " + curMirFile.getName() + " " + curGenomeFile.getName();                    
                } else {
                    forwardCommand = aligner + "  -w 100 -W 25 -E " + Double.toString(this.evalue) + "  -m 10 -T " + threadNum + " -i -U " + curMirFile.getName() + " " + curGenomeFile.getName();

                }
                executeCommand(forwardCommand, genomeDir, outTable);

                System.err.println("..... SubJob [" + this.curThreadCounts + "] screen Search result .....");
                //--- generate the dgrade table using TargetSoengine
                File tmpForwardTable = File.createTempFile("TBtools", ".Table", genomeDir);
                TargetSoEngine Ts = new TargetSoEngine();
                Ts.setInFasta36m10File(outTable);
                Ts.setScoreCutOff(scoreCutOff);
                Ts.setTotalMaxMisM(maxMismatch);

                if (aligner.startsWith("fasta")) {
                    Ts.setCurAligner(TargetSoEngine.aligner.Fasta36);
                }else{
                    Ts.setCurAligner(TargetSoEngine.aligner.Ssearch36);
                }

                Ts.setOutTable(tmpForwardTable);
                // Always false, even for reverse jobs. The coordinate flip for reverse-strand jobs
                // happens afterwards in postionRecover instead.
                Ts.setGenomeIsRecCom(false);

                if (revTargetSo) {
                    Ts.setRevTargetSo(true);

                } else {
                    Ts.setRevTargetSo(false);
                }
                Ts.process();

                //Write output
                BufferedWriter bw = new BufferedWriter(new FileWriter(curOutTable));
                // Rewrites each screened row with original sequence ids and coordinates into this
                // job's output table.
                postionRecover(curGenomeFile, tmpForwardTable, bw, isRCGenome);

                // Safe to delete at this point: postionRecover has already read tmpForwardTable to
                // the end and closed it.
                if (isCleanTmp) {
                    tmpForwardTable.delete();
                    outTable.delete();

                }
                bw.flush();
                bw.close();

                System.err.println("..... SubJob [" + this.curThreadCounts + "] is Finished .....");

            } catch (IOException ex) {
                Logger.getLogger(TargetSoPipe.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            } catch (Exception ex) {
                System.err.println("Current Genome is:" + inGenomeFile);
                Logger.getLogger(TargetSoPipe.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }

        }
    }

    //It must  be applied that: if inFragpmentGenome is from a revCOM genome. it should be the revCOM version of inTable
    private void postionRecover(File inFragmentGenome, File inTable, BufferedWriter bw, boolean isRevCOM) throws IOException {
        // Reads the fragment genome used by this job, so fragment ids and lengths can be turned
        // back into original sequence ids and coordinates. Each row must have at least five
        // tab-separated columns: column 1 is the fragment id, columns 3 and 4 are start and end. A
        // shorter row throws and fails the job.
        FastaFragmentUndoer ffu = new FastaFragmentUndoer(inFragmentGenome);

        BufferedReader br = new BufferedReader(new FileReader(inTable));
        String inline;
        while ((inline = br.readLine()) != null) {
            String[] info = inline.split("\t");
            //real pos of reverse complement is from tail
            SeqIdAndPos sip;
            if (isRevCOM) {
                long curLen = ffu.getLen(info[1]);
                // Hits on the reverse-complement strand are counted from the tail of the fragment.
                // Start and end are mirrored against the fragment length and swap roles: for a
                // 1000 bp fragment, a hit at 101–120 maps to 881–900 before getPos converts it to
                // the original sequence id and coordinates.
                sip = ffu.getPos(info[1], curLen - Long.parseLong(info[4]) + 1, curLen - Long.parseLong(info[3]) + 1);
                info[1] = sip.getId();
                
                // Column 2 is set to "-1" to mark reverse-strand hits. Forward rows keep whatever
                // TargetSoEngine wrote there.
                info[2] = "-1";
                
                info[3] = Long.toString(sip.getStart());
                info[4] = Long.toString(sip.getEnd());
                
                
            } else {

                // Forward hits pass their positions unchanged, and getPos converts the fragment id
                // and positions to original ones.
                sip = ffu.getPos(info[1], Long.parseLong(info[3]), Long.parseLong(info[4]));
                info[1] = sip.getId();
                info[3] = Long.toString(sip.getStart());
                info[4] = Long.toString(sip.getEnd());
            }

            // Rejoins the columns with tabs and drops the final tab. Because String.split discards
            // trailing empty strings, empty columns at the end of a row are not written back.
            StringBuilder sb = new StringBuilder();
            for(String curCol : info ){
                sb.append(curCol).append("\t");
            }

            bw.write(sb.deleteCharAt(sb.length() -1).toString()+ "\n");

        }
        // Flushes but leaves closing bw to the caller, which owns it.
        bw.flush();
        br.close();

    }

    /**
     * Runs one external command with WorkingDir as its working directory. Its stdout goes to
     * OutFile and its stderr to System.err. It returns once both streams are drained and the
     * process has exited, and it throws an IOException if writing the output failed.
     */
    private void executeCommand(String inCommand, File WorkingDir, File OutFile) throws InterruptedException, IOException {
        System.err.println("Invokee Command:\t" + inCommand);

        // OsShellCommander turns the command string into the argument list that is executed.
        ArrayList<String> forwardCommandArrayList = OsShellCommander.getCommanderArrayList(inCommand);

        CommandStream cs = new CommandStream();
        CommandExecutor.excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERR(forwardCommandArrayList, WorkingDir.getAbsolutePath(), cs);
        final BufferedReader stdOUT = cs.getStdOutBr();
        final BufferedReader stdERR = cs.getStdErrBr();
        final BufferedWriter bw = new BufferedWriter(new FileWriter(OutFile));
        // A one-element array lets the anonymous reader thread pass its IOException back to this
        // method, since captured locals must be effectively final.
        final IOException[] writeFailure = new IOException[1];

        //drain stdout and stderr in separate threads so the process never blocks on a full pipe
        Thread outPutThread = new Thread() {
            @Override
            public void run() {
                try {
                    String inline;
                    while ((inline = stdOUT.readLine()) != null) {
                        bw.write(inline + "\n");
                    }
                } catch (IOException ex) {
                    System.err.println("Exception: " + ex);
                    System.err.println("Fail to write output [" + inCommand + "]");
                    writeFailure[0] = ex;
                    // If the output can no longer be written, the process is destroyed so that the
                    // rest of this method can finish.
                    cs.getProcess().destroy();
                    Logger.getLogger(TargetSoPipe.class
                            .getName()).log(Level.SEVERE, null, ex);

                }

            }
        };
        outPutThread.start();

        Thread
                errPutThread = new Thread() {
                    @Override
                    public void run() {
                        try {

                            String inline;
                            while ((inline = stdERR.readLine()) != null) {
                                System.err.println(inline);

                            }
                        } catch (IOException ex) {
                            System.err.println("Exception: " + ex);
                            Logger.getLogger(makeblastdb.class
                                    .getName()).log(Level.SEVERE, null, ex);

                        }

                    }
                };
        errPutThread.start();
        // Waits until both reader threads have reached the end of their streams before waiting for
        // the process itself.
        while (outPutThread.isAlive() || errPutThread.isAlive()) {
        }

        cs.getProcess().waitFor();

        System.err.println(
                "Finished Command:\t" + inCommand);

        stdOUT.close();
        stdERR.close();
        bw.close();
        // The streams are closed first, then the output thread's failure is rethrown so that the
        // calling job fails.
        if (writeFailure[0] != null) {
            throw writeFailure[0];
        }

    }

    /**
     * Command-line entry point. It parses the options, copies them into a new pipeline and calls
     * Search. If parsing fails it prints the error and the help text.
     */
    public static void main(String[] args) throws InterruptedException, Exception {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--inMIRfa", "Set input miRNA.fa  file for search (Suggest Only One miRNA or One miRNA family One time)...");
        ap.addArgs("--inGenomeFa", "Set input genome.fa file for search...");
        ap.addArgs("--outTable", "Set output target table file");
        ap.addArgs("--evalue", "Set maximum evalue of fasta align, default is 100 and auto tuned according to Size of the input data", "10000");
        ap.addArgs("--isFragment", "Set if fragment genome before fasta search [true|false]", "false");
        ap.addArgs("--maxThreadNum", "Set number of max Threads to be used for target, which is only functioned for file size bigger than 100Mb", "6");
        ap.addArgs("--searchRevCom", "Whether to search rev and com Strand [true|false]", "true");
        ap.addArgs("--score", "Set maximum cut score(penalty)", "5");
        ap.addArgs("--maxMisM", "Set maximum misMatch bases", "6");
        ap.addArgs("--deleteTmp", "Delete Tmp File [false|true]", "false");
        ap.addArgs("--aligner", "Set the aligner prog [fasta36|ssearch36]", "fasta36");
        ap.addArgs("--alignWithMaxThread", "Whether to align with the most threads? which might be used for fasta36 (I/O program...) [true|false]", "true");
        ap.addArgs("--maxAlign", "Set max aligned Subject to show, which might be useful for accerlate the prediction process but take some risks, -1 for no-limited", "-1");
        
        
        if (ap.parseArgs(args)) {
            String inMIRfile = ap.getValue("--inMIRfa");
            String inGenomeFile = ap.getValue("--inGenomeFa");
            String outTable = ap.getValue("--outTable");
            String curOff = ap.getValue("--score");
            String curThreads = ap.getValue("--maxThreadNum");
            String isFragment = ap.getValue("--isFragment");
            String evalue = ap.getValue("--evalue");
            String aligner = ap.getValue("--aligner");
            String isSearchRevCom = ap.getValue("--searchRevCom");
            // parseBoolean treats anything other than "true" (any case) as false. The --isFragment
            // and --searchRevCom checks below use equals("true"), which is case-sensitive.
            boolean isDeleteTmp = Boolean.parseBoolean(ap.getValue("--deleteTmp"));
            boolean alignWithMaxThread = Boolean.parseBoolean(ap.getValue("--alignWithMaxThread"));
            // The default of -1 keeps the -d option out of the aligner command.
            int maxalign = Integer.parseInt(ap.getValue("--maxAlign"));

            TargetSoPipe tsp = new TargetSoPipe();
            tsp.setMaxAlignment(maxalign);
            tsp.setAlignWithMaxThread(alignWithMaxThread);

            if (isFragment.equals("true")) {
                tsp.setIsFragment(true);
            } else {
                tsp.setIsFragment(false);

            }

            if (isSearchRevCom.equals("true")) {
                tsp.setIsSearchRevCom(true);
            } else {
                tsp.setIsSearchRevCom(false);
            }
            tsp.setAligner(aligner);

            // The e-value is parsed as an int, so a value such as "0.01" throws
            // NumberFormatException before Search starts.
            tsp.seteValue(Integer.parseInt(evalue));
            tsp.setInGenomeFile(new File(inGenomeFile));
            tsp.setInMIRfile(new File(inMIRfile));
            tsp.setOutTable(new File(outTable));
            tsp.setScoreCutOff(Integer.parseInt(curOff));
            tsp.setMaxMismatch(Integer.parseInt(ap.getValue("--maxMisM")));
            // Sets the pool size, the miRNA split threshold and, with --alignWithMaxThread, the
            // aligner's thread count.
            tsp.setThreadNum(Integer.parseInt(curThreads));
            tsp.setIsCleanTmp(isDeleteTmp);

            //wait for finish.
            tsp.Search();

        } else {
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }
    }
}
