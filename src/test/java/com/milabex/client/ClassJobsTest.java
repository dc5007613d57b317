/*
 * Robolectric tests that drive the class screens against a backend started in setUp and stopped in
 * tearDown. These screens are the class tab, class list, create, join by code or by QR scan, class
 * messages, class info, QR code and member list. Each test seeds data through Fixture's API calls,
 * caches a logged-in user with Fixture.logIn, builds activities and clicks their views. It then
 * checks toasts, started intents, list rows and the classes the backend stores, read back through
 * the class search call. Results that arrive later are awaited with AppDriver.waitFor. Private
 * helpers reach into SwipeRefreshLayout and CaptureActivity by reflection to trigger refreshes and
 * scan results without a gesture or a camera.
 */
package com.milabex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.joey.library.view.JoeyListView;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.milabex.client.activity.home.CaptureActivity;
import com.milabex.client.activity.home.HomeActivity;
import com.milabex.client.activity.login.CreateClassActivity;
import com.milabex.client.activity.login.JoinClassActivity;
import com.milabex.client.activity.publish.PublishActivity;
import com.milabex.client.activity.user.ClassInfoActivity;
import com.milabex.client.activity.user.ClassListActivity;
import com.milabex.client.activity.user.ClassMessageActivity;
import com.milabex.client.activity.user.ClassQrCodeActivity;
import com.milabex.client.activity.user.StudentListActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.fragment.ClassFragment;
import com.milabex.client.fragment.MessageFragment;
import com.milabex.client.fragment.UserFragment;
import com.milabex.client.model.ClassProfile;
import com.milabex.client.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {
    /**
     * The backend is started per test, so classes and users created here never carry over between
     * tests.
     */
    BackendServer backend;
    Fixture fixture;
    User teacher;
    User parent;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.startBackend();
        fixture = new Fixture(backend);
        // The cache is cleared before any user is logged in, because Fixture.logIn writes the user
        // into Cache and the screens built later start from what it holds.
        Cache.clear();
        // Both users share a password and differ in role; the role decides which prompts and
        // buttons the class screens show, as the empty-state and info tests check.
        teacher = fixture.user("13800000001", "abc12345", "TEACHER", "王老师");
        parent = fixture.user("13800000002", "abc12345", "PARENT", "李家长");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void classTabShowsJoinedClassesAndOpensTheirMessages() throws Exception {
        Fixture.logIn(teacher);
        HomeActivity teacherHome = build(HomeActivity.class, new Intent());
        click(teacherHome.findViewById(R.id.classLL));
        // The tab's view is looked up only after the tab click, and the teacher with no classes
        // sees the create prompt, whose button must start CreateClassActivity.
        View teacherTab = AppDriver.tab(teacherHome, ClassFragment.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(teacherTab).contains("创建新班级")));
        click(teacherTab.findViewById(R.id.joinBtn));
        started(CreateClassActivity.class);
        // Classes are created and joined through the API rather than through the screens, since
        // this test only checks that the buttons open those screens.
        fixture.createClass(teacher, "c1", "一班");
        fixture.createClass(teacher, "c2", "二班");
        Fixture.logIn(parent);
        HomeActivity home = build(HomeActivity.class, new Intent());
        click(home.findViewById(R.id.classLL));
        View tab = AppDriver.tab(home, ClassFragment.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(tab).contains("您还没有加入任何班级哦！")));
        click(tab.findViewById(R.id.joinBtn));
        started(JoinClassActivity.class);
        fixture.join(parent, "c1");
        fixture.join(parent, "c2");
        // The joins happened outside the app, so the tab only shows them after a refresh fired
        // through the layout's listener.
        pull(tab.findViewById(R.id.swipeRefreshLayout));
        ListView list = tab.findViewById(R.id.listView);
        // This waitFor result is not asserted; if the count never reaches two, the row check below
        // fails instead.
        AppDriver.waitFor(() -> list.getCount() == 2);
        // Each row is its view's texts joined by a space, so a row reads as the class name
        // followed by the "@"-prefixed code.
        assertEquals(Arrays.asList("一班 @c1", "二班 @c2"), rows(list));
        assertEquals(View.GONE, tab.findViewById(R.id.addClassRL).getVisibility());
        // Position 1 picks the second class, and the started intent carries it as the serializable
        // classProfile extra.
        list.performItemClick(null, 1, 1);
        assertEquals("二班", ((ClassProfile) started(ClassMessageActivity.class).getSerializableExtra("classProfile")).getClassName());
    }

    @Test
    public void classListFromMeShowsEmptyStateThenCreatedClasses() throws Exception {
        Fixture.logIn(teacher);
        HomeActivity home = build(HomeActivity.class, new Intent());
        click(home.findViewById(R.id.mineLL));
        click(AppDriver.tab(home, UserFragment.class).findViewById(R.id.classFL));
        // The class list is rebuilt from the intent the mine tab started, and its controller is
        // kept so the screen can be paused and resumed later.
        ActivityController<ClassListActivity> controller = Robolectric.buildActivity(ClassListActivity.class, started(ClassListActivity.class)).setup();
        ClassListActivity classes = controller.get();
        assertTrue(AppDriver.waitFor(() -> texts(classes).contains("您还没有创建新班级哦！")));
        click(classes.findViewById(R.id.joinBtn));
        started(CreateClassActivity.class);
        fixture.createClass(teacher, "c1", "一班");
        fixture.createClass(teacher, "c2", "二班");
        // The two classes were created while the screen was open; the test relies on pause and
        // resume to reload the list.
        controller.pause().resume();
        ListView list = classes.findViewById(R.id.listView);
        AppDriver.waitFor(() -> list.getCount() == 2);
        assertEquals(Arrays.asList("一班 @c1", "二班 @c2"), rows(list));
        assertFalse(texts(classes).contains("您还没有创建新班级哦！"));
        list.performItemClick(null, 0, 0);
        assertEquals("一班", ((ClassProfile) started(ClassMessageActivity.class).getSerializableExtra("classProfile")).getClassName());
    }

    @Test
    public void createClassChecksFieldsThenStoresTheClass() throws Exception {
        Fixture.logIn(teacher);
        CreateClassActivity create = build(CreateClassActivity.class, new Intent());
        // Validation runs in field order: with both fields empty the code error shows, and only
        // once a code is typed does the name error show.
        click(create.findViewById(R.id.confirmBtn));
        assertEquals("请输入班级号", ShadowToast.getTextOfLatestToast());
        type(create, R.id.codeET, "c1");
        click(create.findViewById(R.id.confirmBtn));
        assertEquals("请输入班级名", ShadowToast.getTextOfLatestToast());
        type(create, R.id.nameET, "一班");
        click(create.findViewById(R.id.confirmBtn));
        // Finishing marks a successful create; afterwards the class must exist for this teacher on
        // the backend and its id must be in the app's cached class ids.
        assertTrue(AppDriver.waitFor(create::isFinishing));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("一班"), names("teacherId=" + teacher.getUserId()));
        assertEquals(Arrays.asList(profile(0).getClassId()), Cache.getClassIds());
    }

    @Test
    public void createClassRefusesDuplicateCode() throws Exception {
        fixture.createClass(teacher, "c1", "一班");
        Fixture.logIn(teacher);
        CreateClassActivity create = build(CreateClassActivity.class, new Intent());
        // Code c1 already belongs to the class created above, so the screen must stay open and the
        // backend must still hold only the first class.
        type(create, R.id.codeET, "c1");
        type(create, R.id.nameET, "二班");
        click(create.findViewById(R.id.confirmBtn));
        // The duplicate answer comes from the server, so the toast is awaited rather than read
        // right after the click.
        assertTrue(AppDriver.waitFor(() -> "班级号已存在！".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(create.isFinishing());
        assertEquals(Arrays.asList("一班"), names("teacherId=" + teacher.getUserId()));
    }

    @Test
    public void joinClassByCode() throws Exception {
        fixture.createClass(teacher, "c1", "一班");
        Fixture.logIn(parent);
        JoinClassActivity join = build(JoinClassActivity.class, new Intent());
        click(join.findViewById(R.id.joinBtn));
        // An empty code is refused before any request, so this toast is read at once after the
        // click.
        assertEquals("请输入班级号", ShadowToast.getTextOfLatestToast());
        type(join, R.id.classCodeET, "c1");
        click(join.findViewById(R.id.joinBtn));
        assertTrue(AppDriver.waitFor(join::isFinishing));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("一班"), names("userId=" + parent.getUserId()));
    }

    @Test
    public void joinByCodeRefusesUnknownCodeAndSecondJoin() throws Exception {
        fixture.createClass(teacher, "c1", "一班");
        fixture.join(parent, "c1");
        Fixture.logIn(parent);
        JoinClassActivity join = build(JoinClassActivity.class, new Intent());
        // c9 was never created and c1 was already joined by the fixture, so the two attempts hit
        // the unknown-class and already-joined answers in turn.
        type(join, R.id.classCodeET, "c9");
        click(join.findViewById(R.id.joinBtn));
        assertTrue(AppDriver.waitFor(() -> "无该班级".equals(ShadowToast.getTextOfLatestToast())));
        type(join, R.id.classCodeET, "c1");
        click(join.findViewById(R.id.joinBtn));
        assertTrue(AppDriver.waitFor(() -> "您已加入该班级".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(join.isFinishing());
        assertEquals(Arrays.asList("一班"), names("userId=" + parent.getUserId()));
    }

    @Test
    public void scannedClassQrJoinsClass() throws Exception {
        fixture.createClass(teacher, "c1", "一班");
        Fixture.logIn(parent);
        JoinClassActivity join = build(JoinClassActivity.class, new Intent());
        // The right icon opens the scanner; AppDriver.next gives back the activity it started, and
        // the scan result is injected instead of read from a camera.
        click(join.findViewById(R.id.rightIV));
        CaptureActivity capture = (CaptureActivity) AppDriver.next();
        // The scanned text is Variable.QR_JOIN_CLASS followed by the class code, the form a class
        // QR code is expected to hold.
        scan(capture, Variable.QR_JOIN_CLASS + "c1");
        assertTrue(AppDriver.waitFor(capture::isFinishing));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        // A successful scan also finishes the join screen that opened the scanner.
        assertTrue(join.isFinishing());
        assertEquals(Arrays.asList("一班"), names("userId=" + parent.getUserId()));
    }

    @Test
    public void captureRefusesQrTextOfAnotherAppAndUnknownClass() throws Exception {
        fixture.createClass(teacher, "c1", "一班");
        Fixture.logIn(parent);
        CaptureActivity capture = build(CaptureActivity.class, new Intent());
        // Text without the join-class prefix is refused synchronously: the toast and the finished
        // scanner are checked with no wait.
        scan(capture, "http://shop.example/item?code=c1");
        assertEquals("请扫描班级的二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(capture.isFinishing());
        // A new scanner is built because the first one has already finished.
        CaptureActivity again = build(CaptureActivity.class, new Intent());
        scan(again, Variable.QR_JOIN_CLASS + "c9");
        assertTrue(AppDriver.waitFor(() -> "无该班级".equals(ShadowToast.getTextOfLatestToast())));
        // After the two refused scans the parent belongs to no class, so the search yields an
        // empty list.
        assertEquals(new ArrayList<String>(), names("userId=" + parent.getUserId()));
    }

    @Test
    public void classMessagesComeInPagesAndRefresh() throws Exception {
        // Class one gets nine messages and class two gets one; the first page is expected to hold
        // eight rows, newest first.
        long first = fixture.createClass(teacher, "c1", "一班");
        long second = fixture.createClass(teacher, "c2", "二班");
        fixture.publish(teacher, "二班消息", new long[]{second});
        for (int i = 1; i <= 9; i++) {
            fixture.publish(teacher, "消息" + i, new long[]{first});
        }
        Fixture.logIn(teacher);
        // profile(0) is the first class the teacher's search returns, here c1, as the title check
        // below confirms.
        ClassMessageActivity messages = build(ClassMessageActivity.class, new Intent().putExtra("classProfile", profile(0)));
        JoeyListView list = messages.findViewById(R.id.listView);
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 8));
        assertEquals("一班", ((TextView) messages.findViewById(R.id.titleTV)).getText().toString());
        assertTrue(rows(list).get(0).contains("消息9"));
        // Calls onScroll as if the last visible row were the eighth of eight (firstVisible 7 plus
        // visibleCount 1 equals totalCount 8); the test expects this to load the next page, adding
        // the one remaining, oldest message.
        list.onScroll(list, 7, 1, 8);
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 9));
        assertTrue(rows(list).get(8).contains("消息1"));
        // The other class's message never shows, so the list holds only this class's messages.
        assertFalse(rows(list).toString().contains("二班消息"));
        fixture.publish(teacher, "消息10", new long[]{first});
        pull(messages.findViewById(R.id.swipeRefreshLayout));
        // A refresh loads from the first page again, so after the tenth message the list shrinks
        // back to eight rows with the newest on top.
        assertTrue(AppDriver.waitFor(() -> rows(list).get(0).contains("消息10")));
        assertEquals(8, list.getCount());
    }

    @Test
    public void classWithoutMessagesShowsEmptyState() throws Exception {
        fixture.createClass(teacher, "c1", "一班");
        fixture.join(parent, "c1");
        Fixture.logIn(teacher);
        ClassMessageActivity messages = build(ClassMessageActivity.class, new Intent().putExtra("classProfile", profile(0)));
        assertTrue(AppDriver.waitFor(() -> texts(messages).contains("您还没有发布任何消息哦！")));
        // On this screen the joinBtn view serves as the teacher's publish button and opens
        // PublishActivity.
        assertEquals("发布新消息", ((TextView) messages.findViewById(R.id.joinBtn)).getText().toString());
        click(messages.findViewById(R.id.joinBtn));
        started(PublishActivity.class);
        Fixture.logIn(parent);
        ClassMessageActivity parentMessages = build(ClassMessageActivity.class, new Intent().putExtra("classProfile", profile(0)));
        assertTrue(AppDriver.waitFor(() -> texts(parentMessages).contains("还没有任何消息哦！")));
        // The parent gets a different empty text, and the button is hidden but keeps its space
        // (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, parentMessages.findViewById(R.id.joinBtn).getVisibility());
    }

    @Test
    public void classInfoLetsParentLeaveAndTeacherDissolve() throws Exception {
        long classId = fixture.createClass(teacher, "c1", "一班");
        fixture.join(parent, "c1");
        fixture.publish(teacher, "作业一", new long[]{classId});
        Fixture.logIn(parent);
        // The parent's home feed is kept so that leaving the class can later be seen to hide it.
        ListView feed = AppDriver.tab(build(HomeActivity.class, new Intent()), MessageFragment.class).findViewById(R.id.listView);
        assertTrue(AppDriver.waitFor(() -> feed.getCount() == 1));
        ClassMessageActivity messages = build(ClassMessageActivity.class, new Intent().putExtra("classProfile", profile(0)));
        click(messages.findViewById(R.id.rightIV));
        ClassInfoActivity info = (ClassInfoActivity) AppDriver.next();
        // The info screen's texts are read in window order: title, class name, members row, QR
        // code row and the parent's leave row.
        assertEquals(Arrays.asList("班级信息", "一班", "班级成员", "班级二维码", "退出班级"), texts(info));
        confirm(info, "确认退出班级？");
        assertTrue(AppDriver.waitFor(info::isFinishing));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // Leaving also finishes the class message screen that opened the info screen.
        assertTrue(messages.isFinishing());
        assertEquals(new ArrayList<String>(), names("userId=" + parent.getUserId()));
        assertTrue(AppDriver.waitFor(() -> feed.getVisibility() == View.GONE));

        Fixture.logIn(teacher);
        // After the parent left, profile(0) still finds the class, because it searches by teacher
        // id.
        messages = build(ClassMessageActivity.class, new Intent().putExtra("classProfile", profile(0)));
        click(messages.findViewById(R.id.rightIV));
        ClassInfoActivity teacherInfo = (ClassInfoActivity) AppDriver.next();
        assertTrue(texts(teacherInfo).contains("解散班级"));
        click(teacherInfo.findViewById(R.id.memberFL));
        // The members row passes the class id as a long extra; the default 0 would only come back
        // if the extra were absent.
        assertEquals(classId, started(StudentListActivity.class).getLongExtra("classId", 0));
        click(teacherInfo.findViewById(R.id.qrCodeFL));
        assertEquals("c1", ((ClassProfile) started(ClassQrCodeActivity.class).getSerializableExtra("classProfile")).getClassCode());
        // For the teacher the same quit row asks a different question and dissolves the class,
        // leaving the teacher with no classes.
        confirm(teacherInfo, "确认解散班级？");
        assertTrue(AppDriver.waitFor(teacherInfo::isFinishing));
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
        assertTrue(messages.isFinishing());
        assertEquals(new ArrayList<String>(), names("teacherId=" + teacher.getUserId()));
    }

    @Test
    public void classQrCodeIsReadBackByCapture() throws Exception {
        fixture.createClass(teacher, "c1", "一班");
        Fixture.logIn(teacher);
        ClassQrCodeActivity qrCode = build(ClassQrCodeActivity.class, new Intent().putExtra("classProfile", profile(0)));
        // The QR image is read back from the view's BitmapDrawable, so the decoded text is exactly
        // what the screen encoded.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qrCode.findViewById(R.id.qrCodeIV)).getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // getPixels fills one ARGB int per pixel, row after row with a stride of width, which is
        // the layout RGBLuminanceSource expects.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        Fixture.logIn(parent);
        CaptureActivity capture = build(CaptureActivity.class, new Intent());
        // The parent scans the decoded text, so this test ties the QR screen's content to the
        // scanner's expected prefix.
        scan(capture, text);
        assertTrue(AppDriver.waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Arrays.asList("一班"), names("userId=" + parent.getUserId()));
    }

    @Test
    public void studentListShowsMembersOrToast() throws Exception {
        long classId = fixture.createClass(teacher, "c1", "一班");
        long emptyClassId = fixture.createClass(teacher, "c2", "二班");
        // A third user with the student role joins, so members of two roles are listed.
        User student = fixture.user("13800000003", "abc12345", "STUDENT", "张同学");
        fixture.join(parent, "c1");
        fixture.join(student, "c1");
        Fixture.logIn(teacher);
        StudentListActivity members = build(StudentListActivity.class, new Intent().putExtra("classId", classId));
        AbsListView grid = members.findViewById(R.id.gridView);
        assertTrue(AppDriver.waitFor(() -> grid.getCount() == 2));
        // Members are listed by name in join order; the teacher who created the class is not among
        // them.
        assertEquals(Arrays.asList("李家长", "张同学"), rows(grid));
        // For a class with no members the screen shows a toast instead of grid rows.
        build(StudentListActivity.class, new Intent().putExtra("classId", emptyClassId));
        assertTrue(AppDriver.waitFor(() -> "暂无班级成员".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Robolectric's setup runs create, start and resume, and the controller is dropped; tests that
     * need later lifecycle calls use buildActivity directly.
     */
    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Each call takes one intent from the application's record of started activities and checks
     * its target, so calls must follow the order screens were started; with none left, intent is
     * null and the call throws.
     */
    private static Intent started(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Idling the main looper after the click runs posted work such as toasts, dialogs and screen
     * starts; server answers can still come later and need waitFor.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text only, with no looper idle, since the screens read their fields when a button
     * is clicked.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Collects texts from the whole window's decor view, so titles and empty-state texts are
     * included along with list content.
     */
    private static List<String> texts(Activity screen) {
        return AppDriver.texts(screen.getWindow().getDecorView());
    }

    /**
     * Each row view is built anew from the adapter with no convertView, so this reads the
     * adapter's data rather than what is laid out on screen; it serves ListView and GridView
     * alike.
     */
    private static List<String> rows(AbsListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(String.join(" ", AppDriver.texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    /**
     * Calls the layout's private mListener directly, skipping the pull gesture; it throws
     * NoSuchFieldException if the field is absent, and a NullPointerException if no listener was
     * set.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Registers media info for the beep resource with ShadowMediaPlayer in case the screen plays
     * it. The result is then handed to the activity's private callback field as a QR_CODE Result
     * with no raw bytes or points, the way a camera decode would deliver it.
     */
    private static void scan(CaptureActivity capture, String text) throws Exception {
        Field callback = CaptureActivity.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.milabex.client/" + R.raw.beep), new ShadowMediaPlayer.MediaInfo());
        ((BarcodeCallback) callback.get(capture)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    /**
     * The quit row serves both leave and dissolve; the dialog's message is checked before its
     * positive button is pressed, so a wrong question fails before anything is sent.
     */
    private static void confirm(Activity screen, String question) {
        click(screen.findViewById(R.id.quitFL));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns class names in the order the server answers, or an empty list when the answer has no
     * classes.
     */
    private List<String> names(String query) throws Exception {
        List<String> names = new ArrayList<>();
        for (JsonElement profile : classes(query)) {
            names.add(profile.getAsJsonObject().get("className").getAsString());
        }
        return names;
    }

    /**
     * Deserializes the index-th class of the teacher's search; it throws if the teacher has fewer
     * classes than index + 1.
     */
    private ClassProfile profile(int index) throws Exception {
        return new Gson().fromJson(classes("teacherId=" + teacher.getUserId()).get(index), ClassProfile.class);
    }

    /**
     * The search answer may lack the classes key when nothing matches, so an empty array stands in
     * and callers need no null check.
     */
    private JsonArray classes(String query) throws Exception {
        JsonObject result = fixture.call("GET", "class/_search?" + query, null).getAsJsonObject("result");
        return result.has("classes") ? result.getAsJsonArray("classes") : new JsonArray();
    }
}
