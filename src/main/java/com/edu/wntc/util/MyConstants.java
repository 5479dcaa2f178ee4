/*
 * Holds the address of the web service description the app calls.
 */
package com.edu.wntc.util;

public class MyConstants {
	public static final String WEB_SERVICE_URL = "http://www.university.example:8080/system/services/getListContent?wsdl";
}
