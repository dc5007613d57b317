/*
 * Drives the message feed, message detail, stamp voting, chart, voter list and photo album screens
 * end to end against a local backend that is started fresh for each test. Each test seeds users,
 * classes, messages and votes through Fixture, logs a user in, builds the activity with
 * Robolectric and then reads the real views and adapters. AppDriver.waitFor is handed conditions
 * on views, toasts or log counts while network work completes. The row helper scrolls the list,
 * and scrolling to the last loaded row is how the tests trigger loading of the next page. Log
 * lines tagged "request" and "result" are counted to tell when every request has been answered.
 */
package com.milabex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.milabex.client.activity.home.HomeActivity;
import com.milabex.client.activity.message.MessageDetailActivity;
import com.milabex.client.adapter.MessageListAdapter;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.fragment.MessageFragment;
import com.milabex.client.model.Chart;
import com.milabex.client.model.Feed;
import com.milabex.client.model.StampEnum;
import com.milabex.client.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Started in setUp and stopped in tearDown, so no users, classes or messages carry over
     * between tests.
     */
    BackendServer backend;
    Fixture fixture;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.startBackend();
        fixture = new Fixture(backend);
        // Cleared after the backend starts so cached class ids and user data from a previous test
        // cannot leak into this one.
        Cache.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void parentFeedShowsJoinedClassesMessages() throws Exception {
        User teacher = fixture.user("13800000001", "abc12345", "TEACHER", "王老师");
        User other = fixture.user("13800000002", "abc12345", "TEACHER", "李老师");
        User parent = fixture.user("13800000003", "abc12345", "PARENT", "张妈妈");
        long one = fixture.createClass(teacher, "c1", "一班");
        long two = fixture.createClass(other, "c2", "二班");
        long three = fixture.createClass(other, "c3", "三班");
        fixture.join(parent, "c1");
        fixture.join(parent, "c2");
        // Six older messages push the feed past one page: with the three below the parent sees
        // nine messages, and the first page holds eight.
        for (int i = 1; i <= 6; i++) {
            fixture.publish(teacher, "旧作业" + i, new long[]{one});
        }
        fixture.publish(teacher, "作业一", new long[]{one}, "teacher_1.png", "class.one.jpg");
        fixture.publish(other, "作业二", new long[]{two, three});
        // Sent only to class three, which the parent never joins, so it must not appear in the
        // parent's feed.
        fixture.publish(other, "作业三", new long[]{three});
        // Posted raw so the message carries a schedule, which the row renders as a coloured
        // deadline span checked below.
        fixture.call("POST", "feed", "{\"userId\":" + teacher.getUserId() + ",\"userName\":\"王老师\",\"message\":\"背课文\","
                + "\"schedule\":\"2016-01-20T18:00:00\",\"classes\":[{\"classId\":" + one + "}]}");
        ListView list = (ListView) AppDriver.tab(home(parent), MessageFragment.class).findViewById(R.id.listView);
        // Newest first, the first page ends with the second oldest message, so the oldest one is
        // left for the next page.
        AppDriver.waitFor(() -> list.getCount() == 8);
        assertEquals(Arrays.asList("背课文", "作业二", "作业一"), messages(list).subList(0, 3));
        // Scrolling to the eighth row, the last loaded one, asks for the next page, which brings
        // the count from eight to nine.
        row(list, 7);
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 9));
        assertEquals("旧作业1", messages(list).get(8));
        // Row 0 is the scheduled message; its content text is a Spanned with a colour span over
        // the formatted deadline and an image span.
        Spanned deadline = (Spanned) text(row(list, 0), R.id.contentTV);
        ForegroundColorSpan color = deadline.getSpans(0, deadline.length(), ForegroundColorSpan.class)[0];
        assertEquals("2016-01-20 18:00", deadline.subSequence(deadline.getSpanStart(color), deadline.getSpanEnd(color)).toString());
        // The image span is expected to end at offset 6 of the content text.
        assertEquals(6, deadline.getSpanEnd(deadline.getSpans(0, deadline.length(), ImageSpan.class)[0]));
        // The message to classes two and three has no photos, so its grid is hidden but keeps its
        // space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.gridView).getVisibility());
        AdapterView<?> thumbnails = (AdapterView<?>) row(list, 2).findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, thumbnails.getVisibility());
        assertEquals(2, thumbnails.getCount());
        ImageView dotted = (ImageView) thumbnails.getChildAt(1).findViewById(R.id.imgIV);
        // The thumbnail URI only replaces the last extension: a file named class.one.jpg becomes
        // class.one_small.jpg, not class_small.one.jpg.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(dotted).startsWith("http://bubu.qiniudn.com/class.one_small.jpg"));
        assertEquals("来自 王老师", text(row(list, 2), R.id.fromTV).toString());
        // The message targets classes two and three, but the row shows only the name of the class
        // the parent belongs to.
        assertEquals("二班", text(row(list, 1), R.id.nameTV).toString());
    }

    @Test
    public void emptyFeedButtonFollowsClassesAndFeedReloads() throws Exception {
        User teacher = fixture.user("13800000001", "abc12345", "TEACHER", "王老师");
        HomeActivity home = home(teacher);
        View tab = AppDriver.tab(home, MessageFragment.class);
        ListView list = (ListView) tab.findViewById(R.id.listView);
        // The second refresh layout holds the empty-state views; the test waits for it before
        // reading its texts.
        AppDriver.waitFor(() -> tab.findViewById(R.id.swipeRefreshLayout1).getVisibility() == View.VISIBLE);
        assertEquals("您还没有创建任何班级哦！", text(tab, R.id.joinTV).toString());
        assertEquals("创建新班级", text(tab, R.id.joinBtn).toString());
        tab.findViewById(R.id.joinBtn).performClick();
        Activity create = AppDriver.next();
        assertEquals(".activity.login.CreateClassActivity", create.getComponentName().getShortClassName());
        ((TextView) create.findViewById(R.id.codeET)).setText("c1");
        ((TextView) create.findViewById(R.id.nameET)).setText("一班");
        create.findViewById(R.id.confirmBtn).performClick();
        // logs with an empty part counts every line for a tag, so equal "result" and "request"
        // counts mean no request is still pending.
        assertTrue(AppDriver.waitFor(() -> text(tab, R.id.joinBtn).toString().equals("发布新消息")
                && logs("result", "") == logs("request", "")));
        assertEquals("您还没有发布任何消息哦！", text(tab, R.id.joinTV).toString());
        long classId = Cache.getClassIds().get(0);
        tab.findViewById(R.id.joinBtn).performClick();
        // Once a class exists, the same button opens the publish screen instead of class creation.
        assertEquals(".activity.publish.PublishActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
        fixture.publish(teacher, "作业一", new long[]{classId});
        // The empty-state layout is refreshed here because the list is still hidden; after one
        // message arrives the list shows and the empty layout is GONE.
        pull(tab.findViewById(R.id.swipeRefreshLayout1));
        AppDriver.waitFor(() -> list.getCount() == 1);
        assertEquals(Arrays.asList("作业一"), messages(list));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.swipeRefreshLayout1).getVisibility());
        fixture.publish(teacher, "作业二", new long[]{classId});
        // With the list visible, refreshing goes through the list's own layout, which puts the new
        // message at the top.
        pull(tab.findViewById(R.id.swipeRefreshLayout));
        AppDriver.waitFor(() -> list.getCount() == 2);
        assertEquals(Arrays.asList("作业二", "作业一"), messages(list));
    }

    @Test
    public void teacherFeedLoadsPagesOfEightUntilTheEnd() throws Exception {
        User teacher = fixture.user("13800000001", "abc12345", "TEACHER", "王老师");
        User other = fixture.user("13800000002", "abc12345", "TEACHER", "李老师");
        long classId = fixture.createClass(teacher, "c1", "一班");
        // A message from another teacher in another class must not show up in this teacher's feed.
        fixture.publish(other, "别班作业", new long[]{fixture.createClass(other, "c2", "二班")});
        for (int i = 1; i <= 10; i++) {
            fixture.publish(teacher, "作业" + i, new long[]{classId});
        }
        View tab = AppDriver.tab(home(teacher), MessageFragment.class);
        ListView list = (ListView) tab.findViewById(R.id.listView);
        AppDriver.waitFor(() -> list.getCount() == 8);
        assertEquals(Arrays.asList("作业10", "作业9", "作业8", "作业7", "作业6", "作业5", "作业4", "作业3"), messages(list));
        // Teacher rows hide the stamp icon that parents tap to vote.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.pointIV).getVisibility());
        // Every request now gets HTTP 500, so asking for the next page fails with a network-error
        // toast and the list stays at eight rows.
        HttpServer failing = AppDriver.answerAll(500, "");
        row(list, 7);
        assertTrue(AppDriver.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast())));
        failing.stop(0);
        // Requests go back to the real backend; scrolling to the top and back to row 7 asks for
        // the page again after the failure.
        AppDriver.proxyTo(backend.getPort());
        row(list, 0);
        row(list, 7);
        AppDriver.waitFor(() -> list.getCount() == 10);
        assertEquals(Arrays.asList("作业2", "作业1"), messages(list).subList(8, 10));
        row(list, 9);
        // Exactly one "page=2" request is logged, and the wait lasts until every logged request
        // has a result.
        assertTrue(AppDriver.waitFor(() -> logs("request", "page=2") == 1 && logs("result", "") == logs("request", "")));
        row(list, 0);
        row(list, 9);
        // The last page came back short, so scrolling to the end again must not ask for a further
        // page.
        assertEquals(0, logs("request", "page=3"));
        assertEquals(10, list.getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.swipeRefreshLayout1).getVisibility());
    }

    @Test
    public void detailOfDeletedMessageCloses() throws Exception {
        Fixture.logIn(fixture.user("13800000003", "abc12345", "PARENT", "张妈妈"));
        Feed deleted = new Feed();
        // No such message exists on the backend, so the detail screen gets nothing back, shows a
        // toast and closes itself.
        deleted.setFeedId(999);
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, new Intent().putExtra("feed", deleted)).setup().get();
        assertTrue(AppDriver.waitFor(detail::isFinishing));
        assertEquals("该消息已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dateHeaderOpensEachDay() throws Exception {
        HomeActivity home = home(fixture.user("13800000003", "abc12345", "PARENT", "张妈妈"));
        ArrayList<Feed> feeds = new ArrayList<>();
        // Two messages share a day and the third is a day earlier, so the header shows for rows 0
        // and 2 only.
        for (String date : new String[]{"2016-01-02", "2016-01-02", "2016-01-01"}) {
            feeds.add(new Gson().fromJson("{\"message\":\"作业\",\"createdDate\":{\"date\":\"" + date + "\",\"timestamp\":\"08:00\"}}", Feed.class));
        }
        MessageListAdapter adapter = new MessageListAdapter(home, feeds);
        // Called straight on the adapter with no parent, so no list layout or scrolling is
        // involved.
        View first = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, first.findViewById(R.id.dateLL).getVisibility());
        assertEquals("2016-01-02", text(first, R.id.dateTV).toString());
        assertEquals(View.GONE, first.findViewById(R.id.dividerV).getVisibility());
        View row = adapter.getView(1, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.dateLL).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.dividerV).getVisibility());
        // Row 1's view is passed back as convertView for row 2: a date header hidden for row 1
        // must show again and its divider must hide.
        adapter.getView(2, row, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.dateLL).getVisibility());
        assertEquals("2016-01-01", text(row, R.id.dateTV).toString());
        assertEquals(View.GONE, row.findViewById(R.id.dividerV).getVisibility());
    }

    @Test
    public void stampFromRowThenChangeFromDetail() throws Exception {
        User teacher = fixture.user("13800000001", "abc12345", "TEACHER", "王老师");
        User parent = fixture.user("13800000003", "abc12345", "PARENT", "张妈妈");
        fixture.publish(teacher, "作业一", new long[]{fixture.createClass(teacher, "c1", "一班")});
        fixture.join(parent, "c1");
        ListView list = (ListView) AppDriver.tab(home(parent), MessageFragment.class).findViewById(R.id.listView);
        AppDriver.waitFor(() -> list.getCount() == 1);
        long feedId = ((Feed) list.getAdapter().getItem(0)).getFeedId();
        // Before the parent votes, the row shows the plane icon instead of a stamp.
        assertEquals(R.mipmap.ic_plane, icon(row(list, 0), R.id.pointIV));
        row(list, 0).findViewById(R.id.pointIV).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        // Picking stamp A in the dialog sends the vote; the dialog closes once it is stored.
        first.findViewById(R.id.aIV).performClick();
        assertTrue(AppDriver.waitFor(() -> !first.isShowing()));
        assertEquals(R.mipmap.ic_a, icon(row(list, 0), R.id.pointIV));
        assertEquals("STAMP_A", backendFeed(feedId, parent).get("userStamp").getAsString());
        row(list, 0).performClick();
        Activity detail = AppDriver.next();
        View screen = detail.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> text(screen, R.id.contentTV).length() > 0));
        // The chart grid is hidden for parents.
        assertEquals(View.GONE, detail.findViewById(R.id.chartGV).getVisibility());
        assertEquals(R.mipmap.ic_a, icon(screen, R.id.pointIV));
        detail.findViewById(R.id.pointIV).performClick();
        // Runs the main looper so the stamp dialog is shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.starIV).performClick();
        assertTrue(AppDriver.waitFor(() -> !second.isShowing()));
        // Changing the stamp from the detail screen sends one "action vote" broadcast with the
        // stamp and message id; the assertions below expect the list row to show the new stamp
        // too.
        List<Intent> broadcasts = shadowOf(detail.getApplication()).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals("action vote", broadcasts.get(0).getAction());
        assertEquals(StampEnum.STAMP_STAR, broadcasts.get(0).getSerializableExtra("selectStamp"));
        assertEquals(feedId, broadcasts.get(0).getLongExtra("feedId", 0));
        assertEquals(R.mipmap.ic_star, icon(row(list, 0), R.id.pointIV));
        assertEquals(R.mipmap.ic_star, icon(screen, R.id.pointIV));
        JsonObject stored = backendFeed(feedId, parent);
        assertEquals("STAMP_STAR", stored.get("userStamp").getAsString());
        // Changing the stamp moves the vote: A drops back to 0 and STAR counts 1.
        assertEquals(0, stored.getAsJsonObject("stamps").get("STAMP_A").getAsInt());
        assertEquals(1, stored.getAsJsonObject("stamps").get("STAMP_STAR").getAsInt());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void teacherDetailChartsStampSharesInOrder() throws Exception {
        ListView list = (ListView) AppDriver.tab(home(votedMessage()), MessageFragment.class).findViewById(R.id.listView);
        AppDriver.waitFor(() -> list.getCount() == 1);
        Activity detail = openDetail(list, 0);
        // Shares of three votes, highest first: two B votes give 2/3 = 67%, one CHECK vote gives
        // 1/3 = 33%, and the stamps with no votes follow at 0%.
        assertEquals(Arrays.asList("STAMP_B 67%", "STAMP_CHECK 33%", "STAMP_A 0%", "STAMP_C 0%", "STAMP_D 0%",
                "STAMP_STAR 0%", "STAMP_QUESTION 0%", "STAMP_CROSS 0%"), cells(detail));
        assertEquals("作业一", text(detail.getWindow().getDecorView(), R.id.contentTV).toString());
        // The teacher, who published the message, gets no stamp icon on the detail screen.
        assertEquals(View.GONE, detail.findViewById(R.id.pointIV).getVisibility());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void chartCellListsItsVoters() throws Exception {
        ListView list = (ListView) AppDriver.tab(home(votedMessage()), MessageFragment.class).findViewById(R.id.listView);
        AppDriver.waitFor(() -> list.getCount() == 1);
        Activity detail = openDetail(list, 0);
        cells(detail);
        AdapterView<?> chart = (AdapterView<?>) detail.findViewById(R.id.chartGV);
        // Cell 0 is STAMP_B, so its voter screen lists the two parents who voted B and shows the B
        // icon.
        chart.getChildAt(0).performClick();
        Activity voters = AppDriver.next();
        AdapterView<?> grid = (AdapterView<?>) voters.findViewById(R.id.gridView);
        assertTrue(AppDriver.waitFor(() -> grid.getCount() == 2));
        assertTrue(AppDriver.texts(grid).containsAll(Arrays.asList("家长1", "家长2")));
        assertEquals(R.mipmap.ic_b, icon(voters.getWindow().getDecorView(), R.id.imageIV));
        // Cell 2 is STAMP_A with no votes: the voter screen shows a toast and an empty grid.
        chart.getChildAt(2).performClick();
        Activity none = AppDriver.next();
        assertTrue(AppDriver.waitFor(() -> "暂无人投票".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((AdapterView<?>) none.findViewById(R.id.gridView)).getCount());
    }

    @Test
    public void albumOpensAtTappedImageCachesItClosesOnTapAndSaves() throws Exception {
        User teacher = fixture.user("13800000001", "abc12345", "TEACHER", "王老师");
        fixture.publish(teacher, "作业一", new long[]{fixture.createClass(teacher, "c1", "一班")},
                "teacher_1.png", "default_class_icon.jpg", "parent_1.png");
        ListView list = (ListView) AppDriver.tab(home(teacher), MessageFragment.class).findViewById(R.id.listView);
        AppDriver.waitFor(() -> list.getCount() == 1);
        ViewGroup thumbnails = (ViewGroup) row(list, 0).findViewById(R.id.gridView);
        // Tapping the second thumbnail must open the album at index 1 with one indicator dot per
        // image.
        thumbnails.getChildAt(1).findViewById(R.id.imgIV).performClick();
        Activity album = AppDriver.next();
        ViewPager pager = (ViewPager) album.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, ((ViewGroup) album.findViewById(R.id.indicator)).getChildCount());
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        File cached = new File(Variable.IMAGE_CACHE + "default_class_icon.jpg");
        // When the full image has loaded into the cache directory, the page hides its small
        // placeholder and its progress bar.
        assertTrue(AppDriver.waitFor(() -> cached.exists() && page.findViewById(R.id.smallIV).getVisibility() == View.GONE));
        assertEquals(View.GONE, page.findViewById(R.id.processBar).getVisibility());
        long time = SystemClock.uptimeMillis();
        // A touch down with no up, held for one second of looper time, outlasts the platform
        // long-press timeout and opens the save dialog.
        page.findViewById(R.id.imageIV).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("保存到本地？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast())));
        time = SystemClock.uptimeMillis();
        // Down and up 50 ms apart are a plain tap on the album, which closes it.
        album.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
        album.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(album.isFinishing());
    }

    /**
     * Sets up one message from a teacher in class c1 and three parents who join c1 and vote B, B
     * and CHECK; the teacher is returned so the caller can log in as them.
     */
    private User votedMessage() throws Exception {
        User teacher = fixture.user("13800000001", "abc12345", "TEACHER", "王老师");
        fixture.publish(teacher, "作业一", new long[]{fixture.createClass(teacher, "c1", "一班")});
        // The message id is read from the teacher's search result because publish does not return
        // it here.
        JsonObject feeds = fixture.call("GET", "feed/_search?publisherId=" + teacher.getUserId(), null).getAsJsonObject("result");
        long feedId = feeds.getAsJsonArray("feeds").get(0).getAsJsonObject().get("feedId").getAsLong();
        String[] stamps = {"STAMP_B", "STAMP_B", "STAMP_CHECK"};
        for (int i = 0; i < stamps.length; i++) {
            User parent = fixture.user("1390000000" + i, "abc12345", "PARENT", "家长" + (i + 1));
            fixture.join(parent, "c1");
            fixture.call("POST", "feed/vote", "{\"userId\":" + parent.getUserId() + ",\"feedId\":" + feedId + ",\"increment\":\"" + stamps[i] + "\"}");
        }
        return teacher;
    }

    private JsonObject backendFeed(long feedId, User user) throws Exception {
        // The result depends on userId: userStamp is that user's own vote, stamps holds the count
        // per stamp.
        return fixture.call("GET", "feed/" + feedId + "?userId=" + user.getUserId(), null).getAsJsonObject("result").getAsJsonObject("feed");
    }

    private static Activity openDetail(ListView list, int position) {
        row(list, position).performClick();
        return AppDriver.next();
    }

    /**
     * Pairs each cell's stamp from the adapter item with the percent text of the child view at the
     * same index, which assumes the grid shows all cells from position 0.
     */
    private static List<String> cells(Activity detail) {
        AdapterView<?> chart = (AdapterView<?>) detail.findViewById(R.id.chartGV);
        AppDriver.waitFor(() -> chart.getChildCount() == 8);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < chart.getChildCount(); i++) {
            cells.add(((Chart) chart.getItemAtPosition(i)).getStamp() + " " + text(chart.getChildAt(i), R.id.percentTV));
        }
        return cells;
    }

    private static long logs(String tag, String part) {
        // An empty part matches every message, so logs(tag, "") is the total line count for that
        // tag.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(part)).count();
    }

    private static void pull(View layout) throws Exception {
        // Reads the private refresh listener by reflection and calls onRefresh directly, standing
        // in for a pull gesture; it throws if no listener was set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private HomeActivity home(User user) {
        // The user is logged in before the activity is built, so the home screen starts as that
        // user.
        Fixture.logIn(user);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static List<String> messages(ListView list) {
        // Reads adapter items rather than row views, so rows that are off screen are included.
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            messages.add(((Feed) list.getAdapter().getItem(i)).getMessage());
        }
        return messages;
    }

    private static View row(ListView list, int position) {
        // Scrolling the row into view is also what makes the feed ask for more once the last row
        // is reached.
        list.setSelection(position);
        // Running the looper for 100 ms lets layout and any posted work finish before the child is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // List children are indexed from the first visible row, so the offset is subtracted; this
        // is null if the row is not laid out.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }

    private static int icon(View view, int id) {
        // Returns the resource id the shown drawable was created from, so stamp icons can be
        // compared with R.mipmap ids.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
