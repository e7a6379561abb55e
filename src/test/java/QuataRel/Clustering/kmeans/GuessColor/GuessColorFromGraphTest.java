/*
 * Checks that colour guessing on a saved image with two flat colour halves returns exactly those
 * two RGB colours.
 */
package QuataRel.Clustering.kmeans.GuessColor;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GuessColorFromGraphTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void guessFindsTheTwoColoursOfAnImage() throws Exception {
        // A 40 by 20 image split into two 20 by 20 halves, 400 pixels of each colour.
        BufferedImage img = new BufferedImage( 40, 20, BufferedImage.TYPE_INT_RGB );
        Graphics2D g = img.createGraphics();
        g.setColor( new Color( 200, 20, 20 ) );
        g.fillRect( 0, 0, 20, 20 );
        g.setColor( new Color( 20, 20, 200 ) );
        g.fillRect( 20, 0, 20, 20 );
        g.dispose();
        File f = tmp.newFile( "two.png" );
        ImageIO.write( img, "png", f );
        ArrayList< Color > colors = GuessColorFromGraph.guess( f, 2, 10 );
        HashSet< Color > expected = new HashSet< Color >();
        expected.add( new Color( 200, 20, 20 ) );
        expected.add( new Color( 20, 20, 200 ) );
        // Compared as sets, so the order of the returned colours does not matter, but each RGB
        // value must match exactly.
        assertEquals( expected, new HashSet< Color >( colors ) );
    }
}
