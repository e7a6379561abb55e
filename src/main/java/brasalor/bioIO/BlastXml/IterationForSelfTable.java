package brasalor.bioIO.BlastXml;

import java.util.ArrayList;

/** One query of the table written by BlastXmlToSelfDefinedTable, its hits in BLAST rank order. */
public class IterationForSelfTable {

    private String queryDef;
    private ArrayList<HitForSelfDefinedTable> hit4self = new ArrayList<HitForSelfDefinedTable>();

    public String getQueryDef() {
        return queryDef;
    }

    public void setQueryDef(String queryDef) {
        this.queryDef = queryDef;
    }

    /**
     * Returns the live list; SelfDefinedTableReader appends hits to it in row order. There is no
     * setter, so it is never replaced.
     */
    public ArrayList<HitForSelfDefinedTable> getHit4self() {
        return hit4self;
    }
}
