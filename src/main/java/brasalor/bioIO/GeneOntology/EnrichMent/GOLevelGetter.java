/*
 * Answers depth and ancestry queries over a map of GO terms keyed by integer id, given directly or
 * loaded from an OBO file through GObasicOboDatabase. Depth follows only is_a links and takes the
 * longest route to a term without is_a parents. Ancestry also follows part_of and the three
 * regulates links, and adds the namespace root itself. Both are recursive walks over the shared
 * map, and the level methods recompute each term's depth on every call.
 */
package brasalor.bioIO.GeneOntology.EnrichMent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GOLevelGetter {
	
	public HashMap<Integer, GOoboTerm> getGoHashDb() {
		return GoHashDb;
	}

	public void setGoHashDb(HashMap<Integer, GOoboTerm> goHashDb) {
		GoHashDb = goHashDb;
	}

	private HashMap<Integer,GOoboTerm> GoHashDb;
	
	public GOLevelGetter(HashMap<Integer,GOoboTerm> GoHashDb) {
		this.GoHashDb=GoHashDb;
	}
	public GOLevelGetter(String GoBasicOboFilePath)throws IOException {
		this.GoHashDb=new GObasicOboDatabase().setDatabaseFile(GoBasicOboFilePath).makeDB().getDbHash();
	}
	
	/**
	 * Starts at 2 because the term's direct parents sit one step below it. Each finished route
	 * adds one depth to the list.
	 */
	private ArrayList<Integer> getLevelList(int GoNum) {
		GOoboTerm curGo=GoHashDb.get(GoNum);
		ArrayList<Integer> allDis=new ArrayList<>();
		CountDistance(curGo, allDis, 2);
		return allDis;
	}
	
	/**
	 * Returns the longest is_a path to a root. A term with no is_a parents (a root) gets 1, and an id
	 * missing from the map fails with a NullPointerException.
	 */
	public int getLevel(int GoNum) {
		ArrayList<Integer> LevelList=this.getLevelList(GoNum);
		int Max=1;
		for (int curLevel:LevelList) {
			if (Max<curLevel) {
				Max=curLevel;
			}
		}
		return Max;
	}
	
	//get GO ID in specific Level
	public ArrayList<Integer> getGOinLevel(int LevelNum){
		ArrayList<Integer> goLevelList=new ArrayList<>();
		for (int CurGO:this.GoHashDb.keySet()) {
			if (this.getLevel(CurGO)==LevelNum) {
				goLevelList.add(CurGO);
			}
		}
		return goLevelList;
	}
	
	
	/**
	 * For T is_a P and P is_a root R, T's walk sees P at 2, recurses with 3, and records 3 at R.
	 * Obsolete parents end their branch. A term reached by several routes is walked once per
	 * route.
	 */
	private void CountDistance(GOoboTerm inGo,ArrayList<Integer> allDis, int Counts) {
		ArrayList<GOoboTerm> inGoParents=this.getDirectIs_aParent(inGo.getId());
		for (GOoboTerm curGO:inGoParents) {
			// Copied for each parent so that recursing into one parent does not raise the depth of
			// its siblings.
			int curCounts=Counts;
			if (curGO==null) {
				System.exit(1);;
			}
			if (curGO.isIs_obsolete()) {
				continue;
			}
			if (this.getDirectIs_aParent(curGO.getId()).isEmpty()) {
				allDis.add(curCounts);
			}else {
				curCounts++;
				CountDistance(curGO, allDis, curCounts);
			}
		}
	}
	
	/**
	 * An is_a id missing from the map gives a null entry. The term itself must be present, or the
	 * lookup throws a NullPointerException.
	 */
	private ArrayList<GOoboTerm> getDirectIs_aParent(int GoNum){
		GOoboTerm curGo=GoHashDb.get(GoNum);
		ArrayList<GOoboTerm> GOparents=new ArrayList<>();
		if (!curGo.getIs_a().isEmpty()) {
			for (int addGO:curGo.getIs_a()) {
				GOparents.add(GoHashDb.get(addGO));
			}
		}
		return GOparents;
		
	}
	
	/**
	 * Gathers parents over all five relation lists, so a parent linked by two relations is listed
	 * twice.
	 */
	private ArrayList<GOoboTerm> getDirectParent(int GoNum){
		GOoboTerm curGo=GoHashDb.get(GoNum);
		ArrayList<GOoboTerm> GOparents=new ArrayList<>();
		if (!curGo.getRegulates().isEmpty()) {
			for(int addGO:curGo.getRegulates()) {
				GOparents.add(GoHashDb.get(addGO));
			}
		}
		if (!curGo.getNegatively_regulates().isEmpty()) {
			for(int addGO:curGo.getNegatively_regulates()) {
				GOparents.add(GoHashDb.get(addGO));
			}
		}
		
		if (!curGo.getPositively_regulates().isEmpty()) {
			for (int addGO:curGo.getPositively_regulates()) {
				GOparents.add(GoHashDb.get(addGO));
			}
		}
		
		if (!curGo.getPart_of().isEmpty()) {
			for(int addGO:curGo.getPart_of()) {
				GOparents.add(GoHashDb.get(addGO));
			}
		}
		
		if (!curGo.getIs_a().isEmpty()) {
			for (int addGO:curGo.getIs_a()) {
				GOparents.add(GoHashDb.get(addGO));
			}
		}
		
		return GOparents;
	}
	
	/**
	 * Scans the whole map. The else-if keeps a term linked by both part_of and is_a from being
	 * added twice.
	 */
	private ArrayList<GOoboTerm> getDirectChildren(int GoNum){
		GOoboTerm curGo=GoHashDb.get(GoNum);
		ArrayList<GOoboTerm> GOchildren=new ArrayList<>();
		for (GOoboTerm curTerm:GoHashDb.values()) {
			if (curTerm.getPart_of().contains(GoNum)) {
				GOchildren.add(curTerm);
			}else if (curTerm.getIs_a().contains(GoNum)) {
				GOchildren.add(curTerm);
			}
		}
		return GOchildren;
	}
	
	//get all ancestor of inputted goTerms which may have redundance 
	public ArrayList<Integer> getAncestorRedundance(int GoNum){
		ArrayList<Integer> ancestors=new ArrayList<>();
		// Alternative ids are not resolved here, so an unknown id gives the message and an empty
		// list.
		if (GoHashDb.containsKey(GoNum)) {
			this.parseAncestors(GoHashDb.get(GoNum), ancestors);
		}else {
			System.err.println("[Error]: Sorry GO ID "+GoNum+
					" is not exist in this DB...\nRemember we just need GO id in Integer Format like 988 represents GO:0000988");
		}
		return ancestors;
	}
	
	/**
	 * Returns the id first, its namespace root next, then every other ancestor once in first-found
	 * order. An alternative id is answered for its primary term, so that list starts with the
	 * primary id. An id found nowhere yields a list holding only itself.
	 */
	public ArrayList<Integer> getAncestor(int GoNum){
		ArrayList<Integer> uniqAncestors=new ArrayList<>();
		
		
		//add current GoNum to return array
		uniqAncestors.add(GoNum);
		
		if (GoHashDb.containsKey(GoNum)) {
			GOoboTerm curGO=GoHashDb.get(GoNum);
			// parseAncestors skips parentless terms, so the root is added here. Obsolete terms get
			// no root, but their parents are still walked.
			if (!curGO.isIs_obsolete()) {
				if (curGO.getNameSpace().equals("biological_process")) {
					uniqAncestors.add(8150);
				}else if (curGO.getNameSpace().equals("cellular_component")) {
					uniqAncestors.add(5575);
				}else if (curGO.getNameSpace().equals("molecular_function")) {
					uniqAncestors.add(3674);
				}
			}
			
			ArrayList<Integer> ancestors=this.getAncestorRedundance(GoNum);
			HashSet<Integer> uniq=new HashSet<>();
			for (int i:ancestors) {
				if (uniq.contains(i)) {
					continue;
				}
				uniq.add(i);
				uniqAncestors.add(i);
			}
			
		}else {
			for (int curGONum:this.GoHashDb.keySet()) {
				if (GoHashDb.get(curGONum).getAlt_ids().contains(GoNum)) {
					return getAncestor(curGONum);
				}
			}
			System.err.println("[Hard Warning]: "+GoNum+" is not found in go-basis.obo file, u may need to update go-basis.obo file");
			
		}
		
		return uniqAncestors;
	}
	
	public ArrayList<Integer> getAncestor(ArrayList<Integer> GoNums){
		ArrayList<Integer> allAncestors=new ArrayList<>();
		// Results are concatenated, so an ancestor shared by two inputs appears twice.
		for (int GoNum:GoNums) {
			allAncestors.addAll(getAncestor(GoNum));
		}
		return allAncestors;
	}
	
	
	/**
	 * A parent is added before the walk recurses into it. Parentless parents are neither added nor
	 * descended into, and a route that reaches an ancestor again adds it again.
	 */
	private void parseAncestors(GOoboTerm inGo,ArrayList<Integer> allAncestor) {
		ArrayList<GOoboTerm> inGoParents=this.getDirectParent(inGo.getId());
		for (GOoboTerm curGO:inGoParents) {
			if (curGO.isIs_obsolete()) {
				continue;
			}
			// root terms are not added here
			if (this.getDirectParent(curGO.getId()).isEmpty()) {
				continue;
			}
			allAncestor.add(curGO.getId());
			parseAncestors(curGO, allAncestor);
		}
	}
	
	public HashMap<Integer,ArrayList<Integer>> getGoListAtLevel(){
		HashMap<Integer,ArrayList<Integer>> GoListAtLevel=new HashMap<>();
		for (GOoboTerm go:this.GoHashDb.values()) {
			if (go.isIs_obsolete()) {
				continue;
			}
			int curLevel=this.getLevel(go.getId());
			if (GoListAtLevel.containsKey(curLevel)) {
				GoListAtLevel.get(curLevel).add(go.getId());
			}else {
				ArrayList<Integer> newGoList=new ArrayList<>();
				newGoList.add(go.getId());
				GoListAtLevel.put(curLevel, newGoList);
			}
		}
		return GoListAtLevel;
	}
	
	public void writeGOtermWithLevel(File outFile) throws IOException {
		BufferedWriter bw=new BufferedWriter(new FileWriter(outFile));
		for (GOoboTerm go:this.GoHashDb.values()) {
			if (go.isIs_obsolete()) {
				continue;
			}
			// The id is written as the bare integer, not in GO: form, and row order follows the
			// hash map.
			bw.write(go.getId()+"\t"+go.getName()+"\t"+go.getNameSpace()+"\t"+this.getLevel(go.getId())+"\n");
		}
		bw.flush();
		bw.close();
	}
	public void writeGOtermWithLevel(String outFilePath) throws IOException {
		this.writeGOtermWithLevel(new File(outFilePath));
	}
	
	public static void main(String[] args) throws IOException{
		GObasicOboDatabase GOdb=new GObasicOboDatabase();
		GOdb.setDatabaseFile("C:\\Users\\user\\Desktop\\TBtools Level Counter 计算有问题\\go-basic.obo");
		HashMap<Integer, GOoboTerm> GOhash=GOdb.makeDB().getDbHash();
		new GOLevelGetter(GOhash);
	}
	
	
}
