package brasalor.GUIexcutors;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The licence check the remote notice may ask for. No licence can be had, so it always refuses:
 * it tells the user and ends the program.
 */
public class Liscenser {

    public void check() throws Exception {
        // Waits until the message is dismissed, then exits. invokeAndWait throws if this is called
        // on the event thread.
        SwingUtilities.invokeAndWait( () -> JOptionPane.showMessageDialog( null, "No valid licence was found.\nThe program will close now." ) );
        System.exit( 0 );
    }
}
