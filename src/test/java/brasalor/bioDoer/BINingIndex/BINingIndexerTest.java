/*
 * Builds bin indexes on small files and queries them by region: a GFF indexed in 100-base bins on
 * its start and end columns, and a SAM indexed in 10-base bins. Records are written out of order,
 * so the checks show that results come back sorted by position. They also show that a record
 * starting in an earlier bin but reaching into the region is included, and that unmapped reads,
 * regions before any record and absent references yield nothing.
 */
package brasalor.bioDoer.BINingIndex;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brasalor.bioIO.SAM.SAM;
import brasalor.bioIO.SAM.SAMIndexer;
import testsupport.TestFiles;

public class BINingIndexerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A GFF indexed in 100-base bins on its start and end columns. */
    private static BINingIndexer indexed(File gff) throws Exception {
        BINingIndexer bi = new BINingIndexer();
        bi.setBinSize(100);
        // Columns 3 and 4, counted from zero, are the start and end fields of a GFF line.
        bi.setStartPosIndex(3);
        bi.setEndPosIndex(4);
        bi.init(gff, new File(gff.getPath() + ".gin"));
        return bi;
    }

    @Test(timeout = 20000)
    public void gffIsSortedIndexedAndFetchedByRegion() throws Exception {
        File gff = TestFiles.write(tmp, "g.gff", "##gff-version 3\n"
                + "Chr1\tt\tgene\t500\t900\t.\t+\t.\tID=g3\n"
                + "Chr1\tt\tgene\t100\t300\t.\t+\t.\tID=g1\n"
                + "Chr2\tt\tgene\t150\t200\t.\t-\t.\tID=g4\n"
                + "Chr1\tt\tgene\t350\t400\t.\t+\t.\tID=g2\n");
        BINingIndexer bi = indexed(gff);
        // The bounds are passed high first; the 250-420 span overlaps g1 (100-300) and g2
        // (350-400) but not g3 (500-900), and the file order g3, g1, g2 comes back as g1 then g2.
        ArrayList<String> got = bi.fetchRegionRecord("Chr1", 420, 250);
        assertEquals(2, got.size());
        assertEquals(true, got.get(0).endsWith("ID=g1") && got.get(1).endsWith("ID=g2"));
        // before the chromosome's first record
        assertEquals(0, bi.fetchRegionRecord("Chr2", 1, 50).size());
    }

    @Test(timeout = 20000)
    public void recordReachingIntoTheRegionFromAnEarlierBinIsFetched() throws Exception {
        File gff = TestFiles.write(tmp, "g.gff", "Chr1\tt\tgene\t150\t380\t.\t+\t.\tID=g1;Note=été\n"
                + "Chr1\tt\tgene\t350\t400\t.\t+\t.\tID=g2\n");
        BINingIndexer bi = indexed(gff);
        // g1 starts at 150, in the 100-199 bin, yet ends at 380 inside the 360-420 region, so it
        // must be found though its start bin lies before the region's bins.
        ArrayList<String> got = bi.fetchRegionRecord("Chr1", 360, 420);
        assertEquals(2, got.size());
        // g1's line ends with its Note attribute, so it is checked with contains rather than
        // endsWith.
        assertEquals(true, got.get(0).contains("ID=g1") && got.get(1).endsWith("ID=g2"));
    }

    @Test(timeout = 20000)
    public void samReadsOverlappingARegionComeBackMappedOnly() throws Exception {
        File sam = TestFiles.write(tmp, "s.sam", "@HD\tVN:1.6\n@SQ\tSN:chr1\tLN:1000\n"
                + "r3\t0\tchr1\t105\t255\t5M\t*\t0\t0\tACGTA\t*\n"
                + "r1\t0\tchr1\t98\t255\t6M\t*\t0\t0\tAAAAAA\t*\n"
                + "r4\t4\tchr1\t101\t0\t*\t*\t0\t0\tGGGG\t*\n"
                + "r2\t16\tchr1\t100\t255\t4M\t*\t0\t0\tCCCC\t*\n"
                + "r6\t0\tchr1\t120\t255\t3M\t*\t0\t0\tTTT\t*\n");
        SAMIndexer si = new SAMIndexer();
        si.setBinSize(10);
        si.init(sam, new File(sam.getPath() + ".sai"));
        ArrayList<String> seqs = new ArrayList<String>();
        // For region 100-110, the CIGAR lengths give r1 98-103, r2 100-103 and r3 105-109, which
        // overlap; r6 at 120-122 does not, and r4 carries the unmapped flag 4.
        for (SAM s : si.fetchRegionSAM("chr1", 100, 110)) {
            seqs.add(s.getPos() + ":" + s.getSeq());
        }
        assertEquals("[98:AAAAAA, 100:CCCC, 105:ACGTA]", seqs.toString());
        // A reference absent from the file gives an empty list.
        assertEquals(0, si.fetchRegionSAM("chr9", 1, 10).size());
    }
}
