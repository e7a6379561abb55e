/*
 * Writes a list of Phylip records as a PHYLIP file whose "count length" header comes from the list
 * size and the first sequence. Ids are padded to the longest id plus four spaces. When lineBaseNum
 * is nonzero and smaller than the sequence length, the output is interleaved; otherwise each
 * sequence sits on one line.
 */
package PrinoNex.Phylip;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class PhylipWriter{
	
	public static void WriterAPhylipFile(ArrayList<Phylip> inPhylipArr,File outFile,int lineBaseNum) throws IOException{
		BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
		int seqNum=inPhylipArr.size();
		int seqLen=inPhylipArr.get(0).getSeq().length();
		bw.write(seqNum+" "+seqLen+"\n");
		int maxIdLen=0;
		ArrayList<String> idArr=new ArrayList<String>();
		ArrayList<String> seqArr=new ArrayList<String>();
		for(Phylip curPhylip:inPhylipArr){
			int curLen=curPhylip.getId().length();
			if(maxIdLen<curLen)
				maxIdLen=curLen;
			idArr.add(curPhylip.getId());
			seqArr.add(curPhylip.getSeq());
		}
		maxIdLen+=4;
		
		// With seqLen 70 and lineBaseNum 30, the first block holds bases 0–30 after the ids, the
		// loop writes 30–60, and the remainder step writes 60–70.
		if(lineBaseNum !=0 && seqLen>lineBaseNum){
			int baseStart=0;
			for(int i=0;i<seqNum;i++){
				String curId=idArr.get(i);
				String seq=seqArr.get(i);
				int curLen=curId.length();
				for(int index=curLen;index<maxIdLen;index++){
					curId+=" ";
				}
				if(seqLen>=baseStart+lineBaseNum){
					bw.write(curId+" "+seq.substring(baseStart, baseStart+lineBaseNum)+"\n");
				}else{
					bw.write(curId+" "+seq.substring(baseStart)+"\n");
				}
			}
			baseStart+=lineBaseNum;
			
			// Later blocks replace the id with blanks of the same width, so the sequence columns
			// stay aligned.
			String whiteSpace="";
			for(int curW=0;curW<maxIdLen;curW++)
				whiteSpace+=" ";
			
			while(seqLen>=baseStart+lineBaseNum){
				for(int i=0;i<seqNum;i++){
					String seq=seqArr.get(i);
					bw.write(whiteSpace+" "+seq.substring(baseStart, baseStart+lineBaseNum)+"\n");
				}
				baseStart+=lineBaseNum;
			}
			
			// remaining partial block, if any
			if(baseStart<seqLen){
				for(int i=0;i<seqNum;i++){
					String seq=seqArr.get(i);
					bw.write(whiteSpace+" "+seq.substring(baseStart)+"\n");
				}
			}
		}else{
			for(int i=0;i<seqNum;i++){
				String curId=idArr.get(i);
				String seq=seqArr.get(i);
				int curLen=curId.length();
				for(int index=curLen;index<maxIdLen;index++){
					curId+=" ";
				}
				bw.write(curId+" "+seq+"\n");
			}
		}
		bw.close();
	}
	
	/**
	 * A lineBaseNum of 0 selects the one-line layout.
	 */
	public static void WriterAPhylipFile(ArrayList<Phylip> inPhylipArr,File outFile) throws IOException{
		WriterAPhylipFile(inPhylipArr,outFile,0);
	}	
	
}
