/*
 * Wraps five operations of one SOAP 1.1 web service through ksoap2, plus a static helper for any
 * other operation. Each blocking method puts its string arguments into a request, posts it to url
 * with timeOut, and returns the first property of the answer as a String, or "" after a fault, a
 * failure or an empty answer. Faults and exceptions also go to eventHandler when one is set. Each
 * Async method runs the matching blocking method in an AsyncTask and reports start, end and result
 * through eventHandler. url, timeOut and eventHandler are shared by every call, so url must be set
 * before the first request.
 */
package com.edu.wntc.webservice;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetListContentService
{

	public String NAMESPACE = "http://news.college.example:8080/system/services/getListContent";
	/**
	 * Empty by default; every request builds its transport from this value, so a constructor or
	 * setUrl must supply the endpoint first.
	 */
	public String url = "";
	/**
	 * Milliseconds, passed straight to HttpTransportSE; the default of 60000 is 60 seconds.
	 */
	public int timeOut = 60000;
	/**
	 * Optional for the blocking methods, which check it for null, but used without a check by
	 * every AsyncTask callback.
	 */
	public IWsdl2CodeEvents eventHandler;
	public WS_Enums.SoapProtocolVersion soapVersion;

	public GetListContentService() {
	}

	public GetListContentService(IWsdl2CodeEvents eventHandler) {
		this.eventHandler = eventHandler;
	}

	public GetListContentService(IWsdl2CodeEvents eventHandler, String url) {
		this.eventHandler = eventHandler;
		this.url = url;
	}

	/**
	 * The timeout here is in seconds and goes through setTimeOut, so 30 becomes 30000 ms.
	 */
	public GetListContentService(IWsdl2CodeEvents eventHandler, String url, int timeOutInSeconds) {
		this.eventHandler = eventHandler;
		this.url = url;
		this.setTimeOut(timeOutInSeconds);
	}

	/**
	 * int arithmetic: any value above 2147483 seconds exceeds Integer.MAX_VALUE (2147483647) once
	 * multiplied by 1000 and wraps.
	 */
	public void setTimeOut(int seconds){
		timeOut = seconds * 1000;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public void getOwnerAsync()throws Exception
	{
		// Only the overloads without headers check for a handler; calling the headers overload
		// directly with a null handler fails in onPreExecute with a NullPointerException.
		if (this.eventHandler == null)
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getOwnerAsync(null);
	}
	public void getOwnerAsync(final List<HeaderProperty> headers)throws Exception
	{
		// onPreExecute runs on the thread that calls execute, doInBackground on a worker thread,
		// and onPostExecute on the main thread; faults reported inside getOwner therefore reach
		// the handler from the worker thread.
		new AsyncTask<Void,Void,String>()
		{
			@Override
	        protected void onPreExecute()
	        {
	      		eventHandler.Wsdl2CodeStartedRequest();
	        }

			@Override
			protected String doInBackground(Void... voids)
			{
				return getOwner(headers);
			}

	        @Override
	        protected void onPostExecute(String result)
	        {
	        	eventHandler.Wsdl2CodeEndedRequest();
	        	// Failures also come back as "", which is not null, so Finished still fires after
	        	// a Wsdl2CodeFinishedWithException callback.
	        	if (result != null)
	        		eventHandler.Wsdl2CodeFinished("getOwner", result);
	        }

		}.execute();
	}

	public String getOwner()
	{
		return getOwner(null);
	}
	public String getOwner(List<HeaderProperty> headers)
	{
		// SOAP 1.1 envelope; implicitTypes leaves type attributes off the parameters, and dotNet
		// switches ksoap2 to its .NET serialization style.
		final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;



		// getOwner sends no parameters, only the empty operation element.
		final SoapObject soapReq = new SoapObject("http://news.college.example:8080/system/services/getListContent", "getOwner");

		soapEnvelope.setOutputSoapObject(soapReq);
		// A new transport per call, so a later change to url or timeOut applies to the next
		// request.
		final HttpTransportSE httpTransport = new HttpTransportSE(url , timeOut);
		try
		{
			Object retObj = null;
			// Extra HTTP headers are sent only when a list is given; null selects the plain call.
			if (headers != null)
			{
				// The SOAPAction is the namespace followed by "/" and the operation name.
				httpTransport.call("http://news.college.example:8080/system/services/getListContent/getOwner", soapEnvelope, headers);
			}
			else
			{
				httpTransport.call("http://news.college.example:8080/system/services/getListContent/getOwner", soapEnvelope);
			}
			// bodyIn holds the parsed response body, a SoapFault when the server answered with a
			// fault.
			retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault)
			{
				SoapFault fault = (SoapFault) retObj;
				// The fault becomes an Exception carrying only its fault string; it is reported,
				// not thrown, and the method then falls through to return "".
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler  != null)
					this.eventHandler.Wsdl2CodeFinishedWithException(ex);
			}
			else
			{
				// Any other body type makes this cast throw ClassCastException, which lands in the
				// catch below.
				SoapObject result = (SoapObject)retObj;
				// An answer without properties gives "".
				if (result.getPropertyCount() > 0)
				{
					Object obj = result.getProperty(0);
					// The class must be exactly SoapPrimitive, whose toString gives the text
					// value; a plain String is returned as is, and any other property, such as a
					// nested SoapObject, gives "".
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
						return obj.toString();
					}else if (obj != null && obj instanceof String){
						return (String) obj;
					}
				}
			}
		}
		catch (Exception e)
		{
			// Network, timeout and parse errors end here: reported to the handler if set, printed,
			// and turned into "", which the caller cannot tell apart from an empty answer.
			if (this.eventHandler  != null)
				this.eventHandler.Wsdl2CodeFinishedWithException(e);

			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Same flow as getOwnerAsync, with the four arguments captured as finals for the background
	 * task.
	 */
	public void getNewsContentAsync(final String wbnewsid, final String owner, final String wbdomain, final String ownername)throws Exception
	{
		if (this.eventHandler == null)
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getNewsContentAsync(wbnewsid, owner, wbdomain, ownername, null);
	}

	public void getNewsContentAsync(final String wbnewsid, final String owner, final String wbdomain, final String ownername, final List<HeaderProperty> headers)throws Exception
	{
		new AsyncTask<Void,Void,String>()
		{
			@Override
	        protected void onPreExecute()
	        {
	      		eventHandler.Wsdl2CodeStartedRequest();
	        }

			@Override
			protected String doInBackground(Void... voids)
			{
				// The arguments are read when the task runs; they are final, so they keep the
				// values given at the call.
				return getNewsContent(wbnewsid, owner, wbdomain, ownername, headers);
			}

	        @Override
	        protected void onPostExecute(String result)
	        {
	        	eventHandler.Wsdl2CodeEndedRequest();
	        	// The name passed to Wsdl2CodeFinished lets one handler tell which operation the
	        	// result belongs to.
	        	if (result != null)
	        		eventHandler.Wsdl2CodeFinished("getNewsContent", result);
	        }

		}.execute();
	}

	public String getNewsContent(final String wbnewsid, final String owner, final String wbdomain, final String ownername)
	{
		return getNewsContent(wbnewsid, owner, wbdomain, ownername, null);
	}
	public String getNewsContent(final String wbnewsid, final String owner, final String wbdomain, final String ownername, List<HeaderProperty> headers)
	{
		final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;

		final SoapObject soapReq = new SoapObject("http://news.college.example:8080/system/services/getListContent", "getNewsContent");

        // Each property becomes a child element named as given, in this order; a null argument is
        // still added as a property.
        soapReq.addProperty("wbnewsid", wbnewsid);
        soapReq.addProperty("owner", owner);
        soapReq.addProperty("wbdomain", wbdomain);
        soapReq.addProperty("ownername", ownername);

		soapEnvelope.setOutputSoapObject(soapReq);
		final HttpTransportSE httpTransport = new HttpTransportSE(url , timeOut);
		try
		{
			Object retObj = null;
			if (headers != null)
			{
				// Only the SOAPAction and the request element name differ from getOwner; the
				// answer is unpacked the same way.
				httpTransport.call("http://news.college.example:8080/system/services/getListContent/getNewsContent", soapEnvelope, headers);
			}
			else
			{
				httpTransport.call("http://news.college.example:8080/system/services/getListContent/getNewsContent", soapEnvelope);
			}
			retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault)
			{
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler  != null)
					this.eventHandler.Wsdl2CodeFinishedWithException(ex);
			}
			else
			{
				SoapObject result = (SoapObject)retObj;
				if (result.getPropertyCount() > 0)
				{
					Object obj = result.getProperty(0);
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
						// Returns the text of the first property, for example the list or
						// identifiers the server sends back as one string.
						return obj.toString();
					}else if (obj != null && obj instanceof String){
						return (String) obj;
					}
				}
			}
		}
		catch (Exception e)
		{
			if (this.eventHandler  != null)
				this.eventHandler.Wsdl2CodeFinishedWithException(e);

			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Requires eventHandler before starting, like the other no-headers Async overloads.
	 */
	public void getTreeidsByOwnerAsync(final String ownerid)throws Exception
	{
		if (this.eventHandler == null)
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getTreeidsByOwnerAsync(ownerid, null);
	}

	public void getTreeidsByOwnerAsync(final String ownerid, final List<HeaderProperty> headers)throws Exception
	{
		new AsyncTask<Void,Void,String>()
		{
			@Override
	        protected void onPreExecute()
	        {
	      		eventHandler.Wsdl2CodeStartedRequest();
	        }

			@Override
			protected String doInBackground(Void... voids)
			{
				return getTreeidsByOwner(ownerid, headers);
			}

	        @Override
	        protected void onPostExecute(String result)
	        {
	        	eventHandler.Wsdl2CodeEndedRequest();
	        	if (result != null)
	        		eventHandler.Wsdl2CodeFinished("getTreeidsByOwner", result);
	        }

		}.execute();
	}

	public String getTreeidsByOwner(final String ownerid)
	{
		return getTreeidsByOwner(ownerid, null);
	}
	public String getTreeidsByOwner(final String ownerid, List<HeaderProperty> headers)
	{
		final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;

		final SoapObject soapReq = new SoapObject("http://news.college.example:8080/system/services/getListContent", "getTreeidsByOwner");

        // The single argument goes out under the element name "ownerid".
        soapReq.addProperty("ownerid", ownerid);

		soapEnvelope.setOutputSoapObject(soapReq);
		final HttpTransportSE httpTransport = new HttpTransportSE(url , timeOut);
		try
		{
			Object retObj = null;
			if (headers != null)
			{
				httpTransport.call("http://news.college.example:8080/system/services/getListContent/getTreeidsByOwner", soapEnvelope, headers);
			}
			else
			{
				httpTransport.call("http://news.college.example:8080/system/services/getListContent/getTreeidsByOwner", soapEnvelope);
			}
			// From here the handling matches getOwner: fault to handler and "", otherwise the
			// first property.
			retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault)
			{
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler  != null)
					this.eventHandler.Wsdl2CodeFinishedWithException(ex);
			}
			else
			{
				SoapObject result = (SoapObject)retObj;
				if (result.getPropertyCount() > 0)
				{
					Object obj = result.getProperty(0);
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
						return obj.toString();
					}else if (obj != null && obj instanceof String){
						return (String) obj;
					}
				}
			}
		}
		catch (Exception e)
		{
			if (this.eventHandler  != null)
				this.eventHandler.Wsdl2CodeFinishedWithException(e);

			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Argument order here is owner, tree id, domain, owner name, unlike getNewsContent, which
	 * takes the news id first.
	 */
	public void getNewslistAsync(final String owner, final String wbtreeid, final String wbdomain, final String ownername)throws Exception
	{
		if (this.eventHandler == null)
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getNewslistAsync(owner, wbtreeid, wbdomain, ownername, null);
	}

	public void getNewslistAsync(final String owner, final String wbtreeid, final String wbdomain, final String ownername, final List<HeaderProperty> headers)throws Exception
	{
		new AsyncTask<Void,Void,String>()
		{
			@Override
	        protected void onPreExecute()
	        {
	      		eventHandler.Wsdl2CodeStartedRequest();
	        }

			@Override
			protected String doInBackground(Void... voids)
			{
				return getNewslist(owner, wbtreeid, wbdomain, ownername, headers);
			}

	        @Override
	        protected void onPostExecute(String result)
	        {
	        	eventHandler.Wsdl2CodeEndedRequest();
	        	if (result != null)
	        		eventHandler.Wsdl2CodeFinished("getNewslist", result);
	        }

		}.execute();
	}

	public String getNewslist(final String owner, final String wbtreeid, final String wbdomain, final String ownername)
	{
		return getNewslist(owner, wbtreeid, wbdomain, ownername, null);
	}
	public String getNewslist(final String owner, final String wbtreeid, final String wbdomain, final String ownername, List<HeaderProperty> headers)
	{
		final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;

		final SoapObject soapReq = new SoapObject("http://news.college.example:8080/system/services/getListContent", "getNewslist");

        // Properties follow the argument order, so the request lists owner before wbtreeid.
        soapReq.addProperty("owner", owner);
        soapReq.addProperty("wbtreeid", wbtreeid);
        soapReq.addProperty("wbdomain", wbdomain);
        soapReq.addProperty("ownername", ownername);

		soapEnvelope.setOutputSoapObject(soapReq);
		final HttpTransportSE httpTransport = new HttpTransportSE(url , timeOut);
		try
		{
			Object retObj = null;
			if (headers != null)
			{
				httpTransport.call("http://news.college.example:8080/system/services/getListContent/getNewslist", soapEnvelope, headers);
			}
			else
			{
				httpTransport.call("http://news.college.example:8080/system/services/getListContent/getNewslist", soapEnvelope);
			}
			// Same answer handling as the other operations; a missing or unusable first property
			// gives "".
			retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault)
			{
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler  != null)
					this.eventHandler.Wsdl2CodeFinishedWithException(ex);
			}
			else
			{
				SoapObject result = (SoapObject)retObj;
				if (result.getPropertyCount() > 0)
				{
					Object obj = result.getProperty(0);
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
						return obj.toString();
					}else if (obj != null && obj instanceof String){
						return (String) obj;
					}
				}
			}
		}
		catch (Exception e)
		{
			if (this.eventHandler  != null)
				this.eventHandler.Wsdl2CodeFinishedWithException(e);

			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Same Async pattern; two arguments are forwarded, then headers as null.
	 */
	public void getTreeidsByOwnerAndtreeidAsync(final String ownerid, final String treeid)throws Exception
	{
		if (this.eventHandler == null)
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getTreeidsByOwnerAndtreeidAsync(ownerid, treeid, null);
	}

	public void getTreeidsByOwnerAndtreeidAsync(final String ownerid, final String treeid, final List<HeaderProperty> headers)throws Exception
	{
		new AsyncTask<Void,Void,String>()
		{
			@Override
	        protected void onPreExecute()
	        {
	      		eventHandler.Wsdl2CodeStartedRequest();
	        }

			@Override
			protected String doInBackground(Void... voids)
			{
				return getTreeidsByOwnerAndtreeid(ownerid, treeid, headers);
			}

	        @Override
	        protected void onPostExecute(String result)
	        {
	        	eventHandler.Wsdl2CodeEndedRequest();
	        	if (result != null)
	        		eventHandler.Wsdl2CodeFinished("getTreeidsByOwnerAndtreeid", result);
	        }

		}.execute();
	}

	public String getTreeidsByOwnerAndtreeid(final String ownerid, final String treeid)
	{
		return getTreeidsByOwnerAndtreeid(ownerid, treeid, null);
	}
	public String getTreeidsByOwnerAndtreeid(final String ownerid, final String treeid, List<HeaderProperty> headers)
	{
		final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;

		final SoapObject soapReq = new SoapObject("http://news.college.example:8080/system/services/getListContent", "getTreeidsByOwnerAndtreeid");

        // Both ids are sent as separate elements, "ownerid" then "treeid".
        soapReq.addProperty("ownerid", ownerid);
        soapReq.addProperty("treeid", treeid);

		soapEnvelope.setOutputSoapObject(soapReq);
		final HttpTransportSE httpTransport = new HttpTransportSE(url , timeOut);
		try
		{
			Object retObj = null;
			if (headers != null)
			{
				httpTransport.call("http://news.college.example:8080/system/services/getListContent/getTreeidsByOwnerAndtreeid", soapEnvelope, headers);
			}
			else
			{
				httpTransport.call("http://news.college.example:8080/system/services/getListContent/getTreeidsByOwnerAndtreeid", soapEnvelope);
			}
			retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault)
			{
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler  != null)
					this.eventHandler.Wsdl2CodeFinishedWithException(ex);
			}
			else
			{
				SoapObject result = (SoapObject)retObj;
				if (result.getPropertyCount() > 0)
				{
					Object obj = result.getProperty(0);
					// As elsewhere, only a SoapPrimitive or a String first property yields text.
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
						return obj.toString();
					}else if (obj != null && obj instanceof String){
						return (String) obj;
					}
				}
			}
		}
		catch (Exception e)
		{
			if (this.eventHandler  != null)
				this.eventHandler.Wsdl2CodeFinishedWithException(e);

			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The flow above for the clients of the other services, in its blocking form: the names and
	 * values go out in pairs as the parameters of the operation, and the first property of the
	 * answer comes back as a String, "" after a fault or a failure.
	 */
	public static String call(String namespace, String url, int timeOut, String methodName, Object... namesAndValues)
	{
		// Same envelope settings as the instance methods, so requests built here are serialized
		// the same way.
		final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;

		final SoapObject soapReq = new SoapObject(namespace, methodName);
		// Names sit at even indexes and values at the odd ones: ("ownerid", "7", "treeid", "3")
		// adds two properties; an odd count throws ArrayIndexOutOfBoundsException and a non-String
		// name throws ClassCastException, both before the try, so they reach the caller.
		for (int i = 0; i < namesAndValues.length; i += 2)
		{
			soapReq.addProperty((String) namesAndValues[i], namesAndValues[i + 1]);
		}

		soapEnvelope.setOutputSoapObject(soapReq);
		final HttpTransportSE httpTransport = new HttpTransportSE(url , timeOut);
		try
		{
			// The SOAPAction is derived as namespace + "/" + methodName, the same form as the
			// literal actions above; no extra headers can be passed.
			httpTransport.call(namespace + "/" + methodName, soapEnvelope);
			// A fault is not a SoapObject, so it, like any other body type, falls through to "";
			// no handler is told, since this method is static.
			if (soapEnvelope.bodyIn instanceof SoapObject)
			{
				SoapObject result = (SoapObject) soapEnvelope.bodyIn;
				if (result.getPropertyCount() > 0 && result.getProperty(0) != null)
				{
					// Unlike the instance methods, any non-null first property is converted with
					// toString, so a nested object yields its text here instead of "".
					return result.getProperty(0).toString();
				}
			}
		}
		catch (Exception e)
		{
			// Errors are only printed; the caller sees "".
			e.printStackTrace();
		}
		return "";
	}
}
