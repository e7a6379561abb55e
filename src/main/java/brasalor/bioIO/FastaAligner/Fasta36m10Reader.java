/*
 * Reads fasta36 -m 10 reports by reusing the ssearch36 reader and swapping in only the score-line
 * parsing. Each recognized "; tag:" line has its prefix stripped and the trimmed rest stored on
 * the current Hsp.
 */
package brasalor.bioIO.FastaAligner;

import java.io.File;

/**
 * Reader of fasta36 -m 10 output. It is the ssearch36 reader with the fa_ and bs_ score tags of
 * fasta36 in place of the sw_ ones.
 */
public class Fasta36m10Reader extends Ssearch36m10Reader {

    public Fasta36m10Reader(File inM10File) {
        super(inM10File);
    }

    /**
     * Returns true only for the bs_overlap line. Every other line, recognized or not, returns
     * false.
     */
    @Override
    protected boolean readScoreLine(Hsp curHsp, String curLine) {
        if (curLine.startsWith("; fa_frame:")) {
            // replaceFirst reads the tag as a regex, but none of these tags holds a metacharacter,
            // so it strips the literal prefix. For example, "; fa_bits: 35.2" becomes "35.2".
            curHsp.setFa_frame(curLine.replaceFirst("; fa_frame:", "").trim());
        } else if (curLine.startsWith("; fa_initn:")) {
            curHsp.setFa_initn(curLine.replaceFirst("; fa_initn:", "").trim());
        } else if (curLine.startsWith("; fa_init1:")) {
            curHsp.setFa_init1(curLine.replaceFirst("; fa_init1:", "").trim());
        } else if (curLine.startsWith("; fa_opt:")) {
            curHsp.setFa_opt(curLine.replaceFirst("; fa_opt:", "").trim());
        } else if (curLine.startsWith("; fa_z-score:")) {
            curHsp.setFa_z_score(curLine.replaceFirst("; fa_z-score:", "").trim());
        } else if (curLine.startsWith("; fa_bits:")) {
            curHsp.setFa_bits(curLine.replaceFirst("; fa_bits:", "").trim());
        } else if (curLine.startsWith("; fa_expect:")) {
            curHsp.setFa_expect(curLine.replaceFirst("; fa_expect:", "").trim());
        } else if (curLine.startsWith("; bs_ident:")) {
            curHsp.setBs_ident(curLine.replaceFirst("; bs_ident:", "").trim());
        } else if (curLine.startsWith("; bs_sim:")) {
            curHsp.setBs_sim(curLine.replaceFirst("; bs_sim:", "").trim());
        } else if (curLine.startsWith("; bs_overlap:")) {
            curHsp.setBs_overlap(curLine.replaceFirst("; bs_overlap:", "").trim());
            return true;
        }
        // Lines with no matching tag fall through here unchanged and leave the Hsp untouched.
        return false;
    }
}
