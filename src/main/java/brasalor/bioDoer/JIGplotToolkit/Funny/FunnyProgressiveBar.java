/*
 * Animates a progress bar in a Swing window: a grey rectangle is set up once, then a timer
 * rebuilds the sub-panel's elements every 100 ms from that rectangle, a cyan rectangle whose right
 * edge is the current count, and an orange label showing the count. Everything lives in main; the
 * timer task keeps its own counter and shares the sub-panel, base panel and grey bar with the
 * startup code.
 */
package brasalor.bioDoer.JIGplotToolkit.Funny;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

/**
 * A bar that displays the progress.
 */
public class FunnyProgressiveBar {

    public static void main(String[] args) throws Exception {
        JIGSubPanel curSubPanel = new JIGSubPanel();
        curSubPanel.setPoints(new Point2D[]{new Point2D.Double(20, 20), new Point2D.Double(500, 500)});
        final JIGBasePanel curJbp = new JIGBasePanel();

        // The x scalar's first two arguments, 0 and 100, match the grey bar's x extent, and the y
        // scalar's 0 and 1 cover both the bar's height of 0.2 and the label's y of 1.
        Scalar xScalar = new Scalar(0, 100, 20, 500);
        Scalar yScalar = new Scalar(0, 1, 20, 500);
        curSubPanel.setPanelScalarX(xScalar);
        curSubPanel.setPanelScalarY(yScalar);
        final JIGElement curTotalBar = new JIGElement();
        curTotalBar.setElementType(JIGConstants.ElementType.Rectangle);
        curTotalBar.setPoints(new Point2D[]{new Point2D.Double(0, 0), new Point2D.Double(100, 0.2)});
        curTotalBar.setDrawColor(Color.BLACK);
        curTotalBar.setDrawStroke(10);
        curTotalBar.setFillColor(Color.lightGray);
        curSubPanel.addElement(curTotalBar);
        curSubPanel.polarRStep = 20;
        curSubPanel.polar(JIGConstants.Direction.Down, 0, 360);
        curJbp.addSubPanel(curSubPanel);
        final JFrame curJf = new JFrame();
        JScrollPane jsp = new JScrollPane(curJbp);
        curJf.setLayout(new BorderLayout());
        curJf.add(jsp, BorderLayout.CENTER);
        curJf.pack();
        curJf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        curJf.setVisible(true);
        // java.util.Timer runs the task on its own non-daemon thread, first after 100 ms and then
        // every 100 ms; EXIT_ON_CLOSE ends the JVM, and with it this thread, when the window
        // closes.
        java.util.Timer timer = new java.util.Timer();
        timer.schedule(new java.util.TimerTask() {

            private int curProgress = 0;

            public void run() {
                try {
                    // Clearing first stops elements piling up: after each tick the list holds the
                    // grey bar, one cyan bar and one label, added in that order.
                    curSubPanel.getElementList().clear();
                    curSubPanel.addElement(curTotalBar, false);
                    JIGElement curBar = new JIGElement();
                    curBar.setElementType(JIGConstants.ElementType.Rectangle);
                    curBar.setPoints(new Point2D[]{new Point2D.Double(0, 0), new Point2D.Double(curProgress, 0.2)});
                    curBar.setFillColor(Color.cyan);
                    curSubPanel.addElement(curBar);
                    JIGElement curText = new JIGElement();
                    curText.setElementType(JIGConstants.ElementType.Text);
                    curText.setText(Integer.toString(curProgress));
                    curText.setPoints(new Point2D[]{new Point2D.Double(curProgress, 1)});
                    curText.setAngle(45);
                    curText.setFont(new Font("Arial", Font.BOLD, 40));
                    curText.setDrawColor(Color.ORANGE);
                    curSubPanel.addElement(curText);
                    curSubPanel.polar(JIGConstants.Direction.Down, 0, 360);
                    curJbp.repaint();
                    // Nothing caps the count, so at tick 150 the cyan bar's right edge is at x =
                    // 150, beyond the grey bar's edge at 100.
                    curProgress++;
                } catch (Exception ex) {
                    // An exception escaping a TimerTask would end the Timer thread and stop every
                    // later tick, so it is caught and logged here.
                    Logger.getLogger(FunnyProgressiveBar.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }, 100, 100);

    }
}
