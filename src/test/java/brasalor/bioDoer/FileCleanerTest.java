/*
 * Checks that FileCleaner.simplifyFile writes its input without whitespace-only lines and with
 * non-ASCII characters replaced.
 */
package brasalor.bioDoer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCleanerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void simplifyFileDropsBlankLinesAndMasksNonAscii() throws Exception {
        File in = tmp.newFile( "in.txt" );
        Files.write( in.toPath(), Arrays.asList( "a\tb\u00e9c", "   ", "ok" ), StandardCharsets.UTF_8 );
        File out = new File( tmp.getRoot(), "out.txt" );
        FileCleaner.simplifyFile( in, out );
        List< String > lines = Files.readAllLines( out.toPath() );
        assertEquals( 2, lines.size() );
        // The accented letter becomes one or more underscores while the tab is kept. The line of
        // spaces is gone, so two lines remain.
        assertTrue( lines.get( 0 ), lines.get( 0 ).matches( "a\tb_+c" ) );
        assertEquals( "ok", lines.get( 1 ) );
    }
}
