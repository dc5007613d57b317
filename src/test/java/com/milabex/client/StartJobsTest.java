/*
 * Drives the app's start-up and home screen under Robolectric against a local BackendServer, with
 * a fresh server for each test. Each test begins with an empty user cache and a temporary version
 * file that the server reads. Where a test needs a cached user, it sets one up through Fixture,
 * then checks the screen reached, toasts, dialogs, started intents and whether the process was
 * killed. Timers run only when a test idles the main looper; one test also sleeps in real time.
 */
package com.milabex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.milabex.client.activity.WelcomeActivity;
import com.milabex.client.activity.home.HomeActivity;
import com.milabex.client.activity.user.SettingActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    BackendServer backend;
    Fixture fixture;
    File versionFile;

    @Before
    public void setUp() throws Exception {
        // The file starts empty, so the version route finds no versionId and answers found=false.
        // No update dialog appears unless a test writes one through versionDialog.
        versionFile = File.createTempFile("version", ".properties");
        // BackendServer reads backend.version in its constructor, so this must be set before
        // startBackend; set later, the server would read its default data file.
        System.setProperty("backend.version", versionFile.getPath());
        backend = AppDriver.startBackend();
        fixture = new Fixture(backend);
        // Cleared for each test so that a user cached by an earlier test cannot decide where the
        // splash screen goes.
        Cache.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Cleared so a later test that starts its own server does not point it at the file deleted
        // on the next line.
        System.clearProperty("backend.version");
        versionFile.delete();
    }

    /**
     * Returns what AppDriver.next() gives after the welcome screen's delay, and checks that the
     * delay falls between 1900 and 2100 ms of looper time.
     */
    private Activity splash() {
        long shown = SystemClock.uptimeMillis();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Idles up to exactly 1900 ms after shown, however long setup took: if setup used 300 ms,
        // this idles 1600. Nothing may have started by then, and the second idle brings the clock
        // to 2100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(shown + 1900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return AppDriver.next();
    }

    /**
     * Caches the given user as if left from an earlier session, then reports which screen the
     * splash opens for them.
     */
    private String screenAfterSplash(User cached) {
        Fixture.logIn(cached);
        return splash().getClass().getSimpleName();
    }

    @Test
    public void startRoutesByCachedUser() throws Exception {
        assertNotNull(PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication()));
        // No user is cached yet, because setUp cleared it. The next three users each fill in one
        // more field, role and then name, and each must land on a later screen.
        assertEquals("LoginActivity", splash().getClass().getSimpleName());
        assertEquals("RoleActivity", screenAfterSplash(fixture.user("13800000001", "abc12345", null, null)));
        assertEquals("UserNameActivity", screenAfterSplash(fixture.user("13800000002", "abc12345", "PARENT", null)));
        assertEquals("HomeActivity", screenAfterSplash(fixture.user("13800000003", "abc12345", "TEACHER", "王老师")));
    }

    @Test
    public void failedAutoLoginOpensLogin() throws Exception {
        User user = fixture.user("13800000001", "abc12345", "TEACHER", "王老师");
        // Appending a digit makes the cached password differ from the one the backend holds, so
        // auto-login gets found=false rather than a network failure.
        user.setPassword(user.getPassword() + "0");
        assertEquals("LoginActivity", screenAfterSplash(user));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(Cache.getUser());
        User cached = fixture.login("13800000001", "abc12345");
        // While the HttpServer from answerAll(500, "") runs, the same auto-login must end in the
        // network-error toast. Unlike the wrong-password case above, which clears the cached user,
        // this case keeps it.
        HttpServer failing = AppDriver.answerAll(500, "");
        assertEquals("LoginActivity", screenAfterSplash(cached));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", Cache.getUser().getPhone());
        failing.stop(0);
    }

    /**
     * Caches a complete teacher only when nothing is cached, so a test that cached someone else,
     * or already called home(), keeps that user.
     */
    private HomeActivity home() throws Exception {
        if (Cache.getUser() == null) {
            Fixture.logIn(fixture.user("13800000001", "abc12345", "TEACHER", "王老师"));
        }
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Tab state is read from the text view inside each tab container, not from the container
     * itself.
     */
    private boolean selected(Activity activity, int tab, int tabText) {
        return activity.findViewById(tab).findViewById(tabText).isSelected();
    }

    /**
     * Sends a horizontal drag at y=100: one down, ten moves 10 ms apart along a straight line, and
     * an up at 110 ms. With fromX 900 and toX 100, move 5 lands at 900 + (100 - 900) * 5 / 10 =
     * 500.
     */
    private void swipe(ViewPager pager, float fromX, float toX) {
        long start = SystemClock.uptimeMillis();

        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        for (int step = 1; step <= 10; step++) {
            float x = fromX + (toX - fromX) * step / 10;
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, toX, 100, 0));
        // Idling a second lets the pager settle on its new page before callers read
        // getCurrentItem.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void homeTabsFollowTapsAndSwipes() throws Exception {
        HomeActivity home = home();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        assertTrue(selected(home, R.id.homeLL, R.id.homeTV));
        // Dragging from 90% to 10% of the width pulls in the next page, moving from page 0 to page
        // 1.
        swipe(pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.1f);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(selected(home, R.id.classLL, R.id.classTV));
        assertFalse(selected(home, R.id.homeLL, R.id.homeTV));
        home.findViewById(R.id.mineLL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(selected(home, R.id.mineLL, R.id.mineTV));
        assertFalse(selected(home, R.id.classLL, R.id.classTV));
    }

    /**
     * Only the key-up of back is sent; no key-down comes before it.
     */
    private void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        HomeActivity home = home();
        // A second open activity, used to check that the exit closes it as well as the home
        // screen.
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Sleeps in real time, not on the looper clock, to pass the three-second window. The reset
        // then makes the next assertion see only a newly shown toast.
        Thread.sleep(3100);
        ShadowToast.reset();
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Sent at once after the press above, so it falls inside the window; it must finish both
        // activities and kill the process.
        back(home);
        assertTrue(home.isFinishing());
        assertTrue(setting.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Writes a version file that the backend serves on its version route, opens the home screen
     * and returns the update dialog once it shows. The file is written as UTF-8 and the backend
     * loads it through a UTF-8 reader, so the description arrives intact to match the dialog
     * message.
     */
    private AlertDialog versionDialog(boolean important) throws Exception {
        Files.write(versionFile.toPath(), ("versionId=2\ndescription=修复了若干问题\napkLink=http://bubu.qiniudn.com/app.apk\nimportant="
                + important).getBytes(StandardCharsets.UTF_8));
        HomeActivity home = home();
        // Waited for, because the dialog shows text from the backend's answer.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // The positive button accepts the update; the download it queued is then found as the
        // first row of a DownloadManager query.
        versionDialog(false).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor downloads = manager.query(new DownloadManager.Query());
        assertTrue(downloads.moveToFirst());
        long id = downloads.getLong(downloads.getColumnIndex(DownloadManager.COLUMN_ID));
        assertEquals("http://bubu.qiniudn.com/app.apk", shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());
        // Completion is faked by broadcasting download-complete with that id. The app must answer
        // by starting an install intent for the saved package file.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("BBZYAPK"));
    }

    @Test
    public void onlyImportantUpdateRefusedExits() throws Exception {
        // Refusing an ordinary update must leave the process running. The second dialog comes from
        // a rewritten file on a new home screen, which reuses the user cached by the first home()
        // call; refusing that one must kill the process.
        versionDialog(false).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        versionDialog(true).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
