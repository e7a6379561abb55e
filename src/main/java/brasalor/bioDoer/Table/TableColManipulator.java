/*
 * Copies chosen columns of a delimited text table, optionally gzip-compressed, into a
 * tab-separated output file. selectedLines reads inFile and skips blank lines and lines starting
 * with commentString. It resolves selectedCols to column positions either by header name or by
 * 'Column N' entries, then writes those positions of every remaining line in selectedCols order.
 * inFile, outFile and selectedCols must be set first; separator, header flag and comment prefix
 * have defaults.
 */
package brasalor.bioDoer.Table;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

public class TableColManipulator {
    public enum ContionMode{
        match,
        contain,
        equal,
        bigger,
        smaller,
    }

    public enum SelectedMode{
        extract,
        filter
    }

    public enum ColSepType{
        tab,
        comma,
        space;
    }

    private boolean caseSensitive;
    private String commentString = "#";

    public String getCommentString() {
        return commentString;
    }

    private ColSepType columnSepType = ColSepType.tab;
    private boolean containHeader = true;
    private ArrayList<String> idList;
    private File inFile;
    private File outFile;
    private ArrayList<String> selectedCols;

    public void setCommentString(String commentString) {
        this.commentString = commentString;
    }

    public ColSepType getColumnSepType() {
        return columnSepType;
    }

    public void setColumnSepType(ColSepType columnSepType) {
        this.columnSepType = columnSepType;
    }

    public boolean isContainHeader() {
        return containHeader;
    }

    public void setContainHeader(boolean containHeader) {
        this.containHeader = containHeader;
    }

    public ArrayList<String> getIdList() {
        return idList;
    }

    public void setIdList(ArrayList<String> idList) {
        this.idList = idList;
    }

    public File getInFile() {
        return inFile;
    }

    public void setInFile(File inFile) {
        this.inFile = inFile;
    }

    public File getOutFile() {
        return outFile;
    }

    public void setOutFile(File outFile) {
        this.outFile = outFile;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public ArrayList<String> getSelectedCols() {
        return selectedCols;
    }

    public void setSelectedCols(ArrayList<String> selectedCols) {
        this.selectedCols = selectedCols;
    }

    public TableColManipulator() {
        this.caseSensitive = true;
    }

    public void selectedLines() throws IOException {
        String colSep = "\t";
        // Space mode uses the regex \s+, so runs of spaces or tabs count as one separator; output
        // is always tab-joined whatever the input separator.
        if (columnSepType == ColSepType.comma)colSep=",";
        else if (columnSepType==ColSepType.tab)colSep="\t";
        else if (columnSepType==ColSepType.space)colSep="\\s+";
        BufferedReader br;
        // Compression is judged only by the .gz file-name suffix, not by the file content.
        if (this.inFile.getName().endsWith(".gz")) {
            br = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(inFile))));
        } else {
            br = new BufferedReader(new FileReader(inFile));
        }
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
        int selectColumn = 0;

        //the header line
        String inline;
        ArrayList<Integer> selectedColIndex = new ArrayList<Integer>();
        if (containHeader) {
            // The loop ends at the first line that is neither blank nor a comment; that line is
            // the header.
            while ((inline=br.readLine())!=null) {

                if (inline.matches("^\\s*$")||inline.startsWith(commentString))continue;
                String[] cols = inline.split(colSep);
                //get the column info boolean
                HashMap<String, Integer> selectedNameIndex = new HashMap<String, Integer>();
                // If a selected name occurs more than once in the header, the later position
                // overwrites the earlier one.
                for (int index = 0; index < cols.length; index++) {
                    if (selectedCols.contains(cols[index])) {
                        selectedNameIndex.put(cols[index], index);
                    }
                }

                // Positions are added in selectedCols order, so output columns follow that list
                // rather than the file; each name must be found in the header, since a missing one
                // maps to null.
                for (String curColName : selectedCols) {
                    selectedColIndex.add(selectedNameIndex.get(curColName));
                }

                //get the selected column
                StringBuilder curHeaderInfo = new StringBuilder();
                for (int curColIndex : selectedColIndex) {
                    curHeaderInfo.append(cols[curColIndex]);
                    curHeaderInfo.append("\t");
                }

                // deleteCharAt removes the trailing tab; it needs at least one selected column.
                bw.write(curHeaderInfo.deleteCharAt(curHeaderInfo.length() - 1) + "\n");
                break;
            }

        }else{
            // Without a header, only entries like 'Column 2' are used: the text after the first
            // whitespace run is parsed as a zero-based index, so 'Column 2' takes the third field.
            // Other entries are ignored.
            for(String curCol:selectedCols){
                if (curCol.startsWith("Column")){
                    curCol=curCol.split("\\s+")[1];
                    selectedColIndex.add(Integer.parseInt(curCol));
                }
            }
        }

        //get the remain lines
        while ((inline=br.readLine())!=null){
            // Blank and comment lines are skipped anywhere in the body, not only before the
            // header.
            if (inline.matches("^\\s*$")||inline.startsWith(commentString))continue;
            String[] cols=inline.split(colSep);
            StringBuilder curColInfo=new StringBuilder();
            // Every data line must have more fields than the largest selected index.
            for (int curColIndex:selectedColIndex){
                curColInfo.append(cols[curColIndex]);
                curColInfo.append("\t");
            }
            bw.write(curColInfo.deleteCharAt(curColInfo.length()-1)+"\n");
        }

        br.close();
        bw.close();
    }
}
