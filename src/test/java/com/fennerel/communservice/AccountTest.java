/*
 * Drives the account screens end to end on Robolectric against the server from Hall.start: login,
 * registration with an SMS code, recovery of a forgotten password, password change, and the phone
 * update on the account page. A typical test stores a user in the server's "users" table with
 * user(), fills fields through type() and clicks the screen's button. It then checks the latest
 * toast, the next started activity or the values left in SharePferenceUtil. Codes the server sent
 * are read back from its "sms" table by lastCode, so no test hard-codes them. server() runs before
 * each test.
 */
package com.fennerel.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.fennerel.controller.utils.MD5_JiaMi;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import hall.Hall;
import hall.HallServer;
import host.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The running server; its data map holds tables by name, here "users" and "sms", which the
     * tests write and read directly.
     */
    private HallServer hall;

    @Before
    public void server() throws Exception {
        // Wifi is switched on and the web service marked OK before any screen opens, so every test
        // starts online.
        hall = Hall.start(RuntimeEnvironment.getApplication());
        App.wifi(true);
        SharePferenceUtil.set_WSisOK(RuntimeEnvironment.getApplication(), true);
    }

    /** A user stored on the server, as one registered earlier. */
    private void user(String idCard, String login, String password, String tel) {
        Map<String, Object> user = new LinkedHashMap<>();
        // The userid is derived from the login, so logging in as login1 is expected to store
        // u-login1.
        user.put("userid", "u-" + login);
        user.put("userLogin", login);
        // The stored password is the MD5_JiaMi.MD5 digest, while the screens are always given the
        // plain text.
        user.put("password", MD5_JiaMi.MD5(password));
        user.put("truename", "李四");
        user.put("idCard", idCard);
        user.put("telnum", tel);
        user.put("email", login + "@example.com");
        user.put("address", "恩施市");
        hall.data.get("users").add(user);
    }

    /** Types the text key by key, as a keyboard does. */
    private static void type(Activity activity, int id, String text) {
        // Clearing only a non-empty field and then appending one character at a time lets any text
        // listener see each keystroke, as the masking checks in these tests expect.
        EditText edit = activity.findViewById(id);
        if (edit.length() > 0) {
            edit.setText("");
        }
        for (char c : text.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    /**
     * Walks the recorded messages from newest to oldest and returns the first code sent to tel, so
     * a later request for the same phone wins; null when none was sent.
     */
    private String lastCode(String tel) {
        List<Map<String, Object>> sms = hall.data.get("sms");
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (tel.equals(sms.get(i).get("tel"))) {
                return (String) sms.get(i).get("code");
            }
        }
        return null;
    }

    /**
     * Returns the intent of the activity started after the click, waiting up to 5000 ms, so
     * callers can check where the login leads.
     */
    private Intent login(Intent intent, String idCard, String password) throws Exception {
        LoginActivity login = App.launch(intent);
        type(login, R.id.edit_username, idCard);
        type(login, R.id.edit_password, password);
        login.findViewById(R.id.layout_denglu).performClick();
        return App.awaitStarted(5000);
    }

    /**
     * The extra's name doubles as its value; a null extra adds nothing to the intent.
     */
    private Intent loginWith(String extra, String idCard, String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        if (extra != null) {
            intent.putExtra(extra, extra);
        }
        return login(intent, idCard, password);
    }

    /** 找回密码's first step for the user 李四: name and ID number confirmed, on to the phone's code. */
    private static ShouJiYanZheng_MainActivity confirm(String idCard) throws Exception {
        // Fills name and ID, clicks next and launches whatever that starts, which callers use as
        // ShouJiYanZheng_MainActivity.
        Confirm_Acont_MainActivity confirm = App.launch(Confirm_Acont_MainActivity.class);
        type(confirm, R.id.edit_name, "李四");
        type(confirm, R.id.edit_shenfenzheng, idCard);
        confirm.findViewById(R.id.layout_next).performClick();
        return App.launch(App.awaitStarted(5000));
    }

    @Test
    public void loginSavesTheUserKeepsTheEditedIdAndSaysWhyItFailed() throws Exception {
        user("422801198802023456", "login1", "pass11", "13900000011");
        LoginActivity login = App.launch(LoginActivity.class);
        EditText name = login.findViewById(R.id.edit_username);
        // The 18-digit ID is typed ending in 0000, then characters 14 to 18 are deleted and 3456
        // appended. The display shows six digits, eight stars and the last four. The final login
        // succeeds without retyping the username, so the field must keep 422801198802023456
        // underneath.
        type(login, R.id.edit_username, "422801198802020000");
        name.getText().delete(14, 18);
        for (char c : "3456".toCharArray()) {
            name.append(String.valueOf(c));
        }
        assertEquals("422801********3456", name.getText().toString());
        type(login, R.id.edit_password, "wrong");
        login.findViewById(R.id.layout_denglu).performClick();
        // The wrong-password toast arrives after the server answers, hence the wait.
        assertTrue(App.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The saved port is swapped for 1 to provoke the cannot-connect toast, then restored so
        // the following login reaches the server again.
        String port = SharePferenceUtil.get_PORT(login);
        SharePferenceUtil.set_PORT(login, "1");
        login.findViewById(R.id.layout_denglu).performClick();
        assertTrue(App.await(() -> "无法连接到服务器".equals(ShadowToast.getTextOfLatestToast()), 5000));
        SharePferenceUtil.set_PORT(login, port);
        type(login, R.id.edit_password, "pass11");
        login.findViewById(R.id.layout_denglu).performClick();
        assertEquals(MainActivity.class.getName(), App.awaitStarted(5000).getComponent().getClassName());
        assertEquals("u-login1", SharePferenceUtil.getuserid(login));
        assertEquals("login1", SharePferenceUtil.getusername(login));
        assertEquals("13900000011", SharePferenceUtil.gettelnum(login));
    }

    @Test
    public void aFifteenDigitIdIsMaskedAsWhenTyped() throws Exception {
        // A 15-digit ID is masked like an 18-digit one: six digits, eight stars, then the rest,
        // here a single digit, giving 422801********3.
        user("422801850101123", "login7", "pass77", "13900000077");
        loginWith(null, "422801850101123", "pass77");
        // The "xiugai" extra carries the stored user JSON; the login screen opened this way shows
        // the logged-in ID already masked.
        Intent xiugai = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        xiugai.putExtra("xiugai", SharePferenceUtil.getuserinfojson(RuntimeEnvironment.getApplication()));
        LoginActivity verify = App.launch(xiugai);
        assertEquals("422801********3", ((EditText) verify.findViewById(R.id.edit_username)).getText().toString());
        ShouJiYanZheng_MainActivity phone = confirm("422801850101123");
        assertEquals("422801********3", ((EditText) phone.findViewById(R.id.edit_shenfenzheng)).getText().toString());
    }

    @Test
    public void afterLoginTheExtrasChooseTheNextScreen() throws Exception {
        user("422801198803033456", "login2", "pass22", "13900000022");
        // "chakangeren" leads to MyCount_Activity carrying userinfojson, and "wobanshi" leads to
        // MyBanShi_ListViewActivity.
        Intent count = loginWith("chakangeren", "422801198803033456", "pass22");
        assertEquals(MyCount_Activity.class.getName(), count.getComponent().getClassName());
        assertTrue(count.getStringExtra("userinfojson").contains("login2"));
        assertEquals(MyBanShi_ListViewActivity.class.getName(),
                loginWith("wobanshi", "422801198803033456", "pass22").getComponent().getClassName());
        // Opened with "xiugai", the login screen is titled 用户验证 and only the password is typed;
        // success leads to Update_MyAcount_Activity.
        Intent xiugai = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        xiugai.putExtra("xiugai", count.getStringExtra("userinfojson"));
        LoginActivity verify = App.launch(xiugai);
        assertEquals("用户验证", ((TextView) verify.findViewById(R.id.txt_city_center)).getText().toString());
        type(verify, R.id.edit_password, "pass22");
        verify.findViewById(R.id.layout_denglu).performClick();
        assertEquals(Update_MyAcount_Activity.class.getName(), App.awaitStarted(5000).getComponent().getClassName());
    }

    @Test
    public void aNewUserRegistersWithTheSmsCodeAndIsLoggedIn() throws Exception {
        UserRegister_Activity register = App.launch(UserRegister_Activity.class);
        type(register, R.id.edit_userTelNum, "13700000033");
        // The code is requested first, and its success toast is awaited so the server has recorded
        // it for lastCode.
        register.findViewById(R.id.btn_get_yanzhengma).performClick();
        assertTrue(App.await(() -> "获取码验证成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        type(register, R.id.edit_userName, "wangwu");
        type(register, R.id.edit_password, "wu3333");
        type(register, R.id.edit_userEmail, "wangwu@example.com");
        type(register, R.id.edit_userTrueName, "王五");
        type(register, R.id.edit_userCardId, "422801199303033333");
        type(register, R.id.edit_address, "利川市");
        // Picks a code sure to differ from the real one: 111111 if the sent code happens to be
        // 000000, otherwise 000000.
        type(register, R.id.edit_msgcode, "000000".equals(lastCode("13700000033")) ? "111111" : "000000");
        register.findViewById(R.id.layout_Register).performClick();
        assertEquals("验证码错误请重新输入联系人", ShadowToast.getTextOfLatestToast());
        // With the real code, registration logs the new user in and stores the ID, and the chosen
        // password then works on the login screen.
        type(register, R.id.edit_msgcode, lastCode("13700000033"));
        register.findViewById(R.id.layout_Register).performClick();
        assertEquals(MainActivity.class.getName(), App.awaitStarted(5000).getComponent().getClassName());
        assertEquals("422801199303033333", SharePferenceUtil.getidCard(register));
        assertEquals(MainActivity.class.getName(),
                loginWith(null, "422801199303033333", "wu3333").getComponent().getClassName());
    }

    @Test
    public void aForgottenPasswordIsResetThroughThePhonesCode() throws Exception {
        user("422801198804043456", "login4", "old444", "13900000044");
        ShouJiYanZheng_MainActivity phone = confirm("422801198804043456");
        // The phone number is shown with its middle four digits starred: 13900000044 becomes
        // 139****0044.
        assertEquals("139****0044", ((EditText) phone.findViewById(R.id.edit_phonename)).getText().toString());
        // A one-letter code is refused with a toast read immediately, with no wait, before the
        // real code is tried.
        type(phone, R.id.edit_yanzhengcode, "x");
        phone.findViewById(R.id.layout_next).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.edit_yanzhengcode, lastCode("13900000044"));
        phone.findViewById(R.id.layout_next).performClick();
        // The reset screen is launched without waiting, and a mismatched confirmation is refused
        // before the matching one is sent. Success returns to LoginActivity, where the new
        // password is accepted.
        Find_Password_MainActivity reset = App.launch(App.nextStarted());
        type(reset, R.id.edit_newpassword, "new444");
        type(reset, R.id.edit_confirmpassword, "new445");
        reset.findViewById(R.id.layout_queren).performClick();
        assertEquals("确认密码与 新密码不符", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_confirmpassword, "new444");
        reset.findViewById(R.id.layout_queren).performClick();
        assertEquals(LoginActivity.class.getName(), App.awaitStarted(5000).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                loginWith(null, "422801198804043456", "new444").getComponent().getClassName());
    }

    @Test
    public void theLoggedInUserChangesThePassword() throws Exception {
        user("422801198805053456", "login5", "old555", "13900000055");
        loginWith(null, "422801198805053456", "old555");
        ModifyPassword_Activity modify = App.launch(ModifyPassword_Activity.class);
        // A wrong old password is refused with a toast read immediately, while the correct one
        // succeeds only after the server answers, hence the await.
        type(modify, R.id.edit_username, "login5");
        type(modify, R.id.edit_oldpassword, "bad");
        type(modify, R.id.edit_newpassword, "new555");
        type(modify, R.id.edit_confirmpassword, "new555");
        modify.findViewById(R.id.layout_queren).performClick();
        assertEquals("旧密码不正确", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.edit_oldpassword, "old555");
        modify.findViewById(R.id.layout_queren).performClick();
        assertTrue(App.await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(MainActivity.class.getName(),
                loginWith(null, "422801198805053456", "new555").getComponent().getClassName());
    }

    @Test
    public void myAccountShowsTheUserAndANewPhoneNeedsItsCode() throws Exception {
        user("422801198806063456", "login6", "pass66", "13900000066");
        Intent count = loginWith("chakangeren", "422801198806063456", "pass66");
        MyCount_Activity account = App.launch(count);
        assertTrue(App.texts(account).toString().contains("手机号码：13900000066"));
        // texts yields the screen's texts as separate entries, so this contains looks for an exact
        // 绑定手机号码 label, while the phone line above is matched inside the joined string.
        assertFalse(App.texts(account).contains("绑定手机号码"));
        account.findViewById(R.id.layout_tijiao).performClick();
        Update_MyAcount_Activity update = App.launch(App.nextStarted());
        type(update, R.id.editText_telnum, "13900000067");
        update.findViewById(R.id.btn_get_yanzhengma).performClick();
        // showedToast matches any toast shown so far rather than only the latest one.
        assertTrue(App.await(() -> ShadowToast.showedToast("验证码获取成功"), 5000));
        TextView code = update.findViewById(R.id.txt_getcode);
        // The code the server sent appears in txt_getcode, and the button switches to a countdown
        // ending in 秒后重新获取. Submitting that code with the current password updates the phone
        // stored in SharePferenceUtil.
        assertEquals(lastCode("13900000067"), code.getText().toString());
        assertTrue(((TextView) update.findViewById(R.id.btn_get_yanzhengma)).getText().toString().endsWith("秒后重新获取"));
        type(update, R.id.editText_code, code.getText().toString());
        type(update, R.id.editText_password, "pass66");
        update.findViewById(R.id.layout_tijiao).performClick();
        assertTrue(App.await(() -> "用户信息更新成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("13900000067", SharePferenceUtil.gettelnum(update));
    }
}
