/*
 * Builds the main window, registering every tool at construction as a menu entry whose result
 * lands either in a tab or in a window the tool opens itself. tab and job both go through entry,
 * which adds the item to a menu made on first use and routes any throwable to an error dialog; tab
 * builds its panel on the event thread, while job starts a fresh thread. Jobs gather their inputs
 * through askFiles, which moves onto the event thread, blocks the worker until the form closes and
 * returns null on cancel. Menus sit on the bar in order of first mention, with About last.
 */
package brasalor.GUIexcutors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import PrinoNex.seqFactory.SequenceFormatConvertorDialog;
import QuataRel.Example.DualSyntenyPlotter;
import QuataRel.Example.DanymicVenn.DanamicVenn;
import brasalor.GUIexcutors.JIGplotToolkit.AmazingGeneViewGUIPanel;
import brasalor.GUIexcutors.JIGplotToolkit.MultipleMicroSyntenyViewerGUIPanel;
import brasalor.GUIexcutors.JIGplotToolkit.MutilpleSynenyVisualizationGUIPanel;
import brasalor.GUIexcutors.JJplot2LittleToolkit.GeneOnGenomeOriginGUIPanel;
import brasalor.bioDoer.JIGplotToolkit.Circos.AmazingSimpleCircos;
import brasalor.bioDoer.JIGplotToolkit.Circos.CircleGeneViewer;
import brasalor.bioDoer.JIGplotToolkit.GeneLocation.GeneLocationControl;
import brasalor.bioDoer.JIGplotToolkit.Synteny.MicroSyntenicAdvance;
import brasalor.bioDoer.JIGplotToolkit.UpSetPloter.UpSetPlotControl;
import brasalor.bioDoer.JJplot2Toolkit.WonderfulVenn.Venn4Ellipse;
import brasalor.bioDoer.JJplot2Toolkit.WonderfulVenn.Venn5Ellipse;
import brasalor.bioDoer.JJplot2Toolkit.WonderfulVenn.Venn6;
import brasalor.bioIO.GXF.gxfTree.Region;
import brasalor.GUIexcutors.Blast.FastqBlastGUIPanel;
import brasalor.GUIexcutors.Blast.RemoteBlastGUIPanel;
import brasalor.GUIexcutors.TableManipulatorGUI.TabelMergerGUIPanel;

import brasalor.bioDoer.GXFUtils.GXFToGenePosFile;
import brasalor.bioIO.GBff.gbff2gff;
import brasalor.bioIO.GBff.genbank2InfoTab;
import brasalor.bioIO.GFF.ExtractGff3Region;
import brasalor.bioDoer.BLAST.FqBlast.conductFqBlast;
import brasalor.bioDoer.eRaceOrGenomeWalking.eRaceOrGenomeWallking;
import brasalor.bioIO.BlastXml.BlastXmlReader;
import brasalor.bioIO.FastX.Fasta;
import brasalor.bioIO.FastX.FastaReader;
import brasalor.bioIO.BlastXml.Iteration;
import brasalor.bioIO.BlastXml.ShowAlignment.BlastAlignmentShowerGUI;
import brasalor.bioIO.BlastXml.ShowAlignment.DotPlot;
import brasalor.bioIO.ORF.OrfFactory;
import brasalor.bioIO.ORF.OrfGrapher;
import brasalor.GUIexcutors.FastaExtractor.AmazingFastaExtractorGUIPanel;
import brasalor.GUIexcutors.FastaExtractor.Fasta2TableGUIPanel;
import brasalor.GUIexcutors.FastaExtractor.FastaExtractorSubUIPanel;
import brasalor.GUIexcutors.FastaExtractor.FastaIDSimplifierGUIPanel;
import brasalor.GUIexcutors.FastaExtractor.FastaQuickExtractorOrFilterGUIPanel;
import brasalor.GUIexcutors.NCBIdownLoadSeqGUI.PubmedSummaryGUIPanel;

import sybeLia.GUItools.AboutMenu;
import sybeLia.GUItools.BigFileViewer;
import sybeLia.GUItools.ColorPixDialogAdvance;
import sybeLia.GUItools.DragDropFileDirPathListener;
import sybeLia.GUItools.ShowMessage;

/**
 * The program's start and main window: a menu bar whose entries open the panels in tabs, or ask
 * for input files and run a tool that opens its own window.
 */
public class TBtools extends JFrame {

    public static final Color blueColor = new Color( 173, 216, 230 );
    public static final String curVersionNo = "0.6";
    /** Read by panels in their constructors: set from the default locale before any is built. */
    public static boolean isChinese = Locale.getDefault().getLanguage().equals( "zh" );

    /** The texts are already Unicode, so they are used as plain text. */
    public static String formatChinese( String text ) {
        return text;
    }

    /** A tool started from a menu entry; anything it throws is shown to the user. */
    public interface Job {
        void run() throws Exception;
    }

    /**
     * Holds the About tab and every opened tool panel; openTab adds each one and selects it.
     */
    private JTabbedPane tabs = new JTabbedPane();
    /**
     * Keyed by menu title, so every entry naming the same menu lands in one JMenu; insertion order
     * is the bar order.
     */
    private LinkedHashMap< String, JMenu > menus = new LinkedHashMap< String, JMenu >();

    public TBtools() {
        super( "Bio Toolkit " + curVersionNo );
        setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        // The bar must exist before any tab or job call, since menu adds new menus straight to it.
        setJMenuBar( new JMenuBar() );
        add( tabs, BorderLayout.CENTER );
        // The home tab, built once: its constructor starts the remote notice.
        openTab( "About", new AboutPanel() );

        // Tools is named first, so it is the bar's first menu; Plots, Sequence, BLAST, Annotation
        // and Web follow in order of first use.
        job( "Tools", "Big file viewer", () -> new BigFileViewer().start() );
        job( "Tools", "Color picker", () -> new ColorPixDialogAdvance().showColorPixDialog( Color.WHITE ) );

        job( "Plots", "Tree view (Newick)", () -> {
            File[] f = askFiles( "Tree view", "Newick tree file" );
            if ( f == null ) return;
            // The panel and tree are built on the worker thread; only adding the tab is posted to
            // the event thread.
            jigplot.engine.JIGBasePanel jigPanel = new jigplot.engine.JIGBasePanel();
            brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeViewControl ptvc = new brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeViewControl();
            // The whole Newick file becomes one string, decoded with the platform's default
            // charset.
            ptvc.setCurNwk( new String( java.nio.file.Files.readAllBytes( f[ 0 ].toPath() ) ) );
            ptvc.setJigPanel( jigPanel );
            jigPanel.addSubPanel( ptvc.showTree() );
            JPanel view = new JPanel( new BorderLayout() );
            view.add( new javax.swing.JScrollPane( jigPanel ), BorderLayout.CENTER );
            JPanel buttons = new JPanel();
            buttons.add( jigPanel.getSaveGraphButton() );
            buttons.add( jigPanel.getUndoButton() );
            buttons.add( jigPanel.getRedoButton() );
            view.add( buttons, BorderLayout.SOUTH );
            // openTab changes Swing state, so it is queued on the event thread instead of being
            // called from this worker.
            SwingUtilities.invokeLater( () -> openTab( "Tree " + f[ 0 ].getName(), view ) );
        } );
        job( "Plots", "Motif pattern (MEME/MAST XML)", () -> {
            File[] f = askFiles( "Motif pattern", "MEME or MAST XML file" );
            if ( f == null ) return;
            brasalor.bioDoer.MEME.DrawMotifPattern.DrawMotifPatternFromMEMEResult dmp = new brasalor.bioDoer.MEME.DrawMotifPattern.DrawMotifPatternFromMEMEResult();
            dmp.setInFile( f[ 0 ] );
            dmp.postGraph();
        } );
        job( "Plots", "Sequence lengths (name, length table)", () -> {
            File[] f = askFiles( "Sequence lengths", "Table: name<TAB>length" );
            if ( f == null ) return;
            brasalor.bioDoer.MEME.DrawMotifPattern.DrawSequenceFromSeqLenInfo dsl = new brasalor.bioDoer.MEME.DrawMotifPattern.DrawSequenceFromSeqLenInfo();
            dsl.setInFile( f[ 0 ] );
            dsl.postGraph();
        } );
        job( "Plots", "Domains (NCBI CDD hit table)", () -> {
            File[] f = askFiles( "CDD domains", "CDD hit data table", "Protein FASTA file" );
            if ( f == null ) return;
            brasalor.bioDoer.MEME.DrawMotifPattern.DrawMotifPatternFromCDDResult dcdd = new brasalor.bioDoer.MEME.DrawMotifPattern.DrawMotifPatternFromCDDResult();
            dcdd.setInFile( f[ 0 ] );
            dcdd.setInFasta( f[ 1 ] );
            dcdd.postGraph();
        } );
        job( "Plots", "Domains (Pfam scan table)", () -> {
            File[] f = askFiles( "Pfam domains", "pfam_scan output table", "Protein FASTA file" );
            if ( f == null ) return;
            brasalor.bioDoer.MEME.DrawMotifPattern.DrawMotifPatternFromPfamResult dpfam = new brasalor.bioDoer.MEME.DrawMotifPattern.DrawMotifPatternFromPfamResult();
            dpfam.setInFile( f[ 0 ] );
            dpfam.setInFasta( f[ 1 ] );
            dpfam.postGraph();
        } );
        job( "Plots", "Gene structure (GFF3/GTF)", () -> {
            // The trailing question mark makes the ID list optional; when it is left empty, f[1]
            // is null and no subset or order is set.
            File[] f = askFiles( "Gene structure", "GFF3/GTF file", "mRNA ID list, one per line?" );
            if ( f == null ) return;
            brasalor.bioDoer.MEME.DrawMotifPattern.DrawGeneStructureFromGXFfile dgs = new brasalor.bioDoer.MEME.DrawMotifPattern.DrawGeneStructureFromGXFfile();
            dgs.setInFile( f[ 0 ] );
            // Each line becomes one entry, blank lines included, unlike readIdList, which drops
            // them.
            if ( f[ 1 ] != null ) dgs.setDefinedRankOrSubSet( new java.util.ArrayList< String >( java.nio.file.Files.readAllLines( f[ 1 ].toPath() ) ) );
            dgs.postGraph();
        } );
        job( "Plots", "Heatmap", () -> {
            // Only the matrix is required: group files are passed on even when null, while trees
            // are read only when given.
            File[] f = askFiles( "Heatmap", "Matrix (header row, row names first)", "Row groups (name<TAB>group)?",
                    "Column groups (name<TAB>group)?", "Row tree (Newick)?", "Column tree (Newick)?" );
            if ( f == null ) return;
            brasalor.bioDoer.JIGplotToolkit.HeatMap.HeatmapControl hc = new brasalor.bioDoer.JIGplotToolkit.HeatMap.HeatmapControl();
            hc.setInFile( f[ 0 ] );
            hc.setInRowGroupFile( f[ 1 ] );
            hc.setInColGroupFile( f[ 2 ] );
            if ( f[ 3 ] != null ) hc.setRowNwkTree( new String( java.nio.file.Files.readAllBytes( f[ 3 ].toPath() ) ) );
            if ( f[ 4 ] != null ) hc.setColNwkTree( new String( java.nio.file.Files.readAllBytes( f[ 4 ].toPath() ) ) );
            hc.showMeTheHeatMap();
        } );

        // main only posts the dialog's creation to the event thread, so each use opens a separate
        // dialog.
        job( "Sequence", "Alignment format converter", () -> SequenceFormatConvertorDialog.main( new String[ 0 ] ) );
        // The panel is constructed on the event thread when the entry is chosen.
        tab( "BLAST", "BlastN to FastQ", () -> new FastqBlastGUIPanel() );
        job( "BLAST", "BLAST XML viewer", () -> {
            File[] f = askFiles( "BLAST XML viewer", "BLAST XML (-outfmt 5)" );
            if ( f == null ) return;
            // A one-slot array lets the event-thread lambda hand its answer back to this worker,
            // which reads it after invokeAndWait returns.
            final String[] hitNum = new String[ 1 ];
            SwingUtilities.invokeAndWait( () -> hitNum[ 0 ] = JOptionPane.showInputDialog( this, "Hits to show", "1" ) );
            // Cancel yields null and ends quietly; text that is not a number makes parseInt throw,
            // which shows in the error dialog.
            if ( hitNum[ 0 ] == null ) return;
            // Only the first iteration of the XML is read and shown.
            Iteration ita = new BlastXmlReader( f[ 0 ] ).getNext();
            BlastAlignmentShowerGUI bas = new BlastAlignmentShowerGUI();
            bas.setIta( ita );
            bas.setShowHitNum( Integer.parseInt( hitNum[ 0 ].trim() ) );
            bas.showOneAlignment();
            DotPlot dp = new DotPlot();
            dp.setInIteration( ita );
            // The dot plot takes the count from the shower, so both views use the same value.
            dp.setShowHitNum( bas.getShowHitNum() );
            dp.process();
        } );
        job( "BLAST", "Genome walking", () -> {
            File[] f = askFiles( "Genome walking", "Read database (made in BlastN to FastQ, e.g. dir/reads.fasta)", "Seed sequence (FASTA)", "Output FASTA" );
            if ( f == null ) return;
            eRaceOrGenomeWallking walker = new eRaceOrGenomeWallking();
            // The chosen file splits into the database folder and the prefix: /data/reads.fasta
            // gives folder /data and prefix /data/reads.fasta.
            walker.setDbDir( f[ 0 ].getAbsoluteFile().getParent() );
            walker.setDbPreFix( f[ 0 ].getAbsolutePath() );
            conductFqBlast.BlastFqResultType ready = walker.initilize();
            // Any result but Success stops the job, and the result's name appears in the error
            // dialog.
            if ( ready != conductFqBlast.BlastFqResultType.Success ) throw new IOException( "Read database: " + ready );
            // Only the first record of the seed file is used, with its whitespace removed below.
            Fasta seed = new FastaReader( f[ 1 ] ).getNext();
            walker.setInputSeq( seed.getSeq().replaceAll( "\\s+", "" ) );
            // one round per selection dialog, until a round adds nothing (Cancel) or finds no read
            String before;
            do {
                before = walker.getFinallyAssembly();
            } while ( walker.startEating() == eRaceOrGenomeWallking.eRaceResult.Success && !walker.getFinallyAssembly().equals( before ) );
            // One FASTA record named after the seed's id plus _walked; Files.write creates or
            // truncates the output, and getBytes uses the default charset.
            Files.write( f[ 2 ].toPath(), ( ">" + seed.getFormatId() + "_walked\n" + walker.getFinallyAssembly() + "\n" ).getBytes() );
            // The length is read on the event thread after the file has been written.
            SwingUtilities.invokeLater( () -> JOptionPane.showMessageDialog( this, walker.getFinallyAssembly().length() + " bases written to " + f[ 2 ] ) );
        } );
        job( "Annotation", "GFF3/GTF to gene position and chromosome length tables", () -> {
            File[] f = askFiles( "Gene positions", "Input GFF3/GTF", "Output gene positions", "Output chromosome lengths" );
            // f[2], the chromosome lengths field, is passed second and f[1], the gene positions
            // field, third, the reverse of the form's order.
            if ( f != null ) GXFToGenePosFile.parse( f[ 0 ], f[ 2 ], f[ 1 ] );
        } );
        job( "Annotation", "GFF3 records in regions", () -> {
            File[] f = askFiles( "GFF3 records in regions", "Regions (chr start end [strand])", "Input GFF3", "Output GFF3" );
            if ( f == null ) return;
            ExtractGff3Region egr = new ExtractGff3Region();
            egr.setRegionInfoFile( f[ 0 ] );
            egr.setGffFile( f[ 1 ] );
            egr.setOutFile( f[ 2 ] );
            egr.ExtractGffRegion();
        } );
        job( "Annotation", "GenBank to GFF3", () -> {
            File[] f = askFiles( "GenBank to GFF3", "Input GenBank", "Output GFF3" );
            if ( f != null ) gbff2gff.process( f[ 0 ], f[ 1 ] );
        } );
        job( "Annotation", "GenBank to summary table", () -> {
            File[] f = askFiles( "GenBank to summary table", "Input GenBank", "Output table" );
            if ( f != null ) genbank2InfoTab.process( f[ 0 ], f[ 1 ] );
        } );
        tab( "Sequence", "Fasta Extractor (index, ranges, regex)", () -> new AmazingFastaExtractorGUIPanel() );
        tab( "Sequence", "Fasta Quick Extract or Filter", () -> new FastaQuickExtractorOrFilterGUIPanel() );
        tab( "Sequence", "Fasta Sub-sequence Extractor", () -> new FastaExtractorSubUIPanel() );
        tab( "Sequence", "Fasta <-> Table", () -> new Fasta2TableGUIPanel() );
        tab( "Sequence", "Fasta ID Simplifier", () -> new FastaIDSimplifierGUIPanel() );

        job( "Plots", "Dynamic Venn", () -> {
            File[] f = askFiles( "Dynamic Venn", "Folder of id lists (one id a line, up to 8 files)" );
            if ( f == null ) return;
            ArrayList< String > titles = new ArrayList< String >();
            ArrayList< String > paths = new ArrayList< String >();
            // Every entry of the folder becomes a set, titled by its file name; a path that is not
            // a folder makes listFiles return null and the sort throw, which shows in the error
            // dialog.
            File[] lists = f[ 0 ].listFiles();
            // Sorting by name fixes the set order, since listFiles promises none.
            Arrays.sort( lists );
            for ( File x : lists ) {
                titles.add( x.getName() );
                paths.add( x.getPath() );
            }
            // Titles and paths go over in the same sorted order, so each title matches its path.
            DanamicVenn.startVennFromFile( titles, paths );
        } );
        job( "Plots", "Venn, 4 sets", () -> {
            File[] f = askFiles( "Venn, 4 sets", "Id list A (one id a line)", "Id list B", "Id list C", "Id list D" );
            if ( f == null ) return;
            ArrayList< HashSet< String > > s = new ArrayList< HashSet< String > >();
            // All labels are required here, so no element of f is null; the sets follow label
            // order A to D.
            for ( File x : f ) {
                s.add( readIdList( x ) );
            }
            Venn4Ellipse v = new Venn4Ellipse();
            v.setInArrA( s.get( 0 ) );
            v.setTitleA( f[ 0 ].getName() );
            v.setInArrB( s.get( 1 ) );
            v.setTitleB( f[ 1 ].getName() );
            v.setInArrC( s.get( 2 ) );
            v.setTitleC( f[ 2 ].getName() );
            v.setInArrD( s.get( 3 ) );
            v.setTitleD( f[ 3 ].getName() );
            v.getOverlap();
            v.getVennGraph();
        } );
        job( "Plots", "Venn, 5 sets", () -> {
            File[] f = askFiles( "Venn, 5 sets", "Id list A (one id a line)", "Id list B", "Id list C", "Id list D", "Id list E" );
            if ( f == null ) return;
            ArrayList< HashSet< String > > s = new ArrayList< HashSet< String > >();
            for ( File x : f ) {
                s.add( readIdList( x ) );
            }
            Venn5Ellipse v = new Venn5Ellipse();
            v.setInArrA( s.get( 0 ) );
            v.setTitleA( f[ 0 ].getName() );
            v.setInArrB( s.get( 1 ) );
            v.setTitleB( f[ 1 ].getName() );
            v.setInArrC( s.get( 2 ) );
            v.setTitleC( f[ 2 ].getName() );
            v.setInArrD( s.get( 3 ) );
            v.setTitleD( f[ 3 ].getName() );
            v.setInArrE( s.get( 4 ) );
            v.setTitleE( f[ 4 ].getName() );
            v.getOverlap();
            v.getVennGraph();
        } );
        job( "Plots", "Venn, 6 sets", () -> {
            File[] f = askFiles( "Venn, 6 sets", "Id list A (one id a line)", "Id list B", "Id list C", "Id list D", "Id list E", "Id list F" );
            if ( f == null ) return;
            ArrayList< HashSet< String > > s = new ArrayList< HashSet< String > >();
            for ( File x : f ) {
                s.add( readIdList( x ) );
            }
            // Same steps as the four- and five-set entries with a sixth list; the setter letters
            // follow the label order.
            Venn6 v = new Venn6();
            v.setInArrA( s.get( 0 ) );
            v.setTitleA( f[ 0 ].getName() );
            v.setInArrB( s.get( 1 ) );
            v.setTitleB( f[ 1 ].getName() );
            v.setInArrC( s.get( 2 ) );
            v.setTitleC( f[ 2 ].getName() );
            v.setInArrD( s.get( 3 ) );
            v.setTitleD( f[ 3 ].getName() );
            v.setInArrE( s.get( 4 ) );
            v.setTitleE( f[ 4 ].getName() );
            v.setInArrF( s.get( 5 ) );
            v.setTitleF( f[ 5 ].getName() );
            v.getOverlap();
            v.getVennGraph();
        } );
        job( "Plots", "UpSet plot", () -> {
            File[] f = askFiles( "UpSet plot", "Folder of id lists (one id a line, one file a set)" );
            if ( f == null ) return;
            File[] lists = f[ 0 ].listFiles();
            Arrays.sort( lists );
            // Insertion order keeps the sorted file order; names are unique within a folder, so no
            // set overwrites another.
            LinkedHashMap< String, HashSet< String > > sets = new LinkedHashMap< String, HashSet< String > >();
            for ( File x : lists ) {
                sets.put( x.getName(), readIdList( x ) );
            }
            UpSetPlotControl upc = new UpSetPlotControl();
            upc.setInSetHashMap( sets );
            upc.show();
        } );
        job( "Plots", "Circos of a gene list", () -> {
            File[] f = askFiles( "Circos of a gene list", "mRNA ids (id [1|0])", "GFF3/GTF", "Renames (id, name)?",
                    "mRNA pairs (id1, id2[, R,G,B])?", "Chromosome order (one a line)?" );
            if ( f == null ) return;
            CircleGeneViewer cgv = new CircleGeneViewer();
            cgv.setGeneIDFile( f[ 0 ] );
            cgv.setGffFile( f[ 1 ] );
            // Optional fields left empty arrive as null in these three setters.
            cgv.setGeneRenameFile( f[ 2 ] );
            cgv.setDupGenePairInfoFile( f[ 3 ] );
            cgv.setRankedChrListFile( f[ 4 ] );
            cgv.process();
        } );
        job( "Plots", "Circos from tables", () -> {
            File[] f = askFiles( "Circos from tables", "Chromosome lengths (chr, length)",
                    "Links (chr, start, end, chr, start, end[, R,G,B])?", "Genes (chr, name, start, end[, R,G,B])?" );
            if ( f == null ) return;
            AmazingSimpleCircos asc = new AmazingSimpleCircos();
            asc.setInChrInfo( f[ 0 ] );
            // Links and genes are optional and are passed as null when left empty.
            asc.setLinkInfo( f[ 1 ] );
            asc.setGeneInfo( f[ 2 ] );
            asc.process();
        } );
        job( "Plots", "Gene location", () -> {
            File[] f = askFiles( "Gene location", "Gene positions (gene, chr, start, end)", "Chromosome lengths (chr, length)",
                    "Gene pairs (gene1, gene2)?", "Gene colours (gene, number or R,G,B)?" );
            if ( f == null ) return;
            GeneLocationControl glc = new GeneLocationControl();
            glc.setInGenePosFile( f[ 0 ] );
            glc.setInGenomeLen( f[ 1 ] );
            glc.setGenePairInfo( f[ 2 ] );
            glc.setGeneColorMapInfo( f[ 3 ] );
            glc.process();
        } );
        tab( "Plots", "Multiple species synteny", () -> new MutilpleSynenyVisualizationGUIPanel() );
        tab( "Plots", "Tree, motif, gene structure and domain figure", () -> new AmazingGeneViewGUIPanel() );
        tab( "Plots", "Multiple micro-synteny viewer", () -> new MultipleMicroSyntenyViewerGUIPanel() );
        tab( "Plots", "Gene on genome", () -> new GeneOnGenomeOriginGUIPanel() );
        job( "Plots", "Micro-synteny of two regions", () -> {
            File[] f = askFiles( "Micro-synteny of two regions", "GFF3/GTF 1", "GFF3/GTF 2", "MCScanX collinearity",
                    "Region in 1 (chr:start-end)", "Region in 2 (chr:start-end)", "Highlight in 1 (chr:start-end)?", "Highlight in 2 (chr:start-end)?" );
            if ( f == null ) return;
            // Slots 0 and 1 hold the required regions, and slots 2 and 3 the highlights, which
            // stay null when left empty.
            Region[] r = new Region[ 4 ];
            for ( int i = 0; i < 4; i++ ) {
                if ( f[ i + 3 ] != null ) {
                    // The typed text is read back from the File's path and split at ':' and '-':
                    // Chr1:1000-5000 gives Chr1, 1000 and 5000.
                    String[] p = f[ i + 3 ].getPath().split( "[:-]" );
                    r[ i ] = new Region();
                    r[ i ].setChrId( p[ 0 ] );
                    // Start and end are handed over as text, with no numeric check here.
                    r[ i ].setStart( p[ 1 ] );
                    r[ i ].setEnd( p[ 2 ] );
                }
            }
            MicroSyntenicAdvance msa = new MicroSyntenicAdvance();
            msa.setInGxf( f[ 0 ] );
            msa.setInGxf2( f[ 1 ] );
            msa.setCollinerFile( f[ 2 ] );
            msa.setRegion( r[ 0 ] );
            msa.setRegion2( r[ 1 ] );
            msa.setUpHighlightRegion( r[ 2 ] );
            msa.setDownHighlightRegion( r[ 3 ] );
            msa.process();
        } );
        job( "Plots", "Dual synteny", () -> {
            File[] f = askFiles( "Dual synteny", "Control file (width, height, upper chrs, lower chrs)",
                    "Gene positions (chr, gene, start, end)", "MCScanX collinearity", "Genes to highlight?" );
            if ( f == null ) return;
            DualSyntenyPlotter dsp = new DualSyntenyPlotter();
            dsp.setCtlFile( f[ 0 ].getPath() );
            dsp.setInSimplifiedGff( f[ 1 ].getPath() );
            dsp.setCollinerFile( f[ 2 ].getPath() );
            // DualSyntenyPlotter takes plain path strings; an empty highlight field passes null.
            dsp.setGeneColorFile( f[ 3 ] == null ? null : f[ 3 ].getPath() );
            dsp.plot();
        } );

        job( "Sequence", "ORF viewer", () -> {
            File[] f = askFiles( "ORF viewer", "Input FASTA (its first sequence is shown)" );
            if ( f == null ) return;
            OrfFactory of = new OrfFactory();
            // Only the first record of the FASTA file is analysed.
            of.setSeq( new FastaReader( f[ 0 ] ).getNext().getSeq() );
            OrfGrapher og = new OrfGrapher();
            og.setNonOverlappedORF( of.getNonOverlappedORF() );
            // The ORFs were found on the sequence without whitespace, which the factory now holds.
            og.setOriginSeq( of.getSeq() );
            og.draw();
        } );
        tab( "Tools", "Table merger", () -> new TabelMergerGUIPanel() );
        tab( "Web", "PubMed search", () -> new PubmedSummaryGUIPanel() );
        tab( "Web", "Remote BLAST", () -> new RemoteBlastGUIPanel() );
        job( "Tools", "Load plugin", () -> {
            final String[] className = new String[ 1 ];
            // Same one-slot hand-back as the BLAST viewer; the field starts filled with
            // pluginPanel.
            SwingUtilities.invokeAndWait( () -> className[ 0 ] = JOptionPane.showInputDialog( this, "JPanel class to load", "pluginPanel" ) );
            if ( className[ 0 ] == null ) return;
            File[] f = askFiles( "Load plugin", "Jar or folder holding it (empty: this program)?" );
            if ( f == null ) return;
            // A panel class by name, from the program's own jar or from a chosen jar or folder.
            ClassLoader loader = TBtools.class.getClassLoader();
            if ( f[ 0 ] != null ) {
                // The program's own loader is the parent, so classes the plugin shares with the
                // program resolve there first; File.toURI ends an existing folder's URI with a
                // slash, which URLClassLoader needs to read it as a folder.
                loader = new URLClassLoader( new URL[] { f[ 0 ].toURI().toURL() }, loader );
            }
            // forName runs static initialisers; newInstance needs an accessible no-argument
            // constructor, and a class that is not a JPanel fails the cast, each failure reaching
            // the error dialog.
            JPanel panel = ( JPanel ) Class.forName( className[ 0 ], true, loader ).newInstance();
            SwingUtilities.invokeLater( () -> openTab( className[ 0 ], panel ) );
        } );
        // Added after every tool registration, so About is the bar's last menu.
        getJMenuBar().add( new AboutMenu( this, "About" ) );
        setSize( 1000, 700 );
        setLocationRelativeTo( null );
    }

    /** The ids of a list file, one a line; blank lines are skipped. */
    private static HashSet< String > readIdList( File list ) throws IOException {
        // Reads the file as UTF-8, so input that is not valid UTF-8 throws; duplicate ids collapse
        // into one set element.
        return Files.readAllLines( list.toPath() ).stream().map( String::trim ).filter( l -> !l.isEmpty() ).collect( Collectors.toCollection( HashSet::new ) );
    }

    /** The top-level menu of that name, made on first use. */
    public JMenu menu( String name ) {
        // Existing menus are reused by name; a new one is also put on the bar at once.
        JMenu m = menus.get( name );
        if ( m == null ) {
            m = new JMenu( name );
            menus.put( name, m );
            getJMenuBar().add( m );
        }
        return m;
    }

    /** An entry that builds a panel and opens it in a new tab. */
    public JMenuItem tab( String menuName, final String title, final Callable< JPanel > panel ) {
        // entry runs this on the event thread, so panel.call() builds the panel there; if it
        // throws, no tab opens and the error dialog shows why.
        return entry( menuName, title, () -> {
            openTab( title, panel.call() );
        } );
    }

    public void openTab( String title, JPanel panel ) {
        // Must run on the event thread; titles need not be unique, so opening a tool twice gives
        // two tabs.
        tabs.addTab( title, panel );
        tabs.setSelectedComponent( panel );
    }

    /** An entry that runs a tool off the event thread. */
    public JMenuItem job( String menuName, String title, final Job job ) {
        return entry( menuName, title, () -> {
            // Each click starts its own thread, so runs of one tool can overlap; throwables on
            // this thread are shown by runShowingErrors inside it.
            new Thread( () -> runShowingErrors( job ) ).start();
        } );
    }

    private JMenuItem entry( String menuName, String title, final Job action ) {
        JMenuItem item = new JMenuItem( title );
        // The listener runs on the event thread; for a job it only starts the worker, and for a
        // tab it builds the panel.
        item.addActionListener( e -> runShowingErrors( action ) );
        menu( menuName ).add( item );
        return item;
    }

    /**
     * Catches Throwable, Errors included, prints the trace to standard error and shows the same
     * text in a ShowMessage window posted to the event thread, so it works from worker and event
     * threads alike.
     */
    private void runShowingErrors( Job job ) {
        try {
            job.run();
        } catch ( Throwable t ) {
            t.printStackTrace();
            StringWriter sw = new StringWriter();
            t.printStackTrace( new PrintWriter( sw ) );
            SwingUtilities.invokeLater( () -> new ShowMessage( this, "Error", sw.toString() ).setVisible( true ) );
        }
    }

    /**
     * Asks for one path per label (typed, dropped or chosen); a label ending in "?" is optional.
     * Returns null when cancelled, or when a required path is missing after saying which; an empty
     * optional one is null.
     * Called off the event thread, it asks on it and waits.
     */
    public File[] askFiles( final String title, final String... labels ) throws Exception {
        // invokeAndWait throws when called on the event thread itself, so a call from there builds
        // the form directly.
        if ( !SwingUtilities.isEventDispatchThread() ) {
            // One-slot holder for the result computed on the event thread.
            final File[][] answer = new File[ 1 ][];
            SwingUtilities.invokeAndWait( () -> answer[ 0 ] = askFilesOnEDT( title, labels ) );
            return answer[ 0 ];
        }
        return askFilesOnEDT( title, labels );
    }

    private File[] askFilesOnEDT( String title, String... labels ) {
        JPanel form = new JPanel( new GridLayout( labels.length, 1 ) );
        // Fields are kept by index so each answer lines up with its label.
        final JTextField[] fields = new JTextField[ labels.length ];
        for ( int i = 0; i < labels.length; i++ ) {
            final JTextField field = new JTextField( 40 );
            // Dropping a file or folder on a field is handled by DragDropFileDirPathListener.
            new DropTarget( field, DnDConstants.ACTION_LINK, new DragDropFileDirPathListener( field ), true );
            // Browse allows folders too, since several forms ask for a folder.
            JButton browse = new JButton( "..." );
            browse.addActionListener( e -> {
                JFileChooser chooser = new JFileChooser();
                chooser.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );
                if ( chooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION ) {
                    field.setText( chooser.getSelectedFile().getAbsolutePath() );
                }
            } );
            JPanel row = new JPanel( new BorderLayout() );
            row.add( new JLabel( labels[ i ] + " " ), BorderLayout.WEST );
            row.add( field, BorderLayout.CENTER );
            row.add( browse, BorderLayout.EAST );
            form.add( row );
            fields[ i ] = field;
        }
        // The modal dialog returns only on close; Cancel and closing the window both give null.
        if ( JOptionPane.showConfirmDialog( this, form, title, JOptionPane.OK_CANCEL_OPTION ) != JOptionPane.OK_OPTION ) {
            return null;
        }
        File[] files = new File[ labels.length ];
        // Fields are checked in label order, and the first empty required one warns and discards
        // every answer: labels A and B? with A empty return null, and with B empty return [A,
        // null].
        for ( int i = 0; i < labels.length; i++ ) {
            String path = fields[ i ].getText().trim();
            if ( !path.isEmpty() ) {
                // Paths are trimmed but not checked for existence here; the tool that reads them
                // fails if one is missing.
                files[ i ] = new File( path );
            } else if ( !labels[ i ].endsWith( "?" ) ) {
                JOptionPane.showMessageDialog( this, labels[ i ] + " is required", title, JOptionPane.WARNING_MESSAGE );
                return null;
            }
        }
        // A returned array has one slot per label, so callers index it by label position.
        return files;
    }

    public static void main( String[] args ) {
        // The window is built on the event thread; its About tab is created during construction.
        SwingUtilities.invokeLater( () -> new TBtools().setVisible( true ) );
    }
}
