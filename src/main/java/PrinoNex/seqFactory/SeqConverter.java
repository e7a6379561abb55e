/*
 * Converts sequence alignment files between Clustal, FASTA, MEGA, Nexus, PAML and Phylip text
 * layouts. Each conversion reads records with the reader for the input format and copies every
 * record's id and sequence, with whitespace removed, into a record of the output type. It then
 * writes them with that format's writer, or writes FASTA lines directly. main turns command-line
 * options into formats and output paths, then for one file or for each entry of a directory builds
 * a converter, sets its input file, output file and output format, and calls transformat.
 */
package PrinoNex.seqFactory;

import PrinoNex.ArgsParser;
import PrinoNex.Clustal.AlnReader;
import PrinoNex.Fasta.Fasta;
import PrinoNex.Fasta.FastaReader;
import PrinoNex.MEGA.Mega;
import PrinoNex.MEGA.MegaReader;
import PrinoNex.MEGA.MegaWriter;
import PrinoNex.Nexus.Nexus;
import PrinoNex.Nexus.NexusReader;
import PrinoNex.Nexus.NexusWriter;
import PrinoNex.PAML.Paml;
import PrinoNex.PAML.PamlReader;
import PrinoNex.PAML.PamlWriter;
import PrinoNex.Phylip.Phylip;
import PrinoNex.Phylip.PhylipReader;
import PrinoNex.Phylip.PhylipWriter;
import PrinoNex.seqFactory.seqDefinition.SeqFormatType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import static PrinoNex.seqFactory.seqDefinition.predictSeqType;

/**
 * One conversion job: the input file, the output file and the target format, which transformat and
 * the conversion methods read. main creates a fresh instance for every file, so no state carries
 * over between files.
 */
public class SeqConverter {
    /**
     * Source for whichever reader the chosen conversion builds; it must be set before transformat,
     * because the first log line there calls getAbsolutePath on it.
     */
    private File inFile;
    /**
     * Destination path, also dereferenced in transformat's log lines. The FASTA-writing
     * conversions open it with a plain FileWriter, which replaces any existing contents.
     */
    private File outFile;

    public File getInFile() {
        return inFile;
    }

    public void setInFile(File inFile) {
        this.inFile = inFile;
    }

    public File getOutFile() {
        return outFile;
    }

    public void setOutFile(File outFile) {
        this.outFile = outFile;
    }

    public SeqFormatType getOutFormat() {
        return outFormat;
    }

    public void setOutFormat(SeqFormatType outFormat) {
        this.outFormat = outFormat;
    }

    /**
     * Starts as Unknown, so transformat refuses to run until setOutFormat has given it a real
     * target.
     */
    private SeqFormatType outFormat = SeqFormatType.Unknown;

    /**
     * Picks the conversion method from inFormat and the stored outFormat, and reports the outcome
     * as a boolean instead of throwing. It returns false when either format is Unknown or when the
     * conversion throws. Otherwise it returns true.
     */
    public boolean transformat(SeqFormatType inFormat) throws Exception {
        // Printed on every call, before any check, so inFile and outFile must already be set or
        // this line fails outside the try block.
        System.err.println( inFormat +"\t"+ outFormat +"\t"+ inFile.getAbsolutePath() +"\t"+ outFile.getAbsolutePath());
        // Both Unknown checks come before any file is opened, so a rejected call leaves the output
        // path untouched.
        if (inFormat == SeqFormatType.Unknown) {
            System.err.println( "Input Seq Format Unknow...");
            System.err.println( inFormat +"\t"+ outFormat +"\t"+ inFile.getAbsolutePath() +"\t"+ outFile.getAbsolutePath());
            return false;
        }
        if (outFormat == SeqFormatType.Unknown) {
            System.err.println( "Output Seq Format Unknow...");
            System.err.println( inFormat +"\t"+ outFormat +"\t"+ inFile.getAbsolutePath() +"\t"+ outFile.getAbsolutePath());
            return false;
        }


        // Only listed in/out pairs run a conversion. A pair with no branch, including the same
        // format on both sides, falls through to return true without writing anything.
        try {
            // Clustal appears only as an input here; no branch produces Clustal output.
            if (inFormat == SeqFormatType.Clustal) {
                if (outFormat == SeqFormatType.Fasta) {
                    clustal2Fasta();
                } else if (outFormat == SeqFormatType.MEGA) {
                    clustal2mega();
                } else if (outFormat == SeqFormatType.Nexus) {
                    clustal2nexus();
                } else if (outFormat == SeqFormatType.PAML) {
                    clustal2paml();
                } else if (outFormat == SeqFormatType.Phylip) {
                    clustal2phylip();
                }

            }else if (inFormat == SeqFormatType.Fasta) {
                if (outFormat == SeqFormatType.MEGA) {
                    fasta2mega();
                } else if (outFormat == SeqFormatType.Nexus) {
                    fasta2nexus();
                } else if (outFormat == SeqFormatType.PAML) {
                    fasta2paml();
                } else if (outFormat == SeqFormatType.Phylip) {
                    fasta2phylip();
                }

            }else if (inFormat == SeqFormatType.MEGA) {
                if (outFormat == SeqFormatType.Fasta) {
                    mega2fasta();
                } else if (outFormat == SeqFormatType.Nexus) {
                    mega2nexus();
                } else if (outFormat == SeqFormatType.PAML) {
                    mega2paml();
                } else if (outFormat == SeqFormatType.Phylip) {
                    mega2phylip();
                }

            }else if (inFormat == SeqFormatType.Nexus) {
                if (outFormat == SeqFormatType.Fasta) {
                    nexus2fasta();
                } else if (outFormat == SeqFormatType.MEGA) {
                    nexus2mega();
                } else if (outFormat == SeqFormatType.PAML) {
                    nexus2paml();
                } else if (outFormat == SeqFormatType.Phylip) {
                    nexus2phylip();
                }

            }else if (inFormat == SeqFormatType.PAML) {
                if (outFormat == SeqFormatType.Fasta) {
                    paml2fasta();
                } else if (outFormat == SeqFormatType.MEGA) {
                    paml2mega();
                } else if (outFormat == SeqFormatType.Nexus) {
                    paml2nexus();
                } else if (outFormat == SeqFormatType.Phylip) {
                    paml2phylip();
                }

            }else if (inFormat == SeqFormatType.Phylip) {
                if (outFormat == SeqFormatType.Fasta) {
                    phylip2fasta();
                } else if (outFormat == SeqFormatType.MEGA) {
                    phylip2mega();
                } else if (outFormat == SeqFormatType.Nexus) {
                    phylip2nexus();
                } else if (outFormat == SeqFormatType.PAML) {
                    phylip2paml();
                }
            }
            return true;
        }catch (Exception e){
            System.err.println( inFormat +"\t"+ outFormat +"\t"+ inFile.getAbsolutePath() +"\t"+ outFile.getAbsolutePath());
            return false;
        }
    }

    /**
     * Loads the whole alignment through AlnReader first, then writes every record as a header line
     * starting with ">" followed by the sequence line. Records come out in the order getSeqId
     * returns them.
     */
    public void clustal2Fasta() throws Exception {
        AlnReader ar = new AlnReader(inFile);

        Collection<String> allSeqId = ar.getSeqId();
        ArrayList<Fasta> fastaArr = new ArrayList<>();
        for (String curGeneId : allSeqId) {
            Fasta curFasta = new Fasta();
            curFasta.setId(curGeneId);
            // Clustal sequences can carry whitespace, and every run of it is removed. For example,
            // "AC GT\nTT" becomes "ACGTTT".
            curFasta.setSeq(ar.getSeq(curGeneId).replaceAll("\\s+",""));
            fastaArr.add(curFasta);
        }


        // The output is written only after all records are built, so a read failure stops the
        // method before the output file is opened.
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
        for (Fasta curFa : fastaArr) {
            bw.write(">" + curFa.getId() + "\n");
            // The sequence text comes from getFormatSeq, not the raw getSeq, so any layout that
            // method applies appears in the file.
            bw.write(curFa.getFormatSeq() + "\n");
        }
        bw.close();

    }

    /**
     * Same collection step as the FASTA path, but each record goes through MegaWriter.writeOneMega
     * one at a time, and close is needed to finish the file.
     */
    public void clustal2mega() throws Exception {
        AlnReader ar = new AlnReader(inFile);
        Collection<String> allSeqId = ar.getSeqId();
        ArrayList<Mega> megaArr = new ArrayList<>();
        for (String curGeneId : allSeqId) {
            Mega curMega = new Mega();
            curMega.setId(curGeneId);
            curMega.setSeq(ar.getSeq(curGeneId).replaceAll("\\s+",""));
            megaArr.add(curMega);
        }

        MegaWriter mw = new MegaWriter(outFile);
        for (Mega curMega : megaArr) {
            mw.writeOneMega(curMega);
        }
        mw.close();
    }

    /**
     * NexusWriter receives the full list in one call, so every record must be gathered before
     * writing starts.
     */
    public void clustal2nexus() throws Exception {
        AlnReader ar = new AlnReader(inFile);
        Collection<String> allSeqId = ar.getSeqId();
        ArrayList<Nexus> nexusArr = new ArrayList<>();
        for (String curGeneId : allSeqId) {
            Nexus curNexus = new Nexus();
            curNexus.setId(curGeneId);
            curNexus.setSeq(ar.getSeq(curGeneId).replaceAll("\\s+",""));
            nexusArr.add(curNexus);
        }

        NexusWriter nw = new NexusWriter(outFile);
        nw.writeAnexusFile(nexusArr);
    }

    /**
     * PAML output is always produced in the oneLine layout of PamlWriter, whatever the input
     * looked like.
     */
    public void clustal2paml() throws Exception {
        AlnReader ar = new AlnReader(inFile);
        Collection<String> allSeqId = ar.getSeqId();
        ArrayList<Paml> pamlArr = new ArrayList<>();
        for (String curGeneId : allSeqId) {
            Paml curPaml = new Paml();
            curPaml.setId(curGeneId);
            curPaml.setSeq(ar.getSeq(curGeneId).replaceAll("\\s+",""));
            pamlArr.add(curPaml);
        }

        PamlWriter.writePamlArrIntoFile(pamlArr, PamlWriter.FormatType.oneLine,outFile);
    }

    /**
     * PhylipWriter also takes the whole list at once through its static method, so records are
     * collected first.
     */
    public void clustal2phylip() throws Exception{
        AlnReader ar = new AlnReader(inFile);
        Collection<String> allSeqId = ar.getSeqId();
        ArrayList<Phylip> phylipArr = new ArrayList<>();
        for (String curGeneId : allSeqId) {
            Phylip curPhylip = new Phylip();
            curPhylip.setId(curGeneId);
            curPhylip.setSeq(ar.getSeq(curGeneId).replaceAll("\\s+",""));
            phylipArr.add(curPhylip);
        }
        PhylipWriter.WriterAPhylipFile(phylipArr,outFile);
    }

    /**
     * Streams record by record: each FASTA entry is converted and written before the next is read,
     * so no list is kept. close on the MegaWriter is required at the end.
     */
    public void fasta2mega() throws IOException {
        FastaReader fr = new FastaReader(inFile);
        MegaWriter mw = new MegaWriter(outFile);
        while (fr.hasNext()) {
            Fasta curFa = fr.getNext();
            Mega curMega = new Mega();
            curMega.setId(curFa.getId());
            curMega.setSeq(curFa.getSeq().replaceAll("\\s+",""));
            mw.writeOneMega(curMega);
        }
        mw.close();
    }

    /**
     * Unlike the MEGA path, Nexus needs the whole record list for its writer, so all FASTA entries
     * are buffered in memory first.
     */
    public void fasta2nexus() throws IOException {
        FastaReader fr = new FastaReader(inFile);
        ArrayList<Nexus> nexusArr = new ArrayList<>();
        while (fr.hasNext()) {
            Fasta curFa = fr.getNext();
            Nexus curNexus = new Nexus();
            curNexus.setId(curFa.getId());
            curNexus.setSeq(curFa.getSeq().replaceAll("\\s+",""));
            nexusArr.add(curNexus);
        }

        NexusWriter nw = new NexusWriter(outFile);
        nw.writeAnexusFile(nexusArr);
    }

    /**
     * Buffers all FASTA records, then hands them to PamlWriter in the oneLine layout.
     */
    public void fasta2paml() throws IOException {
        FastaReader fr = new FastaReader(inFile);
        ArrayList<Paml> pamlArr = new ArrayList<>();
        while (fr.hasNext()) {
            Fasta curFa = fr.getNext();
            Paml curPaml = new Paml();
            curPaml.setId(curFa.getId());
            curPaml.setSeq(curFa.getSeq().replaceAll("\\s+",""));
            pamlArr.add(curPaml);
        }

        PamlWriter.writePamlArrIntoFile(pamlArr, PamlWriter.FormatType.oneLine, outFile);

    }

    /**
     * Buffers all FASTA records for the single PhylipWriter call.
     */
    public void fasta2phylip() throws IOException {
        FastaReader fr = new FastaReader(inFile);
        ArrayList<Phylip> phylipArr = new ArrayList<>();
        while (fr.hasNext()) {
            Fasta curFa = fr.getNext();
            Phylip curPhylip=new Phylip();
            curPhylip.setId(curFa.getId());
            curPhylip.setSeq(curFa.getSeq().replaceAll("\\s+",""));
            phylipArr.add(curPhylip);
        }

        PhylipWriter.WriterAPhylipFile(phylipArr,outFile);
    }

    /**
     * Streams MEGA records straight to FASTA lines. The sequence is taken from getFormatSeq and is
     * not whitespace-stripped here.
     */
    public void mega2fasta() throws Exception{
        MegaReader mr = new MegaReader(inFile);
        BufferedWriter bw=new BufferedWriter(new FileWriter(outFile));
        while (mr.hasNext()) {
            Mega curMega = mr.getNext();
            bw.write(">" + curMega.getId() + "\n");
            bw.write(curMega.getFormatSeq() + "\n");
        }
        bw.close();
    }

    /**
     * Reads every MEGA record with hasNext/getNext, strips whitespace from each sequence, and
     * writes the list as one Nexus file.
     */
    public void mega2nexus() throws Exception {
        MegaReader mr = new MegaReader(inFile);
        ArrayList<Nexus> nexusArr = new ArrayList<>();
        while (mr.hasNext()) {
            Mega curMega = mr.getNext();
            Nexus curNexus = new Nexus();
            curNexus.setId(curMega.getId());
            curNexus.setSeq(curMega.getSeq().replaceAll("\\s+",""));
            nexusArr.add(curNexus);
        }
        NexusWriter nw = new NexusWriter(outFile);
        nw.writeAnexusFile(nexusArr);
    }

    /**
     * Collects MEGA records into a PAML list in the oneLine layout.
     */
    public void mega2paml() throws IOException, Exception {
        MegaReader mr = new MegaReader(inFile);
        ArrayList<Paml> pamlArr = new ArrayList<>();
        while (mr.hasNext()) {
            Mega curMega = mr.getNext();
            Paml curPaml = new Paml();
            curPaml.setId(curMega.getId());
            curPaml.setSeq(curMega.getSeq().replaceAll("\\s+",""));
            pamlArr.add(curPaml);
        }

        PamlWriter.writePamlArrIntoFile(pamlArr, PamlWriter.FormatType.oneLine, outFile);
    }

    /**
     * Collects MEGA records into a Phylip list for a single write.
     */
    public void mega2phylip() throws IOException, Exception{
        MegaReader mr = new MegaReader(inFile);
        ArrayList<Phylip> phylipArr = new ArrayList<>();
        while (mr.hasNext()) {
            Mega curMega=mr.getNext();
            Phylip curPhylip=new Phylip();
            curPhylip.setId(curMega.getId());
            curPhylip.setSeq(curMega.getSeq().replaceAll("\\s+",""));
            phylipArr.add(curPhylip);
        }

        PhylipWriter.WriterAPhylipFile(phylipArr,outFile);
    }

    /**
     * Streams Nexus records into FASTA header and sequence lines, using getFormatSeq for the
     * sequence text.
     */
    public void nexus2fasta() throws IOException, Exception{
        NexusReader nr = new NexusReader(inFile);
        BufferedWriter bw=new BufferedWriter(new FileWriter(outFile));
        while(nr.hasNext()){
            Nexus curNexus=nr.getNext();
            bw.write(">" + curNexus.getId() + "\n");
            bw.write(curNexus.getFormatSeq() + "\n");
        }
        bw.close();
    }

    /**
     * Streams Nexus records into MegaWriter one by one; close finishes the output.
     */
    public void nexus2mega() throws IOException, Exception{
        NexusReader nr = new NexusReader(inFile);
        MegaWriter mw = new MegaWriter(outFile);
        while (nr.hasNext()) {
            Nexus curNexus = nr.getNext();
            Mega curMega = new Mega();
            curMega.setId(curNexus.getId());
            curMega.setSeq(curNexus.getSeq().replaceAll("\\s+",""));
            mw.writeOneMega(curMega);
        }
        mw.close();
    }

    /**
     * Buffers Nexus records as PAML records before one oneLine write.
     */
    public void nexus2paml() throws IOException, Exception{
        NexusReader nr = new NexusReader(inFile);
        ArrayList<Paml> pamlArr=new ArrayList<>();
        while(nr.hasNext()){
            Nexus curNexus=nr.getNext();
            Paml curPaml=new Paml();
            curPaml.setId(curNexus.getId());
            curPaml.setSeq(curNexus.getSeq().replaceAll("\\s+",""));
            pamlArr.add(curPaml);
        }

        PamlWriter.writePamlArrIntoFile(pamlArr, PamlWriter.FormatType.oneLine,outFile);
    }

    /**
     * Buffers Nexus records for the single PhylipWriter call.
     */
    public void nexus2phylip() throws IOException, Exception{
        NexusReader nr = new NexusReader(inFile);
        ArrayList<Phylip> phylipArr=new ArrayList<>();
        while(nr.hasNext()){
            Nexus curNexus=nr.getNext();
            Phylip curPhylip=new Phylip();
            curPhylip.setId(curNexus.getId());
            curPhylip.setSeq(curNexus.getSeq().replaceAll("\\s+",""));
            phylipArr.add(curPhylip);
        }

        PhylipWriter.WriterAPhylipFile(phylipArr,outFile);
    }

    /**
     * Streams PAML records into FASTA lines through a BufferedWriter that is closed after the last
     * record.
     */
    public void paml2fasta() throws IOException{
        PamlReader pr=new PamlReader(inFile);
        BufferedWriter bw=new BufferedWriter(new FileWriter(outFile));
        while(pr.hasNext()){
            Paml curPaml=pr.getNext();
            bw.write(">" + curPaml.getId() + "\n");
            bw.write(curPaml.getFormatSeq() + "\n");
        }
        bw.close();
    }

    /**
     * Streams PAML records into MegaWriter; close finishes the output.
     */
    public void paml2mega() throws IOException{
        PamlReader pr=new PamlReader(inFile);
        MegaWriter mw=new MegaWriter(outFile);
        while(pr.hasNext()){
            Paml curPaml=pr.getNext();
            Mega curMega=new Mega();
            curMega.setId(curPaml.getId());
            curMega.setSeq(curPaml.getSeq().replaceAll("\\s+",""));
            mw.writeOneMega(curMega);
        }
        mw.close();
    }

    /**
     * Gathers all PAML records before the one-shot Nexus write.
     */
    public void paml2nexus() throws IOException{
        PamlReader pr = new PamlReader(inFile);
        ArrayList<Nexus> nexusArr = new ArrayList<>();
        while (pr.hasNext()) {
            Paml curPaml = pr.getNext();
            Nexus curNexus = new Nexus();
            curNexus.setId(curPaml.getId());
            curNexus.setSeq(curPaml.getSeq().replaceAll("\\s+",""));
            nexusArr.add(curNexus);
        }
        NexusWriter nw = new NexusWriter(outFile);
        nw.writeAnexusFile(nexusArr);
    }

    /**
     * Gathers all PAML records before the one-shot Phylip write.
     */
    public void paml2phylip() throws Exception{
        PamlReader pr = new PamlReader(inFile);
        ArrayList<Phylip> phylipArr = new ArrayList<>();
        while (pr.hasNext()) {
            Paml curPaml = pr.getNext();
            Phylip curPhylip = new Phylip();
            curPhylip.setId(curPaml.getId());
            curPhylip.setSeq(curPaml.getSeq().replaceAll("\\s+",""));
            phylipArr.add(curPhylip);
        }
        PhylipWriter.WriterAPhylipFile(phylipArr,outFile);
    }

    /**
     * PhylipReader returns all records at once through getPhylipRecords, so the Phylip-input
     * conversions loop over a list instead of using hasNext/getNext.
     */
    public void phylip2fasta() throws IOException{
        PhylipReader pr=new PhylipReader(inFile);
        ArrayList<Phylip> phylipArr=pr.getPhylipRecords();

        BufferedWriter bw=new BufferedWriter(new FileWriter(outFile));
        for (Phylip curPhylip:phylipArr) {
            bw.write(">" + curPhylip.getId() + "\n");
            bw.write(curPhylip.getFormatSeq() + "\n");
        }
        bw.close();
    }

    /**
     * Converts each loaded Phylip record to MEGA and writes it at once, then closes the writer.
     */
    public void phylip2mega() throws IOException{
        PhylipReader pr = new PhylipReader(inFile);
        ArrayList<Phylip> phylipArr = pr.getPhylipRecords();
        MegaWriter mw = new MegaWriter(outFile);
        for (Phylip curPhylip : phylipArr) {
          Mega curMega = new Mega();
          curMega.setId(curPhylip.getId());
          curMega.setSeq(curPhylip.getSeq().replaceAll("\\s+",""));
          mw.writeOneMega(curMega);
        }
        mw.close();
    }

    /**
     * Copies every Phylip record into a Nexus list, then writes it in one call.
     */
    public void phylip2nexus() throws IOException{
        PhylipReader pr=new PhylipReader(inFile);
        ArrayList<Phylip> phylipArr=pr.getPhylipRecords();
        ArrayList<Nexus> nexusArr=new ArrayList<>();
        for (Phylip curPhylip:phylipArr) {
            Nexus curNexus=new Nexus();
            curNexus.setId(curPhylip.getId());
            curNexus.setSeq(curPhylip.getSeq().replaceAll("\\s+",""));
            nexusArr.add(curNexus);
        }
        NexusWriter nw=new NexusWriter(outFile);
        nw.writeAnexusFile(nexusArr);
    }

    /**
     * Copies every Phylip record into a PAML list, written in the oneLine layout.
     */
    public void phylip2paml() throws IOException, Exception{
        PhylipReader pr=new PhylipReader(inFile);
        ArrayList<Phylip> phylipArr=pr.getPhylipRecords();
        ArrayList<Paml> pamlArr=new ArrayList<>();
        for (Phylip curPhylip:phylipArr) {
            Paml curPaml=new Paml();
            curPaml.setId(curPhylip.getId());
            curPaml.setSeq(curPhylip.getSeq().replaceAll("\\s+",""));
            pamlArr.add(curPaml);
        }
        PamlWriter.writePamlArrIntoFile(pamlArr,PamlWriter.FormatType.oneLine,outFile);
    }

    /**
     * Command-line entry point. -i names a file or a directory, -o an output file or directory,
     * and -iF and -oF name the formats. A single file is converted once; a directory has each of
     * its entries converted in turn.
     */
    public static void main(String[] args) throws Exception {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("-i", "Set input file path");
        // "SameDirAsInFile" is the default value and also a sentinel: when -o keeps it, each
        // output goes next to its input with the suffix swapped.
        ap.addArgs("-o", "Set output file path", "SameDirAsInFile");
        // "GuessIt" is the sentinel default that makes main detect the input format with
        // predictSeqType instead of looking up a name.
        ap.addArgs("-iF", "Set input file format,[clustal|fasta|MEGA|nexus|PAML|phylip]", "GuessIt");
        ap.addArgs("-oF", "Set output file format,[fasta|MEGA|nexus|PAML|phylip]");

        if (ap.parseArgs(args)) {
            // Keys are matched exactly, so the mixed case matters. "MEGA" and "PAML" are upper
            // case and the rest lower case, and a name such as "Fasta" gets no entry.
            HashMap<String, SeqFormatType> string2SeqFormat = new HashMap<>();
            string2SeqFormat.put("clustal", SeqFormatType.Clustal);
            string2SeqFormat.put("fasta", SeqFormatType.Fasta);
            string2SeqFormat.put("MEGA", SeqFormatType.MEGA);
            string2SeqFormat.put("nexus", SeqFormatType.Nexus);
            string2SeqFormat.put("PAML", SeqFormatType.PAML);
            string2SeqFormat.put("phylip", SeqFormatType.Phylip);

            // File suffix for each format, used only to build output paths from the output format.
            HashMap<SeqFormatType, String> formatSuffix = new HashMap<>();
            formatSuffix.put(SeqFormatType.Clustal, ".aln");
            formatSuffix.put(SeqFormatType.Fasta, ".fasta");
            formatSuffix.put(SeqFormatType.MEGA, ".meg");
            formatSuffix.put(SeqFormatType.Nexus, ".nex");
            formatSuffix.put(SeqFormatType.PAML, ".pml");
            formatSuffix.put(SeqFormatType.Phylip, ".phy");


            String inFileString = ap.getValue("-i");
            String outFileString = ap.getValue("-o");
            String inFmtString = ap.getValue("-iF");
            String outFmtString = ap.getValue("-oF");


            // Left null here because it is resolved later, separately for the single file or for
            // each directory entry.
            SeqFormatType inFmtType=null;
            SeqFormatType outFmtType = string2SeqFormat.get(outFmtString);

            File inFile = new File(inFileString);
            // A missing input only prints a message; main then ends without converting anything.
            if(!inFile.exists()){
                System.err.println("Input file is not exist." + inFileString);
            }else {
                if(inFile.isFile()){
                    //one Input file
                    if(outFileString.equals("SameDirAsInFile")){
                        // only the suffix of the file name is replaced, never a dot in a parent directory
                        outFileString=inFile.getAbsolutePath().replaceAll("[.][^/\\\\]*$",formatSuffix.get(outFmtType));
                        // With -oF nexus, "/data/run.v1/aln.test.fas" becomes
                        // "/data/run.v1/aln.nex", because the leftmost dot with no separator after
                        // it starts the match. If nothing changed, the suffix is appended. Thus
                        // "/data/seqs" becomes "/data/seqs.nex", and "a.nex" with nexus output
                        // becomes "a.nex.nex".
                        if(outFileString.equals(inFile.getAbsolutePath())){
                            outFileString=outFileString+formatSuffix.get(outFmtType);
                        }
                    }

                    // Detection reads the input file itself. A named format is looked up in the
                    // case-sensitive map.
                    if (inFmtString.equals("GuessIt")) {
                        inFmtType = predictSeqType(new File(inFileString));
                    }else{
                        inFmtType = string2SeqFormat.get(inFmtString);
                    }

                    // The setters must run before transformat, which reads all three values. The
                    // boolean it returns is not checked here, so failures show only on standard
                    // error.
                    File outFile = new File(outFileString);
                    SeqConverter sfc = new SeqConverter();
                    sfc.setInFile(inFile);
                    sfc.setOutFile(outFile);
                    sfc.setOutFormat(outFmtType);
                    sfc.transformat(inFmtType);
                }else if(inFile.isDirectory()){
                    //Multiple Input files
                    for (File curInFile:inFile.listFiles()) {
                        // Each directory entry gets its own output path, format detection and
                        // converter, so one failing file does not stop the loop.
                        String curOutFileString=null;
                        if(outFileString.equals("SameDirAsInFile")){
                            // The same suffix swap as the single-file case, applied to each
                            // entry's absolute path, with the same append rule when nothing
                            // changed.
                            curOutFileString=curInFile.getAbsolutePath().replaceAll("[.][^/\\\\]*$",formatSuffix.get(outFmtType));
                            if(curOutFileString.equals(curInFile.getAbsolutePath())){
                                curOutFileString=curOutFileString+formatSuffix.get(outFmtType);
                            }
                        }else{
                            // Here -o is treated as a directory. The file name is cut at its first
                            // dot and given the new suffix, so "aln.test.fas" with -oF phylip
                            // becomes "aln.phy" inside that directory.
                            curOutFileString = new File(outFileString).getAbsolutePath()
                                    + File.separator
                                    + curInFile.getName().replaceAll("[.].*?$",formatSuffix.get(outFmtType));
                        }

                        // The format is detected per entry when guessing, so a directory may mix
                        // input formats.
                        if (inFmtString.equals("GuessIt")) {
                            inFmtType = predictSeqType(curInFile);
                        }else{
                            inFmtType = string2SeqFormat.get(inFmtString);
                        }

                        // A new converter per entry keeps the input file, output file and format
                        // from leaking between iterations; transformat's result is ignored as in
                        // the single-file case.
                        File outFile = new File(curOutFileString);
                        SeqConverter sfc = new SeqConverter();
                        sfc.setInFile(curInFile);
                        sfc.setOutFile(outFile);
                        sfc.setOutFormat(outFmtType);
                        sfc.transformat(inFmtType);
                    }
                }
            }
        } else {
            // On a parse failure, the parser's error text and then the usage help go to standard
            // error, and nothing is converted.
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }
    }
}
