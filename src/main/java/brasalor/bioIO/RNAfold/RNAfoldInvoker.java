/*
 * Folds one RNA sequence with the RNAfold command and parses the echoed sequence, the structure
 * and the minimum free energy into a FoldInfo. runProcess writes the sequence to the command,
 * closes its input and gathers standard output until end of stream, and fold then matches that
 * whole text against compilePattern.
 */
package brasalor.bioIO.RNAfold;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sybeLia.EnvirmentVarTest;

public class RNAfoldInvoker {
	public static boolean isRNAfoldExcutable() throws IOException, InterruptedException {
		return EnvirmentVarTest.isCommandReturnZero("RNAfold -h");
	}

	private static String runProcess(String input, String commandline, boolean wait) throws IOException, InterruptedException {
		Runtime runtime = Runtime.getRuntime();
		StringBuilder sb = new StringBuilder();
		byte[] buffer = new byte[512];
		int read = 1;
		Process process = runtime.exec(commandline, null);

		BufferedOutputStream stdin = new BufferedOutputStream(process.getOutputStream());
		BufferedInputStream stdout = new BufferedInputStream(process.getInputStream());
		stdin.write(input.getBytes());
		stdin.flush();
		stdin.close();
		while (read > -1) {
			read = stdout.read(buffer);
			if (read > -1) {
				sb.append(new String(buffer, 0, read));
			}
		}
		stdout.close();
		if (wait) {
			process.waitFor();
		}
		return sb.toString();
	}

	/**
	 * Expects the sequence, a line break, then the structure and the energy in brackets, as in
	 * 'GGGAAACCC' then '(((...))) ( -1.20)'. parseDouble accepts the padded ' -1.20'.
	 */
	static Pattern	compilePattern=Pattern.compile("(\\S+)\\s*\r?\n(\\S+)\\s*\\(([ 0-9.\\-]+)\\)\\s*");
	public static FoldInfo fold(String inseq) throws IOException, InterruptedException {
		String foldString;
		
		foldString = runProcess(inseq, "RNAfold  --noPS", false);
		Matcher m=compilePattern.matcher(foldString);
		// matches needs the entire output to fit, so a header line or a second record makes fold
		// throw IOException.
		if(m.matches()){
			FoldInfo fif = new FoldInfo();
			fif.setInpuSeq(m.group(1));
			fif.setFoldStructure(m.group(2));
			fif.setMfe(Double.parseDouble(m.group(3)));
			return fif;
		}else{
			throw new IOException("TBtools FoldResult Parsing Error, Please Contact Support(support@example.com).");
		}
	}
	/**
	 * Folds one fixed sequence a hundred times and discards the results.
	 */
	public static void main(String[] args) throws IOException, InterruptedException {
		for(int i=0;i<100;i++){
			fold("CAUAUAAUAUAGAAUCAUUGUUAUGUAACGUUGAGUUAUCCCUUAGGAGAGUGACCUUCCGAGGUCUAGCGUUGAGUGUAUAAUAUAGAAUCAUUGUUAUCUAACGAUGACAAAAACUUUCUCAUAAUAAGGUUAAUGUUUCAGCUAUUGGUGAUUGAGAAUAUAAUGUUCGUAUCUUUCCAGUCUUGUAGGAAUGAAGUAAUGUUCUUAGCAAAUUCGCAUUUAAAUAUUUAGACUCAUUGUAAUAAAAUUCAGUUUCCUCCAACAUCUCAAACUUGUAUAAUAUUUCUUUUGUG");
		}
	}
}
