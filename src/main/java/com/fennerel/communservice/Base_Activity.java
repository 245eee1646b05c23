/*
 * Base class for server-backed screens. request shows a progress dialog, runs a Call on a new
 * thread and posts the BaseEntity to handler on the main thread. The handler closes the dialog,
 * sends state 1 to onResult with the caller's message number, and sends anything else to a toast
 * followed by onFailure. Subclasses override those two hooks. Helpers cover the stored district,
 * request parameter maps and label-value text.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.model.BaseEntity;
import com.fennerel.model.entity.QuHua;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访问服务器的界面：请求在子线程中执行，结果通过handler返回。state 1 时发送请求的消息号，state 0 时发送 0 并提示服务器的信息
 */
public class Base_Activity extends Activity {

	/** 一次服务器请求 */
	public interface Call {
		BaseEntity call() throws JSONException;
	}

	protected WSClient wsClient = null;
	protected MyApp myapp = null;
	protected ProgressDialog dialog = null;
	protected TextView txt_city_center = null;

	/**
	 * Bound to the looper of the thread that builds the activity, so handleMessage runs on the UI
	 * thread. Message 0 is reserved for failure, so callers must not use 0 for success.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			myapp.close(dialog);
			BaseEntity baseEntity = (BaseEntity) msg.obj;
			if (msg.what == 0) {
				String str = baseEntity.getMsg();
				Toast.makeText(Base_Activity.this, str != null ? str : "暂无数据", Toast.LENGTH_SHORT).show();
				onFailure();
			} else {
				onResult(msg.what, baseEntity);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wsClient = new WSClient(this);
		myapp = new MyApp(this);
	}

	// 设置界面，返回键（有时）关闭界面，标题显示 title
	protected void setContentView(int layoutId, String title) {
		setContentView(layoutId);
		View top_back = findViewById(R.id.top_back);
		if (top_back != null) {
			top_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText(title);
	}

	// 子线程中请求服务器，what 为成功时的消息号
	protected void request(final int what, final Call call) {
		// The dialog is kept in a field so the handler can close it when the result arrives.
		dialog = myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives this worker thread a looper, so code inside call that needs one, such as
				// toasts or handlers, can run here.
				Looper.prepare();
				BaseEntity baseEntity;
				try {
					// Only JSONException is caught. The replacement entity carries "网络异常" as its
					// message, and its state decides where it is routed.
					baseEntity = call.call();
				} catch (JSONException e) {
					e.printStackTrace();
					baseEntity = new BaseEntity();
					baseEntity.setMsg("网络异常");
				}
				Message msg = Message.obtain();
				// For example, request(2, …) returning state 1 posts what 2. Any other state posts
				// 0.
				msg.what = baseEntity.getState() == 1 ? what : 0;
				msg.obj = baseEntity;
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 请求成功
	protected void onResult(int what, BaseEntity baseEntity) {
	}

	// 请求失败，已提示
	protected void onFailure() {
	}

	// 当前区划，没有选择区划时为null
	protected QuHua getQuHua() {
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);
		// A missing or empty JSON string counts as no district chosen.
		return QuHuaJson == null || QuHuaJson.equals("") ? null : new Gson().fromJson(QuHuaJson, QuHua.class);
	}

	// 当前区划的ID，没有选择区划时为 fallback
	protected String getDistrictId(String fallback) {
		QuHua quHua = getQuHua();
		return quHua == null ? fallback : quHua.getId();
	}

	// 请求参数：键，值，键，值...
	public static Map<String, String> params(String... keyValues) {
		Map<String, String> params = new HashMap<String, String>();
		// Reads arguments in key, value pairs. An odd count throws on keyValues[i + 1], and a
		// repeated key keeps its last value. For example, params("a","1","b","2") gives {a=1,
		// b=2}.
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	// 分页参数
	public static Map<String, Integer> paging(int pageNum, int pageSize) {
		Map<String, Integer> params_int = new HashMap<String, Integer>();
		params_int.put("pageNum", pageNum);
		params_int.put("pageSize", pageSize);
		return params_int;
	}

	// 详细内容：名称，键，名称，键...，没有的项不显示
	public static String text(JSONObject jsonObject, String... labelKeys) {
		StringBuilder sb = new StringBuilder();
		// Keys that are absent or JSON null are skipped. For example, text(obj, "类别", "category")
		// with category "x" gives "类别：x". The final trim drops the trailing blank lines.
		for (int i = 0; i < labelKeys.length; i += 2) {
			if (!jsonObject.isNull(labelKeys[i + 1])) {
				sb.append(labelKeys[i]).append("：").append(jsonObject.optString(labelKeys[i + 1])).append("\n\n");
			}
		}
		return sb.toString().trim();
	}

	// 对话框显示详细内容
	protected void showText(String title, String text) {
		// The close button has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton("关闭", null).show();
	}
}
