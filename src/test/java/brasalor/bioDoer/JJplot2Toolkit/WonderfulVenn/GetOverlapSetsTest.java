/*
 * Tests GetOverlapSets: which exclusive regions it returns, what each one holds, and how region
 * keys are built from set names.
 */
package brasalor.bioDoer.JJplot2Toolkit.WonderfulVenn;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;

public class GetOverlapSetsTest {

    private static HashSet<String> set(String... ids) {
        return new HashSet<String>(Arrays.asList(ids));
    }

    @Test
    public void everyRegionIsPresentAndHoldsOnlyItsOwnElements() {
        // Three sets give 2^3 - 1 = 7 possible regions, and all seven are expected even when
        // empty.
        HashMap<String, HashSet<String>> in = new HashMap<String, HashSet<String>>();
        in.put("C", set("c", "ac", "abc"));
        in.put("A", set("a", "ac", "abc"));
        in.put("B", set("abc"));
        GetOverlapSets gos = new GetOverlapSets();
        gos.setInSetHashMap(in);
        HashMap<String, HashSet<String>> overlap = gos.getOverlap();
        assertEquals(7, overlap.size());
        assertEquals(set("a"), overlap.get("A"));
        // B shares its only element, abc, so its own region exists but is empty.
        assertEquals(set(), overlap.get("B"));
        // Passing C, A builds the same key as A, C, and that region holds ac alone, since abc is
        // in B too.
        assertEquals(set("ac"), overlap.get(GetOverlapSets.getOverlapSetStringKey("C", "A")));
        assertEquals(set(), overlap.get(GetOverlapSets.getOverlapSetStringKey("B", "C")));
        assertEquals(set("abc"), overlap.get(GetOverlapSets.getOverlapSetStringKey("C", "B", "A")));
    }

    @Test
    public void keysDoNotDependOnTheOrderOfTheNames() {
        // Names are sorted and joined with commas, and a single name is returned as it is.
        assertEquals("A,B,C", GetOverlapSets.getOverlapSetStringKey("C", "A", "B"));
        assertEquals("set1", GetOverlapSets.getOverlapSetStringKey("set1"));
    }

    @Test
    public void manySetsKeepOnlyFilledRegions() {
        // With 14 sets there are 2^14 - 1 = 16383 possible regions. Only the 14 single-set regions
        // and the region of all 14 (holding x) are filled, so 15 are kept and empty ones are
        // dropped here.
        HashMap<String, HashSet<String>> in = new HashMap<String, HashSet<String>>();
        for (int i = 0; i < 14; i++) {
            in.put("S" + i, set("x", "only" + i));
        }
        GetOverlapSets gos = new GetOverlapSets();
        gos.setInSetHashMap(in);
        HashMap<String, HashSet<String>> overlap = gos.getOverlap();
        assertEquals(15, overlap.size());
        assertEquals(set("only3"), overlap.get("S3"));
    }
}
