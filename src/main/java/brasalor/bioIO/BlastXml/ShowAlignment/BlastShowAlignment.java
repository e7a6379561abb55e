/*
 * Command-line entry that reads a BLAST XML file and hands each query iteration to a
 * BlastAlignmentShower. ArgsParser supplies the input path, the hit count and an output prefix.
 * Every iteration gets its own shower configured with those values before showOneAlignment runs.
 */
package brasalor.bioIO.BlastXml.ShowAlignment;

import brasalor.bioIO.BlastXml.BlastXmlReader;
import brasalor.bioIO.BlastXml.Iteration;

import java.io.File;
import java.io.IOException;

import sybeLia.ArgsParser;

public class BlastShowAlignment {

  public static void main(String[] args) throws IOException, Exception {
    ArgsParser ap = new ArgsParser();
    ap.addArgs("--InputXML", "Set input blastXML file");
    ap.addArgs("--HitNum", "How many Hit to draw Alignment Graph");
    ap.addArgs("--outFilePrefix", "Set outFile prefix, just like --the same as input file path");
    // On a parse failure nothing is read; the parser's error and help text go to stderr.
    if (ap.parseArgs(args)) {
      // A missing or non-integer --HitNum throws NumberFormatException before the file is opened.
      int showHitNum = Integer.parseInt(ap.getValue("--HitNum"));
      String inXML = ap.getValue("--InputXML");
      String outFilePrefix = ap.getValue("--outFilePrefix");
      BlastXmlReader bxr = new BlastXmlReader(new File(inXML));

      // Iterations are pulled one at a time from the reader. Each one is fully drawn before the
      // next is read.
      while (bxr.hasNext()) {
        Iteration ita = bxr.getNext();
        BlastAlignmentShower bas = new BlastAlignmentShower();
        bas.setIta(ita);
        bas.setShowHitNum(showHitNum);
        bas.setOutTiffPrefix(outFilePrefix);
        bas.showOneAlignment();
      }


    } else {
      System.err.println(ap.getErrInfo());
      System.err.println(ap.getHelpinfo());
    }

  }
}
