/*
 * Extends a nucleotide sequence at its end by searching its last hookLen bases against a BLAST
 * database, fetching the matching reads and letting a user pick, in a colour-coded alignment
 * table, the bases that carry it further. startEating writes the hook to a FASTA file, runs blastn
 * through conductFqBlast, filters the XML hits, pulls the hit sequences with blastdbcmd and keeps
 * only reads that reach at least minmumExtensionLen bases past the alignment. It then runs
 * processHitAlignSeq on a new thread and polls the startSelection and isFinished flags until the
 * dialog's Continue or Cancel handler stores a majority-vote consensus in the shared
 * assemblyStore. That consensus replaces the hook in the running assembly; main shows the setup
 * order of setDbDir, initilize, setInputSeq and setDbPreFix before startEating.
 */
package brasalor.bioDoer.eRaceOrGenomeWalking;

import brasalor.bioDoer.BLAST.FqBlast.conductFqBlast;
import brasalor.bioIO.BlastXml.BlastN_XML_ReaderWithFilter;
import brasalor.bioIO.BlastXml.Hit;
import brasalor.bioIO.BlastXml.Hsp;
import brasalor.bioIO.BlastXml.Iteration;
import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.xml.stream.XMLStreamException;

import sybeLia.CommandExecutor;
import sybeLia.EnvirmentVarTest;
import sybeLia.MathTools;
import sybeLia.OsShellCommander;

/**
 * Holds the walking settings, the three assembly strings and two flags that let the caller thread
 * wait on the selection dialog; one instance serves one walk, and startEating may be called again
 * to extend further because it resets both flags before returning.
 */
public class eRaceOrGenomeWallkingAuto {
	/**
	 * A greedy algorithm to walk through the genome region
	 * <p>
	 * The procedure is as follow:
	 * <p>
	 * 1.Use short part of the input sequence to conduct a quick Blast. 2.Filter
	 * the blast output to get candidates for next step. 3.Get the sequences
	 * that best align with the hook. 4.Use a dialog to show the local multiple
	 * alignment and let user select the best scaffold to proceed.
	 */
	private String dbDir;
	/**
	 * Path prefix of the BLAST database; its parent directory becomes the working directory for
	 * temporary files and for blastdbcmd, and its file name is the database name passed with -db.
	 */
	private String DbPreFix;

	public String getDbDir() {
		return dbDir;
	}

	public void setDbDir(String dbDir) {
		this.dbDir = dbDir;
	}

	public String getDbPreFix() {
		return DbPreFix;
	}

	public void setDbPreFix(String dbPreFix) {
		DbPreFix = dbPreFix;
	}

	/**
	 * @return the threadNum
	 */
	public int getThreadNum() {
		return threadNum;
	}

	/**
	 * @param threadNum the threadNum to set
	 */
	public void setThreadNum(int threadNum) {
		this.threadNum = threadNum;
	}

	/**
	 * @return the minmumExtensionLen
	 */
	public int getMinmumExtensionLen() {
		return minmumExtensionLen;
	}

	/**
	 * @param minmumExtensionLen the minmumExtensionLen to set
	 */
	public void setMinmumExtensionLen(int minmumExtensionLen) {
		this.minmumExtensionLen = minmumExtensionLen;
	}

	/**
	 * @return the maxQueryStart
	 */
	public int getMaxQueryStart() {
		return maxQueryStart;
	}

	/**
	 * @param maxHspStart the maxQueryStart to set
	 */
	public void setMaxQueryStart(int maxHspStart) {
		this.maxQueryStart = maxHspStart;
	}

	/**
	 * @return the defalueColNum
	 */
	public int getDefalueColNum() {
		return defalueColNum;
	}

	/**
	 * @param defalueColNum the defalueColNum to set
	 */
	public void setDefalueColNum(int defalueColNum) {
		this.defalueColNum = defalueColNum;
	}

	/**
	 * @return the defaultRowNum
	 */
	public int getDefaultRowNum() {
		return defaultRowNum;
	}

	/**
	 * @param defaultRowNum the defaultRowNum to set
	 */
	public void setDefaultRowNum(int defaultRowNum) {
		this.defaultRowNum = defaultRowNum;
	}

	/**
	 * @return the hookLen
	 */
	public int getHookLen() {
		return hookLen;
	}

	/**
	 * @param hookLen the hookLen to set
	 */
	public void setHookLen(int hookLen) {
		this.hookLen = hookLen;
	}

	/**
	 * Defaults passed to the blast run or used to filter and lay out the candidate reads;
	 * minmumExtensionLen and maxQueryStart are counted in bases, and defalueColNum and
	 * defaultRowNum cap the size of the selection table.
	 */
	private int threadNum = 2;
	private int minmumExtensionLen = 5;
	private int maxQueryStart = 5;
	private int defalueColNum = 150;
	private int defaultRowNum = 25;
	private int hookLen = 50;
	/**
	 * Absolute path of the temporary XML result that conductFqBlast writes and
	 * BlastN_XML_ReaderWithFilter reads back.
	 */
	protected String outBlastResult;
	/**
	 * Handshake between the dialog thread and startEating: startSelection becomes true once the
	 * dialog is being built, and isFinished becomes true after Continue, Cancel or closing the
	 * window.
	 */
	protected boolean startSelection = false;
	protected boolean isFinished = false;

	/**
	 * Outcomes of one startEating call; NoHspFitExtensionFilter means hits were found but the
	 * extension filter removed all of them.
	 */
	public enum eRaceResult {
		/** Can't find blast results that significant **/
		NoSignificantHits,
		/** The InputSeq is shorter tha hook Len **/
		InputSeqTooShort,
		/** Can't find blastdbcmd in env **/
		BlastDBcmdNotInEnvir,
		/** Can't find blastn in env **/
		BlastnNotInEnvir, Success,
		NoHspFitExtensionFilter
	};

	/**
	 * @return the evalue
	 */
	public String getEvalue() {
		return evalue;
	}

	/**
	 * @param evalue the evalue to set
	 */
	public void setEvalue(String evalue) {
		this.evalue = evalue;
	}

	/**
	 * @return the subjectMinConfidentCov
	 */
	public double getSubjectMinConfidentCov() {
		return subjectMinConfidentCov;
	}

	/**
	 * @param subjectMinConfidentCov the subjectMinConfidentCov to set
	 */
	public void setSubjectMinConfidentCov(double subjectMinConfidentCov) {
		this.subjectMinConfidentCov = subjectMinConfidentCov;
	}

	/**
	 * @return the otherBlastDbOpts
	 */
	public String getOtherBlastDbOpts() {
		return otherBlastDbOpts;
	}

	/**
	 * @param otherBlastDbOpts the otherBlastDbOpts to set
	 */
	public void setOtherBlastDbOpts(String otherBlastDbOpts) {
		this.otherBlastDbOpts = otherBlastDbOpts;
	}

	/**
	 * @return the SortByAlignmentByLen
	 */
	public boolean isSortByAlignmentByLen() {
		return sortByAlignmentByLen;
	}

	/**
	 * @param sortByAlignmentByLen the sortByAlignmentByLen to set
	 */
	public void setSortByAlignmentByLen(boolean sortByAlignmentByLen) {
		this.sortByAlignmentByLen = sortByAlignmentByLen;
	}

	private boolean sortByAlignmentByLen = true;
	private String evalue = "1000";
	private String otherBlastDbOpts = "";
	private double subjectMinConfidentCov = 0.1;
	protected boolean BlastShort = false;
	/**
	 * Output format 5 is BLAST XML, the only format the XML reader used in startEating can parse.
	 */
	protected String outfmt = "5";
	/**
	 * Label of the hook row in the table and the key under which the hook is stored in hit2seq;
	 * rows with this id are skipped when hits are turned into rows.
	 */
	protected String SeedVarName = "Hook Seq";
	protected String hookSeq = "";
	/**
	 * Shared between the caller and the dialog's button handler: curAssemblySeq carries the user's
	 * consensus back to startEating.
	 */
	private assemblyStore abs = new assemblyStore();

	public String getFinallyAssembly() {
		return abs.finalAssemblySeq;
	}

	/**
	 * Sets both originalSeq and finalAssemblySeq, so getExtensionLen starts again from zero; it
	 * has the same effect as setInputSeq.
	 */
	public void setFinallyAssembly(String inputSeq) {
		abs.finalAssemblySeq = inputSeq;
		abs.originalSeq = inputSeq;
	}

	/**
	 * @param inputSeq the inputSeq to set
	 */
	public void setInputSeq(String inputSeq) {
		abs.finalAssemblySeq = inputSeq;
		abs.originalSeq = inputSeq;
	}

	/**
	 * Returns early when either blastdbcmd or blastn does not exit with status zero for -h;
	 * otherwise the result of preparing the database in dbDir through conductFqBlast is returned.
	 */
	public conductFqBlast.BlastFqResultType initilize() throws IOException,
			InterruptedException {
		if (EnvirmentVarTest.isCommandReturnZero("blastdbcmd -h") == false) {
			return conductFqBlast.BlastFqResultType.CanFindBlastn;
		}
		if (EnvirmentVarTest.isCommandReturnZero("blastn -h") == false) {
			return conductFqBlast.BlastFqResultType.CanFindBlastn;
		}
		conductFqBlast cfb = new conductFqBlast();
		cfb.setDbDir(this.dbDir);
		conductFqBlast.BlastFqResultType BlatFqDBresult = cfb
				.initialize();
		return BlatFqDBresult;
	}

	/**
	 * Runs one extension round and blocks the calling thread until the selection dialog finishes,
	 * so it must not be called on the Swing event thread, which the dialog needs to react to its
	 * buttons.
	 */
	public eRaceResult startEating() throws IOException, InterruptedException,
			XMLStreamException {
		String workingDir = new File(this.DbPreFix).getParent();
		String dbName = new File(this.DbPreFix).getName();
		File tmpBlastResult = File
				.createTempFile("TBtools", ".blastOut", new File(workingDir));
		tmpBlastResult.deleteOnExit();
		this.outBlastResult = tmpBlastResult.getAbsolutePath();

		int inputSeqLen = this.abs.finalAssemblySeq.length();
		// A sequence exactly hookLen long is rejected too, because the splice after selection
		// needs at least one base in front of the hook.
		if (inputSeqLen <= this.hookLen) {
			System.err.println("The InputSeq Should Be longer than hookLen\t"
					+ inputSeqLen + " vs " + this.hookLen + "\t");
			return eRaceResult.InputSeqTooShort;
		}
		System.err.println("Input Seq is:\t" + this.abs.finalAssemblySeq);
		String tmpBeforeEating = this.abs.finalAssemblySeq;
		// Takes the last hookLen bases as the hook; for a 93-base input and hookLen 50 it is
		// substring(43), covering bases 44 to 93.
		this.hookSeq = this.abs.finalAssemblySeq.substring(inputSeqLen
				- this.hookLen);

		File tmpQuerySeq = File.createTempFile("TBtools", ".blastn");
		tmpQuerySeq.deleteOnExit();
		BufferedWriter prebw = new BufferedWriter(new FileWriter(tmpQuerySeq));

		prebw.write(">Hook Seq\n" + this.hookSeq + "\n");

		prebw.close();

		conductFqBlast cfb = new conductFqBlast();
		cfb.setInFa(tmpQuerySeq.getAbsolutePath());
		cfb.setDbPreFix(this.DbPreFix);
		cfb.setEvalue(this.evalue);
		cfb.setThreadNum(this.threadNum);
		cfb.setBlastShort(this.BlastShort);
		cfb.setOutfmt(outfmt);
		cfb.setOtherBlastDbOpts(otherBlastDbOpts);
		cfb.setOutBlastResult(this.outBlastResult);
		System.err.println("Output Blast Result\t" + this.outBlastResult);
		cfb.conductBlast();

		// Extract All Candidate ID
		BlastN_XML_ReaderWithFilter bxr = new BlastN_XML_ReaderWithFilter(
				this.outBlastResult);

		// Filter settings passed to the XML reader: minimum subject coverage, one HSP per hit, at
		// least 0.9 identity and at most 3 mismatches.
		bxr.setSubjectConfidentCoverage(this.subjectMinConfidentCov);
		bxr.setHitMaxConfidentHspNum(1);
		bxr.setHspMinIdentity(0.9);
		bxr.setHspMaxMisMatch(3);
		LinkedHashMap<String, Hsp> hit2hsp = new LinkedHashMap<String, Hsp>();

		File tmpMatchIdFile = File.createTempFile("remainId", ".TBtools",
				new File(workingDir));
		tmpMatchIdFile.deleteOnExit();

		BufferedWriter bw = new BufferedWriter(new FileWriter(tmpMatchIdFile));
		while (bxr.hasNext()) {
			Iteration curIter = bxr.getNext();
			ArrayList<Hit> hitArr = curIter.getHitArr();
			if (hitArr.isEmpty())// no significant hits
			{
				System.err
						.println("No significant reads that overlap with the hook:[ "
								+ this.hookSeq + " ]");
				// Returns as soon as any iteration has no hits, before the ID file is used.
				return eRaceResult.NoSignificantHits;
			}
			System.err.println("Current Hook is:\t" + this.hookSeq);

			for (Hit curHit : hitArr) {
				System.err.println("Store ID for Hsp Mapping: "
						+ curHit.getHitId());
				// The map is keyed by hit definition, while the ID file gets the hit ID; the two
				// are matched again when the fetched FASTA headers are read.
				hit2hsp.put(curHit.getHitDef(), curHit.getHitHspArr().get(0));
				// Only write one too make BlastDB return the first hsp
				System.err
						.println("Use ID for BlastCMD extract: "
								+ curHit.getHitId());
				bw.write(curHit.getHitId() + "\n");
			}
		}
		bw.close();
		// Extract All Candidate Seq
		File tmpMatchSeqFile = File.createTempFile("remainSeq", ".TBtools",
				new File(workingDir));
		tmpMatchSeqFile.deleteOnExit();
		// Uses bare file names because the command runs with workingDir as its directory, where
		// all three files live.
		String BlastCommandToExcute = "blastdbcmd -db " + dbName
				+ " -entry_batch " + tmpMatchIdFile.getName() + " -out "
				+ tmpMatchSeqFile.getName();
		System.err.println("[ExcuteCommand]: " + BlastCommandToExcute);
		ArrayList<String> curCMDs = OsShellCommander
				.getCommanderArrayList(BlastCommandToExcute);
		System.err.println("Working Dir:" + workingDir);
		CommandExecutor.excuCommandWithPipeWithDirectoy(curCMDs, workingDir);
		FastaReader matchSeqBr = new FastaReader(tmpMatchSeqFile);

		LinkedHashMap<String, String> hit2seq = new LinkedHashMap<String, String>();

		hit2seq.put(this.SeedVarName, this.hookSeq);
		// filter the hsp based on the local alignment state
		while (matchSeqBr.hasNext()) {
			Fasta curFa = matchSeqBr.getNext();
			System.err.println("ID:" + curFa.getId());
			System.err.println("FormatId ID:" + curFa.getFormatId());
			// Takes the header text after the first whitespace and looks it up in hit2hsp, so each
			// fetched header needs a description that equals the stored hit definition.
			String curId = curFa.getId().split("\\s+", 2)[1];
			System.err.println("Use ID for Hsp Mapping: " + curId);
			String curSeq = curFa.getSeq().replaceAll("\\s+", "");
			System.err.println("Extracted Sequence: " + curSeq);
			int curSeqLen = curSeq.length();
			Hsp curHsp = hit2hsp.get(curId);
			// This Hsp is for raw extracted seq
			int subjectStart = Integer.parseInt(curHsp.getHspHitFrom());
			int subjectEnd = Integer.parseInt(curHsp.getHspHitTo());
			int queryStart = Integer.parseInt(curHsp.getHspQueryFrom());
			int queryEnd = Integer.parseInt(curHsp.getHspQueryTo());
			if (queryStart > queryEnd) {
				JOptionPane.showMessageDialog(null,
						"Please report this bug... support@maintainer.example");
			}
			// Keeps only alignments starting within the first maxQueryStart hook bases, so the
			// read lines up with almost the whole hook; skipped reads stay in hit2hsp but get no
			// entry in hit2seq.
			if (queryStart > this.maxQueryStart)// the coverage of hsp should
												// starts more near to the query
												// start
			{
				continue;
			}
			// On the minus strand the hit runs toward base 1, so the bases left beyond the
			// alignment are counted before subjectEnd; on the plus strand they are counted after
			// subjectEnd.
			if (subjectStart > subjectEnd)// Minus Strand
			{
				// Example: a 300-base read aligned 120..80 on the minus strand leaves 80 - 1 =
				// 79 bases and is kept when minmumExtensionLen is 5.
				if (subjectEnd - 1 < this.minmumExtensionLen) {
					hit2hsp.remove(curId);
					continue;
				}
				hit2seq.put(curId, curSeq);
			} else {
				// Plus strand example: a 150-base read aligned up to 140 leaves 150 - 140 = 10
				// bases beyond the alignment and is kept when minmumExtensionLen is 5.
				if (curSeqLen - subjectEnd < this.minmumExtensionLen) {
					hit2hsp.remove(curId);
					continue;
				}
				hit2seq.put(curId, curSeq);
			}
		}

		// Only the extension filter removes entries from hit2hsp, so this counts reads dropped
		// there, not reads skipped by the query-start test.
		if (hit2hsp.keySet().isEmpty()) {
			return eRaceResult.NoHspFitExtensionFilter;
		}

		// The dialog is built on a separate thread so this method can wait for it with the polling
		// loops below.
		new Thread() {
			@Override
			public void run() {
				processHitAlignSeq(hit2hsp, hit2seq);
			}
		}.start();

		while (startSelection == false) {
			Thread.sleep(1);
		}
		System.err.println("Start Selecttion:\t" + this.abs.curAssemblySeq);
		while (isFinished == false) {
			Thread.sleep(1);
		}
		System.err.println("Current Assemble:\t" + this.abs.curAssemblySeq);
		tmpMatchSeqFile.delete();
		tmpMatchIdFile.delete();
		// Swaps the hook for the consensus, which already starts with the hook bases copied before
		// the selected columns; with a 93-base assembly and hookLen 50, the first 43 bases are
		// kept and the consensus is appended.
		if (this.abs.curAssemblySeq.length() != 0) {
			this.abs.finalAssemblySeq = this.abs.finalAssemblySeq.substring(0,
					this.abs.finalAssemblySeq.length() - this.hookLen)
					+ this.abs.curAssemblySeq;
		} else {
			System.err.println("Select Nothing...");
		}
		System.err.println("BeforeEating:\t" + tmpBeforeEating);
		System.err.println("After Eating:\t" + this.abs.finalAssemblySeq);
		// Resetting both flags lets the next call wait on a new dialog.
		this.startSelection = false;
		this.isFinished = false;
		return eRaceResult.Success;
	}

	// Get the sequences that best align with the hook
	private void processHitAlignSeq(
			final LinkedHashMap<String, Hsp> hit2hsp,
			LinkedHashMap<String, String> hit2seq) {
		// Drop the previous round's selection so a cancelled dialog assembles nothing
		this.abs.curAssemblySeq = "";
		// Releases the first polling loop in startEating.
		this.startSelection = true;
		this.isFinished = false;
		final JDialog curSelectDialog = new JDialog();
		curSelectDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Closing the window counts as finishing without a selection, since curAssemblySeq was
		// just cleared.
		curSelectDialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				curSelectDialog.dispose();
				curSelectDialog.setVisible(false);
				isFinished = true;
			}
		});
		int colWidth = this.defalueColNum;

		curSelectDialog.setTitle("Best Support Seq Selection");
		JPanel curJPanel = new JPanel();
		curJPanel.setLayout(new BorderLayout());
		JLabel curJLabel = new JLabel(
				"Please select the best seq to continue 'Race'<html/>",
				SwingConstants.CENTER);
		curJPanel.add(curJLabel, BorderLayout.NORTH);
		// Add JTable
		// Format HspArr
		// First Col is the hook
		String[] colIndexName = new String[colWidth];
		for (int indexName = 0; indexName < colWidth; indexName++) {
			colIndexName[indexName] = Integer.toString(indexName + 1);
		}

		int curSeqIndex = 0;
		ArrayList<Integer> seqLenRecoder = new ArrayList<Integer>();
		ArrayList<String> hitIdArr = new ArrayList<String>();
		ArrayList<String> hspArr = new ArrayList<String>();
		// Builds one display string per candidate read, cut so that the aligned part starts at the
		// read's first aligned base and shifted right to line up under the hook.
		for (String curHitId : hit2seq.keySet()) {
			String curSeq = hit2seq.get(curHitId);
			String hspSeq = curSeq;
			if (curHitId.equals(this.SeedVarName))// First Row continue
			{
				continue;
			}
			Hsp curHsp = hit2hsp.get(curHitId);
			// This Hsp is for raw extracted seq
			int subjectStart = Integer.parseInt(curHsp.getHspHitFrom());
			int subjectEnd = Integer.parseInt(curHsp.getHspHitTo());
			int queryStart = Integer.parseInt(curHsp.getHspQueryFrom());
			int queryEnd = Integer.parseInt(curHsp.getHspQueryTo());
			if (subjectStart > subjectEnd)// Minus Strand
			{
				// On the minus strand the first subjectStart bases of the read are passed through
				// getRevAndComp so they read in the hook's direction.
				hspSeq = new Fasta().setSeq(curSeq.substring(0, subjectStart))
						.getRevAndComp();
			} else {
				hspSeq = curSeq.substring(subjectStart - 1);
			}
			// Pads with queryStart - 1 spaces; with queryStart 3, two spaces put the first aligned
			// base in column 3, under the third hook base.
			int addFromBegin = queryStart - 1;
			for (int i = 0; i < addFromBegin; i++) {
				hspSeq = " " + hspSeq;
			}
			seqLenRecoder.add(hspSeq.length());
			hitIdArr.add(curHitId);
			hspArr.add(hspSeq);
		}
		// Row count including the hook row: the smaller of defaultRowNum and the number of hit2seq
		// entries, which counts the hook too; with 31 entries and defaultRowNum 25 the table holds
		// the hook and 24 reads.
		int totalSize = (this.defaultRowNum > hit2seq.keySet().size()) ? hit2seq
				.keySet().size() : this.defaultRowNum;
		String[][] curSeqTable = new String[totalSize][colWidth];

		String[] baseArr = formatSeq2ArrWithSpecificLen(
				hit2seq.get(this.SeedVarName), colWidth);
		String[] newStringArr;
		newStringArr = new String[colWidth];
		newStringArr[0] = this.SeedVarName;
		// Column 0 holds the row label, so column i shows base index i - 1 of the split array.
		for (int i = 1; i < colWidth; i++) {
			newStringArr[i] = String.valueOf(baseArr[i - 1]);
		}
		curSeqTable[curSeqIndex] = newStringArr;
		curSeqIndex++;

		if (this.sortByAlignmentByLen) {
			ArrayList<Integer> sortIndex = MathTools
					.getSortedMinIndex(MathTools
							.formatIntegerArrayList(seqLenRecoder));
			int startSize = sortIndex.size();
			// Attention here! ii represents the offset from the last number of
			// hsp
			for (int ii = 1; ii < totalSize; ii++) {
				int curI = startSize - ii;
				int curIndex = sortIndex.get(curI);
				if (hitIdArr.get(curIndex).equals(this.SeedVarName)) {
					continue;
				}// First Row continue
				baseArr = formatSeq2ArrWithSpecificLen(hspArr.get(curIndex),
						colWidth);
				newStringArr = new String[colWidth];
				newStringArr[0] = hitIdArr.get(curIndex);
				for (int i = 1; i < colWidth; i++) {
					newStringArr[i] = String.valueOf(baseArr[i - 1]);
				}
				curSeqTable[curSeqIndex] = newStringArr;
				curSeqIndex++;
			}
		} else {
			// Unsorted case: takes the first totalSize - 1 reads in hit2seq order.
			for (int ii = 0; ii < totalSize - 1; ii++) {
				int curIndex = ii;
				if (hitIdArr.get(curIndex).equals(this.SeedVarName)) {
					continue;
				}// First Row continue
				baseArr = formatSeq2ArrWithSpecificLen(hspArr.get(curIndex),
						colWidth);
				newStringArr = new String[colWidth];
				newStringArr[0] = hitIdArr.get(curIndex);
				for (int i = 1; i < colWidth; i++) {
					newStringArr[i] = String.valueOf(baseArr[i - 1]);
				}
				curSeqTable[curSeqIndex] = newStringArr;
				curSeqIndex++;
			}
		}

		MultipleSeqListModel msm = new MultipleSeqListModel();
		msm.setBases(curSeqTable);
		msm.setColumnNames(colIndexName);
		JTable curJTable = new JTable(msm);
		curJTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Sets every column to a fixed narrow width so the bases sit side by side.
		FitTableColumns(curJTable);
		curJTable.setDefaultRenderer(String.class,
				new ColorTableCellRenderer());
		curJTable.setShowGrid(false);
		curJTable.setIntercellSpacing(new Dimension(0, 0));
		curJTable.setCellSelectionEnabled(true);
		curJTable.setEnabled(true);
		curJTable.getTableHeader().setReorderingAllowed(false);
		JScrollPane jsp = new JScrollPane(curJTable);
		curJPanel.add(jsp, BorderLayout.CENTER);
		jsp.setPreferredSize(new Dimension(800, 400));
		// Scrolls the view toward the end of the hook; the value is in scroll-bar units, not
		// columns.
		jsp.getHorizontalScrollBar().setValue(this.hookSeq.length() - 10);
		curSelectDialog.add(curJPanel);
		curSelectDialog.pack();
		JPanel buttonPanel = new JPanel();
		// The buttons are added after the first pack, so the dialog is packed again before it is
		// shown.
		curSelectDialog.add(buttonPanel, BorderLayout.SOUTH);
		JButton continueButton = new JButton("Continue");

		JButton stopButton = new JButton("Cancel");
		buttonPanel.add(continueButton);
		buttonPanel.add(stopButton);
		stopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				isFinished = true;
				curSelectDialog.setVisible(false);
				curSelectDialog.dispose();
			}
		});
		// Builds the consensus from the selection: hook bases left of the selected columns, then
		// one voted base per selected column.
		continueButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int[] selectedCol = curJTable.getSelectedColumns();
				int[] selectedRow = curJTable.getSelectedRows();
				StringBuilder finalSb = new StringBuilder();
				// If there is no selection, don't assemble
				if (selectedCol.length == 0 || selectedRow.length == 0) {
					System.err
							.println("Did not select any base....No assembly....");
				} else {
					// Only the first and last selected indices are used, so any selection is
					// treated as the full rectangle between them.
					int selectRowStart = selectedRow[0];
					int selectRowEnd = selectedRow[selectedRow.length - 1];
					int selectColStart = selectedCol[0];
					int selectColEnd = selectedCol[selectedCol.length - 1];
					System.err.println(selectColStart + " => "
							+ selectColEnd);
					System.err.println(selectRowStart + " => "
							+ selectRowEnd);
					int currCol = 1;
					// Copy the hook bases that precede the selected columns
					while (true) {
						// Stops at the first blank hook cell or at the first selected column; if
						// the selection starts at column 40, hook columns 1 to 39 are copied.
						String curString = (String) curJTable.getValueAt(0,
								currCol);
						if (curString.matches("^\\s*$")
								|| currCol >= selectColStart) {
							break;
						} else {
							finalSb.append(curString);
						}
						currCol++;
					}
					// Majority vote over the selected rows for each selected column
					while (currCol <= selectColEnd) {
						HashMap<String, Integer> curVote = new HashMap<String, Integer>();
						// Empty cells are skipped, and the first key in HashMap order whose count
						// equals maxCount wins; with A, A, G the count for A reaches 2 and A is
						// appended. A column with only blank cells adds nothing.
						int maxCount = 1;
						for (int i = selectRowStart; i <= selectRowEnd; i++) {
							String curString = (String) curJTable.getValueAt(i,
									currCol);
							if (curString.matches("^\\s*$")) {
								continue;
							}
							if (curVote.containsKey(curString)) {
								int curCount = curVote.get(curString);
								if (maxCount < ++curCount) {
									maxCount = curCount;
								}
								curVote.put(curString, curCount);
							} else {
								curVote.put(curString, 1);
							}
						}
						for (String curString : curVote.keySet()) {
							if (curVote.get(curString) == maxCount) {
								finalSb.append(curString);
								break;
							}
						}
						currCol++;
					}
				}
				// Setting the result before isFinished makes startEating see the new consensus
				// when its loop ends.
				abs.curAssemblySeq = finalSb.toString();
				isFinished = true;
				System.err.println("InAssemble:\t" + abs.curAssemblySeq);
				curSelectDialog.setVisible(false);
				curSelectDialog.dispose();
			}
		});
		curSelectDialog.pack();
		curSelectDialog.setVisible(true);
	}

	/**
	 * Splits a sequence into single characters and cuts or pads it to colNum cells; cells past the
	 * end become empty strings, which the blank tests treat as no base. Callers show only the
	 * first colNum - 1 cells, because column 0 holds the row label.
	 */
	private String[] formatSeq2ArrWithSpecificLen(String seq, int colNum) {
		String[] arr = seq.split("");
		String[] newArr = new String[colNum];
		if (arr.length >= colNum) {
			for (int i = 0; i < newArr.length; i++) {
				newArr[i] = arr[i];
			}
		} else if (arr.length < colNum) {
			int i = 0;
			for (; i < arr.length; i++) {
				newArr[i] = arr[i];
			}
			for (; i < colNum; i++) {
				newArr[i] = "";
			}
		}
		return newArr;
	}

	/***
	 * Sets the width of every column. With auto-resizing enabled a column is
	 * made just wide enough to show its header and its widest cell; otherwise
	 * every column is fixed to a width of 2.
	 */
	public void FitTableColumns(JTable myTable) {
		JTableHeader header = myTable.getTableHeader();
		int rowCount = myTable.getRowCount();

		Enumeration columns = myTable.getColumnModel().getColumns();
		// autoResizable starts false and nothing in this method changes it, so every column takes
		// the branch that sets width 2.
		boolean autoResizable = false;
		while (columns.hasMoreElements()) {
			TableColumn column = (TableColumn) columns.nextElement();
			if (autoResizable) {
				int col = header.getColumnModel().getColumnIndex(
						column.getIdentifier());
				int width = (int) myTable
						.getTableHeader()
						.getDefaultRenderer()
						.getTableCellRendererComponent(myTable,
								column.getIdentifier(), false, false, -1, col)
						.getPreferredSize().getWidth();
				for (int row = 0; row < rowCount; row++) {
					int preferedWidth = (int) myTable
							.getCellRenderer(row, col)
							.getTableCellRendererComponent(myTable,
									myTable.getValueAt(row, col), false, false,
									row, col).getPreferredSize().getWidth();
					width = Math.max(width, preferedWidth);
				}
				header.setResizingColumn(column); // 此行很重要
				column.setWidth(width
						+ myTable.getIntercellSpacing().width);
			} else {
				header.setResizingColumn(column); // 此行很重要
				column.setWidth(2);
			}
		}
	}

	/**
	 * Colours base cells: the label column and unselected bases that match the hook base in the
	 * same column are light gray, others use their base colour; the selection is dark gray, the
	 * focused cell orange, and the hook row and the column of the last hook base always get a
	 * border.
	 */
	class ColorTableCellRenderer extends JLabel implements TableCellRenderer {
		public ColorTableCellRenderer() {
			setOpaque(true);// 不设成true，无法显示其背景颜色。
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			String curValue = value.toString();
			if (column == 0) {
				setBackground(Color.LIGHT_GRAY);
			} else {
				if (isSelected) {
					setForeground(getColor(curValue));
					setBackground(Color.DARK_GRAY);
					setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
				} else {
					// Row 0 always equals itself here, so the hook row is shown in light gray
					// unless selected or focused.
					if (curValue.equals(table.getValueAt(0, column))) {
						setBackground(Color.LIGHT_GRAY);
					} else {
						setBackground(getColor(curValue));
					}
					setForeground(Color.BLACK);
				}
				if (hasFocus) {
					setBackground(Color.ORANGE);
					setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
				} else {
					setBorder(null);
				}
			}
			if (column == hookLen) {
				setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			}
			if (row == 0) {
				setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			}
			setText(curValue);
			return this;
		}

		/**
		 * Upper- and lower-case A, T, C and G each get their own colour; anything else, including
		 * blanks, is gray.
		 */
		private Color getColor(String curValue) {
			Color A = new Color(179, 205, 227);
			Color T = new Color(204, 235, 197);
			Color C = new Color(222, 203, 228);
			Color G = new Color(254, 217, 166);
			Color N = Color.GRAY;
			if (curValue.equals("A") || curValue.equals("a")) {
				return A;
			} else if (curValue.equals("T") || curValue.equals("t")) {
				return T;
			} else if (curValue.equals("C") || curValue.equals("c")) {
				return C;
			} else if (curValue.equals("G") || curValue.equals("g")) {
				return G;
			}
			return N;
		}
	}

	/**
	 * Tracks the walk: originalSeq is the starting sequence, finalAssemblySeq the assembly so far,
	 * and curAssemblySeq the consensus chosen in the latest dialog.
	 */
	class assemblyStore {
		public String originalSeq = "";
		public String curAssemblySeq = "";
		public String finalAssemblySeq = "";

		public int getOriginalLen() {
			return originalSeq.length();
		}

		/**
		 * Bases added so far; starting from 93 bases and now at 130, it returns 37.
		 */
		public int getExtensionLen() {
			return finalAssemblySeq.length() - originalSeq.length();
		}

		public int getCurrentLen() {
			return finalAssemblySeq.length();
		}

	}

	public static void main(String[] args) throws IOException,
			InterruptedException, XMLStreamException {
		String dbDir = "D:\\FqBlastTest";
		String DbPreFix = "D:\\FqBlastTest\\Luffa_1.fasta";
		String inputSeq = "TCGGAGAAGACAAACTCTTCTTCTTTCTTGGTCAACCTGAGGACTGTGGAGTAGACTGGCTGATTATTTTCAGTTATAGATTCCAACACCCCA";
		int threadNum = 2;
		int minmumExtensionLen = 5;
		int maxQueryStart = 5;
		int defalueColNum = 150;
		int defaultRowNum = 25;
		int hookLen = 50;

		String DBdir = dbDir;
		// Shows the expected order: set the database directory, check the tools, set the sequence
		// and database prefix, then run one extension round.
		eRaceOrGenomeWallkingAuto eROG = new eRaceOrGenomeWallkingAuto();
		eROG.setDbDir(DBdir);
		eROG.initilize();

		String CurInputSeq = inputSeq;
		eROG.setInputSeq(CurInputSeq);
		eROG.setDbPreFix(DbPreFix);

		eROG.startEating();

		System.err.println("\n" + eROG.getFinallyAssembly());

	}

}
