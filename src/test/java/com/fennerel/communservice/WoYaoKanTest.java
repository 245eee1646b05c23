/*
 * Robolectric tests of the notice tab, run against the server replacement. Setup points the app at
 * that server, turns Wi-Fi on, opens the app on the tab and waits until a known notice title
 * shows. Each test then drives the list with synthetic touches, taps and clicks. Worker threads
 * answer in the background, so most checks wait through App.await, which turns the main looper
 * until the condition holds or five seconds pass.
 */
package com.fennerel.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.fennerel.db.dao.impl.NoticeDaoImpl;
import com.fennerel.db.model.Notice;

import java.util.List;

import hall.Hall;
import host.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WoYaoKanTest {
    /**
     * The tab's activity, from App.tab after the area is set.
     */
    private WoYaoKan_HomeActivity kan;
    private ListView notices;

    @Before
    public void startOnTheKanTab() throws Exception {
        // This must run before the tab opens, because it stores the server's IP and port that the
        // app's requests read.
        Hall.start(RuntimeEnvironment.getApplication());
        App.wifi(true);
        kan = App.tab(R.id.main_tab_wokan);
        notices = kan.findViewById(R.id.listView_data);
        // Every test therefore starts with the first page of notices already loaded.
        assertTrue(App.await(() -> App.texts(kan).contains("关于调整政务服务中心办公时间的公告"), 5000));
    }

    /** Pulls the list down from its top by 400 pixels and lets go. */
    private void pull() {
        // All three events share down time t, so the list reads them as one gesture; it moves from
        // y=5 to y=405 (400 pixels) and is released at the end point.
        long t = SystemClock.uptimeMillis();
        notices.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5, 0));
        notices.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 405, 0));
        notices.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 405, 0));
    }

    @Test
    public void theNoticesOfTheNewAreaStayAfterARefreshAndTheMoreListPagesOn() throws Exception {
        // The list shows the ten notices plus two more rows, one of them the header at position 0
        // that the other tests read.
        assertEquals(10 + 2, notices.getCount());
        App.pickArea(kan, 1);
        assertTrue(App.await(() -> App.texts(kan).contains("恩施市政务服务大厅延时服务公告"), 5000));
        // Position 0 holds the pull-to-refresh header, whose text tells whether a refresh is
        // running.
        TextView header = (TextView) notices.getAdapter().getView(0, null, notices);
        pull();
        // The check runs straight after release without turning the looper, so the header must
        // switch to refreshing while the touch is handled.
        assertEquals("正在刷新...", header.getText().toString());
        assertTrue(App.await(() -> header.getText().toString().equals("下拉刷新"), 5000));
        assertTrue(App.texts(kan).contains("恩施市不动产登记中心搬迁公告"));
        // After the refresh the new area's two notices remain, again with the two extra rows.
        assertEquals(2 + 2, notices.getCount());

        kan.findViewById(R.id.layout_more).performClick();
        GongGao_ListActivity all = App.launch(App.nextStarted());
        // The full list opened from "more" holds the same area's two notices.
        assertTrue(App.await(() -> all.list.size() == 2, 5000));
    }

    @Test
    public void aRefreshOfflineOrFailedEndsAndTheNextPullRefreshes() throws Exception {
        TextView header = (TextView) notices.getAdapter().getView(0, null, notices);
        // With no network the pull ends at once: the header shows its idle text without any wait.
        App.wifi(false);
        pull();
        assertEquals("下拉刷新", header.getText().toString());
        App.wifi(true);
        // Port 1 replaces the server replacement's port, so this refresh fails; the header must
        // still return to idle afterwards.
        SharePferenceUtil.set_PORT(kan, "1");
        pull();
        assertEquals("正在刷新...", header.getText().toString());
        assertTrue(App.await(() -> header.getText().toString().equals("下拉刷新"), 5000));
    }

    @Test
    public void theFullNoticeListPagesOnAndAnAreaWithoutNoticesSaysSo() throws Exception {
        kan.findViewById(R.id.layout_more).performClick();
        GongGao_ListActivity all = App.launch(App.nextStarted());
        ListView list = all.findViewById(R.id.listView_data);
        // The first page holds ten notices.
        assertTrue(App.await(() -> all.list.size() == 10, 5000));
        // Position 10 lies just past the ten notices; tapping it loads the next page, so the list
        // grows to 13.
        App.tap(list, 10);
        assertTrue(App.await(() -> all.list.size() == 13, 5000));
        App.tap(list, 12);
        Details_GongGao_MainActivity detail = App.launch(App.awaitStarted(5000));
        assertTrue(App.texts(detail).contains("政务服务满意度评价结果公示"));

        // This goes back to the tabs before the next area is picked.
        App.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        App.pickArea(kan, 2);
        assertTrue(App.await(() -> kan.findViewById(R.id.tv_no_info).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void aNoticeOpensWithItsContentWhichIsCachedAndTheBannerReopensIt() throws Exception {
        App.tap(notices, 2);
        Intent intent = App.awaitStarted(5000);
        Details_GongGao_MainActivity detail = App.launch(intent);
        assertTrue(App.texts(detail).toString().contains("州政务服务中心窗口迁移公告。具体事项请咨询"));
        assertTrue(App.texts(detail).toString().contains("公示类型：公告"));
        // Opening a notice stores its content in the notice table under its noticeid, here N002.
        List<Notice> cached = new NoticeDaoImpl(kan).find(null, "noticeid=?", new String[] { "N002" }, null, null, null, null);
        assertTrue(cached.get(0).getContent().startsWith("州政务服务中心窗口迁移公告。"));
        kan.findViewById(R.id.layout_gonggao).performClick();
        // The banner opens the detail with the same jsonstr extra as the tapped row.
        assertEquals(intent.getStringExtra("jsonstr"), App.awaitStarted(5000).getStringExtra("jsonstr"));
    }

    @Test
    public void backAsksBeforeLeavingAndOtherKeysPassBy() {
        // A key other than back shows no exit dialog.
        App.press(kan, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(App.texts(kan).contains("是否确认退出？"));
        App.press(kan, KeyEvent.KEYCODE_BACK);
        // Back asks for confirmation and does not finish the activity.
        assertFalse(kan.isFinishing());
        assertTrue(App.texts(kan).contains("是否确认退出？"));
    }
}
