/*
 * Draws a Bezier curve from a flat list of alternating X and Y input values. paint scales the
 * list, X through Xscale and Y through Yscale, into a fresh output list. repaint then picks the
 * shape by output size: 6 values give a quadratic curve, 8 a cubic, more than 8 a sampled
 * polyline, and fewer than 6 a straight line. repaint and getOutBounds read the output list, so
 * paint must run first; moveByStep changes only the input list.
 */
package QuataRel.Element;

import QuataRel.Advance.JJAction;
import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Setting.GeomScalar;
import QuataRel.Setting.JJObjectBounds;
import QuataRel.Tools.GeomConstants;

import com.orsonpdf.PDFGraphics2D;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.QuadCurve2D;
import java.util.ArrayList;

import org.jfree.graphics2d.svg.SVGGraphics2D;

public class ElementBrezier extends GeomElement {

	public ElementBrezier() {
		this.setElementType(GeomConstants.ElementType.Brezier);
	}

	public static ElementBrezier getOneBrezier(ArrayList<Double> inXandYList, GeomScalar gs) {
		ElementBrezier ep = new ElementBrezier();

		ep.setInXandYList(inXandYList).setGs(gs);

		return ep;

	}

	public double getStepForSelfCal() {
		return stepForSelfCal;
	}

	public ElementBrezier setStepForSelfCal(double stepForSelfCal) {
		this.stepForSelfCal = stepForSelfCal;
		return this;
	}

	/**
	 * The sampling step past four points is this value divided by the point count: with 0.01 and
	 * ten points, t advances by 0.001, giving about 1000 segments.
	 */
	private double stepForSelfCal = 0.01;

	/**
	 * Input values in data units, X then Y alternately; outXandYList holds them after scaling and
	 * is rebuilt on each paint.
	 */
	private ArrayList<Double> inXandYList = new ArrayList<Double>();
	private ArrayList<Double> outXandYList = new ArrayList<Double>();

	public ArrayList<Double> getInXandYList() {
		return inXandYList;
	}

	public ElementBrezier setInXandYList(ArrayList<Double> inXandYList) {
		this.inXandYList = inXandYList;
		return this;
	}

	public ArrayList<Double> getOutXandYList() {
		return outXandYList;
	}

	public ElementBrezier setOutXandYList(ArrayList<Double> outXandYList) {
		this.outXandYList = outXandYList;
		return this;
	}

	@Override
	public Shape paint(Graphics2D g2d) {
		// no checking... Xs and Ys should be paired

		if ((this.getInXandYList().size() % 2) != 0) {
			System.err.println("input X and Y List is not paired....");
		}
		GeomScalar gs = this.getGs();
		ArrayList<Double> inXandYList = this.getInXandYList();

		this.setOutXandYList(new ArrayList<Double>());
		ArrayList<Double> outXandYList = this.getOutXandYList();

		boolean flag = true;
		for (Double inDouble : inXandYList) {
			if (flag) {
				outXandYList.add(gs.Xscale(inDouble));
				flag = false;
			} else {
				outXandYList.add(gs.Yscale(inDouble));
				flag = true;
			}
		}
		return this.repaint(g2d);

	}

	@Override
	public Shape repaint(Graphics2D g2d) {

		ArrayList<Double> outXandYList = this.getOutXandYList();
		Shape s = null;
		int size = outXandYList.size();

		if (size == 6) {
			s = new QuadCurve2D.Double(outXandYList.get(0), outXandYList.get(1), outXandYList.get(2), outXandYList.get(3),
					outXandYList.get(4), outXandYList.get(5));
		} else if (size == 8) {
			s = new CubicCurve2D.Double(outXandYList.get(0), outXandYList.get(1), outXandYList.get(2), outXandYList.get(3),
					outXandYList.get(4), outXandYList.get(5), outXandYList.get(6), outXandYList.get(7));
		} else if (size > 8) {

			// Past four points the whole list is one Bezier curve of degree n - 1, sampled into
			// short lines, not a chain of pieces.
			GeneralPath gp = new GeneralPath();
			DrawBezier(gp, outXandYList);
			s = gp;
		} else if (size < 6) {
			// Only the first two points are used here, so at least four values are needed.
			s = new Line2D.Double(outXandYList.get(0), outXandYList.get(1), outXandYList.get(2), outXandYList.get(3));
		}
		return this.metaRepaint(s, g2d);

	}

	@Override
	public void action(JJMouseAdapter jma) {
		ArrayList<JJAction> jaArr = this.getMyAction();
		if (!this.getMyAction().isEmpty()) {
			for (JJAction ja : jaArr) {
				ja.act(jma, this);
			}
		}

	}

	public Shape repaint(SVGGraphics2D g2d) {

		return repaint((Graphics2D) g2d);

	}

	public Shape repaint(PDFGraphics2D g2d) {
		return this.repaint((Graphics2D) g2d);
	}

	@Override
	public JJObjectBounds getOutBounds() {
		ArrayList<Double> outXandYList = this.getOutXandYList();
		ArrayList<Double> outListX = new ArrayList<Double>();
		ArrayList<Double> outListY = new ArrayList<Double>();

		double curDouble;
		// Starting min and max from the first pair needs at least two values. Since min never
		// exceeds max, a value that lowers the minimum cannot raise the maximum, so else-if
		// suffices. Example: [10,5,30,2,20,8] gives X 10..30, Y 2..8 and centre (20,5). These are
		// bounds of the control points, which enclose the curve.
		double minX = outXandYList.get(0);
		double maxX = outXandYList.get(0);
		double minY = outXandYList.get(1);
		double maxY = outXandYList.get(1);
		for (int index = 0; index < outXandYList.size(); index++) {
			curDouble = outXandYList.get(index);
			// X values sit at even indices, Y values at odd ones
			if ((index % 2) == 0) {
				if (minX > curDouble) {
					minX = curDouble;
				} else if (maxX < curDouble) {
					maxX = curDouble;
				}
			} else {
				if (minY > curDouble) {
					minY = curDouble;
				} else if (maxY < curDouble) {
					maxY = curDouble;
				}
			}
		}

		JJObjectBounds job = new JJObjectBounds();
		job.MinX = minX;
		job.MaxX = maxX;

		job.MinY = minY;
		job.MaxY = maxY;

		job.CenterX = (job.MinX + job.MaxX) / 2.0;
		job.CenterY = (job.MinY + job.MaxY) / 2.0;
		return job;
	}

	@Override
	public void moveByStep(double xStep, double yStep) {
		// Steps come in output units and are converted by XunZeroScale and YunZeroScale; count
		// starts at 1, so odd counts are X. A new list replaces the old one, and the shift shows
		// after the next paint.
		ArrayList<Double> inXandYarr = this.getInXandYList();
		ArrayList<Double> inXandYarrNew = new ArrayList<Double>();
		int count = 0;
		for (double curDouble : inXandYarr) {
			count++;
			if ((count % 2) == 1) {
				inXandYarrNew.add(curDouble + this.getGs().XunZeroScale(xStep));
			} else {
				inXandYarrNew.add(curDouble + this.getGs().YunZeroScale(yStep));
			}
		}
		this.setInXandYList(inXandYarrNew);
	}

	// *****
	// *math region
	// *cal the Brezier
	private void DrawBezier(GeneralPath pDC, ArrayList<Double> originPoint)
	{
		// The flat list must have even length, since each step reads i and i + 1.
		ArrayList<CvPoint> arrayCoordinate = new ArrayList<CvPoint>();
		int len = originPoint.size();
		for(int i=0;i<len;i+=2)
		{
			CvPoint curCv = new CvPoint(originPoint.get(i),originPoint.get(i+1));
			arrayCoordinate.add(curCv);
		}
		DrawBezierOriginal(pDC, arrayCoordinate);
	}
	private void DrawBezierOriginal(GeneralPath pDC, ArrayList<CvPoint> arrayCoordinate)
	{
		int n = arrayCoordinate.size();
		if(n < 2)
			return;
		double[] xarray = new double[n - 1];
		double[] yarray = new double[n - 1];
		double x = arrayCoordinate.get(0).x;
		double y = arrayCoordinate.get(0).y;
		// Each pass evaluates the curve at t by de Casteljau's scheme. Level one interpolates
		// neighbouring points, and later levels work in place, which holds because xarray[j + 1]
		// is read before it is overwritten. Example with (0,0), (10,0), (10,10) at t = 0.5: level
		// one gives (5,0) and (10,5), level two gives (7.5,2.5).
		for(double t = 0; t <= 1; t += stepForSelfCal / n)
		{
			for(int i = 1; i < n; i++)
			{
				for(int j = 0; j < n - i; j++)
				{
					if(i == 1)
					{
						xarray[j] = (double)arrayCoordinate.get(j).x * (1 - t) + (double)arrayCoordinate.get(j + 1).x * t;
						yarray[j] = (double)arrayCoordinate.get(j).y * (1 - t) + (double)arrayCoordinate.get(j + 1).y * t;
					}
					else
					{
						xarray[j] = (double)xarray[j] * (1 - t) + (double)xarray[j + 1] * t;
						yarray[j] = (double)yarray[j] * (1 - t) + (double)yarray[j + 1] * t;
					}
				}
			}
			// Each pass adds a separate segment from the previous point to the new one; the first
			// pass, at t = 0, lands on the first point and adds a zero-length segment.
			pDC.moveTo(x, y);
			pDC.lineTo(xarray[0],yarray[0]);
			x = xarray[0];
			y = yarray[0];
		}
	}
}
