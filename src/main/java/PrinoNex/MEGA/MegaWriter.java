/*
 * Writes a MEGA file: the constructor writes the "#Mega" line, a "!Title ...;" line and a blank
 * line, and each writeOneMega adds "#id", the formatted sequence and a blank line, flushing every
 * time. writeMegaArrInFile runs the whole sequence and closes the file.
 */
package PrinoNex.MEGA;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class MegaWriter {
	private String title;
	private boolean gap;
	private BufferedWriter bw;
	
	public MegaWriter(File outFile) throws IOException{
		bw = new BufferedWriter(new FileWriter(outFile));
		bw.write("#Mega\n");
		// title still holds its default null here, since nothing in this class assigns it, so
		// "!Title None;" is written.
		if(title==null){
			bw.write("!Title None;");
		}else{
		bw.write("!Title "+title+";");
		}
		bw.write("\n\n");
		bw.flush();
		
	}
	
	
	public void writeOneMega(Mega inMega) throws IOException{
			bw.write("#"+inMega.getId()+"\n");
			bw.write(inMega.getFormatSeq()+"\n");
			bw.write("\n");
			bw.flush();
}
	
	public void close() throws IOException{
		bw.flush();
		bw.close();
	
	}
	
	public static void writeMegaArrInFile(ArrayList<Mega> inMegaArr,File outFile ) throws IOException{
		MegaWriter mw = new MegaWriter(outFile);
		for (Mega curMega:inMegaArr){
			mw.writeOneMega(curMega);
		}
		mw.close();
		
	}

}
