package QuataRel.Element;

// all just for curve
class CvPoint {
	/**
	 * NaN marks a coordinate that has not been set yet.
	 */
	double x = Double.NaN;
	double y = Double.NaN;

	public CvPoint() {

	}

	public CvPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
