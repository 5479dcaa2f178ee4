/*
 * Stand-in for ksoap2's SoapSerializationEnvelope, which no Maven registry serves: the request
 * that a call sends, and bodyIn, what its answer's body held (a SoapObject or a SoapFault). Only
 * SOAP 1.1 is written; implicitTypes and dotNet are kept as set, since the request carries no
 * types and always puts the parameters in the operation's namespace.
 */
package org.ksoap2.serialization;

public class SoapSerializationEnvelope {
	public static final int VER11 = 110;

	public boolean implicitTypes;
	public boolean dotNet;
	public Object bodyIn;
	public SoapObject bodyOut;

	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}
}
