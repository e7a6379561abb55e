/*
 * Turns the mRNA models in a gene annotation file into per-mRNA lists of UTR, CDS and exon blocks,
 * placed in mRNA-relative coordinates and ready to be drawn as domains, and then maps protein or
 * mRNA positions back onto those blocks. parse must run first. It optionally indexes the genome
 * FASTA and filters the annotation by ID. It then loads the structures through
 * GetGeneStructureFromGxf and fills curSdMap and mRNA2ChrMap, which both transform methods read.
 * When a genome is given, each block also gets a click action that shows its sequence.
 */
package brasalor.bioDoer.MEME.GeneStructure;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Element.GeomElement;

import brasalor.bioDoer.GXFUtils.GXFfilter;
import brasalor.bioDoer.MEME.DomainPos;
import brasalor.bioDoer.MEME.SeqDomainInfo;
import brasalor.bioIO.FastX.FastaIndex.MakeFastaIndex;
import brasalor.bioIO.FastX.FastaIndex.SeqExtracterAccordingFAindex;
import brasalor.bioIO.SeqTools.CommonNuc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

import sybeLia.GUItools.ShowMessage;

public class ParseGeneStructureFromGXF {

    /**
     * When non-null, parse first filters the annotation down to these IDs into a temporary file
     * and reads that instead; null keeps every record.
     */
    private HashSet<String> retainIDList;

    public HashSet<String> getRetainIDList() {
        return retainIDList;
    }

    public void setRetainIDList(HashSet<String> retainIDList) {
        this.retainIDList = retainIDList;
    }

    /**
     * Genome FASTA set by insertSeqFromGenome; when non-null, parse indexes it and attaches each
     * block's sequence, and when null only coordinates are produced.
     */
    private File genomeFa;

    public void insertSeqFromGenome(File genomeFa) {
        this.genomeFa = genomeFa;
    }

    /**
     * Index-backed extractor built by parse from the reformatted genome; used only when genomeFa
     * is set.
     */
    private SeqExtracterAccordingFAindex seaf;
    /**
     * Maps each mRNA name to its blocks; rebuilt by each parse call and read by both transform
     * methods, so those methods need parse to have run first.
     */
    HashMap<String, SeqDomainInfo> curSdMap;

    public HashMap<String, String> getmRNA2ChrMap() {
        return mRNA2ChrMap;
    }

    public HashMap<String, SeqDomainInfo> getCurSdMap() {
        return curSdMap;
    }

    /**
     * Maps each mRNA name to the chromosome of its last processed block, or to an empty string
     * when the mRNA has no UTR, CDS or exon blocks.
     */
    public HashMap<String, String> mRNA2ChrMap;

    /**
     * Errors from indexing, filtering or loading propagate as exceptions, while a failed sequence
     * extraction for a single block is only reported on standard error and processing continues.
     */
    public void parse(File inGxf) throws Exception {

        if (genomeFa != null) {
            // The reformatted copy and its .fai index are written next to the input genome, so
            // that directory must be writable.
            String outFmtFile = genomeFa.getAbsolutePath() + ".TBtools.fa";
            MakeFastaIndex.FormatBigFastaFileAndMakeIndex(genomeFa, 60, new File(outFmtFile));
            seaf = new SeqExtracterAccordingFAindex();
            // The extractor is told coordinates are not zero-based, matching the annotation
            // positions that are passed straight to it below.
            seaf.setZeroStart(false);
            seaf.initialize(outFmtFile, outFmtFile + ".fai");
        }
        if (retainIDList != null) {
            GXFfilter gf = new GXFfilter();
            gf.setInGXF(inGxf);
            // The filtered copy is a temp file removed when the JVM exits, and inGxf is redirected
            // to it so the rest of parse reads only retained records.
            File tmpGxf = File.createTempFile("TBtools.", ".gxf");
            System.err.println("Created one .tmp file " + tmpGxf.getAbsolutePath());
            tmpGxf.deleteOnExit();
            gf.setOutGXF(tmpGxf);
            gf.setIDList(retainIDList);
            gf.process();
            inGxf = tmpGxf;
        }
        //load structure information
        mRNA2ChrMap = new HashMap<>();
        GetGeneStructureFromGxf ggsf = new GetGeneStructureFromGxf();
        ggsf.setInGxf(inGxf);
        LinkedHashMap<String, mRNAStructure> mRNAStructureMap = ggsf.process();
        curSdMap = new HashMap<>();

//convert to seqWithDomains format
        for (String curMRNAname : mRNAStructureMap.keySet()) {
            mRNAStructure curMs = mRNAStructureMap.get(curMRNAname);

            String strand = curMs.getStrand();
            int mRNAstartPos = curMs.getmRNARange().startPos;
            int mRNAendPos = curMs.getmRNARange().endPos;
            // End minus start, without adding one; this value becomes the length of every
            // SeqDomainInfo made for this mRNA.
            int mRNAlen = mRNAendPos - mRNAstartPos;
            String chrName = "";
            // chrName and curSeq carry over from block to block within one mRNA; chrName ends up
            // holding the last block's chromosome.
            String curSeq = "";

            //fill utr
            if (curMs.getUtlRangeArr() != null) {

                for (PosRange pr : curMs.getUtlRangeArr()) {
                    if (genomeFa != null) {
                        try {
                            curSeq = seaf.getOneFastaSubSeq(pr.getChrName(), pr.startPos, pr.endPos).getSeq();
                        } catch (Exception e) {
                            System.err.println("Can't extract subseq with:"
                                    + pr.getChrName() + "\t" + pr.startPos + "\t" + pr.endPos);
                        }
                    }

                    chrName = pr.getChrName();

                    // Block coordinates are rewritten in place to be relative to the mRNA. On the
                    // plus strand, genome 1100-1200 in an mRNA at 1000-2000 becomes 100-200. On
                    // the minus strand, positions are mirrored from the mRNA end and the two ends
                    // swap, so 1100-1200 becomes 2000-1200=800 to 2000-1100=900.
                    if (strand.equals("+")) {
                        pr.startPos = pr.startPos - mRNAstartPos;
                        pr.endPos = pr.endPos - mRNAstartPos;
                    } else {
                        int tmpStart = pr.startPos;
                        pr.startPos = mRNAendPos - pr.endPos;
                        pr.endPos = mRNAendPos - tmpStart;
                        // Minus-strand sequence is reverse-complemented so the shown text reads in
                        // the same direction as the mirrored coordinates; an empty sequence is
                        // left as is.
                        if (genomeFa != null && !curSeq.isEmpty()) {
                            curSeq = CommonNuc.RC(curSeq, false);
                        }
                    }

                    // The first block seen for an mRNA creates its SeqDomainInfo with the mRNA
                    // length. Later blocks of any type are appended to the same list, so it holds
                    // UTRs, then CDSs, then exons, each in input order.
                    if (curSdMap.containsKey(curMRNAname)) {
                        DomainPos curDp = new DomainPos();
                        curDp.setIdx("UTR");
                        curDp.setStart(pr.startPos);
                        // Inclusive length: relative 100-200 gives 101.
                        curDp.setLength(pr.endPos - pr.startPos + 1);
                        if (!curSeq.isEmpty()) {
                            // The text is a FASTA-style record whose tab-separated header holds
                            // the mRNA name, relative start and end, phase and block type. The
                            // action is attached only when a sequence is available.
                            addShowSeqAction2DomainPos(curDp, ">" + curMs.getmRNAName() + "\t" + pr.startPos + "\t" + pr.endPos
                                    + "\t" + pr.phase + "\t" + "UTR" + "\n" + curSeq);
                        }
                        curSdMap.get(curMRNAname).getDomainList().add(curDp);
                    } else {
                        SeqDomainInfo sdi = new SeqDomainInfo();
                        sdi.setName(curMRNAname);
                        sdi.setLength(mRNAlen);
                        ArrayList<DomainPos> domainList = new ArrayList<>();
                        DomainPos curDp = new DomainPos();
                        curDp.setIdx("UTR");
                        curDp.setStart(pr.startPos);
                        curDp.setLength(pr.endPos - pr.startPos + 1);
                        if (!curSeq.isEmpty()) {
                            addShowSeqAction2DomainPos(curDp, ">" + curMs.getmRNAName() + "\t" + pr.startPos + "\t" + pr.endPos
                                    + "\t" + pr.phase + "\t" + "UTR" + "\n" + curSeq);
                        }
                        domainList.add(curDp);
                        sdi.setDomainList(domainList);
                        curSdMap.put(curMRNAname, sdi);
                    }
                }
            }
            //fill cds
            if (curMs.getCdsRangeArr() != null) {

                for (PosRange pr : curMs.getCdsRangeArr()) {
                    if (genomeFa != null) {
                        try {
                            curSeq = seaf.getOneFastaSubSeq(pr.getChrName(), pr.startPos, pr.endPos).getSeq();
                        } catch (Exception e) {
                            System.err.println("Can't extract subseq with:"
                                    + pr.getChrName() + "\t" + pr.startPos + "\t" + pr.endPos);
                        }
                    }
                    chrName = pr.getChrName();
                    if (strand.equals("+")) {
                        pr.startPos = pr.startPos - mRNAstartPos;
                        pr.endPos = pr.endPos - mRNAstartPos;
                    } else {
                        int tmpStart = pr.startPos;
                        pr.startPos = mRNAendPos - pr.endPos;
                        pr.endPos = mRNAendPos - tmpStart;
                        if (genomeFa != null && !curSeq.isEmpty()) {
                            curSeq = CommonNuc.RC(curSeq, false);
                        }
                    }
                    // Unlike UTR blocks, CDS and exon blocks also carry the annotation's phase
                    // string.
                    String phase = pr.phase;

                    if (curSdMap.containsKey(curMRNAname)) {
                        DomainPos curDp = new DomainPos();
                        curDp.setIdx("CDS");
                        curDp.setStart(pr.startPos);
                        curDp.setLength(pr.endPos - pr.startPos + 1);
                        curDp.setPhase(phase);
                        if (!curSeq.isEmpty()) {
                            addShowSeqAction2DomainPos(curDp, ">" + curMs.getmRNAName() + "\t" + pr.startPos + "\t" + pr.endPos
                                    + "\t" + pr.phase + "\t" + "CDS" + "\n" + curSeq);
                        }

                        curSdMap.get(curMRNAname).getDomainList().add(curDp);

                    } else {
                        SeqDomainInfo sdi = new SeqDomainInfo();
                        sdi.setName(curMRNAname);
                        sdi.setLength(mRNAlen);
                        ArrayList<DomainPos> domainList = new ArrayList<>();

                        DomainPos curDp = new DomainPos();
                        curDp.setIdx("CDS");
                        curDp.setStart(pr.startPos);
                        curDp.setLength(pr.endPos - pr.startPos + 1);
                        curDp.setPhase(phase);
                        if (!curSeq.isEmpty()) {
                            addShowSeqAction2DomainPos(curDp, ">" + curMs.getmRNAName() + "\t" + pr.startPos + "\t" + pr.endPos
                                    + "\t" + pr.phase + "\t" + "CDS" + "\n" + curSeq);
                        }
                        domainList.add(curDp);

                        sdi.setDomainList(domainList);
                        curSdMap.put(curMRNAname, sdi);
                    }

                }

            }
            //fill exon
            if (curMs.getExonRangeArr() != null) {

                for (PosRange pr : curMs.getExonRangeArr()) {
                    if (genomeFa != null) {
                        try {
                            curSeq = seaf.getOneFastaSubSeq(pr.getChrName(), pr.startPos, pr.endPos).getSeq();
                        } catch (Exception e) {
                            System.err.println("Can't extract subseq with:"
                                    + pr.getChrName() + "\t" + pr.startPos + "\t" + pr.endPos);
                        }
                    }
                    chrName = pr.getChrName();
                    if (strand.equals("+")) {
                        pr.startPos = pr.startPos - mRNAstartPos;
                        pr.endPos = pr.endPos - mRNAstartPos;
                    } else {
                        int tmpStart = pr.startPos;
                        pr.startPos = mRNAendPos - pr.endPos;
                        pr.endPos = mRNAendPos - tmpStart;
                        if (genomeFa != null && !curSeq.isEmpty()) {
                            curSeq = CommonNuc.RC(curSeq, false);
                        }
                    }
                    String phase = pr.phase;

                    if (curSdMap.containsKey(curMRNAname)) {
                        DomainPos curDp = new DomainPos();
                        curDp.setIdx("EXON");
                        curDp.setStart(pr.startPos);
                        curDp.setLength(pr.endPos - pr.startPos + 1);
                        curDp.setPhase(phase);
                        if (!curSeq.isEmpty()) {
                            addShowSeqAction2DomainPos(curDp, ">" + curMs.getmRNAName() + "\t" + pr.startPos + "\t" + pr.endPos
                                    + "\t" + pr.phase + "\t" + "EXON" + "\n" + curSeq);
                        }

                        curSdMap.get(curMRNAname).getDomainList().add(curDp);

                    } else {
                        SeqDomainInfo sdi = new SeqDomainInfo();
                        sdi.setName(curMRNAname);
                        sdi.setLength(mRNAlen);
                        ArrayList<DomainPos> domainList = new ArrayList<>();

                        DomainPos curDp = new DomainPos();
                        curDp.setIdx("EXON");
                        curDp.setStart(pr.startPos);
                        curDp.setLength(pr.endPos - pr.startPos + 1);
                        curDp.setPhase(phase);
                        if (!curSeq.isEmpty()) {
                            addShowSeqAction2DomainPos(curDp, ">" + curMs.getmRNAName() + "\t" + pr.startPos + "\t" + pr.endPos
                                    + "\t" + pr.phase + "\t" + "EXON" + "\n" + curSeq);
                        }
                        domainList.add(curDp);

                        sdi.setDomainList(domainList);
                        curSdMap.put(curMRNAname, sdi);
                    }

                }

            }

            mRNA2ChrMap.put(curMRNAname, chrName);
        }

    }

    /**
     * this method can be used to convert protein coords to cds coords the phase
     * will be ignored here.
     *
     * @param name mRNA name
     * @param featureName name given to the resulting domain parts
     * @param proStartPos protein start position
     * @param proEndPos protein end position
     * @return the feature split over the CDS parts it spans
     */
    public ArrayList<DomainPos> transFormatProteinCoord2CDS(String name, String featureName, int proStartPos, int proEndPos) {
        ArrayList<DomainPos> proDpArr = new ArrayList<>();
        // Protein positions are scaled by three into offsets along the concatenated CDS, and
        // proCDSEnd fixes the span at exactly len*3 bases. Example: residues 10-12 give
        // proCDSStart 30 and proCDSEnd 38, nine bases.
        int proCDSStart = proStartPos * 3;
        int len = proEndPos - proStartPos + 1;
        int proCDSEnd = proStartPos * 3 + len * 3 - 1;

        if (curSdMap.containsKey(name)) {
            SeqDomainInfo sdi = curSdMap.get(name);
            ArrayList<DomainPos> featureArr = sdi.getDomainList();
            ArrayList<DomainPos> cdsDpArr = new ArrayList<>();
            for (DomainPos curDp : featureArr) {
                if (curDp.getIdx().equals("CDS")) {
                    cdsDpArr.add(curDp);
                }
            }

            DomainPos[] cdsArr = new DomainPos[cdsDpArr.size()];
            cdsDpArr.toArray(cdsArr);
            // The CDS blocks are concatenated in DomainPos's natural order, and each is printed to
            // standard error.
            Arrays.sort(cdsArr);
            for (DomainPos curCDSdp : cdsArr) {
                System.err.println(curCDSdp);
            }

            // cumLen is the total length of the blocks already passed, i.e. the concatenated
            // offset at which the current block begins.
            int cumLen = 0;
            for (DomainPos curCDSdp : cdsArr) {
                int curStart = curCDSdp.getStart();
                int curLen = curCDSdp.getLength();
                int curEnd = curStart + curLen - 1;

                // The remaining start lies in this block: its offset inside the block is
                // proCDSStart - cumLen, added to the block's relative start.
                if (proCDSStart < cumLen + curLen) {
                    int realProStart = proCDSStart - cumLen + 1 + curStart - 1;
                    // If the rest of the span fits before curEnd, one final piece is emitted and
                    // the walk stops. Otherwise the block is used to its end and proCDSStart
                    // advances by the piece length, landing on the next block's cumLen so that the
                    // next piece begins at that block's start. Example with blocks at 100 (length
                    // 32) and 200 (length 50) and span 30-38: piece 130-131, then proCDSStart
                    // becomes 32, then piece 200-206.
                    if (curEnd - realProStart >= proCDSEnd - proCDSStart) {
                        int realProEnd = realProStart + (proCDSEnd - proCDSStart + 1) - 1;

                        DomainPos newDp = new DomainPos();
                        newDp.setIdx(featureName);
                        newDp.setStart(realProStart);
                        newDp.setLength(realProEnd - realProStart + 1);
                        proDpArr.add(newDp);

                        break;
                    } else {
                        int realProEnd = curEnd;
                        DomainPos newDp = new DomainPos();
                        newDp.setIdx(featureName);
                        newDp.setStart(realProStart);
                        newDp.setLength(realProEnd - realProStart + 1);
                        proDpArr.add(newDp);

                        proCDSStart = proCDSStart + (realProEnd - realProStart + 1);
                    }
                }
                cumLen = cumLen + curLen;
                System.err.println(cumLen);
            }

        } else {
            System.err.println("Do not contain record with name:" + name);
        }
        // The list is empty when the name is unknown; if the span runs past the last CDS block,
        // only the pieces found are returned.
        return proDpArr;
    }

    // converts mRNA coords to coords on the exon, UTR and CDS parts
    public ArrayList<DomainPos> transFormatMRNACoord2Exon(String name, String featureName, int proStartPos, int proEndPos) {
        ArrayList<DomainPos> proDpArr = new ArrayList<>();
        // Positions are used directly with no scaling. The walk below is the same as in the
        // protein version, but over every UTR, CDS and exon block together, so the concatenated
        // offsets count the lengths of all those blocks.
        int proCDSStart = proStartPos;
        int proCDSEnd = proEndPos;

        if (curSdMap.containsKey(name)) {
            SeqDomainInfo sdi = curSdMap.get(name);
            ArrayList<DomainPos> featureArr = sdi.getDomainList();
            ArrayList<DomainPos> cdsDpArr = new ArrayList<>();
            for (DomainPos curDp : featureArr) {
                if (curDp.getIdx().equals("EXON") || curDp.getIdx().equals("UTR") || curDp.getIdx().equals("CDS")) {
                    cdsDpArr.add(curDp);
                }
            }

            DomainPos[] cdsArr = new DomainPos[cdsDpArr.size()];
            cdsDpArr.toArray(cdsArr);
            Arrays.sort(cdsArr);
            for (DomainPos curCDSdp : cdsArr) {
                System.err.println(curCDSdp);
            }

            int cumLen = 0;
            for (DomainPos curCDSdp : cdsArr) {
                int curStart = curCDSdp.getStart();
                int curLen = curCDSdp.getLength();
                int curEnd = curStart + curLen - 1;

                if (proCDSStart < cumLen + curLen) {
                    // Example: a span starting 5 bases past cumLen, in a block whose relative
                    // start is 40, begins at 45.
                    int realProStart = proCDSStart - cumLen + 1 + curStart - 1;
                    if (curEnd - realProStart >= proCDSEnd - proCDSStart) {
                        int realProEnd = realProStart + (proCDSEnd - proCDSStart + 1) - 1;

                        DomainPos newDp = new DomainPos();
                        newDp.setIdx(featureName);
                        newDp.setStart(realProStart);
                        newDp.setLength(realProEnd - realProStart + 1);
                        proDpArr.add(newDp);

                        break;
                    } else {
                        int realProEnd = curEnd;
                        DomainPos newDp = new DomainPos();
                        newDp.setIdx(featureName);
                        newDp.setStart(realProStart);
                        newDp.setLength(realProEnd - realProStart + 1);
                        proDpArr.add(newDp);

                        proCDSStart = proCDSStart + (realProEnd - realProStart + 1);
                    }
                }
                cumLen = cumLen + curLen;
                System.err.println(cumLen);
            }

        } else {
            System.err.println("Do not contain record with name:" + name);
        }
        // Empty for an unknown name, and partial if the span runs past the last block.
        return proDpArr;
    }

    /**
     * Each DomainPos gets its own action that holds its text; triggering the action opens a
     * ShowMessage window titled Current Seq that shows this text.
     */
    private void addShowSeqAction2DomainPos(DomainPos curDp, String info) {
        curDp.setFunnyAction(new JJAction() {
            @Override
            public void act(JJMouseAdapter jjma, GeomElement ge) {
                ShowMessage sm = new ShowMessage("Current Seq", info);
                sm.setVisible(true);
            }
        });
    }

}
