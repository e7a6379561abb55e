/*
 * Provides a modal color picker that continuously shows the pixel under the mouse pointer and
 * keeps a history of picked colors in a one-column table. A background thread samples the screen
 * into pixel until the close flag is set. A shared key listener adds the live sample to the
 * history on A and steps back on D, updating the current-color swatch each time. The history can
 * be exported as a PNG image of the table or copied as text. Each closing path sets returnColor,
 * raises close and disposes the dialog, and getSelectedColor reads returnColor after
 * showColorPixDialog returns.
 */
package sybeLia.GUItools;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ColorPixDialogAdvance extends JDialog {

    /**
     * Color passed in; returned by Cancel and by the window close control, and shown by D when the
     * history has fewer than two rows.
     */
    private Color originalColor;
    /**
     * Most recent screen sample, written repeatedly by the sampling thread and read by the A key
     * handler.
     */
    private Color pixel;
    /**
     * Read by getSelectedColor: the current swatch for Selected, null for Null, or originalColor
     * for Cancel and window close.
     */
    private Color returnColor;

    private JScrollPane colorTableJsp;

    /**
     * Stop flag for the sampling thread; each of the four closing paths sets it before disposing
     * the dialog.
     */
    private boolean close = false;

    private JTable colorTable;

    /**
     * Swatch for the current pick. A, D and the cell editor set it, clicking it copies its code,
     * and Selected returns its background.
     */
    private JPanel curColorPanel = new JPanel();

    public void showColorPixDialog(Color orginalColor) throws AWTException {
        this.originalColor = orginalColor;
        JDialog jd = new JDialog();
        jd.setModal(true);
        jd.setTitle("Color Picker");
        jd.setLayout(new BorderLayout());
        jd.setPreferredSize(new Dimension(300, 200));

        JLabel noteLabel = new JLabel("Please Add Specific Num Of Color", JLabel.CENTER);
        jd.add(noteLabel, BorderLayout.NORTH);

        JPanel mainPanel = new JPanel();
        jd.add(mainPanel, BorderLayout.CENTER);

        mainPanel.setLayout(new GridLayout(1, 2));

        // Column-major storage: the outer list holds one list per column, and each inner list
        // holds that column's values row by row. It starts empty, so the first addRow creates the
        // column lists.
        ArrayList<ArrayList<Object>> cellArrArr = new ArrayList();
        ArrayList<String> cellColNames = new ArrayList();
        cellColNames.add("Histoty");
        ColorTableModel ctm = new ColorTableModel();
        ctm.setColumnNames(cellColNames);
        ctm.setColorCell(cellArrArr);
        colorTable = new JTable(ctm);
        colorTable.setFillsViewportHeight(true);
        MyCellRendererForColorClass mcr = new MyCellRendererForColorClass();
        // History cells hold Color objects, so this renderer and the editor below are looked up
        // through the model's getColumnClass for Color.class.
        colorTable.setDefaultRenderer(Color.class, mcr);
        MyEditorForColorClass mefcc = new MyEditorForColorClass();
        colorTable.setDefaultEditor(Color.class, mefcc);
        colorTableJsp = new JScrollPane(colorTable);
        JPanel colorTableAndCurrenLabel = new JPanel();
        colorTableAndCurrenLabel.setLayout(new BorderLayout());
        colorTableAndCurrenLabel.add(colorTableJsp, BorderLayout.CENTER);
        JLabel curColorJLabel = new JLabel("Click to Copy", JLabel.CENTER);            
        curColorPanel.add(curColorJLabel);
        curColorPanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Clipboard clipboard = toolkit.getSystemClipboard();
                // The clipboard text is the "R,G,B<tab>#rrggbb" form built by getColorInfoColor
                // from whatever the swatch currently shows.
                String colorCode = getColorInfoColor(curColorPanel.getBackground());
                StringSelection stringSel = new StringSelection(colorCode);
                clipboard.setContents(stringSel, null);
                JOptionPane.showMessageDialog(null, "Color code on clipborad loaded,\n\t 'Ctrl+v' to utilize it.");
            }
        });
        
        colorTableAndCurrenLabel.add(curColorPanel, BorderLayout.SOUTH);
        mainPanel.add(colorTableAndCurrenLabel);

        JPanel colorPanelAndInfoPanel = new JPanel();
        mainPanel.add(colorPanelAndInfoPanel);
        colorPanelAndInfoPanel.setLayout(new BorderLayout());

        JPanel colorPanel = new JPanel();
        JPanel colorShowPanel = new JPanel();
        colorShowPanel.setBackground(orginalColor);
        colorPanel.setLayout(new BorderLayout());
        colorPanel.add(colorShowPanel, BorderLayout.CENTER);
        JLabel colorSelectedNote = new JLabel("Press 'A' | 'D'", JLabel.CENTER);
        colorPanel.add(colorSelectedNote, BorderLayout.SOUTH);
        colorPanelAndInfoPanel.add(colorPanel, BorderLayout.CENTER);

        JPanel colorProfileManipulationPanel = new JPanel();
        colorProfileManipulationPanel.setLayout(new GridLayout(1, 2));
        JButton saveProfileButton = new JButton("Sv AL");
        saveProfileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Saving needs at least one row; otherwise only a message is shown.
                if (colorTable.getRowCount() == 0) {
                    JOptionPane.showMessageDialog(null, "Please add severl color before u save it to a image");
                } else {
                    JFileChooser jfc = new JFileChooser();
                    if (jfc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
                        return;
                    }
                    String outFilePath = jfc.getSelectedFile().getAbsolutePath();
                    // The check is case-sensitive, so "colors" becomes "colors.png" while
                    // "colors.PNG" becomes "colors.PNG.png".
                    if (!outFilePath.endsWith(".png")) {
                        outFilePath = outFilePath + ".png";
                    }
                    // createImage paints the table at its preferred size; reduceImg then rescales
                    // that picture to the table's on-screen width and height before writing the
                    // PNG.
                    BufferedImage image = createImage(colorTable);
                    try {
                        reduceImg(image, outFilePath, colorTable.getWidth(), colorTable.getHeight());
                    } catch (UncheckedIOException ex) {
                        JOptionPane.showMessageDialog(null, "Color History could not be saved into " + outFilePath);
                        return;
                    }
                    JOptionPane.showMessageDialog(null, "Color History has been save into " + outFilePath);
                }
            }
        });
        JButton copyProfileButton = new JButton("Cp AL");
        copyProfileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (colorTable.getRowCount() == 0) {
                    JOptionPane.showMessageDialog(null, "Please add severl color before u save it to a image");
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Column 0 is the only column and lists every history color in order. Each
                    // color becomes one "R,G,B<tab>#hex" line of the clipboard text.
                    ArrayList<Object> colorColumn = ctm.getMyColumn(0);
                    for (Object curOb : colorColumn) {
                        Color curColor = (Color) curOb;
                        sb.append(getColorInfoColor(curColor));
                        sb.append("\n");
                    }
                    Toolkit toolkit = Toolkit.getDefaultToolkit();
                    Clipboard clipboard = toolkit.getSystemClipboard();
                    StringSelection stringSel = new StringSelection(sb.toString());
                    clipboard.setContents(stringSel, null);
                    JOptionPane.showMessageDialog(null, "Color History has been set in Clipboard, please paste it smwhere (use Ctrl+v)");
                }
            }
        });
        colorProfileManipulationPanel.add(saveProfileButton);
        colorProfileManipulationPanel.add(copyProfileButton);
        colorPanelAndInfoPanel.add(colorProfileManipulationPanel, BorderLayout.SOUTH);

        JPanel selectedButtonPanel = new JPanel();
        selectedButtonPanel.setLayout(new GridLayout(1, 3));
        JButton selectedButton = new JButton("Selected");
        JButton nullColorButton = new JButton("Null");
        JButton closeButton = new JButton("Cancel");
        selectedButtonPanel.add(selectedButton);
        selectedButtonPanel.add(nullColorButton);
        selectedButtonPanel.add(closeButton);
        jd.add(selectedButtonPanel, BorderLayout.SOUTH);

        // Key handling runs on release only. A appends the live sample and D removes the newest
        // entry; any other key is ignored.
        KeyListener keyListener = new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_A) {
                    Color newColorLabel = pixel;
                    curColorPanel.setBackground(pixel);
                    // The label is drawn in the inverse color so it stays readable on the swatch:
                    // for example, (200,50,0) gives (55,205,255).
                    curColorJLabel.setForeground(new Color(255 - pixel.getRed(), 255 - pixel.getGreen(), 255 - pixel.getBlue()));
                    curColorJLabel.setText(pixel.getRed() + "," + pixel.getGreen() + "," + pixel.getBlue());
                    ArrayList<Object> newRow = new ArrayList<Object>();
                    newRow.add(newColorLabel);
                    ctm.addRow(newRow);
                    ctm.fireTableDataChanged();
                    // Moving the scroll bar to its maximum keeps the newest row in view.
                    colorTableJsp.getVerticalScrollBar().setValue(colorTableJsp.getVerticalScrollBar().getMaximum());
                } else if (e.getKeyCode() == KeyEvent.VK_D) {
                    // With rows [red, green, blue], D shows green (row count minus 2), which
                    // becomes the newest entry once blue is removed below. With one row or none,
                    // the original color is shown instead.
                    if (ctm.getRowCount() >= 2) {
                        Color currentColor = (Color) ctm.getValueAt(ctm.getRowCount() - 2, 0);
                        curColorPanel.setBackground(currentColor);
                        curColorJLabel.setForeground(new Color(255 - currentColor.getRed(), 255 - currentColor.getGreen(), 255 - currentColor.getBlue()));
                        curColorJLabel.setText(currentColor.getRed() + "," + currentColor.getGreen() + "," + currentColor.getBlue());
                    } else {
                        curColorPanel.setBackground(originalColor);
                        curColorJLabel.setForeground(new Color(255 - originalColor.getRed(), 255 - originalColor.getGreen(), 255 - originalColor.getBlue()));
                        curColorJLabel.setText(originalColor.getRed() + "," + originalColor.getGreen() + "," + originalColor.getBlue());
                    }
                    // The newest row is always the one removed; on an empty history deletedRow
                    // only logs.
                    ctm.deletedRow(ctm.getRowCount() - 1);
                    ctm.fireTableDataChanged();
                    colorTableJsp.getVerticalScrollBar().setValue(colorTableJsp.getVerticalScrollBar().getMaximum());
                }
            }
        };
        // Whichever of these components holds focus receives the key events, so each of them gets
        // the listener.
        jd.addKeyListener(keyListener);
        colorTable.addKeyListener(keyListener);
        saveProfileButton.addKeyListener(keyListener);
        copyProfileButton.addKeyListener(keyListener);
        selectedButton.addKeyListener(keyListener);
        nullColorButton.addKeyListener(keyListener);
        closeButton.addKeyListener(keyListener);

        // The window close control does nothing by itself; the windowClosing handler above sets
        // returnColor and the stop flag, then disposes the dialog.
        jd.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        jd.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                returnColor = originalColor;
                close = true;
                jd.dispose();
            }
        });

        // The Robot is created before the dialog is shown, so an AWTException leaves this method
        // before anything is displayed.
        Robot robot = new Robot();
        Thread echoColor = new Thread() {
            @Override
            public void run() {
                // keep sampling the pixel under the mouse pointer until the dialog closes
                while (!close) {
                    Integer R = 0;
                    Integer G = 0;
                    Integer B = 0;
                    Point mousepoint = MouseInfo.getPointerInfo().getLocation();
                    pixel = robot.getPixelColor((int) mousepoint.x, (int) mousepoint.y);
                    R = pixel.getRed();
                    G = pixel.getGreen();
                    B = pixel.getBlue();
                    colorShowPanel.setBackground(new Color(R, G, B));
                }
            }
        };
        // The thread must start before setVisible, because a modal setVisible does not return
        // until the dialog is disposed.
        echoColor.start();

        selectedButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selected returns the swatch color, which reflects the last A, D or cell edit,
                // not the live sample.
                returnColor = curColorPanel.getBackground();
                close = true;
                jd.dispose();
            }
        });
        nullColorButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Null deliberately yields null, so callers must handle a null result.
                returnColor = null;
                close = true;
                jd.dispose();
            }
        });
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                returnColor = originalColor;
                close = true;
                jd.dispose();
            }
        });

        jd.pack();
        jd.setFocusable(true);
        // Blocks until one of the closing paths disposes the dialog.
        jd.setVisible(true);
    }

    /**
     * Formats a color as decimal components, a tab, then zero-padded hex. For example, (255,10,0)
     * gives "255,10,0<tab>#ff0a00", because toHexString(10) is "a" and is padded to "0a".
     */
    private String getColorInfoColor(Color inColor) {
        int R = inColor.getRed();
        int G = inColor.getGreen();
        int B = inColor.getBlue();
        String r = Integer.toHexString(R);
        if (r.length() == 1) {
            r = "0" + r;
        }
        String g = Integer.toHexString(G);
        if (g.length() == 1) {
            g = "0" + g;
        }
        String b = Integer.toHexString(B);
        if (b.length() == 1) {
            b = "0" + b;
        }
        return R + "," + G + "," + B + "\t" + "#" + r + g + b;
    }

    /**
     * Renders the table offscreen at its preferred size onto a white RGB background, so areas the
     * table leaves unpainted come out white.
     */
    public static BufferedImage createImage(JTable table) {

        int totalWidth = table.getPreferredSize().width;
        int totalHeight = table.getPreferredSize().height;
        BufferedImage tableImage = new BufferedImage(totalWidth, totalHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2D = tableImage.createGraphics();
        g2D.setColor(Color.WHITE);
        g2D.fillRect(0, 0, totalWidth, totalHeight);
        table.paint(g2D);
        g2D.dispose();
        return tableImage;
    }

    /**
     * Scales the image to widthdist by heightdist with smooth scaling and writes it as PNG to
     * imgdist. An IOException is logged and rethrown unchecked.
     */
    public static void reduceImg(BufferedImage bufferedImage, String imgdist, int widthdist, int heightdist) {
        try {
            BufferedImage tag = new BufferedImage(widthdist, heightdist, BufferedImage.TYPE_INT_RGB);
            tag.getGraphics().drawImage(bufferedImage.getScaledInstance(widthdist, heightdist, Image.SCALE_SMOOTH), 0, 0, null);
            ImageIO.write(tag, "png", new File(imgdist));
        } catch (IOException e) {
            // Write failures are logged and rethrown unchecked so the caller can report them.
            Logger.getLogger(ColorPixDialogAdvance.class.getName()).log(Level.SEVERE, "reduceImg error :" + e.toString(), "reduceImg error :" + e.toString());
            throw new UncheckedIOException(e);
        }
    }

    public Color getSelectedColor() {
        return returnColor;
    }

    /**
     * Table model over the column-major colorCell list. Row count is the size of the first column,
     * and each column list must stay the same length as the others.
     */
    class ColorTableModel extends AbstractTableModel {

        private ArrayList<String> columnNames;

        private ArrayList<ArrayList<Object>> colorCell;

        /**
         * Returns the stored column list itself, so changes to it change the model.
         */
        public ArrayList<Object> getMyColumn(int index) {
            return colorCell.get(index);
        }

        /**
         * Accepts a row only when its length equals the number of column names; otherwise it logs
         * and adds nothing. On an empty store it creates one list per column, and afterwards it
         * appends to each.
         */
        public void addRow(ArrayList<Object> inRow) {
            if (inRow.size() != columnNames.size()) {
                Logger.getLogger(ColorPixDialogAdvance.class.getName()).log(Level.SEVERE, "The length of row is not equal to original table", "The length of row is not equal to original table");
            } else {
                if (colorCell.isEmpty()) {
                    int size = columnNames.size();
                    for (int i = 0; i < size; i++) {
                        ArrayList<Object> newCol = new ArrayList();
                        newCol.add(inRow.get(i));
                        colorCell.add(newCol);
                    }
                } else {
                    int size = columnNames.size();
                    for (int i = 0; i < size; i++) {
                        colorCell.get(i).add(inRow.get(i));
                    }
                }
                fireTableDataChanged();
            }
        }

        /**
         * Removes index r from every column so the lengths stay equal; logs instead when r is not
         * below the row count or the table is empty.
         */
        public void deletedRow(int r) {
            if (r < getRowCount() && getRowCount() != 0) {
                int colCounts = getColumnCount();
                for (int index = 0; index < colCounts; index++) {
                    ArrayList<Object> curCol = getColumn(index);
                    curCol.remove(r);
                }
            } else {
                Logger.getLogger(ColorPixDialogAdvance.class.getName()).log(Level.SEVERE, "Can't delete row that not exists", "Can't delete row that not exists");
            }
        }

        public ArrayList<String> getColumnNames() {
            return columnNames;
        }

        public void setColumnNames(ArrayList<String> columnNames) {
            this.columnNames = columnNames;
        }

        public ArrayList<ArrayList<Object>> getColorCell() {
            return colorCell;
        }

        public void setColorCell(ArrayList<ArrayList<Object>> colorCell) {
            this.colorCell = colorCell;
        }

        @Override
        public String getColumnName(int c) {
            return columnNames.get(c);
        }

        @Override
        public int getRowCount() {
            // With no column lists yet, the table has zero rows.
            if (colorCell.isEmpty()) {
                return 0;
            } else {
                return colorCell.get(0).size();
            }
        }

        @Override
        public int getColumnCount() {
            return columnNames.size();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return colorCell.get(columnIndex).get(rowIndex);
        }

        @Override
        public Class<?> getColumnClass(int c) {
            // The class comes from the value in row 0, so it is meaningful only once a row exists;
            // here that is Color for every history entry.
            return getValueAt(0, c).getClass();
        }

        public ArrayList<Object> getColumn(int columnIndex) {
            return colorCell.get(columnIndex);
        }

        @Override
        public void setValueAt(Object obj, int r, int c) {
            // JTable calls this with the editor's value once editing stops, replacing the stored
            // Color in place.
            colorCell.get(c).set(r, obj);
        }

        @Override
        public boolean isCellEditable(int r, int c) {
            return true;
        }
    }

    /**
     * Paints a history cell as a blank label filled with its color; setOpaque(true) is needed for
     * the background to be drawn.
     */
    private class MyCellRendererForColorClass extends JLabel implements TableCellRenderer {

        private static final long serialVersionUID = 1L;

        public MyCellRendererForColorClass() {
            setOpaque(true);
            setHorizontalAlignment(CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Color c = (Color) value;
            setBackground(c);
            return this;
        }
    }

    /**
     * Edits a history cell through a button that opens a modal JColorChooser dialog. The chosen
     * color is stored back into the cell and also shown in the current-color swatch.
     */
    class MyEditorForColorClass extends AbstractCellEditor implements TableCellEditor, ActionListener {

        private static final long serialVersionUID = 1L;
        Color c;
        JDialog jd;
        JButton jb = new JButton();
        JColorChooser jcc = new JColorChooser();
        /**
         * Action command that marks clicks on the cell button, as opposed to the chooser's OK
         * button, which shares this listener.
         */
        public static final String EDIT = "edit";

        public MyEditorForColorClass() {
            jb.addActionListener(this);
            jb.setActionCommand(EDIT);
            // This editor is the chooser's OK listener and no cancel listener is given, so
            // cancelling leaves c at the cell's current color.
            jd = JColorChooser.createDialog(jb, "选择颜色", true, jcc, this, null);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals(EDIT)) {
                // The button first shows the old color and its inverse-colored RGB text while the
                // chooser is open.
                jb.setBackground(c);
                jb.setForeground(new Color(255 - c.getRed(), 255 - c.getGreen(), 255 - c.getBlue()));
                jb.setText("[" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + "]");
                jcc.setColor(c);
                // The chooser dialog is modal, so the lines after this run only once it closes and
                // OK has updated c.
                jd.setVisible(true);
                curColorPanel.setBackground(c);
                fireEditingStopped();
            } else {
                // Reached from the chooser's OK button: the picked color becomes the pending cell
                // value.
                c = jcc.getColor();
            }
        }

        @Override
        public Object getCellEditorValue() {
            return c;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int row, int column) {
            // Remembers the cell's color as the starting value and returns the shared button as
            // the editing component.
            c = (Color) value;
            return jb;
        }
    }

    public static void main(String[] args) throws AWTException {
        // Opens the picker with orange as the original color and prints the result after the
        // dialog closes.
        ColorPixDialogAdvance cpd = new ColorPixDialogAdvance();
        cpd.showColorPixDialog(Color.orange);
        System.err.println(cpd.getSelectedColor());
    }

}
