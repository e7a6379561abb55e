/*
 * Builds a map from sequence ID to its length and the list of domain hits in a tab-separated CDD
 * concise hit table. parseCdd first reads the FASTA file and records each sequence's length with
 * whitespace removed. It then walks the table and groups hits under the sequence ID cleaned from
 * the first column. When keepAllGene is true, FASTA sequences that had no hit are added afterwards
 * with an empty domain list.
 */
package brasalor.bioDoer.MEME;

import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class NcbiCddDomainHitsConciseTableParser {
	
	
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

	/**
	 * Defaults to true; parseCdd reads it only after the whole table has been processed.
	 */
	private boolean keepAllGene=true;

	public HashMap<String, SeqDomainInfo> parseCdd(File FastaFile,File inCddDomainHitTable) throws IOException {
		
		HashSet<String> seenID = new HashSet<String>();

		HashMap<String, SeqDomainInfo> SeqDomainInfoMap = new HashMap<String, SeqDomainInfo>();
		FastaReader fr = new FastaReader(FastaFile);
		HashMap<String, Integer> seqLenMap = new HashMap<String, Integer>();
		while (fr.hasNext()) {
			Fasta curFa = fr.getNext();
			// Lengths are keyed by getFormatId, so a table title must reduce to the same string to
			// find its length.
			seqLenMap.put(curFa.getFormatId(),curFa.getSeq().replaceAll("\\s+","").length());
		}
		BufferedReader br = new BufferedReader(new FileReader(inCddDomainHitTable));
		String curLine;
		while ((curLine = br.readLine()) != null) {
			if (curLine.startsWith("#")||curLine.matches("^\\s*$")||curLine.startsWith("Query")) {
				continue;
			}
			String[] info = curLine.split("\t");
			String title = info[0];
			// Drops the query-number prefix, then keeps only the first whitespace-free token, e.g.
			// "Q#3 - >seqA some description" becomes "seqA".
			title = title.replaceFirst("^Q#\\d+ - >", "");
			title = title.replaceAll("^(\\S+).*?$", "$1");
			String shortName = info[8];
			String start = info[3];
			String end = info[4];
			DomainPos dp = new DomainPos();
			dp.setIdx(shortName);
			dp.setStart(Integer.parseInt(start));
			// Coordinates are inclusive: start 10 and end 45 give length 36.
			dp.setLength(Integer.parseInt(end) - Integer.parseInt(start) + 1);

			if (SeqDomainInfoMap.containsKey(title)) {
				SeqDomainInfo curSeqDi = SeqDomainInfoMap.get(title);
				curSeqDi.getDomainList().add(dp);
			} else {
				SeqDomainInfo curSeqDi = new SeqDomainInfo();
				curSeqDi.setName(title);
				curSeqDi.setLength(seqLenMap.get(title));
				// seenID holds the same keys as the map, so the later pass can tell which FASTA
				// sequences had hits.
				seenID.add(title);
				ArrayList<DomainPos> domainList = new ArrayList<DomainPos>();
				domainList.add(dp);
				curSeqDi.setDomainList(domainList);
				SeqDomainInfoMap.put(title, curSeqDi);
			}

			
		}
		
		if(keepAllGene){ // 将没有结构域的那些基因加上。
			for(String curSeqID:seqLenMap.keySet()){
				if(!seenID.contains(curSeqID)){
					SeqDomainInfo curSeqDi = new SeqDomainInfo();
					curSeqDi.setName(curSeqID);
					curSeqDi.setLength(seqLenMap.get(curSeqID));
					seenID.add(curSeqID);
					ArrayList<DomainPos> domainList = new ArrayList<DomainPos>();
					curSeqDi.setDomainList(domainList);
					SeqDomainInfoMap.put(curSeqID, curSeqDi);
				}
			}
			
		}

		return SeqDomainInfoMap;
	}
}
