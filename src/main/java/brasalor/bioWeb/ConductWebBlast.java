/*
 * quickBlast reads every setting from the fields, so setId, setSeq and any other setters must run
 * first; the defaults search nt with blastn. Each attempt submits the query, reads RID and RTOE
 * from the answer, sleeps RTOE seconds, polls SearchInfo while its Status is WAITING and, on
 * READY, returns the fetched report. A missing RID, any other status or an IOException moves on to
 * the next attempt; other exceptions leave the method.
 */
package brasalor.bioWeb;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sybeLia.HttpSgetData;

/**
 * One sequence searched through the NCBI BLAST URL API: submit (CMD=Put), wait until the search
 * is ready, then fetch the result (CMD=Get) in the chosen format.
 */
public class ConductWebBlast {

    public enum BlastType { blastn, blastx, blastp, tblastn, tblastx }

    public enum OutAlignmentFmt { HTML, Text, XML, XML2, JSON2, Tabular }

    private static final String BLAST_URL = "https://blast.ncbi.nlm.nih.gov/Blast.cgi";
    /** NCBI asks that a search be polled at most once every ten seconds. */
    private static final long POLL_MILLIS = 10000;

    private String blastDB = "nt";
    private BlastType blastProg = BlastType.blastn;
    private String evalue = "10";
    private String numberOfHit = "50";
    private String numberOfDes = "50";
    private String numberOfAlign = "50";
    private int maxTrySentTimes = 3;
    private OutAlignmentFmt outFmt = OutAlignmentFmt.XML;
    private String id;
    private String seq;

    /** Searches the current sequence; on failure the answer starts with "Warning". */
    public String quickBlast() throws Exception {
        HttpSgetData hsd = new HttpSgetData();
        String lastError = "";
        // Math.max makes a zero or negative count still give one attempt.
        for ( int i = 0; i < Math.max( 1, maxTrySentTimes ); i++ ) {
            try {
                // The query is sent as a one-record FASTA text built from id and seq; the enum's
                // name goes into PROGRAM as is, e.g. PROGRAM=blastn.
                String put = hsd.getContent( BLAST_URL + "?CMD=Put&PROGRAM=" + blastProg + "&DATABASE=" + URLEncoder.encode( blastDB, "UTF-8" )
                        + "&QUERY=" + URLEncoder.encode( ">" + id + "\n" + seq + "\n", "UTF-8" ) + "&EXPECT=" + URLEncoder.encode( evalue, "UTF-8" )
                        + "&HITLIST_SIZE=" + numberOfHit + "&DESCRIPTIONS=" + numberOfDes + "&ALIGNMENTS=" + numberOfAlign );
                String rid = field( put, "RID" );
                String rtoe = field( put, "RTOE" );
                if ( rid == null ) {
                    lastError = "no RID in the answer";
                    continue;
                }
                // No RTOE in the answer means no first wait; a non-numeric RTOE throws
                // NumberFormatException, which leaves the method uncaught.
                Thread.sleep( 1000L * ( rtoe == null ? 0 : Long.parseLong( rtoe ) ) );
                String status;
                // A null status, when the SearchInfo page has no Status line, also ends the loop
                // and is then reported as "status null".
                while ( "WAITING".equals( status = field( hsd.getContent( BLAST_URL + "?CMD=Get&FORMAT_OBJECT=SearchInfo&RID=" + rid ), "Status" ) ) ) {
                    Thread.sleep( POLL_MILLIS );
                }
                if ( !"READY".equals( status ) ) {
                    lastError = "search " + rid + " ended with status " + status;
                    continue;
                }
                // FORMAT_TYPE takes the enum's name, so the default gives FORMAT_TYPE=XML.
                return hsd.getContent( BLAST_URL + "?CMD=Get&FORMAT_TYPE=" + outFmt + "&RID=" + rid );
            } catch ( java.io.IOException e ) {
                lastError = e.getMessage();
            }
        }
        return "Warning: " + id + " failed: " + lastError;
    }

    private static String field( String answer, String name ) {
        // Finds the first line that starts, after spaces, with name and an '='; "  RID = ABC123"
        // gives ABC123, and null comes back when no line matches.
        Matcher m = Pattern.compile( "^\\s*" + name + "\\s*=\\s*(\\S+)", Pattern.MULTILINE ).matcher( answer );
        return m.find() ? m.group( 1 ) : null;
    }

    public void setBlastDB( String blastDB ) {
        this.blastDB = blastDB;
    }

    public void setBlastProg( BlastType blastProg ) {
        this.blastProg = blastProg;
    }

    public void setEvalue( String evalue ) {
        this.evalue = evalue;
    }

    public void setNumberOfHit( String numberOfHit ) {
        this.numberOfHit = numberOfHit;
    }

    public void setNumberOfDes( String numberOfDes ) {
        this.numberOfDes = numberOfDes;
    }

    public void setNumberOfAlign( String numberOfAlign ) {
        this.numberOfAlign = numberOfAlign;
    }

    public void setMaxTrySentTimes( int maxTrySentTimes ) {
        this.maxTrySentTimes = maxTrySentTimes;
    }

    public void setOutFmt( OutAlignmentFmt outFmt ) {
        this.outFmt = outFmt;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public void setSeq( String seq ) {
        this.seq = seq;
    }
}
