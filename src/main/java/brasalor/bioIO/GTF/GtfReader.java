package brasalor.bioIO.GTF;

import brasalor.bioIO.GXF.GXFReader;
import brasalor.bioIO.GXF.GussorOfGtfAndGff;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Parsing comes from GXFReader; this subclass only reports that the file type is GTF.
 */
public class GtfReader extends GXFReader {

	/**
	 * Always answers GTF, whatever the file's content or name, so GXFReader reads every 9th column
	 * as GTF pairs.
	 */
	@Override
	public GussorOfGtfAndGff.FileType getGffOrGtf() {
		return GussorOfGtfAndGff.FileType.GTF;
	}

	public GtfReader(File inGtfFile) throws FileNotFoundException, IOException {
		super(inGtfFile);
	}

}
