/*
 * Reads a tab-separated count table (gene id, one count column per library, gene length last),
 * sums each library's counts over all genes, and writes per-gene RPKM values for every library to
 * a tab-separated file. getRPKMs first buffers every gene as an RPKM object while accumulating
 * library totals. It then gives all of them one shared totals map, since each value needs the
 * finished column sum. The setters return this so main can chain them before getRPKMs.
 */
package brasalor.bioDoer.RPKMdecrepted;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import sybeLia.ArgsParser;

public class RpkmCalculator {
    private File geneId_CountCols_LenInfo_Table;
    private File outFile;

    public File getGeneId_CountCols_LenInfo_Table() {
        return geneId_CountCols_LenInfo_Table;
    }

    public RpkmCalculator setGeneId_CountCols_LenInfo_Table(File geneId_CountCols_LenInfo_Table) {
        this.geneId_CountCols_LenInfo_Table = geneId_CountCols_LenInfo_Table;
        return this;
    }

    public RpkmCalculator setGeneId_CountCols_LenInfo_Table(String geneId_CountCols_LenInfo_Table) {
        return setGeneId_CountCols_LenInfo_Table(new File(geneId_CountCols_LenInfo_Table));
    }

    public File getOutFile() {
        return outFile;
    }

    public RpkmCalculator setOutFile(File outFile) {
        this.outFile = outFile;
        return this;
    }

    public RpkmCalculator setOutFile(String outFile) {
        return setOutFile(new File(outFile));
    }

    public void getRPKMs() throws FileNotFoundException, IOException {
        BufferedReader tableBr = new BufferedReader(new FileReader(geneId_CountCols_LenInfo_Table));

        String inline = tableBr.readLine();
        ArrayList<String> allLibName = new ArrayList<String>();
        HashMap<String, Double> allLibSize = new HashMap<String, Double>();
        //get the library order
        String[] info = inline.split("\t");
        // Keeps the header's first cell, the gene id name, at position 0 so header positions line
        // up with data columns; the last cell, the length column, is left out. Example: header
        // GeneId, s1, s2, GeneLen gives names GeneId, s1, s2.
        for (int index = 0; index < info.length - 1; index++) {
            allLibName.add(info[index]);
            allLibSize.put(info[index], 0d);
        }

        //get each gene's numreads in given library
        ArrayList<RPKM> rpkmArr = new ArrayList<RPKM>();
        while ((inline = tableBr.readLine()) != null) {
            RPKM rpkm = new RPKM();
            info = inline.split("\t");
            String geneId = info[0];
            // Length is taken from the last field of each row, whatever the row's width.
            String geneLen = info[info.length - 1];
            rpkm.setGeneId(geneId);
            rpkm.setGeneLength(Double.parseDouble(geneLen));
            // Columns 1 to length-2 are counts; each is stored on the gene and added to that
            // library's running total.
            for (int index = 1; index < info.length - 1; index++) {
                String libName = allLibName.get(index);
                double counts = Double.parseDouble(info[index]);
                rpkm.getLibAndNumReads().put(libName, counts);
                double cumCounts = allLibSize.get(libName);
                allLibSize.put(libName, cumCounts + counts);
            }
            rpkmArr.add(rpkm);
        }

        //fill the libSize info into the rpkm arr
        for (RPKM rpkm : rpkmArr) {
            // Every gene gets the same map instance, which by now holds the final column sums.
            rpkm.setLibAndSize(allLibSize);
        } //end for loop
        //get RPKM Value;
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));

        //get header line
        //GeneId+libCounts
        StringBuilder sbHeader = new StringBuilder();
        sbHeader.append("GeneId\t");
        sbHeader.append("GeneLen\t");
        // Starts at 1 to skip the gene id name kept at position 0.
        for (int index = 1; index < allLibName.size(); index++) {
            String libName = allLibName.get(index);
            sbHeader.append(libName + "\t");
        }
        // trim drops the trailing tab before the newline.
        bw.write(sbHeader.toString().trim() + "\n");

        //get eachline

        for (RPKM rpkm : rpkmArr) {
            StringBuilder curGene = new StringBuilder();
            curGene.append(rpkm.getGeneId() + "\t");
            // Length is written as a double, so 2000 appears as 2000.0.
            curGene.append(rpkm.getGeneLength() + "\t");
            for (int index = 1; index < allLibName.size(); index++) {
                String libName = allLibName.get(index);
                curGene.append(rpkm.getRpkm(libName) + "\t");
            }
            bw.write(curGene.toString().trim() + "\n");
        }

        bw.flush();
        bw.close();
    }

    /**
     * Runs the calculation only when argument parsing succeeds; otherwise prints the parser's
     * error and help text to stderr.
     */
    public static void main(String[] args) throws IOException {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--CountTable", "Set input Count Table, The First Line is 'GeneId\\tsample1\\tsample2\\t...sampleN\\tGeneLen',the remain Line is the correspond Info");
        ap.addArgs("--OutTable", "Set Output File");
        if (ap.parseArgs(args)) {
            RpkmCalculator rc = new RpkmCalculator();
            rc.setGeneId_CountCols_LenInfo_Table(ap.getValue("--CountTable"))
                    .setOutFile(ap.getValue("--OutTable"))

                    .getRPKMs();
        } else {
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }
    }
}
