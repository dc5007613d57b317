/*
 * Shows one picture full-size in a zoomable PhotoView, with a small thumbnail and a progress wheel
 * shown while the large image loads. initData reads the url argument and shows the thumbnail. It
 * then loads the large image either from the local cache folder or from the server, and on success
 * stores the server result in that cache. A long press offers to save the picture to the device
 * album.
 */
package com.milabex.client.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.milabex.client.R;
import com.milabex.client.config.Variable;
import com.milabex.client.util.ImageLoadUtil;
import com.milabex.client.util.ToastUtil;
import com.joey.library.config.Config;
import com.joey.library.util.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import uk.co.senab.photoview.PhotoView;

public class AlbumFragment extends BaseFragment {
    @Bind(R.id.imageIV)
    PhotoView imageIV;
    @Bind(R.id.processBar)
    ProgressWheel processBar;
    @Bind(R.id.smallIV)
    ImageView smallIV;


    /**
     * Options for the thumbnail and the remote load. One album-background drawable stands in while
     * loading, for an empty uri and on failure. Results are cached in memory and on disk, EXIF
     * orientation is honoured, and the image is stretched to the target. RGB_565 uses 2 bytes per
     * pixel instead of 4, and the fade-in lasts 10 ms.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.shape_bg_album)
            .showImageForEmptyUri(R.drawable.shape_bg_album)
            .showImageOnFail(R.drawable.shape_bg_album)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(10))
            .build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the inherited contentView field before calling super, whose
        // return value becomes the fragment's view.
        contentView = inflater.inflate(R.layout.fragment_album, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    public void setScale() {
        // Resets the PhotoView zoom to scale 1, the unzoomed size.
        imageIV.setScale(1);
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null; a missing "url" entry yields null here.
        final String url = getArguments().getString("url");
        // The thumbnail is tried only for a non-empty url containing a dot, such as "a/b.jpg"; a
        // null or dotless url goes straight to the large-image load.
        if (!TextUtils.isEmpty(url) && url.contains(".")) {
            ImageLoadUtil.displayImage(ImageLoadUtil.getSmallImageKey(url), smallIV, options);
        }
        // When checkImage reports a local copy, the image is read as a file uri from IMAGE_CACHE +
        // url, using the shared Config.options instead of this class's options.
        if (ImageLoadUtil.checkImage(url)) {
            // Passing false to ImageViewAware tells the loader not to use the view's measured size
            // when sizing the decode.
            ImageLoader.getInstance().displayImage("file://" + Variable.IMAGE_CACHE + url, new ImageViewAware(imageIV, false), Config.options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A callback can run after unbind has nulled the fields, so the
                    // NullPointerException is caught and printed instead of crashing.
                    try {
                        processBar.setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        smallIV.setVisibility(View.GONE);
                        processBar.setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    try {
                        processBar.setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Both views are hidden as soon as the local load starts, without waiting for the
            // listener.
            processBar.setVisibility(View.GONE);
            smallIV.setVisibility(View.GONE);
        } else {
            // With no local copy, the image loads from the server uri with this class's options,
            // and the thumbnail and wheel stay visible until a callback hides them.
            ImageLoader.getInstance().displayImage(ImageLoadUtil.getImageUri(url), new ImageViewAware(imageIV, false), options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    try {
                        processBar.setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        // Stores the decoded bitmap under the same url key, so a later
                        // checkImage(url) can take the local-file branch.
                        ImageLoadUtil.setImageCache(url, loadedImage);
                        smallIV.setVisibility(View.GONE);
                        processBar.setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    try {
                        processBar.setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        imageIV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("保存到本地？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Saving fetches the server uri again with the loader's default
                                // options instead of reusing the bitmap on screen.
                                ImageLoader.getInstance().loadImage(ImageLoadUtil.getImageUri(url), new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        ToastUtil.normalToast("开始下载");
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        ToastUtil.errorToast("下载失败");
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        // The name is "BBZY" followed by the current millisecond
                                        // count, so saves made at different moments get different
                                        // names.
                                        ImageUtil.saveBitmapToAlbum(loadedImage, "BBZY" + System.currentTimeMillis());
                                        ToastUtil.normalToast("下载成功");
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {
                                        ToastUtil.errorToast("下载取消");
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                // Returning false reports the long press as not consumed, so the view's other
                // touch handling still runs.
                return false;
            }
        });
    }
}
