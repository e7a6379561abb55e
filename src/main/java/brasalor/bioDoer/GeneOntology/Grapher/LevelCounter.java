/*
 * Counts how many genes from one gene-to-GO annotation file fall under each GO term at a chosen
 * ontology level, and writes those counts as a tab-separated table. Callers set the OBO database
 * and the annotation file, call init once, then call writeGo2GenesFileAtLevel. init fills the
 * level map, the term-to-genes map and the two totals that the writer and getAnnoGOsAtLevel read.
 * Output rows are ordered by namespace and then term name through the inner comparable wrapper,
 * which looks both up in the same database.
 */
package brasalor.bioDoer.GeneOntology.Grapher;

import brasalor.bioIO.GeneOntology.EnrichMent.GOLevelGetter;
import brasalor.bioIO.GeneOntology.EnrichMent.GOTermEnrichment;
import brasalor.bioIO.GeneOntology.EnrichMent.GObasicOboDatabase;
import brasalor.bioIO.GeneOntology.EnrichMent.GOoboTerm;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * 这个模块用于统计指定级别的 GO 对于的基因和数目
 * 
 * 
 */
public class LevelCounter {

	/**
	 * Runs one fixed OBO and annotation file pair through the counter at level 2.
	 */
	public static void main(String[] args) throws IOException {
		LevelCounter llg = new LevelCounter();
		llg.setGOdb("C:\\Users\\user\\Desktop\\三个样本芥蓝结题报告\\4.IDforGOandCOGclassification\\go-basic.obo")
		   .setGene2GoFile(
						"C:\\Users\\user\\Desktop\\三个样本芥蓝结题报告\\4.IDforGOandCOGclassification\\T15vsT18.up.1195.go.Anno.query2go")
			.init();
		
		llg.writeGo2GenesFileAtLevel(2,
				"C:\\Users\\user\\Desktop\\三个样本芥蓝结题报告\\4.IDforGOandCOGclassification\\T15vsT18.up.1195.go.Anno.level2.xls");
	}

	private GObasicOboDatabase GOdb;
	private File Gene2GoFile;

	public GObasicOboDatabase getGOdb() {
		return GOdb;
	}

	/**
	 * The database is stored even when its file is missing; the missing file is only reported on
	 * standard error.
	 */
	public LevelCounter setGOdb(GObasicOboDatabase GOdb) {
		this.GOdb = GOdb;
		if (!GOdb.getDatabaseFile().exists()) {
			System.err.println("[Error]: GObasisOboDatabase haven't set Obo File...");
		}
		return this;
	}

	public LevelCounter setGOdb(File basisOboFile) {
		GObasicOboDatabase inGOdb = new GObasicOboDatabase();
		inGOdb.setDatabaseFile(basisOboFile);
		this.GOdb = inGOdb;
		return this;
	}

	public LevelCounter setGOdb(String basisOboFile) {
		GObasicOboDatabase inGOdb = new GObasicOboDatabase();
		inGOdb.setDatabaseFile(basisOboFile);
		this.GOdb = inGOdb;
		return this;
	}

	public File getGene2GoFile() {
		return Gene2GoFile;
	}

	public LevelCounter setGene2GoFile(File Gene2GoFile) {
		this.Gene2GoFile = Gene2GoFile;
		return this;
	}

	public LevelCounter setGene2GoFile(String Gene2GoFile) {
		this.Gene2GoFile = new File( Gene2GoFile);
		return this;
	}

	/**
	 * a HashMap based on Level-> list of GOs belongs to
	 */
	private HashMap<Integer, ArrayList<Integer>> GoListAtLevel = new HashMap<Integer, ArrayList<Integer>>();
	/**
	 *  GO -> geneList
	 */
	private HashMap<Integer, HashSet<String>> Go2GeneList = new HashMap<Integer, HashSet<String>>();
	/**
	 * Number of GO ids keyed in Go2GeneList after init; it is repeated on every output row.
	 */
	private int totalGOnum;
	/**
	 * Number of distinct genes in the parsed gene-to-GO map, also repeated on every output row.
	 */
	private int totoalGeneNum;

	public void init() throws IOException {

		// GO ids are held as integers throughout; this id-to-term hash feeds both the level getter
		// and the enrichment parser.
		HashMap<Integer, GOoboTerm> goHashDb = GOdb.makeDB().getDbHash();

		GOLevelGetter glg = new GOLevelGetter(goHashDb);

		GOTermEnrichment curEnrich = new GOTermEnrichment(glg);
		curEnrich.readGene2GoFile(Gene2GoFile);
		curEnrich.parseAllGO();
		// Go2GeneList is replaced rather than merged, so calling init again reflects only the
		// latest annotation file.
		Go2GeneList = curEnrich.getParsedGo2Genes();
		this.totalGOnum = Go2GeneList.keySet().size();
		totoalGeneNum = curEnrich.getParsedGene2Go().keySet().size();
		GoListAtLevel = glg.getGoListAtLevel();

	}

	/**
	 * 得到在注释文件中,并且在specific GO 级别
	 * 的GO 
	 */
	public ArrayList<Integer> getAnnoGOsAtLevel(int GoLevel) throws IOException {
		ArrayList<Integer> annoGOsAtSpeLevel = new ArrayList<Integer>();
		ArrayList<Integer> GOatSpeLevel = GoListAtLevel.get(GoLevel);
		// Keeps only annotated ids that appear in the level's list; ArrayList.contains scans
		// linearly, so the cost grows with both sizes.
		for (int GoNum : Go2GeneList.keySet()) {

			
			if (GOatSpeLevel.contains(GoNum)) {
				annoGOsAtSpeLevel.add(GoNum);
			}
		}
		// Prints to standard error the gene counts of the three ids labelled by the strings below,
		// whenever they are annotated; the returned list is unaffected.
		if (Go2GeneList.containsKey(8150)) {
			System.err.println("biological_process" + "\t" + Go2GeneList.get(8150).size());
		}
		if (Go2GeneList.containsKey(3674)) {
			System.err.println("molecular_function" + "\t" + Go2GeneList.get(3674).size());
		}
		if (Go2GeneList.containsKey(5575)) {
			System.err.println("cellular_component" + "\t" + Go2GeneList.get(5575).size());
		}
		return annoGOsAtSpeLevel;
	}

	public void writeGo2GenesFileAtLevel(int GoLevel, String outFile) throws IOException {
		this.writeGo2GenesFileAtLevel(GoLevel, new File(outFile));
	}

	public void writeGo2GenesFileAtLevel(int GoLevel, File outFile) throws IOException {
		ArrayList<Integer> annoGOsAtSpeLevel = this.getAnnoGOsAtLevel(GoLevel);
		// Each id is wrapped so that Arrays.sort orders the rows by namespace and then by name.
		GoIdSortByNameSpace[] GoIds = new GoIdSortByNameSpace[annoGOsAtSpeLevel.size()];
		for (int index = 0; index < annoGOsAtSpeLevel.size(); index++) {
			GoIdSortByNameSpace newGs = new GoIdSortByNameSpace(annoGOsAtSpeLevel.get(index));
			GoIds[index] = newGs;
		}
		Arrays.sort(GoIds);

		BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
		bw.write("GOid\tDescription\tClass\tCounts\tTotalGOid\tTotalGeneAnnotated\n");
		for (GoIdSortByNameSpace iterGo : GoIds) {
			int curGo = iterGo.hereGo;
			String GoNum = GOdb.formatGoNum(curGo);
			GOoboTerm curGOterm = GOdb.getDbHash().get(curGo);
			String nameSpace = curGOterm.getNameSpace();
			String name = curGOterm.getName();
			// Counts is the size of the term's gene set, a HashSet, so a gene listed twice for the
			// same term is counted once.
			int Counts = Go2GeneList.get(curGo).size();
			bw.write(GoNum + "\t" + name + "\t" + nameSpace + "\t" + Counts + "\t"+this.totalGOnum+"\t"+ this.totoalGeneNum+"\n" );
		}
		bw.flush();
		bw.close();
	}

	/**
	 * Compares namespaces first and term names only on a tie, both with String.compareTo; for two
	 * terms in one namespace named b and a, a sorts first.
	 */
	class GoIdSortByNameSpace implements Comparable<GoIdSortByNameSpace> {
		public int hereGo;

		public GoIdSortByNameSpace(int inGO) {
			this.hereGo = inGO;
		}

		@Override
		public int compareTo(GoIdSortByNameSpace o) {
			int nameSpaceCom = (GOdb.getDbHash().get(hereGo)).getNameSpace().compareTo(
					(GOdb.getDbHash().get(o.hereGo)).getNameSpace());
			if (nameSpaceCom != 0) {
				return nameSpaceCom;
			} else {
				int nameCom = (GOdb.getDbHash().get(hereGo)).getName().compareTo(
						(GOdb.getDbHash().get(o.hereGo)).getName());
				return nameCom;
			}

		}

	}

}
