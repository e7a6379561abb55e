/*
 * Runs the reciprocal search through main on two protein sets with planted orthologs and reads the
 * mapping table it writes. The subject holds mutated copies of B and A, in that order, after an
 * unrelated protein, and query C has no partner. The rows must therefore pair qa with sa and qb
 * with sb, and mark qc as a miss.
 */
package brasalor.bioDoer.BLAST.ReciprocalBlast;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReciprocalBlastTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String randomProtein(Random random, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("ACDEFGHIKLMNPQRSTVWY".charAt(random.nextInt(20)));
        }
        return sb.toString();
    }

    /** about one residue in fifteen changed */
    private static String mutate(String protein) {
        char[] residues = protein.toCharArray();
        // Positions 0, 15, 30 and so on are changed, 10 of 150 residues; W becomes Y and any other
        // residue becomes W, so every visited residue differs from before.
        for (int i = 0; i < residues.length; i += 15) {
            residues[i] = residues[i] == 'W' ? 'Y' : 'W';
        }
        return new String(residues);
    }

    @Test
    public void pairsThePlantedOrthologs() throws Exception {
        Random random = new Random(3);
        String a = randomProtein(random, 150), b = randomProtein(random, 180);
        File q = tmp.newFile("q.fa"), s = tmp.newFile("s.fa");
        Files.write(q.toPath(), (">qa protein A\n" + a + "\n>qb protein B\n" + b + "\n>qc protein C\n" + randomProtein(random, 120) + "\n").getBytes());
        Files.write(s.toPath(), (">sd other\n" + randomProtein(random, 140) + "\n>sb B ortholog\n" + mutate(b) + "\n>sa A ortholog\n" + mutate(a) + "\n").getBytes());
        String prefix = new File(tmp.getRoot(), "x").getPath();
        ReciprocalBlast.main(new String[]{"--querySeqFile", q.getPath(), "--subjectSeqFile", s.getPath(), "--outDirAndPrefix", prefix});
        // The table's name is the prefix followed by both input file names.
        List<String> rows = Files.readAllLines(new File(prefix + "_q.fa_and_s.fa.ID.Mapping.Result.xls").toPath());
        // A header line plus one row per query, in query order.
        assertEquals(4, rows.size());
        // Each row is compared only up to its Hit or Miss word.
        assertEquals("qa\t1\tsa\t1\tqa\tHit", rows.get(1).substring(0, rows.get(1).indexOf("Hit") + 3));
        assertEquals("qb\t1\tsb\t1\tqb\tHit", rows.get(2).substring(0, rows.get(2).indexOf("Hit") + 3));
        assertEquals("qc\t0\tNo_Hit\t0\tNo_Hit\tMiss", rows.get(3).substring(0, rows.get(3).indexOf("Miss") + 4));
    }
}
