/*
 * Adapts the inherited drawing pipeline to Pfam domain-hit tables. metaParser hands a FASTA file,
 * the hit table set through setInFile and the keepAllGene flag to PfamDomainHitsTableParser. It
 * returns one SeqDomainInfo per map entry, in HashMap iteration order.
 */
package brasalor.bioDoer.MEME.DrawMotifPattern;

import brasalor.bioDoer.MEME.PfamDomainHitsTableParser;
import brasalor.bioDoer.MEME.SeqDomainInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class DrawMotifPatternFromPfamResult extends DrawMotifPatternFromMEMEResult {

    public boolean isKeepAllGene() {
        return keepAllGene;
    }

    public void setKeepAllGene(boolean keepAllGene) {
        this.keepAllGene = keepAllGene;
    }

    /**
     * Defaults to true and is copied into the parser each time metaParser builds one.
     */
    private boolean keepAllGene = true;

    /**
     * FASTA file read together with the hit table. It needs to be set before metaParser is called.
     */
    private File inFasta;

    public File getInFasta() {
        return inFasta;
    }

    public void setInFasta(File inFasta) {
        this.inFasta = inFasta;
    }

    /**
     * Give a Pfam domain hit table file and return parsed result.
     */
    @Override
    public ArrayList<SeqDomainInfo> metaParser() throws IOException {
        ArrayList<SeqDomainInfo> SeqDomainInfoArr = new ArrayList<SeqDomainInfo>();
        PfamDomainHitsTableParser pfamParser = new PfamDomainHitsTableParser();
        pfamParser.setKeepAllGene(keepAllGene);
        // The Pfam parser is called through its parseCdd method, with the FASTA file first and the
        // table second.
        HashMap<String, SeqDomainInfo> curSdMap = pfamParser.parseCdd(this.inFasta, getInFile());
        for (SeqDomainInfo sdi : curSdMap.values()) {
            SeqDomainInfoArr.add(sdi);
        }
        return SeqDomainInfoArr;

    }

    /**
     * Demo entry point that draws a fixed local FASTA file and domain table with the inherited
     * postGraph.
     */
    public static void main(String[] args) throws IOException, Exception {
        DrawMotifPatternFromPfamResult dmp = new DrawMotifPatternFromPfamResult();
        File FastaFile = new File("C:\\Users\\user\\Downloads\\20161024.fasta");
        File inCddDomainHitTable = new File("C:\\Users\\user\\Downloads\\domain.txt");
        dmp.setInFile(inCddDomainHitTable);
        dmp.setInFasta(FastaFile);

        dmp.postGraph();

    }

}
