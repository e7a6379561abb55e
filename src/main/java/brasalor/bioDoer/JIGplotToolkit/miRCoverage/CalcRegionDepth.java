/*
 * Counts how many reads cover each position of a genomic region in a SAM file and writes one line
 * of offset and depth per position. init sorts the reads by position into a new file, indexes it
 * and keeps the indexer, so it must run before processRegion, which fetches the region's reads
 * through that index.
 */
package brasalor.bioDoer.JIGplotToolkit.miRCoverage;

import brasalor.bioIO.SAM.SAM;
import brasalor.bioIO.SAM.SAMFileSorter;
import brasalor.bioIO.SAM.SAMIndexer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;

public class CalcRegionDepth
{
   private SAMIndexer si;

   public void init(File inSAM) throws IOException
   {
      SAMFileSorter sfs = new SAMFileSorter();
      // The sorted copy is written beside the input, named after it with ".sorted.sam" added.
      File sortedSAM = new File(inSAM.getAbsolutePath() + ".sorted.sam");
      sfs.sortByPos(inSAM, sortedSAM);
      File outSAI = new File(sortedSAM.getAbsolutePath() + ".sorted.sam.sai");
      si = new SAMIndexer();
      // The bin size for the index must be set before init.
      si.setBinSize(500000);
      si.init(sortedSAM, outSAI);
   }

   public void processRegion(String region, File outDepthFile) throws IOException {
      processRegion(region, outDepthFile, 1);
   }

   // region is given as name:start-end
   public void processRegion(String region, File outDepthFile, int scaleFactor) throws IOException {

      // Replaces any existing content of the output file.
      BufferedWriter bw = new BufferedWriter(new FileWriter(outDepthFile));

      String[] curRegion = region.split(":");
      // For "chr1:100-200" the reads between 100 and 200 are fetched, and 101 rows, offsets 0 to
      // 100, are written.
      String[] curPosArr = curRegion[1].split("-");
      System.err.println(curRegion[0]);
      int regionStart = Integer.parseInt(curPosArr[0]);

      System.err.println(Integer.parseInt(curPosArr[0]));
      System.err.println(Integer.parseInt(curPosArr[1]));

      LinkedHashMap<Integer, Integer> depthHash = new LinkedHashMap<Integer, Integer>();

      for (SAM curSAM : si.fetchRegionSAM(curRegion[0], Integer.parseInt(curPosArr[0]), Integer.parseInt(curPosArr[1])))
      {
         // Offset of the read's first base from regionStart; a read starting at 98 counts its
         // first two bases at offsets -2 and -1, which are never written.
         int realPos = Integer.parseInt(curSAM.getPos()) - regionStart;

         // Each read covers as many consecutive positions as its sequence has bases.
         for (int curRelativePos = 0; curRelativePos < curSAM.getSeq().length(); curRelativePos++)
         {
            if (depthHash.containsKey(realPos + curRelativePos))
            {
               int curDepth = depthHash.get(realPos+ curRelativePos);
               depthHash.put(realPos + curRelativePos, ++curDepth);
            }
            else
            {
               depthHash.put(realPos + curRelativePos, 1);
            }
         }
      }

      int curIndex;
      for (int curI = 0; curI < (Integer.parseInt(curPosArr[1]) - Integer.parseInt(curPosArr[0]) + 1); curI++) {

         if (depthHash.containsKey(curI)) {
            curIndex = depthHash.get(curI);
         }
         else
         {
            curIndex = 0;
         }

         // Depth is divided by scaleFactor in integer arithmetic, so 7 with a factor of 2 gives 3,
         // and a factor of 0 throws ArithmeticException.
         bw.write(curI + " " + curIndex / scaleFactor);
         bw.newLine();
      }

      bw.close();
   }


    public static void main(String[] args) throws IOException
   {

      File inSAM = new File("C:\\Users\\demo\\Desktop\\BioCollection\\miR156c.sam");
      String region = "MDC010428.308:6929-7022"; //miR156c
      File outDepthFile = new File("C:\\Users\\demo\\Desktop\\BioCollection\\miR156c.depth.xls");

      CalcRegionDepth crd = new CalcRegionDepth();
      crd.init(inSAM);
      crd.processRegion(region, outDepthFile);
   }
}
