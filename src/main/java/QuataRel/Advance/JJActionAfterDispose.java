/*
 * An empty run hook that subclasses override to do their own work.
 */
package QuataRel.Advance;

public class JJActionAfterDispose {
    public void run() {
        //needoverride
    }
}
