/*
 * Holds the per-hit values of one row of the tab-separated table as unparsed text.
 * SelfDefinedTableReader fills it from columns 4 to 6 and 9 to 12 of a line and appends it to the
 * hit list of an IterationForSelfTable. Nothing is converted here, so numeric columns keep the
 * text they had in the file.
 */
package brasalor.bioIO.BlastXml;

/** One row of the table written by BlastXmlToSelfDefinedTable: a hit of one query. */
public class HitForSelfDefinedTable {

    private String hitId;
    private String hitDef;
    private String hitAccession;
    /**
     * Column 9 text. If a maximum e-value is set, the reader has already parsed it as a double and
     * dropped the row when it was larger, so kept objects passed that filter.
     */
    private String subjectMinEvalue;
    private String maxBitScore;
    private String maxIdentityPercent;
    /**
     * Column 12 text. The reader compares its parsed value with minQcovBySub before this object is
     * built.
     */
    private String queryCovBySubject;

    public String getHitId() {
        return hitId;
    }

    public void setHitId(String hitId) {
        this.hitId = hitId;
    }

    public String getHitDef() {
        return hitDef;
    }

    public void setHitDef(String hitDef) {
        this.hitDef = hitDef;
    }

    public String getHitAccession() {
        return hitAccession;
    }

    public void setHitAccession(String hitAccession) {
        this.hitAccession = hitAccession;
    }

    public String getSubjectMinEvalue() {
        return subjectMinEvalue;
    }

    public void setSubjectMinEvalue(String subjectMinEvalue) {
        this.subjectMinEvalue = subjectMinEvalue;
    }

    public String getMaxBitScore() {
        return maxBitScore;
    }

    public void setMaxBitScore(String maxBitScore) {
        this.maxBitScore = maxBitScore;
    }

    public String getMaxIdentityPercent() {
        return maxIdentityPercent;
    }

    public void setMaxIdentityPercent(String maxIdentityPercent) {
        this.maxIdentityPercent = maxIdentityPercent;
    }

    public String getQueryCovBySubject() {
        return queryCovBySubject;
    }

    public void setQueryCovBySubject(String queryCovBySubject) {
        this.queryCovBySubject = queryCovBySubject;
    }
}
