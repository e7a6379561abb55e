package sybeLia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies one file to another path. */
public class CopyFileUtil {

    /** Returns false, without copying, when dest exists and overwrite is false, or when the copy fails. */
    public static boolean copyFile( String src, String dest, boolean overwrite ) {
        File destFile = new File( dest );
        if ( destFile.exists() && !overwrite ) {
            return false;
        }
        try {
            // REPLACE_EXISTING is needed for overwrite true. Without it, Files.copy fails when
            // dest already exists.
            Files.copy( new File( src ).toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING );
            return true;
        } catch ( IOException e ) {
            e.printStackTrace();
            return false;
        }
    }
}
