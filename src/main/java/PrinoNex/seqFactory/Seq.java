package PrinoNex.seqFactory;

public class Seq
{


    /**
     * Represent the structure of a sequence object
     *
     */
    private String id;
    private String seq;

    /**
     * public enum for different type of molecules
     *
     */
    public enum MolecularType
    {

        DNA, RNA, PROTEIN
    }


    /**
     * @return the id
     */
    public String getId()
    {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @return the seq
     */
    public String getSeq()
    {
        return seq;
    }

    /**
     * @param seq the seq to set
     */
    public Seq setSeq(String seq)
    {
        this.seq = seq;
        return this;
    }

    /**
     * To string method
     *
     * @return String
     */
    @Override
    public String toString()
    {
        return "Seq{" + "id=" + id + ", seq=" + seq + '}';
    }

    /**
     * Get a formated sequence(60 per line per default)
     *
     * @return String: formated sequence
     */
    public String getFormatSeq()
    {
        return getFormatSeq(60);
    }

    /**
     * Get a formated sequence with a given line size
     *
     * @param len int : letters (per line)
     * @return String: formated sequence
     */
    public String getFormatSeq(int len)
    {
        StringBuilder seqTemp = new StringBuilder();
        // Whitespace, including old line breaks, is removed before wrapping, so the result never
        // carries the input's own layout. A len of zero or less makes the modulo throw or never
        // match.
        char[] seqCharArr = seq.replaceAll("\\s+", "").toCharArray();
        int charSize = seqCharArr.length;
        for (int i = 1; i <= charSize; i++)
        {
            seqTemp.append(seqCharArr[i - 1]);
            // A break goes after every len-th letter; with len 3, "ACGTACG" gives "ACG\nTAC\nG".
            if (i % len == 0)
            {
                seqTemp.append("\n");
            }
        }

        // Trimming drops the trailing break added when the length is an exact multiple of len.
        return seqTemp.toString().trim();
    }

    /**
     * @return String: the sequence in reverse order
     */
    public String getReverse()
    {

        StringBuilder newString = new StringBuilder(seq);
        return newString.reverse().toString();
    }

    /**
     * @return String: the complement sequence (line breaks dropped, unknown letters as N)
     */
    public String getComplement()
    {
        StringBuilder newSeq = new StringBuilder();
        for (int index = 0; index < seq.length(); index++)
        {

            char c = seq.charAt(index);

            // Only line breaks are skipped; spaces and gaps such as '-' are output as N, as are U
            // and any other letter.
            if (c != '\n' && c != '\r')
            {
                if (c == 'A' || c == 'a')
                {
                    newSeq.append("T");
                }
                else if (c == 'T' || c == 't')
                {
                    newSeq.append('A');
                }
                else if (c == 'C' || c == 'c')
                {
                    newSeq.append('G');
                }
                else if (c == 'G' || c == 'g')
                {
                    newSeq.append('C');
                }
                else
                {
                    newSeq.append('N');

                }
            }
        }

        return newSeq.toString();
    }

    /**
     * getRevAndComp: Return sequence reverse complement
     *
     * @return String: reverse complement sequence
     */
    public String getRevAndComp()
    {
        StringBuilder newSeq = new StringBuilder();
        for (int index = 0; index < seq.length(); index++)
        {
            char c = seq.charAt(index);

            if (c != '\n' && c != '\r')
            {
                if (c == 'A' || c == 'a')
                {
                    newSeq.append("T");
                }
                else if (c == 'T' || c == 't')
                {
                    newSeq.append('A');
                }
                else if (c == 'C' || c == 'c')
                {
                    newSeq.append('G');
                }
                else if (c == 'G' || c == 'g')
                {
                    newSeq.append('C');
                }
                else
                {
                    newSeq.append('N');

                }
            }
        }

        // Complementing first and then reversing gives the reverse complement in one pass;
        // "ACGT\nN" gives "NACGT".
        return newSeq.reverse().toString();
    }

    /**
     * Get sequence ID From a id string who has whitespace after ID
     *
     * @return String: sequence ID (before any whitespace)
     */
    public String getFormatId()
    {

        // Text before the first run of whitespace; leading whitespace yields an empty ID.
        return (id.split("\\s+", 2))[0];
    }

    /**
     * Get sequence ID From a id string whose ID and description is separated
     * with gapString
     *
     * @param gapString String: the delimiter string between ID and description
     * @return String: sequence ID (string before the first gapString)
     */
    public String getFormatId(String gapString)
    {

        // The delimiter is a regular expression, so characters like '|' or '.' must be escaped by
        // the caller.
        return (id.split(gapString, 2))[0];
    }

    /**
     * getSeqType: Get sequence MolecularType(DNA, RNA or PROTEIN)
     *
     * @return Seq.MolecularType: the sequence molecular type
     */
    public MolecularType getSeqType()
    {
        return getSeqType(seq);
    }

    /**
     * getSeqType: Get sequence MolecularType(DNA, RNA or PROTEIN)
     *
     * @return Seq.MolecularType: the sequence molecular type
     */
    public static MolecularType getSeqType(String inSeq)
    {

        int enougthCount = 2000;
        int totolCounts = 0;
        // At most 2000 characters are sampled. For shorter input the last character is left out,
        // and empty input makes the end -1, so subSequence throws.
        if (enougthCount > inSeq.length())
        {
            enougthCount = inSeq.length() - 1;
        }

        int Acount = 0;
        int Tcount = 0;
        int Ccount = 0;
        int Gcount = 0;
        int Ncount = 0;
        int Ucount = 0;

        StringBuilder seq = new StringBuilder(inSeq.subSequence(0, enougthCount));

        char cc;

        for (int index = 0; index < seq.length(); index++)
        {
            cc = seq.charAt(index);
            // Stops, gaps, unknowns and spaces are not counted at all, so they do not count
            // against the nucleotide share.
            if (cc == '*' || cc == '?' || cc == '-' || cc == ' ')
            {
                continue;
            }
            totolCounts++;

            if (cc == 'A' || cc == 'a')
            {
                Acount++;
            }
            else if (cc == 'C' || cc == 'c')
            {
                Ccount++;
            }
            else if (cc == 'G' || cc == 'g')
            {
                Gcount++;
            }
            else if (cc == 'T' || cc == 't')
            {
                Tcount++;
            }
            else if (cc == 'U' || cc == 'u')
            {
                Ucount++;
            }
            else if (cc == 'N' || cc == 'n')
            {
                Ncount++;
            }

            // The check cannot fire, since totolCounts never exceeds the sample length.
            if (totolCounts > enougthCount)
            {
                break;
            }
        }

        // RNA is tested first, so a sequence of only A, C, G and N returns RNA. Each share must
        // reach 80%: with 100 counted letters, 80 of A/C/G/U/N is enough. If nothing is counted
        // the division is 0/0, which is NaN, and the result is PROTEIN.
        if ((float) (Acount + Ccount + Gcount + Ucount + Ncount) / totolCounts >= 0.8f)
        {
            return MolecularType.RNA;
        }
        else if ((float) (Acount + Ccount + Gcount + Tcount + Ncount) / totolCounts >= 0.8f)
        {
            return MolecularType.DNA;
        }
        else
        {
            return MolecularType.PROTEIN;
        }

    }
}
