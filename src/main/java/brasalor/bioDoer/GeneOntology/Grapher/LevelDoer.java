/*
 * Command-line entry point that counts genes per GO term at one level for a single annotation
 * file, writes the table and can also draw it as an SVG. It drives LevelCounter through setGOdb,
 * setGene2GoFile, init and writeGo2GenesFileAtLevel, in that order. When graphing is on, it hands
 * the written table path to LevelGrapher.
 */
package brasalor.bioDoer.GeneOntology.Grapher;

import java.io.IOException;

import sybeLia.ArgsParser;

/**
 * 本模块功能为 根据go-basic.obo 和 gene2Go 文件，以及例如 --level 2 指定的 GO 级别，
 * 统计该级别各 GO_ID 的 Description Class Counts，输出以制表符分隔，第一行为标题行
 */
public class LevelDoer {
	public static void main(String[] args) throws IOException, Exception {

		ArgsParser ap = new ArgsParser();
		ap.addArgs("--oboFile", "set the path to <go-basic.obo> file downloaded from \"http://purl.obolibrary.org/obo/go/go-basic.obo\"");
		ap.addArgs("--gene2GoFile","set gene2Go file in which the first col is geneIds seperated by comma, the second col is goIds seperated by comma, columns were seperated by ");
		ap.addArgs("--level", "which level to be counts ? ", "2");
		ap.addArgs("--outTable", "set outPut Counts TableFile");
		ap.addArgs("--doGraph", " output a SVG graph or not? 1 for yes 0 for no", "1");
		ap.addArgs("--graphWidth", " Set output SVG file Width","800");
		ap.addArgs("--graphHeigh", "Set output SVG file Height","400");
		if(ap.parseArgs(args)) {
			String inObofile = ap.getValue("--oboFile");
			String inGene2Go = ap.getValue("--gene2GoFile");
			String outTable = ap.getValue("--outTable");
			// level defaults to 2; a non-numeric value throws NumberFormatException.
			int whichLevel = Integer.parseInt(ap.getValue("--level"));
			String doGraph = ap.getValue("--doGraph");
			String width = ap.getValue("--graphWidth");
			String height = ap.getValue("--graphHeigh");
			
			LevelCounter llg = new LevelCounter();
			llg.setGOdb(inObofile)
					.setGene2GoFile(inGene2Go)
					.init();
			llg.writeGo2GenesFileAtLevel(whichLevel,
					outTable);
			// Only the exact string 1 turns graphing on. The SVG path appends .svg to the table
			// path, so out.xls yields out.xls.svg, and width and height are passed on as text.
			if (doGraph.equals("1")) {
				String outSVGFilePath = outTable +".svg";
				LevelGrapher lg = new LevelGrapher(outTable,outSVGFilePath);
				lg.setGraphWidth(width);
				lg.setGraphHeight(height);
				lg.makeLevelGraph();
			}
		}else {
			// On a parse failure the error and help text go to standard error and nothing is
			// written.
			System.err.println(ap.getErrInfo());
			System.err.println(ap.getHelpinfo());
		}
	}
}
