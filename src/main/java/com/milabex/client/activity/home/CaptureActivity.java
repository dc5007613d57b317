/*
 * Camera screen that decodes one QR code and, if its text contains the join-class marker, removes
 * the marker to get a class code and asks the server to join the cached user to that class. On
 * success it shows a toast, broadcasts the class action, and asks the application to finish the
 * join-class screen. Once the join request completes, the dialog is closed and this screen
 * finishes. A code without the marker shows an error toast and finishes. The scanner is resumed
 * and paused with the activity so the camera is only held while the screen is visible.
 */
package com.milabex.client.activity.home;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;

import com.milabex.client.Main;
import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.activity.login.JoinClassActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ToastUtil;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.List;

public class CaptureActivity extends BaseActivity {

    @Bind(R.id.barcodeView)
    CompoundBarcodeView barcodeView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_capture);

        setTitle("扫一扫");
        setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // decodeSingle delivers only the first decoded result to the callback, so the join request
        // below runs at most once per scan.
        barcodeView.setStatusText("请将二维码置于扫描框内");
        barcodeView.decodeSingle(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera preview starts here and is released in onPause; without these calls the
        // camera would stay held in the background.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the scanner first, so keys it handles never reach the activity's
        // default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // A result with null text is ignored: there is no beep, no request and no finish.
            if (result.getText() != null) {
                // A new player is made for each scan and frees itself when the sound ends, so
                // players do not pile up.
                MediaPlayer beep = MediaPlayer.create(mContext, R.raw.beep);
                beep.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                beep.start();

                String url = result.getText();

                // The marker may appear anywhere in the text. replace removes every copy, so text
                // made of the marker followed by 1234 gives the class code 1234.
                if (url.contains(Variable.QR_JOIN_CLASS)) {
                    String classCode = url.replace(Variable.QR_JOIN_CLASS, "");

                    // getAPI shows the loading dialog, which onFinish closes. Cache.getUser() is
                    // read without a null check, so a logged-in user is expected here.
                    getAPI().joinClass(Cache.getUser().getUserId(), classCode, new HttpListener() {
                        @Override
                        public void onSuccess(NetResult result) {
                            // isUpdated false means the server changed nothing, which this code
                            // reports as the class not existing.
                            if (result.isUpdated()) {
                                ToastUtil.normalToast("加入成功");

                                // Lets any receiver registered for ACTION_CLASS react to the new
                                // membership.
                                sendBroadcast(new Intent(Variable.Action.ACTION_CLASS));

                                Main.getInstance().finishActivity(JoinClassActivity.class);
                            } else {
                                ToastUtil.errorToast("无该班级");
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // An error message containing "Duplicate" is read as the user already
                            // being in the class and is shown as a normal toast, not an error.
                            if (error.contains("Duplicate")) {
                                ToastUtil.normalToast("您已加入该班级");
                            } else {
                                ToastUtil.errorToast("加入失败");
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Runs after either outcome, closing the dialog that getAPI opened and
                            // leaving the scanner.
                            closeNetDialog();

                            CaptureActivity.this.finish();
                        }
                    });
                } else {
                    // The text was not a class code, so the scan is rejected and the screen closes
                    // without any request.
                    ToastUtil.errorToast("请扫描班级的二维码");

                    finish();
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };
}
