/*
 * Holds a labelled interval on a named sequence and tests it for overlap with another interval,
 * counting intervals within 1000 positions of each other as overlapping.
 */
package brasalor.bioDoer.JIGplotToolkit.Synteny.MultipleGffViewer;

public class gffViewerRegion {
    public String genomeLabel;
    //[startPos, endPos]
    public String chr;
    public int startPos, endPos;

    @Override
    public String toString() {
        return "gffViewerRegion{" +
                "genomeLabel=" + genomeLabel +
                ", chr=" + chr +
                ", startPos=" + startPos +
                ", endPos=" + endPos +
                '}';
    }

    public boolean isOverlap(gffViewerRegion compRegion) {
        if (chr.equals(compRegion.chr)) {
            // E.g. 100-200 and 1150-1300 overlap, since 200 >= 1150 - 1000; chr must be non-null.
            if (startPos <= compRegion.endPos + 1000 && endPos >= compRegion.startPos - 1000) {
                //相距1000以内也视为重叠
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
