package brasalor.bioDoer.Fasta;

import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Streams a FASTA file against an ID list. Match compares each record's first header word with a
 * list ID, Contain looks for the ID anywhere in the header. Extract writes the records hit,
 * Filter the others. List IDs that hit nothing go one per line to the unused-ID file.
 */
public class ExtractFasta {

    public enum MatchMode {
        Match, Contain
    }

    public enum ProcessMode {
        Extract, Filter
    }

    private MatchMode matchMode = MatchMode.Match;
    private ProcessMode processMode = ProcessMode.Extract;
    private boolean caseInSensitive = false;
    private File inFaFile;
    private File inIDListFile;
    private File outFaFile;
    private File outUnUsedIDListFile;

    public void setMatchMode(MatchMode matchMode) {
        this.matchMode = matchMode;
    }

    public void setProcessMode(ProcessMode processMode) {
        this.processMode = processMode;
    }

    public void setCaseInSensitive(boolean caseInSensitive) {
        this.caseInSensitive = caseInSensitive;
    }

    public void setInFaFile(File inFaFile) {
        this.inFaFile = inFaFile;
    }

    public void setInIDListFile(File inIDListFile) {
        this.inIDListFile = inIDListFile;
    }

    public void setOutFaFile(File outFaFile) {
        this.outFaFile = outFaFile;
    }

    public void setOutUnUsedIDListFile(File outUnUsedIDListFile) {
        this.outUnUsedIDListFile = outUnUsedIDListFile;
    }

    /**
     * Blank lines and lines starting with '#' in the ID list are skipped.
     */
    public void process() throws IOException {
        ArrayList<String> ids = new ArrayList<String>();
        BufferedReader br = new BufferedReader(new FileReader(inIDListFile));
        String inline;
        while ((inline = br.readLine()) != null) {
            // The '#' test uses the untrimmed line, so an indented "#..." is taken as an ID.
            if (!inline.trim().isEmpty() && !inline.startsWith("#")) {
                ids.add(inline.trim());
            }
        }
        br.close();
        process(ids);
    }

    void process(ArrayList<String> ids) throws IOException {
        // key (lower case when case-insensitive) -> the ID as listed, for the unused-ID file
        LinkedHashMap<String, String> keys = new LinkedHashMap<String, String>();
        for (String id : ids) {
            // IDs equal after lowercasing collapse to one key; the last spelling listed is the one
            // reported as unused. The linked map keeps list order.
            keys.put(caseInSensitive ? id.toLowerCase() : id, id);
        }
        // This is a separate copy; removing from it leaves keys intact for matching.
        LinkedHashMap<String, String> unUsedIds = new LinkedHashMap<String, String>(keys);
        FastaReader fr = new FastaReader(inFaFile);
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFaFile));
        while (fr.hasNext()) {
            Fasta curFa = fr.getNext();
            boolean hit = false;
            if (matchMode == MatchMode.Match) {
                // The first header word is looked up directly, one map lookup per record.
                String curId = caseInSensitive ? curFa.getFormatId().toLowerCase() : curFa.getFormatId();
                hit = keys.containsKey(curId);
                // Removed in both modes, so "unused" means it matched no record whether extracting
                // or filtering.
                unUsedIds.remove(curId);
            } else {
                String header = caseInSensitive ? curFa.getId().toLowerCase() : curFa.getId();
                // Every key is tested against the whole header, and all keys found are marked
                // used. Being substrings, "g1" also hits "g10".
                for (String key : keys.keySet()) {
                    if (header.contains(key)) {
                        hit = true;
                        unUsedIds.remove(key);
                    }
                }
            }
            // Extract writes hits and Filter writes misses.
            if (hit == (processMode == ProcessMode.Extract)) {
                bw.write(">" + curFa.getId() + "\n" + curFa.getSeq());
            }
        }
        bw.close();
        // The unused-ID file is written only when one was set.
        if (outUnUsedIDListFile != null) {
            BufferedWriter unUsedBw = new BufferedWriter(new FileWriter(outUnUsedIDListFile));
            for (String id : unUsedIds.values()) {
                unUsedBw.write(id + "\n");
            }
            unUsedBw.close();
        }
    }
}
