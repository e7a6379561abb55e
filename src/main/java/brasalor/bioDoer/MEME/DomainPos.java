package brasalor.bioDoer.MEME;

import QuataRel.Advance.JJAction;

/**
 * One motif, domain or gene feature on a sequence. A numeric idx is the 0-based motif index;
 * otherwise it is the feature or domain name. Start is 1-based, end = start + length - 1.
 */
public class DomainPos implements Comparable<DomainPos> {

    private String idx;
    /**
     * 1-based. The last covered base is start + length - 1, e.g. start 5, length 3 covers 5..7.
     */
    private int start;
    private int length;
    private String phase;
    /**
     * Plus strand unless a parser sets it otherwise.
     */
    private boolean plusStrand = true;
    private JJAction funnyAction;

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public boolean isPlusStrand() {
        return plusStrand;
    }

    public void setPlusStrand(boolean plusStrand) {
        this.plusStrand = plusStrand;
    }

    public JJAction getFunnyAction() {
        return funnyAction;
    }

    public void setFunnyAction(JJAction funnyAction) {
        this.funnyAction = funnyAction;
    }

    /**
     * By start, then by length.
     */
    @Override
    public int compareTo(DomainPos o) {
        if (start != o.start) {
            return Integer.compare(start, o.start);
        }
        // idx, strand and phase are not compared. Two features with the same start and length
        // compare as 0, so a sorted set keeps only one of them.
        return Integer.compare(length, o.length);
    }

    @Override
    public String toString() {
        return "DomainPos{" + "idx=" + idx + ", start=" + start + ", length=" + length + ", phase=" + phase + ", plusStrand=" + plusStrand + '}';
    }
}
