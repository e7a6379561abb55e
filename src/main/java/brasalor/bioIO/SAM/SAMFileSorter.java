package brasalor.bioIO.SAM;

import java.io.File;
import java.io.IOException;


/**
 * Sorts a SAM file by reference name, then position, header lines ('@') first.
 */
public class SAMFileSorter {

	public void sortByPos(File inSAM, File outSAM) throws IOException {
		// Uses a new SAMIndexer on each call, so nothing is kept between calls.
		new SAMIndexer().sortByPos(inSAM, outSAM);
	}
}
