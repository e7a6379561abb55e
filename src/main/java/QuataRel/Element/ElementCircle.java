/*
 * Draws a circle for one data point. paint scales the centre through the element's GeomScalar,
 * stores the top-left corner and size in output fields and calls repaint, which draws an Ellipse2D
 * from them through metaRepaint. getOutBounds reads the same fields.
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
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

import org.jfree.graphics2d.svg.SVGGraphics2D;

public class ElementCircle extends GeomElement {

	public ElementCircle() {
		this.setElementType(GeomConstants.ElementType.Circle);

	}

	public static ElementCircle getOneCircle(double x1, double y1, double R, GeomScalar gs) {

		ElementCircle es = new ElementCircle();
		es.setInX1(x1).setInY1(y1).setInR(R).setElementType(GeomConstants.ElementType.Circle).setGs(gs);
		return es;

	}

	@Override
	public Shape paint(Graphics2D g2d) {

		// With no radius set, the default is one hundredth of the scalar's X range, e.g. 2 for a
		// range of 0 to 200.
		if (Double.isNaN(this.getInR())) {
			this.setInR((this.getGs().getMaxX() - this.getGs().getMinX()) / 100.0);
		}
		GeomScalar gs = this.getGs();
		// InR is used as the full width: half of it is subtracted on each axis to centre the shape
		// on the scaled point, and both offsets and the size use X scaling, so width and height
		// stay equal.
		this.setOutX1(gs.Xscale(this.getInX1()) - gs.XzeroScale(this.getInR() / 2.0));

		this.setOutY1(gs.Yscale(this.getInY1()) - gs.XzeroScale(this.getInR() / 2.0));
		this.setOutR(gs.XzeroScale(this.getInR()));

		return this.repaint(g2d);

	}

	@Override
	public Shape repaint(Graphics2D g2d) {

		Shape sp = new Ellipse2D.Double(this.getOutX1(), this.getOutY1(), this.getOutR(), this.getOutR());

		return this.metaRepaint(sp, g2d);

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
		return repaint((Graphics2D) g2d);
	}

	@Override
	public JJObjectBounds getOutBounds() {
		double minX = this.getOutX1();
		double minY = this.getOutY1();

		JJObjectBounds job = new JJObjectBounds();
		job.MinX = minX;
		job.MaxX = minX + this.getOutR();

		job.MinY = minY;
		job.MaxY = minY + this.getOutR();

		job.CenterX = (job.MinX + job.MaxX) / 2.0;
		job.CenterY = (job.MinY + job.MaxY) / 2.0;
		return job;

	}

}
