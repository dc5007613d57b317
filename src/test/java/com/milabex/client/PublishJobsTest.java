/*
 * Drives the publish screen and its class picker against a local backend: choosing classes,
 * setting a deadline, adding and removing photos, refusing incomplete input, and checking what the
 * backend then holds. A teacher is created and logged in before each test. openPicker stores the
 * picker's start intent in the shared request field and finishPicker feeds the picker's result
 * back with it, so each finishPicker must follow its own openPicker. Photo picking is done by
 * answering the picker intent with file paths, and uploads are checked by fetching the stored
 * files through the backend.
 */
package com.milabex.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.milabex.client.activity.publish.PublishActivity;
import com.milabex.client.activity.publish.SelectClassActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {
    BackendServer backend;
    Fixture fixture;
    User teacher;
    /**
     * Start intent of the latest class picker; set in openPicker and used again in finishPicker to
     * return the result.
     */
    Intent request;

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
        backend.stop();
    }

    @Test
    public void publishesMessageWithDeadlineAndPhotos() throws Exception {
        fixture.createClass(teacher, "c1", "一班");
        fixture.createClass(teacher, "c2", "二班");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        SelectClassActivity picker = openPicker(publish);
        tick(picker, 0);
        tick(picker, 1);
        // The picker is closed with its confirm button, so both ticked classes go back to the
        // publish screen.
        finishPicker(publish, picker, R.id.rightTV);
        ((EditText) publish.findViewById(R.id.contentET)).setText("背诵课文");

        click(publish, R.id.deadLineTV);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 0 is January.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(2030, 0, 15);
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        time.setCurrentHour(14);
        time.setCurrentMinute(5);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Hour 14 is shown as 02 with an afternoon marker, and month and day are zero-padded.
        assertEquals("01月15日下午02:05", text(publish, R.id.deadLineTV));

        // Three photos are added while nine slots are free.
        addPhotos(publish, 9, 3);
        click(publish, R.id.addImageIV);
        // After three photos, the picker is offered 9 - 3 = 6 slots.
        assertEquals(6, shadowOf(publish).getNextStartedActivityForResult().intent.getIntExtra("MAX_COUNT", 0));
        click(publish, R.id.publishBtn);
        AppDriver.waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        JsonArray feeds = fixture.call("GET", "feed/_search?publisherId=" + teacher.getUserId() + "&page=0", null)
                .getAsJsonObject("result").getAsJsonArray("feeds");
        // One publish to two classes leaves two messages on the backend.
        assertEquals(2, feeds.size());
        JsonObject feed = feeds.get(0).getAsJsonObject();
        assertEquals("背诵课文", feed.get("message").getAsString());
        assertEquals("2030-01-15 14:05", feed.getAsJsonObject("schedule").get("timestamp").getAsString());
        JsonArray images = feed.getAsJsonArray("images");
        assertEquals(3, images.size());
        for (int i = 0; i < images.size(); i++) {
            String full = images.get(i).getAsString();
            // Each upload has a thumbnail stored under the same name with _small before .jpg.
            String thumbnail = full.replace(".jpg", "_small.jpg");
            // Uploads may finish after the screen has closed, so the test waits until both files
            // are served.
            assertTrue(AppDriver.waitFor(() -> served(full) != null && served(thumbnail) != null));
            // The served bytes must equal the local files of the same name under the image path.
            assertArrayEquals(Files.readAllBytes(new File(Variable.IMAGE_PATH + full).toPath()), served(full));
            assertArrayEquals(Files.readAllBytes(new File(Variable.IMAGE_PATH + thumbnail).toPath()), served(thumbnail));
        }
    }

    @Test
    public void deletingLastOfSeveralPhotosPreviewsTheOneBefore() throws Exception {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        addPhotos(publish, 9, 3);
        assertEquals(View.VISIBLE, publish.findViewById(R.id.previewFL).getVisibility());
        // Deleting while three photos show removes the third and leaves the second.
        publish.findViewById(R.id.deleteIV).performClick();
        assertEquals(View.GONE, publish.findViewById(R.id.image3IV).getVisibility());
        assertEquals(View.VISIBLE, publish.findViewById(R.id.image2IV).getVisibility());
        String thumbnail = ImageLoader.getInstance().getLoadingUriForView((ImageView) publish.findViewById(R.id.image2IV));
        String preview = ImageLoader.getInstance().getLoadingUriForView((ImageView) publish.findViewById(R.id.previewIV));
        // The preview must now show the second photo: its URI without .jpg equals the thumbnail
        // URI without the _small suffix.
        assertEquals(thumbnail.substring(0, thumbnail.indexOf("_small")), preview.substring(0, preview.indexOf(".jpg")));
        shadowOf(Looper.getMainLooper()).idle();
        click(publish, R.id.deleteIV);
        shadowOf(Looper.getMainLooper()).idle();
        // After three deletes no photo is left, so the first slot and the preview frame hide.
        click(publish, R.id.deleteIV);
        assertEquals(View.GONE, publish.findViewById(R.id.image1IV).getVisibility());
        assertEquals(View.GONE, publish.findViewById(R.id.previewFL).getVisibility());
    }

    @Test
    public void unreadablePhotoClosesLoadingDialog() throws Exception {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        // The path points to a file that is not there, so loading it fails.
        paths.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").getPath());
        pickPhotos(publish, 9, paths);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog must close even though no photo could be read, and no slot may show.
        assertTrue(AppDriver.waitFor(() -> !loading.isShowing()));
        assertEquals(View.GONE, publish.findViewById(R.id.image1IV).getVisibility());
    }

    @Test
    public void publishRefusesNoClassAndEmptyText() throws Exception {
        fixture.createClass(teacher, "c1", "一班");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.contentET)).setText("背诵课文");
        // Text is given but no class has been chosen yet.
        click(publish, R.id.publishBtn);
        assertEquals("请选择发布班级", ShadowToast.getTextOfLatestToast());
        SelectClassActivity picker = openPicker(publish);
        tick(picker, 0);
        finishPicker(publish, picker, R.id.rightTV);
        ((EditText) publish.findViewById(R.id.contentET)).setText("  ");
        click(publish, R.id.publishBtn);
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.findViewById(R.id.publishBtn).isClickable());
        // Neither refusal may reach the backend: the search must find nothing for this teacher.
        assertFalse(fixture.call("GET", "feed/_search?publisherId=" + teacher.getUserId() + "&page=0", null).get("found").getAsBoolean());
    }

    @Test
    public void selectClassPreTicksEarlierChoiceAndReturnsNames() throws Exception {
        fixture.createClass(teacher, "c1", "一班");
        fixture.createClass(teacher, "c2", "二班");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        SelectClassActivity picker = openPicker(publish);
        // Each picker row shows the class name and the class code after an @.
        assertTrue(AppDriver.texts(picker.findViewById(R.id.listView)).containsAll(Arrays.asList("一班", "@c1", "二班", "@c2")));
        tick(picker, 0);
        tick(picker, 1);
        finishPicker(publish, picker, R.id.rightTV);
        assertEquals("收件班级：", text(publish, R.id.selectTV));
        // Chosen class names are joined with a full-width comma.
        assertEquals("一班，二班", text(publish, R.id.classTV));

        picker = openPicker(publish);
        ListView rows = picker.findViewById(R.id.listView);
        // The picker was started with the earlier choice, so both rows open already ticked.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.selectIV).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.selectIV).getVisibility());
        tick(picker, 0);
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.selectIV).getVisibility());
        // Leaving by the left button still returns the changed choice, so only the second class
        // remains.
        finishPicker(publish, picker, R.id.leftIV);
        assertEquals("二班", text(publish, R.id.classTV));
    }

    @Test
    public void selectClassWithoutClassesOpensCreateClass() {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        SelectClassActivity picker = openPicker(publish);
        assertTrue(AppDriver.texts(picker.getWindow().getDecorView()).contains("您还没有创建任何班级哦！"));
        // With no classes, the empty view leads to class creation and closes the picker.
        click(picker, R.id.noneLL);
        assertEquals("CreateClassActivity", AppDriver.next().getClass().getSimpleName());
        assertTrue(picker.isFinishing());
    }

    private SelectClassActivity openPicker(PublishActivity publish) {
        // Runs pending main-thread work so the publish screen is ready before the class row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(publish, R.id.selectLL);
        request = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The picker is built from the exact intent the publish screen sent, so any earlier choice
        // it carries reaches the picker.
        SelectClassActivity picker = Robolectric.buildActivity(SelectClassActivity.class, request).setup().get();
        ListView rows = picker.findViewById(R.id.listView);
        // Class loading finishes either with list rows or with the empty view; either one ends the
        // wait.
        AppDriver.waitFor(() -> rows.getChildCount() > 0 || picker.findViewById(R.id.noneLL).getVisibility() == View.VISIBLE);
        return picker;
    }

    private void tick(SelectClassActivity picker, int row) {
        // An item click toggles the tick on that row.
        shadowOf((ListView) picker.findViewById(R.id.listView)).performItemClick(row);
    }

    private void finishPicker(PublishActivity publish, SelectClassActivity picker, int button) {
        click(picker, button);
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the publish screen as the answer to
        // the stored request.
        shadowOf(publish).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens the photo picker, which offers the free slots, and hands back the paths as picked. */
    private void pickPhotos(PublishActivity publish, int free, ArrayList<String> paths) {
        shadowOf(Looper.getMainLooper()).idle();
        click(publish, R.id.addImageIV);
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The picker must be offered exactly the free number of slots.
        assertEquals(free, pick.getIntExtra("MAX_COUNT", 0));
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }

    /**
     * Writes count distinct PNG files into the cache directory, picks them and waits until they
     * show; count must be 1 to 3, since slots[count] must exist and slots[count - 1] is read.
     */
    private void addPhotos(PublishActivity publish, int free, int count) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
            // The red part steps by 40 per photo, so each file's bytes differ and served uploads
            // can be matched to their own source.
            bitmap.eraseColor(Color.rgb(40 * i, 100, 200));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        pickPhotos(publish, free, paths);
        int[] slots = {R.id.image1IV, R.id.image2IV, R.id.image3IV, R.id.image4IV};
        assertTrue(AppDriver.waitFor(() -> publish.findViewById(slots[count - 1]).getVisibility() == View.VISIBLE
                && publish.findViewById(R.id.previewFL).getVisibility() == View.VISIBLE));
        // The slot after the last photo must stay hidden.
        assertEquals(View.GONE, publish.findViewById(slots[count]).getVisibility());
    }

    private byte[] served(String key) {
        try {
            // The HTTP proxy sends the image request to the local backend, which answers it in
            // place of the image host.
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", backend.getPort()));
            HttpURLConnection connection = (HttpURLConnection) new URL("http://bubu.qiniudn.com/" + key).openConnection(proxy);
            // Returns null on any status but 200 or on an I/O error, so callers can keep waiting
            // until the file is served.
            return connection.getResponseCode() == 200 ? connection.getInputStream().readAllBytes() : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main looper after the click so work posted by the click handler is done before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search from view; returns the first view of the type, the view itself included,
     * or null if none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
