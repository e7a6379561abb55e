/*
 * Checks that UpSetPlot, after plot(), writes one list file for each non-empty exclusive region of
 * its input sets. Each file name is the output prefix, the region size and the region's set names
 * joined by ".and.".
 */
package brasalor.bioDoer.JIGplotToolkit.UpSetPloter;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpSetPlotTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savesEveryFilledExclusiveRegionUnderItsSizeAndSets() throws Exception {
        // Insertion order is B, A, C, yet the shared region is expected as "A.and.B", so the names
        // in a file name do not follow the map order. The B-only region is {b1, b2}, which gives
        // run.2.B.
        LinkedHashMap<String, HashSet<String>> sets = new LinkedHashMap<String, HashSet<String>>();
        sets.put("B", new HashSet<String>(Arrays.asList("ab", "b1", "b2")));
        sets.put("A", new HashSet<String>(Arrays.asList("ab", "a1")));
        sets.put("C", new HashSet<String>(Arrays.asList("c1")));
        UpSetPlot usp = new UpSetPlot();
        usp.setInSetHashMap(sets);
        // plot() runs before saveAllList, which writes files under the given prefix in the
        // temporary folder.
        usp.plot();
        usp.saveAllList(new File(tmp.getRoot(), "run"));
        // empty regions (A and C, B and C, all three) are dropped
        assertEquals(new TreeSet<String>(Arrays.asList("run.1.A", "run.1.A.and.B", "run.2.B", "run.1.C")),
                new TreeSet<String>(Arrays.asList(tmp.getRoot().list())));
    }
}
