/*
 * Draws two genomic windows as two rows of gene arrows and joins the genes that a pairing file
 * lists together with grey bands, then shows the result in a Swing window. process reads the
 * pairing file into a map from each gene to its partner genes. GetGeneRegionFromGxfFile then pulls
 * the mRNA or transcript records that overlap each window from that window's annotation file and
 * sorts them. predictScalar gives each window a Scalar that centres it inside a shared width of
 * maxLen, so both rows use the same bases-per-unit scale. Gene shapes are stored in gene2Ele under
 * their ID, and the band pass runs after both rows are drawn so it can find both ends of each pair
 * by name. The file and window setters must all be called before process; the two highlight
 * regions may stay null.
 */
package brasalor.bioDoer.JIGplotToolkit.Synteny;

import brasalor.bioIO.GXF.AttrParser.GXFconverter;
import brasalor.bioIO.GXF.GXF;
import brasalor.bioIO.GXF.GXFReader;
import brasalor.bioIO.GXF.GussorOfGtfAndGff;
import brasalor.bioIO.GXF.gxfTree.Region;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import jigplot.OtherTools.Scalar;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants;
import jigplot.engine.JIGConstants.Anchor;
import jigplot.engine.JIGConstants.ElementType;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

/**
 * 绘制两个区域之间的微共线性图，将两个区域中的基因及其共线性关系标记出来
 */
public class MicroSyntenicAdvance {
	/**
	 * Annotation file for the first row; only its records that overlap region are used.
	 */
	private File inGxf;
	private File inGxf2;
	/**
	 * Tab-separated pairing file whose second and third columns hold gene IDs, matched against the
	 * ID attribute of the annotation records.
	 */
	private File collinerFile;
	/**
	 * Window searched in inGxf; its start and end also fix the first row's centred scale, so both
	 * must parse as integers.
	 */
	private Region region;
	private Region region2;
	/**
	 * Optional; when set, a red outline is drawn over the first row between its start and end, and
	 * its chromosome is not checked against region.
	 */
	private Region upHighlightRegion;
	private Region downHighlightRegion;
	
	public File getInGxf() {
		return inGxf;
	}
	public void setInGxf(File inGxf) {
		this.inGxf = inGxf;
	}

	public File getInGxf2() {
		return inGxf2;
	}
	public void setInGxf2(File inGxf2) {
		this.inGxf2 = inGxf2;
	}
	public File getCollinerFile() {
		return collinerFile;
	}
	public void setCollinerFile(File collinerFile) {
		this.collinerFile = collinerFile;
	}
	public Region getRegion() {
		return region;
	}
	public void setRegion(Region region) {
		this.region = region;
	}
	public Region getRegion2() {
		return region2;
	}
	public void setRegion2(Region region2) {
		this.region2 = region2;
	}
	public Region getUpHighlightRegion() {
		return upHighlightRegion;
	}

	public void setUpHighlightRegion(Region upHighlightRegion) {
		this.upHighlightRegion = upHighlightRegion;
	}

	public Region getDownHighlightRegion() {
		return downHighlightRegion;
	}

	public void setDownHighlightRegion(Region downHighlightRegion) {
		this.downHighlightRegion = downHighlightRegion;
	}
	/**
	 * Matched with find, so any feature name containing mRNA or transcript in any letter case
	 * counts, not just an exact match.
	 */
	Pattern mRNAFlag = Pattern.compile("(?:mRNA)|(?:transcript)",Pattern.CASE_INSENSITIVE);
	/**
	 * Shared by both annotation reads and applied only to records from files the reader reports as
	 * GTF.
	 */
	private GXFconverter gxfConverter = new GXFconverter();
	
	/**
	 * Throws IOException when a file can't be read and NumberFormatException when a coordinate is
	 * not a whole number.
	 */
	public void process() throws IOException{
		//将两个要标记的线性区域的基因名字全部获取出来
		BufferedReader collReader = new BufferedReader(new FileReader(collinerFile));
		//将有相似基因对的基因存储在起来
		HashMap<String, ArrayList<String>> gene2genes = new HashMap<>();
		//定义一个HashSet来存储相似基因对中的所有基因名称
		HashSet<String> colGeneSet = new HashSet<>();
		String inLine ;
		// Each line that does not start with # must have at least three tab-separated fields once
		// leading whitespace is stripped, or info[2] throws; the first field is ignored, info[1]
		// becomes the map key and info[2] its partner.
		while((inLine = collReader.readLine())!= null){
			if (inLine.startsWith("#")) {
				continue;
			}
			String[] info = inLine.replaceFirst("^\\s+", "").split("\\t");
			String fromGene = info[1];
			String toGene = info[2];
			colGeneSet.add(fromGene);
			colGeneSet.add(toGene);
			
			// Repeated pairs are kept, so a pair listed twice gets two overlapping bands.
			if (gene2genes.containsKey(fromGene)) {
				gene2genes.get(fromGene).add(toGene);
			}else {
				ArrayList<String> newParaArr = new ArrayList<>();
				newParaArr.add(toGene);
				gene2genes.put(fromGene, newParaArr);
			}
		}
		collReader.close();
		//从第一个gxf中提取出一部分区域的基因
		MSRegion[] sortedRegion_1 = GetGeneRegionFromGxfFile(region, inGxf);
		//从第二个gxf中提取出一部分区域的基因
		MSRegion[] sortedRegion_2 = GetGeneRegionFromGxfFile(region2, inGxf2);
		//计算最大的画图长度
		int start = Integer.parseInt(sortedRegion_1[0].getStart());
		int end = Integer.parseInt(sortedRegion_1[sortedRegion_1.length -1].getEnd());
		int start2 = Integer.parseInt(sortedRegion_2[0].getStart());
		int end_2 = Integer.parseInt(sortedRegion_2[sortedRegion_2.length -1].getEnd());
		int maxLen ;
		// Takes the longer of the two gene spans, e.g. spans of 5000 and 8000 give 8000, which the
		// next step may widen to a longer window.
		if (end - start < end_2 -start2) {
			maxLen = end_2 -start2;
		}else {
			maxLen = end - start ;
		}
		// each region is drawn centred on its own span, so the width must hold the longer region too
		maxLen = Math.max(maxLen, Math.max(Integer.parseInt(region.getEnd()) - Integer.parseInt(region.getStart()),
				Integer.parseInt(region2.getEnd()) - Integer.parseInt(region2.getStart())));
		//定义画板
		JIGBasePanel jigPanel = new JIGBasePanel(800, 600);
		// The drawing box runs from (20,20) to 40 px short of the right edge and 60 px above two
		// thirds of the height, e.g. (760, 340) if the panel reports 800 by 600.
		Point2D panelStartPoint = new Point2D.Double(20, 20);
		Point2D panelEndPoint = new Point2D.Double(jigPanel.getWidth() -40, jigPanel.getHeight()*2.0/3.0-60);
		JIGSubPanel mainGraphPanel = new JIGSubPanel();
		mainGraphPanel.setFillColor(Color.WHITE);mainGraphPanel.setComponentType(JIGConstants.ComponentType.Panel);
		mainGraphPanel.setPoints(new Point2D[] { panelStartPoint, panelEndPoint });
		mainGraphPanel.setDrawColor(Color.BLACK);
		mainGraphPanel.setDrawStroke(3);
		mainGraphPanel.setPanelId(1);
		//比例尺
		Scalar panelScalarX = new Scalar(0, maxLen, panelStartPoint.getX(), panelEndPoint.getX());
		// Element y values use a 0 to 100 range, and the pixel range is passed end point first,
		// the reverse of the x scalar.
		Scalar panelScalarY = new Scalar(0, 100, panelEndPoint.getY(), panelStartPoint.getY());
		mainGraphPanel.setPanelScalarX(panelScalarX);
		mainGraphPanel.setPanelScalarY(panelScalarY);
		jigPanel.addSubPanel(mainGraphPanel);
		//虽然使用maxLen作为panel的中线，但是由于没有填全，上下两条染色体应该都是居中画
		//通过起始的两条染色体的居中位置，来调整
		Scalar upScalar = predictScalar(region,0,maxLen);
		// Each window maps onto a stretch of 0..maxLen with its own length and equal margins; e.g.
		// with maxLen 1000, a 600-base window sits at 200..800 and a 400-base window at 300..700.
		Scalar downScalar = predictScalar(region2, 0, maxLen);
		//箭头三角部分的最大宽度为最大画图长度的1/50
		double maxTriangleWidth = maxLen/50;
		//定义矩形的高度
		double rectangleHeight =6.8;
		//定义正向链与反向链的颜色
		Color senseStrandColor = new Color(153, 0, 0);//偏红
		Color antisenseStrandColor = new Color(75, 139, 245);//偏蓝
		//定义两条线性的范围之间的连接区域的颜色
		Color LinkedAreaColor = new Color(194,196,191);
		//第一条基因线的纵坐标，以10.0为起始点
		double upGeneEleStartY = 10.0;
		// The first row fills y 10 to 20 with its centre line at 15; with a height of 6.8 the
		// arrow shaft spans 13.4 to 16.6.
		double upGeneEleEndY = upGeneEleStartY + 10.0;
		double upGeneEleMidY = (upGeneEleStartY+upGeneEleEndY)/2;
		//第二条基因线的纵坐标，以80.0为起始点
		double downGeneEleStartY = 80.0;
		double downGeneEleEndY = downGeneEleStartY + 10.0;
		double downGeneEleMidY = (downGeneEleStartY + downGeneEleEndY)/2;
		//将基因名字与基因element绑定起来，防止元素太多的时候就找不到了
		HashMap<String,JIGElement> gene2Ele = new HashMap<>();
		//根据regions之中的信息画出基因体
		for (MSRegion curDrawRegion : sortedRegion_1) {
			//判断起始链与基因的长度
			JIGElement curGeneEle = new JIGElement();
			// Length counts both ends, so a gene 100..199 is 100 bases long; maxTriangleWidth
			// comes from integer division, e.g. a maxLen of 100049 gives 2000, and genes no longer
			// than that are drawn as a bare triangle.
			double geneLen = Integer.parseInt(curDrawRegion.getEnd()) - Integer.parseInt(curDrawRegion.getStart())+1;
			// Any strand value other than "+" is drawn with the reverse-strand colour and shape.
			if (curDrawRegion.getStrand().equals("+")) {//+链上
				// Seven-point arrow: a shaft from the gene start to the head's base at
				// end+1-maxTriangleWidth, then a head as tall as the row that narrows to a tip at
				// the gene end on the centre line.
				if (geneLen > maxTriangleWidth) {
					//Element类型为Ploygon
					curGeneEle.setFillColor(senseStrandColor);
					curGeneEle.setElementType(ElementType.Ploygon);
					curGeneEle.setPoints(
							new Point2D[]{
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())), upGeneEleStartY+ rectangleHeight/2 ),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ geneLen - maxTriangleWidth), upGeneEleStartY+ rectangleHeight/2),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ geneLen - maxTriangleWidth), upGeneEleStartY),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getEnd())), upGeneEleMidY),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ geneLen - maxTriangleWidth), upGeneEleEndY),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ geneLen - maxTriangleWidth), upGeneEleEndY- rectangleHeight/2),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())), upGeneEleEndY- rectangleHeight/2),
						}
					);
				}else {
					//Element类型为Ploygon
					curGeneEle.setFillColor(senseStrandColor);
					// Short + gene: a single triangle with its base at the start, spanning the
					// full row height, and its tip at the end.
					curGeneEle.setElementType(ElementType.Ploygon);
					curGeneEle.setPoints(
							new Point2D[] {
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())), upGeneEleStartY),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getEnd())), upGeneEleMidY),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())), upGeneEleEndY),
							});
				}
			}else {//在-链上
				// Mirror of the + arrow: the tip is at the gene start on the centre line, the
				// head's base is at start+maxTriangleWidth, and the shaft runs to the end.
				if (geneLen > maxTriangleWidth) {
					//Element类型为Ploygon
					curGeneEle.setFillColor(antisenseStrandColor);
					curGeneEle.setElementType(ElementType.Ploygon);
					curGeneEle.setPoints(
							new Point2D[]{
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())), upGeneEleMidY),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ maxTriangleWidth), upGeneEleStartY),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ maxTriangleWidth), upGeneEleStartY+ rectangleHeight/2),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getEnd())), upGeneEleStartY+ rectangleHeight/2),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getEnd())), upGeneEleEndY- rectangleHeight/2),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ maxTriangleWidth), upGeneEleEndY- rectangleHeight/2),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ maxTriangleWidth), upGeneEleEndY),
						}
					);
				}else {
					//Element类型为Ploygon
					curGeneEle.setFillColor(antisenseStrandColor);
					// Short reverse gene: the base is at the end and the tip at the start.
					curGeneEle.setElementType(ElementType.Ploygon);
					curGeneEle.setPoints(
							new Point2D[] {
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())), upGeneEleMidY),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getEnd())), upGeneEleStartY),
							new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getEnd())), upGeneEleEndY),
							});
				}
			}
			mainGraphPanel.addElement(curGeneEle);
			//加入基因名字的标签
			JIGElement geneLabel = new JIGElement();
			geneLabel.setDrawColor(Color.black);
			// The label text is the record's ID, the same key used in gene2Ele and looked up from
			// the pairing file.
			geneLabel.setText(curDrawRegion.getOriginalRegord());
			geneLabel.setElementType(ElementType.Text);
			geneLabel.setPoints(new Point2D[] {
					new Point2D.Double(upScalar.getScale(Integer.parseInt(curDrawRegion.getStart())), 10)
					
			});
			
			// First-row labels start at y 10, the row's low y edge, and turn -30 degrees about the
			// DownLeft anchor.
			geneLabel.setRotateAnchorMode(Anchor.DownLeft);
			geneLabel.setAngle(-30.0f);
			mainGraphPanel.addElement(geneLabel);
			//指定attachingEle
			geneLabel.setAttachingEle(curGeneEle);
			//指定相对位置
			geneLabel.setAttachingRelativePosArr(new Float[] {0.5f,0.0f});
			//加入到基因名字数组中
			gene2Ele.put(curDrawRegion.getOriginalRegord(), curGeneEle);
		}
		
		//判断是否有高亮的区域，如果有的话，将高亮区域加入进去
		if (upHighlightRegion != null) {
			// Outline box over the full height of the first row, with its x ends mapped by the
			// first row's scalar.
			JIGElement curHighRect = new JIGElement();
			curHighRect.setDrawColor(Color.RED);
			curHighRect.setElementType(ElementType.Rectangle);
			curHighRect.setPoints(new Point2D[] {
				
				new Point2D.Double(upScalar.getScale(Integer.parseInt(upHighlightRegion.getStart())), upGeneEleStartY),
				new Point2D.Double(upScalar.getScale(Integer.parseInt(upHighlightRegion.getEnd())), upGeneEleEndY)
			});
			
			mainGraphPanel.addElement(curHighRect);
		}
		
		//标记第二条线性的基因
		for (MSRegion curDrawRegion : sortedRegion_2) {
			//判断起始链与基因的长度
			double geneLen = Integer.parseInt(curDrawRegion.getEnd()) - Integer.parseInt(curDrawRegion.getStart())+1;
			JIGElement curGeneEle = new JIGElement();
			// Same shapes as the first row, built with downScalar and the 80 to 90 band.
			if (curDrawRegion.getStrand().equals("+")) {//+链上
				if (geneLen > maxTriangleWidth) {
					//Element类型为Ploygon
					curGeneEle.setFillColor(senseStrandColor);
					curGeneEle.setElementType(ElementType.Ploygon);
					curGeneEle.setPoints(
							new Point2D[]{
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())), downGeneEleStartY+ rectangleHeight/2 ),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ geneLen - maxTriangleWidth), downGeneEleStartY+ rectangleHeight/2),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ geneLen - maxTriangleWidth), downGeneEleStartY),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getEnd())), downGeneEleMidY),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ geneLen - maxTriangleWidth), downGeneEleEndY),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ geneLen - maxTriangleWidth), downGeneEleEndY- rectangleHeight/2),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())), downGeneEleEndY- rectangleHeight/2),
						}
					);
				}else {
					//Element类型为Ploygon
					curGeneEle.setFillColor(senseStrandColor);
					curGeneEle.setElementType(ElementType.Ploygon);
					curGeneEle.setPoints(
							new Point2D[] {
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())), downGeneEleStartY),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getEnd())), downGeneEleMidY),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())), downGeneEleEndY),
							});
				}
			}else {//在-链上
				if (geneLen > maxTriangleWidth) {
					//Element类型为Ploygon
					curGeneEle.setFillColor(antisenseStrandColor);
					curGeneEle.setElementType(ElementType.Ploygon);
					curGeneEle.setPoints(
							new Point2D[]{
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())), downGeneEleMidY),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ maxTriangleWidth), downGeneEleStartY),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ maxTriangleWidth), downGeneEleStartY+ rectangleHeight/2),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getEnd())), downGeneEleStartY+ rectangleHeight/2),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getEnd())), downGeneEleEndY- rectangleHeight/2),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ maxTriangleWidth), downGeneEleEndY- rectangleHeight/2),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())+ maxTriangleWidth), downGeneEleEndY),
						}
					);
				}else {
					//Element类型为Ploygon
					curGeneEle.setFillColor(antisenseStrandColor);
					curGeneEle.setElementType(ElementType.Ploygon);
					curGeneEle.setPoints(
							new Point2D[] {
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())), downGeneEleMidY),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getEnd())), downGeneEleStartY),
							new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getEnd())), downGeneEleEndY),
							});
				}
			}
			mainGraphPanel.addElement(curGeneEle);
			//加入基因名字的标签
			JIGElement geneLabel = new JIGElement();
			geneLabel.setDrawColor(Color.black);
			geneLabel.setText(curDrawRegion.getOriginalRegord());
			geneLabel.setElementType(ElementType.Text);
			geneLabel.setPoints(new Point2D[] {
					new Point2D.Double(downScalar.getScale(Integer.parseInt(curDrawRegion.getStart())),90)
					
			});
			//指定attachingEle
			geneLabel.setAttachingEle(curGeneEle);
			//指定相对位置
			geneLabel.setAttachingRelativePosArr(new Float[] {0.5f,1.0f});
			// Unlike the first row, labels here attach at relative y 1.0, add a relative offset of
			// {-1, 0} and turn about the UpRight anchor.
			geneLabel.setRelativePosArr(new Float[] {-1.0f,0f});
			geneLabel.setAngle(-30.0f);
			geneLabel.setRotateAnchorMode(Anchor.UpRight);
			mainGraphPanel.addElement(geneLabel);
			
			// Keys are IDs only, so an ID that appears in both windows, or twice in one, keeps
			// only its last shape, and any band to it attaches there.
			gene2Ele.put(curDrawRegion.getOriginalRegord(), curGeneEle);
		}
		//判断是否有高亮的区域，如果有的话，将高亮区域加入进去
		if (downHighlightRegion != null) {
			// Same outline box for the second row, scaled with downScalar over y 80 to 90.
			JIGElement curHighRect = new JIGElement();
			curHighRect.setDrawColor(Color.RED);
			curHighRect.setElementType(ElementType.Rectangle);
			curHighRect.setPoints(new Point2D[] {
				
				new Point2D.Double(downScalar.getScale(Integer.parseInt(downHighlightRegion.getStart())), downGeneEleStartY),
				new Point2D.Double(downScalar.getScale(Integer.parseInt(downHighlightRegion.getEnd())), downGeneEleEndY)
			});
			
			mainGraphPanel.addElement(curHighRect);
		}
		//添加对应的连接区域
		for (String fromGene : gene2genes.keySet()) {
			for (String toGene : gene2genes.get(fromGene)) {
				//添加线
				if (gene2Ele.containsKey(fromGene) && gene2Ele.containsKey(toGene)) {
					//接下来创建一个area element
					//先找到对应的元素上下界
					Point2D [] upBounder = getBounderPointArr(gene2Ele.get(fromGene).getPoints());
					Point2D [] downBounder = getBounderPointArr(gene2Ele.get(toGene).getPoints());
					JIGElement curLinkArea = new JIGElement();
					curLinkArea.setElementType(ElementType.Ploygon);;
					curLinkArea.setFillColor(LinkedAreaColor);
					//y在上面y更大的是上界
					if (upBounder[0].getY() < downBounder[0].getY()) {
						curLinkArea.setPoints(
								new Point2D[] {
										new Point2D.Double(upBounder[0].getX(), upBounder[1].getY()),
										new Point2D.Double(upBounder[1].getX(), upBounder[1].getY()),
										new Point2D.Double(downBounder[1].getX(), downBounder[0].getY()),
										new Point2D.Double(downBounder[0].getX(), downBounder[0].getY()),
								}
						);
					}else {
						curLinkArea.setPoints(
								new Point2D[] {
										new Point2D.Double(downBounder[0].getX(), downBounder[1].getY()),
										new Point2D.Double(downBounder[1].getX(), downBounder[1].getY()),
										new Point2D.Double(upBounder[1].getX(), upBounder[0].getY()),
										new Point2D.Double(upBounder[0].getX(), upBounder[0].getY()),
								}
						);
					}
					mainGraphPanel.addElement(curLinkArea,false);
				}
			}
		}
		
		// The panel is registered as its own wheel, button and motion listener, so it must
		// implement all three listener interfaces.
		jigPanel.addMouseWheelListener(jigPanel);
		jigPanel.addMouseListener(jigPanel);
		jigPanel.addMouseMotionListener(jigPanel);
		// The frame is first sized to the panel, then pack resizes it to the scroll pane's
		// preferred size, and the final size is printed to standard error.
		JScrollPane jsp = new JScrollPane(jigPanel);
		JFrame curJf = new JFrame();
		curJf.setSize(jigPanel.getSize());
		curJf.setPreferredSize(jigPanel.getSize());
		// Closing disposes only this frame and does not exit the JVM.
		curJf.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		curJf.setLayout(new BorderLayout());
		curJf.add(jsp,BorderLayout.CENTER);
		curJf.pack();//自动适应大小
		System.err.println(curJf.getSize());
		curJf.setVisible(true);
	}

	/**
	 * 给定数组，获取封装元素的外部边界数组，为最左上角与最右下角的点
	 * @param inPointArr
	 */
	private  Point2D[]  getBounderPointArr(Point2D[] inPointArr) {
		// The array must be non-empty; the result is {(min x, min y), (max x, max y)}, e.g. points
		// (5,10), (9,15), (5,20) give (5,10) and (9,20).
		double minStart = inPointArr[0].getX();
		double maxEnd = inPointArr[0].getX();
		double minUp = inPointArr[0].getY();
		double maxDown = inPointArr[0].getY();
		for (Point2D curPoint : inPointArr) {
			if (minStart > curPoint.getX()) {
				minStart = curPoint.getX();
			}
			if (maxEnd < curPoint.getX()) {
				maxEnd = curPoint.getX();
			}
			if (minUp > curPoint.getY()) {
				minUp = curPoint.getY();
			}
			if (maxDown < curPoint.getY()) {
				maxDown = curPoint.getY();
			}
		}
			return new Point2D[] {
			new Point2D.Double(minStart, minUp),
			new Point2D.Double(maxEnd, maxDown)		
		};
	}

	/**
	 * 根据区域长度，在finalStart与finalEnd之间计算居中对齐的比例尺
	 */
	private Scalar predictScalar(Region curRegion,int finalStart,int finalEnd) {
		// Equal margins on both sides: finalStart 0, finalEnd 1000 and a window 100..700 give
		// margins of (1000-600)/2 = 200, so 100 maps to 200 and 700 to 800.
		double maxLen = finalEnd-finalStart;
		double startX = Double.parseDouble(curRegion.getStart());
		double endX = Double.parseDouble(curRegion.getEnd());
		//返回居中对齐的scalar
		return new Scalar(startX, endX, finalStart + (maxLen-(endX-startX))/2, finalEnd - (maxLen-(endX-startX))/2);
	}
	
	/**
	 * Reads the whole file once per call and returns every transcript record on inRegion's
	 * chromosome that overlaps it by at least one base, sorted by MSRegion.compareTo.
	 */
	private MSRegion[] GetGeneRegionFromGxfFile(Region inRegion,File inGxf) throws IOException {
		ArrayList<MSRegion> geneRegion = new ArrayList<>();
		GXFReader gxfReader = new GXFReader(inGxf);
		while (gxfReader.hasNext()) {
			GXF curGxf = gxfReader.getNext();
			// GTF records go through gtf2gff before the feature and ID checks below.
			if (gxfReader.getGffOrGtf()== GussorOfGtfAndGff.FileType.GTF) {
				gxfConverter.gtf2gff(curGxf);
			}
			//针对要查询的区域,只记录mRNA的信息,并且与区域有重叠
			if ((mRNAFlag.matcher(curGxf.getFeature()).find())) {
				// Closed-interval overlap: a record 50..100 matches a window 100..200, because 200
				// >= 50 and 100 <= 100 both hold.
				if (Integer.parseInt(inRegion.getEnd()) >= Integer.parseInt(curGxf.getStart()) 
						&& Integer.parseInt(inRegion.getStart()) <= Integer.parseInt(curGxf.getEnd())
						&& inRegion.getChrId().equals(curGxf.getChrId())) {
					MSRegion newRegion = new MSRegion();
					newRegion.setChrId(curGxf.getChrId());
					newRegion.setStart(curGxf.getStart());
					newRegion.setEnd(curGxf.getEnd());
					newRegion.setStrand(curGxf.getStrand());
					//新region的id设定为ID
					newRegion.setOriginalRegord((String)((LinkedHashSet)curGxf.getAttributes().get("ID")).iterator().next());
					geneRegion.add(newRegion);
				}
			}
		}
		// The sorted copy gives process its smallest start at index 0.
		MSRegion [] sortedRegion = new MSRegion[geneRegion.size()];
		geneRegion.toArray(sortedRegion);
		//进行排序
		Arrays.sort(sortedRegion);
		//返回排序后的基因体
		return sortedRegion;
	}
	/**
	 * Orders by chromosome, then by numeric start, then by numeric end, so string coordinates sort
	 * by value: start 900 comes before 1000, even though "900" > "1000" as text.
	 */
	class MSRegion extends Region{

		@Override
		public int compareTo(Region toGxf) {
			// Chromosome IDs compare as plain strings, so chr10 sorts before chr8.
			int chrComp = getChrId().compareTo(toGxf.getChrId());
			if (chrComp == 0) {
				int curStart = Integer.parseInt(getStart());
				int toStart = Integer.parseInt(toGxf.getStart());
				if (curStart == toStart) {
					int curEnd = Integer.parseInt(getEnd());
					int toEnd = Integer.parseInt(toGxf.getEnd());
					if (curEnd == toEnd) {
						return 0;
					}else {
						return curEnd<toEnd?-1:1;
					}
				}else {
					return curStart<toStart?-1:1;
				}
			}
			return chrComp;
		}
		
	}
	/**
	 * Runs the plot on fixed local input files and windows, calling every setter that process
	 * needs before calling process.
	 */
	public static void main(String[] args) throws IOException {
		File inGxf = new File("C:\\Users\\user\\Desktop\\\u5176\u4ed6\u4eba\u7684\u9879\u76ee\\\u5f20\u4e09 \u8001\u5e08\\\u5f20\u4e09\u8001\u5e08\u53d1\u6765\u6570\u636e\\pineapple.20150427.gff3");
		File inGxf2 = new File("C:\\Users\\user\\Desktop\\\u5176\u4ed6\u4eba\u7684\u9879\u76ee\\\u690d\u7269\u56ed-\u674e\u56db\u8001\u5e08\\2017.12.19\\Musa_acuminata.genome.gff3");
		File collinerFile = new File("C:\\Users\\user\\Desktop\\\u5176\u4ed6\u4eba\u7684\u9879\u76ee\\\u690d\u7269\u56ed-\u674e\u56db\u8001\u5e08\\2017.12.19\\Ananas_comosus.vs.Musa_acuminata.collinearity");
		
		Region curRegion = new Region();
		curRegion.setChrId("LG03");
		curRegion.setStart("13207612");
		curRegion.setEnd("13990030");
		curRegion.setOriginalRegord("");
		Region curRegion2 = new Region();
		curRegion2.setChrId("chr08");
		curRegion2.setStart("10660849");
		curRegion2.setEnd("11367883");
		curRegion2.setOriginalRegord("");
		// Each highlight is a 21-base window with both ends inclusive, set on the same chromosome
		// as its row's window.
		Region curUpHighlightRegion = new Region();
		curUpHighlightRegion.setChrId("LG03");
		curUpHighlightRegion.setStart("13568292");
		curUpHighlightRegion.setEnd("13568312");
		curUpHighlightRegion.setOriginalRegord("");
		Region curDownHighlightRegion = new Region();
		curDownHighlightRegion.setChrId("chr08");
		curDownHighlightRegion.setStart("10815006");
		curDownHighlightRegion.setEnd("10815026");
		curDownHighlightRegion.setOriginalRegord("");
		MicroSyntenicAdvance ms = new MicroSyntenicAdvance();
		ms.setCollinerFile(collinerFile);
		ms.setInGxf(inGxf);
		ms.setInGxf2(inGxf2);
		ms.setRegion(curRegion);
		ms.setUpHighlightRegion(curUpHighlightRegion);
		ms.setDownHighlightRegion(curDownHighlightRegion);
		ms.setRegion2(curRegion2);
		ms.process();
		
	}
	

}
