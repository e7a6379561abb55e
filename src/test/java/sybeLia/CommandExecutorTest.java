/*
 * Runs a shell redirect through CommandExecutor in a temporary folder and reads back the file it
 * wrote. Then it uses EnvirmentVarTest to check one program that must be on the PATH and one that
 * must not.
 */
package sybeLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandExecutorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void runsShellCommandsInTheirFolderAndTellsMissingPrograms() throws Exception {
        // getCommanderArrayList wraps the line for the OS shell so the redirect is interpreted.
        // The command runs in tmp's root, which is where out.txt is written, and the exit code 0
        // is returned.
        assertEquals(0, CommandExecutor.excuCommandWithPipeWithDirectoy(OsShellCommander.getCommanderArrayList("echo hi > out.txt"), tmp.getRoot().getPath()));
        assertEquals("hi\n", new String(Files.readAllBytes(new File(tmp.getRoot(), "out.txt").toPath())));
        // Needs a blastn on the PATH that exits with 0 for -h.
        assertTrue(EnvirmentVarTest.isCommandReturnZero("blastn -h"));
        assertFalse(EnvirmentVarTest.isCommandReturnZero("no_such_program_here -h"));
    }
}
