/*
 * Draws straight lines between plotted elements that are picked by their string IDs. The
 * constructor reads the plot's element set once and builds an ID-to-element map. Links are kept in
 * two tables, "before" and "latter", each mapping one from-ID to a set of to-IDs. drawBefore joins
 * the centres of the getOutBoundsFromRescale bounds, and drawLatter joins the centres of the
 * getOutBounds bounds. An optional colour and stroke apply to every line, and the caller's
 * graphics settings are put back after each line. Setters and add methods return this so calls can
 * be chained.
 */
package QuataRel.Advance;

import QuataRel.Element.GeomElement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

import weltera.WelteRa;

public class JJAdditionalLinker extends JJAdditionalDrawer {

    public HashMap<String, HashSet<String>> getLinksBefore() {
        return linksBefore;
    }

    /**
     * The given map is stored as it is, so later addBeforeLinks calls add entries to the caller's
     * map.
     */
    public JJAdditionalLinker setLinksBefore(HashMap<String, HashSet<String>> linksBefore) {
        this.linksBefore = linksBefore;
        return this;
    }

    public HashMap<String, HashSet<String>> getLinksLatter() {
        return linksLatter;
    }

    public JJAdditionalLinker setLinksLatter(HashMap<String, HashSet<String>> linksLatter) {
        this.linksLatter = linksLatter;
        return this;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public JJAdditionalLinker setStroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public Color getColor() {
        return color;
    }

    public JJAdditionalLinker setColor(Color color) {
        this.color = color;
        return this;
    }
    /**
     * When stroke or color is null, lines use whatever the Graphics2D already has set.
     */
    private Stroke stroke;
    private Color color;
    private WelteRa jp2;
    private HashMap<String, HashSet<String>> linksBefore;
    private HashMap<String, HashSet<String>> linksLatter;
    /**
     * Filled only in the constructor, so an element added to the plot later has no entry here, and
     * a link to it prints a not-found message instead of a line.
     */
    private HashMap<String, GeomElement> id2ge = new HashMap();

    public JJAdditionalLinker(WelteRa jp2) {
        this.jp2 = jp2;
        LinkedHashSet<GeomElement> geArr = jp2.getGeomElementArr();
        for (GeomElement curGe : geArr) {
            // Elements with no ID cannot be linked. If two elements share an ID, the later one in
            // set order replaces the earlier.
            if (curGe.getID() == null) {
                continue;
            }
            id2ge.put(curGe.getID(), curGe);
        }
    }

    /**
     * Creates the table on first use. Targets are kept in a HashSet, so adding ("a","b") twice
     * stores it once, and adding ("a","b") then ("a","c") gives a → {b, c}.
     */
    public JJAdditionalLinker addBeforeLinks(String fromNode, String toNode) {

        if (this.linksBefore == null) {
            this.linksBefore = new HashMap();
        }
        if (this.linksBefore.containsKey(fromNode)) {
            this.linksBefore.get(fromNode).add(toNode);
        } else {
            HashSet<String> newToNodes = new HashSet();
            newToNodes.add(toNode);
            this.linksBefore.put(fromNode, newToNodes);
        }
        return this;
    }

    /**
     * Works like addBeforeLinks, but fills the table that drawLatter reads.
     */
    public JJAdditionalLinker addLatterLinks(String fromNode, String toNode) {

        if (this.linksLatter == null) {
            this.linksLatter = new HashMap();
        }
        if (this.linksLatter.containsKey(fromNode)) {
            this.linksLatter.get(fromNode).add(toNode);
        } else {
            HashSet<String> newToNodes = new HashSet();
            newToNodes.add(toNode);
            this.linksLatter.put(fromNode, newToNodes);
        }
        return this;
    }

    @Override
    public void drawBefore(Graphics2D g2d) {
        if (this.linksBefore != null) {
            for (String fromNode : linksBefore.keySet()) {
                for (String toNode : linksBefore.get(fromNode)) {
                    // The from-ID check sits inside the loop over targets, so a missing from-ID
                    // prints its message once for each of its targets.
                    if (id2ge.containsKey(fromNode)) {
                        if (id2ge.containsKey(toNode)) {
                            GeomElement fromGe = id2ge.get(fromNode);
                            GeomElement toGe = id2ge.get(toNode);
                            // The line joins the centres of the two getOutBoundsFromRescale boxes,
                            // while drawLatter uses the getOutBounds boxes.
                            double x1 = fromGe.getOutBoundsFromRescale().CenterX;
                            double y1 = fromGe.getOutBoundsFromRescale().CenterY;
                            double x2 = toGe.getOutBoundsFromRescale().CenterX;
                            double y2 = toGe.getOutBoundsFromRescale().CenterY;

                            Line2D curLine = new Line2D.Double(x1, y1, x2, y2);
                            // The current stroke and colour are saved here and restored after
                            // drawing, so this line's style does not carry over into later
                            // painting.
                            Stroke defaultStroke = g2d.getStroke();
                            Color defaultColor = g2d.getColor();
                            if (this.color != null) {
                                g2d.setColor(this.color);
                            }
                            if (this.stroke != null) {
                                g2d.setStroke(this.stroke);
                            }
                            g2d.draw(curLine);
                            g2d.setStroke(defaultStroke);
                            g2d.setColor(defaultColor);
                        } else {
                            System.err.println("Can't find to node:" + toNode);
                        }
                    } else {
                        System.err.println("Can't find from node:" + fromNode);
                    }
                }
            }
        }
    }

    @Override
    public void drawLatter(Graphics2D g2d) {
        // Same walk as drawBefore, but over the latter table and using getOutBounds centres.
        if (this.linksLatter != null) {
            for (String fromNode : linksLatter.keySet()) {
                for (String toNode : linksLatter.get(fromNode)) {
                    if (id2ge.containsKey(fromNode)) {
                        if (id2ge.containsKey(toNode)) {
                            GeomElement fromGe = id2ge.get(fromNode);
                            GeomElement toGe = id2ge.get(toNode);
                            double x1 = fromGe.getOutBounds().CenterX;
                            double y1 = fromGe.getOutBounds().CenterY;
                            double x2 = toGe.getOutBounds().CenterX;
                            double y2 = toGe.getOutBounds().CenterY;

                            Line2D curLine = new Line2D.Double(x1, y1, x2, y2);
                            Stroke defaultStroke = g2d.getStroke();
                            Color defaultColor = g2d.getColor();
                            if (this.color != null) {
                                g2d.setColor(this.color);
                            }
                            if (this.stroke != null) {
                                g2d.setStroke(this.stroke);
                            }
                            g2d.draw(curLine);
                            g2d.setStroke(defaultStroke);
                            g2d.setColor(defaultColor);
                        } else {
                            System.err.println("Can't find toNode:" + toNode);
                        }
                    } else {
                        System.err.println("Can't find fromNode:" + fromNode);
                    }
                }
            }
        }
    }
}
