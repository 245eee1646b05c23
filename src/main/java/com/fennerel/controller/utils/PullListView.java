/*
 * A ListView with a text header that a negative top padding keeps hidden. A downward drag that
 * starts while the first row is visible uncovers the header. Releasing far enough calls the
 * refresh listener and blocks further pulls until onRefreshComplete hides the header again.
 */
package com.fennerel.controller.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的ListView：在列表顶部下拉超过头部高度后松开，调用OnRefreshListener，刷新完成后调用onRefreshComplete
 */
public class PullListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * The header height in pixels that stays hidden, and also half the finger travel needed to
	 * trigger a refresh.
	 */
	private static final int PULL_HEIGHT = 80;
	private TextView header;
	private OnRefreshListener refreshListener;
	private boolean refreshing = false;
	/**
	 * The Y where the pull began, or -1 when no pull is being tracked.
	 */
	private float startY = -1;

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, -PULL_HEIGHT, 0, 0);
		header.setText("下拉刷新");
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
		header.setPadding(0, -PULL_HEIGHT, 0, 0);
	}

	// 在分发时跟踪手势，手指按在可点击的条目上时也能下拉
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!refreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY >= 0) {
					// The cast applies to the difference before halving. A 250 px move gives 125,
					// which shows as padding 45 with the release text.
					int pull = (int) (ev.getY() - startY) / 2;
					header.setPadding(0, Math.max(pull, 0) - PULL_HEIGHT, 0, 0);
					header.setText(pull > PULL_HEIGHT ? "松开刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
				// Needs more than 160 px of finger travel.
				if (startY >= 0 && (ev.getY() - startY) / 2 > PULL_HEIGHT) {
					refreshing = true;
					header.setText("正在刷新...");
					header.setPadding(0, 0, 0, 0);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else {
					header.setPadding(0, -PULL_HEIGHT, 0, 0);
				}
				startY = -1;
				break;
			}
		}
		// Every event still reaches the list, so scrolling and item clicks keep working during a
		// pull.
		return super.dispatchTouchEvent(ev);
	}
}
