/*
 * Holds three text fields that are set and read through plain accessors, with no checks or parsing
 * of its own. toString prints them unquoted in declaration order, so a null field shows as the
 * word null.
 */
package brasalor.bioDoer.Kegg;

/**
 * The ENTRY line: record id, record type and organism (T number).
 */
class Entry {
    /**
     * Package-private, like the other two fields, so code in the same package can read or write it
     * without the accessors.
     */
    String recordId;
    String recordType;
    String recordOrganism;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getRecordOrganism() {
        return recordOrganism;
    }

    public void setRecordOrganism(String recordOrganism) {
        this.recordOrganism = recordOrganism;
    }

    @Override
    public String toString() {
        return "Entry{" +
                "recordId=" + recordId +
                ", recordType=" + recordType +
                ", recordOrganism=" + recordOrganism +
                '}';
    }
}
