/*
 * Splits one five-line file with FileSpliter, by line count and by byte size, writing the pieces
 * into the temporary folder.
 */
package sybeLia.FileReader;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSpliterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void splitsByLineCountAndBySize() throws Exception {
        File in = tmp.newFile( "in.txt" );
        Files.write( in.toPath(), Arrays.asList( "aaaa", "bbbb", "cccc", "dddd", "eeee" ) );
        // Five lines in pieces of two gives three files, the last holding only eeee.
        ArrayList< File > byLines = FileSpliter.byLineCount( in, 2, tmp.getRoot() );
        assertEquals( 3, byLines.size() );
        assertEquals( Arrays.asList( "eeee" ), Files.readAllLines( byLines.get( 2 ).toPath() ) );
        // With \n line endings each line is 5 bytes, so a 10-byte limit fits two lines per piece:
        // 10, 10 and 5 bytes, three files.
        ArrayList< File > bySize = FileSpliter.byFileSize( in, 10, tmp.getRoot() );
        assertEquals( 3, bySize.size() );
        assertEquals( Arrays.asList( "aaaa", "bbbb" ), Files.readAllLines( bySize.get( 0 ).toPath() ) );
    }
}
