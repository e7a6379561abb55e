/*
 * Annotates each tab-separated prediction row with the arm of its mature miRNA and the list
 * returned by FoldStructureAnalyzer.getAsymmetryPos. process reads inFile line by line and folds
 * the sequence in the ninth column with RNAfoldInvoker. It then locates the miRNA in that fold and
 * writes the first nine columns plus the two new ones to outFile. main fills the input and output
 * files from two command-line options.
 */
package brasalor.bioDoer.miRNA;

import brasalor.bioIO.RNAfold.FoldInfo;
import brasalor.bioIO.RNAfold.FoldStructureAnalyzer;
import brasalor.bioIO.RNAfold.RNAfoldInvoker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import sybeLia.ArgsParser;

public class MIRPrediionResultStat
{
    //Private Object
    private File inFile;
    private File outFile;

    //Getter and Setter
    public File getInFile()
    {
        return inFile;
    }

    public void setInFile(File inFile)
    {
        this.inFile = inFile;
    }

    public File getOutFile()
    {
        return outFile;
    }

    public void setOutFile(File outFile)
    {
        this.outFile = outFile;
    }

    //Public Method
    public void process() throws FileNotFoundException, IOException,InterruptedException{
        // The read buffer holds 5*1024*1024 = 5,242,880 chars.
        BufferedReader br = new BufferedReader(new FileReader(inFile),5*1024*1024);
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
        String inLine;
        while((inLine = br.readLine()) != null){
            // Each line needs at least nine tab-separated columns; any columns after the ninth are
            // not written.
            String[] colArr = inLine.split("\t");
            String species = colArr[0];
            String seqId = colArr[1];
            String miRNAseq = colArr[2];
            String chr = colArr[3];
            String revCom = colArr[4];
            String start = colArr[5];
            String end = colArr[6];
            String percursorSeq = colArr[7];
            String curFoldSeq = colArr[8];
            // The fold is of the ninth column, not of the precursor column, and the arm and
            // positions below refer to this fold.
            FoldInfo fif = RNAfoldInvoker.fold(curFoldSeq);
            FoldStructureAnalyzer fsa = new FoldStructureAnalyzer(fif);
            FoldStructureAnalyzer.ARM curArm = fsa.getArm(miRNAseq);
            int[] maturePos = fsa.getMiRNAPos(miRNAseq);
            ArrayList<Integer> curBuldgeSizeArr = fsa.getAsymmetryPos(maturePos[0],maturePos[1]);
            // The list is written through its toString, for example "[3, 7]", as the eleventh
            // column, after the arm.
            bw.write(species + "\t" + seqId + "\t" + miRNAseq + "\t" + chr + "\t" + revCom + "\t" + start + "\t" + end + "\t" + percursorSeq + "\t" + curFoldSeq + "\t" + curArm + "\t" + curBuldgeSizeArr + "\n");
        }
        bw.close();
        br.close();
    }

    //main
    public static void main(String[] args) throws IOException,FileNotFoundException,InterruptedException
    {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--inPredictionFile","Set input prediction file from MIRidentifierBasedOnTargetSoResult");
        ap.addArgs("--outPredictionStatFile","Set output Stat Prediction File");

        // On a parse failure only the error and help texts are printed and no file is opened.
        if(ap.parseArgs(args)){
            String inFile = ap.getValue("--inPredictionFile");
            String outFile = ap.getValue("--outPredictionStatFile");
            MIRPrediionResultStat mpr = new MIRPrediionResultStat();
            mpr.setInFile(new File(inFile));
            mpr.setOutFile(new File(outFile));
            mpr.process();
        }else{
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }
    }
}
