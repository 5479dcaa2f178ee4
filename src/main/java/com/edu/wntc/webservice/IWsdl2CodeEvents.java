/*
 * Callbacks through which the service client reports request start, end, results and errors.
 */
package com.edu.wntc.webservice;

public interface IWsdl2CodeEvents
{
public void Wsdl2CodeFinished(String methodName, Object Data);
public void Wsdl2CodeFinishedWithException(Exception ex);
public void Wsdl2CodeEndedRequest();
public void Wsdl2CodeStartedRequest();
}
