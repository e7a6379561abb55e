/*
 * Converts a gene-to-GO annotation table into a mapping text with one "gene = number" line for
 * each gene and GO pair. Set the input and output paths and optionally change the two separators,
 * then call process. It writes a fixed header line and streams the input one line at a time. The
 * first column holds one or more gene ids. The GO ids come from the remaining columns or, on a
 * two-column line, from a list inside the second column. Every gene on a line is paired with every
 * GO id on that line.
 */
package brasalor.bioIO.GeneOntology.EnrichMent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class FormatGOannotation2BinGO {
	private String inGOannotationFile;
	private String outBinGOannotationFile;
	
	public String getInGOannotationFile() {
		return inGOannotationFile;
	}
	public void setInGOannotationFile(String inGOannotationFile) {
		this.inGOannotationFile = inGOannotationFile;
	}
	public String getOutBinGOannotationFile() {
		return outBinGOannotationFile;
	}
	public void setOutBinGOannotationFile(String outBinGOannotationFile) {
		this.outBinGOannotationFile = outBinGOannotationFile;
	}
	public String getIntraColSeperator() {
		return IntraColSeperator;
	}
	public void setIntraColSeperator(String intraColSeperator) {
		IntraColSeperator = intraColSeperator;
	}
	public String getInterSeperator() {
		return InterSeperator;
	}
	public void setInterSeperator(String interSeperator) {
		InterSeperator = interSeperator;
	}
	
	/**
	 * Both separators are passed to String.split, so they are read as regular expressions.
	 */
	private String IntraColSeperator="\t";
	private String InterSeperator=",";
	
	public void process ()throws FileNotFoundException, IOException{
		BufferedWriter bw = new BufferedWriter(new FileWriter(this.outBinGOannotationFile));
		bw.write("(species=Non-model)(type=All)(curator=TBtools-Feaure request from www.OmicShare.com-)\n");
		
		BufferedReader br = new BufferedReader(new FileReader(this.inGOannotationFile));
		String inline=null;
		while((inline=br.readLine())!=null){
			String[] inlineInfo=inline.split(this.IntraColSeperator);
			//two-col tables:
			if (inlineInfo.length<2||inlineInfo[1].isEmpty()) {
				continue;
			}
			// get GeneIDs
			String geneIds[]=inlineInfo[0].split(this.InterSeperator);
			
			//get goIds
			ArrayList<String> GoIds=new ArrayList<>();
			// With three or more columns, each later non-empty column is taken whole as one GO id.
			// With exactly two columns, the second column is split on the inter separator instead.
			if (inlineInfo.length>2) {
				for (int index=1;index<inlineInfo.length;index++) {
					if (inlineInfo[index].isEmpty()) {
						continue;
					}
					GoIds.add(inlineInfo[index]);
				}
			}else {
				String[] GoIdsArr=inlineInfo[1].split(this.InterSeperator);
				for(String s:GoIdsArr) {
					if (s.isEmpty()) {
						continue;
					}
					GoIds.add(s);
				}
			}
			
			for (String geneId : geneIds) {
				for (String GoId:GoIds) {
					String goid="";
					// Strips every character other than G, O, colon and digits, so "GO:0008150
					// (x)" becomes "GO:0008150".
					GoId=GoId.replaceAll("[^GO:0-9]", "");
					if (GoId.isEmpty()) {
						System.err.println("Some errors happen on paring line "+inline);
						continue;
					}
					// Output ids are seven digits with no prefix: "GO:0008150" keeps "0008150",
					// and a bare "8150" is left-padded with three zeros to "0008150".
					if (GoId.startsWith("GO:")) {
						goid=GoId.split(":")[1];
					}else if (GoId.length()==7) {
						goid=GoId;
					}else if(GoId.length()<7){
						StringBuilder sb=new StringBuilder();
						int zeroCounts=7-GoId.length();
						for (int i=zeroCounts;i>0;i--) {
							sb.append("0");
						}
						sb.append(GoId);
						goid=sb.toString();
					}
					
					bw.write(geneId+" = "+  goid+"\n");
				}
			}
			
		}
		bw.close();
		br.close();
	}
	
	
	public static void main(String[] args) throws IOException{
		FormatGOannotation2BinGO fg2BinGO=new FormatGOannotation2BinGO();
		fg2BinGO.setInGOannotationFile("C:\\Users\\user\\Desktop\\转录组分析结果\\GOenrichment\\test.txt");
        fg2BinGO.setOutBinGOannotationFile("C:\\Users\\user\\Desktop\\转录组分析结果\\GOenrichment\\query2gi.table.forBinGO.3.xls");
        fg2BinGO.process();
        
	}
}
