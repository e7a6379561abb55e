/*
 * Checks the FASTA extraction tools against one three-record file. The checks cover ExtractFasta
 * in each match and process mode, the list-based extractor, sub-sequence extraction from a table
 * of ranges, and conversion between FASTA and a tab table. run wires a fresh ExtractFasta to the
 * input, an id list and two output files, then returns the output FASTA and the unused-id list
 * joined by a bar.
 */
package brasalor.bioDoer.Fasta;

import static org.junit.Assert.assertEquals;

import brasalor.bioDoer.Fasta.Tools.FastaTable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.TestFiles;

public class ExtractFastaTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Gene1's sequence spans two lines, which extraction keeps as written while the table form
     * joins them.
     */
    private static final String FA = ">Gene1 kinase\nACGT\nAC\n>gene2 Kinase-like\nGGG\n>Gene3\nTTTT\n";

    private String run(ExtractFasta.MatchMode match, ExtractFasta.ProcessMode process, boolean caseInSensitive, String ids) throws IOException {
        ExtractFasta ef = new ExtractFasta();
        ef.setMatchMode(match);
        ef.setProcessMode(process);
        ef.setCaseInSensitive(caseInSensitive);
        ef.setInFaFile(TestFiles.write(tmp, "in.fa", FA));
        ef.setInIDListFile(TestFiles.write(tmp, "ids.txt", ids));
        File out = new File(tmp.getRoot(), "out.fa");
        File unUsed = new File(tmp.getRoot(), "unused.txt");
        ef.setOutFaFile(out);
        ef.setOutUnUsedIDListFile(unUsed);
        ef.process();
        return read(out) + "|" + read(unUsed);
    }

    @Test
    public void extractAndFilterByMatchOrContain() throws Exception {
        // Case-sensitive exact ids: the comment and blank lines are skipped, and GENE3 misses
        // Gene3, so it is listed unused along with NoSuch.
        assertEquals(">Gene1 kinase\nACGT\nAC\n|GENE3\nNoSuch\n",
                run(ExtractFasta.MatchMode.Match, ExtractFasta.ProcessMode.Extract, false, "# comment\nGene1\nGENE3\n\nNoSuch\n"));
        // Ignoring case, gene1 and GENE3 match Gene1 and Gene3, leaving no unused ids.
        assertEquals(">Gene1 kinase\nACGT\nAC\n>Gene3\nTTTT\n|",
                run(ExtractFasta.MatchMode.Match, ExtractFasta.ProcessMode.Extract, true, "gene1\nGENE3\n"));
        // Contain also looks at the description: kinase is found, ignoring case, in the headers of
        // Gene1 and gene2, and Filter drops them, keeping Gene3.
        assertEquals(">Gene3\nTTTT\n|",
                run(ExtractFasta.MatchMode.Contain, ExtractFasta.ProcessMode.Filter, true, "kinase\n"));
    }

    @Test
    public void decrepetedExtractsTheListedIds() throws Exception {
        File out = new File(tmp.getRoot(), "hits.fa");
        new ExtractFastaDecrepeted(new ArrayList<String>(Arrays.asList("gene2")), TestFiles.write(tmp, "in.fa", FA).getPath(), out.getPath());
        assertEquals(">gene2 Kinase-like\nGGG\n", read(out));
    }

    @Test
    public void subseqByGeneSeqStartEnd() throws Exception {
        File out = new File(tmp.getRoot(), "sub.fa");
        new ExtractFastaSubseq(TestFiles.write(tmp, "list.txt", "# GeneID\tSeqId\tStart\tEnd\nA\tGene1\t2\t5\nB\tGene1\t6\t3\nC\tmissing\t1\t2\n").getPath(),
                TestFiles.write(tmp, "in.fa", FA).getPath(), out.getPath());
        // A's range 2-5 of ACGTAC gives CGTA; B's reversed bounds 6-3 give GTAC, the same letters
        // as bases 3-6; C names an absent sequence and writes nothing; the # line is skipped.
        assertEquals(">A\nCGTA\n>B\nGTAC\n", read(out));
    }

    @Test
    public void fastaToTableAndBack() throws Exception {
        File tab = new File(tmp.getRoot(), "tab.txt");
        FastaTable.fa2tab(TestFiles.write(tmp, "in.fa", FA), tab);
        // The whole header stays as the first column, and the sequence lines are joined.
        assertEquals("Gene1 kinase\tACGTAC\ngene2 Kinase-like\tGGG\nGene3\tTTTT\n", read(tab));
        File fa = new File(tmp.getRoot(), "back.fa");
        FastaTable.tab2fa(TestFiles.write(tmp, "t.txt", "id1\tnote\tACGT\n"), fa);
        // The last column is the sequence; the columns before it, tab-joined, form the header.
        assertEquals(">id1\tnote\nACGT\n", read(fa));
    }
}
