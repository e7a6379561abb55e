/*
 * Draws one translucent, draggable circle per input set, and whenever the extra drawer runs it
 * labels each overlap region with how many ids belong to exactly that combination of sets. The
 * drawer copies each circle's current shape and collects every nonempty intersection with the
 * recursive getIntersectFromAreaArr. It then drops duplicates with filterArea, and rmIntersect
 * trims each region down to the part not covered by smaller regions inside it. Region matching
 * relies on the bounding-box tests sameArea and containArea. startVennFromFile builds the input
 * map from id files, and inSet must be set before startVenn reads it.
 */
package QuataRel.Example.DanymicVenn;

import QuataRel.Advance.JJAdditionalDrawer;
import QuataRel.Element.ElementCircle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import weltera.JJplot2GUI;

/**
 * 用可拖拽的圆表示各个集合，并在每个重叠区域中显示该区域所含元素的数目
 */
public class DanamicVenn {
	
	
	/**
	 * Maps each set name to its ids; startVenn walks it in insertion order, so circle order and
	 * color follow key order.
	 */
	private LinkedHashMap<String, LinkedHashSet<String>> inSet;//放入输入的map数据,用于计算最终结果
	
	public LinkedHashMap<String, LinkedHashSet<String>> getInSet() {
		return inSet;
	}

	public void setInSet(LinkedHashMap<String, LinkedHashSet<String>> inSet) {
		this.inSet = inSet;
	}

	public void startVenn() throws Exception {
		
		
		// Links each circle to its set name; the drawer reads the circles' shapes through these
		// keys on every call.
		LinkedHashMap<ElementCircle, String> Circle2sample = new LinkedHashMap<ElementCircle, String>();//用于存放当前输入的圆元素
		
		
		JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinateWithoutAxis(100, 100, 500, 500);
		// Circles start at x = 5, 15, 25 and so on, with y fixed at 20 and radius 50, so with
		// centres only 10 apart they begin largely overlapping.
		int i = 5;
		int y = 20;
		int step = 10;
		int r = 50;
		int count = 0;  //记录已使用的颜色数量
		
		// Each set takes the next color by count, so at most eight sets can be drawn.
		ArrayList<Color> eightColor = new ArrayList<Color>();
		eightColor.add(new Color(27,158,119)); 
		eightColor.add(new Color(217,95,2)); 
		eightColor.add(new Color(117,112,179)); 
		eightColor.add(new Color(231,41,138)); 
		eightColor.add(new Color(102,166,30)); 
		eightColor.add(new Color(230,171,2)); 
		eightColor.add(new Color(166,118,29)); 
		eightColor.add(new Color(102,102,102));
		for (String curSample : inSet.keySet()){
			ElementCircle curEC = ElementCircle.getOneCircle(i, y, r, jpGui.getScalar());
			// The fill is translucent and the outline alpha is zero, so overlaps show as mixed
			// colors without borders.
			curEC.setFillAlpha(0.68f);
			curEC.setColorAlpha(0.0f);
			curEC.setFill(eightColor.get(count));
			Circle2sample.put(curEC, curSample);
			jpGui.AddElement(curEC);
			count++;
			i = i + step;
		}
		jpGui.setJJAdditionalDrawer(new JJAdditionalDrawer(){

			@Override
			public void drawLatter(Graphics2D g2d) {
				System.err.println("Start drawing Latter");
				// Rebuilt on every call from the circles' current shapes, so the counts follow
				// where the circles are at drawing time.
				LinkedHashMap<Area, String> area2Sample = new LinkedHashMap<Area, String>();
				LinkedHashSet<Area> allCircleArea = new LinkedHashSet<Area>();
				for (ElementCircle curEc : Circle2sample.keySet()){
					Area areaForStore = new Area(curEc.getCurShape()); //这样需要重新实例化圆，否则在求交集的时候会将原始圆也会减去交集。
					area2Sample.put(areaForStore, Circle2sample.get(curEc));
					// This second copy goes through the intersection search and is later trimmed
					// by rmIntersect, while the copy in area2Sample keeps the full circle for
					// matching.
					allCircleArea.add(new Area(curEc.getCurShape()));
				}		
				System.err.println("Get all circle area");
				LinkedHashSet<Area> allInterect = new LinkedHashSet<Area>();
				System.err.println("Get Intersect area");
				getIntersectFromAreaArr(allCircleArea, allInterect);
				System.err.println("Start filter circle area");
				filterArea(allInterect); //去除相同区域的Area
				// Circles are added after deduplication, so filterArea never drops a circle whose
				// bounds match an intersection.
				allInterect.addAll(allCircleArea);//把circleArea加入区域列表
				System.err.println("rm all circle substract"); 
				// From here each area in allInterect is its trimmed, exclusive part, and the
				// returned map gives back its untrimmed copy.
				LinkedHashMap<Area, Area> substractedArea2originalArea = rmIntersect(allInterect);	//对所有区域做减法，返回减法之后的区域到原始区域的map
				LinkedHashMap<Area, LinkedHashSet<String>> intersect2IdList = new LinkedHashMap<Area, LinkedHashSet<String>>();
				// This holds a second copy of every id set, and the removal loop below reads ids
				// from it, so removals already made in one region do not change what is removed
				// from another.
				LinkedHashMap<Area, LinkedHashSet<String>> intersect2IdListTmp = new LinkedHashMap<Area, LinkedHashSet<String>>();
				//对于每一个出现的交集
				for (Area curInterSect : allInterect){
					LinkedHashSet<String> curOverlapSamples  = new LinkedHashSet<String>();   //这个交集中所有的样品
					LinkedHashSet<String> potentialOverlapIds = new LinkedHashSet<String>();  //这个交集中可能的ids
					//找到所求交集中涉及到的样品
					for (Area curCircleArea : area2Sample.keySet()){
						// A circle covers a region when its bounds hold the trimmed region's
						// bounds, with a tolerance of 1, and the part of the region inside the
						// circle matches the whole region.
						Area insidePart = new Area(curInterSect);
						insidePart.intersect(curCircleArea);
						if (containArea(curCircleArea, curInterSect)
								&& !insidePart.isEmpty() && sameArea(insidePart, curInterSect)){
							curOverlapSamples.add(area2Sample.get(curCircleArea));
							potentialOverlapIds.addAll(inSet.get(area2Sample.get(curCircleArea)));
						}
					}
					//检测必须是每一个样品中都有这个id，否则就丢掉
					LinkedHashSet<String> filteredIds = new LinkedHashSet<String>();
					LinkedHashSet<String> filteredIdsTmp = new LinkedHashSet<String>();
					// potentialOverlapIds is the union of the covering sets' ids, and this loop
					// keeps only ids present in every covering set; covering sets {a,b,c} and
					// {b,c,d} give the union {a,b,c,d} and keep {b,c}.
					for (String curIds : potentialOverlapIds){
						boolean keep0 = true;
						for (String curSample : curOverlapSamples){
							if (!inSet.get(curSample).contains(curIds)){
								keep0 = false;
								break;
							}
						}
						if (keep0){
							filteredIds.add(curIds);
							filteredIdsTmp.add(curIds);

						}
					}
					intersect2IdList.put(curInterSect, filteredIds);
					intersect2IdListTmp.put(curInterSect, filteredIdsTmp);
				}
				//从每个区域的id中去掉其原始区域所包含的其他区域的id
				for (Area curIntersect : allInterect){
					for (Area curIntersectIn : allInterect){
						//去掉curInSect和curInsect自己比较
						if (sameArea(curIntersect, curIntersectIn)){
							continue;
						}
						//remove curINSect中包含的所有curIntersectIn
						if (containArea(substractedArea2originalArea.get(curIntersect), curIntersectIn)){
							intersect2IdList.get(curIntersect).removeAll(intersect2IdListTmp.get(curIntersectIn));
						}
					}
				}
				for (Area curInterSect : intersect2IdList.keySet()){
					String drawString = Integer.toString(intersect2IdList.get(curInterSect).size());
					// The label is drawn at the bounding-box center of the trimmed region,
					// truncated to int.
					g2d.drawString(drawString, (int)curInterSect.getBounds2D().getCenterX(), (int)curInterSect.getBounds2D().getCenterY());
				}
			}
			
		});
		// Dragging moves the circles; the counts depend only on where the circles are when
		// drawLatter runs.
		jpGui.setDraggable(true);
		jpGui.addSaveGraphButton();
		jpGui.JustShowIt_ShowAfterPrepare("Danymic Venn");
	}
	
	/**
	 * 递归求出所有交集区域并加入allInterect，不含输入的原始区域本身
	 * @param inLinkedHashSet
	 * @param allInterect
	 */
	public void getIntersectFromAreaArr(LinkedHashSet<Area> inLinkedHashSet, LinkedHashSet<Area> allInterect){
		LinkedHashSet<Area> newInterect = new LinkedHashSet<Area>();
		LinkedHashSet<Area> seenCircleArea = new LinkedHashSet<Area>();
		// Marking the outer area as seen before the inner loop pairs each unordered pair once and
		// never pairs an area with itself.
		for (Area curAreaOut : inLinkedHashSet){
			seenCircleArea.add(curAreaOut);
			for (Area curAreaIn : inLinkedHashSet){
				if (seenCircleArea.contains(curAreaIn)){
					continue;
				}
				// The copy keeps curAreaIn unchanged, since Area.intersect modifies the area it is
				// called on.
				Area tmpIntersect = new Area(curAreaIn);
				tmpIntersect.intersect(curAreaOut);
				if(tmpIntersect.isEmpty()){
					continue;
				} else {
					//判断是否跟所有的交集是同一个，如果不是则新的集合区域
					boolean filterFlag = false;
					// Tests exact geometric equality: both one-way differences must be empty. Only
					// allInterect is checked, not newInterect, so one pass can add the same region
					// more than once; filterArea removes those later.
					for (Area existIntersect : allInterect){
						Area tmpOld = new Area(existIntersect);
						Area tmpNew = new Area(tmpIntersect);
						tmpOld.subtract(tmpIntersect);
						tmpNew.subtract(existIntersect);
						if (tmpOld.isEmpty() && tmpNew.isEmpty()){
							filterFlag = true;
							break;	
						}
					}
					//判定通过才确定为新的交集区域
					if (!filterFlag){
						newInterect.add(tmpIntersect);
					}
				}
			}
		}
		// Recursion intersects the new regions with each other to reach deeper overlaps. With
		// circles A, B and C all overlapping, the first pass gives AB, AC and BC, the next gives
		// ABC three times, and the one after finds only ABC again, adds nothing and stops.
		if (!newInterect.isEmpty()){
			allInterect.addAll(newInterect);
			getIntersectFromAreaArr(newInterect, allInterect);
		}//最终将所有的交集列入allInterect
	}
	
	/**
	 * 去除边界相同的重复区域
	 * @param inAreaHash
	 */
	public void filterArea(LinkedHashSet<Area> inAreaHash) {
		//存放去除重复值的列表
		LinkedHashSet<Area> uniqArea = new LinkedHashSet<Area>();
		//遍历所有区域
		for (Area curArea : inAreaHash){
			// Keeps the first of any group whose bounding boxes are within 1 of each other, so set
			// order decides which one survives.
			boolean isSeen = false;
			//判断已存在的列表中是否有相同的area
			for (Area seenArea : uniqArea){
				if (sameArea(curArea, seenArea)){
					isSeen = true;
					break;
				}
			}
			//如果不存在，则加入列表
			if (!isSeen){
				uniqArea.add(curArea);
			}
		}
		// The caller's set is changed in place rather than replaced.
		inAreaHash.clear();//清空原先的Area
		inAreaHash.addAll(uniqArea);;//加入经过去除重复值的Area
	}
	
	/**
	 * Trims each area in inAreaHash in place: from every area it subtracts the untouched copies of
	 * all others, except those with the same bounds or whose bounds contain it. Circle A loses the
	 * A∩B copy, while A∩B skips A and B because they contain it, and loses any A∩B∩C copy. The
	 * returned map's keys are the trimmed areas and its values the untrimmed copies.
	 */
	public LinkedHashMap<Area, Area> rmIntersect(LinkedHashSet<Area> inAreaHash) {
		LinkedHashMap<Area, Area> substractedArea2originalArea = new LinkedHashMap<Area, Area>();
		LinkedHashSet<Area> tmpAreaHash = new LinkedHashSet<Area>();
		for (Area curArea : inAreaHash){
			Area tmpArea = new Area(curArea);
			tmpAreaHash.add(tmpArea);
			substractedArea2originalArea.put(curArea, tmpArea);
		}
		for (Area curArea : inAreaHash){
			for (Area tmpArea : tmpAreaHash){
				if (sameArea(curArea, tmpArea)){
					continue;
				}
				// The bounds come from curArea as already trimmed by earlier subtractions in this
				// loop.
				if (containArea(tmpArea, curArea)){
					continue;
				}
				curArea.subtract(tmpArea);
			}
		}
		//返回一个map，键为减去所有重叠后剩余的部分（substracted），值为原始区域的副本
		return substractedArea2originalArea;
	}
	
	/**
	 * 从文件读取各个集合并绘制Venn图
	 * @param title
	 * @param inFileList
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws Exception
	 */
	public static void startVennFromFile(ArrayList<String> title, ArrayList<String> inFileList) throws FileNotFoundException, IOException, Exception{
		// When the counts differ, nothing is read or drawn; title i names the set read from file
		// i.
		if (title.size() == inFileList.size()){
			LinkedHashMap<String, LinkedHashSet<String>> curSets = new LinkedHashMap<String, LinkedHashSet<String>>();
			int count = 0;
			for (String curSetFile : inFileList){
				LinkedHashSet<String> curSet = new LinkedHashSet<String>();
				BufferedReader br = new BufferedReader(new FileReader(curSetFile));
				String inline;
				while ((inline = br.readLine()) != null){
					// Blank or whitespace-only lines are skipped, other lines are trimmed at both
					// ends, and repeated ids collapse into one set entry.
					if (inline.matches("^\\s*$")){
						continue;
					} else {
						curSet.add(inline.replaceFirst("^\\s+", "").replaceFirst("\\s+$", ""));
					}
				}
				curSets.put(title.get(count++), curSet);
			}
			DanamicVenn dv = new DanamicVenn();
			dv.setInSet(curSets);
			dv.startVenn();
		}
	}
	
	/**
	 * Compares bounding boxes only: two areas count as the same when all four edges differ by less
	 * than 1, so bounds x 10 to 50 and x 10.4 to 50.9 match if their y edges agree as closely.
	 */
	private boolean sameArea(Area area1, Area area2){
		//判断旧的交集是否与新的交集完全相同，若其中四个x y均小于1则认为相同
		Rectangle2D oldBound = area1.getBounds2D();
		Rectangle2D newBound = area2.getBounds2D();
		double x1gap = Math.abs(newBound.getMinX()-oldBound.getMinX());
		double x2gap = Math.abs(newBound.getMaxX()-oldBound.getMaxX());
		double y1gap = Math.abs(newBound.getMinY()-oldBound.getMinY());
		double y2gap = Math.abs(newBound.getMaxY()-oldBound.getMaxY());
		if (x1gap < 1 && x2gap < 1 && y1gap < 1 && y2gap < 1){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * True when area2's bounds lie within area1's, with each edge allowed to stick out by less
	 * than 1; area1 at x 0 to 100 holds area2 at x 0.5 to 100.8, since the gaps are -0.5 and -0.8.
	 */
	private boolean containArea(Area area1, Area area2){
		//判断area1的边界是否包含area2的边界，允许小于1的误差
		Rectangle2D oldBound = area1.getBounds2D();
		Rectangle2D newBound = area2.getBounds2D();
		double x1gap = oldBound.getMinX()-newBound.getMinX();
		double x2gap = oldBound.getMaxX()-newBound.getMaxX();
		double y1gap = oldBound.getMinY()-newBound.getMinY();
		double y2gap = oldBound.getMaxY()-newBound.getMaxY();
		if (x1gap < 1 && x2gap > -1 && y1gap < 1 && y2gap > -1){
			return true;
		} else {
			return false;
		}
	}

		/**
		 * Builds the title and file lists for startVennFromFile, which pairs them by position.
		 */
		public static void main(String[] args) throws Exception{
			ArrayList<String> titles = new ArrayList<String>();
			ArrayList<String> inSetFiles = new ArrayList<String>();
			titles.add("sample_1");
			titles.add("sample_2");
			titles.add("sample_3");
			titles.add("sample_4");
			inSetFiles.add("J:\\bioinformatics_中国\\seminar相关录屏\\第二期seminar\\GUI工具gif操作实例\\1. Venn\\1vs2.diff.id");
			inSetFiles.add("J:\\bioinformatics_中国\\seminar相关录屏\\第二期seminar\\GUI工具gif操作实例\\1. Venn\\3vs4.diff.id");
			inSetFiles.add("J:\\bioinformatics_中国\\seminar相关录屏\\第二期seminar\\GUI工具gif操作实例\\1. Venn\\5vs6.diff.id");
			startVennFromFile(titles, inSetFiles);
		}


}
