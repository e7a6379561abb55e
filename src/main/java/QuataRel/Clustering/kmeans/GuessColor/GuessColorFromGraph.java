/*
 * Finds a small palette of representative colors in an image file. guess shrinks the image, turns
 * every pixel into a red, green, blue point and clusters those points with Kmeans using 25 random
 * starts of up to 100 iterations each. The centers of the best start become Colors, sorted by hex
 * string; main shows them as a row of colored panels.
 */
package QuataRel.Clustering.kmeans.GuessColor;

import QuataRel.Clustering.kmeans.DataPoint;
import QuataRel.Clustering.kmeans.Kmeans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class GuessColorFromGraph {

	public static ArrayList<Color> guess(File inGraph, int numOfColor, int scaleDownMaxLen) throws IOException, Exception {
		ArrayList<DataPoint> rgbDpArr = new ArrayList<DataPoint>(); //to store rgb data
		
		BufferedImage image = ImageIO.read(inGraph);
		int width = image.getWidth();
		int height = image.getHeight();
		
		/*
		 * scaleDown graph
		 */
		int maxLen = width>height? width:height;
		// The image shrinks only when its longer side exceeds the limit, and the ratio comes from
		// that side so the aspect is kept: 400x200 with limit 100 gives ratio 0.25 and a 100x50
		// image, with intValue truncating fractions.
		if(maxLen>scaleDownMaxLen){
			double ratio;
			if(width>height){
				ratio = (double)scaleDownMaxLen/width;
			}else{
				ratio = (double)scaleDownMaxLen/height;
			}
			int newWidth = new Double(width*ratio).intValue();
			int newHeight = new Double(height*ratio).intValue();
			BufferedImage tmpImage = new BufferedImage(newWidth, newHeight ,BufferedImage.TYPE_INT_ARGB);
			tmpImage.getGraphics().drawImage(image, 0, 0, newWidth, newHeight, null);
			image = tmpImage;
			width = newWidth;
			height = newHeight;
		}
		
		int uniqColorCount = 0;
		for (int i = 0; i < height; i++){
			for (int j = 0; j < width; j++) {
				// getRGB returns packed ARGB; the shifts and masks pull out red, green and blue
				// and drop alpha, e.g. 0xFF102030 gives 16, 32, 48.
				int curInt = image.getRGB(j,i);
				int red = (curInt >> 16 & 255);
				int green = (curInt >> 8 & 255);
				int blue = (curInt & 255);
				
				DataPoint colorDp = new DataPoint();
				// The counter rises once per pixel, so each point's name is its pixel index, not a
				// count of distinct colors.
				colorDp.setName(Integer.toString(uniqColorCount++));
				ArrayList<Double> colorVec = new ArrayList<Double>();
				colorVec.add((double)red);colorVec.add((double)green);colorVec.add((double)blue);
				colorDp.setVector(colorVec);
				rgbDpArr.add(colorDp);
			}
		}
		
		
		Kmeans ks = new Kmeans();
		ks.setInDpArr(rgbDpArr);
		ks.setnStart(25);
		ks.setIterMax(100);
		ks.setK(numOfColor);
		ks.analyse();
		
		// There is one key per non-empty cluster of the best start, so fewer than numOfColor
		// colors can come back.
		Set<DataPoint>centerDp = ks.getResultInfo().keySet();
		
		String[] resultColorString = new String[centerDp.size()];
		HashMap<String,Color>string2ColorMap = new HashMap<String,Color>();
		int curColorIndex=0;
		for(DataPoint curDp:centerDp){
			ArrayList<Double> colorArr = curDp.getVector();
			int red = new Double(colorArr.get(0)).intValue();
			int green = new Double(colorArr.get(1)).intValue();
			int blue = new Double(colorArr.get(2)).intValue();
			resultColorString[curColorIndex] = String.format("#%02x%02x%02x", red, green, blue);
			string2ColorMap.put(resultColorString[curColorIndex], new Color(red,green,blue));
			curColorIndex++;
		}
		// Sorting hex strings orders colors by red, then green, then blue; centers that truncate
		// to the same string share one map entry, so that Color repeats in the list.
		Arrays.sort(resultColorString);
		ArrayList<Color> sortedColor = new ArrayList<Color>();
		for(String curColorString:resultColorString){
			sortedColor.add(string2ColorMap.get(curColorString));
		}
		return sortedColor;
	}
	
	public static void main(String[] args) throws IOException, Exception {

		String inGraph = "C:\\Users\\user\\Desktop\\C@N0LN37AS~PW)6@T0W$VG2.jpg";
		int numOfColor = 5;

		ArrayList<Color> curColorArr = guess(new File(inGraph),numOfColor,100);
		
		JDialog curJd = new JDialog();
		curJd.setLayout(new GridLayout(1, numOfColor));
		curJd.setPreferredSize(new Dimension(100, 100));
		for(Color curColor:curColorArr){
			JPanel curJP = new JPanel();
			curJP.setBackground(curColor);
			curJd.add(curJP);
		}
		curJd.pack();
		curJd.setVisible(true);
	}
}
