package sybeLia;

import java.util.ArrayList;

/** Wraps a command line for the system shell, so that it runs as typed. */
public class OsShellCommander {

    public static ArrayList<String> getCommanderArrayList( String commandLine ) {
        ArrayList<String> cmd = new ArrayList<String>();
        if ( System.getProperty( "os.name" ).toLowerCase().startsWith( "windows" ) ) {
            cmd.add( "cmd.exe" );
            cmd.add( "/c" );
        } else {
            cmd.add( "/bin/sh" );
            cmd.add( "-c" );
        }
        cmd.add( commandLine );
        return cmd;
    }
}
