/*
 * Holds the K number and its definition taken from the first ORTHOLOGY line of a KEGG entry.
 * GeneEntryReader sets both, and the list writers put the K number into each FASTA header.
 */
package brasalor.bioDoer.Kegg;

class Orgthology {
    String Knum;
    String Kdefinition;

    public String getKnum() {
        return Knum;
    }

    public void setKnum(String Knum) {
        this.Knum = Knum;
    }

    public String getKdefinition() {
        return Kdefinition;
    }

    public void setKdefinition(String Kdefinition) {
        this.Kdefinition = Kdefinition;
    }

    @Override
    public String toString() {
        return "Orgthology{" +
                "Knum=" + Knum +
                ", Kdefinition=" + Kdefinition +
                '}';
    }


}
