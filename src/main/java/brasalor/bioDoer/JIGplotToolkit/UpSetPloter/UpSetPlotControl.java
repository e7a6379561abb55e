/*
 * Copies a set map and ranking settings into a new UpSetPlot when show() is called, then shows the
 * plotted panel in a scrollable window above a strip of controls. The strip's text fields and
 * buttons start from the plot's current values. A local refreshEngine reads those values back into
 * the same UpSetPlot, replots it, and swaps the new panel into the scroll pane. It also moves the
 * save, undo and redo buttons onto the new panel's listeners. Settings must be set before show(),
 * because setter calls made later do not reach a plot that is already built.
 */
package brasalor.bioDoer.JIGplotToolkit.UpSetPloter;

import brasalor.bioDoer.JIGplotToolkit.HeatMap.heatmap;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import jigplot.engine.JIGBasePanel;

import sybeLia.GUItools.ColorPixDialogAdvance;
import sybeLia.GUItools.FontDialog;

/**
 * Acts as a settings holder for the plot. Each call to show() builds its own UpSetPlot and its own
 * window.
 */
public class UpSetPlotControl {

    public LinkedHashMap<String, HashSet<String>> getInSetHashMap() {
        return inSetHashMap;
    }

    public void setInSetHashMap(LinkedHashMap<String, HashSet<String>> inSetHashMap) {
        this.inSetHashMap = inSetHashMap;
    }

    public UpSetPlot.rankKey getFristRank() {
        return fristRank;
    }

    public void setFristRank(UpSetPlot.rankKey fristRank) {
        this.fristRank = fristRank;
    }

    public UpSetPlot.rankKey getSecondRank() {
        return secondRank;
    }

    public void setSecondRank(UpSetPlot.rankKey secondRank) {
        this.secondRank = secondRank;
    }

    public UpSetPlot.rankKey getThirdRank() {
        return thirdRank;
    }

    public void setThirdRank(UpSetPlot.rankKey thirdRank) {
        this.thirdRank = thirdRank;
    }

    public UpSetPlot.rankMode getSetSizeRankMode() {
        return SetSizeRankMode;
    }

    public void setSetSizeRankMode(UpSetPlot.rankMode SetSizeRankMode) {
        this.SetSizeRankMode = SetSizeRankMode;
    }

    public UpSetPlot.rankMode getSetCountRankMode() {
        return SetCountRankMode;
    }

    public void setSetCountRankMode(UpSetPlot.rankMode SetCountRankMode) {
        this.SetCountRankMode = SetCountRankMode;
    }

    public UpSetPlot.rankMode getSetNameRankMode() {
        return SetNameRankMode;
    }

    public void setSetNameRankMode(UpSetPlot.rankMode SetNameRankMode) {
        this.SetNameRankMode = SetNameRankMode;
    }
    
    public int getMinOverlapSetSize() {
        return minOverlapSetSize;
    }

    public void setMinOverlapSetSize(int minOverlapSetSize) {
        this.minOverlapSetSize = minOverlapSetSize;
    }
    /**
     * The three rank keys form a priority list of first, second and third, and each key has its
     * own mode. show() reads these defaults and any values changed through the setters above, and
     * only at the moment it is called.
     */
    private int minOverlapSetSize = 1;
    private UpSetPlot.rankKey fristRank = UpSetPlot.rankKey.Size;
    private UpSetPlot.rankKey secondRank = UpSetPlot.rankKey.Count;
    private UpSetPlot.rankKey thirdRank = UpSetPlot.rankKey.Name; 
    private UpSetPlot.rankMode SetSizeRankMode = UpSetPlot.rankMode.Decreasing;
    private UpSetPlot.rankMode SetCountRankMode = UpSetPlot.rankMode.Increasing; 
    private UpSetPlot.rankMode SetNameRankMode = UpSetPlot.rankMode.Increasing;  
    
    /**
     * This has no default, so it stays null until setInSetHashMap is called. show() passes the
     * reference to UpSetPlot as it is, without checking it.
     */
    private LinkedHashMap<String, HashSet<String>> inSetHashMap;

    /**
     * Hands straight over to UpSetPlot.main, so none of the settings held by this class are used
     * here.
     */
    public static void main(String[] args) throws Exception {
        UpSetPlot.main(args);
    }

    /**
     * Builds the plot once, wires every control to the shared UpSetPlot instance, and then shows
     * the frame. Later refreshes reuse that same instance, so fonts, colours and sizes accumulate
     * on it.
     */
    public void show() throws Exception {
        //先创建upset
        UpSetPlot usp = new UpSetPlot();
        usp.setInSetHashMap(inSetHashMap);

        
        usp.setMinOverlapSetSize(minOverlapSetSize);
        
        //设置rank
        usp.setFristRank(fristRank);
        usp.setSecondRank(secondRank);
        usp.setThirdRank(thirdRank);
        
        //设置mode
        usp.setSetSizeRankMode(SetSizeRankMode);
        usp.setSetCountRankMode(SetCountRankMode);
        usp.setSetNameRankMode(SetNameRankMode);

        
        // This first panel also provides the save, undo and redo buttons that are placed in the
        // control strip below.
        JIGBasePanel jigPanel = usp.plot();

        JFrame curJf = new JFrame();
        curJf.setTitle("UpSet Plot by Sample Author (sample.author@mail.example)");
        // pack() at the end sizes the frame from its preferred size, so the 900 by 900 preference
        // set next decides the size the window opens at.
        curJf.setSize(jigPanel.getSize());
        curJf.setPreferredSize(new Dimension(900, 900));
        
        
        //关闭窗口时只释放本窗口
        curJf.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // The frame is hidden and then disposed by hand. Other windows and the running application
        // are not affected when it closes.
        curJf.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                curJf.setVisible(false);
                curJf.dispose(); //Destroy the JFrame object
            }
        }
        );
        curJf.setLayout(new BorderLayout());

        JScrollPane jsp = new JScrollPane();
        jsp.setViewportView(jigPanel);
        jsp.update(jigPanel.getGraphics());

        curJf.add(jsp, BorderLayout.CENTER);
        
        
        JButton refreshButton = new JButton("Refresh If Needed");
        refreshButton.setForeground(Color.RED);

        //添加控制板
        //向下添加一个panel
        JPanel downButtonPanel = new JPanel();
        
        JButton saveAllFileButton = new JButton("Save All Lists !");
        saveAllFileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    JFileChooser jfc = new JFileChooser();
                    // Cancelling or closing the chooser returns without writing anything.
                    if (jfc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
                        return;
                    }
                    File outPutFile = jfc.getSelectedFile();
                    // If saveAllList fails, the IOException is only logged, and the confirmation
                    // dialog below is skipped.
                    usp.saveAllList(outPutFile);
                    JOptionPane.showMessageDialog(null, "All List Saved!");
                    
                } catch (IOException ex) {
                    Logger.getLogger(UpSetPlotControl.class.getName()).log(Level.SEVERE, null, ex);
                }
            }      
        });
        downButtonPanel.add(saveAllFileButton);
                
        
        //图片大小的panel
        JPanel graphSizePanel = new JPanel();
        graphSizePanel.setLayout(new GridLayout(2, 1));

        JPanel graphWidthPanel = new JPanel();
        graphWidthPanel.setLayout(new GridLayout(1, 2));
        graphWidthPanel.add(new JLabel("Width:"));

        // The text fields show the plot's current size. They are read back only when a refresh
        // runs, so typing alone changes nothing until Enter or the refresh button.
        JTextField widthTextField = new JTextField(Integer.toString(usp.getWidth()));
        graphWidthPanel.add(widthTextField);

        JPanel graphHeightPanel = new JPanel();
        graphHeightPanel.setLayout(new GridLayout(1, 2));
        graphHeightPanel.add(new JLabel("Height:"));

        JTextField heightTextField = new JTextField(Integer.toString(usp.getHeight()));
        graphHeightPanel.add(heightTextField);

        graphSizePanel.add(graphWidthPanel);
        graphSizePanel.add(graphHeightPanel);

        downButtonPanel.add(graphSizePanel);

        //增加一个控制标签字体和数字字体的地方
        JPanel labelFontPanel = new JPanel();
        labelFontPanel.setLayout(new GridLayout(2, 1));

        JButton IDFontButton = new JButton("ID Font");
        // The button's own font is where the chosen setting is stored. refreshEngine reads it back
        // with getFont(), so these buttons must keep the font the dialog returned.
        IDFontButton.setFont(usp.getSetTitleFont());
        labelFontPanel.add(IDFontButton);

        JButton CountsFontButton = new JButton("Counts Font");
        CountsFontButton.setFont(usp.getSetCountFont());
        labelFontPanel.add(CountsFontButton);

        downButtonPanel.add(labelFontPanel);
        
        //增加一个X，Y轴标签字体的设置
        JPanel axisFontPanel = new JPanel();
        axisFontPanel.setLayout(new GridLayout(2, 1));
        JButton xAxisFontButton = new JButton("xAxis Font");
        xAxisFontButton.setFont(usp.getxAxisFont());
        axisFontPanel.add(xAxisFontButton);
        JButton yAxisFontButton = new JButton("yAxis Font");
        yAxisFontButton.setFont(usp.getyAxisFont());
        axisFontPanel.add(yAxisFontButton);
        
        downButtonPanel.add(axisFontPanel);
        
        JPanel detailedPanel = new JPanel();
        detailedPanel.setLayout(new GridLayout(2,1));
        
        
        JPanel circleDPanel = new JPanel();
        circleDPanel.setLayout(new GridLayout(1,2));
        circleDPanel.add(new JLabel("Circle D:"));
        // The diameter is shown with Float.toString. refreshEngine reads it back with
        // Float.parseFloat, so a value such as "12.5" passes through the text field unchanged.
        JTextField circleDTextFiled = new JTextField(Float.toString(usp.getCircleD()));
        circleDPanel.add(circleDTextFiled);
        
        JPanel valueFormatPanel = new JPanel();
        valueFormatPanel.setLayout(new GridLayout(1,2));
        valueFormatPanel.add(new JLabel("Value Format:"));
        // The format string is passed on to UpSetPlot as text, without any check here.
        JTextField valueFormatTextField = new JTextField(usp.getValueFormatString());
        valueFormatPanel.add(valueFormatTextField);
        
        
        detailedPanel.add(circleDPanel);
        detailedPanel.add(valueFormatPanel);
        downButtonPanel.add(detailedPanel);
        
        
        
        //设置两个控制柱状图颜色的按钮
        JPanel colorPanel = new JPanel();
        colorPanel.setLayout(new GridLayout(2, 1));

        JPanel horizonalBarControlPanel = new JPanel();
        horizonalBarControlPanel.setLayout(new GridLayout(1, 2));
        horizonalBarControlPanel.add(new JLabel("H.Bar Color"));
        JButton hbColorButton = new JButton();
        // As with the font buttons, the background colour is the stored setting, which
        // refreshEngine copies into the plot.
        hbColorButton.setBackground(usp.getHorizonalBarColor());
        horizonalBarControlPanel.add(hbColorButton);
        colorPanel.add(horizonalBarControlPanel);

        JPanel verticalBarControlPanel = new JPanel();
        verticalBarControlPanel.setLayout(new GridLayout(1, 2));
        verticalBarControlPanel.add(new JLabel("V.Bar Color"));
        JButton vbColorButton = new JButton();
        vbColorButton.setBackground(usp.getVertivalBarColor());
        verticalBarControlPanel.add(vbColorButton);
        colorPanel.add(verticalBarControlPanel);

        downButtonPanel.add(colorPanel);

        //撤销和重做按钮
        JPanel redoUndoPanel = new JPanel();
        redoUndoPanel.setLayout(new GridLayout(2, 1));

        // These buttons belong to the first panel. On each refresh they stay where they are in the
        // layout, but their first action listener is replaced with the one from the newly plotted
        // panel.
        JButton undoButton = jigPanel.getUndoButton();
        JButton redoButton = jigPanel.getRedoButton();
        redoUndoPanel.add(undoButton);
        redoUndoPanel.add(redoButton);

        downButtonPanel.add(redoUndoPanel);

        //保存，刷新
        JPanel GraphControlPanel = new JPanel();
        GraphControlPanel.setLayout(new GridLayout(2, 1));
        
        JButton saveButton = jigPanel.getSaveGraphButton();
        GraphControlPanel.add(saveButton);
        GraphControlPanel.add(refreshButton);

        downButtonPanel.add(GraphControlPanel);

        curJf.add(downButtonPanel, BorderLayout.SOUTH);

        // Pushes every control value into usp in a fixed order and then replots. The colour and
        // font setters run before the number parsing, so a bad number still leaves those earlier
        // settings applied, although no new plot is drawn.
        class refreshEngine {

            public void work() throws Exception {
                usp.setHorizonalBarColor(hbColorButton.getBackground());
                usp.setVertivalBarColor(vbColorButton.getBackground());
                // Integer.parseInt throws on text such as "900.5" or an empty field. The calling
                // listener catches and logs the exception, and the old panel stays on screen.
                usp.setWidth(Integer.parseInt(widthTextField.getText()));
                usp.setHeight(Integer.parseInt(heightTextField.getText()));
                usp.setSetTitleFont(IDFontButton.getFont());
                usp.setSetCountFont(CountsFontButton.getFont());
                
                usp.setxAxisFont(xAxisFontButton.getFont());
                usp.setyAxisFont(yAxisFontButton.getFont());
                
                usp.setCircleD(Float.parseFloat(circleDTextFiled.getText()));
                usp.setValueFormatString(valueFormatTextField.getText());
                

                // plot() on the same usp returns a new panel. The old panel stays in the viewport
                // until setViewportView below replaces it.
                JIGBasePanel curJIGPanel = usp.plot();
                //控制保存键的使用
                saveButton.removeActionListener(saveButton.getActionListeners()[0]);
                saveButton.addActionListener(curJIGPanel.getSaveGraphButton().getActionListeners()[0]);
                //控制undo
                undoButton.removeActionListener(undoButton.getActionListeners()[0]);
                undoButton.addActionListener(curJIGPanel.getUndoButton().getActionListeners()[0]);
                //控制redo
                redoButton.removeActionListener(redoButton.getActionListeners()[0]);
                redoButton.addActionListener(curJIGPanel.getRedoButton().getActionListeners()[0]);
                // Swapping the viewport view is the only step that makes the new plot visible.
                // Without it, the scroll pane would keep showing the previous panel.
                jsp.setViewportView(curJIGPanel);
                jsp.update(curJIGPanel.getGraphics());

            }
        }
        //注册refresh按钮
        refreshEngine re = new refreshEngine();
        // One listener is shared by the refresh button and all four text fields. Any exception
        // from a refresh is logged rather than reported to the user.
        ActionListener refreshActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    re.work();

                } catch (Exception ex) {
                    Logger.getLogger(UpSetPlotControl.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };

        // A JTextField fires its action when Enter is pressed, so pressing Enter in any of these
        // fields replots at once.
        widthTextField.addActionListener(refreshActionListener);
        heightTextField.addActionListener(refreshActionListener);
        refreshButton.addActionListener(refreshActionListener);
        circleDTextFiled.addActionListener(refreshActionListener);
        valueFormatTextField.addActionListener(refreshActionListener);
        //注册颜色板
        ActionListener colorPanelActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    // The source of the event tells which bar colour is being edited, so one
                    // listener serves both colour buttons.
                    JButton curButton = (JButton) ae.getSource();
                    Color curOriginColor = curButton.getBackground();
                    ColorPixDialogAdvance cpda = new ColorPixDialogAdvance();
                    cpda.showColorPixDialog(curOriginColor);
                    Color downColor = cpda.getSelectedColor();

                    // This is a reference comparison of Color objects, not a comparison of RGB
                    // values. The plot is redrawn only when the dialog hands back a different
                    // object from the button's current background.
                    if (downColor != curOriginColor) {
                        curButton.setBackground(downColor);
                        re.work();
                    }
                } catch (AWTException ex) {
                    Logger.getLogger(heatmap.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(heatmap.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        hbColorButton.addActionListener(colorPanelActionListener);
        vbColorButton.addActionListener(colorPanelActionListener);

        //注册字体按钮
        ActionListener fontActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    JButton curButton = (JButton) ae.getSource();
                    // Because the dialog is modal, setVisible blocks until the user closes it.
                    // selectFont is therefore read after the user has chosen, and the plot is
                    // always redrawn afterwards, even if the font did not change.
                    FontDialog fd = new FontDialog(curButton.getFont());
                    fd.setModal(true);
                    fd.setVisible(true);
                    curButton.setFont(fd.selectFont);
                    re.work();

                } catch (Exception ex) {
                    Logger.getLogger(heatmap.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };

        // Four font buttons share this listener, and each edits only its own font because the
        // listener works on the event source.
        IDFontButton.addActionListener(fontActionListener);
        CountsFontButton.addActionListener(fontActionListener);
        
        xAxisFontButton.addActionListener(fontActionListener);
        yAxisFontButton.addActionListener(fontActionListener);
        
        // All listeners are attached before the frame is shown, so the controls work from the
        // moment the window appears.
        curJf.pack();

        curJf.setVisible(true);
    }

}
