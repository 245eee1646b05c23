/*
 * Lets the user pick images from the device media store, grouped by folder, up to the number still
 * allowed, and hands the picks to the materials screen. getBuckets runs once in onCreate to build
 * the folder list. One grid and its adapter switch between folders and images depending on whether
 * bucket is null. Taps open a folder or toggle an image in selected. Back from an open folder
 * returns to the folder list, and submit sends selected as a parcelable list before finishing.
 */
package com.bramerel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerel.mgr.ImageBucket;
import com.bramerel.mgr.ImageItem;
import com.fennerel.communservice.CaiLiao_ListViewActivity;
import com.fennerel.communservice.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 相册：按文件夹列出系统媒体库中的图片，每份材料最多5张，可选择剩余的张数（num 为已有的张数），
 * 完成后把选中的图片（Images）交给上传材料界面
 */
public class ImageBucketChooseActivity extends Activity implements View.OnClickListener {

	/**
	 * Picks still allowed, recomputed in onCreate as 5 minus the "num" extra. For example, num 3
	 * leaves 2. A num above 5 makes this negative, and then the size check blocks every add.
	 */
	private int left = 5;
	/**
	 * Folders in the order their first image came out of the cursor.
	 */
	private ArrayList<ImageBucket> buckets = new ArrayList<ImageBucket>();
	// 打开的文件夹，为null时显示文件夹列表
	private ImageBucket bucket = null;
	/**
	 * Picks survive switching folders because nothing clears this list when bucket changes.
	 */
	private ArrayList<ImageItem> selected = new ArrayList<ImageItem>();
	private TextView txt_city_center = null;
	private Image_Adapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_image_bucket_layout);
		left = 5 - getIntent().getIntExtra("num", 0);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("相册");
		findViewById(R.id.top_back).setOnClickListener(this);
		findViewById(R.id.layout_tijiao).setOnClickListener(this);
		getBuckets();
		GridView gridView = (GridView) findViewById(R.id.gridView1);
		adapter = new Image_Adapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// At folder level, position indexes buckets; inside a folder it indexes that
				// folder's imageList. The same position therefore means different things depending
				// on bucket.
				if (bucket == null) {
					bucket = buckets.get(position);
					txt_city_center.setText(bucket.bucketName);
				} else {
					ImageItem item = bucket.imageList.get(position);
					// ImageItem does not override equals, so this matches the exact object taken
					// from imageList. That works because items are created only once, in
					// getBuckets.
					if (selected.contains(item)) {
						selected.remove(item);
					} else if (selected.size() >= left) {
						Toast.makeText(ImageBucketChooseActivity.this, "最多还能选择" + left + "张图片", Toast.LENGTH_SHORT).show();
					} else {
						selected.add(item);
					}
				}
				// Redraws both the switch from folders to images and the "已选" labels.
				adapter.notifyDataSetChanged();
			}
		});
	}

	// 读取媒体库中的图片，按所在文件夹分组
	private void getBuckets() {
		// Only the file path (column 0) and the folder display name (column 1) are requested. The
		// getString indexes below depend on this projection order.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null, null);
		// LinkedHashMap keeps folders in first-seen order and merges every image with the same
		// folder name into one bucket.
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		// A null cursor yields no buckets, so the grid stays empty.
		while (cursor != null && cursor.moveToNext()) {
			String name = cursor.getString(1);
			ImageBucket imageBucket = map.get(name);
			if (imageBucket == null) {
				imageBucket = new ImageBucket();
				imageBucket.bucketName = name;
				imageBucket.imageList = new ArrayList<ImageItem>();
				map.put(name, imageBucket);
			}
			ImageItem item = new ImageItem();
			item.sourcePath = cursor.getString(0);
			imageBucket.imageList.add(item);
			// Kept equal to imageList size and shown in the folder label.
			imageBucket.count++;
		}
		if (cursor != null) {
			cursor.close();
		}
		buckets.addAll(map.values());
	}

	@Override
	public void onClick(View v) {
		// Back from an open folder only steps up to the folder list. Otherwise control falls
		// through to finish.
		if (v.getId() == R.id.top_back && bucket != null) {
			bucket = null;
			txt_city_center.setText("相册");
			adapter.notifyDataSetChanged();
		} else {
			// Submit passes selected under "Images". CLEAR_TOP with SINGLE_TOP reuses an existing
			// materials screen in the task instead of stacking a new one.
			if (v.getId() == R.id.layout_tijiao) {
				Intent intent = new Intent(this, CaiLiao_ListViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putParcelableArrayListExtra("Images", selected);
				startActivity(intent);
			}
			// Both back at folder level and submit close this screen.
			finish();
		}
	}

	// 缩略图
	public static Bitmap thumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at a quarter of the width and height. For example, 4000×3000 becomes 1000×750.
		// decodeFile returns null when the file cannot be decoded.
		options.inSampleSize = 4;
		return BitmapFactory.decodeFile(path, options);
	}

	class Image_Adapter extends BaseAdapter {
		private LayoutInflater inflater;

		public Image_Adapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return bucket == null ? buckets.size() : bucket.imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return bucket == null ? buckets.get(position) : bucket.imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.zf_gridview_item, null);
			}
			// A folder tile shows its first image. get(0) cannot miss, because a bucket is created
			// only when an image is added to it.
			ImageItem item = bucket == null ? buckets.get(position).imageList.get(0) : bucket.imageList.get(position);
			((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(thumbnail(item.sourcePath));
			((TextView) convertView.findViewById(R.id.name)).setText(bucket == null
					? buckets.get(position).bucketName + "(" + buckets.get(position).count + ")" : selected.contains(item) ? "已选" : "");
			return convertView;
		}
	}
}
