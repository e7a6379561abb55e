package brasalor.bioDoer.Fastq;

import brasalor.bioIO.FastX.Fastq;

/**
 * Cuts one FASTQ record: the best-quality window, or bases off either end.
 */
public class FastqDoer {

    private Fastq fq;

    public FastqDoer setFq(Fastq fq) {
        this.fq = fq;
        return this;
    }

    /**
     * The window of n bases with the highest summed Phred+33 quality; the first such window wins.
     * A read shorter than n comes back unchanged.
     */
    public Fastq getSubBestRead(int n) {
        String qual = fq.getQual();
        // A read exactly n long is also returned unchanged, as the same object rather than a new
        // record.
        if (qual.length() <= n) {
            return fq;
        }
        int sum = 0;
        for (int i = 0; i < n; i++) {
            sum += qual.charAt(i) - 33;
        }
        int best = sum;
        int bestStart = 0;
        for (int i = n; i < qual.length(); i++) {
            // Sliding window: the entering base is added and the leaving one dropped, so the two
            // +33 offsets cancel. The strict > keeps the earliest of equally good windows.
            sum += qual.charAt(i) - qual.charAt(i - n);
            if (sum > best) {
                best = sum;
                bestStart = i - n + 1;
            }
        }
        return cut(bestStart, bestStart + n);
    }

    public FastqDoer trim_5(int n) {
        // Math.min keeps the start inside the read, so trimming more bases than the read has
        // leaves an empty record.
        fq = cut(Math.min(n, fq.getSeq().length()), fq.getSeq().length());
        return this;
    }

    /**
     * Returns the trimmed record, which also replaces the held one.
     */
    public Fastq trim_3(int n) {
        // Math.max keeps the end at 0 or more, so trimming more bases than the read has leaves an
        // empty record.
        fq = cut(0, Math.max(0, fq.getSeq().length() - n));
        return fq;
    }

    private Fastq cut(int start, int end) {
        return new Fastq(fq.getId(), fq.getSeq().substring(start, end), fq.getPlus(), fq.getQual().substring(start, end));
    }
}
