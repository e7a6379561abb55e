package sybeLia.GUItools;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Font chooser. The caller makes it modal and shows it; afterwards {@link #selectFont} holds the
 * chosen font, or the initial one when the dialog was cancelled or closed.
 */
public class FontDialog extends JDialog {

    private static final String[] STYLES = { "Plain", "Bold", "Italic", "Bold Italic" };

    public Font selectFont;

    private JList< String > familyList = new JList< String >( GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames() );
    private JComboBox< String > styleBox = new JComboBox< String >( STYLES );
    private JSpinner sizeSpinner;
    private JLabel previewLabel = new JLabel( "AaBbCc 123", JLabel.CENTER );

    public FontDialog( Font initial ) {
        selectFont = initial;
        setTitle( "Font" );
        setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
        familyList.setSelectedValue( initial.getFamily(), true );
        styleBox.setSelectedIndex( initial.getStyle() );
        sizeSpinner = new JSpinner( new SpinnerNumberModel( initial.getSize(), 1, 500, 1 ) );
        previewLabel.setFont( initial );

        familyList.addListSelectionListener( e -> previewLabel.setFont( chosenFont() ) );
        styleBox.addActionListener( e -> previewLabel.setFont( chosenFont() ) );
        sizeSpinner.addChangeListener( e -> previewLabel.setFont( chosenFont() ) );

        JPanel controls = new JPanel();
        controls.add( new JLabel( "Style:" ) );
        controls.add( styleBox );
        controls.add( new JLabel( "Size:" ) );
        controls.add( sizeSpinner );

        JButton okButton = new JButton( "OK" );
        okButton.addActionListener( e -> {
            selectFont = chosenFont();
            dispose();
        } );
        JButton cancelButton = new JButton( "Cancel" );
        cancelButton.addActionListener( e -> dispose() );
        JPanel buttons = new JPanel();
        buttons.add( okButton );
        buttons.add( cancelButton );

        JPanel south = new JPanel( new BorderLayout() );
        south.add( previewLabel, BorderLayout.CENTER );
        south.add( buttons, BorderLayout.SOUTH );

        add( controls, BorderLayout.NORTH );
        add( new JScrollPane( familyList ), BorderLayout.CENTER );
        add( south, BorderLayout.SOUTH );
        setSize( 420, 420 );
        setLocationRelativeTo( null );
    }

    private Font chosenFont() {
        String family = familyList.getSelectedValue();
        if ( family == null ) {
            family = selectFont.getFamily();
        }
        return new Font( family, styleBox.getSelectedIndex(), ( Integer ) sizeSpinner.getValue() );
    }
}
