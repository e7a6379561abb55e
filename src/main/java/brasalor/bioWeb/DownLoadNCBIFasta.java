package brasalor.bioWeb;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import sybeLia.HttpSgetData;

/**
 * Downloads the FASTA records of a list of GI numbers or accessions through NCBI E-utilities
 * efetch, in batches, and reports the ids NCBI did not return.
 */
public class DownLoadNCBIFasta {

    private static final String EFETCH = "https://eutils.ncbi.nlm.nih.gov/entrez/eutils/efetch.fcgi";
    private static final int BATCH = 200;

    public void downLoadMulSeq( String idListFile, String outFasta ) throws Exception {
        // Ids are sorted by shape. All digits means a GI number. NP_, XP_, YP_, WP_ or AP_ plus
        // digits, or three capitals and five digits, each with an optional .version, means
        // protein. Anything else goes to nuccore.
        ArrayList< String > protein = new ArrayList< String >();
        ArrayList< String > nucleotide = new ArrayList< String >();
        ArrayList< String > gi = new ArrayList< String >();
        // Blank lines are skipped. Duplicate ids stay in the lists.
        for ( String line : Files.readAllLines( new File( idListFile ).toPath() ) ) {
            String id = line.trim();
            if ( id.isEmpty() ) {
                continue;
            }
            if ( id.matches( "\\d+" ) ) {
                gi.add( id );
            } else if ( id.matches( "([NXYWA]P_\\d+|[A-Z]{3}\\d{5})(\\.\\d+)?" ) ) {
                protein.add( id );
            } else {
                nucleotide.add( id );
            }
        }
        HttpSgetData hsd = new HttpSgetData();
        // The output is replaced, and closed even when a fetch throws.
        BufferedWriter bw = new BufferedWriter( new FileWriter( outFasta ) );
        try {
            ArrayList< String > missing = fetch( hsd, "protein", protein, bw );
            missing.addAll( fetch( hsd, "nuccore", nucleotide, bw ) );
            // GI numbers may name either: those protein does not return are asked of nuccore
            missing.addAll( fetch( hsd, "nuccore", fetch( hsd, "protein", gi, bw ), bw ) );
            for ( String id : missing ) {
                System.err.println( "[Warning]: " + id + " is NOT FOUND" );
            }
        } finally {
            bw.close();
        }
    }

    /** Writes the records of the ids found in that database; returns the ids not found. */
    private ArrayList< String > fetch( HttpSgetData hsd, String db, ArrayList< String > ids, BufferedWriter bw ) throws Exception {
        ArrayList< String > missing = new ArrayList< String >();
        for ( int start = 0; start < ids.size(); start += BATCH ) {
            // 450 ids give batches 0-199, 200-399 and 400-449.
            ArrayList< String > batch = new ArrayList< String >( ids.subList( start, Math.min( ids.size(), start + BATCH ) ) );
            String fasta = "";
            try {
                // A failed request leaves fasta empty, so the whole batch is reported missing and
                // the remaining batches still run.
                fasta = hsd.getContent( EFETCH + "?db=" + db + "&id=" + String.join( ",", batch ) + "&rettype=fasta&retmode=text" );
            } catch ( IOException e ) {
                System.err.println( "[Warning]: " + e.getMessage() );
            }
            LinkedHashSet< String > names = new LinkedHashSet< String >();
            for ( String line : fasta.split( "\n" ) ) {
                if ( line.startsWith( ">" ) ) {
                    String word = line.substring( 1 ).split( "\\s+" )[ 0 ];
                    // Header names are split on '|' and stored both with and without a trailing
                    // version. An id AB123456 then matches a header AB123456.1, and a GI matches a
                    // gi|123| header.
                    for ( String field : word.split( "\\|" ) ) {
                        names.add( field );
                        names.add( field.replaceFirst( "\\.\\d+$", "" ) );
                    }
                }
            }
            // The answer is written as returned, whether or not it holds any records.
            bw.write( fasta );
            for ( String id : batch ) {
                if ( !names.contains( id ) ) {
                    missing.add( id );
                }
            }
            // NCBI allows at most three requests a second without a key
            Thread.sleep( 350 );
        }
        return missing;
    }
}
