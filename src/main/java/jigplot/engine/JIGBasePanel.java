/*
 * A Swing canvas that paints its sub-panels in insertion order and edits them with the mouse. Each
 * paint, on screen, off screen or into a PDF or SVG graphics, records every element's pixel shape
 * in shapeMap; those shapes drive hit testing, getShape and the growth of graphSize. graphSize is
 * the unzoomed canvas and only grows; zoom scales the painting and the component's preferred size,
 * and unZoom maps mouse points back into that unzoomed space. A press picks a target, a drag moves
 * its live points after pushing one snapshot, and undo and redo trade snapshots between two
 * stacks.
 */
package jigplot.engine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jfree.graphics2d.svg.SVGGraphics2D;
import org.jfree.graphics2d.svg.SVGUtils;

import com.orsonpdf.PDFDocument;
import com.orsonpdf.PDFGraphics2D;

/**
 * The canvas holding the sub-panels. A press picks the top element (or panel) under the pointer,
 * a drag moves it, a click runs its actions, ctrl + wheel zooms; Undo and Redo step through the
 * positions before each drag; Save writes SVG, or PDF when the name ends in .pdf.
 */
public class JIGBasePanel extends JPanel implements MouseListener, MouseMotionListener, MouseWheelListener {

    /**
     * Iteration order is the paint order, so later panels sit on top; pick walks it backwards to
     * find the top one first.
     */
    private LinkedHashMap<Integer, JIGSubPanel> subPanelMap = new LinkedHashMap<Integer, JIGSubPanel>();
    /**
     * Shapes from the most recent paint, filled through putShape while the panels paint.
     */
    private HashMap<JIGElement, Shape> shapeMap = new HashMap<JIGElement, Shape>();
    /**
     * Pre-incremented in getNewGroupID, so issued group ids start at 1, while an element's own
     * default is -1.
     */
    private int groupIdCount = 0;
    private Dimension graphSize;
    private double zoom = 1;
    private JButton saveGraphButton;
    private JButton undoButton;
    private JButton redoButton;
    /**
     * Each entry pairs every live point with a copy of where it stood when the snapshot was taken.
     */
    private Stack<Point2D[][]> undoStack = new Stack<Point2D[][]>();
    private Stack<Point2D[][]> redoStack = new Stack<Point2D[][]>();
    private JIGElement selectedEle;
    private JIGSubPanel selectedPanel;
    private Point2D lastPoint;
    /**
     * Whether the current press has already moved anything, so a drag pushes one undo snapshot and
     * not one per mouse event.
     */
    private boolean dragged;

    public JIGBasePanel() {
        this(800, 800);
    }

    public JIGBasePanel(int width, int height) {
        graphSize = new Dimension(width, height);
        setSize(graphSize);
        setPreferredSize(graphSize);
        setBackground(Color.WHITE);
        // Registered through super, so the overrides below do not filter these first
        // registrations.
        super.addMouseListener(this);
        super.addMouseMotionListener(this);
        super.addMouseWheelListener(this);
    }

    /**
     * This panel listens to itself from the start; adding it again is ignored.
     */
    @Override
    public synchronized void addMouseListener(MouseListener l) {
        // Any other listener is always added; this panel only when it is not registered yet, so
        // its handlers never run twice and a drag does not move things twice as far.
        if (l != this || !Arrays.asList(getMouseListeners()).contains(this)) {
            super.addMouseListener(l);
        }
    }

    @Override
    public synchronized void addMouseMotionListener(MouseMotionListener l) {
        if (l != this || !Arrays.asList(getMouseMotionListeners()).contains(this)) {
            super.addMouseMotionListener(l);
        }
    }

    @Override
    public synchronized void addMouseWheelListener(MouseWheelListener l) {
        if (l != this || !Arrays.asList(getMouseWheelListeners()).contains(this)) {
            super.addMouseWheelListener(l);
        }
    }

    /**
     * Stored under its panel id (a new one when unset); the canvas grows to hold it and what it
     * paints.
     */
    public void addSubPanel(JIGSubPanel subPanel) {
        if (subPanel.getPanelId() == null) {
            // Starts at the map size and skips taken ids: with ids 0 and 2 stored, size 2 is
            // taken, so the new id is 3.
            int newId = subPanelMap.size();
            while (subPanelMap.containsKey(newId)) {
                newId++;
            }
            subPanel.setPanelId(newId);
        }
        // A panel with an id already in use replaces the stored one, and LinkedHashMap keeps the
        // original place in the paint order.
        subPanelMap.put(subPanel.getPanelId(), subPanel);
        subPanel.setBasePanel(this);
        Dimension before = graphSize;
        Rectangle2D rect = subPanel.getRect();
        // Grows to the panel's far corner rounded up and never shrinks: a rect reaching x 812.3 on
        // an 800 wide canvas gives 813.
        graphSize = new Dimension(Math.max(graphSize.width, (int) Math.ceil(rect.getMaxX())),
                Math.max(graphSize.height, (int) Math.ceil(rect.getMaxY())));
        // May grow graphSize further for anything painted outside the panel rect, and then
        // schedules its own resize.
        fitPainted();
        // a size the caller set holds unless the canvas grew
        if (graphSize.equals(before)) {
            revalidate();
            repaint();
        } else {
            resize();
        }
    }

    /**
     * Paints off screen, so the canvas also grows to hold what is drawn beyond the sub-panels.
     */
    private void fitPainted() {
        // Nothing from this 1 by 1 image is used; the paint is run to fill shapeMap and grow
        // graphSize.
        paintGraph(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics());
    }

    private void resize() {
        // The component size is the canvas times zoom, truncated: 800 at zoom 1.1 gives 880.
        Dimension zoomed = new Dimension((int) (graphSize.width * zoom), (int) (graphSize.height * zoom));
        setPreferredSize(zoomed);
        setSize(zoomed);
        revalidate();
        repaint();
    }

    /**
     * The live map: clearing it empties the canvas.
     */
    public LinkedHashMap<Integer, JIGSubPanel> getSubPanelMap() {
        return subPanelMap;
    }

    public Iterator<JIGElement> elementIterator() {
        // A copy of the element lists, in paint order; the panels themselves are not in it.
        ArrayList<JIGElement> all = new ArrayList<JIGElement>();
        for (JIGSubPanel curPanel : subPanelMap.values()) {
            all.addAll(curPanel.getElementList());
        }
        return all.iterator();
    }

    public int getNewGroupID() {
        return ++groupIdCount;
    }

    /**
     * The element's pixel shape as last painted; an element not painted yet is painted off
     * screen first.
     */
    public Shape getShape(JIGElement curEle) {
        // One off-screen paint fills shapes for every panel; an element that belongs to no panel
        // here still yields null.
        if (curEle != null && !shapeMap.containsKey(curEle)) {
            fitPainted();
        }
        return curEle == null ? null : shapeMap.get(curEle);
    }

    /**
     * Unlike getShape this never paints, so it can be called from inside a paint without starting
     * another one.
     */
    Shape getPaintedShape(JIGElement curEle) {
        return shapeMap.get(curEle);
    }

    void putShape(JIGElement curEle, Shape curShape) {
        shapeMap.put(curEle, curShape);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        // Everything below is drawn in unzoomed units, so stored shapes match the points given by
        // unZoom.
        g2d.scale(zoom, zoom);
        paintGraph(g2d);
    }

    private void paintGraph(Graphics2D g2d) {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Starts as the current canvas, so the test after the loop can only grow it.
        Rectangle2D painted = new Rectangle2D.Double(0, 0, graphSize.width, graphSize.height);
        // Iterates a copy, so a panel paint that changes the map cannot break the loop.
        for (JIGSubPanel curPanel : new ArrayList<JIGSubPanel>(subPanelMap.values())) {
            curPanel.paintPanel(g2d, this);
            ArrayList<JIGElement> drawn = new ArrayList<JIGElement>(curPanel.getElementList());
            if (!curPanel.isPolar() && curPanel.getDrawColor() != null) {
                // the frame paintPanel draws around it
                drawn.add(curPanel);
            }
            for (JIGElement curEle : drawn) {
                Shape curShape = shapeMap.get(curEle);
                if (curShape != null) {
                    Rectangle2D b = curShape.getBounds2D();
                    // An outline straddles the shape edge, so half the stroke is added on each
                    // side: a shape ending at x 795 with stroke 12 reaches 801 and grows an 800
                    // canvas.
                    double half = curEle.getDrawStroke() / 2;
                    painted.add(new Rectangle2D.Double(b.getX() - half, b.getY() - half, b.getWidth() + 2 * half, b.getHeight() + 2 * half));
                }
            }
        }
        // The canvas grows to hold everything painted, so it can be scrolled to and is saved.
        if (painted.getMaxX() > graphSize.width || painted.getMaxY() > graphSize.height) {
            graphSize = new Dimension((int) Math.ceil(painted.getMaxX()), (int) Math.ceil(painted.getMaxY()));
            // Deferred, because this runs inside painting and resize revalidates and repaints the
            // component.
            SwingUtilities.invokeLater(this::resize);
        }
    }

    public void save2PDF(File outFile) {
        // Growth comes first, so the page size below already covers everything painted.
        fitPainted();
        PDFDocument pdfDoc = new PDFDocument();
        // The page uses the unzoomed canvas, so the export does not depend on the screen zoom.
        PDFGraphics2D g2d = pdfDoc.createPage(new Rectangle2D.Double(0, 0, graphSize.width, graphSize.height)).getGraphics2D();
        paintGraph(g2d);
        pdfDoc.writeToFile(outFile);
    }

    public void save2SVG(File outFile) throws IOException {
        fitPainted();
        SVGGraphics2D g2d = new SVGGraphics2D(graphSize.width, graphSize.height);
        paintGraph(g2d);
        SVGUtils.writeToSVG(outFile, g2d.getSVGElement());
    }

    public JButton getSaveGraphButton() {
        if (saveGraphButton == null) {
            saveGraphButton = new JButton("Save Graph");
            saveGraphButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    JFileChooser jfc = new JFileChooser();
                    if (jfc.showSaveDialog(JIGBasePanel.this) != JFileChooser.APPROVE_OPTION) {
                        return;
                    }
                    File outFile = jfc.getSelectedFile();
                    try {
                        // Case is ignored; any name not ending in .pdf is written as SVG, with
                        // .svg appended when missing, so "fig" becomes "fig.svg".
                        if (outFile.getName().toLowerCase().endsWith(".pdf")) {
                            save2PDF(outFile);
                        } else {
                            if (!outFile.getName().toLowerCase().endsWith(".svg")) {
                                outFile = new File(outFile.getPath() + ".svg");
                            }
                            save2SVG(outFile);
                        }
                    } catch (IOException ex) {
                        JOptionPane.showMessageDialog(JIGBasePanel.this, ex.getMessage());
                    }
                }
            });
        }
        return saveGraphButton;
    }

    public JButton getUndoButton() {
        if (undoButton == null) {
            undoButton = new JButton("Undo");
            undoButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        undo();
                    } catch (CloneNotSupportedException ex) {
                        JOptionPane.showMessageDialog(JIGBasePanel.this, ex.getMessage());
                    }
                }
            });
        }
        return undoButton;
    }

    public JButton getRedoButton() {
        if (redoButton == null) {
            redoButton = new JButton("Redo");
            redoButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        redo();
                    } catch (CloneNotSupportedException ex) {
                        JOptionPane.showMessageDialog(JIGBasePanel.this, ex.getMessage());
                    }
                }
            });
        }
        return redoButton;
    }

    /**
     * Puts every point back where it was before the last drag.
     */
    public void undo() throws CloneNotSupportedException {
        // An empty stack does nothing; the current positions go onto the redo stack before
        // restoring, so redo can return to them.
        if (!undoStack.isEmpty()) {
            redoStack.push(snapshot());
            restore(undoStack.pop());
        }
    }

    public void redo() throws CloneNotSupportedException {
        if (!redoStack.isEmpty()) {
            undoStack.push(snapshot());
            restore(redoStack.pop());
        }
    }

    /**
     * Each live point of every panel and element with a copy of where it is now.
     */
    private Point2D[][] snapshot() {
        // restore moves these same Point2D objects, so elements keep their own point arrays.
        ArrayList<Point2D[]> pairs = new ArrayList<Point2D[]>();
        for (JIGSubPanel curPanel : subPanelMap.values()) {
            ArrayList<JIGElement> all = new ArrayList<JIGElement>(curPanel.getElementList());
            // The panel's own points too, so moving a whole panel can be undone.
            all.add(curPanel);
            for (JIGElement curEle : all) {
                for (Point2D p : curEle.getPoints()) {
                    pairs.add(new Point2D[]{p, (Point2D) p.clone()});
                }
            }
        }
        return pairs.toArray(new Point2D[0][]);
    }

    private void restore(Point2D[][] pairs) {
        for (Point2D[] pair : pairs) {
            pair[0].setLocation(pair[1]);
        }
        repaint();
    }

    /**
     * The top element under p and its panel; the panel alone when only its background is hit.
     */
    private void pick(Point2D p) {
        // Cleared first, so a miss leaves both null and the following drag or click does nothing.
        selectedEle = null;
        selectedPanel = null;
        ArrayList<JIGSubPanel> panels = new ArrayList<JIGSubPanel>(subPanelMap.values());
        for (int i = panels.size() - 1; i >= 0; i--) {
            JIGSubPanel curPanel = panels.get(i);
            ArrayList<JIGElement> elements = curPanel.getElementList();
            for (int j = elements.size() - 1; j >= 0; j--) {
                Shape curShape = shapeMap.get(elements.get(j));
                // An element not painted yet cannot be hit.
                if (curShape == null) {
                    continue;
                }
                JIGConstants.ElementType type = elements.get(j).getElementType();
                if (type == JIGConstants.ElementType.Line || type == JIGConstants.ElementType.ArcInLink) {
                    // Lines and arcs enclose no area, so a band at least 5 pixels wide around the
                    // stroke is tested: stroke 1 gives 2.5 pixels on each side.
                    curShape = new BasicStroke(Math.max(5, elements.get(j).getDrawStroke())).createStrokedShape(curShape);
                }
                if (curShape.contains(p)) {
                    selectedEle = elements.get(j);
                    selectedPanel = curPanel;
                    return;
                }
            }
            // A panel's background is hit only after all its elements miss, and before any lower
            // panel is tried; a panel with isSkipSelection set lets the point fall through to the
            // panels below.
            if (!curPanel.isSkipSelection() && curPanel.getRect().contains(p)) {
                selectedEle = curPanel;
                selectedPanel = curPanel;
                return;
            }
        }
    }

    private Point2D unZoom(MouseEvent e) {
        // Screen pixels to canvas units: at zoom 2 the point (300, 100) becomes (150, 50).
        return new Point2D.Double(e.getX() / zoom, e.getY() / zoom);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        pick(unZoom(e));
        if (selectedEle == null) {
            return;
        }
        // Every panel is asked for actions on the picked element, and all it returns run; a null
        // list means none.
        for (JIGSubPanel curPanel : new ArrayList<JIGSubPanel>(subPanelMap.values())) {
            ArrayList<JIGAction> actions = curPanel.getActions(selectedEle);
            if (actions != null) {
                for (JIGAction curAction : actions) {
                    curAction.run(selectedEle);
                }
            }
        }
        // Repaints to show whatever the actions changed.
        repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        lastPoint = unZoom(e);
        pick(lastPoint);
        // The next drag takes a new undo snapshot.
        dragged = false;
    }

    /**
     * Moves the picked element by the pointer's step, or the picked panel with all it holds;
     * the first step of a drag keeps the positions for undo.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        if (selectedEle == null) {
            return;
        }
        Point2D curPoint = unZoom(e);
        if (!dragged) {
            // The snapshot is taken before the first move, and a new drag drops any redo history.
            undoStack.push(snapshot());
            redoStack.clear();
            dragged = true;
        }
        double dx = curPoint.getX() - lastPoint.getX();
        double dy = curPoint.getY() - lastPoint.getY();
        // A panel moves by the raw pixel step, minus any axis it fixes; an element's step is
        // divided by its panel's frameScale factors, so with factors {2, 2} a 10 pixel step moves
        // its points by 5.
        if (selectedEle == selectedPanel) {
            dx = selectedPanel.isFixedPosX() ? 0 : dx;
            dy = selectedPanel.isFixedPosY() ? 0 : dy;
        } else {
            double[] scale = selectedPanel.frameScale();
            dx = dx / scale[0];
            dy = dy / scale[1];
        }
        for (Point2D p : selectedEle.getPoints()) {
            p.setLocation(p.getX() + dx, p.getY() + dy);
        }
        // Each event then moves only by the step since the last one.
        lastPoint = curPoint;
        repaint();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Ctrl + wheel zooms; the plain wheel scrolls the enclosing scroll pane.
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        if ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
            // Each wheel notch scales by 10 percent: one notch toward the user from zoom 1 gives
            // 1.1, then 1.21; the other way divides by 1.1.
            zoom = zoom * Math.pow(1.1, -e.getWheelRotation());
            resize();
        } else if (getParent() != null) {
            // A component with a wheel listener keeps wheel events from its ancestors, so plain
            // wheel events are converted to the parent's coordinates and passed on, which keeps
            // scrolling working.
            getParent().dispatchEvent(SwingUtilities.convertMouseEvent(this, e, getParent()));
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }
}
