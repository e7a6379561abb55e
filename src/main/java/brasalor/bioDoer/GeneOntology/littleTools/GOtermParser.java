package brasalor.bioDoer.GeneOntology.littleTools;

import java.io.IOException;

import brasalor.bioIO.GeneOntology.EnrichMent.GOLevelGetter;
import brasalor.bioIO.GeneOntology.EnrichMent.GOTermEnrichment;

/**
 * Reads a go-basic.obo and a gene2go file and gives each gene its GO terms with all their
 * ancestors (getParsedGene2Go), as GOTermEnrichment does, without writing a side file.
 */
public class GOtermParser extends GOTermEnrichment {
	private String gene2GOFile;
	private String oboFile;

	public void setGene2GOFile(String gene2GOFile) {
		this.gene2GOFile = gene2GOFile;
	}

	public void setOboFile(String oboFile) {
		this.oboFile = oboFile;
	}

	/**
	 * Both files must be set before init. The GO database is set first, the gene2go file is read
	 * next, and parseAllGO runs last on both.
	 */
	public void init() throws IOException {
		this.setGoDb(new GOLevelGetter(oboFile));
		this.readGene2GoFile(gene2GOFile);
		this.parseAllGO();
	}
}
