package brasalor.bioIO.FastX.FastaIndex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * Reads a FASTA file (.gz too) in pieces of at most chunkChars characters. A header line comes as
 * one or more ID chunks without its line break; a sequence chunk runs from that line break up to,
 * not including, the next line-start '>'. isIdChunk tells the kind of the chunk getNext returns
 * next. All chunks together give the file back, without '\r'.
 */
public class FastaChunkReader {

    private final BufferedReader br;
    private final int chunkChars;
    private int ahead = -2; // a character read but not yet placed in a chunk; -2 when none
    /**
     * True at file start and after each '\n'. A '>' opens a header only here.
     */
    private boolean lineStart = true;
    private boolean inId = false;
    private String next;
    private boolean nextIsId;

    public FastaChunkReader(File inFa) throws IOException {
        this(inFa, 8192);
    }

    public FastaChunkReader(File inFa, int chunkChars) throws IOException {
        if (inFa.getName().endsWith(".gz")) {
            br = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(inFa))));
        } else {
            br = new BufferedReader(new FileReader(inFa));
        }
        this.chunkChars = chunkChars;
        // One chunk is always read ahead, so hasNext and isIdChunk need no I/O.
        prepare();
    }

    public boolean hasNext() throws IOException {
        return next != null;
    }

    public boolean isIdChunk() throws IOException {
        return nextIsId;
    }

    public String getNext() throws IOException {
        String cur = next;
        prepare();
        return cur;
    }

    private int read() throws IOException {
        int c = ahead;
        ahead = -2;
        if (c == -2) {
            c = br.read();
        }
        // '\r' is dropped wherever it occurs, so CRLF files give the same chunks as LF files.
        while (c == '\r') {
            c = br.read();
        }
        return c;
    }

    private void prepare() throws IOException {
        int c = read();
        // End of input closes the reader. An empty file gives no chunks at all.
        if (c == -1) {
            next = null;
            br.close();
            return;
        }
        // The '\n' that ended a header was pushed back by the previous call; it now opens the
        // sequence chunk.
        if (inId && c == '\n') {
            inId = false;
        }
        if (lineStart && c == '>') {
            inId = true;
        }
        nextIsId = inId;
        StringBuilder sb = new StringBuilder();
        while (c != -1) {
            // Header chunks stop before their '\n', which is pushed back, so an ID chunk never
            // holds a line break.
            if (inId && c == '\n') {
                inId = false;
                ahead = c;
                break;
            }
            // A line-start '>' ends a sequence chunk and is pushed back, so the next call opens a
            // header with it.
            if (!inId && lineStart && c == '>' && sb.length() > 0) {
                ahead = c;
                break;
            }
            sb.append((char) c);
            lineStart = c == '\n';
            // The size limit cuts headers too. inId stays true across the cut, so a long header
            // comes as several ID chunks.
            if (sb.length() >= chunkChars) {
                break;
            }
            c = read();
        }
        next = sb.toString();
    }
}
