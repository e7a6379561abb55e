/*
 * Holds the summary fields of one GenBank record as strings, each with a plain getter and setter.
 * genbank2InfoTab makes one per LOCUS block, fills it from the header sections and the FEATURES
 * block, and reads every field back in a fixed column order when the record's "//" line arrives.
 */
package brasalor.bioIO.GBff;

/**
 * Every field starts as an empty string, so a record that lacks a section still yields an empty
 * value rather than null.
 */
public class genBankInfo
{

	/**
	 * Holds only the name token from the LOCUS line, not the length or other fields on that line.
	 */
	public String getLocus()
	{
		return locus;
	}

	/**
	 * Setters store the value as given, with no checks, and a later call replaces an earlier one.
	 */
	public void setLocus(String locus)
	{
		this.locus = locus;
	}

	/**
	 * Holds the DEFINITION text with its wrapped lines trimmed and joined by single spaces.
	 */
	public String getDefinition()
	{
		return definition;
	}

	public void setDefinition(String definition)
	{
		this.definition = definition;
	}

	public String getAccession()
	{
		return accession;
	}

	public void setAccession(String accession)
	{
		this.accession = accession;
	}

	/**
	 * Holds the VERSION text and any wrapped lines, joined by single spaces.
	 */
	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	/**
	 * Holds the text of the SOURCE line itself, while getSource_organism holds the indented lines
	 * under it.
	 */
	public String getSource()
	{
		return source;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	/**
	 * Holds the lines under SOURCE joined by spaces, with the word "ORGANISM" dropped from its
	 * line; the value starts with a space and includes any taxonomy lines that follow.
	 */
	public String getSource_organism()
	{
		return source_organism;
	}

	public void setSource_organism(String source_organism)
	{
		this.source_organism = source_organism;
	}

	/**
	 * The feature_source fields hold qualifier values with their quotes removed and wrapped lines
	 * joined by one space.
	 */
	public String getFeature_source_organism()
	{
		return feature_source_organism;
	}

	public void setFeature_source_organism(String feature_source_organism)
	{
		this.feature_source_organism = feature_source_organism;
	}

	public String getFeature_source_mol_type()
	{
		return feature_source_mol_type;
	}

	public void setFeature_source_mol_type(String feature_source_mol_type)
	{
		this.feature_source_mol_type = feature_source_mol_type;
	}

	public String getFeature_source_strain()
	{
		return feature_source_strain;
	}

	public void setFeature_source_strain(String feature_source_strain)
	{
		this.feature_source_strain = feature_source_strain;
	}

	public String getFeature_source_isolate()
	{
		return feature_source_isolate;
	}

	public void setFeature_source_isolate(String feature_source_isolate)
	{
		this.feature_source_isolate = feature_source_isolate;
	}

	public String getFeature_source_isolation_source()
	{
		return feature_source_isolation_source;
	}

	public void setFeature_source_isolation_source(
			String feature_source_isolation_source)
	{
		this.feature_source_isolation_source = feature_source_isolation_source;
	}

	/**
	 * Unlike the other feature fields, this one is set only from the source feature, and it keeps
	 * that feature's last /db_xref line.
	 */
	public String getFeature_source_db_xerf()
	{
		return feature_source_db_xerf;
	}

	public void setFeature_source_db_xerf(String feature_source_db_xerf)
	{
		this.feature_source_db_xerf = feature_source_db_xerf;
	}

	public String getFeature_source_lab_host()
	{
		return feature_source_lab_host;
	}

	public void setFeature_source_lab_host(String feature_source_lab_host)
	{
		this.feature_source_lab_host = feature_source_lab_host;
	}

	public String getFeature_source_country()
	{
		return feature_source_country;
	}

	public void setFeature_source_country(String feature_source_country)
	{
		this.feature_source_country = feature_source_country;
	}

	/**
	 * Holds the /collection_date value as plain text; it is not parsed.
	 */
	public String getFeature_source_collection_date()
	{
		return feature_source_collection_date;
	}

	public void setFeature_source_collection_date(
			String feature_source_collection_date)
	{
		this.feature_source_collection_date = feature_source_collection_date;
	}

	public String getFeature_source_collected_by()
	{
		return feature_source_collected_by;
	}

	public void setFeature_source_collected_by(
			String feature_source_collected_by)
	{
		this.feature_source_collected_by = feature_source_collected_by;
	}

	public String getFeature_source_identified_by()
	{
		return feature_source_identified_by;
	}

	public void setFeature_source_identified_by(
			String feature_source_identified_by)
	{
		this.feature_source_identified_by = feature_source_identified_by;
	}

	// LOCUS
	private String locus = "";
	// DEFINITION
	private String definition = "";
	// ACCESSION
	private String accession = "";
	// VERSION
	private String version = "";
	// KEYWORDS
	private String keyword = "";
	// SOURCE
	private String source = "";
	// ORGANISM
	private String source_organism = "";
	// /organism=
	private String feature_source_organism = "";
	// /mol_type=
	private String feature_source_mol_type = "";
	// /strain=
	private String feature_source_strain = "";
	// /isolate=
	private String feature_source_isolate = "";
	// /isolation_source=
	private String feature_source_isolation_source = "";
	// /db_xref
	private String feature_source_db_xerf = "";
	// /lab_host
	private String feature_source_lab_host = "";
	// /country
	private String feature_source_country = "";
	// /collection_date
	private String feature_source_collection_date = "";
	// /collected_by
	private String feature_source_collected_by = "";
	// /identified_by
	private String feature_source_identified_by = "";

}
