/*
 * Builds a miRNA target-site table for a genome. The genome FASTA is formatted and indexed, cut
 * into fragments, optionally reverse-complemented, and split into files of about splitFileSize
 * bytes. Each split file becomes one searchMachine job on a fixed thread pool. A job runs the
 * aligner against a temporary copy of the miRNA file, turns the -m 10 output into rows with
 * Ssearch36toTableEngine, and maps fragment coordinates back to genome coordinates in
 * postionRecover. Search waits for every job, fails if any did not end cleanly, then joins the
 * per-job tables into outTable in submission order and deletes its temporary files.
 */
package brasalor.bioDoer.miRNA;

import brasalor.bioDoer.BLAST.makeblastdb;
import brasalor.bioIO.FastX.FastaIndex.Fragment.FastaFragmentUndoer;
import brasalor.bioIO.FastX.FastaIndex.Fragment.FastaFragmenter;
import brasalor.bioIO.FastX.FastaIndex.Fragment.SeqIdAndPos;
import brasalor.bioIO.FastX.FastaIndex.MakeFastaIndex;
import brasalor.bioIO.FastX.FastaIndex.QuickRevComSeq;
import brasalor.bioIO.FastX.FastaIndex.QuickSpiltFasta;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import sybeLia.ArgsParser;
import sybeLia.CommandExecutor;
import sybeLia.CommandStream;
import sybeLia.CopyFileUtil;
import sybeLia.OsShellCommander;

/**
 *
 * Fasta36 and Ssearch36 Version
 *
 * 1. Get Genome make formated fa
 * 2. fragment formated fa
 * 3. make reverse complement
 * 4. sort into 100Mb split fasta file
 * 5. process each of them...
 * 6. recover cordinates
 * 7. output result
 */
public class Target2TablePipe {

	public File getInMIRfile() {
		return inMIRfile;
	}

	public void setInMIRfile(File inMIRfile) {
		this.inMIRfile = inMIRfile;
	}

	public File getInGenomeFile() {
		return inGenomeFile;
	}

	public void setInGenomeFile(File inGenomeFile) {
		this.inGenomeFile = inGenomeFile;
	}

	public File getOutTable() {
		return outTable;
	}

	public void setOutTable(File outTable) {
		this.outTable = outTable;
	}

	public int getThreadNum() {
		return ThreadNum;
	}

	public void setThreadNum(int ThreadNum) {
		this.ThreadNum = ThreadNum;
	}
	/**
	 * inMIRfile is copied into the genome directory because each aligner command names its query
	 * and library by bare file name and runs with that directory as its working directory.
	 */
	private File inMIRfile;
	private File inGenomeFile;
	private File outTable;
	/**
	 * Size of the fixed thread pool; jobs beyond this number wait in its queue.
	 * Executors.newFixedThreadPool rejects values below one with IllegalArgumentException.
	 */
	private int ThreadNum = 6;
	/**
	 * Executable name placed at the start of every search command. Its output is parsed by
	 * Ssearch36toTableEngine with that class's default Ssearch36 reader.
	 */
	private String aligner = "ssearch36";

	/**
	 * @return the isFragment
	 */
	public boolean isIsFragment() {
		return isFragment;
	}

	/**
	 * @param isFragment the isFragment to set
	 */
	public void setIsFragment(boolean isFragment) {
		this.isFragment = isFragment;
	}

	/**
	 * @return the isSearchRevCom
	 */
	public boolean isIsSearchRevCom() {
		return isSearchRevCom;
	}

	/**
	 * @param isSearchRevCom the isSearchRevCom to set
	 */
	public void setIsSearchRevCom(boolean isSearchRevCom) {
		this.isSearchRevCom = isSearchRevCom;
	}
	private boolean isFragment = true;
	private boolean isCleanFormatedFA = false;
	private File tmpMiRFile;
	/**
	 * Byte size handed to QuickSpiltFasta.byFileSize; 100000000 matches the "100Mb" log messages.
	 */
	private long splitFileSize = 100000000;
	/**
	 * When false, no reverse jobs are submitted, but the fragmentRCGenome temporary file is still
	 * created and later deleted.
	 */
	private boolean isSearchRevCom = true;

	/**
	 * Allow Multiple Threads, which can be control by .setThreadNum
	 * @throws InterruptedException Multiple Threads related
	 * @throws IOException IO problem my come from temp file create failed or command execute failed
	 */
	public void Search() throws IOException, InterruptedException, Exception {

		// getAbsoluteFile is needed so that a bare relative genome name still has a parent
		// directory; getParentFile on such a name alone gives null. All temporary files go into
		// this directory.
		File workingDir = inGenomeFile.getAbsoluteFile().getParentFile();
		String genomeName = inGenomeFile.getName();
		if (!workingDir.canWrite()) {
			throw new IOException("TargetSoPipe need to have the Write privilege in genome Directory....");
		}
		// Kept in a field so every searchMachine can read its name; it must be assigned before the
		// first job is submitted.
		tmpMiRFile = File.createTempFile("TBtools", ".miRtmp", workingDir);
		CopyFileUtil.copyFile(inMIRfile.getAbsolutePath(), tmpMiRFile.getAbsolutePath(), true);
		System.err.println("...... Formating Genome Fasta File ......");
		File formatGenomeFile = new File(inGenomeFile.getAbsolutePath() + ".TBtools.fa");
		// The formatted copy and its .fai index are written beside the genome, and the fragmenter
		// below reads both of them.
		MakeFastaIndex.FormatBigFastaFileAndMakeIndex(inGenomeFile, 60, formatGenomeFile);

		System.err.println("...... Fragment Genome ......");
		File fragmentGenome = File.createTempFile("TBtools", "." + genomeName + ".fragmentGenome", workingDir);
		FastaFragmenter.fragment(formatGenomeFile, new File(formatGenomeFile.getAbsolutePath() + ".fai"), fragmentGenome, 50000, 1000);

		File fragmentRCGenome = File.createTempFile("TBtools", "." + genomeName + ".fragmentRCGenome", workingDir);
		if (isSearchRevCom) {
			QuickRevComSeq.process(fragmentGenome, fragmentRCGenome);
		}

		System.err.println("...... Split Fragmented Genome into Files (100Mb per file) ......");
		// The number of jobs equals the number of split files, not ThreadNum.
		ArrayList<File> splitedForwardFileArr = QuickSpiltFasta.byFileSize(fragmentGenome, splitFileSize, workingDir);
		System.err.println("...... " + splitedForwardFileArr.size() + " Forward Genome Files are created ......");
		ArrayList<File> splitedReverseFileArr = new ArrayList<File>(); //Empty as defautl preventing failing
		if (isSearchRevCom) {
			splitedReverseFileArr = QuickSpiltFasta.byFileSize(fragmentRCGenome, splitFileSize, workingDir);
			System.err.println("...... " + splitedReverseFileArr.size() + " Reverse Genome Files are created ......");
		}
		System.err.println("...... Totally [" + (splitedForwardFileArr.size() + splitedReverseFileArr.size()) + "] to be Executed ......");
		ExecutorService threadPool = Executors.newFixedThreadPool(ThreadNum);
		ArrayList<Future<?>> results = new ArrayList<Future<?>>();
		ArrayList<File> outTableArr = new ArrayList<File>();
		// Job numbers start at 1 and continue from the forward loop into the reverse loop, so
		// reverse jobs get higher numbers. They appear only in log lines and temporary file names.
		int threadCounts = 1;
		for (File curFiles : splitedForwardFileArr) {
			searchMachine curSm = new searchMachine();
			curSm.curGenomeFile = curFiles;
			curFiles.deleteOnExit();
			curSm.curThreadCounts = threadCounts++;
			curSm.isRCGenome = false;
			File curOutTable = File.createTempFile("TBtools", "." + genomeName + ".forward.split.outTable", workingDir);
			curOutTable.deleteOnExit();
			curSm.curOutTable = curOutTable;
			// The order of outTableArr follows submission order, which fixes the row order of the
			// final table whichever job finishes first.
			outTableArr.add(curOutTable);
			results.add(threadPool.submit(curSm));
		}
		for (File curFiles : splitedReverseFileArr) {
			searchMachine curSm = new searchMachine();
			curSm.curGenomeFile = curFiles;
			curFiles.deleteOnExit();
			curSm.curThreadCounts = threadCounts++;
			curSm.isRCGenome = true;
			File curOutTable = File.createTempFile("TBtools", "." + genomeName + ".reverse.split.outTable", workingDir);
			curOutTable.deleteOnExit();
			curSm.curOutTable = curOutTable;
			outTableArr.add(curOutTable);
			results.add(threadPool.submit(curSm));
		}
		threadPool.shutdown();
		// shutdown accepts no new jobs but lets queued ones run. awaitTermination returns when all
		// jobs end or the wait runs out; in the second case some futures are not done, which the
		// loop below catches.
		threadPool.awaitTermination(365, TimeUnit.DAYS);
		// A job fails if it is still running when the wait ends or if run ended with an exception.
		boolean onefailed = false;
		for (Future<?> ff : results) {
			if (!ff.isDone()) {
				onefailed = true;
				break;
			}
			try {
				// get rethrows the RuntimeException a job threw, wrapped in ExecutionException,
				// and the loop stops at the first failed job.
				ff.get();
			} catch (ExecutionException ex) {
				onefailed = true;
				break;
			}
		}
		if (onefailed) {
			throw new Exception("Some Jobs Fails... There should be something happened.");
		}

		// Rows are copied line by line, so each copied line ends with exactly one newline even if
		// the job's file lacked a final one.
		BufferedWriter outTableBw = new BufferedWriter(new FileWriter(outTable));
		BufferedReader curBr;
		String inline;
		for (File curOutTable : outTableArr) {
			curBr = new BufferedReader(new FileReader(curOutTable));
			while ((inline = curBr.readLine()) != null) {
				outTableBw.write(inline + "\n");
			}
			curBr.close();
		}
		outTableBw.close();
		System.err.println("...... Clean Tmp Files ......");
		// Cleanup runs only after a successful run. The formatted genome is kept unless
		// isCleanFormatedFA is true, and that flag starts false.
		deleteFiles(tmpMiRFile);
		if (isCleanFormatedFA) {
			deleteFiles(formatGenomeFile);
		}
		deleteFiles(fragmentGenome);
		deleteFiles(fragmentRCGenome);
		deleteFiles(splitedForwardFileArr);
		deleteFiles(outTableArr);
		System.err.println("..... Finished ......");
	}

	private void deleteFiles(File inFlie) {
		inFlie.delete();
	}

	private void deleteFiles(ArrayList<File> inFileArr) {
		for (File inFile : inFileArr) {
			inFile.delete();
		}
	}

	/**
	 * One unit of work: searches one split file, parses the hits and writes genome-coordinate rows
	 * to curOutTable. Search sets the fields before submit, and handing the task to the executor
	 * makes those writes visible to the worker thread.
	 */
	private class searchMachine implements Runnable {

		private File curGenomeFile;
		private File curOutTable;
		private int curThreadCounts;
		private boolean isRCGenome;

		@Override
		public void run() {
			try {
				System.err.println("..... SubJob [" + curThreadCounts + "] is Processing .....");
				File genomeDir = inGenomeFile.getAbsoluteFile().getParentFile();
				System.err.println("..... SubJob [" + curThreadCounts + "] searching target site .....");
				File outTable = File.createTempFile("TBtools", ".SubJob." + curThreadCounts + ".OutAlign", genomeDir);
				outTable.deleteOnExit();
				// Query and library are bare names resolved in genomeDir. The split files were
				// created in the same directory, since workingDir and genomeDir are both the
				// genome's parent.
				String forwardCommand = aligner + " -f -16 -r +15/-10 -g -10 -w 100 -W 25 -E 10000 -i -U -T 1 -m 10 " + tmpMiRFile.getName() + " " + curGenomeFile.getName();

				executeCommand(forwardCommand, genomeDir, outTable);
				System.err.println("..... SubJob [" + curThreadCounts + "] screen Search result .....");
				File tmpForwardTable = File.createTempFile("TBtools", ".Table", genomeDir);
				Ssearch36toTableEngine sT = new Ssearch36toTableEngine();
				sT.setInFasta36m10File(outTable);

				sT.setOutTable(tmpForwardTable); //forward
				// The engine always treats its input as forward here. For reverse split files,
				// postionRecover later mirrors the coordinates and sets the strand, using
				// isRCGenome.
				sT.setGenomeIsRecCom(false);
				sT.process();

				BufferedWriter bw = new BufferedWriter(new FileWriter(curOutTable));
				// postionRecover reads fragment names and lengths from curGenomeFile, so the split
				// file must still exist at this point. Search deletes the forward split files only
				// after all jobs have ended.
				postionRecover(curGenomeFile, tmpForwardTable, bw, isRCGenome);
				tmpForwardTable.delete();
				bw.close();
				System.err.println("..... SubJob [" + curThreadCounts + "] is Finished .....");
			} catch (IOException ex) {
				Logger.getLogger(Target2TablePipe.class.getName()).log(Level.SEVERE, null, ex);
				// Rethrowing unchecked makes the job's Future fail, and Search detects that
				// through ExecutionException.
				throw new RuntimeException(ex);
			} catch (Exception ex) {
				Logger.getLogger(Target2TablePipe.class.getName()).log(Level.SEVERE, null, ex);
				throw new RuntimeException(ex);
			}

		}
	}

	/**
	 * Each input row holds the fragment name in column 1 and the start and end on that fragment in
	 * columns 3 and 4, as written by Ssearch36toTableEngine. These are replaced with the genome id
	 * and positions from getPos; every other column passes through unchanged.
	 */
	private void postionRecover(File inFragmentGenome, File inTable, BufferedWriter bw, boolean isRevCOM) throws IOException {
		FastaFragmentUndoer ffu = new FastaFragmentUndoer(inFragmentGenome);
		BufferedReader br = new BufferedReader(new FileReader(inTable));
		String inline;
		while ((inline = br.readLine()) != null) {

			String[] info = inline.split("\t");
			if (isRevCOM) {  // means genome is Reccom
				long curLen = ffu.getLen(info[1]);
				// Reverse-complement rows are mirrored 1-based before mapping. For example, a
				// fragment of length 1000 with span 102..121 gives getPos(880, 899).
				SeqIdAndPos sip = ffu.getPos(info[1], curLen - Long.parseLong(info[4]) + 1, curLen - Long.parseLong(info[3]) + 1);
				info[1] = sip.getId();
				// The strand column is set to -1 for reverse rows. Forward rows keep the "1" the
				// engine wrote.
				info[2] = "-1";
				info[3] = Long.toString(sip.getStart());
				info[4] = Long.toString(sip.getEnd());
			} else {
				SeqIdAndPos sip = ffu.getPos(info[1], Long.parseLong(info[3]), Long.parseLong(info[4]));
				info[1] = sip.getId();
				info[3] = Long.toString(sip.getStart());
				info[4] = Long.toString(sip.getEnd());
			}

			StringBuilder sb = new StringBuilder();
			for (String curCol : info) {
				sb.append(curCol).append("\t");
			}

			// Removes the tab added after the last column.
			bw.write(sb.deleteCharAt(sb.length() - 1).toString() + "\n");
		}
		br.close();
	}

	/**
	 * Runs inCommand in WorkingDir, writing its stdout to OutFile and echoing its stderr. Both
	 * streams are read on their own threads so the process cannot stall on a full pipe. An
	 * IOException from the stdout side is rethrown only after the process and both readers have
	 * ended.
	 */
	private void executeCommand(String inCommand, File WorkingDir, File OutFile) throws InterruptedException, IOException {
		System.err.println("Invokee Command:\t" + inCommand);
		ArrayList<String> forwardCommandArrayList = OsShellCommander.getCommanderArrayList(inCommand);
		CommandStream cs = new CommandStream();
		CommandExecutor.excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERR(forwardCommandArrayList, WorkingDir.getAbsolutePath(), cs);

		final BufferedReader stdOUT = cs.getStdOutBr();
		final BufferedReader stdERR = cs.getStdErrBr();
		// A one-element array lets the anonymous thread hand its exception back. The join below
		// makes the stored value visible to this thread.
		final IOException[] stdOutError = new IOException[1];

		Thread stdOutThread = new Thread() {
			@Override
			public void run() {
				try {
					BufferedWriter bw = new BufferedWriter(new FileWriter(OutFile));
					String inline;
					while ((inline = stdOUT.readLine()) != null) {
						bw.write(inline + "\n");
					}
					bw.close();
				} catch (IOException ex) {
					// A read or write failure on stdout is reported to the caller of executeCommand.
					System.err.println(inCommand);
					stdOutError[0] = ex;
					// Destroying the process ends the waitFor below instead of leaving it blocked
					// on output nobody reads.
					cs.getProcess().destroy();
					Logger.getLogger(Target2TablePipe.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		};
		stdOutThread.start(); //Write Stdout to File

		Thread stdErrThread = new Thread() {
			@Override
			public void run() {
				try {
					String inline;
					while ((inline = stdERR.readLine()) != null) {
						System.err.println(inline);
					}
				} catch (IOException ex) {
					Logger.getLogger(makeblastdb.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		};
		stdErrThread.start(); //Echo Stderr
		cs.getProcess().waitFor();
		// let the readers drain the streams before closing them
		stdOutThread.join();
		stdErrThread.join();
		stdOUT.close();
		stdERR.close();
		if (stdOutError[0] != null) {
			throw stdOutError[0];
		}
	}

	/**
	 * Command-line entry point. --isFragment and --searchRevCom count as true only for the exact
	 * text "true"; any other value means false. --maxThreadNum must parse as an int, or
	 * Integer.parseInt throws NumberFormatException. If the arguments fail to parse, the error and
	 * help text are printed and no search runs.
	 */
	public static void main(String[] args) throws InterruptedException, Exception {
		ArgsParser ap = new ArgsParser();
		ap.addArgs("--inMIRfa", "Set input miRNA.fa  file for search (Suggest Only One miRNA or One miRNA family One time)...");
		ap.addArgs("--inGenomeFa", "Set input genome.fa file for search...");
		ap.addArgs("--outTable", "Set output target table file");
		ap.addArgs("--isFragment", "Set if fragment genome before fasta search [true|false]", "false");
		ap.addArgs("--maxThreadNum", "Set number of max Threads to be used for target, which is only functioned for file size bigger than 100Mb", "6");
		ap.addArgs("--searchRevCom", "Whether to search rev and com Strand [true|false]", "true");

		if (ap.parseArgs(args)) {
			String inMIRfile = ap.getValue("--inMIRfa");
			String inGenomeFile = ap.getValue("--inGenomeFa");
			String outTable = ap.getValue("--outTable");
			String curThreads = ap.getValue("--maxThreadNum");
			String isFragment = ap.getValue("--isFragment");
			String isSearchRevCom = ap.getValue("--searchRevCom");
			Target2TablePipe tsp = new Target2TablePipe();
			if (isFragment.equals("true")) {
				tsp.setIsFragment(true);
			} else {
				tsp.setIsFragment(false);
			}
			if (isSearchRevCom.equals("true")) {
				tsp.setIsSearchRevCom(true);
			} else {
				tsp.setIsSearchRevCom(false);
			}
			tsp.setInGenomeFile(new File(inGenomeFile));
			tsp.setInMIRfile(new File(inMIRfile));
			tsp.setOutTable(new File(outTable));
			tsp.setThreadNum(Integer.parseInt(curThreads));
			tsp.Search();
		} else {
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
		}

	}
}
