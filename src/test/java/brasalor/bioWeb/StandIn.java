/*
 * Launches stubs/WebStandIn.java with the running JVM's own java binary in single-file source
 * mode, so the path is resolved against the working directory. The HttpSgetData redirect lasts
 * until close, so use it in try-with-resources to have the property cleared and the child process
 * stopped.
 */
package brasalor.bioWeb;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import sybeLia.HttpSgetData;

/** Starts stubs/WebStandIn on a free port and points HttpSgetData's base setting at it. */
public class StandIn implements AutoCloseable {

    private Process process;

    public StandIn( String... options ) throws Exception {
        String[] command = new String[ options.length + 4 ];
        command[ 0 ] = System.getProperty( "java.home" ) + File.separator + "bin" + File.separator + "java";
        command[ 1 ] = "stubs/WebStandIn.java";
        command[ 2 ] = "--port";
        // Port 0 asks the child to choose a free port.
        command[ 3 ] = "0";
        System.arraycopy( options, 0, command, 4, options.length );
        process = new ProcessBuilder( command ).redirectError( ProcessBuilder.Redirect.INHERIT ).start();
        // Blocks until the child prints its first line and takes the second space-separated word
        // as the port. If the child exits without output, readLine gives null and the split
        // throws.
        String first = new BufferedReader( new InputStreamReader( process.getInputStream() ) ).readLine();
        System.setProperty( HttpSgetData.BASE_PROPERTY, "http://127.0.0.1:" + first.split( " " )[ 1 ] );
    }

    @Override
    public void close() {
        // Clears the property outright, so a value a caller set earlier is not restored.
        System.clearProperty( HttpSgetData.BASE_PROPERTY );
        process.destroy();
    }
}
