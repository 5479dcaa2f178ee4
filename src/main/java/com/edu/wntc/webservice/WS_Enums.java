package com.edu.wntc.webservice;

/**
 * Enums of the generated web service clients.
 */
public class WS_Enums
{
	/**
	 * The type of GetListContentService.soapVersion; every call goes out as SOAP 1.1.
	 */
	public enum SoapProtocolVersion
	{
	}
}
