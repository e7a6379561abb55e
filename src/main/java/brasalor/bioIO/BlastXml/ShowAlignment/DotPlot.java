/*
 * Builds a dot plot for each of the top hits of a BLAST query, with one point per aligned position
 * of every HSP. process picks up to showHitNum hits from the stored Iteration. For each hit,
 * makeDotplotFromHit writes a tab-separated temporary table of query/subject coordinate pairs,
 * loads it as a DataFrame, and shows it as a point plot in a JJplot2GUI window. setInIteration
 * must be called before process.
 */
package brasalor.bioIO.BlastXml.ShowAlignment;

import QuataRel.Object.GeomPoint;
import QuataRel.Object.Setting.Aesthetics;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;

import brasalor.bioIO.BlastXml.BlastXmlReader;
import brasalor.bioIO.BlastXml.Hit;
import brasalor.bioIO.BlastXml.Hsp;
import brasalor.bioIO.BlastXml.Iteration;

import java.awt.Font;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import weltera.JJplot2GUI;

public class DotPlot {

  /**
   * @return the inIteration
   */
  public Iteration getInIteration() {
    return inIteration;
  }

  /**
   * @param inIteration the inIteration to set
   */
  public void setInIteration(Iteration inIteration) {
    this.inIteration = inIteration;
  }
  private Iteration inIteration;

  /**
   * @return the showHitNum
   */
  public int getShowHitNum() {
    return showHitNum;
  }

  /**
   * @param showHitNum the showHitNum to set
   */
  public void setShowHitNum(int showHitNum) {
    this.showHitNum = showHitNum;
  }
  private int showHitNum = 1;

  /**
   * Names are built from the first whitespace token of the id and of the definition, e.g. id
   * "Query_1" and def "geneA protein" give "Query_1_geneA". These names become the table's column
   * names and the plot's axis aesthetics.
   */
  public void process() throws IOException, Exception {
    String queryId = inIteration.getQueryId().split("\\s+")[0] + "_" + inIteration.getQueryDef().split("\\s+")[0];
    String queryLen = inIteration.getQueryLen();
    ArrayList<Hit> HitArr = inIteration.getHitArr();
    int totoalSize = HitArr.size();
    // With no hits, only the notice is given; the loop below then runs zero times. In an
    // environment without a display, JOptionPane throws, so the catch sends the notice to stderr
    // instead.
    if (totoalSize == 0) {
      try {
        JOptionPane.showMessageDialog(null, "Sorry, current query " + queryId + " contain no hits");
      } catch (Exception e) {
        System.err.println("Sorry, current query " + queryId + " contain no hits");
      }
    }
    // Stops at whichever is smaller, showHitNum or the hit count, so asking for more hits than
    // exist is harmless.
    for (int hitCounts = 0; hitCounts < showHitNum && hitCounts < totoalSize; hitCounts++) {
      Hit curHit = HitArr.get(hitCounts);
      makeDotplotFromHit(queryId, queryLen, curHit);
    }
  }

  private void makeDotplotFromHit(String queryId, String queryLen, Hit curHit) throws IOException, Exception {
    // The table must exist on disk because DfMaker loads from a file. deleteOnExit keeps every
    // hit's file until the JVM ends.
    File tmpPreprocessFile = File.createTempFile("TBtools", ".dotplot");
    tmpPreprocessFile.deleteOnExit();
    BufferedWriter preProcessFileBw = new BufferedWriter(new FileWriter(tmpPreprocessFile));
    String subjectId = curHit.getHitId().split("\\s+")[0] + "_" + curHit.getHitDef().split("\\s+")[0];
    String subjectLen = curHit.getHitLen();
    // The first row holds the column names read by setIsColNames(true). The rows (1, 1) and
    // (queryLen, subjectLen) pin the opposite corners, so the axes span both full sequences rather
    // than just the aligned region.
    preProcessFileBw.write(queryId + "\t" + subjectId + "\n");
    preProcessFileBw.write("1" + "\t" + "1" + "\n");
    preProcessFileBw.write(queryLen + "\t" + subjectLen + "\n");

    ArrayList<Hsp> HspArr = curHit.getHitHspArr();

    for (Hsp curHsp : HspArr) {
      int queryStart = Integer.parseInt(curHsp.getHspQueryFrom());
      Integer.parseInt(curHsp.getHspQueryTo());
      int subjectStart = Integer.parseInt(curHsp.getHspHitFrom());
      Integer.parseInt(curHsp.getHspHitTo());
      boolean isQueryRevCom=false;
      if(Integer.parseInt(curHsp.getHspQueryFrame())<0){
        isQueryRevCom=true;
      }
      boolean isSubjectRevCom=false;
      if(Integer.parseInt(curHsp.getHspHitFrame())<0){
        isSubjectRevCom=true;
      }
      char[] matchLine=curHsp.getHspMidLine().toCharArray();
      char[] queryLine=curHsp.getHspQseq().toCharArray();
      char[] subjectLine=curHsp.getHspHseq().toCharArray();
      int totalLine=matchLine.length;
      int queryStep=0;
      int subjectStep=0;
      // Each non-space character in the midline marks an aligned position and becomes one dot.
      // Positions step by one per base of each sequence, skipping its gaps, and count down on a
      // negative frame.
      for(int lineCounts=0;lineCounts<totalLine;lineCounts++){
        // Example: query from 10, subject from 5, both frames positive, qseq "AC-G", hseq "ACTG",
        // midline "|| |". This writes (10, 5), (11, 6) and (12, 8). The third column is skipped by
        // the midline, and its gap holds the query step while the subject step advances.
        if(matchLine[lineCounts]!=' '){
          int queryPos=queryStart+queryStep;
          if(isQueryRevCom){
            queryPos=queryStart-queryStep;
          }
          String curQueryPos=Integer.toString(queryPos);
          int subjectPos=subjectStart+subjectStep;
          if(isSubjectRevCom){
            subjectPos=subjectStart-subjectStep;
          }
          String curSubjectPos=Integer.toString(subjectPos);
          preProcessFileBw.write(curQueryPos+"\t"+curSubjectPos+"\n");
        }
        if(queryLine[lineCounts]!='-'){
          queryStep++;
        }
        if(subjectLine[lineCounts]!='-'){
          subjectStep++;
        }
      }

      
    }
    // Closing flushes the buffered rows; without it the DataFrame could load a truncated table.
    preProcessFileBw.close();

    DataFrame curDf = new DfMaker().setIsColNames(true).setIsRowNames(false).setInFileTable(tmpPreprocessFile).loadFromFile();
    JJplot2GUI jpGui = new JJplot2GUI();
    GeomPoint gp = new GeomPoint();
    // X and Y are looked up by column name, so they must match the header row written above.
    gp.setFixedPointSize(1d).setDf(curDf).setAes(new Aesthetics().setX(queryId).setY(subjectId));
    jpGui.setWidth(600);
    jpGui.setHeight(600);
    jpGui.AddGeom_XXX(gp);
    // initialize runs after the geom and size are set and before the save button, title and show
    // calls.
    jpGui.initialize();
    jpGui.addSaveGraphButton();
    jpGui.setPlotTitle(subjectId+"(Subject_Y)  VS  "+queryId+"(Query_X)");
    jpGui.setTitleFont(new Font("Arial", Font.BOLD, 10));
    jpGui.JustShowIt("Dot plot of [" + queryId + " vs " + subjectId + "]");
    

  }

  /**
   * Test driver that plots up to two hits for every iteration of a fixed local XML file.
   */
  public static void main(String[] args) throws IOException, Exception {
    String inXML = "C:\\Users\\Administrator\\Desktop\\test.xml";
    BlastXmlReader bxr = new BlastXmlReader(new File(inXML));
    while (bxr.hasNext()) {
      Iteration ita = bxr.getNext();
      DotPlot dp = new DotPlot();
      dp.setInIteration(ita);
      dp.setShowHitNum(2);
      dp.process();

    }

  }
}
