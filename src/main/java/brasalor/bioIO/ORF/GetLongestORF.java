/*
 * Runs a batch prediction over a FASTA file: for each record, OrfFactory scans the sequence and
 * its getRevAndComp string, and the ORF that sorts first is kept. Its nucleotide sequence goes to
 * the output path, its translation to that path plus ".Pep.fa", and ids of records with no match
 * to the path plus ".NoORF". Both paths must be set before startPredict runs.
 */
package brasalor.bioIO.ORF;

import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import sybeLia.ArgsParser;

public class GetLongestORF {

	private String fastaFile;
	private String outFile;
	public String getFastaFile() {
		return fastaFile;
	}

	public void setFastaFile(String fastaFile) {
		this.fastaFile = fastaFile;
	}

	public String getOutFile() {
		return outFile;
	}

	public void setOutFile(String outFile) {
		this.outFile = outFile;
	}

	public void startPredict() throws IOException {
		FastaReader fr = new FastaReader(this.fastaFile);
		BufferedWriter bw = new BufferedWriter(new FileWriter(this.outFile));
		BufferedWriter bwPep = new BufferedWriter(new FileWriter(this.outFile + ".Pep.fa"));
		BufferedWriter bwNo = new BufferedWriter(new FileWriter(this.outFile + ".NoORF"));
		OrfFactory of = new OrfFactory();
		Translater tl = new Translater();
		while (fr.hasNext()) {
			Fasta curFa = fr.getNext();
			of.setSeq(curFa.getSeq());
			// The pattern cannot match fewer than 9 nt (a start codon, at least one codon, then a
			// stop codon), so a minimum of 3 rejects no match.
			of.setMinLen(3);
			ORF longestORf = of.getLongestORF();
			// Null means getORF found no match at or above the minimum in either scan; only the id
			// is logged.
			if(longestORf == null) {
				bwNo.write(curFa.getId() + "\tNo Complete ORF Longer That 100 nt\n");
				continue;
			}
			String curORFseq = longestORf.getOrf(curFa.getSeq());
			bw.write(">" + curFa.getFormatId() + "\tpredicted ORF\n");
			bw.write(curORFseq + "\n");
			
			bwPep.write(">" + curFa.getFormatId() + "\tpredicted ORF protein\n");
			bwPep.write(tl.translate(curORFseq) + "\n");
		}
		
		bw.close();
	    bwNo.close();
	    bwPep.close();
	}
	
	public static void main(String[] args) throws IOException {
		ArgsParser ap = new ArgsParser();
		ap.addArgs("--inFa", "set input fasta file");
		ap.addArgs("--outORFs", "set output fasta file, which will also be used as output prefix for translated protein sequences file");
		if(ap.parseArgs(args)) {
			String infasta = ap.getValue("--inFa");
			String outORF = ap.getValue("--outORFs");
			
			GetLongestORF glo = new GetLongestORF();
			glo.setFastaFile(infasta);
			glo.setOutFile(outORF);
			
			glo.startPredict();
		} else {
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
		}
	}
}
