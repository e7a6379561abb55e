package brasalor.bioIO.BlastXml;

/** A start..end range of an HSP and its index in the HSP list, ordered by start, then end. */
class PosInfo implements Comparable<PosInfo> {

    private int start;
    private int end;
    /**
     * Position in the HSP list this range came from, so sorted ranges still point at their HSP.
     */
    private int originalIndex;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getOriginalIndex() {
        return originalIndex;
    }

    public void setOriginalIndex(int originalIndex) {
        this.originalIndex = originalIndex;
    }

    @Override
    public int compareTo(PosInfo other) {
        // originalIndex is ignored, so two HSPs with the same start and end compare equal.
        return start != other.start ? Integer.compare(start, other.start) : Integer.compare(end, other.end);
    }
}
