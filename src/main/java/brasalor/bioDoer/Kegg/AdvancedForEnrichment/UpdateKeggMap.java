/*
 * Downloads an organism hierarchy from KEGG and parses its A to E heading levels into
 * parent-to-children maps. It then does one of two things: writes every organism with its full
 * lineage to a table, or expands a list of terms at any level into organism short names. For the
 * second, it downloads each organism's 00001 htext and merges K number to pathway lines into one
 * tab-separated file. initial() must run first, because both later steps only read the maps it
 * fills; setOutMergedKeg must be called before writing, and setOrganismList before prepareKegMap.
 */
package brasalor.bioDoer.Kegg.AdvancedForEnrichment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import sybeLia.ArgsParser;
import sybeLia.HttpSgetData;

public class UpdateKeggMap {
	/**
	 * @return the organismList
	 */
	public ArrayList<String> getOrganismList() {
		return organismList;
	}
	/**
	 * @param organismList the organismList to set
	 */
	public void setOrganismList(ArrayList<String> organismList) {
		this.organismList = organismList;
	}
	/**
	 * @return the outMergedKeg
	 */
	public String getOutMergedKeg() {
		return outMergedKeg;
	}
	/**
	 * @param outMergedKeg the outMergedKeg to set
	 */
	public void setOutMergedKeg(String outMergedKeg) {
		this.outMergedKeg = outMergedKeg;
	}
	/**
	 * Holds the user's terms until fixOrgnismList replaces them with the organism short names they
	 * expand to.
	 */
	private ArrayList<String> organismList=new ArrayList<String>();
	private String  outMergedKeg;
	/**
	 * Short name to parsed organism; a repeated short name overwrites the earlier entry.
	 */
	private final HashMap<String,OrganismFlag>  E_Map=new HashMap<String,OrganismFlag> ();
	/**
	 * D-level group name, or a generated TBtools_Genus key, to the short names listed under it;
	 * lists may hold duplicates.
	 */
	private final HashMap<String,ArrayList<String>> D_Map=new HashMap<String,ArrayList<String>>();
	/**
	 * Each of these three maps goes from a heading name to its child headings at the next level
	 * down: C to D, B to C, A to B.
	 */
	private final  HashMap<String,ArrayList<String>>  C_Map=new HashMap<String,ArrayList<String>>();
	private final  HashMap<String,ArrayList<String>>  B_Map=new HashMap<String,ArrayList<String>>();
	private final HashMap<String,ArrayList<String>>  A_Map=new HashMap<String,ArrayList<String>>();
	/**
	 * K number to distinct "info\tC\tB\tA" strings, accumulated over every organism in one
	 * prepareKegMap run.
	 */
	private final HashMap<String,ArrayList<String>>  KnumPathMap=new HashMap<String,ArrayList<String>>();
	
	
	/**
	 * Reads the whole response into memory through getContent, then writes it to a temp file with
	 * a trailing newline and returns that file's path.
	 */
	public String downloadOrganismList() throws IOException, NoSuchAlgorithmException, KeyManagementException, NoSuchProviderException, Exception{
	   File tmpFile=File.createTempFile("TBtools", "KeggOrganism");
	   String links ="https://www.kegg.jp/kegg-bin/download_htext?htext=br08601.keg&format=htext&filedir=";
	   HttpSgetData hsd=new HttpSgetData();
	   BufferedWriter bw=new BufferedWriter(new FileWriter(tmpFile));
	   bw.write(hsd.getContent(links));
	   bw.newLine();
	   bw.close();
	   return tmpFile.getAbsolutePath();
	}
	
	
	/**
	 * Walks A to B to C to D to E and writes one row per organism reached; any child missing from
	 * the next map is reported and skipped. Row order follows HashMap iteration, so it is
	 * unordered.
	 */
	private void justGetOrganismList() throws IOException{
		BufferedWriter bw=new BufferedWriter(new FileWriter(outMergedKeg));
		bw.write("Short Name\tLong Name\tCommon Name\tD\tC\tB\tA\n");
		for(String curA:A_Map.keySet()){
			if(!A_Map.containsKey(curA)){
				System.err.println("Notice: to this organism, kegg has place it at an abnormal position ["+curA+"]");
				continue;
			}
			for(String curB:A_Map.get(curA)){
				if(!B_Map.containsKey(curB)){
					System.err.println("Notice: to this organism, kegg has place it at an abnormal position ["+curB+"]");
					continue;
				}
				for(String curC:B_Map.get(curB)){
					if(!C_Map.containsKey(curC)){
						System.err.println("Notice: to this organism, kegg has place it at an abnormal position ["+curC+"]");
						continue;
					}
					for (String curD:C_Map.get(curC)){
						if(!D_Map.containsKey(curD)){
							System.err.println("Notice: to this organism, kegg has place it at an abnormal position ["+curD+"]");
							continue;
						}
						for(String curE:D_Map.get(curD)){
							if(!E_Map.containsKey(curE)){
								System.err.println("Notice: to this organism, kegg has place it at an abnormal position ["+curE+"]");
								continue;
							}
							OrganismFlag of=E_Map.get(curE);
							// For an organism that sat directly under C, the D column shows its
							// generated TBtools_Genus key.
							bw.write(of.getShortName()+"\t"+of.getLongName()+"\t"+of.getCommonName()+"\t"+
									 curD+"\t"+curC+"\t"+curB+"\t"+curA+"\n"
									);
						}
					}
					
				}
			}
		}
		bw.close();
	}
	
	/**
	 * initial the map
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws KeyManagementException
	 * @throws NoSuchProviderException
	 * @throws Exception
	 */
	public void initial() throws FileNotFoundException, IOException, KeyManagementException, NoSuchProviderException, Exception{
		// Numbers the placeholder D groups so that each one gets a distinct key.
		int CJ_count=0;
		String organismListFile=downloadOrganismList();
		// These hold the most recent heading at each level, and every child line is attached to
		// them, so parents must appear before children in the file.
		String  preA=null;
		String  preB=null;
		String  preC=null;
		String  preD=null;
		BufferedReader br=new BufferedReader(new FileReader(organismListFile));
		String inline=null;
		while((inline=br.readLine())!=null){
			// Skips lines with these prefixes and lines of zero or one character.
			if(inline.startsWith("#") || inline.startsWith("!") || inline.startsWith("+") || inline.startsWith("%") || inline.length()<=1) continue;
			if(inline.startsWith("A")){
				// Keeps only the text between <b> and </b>; a line without those tags is kept
				// whole, level letter included.
				inline=inline.replaceAll(".*<b>(.*)</b>.*", "$1");
				preA=inline;
			}else if(inline.startsWith("B")){
				inline=inline.replaceAll(".*<b>(.*)</b>.*", "$1");
				preB=inline;
				if(A_Map.containsKey(preA)){
					A_Map.get(preA).add(preB);
				}else{
					ArrayList<String> newArr=new ArrayList<String>();
					newArr.add(preB);
					A_Map.put(preA, newArr);
				}
			}else if(inline.startsWith("C")){
				// Drops the level letter and a trailing count, for example "C    Mammals (123)"
				// becomes "Mammals"; a line without a count is left unchanged.
				preC=inline.replaceAll("C\\s+(.*)\\s+[(]\\d+[)]", "$1");
				if(B_Map.containsKey(preB)){
					B_Map.get(preB).add(preC);
				}else{
					ArrayList<String> newArr=new ArrayList<String>();
					newArr.add(preC);
					B_Map.put(preB, newArr);
				}
			}else if(inline.startsWith("D")){
				// matches needs the whole line to fit, so a D line without a trailing "(n)" is
				// treated as an organism placed directly under C.
				if(!inline.matches("D\\s+(.*)\\s+[(]\\d+[)]")){
					//not contain a D level term
					preD="TBtools_Genus"+CJ_count;
					// 批量添加过程
					if(C_Map .containsKey(preC)){
						C_Map.get(preC).add(preD);
					}else{
						ArrayList<String> newArr=new ArrayList<String>();
						newArr.add(preD);
						C_Map.put(preC, newArr);
					}
					
					// Splits into level letter, short name and remainder, so the line needs at
					// least three whitespace-separated fields.
					String[] info=inline.split("\\s+", 3);
					OrganismFlag of=new OrganismFlag();
					of.setShortName(info[1]);
					if(info[2].contains("(")){
						// The greedy groups split at the last "(", so "Homo sapiens (human)" gives
						// long name "Homo sapiens " (trailing space kept) and common name "human".
						String[] remainInfo=info[2].replaceAll("^(.*)[(](.*)[)].*$", "$1\t\t\t$2").split("\t\t\t");
						of.setLongName(remainInfo[0]);
						of.setCommonName(remainInfo[1]);
					}else{
						of.setLongName(info[2]);
						of.setCommonName("");
					}
					E_Map.put(of.getShortName(), of);
					// 批量添加过程
					if(D_Map.containsKey(preD)){
						D_Map.get(preD).add(of.getShortName());
					}else{
						ArrayList<String> newArr=new ArrayList<String>();
						newArr.add(of.getShortName());
						D_Map.put(preD, newArr);
					}
					CJ_count++;
				}else{
					// A D line with a count starts a new group, for example "D    Homo (1)"
					// becomes "Homo", and later E lines attach to it.
					preD=inline.replaceAll("D\\s+(.*)\\s+[(]\\d+[)]", "$1");
					if(C_Map .containsKey(preC)){
						C_Map.get(preC).add(preD);
					}else{
						ArrayList<String> newArr=new ArrayList<String>();
						newArr.add(preD);
						C_Map.put(preC, newArr);
					}
				}
			}else if(inline.startsWith("E")){
				// Parsed in the same way as an organism D line, then attached to the current D
				// group.
				String[] info=inline.split("\\s+", 3);
				OrganismFlag of=new OrganismFlag();
				of.setShortName(info[1]);
				
				if(info[2].contains("(")){
					String[] remainInfo=info[2].replaceAll("^(.*)[(](.*)[)].*$", "$1\t\t\t$2").split("\t\t\t");
					of.setLongName(remainInfo[0]);
					of.setCommonName(remainInfo[1]);
				}else{
					of.setLongName(info[2]);
					of.setCommonName("");
				}
				
				E_Map.put(of.getShortName(), of);
				// 批量添加过程
				if(D_Map.containsKey(preD)){
					D_Map.get(preD).add(of.getShortName());
				}else{
					ArrayList<String> newArr=new ArrayList<String>();
					newArr.add(of.getShortName());
					D_Map.put(preD, newArr);
				}
			}
		}
	}
	
	/**
	 *  prepare reference:Knum2KeggMap according to the  reference organism
	 * @throws IOException 
	 * @throws NoSuchAlgorithmException 
	 * @throws KeyManagementException 
	 * @throws NoSuchProviderException 
	 * @throws Exception 
	 */
	public void prepareKegMap() throws IOException, NoSuchAlgorithmException, KeyManagementException, NoSuchProviderException, Exception{
		// Clearing keeps a second call from carrying over earlier results.
		KnumPathMap.clear();
		fixOrgnismList();
		for(String curShortName:organismList){
			
			// One temp file per organism; each is parsed right after download, so KnumPathMap
			// grows organism by organism.
			File curKegFile=File.createTempFile("TBtools", "."+curShortName+".keg");
			HttpSgetData hsd=new HttpSgetData();
			System.err.println("https://www.kegg.jp/kegg-bin/download_htext?htext="+curShortName+"00001.keg&format=htext&filedir=");
			hsd.downloadFile("https://www.kegg.jp/kegg-bin/download_htext?htext="+curShortName+"00001.keg&format=htext&filedir=", 
					 					          curKegFile.getAbsoluteFile());		
			processCurFile(curKegFile);
		}
		// Writes one line per K number and path string, as "K\tinfo\tC\tB\tA".
		BufferedWriter bw=new BufferedWriter(new FileWriter(outMergedKeg));
		for(String curK:KnumPathMap.keySet()){
			for (String info:KnumPathMap.get(curK)){
				bw.write(curK+"\t"+info+"\n");
			}
		}
		bw.flush();
		bw.close();
	}
	
	// prepare reference:Knum2KeggMap according to single organism
	private void processCurFile(File curKegFile) throws FileNotFoundException, IOException{
			// Tracks the current A, B and C headings; a D line is expected to carry "<Knum>
			// <info>" in its second tab-separated field.
			BufferedReader br=new BufferedReader(new FileReader(curKegFile));
			String inline=null;
			String curA=null;
			String curB=null;
			String curC=null;
			try{
			while((inline=br.readLine())!=null){
				if(inline.startsWith("#") || inline.startsWith("!") || inline.startsWith("+") || inline.startsWith("%") || inline.length()<=1) continue;
				if(inline.startsWith("A")){
					inline=inline.replaceAll(".*<b>(.*)</b>.*", "$1");
					curA=inline;
				}else if(inline.startsWith("B")){
					inline=inline.replaceAll(".*<b>(.*)</b>.*", "$1");
					curB=inline;
				}else if(inline.startsWith("C")){
					// Removes the level letter, then everything from whitespace plus "[" to the
					// end of the line, for example "C    00010 Glycolysis [PATH:x]" becomes "00010
					// Glycolysis".
					curC=inline.split("\\s+", 2)[1];
					curC=curC.replaceAll("\\s+\\[.*?$", "");
				}else if(inline.startsWith("D")){
					String preInfo[]=inline.split("\t");
					String info[]=new String[2];
					if(preInfo.length>=2) info=preInfo[1].split("\\s+", 2);
					else {
						 System.err.println("Warning: meet one Record contain no K num");
						 System.err.println(inline);
						continue;
					}
					String Knum=info[0];
					String Kinfo=info[1];
					String curPathInfo=Kinfo+"\t"+curC+"\t"+curB+"\t"+curA;
					// contains is a linear scan; it stops the same path line being stored twice
					// when several organisms share it.
					if(KnumPathMap.containsKey(Knum)){
						 if(!KnumPathMap.get(Knum).contains(curPathInfo))
						  KnumPathMap.get(Knum).add(curPathInfo);
					}else{
						ArrayList<String> newKpathwayInfo=new ArrayList<String>();
						newKpathwayInfo.add(curPathInfo);
						KnumPathMap.put(Knum, newKpathwayInfo);
					}
				}
			}
			}finally{
				// Closes the reader even when parsing throws.
				br.close();
			}
	}
	
	/**
	 * Each term is checked against the A, B, C, D and E maps in that order, and the first match
	 * decides how far it expands. For example, a C term gives every short name in every D group
	 * under it. Terms found nowhere are warned about and dropped. Duplicate results are kept, so
	 * an organism can be downloaded twice, though KnumPathMap still deduplicates its lines.
	 */
	private void fixOrgnismList(){
		ArrayList<String> fixedOrgnismList=new ArrayList<String> ();
		for(String curOrg:organismList){
			if(A_Map.containsKey(curOrg)){
				for(String curB:A_Map.get(curOrg)){
					// A child key recorded for a heading may have no list of its own, when that
					// heading had no children in the file; such keys are skipped here.
					if(!B_Map.containsKey(curB)) continue;
					for(String curC:B_Map.get(curB)){
						if(!C_Map.containsKey(curC)) continue;
						for(String curD:C_Map.get(curC)){
							if(D_Map.containsKey(curD)) fixedOrgnismList.addAll(D_Map.get(curD));
						}
					}
				}				
			}else if(B_Map.containsKey(curOrg)){
				for(String curC:B_Map.get(curOrg)){
					if(!C_Map.containsKey(curC)) continue;
					for(String curD:C_Map.get(curC)){
						if(D_Map.containsKey(curD)) fixedOrgnismList.addAll(D_Map.get(curD));
					}
				}
				
			}else if(C_Map.containsKey(curOrg)){
				for(String curD:C_Map.get(curOrg)){
					if(D_Map.containsKey(curD)) fixedOrgnismList.addAll(D_Map.get(curD));
				}
			}else if(D_Map.containsKey(curOrg)){
				fixedOrgnismList.addAll(D_Map.get(curOrg));
			}else if(E_Map.containsKey(curOrg)){
				fixedOrgnismList.add(curOrg);
			}else{
				System.err.println("Warning: unknown organism ["+curOrg+"]");
			}
		}
		organismList=fixedOrgnismList;
	}
	
	/**
	 * --outMap is used by both modes; --term is read only when not just listing.
	 */
	public static void main(String[] args) throws IOException, KeyManagementException, NoSuchProviderException, Exception {
		ArgsParser ap=new ArgsParser();
		ap.addArgs("--JustShowOrgnismList", "Set it to show all available Reference Term <false|true> ", "false");
		ap.addArgs("--outMap", "Set out put file");
		ap.addArgs("--term", "Set Reference Term,seperated by comma ',', this option only function when --JustShowOrgnismList is set to false");
		if(ap.parseArgs(args)){
			// Any value other than "true", in any letter case, means false.
			boolean isJustShowOrg=Boolean.parseBoolean(ap.getValue("--JustShowOrgnismList"));
			String outFile=ap.getValue("--outMap");
			String term=ap.getValue("--term");
			UpdateKeggMap ukk=new UpdateKeggMap();
			ukk.setOutMergedKeg(outFile);
			ukk.initial();
			if(isJustShowOrg) {
				ukk.justGetOrganismList();
				// Common names are never keys in any map, so fixOrgnismList would reject them.
				System.err.println("U can use any Item except that in Col 'Common Name' to specific the Knum2PathwayMapping Reference"); 
			}else{
				ArrayList<String>  shortNameArr=new ArrayList<String>();
				// Terms are not trimmed, so "hsa, mmu" yields " mmu", which matches nothing and is
				// dropped with a warning.
				shortNameArr.addAll(Arrays.asList(term.split(",")));
				ukk.setOrganismList(shortNameArr);
				ukk.prepareKegMap();
			}
		}else{
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
		}
	}
}
