/*
 * Extracts genomic sequences for one annotation feature type, grouping records that share an
 * attribute value into one FASTA entry and optionally adding upstream and downstream flanks.
 * preProcess scans the annotation once to list which feature and attribute-key pairs exist, so a
 * caller can pick valid arguments for process. process reads the annotation again and groups
 * matching records by the chosen attribute. It then walks every sequence of an indexed copy of the
 * genome, joining each group's feature sequences between its flanks and reverse-complementing
 * minus-strand groups. Settings live in fields set through the setters before process runs, and
 * the shared extractor seaf is initialized inside process.
 */
package brasalor.bioIO.GFF;

import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaIndex.FAindex;
import brasalor.bioIO.FastX.FastaIndex.MakeFastaIndex;
import brasalor.bioIO.FastX.FastaIndex.SeqExtracterAccordingFAindex;
import brasalor.bioIO.GXF.GXF;
import brasalor.bioIO.GXF.GXFReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import sybeLia.ArgsParser;

public class ExtractFeaturefromGFF3andGenome {


    public int getPreProcessCount() {
        return preProcessCount;
    }

    public void setPreProcessCount(int preProcessCount) {
        this.preProcessCount = preProcessCount;
    }

    public String getGff3File() {
        return Gff3File;
    }

    public void setGff3File(String Gff3File) {
        this.Gff3File = Gff3File;
    }

    public String getOutFeatureFile() {
        return outFeatureFile;
    }

    public void setOutFeatureFile(String outFeatureFile) {
        this.outFeatureFile = outFeatureFile;
    }

    public String getInGenome() {
        return inGenome;
    }

    public void setInGenome(String inGenome) {
        this.inGenome = inGenome;
    }

    public int getMaxFeatureSize() {
        return maxFeatureSize;
    }

    public void setMaxFeatureSize(int maxFeatureSize) {
        this.maxFeatureSize = maxFeatureSize;
    }
    /**
     * Accepts raw command-line text. An empty string leaves the no-limit default of
     * Integer.MAX_VALUE in place; anything else must parse as an int, or a NumberFormatException
     * is thrown.
     */
    public void setMaxFeatureSize(String maxFeatureSize) {
        if(!maxFeatureSize.isEmpty()){
            this.maxFeatureSize=Integer.parseInt(maxFeatureSize);
        }
    }
    public int getMinFearureSize() {
        return minFearureSize;
    }

    public void setMinFearureSize(int minFearureSize) {
        this.minFearureSize = minFearureSize;
    }
    /**
     * Same rule as the String maxFeatureSize setter: an empty string keeps Integer.MIN_VALUE, so
     * no group is dropped for having too few records.
     */
    public void setMinFearureSize(String minFearureSize) {
        if(!minFearureSize.isEmpty()){
            this.minFearureSize=Integer.parseInt(minFearureSize);
        }

    }

    public int getUpStreamBases() {
        return UpStreamBases;
    }

    public void setUpStreamBases(int UpStreamBases) {
        this.UpStreamBases = UpStreamBases;
    }

    public int getDownStreamBases() {
        return DownStreamBases;
    }

    public void setDownStreamBases(int DownStreamBases) {
        this.DownStreamBases = DownStreamBases;
    }

    public boolean isOnlyUpOrDownStreamBases() {
        return onlyUpOrDownStreamBases;
    }

    public void setOnlyUpOrDownStreamBases(boolean onlyUpOrDownStreamBases) {
        this.onlyUpOrDownStreamBases = onlyUpOrDownStreamBases;
    }

    public boolean isAddUpDownN() {
        return addUpDownN;
    }

    public void setAddUpDownN(boolean addUpDownN) {
        this.addUpDownN = addUpDownN;
    }

    /**
     * Number of annotation records preProcess reads; MAX_VALUE means the whole file.
     */
    private int preProcessCount = Integer.MAX_VALUE;
    private String Gff3File="";
    private String outFeatureFile="";
    private String inGenome="";
    /**
     * Bounds on how many records share one id, not on sequence length; in process, a group whose
     * record count falls outside min..max is skipped.
     */
    private int maxFeatureSize=Integer.MAX_VALUE;
    private int minFearureSize=Integer.MIN_VALUE;

    /**
     * Flank lengths in bases, taken relative to the group's strand; 0 disables that flank.
     */
    private int UpStreamBases=0;
    private int DownStreamBases=0;
    /**
     * When true, process writes only the flanks and leaves out the feature bodies and the Location
     * attribute.
     */
    private boolean onlyUpOrDownStreamBases=false;
    /**
     * When true, a flank cut short by a sequence end is padded with N up to the requested length.
     */
    private boolean addUpDownN=true;

    /**
     * Shared extractor; process initializes it from the indexed genome on each call, so it has no
     * index before that point.
     */
    SeqExtracterAccordingFAindex seaf=new SeqExtracterAccordingFAindex();



    /**
     * Reads records until preProcessCount have been seen and pairs each feature name with each
     * attribute key, tab-separated, keeping distinct pairs in first-seen order. The count is
     * checked after the record is used, so with preProcessCount 10 exactly ten records contribute.
     */
    public  LinkedHashSet<String> preProcess() throws IOException {
        GXFReader gtfReader= new GXFReader(new File(Gff3File));
        LinkedHashSet<String> curFeatureAndUniqueId = new LinkedHashSet<>();
        int count = 0;
        while (gtfReader.hasNext()) {
            GXF curGff = gtfReader.getNext();
            count++;
            String curfeature = curGff.getFeature();

            for (String curPotentialId : curGff.getAttributes().keySet()) {
                curFeatureAndUniqueId.add(curfeature + "\t" + curPotentialId);
            }
            if (count >= preProcessCount) {
                break;
            }
        }
        gtfReader.close();

        return curFeatureAndUniqueId;
    }

    /**
     * Writes sequences for records whose feature column equals feature, grouped by the first value
     * of attribute uniqId, to outFeatureFile. keepAttr adds length, count, interval and
     * merged-attribute fields to each header. Returns warnings for skipped records; failures are
     * caught here, not thrown.
     */
    public  StringBuffer process(String feature, String uniqId, boolean keepAttr){
        System.err.println(maxFeatureSize);
        System.err.println(feature+"\t"+uniqId);
        StringBuffer warningInfo=new StringBuffer();
        try {
            // id2FeatureInfo keeps every record per id in file order. chr2Ids tells which ids sit
            // on each sequence, so the writing loop only visits groups on the current sequence.
            LinkedHashMap<String, ArrayList<FeatureInfo>>id2FeatureInfo=new LinkedHashMap<>();
            HashMap<String, HashSet<String>> chr2Ids=new HashMap<>();
            GXFReader gtfReader=new GXFReader(new File(Gff3File));
            System.err.println("Start parsing gtf file...");
            while (gtfReader.hasNext()) {
                GXF curGff = gtfReader.getNext();
                if (curGff.getFeature().equals(feature)){
                    LinkedHashMap<String, LinkedHashSet<String>> curArrtubute = curGff.getAttributes();
                    // Records without the attribute are skipped, and their original line is quoted
                    // in the warnings.
                    if(!curArrtubute.containsKey(uniqId)){
                        warningInfo.append("Warning: found record dos not contain the specific Attribute \n").append(curGff.getOriginalRegord());
                        continue;
                    }
                    String chr = curGff.getChrId();
                    int start = Integer.parseInt(curGff.getStart());
                    int end = Integer.parseInt(curGff.getEnd());
                    String id=null;
                    // When the attribute holds several values, only the first in iteration order
                    // becomes the group id.
                    for (String s : curArrtubute.get(uniqId)) {
                        id=s;
                        break;
                    }
                    if(id==null){
                        warningInfo.append("Warning: found record which contain the specific Attribute withOUT any value\n").append(curGff.getOriginalRegord());
                        continue;
                    }

                    String strand = curGff.getStrand();
                    FeatureInfo fi=new FeatureInfo();
                    fi.setStart(start);
                    fi.setEnd(end);
                    fi.setStrand(strand);
                    // The raw record line is kept so its attributes can be re-parsed and merged at
                    // write time.
                    if(keepAttr){
                        fi.setAttributes(curGff.getOriginalRegord());
                    }
                    if(id2FeatureInfo.containsKey(id)){
                        id2FeatureInfo.get(id).add(fi);
                    }else {
                        ArrayList<FeatureInfo> newArr = new ArrayList<>();
                        newArr.add(fi);
                        id2FeatureInfo.put(id,newArr);
                    }
                    // An id seen on two sequences is listed under both, but its record list is
                    // shared, so it is written once per sequence with all its records.
                    if(chr2Ids.containsKey(chr)){
                        chr2Ids.get(chr).add(id);
                    }else {
                        HashSet<String> newHash=new HashSet<>();
                        newHash.add(id);
                        chr2Ids.put(chr,newHash);
                    }
                }
            }
            String inFastaFile=inGenome;
            // A formatted copy named after the genome path plus .TBtools.fa is reused when its
            // .fai index exists. Otherwise the genome is rewritten at 60 bases per line and
            // indexed, and that must finish before initialize reads it.
            if(new File(inFastaFile+".TBtools.fa.fai").exists()){
                seaf.initialize(inFastaFile+".TBtools.fa",inFastaFile+".TBtools.fa.fai");
                System.err.println("Found Formated TBtools.fa and .fai file, skipping index building....");
            }else {
                System.err.println("Format input fasta file and build index....");
                MakeFastaIndex.FormatBigFastaFileAndMakeIndex(new File(inFastaFile),60,new File(inFastaFile+".TBtools.fa"));
                String inFa=inFastaFile+".TBtools.fa";
                String inFAindex=inFastaFile+".TBtools.fa.fai";
                seaf.initialize(inFa,inFAindex);
            }
            // From here every fetch passes start-1 as the begin offset and the 1-based end. For
            // example, a feature 100..200 requests offsets 99 to 200, the same span as the
            // inclusive record.
            seaf.setZeroStart(true);
            System.err.println("Start extracting Feature sequences...");
            // The output directory must be writable; otherwise the thrown Exception is caught
            // below and nothing is written.
            if(!new File(new File(outFeatureFile).getAbsolutePath()).getParentFile().canWrite()){
                throw new Exception("Can't write into "+outFeatureFile);
            }
            BufferedWriter bw=new BufferedWriter(new FileWriter(outFeatureFile));

            HashMap<String, FAindex> curFaIndexHash=seaf.getFaIndex();
            String curId;
            // Sequences are visited in the order the index map yields them, so output order
            // follows that map rather than the annotation.
            for (Iterator<String> allChrIter = curFaIndexHash.keySet().iterator(); allChrIter.hasNext(); ) {
                curId = allChrIter.next();
                // Keeps the first whitespace-free token of the FASTA header, so 'chr1 assembly
                // info' matches the annotation sequence id 'chr1'.
                String curFormattedId=curId.replaceAll("(\\S+).*","$1");
                System.err.println("Processing sequences " + curFormattedId+"...");
                if (!chr2Ids.containsKey(curFormattedId)){
                    continue;
                }
                HashSet<String> curUniqIdArr = chr2Ids.get(curFormattedId);
                for (String curUniqId : curUniqIdArr) {
                    StringBuilder mergedAttString=new StringBuilder();
                    ArrayList<FeatureInfo> curFtArr = id2FeatureInfo.get(curUniqId);
                    // Example: with maxFeatureSize 3, an id with four CDS records is skipped; the
                    // defaults let every group through.
                    if(curFtArr.size()>maxFeatureSize||curFtArr.size()<minFearureSize){
                        continue;
                    }
                    FeatureInfo[] curFeature=new FeatureInfo[curFtArr.size()];
                    int index=0;
                    // For each attribute tag, mergedAtt collects the union of values across all
                    // records of the group, keeping values in first-seen order.
                    HashMap<String,LinkedHashSet<String>> mergedAtt=new HashMap<>();
                    for (FeatureInfo f : curFtArr) {
                        curFeature[index]=f;
                        ++index;

                        if(keepAttr) {

                            // Reparses the stored original line through the reader to get its
                            // attribute map.
                            LinkedHashMap<String, LinkedHashSet<String>> attributes = gtfReader.parseOneString(f.getAttributes()).getAttributes();
                            for (String curAttTag : attributes.keySet()) {
                                if(mergedAtt.containsKey(curAttTag)){
                                    for (String attrValue : attributes.get(curAttTag)) {
                                        mergedAtt.get(curAttTag).add(attrValue);
                                    }

                                }else {
                                    LinkedHashSet<String> newHash=new LinkedHashSet<>();
                                    for (String attrValue : attributes.get(curAttTag)) {
                                        newHash.add(attrValue);
                                    }
                                    mergedAtt.put(curAttTag,newHash);
                                }
                            }
                        }

                    }
                    // Builds tag=v1,v2 followed by a tab for each tag, and deleteCharAt drops the
                    // final comma. Tag order follows HashMap iteration.
                    if(keepAttr){
                        for (String curTag : mergedAtt.keySet()) {
                            mergedAttString.append(curTag).append("=");
                            for (String curValue : mergedAtt.get(curTag)) {
                                mergedAttString.append(curValue).append(",");
                            }
                            mergedAttString.deleteCharAt(mergedAttString.length()-1).append("\t");
                        }
                    }
                    // Sorting uses FeatureInfo's own ordering. Element 0 and the last element then
                    // decide where the flanks and Location start and end, and the strand is read
                    // from element 0 alone.
                    Arrays.sort(curFeature);
                    StringBuilder sb=new StringBuilder();
                    FeatureInfo firstFeature=curFeature[0];
                    boolean RevComStrand=false;
                    if(firstFeature.getStrand().equals("-")){
                        RevComStrand=true;
                        // The id string becomes the header: id, tab, strand, tab, then the flank
                        // notes appended below.
                        curUniqId+="\t-\t";
                    }else {
                        curUniqId+="\t+\t";
                    }
                    // on the minus strand the downstream flank lies before the first feature
                    if(RevComStrand){
                        if(DownStreamBases>0){
                            StringBuilder curSeq=new StringBuilder();
                            // Same clipping as the plus-strand branch below. After the final
                            // reverse complement, this low-coordinate flank ends up at the 3' end
                            // of the record, which is why it serves as the downstream flank here.
                            if(firstFeature.getStart()-DownStreamBases<1){
                                if(firstFeature.getStart()==1){
                                    curUniqId+="\tDown_Stream_Len 0 Force_Down_Stream_to_ChrLen";
                                }else {
                                    curUniqId+="\tDown_Stream_Len "+(firstFeature.getStart()-1)+" Force_Down_Stream_to_ChrLen";
                                    curSeq.append(seaf.getOneFastaSubSeq(curId,0,firstFeature.getStart()-1).getSeq().replaceAll("\\s+","").toLowerCase());
                                }
                            }else {
                                curUniqId+="\tDown_Stream_Len "+DownStreamBases;
                                // Unclipped case: offsets start-1-DownStreamBases to start-1 cover
                                // the DownStreamBases bases right before the first feature.
                                curSeq.append(seaf.getOneFastaSubSeq(curId, firstFeature.getStart() -DownStreamBases-1, firstFeature.getStart() -1).getSeq().replaceAll("\\s+","").toLowerCase());
                            }
                            // Padding goes at the front, on the side away from the feature.
                            int curMissNBases=DownStreamBases-curSeq.length();
                            if(addUpDownN){
                                for(int i=curMissNBases;i>0;i--){
                                    curSeq.insert(0,'N');
                                }
                            }
                            sb.append(curSeq);
                        }
                    }else {
                        if(UpStreamBases>0){
                            StringBuilder curSeq=new StringBuilder();
                            // The flank before the first feature is clipped at position 1.
                            // Example: start 30 with 50 requested bases fetches offsets 0 to 29,
                            // labels the length 29, and inserts 21 N at the front when padding is
                            // on. With start 1, nothing is fetched.
                            if(firstFeature.getStart()-UpStreamBases<1){
                                if(firstFeature.getStart()==1){
                                    curUniqId+="\tUp_Stream_Len 0 Force_Up_Stream_to_Chr_Start";
                                }else {
                                    curUniqId+="\tUp_Stream_Len "+(firstFeature.getStart()-1)+" Force_Up_Stream_to_Chr_Start";
                                    // Flanks are lower-cased while feature bases keep the genome's
                                    // case, so the two can be told apart in the output.
                                    curSeq.append(seaf.getOneFastaSubSeq(curId,0,firstFeature.getStart()-1).getSeq().replaceAll("\\s+","").toLowerCase());
                                }
                            }else {
                                curUniqId+="\tUp_Stream_Len "+UpStreamBases;
                                curSeq.append(seaf.getOneFastaSubSeq(curId, firstFeature.getStart() -UpStreamBases-1, firstFeature.getStart() -1).getSeq().replaceAll("\\s+","").toLowerCase());
                            }
                            int curMissNBases=UpStreamBases-curSeq.length();
                            if(addUpDownN){
                                for(int i=curMissNBases;i>0;i--){
                                    curSeq.insert(0,'N');
                                }
                            }
                            sb.append(curSeq);
                        }
                    }

                    // Holds the distance from each feature's end to the next feature's start.
                    ArrayList<Integer> featureIntervalArr=new ArrayList<>();
                    if (!onlyUpOrDownStreamBases){
                        int previousEndPos=0;

                        // Feature bodies are joined with nothing between them, so gaps between
                        // records are left out of the sequence.
                        for (FeatureInfo curF : curFeature) {

                            sb.append(seaf.getOneFastaSubSeq(curId, curF.getStart()-1, curF.getEnd()).getSeq().replaceAll("\\s+",""));
                            // Example: records 100..200 and 300..400 add 100 and then 100. The
                            // first entry, measured from 0, is removed below, leaving [100].
                            featureIntervalArr.add(curF.getStart()-previousEndPos);
                            previousEndPos=curF.getEnd();

                        }
                        featureIntervalArr.remove(0);
                        int minStart=curFeature[0].getStart();
                        int maxEnd=curFeature[curFeature.length-1].getEnd();
                        // Location spans the first start to the last end, for example chr1:100
                        // 400.
                        mergedAttString.append("Location=").append(curFormattedId).append(":").append(minStart).append(" ").append(maxEnd).append("\t");
                    }

                    FeatureInfo lastFeature=curFeature[curFeature.length-1];
                    // The sequence length from the index bounds the flank after the last feature.
                    long curChrLen=curFaIndexHash.get(curId).getLength();
                    if(RevComStrand){
                        StringBuilder curSeq=new StringBuilder();
                        if(UpStreamBases>0){
                            // Same clipping as the plus-strand branch below. After reverse
                            // complementing, this high-coordinate flank becomes the 5' end of the
                            // record, hence upstream.
                            if(lastFeature.getEnd()+UpStreamBases>=curChrLen){
                                curUniqId+="\tUp_Stream_Len "+(curChrLen-lastFeature.getEnd())+" Force_Up_Stream_to_Chr_Start";
                                if(lastFeature.getEnd()!=curChrLen){
                                    curSeq.append(seaf.getOneFastaSubSeq(curId,lastFeature.getEnd(),curChrLen).getSeq().replaceAll("\\s+","").toLowerCase());
                                }
                            }else {
                                curUniqId+="\tUp_Stream_Len "+UpStreamBases;
                                curSeq.append(seaf.getOneFastaSubSeq(curId, lastFeature.getEnd(), lastFeature.getEnd()+UpStreamBases).getSeq().replaceAll("\\s+","").toLowerCase());
                            }
                            int curMissNBases=UpStreamBases-curSeq.length();
                            if(addUpDownN){
                                for(int i=curMissNBases;i>0;i--){
                                    // Padding is appended, on the side away from the feature.
                                    curSeq.append('N');
                                }
                            }
                            sb.append(curSeq);
                        }
                    }else {
                        StringBuilder curSeq=new StringBuilder();
                        if(DownStreamBases>0){
                            // Clipped at the sequence end. Example: length 1000, last end 980 and
                            // 50 requested bases give label 20, offsets 980 to 1000, and 30 N
                            // appended when padding is on. When the end equals the length, nothing
                            // is fetched.
                            if(lastFeature.getEnd()+DownStreamBases>=curChrLen){
                                curUniqId+="\tDown_Stream_Len "+(curChrLen-lastFeature.getEnd())+" Force_Down_Stream_to_ChrLen";
                                if(lastFeature.getEnd()!=curChrLen){
                                    curSeq.append(seaf.getOneFastaSubSeq(curId,lastFeature.getEnd(),curChrLen).getSeq().replaceAll("\\s+","").toLowerCase());
                                }

                            }else {
                                curUniqId+="\tDown_Stream_Len "+DownStreamBases;
                                curSeq.append(seaf.getOneFastaSubSeq(curId, lastFeature.getEnd(), lastFeature.getEnd()+DownStreamBases).getSeq().replaceAll("\\s+","").toLowerCase());
                            }
                        }
                        // With DownStreamBases 0 the difference is 0, so no N is added.
                        int curMissNBases=DownStreamBases-curSeq.length();
                        if(addUpDownN){
                            for(int i=curMissNBases;i>0;i--){
                                curSeq.append('N');
                            }
                        }
                        sb.append(curSeq);
                    }

                    if(keepAttr){
                        // Header fields are tab-separated. Len counts flank and feature bases
                        // together, including any N, and the deleteCharAt here removes the
                        // trailing tab of mergedAttString.
                        bw.write(">"+curUniqId+"\tLen="+sb.length()+"\tFeature_Counts="+curFtArr.size()+"\tFeature_InteveralLen_Arr\t"+featureIntervalArr+"\t"+mergedAttString.deleteCharAt(mergedAttString.length()-1).toString()+"\n");
                    }else {
                        bw.write(">" + curUniqId + "\n");
                    }

                    // Minus-strand groups are reverse-complemented as a whole, so flanks and
                    // features read 5' to 3' on that strand and the feature order is reversed.
                    if(curFeature[0].getStrand().equals("-")){
                        Fasta tmpFa=new Fasta();
                        tmpFa.setSeq(new Fasta().setSeq(sb.toString()).getRevAndComp());
                        bw.write(tmpFa.getFormatSeq()+"\n");
                    }else {
                        bw.write(new Fasta().setSeq(sb.toString()).getFormatSeq()+"\n");
                    }

                }
            }
            bw.flush();
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
            warningInfo.append("Error: extraction stopped before completion, output file may be incomplete: ").append(e).append("\n");
        }
        return warningInfo;
    }




    /**
     * Command-line entry point. It always lists the feature and attribute-key pairs to stderr,
     * then, unless --onlyCheck is true, runs process with the parsed settings and prints its
     * warnings.
     */
    public static void main(String[] args) throws IOException {

        ArgsParser ap=new ArgsParser();
        ap.addArgs("--inGtf","Set input gtf file");
        ap.addArgs("--inGenome","Set input Genome sequence");
        ap.addArgs("--outFile","Set output file");
        ap.addArgs("--targetFeature","Set target feature for subsequences extraction, such as 'CDS','mRNA'...");
        ap.addArgs("--targetIdTag","Set the ID of the target feature sequences in the out put fasta file, such as 'ID','Name','Alias','Parent'...");
        ap.addArgs("--retainAttr","Set to 'true if you want to retain all Attributes of features, which I prefer '","true");
        ap.addArgs("--onlyCheck","Set to 'true' if you just want to check the available feature and Uniq id","false");
        ap.addArgs("--maxFeatureCounts","Set if you want to filter Features that contained more features than this counts","");
        ap.addArgs("--minFeatureCounts","Set if you want to filter Features that contained less features than this counts","");
        ap.addArgs("--upStreamBases","Extract Specific Length Upstream from specific features","0");
        ap.addArgs("--downStreamBases","Extract Specific Length DownStream from specific features","0");
        ap.addArgs("--onlyRetainFlank","Only Extract Specific Upstream or Downstream Sequence from specific feature","false");
        // Default false here, unlike the field default of true; main always passes this value
        // through setAddUpDownN.
        ap.addArgs("--addN","Whether to add N when flank sequence is not enough","false");
        if(ap.parseArgs(args)){
            String inGff3=ap.getValue("--inGtf");
            String inGenome=ap.getValue("--inGenome");
            String outFile=ap.getValue("--outFile");
            String feature=ap.getValue("--targetFeature");
            String featureIdTag=ap.getValue("--targetIdTag");
            String maxFeatureCount=ap.getValue("--maxFeatureCounts");
            String minFeatureCount=ap.getValue("--minFeatureCounts");
            String upStreamBases=ap.getValue("--upStreamBases");
            String downStreamBases=ap.getValue("--downStreamBases");
            String onlyRetainFlank=ap.getValue("--onlyRetainFlank");
            // Boolean.parseBoolean yields true only for 'true', ignoring case, so any other text
            // turns the option off.
            boolean isRetainAttr=Boolean.parseBoolean(ap.getValue("--retainAttr"));
            boolean isOnly=Boolean.parseBoolean(ap.getValue("--onlyCheck"));
            boolean addN =Boolean.parseBoolean(ap.getValue("--addN"));
            ExtractFeaturefromGFF3andGenome Efgg=new ExtractFeaturefromGFF3andGenome();
            Efgg.setGff3File(inGff3);

            LinkedHashSet<String> curFeatureAndUniqId = Efgg.preProcess();
            for (String curFeatureAndUniqueId : curFeatureAndUniqId) {
                System.err.println(curFeatureAndUniqueId);
            }
            if(!isOnly){
                Efgg.setOutFeatureFile(outFile);
                Efgg.setInGenome(inGenome);
                // Counts go through the String setters, so an empty default keeps the no-limit
                // bounds.
                Efgg.setMaxFeatureSize(maxFeatureCount);
                Efgg.setMinFearureSize(minFeatureCount);
                // Flank lengths must be integers; a non-numeric value throws before extraction
                // starts.
                Efgg.setUpStreamBases(Integer.parseInt(upStreamBases));
                Efgg.setDownStreamBases(Integer.parseInt(downStreamBases));
                Efgg.setOnlyUpOrDownStreamBases(Boolean.parseBoolean(onlyRetainFlank));
                Efgg.setAddUpDownN(addN);

                System.err.println(Efgg.process(feature, featureIdTag, isRetainAttr).toString());
            }
        }else {
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }



    }
}
