/*
 * Draws a structure plot with the RNAplot command and leaves it at the path the caller asks for.
 * The FoldInfo goes to the command's input as a record named after the output file, and the
 * command runs in that file's directory.
 */
package brasalor.bioIO.RNAfold;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import sybeLia.CommandExecutor;
import sybeLia.CommandStream;
import sybeLia.OsShellCommander;

public class RNAplotInvoker {
	public static void generatePlotPsFile(FoldInfo fi,File outFile) throws IOException, InterruptedException{
		ArrayList<String>						cmdList;
		cmdList=OsShellCommander.getCommanderArrayList("RNAplot");
		CommandStream							cs;
		cs=new CommandStream();
		CommandExecutor.excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERRandSTDIN(cmdList, outFile.getParent(), cs);
		BufferedWriter							bw;
		bw=cs.getStdInBw();
		bw.write(">"+outFile.getName()+"\n"+fi.getInpuSeq()+"\n"+fi.getFoldStructure()+" (mfe="+fi.getMfe()+")");
		bw.close();
		cs.getProcess().waitFor();
		
		BufferedReader							br;
		br=cs.getStdOutBr();
		String									inline;
		while((inline=br.readLine())!=null){
			// Both output streams of the command are echoed to standard error.
			System.err.println(inline);
		}
		br.close();
		
		br=cs.getStdErrBr();
		while((inline=br.readLine())!=null){
			System.err.println(inline);
		}
		br.close();
		
		File									psFile;
		// The plot is expected at the output path plus '_ss.ps', for example test.ps_ss.ps for
		// test.ps. Any file already at outFile is deleted first so that the rename can take its
		// place.
		psFile=new File(outFile.getAbsolutePath()+"_ss.ps");
		outFile.delete();
		psFile.renameTo(outFile);
	}
	public static void main(String[] args) throws IOException, InterruptedException {
		FoldInfo							fif=RNAfoldInvoker.fold("CCAAGTCTCATTGAAGGAATGAATATGCATATTAATAATGTCAAAGTCGTATGTGAGGATTGGAGAAAACTAAATAGATTAGCATCATTTGGGGCATTTTGTTTAGTTTTCTCCAACATCTTATATACGTCATTACTTTTATGTCTC");
		generatePlotPsFile(fif,new File("C:\\Users\\someuser\\Desktop\\miR2275挖掘所有植物基因组最终使用Version_1\\result\\待确定\\test.ps"));
	}
}
