/*
 * Holds PAML records sorted into valid and invalid lists, both empty when constructed.
 */
package PrinoNex.PAML;

import java.util.ArrayList;

public class ValidatePamlResult{
	ArrayList<Paml> ValidPamlRecordArr;
	ArrayList<Paml> InValidPamlRecordArr;

	public ValidatePamlResult(){
		this.ValidPamlRecordArr=new ArrayList<Paml>();
		this.InValidPamlRecordArr=new ArrayList<Paml>();
	}

}
