/*
 * Finds reciprocal BLAST matches between a query FASTA and a subject FASTA and writes them to a
 * tab-separated mapping table. conductBlast may first cut the query file down to a list of IDs. It
 * then runs a forward search of query against subject with XML output and turns it into a table.
 * For each query it keeps the first hits that pass the identity and weighted-coverage limits. It
 * pulls those subject sequences out and searches them back against the whole query file, keeping
 * the first hits that pass identity. Last, it writes one row per pair, marked Hit when the
 * backward hit lands on the starting query. main turns command-line options into setter calls and
 * then calls conductBlast. The query file, subject file and output prefix have no defaults, so
 * they must be set before conductBlast.
 */
package brasalor.bioDoer.BLAST.ReciprocalBlast;

import brasalor.bioDoer.BLAST.CompareTwoSeqSet;
import brasalor.bioDoer.Fasta.ExtractFastaDecrepeted;
import brasalor.bioIO.BlastXml.BlastXmlToSelfDefinedTable;
import brasalor.bioIO.BlastXml.HitForSelfDefinedTable;
import brasalor.bioIO.BlastXml.IterationForSelfTable;
import brasalor.bioIO.BlastXml.SelfDefinedTableReader;
import brasalor.bioIO.FastX.FastaReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import sybeLia.ArgsParser;

/**
 * Holds the settings for one reciprocal run. Every setting except the three file and prefix fields
 * gets a default in the constructor.
 */
public class ReciprocalBlast {

    /**
     * Guess maps to an empty command string in the constructor, and main maps an empty
     * command-line value to Guess.
     */
    public enum BlastType{Guess,BlastN,BlastP,BlastX,tBlastN,tBlastX};
    private File inQueryFile;
    /**
     * Blast type for the forward search, query against subject.
     */
    private BlastType forseQueryBlastType;
    private File inSubjectFile;
    /**
     * Blast type for the backward search, subject hits against the query file.
     */
    private BlastType forceSubjectBlastType;
    /**
     * How many top hits are kept per query in each direction. It also sets -max_target_seqs to
     * this value plus 4, so the default 1 asks BLAST for 5 targets.
     */
    private int retainBestHitNum;
    /**
     * IDs of the queries to subset and report. The setter stores the caller's list as is, and
     * conductBlast adds every query ID to it when it is empty.
     */
    private ArrayList<String> limitedQuerySet;
    private int numOfThread;
    private String evalue;
    /**
     * Kept as a string and parsed with Double.parseDouble when conductBlast starts. A non-numeric
     * value throws before any search runs.
     */
    private String minIndentity;
    /**
     * The same parsing rule applies. main never sets this, so command-line runs always use the
     * constructor default 0.33.
     */
    private String minWeightedCov;
    /**
     * Translates BlastType to the program name handed to CompareTwoSeqSet, filled once in the
     * constructor.
     */
    private HashMap<BlastType,String> blastType2CommandMapping=new HashMap<BlastType, String>();
    /**
     * Prefix put in front of every output path. For example "./TBtools" with files a.fa and b.fa
     * gives "./TBtools_a.fa_vs_b.fa.xml".
     */
    private String outDirAndPrefix;

    public File getInQueryFile() {
        return inQueryFile;
    }

    public void setInQueryFile(File inQueryFile) {
        this.inQueryFile = inQueryFile;
    }

    public BlastType getForseQueryBlastType() {
        return forseQueryBlastType;
    }

    public void setForseQueryBlastType(BlastType forseQueryBlastType) {
        this.forseQueryBlastType = forseQueryBlastType;
    }

    public File getInSubjectFile() {
        return inSubjectFile;
    }

    public void setInSubjectFile(File inSubjectFile) {
        this.inSubjectFile = inSubjectFile;
    }

    public BlastType getForceSubjectBlastType() {
        return forceSubjectBlastType;
    }

    public void setForceSubjectBlastType(BlastType forceSubjectBlastType) {
        this.forceSubjectBlastType = forceSubjectBlastType;
    }

    public int getRetainBestHitNum() {
        return retainBestHitNum;
    }

    public void setRetainBestHitNum(int retainBestHitNum) {
        this.retainBestHitNum = retainBestHitNum;
    }

    public ArrayList<String> getLimitedQuerySet() {
        return limitedQuerySet;
    }

    public void setLimitedQuerySet(ArrayList<String> limitedQuerySet) {
        this.limitedQuerySet = limitedQuerySet;
    }

    public String getOutDirAndPrefix() {
        return outDirAndPrefix;
    }

    public void setOutDirAndPrefix(String outDirAndPrefix) {
        this.outDirAndPrefix = outDirAndPrefix;
    }

    public int getNumOfThread() {
        return numOfThread;
    }

    public void setNumOfThread(int numOfThread) {
        this.numOfThread = numOfThread;
    }

    public String getEvalue() {
        return evalue;
    }

    public void setEvalue(String evalue) {
        this.evalue = evalue;
    }

    public String getMinIndentity() {
        return minIndentity;
    }

    public void setMinIndentity(String minIndentity) {
        this.minIndentity = minIndentity;
    }

    public String getMinWeightedCov() {
        return minWeightedCov;
    }

    public void setMinWeightedCov(String minWeightedCov) {
        this.minWeightedCov = minWeightedCov;
    }

    /**
     * Sets defaults: one kept hit, 2 threads, evalue 1e-5, identity 0.0, weighted coverage 0.33,
     * both blast types Guess, and an empty query list meaning all queries.
     */
    public ReciprocalBlast(){
        blastType2CommandMapping.put(BlastType.Guess,"");
        blastType2CommandMapping.put(BlastType.BlastN,"blastn");
        blastType2CommandMapping.put(BlastType.BlastP,"blastp");
        blastType2CommandMapping.put(BlastType.BlastX,"blastx");
        blastType2CommandMapping.put(BlastType.tBlastN,"tblastn");
        blastType2CommandMapping.put(BlastType.tBlastX,"tblastx");

        retainBestHitNum=1;
        numOfThread=2;
        evalue="1e-5";
        minIndentity="0.0";
        minWeightedCov="0.33";
        forseQueryBlastType=BlastType.Guess;
        forceSubjectBlastType=BlastType.Guess;
        limitedQuerySet=new ArrayList<>();
    }

    /**
     * Runs both searches and writes the mapping table. The output names use the input file names,
     * so running twice with the same prefix and inputs writes to the same paths.
     */
    public void conductBlast() throws IOException, InterruptedException, Exception {
        // These "species" names are the bare file names, extension included, and only serve to
        // build output paths.
        String inQuerySpecies=inQueryFile.getName();
        String inSubjectSpecies=inSubjectFile.getName();
        double specifiedMinIdentity=Double.parseDouble(minIndentity);
        double sepcifiedMinWeightedCov=Double.parseDouble(minWeightedCov);

        // extract query sequences
        String filteredQueryFile;
        // A non-empty ID list means only those queries are searched. The subset goes into a temp
        // file that is deleted when the JVM exits.
        if(!limitedQuerySet.isEmpty()){
            File tmpFile=File.createTempFile("TBtools",".querySubset");
            tmpFile.deleteOnExit();

            // Builds the query subset in the temp file from the listed IDs and the full query
            // FASTA.
            new ExtractFastaDecrepeted(this.limitedQuerySet,this.inQueryFile.getAbsolutePath(),tmpFile.getAbsolutePath());
            filteredQueryFile=tmpFile.getAbsolutePath();
        }else{
            filteredQueryFile=inQueryFile.getAbsolutePath();
            // With no list, the whole query file is searched and every formatted ID is collected.
            // The report loop at the end then has one entry per query sequence.
            FastaReader fr=new FastaReader(this.inQueryFile);
            while (fr.hasNext()){
                this.limitedQuerySet.add(fr.getNext().getFormatId());
            }
        }
        // step 1, Forward Blast
        String Query2Subject=outDirAndPrefix+"_"+inQuerySpecies+"_vs_"+inSubjectSpecies+".xml";
        CompareTwoSeqSet ctss=new CompareTwoSeqSet();
        ctss.setOtherMakeDbOpts("-parse_seqids");
        ctss.setQueryFasta(filteredQueryFile);
        ctss.setSubjectFasta(this.inSubjectFile);
        ctss.setOutBlastResult(Query2Subject);
        ctss.setThreadNum(this.numOfThread);
        ctss.setEvalue(this.evalue);
        // The 4 extra targets give room above the kept hit count, since only the first
        // retainBestHitNum hits per query are read later.
        ctss.setOtherBlastDbOpts("-max_target_seqs "+Integer.toString(this.retainBestHitNum+4));
        // With Guess this passes an empty string, leaving CompareTwoSeqSet to choose the program.
        ctss.setSpecifiedBlastType(this.blastType2CommandMapping.get(this.forseQueryBlastType));
        ctss.setIsCleanBuiltDb(true);
        // Output format 5 is BLAST XML, the format xml2table reads on the next step.
        ctss.setOutFmt("5");
        ctss.compare();

        String query2SubjectTable=outDirAndPrefix+"_"+inQuerySpecies+"_vs_"+inSubjectSpecies+".TBtools.table.xls";
        BlastXmlToSelfDefinedTable.xml2table(Query2Subject,query2SubjectTable);

        LinkedHashMap<String,ArrayList<HitForSelfDefinedTable>> query2multiSubject=new LinkedHashMap<>();

        SelfDefinedTableReader sdtr=new SelfDefinedTableReader();
        ArrayList<String> hitSubjectArr=new ArrayList<>();
        // The table reader gives one iteration per query, each holding its hits in table order.
        HashMap<String,IterationForSelfTable> queryID2Iteration=sdtr.setSelfDefinedTableFile(query2SubjectTable).read();
        for(String curQueryId:queryID2Iteration.keySet()){
            IterationForSelfTable ifst=queryID2Iteration.get(curQueryId);
            // The key is the first whitespace-separated token of the query definition. It must
            // equal the IDs in limitedQuerySet for the report to find it.
            String queryId=ifst.getQueryDef().split("\\s+")[0];
            ArrayList<HitForSelfDefinedTable> curHitArr=ifst.getHit4self();
            // Only the first retainBestHitNum hits are looked at, and a hit dropped by a filter is
            // not replaced by a later one. With N=1 and a top hit of too low identity, the query
            // gets no entry even if its second hit would pass.
            for(int curHitCount=0;curHitCount<this.retainBestHitNum && curHitCount<curHitArr.size();curHitCount++){
                HitForSelfDefinedTable curHit=curHitArr.get(curHitCount);
                double curMaxIdentity=Double.parseDouble(curHit.getMaxIdentityPercent());
                if(curMaxIdentity<specifiedMinIdentity)continue;

                double weightedCov=Double.parseDouble(curHit.getQueryCovBySubject());
                if(weightedCov<sepcifiedMinWeightedCov)continue;

                // The accessions gathered here, from all queries, become the query set of the
                // backward search.
                hitSubjectArr.add(curHit.getHitAccession());

                // Groups the kept hits per query in rank order. The map keeps the order in which
                // queries were first seen.
                if (query2multiSubject.containsKey(queryId)){
                    query2multiSubject.get(queryId).add(curHit);
                }else{
                    ArrayList<HitForSelfDefinedTable> newHitIds=new ArrayList<>();
                    newHitIds.add(curHit);
                    query2multiSubject.put(queryId,newHitIds);
                }
            }
        }

        // extract the hit subject sequences
        File tmpSubjectHitSeqFile= File.createTempFile("TBtools",".subjectSubset");
        tmpSubjectHitSeqFile.deleteOnExit();
        // Writes only the subject sequences that some query kept into a temp file, so the backward
        // search stays small.
        new ExtractFastaDecrepeted(hitSubjectArr,this.inSubjectFile.getAbsolutePath(),tmpSubjectHitSeqFile.getAbsolutePath());

        // step 2, backward blast
        String Subject2Query=outDirAndPrefix+"_"+inSubjectSpecies+"_vs_"+inQuerySpecies+".xml";
        CompareTwoSeqSet ctss2=new CompareTwoSeqSet();
        ctss2.setOtherMakeDbOpts("-parse_seqids");
        ctss2.setQueryFasta(tmpSubjectHitSeqFile);
        // The backward database is the full query file, not the subset. Backward hits can
        // therefore land on queries outside the ID list and be reported as Miss.
        ctss2.setSubjectFasta(this.inQueryFile);
        ctss2.setOutBlastResult(Subject2Query);
        ctss2.setThreadNum(this.numOfThread);
        ctss2.setEvalue(this.evalue);
        ctss2.setSpecifiedBlastType(this.blastType2CommandMapping.get(this.forceSubjectBlastType));
        ctss2.setOtherBlastDbOpts("-max_target_seqs "+Integer.toString(this.retainBestHitNum+4));
        ctss2.setOutFmt("5");
        ctss2.setIsCleanBuiltDb(true);
        ctss2.compare();

        String subject2QueryTable=outDirAndPrefix+"_"+inSubjectSpecies+"_vs_"+inQuerySpecies+".TBtools.table.xls";
        BlastXmlToSelfDefinedTable.xml2table(Subject2Query,subject2QueryTable);

        LinkedHashMap<String,ArrayList<HitForSelfDefinedTable>> subject2multiQuery=new LinkedHashMap<>();

        SelfDefinedTableReader sdtr2=new SelfDefinedTableReader();
        HashMap<String,IterationForSelfTable> subjectId2Iteration=sdtr2.setSelfDefinedTableFile(subject2QueryTable).read();
        for(String curQueryId:subjectId2Iteration.keySet()){
            IterationForSelfTable ifst=subjectId2Iteration.get(curQueryId);
            // This key is the subject ID. The report looks it up by the forward hit's accession,
            // so the two must have the same form.
            String queryId=ifst.getQueryDef().split("\\s+")[0];
            ArrayList<HitForSelfDefinedTable> curHitArr=ifst.getHit4self();
            // The backward filter checks only identity; weighted coverage is applied just in the
            // forward direction.
            for(int curHitCount=0;curHitCount<this.retainBestHitNum && curHitCount<curHitArr.size();curHitCount++){
                HitForSelfDefinedTable curHit=curHitArr.get(curHitCount);
                double curMaxIdentity=Double.parseDouble(curHit.getMaxIdentityPercent());
                if(curMaxIdentity<specifiedMinIdentity)continue;

                if (subject2multiQuery.containsKey(queryId)){
                    subject2multiQuery.get(queryId).add(curHit);
                }else{
                    ArrayList<HitForSelfDefinedTable> newHitIds=new ArrayList<>();
                    newHitIds.add(curHit);
                    subject2multiQuery.put(queryId,newHitIds);
                }
            }
        }

        String outTable=outDirAndPrefix+"_"+inQuerySpecies+"_and_"+inSubjectSpecies+".ID.Mapping.Result.xls";
        BufferedWriter bw=new BufferedWriter(new FileWriter(outTable));
        // Header of 14 tab-separated columns. Every data row below writes the same count.
        bw.write("Query_ID"+"\t"+"Subject_Rank"+"\t"+"Subject_ID"+"\t"
                +"Backward_Rank"+"\t"+"Backward_Query_ID"+"\t"+"Status"+"\t"
                +"Subject_Evalue"+"\t"+"Subject_IdentityPercent"+"\t"+"Subject_BitScore"+"\t"+"Subject_WeightedCov"+"\t"
                +"Backward_Query_Evalue"+"\t"+"Backward_Query_IdentityPercent"+"\t"+"Query_BitScore"+"\t"
                +"Backward_Query_WeightedCov"+"\n");
        // Rows follow the order of limitedQuerySet. A listed ID with no kept forward hit, for
        // whatever reason, gets a single row with rank 0, No_Hit and Miss.
        for(String curQueryId:this.limitedQuerySet){

            if(!query2multiSubject.containsKey(curQueryId)){
                // In this row Subject_Evalue is left empty and the other score columns hold the
                // text null.
                bw.write(curQueryId+"\t"+0+"\t"+"No_Hit"+"\t"+
                        0+"\t"+"No_Hit"+"\t"+ "Miss"+"\t"+
                        ""+"\t"+"null"+"\t"+"null"+"\t"+"null"+"\t"+
                        "null"+"\t"+"null"+"\t"+"null"+"\t"+
                        "null"+"\n");
                continue;
            }
            ArrayList<HitForSelfDefinedTable> curSubjectArr=query2multiSubject.get(curQueryId);
            // Forward rank runs from 1 over the kept hits only, so filtered-out hits leave no
            // gaps.
            int queryCount=1;
            for(HitForSelfDefinedTable curSubject:curSubjectArr){
                // A subject with no kept backward hit gets one Miss row with rank 0 and null
                // backward columns.
                if(!subject2multiQuery.containsKey(curSubject.getHitAccession())){
                    bw.write(curQueryId+"\t"+queryCount+"\t"+curSubject.getHitAccession()+"\t"+
                            0+"\t"+"No_Hit"+"\t"+ "Miss"+"\t"+
                            curSubject.getSubjectMinEvalue()+"\t"+curSubject.getMaxIdentityPercent()+"\t"+curSubject.getMaxBitScore()+"\t"+curSubject.getQueryCovBySubject()+"\t"+
                            "null"+"\t"+"null"+"\t"+"null"+"\t"+
                            "null"+"\n");
                }else{
                    ArrayList<HitForSelfDefinedTable> returnQueryArr=subject2multiQuery.get(curSubject.getHitAccession());
                    int subjectCount=1;
                    // Writes one row per backward hit, with the backward rank from 1. For example,
                    // query q1 hits s1 and s1's kept backward hits are [q2, q1]. That gives a Miss
                    // row at rank 1 for q2 and a Hit row at rank 2 for q1.
                    for(HitForSelfDefinedTable curReturnQuery:returnQueryArr){
                        if(curQueryId.equals(curReturnQuery.getHitAccession())) {
                            bw.write(curQueryId + "\t" + queryCount + "\t" + curSubject.getHitAccession() + "\t" +
                                    subjectCount + "\t" + curReturnQuery.getHitAccession() + "\t" + "Hit" + "\t" +
                                    curSubject.getSubjectMinEvalue() + "\t" + curSubject.getMaxIdentityPercent() + "\t" + curSubject.getMaxBitScore() + "\t" + curSubject.getQueryCovBySubject() + "\t" +
                                    curReturnQuery.getSubjectMinEvalue()+"\t"+curReturnQuery.getMaxIdentityPercent()+"\t"+curReturnQuery.getMaxBitScore()+"\t"+
                                    curReturnQuery.getQueryCovBySubject() + "\n");
                        }else{
                            bw.write(curQueryId + "\t" + queryCount + "\t" + curSubject.getHitAccession() + "\t" +
                                    subjectCount + "\t" + curReturnQuery.getHitAccession() + "\t" + "Miss" + "\t" +
                                    curSubject.getSubjectMinEvalue() + "\t" + curSubject.getMaxIdentityPercent() + "\t" + curSubject.getMaxBitScore() + "\t" + curSubject.getQueryCovBySubject() + "\t" +
                                    curReturnQuery.getSubjectMinEvalue()+"\t"+curReturnQuery.getMaxIdentityPercent()+"\t"+curReturnQuery.getMaxBitScore()+"\t"+
                                    curReturnQuery.getQueryCovBySubject() + "\n");
                        }

                        subjectCount++;
                    }
                }
                queryCount++;
            }
        }
        // Rows are written only through the buffered writer, so the file is complete only after
        // this close.
        bw.close();
    }

    /**
     * Command-line entry point. Each option below is registered with a help text and, where given,
     * a default value.
     */
    public static void main(String[] args) throws InterruptedException, Exception {
        ArgsParser ap=new ArgsParser();
        ap.addArgs("--querySeqFile","Set input query seq file in Fasta Format");
        ap.addArgs("--subjectSeqFile","Set input subject seq file in Fasta Format");
        ap.addArgs("--outDirAndPrefix","Set the output directory and prefix of resultant fila","."+File.separator+"TBtools");
        // An empty value means no list file, so every query sequence is searched.
        ap.addArgs("--queryIdListFile","Set input query ID list file with one ID per line, which will be used to subset the query seq, in default mode, use all query set","");
        ap.addArgs("--evalue","Set the maximum Evalue for blast result filtering","1e-5");
        // This default of 0.80 is passed to setMinIndentity and so replaces the constructor's 0.0
        // on command-line runs.
        ap.addArgs("--minIdentityPercent","Set minimum Identity percent of One hits","0.80");
        ap.addArgs("--NumOfBlastResult","Set the maximum Number of blast result to be retained","1");
        ap.addArgs("--NumOfthreads","Set the number of threads to be used when conducting Blasting","2");
        // The value must exactly match one of the lowercase names in string2BlastType. Empty
        // selects Guess.
        ap.addArgs("--forseQueryBlastType","Specify the blast type to be used when compare query to subject seq set, [blastn|blastp|blastx|tblastn|tblastx] in default mode, TBtools will guess it","");
        ap.addArgs("--forseSubjectBlastType","Specify the blast type to be used when compare subject to query seq set, [blastn|blastp|blastx|tblastn|tblastx] in default mode, TBtools will guess it","");

        if (ap.parseArgs(args)) {
            String inQueryFile=ap.getValue("--querySeqFile");
            String inSubjectFile=ap.getValue("--subjectSeqFile");
            String outDirAndPrefix=ap.getValue("--outDirAndPrefix");
            String queryIdListFile=ap.getValue("--queryIdListFile");
            String evalue=ap.getValue("--evalue");
            String identity=ap.getValue("--minIdentityPercent");
            String numOfBlastHit=ap.getValue("--NumOfBlastResult");
            String numOfThread=ap.getValue("--NumOfthreads");
            String forseQueryBlastType=ap.getValue("--forseQueryBlastType");
            String forseSubjectBlastType=ap.getValue("--forseSubjectBlastType");

            HashMap<String,BlastType> string2BlastType=new HashMap<String,BlastType>();
            string2BlastType.put("blastn",BlastType.BlastN);
            string2BlastType.put("blastp",BlastType.BlastP);
            string2BlastType.put("blastx",BlastType.BlastX);
            string2BlastType.put("tblastn",BlastType.tBlastN);
            string2BlastType.put("tblastx",BlastType.tBlastX);
            string2BlastType.put("",BlastType.Guess);

            // Converts the option strings to enum values through an exact-match lookup.
            BlastType queryBlastType=string2BlastType.get(forseQueryBlastType);
            BlastType subjectBlastType=string2BlastType.get(forseSubjectBlastType);

            // Integer.parseInt throws NumberFormatException on a non-integer value, stopping the
            // run before any search.
            int limitResultNum=Integer.parseInt(numOfBlastHit);
            int blastThreads=Integer.parseInt(numOfThread);

            ArrayList<String> limitQueryIdArr=new ArrayList<String>();
            // Each line of the list file is taken as one ID, unchanged, blank lines included.
            if(!queryIdListFile.isEmpty()){
                BufferedReader limitQueryIdReader=new BufferedReader(new FileReader(queryIdListFile));
                String inline;
                while ((inline=limitQueryIdReader.readLine())!=null){
                    limitQueryIdArr.add(inline);
                }
                limitQueryIdReader.close();
            }

            ReciprocalBlast rb=new ReciprocalBlast();
            rb.setInQueryFile(new File(inQueryFile));
            rb.setInSubjectFile(new File(inSubjectFile));
            rb.setOutDirAndPrefix(outDirAndPrefix);
            rb.setLimitedQuerySet(limitQueryIdArr);
            rb.setForceSubjectBlastType(subjectBlastType);
            rb.setForseQueryBlastType(queryBlastType);
            rb.setRetainBestHitNum(limitResultNum);
            rb.setNumOfThread(blastThreads);
            rb.setEvalue(evalue);
            rb.setMinIndentity(identity);


            // Both searches and the table writing run here on the calling thread. Exceptions
            // propagate out of main.
            rb.conductBlast();
        }else {
            // When parsing fails, the parser's error and help text go to standard error and
            // nothing is run.
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }
    }

}
