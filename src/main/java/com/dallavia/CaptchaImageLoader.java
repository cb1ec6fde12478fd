/*
 * Downloads the captcha image on a background thread and reports the result to
 * register.handler_yzm. On HTTP 200 it sends what 2 with the image bytes. Any other status or
 * exception sends what 0. The image name comes from register.captchaPic, which RegisterConfirmTask
 * fills in before RegisterCaptchaHandler starts this loader.
 */
package com.dallavia;

import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

class CaptchaImageLoader implements Runnable {
	final Register register;

	CaptchaImageLoader(Register reg) {
		register = reg;
	}

	public void run() {
		HttpClient client = new DefaultHttpClient();
		// Connecting, reading the socket and waiting for a pooled connection each time out after
		// 10000 ms, which is 10 s.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
		ConnManagerParams.setTimeout(client.getParams(), 10000L);
		// An empty value means success. Every failure path sets a marker, so exactly one what 0
		// message is sent after the client is shut down.
		String exception = "";
		HttpGet get = new HttpGet("http://android.server.example/yzm.png/"
				+ register.captchaPic);
		try {
			HttpResponse response = client.execute(get);
			Message message = Message.obtain();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				byte[] img = EntityUtils.toByteArray(response.getEntity());
				message.obj = img;
				message.what = 2;
				register.handler_yzm.sendMessage(message);
			} else {
				exception = "TIMEOUTERROR";
			}
		} catch (ConnectTimeoutException e) {
			exception = "TIMEOUTERROR";
		} catch (Exception e) {
			exception = "TIMEOUTERROR";
		} finally {
			// Runs on success and on exception alike, and releases the client's connections.
			client.getConnectionManager().shutdown();
		}
		if (!exception.equals("")) {
			Message message = Message.obtain();
			message.what = 0;
			register.handler_yzm.sendMessage(message);
		}
	}
}
