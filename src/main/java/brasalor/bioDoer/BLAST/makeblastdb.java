package brasalor.bioDoer.BLAST;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Runs BLAST+ programs: makeblastdb, and the searches on its databases. */
public class makeblastdb {

    /** makeblastdb -in inFasta -dbtype nucl|prot otherMakeDbOpts -out outPrefix */
    public static void build(File inFasta, String dbType, String otherMakeDbOpts, String outPrefix) throws IOException, InterruptedException {
        ArrayList<String> cmd = new ArrayList<String>(Arrays.asList("makeblastdb", "-in", inFasta.getAbsolutePath(), "-dbtype", dbType));
        // Extra options sit before -out.
        addOptions(cmd, otherMakeDbOpts);
        cmd.add("-out");
        cmd.add(outPrefix);
        run(cmd);
    }

    /** adds the words of a free option text, such as "-max_target_seqs 5", to cmd */
    public static void addOptions(ArrayList<String> cmd, String opts) {
        if (opts != null && !opts.trim().isEmpty()) {
            // Splits on whitespace, so a quoted value containing spaces becomes several words.
            cmd.addAll(Arrays.asList(opts.trim().split("\\s+")));
        }
    }

    /** runs cmd and waits; a non-zero exit throws an IOException carrying what it printed */
    public static void run(ArrayList<String> cmd) throws IOException, InterruptedException {
        System.err.println("[ExcuteCommand]: " + String.join(" ", cmd));
        // With stderr merged, one loop drains everything. Reading before waitFor keeps the child
        // from blocking on a full pipe.
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Closing stdin lets a program that reads input see end of file.
        process.getOutputStream().close();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        InputStream in = process.getInputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
        if (process.waitFor() != 0) {
            // The output is decoded with the platform default charset.
            throw new IOException(cmd.get(0) + " failed: " + output.toString());
        }
    }
}
