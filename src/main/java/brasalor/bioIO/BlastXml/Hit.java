/*
 * Mutable holder that BlastXmlReader fills while streaming: it creates the Hit, adds it to its
 * Iteration, then sets the text fields and appends Hsps to the list getHitHspArr returns. All
 * values stay as XML text, so users parse hitNum or hitLen themselves.
 */
package brasalor.bioIO.BlastXml;

import java.util.ArrayList;

/** One subject hit of a BLAST XML iteration, with its HSPs. */
public class Hit {

    private String hitNum;
    private String hitId;
    private String hitDef;
    private String hitAccession;
    private String hitLen;
    /**
     * Starts empty and is returned by reference, which is how the reader appends Hsps; a hit with
     * no Hsp elements keeps an empty list, and BlastXmlToSelfDefinedTable writes HspNum 0 for it.
     */
    private ArrayList<Hsp> hitHspArr = new ArrayList<Hsp>();

    public String getHitNum() {
        return hitNum;
    }

    public void setHitNum(String hitNum) {
        this.hitNum = hitNum;
    }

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

    public String getHitLen() {
        return hitLen;
    }

    public void setHitLen(String hitLen) {
        this.hitLen = hitLen;
    }

    public ArrayList<Hsp> getHitHspArr() {
        return hitHspArr;
    }

    public void setHitHspArr(ArrayList<Hsp> hitHspArr) {
        this.hitHspArr = hitHspArr;
    }
}
