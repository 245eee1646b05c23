/*
 * Drives the WoYaoBan tab inside MainActivity against the server started by Hall.start. Before
 * each test the tab is opened and the department, personal and area grids are awaited, so every
 * test starts from the loaded top-level state. The tests then pick areas through the address
 * picker or the area grid and check how the grids reload, fold and step back. They also check the
 * guide lists started from the service and department grids, the weather saved and shown for the
 * city, and the exit dialog on back.
 */
package com.fennerel.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.fennerel.childmodule_activity.Address_MainActivity;
import com.fennerel.model.entity.QuHua;

import hall.Hall;
import host.App;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WoYaoBanTest {
    /**
     * Parent of the tab activity, kept alongside it.
     */
    private MainActivity main;
    private WoYaoBan_Activity ban;

    @Before
    public void startOnTheBanTab() throws Exception {
        Hall.start(RuntimeEnvironment.getApplication());
        App.wifi(true);
        ban = App.tab(R.id.main_tab_woban);
        main = (MainActivity) ban.getParent();
        // All three grids load asynchronously; the top level shows 8 departments and 8 areas, and
        // the 15-second limit covers that first load.
        assertTrue(App.await(() -> grid(R.id.gridview_bumen).getCount() == 8 && grid(R.id.gridview_geren).getCount() > 0
                && grid(R.id.gridview_quhua).getCount() == 8, 15000));
    }

    private GridView grid(int id) {
        return (GridView) ban.findViewById(id);
    }

    /**
     * Only valid for grids whose adapter items are QuHua, which here means the area grid.
     */
    private static String name(GridView grid, int position) {
        return ((QuHua) grid.getAdapter().getItem(position)).getName();
    }

    @Test
    public void thePickedAreaReachesMainActivityAndTheTabReloads() throws Exception {
        ban.findViewById(R.id.txt_city_center).performClick();
        Address_MainActivity address = App.launch(App.nextStarted());
        ListView list = address.findViewById(R.id.listView_data);
        // Each tap goes one level deeper: row 0 gives 9 rows, row 1 of those gives 13, and row 0
        // there is picked.
        App.tap(list, 0);
        assertTrue(App.await(() -> list.getCount() == 9, 5000));
        App.tap(list, 1);
        assertTrue(App.await(() -> list.getCount() == 13, 5000));
        App.tap(list, 0);
        // The pick ends by starting an intent for area 422801 instead of changing the tab
        // directly.
        Intent picked = App.nextStarted();
        assertEquals("422801", picked.getStringExtra("id"));
        // Delivering that intent sets the static currentcity, and the tab reloads to the 3
        // departments of 恩施市 with the city in its title.
        App.launch(picked);
        assertEquals("恩施市", MainActivity.currentcity);
        assertTrue(App.await(() -> grid(R.id.gridview_bumen).getCount() == 3, 5000));
        assertEquals("恩施市政务服务网上办事大厅", ((TextView) ban.findViewById(R.id.txt_city_center)).getText().toString());
    }

    @Test
    public void theAreaGridFoldsPastEightAndStepsBackUp() throws Exception {
        GridView quhua = grid(R.id.gridview_quhua);
        // Tapping area 0 reloads the grid with its sub-areas. When there are more than eight, only
        // seven are shown and cell 7 becomes "点击加载更多".
        App.tap(quhua, 0);
        assertTrue(App.await(() -> quhua.getCount() == 8 && name(quhua, 7).equals("点击加载更多"), 5000));
        // Expanding shows all 12 sub-areas plus a "收起" cell at 12, and tapping "收起" folds back to
        // 8 without a server call, so it is checked at once.
        App.tap(quhua, 7);
        assertEquals(13, quhua.getCount());
        assertEquals("收起", name(quhua, 12));
        App.tap(quhua, 12);
        assertEquals(8, quhua.getCount());
        assertTrue(App.await(() -> grid(R.id.gridview_bumen).getCount() == 3, 5000));
        // Back up returns to the top level, with 恩施市 first and 8 departments, and hides itself
        // since there is no level above.
        ban.findViewById(R.id.txt_back_up).performClick();
        assertTrue(App.await(() -> name(quhua, 0).equals("恩施市") && grid(R.id.gridview_bumen).getCount() == 8, 5000));
        assertEquals(View.GONE, ban.findViewById(R.id.txt_back_up).getVisibility());
    }

    @Test
    public void anExpandedGridReloadedForANewAreaFoldsBackToEight() throws Exception {
        GridView quhua = grid(R.id.gridview_quhua);
        App.tap(quhua, 0);
        assertTrue(App.await(() -> quhua.getCount() == 8 && name(quhua, 7).equals("点击加载更多"), 5000));
        App.tap(quhua, 7);
        // Picks areas through App.pickArea while the grid is expanded. Area 0 leads to 8 cells
        // starting with 恩施市, and area 1 to 13 cells.
        App.pickArea(ban, 0);
        assertTrue(App.await(() -> quhua.getCount() == 8 && name(quhua, 0).equals("恩施市"), 5000));
        App.pickArea(ban, 1);
        assertTrue(App.await(() -> quhua.getCount() == 13, 5000));
        // Cell 12 must still fold the grid back to 8, with "点击加载更多" restored at 7.
        App.tap(quhua, 12);
        assertEquals(8, quhua.getCount());
        assertEquals("点击加载更多", name(quhua, 7));
    }

    @Test
    public void aServiceTypeOpensItsGuidesWhichPageOnAndOpenADetail() throws Exception {
        GridView geren = grid(R.id.gridview_geren);
        // Personal service 1 (户籍) starts the guide list with its first page of 10 guides in
        // "json_contents".
        App.tap(geren, 1);
        Intent intent = App.awaitStarted(5000);
        assertEquals("户籍", intent.getStringExtra("theme"));
        assertEquals(10, new JSONArray(intent.getStringExtra("json_contents")).length());
        BanShiZhiNan_ListViewActivity guides = App.launch(intent);
        ListView list = guides.findViewById(R.id.listView_data);
        // Row 10 is the cell after the ten guides; tapping it loads the next page, giving 12
        // guides in all.
        App.tap(list, 10);
        assertTrue(App.await(() -> guides.list.size() == 12, 5000));
        App.tap(list, 0);
        Intent detail = App.nextStarted();
        assertEquals(NetDongThing_DetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("户口迁入", detail.getStringExtra("title_content"));

        // Service 0 has only 2 guides, so its first page is shorter than ten.
        App.tap(geren, 0);
        assertEquals(2, new JSONArray(App.awaitStarted(5000).getStringExtra("json_contents")).length());
    }

    @Test
    public void aShortcutAsksForTheCurrentDistrict() throws Exception {
        ban.findViewById(R.id.image_shengyushouyang).performClick();
        Intent intent = App.awaitStarted(5000);
        // The shortcut starts the guide list for service "gr01", whose first guide is 生育登记.
        assertEquals("gr01", intent.getStringExtra("first_ServerId"));
        assertEquals("生育登记", new JSONArray(intent.getStringExtra("json_contents")).getJSONObject(0).getString("title_content"));
    }

    @Test
    public void aDepartmentOpensItsGuidesWhichPageOn() throws Exception {
        GridView bumen = grid(R.id.gridview_bumen);
        // Department 2 (州民政局) starts its guide list with 4 guides.
        App.tap(bumen, 2);
        Intent intent = App.awaitStarted(5000);
        assertEquals("州民政局", intent.getStringExtra("theme"));
        assertEquals(4, new JSONArray(intent.getStringExtra("json_contents")).length());
        App.tap(bumen, 1);
        BuMen_BanShiZhiNan_ListViewActivity guides = App.launch(App.awaitStarted(5000));
        ListView list = guides.findViewById(R.id.listView_data);
        // As with services, tapping row 10 after a first page of ten loads more, here bringing the
        // list to 16.
        App.tap(list, 10);
        assertTrue(App.await(() -> guides.list.size() == 16, 5000));
    }

    @Test
    public void theWeatherOfTheCityIsSavedAndShown() throws Exception {
        // The weather is fetched for the saved city, 恩施, stored and then shown as city name and
        // "13 ~ 5℃".
        assertTrue(App.await(() -> SharePferenceUtil.get_Weather(ban).contains("恩施"), 5000));
        assertEquals("恩施", ((TextView) ban.findViewById(R.id.textView_cityname)).getText().toString());
        assertEquals("13 ~ 5℃", ((TextView) ban.findViewById(R.id.textView_wendu)).getText().toString());
    }

    @Test
    public void aCityTheWeatherServiceDoesNotKnowShowsNothing() throws Exception {
        // A city the weather service does not know is saved before a new tab instance is launched,
        // so the lookup uses it.
        SharePferenceUtil.set_Locationjsoninfo(ban, "{\"cityname\":\"不存在市\"}");
        WoYaoBan_Activity other = App.launch(WoYaoBan_Activity.class);
        // The service's "No result available" answer is still saved, but no city name is shown.
        assertTrue(App.await(() -> SharePferenceUtil.get_Weather(other).contains("No result available"), 5000));
        assertEquals("", ((TextView) other.findViewById(R.id.textView_cityname)).getText().toString());
    }

    @Test
    public void backAsksBeforeLeavingAndOtherKeysPassBy() {
        // Keys other than back must not open the exit dialog.
        App.press(ban, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(App.texts(ban).contains("是否确认退出？"));
        // Back does not finish at once; it shows a confirmation dialog first.
        App.press(ban, KeyEvent.KEYCODE_BACK);
        assertFalse(ban.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(App.texts(ban).contains("是否确认退出？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued on the main looper, so the finish triggered by the positive button
        // has taken effect before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ban.isFinishing());
    }
}
