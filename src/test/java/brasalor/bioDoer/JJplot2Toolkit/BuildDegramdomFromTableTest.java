/*
 * Checks that BuildDegramdomFromTable turns a table of child, parent and branch length into a
 * Newick string. PhyloTreeMan parses that string back into the same shape, with names and lengths
 * in place.
 */
package brasalor.bioDoer.JJplot2Toolkit;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeMan;
import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeNode;

public class BuildDegramdomFromTableTest {

    @Test
    public void childParentTableBecomesNewick() throws Exception {
        File table = File.createTempFile("childParent", ".txt");
        table.deleteOnExit();
        // Root appears only as a parent, and N1 is both a child of Root and the parent of A and B.
        Files.write(table.toPath(), Arrays.asList("A\tN1\t0.1", "B\tN1\t0.2", "N1\tRoot\t0.3", "C\tRoot\t0.4"));
        BuildDegramdomFromTable bdf = new BuildDegramdomFromTable();
        bdf.setInTable(table);
        String newick = bdf.process();
        // (((A:0.1,B:0.2)N1:0.3,C:0.4)Root:...); the recovered tree hangs under an unnamed top
        PhyloTreeNode root = new PhyloTreeMan().build(newick).children.get(0);
        assertEquals("Root", root.label);
        assertEquals(2, root.children.size());
        // The order of Root's children is not fixed. N1 is taken as the child that has children,
        // and C is the other one.
        PhyloTreeNode n1 = root.children.get(0).children != null ? root.children.get(0) : root.children.get(1);
        PhyloTreeNode c = n1 == root.children.get(0) ? root.children.get(1) : root.children.get(0);
        assertEquals("C", c.nodeName);
        assertEquals(0.4, c.branchLen, 1e-9);
        assertEquals(0.3, n1.branchLen, 1e-9);
        assertEquals(2, n1.children.size());
    }
}
