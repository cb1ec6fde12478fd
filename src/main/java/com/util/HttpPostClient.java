/*
 * Posts a form to a URL and turns every outcome into one string: the body on HTTP 200, otherwise a
 * marker ending in ERROR. Each call builds its own client with 8-second timeouts, sends the shared
 * User-Agent header, and shuts the client down in finally.
 */
package com.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpPostClient{
	/**作为请求头传递给服务器的标识，表明请求来自本App*/
	private static Header[] defaultHeaders = {new BasicHeader("User-Agent", "DallaVia")};
	
	/**使用Map接口的实例传递表单*/@SuppressWarnings("unchecked")
	public String postForm(String url,HashMap params){
		String returnStr = "";
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 8000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 8000);
		// This bounds the wait for a pooled connection, while the two lines above bound connecting
		// and each socket read.
		ConnManagerParams.setTimeout(client.getParams(), 8000);
		HttpPost postRequest = new HttpPost(url);
		postRequest.setHeaders(defaultHeaders);
		//构建请求参数
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
		if(params != null){
			// Keys and values must be Strings: this cast runs outside the try, so another type
			// throws to the caller. A null map sends an empty form.
			for(Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>)params.entrySet()){
				urlParameters.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		try{
			postRequest.setEntity(new UrlEncodedFormEntity(urlParameters,"UTF-8"));
			HttpResponse response = client.execute(postRequest);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				returnStr = EntityUtils.toString(response.getEntity(), "UTF-8");
			}else{
				// A 500 reply with body oops returns oops500ERROR.
				returnStr = EntityUtils.toString(response.getEntity(), "UTF-8") + response.getStatusLine().getStatusCode() + "ERROR";
			}
		} catch (ConnectTimeoutException e) {
			returnStr = "TIMEOUTERROR";
		} catch (Exception e) {
			returnStr = "OTHERERROR";
		} finally {
			client.getConnectionManager().shutdown();
		}
		return returnStr;
	}
}
