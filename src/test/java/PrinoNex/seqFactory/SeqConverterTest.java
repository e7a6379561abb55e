/*
 * Tests that run the sequence converter end to end by passing command-line style arguments to
 * CJ.main, or to SeqConverter.main for the missing-input case. Each test writes small alignments
 * into a fresh temporary folder, runs a conversion, then reads the output back with the matching
 * format reader. The id-to-sequence map it reads must equal one three-record reference. Other
 * tests check format guessing on short samples, folder input, default output naming and the
 * message for an absent input.
 */
package PrinoNex.seqFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import PrinoNex.Fasta.FastaReader;
import PrinoNex.MEGA.MegaReader;
import PrinoNex.Nexus.NexusReader;
import PrinoNex.PAML.PamlReader;
import PrinoNex.Phylip.Phylip;
import PrinoNex.Phylip.PhylipReader;
import PrinoNex.seqFactory.seqDefinition.SeqFormatType;
import testsupport.TestFiles;

public class SeqConverterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Three aligned records of 20 columns each, with gaps in different columns, so a conversion
     * that drops or shifts a gap changes a sequence and breaks equality with expected().
     */
    static final String FASTA = ">s1\nATGCTAGCTA-GCTAGCTAG\n>s2\nATGCTAGCTAAGCTAGCTAG\n>s3\nATGCTAG--AAGCTAGCTAT\n";

    /**
     * A new map on every call, so a test that changes its copy cannot affect a later comparison;
     * Map equality ignores key order.
     */
    private static LinkedHashMap<String, String> expected() {
        LinkedHashMap<String, String> m = new LinkedHashMap<>();
        m.put("s1", "ATGCTAGCTA-GCTAGCTAG");
        m.put("s2", "ATGCTAGCTAAGCTAGCTAG");
        m.put("s3", "ATGCTAG--AAGCTAGCTAT");
        return m;
    }

    @Test
    public void fastaConvertsToEachFormatAndReadsBack() throws Exception {
        File in = TestFiles.write(tmp, "aln.fasta", FASTA);
        // No -o is given, so the reads below look for each output beside the input, named from the
        // input's base name with a per-format suffix: aln.nex, aln.meg, aln.pml and aln.phy.
        for (String fmt : new String[]{"nexus", "MEGA", "PAML", "phylip"}) {
            CJ.main(new String[]{"-i", in.getPath(), "-oF", fmt});
        }
        LinkedHashMap<String, String> got = new LinkedHashMap<>();
        NexusReader nr = new NexusReader(new File(tmp.getRoot(), "aln.nex"));
        while (nr.hasNext()) { Seq s = nr.getNext(); got.put(s.getId(), s.getSeq()); }
        assertEquals(expected(), got);
        got.clear();
        MegaReader mr = new MegaReader(new File(tmp.getRoot(), "aln.meg"));
        while (mr.hasNext()) { Seq s = mr.getNext(); got.put(s.getId(), s.getSeq()); }
        assertEquals(expected(), got);
        got.clear();
        PamlReader pr = new PamlReader(new File(tmp.getRoot(), "aln.pml"));
        while (pr.hasNext()) { Seq s = pr.getNext(); got.put(s.getId(), s.getSeq()); }
        assertEquals(expected(), got);
        got.clear();
        // The Phylip reader returns all records as one list instead of the hasNext/getNext loop
        // used by the other readers.
        for (Phylip s : new PhylipReader(new File(tmp.getRoot(), "aln.phy")).getPhylipRecords()) got.put(s.getId(), s.getSeq());
        assertEquals(expected(), got);
    }

    @Test
    public void clustalAndInterleavedNexusConvertToFasta() throws Exception {
        // Two Clustal blocks with a conservation line under each, so each id's pieces must be
        // joined across blocks: 11 plus 9 characters give the 20-column reference.
        File aln = TestFiles.write(tmp, "c.aln", "CLUSTAL W multiple sequence alignment\n\n\n"
                + "s1    ATGCTAGCTA-\ns2    ATGCTAGCTAA\ns3    ATGCTAG--AA\n      *******  * \n\n"
                + "s1    GCTAGCTAG\ns2    GCTAGCTAG\ns3    GCTAGCTAT\n      ******** \n");
        // Interleaved Nexus with a lowercase header, a bracket comment, a quoted name, a space
        // inside a row and a trailing [10] column note. The reader must drop the note and the
        // quotes and join 14 plus 6 characters per row, then ignore the trees block.
        File nex = TestFiles.write(tmp, "i.nex", "#nexus\n[comment]\nbegin taxa;\n dimensions ntax=3;\nend;\n"
                + "begin characters;\n dimensions nchar=20;\n format datatype=dna interleave gap=-;\n matrix\n"
                + " s1 ATGCTAGCTA -GCT [10]\n 's2' ATGCTAGCTAAGCT\n s3 ATGCTAG--AAGCT\n\n"
                + " s1 AGCTAG\n 's2' AGCTAG\n s3 AGCTAT\n ;\nend;\nbegin trees;\n tree t=(s1,(s2,s3));\nend;\n");
        for (File in : new File[]{aln, nex}) {
            File out = new File(tmp.getRoot(), in.getName() + ".out");
            CJ.main(new String[]{"-i", in.getPath(), "-o", out.getPath(), "-oF", "fasta"});
            LinkedHashMap<String, String> got = new LinkedHashMap<>();
            FastaReader fr = new FastaReader(out);
            // Whitespace is removed before comparing, so the check holds however the sequence is
            // laid out in the FASTA output.
            while (fr.hasNext()) { Seq s = fr.getNext(); got.put(s.getId(), s.getSeq().replaceAll("\\s+", "")); }
            // The input's name is the failure message, showing which of the two inputs did not
            // convert.
            assertEquals(in.getName(), expected(), got);
        }
    }

    @Test
    public void proteinKeepsThreonineInPaml() throws Exception {
        File in = TestFiles.write(tmp, "p.fa", ">p1\nMKTTLA\n>p2\nMKTSLA\n");
        CJ.main(new String[]{"-i", in.getPath(), "-oF", "PAML"});
        // The file read line by line: a header with record count and length joined by a tab, then
        // each id, its sequence and a blank line; the T residues of the protein must come out
        // unchanged.
        assertEquals("[2\t6, p1, MKTTLA, , p2, MKTSLA, ]", Files.readAllLines(new File(tmp.getRoot(), "p.pml").toPath()).toString());
    }

    @Test
    public void guessItNamesEachFormat() throws Exception {
        // The leading newline checks that guessing looks past a blank first line.
        assertEquals(SeqFormatType.Fasta, seqDefinition.predictSeqType(TestFiles.write(tmp, "a", "\n" + FASTA)));
        assertEquals(SeqFormatType.Clustal, seqDefinition.predictSeqType(TestFiles.write(tmp, "b", "CLUSTAL W\n\ns1 AC\n")));
        assertEquals(SeqFormatType.Nexus, seqDefinition.predictSeqType(TestFiles.write(tmp, "c", "#nexus\nbegin data;\n")));
        assertEquals(SeqFormatType.MEGA, seqDefinition.predictSeqType(TestFiles.write(tmp, "d", "#mega\n!Title x;\n")));
        // Phylip and PAML are told apart here only by layout: a space-separated header with id and
        // sequence on one line, against a tab-separated header with each id on its own line after
        // a blank.
        assertEquals(SeqFormatType.Phylip, seqDefinition.predictSeqType(TestFiles.write(tmp, "e", "2 4\ns1  ACGT\ns2  ACGA\n")));
        assertEquals(SeqFormatType.PAML, seqDefinition.predictSeqType(TestFiles.write(tmp, "f", "2\t4\n\ns1\nACGT\n\ns2\nACGA\n")));
        assertEquals(SeqFormatType.Unknown, seqDefinition.predictSeqType(TestFiles.write(tmp, "g", "hello\n")));
    }

    @Test
    public void folderInputConvertsEveryFileIntoTheOutputFolder() throws Exception {
        File dir = tmp.newFolder("in");
        File outDir = tmp.newFolder("out");
        // Names are relative to the temporary root, so both files land in the in folder, and they
        // are of two different formats.
        TestFiles.write(tmp, "in/x.fa", FASTA);
        TestFiles.write(tmp, "in/y.phy", "3 20\ns1  ATGCTAGCTA-GCTAGCTAG\ns2  ATGCTAGCTAAGCTAGCTAG\ns3  ATGCTAG--AAGCTAGCTAT\n");
        // With a folder as input, -o names the output folder, and each file's output takes its
        // base name with the .nex suffix.
        CJ.main(new String[]{"-i", dir.getPath(), "-o", outDir.getPath(), "-oF", "nexus"});
        for (String name : new String[]{"x.nex", "y.nex"}) {
            ArrayList<String> ids = new ArrayList<>();
            NexusReader nr = new NexusReader(new File(outDir, name));
            while (nr.hasNext()) ids.add(nr.getNext().getId());
            // Compared as ordered lists, so here record order must survive the conversion, unlike
            // the map checks above.
            assertEquals(name, new ArrayList<>(expected().keySet()), ids);
        }
    }

    @Test
    public void defaultOutputKeepsAnInputWithoutSuffix() throws Exception {
        // An input with no suffix: the output name must still differ from it, as a name built by
        // replacing a suffix would equal the input and overwrite it.
        File in = TestFiles.write(tmp, "aln", FASTA);
        CJ.main(new String[]{"-i", in.getPath(), "-oF", "nexus"});
        assertEquals(FASTA, new String(Files.readAllBytes(in.toPath()), "UTF-8"));
        assertTrue(new File(tmp.getRoot(), "aln.nex").isFile());
    }

    @Test
    public void missingInputGetsItsMessage() throws Exception {
        // stderr is swapped to capture the message and restored in finally, so later tests print
        // normally even if main throws.
        PrintStream err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setErr(new PrintStream(bytes));
        try {
            SeqConverter.main(new String[]{"-i", new File(tmp.getRoot(), "none.fa").getPath(), "-oF", "nexus"});
        } finally {
            System.setErr(err);
        }
        assertTrue(bytes.toString(), bytes.toString().contains("Input file is not exist."));
        // The input never existed, so an empty root shows that no output file was created.
        assertEquals(0, tmp.getRoot().list().length);
    }
}
