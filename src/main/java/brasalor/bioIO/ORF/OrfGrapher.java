/*
 * Shows the ORFs of one sequence as a clickable plot: draw lays out a position axis and six
 * horizontal bands, frames 1 to 3 above -1 to -3, and addOrfFrame puts a gray box in each band for
 * every ORF of that frame in nonOverlappedORF. Clicking a box opens a dialog with the ORF, its
 * nucleotide sequence and its translation, plus a button that copies that text. originSeq and
 * nonOverlappedORF must both be set before draw; ORF coordinates index into originSeq, so it must
 * be the same whitespace-free sequence OrfFactory scanned.
 */
package brasalor.bioIO.ORF;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Element.ElementRect;
import QuataRel.Element.ElementSegment;
import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.OtherTools.Scalar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import weltera.JJplot2GUI;

import sybeLia.GUItools.MyPopupMenu;

/**
 * Draw visualized ORFs
 */
public class OrfGrapher {

	/**
	 * Sequence the ORF coordinates refer to; its length sets the axis range and getOrf cuts the
	 * displayed nucleotides from it.
	 */
	private String originSeq; 
	
	/**
	 * Keyed by frame (1, 2, 3, -1, -2, -3); a frame with no entry gets an empty band.
	 */
	private HashMap<Integer, ArrayList<ORF>> nonOverlappedORF;

	private Translater translater = new Translater();
	
	public String getOriginSeq() {
		return originSeq;
	}

	public void setOriginSeq(String originSeq) {
		this.originSeq = originSeq;
	}

	public HashMap<Integer, ArrayList<ORF>> getNonOverlappedORF() {
		return nonOverlappedORF;
	}

	public void setNonOverlappedORF(HashMap<Integer, ArrayList<ORF>> nonOverlappedORF) {
		this.nonOverlappedORF = nonOverlappedORF;
	}

	public OrfGrapher() throws IOException {
		
	}
	
	
	public void draw() throws Exception {
		int totalLen = originSeq.length();
		
		JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinateWithoutAxis(100, 9, 800, 600);
		
		// Empties the plot's element list before the axis, ticks and bands are added.
		jpGui.getGeomObjectArr().clear();
		
		// Built over 0..totalLen and 0..100: getScale carries sequence positions onto the 0..100
		// axis drawn below, and getUnScale turns each tick's x back into a sequence position for
		// its label.
		Scalar scalar = new Scalar(0, totalLen, 0, 100);
		// The axis sits half a unit under the lowest band, which starts at y 0.
		double axisStartY = -0.5;
		ElementSegment axis = ElementSegment.getOneSegment(0, axisStartY, 100, axisStartY, jpGui.getScalar());
		jpGui.AddElement(axis);
		// Eleven ticks, at x 0, 10, ..., 100, each a 0.1-long downward stroke with its label 0.2
		// below the axis.
		for (int index = 0; index <= 100; index+=10) {
			ElementSegment es = ElementSegment.getOneSegment(index, axisStartY, index, axisStartY-.1, jpGui.getScalar());
			ElementText et = ElementText.getOneText(index, axisStartY-.2, Double.toString(scalar.getUnScale(index)), jpGui.getScalar());
			et.setRotateMode(GeomConstants.TextRotate.xAxisRotate);
			et.setValueFormat("#");
			
			jpGui.AddElement(es);
			jpGui.AddElement(et);

		}
		
		// Bands are 1 unit tall with 0.5 gaps, stacked from frame -3 at y 0..1 up to frame 1 at
		// 7.5..8.5, so forward frames sit above reverse ones.
		addOrfFrame(1, totalLen, 7.5, 8.5, scalar, jpGui);
		addOrfFrame(2, totalLen, 6, 7, scalar, jpGui);
		addOrfFrame(3, totalLen, 4.5, 5.5, scalar, jpGui);
		addOrfFrame(-1, totalLen, 3, 4, scalar, jpGui);
		addOrfFrame(-2, totalLen, 1.5, 2.5, scalar, jpGui);
		addOrfFrame(-3, totalLen, 0, 1, scalar, jpGui);
		
		jpGui.JustShowIt("ORF");
		
	}
	
	private void addOrfFrame(int frame, double totalLen, double startY, double endY, Scalar scalar, JJplot2GUI jpGui) {
		// The band outline spans the whole sequence; zero fill alpha leaves only its border
		// visible.
		ElementRect seqFrame = ElementRect.getOneRect(0, startY, scalar.getScale(totalLen), endY, jpGui.getScalar());
		seqFrame.setFillAlpha(0.0f);
		jpGui.AddElement(seqFrame);
		
		// Label placed left of the plot at x -5, vertically centred in the band.
		ElementText frameText = ElementText.getOneText(-5, (startY + endY)/2, "Frame " + Integer.toString(frame), jpGui.getScalar());
		frameText.setValueFormat("#");
		frameText.setRotateMode(GeomConstants.TextRotate.MoveLeftByTextWidth);
		jpGui.AddElement(frameText);
		
		// Without this check, a frame with no ORFs would give null from get; nonOverlappedORF
		// itself must not be null here.
		if(nonOverlappedORF.containsKey(frame)) {
			ArrayList<ORF> curORFArr = nonOverlappedORF.get(frame);
			for(final ORF curORF : curORFArr) {
				double startX = scalar.getScale(curORF.getStart());
				double endX = scalar.getScale(curORF.getEnd());
				// Nucleotide and protein strings are computed once per ORF while drawing, not on
				// each click, and are final so the click handler can capture them.
				final String ntORF = curORF.getOrf(originSeq);
				final String aaORF = translater.translate(ntORF);
				
				ElementRect orfFrame = ElementRect.getOneRect(startX, startY, endX, endY, jpGui.getScalar());
				orfFrame.setFill(Color.GRAY);
				
				// Each click builds a new dialog, so repeated clicks open separate windows.
				orfFrame.addMyAction(new JJAction() {
					@Override
					public void act(JJMouseAdapter jjma, GeomElement ge) {
						// Text is laid out as a header line, the ORF's toString, then FASTA-like
						// ">nt" and ">aa" sections.
						StringBuilder sb = new StringBuilder();
						sb.append("#ORF info").append("\n");
						sb.append(curORF).append("\n");
						sb.append(">nt").append("\n");
						sb.append(ntORF).append("\n");
						sb.append(">aa").append("\n");
						sb.append(aaORF).append("\n");
						
						final JDialog showORFdialog = new JDialog();
						showORFdialog.setTitle("Predicted ORF");	
						
						Toolkit kit = Toolkit.getDefaultToolkit();
						Dimension screenSize = kit.getScreenSize();
			            int screenHeight = screenSize.height;
			            int screenWidth = screenSize.width;
						
						showORFdialog.setLocationByPlatform(true);
						showORFdialog.setLayout(new BorderLayout());
						// Sized from the screen, e.g. a 1920x1080 screen gives 480x540.
						showORFdialog.setPreferredSize(new Dimension(screenWidth/4, screenHeight/2));
						
						JTextArea jta = new JTextArea(sb.toString());
						// Wrapping shows a long one-line sequence within the dialog width instead
						// of as one very wide line.
						jta.setLineWrap(true);
						MyPopupMenu.installToTextComponent(jta);
						JScrollPane jsp = new JScrollPane(jta);
						
						jsp.setPreferredSize(showORFdialog.getPreferredSize());
						jsp.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Info"));
						
						showORFdialog.add(jsp, BorderLayout.CENTER);
						
						JPanel buttonPanel = new JPanel();
						showORFdialog.add(buttonPanel, BorderLayout.SOUTH);
						JButton jbCopy = new JButton("Copy Info");
						buttonPanel.add(jbCopy); 
						
						jbCopy.addActionListener(new ActionListener() {
							
							@Override
							public void actionPerformed(ActionEvent e) {
								Toolkit toolkit = Toolkit.getDefaultToolkit();
								Clipboard clipboard = toolkit.getSystemClipboard();
								// Copies the text area's current contents, which include any edits
								// made in the dialog since a JTextArea is editable by default; the
								// null owner means no notice when the clipboard is later replaced.
								StringSelection stringSel = new StringSelection(jta.getText());
								clipboard.setContents(stringSel, null);
								
							}
						});
						
						// pack sizes the dialog from the preferred sizes set above before it is
						// shown.
						showORFdialog.pack();
						showORFdialog.setVisible(true);
						
					}
				});
				jpGui.AddElement(orfFrame);
				
			}
			
		}
		
		
		
	}
	
	public static void main(String[] args) throws Exception {
		String seq = "tcgtcgttagggtttgaatttgatatcggagttgtagaagtaggggccggagctgtagaa\n" + 
				"atggcgatctccacacgacaagcggtagcgccgtggtttctgtggcttctattgttgttt\n" + 
				"aatcccgttgctagggttctagcgaacccggaaggtgatgcattaagcaaattaaagaac\n" + 
				"aatttgaacgatcctactaatgtactgcagagttgggacccgacgctggtcaatccgtgc\n" + 
				"acatggttccatgttacctgtgatagtgataatagtgttatcagagttgatcttggaaat\n" + 
				"gcacagttgtctggtacattggttcctgatctcggtgtcctaaaaaatttgcaatatctg\n" + 
				"gaactctacggtaacaacattagtgggagtattccttatgaacttgggaatctgacaaat\n" + 
				"ttggtgagcttggatctgtacatgaacaagttcagtggcccgattccccctacattgggg\n" + 
				"aacctgatgaatctacgtttccttcggctcaacaacaatagcttatctggtcaaattcct\n" + 
				"caatctttgaccaatatcaccacgcttcaagttctggatttgtcaaacaacaatctatca\n" + 
				"ggatctgttccctctactggatctttctcacttttcacccccataagttttcaaaacaac\n" + 
				"cctaatttgtgtggcccgggaacgacaaaacgttgtcctaatggccctccattgccttcg\n" + 
				"ccgcctccatttgttcctccaacaccgccatcatctccaggaagcagtgcctctaccact\n" + 
				"ggggcacttgctggaggagttgctgcaggcgccgctcttttgtttgctgcaccggctatc\n" + 
				"gggtttgcatggtggcggcgccgcaagccacaagagcatttctttgatgtaccagctgaa\n" + 
				"gaagacccagaagtccatttgggtcagctcaaaagattttctctgcgggaattacaagtc\n" + 
				"gcaactgataacttcagccccaagaacattttgggcagagggggtttcggaaaggtctac\n" + 
				"aggggccgtcttgctgacggtacgttggtggcggtaaagaggttaaaagaagagagaaca\n" + 
				"ccaggtggcgagcttcagtttcaaacagaagttgaaatgattagcatggcagcgcatcgt\n" + 
				"aacctgctccgccttcgtggattctgcatgacgccgaccgaacggttgcttgtgtatccc\n" + 
				"tatatggctaatggaagtgttgcttcatgcttaagagagagatcaccttctcagccacct\n" + 
				"ctagattggccaacccgacgacggattgctttgggagcggcgagggggctgtcgtacttg\n" + 
				"catgatcactgcgacccaaaaattatccaccgagatgtcaaagctgcaaatatattactg\n" + 
				"gatgaagagttcgaggcggttgttggggacttcggcctggctaaactcatggactacaaa\n" + 
				"gacactcacgtgacaaccgctgttcgcggaacgattggacacatcgcccctgattacttg\n" + 
				"tctactggaaagtcatcagaaaaaactgatgtttttgggtatgggatcatgcttctggaa\n" + 
				"ctcattacagggcaaagggcatttgatcttgccaggctcgcgaatgatgatgatgtcatg\n" + 
				"ttgcttgactgggtaaaagcactccttaaagaaaagaagttggaaatgttggtagacccg\n" + 
				"gacctacagaacaactatatcgatgtcgaagtcgagtcgcttatacaagtcgcgctgcta\n" + 
				"tgtacacagagttcgccaatggagcggccgaagatgtcggaggtggtgagaatgcttgaa\n" + 
				"ggagatggtcttgcagagagatgggaggagtggcagaaagtagaagtggtacgacaagag\n" + 
				"atggagatggaccctcgtaatcacaattctgagtggataatagactccaccgacaacctt\n" + 
				"cgtgcagatgaattatctggccctagatgattatgatgctgatgcaaacatgaagaggag\n" + 
				"gagattaccaggaaatgcccagcgaaatgtttatacgaatctgtgggaatgcttagaaac\n" + 
				"tgatacagtgggaatacttattttctcttttcttttaaactgatacagtgttgagtttgc\n" + 
				"ttctcgcaggagatgcatttggagactttgacaggggttacgatatgtagattatttgta\n" + 
				"ttaataccaggtttgtcgattagggattcaccaaaaaaaaaaa";
		
		// getNonOverlappedORF strips whitespace from the factory's copy, so originSeq is stripped
		// the same way here to keep ORF coordinates aligned with it.
		OrfFactory of = new OrfFactory();
		of.setSeq(seq);
		OrfGrapher og = new OrfGrapher();
		og.setOriginSeq(seq.replaceAll("\\s+", ""));
		og.setNonOverlappedORF(of.getNonOverlappedORF());
		og.draw();
	}
}
