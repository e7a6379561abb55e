/*
 * Extends a DNA sequence one round at a time by searching its last hookLen bases against a BLAST
 * read database and letting a user pick a consensus from the reads that overlap them. startEating
 * writes that tail as a one-record FASTA query and runs conductFqBlast with XML output. It filters
 * the hits with BlastN_XML_ReaderWithFilter, pulls the reads out with blastdbcmd, keeps those that
 * reach past the tail, and hands them to processHitAlignSeq on a new thread. That thread shows a
 * Swing table with the tail in row 0 and each read shifted to its aligned position, and turns the
 * chosen block into bases by a column-wise majority vote. The caller polls the shared
 * startSelection and isFinished flags until the dialog ends, then swaps the tail for the selection
 * in the assemblyStore. getHookPEseq runs the same search but only collects reads from a second
 * database into hookPEreadsSeq.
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

public class eRaceOrGenomeWallking
{
	private String dbDir;
	/**
	 * Path plus prefix of the read database. Its parent directory holds the temp files and is
	 * where blastdbcmd runs, and its file name is the -db argument in startEating.
	 */
	private String DbPreFix ;

	public String getDbDir()
	{
		return dbDir;
	}

	public void setDbDir(String dbDir)
	{
		this.dbDir = dbDir;
	}

	public String getDbPreFix()
	{
		return DbPreFix;
	}

	public void setDbPreFix(String DbPreFix)
	{
		this.DbPreFix = DbPreFix;
	}

	public int getThreadNum()
	{
		return threadNum;
	}

	public void setThreadNum(int threadNum)
	{
		this.threadNum = threadNum;
	}

	public int getMinmumExtensionLen()
	{
		return minmumExtensionLen;
	}

	public void setMinmumExtensionLen(int minmumExtensionLen)
	{
		this.minmumExtensionLen = minmumExtensionLen;
	}

	public int getMaxQueryStart()
	{
		return maxQueryStart;
	}

	public void setMaxQueryStart(int maxQueryStart)
	{
		this.maxQueryStart = maxQueryStart;
	}

	public int getDefalueColNum()
	{
		return defalueColNum;
	}

	public void setDefalueColNum(int defalueColNum)
	{
		this.defalueColNum = defalueColNum;
	}

	public int getDefaultRowNum()
	{
		return defaultRowNum;
	}

	public void setDefaultRowNum(int defaultRowNum)
	{
		this.defaultRowNum = defaultRowNum;
	}

	public int getHookLen()
	{
		return hookLen;
	}

	public void setHookLen(int hookLen)
	{
		this.hookLen = hookLen;
	}
	private int threadNum = 2;
	/**
	 * Fewest read bases that must lie beyond the aligned part for startEating to keep a read.
	 */
	private int minmumExtensionLen = 5;
	/**
	 * Largest 1-based hook position at which an alignment may begin; with 5, a read aligning from
	 * hook base 7 is skipped.
	 */
	private int maxQueryStart = 5;
	/**
	 * Table width including the row-name column 0, so the default shows at most 149 bases per row.
	 */
	private int defalueColNum = 150;
	/**
	 * Cap on table rows, the hook row included.
	 */
	private int defaultRowNum = 25;
	/**
	 * Length of the assembly tail used as the query; the renderer also borders this column, which
	 * shows the tail's last base.
	 */
	private int hookLen = 50;
	/**
	 * Absolute path of the XML result from the latest search; a new temp file is made on each
	 * call.
	 */
	protected String outBlastResult;
	/**
	 * Set true by the dialog thread once it starts, polled by startEating, and reset by
	 * startEating at the end of each round.
	 */
	protected boolean startSelection = false;
	/**
	 * Set true by Continue, Cancel or closing the window; startEating waits for it before reading
	 * curAssemblySeq.
	 */
	protected boolean isFinished = false;

	public String getEvalue()
	{
		return evalue;
	}

	public void setEvalue(String evalue)
	{
		this.evalue = evalue;
	}

	public double getSubjectMinConfidentCov()
	{
		return subjectMinConfidentCov;
	}

	public void setSubjectMinConfidentCov(double subjectMinConfidentCov)
	{
		this.subjectMinConfidentCov = subjectMinConfidentCov;
	}

	public String getOtherBlastDbOpts()
	{
		return otherBlastDbOpts;
	}

	public void setOtherBlastDbOpts(String otherBlastDbOpts)
	{
		this.otherBlastDbOpts = otherBlastDbOpts;
	}

	public boolean isSortByAlignmentByLen()
	{
		return sortByAlignmentByLen;
	}

	public void setSortByAlignmentByLen(boolean sortByAlignmentByLen)
	{
		this.sortByAlignmentByLen = sortByAlignmentByLen;
	}

	public LinkedHashMap<String, String> getHookPEreadsSeq()
	{
		return hookPEreadsSeq;
	}

	public void setHookPEreadsSeq(LinkedHashMap<String, String> hookPEreadsSeq)
	{
		this.hookPEreadsSeq = hookPEreadsSeq;
	}
	/**
	 * Read ID to sequence from the latest getHookPEseq call, cleared at the start of each fill.
	 */
	private LinkedHashMap<String, String> hookPEreadsSeq = new LinkedHashMap<>();

	private boolean sortByAlignmentByLen = true;
	/**
	 * E-value cutoff passed to the search as text; 1000 lets almost any hit through, so the XML
	 * reader's filters do the selecting.
	 */
	private String evalue = "1000";
	private String otherBlastDbOpts = "";
	/**
	 * Minimum subject coverage fraction handed to the XML reader in both search methods.
	 */
	private double subjectMinConfidentCov = 0.1;
	protected boolean BlastShort = false;
	/**
	 * Output format 5 is BLAST XML, the form BlastN_XML_ReaderWithFilter parses.
	 */
	protected String outfmt = "5";
	/**
	 * Key of the hook in hit2seq and the label of table row 0.
	 */
	protected String SeedVarName = "Hook Seq";
	protected String hookSeq = "";
	/**
	 * Holds the starting sequence, the current round's selection and the growing assembly.
	 */
	private assemblyStore abs = new assemblyStore();

	public String getFinallyAssembly()
	{
		return abs.finalAssemblySeq;
	}

	/**
	 * Same as setInputSeq: both reset originalSeq, so getExtensionLen starts again from zero.
	 */
	public void setFinallyAssembly(String inputSeq)
	{
		abs.finalAssemblySeq = inputSeq;
		abs.originalSeq = inputSeq;
	}

	public void setInputSeq(String inputSeq)
	{
		abs.finalAssemblySeq = inputSeq;
		abs.originalSeq = inputSeq;
	}

	/**
	 * Checks blastdbcmd first, then blastn; a non-zero exit from either returns CanFindBlastn,
	 * otherwise the result of conductFqBlast.initialize for dbDir is returned.
	 */
	public conductFqBlast.BlastFqResultType initilize() throws IOException, InterruptedException
	{
		if (!EnvirmentVarTest.isCommandReturnZero("blastdbcmd -h"))
		{
			return conductFqBlast.BlastFqResultType.CanFindBlastn;
		}
		if (!EnvirmentVarTest.isCommandReturnZero("blastn -h"))
		{
			return conductFqBlast.BlastFqResultType.CanFindBlastn;
		}
		conductFqBlast cfb = new conductFqBlast();
		cfb.setDbDir(dbDir);
		conductFqBlast.BlastFqResultType BlatFqDBresult = cfb.initialize();
		return BlatFqDBresult;
	}

	/**
	 * The tail is cut from the stored assembly using the hookLen argument, not the field. Reads
	 * are fetched by the file name of inDBpathAndprefix, run from DbPreFix's directory, so that
	 * database must sit in the same directory.
	 */
	public eRaceResult getHookPEseq(String inSeq, int hookLen, String inDBpathAndprefix) throws IOException, InterruptedException, XMLStreamException
	{
		String workingDir = new File(DbPreFix).getParent();
		String DBname = new File(DbPreFix).getName();
		String PEdbName = new File(inDBpathAndprefix).getName();
		// Created beside the database, not in the default temp directory.
		File tmpBlastResult = File.createTempFile("TBtools", ".blastOut", new File(workingDir));
		tmpBlastResult.deleteOnExit();
		outBlastResult = tmpBlastResult.getAbsolutePath();
		int inputSeqLen = abs.finalAssemblySeq.length();
		// Equal lengths are rejected too, e.g. a 50-base sequence with hookLen 50.
		if (inputSeqLen <= hookLen)
		{
			System.err.println("The InputSeq Should Be longer than hookLen\t" + inputSeqLen + " vs " + hookLen + "\t");
			return eRaceResult.InputSeqTooShort;
		}
		// E.g. a 93-base sequence with hookLen 50 gives bases 44 to 93 (substring from index 43).
		hookSeq = abs.finalAssemblySeq.substring(inputSeqLen - hookLen);
		File tmpQuerySeq = File.createTempFile("TBtools", ".blastn");
		tmpQuerySeq.deleteOnExit();

		BufferedWriter prebw = new BufferedWriter(new FileWriter(tmpQuerySeq));
		prebw.write(">Hook Seq\n" + hookSeq + "\n");
		prebw.close();
		conductFqBlast cfb = new conductFqBlast();
		cfb.setInFa(tmpQuerySeq.getAbsolutePath());
		cfb.setDbPreFix(DbPreFix);
		cfb.setEvalue(evalue);
		cfb.setThreadNum(threadNum);
		cfb.setBlastShort(BlastShort);
		cfb.setOutfmt(outfmt);
		cfb.setOtherBlastDbOpts(otherBlastDbOpts);
		cfb.setOutBlastResult(outBlastResult);
		System.err.println("Output Blast Result\t" + outBlastResult);
		conductFqBlast.BlastFqResultType blastresult = cfb.conductBlast();
		System.err.println("Conduct FastQ-Blast Result:" + blastresult);
		BlastN_XML_ReaderWithFilter bxr = new BlastN_XML_ReaderWithFilter(outBlastResult);
		bxr.setSubjectConfidentCoverage(subjectMinConfidentCov);
		bxr.setHitMaxConfidentHspNum(1);
		bxr.setHspMinIdentity(0.9);
		bxr.setHspMaxMisMatch(3);
		bxr.setForceQuerySubjectSameDirection(true);
		// Only alignments on the same strand as the hook pass, and with hookLen 50 they must span
		// at least 40 bases.
		bxr.setHspMinAlignmentLen((int) (hookLen * 0.8));
		LinkedHashMap<String, Hsp> hit2hsp = new LinkedHashMap<String, Hsp>();
		File tmpMatchIdFile = File.createTempFile("remainId", ".TBtools", new File(workingDir));
		tmpMatchIdFile.deleteOnExit();
		BufferedWriter bw = new BufferedWriter(new FileWriter(tmpMatchIdFile));
		while (bxr.hasNext())
		{
			Iteration curIter = bxr.getNext();
			ArrayList<Hit> hitArr = curIter.getHitArr();
			// An empty hit list returns NoSignificantHits at once, before any read is fetched.
			if (hitArr.isEmpty())
			{
				System.err.println("No significant reads that overlap with the hook:[ " + hookSeq + " ]");
				return eRaceOrGenomeWallking.eRaceResult.NoSignificantHits;
			} else
			{
				System.err.println("Current Hook is:\t" + hookSeq);
				for (Hit curHit : hitArr)
				{
					System.err.println("Store ID for Hsp Mapping: " + curHit.getHitId());
					// Only the first HSP is kept; the reader was told to allow one confident HSP
					// per hit.
					hit2hsp.put(curHit.getHitId(), curHit.getHitHspArr().get(0));
					System.err.println("Use ID for BlastCMD extract: " + curHit.getHitId());
					bw.write(curHit.getHitId() + "\n");
				}
			}
		}
		bw.close();
		//extract all hit sequences from the database with blastdbcmd
		File tmpMatchSeqFile = File.createTempFile("remainSeq", ".TBtools", new File(workingDir));
		tmpMatchSeqFile.deleteOnExit();
		// File names are relative and resolve only because the command runs in workingDir; the ID
		// file lists one hit ID per line.
		String BlastCommandToExcute = "blastdbcmd -db " + PEdbName + " -entry_batch " + tmpMatchIdFile.getName() + " -out " + tmpMatchSeqFile.getName();
		System.err.println("[ExcuteCommand]: " + BlastCommandToExcute);
		ArrayList<String> curCMDs = OsShellCommander.getCommanderArrayList(BlastCommandToExcute);
		System.err.println("Working Dir:" + workingDir);
		CommandExecutor.excuCommandWithPipeWithDirectoy(curCMDs, workingDir);
		FastaReader matchSeqBr = new FastaReader(tmpMatchSeqFile);
		// Cleared so the map holds only this call's reads, keyed by the FASTA ID the reader
		// returns.
		hookPEreadsSeq.clear();
		while (matchSeqBr.hasNext())
		{
			Fasta curFa = matchSeqBr.getNext();
			hookPEreadsSeq.put(curFa.getId(), curFa.getFormatSeq());
		}
		return eRaceResult.Success;
	}

	/**
	 * Runs one extension round and blocks until the dialog closes. It returns Success even when
	 * nothing was chosen, in which case the assembly is unchanged.
	 */
	public eRaceResult startEating() throws IOException, InterruptedException, XMLStreamException
	{
		String workingDir = new File(DbPreFix).getParent();
		String dbName = new File(DbPreFix).getName();
		File tmpBlastResult = File.createTempFile("TBtools", ".blastOut", new File(workingDir));
		tmpBlastResult.deleteOnExit();
		outBlastResult = tmpBlastResult.getAbsolutePath();
		int inputSeqLen = abs.finalAssemblySeq.length();
		if (inputSeqLen <= hookLen)
		{
			System.err.println("The InputSeq Should Be longer than hookLen\t" + inputSeqLen + " vs " + hookLen + "\t");
			return eRaceResult.InputSeqTooShort;
		}
		System.err.println("Input Seq is:\t" + abs.finalAssemblySeq);
		String tmpBeforeEating = abs.finalAssemblySeq;
		hookSeq = abs.finalAssemblySeq.substring(inputSeqLen - hookLen);
		File tmpQuerySeq = File.createTempFile("TBtools", ".blastn");
		tmpQuerySeq.deleteOnExit();

		BufferedWriter prebw = new BufferedWriter(new FileWriter(tmpQuerySeq));
		prebw.write(">Hook Seq\n" + hookSeq + "\n");
		prebw.close();
		conductFqBlast cfb = new conductFqBlast();
		cfb.setInFa(tmpQuerySeq.getAbsolutePath());
		cfb.setDbPreFix(DbPreFix);
		cfb.setEvalue(evalue);
		cfb.setThreadNum(threadNum);
		cfb.setBlastShort(BlastShort);
		cfb.setOutfmt(outfmt);
		cfb.setOtherBlastDbOpts(otherBlastDbOpts);
		cfb.setOutBlastResult(outBlastResult);
		System.err.println("Output Blast Result\t" + outBlastResult);
		conductFqBlast.BlastFqResultType blastresult = cfb.conductBlast();
		System.err.println("Conduct FastQ-Blast Result:" + blastresult);
		// Unlike getHookPEseq, no strand or alignment-length filter is set, so reverse-strand
		// reads arrive and are handled below.
		BlastN_XML_ReaderWithFilter bxr = new BlastN_XML_ReaderWithFilter(outBlastResult);
		bxr.setSubjectConfidentCoverage(subjectMinConfidentCov);
		bxr.setHitMaxConfidentHspNum(1);
		bxr.setHspMinIdentity(0.9);
		bxr.setHspMaxMisMatch(3);
		LinkedHashMap<String, Hsp> hit2hsp = new LinkedHashMap<String, Hsp>();
		File tmpMatchIdFile = File.createTempFile("remainId", ".TBtools", new File(workingDir));
		tmpMatchIdFile.deleteOnExit();
		BufferedWriter bw = new BufferedWriter(new FileWriter(tmpMatchIdFile));
		while (bxr.hasNext())
		{
			Iteration curIter = bxr.getNext();
			ArrayList<Hit> hitArr = curIter.getHitArr();
			if (hitArr.isEmpty())
			{
				System.err.println("No significant reads that overlap with the hook:[ " + hookSeq + " ]");
				return eRaceOrGenomeWallking.eRaceResult.NoSignificantHits;
			} else
			{
				System.err.println("Current Hook is:\t" + hookSeq);
				for (Hit curHit : hitArr)
				{
					System.err.println("Store ID for Hsp Mapping: " + curHit.getHitId());
					hit2hsp.put(curHit.getHitId(), curHit.getHitHspArr().get(0));
					System.err.println("Use ID for BlastCMD extract: " + curHit.getHitId());
					bw.write(curHit.getHitId() + "\n");
				}
			}
		}
		bw.close();
		//extract all hit sequences from the database with blastdbcmd
		File tmpMatchSeqFile = File.createTempFile("remainSeq", ".TBtools", new File(workingDir));
		tmpMatchSeqFile.deleteOnExit();
		String BlastCommandToExcute = "blastdbcmd -db " + dbName + " -entry_batch " + tmpMatchIdFile.getName() + " -out " + tmpMatchSeqFile.getName();
		System.err.println("[ExcuteCommand]: " + BlastCommandToExcute);
		ArrayList<String> curCMDs = OsShellCommander.getCommanderArrayList(BlastCommandToExcute);
		System.err.println("Working Dir:" + workingDir);
		CommandExecutor.excuCommandWithPipeWithDirectoy(curCMDs, workingDir);
		FastaReader matchSeqBr = new FastaReader(tmpMatchSeqFile);
		LinkedHashMap<String, String> hit2seq = new LinkedHashMap<String, String>();
		// Inserted first, so LinkedHashMap order keeps the hook ahead of every read;
		// processHitAlignSeq also looks it up by this key for row 0.
		hit2seq.put(SeedVarName, hookSeq);
		while (matchSeqBr.hasNext())
		{
			Fasta curFa = matchSeqBr.getNext();
			System.err.println("ID:" + curFa.getId());
			System.err.println("FormatId ID:" + curFa.getFormatId());
			// Keeps the first whitespace-separated token and drops a leading "lcl|", so the ID
			// matches a key of hit2hsp; e.g. "lcl|read7 extra" becomes "read7".
			String curId = curFa.getId().split("\\s+", 2)[0];
			if (curId.startsWith("lcl|"))
			{
				curId = curId.replaceFirst("^lcl\\|", "");
			}
			System.err.println("Use ID for Hsp Mapping: " + curId);
			// Whitespace is stripped so lengths and the substring positions used later count bases
			// only.
			String curSeq = curFa.getSeq().replaceAll("\\s+", "");
			System.err.println("Extracted Sequence: " + curSeq);
			int curSeqLen = curSeq.length();
			Hsp curHsp = hit2hsp.get(curId);
			int subjectStart = Integer.parseInt(curHsp.getHspHitFrom());
			int subjectEnd = Integer.parseInt(curHsp.getHspHitTo());
			int queryStart = Integer.parseInt(curHsp.getHspQueryFrom());
			int queryEnd = Integer.parseInt(curHsp.getHspQueryTo());
			if (queryStart > queryEnd)
			{
				JOptionPane.showMessageDialog(null, "Please tell the maintainer to fix this bug... maintainer@mail.example");
			}
			// Reads whose alignment starts past maxQueryStart are neither added to hit2seq nor
			// removed from hit2hsp.
			if (queryStart <= maxQueryStart)
			{
				// When subjectStart is greater than subjectEnd the read aligns on the reverse
				// strand, so its extension lies before the alignment: the bases before subjectEnd.
				if (subjectStart > subjectEnd)
				{
					// The bases before subjectEnd number subjectEnd - 1; a read aligned from
					// subject 120 down to 71 offers 70.
					if (subjectEnd - 1 >= minmumExtensionLen)
					{
						hit2seq.put(curId, curSeq);
					} else
					{
						hit2hsp.remove(curId);
					}
				} else
				{
					// E.g. a 150-base read aligned at subject 20..69 offers 81 bases beyond the
					// alignment and is kept.
					if (curSeqLen - subjectEnd >= minmumExtensionLen)
					{
						hit2seq.put(curId, curSeq);
					} else
					{
						hit2hsp.remove(curId);
					}
				}
			}
		}
		// hit2hsp empties only when each hit failed the extension test; a hit skipped by the
		// query-start test keeps it non-empty.
		if (hit2hsp.keySet().isEmpty())
		{
			return eRaceResult.NoHspFitExtensionFilter;
		} else
		{
			// The dialog runs on its own thread while this thread polls the flags below.
			Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					processHitAlignSeq(hit2hsp, hit2seq);
				}
			};
			thread.start();
		}
		// Waiting for startSelection first means curAssemblySeq has already been reset for this
		// round before it is read.
		while (startSelection == false)
		{
			Thread.sleep(1);
		}
		System.err.println("Start Selecttion:\t" + abs.curAssemblySeq);
		while (isFinished == false)
		{
			Thread.sleep(1);
		}
		System.err.println("Current Assemble:\t" + abs.curAssemblySeq);
		tmpMatchSeqFile.delete();
		tmpMatchIdFile.delete();
		if (abs.curAssemblySeq.length() != 0)
		{
			// The selection begins with hook bases copied from row 0, so the tail is cut before
			// appending. E.g. a 93-base assembly, hookLen 50 and an 80-base selection give 43 + 80
			// = 123 bases.
			abs.finalAssemblySeq = abs.finalAssemblySeq.substring(0, abs.finalAssemblySeq.length() - hookLen) + abs.curAssemblySeq;
		} else
		{
			System.err.println("Select Nothing...");
		}
		System.err.println("BeforeEating:\t" + tmpBeforeEating);
		System.err.println("After Eating:\t" + abs.finalAssemblySeq);

		// Reset so the next call waits for a fresh dialog.
		startSelection = false;
		isFinished = false;
		return eRaceResult.Success;
	}

	/**
	 * hit2seq supplies the hook under SeedVarName plus the kept reads; hit2hsp supplies each
	 * read's alignment coordinates for trimming and offsetting.
	 */
	private void processHitAlignSeq(LinkedHashMap<String, Hsp> hit2hsp, LinkedHashMap<String, String> hit2seq)
	{
		// A cancelled or closed dialog leaves the selection empty, not the previous round's.
		abs.curAssemblySeq = "";
		startSelection = true;
		isFinished = false;
		JDialog curSelectDialog = new JDialog();
		curSelectDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		curSelectDialog.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent we)
			{
				curSelectDialog.dispose();
				curSelectDialog.setVisible(false);
				isFinished = true;
			}
		});
		int colWidth = defalueColNum;
		curSelectDialog.setTitle("Best Support Seq Selection");
		JPanel curJPanel = new JPanel();
		curJPanel.setLayout(new BorderLayout());
		JLabel curJLabel = new JLabel("Please select the best seq to continue 'Race'<html/>", SwingConstants.CENTER);
		curJPanel.add(curJLabel, BorderLayout.NORTH);
		// Header labels run 1 to colWidth across all columns, the name column included.
		String[] colIndexName = new String[colWidth];
		for (int indexName = 0; indexName < colWidth; indexName++)
		{
			colIndexName[indexName] = Integer.toString(indexName + 1);
		}
		int curSeqIndex = 0;
		ArrayList<Integer> seqLenRecoder = new ArrayList<Integer>();
		ArrayList<String> hitIdArr = new ArrayList<String>();
		ArrayList<String> hspArr = new ArrayList<String>();
		//trim off bases before the alignment and pad each hit to its query position
		for (String curHitId : hit2seq.keySet())
		{
			String curSeq = hit2seq.get(curHitId);
			//if equals to SeedVarName,just ignore
			String hspSeq = curSeq;
			if (!curHitId.equals(SeedVarName))
			{
				Hsp curHsp = hit2hsp.get(curHitId);
				int subjectStart = Integer.parseInt(curHsp.getHspHitFrom());
				int subjectEnd = Integer.parseInt(curHsp.getHspHitTo());
				int queryStart = Integer.parseInt(curHsp.getHspQueryFrom());
				int queryEnd = Integer.parseInt(curHsp.getHspQueryTo());
				// The first subjectStart bases are reverse-complemented, so the read runs in the
				// hook's direction with its extension at the end. E.g. subject 120..71 yields 120
				// bases that begin with the aligned part.
				if (subjectStart > subjectEnd)
				{
					Fasta tmpFa = new Fasta();
					tmpFa.setSeq(curSeq.substring(0, subjectStart));
					hspSeq = tmpFa.getRevAndComp();
				} else
				{
					// Forward reads lose the bases before the alignment; subject 20..69 on a
					// 150-base read leaves 131 bases.
					hspSeq = curSeq.substring(subjectStart - 1);
				}
				// queryStart - 1 leading spaces put the read's first aligned base under hook base
				// queryStart; queryStart 3 gives two spaces and column 3.
				int addFromBegin = queryStart - 1;
				for (int i = 0; i < addFromBegin; i++)
				{
					hspSeq = " " + hspSeq;
				}
				seqLenRecoder.add(hspSeq.length());
				hitIdArr.add(curHitId);
				hspArr.add(hspSeq);
			}
		}
		// Counts the hook row; e.g. 40 reads plus the hook with defaultRowNum 25 gives 25 rows, 24
		// of them reads.
		int totalSize = defaultRowNum > hit2seq.keySet().size() ? hit2seq.keySet().size() : defaultRowNum;
		String[][] curSeqTable = new String[totalSize][colWidth];
		String[] baseArr = formatSeq2ArrWithSpecificLen(hit2seq.get(SeedVarName), colWidth);
		String[] newStringArr = new String[colWidth];
		newStringArr[0] = SeedVarName;
		// Column 0 holds the row name, and column i shows base i, counted from 1.
		for (int i = 1; i < colWidth; i++)
		{
			newStringArr[i] = String.valueOf(baseArr[i]);
		}
		curSeqTable[curSeqIndex] = newStringArr;
		curSeqIndex++;
		if (sortByAlignmentByLen)
		{
			// Row order comes from MathTools.getSortedMinIndex over the padded lengths. The list
			// is read from its last entry backwards for totalSize - 1 reads, filling rows 1
			// onward.
			ArrayList<Integer> sortIndex = MathTools.getSortedMinIndex(MathTools.formatIntegerArrayList(seqLenRecoder));
			int startSize = sortIndex.size();
			for (int ii = 1; ii < totalSize; ii++)
			{
				int curI = startSize - ii;
				int curIndex = sortIndex.get(curI);
				if (!hitIdArr.get(curIndex).equals(SeedVarName))
				{
					String[] baseArr1 = formatSeq2ArrWithSpecificLen(hspArr.get(curIndex), colWidth);
					String[] newStringArr1 = new String[colWidth];
					newStringArr1[0] = hitIdArr.get(curIndex);
					for (int i = 1; i < colWidth; i++)
					{
						newStringArr1[i] = String.valueOf(baseArr1[i]);
					}
					curSeqTable[curSeqIndex] = newStringArr1;
					curSeqIndex++;
				}
			}
		} else
		{
			// Takes the first totalSize - 1 reads in hit2seq insertion order.
			for (int ii = 0; ii < totalSize - 1; ii++)
			{
				int curIndex = ii;
				if (!hitIdArr.get(curIndex).equals(SeedVarName))
				{
					String[] baseArr1 = formatSeq2ArrWithSpecificLen(hspArr.get(curIndex), colWidth);
					String[] newStringArr1 = new String[colWidth];
					newStringArr1[0] = hitIdArr.get(curIndex);
					for (int i = 1; i < colWidth; i++)
					{
						newStringArr1[i] = String.valueOf(baseArr1[i]);
					}
					curSeqTable[curSeqIndex] = newStringArr1;
					curSeqIndex++;
				}
			}
		}
		MultipleSeqListModel msm = new MultipleSeqListModel();
		msm.setBases(curSeqTable);
		msm.setColumnNames(colIndexName);
		final JTable curJTable = new JTable(msm);
		curJTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		FitTableColumns(curJTable);
		curJTable.setDefaultRenderer(String.class, new ColorTableCellRenderer());
		curJTable.setShowGrid(false);
		curJTable.setIntercellSpacing(new java.awt.Dimension(0, 0));
		curJTable.setCellSelectionEnabled(true);
		curJTable.setEnabled(true);
		curJTable.getTableHeader().setReorderingAllowed(false);
		JScrollPane jsp = new JScrollPane(curJTable);
		curJPanel.add(jsp, BorderLayout.CENTER);
		jsp.setPreferredSize(new Dimension(800, 400));
		jsp.getHorizontalScrollBar().setValue(hookSeq.length() - 10);
		curSelectDialog.add(curJPanel);
		curSelectDialog.pack();
		JPanel buttonPanel = new JPanel();
		curSelectDialog.add(buttonPanel, BorderLayout.SOUTH);
		JButton continueButton = new JButton("Continue");
		JButton stopButton = new JButton("Cancel");
		buttonPanel.add(continueButton);
		buttonPanel.add(stopButton);
		stopButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				isFinished = true;
				curSelectDialog.setVisible(false);
				curSelectDialog.dispose();
			}
		});
		continueButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Column reordering is off, so selected view columns equal model columns, and
				// column c holds base c of each row.
				int[] selectedCol = curJTable.getSelectedColumns();
				int[] selectedRow = curJTable.getSelectedRows();
				StringBuilder finalSb = new StringBuilder();
				if (selectedCol.length == 0 || selectedRow.length == 0)
				{
					System.err.println("Did not select any base....No assembly....");
				} else
				{
					// Only the first and last selected row and column are used, so any selection
					// counts as one rectangular block.
					int selectRowStart = selectedRow[0];
					int selectRowEnd = selectedRow[selectedRow.length - 1];
					int selectColStart = selectedCol[0];
					int selectColEnd = selectedCol[selectedCol.length - 1];
					System.err.println(selectColStart + " => " + selectColEnd);
					System.err.println(selectRowStart + " => " + selectRowEnd);
					// Copies hook bases from column 1 until the selection start or the hook's end;
					// a selection over columns 45..80 copies hook bases 1 to 44.
					int currCol = 1;
					while (true)
					{
						String curString = (String) curJTable.getValueAt(0, currCol);
						if (!curString.matches("^\\s*$"))
						{
							if (currCol < selectColStart)
							{
								finalSb.append(curString);
								currCol++;
								continue;
							}
						}
						break;
					}
					// Votes on every column from where copying stopped to the selection end. If
					// the selection starts past the hook's end, the columns in between are voted
					// too.
					for (; currCol <= selectColEnd; currCol++)
					{
						HashMap<String, Integer> curVote = new HashMap<>();
						// Blank cells, both padding and leading spaces, cast no vote, and a column
						// with only blanks adds nothing. Ties go to whichever tied base the
						// HashMap iterates first.
						int maxCount = 1;
						for (int i = selectRowStart; i <= selectRowEnd; i++)
						{
							String curString = (String) curJTable.getValueAt(i, currCol);
							if (!curString.matches("^\\s*$"))
							{
								if (curVote.containsKey(curString))
								{
									int curCount = curVote.get(curString);
									if (maxCount < ++curCount)
									{
										maxCount = curCount;
									}
									curVote.put(curString, curCount);

								} else
								{
									curVote.put(curString, 1);
								}
							}
						}
						for (String curString : curVote.keySet())
						{
							if (curVote.get(curString) == maxCount)
							{
								finalSb.append(curString);
								break;
							}
						}
					}
				}
				// curAssemblySeq is stored before isFinished is raised, so startEating reads this
				// round's value.
				abs.curAssemblySeq = finalSb.toString();
				isFinished = true;
				System.err.println("InAssemble:\t" + abs.curAssemblySeq);
				curSelectDialog.setVisible(false);
				curSelectDialog.dispose();
			}
		});
		// Packed again because the button panel was added after the first pack.
		curSelectDialog.pack();
		curSelectDialog.setVisible(true);
	}

	/**
	 * Longer input is cut to colNum cells and shorter input is padded with empty strings; with
	 * colNum 150, a 40-base sequence fills cells 1 to 40 and leaves 41 to 149 empty.
	 */
	private String[] formatSeq2ArrWithSpecificLen(String seq, int colNum)
	{
		// Cell 0 is left blank (callers put the row name there), so cell i holds base i of the
		// 1-based sequence.
		String[] arr = (" " + seq).split("");
		String[] newArr = new String[colNum];
		if (arr.length >= colNum)
		{
			for (int i = 0; i < newArr.length; i++)
			{
				newArr[i] = arr[i];
			}
		} else if (arr.length < colNum)
		{
			int i = 0;
			for (; i < arr.length; i++)
			{
				newArr[i] = arr[i];
			}
			for (; i < colNum; i++)
			{
				newArr[i] = "";
			}
		}
		return newArr;
	}

	//the content-based width fit is switched off, so every column gets a fixed narrow width
	public void FitTableColumns(JTable myTable)
	{
		JTableHeader header = myTable.getTableHeader();
		int rowCount = myTable.getRowCount();
		Enumeration<TableColumn> columns = myTable.getColumnModel().getColumns();
		boolean autoResizable = false;
		while (columns.hasMoreElements())
		{
			TableColumn column = columns.nextElement();
			if (autoResizable)
			{
				int col = header.getColumnModel().getColumnIndex(column.getIdentifier());
				int width = (int) myTable.getTableHeader().getDefaultRenderer()
						.getTableCellRendererComponent(myTable, column.getIdentifier(), false, false, -1, col)
						.getPreferredSize().getWidth();
				for (int row = 0; row < rowCount; row++)
				{
					int preferedWidth = (int) myTable.getCellRenderer(row, col)
							.getTableCellRendererComponent(myTable, myTable.getValueAt(row, col), false, false, row, col)
							.getPreferredSize().getWidth();
					width = Math.max(width, preferedWidth);
				}
				header.setResizingColumn(column);
				column.setWidth(width + myTable.getIntercellSpacing().width);
			} else
			{
				header.setResizingColumn(column);
				column.setWidth(2);
			}
		}
	}

	class ColorTableCellRenderer extends JLabel implements TableCellRenderer
	{
		public ColorTableCellRenderer()
		{
			setOpaque(true);
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column)
		{
			// A single JLabel is reused for every cell, so colors and border are set again on each
			// call.
			String curValue = value.toString();
			if (column == 0)
			{
				setBackground(Color.LIGHT_GRAY);
			} else
			{
				if (isSelected)
				{
					setForeground(getColor(curValue));
					setBackground(Color.DARK_GRAY);
					setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));

				} else
				{
					// An unselected base that matches the hook base in the same column is drawn
					// grey, so bases that differ from the hook keep their color and stand out.
					if (curValue.equals(table.getValueAt(0, column)))
					{
						setBackground(Color.LIGHT_GRAY);
					} else
					{
						setBackground(getColor(curValue));
					}
					setForeground(Color.BLACK);
				}
				if (hasFocus)
				{
					setBackground(Color.ORANGE);
					setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
				} else
				{
					setBorder(null);
				}
			}
			// Row 0, the hook, and column hookLen, the hook's last base, always get the highlight
			// border.
			if (column == hookLen || row == 0)
			{
				setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			}
			setText(curValue);
			return this;
		}

		/**
		 * Maps A, T, C and G to fixed pastel colors in either case; any other value, blanks
		 * included, is grey.
		 */
		private Color getColor(String curValue)
		{
			Color A = new Color(179, 205, 227);
			Color T = new Color(204, 235, 197);
			Color C = new Color(222, 203, 228);
			Color G = new Color(254, 217, 166);
			Color N = Color.GRAY;
			if (curValue.equals("A") || curValue.equals("a"))
			{
				return A;
			} else if (curValue.equals("T") || curValue.equals("t"))
			{
				return T;
			} else if (curValue.equals("C") || curValue.equals("c"))
			{
				return C;
			} else if (curValue.equals("G") || curValue.equals("g"))
			{
				return G;
			} else
			{
				return N;
			}
		}
	}

	/**
	 * originalSeq is the seed, curAssemblySeq the current round's selection, and finalAssemblySeq
	 * the growing result.
	 */
	class assemblyStore
	{
		public String originalSeq = "";
		public String curAssemblySeq = "";
		public String finalAssemblySeq = "";

		public int getOriginalLen()
		{
			return this.originalSeq.length();
		}

		/**
		 * E.g. a 93-base seed grown to 123 bases gives 30.
		 */
		public int getExtensionLen()
		{
			return this.finalAssemblySeq.length() - this.originalSeq.length();
		}

		public int getCurrentLen()
		{
			return this.finalAssemblySeq.length();
		}
	}

	/**
	 * Outcome codes returned by getHookPEseq and startEating.
	 */
	public static enum eRaceResult
	{
		NoSignificantHits,
		InputSeqTooShort,
		BlastDBcmdNotInEnvir,
		BlastnNotInEnvir,
		Success,
		NoHspFitExtensionFilter
	}

	/**
	 * Runs one extension round with fixed paths: it sets the database directory, checks the tools,
	 * sets the seed and database prefix, then prints the assembly.
	 */
	public static void main(String[] args) throws IOException, InterruptedException, XMLStreamException
	{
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
		eRaceOrGenomeWallking eROG = new eRaceOrGenomeWallking();
		eROG.setDbDir(DBdir);
		eROG.initilize();
		String CurInputSeq = inputSeq;
		eROG.setInputSeq(CurInputSeq);
		eROG.setDbPreFix(DbPreFix);
		eROG.startEating();
		System.err.println("\n" + eROG.getFinallyAssembly());
	}

}
