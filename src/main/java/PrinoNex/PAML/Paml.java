/*
 * Record type that PamlReader fills and PamlWriter writes, adding nothing to Seq.
 */
package PrinoNex.PAML;

import PrinoNex.seqFactory.Seq;

public class Paml extends Seq {

}
