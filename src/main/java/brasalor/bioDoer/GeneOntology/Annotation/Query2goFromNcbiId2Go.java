/*
 * Builds a map from each query to the set of GO ids for all NCBI ids found for it. It first
 * gathers every id named in the query-to-id map. A worker thread then has NcbiId2GoMapper read the
 * idmapping file into an id-to-GO map, while the calling thread prints a progress bar. Once the
 * worker is joined, each query's GO sets are merged. Both setters must be called before query2go.
 */
package brasalor.bioDoer.GeneOntology.Annotation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds a query to GO mapping from a hashmap containing Query2Gi information
 * and a formatted idmapping file that maps NCBI ids to GO ids.
 */
public class Query2goFromNcbiId2Go {

	private File idmappingFile;
	private HashMap<String, HashSet<String>> query2ncbiId;
	/**
	 * Written by the worker thread and read only after worker.join(), which makes the finished map
	 * visible to the calling thread.
	 */
	HashMap<String, HashSet<Integer>> gi2goMap;

	public Query2goFromNcbiId2Go() {
	}

	public File getIdmappingFile() {
		return idmappingFile;
	}

	public Query2goFromNcbiId2Go setIdmappingFile(String idmappingFilePath) {
		this.idmappingFile = new File(idmappingFilePath);
		return this;
	}

	public Query2goFromNcbiId2Go setIdmappingFile(File idmappingFile) {
		this.idmappingFile = idmappingFile;
		return this;
	}

	public HashMap<String, HashSet<String>> getQuery2ncbiId() {
		return query2ncbiId;
	}

	public Query2goFromNcbiId2Go setQuery2GI(HashMap<String, HashSet<String>> query2GI) {
		this.query2ncbiId = query2GI;
		return this;
	}

	/**
	 * Blocks until the mapping file has been read. Throws NullPointerException if setQuery2GI was
	 * never called.
	 */
	public HashMap<String, HashSet<Integer>> query2go() throws IOException, InterruptedException {
		System.err.println("Extracting All Needed Gi...");
		// The union of all ids is handed to the mapper so it can look up only ids some query
		// needs. Duplicates across queries collapse in the set.
		HashSet<String> allGi = new HashSet<String>();
		for (String query : query2ncbiId.keySet()) {
			allGi.addAll(query2ncbiId.get(query));
		}

		System.err.println("Generating gi2go Map...");
		final NcbiId2GoMapper g2g = new NcbiId2GoMapper();
		Thread worker = new Thread() {
			@Override
			public void run() {
				try {
					gi2goMap = g2g.ncbiId2go(allGi, idmappingFile);
				} catch (IOException ex) {
					Logger.getLogger(Query2goFromNcbiId2Go.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		};
		worker.start();

		/**
		 * Start: Control reader working
		 */
		float curProgress = g2g.getGi2goReadingProgress();
		int i = 0;
		System.err.println("Start Reading");
		System.err.print("Progress:[");
		// Float.MAX_VALUE is the mapper's end-of-reading signal. One box is printed for each
		// started 10 points of progress. For example, at 35 the test passes for i = 0 to 3, so
		// four boxes appear, and the loop then sleeps.
		while (curProgress != Float.MAX_VALUE) {
			curProgress = g2g.getGi2goReadingProgress();
			if (curProgress / 10.0f > i) {
				System.err.print("☐");
				++i;
			} else {
				Thread.sleep(1L);
			}
		}
		System.err.println("]");
		// Joining waits for gi2goMap to be fully written before the merge below reads it.
		worker.join();
		System.err.println("Finised Reading...");
		/**
		 * Finished
		 */

		System.err.println("Generating query2go Map...");
		HashMap<String, HashSet<Integer>> query2go = new HashMap<String, HashSet<Integer>>();

		// Ids with no GO entry are skipped, so a query with no mapped id gets no key at all.
		for (String queryId : query2ncbiId.keySet()) {
			for (String giNum : query2ncbiId.get(queryId)) {
				if (gi2goMap.containsKey(giNum)) {
					HashSet<Integer> GOs = gi2goMap.get(giNum);
					if (query2go.containsKey(queryId)) {
						query2go.get(queryId).addAll(GOs);
					} else {
						// The first set is copied rather than stored, so later addAll calls for
						// the same query never change the set held in gi2goMap.
						HashSet<Integer> newGOs = new HashSet<Integer>();
						newGOs.addAll(GOs);
						query2go.put(queryId, newGOs);
					}
				}
			}
		}
		return query2go;
	}

	/**
	 * Demo run with fixed paths. It writes one line per query in the form "query<TAB>[GO ids]",
	 * using the set's toString.
	 */
	public static void main(String[] args) throws IOException, InterruptedException {
		Query2goFromNcbiId2Go qfgg = new Query2goFromNcbiId2Go();
		qfgg.setIdmappingFile("C:\\Users\\user\\Desktop\\formatDB.xls");
		qfgg.setQuery2GI(Query2NcbiIdReader.readQuery2GiTable("C:\\Users\\user\\Desktop\\query2gi.map"));

		HashMap<String, HashSet<Integer>> query2go0 = qfgg.query2go();

		File outFile = new File("C:\\Users\\user\\Desktop\\query2go.map");
		System.err.println("Generating Query2GO Mapping File...");
		BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
		for (String query : query2go0.keySet()) {
			bw.write(query + "\t" + query2go0.get(query) + '\n');
		}
		bw.flush();
		bw.close();
	}
}
