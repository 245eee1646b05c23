/*
 * Runs a paged guide-list query against the web service on a worker thread and reports the reply's
 * state through a handler. getGuideList fills string and integer parameter maps, calls WSClient
 * and posts the returned BaseEntity as message 0 or 1 according to its state. The handler only
 * logs which message arrived.
 */
package com.controller.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fennerel.controller.utils.LogUtils;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.model.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class PersonUtil {
	/** 个人----------web服务*/
	private WSClient wsClient = null;
	private Context context = null;
	private BaseEntity baseEntity = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;

	public PersonUtil(Context context) {
		this.context = context;
	}

	/** 获取政务指南信息-列表*/
	private void getGuideList(final int pageNum,final int pageSize,final String typeId,final String districtId) {
		// The client is created on the first call and reused on later ones.
		if (wsClient == null) {
			wsClient = new WSClient(context);
		}

		// Cleared first, so a call that throws before assignment leaves null rather than the
		// previous reply.
		baseEntity = null;
		dialog = myapp.dialog(context, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("typeId", typeId);
				params.put("districtId", districtId);

				try {

					baseEntity = wsClient.getGuideList(
							"serviceBaseService",
							params,params_int);
					int state = baseEntity.getState();
					// States other than 0 and 1 post no message, and a JSONException only prints
					// its trace, so in those cases the handler receives nothing.
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 0;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
	}).start();

	}

	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				LogUtils.ShowMN("RES的查询0", "RES的查询0");
				break;
			case 1:
				LogUtils.ShowMN("RES的查询1", "RES的查询1");
				break;
			}
		};
	};
}
