/*
 * Parses a whitespace-separated Pfam hit table into the same sequence-ID-to-domain map the CDD
 * parser builds, using FASTA lengths for each sequence. Because titles may contain spaces, each
 * row is split from the right: the trailing fields become fixed columns and everything before them
 * is rejoined as the title. A 16-column layout is tried first and a 15-column one on failure; if
 * both fail, the whole parse returns null. The main method is a standalone check that prints how
 * many tab-separated fields each line of a fixed table has.
 */
package brasalor.bioDoer.MEME;

import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class PfamDomainHitsTableParser {
	
	/**
	 * @return the keepAllGene
	 */
	public boolean isKeepAllGene() {
		return keepAllGene;
	}

	/**
	 * @param keepAllGene the keepAllGene to set
	 */
	public void setKeepAllGene(boolean keepAllGene) {
		this.keepAllGene = keepAllGene;
	}

	private boolean keepAllGene=true;

	public HashMap<String, SeqDomainInfo> parseCdd(File FastaFile,File inCddDomainHitTable) throws IOException {
		

		HashMap<String, SeqDomainInfo> SeqDomainInfoMap = new HashMap<String, SeqDomainInfo>();
		FastaReader fr = new FastaReader(FastaFile);
		HashMap<String, Integer> seqLenMap = new HashMap<String, Integer>();
		while (fr.hasNext()) {
			Fasta curFa = fr.getNext();
			seqLenMap.put(curFa.getFormatId(),curFa.getSeq().replaceAll("\\s+","").length());
		}
		BufferedReader br = new BufferedReader(new FileReader(inCddDomainHitTable));
		String curLine;
		while ((curLine = br.readLine()) != null) {
			// Comment, blank, header and separator lines are skipped before any column splitting
			// is tried.
			if (curLine.startsWith("#")||curLine.matches("^\\s*$")||curLine.startsWith("<seq id>")||curLine.startsWith("seq id")||curLine.startsWith("===")) {
				continue;
			}
			
			String[] info;
			try {
				info = splitLineFromEnd(curLine, 16, "\\s+");
			} catch (StringIndexOutOfBoundsException e){
				System.err.println("[TBtools]: Trying Old Pfam Result Style (16 cols) Fail... Switching to New Stryle...");
				e.printStackTrace();
				System.err.println("[TBtools]: Please Ignore the Exception Above...");
				try{
					info = splitLineFromEnd(curLine, 15,"\\s+");
				}catch(StringIndexOutOfBoundsException e1){
					System.err.println("[TBtools]: Trying New Pfam Result Style (15 cols) Fail... Please Contact Alex via email maintainer@example.com");
					e1.printStackTrace();
					// A single row that matches neither layout discards every hit already
					// collected.
					return null;
				}
			}
			
			
			String title = info[0];
			title = title.replaceFirst("^>", "").trim();
			title = title.replaceAll("^(\\S+).*?$", "$1");
			// The same indices are read whichever layout succeeded: fields 1 and 2 are the hit's
			// start and end, and field 6 is the domain name.
			String shortName = info[6];
			String start = info[1];
			String end = info[2];
			System.err.println(title);
			System.err.println(title + "\t"+seqLenMap.get(title)+"\t"+shortName);
			DomainPos dp = new DomainPos();
			dp.setIdx(shortName);
			dp.setStart(Integer.parseInt(start));
			// Coordinates are inclusive: start 5 and end 104 give length 100.
			dp.setLength(Integer.parseInt(end) - Integer.parseInt(start) + 1);

			if (SeqDomainInfoMap.containsKey(title)) {
				SeqDomainInfo curSeqDi = SeqDomainInfoMap.get(title);
				curSeqDi.getDomainList().add(dp);
			} else {
				SeqDomainInfo curSeqDi = new SeqDomainInfo();
				curSeqDi.setName(title);
				curSeqDi.setLength(seqLenMap.get(title));
				ArrayList<DomainPos> domainList = new ArrayList<DomainPos>();
				domainList.add(dp);
				curSeqDi.setDomainList(domainList);
				SeqDomainInfoMap.put(title, curSeqDi);
			}
		}
	
		if(keepAllGene){
			for(String curSeqID:seqLenMap.keySet()){
				// Hit-free sequences get only a name and length here; setDomainList is not called
				// for them.
				if(!SeqDomainInfoMap.containsKey(curSeqID)){
					SeqDomainInfo curSeqDi = new SeqDomainInfo();
					curSeqDi.setName(curSeqID);
					curSeqDi.setLength(seqLenMap.get(curSeqID));
					SeqDomainInfoMap.put(curSeqID, curSeqDi);
				}
			}
		}

		return SeqDomainInfoMap;
	}
	
	
	
	// The last columnNum-1 fields are taken as columns; all leading fields are joined with tabs into the name column.
	// Too few fields leave the name empty and make deleteCharAt throw StringIndexOutOfBoundsException.
	private String[] splitLineFromEnd(String curLine,int columnNum,String seperatorPattern){
		String[] info = new String[columnNum];
		// Limit -1 keeps trailing empty fields, and leading whitespace yields an empty first
		// field, so both count toward the total.
		String[] preColumn = curLine.split(seperatorPattern,-1);
		System.err.println(preColumn.length);
		// With 18 fields and columnNum 16, nameColMax is 3: fields 0 to 2 form the title and
		// fields 3 to 17 fill info[1..15].
		int nameColMax = preColumn.length-columnNum+1;
		System.err.println("nameColMax:"+nameColMax);
		StringBuilder nameSb = new StringBuilder();
		int nameColCount;
		for(nameColCount=0;nameColCount<nameColMax;nameColCount++){
			nameSb.append(preColumn[nameColCount]).append('\t');
		}
		System.err.println("curLine:"+curLine);
		// Removes the tab appended after the last name field.
		info[0] = nameSb.deleteCharAt(nameSb.length()-1).toString();
		for(int i =1;i<info.length;i++){
			info[i] = preColumn[nameColCount++];
		}
		return info;
	}
	
	public static void main(String[] args) throws FileNotFoundException, IOException{
		String inTable = "C:\\Users\\user\\Desktop\\其他人的项目\\张三师姐\\pfam(1)\\pfam\\subtilase pfam结果.txt";
		BufferedReader br = new BufferedReader(new FileReader(inTable));
		String inline;
		while((inline=br.readLine())!=null){
			// Splits on tabs only, unlike the parser's whitespace split, and prints lines with
			// fewer than 16 fields.
			String[] colInfo = inline.split("\t");
			if(colInfo.length<16){
				System.err.println(inline);
			}
			System.err.println(colInfo.length);
		}
		br.close();
	}
}
