/*
 * Declares the one callback that receives the mouse adapter and the element that was hit.
 */
package QuataRel.Advance;

import QuataRel.Element.GeomElement;

public abstract class JJAction {
    public abstract void act(JJMouseAdapter jma, GeomElement ge);
}
