/*
 * Like the management client, each method passes the namespace, endpoint url, timeout, operation
 * name and named arguments to GetListContentService.call. setUrl must come first, since url starts
 * empty.
 */
package com.edu.wntc.webservice.jiuye;

import com.edu.wntc.webservice.GetListContentService;

/**
 * Client for the jobs site's NewsWebService SOAP service. Each call blocks, so run it off the
 * main thread; it returns the first property of the answer, or "" after a fault or a failure.
 */
public class NewsWebService
{

	public String NAMESPACE = "http://jiuye.webservice.wntc.edu.com";
	public String url = "";
	/**
	 * Milliseconds.
	 */
	public int timeOut = 60000;

	public void setUrl(String url){
		this.url = url;
	}

	/**
	 * A JSON array of the news of one type, each with wbnewsid, wbtitle, wbdate and wbpicurl.
	 */
	public String getNewsList(final int typeid, final boolean fromApp)
	{
		// The id goes out as an int, not as text, beside the fromApp flag.
		return GetListContentService.call(NAMESPACE, url, timeOut, "getNewsList",
				"typeid", typeid, "fromApp", fromApp);
	}

	/**
	 * A JSON object with wbcontent, wbsourcename and wbdate.
	 */
	public String getNewsContent(final int newsid, final boolean fromApp)
	{
		return GetListContentService.call(NAMESPACE, url, timeOut, "getNewsContent",
				"newsid", newsid, "fromApp", fromApp);
	}
}
