package brasalor.bioDoer.NCBI.Taxonomy;

/**
 * Plain holder for one division record. Every field is kept as a String and no field is checked or
 * converted.
 */
public class Division {
    private String divisionId;
    private String divisionCde;
    private String divisionName;
    private String comments;
    
    /**
     * Prints every field, including nulls, for debugging output.
     */
    @Override
    public String toString(){
        return "Division{" +"divisionId=" + divisionId + ", divisionCde=" + divisionCde + ", divisionName=" + divisionName + ", comments=" + comments + '}';
    }

    /**
     * @return the divisionId
     */
    public String getDivisionId() {
        return divisionId;
    }

    /**
     * @param divisionId the divisionId to set
     */
    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    /**
     * @return the divisionCde
     */
    public String getDivisionCde() {
        return divisionCde;
    }

    /**
     * @param divisionCde the divisionCde to set
     */
    public void setDivisionCde(String divisionCde) {
        this.divisionCde = divisionCde;
    }

    /**
     * @return the divisionName
     */
    public String getDivisionName() {
        return divisionName;
    }

    /**
     * @param divisionName the divisionName to set
     */
    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    /**
     * @return the comments
     */
    public String getComments() {
        return comments;
    }

    /**
     * @param comments the comments to set
     */
    public void setComments(String comments) {
        this.comments = comments;
    }
    
}
