/*
 * setTargetFile must come first: it opens the file and moves inline to the first "[Term]" line.
 * Each getNextTerm reads tag lines up to the next stanza header, then skips forward to the next
 * "[Term]", so inline always rests on a "[Term]" line or is null; hasNext closes the file once
 * inline is null.
 */
package brasalor.bioIO.GeneOntology.EnrichMent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Streams the [Term] stanzas of an OBO file (go-basic.obo). The header and other stanzas such as
 * [Typedef] are skipped, and so are tags the terms do not keep.
 */
public class GObasicOboReader {
	private BufferedReader br;
	private String inline;

	public void setTargetFile(File targetFile) throws IOException {
		br = new BufferedReader(new FileReader(targetFile));
		inline = br.readLine();
		skipToNextTerm();
	}

	public boolean hasNext() throws IOException {
		// Nulling br after closing means the file is closed once, however many times hasNext is
		// called after the end.
		if (inline == null && br != null) {
			br.close();
			br = null;
		}
		return inline != null;
	}

	public GOoboTerm getNextTerm() throws IOException {
		GOoboTerm term = new GOoboTerm();
		// Steps past the "[Term]" line that inline was left on.
		inline = br.readLine();
		while (inline != null && !inline.startsWith("[")) {
			int colon = inline.indexOf(": ");
			// Only "tag: value" lines are read; blank lines and lines without ": " are passed
			// over.
			if (colon > 0) {
				String tag = inline.substring(0, colon);
				String value = inline.substring(colon + 2).trim();
				if (tag.equals("id")) {
					term.setId(goNum(value));
				} else if (tag.equals("name")) {
					term.setName(value);
				} else if (tag.equals("namespace")) {
					term.setNameSpace(value);
				} else if (tag.equals("alt_id")) {
					term.getAlt_ids().add(goNum(value));
				} else if (tag.equals("is_a")) {
					term.getIs_a().add(goNum(value));
				} else if (tag.equals("is_obsolete")) {
					term.setIs_obsolete(value.equals("true"));
				} else if (tag.equals("subset")) {
					term.getSubsets().add(value);
				} else if (tag.equals("relationship")) {
					// A value like "part_of GO:0005634 ! nucleus" keeps the id after the relation
					// name; any other relation type is dropped.
					String[] info = value.split("\\s+");
					if (info[0].equals("part_of")) {
						term.getPart_of().add(goNum(info[1]));
					} else if (info[0].equals("regulates")) {
						term.getRegulates().add(goNum(info[1]));
					} else if (info[0].equals("negatively_regulates")) {
						term.getNegatively_regulates().add(goNum(info[1]));
					} else if (info[0].equals("positively_regulates")) {
						term.getPositively_regulates().add(goNum(info[1]));
					}
				}
			}
			inline = br.readLine();
		}
		skipToNextTerm();
		return term;
	}

	private void skipToNextTerm() throws IOException {
		while (inline != null && !inline.trim().equals("[Term]")) {
			inline = br.readLine();
		}
	}

	// "GO:0008150 ! biological_process" gives 8150
	private static int goNum(String value) {
		String id = value.split("\\s+")[0];
		return Integer.parseInt(id.substring(id.indexOf(':') + 1));
	}
}
