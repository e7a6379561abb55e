package brasalor.bioDoer.Fasta;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Writes the records of inFa whose first header word is in ids to outFa (ExtractFasta in Match
 * and Extract mode).
 */
public class ExtractFastaDecrepeted {

    public ExtractFastaDecrepeted(ArrayList<String> ids, String inFa, String outFa) throws IOException {
        ExtractFasta ef = new ExtractFasta();
        ef.setInFaFile(new File(inFa));
        ef.setOutFaFile(new File(outFa));
        // Defaults apply here: Match, Extract, case-sensitive, and no unused-ID file.
        ef.process(ids);
    }
}
