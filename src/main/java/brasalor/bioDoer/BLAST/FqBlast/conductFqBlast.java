/*
 * Callers set the folder and call initialize to fill dbPrefixArr with database prefixes, then
 * choose one prefix, the query, the output and the options through the setters. conductBlast first
 * checks that blastn answers, then builds the command and runs it through makeblastdb.run.
 * initialize and conductBlast are independent: conductBlast uses dbPreFix as given and does not
 * check it against dbPrefixArr.
 */
package brasalor.bioDoer.BLAST.FqBlast;

import brasalor.bioDoer.BLAST.makeblastdb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import sybeLia.EnvirmentVarTest;

/** Finds the nucleotide BLAST databases in a folder and runs blastn of a query against one. */
public class conductFqBlast {

    /** CanFindBlastn: blastn (or blastdbcmd) can't be found */
    public enum BlastFqResultType {
        Success, CanFindBlastn, NoDatabaseInDir
    }

    private String dbDir;
    /**
     * Full-path prefixes, cleared and refilled by each call to initialize.
     */
    private ArrayList<String> dbPrefixArr = new ArrayList<String>();
    private String inFa;
    private String dbPreFix;
    private String evalue = "1e-5";
    private int threadNum = 1;
    private boolean blastShort = false;
    private String outfmt = "5";
    private String otherBlastDbOpts = "";
    private String outBlastResult;

    public void setDbDir(String dbDir) {
        this.dbDir = dbDir;
    }

    /** collects the databases (name.nal, or name.nin outside such a list) of dbDir as full-path prefixes */
    public BlastFqResultType initialize() {
        dbPrefixArr.clear();
        // listFiles gives null when dbDir is not a readable directory.
        File[] files = new File(dbDir).listFiles();
        if (files == null) {
            return BlastFqResultType.NoDatabaseInDir;
        }
        ArrayList<String> volumeLists = new ArrayList<String>();
        // First pass: each .nal file is a multi-volume database, recorded as its path without the
        // extension.
        for (File f : files) {
            if (f.getName().endsWith(".nal")) {
                volumeLists.add(f.getAbsolutePath().replaceFirst("\\.nal$", ""));
            }
        }
        dbPrefixArr.addAll(volumeLists);
        for (File f : files) {
            String prefix = f.getAbsolutePath().replaceFirst("\\.nin$", "");
            // A volume file such as /d/nt.00.nin gives the prefix /d/nt.00, which becomes /d/nt
            // once the trailing ".00" is removed; that is in the list, so it is skipped. A lone
            // /d/est.nin gives /d/est, which is not in the list, so it is added.
            if (f.getName().endsWith(".nin") && !volumeLists.contains(prefix.replaceFirst("\\.\\d+$", ""))) {
                dbPrefixArr.add(prefix);
            }
        }
        // A folder holding no .nal or .nin file also gives NoDatabaseInDir.
        return dbPrefixArr.isEmpty() ? BlastFqResultType.NoDatabaseInDir : BlastFqResultType.Success;
    }

    public ArrayList<String> getDbPrefixArr() {
        return dbPrefixArr;
    }

    public void setInFa(String inFa) {
        this.inFa = inFa;
    }

    public void setDbPreFix(String dbPreFix) {
        this.dbPreFix = dbPreFix;
    }

    public void setEvalue(String evalue) {
        this.evalue = evalue;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    /** -task blastn-short, for queries under 100 bp */
    public void setBlastShort(boolean blastShort) {
        this.blastShort = blastShort;
    }

    /** 5 (XML), 0 (pairwise) or 7 (table with comments) */
    public void setOutfmt(String outfmt) {
        this.outfmt = outfmt;
    }

    public void setOtherBlastDbOpts(String otherBlastDbOpts) {
        this.otherBlastDbOpts = otherBlastDbOpts;
    }

    public void setOutBlastResult(String outBlastResult) {
        this.outBlastResult = outBlastResult;
    }

    public BlastFqResultType conductBlast() throws IOException, InterruptedException {
        // The check runs "blastn -h"; a non-zero result returns CanFindBlastn before any search is
        // tried.
        if (!EnvirmentVarTest.isCommandReturnZero("blastn -h")) {
            return BlastFqResultType.CanFindBlastn;
        }
        ArrayList<String> cmd = new ArrayList<String>(Arrays.asList("blastn", "-query", inFa, "-db", dbPreFix, "-out", outBlastResult,
                "-outfmt", outfmt, "-evalue", evalue, "-num_threads", Integer.toString(threadNum)));
        if (blastShort) {
            // Appended after the fixed options and before the free-text ones.
            cmd.add("-task");
            cmd.add("blastn-short");
        }
        makeblastdb.addOptions(cmd, otherBlastDbOpts);
        // A failed search throws an IOException instead of returning a result type.
        makeblastdb.run(cmd);
        return BlastFqResultType.Success;
    }
}
