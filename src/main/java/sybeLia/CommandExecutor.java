package sybeLia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/** Starts external commands in a working directory. */
public class CommandExecutor {

    /** Runs the command, copies its output and errors to stderr and waits for it; returns its exit code. */
    public static int excuCommandWithPipeWithDirectoy( ArrayList< String > cmd, String dir ) throws IOException, InterruptedException {
        // Errors are merged into the output, so a single read loop drains both. Draining before
        // waitFor keeps the command from blocking on a full pipe.
        Process process = new ProcessBuilder( cmd ).directory( new File( dir ) ).redirectErrorStream( true ).start();
        // Closing its input gives the command end-of-file at once instead of a wait for input.
        process.getOutputStream().close();
        InputStream out = process.getInputStream();
        byte[] buffer = new byte[ 8192 ];
        int n;
        while ( ( n = out.read( buffer ) ) != -1 ) {
            System.err.write( buffer, 0, n );
        }
        return process.waitFor();
    }

    /** Starts the command and hands its process, output and errors to cs, without waiting. */
    public static void excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERR( ArrayList< String > cmd, String dir, CommandStream cs ) throws IOException {
        // Output and errors stay separate, and the caller must read both, or the command can block
        // once either pipe fills.
        Process process = new ProcessBuilder( cmd ).directory( new File( dir ) ).start();
        process.getOutputStream().close();
        cs.setProcess( process );
        cs.setStdOutBr( new BufferedReader( new InputStreamReader( process.getInputStream() ) ) );
        cs.setStdErrBr( new BufferedReader( new InputStreamReader( process.getErrorStream() ) ) );
    }

    /** As above, and hands cs a writer on the command's input too. */
    public static void excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERRandSTDIN( ArrayList< String > cmd, String dir, CommandStream cs ) throws IOException {
        // The input is left open; closing the writer in cs gives the command end-of-file.
        Process process = new ProcessBuilder( cmd ).directory( new File( dir ) ).start();
        cs.setProcess( process );
        cs.setStdOutBr( new BufferedReader( new InputStreamReader( process.getInputStream() ) ) );
        cs.setStdErrBr( new BufferedReader( new InputStreamReader( process.getErrorStream() ) ) );
        cs.setStdInBw( new BufferedWriter( new OutputStreamWriter( process.getOutputStream() ) ) );
    }
}
