/*
 * Shows a tree plot read from a fixed layout table file in a window, with a combo box that redraws
 * it under the chosen branch transform. Both listeners reread curTreeFile, lay the tree out again
 * into a new temporary file with PhyloTreeMan, and replace the single subpanel in the shared
 * jigPanel. Each redraw therefore starts from the file and not from the last shown layout. After
 * ten seconds a timer redraws the tree every 200 ms as a cladogram with randomly coloured labels,
 * bent into a polar sector that widens and turns on each tick.
 */
package brasalor.bioDoer.JIGplotToolkit.newickParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

public class PhyloTreeViewFunny
{

    /**
     * One view object, used for the first draw and by both listeners.
     */
    PhyloTreeView ptv = new PhyloTreeView();
    File curTreeFile = new File("C:\\Users\\user\\Desktop\\PhyloTree.Plot.ReInit.xls");
    JIGBasePanel jigPanel;

    /*
     * Show tree
     */
    public void showTree() throws IOException, Exception
    {
        jigPanel = new JIGBasePanel();
        jigPanel.addSubPanel(ptv.showTree(curTreeFile, jigPanel));

        JPanel buttonPanel = new JPanel();
        final JComboBox jcb = new JComboBox();
        // Lists three transform types; the listener casts the selected item back to that enum
        // type.
        jcb.setModel(new DefaultComboBoxModel(new PhyloTreeMan.TreeBranchTranForm[]
            {
                PhyloTreeMan.TreeBranchTranForm.Origin,
                PhyloTreeMan.TreeBranchTranForm.Equal,
                PhyloTreeMan.TreeBranchTranForm.Cladogram
            }));
        buttonPanel.add(jcb);

        JFrame curJf = new JFrame();
        // pack at the end resizes the frame to the 800 by 800 preferred size, replacing this size.
        curJf.setSize(jigPanel.getSize());
        curJf.setPreferredSize(new Dimension(800, 800));
        // Closing the window ends the program, which also stops the timer.
        curJf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        curJf.setLayout(new BorderLayout());
        final JScrollPane jsp = new JScrollPane(jigPanel);
        curJf.add(jsp, BorderLayout.CENTER);
        curJf.add(buttonPanel, BorderLayout.SOUTH);

        jcb.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                System.err.println((PhyloTreeMan.TreeBranchTranForm) jcb.getSelectedItem());
                try
                {
                    System.err.println(jcb.getSelectedItem());
                    PhyloTreeMan ptm = new PhyloTreeMan();
                    File TreePlotFileReInit = File.createTempFile("TBtools", "reinit");
                    // The file is read again on every change, so the chosen transform applies to
                    // the stored layout.
                    PhyloTreeNode reInitNode = ptm.readTreeTabFile(curTreeFile);
                    ptm.setTranFormType((PhyloTreeMan.TreeBranchTranForm) jcb.getSelectedItem());
                    ptm.calcForPlotEignine(reInitNode, TreePlotFileReInit);

                    // Cleared first so the panel holds only the new subpanel and not one per
                    // change.
                    jigPanel.getSubPanelMap().clear();
                    jigPanel.addSubPanel(ptv.showTree(TreePlotFileReInit, jigPanel));
                    jsp.setViewportView(jigPanel);
                }
                catch (IOException ex)
                {
                    Logger.getLogger(PhyloTreeView.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch (Exception ex)
                {
                    Logger.getLogger(PhyloTreeViewFunny.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        // This Swing timer fires on the event thread, so it changes jigPanel in turn with the combo
        // box listener and painting.
        Timer timer = new Timer(200, new ActionListener()
        {
            // Label colours; each tick picks one at random for every text element.
            Color[] colorArr =
            {
                Color.RED, Color.BLUE, Color.GREEN, Color.ORANGE, Color.CYAN, Color.PINK, Color.MAGENTA, Color.YELLOW
            };
            // Sector width in degrees: it grows by 10 per tick while below 360, giving 20 on the
            // first tick and 360 from the 35th on.
            double openAngle = 10.0;
            boolean flag = true;
            // Start angle of the sector; it grows by 10 on every tick with no bound, so the first
            // tick draws from 20 to 40 degrees and the second from 30 to 60.
            double rotateAngle = 10.0;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    PhyloTreeMan ptm = new PhyloTreeMan();
                    File TreePlotFileReInit = File.createTempFile("TBtools", "reinit");
                    PhyloTreeNode reInitNode = ptm.readTreeTabFile(curTreeFile);
                    //re-init the tree
                    ptm.setTranFormType(PhyloTreeMan.TreeBranchTranForm.Cladogram);
                    ptm.calcForPlotEignine(reInitNode, TreePlotFileReInit);

                    jigPanel.getSubPanelMap().clear();
                    JIGSubPanel curSubPanel = ptv.showTree(TreePlotFileReInit, jigPanel);
                    for (JIGElement curText : curSubPanel.getElementList())
                    {
                        // Only text elements are recoloured; other elements keep their colour.
                        if (curText.getElementType() != JIGConstants.ElementType.Text)
                        {
                            continue;
                        }

                        //set color
                        curText.setDrawColor(colorArr[(int) (Math.random() * colorArr.length)]);
                    }

                    if (openAngle < 360.0)
                    {
                        openAngle += 10.0;
                    }
                    rotateAngle += 10.0;

                    //rotate
                    curSubPanel.polar(JIGConstants.Direction.Left, rotateAngle, rotateAngle + openAngle);

                    jigPanel.addSubPanel(curSubPanel);
                    jigPanel.repaint();

                    jsp.setViewportView(jigPanel);
                    // Paints the scroll pane at once with the panel's graphics, on top of the
                    // repaint request queued above.
                    jsp.update(jigPanel.getGraphics());
                }
                catch (Exception ex)
                {
                    Logger.getLogger(PhyloTreeViewFunny.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        // The first tick waits ten seconds, and after that the 200 ms delay set in the constructor
        // applies between ticks.
        timer.setInitialDelay(10 * 1000);
        timer.start();
        curJf.pack();
        curJf.setVisible(true);
    }

    public static void main(String[] args) throws IOException, Exception
    {
        PhyloTreeViewFunny ptvc = new PhyloTreeViewFunny();
        ptvc.showTree();
    }
}
