/*
 * Builds a dialog in one of five layouts, chosen by constructor. The layouts are: one info text
 * with a copy button, the same with wrapping, a stdout/stderr pair from two strings, a pair of
 * caller-owned text areas, or a CommandStream whose two readers are drained into new areas by two
 * background threads. Each constructor first stores its argument in a field and only then calls
 * the matching equip method, which reads that field. The field therefore has to be set before the
 * call. Constructors given an owner pass true and are modal; the ones without an owner use the
 * non-modal JDialog default. The setters change fields only and never rebuild what is shown.
 */
package sybeLia.GUItools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import sybeLia.CommandStream;

public class ShowMessage extends JDialog {

    /**
     * Read once by equip or equipSimple while the constructor runs. Calling setInfoText afterwards
     * does not change the displayed text.
     */
    private String InfoText = "";
    /**
     * Index 0 holds standard output and index 1 holds standard error. equipAdvance needs at least
     * two elements.
     */
    private String[] OutAndErr;
    /**
     * Index 0 is the stdout area and index 1 the stderr area. These areas are placed into the
     * dialog themselves, so text the caller appends later shows up live.
     */
    private JTextArea[] runningInfo;
    /**
     * Supplies the two BufferedReaders that the reader threads of equipAdvanceAutoRunning drain
     * until end of stream.
     */
    private CommandStream cms;

    public String getInfoText() {
        return InfoText;
    }

    public void setInfoText( String InfoText ) {
        this.InfoText = InfoText;
    }

    public String[] getOutAndErr() {
        return OutAndErr;
    }

    public void setOutAndErr( String[] OutAndErr ) {
        this.OutAndErr = OutAndErr;
    }

    public JTextArea[] getRunningInfo() {
        return runningInfo;
    }

    public void setRunningInfo( JTextArea[] runningInfo ) {
        this.runningInfo = runningInfo;
    }

    public CommandStream getCms() {
        return cms;
    }

    public void setCms( CommandStream cms ) {
        this.cms = cms;
    }

    public ShowMessage( JFrame owner, String Title, String InfoText ) {
        super( owner, Title, true );
        this.InfoText = InfoText;
        equip();
    }

    public ShowMessage( JDialog owner, String Title, String InfoText ) {
        super( owner, Title, true );
        this.InfoText = InfoText;
        equip();
    }

    /**
     * No owner and not modal. The title is set afterwards because the implicit super() call takes
     * no title.
     */
    public ShowMessage ( String Title, String InfoText ) {
        this.setTitle( Title );
        this.InfoText = InfoText;
        equipSimple();
    }

    public ShowMessage( JFrame owner, String Title, String[] OutAndErr ) {
        super( owner, Title, true );
        this.OutAndErr = OutAndErr;
        equipAdvance();
    }

    public ShowMessage( JDialog owner, String Title, String[] OutAndErr ) {
        super( owner, Title, true );
        this.OutAndErr = OutAndErr;
        equipAdvance();
    }

    public ShowMessage( JFrame owner, String Title, JTextArea[] runningInfo ) {
        super( owner, Title, true );
        this.runningInfo = runningInfo;
        equipAdvanceRunning();
    }
    
    /**
     * Ownerless and non-modal.
     */
    public ShowMessage( String Title, JTextArea[] runningInfo ) {
        this.runningInfo = runningInfo;
        equipAdvanceRunning();
    }

    public ShowMessage( JDialog owner, String Title, JTextArea[] runningInfo ) {
        super( owner, Title, true );
        this.runningInfo = runningInfo;
        equipAdvanceRunning();
    }
    
    /**
     * Only a JFrame owner is offered for the CommandStream variant. The reader threads start here,
     * before the caller makes the dialog visible.
     */
    public ShowMessage( JFrame owner, String Title, CommandStream cms ) {
        super( owner, Title, true );
        this.cms = cms;
        equipAdvanceAutoRunning();
    }

    /**
     * Sets the dialog to a quarter of the screen width and half its height; on a 1920x1080 screen
     * that is 480x540. The text sits in a scroll pane in the centre and a copy button sits below
     * it.
     */
    public void equip() {
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();
        int screenHeight = screenSize.height;
        int screenWidth = screenSize.width;
        this.setLocationByPlatform( true );
        this.setLayout( new BorderLayout() );
        this.setSize( screenWidth / 4, screenHeight / 2 );
        JPanel textPanel = new JPanel();
        final JTextArea jta = new JTextArea( InfoText );
        JScrollPane jsp = new JScrollPane( jta );
        jsp.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "Error Info" ) );
        this.add( jsp, BorderLayout.CENTER );
        JPanel buttonPanel = new JPanel();
        this.add( buttonPanel, BorderLayout.SOUTH );
        JButton jbCopy = new JButton( "Copy Error Info" );
        buttonPanel.add( jbCopy );
        jbCopy.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Clipboard clipboard = toolkit.getSystemClipboard();
                // Copies the area's current text. JTextArea is editable by default, so edits the
                // user made are included.
                StringSelection stringSel = new StringSelection( jta.getText() );
                // A null owner means no callback when another application takes over the
                // clipboard.
                clipboard.setContents( stringSel, null );
            }
        } );
    }

    /**
     * Same layout and size as equip, with three differences: lines wrap, MyPopupMenu is installed
     * on the text area, and the border title differs.
     */
    public void equipSimple() {
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();
        int screenHeight = screenSize.height;
        int screenWidth = screenSize.width;
        this.setLocationByPlatform( true );
        this.setLayout( new BorderLayout() );
        this.setSize( screenWidth / 4, screenHeight / 2 );
        
        JPanel textPanel = new JPanel();
        final JTextArea jta = new JTextArea( InfoText );
        jta.setLineWrap(true);
        MyPopupMenu.installToTextComponent(jta);
        JScrollPane jsp = new JScrollPane( jta );
        
        // Takes the dialog's preferred size as computed at this moment, before the scroll pane and
        // button panel have been added to it.
        jsp.setPreferredSize( getPreferredSize() );
        jsp.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "Info" ) );
        this.add( jsp, BorderLayout.CENTER );
        JPanel buttonPanel = new JPanel();
        this.add( buttonPanel, BorderLayout.SOUTH );
        JButton jbCopy = new JButton( "Copy Info" );
        buttonPanel.add( jbCopy );
        jbCopy.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Clipboard clipboard = toolkit.getSystemClipboard();
                StringSelection stringSel = new StringSelection( jta.getText() );
                clipboard.setContents( stringSel, null );
            }
        } );
    }

    /**
     * Sets the dialog to half the screen in each direction; 1920x1080 gives 960x540. The one-row,
     * two-column grid splits it evenly, with stdout on the left and stderr on the right. Each side
     * has its own copy button.
     */
    public void equipAdvance() {
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();
        int screenHeight = screenSize.height;
        int screenWidth = screenSize.width;
        this.setLocationByPlatform( true );
        this.setLayout( new BorderLayout() );
        this.setSize( screenWidth / 2, screenHeight / 2 );

        JPanel textPanel = new JPanel();
        this.add( textPanel, BorderLayout.CENTER );
        JPanel textOutPanel = new JPanel();
        JPanel textErrPanel = new JPanel();
        textPanel.setLayout( new GridLayout( 1, 2 ) );
        textPanel.add( textOutPanel );
        textPanel.add( textErrPanel );
        textOutPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "StdOut Info" ) );
        textErrPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "StdErr Info" ) );
        // A null array, or one with fewer than two elements, throws here while the constructor is
        // still running.
        final JTextArea jtStd = new JTextArea( OutAndErr[ 0 ] );
        final JTextArea jtErr = new JTextArea( OutAndErr[ 1 ] );

        JScrollPane jspStd = new JScrollPane( jtStd );
        JScrollPane jspErr = new JScrollPane( jtErr );
        textOutPanel.setLayout( new BorderLayout() );
        textErrPanel.setLayout( new BorderLayout() );
        textOutPanel.add( jspStd, BorderLayout.CENTER );
        textErrPanel.add( jspErr, BorderLayout.CENTER );

        JPanel buttonPanel = new JPanel();
        this.add( buttonPanel, BorderLayout.SOUTH );
        buttonPanel.setLayout( new GridLayout( 1, 2 ) );
        JButton jbStdCopy = new JButton( "Copy StdOut Info" );
        buttonPanel.add( jbStdCopy );

        jbStdCopy.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Clipboard clipboard = toolkit.getSystemClipboard();
                StringSelection stringSel = new StringSelection( jtStd.getText() );
                clipboard.setContents( stringSel, null );
            }
        } );

        JButton jbErrCopy = new JButton( "Copy StdErr Info" );
        buttonPanel.add( jbErrCopy );

        jbErrCopy.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Clipboard clipboard = toolkit.getSystemClipboard();
                StringSelection stringSel = new StringSelection( jtErr.getText() );
                clipboard.setContents( stringSel, null );
            }
        } );
    }

    /**
     * Uses the same half-screen two-column layout as equipAdvance, but shows the caller's own text
     * areas instead of new ones.
     */
    public void equipAdvanceRunning() {
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();
        int screenHeight = screenSize.height;
        int screenWidth = screenSize.width;
        this.setLocationByPlatform( true );
        this.setLayout( new BorderLayout() );
        this.setSize( screenWidth / 2, screenHeight / 2 );

        JPanel textPanel = new JPanel();
        this.add( textPanel, BorderLayout.CENTER );
        JPanel textOutPanel = new JPanel();
        JPanel textErrPanel = new JPanel();
        textPanel.setLayout( new GridLayout( 1, 2 ) );
        textPanel.add( textOutPanel );
        textPanel.add( textErrPanel );
        textOutPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "StdOut Info" ) );
        textErrPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "StdErr Info" ) );
        // Not copied. The caller's components are wrapped in scroll panes here, and the next two
        // lines also switch on their line wrapping.
        final JTextArea jtStd = runningInfo[ 0 ];
        final JTextArea jtErr = runningInfo[ 1 ];
        jtStd.setLineWrap(true);
        jtErr.setLineWrap(true);
        JScrollPane jspStd = new JScrollPane( jtStd );
        JScrollPane jspErr = new JScrollPane( jtErr );
        textOutPanel.setLayout( new BorderLayout() );
        textErrPanel.setLayout( new BorderLayout() );
        textOutPanel.add( jspStd, BorderLayout.CENTER );
        textErrPanel.add( jspErr, BorderLayout.CENTER );

        JPanel buttonPanel = new JPanel();
        this.add( buttonPanel, BorderLayout.SOUTH );
        buttonPanel.setLayout( new GridLayout( 1, 2 ) );
        JButton jbStdCopy = new JButton( "Copy StdOut Info" );
        buttonPanel.add( jbStdCopy );

        jbStdCopy.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Clipboard clipboard = toolkit.getSystemClipboard();
                StringSelection stringSel = new StringSelection( jtStd.getText() );
                clipboard.setContents( stringSel, null );
            }
        } );

        JButton jbErrCopy = new JButton( "Copy StdErr Info" );
        buttonPanel.add( jbErrCopy );

        jbErrCopy.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Clipboard clipboard = toolkit.getSystemClipboard();
                StringSelection stringSel = new StringSelection( jtErr.getText() );
                clipboard.setContents( stringSel, null );
            }
        } );
    }
    
    /**
     * Uses the same layout as equipAdvance, with empty new areas. Two threads then fill these
     * areas from cms: one for standard output and one for standard error.
     */
    public void equipAdvanceAutoRunning() {
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();
        int screenHeight = screenSize.height;
        int screenWidth = screenSize.width;
        this.setLocationByPlatform( true );
        this.setLayout( new BorderLayout() );
        this.setSize( screenWidth / 2, screenHeight / 2 );

        JPanel textPanel = new JPanel();
        this.add( textPanel, BorderLayout.CENTER );
        JPanel textOutPanel = new JPanel();
        JPanel textErrPanel = new JPanel();
        textPanel.setLayout( new GridLayout( 1, 2 ) );
        textPanel.add( textOutPanel );
        textPanel.add( textErrPanel );
        textOutPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "StdOut Info" ) );
        textErrPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "StdErr Info" ) );
        final JTextArea jtStd = new JTextArea();
        final JTextArea jtErr = new JTextArea();
        
        JScrollPane jspStd = new JScrollPane( jtStd );
        JScrollPane jspErr = new JScrollPane( jtErr );
        textOutPanel.setLayout( new BorderLayout() );
        textErrPanel.setLayout( new BorderLayout() );
        textOutPanel.add( jspStd, BorderLayout.CENTER );
        textErrPanel.add( jspErr, BorderLayout.CENTER );

        JPanel buttonPanel = new JPanel();
        this.add( buttonPanel, BorderLayout.SOUTH );
        buttonPanel.setLayout( new GridLayout( 1, 2 ) );
        JButton jbStdCopy = new JButton( "Copy StdOut Info" );
        buttonPanel.add( jbStdCopy );

        jbStdCopy.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Clipboard clipboard = toolkit.getSystemClipboard();
                StringSelection stringSel = new StringSelection( jtStd.getText() );
                clipboard.setContents( stringSel, null );
            }
        } );

        JButton jbErrCopy = new JButton( "Copy StdErr Info" );
        buttonPanel.add( jbErrCopy );

        jbErrCopy.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Clipboard clipboard = toolkit.getSystemClipboard();
                StringSelection stringSel = new StringSelection( jtErr.getText() );
                clipboard.setContents( stringSel, null );
            }
        } );
        
        // Each reader gets its own thread, so a reader that blocks waiting for input does not
        // stall the other one.
        new Thread(  ) {
            @Override
            public void run() {
                // cms is dereferenced inside the thread. A null stream therefore fails on this
                // thread, not in the constructor.
                BufferedReader brStdOUT = cms.getStdOutBr();
                try {
                    String inline = null;
                    while ((inline = brStdOUT.readLine()) != null) {
                        // Each line is also echoed to the console and appended with "\n", because
                        // readLine drops the terminator.
                        System.out.println(inline);
                        jtStd.append( inline+"\n" );
                    }
                    // Reached only when readLine returns null at end of stream. The banner is
                    // appended without a trailing newline.
                    jtStd.append( "====================" + "\n" + "[Closing This Dialog Please.]" + "\n" + "====================");
                } catch (IOException ex) {
                    // After an IOException the loop ends, the banner is not appended, and lines
                    // read so far stay in the area.
                    Logger.getLogger(ShowMessage.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }.start();
        
        new Thread(  ) {
            @Override
            public void run() {
                BufferedReader brStdErr = cms.getStdErrBr();
                try {
                    String inline = null;
                    while ((inline = brStdErr.readLine()) != null) {
                        // Standard error lines are echoed to System.out as well, not to
                        // System.err.
                        System.out.println(inline);
                        jtErr.append( inline+"\n" );
                    }
                    // Each stream appends its own closing banner, so the user sees one banner per
                    // side once both streams have ended.
                    jtErr.append( "====================" + "\n" + "[Closing This Dialog Please.]" + "\n" + "====================");
                } catch (IOException ex) {
                    Logger.getLogger(ShowMessage.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }.start();
    }
}
