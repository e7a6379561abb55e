/*
 * Record type that NexusReader returns and NexusWriter writes; all behaviour comes from Seq.
 */
package PrinoNex.Nexus;

import PrinoNex.seqFactory.Seq;

public class Nexus extends Seq {

	public Nexus() {
		super();
	}

}
