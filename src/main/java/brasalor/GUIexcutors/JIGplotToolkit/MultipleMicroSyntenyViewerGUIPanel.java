/*
 * Builds a Swing form that gathers the inputs for a multi-genome micro-synteny plot and passes
 * them to a multipleGXfViewer when Show is pressed. The top area holds paths to a linked-region
 * file and a highlight-region file, plus three integer layout values. The middle area grows by one
 * row per Add click, and each row pairs a GFF path field with chromosome, start and end fields.
 * Rows are recorded in genome2settingMap, which is the only link between the Add handler that
 * creates them and the Show handler that reads them. Show parses every field and both text files,
 * then sets all viewer settings before calling show().
 */
package brasalor.GUIexcutors.JIGplotToolkit;

import brasalor.GUIexcutors.TBtools;
import brasalor.bioDoer.JIGplotToolkit.Synteny.MultipleGffViewer.gffViewerRegion;
import brasalor.bioDoer.JIGplotToolkit.Synteny.MultipleGffViewer.multipleGXfViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import sybeLia.GUItools.DragDropFilePathAndTextPreviewDialogListener;

/**
 * panel used for showing the compare results between genomes
 */
public class MultipleMicroSyntenyViewerGUIPanel extends JPanel{
    
    /**
     * Number of rows added so far; it is used as the row count of the centre grid, which is
     * rebuilt on each Add.
     */
    int panelCounts = 0;
    /**
     * Directory the per-row file choosers open in, shared by all rows; it starts at the working
     * directory and follows the last chosen file's parent.
     */
    File curDir = new File(".");
    
    JTextField linkedRegionFileTextField = new JTextField();
    JTextField highlightRegionFileTextField = new JTextField();
    /**
     * These three fields are parsed with Integer.parseInt on Show, so any non-integer text aborts
     * the whole Show through the outer catch.
     */
    JTextField curStartPosTextField = new JTextField("50");
    JTextField panelHeightTextField = new JTextField("150");
    JTextField stepHeightTextField = new JTextField("50");
    
    //or use a data structure?
    LinkedHashMap<JTextField,JTextField[]> genome2settingMap = new LinkedHashMap();

    /**
     * Builds the fixed settings area (NORTH) and the growing input area (CENTER); rows are only
     * created later by the Add button.
     */
    public MultipleMicroSyntenyViewerGUIPanel(){
        setLayout(new BorderLayout());
        JPanel ParamerterPanel = new JPanel();
        // One grid row each for the linked-region line, the highlight-region line and the
        // layout-values line, in the order they are added below.
        ParamerterPanel.setLayout(new GridLayout(3,1));
        ParamerterPanel.setBorder(new TitledBorder("Graphics Setting"));
        
        //add the linked Region File
        {
            JPanel linkedRegionFilePanel = new JPanel();
            linkedRegionFilePanel.setLayout(new BorderLayout());
            linkedRegionFilePanel.add(new JLabel("Linked Region File:"),BorderLayout.WEST);
            linkedRegionFilePanel.add(linkedRegionFileTextField,BorderLayout.CENTER);

            // Component.setDropTarget rebinds the target to the text field, so dropped files fill
            // this field even though the panel is passed to the constructor.
            linkedRegionFileTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFilePathAndTextPreviewDialogListener(linkedRegionFileTextField) , true) );
            linkedRegionFileTextField.setDragEnabled(true);

            JButton linkedRegonFileButton = new JButton("...");
            linkedRegionFilePanel.add(linkedRegonFileButton,BorderLayout.EAST);
            ParamerterPanel.add(linkedRegionFilePanel);
        }
        
        //add the highlight Region File
        {
            JPanel highlightRegionFilePanel = new JPanel();
            highlightRegionFilePanel.setLayout(new BorderLayout());
            highlightRegionFilePanel.add(new JLabel("Highlight Region File:"),BorderLayout.WEST);
            highlightRegionFilePanel.add(highlightRegionFileTextField,BorderLayout.CENTER);

            JButton highlightRegonFileButton = new JButton("...");
            highlightRegionFilePanel.add(highlightRegonFileButton,BorderLayout.EAST);
            highlightRegionFileTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, new DragDropFilePathAndTextPreviewDialogListener(highlightRegionFileTextField) , true) );
            highlightRegionFileTextField.setDragEnabled(true);

            ParamerterPanel.add(highlightRegionFilePanel);

        }
        
        //add the curStartPosPanel
        {
            JPanel outputControlPanel = new JPanel();
            outputControlPanel.setLayout(new FlowLayout());
            // The value typed here becomes curStartPanelPos on the viewer.
            outputControlPanel.add(new JLabel("Graph Up Space:"));
            outputControlPanel.add(curStartPosTextField);
            
            outputControlPanel.add(new JLabel("Panel Height:"));
            outputControlPanel.add(panelHeightTextField);
            
            outputControlPanel.add(new JLabel("Step Height Space:"));
            outputControlPanel.add(stepHeightTextField);
            
            ParamerterPanel.add(outputControlPanel);
        }
        
        add(ParamerterPanel,BorderLayout.NORTH);
        

        //add input panel
        JPanel inputPanel = new JPanel();
        inputPanel.setBorder(new TitledBorder("Input Setting"));
        
        add(inputPanel,BorderLayout.CENTER);
        inputPanel.setLayout(new BorderLayout());
        
        final JPanel centerPanel = new JPanel();
        JScrollPane jsp = new JScrollPane(centerPanel);
        // panelCounts is 0 here, and a GridLayout with 0 rows means "as many rows as needed" in
        // one column, so the empty grid is valid.
        centerPanel.setLayout(new GridLayout(panelCounts,1));
        jsp.setAutoscrolls(true);
        inputPanel.add(jsp,BorderLayout.CENTER);
        
        JButton addPanelButton = new JButton("Add");
        inputPanel.add(addPanelButton,BorderLayout.EAST);
        
        JButton startButton = new JButton("Show");
        startButton.setBackground(TBtools.blueColor);
        inputPanel.add(startButton,BorderLayout.SOUTH);
        
        // Each click creates one input row, registers its four fields in genome2settingMap, wires
        // drag-and-drop and a file chooser to its path field, and grows the centre grid by one
        // row.
        addPanelButton.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent ae) {
                // A two-row panel: the GFF path on top, and the chromosome ID with start and end
                // positions below.
                final JPanel newPanel = new JPanel();
                newPanel.setBorder(new LineBorder(Color.blue));
                JPanel upPanel = new JPanel();
                JPanel downPanel = new JPanel();
                newPanel.setLayout(new GridLayout(2,1));
                newPanel.add(upPanel);
                newPanel.add(downPanel);
                
                //set up panel
                upPanel.setLayout(new BorderLayout());
                JLabel inFileLabel = new JLabel("In Original GFF:");
                upPanel.add(inFileLabel,BorderLayout.WEST);
                // This field is the key in genome2settingMap, so each row stays distinct even when
                // two rows hold the same path text.
                final JTextField inFileText = new JTextField(50);
                upPanel.add(inFileText,BorderLayout.CENTER);
                JButton inFileButton = new JButton("...");
                upPanel.add(inFileButton,BorderLayout.EAST);
                
                //set down panel
                downPanel.add(new JLabel("Chr ID:"));
                // The chr, start and end fields are stored in that order in the map's array, and
                // Show reads them back by index 0, 1 and 2.
                JTextField chrIDTextField = new JTextField(10);
                downPanel.add(chrIDTextField);
                
                downPanel.add(new JLabel("Start Pos:"));
                JTextField chrStartTextField = new JTextField(10);
                downPanel.add(chrStartTextField);
                
                downPanel.add(new JLabel("End Pos:"));
                JTextField chrEndPosTextField = new JTextField(10);
                downPanel.add(chrEndPosTextField);
                
                //add to hash map
                genome2settingMap.put(inFileText, new JTextField[]{chrIDTextField,chrStartTextField,chrEndPosTextField});
                
                //setDragDrop
                inFileText.setDropTarget(new DropTarget(MultipleMicroSyntenyViewerGUIPanel.this, DnDConstants.ACTION_LINK, new DropTargetAdapter() {
                    // Handles files dropped onto this row's path field; only the file-list flavour
                    // is read, so other dropped data leaves the field unchanged.
                    @Override
                    public void drop(DropTargetDropEvent dropEvent) {
                      // The drop is accepted before the flavour is checked, so an unsupported drop
                      // is still accepted but changes nothing.
                      dropEvent.acceptDrop(DnDConstants.ACTION_LINK);
                      if (dropEvent.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                        try {
                          Transferable tf = dropEvent.getTransferable();
                          List<File> list = (List<File>) tf.getTransferData(DataFlavor.javaFileListFlavor);
                          File curFile = null;
                          // Every existing regular file in the drop overwrites the field, so when
                          // several files are dropped the last one in the list wins; each path is
                          // also echoed to stderr.
                          for (File f : list) {
                            System.err.println( f.getAbsolutePath());
                            if(f.exists() & f.isFile()){
                              inFileText.setText(f.getAbsolutePath());
                              curFile = f;
                            }else if(f.exists() & f.isDirectory()){
                                
                            }
                          }
                        } catch (UnsupportedFlavorException e) {
                          e.printStackTrace();
                        } catch (IOException e) {
                          e.printStackTrace();
                        }
                      }
                    }
                }, true));
                
                inFileText.setDragEnabled(true);
                
                // Opens a files-only chooser in curDir; on cancel the method returns early,
                // leaving both the field and curDir unchanged.
                inFileButton.addActionListener(new ActionListener(){

                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        JFileChooser jfc = new JFileChooser();
                        jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                        jfc.setCurrentDirectory(curDir);
                        //dialog cancelled
                        if(jfc.showOpenDialog(MultipleMicroSyntenyViewerGUIPanel.this) != JFileChooser.APPROVE_OPTION) return;
                        File selectedFile = jfc.getSelectedFile();
                        inFileText.setText(selectedFile.getAbsolutePath());
                        // Saving the parent makes the next chooser, in this row or any other,
                        // start beside the file just picked.
                        curDir = selectedFile.getParentFile();
                    }
                });
                
                // The layout is replaced with one more row before the panel is added, and
                // revalidate makes the scroll pane lay out the new row at once.
                centerPanel.setLayout(new GridLayout(++panelCounts,1));
                centerPanel.add(newPanel);
                centerPanel.revalidate();
            }
        });
        
        // Reads all settings, builds the region map, parses the highlight and linked files, then
        // configures and shows one new viewer per click.
        startButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    //stat to grph
                    //collect attributes              
                    int curStartPanelPos = Integer.parseInt(curStartPosTextField.getText());
                    // Graph Up Space, Panel Height and Step Height are read first, so a bad value
                    // here stops Show before any file is read.
                    int panelHeight = Integer.parseInt(panelHeightTextField.getText());
                    int stepPanelHeight = Integer.parseInt(stepHeightTextField.getText());
                    
                    //collect xf 2 region map
                    LinkedHashMap<File,gffViewerRegion> inXf2RegionMap = new LinkedHashMap();
                    // Iterates rows in the order they were added, because both maps are
                    // LinkedHashMaps, so regions reach the viewer in row order.
                    for(JTextField gffTf : genome2settingMap.keySet()){
                        File inGffFile = new File(gffTf.getText());
                        // Rows with an empty path are skipped entirely, so their chr, start and
                        // end fields are never parsed; a filled path with a blank start or end
                        // throws and aborts Show.
                        if(gffTf.getText().isEmpty()) continue;
                        JTextField[] curSettingArr = genome2settingMap.get(gffTf);
                        String curChr = curSettingArr[0].getText().trim();
                        int curStart = Integer.parseInt(curSettingArr[1].getText().trim());
                        int curEnd = Integer.parseInt(curSettingArr[2].getText().trim());
                        gffViewerRegion curGv = new gffViewerRegion();
                        curGv.chr = curChr;
                        curGv.startPos = curStart;
                        curGv.endPos = curEnd;
                        // Two rows with the same path text map to one File key: the later row's
                        // region replaces the earlier one, but the entry keeps the first row's
                        // position.
                        inXf2RegionMap.put(inGffFile, curGv);
                    }
     
                    //parser the highlight file
                    ArrayList<gffViewerRegion> highlightRegion = new ArrayList();
                    // The highlight file is read only if the path names an existing regular file;
                    // otherwise highlightRegion stays empty and is still passed to the viewer.
                    File highlightFile = new File(highlightRegionFileTextField.getText());
                    if(highlightFile.isFile() & highlightFile.exists()){ //parser high light file
                        try {
                            BufferedReader br = new BufferedReader(new FileReader(highlightFile));
                            String inLine;
                            while( (inLine = br.readLine())!=null){
                                // Skips lines starting with "#" and lines that are empty or all
                                // whitespace.
                                if(inLine.startsWith("#") | inLine.matches("\\s*")) continue;
                                // Expects chr, start and end in the first three
                                // whitespace-separated columns; for example "Chr1 100 500" gives
                                // chr Chr1, start 100, end 500, and any further columns are
                                // ignored. A line with fewer than three columns or a non-numeric
                                // position throws out of this try and aborts Show.
                                String[] curCols = inLine.split("\\s+");
                                gffViewerRegion curGv = new gffViewerRegion();
                                int startPos = Integer.parseInt(curCols[1]);
                                int endPos = Integer.parseInt(curCols[2]);
                                curGv.chr = curCols[0];
                                curGv.startPos = startPos;
                                curGv.endPos = endPos;
                                highlightRegion.add(curGv);
                            }
                            br.close();
                            
                        } catch (FileNotFoundException ex) {
                            Logger.getLogger(MultipleMicroSyntenyViewerGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (IOException ex) {
                            Logger.getLogger(MultipleMicroSyntenyViewerGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    
                    //parser the linked region file
                    ArrayList<gffViewerRegion[]> linkedRegion = new ArrayList();
                    // Read under the same existence check and the same comment and blank-line
                    // rules as the highlight file, yielding a list of from/to region pairs.
                    File linkedRegionFile = new File(linkedRegionFileTextField.getText());
                    if(linkedRegionFile.isFile() & linkedRegionFile.exists()){ //parser linked region file
                        try {
                            BufferedReader br = new BufferedReader(new FileReader(linkedRegionFile));
                            String inLine;
                            while( (inLine = br.readLine())!=null){
                                if(inLine.startsWith("#") | inLine.matches("\\s*")) continue; //skip empty line and comment line
                                String[] curCols = inLine.split("\\s+");
                                // Needs six columns: from-chr, from-start, from-end, to-chr,
                                // to-start, to-end. For example "Chr1 100 200 Chr5 300 450" links
                                // Chr1:100-200 to Chr5:300-450, and columns after the sixth are
                                // ignored.
                                if(curCols.length >=6){
                                    gffViewerRegion curFromGv = new gffViewerRegion();
                                    int fromStartPos = Integer.parseInt(curCols[1].trim());
                                    int fromEndPos = Integer.parseInt(curCols[2].trim());
                                    curFromGv.chr = curCols[0].trim();
                                    curFromGv.startPos = fromStartPos;
                                    curFromGv.endPos = fromEndPos;
                                    
                                    gffViewerRegion curToGv = new gffViewerRegion();
                                    int toStartPos = Integer.parseInt(curCols[4].trim());
                                    int toEndPos = Integer.parseInt(curCols[5].trim());
                                    curToGv.chr = curCols[3].trim();
                                    curToGv.startPos = toStartPos;
                                    curToGv.endPos = toEndPos;
                                    
                                    linkedRegion.add(new gffViewerRegion[]{curFromGv, curToGv});
                                    
                                }else{
                                    // Short lines are reported on stderr and skipped rather than
                                    // aborting, unlike a non-numeric position, which throws.
                                    System.err.println("Warning: linking line:[" + inLine + "] containning less than 6 columns.");
                                }
                            }
                            br.close();
                            
                        } catch (FileNotFoundException ex) {
                            Logger.getLogger(MultipleMicroSyntenyViewerGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (IOException ex) {
                            Logger.getLogger(MultipleMicroSyntenyViewerGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                    //build viewer and set up attributes
                    multipleGXfViewer mgv = new multipleGXfViewer();
                    // A fresh viewer is built on each click and gets every setting before show()
                    // is called.
                    mgv.setHighlightRegion(highlightRegion);
                    mgv.setInGff2RegionMap(inXf2RegionMap);
                    mgv.setLinkedRegion(linkedRegion);
                    mgv.setCurStartPanelPos(curStartPanelPos);
                    mgv.setPanelHeight(panelHeight);
                    mgv.setStepPanelHeight(stepPanelHeight);
                    mgv.show();

                    
                } catch (Exception ex) {
                    // Any exception from parsing fields or file lines ends up here and is logged
                    // at SEVERE level, so no viewer is shown for that click.
                    Logger.getLogger(MultipleMicroSyntenyViewerGUIPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
       
    }
}
