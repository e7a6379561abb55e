package brasalor.bioDoer.GeneOntology.Annotation;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;

/**
 * Looks NCBI ids up in the table idmappingFormat2Table writes ("id1; id2; ...<TAB>GO:x; GO:y",
 * gzipped or plain) and gives each found id its GO numbers.
 */
public class NcbiId2GoMapper {

	/**
	 * Percent of the file read, and Float.MAX_VALUE once reading has ended, also after a failure.
	 */
	private volatile float gi2goReadingProgress = 0;
	private long readBytes = 0;

	public float getGi2goReadingProgress() {
		return gi2goReadingProgress;
	}

	public HashMap<String, HashSet<Integer>> ncbiId2go(HashSet<String> ncbiIds, File mapDb) throws IOException {
		HashMap<String, HashSet<Integer>> id2go = new HashMap<String, HashSet<Integer>>();
		// At least 1, so the percentage never divides by zero. File.length() is 0 for an empty or
		// missing file.
		final long all = Math.max(1, mapDb.length());
		try {
			// Bytes are counted on the file stream, before any decompression, so progress follows
			// the position in the file on disk and ends near 100 for gzip too.
			InputStream in = new BufferedInputStream(new FilterInputStream(new FileInputStream(mapDb)) {
				@Override
				public int read(byte[] b, int off, int len) throws IOException {
					int n = super.read(b, off, len);
					if (n > 0) {
						readBytes += n;
						gi2goReadingProgress = (float) readBytes / all * 100;
					}
					return n;
				}
			});
			// gzip is told by its magic bytes, whatever the file name
			in.mark(2);
			// The second byte is read only if the first one matched. Both reads stay within the
			// mark of 2, so reset() always returns to the file's start.
			boolean isGzip = in.read() == 0x1f && in.read() == 0x8b;
			in.reset();
			if (isGzip) {
				in = new GZIPInputStream(in);
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String inline;
			while ((inline = br.readLine()) != null) {
				String[] info = inline.split("\t");
				if (info.length < 2) {
					continue;
				}
				for (String id : info[0].split(";")) {
					id = id.trim();
					if (id.isEmpty() || !ncbiIds.contains(id)) {
						continue;
					}
					// A found id gets a set even if none of its GO fields parse. Ids on several
					// lines gather the numbers of all of them.
					if (!id2go.containsKey(id)) {
						id2go.put(id, new HashSet<Integer>());
					}
					for (String go : info[1].split(";")) {
						go = go.trim();
						if (!go.isEmpty()) {
							// The text after the first ':' is read as a number, so "GO:0008150"
							// gives 8150 and leading zeros are lost. A term without ':' is parsed
							// whole.
							id2go.get(id).add(Integer.parseInt(go.substring(go.indexOf(':') + 1)));
						}
					}
				}
			}
			br.close();
		} finally {
			// This is set in finally, so a poller of the progress also sees the end after an
			// exception.
			gi2goReadingProgress = Float.MAX_VALUE;
		}
		return id2go;
	}
}
