/*
 * Reads a PHYLIP alignment entirely in the constructor. After the header, the first seqNum
 * non-blank lines give each record's id and opening fragment. Every later non-blank line is
 * appended to the records in turn, so interleaved blocks rebuild full sequences. Records whose
 * final length differs from the header length are listed by id in invalidRecords but stay in
 * phylipRecords.
 */
package PrinoNex.Phylip;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class PhylipReader{
	private File inFile;
	private int seqNum;
	private int seqLen;
	private ArrayList<Phylip> phylipRecords;
	private ArrayList<String> invalidRecords;

	public File getInFile() {
		return inFile;
	}


	public void setInFile(File inFile) {
		this.inFile = inFile;
	}


	public int getSeqNum() {
		return seqNum;
	}


	public void setSeqNum(int seqNum) {
		this.seqNum = seqNum;
	}


	public int getSeqLen() {
		return seqLen;
	}


	public void setSeqLen(int seqLen) {
		this.seqLen = seqLen;
	}


	public ArrayList<Phylip> getPhylipRecords() {
		return phylipRecords;
	}


	public void setPhylipRecords(ArrayList<Phylip> phylipRecords) {
		this.phylipRecords = phylipRecords;
	}


	public ArrayList<String> getInvalidRecords() {
		return invalidRecords;
	}


	public void setInvalidRecords(ArrayList<String> invalidRecords) {
		this.invalidRecords = invalidRecords;
	}


	public PhylipReader(File inFile) throws FileNotFoundException, IOException{
		this.phylipRecords=new ArrayList<Phylip>();
		this.invalidRecords=new ArrayList<String>();
		BufferedReader br=new BufferedReader(new FileReader(inFile));
		String inline;
		//#跳过空白行
		while((inline=br.readLine())!=null && inline.matches("^\\s*$"));
		
		//#读取序列条数和序列长度信息
		String[] info=inline.replaceAll("^\\s+", "").replaceAll("\\s+$", "").split("\\s+");
		this.seqNum=Integer.parseInt(info[0]);
		this.seqLen=Integer.parseInt(info[1].replace("i", "").replace("s", ""));
		
		//#读取序列的Id和部分序列,第一个有效区(出现seqNum条)
		int currentCounts=0;
		while((inline=br.readLine())!=null){
			if(inline.matches("^\\s*$"))continue;
			
			// A limit of 2 splits only at the first whitespace run, so the id holds no spaces and
			// the rest of the line is sequence.
			String[] seqInfo=inline.split("\\s+",2);
			String curId=seqInfo[0];
			String curSeq=seqInfo[1];
			
			Phylip pl=new Phylip();
			pl.setId(curId);
			pl.setSeq(curSeq.replaceAll("\\s+", ""));
			this.phylipRecords.add(pl);
			
			currentCounts++;
			if(currentCounts==this.seqNum)
				break;
		}
		
		//#将剩余的有效区放到对应的记录里
		currentCounts=0;
		while((inline=br.readLine())!=null){
			if(inline.matches("^\\s*$"))continue;
			
			// The counter wraps at seqNum, so with 3 records the 4th, 5th and 6th later lines
			// extend records 0, 1 and 2, and the 7th returns to record 0.
			Phylip pl=this.phylipRecords.get(currentCounts);
			pl.addSeq(inline.replaceAll("\\s+", ""));
			
			currentCounts++;
			if(currentCounts==this.seqNum){
				currentCounts=0;
			}
		}
		
		//#检查每条序列的碱基数目是否和预期的相等
		for(Phylip curPhylip:this.phylipRecords){
			if(curPhylip.getSeq().length()!=this.seqLen)
				this.invalidRecords.add(curPhylip.getId());
		}
		
	}
	
	/**
	 * Reads a fixed example file, prints its invalid ids and records, and rewrites it with 30
	 * bases per line.
	 */
	public static void main(String[] args) throws IOException{
		String inPhylip="C:\\Users\\demo\\Desktop\\EasyCODEML开发\\20160815-格式转换\\seqformat\\Phylip\\relaxed\\Long_s.phy";
		PhylipReader pr=new PhylipReader(new File(inPhylip));
		System.err.println(pr.getInvalidRecords());
		System.err.println(pr.getPhylipRecords());
		PhylipWriter.WriterAPhylipFile(pr.getPhylipRecords(), new File(inPhylip+".format"), 30);
	}
}
