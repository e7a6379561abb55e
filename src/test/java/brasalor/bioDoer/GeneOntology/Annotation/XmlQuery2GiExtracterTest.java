/*
 * Checks that the BLAST XML ID extractor splits a hit's joined deflines into separate subject IDs
 * and applies the e-value cutoff.
 */
package brasalor.bioDoer.GeneOntology.Annotation;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlQuery2GiExtracterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void splitsJoinedDeflinesIntoIds() throws Exception {
        File xml = new File(tmp.getRoot(), "q_vs_s.xml");
        // The resource is copied to a real file because the extractor is given a File.
        Files.copy(getClass().getResourceAsStream("/brasalor/bioIO/BlastXml/q_vs_s.xml"), xml.toPath());
        HashMap<String, HashSet<String>> ids = new XmlQuery2GiExtracter().setBlastxml(xml).setMaxEvalue("1e-55").extract();
        // A TreeSet sorts the IDs so the comparison does not depend on HashSet order. Only q1 is
        // expected in the result at the 1e-55 cutoff.
        assertEquals("{q1=[s1, s1b, s2]}", "{q1=" + new TreeSet<String>(ids.get("q1")) + "}");
        assertEquals(1, ids.size());
    }
}
