/*
 * Runs CheckPrimer end to end on files. The inputs are one target sequence and a tab-separated
 * primer file with a comment line, a forward primer and a reverse primer, searched with zero
 * mismatches. The report must contain the forward primer's line with the target name and the
 * amplicon layout.
 */
package brasalor.bioIO.Primer;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CheckPrimerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void reportsTheAmpliconOfAPrimerPair() throws Exception {
        File fa = tmp.newFile("t.fa");
        Files.write(fa.toPath(), ">t1\nTTTTTACGGATCCAGTGGGGGGGGGGGGCCATGCAAGTTTTT\n".getBytes(StandardCharsets.UTF_8));
        File primers = tmp.newFile("p.txt");
        Files.write(primers.toPath(), "# pair\nF1\tACGGATCCAG\nR1\tACTTGCATGG\n".getBytes(StandardCharsets.UTF_8));
        CheckPrimer cp = new CheckPrimer();
        cp.setTargetFastaFile(fa);
        cp.setPrimerFile(primers);
        cp.setMaxMis(0);
        String report = cp.check().toString();
        // The forward primer starts at 0-based index 5, and the reverse primer appears as its
        // reverse complement CCATGCAAGT. The numbers add up: 5 + 10 + 13 + 10 = 38, with 13 bases
        // between the primers.
        assertTrue(report, report.contains("F1\tt1\t5--ACGGATCCAG-->>>>>>>--13-->>>>>>>--CCATGCAAGT--38"));
    }
}
