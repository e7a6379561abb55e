/*
 * Serves whole records or ranges out of one FASTA file through its .fai entries. initialize loads
 * the index and opens a RandomAccessFile, and it must run before any getter, since every read goes
 * through readBases, which seeks on that file. Lookups by id use the first whitespace-separated
 * word. Pattern lookups scan all index names in index order. subSeq turns caller coordinates into
 * a clamped 0-based half-open range before readBases turns it into byte offsets.
 */
package brasalor.bioIO.FastX.FastaIndex;

import brasalor.bioIO.FastX.Fasta;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

/**
 * Takes whole records or sub-sequences out of a formatted FASTA by its .fai index, by seeking.
 * Coordinates are 1-based and inclusive, or 0-based and end-exclusive after setZeroStart(true).
 * A start greater than the end gives the reverse complement.
 */
public class SeqExtracterAccordingFAindex {

    private boolean zeroStart = false;
    /**
     * A LinkedHashMap keeps the order returned by MakeFastaIndex.FAindexInit, so pattern results
     * and getFaIndex iteration follow that order.
     */
    private LinkedHashMap<String, FAindex> faIndex = new LinkedHashMap<String, FAindex>();
    /**
     * Shared by all reads. It is replaced, and the old one closed, on each initialize.
     */
    private RandomAccessFile raf;

    public void setZeroStart(boolean zeroStart) {
        this.zeroStart = zeroStart;
    }

    public void initialize(String fa, String fai) throws IOException {
        initialize(new File(fa), new File(fai));
    }

    /**
     * Calling this again switches to a new file and index, closing the previous handle first.
     */
    public void initialize(File fa, File fai) throws IOException {
        faIndex = MakeFastaIndex.FAindexInit(fai);
        if (raf != null) {
            raf.close();
        }
        raf = new RandomAccessFile(fa, "r");
    }

    public LinkedHashMap<String, FAindex> getFaIndex() {
        return faIndex;
    }

    /**
     * Looks up the first word of id; null when it is not in the index.
     */
    public Fasta getOneFasta(String id) throws IOException {
        FAindex index = faIndex.get(id.trim().split("\\s+")[0]);
        if (index == null) {
            return null;
        }
        return new Fasta(index.getName(), readBases(index, 0, index.getLength()));
    }

    public Fasta getOneFastaSubSeq(String id, long start, long end) throws IOException {
        String key = id.trim().split("\\s+")[0];
        // The default name is firstWord:start-end with the caller's numbers unchanged, e.g.
        // "chr1:10-5" for a reverse-complement request.
        return getOneFastaSubSeq(key + ":" + start + "-" + end, key, start, end);
    }

    public Fasta getOneFastaSubSeq(String newName, String id, long start, long end) throws IOException {
        FAindex index = faIndex.get(id.trim().split("\\s+")[0]);
        if (index == null) {
            return null;
        }
        return subSeq(newName, index, start, end);
    }

    public ArrayList<Fasta> getFastaByIdPattern(String regex) throws IOException {
        return getFastaByIdPattern(regex, false);
    }

    public ArrayList<Fasta> getFastaByIdPattern(String regex, boolean caseInsensitive) throws IOException {
        ArrayList<Fasta> faArr = new ArrayList<Fasta>();
        for (FAindex index : matchedIndex(regex, caseInsensitive)) {
            faArr.add(new Fasta(index.getName(), readBases(index, 0, index.getLength())));
        }
        return faArr;
    }

    public ArrayList<Fasta> getFastaByIdPatternSubSeq(String regex, long start, long end) throws IOException {
        return getFastaByIdPatternSubSeq(regex, false, start, end);
    }

    public ArrayList<Fasta> getFastaByIdPatternSubSeq(String regex, boolean caseInsensitive, long start, long end) throws IOException {
        ArrayList<Fasta> faArr = new ArrayList<Fasta>();
        for (FAindex index : matchedIndex(regex, caseInsensitive)) {
            faArr.add(subSeq(index.getName().split("\\s+")[0] + ":" + start + "-" + end, index, start, end));
        }
        return faArr;
    }

    public ArrayList<Fasta> getFastaByIdPatternSubSeq(String newName, String regex, long start, long end) throws IOException {
        return getFastaByIdPatternSubSeq(newName, regex, false, start, end);
    }

    /**
     * Each hit is named newName followed by the matched record's first word.
     */
    public ArrayList<Fasta> getFastaByIdPatternSubSeq(String newName, String regex, boolean caseInsensitive, long start, long end) throws IOException {
        ArrayList<Fasta> faArr = new ArrayList<Fasta>();
        for (FAindex index : matchedIndex(regex, caseInsensitive)) {
            faArr.add(subSeq(newName + " " + index.getName().split("\\s+")[0] + ":" + start + "-" + end, index, start, end));
        }
        return faArr;
    }

    private ArrayList<FAindex> matchedIndex(String regex, boolean caseInsensitive) {
        // find() matches anywhere in the whole index name, so "chr1" also selects "chr10". Anchor
        // the regex to match exactly.
        Pattern pattern = Pattern.compile(regex, caseInsensitive ? Pattern.CASE_INSENSITIVE : 0);
        ArrayList<FAindex> hits = new ArrayList<FAindex>();
        for (FAindex index : faIndex.values()) {
            if (pattern.matcher(index.getName()).find()) {
                hits.add(index);
            }
        }
        return hits;
    }

    private Fasta subSeq(String name, FAindex index, long start, long end) throws IOException {
        // Example of 1-based use: start=5, end=10 gives from=4, to=10, the six bases 5 to 10.
        // start=10, end=5 takes the same range and then reverse complements it.
        long from = Math.min(start, end);
        long to = Math.max(start, end);
        if (!zeroStart) {
            from = from - 1;
        }
        // Clamps the range into [0, length] and keeps to >= from. With length 100, a 1-based start
        // of 0 becomes 0, and an end of 150 becomes 100. A range wholly past the end ends up
        // empty.
        from = Math.max(0, Math.min(from, index.getLength()));
        to = Math.max(from, Math.min(to, index.getLength()));
        Fasta fa = new Fasta(name, readBases(index, from, to));
        // The order test uses the original arguments, so equal start and end are never reversed.
        if (start > end) {
            fa.setSeq(fa.getRevAndComp());
        }
        return fa;
    }

    /**
     * Bases [from, to) of one record, without line breaks.
     */
    private synchronized String readBases(FAindex index, long from, long to) throws IOException {
        if (to <= from) {
            return "";
        }
        // Base i sits at offset + (i / basePerLine) * lineWidth + i % basePerLine. For offset 6,
        // 60 bases per line, 61 bytes per line, from=59 and to=62, first is 65 and last is 68.
        // Those four bytes hold base 59, a newline and bases 60 and 61.
        long first = index.getOffset() + from / index.getBasePerLine() * index.getLineWidth() + from % index.getBasePerLine();
        long last = index.getOffset() + (to - 1) / index.getBasePerLine() * index.getLineWidth() + (to - 1) % index.getBasePerLine();
        // The int cast limits one read to what fits in a byte array.
        byte[] bytes = new byte[(int) (last - first + 1)];
        raf.seek(first);
        raf.readFully(bytes);
        // Removing line breaks leaves exactly to - from bases when the index matches the file
        // layout.
        return new String(bytes).replaceAll("[\r\n]", "");
    }
}
