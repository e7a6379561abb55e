package sybeLia;

import java.io.File;

/** Downloads a page into a file through HttpSgetData (and its base-address setting). */
public class WebTools {

    public static void downloadFile( String url, String outPath ) throws Exception {
        new HttpSgetData().downloadFile( url, new File( outPath ) );
    }
}
