package brasalor.bioDoer.Kegg;

import java.io.File;
import java.io.IOException;

import sybeLia.WebTools;

public class GetGene {

    /**
     * Just Easy using kegg API to get gene info
     *
     * @param geneId KEGG gene id
     * @return the parsed entry
     * @throws IOException
     */
    public static GeneEntry getEntry(String geneId) throws IOException {
        // deleteOnExit covers the case where the download or read fails before the explicit delete
        // below.
        File tmpFile = File.createTempFile("TBtools", "Kegg");
        tmpFile.deleteOnExit();
        String links = "http://rest.kegg.jp/get/" + geneId;
        GeneEntry ge = new GeneEntry();
        // Any failure, including a malformed record, is logged and yields a blank GeneEntry, so
        // neither overload returns null.
        try {
            GeneEntryReader ger = new GeneEntryReader();
            WebTools.downloadFile(links, tmpFile.getAbsolutePath());
            ger.setInFile(tmpFile);
            tmpFile.delete();
            ge = ger.getGeneEntry();
        } catch (Exception e) {
            System.err.println("[Warning]: geneId [" + links + "] is NOT FOUND;;;Never Mind, I have Just Skipped It.");
        }
        return ge;
    }

    /**
     * Downloads the entry into the given directory as geneId.tmp and parses it.
     *
     * @param outDir directory for the downloaded file
     * @param geneId KEGG gene id
     * @return the parsed entry
     */
    public static GeneEntry getEntry(String outDir, String geneId) throws IOException {

        // Ids such as osa:3133363 keep their colon in the file name. This file is never deleted.
        String outFile = outDir + File.separator + geneId + ".tmp";
        String links = "http://rest.kegg.jp/get/" + geneId;
        GeneEntry ge = new GeneEntry();
        try {
            GeneEntryReader ger = new GeneEntryReader();
            WebTools.downloadFile(links, outFile);
            ger.setInFile(outFile);
            ge = ger.getGeneEntry();
        } catch (Exception e) {
            System.err.println("[Warning]: geneId [" + links + "] is NOT FOUND;;;Never Mind, I have Just Skipped It.");
        }
        return ge;
    }

    public static void main(String[] args) throws IOException {

        System.out.println(GetGene.getEntry("ath:AT5G45180"));


    }
}
