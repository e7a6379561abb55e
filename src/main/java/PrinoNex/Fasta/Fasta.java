/*
 * A FASTA record that adds nothing to Seq; FastaReader fills its id and sequence through the
 * inherited setters.
 */
package PrinoNex.Fasta;

import PrinoNex.seqFactory.Seq;

public class Fasta extends Seq {

	public Fasta() {
		super();
	}
}
