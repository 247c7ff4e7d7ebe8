/*
 * Wraps Apache HttpClient so callers can send named parameters as a GET query or a POST form and
 * read the reply as text, JSON or beans. Parameters, method, encoding and the session cookie live
 * on the instance and survive across requests. The parameters are never cleared automatically, so
 * each later call resends them unless clearPrameters runs first. Every public fetch goes through
 * execute, which sends the request, records the cookie, checks for a not-logged-in reply and
 * returns the body. setMethod must be called before the fetch, because execute reads it.
 */
package com.lorbevel.restclient;

import com.lorbevel.basic.to.OResult;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.util.ClassUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Restful {
	/**
	 * Parameters are kept in insertion order, and each entry can hold several values.
	 */
	private List<RestParameter> paramters = new ArrayList();

	private String method = GET;
	private String encoding = "utf-8";
	/**
	 * Holds the value of the first Set-Cookie header from the latest response that had one, and is
	 * sent back as the Cookie header, which lets a login carry over to later calls.
	 */
	private String cookies;

	public static String GET = "get";
	public static String POST = "post";
	public static String DELETE = "delete";

	public String getMethod() {
		return method;
	}

	public String getCookies() {
		return cookies;
	}

	public void setCookies(String cookies) {
		this.cookies = cookies;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * This overload merges by name: addParameter("a","1") and then addParameter("a","2") give one
	 * entry a=[1,2]. The List and array overloads always append a new entry, even when the name
	 * already exists.
	 */
	public void addParameter(String name, String value) {
		for (int i = 0; i < paramters.size(); i++) {
			RestParameter parameter = paramters.get(i);
			if (parameter.getName().equals(name)) {
				parameter.getValues().add(value);
				return;
			}
		}
		paramters.add(new RestParameter(name, value));
	}

	public void addParameter(String name, List<String> values) {
		paramters.add(new RestParameter(name, values));
	}

	public void addParameter(String name, String[] values) {
		paramters.add(new RestParameter(name, Arrays.asList(values)));
	}

	public void clearPrameters() {
		paramters.clear();
	}

	public OResult jsonUpdate(String url) throws Exception {
		String content = execute(url);
		if (content != null)
			return (OResult) JSONUtil.toBean(JSONUtil.toJSONObject(content),
					OResult.class);
		else
			return null;

	}

	/**
	 * Each declared field whose getter ClassUtil finds and calls without error becomes a
	 * parameter. List values are passed as a list, and other values are joined with "" as text, so
	 * null becomes "null". A field whose lookup or call throws is silently skipped.
	 */
	public OResult jsonUpdate(String url, Object obj) throws Exception {
		Class c = obj.getClass();
		Field[] fields = c.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {

			Field f = fields[i];
			try {
				Method getMethod = ClassUtil.getGetMethod(c, f.getName());
				Object value = getMethod.invoke(obj, new Object[0]);
				if ((value instanceof List))
					addParameter(f.getName(), (List) value);
				else
					addParameter(f.getName(), value + "");
			} catch (Exception localException) {
			}
		}
		String content = execute(url);
		if (content != null)
			return (OResult) JSONUtil.toBean(JSONUtil.toJSONObject(content),
					OResult.class);
		else
			return null;

	}

	/**
	 * A fresh client is built for each call, and the finally block shuts it down. Only GET and
	 * POST are sent, and any other method value returns null. A non-200 status also returns null
	 * without validating the body.
	 */
	private String execute(String url) throws Exception {
		HttpClient client = new DefaultHttpClient();
		try {

		if (GET.equals(this.method)) {
			StringBuffer sb = new StringBuffer();
			// Each value repeats its name in the query, so a=[1,2] gives a=1&a=2. Values are
			// URL-encoded in the client's encoding.
			for (int i = 0; i < paramters.size(); i++) {
				RestParameter param = paramters.get(i);
				List values = param.getValues();
				for (Object value : values) {
					if (sb.length() == 0) {
						sb.append(param.getName() + "=" + URLEncoder.encode(String.valueOf(value), encoding));
					} else {
						sb.append("&" + param.getName() + "=" + URLEncoder.encode(String.valueOf(value), encoding));
					}
				}
			}
			// The query string is added with "?" when the URL has none, and with "&" otherwise.
			// With no parameters, the URL ends in a bare "?" or "&".
			if (url.indexOf("?") == -1)
				url = url + "?" + sb.toString();
			else {
				url = url + "&" + sb.toString();
			}
			HttpGet get = new HttpGet(url);
			addCookies(get);
			HttpResponse response = client.execute(get);
			// The cookie is recorded before the status check, so even a failed response can
			// replace the stored cookie.
			setCookie(response);

			if (response.getStatusLine().getStatusCode() == 200) {
				String content = EntityUtils.toString(response.getEntity());
				volidate(content);
				return content;
			}
			return null;
		}if (POST.equals(this.method)) {
			
			HttpPost post = new HttpPost(url);
			addCookies(post);
			List<NameValuePair> formparams = new ArrayList();

			for (int i = 0; i < paramters.size(); i++) {
				RestParameter param = paramters.get(i);
				List values = param.getValues();
				for (Object value : values) {
					// Each value is cast to String, so a List parameter taken from a bean must
					// hold Strings, or a ClassCastException is thrown.
					formparams.add(new BasicNameValuePair(param.getName(),
							(String) value));
				}
			}
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, encoding);

			post.setEntity(uefEntity);
			HttpResponse response = client.execute(post);
			setCookie(response);

			if (response.getStatusLine().getStatusCode() == 200) {
				String content = EntityUtils.toString(response.getEntity());
				volidate(content);
				return content;
			}
			return null;
			
		}  
		
		return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
		
	}

	/**
	 * An empty body throws. A JSON object whose "result" is false and whose "message" is
	 * "user_not_login" throws UnLoginException. Every other body passes, including non-JSON text
	 * and false results with other messages.
	 */
	private void volidate(String content) throws Exception {
		if (!CommonUtil.isNullorEmpty(content)) {
			if (content.startsWith("{")) {
				JSONObject json = JSONUtil.toJSONObject(content);
				if (!JSONUtil.isNull(json, "result")) {
					boolean result = JSONUtil.getBoolean(json, "result");
					if (!result) {
						String message = JSONUtil.getString(json, "message");
						if ("user_not_login".equals(message))
							throw new UnLoginException();
					}
				}
			}
		} else
			throw new Exception("内容为空!");
	}

	private void setCookie(HttpResponse response) {
		Header[] ch = response.getHeaders("Set-Cookie");
		// Only the first Set-Cookie header is kept, and it replaces the whole stored cookie.
		if ((ch != null) && (ch.length > 0))
			this.cookies = ch[0].getValue();
	}

	private void addCookies(HttpRequestBase base) throws Exception {
		if (this.cookies != null)
			base.setHeader("Cookie", this.cookies);
	}

	public JSONObject json(String url) throws Exception {
		String content = execute(url);
		if (content != null) {
			return JSONUtil.toJSONObject(content);
		}

		return null;
	}

	/**
	 * Serializes the bean's fields the same way as jsonUpdate(String, Object) and returns the raw
	 * JSON object.
	 */
	public JSONObject jsonBean(String url, Object obj) throws Exception {
		Field[] fields = obj.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			try {
				Method getMethod = ClassUtil.getGetMethod(obj.getClass(),
						f.getName());
				Object value = getMethod.invoke(obj, new Object[0]);
				if ((value instanceof List))
					addParameter(f.getName(), (List) value);
				else
					addParameter(f.getName(), value + "");
			} catch (Exception localException) {
			}
		}
		String content = execute(url);
		if (content != null) {
			return JSONUtil.toJSONObject(content);
		}

		return null;
	}
	
	/**
	 * Like jsonBean(String, Object), but converts the reply into an instance of c through
	 * JSONUtil.toBean.
	 */
	public Object jsonBean(String url, Object obj, Class c) throws Exception {
		Field[] fields = obj.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			try {
				Method getMethod = ClassUtil.getGetMethod(obj.getClass(),
						f.getName());
				Object value = getMethod.invoke(obj, new Object[0]);
				if ((value instanceof List))
					addParameter(f.getName(), (List) value);
				else
					addParameter(f.getName(), value + "");
			} catch (Exception localException) {
			}
		}
		String content = execute(url);
		if (content != null) 
			return JSONUtil.toBean(JSONUtil.toJSONObject(content),c);

		return null;
	}

	public JSONObject json(String url, Object obj) throws Exception {
		Field[] fields = obj.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			try {
				Method getMethod = ClassUtil.getGetMethod(obj.getClass(),
						f.getName());
				Object value = getMethod.invoke(obj, new Object[0]);
				if ((value instanceof List))
					addParameter(f.getName(), (List) value);
				else
					addParameter(f.getName(), value + "");
			} catch (Exception localException) {
			}
		}
		String content = execute(url);
		if (content != null) {
			return JSONUtil.toJSONObject(content);
		}

		return null;
	}

	public String getString(String url) throws Exception {
		return execute(url);
	}

	public Integer getInt(String url) throws Exception {
		String content = execute(url);
		if (!CommonUtil.isNullorEmpty(content))
			return Integer.valueOf(Integer.parseInt(content));
		return null;
	}

	public JSONArray jsonArray(String url) throws Exception {
		String content = execute(url);
		if (content != null) {
			// Unlike json(), a parse failure here is caught and turned into null. This includes
			// any Throwable, such as a reply that is a JSON object rather than an array.
			try {
				return JSONUtil.toJSONArray(content);
			} catch (Throwable e) {
				return null;
			}
		}
		return null;
	}

	public List jsonList(String url, Class c) throws Exception {
		String content = execute(url);
		if (content != null) {
			try {
				// Each array element must be a JSON object. Any failure while converting an
				// element discards the whole list and returns null.
				JSONArray array = JSONUtil.toJSONArray(content);
				List list = new ArrayList();
				for (int i = 0; i < array.size(); i++) {
					JSONObject object = array.getJSONObject(i);
					list.add(JSONUtil.toBean(object, c));
				}

				return list;
			} catch (Throwable e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Expects a reply shaped as {"count": n, "result": [...]}. Here parse errors are not caught
	 * and reach the caller.
	 */
	public ResultWrapper jsonQuery(String url, Class c) throws Exception {
		String content = execute(url);
		if (content != null) {
			ResultWrapper result = new ResultWrapper();
			JSONObject json = JSONUtil.toJSONObject(content);
			int count = JSONUtil.getInt(json, "count");
			JSONArray array = json.getJSONArray("result");
			List list = new ArrayList();
			for (int i = 0; i < array.size(); i++) {
				JSONObject object = array.getJSONObject(i);
				list.add(JSONUtil.toBean(object, c));
			}

			result.setCount(count);
			result.setResult(list);
			return result;
		}
		return null;
	}

	/**
	 * Returns null both when the request yields no body and when the body cannot be parsed or
	 * converted to c.
	 */
	public Object jsonGet(String url, Class c) throws Exception {
		String content = execute(url);
		if (content != null) {
			try {
				JSONObject json = JSONUtil.toJSONObject(content);
				return JSONUtil.toBean(json, c);
			} catch (Throwable e) {
				return null;
			}
		}
		return null;
	}

	public String getEncoding() {
		return this.encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}


}
