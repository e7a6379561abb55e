/*
 * Holds the 22 tab-separated columns of one idmapping line as strings, in file order from the
 * UniProt accession to the EMBL protein id. idmappingReader fills the fields by column position
 * and leaves missing trailing columns at their "" defaults. A getter therefore returns null only
 * if null was passed to its setter. No field is parsed or split further. idmappingFormat2Table
 * reads the GO value, gi numbers, accession, RefSeq and EMBL protein id to build its table lines.
 */
package brasalor.bioDoer.GeneOntology.Annotation;

/**
 * One entry (line) of a UniProt idmapping file.
 */
public class idmappingTerm {

    /**
     * Lists all 22 fields with their names, which is useful when checking which column landed in
     * which field.
     */
    @Override
    public String toString() {
        return "idmappingTerm{" + "uniprotAccession=" + uniprotAccession + ", uniprotId=" + uniprotId + ", entryGene=" + entryGene + ", refSeq=" + refSeq + ", giNums=" + giNums + ", pdb=" + pdb + ", pfam=" + pfam + ", go=" + go + ", pirsf=" + pirsf + ", ipi=" + ipi + ", uniRef100=" + uniRef100 + ", uniRef90=" + uniRef90 + ", uniRef50=" + uniRef50 + ", uniPrac=" + uniPrac + ", pirPsdAccession=" + pirPsdAccession + ", ncbiTaxid=" + ncbiTaxid + ", min=" + min + ", unigene=" + unigene + ", ensembl=" + ensembl + ", pubMedId=" + pubMedId + ", EmblOrGeneBankOrDdbj=" + EmblOrGeneBankOrDdbj + ", EmblProteinId=" + EmblProteinId + '}';
    }

    public String getUniprotAccession() {
        return uniprotAccession;
    }

    public void setUniprotAccession(String uniprotAccession) {
        this.uniprotAccession = uniprotAccession;
    }

    public String getUniprotId() {
        return uniprotId;
    }

    public void setUniprotId(String uniprotId) {
        this.uniprotId = uniprotId;
    }

    public String getEntryGene() {
        return entryGene;
    }

    public void setEntryGene(String entryGene) {
        this.entryGene = entryGene;
    }

    public String getRefSeq() {
        return refSeq;
    }

    public void setRefSeq(String refSeq) {
        this.refSeq = refSeq;
    }

    public String getPdb() {
        return pdb;
    }

    public void setPdb(String pdb) {
        this.pdb = pdb;
    }

    public String getPfam() {
        return pfam;
    }

    public void setPfam(String pfam) {
        this.pfam = pfam;
    }

    public String getPirsf() {
        return pirsf;
    }

    public void setPirsf(String pirsf) {
        this.pirsf = pirsf;
    }

    public String getIpi() {
        return ipi;
    }

    public void setIpi(String ipi) {
        this.ipi = ipi;
    }

    public String getUniRef100() {
        return uniRef100;
    }

    public void setUniRef100(String uniRef100) {
        this.uniRef100 = uniRef100;
    }

    public String getUniRef90() {
        return uniRef90;
    }

    public void setUniRef90(String uniRef90) {
        this.uniRef90 = uniRef90;
    }

    public String getUniRef50() {
        return uniRef50;
    }

    public void setUniRef50(String uniRef50) {
        this.uniRef50 = uniRef50;
    }

    public String getUniPrac() {
        return uniPrac;
    }

    public void setUniPrac(String uniPrac) {
        this.uniPrac = uniPrac;
    }

    public String getPirPsdAccession() {
        return pirPsdAccession;
    }

    public void setPirPsdAccession(String pirPsdAccession) {
        this.pirPsdAccession = pirPsdAccession;
    }

    public String getNcbiTaxid() {
        return ncbiTaxid;
    }

    public void setNcbiTaxid(String ncbiTaxid) {
        this.ncbiTaxid = ncbiTaxid;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getUnigene() {
        return unigene;
    }

    public void setUnigene(String unigene) {
        this.unigene = unigene;
    }

    public String getEnsembl() {
        return ensembl;
    }

    public void setEnsembl(String ensembl) {
        this.ensembl = ensembl;
    }

    public String getPubMedId() {
        return pubMedId;
    }

    public void setPubMedId(String pubMedId) {
        this.pubMedId = pubMedId;
    }

    public String getEmblOrGeneBankOrDdbj() {
        return EmblOrGeneBankOrDdbj;
    }

    public void setEmblOrGeneBankOrDdbj(String EmblOrGeneBankOrDdbj) {
        this.EmblOrGeneBankOrDdbj = EmblOrGeneBankOrDdbj;
    }

    /**
     * The raw last column. idmappingFormat2Table removes each hyphen, together with its
     * surrounding whitespace, before writing it.
     */
    public String getEmblProteinId() {
        return EmblProteinId;
    }

    public void setEmblProteinId(String EmblProteinId) {
        this.EmblProteinId = EmblProteinId;
    }

    /**
     * The gi column as one raw string. idmappingFormat2Table writes it first among the joined ids
     * when it is not empty.
     */
    public String getGiNums() {
        return giNums;
    }

    public void setGiNums(String giNums) {
        this.giNums = giNums;
    }

    /**
     * The raw GO column. If it is empty, idmappingFormat2Table skips the whole entry, so this
     * decides whether a line reaches the table.
     */
    public String getGo() {
        return go;
    }

    public void setGo(String go) {
        this.go = go;
    }
    /**
     * Column 0. It is set for every line, because split always yields at least one element.
     */
    private String uniprotAccession = "";
    private String uniprotId = "";
    private String entryGene = "";
    private String refSeq = "";
    /**
     * Column 4; holds the text as it appears in the file.
     */
    private String giNums = "";
    private String pdb = "";
    private String pfam = "";
    /**
     * Column 7; stays "" when a line has fewer than eight columns.
     */
    private String go = "";
    private String pirsf = "";
    private String ipi = "";
    private String uniRef100 = "";
    private String uniRef90 = "";
    private String uniRef50 = "";
    private String uniPrac = "";
    private String pirPsdAccession = "";
    private String ncbiTaxid = "";
    private String min = "";
    private String unigene = "";
    private String ensembl = "";
    private String pubMedId = "";
    private String EmblOrGeneBankOrDdbj = "";
    /**
     * Column 21, the last one read. Any columns beyond it in a line are ignored by
     * idmappingReader.
     */
    private String EmblProteinId = "";
}
