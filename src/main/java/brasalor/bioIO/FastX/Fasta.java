/*
 * Adds brasalor's nucleotide helpers to the PrinoNex Seq record. The reverse, complement and
 * reverse complement are recomputed from the current sequence by CommonNuc on every call, and
 * nothing is cached.
 */
package brasalor.bioIO.FastX;

import PrinoNex.seqFactory.Seq;
import brasalor.bioIO.SeqTools.CommonNuc;

/**
 * One FASTA record; the id is the header without '>'. Complements keep case and IUPAC codes.
 */
public class Fasta extends Seq {

    public Fasta() {
        super();
    }

    public Fasta(String id, String seq) {
        setId(id);
        setSeq(seq);
    }

    /**
     * Overridden only to narrow the return type to Fasta, so setSeq can be chained.
     */
    @Override
    public Fasta setSeq(String seq) {
        super.setSeq(seq);
        return this;
    }

    @Override
    public String getRevAndComp() {
        return CommonNuc.RC(getSeq(), false);
    }

    @Override
    public String getComplement() {
        return CommonNuc.complement(getSeq(), false);
    }

    @Override
    public String getReverse() {
        return CommonNuc.reverse(getSeq());
    }

    /**
     * The body uses getFormatSeq, not the raw getSeq text.
     */
    @Override
    public String toString() {
        return ">" + getId() + "\n" + getFormatSeq();
    }
}
