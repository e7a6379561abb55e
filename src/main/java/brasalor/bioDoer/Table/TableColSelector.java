/*
 * Keeps the columns of a table whose header names match any regular expression from an id-list
 * file, and writes them tab-joined to an output file. main turns command-line options into setter
 * calls and then runs process. process compiles the id lines into patterns and tests each header
 * name against them once to fix a set of column positions. It then copies those positions from
 * every following row, keeping the file's column order. Patterns, header names and hit positions
 * are printed to stderr.
 */
package brasalor.bioDoer.Table;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sybeLia.ArgsParser;

public class TableColSelector {
    public static void main(String[] args) throws IOException {
        ArgsParser ap=new ArgsParser();
        ap.addArgs("--inTable","Set input table file");
        ap.addArgs("--outTable","Set output table file");
        ap.addArgs("--idList", "Set id list file, one id or pattern per line");
        ap.addArgs("--selectionMode","Set selection Mode,[Match|Contain]","Match");
        ap.addArgs("--caseSensitive", "Use case sensitive mode or not, [true|false]","true");
        ap.addArgs("--colSep", "Set column seperator","\t");

        if (ap.parseArgs(args)){
            String inFile=ap.getValue("--inTable");
            String outFile=ap.getValue("--outTable");
            String idList=ap.getValue("--idList");
            String selectionMode=ap.getValue("--selectionMode");
            String caseSensitive=ap.getValue("--caseSensitive");
            String colSep=ap.getValue("--colSep");

            TableColSelector tcs=new TableColSelector();
            tcs.setInTable(new File(inFile));
            tcs.setOutTable(new File(outFile));
            tcs.setIdListFile(new File(idList));
            // valueOf needs the exact constant name, Match or Contain, and throws
            // IllegalArgumentException for anything else such as 'match'.
            tcs.setSelectionMode(selectMode.valueOf(selectionMode));
            // parseBoolean yields true only for 'true' in any letter case; any other text turns
            // case sensitivity off.
            tcs.setCaseSensitive(Boolean.parseBoolean(caseSensitive));
            tcs.setColSep(colSep);
            tcs.process();
        }else{
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }

    }
    public static enum selectMode{
        Match,
        Contain;
    }
    private File inTable;
    private File outTable;

    public File getInTable() {
        return inTable;
    }

    public void setInTable(File inTable) {
        this.inTable = inTable;
    }

    public File getOutTable() {
        return outTable;
    }

    public void setOutTable(File outTable) {
        this.outTable = outTable;
    }

    public File getIdListFile() {
        return idListFile;
    }

    public void setIdListFile(File idListFile) {
        this.idListFile = idListFile;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public String getColSep() {
        return colSep;
    }

    public void setColSep(String colSep) {
        this.colSep = colSep;
    }

    public selectMode getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(selectMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    private File idListFile;
    /**
     * Callers that skip setCaseSensitive get case-insensitive matching.
     */
    private boolean caseSensitive=false;
    private String colSep="\t";
    private selectMode selectionMode =selectMode.Match;

    public void process() throws FileNotFoundException, IOException {
        ArrayList<String> curIdList=new ArrayList<String>();
        BufferedReader listBr=new BufferedReader(new FileReader(idListFile));
        String idLine;
        while ((idLine=listBr.readLine())!=null){
            // Lines of only whitespace, including empty ones, are skipped; other lines are kept
            // unchanged, leading and trailing spaces included.
            if (idLine.matches("\\s*"))continue;
            curIdList.add(idLine);
        }
        listBr.close();
        BufferedReader br=new BufferedReader(new FileReader(inTable),5*1024*1024);
        // The first line is taken as the header with no blank or comment skipping.
        String inLine=br.readLine();
        // colSep is passed to split as a regular expression, so characters such as | or . must be
        // escaped to be taken literally.
        String[] colNames=inLine.split(colSep);
        HashSet<Integer> hitColIndex=new HashSet<Integer>();
        ArrayList<Pattern> patternList=new ArrayList<Pattern>();
        // Each id line is a regular expression, not a literal name; an id such as gene.1 also
        // matches geneX1.
        for (String curID:curIdList){
            if (caseSensitive){
                patternList.add(Pattern.compile(curID));
            }else
                patternList.add(Pattern.compile(curID,Pattern.CASE_INSENSITIVE));
        }

        int curIndex=0;
        System.err.println("patternList:"+patternList);
        for (String curColName:colNames){
            System.err.println("curColName:"+curColName);
            boolean isHit=false;
            for (Pattern curPattern:patternList){
              Matcher curMatcher=curPattern.matcher(curColName);
                // Match needs the whole column name to fit the pattern; Contain accepts a match
                // anywhere in it. Example: pattern s1 keeps s1 in both modes but keeps s10 only in
                // Contain mode.
                if (selectionMode== selectMode.Match&&curMatcher.matches()){
                    isHit=true;
                    break;
                }else if (selectionMode== selectMode.Contain&&curMatcher.find()){
                    isHit=true;
                    break;
                }
            }
            // curIndex counts every header column, hit or not, so it stays the column's position
            // in the split header.
            if (isHit)hitColIndex.add(curIndex);
            curIndex++;
        }
        System.err.println("hitColIndex:"+hitColIndex);

        BufferedWriter bw=new BufferedWriter(new FileWriter(outTable));
        StringBuilder curSb=new StringBuilder();

        for (int curI=0;curI<colNames.length;curI++){
            if (hitColIndex.contains(curI)){
                curSb.append(colNames[curI]).append("\t");
            }
        }
        // Drops the trailing tab; if no column hits the builder is empty and an empty line is written.
        if (curSb.length()>0)curSb.deleteCharAt(curSb.length()-1);
        bw.write(curSb.toString());
        bw.newLine();

        while ((inLine=br.readLine())!=null){
            String[] curCols=inLine.split(colSep);
            StringBuilder curSb1=new StringBuilder();

            // Hits are looked up by position in each row; a row shorter than the header simply
            // drops the columns it lacks, and split discards trailing empty fields.
            for (int curI=0;curI<curCols.length;curI++){
                if (hitColIndex.contains(curI)){
                    curSb1.append(curCols[curI]).append("\t");
                }
            }
            // A row with none of the chosen columns present leaves an empty builder and is
            // written as an empty line.
            if (curSb1.length()>0)curSb1.deleteCharAt(curSb1.length()-1);
            bw.write(curSb1.toString());
            bw.newLine();

        }

        br.close();
        bw.close();




    }
}
