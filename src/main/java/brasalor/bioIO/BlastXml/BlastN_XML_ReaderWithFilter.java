/*
 * Wraps a BlastXmlReader and turns each BLASTN query iteration into a filtered copy that keeps
 * only the hits and HSPs that pass user-set thresholds. Each threshold stays off while it holds
 * its sentinel value (Double.NaN or Integer.MIN_VALUE) and is turned on through its setter before
 * reading starts. hasNext pulls raw iterations and drops failing HSPs. It then measures query and
 * subject coverage from the remaining HSP intervals, can remove overlapping HSPs, and stores the
 * result in curIteration. getNext only returns that stored value, and iterations left with no hits
 * are skipped, so hasNext must be called once before each getNext.
 */
package brasalor.bioIO.BlastXml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.stream.XMLStreamException;

/**
 * choose the best valuable information
 *
 *
 *
 */
public class BlastN_XML_ReaderWithFilter {

    /**
     * HspMinBitScore
     *
     * @return HspMinBitScore
     */
    public double getHspMinBitScore() {
        return HspMinBitScore;
    }

    /**
     * HspMinBitScore
     *
     * @param HspMinBitScore
     */
    public void setHspMinBitScore(double HspMinBitScore) {
        // A bit score below this value drops the HSP; an equal score is kept. Double.NaN turns the
        // check off again.
        this.HspMinBitScore = HspMinBitScore;
    }

    /**
     * HspMinScore
     *
     * @return HspMinScore
     */
    public double getHspMinScore() {
        return HspMinScore;
    }

    /**
     * HspMinScore
     *
     * @param HspMinScore
     */
    public void setHspMinScore(double HspMinScore) {
        // A raw score below this value drops the HSP; Double.NaN turns the check off.
        this.HspMinScore = HspMinScore;
    }

    /**
     * HspMaxEvalue
     *
     * @return HspMaxEvalue
     */
    public double getHspMaxEvalue() {
        return HspMaxEvalue;
    }

    /**
     * HspMaxEvalue
     *
     * @param HspMaxEvalue
     */
    public void setHspMaxEvalue(double HspMaxEvalue) {
        // An HSP whose e-value is greater than this is dropped, so an e-value equal to the limit
        // survives; Double.NaN disables the check.
        this.HspMaxEvalue = HspMaxEvalue;
    }

    /**
     * HspMinIdentity
     *
     * @return HspMinIdentity
     */
    public double getHspMinIdentity() {
        return HspMinIdentity;
    }

    /**
     * HspMinIdentity
     *
     * @param HspMinIdentity
     */
    public void setHspMinIdentity(double HspMinIdentity) {
        // Compared with identities divided by alignment length, so this is a fraction, not a
        // percent: 90 identities over 100 columns gives 0.9, which passes 0.9 but fails 0.95.
        this.HspMinIdentity = HspMinIdentity;
    }

    /**
     * HspMaxGaps
     *
     * @return HspMaxGaps
     */
    public int getHspMaxGaps() {
        return HspMaxGaps;
    }

    /**
     * HspMaxGaps
     *
     * @param HspMaxGaps
     */
    public void setHspMaxGaps(int HspMaxGaps) {
        // Gap counts above this drop the HSP. Integer.MIN_VALUE switches the check off, so that
        // value cannot serve as a real limit.
        this.HspMaxGaps = HspMaxGaps;
    }

    /**
     * HspMinAlignmentLen
     *
     * @return HspMinAlignmentLen
     */
    public int getHspMinAlignmentLen() {
        return HspMinAlignmentLen;
    }

    /**
     * HspMinAlignmentLen
     *
     * @param HspMinAlignmentLen
     */
    public void setHspMinAlignmentLen(int HspMinAlignmentLen) {
        // HSPs whose alignment length is below this are dropped; an equal length is kept.
        this.HspMinAlignmentLen = HspMinAlignmentLen;
    }

    /**
     * HitMaxConfidentHspNum
     *
     * @return HitMaxConfidentHspNum
     */
    public int getHitMaxConfidentHspNum() {
        return HitMaxConfidentHspNum;
    }

    /**
     * HitMaxConfidentHspNum
     *
     * @param HitMaxConfidentHspNum
     */
    public void setHitMaxConfidentHspNum(int HitMaxConfidentHspNum) {
        // Counted on the HSPs left after the per-HSP checks and before overlap removal; more than
        // this many marks the whole hit for removal.
        this.HitMaxConfidentHspNum = HitMaxConfidentHspNum;
    }

    /**
     * query confident Coverage
     *
     * @return query confident Coverage
     */
    public double getQueryconfidentCoverage() {
        return QueryconfidentCoverage;
    }

    /**
     * query confident Coverage
     *
     * @param QueryconfidentCoverage
     */
    public void setQueryconfidentCoverage(double QueryconfidentCoverage) {
        // Compared with the summed length of counted query intervals divided by the iteration's
        // query length; a smaller ratio drops the hit.
        this.QueryconfidentCoverage = QueryconfidentCoverage;
    }

    /**
     * Subject confident Coverage
     *
     * @return Subject confident Coverage
     */
    public double getSubjectConfidentCoverage() {
        return SubjectConfidentCoverage;
    }

    /**
     * Subject confident Coverage
     *
     * @param SubjectConfidentCoverage
     */
    public void setSubjectConfidentCoverage(double SubjectConfidentCoverage) {
        // Same test on the subject side, where the summed subject intervals are divided by the hit
        // length.
        this.SubjectConfidentCoverage = SubjectConfidentCoverage;
    }

    /**
     * input blast xml file
     *
     * @return input blast xml file
     */
    public String getInBlastNxml() {
        return inBlastNxml;
    }

    /**
     * input blast xml file
     *
     * @param inBlastNxml
     */
    public void setInBlastNxml(String inBlastNxml) {
        // The reader is opened by the constructor, so setting this later does not change which
        // file is read.
        this.inBlastNxml = inBlastNxml;
    }

    /**
     * current Iteration
     *
     * @return current Iteration
     */
    public Iteration getCurIteration() {
        return curIteration;
    }

    /**
     * current Iteration
     *
     * @param curIteration
     */
    public void setCurIteration(Iteration curIteration) {
        // Replacing this changes what getNext returns until the next hasNext call overwrites it.
        this.curIteration = curIteration;
    }

    /**
     * cleanIterationCount
     *
     * @return cleanIterationCount
     */
    public int getCleanIterationCount() {
        return cleanIterationCount;
    }

    /**
     * cleanIterationCount
     *
     * @param cleanIterationCount
     */
    public void setCleanIterationCount(int cleanIterationCount) {
        // Sets the number the next built iteration receives; numbering counts up from there.
        this.cleanIterationCount = cleanIterationCount;
    }

    /**
     * filterQueryOverlapHsp
     *
     * @return filterQueryOverlapHsp
     */
    public boolean isFilterQueryOverlapHsp() {
        return filterQueryOverlapHsp;
    }

    /**
     * filterQueryOverlapHsp
     *
     * @param filterQueryOverlapHsp
     */
    public void setFilterQueryOverlapHsp(boolean filterQueryOverlapHsp) {
        // When true, an HSP whose query interval overlaps an already kept query interval is
        // removed from its hit, and that interval is left out of query coverage.
        this.filterQueryOverlapHsp = filterQueryOverlapHsp;
    }

    /**
     * filterSubjectOverlapHsp
     *
     * @return filterSubjectOverlapHsp
     */
    public boolean isFilterSubjectOverlapHsp() {
        return filterSubjectOverlapHsp;
    }

    /**
     * filterSubjectOverlapHsp
     *
     * @param filterSubjectOverlapHsp
     */
    public void setFilterSubjectOverlapHsp(boolean filterSubjectOverlapHsp) {
        // Subject-side counterpart of the query overlap switch, tested on subject intervals and
        // subject coverage.
        this.filterSubjectOverlapHsp = filterSubjectOverlapHsp;
    }

    /**
     * max mismatch of aligned hsp
     *
     * @return HspMaxMisMatch
     */
    public int getHspMaxMisMatch() {
        return HspMaxMisMatch;
    }

    /**
     * max mismatch of aligned hsp
     *
     * @param HspMaxMisMatch
     */
    public void setHspMaxMisMatch(int HspMaxMisMatch) {
        // Mismatches are taken as alignment length minus identities, for example 100 - 90 = 10;
        // more than this drops the HSP.
        this.HspMaxMisMatch = HspMaxMisMatch;
    }

    /**
     * only keep hsp whose query and subject frames are both positive or both negative
     *
     * @return ForceQuerySubjectSameDirection
     */
    public boolean isForceQuerySubjectSameDirection() {
        return ForceQuerySubjectSameDirection;
    }

    /**
     * only keep hsp whose query and subject frames are both positive or both negative
     *
     * @param ForceQuerySubjectSameDirection
     */
    public void setForceQuerySubjectSameDirection(boolean ForceQuerySubjectSameDirection) {
        // A frame of 0 on either side fails the same-direction test, so such HSPs are dropped
        // while this is on.
        this.ForceQuerySubjectSameDirection = ForceQuerySubjectSameDirection;
    }

    private boolean ForceQuerySubjectSameDirection = false;
    /**
     * Double thresholds use NaN to mean "not set", and each check is skipped while its field is
     * NaN.
     */
    private double HspMinBitScore = Double.NaN;
    private double HspMinScore = Double.NaN;
    private double HspMaxEvalue = Double.NaN;
    private double HspMinIdentity = Double.NaN;
    /**
     * Integer thresholds use Integer.MIN_VALUE to mean "not set".
     */
    private int HspMaxGaps = Integer.MIN_VALUE;
    private int HspMinAlignmentLen = Integer.MIN_VALUE;
    private int HspMaxMisMatch = Integer.MIN_VALUE;
    private int HitMaxConfidentHspNum = Integer.MIN_VALUE;
    private double QueryconfidentCoverage = Double.NaN;
    private double SubjectConfidentCoverage = Double.NaN;
    private boolean filterQueryOverlapHsp = false;
    private boolean filterSubjectOverlapHsp = false;
    private String inBlastNxml;
    /**
     * Opened once in the constructor and advanced only by hasNext.
     */
    private BlastXmlReader bxr;
    /**
     * After hasNext returns false, this holds whatever was read or built last, which may have no
     * hits, or null if nothing was read.
     */
    private Iteration curIteration;
    /**
     * Iterations whose hits are all filtered still use up a number, so returned numbers can skip
     * values; raw iterations with no hits do not use one.
     */
    private int cleanIterationCount = 1;

    /**
     * constructor
     *
     * @param inBlastNxml
     * @throws IOException
     * @throws XMLStreamException
     */
    public BlastN_XML_ReaderWithFilter(String inBlastNxml) throws IOException, XMLStreamException {
        // Opens the BLAST XML file; the path is not stored in inBlastNxml.
        this.bxr = new BlastXmlReader(new File(inBlastNxml));
    }

    /**
     * return clean iteration
     *
     * @return clean iteration
     */
    public Iteration getNext() {
        // Does not advance; returns the iteration built by the latest hasNext call.
        return this.curIteration;
    }

    /**
     * advance to the next iteration that still has hits after filtering
     *
     * @return true if a clean iteration is available through getNext()
     * @throws IOException
     * @throws XMLStreamException
     */
    public boolean hasNext() throws IOException, XMLStreamException {
        // Each call consumes raw iterations, so calling hasNext twice without getNext loses a
        // result.
        while (bxr.hasNext()) {
            this.curIteration = bxr.getNext();
            ArrayList<Hit> hitArr = this.curIteration.getHitArr();
            // Raw iterations without hits are skipped before any numbering.
            if (hitArr.isEmpty()) {
                continue;
            }
            ArrayList<Hit> cleanHitArr = new ArrayList<>();
            // Hit numbers restart at 1 for every iteration and count only kept hits.
            int remainHitCounts = 1;
            for (Hit curHit : hitArr) {
                boolean hitFilterFlag = false;
                ArrayList<Hsp> curHspArr = curHit.getHitHspArr();
                ArrayList<Hsp> confidentHsp = new ArrayList<>();
                for (Hsp curHsp : curHspArr) {
                    boolean hspFilterFlag = false;
                    // Every check runs on each HSP and only sets the flag, so an HSP is kept only
                    // when it passes all enabled checks. Values are parsed from strings, and a
                    // non-numeric field throws NumberFormatException.
                    if (!Double.isNaN(HspMaxEvalue) && Double.parseDouble(curHsp.getHspEvalue()) > HspMaxEvalue) {
                        hspFilterFlag = true;
                    }
                    if (HspMaxGaps != Integer.MIN_VALUE && Integer.parseInt(curHsp.getHspGaps()) > HspMaxGaps) {
                        hspFilterFlag = true;
                    }
                    if (Integer.MIN_VALUE != HspMinAlignmentLen && Integer.parseInt(curHsp.getHspAlignLen()) < HspMinAlignmentLen) {
                        hspFilterFlag = true;
                    }
                    if (!Double.isNaN(HspMinBitScore) && Double.parseDouble(curHsp.getHspBitScore()) < HspMinBitScore) {
                        hspFilterFlag = true;
                    }
                    if (!Double.isNaN(HspMinIdentity) && (Double.parseDouble(curHsp.getHspIdentity()) / Double.parseDouble(curHsp.getHspAlignLen())) < HspMinIdentity) {
                        hspFilterFlag = true;
                    }
                    if (Integer.MIN_VALUE != HspMaxMisMatch && (Integer.parseInt(curHsp.getHspAlignLen()) - Integer.parseInt(curHsp.getHspIdentity())) > HspMaxMisMatch) {
                        hspFilterFlag = true;
                    }
                    if (!Double.isNaN(HspMinScore) && Double.parseDouble(curHsp.getHspScore()) < HspMinScore) {
                        hspFilterFlag = true;
                    }
                    if (this.ForceQuerySubjectSameDirection) {
                        int queryFrame = Integer.parseInt(curHsp.getHspQueryFrame());
                        int subjectFrame = Integer.parseInt(curHsp.getHspHitFrame());
                        // Both frames positive or both negative passes; mixed signs or a zero
                        // frame set the flag.
                        if (!(queryFrame > 0 && subjectFrame > 0) && !(queryFrame < 0 && subjectFrame < 0)) {
                            hspFilterFlag = true;
                        }
                    }

                    if (!hspFilterFlag) {
                        confidentHsp.add(curHsp);
                    }
                }
                // A hit with no surviving HSP is dropped before any coverage test.
                if (confidentHsp.isEmpty()) {
                    continue;
                }
                // Only marks the hit; coverage is still computed, and the flag drops the hit at
                // the end.
                if (Integer.MIN_VALUE != HitMaxConfidentHspNum && confidentHsp.size() > HitMaxConfidentHspNum) {
                    hitFilterFlag = true;
                }
                int totalHspNum = confidentHsp.size();
                PosInfo[] subjectInfoArr = new PosInfo[totalHspNum];
                PosInfo[] queryInfoArr = new PosInfo[totalHspNum];
                int count = 0;
                for (Hsp curHsp : confidentHsp) {
                    int queryStart = Integer.parseInt(curHsp.getHspQueryFrom());
                    int queryEnd = Integer.parseInt(curHsp.getHspQueryTo());
                    int subjectStart = Integer.parseInt(curHsp.getHspHitFrom());
                    int subjectEnd = Integer.parseInt(curHsp.getHspHitTo());
                    // Reversed coordinates are swapped so every interval has start <= end, which
                    // the length and overlap math below needs.
                    if (queryStart > queryEnd) {
                        int tmp = queryStart;
                        queryStart = queryEnd;
                        queryEnd = tmp;
                    }
                    if (subjectStart > subjectEnd) {
                        int tmp = subjectStart;
                        subjectStart = subjectEnd;
                        subjectEnd = tmp;
                    }

                    PosInfo curQInfo = new PosInfo();
                    curQInfo.setStart(queryStart);
                    curQInfo.setEnd(queryEnd);
                    // originalIndex links a sorted entry back to its HSP's position in
                    // confidentHsp, which is how the removal map is indexed.
                    curQInfo.setOriginalIndex(count);
                    queryInfoArr[count] = curQInfo;

                    PosInfo curSInfo = new PosInfo();
                    curSInfo.setStart(subjectStart);
                    curSInfo.setEnd(subjectEnd);
                    curSInfo.setOriginalIndex(count);
                    subjectInfoArr[count] = curSInfo;

                    count++;
                }

                // Both arrays use PosInfo's own ordering and are sorted independently, so the same
                // index can refer to different HSPs in each.
                Arrays.sort(subjectInfoArr);
                Arrays.sort(queryInfoArr);

                // confidentHsp is non-empty here, so index 0 exists. The first sorted interval on
                // each side is always kept and seeds the seen list and the coverage sum, which is
                // why the loop starts at 1.
                PosInfo preSubjectPos = subjectInfoArr[0];
                PosInfo preQueryPos = queryInfoArr[0];

                int cumulateQueryConfidenceAlignmentLen = (preQueryPos.getEnd() - preQueryPos.getStart() + 1);
                int cumulateSubjectConfidenceAlignmentLen = (preSubjectPos.getEnd() - preSubjectPos.getStart() + 1);
                ArrayList<PosInfo> seenSubjectPos = new ArrayList<>();
                ArrayList<PosInfo> seenQueryPos = new ArrayList<>();
                seenSubjectPos.add(preSubjectPos);
                seenQueryPos.add(preQueryPos);
                boolean[] isHspOverLapFilterMap = new boolean[confidentHsp.size()];
                for (int i = 0; i < isHspOverLapFilterMap.length; i++) {
                    isHspOverLapFilterMap[i] = false;
                }

                // An HSP can be marked by either side, while its interval on the other side may
                // still have been added to that side's sum. With overlap filtering off, every
                // interval is added, so overlapping stretches count more than once and coverage
                // can exceed 1.
                for (int index = 1; index < totalHspNum; index++) {
                    PosInfo curSubjectPos = subjectInfoArr[index];
                    if (this.filterSubjectOverlapHsp && isOverlapWithPrevious(curSubjectPos, seenSubjectPos)) {
                        isHspOverLapFilterMap[curSubjectPos.getOriginalIndex()] = true;
                    } else {
                        cumulateSubjectConfidenceAlignmentLen = cumulateSubjectConfidenceAlignmentLen + curSubjectPos.getEnd() - curSubjectPos.getStart() + 1;
                        seenSubjectPos.add(curSubjectPos);
                    }

                    PosInfo curQueryPos = queryInfoArr[index];
                    if (this.filterQueryOverlapHsp && isOverlapWithPrevious(curQueryPos, seenQueryPos)) {
                        isHspOverLapFilterMap[curQueryPos.getOriginalIndex()] = true;
                    } else {
                        cumulateQueryConfidenceAlignmentLen = cumulateQueryConfidenceAlignmentLen + (curQueryPos.getEnd() - curQueryPos.getStart() + 1);
                        seenQueryPos.add(curQueryPos);
                    }

                }

                // filter overlap Hsp
                ArrayList<Hsp> finallyFilterHsp = new ArrayList<>();
                // Builds the kept list in confidentHsp order, skipping HSPs marked by either
                // overlap check.
                for (int i = 0; i < confidentHsp.size(); i++) {
                    if (!isHspOverLapFilterMap[i]) {
                        finallyFilterHsp.add(confidentHsp.get(i));
                    }
                }

                // Example: query length 1000 with counted query intervals 1-400 and 501-800 sums
                // to 400 + 300 = 700, a ratio of 0.7, which fails a limit of 0.8.
                if (!Double.isNaN(this.QueryconfidentCoverage) && (cumulateQueryConfidenceAlignmentLen / Double.parseDouble(curIteration.getQueryLen())) < this.QueryconfidentCoverage) {
                    hitFilterFlag = true;
                }

                if (!Double.isNaN(this.SubjectConfidentCoverage) && (cumulateSubjectConfidenceAlignmentLen / Double.parseDouble(curHit.getHitLen())) < this.SubjectConfidentCoverage) {
                    hitFilterFlag = true;
                }

                if (hitFilterFlag) {
                    continue;
                }
                // The raw Hit object is reused and changed in place: its HSP list and hit number
                // are replaced.
                Hit cleanHit = curHit;
                cleanHit.setHitHspArr(finallyFilterHsp);
                cleanHit.setHitNum(Integer.toString(remainHitCounts++));
                cleanHitArr.add(cleanHit);
            }
            // The new Iteration carries the query def, id and length, the kept hits and a fresh
            // iteration number.
            Iteration cleanIteration = new Iteration();
            cleanIteration.setQueryDef(this.curIteration.getQueryDef());
            cleanIteration.setQueryId(this.curIteration.getQueryId());
            cleanIteration.setQueryLen(this.curIteration.getQueryLen());
            cleanIteration.setHitArr(cleanHitArr);
            cleanIteration.setIterNum(Integer.toString(cleanIterationCount++));
            this.curIteration = cleanIteration;
            // An iteration whose hits were all filtered is stored in curIteration but not
            // reported, and the loop reads on.
            if (cleanHitArr.size() > 0) {
                return true;
            }
        }
        // Reached once the underlying reader has no more iterations.
        return false;
    }

    /**
     * Returns true if the interval overlaps any interval in the list, stopping at the first match.
     * Two intervals overlap when their joint span (max end - min start) is no more than the sum of
     * their own spans (end - start). [1,10] and [10,20] give 19 <= 9 + 10, an overlap at one
     * shared position. [1,10] and [11,20] give 19 > 18, so adjacent intervals do not overlap.
     */
    private boolean isOverlapWithPrevious(PosInfo posForCheck, ArrayList<PosInfo> seenPosInfo) {
        boolean overlapFlag = false;
        for (PosInfo curSeenPosInfo : seenPosInfo) {
            int minSubjectStart = posForCheck.getStart() < curSeenPosInfo.getStart() ? posForCheck.getStart() : curSeenPosInfo.getStart();
            int maxSubjectEnd = posForCheck.getEnd() > curSeenPosInfo.getEnd() ? posForCheck.getEnd() : curSeenPosInfo.getEnd();
            if ((maxSubjectEnd - minSubjectStart) <= ((posForCheck.getEnd() - posForCheck.getStart()) + (curSeenPosInfo.getEnd() - curSeenPosInfo.getStart()))) {
                overlapFlag = true;
                break;
            }
        }
        return overlapFlag;
    }
}
