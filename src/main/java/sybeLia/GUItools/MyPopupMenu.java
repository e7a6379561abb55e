package sybeLia.GUItools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/** Cut, Copy, Paste, Select All and Clear on a text component's right click. */
public class MyPopupMenu extends JPopupMenu {

    private JTextComponent target;
    private JMenuItem cut = new JMenuItem( "Cut" );
    private JMenuItem paste = new JMenuItem( "Paste" );
    private JMenuItem clear = new JMenuItem( "Clear" );

    public MyPopupMenu( JTextComponent target ) {
        this.target = target;
        add( cut, new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                MyPopupMenu.this.target.cut();
            }
        } );
        add( new JMenuItem( "Copy" ), new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                MyPopupMenu.this.target.copy();
            }
        } );
        add( paste, new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                MyPopupMenu.this.target.paste();
            }
        } );
        add( new JMenuItem( "Select All" ), new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                MyPopupMenu.this.target.selectAll();
            }
        } );
        add( clear, new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                MyPopupMenu.this.target.setText( "" );
            }
        } );
    }

    private void add( JMenuItem item, ActionListener action ) {
        item.addActionListener( action );
        add( item );
    }

    public static void installToTextComponent( final JTextComponent c ) {
        final MyPopupMenu menu = new MyPopupMenu( c );
        c.addMouseListener( new MouseAdapter() {
            @Override
            public void mousePressed( MouseEvent e ) {
                show( e );
            }

            @Override
            public void mouseReleased( MouseEvent e ) {
                show( e );
            }

            private void show( MouseEvent e ) {
                if ( e.isPopupTrigger() ) {
                    boolean editable = c.isEditable();
                    menu.cut.setEnabled( editable );
                    menu.paste.setEnabled( editable );
                    menu.clear.setEnabled( editable );
                    menu.show( c, e.getX(), e.getY() );
                }
            }
        } );
    }
}
