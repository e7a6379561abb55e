package brasalor.bioIO.FastX;

/**
 * One 4-line FASTQ record; the id is the header without '@', plus is the third line without '+'.
 */
public class Fastq {

    private final String id;
    private final String seq;
    private final String plus;
    private final String qual;

    public Fastq(String id, String seq, String plus, String qual) {
        this.id = id;
        this.seq = seq;
        this.plus = plus;
        this.qual = qual;
    }

    public String getId() {
        return id;
    }

    public String getSeq() {
        return seq;
    }

    public String getPlus() {
        return plus;
    }

    public String getQual() {
        return qual;
    }

    @Override
    public String toString() {
        // Four lines with no trailing newline; FastqWriter adds it. An empty plus gives a bare "+"
        // line.
        return "@" + id + "\n" + seq + "\n+" + plus + "\n" + qual;
    }
}
