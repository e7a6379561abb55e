package sybeLia;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Splits a list of lines into blocks, each a label line (the pattern matches at its start) and the
 * lines up to the next label. Lines before the first label are dropped.
 */
public class SingleLabelIterator {

    private Pattern labelPattern;
    private ArrayList< String > tagetArray;
    private int curIndex = -1;

    public void setLabelPattenString( String labelPattenString ) {
        this.labelPattern = Pattern.compile( labelPattenString );
    }

    public void setTagetArray( ArrayList< String > tagetArray ) {
        this.tagetArray = tagetArray;
        curIndex = nextLabelIndex( 0 );
    }

    public boolean hasNext() {
        return curIndex < tagetArray.size();
    }

    public ArrayList< String > getNext() {
        int end = nextLabelIndex( curIndex + 1 );
        ArrayList< String > block = new ArrayList< String >( tagetArray.subList( curIndex, end ) );
        curIndex = end;
        return block;
    }

    private int nextLabelIndex( int from ) {
        int i = from;
        while ( i < tagetArray.size() && !labelPattern.matcher( tagetArray.get( i ) ).lookingAt() ) {
            i++;
        }
        return i;
    }
}
