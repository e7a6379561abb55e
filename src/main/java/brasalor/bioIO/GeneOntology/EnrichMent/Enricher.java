/*
 * Runs a one-sided hypergeometric over-representation test and computes a fold enrichment from
 * four counts held on the object. The chained setters fill the counts, doHyperGeometric passes
 * them to HyperGeometric, and getEnrichment and getPValue then return the results. Both results
 * stay 0 until a test has run.
 */
package brasalor.bioIO.GeneOntology.EnrichMent;

import org.apache.commons.math3.distribution.HypergeometricDistribution;

public class Enricher {
	// returnValue
	private double enrich=0;
	private double pValue=0;
	
	public double getEnrichment() {
		return enrich;
	}
	public double getPValue() {
		return pValue;
	}
	public int getAllBalls() {
		return allBalls;
	}
	public Enricher setAllBalls(int allBalls) {
		this.allBalls = allBalls;
		return this;
	}
	public int getAllSelectBalls() {
		return allSelectBalls;
	}
	public Enricher setAllSelectBalls(int allSelectBalls) {
		this.allSelectBalls = allSelectBalls;
		return this;
	}
	public int getAllWhiteBalls() {
		return allWhiteBalls;
	}
	public Enricher setAllWhiteBalls(int allWhiteBalls) {
		this.allWhiteBalls = allWhiteBalls;
		return this;
	}
	public int getAllSelectWhiteBalls() {
		return allSelectWhiteBalls;
	}
	public Enricher setAllSelectWhiteBalls(int allSelectWhiteBalls) {
		this.allSelectWhiteBalls = allSelectWhiteBalls;
		return this;
	}
	
	private int allBalls;
	private int allSelectBalls;
	private int allWhiteBalls;
	private int allSelectWhiteBalls;
	
	/**
	 * Maps the fields onto the test: allBalls is the population, allWhiteBalls the successes in
	 * it, allSelectBalls the sample size and allSelectWhiteBalls the observed successes, so all
	 * four must be set first.
	 */
	public void doHyperGeometric(){
		HyperGeometric(allBalls, allWhiteBalls, allSelectBalls, allSelectWhiteBalls);
	}
	
	public  void HyperGeometric(int populationSize,int numberOfSuccesses,int sampleSize,int X) {
		HypergeometricDistribution hd = new HypergeometricDistribution(populationSize, numberOfSuccesses ,sampleSize);
		//1-p(X<x)
		double cul = hd.cumulativeProbability(X-1);
		pValue=(1 - cul);
		// Guards against rounding that leaves 1 minus the cumulative value slightly below zero.
		if (pValue<0) {
			pValue=0;
		}
		// Observed hit rate over background rate: with a population of 100 holding 10 successes, a
		// sample of 20 containing 6 gives (6/20)/(10/100) = 3.
		enrich=( (double)X/sampleSize ) / ( (double)numberOfSuccesses/populationSize);
	}
	
}
