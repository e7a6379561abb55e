/*
 * Splits the input file into blocks with SingleLabelReaderAdvance, using blockStartString as the
 * label pattern, and copies whole blocks to the output file depending on whether any id in idList
 * hits them. Callers set inFile, outFile, blockStartString and idList before calling
 * selectedBlocks. That method reads every block once and writes the kept blocks in input order.
 * coditionMode chooses whole-block comparison or a search inside the block, caseSensitive chooses
 * literal comparison or compiled case-insensitive patterns, and selectedMode chooses whether hit
 * or non-hit blocks are kept.
 */
package brasalor.bioDoer.Table;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import sybeLia.SingleLabelReaderAdvance;

public class TextBlockManipulator
{
    //Public Object
    public static enum ContionMode
    {
        /**
         * An id hits only when it covers the whole text of the block, so a two-line block "a","b"
         * needs the id "a\nb".
         */
        match,
        /**
         * An id hits when it occurs anywhere in the block; this is the default mode.
         */
        contain
    }

    public static enum SelectedMode
    {
        /**
         * Keeps blocks hit by at least one id; this is the default.
         */
        extract,
        /**
         * Keeps only the blocks that no id hits.
         */
        filter
    }

    private String blockStartString;
    private boolean caseSensitive;
    private ContionMode coditionMode = ContionMode.contain;
    private SelectedMode selectedMode = SelectedMode.extract;
    private ArrayList<String> idList;
    private File inFile;
    private File outFile;

    public ContionMode getCoditionMode()
    {
        return coditionMode;
    }

    public void setCoditionMode(ContionMode coditionMode)
    {
        this.coditionMode = coditionMode;
    }

    public SelectedMode getSelectedMode()
    {
        return selectedMode;
    }

    public void setSelectedMode(SelectedMode selectedMode)
    {
        this.selectedMode = selectedMode;
    }

    public ArrayList<String> getIdList()
    {
        return idList;
    }

    public void setIdList(ArrayList<String> idList)
    {
        this.idList = idList;
    }

    public File getInFile()
    {
        return inFile;
    }

    public void setInFile(File inFile)
    {
        this.inFile = inFile;
    }

    public File getOutFile()
    {
        return outFile;
    }

    public void setOutFile(File outFile)
    {
        this.outFile = outFile;
    }

    public boolean isCaseSensitive()
    {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive)
    {
        this.caseSensitive = caseSensitive;
    }

    public String getBlockStartString()
    {
        return blockStartString;
    }

    public void setBlockStartString(String blockStartString)
    {
        this.blockStartString = blockStartString;
    }

    public TextBlockManipulator()
    {
        // Comparisons stay literal and case-sensitive unless this is switched off before
        // selectedBlocks runs.
        caseSensitive = true;
    }

    /**
     * Each block's lines are joined with a trailing "\n" on every line for output; match mode
     * compares the ids with the block's lines joined without that final newline.
     */
    public void selectedBlocks() throws IOException
    {

        SingleLabelReaderAdvance sra = new SingleLabelReaderAdvance();

        sra.setTargetFile(inFile);
        sra.setLabelPattenString(blockStartString);

        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));

        // Patterns are compiled once, before the block loop. In case-insensitive mode each id is
        // read as a regular expression, so characters such as '.' or '|' act as pattern syntax.
        ArrayList<Pattern> caseNonSensitivePatternArr = new ArrayList<>();
        if(!caseSensitive){
            for(String curId : idList){
                Pattern caseNonSensitivePattern = Pattern.compile(curId,Pattern.CASE_INSENSITIVE);
                caseNonSensitivePatternArr.add(caseNonSensitivePattern);
            }
        }

        while(sra.hasNext()){
            ArrayList<String> curBlockArr = sra.getNext();
            StringBuilder sb = new StringBuilder();

            // Lines "x" and "y" give inline "x\ny\n" and block "x\ny".
            for(String s : curBlockArr){
                sb.append(s);
                sb.append("\n");
            }
            String inline = sb.toString();
            // A block needs at least one line here, since for an empty one inline is "" and the
            // end index would be -1.
            String block = inline.substring(0, inline.length() - 1);
            // Stays false when idList is empty, so extract then writes nothing and filter copies
            // every block.
            boolean extractedFlag = false;

            if(coditionMode == ContionMode.match){
                if(caseSensitive){
                    for(String curString : idList){
                        if(block.equals(curString)){
                            extractedFlag = true;
                            break;
                        }
                    }
                }else{
                    for(Pattern curString : caseNonSensitivePatternArr){
                        if(curString.matcher(block).matches()){
                            extractedFlag = true;
                            break;
                        }
                    }
                }
            }else if(coditionMode == ContionMode.contain){
                if(caseSensitive){
                    for(String curString : idList){
                        // Contain mode searches inline with its trailing newline, so an id ending
                        // in "\n" can still hit the block's last line.
                        if(inline.contains(curString)){
                            extractedFlag = true;
                            break;
                        }
                    }
                }else{
                    for(Pattern curString : caseNonSensitivePatternArr){
                        // find accepts a hit anywhere, like contains; match mode above uses
                        // matches, which must cover the whole block.
                        if(curString.matcher(inline).find()){
                            extractedFlag = true;
                            break;
                        }
                    }
                }
            }
            if(selectedMode == SelectedMode.extract){
                if(extractedFlag){
                    // inline keeps its trailing newline, so each written block keeps one output
                    // line per input line.
                    bw.write(inline);
                }
            }else if(selectedMode == SelectedMode.filter){
                if(!extractedFlag){
                    bw.write(inline);
                }
            }
        }
        bw.close();
    }
}
