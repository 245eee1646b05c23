/*
 * Covers the guide detail screen and one step of the older area picker, all against the server
 * started by Hall.start. The open helper launches the detail screen for a guide id and waits until
 * its department label appears. Favourites and applying depend on whether a user id is saved in
 * SharePferenceUtil: without one, both start LoginActivity, and with one they save the favourite
 * or start the materials list.
 */
package com.fennerel.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.controller.webservice.SharePferenceUtil;
import com.fennerel.childmodule_activity.Address_ThirdActivity;

import hall.Hall;
import host.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetDongThing_DetailsActivityTest {

    @Before
    public void server() throws Exception {
        Hall.start(RuntimeEnvironment.getApplication());
        App.wifi(true);
    }

    /**
     * Passes the title as both "theme" and "title_content", then waits up to 5000 ms for the
     * "办理部门" label that appears once the guide has loaded.
     */
    private NetDongThing_DetailsActivity open(String guideId, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetDongThing_DetailsActivity.class);
        intent.putExtra("GuideId", guideId);
        intent.putExtra("theme", title);
        intent.putExtra("title_content", title);
        NetDongThing_DetailsActivity detail = App.launch(intent);
        assertTrue(App.await(() -> App.texts(detail).toString().contains("办理部门"), 5000));
        return detail;
    }

    @Test
    public void theGuideShowsAndALoggedInUserKeepsItAsAFavourite() throws Exception {
        NetDongThing_DetailsActivity detail = open("G002", "收养登记");
        assertTrue(App.texts(detail).toString().contains("办理部门：州民政局"));
        // With no saved user id, the favourite button must not save anything; it shows "请先登录" and
        // starts LoginActivity.
        detail.findViewById(R.id.layout_shoucang).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), App.nextStarted().getComponent().getClassName());

        // Once a user id is saved, the first click stores the guide ("收藏成功") and a repeated click
        // reports it as already kept ("已收藏") instead of adding a duplicate.
        SharePferenceUtil.setuserid(detail, "u-fav");
        detail.findViewById(R.id.layout_shoucang).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.layout_shoucang).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        // A second guide is kept too, so the favourites list must hold exactly 2 rows, not 3 from
        // the repeated click.
        open("G009", "结婚登记").findViewById(R.id.layout_shoucang).performClick();
        ShouCang_Listview_Activity favourites = App.launch(ShouCang_Listview_Activity.class);
        ListView list = favourites.findViewById(R.id.listView_data);
        assertEquals(2, list.getCount());
        // containsAll needs whole text items, unlike the substring match on the joined string used
        // in open.
        assertTrue(App.texts(favourites).containsAll(java.util.List.of("收养登记", "州民政局", "结婚登记")));
    }

    @Test
    public void applyingLogsInFirstThenGoesToTheMaterials() throws Exception {
        NetDongThing_DetailsActivity detail = open("G019", "企业设立登记");
        detail.findViewById(R.id.layout_shenbao).performClick();
        Intent login = App.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the guide's id along with it.
        assertEquals("G019", login.getStringExtra("GuideId"));
        SharePferenceUtil.setuserid(detail, "u-apply");
        // After login, the same button starts the materials list for the same guide id.
        detail.findViewById(R.id.layout_shenbao).performClick();
        Intent materials = App.nextStarted();
        assertEquals(CaiLiao_ListViewActivity.class.getName(), materials.getComponent().getClassName());
        assertEquals("G019", materials.getStringExtra("GuideId"));
    }

    @Test
    public void theOlderPickersThirdLevelChoosesTheAreaAsTheMainPickerDoes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Address_ThirdActivity.class);
        intent.putExtra("id", "422801");
        intent.putExtra("name", "恩施市");
        Address_ThirdActivity third = App.launch(intent);
        ListView list = third.findViewById(R.id.listView_data);
        // For city 422801 the third level lists 12 rows, and waiting for the count keeps the tap
        // from landing on an empty list.
        assertTrue(App.await(() -> list.getCount() == 12, 5000));
        // Row 3 is 龙凤镇. The pick must start the main screen with its name, save the area JSON with
        // its code 422801100 and set the area level flag to 3, which is what the main picker does.
        App.tap(list, 3);
        Intent main = App.nextStarted();
        assertEquals("龙凤镇", main.getStringExtra("name"));
        assertTrue(SharePferenceUtil.get_QuHuaJson(third).contains("422801100"));
        assertEquals(3, SharePferenceUtil.get_QuHua_IntFlag(third));
    }
}
