/*
 * Holds twelve text fields named after the tabular columns, filled through setters, with getters
 * for only identity and the four coordinates. compareTo parses qstart and qend on each call, so
 * every record in a sorted collection needs both set to integer text.
 */
package brasalor.bioIO.BlastXml;

/**
 * One HSP as a row of the BLAST tabular (-outfmt 6) columns, kept as text. Records sort by query
 * start, then query end, so that HSPs of one query follow each other along it.
 */
public class BlastTableRecord implements Comparable<BlastTableRecord> {

    private String qseqid;
    private String sseqid;
    private String pident;
    private String length;
    private String mismatch;
    private String gapopen;
    /**
     * Kept as text; it must hold a valid integer before records are compared.
     */
    private String qstart;
    private String qend;
    private String sstart;
    private String send;
    private String evalue;
    private String bitscore;

    public void setQseqid(String qseqid) {
        this.qseqid = qseqid;
    }

    public void setSseqid(String sseqid) {
        this.sseqid = sseqid;
    }

    public String getPident() {
        return pident;
    }

    public void setPident(String pident) {
        this.pident = pident;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setMismatch(String mismatch) {
        this.mismatch = mismatch;
    }

    public void setGapopen(String gapopen) {
        this.gapopen = gapopen;
    }

    public String getQstart() {
        return qstart;
    }

    public void setQstart(String qstart) {
        this.qstart = qstart;
    }

    public String getQend() {
        return qend;
    }

    public void setQend(String qend) {
        this.qend = qend;
    }

    public String getSstart() {
        return sstart;
    }

    public void setSstart(String sstart) {
        this.sstart = sstart;
    }

    public String getSend() {
        return send;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public void setEvalue(String evalue) {
        this.evalue = evalue;
    }

    public void setBitscore(String bitscore) {
        this.bitscore = bitscore;
    }

    /**
     * Orders numerically, so "9" comes before "10" although it would sort after it as text. Query
     * id and all other fields are ignored, so records of different queries with equal coordinates
     * compare as 0.
     */
    @Override
    public int compareTo(BlastTableRecord other) {
        // Null or non-integer text makes parseInt throw NumberFormatException, which surfaces from
        // the sort call.
        int byStart = Integer.compare(Integer.parseInt(qstart), Integer.parseInt(other.qstart));
        return byStart != 0 ? byStart : Integer.compare(Integer.parseInt(qend), Integer.parseInt(other.qend));
    }
}
