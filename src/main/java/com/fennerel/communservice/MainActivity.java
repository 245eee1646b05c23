/*
 * Hosts five tabs, each backed by its own activity started through an Intent, and keeps a bottom
 * radio group and horizontal fling gestures in step with the tab shown. onCreate adds the tabs in
 * a fixed order that gives them indices 0 to 4, then opens on index 2. A radio button change
 * selects a tab by its tag, while a fling changes the tab by index and then checks the matching
 * radio button. onNewIntent copies city fields from the intent extras into public static fields
 * shared across the process. Every touch event passes through the gesture detector before normal
 * dispatch.
 */
package com.fennerel.communservice;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends TabActivity
{
	private TabHost tabHost;
	private Intent intent;

	/**
	 * These static fields are overwritten only in onNewIntent and stay null until an intent
	 * carrying an "id" extra reaches this activity.
	 */
	public static String code; // 城市code
	public static String id; // 城市id
	public static String pId; // 城市pid
	public static String currentcity; // 城市名称

	private RadioButton main_tab_wokan = null;
	private RadioButton main_tab_wowen = null;
	private RadioButton main_tab_woban = null;
	private RadioButton main_tab_wocha = null;
	private RadioButton main_tab_geren = null;

	private TextView main_tab_new_message; // 未读消息提示信息

	/**
	 * Minimum horizontal travel in pixels for a fling to switch tabs; onCreate sets it to a third
	 * of the screen width, so a 720 px wide screen gives 240.
	 */
	private int flaggingWidth; // 判断滑动的距离
	private GestureDetector gestureDetector;
	/**
	 * Tab index picked by the last fling, kept in 0 to 4 by the wraparound in onFling.
	 */
	private int currentTabID;

	@SuppressWarnings(
	{ "deprecation" })
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, which Android enforces by
		// throwing if the order is reversed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_layout);

		// 获取屏幕宽度，用于判断滑动TabHost时的滑动宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		flaggingWidth = dm.widthPixels / 3;
		gestureDetector = new GestureDetector(this, new TabHostTouch());

		main_tab_new_message = (TextView) this
				.findViewById(R.id.main_tab_new_message);
		// The unread badge starts hidden, and its text of "1" only shows once something makes the
		// view visible.
		main_tab_new_message.setVisibility(View.INVISIBLE);
		main_tab_new_message.setText("1");

		tabHost = getTabHost();

		// 为TabHost添加标签

		// 我要看
		intent = new Intent().setClass(this, WoYaoKan_HomeActivity.class);
		TabSpec spec = tabHost.newTabSpec("我要看").setIndicator("我要看")
				.setContent(intent);
		tabHost.addTab(spec);

		// 我要问
		intent = new Intent().setClass(this, WoYaoWen_Activity.class);
		spec = tabHost.newTabSpec("我要问").setIndicator("我要问").setContent(intent);
		tabHost.addTab(spec);

		// 我要办
		intent = new Intent().setClass(this, WoYaoBan_Activity.class);
		spec = tabHost.newTabSpec("我要办").setIndicator("我要办").setContent(intent);
		tabHost.addTab(spec);

		// 我要查
		intent = new Intent().setClass(this, WoYaoCha_Activity.class);
		spec = tabHost.newTabSpec("我要查").setIndicator("我要查").setContent(intent);
		tabHost.addTab(spec);

		// 个人
		intent = new Intent().setClass(this, GeRen_Activity.class);
		spec = tabHost.newTabSpec("个人").setIndicator("个人").setContent(intent);
		tabHost.addTab(spec);

		// Index 2 is the third tab added, the 我要办 tab.
		tabHost.setCurrentTab(2);

		RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.main_tab_group);
		main_tab_wokan = (RadioButton) findViewById(R.id.main_tab_wokan);
		main_tab_wowen = (RadioButton) findViewById(R.id.main_tab_wowen);
		main_tab_woban = (RadioButton) findViewById(R.id.main_tab_woban);
		main_tab_wocha = (RadioButton) findViewById(R.id.main_tab_wocha);
		main_tab_geren = (RadioButton) findViewById(R.id.main_tab_geren);

		// Maps each radio button id to its tab tag, and an id not listed leaves the tab unchanged.
		// When onFling checks a button, this listener fires as well and selects the tab that is
		// already showing.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						switch (checkedId)
						{
						case R.id.main_tab_wokan:
							tabHost.setCurrentTabByTag("我要看");
							break;
						case R.id.main_tab_wowen:
							tabHost.setCurrentTabByTag("我要问");
							break;
						case R.id.main_tab_woban:
							tabHost.setCurrentTabByTag("我要办");
							break;
						case R.id.main_tab_wocha:
							tabHost.setCurrentTabByTag("我要查");
							break;
						case R.id.main_tab_geren:
							tabHost.setCurrentTabByTag("个人");
							break;
						}
					}
				});
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Runs when an intent is delivered to this existing instance instead of starting a new
		// one.
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			// The "id" key alone decides whether all four fields are replaced. Any other key that
			// is missing makes Bundle.getString return null, and the key "Code" has a capital C.
			if (bundle.containsKey("id"))
			{
				id = bundle.getString("id");
				pId = bundle.getString("pId");
				code = bundle.getString("Code");
				currentcity = bundle.getString("name");

				Toast.makeText(MainActivity.this, currentcity,
						Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(MainActivity.this, "currentcity=null",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 滑动切换标签：触摸事件先交给手势管理类
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// The detector's return value is ignored, so normal dispatch still runs and child views
		// keep getting their touches.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	// 手势管理类
	private class TabHostTouch extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY)
		{
			// Only flings whose horizontal travel exceeds their vertical travel can switch tabs,
			// and all others fall through to return false.
			if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY()))
			{
				// dx is the start X minus the end X. With a threshold of 240, a fling from x=100
				// to x=400 gives dx=-300, which is a rightward swipe.
				if (e1.getX() - e2.getX() <= -flaggingWidth
						|| e1.getX() - e2.getX() >= flaggingWidth)
				{
					if (e1.getX() - e2.getX() <= -flaggingWidth)
					{
						// A rightward swipe goes to the previous tab and wraps from index 0 round
						// to 4.
						currentTabID = tabHost.getCurrentTab() - 1;
						if (currentTabID < 0)
						{
							currentTabID = 4;
						}

						tabHost.setCurrentTab(currentTabID);
						// 修改标签
						if (currentTabID == 0)
						{
							main_tab_wokan.setChecked(true);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(false);
						}
						else if (currentTabID == 1)
						{
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(true);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(false);
						}
						else if (currentTabID == 2)
						{
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(true);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(false);
						}
						else if (currentTabID == 3)
						{
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(true);
							main_tab_geren.setChecked(false);
						}
						else if (currentTabID == 4)
						{
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(true);
						}
						return true;
					}
					else if (e1.getX() - e2.getX() >= flaggingWidth)
					{
						// A leftward swipe, for example from x=500 to x=200 (dx=300 ≥ 240), goes
						// to the next tab and wraps from index 4 round to 0.
						currentTabID = tabHost.getCurrentTab() + 1;
						if (currentTabID >= 5)
						{
							currentTabID = 0;
						}
						tabHost.setCurrentTab(currentTabID);
						// 修改标签
						if (currentTabID == 0)
						{
							main_tab_wokan.setChecked(true);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(false);
						}
						else if (currentTabID == 1)
						{
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(true);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(false);
						}
						else if (currentTabID == 2)
						{
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(true);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(false);
						}
						else if (currentTabID == 3)
						{
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(true);
							main_tab_geren.setChecked(false);
						}
						else if (currentTabID == 4)
						{
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(true);
						}
						return true;
					}
					else
					{
						return false;
					}
				}
				else
				{
					// A fling that is mainly horizontal but shorter than flaggingWidth leaves the
					// tab unchanged.
					return false;
				}
			}

			return false;
		}
	}
}
