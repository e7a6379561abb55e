/*
 * Draws a closed smooth outline through a flat list of alternating X and Y input values. paint
 * scales the list into output units. repaint passes it to createCurve, which joins each pair of
 * neighbouring points with a cubic Bezier segment whose control points come from edge midpoints,
 * samples every segment, and links the samples into a closed GeneralPath for metaRepaint.
 * getOutBounds reads the box of the shape from getCurShape, and moveByStep shifts the input list
 * for the next paint.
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
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.jfree.graphics2d.svg.SVGGraphics2D;

public class ElementCuteShape extends GeomElement {

	public ElementCuteShape() {
		this.setElementType(GeomConstants.ElementType.CuteShape);
	}

	public static ElementCuteShape getOneCuteShape(ArrayList<Double> inXandYList, GeomScalar gs) {
		ElementCuteShape ep = new ElementCuteShape();

		ep.setInXandYList(inXandYList).setGs(gs);

		return ep;

	}

	public double getStepForSelfCal() {
		return stepForSelfCal;
	}

	public ElementCuteShape setStepForSelfCal(double stepForSelfCal) {
		this.stepForSelfCal = stepForSelfCal;
		return this;
	}

	public double getScaleForSelfCal() {
		return scaleForSelfCal;
	}

	public ElementCuteShape setScaleForSelfCal(double scaleForSelfCal) {
		this.scaleForSelfCal = scaleForSelfCal;
		return this;
	}

	/**
	 * stepForSelfCal is how much u drops per sample, about 100 samples per segment at 0.01.
	 * scaleForSelfCal pulls each control point toward its vertex; at 0 the control points sit on
	 * the vertices and the edges come out straight.
	 */
	private double stepForSelfCal = 0.01;
	private double scaleForSelfCal = 0.6;

	private ArrayList<Double> inXandYList = new ArrayList<Double>();
	private ArrayList<Double> outXandYList = new ArrayList<Double>();

	public ArrayList<Double> getInXandYList() {
		return inXandYList;
	}

	public ElementCuteShape setInXandYList(ArrayList<Double> inXandYList) {
		this.inXandYList = inXandYList;
		return this;
	}

	public ArrayList<Double> getOutXandYList() {
		return outXandYList;
	}

	public ElementCuteShape setOutXandYList(ArrayList<Double> outXandYList) {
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

		GeneralPath gp = new GeneralPath();

		// The first point goes in by moveTo and the loop starts at 1, because the first sample, at
		// u = 1, equals that point; closePath joins the last sample back to it.
		gp.moveTo(outXandYList.get(0), outXandYList.get(1));

		ArrayList<CvPoint> anchorPoint = createCurve(outXandYList);
		for (int index = 1; index < anchorPoint.size(); index++) {

			gp.lineTo(anchorPoint.get(index).x, anchorPoint.get(index).y);
		}

		gp.closePath();
		return this.metaRepaint(gp, g2d);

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
		JJObjectBounds job = new JJObjectBounds();
		// Shape.getBounds returns an integer Rectangle enclosing the shape, so these bounds are
		// rounded out to whole units.
		Rectangle2D jobRect = this.getCurShape().getBounds();

		job.MinX = jobRect.getMinX();
		job.MaxX = jobRect.getMaxX();

		job.MinY = jobRect.getMinY();
		job.MaxY = jobRect.getMaxY();

		job.CenterX = (job.MinX + job.MaxX) / 2.0;
		job.CenterY = (job.MinY + job.MaxY) / 2.0;
		return job;
	}

	@Override
	public void moveByStep(double xStep, double yStep) {
		// Steps in output units are converted by XunZeroScale and YunZeroScale and added into a
		// new input list, X at odd counts.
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

	public ArrayList<CvPoint> createCurve(ArrayList<Double> originPoint) {
		System.err.println("...");
		// An odd count cannot be split into points, so null is returned.
		if ((originPoint.size() % 2) == 1) {
			System.err.println("Brezier originPoint shoule be paired...originPoint.length%2==1");
			return null;
		} else {
			int len = originPoint.size();
			CvPoint[] formatedPoint = new CvPoint[len / 2];
			int curCount = 0;
			for (int i = 0; i < len; i += 2) {
				formatedPoint[curCount] = new CvPoint();
				formatedPoint[curCount].x = originPoint.get(i);
				formatedPoint[curCount].y = originPoint.get(i + 1);
				curCount++;
			}
			return this.createCurve(formatedPoint);
		}

	}

	public ArrayList<CvPoint> createCurve(CvPoint[] originPoint) {

		ArrayList<CvPoint> curvePoint = new ArrayList<CvPoint>();

		int originCount = originPoint.length;
		CvPoint[] midpoints = new CvPoint[originCount];

		// Midpoint i lies on the edge from point i to point i + 1; the last edge wraps to the
		// first point, closing the outline.
		for (int i = 0; i < originCount; i++)
		// 1st ,calculate the midpoints of the edges
		{
			int nexti = (i + 1) % originCount;
			midpoints[i] = new CvPoint();
			midpoints[i].x = (double)(originPoint[i].x + originPoint[nexti].x) / 2.0;
			midpoints[i].y = (double)(originPoint[i].y + originPoint[nexti].y) / 2.0;
		}
		CvPoint[] extrapoints = new CvPoint[2 * originCount];
		for (int i = 0; i < originCount; i++)
		// 2nd ,extend the midpoints from the bisections to the triangles
		{
			// For vertex i, midinmid lies halfway between the midpoints of its incoming and
			// outgoing edges. Shifting both midpoints by the offset from midinmid to the vertex
			// gives two control points mirrored through the vertex, so the curve's direction does
			// not break there. Example, square (0,0),(10,0),(10,10),(0,10) at (0,0): midpoints
			// (0,5) and (5,0), midinmid (2.5,2.5), control points (-2.5,2.5) and (2.5,-2.5),
			// scaled by 0.6 to (-1.5,1.5) and (1.5,-1.5).
			int backi = (i + originCount - 1) % originCount;
			CvPoint midinmid = new CvPoint();
			midinmid.x = (double)(midpoints[i].x + midpoints[backi].x) / 2.0;
			midinmid.y = (double)(midpoints[i].y + midpoints[backi].y) / 2.0;
			double offsetx, offsety;
			offsetx = originPoint[i].x - midinmid.x;
			offsety = originPoint[i].y - midinmid.y;
			// extrapoints[2i] is the control point on the incoming side of vertex i, and
			// extrapoints[2i + 1] the one on its outgoing side.
			int extraindex = 2 * i;
			extrapoints[extraindex] = new CvPoint();
			extrapoints[extraindex].x = midpoints[backi].x + offsetx;
			extrapoints[extraindex].y = midpoints[backi].y + offsety;
			double addx, addy;
			addx = (double)((extrapoints[extraindex].x - originPoint[i].x)) * scaleForSelfCal;
			addy = (double)((extrapoints[extraindex].y - originPoint[i].y)) * scaleForSelfCal;
			extrapoints[extraindex].x = originPoint[i].x + addx;
			extrapoints[extraindex].y = originPoint[i].y + addy;

			int extranexti = (extraindex + 1) % (2 * originCount);
			extrapoints[extranexti] = new CvPoint();
			extrapoints[extranexti].x = midpoints[i].x + offsetx;
			extrapoints[extranexti].y = midpoints[i].y + offsety;
			addx = (double)((extrapoints[extranexti].x - originPoint[i].x)) * scaleForSelfCal;
			addy = (double)((extrapoints[extranexti].y - originPoint[i].y)) * scaleForSelfCal;
			extrapoints[extranexti].x = originPoint[i].x + addx;
			extrapoints[extranexti].y = originPoint[i].y + addy;

		}

		CvPoint[] controlPoint = new CvPoint[4];

		for (int i = 0; i < originCount; i++)
		// 3rd ,generate Bezier Curve
		{
			controlPoint[0] = originPoint[i];

			int extraindex = 2 * i;
			// Segment i runs from vertex i to vertex i + 1, using the outgoing control point of i
			// and the incoming one of i + 1, wrapping at the last vertex.
			controlPoint[1] = extrapoints[extraindex + 1];

			int extranexti = (extraindex + 2) % (2 * originCount);
			controlPoint[2] = extrapoints[extranexti];

			int nexti = (i + 1) % originCount;
			controlPoint[3] = originPoint[nexti];

			float u = 1;
			double px, py;
			// u counts down from 1 to 0, so samples run from vertex i toward vertex i + 1, since
			// the Bezier functions return the first control point at u = 1 and the last at u = 0.
			while (u >= 0) {
				px = bezier3funcX(u, controlPoint);
				py = bezier3funcY(u, controlPoint);
				u -= stepForSelfCal;
				CvPoint tempP = new CvPoint(px, py);
				curvePoint.add(tempP);
			}
		}
		return curvePoint;

	}

	/**
	 * Cubic Bernstein form with the parameter reversed: controlP[0] is weighted by uu cubed and
	 * controlP[3] by (1 - uu) cubed; bezier3funcY does the same for y.
	 */
	double bezier3funcX(double uu, CvPoint[] controlP) {
		double part0 = controlP[0].x * uu * uu * uu;
		double part1 = 3 * controlP[1].x * uu * uu * (1 - uu);
		double part2 = 3 * controlP[2].x * uu * (1 - uu) * (1 - uu);
		double part3 = controlP[3].x * (1 - uu) * (1 - uu) * (1 - uu);
		return part0 + part1 + part2 + part3;
	}

	double bezier3funcY(double uu, CvPoint[] controlP) {
		double part0 = controlP[0].y * uu * uu * uu;
		double part1 = 3 * controlP[1].y * uu * uu * (1 - uu);
		double part2 = 3 * controlP[2].y * uu * (1 - uu) * (1 - uu);
		double part3 = controlP[3].y * (1 - uu) * (1 - uu) * (1 - uu);
		return part0 + part1 + part2 + part3;
	}

}
