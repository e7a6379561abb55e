/*
 * Shows a large text file one page at a time in a dialog, with each page limited by a line count
 * and a byte size. start builds the window and must run before init, which opens the file and
 * shows the first page; files dropped on the text area or reloaded with Re Init go through init as
 * well. Plain files use RandomAccessFile, and each page's byte range is saved so Previous can seek
 * back, while ".gz" files are read forward only. Button actions run on new threads that lock the
 * dialog, so reads don't overlap.
 */
package sybeLia.GUItools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class BigFileViewer extends JDialog{
    private File inFile;
    private JTextField maxRowText;
    private JTextField maxSizeText;
    /**
     * These are the limits readBatch uses. The constructor sets 50 rows and 100000 bytes, while
     * the text fields start at 50 and 1000000 and only replace these values on a drop or Re Init.
     */
    private int perPageRow;
    private int perPageMaxSize;
    /**
     * Set by init from the ".gz" suffix; it picks which reader readBatch uses.
     */
    private boolean isGzip;
    private JTextArea textArea;
    private JButton previousButton;
    /**
     * Number of the plain-file page shown, 0 before the first page; it is the key into batchPos.
     */
    private int batchCount;

    public int getPerPageRow() {
        return perPageRow;
    }

    public void setPerPageRow(int perPageRow) {
        this.perPageRow = perPageRow;
    }

    public int getPerPageMaxSize() {
        return perPageMaxSize;
    }

    public void setPerPageMaxSize(int perPageMaxSize) {
        this.perPageMaxSize = perPageMaxSize;
    }
    
    /**
     * Maps each page number to its byte range. readBatch fills it and previousBatch reads it, and
     * re-reading a page after Previous replaces that page's entry.
     */
    private LinkedHashMap<Integer, BatchPos> batchPos = new LinkedHashMap();
    private RandomAccessFile raf;
    private BufferedReader brForGz;

    /**
     * Byte range of one page in a plain file.
     */
    class BatchPos {
        /// 本批数据的起始坐标
        long start;
        /**
         * File pointer after the page's last line, so end - start is the page length in bytes.
         */
        long end;
    }
    
    public BigFileViewer() throws FileNotFoundException, IOException {
        
        perPageRow = 50;
        perPageMaxSize = 100000;
    }
    
    public void start() throws IOException{
        this.setPreferredSize(new Dimension(800, 600));
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        JPanel mainPanel = new JPanel();
        this.setLayout(new BorderLayout());
        this.add(mainPanel, BorderLayout.CENTER);
        
        JPanel showPanel = new JPanel();
        JPanel performancePanel = new JPanel();
        JLabel maxRowNote = new JLabel("Max Row Per Page");
        maxRowText = new JTextField("50");
        maxRowText.setPreferredSize(new Dimension(80, 25));
        JLabel maxSizeNote = new JLabel("Max Size Per Page");
        maxSizeText = new JTextField("1000000");
        maxSizeText.setPreferredSize(new Dimension(80, 25));
        performancePanel.add(maxRowNote);
        performancePanel.add(maxRowText);
        performancePanel.add(maxSizeNote);
        performancePanel.add(maxSizeText);
        
        JPanel controlPanel = new JPanel();
        previousButton = new JButton("Previous");
        JButton nextBatchButton = new JButton("Next Page");
        JButton closeBatchButton = new JButton("Close");
        JButton reInitButton = new JButton("Re Init");
        controlPanel.add(previousButton);
        controlPanel.add(nextBatchButton);
        controlPanel.add(closeBatchButton);
        controlPanel.add(reInitButton);
        
        showPanel.setLayout(new BorderLayout());
        textArea = new JTextArea();
        textArea.setFont(new Font("monospaced", Font.PLAIN, 12));
        JScrollPane jsp = new JScrollPane(textArea);
        showPanel.add(jsp, BorderLayout.CENTER);
        
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(showPanel, BorderLayout.CENTER);
        mainPanel.add(controlPanel, BorderLayout.SOUTH);
        mainPanel.add(performancePanel, BorderLayout.NORTH);
        // The drop target sits on the text area, so dropping a file there loads it with the
        // current field values.
        textArea.setDropTarget(new DropTarget(BigFileViewer.this, new DropTargetAdapter() {
            @Override
            public void drop(DropTargetDropEvent dtde) {
                dtde.acceptDrop(DnDConstants.ACTION_LINK);
                if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    try {
                        Transferable tf = dtde.getTransferable();
                        // Only the first existing regular file in the list is loaded, and folders
                        // are passed over. A non-numeric field makes parseInt throw; the catch
                        // below prints the error, and no file loads.
                        List<File> list = (List<File>)tf.getTransferData(DataFlavor.javaFileListFlavor);
                        for (File f: list) {
                            if (f.exists() && f.isFile()) {
                                inFile = f;
                                setPerPageRow(Integer.parseInt(maxRowText.getText()));
                                setPerPageMaxSize(Integer.parseInt(maxSizeText.getText()));
                                init(inFile);
                                break;
                            } else if (f.exists() && f.isDirectory()) {
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        
        nextBatchButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Reading runs off the event thread, and locking on the dialog keeps Next and
                // Previous from moving the file pointer at the same time.
                new Thread() {
                    public void run() {
                        synchronized (BigFileViewer.this) {
                            try {
                                String curInfo =  readBatch();
                                // An empty result means end of file, or page one for Previous, so
                                // the shown page is left as it is.
                                if (!curInfo.isEmpty()) {
                                    textArea.setText(curInfo);
                                    textArea.setSelectionStart(0);
                                    textArea.setSelectionEnd(0);
                                }
                            } catch (IOException ex) {
                                Logger.getLogger(BigFileViewer.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }.start();
            }
        });
        
        previousButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new Thread() {
                    public void run() {
                        synchronized (BigFileViewer.this) {
                            try {
                                String curInfo = previousBatch();
                                if (!curInfo.isEmpty()) {
                                    textArea.setText(curInfo);
                                    textArea.setSelectionStart(0);
                                    textArea.setSelectionEnd(0);
                                }
                            } catch (IOException ex) {
                                Logger.getLogger(BigFileViewer.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }.start();
            }
        });
        
        reInitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Reloads the same file from its start with the new limits.
                    setPerPageRow(Integer.parseInt(maxRowText.getText()));
                    setPerPageMaxSize(Integer.parseInt(maxSizeText.getText()));
                    init(inFile);
                } catch (IOException ex) {
                    Logger.getLogger(BigFileViewer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        closeBatchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                 dispose();
            }
        });
        
        this.pack();
        this.setVisible(true);
    }
    
    /**
     * Opens a new reader on each call, resets the page count, then shows the first page. start
     * must run first, because this method uses previousButton and textArea.
     */
    public void init(File inFile) throws IOException {
        isGzip = false;
        this.inFile = inFile;
        System.err.println(inFile.getName());
        this.batchCount = 0;
        if (inFile.getName().endsWith(".gz")) {
            isGzip = true;
            brForGz = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(inFile))));
            previousButton.setEnabled(false);
        }else{
            raf = new RandomAccessFile(inFile, "r");
            previousButton.setEnabled(true);
        }
        this.pack();
        String curInfo = readBatch();
        textArea.setText(curInfo);
        textArea.setSelectionStart(0);
        textArea.setSelectionEnd(0);
    }
    
    public String readBatch() throws FileNotFoundException, IOException {
        String returnString;
        if (this.isGzip) {
            StringBuilder sb = new StringBuilder();
            int currentBatchLines = 0;
            String inline;
            // Stops at perPageRow lines or once the page's encoded size passes perPageMaxSize, and
            // the line that crosses the size limit stays on the page. Gzip pages get no batchPos
            // entry, because that stream can't seek back.
            while (currentBatchLines < this.perPageRow && (inline = brForGz.readLine()) != null) {
                sb.append(inline);
                sb.append("\n");
                currentBatchLines++;
                if (sb.toString().getBytes().length > this.perPageMaxSize) {
                    break;
                }
            }
            returnString = sb.toString();
            return returnString;
        }else{
            // Start of this page. The loop reads until perPageMaxSize bytes, terminators included,
            // or perPageRow lines are used up. Example: with 50 rows, 100000 bytes and 10-byte
            // lines, the page ends after 50 lines, 500 bytes.
            long startPos = raf.getFilePointer();
            long currentBatchSize = 0;
            StringBuilder sb = new StringBuilder();
            int currentBatchLines = 0;
            String inline;
            while (currentBatchSize < this.perPageMaxSize && currentBatchLines < this.perPageRow && (inline = raf.readLine()) != null) {
                // RandomAccessFile.readLine turns each byte into one char, so encoding as
                // ISO-8859-1 gives back the raw bytes, which new String then decodes with the
                // default charset.
                sb.append(new String(inline.getBytes(StandardCharsets.ISO_8859_1)));
                sb.append("\n");
                currentBatchLines++;
                currentBatchSize = raf.getFilePointer() - startPos;
            }
            returnString = sb.toString();
            // At end of file nothing is recorded and batchCount stays the same, so Previous still
            // works from the last page.
            if (returnString.isEmpty()) {
                return "";
            }
            long endPos = raf.getFilePointer();
            BatchPos curBatchPos = new BatchPos();
            curBatchPos.start = startPos;
            curBatchPos.end = endPos;
            batchCount++;
            System.err.println("Current Count:\t" + batchCount);
            // Example: a first page covering bytes 0 to 1200 stores {1: 0–1200}, and the next page
            // starts at 1200.
            this.batchPos.put(batchCount, curBatchPos);
            return returnString;
        }
    }
    
    public String previousBatch() throws IOException {
        // Page 1 has no earlier page, so "" is returned and the caller keeps the current text.
        if (this.batchCount > 1) {
            batchCount--;
            System.err.println("Curreng Counts:\t" + batchCount);
            BatchPos curBatchPos = this.batchPos.get(batchCount);
            // Re-reads the saved byte range instead of lines, then leaves the pointer at that
            // page's end so Next reads the following page. Example: from page 3, Previous shows
            // page 2, and Next then reads page 3 again from page 2's end.
            raf.seek(curBatchPos.start);
            byte[] curByte = new byte[(int)(curBatchPos.end - curBatchPos.start)];
            raf.read(curByte);
            raf.seek(curBatchPos.end);
            return new String(curByte);
        }else{
            return "";
        }
    }
    
    /**
     * Opens the dialog and shows a local file with the constructor's default limits.
     */
    public static void main(String[] args) throws IOException{
        String inFile = "C:\\Users\\user\\Desktop\\out.fa";
        BigFileViewer bfv = new BigFileViewer();
        bfv.start();
        bfv.init(new File(inFile));
    }
}
