/*
 * Checks in the background whether the configured web service answers, and keeps the result in the
 * public flag net_isok. IntNet reads host, port and platform through SharePferenceUtil and sends
 * one GET for the service description. It posts message 102 on status 200, and 103 on any other
 * status or on an exception. The handler field turns those messages into net_isok true or false.
 */
package com.controller.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fennerel.controller.utils.LogUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetWork_Detection {
	private Context context=null;
	public boolean net_isok=false;
	public NetWork_Detection(Context context) {
		this.context=context;
	}

	/** 初始化网络监测 */
	public void IntNet() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				String IP = SharePferenceUtil.get_IP(context);
				String PORT = SharePferenceUtil.get_PORT(context);
				String Platform = SharePferenceUtil.get_Platform(context);
				String httpUrl = "http://" + IP + ":" + PORT + "/" + Platform
						+ "/WebService/serviceBaseService?wsdl";
				/** url地址 */
				LogUtils.ShowMN("httpUrl", httpUrl);
				try {
					HttpGet httpRequest = new HttpGet(httpUrl);
					HttpClient httpclient = new DefaultHttpClient();
					// Both limits are 5000 ms, one for opening the connection and one for waiting
					// on data; exceeding either raises an IOException, caught below.
					HttpParams params = new BasicHttpParams();
					/** 设置连接超时和Socket超时 **/
					HttpConnectionParams.setConnectionTimeout(params, 1000 * 5);
					HttpConnectionParams.setSoTimeout(params, 1000 * 5);
					httpRequest.setParams(params);
					HttpResponse httpResponse = httpclient.execute(httpRequest);
					/** 取得HttpResponse **/
					/** 若状态码为200 ok  连接成功*/
					int num=httpResponse.getStatusLine().getStatusCode();
					// Shutdown releases the connection, but the status line is already held in the
					// response object, so the status check below still reads it.
					httpclient.getConnectionManager().shutdown();
					LogUtils.ShowMN("num==", num+"");
					// Any status other than 200, for example 404 or 500, takes the failure branch
					// and posts 103.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						LogUtils.ShowMN("请求成功", "请求成功");
						net_isok=true;
						Message msg = Message.obtain();
						msg.what = 102;
						/** 网络检测成功 */
						handler.sendMessage(msg);
					} else {
						LogUtils.ShowMN("请求失败", "请求失败");
						net_isok=false;
						Message msg = Message.obtain();
						msg.what = 103;
						/** 网络检测失败 */
						handler.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					LogUtils.ShowMN("ClientProtocolException==", e.getMessage()+"");
					LogUtils.ShowMN("请求失败", "请求失败");
					Message msg = Message.obtain();
					net_isok=false;
					msg.what = 103;
					/** 网络检测失败 */
					handler.sendMessage(msg);
				} catch (IOException e) {
					// Unlike the branch above, this path does not set net_isok itself; the flag
					// turns false only once the handler processes message 103.
					e.printStackTrace();
					LogUtils.ShowMN("ClientProtocolException==", e.getMessage()+"");
					LogUtils.ShowMN("ClientProtocolException==", e.getMessage()+"");
					LogUtils.ShowMN("请求失败", "请求失败");
					Message msg = Message.obtain();
					msg.what = 103;
					/** 网络检测失败 */
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * handleMessage runs there, not on the probe thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 102:
				net_isok=true;
				break;
			case 103:
				net_isok=false;
				break;
			}
		}
	};
}
