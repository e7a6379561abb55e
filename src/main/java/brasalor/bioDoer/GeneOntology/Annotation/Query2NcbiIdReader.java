package brasalor.bioDoer.GeneOntology.Annotation;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Reads a query to NCBI id table: "query<TAB>id" lines (a repeated query gathers its ids) or
 * "query<TAB>[id1, id2]" lists as XmlQuery2GiExtracter prints them.
 */
public class Query2NcbiIdReader {

	public static HashMap<String, HashSet<String>> readQuery2GiTable(String query2GiTablePath) throws IOException {
		HashMap<String, HashSet<String>> query2ids = new HashMap<String, HashSet<String>>();
		BufferedReader br = new BufferedReader(new FileReader(query2GiTablePath));
		String inline;
		while ((inline = br.readLine()) != null) {
			String[] info = inline.split("\t");
			if (info.length < 2) {
				continue;
			}
			// A query whose id field holds only brackets or separators still gets an empty set.
			if (!query2ids.containsKey(info[0])) {
				query2ids.put(info[0], new HashSet<String>());
			}
			// Brackets are removed, then the field is split on commas, semicolons or whitespace:
			// "[123, 456]" gives "123" and "456". The empty token from a leading separator is
			// skipped.
			for (String id : info[1].replaceAll("[\\[\\]]", "").split("[,;\\s]+")) {
				if (!id.isEmpty()) {
					query2ids.get(info[0]).add(id);
				}
			}
		}
		br.close();
		return query2ids;
	}
}
