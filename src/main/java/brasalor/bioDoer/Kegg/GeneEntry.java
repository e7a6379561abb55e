/*
 * Holds one parsed KEGG gene record. GeneEntryReader fills it section by section, and the
 * gene-list writers read back the orthology, DBLINKS, amino-acid sequence, BRITE rows and
 * pathways. The nested objects and lists start out non-null, so the reader can set values on
 * getEntry(), getOrthology() and getOrganism() and append to getPathways() and getDblinks()
 * without creating them first. Plain string fields stay null when their section is absent.
 */
package brasalor.bioDoer.Kegg;

import java.util.ArrayList;

public class GeneEntry {

    public Entry getEntry() {
        return entry;
    }

    public void setEntry(Entry entry) {
        this.entry = entry;
    }

    public String getGeneName() {
        return geneName;
    }

    public void setGeneName(String geneName) {
        this.geneName = geneName;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public Orgthology getOrthology() {
        return orthology;
    }

    public void setOrthology(Orgthology orthology) {
        this.orthology = orthology;
    }

    public Organism getOrganism() {
        return organism;
    }

    public void setOrganism(Organism organism) {
        this.organism = organism;
    }

    /**
     * Returns the live list, not a copy; GeneEntryReader adds each parsed Pathway through it.
     */
    public ArrayList<Pathway> getPathways() {
        return pathways;
    }

    public void setPathways(ArrayList<Pathway> pathways) {
        this.pathways = pathways;
    }

    public ArrayList<Brite> getBrite() {
        return brite;
    }

    public void setBrite(ArrayList<Brite> brite) {
        this.brite = brite;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getMotif() {
        return motif;
    }

    public void setMotif(String motif) {
        this.motif = motif;
    }

    public ArrayList<String> getDblinks() {
        return dblinks;
    }

    public void setDblinks(ArrayList<String> dblinks) {
        this.dblinks = dblinks;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getAaSeq() {
        return aaSeq;
    }

    public void setAaSeq(String aaSeq) {
        this.aaSeq = aaSeq;
    }

    public String getNtSeq() {
        return ntSeq;
    }

    public void setNtSeq(String ntSeq) {
        this.ntSeq = ntSeq;
    }

    /**
     * Calls toString() directly on entry, orthology, organism and pathways, so none of them may be
     * set to null before printing. The other fields are joined by string concatenation and print
     * as "null" when unset.
     */
    @Override
    public String toString() {
        return "GeneEntry{" +
                "entry=" + entry.toString() +
                ", geneName=" + geneName +
                ", definition=" + definition +
                ", orthology=" + orthology.toString() +
                ", organism=" + organism.toString() +
                ", pathways=" + pathways.toString() +
                ", brite=" + brite +
                ", position=" + position +
                ", motif=" + motif +
                ", dblinks=" + dblinks +
                ", structure=" + structure +
                ", aaSeq=" + aaSeq +
                ", ntSeq=" + ntSeq +
                '}';
    }

    /**
     * These defaults are what a caller gets for any section the entry file lacks. They are also
     * what GetGene returns when it catches a download or parse failure, since it hands back a
     * fresh instance.
     */
    private Entry entry = new Entry();
    private String geneName = null;
    private String definition = null;
    private Orgthology orthology = new Orgthology();
    private Organism organism = new Organism();
    private ArrayList<Pathway> pathways = new ArrayList<>();
    private ArrayList<Brite> brite = new ArrayList<>();
    private String position = null;
    private String motif = null;
    private ArrayList<String> dblinks = new ArrayList<>();
    private String structure = null;
    private String aaSeq = null;
    private String ntSeq = null;

}
