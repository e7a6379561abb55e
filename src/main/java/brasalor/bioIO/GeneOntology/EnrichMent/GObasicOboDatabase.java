/*
 * Loads an OBO file into a map from integer GO id to term, reading one term at a time through
 * GObasicOboReader. The setters return the object, so a load chains as setDatabaseFile, makeDB,
 * getDbHash, as GOLevelGetter does.
 */
package brasalor.bioIO.GeneOntology.EnrichMent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class GObasicOboDatabase {
	private File databaseFile;

	public File getDatabaseFile() {
		return databaseFile;
	}
	public GObasicOboDatabase setDatabaseFile(File databaseFile) {
		this.databaseFile = databaseFile;
		return this;
	}
	public GObasicOboDatabase setDatabaseFile(String databaseFilePath) {
		this.databaseFile = new File(databaseFilePath);
		return this;
	}

	public HashMap<Integer, GOoboTerm> getDbHash() {
		return DbHash;
	}
	public void setDbHash(HashMap<Integer, GOoboTerm> dbHash) {
		DbHash = dbHash;
	}

	private HashMap<Integer,GOoboTerm> DbHash = new HashMap<>();

	/**
	 * Adds to the existing map instead of replacing it, so a second call merges files. A later
	 * term with an id already present overwrites the earlier one.
	 */
	public GObasicOboDatabase makeDB() throws IOException {
		GObasicOboReader gor=new GObasicOboReader();
		gor.setTargetFile(this.databaseFile);
		
		//make DataBase and put them into  HashDB
		while(gor.hasNext()){
			GOoboTerm got=gor.getNextTerm();
			DbHash.put(got.getId(), got);
		}
		return this;
	}
	
	//format an integer GO id as GO:XXXXXXX
	public String formatGoNum(int GoId) {
		String goNum=Integer.toString(GoId);
		StringBuilder sb=new StringBuilder();
		sb.append("GO:");
		for (int i=0; i<7-goNum.length();i++) {
			sb.append("0");
		}
		sb.append(goNum);
		return sb.toString();
	}

	public static void main(String[] args) throws IOException {
		GObasicOboDatabase GOdb = new GObasicOboDatabase();
		GOdb.setDatabaseFile("D:\\电脑备份\\桌面\\computer\\desktop\\binGO的使用\\go-basic.obo");
		GOdb.makeDB().getDbHash();
	}


}
