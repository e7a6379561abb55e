/*
 * Clusters named numeric vectors into K groups by k-means with random restarts. analyse calls run
 * nStart times and keeps the grouping with the lowest within-cluster sum of squares (SS). Each run
 * picks K distinct input points as starting centers, then loops assign-to-nearest,
 * move-center-to-mean and measure-SS until the SS stops falling or iterMax is reached. The fields
 * cluster2Point, lastCluster2Point, centers and lastWithInSS hold per-run state that run resets.
 * inDpArr (set directly or through readDataFrame) and K must be set before analyse, and results
 * are read afterwards through the getResult methods.
 */
package QuataRel.Clustering.kmeans;

import brasalor.bioDoer.JIGplotToolkit.Dist.Distance;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Random;

import sybeLia.MathTools;

public class Kmeans {
	private ArrayList<DataPoint> inDpArr;
	private int K;
	public ArrayList<DataPoint> getInDpArr() {
		return inDpArr;
	}
	public void setInDpArr(ArrayList<DataPoint> inDpArr) {
		this.inDpArr = inDpArr;
	}
	public int getK() {
		return K;
	}
	public void setK(int k) {
		K = k;
	}
	public int getIterMax() {
		return iterMax;
	}
	public void setIterMax(int iterMax) {
		this.iterMax = iterMax;
	}
	public int getnStart() {
		return nStart;
	}
	public void setnStart(int nStart) {
		this.nStart = nStart;
	}
	public long getSeed() {
		return seed;
	}
	public void setSeed(long seed) {
		this.seed = seed;
	}
	private int iterMax = 10;
	private int nStart = 1;
	private Random r;
	/**
	 * Long.MAX_VALUE means no seed was set; analyse then leaves Random unseeded, so results vary
	 * between calls.
	 */
	private long seed = Long.MAX_VALUE;
	private boolean ifReachLocalMin; //if Stop at local min in current run
	private LinkedHashMap<DataPoint, ArrayList<DataPoint>> cluster2Point;
	private LinkedHashMap<DataPoint, ArrayList<DataPoint>> lastCluster2Point;
	private ArrayList<DataPoint> centers;
	/**
	 * run leaves this at the SS of the pass before the one that ended the loop, which matches the
	 * grouping left in lastCluster2Point.
	 */
	double lastWithInSS;
	
	private double resultWinSS;
	public double getResultWinSS() {
		return resultWinSS;
	}
	public LinkedHashMap<DataPoint, ArrayList<DataPoint>> getResultInfo() {
		return resultInfo;
	}
	private LinkedHashMap<DataPoint, ArrayList<DataPoint>> resultInfo;
	
	//maps each center name to the names of the points in its cluster
	public LinkedHashMap<String, ArrayList<String>> getResultCluster2PointNameMap(){
		// Result keys carry the center names 0 to K-1 given in randomSelectCenters, so each
		// non-empty cluster's point names are listed under that label.
		LinkedHashMap<String, ArrayList<String>> cluster2pointNameMap = new LinkedHashMap<String, ArrayList<String>>();
		for(DataPoint center:resultInfo.keySet()){
			String centerName = center.getName();
			ArrayList<DataPoint> vector = resultInfo.get(center);
			for(DataPoint curDp:vector){
				String curDpName = curDp.getName();
				if(cluster2pointNameMap.containsKey(centerName)){
					cluster2pointNameMap.get(centerName).add(curDpName);
				}else{
					ArrayList<String> newDpNameArr = new ArrayList<String>();
					newDpNameArr.add(curDpName);
					cluster2pointNameMap.put(centerName, newDpNameArr);
				}
			}
		}
		return cluster2pointNameMap;
	}
	
	
	//main method of kmeans
	public void analyse() throws Exception{
		r = new Random();
		if(seed!=Long.MAX_VALUE){
			r.setSeed(seed);
		}
		
		ArrayList<Double> mulWithInTotalSS = new ArrayList<Double>(); //withinToalSS in each run
		ArrayList<ArrayList<DataPoint>> lastCenters = new ArrayList<ArrayList<DataPoint>>();
		ArrayList<LinkedHashMap<DataPoint, ArrayList<DataPoint>>> mulCluster2Point = new ArrayList<LinkedHashMap<DataPoint, ArrayList<DataPoint>>>();
		double minWithInTotalSS = Double.MAX_VALUE;
		int minWithInTotalSSIndex=0;
		for(int i=0;i<nStart;i++){
			System.err.println("Start Times: "+i);
			this.run();
			//record the current related parameters
			if(lastWithInSS < minWithInTotalSS){
				minWithInTotalSSIndex = i;
				minWithInTotalSS = lastWithInSS;
			}
			mulWithInTotalSS.add(lastWithInSS);
			// The run's final grouping is copied into its own map, so the next run, which replaces
			// lastCluster2Point, leaves it intact.
			LinkedHashMap<DataPoint, ArrayList<DataPoint>> curMapInfo = new LinkedHashMap<DataPoint, ArrayList<DataPoint>>();
			for(DataPoint curCenter:lastCluster2Point.keySet()){
				curMapInfo.put(curCenter, lastCluster2Point.get(curCenter));
			}
			mulCluster2Point.add(curMapInfo);
		}
		//get the minimum withIn SS in all start
		this.resultWinSS = mulWithInTotalSS.get(minWithInTotalSSIndex);
		this.resultInfo = mulCluster2Point.get(minWithInTotalSSIndex);
	}
	
	
	//the main method for each run in kmeans
	private void run() throws Exception{
		cluster2Point = new LinkedHashMap<DataPoint, ArrayList<DataPoint>>();
		lastCluster2Point = new LinkedHashMap<DataPoint, ArrayList<DataPoint>>();
		centers = new ArrayList<DataPoint>();
		ifReachLocalMin = false;
		this.randomSelectCenters();
		
		//main part of kmeans getCenter-resetCenter-getWithInSS
		double curWithInSS = Double.MAX_VALUE;
		int iterCount = 0;
		while(true){
			// Each pass remembers the previous SS, reassigns points, moves centers to their means
			// and recomputes the SS. Stopping when the SS does not fall leaves the better,
			// previous grouping in lastCluster2Point and lastWithInSS.
			lastWithInSS = curWithInSS;
			this.assignCenter();
			this.updateCenterVector();
			curWithInSS = this.calculateWithInSS();
			System.err.println("Current Iter Times: "+iterCount);
			iterCount++;
			if(curWithInSS >= lastWithInSS){
				ifReachLocalMin = true;
				break;
			}else if(iterCount>=iterMax){
				ifReachLocalMin = false;
				break;
			}
		}
		if(ifReachLocalMin == false){
			System.err.println("Warning: No reach local Min. May need a bigger Iter Num.");
		}
	}

	//randomSelectCenters from existed data.
	private void randomSelectCenters() throws Exception{
		
		int arrSize = inDpArr.size();
		LinkedHashSet<Integer> nonRedunSeeds = new LinkedHashSet<Integer>();
		
		// Indices are drawn until K distinct ones are held, so K must not exceed the number of
		// points or the loop never ends; distinct indices can still share identical vectors.
		while(nonRedunSeeds.size()<K){
			int curRandom = r.nextInt(arrSize);
			if(nonRedunSeeds.contains(curRandom)){
				continue;
			}else{
				nonRedunSeeds.add(curRandom);
			}
		}
		System.err.println("Current Random Center Point Index: "+nonRedunSeeds);
		/*
		 * build the center point
		 */
		int centerCounts=0;
		for(int curCentorIndex:nonRedunSeeds){
			DataPoint curDp = inDpArr.get(curCentorIndex);
			DataPoint newCenterDp = new DataPoint();
			// The centers are new DataPoints named 0 to K-1 in draw order, each starting at the
			// chosen point's vector.
			newCenterDp.setName(Integer.toString(centerCounts++));
			newCenterDp.setVector(curDp.getVector());
			centers.add(newCenterDp);
		}
	}
	
	//this is for assigning each data point to the closest point
	private void assignCenter() throws Exception{
		// Before reassigning, each current center's name and vector is snapshotted with its point
		// list, so lastCluster2Point keeps the grouping the previous SS was measured on.
		lastCluster2Point.clear();
		for(DataPoint curCenter:cluster2Point.keySet()){
			ArrayList<DataPoint>curDpArr = cluster2Point.get(curCenter);
			DataPoint centerDp = new DataPoint();
			centerDp.setName(curCenter.getName());
			centerDp.setVector(curCenter.getVector());
			lastCluster2Point.put(centerDp, curDpArr);
		}
		
		cluster2Point.clear();
		
		for(DataPoint curDp:inDpArr){
			double minDist = Double.MAX_VALUE;
			ArrayList<Double> curVector = curDp.getVector();
			DataPoint hitCenter=null;
			// The strict less-than sends a point equidistant from several centers to the first one
			// in centers order; a center nearest to no point gets no key in cluster2Point.
			for(DataPoint curCenter:centers){
				double curDist = Distance.getEuclideanDistance(curVector,curCenter.getVector());
				
				if(curDist<minDist){
					hitCenter = curCenter;
					minDist = curDist;
				}
			}
			if(cluster2Point.containsKey(hitCenter)){
				cluster2Point.get(hitCenter).add(curDp);
			}else{
				ArrayList<DataPoint> newCluster = new ArrayList<DataPoint>();
				newCluster.add(curDp);
				cluster2Point.put(hitCenter, newCluster);
			}
		}
	}
	
	//update the center to the cluster's average position
	private void updateCenterVector(){
		for(DataPoint curCenter:cluster2Point.keySet()){
			ArrayList<DataPoint> curDpArr = cluster2Point.get(curCenter);
			// Only keys with at least one point exist, so get(0) has an element. Each coordinate
			// becomes the mean, e.g. points (0,0) and (2,4) give center (1,2).
			int dimension = curDpArr.get(0).getVector().size();
			int dpSize = curDpArr.size();
			ArrayList<Double> centerVector = new ArrayList<Double>();
			for(int i=0;i<dimension;i++){
				double sum = 0.0;
				for(int j=0;j<dpSize;j++){
					sum += curDpArr.get(j).getVector().get(i);
				}
				double average = sum/dpSize;
				centerVector.add(average);
			}
			curCenter.setVector(centerVector);
		}
	}
	
	//calculate the within sum square of dis and center
	private double calculateWithInSS(){
		double totalWithInSS = 0.0;
		for(DataPoint curCenter:cluster2Point.keySet()){
			ArrayList<Double> centerArr = curCenter.getVector();
			int dimension = centerArr.size();
			ArrayList<DataPoint> curDpArr = cluster2Point.get(curCenter);
			double curWithSS = 0.0;
			for(DataPoint curDp:curDpArr){
				ArrayList<Double> pointArr = curDp.getVector();
				double sum=0.0;
				for(int i=0;i<dimension;i++){
					// This is the squared Euclidean distance per point, e.g. point (1,2) with
					// center (0,0) adds 1+4=5.
					sum	+= java.lang.Math.pow(
							(pointArr.get(i)-centerArr.get(i)), 2);
				}
				curWithSS += sum;
			}
			totalWithInSS+=curWithSS;
		}
		System.err.println("Total WithIn SS: "+totalWithInSS);
		return totalWithInSS;
	}
	
	public void readDataFrame(DataFrame df){
		ArrayList<String> rowNames = df.rowNames;
		inDpArr = new ArrayList<DataPoint>();
		for(String curRowName:rowNames){
			// Each row, in rowNames order, becomes a point named by its row name, with its cells
			// converted to doubles by MathTools.
			ArrayList<Double> curRow = MathTools.formatStringArrayList(df.getRowAt(curRowName));
			DataPoint newDp = new DataPoint();
			newDp.setName(curRowName);
			newDp.setVector(curRow);
			inDpArr.add(newDp);
		}
	}
	
	
	
	public static void main(String args[]) throws IOException, Exception{
		Kmeans ks = new Kmeans();
		String corTable = "C:\\Users\\user\\Documents\\sample.cor.table";
		ks.readDataFrame(new DfMaker().setInFileTable(corTable).
				setIsRowNames(true).setIsColNames(true).
				loadFromFile());
		
		// Clusters the table's rows into 3 groups with 25 restarts, then prints the best SS and
		// the grouping by name.
		ks.setK(3);
		ks.setnStart(25);
		ks.analyse();
		System.err.println(ks.getResultWinSS());
		System.err.println(ks.getResultCluster2PointNameMap());
	}
	
}
