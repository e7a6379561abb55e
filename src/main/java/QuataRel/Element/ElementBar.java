/*
 * Draws one bar between a data value and the zero baseline. paint turns the input X, Y and bar
 * width into output fields through the element's GeomScalar, then calls repaint, which builds a
 * rectangle from those fields for metaRepaint. repaint and getOutBounds read only the output
 * fields, so paint must have run first.
 */
package QuataRel.Element;

import QuataRel.Advance.JJMouseAdapter;
import QuataRel.Setting.GeomScalar;
import QuataRel.Setting.JJObjectBounds;
import QuataRel.Tools.GeomConstants;

import com.orsonpdf.PDFGraphics2D;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import org.jfree.graphics2d.svg.SVGGraphics2D;

public class ElementBar extends GeomElement {

	public ElementBar() {
		this.setElementType(GeomConstants.ElementType.Bar);
	}

	@Override
	public Shape paint(Graphics2D g2d) {

		// NaN marks an unset width; 0.3 input units is used then.
		if (Double.isNaN(this.getInBarWidth())) {
			this.setInBarWidth(0.3);
		}
		GeomScalar gs = this.getGs();

		// Subtracting the scaled half width places the left edge so the bar is centred on the
		// scaled X.
		this.setOutX1(gs.Xscale(this.getInX1()) - gs.XzeroScale(this.getInBarWidth() / 2.0));
		// The sign of InY1 decides which end is stored as OutY1, so the bar reaches from the value
		// to zero for positive and negative data alike; repaint takes OutY2 - OutY1 as the height.
		if (this.getInY1() > 0) {
			this.setOutY1(gs.Yscale(this.getInY1()));
			this.setOutY2(gs.Yscale(0));
		} else {
			this.setOutY1(gs.Yscale(0));
			this.setOutY2(gs.Yscale(this.getInY1()));
		}
		this.setOutBarWidth(this.getGs().XzeroScale(this.getInBarWidth()));
		return this.repaint(g2d);

	}

	@Override
	public Shape repaint(Graphics2D g2d) {

		double drawX = this.getOutX1();
		double drawY = this.getOutY1();
		double drawWidth = this.getOutBarWidth();
		double drawHeight = this.getOutY2() - this.getOutY1();

		Shape rect = new Rectangle2D.Double(drawX, drawY, drawWidth, drawHeight);

		return this.metaRepaint(rect, g2d);

	}

	public Shape repaint(SVGGraphics2D g2d) {

		return this.repaint((Graphics2D) g2d);

	}

	@Override
	public void action(JJMouseAdapter jma) {

	}

	public Shape repaint(PDFGraphics2D g2d) {

		return this.repaint((Graphics2D) g2d);

	}

	@Override
	public JJObjectBounds getOutBounds() {
		double minX = this.getOutX1();
		double minY = this.getOutY1();
		double maxY = this.getOutY2();

		JJObjectBounds job = new JJObjectBounds();
		job.MinX = minX;
		job.MaxX = minX + this.getOutBarWidth();

		job.MinY = minY;
		job.MaxY = maxY;

		job.CenterX = (job.MinX + job.MaxX) / 2.0;
		job.CenterY = (job.MinY + job.MaxY) / 2.0;
		return job;

	}

}
