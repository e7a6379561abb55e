package PrinoNex.seqFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The alignment formats SeqConverter knows, and a guess of a file's format from its first lines.
 */
public class seqDefinition
{

    /**
     * Unknown is what predictSeqType returns when no rule fits.
     */
    public enum SeqFormatType
    {

        Clustal, Fasta, MEGA, Nexus, PAML, Phylip, Unknown
    }

    /**
     * Looks at the first non-blank line: CLUSTAL, '>', #NEXUS or #MEGA name their format. A line of
     * two numbers is Phylip when the next line holds an id and bases, and PAML when it holds the id
     * alone.
     *
     * @param inFile File: the alignment file
     * @return SeqFormatType: the guessed format, Unknown when none fits
     */
    public static SeqFormatType predictSeqType(File inFile) throws IOException
    {
        BufferedReader br = new BufferedReader(new FileReader(inFile));
        try
        {
            String inline;
            while ((inline = br.readLine()) != null && inline.trim().isEmpty());
            if (inline == null)
            {
                return SeqFormatType.Unknown;
            }
            String upperLine = inline.trim().toUpperCase();
            // The line is upper-cased, so the keyword checks ignore case.
            if (upperLine.startsWith("CLUSTAL"))
            {
                return SeqFormatType.Clustal;
            }
            else if (upperLine.startsWith(">"))
            {
                return SeqFormatType.Fasta;
            }
            else if (upperLine.startsWith("#NEXUS"))
            {
                return SeqFormatType.Nexus;
            }
            else if (upperLine.startsWith("#MEGA"))
            {
                return SeqFormatType.MEGA;
            }
            else if (upperLine.matches("\\d+\\s+\\d+.*"))
            {
                while ((inline = br.readLine()) != null && inline.trim().isEmpty());
                if (inline == null)
                {
                    return SeqFormatType.Unknown;
                }
                return inline.trim().matches("\\S+\\s+\\S.*") ? SeqFormatType.Phylip : SeqFormatType.PAML;
            }
            return SeqFormatType.Unknown;
        }
        finally
        {
            // Closes the file on every return and on every exception.
            br.close();
        }
    }
}
