package com.edu.wntc.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.edu.wntc.ServerCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** GetListContentService's operations against the stand-in server, blocking and async. */
public class SoapClientsTest extends ServerCase {

	private static final String URL = "http://news.example:8080/system/services/getListContent?wsdl";

	/** Records the callbacks in the order they come. */
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private final IWsdl2CodeEvents recorder = new IWsdl2CodeEvents() {
		public void Wsdl2CodeFinished(String methodName, Object data) {
			events.add("finished " + methodName + " " + data);
		}

		public void Wsdl2CodeFinishedWithException(Exception ex) {
			events.add("exception");
		}

		public void Wsdl2CodeEndedRequest() {
			events.add("ended");
		}

		public void Wsdl2CodeStartedRequest() {
			events.add("started");
		}
	};

	@Test
	public void everyOperationAnswersFromTheService() throws Exception {
		GetListContentService service = new GetListContentService(recorder, URL, 10);
		assertEquals("news", new JSONArray(service.getOwner()).getJSONObject(0).getString("ownername"));
		assertEquals("[\"1002\",\"1003\",\"1004\",\"1005\",\"1006\",\"1007\"]", service.getTreeidsByOwner("1059474949"));
		assertEquals("[\"1005\"]", service.getTreeidsByOwnerAndtreeid("1059474949", "1002"));
		JSONObject list = new JSONObject(service.getNewslist("1054897858", "1020", "www.school.example", "wlsfxy"));
		assertEquals(6101, new JSONObject(list.getString("news_1")).getInt("wbnewsid"));
		// The news list holds one key per item in the asked column; 2 means two such items.
		assertEquals(2, list.length());
		JSONObject page = new JSONObject(service.getNewsContent("1001", "1054897858", "www.school.example", "wlsfxy"));
		assertEquals("院办", page.getString("wbsourcename"));
		// When no news item has this id, the server's content() answers "", and the service hands
		// that text back unchanged.
		assertEquals("", service.getNewsContent("9999", "1054897858", "www.school.example", "wlsfxy"));
		// Blocking calls must never touch the handler.
		assertTrue(events.isEmpty());
	}

	@Test
	public void faultAndFailureGiveEmptyAndReachTheHandler() {
		// the management service holds no getOwner: it answers with a fault
		GetListContentService service = new GetListContentService(recorder,
				"http://203.0.113.27:8080/weinan/services/WeinanManagementService?wsdl");
		// managementService has no getOwner, so handle() answers HTTP 500 with a Fault. The
		// transport leaves that Fault in bodyIn as a SoapFault, and the service gives "" and
		// reports it once.
		assertEquals("", service.getOwner());
		assertEquals("[exception]", events.toString());
		// Once the server is stopped the connection itself fails, which again gives "" and a
		// second exception.
		server.stop();
		assertEquals("", new GetListContentService(recorder, URL).getNewslist("1059474949", "1002", "a", "b"));
		assertEquals("[exception, exception]", events.toString());
	}

	@Test
	public void asyncCallsReportInOrder() throws Exception {
		GetListContentService service = new GetListContentService(recorder, URL);
		service.getTreeidsByOwnerAsync("1054902666");
		waitFor(() -> events.size() == 3);
		// A successful async call reports started, then ended, then finished with the result.
		assertEquals("[started, ended, finished getTreeidsByOwner [\"1022\"]]", events.toString());

		events.clear();
		server.stop();
		service.getNewsContentAsync("1001", "1054897858", "www.school.example", "wlsfxy");
		waitFor(() -> events.size() == 4);
		// A failing async call still ends with finished. The space after getNewsContent is the ""
		// result, and the exception comes before ended.
		assertEquals("[started, exception, ended, finished getNewsContent ]", events.toString());

		try {
			// The no-argument constructor has no handler, and an async call needs one.
			new GetListContentService().getOwnerAsync();
			throw new AssertionError("no handler, no async call");
		} catch (Exception e) {
			assertEquals("Async Methods Requires IWsdl2CodeEvents", e.getMessage());
		}
	}
}
