/*
 * Stand-in for ksoap2's HeaderProperty, which no Maven registry serves: one HTTP header that
 * HttpTransportSE sends with a call.
 */
package org.ksoap2;

public class HeaderProperty {
	private String key;
	private String value;

	public HeaderProperty(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
