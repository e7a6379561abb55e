/*
 * Checks FoldStructureAnalyzer on one hairpin whose dot-bracket fold is written out by hand, so
 * mature position, arm, star and bulge queries run without any folding program. The second test
 * folds the same precursor through RNAfoldInvoker and expects exactly that structure; it is
 * skipped when no RNAfold executable is found.
 */
package brasalor.bioIO.RNAfold;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Assume;
import org.junit.Test;

/** A miRNA hairpin whose mature (5' arm, 7..26) has one unpaired base, at its 10th position. */
public class FoldStructureAnalyzerTest {

    /**
     * Seven unpaired bases, then nine paired ones, one unpaired base at 0-based index 16, then
     * further pairs.
     */
    static final String PRECURSOR = "CACCAACUGACAGAAGAGAGUGAGCACACAACCAAACACAACAACCACAAACCAGCUCACUCCUUCUGUCAACCAACCA";
    static final String STRUCTURE = ".......(((((((((.((((((((.............................)))))))))))))))))........";
    /**
     * Given in lower case with T, so the lookup has to match the U-form precursor regardless of
     * case.
     */
    static final String MATURE = "tgacagaagagagtgagcac";

    @Test
    public void findsArmsStarAndAsymmetry() {
        FoldInfo fi = new FoldInfo();
        fi.setInpuSeq(PRECURSOR);
        fi.setFoldStructure(STRUCTURE);
        FoldStructureAnalyzer fsa = new FoldStructureAnalyzer(fi);
        // The result is a 0-based start and exclusive end: the 20 bases from index 7 up to 27.
        assertArrayEquals(new int[]{7, 27}, fsa.getMiRNAPos(MATURE));
        assertEquals(FoldStructureAnalyzer.ARM.Five, fsa.getArm(MATURE));
        assertEquals(FoldStructureAnalyzer.ARM.Three, fsa.getArm("GCUCACUCCUUCUGUCA"));
        // This piece starts on the 5' arm and runs through the loop into the 3' arm, so it counts
        // as both.
        assertEquals(FoldStructureAnalyzer.ARM.Both, fsa.getArm("GCACACAACCAAACACAACAACCACAAACCAGC"));
        // the first and last paired bases, 7 and 24, pair with 70 and 54; the 2-nt 3' overhang
        // gives [54 - 2 + 2, 70 + 0 + 3)
        assertArrayEquals(new int[]{54, 73}, fsa.getSTARPos(MATURE));
        // The first seven bases are all unpaired, so there is nothing to pair with and no star.
        assertNull(fsa.getSTARPos("CACCAAC"));
        assertEquals(1, fsa.getBiggestBulge(7, 27));
        assertArrayEquals(new int[]{1, 1, 0}, fsa.getAsymmetry(7, 27));
        // The unpaired base at index 16 is 16 - 7 + 1 = 10, the 10th position counted from 1
        // within the mature.
        assertEquals(Arrays.asList(10), fsa.getAsymmetryPos(7, 27));
        // seen from the star side the same bulge is on the other strand
        assertArrayEquals(new int[]{1, 0, 1}, fsa.getAsymmetry(54, 73));
    }

    @Test
    public void foldsWithRNAfold() throws Exception {
        Assume.assumeTrue("RNAfold is not on the PATH (the build command puts stubs/ there)", RNAfoldInvoker.isRNAfoldExcutable());
        // Input is lower-case DNA; the returned sequence must be the upper-case U form.
        FoldInfo fi = RNAfoldInvoker.fold(PRECURSOR.replace('U', 'T').toLowerCase());
        assertEquals(PRECURSOR, fi.getInpuSeq());
        assertEquals(STRUCTURE, fi.getFoldStructure());
        assertTrue(fi.getMfe() < -18);
    }
}
