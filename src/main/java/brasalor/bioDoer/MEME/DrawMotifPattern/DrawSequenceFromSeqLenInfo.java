/*
 * Reads a plain name-and-length table and turns each data line into a SeqDomainInfo with an empty
 * domain list. The inherited pipeline can then draw bare sequence bars. Output order matches line
 * order in the file.
 */
package brasalor.bioDoer.MEME.DrawMotifPattern;

import brasalor.bioDoer.MEME.DomainPos;
import brasalor.bioDoer.MEME.SeqDomainInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Draws plain sequences, without domains, from a tab delimited table of
 * sequence names and lengths.
 */
public class DrawSequenceFromSeqLenInfo extends DrawMotifPatternFromMEMEResult {


    /**
     * Reads a tab delimited file of sequence name and length; lines starting
     * with "#" and blank lines are skipped.
     */
    @Override
    public ArrayList<SeqDomainInfo> metaParser() throws IOException {
        ArrayList<SeqDomainInfo> SeqDomainInfoArr = new ArrayList<SeqDomainInfo>();
        BufferedReader br = new BufferedReader(new FileReader(getInFile()));
        String inLine;
        while ((inLine = br.readLine()) != null) {
            // The regex "\\s*" also skips lines made only of spaces or tabs.
            if (inLine.startsWith("#") || inLine.matches("\\s*")) {
                continue;
            }
            // Splitting at most once keeps everything after the first tab in the second column. A
            // line such as "a\t100\tx" gives "100\tx", which parseInt rejects with
            // NumberFormatException. A line with no tab gives a single column and makes the next
            // lines throw ArrayIndexOutOfBoundsException.
            String[] curCols = inLine.split("\t", 2);
            SeqDomainInfo cursdi = new SeqDomainInfo();
            cursdi.setName(curCols[0]);
            cursdi.setLength(Integer.parseInt(curCols[1]));
            ArrayList<DomainPos> dpArr = new ArrayList<DomainPos>();
            // Each record gets its own empty, non-null domain list.
            cursdi.setDomainList(dpArr);
            SeqDomainInfoArr.add(cursdi);
        }
        br.close();

        return SeqDomainInfoArr;

    }

    /**
     * Demo entry point that reads a fixed local length table and draws it with the inherited
     * postGraph.
     */
    public static void main(String[] args) throws IOException, Exception {
        DrawSequenceFromSeqLenInfo dmp = new DrawSequenceFromSeqLenInfo();
        File FastaFile = new File("C:\\Users\\user\\Desktop\\基因结构展示工具示例数据\\AddAmazingOptionalGeneViewer\\AddAmazingOptionalGeneViewer\\pep.len.txt");
        dmp.setInFile(FastaFile);


        dmp.postGraph();

    }

}
