package brasalor.bioDoer.Kegg.AdvancedForEnrichment;

/**
 * One organism of the KEGG organism list: short name, long name and common name.
 */
class OrganismFlag {
	/**
	 * Plain holder: the accessors read and write these fields as is, with no checks, and unset
	 * fields stay null.
	 */
	private String shortName;
	private String longName;
	private String commonName;

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getLongName() {
		return longName;
	}

	public void setLongName(String longName) {
		this.longName = longName;
	}

	public String getCommonName() {
		return commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}
}
