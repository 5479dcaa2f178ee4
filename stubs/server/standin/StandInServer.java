/*
 * Stand-in server for the app's servers, which are out of reach: the getListContent news service,
 * the jobs site's NewsWebService, WeinanManagementService, the pictures of the news and the map
 * SDK maker's coordinate web API. It runs in-process on the JDK's HTTP server at a port chosen at
 * start; useAsProxy points the JVM's proxy setting at it, so it receives the app's own URLs
 * unchanged and routes them by path. Every answer comes from the data it is given (see
 * stubs/data/server.json); visit and log calls and picture downloads are recorded in calls().
 */
package standin;

import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInServer implements HttpHandler {
	public static final String DATA = "stubs/data/server.json";
	public static final String PICTURES = "stubs/data/pics";

	private final JSONObject data;
	private final HttpServer server;
	private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private StandInServer(JSONObject data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts a server that answers from the given data, a JSON object shaped like DATA. */
	public static StandInServer start(String dataJson) throws IOException, JSONException {
		return new StandInServer(new JSONObject(dataJson));
	}

	/** The data file shipped under stubs/. */
	public static String shippedData() throws IOException {
		return new String(Files.readAllBytes(new File(DATA).toPath()), StandardCharsets.UTF_8);
	}

	/** Points the JVM's proxy setting for http at this server. */
	public StandInServer useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	/** The visit and log calls, as "visit|module|area|time|fromApp", and "picture|url" per download. */
	public List<String> calls() {
		synchronized (calls) {
			return new ArrayList<String>(calls);
		}
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			// Routing looks only at the end of the path, so the host and any prefix in the app's
			// URL are ignored.
			if (path.endsWith("/services/getListContent")) {
				Map<String, String> op = operation(exchange);
				soap(exchange, op, newsService(op));
			} else if (path.endsWith("/NewsWebService")) {
				Map<String, String> op = operation(exchange);
				soap(exchange, op, jobsService(op));
			} else if (path.endsWith("/WeinanManagementService")) {
				Map<String, String> op = operation(exchange);
				soap(exchange, op, managementService(op));
			} else if (path.endsWith("/ag/coord/convert")) {
				send(exchange, 200, "application/json", convert(exchange.getRequestURI().getQuery()));
			} else {
				// Any other path is looked up by its last segment alone, so URLs that end in the
				// same file name get the same file, and it is always sent as image/png.
				File picture = new File(PICTURES, path.substring(path.lastIndexOf('/') + 1));
				if (picture.isFile()) {
					calls.add("picture|" + exchange.getRequestURI());
					send(exchange, 200, "image/png", Files.readAllBytes(picture.toPath()));
				} else {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			String fault = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
			send(exchange, 500, "text/xml;charset=utf-8", envelope(fault));
		} finally {
			exchange.close();
		}
	}

	/** The operation's name under "", its namespace under "namespace", and its parameters by name. */
	private static Map<String, String> operation(HttpExchange exchange) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element root = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
		Element body = (Element) root.getElementsByTagNameNS("*", "Body").item(0);
		Map<String, String> operation = new HashMap<String, String>();
		for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				operation.put("", n.getLocalName());
				operation.put("namespace", n.getNamespaceURI());
				for (Node p = n.getFirstChild(); p != null; p = p.getNextSibling()) {
					if (p instanceof Element) {
						operation.put(p.getLocalName(), p.getTextContent());
					}
				}
				break;
			}
		}
		return operation;
	}

	private String newsService(Map<String, String> op) throws JSONException {
		String name = op.get("");
		if (name.equals("getOwner")) {
			JSONArray owners = new JSONArray();
			JSONArray all = data.getJSONArray("owners");
			for (int i = 0; i < all.length(); i++) {
				JSONObject o = all.getJSONObject(i);
				owners.put(new JSONObject().put("owner", o.getString("owner")).put("ownername", o.getString("ownername"))
						.put("wbdomain", o.getString("wbdomain")));
			}
			return owners.toString();
		}
		// Only getOwner needs no owner; the other operations read the owner's id from ownerid,
		// else from owner, and answer an empty string when no owner matches.
		JSONObject owner = owner(op.containsKey("ownerid") ? op.get("ownerid") : op.get("owner"));
		if (owner == null) {
			return "";
		}
		if (name.equals("getTreeidsByOwner") || name.equals("getTreeidsByOwnerAndtreeid")) {
			JSONObject columns = owner.getJSONObject("columns");
			JSONArray ids = new JSONArray();
			for (Iterator<String> it = columns.keys(); it.hasNext();) {
				String id = it.next();
				if (!op.containsKey("treeid") || columns.getString(id).equals(op.get("treeid"))) {
					ids.put(id);
				}
			}
			return ids.length() == 0 ? "" : ids.toString();
		}
		JSONArray news = owner.getJSONArray("news");
		if (name.equals("getNewslist")) {
			JSONObject list = new JSONObject();
			for (int i = 0; i < news.length(); i++) {
				JSONObject item = news.getJSONObject(i);
				if (item.optString("column").equals(op.get("wbtreeid"))) {
					// Keys run news_1, news_2 and on in the order items match, and each value is
					// the item's JSON as a string rather than a nested object.
					list.put("news_" + (list.length() + 1), listItem(item).toString());
				}
			}
			return list.length() == 0 ? "" : list.toString();
		}
		if (name.equals("getNewsContent")) {
			return content(news, op.get("wbnewsid"));
		}
		throw new IllegalArgumentException("No operation " + name);
	}

	private String jobsService(Map<String, String> op) throws JSONException {
		String name = op.get("");
		JSONArray jobs = data.getJSONArray("jobs");
		if (name.equals("getNewsList")) {
			JSONArray list = new JSONArray();
			for (int i = 0; i < jobs.length(); i++) {
				JSONObject item = jobs.getJSONObject(i);
				if (item.optString("column").equals(op.get("typeid"))) {
					list.put(listItem(item));
				}
			}
			return list.length() == 0 ? "" : list.toString();
		}
		if (name.equals("getNewsContent")) {
			return content(jobs, op.get("newsid"));
		}
		throw new IllegalArgumentException("No operation " + name);
	}

	private String managementService(Map<String, String> op) throws JSONException {
		String name = op.get("");
		if (name.equals("getAccess")) {
			JSONArray modules = data.optJSONArray("modules");
			if (modules == null) {
				return "";
			}
			JSONArray access = new JSONArray();
			for (int i = 0; i < modules.length(); i++) {
				access.put(modules.getJSONObject(i).toString());
			}
			return access.toString();
		}
		if (name.equals("visit")) {
			calls.add("visit|" + op.get("module") + "|" + op.get("area") + "|" + op.get("time") + "|" + op.get("fromApp"));
			return "true";
		}
		if (name.equals("log")) {
			calls.add("log|" + op.get("title") + "|" + op.get("message") + "|" + op.get("time") + "|" + op.get("fromApp"));
			return "true";
		}
		throw new IllegalArgumentException("No operation " + name);
	}

	private JSONObject owner(String id) throws JSONException {
		JSONArray owners = data.getJSONArray("owners");
		for (int i = 0; i < owners.length(); i++) {
			if (owners.getJSONObject(i).getString("owner").equals(id)) {
				return owners.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject listItem(JSONObject item) throws JSONException {
		return new JSONObject().put("wbnewsid", item.getInt("id")).put("wbtitle", item.getString("title"))
				.put("wbdate", item.getString("date")).put("wbpicurl", item.optString("pic"));
	}

	private static String content(JSONArray news, String id) throws JSONException {
		for (int i = 0; i < news.length(); i++) {
			JSONObject item = news.getJSONObject(i);
			if (String.valueOf(item.getInt("id")).equals(id)) {
				return new JSONObject().put("wbcontent", item.getString("html")).put("wbsourcename", item.optString("source"))
						.put("wbdate", item.getString("date")).toString();
			}
		}
		return "";
	}

	/** The coordinate web API: x and y (WGS-84 longitude and latitude) in BD-09, each in Base64. */
	private static byte[] convert(String query) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			params.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		GeoPoint baidu = CoordinateConvert.fromWgs84ToBaidu(new GeoPoint((int) Math.round(Double.parseDouble(params.get("y")) * 1E6),
				(int) Math.round(Double.parseDouble(params.get("x")) * 1E6)));
		Base64.Encoder base64 = Base64.getEncoder();
		String x = base64.encodeToString(String.valueOf(baidu.getLongitudeE6() / 1E6).getBytes(StandardCharsets.UTF_8));
		String y = base64.encodeToString(String.valueOf(baidu.getLatitudeE6() / 1E6).getBytes(StandardCharsets.UTF_8));
		// The error field is always 0, since failures to parse the query go to the Fault in handle
		// instead.
		return ("{\"error\":0,\"x\":\"" + x + "\",\"y\":\"" + y + "\"}").getBytes(StandardCharsets.UTF_8);
	}

	private static void soap(HttpExchange exchange, Map<String, String> op, String answer) throws IOException {
		String response = "<ns:" + op.get("") + "Response xmlns:ns=\"" + escape(op.get("namespace")) + "\"><ns:return>"
				+ escape(answer) + "</ns:return></ns:" + op.get("") + "Response>";
		send(exchange, 200, "text/xml;charset=utf-8", envelope(response));
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
