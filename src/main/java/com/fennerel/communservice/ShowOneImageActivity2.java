/*
 * Shows a single image in a DragImageView, taken either from the "downloadurl" extra through
 * Universal Image Loader or from a local JPG under Constants.SDPATH named by "fileName". Both
 * paths set the bitmap, give the view this activity, and register a global layout listener that
 * measures the status bar once and passes the visible screen size to the view. A touch listener
 * attached in onResume flips isDisplay on each press.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.controller.webservice.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.fennerel.controller.utils.DragImageView;

import java.io.File;

public class ShowOneImageActivity2 extends Activity {
	private ImageView top_back = null;
	private TextView txt_topname = null;
	private DragImageView dragImageView;
	private String fileName = null;
	// 获取该图片信息的url
	private String imageUrl;
	private ViewTreeObserver viewTreeObserver;
	/**
	 * Stays 0 until the first layout pass measures the status bar; the layout listeners use 0 to
	 * mean not yet measured.
	 */
	private int state_height;
	private int window_width;
	private int window_height;
	private boolean isDisplay;
	private Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_one_image3);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setListenner();
	}

	// 请求网络，获取Bitmap
	private void getBitMap() {
		// A missing or empty URL leaves the view as it is and starts no load.
		if (imageUrl == null || imageUrl.equals("")) {
			return;
		}
		ImageLoader.getInstance().loadImage(ShowOneImageActivity2.this, imageUrl, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(Bitmap loadedImage) {
				bitmap = loadedImage;
				Log.i("hck", "lodimage");
				// imageManger runs only once the loader reports a finished bitmap.
				imageManger();
			}
		});
	}

	// 初始化
	private void initView() {
		isDisplay = true;
		WindowManager manager = getWindowManager();
		// Full display size; the height has the status bar subtracted later in the layout
		// listener.
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();
		dragImageView = (DragImageView) findViewById(R.id.div_main);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_topname = (TextView) findViewById(R.id.txt_city_center);
		txt_topname.setText("\u93cc\u30e7\u6e45\u9365\u5267\u5896");
		// 获取传入的图片地址和文件名
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// 获取资源路径url
			if (bundle != null && bundle.containsKey("downloadurl")) {
				imageUrl = bundle.getString("downloadurl");
				getBitMap();
			}
		}
		
		// A file name equal to the text "null" is treated the same as no file name.
		if (bundle != null && bundle.containsKey("fileName")) {
			fileName = bundle.getString("fileName");
		}
		if (fileName != null && !fileName.equals("null") && !fileName.equals("")) {
			// 判断是否是JPG
			if (fileName != null && fileName.contains("jpg")) {
				String filePath = Constants.SDPATH + fileName;
				File mfile = new File(filePath);
				if (mfile.exists()) {
					Bitmap bitmap=BitmapFactory.decodeFile(filePath);
					// Recycles the bitmap already shown in the view, if there is one and it is not
					// yet recycled, before the new one replaces it.
					BitmapDrawable bitmapDrawable = ( BitmapDrawable ) dragImageView.getDrawable();
					if(bitmapDrawable !=null && ! bitmapDrawable.getBitmap().isRecycled()){
						bitmapDrawable.getBitmap().recycle();
					}
					dragImageView.setVisibility(View.VISIBLE);
					dragImageView.setImageBitmap(bitmap);
					dragImageView.setmActivity(ShowOneImageActivity2.this);
					viewTreeObserver =dragImageView.getViewTreeObserver();
					viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// Measures only while state_height is still 0; for example, a window
							// height of 1920 with a frame top of 75 gives setScreen_H(1845).
							if(state_height == 0){
								//获取状态栏的高度
								Rect frame = new Rect();
								getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
								state_height= frame.top;
								dragImageView.setScreen_H(window_height-state_height);
								dragImageView.setScreen_W(window_width);
							}
						}
					});
				}
			}
		}

	}

	private void setListenner() {
		dragImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Each press flips the flag; moves and releases leave it unchanged.
					if (isDisplay) {
						isDisplay = false;
					} else {
						isDisplay = true;
					}
					break;
				default:
					break;
				}
				// Returning false leaves the event to the view's own touch handling.
				return false;
			}
		});
	}

	private void server() {
		getBitMap(); // 获取Bitmap
	}

	// Bitmap准备完成后显示图片
	private void imageManger() {
		dragImageView.setImageBitmap(bitmap);
		dragImageView.setmActivity(ShowOneImageActivity2.this);
		// 获取屏幕大小等属性
		viewTreeObserver = dragImageView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (state_height == 0) {
					// 获取状态栏的高度
					Rect frame = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					state_height = frame.top;
					// 设置显示区域
					dragImageView.setScreen_H(window_height - state_height);
					dragImageView.setScreen_W(window_width);
				}
			}
		});
	}
}
