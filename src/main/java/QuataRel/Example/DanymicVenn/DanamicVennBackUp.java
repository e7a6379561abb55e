/*
 * Reads one id set per sample, draws each set as a coloured, translucent circle, and writes a
 * count into each overlap region. startVenn places the circles and installs a drawing callback.
 * That callback makes java.awt.geom.Area copies of the circles, finds multi-way intersections with
 * getIntersectFromAreaArr, drops geometric duplicates with filterArea, and cuts nested regions out
 * of enclosing ones with rmIntersect. It then counts the ids shared by the samples covering each
 * region, less those already counted in regions nested inside it. Regions are matched to samples
 * and to each other through the bounding-box tests sameArea and containArea, which allow one unit
 * of tolerance. inSet must be set before startVenn; startVennFromFile does this after loading the
 * files.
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

public class DanamicVennBackUp {

    /**
     * Sample name to id set, in insertion order; startVenn reads it for circle order, and the
     * drawing callback reads it for id lookups, so it must be set before startVenn runs.
     */
    private LinkedHashMap<String, LinkedHashSet<String>> inSet;

    public LinkedHashMap<String, LinkedHashSet<String>> getInSet() {
        return inSet;
    }

    public void setInSet(LinkedHashMap<String, LinkedHashSet<String>> inSet) {
        this.inSet = inSet;
    }

    //Use java.awt.geom.Area
    //inSet: Name => geneIdSet
    public void startVenn() throws Exception {
        // The drawing callback captures this map and walks it in insertion order, so circles keep
        // inSet's key order and each stays paired with its sample name.
        LinkedHashMap<ElementCircle, String> Circle2sample
                = new LinkedHashMap<ElementCircle, String>();
        JJplot2GUI jpGui = JJplot2GUI.prepareBackgroundCoordinate(100, 100, 500, 500);
        // Circles share y and radius r, and each next circle's x moves by step; with step 10 and r
        // 50, neighbouring circles overlap heavily, which produces the intersection regions.
        int i = 5, y = 20, step = 10, r = 50, count = 0;
        ArrayList<Color> eightColor = new ArrayList<Color>();
        eightColor.add(new Color(27, 158, 119));
        eightColor.add(new Color(217, 95, 2));
        eightColor.add(new Color(117, 112, 179));
        eightColor.add(new Color(231, 41, 138));
        eightColor.add(new Color(102, 166, 30));
        eightColor.add(new Color(230, 171, 2));
        eightColor.add(new Color(166, 118, 29));
        eightColor.add(new Color(102, 102, 102));

        for (String curSample : inSet.keySet()) {
            ElementCircle curEC = ElementCircle.getOneCircle(i, y, r, jpGui.getScalar());
            curEC.setFillAlpha(0.68f);
            curEC.setColorAlpha(0f);
            // count picks the palette entry by position, so the nth sample gets the nth of the
            // eight colours.
            curEC.setFill(eightColor.get(count));
            Circle2sample.put(curEC, curSample);
            jpGui.AddElement(curEC);
            count++;
            i = i + step;
        }
        jpGui.setJJAdditionalDrawer(new JJAdditionalDrawer() {
            @Override
            public void drawLatter(Graphics2D g2d) {
                // Two independent Area copies of each circle are made: the one keyed in
                // area2Sample stays whole for the sample lookups below, while the one in
                // allCircleArea is cut down by the subtraction loop.
                LinkedHashMap<Area, String> area2Sample = new LinkedHashMap<Area, String>();
                LinkedHashSet<Area> allCircleArea = new LinkedHashSet<Area>();
                for (ElementCircle curEc : Circle2sample.keySet()) {
                    Area areaForStore = new Area(curEc.getCurShape());
                    area2Sample.put(areaForStore, Circle2sample.get(curEc));
                    allCircleArea.add(new Area(curEc.getCurShape()));
                }
                //Get all intersects
                LinkedHashSet<Area> allInterect = new LinkedHashSet<Area>();
                // Fills allInterect with pairwise and then higher-order intersections; one region
                // can appear several times as separate objects, hence the filterArea pass.
                getIntersectFromAreaArr(allCircleArea, allInterect);
                //Filter Num intersect
                filterArea(allInterect);
                //Get circle remains;
                for (Area curCircleRemain : allCircleArea) {
                    for (Area interSectArea : allInterect) {
                        curCircleRemain.subtract(interSectArea);
                    }
                }
                //Num_1
                System.err.println("Intersect 0  Num:\t"+allInterect.size());
                System.err.println("Intersect 0 Num:\t"+allInterect);
                //Remove intersect from big intersect
                LinkedHashMap<Area, Area>substractedArea2originalArea
                        =rmIntersect(allInterect);
                //Num_2
                System.err.println("Intersect Num:\t"+allInterect.size());
                System.err.println("Intersect Num:\t"+allInterect);
                //Get the elements in Intersect Area
                LinkedHashMap<Area, LinkedHashSet<String> >intersect2IdList
                        =new LinkedHashMap<Area, LinkedHashSet<String>>();
                //tmp
                LinkedHashMap<Area, LinkedHashSet<String> >intersect2IdListTmp
                        =new LinkedHashMap<Area, LinkedHashSet<String>>();
                // By now each area in allInterect has had its nested regions removed, while
                // substractedArea2originalArea still maps it to its full shape from before the
                // subtraction.
                for (Area curInterSect : allInterect) {
                    //get overlap samples
                    LinkedHashSet<String>curOverlapSamples=new LinkedHashSet<String>();
                    //LinkedHashSet for filtered
                    LinkedHashSet<String>potentialOverlapIds=new
                            LinkedHashSet<String>();
                    // The test uses the cut region: for circles A, B and C, the region A∩B minus
                    // A∩B∩C has an empty intersection with C, so !insidePart.isEmpty() rejects C
                    // and only A and B are collected.
                    for(Area curCircleArea:area2Sample.keySet()){
                        // Containment is tested on bounding boxes, with a 1-unit tolerance, and
                        // the part of the region inside the circle must match the whole region.
                        Area insidePart = new Area(curInterSect);
                        insidePart.intersect(curCircleArea);
                        if(containArea(curCircleArea, curInterSect)
                                && !insidePart.isEmpty() && sameArea(insidePart, curInterSect)){
                            curOverlapSamples.add(area2Sample.get(curCircleArea));
                            // potentialOverlapIds is the union of the covering samples' ids; the
                            // loop at the next id pass keeps only the ids that every covering
                            // sample holds.
                            potentialOverlapIds.addAll(inSet.get(area2Sample.get(curCircleArea)));
                        }
                    }
                    //Count potential Overlap Ids
                    LinkedHashMap<String, Integer>idCounts=
                            new LinkedHashMap<String, Integer>();
                    for(String curIds: potentialOverlapIds){
                        for(String curSampleName:curOverlapSamples){
                            if(inSet.get(curSampleName).contains(curIds)){
                                if(idCounts.containsKey(curIds)){
                                    int curCount=idCounts.get(curIds);
                                    curCount++;
                                    idCounts.put(curIds, curCount);
                                }else{
                                    idCounts.put(curIds, 1);
                                }
                            }
                        }
                    }
                    //Collect the ids shared by all overlapping samples
                    LinkedHashSet<String>filteredIds=new LinkedHashSet<String>();
                    //tmp
                    LinkedHashSet<String>filteredIdsTmp=new LinkedHashSet<String>();
                    // Two identical sets are built: filteredIds is later reduced by removeAll,
                    // while filteredIdsTmp keeps the full shared set, so a nested region subtracts
                    // its complete membership no matter which region was processed first.
                    for(String curIds: potentialOverlapIds){
                        // An id survives only if no covering sample lacks it; with no covering
                        // samples the union is empty, and the region gets an empty set, drawn as
                        // 0.
                        boolean keep0=true;
                        for(String curSample:curOverlapSamples){
                            if(!inSet.get(curSample).contains(curIds)){
                                keep0=false;
                                break;
                            }
                        }
                        if(keep0==true){
                            filteredIds.add(curIds);
                            filteredIdsTmp.add(curIds);
                        }
                    }
                    intersect2IdList.put(curInterSect, filteredIds);
                    intersect2IdListTmp.put(curInterSect, filteredIdsTmp);
                }
                //Rm duplicate geneids from big Intersect
                for(Area curIntersect:allInterect){
                    for(Area curIntersectIn:allInterect){
                        //same Intersect.
                        if(sameArea(curIntersect, curIntersectIn)){
                            System.err.println("same intersect....................");
                            continue;
                        }
                        // The enclosing region is tested in its original, uncut shape, because the
                        // cut version no longer spans the nested one. For example, A∩B's original
                        // box encloses A∩B∩C, so A∩B drops the ids shared by all three and keeps
                        // those in A and B only.
                        if(containArea(substractedArea2originalArea.get(curIntersect), curIntersectIn)){
                            System.err.println("Rm intersect....................");
                            intersect2IdList.get(curIntersect).removeAll(intersect2IdListTmp.get(curIntersectIn));
                        }
                    }
                }
                //Draw String for the Intersect
                for (Area curInterSect : intersect2IdList.keySet()) {
                    // The label is the size of the remaining id set, drawn at the centre of the
                    // cut region's bounding box, which need not lie inside the region itself.
                    String drawString = Integer.toString(intersect2IdList.get(curInterSect).size());
                    g2d.drawString(drawString,
                            (int) curInterSect.getBounds2D().getCenterX(),
                            (int) curInterSect.getBounds2D().getCenterY());
                }

            }
        });
        jpGui.setDraggable(true);
        jpGui.addSaveGraphButton();
        jpGui.JustShowIt_ShowAfterPrepare("Danymic Venn");
    }

    /**
     * Recursive method to get intersection of area array
     */
    public void getIntersectFromAreaArr(LinkedHashSet<Area> inLinkedHashSet, LinkedHashSet<Area> allInterect) {
        // Each call intersects every unordered pair from inLinkedHashSet once and recurses on the
        // new results. Trace with circles A, B and C: the first call yields A∩B, A∩C and B∩C; the
        // second yields A∩B∩C three times as separate objects; the third finds only regions
        // already present and stops.
        LinkedHashSet<Area> newInterect = new LinkedHashSet<Area>();
        // Outer areas are marked as seen before the inner loop, so the inner loop skips the area
        // itself and every earlier one, visiting each pair once.
        LinkedHashSet<Area> seenCircleArea = new LinkedHashSet<Area>();
        for (Area curAreaOut : inLinkedHashSet) {
            seenCircleArea.add(curAreaOut);
            for (Area curAreaIn : inLinkedHashSet) {
                if (seenCircleArea.contains(curAreaIn)) {
                    continue;
                }
                Area tmpIntersect = new Area(curAreaIn);
                tmpIntersect.intersect(curAreaOut);
                if (tmpIntersect.isEmpty()) {
                    continue;
                } else {
                    //Check this area is not already in the final Area Set.
                    boolean filterFlag = false;
                    // Equality here is exact: both differences empty means the two regions cover
                    // the same points. Only allInterect is checked, not newInterect, so equal
                    // regions found in one round are all added.
                    for (Area existIntersect : allInterect) {
                        Area tmpOld=new Area(existIntersect);
                        Area tmpNew=new Area(tmpIntersect);
                        tmpOld.subtract(tmpIntersect);
                        tmpNew.subtract(existIntersect);
                        if(tmpOld.isEmpty()&&tmpNew.isEmpty()){
                            filterFlag=true;
                            break;
                        }
                    }
                    if(filterFlag==false){
                        newInterect.add(tmpIntersect);
                    }
                }
            }
        }
        System.err.println("NewIntersect Size:\t" + newInterect.size());
        // Recursion stops once a round finds no intersection that is not already present.
        if (!newInterect.isEmpty()) {
            allInterect.addAll(newInterect);
            getIntersectFromAreaArr(newInterect, allInterect);
        }
    }

    //filter duplicate Area
    public void filterArea(LinkedHashSet<Area>inAreaHash){
        System.err.println("inAreaHash Size:\t" + inAreaHash);
        // Keeps the first area of each group whose bounding boxes agree within one unit,
        // preserving first-seen order, then refills the caller's set in place rather than
        // returning a new one.
        LinkedHashSet<Area> uniqArea = new LinkedHashSet<Area>();
        for (Area curArea : inAreaHash) {
            boolean isSeen = false;
            for (Area seenArea : uniqArea) {
                if (sameArea(curArea, seenArea)) {
                    isSeen = true;
                    break;
                }
            }
            if (isSeen == false) {
                uniqArea.add(curArea);
            }
        }
        System.err.println("UniqArea Size:\t" + uniqArea.size());
        inAreaHash.clear();
        inAreaHash.addAll(uniqArea);
    }
    /**
     * Remove inner Intersect from out side Intersect
     */
    //return value: subtracted Intersect => copy of the original Intersect
    public LinkedHashMap<Area, Area> rmIntersect(LinkedHashSet<Area>inAreaHash){
        // Keys are the caller's own Area objects, which are mutated below; lookups still work
        // because Area does not override equals(Object) or hashCode, so maps and sets match by
        // identity.
        LinkedHashMap<Area, Area> substractedArea2originalArea
                = new LinkedHashMap<Area, Area>();
        // tmpAreaHash holds untouched copies, so each subtraction removes a full original shape
        // rather than one already cut.
        LinkedHashSet<Area> tmpAreaHash = new LinkedHashSet<Area>();
        for (Area curArea : inAreaHash) {
            Area tmpArea = new Area(curArea);
            tmpAreaHash.add(tmpArea);
            substractedArea2originalArea.put(curArea, tmpArea);
        }
        for (Area curArea : inAreaHash) {
            for (Area tmpArea : tmpAreaHash) {
                if (sameArea(curArea, tmpArea)) {
                    continue;
                }
                // An original whose box encloses curArea's current box is kept out of the
                // subtraction; other areas are subtracted. For example, A∩B loses A∩B∩C, while
                // A∩B∩C keeps its shape because A∩B encloses it.
                if (containArea(tmpArea, curArea)) {
                    System.err.println("Contain.......");
                    continue;
                }
                curArea.subtract(tmpArea);
            }
        }
        return substractedArea2originalArea;
    }
    // inFileList: file Name 2 Sample Name
    // Input: one id per line
    public static void startVennFromFile(ArrayList<String> title, ArrayList<String> inFileList)
            throws FileNotFoundException, IOException, Exception {
        // Does nothing when the two lists differ in length; otherwise title i names the set read
        // from file i, and a repeated title replaces the earlier set.
        if (title.size() == inFileList.size()) {
            LinkedHashMap<String, LinkedHashSet<String>> curSets = new LinkedHashMap<String, LinkedHashSet<String>>();
            String inline;
            int count = 0;
            for (String curSetFile : inFileList) {
                LinkedHashSet<String> curSet = new LinkedHashSet<String>();
                try (BufferedReader br = new BufferedReader(new FileReader(curSetFile))) {
                    while ((inline = br.readLine()) != null) {
                        // Blank or whitespace-only lines are skipped, and other lines are trimmed
                        // at both ends; a repeated id is stored once, in first-seen order.
                        if (inline.matches("^\\s*$") == true) {
                            continue;
                        }
                        curSet.add(inline.replaceFirst("^\\s+", "").replaceFirst("\\s+$", ""));
                    }
                }
                curSets.put(title.get(count++), curSet);
            }
            DanamicVennBackUp dv = new DanamicVennBackUp();
            dv.setInSet(curSets);
            dv.startVenn();
        }
    }

    //Area comparison
    private boolean sameArea(Area area1, Area area2) {
        //old area
        Rectangle2D oldBound = area1.getBounds2D();
        //new Area 
        Rectangle2D newBound = area2.getBounds2D();
        // Compares only bounding boxes, and each edge must differ by less than one unit: x ranges
        // [10,50] and [10.4,50.7] match, while [10,50] and [11,50] do not.
        double x1gap = Math.abs(newBound.getMinX() - oldBound.getMinX());
        double x2gap = Math.abs(newBound.getMaxX() - oldBound.getMaxX());
        double y1gap = Math.abs(newBound.getMinY() - oldBound.getMinY());
        double y2gap = Math.abs(newBound.getMaxY() - oldBound.getMaxY());
        return (x1gap < 1 && x2gap < 1 && y1gap < 1 && y2gap < 1);
    }

    private boolean containArea(Area area1, Area area2) {
        //old area
        Rectangle2D oldBound = area1.getBounds2D();
        System.err.print("Ori\t" + area1 + "\t");
        System.err.print(oldBound.getMinX() + "\t");
        System.err.print(oldBound.getMaxX() + "\t");
        System.err.print(oldBound.getMinY() + "\t");
        System.err.print(oldBound.getMaxY() + "\n");
        //new Area 
        Rectangle2D newBound = area2.getBounds2D();
        System.err.print("Seen\t" + area2 + "\t");
        System.err.print(newBound.getMinX() + "\t");
        System.err.print(newBound.getMaxX() + "\t");
        System.err.print(newBound.getMinY() + "\t");
        System.err.print(newBound.getMaxY() + "\n");
        // True when area1's box encloses area2's with one unit of slack per edge. With area1 x
        // [0,100] and area2 x [0.5,100.8], x1gap is -0.5 (< 1) and x2gap is -0.8 (> -1), so the
        // pair is accepted.
        double x1gap = oldBound.getMinX() - newBound.getMinX();
        double x2gap = oldBound.getMaxX() - newBound.getMaxX();
        double y1gap = oldBound.getMinY() - newBound.getMinY();
        double y2gap = oldBound.getMaxY() - newBound.getMaxY();
        return (x1gap < 1 && x2gap > -1 && y1gap < 1 && y2gap > -1);
    }

    /**
     * Pairs three titles with three id files by position and hands them to startVennFromFile.
     */
    public static void main(String[] args) throws Exception {
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<String> inSetFiles = new ArrayList<String>();
        titles.add("sample_1");
        titles.add("sample_2");
        titles.add("sample_3");
        inSetFiles.add("J:\\bioinformatics_中国\\seminar相关录屏\\第二期seminar\\GUI工具gif操作实例\\1. Venn\\1vs2.diff.id");
        inSetFiles.add("J:\\bioinformatics_中国\\seminar相关录屏\\第二期seminar\\GUI工具gif操作实例\\1. Venn\\3vs4.diff.id");
        inSetFiles.add("J:\\bioinformatics_中国\\seminar相关录屏\\第二期seminar\\GUI工具gif操作实例\\1. Venn\\5vs6.diff.id");
        startVennFromFile(titles, inSetFiles);
    }
}
