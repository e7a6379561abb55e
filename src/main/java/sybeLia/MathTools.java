package sybeLia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** Small statistics over lists of numbers. */
public class MathTools {

    public static ArrayList< Double > formatStringArrayList( ArrayList< String > values ) {
        ArrayList< Double > out = new ArrayList< Double >();
        for ( String s : values ) {
            out.add( Double.parseDouble( s.trim() ) );
        }
        return out;
    }

    public static ArrayList< Double > formatIntegerArrayList( ArrayList< Integer > values ) {
        ArrayList< Double > out = new ArrayList< Double >();
        for ( Integer i : values ) {
            out.add( i.doubleValue() );
        }
        return out;
    }

    public static Double getMax( ArrayList< Double > values ) {
        return Collections.max( values );
    }

    public static Double getMin( ArrayList< Double > values ) {
        return Collections.min( values );
    }

    public static Double getMean( ArrayList< Double > values ) {
        double sum = 0;
        for ( double d : values ) {
            sum += d;
        }
        return sum / values.size();
    }

    /** Sample standard deviation (n - 1). */
    public static double getSd( ArrayList< Double > values ) {
        return Math.sqrt( getCov( values, values ) );
    }

    /** Sample covariance (n - 1), matching getSd. */
    public static double getCov( ArrayList< Double > x, ArrayList< Double > y ) {
        double mx = getMean( x );
        double my = getMean( y );
        double sum = 0;
        for ( int i = 0; i < x.size(); i++ ) {
            sum += ( x.get( i ) - mx ) * ( y.get( i ) - my );
        }
        return sum / ( x.size() - 1 );
    }

    /** Indices in ascending order of value, stable on ties. */
    public static ArrayList< Integer > getSortedMinIndex( final ArrayList< Double > values ) {
        ArrayList< Integer > index = new ArrayList< Integer >();
        for ( int i = 0; i < values.size(); i++ ) {
            index.add( i );
        }
        Collections.sort( index, new Comparator< Integer >() {
            @Override
            public int compare( Integer a, Integer b ) {
                return Double.compare( values.get( a ), values.get( b ) );
            }
        } );
        return index;
    }
}
