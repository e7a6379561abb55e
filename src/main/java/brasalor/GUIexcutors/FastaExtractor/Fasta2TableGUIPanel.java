/*
 * Builds a Swing panel that converts between FASTA and tabular sequence files by calling
 * FastaTable.fa2tab or FastaTable.tab2fa. Input comes either from a file path or from pasted text,
 * which is first written to a temporary FASTA file. Output goes either to a chosen file or,
 * through a temporary file read back line by line, into an output text area. The constructor calls
 * initComponents to create and lay out the widgets, then adds drop targets, file-chooser handlers,
 * popup menus and the Convert listener, which starts a new thread on each click. Both choosers
 * share curDir as their starting location.
 */
package brasalor.GUIexcutors.FastaExtractor;

import brasalor.GUIexcutors.TBtools;
import brasalor.bioDoer.Fasta.Tools.FastaTable;

import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import sybeLia.GUItools.DragDropFileDirPathListener;
import sybeLia.GUItools.DragDropFileEnterListener;
import sybeLia.GUItools.DragDropFilePathAndTextPreviewDialogListener;
import sybeLia.GUItools.MyPopupMenu;

/**
 * Apart from curDir, all state lives in the generated component fields. The selected tab of each
 * tabbed pane decides where input is read from and where output is written.
 */
public class Fasta2TableGUIPanel extends JPanel {

	/**
	 * Starts as "." (the working directory). Each chooser then overwrites it with the selected
	 * file's path, not its folder. JFileChooser.setCurrentDirectory falls back to the parent of a
	 * non-directory, so the next dialog opens in that file's folder.
	 */
	private String curDir = ".";

	public Fasta2TableGUIPanel() {
		// Must run first: every component field used below is null until initComponents creates
		// it.
		initComponents();

		StartButton.setBackground(TBtools.blueColor);
		// Each DropTarget is built with the panel as its component and ACTION_LINK as its action,
		// then installed on one text component. The input path field gets a preview-dialog
		// listener and the output path field a dir-path listener.
		InFilePathTextField.setDropTarget(new DropTarget(this,
				DnDConstants.ACTION_LINK,
				new DragDropFilePathAndTextPreviewDialogListener(
						InFilePathTextField), true));
		InFilePathTextField.setDragEnabled(true);

		OutputFilePathTextField.setDropTarget(new DropTarget(this,
				DnDConstants.ACTION_LINK, new DragDropFileDirPathListener(
						OutputFilePathTextField), true));
		OutputFilePathTextField.setDragEnabled(true);

		// The two text areas each get their own DragDropFileEnterListener instance, so drops land
		// in the area that received them.
		SeqInputTextArea.setDropTarget(new DropTarget(this,
				DnDConstants.ACTION_LINK, new DragDropFileEnterListener(
						SeqInputTextArea), true));
		SeqInputTextArea.setDragEnabled(true);
		// initComponents gives the text areas no font, so the font is set here, after it has run.
		SeqInputTextArea.setFont(new Font("SansSerif", Font.PLAIN, 11));

		SeqOutputTextArea.setDropTarget(new DropTarget(this,
				DnDConstants.ACTION_LINK, new DragDropFileEnterListener(
						SeqOutputTextArea), true));
		SeqOutputTextArea.setDragEnabled(true);
		SeqOutputTextArea.setFont(new Font("SansSerif", Font.PLAIN, 11));

		SelectInFileButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				JFileChooser jfc = new JFileChooser();
				jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				// On the first use this is "."; after that it is the last chosen file, whose
				// folder is used as noted on curDir.
				jfc.setCurrentDirectory(new File(curDir));
				if (jfc.showOpenDialog(Fasta2TableGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				// The same curDir is written by the output chooser below, so the two dialogs
				// follow each other's last location.
				curDir = jfc.getSelectedFile().getPath();
				InFilePathTextField
						.setText(jfc.getSelectedFile().getAbsolutePath());
			}
		});

		SelectOutButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				JFileChooser jfc = new JFileChooser();
				// The save dialog also picks files only, in line with the directory refusal made
				// when Convert runs.
				jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				jfc.setCurrentDirectory(new File(curDir));
				if (jfc.showSaveDialog(Fasta2TableGUIPanel.this) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				curDir = jfc.getSelectedFile().getPath();
				OutputFilePathTextField.setText(jfc.getSelectedFile()
						.getAbsolutePath());
			}
		});

		StartButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// The conversion runs off the event thread, so the window keeps repainting while
				// FastaTable reads and writes files; a new thread is created on every click.
				Thread TT = new Thread() {

					@Override
					public void run() {
						// This check runs before the try, so returning here never reaches finally
						// and the button is never disabled. buttonGroup1 lets at most one button
						// be selected, and initComponents selects neither, so this fires until the
						// user picks a direction.
						if (!fasta2tabRadioButton.isSelected()
								&& !tab2fastaRadioButton.isSelected()) {
							JOptionPane
									.showMessageDialog(null,
											"Please Selecte a Convertion Direction...");
							return;
						}

						// Disabling the button first blocks a second click from starting a
						// parallel run. Every later exit, including the validation return below,
						// passes through finally.
						try {
							// get input file(handle sequnce input)
							StartButton.setEnabled(false);
							String inFile = null;
							// Compares by identity against the tab's panel. Any other selected tab
							// means the text area content is used instead.
							if (InputTabbedPane1.getSelectedComponent() == FileInputPanel) {
								inFile = InFilePathTextField.getText();
							} else {
								// The pasted text is written to disk because FastaTable takes File
								// arguments. deleteOnExit removes the file only when the JVM
								// exits, so temp files from repeated runs remain until then.
								File tmpSeqFile = File.createTempFile(
										"TBtools.", ".tmpSeq.fa");
								tmpSeqFile.deleteOnExit();
								BufferedWriter bw = new BufferedWriter(
										new FileWriter(tmpSeqFile));
								String inputSeq = SeqInputTextArea.getText();
								// Only the FASTA-to-table direction gets a header. For example,
								// pasted "ACGT" becomes ">TBtoolsInSeq\nACGT", a one-record FASTA
								// named TBtoolsInSeq. Text already starting with ">" is written
								// unchanged, and table input is never altered.
								if (fasta2tabRadioButton.isSelected()
										&& !inputSeq.startsWith(">")) {
									inputSeq = ">TBtoolsInSeq\n" + inputSeq;
								}
								bw.write(inputSeq);
								bw.close();
								inFile = tmpSeqFile.getAbsolutePath();
							}

							// handle output
							String outFile = OutputFilePathTextField.getText();
							if (OutputFileTabbedPane.getSelectedComponent() == FileOutputPanel) {
								// The placeholder text set in initComponents counts as "no file
								// chosen", so the equality check here must match that string
								// exactly if either one changes. A directory is refused because
								// the converter writes to a file path, which is why the chooser
								// button picks files only.
								if (outFile.isEmpty()
										|| outFile
												.equals("Drag a File Over here")
										|| new File(outFile).isDirectory()) {
									// Returning here still runs finally, so the button comes back
									// enabled for a corrected path.
									JOptionPane
											.showMessageDialog(null,
													"Please set a VALID output file or switch to TextArea Output");
									return;
								}

								// The radio state is read again here rather than captured earlier;
								// both reads happen on this worker thread.
								if (fasta2tabRadioButton.isSelected()) {
									FastaTable.fa2tab(new File(inFile),
											new File(outFile));
								} else {
									FastaTable.tab2fa(new File(inFile),
											new File(outFile));
								}
								// Reached only when fa2tab or tab2fa returns normally. An
								// IOException skips this message and goes to the catch.
								JOptionPane
										.showMessageDialog(
												null,
												"Congratulation! Covertion Finished and the Output Info was saved in "
														+ new File(outFile)
																.getAbsolutePath());
							} else {
								// The text-area branch still converts file to file, through this
								// temp file, and then loads the result into the area.
								File tmpOutFile = File.createTempFile(
										"TBtools", "tmp");
								tmpOutFile.deleteOnExit();

								if (fasta2tabRadioButton.isSelected())
									FastaTable.fa2tab(new File(inFile),
											tmpOutFile);
								else
									FastaTable.tab2fa(new File(inFile),
											tmpOutFile);

								// Clearing first means each run replaces the previous output
								// instead of adding to it. Each line read is appended with "\r\n"
								// whatever separator the temp file used, so a two-line result ends
								// with a trailing CRLF.
								SeqOutputTextArea.setText("");
								BufferedReader br = new BufferedReader(
										new FileReader(tmpOutFile));
								String inline;
								while ((inline = br.readLine()) != null) {
									SeqOutputTextArea.append(inline + "\r\n");
								}
								br.close();

								JOptionPane
										.showMessageDialog(
												null,
												"Congratulation! Covertion Finished and the Output Info was placed in Output TextArea");
							}
						} catch (IOException ex) {
							// Only IOException gets logged and shown in a dialog. Any other
							// exception ends the thread without a message, though finally still
							// re-enables the button.
							Logger.getLogger(Fasta2TableGUIPanel.class.getName()).log(
									Level.SEVERE, null, ex);
							JOptionPane.showMessageDialog(null, "Convert failed: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						} finally {
							// Runs on every path out of the try, so the button cannot stay
							// disabled after a failed or refused conversion.
							StartButton.setEnabled(true);
						}

					}

				};
				// start, not run, so the body executes on the new thread and actionPerformed
				// returns at once.
				TT.start();
			}
		});

		// All four editable text components get the same popup menu. The output path field and
		// output area are included, so their content can be edited through it too.
		MyPopupMenu.installToTextComponent(SeqInputTextArea);
		MyPopupMenu.installToTextComponent(InFilePathTextField);
		MyPopupMenu.installToTextComponent(SeqOutputTextArea);
		MyPopupMenu.installToTextComponent(OutputFilePathTextField);
	}

	/**
	 * Builds the widget tree and its GroupLayouts. The constructor depends on it for every field,
	 * and everything outside the layout is wired up afterwards in the constructor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">
	private void initComponents() {

		buttonGroup1 = new javax.swing.ButtonGroup();
		jLabel1 = new javax.swing.JLabel();
		InputTabbedPane1 = new javax.swing.JTabbedPane();
		FileInputPanel = new javax.swing.JPanel();
		InFilePathTextField = new javax.swing.JTextField();
		SelectInFileButton = new javax.swing.JButton();
		jLabel2 = new javax.swing.JLabel();
		SeqInputPanel = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		SeqInputTextArea = new javax.swing.JTextArea();
		OutputFileTabbedPane = new javax.swing.JTabbedPane();
		FileOutputPanel = new javax.swing.JPanel();
		OutputFilePathTextField = new javax.swing.JTextField();
		SelectOutButton = new javax.swing.JButton();
		jLabel3 = new javax.swing.JLabel();
		SeqOutputPanel = new javax.swing.JPanel();
		jScrollPane3 = new javax.swing.JScrollPane();
		SeqOutputTextArea = new javax.swing.JTextArea();
		StartButton = new javax.swing.JButton();
		jPanel1 = new javax.swing.JPanel();
		tab2fastaRadioButton = new javax.swing.JRadioButton();
		fasta2tabRadioButton = new javax.swing.JRadioButton();

		// The font family is given as a Unicode escape. Style 1 equals Font.BOLD, at size 24; the
		// notes below use style 0, plain.
		jLabel1.setFont(new java.awt.Font("\u5b8b\u4f53", 1, 24)); // NOI18N
		jLabel1.setText("Fasta and Table Converter");

		FileInputPanel.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Set Input Fasta File"));

		InFilePathTextField.setText("Drag a Fasta File or Table Over here");

		SelectInFileButton.setText("....");

		jLabel2.setFont(new java.awt.Font("\u5b8b\u4f53", 0, 18)); // NOI18N
		jLabel2.setText("Note: If input file is a table, the last column must be the sequence.");

		javax.swing.GroupLayout FileInputPanelLayout = new javax.swing.GroupLayout(
				FileInputPanel);
		FileInputPanel.setLayout(FileInputPanelLayout);
		// The input path field has a preferred width of 696 and absorbs extra width up to
		// Short.MAX_VALUE. The chooser button stays at a fixed 71.
		FileInputPanelLayout
				.setHorizontalGroup(FileInputPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								FileInputPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												FileInputPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																FileInputPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				jLabel2)
																		.addGap(0,
																				0,
																				Short.MAX_VALUE))
														.addGroup(
																FileInputPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				InFilePathTextField,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				696,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				SelectInFileButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				71,
																				javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addContainerGap()));
		// The non-resizable parallel group (false) makes the field and the button share one
		// height, with the button's preferred height at 45.
		FileInputPanelLayout
				.setVerticalGroup(FileInputPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								FileInputPanelLayout
										.createSequentialGroup()
										.addGap(18, 18, 18)
										.addGroup(
												FileInputPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING,
																false)
														.addComponent(
																SelectInFileButton,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																45,
																Short.MAX_VALUE)
														.addComponent(
																InFilePathTextField))
										.addGap(18, 18, 18)
										.addComponent(jLabel2)
										.addContainerGap(
												20,
												Short.MAX_VALUE)));

		InputTabbedPane1.addTab("File Input", FileInputPanel);

		SeqInputTextArea.setColumns(20);
		SeqInputTextArea.setRows(5);
		jScrollPane1.setViewportView(SeqInputTextArea);

		javax.swing.GroupLayout SeqInputPanelLayout = new javax.swing.GroupLayout(
				SeqInputPanel);
		SeqInputPanel.setLayout(SeqInputPanelLayout);
		// The scroll pane, not the text area, is laid out. It prefers 805 wide and grows with the
		// tab.
		SeqInputPanelLayout
				.setHorizontalGroup(SeqInputPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane1,
								javax.swing.GroupLayout.DEFAULT_SIZE, 805,
								Short.MAX_VALUE));
		SeqInputPanelLayout
				.setVerticalGroup(SeqInputPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane1,
								javax.swing.GroupLayout.DEFAULT_SIZE, 146,
								Short.MAX_VALUE));

		InputTabbedPane1.addTab("Seq Input", SeqInputPanel);

		FileOutputPanel.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Set Output File"));

		OutputFilePathTextField.setText("Drag a File Over here");

		SelectOutButton.setText("....");

		jLabel3.setFont(new java.awt.Font("\u5b8b\u4f53", 0, 14)); // NOI18N
		jLabel3.setText("Note: without setting a valid dir path, result will showed in Output TextArea.");

		javax.swing.GroupLayout FileOutputPanelLayout = new javax.swing.GroupLayout(
				FileOutputPanel);
		FileOutputPanel.setLayout(FileOutputPanelLayout);
		// Same pattern as the input tab: the label sits on its own row and the path field with its
		// 71-wide button on the row above it.
		FileOutputPanelLayout
				.setHorizontalGroup(FileOutputPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								FileOutputPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												FileOutputPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																FileOutputPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				jLabel3)
																		.addGap(0,
																				0,
																				Short.MAX_VALUE))
														.addGroup(
																FileOutputPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				OutputFilePathTextField)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				SelectOutButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				71,
																				javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addContainerGap()));
		FileOutputPanelLayout
				.setVerticalGroup(FileOutputPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								FileOutputPanelLayout
										.createSequentialGroup()
										.addGap(18, 18, 18)
										.addGroup(
												FileOutputPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING,
																false)
														.addComponent(
																SelectOutButton,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																45,
																Short.MAX_VALUE)
														.addComponent(
																OutputFilePathTextField))
										.addGap(18, 18, 18)
										.addComponent(jLabel3)
										.addContainerGap(
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		OutputFileTabbedPane.addTab("File Output", FileOutputPanel);

		SeqOutputTextArea.setColumns(20);
		SeqOutputTextArea.setRows(5);
		jScrollPane3.setViewportView(SeqOutputTextArea);

		javax.swing.GroupLayout SeqOutputPanelLayout = new javax.swing.GroupLayout(
				SeqOutputPanel);
		SeqOutputPanel.setLayout(SeqOutputPanelLayout);
		SeqOutputPanelLayout
				.setHorizontalGroup(SeqOutputPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane3,
								javax.swing.GroupLayout.DEFAULT_SIZE, 805,
								Short.MAX_VALUE));
		SeqOutputPanelLayout
				.setVerticalGroup(SeqOutputPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane3,
								javax.swing.GroupLayout.DEFAULT_SIZE, 163,
								Short.MAX_VALUE));

		OutputFileTabbedPane.addTab("Output TextArea", SeqOutputPanel);

		StartButton.setText("Convert ! ");
		// This generated listener only delegates. The conversion is done by the separate listener
		// the constructor adds to the same button, and both are called on each click.
		StartButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				StartButtonActionPerformed(evt);
			}
		});

		jPanel1.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Convert Directory"));

		// Placing both radio buttons in one ButtonGroup makes selecting one clear the other. The
		// Start handler's "neither selected" check covers the state before any choice.
		buttonGroup1.add(tab2fastaRadioButton);
		tab2fastaRadioButton.setText("Table to Fasta");

		buttonGroup1.add(fasta2tabRadioButton);
		fasta2tabRadioButton.setText("Fasta to Table");
		fasta2tabRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fasta2tabRadioButtonActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(
				jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Places "Fasta to Table" to the left of "Table to Fasta", 38 pixels in, with the trailing
		// gap absorbing extra width.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								jPanel1Layout
										.createSequentialGroup()
										.addGap(38, 38, 38)
										.addComponent(fasta2tabRadioButton)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(tab2fastaRadioButton)
										.addContainerGap(
												22, Short.MAX_VALUE)));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																tab2fastaRadioButton)
														.addComponent(
																fasta2tabRadioButton))
										.addContainerGap(
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, the two tabbed panes and the direction/Start row share the panel width.
		// The title label is offset by a fixed 250-pixel gap rather than centered.
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(
														OutputFileTabbedPane,
														javax.swing.GroupLayout.Alignment.TRAILING)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		jPanel1,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		StartButton,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE))
												.addComponent(
														InputTabbedPane1))
								.addContainerGap())
				.addGroup(
						layout.createSequentialGroup().addGap(250, 250, 250)
								.addComponent(jLabel1).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Vertically, the input tabs are fixed at 175 pixels and the output tabs take the
		// remaining height. The direction panel and the Start button share a non-resizable group,
		// so they match in height.
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jLabel1)
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(InputTabbedPane1,
								javax.swing.GroupLayout.PREFERRED_SIZE, 175,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								layout.createParallelGroup(
										javax.swing.GroupLayout.Alignment.LEADING,
										false)
										.addComponent(
												jPanel1,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(
												StartButton,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(OutputFileTabbedPane)
						.addContainerGap()));
	}

	// </editor-fold>

	private void StartButtonActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void fasta2tabRadioButtonActionPerformed(
			java.awt.event.ActionEvent evt) {

	}

	// Variables declaration - do not modify
	private javax.swing.JPanel FileInputPanel;

	/**
	 * Its identity is compared against OutputFileTabbedPane's selected component to choose file
	 * output over text-area output.
	 */
	private javax.swing.JPanel FileOutputPanel;

	private javax.swing.JTextField InFilePathTextField;

	/**
	 * The selected tab decides whether the Start handler reads the path field or writes the text
	 * area to a temp file.
	 */
	private javax.swing.JTabbedPane InputTabbedPane1;

	private javax.swing.JTextField OutputFilePathTextField;

	/**
	 * Selecting the "Output TextArea" tab sends the result to SeqOutputTextArea and ignores the
	 * output path field.
	 */
	private javax.swing.JTabbedPane OutputFileTabbedPane;

	private javax.swing.JButton SelectInFileButton;

	private javax.swing.JButton SelectOutButton;

	private javax.swing.JPanel SeqInputPanel;

	/**
	 * Read when the "Seq Input" tab is selected. Its text is saved to a temp file, with a FASTA
	 * header added if needed.
	 */
	private javax.swing.JTextArea SeqInputTextArea;

	private javax.swing.JPanel SeqOutputPanel;

	/**
	 * Cleared at the start of each text-area conversion and then filled one line at a time.
	 */
	private javax.swing.JTextArea SeqOutputTextArea;

	/**
	 * Disabled for the duration of a conversion and re-enabled in the worker's finally block.
	 */
	private javax.swing.JButton StartButton;

	private javax.swing.ButtonGroup buttonGroup1;

	/**
	 * Selected means FASTA to table. Otherwise, once the direction check has passed,
	 * tab2fastaRadioButton is the selected one and table to FASTA runs.
	 */
	private javax.swing.JRadioButton fasta2tabRadioButton;

	private javax.swing.JLabel jLabel1;

	private javax.swing.JLabel jLabel2;

	private javax.swing.JLabel jLabel3;

	private javax.swing.JPanel jPanel1;

	private javax.swing.JScrollPane jScrollPane1;

	private javax.swing.JScrollPane jScrollPane3;

	private javax.swing.JRadioButton tab2fastaRadioButton;
}
