/*
 * A MEGA record that adds nothing to Seq; MegaReader and MegaWriter use its inherited id and
 * sequence accessors.
 */
package PrinoNex.MEGA;

import PrinoNex.seqFactory.Seq;

public class Mega extends Seq {

	public Mega() {
		super();
	}

}
