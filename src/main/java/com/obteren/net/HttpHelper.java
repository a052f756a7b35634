/*
 * Sends GET and POST requests through Apache HttpClient and reports each outcome as an HttpResult
 * instead of throwing. Every method follows one sequence: build the request (query string, headers
 * or entity), route it through the fixed proxy when wap is true, execute it, record the status,
 * copy the body only on 200, then abort the request. Failures become negative status codes: -1 for
 * protocol errors, -2 for other I/O errors, -3 for anything else thrown inside the try. Methods
 * without a client parameter build one with createClient and shut it down afterwards, while the
 * WithClient methods leave the caller's client open.
 */
package com.obteren.net;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	/**
	 * 代理HOST
	 */
	private static final String PROXY_HOST = "10.0.0.172";
	/**
	 * 代理端口
	 */
	private static final int PROXY_PORT = 80;

	/**
	 * 以get方式获取网络资源
	 * 
	 * @param url
	 * @return
	 */
	public static HttpResult getQuery(String url, Map params, boolean wap) {
		// A new client is built per call, so no connection or cookie state carries over between
		// getQuery calls; params must be non-null because its keySet is read directly.
		HttpResult result = new HttpResult();

		// Pairs are collected as &key=value in the map's iteration order, and empty params leave
		// url untouched. Example: url index.php with {a=login} gives &a=login, then ?a=login, then
		// index.php?a=login; a url already holding ?m=1 keeps the & and becomes
		// index.php?m=1&a=login.
		String var = "";
		for (Object key : params.keySet()) {

			Object value = params.get(key);

			// Only values are URL-encoded, with the platform default charset; keys are inserted as
			// given, and each value must be non-null since toString is called on it.
			var += "&" + key + "=" + URLEncoder.encode(value.toString());

		}
		if(!var.equals("")){
			if(url.indexOf("?") == -1){
				// Replacing only the first & turns the leading separator into ? while later pairs
				// keep &; & has no special meaning as a regex, so replaceFirst matches it
				// literally.
				var = var.replaceFirst("&", "?");
			}
			url += var;
		}



		HttpGet get = new HttpGet(url);
		HttpClient client = createClient();
		try {
			HttpResponse response;
			// When wap is true the request goes to the fixed proxy: the proxy is set as the
			// default route and also passed as the target host to execute.
			if (wap) {
				HttpHost proxy = new HttpHost(PROXY_HOST, PROXY_PORT);
				get.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
				response = client.execute(proxy, get);
			} else {
				response = client.execute(get);
			}
			// The status is stored for every response but the body only for 200, so any other
			// status leaves body null and callers must check statusCode before reading it.
			result.statusCode = response.getStatusLine().getStatusCode();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result.body = EntityUtils.toByteArray(response.getEntity());
			}
			// Abort releases the connection once the body, if any, has been copied into the byte
			// array; for non-200 replies the unread entity is discarded.
			get.abort();
		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException, so it must be caught first for
			// -1 to be reachable; -3 covers any remaining exception raised inside the try.
			result.statusCode = -1;
			e.printStackTrace();
		} catch (IOException e) {
			result.statusCode = -2;
			e.printStackTrace();
		} catch (Exception e) {
			result.statusCode = -3;
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager closes every connection of this per-call
			// client, on success and failure alike.
			client.getConnectionManager().shutdown();
		}
		return result;
	}
	
	/**
	 * 以get方式获取网络资源
	 * 
	 * @param url
	 *            网址
	 * @param wap
	 *            是否为wap网络
	 * @return
	 */
	public static HttpResult getWithClient(HttpClient client, String url, boolean wap) {
		// Runs the same request sequence on a caller-supplied client and never shuts it down, so
		// the caller keeps the client, with its connections and cookies, for later calls and must
		// close it itself.
		HttpResult result = new HttpResult();
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse response;
			if (wap) {
				HttpHost proxy = new HttpHost(PROXY_HOST, PROXY_PORT);
				get.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
				response = client.execute(proxy, get);
			} else {
				response = client.execute(get);
			}
			result.statusCode = response.getStatusLine().getStatusCode();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result.body = EntityUtils.toByteArray(response.getEntity());
			}
			get.abort();
		} catch (ClientProtocolException e) {
			result.statusCode = -1;
			e.printStackTrace();
		} catch (IOException e) {
			result.statusCode = -2;
			e.printStackTrace();
		} catch (Exception e) {
			result.statusCode = -3;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 以get方式获取网络资源
	 * 
	 * @param url
	 *            网址
	 * @param wap
	 *            是否为wap网络
	 * @return
	 */
	public static HttpResult get(String url, boolean wap) {
		// Same as getQuery without query parameters: url is requested exactly as passed, on a new
		// client shut down in finally.
		HttpResult result = new HttpResult();
		HttpGet get = new HttpGet(url);
		HttpClient client = createClient();
		try {
			HttpResponse response;
			if (wap) {
				HttpHost proxy = new HttpHost(PROXY_HOST, PROXY_PORT);
				get.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
				response = client.execute(proxy, get);
			} else {
				response = client.execute(get);
			}
			result.statusCode = response.getStatusLine().getStatusCode();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result.body = EntityUtils.toByteArray(response.getEntity());
			}
			get.abort();
		} catch (ClientProtocolException e) {
			result.statusCode = -1;
			e.printStackTrace();
		} catch (IOException e) {
			result.statusCode = -2;
			e.printStackTrace();
		} catch (Exception e) {
			result.statusCode = -3;
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 以post方式获取网络资源
	 * 
	 * @param url
	 *            网址
	 * @param wap
	 *            是否为wap网络
	 * @return
	 */
	public static HttpResult post(String url, boolean wap) {
		HttpResult result = new HttpResult();
		// Sends a POST with no entity, so any data must already be in url; uses a fresh client
		// shut down in finally.
		HttpPost post = new HttpPost(url);
		HttpClient client = createClient();
		try {
			HttpResponse response;
			if (wap) {
				HttpHost proxy = new HttpHost(PROXY_HOST, PROXY_PORT);
				post.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
				response = client.execute(proxy, post);
			} else {
				response = client.execute(post);
			}
			result.statusCode = response.getStatusLine().getStatusCode();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result.body = EntityUtils.toByteArray(response.getEntity());
			}
			post.abort();
		} catch (ClientProtocolException e) {
			result.statusCode = -1;
			e.printStackTrace();
		} catch (IOException e) {
			result.statusCode = -2;
			e.printStackTrace();
		} catch (Exception e) {
			result.statusCode = -3;
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 以post方式获取网络资源
	 * 
	 * @param url
	 *            网址
	 * @param body
	 *            要传递的字符串内容，多用在发送json字符串时
	 * @param wap
	 *            是否为wap网络
	 * @return
	 */
	public static HttpResult postBody(String url, String body, boolean wap) {
		HttpResult result = new HttpResult();
		HttpPost post = new HttpPost(url);
		HttpClient client = createClient();
		try {
			// The entity is built inside the try, so an encoding failure is reported as -2 like
			// other I/O errors rather than thrown to the caller.
			StringEntity entity = new StringEntity(body, "UTF-8");
			post.setEntity(entity);
			HttpResponse response;
			if (wap) {
				HttpHost proxy = new HttpHost(PROXY_HOST, PROXY_PORT);
				post.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
				response = client.execute(proxy, post);
			} else {
				response = client.execute(post);
			}
			result.statusCode = response.getStatusLine().getStatusCode();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result.body = EntityUtils.toByteArray(response.getEntity());
			}
			post.abort();
		} catch (ClientProtocolException e) {
			result.statusCode = -1;
			e.printStackTrace();
		} catch (IOException e) {
			result.statusCode = -2;
			e.printStackTrace();
		} catch (Exception e) {
			result.statusCode = -3;
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 以get方式获取网络资源
	 * 
	 * @param url
	 * @param params
	 *            参数
	 * @param headers
	 *            请求头参数
	 * @param wap
	 * @return
	 */
	public static HttpResult getWithClientAndHeaders(HttpClient client, String url, Map params,
			Map<String, String> headers, String charSet, boolean wap) {
		// Like getQuery but with null-tolerant params and headers, values encoded in charSet, and
		// the caller's client left open.
		HttpResult result = new HttpResult();
		String var = "";
		if (params != null) {
			for (Object key : params.keySet()) {

				Object value = params.get(key);
				// If charSet is unsupported, encode throws before the += completes, so every pair
				// is dropped and url is requested without parameters.
				try {
					var += "&" + key + "=" + URLEncoder.encode(value.toString(), charSet);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}
		}

		if (!var.equals("")) {
			if (url.indexOf("?") == -1) {
				var = var.replaceFirst("&", "?");
			}
			url += var;
		}

		HttpGet get = new HttpGet(url);

		// Each map entry sets one header, replacing any earlier header of the same name on this
		// request.
		if (headers != null) {
			for (Entry<String, String> head : headers.entrySet()) {
				get.setHeader(head.getKey(), head.getValue());
			}
		}

		try {
			HttpResponse response;
			if (wap) {
				HttpHost proxy = new HttpHost(PROXY_HOST, PROXY_PORT);
				get.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
				response = client.execute(proxy, get);
			} else {
				response = client.execute(get);
			}

			result.statusCode = response.getStatusLine().getStatusCode();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result.body = EntityUtils.toByteArray(response.getEntity());
			}
			get.abort();
		} catch (ClientProtocolException e) {
			result.statusCode = -1;
			e.printStackTrace();
		} catch (IOException e) {
			result.statusCode = -2;
			e.printStackTrace();
		} catch (Exception e) {
			result.statusCode = -3;
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * 以get方式获取网络资源
	 * 
	 * @param url
	 * @param params
	 *            参数
	 * @param headers
	 *            请求头参数
	 * @param wap
	 * @return
	 */
	public static HttpResult getWithHeaders(String url, Map params,
			Map<String, String> headers, String charSet, boolean wap) {
		// Same query and header handling as getWithClientAndHeaders, but on a fresh client that is
		// shut down in finally.
		HttpResult result = new HttpResult();
		String var = "";
		if (params != null) {
			for (Object key : params.keySet()) {

				Object value = params.get(key);
				try {
					var += "&" + key + "=" + URLEncoder.encode(value.toString(), charSet);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}
		}

		if (!var.equals("")) {
			if (url.indexOf("?") == -1) {
				var = var.replaceFirst("&", "?");
			}
			url += var;
		}

		HttpGet get = new HttpGet(url);

		if (headers != null) {
			for (Entry<String, String> head : headers.entrySet()) {
				get.setHeader(head.getKey(), head.getValue());
			}
		}

		HttpClient client = createClient();
		try {
			HttpResponse response;
			if (wap) {
				HttpHost proxy = new HttpHost(PROXY_HOST, PROXY_PORT);
				get.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
				response = client.execute(proxy, get);
			} else {
				response = client.execute(get);
			}

			result.statusCode = response.getStatusLine().getStatusCode();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result.body = EntityUtils.toByteArray(response.getEntity());
			}
			get.abort();
		} catch (ClientProtocolException e) {
			result.statusCode = -1;
			e.printStackTrace();
		} catch (IOException e) {
			result.statusCode = -2;
			e.printStackTrace();
		} catch (Exception e) {
			result.statusCode = -3;
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;

	}

	/**
	 * 以post方式提交
	 * 
	 * @param url
	 * @param params
	 *            键值形式的参数
	 * @param headers
	 *            请求头参数
	 * @param wap
	 * @return
	 */
	public static HttpResult postWithClientAndForm(HttpClient client, String url,
			List<NameValuePair> params, Map<String, String> headers,
			String charSet, boolean wap) {
		HttpResult result = new HttpResult();
		HttpPost post = new HttpPost(url);
		// Null headers or params are allowed; null params send the POST without a body.
		if (headers != null) {
			for (Entry<String, String> head : headers.entrySet()) {
				post.setHeader(head.getKey(), head.getValue());
			}
		}

		try {
			// The form entity is built inside the try, so an unsupported charSet surfaces as -2
			// because UnsupportedEncodingException is an IOException.
			if (params != null) {
				post.setEntity(new UrlEncodedFormEntity(params, charSet));
			}
			HttpResponse response;
			if (wap) {
				HttpHost proxy = new HttpHost(PROXY_HOST, PROXY_PORT);
				post.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
				response = client.execute(proxy, post);
			} else {
				response = client.execute(post);
			}
			result.statusCode = response.getStatusLine().getStatusCode();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result.body = EntityUtils.toByteArray(response.getEntity());
			}
			post.abort();
		} catch (ClientProtocolException e) {

			result.statusCode = -1;
			e.printStackTrace();
		} catch (IOException e) {

			result.statusCode = -2;
			e.printStackTrace();
		} catch (Exception e) {

			result.statusCode = -3;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 以post方式提交
	 * 
	 * @param url
	 * @param params
	 *            键值形式的参数
	 * @param headers
	 *            请求头参数
	 * @param wap
	 * @return
	 */
	public static HttpResult postForm(String url, List<NameValuePair> params, 
			Map<String, String> headers, String charSet,boolean wap) {
		// Same form posting as postWithClientAndForm, but on a new client shut down in finally.
		HttpResult result = new HttpResult();
		HttpPost post = new HttpPost(url);

		if(headers != null){
			for(Entry<String, String> head : headers.entrySet()){
				post.setHeader(head.getKey(), head.getValue());
			}
		}

		HttpClient client = createClient();
		try {
			if (params != null) {

				post.setEntity(new UrlEncodedFormEntity(params, charSet));

			}
			HttpResponse response;
			if (wap) {
				HttpHost proxy = new HttpHost(PROXY_HOST, PROXY_PORT);
				post.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
				response = client.execute(proxy, post);
			} else {
				response = client.execute(post);
			}
			result.statusCode = response.getStatusLine().getStatusCode();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result.body = EntityUtils.toByteArray(response.getEntity());
			}
			post.abort();
		} catch (ClientProtocolException e) {

			result.statusCode = -1;
			e.printStackTrace();
		} catch (IOException e) {

			result.statusCode = -2;
			e.printStackTrace();
		} catch (Exception e) {

			result.statusCode = -3;
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * @return 返回创建一个新的客户端
	 */
	public static HttpClient createClient() {
		// Each call yields an independent DefaultHttpClient with its own connection manager and
		// cookie store; the non-client methods shut theirs down, while clients passed to the
		// WithClient methods are owned by the caller.
		HttpParams params = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(params, 2 * 60000);
		// Both timeouts are 2 * 60000 = 120000 ms, two minutes, for connecting and for waiting on
		// socket reads; the socket buffer is 8192 bytes.
		HttpConnectionParams.setSoTimeout(params, 2 * 60000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		// 设置重定向
		HttpClientParams.setRedirecting(params, true);
		// 设置 user agent
		String userAgent = "Opera/9.23 (Windows NT 5.1; U; en)";
		// Sets the default User-Agent for requests made by this client.
		HttpProtocolParams.setUserAgent(params, userAgent);
		DefaultHttpClient httpClient = new DefaultHttpClient(params);
		return httpClient;
	}
}
