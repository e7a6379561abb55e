/*
 * Stand-in for ViennaRNA's RNAfold (not installable here), called as "RNAfold --noPS" and
 * "RNAfold -h". It reads one sequence from stdin and prints what RNAfold prints: the sequence
 * upper-cased with T as U, then the minimum free energy dot-bracket and " (%6.2f)" energy.
 * The fold is a small nearest-neighbour model (Zuker recursion): stacking energies of Watson-Crick
 * and G:U pairs, hairpin, bulge and interior loops up to 30 bases with an asymmetry penalty, a
 * linear multiloop, and a terminal A:U/G:U penalty; no dangles. It writes no plot file.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

public class RNAfold {

    static final int INF = 1000000;
    static final int MAXLOOP = 30;
    /** Pair types: 1 CG, 2 GC, 3 GU, 4 UG, 5 AU, 6 UA; 0 no pair. */
    static final int[][] STACK = {
        {0, 0, 0, 0, 0, 0, 0},
        {0, -240, -330, -210, -140, -210, -210},
        {0, -330, -340, -250, -150, -220, -240},
        {0, -210, -250, 130, -50, -140, -130},
        {0, -140, -150, -50, 30, -60, -100},
        {0, -210, -220, -140, -60, -110, -90},
        {0, -210, -240, -130, -100, -90, -130}};
    static final int[] HAIRPIN = {INF, INF, INF, 540, 560, 570, 540, 600, 550, 640};
    static final int[] BULGE = {INF, 380, 280, 320, 360, 400, 440, 459, 470, 480};
    static final int[] INTERIOR = {INF, INF, 50, 160, 110, 200, 200, 220, 230, 240};
    static final int ML_CLOSING = 340;
    static final int ML_BRANCH = 40;
    static final int TERMINAL_AU = 50;

    static String seq;
    static int n;
    static int[][] v;
    static int[][] wm;
    static int[] w;
    static int[][] types;

    public static void main(String[] args) throws IOException {
        for (String arg : args) {
            // Any -h or --help prints one line and exits with status 0, where RNAfold prints its
            // full option list. Every other argument is ignored here, whereas RNAfold applies
            // options such as temperature or parameter files.
            if (arg.equals("-h") || arg.equals("--help")) {
                System.out.println("RNAfold stand-in: reads one sequence on stdin, prints it and its MFE structure.");
                return;
            }
        }
        // All of stdin becomes one sequence once whitespace is removed, so several sequences are
        // folded as one and a FASTA header line is kept as letters of it. RNAfold folds each
        // sequence on its own and echoes its header line.
        seq = readAll(System.in).replaceAll("\\s+", "").toUpperCase(Locale.ROOT).replace('T', 'U');
        n = seq.length();
        fill();
        char[] structure = new char[n];
        Arrays.fill(structure, '.');
        traceExterior(n, structure);
        System.out.print(seq + "\n" + new String(structure) + String.format(Locale.ROOT, " (%6.2f)", n == 0 ? 0.0 : w[n] / 100.0) + "\n");
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            bos.write(buffer, 0, read);
        }
        return bos.toString("US-ASCII");
    }

    static int pairType(int i, int j) {
        return types[i][j];
    }

    static int terminal(int type) {
        return type > 2 ? TERMINAL_AU : 0;
    }

    static int loopExtra(int[] table, int size) {
        if (size < table.length) {
            return table[size];
        }
        return table[table.length - 1] + (int) Math.round(107.856 * Math.log(size / (double) (table.length - 1)));
    }

    static int hairpin(int i, int j) {
        int size = j - i - 1;
        if (size < 3) {
            return INF;
        }
        return loopExtra(HAIRPIN, size) + terminal(pairType(i, j));
    }

    /** Loop closed by (i,j) outside and (k,l) inside. */
    static int interior(int i, int j, int k, int l) {
        int n1 = k - i - 1;
        int n2 = j - l - 1;
        int outer = pairType(i, j);
        int inner = pairType(l, k);
        if (n1 == 0 && n2 == 0) {
            return STACK[outer][inner];
        }
        if (n1 == 0 || n2 == 0) {
            int size = n1 + n2;
            if (size == 1) {
                return BULGE[1] + STACK[outer][inner];
            }
            return loopExtra(BULGE, size) + terminal(outer) + terminal(inner);
        }
        return loopExtra(INTERIOR, n1 + n2) + Math.min(300, 60 * Math.abs(n1 - n2)) + terminal(outer) + terminal(inner);
    }

    static void fill() {
        types = new int[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                types[i][j] = ("CG GC GU UG AU UA".indexOf("" + seq.charAt(i) + seq.charAt(j)) + 3) / 3;
            }
        }
        v = new int[n + 1][n + 1];
        wm = new int[n + 1][n + 1];
        for (int[] row : v) {
            Arrays.fill(row, INF);
        }
        for (int[] row : wm) {
            Arrays.fill(row, INF);
        }
        for (int d = 4; d < n; d++) {
            for (int i = 0; i + d < n; i++) {
                int j = i + d;
                if (pairType(i, j) != 0) {
                    int best = hairpin(i, j);
                    for (int k = i + 1; k <= i + MAXLOOP + 1 && k < j - 4; k++) {
                        int n1 = k - i - 1;
                        for (int l = j - 1; l > k + 3 && n1 + (j - l - 1) <= MAXLOOP; l--) {
                            if (v[k][l] < INF) {
                                best = Math.min(best, interior(i, j, k, l) + v[k][l]);
                            }
                        }
                    }
                    for (int u = i + 2; u < j - 1; u++) {
                        if (wm[i + 1][u] < INF && wm[u + 1][j - 1] < INF) {
                            best = Math.min(best, ML_CLOSING + ML_BRANCH + terminal(pairType(i, j)) + wm[i + 1][u] + wm[u + 1][j - 1]);
                        }
                    }
                    v[i][j] = best;
                }
                int m = v[i][j] < INF ? v[i][j] + ML_BRANCH + terminal(pairType(i, j)) : INF;
                m = Math.min(m, wm[i + 1][j]);
                m = Math.min(m, wm[i][j - 1]);
                for (int u = i + 1; u < j; u++) {
                    if (wm[i][u] < INF && wm[u + 1][j] < INF) {
                        m = Math.min(m, wm[i][u] + wm[u + 1][j]);
                    }
                }
                wm[i][j] = m;
            }
        }
        w = new int[n + 1];
        for (int j = 1; j <= n; j++) {
            w[j] = w[j - 1];
            for (int i = 0; i < j - 4; i++) {
                if (v[i][j - 1] < INF) {
                    w[j] = Math.min(w[j], w[i] + v[i][j - 1] + terminal(pairType(i, j - 1)));
                }
            }
        }
    }

    static void traceExterior(int j, char[] s) {
        while (j > 0) {
            if (w[j] == w[j - 1]) {
                j--;
                continue;
            }
            for (int i = 0; i < j - 4; i++) {
                if (v[i][j - 1] < INF && w[j] == w[i] + v[i][j - 1] + terminal(pairType(i, j - 1))) {
                    tracePair(i, j - 1, s);
                    j = i;
                    break;
                }
            }
        }
    }

    static void tracePair(int i, int j, char[] s) {
        s[i] = '(';
        s[j] = ')';
        int e = v[i][j];
        if (e == hairpin(i, j)) {
            return;
        }
        for (int k = i + 1; k <= i + MAXLOOP + 1 && k < j - 4; k++) {
            int n1 = k - i - 1;
            for (int l = j - 1; l > k + 3 && n1 + (j - l - 1) <= MAXLOOP; l--) {
                if (v[k][l] < INF && e == interior(i, j, k, l) + v[k][l]) {
                    tracePair(k, l, s);
                    return;
                }
            }
        }
        for (int u = i + 2; u < j - 1; u++) {
            if (wm[i + 1][u] < INF && wm[u + 1][j - 1] < INF
                    && e == ML_CLOSING + ML_BRANCH + terminal(pairType(i, j)) + wm[i + 1][u] + wm[u + 1][j - 1]) {
                traceMulti(i + 1, u, s);
                traceMulti(u + 1, j - 1, s);
                return;
            }
        }
    }

    static void traceMulti(int i, int j, char[] s) {
        int e = wm[i][j];
        if (v[i][j] < INF && e == v[i][j] + ML_BRANCH + terminal(pairType(i, j))) {
            tracePair(i, j, s);
        } else if (i < j && e == wm[i + 1][j]) {
            traceMulti(i + 1, j, s);
        } else if (i < j && e == wm[i][j - 1]) {
            traceMulti(i, j - 1, s);
        } else {
            for (int u = i + 1; u < j; u++) {
                if (wm[i][u] < INF && wm[u + 1][j] < INF && e == wm[i][u] + wm[u + 1][j]) {
                    traceMulti(i, u, s);
                    traceMulti(u + 1, j, s);
                    return;
                }
            }
        }
    }
}
