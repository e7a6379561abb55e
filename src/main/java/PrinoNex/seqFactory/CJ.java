/*
 * Picks the entry path from the arguments: a first argument equal to "debug" in any letter case
 * runs SequenceFormatConvertorDialog.main, any other argument runs SeqConverter.main, and no
 * arguments runs the dialog on the AWT event thread with SeqConverter as fallback.
 */
package PrinoNex.seqFactory;

import java.awt.EventQueue;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * The main entry location of the appliaction
 */
public class CJ
{


    // Main entry point for this application.
    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            Pattern p = Pattern.compile("debug", Pattern.CASE_INSENSITIVE);
            // matches() needs the whole argument to be "debug", so "debugX" goes to SeqConverter.
            if (p.matcher(args[0]).matches()) {
                SequenceFormatConvertorDialog.main(args);
            } else {
                SeqConverter.main(args);
            }
        } else {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        SequenceFormatConvertorDialog.main(args);
                    } catch (Exception e) {
                        // Reached only if the dialog throws; a second failure is logged, not
                        // rethrown.
                        try {
                            SeqConverter.main(args);
                        } catch (Exception ex) {
                            Logger.getLogger(CJ.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            });
        }
    }
}
