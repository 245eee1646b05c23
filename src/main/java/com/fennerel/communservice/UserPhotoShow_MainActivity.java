/*
 * Shows the user's current portrait and replaces it with a camera shot or a gallery pick. onClick
 * starts the chosen activity for a result. onActivityResult turns that result into a file path and
 * calls upload, which reads the whole file, encodes it in Base64 and sends it together with its
 * extension. onResult stores the new image address, returns the local path to the caller and
 * closes.
 */
package com.fennerel.communservice;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.controller.webservice.Constants;
import com.controller.webservice.SharePferenceUtil;
import com.fennerel.model.BaseEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 头像：显示当前头像（picPath），拍照或从相册选择图片上传为新头像，把图片位置（Path）返回给个人中心
 */
public class UserPhotoShow_MainActivity extends Base_Activity implements View.OnClickListener {

	/**
	 * Request codes that tell onActivityResult which source a result came from.
	 */
	private static final int TAKE_PICTURE = 1;
	private static final int PICK_IMAGE = 2;
	/**
	 * Target file for the camera shot. It is set in onClick before the camera starts and read back
	 * when TAKE_PICTURE returns.
	 */
	private File file = null;
	/**
	 * Local path of the chosen image, returned to the caller as the Path extra.
	 */
	private String path = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_userphoto_layout, "我的头像");
		String picPath = getIntent().getStringExtra("picPath");
		ImageView image = (ImageView) findViewById(R.id.image);
		if (picPath != null) {
			image.setImageBitmap(BitmapFactory.decodeFile(picPath));
		} else {
			image.setImageResource(R.drawable.userpic);
		}
		findViewById(R.id.item_popupwindows_camera).setOnClickListener(this);
		findViewById(R.id.item_popupwindows_Photo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item_popupwindows_Photo) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
		} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The timestamp in the name gives each shot its own file in external storage.
			file = new File(Environment.getExternalStorageDirectory(), "ydzw_head_" + System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full image to this file, so the result
			// Intent is not needed for TAKE_PICTURE.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, TAKE_PICTURE);
		} else {
			Toast.makeText(this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == TAKE_PICTURE) {
			path = file.getPath();
		} else if (data != null) {
			// Looks up the file path of the picked content through the MediaStore DATA column. If
			// nothing is found, path keeps its previous value.
			Cursor cursor = getContentResolver().query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(0);
				cursor.close();
			}
		}
		// Nothing is uploaded when no path was ever found.
		if (path != null) {
			upload(path);
		}
	}

	// 上传新头像
	private void upload(String picPath) {
		// The suffix is the text after the last dot, for example jpg for ydzw_head_1.jpg. A path
		// without a dot gives the whole path, because lastIndexOf returns -1.
		final String suffix = picPath.substring(picPath.lastIndexOf('.') + 1);
		final String imgDataFlow;
		try {
			File picture = new File(picPath);
			// The buffer is sized to the file length and filled by one read call.
			byte[] bytes = new byte[(int) picture.length()];
			FileInputStream in = new FileInputStream(picture);
			in.read(bytes);
			in.close();
			// Base64.DEFAULT wraps the output in lines, and this string is what the service
			// receives as imgDataFlow.
			imgDataFlow = Base64.encodeToString(bytes, Base64.DEFAULT);
		} catch (IOException e) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		request(1, new Call() {
			@Override
			public BaseEntity call() {
				return wsClient.modifyPotraitImg("serviceBaseService", params("userIdStr",
						SharePferenceUtil.getuserid(UserPhotoShow_MainActivity.this), "suffix", suffix, "imgDataFlow", imgDataFlow),
						new HashMap<String, Integer>());
			}
		});
	}

	@Override
	protected void onResult(int what, BaseEntity baseEntity) {
		Toast.makeText(this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
		// Stores the full address, built as the picture URL base followed by the returned content.
		SharePferenceUtil.setpotraitImgAdd(this, Constants.getPicUrl(this) + baseEntity.getContent());
		// The caller receives the local path, not the server address.
		setResult(RESULT_OK, new Intent().putExtra("Path", path));
		finish();
	}
}
