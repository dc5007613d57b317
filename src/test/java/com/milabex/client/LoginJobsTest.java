/*
 * Robolectric tests for login, registration, password reset, role choice and name entry, each run
 * against a backend started in setUp and stopped in tearDown. Users are seeded with Fixture.user,
 * some with a null role or name, to exercise where login routes. Screens are built, filled through
 * their EditTexts and clicked. Results are read from the latest toast, from the next activity
 * AppDriver reports, or from an intent recorded by the activity's shadow. Server state is checked
 * afterwards with Fixture.login, which the tests expect to give null once the credentials no
 * longer match.
 */
package com.milabex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.milabex.client.activity.login.LoginActivity;
import com.milabex.client.activity.login.RegisterActivity;
import com.milabex.client.activity.login.ResetPasswordActivity;
import com.milabex.client.activity.login.RoleActivity;
import com.milabex.client.activity.login.UserNameActivity;
import com.milabex.client.config.Cache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Shared by the register and reset checks, which must show the same weak-password toast.
     */
    static final String WEAK_PASSWORD_ERROR = "密码最少8位，数字字符混合";
    BackendServer backend;
    Fixture fixture;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.startBackend();
        fixture = new Fixture(backend);
        // The cache is cleared so that Cache.getUser starts null, which the wrong-credentials
        // check relies on.
        Cache.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * The toast shadow is reset first, so the returned text comes only from this click (null if it
     * showed none); the looper is then idled so that synchronous toasts are present.
     */
    private String click(Activity activity, int view) {
        ShadowToast.reset();
        activity.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * This is for toasts that follow a server answer and so may appear after the click returns.
     */
    private boolean toastShows(String text) {
        return AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String nextScreen() {
        return AppDriver.next().getClass().getSimpleName();
    }

    /**
     * getShortClassName gives the name relative to the package, hence the leading dot in the
     * expected values.
     */
    private String startedScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    /**
     * Builds a fresh login screen each time, so earlier attempts leave no typed text behind.
     */
    private Activity login(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneET, phone);
        type(login, R.id.passwordET, password);
        click(login, R.id.loginBtn);
        return login;
    }

    @Test
    public void loginRoutesByProfileAndLinksOn() throws Exception {
        // The three users differ only in missing profile parts: no role routes to role choice, a
        // role without a name routes to name entry, and both route to home.
        fixture.user("13800000001", "abc12345", null, null);
        fixture.user("13800000002", "abc12345", "PARENT", null);
        fixture.user("13800000003", "abc12345", "TEACHER", "王老师");
        login("13800000001", "abc12345");
        assertEquals("RoleActivity", nextScreen());
        login("13800000002", "abc12345");
        assertEquals("UserNameActivity", nextScreen());
        Activity login = login("13800000003", "abc12345");
        assertEquals("HomeActivity", nextScreen());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王老师", Cache.getUser().getName());
        click(login, R.id.registerTV);
        assertEquals(".activity.login.RegisterActivity", startedScreen(login));
        click(login, R.id.forgetPasswordTV);
        assertEquals(".activity.login.ResetPasswordActivity", startedScreen(login));
    }

    @Test
    public void loginRefusesBadPhoneEmptyPasswordAndWrongCredentials() throws Exception {
        fixture.user("13800000001", "abc12345", "TEACHER", "王老师");
        // A seven-digit phone fails the phone check locally, before the password matters.
        Activity login = login("1380000", "abc12345");
        assertEquals("不是正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phoneET, "13800000001");
        // A single space counts as no password.
        type(login, R.id.passwordET, " ");
        assertEquals("请输入密码", click(login, R.id.loginBtn));
        // abc123456 differs from the registered password by one extra digit, so the server refuses
        // it and no user is cached.
        type(login, R.id.passwordET, "abc123456");
        click(login, R.id.loginBtn);
        assertTrue(toastShows("手机号或密码错误"));
        assertNull(Cache.getUser());
        // With a server from AppDriver.answerAll answering 404 to every request, the login ends in
        // the network-error toast, and the latest dialog must no longer be showing; that server is
        // stopped at the end.
        HttpServer notFound = AppDriver.answerAll(404, "");
        click(login, R.id.loginBtn);
        assertTrue(toastShows("网络错误"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        notFound.stop(0);
    }

    @Test
    public void registerWithSmsCodeOpensRole() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phoneET, "13800000001");
        click(register, R.id.captchaBtn);
        assertTrue(toastShows("发送成功"));
        Button captcha = (Button) register.findViewById(R.id.captchaBtn);
        // While counting down, the button reads the retry text with a seconds count in brackets
        // and cannot be clicked.
        assertTrue(captcha.getText().toString().matches("重新获取\\(\\d+s\\)"));
        assertFalse(captcha.isClickable());
        // After 58 seconds the countdown still runs, and after 3 more (61 in all) it has ended, so
        // it lasts more than 58 and at most 61 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(captcha.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("重新获取", captcha.getText().toString());
        assertTrue(captcha.isClickable());
        // backend.lastCode gives the code most recently sent to this phone, so the real code is
        // typed.
        type(register, R.id.captchaET, backend.lastCode("13800000001"));
        type(register, R.id.passwordET, "abc12345");
        click(register, R.id.registerBtn);
        assertEquals("RoleActivity", nextScreen());
        // The user cached by the register screen has the same id that a fresh login returns for
        // the new account.
        assertEquals(Cache.getUser().getUserId(), fixture.login("13800000001", "abc12345").getUserId());
    }

    @Test
    public void registerRefusesBadInputWrongCodeAndKnownPhone() throws Exception {
        fixture.user("13800000009", "abc12345", "TEACHER", "王老师");
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A phone starting with 2 is refused by both the code button and the register button.
        type(register, R.id.phoneET, "23800000001");
        assertEquals("请输入正确的手机号", click(register, R.id.captchaBtn));
        assertEquals("请输入正确的手机号", click(register, R.id.registerBtn));
        type(register, R.id.phoneET, "13800000001");
        // The five-digit code is refused before the password is checked; the letters-only password
        // is then refused as weak.
        type(register, R.id.captchaET, "12345");
        assertEquals("请输入6位验证码", click(register, R.id.registerBtn));
        type(register, R.id.captchaET, "123456");
        type(register, R.id.passwordET, "abcdefgh");
        assertEquals(WEAK_PASSWORD_ERROR, click(register, R.id.registerBtn));
        type(register, R.id.passwordET, "abc12345");
        // No code was ever sent to this phone, so the test expects the server to refuse 123456.
        click(register, R.id.registerBtn);
        assertTrue(toastShows("注册失败"));
        // An already registered phone is refused when the code is requested.
        type(register, R.id.phoneET, "13800000009");
        click(register, R.id.captchaBtn);
        assertTrue(toastShows("手机号已经被注册"));
        // The failed attempts left no account behind.
        assertNull(fixture.login("13800000001", "abc12345"));
    }

    private Activity resetScreenWithCode(String phone) {
        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.phoneET, phone);
        click(reset, R.id.captchaBtn);
        assertTrue(toastShows("发送成功"));
        return reset;
    }

    /**
     * Does not wait; callers read the toast themselves or await it when the answer comes from the
     * server.
     */
    private void reset(Activity reset, String code, String password) {
        type(reset, R.id.captchaET, code);
        type(reset, R.id.passwordET, password);
        click(reset, R.id.resetBtn);
    }

    @Test
    public void resetPasswordLogsInWithNewPassword() throws Exception {
        fixture.user("13800000001", "abc12345", "TEACHER", "王老师");
        fixture.user("13800000002", "abc12345", null, null);
        // A reset logs the user in and routes like login: home for a full profile, role choice for
        // a user with no role.
        reset(resetScreenWithCode("13800000001"), backend.lastCode("13800000001"), "new12345");
        assertEquals("HomeActivity", nextScreen());
        reset(resetScreenWithCode("13800000002"), backend.lastCode("13800000002"), "new12345");
        assertEquals("RoleActivity", nextScreen());
        assertEquals("13800000001", fixture.login("13800000001", "new12345").getPhone());
        assertNull(fixture.login("13800000001", "abc12345"));
    }

    @Test
    public void resetRefusesBadInputWrongCodeAndUnknownUser() throws Exception {
        fixture.user("13800000001", "abc12345", "TEACHER", "王老师");
        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.phoneET, "1380000000");
        assertEquals("请输入正确的手机号", click(reset, R.id.captchaBtn));
        assertEquals("请输入正确的手机号", click(reset, R.id.resetBtn));
        reset = resetScreenWithCode("13800000001");
        reset(reset, "12345", "new12345");
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code certain to differ from the one sent: 222222 if the sent code
        // happens to be 111111, otherwise 111111.
        String wrongCode = backend.lastCode("13800000001").equals("111111") ? "222222" : "111111";
        // A digits-only password fails the local check, so the wrong code is not yet reported.
        reset(reset, wrongCode, "12345678");
        assertEquals(WEAK_PASSWORD_ERROR, ShadowToast.getTextOfLatestToast());
        reset(reset, wrongCode, "new12345");
        assertTrue(toastShows("验证码错误"));
        // 13900000000 was never registered; a code can still be sent to it, and the reset then
        // ends in the unknown-user toast.
        reset(resetScreenWithCode("13900000000"), backend.lastCode("13900000000"), "new12345");
        assertTrue(toastShows("用户不存在"));
        // None of the refused resets changed the original password.
        assertEquals("13800000001", fixture.login("13800000001", "abc12345").getPhone());
    }

    @Test
    public void chosenRoleIsSavedAndNamePromptFollowsIt() throws Exception {
        // The three arrays line up by index: the button, the role it should save and the name
        // prompt it should lead to.
        int[] buttons = {R.id.teacherBtn, R.id.parentBtn, R.id.studentBtn};
        String[] roles = {"TEACHER", "PARENT", "STUDENT"};
        String[] prompts = {"请输入您的称呼", "请输入您子女的姓名", "请输入您的真实姓名"};
        for (int i = 0; i < buttons.length; i++) {
            // Gives each pass its own phone, 13800000000 to 13800000002, so the users stay
            // separate.
            String phone = "1380000000" + i;
            Fixture.logIn(fixture.user(phone, "abc12345", null, null));
            click(Robolectric.buildActivity(RoleActivity.class).setup().get(), buttons[i]);
            Activity name = AppDriver.next();
            assertEquals("UserNameActivity", name.getClass().getSimpleName());
            assertEquals(prompts[i], ((TextView) name.findViewById(R.id.tagTV)).getText().toString());
            // The role is read back through a fresh login, so it must have reached the server, not
            // just the cache.
            assertEquals(roles[i], fixture.login(phone, "abc12345").getRole());
        }
    }

    @Test
    public void enteredNameIsSavedThenHome() throws Exception {
        Fixture.logIn(fixture.user("13800000001", "abc12345", "STUDENT", null));
        Activity name = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        // Confirming with no name shows the student's prompt as the toast.
        assertEquals("请输入您的真实姓名", click(name, R.id.confirmBtn));
        click(name, R.id.imageIV);
        assertEquals(".activity.user.SelectImageActivity", startedScreen(name));
        type(name, R.id.nameET, "小明");
        click(name, R.id.confirmBtn);
        assertEquals("HomeActivity", nextScreen());
        assertEquals("小明", fixture.login("13800000001", "abc12345").getName());
    }
}
