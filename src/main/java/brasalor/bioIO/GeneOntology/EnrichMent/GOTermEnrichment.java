/*
 * Runs Gene Ontology enrichment for a selected gene set against a background annotation file. The
 * annotation is read into paired maps, GO number to genes and gene to GO numbers. parseAllGO then
 * widens each gene's terms through GOLevelGetter.getAncestor into the "parsed" pair of maps.
 * doEnrichMent takes four counts per term (background genes, selected genes, and how many of each
 * carry the term) and hands them to Enricher for a hypergeometric test, either over all namespaces
 * or within one. AutoEnrichMent writes one sorted, BH-adjusted file per namespace and then a
 * filtered merged file. The call order is: set GoDb, read the background, call parseAllGO, then
 * enrich; prepareForEnrichMent does the first three steps.
 */
package brasalor.bioIO.GeneOntology.EnrichMent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

import javax.swing.JOptionPane;

import sybeLia.ArgsParser;
import sybeLia.CopyFileUtil;
import sybeLia.PadjustBhMethod;
import sybeLia.RowSortAccordingToCols;

public class GOTermEnrichment {
	/**
	 * Handed to String.split, so it is read as a regular expression; a separator such as "|" would
	 * need escaping.
	 */
	private String IntraColSeperator = "\t";
	/**
	 * Also a regex. It splits several gene IDs in the first column, and several GO IDs when there
	 * is only one GO column.
	 */
	private String InterSeperator = "," ;
	GOLevelGetter GoDb;
	private HashSet<String> allGenes;
	private HashSet<String> selectGenes;
	/**
	 * Raw annotation. The key is the GO number with the "GO:" prefix and leading zeros dropped,
	 * e.g. GO:0005634 is stored as 5634.
	 */
	private HashMap<Integer,HashSet<String>> Go2Genes = new HashMap<Integer,HashSet<String>>();
	/**
	 * Filled by parseAllGO by inverting parsedGene2Go, so each term maps to every gene whose
	 * widened term set contains it.
	 */
	HashMap<Integer,HashSet<String>> parsedGo2Genes = new HashMap<Integer,HashSet<String>>();
	
	HashMap<String,HashSet<Integer>> Gene2Go = new HashMap<String,HashSet<Integer>>();
	HashMap<String,HashSet<Integer>> parsedGene2Go = new HashMap<String,HashSet<Integer>>();
	
	
	
	public GOLevelGetter getGoDb() {
		return GoDb;
	}
	public void setGoDb(GOLevelGetter goDb) {
		this.GoDb = goDb;
	}
	public HashSet<String> getAllGenes() {
		return allGenes;
	}
	public void setAllGenes(HashSet<String> allGenes) {
		this.allGenes = allGenes;
	}
	
	
	public HashSet<String> getSelectGenes() {
		return selectGenes;
	}

	public HashMap<Integer, HashSet<String>> getGo2Genes() {
		return Go2Genes;
	}
	/**
	 * Adds into the existing Gene2Go rather than replacing it, so genes already there keep their
	 * terms.
	 */
	public void setGo2Genes(HashMap<Integer, HashSet<String>> go2Genes) {
		Go2Genes = go2Genes;
		Go2GeneToGene2Go(go2Genes, this.Gene2Go);
	}
	public HashMap<Integer, HashSet<String>> getParsedGo2Genes() {
		return parsedGo2Genes;
	}
	public void setParsedGo2Genes(HashMap<Integer, HashSet<String>> parsedGo2Genes) {
		this.parsedGo2Genes = parsedGo2Genes;
		Go2GeneToGene2Go(parsedGo2Genes, this.parsedGene2Go);
	}
	public HashMap<String, HashSet<Integer>> getGene2Go() {
		return Gene2Go;
	}
	/**
	 * Fills the current Go2Genes from the given map; entries already in Go2Genes are kept and
	 * extended.
	 */
	public void setGene2Go(HashMap<String, HashSet<Integer>> gene2Go) {
		Gene2Go = gene2Go;
		Gene2GoToGo2Gene(gene2Go, this.Go2Genes);
	}
	public HashMap<String, HashSet<Integer>> getParsedGene2Go() {
		return parsedGene2Go;
	}
	public void setParsedGene2Go(HashMap<String, HashSet<Integer>> parsedGene2Go) {
		this.parsedGene2Go = parsedGene2Go;
		Gene2GoToGo2Gene(parsedGene2Go, this.parsedGo2Genes);
	}
	
	/**
	 * 构造函数，需要传入goBasicobo 文件；因为要知道GO的层级
	 * @param goDb 可以使用{@link GObasicOboDatabase}来解析go-basic数据库文件，用{@link GOLevelGetter(HashMap GoHash)}来构造类
	 */
	public GOTermEnrichment(GOLevelGetter goDb) {
		super();
		// The field initialisers already created empty maps; this reassignment gives Go2Genes a
		// fresh map and creates allGenes.
		GoDb = goDb;
		Go2Genes = new HashMap<Integer, HashSet<String>>();
		allGenes = new HashSet<String>();
	}
	
	public GOTermEnrichment() {
		// GoDb stays null here, so setGoDb (or prepareForEnrichMent) must run before parseAllGO,
		// splitTo3GoPart or any write that reads term names.
		System.err.println("Using null creator... Remenber to Set DB file...");
	}
	public GOTermEnrichment setSelectGenes(File selectGenesFile) throws FileNotFoundException, IOException {
		BufferedReader br = new BufferedReader(new FileReader(selectGenesFile));
		HashSet<String> curSelectGenes = new HashSet<String>();
		String genes = null;
		while ((genes = br.readLine()) != null) {
			// One gene per line, trimmed. The new set replaces any earlier selection instead of
			// merging with it.
			curSelectGenes.add(genes.trim());
		}
		br.close();
		this.selectGenes = curSelectGenes;
		return this;
	}
	public GOTermEnrichment setSelectGenes(String selectGenesFilePath) throws IOException {
		setSelectGenes(new File(selectGenesFilePath));
		return this;
	}
	public GOTermEnrichment setSelectGenes(HashSet<String> InselectGenes) {
		this.selectGenes = InselectGenes;
		return this;
	}
	
	public String getIntraColSeperator() {
		return IntraColSeperator;
	}
	public GOTermEnrichment setIntraColSeperator(String intraColSeperator) {
		IntraColSeperator = intraColSeperator;
		return this;
	}
	public String getInterSeperator() {
		return InterSeperator;
	}
	public GOTermEnrichment setInterSeperator(String interSeperator) {
		InterSeperator = interSeperator;
		return this;
	}
	/**
	 * 读取基因和GO注释信息文件，且每个基因可以对应到Go编号信息; 需要设定其中两列的分隔符和设定多条GO信息的分隔符。
	 * 默认是制表符和半角逗号分割
	 * @param fileForEnrich 文件对象
	 * @return 当前GoTermEnrichment对象。且同时设置好了{@link Go2Genes}和{@link Gene2Go}
	 * @throws IOException
	 */
	public GOTermEnrichment readGene2GoFile(File fileForEnrich) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(fileForEnrich));
		String inline  = null;
		while ((inline = br.readLine()) != null) {
			String[] inlineInfo = inline.split(IntraColSeperator);
			// Only rows with a gene column and a non-empty second column are used; other rows are
			// skipped silently.
			if ((inlineInfo.length < 2 )|| (inlineInfo[1].isEmpty())) {
				continue;
			}
			//只考虑至少含有GeneId列和GO列的行
			String[] geneIds = inlineInfo[0].split(InterSeperator);
			ArrayList<String> GoIds = new ArrayList<String>();
			// With three or more columns, each non-empty column after the first is taken whole as
			// one GO ID, with no further splitting.
			if (inlineInfo.length > 2) {
				//只可能是被制表符分割的多列
				for (int index = 1; index < inlineInfo.length; index++) {
					if (inlineInfo[index].isEmpty()) {
						continue;
					}
					GoIds.add(inlineInfo[index]);
				}
			}else {
				//分割符有可能是默认的分隔符或者是分号分隔符
				String interSeperator = InterSeperator;
				// With exactly two columns, a semicolon anywhere in the GO column overrides
				// InterSeperator. For example, "g1,g2\tGO:0005634;GO:0003677" gives both genes
				// both terms.
				if (inlineInfo[1].contains(";")) {
					interSeperator = ";";
				}
				String[] GoIdsArr = inlineInfo[1].split(interSeperator);
				for (String s : GoIdsArr) {
					if (s.isEmpty()) {
						continue;
					}
					GoIds.add(s);
				}
			}
			
			for (String geneId : geneIds) {
				for (String GoId : GoIds) {
					//此时goId可能带有GO:前缀
					
					GoId = GoId.replaceAll("[^GO:0-9]", "");
					if (GoId.isEmpty()) {
						System.err.println("Some errors happen on paring line " + inline );
						continue;
					}
					int goid;
					// "GO:0005634" parses to 5634. If what follows the colon is not a plain
					// number, parseInt throws NumberFormatException and the read stops.
					if (GoId.startsWith("GO:")) {
						goid = Integer.parseInt(GoId.split(":")[1]);
					}else {
						goid = Integer.parseInt(GoId);
					}
					// Go2Genes is not cleared first, so reading a second file merges its
					// annotation into the first.
					if (Go2Genes.containsKey(goid)) {
						Go2Genes.get(goid).add(geneId);
					}else {
						HashSet<String> newGenes = new HashSet<String>();
						newGenes.add(geneId);
						Go2Genes.put(goid, newGenes);
					}
				}
			}
		}
		br.close();
		// Gene2Go is rebuilt from the accumulated Go2Genes before the counts are logged.
		Go2GeneToGene2Go(Go2Genes, Gene2Go);
		System.err.println("GeneNums:"+Gene2Go.size());
		System.err.println("GoNum:"+Go2Genes.size());
		return this;
	}
	public GOTermEnrichment readGene2GoFile(String  fileForEnrichPath) throws IOException {
		readGene2GoFile(new File(fileForEnrichPath));
		return this;
		
	}
	public GOTermEnrichment readGo2GeneFile( String  fileForEnrichPath) throws IOException{
		readGo2GeneFile(new File(fileForEnrichPath));
		return this;
	}
	/**
	 * Same column layout as readGene2GoFile, but there is no semicolon fallback and no character
	 * stripping, and Gene2Go is filled first and then inverted into Go2Genes.
	 */
	public GOTermEnrichment readGo2GeneFile(File fileForEnrich) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(fileForEnrich));
		String inline  = null;
		while ((inline = br.readLine()) != null) {
			String[] inlineInfo = inline.split(IntraColSeperator);
			if ((inlineInfo.length < 2 )|| (inlineInfo[1].isEmpty())) {
				continue;
			}
			//只考虑至少含有GeneId列和GO列的行
			String[] geneIds = inlineInfo[0].split(InterSeperator);
			
			ArrayList<String> GoIds = new ArrayList<String>();
			if (inlineInfo.length > 2) {
				//只可能是被制表符分割的多列
				for (int index = 1; index < inlineInfo.length; index++) {
					if (inlineInfo[index].isEmpty()) {
						continue;
					}
					GoIds.add(inlineInfo[index]);
				}
			}else {
				String[] GoIdsArr = inlineInfo[1].split(InterSeperator);
				for (String s : GoIdsArr) {
					if (s.isEmpty()) {
						continue;
					}
					GoIds.add(s);
				}
			}
			
			for (String GoId : GoIds) {
				
				int goid;
				// Text is not stripped here, so whitespace around an ID reaches parseInt and
				// throws.
				if (GoId.startsWith("GO:")) {
					goid = Integer.parseInt(GoId.split(":")[1]);
				}else {
					goid = Integer.parseInt(GoId);
				}
				for (String geneId : geneIds) {
					if (Gene2Go.containsKey(geneId)) {
						Gene2Go.get(geneId).add(goid);
					}else {
						HashSet<Integer> newGos = new HashSet<Integer>();
						newGos.add(goid);
						Gene2Go.put(geneId, newGos);
					}
				}
			}
		}
		br.close();
		Gene2GoToGo2Gene(Gene2Go, Go2Genes);
		System.err.println("GeneNums:"+Gene2Go.size());
		System.err.println("GoNum:"+Go2Genes.size());
		return this;
	}
	/**
	 * 每读取一个基因在Gene2GoFile的GO文件记录后都需要调用此函数，用于拓展每个基因的Go信息，使其具有所有的祖先。需要调用{@link GOLevelGetter.getAncestor}
	 * @return 当前GOTermEnrichment实例
	 */
	public GOTermEnrichment parseAllGO() {
		if (this.Gene2Go.isEmpty()) {
		}
		// Each gene's direct terms go to getAncestor as a list, and the result is stored as a set,
		// so terms shared by several paths appear once.
		for (String geneId : Gene2Go.keySet()) {
			ArrayList<Integer> GoList = new ArrayList<Integer>();
			// A gene with an empty term set is only logged. It still gets an entry, holding
			// whatever getAncestor returns for an empty list.
			if (Gene2Go.get(geneId).isEmpty()) {
				System.err.println("GeneId: " + geneId + " do not possess annotation info.");
			}
			GoList.addAll(Gene2Go.get(geneId));
			// This branch is reached when parseAllGO runs again on the same object; the new
			// ancestors are merged into the existing set.
			if (this.parsedGene2Go.containsKey(geneId)) {
				System.err.println("代码是不可能运行到这里的，如果运行到这里的话，我TM也不知道为什么.....");
				this.parsedGene2Go.get(geneId).addAll(this.GoDb.getAncestor(GoList));
			}else {
				HashSet<Integer> Gos = new HashSet<>();
				Gos.addAll(this.GoDb.getAncestor(GoList));;
				this.parsedGene2Go.put(geneId, Gos);
			}
		}
		// parsedGo2Genes is extended rather than rebuilt, consistent with the merge above.
		Gene2GoToGo2Gene(this.parsedGene2Go, this.parsedGo2Genes);
		System.err.println("Parsed GeneNums:"+this.parsedGene2Go.size());
		System.err.println("Parsed GoNum:"+this.parsedGo2Genes.size());
		return this;
	}
	/**
	 * Inverts a GO-to-genes map into the target, adding to existing entries. For example,
	 * {5634:{g1,g2}} yields g1:{5634} and g2:{5634}.
	 */
	private void Go2GeneToGene2Go(HashMap<Integer,HashSet<String>> Go2Genes,HashMap<String,HashSet<Integer>> Gene2Go) {
		for(int GoId : Go2Genes.keySet()) {
			for (String geneId : Go2Genes.get(GoId)) {
				if (Gene2Go.containsKey(geneId)) {
					Gene2Go.get(geneId).add(GoId);
				}else {
					HashSet<Integer> newGOs = new HashSet<>();
					newGOs.add(GoId);
					Gene2Go.put(geneId, newGOs);
				}
			}
		}
	}
	/**
	 * Inverse of Go2GeneToGene2Go, with the same add-only behaviour on the target map.
	 */
	void Gene2GoToGo2Gene(HashMap<String,HashSet<Integer>> Gene2Go,HashMap<Integer,HashSet<String>> Go2Genes) {
		for(String GeneId : Gene2Go.keySet()) {
			for (int GoId : Gene2Go.get(GeneId)) {
				if (Go2Genes.containsKey(GoId)) {
					Go2Genes.get(GoId).add(GeneId);
				}else {
					HashSet<String> newGenes = new HashSet<>();
					newGenes.add(GeneId);
					Go2Genes.put(GoId, newGenes);
				}
			}
		}
	}
	
	/**
	 * 将读取以及分析并且parsed后的Go2Genes Map 写出到本地文件
	 * @param outFile
	 * @throws IOException
	 */
	public void writeOutParsedGOFile(File outFile) throws IOException {
		if (this.parsedGo2Genes.isEmpty()) {
		}
		BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
		// Each output line has the bare GO number, namespace and name, then every gene followed by
		// a comma, so the gene list ends with a trailing comma.
		for (int GoId : this.parsedGo2Genes.keySet()) {
			
			
			// Terms not in the obo hash are skipped with a message, so the file can list fewer
			// terms than parsedGo2Genes holds.
			if (this.GoDb.getGoHashDb().containsKey(GoId)) {
				StringBuilder sb = new StringBuilder();
				sb.append(GoId);
				sb.append("\t");
				sb.append(this.GoDb.getGoHashDb().get(GoId).getNameSpace());
				sb.append("\t");
				sb.append(this.GoDb.getGoHashDb().get(GoId).getName());
				sb.append("\t");

				for (String geneId  : this.parsedGo2Genes.get(GoId)) {
					sb.append(geneId);
					sb.append(",");
				}
				sb.append("\n");
				bw.write(sb.toString());
			}else {
				System.err.println("If u are not enriching for goslim, Skip GOID["+ GoId+"] Because it is not included in given obo file and u may need to update the go-basic.obo file\n");
			}

		}
		bw.flush();
		bw.close();
	}
	public void writeOutParsedGOFile(String outFilePath) throws IOException {
		writeOutParsedGOFile(new File(outFilePath));
	}
	
	public GOTermEnrichment splitTo3GoPart(HashMap<Integer,HashSet<String>> Go2Genes, String nameSpaceShortName) {
		String nameSpace = "";
		// Accepts either the two-letter short name or the full namespace string. Both forms map to
		// the same namespace value compared below.
		if (nameSpaceShortName.equals("CC")) {
			nameSpace = "cellular_component";
		}else if (nameSpaceShortName.equals("BP")) {
			nameSpace = "biological_process";
		}else if (nameSpaceShortName.equals("MF")) {
			nameSpace = "molecular_function";
		}else if (nameSpaceShortName.equals("cellular_component")) {
			nameSpace = "cellular_component";
		}else if (nameSpaceShortName.equals("biological_process")) {
			nameSpace = "biological_process";
		} else if (nameSpaceShortName.equals("molecular_function")) {
			nameSpace = "molecular_function";
		}else {
			// For an unknown name, the returned object has a null GoDb and empty maps, so callers
			// that go on with it find no genes.
			System.err.println("Error! unknown NameSpace...");
			JOptionPane.showMessageDialog(null, "Error! unknoen NameSpace...");
			return new GOTermEnrichment(null);
		}
		
		// The new object shares this GoDb but owns its maps.
		GOTermEnrichment returnGOTermEnrichMent = new GOTermEnrichment(this.GoDb);
		HashMap<Integer, GOoboTerm> GoHashDb = GoDb.getGoHashDb();
		
		HashMap<Integer,HashSet<String>> curGo2Genes = new HashMap<>(); 
		for(int GoId : Go2Genes.keySet()) {
			if (!GoHashDb.containsKey(GoId)) {
				System.err.println("If u are not enriching for goslim, Skip GOID["+ GoId+"] Because it is not included in given obo file and u may need to update the go-basic.obo file\n");
				continue;
				//此种情况可能是obo文件与gene2go版本不一致导致的。
				
			}
			// Keeps only terms whose namespace matches; the gene sets are put in by reference, so
			// they are shared with the input map.
			if (GoHashDb.get(GoId).getNameSpace().equals(nameSpace)) {
				curGo2Genes.put(GoId, Go2Genes.get(GoId));
			}
		}
		// Only the raw maps of the new object are set; its parsed maps stay empty until parseAllGO
		// is called on it.
		returnGOTermEnrichMent.setGo2Genes(curGo2Genes);
		HashMap<String,HashSet<Integer>> curGenes2Go = new HashMap<String, HashSet<Integer>>();
		Go2GeneToGene2Go(curGo2Genes, curGenes2Go);
		returnGOTermEnrichMent.setGene2Go(curGenes2Go);
		System.err.println(nameSpace+ ":" + curGenes2Go.keySet().size());
		
		return  returnGOTermEnrichMent;
	}
	public void splitTest() {
		// Splits both the raw and the ancestor-expanded background by CC and prints how many CC
		// terms each contains.
		GOTermEnrichment ccUnParsed = this.splitTo3GoPart(this.Go2Genes, "CC");
		GOTermEnrichment ccParsed = this.splitTo3GoPart(this.parsedGo2Genes, "CC");
		System.err.println("UnParsed CC counts: " + ccUnParsed.getGo2Genes().size());
		System.err.println("Parsed CC counts: "+ ccParsed.getGo2Genes().size());
		
	}
	
	/**
	 * 富集选择基因集，使用Parsed GO数据
	 * @param selectedGenes 需要富集的基因集
	 * @param mode 选择MF,BP,CC的哪一个进行富集，如果是Mix则三者一起，那么背景就是三者的总和
	 * @return 每个通过Go编号（allocated Int type）作为key值的 Enricher对象
	 */
	public HashMap<Integer,Enricher> doEnrichMent(HashSet<String> selectedGenes, String mode){
		HashMap<Integer,Enricher> curEnrich = new HashMap<Integer,Enricher>();
		
		// A temporary object holds only the selected genes that appear in this object's
		// parsedGene2Go; the others are logged and dropped.
		GOTermEnrichment curGOTermEnrichMent = new GOTermEnrichment(GoDb);
		HashMap<String,HashSet<Integer>> curGene2Go = new HashMap<>();
		for (String geneId : selectedGenes) {
			//将所有的parsed过的geneId添加到curGene2Go这个里面
			if (parsedGene2Go.containsKey(geneId)) {
				HashSet<Integer> curGoSet = parsedGene2Go.get(geneId);
				// The stored set is the background's own parsed set, not a copy.
				curGene2Go.put(geneId, curGoSet);
			}else {
				//跳过没有GO注释结果的基因
				System.err.println("Skip Selected Gene With Out GO Annotation:"+geneId);
			}
		}
		curGOTermEnrichMent.setGene2Go(curGene2Go);   //这一步会自动转到 Go2Gene上面
		// Widens the already expanded sets once more, then fills the temporary object's parsed
		// maps.
		curGOTermEnrichMent.parseAllGO();	//使得其GO拓展到每一个上级
		if (mode.equals("Mix")) {
			//以所有的部分进行富集
			int allBalls = this.parsedGene2Go.size();
			int allSelectBalls = curGOTermEnrichMent.parsedGene2Go.size();
			
			for (int GoId : curGOTermEnrichMent.parsedGo2Genes.keySet()) {
				// Relies on each term reached by the selection also being a key of this object's
				// parsedGo2Genes.
				int allWhiteBalls = this.parsedGo2Genes.get(GoId).size();
				int allSelectWhiteBalls = curGOTermEnrichMent.parsedGo2Genes.get(GoId).size();  //所有mode下对象富集到当前GO的基因数量numS个  = curenrich上面列出的Go所对应的Genes.size()
				
				Enricher gse = new Enricher();
				gse.setAllBalls(allBalls).setAllSelectBalls(allSelectBalls).setAllWhiteBalls(allWhiteBalls).setAllSelectWhiteBalls(allSelectWhiteBalls).doHyperGeometric();
				curEnrich.put(GoId, gse);
			}
		}else {
			// Namespace mode: both the background and the selection are cut to one namespace by
			// splitTo3GoPart, using their parsed maps as raw input.
			GOTermEnrichment allWithMode = this.splitTo3GoPart(this.parsedGo2Genes, mode);  // 整个背景数据库，所有的小里面的一个
			GOTermEnrichment selectedWithMode = curGOTermEnrichMent.splitTo3GoPart(curGOTermEnrichMent.parsedGo2Genes, mode); // 所选择的基因集，在小部里面的一个
			
			System.err.println("Parsed All GO in mode");
			// parseAllGO fills the parsed maps of the split objects. N and n then count only genes
			// with at least one term in that namespace.
			allWithMode.parseAllGO();  //通过这两个parse，使得Parsed的内容也有了。
			System.err.println("Parsed All Selected GO in mode");
			selectedWithMode.parseAllGO();
			
			
			int allBalls = allWithMode.parsedGene2Go.size();
			int allSelectBalls = selectedWithMode.parsedGene2Go.size();
			// An unknown mode leaves both split objects empty, so this loop does not run and the
			// result is an empty map.
			for (int GoId : selectedWithMode.parsedGo2Genes.keySet()) {
				int allWhiteBalls = allWithMode.parsedGo2Genes.get(GoId).size();
				int allSelectWhiteBalls = selectedWithMode.parsedGo2Genes.get(GoId).size();  //所有mode下对象富集到当前GO的基因数量numS个  = curenrich上面列出的Go所对应的Genes.size()
				
				Enricher gse = new Enricher();
				gse.setAllBalls(allBalls).setAllSelectBalls(allSelectBalls).setAllWhiteBalls(allWhiteBalls).setAllSelectWhiteBalls(allSelectWhiteBalls).doHyperGeometric();
				curEnrich.put(GoId, gse);
			}
		}
		return curEnrich;
	}
	
	/**
	 * 1.读取go-basic.obo数据库，2.设置GoLevelGetter,3.读取基因文件，注解好，放到parsedGene2Go里面
	 * @param goBasicOboFile
	 * @param Gene2GoFile
	 * @throws IOException
	 */
	public void prepareForEnrichMent(File goBasicOboFile,File Gene2GoFile) throws IOException {
		System.err.println("Parsing GO obo database File....");
		GObasicOboDatabase GOdb = new GObasicOboDatabase(); //初始化
		GOdb.setDatabaseFile(goBasicOboFile); //obo数据库的本地路径
		System.err.println("Making GO Hash database....");
		// The obo file is turned into a term hash keyed by integer GO number, and GOLevelGetter is
		// built on it for ancestors and levels.
		HashMap<Integer, GOoboTerm> goHashDb = GOdb.makeDB().getDbHash();
		GOLevelGetter glg = new GOLevelGetter(goHashDb);
		this.setGoDb(glg);
		
		System.err.println("Parsing BackGround File....");
		this.readGene2GoFile(Gene2GoFile);  //读入背景文件;获得
		System.err.println("Parsing All GO term....");
		// After this call, both the raw and the parsed background maps are filled and ready for
		// doEnrichMent.
		this.parseAllGO();		//将所有的都进行注释；重复的GO只有一个，因而去除了
		// The expanded background is written next to the input with "_ParsedAllGO.xls" appended to
		// its absolute path.
		String parsedAllGoFilePath = Gene2GoFile.getAbsolutePath()+"_ParsedAllGO.xls";
		System.err.println("Write All Parsed GO Map as "+parsedAllGoFilePath);
		this.writeOutParsedGOFile(parsedAllGoFilePath);
		System.err.println("Preparation Finished....");
	}
	public void prepareForEnrichMent(String goBasicOboFilePath, String Gene2GoFilePath) throws IOException {
		prepareForEnrichMent(new File(goBasicOboFilePath), new File(Gene2GoFilePath));
	}
	/**
	 * 自动对三个域都进行富集分析，每个域输出一个结果文件，再合并为最终文件。每个域结果的格式如下
	 * GO Name
	 * GO ID
	 * GO Level
	 * p value
	 * Enrichment Score
	 * Hits Gene Counts in Selected
	 * Hits Gene Counts in background
	 * All Gene Counts in Selected
	 * All Gene Counts in Background
	 * Genes Of Selected Set in goterm
	 */
	public void AutoEnrichMent(File selectionGenesFile,String outDir) throws IOException, Exception {
		System.err.println("Begin Auto EnrichMents....");
		System.err.println("Reading Selection Set DataSet....");
		this.setSelectGenes(selectionGenesFile);
		// LinkedHashMap keeps the MF, CC, BP order, which is the order of sections in the merged
		// file.
		String[] ThreeTermPart = new String[]{"MF","CC","BP"};
		LinkedHashMap<String,File> class2File = new LinkedHashMap<String,File>();
		for (String curTP : ThreeTermPart) {
			System.err.println("Enrishing in "+ curTP+" ....");
			HashMap<Integer,Enricher> mixResult = this.doEnrichMent(this.getSelectGenes(),curTP);
			String TPOutFile;
			// Without outDir, the result is named after the selection file's absolute path plus
			// "_MF_EnrichResult.xls". With outDir, the name is the file name directly followed by
			// the namespace, e.g. "set.txtMF_EnrichResult.xls".
			if (outDir.isEmpty()) {
				TPOutFile = selectionGenesFile.getAbsolutePath()+"_"+curTP+"_EnrichResult.xls";
			}else {
				TPOutFile = outDir+File.separator+selectionGenesFile.getName()+curTP+"_EnrichResult.xls";
			}
			
			// Output columns by zero-based index: 0 name, 1 ID, 2 level, 3 P_value, 4 score, 5
			// selected hits, 6 background hits, 7 selected total, 8 background total, 9 gene list.
			BufferedWriter bw = new BufferedWriter(new FileWriter(TPOutFile));
			bw.write("GO_Name"+"\t");
			bw.write("GO_ID"+"\t");
			bw.write("GO_Level"+"\t");
			bw.write("P_value"+"\t");
			bw.write("EnrichmentScore"+"\t");
			bw.write("HitsGenesCountsInSelectedSet"+"\t");
			bw.write("HitsGenesCountsInBackground"+"\t");
			bw.write("AllGenesCountsInSelectedSet"+"\t");
			bw.write("AllGenesCountsInBackground"+"\t");
			bw.write("GenesOfSelectedSetInGOterm"+"\t");
			bw.write("\n");
			
			HashMap<Integer, GOoboTerm> goHashDb = this.GoDb.getGoHashDb();
			for(int GoId : mixResult.keySet()) {
				Enricher gse = mixResult.get(GoId);
				
				StringBuilder sb = new StringBuilder();
				// For each term, collects the selected genes whose background parsed set contains
				// it; a term with no such gene is not written.
				for (String geneId : this.getSelectGenes()) {
					if (this.getParsedGene2Go().containsKey(geneId)) {
						if (this.getParsedGene2Go().get(geneId).contains(GoId)) {
							sb.append(geneId).append(",");
						}
					}
				}
				if (sb.length() > 0) {
					//如果里面含有可以使用的基因，就写出
					bw.write(goHashDb.get(GoId).getName()+"\t");  //GO Name
					bw.write(formatGoNum(GoId)+"\t"); // GO ID
					bw.write(this.GoDb.getLevel(GoId)+"\t"); //GO Level
					bw.write(gse.getPValue()+"\t"); //p_value
					bw.write(gse.getEnrichment()+"\t"); //enrich level
					bw.write(gse.getAllSelectWhiteBalls()+"\t");  //hits in select
					bw.write(gse.getAllWhiteBalls()+"\t"); //hits in backgroud
					bw.write(gse.getAllSelectBalls()+"\t"); //all select
					bw.write(gse.getAllBalls()+"\t"); //all background
					
					bw.write(sb.toString());
					bw.write("\n");
				}
			}
			bw.flush();
			bw.close();
			
			//排序，使用padjust校正p value
			new RowSortAccordingToCols().sortFile(TPOutFile, "3", "false", TPOutFile+".sorted.xls", "\t", "true");
			PadjustBhMethod pbm = PadjustBhMethod.getOnePadjustBhMethod(TPOutFile+".sorted.xls",  "P_value", "\t", true, TPOutFile+".sorted.padjust.xls");
			pbm.getPadjust();
			// Clamps the raw and adjusted p-value columns in place before the intermediate sorted
			// file is deleted.
			fixNegativeValue(TPOutFile+".sorted.padjust.xls");
			new File(TPOutFile+".sorted.xls").delete();
			
			class2File.put(curTP, new File(TPOutFile+".sorted.padjust.xls"));
		}
		//最后将三个域的结果过滤后合并，得到最终的文件
		File mergedEnrichment ;
		if (outDir.isEmpty()) {
			mergedEnrichment  = new File(selectionGenesFile.getAbsolutePath()+".GO.Enrichment.final.xls");
		}else {
			mergedEnrichment  = new File(outDir+File.separator+selectionGenesFile.getName()+".GO.Enrichment.final.xls");
		}
		
		BufferedWriter bw = new BufferedWriter(new FileWriter(mergedEnrichment));
		bw.write("Class"+"\t");
		bw.write("GO_Name"+"\t");
		bw.write("GO_ID"+"\t");
		bw.write("GO_Level"+"\t");
		bw.write("P_value"+"\t");
		bw.write("EnrichmentScore"+"\t");
		bw.write("HitsGenesCountsInSelectedSet"+"\t");
		bw.write("HitsGenesCountsInBackground"+"\t");
		bw.write("AllGenesCountsInSelectedSet"+"\t");
		bw.write("AllGenesCountsInBackground"+"\t");
		bw.write("GenesOfSelectedSetInGOterm"+"\t");
		bw.write("corrected p-value(BH method)");
		bw.write("\n");
		
		
		// Each per-namespace file is read after skipping its header line.
		for (String curClass : class2File.keySet()) {
			BufferedReader br = new BufferedReader(new FileReader(class2File.get(curClass)));
			br.readLine();
			//默认文件是制表符
			//只保留p值不大于0.05且选择集中命中基因数不少于5的条目
			String inLine;
			while ((inLine = br.readLine()) != null) {
				String[] curCols = inLine.split("\t");
				// Filters on the raw p-value in column 3 and on selected hits in column 5. For
				// example, p=0.03 with 4 hits is dropped, and p=0.03 with 5 hits is kept.
				if ((Double.parseDouble(curCols[3])) > 0.05) {
					continue;
				}
				if (Double.parseDouble(curCols[5]) < 5) {
					continue;
				}
				
				
				String nameSpace;
				if (curClass.equals("CC")) {
					nameSpace = "Cellular component";
				}else if (curClass.equals("BP")) {
					nameSpace = "Biological process";
				}else if (curClass.equals("MF")) {
					nameSpace = "Molecular function";
				}else{
					nameSpace = "NA";
				}
				
				// The row is written unchanged behind a readable namespace label, so the columns
				// shift right by one, matching the merged header.
				bw.write(nameSpace+"\t"+inLine);
				bw.newLine();
			}
			br.close();
		}
		bw.close();
		
		System.err.println("All Enrichment Finished....");
	}
	public void AutoEnrichMent(File selectionGenesFile) throws Exception{
		this.AutoEnrichMent(selectionGenesFile, "");
	}
	public void AutoEnrichMent(String selectionGenesFilePath) throws IOException, Exception {
		this.AutoEnrichMent(new File(selectionGenesFilePath));
	}
	/**
	 * 由于富集分析结果中，GO的P value可能为0.00000，负值以及大于1的值。 因而需要进行修饰
	 * @param inEnrichmentFile
	 * @throws IOException
	 */
	private void fixNegativeValue(String inEnrichmentFile) throws IOException {
		// The fixed rows go to a temporary file that is copied back over the input at the end and
		// removed when the JVM exits.
		File tmpFile = File.createTempFile("TBtools", "EnrichmentTmp");
		tmpFile.deleteOnExit();
		BufferedWriter bw = new BufferedWriter(new FileWriter(tmpFile));
		BufferedReader br = new BufferedReader(new FileReader(inEnrichmentFile));
		String inline;
		
		int lineCount = 0;
		while ((inline = br.readLine()) != null) {
			// The header line is copied unchanged.
			if (lineCount++ == 0) {
				bw.write(inline+"\n");
				continue;
			}
			
			String[] info = inline.split("\t");
			StringBuilder curString = new StringBuilder();
			int index = 0 ;
			int size = info.length;
			while (index < size) {
				// Columns 3 and 10 are clamped to [0,1]: -0.2 becomes "0" and 1.3 becomes "1",
				// while in-range values keep their original text.
				if ((index == 3) || (index == 10)) {
					double value = Double.parseDouble(info[index]);
					if (value < 0) {
						curString.append("0").append("\t");
					}else if (value > 1) {
						curString.append("1").append("\t");
					}else {
						curString.append(info[index]).append("\t");
					}
				}else {
					curString.append(info[index]).append("\t");
				}
				index++;
			}
			// Removes the tab appended after the last column.
			bw.write(curString.deleteCharAt(curString.length() - 1)+"\n");
		}
		br.close();
		bw.flush();
		bw.close();
		CopyFileUtil.copyFile(tmpFile.getAbsolutePath(), inEnrichmentFile, true); 
		
	}
	public String formatGoNum(int GoId) {
		String goNum = Integer.toString(GoId);
		StringBuilder sb = new StringBuilder();
		sb.append("GO:");
		// Pads to seven digits: 5634 becomes "GO:0005634". A number with seven or more digits gets
		// no padding.
		for (int i = 0;i < 7 - goNum.length();i++ ) {
			sb.append("0");
		}
		sb.append(goNum);
		return sb.toString();
	}
	public static void testMain() throws IOException {
		// Runs the whole pipeline once on fixed local files: build the background, expand it,
		// write it out, then run Mix enrichment and write term IDs with p-values.
		GObasicOboDatabase GOdb = new GObasicOboDatabase(); //初始化
		GOdb.setDatabaseFile("D:\\sampleUser电脑备份\\桌面\\sampleUser_computer\\desktop\\binGO的使用\\go-basic.obo"); //obo数据库的本地路径
		HashMap<Integer, GOoboTerm> goHashDb = GOdb.makeDB().getDbHash();
		
		GOLevelGetter glg = new GOLevelGetter(goHashDb);
		GOTermEnrichment curEnrich = new GOTermEnrichment(glg);
		curEnrich.readGene2GoFile("C:\\Users\\sampleUser\\Desktop\\测试数据\\javaBackground");
		curEnrich.parseAllGO();
		curEnrich.writeOutParsedGOFile("C:\\Users\\sampleUser\\Desktop\\测试数据\\javaBackground.parsed");
		//读取背景，并且输出
		
		curEnrich.setSelectGenes("C:\\Users\\sampleUser\\Desktop\\测试数据\\selectedGeneSet.txt");
		
		
		HashMap<Integer, Enricher> mixResult = curEnrich.doEnrichMent(curEnrich.getSelectGenes(), "Mix");
		BufferedWriter bw = new BufferedWriter(new FileWriter("C:\\Users\\sampleUser\\Desktop\\测试数据\\Mix.txt"));
		for(int GoId : mixResult.keySet()) {
			Enricher gse = mixResult.get(GoId);
			bw.write(GoId+"\t"+gse.getPValue());
		}
		bw.flush();
		bw.close();
		
	}
	
	public HashMap<Integer,HashSet<String>> getOriLevelAt(int num){
		HashMap<Integer,HashSet<String>> oriGo2GeneOfLevel = new HashMap<Integer, HashSet<String>>();
		// Returns the raw terms whose GOLevelGetter level equals num; the gene sets are shared
		// with Go2Genes.
		for (int GoNum: this.Go2Genes.keySet() ) {
			if (this.GoDb.getLevel(GoNum) == num) {
				oriGo2GeneOfLevel.put(GoNum, this.Go2Genes.get(GoNum));
			}
		}
		return oriGo2GeneOfLevel;
	}
	
	public HashMap<Integer,HashSet<String>> getParsedLevelAt(int num){
		HashMap<Integer,HashSet<String>> parsedGo2GeneOfLevel = new HashMap<Integer, HashSet<String>>();
		// Same level filter as getOriLevelAt, applied to the ancestor-expanded map.
		for (int GoNum: this.parsedGo2Genes.keySet() ) {
			if (this.GoDb.getLevel(GoNum) == num) {
				parsedGo2GeneOfLevel.put(GoNum, this.parsedGo2Genes.get(GoNum));
			}
		}
		return parsedGo2GeneOfLevel;
	}
	public static void main(String[] args) throws IOException, Exception {
		ArgsParser ap = new ArgsParser();
		ap.addArgs("--oboFile", "set the path to <go-basic.obo> file downloaded from \"http://purl.obolibrary.org/obo/go/go-basic.obo\"");
		ap.addArgs("--gene2GoFile", "set gene2Go file in which the first col is geneIds seperated by comma, the second col is goIds seperated by comma, columns were seperated by ");
		ap.addArgs("--selectionSetFiles", "set selection Sets files seprated by comma, several selectedSet will be Enriched seperately");
		
		if (ap.parseArgs(args)) {
			String oboDbFilePath = ap.getValue("--oboFile");
			String backFilePath = ap.getValue("--gene2GoFile");
			String[] allSelectedSet = ap.getValue("--selectionSetFiles").split(",");
			
			// Each selection file gets a fresh object that reloads the obo file and the
			// background, so the results for one set do not depend on another.
			for (String selectionSet : allSelectedSet) {
				GOTermEnrichment curGOEnrich = new GOTermEnrichment();
				curGOEnrich.prepareForEnrichMent(oboDbFilePath, backFilePath);
				curGOEnrich.AutoEnrichMent(selectionSet);
			}
		}else {
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
			System.err.println("[Example]:\n\tthisProgram --oboFile go-basic.obo --gene2GoFile Path2gene2GomMapFile --selectionSetFiles setFile1,setFile2,setFile3,setFile4,...\n\tThey will use for Enriched seperately\n");
		}
		
	}
}
