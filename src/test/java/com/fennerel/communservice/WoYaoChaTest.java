/*
 * Drives the WoYaoCha tab inside MainActivity against the server started by Hall.start. Its pager
 * has personal, enterprise and department pages, and each is checked through the guide lists it
 * starts. The other tests cover code scanning, which goes through CaptureActivity and back into
 * the tab as an activity result, a weather record without results, keyword search of guides, and
 * the complaints and consultations that need a saved user id. Back must confirm before leaving.
 */
package com.fennerel.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.google.zxing.ui.CaptureActivity;

import hall.Hall;
import host.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WoYaoChaTest {
    /**
     * The tab activity under test, opened anew before every test.
     */
    private WoYaoCha_Activity cha;

    @Before
    public void startOnTheChaTab() throws Exception {
        Hall.start(RuntimeEnvironment.getApplication());
        App.wifi(true);
        cha = App.tab(R.id.main_tab_wocha);
    }

    /** The pager's grid that shows count cells, once it does. */
    private GridView grid(int count) {
        // A one-element array lets the lambda passed to await record the grid it finds.
        GridView[] found = { null };
        App.await(() -> {
            for (GridView grid : App.views(cha.getWindow().getDecorView(), GridView.class)) {
                // Keeps the last grid in the decor view whose count matches, and returns null if
                // none matches within 5000 ms, so pages are told apart by cell count alone.
                found[0] = grid.getCount() == count ? grid : found[0];
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    @Test
    public void thePagerShowsPersonalEnterpriseAndDepartmentServices() throws Exception {
        ViewPager pager = cha.findViewById(R.id.scrollbleViewPager);
        // The personal page is the grid with 12 cells.
        assertTrue(grid(12) != null);
        cha.findViewById(R.id.txt_qiye).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The selected label turns white once the page change has been handled, while the personal
        // label goes back to black.
        assertTrue(App.await(() -> ((TextView) cha.findViewById(R.id.txt_qiye)).getCurrentTextColor() == 0xffffffff, 3000));
        assertEquals(0xff000000, ((TextView) cha.findViewById(R.id.txt_geren)).getCurrentTextColor());
        // The enterprise page is the grid with 6 cells, and cell 0 starts the guide list for
        // "设立变更".
        App.tap(grid(6), 0);
        Intent guides = App.awaitStarted(5000);
        assertEquals("设立变更", guides.getStringExtra("theme"));
        cha.findViewById(R.id.txt_bumen).performClick();
        // Assumes the department page's list is the first ListView in the view tree, and it fills
        // asynchronously to 11 departments.
        ListView departments = App.views(cha.getWindow().getDecorView(), ListView.class).get(0);
        assertTrue(App.await(() -> departments.getCount() == 11, 5000));
        App.tap(departments, 1);
        Intent bumen = App.awaitStarted(5000);
        assertEquals("州公安局", bumen.getStringExtra("theme"));
        // The department row passes its organisation id as "orgId" along with its name.
        assertEquals("d02", bumen.getStringExtra("orgId"));
    }

    /**
     * Starts the scanner from the search button and launches it. The code is typed into the
     * scanner's first text field and its first button is clicked. The scanner's result intent is
     * then fed back to the tab as the result of that request, and the method returns whatever the
     * tab starts within 5000 ms, or null.
     */
    private Intent scan(String code) throws Exception {
        cha.findViewById(R.id.search_right).performClick();
        Intent request = App.nextStarted();
        CaptureActivity camera = App.launch(request);
        ((EditText) App.views(camera.getWindow().getDecorView(), EditText.class).get(0)).setText(code);
        App.views(camera.getWindow().getDecorView(), android.widget.Button.class).get(0).performClick();
        shadowOf(cha).receiveResult(request, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        return App.awaitStarted(5000);
    }

    @Test
    public void aScannedCodeShowsItsCaseAndAWrongOneTheServersMessage() throws Exception {
        Intent details = scan("QR7f3a9c1e5b");
        Details_BanJian_MainActivity shown = App.launch(details);
        assertTrue(App.texts(shown).containsAll(java.util.List.of("结婚登记", "已办结", "证件已领取")));
        // An unknown code starts nothing and only shows the server's message as a toast.
        assertEquals(null, scan("QR-unknown"));
        assertEquals("未查询到该办件信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedWeatherWithoutResultsShowsNone() throws Exception {
        // A saved weather record with an empty results array must leave the city name blank on a
        // new tab instance.
        SharePferenceUtil.set_Weather(cha, "{\"error\":0,\"status\":\"success\",\"results\":[]}");
        WoYaoCha_Activity other = App.launch(WoYaoCha_Activity.class);
        assertEquals("", ((TextView) other.findViewById(R.id.textView_cityname)).getText().toString());
    }

    @Test
    public void guidesAreSearchedByKeyword() throws Exception {
        cha.findViewById(R.id.image_banshi).performClick();
        Search_BanShi_MainActivity search = App.launch(App.nextStarted());
        ListView list = search.findViewById(R.id.listView_data);
        ((EditText) search.findViewById(R.id.edit_keyword)).setText("户口");
        search.findViewById(R.id.btn_search).performClick();
        // Each search replaces the list: "户口" matches 4 guides and "护照" matches 1.
        assertTrue(App.await(() -> search.list.size() == 4, 5000));
        ((EditText) search.findViewById(R.id.edit_keyword)).setText("护照");
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(App.await(() -> search.list.size() == 1, 5000));
        App.tap(list, 0);
        assertEquals("普通护照申领", App.nextStarted().getStringExtra("title_content"));
    }

    @Test
    public void myComplaintsAndConsultationsNeedALoginAndOpenWithTheirReply() throws Exception {
        cha.findViewById(R.id.image_tousu_new).performClick();
        // Without a saved user id, the complaint screen immediately starts LoginActivity.
        App.launch(App.nextStarted());
        assertEquals(LoginActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        SharePferenceUtil.setuserid(cha, "u001");
        cha.findViewById(R.id.image_tousu_new).performClick();
        Search_MyComplaint_MainActivity complaints = App.launch(App.nextStarted());
        // With user u001, there is one complaint, and tapping it shows its reply.
        assertTrue(App.await(() -> complaints.list.size() == 1, 5000));
        App.tap((ListView) complaints.findViewById(R.id.listView_data), 0);
        assertTrue(App.await(() -> App.texts(complaints).toString().contains("回复：已增开窗口，感谢监督。"), 5000));
        cha.findViewById(R.id.image_zixun_new).performClick();
        Search_ZiXun_MainActivity consults = App.launch(App.nextStarted());
        // Consultations are fetched per user: u001 has 2, the first titled 护照办理时限.
        assertTrue(App.await(() -> consults.list.size() == 2, 5000));
        assertEquals("护照办理时限", consults.list.get(0).getString("title"));
        // Switching to u009 and reopening must show only that user's single consultation.
        SharePferenceUtil.setuserid(cha, "u009");
        cha.findViewById(R.id.image_zixun_new).performClick();
        Search_ZiXun_MainActivity other = App.launch(App.nextStarted());
        assertTrue(App.await(() -> other.list.size() == 1, 5000));
        assertEquals("居住证如何续签", other.list.get(0).getString("title"));
    }

    @Test
    public void backAsksBeforeLeavingAndOtherKeysPassBy() {
        App.press(cha, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(App.texts(cha).contains("是否确认退出？"));
        App.press(cha, KeyEvent.KEYCODE_BACK);
        assertFalse(cha.isFinishing());
        assertTrue(App.texts(cha).contains("是否确认退出？"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work so the finish triggered by the dialog's positive
        // button is applied before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cha.isFinishing());
    }
}
