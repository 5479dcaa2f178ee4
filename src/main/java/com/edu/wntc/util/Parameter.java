package com.edu.wntc.util;

import java.io.Serializable;

/**
 * Holds a serializable name/value pair; equality, hash and ordering all use the name first, then
 * the value.
 */
public class Parameter implements Serializable, Comparable {

	private static final long serialVersionUID = 5164951358145483848L;

	public String mName; // 参数的名
	public String mValue; // 参数的值

	public Parameter(String name, String value) {
		mName = name;
		mValue = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;

		if (this == obj)
			return true;

		if (obj instanceof Parameter) {
			Parameter p = (Parameter) obj;
			// Both fields must be non-null here, as in hashCode and compareTo.
			return (mName.equals(p.mName) && mValue.equals(p.mValue));
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return mName.hashCode() * 31 + mValue.hashCode();
	}

	@Override
	public int compareTo(Object o) {
		// Comparing with anything but a Parameter throws ClassCastException.
		Parameter p = (Parameter) o;
		// Orders by name, then by value, e.g. ("a","2") before ("b","1"), and ("a","1") before
		// ("a","2").
		int res = mName.compareTo(p.mName);
		if (res == 0) {
			res = mValue.compareTo(p.mValue);
		}
		return res;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmValue() {
		return mValue;
	}

	public void setmValue(String mValue) {
		this.mValue = mValue;
	}
}
