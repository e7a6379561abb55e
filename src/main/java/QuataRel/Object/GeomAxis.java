/*
 * Draws a plot's bottom x axis and left y axis as line segments and text elements added to the
 * WelteRa canvas. plot reads tick positions from the canvas scalar and may replace them with
 * user-edited labels. It then places each axis line half a tick step outside the data, capped at
 * five pixels of gap. Continuous axes get numeric labels, back-transformed when a plotted object
 * uses a log10 scale; discrete axes get one tick per level at integer positions starting from 1.
 * Tick lengths come from the measured width of the axis font, so plot reads font metrics from the
 * canvas.
 */
package QuataRel.Object;

import QuataRel.Element.ElementSegment;
import QuataRel.Element.ElementText;
import QuataRel.Element.GeomElement;
import QuataRel.Setting.GeomScalar;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.Dfmanipulator;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import weltera.WelteRa;

import sybeLia.MathTools;

public class GeomAxis extends GeomBaba{

	/**
	 * Used for every tick label and also measured to size the tick marks.
	 */
	private Font axisTextFont = new Font("Arial",Font.PLAIN,12);		// axis text default font, arial 12
	
	@Override
	public GeomBaba plot(LinkedHashSet<GeomElement> geomElementArr) {
		WelteRa jp = getJp();
		
		GeomScalar scalar = jp.getScalar();
		ArrayList<Double> xTickArr = scalar.getxTickArr();
		ArrayList<Double> yTickArr = scalar.getyTickArr();
		
		
		// On a continuous axis, edited labels are parsed into new tick positions. On a discrete
		// axis they replace the level names only when their count matches the current ticks;
		// otherwise they are silently ignored.
		if ( getJp().getEditedYaxisLabels() != null ) {
			ArrayList<String> newYtickArr = getJp().getEditedYaxisLabels();
			if (scalar.getAxisYtype() == GeomConstants.AxisType.Continous ) {
				yTickArr = MathTools.formatStringArrayList(newYtickArr);
			} else {
				if (newYtickArr.size() == yTickArr.size() ) {
					getAttr().setYLabelArr(newYtickArr);
				}
			}
		}
		if (getJp().getEditedXaxisLabels() != null) {
			ArrayList<String> newXtickArr = getJp().getEditedXaxisLabels();
			if (scalar.getAxisXtype() == GeomConstants.AxisType.Continous ) {
				xTickArr = MathTools.formatStringArrayList(getJp().getEditedXaxisLabels());
			} else {
				if (newXtickArr.size() == xTickArr.size() ) {
					getAttr().setXLabelArr(newXtickArr);
				}
			}
		}
		
		
		System.err.println("xTickArr: " + xTickArr);
		System.err.println("yTickArr: " + yTickArr);
		
		/*-------------------------------------------------------------------------------------------------------------------------------
		 * Step1 修改X,Y轴延展范围
		 ---------------------------------------------------------------------------------------------------------------------------------*/
		// -------------------------------------------------------------------------------
		// 计算x轴线位置与延展范围
		double xAxisLineDownPos = yTickArr.get(0) - (yTickArr.get(1) - yTickArr.get(0))/2d;
		double xAxisLineUpPos = yTickArr.get(yTickArr.size() - 1) + (yTickArr.get(1) - yTickArr.get(0))/2d;
		double xAxisLineStart = xTickArr.get(0);
		double xAxisLineEnd = xTickArr.get(xTickArr.size() - 1);
		
		/**
		 * 如果坐标轴谱线延展超过5pixel,则改为5 pixel
		 */
		double maxAxis2Graph = 5;
		// Example: ticks at 0, 10, 20 give a half step of 5, so the axis would sit at -5; if that
		// half step scales to more than 5 pixels, the gap is reset to the data distance matching 5
		// pixels below the first tick.
		if (scalar.YzeroScale( (yTickArr.get(1) - yTickArr.get(0))/2d) > maxAxis2Graph) {
			xAxisLineDownPos = yTickArr.get(0) - scalar.YunZeroScale(maxAxis2Graph);
		}
		
		// -------------------------------------------------------------------------------
		// 计算y轴线位置与延展范围
		double yAxisLineLeftPos = xTickArr.get(0) - (xTickArr.get(1) - xTickArr.get(0))/2d;
		double yAxisLineRightPos = yTickArr.get(yTickArr.size() - 1) + (xTickArr.get(1) - xTickArr.get(0))/2d;
		double yAxisLineStart = yTickArr.get(0);
		double yAxisLineEnd = yTickArr.get(yTickArr.size() - 1);

		// Same five-pixel cap, applied to the y axis's left offset from the first x tick.
		if (scalar.XzeroScale( (xTickArr.get(1) - xTickArr.get(0))/2d) > maxAxis2Graph) {
			yAxisLineLeftPos = xTickArr.get(0) - scalar.XunZeroScale(maxAxis2Graph);
		}
		
		
		// 刻度线长度取半个字符宽度
		double oneCharacterWidth = axisTextFont.createGlyphVector(
				getJp().getCanvas().getFontMetrics(axisTextFont).getFontRenderContext(),
				"a")
				.getOutline().getBounds().width;
		// The glyph width of "a" is halved, then converted back to data units per direction: a
		// vertical length for x ticks and a horizontal length for y ticks.
		oneCharacterWidth /= 2d;
		double xTickLen = scalar.YunZeroScale(oneCharacterWidth);
		double yTickLen = scalar.XunZeroScale(oneCharacterWidth);
		
		
		/*-------------------------------------------------------------------------------------------------------------------------------
		 * Step2 画X,Y轴与刻度文字
		 ---------------------------------------------------------------------------------------------------------------------------------*/
		// 画x轴线 - 底部坐标轴
		if ( getAttr().isSetDownAxis() ) {
			
			if (scalar.getAxisXtype() == GeomConstants.AxisType.Continous) {
				
				/**
				 * 是否是log10坐标
				 */
				boolean isXlog10 = false;
				// One object with a log10 x transform is enough to switch every x label to
				// back-transformed values.
				for(GeomObject go : jp.getGeomObjectArr()) {
					if (go.getAttr().getxTransformType().equals(GeomConstants.AxisTranfrom.log10)) {
						isXlog10 = true;
						break;
					}
				}
				
				// 数字做格式化,值小于1就0.00
				String xFormatText = "0";
				// The format is chosen from the first step only. Ticks 0, 0.5, 1 have a step of
				// 0.5, so labels use "0.00"; a step of 2 gives whole numbers.
				if ( xTickArr.get(1) - xTickArr.get(0) < 1) {
					xFormatText = "0.00";
				}
				
				ElementSegment xAxisLine = ElementSegment.getOneSegment(xAxisLineStart, xAxisLineDownPos, xAxisLineEnd, xAxisLineDownPos, scalar);
				jp.AddElement(xAxisLine);
				for (double curX : xTickArr) {
					ElementSegment curXtick = ElementSegment.getOneSegment(curX, xAxisLineDownPos, curX, xAxisLineDownPos - xTickLen, scalar);
					jp.AddElement(curXtick);
					
					double curXtextNum = curX;
					if (isXlog10) {
						// Inverts a log10(x + 1) scale, so a tick at 1 is labelled 9.
						curXtextNum = Math.pow(10d, curX) - 1d;
					} 
					
					// Each label is anchored at the lower end of its tick. It carries the raw
					// number, while the value format and rotate mode decide its final text and
					// offset.
					ElementText curXtext = ElementText.getOneText(curX, xAxisLineDownPos - xTickLen, Double.toString(curXtextNum), scalar)
							.setTextFont(axisTextFont);
					curXtext.setValueFormat(xFormatText);
					curXtext.setRotateMode(GeomConstants.TextRotate.MoveHalfLeftAndLittleBigDownByTextBounds);
					
					jp.AddElement(curXtext);
				}
				
			} else if (getJp().getScalar().getAxisXtype() == GeomConstants.AxisType.Discrete) {
				
					ArrayList<String> xLabelArr = getAttr().getXLabelArr();
					
	 				// 对tick坐标与text值取得对应
					HashMap<Integer,String> LevelMap = Dfmanipulator.getLevelDescription(xLabelArr);
					// x轴刻度总数
					int totalTick = LevelMap.keySet().size();	
					// A discrete x axis spans positions 1 to the number of levels, so three labels
					// give a line from 1 to 3 with a tick at each integer.
					ElementSegment xAxisLine = ElementSegment.getOneSegment(1, xAxisLineDownPos, totalTick, xAxisLineDownPos, scalar);
					jp.AddElement(xAxisLine);
					
					// Labels are looked up by integer position from 1 to totalTick; a position
					// with no key in LevelMap yields a null label.
					for (int index = 1; index <= totalTick; index ++) {
						ElementText curXtext = ElementText.getOneText(index, xAxisLineDownPos - xTickLen, LevelMap.get(index), scalar)
								.setTextFont(axisTextFont);
						curXtext.setRotateMode(GeomConstants.TextRotate.xAxisRotate);
						jp.AddElement(curXtext);
						
						ElementSegment curXtick = ElementSegment.getOneSegment(index, xAxisLineDownPos, index, xAxisLineDownPos - xTickLen, scalar);
						jp.AddElement(curXtick);
					}
			}
			
		}

		
		// 画Y轴线 - 左侧坐标轴
		if (getAttr().isSetLeftAxis()) {
			
			if (scalar.getAxisYtype() == GeomConstants.AxisType.Continous) {

				/**
				 * 是否是log10坐标
				 */
				boolean isYlog10 = false;
				// Same rule as the x axis: one object with a log10 y transform switches all y
				// labels.
				for(GeomObject go : jp.getGeomObjectArr()) {
					if (go.getAttr().getyTransformType().equals(GeomConstants.AxisTranfrom.log10)) {
						isYlog10 = true;
						break;
					}
				}
				
				// 数字做格式化,值小于1就0.00
				String yFormatText = "0";
				// Same single-step rule as the x axis decides between whole numbers and two
				// decimals.
				if ( yTickArr.get(1) - yTickArr.get(0) < 1) {
					yFormatText = "0.00";
				}
				
				// The line is drawn at the possibly capped left offset and spans exactly from the
				// first to the last y tick.
				ElementSegment yAxisLine = ElementSegment.getOneSegment(yAxisLineLeftPos, yAxisLineStart, yAxisLineLeftPos, yAxisLineEnd, scalar);
				jp.AddElement(yAxisLine);
				
				for (double curY : yTickArr) {
					ElementSegment curYtick = ElementSegment.getOneSegment(yAxisLineLeftPos, curY, yAxisLineLeftPos - yTickLen,  curY, scalar);
					jp.AddElement(curYtick);
					
					double curYtextNum = curY;
					if (isYlog10) {
						// This undoes a log10(y + 1) scale, so a tick at 2 is labelled 99.
						curYtextNum = Math.pow(10d, curY) - 1d;
					} 
					ElementText curYtext = ElementText.getOneText(yAxisLineLeftPos - yTickLen, curY, Double.toString(curYtextNum), scalar)
							.setTextFont(axisTextFont);
					curYtext.setValueFormat(yFormatText);
					curYtext.setRotateMode(GeomConstants.TextRotate.MoveLittleBigLeftAndHalfDownByTextBounds);
					jp.AddElement(curYtext);
				}
				
			} else if (getJp().getScalar().getAxisYtype() == GeomConstants.AxisType.Discrete) {
				
				ArrayList<String> yLabelArr = getAttr().getYLabelArr();
				
 				// 对tick坐标与text值取得对应
				HashMap<Integer,String> LevelMap = Dfmanipulator.getLevelDescription(yLabelArr);
				// y轴刻度总数
				int totalTick = LevelMap.keySet().size();	
				// A discrete y axis runs from position 1 to the level count, mirroring the
				// discrete x axis.
				ElementSegment yAxisLine = ElementSegment.getOneSegment(yAxisLineLeftPos, 1, yAxisLineLeftPos, totalTick, scalar);
				jp.AddElement(yAxisLine);
				
				
				// Each label is placed left of its tick end and shifted by the same rotate mode
				// used for continuous y labels.
				for (int index = 1; index <= totalTick; index ++) {
					ElementText curYtext = ElementText.getOneText(yAxisLineLeftPos - yTickLen, index, LevelMap.get(index), scalar)
							.setTextFont(axisTextFont);
					curYtext.setRotateMode(GeomConstants.TextRotate.MoveLittleBigLeftAndHalfDownByTextBounds);
					jp.AddElement(curYtext);
					
					ElementSegment curYtick = ElementSegment.getOneSegment(yAxisLineLeftPos, index,  yAxisLineLeftPos - yTickLen, index, scalar);
					jp.AddElement(curYtick);
					
				}
				
			}
			
			
		}
		

		
		// Returns itself so that calls can be chained.
		return this;
	}

}
