/*
 * Stand-in for ksoap2's SoapFault, which no Maven registry serves: the Fault that a SOAP answer's
 * body held, left in the envelope's bodyIn.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	public String faultstring;

	public SoapFault(String faultstring) {
		super(faultstring);
		this.faultstring = faultstring;
	}
}
