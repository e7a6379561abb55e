/*
 * Groups a list of Hit objects with fifteen String fields, each reached through a plain getter and
 * setter, plus a toString that prints the list and then the strings. As in Hsp, no value is parsed
 * or validated, and the implicit constructor leaves every field null until it is set. The list is
 * held by reference, so the code that builds it and the code that reads it through getHitArr share
 * one mutable object.
 */
package brasalor.bioIO.FastaAligner;

import java.util.ArrayList;

public class Iteration {

    /**
     * The list stays null until setHitArr is called, so a caller that iterates getHitArr on a
     * fresh instance gets a NullPointerException.
     */
    private ArrayList<Hit> hitArr;
    private String description;
    /**
     * The pg_ and mp_ fields below are stored as plain text, just like description, with no
     * parsing.
     */
    private String pg_name;
    private String pg_ver;
    private String pg_argv;
    private String pg_ver_rel;
    private String pg_matrix;
    private String pg_open_ext;
    private String pg_ktup;
    private String pg_join_E;
    private String pg_optcut_E;
    private String mp_extrap;
    private String mp_stats;
    private String mp_KS;
    private String mp_Algorithm;
    private String mp_Parameters;

    /**
     * Every String accessor in this class simply stores or returns its field, with no checks and
     * no copying.
     */
    public String getPg_name() {
        return pg_name;
    }

    public void setPg_name(String pg_name) {
        this.pg_name = pg_name;
    }

    public String getPg_ver() {
        return pg_ver;
    }

    public void setPg_ver(String pg_ver) {
        this.pg_ver = pg_ver;
    }

    public String getPg_argv() {
        return pg_argv;
    }

    public void setPg_argv(String pg_argv) {
        this.pg_argv = pg_argv;
    }

    public String getPg_ver_rel() {
        return pg_ver_rel;
    }

    public void setPg_ver_rel(String pg_ver_rel) {
        this.pg_ver_rel = pg_ver_rel;
    }

    public String getPg_matrix() {
        return pg_matrix;
    }

    public void setPg_matrix(String pg_matrix) {
        this.pg_matrix = pg_matrix;
    }

    public String getPg_open_ext() {
        return pg_open_ext;
    }

    public void setPg_open_ext(String pg_open_ext) {
        this.pg_open_ext = pg_open_ext;
    }

    public String getPg_ktup() {
        return pg_ktup;
    }

    public void setPg_ktup(String pg_ktup) {
        this.pg_ktup = pg_ktup;
    }

    public String getPg_join_E() {
        return pg_join_E;
    }

    public void setPg_join_E(String pg_join_E) {
        this.pg_join_E = pg_join_E;
    }

    public String getPg_optcut_E() {
        return pg_optcut_E;
    }

    public void setPg_optcut_E(String pg_optcut_E) {
        this.pg_optcut_E = pg_optcut_E;
    }

    public String getMp_extrap() {
        return mp_extrap;
    }

    public void setMp_extrap(String mp_extrap) {
        this.mp_extrap = mp_extrap;
    }

    public String getMp_stats() {
        return mp_stats;
    }

    public void setMp_stats(String mp_stats) {
        this.mp_stats = mp_stats;
    }

    public String getMp_KS() {
        return mp_KS;
    }

    public void setMp_KS(String mp_KS) {
        this.mp_KS = mp_KS;
    }

    public String getMp_Algorithm() {
        return mp_Algorithm;
    }

    public void setMp_Algorithm(String mp_Algorithm) {
        this.mp_Algorithm = mp_Algorithm;
    }

    public String getMp_Parameters() {
        return mp_Parameters;
    }

    public void setMp_Parameters(String mp_Parameters) {
        this.mp_Parameters = mp_Parameters;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * Returns the stored list itself. Adding or removing Hit objects through the returned list
     * changes this Iteration.
     */
    public ArrayList<Hit> getHitArr() {
        return hitArr;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list show up
     * here. Passing null clears the list.
     */
    public void setHitArr(ArrayList<Hit> hitArr) {
        this.hitArr = hitArr;
    }

    /**
     * ArrayList.toString calls toString on each Hit in turn, so the length of this output grows
     * with the number of hits.
     */
    @Override
    public String toString() {
        // hitArr prints first, so a long list pushes the String fields to the end of the text. A
        // null list prints as hitArr=null.
        return "Iteration{" +
                "hitArr=" + hitArr +
                ", description=" + description +
                ", pg_name=" + pg_name +
                ", pg_ver=" + pg_ver +
                ", pg_argv=" + pg_argv +
                ", pg_ver_rel=" + pg_ver_rel +
                ", pg_matrix=" + pg_matrix +
                ", pg_open_ext=" + pg_open_ext +
                ", pg_ktup=" + pg_ktup +
                ", pg_join_E=" + pg_join_E +
                ", pg_optcut_E=" + pg_optcut_E +
                ", mp_extrap=" + mp_extrap +
                ", mp_stats=" + mp_stats +
                ", mp_KS=" + mp_KS +
                ", mp_Algorithm=" + mp_Algorithm +
                ", mp_Parameters=" + mp_Parameters +
                '}';
    }
}
