package brasalor.bioIO.FastaAligner;

import java.util.ArrayList;

/**
 * One hit of a -m 10 report: the ">>" header line and the HSPs under it.
 */
public class Hit {

    private String description;
    /**
     * Stays null until setHspArr is called, so getHspArr returns null before that.
     */
    private ArrayList<Hsp> hspArr;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<Hsp> getHspArr() {
        return hspArr;
    }

    public void setHspArr(ArrayList<Hsp> hspArr) {
        this.hspArr = hspArr;
    }
}
