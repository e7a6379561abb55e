/*
 * Parses a GTF resource into transcript models, which come back in a LinkedHashMap keyed by
 * transcript id. It then checks transcript t1: its strand, two CDS ranges with the second starting
 * at 500, and two UTR ranges. The UTR ranges are expected to be derived from the CDS and mRNA
 * ranges. The mRNA range must end at 900.
 */
package brasalor.bioDoer.MEME.GeneStructure;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.LinkedHashMap;

import org.junit.Test;

public class GetGeneStructureFromGxfTest {

    @Test
    public void gtfModelsGetCdsAndDerivedUtrRanges() throws Exception {
        GetGeneStructureFromGxf g = new GetGeneStructureFromGxf();
        g.setInGxf( new File( getClass().getResource( "/gxf/a.gtf" ).toURI() ) );
        LinkedHashMap< String, mRNAStructure > map = g.process();
        mRNAStructure t1 = map.get( "t1" );
        assertEquals( 2, map.size() );
        assertEquals( "+", t1.getStrand() );
        assertEquals( 2, t1.getCdsRangeArr().size() );
        assertEquals( 500, t1.getCdsRangeArr().get( 1 ).startPos );
        assertEquals( 2, t1.getUtlRangeArr().size() );
        assertEquals( 900, t1.getmRNARange().endPos );
    }
}
