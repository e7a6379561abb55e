/*
 * Holds one gene's per-library read counts, its length and a library-to-total-reads map, and turns
 * them into an RPKM value per library.
 */
package brasalor.bioDoer.RPKMdecrepted;

import java.util.HashMap;

public class RPKM {


	/**
	 * Library name to this gene's read count in that library.
	 */
	HashMap<String, Double> LibAndNumReads=new HashMap<String, Double>();
	double geneLength;
	double rpkm;
	String geneId;


	@Override
	public String toString() {
		return "RPKM{" +
				"LibAndNumReads=" + LibAndNumReads +
				", geneLength=" + geneLength +
				", rpkm=" + rpkm +
				", geneId=" + geneId +
				'}';
	}

	public HashMap<String, Double> getLibAndNumReads() {
		return LibAndNumReads;
	}

	public void setLibAndNumReads(HashMap<String, Double> LibAndNumReads) {
		this.LibAndNumReads = LibAndNumReads;
	}

	public double getGeneLength() {
		return geneLength;
	}

	public void setGeneLength(double geneLength) {
		this.geneLength = geneLength;
	}

	public double getRpkm() {
		return rpkm;
	}

	public void setRpkm(double rpkm) {
		this.rpkm = rpkm;
	}

	public String getGeneId() {
		return geneId;
	}

	public void setGeneId(String geneId) {
		this.geneId = geneId;
	}

	public HashMap<String, Double> getLibAndSize() {
		return LibAndSize;
	}

	public void setLibAndSize(HashMap<String, Double> LibAndSize) {
		this.LibAndSize = LibAndSize;
	}

	//keep the library name and its total reads count
	HashMap<String, Double> LibAndSize;


	public RPKM() {
		this.LibAndSize = new HashMap<String, Double>();
	}


	/**
	 * Reads per kilobase of gene per million library reads: 500 reads on a 2000-long gene in a
	 * 10,000,000-read library gives 500 / (2 * 10) = 25.
	 */
	private double getRpkm(double numReads, double geneLength, double totalNumReads) {
		return numReads / ((geneLength / 1000) * totalNumReads / 1000000);
	}

	/**
	 * Both maps must hold libName, or unboxing the missing value throws NullPointerException.
	 */
	public double getRpkm(String libName){
		double numReads=getLibAndNumReads().get(libName);
		double curGeneLength=getGeneLength();
		double totoalNumReads=getLibAndSize().get(libName);

		return getRpkm(numReads,curGeneLength,totoalNumReads);
	}



}
