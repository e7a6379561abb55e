/*
 * Builds the program's About panel: a word-wrapped text area showing one random motto, a footer
 * text field, a Version button, a Citation button and a label with the JVM memory limit. The
 * constructor first runs initComponents, which creates the fields and lays them out, then restyles
 * those fields and attaches every listener, so any new listener code must come after that call.
 * Network work and browser launches run on short-lived background threads, and each thread logs or
 * prints its failures instead of passing them on. Dropping files on the two text components either
 * samples colours from an image, offers a file preview or copy-path choice, or fills in a path.
 * Each time the panel is built, one more thread reads a remote notice that can open a link, start
 * a licence check or end the process.
 */
package brasalor.GUIexcutors;

import QuataRel.Clustering.kmeans.GuessColor.GuessColorFromGraph;

import brasalor.bioDoer.JJplot2Toolkit.WonderfulVenn.Venn2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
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
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import sybeLia.GUItools.BigFileViewer;
import sybeLia.GUItools.MyPopupMenu;
import sybeLia.HttpSgetData;

/**
 * Swing panel whose fields are created in initComponents, while the constructor adds all
 * behaviour; the static main is a separate entry point that uses none of the panel's state.
 */
public class AboutPanel extends javax.swing.JPanel {

    /**
     * Address opened by the download button in the new-version dialog built by the Version
     * button's thread; it is read only when that button is clicked.
     */
    private String oboDownLoadLinks = "http://tbtools.example/Introduction/";
    
    /**
     * Order matters here: initComponents must run first because every line below dereferences the
     * components it assigns.
     */
    public AboutPanel() {
        initComponents();
        maxMemLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        // maxMemory() is in bytes, so dividing twice by 1024 gives whole mebibytes, rounding down;
        // for example 4294967296 bytes becomes "MaxMem:4096M".
        maxMemLabel.setText("MaxMem:"+(Runtime.getRuntime().maxMemory() / 1024 / 1024 )+"M");
        checkVersionButton.setBackground(Color.cyan);
        String[] info = new String[] {    
         "For man is man and master of his fate." , 
         "A lazy youth, a lousy age."   ,
         "Do one thing at a time, and do well." ,
         "Youth means limitless possibilities."     ,
         "Knowledge makes humble, ignorance makes proud."  ,
         "Go for it! Just do it！"  ,
         "A man is only as good as what he loves."    ,
         "If winter comes , can spring be far behind ? "  ,
         "Sharp tools make good work."    ,
         "Bad times make a good man."   ,
         "Journey of a thousand miles begins with single step."     ,
         "The first step is as good as half over."               ,
         "Failure is the mother of success."   ,
         "Genius is an infinite capacity for taking pains."            ,        
         "Difficult circumstances serve as a textbook of life for people."  ,
         "A man is only as good as what he loves."          ,
         "I know that my future is not just a dream."             ,
         "A man's best friends are his ten fingers."                  ,
         "I will greet this day with love in my heart."               ,
         "The good seaman is known in bad weather."                 ,
         "Suffering is the most powerful teacher of life."                          ,
         "If you are doing your best,you will not have to worry about failure.",
         "True mastery of any skill takes a lifetime."    ,
         "There is no royal road to learning."   ,          
         "I am a slow walker,but I never walk backwards."     ,            
         "Where there is a will, there is a way."           ,        
         "A man has two ears and one mouth that he may hear much and speak little." ,     
         "The only limit to our realization of tomorrow will be our doubts of today ."             ,   
         "If the short cut to learning, it also must be diligent."                          ,    
         "Victory belongs to the most persevering."                                         ,  
          "A bird in the hand is worth two in the bush."  ,
          "Time is a bird for ever on the wing."   ,
          "Nothing is impossible！"   ,
          "When all else is lost the future still remains."   ,
          "Winners do what losers don't want to do."       ,
          "Adversity is the midwife of genius."    ,
          "Time is money."           ,
          "Every noble work is at first impossible." 	  ,
          "Never a negative acknowledge why it is impossible.",
          "What a man needs most is appreciated.",
          "The best preparation for tomorrow is doing your best today." 	 , 
          "A girl because she had no shoes to cry, until she saw a man who had no feet." ,
          "The reason why a great man is great is that he resolves to be a great man." ,   
          "Pursue your object, be it what it will, steadily and indefatigably."          ,                                      
          "If you do not learn to think when you are young, you may never learn.",
          "A positive attitude may not think time and effort spent on the little things.",
          "Don't try so hard, the best things come when you least expect them to.",
          "The world is like a mirror: Frown at itand it frowns at you; smile, and it smiles too.",
          "Our greatest glory consists not in never falling but in rising every time we fall.",    
          "The greatest test of courage on earth is to bear defeat without losing heart.",  
          "In our task at the beginning of mind decided finally had much success, which is more than any other factor is very important." ,
          "When we start with a positive attitude and view themselves as successful when we start a success.",
          "Don't aim for success if you want it; just do what you love and believe in, and it will come naturally." ,      
          "The talent of success is nothing more than doing well whatever you do without a thought of time." ,  
          "Those who turn back never reach the summit." ,
          "You cannot improve your past, but you can improve your future. Once time is wasted, life is wasted.",   
          "How do we treat the life, the life how we treat.",
          "Do not, for one repulse, forgo the purpose that you resolved to effort.",
          "While there is life there is hope.",           
          "Great works are performed not by strength , but by perseverance.--Samuel Johnson" ,  
          "Genius only means hard-working all one's life.--Mendeleyev" ,
          "It never will rain roses.When we want to have more roses we must plant trees.--G. Eliot" ,   
          "The man who has made up his mind to win will never say “impossible”.--Bonapart Napoleon",
          "Miracles sometimes occur, but one has to work terribly for them.--C. Weizmann",         
          "If you have great talents, industry will improve them;if you have but moderate abilities, industry will supply their deficiency.--Joshuas Reynolds",   
          "Ideal is the beacon. Without ideal,there is no secure direction; without direction ,there is no life. --Leo Tolstory",
          "Efficiency comes from diligence. In shortage in the play ground transportation into Si, was destroyed by the idler. -- Han Yu" ,
          "Do not, for one repulse,give up the purpose that you resolved to effect.--Willian Shakespeare",
          "A man is not old as long as he is seeking something. A man is not old until regrets take the place of dreams.--J. Barrymore",
          "You have to believe in yourself . That's the secret of success.--Charles Chaplin , American actor" ,
          "One's real value first lies in to what degree and what sense he set himself.--Einstein Germany" ,
          "The important thing in life is to have a great aim,and the determination to attain it.--Johann Wolfgang von Goethe",
          "If you wish to succeed, you should use persistence as your good friend,experience as your reference, prudence as your brother and hope as your sentry. --Thomas  Edison", 
          "Dare and the world always yields.If it beats you sometimes, dare it again and again and it will succumb.--W.M Thackeray",
          "The unexamined life is not worth living.--Socrates ",
          "Happiness, I have discovered, is nearly always a rebound from hard work. --Grayson" ,  
          "Living without an aim is like sailing without a compass.--John Ruskin" ,      
          "There is no such thing as a great talent without great will - power.--Balzac",
          "Our destiny offers not the cup of despair, but the chalice of opportunity. So let us seize it, not in fear, but in gladness.--R.M. Nixon",    
          "Fear not that the life shall come to an end, but rather fear that it shall never have a beginning.--J.H. Newman",
          "Gods determine what you're going to be.--Julius Erving" ,
          "Will, work and wait are the pyramidal cornerstones for success.--Louis Pasteur",
          "All that you do, do with your might; things done by halves are never done right.--R.H. Stoddard",
          "An aim in life is the only fortune worth finding.--Robert Louis Stevenson",
          "Only those who have the patience to do simple things perfectly ever acquire the skill to do difficult things easily.--Friedrich Schiller" ,
          "Try not to become a man of success but rather try to become a man of value.--A. Einstein" ,
          "You have to believe in yourself. That's the secret of success.--Charles Chaplin",
          "We must accept finite disappointment, but we must never lose infinite hope.--Mattin Luther King",
          "Energy and persistence conquer all things.--Benjamin Franklin",  
          "Cease to struggle and you cease to live.--Thomas Carlyle", 
          "There is no such thing as a great talent without great will - power.--Balzac",  
          "A man can succeed at almost anything for which he has unlimited enthusiasm.--C. M. Schwab" , 
          "Strength alone knows conflict, weakness is below even defeat, and is born vanquished.--Swetchine",
          "The people who get on in this world are the people who get up and look for circumstances they want, and if they cannot find them, make them.--Bernara Shaw",
          "Ideal are like the stars --- we never reach them ,but like mariners , we chart our course by them.--Carl Schurz",   
          "A strong man will struggle with the storms of fate.--Thomas Addison",
          "The failures and reverses which await men - and one after another sadden the brow of youth - add a dignity to the prospect of human life, which no Arcadian success would do.--Henry David Thoreau",
          "My philosophy of life is work. --Edison",     
          "Victory won't come to me unless I go to it.--M.Moore",
          "He who seize the right moment, is the right man.--Goethe"
        };
        // Math.random() is below 1.0, so the product is below 100 and the int cast truncates it to
        // 0 through 99; info must keep at least 100 entries or some picks throw
        // ArrayIndexOutOfBoundsException.
        int curIndex = (int)(Math.random()*100);
        // This white background replaces the panel colour set in initComponents, and word wrap
        // keeps long mottos from scrolling sideways in the 36-point font.
        jTextArea1.setBackground(Color.WHITE);
        jTextArea1.setLineWrap(true);
        jTextArea1.setText(info[curIndex]);  
        jTextArea1.setWrapStyleWord(true);
        // Both text components get the shared popup menu from MyPopupMenu; what the menu holds is
        // defined there.
        MyPopupMenu.installToTextComponent(jTextArea1);
        MyPopupMenu.installToTextComponent(jTextField1);
        citationButton.setBackground(Color.ORANGE);
        // The Citation button opens a fixed article page in the system's default browser.
        citationButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent arg0) {
                // The browser launch runs on its own thread so that Desktop.browse does not hold
                // up the Swing event thread; any failure is only logged.
                new Thread(){ 
          @Override 
                public void run(){  
                    try { 
                        URL link = new URL("https://www.biorxiv.org/content/early/2018/03/27/289660"); 
                        Desktop.getDesktop().browse(link.toURI()); 
                    } catch (MalformedURLException ex) { 
                        Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex); 
                    } catch (IOException ex) { 
                        Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex); 
                    } catch (URISyntaxException ex) { 
                        Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex); 
                    } 
                } 
            }.start(); 
                
        }
        });
        // The Version button downloads a remote README on a worker thread, reads the version
        // number from it and compares it with TBtools.curVersionNo.
        checkVersionButton.addActionListener(new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent ae) {
            new Thread(){ 
                @Override 
               public void run(){  
                    try { 
                        // The download goes to a temporary file that is removed when the JVM
                        // exits, so each click fetches a fresh copy and no file is reused between
                        // clicks.
                        File tempInfo = File.createTempFile("info", "txt");
                        tempInfo.deleteOnExit();
                        HttpSgetData hsd = new HttpSgetData();
                        hsd.downloadFile("https://tbtools.example/master/README.md",tempInfo.getAbsoluteFile());  
                        BufferedReader br = new BufferedReader(new FileReader(tempInfo));
                        String inline = null;
                        String updatedVersionNo = "";
                        // Every line is scanned and each matching line overwrites the previous
                        // result, so if the header appears more than once the last one wins.
                        while((inline=br.readLine())!=null){
                            if(inline.matches("## Current Version No.(.*)$") == true){
                                // The unescaped dot in the pattern matches any character, and
                                // group 1 is everything after it; for example "## Current Version
                                // No.1.5" yields "1.5".
                                updatedVersionNo = inline.replaceAll("## Current Version No.(.*)$", "$1");
                            }
                        }
                        br.close();
                        // If no line matched, the string is still empty, and the user gets no
                        // dialog: only a message on standard error.
                        if(updatedVersionNo.isEmpty()){
                            System.err.println("Version is empty...");
                        }
                        else{
                            // Both strings are parsed as doubles, so a value that is not a number
                            // throws NumberFormatException, which reaches the final catch-all and
                            // is logged.
                            Double updatedVersion = Double.parseDouble(updatedVersionNo),curVersion = Double.parseDouble(TBtools.curVersionNo);
                            // This is a numeric comparison: remote "1.5" against local "1.4" opens
                            // the update dialog, while equal or lower values show the up-to-date
                            // message instead.
                            if(updatedVersion>curVersion){
                               JDialog curDialog = new JDialog();
                               curDialog.setLayout(new BorderLayout());
                               curDialog.setTitle("Notification....");
                               // The icon is embedded by putting the URL of the classpath resource
                               // into the HTML img tag; if the resource is missing, getResource
                               // returns null and the tag carries the text "null".
                               JLabel notificationLabel = new JLabel("<html><h1><img src='"+ getClass().getResource("/Icons/Project190.png") +"' /><center><font color=#DD5044><b><i>New Version !!!</i><b/></font></h1>"+
                                     "<hr>Hello there. TBtools has been updated."
                                       + "<br><center>Current Version:    "+curVersion
                                       + "<br><center>The Lastest Version:    "+updatedVersionNo
                                      +"<br></html>");  
                                JButton downLoadButton = new JButton("<html><center><font color=#DD5044>Click me.</font><br>Download the <i><u>LASTEST</u></i> version<html>");
                                // This listener runs on the event thread when clicked, so the
                                // browser launch here is not wrapped in a new thread as the other
                                // two are.
                                downLoadButton.addActionListener(new ActionListener() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {

                                         try { 
                                            URL link = new URL(oboDownLoadLinks); 
                                            Desktop.getDesktop().browse(link.toURI()); 
                                        } catch (MalformedURLException ex) { 
                                            Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex); 
                                        } catch (IOException ex) { 
                                            Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex); 
                                        } catch (URISyntaxException ex) { 
                                            Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex); 
                                        } 
                                    }
                                });
                               // The label takes the centre and the button sits below it; pack
                               // sizes the dialog to fit the HTML label before it is shown.
                               curDialog.add(notificationLabel,BorderLayout.CENTER);    
                               curDialog.add(downLoadButton,BorderLayout.SOUTH);
                               curDialog.pack();
                               curDialog.setLocationByPlatform(true);
                               curDialog.setVisible(true);
                            }
                            else{
                                // Passing null as the parent centres the message on the screen,
                                // because this thread has no window reference to place it against.
                                JOptionPane.showMessageDialog(null, "This is the LASTEST verison of TBtools");             
                            }
                        }

                    } catch (IOException ex) { 
                        Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex); 
                    } catch (NoSuchAlgorithmException ex) {
                        Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (KeyManagementException ex) {
                        Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (NoSuchProviderException ex) {
                        Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } 
            }.start(); 
        }
        });
        // The drop target is built with this panel as its component and then installed on the text
        // area, so drops onto the motto area reach this handler.
        jTextArea1.setDropTarget(new DropTarget(this,new DropTargetAdapter(){
            @Override
            public void drop(DropTargetDropEvent dtde) {
                // The drop is accepted as a link before the flavor test, so a drop without a file
                // list is accepted but then does nothing.
                dtde.acceptDrop(DnDConstants.ACTION_LINK);
                if(dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){    
                    try {
                        Transferable tf = dtde.getTransferable();
                        // The cast is unchecked; javaFileListFlavor data comes as a java.util.List
                        // of File objects.
                        List<File> list = (List<File>) tf.getTransferData(DataFlavor.javaFileListFlavor);  
                        File curFile = null;
                        // Only the first dropped entry that exists and is a regular file is used;
                        // folders and missing paths are skipped, and if none qualify, curFile
                        // stays null and nothing happens.
                        for(File f:list){
                            if(f.exists() && f.isFile()){
                                curFile = f;
                                break;
                            }
                        }
                        if(curFile != null){
                            String name = curFile.getName();
                            String path = curFile.getAbsolutePath();
                            // Extension matching is case-sensitive, so only the spellings listed
                            // here lead to colour sampling; any other file, including "photo.Png",
                            // goes to the preview/copy dialog.
                            if(name.endsWith(".jpg") == true || name.endsWith(".JPG") == true
                                                      ||
                                      name.endsWith(".png") == true || name.endsWith(".PNG") == true
                                                     ||
                                      name.endsWith(".jpeg") == true || name.endsWith("JPEG") == true
                                                             ){
                                // A number typed into the text area sets how many colors to extract
                                String curText = jTextArea1.getText();
                                // The default of 7 applies when the text area holds anything other
                                // than digits, such as the motto shown at start-up; replacing it
                                // with "12" asks for 12 colours.
                                int numOfColor = 7;
                                // Only plain digits match, so "-3" or " 5" keep the default, while
                                // a digit string too large for an int makes parseInt throw, which
                                // is caught and logged below.
                                if(curText.matches("\\d+")){
                                    numOfColor = Integer.parseInt(curText);
                                }
                                // GuessColorFromGraph.guess gets the image file, the requested
                                // count and the number 100; the returned list decides how many
                                // swatches appear.
                                ArrayList<Color> curColorArr = GuessColorFromGraph.guess(curFile,numOfColor, 100);
                                
                                JDialog curJd = new JDialog();
                                // The grid has one row with numOfColor columns, while the
                                // preferred width is based on the returned list's size, so both
                                // numbers usually match but come from different sources.
                                curJd.setLayout(new GridLayout(1, numOfColor));
                                // Each swatch is given 60 pixels of width and the dialog 100
                                // pixels of height; 7 returned colours give a preferred size of
                                // 420 by 100.
                                curJd.setPreferredSize(new Dimension(60*curColorArr.size(),100));
                                curJd.setLocationByPlatform(true);
                                // Each colour becomes a plain JPanel whose background is that
                                // colour, added left to right in list order.
                                for(Color curColor:curColorArr){
                                   JPanel curJP = new JPanel();
                                   curJP.setBackground(curColor);
                                   curJd.add(curJP);
                                }
                                curJd.pack();
                                curJd.setVisible(true);
                            }
                            else{
                                // Files that are not images get a small two-button dialog; path
                                // was captured above as a local variable so that both listeners
                                // can use it after this handler returns.
                                JDialog selectionDialog = new JDialog();
                                // The dialog is placed relative to the whole panel, not to the
                                // point where the file was dropped.
                                selectionDialog.setLocationRelativeTo(AboutPanel.this);
                                selectionDialog.setLayout(new GridLayout(2,1));
                                JButton previewButton = new JButton("PreView File");
                                JButton copyPathButton = new JButton("Get Full Path");
                                selectionDialog.add(previewButton);
                                selectionDialog.add(copyPathButton);
                                selectionDialog.pack();
                                // DISPOSE_ON_CLOSE releases the dialog when closed, so repeated
                                // drops do not keep hidden dialogs alive.
                                selectionDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                                previewButton.addActionListener(new ActionListener(){
                                    @Override
                                    public void actionPerformed(ActionEvent ae) {
                                   try {
                                       // A new viewer is made for each click; start is called
                                       // before init is given the file, following the order the
                                       // viewer is used elsewhere here, and an IOException from
                                       // either call is logged.
                                       BigFileViewer bfv = new BigFileViewer();
                                       bfv.start();
                                       bfv.init(new File(path));
                                   } catch (IOException ex) {
                                       Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex);
                                   }
                                    }
                                });
                                copyPathButton.addActionListener(new ActionListener(){
                                    @Override
                                    public void actionPerformed(ActionEvent ae) {
                                        Toolkit toolkit = Toolkit.getDefaultToolkit();
                                        Clipboard clipboard = toolkit.getSystemClipboard();
                                        // The absolute path goes onto the system clipboard as
                                        // plain text; passing null as owner means the code is not
                                        // told when another program replaces the contents.
                                        StringSelection stringSel = new StringSelection(path);
                                        clipboard.setContents(stringSel, null); 
                                    }
                                });
                                
                                selectionDialog.setVisible(true);
                            }             
                        }
                    } catch (UnsupportedFlavorException ex) {
                        Logger.getLogger(Venn2.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(Venn2.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(Venn2.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }));
       
        // Dropping onto the footer field simply writes the dropped item's absolute path into it.
        jTextField1.setDropTarget(new DropTarget(this,new DropTargetAdapter(){
            @Override
            public void drop(DropTargetDropEvent dtde) {
                dtde.acceptDrop(DnDConstants.ACTION_LINK);
                if(dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){    
                    try {
                        Transferable tf = dtde.getTransferable();
                        List<File> list = (List<File>) tf.getTransferData(DataFlavor.javaFileListFlavor);
                        // Only the first entry is used, whether it is a file or a directory; an
                        // empty list throws IndexOutOfBoundsException, which the last catch logs.
                        File curFile = list.get(0);
                        jTextField1.setText(curFile.getAbsolutePath());
                    } catch (UnsupportedFlavorException ex) {
                        Logger.getLogger(Venn2.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(Venn2.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(Venn2.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }));
        // Each new panel starts one more background thread that fetches a remote notice and acts
        // on what it says.
        new Thread(){
            @Override 
            public void run(){ 
                // A second address is tried only from the catch block, after a failure of the
                // first call to work.
                try {
                    work("https://blog.example/p/notice");
                } catch (Exception ex) {
                    try{
                        System.err.println("Funny....");
                        work("https://tbtools.example/master/README.md");
                    }catch(Exception ex1){
                        System.err.println("Funny....");
                    }
                }
            } 
            // Reads a remote notice: it may open an advertised link, trigger a licence check or stop the program
            private void work(String inURL) {
                try {
                    // checkLiscense and updatedVersionNo collect flags from the whole notice; they
                    // are acted on only after the file has been read and closed.
                    boolean checkLiscense = false;
                    String updatedVersionNo = "";
                    File tempInfo = File.createTempFile("info", "txt");
                    tempInfo.deleteOnExit();
                    HttpSgetData hsd = new HttpSgetData();
                    // The download reuses the temp-file pattern of the Version button, so the
                    // notice is never cached on disk between runs.
                    hsd.downloadFile(inURL,tempInfo.getAbsoluteFile());  
                    BufferedReader br = new BufferedReader(new FileReader(tempInfo));
                    String inline = null;
                    while((inline=br.readLine())!=null){
                        // As with the version header, the last matching line sets the value;
                        // despite its name, updatedVersionNo here holds a link address, not a
                        // version.
                        if(inline.matches("## Ad Link:(.*)$") == true){
                            updatedVersionNo = inline.replaceAll("## Ad Link:(.*)$", "$1");
                        }
                        // Each status line is handled as soon as it is read: one of the two
                        // accepted codes does nothing, the other sets the licence flag, and any
                        // other value ends the process at once.
                        if(inline.matches("## TBtools:(.*)$") == true){
                            String curS = inline.replaceAll("## TBtools:(.*)$", "$1");
                            if(curS.equals("1001") == true){
                     
                            }
                            else if(curS.equals("0410") == true){
                                checkLiscense = true;
                            }
                            else{
                                // The received code is shown in square brackets in the message,
                                // and System.exit(0) then ends the whole JVM before later lines
                                // are read.
                                JOptionPane.showMessageDialog(null, "The Author of TBtools is Quite Upset.\n["+curS+"]\nSo TBtools may not be available today.\n");
                                System.exit(0);
                            }
                        }
                    }
                    br.close();
                    
                    
                    // The licence check runs once, after reading, even if several lines asked for
                    // it; what Liscenser.check does is defined in that class.
                    if(checkLiscense == true){
                        Liscenser lc = new Liscenser();
                        lc.check();
                    }
                    // A non-empty link is opened in the default browser, and a malformed one
                    // throws into the catch-all below, which only prints to standard error.
                    if(updatedVersionNo.isEmpty()==false){
                         URL link = new URL(updatedVersionNo); 
                         Desktop.getDesktop().browse(link.toURI());              
                    }
                    
                } catch (NoSuchAlgorithmException ex) {
                    System.err.println("Funny....");
                } catch (KeyManagementException ex) {
                    System.err.println("Funny....");
                } catch (NoSuchProviderException ex) {
                    System.err.println("Funny....");
                } catch (Exception ex) {
                    System.err.println("Funny....");
                }
            }
        }.start();  
    }
    
          
    
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Each field declared at the end of the class is assigned here, so they are null until the
        // constructor's first call returns.
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jTextField1 = new JTextField();
        checkVersionButton = new JButton();
        maxMemLabel = new JLabel();
        citationButton = new JButton();

        // This panel-coloured background is replaced with white by the constructor; the titled
        // border draws the caption above the motto.
        jTextArea1.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        jTextArea1.setColumns(20);
        jTextArea1.setFont(new Font("Arial", Font.BOLD, 36)); // NOI18N
        jTextArea1.setRows(5);
        jTextArea1.setBorder(BorderFactory.createTitledBorder("Widsom"));
        jScrollPane1.setViewportView(jTextArea1);

        jTextField1.setFont(new Font("Arial", Font.ITALIC, 12)); // NOI18N
        jTextField1.setText("  If you found 'TBtools' useful,let me know. Send me an email . -- Dev   ( dev@tbtools.example )");
        // Pressing Enter in the field forwards to jTextField1ActionPerformed, whose body is empty.
        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        checkVersionButton.setText("Version");

        maxMemLabel.setText("jLabel1");

        citationButton.setText("Citation");

        // GroupLayout needs every component placed on both axes; a component added to only one
        // group makes layout fail at run time.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Across the panel, the scroll pane starts at 748 pixels and grows without limit, while
        // the bottom row holds both buttons fixed at 111 pixels and the field at 412, and the
        // memory label takes the rest.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 748, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(checkVersionButton, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(citationButton, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 412, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(maxMemLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        // Down the panel, the scroll pane starts at 447 pixels and takes extra height, while the
        // bottom row keeps its preferred height with an 11-pixel gap below; the label and field
        // share a baseline two pixels lower than the buttons' row.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(2, 2, 2)
                            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(maxMemLabel)
                                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(checkVersionButton)
                            .addComponent(citationButton)))
                    .addGap(11, 11, 11))
        );
    }                                   

    private void jTextField1ActionPerformed(ActionEvent evt) {                                            
    }                                           
    /**
     * Separate entry point that downloads an advert page, finds a link in it and opens it in the
     * browser; it creates no panel and shares no state with the constructor.
     */
    public static void main(String[] args) throws IOException, Exception{
                File tempInfo = File.createTempFile("info", "txt");
                tempInfo.deleteOnExit();
                HttpSgetData hsd = new HttpSgetData();
                hsd.downloadFile("https://blog.example/p/ad",tempInfo.getAbsoluteFile());  
                BufferedReader br = new BufferedReader(new FileReader(tempInfo));
                String inline = null;
                // Group 1 captures the run of non-space characters between two "#####" markers
                // after the fixed prefix; a line such as the prefix followed by "##### token
                // #####" yields "token".
                Pattern p = Pattern.compile("<pre><code>TBtools Ad:\\s*#####\\s*(\\S+)\\s*#####\\s*");
                String curLink ="";
                // find looks for the pattern anywhere in each line, and the loop stops at the
                // first match, so later matches are ignored.
                while((inline=br.readLine())!=null){
                    Matcher m = p.matcher(inline);
                    if(m.find()){
                        curLink = m.group(1);
                        break;
                    }
                }
                // If no line matched, curLink stays empty and nothing opens; the reader is not
                // closed in this method.
                if(curLink.isEmpty() == false){
                         URL link = new URL(curLink); 
                         Desktop.getDesktop().browse(link.toURI());   
                      
                }
    }
    // Variables declaration - do not modify                     
    private JButton checkVersionButton;
    /**
     * The fields are assigned only in initComponents and then used by the constructor's listeners
     * and the layout.
     */
    private JButton citationButton;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
    private JLabel maxMemLabel;
    // End of variables declaration                   
}
