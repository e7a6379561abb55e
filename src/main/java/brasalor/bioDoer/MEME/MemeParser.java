/*
 * Collects MEME sequences and motif sites in three passes. The training set fills an
 * insertion-ordered map from sequence id to SeqDomainInfo. The motifs fill maps from motif id to
 * its 0-based order and to its width. Each scanned site is then added as a DomainPos to the
 * sequence its sequence_id names. The result keeps training-set order, and sequences without sites
 * keep an empty domain list.
 */
package brasalor.bioDoer.MEME;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads a MEME XML result: the training sequences, and the sites of every motif from the
 * scanned sites summary (idx = 0-based motif index in document order, start = position + 1).
 */
public class MemeParser {

    public ArrayList<SeqDomainInfo> parseMemeXML(File inMemeXML) throws JDOMException, IOException {
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Element rootEl = builder.build(inMemeXML).getRootElement();

        // Keyed by the id attribute rather than the name, because scanned_sites refer to sequences
        // by id; LinkedHashMap keeps training-set order for the returned list.
        LinkedHashMap<String, SeqDomainInfo> seqId2Info = new LinkedHashMap<String, SeqDomainInfo>();
        for (Element curSeq : (List<Element>) rootEl.getChild("training_set").getChildren("sequence")) {
            SeqDomainInfo curSdi = new SeqDomainInfo();
            curSdi.setName(curSeq.getAttributeValue("name"));
            curSdi.setLength(Integer.parseInt(curSeq.getAttributeValue("length")));
            seqId2Info.put(curSeq.getAttributeValue("id"), curSdi);
        }

        HashMap<String, Integer> motifId2Idx = new HashMap<String, Integer>();
        HashMap<String, Integer> motifId2Width = new HashMap<String, Integer>();
        for (Element curMotif : (List<Element>) rootEl.getChild("motifs").getChildren("motif")) {
            // The map's size before the put becomes the motif's index, so the first motif gets 0
            // and the second gets 1.
            motifId2Idx.put(curMotif.getAttributeValue("id"), motifId2Idx.size());
            motifId2Width.put(curMotif.getAttributeValue("id"), Integer.parseInt(curMotif.getAttributeValue("width")));
        }

        Element summary = rootEl.getChild("scanned_sites_summary");
        // Without a scanned_sites_summary element, every sequence is returned with no domains.
        if (summary != null) {
            for (Element curSites : (List<Element>) summary.getChildren("scanned_sites")) {
                // A sequence_id that is absent from the training set gives null here, and adding a
                // site under it then throws NullPointerException.
                SeqDomainInfo curSdi = seqId2Info.get(curSites.getAttributeValue("sequence_id"));
                for (Element curSite : (List<Element>) curSites.getChildren("scanned_site")) {
                    String motifId = curSite.getAttributeValue("motif_id");
                    DomainPos curDp = new DomainPos();
                    curDp.setIdx(String.valueOf(motifId2Idx.get(motifId)));
                    // MEME counts positions from 0, while DomainPos starts from 1: a site at
                    // position 0 starts at 1, and with width 8 it ends at 8.
                    curDp.setStart(Integer.parseInt(curSite.getAttributeValue("position")) + 1);
                    curDp.setLength(motifId2Width.get(motifId));
                    // Only strand="minus" sets the minus strand; plus, none or a missing attribute
                    // keeps the plus strand.
                    curDp.setPlusStrand(!"minus".equals(curSite.getAttributeValue("strand")));
                    curSdi.getDomainList().add(curDp);
                }
            }
        }
        return new ArrayList<SeqDomainInfo>(seqId2Info.values());
    }
}
