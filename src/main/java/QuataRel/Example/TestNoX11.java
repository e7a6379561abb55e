package QuataRel.Example;

import weltera.WelteRa;

public class TestNoX11
{
    public static void main(String[] args) throws Exception
    {
        // Uses WelteRa rather than JJplot2GUI and passes an SVG file name to show.
        WelteRa jp2 = WelteRa.prepareBackgroundCoordinate(100, 100, 400, 400);
        jp2.setHeight(600);
        jp2.setWidth(600);

        jp2.show("OOO.svg");
    }
}
