/*
 * Converts an idmapping file into a gzipped two-column table: joined ids, a tab, then the GO
 * annotation. A background thread reads entries through idmappingReader and writes lines,
 * communicating with the caller only through the volatile flags. The caller waits for the thread
 * to start, shows progress and waits for it to finish. It then closes the stream and rethrows any
 * IOException the thread recorded.
 */
package brasalor.bioDoer.GeneOntology.Annotation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

/**
 * Extract information from a UniProt idmapping file and write a gzipped table
 * that maps the available ids of each entry to its GO annotation.
 */
public class idmappingFormat2Table {

	/**
	 * Set by the writer thread when it stops, whether normally or by error. The caller waits on it
	 * before closing the stream.
	 */
	private volatile boolean controlThreadMustFinished = false;
	/**
	 * Set once the first entry is found, or in finally. This keeps the caller's first wait from
	 * hanging on an empty or failing file.
	 */
	private volatile boolean controlThreadMustStart = false;
	/**
	 * Holds the writer thread's IOException so it can be rethrown on the calling thread.
	 */
	private volatile IOException controlThreadError;

	public idmappingFormat2Table() {
	}

	/**
	 * The output stream is shared with the writer thread and closed here only after the thread has
	 * finished.
	 */
	public void format2MapDb(final File inIdmappingFile, File outTableFile) throws IOException, InterruptedException {
		System.err.println("Starting formating database...");
		final BufferedOutputStream bw = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(outTableFile)));
		final idmappingReader idr = new idmappingReader();
		idr.setIdmappingFile(inIdmappingFile);
		//new line for go annotaition need info of all ID
		new Thread() {
			@Override
			public void run() {
				try {
					while (idr.hasNext()) {
						controlThreadMustStart = true;
						idmappingTerm idt = idr.getNext();

						//new line for go annotaition need info of all gi number if it has a go annotation
						if (idt.getGo().isEmpty()) {
							continue;
						}

						// Ids are joined in the order gi, UniProt accession, RefSeq, EMBL protein
						// id, each of the first three followed by "; ". For example, gi "12345",
						// accession "P1", empty RefSeq and EMBL "AAB1.1; -" give "12345; P1;
						// AAB1.1;".
						StringBuilder availableMappingIds = new StringBuilder();
						if (!idt.getGiNums().isEmpty()) {
							availableMappingIds.append(idt.getGiNums()).append("; ");
						}
						if (!idt.getUniprotAccession().isEmpty()) {
							availableMappingIds.append(idt.getUniprotAccession()).append("; ");
						}
						if (!idt.getRefSeq().isEmpty()) {
							availableMappingIds.append(idt.getRefSeq()).append("; ");
						}
						if (!idt.getEmblProteinId().isEmpty()) {
							availableMappingIds.append(idt.getEmblProteinId().replaceAll("\\s*-\\s*", ""));
						}
						String allMappingId = availableMappingIds.toString();
						// Empty only when all four id columns are empty.
						if (allMappingId.isEmpty()) {
							continue;
						}
						bw.write((allMappingId + "\t" + idt.getGo() + '\n').getBytes());
						bw.flush();
					}
					controlThreadMustFinished = true;
				} catch (IOException ex) {
					Logger.getLogger(idmappingFormat2Table.class.getName()).log(Level.SEVERE, null, ex);
					controlThreadError = ex;
				} finally {
					// Both flags are set here so the caller's wait loops end whether the thread
					// succeeds or throws.
					controlThreadMustStart = true;
					controlThreadMustFinished = true;
				}
			}
		}.start();

		while (!controlThreadMustStart) {
			Thread.sleep(1L);
		}

		/**
		 * Start: Control reader working
		 */
		float curProgress = idr.getReadingProgress();
		int i = 0;
		System.err.println("Start Reading");
		System.err.print("Progress:[");
		// Busy-polls without sleeping. It stops at the reader's Float.MAX_VALUE end signal or when
		// the writer thread finishes.
		while (curProgress != Float.MAX_VALUE && !controlThreadMustFinished) {
			curProgress = idr.getReadingProgress();
			if (curProgress / 10.0f > i) {
				System.err.print("☐");
				++i;
			}
			System.err.flush();
		}
		System.err.println("]");
		System.err.println("Finised Reading...");
		/**
		 * FINISH Stop: Control reader working
		 */

		while (!controlThreadMustFinished) {
			Thread.sleep(1L);
		}
		bw.flush();
		bw.close();
		if (controlThreadError != null) {
			throw controlThreadError;
		}
	}

	/**
	 * Convenience overload that takes paths.
	 */
	public void format2MapDb(String inInputFile, String outTable) throws IOException, InterruptedException {
		format2MapDb(new File(inInputFile), new File(outTable));
	}

	/**
	 * Demo run with fixed input and output paths.
	 */
	public static void main(String[] args) throws IOException, InterruptedException {
		new idmappingFormat2Table().format2MapDb("I:\\迅雷下载\\idmapping.tb.gz", "I:\\迅雷下载\\.idmapping.tb.gz.DB");
	}

}
