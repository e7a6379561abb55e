/*
 * Screens a miRNA candidate against its precursor by folding the precursor with RNAfoldInvoker and
 * applying thresholds in a fixed order. The tests cover presence, energy, and then arm, bulge and
 * pair count for the mature segment and afterwards for the star segment, followed by the gap
 * between them, their size difference and asymmetry. check returns the first failed test as a
 * CheckResult, or SUCCESS. Along the way it stores the fold, analyzer, structure substrings, star
 * sequence, arms and star positions in fields the getters expose. These are meaningful only after
 * a check that reached the step setting them, since an early return leaves earlier values in
 * place.
 */
package brasalor.bioDoer.miRNA;

import brasalor.bioIO.RNAfold.FoldInfo;
import brasalor.bioIO.RNAfold.FoldStructureAnalyzer;
import brasalor.bioIO.RNAfold.RNAfoldInvoker;

import java.io.IOException;

public class MIRStructureScreen
{
    
    public int getMaxEnergy()
    {
        return maxEnergy;
    }

    public void setMaxEnergy(int maxEnergy)
    {
        this.maxEnergy = maxEnergy;
    }

    public int getMinSpace()
    {
        return minSpace;
    }

    public void setMinSpace(int minSpace)
    {
        this.minSpace = minSpace;
    }

    public int getMaxSpace()
    {
        return maxSpace;
    }

    public void setMaxSpace(int maxSpace)
    {
        this.maxSpace = maxSpace;
    }

    public int getMinPair()
    {
        return minPair;
    }

    public void setMinPair(int minPair)
    {
        this.minPair = minPair;
    }

    public int getMaxBulge()
    {
        return maxBulge;
    }

    public void setMaxBulge(int maxBulge)
    {
        this.maxBulge = maxBulge;
    }

    public int getMaxSizeDiff()
    {
        return maxSizeDiff;
    }

    public void setMaxSizeDiff(int maxSizeDiff)
    {
        this.maxSizeDiff = maxSizeDiff;
    }

    public int getMaxAsy()
    {
        return maxAsy;
    }

    public void setMaxAsy(int maxAsy)
    {
        this.maxAsy = maxAsy;
    }

    public int getMaxMatureAsy()
    {
        return maxMatureAsy;
    }

    public void setMaxMatureAsy(int maxMatureAsy)
    {
        this.maxMatureAsy = maxMatureAsy;
    }

    public int getMaxSTARAsy()
    {
        return maxSTARAsy;
    }

    public void setMaxSTARAsy(int maxSTARAsy)
    {
        this.maxSTARAsy = maxSTARAsy;
    }

    public int getMinMatureAsy()
    {
        return minMatureAsy;
    }

    public void setMinMatureAsy(int minMatureAsy)
    {
        this.minMatureAsy = minMatureAsy;
    }

    public int getMinSTARAsy()
    {
        return minSTARAsy;
    }

    public void setMinSTARAsy(int minSTARAsy)
    {
        this.minSTARAsy = minSTARAsy;
    }

    //Private Object
    private int maxEnergy = -18;
    private int minSpace = 5;
    private int maxSpace = 300;
    /**
     * This is the lowest count of paired positions needed in the mature segment and, separately,
     * in the star segment.
     */
    private int minPair = 14;
    private int maxBulge = 2;
    private int maxSizeDiff = 2;
    private int maxAsy = 2;
    /**
     * These MAX_VALUE and MIN_VALUE defaults keep the four mature and star asymmetry bounds
     * inactive until a setter changes them.
     */
    private int maxMatureAsy = Integer.MAX_VALUE;
    private int maxSTARAsy = Integer.MAX_VALUE;
    private int minMatureAsy = Integer.MIN_VALUE;
    private int minSTARAsy = Integer.MIN_VALUE;

    private FoldInfo fi;
    private FoldStructureAnalyzer fsa;
    private String matureStruct;
    private String STARseq;
    private String starStruct;
    private FoldStructureAnalyzer.ARM matureArm;
    private FoldStructureAnalyzer.ARM starArm;
    private int[] starPosArr;




    //Public Object
    public static enum CheckResult{
        miRNANotInPrecursor,
        NoValidPrecursor,
        maxEnergy,
        minSpace,
        maxSpace,
        minPair,
        maxBulge,
        maxSizeDiff,
        maxAsy,
        maxMatureAsy,
        minMatureAsy,
        maxSTARAsy,
        minSTARAsy,
        ARM,
        STARARM,
        FAIL,
        SUCCESS
    }

    //Getter and Setter


    public FoldInfo getFi()
    {
        return fi;
    }

    public FoldStructureAnalyzer getFsa()
    {
        return fsa;
    }

    public String getMatureStruct()
    {
        return matureStruct;
    }

    public String getSTARseq()
    {
        return STARseq;
    }

    public String getStarStruct()
    {
        return starStruct;
    }

    public FoldStructureAnalyzer.ARM getMatureArm()
    {
        return matureArm;
    }

    public FoldStructureAnalyzer.ARM getStarArm()
    {
        return starArm;
    }

    public int[] getStarPosArr()
    {
        return starPosArr;
    }


    //Public Method
    public CheckResult check(String precursorSeq,String miRNAseq) throws IOException,InterruptedException{

        // The index only tests presence; the positions used below come from fsa.getMiRNAPos on the
        // folded sequence.
        int miRNAcoord = precursorSeq.indexOf(miRNAseq);
        if(miRNAcoord < 0){
            return CheckResult.miRNANotInPrecursor;
        }
        
        fi = RNAfoldInvoker.fold(precursorSeq);
        // A free energy above the limit fails; with the default -18, an MFE of -15 is rejected and
        // -20 passes.
        if(fi.getMfe() > maxEnergy){
            return CheckResult.maxEnergy;
        }

        fsa = new FoldStructureAnalyzer(fi);
        matureArm = fsa.getArm(miRNAseq);
        // A mature segment classed as Both fails with ARM; the star segment gets the same test
        // later and fails with STARARM.
        if(matureArm == FoldStructureAnalyzer.ARM.Both){
            return CheckResult.ARM;
        }
        int[] maturePosArr = fsa.getMiRNAPos(miRNAseq);
        if(fsa.getBiggestBulge(maturePosArr[0],maturePosArr[1]) > maxBulge){
            return CheckResult.maxBulge;
        }
        // The positions act as substring bounds into the dot-bracket structure, with the start
        // inclusive and the end exclusive.
        matureStruct = fi.getFoldStructure().substring(maturePosArr[0],maturePosArr[1]); 

        int pairCounts = 0;
        // Any character other than '.' counts as paired, so "((..((" counts 4.
        for(char curChar : matureStruct.toCharArray()){
            if(curChar != '.'){
                pairCounts++;
            }
        }
        if(pairCounts < minPair){
            return CheckResult.minPair;
        }

        starPosArr = fsa.getSTARPos(miRNAseq);
        // When the analyzer gives no star position, the result is STARARM, the same one reported
        // for a star on both arms.
        if(starPosArr == null){
            return CheckResult.STARARM;
        }
        // The star sequence is cut from the sequence held by the fold and then classified with
        // getArm, like the mature one.
        STARseq = fi.getInpuSeq().substring(starPosArr[0],starPosArr[1]);
        starArm = fsa.getArm(STARseq);
        if(starArm == FoldStructureAnalyzer.ARM.Both){
            return CheckResult.STARARM;
        }
        if(fsa.getBiggestBulge(starPosArr[0],starPosArr[1]) > maxBulge){
            return CheckResult.maxBulge;
        }

        starStruct = fi.getFoldStructure().substring(starPosArr[0],starPosArr[1]);
        int starPairCounts = 0;
        for(char curChar : starStruct.toCharArray()){
            if(curChar != '.'){
                starPairCounts++;
            }
        }
        if(starPairCounts < minPair){
            return CheckResult.minPair;
        }

        int space;
        // Whichever segment comes first, the gap is the later start minus the earlier end minus
        // one. A star ending at 30 and a mature starting at 50 give 50 - 30 - 1 = 19, while
        // overlapping segments give a negative value and fail minSpace.
        if(maturePosArr[0] > starPosArr[1]){
            space = maturePosArr[0] - starPosArr[1] - 1;
        }else{
            space = starPosArr[0] - maturePosArr[1] - 1;
        }
        
        if(space < minSpace){
            return CheckResult.minSpace;
        }else if(space > maxSpace){
            return CheckResult.maxSpace;
        }

        // The structure substrings have the segments' lengths, so a 22-long mature against a
        // 19-long star differs by 3 and fails the default limit of 2.
        if((Math.abs(matureStruct.length() - starStruct.length())) > maxSizeDiff){
            return CheckResult.maxSizeDiff;
        }

        // Element 0 is tested against maxAsy, element 1 against the mature bounds and element 2
        // against the star bounds. The order of the tests decides which result is reported when
        // several fail.
        int[] asymmetryArr = fsa.getAsymmetry(maturePosArr[0],maturePosArr[1]);
        if(asymmetryArr[0]>maxAsy){
            return CheckResult.maxAsy;
        }
        if(asymmetryArr[1]>maxMatureAsy){
            return CheckResult.maxMatureAsy;
        }
        if(asymmetryArr[2]>maxSTARAsy){
            return CheckResult.maxSTARAsy;
        }
        if(asymmetryArr[1]<minMatureAsy){
            return CheckResult.minMatureAsy;
        }
        if(asymmetryArr[2]<minSTARAsy){
            return CheckResult.minSTARAsy;
        }

        return CheckResult.SUCCESS;
    }
    //main
    public static void main(String[] args) throws IOException,InterruptedException
    {
        // Runs check once with the default thresholds on a fixed precursor and mature sequence and
        // prints the resulting CheckResult to standard error.
        MIRStructureScreen mss = new MIRStructureScreen();
        System.err.println(mss.check("ATTTTGAAGTCGTCGTGGCCTAAGGGATAAGACGTCTGGTGCATTCGTGTTGAGCGATGCACCCGGTGTTCGAATCTCAGGCGGGTACCAATTTTTCTAATGAAATACGTACTCAACAAATGTTCACGATTGATTTCCACGCTGAAGGAATAACATCGTGTAATAAAAATCAAACCCGCAAAAATTATAATTTGCGTAATTACTGGTGATAGGACCTCTTGTGAGTCCGCGCGGGTGGGTACCACCACCCTTCCTATTTCTGCCGTGAAGCAGTAATGCGTTTCGGTTTGAAGG","GATAAGACGTCTGGTGCATT"));
    }
}
