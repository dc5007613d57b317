/*
 * Checks a logged-in user's screens: the me tab, settings, the name and avatar editors, and
 * push-notification routing. Each test gets a fresh BackendServer and a teacher with role and name
 * cached through Fixture. Changes made in the app are checked in Cache and also on the server, by
 * logging in again through Fixture. Where a test must see which avatar URI a view asked for before
 * the image arrives, it pauses image loading; tearDown resumes it.
 */
package com.milabex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milabex.client.activity.home.HomeActivity;
import com.milabex.client.activity.user.ChangeUserNameActivity;
import com.milabex.client.activity.user.SelectImageActivity;
import com.milabex.client.activity.user.SettingActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.fragment.UserFragment;
import com.milabex.client.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    BackendServer backend;
    Fixture fixture;
    /**
     * The cached user every test starts from, unless a test caches another.
     */
    User teacher;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.startBackend();
        fixture = new Fixture(backend);
        Cache.clear();
        teacher = fixture.user("13800000001", "abc12345", "TEACHER", "王老师");
        Fixture.logIn(teacher);
    }

    @After
    public void tearDown() {
        // ImageLoader is a process-wide singleton, so a pause left by a failed test would
        // otherwise hold image loads in the next one.
        ImageLoader.getInstance().resume();
        backend.stop();
    }

    @Test
    public void meTabShowsUserAndOpensSettingsClassesAndLogout() {
        // Paused so the avatar request stays pending and assertAvatar can read its URI and
        // placeholder before the image loads.
        ImageLoader.getInstance().pause();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.mineLL));
        View me = AppDriver.tab(home, UserFragment.class);
        assertEquals("王老师", text(me, R.id.nameTV));
        // The label a teacher sees; a parent sees a different one in
        // parentSeesJoinedClassesAndParentIcons.
        assertEquals("我创建的班级", text(me, R.id.classTV));
        assertEquals(View.VISIBLE, me.findViewById(R.id.rightIV).getVisibility());
        // default_user_icon.png is the icon key the backend gives every newly created user.
        assertAvatar(me.findViewById(R.id.imageIV), "default_user_icon.png");

        click(me.findViewById(R.id.settingFL));
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // activity started by the click just before it.
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(me.findViewById(R.id.classFL));
        assertEquals("com.milabex.client.activity.user.ClassListActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        click(me.findViewById(R.id.logoutFL));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认注销？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming must start login, clear the cached user and finish the home screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.milabex.client.activity.login.LoginActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(Cache.getUser());
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsShowUserOpenEditorsAndSwitchSms() throws Exception {
        ImageLoader.getInstance().pause();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("王老师", text(setting.getWindow().getDecorView(), R.id.nameTV));
        assertAvatar(setting.findViewById(R.id.imageIV), "default_user_icon.png");
        click(setting.findViewById(R.id.imageFL));
        assertEquals(SelectImageActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        click(setting.findViewById(R.id.nameFL));
        assertEquals(ChangeUserNameActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // The switch starts checked for this user. Turning it off sends an update, so the test
        // waits for the cached flag to change, then logs in again to see that the server stored
        // false.
        CompoundButton sms = setting.findViewById(R.id.switchBtn);
        assertTrue(sms.isChecked());
        click(sms);
        assertFalse(sms.isChecked());
        assertTrue(AppDriver.waitFor(() -> !Cache.getUser().isAcceptSms()));
        assertFalse(fixture.login("13800000001", "abc12345").isAcceptSms());
    }

    @Test
    public void changeNameRefusesEmptyThenSaves() throws Exception {
        ChangeUserNameActivity change = Robolectric.buildActivity(ChangeUserNameActivity.class).setup().get();
        EditText input = change.findViewById(R.id.inputET);
        assertEquals("王老师", input.getText().toString());
        // Whitespace alone must count as empty: the save is refused with a toast and the screen
        // stays open.
        input.setText("  ");
        click(change.findViewById(R.id.rightTV));
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        input.setText("李老师");
        click(change.findViewById(R.id.rightTV));
        // Saving goes through the server, so the test waits for the screen to finish; the name is
        // then checked in the cache and in a fresh login.
        assertTrue(AppDriver.waitFor(change::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李老师", Cache.getUser().getName());
        assertEquals("李老师", fixture.login("13800000001", "abc12345").getName());
    }

    @Test
    public void selectImageOffersRoleIconsAndSavesChoice() throws Exception {
        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        GridView grid = select.findViewById(R.id.gridView);
        // The grid fills once the backend's icon list arrives. That route lists stored image keys
        // that start with the lowercased last path segment plus "_", so a request ending in
        // TEACHER yields teacher_1.png and teacher_2.png when both are in the data folder.
        assertTrue(AppDriver.waitFor(() -> grid.getChildCount() == 2));
        assertEquals(Arrays.asList("teacher_1.png", "teacher_2.png"), Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)));
        // Clicking position 1 picks the second icon; the choice is then checked in the cache and
        // in a fresh login.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(AppDriver.waitFor(select::isFinishing));
        assertEquals("teacher_2.png", Cache.getUser().getIconImage());
        assertEquals("teacher_2.png", fixture.login("13800000001", "abc12345").getIconImage());
    }

    @Test
    public void parentSeesJoinedClassesAndParentIcons() throws Exception {
        // Caching a parent replaces the teacher from setUp; the same screens must then show the
        // parent label and the parent_ icons.
        Fixture.logIn(fixture.user("13800000002", "abc12345", "PARENT", "张妈妈"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.mineLL));
        assertEquals("我加入的班级", text(AppDriver.tab(home, UserFragment.class), R.id.classTV));
        GridView grid = Robolectric.buildActivity(SelectImageActivity.class).setup().get().findViewById(R.id.gridView);
        assertTrue(AppDriver.waitFor(() -> grid.getChildCount() == 2));
        assertEquals(Arrays.asList("parent_1.png", "parent_2.png"), Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)));
    }

    @Test
    public void pushActionOpensHomeOrWelcome() {
        // Action 10002 must start nothing, while 10001 opens the home screen with new-task and
        // clear-top flags as long as a user is cached.
        assertNull(push(10002));
        Intent started = push(10001);
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        // With the cache emptied, the same action must go to the welcome screen instead.
        Cache.clear();
        assertEquals("com.milabex.client.activity.WelcomeActivity", push(10001).getComponent().getClassName());
    }

    /**
     * Broadcasts the push action with the given code and idles so the receiver runs. Returns the
     * intent of the activity it started, or null when none was started.
     */
    private static Intent push(int action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").putExtra("action", action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Expects the paused loader to have asked for the key on the image host, followed by "_". It
     * then resumes loading and waits until the view shows a different drawable from the one it had
     * while paused. Loading stays resumed afterwards.
     */
    private static void assertAvatar(ImageView avatar, String key) {
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(avatar).startsWith("http://bubu.qiniudn.com/" + key + "_"));
        Drawable placeholder = avatar.getDrawable();
        ImageLoader.getInstance().resume();
        assertTrue(AppDriver.waitFor(() -> avatar.getDrawable() != placeholder));
    }

    /**
     * Idling after the click runs whatever the click posted to the main looper before the caller
     * looks for dialogs, toasts or started activities.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
