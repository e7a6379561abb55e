/*
 * Builds a grouped bar chart that compares, across several gene-to-GO annotation files, what share
 * of each file's annotated genes falls under each GO term at one chosen level. For each input file
 * it has LevelCounter write a per-level count table to a temporary file, and has GOtermParser
 * count the file's annotated genes. Those tables are then stacked into one merged temporary table,
 * with each row tagged by the file's label and gene total. The merged table is reloaded, sorted,
 * given a Percent column and plotted with bars dodged by label. Every setting comes through the
 * setters and must be filled in before a draw method runs; main fills them from the command line.
 */
package brasalor.bioDoer.GeneOntology.Grapher;

import QuataRel.Object.Setting.Aesthetics;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;
import QuataRel.dataframe.Dfmanipulator;

import brasalor.bioDoer.GeneOntology.littleTools.GOtermParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import weltera.WelteRa;
import weltera.JJplot2GUI;

import sybeLia.ArgsParser;

public class GoCompare {

	public File getOboFile() {
		return oboFile;
	}

	public void setOboFile(String oboFileString) {
		this.oboFile = new File(oboFileString);
	}

	public void setOboFile(File oboFile) {
		this.oboFile = oboFile;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public ArrayList<String> getGene2GoFileArr() {
		return gene2GoFileArr;
	}

	public void setGene2GoFileArr(ArrayList<String> gene2GoFileArr) {
		this.gene2GoFileArr = gene2GoFileArr;
	}

	public File getTiffFile() {
		return tiffFile;
	}

	public void setTiffFile(File tiffFile) {
		this.tiffFile = tiffFile;
	}

	public void setTiffFile(String tiffFileName) {
		this.setTiffFile(new File(tiffFileName));
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public ArrayList<String> getLabelArr() {
		return labelArr;
	}

	public void setLabelArr(ArrayList<String> labelArr) {
		this.labelArr = labelArr;
	}

	/**
	 * Display names for the input files, matched by position to gene2GoFileArr; main makes both
	 * lists the same length.
	 */
	private ArrayList<String> labelArr;
	private File oboFile;
	/**
	 * GO level handed to LevelCounter; only terms at this level reach the chart.
	 */
	private int level;
	private ArrayList<String> gene2GoFileArr;
	private File tiffFile;
	private int width;
	private int height;

	/**
	 * Runs the full comparison and renders through JJplot2GUI with a linear Percent axis; the
	 * merged table's temporary path is printed to standard error so it can be inspected.
	 */
	public void drawGoCompGraph() throws IOException,
			MalformedURLException, FileNotFoundException, Exception {
		// Each gene2go file is processed twice: once here into a level-count table, and once below
		// for its annotated gene total.
		ArrayList<String> levelCountFiles = new ArrayList<String>();
		for (String gene2goFile : gene2GoFileArr) {
			levelCountFiles.add(this.getLevelCountsFile(gene2goFile));
		}
		ArrayList<Integer> totoalAnnoGeneCount = new ArrayList<Integer>();
		for (String gene2goFile: gene2GoFileArr) {
			totoalAnnoGeneCount.add(this.getAnnotatedGeneNum(gene2goFile));
		}
		
		File tmpFile = File.createTempFile("TBtools", "GoCom");
		System.err.println(tmpFile.getAbsolutePath());
		BufferedWriter bw = new BufferedWriter(new FileWriter(tmpFile));
		// The header is the six columns LevelCounter writes followed by the two appended below, so
		// each per-file table must keep that column order.
		bw.write("GOid\tDescription\tClass\tCounts\tTotalGOid\tTotalGeneAnnotated\tSpecies\tAnnotatedGeneCounts\n");
		bw.flush();
		for (int i = 0; i < levelCountFiles.size(); i++) {
			String curCountFile = levelCountFiles.get(i);
			// labelArr is indexed alongside the files, so a label list shorter than the file list
			// throws IndexOutOfBoundsException here.
			String curLabel = labelArr.get(i);
			int totalGeneCount = totoalAnnoGeneCount.get(i);
			
			DataFrame curDf = new DfMaker().setColSep("\t")
					.setIsColNames(true).setInFileTable(curCountFile)
					.loadFromFile();
			ArrayList<String> speciesArr = new ArrayList<String>();
			ArrayList<String> totalGeneCountArr = new ArrayList<String>();
			// Species and AnnotatedGeneCounts are constant within one file, so each gets one copy
			// per row to match the table's row count.
			for (int index = 0; index < curDf.rowNums();index++) {
				speciesArr.add(curLabel);
				totalGeneCountArr.add(Integer.toString(totalGeneCount));
			}
			curDf.addCol(speciesArr, "Species");
			curDf.addCol(totalGeneCountArr, "AnnotatedGeneCounts");
			// Replacing tab-newline with newline drops a trailing tab at each line end, so rows
			// keep the same column count as the header.
			bw.write(curDf.toString().replace("\t\n", "\n"));
		}
		bw.flush();
		bw.close();
		

		/*
		 * Initialize a table
		 */
		DataFrame df = new DfMaker().setIsColNames(true).setInFileTable(tmpFile)
				.loadFromFile();
		// Reloading the merged file yields one table holding every file's rows under the single
		// header written above.
		System.out.println(df.colNames);
		
		// Rows are ordered by Class, then Counts, then Species, with one flag per key column; the
		// plot takes its row order from here.
		Dfmanipulator.sortRows(df,"Class,Counts,Species", "true,true,false");
		System.out.println(df.colNames);
		

		// Percent is computed row by row as Counts over that file's annotated gene total and then
		// divided by 0.01. For example, 30 genes out of 1200 annotated gives 30/1200 = 0.025,
		// which becomes 2.5.
		ArrayList<String> percentArr = df.getColDivide("Counts", "AnnotatedGeneCounts");
		df.addCol(percentArr, "Percent");
		// turn the fraction into a percentage
		percentArr = df.getColDivide("Percent", 0.01);
		df.setColAt("Percent", percentArr);
		
		
		JJplot2GUI jp2 = new JJplot2GUI();
		// Description goes on x and Percent on y, coloured and filled by Species; dodging places
		// each label's bar beside the others for the same term.
		jp2.geomObject(
				df,
				new Aesthetics().setX("Description").setY("Percent")
						.setColor("Species").setFill("Species"),
				GeomConstants.GeomType.Bar, GeomConstants.StatType.Identity).getAttr().setOverlapSolveType(GeomConstants.OverlapType.dodging);
		jp2.setHeight(height);
		jp2.setWidth(width);
		jp2.initialize();
		jp2.MotoShow(this.tiffFile);
	}
	
	/**
	 * Same pipeline as drawGoCompGraph, but drawn through WelteRa instead of JJplot2GUI and with a
	 * log10 Percent axis. main uses this path.
	 */
	public void drawGoCompGraphJustPrint() throws IOException,
	MalformedURLException, FileNotFoundException, Exception {
			ArrayList<String> levelCountFiles = new ArrayList<String>();
			for (String gene2goFile : gene2GoFileArr) {
				levelCountFiles.add(this.getLevelCountsFile(gene2goFile));
			}
			
			ArrayList<Integer> totoalAnnoGeneCount = new ArrayList<Integer>();
			for (String gene2goFile: gene2GoFileArr) {
				totoalAnnoGeneCount.add(this.getAnnotatedGeneNum(gene2goFile));
			}
			
			File tmpFile = File.createTempFile("TBtools", "GoCom");
			System.err.println(tmpFile.getAbsolutePath());
			BufferedWriter bw = new BufferedWriter(new FileWriter(tmpFile));
			bw.write("GOid\tDescription\tClass\tCounts\tTotalGOid\tTotalGeneAnnotated\tSpecies\tAnnotatedGeneCounts\n");
			bw.flush();
			for (int i = 0; i < levelCountFiles.size(); i++) {
				String curCountFile = levelCountFiles.get(i);
				String curLabel = labelArr.get(i);
				int totalGeneCount = totoalAnnoGeneCount.get(i);
				DataFrame curDf = new DfMaker().setColSep("\t")
						.setIsColNames(true).setInFileTable(curCountFile)
						.loadFromFile();
				ArrayList<String> speciesArr = new ArrayList<String>();
				ArrayList<String> totalGeneCountArr = new ArrayList<String>();
				for (int index = 0; index < curDf.rowNums();index++) {
					speciesArr.add(curLabel);
					totalGeneCountArr.add(Integer.toString(totalGeneCount));
				}
				curDf.addCol(speciesArr, "Species");
				curDf.addCol(totalGeneCountArr, "AnnotatedGeneCounts");
				bw.write(curDf.toString().replace("\t\n", "\n"));
			}
			bw.flush();
			bw.close();
			
			/*
			 * Initialize a table
			 */
			DataFrame df = new DfMaker().setIsColNames(true)
					.setInFileTable(tmpFile).loadFromFile();
			System.out.println(df.colNames);
			
			Dfmanipulator.sortRows(df, "Class,Counts,Species", "true,true,false");
			System.out.println(df.colNames);
			
			ArrayList<String> percentArr =df.getColDivide("Counts", "AnnotatedGeneCounts");
			df.addCol(percentArr, "Percent");
			// turn the fraction into a percentage
			percentArr = df.getColDivide("Percent", 0.01);
			df.setColAt("Percent", percentArr);
			
			WelteRa jp2 = new WelteRa();
			// Same mapping as drawGoCompGraph, with a log10 transform added to the y axis before
			// dodging is set.
			jp2.geomObject(
					df,
					new Aesthetics().setX("Description").setY("Percent")
							.setColor("Species").setFill("Species"),
					GeomConstants.GeomType.Bar, GeomConstants.StatType.Identity).getAttr().setyTransformType(GeomConstants.AxisTranfrom.log10).setOverlapSolveType(GeomConstants.OverlapType.dodging);
			jp2.setHeight(height);
			jp2.setWidth(width);
			jp2.initialize();
			jp2.show(this.tiffFile);
	}

	/**
	 * Builds a fresh LevelCounter for one gene2go file and writes its table for the configured
	 * level to a temporary file deleted at JVM exit. Returns that file's absolute path for DfMaker
	 * to load.
	 */
	private String getLevelCountsFile(String gene2Go) throws IOException {
		LevelCounter lc = new LevelCounter();
		lc.setGOdb(this.oboFile).setGene2GoFile(gene2Go).init();
		File tmpFile = File.createTempFile("TBtools", "GO compare");
		tmpFile.deleteOnExit();
		lc.writeGo2GenesFileAtLevel(this.level, tmpFile);
		return tmpFile.getAbsolutePath();
	}
	
	/**
	 * Annotated genes are counted as the number of entries in GOtermParser's parsed gene-to-GO
	 * map; oboFile must already be set because its path is read here.
	 */
	public int getAnnotatedGeneNum(String gene2Go) throws IOException{
		GOtermParser gp = new GOtermParser();
		gp.setGene2GOFile(gene2Go);
		gp.setOboFile(this.oboFile.getAbsolutePath());
		gp.init();
		return gp.getParsedGene2Go().size();
	}

	/**
	 * Registers the options, with level defaulting to 2, width to 1200 and height to 400. Splits
	 * the file and label lists on commas and runs the log-scaled drawing; if parsing fails it
	 * prints the error and help text instead.
	 */
	public static void main(String[] args) throws IOException,
			FileNotFoundException, Exception {
		ArgsParser ap = new ArgsParser();
		ap.addArgs("--oboFile", "Set input go-basic.obo file");
		ap.addArgs("--level", "Which Levels U want to compare", "2");
		ap.addArgs("--gene2GoFiles","Gene2Go File List, seperated with comma, format as 'geneIdsepWithComma\tGoIdspeWithComma'");
		ap.addArgs("--outTiff", "Set output Tiff File Name");
		ap.addArgs("--label", "Set label of input file list, same Lenght as file list, seperated by Comma");
		ap.addArgs("--width", "Set output Tiff Graph Width", "1200");
		ap.addArgs("--height", "Set output Tiff Graph Height","400");
		if (ap.parseArgs(args)) {
			String oboFile = ap.getValue("--oboFile");
			int level = Integer.parseInt(ap.getValue("--level"));
			String[] fileList = ap.getValue("--gene2GoFiles").split(",");
			ArrayList<String> fileArr =new ArrayList<String>();
			for(String s:fileList ){
				fileArr.add(s);
			}
			String[] labelList = ap.getValue("--label").split(",");
			// Exits with status 1 when the counts differ, because each label is paired with the
			// file at the same position.
			if (labelList.length != fileList.length) {
				System.err.println("--label should have the same length as --gene2GoFiles");
				System.exit(1);
			}
			ArrayList<String> labelArr = new ArrayList<String>();
			for (String label: labelList){
				labelArr.add(label);
			}
			String outTiffFileName = ap.getValue("--outTiff");
			// Non-numeric level, width or height values throw NumberFormatException from parseInt.
			int width = Integer.parseInt( ap.getValue("--width"));
			int height = Integer.parseInt(ap.getValue("--height"));
			
			GoCompare gc = new GoCompare();
			gc.setOboFile(oboFile);
			gc.setLevel(level);
			gc.setGene2GoFileArr(fileArr);
			gc.setWidth(width);
			gc.setHeight(height);
			gc.setTiffFile(outTiffFileName);
			gc.setLabelArr(labelArr);
			gc.drawGoCompGraphJustPrint();
		}else {
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
		}
	}

}
