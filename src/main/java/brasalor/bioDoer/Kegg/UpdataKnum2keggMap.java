/*
 * Runs the same per-gene fetch and three-file output as GetAAseqAccordingToGeneList, with
 * identical record formats, and also prints each entry's K number to stderr. It has no main
 * method. A caller sets the three output paths, loads ids with setInFileAsArrayList or
 * setInGeneList, then calls start.
 */
package brasalor.bioDoer.Kegg;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class UpdataKnum2keggMap {

    public ArrayList<String> getInGeneList() {
        return inGeneList;
    }

    public void setInGeneList(ArrayList<String> inGeneList) {
        this.inGeneList = inGeneList;
    }

    public String getOutAaSeq() {
        return outAaSeq;
    }

    public void setOutAaSeq(String outAaSeq) {
        this.outAaSeq = outAaSeq;
    }

    public String getOutClassificationTable() {
        return outClassificationTable;
    }

    public void setOutClassificationTable(String outClassificationTable) {
        this.outClassificationTable = outClassificationTable;
    }

    public String getOutPathwayMap() {
        return outPathwayMap;
    }

    public void setOutPathwayMap(String outPathwayMap) {
        this.outPathwayMap = outPathwayMap;
    }

    public String getOutTmp() {
        return outTmp;
    }

    public void setOutTmp(String outTmp) {
        this.outTmp = outTmp;
    }
    /**
     * Empty routes downloads to temporary files; otherwise it names the directory where the
     * geneId.tmp copies are written.
     */
    private String outTmp = "";


    private ArrayList<String> inGeneList;
    private String outAaSeq;
    private String outClassificationTable;
    private String outPathwayMap;

    public void setInFileAsArrayList(String inFile) throws FileNotFoundException, IOException {
        BufferedReader br = new BufferedReader(new FileReader(inFile));
        String inline = null;
        ArrayList<String> tmpList = new ArrayList<String>();
        while ((inline = br.readLine()) != null) {
            // Only the first whitespace-separated token is kept, so "g1  note" gives "g1". A blank
            // or indented line gives an empty id.
            tmpList.add(inline.split("\\s+")[0].trim());
        }
        br.close();
        inGeneList = tmpList;
    }

    public void start() throws IOException {
        DecimalFormat df2 = new DecimalFormat("00.00");
        BufferedWriter aaBw = new BufferedWriter(new FileWriter(outAaSeq));
        BufferedWriter classBw = new BufferedWriter(new FileWriter(outClassificationTable));
        BufferedWriter pathWayBw = new BufferedWriter(new FileWriter(outPathwayMap));
        int totalLen = inGeneList.size();
        int curCounts = 0;
        for (String inId : inGeneList) {
            curCounts++;
            // Shows the percentage of ids started so far, printed after "\r" with the pattern
            // 00.00, so 3 of 4 shows "75.00%".
            System.out.print("\r" + df2.format(((double) curCounts / (double) totalLen) * 100.0) + "% processed...");
            GeneEntry ge = new GeneEntry();
            if (outTmp.isEmpty()) {
                ge = GetGene.getEntry(inId);
            } else {
                ge = GetGene.getEntry(outTmp, inId);
            }
            if (ge == null) {
                continue;
            }
            // The header line holds the id, the K number in brackets and the DBLINKS list in angle
            // brackets; the next line is the joined sequence.
            aaBw.write(">" + inId + "\t[" + ge.getOrthology().getKnum() + "]<" + ge.getDblinks() + ">\n");
            aaBw.write(ge.getAaSeq() + "\n");

            ArrayList<Brite> allBrite = ge.getBrite();
            for (Brite curBrite : allBrite) {
                classBw.write(inId + "\t" + curBrite.getA() + "\t" + curBrite.getB() + "\t" + curBrite.getC() + "\t" + curBrite.getD() + "\n");
            }

            ArrayList<Pathway> allPath = ge.getPathways();
            for (Pathway curPath : allPath) {
                pathWayBw.write(inId + "\t" + curPath.getMapId() + ":" + curPath.getMapDef() + "\n");
            }

            // Goes to stderr so the K numbers stay separate from the progress line on stdout.
            System.err.println(ge.getOrthology().getKnum());


            // Flushing per gene keeps finished records on disk if a later fetch throws.
            aaBw.flush();
            classBw.flush();
            pathWayBw.flush();
        }
        aaBw.close();
        classBw.close();
        pathWayBw.close();

    }
}
