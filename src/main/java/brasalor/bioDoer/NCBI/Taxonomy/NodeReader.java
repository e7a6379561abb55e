/*
 * Reads a pipe-delimited taxonomy node table one line at a time and turns each line into a Nodes
 * object. The constructor reads the first line ahead. Callers loop on hasNext(), which closes the
 * file once the lookahead is null, and call getNext() only after it returned true.
 */
package brasalor.bioDoer.NCBI.Taxonomy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class NodeReader {

    File nodeFile;
    BufferedReader br;
    String inline = null;

    public NodeReader(File nodeFile) throws FileNotFoundException, IOException {
        this.nodeFile = nodeFile;
        br = new BufferedReader(new FileReader(nodeFile));
        inline = br.readLine();
    }

    public Nodes getNext() throws IOException {
        String curLine = inline;
        // The lookahead advances before parsing so hasNext() reflects whether another line
        // remains.
        inline = br.readLine();
        return parseLine2Node(curLine);
    }

    private Nodes parseLine2Node(String curLine) {
        // Fields are separated by tab, pipe, tab; a line with fewer than 13 fields makes the
        // indexed reads below throw.
        String[] info = curLine.split("\\t[|]\\t");
        Nodes aNode = new Nodes();
        aNode.setTaxId(info[0]);
        aNode.setParentTaxId(info[1]);
        aNode.setRank(info[2]);
        aNode.setEmblCode(info[3]);
        aNode.setDivisionId(info[4]);
        aNode.setInheritedDivFlag(info[5]);
        aNode.setGeneticCodeId(info[6]);
        aNode.setInheritedGCFlag(info[7]);
        aNode.setMitochondrialGeneticCodeId(info[8]);
        aNode.setInheritedMGCFlag(info[9]);
        aNode.setGeneBankHiddenFlag(info[10]);
        aNode.setHiddenSubtreeRootFlag(info[11]);
        aNode.setComments(info[12]);
        return aNode;
    }

    public boolean hasNext() throws IOException {
        if (inline != null) {
            return true;
        } else {
            br.close();
            return false;
        }
    }
}
