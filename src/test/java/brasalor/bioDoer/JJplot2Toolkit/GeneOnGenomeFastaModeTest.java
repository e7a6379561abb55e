/*
 * Gives GeneOnGenomeCommandLine a genome FASTA and a gene FASTA instead of position tables, so
 * gene places come from the sequences. The test then checks which labels appear in the SVG, and in
 * what order.
 */
package brasalor.bioDoer.JJplot2Toolkit;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneOnGenomeFastaModeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String randomDna(Random random, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("ACGT".charAt(random.nextInt(4)));
        }
        return sb.toString();
    }

    @Test
    public void genesFoundByBlastAreLabelledOnTheirChromosomes() throws Exception {
        // The fixed seed makes the random chromosomes, and the unplaced gene, the same on every
        // run.
        Random random = new Random(31);
        String chr1 = randomDna(random, 3000), chr2 = randomDna(random, 2000);
        File genome = tmp.newFile("g.fa"), genes = tmp.newFile("q.fa"), svg = new File(tmp.getRoot(), "o.svg");
        Files.write(genome.toPath(), (">chr1\n" + chr1 + "\n>chr2\n" + chr2 + "\n").getBytes());
        // geneA copies chr1 500-800, geneB copies chr2 1000-1300 and geneC copies chr1 2000-2200.
        // noWhere is new random sequence and must not be labelled.
        Files.write(genes.toPath(), (">geneA\n" + chr1.substring(500, 800) + "\n>geneB\n" + chr2.substring(1000, 1300)
                + "\n>geneC\n" + chr1.substring(2000, 2200) + "\n>noWhere\n" + randomDna(random, 200) + "\n").getBytes());
        GeneOnGenomeCommandLine.main(new String[]{"--outSVG", svg.getPath(), "--inGenomeSequences", genome.getPath(), "--inGeneSetSequences", genes.getPath()});
        ArrayList<String> labels = new ArrayList<String>();
        // The capture skips text that starts with a digit, which leaves only name labels, in
        // document order.
        Matcher m = Pattern.compile("<text[^>]*>([^<0-9][^<]*)<").matcher(new String(Files.readAllBytes(svg.toPath()), "UTF-8"));
        while (m.find()) {
            labels.add(m.group(1));
        }
        // Each chromosome is followed by its genes, and on chr1 geneA (500) comes before geneC
        // (2000).
        assertEquals("[chr1, geneA, geneC, chr2, geneB]", labels.toString());
    }
}
