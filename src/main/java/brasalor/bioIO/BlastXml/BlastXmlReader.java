/*
 * Pull reader over one StAX stream. hasNext skips events until the cursor rests on an Iteration
 * start tag, and getNext reads from there to that Iteration's end tag, building an Iteration with
 * its Hits and their Hsps. Both methods share the one cursor, so each getNext continues where the
 * last one stopped. The file is closed only when hasNext runs out of events.
 */
package brasalor.bioIO.BlastXml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Streams the Iterations (one per query, those without hits included) of a BLAST+ -outfmt 5 XML
 * file. The DOCTYPE is not followed, so no network is needed.
 */
public class BlastXmlReader {

    /**
     * Kept so it can be closed with the XML reader, since closing an XMLStreamReader does not
     * close the stream under it.
     */
    private InputStream in;
    private XMLStreamReader xsr;

    public BlastXmlReader(File inXml) throws IOException, XMLStreamException {
        XMLInputFactory xif = XMLInputFactory.newInstance();
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        this.in = new FileInputStream(inXml);
        this.xsr = xif.createXMLStreamReader(in);
    }

    /** moves to the start of the next Iteration; closes the file at its end */
    public boolean hasNext() throws IOException, XMLStreamException {
        // Already on an Iteration start tag, the loop does not run, so repeated calls return true
        // without consuming events; getNext relies on this by calling hasNext first.
        while (!(xsr.isStartElement() && xsr.getLocalName().equals("Iteration"))) {
            // No events are left: the reader and then the file are closed before returning false.
            if (!xsr.hasNext()) {
                xsr.close();
                in.close();
                return false;
            }
            xsr.next();
        }
        return true;
    }

    public Iteration getNext() throws IOException, XMLStreamException {
        // Returns null once the stream holds no further Iteration.
        if (!hasNext()) {
            return null;
        }
        Iteration ita = new Iteration();
        // Every field element is assigned to the most recent Hit or Hsp, which depends on BLAST
        // writing Hit_* and Hsp_* elements after their own start tags.
        Hit curHit = null;
        Hsp curHsp = null;
        while (true) {
            int event = xsr.next();
            // Stops on the Iteration's end tag, and the next hasNext starts scanning after it.
            if (event == XMLStreamReader.END_ELEMENT && xsr.getLocalName().equals("Iteration")) {
                return ita;
            }
            // Text, comments and other end tags are skipped; only start tags carry fields.
            if (event != XMLStreamReader.START_ELEMENT) {
                continue;
            }
            // getElementText reads the text and leaves the cursor on the element's end tag, so the
            // loop resumes after that element. Container tags such as Iteration_hits fall to
            // default and are stepped into.
            switch (xsr.getLocalName()) {
                case "Iteration_iter-num": ita.setIterNum(xsr.getElementText()); break;
                case "Iteration_query-ID": ita.setQueryId(xsr.getElementText()); break;
                case "Iteration_query-def": ita.setQueryDef(xsr.getElementText()); break;
                case "Iteration_query-len": ita.setQueryLen(xsr.getElementText()); break;
                // The Hit is added to the list before its fields are read, so the Hit_* cases fill
                // the object already stored.
                case "Hit":
                    curHit = new Hit();
                    ita.getHitArr().add(curHit);
                    break;
                case "Hit_num": curHit.setHitNum(xsr.getElementText()); break;
                case "Hit_id": curHit.setHitId(xsr.getElementText()); break;
                case "Hit_def": curHit.setHitDef(xsr.getElementText()); break;
                case "Hit_accession": curHit.setHitAccession(xsr.getElementText()); break;
                case "Hit_len": curHit.setHitLen(xsr.getElementText()); break;
                // Like Hit, each Hsp is attached at once and filled by the cases that follow.
                case "Hsp":
                    curHsp = new Hsp();
                    curHit.getHitHspArr().add(curHsp);
                    break;
                case "Hsp_bit-score": curHsp.setHspBitScore(xsr.getElementText()); break;
                case "Hsp_score": curHsp.setHspScore(xsr.getElementText()); break;
                case "Hsp_evalue": curHsp.setHspEvalue(xsr.getElementText()); break;
                case "Hsp_query-from": curHsp.setHspQueryFrom(xsr.getElementText()); break;
                case "Hsp_query-to": curHsp.setHspQueryTo(xsr.getElementText()); break;
                case "Hsp_hit-from": curHsp.setHspHitFrom(xsr.getElementText()); break;
                case "Hsp_hit-to": curHsp.setHspHitTo(xsr.getElementText()); break;
                case "Hsp_query-frame": curHsp.setHspQueryFrame(xsr.getElementText()); break;
                case "Hsp_hit-frame": curHsp.setHspHitFrame(xsr.getElementText()); break;
                case "Hsp_identity": curHsp.setHspIdentity(xsr.getElementText()); break;
                case "Hsp_gaps": curHsp.setHspGaps(xsr.getElementText()); break;
                case "Hsp_align-len": curHsp.setHspAlignLen(xsr.getElementText()); break;
                case "Hsp_midline": curHsp.setHspMidLine(xsr.getElementText()); break;
                case "Hsp_qseq": curHsp.setHspQseq(xsr.getElementText()); break;
                case "Hsp_hseq": curHsp.setHspHseq(xsr.getElementText()); break;
                default: break;
            }
        }
    }
}
