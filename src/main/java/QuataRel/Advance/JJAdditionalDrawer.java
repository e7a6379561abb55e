/*
 * Two empty Graphics2D hooks, drawBefore and drawLatter, for subclasses to override.
 */
package QuataRel.Advance;

import java.awt.Graphics2D;

public class JJAdditionalDrawer {

    public void drawBefore(Graphics2D g2d) {
        //needoverride
    }

    public void drawLatter(Graphics2D g2d) {
        //needoverride
    }
}
