package QuataRel.Clustering.kmeans;

import java.util.ArrayList;

/**
 * A named point of the k-means. It keeps identity equality: Kmeans uses centres as map keys and
 * changes their vectors while they are in the map.
 */
public class DataPoint {

	private String name;
	/**
	 * Returned and stored as is, with no copy, so every holder sees changes made through
	 * getVector.
	 */
	private ArrayList<Double> vector;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Double> getVector() {
		return vector;
	}

	public void setVector(ArrayList<Double> vector) {
		this.vector = vector;
	}
}
