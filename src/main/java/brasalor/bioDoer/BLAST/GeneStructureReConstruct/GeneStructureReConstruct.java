/*
 * Rebuilds the exon coordinates of each mRNA on its genomic DNA and writes them as GFF3 exon
 * lines. The two FASTA inputs are paired record by record, each pair gets an ungapped BLAST, and
 * the hits are turned into table records and sorted. Where neighbouring hits overlap on the query
 * they are trimmed. Query stretches that no hit covers, whether before the first hit, between hits
 * or after the last, are found by exact string search in the DNA and written as extra exons. One
 * writer and one exon counter are shared across all pairs, and the three file fields must be set
 * before process is called.
 */
package brasalor.bioDoer.BLAST.GeneStructureReConstruct;

import brasalor.bioDoer.BLAST.CompareTwoSeqSet;
import brasalor.bioIO.BlastXml.BlastTableRecord;
import brasalor.bioIO.BlastXml.BlastXmlReader;
import brasalor.bioIO.BlastXml.Hit;
import brasalor.bioIO.BlastXml.Hsp;
import brasalor.bioIO.BlastXml.Iteration;
import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;
import brasalor.bioIO.GFF.Gff3Writer;
import brasalor.bioIO.GXF.GXF;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import javax.xml.stream.XMLStreamException;

public class GeneStructureReConstruct {
	
	private File inMRNA ;
	private File inDNA  ;
	private File outGff3;
	public File getInMRNA(){
		return inMRNA;	
	}
	public void setInMRNA(File file){
		this.inMRNA = file;
	}
	public File getInDNA(){
		return inDNA;	
	}
	public void setInDNA(File file){
		this.inDNA = file;
	}
	public File getOutGff3(){
		return outGff3;	
	}
	public void setOutGff3(File file){
		this.outGff3 = file;
	}
	
	/**
	 * Reads both FASTA files in step: each mRNA record is matched with the next DNA record, so the
	 * DNA file needs at least as many records, in the same order. For each pair it writes a 5'
	 * exon first, then exons inserted into gaps, then one exon per BLAST hit, then a 3' exon. The
	 * GFF3 lines therefore do not come out in coordinate order.
	 */
	public void process() throws IOException, InterruptedException, XMLStreamException{
		FastaReader mRNAReader = new FastaReader(inMRNA);
		FastaReader dnaReader  = new FastaReader(inDNA );
		Gff3Writer gw = new Gff3Writer(outGff3);
		DecimalFormat  TextFormater = new DecimalFormat("#");
		DecimalFormat  TextFormater3 = new DecimalFormat("##.###");
		// Never reset between pairs, so the IDs exon0, exon1 and so on are unique across the whole
		// output file.
		int exonIdCount = 0; 
		while(mRNAReader.hasNext()){
			Fasta curMRNA = mRNAReader.getNext();
			Fasta curDNA  = dnaReader .getNext();
			// BLAST works on files, so each record pair is copied to its own temp FASTA files,
			// which are deleted at the end of the iteration.
			File mRNAFile = File.createTempFile("mRNA", "tmp");
			File dnaFile  = File.createTempFile("DNA" , "tmp");
			BufferedWriter mRNAWriter = new BufferedWriter(new FileWriter(mRNAFile));
			BufferedWriter DNAWriter  = new BufferedWriter(new FileWriter(dnaFile )) ;
			mRNAWriter.write(">"+curMRNA.getId()+"\n");
			mRNAWriter.write(curMRNA.getSeq());
			DNAWriter .write(">"+curDNA .getId()+  "\n");
			DNAWriter .write(curDNA.getSeq()) ;
			mRNAWriter.close();
			DNAWriter .close();

			File tmpXML = File.createTempFile("Blast","xml");
			ArrayList<BlastTableRecord> btrArr = new ArrayList<BlastTableRecord>();
			CompareTwoSeqSet cts = new CompareTwoSeqSet();
			cts.setQueryFasta(mRNAFile);
			cts.setSubjectFasta(dnaFile);
			cts.setOutBlastResult(tmpXML);
			// Ungapped HSPs map a query block onto a subject block of equal length, so adding the
			// same step to the query and subject starts below keeps them aligned.
			cts.setOtherBlastDbOpts("-ungapped");
			cts.compare();
			BlastXmlReader	bxr = new BlastXmlReader(tmpXML);
			while(bxr.hasNext()){
				Iteration ita = bxr.getNext();
				// Only the first whitespace-separated token of the query definition is kept as the
				// query id.
				String queryDef = ita.getQueryDef().split("\\s+")[0];
				String queryLen = ita.getQueryLen();
				for(Hit ahit:ita.getHitArr()){
					String[] hitDefInfo = ahit.getHitDef().split("\\s+",2);
					String hitdefId = hitDefInfo[0];
					String hitdefDef = "-";
					if(hitDefInfo.length ==2){ hitdefDef = hitDefInfo[1];}
					for(Hsp ahsp:ahit.getHitHspArr()){
						BlastTableRecord btr = new BlastTableRecord();
						btr.setQseqid(queryDef);
						btr.setSseqid(ahit.getHitId());
						btr.setLength(ahsp.getHspAlignLen());
						btr.setBitscore(TextFormater.format(Double.parseDouble(ahsp.getHspBitScore())-1));
						btr.setEvalue(ahsp.getHspEvalue());
						btr.setGapopen(ahsp.getHspGaps());
						// Mismatches are taken as aligned length minus identical positions, e.g. a
						// length of 120 with 114 identities gives 6.
						btr.setMismatch(Integer.toString(Integer.parseInt(ahsp.getHspAlignLen())-Integer.parseInt(ahsp.getHspIdentity())));
						// Percent identity with at most three decimals, e.g. 114 / 120 * 100 gives
						// 95.
						btr.setPident(TextFormater3.format(Double.parseDouble(ahsp.getHspIdentity()) /  Double.parseDouble(ahsp.getHspAlignLen()) *100));
						btr.setSstart(ahsp.getHspHitFrom());
						btr.setSend(ahsp.getHspHitTo());
						btr.setQstart(ahsp.getHspQueryFrom());
						btr.setQend(ahsp.getHspQueryTo());
						btrArr.add(btr);
					}
				}
				// Printed once per BLAST iteration on standard error as a trace.
				System.err.println("QueryLen:\t"+queryLen);
			}	
			 
			
			BlastTableRecord[] btrSortedArr = new BlastTableRecord[btrArr.size()];
			btrArr.toArray(btrSortedArr);
			// The order comes from BlastTableRecord's own comparison, and the steps below treat
			// neighbouring records as consecutive along the query.
			Arrays.sort(btrSortedArr);
		

			// A pair without any HSP is skipped, since the steps below need at least one.
			if (btrSortedArr.length == 0){
				tmpXML  .delete();
				mRNAFile.delete();
				dnaFile .delete();
				continue;
			}
			BlastTableRecord preExon = btrSortedArr[0];
			// Whitespace is stripped and case is unified so that substring indexes line up with
			// BLAST's 1-based coordinates and the exact searches ignore case.
			String querySeq =curMRNA.getSeq().replaceAll("\\s+", "").toUpperCase();
			String subjectSeq = curDNA. getSeq().replaceAll("\\s+", "").toUpperCase();
			
			//处理5端
			if (Integer.parseInt(btrSortedArr[0].getQstart())>1){
				String startSeq = querySeq .substring(0,Integer.parseInt(btrSortedArr[0].getQstart())-1);
				String searchSeq = subjectSeq.substring(0,Integer.parseInt(btrSortedArr[0].getSstart())-1);
				int curk = 0;
				int maxk = 0;
				// Walks every match from index 1 onward and keeps the last one, the closest to the
				// first hit; if nothing is found maxk stays 0 and the exon is placed at the DNA
				// start.
				while(curk != -1){
					maxk = curk;
					System.err.println(maxk);
					curk = searchSeq.indexOf(startSeq,curk+1);
				}
				GXF gxf = new GXF();
				gxf.setChrId			   (curDNA.getFormatId());
				gxf.setFeature		   ("exon");
				gxf.setSource			 ("TBtools");
				gxf.setScore			 (".");
				// Converts the 0-based index to GFF3's 1-based positions: a match at index 200
				// with qstart 31 gives an exon spanning 201..230.
				gxf.setStart			 (Integer.toString(maxk+1));
				gxf.setEnd			   (Integer.toString(maxk+Integer.parseInt(btrSortedArr[0].getQstart())-1));
				gxf.setStrand			 ("+");
				gxf.setPhase			 (".");
				LinkedHashMap<String,LinkedHashSet<String>> attrMap = new LinkedHashMap<String,LinkedHashSet<String>>();
				LinkedHashSet<String> idHash = new LinkedHashSet<String>();
				idHash.add("exon"+(exonIdCount++));
				attrMap.put("ID",idHash);
				LinkedHashSet<String> parentHash = new LinkedHashSet<String>();
				parentHash.add(curDNA.getFormatId());
				attrMap.put("Parent",parentHash);
				LinkedHashSet<String> infoHash = new LinkedHashSet<String>();
				// Info holds the query range the exon covers, here 1 to qstart-1.
				infoHash.add("1");
				infoHash.add(Integer.toString(Integer.parseInt(btrSortedArr[0].getQstart())-1));
				attrMap.put("Info",infoHash);
				
				gxf.setAttributes(attrMap);
				gw.writeOneGff3Record(gxf);
				System.err.println(
						"Fixed Start Exon:\t"+
								("1") +"\t"+
								(Integer.parseInt(btrSortedArr[0].getQstart())-1) +"\t"+
								(maxk+1) +"\t"+
								(maxk+Integer.parseInt(btrSortedArr[0].getQstart())-1)+"\t");
			}
			
			//过程内质控及修复部分
			for(int curIndex = 1;curIndex<btrSortedArr.length;curIndex++){
				BlastTableRecord curExon = btrSortedArr[curIndex];
				// The query ranges overlap, and step is the overlap length, e.g. a previous qend
				// of 100 and a current qstart of 95 give 6. The hit with lower identity loses
				// those bases, and a tie favours the previous hit.
				if (Integer.parseInt(preExon.getQend()) >= Integer.parseInt(curExon.getQstart())){
					int step = Integer.parseInt(preExon.getQend())-Integer.parseInt(curExon.getQstart())+1;
					if (Double.parseDouble(preExon.getPident()) >= Double.parseDouble(curExon.getPident())){
						// Edits the record inside the array, so the hit-writing loop below outputs
						// the trimmed coordinates.
						curExon.setQstart(Integer.toString(Integer.parseInt(curExon.getQstart())+step));
						curExon.setSstart(Integer.toString(Integer.parseInt(curExon.getSstart())+step));
					}else{
						preExon.setQend(Integer.toString(Integer.parseInt(preExon.getQend())-step));
						preExon.setSend(Integer.toString(Integer.parseInt(preExon.getSend())-step));
					}
				}else if(Integer.parseInt(preExon.getQend()) < Integer.parseInt(curExon.getQstart())-1){
					// With a previous qend of 100 and a current qstart of 110, this takes query
					// positions 101..109, which is nine bases.
					String searchSeq = querySeq.substring(Integer.parseInt(preExon.getQend()),Integer.parseInt(curExon.getQstart())-1);
					System.err.println(searchSeq);
					// The search starts right after the previous hit's subject end. If nothing is
					// found, the segment is reported and no exon is written for it.
					int curStart = subjectSeq.indexOf(searchSeq, Integer.parseInt(preExon.getSend()));
					if(curStart == -1){
						System.err.println("[Warning]:\n"+"Query Part ["+ searchSeq +"] is not found in ["+ curDNA .getId() +"]");
						// The continue skips the update at the end of the loop, so the previous
						// record is advanced here instead.
						preExon = btrSortedArr[curIndex];
						continue;
					}
					GXF gxf = new GXF();
					gxf.setChrId			   (curDNA.getFormatId());
					gxf.setFeature		   ("exon");
					gxf.setSource			 ("TBtools");
					gxf.setScore			 (".");
					// Index curStart becomes the 1-based start, and the end is start plus length
					// minus one.
					gxf.setStart			 (Integer.toString(curStart+1));
					gxf.setEnd			   (Integer.toString(curStart+searchSeq.length()));
					gxf.setStrand			 ("+");
					gxf.setPhase			 (".");
					LinkedHashMap<String,LinkedHashSet<String>> attrMap = new LinkedHashMap<String,LinkedHashSet<String>>();
					LinkedHashSet<String> idHash = new LinkedHashSet<String>();
					idHash.add("exon"+(exonIdCount++));
					attrMap.put("ID",idHash);
					LinkedHashSet<String> parentHash = new LinkedHashSet<String>();
					parentHash.add(curDNA.getFormatId());
					attrMap.put("Parent",parentHash);
					gxf.setAttributes(attrMap);
					LinkedHashSet<String> infoHash = new LinkedHashSet<String>();
				infoHash.add(Integer.toString(Integer.parseInt(preExon.getQend())+1));
				infoHash.add(Integer.toString(Integer.parseInt(curExon.getQstart())-1));
				attrMap.put("Info",infoHash);
					
					gw.writeOneGff3Record(gxf);
					System.err.println("Inserted Exon:\t"+
							(Integer.parseInt(preExon.getQend())+1) +"\t"+
							(Integer.parseInt(curExon.getQstart())-1) +"\t"+
							(curStart+1) +"\t"+
							(curStart+searchSeq.length())+"\t");
					
					
				}
				// The previous record is always the one just handled, even when it was trimmed
				// above.
				preExon = btrSortedArr[curIndex];
			}
			

			// Writes each BLAST hit as an exon with its subject range as it stands after trimming,
			// while Info keeps the matching query range.
			for(BlastTableRecord btr:btrSortedArr){
				GXF gxf = new GXF();
				gxf.setChrId			   (curDNA.getFormatId());
				gxf.setFeature		   ("exon");
				gxf.setSource			 ("TBtools");
				gxf.setScore			 (".");
				gxf.setStart			 (btr.getSstart());
				gxf.setEnd			   (btr.getSend());
				gxf.setStrand			 ("+");
				gxf.setPhase			 (".");
				LinkedHashMap<String,LinkedHashSet<String>> attrMap = new LinkedHashMap<String,LinkedHashSet<String>>();
				LinkedHashSet<String> idHash = new LinkedHashSet<String>();
				idHash.add("exon"+exonIdCount++);
				attrMap.put("ID",idHash);
				LinkedHashSet<String> parentHash = new LinkedHashSet<String>();
				parentHash.add(curDNA.getFormatId());
				attrMap.put("Parent",parentHash);
				gxf.setAttributes(attrMap);
				LinkedHashSet<String> infoHash = new LinkedHashSet<String>();
				infoHash.add(btr.getQstart());
				infoHash.add(btr.getQend  ());
				attrMap.put("Info",infoHash);
				
				gw.writeOneGff3Record(gxf);
				
			}
			
			//处理3端缺失问题
			
			if (Integer.parseInt(btrSortedArr[btrSortedArr.length-1].getQend())<querySeq.length()){
				String endSeq = querySeq.substring(Integer.parseInt(btrSortedArr[btrSortedArr.length-1].getQend()));
				// The search begins at index send, which is the base right after the last hit on
				// the subject.
				int mink = subjectSeq.indexOf(endSeq,Integer.parseInt(btrSortedArr[btrSortedArr.length-1].getSend()));
				if(mink == -1){
					System.err.println("[Warning]:\n"+"Query seq ["+ curMRNA.getId() +"] and ["+ curDNA .getId() +"] Do NOT match, Please Check It Out");
					System.err.println("[Note]:\n"+"Query Part is ["+ endSeq +"]");
					System.err.println("[Warning]:\n"+" Force Append MisRef Part to The Subject End"+"\n");
					// When nothing is found, the exon is placed just past the DNA end, e.g. a
					// 5000-base DNA gives start 5001, so its coordinates exceed the sequence.
					mink = subjectSeq.length();
				}
				GXF gxf = new GXF();
				gxf.setChrId			   (curDNA.getFormatId());
				gxf.setFeature		   ("exon");
				gxf.setSource			 ("TBtools");
				gxf.setScore			 (".");
				gxf.setStart			 (Integer.toString(mink+1));
				gxf.setEnd			   (Integer.toString(mink+endSeq.length()));
				gxf.setStrand			 ("+");
				gxf.setPhase			 (".");
				LinkedHashMap<String,LinkedHashSet<String>> attrMap = new LinkedHashMap<String,LinkedHashSet<String>>();
				LinkedHashSet<String> idHash = new LinkedHashSet<String>();
				idHash.add("exon"+(exonIdCount++));
				attrMap.put("ID",idHash);
				LinkedHashSet<String> parentHash = new LinkedHashSet<String>();
				parentHash.add(curDNA.getFormatId());
				attrMap.put("Parent",parentHash);
				LinkedHashSet<String> infoHash = new LinkedHashSet<String>();
				infoHash.add(Integer.toString(Integer.parseInt(btrSortedArr[btrSortedArr.length-1].getQend())+1));
				infoHash.add(Integer.toString(querySeq.length()));
				attrMap.put("Info",infoHash);
				
				gxf.setAttributes(attrMap);
				gw.writeOneGff3Record(gxf);
				System.err.println("Fixed End Exon:\t"+
						(Integer.parseInt(btrSortedArr[btrSortedArr.length-1].getQend())+1) +"\t"+
						querySeq.length() +"\t"+
						(mink+1) +"\t"+
						(mink+endSeq.length()));
				
			}

			
			// The temp files are removed for each pair; the branch for a pair with no hits does
			// the same before it continues.
			tmpXML  .delete();
			mRNAFile.delete();
			dnaFile .delete();
		}
		// The shared writer is closed once, after every pair has been written.
		gw            .close();
	}
	
	
	/**
	 * Runs one reconstruction with fixed local input and output paths.
	 */
	public static void main(String[] args) throws IOException, InterruptedException, XMLStreamException {
		String mRNAFile 	= "C:\\Users\\user\\Desktop\\其他人的项目\\sample-project\\Sequences-20180226\\Sequences-20180226\\Sb-Ss_BAC-Ss-CDS-order.fasta"  ;
		String dnaFile 		= "C:\\Users\\user\\Desktop\\其他人的项目\\sample-project\\Sequences-20180226\\Sequences-20180226\\Sb-Ss_BAC-Ss-Gene-order.fasta";
		String outGff3		= "C:\\Users\\user\\Desktop\\其他人的项目\\sample-project\\Sequences-20180226\\Sequences-20180226\\Sb-Ss_BAC-Ss.gff3"          ;
		
		GeneStructureReConstruct gsrc = new GeneStructureReConstruct();
		gsrc.setInMRNA (new File(mRNAFile));
		gsrc.setInDNA  (new File( dnaFile));
		gsrc.setOutGff3(new File(outGff3 ));
		gsrc.process();
	}

}
