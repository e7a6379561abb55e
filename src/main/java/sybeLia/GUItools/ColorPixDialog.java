/*
 * Samples the screen color under the mouse pointer each time Alt is released, and reports a chosen
 * color once the dialog is gone. showColorPixDialog builds and shows its own modal JDialog with a
 * swatch of the given color. One key listener is attached to that dialog and to both buttons; it
 * stores each sample in pixel and repaints the swatch. Selected copies pixel into returnColor and
 * Cancel copies the original color. Because the dialog is modal, getSelectedColor is meant to be
 * read after showColorPixDialog returns.
 */
package sybeLia.GUItools;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

	public class ColorPixDialog extends JDialog {

		private Color originalColor;
		/**
		 * Last sampled screen color; it stays null until Alt has been released once, so Selected
		 * before any sample yields null.
		 */
		private Color pixel;
		/**
		 * Value handed back by getSelectedColor; null until one of the buttons has been pressed.
		 */
		private Color returnColor;
		
		
		public void showColorPixDialog(Color orginalColor) {
				this.originalColor = orginalColor;
				JDialog jd = new JDialog();
				jd.setModal(true);
				jd.setTitle("Color Picker");
				jd.setLayout(new BorderLayout());
				jd.setPreferredSize(new Dimension(300, 120));

				JPanel colorPanel = new JPanel();
				colorPanel.setBackground(orginalColor);

				JPanel colorPanelBorderPanel = new JPanel();
				colorPanelBorderPanel.setLayout(new GridLayout(2, 1));
				colorPanelBorderPanel.add(colorPanel);

				JLabel noteLabel = new JLabel("Presss 'Alt' to get the color on mouse tip");

				jd.add(colorPanelBorderPanel, BorderLayout.CENTER);
				jd.add(noteLabel, BorderLayout.NORTH);
				KeyListener altListener = new KeyListener() {
					@Override
					public void keyTyped(KeyEvent e) {
					}

					@Override
					public void keyPressed(KeyEvent e) {
					}

					@Override
					public void keyReleased(KeyEvent e) {
						System.err.println(e.getKeyCode());
						// Only an Alt release samples: Robot reads the pixel at the current
						// pointer location, and a failure to create the Robot is logged rather
						// than thrown.
						if (e.getKeyCode() == KeyEvent.VK_ALT) {
							try {
								Robot robot = new Robot();
								Point mousepoint = null;
								MouseInfo mouseinfo = null;
								Integer R = 0;
								Integer G = 0;
								Integer B = 0;
								mousepoint = MouseInfo.getPointerInfo().getLocation();
								pixel = robot.getPixelColor((int) mousepoint.x, (int) mousepoint.y);
								R = pixel.getRed();
								G = pixel.getGreen();
								B = pixel.getBlue();
								colorPanel.setBackground(new Color(R, G, B));
							} catch (AWTException ex) {
								Logger.getLogger(ColorPixDialog.class.getName()).log(Level.SEVERE, null, ex);
							}
						}

					}
				};
				jd.addKeyListener(altListener);

				jd.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
				JButton selectedButton = new JButton("Selected");
				selectedButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						returnColor = pixel;						
					}
				});
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						returnColor = originalColor;						
					}
				});
				JPanel buttonPanel = new JPanel();
				buttonPanel.add(selectedButton);
				buttonPanel.add(cancelButton);
				// A focused button takes key events away from the dialog, so the buttons get the
				// same listener.
				selectedButton.addKeyListener(altListener);
				cancelButton.addKeyListener(altListener);
				jd.add(buttonPanel, BorderLayout.SOUTH);
				jd.pack();
				jd.setFocusable(true);
				// Because the dialog is modal, this call blocks until it is disposed.
				jd.setVisible(true);
		}
		
		public Color getSelectedColor(){
			return returnColor;
		}
		
		public static void main(String[] args){
			ColorPixDialog cpd = new ColorPixDialog();
			cpd.showColorPixDialog(Color.orange);
			System.err.println(cpd.getSelectedColor());
		}

	}
