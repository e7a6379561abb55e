/*
 * Turns a GFF/GTF annotation file into gene-structure records for the inherited drawing pipeline.
 * metaParser builds a ParseGeneStructureFromGXF, optionally loads a genome sequence file and an ID
 * subset into it, and parses the file set through setInFile. It then returns every SeqDomainInfo
 * held in the parser's map. The genome file and the showChrName flag are read inside metaParser,
 * so they must be set before it runs. main is a demo that draws a fixed ID list into a zoomable
 * Swing window that can save the plot to PDF.
 */
package brasalor.bioDoer.MEME.DrawMotifPattern;

import brasalor.bioDoer.MEME.GeneStructure.GetGeneStructureFromGxf;
import brasalor.bioDoer.MEME.GeneStructure.ParseGeneStructureFromGXF;
import brasalor.bioDoer.MEME.SeqDomainInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGSubPanel;

public class DrawGeneStructureFromGXFfile extends DrawMotifPatternFromMEMEResult {

    private File inGenomeSeqFile;// Optional genome sequence file used together with the gff/gtf input file.

    private boolean showChrName;// Whether the name of chromosome should be showed near mRNA.

    public File getInGenomeSeqFile() {
        return inGenomeSeqFile;
    }

    public void setInGenomeSeqFile(File inGenomeSeqFile) {
        this.inGenomeSeqFile = inGenomeSeqFile;
    }

    public boolean isShowChrName() {
        return showChrName;
    }

    public void setShowChrName(boolean showChrName) {
        this.showChrName = showChrName;
    }

    @Override
    public ArrayList<SeqDomainInfo> metaParser() throws IOException {
        try {
            ArrayList<SeqDomainInfo> SeqDomainInfoArr = new ArrayList<SeqDomainInfo>();
            ParseGeneStructureFromGXF geneParser = new ParseGeneStructureFromGXF();
            // The sequence is inserted before parse runs, so the parser has it available while
            // reading the annotation.
            if (inGenomeSeqFile != null) {
                geneParser.insertSeqFromGenome(inGenomeSeqFile);
            }
            // A null or empty subset leaves the parser with no retain list.
            if (this.getDefinedRankOrSubSet() != null && !this.getDefinedRankOrSubSet().isEmpty()) {
                HashSet<String> retainedIDList = new HashSet<String>();
                // Copying into a HashSet collapses repeated IDs, so a list holding "CCG041746.2"
                // three times retains it once.
                retainedIDList.addAll(this.getDefinedRankOrSubSet());
                geneParser.setRetainIDList(retainedIDList);
            }
            try {
                // An IOException here is taken to mean that the requested IDs were not found in
                // the file. The handler below prints sample valid IDs before throwing again.
                geneParser.parse(getInFile());
            }
            catch(IOException ie)
            {
                System.err.println("=========================================");
                System.err.println("==============A Big Warniing=============");
                System.err.println("=========================================");
                System.err.println(" IDs that you used as input do      ");
                System.err.println(" NOT present in gff/gtf file.     ");
                System.err.println(" Examples of valid IDs is showed as bellowed");
                // The sample IDs are read from the same input file to help the user correct the ID
                // list.
                for(String curId:GetGeneStructureFromGxf.sampleValidIDs(this.getInFile()))
                {
                    System.err.println(curId);
                }
                System.err.println("=========================================");
                throw new IOException("Parsing Gxf Error...See above...");
            }
            // Chromosome names are passed on only when showChrName is true. Otherwise the sequence
            // notation info is left as it was.
            if (showChrName) {
                this.setSeqNotationInfo(geneParser.getmRNA2ChrMap());
            }
            HashMap<String, SeqDomainInfo> curSdMap = geneParser.getCurSdMap();
            // The list follows HashMap iteration order, not file order or the order of the ID
            // subset.
            for (SeqDomainInfo sdi : curSdMap.values()) {
                SeqDomainInfoArr.add(sdi);
            }
            return SeqDomainInfoArr;
        } catch (Exception ex) {
            Logger.getLogger(DrawGeneStructureFromGXFfile.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Demo entry point that reads a fixed local GFF3 file.
     */
    public static void main(String[] args) throws IOException, Exception {
        String inGff3 = "C:\\Users\\user\\Desktop\\sample_data\\Litchi-gene-v3.gff";
        System.err.println(".................Too late.............");

        DrawGeneStructureFromGXFfile dmpGff3 = new DrawGeneStructureFromGXFfile();
        dmpGff3.setInFile(new File(inGff3));
        dmpGff3.setShowChrName(true);

        // IDs repeat in this list. Inside metaParser they become a set, so each distinct ID is
        // retained once.
        ArrayList<String> defindedRank = new ArrayList<String>();

        defindedRank.add("CCG041746.2");
defindedRank.add("CCG041746.2");
defindedRank.add("CCG041746.2");
defindedRank.add("CCG053846.2");
defindedRank.add("CCG053846.2");
defindedRank.add("CCG053846.2");
defindedRank.add("CCG053846.2");
defindedRank.add("CCG003579.1");
defindedRank.add("CCG003579.1");
defindedRank.add("CCG003586.1");
defindedRank.add("CCG050689.1");
defindedRank.add("CCG050689.1");
defindedRank.add("CCG049471.1");
defindedRank.add("CCG049471.1");
defindedRank.add("CCG004437.2");
defindedRank.add("CCG004437.2");
defindedRank.add("CCG040657.1");
defindedRank.add("CCG040657.1");
defindedRank.add("CCG027900.3");
defindedRank.add("CCG027900.3");
defindedRank.add("CCG027900.3");
defindedRank.add("CCG046720.1");
defindedRank.add("CCG046720.1");
defindedRank.add("CCG026224.1");
defindedRank.add("CCG026224.1");
defindedRank.add("CCG026224.1");
defindedRank.add("CCG022639.2");
defindedRank.add("CCG022639.2");
defindedRank.add("CCG022639.2");
defindedRank.add("CCG028634.1");
defindedRank.add("CCG028634.1");
defindedRank.add("CCG029922.1");
defindedRank.add("CCG029922.1");
defindedRank.add("CCG029922.1");
defindedRank.add("CCG052762.1");
defindedRank.add("CCG052762.1");
defindedRank.add("CCG052762.1");
defindedRank.add("CCG035876.1");
defindedRank.add("CCG035876.1");
defindedRank.add("CCG035876.1");
defindedRank.add("CCG055681.1");
defindedRank.add("CCG055681.1");
defindedRank.add("CCG002664.1");
defindedRank.add("CCG061747.1");
defindedRank.add("CCG061747.1");
defindedRank.add("CCG061747.1");
defindedRank.add("CCG020440.3");
defindedRank.add("CCG020440.3");
defindedRank.add("CCG020440.3");
defindedRank.add("CCG056838.1");
defindedRank.add("CCG038993.1");
defindedRank.add("CCG038993.1");
defindedRank.add("CCG038993.1");
defindedRank.add("CCG054987.1");
defindedRank.add("CCG054987.1");
defindedRank.add("CCG055607.1");
defindedRank.add("CCG055607.1");
defindedRank.add("CCG055607.1");
defindedRank.add("CCG024350.1");
defindedRank.add("CCG024350.1");
defindedRank.add("CCG024350.1");
defindedRank.add("CCG032238.1");
defindedRank.add("CCG032238.1");
defindedRank.add("CCG032289.1");
defindedRank.add("CCG032289.1");
defindedRank.add("CCG032289.1");
defindedRank.add("CCG017701.3");
defindedRank.add("CCG017701.3");
defindedRank.add("CCG017701.3");
defindedRank.add("CCG028861.1");
defindedRank.add("CCG028861.1");
defindedRank.add("CCG067662.2");
defindedRank.add("CCG067662.2");
defindedRank.add("CCG067662.2");
defindedRank.add("CCG041616.1");
defindedRank.add("CCG041616.1");
defindedRank.add("CCG041616.1");
defindedRank.add("CCG017850.1");
defindedRank.add("CCG017850.1");
defindedRank.add("CCG021402.1");
defindedRank.add("CCG021402.1");
defindedRank.add("CCG021402.1");
defindedRank.add("CCG008564.1");
defindedRank.add("CCG008564.1");
defindedRank.add("CCG010774.1");
defindedRank.add("CCG010774.1");
defindedRank.add("CCG039561.1");
defindedRank.add("CCG039561.1");
defindedRank.add("CCG039825.1");
defindedRank.add("CCG039825.1");
defindedRank.add("CCG047004.1");
defindedRank.add("CCG047004.1");
defindedRank.add("CCG047004.1");
defindedRank.add("CCG060006.1");
defindedRank.add("CCG060006.1");


        // The list is passed both as a rank order and as the subset that metaParser uses to filter
        // the parser.
        dmpGff3.setDefinedRankOrSubSet(defindedRank);
        dmpGff3.setGradient(true);
        int totalGraphWidth = 800;
        int totalGraphHeight = 600;
        // The base panel is 800 by 600, and these two numbers are reused below to place the
        // sub-panel's points.
        JIGBasePanel jigPanel = new JIGBasePanel(totalGraphWidth, totalGraphHeight);

        dmpGff3.setShowChrName(true);
        // The sub-panel comes from the inherited postGraph with an empty string as its first
        // argument. It is then placed inside jigPanel.
        JIGSubPanel gff3Panel = dmpGff3.postGraph("", jigPanel);
        gff3Panel.setDrawColor(null);
        Point2D[] gff3PanelSize = gff3Panel.getPoints();
        // The first point is moved to x 140 and the full height of 600. The second is moved to the
        // full width of 800 and y 20.
        gff3PanelSize[0].setLocation(140, totalGraphHeight);
        gff3PanelSize[1].setLocation(totalGraphWidth, 20);
        jigPanel.addSubPanel(gff3Panel);

        // The panel registers itself as its own wheel, mouse and motion listener, which lets it
        // handle zoom and drag events.
        jigPanel.addMouseWheelListener(jigPanel);
        jigPanel.addMouseListener(jigPanel);
        jigPanel.addMouseMotionListener(jigPanel);

        JFrame curJf = new JFrame();
        curJf.setSize(jigPanel.getSize());
        // The window asks for 800 by 800, and pack below sizes it from this preferred size rather
        // than from setSize.
        curJf.setPreferredSize(new Dimension(800, 800));
        curJf.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        curJf.setLayout(new java.awt.BorderLayout());
        JScrollPane jsp = new JScrollPane(jigPanel);
        curJf.add(jsp, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        JButton savePdf = new JButton("Save to PDF");
        buttonPanel.add(savePdf);
        // Saving opens a file chooser and writes the whole base panel to the chosen file as PDF.
        savePdf.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                int dialogResult = jfc.showSaveDialog(jigPanel);
                // Only an approved dialog with a selected file leads to saving.
                File OutPDF = jfc.getSelectedFile();
                if (dialogResult == JFileChooser.APPROVE_OPTION && OutPDF != null) {
                    jigPanel.save2PDF(OutPDF);
                }
            }
        });
        curJf.add(buttonPanel, BorderLayout.SOUTH);
        // pack runs before setVisible so the window appears already laid out.
        curJf.pack();
        curJf.setVisible(true);
    }

}
