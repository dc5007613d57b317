/*
 * Shows a class's icon and name, plus a QR code built from the QR_JOIN_CLASS prefix and the class
 * code, all read from the "classProfile" extra. initView sets the layout, title and back button,
 * and initData fills the views. schoolTV and placeTV are bound but not filled here.
 */
package com.milabex.client.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.config.Variable;
import com.milabex.client.model.ClassProfile;
import com.milabex.client.util.ImageLoadUtil;
import com.joey.library.util.QrCodeUtil;
import com.joey.library.util.ScreenUtil;

public class ClassQrCodeActivity extends BaseActivity {
    @Bind(R.id.imageIV) ImageView imageIV;
    @Bind(R.id.nameTV) TextView nameTV;
    @Bind(R.id.schoolTV) TextView schoolTV;
    @Bind(R.id.placeTV) TextView placeTV;
    @Bind(R.id.qrCodeIV) ImageView qrCodeIV;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_class_qr_code);
        setTitle("班级信息");
        setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The extra must be present, since every following line reads from classProfile.
        ClassProfile classProfile = (ClassProfile) getIntent().getSerializableExtra("classProfile");
        ImageLoadUtil.displayImage(classProfile.getClassIcon(), imageIV);
        nameTV.setText(classProfile.getClassName());
        // The encoded text is the QR_JOIN_CLASS prefix and the class code, as CaptureActivity reads it.
        String qrCodeUrl = Variable.QR_JOIN_CLASS + classProfile.getClassCode();
        // The bitmap is square: both sides come from the same ScreenUtil.dp2px(mContext, 250)
        // value.
        qrCodeIV.setImageBitmap(QrCodeUtil.createQRCode(qrCodeUrl, ScreenUtil.dp2px(mContext, 250), ScreenUtil.dp2px(mContext, 250)));
    }
}
