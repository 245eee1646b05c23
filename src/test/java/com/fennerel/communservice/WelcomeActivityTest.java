/*
 * Covers the welcome screen's start-up paths. With a network it fills the local guide-type table
 * and the tabs' grids from the server, saves the weather of the located city and starts
 * MainActivity. Without a network it shows a failure message and starts nothing. When the
 * enterprise service types are missing from the server, it shows a toast, resets the enterprise
 * flag and still goes on to MainActivity. Each path is observed through App helpers,
 * SharePferenceUtil and BSFW_GuideTypeDaoImpl.
 */
package com.fennerel.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.LocationClient;

import com.controller.webservice.SharePferenceUtil;
import com.fennerel.db.dao.impl.BSFW_GuideTypeDaoImpl;

import java.util.List;
import java.util.Map;

import hall.Hall;
import hall.HallServer;
import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void startOnMobileDataReachesTheTabsWithTheServersGridsAndTheLocatedCitysWeather() throws Exception {
        Hall.start(RuntimeEnvironment.getApplication());
        // Places the device in 武汉 for the location lookup, and the finally block clears it so
        // later tests start without a placed location.
        LocationClient.placeDevice("武汉");
        try {
            App.launch(WelcomeActivity.class);
        } finally {
            LocationClient.placeDevice(null);
        }
        // Start-up makes several server calls before MainActivity is started, hence the 20-second
        // wait.
        Intent main = App.awaitStarted(20000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The welcome run must already have stored the 12 personal ("gr") guide types in the local
        // database.
        assertEquals(12, new BSFW_GuideTypeDaoImpl(RuntimeEnvironment.getApplication())
                .find(null, "Type=?", new String[] { "gr" }, null, null, null, null).size());
        MainActivity activity = App.launch(main);
        Activity ban = activity.getLocalActivityManager().getCurrentActivity();
        GridView bumen = ban.findViewById(R.id.gridview_bumen);
        GridView geren = ban.findViewById(R.id.gridview_geren);
        // Waits until both grids are filled, then checks that the personal grid shows exactly 8
        // cells even though 12 personal types are stored.
        assertTrue(App.await(() -> bumen.getCount() == 8 && geren.getCount() > 0, 10000));
        assertEquals(8, geren.getCount());
        // The weather saved for the tab must be for the located city, 武汉, not for a default one.
        assertTrue(App.await(() -> SharePferenceUtil.get_Weather(ban).contains("武汉"), 5000));
        activity.findViewById(R.id.main_tab_geren).performClick();
        Activity me = activity.getLocalActivityManager().getCurrentActivity();
        assertEquals("武汉", ((TextView) me.findViewById(R.id.textView_cityname)).getText().toString());
        // The temperature is shown as "high ~ low℃", here 12 and 2.
        assertEquals("12 ~ 2℃", ((TextView) me.findViewById(R.id.textView_wendu)).getText().toString());
    }

    @Test
    public void withoutANetworkTheWelcomeScreenSaysTheNetworkFailed() throws Exception {
        App.wifi(false);
        Activity welcome = App.launch(WelcomeActivity.class);
        assertTrue(App.texts(welcome).contains("网络连接失败，请检查网络是否可用"));
        // Returns null when nothing starts within 2.5 s, so this proves the failure message stops
        // the flow.
        assertNull(App.awaitStarted(2500));
    }

    @Test
    public void aFailedEnterpriseFetchResetsTheEnterpriseFlagAndGoesOnToTheTabs() throws Exception {
        HallServer hall = Hall.start(RuntimeEnvironment.getApplication());
        App.wifi(true);
        // Marks the personal data as fetched (1), so only the enterprise step decides which flags
        // change.
        SharePferenceUtil.set_GR(RuntimeEnvironment.getApplication(), 1);
        List<Map<String, Object>> types = hall.data.get("guideTypes");
        // Copies the list before removing the "qy" types, so the finally block can put the
        // server's data back even if the wait fails.
        List<Map<String, Object>> saved = new java.util.ArrayList<>(types);
        types.removeIf(type -> "qy".equals(type.get("type")));
        try {
            App.launch(WelcomeActivity.class);
            // Waits for any toast first and checks its text afterwards, so a different message
            // fails the text check instead of timing out.
            assertTrue(App.await(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
        } finally {
            types.clear();
            types.addAll(saved);
        }
        assertEquals("获取企业服务数据失败", ShadowToast.getTextOfLatestToast());
        // The personal flag stays 1 and the enterprise flag drops to 0, and MainActivity is still
        // started after the failure.
        assertEquals(1, SharePferenceUtil.get_GR(RuntimeEnvironment.getApplication()));
        assertEquals(0, SharePferenceUtil.get_QY(RuntimeEnvironment.getApplication()));
        assertEquals(MainActivity.class.getName(), App.awaitStarted(5000).getComponent().getClassName());
    }
}
