/*
 * Tests the personal tab opened with App.tab(R.id.main_tab_geren). It covers the paged list of a
 * user's cases online and offline, pending items and their badge, messages, favourites kept in the
 * local T_BSFW_Guide table, the avatar, the update check and logout. loggedIn runs before each
 * test. It seeds the server with a fresh user, twelve cases and two messages, and writes that user
 * straight into SharePferenceUtil instead of logging in through the screen. row adds one record to
 * a server table, and scrollToBottom drags a list with real touch events.
 */
package com.fennerel.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.controller.webservice.Constants;
import com.controller.webservice.SharePferenceUtil;
import com.fennerel.controller.utils.MD5_JiaMi;
import com.fennerel.db.dao.impl.BSFW_GuideDaoImpl;
import com.fennerel.db.model.BSFW_Guide;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import hall.Hall;
import hall.HallServer;
import host.App;
import host.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GeRenTest {
    /**
     * Static so it survives JUnit creating a new instance per test; it numbers each test's user,
     * keeping userid and ID card distinct.
     */
    private static int users;
    private HallServer hall;
    private String userid;
    private GeRen_Activity geren;

    /**
     * Pairs keyValues as key, value, key, value into an insertion-ordered map, appends it to the
     * named table and returns it for later edits.
     */
    private Map<String, Object> row(String table, Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        hall.data.get(table).add(row);
        return row;
    }

    /** A logged-in user with twelve cases, the last two waiting to be accepted, and two messages. */
    @Before
    public void loggedIn() throws Exception {
        hall = Hall.start(RuntimeEnvironment.getApplication());
        App.wifi(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        userid = "u-geren" + (++users);
        row("users", "userid", userid, "userLogin", userid, "idCard", idCard(), "password", MD5_JiaMi.MD5("123456"));
        // Cases 11 and 12 get 待受理 and the other ten 已办结, matching the badge's 2 and the pending
        // list's two rows checked later.
        for (int i = 1; i <= 12; i++) {
            row("cases", "caseId", userid + "-" + i, "userId", userid, "serviceName", "事项" + i, "organName", "州民政局",
                    "applicantDate", "2026-12-" + (10 + i), "caseStatus", i > 10 ? "待受理" : "已办结", "souLiOrgan", "州民政局");
        }
        row("messages", "messageId", userid + "-M1", "userId", userid, "Title", "通知一", "Date", "2026-12-01", "content", "第一条消息");
        row("messages", "messageId", userid + "-M2", "userId", userid, "Title", "通知二", "Date", "2026-12-02", "content", "第二条消息");
        Context app = RuntimeEnvironment.getApplication();
        // Writing the user straight into SharePferenceUtil makes the tab open as logged in without
        // going through LoginActivity.
        SharePferenceUtil.set_WSisOK(app, true);
        SharePferenceUtil.setuserid(app, userid);
        SharePferenceUtil.setusername(app, userid);
        SharePferenceUtil.setuserinfojson(app, "[{\"userid\":\"" + userid + "\"}]");
        geren = App.tab(R.id.main_tab_geren);
    }

    /**
     * Zero-pads the counter to eight digits after 4228011990, giving an 18-character ID such as
     * 422801199000000003 for the third user.
     */
    private static String idCard() {
        return String.format("4228011990%08d", users);
    }

    /** Drags the list up until its last row shows, and once more there, as a finger would. */
    private static void scrollToBottom(ListView list) {
        // && binds tighter than ||, so the loop reads drags < 2 || (last row not visible && drags
        // < 8): at least two drags, more while the bottom is hidden, and never more than eight.
        for (int drags = 0; drags < 2 || list.getLastVisiblePosition() < list.getCount() - 1 && drags < 8; drags++) {
            long t = SystemClock.uptimeMillis();
            // Each drag presses at y 300 and moves up in 20-pixel steps from 280 to 0, timed 20 to
            // 300 ms after the press. A zero-length App.await follows each move, and the finger
            // lifts 2000 ms after the press.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
            for (int y = 280; y >= 0; y -= 20) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
                App.await(() -> false, 0);
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 0, 0));
            App.await(() -> false, 100);
        }
    }

    @Test
    public void myAffairsPageOnOpenACaseAndStayReadableOffline() throws Exception {
        TextView badge = geren.findViewById(R.id.main_tab_new_message_daiban);
        // The badge reads 2 for the two pending cases; the list first shows 10 cases and reaches
        // all 12 only after scrolling.
        assertTrue(App.await(() -> badge.getText().toString().equals("2"), 5000));
        geren.findViewById(R.id.layout_wodebanshi).performClick();
        MyBanShi_ListViewActivity mine = App.launch(App.nextStarted());
        ListView list = mine.findViewById(R.id.listView_data);
        assertTrue(App.await(() -> list.getCount() == 10, 5000));
        scrollToBottom(list);
        assertTrue(App.await(() -> list.getCount() == 12, 5000));
        // Tapping row index 3 is expected to open the user's case ending in -4.
        App.tap(list, 3);
        MyWorkContent_MainActivity content = App.launch(App.nextStarted());
        assertTrue(App.await(() -> App.texts(content).toString().contains("办件编号：" + userid + "-4"), 5000));

        // With the web service marked not OK, the list shows all 12 cached cases at once, and
        // scrolling opens no new dialog.
        SharePferenceUtil.set_WSisOK(geren, false);
        geren.findViewById(R.id.layout_wodebanshi).performClick();
        MyBanShi_ListViewActivity offline = App.launch(App.nextStarted());
        ListView cached = offline.findViewById(R.id.listView_data);
        assertEquals(12, cached.getCount());
        Dialog shown = ShadowDialog.getLatestDialog();
        scrollToBottom(cached);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void myAffairsAfterALoginPageOnWithTheUsersCasesOnly() throws Exception {
        // An empty userid sends the layout_wodebanshi click to LoginActivity, after which the list
        // opens for the user who logged in.
        SharePferenceUtil.setuserid(geren, "");
        geren.findViewById(R.id.layout_wodebanshi).performClick();
        LoginActivity login = App.launch(App.nextStarted());
        ((EditText) login.findViewById(R.id.edit_username)).append(idCard());
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.layout_denglu).performClick();
        MyBanShi_ListViewActivity mine = App.launch(App.awaitStarted(5000));
        ListView list = mine.findViewById(R.id.listView_data);
        assertTrue(App.await(() -> list.getCount() == 10, 5000));
        scrollToBottom(list);
        assertTrue(App.await(() -> list.getCount() > 10, 5000));
        // Once the count passes 10, a further half-second wait checks that no extra page or other
        // user's cases arrive, leaving exactly 12.
        App.await(() -> false, 500);
        assertEquals(12, list.getCount());
    }

    @Test
    public void pendingItemsComeBackAsTheBadgesCount() throws Exception {
        geren.findViewById(R.id.Layout_daibanli).performClick();
        Intent pending = App.nextStarted();
        MyBanShi_ListViewActivity list = App.launch(pending);
        assertTrue(App.await(() -> ((ListView) list.findViewById(R.id.listView_data)).getCount() == 2, 5000));
        list.findViewById(R.id.top_back).performClick();
        // The list's result is handed back to the tab by hand, and the badge is expected to stay
        // at 2.
        shadowOf(geren).receiveResult(pending, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("2", ((TextView) geren.findViewById(R.id.main_tab_new_message_daiban)).getText().toString());
    }

    @Test
    public void myMessagesAreFetchedListedAndOpened() throws Exception {
        geren.findViewById(R.id.Layout_xiaoxi).performClick();
        MyMessage_ListActivity messages = App.launch(App.awaitStarted(5000));
        ListView list = messages.findViewById(R.id.listView_data);
        // Both messages are listed, and row 0 opens the second one, 第二条消息.
        assertEquals(2, list.getCount());
        assertTrue(App.texts(messages).containsAll(List.of("通知一", "通知二")));
        App.tap(list, 0);
        assertTrue(App.await(() -> App.texts(messages).toString().contains("内容：第二条消息"), 5000));
    }

    @Test
    public void favouritesOpenOneDeleteOneAndClearAll() throws Exception {
        BSFW_GuideDaoImpl dao = new BSFW_GuideDaoImpl(geren);
        // Three favourites for this user are stored in insertion order, plus one under u-other
        // that is expected neither to show nor to be cleared.
        for (String[] guide : new String[][] { { "G001", "生育登记" }, { "G009", "结婚登记" }, { "G018", "居民身份证申领" } }) {
            BSFW_Guide favourite = new BSFW_Guide();
            favourite.setGuideId(guide[0]);
            favourite.setTitle_content(guide[1]);
            favourite.setUserid(userid);
            dao.insert(favourite);
        }
        BSFW_Guide othersFavourite = new BSFW_Guide();
        othersFavourite.setGuideId("G001");
        othersFavourite.setUserid("u-other");
        dao.insert(othersFavourite);
        geren.findViewById(R.id.layout_wodeshoucang).performClick();
        ShouCang_Listview_Activity favourites = App.launch(App.nextStarted());
        ListView list = favourites.findViewById(R.id.listView_data);
        assertEquals(3, list.getCount());
        // Row 1 opens G009; deleting row 0 and clearing all each go through a confirmation dialog,
        // and the other user's row survives in the table.
        list.getAdapter().getView(1, null, list).findViewById(R.id.layout).performClick();
        assertEquals("G009", App.nextStarted().getStringExtra("GuideId"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.image_delece_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(App.await(() -> list.getCount() == 2, 2000));
        favourites.findViewById(R.id.clear_all).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(App.await(() -> list.getCount() == 0, 2000));
        assertEquals(0, dao.rawQuery("select * from T_BSFW_Guide where userid in (?)", new String[] { userid }).size());
        assertEquals(1, dao.rawQuery("select * from T_BSFW_Guide where userid in (?)", new String[] { "u-other" }).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAvatarIsChangedFromTheGalleryAndDownloadedWhenNotKept() throws Exception {
        Gallery.install(2);
        ImageView photo = geren.findViewById(R.id.cover_user_photo);
        // The default drawable is kept so a changed avatar can be detected by identity.
        Object defaultPicture = photo.getDrawable();
        geren.findViewById(R.id.cover_user_photo).performClick();
        Intent change = App.nextStarted();
        UserPhotoShow_MainActivity show = App.launch(change);
        show.findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(show).getNextStartedActivityForResult().intent;
        // The picked image comes back as a media-store content URI. Once the screen finishes, the
        // server's user record is expected to hold a potraitImgAdd under /upload/head_ followed by
        // the userid.
        shadowOf(show).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertTrue(App.await(() -> show.isFinishing(), 5000));
        Map<String, Object> user = hall.data.get("users").get(hall.data.get("users").size() - 1);
        assertTrue(String.valueOf(user.get("potraitImgAdd")).startsWith("/upload/head_" + userid));
        // Handing the result back makes the tab save the avatar as Constants.sdPath + userid +
        // .jpg, the same size as the second installed photo, and show a new drawable.
        shadowOf(geren).receiveResult(change, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
        File kept = new File(Constants.sdPath + userid + ".jpg");
        assertTrue(App.await(() -> kept.length() == Gallery.photos()[1].length() && photo.getDrawable() != defaultPicture, 5000));

        // With the saved file removed, showPicFirst is expected to fetch it again.
        kept.delete();
        geren.showPicFirst();
        assertTrue(App.await(() -> kept.exists(), 5000));
    }

    @Test
    public void theUpdateCheckSaysWhenThereIsNoneAndDownloadsANewerOne() throws Exception {
        geren.findViewById(R.id.layout_newversion).performClick();
        assertTrue(App.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The first apks record is raised to version 2 so the check finds an update, and finally
        // restores it even when an assertion fails.
        Map<String, Object> apk = hall.data.get("apks").get(0);
        apk.put("versionCode", 2L);
        apk.put("versionName", "2.0");
        try {
            geren.findViewById(R.id.layout_newversion).performClick();
            assertTrue(App.await(() -> App.texts(geren).toString().contains("发现新版本2.0"), 5000));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent install = App.awaitStarted(5000);
            // Accepting the dialog downloads the package and starts an install intent with the APK
            // MIME type, pointing at a non-empty file.
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
        } finally {
            apk.put("versionCode", 1L);
            apk.put("versionName", "1.0");
        }
    }

    @Test
    public void logoutClearsTheUserAndShowsTheLoggedOutHeader() throws Exception {
        // An ID is stored first so its clearing can be seen. After logout is confirmed, the header
        // shows 用户登录, txt_xiugai is gone, and the stored id, ID card and user JSON are empty.
        SharePferenceUtil.setidCard(geren, "422801199901011111");
        geren.findViewById(R.id.Layout_zhuxiao).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.await(() -> false, 100);
        assertEquals("用户登录", ((TextView) geren.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.GONE, geren.findViewById(R.id.txt_xiugai).getVisibility());
        assertEquals("", SharePferenceUtil.getuserid(geren));
        assertEquals("", SharePferenceUtil.getidCard(geren));
        assertEquals("", SharePferenceUtil.getuserinfojson(geren));
    }
}
