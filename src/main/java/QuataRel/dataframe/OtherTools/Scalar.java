/*
 * Maps values linearly between an input range and an output range. getScale maps forward and
 * getUnScale inverts it; the zero variants subtract the image of 0, so they convert lengths rather
 * than positions.
 */
package QuataRel.dataframe.OtherTools;

public class Scalar {
	private double inMin;
	private double inMax;
	private double outMin;
	private double outMax;

	public Scalar(double inMin, double inMax, double outMin, double outMax) {// construct the scalar using the input and expected range
		this.inMax = inMax;
		this.outMax = outMax;
		this.inMin = inMin;
		this.outMin = outMin;
	}

	public double getScale(double inDouble) {
		// With Scalar(-1, 35, 0, 100), getScale(1) = 0 + (1 - (-1)) / 36 × 100 ≈ 5.56. If inMin
		// equals inMax the double division gives infinity or NaN.
		return this.outMin + (inDouble - this.inMin) / 
				(this.inMax - this.inMin)*(this.outMax - this.outMin);
	}
	//getZeroScale scales a distance relative to the scaled position of zero;
	public double getZeroScale(double inDouble){
		// Equals inDouble × (outMax - outMin) / (inMax - inMin); with the main example,
		// getZeroScale(1) = 100 / 36 ≈ 2.78.
		double returnValue = this.getScale(inDouble) - this.getScale(0);
		return returnValue;
	}
	
	public double getUnScale(double inDouble) {
		return this.inMin + (inDouble - this.outMin) / 
				(this.outMax - this.outMin)*(this.inMax - this.inMin);
	}
	
	public double getUnZeroScale(double inDouble){
		double returnValue = this.getUnScale(inDouble) - this.getUnScale(0);
		return returnValue;
	}

	public static void main(String[] args) {
		Scalar sc = new Scalar(-1, 35, 0, 100);
		System.err.println(sc.getScale(1));
	}

}
