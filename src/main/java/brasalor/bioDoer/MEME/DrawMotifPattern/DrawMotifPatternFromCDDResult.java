/*
 * Adapts the inherited drawing pipeline to NCBI CDD concise domain-hit tables. metaParser passes a
 * FASTA file and the hit table set through setInFile to NcbiCddDomainHitsConciseTableParser, along
 * with the keepAllGene flag. It returns the parsed records in HashMap value order.
 */
package brasalor.bioDoer.MEME.DrawMotifPattern;

import brasalor.bioDoer.MEME.NcbiCddDomainHitsConciseTableParser;
import brasalor.bioDoer.MEME.SeqDomainInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class DrawMotifPatternFromCDDResult extends DrawMotifPatternFromMEMEResult {

    public boolean isKeepAllGene() {
        return keepAllGene;
    }

    public void setKeepAllGene(boolean keepAllGene) {
        this.keepAllGene = keepAllGene;
    }

    /**
     * Starts as true and is copied into the parser on each metaParser call.
     */
    private boolean keepAllGene = true;

    /**
     * FASTA file paired with the hit table. It must be set before metaParser runs.
     */
    private File inFasta;

    public File getInFasta() {
        return inFasta;
    }

    public void setInFasta(File inFasta) {
        this.inFasta = inFasta;
    }

    /**
     * Give a CDD domain hit table file and return parsed result.
     */
    @Override
    public ArrayList<SeqDomainInfo> metaParser() throws IOException {
        ArrayList<SeqDomainInfo> SeqDomainInfoArr = new ArrayList<SeqDomainInfo>();
        NcbiCddDomainHitsConciseTableParser cddParser = new NcbiCddDomainHitsConciseTableParser();
        cddParser.setKeepAllGene(keepAllGene);
        // The FASTA file comes first and the hit table second.
        HashMap<String, SeqDomainInfo> curSdMap = cddParser.parseCdd(this.inFasta, getInFile());
        for (SeqDomainInfo sdi : curSdMap.values()) {
            SeqDomainInfoArr.add(sdi);
        }
        return SeqDomainInfoArr;

    }

    /**
     * Demo entry point that draws a fixed local FASTA file and hit table with the inherited
     * postGraph.
     */
    public static void main(String[] args) throws IOException, Exception {
        DrawMotifPatternFromCDDResult dmp = new DrawMotifPatternFromCDDResult();
        File FastaFile = new File("C:\\Users\\user\\Downloads\\seq (2).fas");
        File inCddDomainHitTable = new File("C:\\Users\\user\\Downloads\\hitdata (2).txt");
        dmp.setInFile(inCddDomainHitTable);
        dmp.setInFasta(FastaFile);

        dmp.postGraph();

    }

}
