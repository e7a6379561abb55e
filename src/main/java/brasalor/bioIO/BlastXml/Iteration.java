package brasalor.bioIO.BlastXml;

import java.util.ArrayList;

/**
 * One query of a BLAST XML file (an &lt;Iteration&gt;) with its hits; the hit list is empty, never
 * null, when BLAST found none.
 */
public class Iteration {

    private String iterNum;
    private String queryId;
    private String queryDef;
    private String queryLen;
    /**
     * Starts as an empty list; setHitArr stores the given list as is, so the non-null promise
     * holds only while callers pass a list.
     */
    private ArrayList<Hit> hitArr = new ArrayList<Hit>();

    public String getIterNum() {
        return iterNum;
    }

    public void setIterNum(String iterNum) {
        this.iterNum = iterNum;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public String getQueryDef() {
        return queryDef;
    }

    public void setQueryDef(String queryDef) {
        this.queryDef = queryDef;
    }

    public String getQueryLen() {
        return queryLen;
    }

    public void setQueryLen(String queryLen) {
        this.queryLen = queryLen;
    }

    /**
     * Returns the live list; adding to it changes this iteration.
     */
    public ArrayList<Hit> getHitArr() {
        return hitArr;
    }

    public void setHitArr(ArrayList<Hit> hitArr) {
        this.hitArr = hitArr;
    }
}
