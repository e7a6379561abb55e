/*
 * Checks that GXFReader reads a gzip-compressed GFF3 and a GTF whose .txt name gives no hint, and
 * reports the right format for each from the content. For the GFF3, records are returned while
 * comments and blank lines are skipped and the FASTA section is ignored. For the GTF, GXFconverter
 * is checked to map the attributes into GFF style while the stored original line stays unchanged.
 */
package brasalor.bioIO.GXF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import brasalor.bioIO.GXF.AttrParser.GXFconverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GXFReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void gzGff3SkipsCommentsStopsAtFastaAndReparsesAfterClose() throws Exception {
        File gz = tmp.newFile( "x.gff3.gz" );
        // Closing the writer also finishes the gzip stream before the reader opens the file.
        Writer w = new OutputStreamWriter( new GZIPOutputStream( new FileOutputStream( gz ) ) );
        // Blank lines, the "# note" comment and the version directive are skipped, and nothing
        // after ##FASTA is read as a record, so only e1 and region come back.
        w.write( "##gff-version 3\n\nc1\ts\texon\t1\t9\t.\t+\t.\tID=e1;Parent=t1,t2\n# note\nc1\ts\tregion\t1\t90\t.\t+\t.\n##FASTA\n>c1\nACGT\n" );
        w.close();
        GXFReader gr = new GXFReader( gz );
        assertEquals( GussorOfGtfAndGff.FileType.GFF3, gr.getGffOrGtf() );
        GXF e1 = gr.getNext();
        // A comma splits the Parent value into a list.
        assertEquals( "[t1, t2]", e1.getAttributes().get( "Parent" ).toString() );
        GXF region = gr.getNext();
        // A line with no ninth column gives null attributes, not an empty map.
        assertNull( region.getAttributes() );
        assertFalse( gr.hasNext() );
        gr.close();
        // parseOneString still works after close() and reparses the original line kept on the
        // record.
        assertEquals( "e1", gr.parseOneString( e1.getOriginalRegord() ).getAttributes().get( "ID" ).iterator().next() );
    }

    @Test
    public void gtfIsToldByContentAndConvertedWithoutChangingTheLine() throws Exception {
        File gtf = tmp.newFile( "x.txt" );
        String exonLine = "c1\ts\texon\t1\t9\t.\t+\t.\tgene_id \"g1\"; transcript_id \"t1\"; tag \"a\"; tag \"b\";";
        Files.write( gtf.toPath(), ( "c1\ts\ttranscript\t1\t90\t.\t+\t.\tgene_id \"g1\"; transcript_id \"t1\";\n" + exonLine + "\n" ).getBytes() );
        GXFReader gr = new GXFReader( gtf );
        assertEquals( GussorOfGtfAndGff.FileType.GTF, gr.getGffOrGtf() );
        GXFconverter gc = new GXFconverter();
        // On a transcript, transcript_id becomes ID and gene_id becomes Parent.
        GXF transcript = gc.gtf2gff( gr.getNext() );
        assertEquals( "[t1]", transcript.getAttributes().get( "ID" ).toString() );
        assertEquals( "[g1]", transcript.getAttributes().get( "Parent" ).toString() );
        GXF exon = gr.getNext();
        // The returned value is ignored because the exon passed in is changed in place, as the
        // following asserts show.
        gc.gtf2gff( exon );
        // A repeated key collects all its values in order.
        assertEquals( "[a, b]", exon.getAttributes().get( "tag" ).toString() );
        assertEquals( "[t1]", exon.getAttributes().get( "Parent" ).toString() );
        assertFalse( exon.getAttributes().containsKey( "ID" ) );
        assertEquals( exonLine, exon.getOriginalRegord() );
        gr.close();
    }
}
