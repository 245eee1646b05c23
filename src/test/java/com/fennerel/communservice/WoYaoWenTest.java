/*
 * Tests of the question tab against the server replacement. Setup opens the tab and waits for its
 * five problems. search types a keyword and clicks the search button. post fills and sends the
 * form dialog that a consult or complaint button opens. The second test reads and changes the
 * server's in-memory data through hall.data to register a user and to count the consults it has
 * stored.
 */
package com.fennerel.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;

import hall.Hall;
import hall.HallServer;
import host.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WoYaoWenTest {
    /**
     * This is kept so tests can read and add to the server's data maps.
     */
    private HallServer hall;
    private WoYaoWen_Activity wen;

    @Before
    public void startOnTheWenTab() throws Exception {
        hall = Hall.start(RuntimeEnvironment.getApplication());
        App.wifi(true);
        wen = App.tab(R.id.main_tab_wowen);
        // The chosen area has five problems.
        assertTrue(App.await(() -> wen.list.size() == 5, 5000));
    }

    private void search(String keyword) {
        ((EditText) wen.findViewById(R.id.edit_keyword)).setText(keyword);
        wen.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void theTabListsTheAreasProblemsFindsThemByKeywordAndOpensAnAnswer() throws Exception {
        assertEquals("恩施州政务服务网上办事大厅", ((TextView) wen.findViewById(R.id.txt_city_center)).getText().toString());
        search("身份证");
        assertTrue(App.await(() -> wen.list.size() == 1, 5000));
        // The keyword matches a single problem, Q001.
        assertEquals("Q001", wen.list.get(0).getString("problemId"));
        search("户口");
        // The previous search also left a single row, so the wait checks the id as well as the
        // size.
        assertTrue(App.await(() -> wen.list.size() == 1 && wen.list.get(0).optString("problemId").equals("Q003"), 5000));
        // The answer's text shows either on the tab or in its latest dialog, and App.texts reads
        // both.
        App.tap((ListView) wen.findViewById(R.id.listView_data), 0);
        assertTrue(App.await(() -> App.texts(wen).toString().contains("答复：凭出生医学证明、父母户口簿和结婚证到派出所申报出生登记。"), 5000));
    }

    /** Fills the form that button opens and sends it. */
    private void post(int button, String title, String content) {
        wen.findViewById(button).performClick();
        // The form the button opens is the latest AlertDialog.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.edit_title)).setText(title);
        ((EditText) form.findViewById(R.id.edit_content)).setText(content);
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aLoggedInUserConsultsAndComplainsAndFindsBothInTheLists() throws Exception {
        wen.findViewById(R.id.layout_zixun).performClick();
        // With no user id stored, consulting sends the user to the login screen instead of opening
        // the form.
        assertEquals(LoginActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        java.util.Map<String, Object> user = new java.util.HashMap<>();
        user.put("userid", "u-wen");
        // The server must know the user, and the app must hold that user's id, before a consult is
        // accepted.
        hall.data.get("users").add(user);
        SharePferenceUtil.setuserid(wen, "u-wen");
        int consults = hall.data.get("consults").size();
        post(R.id.layout_zixun, "", "内容");
        // An empty title gives a toast and sends nothing, so the server's consult count stays the
        // same.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertEquals(consults, hall.data.get("consults").size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();
        post(R.id.layout_zixun, "公积金提取条件", "离职后可以提取住房公积金吗？");
        assertTrue(App.await(() -> "咨询提交成功，我们会尽快答复".equals(ShadowToast.getTextOfLatestToast()), 5000));
        post(R.id.layout_tousu, "网上申报无人受理", "提交申请三天无人受理。");
        assertTrue(App.await(() -> "投诉提交成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // The new user has only the consult and the complaint just sent, so each list has exactly
        // one row.
        Search_ZiXun_MainActivity mine = App.launch(Search_ZiXun_MainActivity.class);
        assertTrue(App.await(() -> mine.list.size() == 1, 5000));
        assertEquals("公积金提取条件", mine.list.get(0).getString("title"));
        Search_MyComplaint_MainActivity complaints = App.launch(Search_MyComplaint_MainActivity.class);
        assertTrue(App.await(() -> complaints.list.size() == 1, 5000));
        assertEquals("网上申报无人受理", complaints.list.get(0).getString("title"));
    }
}
