/*
 * Plain holder for one .fai entry. SeqExtracterAccordingFAindex turns a base index into a byte
 * position from offset, basePerLine and lineWidth, and clamps ranges to length.
 */
package brasalor.bioIO.FastX.FastaIndex;

/**
 * One line of a .fai index: name, length, offset, bases per line, bytes per line.
 */
public class FAindex {

    private String name;
    private long length;
    /**
     * Byte position of the record's first base in the FASTA file. readBases adds every computed
     * displacement to it before seeking.
     */
    private long offset;
    private int basePerLine;
    /**
     * Bytes per line, including the line break. The gap between this and basePerLine is what each
     * full line adds beyond its bases.
     */
    private int lineWidth;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getBasePerLine() {
        return basePerLine;
    }

    public void setBasePerLine(int basePerLine) {
        this.basePerLine = basePerLine;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }
}
