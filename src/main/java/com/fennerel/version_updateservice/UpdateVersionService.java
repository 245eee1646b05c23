/*
 * Reads a JSON version file over the network and, when its versionCode is above the installed one,
 * offers to download and install the new APK. checkUpdate must run first, and off the main thread,
 * because it fills versionName and apkUrl, which the dialog and the download read.
 * showUpdateVersionDialog then runs on the main thread. Its confirm button starts a worker thread
 * that saves the file and hands the result back to the main looper.
 */
package com.fennerel.version_updateservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * 版本更新：读取服务器上的版本文件 {versionCode, versionName, apkUrl}，有新版本时提示下载安装
 */
public class UpdateVersionService {

	private String versionUrl;
	private Context context;
	private String versionName;
	private String apkUrl;
	private AlertDialog updateDialog;

	public UpdateVersionService(String versionUrl, Context context) {
		this.versionUrl = versionUrl;
		this.context = context;
	}

	// 服务器版本号大于本地版本号时返回true
	public boolean checkUpdate() {
		try {
			InputStream in = new URL(versionUrl).openStream();
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token.
			String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			JSONObject jsonObject = new JSONObject(json);
			versionName = jsonObject.getString("versionName");
			// A relative apkUrl such as files/a.apk resolves against the version file's folder,
			// and an absolute one is kept as it is.
			apkUrl = new URL(new URL(versionUrl), jsonObject.getString("apkUrl")).toString();
			// The installed versionCode comes from the package manager for this app's own package.
			int localCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// Any failure, network or JSON, returns false, the same as when there is no newer
			// version.
			return jsonObject.getInt("versionCode") > localCode;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void showUpdateVersionDialog() {
		// The dialog is not cancelable, so only its two buttons close it.
		updateDialog = new AlertDialog.Builder(context).setTitle("版本更新")
				.setMessage("发现新版本" + versionName + "，是否下载更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadApk();
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onCancle();
					}
				}).setCancelable(false).create();
		updateDialog.show();
	}

	// 取消更新
	public void onCancle() {
		// Requires showUpdateVersionDialog to have run, since updateDialog is set only there.
		updateDialog.dismiss();
	}

	// 下载新版本并安装
	private void downloadApk() {
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载新版本...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Saved in the external storage root under a name built from versionName.
				File apkFile = new File(Environment.getExternalStorageDirectory(), "ydzw_" + versionName + ".apk");
				boolean ok = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					// The content length is -1 when the server sends none.
					progressDialog.setMax(conn.getContentLength());
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(apkFile);
					byte[] buf = new byte[4096];
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
						progressDialog.incrementProgressBy(len);
					}
					out.close();
					in.close();
					ok = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into a final local because the posted Runnable can only capture
				// effectively final variables, and ok is reassigned.
				final boolean success = ok;
				// Dismissing the dialog and starting the installer happen on the main thread
				// through this handler.
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (success) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
							// Needed when context is not an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
}
