/*
 * Exercises the FASTA index tools on a two-record input whose first record has CRLF line ends and
 * three unevenly wrapped lines. The tests cover rewrapping with a .fai index; extraction through
 * that index by id, range, strand and pattern; splitting by size and by record count; reverse
 * complementing; fragmenting with mapping back; and trimming headers to their first word. Tests
 * that read through the index first call FormatBigFastaFileAndMakeIndex, so the extractor and
 * fragmenter work on the rewrapped 8-column file and its .fai. Every file lives in a fresh
 * temporary folder.
 */
package brasalor.bioIO.FastX.FastaIndex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaIndex.Fragment.FastaFragmentUndoer;
import brasalor.bioIO.FastX.FastaIndex.Fragment.FastaFragmenter;
import brasalor.bioIO.FastX.FastaIndex.Fragment.SeqIdAndPos;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.TestFiles;

public class FastaIndexTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * This is s1's sequence after its three input lines are joined. Case is kept, so substrings of
     * it serve as expected extraction results.
     */
    private static final String SEQ1 = "ACGTACGTAAccggttNNAC";

    private String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private File input() throws IOException {
        return TestFiles.write(tmp, "in.fa", ">s1 first one\r\nACGTACG\r\nTAAccggttNN\r\nAC\r\n>s2\nGGGG\n");
    }

    @Test
    public void makeFastaIndexRewrapsAndIndexes() throws Exception {
        File out = new File(tmp.getRoot(), "out.fa");
        MakeFastaIndex.main(new String[]{"--inFa", input().getPath(), "--outFa", out.getPath(), "--lineWidth", "8"});
        assertEquals(">s1 first one\nACGTACGT\nAAccggtt\nNNAC\n>s2\nGGGG\n", read(out));
        // Columns are name, length, byte offset of the first base, bases per line and bytes per
        // line. The s1 header ">s1 first one\n" is 14 bytes. s1 then takes 9+9+5 = 23 bytes, so
        // s2's header starts at 37 and its bases at 37+4 = 41. The whole header text after '>'
        // becomes the name.
        assertEquals("s1 first one\t20\t14\t8\t9\ns2\t4\t41\t8\t9\n", read(new File(out.getPath() + ".fai")));
    }

    @Test
    public void extractorTakesRangesReversesAndMatchesPatterns() throws Exception {
        File out = new File(tmp.getRoot(), "out.fa");
        MakeFastaIndex.FormatBigFastaFileAndMakeIndex(input(), 8, out);
        SeqExtracterAccordingFAindex seaf = new SeqExtracterAccordingFAindex();
        seaf.initialize(out, new File(out.getPath() + ".fai"));
        // Only the text before the tab is used for the lookup, so the extra column does not stop
        // s1 from being found.
        assertEquals(SEQ1, seaf.getOneFasta("s1\textra column").getSeq());
        assertNull(seaf.getOneFasta("nosuch"));
        // Positions here are 1-based and inclusive: 7-12 is substring(6, 12), six bases, and
        // ":7-12" is appended to the id.
        Fasta sub = seaf.getOneFastaSubSeq("s1", 7, 12);
        assertEquals("s1:7-12", sub.getId());
        assertEquals(SEQ1.substring(6, 12), sub.getSeq());
        // A start above the end gives the reverse complement with case kept. Bases 9..16 are
        // AAccggtt; reversed and complemented they become aaccggTT.
        assertEquals("aaccggTT", seaf.getOneFastaSubSeq("gene", "s1", 16, 9).getSeq());
        // An end past the sequence is clipped: s2 has 4 bases, so 3..99 yields bases 3 and 4.
        assertEquals("GG", seaf.getOneFastaSubSeq("s2", 3, 99).getSeq());
        // With true, the pattern FIRST matches the lower-case "first" in s1's header. The
        // one-argument form finds nothing.
        ArrayList<Fasta> hits = seaf.getFastaByIdPattern("FIRST", true);
        assertEquals(1, hits.size());
        assertEquals(0, seaf.getFastaByIdPattern("FIRST").size());
        seaf.setZeroStart(true);
        // After setZeroStart(true), the arguments 0 and 3 select the first three bases.
        assertEquals("ACG", seaf.getOneFastaSubSeq("s1", 0, 3).getSeq());
    }

    @Test
    public void splitKeepsRecordsWholeAndLongHeadersInOneFile() throws Exception {
        StringBuilder longId = new StringBuilder(">long");
        for (int i = 0; i < 9000; i++) {
            longId.append('x');
        }
        File in = TestFiles.write(tmp, "in.fa", longId + "\nACGT\n>b\nCC\n" + longId + "2\nTT\n");
        // The 9005-character header alone is over the 100-byte limit, yet no record is cut, so the
        // two files joined equal the input byte for byte.
        ArrayList<File> bySize = QuickSpiltFasta.byFileSize(in, 100, new File(tmp.getRoot(), "size"));
        assertEquals(2, bySize.size());
        StringBuilder joined = new StringBuilder();
        for (File f : bySize) {
            joined.append(read(f));
        }
        assertEquals(read(in), joined.toString());
        QuickSpiltFasta.main(new String[]{"--inFa", in.getPath(), "--outPre", tmp.getRoot() + "/cnt", "--NumPerFile", "2", "--byCount", "TRUE"});
        // With two records per file, cnt.0 holds the first long record and then b. The long header
        // plus "\nACGT\n" is longId.length() + 6 characters, so what follows is b's record.
        assertEquals(">b\nCC\n", read(new File(tmp.getRoot(), "cnt.0.split.fa")).substring(longId.length() + 6));
        assertEquals(longId + "2\nTT\n", read(new File(tmp.getRoot(), "cnt.1.split.fa")));
    }

    @Test
    public void reverseComplementBothWays() throws Exception {
        File in = input();
        File out = new File(tmp.getRoot(), "rc.fa");
        // Headers and case are kept and each sequence comes out on one line. The low-memory
        // variant called with true must write identical output.
        QuickRevComSeq.process(in, out);
        assertEquals(">s1 first one\nGTNNaaccggTTACGTACGT\n>s2\nCCCC\n", read(out));
        File low = new File(tmp.getRoot(), "low.fa");
        QuickRevComSeqWithLowMemory.process(in, low, true);
        assertEquals(">s1 first one\nGTNNaaccggTTACGTACGT\n>s2\nCCCC\n", read(low));
    }

    @Test
    public void fragmentsMapBackToTheirOrigin() throws Exception {
        File out = new File(tmp.getRoot(), "out.fa");
        MakeFastaIndex.FormatBigFastaFileAndMakeIndex(input(), 8, out);
        File frag = new File(tmp.getRoot(), "frag.fa");
        // With 8 and 3, fragments are 8 bases long and their starts advance by 5: 1, 6, 11, 16.
        // The last fragment stops at base 20, and s2, at 4 bases, stays whole.
        FastaFragmenter.fragment(out, new File(out.getPath() + ".fai"), frag, 8, 3);
        String fragText = read(frag);
        assertEquals(">s1__TBfrag__1\nACGTACGT\n>s1__TBfrag__6\nCGTAAccg\n>s1__TBfrag__11\nccggttNN\n>s1__TBfrag__16\ntNNAC\n>s2__TBfrag__1\nGGGG\n", fragText);
        FastaFragmentUndoer ffu = new FastaFragmentUndoer(frag);
        assertEquals(5, ffu.getLen("s1__TBfrag__16"));
        // The fragment id suffix is its 1-based start on s1, so positions 2..4 map to 11+2-1 = 12
        // through 11+4-1 = 14.
        SeqIdAndPos sip = ffu.getPos("s1__TBfrag__11", 2, 4);
        assertEquals("s1", sip.getId());
        assertEquals(12, sip.getStart());
        assertEquals(14, sip.getEnd());
    }

    @Test
    public void idSimplifierKeepsFirstWord() throws Exception {
        File out = new File(tmp.getRoot(), "simple.fa");
        FastaIDSimplifier.process(input(), out);
        // Only the first word of each header is kept. Sequence lines keep their wrapping, and the
        // CRLF line ends are written as LF.
        assertEquals(">s1\nACGTACG\nTAAccggttNN\nAC\n>s2\nGGGG\n", read(out));
    }
}
