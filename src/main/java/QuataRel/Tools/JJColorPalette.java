/*
 * Supplies lists of java.awt colours for plotting. Each palette method builds and returns a new
 * ArrayList, either from fixed RGB triples or, in getColorFromGradient, by sampling a three-stop
 * gradient. The palette methods share no state, so they can be called in any order. The gradient
 * method relies on Scalar objects for its per-channel values, and the main method prints one
 * gradient as a demonstration.
 */
package QuataRel.Tools;

import QuataRel.dataframe.OtherTools.Scalar;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Random;

public class JJColorPalette {
	/**
	 * Creates a new Random on every call; nextInt(256) gives 0 to 255 inclusive, so each channel
	 * can take its full range.
	 */
	public static Color getRandColor(){
		Random random = new Random();
		int r = random.nextInt(256);
		int g = random.nextInt(256);
		int b = random.nextInt(256);
		return (new Color(r,g,b));
	}
	
	/**
	 * Each call builds a fresh list, so a caller can reorder or trim it without affecting lists
	 * other callers got.
	 */
	public static ArrayList<Color> getClassic3(){
		ArrayList<Color> returnColors= new ArrayList<Color>();
		returnColors.add(Color.red);
		returnColors.add(Color.green);
		returnColors.add(Color.blue);
		return returnColors;
	}
	
	/**
	 * A one-entry list, for callers that take a palette list but want everything drawn in black.
	 */
	public static ArrayList<Color> getBlack(){
		ArrayList<Color> returnColors= new ArrayList<Color>();
		returnColors.add(Color.black);
		return returnColors;
	}
	
	

	
	public static ArrayList<Color> getTBtools3(){
		ArrayList<Color> returnColors= new ArrayList<Color>();
		returnColors.add(new Color(0, 114, 189));
		returnColors.add(new Color(217, 83, 25));
		returnColors.add(new Color(237, 177, 32));
		return returnColors;
	}

	public static ArrayList<Color> getClassic5(){
		ArrayList<Color> returnColors= new ArrayList<Color>();
		returnColors.add(new Color(255, 155, 109));		
		returnColors.add(new Color(255, 211, 124));
		returnColors.add(new Color(234, 253, 137));
		returnColors.add(new Color(125, 188, 169));
		returnColors.add(new Color(95, 92, 59));
		return returnColors;
	}
	
	/**
	 * Eight fixed colours, at indices 0 to 7 in the order added.
	 */
	public static ArrayList<Color> accent_8(){
		ArrayList<Color> returnColors= new ArrayList<Color>();
		returnColors.add(new Color(127, 201, 127));
		returnColors.add(new Color(190, 174, 212));
		returnColors.add(new Color(253, 192, 134));
		returnColors.add(new Color(255, 255, 153));
		returnColors.add(new Color(56, 108, 176));
		returnColors.add(new Color(240, 2, 127));
		returnColors.add(new Color(191, 91, 23));
		returnColors.add(new Color(102, 102, 102));

		
		return returnColors;
	}
	
	/**
	 * Nine fixed colours, at indices 0 to 8.
	 */
	public static ArrayList<Color> set1_9(){
		ArrayList<Color> returnColors= new ArrayList<Color>();
		returnColors.add(new Color(228,26,28));
		returnColors.add(new Color(55,126,184));
		returnColors.add(new Color(77,175,74));
		returnColors.add(new Color(152,78,163));
		returnColors.add(new Color(255,127,0));
		returnColors.add(new Color(255,255,51));
		returnColors.add(new Color(166,86,40));
		returnColors.add(new Color(247,129,191));
		returnColors.add(new Color(153,153,153));
		
		return returnColors;
	}


	
	/**
	 * Twenty-six fixed colours, at indices 0 to 25 in the order added.
	 */
	public static ArrayList<Color> selfdefined_26(){
		ArrayList<Color> returnColors= new ArrayList<Color>();

		returnColors.add(new Color(114, 179, 61));
		returnColors.add(new Color(252, 204, 0));
		returnColors.add(new Color(240,92,128));
		returnColors.add(new Color(0, 130, 124));
		returnColors.add(new Color(235,5,31));
		returnColors.add(new Color(147, 143, 170));
		returnColors.add(new Color(176, 216, 130));
		returnColors.add(new Color(251, 161, 23 ));
		returnColors.add(new Color(94,72,134));
		returnColors.add(new Color(252, 184, 135 ));
		returnColors.add(new Color(129, 137, 114 ));
		returnColors.add(new Color(205, 85, 48 ));
		returnColors.add(new Color(86, 188, 140 ));
		returnColors.add(new Color(241,141,165));
		returnColors.add(new Color(8,103,199));
		returnColors.add(new Color(194,0,8));
		returnColors.add(new Color(88,5,1));
		returnColors.add(new Color(105,126,35));
		returnColors.add(new Color(2,17,60));
		returnColors.add(new Color(170,117,63));
		
		returnColors.add(new Color(10,173,240) );
		returnColors.add(new Color(32,56,240) );
		returnColors.add(new Color(32,95,16) );
		returnColors.add(new Color(227,88,80) );
		returnColors.add(new Color(3,116,181) );
		returnColors.add(new Color(227,56,177) );

		return returnColors;
	}


	/**
	 * Lays sampleNum evenly spaced positions along a line and splits it at the midpoint. Positions
	 * up to the midpoint get each channel from an "Up" Scalar built on start and middle values.
	 * Later positions use a "Down" Scalar built on middle and end values. With sampleNum 0 or less
	 * the loop never runs and an empty list is returned.
	 */
	public static ArrayList<Color> getColorFromGradient(Color startColor, Color middleColor, Color endColor, int sampleNum){

		int redMin = startColor.getRed();
		int redMean = middleColor.getRed();
		int renMax = endColor.getRed();
		
		int greenMin = startColor.getGreen();
		int greenMean = middleColor.getGreen();
		int greenMax = endColor.getGreen();
		
		int blueMin = startColor.getBlue();
		int blueMean = middleColor.getBlue();
		int blueMax = endColor.getBlue();
		
		// Positions are spaced 1000 apart so the integer midpoint stays exact for even counts:
		// sampleNum 4 gives Max 3000 and Mean 1500, whereas a step of 1 would give Max 3 and a
		// Mean truncated from 1.5 to 1.
		int sampleStep = 1000 ;
		int Min = 0  ;
		int Max = sampleStep * (sampleNum - 1 ) ; 
		int Mean = (Max+Min)/2 ;
		
		Scalar redScalrUp = new Scalar(Min, Mean, redMin, redMean);
		Scalar redScalrDown = new Scalar(Mean, Max, redMean, renMax);
		
		Scalar greenScalarUp = new Scalar(Min, Mean, greenMin, greenMean);
		Scalar greenScalarDown = new Scalar(Mean, Max, greenMean, greenMax);
		
		Scalar blueScalarUp = new Scalar(Min, Mean, blueMin, blueMean);
		Scalar blueScalarDown = new Scalar(Mean, Max, blueMean, blueMax);
		
		ArrayList<Color> returnColorArr = new ArrayList<Color>();
		
		for (int index = 0 ; index < sampleNum ; index ++ ) {
			double curDouble = index * sampleStep ; 
			int curRed = 0 ;
			int curGreen = 0 ;
			int curBlue = 0 ;
			// The sample exactly at Mean goes to the first half. For sampleNum 3, Max is 2000 and
			// Mean is 1000, so index 1 uses the Up scalars. For sampleNum 10, Mean is 4500, so
			// indices 0 to 4 use Up and 5 to 9 use Down.
			if( curDouble <= Mean) {
				curRed = (int) redScalrUp.getScale(curDouble);
				curGreen = (int) greenScalarUp.getScale(curDouble);
				curBlue = (int) blueScalarUp.getScale(curDouble);
				
			}
			else {
				curRed = (int) redScalrDown.getScale(curDouble); 
				curGreen = (int) greenScalarDown.getScale(curDouble);
				curBlue = (int) blueScalarDown.getScale(curDouble);
			}

			// The casts above truncate toward zero, and Color throws IllegalArgumentException if
			// any channel falls outside 0 to 255.
			Color curColor = new Color(curRed , curGreen, curBlue);
			returnColorArr.add(curColor);
			
		}
		
		
		return returnColorArr;
	}

	
	public static ArrayList<Color> getNature(){
		ArrayList<Color> returnColors= new ArrayList<Color>();
		
		return returnColors;
	}
	
	public static ArrayList<Color> getScience(){
		ArrayList<Color> returnColors= new ArrayList<Color>();
		return returnColors;
	}
	
	/**
	 * Prints a 10-step red, green, yellow gradient to standard error.
	 */
	public static void main(String[] args) {
		JJColorPalette cp = new JJColorPalette();
		
		ArrayList<Color> colorArr = new ArrayList<Color> () ;
		colorArr = cp.getColorFromGradient(Color.red, Color.green, Color.yellow , 10);
		System.err.println(colorArr);
		
		
		
	}
	
	


	
	
}
