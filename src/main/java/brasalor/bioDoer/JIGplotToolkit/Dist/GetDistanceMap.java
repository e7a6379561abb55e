/*
 * Builds an all-pairs score table between the columns of a DataFrame, passing each column through
 * MathTools.formatStringArrayList and scoring it with the Distance method chosen in useMethod,
 * Euclidean by default. The result is a nested map keyed by column name on both levels, filled
 * only when compareCol is true. printDistMap and main walk that structure and print one
 * tab-separated line per pair to standard error. main loads a table with row and column names and
 * scores it by Pearson distance.
 */
package brasalor.bioDoer.JIGplotToolkit.Dist;

import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.DfMaker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import sybeLia.MathTools;

public class GetDistanceMap {

	/**
	 * Chooses the Distance method for the map; PearsonCor stores a similarity, so larger values
	 * mean closer columns.
	 */
	public enum DistMethod {
		PearsonDist, PearsonCor, Euclidean
	}

	public boolean isCompareCol() {
		return compareCol;
	}

	public void setCompareCol(boolean compareCol) {
		this.compareCol = compareCol;
	}

	/**
	 * When false, getDistanceMap does no work and returns an empty map; rows are never compared.
	 */
	public boolean compareCol = true;

	public DistMethod getUseMethod() {
		return useMethod;
	}

	public void setUseMethod(DistMethod useMethod) {
		this.useMethod = useMethod;
	}

	public DistMethod useMethod = DistMethod.Euclidean;

	public LinkedHashMap<String,LinkedHashMap<String, Double>> getDistanceMap(DataFrame inDataFrame) throws Exception {
		LinkedHashMap<String,LinkedHashMap<String, Double>> distanceMap = new LinkedHashMap<>();

		if (compareCol) {
			ArrayList<String> colNames = inDataFrame.colNames;
			int size = colNames.size();
			// Visits every ordered pair, including each column with itself, so n columns give n*n
			// computations and each pair is scored twice.
			for (int index = 0; index < size; index++) {
				String curSample1 = colNames.get(index);
				for (int indexIn = 0; indexIn < size; indexIn++) {
					String curSample2 = colNames.get(indexIn);
					// Stays 0 if useMethod is null, because no branch matches.
					double distance = 0;
					if (useMethod == DistMethod.Euclidean) {
						distance = Distance.getEuclideanDistance(
								MathTools.formatStringArrayList(
										inDataFrame.getColAt(
												curSample1)),
								MathTools.formatStringArrayList(
										inDataFrame.getColAt(
												curSample2)));
					}else if (useMethod == DistMethod.PearsonDist) {
						distance = Distance.getPearsonDistance(
								MathTools.formatStringArrayList(
										inDataFrame.getColAt(
												curSample1)),
								MathTools.formatStringArrayList(
										inDataFrame.getColAt(
												curSample2)));
					}else if (useMethod == DistMethod.PearsonCor) {
						distance = Distance.getPearsonCorrelationCoefficient(
								MathTools.formatStringArrayList(
										inDataFrame.getColAt(
												curSample1)),
								MathTools.formatStringArrayList(
										inDataFrame.getColAt(
												curSample2)));
					}
					// store the value symmetrically for both samples
					if(distanceMap.containsKey(curSample1)) {
						distanceMap.get(curSample1).put(curSample2, distance);
					}else {
						LinkedHashMap<String, Double> newDistMap = new LinkedHashMap<>();
						newDistMap.put(curSample2, distance);
						distanceMap.put(curSample1, newDistMap);
					}
					// The mirror write makes each inner map fill in colNames order: with columns
					// A, B and C, row C gets A from pass (A,C) and B from (B,C) before its own
					// pass.
					if(distanceMap.containsKey(curSample2)) {
						distanceMap.get(curSample2).put(curSample1, distance);
					}else {
						LinkedHashMap<String, Double> newDistMap = new LinkedHashMap<>();
						newDistMap.put(curSample1, distance);
						distanceMap.put(curSample2, newDistMap);
					}
				}
			}
		}
		return distanceMap;
	}

	/**
	 * Walks entries in insertion order, so the output follows the column order of the source
	 * frame.
	 */
	public void printDistMap(LinkedHashMap<String,LinkedHashMap<String, Double>> distanceMap) {
		for(String curSample1 : distanceMap.keySet()) {
			LinkedHashMap<String, Double> sample1DistMap = distanceMap.get(curSample1);
			for(String curSample2 : sample1DistMap.keySet()) {
				System.err.println(curSample1+"\t"+curSample2+"\t"+sample1DistMap.get(curSample2));
			}
		}
	}
	
	

	public static void main(String[] args) throws IOException, Exception {

		String inFile = "C:\\Users\\user\\Desktop\\TBtools依赖\\Exp.txt";

		GetDistanceMap gdm = new GetDistanceMap();

		gdm.setUseMethod(DistMethod.PearsonDist);

		System.err.println();

		LinkedHashMap<String,LinkedHashMap<String, Double>> distanceMap = gdm.getDistanceMap(
				new DfMaker().setInFileTable(inFile).setIsRowNames(true).setIsColNames(true).loadFromFile());

		for(String curSample1 : distanceMap.keySet()) {
			LinkedHashMap<String, Double> sample1DistMap = distanceMap.get(curSample1);
			for(String curSample2 : sample1DistMap.keySet()) {
				System.err.println(curSample1+"\t"+curSample2+"\t"+sample1DistMap.get(curSample2));
			}
		}

	}

}
