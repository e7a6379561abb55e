/*
 * Writes PAML files. A constructor writes the header and leaves the file open, writeOne appends
 * records, and close ends the file, so records must be written between construction and close. In
 * MultiLine mode a blank line follows the header and sequences wrap at 60 characters; in oneLine
 * mode each sequence is a single line. writePamlArrIntoFile runs this sequence of calls for a
 * whole list.
 */
package PrinoNex.PAML;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import PrinoNex.seqFactory.Seq;

/**
 * Writes the PAML header once, then one record per writeOne call, converting T/t of nucleotide
 * records back to U/u.
 */
public class PamlWriter {
	private int SeqNum;
	private int SeqLen;
	private FormatType inType;
	BufferedWriter bw;

	public enum FormatType {
		oneLine, MultiLine;
	}

	/**
	 * The header takes its count and length from the arguments, not from the records written
	 * later.
	 */
	private void constructMethod(File outPamlFile, int SeqNum, int SeqLen, FormatType inType) throws IOException {
		this.bw = new BufferedWriter(new FileWriter(outPamlFile));
		this.inType = inType;
		this.bw.write(SeqNum + "\t" + SeqLen + "\n");
		if (inType == FormatType.MultiLine) {
			this.bw.write("\n");
		}
		this.bw.flush();

	}

	public PamlWriter(String outPamlFile, int SeqNum, int SeqLen, FormatType inType) throws IOException {
		this.constructMethod(new File(outPamlFile), SeqNum, SeqLen, inType);
	}

	public PamlWriter(File outPamlFile, int SeqNum, int SeqLen, FormatType inType) throws IOException {
		this.constructMethod(outPamlFile, SeqNum, SeqLen, inType);
	}

	public void writeOne(Paml inPaml) throws IOException {
		String id = inPaml.getId();
		String seq = inPaml.getSeq();
		// T is threonine in a protein; only nucleotides are written with U
		String u = inPaml.getSeqType() == Seq.MolecularType.PROTEIN ? "T" : "U";
		this.bw.write(id + "\n");
		if (this.inType == FormatType.MultiLine) {
			this.bw.write(this.getFormatSeq(seq, 60).replaceAll("T", u).replaceAll("t", u.toLowerCase()) + "\n");
		} else {
			this.bw.write(seq.replaceAll("T", u).replaceAll("t", u.toLowerCase()) + "\n");
		}
		// a blank line ends the record, as PamlReader expects
		this.bw.write("\n");
		this.bw.flush();
	}

	public void close() throws IOException {
		this.bw.close();
	}

	/**
	 * Splits seq into lines of len characters with no newline after the last piece; for 130
	 * characters and len 60, the pieces are 0–60, 60–120 and 120–130.
	 */
	public String getFormatSeq(String seq, int len) {
		String seqTemp = "";
		int i;
		for (i = 0; i <= seq.length(); i += len) {
			if (i + len > seq.length())
				seqTemp += seq.substring(i);
			else
				seqTemp += seq.substring(i, i + len) + "\n";
		}
		return seqTemp;
	}

	public static boolean writePamlArrIntoFile(ArrayList<Paml> inPamlArr, FormatType inType, File outFile)
			throws IOException {
		int seqNum = inPamlArr.size();
		if (seqNum == 0) {
			System.err.println("Input inPamlArr is Empty....");
			return false;
		}
		// Only the first record's length goes into the header. An empty list, or an empty first
		// sequence, returns false before any file is created.
		int seqLen = (inPamlArr.get(0)).getSeq().length();
		if (seqLen == 0) {
			System.err.println("The Length of seq is ZERO...");
			return false;
		}
		PamlWriter pw = new PamlWriter(outFile, seqNum, seqLen, inType);
		for (Paml curPaml : inPamlArr) {
			pw.writeOne(curPaml);
		}
		pw.close();
		return true;
	}
}
