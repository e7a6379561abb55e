/*
 * Checks CommonNuc's complement and reverse complement, and its line formatting, on small inputs.
 */
package brasalor.bioIO.SeqTools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommonNucTest {

    @Test
    public void complementKeepsCaseCodesAndGapsAndDropsWhitespace() {
        assertEquals("Yn-Kacgt", CommonNuc.RC("ac\ngtM-nR", false));
        assertEquals("UGCA", CommonNuc.complement("ACGT", true));
        StringBuilder sixtyOne = new StringBuilder();
        for (int i = 0; i < 61; i++) {
            sixtyOne.append(i == 30 ? "A \n" : "A");
        }
        // Sixty-one As with whitespace after the 31st: format drops the whitespace and breaks
        // after 60 bases, leaving the last A on its own line.
        assertEquals(sixtyOne.toString().replaceAll("\\s+", "").substring(1) + "\nA", CommonNuc.format(sixtyOne.toString()));
    }
}
