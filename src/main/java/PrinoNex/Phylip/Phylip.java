/*
 * Sequence record whose addSeq appends a fragment to the stored sequence.
 */
package PrinoNex.Phylip;

import PrinoNex.seqFactory.Seq;

public class Phylip extends Seq{
	public void addSeq(String addSeq){
		this.setSeq(this.getSeq()+addSeq);
	}

}
