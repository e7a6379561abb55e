package sybeLia;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The current local time as a stamp that is safe in a file name. */
public class CurrTime {

    public static String fetchClean() {
        // Eight date digits, a dash and six time digits, with no colons or spaces. Calls within
        // the same second give the same stamp.
        return new SimpleDateFormat( "yyyyMMdd-HHmmss" ).format( new Date() );
    }
}
