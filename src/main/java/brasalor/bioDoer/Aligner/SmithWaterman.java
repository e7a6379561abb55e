/*
 * Declares an empty public class with no fields or methods.
 */
package brasalor.bioDoer.Aligner;

public class SmithWaterman {

}
