/*
 * Screen for composing a post: the user picks target classes, writes text, attaches up to nine
 * photos and picks a schedule time, then submits. A CreateFeed object gathers these choices across
 * onClick and onActivityResult, and the publish branch sends it. Each picked photo is decoded and
 * saved twice, as a full copy and a cropped copy, into highImages and lowImages. The two lists
 * stay the same length and order, so one index addresses a photo's pair and its thumbnail slot in
 * imageViews. previewIndex records which pair the large preview shows, and it is also the index
 * the delete button removes.
 */
package com.milabex.client.activity.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.model.CreateFeed;
import com.milabex.client.model.Image;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetAPI;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ImageLoadUtil;
import com.milabex.client.util.ToastUtil;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.joey.library.config.Config;
import com.joey.library.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 发布消息
 */
public class PublishActivity extends BaseActivity {

    @Bind(R.id.selectTV)
    TextView selectTV;
    @Bind(R.id.classTV)
    TextView classTV;
    @Bind(R.id.imageIV)
    ImageView imageIV;
    @Bind(R.id.contentET)
    EditText contentET;
    @Bind(R.id.previewFL)
    FrameLayout previewFL;
    @Bind(R.id.previewIV)
    ImageView previewIV;
    @Bind(R.id.image1IV)
    ImageView image1IV;
    @Bind(R.id.image2IV)
    ImageView image2IV;
    @Bind(R.id.image3IV)
    ImageView image3IV;
    @Bind(R.id.image4IV)
    ImageView image4IV;
    @Bind(R.id.image5IV)
    ImageView image5IV;
    @Bind(R.id.image6IV)
    ImageView image6IV;
    @Bind(R.id.image7IV)
    ImageView image7IV;
    @Bind(R.id.image8IV)
    ImageView image8IV;
    @Bind(R.id.image9IV)
    ImageView image9IV;
    @Bind(R.id.addImageIV)
    ImageView addImageIV;
    @Bind(R.id.deadLineTV)
    TextView deadLineTV;
    @Bind(R.id.publishBtn)
    Button publishBtn;
    /**
     * Index into highImages, lowImages and imageViews of the photo shown in previewFL. It stays
     * within 0 to size-1 while any photo exists.
     */
    private int previewIndex = 0;
    /**
     * Last date chosen in the picker, reused as the picker's initial date. It starts at the moment
     * the activity is created.
     */
    private Date selectedDate = new Date();
    /**
     * Accumulates the classes and the schedule as they are chosen. The user fields, message and
     * image names are added only when publishing.
     */
    private CreateFeed createFeed = new CreateFeed();
    /**
     * Saved full-size copies in the order they were added. Their names become the feed's image
     * list, and the files are uploaded together with lowImages.
     */
    private LinkedList<Image> highImages = new LinkedList<>();
    /**
     * Saved 200-cropped copies paired index for index with highImages. These are what the
     * thumbnail slots display.
     */
    private LinkedList<Image> lowImages = new LinkedList<>();
    /**
     * Thumbnail slots image1IV to image9IV in that order, so slot i always shows lowImages.get(i).
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_publish);
        setTitle("发布新消息");
        setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Clearing first keeps the list at exactly nine slots even if initData runs more than
        // once.
        imageViews.clear();
        imageViews.add(image1IV);
        imageViews.add(image2IV);
        imageViews.add(image3IV);
        imageViews.add(image4IV);
        imageViews.add(image5IV);
        imageViews.add(image6IV);
        imageViews.add(image7IV);
        imageViews.add(image8IV);
        imageViews.add(image9IV);
        // The preview stays hidden until a photo is added or a thumbnail is tapped.
        previewFL.setVisibility(View.GONE);
        // The avatar is loaded only when the user has a non-empty icon URL; otherwise imageIV
        // keeps its layout image.
        if (!TextUtils.isEmpty(Cache.getUser().getIconImage())) {
            ImageLoadUtil.displayImage(Cache.getUser().getIconImage(), imageIV);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One handler for every bound click target, dispatching on the view id. It is synchronized on
     * the activity, so two calls never interleave.
     */
    @Override
    @OnClick({R.id.selectLL, R.id.image1IV, R.id.image2IV, R.id.image3IV, R.id.image4IV, R.id.image5IV, R.id.image6IV,
            R.id.image7IV, R.id.image8IV, R.id.image9IV, R.id.deleteIV, R.id.addImageIV, R.id.deadLineTV, R.id.publishBtn})

    public synchronized void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.selectLL:
                intent = new Intent(mContext, SelectClassActivity.class);
                // The current selection is passed only when it has entries, so the first visit
                // starts without one. The answer comes back through onActivityResult under
                // REQUEST_CLASS.
                if (createFeed.getClasses() != null && createFeed.getClasses().size() > 0) {
                    intent.putExtra("classes", createFeed.getClasses());
                }
                startActivityForResult(intent, Variable.Request.REQUEST_CLASS);
                break;
            case R.id.deleteIV:
                // A delete always frees a slot, so the add button is shown again even if nine
                // photos had hidden it.
                addImageIV.setVisibility(View.VISIBLE);
                // remove(int) removes by position. Both lists drop the same index to stay paired,
                // and refreshView then redraws the thumbnails from lowImages.
                lowImages.remove(previewIndex);
                highImages.remove(previewIndex);
                refreshView();
                if (highImages.size() > 0) {
                    // Steps back only when the deleted photo was the last one. For example, with
                    // three photos and previewIndex 2, the size becomes 2 and the index moves to
                    // 1; with previewIndex 0 it stays at 0.
                    previewIndex = previewIndex == highImages.size() ? previewIndex - 1 : previewIndex;
                    ImageLoader.getInstance().displayImage("file://" + highImages.get(previewIndex).getPath(), previewIV, Config.options);
                } else {
                    previewFL.setVisibility(View.GONE);
                }
                break;
            // Each slot case expects highImages to hold at least i+1 entries. refreshView and the
            // photo callback make slot i visible only once a photo fills that index.
            case R.id.image1IV:
                previewFL.setVisibility(View.VISIBLE);
                previewIndex = 0;
                ImageLoader.getInstance().displayImage("file://" + highImages.get(0).getPath(), previewIV, Config.options);
                break;
            case R.id.image2IV:
                previewFL.setVisibility(View.VISIBLE);
                previewIndex = 1;
                ImageLoader.getInstance().displayImage("file://" + highImages.get(1).getPath(), previewIV, Config.options);
                break;
            case R.id.image3IV:
                previewFL.setVisibility(View.VISIBLE);
                previewIndex = 2;
                ImageLoader.getInstance().displayImage("file://" + highImages.get(2).getPath(), previewIV, Config.options);
                break;
            case R.id.image4IV:
                previewFL.setVisibility(View.VISIBLE);
                previewIndex = 3;
                ImageLoader.getInstance().displayImage("file://" + highImages.get(3).getPath(), previewIV, Config.options);
                break;
            case R.id.image5IV:
                previewFL.setVisibility(View.VISIBLE);
                previewIndex = 4;
                ImageLoader.getInstance().displayImage("file://" + highImages.get(4).getPath(), previewIV, Config.options);
                break;
            case R.id.image6IV:
                previewFL.setVisibility(View.VISIBLE);
                previewIndex = 5;
                ImageLoader.getInstance().displayImage("file://" + highImages.get(5).getPath(), previewIV, Config.options);
                break;
            case R.id.image7IV:
                previewFL.setVisibility(View.VISIBLE);
                previewIndex = 6;
                ImageLoader.getInstance().displayImage("file://" + highImages.get(6).getPath(), previewIV, Config.options);
                break;
            case R.id.image8IV:
                previewFL.setVisibility(View.VISIBLE);
                previewIndex = 7;
                ImageLoader.getInstance().displayImage("file://" + highImages.get(7).getPath(), previewIV, Config.options);
                break;
            case R.id.image9IV:
                previewFL.setVisibility(View.VISIBLE);
                previewIndex = 8;
                ImageLoader.getInstance().displayImage("file://" + highImages.get(8).getPath(), previewIV, Config.options);
                break;
            case R.id.addImageIV:
                PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                // Limits the picker to the free slots. With 3 photos already added, it allows 9 -
                // 3 = 6 more.
                intent.setPhotoCount(9 - highImages.size());
                intent.setShowCamera(true);
                intent.setShowGif(false);
                startActivityForResult(intent, Variable.Request.REQUEST_PHOTO);
                break;
            case R.id.deadLineTV:
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setIndicatorColor(getResources().getColor(R.color.blue_3f9ad0))
                        .setListener(new SlideDateTimeListener() {
                            @Override
                            public void onDateTimeSet(Date date) {
                                selectedDate = date;
                                // The 'a' letter inserts the locale's AM/PM marker, and the
                                // replace calls turn the English markers into Chinese ones.
                                // Markers from other locales are left as they are.
                                SimpleDateFormat format = new SimpleDateFormat("MM月dd日ahh:mm", Locale.getDefault());
                                deadLineTV.setText(format.format(date).replace("AM", "上午").replace("PM", "下午"));
                                // The schedule sent to the server uses 24-hour time with the space
                                // swapped for 'T', giving yyyy-MM-ddTHH:mm:ss with no zone.
                                SimpleDateFormat scheduleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                createFeed.setSchedule(scheduleFormat.format(date).replace(" ", "T"));
                            }
                        })
                        .setInitialDate(selectedDate)
                        .build()
                        .show();
                break;
            case R.id.publishBtn:
                // Validation stops at the first failure and leaves the button clickable. Classes
                // are checked before the content.
                if (createFeed.getClasses() == null || createFeed.getClasses().size() == 0) {
                    ToastUtil.errorToast("请选择发布班级");
                    break;
                }
                // Trimming makes text of only whitespace count as empty.
                String content = contentET.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.errorToast("请输入发布内容");
                    break;
                } else {
                    // The button stays disabled until onFinish re-enables it, so a second request
                    // cannot start while one is pending.
                    publishBtn.setClickable(false);
                    createFeed.setUserId(Cache.getUser().getUserId());
                    createFeed.setUserName(Cache.getUser().getName());
                    createFeed.setUserIcon(Cache.getUser().getIconImage());
                    createFeed.setMessage(content);
                    ArrayList<String> uploadImages = new ArrayList<>();
                    // Only the file names go into the feed. With no photos, setImages is never
                    // called.
                    if (highImages.size() > 0) {
                        for (int i = 0; i < highImages.size(); i++) {
                            uploadImages.add(highImages.get(i).getName());
                        }
                        createFeed.setImages(uploadImages);
                        // Both uploads are started before the createFeed request, and this method
                        // does not wait for them to finish.
                        NetAPI.getInstance().uploadImages(highImages);
                        NetAPI.getInstance().uploadImages(lowImages);
                    }
                    getAPI().createFeed(createFeed, new HttpListener() {
                        @Override
                        public void onSuccess(NetResult result) {
                            // Only isCreated() counts as success and closes the screen. Otherwise
                            // the screen stays open with its input intact for another try.
                            if (result.isCreated()) {
                                ToastUtil.normalToast("发布成功");
                                finish();
                            } else {
                                ToastUtil.errorToast("发布失败");
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Runs whether or not the request succeeded, so the button is always
                            // restored.
                            closeNetDialog();
                            publishBtn.setClickable(true);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 is accepted from the class screen; any other code leaves the current
        // selection unchanged. The class names come back as a ready-made display string.
        if (requestCode == Variable.Request.REQUEST_CLASS && resultCode == 10) {
            createFeed.setClasses((ArrayList) data.getSerializableExtra("classes"));
            selectTV.setText("收件班级：");
            classTV.setText(data.getStringExtra("classNames"));
        } else if (requestCode == Variable.Request.REQUEST_PHOTO && data != null) {
            final ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // Hides the add button when this batch will fill all nine slots, for example 4
            // existing + 5 picked = 9.
            if (lowImages.size() + photos.size() >= 9) {
                addImageIV.setVisibility(View.GONE);
            }
            showNetDialog("图片加载中");
            // The loop runs in a task posted to handler, after this method has returned, while the
            // dialog is showing.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < photos.size(); i++) {
                            // index is captured so that each asynchronous callback can tell
                            // whether it belongs to the batch's last photo.
                            final int index = i;
                            String path = photos.get(i);
                            // Each file is decoded scaled for a 400x400 target. The listener
                            // receives the bitmap, and the stored photo is built from it.
                            ImageLoader.getInstance().loadImage("file://" + path, new ImageSize(400, 400), Config.options, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    closeNetDialog();
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap photo) {
                                    Image highImage = new Image();
                                    // Both names share one timestamp, so the full and cropped
                                    // files of one photo match, with _small marking the cropped
                                    // one.
                                    long timeMillis = System.currentTimeMillis();
                                    highImage.setName(Cache.getUser().getUserId() + "_" + timeMillis + ".jpg");
                                    highImage.setPath(Variable.IMAGE_PATH + highImage.getName());
                                    Image lowImage = new Image();
                                    lowImage.setName(Cache.getUser().getUserId() + "_" + timeMillis + "_small" + ".jpg");
                                    lowImage.setPath(Variable.IMAGE_PATH + lowImage.getName());
                                    // add(size, x) appends. Both lists grow in the same step,
                                    // which keeps them paired.
                                    highImages.add(highImages.size(), highImage);
                                    lowImages.add(lowImages.size(), lowImage);
                                    // The directory is created before either save, since both
                                    // paths lie inside it.
                                    File file = new File(Variable.IMAGE_PATH);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    // The crop is taken before photo is saved and recycled,
                                    // because cutAsRec still needs the bitmap's pixels.
                                    Bitmap smallBitmap = ImageUtil.cutAsRec(photo, 200);
                                    ImageUtil.saveImage(photo, highImage.getPath());
                                    if (photo != null && !photo.isRecycled()) {
                                        photo.recycle();
                                    }
                                    ImageUtil.saveImage(smallBitmap, lowImage.getPath());
                                    if (smallBitmap != null && !smallBitmap.isRecycled()) {
                                        smallBitmap.recycle();
                                    }
                                    // The newest photo becomes the preview target and goes into
                                    // the slot at the same index. For example, the third stored
                                    // photo lands in image3IV at index 2.
                                    previewIndex = lowImages.size() - 1;
                                    ImageLoader.getInstance().displayImage("file://" + lowImages.get(previewIndex).getPath(), imageViews.get(lowImages.size() - 1), Config.options);
                                    imageViews.get(previewIndex).setVisibility(View.VISIBLE);
                                    // Only the callback for the batch's last photo opens the large
                                    // preview; the earlier ones just fill their slots.
                                    if (index == photos.size() - 1) {
                                        previewFL.setVisibility(View.VISIBLE);
                                        ImageLoader.getInstance().displayImage("file://" + highImages.get(previewIndex).getPath(), previewIV, Config.options);
                                    }
                                    // Runs on every successful decode, as a failed one closes
                                    // it too, so the loading dialog can close before the rest of
                                    // the batch is done.
                                    closeNetDialog();
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        // Errors thrown while starting the loads are only printed. The dialog is
                        // not closed here.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Hides all nine slots, then redraws and shows slots 0 to lowImages.size()-1. After a delete,
     * the remaining thumbnails therefore shift left to close the gap.
     */
    private void refreshView() {
        for (ImageView imageView : imageViews) {
            imageView.setVisibility(View.GONE);
        }
        for (int i = 0; i < lowImages.size(); i++) {
            ImageLoader.getInstance().displayImage("file://" + lowImages.get(i).getPath(), imageViews.get(i), Config.options);
            imageViews.get(i).setVisibility(View.VISIBLE);
        }
    }
}
