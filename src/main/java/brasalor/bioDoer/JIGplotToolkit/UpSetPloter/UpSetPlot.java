/*
 * Draws an UpSet-style chart: a horizontal bar for each input set sized by its element count, a
 * vertical bar for each overlap group sized by its member count, and a dot matrix whose columns
 * mark the input-set rows named in each group's comma-separated key. plot() runs init once to
 * record the input sizes and fetch the overlaps from GetOverlapSets, dropping groups below the
 * minimum size. The same overlap map then drives the column sort, the vertical bars, the dot
 * matrix and saveAllList. All subpanel corners are set in an 800 by 600 reference layout scaled to
 * width and height. Panels line up because they share row indices through key2YPos and column
 * positions through the sorted key order.
 */
package brasalor.bioDoer.JIGplotToolkit.UpSetPloter;

import brasalor.bioDoer.JJplot2Toolkit.WonderfulVenn.GetOverlapSets;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

import jigplot.OtherTools.AxisUtils;
import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGAction;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants.ElementType;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

import sybeLia.GUItools.ShowMessage;

public class UpSetPlot {

	/**
	 * @return the inSetHashMap
	 */
	public LinkedHashMap<String, HashSet<String>> getInSetHashMap() {
		return inSetHashMap;
	}

	/**
	 * @param inSetHashMap
	 *            the inSetHashMap to set
	 */
	public void setInSetHashMap(
			LinkedHashMap<String, HashSet<String>> inSetHashMap) {
		// The map is read only by init on the first plot() call, so replacing it afterwards
		// recomputes neither the overlaps nor the stored original sizes.
		this.inSetHashMap = inSetHashMap;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @return the horizonalBarColor
	 */
	public Color getHorizonalBarColor() {
		return horizonalBarColor;
	}

	/**
	 * @param horizonalBarColor
	 *            the horizonalBarColor to set
	 */
	public void setHorizonalBarColor(Color horizonalBarColor) {
		this.horizonalBarColor = horizonalBarColor;
	}

	/**
	 * @return the vertivalBarColor
	 */
	public Color getVertivalBarColor() {
		return vertivalBarColor;
	}

	/**
	 * @param vertivalBarColor
	 *            the vertivalBarColor to set
	 */
	public void setVertivalBarColor(Color vertivalBarColor) {
		this.vertivalBarColor = vertivalBarColor;
	}

	/**
	 * @return the setTitleFont
	 */
	public Font getSetTitleFont() {
		return setTitleFont;
	}

	/**
	 * @param setTitleFont
	 *            the setTitleFont to set
	 */
	public void setSetTitleFont(Font setTitleFont) {
		this.setTitleFont = setTitleFont;
	}

	/**
	 * @return the xAxisFont
	 */
	public Font getxAxisFont() {
		return xAxisFont;
	}

	/**
	 * @param xAxisFont
	 *            the xAxisFont to set
	 */
	public void setxAxisFont(Font xAxisFont) {
		this.xAxisFont = xAxisFont;
	}

	/**
	 * @return the yAxisFont
	 */
	public Font getyAxisFont() {
		return yAxisFont;
	}

	/**
	 * @param yAxisFont
	 *            the yAxisFont to set
	 */
	public void setyAxisFont(Font yAxisFont) {
		this.yAxisFont = yAxisFont;
	}

	/**
	 * @return the setCountFont
	 */
	public Font getSetCountFont() {
		return setCountFont;
	}

	/**
	 * @param setCountFont
	 *            the setCountFont to set
	 */
	public void setSetCountFont(Font setCountFont) {
		this.setCountFont = setCountFont;
	}

	/**
	 * @return the circleD
	 */
	public float getCircleD() {
		return circleD;
	}

	/**
	 * @param circleD
	 *            the circleD to set
	 */
	public void setCircleD(float circleD) {
		this.circleD = circleD;
	}

	/**
	 * @return the valueFormatString
	 */
	public String getValueFormatString() {
		return valueFormatString;
	}

	/**
	 * @param valueFormatString
	 *            the valueFormatString to set
	 */
	public void setValueFormatString(String valueFormatString) {
		this.valueFormatString = valueFormatString;
	}

	/**
	 * Direction for each rank key: Increasing keeps the natural comparison, while any other mode
	 * negates it in the sort comparator inside plot().
	 */
	public enum rankMode {
		Increasing, Decreasing
	};

	public rankMode getSetSizeRankMode() {
		return SetSizeRankMode;
	}

	public void setSetSizeRankMode(rankMode setSizeRankMode) {
		SetSizeRankMode = setSizeRankMode;
	}

	public rankMode getSetCountRankMode() {
		return SetCountRankMode;
	}

	public void setSetCountRankMode(rankMode setCountRankMode) {
		SetCountRankMode = setCountRankMode;
	}

	public rankMode getSetNameRankMode() {
		return SetNameRankMode;
	}

	public void setSetNameRankMode(rankMode setNameRankMode) {
		SetNameRankMode = setNameRankMode;
	}

	public rankKey getFristRank() {
		return fristRank;
	}

	public void setFristRank(rankKey fristRank) {
		this.fristRank = fristRank;
	}

	public rankKey getSecondRank() {
		return secondRank;
	}

	public void setSecondRank(rankKey secondRank) {
		this.secondRank = secondRank;
	}

	public rankKey getThirdRank() {
		return thirdRank;
	}

	public void setThirdRank(rankKey thirdRank) {
		this.thirdRank = thirdRank;
	}

	private Font setTitleFont = new Font("Arial", Font.BOLD, 12);
	private Font xAxisFont = new Font("Arial", Font.PLAIN, 12);
	private Font yAxisFont = new Font("Arial", Font.PLAIN, 12);
	private Font setCountFont = new Font("Arial", Font.PLAIN, 12);
	private Color horizonalBarColor = Color.ORANGE;
	private Color vertivalBarColor = Color.BLACK;
	/**
	 * Input sets keyed by name; its iteration order fixes the row order of bars, labels and dot
	 * rows, with row 0 being the first key.
	 */
	private LinkedHashMap<String, HashSet<String>> inSetHashMap;
	private int width = 1200;
	private int height = 800;
	/**
	 * Overlap groups assigned only by init; plot() and saveAllList treat each key as
	 * comma-separated input-set names and each value as the group's members.
	 */
	private HashMap<String, HashSet<String>> overlapHashMap;
	/**
	 * Set by plot() after init so the overlap computation runs once per instance.
	 */
	private boolean isInit = false;
	/**
	 * Half the span of each dot in row or column units: a circle's two points lie circleD either
	 * side of its centre, so the default covers 0.6 of a unit.
	 */
	private float circleD = 0.3f;
	/**
	 * DecimalFormat pattern for both axes' tick labels; with the default, a tick of 12.0 prints as
	 * 12.
	 */
	private String valueFormatString = "0";
	/**
	 * Element count of each input set, captured by init before the overlaps are computed; it sizes
	 * the horizontal bars and their axis.
	 */
	private LinkedHashMap<String, Integer> originalSetSize = new LinkedHashMap<String, Integer>();

	public int getMinOverlapSetSize() {
		return minOverlapSetSize;
	}

	public void setMinOverlapSetSize(int minOverlapSetSize) {
		this.minOverlapSetSize = minOverlapSetSize;
	}

	/**
	 * Overlap groups with fewer members than this are dropped in init; the default of 1 removes
	 * only empty groups.
	 */
	private int minOverlapSetSize = 1;

	/**
	 * Sort keys for overlap columns: Size is the group's member count, Count is the number of
	 * comma-separated set names in its key, and Name is the key string itself.
	 */
	public enum rankKey {
		Size, Count, Name
	};

	/**
	 * Default column order puts the largest groups first, breaks ties by fewer sets in the key,
	 * then by key in ascending string order.
	 */
	private rankKey fristRank = rankKey.Size;
	private rankKey secondRank = rankKey.Count;
	private rankKey thirdRank = rankKey.Name;
	private rankMode SetSizeRankMode = rankMode.Decreasing;
	private rankMode SetCountRankMode = rankMode.Increasing;
	private rankMode SetNameRankMode = rankMode.Increasing;

	private void init() {
		for (String curKey : inSetHashMap.keySet()) {
			originalSetSize.put(curKey, inSetHashMap.get(curKey).size());
		}
		GetOverlapSets gos = new GetOverlapSets();
		gos.setInSetHashMap(inSetHashMap);
		overlapHashMap = gos.getOverlap();
		System.err.println("Remove Zero Overlap Set...");
		// Keys are collected first and removed afterwards, because removing from a HashMap while
		// iterating its key set makes the iterator throw ConcurrentModificationException.
		ArrayList<String> set2rm = new ArrayList<String>();
		for (String curKey : overlapHashMap.keySet()) {
			HashSet<String> curValues = overlapHashMap.get(curKey);
			if (curValues.size() < minOverlapSetSize) {
				set2rm.add(curKey);
			}
		}
		for (String curValues : set2rm) {
			overlapHashMap.remove(curValues);
		}
	}

	/**
	 * Builds a new base panel on every call from horizontal set bars, set-name labels, vertical
	 * overlap bars and the dot matrix; only the overlap computation is cached.
	 */
	public JIGBasePanel plot() throws Exception {
		if (isInit == false) {
			init();
			isInit = true;
		}
		JIGBasePanel curJbp = new JIGBasePanel(this.width, this.height);

		JIGSubPanel horizonalBarPanel = new JIGSubPanel();
		// With the default 1200 by 800 size, this panel spans x 75 to 300 and y about 533 to 733.
		horizonalBarPanel
				.setPoints(new Point2D[] {
						new Point2D.Double(width * 50.0 / 800.0, height * 400.0
								/ 600.0),
						new Point2D.Double(width * 200.0 / 800.0, height * 550.0
								/ 600.0) });

		// Get Max Set Size.
		int maxSetSize = 0;
		for (String curKey : originalSetSize.keySet()) {
			if (maxSetSize < originalSetSize.get(curKey)) {
				maxSetSize = originalSetSize.get(curKey);
			}
		}
		// The last returned tick, rather than maxSetSize itself, becomes the scale's far end and
		// the end of the axis line.
		ArrayList<Double> curHorizonalTickValueArr = AxisUtils
				.predictBestInteveralArr(0, maxSetSize + 1, 4, 5);
		// The largest tick is passed before 0 here, as with the vertical bars' y scale, whereas
		// both row scales pass 0 first.
		Scalar barplotScalarX = new Scalar(
				curHorizonalTickValueArr
						.get(curHorizonalTickValueArr.size() - 1), 0, width * 50.0 / 800.0,
				width * 200.0 / 800.0);
		// One unit per input set, so row i spans i to i+1.
		Scalar barplotScalarY = new Scalar(0, inSetHashMap.keySet().size(),
				height * 400.0 / 600.0, height * 550.0 / 600.0);
		horizonalBarPanel.setPanelScalarX(barplotScalarX);
		horizonalBarPanel.setPanelScalarY(barplotScalarY);

		JIGSubPanel titlePanel = new JIGSubPanel();
		titlePanel.setPoints(new Point2D[] {
				new Point2D.Double(width * 200.0 / 800.0, height * 400.0 / 600.0),
				new Point2D.Double(width * 250.0 / 800.0, height * 550.0 / 600.0) });
		int curGrpId;
		double curY = 0;
		// Stores each set's row index so the dot matrix can place black dots on the same rows as
		// the bars.
		HashMap<String, Double> key2YPos = new HashMap<String, Double>();
		int horzonBarGroupId = curJbp.getNewGroupID();
		for (String curKey : inSetHashMap.keySet()) {
			JIGElement curBar = new JIGElement();
			curBar.setElementType(ElementType.Rectangle);
			curBar.setFillColor(horizonalBarColor);
			// The bar fills the middle half of its row: for the third set (curY 2) it spans y 2.25
			// to 2.75 and x from 0 to the set's size.
			curBar.setPoints(new Point2D[] {
					new Point2D.Double(0, curY + 0.25),
					new Point2D.Double(originalSetSize.get(curKey), curY + 1
							- 0.25) });
			curBar.setGroupId(horzonBarGroupId);
			key2YPos.put(curKey, curY);
			horizonalBarPanel.addElement(curBar);
			// labels
			JIGElement curLabel = new JIGElement();
			curLabel.setText(curKey);
			curLabel.setDrawColor(Color.BLACK);
			curLabel.setElementType(ElementType.Text);
			curLabel.setFont(setTitleFont);
			// The title panel has no scalar of its own, so the label's y is already converted to
			// pixels through the bar panel's y scale at the row centre, and x is the centre of the
			// title column.
			curLabel.setPoints(new Point2D[] { new Point2D.Double((width * 200.0 / 800.0 + width * 250.0 / 800.0) / 2,
					horizonalBarPanel.getPanelScalarY().getScale(curY + 0.5)) });
			curLabel.setRelativePosArr(new Float[] { -0.5f, 0.5f });
			titlePanel.addElement(curLabel, false);
			curY++;
		}

		// Horizonal bar Axis
		JIGElement curHorizonalBarAxisLine = new JIGElement();
		curHorizonalBarAxisLine.setElementType(ElementType.Line);
		curHorizonalBarAxisLine.setDrawColor(Color.BLACK);
		// The axis line sits just past the last row, offset by getUnZeroScale(10), and runs from 0
		// to the last tick.
		curHorizonalBarAxisLine
				.setPoints(new Point2D[] {
						new Point2D.Double(
								0,
								inSetHashMap.keySet().size()
										+ horizonalBarPanel.getPanelScalarY()
												.getUnZeroScale(10)),
						new Point2D.Double(
								curHorizonalTickValueArr
										.get(curHorizonalTickValueArr.size() - 1),
								inSetHashMap.keySet().size()
										+ horizonalBarPanel.getPanelScalarY()
												.getUnZeroScale(10)) });
		horizonalBarPanel.addElement(curHorizonalBarAxisLine);

		DecimalFormat df = new DecimalFormat(valueFormatString);

		for (double curInterval : curHorizonalTickValueArr) {
			JIGElement curTick = new JIGElement();
			curTick.setElementType(ElementType.Line);
			curTick.setDrawColor(Color.BLACK);
			// Each tick reaches from the axis offset of 10 to 16 through getUnZeroScale, and its
			// label is anchored further out at 20.
			curTick.setPoints(new Point2D[] {
					new Point2D.Double(
							curInterval,
							inSetHashMap.keySet().size()
									+ horizonalBarPanel.getPanelScalarY()
											.getUnZeroScale(10)),
					new Point2D.Double(
							curInterval,
							inSetHashMap.keySet().size()
									+ horizonalBarPanel.getPanelScalarY()
											.getUnZeroScale(16)) });
			horizonalBarPanel.addElement(curTick);

			JIGElement curText = new JIGElement();
			curText.setElementType(ElementType.Text);
			curText.setText(df.format(curInterval));
			curText.setDrawColor(Color.BLACK);
			curText.setFont(xAxisFont);
			curText.setPoints(new Point2D[] {
					new Point2D.Double(
							curInterval,
							inSetHashMap.keySet().size()
									+ horizonalBarPanel.getPanelScalarY()
											.getUnZeroScale(20)),
					});
			curText.setRelativePosArr(new Float[] { -0.5f, 1f });
			horizonalBarPanel.addElement(curText);
		}
		curJbp.addSubPanel(horizonalBarPanel);
		curJbp.addSubPanel(titlePanel);

		// Sort
		ArrayList<String> overlapMapSortedKeyArr = new ArrayList<String>();
		overlapMapSortedKeyArr.addAll(overlapHashMap.keySet());
		// Compares by the three configured rank keys in turn and returns the first non-zero
		// result, so later keys only break ties. With the defaults, A (3 members), A,B (3) and B
		// (2) sort as A, A,B, B: the size tie between A and A,B falls to count, where 1 comes
		// before 2.
		Collections.sort(overlapMapSortedKeyArr, new Comparator() {
			@Override
			public int compare(Object from, Object to) {
				int fristComp = compOf(from, to, fristRank);
				if (fristComp != 0) {
					return fristComp;
				} else {
					int secondComp = compOf(from, to, secondRank);
					if (secondComp != 0) {
						return secondComp;
					} else {
						int thirdComp = compOf(from, to, thirdRank);
						if (thirdComp != 0) {
							return thirdComp;
						} else {
							return 0;
						}
					}
				}
			}

			// Any key other than Size or Count falls through to name comparison.
			private int compOf(Object from, Object to, rankKey curRankKey) {
				if (curRankKey == rankKey.Size) {
					return sizeComp(from, to);
				} else if (curRankKey == rankKey.Count) {
					return countComp(from, to);
				} else {
					return nameComp(from, to);
				}
			}

			private int sizeComp(Object from, Object to) {
				String fromKey = (String) from;
				String toKey = (String) to;
				int fromSize = overlapHashMap.get(fromKey).size();
				int toSize = overlapHashMap.get(toKey).size();
				int sizeComp = 0;
				if (fromSize > toSize) {
					sizeComp = 1;
				} else {
					if (fromSize < toSize) {
						sizeComp = -1;
					}
				}
				if (sizeComp != 0) {
					// Any mode other than Increasing negates the result, which is how Decreasing
					// puts larger groups first.
					if (SetSizeRankMode != rankMode.Increasing) {
						sizeComp = -sizeComp;
					}
					return sizeComp;
				}
				return 0;
			}

			private int countComp(Object from, Object to) {
				String fromKey = (String) from;
				String toKey = (String) to;
				// The count is the number of comma-separated names, so A,B,C counts 3.
				int fromSetCount = fromKey.split(",").length;
				int toSetCount = toKey.split(",").length;
				int countComp = 0;
				if (fromSetCount > toSetCount) {
					countComp = 1;
				} else {
					if (fromSetCount < toSetCount) {
						countComp = -1;
					}
				}
				if (countComp != 0) {
					if (SetCountRankMode != rankMode.Increasing) {
						countComp = -countComp;
					}
					return countComp;
				}
				return 0;
			}

			private int nameComp(Object from, Object to) {
				String fromKey = (String) from;
				String toKey = (String) to;
				// Distinct keys never compare equal here, so Name as the last rank makes the order
				// total.
				int nameComp = fromKey.compareTo(toKey);
				if (nameComp != 0) {
					if (SetNameRankMode != rankMode.Increasing) {
						nameComp = -nameComp;
					}
					return nameComp;
				}
				return 0;
			}
		});

		// Vertical Bar
		JIGSubPanel verticalBarPanel = new JIGSubPanel();
		verticalBarPanel.setPoints(new Point2D[] {
				new Point2D.Double(width * 250.0 / 800.0, height * 50.0 / 600.0),
				new Point2D.Double(width * 750.0 / 800.0, height * 400.0 / 600.0) });
		double maxHeight = 0;
		for (HashSet<String> curOverlap : overlapHashMap.values()) {
			if (maxHeight < curOverlap.size()) {
				maxHeight = curOverlap.size();
			}
		}
		ArrayList<Double> curVerticalTickValueArr = AxisUtils
				.predictBestInteveralArr(0, maxHeight + 1);
		// Columns run from 0 to k+1 for k groups; bars span 0.75 to k+0.25, leaving three quarters
		// of a column at each end.
		Scalar verticalBarPanelScalarX = new Scalar(0,
				overlapHashMap.keySet().size() + 1, width * 250.0 / 800.0,
				width * 750.0 / 800.0);
		Scalar verticalBarPanelScalarY = new Scalar(
				curVerticalTickValueArr.get(curVerticalTickValueArr.size() - 1), 0, height * 50.0 / 600.0,
				height * 400.0 / 600.0);
		verticalBarPanel.setPanelScalarX(verticalBarPanelScalarX);
		verticalBarPanel.setPanelScalarY(verticalBarPanelScalarY);
		curJbp.addSubPanel(verticalBarPanel);
		// curX starts at 0.5, so bar p spans curX+0.25 to curX+0.75 and is centred on p+1. The
		// first bar covers 0.75 to 1.25, which matches dot column 1 in the point panel.
		double curX = 0.5;
		int verticalBarGroupId = curJbp.getNewGroupID();
		for (int p = 0; p < overlapMapSortedKeyArr.size(); p++) {
			final String curOverKey = overlapMapSortedKeyArr.get(p);
			final HashSet<String> curSet = overlapHashMap.get(curOverKey);
			JIGElement curBar = new JIGElement();
			curBar.setElementType(ElementType.Rectangle);
			curBar.setFillColor(vertivalBarColor);
			curBar.setPoints(new Point2D[] {
					new Point2D.Double(curX + 0.25, 0),
					new Point2D.Double(curX + 1 - 0.25, curSet.size()) });
			curBar.setGroupId(verticalBarGroupId);
			verticalBarPanel.addElement(curBar);

			JIGElement curText = new JIGElement();
			curText.setElementType(ElementType.Text);
			curText.setText(Integer.toString(curSet.size()));
			curText.setDrawColor(Color.BLACK);
			curText.setFont(setCountFont);
			// The count label sits at the bar's centre x and at its top, lowered by
			// getUnZeroScale(5).
			curText.setPoints(new Point2D[] { new Point2D.Double(curX+0.5,
			 curSet.size()- verticalBarPanel.getPanelScalarY().getUnZeroScale(5))});
			 curText.setRelativePosArr(new Float[] { -0.5f, 0f });
			 verticalBarPanel.addElement(curText);
			 
			 // curOverKey and curSet are final locals, so each bar's action keeps its own group;
			 // the action opens a ShowMessage titled with the key and lists the members one per
			 // line.
			 verticalBarPanel.addAction(curBar, new JIGAction() {
				@Override
				public void run(JIGElement curEle) {
					StringBuilder sb = new StringBuilder();
					for(String curID:curSet) {
						sb.append(curID); sb.append("\n");
					}
					ShowMessage sm = new ShowMessage(curOverKey, sb.toString());
					sm.setVisible(true);
				}
			 });

			curX++;
		}
		for (double curInterval : curVerticalTickValueArr) {
			JIGElement curTick = new JIGElement();
			curTick.setElementType(ElementType.Line);
			curTick.setDrawColor(Color.BLACK);
			// Ticks extend left of x 0 by getUnZeroScale(6), and labels sit at 10 on the side away
			// from the bars.
			curTick.setPoints(new Point2D[] {
					new Point2D.Double(0, curInterval),
					new Point2D.Double(
							0 - verticalBarPanel.getPanelScalarX()
									.getUnZeroScale(6), curInterval) });
			verticalBarPanel.addElement(curTick);

			JIGElement curText = new JIGElement();
			curText.setElementType(ElementType.Text);
			curText.setText(df.format(curInterval));
			curText.setDrawColor(Color.BLACK);
			curText.setFont(yAxisFont);
			curText.setPoints(new Point2D[] {
					new Point2D.Double(
							0
									- verticalBarPanel.getPanelScalarX()
											.getUnZeroScale(10), curInterval),
					});
			curText.setRelativePosArr(new Float[] { -1f, 0.5f });
			verticalBarPanel.addElement(curText);
		}

		// Vertical bar Axis
		JIGElement curVerticalBarAxisLine = new JIGElement();
		curVerticalBarAxisLine.setElementType(ElementType.Line);
		curVerticalBarAxisLine.setDrawColor(Color.BLACK);
		// The axis runs from the first to the last tick value rather than from 0 to maxHeight.
		curVerticalBarAxisLine.setPoints(new Point2D[] {
				new Point2D.Double(0, curVerticalTickValueArr.get(0)),
				new Point2D.Double(0,
						curVerticalTickValueArr.get(curVerticalTickValueArr.size() - 1)) });
		verticalBarPanel.addElement(curVerticalBarAxisLine);

		// Points
		JIGSubPanel pointPanel = new JIGSubPanel();
		pointPanel.setPoints(new Point2D[] {
				new Point2D.Double(width * 250.0 / 800.0, height * 400.0 / 600.0),
				new Point2D.Double(width * 750.0 / 800.0, height * 550.0 / 600.0) });
		// Uses the same x range as the vertical bar panel and the same row range as the horizontal
		// bar panel, so columns line up with bars and rows line up with set names.
		Scalar pointPanelScalarX = new Scalar(0,
				overlapHashMap.keySet().size() + 1, width * 250.0 / 800.0,
				width * 750.0 / 800.0);
		Scalar pointPanelScalarY = new Scalar(0, inSetHashMap.keySet().size(),
				height * 400.0 / 600.0, height * 550.0 / 600.0);
		pointPanel.setPanelScalarX(pointPanelScalarX);
		pointPanel.setPanelScalarY(pointPanelScalarY);

		// Picks the direction in which a dot's two defining points lie: when one y unit is smaller
		// than one x unit by getZeroScale, the 2*circleD span is measured in rows, otherwise in
		// columns.
		boolean sizeByY = false;
		if (pointPanelScalarY.getZeroScale(1) < pointPanelScalarX
				.getZeroScale(1)) {
			sizeByY = true;
		}

		// Even rows get a light band across all columns, and every row gets a light gray dot in
		// each column 1 to k; these are added before the black dots of the groups.
		for (double curShadowY = 0; curShadowY < inSetHashMap.keySet().size(); curShadowY++) {
			if (curShadowY % 2 == 0) {
				JIGElement curShadowRect = new JIGElement();
				curShadowRect.setFillColor(new Color(247, 247, 247));
				curShadowRect.setElementType(ElementType.Rectangle);
				curShadowRect.setPoints(new Point2D[] {
						new Point2D.Double(0, curShadowY),
						new Point2D.Double(overlapHashMap.keySet().size() + 1,
								(curShadowY + 1)) });
				pointPanel.addFirstElement(curShadowRect);
			}
			for (double curXPos = 1; curXPos < overlapHashMap.keySet().size() + 1; curXPos++) {
				JIGElement curPoint = new JIGElement();
				curPoint.setElementType(ElementType.Circle);
				curPoint.setFillColor(Color.LIGHT_GRAY);
				if (sizeByY == true) {
					curPoint.setPoints(new Point2D[] {
							new Point2D.Double(curXPos, curShadowY + 0.5
									- circleD),
							new Point2D.Double(curXPos, curShadowY + 0.5
									+ circleD) });
				} else {
					curPoint.setPoints(new Point2D[] {
							new Point2D.Double(curXPos - circleD, curShadowY
									+ 0.5),
							new Point2D.Double(curXPos + circleD, curShadowY
									+ 0.5) });
				}
				pointPanel.addElement(curPoint);
			}
		}
		// Columns advance in sorted order, so the n-th sorted key's dots sit in column n, under
		// the n-th vertical bar.
		double curXPos = 1;
		for (String curOverKey : overlapMapSortedKeyArr) {
			// Each column gets its own group id, shared by its dots and its connector.
			curGrpId = curJbp.getNewGroupID();
			// Every name in the key must be a key of inSetHashMap, because its row comes from
			// key2YPos; a set name containing a comma would split into parts that have no row.
			String[] curSetArr = curOverKey.split(",");
			for (String curSetKey : curSetArr) {
				double curYPos = key2YPos.get(curSetKey) + 0.5;
				JIGElement curPoint = new JIGElement();
				curPoint.setElementType(ElementType.Circle);
				curPoint.setFillColor(Color.BLACK);
				if (sizeByY == true) {
					curPoint.setPoints(new Point2D[] {
							new Point2D.Double(curXPos, curYPos - circleD),
							new Point2D.Double(curXPos, curYPos + circleD) });
				} else {
					curPoint.setPoints(new Point2D[] {
							new Point2D.Double(curXPos - circleD, curYPos),
							new Point2D.Double(curXPos + circleD, curYPos) });
				}
				pointPanel.addElement(curPoint);
				curPoint.setGroupId(curGrpId);
			}

			// Groups of two or more sets get a connector of width circleD/4 from the topmost to
			// the bottommost member row centre; for A,C with A in row 0 and C in row 2, it spans y
			// 0.5 to 2.5.
			if (curSetArr.length > 1) {
				double minYpos = Double.MAX_VALUE;
				double maxYpos = Double.MIN_VALUE;
				for (String curSet : curSetArr) {
					double curYpos = key2YPos.get(curSet);
					if (minYpos > curYpos) {
						minYpos = curYpos;
					}
					if (maxYpos < curYpos) {
						maxYpos = curYpos;
					}
				}
				JIGElement curLinkRect = new JIGElement();
				curLinkRect.setElementType(ElementType.Rectangle);
				curLinkRect.setFillColor(Color.BLACK);
				curLinkRect.setPoints(new Point2D[] {
						new Point2D.Double(curXPos - circleD / 8, minYpos + 0.5),
						new Point2D.Double(curXPos + circleD / 8, maxYpos + 0.5) });
				pointPanel.addElement(curLinkRect);
				curLinkRect.setGroupId(curGrpId);
			}
			curXPos++;
		}

		curJbp.addSubPanel(pointPanel);
		return curJbp;
	}

	/**
	 * Reads overlapHashMap, which only plot() fills, so plot must run first. A directory target
	 * keeps a fixed default prefix; a file target uses its name as the prefix and its parent as
	 * the directory. Group A,B of size 2 under prefix out is written to out.2.A.and.B.
	 */
	public void saveAllList(File outPutFile) throws IOException {
		String outDir = outPutFile.getAbsolutePath();
		String prefix = "TBtools";
		if (!outPutFile.isDirectory()) {
			prefix = outPutFile.getName();
			outDir = outPutFile.getAbsoluteFile().getParent();
		}
		for (String curKey : overlapHashMap.keySet()) {
			File outFile = new File(outDir + File.separator + prefix + "."
					+ overlapHashMap.get(curKey).size() + "."
					+ curKey.replaceAll(",", ".and."));
			saveList2File(overlapHashMap.get(curKey), outFile);
		}
	}

	/**
	 * Writes each member followed by CRLF, in the set's iteration order, which HashSet leaves
	 * unspecified.
	 */
	private void saveList2File(HashSet<String> inList, File outFile)
			throws IOException {
		BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
		for (String curId : inList) {
			bw.write(curId + "\r\n");
		}
		bw.flush();
		bw.close();
	}

	/**
	 * Demo with four sets that all share element 7; it hands the map to UpSetPlotControl instead
	 * of calling plot directly.
	 */
	public static void main(String[] args) throws Exception {
		HashSet<String> curA = new HashSet<String>();
		curA.add("0");
		curA.add("1");
		curA.add("2");
		curA.add("7");
		HashSet<String> curB = new HashSet<String>();
		curB.add("3");
		curB.add("2");
		curB.add("7");
		curB.add("B");
		HashSet<String> curC = new HashSet<String>();
		curC.add("4");
		curC.add("5");
		curC.add("7");
		curC.add("C");
		HashSet<String> curD = new HashSet<String>();
		curD.add("1");
		curD.add("3");
		curD.add("7");
		curD.add("D");

		LinkedHashMap<String, HashSet<String>> curHashMap = new LinkedHashMap<String, HashSet<String>>();
		curHashMap.put("A", curA);
		curHashMap.put("B", curB);
		curHashMap.put("C", curC);
		curHashMap.put("D", curD);
		UpSetPlotControl usp = new UpSetPlotControl();
		usp.setInSetHashMap(curHashMap);
		usp.show();
	}
}
