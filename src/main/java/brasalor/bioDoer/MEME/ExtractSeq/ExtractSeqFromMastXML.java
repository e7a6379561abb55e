/*
 * Writes a tab-separated table of motif hits by joining a MAST XML result with a FASTA file.
 * process loads every FASTA record into a map keyed by its formatted ID and parses the XML into
 * per-sequence domain lists. For each domain it writes the sequence name, the whitespace-stripped
 * sequence, the domain substring and the domain's plus-strand flag. The three file fields must be
 * set before process runs; main fills them from command-line options.
 */
package brasalor.bioDoer.MEME.ExtractSeq;

import brasalor.bioDoer.MEME.DomainPos;
import brasalor.bioDoer.MEME.MastParser;
import brasalor.bioDoer.MEME.SeqDomainInfo;
import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.JDOMException;

import sybeLia.ArgsParser;

public class ExtractSeqFromMastXML {
	/**
	 * Input MAST XML, input FASTA and output table; process reads the first two and truncates and
	 * rewrites the third.
	 */
	private File inMastXML;
	private File inFastaFile;
	private File outTable;

	public File getInMastXML() {
		return inMastXML;
	}

	public void setInMastXML(File inMastXML) {
		this.inMastXML = inMastXML;
	}

	public File getInFastaFile() {
		return inFastaFile;
	}

	public void setInFastaFile(File inFastaFile) {
		this.inFastaFile = inFastaFile;
	}

	public File getOutTable() {
		return outTable;
	}

	public void setOutTable(File outTable) {
		this.outTable = outTable;
	}

	public void process() throws JDOMException, IOException {
		
		// The FASTA file is read fully first so each hit becomes a map lookup; sequence names in
		// the XML must equal the getFormatId keys.
		HashMap<String,Fasta> faMap = initilizedFaHashMap(inFastaFile);
		
		BufferedWriter bw = new BufferedWriter(new FileWriter(outTable));
		ArrayList<SeqDomainInfo> SeqDomainInfoArr = new MastParser().parseMastXML(inMastXML);

		for (SeqDomainInfo curSdi : SeqDomainInfoArr) {
			curSdi.getLength();
			String seqName = curSdi.getName();
			// Whitespace is stripped so that domain positions index bases only.
			String seq = faMap.get(seqName).getSeq().replaceAll("\\s+", "");
			ArrayList<DomainPos> curDomainArr=curSdi.getDomainList();
			for(DomainPos curDp:curDomainArr){
				int start=curDp.getStart();
				int length=curDp.getLength();
				boolean rc=curDp.isPlusStrand();
				// Start is 1-based and inclusive: start 3 and length 4 give substring(2, 6), which
				// is bases 3 to 6. The last column holds the isPlusStrand value.
				bw.write(seqName+"\t"+seq + "\t" + seq.substring(start-1, start+length-1)+"\t"+rc+"\n");
			}
		}
		
		bw.close();
	}
	
	/**
	 * Reads the FASTA file once; a later record with the same ID replaces an earlier one in the
	 * map.
	 */
	public HashMap<String,Fasta> initilizedFaHashMap(File inFastaFile) throws IOException{
		HashMap<String,Fasta> faMap = new HashMap<String,Fasta>();
		FastaReader fr = new FastaReader(inFastaFile);
		while(fr.hasNext()){
			Fasta curFa = fr.getNext();
			faMap.put(curFa.getFormatId(), curFa);
		}
		
		return faMap;
		
	}
	
	
	

	public static void main(String[] args) throws JDOMException, IOException {
		ArgsParser ap = new ArgsParser();
		ap.addArgs("--inFastaFile", "input fasta file");
		ap.addArgs("--inMastXML", "input mast.xml file");
		ap.addArgs("--outTable", "output table file");

		// When parsing fails, only the error and help texts are printed.
		if (ap.parseArgs(args)) {
			String infastafile = ap.getValue("--inFastaFile");
			String inmastxml = ap.getValue("--inMastXML");
			String outfile = ap.getValue("--outTable");

			ExtractSeqFromMastXML esfmx = new ExtractSeqFromMastXML();
			esfmx.setInFastaFile(new File(infastafile));
			esfmx.setInMastXML(new File(inmastxml));
			esfmx.setOutTable(new File(outfile));
			esfmx.process();
		} else {
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
		}

	}

}
