package sybeLia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies a classpath text resource to a temporary file, so tools that read files can use it. */
public class getJarTextFile {

    /** Returns the absolute path of a temp file prefix*.suffix holding the resource. */
    public static String getStripts( Class< ? > c, String resourcePath, String prefix, String suffix ) throws IOException {
        InputStream in = c.getResourceAsStream( resourcePath );
        if ( in == null ) {
            throw new FileNotFoundException( "Resource not found: " + resourcePath );
        }
        File tmp = File.createTempFile( prefix, "." + suffix );
        tmp.deleteOnExit();
        try {
            Files.copy( in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING );
        } finally {
            in.close();
        }
        return tmp.getAbsolutePath();
    }
}
