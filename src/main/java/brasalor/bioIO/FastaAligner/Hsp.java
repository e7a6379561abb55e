/*
 * Stores a flat set of text values as twenty-seven String fields, each with its own getter and
 * setter, plus a toString that lists every field. No value is parsed, checked or derived, so
 * whatever text a caller sets is exactly what later reads return. The class has only the implicit
 * no-argument constructor: a new instance starts with every field null and can be filled one field
 * at a time, in any order. It defines no equals or hashCode, so two instances holding identical
 * text are equal only if they are the same object.
 */
package brasalor.bioIO.FastaAligner;

public class Hsp {
    /**
     * The fa_ fields here and the bs_ fields below hold numeric-looking results as text, so a
     * caller must parse them (for example with Double.parseDouble) before comparing or sorting.
     * Parsing an unset field fails because the field is still null.
     */
    private String fa_frame;
    private String fa_initn;
    private String fa_init1;
    private String fa_opt;
    private String fa_z_score;
    private String fa_bits;
    private String fa_expect;
    private String bs_ident;
    private String bs_sim;
    private String bs_overlap;
    /**
     * The query_ fields and the subject_ fields further down use the same suffixes, so each query
     * value has a subject counterpart with its own getter and setter pair.
     */
    private String queryName;
    private String query_sq_len;
    private String query_sq_offset;
    private String query_sq_type;
    /**
     * Start and stop stay text, so comparing them as strings gives lexical order: "10" sorts
     * before "9". Convert both to numbers before doing range arithmetic such as stop minus start.
     */
    private String query_al_start;
    private String query_al_stop;
    private String query_al_display_start;
    /**
     * The alignment string is kept whole, as one String, with no splitting or length check against
     * query_sq_len.
     */
    private String query_alignment_string;
    private String subjectName;
    private String subject_sq_len;
    private String subject_sq_offset;
    private String subject_sq_type;
    private String subject_al_start;
    private String subject_al_stop;
    private String subject_al_display_start;
    private String subject_alignment_string;
    /**
     * al_cons is the only field outside the fa_, bs_, query and subject groups.
     */
    private  String al_cons;

    /**
     * Each getter returns the stored reference unchanged. Since String is immutable, a caller
     * cannot change this object through the value it gets back.
     */
    public String getFa_frame() {
        return fa_frame;
    }

    /**
     * Each setter replaces the field with the argument as given, including null or empty text, and
     * does no trimming. A later call to the same setter overwrites the earlier value.
     */
    public void setFa_frame(String fa_frame) {
        this.fa_frame = fa_frame;
    }

    public String getFa_initn() {
        return fa_initn;
    }

    public void setFa_initn(String fa_initn) {
        this.fa_initn = fa_initn;
    }

    public String getFa_init1() {
        return fa_init1;
    }

    public void setFa_init1(String fa_init1) {
        this.fa_init1 = fa_init1;
    }

    public String getFa_opt() {
        return fa_opt;
    }

    public void setFa_opt(String fa_opt) {
        this.fa_opt = fa_opt;
    }

    public String getFa_z_score() {
        return fa_z_score;
    }

    public void setFa_z_score(String fa_z_score) {
        this.fa_z_score = fa_z_score;
    }

    public String getFa_bits() {
        return fa_bits;
    }

    public void setFa_bits(String fa_bits) {
        this.fa_bits = fa_bits;
    }

    public String getFa_expect() {
        return fa_expect;
    }

    public void setFa_expect(String fa_expect) {
        this.fa_expect = fa_expect;
    }

    public String getBs_ident() {
        return bs_ident;
    }

    public void setBs_ident(String bs_ident) {
        this.bs_ident = bs_ident;
    }

    public String getBs_sim() {
        return bs_sim;
    }

    public void setBs_sim(String bs_sim) {
        this.bs_sim = bs_sim;
    }

    public String getBs_overlap() {
        return bs_overlap;
    }

    public void setBs_overlap(String bs_overlap) {
        this.bs_overlap = bs_overlap;
    }

    public String getQueryName() {
        return queryName;
    }

    /**
     * The name fields are set separately from the other query and subject values, so nothing keeps
     * a name and its matching values from coming from different records.
     */
    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    public String getQuery_sq_len() {
        return query_sq_len;
    }

    public void setQuery_sq_len(String query_sq_len) {
        this.query_sq_len = query_sq_len;
    }

    public String getQuery_sq_offset() {
        return query_sq_offset;
    }

    public void setQuery_sq_offset(String query_sq_offset) {
        this.query_sq_offset = query_sq_offset;
    }

    public String getQuery_sq_type() {
        return query_sq_type;
    }

    public void setQuery_sq_type(String query_sq_type) {
        this.query_sq_type = query_sq_type;
    }

    public String getQuery_al_start() {
        return query_al_start;
    }

    public void setQuery_al_start(String query_al_start) {
        this.query_al_start = query_al_start;
    }

    public String getQuery_al_stop() {
        return query_al_stop;
    }

    public void setQuery_al_stop(String query_al_stop) {
        this.query_al_stop = query_al_stop;
    }

    public String getQuery_al_display_start() {
        return query_al_display_start;
    }

    public void setQuery_al_display_start(String query_al_display_start) {
        this.query_al_display_start = query_al_display_start;
    }

    public String getQuery_alignment_string() {
        return query_alignment_string;
    }

    public void setQuery_alignment_string(String query_alignment_string) {
        this.query_alignment_string = query_alignment_string;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubject_sq_len() {
        return subject_sq_len;
    }

    public void setSubject_sq_len(String subject_sq_len) {
        this.subject_sq_len = subject_sq_len;
    }

    public String getSubject_sq_offset() {
        return subject_sq_offset;
    }

    public void setSubject_sq_offset(String subject_sq_offset) {
        this.subject_sq_offset = subject_sq_offset;
    }

    public String getSubject_sq_type() {
        return subject_sq_type;
    }

    public void setSubject_sq_type(String subject_sq_type) {
        this.subject_sq_type = subject_sq_type;
    }

    public String getSubject_al_start() {
        return subject_al_start;
    }

    public void setSubject_al_start(String subject_al_start) {
        this.subject_al_start = subject_al_start;
    }

    public String getSubject_al_stop() {
        return subject_al_stop;
    }

    public void setSubject_al_stop(String subject_al_stop) {
        this.subject_al_stop = subject_al_stop;
    }

    public String getSubject_al_display_start() {
        return subject_al_display_start;
    }

    public void setSubject_al_display_start(String subject_al_display_start) {
        this.subject_al_display_start = subject_al_display_start;
    }

    public String getSubject_alignment_string() {
        return subject_alignment_string;
    }

    public void setSubject_alignment_string(String subject_alignment_string) {
        this.subject_alignment_string = subject_alignment_string;
    }

    public String getAl_cons() {
        return al_cons;
    }

    public void setAl_cons(String al_cons) {
        this.al_cons = al_cons;
    }

    /**
     * The output is built by string concatenation, so an unset field prints as the word null
     * instead of causing an error.
     */
    @Override
    public String toString() {
        // Fields print in declaration order, with each value inserted as-is and no quotes. For
        // example, with only fa_frame set to "f", the text begins Hsp{fa_frame=f, fa_initn=null,
        // and ends with al_cons=null}.
        return "Hsp{" +
                "fa_frame=" + fa_frame +
                ", fa_initn=" + fa_initn +
                ", fa_init1=" + fa_init1 +
                ", fa_opt=" + fa_opt +
                ", fa_z_score=" + fa_z_score +
                ", fa_bits=" + fa_bits +
                ", fa_expect=" + fa_expect +
                ", bs_ident=" + bs_ident +
                ", bs_sim=" + bs_sim +
                ", bs_overlap=" + bs_overlap +
                ", queryName=" + queryName +
                ", query_sq_len=" + query_sq_len +
                ", query_sq_offset=" + query_sq_offset +
                ", query_sq_type=" + query_sq_type +
                ", query_al_start=" + query_al_start +
                ", query_al_stop=" + query_al_stop +
                ", query_al_display_start=" + query_al_display_start +
                ", query_alignment_string=" + query_alignment_string +
                ", subjectName=" + subjectName +
                ", subject_sq_len=" + subject_sq_len +
                ", subject_sq_offset=" + subject_sq_offset +
                ", subject_sq_type=" + subject_sq_type +
                ", subject_al_start=" + subject_al_start +
                ", subject_al_stop=" + subject_al_stop +
                ", subject_al_display_start=" + subject_al_display_start +
                ", subject_alignment_string=" + subject_alignment_string +
                ", al_cons=" + al_cons +
                '}';
    }
}
