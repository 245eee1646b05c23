/*
 * Lets the saved user change their password. initViewCompoent loads the saved username and
 * password value from SharePferenceUtil. On confirm, onClick checks the form, passes each password
 * entry through MD5_JiaMi.MD5, and checks the result against the saved value. modifyPass then
 * sends the request on a worker thread, and myHandler handles the result on the main thread: state
 * 1 saves the new value and closes the screen, while state 0 shows the server message.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.fennerel.controller.utils.LogUtils;
import com.fennerel.controller.utils.MD5_JiaMi;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.model.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ModifyPassword_Activity extends Activity implements
		View.OnClickListener
{

	private EditText edit_username;
	private EditText edit_oldpassword;
	private EditText edit_newpassword;
	private EditText edit_confirmpassword;
	private RelativeLayout layout_queren;

	private ImageView top_back;

	/**
	 * Both values are read once at creation, and the saved password is compared with the
	 * MD5_JiaMi.MD5 form of the old-password entry.
	 */
	private String username;
	private String password;
	/**
	 * Holds the MD5_JiaMi.MD5 form of the new password until myHandler saves it after a state 1
	 * reply.
	 */
	private String newPassword;

	private WSClient wsClient = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifypassword_layout);

		initViewCompoent();
	}

	private void initViewCompoent()
	{
		wsClient = new WSClient(this);
		myapp = new MyApp(this);
		layout_queren = (RelativeLayout) findViewById(R.id.layout_queren);
		top_back = (ImageView) findViewById(R.id.top_back);

		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_oldpassword = (EditText) findViewById(R.id.edit_oldpassword);
		edit_newpassword = (EditText) findViewById(R.id.edit_newpassword);
		edit_confirmpassword = (EditText) findViewById(R.id.edit_confirmpassword);

		username = SharePferenceUtil.getusername(this);
		password = SharePferenceUtil.getpassword(this);
		edit_username.setText(username);

		layout_queren.setOnClickListener(this);
		top_back.setOnClickListener(this);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.layout_queren:
			LogUtils.ShowMN("MyTAG", "修改密码");
			LogUtils.ShowMN("MyTAG", "username==" + username);
			String str_username = edit_username.getEditableText().toString()
					.trim();
			String str_oldpassword = edit_oldpassword.getEditableText()
					.toString().trim();
			String str_newpassword = edit_newpassword.getEditableText()
					.toString().trim();
			String str_confirmpassword = edit_confirmpassword
					.getEditableText().toString().trim();
			// An entry that is blank after trimming is rejected before any other check.
			if (str_username == null || str_username.equals(""))
			{
				Toast.makeText(ModifyPassword_Activity.this, "请填写用户名",
						Toast.LENGTH_SHORT).show();
				return;
			}

			LogUtils.ShowMN("MyTAG", "1");
			// The typed username has to match the saved one exactly, letter case included.
			if (str_username.equals(username))
			{
				LogUtils.ShowMN("MyTAG", "2");
				if (str_oldpassword == null || str_oldpassword.equals(""))
				{
					Toast.makeText(ModifyPassword_Activity.this, "请填写旧密码",
							Toast.LENGTH_SHORT).show();
					return;
				}
				LogUtils.ShowMN("MyTAG", "3");

				str_oldpassword = MD5_JiaMi.MD5(str_oldpassword);

				if (str_newpassword == null || str_newpassword.equals(""))
				{
					Toast.makeText(ModifyPassword_Activity.this, "请填写新密码",
							Toast.LENGTH_SHORT).show();
					return;
				}
				LogUtils.ShowMN("MyTAG", "4");

				str_newpassword = MD5_JiaMi.MD5(str_newpassword);
				newPassword = str_newpassword;

				if (str_confirmpassword == null
						|| str_confirmpassword.equals(""))
				{
					Toast.makeText(ModifyPassword_Activity.this, "请确认新密码",
							Toast.LENGTH_SHORT).show();
					return;
				}
				LogUtils.ShowMN("MyTAG", "5");

				str_confirmpassword = MD5_JiaMi.MD5(str_confirmpassword);
				if (str_newpassword.equals(str_confirmpassword))
				{
					LogUtils.ShowMN("MyTAG", "6");

					// If no password is saved, the click returns without any message.
					if (password == null || password.equals(""))
						return;
					LogUtils.ShowMN("MyTAG", "7");
					// This local check comes before any network call, so a wrong old password
					// never reaches the server.
					if (password.equals(str_oldpassword))
					{
						LogUtils.ShowMN("MyTAG", "****");
						modifyPass(str_username, str_oldpassword,
								str_newpassword);
					}
					else
					{
						Toast.makeText(ModifyPassword_Activity.this, "旧密码不正确",
								Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(ModifyPassword_Activity.this, "确认密码与 新密码不符",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			else
			{
				Toast.makeText(ModifyPassword_Activity.this, "用户名不正确",
						Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * The Handler is created while the activity is being built on the main thread, so
	 * handleMessage runs there and can touch the dialog and views.
	 */
	private Handler myHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			BaseEntity baseEntity;
			switch (msg.what)
			{
			// On state 0 the server's message is shown and the screen stays open for another try.
			case 0:
				myapp.close(dialog);
				baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(ModifyPassword_Activity.this,
						baseEntity.getMsg(), Toast.LENGTH_LONG).show();
				break;
			case 1:
				myapp.close(dialog);
				baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(ModifyPassword_Activity.this,
						baseEntity.getMsg(), Toast.LENGTH_LONG).show();
				// The saved value is replaced so that later old-password checks compare against
				// the new one.
				SharePferenceUtil.setpassword(ModifyPassword_Activity.this,
						newPassword);
				ModifyPassword_Activity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The progress dialog is shown before the thread starts and is closed only in the handler for
	 * states 0 and 1. Any other state, or a JSONException, sends no message.
	 */
	private void modifyPass(final String userName, final String oldPass,
			final String newPass)
	{
		dialog = myapp.dialog(this, "正在修改...");
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Attaches a Looper to this worker thread, and loop() is never called.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userName", userName);
				params.put("oldPass", oldPass);
				params.put("newPass", newPass);
				BaseEntity baseEntity;
				try
				{
					// This is a blocking request, which is why it runs off the main thread. The
					// integer parameter map is passed empty.
					baseEntity = wsClient.modifyPass("serviceBaseService",
							params, params_int);
					int state = baseEntity.getState();
					if (state == 0)
					{
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = baseEntity;
						myHandler.sendMessage(msg);

					}
					else if (state == 1)
					{
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 1;
						myHandler.sendMessage(msg);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}

}
