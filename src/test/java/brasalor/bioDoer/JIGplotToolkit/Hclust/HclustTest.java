/*
 * Checks that Hclust with average linkage builds a dendrogram from a list of pairwise distances,
 * merging the closest pair first.
 */
package brasalor.bioDoer.JIGplotToolkit.Hclust;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeNode;

public class HclustTest {

    @Test
    public void dendrogramMergesClosestFirst() throws Exception {
        File dist = File.createTempFile("dist", ".txt");
        dist.deleteOnExit();
        // Each line holds a name pair and its distance. Each unordered pair appears once, with
        // zeros on the diagonal.
        Files.write(dist.toPath(), Arrays.asList("A\tA\t0", "B\tB\t0", "C\tC\t0", "A\tB\t1", "A\tC\t5", "B\tC\t4"));
        Hclust hc = new Hclust();
        hc.setUseClusteringMethod(Hclust.Method.Average);
        hc.setDistanceMap(dist);
        // The tree's toString gives Newick-like text in which leaf branches are 0.0.
        PhyloTreeNode root = hc.buildDendrogram();
        // (C,(A,B)) with A-B merged at 1 and C joined at the mean of 5 and 4
        assertEquals("(C:0.0,(A:0.0,B:0.0):1.0):4.5", root.toString());
    }
}
