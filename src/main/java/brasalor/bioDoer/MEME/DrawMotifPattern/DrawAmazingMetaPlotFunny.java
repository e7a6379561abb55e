/*
 * Builds one combined figure from optional inputs and shows it in a Swing window: a Newick tree, a
 * MEME result, a GFF3 gene structure file with protein or mRNA domain coordinate files, an ID list
 * and a rename table. Callers set fields through the setters and then call plot(), which reads
 * them in a fixed order: rename map, then row order, then panels left to right (tree, motif, gene
 * structure, legend column). A shared x cursor, curStartX, places each panel and moves right past
 * it. The row order list and rename map are handed to every drawing component so their rows line
 * up. After the window is shown, two of the subpanels are merged whenever more than one exists.
 */
package brasalor.bioDoer.MEME.DrawMotifPattern;

import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeMan;
import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeNode;
import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeView;
import brasalor.bioDoer.MEME.DomainPos;
import brasalor.bioDoer.MEME.GeneStructure.ParseGeneStructureFromGXF;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jigplot.OtherTools.JIGUtils;
import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

/**
 * Holds the plot settings as plain fields with defaults; nothing is read until plot() runs, so
 * setters may be called in any order beforehand.
 */
public class DrawAmazingMetaPlotFunny {
	/**
	 * @return the memeXmlFile
	 */
	public File getMemeXmlFile() {
		return memeXmlFile;
	}

	/**
	 * @param memeXmlFile
	 *            the memeXmlFile to set
	 */
	public void setMemeXmlFile(File memeXmlFile) {
		this.memeXmlFile = memeXmlFile;
	}

	/**
	 * @return the newickTreeString
	 */
	public String getNewickTreeString() {
		return newickTreeString;
	}

	/**
	 * @param newickTreeString
	 *            the newickTreeString to set
	 */
	public void setNewickTreeString(String newickTreeString) {
		// Must not be null, because plot() calls isEmpty() on it; pass an empty string to draw
		// without a tree.
		this.newickTreeString = newickTreeString;
	}

	/**
	 * @return the gff3File
	 */
	public File getGff3File() {
		return gff3File;
	}

	/**
	 * @param gff3File
	 *            the gff3File to set
	 */
	public void setGff3File(File gff3File) {
		this.gff3File = gff3File;
	}

	/**
	 * @return the proteinDomainInfo
	 */
	public File getProteinDomainInfo() {
		return proteinDomainInfo;
	}

	/**
	 * @param proteinDomainInfo
	 *            the proteinDomainInfo to set
	 */
	public void setProteinDomainInfo(File proteinDomainInfo) {
		this.proteinDomainInfo = proteinDomainInfo;
	}

	/**
	 * @return the mRNADomainInfo
	 */
	public File getmRNADomainInfo() {
		return mRNADomainInfo;
	}

	/**
	 * @param mRNADomainInfo
	 *            the mRNADomainInfo to set
	 */
	public void setmRNADomainInfo(File mRNADomainInfo) {
		this.mRNADomainInfo = mRNADomainInfo;
	}

	/**
	 * @return the geneRenameFile
	 */
	public File getGeneRenameFile() {
		return geneRenameFile;
	}

	/**
	 * @param geneRenameFile
	 *            the geneRenameFile to set
	 */
	public void setGeneRenameFile(File geneRenameFile) {
		this.geneRenameFile = geneRenameFile;
	}

	/**
	 * @return the totalGraphWidth
	 */
	public int getTotalGraphWidth() {
		return totalGraphWidth;
	}

	/**
	 * @param totalGraphWidth
	 *            the totalGraphWidth to set
	 */
	public void setTotalGraphWidth(int totalGraphWidth) {
		this.totalGraphWidth = totalGraphWidth;
	}

	/**
	 * @return the totalGraphHeight
	 */
	public int getTotalGraphHeight() {
		return totalGraphHeight;
	}

	/**
	 * @param totalGraphHeight
	 *            the totalGraphHeight to set
	 */
	public void setTotalGraphHeight(int totalGraphHeight) {
		this.totalGraphHeight = totalGraphHeight;
	}

	/**
	 * @return the idListFile
	 */
	public File getIdListFile() {
		return idListFile;
	}

	/**
	 * @param idListFile
	 *            the idListFile to set
	 */
	public void setIdListFile(File idListFile) {
		this.idListFile = idListFile;
	}

	/**
	 * @return the gradient
	 */
	public boolean isGradient() {
		return gradient;
	}

	/**
	 * @param gradient
	 *            the gradient to set
	 */
	public void setGradient(boolean gradient) {
		this.gradient = gradient;
	}

	/**
	 * @return the motifNum
	 */
	public boolean isMotifNum() {
		return motifNum;
	}

	/**
	 * @param motifNum
	 *            the motifNum to set
	 */
	public void setMotifNum(boolean motifNum) {
		this.motifNum = motifNum;
	}

	/**
	 * @return the phase
	 */
	public boolean isPhase() {
		return phase;
	}

	/**
	 * @param phase
	 *            the phase to set
	 */
	public void setPhase(boolean phase) {
		this.phase = phase;
	}

	/**
	 * @return the showbranchAnno
	 */
	public boolean isShowbranchAnno() {
		return showbranchAnno;
	}

	/**
	 * @param showbranchAnno
	 *            the showbranchAnno to set
	 */
	public void setShowbranchAnno(boolean showbranchAnno) {
		this.showbranchAnno = showbranchAnno;
	}

	/**
	 * Passed to the tree view as its branch label flag, so the default shows no branch annotation.
	 */
	private boolean showbranchAnno = false;
	/**
	 * Forwarded to the MEME motif drawer as its motif number flag.
	 */
	private boolean motifNum = true;
	/**
	 * Forwarded to the gene structure drawer as its phase flag.
	 */
	private boolean phase = true;
	/**
	 * Shared by both the motif drawer and the gene structure drawer.
	 */
	private boolean gradient = true;
	private File memeXmlFile;
	private File idListFile;
	private String newickTreeString = ""; // Empty means no tree
	private File gff3File;
	private File proteinDomainInfo; // To show the domain for gene
	private File mRNADomainInfo; // To show the domain for mRNA
	private File geneRenameFile; // Optional To replace ID for to displayed name
	/**
	 * Size of the base panel; column widths come from it by integer division: width/8 for the tree
	 * and width/8*4 for the motif and gene panels, so 800 gives 100 and 400.
	 */
	private int totalGraphWidth = 800;
	private int totalGraphHeight = 600;

	/**
	 * Demo run: one MEME file plus a fixed Newick tree, with motif numbers turned off and default
	 * size and flags.
	 */
	public static void main(String[] args) throws Exception {
		File memeFile = new File(
				"J:\\XY_Desptop_BackUp\\基因结构展示工具示例数据\\AtARF.mast.xml");
		String newickString = "((((((((AT1G59750.1:0.00111136,AT1G59750.3:-0.00111136)0.9900:0.00444084,AT1G59750.2:-0.00140591)0.6330:0.00104891,AT1G59750.4:0.00107578)1.0000:0.30937200,(AT5G62000.4:0.01019671,(AT5G62000.3:0.00000000,(AT5G62000.1:0.00000000,AT5G62000.2:0.00000000)0.3350:0.00000000)1.0000:0.00993422)1.0000:0.38043835)0.7600:0.02670240,(AT3G61830.1:0.19502328,(AT2G46530.1:0.00014477,(AT2G46530.2:0.03965602,AT2G46530.3:-0.00393794)0.6970:0.00762192)1.0000:0.18584733)1.0000:0.12052114)0.9190:0.03751400,((AT4G23980.1:0.00523586,AT4G23980.2:0.00583145)1.0000:0.27008841,(((AT1G34170.1:0.00112338,AT1G34170.2:0.00096649)1.0000:0.06128911,AT1G34170.3:-0.00568304)1.0000:0.30114606,(AT1G35540.1:0.07296649,(AT1G34310.1:0.05989989,(AT1G34390.1:0.04615271,(AT1G35520.1:0.04542155,(AT1G34410.1:0.02543589,AT1G35240.1:0.02901127)0.9650:0.01236663)0.8230:0.00998708)0.6640:0.01504943)0.8480:0.00974275)1.0000:0.20322335)1.0000:0.11933483)0.9660:0.05923495)1.0000:0.08882690,(AT2G33860.1:0.45438304,AT5G60450.1:0.40474927)0.9920:0.08078978)0.7820:0.02205794,(((AT1G30330.1:-0.00025861,AT1G30330.2:0.00133100)1.0000:0.30823365,(AT5G37020.1:0.01043238,AT5G37020.2:-0.01043238)1.0000:0.29406242)1.0000:0.09339555,(AT1G19850.1:0.42995763,(AT1G19220.1:0.20108235,(AT5G20730.3:-0.00050193,(AT5G20730.1:-0.00000004,AT5G20730.2:0.00000004)1.0000:0.00398777)1.0000:0.22034393)1.0000:0.17544100)0.7250:0.02176448)1.0000:0.09800636,(AT1G77850.1:0.53871278,(AT2G28350.1:0.30640627,AT4G30080.1:0.28619968)1.0000:0.14522463)1.0000:0.21668630);";
		DrawAmazingMetaPlotFunny damp = new DrawAmazingMetaPlotFunny();
		damp.setMemeXmlFile(memeFile);
		damp.setNewickTreeString(newickString);
		damp.setMotifNum(false);
		damp.plot();

	}

	public void plot() throws IOException, Exception {
		// A gene structure panel needs a row order from an ID list or a tree; without one a dialog
		// is shown and nothing is drawn. A MEME file alone passes this check.
		if (gff3File != null && idListFile == null && newickTreeString.isEmpty()) {
			JOptionPane
					.showMessageDialog(
							null,
							"ID list or newickTreeString is needed for Gene Structure Visulation"
									+ "\n\tTo fix the problem, add ID listfile/newickTreeString or remove gff3 file");
			return;
		}

		// Left edge of the next panel in base panel units; each step places its panel here and
		// then advances it, and the legend takes whatever position is left.
		double curStartX = 20;
		// First create a map or reanme gene
		HashMap<String, String> renameMap = new HashMap<String, String>();
		if (geneRenameFile != null) {
			BufferedReader renameMapBr = new BufferedReader(new FileReader(
					geneRenameFile));
			String reNameLine;
			while ((reNameLine = renameMapBr.readLine()) != null) {
				// Tab split first; a line with no tab is split at its first whitespace run into
				// two parts, so "AT1G59750.1 ARF1 long" maps to "ARF1 long". With tabs, "a\tb\tc"
				// maps a to b and drops c.
				String[] nameMapArr = reNameLine.split("\t");
				if (nameMapArr.length < 2) {
					nameMapArr = reNameLine.split("\\s+", 2);
				}
				// Skip lines without a new name (e.g. blank lines)
				if (nameMapArr.length < 2) {
					continue;
				}
				// A repeated ID keeps the name from its last line.
				renameMap.put(nameMapArr[0], nameMapArr[1]);
			}
			renameMapBr.close();
		}
		// Initiate an empty JIGBasePanel
		ArrayList<JIGSubPanel> jspArr = new ArrayList<JIGSubPanel>();
		JIGBasePanel jigPanel = new JIGBasePanel(totalGraphWidth,
				totalGraphHeight);
		// This is for the sorted ID list
		ArrayList<String> definedRank = new ArrayList<String>();
		// Step 1： Create tree Panel
		// Initiate tree file and Panel if newickTreeString exist
		if (!newickTreeString.isEmpty()) {
			PhyloTreeMan ptn = new PhyloTreeMan();
			// Tree step: the parsed tree is laid out into a temporary file, which is then both
			// drawn and read back for the row order.
			PhyloTreeNode rootNode = ptn.build(newickTreeString);
			// Tree parse from string to PhyloTreeNode
			// Calculate Posistion tree
			File TreePlotFile = File.createTempFile("TBtools", "treePos");
			// The layout file is removed only when the JVM exits, not at the end of this method.
			TreePlotFile.deleteOnExit();
			// Default Cladogram
			ptn.setTranFormType(PhyloTreeMan.TreeBranchTranForm.Cladogram);
			ptn.setStartPlotY(1.0f);
			ptn.calcForPlotEignine(rootNode, TreePlotFile);
			// Create The linear tree
			PhyloTreeView ptv = new PhyloTreeView();
			// Default not show bootstrape value
			ptv.setShowBranchLabel(showbranchAnno);
			// Add a renaming map to rename the interface of gene name on the
			// tree
			ptv.setGeneNameMapping(renameMap);
			JIGSubPanel treePanel = ptv.showTree(TreePlotFile, jigPanel);
			treePanel.setDrawColor(null);
			Point2D[] treePanelSize = treePanel.getPoints();
			// Tree column spans x from curStartX to curStartX + width/8 - 50 and y from 20 to the
			// full height; starting at 20 with width 800 that is x 20 to 70, and the cursor moves
			// to 120.
			treePanelSize[0].setLocation(curStartX, 20);
			treePanelSize[1].setLocation(curStartX + totalGraphWidth / 8 - 50,
					totalGraphHeight);
			jigPanel.addSubPanel(treePanel);
			curStartX += totalGraphWidth / 8;
			jspArr.add(treePanel);
			// Retriave the ranking of last tree clustered result
			BufferedReader br = new BufferedReader(new FileReader(TreePlotFile));
			String inLine;
			while ((inLine = br.readLine()) != null) {
				// The first tab field of each layout line becomes the row order, so the motif and
				// gene panels follow the order the tree layout wrote.
				definedRank.add(inLine.split("\t")[0]);
			}
			br.close();
		} else if (idListFile != null) {
			// No tree: an 80 unit margin stands in for the tree column.
			curStartX += 80;
			BufferedReader br = new BufferedReader(new FileReader(idListFile));
			String inLine;
			while ((inLine = br.readLine()) != null) {
				// Each whole line is taken as an ID, blank lines included, in file order.
				definedRank.add(inLine);
			}
			br.close();
		} else {
			// Neither tree nor list: same margin, and definedRank stays empty.
			curStartX += 80;
		}
		// Step 2，Create MEME xml plot Pane
		if (memeXmlFile != null) {
			// For meme Result
			DrawMotifPatternFromMEMEResult dmp = new DrawMotifPatternFromMEMEResult();
			dmp.setInFile(memeXmlFile);
			dmp.setGradient(gradient);
			if (!definedRank.isEmpty()) {
				// Set only when there is an order, so with an empty list the drawer is left on its
				// own default.
				dmp.setDefinedRankOrSubSet(definedRank);
			}
			dmp.setShowLegend(false);
			// Show gene names here only when no tree is present
			dmp.setShowGeneName(newickTreeString.isEmpty());
			dmp.setRenameMap(renameMap);
			dmp.setShowMotifNum(motifNum);
			// The tree string is passed even when empty; the drawer receives it alongside the base
			// panel.
			JIGSubPanel memePanel = dmp.postGraph(newickTreeString, jigPanel);
			memePanel.setDrawColor(null);
			Point2D[] memePanelSize = memePanel.getPoints();
			// First point sits at the bottom (full height) and second at the top (20), the reverse
			// of the tree panel. With width 800 and cursor 120, x runs 165 to 470 and the cursor
			// then moves to 520.
			memePanelSize[0].setLocation(curStartX + 45, totalGraphHeight);
			memePanelSize[1].setLocation(curStartX
					+ totalGraphWidth / 8 * 4 - 50, 20);
			jigPanel.addSubPanel(memePanel);
			curStartX += totalGraphWidth / 8 * 4;
			jspArr.add(memePanel);
		} else {
			// No MEME file: only a 55 unit gap is added instead of a 400 unit column.
			curStartX += 55;
		}

		// Step 3，Create MEME gff3 plot Pane
		if (gff3File != null) {
			System.err.println("definedRank:" + definedRank);
			DrawGeneStructureFromGXFfile dmpGff3 = new DrawGeneStructureFromGXFfile();
			dmpGff3.setInFile(gff3File);
			dmpGff3.setShowChrName(true);
			dmpGff3.setGradient(gradient);
			dmpGff3.setIsShowPhase(phase);
			// Gene names are drawn here only when neither the tree nor the motif panel shows them
			// already.
			dmpGff3.setShowGeneName(newickTreeString.isEmpty() && memeXmlFile == null);
			dmpGff3.setShowLegend(false);
			dmpGff3.setDefinedRankOrSubSet(definedRank);
			dmpGff3.setRenameMap(renameMap);

			// For AdditionalDomain
			// 1.Generate Domain Information (use protein domain information)
			if (proteinDomainInfo != null) {
				// First pass over the protein domain file only collects IDs, so the GFF3 parser
				// can be limited to those genes.
				BufferedReader dmInfobr = new BufferedReader(new FileReader(
						proteinDomainInfo));
				String curID;
				HashSet<String> retainedD = new HashSet<String>();
				while ((curID = dmInfobr.readLine()) != null) {
					// A usable line ends in start, end and domain name, separated by whitespace;
					// the greedy first group makes the last such triple win. ">AT1G59750.1 desc 12
					// 80 B3" gives ID AT1G59750.1, start 12, end 80, name B3.
					if (curID.matches("^.*\\s+(\\d+)\\s+(\\d+)\\s+(.*?)\\s*$")) {
						String[] curIdInfo = curID
								.replaceAll(
										"^(.*)\\s+(\\d+)\\s+(\\d+)\\s+(.+?)\\s*$",
										"$1\t$2\t$3\t$4").split("\t");
						// Keeps only the first non-space token and drops a leading ">", so FASTA
						// style headers and bare IDs give the same key.
						curIdInfo[0] = curIdInfo[0]
								.replaceAll("^(\\S+).*?$", "$1")
								.replaceFirst("^>", "").trim(); // GI type
																// genebank
																// id/DBID
						retainedD.add(curIdInfo[0]);
					}
				}
				System.err.println("retainedD:" + retainedD);
				// Load Information from the file
				HashMap<String, ArrayList<DomainPos>> curAddDomainInfo = new HashMap<String, ArrayList<DomainPos>>();
				System.err.println("Retained for protein coord:" + retainedD);
				// Load Information for gff to parse Structutrue of the gff
				ParseGeneStructureFromGXF pgsg = new ParseGeneStructureFromGXF();
				// The parser must get the ID set before parse(), since the coordinate conversion
				// below relies on the genes it loaded.
				pgsg.setRetainIDList(retainedD);
				pgsg.parse(gff3File);
				dmInfobr.close();
				// Second pass over the same file, now that the parser is ready: each line's
				// protein start and end are handed with its ID and name to
				// transFormatProteinCoord2CDS, and the returned DomainPos entries are collected.
				dmInfobr = new BufferedReader(new FileReader(proteinDomainInfo));
				while ((curID = dmInfobr.readLine()) != null) {
					if (curID.matches("^.*\\s+(\\d+)\\s+(\\d+)\\s+(.*?)\\s*$")) {
						String[] curIdInfo = curID.replaceAll("^(.*)\\s+(\\d+)\\s+(\\d+)\\s+(.+?)\\s*$", "$1\t$2\t$3\t$4").split("\t");
						curIdInfo[0] = curIdInfo[0].replaceAll("^(\\S+).*?$", "$1").replaceFirst("^>", "").trim(); // GI type genebank id/DBID
						ArrayList<DomainPos> newDpArr = new ArrayList<DomainPos>();
						try {
							newDpArr.addAll(pgsg.transFormatProteinCoord2CDS(
									curIdInfo[0], curIdInfo[3],
									Integer.parseInt(curIdInfo[1]),
									Integer.parseInt(curIdInfo[2])));
						} catch (Exception e) {
							// A bad number or a failed conversion is logged and the loop
							// continues; the ID still gets an entry, holding an empty list for
							// that line.
							System.err.println("Error encounter when processing "
									+ curID);
							e.printStackTrace();
						}
						// Several lines with the same ID accumulate into one list.
						if (curAddDomainInfo.containsKey(curIdInfo[0])) {
							curAddDomainInfo.get(curIdInfo[0]).addAll(newDpArr);
						} else {
							curAddDomainInfo.put(curIdInfo[0], newDpArr);
						}
					}
				}
				// Clear the Parser
				pgsg = null;
				dmInfobr.close();
				System.err.println("curAddDomainInfo:" + curAddDomainInfo);
				// 2. Merge with existing additional domain info
				if (dmpGff3.getAdditionalDomain() == null) {
					dmpGff3.setAdditionalDomain(curAddDomainInfo);
				} else {
					HashMap<String, ArrayList<DomainPos>> curAdditionInfo = dmpGff3
							.getAdditionalDomain();
					for (String curGene : curAddDomainInfo.keySet()) {
						if (curAdditionInfo.containsKey(curGene)) {
							curAdditionInfo.get(curGene).addAll(
									curAddDomainInfo.get(curGene));
						}else{
							curAdditionInfo.put(curGene, curAddDomainInfo.get(curGene));
						}
					}
				}
			}

			if (mRNADomainInfo != null) {
				// mRNA domain file uses the same line format and ID cleanup, but its coordinates
				// are taken as given, with no parser conversion.
				BufferedReader dmInfobr = new BufferedReader(new FileReader(mRNADomainInfo));
				String curID;
				HashMap<String, ArrayList<DomainPos>> curAddDomainInfo = new HashMap<String, ArrayList<DomainPos>>();
				while ((curID = dmInfobr.readLine()) != null) {
					if (curID.matches("^.*\\s+(\\d+)\\s+(\\d+)\\s+(.*?)\\s*$")) {
						String[] curIdInfo = curID.replaceAll("^(.*)\\s+(\\d+)\\s+(\\d+)\\s+(.+?)\\s*$", "$1\t$2\t$3\t$4").split("\t");
						curIdInfo[0] = curIdInfo[0].replaceAll("^(\\S+).*?$", "$1").replaceFirst("^>", "").trim(); // GI type genebank id/DBID
						ArrayList<DomainPos> newDpArr = new ArrayList<DomainPos>();
						try {
							DomainPos curDp = new DomainPos();
							curDp.setIdx(curIdInfo[3]);
							curDp.setStart(Integer.parseInt(curIdInfo[1]));
							// Length counts both ends inclusively: start 10 and end 45 give 36.
							curDp.setLength(Integer.parseInt(curIdInfo[2])
									- Integer.parseInt(curIdInfo[1]) + 1);
							newDpArr.add(curDp);
						} catch (Exception e) {
							System.err.println("Error encounter when processing " + curID);
							e.printStackTrace();
						}
						if (curAddDomainInfo.containsKey(curIdInfo[0])) {
							curAddDomainInfo.get(curIdInfo[0]).addAll(newDpArr);
						} else {
							curAddDomainInfo.put(curIdInfo[0], newDpArr);
						}
					}
				}
				dmInfobr.close();
				// 2. Merge with existing additional domain info
				if (dmpGff3.getAdditionalDomain() == null) {
					dmpGff3.setAdditionalDomain(curAddDomainInfo);
				} else {
					HashMap<String, ArrayList<DomainPos>> curAdditionInfo = dmpGff3.getAdditionalDomain();
					for (String curGene : curAddDomainInfo.keySet()) {
						if (curAdditionInfo.containsKey(curGene)) {
							curAdditionInfo.get(curGene).addAll(curAddDomainInfo.get(curGene));
						} else {
							curAdditionInfo.put(curGene, curAddDomainInfo.get(curGene));
						}
					}
				}
			}
			JIGSubPanel gff3Panel = dmpGff3.postGraph(newickTreeString,
					jigPanel);
			gff3Panel.setDrawColor(null);
			Point2D[] gff3PanelSize = gff3Panel.getPoints();
			// Gene panel spans the full 400 unit column without the 45 and 50 unit insets the
			// motif panel uses, again with the first point at the bottom.
			gff3PanelSize[0].setLocation(curStartX, totalGraphHeight);
			gff3PanelSize[1]
					.setLocation(curStartX + totalGraphWidth / 8 * 4, 20);
			jigPanel.addSubPanel(gff3Panel);
			curStartX += totalGraphWidth / 8 * 4;
			jspArr.add(gff3Panel);
		}
		// Step 4 Synthesize the legends from all panel
		JIGSubPanel legendSubPanel = new JIGSubPanel();
		// The legend column is 100 units wide and sits to the right of the last panel; the scalars
		// map those units to the column's pixels one to one.
		legendSubPanel.setPoints(new Point2D[] {
				new Point2D.Double(curStartX, 20),
				new Point2D.Double(curStartX + 100, totalGraphHeight) });
		legendSubPanel.setPanelScalarX(new Scalar(0, 100, curStartX, curStartX + 100));
		legendSubPanel.setPanelScalarY(new Scalar(0, totalGraphHeight, 0,
				totalGraphHeight));
		Font legendFont = new Font("Arial", Font.PLAIN, 11);
		// Legend entries stack downward: each swatch is 13 units tall, the next entry starts 16
		// lower, and each panel's group ends with a 26 unit gap. A panel with two entries uses y
		// 10 to 23 and 26 to 39, leaving the cursor at 68.
		double curLegendY = 10;
		boolean isLegend = false;
		for (JIGSubPanel curJsp : jspArr) {
			LinkedHashMap<String, JIGElement> legendMap = curJsp.getLegendMap();
			// A non-null map marks the legend as present even when it holds no entries.
			if (legendMap != null) {
				isLegend = true;
				for (String curLegendName : legendMap.keySet()) {
					JIGElement refLegendShape = legendMap.get(curLegendName);
					// The clone, not the panel's own legend shape, is given the legend column
					// points.
					JIGElement curLegendShape = refLegendShape.deepClone();
					curLegendShape
							.setPoints(new Point2D[] {
									new Point2D.Double(0, curLegendY),
									new Point2D.Double(30, curLegendY + 13) });
					legendSubPanel.addElement(curLegendShape);
					JIGElement legendText = new JIGElement();
					legendText.setElementType(JIGConstants.ElementType.Text);
					legendText
							.setPoints(new Point2D[] { new Point2D.Double(33,
									curLegendY) });
					legendText.setRelativePosArr(new Float[] { 0.0f, 1.0f });
					legendText.setText(curLegendName);
					legendText.setFont(legendFont);
					legendText.setDrawColor(Color.DARK_GRAY);
					legendSubPanel.addElement(legendText);
					curLegendY += 16;
				}
				curLegendY += 26;
			}
		}
		// The legend column is added only when at least one panel returned a legend map.
		if (isLegend) {
			jigPanel.addSubPanel(legendSubPanel);
		}
		// Display Panel
		final JFrame curJf = new JFrame();
		curJf.setSize(jigPanel.getSize());
		curJf.setPreferredSize(jigPanel.getSize());
		// Closing hides and disposes only this frame; the JVM is not exited.
		curJf.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		curJf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				curJf.setVisible(false);
				curJf.dispose();
			}
		});

		curJf.setLayout(new BorderLayout());
		// add the JScrollPane
		JScrollPane jsp = new JScrollPane(jigPanel);
		curJf.add(jsp, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		// Save, undo and redo buttons are supplied by the base panel itself.
		buttonPanel.add(jigPanel.getSaveGraphButton());
		buttonPanel.add(jigPanel.getUndoButton());
		buttonPanel.add(jigPanel.getRedoButton());
		curJf.add(buttonPanel, BorderLayout.SOUTH);

		curJf.pack();
		curJf.setVisible(true);
		// This should be the last step if users want to combine tree and
		// meme/gff3 together otherwise keep them sperated position
		if (jigPanel.getSubPanelMap().keySet().size() > 1) {
			Set<Integer> panelId = jigPanel.getSubPanelMap().keySet();
			Iterator<Integer> curId = panelId.iterator();
			// Takes the first two IDs the key set iterator yields, merges those two panels, swaps
			// them for the merged panel, calls polar with Left on it and repaints the already
			// visible window.
			Integer rowTreeId = curId.next();
			JIGSubPanel rowTreePanel = jigPanel.getSubPanelMap()
					.get(rowTreeId);
			Integer tileId = curId.next();
			JIGSubPanel tilePanel = jigPanel.getSubPanelMap().get(tileId);
			JIGSubPanel mergeSubPanel = JIGUtils.mergedPanel(rowTreePanel,
					tilePanel);
			jigPanel.getSubPanelMap().remove(rowTreeId);
			jigPanel.getSubPanelMap().remove(tileId);
			jigPanel.addSubPanel(mergeSubPanel);
			mergeSubPanel.polar(JIGConstants.Direction.Left);
			jigPanel.repaint();
		}
	}
}
