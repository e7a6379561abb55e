package brasalor.bioIO.GXF.AttrParser;

import brasalor.bioIO.GXF.GXF;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.regex.Pattern;

/**
 * Adds GFF3 ID/Parent attributes to a GTF record, in place, keeping its GTF keys and raw line:
 * a gene gets ID=gene_id; exon, CDS, UTR and codon lines get Parent=transcript_id; any other
 * line with a transcript_id (transcript, mRNA...) gets ID=transcript_id and Parent=gene_id.
 */
public class GXFconverter {

	/**
	 * find() matches anywhere in the name, so five_prime_UTR, start_codon and stop_codon also
	 * count as parts.
	 */
	private final Pattern partFlag = Pattern.compile("exon|cds|utr|codon|selenocysteine", Pattern.CASE_INSENSITIVE);

	public GXFconverter() {
	}

	public GXF gtf2gff(GXF inGtf) {
		LinkedHashMap<String, LinkedHashSet<String>> attributes = inGtf.getAttributes();
		// A line without a 9th column has nothing to link.
		if (attributes == null)
			return inGtf;
		// Copies are stored below, so later changes to ID or Parent leave gene_id and
		// transcript_id as they are. put() replaces any ID or Parent already present.
		LinkedHashSet<String> geneId = attributes.get("gene_id");
		LinkedHashSet<String> transcriptId = attributes.get("transcript_id");
		if (inGtf.getFeature().equalsIgnoreCase("gene")) {
			if (geneId != null)
				attributes.put("ID", new LinkedHashSet<String>(geneId));
		} else if (partFlag.matcher(inGtf.getFeature()).find()) {
			if (transcriptId != null)
				attributes.put("Parent", new LinkedHashSet<String>(transcriptId));
			else if (geneId != null)
				attributes.put("Parent", new LinkedHashSet<String>(geneId));
		} else if (transcriptId != null) {
			attributes.put("ID", new LinkedHashSet<String>(transcriptId));
			if (geneId != null)
				attributes.put("Parent", new LinkedHashSet<String>(geneId));
		}
		return inGtf;
	}
}
