/*
 * Setters fill the inputs and compare does the work: it picks the program, builds a database of
 * the subject in a new temporary folder through makeblastdb.build, then assembles the search
 * command and runs it through makeblastdb.run, which throws an IOException on a non-zero exit.
 * queryFasta, subjectFasta and outBlastResult must be set before compare; the other fields have
 * defaults. Fixed options come first in the command and the free-text options are appended after
 * them.
 */
package brasalor.bioDoer.BLAST;

import PrinoNex.Fasta.FastaReader;
import PrinoNex.seqFactory.Seq;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * BLASTs one FASTA file against another: makes a database of the subject in a temporary folder,
 * then runs the given program, or the one that fits the two sequence types (blastn, blastp,
 * blastx, tblastn) when none is given.
 */
public class CompareTwoSeqSet {

    private File queryFasta;
    private File subjectFasta;
    private File outBlastResult;
    /**
     * BLAST output format code passed to -outfmt unchanged.
     */
    private String outFmt = "5";
    private String evalue = "1e-5";
    private String threadNum = "1";
    /**
     * The default "" makes compare guess the program from the first record of each file.
     */
    private String specifiedBlastType = "";
    private String otherBlastDbOpts = "";
    private String otherMakeDbOpts = "";
    /**
     * With false, the temporary database folder is left on disk after compare.
     */
    private boolean isCleanBuiltDb = false;

    public void setQueryFasta(File queryFasta) {
        this.queryFasta = queryFasta;
    }

    public void setQueryFasta(String queryFasta) {
        this.queryFasta = new File(queryFasta);
    }

    public void setSubjectFasta(File subjectFasta) {
        this.subjectFasta = subjectFasta;
    }

    public void setSubjectFasta(String subjectFasta) {
        this.subjectFasta = new File(subjectFasta);
    }

    public void setOutBlastResult(File outBlastResult) {
        this.outBlastResult = outBlastResult;
    }

    public void setOutBlastResult(String outBlastResult) {
        this.outBlastResult = new File(outBlastResult);
    }

    public void setOutFmt(String outFmt) {
        this.outFmt = outFmt;
    }

    public void setEvalue(String evalue) {
        this.evalue = evalue;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = Integer.toString(threadNum);
    }

    public void setThreadNum(String threadNum) {
        this.threadNum = threadNum;
    }

    /** blastn, blastp, blastx, tblastn or tblastx; null or "" guesses it from the sequences */
    public void setSpecifiedBlastType(String specifiedBlastType) {
        this.specifiedBlastType = specifiedBlastType;
    }

    public void setOtherBlastDbOpts(String otherBlastDbOpts) {
        this.otherBlastDbOpts = otherBlastDbOpts;
    }

    public void setOtherMakeDbOpts(String otherMakeDbOpts) {
        this.otherMakeDbOpts = otherMakeDbOpts;
    }

    /** removes the subject database when the search is done */
    public void setIsCleanBuiltDb(boolean isCleanBuiltDb) {
        this.isCleanBuiltDb = isCleanBuiltDb;
    }

    public void compare() throws IOException, InterruptedException {
        String blastType = specifiedBlastType;
        if (blastType == null || blastType.isEmpty()) {
            boolean isQueryProtein = isProtein(queryFasta);
            boolean isSubjectProtein = isProtein(subjectFasta);
            // Protein query with protein subject gives blastp, protein query with nucleotide
            // subject tblastn, nucleotide query with protein subject blastx, and nucleotide with
            // nucleotide blastn.
            blastType = isQueryProtein ? (isSubjectProtein ? "blastp" : "tblastn") : (isSubjectProtein ? "blastx" : "blastn");
        }
        // The database type follows the subject side: blastp and blastx search a protein database,
        // while any other name, including tblastn and tblastx, gets nucl.
        String dbType = blastType.equals("blastp") || blastType.equals("blastx") ? "prot" : "nucl";
        // A new folder on each call, so concurrent or repeated runs do not overwrite each other's
        // database files.
        File dbDir = Files.createTempDirectory("blastDb").toFile();
        String db = new File(dbDir, "db").getAbsolutePath();
        try {
            makeblastdb.build(subjectFasta, dbType, otherMakeDbOpts, db);
            ArrayList<String> cmd = new ArrayList<String>(Arrays.asList(blastType, "-query", queryFasta.getAbsolutePath(), "-db", db,
                    "-out", outBlastResult.getAbsolutePath(), "-outfmt", outFmt, "-evalue", evalue, "-num_threads", threadNum));
            // Free-text options go after the fixed ones, for example "-max_target_seqs 5" adds two
            // words.
            makeblastdb.addOptions(cmd, otherBlastDbOpts);
            makeblastdb.run(cmd);
        } finally {
            if (isCleanBuiltDb) {
                // Only files directly inside the folder are deleted, then the folder itself.
                for (File f : dbDir.listFiles()) {
                    f.delete();
                }
                dbDir.delete();
            }
        }
    }

    private static boolean isProtein(File fasta) throws IOException {
        FastaReader fr = new FastaReader(fasta);
        // Only the first record is checked, with whitespace removed first; an empty file gives
        // false and so counts as nucleotide.
        return fr.hasNext() && Seq.getSeqType(fr.getNext().getSeq().replaceAll("\\s+", "")) == Seq.MolecularType.PROTEIN;
    }
}
