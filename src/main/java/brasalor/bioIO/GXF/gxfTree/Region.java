package brasalor.bioIO.GXF.gxfTree;

/**
 * Class to represent a region which can be the minum unit in {@link GXF} instance.
 *To sort the gxf instance, it should be a implement of {@link Comparable} interface
 */
public class Region implements Comparable<Region>{
    /**
     * Start and end are kept as strings and parsed on every comparison. Non-numeric values throw
     * NumberFormatException there.
     */
    private String originalRegord;

    public String getChrId() {
        return chrId;
    }

    public void setChrId(String chrId) {
        this.chrId = chrId;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStrand() {
        return strand;
    }

    public void setStrand(String strand) {
        this.strand = strand;
    }

    public String getOriginalRegord() {
        return originalRegord;
    }

    public void setOriginalRegord(String originalRegord) {
        this.originalRegord = originalRegord;
    }

    @Override
    public String toString() {
        return "Region{" + "originalRegord=" + originalRegord + ", chrId=" + chrId + ", start=" + start + ", end=" + end + ", strand=" + strand + '}';
    }
    private String chrId;
    private String start; //inclusive
    private String end; //inclusive
    private String strand;
            
    @Override
    public int compareTo(Region toGxf){
        int chrComp = getChrId().compareTo(toGxf.getChrId());
        if (chrComp == 0){
            //Chr ID is the same.
            int strandComp = getStrand().compareTo(toGxf.getStrand());
            if (strandComp == 0){
                //Strand is the same.
                int curStart = Integer.parseInt(getStart());
                int toStart = Integer.parseInt(toGxf.getStart());
                if (curStart == toStart){
                    //Start is the same
                    int curEnd = Integer.parseInt(getEnd());
                    int toEnd = Integer.parseInt(toGxf.getEnd());
                    if (curEnd == toEnd){
                        //End is the same.
                        return 0;
                    }else if (curEnd < toEnd){
                        return -1;
                    }else{
                        return 1;
                    }
                }else if(curStart < toStart){
                    return -1;
                }else{
                    return 1;
                }
            }else{
                return strandComp;
            }            
        }else{
            return chrComp;
        }
    }
}
