/*
 * Parses a tagged alignment report into Iteration objects, each holding Hit objects that hold Hsp
 * objects. iterator() sets up a SingleLabelReaderAdvance that cuts the file at label lines of a
 * number followed by >>>. extractIterationInfoFromArr turns each chunk into an Iteration. It reads
 * the "; pg_" and "; mp_" tag lines, then splits the chunk into hits at >> lines and each hit into
 * HSP blocks at > lines. One Iteration is kept read ahead in curIter, so hasNext only tests it and
 * next hands it out and reads the following one. Name-to-length pairs from each chunk's summary
 * lines accumulate in chrLenMap, which iterator() creates and so must be called before the other
 * methods.
 */
package brasalor.bioIO.FastaAligner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sybeLia.SingleLabelIterator;
import sybeLia.SingleLabelReaderAdvance;

public class Ssearch36m10Reader {

    /**
     * Maps a name to a length, filled from the summary lines of every chunk read so far. It stays
     * null until iterator() is called, so getChrLenMap returns null before then.
     */
    private HashMap<String, Long> chrLenMap;

    public HashMap<String, Long> getChrLenMap() {
        return chrLenMap;
    }
    private File inM10File;
    /**
     * Look-ahead slot holding the Iteration the next call of next() will return, or null once
     * input is exhausted.
     */
    private Iteration curIter;

    public Ssearch36m10Reader(File inM10File) {
        this.inM10File = inM10File;
    }

    /**
     * Created fresh by each iterator() call; both the look-ahead loop in iterator() and
     * getNextIteration pull chunks from it.
     */
    private SingleLabelReaderAdvance slr = null;
    /**
     * Group 1 is the first non-blank token and group 2 the parenthesised number (the last one,
     * since the preceding .* is greedy), followed by a one-character bracket tag, two numbers and
     * a final token. Example: "seqA some text ( 250) [f] 120 45.3 0.002" yields seqA and 250.
     */
    Pattern getLenPattern = Pattern.compile("^(\\S+).*\\(\\s*([0-9]+)\\).*\\[\\w\\]\\s+[0-9.]+\\s+[0-9.]+\\s+\\S+$");

    /**
     * Reads only the lines after the first one starting "The best scores are:" and before the next
     * one starting ">>>". If the start line is missing, i ends at size, the second loop's i++
     * pushes it past size, and nothing is read. Long.parseLong throws NumberFormatException for a
     * digit run beyond the long range.
     */
    public void extractLenMapFromFasta36Header(ArrayList<String> IterationArr) {
        int size = IterationArr.size();
        int i;
        for (i = 0; i < size; i++) {
            String curLine = IterationArr.get(i);
            if (curLine.startsWith("The best scores are:")) {
                break;
            }
        }
        for (i++; i < size; i++) {
            String curLine = IterationArr.get(i);
            if (curLine.startsWith(">>>")) {
                break;
            }
            Matcher matcher = getLenPattern.matcher(curLine);
            if (matcher.matches()) {
                // Keeps the first length seen for a name; the map is not cleared between chunks,
                // so this holds across iterations too.
                if (!chrLenMap.containsKey(matcher.group(1))) {
                    chrLenMap.put(matcher.group(1), Long.parseLong(matcher.group(2)));
                }
            }
        }
    }

    /**
     * Each call resets chrLenMap, opens a new reader on inM10File and reads ahead one Iteration,
     * so hasNext is correct before the first next.
     */
    public Iterator iterator() throws IOException {
        slr = new SingleLabelReaderAdvance();
        slr.setIsSkipHeader(true);
        slr.setLabelPattenString("^\\s*\\d+>>>.*$");
        slr.setTargetFile(inM10File);
        chrLenMap = new HashMap<String, Long>();

        // extractIterationInfoFromArr as shown never returns null, so this loop reads at most one
        // chunk; with no chunk available, curIter keeps its value, which is null on a first call.
        while (slr.hasNext() && curIter == null) {
            curIter = extractIterationInfoFromArr(slr.getNext());
        }
        // The iterator is raw, so callers must cast each element to Iteration.
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return hasNextIteration();
            }

            @Override
            public Iteration next() {
                try {
                    return getNextIteration();
                } catch (IOException ex) {
                    // The IOException comes from reading the following chunk. It is logged and
                    // null is returned instead of the held Iteration; curIter is left unchanged
                    // because its assignment never ran.
                    Logger.getLogger(Ssearch36m10Reader.class.getName()).log(Level.SEVERE, null, ex);
                    return (Iteration) null;
                }
            }

            @Override
            public void remove() {
            }
        };
    }

    private boolean hasNextIteration() {
        return curIter != null ? true : false;
    }

    /**
     * Returns the held Iteration and refills the slot from the next chunk, skipping any chunk that
     * yields null; when the reader is exhausted the slot becomes null, which ends iteration.
     * Example: with chunks A and B, iterator() holds A, the first call returns A and holds B, and
     * the second returns B and sets null.
     */
    private Iteration getNextIteration() throws IOException {
        Iteration tmpIter = curIter;
        if (slr.hasNext()) {
            while (true) {
                if (!slr.hasNext()) {
                    break;
                }
                curIter = extractIterationInfoFromArr(slr.getNext());
                if (curIter != null) {
                    break;
                }
            }
        } else {
            curIter = null;
        }
        return tmpIter;
    }

    /**
     * Every tag is optional: a missing one stays "" and its setter receives an empty string. A tag
     * repeated before the stop point keeps its last copy. The scan stops at the first ";
     * mp_Parameters:" line, but the whole chunk is still passed to the hit parser. Summary lengths
     * are added to chrLenMap first as a side step.
     */
    private Iteration extractIterationInfoFromArr(ArrayList<String> inArr) throws IOException {
        extractLenMapFromFasta36Header(inArr);
        Iteration curIteration = new Iteration();
        String description = "";
        String pg_name = "";
        String pg_ver = "";
        String pg_argv = "";
        String pg_ver_rel = "";
        String pg_matrix = "";
        String pg_open_ext = "";
        String pg_ktup = "";
        String pg_join_E = "";
        String pg_optcut_E = "";
        String mp_extrap = "";
        String mp_stats = "";
        String mp_KS = "";
        String mp_Algorithm = "";
        String mp_Parameters = "";
        for (String curLine : inArr) {
            // The chunk's label line, e.g. "  1>>>query1 22 nt", which becomes the description
            // "query1 22 nt" once the prefix is stripped below.
            if (curLine.matches("^\\s*\\d+>>>.*$")) {
                description = curLine;
                continue;
            } else if (curLine.startsWith("; pg_name:")) {
                pg_name = curLine;
                continue;
            } else if (curLine.startsWith("; pg_ver:")) {
                pg_ver = curLine;
                continue;
            } else if (curLine.startsWith("; pg_argv:")) {
                pg_argv = curLine;
                continue;
            } else if (curLine.startsWith("; pg_ver_rel:")) {
                pg_ver_rel = curLine;
                continue;
            } else if (curLine.startsWith("; pg_matrix:")) {
                pg_matrix = curLine;
                continue;
            } else if (curLine.startsWith("; pg_open-ext:")) {
                pg_open_ext = curLine;
                continue;
            } else if (curLine.startsWith("; pg_ktup:")) {
                pg_ktup = curLine;
                continue;
            } else if (curLine.startsWith("; pg_join_E():")) {
                pg_join_E = curLine;
                continue;
            } else if (curLine.startsWith("; pg_optcut_E():")) {
                pg_optcut_E = curLine;
                continue;
            } else if (curLine.startsWith("; mp_extrap:")) {
                mp_extrap = curLine;
                continue;
            } else if (curLine.startsWith("; mp_stats:")) {
                mp_stats = curLine;
                continue;
            } else if (curLine.startsWith("; mp_KS:")) {
                mp_KS = curLine;
                continue;
            } else if (curLine.startsWith("; mp_Algorithm:")) {
                mp_Algorithm = curLine;
                continue;
            } else if (curLine.startsWith("; mp_Parameters:")) {
                mp_Parameters = curLine;
                break;
            }
        }
        curIteration.setDescription(description.replaceFirst("^\\s*\\d+>>>", "").trim());
        curIteration.setPg_name(pg_name.replaceFirst("; pg_name:", "").trim());
        curIteration.setPg_ver(pg_ver.replaceFirst("; pg_ver:", "").trim());
        curIteration.setPg_argv(pg_argv.replaceFirst("; pg_argv:", "").trim());
        curIteration.setPg_ver_rel(pg_ver_rel.replaceFirst("; pg_ver_rel:", "").trim());
        curIteration.setPg_matrix(pg_matrix.replaceFirst("; pg_matrix:", "").trim());
        curIteration.setPg_open_ext(pg_open_ext.replaceFirst("; pg_open-ext:", "").trim());
        curIteration.setPg_ktup(pg_ktup.replaceFirst("; pg_ktup:", "").trim());
        // The parentheses are escaped because replaceFirst takes a regex; unescaped, they would
        // form an empty group and the literal "()" in the line would not be removed.
        curIteration.setPg_join_E(pg_join_E.replaceFirst("; pg_join_E\\(\\):", "").trim());
        curIteration.setPg_optcut_E(pg_optcut_E.replaceFirst("; pg_optcut_E\\(\\):", "").trim());
        curIteration.setMp_extrap(mp_extrap.replaceAll("; mp_extrap:", "").trim());
        curIteration.setMp_stats(mp_stats.replaceAll("; mp_stats:", "").trim());
        curIteration.setMp_KS(mp_KS.replaceAll("; mp_KS:", "").trim());
        curIteration.setMp_Algorithm(mp_Algorithm.replaceAll("; mp_Algorithm:", "").trim());
        curIteration.setMp_Parameters(mp_Parameters.replaceAll("; mp_Parameters:", "").trim());

        // The hit parser receives the full chunk, header and tag lines included.
        ArrayList<Hit> hitArr = extractHitsFromArr(inArr);

        curIteration.setHitArr(hitArr);
        return curIteration;
    }

    /**
     * Splits the chunk at lines matching ^>>[^>]; the [^>] keeps >>> label lines from starting a
     * hit. Each hit's first line gives its description with the >> removed.
     */
    private ArrayList<Hit> extractHitsFromArr(ArrayList<String> inHitsArr) throws IOException {
        ArrayList<Hit> hits = new ArrayList<Hit>();

        SingleLabelIterator slt = new SingleLabelIterator();
        slt.setLabelPattenString("^>>[^>]");
        slt.setTagetArray(inHitsArr);
        while (slt.hasNext()) {
            ArrayList<String> curHitArr = slt.getNext();
            Hit curHit = new Hit();
            curHit.setDescription(curHitArr.get(0).replaceFirst("^>>", "").trim());
            // Dropping one ">" turns ">>name" into ">name", which matches the HSP split pattern
            // ^>[^>]. The hit header and the score lines after it therefore form the first chunk
            // that extractHspsFromArr sees.
            curHitArr.set(0, curHitArr.get(0).replaceFirst(">", ""));
            ArrayList<Hsp> hspArr = extractHspsFromArr(curHitArr);
            curHit.setHspArr(hspArr);
            hits.add(curHit);
        }
        return hits;
    }

    /**
     * Reads HSPs as a cycle of three chunks split at ^>[^>] lines: scores, query, subject. One Hsp
     * is created in the score state, filled over the next two chunks and added only once its
     * subject chunk has been read, so a trailing chunk without a subject chunk after it adds
     * nothing.
     */
    private ArrayList<Hsp> extractHspsFromArr(ArrayList<String> inHspsArr) throws IOException {
        ArrayList<Hsp> hsps = new ArrayList<Hsp>();
        SingleLabelIterator slt = new SingleLabelIterator();
        slt.setLabelPattenString("^>[^>]");
        slt.setTagetArray(inHspsArr);
        // hspCountStat: 1 = score block, 2 = query block, 3 = subject block
        int hspCountStat = 1;
        Hsp curHsp = new Hsp();
        while (slt.hasNext()) {
            ArrayList<String> aHspArr = slt.getNext();
            int size = aHspArr.size();
            if (hspCountStat == 1) {
                curHsp = new Hsp();
                for (int i = 0; i < size; i++) {
                    // The chunk opens with its ">" label line, which is no score tag, so the state
                    // always moves on to the query block.
                    hspCountStat = 2;
                    // readScoreLine is protected and overridable, so the score tags read here
                    // depend on the runtime class.
                    if (readScoreLine(curHsp, aHspArr.get(i))) {
                        break;
                    }
                }
            } else if (hspCountStat == 2) {
                for (int i = 0; i < size; i++) {
                    String curLine = aHspArr.get(i);
                    if (curLine.startsWith(">")) {
                        curHsp.setQueryName(curLine.replaceFirst("^>", "").trim());
                    } else if (curLine.startsWith("; sq_len:")) {
                        curHsp.setQuery_sq_len(curLine.replaceFirst("; sq_len:", "").trim());
                    } else if (curLine.startsWith("; sq_offset:")) {
                        curHsp.setQuery_sq_offset(curLine.replaceFirst("; sq_offset:", "").trim());
                    } else if (curLine.startsWith("; sq_type:")) {
                        curHsp.setQuery_sq_type(curLine.replaceFirst("; sq_type:", "").trim());
                    } else if (curLine.startsWith("; al_start:")) {
                        curHsp.setQuery_al_start(curLine.replaceFirst("; al_start:", "").trim());
                    } else if (curLine.startsWith("; al_stop:")) {
                        curHsp.setQuery_al_stop(curLine.replaceFirst("; al_stop:", "").trim());
                    } else if (curLine.startsWith("; al_display_start:")) {
                        curHsp.setQuery_al_display_start(curLine.replaceFirst("; al_display_start:", "").trim());
                        // After al_display_start, every remaining line of the query chunk is
                        // joined with no separator into the alignment string; i then equals size,
                        // ending the outer loop. Example: lines "ACG" and "TTA" give "ACGTTA".
                        i++;
                        StringBuilder sb = new StringBuilder();
                        for (; i < size; i++) {
                            curLine = aHspArr.get(i);
                            sb.append(curLine);
                        }
                        curHsp.setQuery_alignment_string(sb.toString());
                    }
                }
                // The state advances even if this chunk carried none of the query tags.
                hspCountStat = 3;
            } else if (hspCountStat == 3) {
                for (int i = 0; i < size; i++) {
                    String curLine = aHspArr.get(i);
                    if (curLine.startsWith(">")) {
                        curHsp.setSubjectName(curLine.replaceFirst("^>", "").trim());
                    } else if (curLine.startsWith("; sq_len:")) {
                        curHsp.setSubject_sq_len(curLine.replaceFirst("; sq_len:", "").trim());
                    } else if (curLine.startsWith("; sq_offset:")) {
                        curHsp.setSubject_sq_offset(curLine.replaceFirst("; sq_offset:", "").trim());
                    } else if (curLine.startsWith("; sq_type:")) {
                        curHsp.setSubject_sq_type(curLine.replaceFirst("; sq_type:", "").trim());
                    } else if (curLine.startsWith("; al_start:")) {
                        curHsp.setSubject_al_start(curLine.replaceFirst("; al_start:", "").trim());
                    } else if (curLine.startsWith("; al_stop:")) {
                        curHsp.setSubject_al_stop(curLine.replaceFirst("; al_stop:", "").trim());
                    } else if (curLine.startsWith("; al_display_start:")) {
                        curHsp.setSubject_al_display_start(curLine.replaceFirst("; al_display_start:", "").trim());
                        // Unlike the query block, subject alignment lines stop at the next line
                        // starting ";". The i++ below steps over that line unread, and the lines
                        // after it, up to a ">" line or the chunk end, form the consensus string.
                        // Example: "ACGT", "AC-T", a ";" line, "::.:" gives subject "ACGTAC-T" and
                        // consensus "::.:".
                        i++;
                        StringBuilder sb = new StringBuilder();
                        for (; i < size; i++) {
                            curLine = aHspArr.get(i);
                            if (curLine.startsWith(";")) {
                                break;
                            }
                            sb.append(curLine);
                        }
                        curHsp.setSubject_alignment_string(sb.toString());
                        i++;
                        StringBuilder consSb = new StringBuilder();
                        for (; i < size; i++) {
                            curLine = aHspArr.get(i);
                            if (curLine.startsWith(">")) {
                                break;
                            }
                            consSb.append(curLine);
                        }
                        curHsp.setAl_cons(consSb.toString());
                        // Leaves the line loop, so any lines after the consensus in this chunk are
                        // not parsed.
                        break;
                    }
                }
                // Adding the HSP here and returning to state 1 lets the next chunk start another
                // HSP of the same hit.
                hsps.add(curHsp);
                hspCountStat = 1;
            }
        }
        return hsps;
    }

    /**
     * Reads one line of an HSP's score block into curHsp. Returns true for the last score tag,
     * sw_overlap; lines after it in the same chunk are ignored. Fasta36m10Reader reads the fa_ tags.
     */
    protected boolean readScoreLine(Hsp curHsp, String curLine) {
        // The sw_ score tags fill the Fa_ fields, and the ident, sim and overlap tags fill the Bs_
        // fields of the Hsp.
        if (curLine.startsWith("; sw_frame:")) {
            curHsp.setFa_frame(curLine.replaceFirst("; sw_frame:", "").trim());
        } else if (curLine.startsWith("; sw_s-w opt:")) {
            curHsp.setFa_opt(curLine.replaceFirst("; sw_s-w opt:", "").trim());
        } else if (curLine.startsWith("; sw_z-score:")) {
            curHsp.setFa_z_score(curLine.replaceFirst("; sw_z-score:", "").trim());
        } else if (curLine.startsWith("; sw_bits:")) {
            curHsp.setFa_bits(curLine.replaceFirst("; sw_bits:", "").trim());
        } else if (curLine.startsWith("; sw_expect:")) {
            curHsp.setFa_expect(curLine.replaceFirst("; sw_expect:", "").trim());
        } else if (curLine.startsWith("; sw_ident:")) {
            curHsp.setBs_ident(curLine.replaceFirst("; sw_ident:", "").trim());
        } else if (curLine.startsWith("; sw_sim:")) {
            curHsp.setBs_sim(curLine.replaceFirst("; sw_sim:", "").trim());
        } else if (curLine.startsWith("; sw_overlap:")) {
            curHsp.setBs_overlap(curLine.replaceFirst("; sw_overlap:", "").trim());
            return true;
        }
        return false;
    }

    /**
     * Debug driver: reads the file named by the first argument, or a fixed local path when none is
     * given. For every Iteration it prints the description and hit count, and for each HSP the
     * names, alignments and consensus, all to standard error.
     */
    public static void main(String[] args) throws IOException {
        String inM10File;
        if (args.length == 0) {
            inM10File = "H:\\WorkSpace\\miRtargetSite\\m10";
        } else {
            inM10File = args[0];
        }
        Ssearch36m10Reader f36r = new Ssearch36m10Reader(new File(inM10File));


        Iterator curIterator = f36r.iterator();
        while (curIterator.hasNext()) {
            // The cast is needed because iterator() returns a raw Iterator.
            Iteration it = (Iteration) curIterator.next();
            System.err.println("Description:\t" + it.getDescription());
            System.err.println(it.getHitArr().size());
            System.err.println(it);
            ArrayList<Hit> hitArr = it.getHitArr();
            for (Hit curHit : hitArr) {
                ArrayList<Hsp> hspArr = curHit.getHspArr();
                for (Hsp curHsp : hspArr) {
                    System.err.println("getQueryName:\t" + curHsp.getQueryName());
                    System.err.println("getQuery_alignment:\t" + curHsp.getQuery_alignment_string());
                    System.err.println("getSubjectName:\t" + curHsp.getSubjectName());
                    System.err.println("getSubject_alignment:\t" + curHsp.getSubject_alignment_string());
                    System.err.println("getAl_cons:\t" + curHsp.getAl_cons());
                }
            }
        }



    }
}
