package sybeLia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Reads a text file as blocks: a label line (the pattern matches at its start) and the lines up to
 * the next label line. Lines before the first label form the first block unless skip-header is on.
 */
public class SingleLabelReaderAdvance {

    private File targetFile;
    private Pattern labelPattern;
    private boolean isSkipHeader = false;
    private BufferedReader br;
    private String nextLabelLine;
    private boolean started = false;

    public void setTargetFile( File targetFile ) {
        this.targetFile = targetFile;
    }

    public void setLabelPattenString( String labelPattenString ) {
        this.labelPattern = Pattern.compile( labelPattenString );
    }

    public void setIsSkipHeader( boolean isSkipHeader ) {
        this.isSkipHeader = isSkipHeader;
    }

    public boolean hasNext() throws IOException {
        if ( !started ) {
            started = true;
            br = new BufferedReader( new FileReader( targetFile ) );
            nextLabelLine = br.readLine();
            if ( isSkipHeader ) {
                while ( nextLabelLine != null && !isLabel( nextLabelLine ) ) {
                    nextLabelLine = br.readLine();
                }
            }
        }
        if ( nextLabelLine == null && br != null ) {
            br.close();
            br = null;
        }
        return nextLabelLine != null;
    }

    public ArrayList< String > getNext() throws IOException {
        if ( !hasNext() ) {
            return null;
        }
        ArrayList< String > block = new ArrayList< String >();
        block.add( nextLabelLine );
        String inline = null;
        while ( ( inline = br.readLine() ) != null && !isLabel( inline ) ) {
            block.add( inline );
        }
        nextLabelLine = inline;
        return block;
    }

    private boolean isLabel( String line ) {
        return labelPattern.matcher( line ).lookingAt();
    }
}
