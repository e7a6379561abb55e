package QuataRel.Tools;

public class GeomTools {
    //method 1, test item is value, if item is char or string no, return false; if item is number, return true.
    public static boolean isValue(String inString) {
        if (inString.matches("\\s*[Ee]\\s*")) {
            return false;//e is char
        }
        if (inString.matches("\\s*[+]\\s*")) {
            return false;//+ is string
        }
        if (inString.matches("\\s*[.]\\s*")) {
            return false;//. is string
        }
        if (inString.matches("\\s*[-]\\s*")) {
            return false;//- is string
        }
        // Checks only the character set, so strings like 1.2.3 or 1e pass while any surrounding
        // whitespace fails.
        return inString.matches("^[-+]*[0-9eE.]+$");
    }

    //method 2, test item is factor
    public static boolean isFactor(String inString) {
        // Exact complement of isValue, so an empty string counts as a factor.
        return !isValue(inString);
    }
}
