package weltera;

import QuataRel.Advance.JJAdditionalDrawer;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Advance.JJMouseCommunicator;
import QuataRel.Advance.JJMouseMotionAdapter;
import QuataRel.Advance.JJMouseWheelAdapter;
import QuataRel.Element.GeomElement;
import QuataRel.Object.GeomPoint;
import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Setting.JJObjectBounds;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;

import com.orsonpdf.PDFDocument;
import com.orsonpdf.PDFGraphics2D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jfree.graphics2d.svg.SVGGraphics2D;
import org.jfree.graphics2d.svg.SVGUtils;

/**
 * The windowed sibling of JJplot2CommandLine: the plot is painted into a scrollable panel of a frame
 * with button rows above and below it, and its elements can be clicked, dragged, zoomed and saved.
 */
public class JJplot2GUI extends WelteRa {

    /** The window; null until the plot is shown */
    private JFrame f;
    /** Button rows above and below the plot */
    private JPanel upPanel = new JPanel();
    private JPanel downPanel = new JPanel();
    /** Paints drawBefore, the elements, then drawLatter */
    private JPanel graphPanel = new JPanel() {
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            paintElements(g2d);
        }
    };
    private JScrollPane jsp = new JScrollPane(graphPanel);
    private JJAdditionalDrawer jjAdditionalDrawer;
    private boolean draggable = false;

    public JJplot2GUI() {
        graphPanel.setBackground(Color.WHITE);
        // Text elements measure themselves with the canvas, so it is the panel that paints them.
        this.setCanvas(graphPanel);
    }

    public JPanel getUpPanel() {
        return upPanel;
    }

    public JPanel getDownPanel() {
        return downPanel;
    }

    public JFrame getF() {
        return f;
    }

    public JPanel getGraphPanel() {
        return graphPanel;
    }

    public JScrollPane getJsp() {
        return jsp;
    }

    public JJplot2GUI setJJAdditionalDrawer(JJAdditionalDrawer jjAdditionalDrawer) {
        this.jjAdditionalDrawer = jjAdditionalDrawer;
        return this;
    }

    /**
     * Dragging moves an element with the mouse; it takes effect when the window opens.
     */
    public JJplot2GUI setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    @Override
    public JJplot2GUI AddElement(GeomElement ge) {
        super.AddElement(ge);
        return this;
    }

    /**
     * Registers a prepared point layer, which initialize() plots.
     */
    public JJplot2GUI AddGeom_XXX(GeomPoint gp) {
        gp.setJp(this);
        this.getGeomObjectArr().add(gp);
        return this;
    }

    public JJplot2GUI setFixYaxisXstart(double inYstartX) {
        super.setFixYaxisXstart(Double.valueOf(inYstartX));
        return this;
    }

    public JJplot2GUI setFixXaxisYstart(double inXstartY) {
        super.setFixXaxisYstart(Double.valueOf(inXstartY));
        return this;
    }

    /**
     * Plots every registered object, then scales, so the scalar is ready for elements built on it.
     */
    @Override
    public JJplot2GUI initialize() throws Exception {
        super.initialize();
        this.scale();
        return this;
    }

    /**
     * Scales, adds axis, legend and title, and paints once so every element holds its pixel
     * coordinates. No window is opened.
     */
    public JJplot2GUI JustShowIt_JustPrepare() {
        this.scale();
        this.geomAxis();
        this.geomLegend();
        if (this.getPlotTitle() != null) {
            this.geomTitle();
        }
        paintElements(new SVGGraphics2D(this.getWidth(), this.getHeight()));
        return this;
    }

    /**
     * Opens the window for the elements as they are: no rescale and no new axis.
     */
    public JJplot2GUI JustShowIt_ShowAfterPrepare(String frameTitle) {
        graphPanel.setPreferredSize(new Dimension(this.getWidth(), this.getHeight()));
        f = new JFrame(frameTitle);
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        f.add(upPanel, BorderLayout.NORTH);
        f.add(jsp, BorderLayout.CENTER);
        f.add(downPanel, BorderLayout.SOUTH);
        JJMouseCommunicator jmc = new JJMouseCommunicator();
        graphPanel.addMouseListener(new JJMouseAdapter(this, f, jmc));
        graphPanel.addMouseWheelListener(new JJMouseWheelAdapter(this, f, jmc));
        if (draggable) {
            graphPanel.addMouseMotionListener(new JJMouseMotionAdapter(this, f, jmc));
        }
        f.pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        f.setSize(Math.min(f.getWidth(), screen.width), Math.min(f.getHeight(), screen.height));
        f.setLocationRelativeTo(null);
        f.setVisible(true);
        return this;
    }

    public JJplot2GUI JustShowIt(String frameTitle) {
        this.JustShowIt_JustPrepare();
        return this.JustShowIt_ShowAfterPrepare(frameTitle);
    }

    public JJplot2GUI MotoShow() {
        return this.JustShowIt("JJplot2");
    }

    /**
     * Shows the plot and also writes it as SVG to out.
     */
    public JJplot2GUI MotoShow(File out) throws IOException {
        this.MotoShow();
        this.saveGraph(out);
        return this;
    }

    /**
     * Takes the current width and height into the scalar, keeping the data ranges, and repaints.
     */
    public JJplot2GUI refresh() {
        this.getScalar().setImageWidth(this.getWidth()).setImageHeight(this.getHeight());
        this.getScalar().initialize();
        graphPanel.setPreferredSize(new Dimension(this.getWidth(), this.getHeight()));
        graphPanel.revalidate();
        // laid out at once, so callers can set the scroll bars right after
        jsp.validate();
        graphPanel.repaint();
        return this;
    }

    /**
     * Writes the plot as SVG.
     */
    public void print(String svgPath) throws IOException {
        this.saveGraph(new File(svgPath));
    }

    public JJplot2GUI addSaveGraphButton() {
        JButton saveButton = new JButton("Save Graph");
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                if (jfc.showSaveDialog(f) != JFileChooser.APPROVE_OPTION || jfc.getSelectedFile() == null) {
                    return;
                }
                try {
                    saveGraph(jfc.getSelectedFile());
                } catch (IOException ex) {
                    Logger.getLogger(JJplot2GUI.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(f, ex.getMessage(), "Save Graph", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        downPanel.add(saveButton);
        return this;
    }

    /**
     * A button for the graph's width and height.
     */
    public JJplot2GUI addGraphSettingButton() {
        JButton settingButton = new JButton("Graph Setting");
        settingButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JTextField widthField = new JTextField(Integer.toString(getWidth()));
                JTextField heightField = new JTextField(Integer.toString(getHeight()));
                JPanel sizePanel = new JPanel(new GridLayout(2, 2));
                sizePanel.add(new JLabel("Width"));
                sizePanel.add(widthField);
                sizePanel.add(new JLabel("Height"));
                sizePanel.add(heightField);
                if (JOptionPane.showConfirmDialog(f, sizePanel, "Graph Setting", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
                    return;
                }
                try {
                    setWidth(Integer.parseInt(widthField.getText().trim()));
                    setHeight(Integer.parseInt(heightField.getText().trim()));
                    refresh();
                } catch (NumberFormatException ex) {
                    JOptionPane.showMessageDialog(f, "Width and height must be whole numbers", "Graph Setting", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        downPanel.add(settingButton);
        return this;
    }

    /**
     * Saves the plot, cropped to the visible elements plus OutImagePadding, as PDF, PNG, JPEG, or
     * else SVG, by the file's extension.
     */
    private void saveGraph(File out) throws IOException {
        JJObjectBounds bounds = this.getAdjusteParamers();
        Rectangle region = new Rectangle(0, 0, this.getWidth(), this.getHeight());
        if (bounds.MaxX > bounds.MinX && bounds.MaxY > bounds.MinY) {
            region = new Rectangle((int) bounds.MinX, (int) bounds.MinY, (int) Math.ceil(bounds.MaxX - bounds.MinX), (int) Math.ceil(bounds.MaxY - bounds.MinY));
        }
        String name = out.getName().toLowerCase();
        if (name.endsWith(".pdf")) {
            PDFDocument pdfDoc = new PDFDocument();
            PDFGraphics2D g2d = pdfDoc.createPage(new Rectangle(region.width, region.height)).getGraphics2D();
            g2d.translate(-region.x, -region.y);
            paintElements(g2d);
            pdfDoc.writeToFile(out);
        } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            BufferedImage image = new BufferedImage(region.width, region.height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2d = image.createGraphics();
            g2d.setColor(Color.WHITE);
            g2d.fillRect(0, 0, region.width, region.height);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.translate(-region.x, -region.y);
            paintElements(g2d);
            g2d.dispose();
            ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", out);
        } else {
            SVGGraphics2D g2d = new SVGGraphics2D(region.width, region.height);
            g2d.translate(-region.x, -region.y);
            paintElements(g2d);
            SVGUtils.writeToSVG(out, g2d.getSVGElement());
        }
    }

    /**
     * Paints drawBefore, every element at its current place, then drawLatter.
     */
    private void paintElements(Graphics2D g2d) {
        if (jjAdditionalDrawer != null) {
            jjAdditionalDrawer.drawBefore(g2d);
        }
        for (GeomElement ge : this.getGeomElementArr()) {
            ge.paint(g2d);
        }
        if (jjAdditionalDrawer != null) {
            jjAdditionalDrawer.drawLatter(g2d);
        }
    }

    public static JJplot2GUI prepareBackgroundCoordinate(int maxX, int maxY, int Width, int Height) throws Exception {
        return prepareBackground(0, 0, maxX, maxY, Width, Height, true);
    }

    public static JJplot2GUI prepareBackgroundCoordinateWithoutAxis(int maxX, int maxY, int Width, int Height) throws Exception {
        return prepareBackground(0, 0, maxX, maxY, Width, Height, false);
    }

    public static JJplot2GUI prepareBackgroundCoordinateWithoutAxis(int minX, int minY, int maxX, int maxY, int Width, int Height) throws Exception {
        return prepareBackground(minX, minY, maxX, maxY, Width, Height, false);
    }

    /**
     * Plots a link between the corners (minX,minY) and (maxX,maxY) to fix the scale, then clears
     * the link, so only the scale remains and a later initialize() draws nothing of it.
     */
    private static JJplot2GUI prepareBackground(int minX, int minY, int maxX, int maxY, int Width, int Height, boolean withAxis) throws Exception {
        ArrayList<String> xArr = new ArrayList<>();
        ArrayList<String> yArr = new ArrayList<>();
        xArr.add(Integer.toString(minX));
        xArr.add(Integer.toString(maxX));
        yArr.add(Integer.toString(minY));
        yArr.add(Integer.toString(maxY));
        DataFrame df = new DataFrame();
        df.addCol(xArr, "X");
        df.addCol(yArr, "Y");
        JJplot2GUI jp = new JJplot2GUI();
        jp.setWidth(Width);
        jp.setHeight(Height);
        jp.geomObject(df, new Aesthetics().setX("X").setY("Y"), GeomConstants.GeomType.Link, GeomConstants.StatType.Identity);
        jp.setDownAxis(withAxis).setLeftAxis(withAxis);
        jp.initialize();
        jp.getGeomElementArr().clear();
        jp.getGeomObjectArr().clear();
        return jp;
    }
}
