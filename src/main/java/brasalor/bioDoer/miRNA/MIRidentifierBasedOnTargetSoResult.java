/*
 * Predicts miRNA candidates from a tab-separated site table by checking whether each site can sit
 * in a hairpin fold cut from the genome. preict formats and indexes the genome FASTA, splits the
 * site table by size into pieces, and runs one structureCheckMathine per piece on a fixed thread
 * pool. Each sub job drops sites too close to sites it already kept, cuts the site plus a 500-base
 * flank on each side (N-padded past chromosome ends), and tests growing fold windows on the chosen
 * arm(s) with MIRStructureScreen. After all jobs finish, preict checks every Future and joins the
 * per-job tables and logs in submission order. Sub jobs read the outer configuration fields and
 * the species and FASTA paths that preict sets, so all setters must be called before preict.
 */
package brasalor.bioDoer.miRNA;

import brasalor.bioIO.FastX.FastaIndex.FAindex;
import brasalor.bioIO.FastX.FastaIndex.MakeFastaIndex;
import brasalor.bioIO.FastX.FastaIndex.SeqExtracterAccordingFAindex;
import brasalor.bioIO.RNAfold.FoldStructureAnalyzer;
import brasalor.bioIO.SeqTools.CommonNuc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import sybeLia.ArgsParser;
import sybeLia.FileReader.FileSpliter;

public class MIRidentifierBasedOnTargetSoResult {

    private File inGenomeFile;
    private File inTargetSoResultFile;
    private File outResult;
    private File checkLogResult;
    /**
     * Extra distance in bases around each kept site; with 0, a new site is dropped only if it
     * overlaps or touches a kept range, e.g. kept 100-120 drops 120-140.
     */
    private int filterInterval = 0;
    private int maxAsy = 1;
    /**
     * The MAX_VALUE and MIN_VALUE defaults put no bound on the mature and star checks until a
     * setter narrows them; main always sets all four.
     */
    private int maxMatureAsy = Integer.MAX_VALUE;
    private int maxStarAsy = Integer.MAX_VALUE;
    private int minMatureAsy = Integer.MIN_VALUE;
    private int minStarAsy = Integer.MIN_VALUE;

    public FoldStructureAnalyzer.ARM getCheckARM() {
        return checkARM;
    }

    public void setCheckARM(FoldStructureAnalyzer.ARM checkARM) {
        this.checkARM = checkARM;
    }
    /**
     * Both makes each sub job try the 3' window and then the 5' window for every flank length;
     * Three or Five tries only that window.
     */
    public FoldStructureAnalyzer.ARM checkARM = FoldStructureAnalyzer.ARM.Both;
    /**
     * Sets the pool size and also the chunk size used to split the site table.
     */
    private int threadNum = 6;

    public File getCheckLogResult() {
        return checkLogResult;
    }

    public void setCheckLogResult(File checkLogResult) {
        this.checkLogResult = checkLogResult;
    }

    public int getFilterInterval() {
        return filterInterval;
    }

    public void setFilterInterval(int filterInterval) {
        this.filterInterval = filterInterval;
    }

    public File getInGenomeFile() {
        return inGenomeFile;
    }

    public void setInGenomeFile(File inGenomeFile) {
        this.inGenomeFile = inGenomeFile;
    }

    public File getInTargetSoResultFile() {
        return inTargetSoResultFile;
    }

    public void setInTargetSoResultFile(File inTargetSoResultFile) {
        this.inTargetSoResultFile = inTargetSoResultFile;
    }

    public int getMaxAsy() {
        return maxAsy;
    }

    public void setMaxAsy(int maxAsy) {
        this.maxAsy = maxAsy;
    }

    public int getMaxMatureAsy() {
        return maxMatureAsy;
    }

    public void setMaxMatureAsy(int maxMatureAsy) {
        this.maxMatureAsy = maxMatureAsy;
    }

    public int getMaxStarAsy() {
        return maxStarAsy;
    }

    public void setMaxStarAsy(int maxStarAsy) {
        this.maxStarAsy = maxStarAsy;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public int getMinMatureAsy() {
        return minMatureAsy;
    }

    public void setMinMatureAsy(int minMatureAsy) {
        this.minMatureAsy = minMatureAsy;
    }

    public int getMinStarAsy() {
        return minStarAsy;
    }

    public void setMinStarAsy(int minStarAsy) {
        this.minStarAsy = minStarAsy;
    }

    public File getOutResult() {
        return outResult;
    }

    public void setOutResult(File outResult) {
        this.outResult = outResult;
    }

    /**
     * Needs inGenomeFile, inTargetSoResultFile, outResult and checkLogResult set; split pieces and
     * temp files go into outResult's parent directory.
     */
    public void preict() throws FileNotFoundException, IOException, Exception {
        File workingDir = new File(outResult.getAbsolutePath()).getParentFile().getAbsoluteFile();
        species = inGenomeFile.getName();
        // Keeps the leading word-character run up to its last underscore and drops the rest, e.g.
        // "Oryza_sativa.fa" becomes "Oryza_sativa"; a name with no underscore in that run is left
        // unchanged.
        species = species.replaceAll("^(\\w+_\\w+).*?$", "$1");
        System.err.println("..... Tranformat Genome File .....");
        formatFaFile = inGenomeFile.getAbsolutePath() + ".TBtools.fa";

        indexFaFile = new File(inGenomeFile.getAbsolutePath() + ".TBtools.fa.fai");

        // Only existence is checked, so an existing formatted copy and index are reused as they
        // are.
        if (new File(formatFaFile).exists() && indexFaFile.exists()) {
            System.err.println("...... FAindex exists ......");
        } else {
            MakeFastaIndex.FormatBigFastaFileAndMakeIndex(inGenomeFile, 60,
                    new File(formatFaFile));
        }
        System.err.println("...... Split file into " + threadNum + " sub jobs ......");

        // Target piece size is the file length divided by threadNum - 1, e.g. 1,000 bytes with 6
        // threads gives 200; if that division gives 0, or threadNum is 1 or less, the whole length
        // is used.
        long resultFileSize = 0;
        if (threadNum <= 1) {
            resultFileSize = inTargetSoResultFile.length();
        } else {
            resultFileSize = inTargetSoResultFile.length() / (threadNum - 1);
            if (resultFileSize == 0) {
                resultFileSize = inTargetSoResultFile.length();
            }
        }
        System.err.println("...... Split Input Files ......");
        ArrayList<File> spFiles = FileSpliter.byFileSize(inTargetSoResultFile, resultFileSize, workingDir);
        // newFixedThreadPool throws IllegalArgumentException for a threadNum of 0 or below, which
        // the size logic above does not reject.
        ExecutorService threadPool = Executors.newFixedThreadPool(threadNum);
        ArrayList<Future<?>> results = new ArrayList<Future<?>>();
        ArrayList<File> getOutTables = new ArrayList<File>();
        ArrayList<File> getOutLogs = new ArrayList<File>();
        int subJobCounts = 1;
        // Pieces, temp tables and temp logs are added in the same order, so index i in each list
        // belongs to sub job i + 1.
        for (File curSp : spFiles) {
            curSp.deleteOnExit();
            structureCheckMathine scm = new structureCheckMathine();
            File tmpOutTable = File.createTempFile("TBtools.", ".subJog." + subJobCounts + ".tmpTable", workingDir);
            tmpOutTable.deleteOnExit();
            getOutTables.add(tmpOutTable);
            File tmpLog = File.createTempFile("TBtools.", ".subJog." + subJobCounts + ".tmpLog", workingDir);
            tmpLog.deleteOnExit();
            getOutLogs.add(tmpLog);
            scm.inTargetFile = curSp;
            scm.tmpResult = tmpOutTable;
            scm.tmpLog = tmpLog;
            scm.subJobCount = subJobCounts;
            subJobCounts++;
            Future<?> result = threadPool.submit(scm);
            results.add(result);
        }
        // shutdown lets queued jobs finish; the wait then blocks until all are done or the long
        // timeout passes.
        threadPool.shutdown();
        threadPool.awaitTermination(365, TimeUnit.DAYS);
        boolean onefailed = false;
        // run() logs and rethrows its exceptions, so a sub job that stops early fails its Future.
        // This loop reports tasks that are still running after the wait or that failed.
        for (Future<?> ff : results) {
            if (!ff.isDone()) {
                onefailed = true;
                break;
            }
            try {
                // get rethrows a job's RuntimeException wrapped in ExecutionException; the loop
                // stops at the first failure and no output file is written.
                ff.get();
            } catch (ExecutionException ee) {
                onefailed = true;
                break;
            }
        }
        if (onefailed) {
            throw new Exception("Some Jobs Fails... There should be something happened.");
        } else {
            // Both outputs are overwritten; totalCounts counts table lines, and each line is one
            // accepted site.
            BufferedWriter bw = new BufferedWriter(new FileWriter(outResult));
            BufferedWriter logBw = new BufferedWriter(new FileWriter(checkLogResult));
            String inline = "";
            int totalCounts = 0;
            // Tables are read in sub-job order, so rows follow the order of the split pieces.
            for (File curMir : getOutTables) {
                BufferedReader br = new BufferedReader(new FileReader(curMir));
                while ((inline = br.readLine()) != null) {
                    bw.write(inline + "\n");
                    totalCounts++;
                }
                br.close();
            }
            for (File curLog : getOutLogs) {
                BufferedReader br = new BufferedReader(new FileReader(curLog));
                while ((inline = br.readLine()) != null) {
                    logBw.write(inline + "\n");
                }
                br.close();
            }
            bw.close();
            logBw.close();
            System.err.println("...... Finished ......");
            System.err.println("...... Totally " + totalCounts + " miRNAs are predicted ......");
        }
    }
    /**
     * Set by preict before any job is submitted and only read by sub jobs afterwards; species
     * starts every output row.
     */
    private String species ;
    private String formatFaFile ;
    private File indexFaFile ;

    /**
     * Each instance owns its own index reader, structure screen and proximity map, so distance
     * filtering applies only within one piece and close sites in different pieces are both kept.
     */
    private class structureCheckMathine implements Runnable {

        File inTargetFile;
        File tmpResult;
        File tmpLog;
        int subJobCount;

        @Override
        public void run() {
            try {
                System.err.println("...... Sub Job [" + subJobCount + "] is running ......");
                BufferedWriter bw = new BufferedWriter(new FileWriter(tmpResult));
                BufferedWriter logBw = new BufferedWriter(new FileWriter(tmpLog));
                
                System.err.println("... SubJob [" + subJobCount + "] Initializing Fasta Index File ......");
                SeqExtracterAccordingFAindex seaf = new SeqExtracterAccordingFAindex();
                seaf.initialize(formatFaFile, indexFaFile.getAbsolutePath());
                // 1-based coordinates
                seaf.setZeroStart(false);
                // Lowest valid base under the 1-based coordinates set above; flank starts below it
                // are padded.
                int WonderfulMinStartBase = 1;
                LinkedHashMap<String, FAindex> curFAindex = seaf.getFaIndex();
                MIRStructureScreen mss = new MIRStructureScreen();
                mss.setMaxAsy(maxAsy);
                mss.setMaxMatureAsy(maxMatureAsy);
                mss.setMaxSTARAsy(maxStarAsy);
                mss.setMinMatureAsy(minMatureAsy);
                mss.setMinSTARAsy(minStarAsy);
                // Chromosome name to list of kept [start, end] ranges, scanned linearly for each
                // new site.
                HashMap<String, ArrayList<int[]>> stroeLocation = new HashMap<String, ArrayList<int[]>>();
                System.err.println("... SubJob [" + subJobCount + "] Check Sturctures ...");
                BufferedReader br = new BufferedReader(new FileReader(inTargetFile));
                String inline ;
                int count = 0;
                while ((inline = br.readLine()) != null) {
                    count++;
                    if(count % 10 ==0){
					System.err.println("... SubJob [" + subJobCount + "] " + count + " processed ...");
                    }
                    // Columns are id, chromosome, strand flag, start, end; a line with fewer
                    // fields or a non-numeric coordinate throws and fails the whole sub job.
                    String[] info = inline.split("\t");
                    String seqId = info[0];
                    String chr = info[1];
                    String revCom = info[2];
                    int start = Integer.parseInt(info[3]);
                    int end = Integer.parseInt(info[4]);

                    boolean filterflag = false;
                    // A site is skipped if it lies within filterInterval of any kept range on its
                    // chromosome, otherwise it is recorded; the first site on a chromosome is
                    // always kept.
                    if (stroeLocation.containsKey(chr)) {

                        for (int[] curRange : stroeLocation.get(chr)) {
                            if (end >= (curRange[0] - filterInterval) && start <= (curRange[1] + filterInterval)) {
                                filterflag = true;
                                break;
                            }

                        }
                        if (!filterflag) {
                            stroeLocation.get(chr).add(new int[]{start, end});
                        } else {
                            continue;
                        }
                    } else {
                        ArrayList<int[]> newArr = new ArrayList<int[]>();
                        newArr.add(new int[]{start, end});
                        stroeLocation.put(chr, newArr);
                    }
                    // Mature sequence with whitespace stripped; its length later sets the
                    // fold-window sizes.
                    String miRNAseq = seaf.getOneFastaSubSeq(chr, start, end).getSeq().replaceAll("\\s+", "");

                    int expStart = start - 500;
                    int expEnd = end + 500;// 500 nt flank on each side for folding
                    // A chromosome absent from the index gives a null here and fails the sub job.
                    long chrLen = curFAindex.get(chr).getLength();
                    String percursorSeq = "";
                    // Every branch yields exactly (end + 500) - (start - 500) + 1 bases with the
                    // site's first base at index 500; e.g. start 200, end 220 on a 10,000-base
                    // chromosome fetches 1..720 and the branch below prepends 301 Ns, giving 1,021
                    // bases.
                    if (expStart >= WonderfulMinStartBase && expEnd <= chrLen) {
                        //完好
                        percursorSeq = seaf.getOneFastaSubSeq(chr, expStart, expEnd).getSeq().replaceAll("\\s+", "");
                    } else if (expStart < WonderfulMinStartBase && expEnd >= chrLen) {
                        //两头都太狠（比结束小） 串联人 
                        percursorSeq = seaf.getOneFasta(chr).getSeq().replaceAll("\\s+", "");
                        StringBuilder sb = new StringBuilder();
                        // Adds one N for each position from expStart up to 0, e.g. 301 Ns for
                        // expStart -300.
                        for (; expStart < WonderfulMinStartBase; expStart++) {
                            sb.append('N');
                        }
                        sb.append(percursorSeq);
                        // Pads past the chromosome end, e.g. end 9,990 on a 10,000-base chromosome
                        // gives expEnd 10,490 and 490 Ns.
                        for (long gap = expEnd - chrLen; gap > 0; gap--) {
                            sb.append('N');
                        }
                        percursorSeq = sb.toString();
                    } else if (expStart < WonderfulMinStartBase) {
                        //前面不够长(串联人, 后面够， 前串联)
                        percursorSeq = seaf.getOneFastaSubSeq(chr, WonderfulMinStartBase, expEnd).getSeq().replaceAll("\\s+", "");
                        StringBuilder sb = new StringBuilder();
                        for (; expStart < WonderfulMinStartBase; expStart++) {
                            sb.append('N');
                        }
                        sb.append(percursorSeq);
                        percursorSeq = sb.toString();
                    } else {
                        //后面不够长(串联人, 前面够，后串联)
                        percursorSeq = seaf.getOneFastaSubSeq(chr, expStart, chrLen).getSeq().replaceAll("\\s+", "");
                        StringBuilder sb = new StringBuilder();
                        sb.append(percursorSeq);
                        for (long gap = expEnd - chrLen; gap > 0; gap--) {
                            sb.append('N');
                        }
                        percursorSeq = sb.toString();
                    }
                    // For strand "1" the whole window is reversed and complemented with CommonNuc;
                    // because both flanks are 500, the site still starts at index 500 afterward.
                    // Other strand values only have T/t changed to U/u.
                    if (revCom.equals("1")) {
                        //反向
                        percursorSeq = CommonNuc.complement(CommonNuc.reverse(percursorSeq), true);
                        miRNAseq = CommonNuc.complement(CommonNuc.reverse(miRNAseq), true);
                    } else {
                        percursorSeq = percursorSeq.replace('T', 'U').replace('t', 'u');
                        miRNAseq = miRNAseq.replace('T', 'U').replace('t', 'u');
                    }

                    // Index of the site's first base inside percursorSeq, fixed by the 500-base
                    // flanks.
                    int cor = 500;
                    int miRLen = miRNAseq.length();
                    // Tries flank lengths 100, 150, 200, 250 and 300; each is under 500, so every
                    // substring below stays inside percursorSeq.
                    for (int flen = 100; flen <= 300; flen += 50) {
                        // 3' arm window: flen bases before the site, the site, then 25 bases after
                        // it, e.g. a 21-base site with flen 100 uses substring(400, 546), 146
                        // bases.
                        if (checkARM == FoldStructureAnalyzer.ARM.Both || checkARM == FoldStructureAnalyzer.ARM.Three) {
                            int foldSeqStart = cor - flen;
                            int foldSeqEnd = cor + miRLen + 25;
                            String curFoleSeq = percursorSeq.substring(foldSeqStart, foldSeqEnd);
                            MIRStructureScreen.CheckResult isFineStructure = mss.check(curFoleSeq, miRNAseq);
                            // The break leaves the flen loop, so with Both a 3' success skips the
                            // 5' check for that flen and all longer flank lengths.
                            if (isFineStructure == MIRStructureScreen.CheckResult.SUCCESS) {
                                // Columns: species, id, mature, chromosome, strand flag, start,
                                // end, flanked sequence, fold window.
                                bw.write(species + "\t" + seqId + "\t" + miRNAseq + "\t" + chr + "\t" + revCom + "\t" + start + "\t" + end + "\t" + percursorSeq + "\t" + curFoleSeq + "\n");
                                break;//如果有一种形成了，这种位置的site可以不考虑后面
                            } else {
                                // Every failed window is logged with its check result, so one site
                                // can produce up to ten log rows.
                                logBw.write(species + "\t" + seqId + "\t" + miRNAseq + "\t" + chr + "\t" + revCom + "\t" + start + "\t" + end + "\t" + percursorSeq + "\t" + curFoleSeq + "\t" + isFineStructure + "\n");
                            }
                        }

                        // 5' arm window: 25 bases before the site, the site, then flen bases after
                        // it, e.g. substring(475, 621) for a 21-base site with flen 100.
                        if (checkARM == FoldStructureAnalyzer.ARM.Both || checkARM == FoldStructureAnalyzer.ARM.Five) {
                            int foldSeqStart = cor - 25;
                            int foldSeqEnd = cor + miRLen + flen;
                            String curFoleSeq = percursorSeq.substring(foldSeqStart, foldSeqEnd);
                            MIRStructureScreen.CheckResult isFineStructure = mss.check(curFoleSeq, miRNAseq);
                            if (isFineStructure == MIRStructureScreen.CheckResult.SUCCESS) {
                                bw.write(species + "\t" + seqId + "\t" + miRNAseq + "\t" + chr + "\t" + revCom + "\t" + start + "\t" + end + "\t" + percursorSeq + "\t" + curFoleSeq + "\n");
                                break;//如果有一种形成了，这种位置的site可以不考虑后面
                            } else {
                                logBw.write(species + "\t" + seqId + "\t" + miRNAseq + "\t" + chr + "\t" + revCom + "\t" + start + "\t" + end + "\t" + percursorSeq + "\t" + curFoleSeq + "\t" + isFineStructure + "\n");
                            }
                        }
                    }


                }

                // Closing flushes the buffered rows that preict later reads back.
                bw.close();
                logBw.close();
                System.err.println("...... Sub Job ["+subJobCount+"] is Finished ......");
            } catch (IOException ex) {
                // Rethrowing as RuntimeException makes the Future fail, which preict turns into
                // its "Some Jobs Fails" exception.
                Logger.getLogger(MIRidentifierBasedOnTargetSoResult.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            } catch (Exception ex) {
                Logger.getLogger(MIRidentifierBasedOnTargetSoResult.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Command-line entry point: reads options through ArgsParser, copies them onto a new instance
     * and runs preict.
     */
    public static void main(String[] args) throws Exception {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--inGenomeFile", "set input genome file");
        ap.addArgs("--inTargetSoFile", "set input resultant file form TargetSo");
        ap.addArgs("--checkARM", "specify the location of mature seq ,[BOTH|FIVE|THREE]", "BOTH");
        ap.addArgs("--posInteveral", "set minimum distance of sites, if sites are too close, it is not good...300", "0");
        ap.addArgs("--outPredict", "set output predict Table");
        ap.addArgs("--outChecklog", "set output check log Table for advanced analysis");
        ap.addArgs("--maxAsy", "set maximum asymmetry", "1");
        // These command-line defaults replace the field defaults, so by default mature asymmetry
        // is bounded to 1..1 and star asymmetry to 0..0.
        ap.addArgs("--maxMatureAsy", "set maximum Mature asymmetry", "1");
        ap.addArgs("--maxStarAsy", "set maximum STAR asymmetry", "0");
        ap.addArgs("--minMatureAsy", "set maximum Mature asymmetry", "1");
        ap.addArgs("--minStarAsy", "set maximum STAR asymmetry", "0");
        ap.addArgs("--threadNum", "set Thread Num to used [BE VERY CAREFUL TO USE THIS OPTION, 10 Threads with -Xmx100G might be the best choice]", "6");

        if (ap.parseArgs(args)) {
            String inGenomeFile = ap.getValue("--inGenomeFile");
            String inTargetSoResult = ap.getValue("--inTargetSoFile");
            String outPredictTable = ap.getValue("--outPredict");
            String outCheckLog = ap.getValue("--outChecklog");
            String checkARM = ap.getValue("--checkARM");
            String interval = ap.getValue("--posInteveral");
            String maxAsy = ap.getValue("--maxAsy");
            String maxMatureAsy = ap.getValue("--maxMatureAsy");
            String maxStarAsy = ap.getValue("--maxStarAsy");
            String minMatureAsy = ap.getValue("--minMatureAsy");
            String minStarAsy = ap.getValue("--minStarAsy");
            // A non-numeric value here throws NumberFormatException before any work starts.
            int threadNum = Integer.parseInt(ap.getValue("--threadNum"));
            MIRidentifierBasedOnTargetSoResult mbot = new MIRidentifierBasedOnTargetSoResult();
            mbot.setInGenomeFile(new File(inGenomeFile));
            mbot.setInTargetSoResultFile(new File(inTargetSoResult));
            mbot.setOutResult(new File(outPredictTable));
            mbot.setCheckLogResult(new File(outCheckLog));
            mbot.setMaxAsy(Integer.parseInt(maxAsy));
            mbot.setMaxMatureAsy(Integer.parseInt(maxMatureAsy));
            mbot.setMaxStarAsy(Integer.parseInt(maxStarAsy));
            mbot.setMinMatureAsy(Integer.parseInt(minMatureAsy));
            mbot.setMinStarAsy(Integer.parseInt(minStarAsy));
            mbot.setThreadNum(threadNum);
            // Only exact "THREE" or "FIVE" change the arm; "BOTH", lowercase or any other value
            // keeps Both.
            if (checkARM.equals("THREE")) {
                mbot.setCheckARM(FoldStructureAnalyzer.ARM.Three);
            } else if (checkARM.equals("FIVE")) {
                mbot.setCheckARM(FoldStructureAnalyzer.ARM.Five);
            }
            mbot.setFilterInterval(Integer.parseInt(interval));
            mbot.preict();
        } else {
            // Reached when parseArgs returns false; nothing is run, and the error and help text
            // are printed.
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());

        }

    }
}
