/*
 * Parses one KEGG flat-file gene entry in two steps that must run in order. setInFile splits the
 * file into sections keyed by the first token of each unindented line, then getGeneEntry reads
 * those sections into a GeneEntry. Single-value sections take the text after the section name on
 * the first line only; PATHWAY and DBLINKS turn every line into an item; BRITE is walked by
 * indentation depth; the sequence sections join their continuation lines. infoHash is the only
 * state the two calls share and it is never cleared, so reading a second file into the same reader
 * merges its sections over the first.
 */
package brasalor.bioDoer.Kegg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * *    GeneId: osa:3133363 <br>
 * *    Keggapi file follow this format:
 * <a href="http://rest.kegg.jp/get/osa:3133363">http://rest.kegg.jp/get/osa:3133363</a>
 * *    Each line not starting with whitespace opens a new section keyed by its first field;
 * *    indented lines are appended to the current section. Most time, only the first field is taken.
 * *    DBlinks has different format and style, so it is handled separately.
 */


public class GeneEntryReader {

    File entryFileName;
    /**
     * Each list holds the section's header line at index 0, followed by its indented continuation
     * lines, untrimmed.
     */
    HashMap<String, ArrayList<String>> infoHash = new HashMap<String, ArrayList<String>>();

    public void setInFile(File InFile) throws FileNotFoundException, IOException {
        entryFileName = InFile;
        BufferedReader br = new BufferedReader(new FileReader(entryFileName));
        String inline = null;
        String curInfo = "";
        while ((inline = br.readLine()) != null) {
            // A header line is any line not starting with whitespace, including an empty line,
            // which opens a section under the key "". A repeated key replaces the earlier section.
            // The file must start with a header line, because an indented first line looks up the
            // initial key "" and gets null.
            if (!inline.matches("^\\s+.*")) {
                String[] info = inline.split("\\s+");
                curInfo = info[0];
                ArrayList<String> infoArr = new ArrayList<String>();
                infoArr.add(inline);
                infoHash.put(curInfo, infoArr);
            } else {
                infoHash.get(curInfo).add(inline);
            }
        }
        br.close();
    }

    public void setInFile(String InFile) throws IOException {
        File InputFile = new File(InFile);
        setInFile(InputFile);
    }

    public GeneEntry getGeneEntry() throws FileNotFoundException, IOException {
        GeneEntry ge = new GeneEntry();
        ArrayList<String> entryInfo = infoHash.get("ENTRY");
        // Requires an ENTRY section with at least four whitespace-separated fields. For example,
        // "ENTRY  X1  CDS  T1" gives id X1, type CDS and organism T1. A missing ENTRY or fewer
        // fields throws.
        String[] entryInfoArr = entryInfo.get(0).split("\\s+");
        ge.getEntry().setRecordId(entryInfoArr[1]);
        ge.getEntry().setRecordType(entryInfoArr[2]);
        ge.getEntry().setRecordOrganism(entryInfoArr[3]);
        if (infoHash.containsKey("NAME")) {
            ArrayList<String> nameInfo = infoHash.get("NAME");
            // The limit of 2 keeps everything after the section name as one string, so "NAME
            // abc, def" yields "abc, def". Continuation lines of the section are ignored.
            String[] nameInfoArr = nameInfo.get(0).split("\\s+", 2);
            ge.setGeneName(nameInfoArr[1]);
        }
        if (infoHash.containsKey("DEFINITION")) {
            ArrayList<String> definitionInfo = infoHash.get("DEFINITION");
            String[] definitionInfoArr = definitionInfo.get(0).split("\\s+", 2);
            ge.setDefinition(definitionInfoArr[1]);
        }
        if (infoHash.containsKey("ORTHOLOGY")) {
            ArrayList<String> orthologyInfo = infoHash.get("ORTHOLOGY");
            // The limit of 3 splits "ORTHOLOGY   K1  some enzyme name" into K1 and "some enzyme
            // name". A header line with no text after the K number throws an index error.
            String[] orthologyInfoArr = orthologyInfo.get(0).split("\\s+", 3);
            ge.getOrthology().setKnum(orthologyInfoArr[1]);
            ge.getOrthology().setKdefinition(orthologyInfoArr[2]);
        }
        if (infoHash.containsKey("ORGANISM")) {
            ArrayList<String> organismInfo = infoHash.get("ORGANISM");
            String[] organismInfoArr = organismInfo.get(0).split("\\s+", 3);
            ge.getOrganism().setShortName(organismInfoArr[1]);
            ge.getOrganism().setFullName(organismInfoArr[2]);
        }
        if (infoHash.containsKey("PATHWAY")) {
            ArrayList<String> pathwayInfo = infoHash.get("PATHWAY");

            // Handles both the header and the continuation lines. "PATHWAY  m1  desc" splits to
            // [PATHWAY, m1, desc], and "            m2  desc2" splits to ["", m2, desc2] because
            // the leading whitespace yields an empty first field. Either way, indices 1 and 2 hold
            // the map id and the description.
            for (String curPathway : pathwayInfo) {
                String[] curPathwayInfoArr = curPathway.split("\\s+", 3);
                Pathway pa = new Pathway();
                pa.setMapId(curPathwayInfoArr[1]);
                pa.setMapDef(curPathwayInfoArr[2]);
                ge.getPathways().add(pa);
            }
        }

        if (infoHash.containsKey("BRITE")) {
            ArrayList<String> briteInfo = infoHash.get("BRITE");
            // Prints the record id to stderr before BRITE parsing, alongside the skip messages
            // that processBrite writes there.
            System.err.println(entryInfoArr[1]);
            ge.setBrite(processBrite(briteInfo));
        }

        if (infoHash.containsKey("POSITION")) {
            ArrayList<String> positionInfo = infoHash.get("POSITION");
            String[] positionInfoArr = positionInfo.get(0).split("\\s+", 2);
            ge.setPosition(positionInfoArr[1]);
        }

        if (infoHash.containsKey("MOTIF")) {
            ArrayList<String> motifInfo = infoHash.get("MOTIF");
            String[] motifInfoArr = motifInfo.get(0).split("\\s+", 2);
            ge.setMotif(motifInfoArr[1]);
        }

        if (infoHash.containsKey("DBLINKS")) {
            // keep everything after the first field of each line: db name and link
            ArrayList<String> dblinks = infoHash.get("DBLINKS");
            // Uses the same leading-field split as PATHWAY: the header line drops "DBLINKS" and an
            // indented line drops the empty first field, so each item reads like "DB: id".
            for (String linkInfo : dblinks) {
                ge.getDblinks().add(linkInfo.split("\\s+", 2)[1]);
            }
        }
        if (infoHash.containsKey("STRUCTURE")) {
            ArrayList<String> structure = infoHash.get("STRUCTURE");
            String[] structureInfo = structure.get(0).split("\\s+", 2);
            ge.setStructure(structureInfo[1]);
        }
        if (infoHash.containsKey("AASEQ")) {
            ArrayList<String> aaseq = infoHash.get("AASEQ");
            StringBuilder aaSb = new StringBuilder();
            // Starts at 1 to skip the header line, whose text after "AASEQ" is not part of the
            // sequence. The trimmed lines are joined without separators. When the section is
            // absent, aaSeq stays null.
            for (int aaIndex = 1; aaIndex < aaseq.size(); aaIndex++) {
                aaSb.append(aaseq.get(aaIndex).trim());
            }
            ge.setAaSeq(aaSb.toString());
        } else {
            System.err.println("No AASEQ");
        }
        if (infoHash.containsKey("NTSEQ")) {
            ArrayList<String> ntseq = infoHash.get("NTSEQ");
            StringBuilder ntSb = new StringBuilder();
            for (int ntIndex = 1; ntIndex < ntseq.size(); ntIndex++) {
                ntSb.append(ntseq.get(ntIndex).trim());
            }
            ge.setNtSeq(ntSb.toString());
        }
        return ge;
    }

    /**
     * Builds one Brite per leaf line, each carrying the most recent A, B and C lines seen above
     * it. Index 0, the section header, is never parsed.
     */
    private ArrayList<Brite> processBrite(ArrayList<String> BriteInfo) {
        ArrayList<Brite> briteArr = new ArrayList<Brite>();
        String mainInfo = BriteInfo.get(0);
        String curA = "";
        String curB = "";
        String curC = "";
        String curD = "";
        boolean finishedFlag = false;
        for (int index = 1; index < BriteInfo.size(); index++) {
            String inline = BriteInfo.get(index);
            if (finishedFlag == true) {
                break;
            }
            // indentation depth determines the hierarchy level (A/B/C/D)
            if (inline.matches("            \\w.*")) {
                // The flag makes the next iteration break, so the 12-space line and every line
                // after it are dropped; only the hierarchy before it is returned.
                finishedFlag = true;
                System.err.println("Skiping Classification System:->[" + inline.trim() + "]");
                continue;
            }
            if (inline.matches("             \\w.*")) {
                curA = inline.trim();
            } else if (inline.matches("              \\w.*")) {
                curB = inline.trim();
            } else if (inline.matches("               \\w.*")) {
                curC = inline.trim();
            } else {
                curD = inline.trim();
                Brite curBr = new Brite();
                curBr.setA(curA);
                curBr.setB(curB);
                curBr.setC(curC);
                curBr.setD(curD);
                briteArr.add(curBr);
            }
        }
        return briteArr;
    }

}
