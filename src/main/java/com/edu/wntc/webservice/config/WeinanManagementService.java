/*
 * Each method hands GetListContentService.call the namespace, the endpoint url, the timeout, the
 * operation name and then the operation's arguments as name and value pairs, in order. The url
 * field starts empty, so setUrl must run before any call.
 */
package com.edu.wntc.webservice.config;

import com.edu.wntc.webservice.GetListContentService;

/**
 * Client for the WeinanManagementService SOAP service: the modules' access list, the visit log
 * and the failure log. Each call blocks, so run it off the main thread; it returns the first
 * property of the answer, or "" after a fault or a failure.
 */
public class WeinanManagementService
{

	public String NAMESPACE = "http://config.webservice.wntc.edu.com";
	public String url = "";
	/**
	 * Milliseconds.
	 */
	public int timeOut = 60000;

	public void setUrl(String url){
		this.url = url;
	}

	/**
	 * A JSON array of JSON-object strings, each {"name":..,"enable":..}.
	 */
	public String getAccess()
	{
		return GetListContentService.call(NAMESPACE, url, timeOut, "getAccess");
	}

	public String visit(final String module, final String area, final String time, final boolean fromApp)
	{
		// fromApp goes out as a boolean, beside three text values whose formats this class leaves
		// to the caller.
		return GetListContentService.call(NAMESPACE, url, timeOut, "visit",
				"module", module, "area", area, "time", time, "fromApp", fromApp);
	}

	public String log(final String title, final String message, final String time, final boolean fromApp)
	{
		return GetListContentService.call(NAMESPACE, url, timeOut, "log",
				"title", title, "message", message, "time", time, "fromApp", fromApp);
	}
}
