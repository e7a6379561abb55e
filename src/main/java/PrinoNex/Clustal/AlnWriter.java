/*
 * Opens the output file and writes a CLUSTAL header line followed by two blank lines as soon as it
 * is constructed; the writer stays open in bw for later writes.
 */
package PrinoNex.Clustal;

import PrinoNex.seqFactory.Seq;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class AlnWriter {
	BufferedWriter bw;

	public AlnWriter(File outFile) throws IOException {
		bw = new BufferedWriter(new FileWriter(outFile));
		bw.write("CLUSTAL 2.1 multiple sequence alignment\n");
		bw.write("\n\n");

	}

	public void writeAnexusFile(ArrayList<Seq> nexusArr,String basePerLine) throws IOException, Exception {
		int length = nexusArr.get(0).getSeq().length();
		
		throw new Exception( "Write out aln into file...Unsupported..." );
		
		
	}

}
