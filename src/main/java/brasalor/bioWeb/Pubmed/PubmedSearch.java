/*
 * Runs a PubMed query in two stages and writes the matches to a tab-separated table. process first
 * asks esearch only for the hit count and a server-side history handle, then pages esummary
 * through that stored result, BATCH records per request, writing one row per DocSum. item turns
 * each named Item of a summary into a single cell. status and isFinished are volatile because
 * another thread can poll them through getStatus and isIsFinished while process runs.
 */
package brasalor.bioWeb.Pubmed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import sybeLia.HttpSgetData;

/**
 * Searches PubMed through NCBI E-utilities (esearch, then esummary in batches) and writes one row
 * per article: PMID, title, authors, journal, date and DOI.
 */
public class PubmedSearch {

    private static final String EUTILS = "https://eutils.ncbi.nlm.nih.gov/entrez/eutils/";
    /**
     * Page size for esummary, and so the step of the paging loop and of the progress value.
     */
    private static final int BATCH = 500;

    private HttpSgetData hsd;
    /**
     * Set in the outer finally of process, so it also turns true after a failed request or a
     * failed write.
     */
    private volatile boolean isFinished = false;
    /**
     * Percent of the count already written, from 0 to 100; it stays 0 when the query matches
     * nothing.
     */
    private volatile double status = 0;

    public PubmedSearch() throws NoSuchAlgorithmException, KeyManagementException, NoSuchProviderException {
        hsd = new HttpSgetData();
    }

    public void process( String query, File outTable ) throws Exception {
        try {
            // retmax=0 returns no IDs, only Count, QueryKey and WebEnv; usehistory=y keeps the hit
            // list on the server, so esummary can page through it without sending the IDs back.
            Element search = parse( hsd.getContent( EUTILS + "esearch.fcgi?db=pubmed&term=" + URLEncoder.encode( query, "UTF-8" ) + "&usehistory=y&retmax=0" ) );
            int count = Integer.parseInt( search.getChildTextTrim( "Count" ) );
            String queryKey = search.getChildTextTrim( "QueryKey" );
            String webEnv = search.getChildTextTrim( "WebEnv" );
            BufferedWriter bw = new BufferedWriter( new FileWriter( outTable ) );
            try {
                bw.write( "PMID\tTitle\tAuthors\tJournal\tPubDate\tDOI\n" );
                // A count of 0 skips the loop, leaving a table with the header row only and no
                // division by zero below; count 1234 gives requests starting at 0, 500 and 1000.
                for ( int start = 0; start < count; start += BATCH ) {
                    Element summary = parse( hsd.getContent( EUTILS + "esummary.fcgi?db=pubmed&query_key=" + queryKey + "&WebEnv=" + URLEncoder.encode( webEnv, "UTF-8" )
                            + "&retstart=" + start + "&retmax=" + BATCH ) );
                    for ( Element docSum : ( List< Element > ) summary.getChildren( "DocSum" ) ) {
                        bw.write( docSum.getChildTextTrim( "Id" ) + "\t" + item( docSum, "Title" ) + "\t" + item( docSum, "AuthorList" ) + "\t"
                                + item( docSum, "Source" ) + "\t" + item( docSum, "PubDate" ) + "\t" + item( docSum, "DOI" ) + "\n" );
                    }
                    // With count 1234 the value goes 40.5, 81.0, then 100, because min caps the
                    // last page at count.
                    status = 100.0 * Math.min( count, start + BATCH ) / count;
                }
            } finally {
                bw.close();
            }
        } finally {
            // Runs whether process returns or throws, so a poller waiting on isIsFinished never
            // waits forever.
            isFinished = true;
        }
    }

    private static Element parse( String xml ) throws Exception {
        SAXBuilder builder = new SAXBuilder();
        // NCBI's answers name a remote DTD: it is not fetched
        builder.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
        Document doc = builder.build( new StringReader( xml ) );
        return doc.getRootElement();
    }

    /** The text of the named Item; a list item gives its items joined by ", ". */
    private static String item( Element docSum, String name ) {
        for ( Element item : ( List< Element > ) docSum.getChildren( "Item" ) ) {
            if ( name.equals( item.getAttributeValue( "Name" ) ) ) {
                if ( item.getChildren( "Item" ).isEmpty() ) {
                    // Runs of tabs and line breaks become one space, so a scalar value cannot
                    // split its row or shift its columns.
                    return item.getTextTrim().replaceAll( "[\t\r\n]+", " " );
                }
                ArrayList< String > texts = new ArrayList< String >();
                for ( Element sub : ( List< Element > ) item.getChildren( "Item" ) ) {
                    texts.add( sub.getTextTrim() );
                }
                // A list such as AuthorList holding "Smith J" and "Doe A" gives "Smith J, Doe A".
                return String.join( ", ", texts );
            }
        }
        // A summary with no Item of that name gives an empty cell, so every row keeps six columns.
        return "";
    }

    public boolean isIsFinished() {
        return isFinished;
    }

    public double getStatus() {
        return status;
    }
}
