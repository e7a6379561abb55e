/*
 * Builds a list of SeqDomainInfo from a MAST XML file in one pass over a JDOM tree. It first
 * records each motif's length by the motif's place in the motifs list. It then walks each
 * sequence's seg and hit elements and turns each hit into a DomainPos whose length is looked up in
 * that list. The result keeps document order, and a sequence with no hits still appears with an
 * empty domain list.
 */
package brasalor.bioDoer.MEME;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads a MAST XML result: one SeqDomainInfo per sequence, one DomainPos per motif hit
 * (idx = 0-based motif index, start = 1-based position, length = motif length).
 */
public class MastParser {

    public ArrayList<SeqDomainInfo> parseMastXML(File inMastXML) throws JDOMException, IOException {
        SAXBuilder builder = new SAXBuilder();
        // Stops the parser from loading the external DTD named in the file, so parsing needs
        // neither the DTD file nor a network connection.
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Element rootEl = builder.build(inMastXML).getRootElement();

        // motifs in document order; the hit index points into this list
        ArrayList<Integer> motifLenArr = new ArrayList<Integer>();
        for (Element curMotif : (List<Element>) rootEl.getChild("motifs").getChildren("motif")) {
            String len = curMotif.getAttributeValue("length");
            // Falls back to width when length is absent; if both are missing, parseInt receives
            // null and throws NumberFormatException.
            if (len == null) {
                len = curMotif.getAttributeValue("width");
            }
            motifLenArr.add(Integer.parseInt(len));
        }

        ArrayList<SeqDomainInfo> SeqDomainInfoArr = new ArrayList<SeqDomainInfo>();
        for (Element curSeq : (List<Element>) rootEl.getChild("sequences").getChildren("sequence")) {
            SeqDomainInfo curSdi = new SeqDomainInfo();
            curSdi.setName(curSeq.getAttributeValue("name"));
            // The sequence length attribute is required; if it is missing, parseInt throws.
            curSdi.setLength(Integer.parseInt(curSeq.getAttributeValue("length")));
            for (Element curSeg : (List<Element>) curSeq.getChildren("seg")) {
                for (Element curHit : (List<Element>) curSeg.getChildren("hit")) {
                    int idx;
                    if (curHit.getAttributeValue("idx") != null) {
                        idx = Integer.parseInt(curHit.getAttributeValue("idx"));
                    } else {
                        // older MAST: motif="motif_1", counted from 1
                        idx = Integer.parseInt(curHit.getAttributeValue("motif").replaceAll("\\D", "")) - 1;
                    }
                    DomainPos curDp = new DomainPos();
                    curDp.setIdx(String.valueOf(idx));
                    curDp.setStart(Integer.parseInt(curHit.getAttributeValue("pos")));
                    // The index from either branch must be below the number of motifs read, or get
                    // throws IndexOutOfBoundsException. Example: motif="motif_3" strips to 3,
                    // gives idx 2 and so the third motif's length.
                    curDp.setLength(motifLenArr.get(idx));
                    // Only rc="y" marks the minus strand; a missing rc attribute or any other
                    // value leaves plusStrand true.
                    curDp.setPlusStrand(!"y".equals(curHit.getAttributeValue("rc")));
                    curSdi.getDomainList().add(curDp);
                }
            }
            SeqDomainInfoArr.add(curSdi);
        }
        return SeqDomainInfoArr;
    }
}
