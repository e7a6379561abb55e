/*
 * A GFF3 reader: it hands the file to GXFReader and reports its type as GFF3. Its main prints
 * every record to stderr as a demonstration.
 */
package brasalor.bioIO.GFF;

import brasalor.bioIO.GXF.GXFReader;
import brasalor.bioIO.GXF.GussorOfGtfAndGff;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Gff3Reader extends GXFReader {

	
	@Override
	public GussorOfGtfAndGff.FileType getGffOrGtf() {
		return GussorOfGtfAndGff.FileType.GFF3;
		
	}

	public Gff3Reader(File inGXFfile) throws FileNotFoundException, IOException {
		super(inGXFfile);
	}
	
	public static void main(String[] args) throws IOException {
		Gff3Reader gr = new Gff3Reader(new File("C:\\Users\\user\\Downloads\\Compressed\\Zea_mays.AGPv4.32.gff3\\Zea_mays.AGPv4.32.gff3"));
		while (gr.hasNext()) System.err.println(gr.getNext());
	}

}
