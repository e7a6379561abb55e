/*
 * Static helpers only: complement strips whitespace while mapping each base, reverse strips
 * whitespace and reverses, and RC chains the two, complementing first and then reversing the
 * result. format also strips whitespace before wrapping.
 */
package brasalor.bioIO.SeqTools;

/**
 * Complement, reverse and layout of nucleotide strings. Case, gaps and IUPAC codes are kept;
 * whitespace, line breaks included, is dropped.
 */
public class CommonNuc {

    private static final String FROM = "ACGTURYKMSWBVDHNacgturykmswbvdhn";
    private static final String TO = "TGCAAYRMKSWVBHDNtgcaayrmkswvbhdn";

    public static String complement(String seq, boolean toRNA) {
        StringBuilder sb = new StringBuilder(seq.length());
        for (int i = 0; i < seq.length(); i++) {
            char c = seq.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            // Looks the character up in FROM and takes the character at the same index of TO;
            // anything not in FROM passes through unchanged.
            int index = FROM.indexOf(c);
            char comp = index < 0 ? c : TO.charAt(index);
            if (toRNA) {
                // The U switch runs after complementing, so any base whose complement is T or t
                // comes out as U or u.
                comp = comp == 'T' ? 'U' : comp == 't' ? 'u' : comp;
            }
            sb.append(comp);
        }
        return sb.toString();
    }

    public static String reverse(String seq) {
        return new StringBuilder(seq.replaceAll("\\s+", "")).reverse().toString();
    }

    public static String RC(String seq, boolean toRNA) {
        return new StringBuilder(complement(seq, toRNA)).reverse().toString();
    }

    /**
     * Wraps at 60 letters per line, without a trailing line break.
     */
    public static String format(String seq) {
        String plain = seq.replaceAll("\\s+", "");
        StringBuilder sb = new StringBuilder(plain.length() + plain.length() / 60 + 1);
        // A 130-letter sequence gives lines of 60, 60 and 10, joined by two breaks.
        for (int i = 0; i < plain.length(); i += 60) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(plain, i, Math.min(i + 60, plain.length()));
        }
        return sb.toString();
    }
}
