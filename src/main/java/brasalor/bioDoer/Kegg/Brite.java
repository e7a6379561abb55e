package brasalor.bioDoer.Kegg;

/**
 * One BRITE row: the levels A, B and C above a D leaf of one classification.
 */
class Brite {
    /**
     * Fields are package-private, so code in this package may set them without the setters. Unset
     * levels stay null.
     */
    String A;
    String B;
    String C;
    String D;

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }

    public String getB() {
        return B;
    }

    public void setB(String B) {
        this.B = B;
    }

    public String getC() {
        return C;
    }

    public void setC(String C) {
        this.C = C;
    }

    public String getD() {
        return D;
    }

    public void setD(String D) {
        this.D = D;
    }

    @Override
    public String toString() {
        return "Brite{" +
                "A=" + A +
                ", B=" + B +
                ", C=" + C +
                ", D=" + D +
                '}';
    }
}
