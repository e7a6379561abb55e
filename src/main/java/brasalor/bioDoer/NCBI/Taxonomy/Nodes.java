package brasalor.bioDoer.NCBI.Taxonomy;

/**
 * One row of the nodes file. All thirteen columns are held as raw Strings in file order, with no
 * parsing or checks, so taxids compare as text.
 */
public class Nodes{
    private  String taxId;
    private  String parentTaxId;
    private  String rank;
    private  String emblCode;
    private  String divisionId;
    private  String inheritedDivFlag;
    private  String geneticCodeId;
    private  String inheritedGCFlag;
    private  String mitochondrialGeneticCodeId;
    private  String inheritedMGCFlag;
    private  String geneBankHiddenFlag;
    private  String hiddenSubtreeRootFlag;
    private  String comments;

    /**
     * Lists every field in declaration order; nulls print as "null".
     */
    @Override
    public String toString() {
        return "Nodes{" + "taxId=" + taxId + ", parentTaxId=" + parentTaxId + ", rank=" + rank + ", emblCode=" + emblCode + ", divisionId=" + divisionId + ", inheritedDivFlag=" + inheritedDivFlag + ", geneticCodeId=" + geneticCodeId + ", inheritedGCFlag=" + inheritedGCFlag + ", mitochondrialGeneticCodeId=" + mitochondrialGeneticCodeId + ", inheritedMGCFlag=" + inheritedMGCFlag + ", geneBankHiddenFlag=" + geneBankHiddenFlag + ", hiddenSubtreeRootFlag=" + hiddenSubtreeRootFlag + ", comments=" + comments + '}';
    }

    /**
     * @return the taxId
     */
    public  String getTaxId() {
        return taxId;
    }

    /**
     * @param taxId the taxId to set
     */
    public  void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    /**
     * @return the parentTaxId
     */
    public  String getParentTaxId() {
        return parentTaxId;
    }

    /**
     * @param parentTaxId the parentTaxId to set
     */
    public  void setParentTaxId(String parentTaxId) {
        this.parentTaxId = parentTaxId;
    }

    /**
     * @return the rank
     */
    public  String getRank() {
        return rank;
    }

    /**
     * @param rank the rank to set
     */
    public  void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * @return the emblCode
     */
    public  String getEmblCode() {
        return emblCode;
    }

    /**
     * @param emblCode the emblCode to set
     */
    public  void setEmblCode(String emblCode) {
        this.emblCode = emblCode;
    }

    /**
     * @return the divisionId
     */
    public  String getDivisionId() {
        return divisionId;
    }

    /**
     * @param divisionId the divisionId to set
     */
    public  void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    /**
     * @return the inheritedDivFlag
     */
    public  String getInheritedDivFlag() {
        return inheritedDivFlag;
    }

    /**
     * @param inheritedDivFlag the inheritedDivFlag to set
     */
    public  void setInheritedDivFlag(String inheritedDivFlag) {
        this.inheritedDivFlag = inheritedDivFlag;
    }

    /**
     * @return the geneticCodeId
     */
    public  String getGeneticCodeId() {
        return geneticCodeId;
    }

    /**
     * @param geneticCodeId the geneticCodeId to set
     */
    public  void setGeneticCodeId(String geneticCodeId) {
        this.geneticCodeId = geneticCodeId;
    }

    /**
     * @return the inheritedGCFlag
     */
    public  String getInheritedGCFlag() {
        return inheritedGCFlag;
    }

    /**
     * @param inheritedGCFlag the inheritedGCFlag to set
     */
    public  void setInheritedGCFlag(String inheritedGCFlag) {
        this.inheritedGCFlag = inheritedGCFlag;
    }

    /**
     * @return the mitochondrialGeneticCodeId
     */
    public  String getMitochondrialGeneticCodeId() {
        return mitochondrialGeneticCodeId;
    }

    /**
     * @param mitochondrialGeneticCodeId the mitochondrialGeneticCodeId to set
     */
    public  void setMitochondrialGeneticCodeId(String mitochondrialGeneticCodeId) {
        this.mitochondrialGeneticCodeId = mitochondrialGeneticCodeId;
    }

    /**
     * @return the inheritedMGCFlag
     */
    public  String getInheritedMGCFlag() {
        return inheritedMGCFlag;
    }

    /**
     * @param inheritedMGCFlag the inheritedMGCFlag to set
     */
    public  void setInheritedMGCFlag(String inheritedMGCFlag) {
        this.inheritedMGCFlag = inheritedMGCFlag;
    }

    /**
     * @return the geneBankHiddenFlag
     */
    public  String getGeneBankHiddenFlag() {
        return geneBankHiddenFlag;
    }

    /**
     * @param geneBankHiddenFlag the geneBankHiddenFlag to set
     */
    public  void setGeneBankHiddenFlag(String geneBankHiddenFlag) {
        this.geneBankHiddenFlag = geneBankHiddenFlag;
    }

    /**
     * @return the hiddenSubtreeRootFlag
     */
    public  String getHiddenSubtreeRootFlag() {
        return hiddenSubtreeRootFlag;
    }

    /**
     * @param hiddenSubtreeRootFlag the hiddenSubtreeRootFlag to set
     */
    public  void setHiddenSubtreeRootFlag(String hiddenSubtreeRootFlag) {
        this.hiddenSubtreeRootFlag = hiddenSubtreeRootFlag;
    }

    /**
     * @return the comments
     */
    public  String getComments() {
        return comments;
    }

    /**
     * @param comments the comments to set
     */
    public  void setComments(String comments) {
        this.comments = comments;
    }
}
