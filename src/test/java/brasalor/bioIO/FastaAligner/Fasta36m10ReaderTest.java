/*
 * Runs the fasta36 and ssearch36 executables, which must be on the PATH, with -m 10 output. Each
 * report is then parsed with its reader, and the first HSP of the only query must come out the
 * same way from both. The contig is random but seeded and carries the reverse complement of the
 * miRNA at a fixed place, so both searches see identical input on every run.
 */
package brasalor.bioIO.FastaAligner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The -m 10 reports of Debian's fasta36 and ssearch36 for a miRNA against a contig holding its target site at 301..320. */
public class Fasta36m10ReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File search(String aligner) throws Exception {
        // Seed 7 fixes the 600 random bases, so the report is the same each time.
        Random random = new Random(7);
        StringBuilder contig = new StringBuilder();
        for (int i = 0; i < 600; i++) {
            contig.append("ACGT".charAt(random.nextInt(4)));
        }
        // Inserting at index 300 places the 20-base site at 1-based 301..320 and makes the contig
        // 620 bases, the length later expected from getChrLenMap.
        contig.insert(300, "GTGCTCACTCTCTTCTGTCA");
        File mir = tmp.newFile("m.fa");
        File genome = tmp.newFile("g.fa");
        FileWriter fw = new FileWriter(mir);
        fw.write(">miR1 test\nTGACAGAAGAGAGTGAGCAC\n");
        fw.close();
        fw = new FileWriter(genome);
        fw.write(">ctg1\n" + contig + "\n");
        fw.close();
        File m10 = tmp.newFile(aligner + ".m10");
        // m.fa and g.fa are resolved against the working directory set to the temporary root.
        // Standard output goes to the .m10 file and standard error to the test console, and a
        // nonzero exit fails before any parsing.
        Process p = new ProcessBuilder(aligner, "-w", "100", "-W", "25", "-E", "10000.0", "-m", "10", "-T", "1", "-i", "-U", "m.fa", "g.fa")
                .directory(tmp.getRoot()).redirectOutput(m10).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        assertEquals(0, p.waitFor());
        return m10;
    }

    /**
     * Both tests use this helper through Ssearch36m10Reader, so Fasta36m10Reader has to be
     * assignable to it. The raw Iterator needs the cast to Iteration.
     */
    Hsp firstHsp(Ssearch36m10Reader reader) throws Exception {
        Iterator it = reader.iterator();
        assertTrue(it.hasNext());
        Iteration iteration = (Iteration) it.next();
        assertEquals(Long.valueOf(620), reader.getChrLenMap().get("ctg1"));
        Hit hit = iteration.getHitArr().get(0);
        assertEquals("ctg1", hit.getDescription());
        Hsp hsp = hit.getHspArr().get(0);
        assertEquals("r", hsp.getFa_frame());
        assertEquals("miR1 ..", hsp.getQueryName());
        assertEquals("ctg1 ..", hsp.getSubjectName());
        assertEquals("301", hsp.getSubject_al_start());
        // The query is written with U in place of T and padded by 25 dashes, which matches the
        // display start of 276 = 301 - 25.
        assertEquals("-------------------------GUGCUCACUCUCUUCUGUCA", hsp.getQuery_alignment_string());
        assertEquals("276", hsp.getSubject_al_display_start());
        assertEquals("1.000", hsp.getBs_ident());
        assertEquals("20", hsp.getBs_overlap());
        assertTrue(Double.parseDouble(hsp.getFa_expect()) < 1e-3);
        return hsp;
    }

    @Test
    public void readsFasta36Report() throws Exception {
        Hsp hsp = firstHsp(new Fasta36m10Reader(search("fasta36")));
        // Only the field specific to each program is checked here: initn for fasta36 and opt for
        // ssearch36.
        assertEquals("100", hsp.getFa_initn());
    }

    @Test
    public void readsSsearch36Report() throws Exception {
        Hsp hsp = firstHsp(new Ssearch36m10Reader(search("ssearch36")));
        assertEquals("100", hsp.getFa_opt());
    }
}
