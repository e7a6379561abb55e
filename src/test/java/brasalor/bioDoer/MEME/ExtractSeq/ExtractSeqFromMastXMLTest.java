/*
 * Runs the MAST hit extractor end to end on a FASTA file and a MAST XML file. It checks the
 * tab-separated table, which has one line per hit: sequence name, full sequence, hit substring and
 * strand flag. Hits are listed per sequence, and the reverse-strand hit on seqB is printed as
 * forward-strand letters with false.
 */
package brasalor.bioDoer.MEME.ExtractSeq;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExtractSeqFromMastXMLTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void motifHitSequencesFromMast() throws Exception {
        File fasta = tmp.newFile("seqs.fa");
        Files.write(fasta.toPath(), Arrays.asList(">seqA", "MKWVGSKRAAGHHPLLQRST", ">seqB", "AAAAWVGSAAAAAAAAAAAA"));
        File mast = new File(getClass().getResource("/brasalor/bioDoer/MEME/mast.xml").toURI());
        File out = new File(tmp.getRoot(), "hits.txt");
        ExtractSeqFromMastXML.main(new String[]{"--inFastaFile", fasta.getPath(), "--inMastXML", mast.getPath(), "--outTable", out.getPath()});
        List<String> lines = Files.readAllLines(out.toPath());
        // HHP begins at zero-based offset 12 of seqA and is 3 long. This matches the start 12 and
        // length 3 that the MAST parser reports for the same hit.
        assertEquals(Arrays.asList(
                "seqA\tMKWVGSKRAAGHHPLLQRST\tWVGS\ttrue",
                "seqA\tMKWVGSKRAAGHHPLLQRST\tHHP\ttrue",
                "seqB\tAAAAWVGSAAAAAAAAAAAA\tWVGS\tfalse"), lines);
    }
}
