package sybeLia;

import java.io.IOException;
import java.io.InputStream;

/** Tells whether a program can be run here. */
public class EnvirmentVarTest {

    /** Runs the command line through the shell, discarding its output; true when it exits with 0. */
    public static boolean isCommandReturnZero( String commandLine ) throws IOException, InterruptedException {
        Process process;
        try {
            process = new ProcessBuilder( OsShellCommander.getCommanderArrayList( commandLine ) ).redirectErrorStream( true ).start();
        } catch ( IOException e ) {
            // A command that cannot even be started counts as not runnable rather than an error.
            return false;
        }
        process.getOutputStream().close();
        InputStream out = process.getInputStream();
        byte[] buffer = new byte[ 8192 ];
        // Output is drained and dropped so the command cannot block on a full pipe before waitFor.
        while ( out.read( buffer ) != -1 ) {
        }
        return process.waitFor() == 0;
    }
}
