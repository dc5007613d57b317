/*
 * A top-left popup that lets the user stamp a feed with one of eight marks and sends the choice to
 * the server. onClick turns the tapped image into a StampEnum. If the mark is unchanged, the
 * dialog closes at once; otherwise it calls NetAPI.vote with the new and the previous mark. On
 * success the Feed is updated in place, a changed vote is also broadcast, and onFinish closes the
 * dialog on every network path.
 */
package com.milabex.client.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.R;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.model.Feed;
import com.milabex.client.model.StampEnum;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetAPI;
import com.milabex.client.net.NetResult;
import com.joey.library.base.BaseDialog;

public class PointDialog extends BaseDialog {

    @Bind(R.id.aIV)
    ImageView aIV;
    @Bind(R.id.bIV)
    ImageView bIV;
    @Bind(R.id.cIV)
    ImageView cIV;
    @Bind(R.id.dIV)
    ImageView dIV;
    @Bind(R.id.questionIV)
    ImageView questionIV;
    @Bind(R.id.starIV)
    ImageView starIV;
    @Bind(R.id.correctIV)
    ImageView correctIV;
    @Bind(R.id.wrongIV)
    ImageView wrongIV;
    /**
     * The last mark tapped; it is null until the first click and is read back through
     * getSelectStamp.
     */
    private StampEnum selectStamp;
    /**
     * The caller's Feed object, mutated on a successful vote so the holder sees the new stamp
     * without reloading.
     */
    private Feed feed;

    public StampEnum getSelectStamp() {
        return selectStamp;
    }

    public PointDialog(Context mContext, Feed feed) {
        super(mContext, R.style.pointDialog);
        this.feed = feed;
    }

    @Override
    protected void initView() {
        contentView = View.inflate(mContext, R.layout.dialog_point, null);
        setContentView(contentView);
        setGravity(Gravity.LEFT | Gravity.TOP);
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.aIV, R.id.bIV, R.id.cIV, R.id.dIV, R.id.questionIV, R.id.starIV, R.id.correctIV, R.id.wrongIV})
    synchronized public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.aIV:
                selectStamp = StampEnum.STAMP_A;
                break;
            case R.id.bIV:
                selectStamp = StampEnum.STAMP_B;
                break;
            case R.id.cIV:
                selectStamp = StampEnum.STAMP_C;
                break;
            case R.id.dIV:
                selectStamp = StampEnum.STAMP_D;
                break;
            case R.id.questionIV:
                selectStamp = StampEnum.STAMP_QUESTION;
                break;
            case R.id.starIV:
                selectStamp = StampEnum.STAMP_STAR;
                break;
            case R.id.correctIV:
                selectStamp = StampEnum.STAMP_CHECK;
                break;
            case R.id.wrongIV:
                selectStamp = StampEnum.STAMP_CROSS;
                break;
        }
        // Example: the feed is stamped STAMP_A and the user taps bIV, so selectStamp becomes
        // STAMP_B. The two differ, so vote(userId, feedId, STAMP_B, STAMP_A) runs, and on success
        // ACTION_VOTE carries STAMP_B.
        if (feed.getUserStamp() != null) {//已经投票过：选同一个时直接关闭，否则改票并广播
            if (feed.getUserStamp() == selectStamp) {
                dismiss();
            } else {
                NetAPI.getInstance().vote(Cache.getUser().getUserId(), feed.getFeedId(), selectStamp, feed.getUserStamp(), new HttpListener() {
                    @Override
                    public void onSuccess(NetResult netResult) {
                        feed.setUserStamp(selectStamp);
                        // The intent carries the new mark and the feed id so that a receiver can
                        // tell which item changed.
                        Intent intent = new Intent(Variable.Action.ACTION_VOTE);
                        intent.putExtra("selectStamp", selectStamp);
                        intent.putExtra("feedId", feed.getFeedId());
                        mContext.sendBroadcast(intent);
                    }


                    @Override
                    public void onFinish() {
                        dismiss();
                    }
                });
            }
        } else {//第一次投票
            // On a first vote the previous-stamp argument is always null, because this branch runs
            // only when getUserStamp() returned null.
            NetAPI.getInstance().vote(Cache.getUser().getUserId(), feed.getFeedId(), selectStamp, feed.getUserStamp(), new HttpListener() {
                @Override
                public void onSuccess(NetResult netResult) {
                    feed.setUserStamp(selectStamp);
                }

                @Override
                public void onFinish() {
                    dismiss();
                }
            });
        }

    }
}
