/*
 * Holds two text fields with plain accessors and no checks; toString prints both unquoted, and a
 * null field shows as the word null.
 */
package brasalor.bioDoer.Kegg;

/**
 * The ORGANISM line: KEGG short name and full name.
 */
class Organism {
    /**
     * Package-private, so the package can also set the fields directly.
     */
    String shortName;
    String fullName;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public String toString() {
        return "Organism{" +
                "shortName=" + shortName +
                ", fullName=" + fullName +
                '}';
    }
}
