/*
 * Exercises the heatmap class on a 4-by-3 expression matrix. It covers drawing with clustering and
 * grouping, saving to SVG, and the transforms and scalings, which are checked through the exported
 * table. matrix makes a fresh heatmap on this data for each case. export writes the current data
 * frame to a new folder and reads HeatMap.Processed.xls back as rows of fields.
 */
package brasalor.bioDoer.JIGplotToolkit.HeatMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;

public class HeatmapTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private heatmap matrix() throws Exception {
        File in = tmp.newFile();
        // g3 is g1 plus 0.1 in each column, g2 is g1 times ten, and g4 holds an NA.
        Files.write(in.toPath(), Arrays.asList("ID\ts1\ts2\ts3", "g1\t1\t2\t3", "g2\t10\t20\t30", "g3\t1.1\t2.1\t3.1", "g4\t0\t0\tNA"));
        heatmap ht = new heatmap();
        ht.setInExpFile(in);
        return ht;
    }

    private List<String[]> export(heatmap ht) throws Exception {
        File dir = tmp.newFolder();
        ht.exportCurrDataframe(dir);
        List<String[]> rows = new ArrayList<String[]>();
        // Row 0 of the result is the header, so data rows start at index 1.
        for (String line : Files.readAllLines(new File(dir, "HeatMap.Processed.xls").toPath())) {
            rows.add(line.split("\t"));
        }
        return rows;
    }

    @Test
    public void heatmapDrawsSavesAndExports() throws Exception {
        heatmap ht = matrix();
        File groups = tmp.newFile("groups.txt");
        Files.write(groups.toPath(), Arrays.asList("s1\tA", "s2\tA", "s3\tB"));
        ht.setColGroupFile(groups);
        ht.setClusterRow(true);
        ht.setClusterCol(true);
        ht.setTileShape(JIGConstants.ElementType.Circle);
        ht.setShowValue(true);
        JIGBasePanel panel = ht.show();
        // show must have wired the save, undo and redo buttons to listeners.
        assertTrue(panel.getSaveGraphButton().getActionListeners().length > 0);
        assertTrue(panel.getUndoButton().getActionListeners().length > 0);
        assertTrue(panel.getRedoButton().getActionListeners().length > 0);
        File svg = tmp.newFile("h.svg");
        panel.save2SVG(svg);
        assertTrue(new String(Files.readAllBytes(svg.toPath())).contains("<svg"));

        // clustered rows: g1 and g3 side by side, g2 at an end
        List<String[]> rows = export(ht);
        List<String> order = new ArrayList<String>();
        for (String[] row : rows.subList(1, rows.size())) {
            order.add(row[0]);
        }
        // g1 and g3 are the closest rows, so clustering must place them next to each other. g2
        // lies far from both and must sit at either end.
        assertEquals(1, Math.abs(order.indexOf("g1") - order.indexOf("g3")));
        assertTrue(order.indexOf("g2") == 0 || order.indexOf("g2") == 3);
    }

    @Test
    public void logScalingAndClamping() throws Exception {
        heatmap ht = matrix();
        ht.setLogScale(true);
        // With log scale on, 3 becomes 2.0, which is log2 of 3 plus 1.
        assertEquals(2.0, ht.transform(3), 1e-9);
        ht.setLogAndNegative(true);
        // With negatives allowed, -3 maps to -2.0, the same magnitude with its sign kept.
        assertEquals(-2.0, ht.transform(-3), 1e-9);
        // Log scaling is turned off again so that the row scaling below works on raw values.
        ht.setLogScale(false);

        ht.setRowScale(true);
        List<String[]> rows = export(ht);
        // g1's values 1, 2 and 3 have mean 2 and sample standard deviation 1, so they scale to -1,
        // 0 and 1. g4's NA comes out as NaN.
        assertEquals("-1.0", rows.get(1)[1]);
        assertEquals("0.0", rows.get(1)[2]);
        assertEquals("1.0", rows.get(1)[3]);
        assertEquals("NaN", rows.get(4)[3]);

        heatmap minMax = matrix();
        minMax.setColumnScale(true);
        minMax.setRowAndColScaleMethod(heatmap.scaleMethod.MinMax);
        // Min-max scaling per column maps s1's range of 0 to 10 onto 0 to 1. The fixed maximum
        // then caps values at 0.5.
        minMax.setFixedMaxValue(0.5);
        rows = export(minMax);
        // column s1: 1, 10, 1.1, 0 -> 0.1, 1 (clamped to 0.5), 0.11, 0
        assertEquals(0.1, Double.parseDouble(rows.get(1)[1]), 1e-9);
        assertEquals(0.5, Double.parseDouble(rows.get(2)[1]), 1e-9);
        assertEquals(0.0, Double.parseDouble(rows.get(4)[1]), 1e-9);
    }
}
