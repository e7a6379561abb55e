/*
 * Holds one started process with readers on its standard output and error and a writer on its
 * input; CommandExecutor fills it, and each getter returns what its setter last stored.
 */
package sybeLia;

import java.io.BufferedReader;
import java.io.BufferedWriter;

/** A started process with readers on its standard output and error and a writer on its input. */
public class CommandStream {

    private Process process;
    private BufferedReader stdOutBr;
    private BufferedReader stdErrBr;
    /**
     * Stays null after the executor variant that closes the command's input.
     */
    private BufferedWriter stdInBw;

    public Process getProcess() {
        return process;
    }

    public void setProcess( Process process ) {
        this.process = process;
    }

    public BufferedReader getStdOutBr() {
        return stdOutBr;
    }

    public void setStdOutBr( BufferedReader stdOutBr ) {
        this.stdOutBr = stdOutBr;
    }

    public BufferedReader getStdErrBr() {
        return stdErrBr;
    }

    public void setStdErrBr( BufferedReader stdErrBr ) {
        this.stdErrBr = stdErrBr;
    }

    public BufferedWriter getStdInBw() {
        return stdInBw;
    }

    public void setStdInBw( BufferedWriter stdInBw ) {
        this.stdInBw = stdInBw;
    }
}
