/*
 * Holds the run-level details of a BLAST XML report as plain strings: program and version,
 * reference, database, and search parameters such as scoring matrix, expect threshold, gap open
 * and extend penalties, filter setting and match and mismatch scores. Each field has a getter and
 * setter, and nothing is parsed or checked, so unset fields read back as null.
 */
package brasalor.bioIO.BlastXml;

/**
 * Field names keep the element names of the BLAST XML format, underscores included, rather than
 * Java naming style.
 */
public class BlastRunningInfo {
 private String BlastOutput_program;
 private String BlastOutput_version;
 private String BlastOutput_reference;
 private String BlastOutput_db;
 private String Parameters_matrix;
 /**
  * The expect threshold stays text; a caller that needs a number must parse it, for example with
  * Double.parseDouble.
  */
 private String Parameters_expect;
 private String Parameters_gap_open;
 private String Parameters_gap_extend;
 private String Parameters_filter;
 private String Parameters_sc_match;
 private String Parameters_sc_mismatch;

    public String getBlastOutput_program() {
        return BlastOutput_program;
    }

    public void setBlastOutput_program(String BlastOutput_program) {
        // Setters accept any string, including null, and overwrite the previous value without
        // checks.
        this.BlastOutput_program = BlastOutput_program;
    }

    public String getBlastOutput_version() {
        return BlastOutput_version;
    }

    public void setBlastOutput_version(String BlastOutput_version) {
        this.BlastOutput_version = BlastOutput_version;
    }

    public String getBlastOutput_reference() {
        return BlastOutput_reference;
    }

    public void setBlastOutput_reference(String BlastOutput_reference) {
        this.BlastOutput_reference = BlastOutput_reference;
    }

    public String getBlastOutput_db() {
        return BlastOutput_db;
    }

    public void setBlastOutput_db(String BlastOutput_db) {
        this.BlastOutput_db = BlastOutput_db;
    }

    public String getParameters_matrix() {
        return Parameters_matrix;
    }

    public void setParameters_matrix(String Parameters_matrix) {
        this.Parameters_matrix = Parameters_matrix;
    }

    public String getParameters_expect() {
        return Parameters_expect;
    }

    public void setParameters_expect(String Parameters_expect) {
        this.Parameters_expect = Parameters_expect;
    }

    public String getParameters_gap_open() {
        return Parameters_gap_open;
    }

    public void setParameters_gap_open(String Parameters_gap_open) {
        this.Parameters_gap_open = Parameters_gap_open;
    }

    public String getParameters_gap_extend() {
        return Parameters_gap_extend;
    }

    public void setParameters_gap_extend(String Parameters_gap_extend) {
        this.Parameters_gap_extend = Parameters_gap_extend;
    }

    public String getParameters_filter() {
        return Parameters_filter;
    }

    public void setParameters_filter(String Parameters_filter) {
        this.Parameters_filter = Parameters_filter;
    }

    public String getParameters_sc_match() {
        return Parameters_sc_match;
    }

    public void setParameters_sc_match(String Parameters_sc_match) {
        this.Parameters_sc_match = Parameters_sc_match;
    }

    public String getParameters_sc_mismatch() {
        return Parameters_sc_mismatch;
    }

    public void setParameters_sc_mismatch(String Parameters_sc_mismatch) {
        this.Parameters_sc_mismatch = Parameters_sc_mismatch;
    }
        
    
}
