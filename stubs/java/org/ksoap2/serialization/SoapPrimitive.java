/*
 * Stand-in for ksoap2's SoapPrimitive, which no Maven registry serves: a property of a SOAP
 * answer that holds text; toString gives the text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
