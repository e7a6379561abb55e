package brasalor.bioDoer.JIGplotToolkit.Circos;

import java.awt.Color;

/**
 * A link between two chromosome bands, drawn in color.
 */
public class LinkObj {

    public chrFeature fromFeature;
    public chrFeature toFeature;
    /**
     * Dark gray unless set.
     */
    public Color color = Color.DARK_GRAY;
}
