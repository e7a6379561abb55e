/*
 * Command-line batch job that fetches the KEGG entry for each gene id in a list and writes three
 * outputs: a FASTA-style amino-acid file, a tab-separated BRITE classification table and a
 * tab-separated gene-to-pathway table. main parses the options, sets the fields and runs start.
 * setInFileAsArrayList or setInGeneList must run before start, which otherwise finds inGeneList
 * null. Each id goes through GetGene, which downloads either to a temporary file or into the
 * outTmp directory, and then through GeneEntryReader.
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

import sybeLia.ArgsParser;

public class GetAAseqAccordingToGeneList {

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
     * Empty means each download goes to a temporary file. Any other value is used as the directory
     * for the geneId.tmp files, which are kept.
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
            // Keeps only the first whitespace-separated field of each line. A blank or indented
            // line yields an empty id; for example, "  g1" splits to ["", "g1"].
            tmpList.add(inline.split("\\s+")[0].trim());
        }
        br.close();
        inGeneList = tmpList;
    }

    public void start() throws IOException {
        DecimalFormat df2 = new DecimalFormat("00.00");
        // All three output files are created or truncated before any gene is fetched.
        BufferedWriter aaBw = new BufferedWriter(new FileWriter(outAaSeq));
        BufferedWriter classBw = new BufferedWriter(new FileWriter(outClassificationTable));
        BufferedWriter pathWayBw = new BufferedWriter(new FileWriter(outPathwayMap));
        int totalLen = inGeneList.size();
        int curCounts = 0;
        for (String inId : inGeneList) {
            curCounts++;
            // "\r" rewrites the same console line. With the pattern 00.00, gene 1 of 8 prints
            // "12.50%" and gene 1 of 200 prints "00.50%".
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
            // The header is ">id", a tab, the K number in brackets and the DBLINKS list in its
            // ArrayList form inside angle brackets, for example ">g1\t[K1]<[DB: x, DB2: y]>".
            aaBw.write(">" + inId + "\t[" + ge.getOrthology().getKnum() + "]<" + ge.getDblinks() + ">\n");
            aaBw.write(ge.getAaSeq() + "\n");

            ArrayList<Brite> allBrite = ge.getBrite();
            for (Brite curBrite : allBrite) {
                // Writes one row per BRITE leaf: the id, then levels A to D, tab-separated. A gene
                // without BRITE adds no rows.
                classBw.write(inId + "\t" + curBrite.getA() + "\t" + curBrite.getB() + "\t" + curBrite.getC() + "\t" + curBrite.getD() + "\n");
            }

            ArrayList<Pathway> allPath = ge.getPathways();
            for (Pathway curPath : allPath) {
                // Writes one row per pathway, joining the map id and the description with ":".
                pathWayBw.write(inId + "\t" + curPath.getMapId() + ":" + curPath.getMapDef() + "\n");
            }

            // Flushing after each gene puts every completed record on disk before the next
            // download starts.
            aaBw.flush();
            classBw.flush();
            pathWayBw.flush();
        }
        aaBw.close();
        classBw.close();
        pathWayBw.close();

    }

    public static void main(String[] args) throws IOException {

        ArgsParser ap = new ArgsParser();
        ap.addArgs("--inGeneList", "set KEGG geneId list for backup");
        ap.addArgs("--outAAseq", "set out AAseq file");
        ap.addArgs("--outClassification", "set out classification file");
        ap.addArgs("--outPathWayMap", "set out PathwayMap which include BigMap and LittleMap in BigMap");
        ap.addArgs("--outTmp", "set tmp file to one specific directory", "");

        // When parsing fails, the parser's error and help text go to stderr and no output file is
        // opened.
        if (ap.parseArgs(args)) {
            String inGeneList = ap.getValue("--inGeneList");
            String outAAseq = ap.getValue("--outAAseq");
            String outClassification = ap.getValue("--outClassification");
            String outPathwayMap = ap.getValue("--outPathWayMap");
            String tmpDir = ap.getValue("--outTmp");
            GetAAseqAccordingToGeneList gatg = new GetAAseqAccordingToGeneList();
            gatg.setInFileAsArrayList(inGeneList);
            gatg.setOutAaSeq(outAAseq);
            gatg.setOutClassificationTable(outClassification);
            gatg.setOutPathwayMap(outPathwayMap);
            gatg.setOutTmp(tmpDir);
            gatg.start();
        } else {
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }
    }

}
