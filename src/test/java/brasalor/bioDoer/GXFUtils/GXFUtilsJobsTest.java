/*
 * Exercises three GXF tools against the a.gtf and a.gff3 test resources: conversion to a gene
 * position table with chromosome lengths, region summaries, and transcript filtering. Inputs come
 * from the classpath through res, and outputs go to a temporary folder and are read back line by
 * line.
 */
package brasalor.bioDoer.GXFUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GXFUtilsJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Turns a classpath resource under /gxf/ into a file-system path, for tools that take paths as
     * arguments.
     */
    private String res( String name ) throws Exception {
        return new File( getClass().getResource( "/gxf/" + name ).toURI() ).getPath();
    }

    @Test
    public void genePosFileListsTranscriptsWithAllKeysAndChrLengths() throws Exception {
        File pos = new File( tmp.getRoot(), "pos" );
        File len = new File( tmp.getRoot(), "len" );
        GXFToGenePosFile.main( new String[] { "--inGXF", res( "a.gtf" ), "--outGenePos", pos.getPath(), "--outChrLen", len.getPath() } );
        // Each line holds chromosome, transcript id, start, end and strand, then the attribute
        // keys and values in turn. The expected tag value of t2 shows its two tags joined as
        // a;;;b.
        assertEquals( Arrays.asList( "chr1\tt1\t100\t900\t+\tgene_id\tg1\ttranscript_id\tt1\tID\tt1\tParent\tg1\ttag\tt1-NA",
            "chr2\tt2\t50\t400\t-\tgene_id\tg2\ttranscript_id\tt2\tID\tt2\tParent\tg2\ttag\ta;;;b" ), Files.readAllLines( pos.toPath() ) );
        // The expected lengths equal the end of the transcript on each chromosome.
        assertEquals( Arrays.asList( "chr1\t900", "chr2\t400" ), Files.readAllLines( len.toPath() ) );
    }

    @Test
    public void regionSummaryWritesHitsWithTheirDescendants() throws Exception {
        File regions = tmp.newFile( "regions" );
        // Region columns are chromosome, strand, start, end and name.
        Files.write( regions.toPath(), "chr1\t+\t350\t450\tr1\nchr2\t+\t60\t70\twrongStrand\n".getBytes() );
        File out = new File( tmp.getRoot(), "out.gff3" );
        GXFRegionSummary.main( new String[] { "--inGxf", res( "a.gff3" ), "--regionFile", regions.getPath(), "--outGxf", out.getPath() } );
        List< String > lines = Files.readAllLines( out.toPath() );
        // The six expected lines start with gene g1 and end with c2, whose parent is t1, so a hit
        // is written together with the features below it.
        assertEquals( 6, lines.size() );
        assertTrue( lines.get( 0 ).endsWith( "ID=g1;Name=G1" ) );
        assertTrue( lines.get( 5 ).endsWith( "ID=c2;Parent=t1" ) );
    }

    @Test
    public void filterKeepsListedTranscriptsOfGtfAndGff3() throws Exception {
        for ( String name : new String[] { "a.gtf", "a.gff3" } ) {
            // A fresh filter per format keeps settings from one run out of the next, and both runs
            // use the same ID set {t2}.
            GXFfilter gf = new GXFfilter();
            gf.setInGXF( new File( res( name ) ) );
            File out = new File( tmp.getRoot(), name + ".out" );
            gf.setOutGXF( out );
            gf.setIDList( new HashSet< String >( Arrays.asList( "t2" ) ) );
            gf.process();
            List< String > lines = Files.readAllLines( out.toPath() );
            // GTF output starts directly with t2's transcript line and has three lines. GFF3
            // output starts with its version header and has one line more.
            assertEquals( name.endsWith( "gtf" ) ? "chr2\tsrc\ttranscript\t50\t400\t.\t-\t.\tgene_id \"g2\"; transcript_id \"t2\"; tag \"a\"; tag \"b\";"
                : "##gff-version 3", lines.get( 0 ) );
            assertEquals( name.endsWith( "gtf" ) ? 3 : 4, lines.size() );
        }
    }
}
