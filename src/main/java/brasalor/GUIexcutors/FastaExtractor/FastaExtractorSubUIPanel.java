/*
 * Builds a Swing panel that collects an input FASTA path, an output path and a tab-separated list
 * of IDs with scaffold positions, then hands them to ExtractFastaSubseq. The constructor lays out
 * the widgets through initComponents, attaches drag-and-drop targets and right-click menus, and
 * wires four buttons. The three chooser buttons share the curDir field, so each dialog opens near
 * the last selection. The Start button works on a background thread: it copies the ID text into a
 * temporary file and passes that file's path, together with the two path fields, to the extractor.
 */
package brasalor.GUIexcutors.FastaExtractor;

import brasalor.GUIexcutors.TBtools;
import brasalor.bioDoer.Fasta.ExtractFastaSubseq;

import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import sybeLia.GUItools.DragDropFileDirPathListener;
import sybeLia.GUItools.DragDropFileEnterListener;
import sybeLia.GUItools.DragDropFilePathAndTextPreviewDialogListener;
import sybeLia.GUItools.MyPopupMenu;

public class FastaExtractorSubUIPanel extends javax.swing.JPanel {

	/**
	 * Starting folder for every file chooser in the panel. Each approved selection overwrites it
	 * with the chosen file's path; until then "." means the process working directory.
	 */
	private String curDir = ".";

	public FastaExtractorSubUIPanel() {
		// Must run first, because every statement below dereferences the widget fields it creates.
		initComponents();

		StartButton.setBackground(TBtools.blueColor);

		//set the panel drag action
		InFastaFilePathTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFilePathAndTextPreviewDialogListener(InFastaFilePathTextField), true));
		// Each drop target in this constructor is built on this panel with ACTION_LINK and active
		// set to true. Only the listener class differs per widget, and each listener receives the
		// component it fills.
		InFastaFilePathTextField.setDragEnabled(true);

		OutFastaFilePathTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFileDirPathListener(OutFastaFilePathTextField), true));
		OutFastaFilePathTextField.setDragEnabled(true);

		IdTextArea.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFileEnterListener(IdTextArea), true));
		IdTextArea.setDragEnabled(true);
		// An 11-point font fits more of a tab-separated ID list in view. The Chinese branch below
		// replaces it with a 12-point font.
		IdTextArea.setFont(new Font("SansSerif", Font.PLAIN, 11));


		// Reads a chosen text file into the ID area line by line, replacing the previous content.
		// Every line gets a trailing newline, so a 3-line file yields three newline-terminated
		// lines even if its last line had none.
		IdListButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Declared outside the try so the finally block can still close it when readLine
				// throws midway.
				BufferedReader br = null;
				try {
					JFileChooser jfc = new JFileChooser();
					jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					jfc.setCurrentDirectory(new File(curDir));
					// Cancelling or closing the dialog leaves both the ID area and curDir
					// unchanged.
					if (jfc.showOpenDialog(FastaExtractorSubUIPanel.this) != JFileChooser.APPROVE_OPTION) {
						return;
					}
					// curDir takes the file's own path. JFileChooser uses the parent folder when
					// it is given a file as its current directory, so the next dialog opens beside
					// this file.
					curDir = jfc.getSelectedFile().getPath();

					br = new BufferedReader(new FileReader(jfc.getSelectedFile()));
					// Cleared only after the reader opens, so a file that cannot be opened leaves
					// the existing text in place.
					IdTextArea.setText("");
					String inline = null;
					while (( inline = br.readLine()) != null) {
						IdTextArea.append(inline + "\n");
					}

					// On success both this close and the one in finally run; closing an already
					// closed BufferedReader has no effect.
					br.close();


				} catch (FileNotFoundException ex) {
					// Read errors are only logged and the user sees no dialog. The area may then
					// hold a partial list.
					Logger.getLogger(FastaExtractorSubUIPanel.class.getName()).log(Level.SEVERE, null, ex);
				} catch (IOException ex) {
					Logger.getLogger(FastaExtractorSubUIPanel.class.getName()).log(Level.SEVERE, null, ex);
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (IOException ex) {
							Logger.getLogger(FastaExtractorSubUIPanel.class.getName()).log(Level.SEVERE, null, ex);
						}
					}
				}
			}
		});


		// Picks the input FASTA with an Open dialog and writes its absolute path into the input
		// field. Cancelling changes nothing.
		SelectFastaButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser jfc = new JFileChooser();
				jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				jfc.setCurrentDirectory(new File(curDir));
				if (jfc.showOpenDialog(FastaExtractorSubUIPanel.this) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				curDir = jfc.getSelectedFile().getPath();
				InFastaFilePathTextField.setText(jfc.getSelectedFile().getAbsolutePath());
			}
		});


		// Uses a Save dialog, so the user can type a file name that does not exist yet. The
		// absolute path goes into the output field.
		OutFastaButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser jfc = new JFileChooser();
				jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				jfc.setCurrentDirectory(new File(curDir));
				if (jfc.showSaveDialog(FastaExtractorSubUIPanel.this) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				curDir = jfc.getSelectedFile().getPath();
				OutFastaFilePathTextField.setText(jfc.getSelectedFile().getAbsolutePath());
			}
		});

		// Each click starts a new thread, so the event thread stays responsive. The button is
		// disabled for the run and re-enabled in finally, whether extraction returns or throws
		// IOException.
		StartButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				Thread worker = new Thread() {

					public void run() {
						try {
							StartButton.setEnabled(false);
							//make a tmpFile for ID input
							File idListFile = File.createTempFile("idListFile", "txt");
							// The temp file is removed only when the JVM exits, not after
							// extraction, so each run's file stays in the temp directory until
							// then.
							idListFile.deleteOnExit();
							BufferedWriter idbw = new BufferedWriter(new FileWriter(idListFile));
							// The area's text is written as-is, including any '#' lines, plus one
							// newline so the last row is terminated. For example,
							// "Gene1\tScaffold_1\t100000\t120000" becomes that line followed by a
							// newline.
							idbw.write(IdTextArea.getText() + "\n");
							idbw.close();

							// This check shows a modal warning when the output path names an
							// existing directory. Once the dialog is dismissed, the call below
							// still runs with that same path.
							if (new File(OutFastaFilePathTextField.getText()).isDirectory()) {
								JOptionPane.showMessageDialog(null, "Please set the full path include outfile Name of output file");
							}
							// The arguments are the temp ID file, the input FASTA and the output
							// path, each read from its field at this moment. Nothing else is
							// called on the instance, and the success dialog follows the
							// constructor's return.
							ExtractFastaSubseq eseq = new ExtractFastaSubseq(idListFile.getAbsolutePath(), InFastaFilePathTextField.getText(), OutFastaFilePathTextField.getText());
							// A null parent means the dialog is not positioned relative to this
							// panel.
							JOptionPane.showMessageDialog(null, "Extarct Finished...");
						} catch (IOException ex) {
							// Only IOException is handled here. It is logged, and the failure
							// dialog shows the exception's message.
							Logger.getLogger(FastaExtractorSubUIPanel.class.getName()).log(Level.SEVERE, null, ex);
							JOptionPane.showMessageDialog(null, "Extract failed: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						} finally {
							StartButton.setEnabled(true);
						}
					}
				};
				worker.start();
			}
		});

		// When TBtools.isChinese is set, this block replaces the titles, hint texts, fonts and
		// Start label that initComponents set in English. The layout itself is not rebuilt.
		if (TBtools.isChinese) {
			Font titleFont = new Font("宋体", Font.BOLD, 14);
			Font textFont = new Font("宋体", Font.PLAIN, 12);

			jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), TBtools.formatChinese("设置输入的Fasta文件，如 Unigenes.fa"), TitledBorder.LEFT, TitledBorder.TOP, textFont));
			InFastaFilePathTextField.setFont(textFont);
			InFastaFilePathTextField.setText(TBtools.formatChinese("拖拽并放置Fasta文件于此处，或者点击摁钮进行选择"));
			jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), TBtools.formatChinese("设置输出的Fasta文件，如 Out.fa"), TitledBorder.LEFT, TitledBorder.TOP, textFont));
			OutFastaFilePathTextField.setFont(textFont);
			OutFastaFilePathTextField.setText(TBtools.formatChinese("拖拽并放置输出文件夹或者某个文件于此处，随后补齐输出文件名"));
			jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), TBtools.formatChinese("设置需要提取的序列对应的ID及对应的位置信息(格式如下)"), TitledBorder.LEFT, TitledBorder.TOP, textFont));
			IdTextArea.setFont(textFont);
			// The sample rows keep the same four tab-separated columns as the English example, so
			// either language shows the ID, scaffold, start and end format.
			IdTextArea.setText(TBtools.formatChinese("# 拖拽并放置ID列表文件于此处，或者点击摁钮进行选择\n"
					+ "# GeneID\tScaffoldId\tStartPos\tEndPos\n"
					+ "Gene1\tScaffold_1\t100000\t120000\n"
					+ "Gene2\tScaffold_1\t143251\t132412\n"
					+ "Gene3\tScaffold_5\t1254533\t1196524"));

			StartButton.setFont(textFont);
			StartButton.setText(TBtools.formatChinese("开始提取序列"));
		}

		// Installed last, after any font and text changes, to give each of the three text widgets
		// a popup menu.
		MyPopupMenu.installToTextComponent(IdTextArea);
		MyPopupMenu.installToTextComponent(InFastaFilePathTextField);
		MyPopupMenu.installToTextComponent(OutFastaFilePathTextField);
		
	}

	/**
	 * Creates every widget and nests three titled sub-panels (input path, output path and ID list)
	 * in GroupLayouts on this panel. The fixed values 71, 69 and 70 are preferred button widths in
	 * pixels, and 279 and 253 are the gaps around the title label.
	 */
	private void initComponents() {

		StartButton = new JButton();
		jLabel1 = new JLabel();
		jPanel2 = new JPanel();
		InFastaFilePathTextField = new JTextField();
		SelectFastaButton = new JButton();
		jPanel3 = new JPanel();
		IdListButton = new JButton();
		jScrollPane1 = new JScrollPane();
		IdTextArea = new JTextArea();
		jPanel4 = new JPanel();
		OutFastaFilePathTextField = new JTextField();
		OutFastaButton = new JButton();

		StartButton.setText("Start");

		jLabel1.setFont(new Font("宋体", Font.BOLD, 24));
		jLabel1.setText("Fasta Extractor SubSeq");

		jPanel2.setBorder(BorderFactory.createTitledBorder("Set Input Fasta File"));
		InFastaFilePathTextField.setText("Drag a Fasta File Over here");

		SelectFastaButton.setText("....");

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
				jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(InFastaFilePathTextField).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(SelectFastaButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addContainerGap()));
		jPanel2Layout.setVerticalGroup(
				jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(InFastaFilePathTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(SelectFastaButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The border shows a literal backslash-t between column names, because "\\t" escapes the
		// backslash. This tells users the columns are tab-separated.
		jPanel3.setBorder(BorderFactory.createTitledBorder("Set Input ID and Position Range (GeneId\\tScaffoldId\\tStartBp\\tEndBp)"));

		IdListButton.setText("....");

		IdTextArea.setColumns(20);
		IdTextArea.setRows(5);
		// This default content is also an example of the four-column format. If the user presses
		// Start without editing, these lines, '#' rows included, are what the temp file receives.
		IdTextArea.setText("# Example Input\n# GeneID\tScaffoldId\tStartPos\tEndPos\nGene1\tScaffold_1\t100000\t120000\nGene2\tScaffold_1\t143251\t132412\nGene3\tScaffold_5\t1254533\t1196524");
		jScrollPane1.setViewportView(IdTextArea);

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
				jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(IdListButton, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE).addContainerGap()));
		jPanel3Layout.setVerticalGroup(
				jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(IdListButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE))).addContainerGap()));

		jPanel4.setBorder(BorderFactory.createTitledBorder("Set Output Fasta File"));
		OutFastaFilePathTextField.setText("Try drag the output Diretory here");
		// Pressing Enter in the output field calls an empty handler, so it has no effect.
		OutFastaFilePathTextField.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				OutFastaFilePathTextFieldActionPerformed(evt);
			}
		});

		OutFastaButton.setText("....");

		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(
				jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addContainerGap().addComponent(OutFastaFilePathTextField).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(OutFastaButton, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addContainerGap()));
		jPanel4Layout.setVerticalGroup(
				jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(OutFastaFilePathTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(OutFastaButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(279, 279, 279).addComponent(jLabel1).addGap(0, 253, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addGap(15, 15, 15).addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addGap(15, 15, 15).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(StartButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addContainerGap()));
		// The input and output panels stay at their preferred height. Only the ID panel and the
		// Start button have a maximum of Short.MAX_VALUE, so any extra vertical space goes to
		// them.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(22, 22, 22).addComponent(jLabel1).addGap(9, 9, 9).addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(StartButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
	}

	private void OutFastaFilePathTextFieldActionPerformed(ActionEvent evt) {
	}
	
	/**
	 * These widget fields are assigned only in initComponents. The constructor and the listeners
	 * read them afterwards.
	 */
	private JButton IdListButton;
	private JTextArea IdTextArea;
	private JTextField InFastaFilePathTextField;
	private JButton OutFastaButton;
	private JTextField OutFastaFilePathTextField;
	private JButton SelectFastaButton;
	private JButton StartButton;
	private JLabel jLabel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JScrollPane jScrollPane1;

}
