/*
 * Classifies how region A relates to region B on the same chromosome, and on the same strand
 * unless ignoreStrand is set. Coordinates are parsed from the string fields, so non-numeric values
 * throw.
 */
package brasalor.bioIO.GXF.gxfTree;

public class RegionUtils{
    /**
     * Each type is named from A's point of view: Inculding means A strictly contains B, and Merged
     * means both ends are equal.
     */
    public static enum OverlapType{NoOverlap, Inculding, Inculded, Merged, PartialOverlap};
    public static OverlapType regionOverlap(Region regionA, Region regionB, boolean ignoreStrand){
        if (!(regionA.getChrId().equals(regionB.getChrId()))){
            return OverlapType.NoOverlap;
        }
        if (!ignoreStrand && !(regionA.getStrand().equals(regionB.getStrand()))){
            return OverlapType.NoOverlap;
        }
        int startA = Integer.parseInt(regionA.getStart());
        int endA = Integer.parseInt(regionA.getEnd());
        int startB = Integer.parseInt(regionB.getStart());
        int endB = Integer.parseInt(regionB.getEnd());
        // Ends are inclusive, so A at 100-200 and B at 200-300 share a base and fall through to
        // PartialOverlap.
        if (endA < startB){
            return OverlapType.NoOverlap;
        }
        if (startA > endB){
            return OverlapType.NoOverlap;
        }
        //Two region are known be overlapped now
        
        if (startA < startB && endA > endB){
            return OverlapType.Inculding;
        }
        if (startA > startB && endA < endB){
            return OverlapType.Inculded;
        }
        if (startA == startB && endA == endB){
            return OverlapType.Merged;
        }
        return OverlapType.PartialOverlap;
    }
}
