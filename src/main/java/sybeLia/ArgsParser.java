package sybeLia;

import java.util.LinkedHashMap;

/**
 * Command-line options of the form {@code --name value}. The token after a name is always its
 * value, even when it starts with "-" ({@code --evalue 1e-5}, {@code --maxAlign -1}).
 */
public class ArgsParser {

    private LinkedHashMap< String, String > descriptions = new LinkedHashMap< String, String >();
    private LinkedHashMap< String, String > defaults = new LinkedHashMap< String, String >();
    private LinkedHashMap< String, String > values = new LinkedHashMap< String, String >();
    private String errInfo = "";

    /** Declares a required option. */
    public void addArgs( String name, String description ) {
        descriptions.put( name, description );
    }

    /** Declares an optional option; an empty default counts as given. */
    public void addArgs( String name, String description, String defaultValue ) {
        descriptions.put( name, description );
        defaults.put( name, defaultValue );
    }

    public void setValue( String name, String value ) {
        values.put( name, value );
    }

    /** The command-line value, else a value from setValue, else the default. */
    public String getValue( String name ) {
        // setValue and parsing write the same map, so the last write wins. Values from an earlier
        // parseArgs call stay.
        if ( values.containsKey( name ) ) {
            return values.get( name );
        }
        return defaults.get( name );
    }

    public boolean parseArgs( String[] args ) {
        // Reset so that an error from an earlier call does not linger after a successful parse.
        errInfo = "";
        if ( args == null ) {
            args = new String[ 0 ];
        }
        // Tokens are taken in pairs, so the second of each pair is a value whatever it starts
        // with. A trailing name with no value fails.
        for ( int i = 0; i < args.length; i += 2 ) {
            if ( !descriptions.containsKey( args[ i ] ) ) {
                errInfo = "Unknown option: " + args[ i ];
                return false;
            }
            if ( i + 1 >= args.length ) {
                errInfo = "No value for option: " + args[ i ];
                return false;
            }
            // A repeated option keeps its last value.
            values.put( args[ i ], args[ i + 1 ] );
        }
        for ( String name : descriptions.keySet() ) {
            // Runs after all tokens are read. Only a missing value fails; an empty string counts
            // as given.
            if ( getValue( name ) == null ) {
                errInfo = "Required option missing: " + name;
                return false;
            }
        }
        return true;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public String getHelpinfo() {
        StringBuilder sb = new StringBuilder( "Usage:\n" );
        for ( String name : descriptions.keySet() ) {
            sb.append( "  " ).append( name ).append( "\t" ).append( descriptions.get( name ) );
            if ( defaults.containsKey( name ) ) {
                sb.append( "\t[default: " ).append( defaults.get( name ) ).append( "]" );
            } else {
                sb.append( "\t[required]" );
            }
            sb.append( "\n" );
        }
        return sb.toString();
    }
}
