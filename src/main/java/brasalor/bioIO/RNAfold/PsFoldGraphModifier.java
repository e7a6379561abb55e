/*
 * Rewrites an RNA structure plot in PostScript so that chosen bases are drawn in extra colours.
 * process copies every input line to the output and, while streaming, inserts new text after three
 * markers. Colour procedures go after the font-size line, one drawing procedure per colour goes
 * after the drawoutline procedure, and one coordinate array per colour goes after the coor array.
 * Both files and the colour map must be set before process is called.
 */
package brasalor.bioIO.RNAfold;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PsFoldGraphModifier {

	private File	inPSfile;
	private File	outFile;
	/**
	 * Maps each highlight colour to indexes into the captured coor lines, counted from zero, so
	 * index 1 is the second coordinate line.
	 */
	private LinkedHashMap<Color,int[]>	colorBaseMap;
	
	public File getInPSfile() {
		return inPSfile;
	}
	public void setInPSfile(File inPSfile) {
		this.inPSfile = inPSfile;
	}
	public File getOutFile() {
		return outFile;
	}
	public void setOutFile(File outFile) {
		this.outFile = outFile;
	}
	public LinkedHashMap<Color, int[]> getColorBaseMap() {
		return colorBaseMap;
	}
	
	public void setColorBaseMap(LinkedHashMap<Color, int[]> colorBaseMap) {
		this.colorBaseMap = colorBaseMap;
	}

	public void process() throws FileNotFoundException,IOException{
		int					colorGroupCount;
		LinkedHashMap<String,int[]>					curColorGroup;
		StringBuilder		styleMapStore;
		colorGroupCount=0;
		curColorGroup=new LinkedHashMap<String,int[]>();
		styleMapStore=new StringBuilder();
		// Group names follow the map's insertion order: in main, RED becomes ColorGroup0, defined
		// as '/ColorGroup0 {1.0 0.0 0.0 setrgbcolor} bind def', and GREEN becomes ColorGroup1.
		for(Color curColor:colorBaseMap.keySet()){
			String		curColorKey="ColorGroup"+colorGroupCount;
			styleMapStore.append('/');
			styleMapStore.append(curColorKey);
			styleMapStore.append(' ');
			styleMapStore.append('{');
			for(float curFloat:curColor.getColorComponents(null)){
				styleMapStore.append(curFloat);
				styleMapStore.append(' ');
			}
			styleMapStore.append("setrgbcolor} bind def");
			styleMapStore.append('\n');
			curColorGroup.put(curColorKey,colorBaseMap.get(curColor));
			colorGroupCount++;
		}
		BufferedReader		br;
		BufferedWriter		bw;
		br=new BufferedReader(new FileReader(inPSfile));
		bw=new BufferedWriter(new FileWriter(outFile));
		
		ArrayList<String>					drawStringStore;
		boolean								drawStringPart;
		
		drawStringStore=new ArrayList<String>();
		drawStringPart=false;
		
		
		ArrayList<String>					coorStore;
		boolean								coorPart;
			
		coorStore=new ArrayList<String>();
		coorPart=false;
		
		String								inline;
		while((inline=br.readLine())!=null){
			bw.write(inline+"\n");
			// The continue skips the other checks, so this marker line is never taken as part of a
			// procedure or array.
			if(inline.startsWith("/fsize  14 def")){
				bw.write(styleMapStore.toString());
				continue;
			}
			if(!drawStringPart){
				if(inline.startsWith("/drawoutline {")){
					drawStringPart=true;
					continue;
				}
			}
			if(drawStringPart){
				if(inline.startsWith("} bind def")){
					drawStringPart=false;
					for(String curColorKey:curColorGroup.keySet()){
						bw.write("/draw"+curColorKey+" {\n");
						// Only the first captured body line gets outlinecolor swapped for the
						// group name, and the width line follows it. The other lines read the
						// group's own position array, so the body must hold at least one line.
						bw.write(drawStringStore.get(0).replaceAll("outlinecolor",curColorKey)+"\n");
						bw.write("  8 setlinewidth\n");
						for(int i=1;i<drawStringStore.size();i++){
							String		curLine=drawStringStore.get(i);
							bw.write(curLine.replaceAll("coor", curColorKey+"Pos")+"\n");
						}
						bw.write("} bind def\n");
					}
				}else{
					drawStringStore.add(inline);
				}		
			}
			if(!coorPart){
				if(inline.startsWith("/coor [")){
					coorPart=true;
					continue;
				}
			}
			if(coorPart){
				if(inline.startsWith("] def")){
					coorPart=false;
					for(String curColorKey:curColorGroup.keySet()){
						bw.write("/"+curColorKey+"Pos [\n");
						int[]			curPosArr=curColorGroup.get(curColorKey);
						for(int curPos:curPosArr){
							// Each index must be below the number of captured coordinate lines, or
							// get throws IndexOutOfBoundsException.
							bw.write(coorStore.get(curPos)+"\n");
						}
						bw.write("] def\n");
					}
				}else{
					coorStore.add(inline);
				}
			}
			
			// This matches the call of the outline procedure, not its definition, which starts
			// with a slash, so each coloured drawing runs right after the outline.
			if(inline.startsWith("drawoutline")){
				for(String curColorKey:curColorGroup.keySet()){
					bw.write("draw"+curColorKey+"\n");
				}
			}
		}
		br.close();
		bw.close();
	}
	
	public static void main(String[] args) throws IOException {
		String		inPsFile;
		String		outPsFile;
		
		inPsFile="C:\\Users\\someuser\\Desktop\\miR2275挖掘所有植物基因组最终使用Version_1\\result\\待确定\\rna.ps";
		outPsFile="C:\\Users\\someuser\\Desktop\\miR2275挖掘所有植物基因组最终使用Version_1\\result\\待确定\\rna.someuser.ps";
		
		Color					colorRed;
		Color					colorGreen;
		LinkedHashMap<Color,int[]>	colorMap;
		
		colorRed=Color.RED;
		colorGreen=Color.GREEN;
		colorMap=new LinkedHashMap<Color,int[]>();
		colorMap.put(colorRed, new int[]{1,2,3,4});
		colorMap.put(colorGreen, new int[]{6,7,8,9});
		
		PsFoldGraphModifier							pgm;
		pgm=new PsFoldGraphModifier();
		pgm.setInPSfile(new File(inPsFile));
		pgm.setOutFile(new File(outPsFile));
		pgm.setColorBaseMap(colorMap);
		
		pgm.process();
	}
}
