/*
 * Shows the images of one material in a grid. A tap opens an image full size, and a long press
 * followed by a confirmation removes it. The images list from the Intent is the shared state: the
 * adapter reads it directly, the delete dialog removes from it and notifies the adapter, and
 * onClick returns it to CaiLiao_ListViewActivity. Both the back arrow and the submit button go
 * through onClick, so leaving either way returns the current list.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.activity.ImageBucketChooseActivity;
import com.bramerel.mgr.ImageItem;
import com.controller.webservice.Constants;

import java.util.ArrayList;

/**
 * 一份材料的图片（images）：点击查看大图，长按删除，返回时把图片交回上传材料界面（isPhoto=1，Images）
 */
public class PhotoShow_Activity extends Activity implements View.OnClickListener {

	private ArrayList<Parcelable> images = null;
	private Photo_Adapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_image_bucket_layout);
		// This received list is edited in place by deletions and later returned as the Images
		// extra.
		images = getIntent().getParcelableArrayListExtra("images");
		((TextView) findViewById(R.id.txt_city_center)).setText("材料图片（长按删除）");
		findViewById(R.id.top_back).setOnClickListener(this);
		findViewById(R.id.layout_tijiao).setOnClickListener(this);
		GridView gridView = (GridView) findViewById(R.id.gridView1);
		adapter = new Photo_Adapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PhotoShow_Activity.this, ShowOneImageActivity2.class);
				// The viewer gets the source path with Constants.SDPATH removed, so it receives a
				// name relative to that directory.
				intent.putExtra("fileName", ((ImageItem) images.get(position)).sourcePath.replace(Constants.SDPATH, ""));
				startActivity(intent);
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(PhotoShow_Activity.this).setTitle("确认删除").setMessage("是否删除该图片？")
						.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Removes the item at the position captured when the long press
								// happened. notifyDataSetChanged then redraws the grid so the
								// cells match the list again.
								images.remove(position);
								adapter.notifyDataSetChanged();
							}
						}).setNegativeButton("取消", null).show();
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
		});
	}

	// 把图片交回上传材料界面
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, CaiLiao_ListViewActivity.class);
		// CLEAR_TOP together with SINGLE_TOP brings back the existing material list instance and
		// removes the activities above it, instead of creating a new one. That instance receives
		// isPhoto set to 1 and the images.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("isPhoto", 1);
		intent.putParcelableArrayListExtra("Images", images);
		startActivity(intent);
		finish();
	}

	class Photo_Adapter extends BaseAdapter {
		private LayoutInflater inflater;

		public Photo_Adapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled cell when there is one. The cast below requires the root of
			// item_published_grida to be an ImageView.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, null);
			}
			((ImageView) convertView).setImageBitmap(ImageBucketChooseActivity.thumbnail(((ImageItem) images.get(position)).sourcePath));
			return convertView;
		}
	}
}
