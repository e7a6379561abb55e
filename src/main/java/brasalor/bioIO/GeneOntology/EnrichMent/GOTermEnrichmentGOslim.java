/*
 * Runs GO term enrichment restricted to one GO slim subset. It reuses the GOTermEnrichment
 * workflow and replaces only the way each gene's annotations are expanded. main reads the OBO
 * file, gene-to-GO table, slim name and selection files from the command line, prepares once, then
 * enriches each selection file in turn. The overriding parseAllGO expands each gene's GO ids with
 * their ancestors, keeps the terms tagged with the chosen slim, and drops genes left with none.
 */
package brasalor.bioIO.GeneOntology.EnrichMent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import sybeLia.ArgsParser;

public class GOTermEnrichmentGOslim extends GOTermEnrichment{
	
	public static void main(String[] args)  throws IOException, Exception{
		ArgsParser ap=new ArgsParser();
		ap.addArgs("--oboFile", "set the path to <go-basic.obo> "
				+ "file downloaded from \"http://purl.obolibrary.org/obo/go/go-basic.obo\"");
		ap.addArgs("--gene2GoFile", "set gene2Go file in which"
				+ " the first col is geneIds seperated by comma,"
				+ " the second col is goIds seperated by comma,"
				+ " columns were seperated by ");
		ap.addArgs("--selectionSetFiles", "set selection Sets files seprated by comma,"
				+ " several selectedSet will be Enriched seperately");
		ap.addArgs("--goslim", "set slim set to do go term enrichment,"
				+ " Options are as followed:\n"
				+ "\t\t'goslim_aspergillus'\twhich means Aspergillus GO slim\n"
				+ "\t\t'goslim_candida'\twhich means Candida GO slim\n"
				+ "\t\t'goslim_chembl'\twhich means ChEMBL protein targets summary\n"
				+ "\t\t'goslim_generic'\twhich means Generic GO slim\n"
				+ "\t\t'goslim_goa\twhich' means GOA and proteome slim\n"
				+ "\t\t'goslim_metagenomics'\twhich means Metagenomics GO slim\n"
				+ "\t\t'goslim_pir'\twhich' means PIR GO slim\n"
				+ "\t\t'goslim_plant'\twhich means Plant GO slim\n"
				+ "\t\t'goslim_pombe'\twhich means Fission yeast GO slim\n"
				+ "\t\t'goslim_synapse'\twhich means synapse GO slim\n"
				+ "\t\t'goslim_virus'\twhich means Viral GO slim\n"
				+ "\t\t'goslim_yeast'\twhich means Yeast GO slim");
		
		if (ap.parseArgs(args)) {
			String oboDbFilePath=ap.getValue("--oboFile");
			String backFilePath=ap.getValue("--gene2GoFile");
			String[] allSelectedSet=ap.getValue("--selectionSetFiles").split(",");
			String goslimOpt=ap.getValue("--goslim");
			
			GOTermEnrichmentGOslim curGOEnrich=new GOTermEnrichmentGOslim();
			// Set before any call that reaches parseAllGO, which reads it when filtering terms.
			curGOEnrich.setGoSlimSelected(goslimOpt);
			curGOEnrich.prepareForEnrichMent(oboDbFilePath, backFilePath);
			for (String selectionSet:allSelectedSet) {
				curGOEnrich.AutoEnrichMent(selectionSet);
			}
		}else{
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
			System.err.println("[Example]:\n\tthisProgram --oboFile go-basic.obo "
					+ "--gene2GoFile Path2gene2GomMapFile "
					+ "--goslim goslim_plant "
					+ "--selectionSetFiles setFile1,setFile2,setFile3,setFile4,..."
					+ "\n\tThey will use for Enriched seperately\n");
		}
	}
	public String getGoSlimSelected() {
		return goSlimSelected;
	}
	public void setGoSlimSelected(String goSlimSelected) {
		this.goSlimSelected = goSlimSelected;
	}
	private String goSlimSelected="";
	
	//Override parseAllGO() method in GOTermEnrichment
	@Override
	public GOTermEnrichment parseAllGO(){
		
		if (this.Gene2Go.isEmpty()) {
			
		}
		
		for (String geneId:Gene2Go.keySet()) {
			
			//变量暂存器
			ArrayList<Integer> GoList=new ArrayList<>();
			if (Gene2Go.get(geneId).isEmpty()) {
				System.err.println("GeneId: "+geneId);
			}

			GoList.addAll(Gene2Go.get(geneId));   
			
			////在添加该基因的时候，处理基因多个GO-term所有的祖先节点------------------------------
			
			if (parsedGene2Go.containsKey(geneId)) {
				System.err.println("代码是不可能运行到这里的，如果运行到这里的话，我TM也不知道为什么.....");
				parsedGene2Go.get(geneId).addAll(this.GoDb.getAncestor(GoList));  //put All ancestors of GOs on each gene
			}else {
				HashSet<Integer> Gos=new HashSet<>();
				// getAncestor returns each input id, its namespace root and all its ancestors, so
				// the set already holds the gene's own terms. The HashSet collapses ancestors
				// shared by several of them.
				Gos.addAll(this.GoDb.getAncestor(GoList));
				
				// getAncestor puts every input id into its result, so this is empty only when the
				// gene had no GO ids.
				if (this.GoDb.getAncestor(GoList).isEmpty()) {
					System.err.println(GoList);
				}
				
				//keep only the GOs belonging to the selected slim subset
				HashSet<Integer> slimGos=new HashSet<>();
				// The null check drops ids that getAncestor kept even though the term map lacks
				// them. A term counts only if its subsets contain the selected slim name exactly.
				for (int CurGo:Gos) {
					if (GoDb.getGoHashDb().get(CurGo)!=null && GoDb.getGoHashDb().get(CurGo).getSubsets().contains(this.goSlimSelected)) {
						slimGos.add(CurGo);
					}
				}
				// Genes with no slim term are left out of parsedGene2Go altogether rather than
				// stored with an empty set.
				if (slimGos.size()>0) {
					parsedGene2Go.put(geneId, slimGos);    //put All ancestors of GOs on each gene
				}else {
					System.err.println("Gene Without Slim Go annotation:"+geneId);
				}
			}
		}
		////添加该基因的时候，处理基因多个GO-term所有的祖先节点------------------------------
		
		
		Gene2GoToGo2Gene(parsedGene2Go, parsedGo2Genes);
		System.err.println("Parsed GeneNums:"+parsedGene2Go.size());
		System.err.println("Parsed GoNum:"+parsedGo2Genes.size());
		
		return this;
	}
	
}
