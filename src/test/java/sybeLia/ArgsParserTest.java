/*
 * Tests ArgsParser's option table. Options are registered with a name, a description and an
 * optional default. parseArgs returns false on failure and leaves a message in getErrInfo, and
 * getHelpinfo lists options in the order they were added.
 */
package sybeLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArgsParserTest {

    private ArgsParser parser() {
        ArgsParser ap = new ArgsParser();
        // Without a default, --in is required. An empty-string default still makes --list
        // optional, and parsing returns that empty string for it.
        ap.addArgs( "--in", "input" );
        ap.addArgs( "--evalue", "e-value", "1e-5" );
        ap.addArgs( "--list", "optional list", "" );
        return ap;
    }

    @Test
    public void valuesDefaultsAndDashValues() {
        ArgsParser ap = parser();
        // The value -1 starts with a dash but is taken as the value of --evalue, not as an option
        // name.
        assertTrue( ap.parseArgs( new String[] { "--in", "a.fa", "--evalue", "-1" } ) );
        assertEquals( "a.fa", ap.getValue( "--in" ) );
        assertEquals( "-1", ap.getValue( "--evalue" ) );
        assertEquals( "", ap.getValue( "--list" ) );
    }

    @Test
    public void setValueBeforeParseFillsARequiredOption() {
        ArgsParser ap = parser();
        ap.setValue( "--in", "b.fa" );
        // A null argument list is accepted once setValue has filled the required option; the
        // defaults still apply.
        assertTrue( ap.parseArgs( null ) );
        assertEquals( "b.fa", ap.getValue( "--in" ) );
        assertEquals( "1e-5", ap.getValue( "--evalue" ) );
    }

    @Test
    public void failuresAreExplained() {
        ArgsParser ap = parser();
        // Missing required option; the message names --in.
        assertFalse( ap.parseArgs( new String[] { "--evalue", "1" } ) );
        assertTrue( ap.getErrInfo(), ap.getErrInfo().contains( "--in" ) );
        // Unknown option; the message names it.
        assertFalse( ap.parseArgs( new String[] { "--in", "a", "--bogus", "1" } ) );
        assertTrue( ap.getErrInfo(), ap.getErrInfo().contains( "--bogus" ) );
        // An option given with no value after it fails too.
        assertFalse( ap.parseArgs( new String[] { "--in" } ) );
        assertTrue( ap.getErrInfo(), ap.getErrInfo().contains( "--in" ) );
        String help = ap.getHelpinfo();
        // Help lists --in before --evalue, marks the required one and shows the default 1e-5.
        assertTrue( help, help.indexOf( "--in" ) < help.indexOf( "--evalue" ) && help.contains( "required" ) && help.contains( "1e-5" ) );
    }
}
