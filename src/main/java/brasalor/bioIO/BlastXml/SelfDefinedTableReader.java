package brasalor.bioIO.BlastXml;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reads the table written by BlastXmlToSelfDefinedTable back, query by query in file order, and
 * drops hits below the minimum query coverage or above the maximum e-value ("" turns a filter off).
 * Queries left without hits are absent.
 */
public class SelfDefinedTableReader {

    private String selfDefinedTableFile;
    private String minQcovBySub = "";
    private String maxEvalueString = "";

    public SelfDefinedTableReader setSelfDefinedTableFile(String selfDefinedTableFile) {
        this.selfDefinedTableFile = selfDefinedTableFile;
        return this;
    }

    public void setMinQcovBySub(String minQcovBySub) {
        this.minQcovBySub = minQcovBySub;
    }

    public void setMaxEvalueString(String maxEvalueString) {
        this.maxEvalueString = maxEvalueString;
    }

    /**
     * The map is a LinkedHashMap, so iteration follows the first appearance of each query in the
     * file.
     */
    public HashMap<String, IterationForSelfTable> read() throws IOException {
        LinkedHashMap<String, IterationForSelfTable> queryId2Iteration = new LinkedHashMap<String, IterationForSelfTable>();
        BufferedReader br = new BufferedReader(new FileReader(selfDefinedTableFile));
        // Skips the header row.
        br.readLine();
        String line;
        while ((line = br.readLine()) != null) {
            // QueryId QueryDef QueryLen HitRank HitId HitDef HitAccession HitLen HspNum
            // SubjectMinEvalue MaxBitScore MaxIdentityPercent QueryCovBySubject
            String[] cols = line.split("\t", -1);
            // The -1 limit keeps trailing empty fields, so columns keep their index. A row with
            // fewer than 13 columns throws ArrayIndexOutOfBoundsException; a non-numeric value in
            // a filtered column throws NumberFormatException.
            if (!minQcovBySub.isEmpty() && Double.parseDouble(cols[12]) < Double.parseDouble(minQcovBySub)) {
                continue;
            }
            // A hit whose e-value equals the maximum is kept, as is coverage equal to the minimum.
            if (!maxEvalueString.isEmpty() && Double.parseDouble(cols[9]) > Double.parseDouble(maxEvalueString)) {
                continue;
            }
            // Rows are grouped by the QueryId column; QueryDef comes from the first kept row of
            // each query.
            IterationForSelfTable ifst = queryId2Iteration.get(cols[0]);
            if (ifst == null) {
                ifst = new IterationForSelfTable();
                ifst.setQueryDef(cols[1]);
                queryId2Iteration.put(cols[0], ifst);
            }
            HitForSelfDefinedTable hit = new HitForSelfDefinedTable();
            hit.setHitId(cols[4]);
            hit.setHitDef(cols[5]);
            hit.setHitAccession(cols[6]);
            hit.setSubjectMinEvalue(cols[9]);
            hit.setMaxBitScore(cols[10]);
            hit.setMaxIdentityPercent(cols[11]);
            hit.setQueryCovBySubject(cols[12]);
            ifst.getHit4self().add(hit);
        }
        br.close();
        return queryId2Iteration;
    }
}
