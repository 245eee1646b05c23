/*
 * Each test launches one list or detail screen directly, drives it through the App helpers and
 * checks what it shows against the server started by Hall.start. The screens covered are a
 * progress query by case number, power lists by type and by name, the negative list, the
 * responsibilities, the area statistics and the news. The @Before method starts the server and
 * turns Wi-Fi on before every test. The screens fill in asynchronously, so the checks poll with
 * App.await for up to five seconds instead of asserting at once.
 */
package com.fennerel.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.controller.webservice.SharePferenceUtil;

import hall.Hall;
import host.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens that only hidden or unreached code opens, each opened on its own. */
@RunWith(RobolectricTestRunner.class)
public class ListedScreensTest {

    /**
     * Runs before every test, so each screen starts against a fresh server call with Wi-Fi
     * reported as on.
     */
    @Before
    public void server() throws Exception {
        Hall.start(RuntimeEnvironment.getApplication());
        App.wifi(true);
    }

    /**
     * Joins all of the screen's texts into one string with toString, so a phrase matches even as
     * part of a longer label such as "设定依据：…". It polls for up to 5000 ms and returns false when
     * the text never appears.
     */
    private static boolean shows(Activity activity, String text) {
        return App.await(() -> App.texts(activity).toString().contains(text), 5000);
    }

    /**
     * Only types the keyword and clicks search; the result arrives asynchronously, so callers must
     * wait with await or shows before reading the list.
     */
    private static void search(Base_ListViewActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.edit_keyword)).setText(keyword);
        screen.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void progressIsFoundByCaseNumber() throws Exception {
        JinDuChaXun_MainActivity query = App.launch(JinDuChaXun_MainActivity.class);
        // A known case number must bring up its item, and tapping row 0 starts a detail screen
        // that shows the case's remark.
        search(query, "ES20261205003");
        assertTrue(shows(query, "最低生活保障申请"));
        App.tap((ListView) query.findViewById(R.id.listView_data), 0);
        assertTrue(shows(App.launch(App.nextStarted()), "材料不齐全"));
        // An unknown number must raise the "未查询到该办件信息" toast and leave the list empty, so earlier
        // results are not left on screen.
        search(query, "ES00000000000");
        assertTrue(App.await(() -> "未查询到该办件信息".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(query.list.isEmpty());
    }

    @Test
    public void powersAreListedByTypeAndFoundByName() throws Exception {
        Search_PowerList_MainActivity powers = App.launch(Search_PowerList_MainActivity.class);
        ListView list = powers.findViewById(R.id.listView_data);
        // The first load lists 3 types. Tapping type 0 replaces them with its 2 powers, and
        // tapping row 1 then shows that power's basis text on the same screen.
        assertTrue(App.await(() -> powers.list.size() == 3, 5000));
        App.tap(list, 0);
        assertTrue(App.await(() -> powers.list.size() == 2 && shows(powers, "建筑工程施工许可"), 5000));
        App.tap(list, 1);
        assertTrue(shows(powers, "设定依据：《中华人民共和国建筑法》第七条"));
        // A name search replaces the list, here with the 1 power whose name matches "食品".
        search(powers, "食品");
        assertTrue(App.await(() -> powers.list.size() == 1, 5000));
    }

    @Test
    public void theNegativeListOpensAnItem() throws Exception {
        FuMian_ListActivity fuMian = App.launch(FuMian_ListActivity.class);
        assertTrue(App.await(() -> fuMian.list.size() == 2, 5000));
        App.tap((ListView) fuMian.findViewById(R.id.listView_data), 1);
        assertTrue(shows(fuMian, "内容：经营烟草专卖品应当依法取得烟草专卖许可证。"));
    }

    @Test
    public void theResponsibilitiesOpenAnItem() throws Exception {
        Responsibility_ListActivity duties = App.launch(Responsibility_ListActivity.class);
        assertTrue(App.await(() -> duties.list.size() == 3, 5000));
        App.tap((ListView) duties.findViewById(R.id.listView_data), 1);
        assertTrue(shows(duties, "职责内容：负责户口登记、迁移和居民身份证管理。"));
    }

    @Test
    public void theStatisticsCountTheCasesOfTheChosenArea() throws Exception {
        // Counts the server's cases in district 422800, the area the statistics screen uses when
        // none has been picked, so the expected text follows the data, e.g. "办件总数：5件" if five
        // cases match.
        long total = Hall.start(RuntimeEnvironment.getApplication()).data.get("cases").stream()
                .filter(c -> "422800".equals(c.get("districtId"))).count();
        assertTrue(shows(App.launch(DoStatistic_Details_MainActivity.class), "办件总数：" + total + "件"));
        // Saving 利川市 (422802) as the chosen area makes a fresh statistics screen count only that
        // district, which has no cases in the server data.
        SharePferenceUtil.set_QuHuaJson(RuntimeEnvironment.getApplication(), "{\"id\":\"422802\",\"name\":\"利川市\"}");
        assertTrue(shows(App.launch(DoStatistic_Details_MainActivity.class), "办件总数：0件"));
    }

    @Test
    public void moreNewsOpensANewsItem() throws Exception {
        More_News_ListViewActivity news = App.launch(More_News_ListViewActivity.class);
        assertTrue(App.await(() -> news.list.size() == 2, 5000));
        App.tap((ListView) news.findViewById(R.id.listView_data), 1);
        // Tapping a news row only starts the details screen; the check is that the intent carries
        // the row's "newsId".
        Intent intent = App.nextStarted();
        assertEquals("X002", intent.getStringExtra("newsId"));
    }

    @Test
    public void aNewsItemShowsItsContent() throws Exception {
        // The details screen takes its item from the "newsId" extra alone, so it can be built here
        // without the news list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), News_Details_Activity.class);
        intent.putExtra("newsId", "X001");
        News_Details_Activity details = App.launch(intent);
        assertTrue(shows(details, "恩施州政务服务网上办事大厅正式上线运行"));
        assertTrue(shows(details, "来源：恩施日报"));
    }
}
