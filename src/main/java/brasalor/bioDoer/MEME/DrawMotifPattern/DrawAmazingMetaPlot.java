/*
 * Builds one Swing window that draws up to three aligned columns on a single JIGBasePanel: a
 * cladogram of a Newick tree, a motif panel from a MEME XML result, and a gene-structure panel
 * from a GFF3/GXF file, with a shared legend column at the right. Callers set inputs through the
 * setters and then call plot(). plot() reads an optional rename table and fixes the row order,
 * using the tree's leaf order or else an ID list. It hands that order and the rename map to each
 * panel builder. A running x offset, curStartX, advances after each column so later columns start
 * to the right of earlier ones, and protein or mRNA domain files add extra domains to the
 * gene-structure panel.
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
import java.util.LinkedHashMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

public class DrawAmazingMetaPlot {

	public File getMemeXmlFile() {
		return memeXmlFile;
	}

	public void setMemeXmlFile(File memeXmlFile) {
		this.memeXmlFile = memeXmlFile;
	}

	public String getNewickTreeString() {
		return newickTreeString;
	}

	public void setNewickTreeString(String newickTreeString) {
		this.newickTreeString = newickTreeString;
	}

	public File getGff3File() {
		return gff3File;
	}

	public void setGff3File(File gff3File) {
		this.gff3File = gff3File;
	}

	public File getProteinDomainInfo() {
		return proteinDomainInfo;
	}

	public void setProteinDomainInfo(File proteinDomainInfo) {
		this.proteinDomainInfo = proteinDomainInfo;
	}

	public File getmRNADomainInfo() {
		return mRNADomainInfo;
	}

	public void setmRNADomainInfo(File mRNADomainInfo) {
		this.mRNADomainInfo = mRNADomainInfo;
	}

	public File getGeneRenameFile() {
		return geneRenameFile;
	}

	public void setGeneRenameFile(File geneRenameFile) {
		this.geneRenameFile = geneRenameFile;
	}

	public int getTotalGraphWidth() {
		return totalGraphWidth;
	}

	public void setTotalGraphWidth(int totalGraphWidth) {
		this.totalGraphWidth = totalGraphWidth;
	}

	public int getTotalGraphHeight() {
		return totalGraphHeight;
	}

	public void setTotalGraphHeight(int totalGraphHeight) {
		this.totalGraphHeight = totalGraphHeight;
	}

	public File getIdListFile() {
		return idListFile;
	}

	public void setIdListFile(File idListFile) {
		this.idListFile = idListFile;
	}

	public boolean isGradient() {
		return gradient;
	}

	public void setGradient(boolean gradient) {
		this.gradient = gradient;
	}

	public boolean isMotifNum() {
		return motifNum;
	}

	public void setMotifNum(boolean motifNum) {
		this.motifNum = motifNum;
	}

	public boolean isPhase() {
		return phase;
	}

	public void setPhase(boolean phase) {
		this.phase = phase;
	}
	
	public boolean isShowbranchAnno() {
		return showbranchAnno;
	}

	public void setShowbranchAnno(boolean showbranchAnno) {
		this.showbranchAnno = showbranchAnno;
	}

	/**
	 * Passed to the tree view to turn branch labels on or off.
	 */
	private boolean showbranchAnno = false;
	/**
	 * Passed to the motif panel as setShowMotifNum.
	 */
	private boolean motifNum = true;
	
	/**
	 * Passed to the gene-structure panel as setIsShowPhase.
	 */
	private boolean phase = true;
	/**
	 * Passed to both the motif and the gene-structure panels.
	 */
	private boolean gradient = true;
	
	private File memeXmlFile;
	private File idListFile;
	/**
	 * An empty string means no tree is drawn. It must not be null, because plot() calls isEmpty()
	 * on it.
	 */
	private String newickTreeString = "";
	private File gff3File;
	private File proteinDomainInfo;
	private File mRNADomainInfo;
	private File geneRenameFile;
	
	/**
	 * The width is split into eighths: the tree column gets one eighth, and the motif and gene
	 * columns get four eighths each. With 800 that is 100, 400 and 400 units, using integer
	 * division.
	 */
	private int totalGraphWidth = 800;
	private int totalGraphHeight = 600;
	
	/**
	 * Demo run with only a tree and no input files, so the window shows just the cladogram.
	 */
	public static void main(String args[]) throws Exception
	{
		String newickString = "((((((((AT1G59750.1:0.00111136,AT1G59750.3:-0.00111136)0.9900:0.00444084,AT1G59750.2:-0.00140591)0.6330:0.00104891,AT1G59750.4:0.00107578)1.0000:0.30937200,(AT5G62000.4:0.01019671,(AT5G62000.3:0.00000000,(AT5G62000.1:0.00000000,AT5G62000.2:0.00000000)0.3350:0.00000000)1.0000:0.00993422)1.0000:0.38043835)0.7600:0.02670240,(AT3G61830.1:0.19502328,(AT2G46530.1:0.00014477,(AT2G46530.2:0.03965602,AT2G46530.3:-0.00393794)0.6970:0.00762192)1.0000:0.18584733)1.0000:0.12052114)0.9190:0.03751400,((AT4G23980.1:0.00523586,AT4G23980.2:0.00583145)1.0000:0.27008841,(((AT1G34170.1:0.00112338,AT1G34170.2:0.00096649)1.0000:0.06128911,AT1G34170.3:-0.00568304)1.0000:0.30114606,(AT1G35540.1:0.07296649,(AT1G34310.1:0.05989989,(AT1G34390.1:0.04615271,(AT1G35520.1:0.04542155,(AT1G34410.1:0.02543589,AT1G35240.1:0.02901127)0.9650:0.01236663)0.8230:0.00998708)0.6640:0.01504943)0.8480:0.00974275)1.0000:0.20322335)1.0000:0.11933483)0.9660:0.05923495)1.0000:0.08882690,(AT2G33860.1:0.45438304,AT5G60450.1:0.40474927)0.9920:0.08078978)0.7820:0.02205794,(((AT1G30330.1:-0.00025861,AT1G30330.2:0.00133100)1.0000:0.30823365,(AT5G37020.1:0.01043238,AT5G37020.2:-0.01043238)1.0000:0.29406242)1.0000:0.09339555,(AT1G19850.1:0.42995763,(AT1G19220.1:0.20108235,(AT5G20730.3:-0.00050193,(AT5G20730.1:-0.00000004,AT5G20730.2:0.00000004)1.0000:0.00398777)1.0000:0.22034393)1.0000:0.17544100)0.7250:0.02176448)1.0000:0.09800636,(AT1G77850.1:0.53871278,(AT2G28350.1:0.30640627,AT4G30080.1:0.28619968)1.0000:0.14522463)1.0000:0.21668630);";
		
		DrawAmazingMetaPlot damp = new DrawAmazingMetaPlot();
		damp.setNewickTreeString(newickString);
		damp.setGradient(true);
		damp.setMotifNum(false);
		damp.plot();

	}
	
	/**
	 * The columns are built in a fixed order: tree, then motif, then gene structure, then legend.
	 * Each step reads curStartX as left by the step before it.
	 */
	public void plot() throws IOException, Exception
	{
		// A gene-structure plot needs a row order, so without an ID list or a tree a dialog is
		// shown and nothing is drawn.
		if(gff3File != null && idListFile == null && (newickTreeString.isEmpty()))
		{
			JOptionPane.showMessageDialog(null, "ID list or newickTreeString is needed for Gene Structure Visulation\n\tTo fix the problem, add ID listfile/newickTreeString or remove gff3 file");
			return;
		}
		// Left margin of the first column.
		double curStartX = 20;
		HashMap<String,String> renameMap = new HashMap<String,String>();
		// Each line maps an old ID to a display name. A tab split is tried first, so "a\tb\tc"
		// maps a to b and drops c. With no tab the line is split once on whitespace, so "a new
		// name" maps a to "new name". On a repeated key the later line wins.
		if(geneRenameFile!=null)
		{
			BufferedReader renameMapBr = new BufferedReader( new FileReader(geneRenameFile));
			String reNameLine;
			while((reNameLine=renameMapBr.readLine())!=null)
			{
				String[] nameMapArr = reNameLine.split("\t");
				if(nameMapArr.length < 2)
				{
					nameMapArr = reNameLine.split("\\s+",2);
				}
				// skip lines without a new name (e.g. blank lines)
				if(nameMapArr.length < 2)
				{
					continue;
				}
				renameMap.put(nameMapArr[0], nameMapArr[1]);
			}
			renameMapBr.close();
		}
		ArrayList<JIGSubPanel> jspArr = new ArrayList<JIGSubPanel>();
		JIGBasePanel jigPanel = new JIGBasePanel(this.totalGraphWidth,this.totalGraphHeight);
		ArrayList<String> definedRank = new ArrayList<String>(); 
		// The tree path lays the tree out as a cladogram into a temporary file, which is deleted
		// on JVM exit. The same file is then read twice: once by the view to draw it, and once
		// below to get the leaf order.
		if(!newickTreeString.isEmpty())
		{
			PhyloTreeMan ptn = new PhyloTreeMan();
			PhyloTreeNode rootNode = ptn.build(newickTreeString);
			File TreePlotFile = File.createTempFile("TBtools", "treePos");
			TreePlotFile.deleteOnExit();
			ptn.setTranFormType(PhyloTreeMan.TreeBranchTranForm.Cladogram);
			ptn.setStartPlotY(1);
			ptn.calcForPlotEignine(rootNode, TreePlotFile);
			PhyloTreeView ptv = new PhyloTreeView();	
			ptv.setShowBranchLabel(showbranchAnno);
			ptv.setGeneNameMapping(renameMap);
			JIGSubPanel treePanel = ptv.showTree(TreePlotFile,jigPanel);
			treePanel.setDrawColor(null);
			Point2D[] treePanelSize = treePanel.getPoints();
			// The tree column runs from curStartX to width/8 - 50 units to its right. With width
			// 800 and start 20 that is x 20 to 70, and curStartX then becomes 120.
			treePanelSize[0].setLocation(curStartX, 20);
			treePanelSize[1].setLocation(curStartX+this.totalGraphWidth/8-50, this.totalGraphHeight);
			jigPanel.addSubPanel(treePanel);
			curStartX +=this.totalGraphWidth/8;
			jspArr.add(treePanel);
			// leaf order as laid out by the tree plot
			BufferedReader br = new BufferedReader(new FileReader(TreePlotFile));
			String inLine;
			while((inLine=br.readLine())!=null)
			{
				// The first tab field of each layout line is taken as a leaf ID, in file order,
				// and duplicates are kept.
				definedRank.add(inLine.split("\t")[0]);
			}
			br.close();
		}
		else
		{
			// Without a tree, each whole line of the ID list is taken as a row ID, including blank
			// lines. The same 80-unit shift applies whether or not a list is given.
			if(idListFile!=null)
			{
				curStartX +=80;
				BufferedReader br = new BufferedReader(new FileReader(this.idListFile));
				String inLine;
				while((inLine=br.readLine())!=null)
				{
					definedRank.add(inLine);
				}
				br.close();
			}
			else
			{
				curStartX +=80;
			}
		}
		if(memeXmlFile!=null)
		{
			DrawMotifPatternFromMEMEResult dmp = new DrawMotifPatternFromMEMEResult(); 
			dmp.setInFile(memeXmlFile);
			dmp.setGradient(this.gradient);
			// An empty order is not passed on, so with neither a tree nor an ID list the motif
			// panel keeps its own order.
			if(!definedRank.isEmpty())
			{
				dmp.setDefinedRankOrSubSet(definedRank);
			}
			dmp.setShowLegend(false);
			// Gene names are drawn on the motif panel only when there is no tree. The per-panel
			// legend is turned off because legends are gathered into the shared column below.
			dmp.setShowGeneName(newickTreeString.isEmpty());
			dmp.setRenameMap(renameMap);
			dmp.setShowMotifNum(motifNum);
			JIGSubPanel memePanel = dmp.postGraph(newickTreeString, jigPanel);
			memePanel.setDrawColor(null);
			Point2D[] memePanelSize = memePanel.getPoints();
			// With width 800 and curStartX 120, the motif column spans x 165 to 470, and curStartX
			// then becomes 520.
			memePanelSize[0].setLocation(curStartX+45, this.totalGraphHeight);
			memePanelSize[1].setLocation(curStartX+this.totalGraphWidth/8*4-50, 20);
			jigPanel.addSubPanel(memePanel);
			curStartX +=this.totalGraphWidth/8*4;
			jspArr.add(memePanel);
		}
		else
		{
			// Without a motif column, only a 55-unit gap is added before the gene column.
			curStartX +=55;
		}
		if(gff3File!=null)
		{
			System.err.println("definedRank:"+definedRank);
			DrawGeneStructureFromGXFfile dmpGff3 = new DrawGeneStructureFromGXFfile();
			dmpGff3.setInFile(this.gff3File);
			dmpGff3.setShowChrName(true);
			dmpGff3.setGradient(gradient);
			dmpGff3.setIsShowPhase(phase);
			// Gene names appear on the gene panel only when neither a tree nor a motif panel is
			// present.
			dmpGff3.setShowGeneName(newickTreeString.isEmpty() && memeXmlFile==null);
			dmpGff3.setShowLegend(false);
			dmpGff3.setDefinedRankOrSubSet(definedRank);
			dmpGff3.setRenameMap(renameMap);
			if(this.proteinDomainInfo!=null)
			{
				// domain lines: ID, start, end, domain name; first pass collects the IDs
				BufferedReader dmInfobr = new BufferedReader(new FileReader(this.proteinDomainInfo));
				HashSet<String> retainedD = new HashSet<String>(); 
				String curID;
				while((curID=dmInfobr.readLine())!=null)
				{
					if(!curID.matches("^.*\\s+(\\d+)\\s+(\\d+)\\s+(.*?)\\s*$"))
					{
						continue;
					}
					String[] curIdInfo = curID.replaceAll("^(.*)\\s+(\\d+)\\s+(\\d+)\\s+(.+?)\\s*$", "$1\t$2\t$3\t$4").split("\t");
					curIdInfo[0]=curIdInfo[0].replaceAll("^(\\S+).*?$", "$1").replaceFirst("^>", "").trim();
					retainedD.add(curIdInfo[0]);
				}
				System.err.println("retainedD:"+retainedD);
				HashMap<String,ArrayList<DomainPos>> curAddDomainInfo = new HashMap<String,ArrayList<DomainPos>>(); 
				System.err.println("Retained for protein coord:"+ retainedD);
				// The parser is limited to the IDs found in the first pass before it reads the
				// GFF3 file. The second pass then asks it to turn each protein span into positions
				// on the CDS.
				ParseGeneStructureFromGXF pgsg = new ParseGeneStructureFromGXF();
				pgsg.setRetainIDList(retainedD);
				pgsg.parse(this.gff3File);
				dmInfobr.close();
				dmInfobr = new BufferedReader(new FileReader(this.proteinDomainInfo));
				while((curID=dmInfobr.readLine())!=null)
				{
					if(!curID.matches("^.*\\s+(\\d+)\\s+(\\d+)\\s+(.*?)\\s*$"))
					{
						continue;
					}
					String[] curIdInfo = curID.replaceAll("^(.*)\\s+(\\d+)\\s+(\\d+)\\s+(.+?)\\s*$", "$1\t$2\t$3\t$4").split("\t");
					curIdInfo[0]=curIdInfo[0].replaceAll("^(\\S+).*?$", "$1").replaceFirst("^>", "").trim();
					ArrayList<DomainPos> newDpArr = new ArrayList<DomainPos>();
					// If a conversion or number parse fails, the error is logged and the loop
					// continues. The ID still gets an entry, which may be an empty list.
					try {
						newDpArr.addAll(pgsg.transFormatProteinCoord2CDS(curIdInfo[0], curIdInfo[3], Integer.parseInt(curIdInfo[1]), Integer.parseInt(curIdInfo[2])));
					} catch (Exception e) {
						System.err.println("Error encounter when processing "+curID);
						e.printStackTrace();
					}
					if(curAddDomainInfo.containsKey(curIdInfo[0]))
					{
						curAddDomainInfo.get(curIdInfo[0]).addAll(newDpArr);
					}
					else
					{
						curAddDomainInfo.put(curIdInfo[0],newDpArr);
					}
				}
				pgsg = null;
				dmInfobr.close();
				System.err.println("curAddDomainInfo:"+curAddDomainInfo);
				// The new domains are merged into any the panel already holds. Lists for the same
				// gene are appended, and genes not yet present are added.
				if(dmpGff3.getAdditionalDomain()==null)
				{
					dmpGff3.setAdditionalDomain(curAddDomainInfo);
				}
				else
				{
					HashMap<String,ArrayList<DomainPos>> curAdditionInfo = dmpGff3.getAdditionalDomain();
					for(String curGene : curAddDomainInfo.keySet())
					{
						if(curAdditionInfo.containsKey(curGene))
						{
							curAdditionInfo.get(curGene).addAll(curAddDomainInfo.get(curGene));
						}
						else
						{
							curAdditionInfo.put(curGene, curAddDomainInfo.get(curGene));
						}
					}
				}
			}
			// mRNA domain lines use the same line format, but their coordinates are used as they
			// are, with no protein-to-CDS conversion.
			if(this.mRNADomainInfo!=null)
			{
				BufferedReader dmInfobr = new BufferedReader(new FileReader(this.mRNADomainInfo));
				HashMap<String,ArrayList<DomainPos>> curAddDomainInfo = new HashMap<String,ArrayList<DomainPos>>(); 
				String curID;
				while((curID=dmInfobr.readLine())!=null)
				{
					if(!curID.matches("^.*\\s+(\\d+)\\s+(\\d+)\\s+(.*?)\\s*$"))
					{
						continue;
					}
					String[] curIdInfo = curID.replaceAll("^(.*)\\s+(\\d+)\\s+(\\d+)\\s+(.+?)\\s*$", "$1\t$2\t$3\t$4").split("\t");
					curIdInfo[0]=curIdInfo[0].replaceAll("^(\\S+).*?$", "$1").replaceFirst("^>", "").trim();
					ArrayList<DomainPos> newDpArr = new ArrayList<DomainPos>();
					try {
						DomainPos curDp = new DomainPos();
						curDp.setIdx(curIdInfo[3]);
						curDp.setStart(Integer.parseInt(curIdInfo[1]));
						// The length counts both ends, so start 12 and end 80 give a length of 69.
						curDp.setLength(Integer.parseInt(curIdInfo[2])-Integer.parseInt(curIdInfo[1])+1);
						newDpArr.add(curDp);
					} catch (Exception e) {
						System.err.println("Error encounter when processing "+curID);
						e.printStackTrace();
					}
					if(curAddDomainInfo.containsKey(curIdInfo[0]))
					{
						curAddDomainInfo.get(curIdInfo[0]).addAll(newDpArr);
					}
					else
					{
						curAddDomainInfo.put(curIdInfo[0],newDpArr);
					}
				}
				dmInfobr.close();
				if(dmpGff3.getAdditionalDomain()==null)
				{
					dmpGff3.setAdditionalDomain(curAddDomainInfo);
				}
				else
				{
					HashMap<String,ArrayList<DomainPos>> curAdditionInfo = dmpGff3.getAdditionalDomain();
					for(String curGene : curAddDomainInfo.keySet())
					{
						if(curAdditionInfo.containsKey(curGene))
						{
							curAdditionInfo.get(curGene).addAll(curAddDomainInfo.get(curGene));
						}
						else
						{
							curAdditionInfo.put(curGene, curAddDomainInfo.get(curGene));
						}
					}
				}
			}
			// The gene column is width/2 wide. With width 800 after a motif column it spans x 520
			// to 920. Without a motif column, curStartX is 120 + 55 = 175.
			JIGSubPanel gff3Panel = dmpGff3.postGraph(newickTreeString, jigPanel);
			gff3Panel.setDrawColor(null);
			Point2D[] gff3PanelSize = gff3Panel.getPoints();
			gff3PanelSize[0].setLocation(curStartX, this.totalGraphHeight);
			gff3PanelSize[1].setLocation(curStartX+this.totalGraphWidth/8*4, 20);
			jigPanel.addSubPanel(gff3Panel);
			curStartX +=this.totalGraphWidth/8*4;
			jspArr.add(gff3Panel);
		}
		JIGSubPanel legendSubPanel = new JIGSubPanel();
		// The legend column is 100 units wide, and its scalars map one unit to one pixel of the column.
		legendSubPanel.setPoints(new Point2D[]{new Point2D.Double(curStartX, 20),new Point2D.Double(curStartX+100, this.totalGraphHeight)});
		legendSubPanel.setPanelScalarX(new Scalar(0.0,100.0,curStartX,curStartX+100));
		legendSubPanel.setPanelScalarY(new Scalar(0.0,this.totalGraphHeight,0.0,this.totalGraphHeight));
		Font legendFont = new Font("Arial",Font.PLAIN,11);
		// Each legend entry moves 16 units down, and each panel's group is followed by an extra
		// 26-unit gap. Two entries from the first panel sit at y 10 and 26, and the next panel's
		// entries start at 68.
		double curLegendY = 10;
		boolean isLegend = false;
		for(JIGSubPanel curJsp : jspArr)
		{
			LinkedHashMap<String, JIGElement> legendMap = curJsp.getLegendMap();
			// Panels that return no legend map are skipped. A panel with an empty map still counts
			// toward isLegend.
			if(legendMap==null)
			{
				continue;
			}
			isLegend = true;
			for(String curLegendName : legendMap.keySet())
			{
				JIGElement refLegendShape = legendMap.get(curLegendName);
				JIGElement curLegendShape = refLegendShape.deepClone();
				// The swatch is 30 by 13 units, and its label starts at x 33, just to its right.
				curLegendShape.setPoints(new Point2D[]{new Point2D.Double(0, curLegendY),new Point2D.Double(30, curLegendY+13)});
				legendSubPanel.addElement(curLegendShape);
				JIGElement legendText = new JIGElement();
				legendText.setElementType(JIGConstants.ElementType.Text);
				legendText.setPoints(new Point2D[]{new Point2D.Double(33, curLegendY)});
				legendText.setRelativePosArr(new Float[]{0f, 1f});
				legendText.setText(curLegendName);
				legendText.setFont(legendFont);
				legendText.setDrawColor(Color.DARK_GRAY);
				legendSubPanel.addElement(legendText);
				curLegendY +=16;
			}
			curLegendY +=26;
		}
		// The legend column is added only if at least one panel supplied a legend map.
		if(isLegend)
		{
			jigPanel.addSubPanel(legendSubPanel);
		}
		JFrame curJf = new JFrame();
		curJf.setSize(jigPanel.getSize());
		curJf.setPreferredSize(jigPanel.getSize());
		// Closing the window hides and disposes only this frame instead of exiting the
		// application.
		curJf.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		curJf.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent we)
			{
				curJf.setVisible(false);
				curJf.dispose();
			}
		} );
		curJf.setLayout(new BorderLayout());
		JScrollPane jsp = new JScrollPane(jigPanel);
		curJf.add(jsp,BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel();
		// The base panel's save, undo and redo buttons sit below the scrollable plot.
		buttonPanel.add(jigPanel.getSaveGraphButton());
		buttonPanel.add(jigPanel.getUndoButton());
		buttonPanel.add(jigPanel.getRedoButton());
		curJf.add(buttonPanel,BorderLayout.SOUTH);
		curJf.pack();
		curJf.setVisible(true);
	}
	


}
