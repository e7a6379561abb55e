/*
 * Runs GeneOnGenomeCommandLine.main with position, length and colour files and checks the SVG text
 * it writes. Genes must carry their mapped colours, chromosome names must appear, the bar width
 * must change the drawing, and All mode must draw the chromosomes when the gene file is empty.
 */
package brasalor.bioDoer.JJplot2Toolkit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneOnGenomeCommandLineTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * TemporaryFolder.newFile fails on an existing name, so each name is written only once per
     * test.
     */
    private String write(String name, String text) throws IOException {
        File f = tmp.newFile(name);
        FileWriter fw = new FileWriter(f);
        fw.write(text);
        fw.close();
        return f.getPath();
    }

    /**
     * The SVG is named after the bar width, so the two drawings in one test do not overwrite each
     * other.
     */
    private String draw(String pos, String len, String colors, String barWidth) throws Exception {
        File svg = new File(tmp.getRoot(), barWidth + ".svg");
        GeneOnGenomeCommandLine.main(new String[]{"--outSVG", svg.getPath(), "--inGenePositionInfo", pos,
            "--inGenomeLenInfo", len, "--colorMappingInfo", colors, "--chrBarWidth", barWidth});
        return new String(Files.readAllBytes(svg.toPath()), "UTF-8");
    }

    @Test
    public void genesAreLabelledInTheirColoursOnBarsOfTheGivenWidth() throws Exception {
        String pos = write("pos", "g1\tc1\t100\t200\ng2\tc2\t300\t400\n");
        String len = write("len", "c1\t1000\nc2\t800\n");
        // g1's colour is a single number and g2's is an R,G,B triple. The assertions below fix the
        // SVG colour each must produce.
        String colors = write("colors", "g1\t2\ng2\t0,0,255\n");
        String wide = draw(pos, len, colors, "0.5");
        // (?s) lets . cross line breaks, and [^>]* keeps the colour inside the same tag as the
        // label text.
        assertTrue(wide.matches("(?s).*rgb\\(255,0,0\\)[^>]*>g1<.*"));
        assertTrue(wide.matches("(?s).*rgb\\(0,0,255\\)[^>]*>g2<.*"));
        assertTrue(wide.contains(">c1<") && wide.contains(">c2<"));
        // The test only requires that a different bar width produce different SVG text.
        assertFalse(wide.equals(draw(pos, len, colors, "0.1")));
    }

    @Test
    public void allModeDrawsTheChromosomesWhenNoGeneIsPlaced() throws Exception {
        File svg = new File(tmp.getRoot(), "all.svg");
        // The gene position file is empty, so only the chromosomes can appear.
        GeneOnGenomeCommandLine.main(new String[]{"--outSVG", svg.getPath(), "--inGenePositionInfo", write("pos", ""),
            "--inGenomeLenInfo", write("len", "c1\t1000\nc2\t800\n"), "--showType", "All"});
        String text = new String(Files.readAllBytes(svg.toPath()), "UTF-8");
        assertTrue(text.contains(">c1<") && text.contains(">c2<"));
    }
}
