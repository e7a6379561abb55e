/*
 * Tests the Newick tools. PhyloTreeViewControl draws a four-leaf tree. PhyloTreeMan parses quoted
 * names, support labels and negative lengths, and lays the tree out as a tab table under the
 * Origin and Cladogram transforms. That table reads back into an equal tree. layout() writes the
 * table to a temporary file and splits it into columns.
 */
package brasalor.bioDoer.JIGplotToolkit.newickParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

public class PhyloTreeTest {

    /**
     * split with limit -1 keeps trailing empty fields, so column indexes stay fixed even when the
     * last columns are blank.
     */
    private static List<String[]> layout(PhyloTreeMan ptm, PhyloTreeNode top) throws Exception {
        File tab = File.createTempFile("tree", ".tab");
        tab.deleteOnExit();
        ptm.calcForPlotEignine(top, tab);
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(tab.toPath())) {
            rows.add(line.split("\t", -1));
        }
        return rows;
    }

    @Test
    public void treeViewerDrawsEveryLeafTopToBottom() throws Exception {
        PhyloTreeViewControl ptvc = new PhyloTreeViewControl();
        ptvc.setCurNwk("((A:1,B:2):1,(C:1,D:1):2);");
        ptvc.setJigPanel(new JIGBasePanel(400, 400));
        JIGSubPanel treePanel = ptvc.showTree();
        // Each text element must lie strictly below the previous one, so leaf labels come in
        // top-to-bottom order.
        double lastY = -1;
        int texts = 0;
        int lines = 0;
        for (JIGElement e : treePanel.getElementList()) {
            if (e.getElementType() == JIGConstants.ElementType.Text) {
                assertTrue(e.getPoints()[0].getY() > lastY);
                lastY = e.getPoints()[0].getY();
                texts++;
            } else if (e.getElementType() == JIGConstants.ElementType.Line) {
                lines++;
            }
        }
        assertEquals(4, texts);
        // 6 horizontal branches, 3 vertical joins
        assertEquals(9, lines);
    }

    @Test
    public void newickLabelsLengthsAndLayout() throws Exception {
        PhyloTreeMan ptm = new PhyloTreeMan();
        // The input has a leading space, a space before the semicolon, a quoted name containing a
        // space, an inner support label 0.9900, and a leaf D with no length.
        PhyloTreeNode root = ptm.build(" ((AT1G59750.1:0.5,'B c':-0.1)0.9900:0.2,D,E:3) ;");
        assertEquals(3, root.children.size());
        PhyloTreeNode inner = root.children.get(0);
        assertEquals("0.9900", inner.label);
        assertEquals(0.2, inner.branchLen, 1e-9);
        assertEquals("B c", inner.children.get(1).nodeName);
        assertEquals(-0.1, inner.children.get(1).branchLen, 1e-9);
        assertEquals("Leaf", root.children.get(1).nodeType);
        // Nodes without a name in the Newick text still get names that differ from each other.
        assertTrue(!root.nodeName.equals(inner.nodeName));

        // Under Origin, column 4 sums branch lengths from the root: AT1G59750.1 gives 0.2 + 0.5 =
        // 0.7 and E gives 3.0. Column 5 numbers leaves 1.0, 2.0 and so on down to E at 4.0, and
        // the inner node sits halfway between its leaves at 1.5.
        ptm.setTranFormType(PhyloTreeMan.TreeBranchTranForm.Origin);
        List<String[]> rows = layout(ptm, root);
        // depth-first: root, inner, AT1G59750.1, B c, D, E
        assertEquals("Root", rows.get(0)[3]);
        assertEquals("AT1G59750.1", rows.get(2)[0]);
        assertEquals("1.0", rows.get(2)[5]);
        assertEquals("2.0", rows.get(3)[5]);
        assertEquals("1.5", rows.get(1)[5]);
        assertEquals("4.0", rows.get(5)[5]);
        assertEquals(0.7, Double.parseDouble(rows.get(2)[4]), 1e-9);
        assertEquals(3.0, Double.parseDouble(rows.get(5)[4]), 1e-9);

        // a cladogram puts every leaf at the same X; a parent above the top is ignored
        root.parent = new PhyloTreeNode();
        ptm.setTranFormType(PhyloTreeMan.TreeBranchTranForm.Cladogram);
        // With the start value set to 1.0, the inner node's column 4 is expected to read 1.0.
        ptm.setStartPlotY(1.0f);
        rows = layout(ptm, root);
        assertEquals(rows.get(2)[4], rows.get(5)[4]);
        assertEquals("1.0", rows.get(1)[4]);

        // the table reads back into the same tree
        File tab = File.createTempFile("tree", ".tab");
        tab.deleteOnExit();
        ptm.calcForPlotEignine(root, tab);
        // readTreeTabFile rebuilds a tree from the table, and the two trees are compared through
        // toString.
        PhyloTreeNode back = ptm.readTreeTabFile(tab);
        assertEquals(root.toString(), back.toString());
    }
}
