/*
 * Mutable holder that MastParser and MemeParser fill: they set name and length, then append hits
 * to the list the getter returns.
 */
package brasalor.bioDoer.MEME;

import java.util.ArrayList;

/**
 * A sequence's name, length and the motifs/domains/features on it.
 */
public class SeqDomainInfo {

    private String name;
    private int length;
    /**
     * Starts empty and is handed out by reference, so callers append to it directly; after
     * setDomainList, getDomainList returns the list passed in.
     */
    private ArrayList<DomainPos> domainList = new ArrayList<DomainPos>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public ArrayList<DomainPos> getDomainList() {
        return domainList;
    }

    public void setDomainList(ArrayList<DomainPos> domainList) {
        this.domainList = domainList;
    }
}
