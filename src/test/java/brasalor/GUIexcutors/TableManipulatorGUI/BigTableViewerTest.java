/*
 * Starts the big table viewer with a null file and checks that it still reports column 0 as
 * selected and a tab as separator, then disposes it.
 */
package brasalor.GUIexcutors.TableManipulatorGUI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BigTableViewerTest {

    @Test
    public void aDropWithoutAFileShowsNothingAndStillNamesAColumn() throws Exception {
        BigTableViewer viewer = new BigTableViewer();
        viewer.start( null );
        assertArrayEquals( new int[] { 0 }, viewer.getSelectedColumnIndex() );
        assertEquals( "\t", viewer.getColSep() );
        viewer.dispose();
    }
}
