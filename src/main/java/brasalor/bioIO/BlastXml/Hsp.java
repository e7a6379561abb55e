/*
 * Holds one high-scoring pair as plain strings with getters and setters and no parsing or checks,
 * so callers must convert scores, positions and e-values themselves. Frame and gap fields start as
 * "0" and the rest start as null, so code that reads an unset field must tell those two cases
 * apart. A setter replaces any default outright, so setting null brings null back even for the
 * fields that start as "0".
 */
package brasalor.bioIO.BlastXml;

/**
 * One high-scoring pair of a BLAST XML hit, its values kept as the text of the Hsp_* elements. Frames
 * and gaps are "0" when the file has no such element.
 */
public class Hsp {

    /**
     * Bit score and raw score are stored separately. Neither is derived from the other here.
     */
    private String hspBitScore;
    private String hspScore;
    private String hspEvalue;
    /**
     * Query and hit coordinates stay text as the file gave them. Callers that need an order or a
     * length must parse both ends.
     */
    private String hspQueryFrom;
    private String hspQueryTo;
    private String hspHitFrom;
    private String hspHitTo;
    /**
     * Defaults to "0" so getHspQueryFrame returns text rather than null when no frame value was
     * set. The hit frame below works the same way.
     */
    private String hspQueryFrame = "0";
    private String hspHitFrame = "0";
    private String hspIdentity;
    /**
     * Also defaults to "0", so the gap count of an ungapped pair reads as zero instead of null.
     */
    private String hspGaps = "0";
    private String hspAlignLen;
    /**
     * The midline and the two aligned sequences are kept verbatim. No alignment length or identity
     * is computed from them here.
     */
    private String hspMidLine;
    private String hspQseq;
    private String hspHseq;

    public String getHspBitScore() {
        return hspBitScore;
    }

    public void setHspBitScore(String hspBitScore) {
        this.hspBitScore = hspBitScore;
    }

    public String getHspScore() {
        return hspScore;
    }

    public void setHspScore(String hspScore) {
        this.hspScore = hspScore;
    }

    public String getHspEvalue() {
        return hspEvalue;
    }

    public void setHspEvalue(String hspEvalue) {
        this.hspEvalue = hspEvalue;
    }

    public String getHspQueryFrom() {
        return hspQueryFrom;
    }

    public void setHspQueryFrom(String hspQueryFrom) {
        this.hspQueryFrom = hspQueryFrom;
    }

    public String getHspQueryTo() {
        return hspQueryTo;
    }

    public void setHspQueryTo(String hspQueryTo) {
        this.hspQueryTo = hspQueryTo;
    }

    public String getHspHitFrom() {
        return hspHitFrom;
    }

    public void setHspHitFrom(String hspHitFrom) {
        this.hspHitFrom = hspHitFrom;
    }

    public String getHspHitTo() {
        return hspHitTo;
    }

    public void setHspHitTo(String hspHitTo) {
        this.hspHitTo = hspHitTo;
    }

    public String getHspQueryFrame() {
        return hspQueryFrame;
    }

    public void setHspQueryFrame(String hspQueryFrame) {
        this.hspQueryFrame = hspQueryFrame;
    }

    public String getHspHitFrame() {
        return hspHitFrame;
    }

    public void setHspHitFrame(String hspHitFrame) {
        this.hspHitFrame = hspHitFrame;
    }

    public String getHspIdentity() {
        return hspIdentity;
    }

    public void setHspIdentity(String hspIdentity) {
        this.hspIdentity = hspIdentity;
    }

    public String getHspGaps() {
        return hspGaps;
    }

    public void setHspGaps(String hspGaps) {
        this.hspGaps = hspGaps;
    }

    public String getHspAlignLen() {
        return hspAlignLen;
    }

    public void setHspAlignLen(String hspAlignLen) {
        this.hspAlignLen = hspAlignLen;
    }

    public String getHspMidLine() {
        return hspMidLine;
    }

    public void setHspMidLine(String hspMidLine) {
        this.hspMidLine = hspMidLine;
    }

    public String getHspQseq() {
        return hspQseq;
    }

    public void setHspQseq(String hspQseq) {
        this.hspQseq = hspQseq;
    }

    public String getHspHseq() {
        return hspHseq;
    }

    public void setHspHseq(String hspHseq) {
        this.hspHseq = hspHseq;
    }
}
