package brasalor.bioDoer.JJplot2Toolkit.WonderfulVenn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Splits named sets into their exclusive regions: an element goes to the key made of exactly the
 * names of the sets that hold it. With up to 12 sets every one of the 2^n-1 keys is present, empty
 * regions too; with more sets only the regions that hold elements are.
 */
public class GetOverlapSets {

    private HashMap<String, HashSet<String>> inSetHashMap;

    public GetOverlapSets() {
    }

    public void setInSetHashMap(HashMap<String, HashSet<String>> inSetHashMap) {
        this.inSetHashMap = inSetHashMap;
    }

    public HashMap<String, HashSet<String>> getOverlap() {
        // Names are sorted so bit i of a mask always stands for the same set, and keys come out in
        // one order.
        ArrayList<String> names = new ArrayList<String>(inSetHashMap.keySet());
        Collections.sort(names);
        HashMap<String, HashSet<String>> overlap = new HashMap<String, HashSet<String>>();
        // Above 12 sets the empty regions are not made up front. At 12 sets there are already 4095
        // keys.
        if (names.size() <= 12) {
            for (int mask = 1; mask < (1 << names.size()); mask++) {
                ArrayList<String> curNames = new ArrayList<String>();
                for (int i = 0; i < names.size(); i++) {
                    // E.g. names [A, B, C] and mask 5 (bits 0 and 2) give the key "A,C".
                    if ((mask & (1 << i)) != 0) {
                        curNames.add(names.get(i));
                    }
                }
                overlap.put(getOverlapSetStringKey(curNames.toArray(new String[0])), new HashSet<String>());
            }
        }
        HashSet<String> allElements = new HashSet<String>();
        for (String curName : names) {
            allElements.addAll(inSetHashMap.get(curName));
        }
        // Every element is in at least one set, so its key is never empty and it lands in exactly
        // one region.
        for (String curElement : allElements) {
            ArrayList<String> curNames = new ArrayList<String>();
            for (String curName : names) {
                if (inSetHashMap.get(curName).contains(curElement)) {
                    curNames.add(curName);
                }
            }
            String curKey = getOverlapSetStringKey(curNames.toArray(new String[0]));
            if (!overlap.containsKey(curKey)) {
                overlap.put(curKey, new HashSet<String>());
            }
            overlap.get(curKey).add(curElement);
        }
        return overlap;
    }

    /**
     * Clones before sorting, so the caller's array keeps its order; ("B", "A") and ("A", "B") both
     * give "A,B".
     */
    public static String getOverlapSetStringKey(String... names) {
        String[] sortedNames = names.clone();
        Arrays.sort(sortedNames);
        return String.join(",", sortedNames);
    }
}
