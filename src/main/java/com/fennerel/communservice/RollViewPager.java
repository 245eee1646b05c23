/*
 * Auto-scrolling image pager for picture news. setUriList supplies the image addresses,
 * setTitle_News supplies the caption view and news list, and startRoll begins moving one page
 * forward every 4000 ms on a main-thread handler. Every page change updates the dots and the
 * caption through showPage. Each page downloads its image on a new thread and sets it through the
 * handler. A tap, meaning an up event within 10 pixels of the down point, reports the current page
 * to the callback.
 */
package com.fennerel.communservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennerel.db.model.News;
import com.fennerel.downfile.ImageDownload;

import java.util.ArrayList;

/**
 * 自动轮播的图片新闻：显示网络图片、标题和圆点，点击时回调OnPagerClickCallback
 */
public class RollViewPager extends ViewPager {

	public interface OnPagerClickCallback {
		void onPagerClick(int position);
	}

	private ArrayList<View> dots;
	private int focusDotRes;
	private int normalDotRes;
	private OnPagerClickCallback callback;
	private ArrayList<String> uriList = new ArrayList<String>();
	private TextView title;
	private ArrayList<News> newsList;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * X position of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a swipe.
	 */
	private float downX;

	private Runnable roll = new Runnable() {
		@Override
		public void run() {
			if (uriList.size() > 0) {
				// Wraps back to the first page: with 3 images, the page after page 2 is (2 + 1) %
				// 3 = 0.
				setCurrentItem((getCurrentItem() + 1) % uriList.size());
			}
			// Reposts itself even when there are no images, so the loop keeps running until its
			// callbacks are removed.
			handler.postDelayed(this, 4000);
		}
	};

	public RollViewPager(Context context, ArrayList<View> dots, int focusDotRes, int normalDotRes,
			OnPagerClickCallback callback) {
		super(context);
		this.dots = dots;
		this.focusDotRes = focusDotRes;
		this.normalDotRes = normalDotRes;
		this.callback = callback;
		setAdapter(new ImageAdapter());
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
	}

	public void setUriList(ArrayList<String> uriList) {
		this.uriList = uriList;
		getAdapter().notifyDataSetChanged();
		showPage(getCurrentItem());
	}

	public void setTitle_News(TextView title, ArrayList<News> newsList) {
		this.title = title;
		this.newsList = newsList;
		showPage(getCurrentItem());
	}

	public void startRoll() {
		// Removing pending rolls first keeps repeated startRoll calls from queuing several loops,
		// which would make the pages turn faster.
		handler.removeCallbacks(roll);
		handler.postDelayed(roll, 4000);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the rolling loop when the view leaves the window, so the handler no longer keeps
		// posting it.
		handler.removeCallbacks(roll);
		super.onDetachedFromWindow();
	}

	private void showPage(int position) {
		// Dots are matched to pages by index, and a dot with no matching page stays in the normal
		// state.
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setBackgroundResource(i == position ? focusDotRes : normalDotRes);
		}
		// The caption changes only when both the title view and the news list are set and the list
		// has an entry for this page.
		if (title != null && newsList != null && position < newsList.size()) {
			title.setText(newsList.get(position).getTitle());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) < 10 && callback != null) {
			callback.onPagerClick(getCurrentItem());
		}
		return super.onTouchEvent(ev);
	}

	private class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return uriList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			final ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final String uri = uriList.get(position);
			// Every instantiation starts a fresh download with nothing cached, so a page that is
			// rebuilt downloads its image again.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = new ImageDownload().loadPic(uri);
					handler.post(new Runnable() {
						@Override
						public void run() {
							image.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
			((ViewGroup) container).addView(image);
			return image;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new uriList
			// replaces the old images.
			return POSITION_NONE;
		}
	}
}
