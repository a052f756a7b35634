/*
 * Calls the server's registration and login actions and turns the replies into ApiResponse
 * objects. Each method fills a parameter map, sends it as a GET query to ApiConfig.BASE_URL
 * through HttpHelper.getQuery, using the proxy when AppUtils reports a wap network, then decodes a
 * 200 body as UTF-8, unescapes it, drops a leading BOM on old SDKs and reads JSON with an error or
 * success key. Code stays -1 with a failure message unless a success reply is parsed, which sets
 * code 0.
 */
package com.obteren.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

import com.obteren.common.AppUtils;
import com.obteren.model.UserInfo;

public class UserApi {

	public ApiResponse register(String phone, String pass, Context context){
		ApiResponse response = new ApiResponse();
		// A failed request or an answer that cannot be read is a failure, not a success.
		response.code = -1;
		response.message = "注册失败";
		// m and a choose the server action; register uses a=index with client=1, a fixed username
		// value and the device id from AppUtils.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("m", "InterFace");
		params.put("a", "index");
		params.put("deviceID", AppUtils.getDeviceId(context));
		params.put("client", "1");
		params.put("username", "tuoke");
		params.put("phone", phone);
		params.put("pass", pass);
		HttpResult result = HttpHelper.getQuery(ApiConfig.BASE_URL, params, 
				AppUtils.isWapNetwork(context));
		Log.i("Regist 返回消息代码", result.statusCode + "");
		// Only a 200 reply is parsed; other statuses and HttpHelper's negative failure codes
		// return the default -1 failure unchanged.
		if (result.statusCode == HttpStatus.SC_OK) { //200
			try {
				Log.i("Regist 返回消息体", result.body + "" );
				String content = new String(result.body,"UTF-8");

				Log.i("Regist 返回消息体", content + "");

				try {
					System.out.println(content + "");

					AppUtils appUtils = new AppUtils();
					// The whole decoded text, from offset 0 to its full length, goes through
					// AppUtils.unescapeUnicode before JSON parsing.
					String nstr = appUtils.unescapeUnicode(content.toCharArray(), 0, content.toCharArray().length);

					// strip a leading BOM on old Android versions
					if (android.os.Build.VERSION.SDK_INT < 11) {
						if (!TextUtils.isEmpty(nstr) && nstr.startsWith("\uFEFF")) { 
							nstr = nstr.substring(1);
						}
					}
					System.out.println("---sdk----");
					System.out.println(nstr);
					JSONObject jo = new JSONObject(nstr);
					// error wins over success when both are present, and isNull also treats a JSON
					// null as absent, so {"error":null,"success":"ok"} is a success with message
					// ok; a reply with neither key keeps the default failure.
					if(!jo.isNull("error")) {
						response.message = jo.getString("error");
						response.code = -1;
						System.out.println(response.message);
					}else if(!jo.isNull("success")) {
						response.message = jo.getString("success");
						response.code = 0;
						System.out.println(response.message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (UnsupportedEncodingException e1) {

				e1.printStackTrace();
			}
		}

		return response;
	}


	public ApiResponse login(String phone, String pass, Context context) {
		ApiResponse response = new ApiResponse();
		response.code = -1;
		response.message = "登录失败";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("m", "InterFace");
		// login sends a=login and no username field.
		params.put("a", "login");
		params.put("deviceID", AppUtils.getDeviceId(context));
		params.put("client", "1");
		params.put("phone", phone);
		params.put("pass", pass);

		HttpResult result = HttpHelper.getQuery(ApiConfig.BASE_URL, params, 
				AppUtils.isWapNetwork(context));

		Log.i("Login 返回消息代码", result.statusCode + "");

		if (result.statusCode == HttpStatus.SC_OK) { //200
			try {
				Log.i("Login 返回消息体", result.body + "" );
				String content = new String(result.body,"UTF-8");

				Log.i("Login 返回消息体", "UTF8 " + content);
				try {

					System.out.println("content is startsWidth \uFEFF   " + content.startsWith("\uFEFF"));

					// Unlike register, login unescapes with the static AppUtils.unescapeJava.
					String body = AppUtils.unescapeJava(content);

					System.out.println(content + "");

					System.out.println("body is");

					System.out.println(body);

					System.out.println("----");
					System.out.println(body.startsWith("\uFEFF"));

					// strip a leading BOM on old Android versions
					if (android.os.Build.VERSION.SDK_INT < 11) {
						if (!TextUtils.isEmpty(body) && body.startsWith("\uFEFF")) { 
							body = body.substring(1);
						}
					}

					
					System.out.println("----SDK 10-------");
					System.out.println(body.startsWith("\uFEFF"));
				
					JSONObject jo = new JSONObject(body);
					// has is true even for a JSON null, so here an error key with a null value
					// still counts as a failure, unlike register's isNull check.
					if(jo.has("error")) {
						response.code = -1;
						response.message = jo.getString("error");
					}else if(jo.has("success")){
						UserInfo ui = new UserInfo();
						// success must be a JSON object here; otherwise getJSONObject throws
						// JSONException, caught below, and the default failure stays.
						JSONObject joSuccess = jo.getJSONObject("success");
						// Each missing or null field becomes an empty string, so these UserInfo
						// fields are never null; endtime maps to expireTime and add_num to addNum.
						ui.id = joSuccess.isNull("id") ? "" : joSuccess.getString("id");
						ui.username = joSuccess.isNull("username") ? "" : joSuccess.getString("username");
						ui.phone = joSuccess.isNull("phone") ? "" : joSuccess.getString("phone");
						ui.pass = joSuccess.isNull("pass") ? "" : joSuccess.getString("pass");
						ui.reg = joSuccess.isNull("reg") ? "" : joSuccess.getString("reg");
						ui.expireTime = joSuccess.isNull("endtime") ? "" : joSuccess.getString("endtime");
						ui.lock = joSuccess.isNull("lock") ? "" : joSuccess.getString("lock");
						ui.cateid = joSuccess.isNull("cateid") ? "" : joSuccess.getString("cateid");
						ui.addNum = joSuccess.isNull("add_num") ? "" : joSuccess.getString("add_num");
						ui.client = joSuccess.isNull("client") ? "" : joSuccess.getString("client");
						ui.deviceId = joSuccess.isNull("deviceID") ? "" : joSuccess.getString("deviceID");
						ui.userClient = joSuccess.isNull("user_client") ? "" : joSuccess.getString("user_client");
						ui.userCate = joSuccess.isNull("user_cate") ? "" : joSuccess.getString("user_cate");
						
						// On success items holds exactly one UserInfo.
						List<UserInfo> list = new ArrayList<UserInfo>();
						list.add(ui);
						response.items = list;
						response.code = 0;
						response.message = "登录成功";
					}
					

				} catch (JSONException e) {
					e.printStackTrace();

				} 




			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();

			}




		}
		return response;
	}
}
