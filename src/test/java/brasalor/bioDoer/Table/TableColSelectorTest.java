/*
 * Checks column and block selection on small files in a temporary folder. Each test writes an
 * input file, runs a selector through its command-line entry or its setters, then compares the
 * output file line by line. Two tests call TableColSelector.main with an id file in
 * case-insensitive Contain mode. One drives TableColManipulator on comma input. One reuses a
 * single TextBlockManipulator and output file across extract, filter and match runs, so each run's
 * settings carry over to the next.
 */
package brasalor.bioDoer.Table;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TableColSelectorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainKeepsColumnsWhoseNameContainsAnId() throws Exception {
        File in = tmp.newFile( "t.txt" );
        Files.write( in.toPath(), Arrays.asList( "id\tLeaf_1\tRoot_1\tleaf_2", "g1\t1\t2\t3" ) );
        File ids = tmp.newFile( "ids.txt" );
        // The blank second id line must not select every column. With LEAF matched
        // case-insensitively by containment, only Leaf_1 and leaf_2 survive, while id and Root_1
        // are dropped.
        Files.write( ids.toPath(), Arrays.asList( "LEAF", "" ) );
        File out = new File( tmp.getRoot(), "o.txt" );
        TableColSelector.main( new String[] { "--inTable", in.getPath(), "--outTable", out.getPath(), "--idList", ids.getPath(),
            "--selectionMode", "Contain", "--caseSensitive", "false" } );
        assertEquals( Arrays.asList( "Leaf_1\tleaf_2", "1\t3" ), Files.readAllLines( out.toPath() ) );
    }

    @Test
    public void columnManipulatorSelectsNamedColumnsInListOrder() throws Exception {
        File in = tmp.newFile( "t.csv" );
        // The comment line and the blank line are expected not to appear in the output, and with
        // the header flag on, "id,a,b" supplies the column names.
        Files.write( in.toPath(), Arrays.asList( "# comment", "id,a,b", "g1,1,2", "", "g2,3,4" ) );
        File out = new File( tmp.getRoot(), "o.txt" );
        TableColManipulator tcm = new TableColManipulator();
        tcm.setInFile( in );
        tcm.setOutFile( out );
        tcm.setColumnSepType( TableColManipulator.ColSepType.comma );
        tcm.setContainHeader( true );
        tcm.setSelectedCols( new ArrayList< String >( Arrays.asList( "b", "id" ) ) );
        tcm.selectedLines();
        // Output is tab separated although the input used commas, and columns follow the list
        // order b then id rather than their order in the file.
        assertEquals( Arrays.asList( "b\tid", "2\tg1", "4\tg2" ), Files.readAllLines( out.toPath() ) );
    }

    @Test
    public void blockManipulatorExtractsAndFiltersLabelBlocks() throws Exception {
        File in = tmp.newFile( "b.txt" );
        Files.write( in.toPath(), Arrays.asList( "header", ">s1 alpha", "ACGT", ">s2 beta", "GGCC" ) );
        File out = new File( tmp.getRoot(), "o.txt" );
        TextBlockManipulator tbm = new TextBlockManipulator();
        tbm.setInFile( in );
        tbm.setOutFile( out );
        tbm.setBlockStartString( ">" );
        tbm.setIdList( new ArrayList< String >( Arrays.asList( "beta" ) ) );
        // In the default mode, only the block whose start line contains "beta" is written; the
        // "header" line before the first ">" is dropped.
        tbm.selectedBlocks();
        assertEquals( Arrays.asList( ">s2 beta", "GGCC" ), Files.readAllLines( out.toPath() ) );
        // Filter mode inverts the choice, so the leading header line and the s1 block are kept.
        tbm.setSelectedMode( TextBlockManipulator.SelectedMode.filter );
        tbm.selectedBlocks();
        assertEquals( Arrays.asList( "header", ">s1 alpha", "ACGT" ), Files.readAllLines( out.toPath() ) );
        // Three one-line blocks, each starting with "g". In match mode the id must equal the
        // label, so g10, which contains g1, and G1, which differs in case, are both left out.
        Files.write( in.toPath(), Arrays.asList( "g1", "g10", "G1" ) );
        tbm.setBlockStartString( "g" );
        tbm.setIdList( new ArrayList< String >( Arrays.asList( "g1" ) ) );
        tbm.setSelectedMode( TextBlockManipulator.SelectedMode.extract );
        tbm.setCoditionMode( TextBlockManipulator.ContionMode.match );
        tbm.selectedBlocks();
        assertEquals( Arrays.asList( "g1" ), Files.readAllLines( out.toPath() ) );
    }

    @Test
    public void mainWritesBlankAndShortRowsAsEmptyLines() throws Exception {
        File in = tmp.newFile( "t.txt" );
        Files.write( in.toPath(), Arrays.asList( "id\tLeaf_1\tRoot_1\tleaf_2", "g1\t1\t2\t3", "g2", "" ) );
        File ids = tmp.newFile( "ids.txt" );
        Files.write( ids.toPath(), Arrays.asList( "LEAF" ) );
        File out = new File( tmp.getRoot(), "o.txt" );
        TableColSelector.main( new String[] { "--inTable", in.getPath(), "--outTable", out.getPath(), "--idList", ids.getPath(),
            "--selectionMode", "Contain", "--caseSensitive", "false" } );
        // The one-field row g2 and the trailing blank row each come out as an empty line instead
        // of being dropped, so the row count is preserved.
        assertEquals( Arrays.asList( "Leaf_1\tleaf_2", "1\t3", "", "" ), Files.readAllLines( out.toPath() ) );
    }
}
