/*
 * Exercises the login and password screens through their views and checks the outcome in three
 * places: toasts, the user saved by AppUserInfoHelper, and the "users" records in the server's
 * store. Before each test the saved user is cleared and the device is given an ANDROID_ID, so
 * every test starts logged out. Several tests read the code the server issued with issuedCode.
 * They rely on Robolectric recording started intents, which startedOf and nextStarted pull out in
 * order and AppHost.start then launches by hand. The forgotten-password test reuses its first
 * login screen once the password has been changed.
 */
package com.baijiayun.sikaole.module_public;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_main.ui.MainActivity;
import com.baijiayun.sikaole.module_public.activity.LoginActivity;
import com.baijiayun.sikaole.module_public.activity.PasswordSettingsActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.baijiayun.sikaole.AppHost.nextStarted;
import static com.baijiayun.sikaole.module_public.PublicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * /public/LoginActivity and /public/password against the backend stand-in: password login (and a
 * wrong password refused), SMS-code login of a new number (then its first password), register,
 * forgotten password, and the third-party login that the share stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // There is one server for the whole class, so tests that need an unregistered number use
        // freshMobile to avoid clashing with users created by other tests.
        AppHost.startServer();
    }

    @Before
    public void loggedOut() throws Exception {
        AppHost.bindProcess();
        // After this, getUserInfo returns null, and several tests assert exactly that after a
        // refused login.
        AppUserInfoHelper.getInstance().clearAllInfo();
        // a device always has an ANDROID_ID (the login sends it as device_id); the host has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    @Test
    public void passwordLoginAndWrongPasswordRefused() throws Exception {
        Activity login = openLogin();
        type(login, R.id.et_phonenum, "13800000001");
        // The number is expected among the store's seeded users with password 123456; this first
        // attempt uses a different password and must fail.
        type(login, R.id.et_password, "000000");
        login.findViewById(R.id.login_txt).performClick();
        // A refusal is visible only as a toast, so the wait polls the latest toast text for the
        // wrong-password message.
        AppHost.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppUserInfoHelper.getInstance().getUserInfo());
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.login_txt).performClick();
        waitFinishing(login);
        UserLoginBean user = AppUserInfoHelper.getInstance().getUserInfo();
        // The token, nickname and VIP flag are the seeded user's, showing the saved user was built
        // from the login response.
        assertEquals("token-u1", user.getUserToken());
        assertEquals("王同学", user.getUserNiceName());
        assertTrue(user.isVip());
        // A successful login finishes the screen and starts MainActivity, which is the next
        // recorded start.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A new number logs in with the code it was sent, then sets its first password. */
    @Test
    public void smsCodeLoginOfNewNumberThenFirstPassword() throws Exception {
        String mobile = freshMobile();
        Activity login = openLogin();
        // Switches the form to code login, which the send-code button's label confirms.
        login.findViewById(R.id.login_type_change_txt).performClick();
        assertTrue(shows(login, "获取验证码"));
        type(login, R.id.et_phonenum, mobile);
        login.findViewById(R.id.send_code_txt).performClick();
        AppHost.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A sent code starts the countdown, and the button is disabled while it runs.
        assertFalse(login.findViewById(R.id.send_code_txt).isEnabled());

        // Picks a code that is sure to differ from the issued one: "111111" if the issued code is
        // "000000", otherwise "000000".
        type(login, R.id.et_code, "000000".equals(issuedCode(mobile)) ? "111111" : "000000");
        login.findViewById(R.id.login_txt).performClick();
        AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppUserInfoHelper.getInstance().getUserInfo());

        // the code it was sent is still good after a wrong one
        type(login, R.id.et_code, issuedCode(mobile));
        login.findViewById(R.id.login_txt).performClick();
        waitFinishing(login);
        JsonObject stored = store().find("users", "mobile", mobile);
        assertNotNull(stored);
        // Code login of an unknown number creates its user row, and the token the app keeps must
        // equal that row's remember_token.
        assertEquals(stored.get("remember_token").getAsString(), AppUserInfoHelper.getInstance().getUserInfo().getUserToken());

        // a new user is sent to set its password
        Intent setPwd = startedOf(PasswordSettingsActivity.class);
        // The code login passes type 3 for a new number, while the forgotten-password link passes
        // 2, as checked below.
        assertEquals(3, setPwd.getIntExtra(PasswordSettingsActivity.INTENT_EXTRA_TYPE, -1));
        Activity page = AppHost.start(setPwd);
        assertTrue(shows(page, "设置密码"));
        type(page, R.id.pwd_edit, "abc123");
        type(page, R.id.pwd_confirm_edit, "abc124");
        page.findViewById(R.id.submit_txt).performClick();
        // The mismatch is caught on the page itself, so settle is enough and no server wait is
        // needed; nothing is stored.
        AppHost.settle();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(page, R.id.pwd_confirm_edit, "abc123");
        page.findViewById(R.id.submit_txt).performClick();
        waitFinishing(page);
        // The store keeps user_pass as the typed text, so the new password is compared directly.
        assertEquals("abc123", store().find("users", "mobile", mobile).get("user_pass").getAsString());
    }

    @Test
    public void registerWithCode() throws Exception {
        String mobile = freshMobile();
        Activity login = openLogin();
        login.findViewById(R.id.tv_register).performClick();
        assertTrue(shows(login, "注册"));
        type(login, R.id.et_phonenum, mobile);
        login.findViewById(R.id.send_code_txt).performClick();
        // settle lets the send-code request complete so that issuedCode can return this number's
        // code.
        AppHost.settle();
        type(login, R.id.et_code, issuedCode(mobile));
        type(login, R.id.et_password, "reg888");
        login.findViewById(R.id.login_txt).performClick();
        waitFinishing(login);

        JsonObject stored = store().find("users", "mobile", mobile);
        assertEquals("reg888", stored.get("user_pass").getAsString());
        assertEquals(stored.get("id").getAsString(), AppUserInfoHelper.getInstance().getUserInfo().getUid());
        // startedOf returns null when no PasswordSettingsActivity start was recorded, because a
        // registered user already has a password.
        assertNull("a registered user has its password", startedOf(PasswordSettingsActivity.class));

        // the number is taken now: a second code for registering is refused
        Activity again = openLogin();
        again.findViewById(R.id.tv_register).performClick();
        type(again, R.id.et_phonenum, mobile);
        again.findViewById(R.id.send_code_txt).performClick();
        AppHost.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button is enabled again, meaning no countdown was left running.
        assertTrue(again.findViewById(R.id.send_code_txt).isEnabled());

        // another number after the refusal: the countdown runs again
        type(again, R.id.et_phonenum, freshMobile());
        again.findViewById(R.id.send_code_txt).performClick();
        AppHost.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertCountingDown(again);
    }

    /** Forgotten password: the code sent to the number sets a new password, which then logs in. */
    @Test
    public void forgottenPasswordChanged() throws Exception {
        JsonObject user = newUser("old111");
        String mobile = user.get("mobile").getAsString();
        Activity login = openLogin();
        login.findViewById(R.id.forget_pwd_txt).performClick();
        Intent find = startedOf(PasswordSettingsActivity.class);
        // The forgotten-password link opens the same activity as the first-password step, told
        // apart only by this type extra.
        assertEquals(2, find.getIntExtra(PasswordSettingsActivity.INTENT_EXTRA_TYPE, -1));
        Activity page = AppHost.start(find);
        assertTrue(shows(page, "找回密码"));
        type(page, R.id.phone_edit, mobile);
        page.findViewById(R.id.send_code_txt).performClick();
        AppHost.settle();
        type(page, R.id.code_edit, issuedCode(mobile));
        type(page, R.id.pwd_edit, "new222");
        page.findViewById(R.id.submit_txt).performClick();
        waitFinishing(page);
        assertEquals("new222", store().find("users", "mobile", mobile).get("user_pass").getAsString());

        // the used code can't set it again
        Activity second = AppHost.start(find);
        type(second, R.id.phone_edit, mobile);
        type(second, R.id.code_edit, issuedCode(mobile));
        type(second, R.id.pwd_edit, "third3");
        second.findViewById(R.id.submit_txt).performClick();
        AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        // the refusal stopped the countdown; a new code starts it again
        second.findViewById(R.id.send_code_txt).performClick();
        AppHost.settle();
        assertCountingDown(second);

        // The first login screen stayed open behind the password page, so it is reused; logging in
        // with the new password yields the same user's token.
        type(login, R.id.et_phonenum, mobile);
        type(login, R.id.et_password, "new222");
        login.findViewById(R.id.login_txt).performClick();
        waitFinishing(login);
        assertEquals(user.get("remember_token").getAsString(), AppUserInfoHelper.getInstance().getUserInfo().getUserToken());
    }

    /** The share stand-in refuses third-party sign-in: the screen says so and stays. */
    @Test
    public void thirdPartyLoginRefused() throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.login_wx_ll).performClick();
        AppHost.settle();
        // Only part of the toast is matched, the word for authorization, so the exact refusal
        // wording may vary.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("授权"));
        assertNull(AppUserInfoHelper.getInstance().getUserInfo());
        assertFalse(login.isFinishing());
    }

    private static Activity openLogin() throws Exception {
        Activity login = AppHost.start(navigate("/public/LoginActivity"));
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    private static void assertCountingDown(Activity activity) {
        TextView sendCode = activity.findViewById(R.id.send_code_txt);
        // Counting down means the button is disabled and its text is digits only, for example
        // "59", not its label; the text is the failure message.
        assertFalse(sendCode.isEnabled());
        assertTrue(sendCode.getText().toString(), sendCode.getText().toString().matches("\\d+"));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first started activity of this class (the others are dropped), or null. */
    private static Intent startedOf(Class<?> type) {
        // The loop keeps draining after a match, so no recorded starts remain afterwards; only the
        // first match is kept.
        Intent found = null;
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component, such as implicit ones, are skipped rather than causing
            // a null dereference.
            if (found == null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found = next;
            }
        }
        return found;
    }
}
