/*
 * Tests HttpHelper's request methods against a JDK HttpServer on loopback that echoes each request
 * back as method, raw query, X-T header and body. The server is started before and stopped after
 * every test. text() checks for status 200 before decoding the echoed body, and the failure test
 * reads the negative status codes HttpHelper gives when no response arrives.
 */
package com.obteren.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpHelperTest {
	private HttpServer server;
	private String url;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build url below.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Answers "method|query|X-T header|body"; /missing answers 404.
		server.createContext("/", ex -> {
			String body;
			try (InputStream in = ex.getRequestBody()) {
				body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			// A request with no query or no X-T header echoes the word null in that field, as the
			// expected strings show.
			byte[] out = (ex.getRequestMethod() + "|" + ex.getRequestURI().getRawQuery() + "|"
					+ ex.getRequestHeaders().getFirst("X-T") + "|" + body).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/missing") ? 404 : 200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static String text(HttpResult r) {
		assertEquals(200, r.statusCode);
		return new String(r.body, StandardCharsets.UTF_8);
	}

	@Test
	public void verbsSendQueryHeadersAndBodies() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("q", "a b");
		params.put("n", "1");
		Map<String, String> headers = new LinkedHashMap<String, String>();
		headers.put("X-T", "h");
		List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("k", "中 v"));

		assertEquals("GET|a=1|null|", text(HttpHelper.get(url + "?a=1", false)));
		assertEquals("POST|null|null|", text(HttpHelper.post(url, false)));
		assertEquals("POST|null|null|{\"k\":\"中\"}", text(HttpHelper.postBody(url, "{\"k\":\"中\"}", false)));
		// The params map is appended after the URL's own query with &, in insertion order, and the
		// space in "a b" is encoded as +.
		assertEquals("GET|a=1&q=a+b&n=1|null|", text(HttpHelper.getQuery(url + "?a=1", params, false)));
		params.put("q", "x&y=中");
		// With UTF-8, the & and = inside a value are percent-encoded, and 中 becomes its three
		// bytes E4 B8 AD.
		assertEquals("GET|q=x%26y%3D%E4%B8%AD&n=1|h|", text(HttpHelper.getWithHeaders(url, params, headers, "UTF-8", false)));
		assertEquals("POST|null|h|k=%E4%B8%AD+v", text(HttpHelper.postForm(url, form, headers, "UTF-8", false)));

		// One client is shared by the next three calls, and its connection manager is shut down in
		// finally so its connections are released.
		HttpClient client = HttpHelper.createClient();
		try {
			assertEquals("GET|null|null|", text(HttpHelper.getWithClient(client, url, false)));
			params.put("q", "中");
			assertEquals("GET|q=%E4%B8%AD&n=1|h|",
					text(HttpHelper.getWithClientAndHeaders(client, url, params, headers, "UTF-8", false)));
			assertEquals("POST|null|h|k=%E4%B8%AD+v",
					text(HttpHelper.postWithClientAndForm(client, url, form, headers, "UTF-8", false)));
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	@Test
	public void failuresGiveStatusWithoutBodyOrErrorCodes() throws Exception {
		String missing = url.replace("/echo", "/missing");
		HttpResult notFound = HttpHelper.get(missing, false);
		assertEquals(404, notFound.statusCode);
		// A non-200 answer keeps its status code but leaves body null, even though the server sent
		// a body.
		assertNull(notFound.body);
		assertEquals(404, HttpHelper.postForm(missing, null, null, "UTF-8", false).statusCode);

		int closedPort;
		// Binding and then closing a socket on port 0 yields a port with nothing listening, so the
		// POST below gets a refused connection.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = s.getLocalPort();
		}
		// -1: URI without a host; -2: refused connection; -3: no body to send.
		assertEquals(-1, HttpHelper.get("http:///echo", false).statusCode);
		assertEquals(-2, HttpHelper.post("http://127.0.0.1:" + closedPort + "/", false).statusCode);
		assertEquals(-3, HttpHelper.postBody(url, null, false).statusCode);
	}
}
