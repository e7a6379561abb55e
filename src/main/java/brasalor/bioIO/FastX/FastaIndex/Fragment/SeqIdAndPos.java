/*
 * Immutable result of FastaFragmentUndoer.getPos: the origin id and a start and end shifted from
 * fragment coordinates onto the origin sequence.
 */
package brasalor.bioIO.FastX.FastaIndex.Fragment;

/**
 * A sequence id with a 1-based start and end.
 */
public class SeqIdAndPos {

    private final String id;
    private final long start;
    private final long end;

    public SeqIdAndPos(String id, long start, long end) {
        this.id = id;
        this.start = start;
        this.end = end;
    }

    public String getId() {
        return id;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
