package jigplot.OtherTools;

import java.awt.Color;

public class ColorPalette {

    /**
     * Reads a colour written as "R,G,B", for example "255, 0,128".
     */
    public static Color parseRGBString(String rgb) {
        // Fewer than three parts throw ArrayIndexOutOfBoundsException, and parts after the third
        // are ignored. Values outside 0-255 make Color throw IllegalArgumentException.
        String[] parts = rgb.split(",");
        return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
    }
}
