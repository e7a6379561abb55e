/*
 * Holds one parsed term; the list getters hand out the lists themselves, which the reader fills by
 * calling add, so there are no list setters and each list starts empty rather than null.
 */
package brasalor.bioIO.GeneOntology.EnrichMent;

import java.util.ArrayList;

/**
 * One [Term] stanza of go-basic.obo. GO ids are kept as integers without the prefix, so
 * GO:0008150 is 8150.
 */
public class GOoboTerm {
	/**
	 * Stays 0 until an id line is read.
	 */
	private int id;
	private String name;
	private String nameSpace;
	/**
	 * Set true only by an is_obsolete value of exactly "true".
	 */
	private boolean is_obsolete = false;
	/**
	 * Ids of the terms this one points to through is_a, in file order; the relationship lists
	 * below fill the same way.
	 */
	private ArrayList<Integer> is_a = new ArrayList<>();
	private ArrayList<Integer> part_of = new ArrayList<>();
	private ArrayList<Integer> regulates = new ArrayList<>();
	private ArrayList<Integer> negatively_regulates = new ArrayList<>();
	private ArrayList<Integer> positively_regulates = new ArrayList<>();
	private ArrayList<Integer> alt_ids = new ArrayList<>();
	private ArrayList<String> subsets = new ArrayList<>();

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNameSpace() {
		return nameSpace;
	}
	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}
	public boolean isIs_obsolete() {
		return is_obsolete;
	}
	public void setIs_obsolete(boolean is_obsolete) {
		this.is_obsolete = is_obsolete;
	}
	public ArrayList<Integer> getIs_a() {
		return is_a;
	}
	public ArrayList<Integer> getPart_of() {
		return part_of;
	}
	public ArrayList<Integer> getRegulates() {
		return regulates;
	}
	public ArrayList<Integer> getNegatively_regulates() {
		return negatively_regulates;
	}
	public ArrayList<Integer> getPositively_regulates() {
		return positively_regulates;
	}
	public ArrayList<Integer> getAlt_ids() {
		return alt_ids;
	}
	public ArrayList<String> getSubsets() {
		return subsets;
	}
}
