/*
 * Runs the RNAduplex command on a pair of sequences and turns its one-line answer into a
 * DuplexInfo. runProcess feeds text to the command and returns all it prints, and fold builds that
 * text and parses the answer.
 */
package brasalor.bioIO.RNAfold;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

import sybeLia.EnvirmentVarTest;

public class RNAduplexInvoker {
	public static boolean isRNAduplexExcutable() throws IOException,InterruptedException{
		return EnvirmentVarTest.isCommandReturnZero("RNAduplex -h");
	}
	private static String runProcess(String input,String commandline,boolean wait) throws IOException,InterruptedException {
		Runtime 			runtime = Runtime.getRuntime();
		StringBuilder		sb=new StringBuilder();
		byte[]				buffer = new byte[512];
		int					read = 1;
		
		// Input holding a '>' is refused before any process starts, and the caller sees an
		// InterruptedException.
		if(input.indexOf('>')!=-1){
			System.err.println("Error Invalid Input:\t"+input);
			System.err.println("Command:\t"+commandline);
			System.err.println("Input:\t"+input);
			throw new InterruptedException("Error Invalid Input:\t"+input);
		}
		Process process = runtime.exec(commandline,null);
		
		BufferedOutputStream	stdin = new BufferedOutputStream(process.getOutputStream() );
		BufferedInputStream		stdout = new BufferedInputStream(process.getInputStream() );
		stdin.write(input.getBytes());
		stdin.flush();
		stdin.close();
		// Reads standard output in 512-byte chunks until end of stream, decoding each chunk with
		// the platform charset.
		while (read > -1) {
			read = stdout.read(buffer);
			if (read > -1) {
				sb.append(new String(buffer, 0, read));
			}
		}
		stdout.close();
		if(wait){
			process.waitFor();
		}
		return sb.toString();
	}
	public static DuplexInfo fold(String shortSeq,String longSeq) throws IOException,InterruptedException{
		String[]	info;
		String		foldResult;
		DuplexInfo	di;
		foldResult=runProcess(shortSeq+"\n"+longSeq, "RNAduplex",true);
		if(foldResult==null){
			return null;
		}else{
		// Output such as '(((&))) 1,3 : 5,7 (-2.50)' becomes '(((', ')))', 1, 3, 5, 7 and -2.50.
		// Output that does not match stays whole, which leaves too few fields, so the indexing
		// below throws.
		info=foldResult.replaceFirst("^([().]+)&([().]+)\\s*(\\d+),(\\d+)\\s*:\\s*(\\d+),(\\d+)\\s*\\(([ 0-9.\\-]+)\\)$", 
				"$1\t$2\t$3\t$4\t$5\t$6\t$7"
				).split("\t");
		di=new DuplexInfo();
		di.setQuerySeq(shortSeq);
		di.setTargetSeq(longSeq);
		di.setQueryStruct(info[0]);
		di.setTargetStruct(info[1]);
		di.setQueryHitRange(new int[]{Integer.parseInt(info[2]),Integer.parseInt(info[3])});
		di.setTargetHitRange(new int[]{Integer.parseInt(info[4]),Integer.parseInt(info[5])});
		di.setMfe(Double.parseDouble(info[6]));
		return di;
		}
	}
}
