/*
 * Lists who gave one stamp on one message: the feed id and stamp come from the intent, and the
 * feed's vote details are requested. Only the voters for the matching stamp are added to the
 * grid's list, with that stamp's icon shown above. An empty result or a not-found reply shows the
 * same no-voters toast.
 */
package com.milabex.client.activity.message;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.adapter.StampUserGridAdapter;
import com.milabex.client.model.StampEnum;
import com.milabex.client.model.StampUser;
import com.milabex.client.model.VoteDetail;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ToastUtil;

import java.util.ArrayList;

public class StampDetailActivity extends BaseActivity {

	@Bind(R.id.gridView) GridView gridView;
	@Bind(R.id.imageIV) ImageView imageIV;
	private StampUserGridAdapter adapter;
	/**
	 * Handed to the adapter in initData before the request and filled later in onSuccess; the grid
	 * is refreshed only when something was added.
	 */
	private ArrayList<StampUser> list = new ArrayList<StampUser>();
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_vote_user);
		setTitle("投票人");
		setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		adapter = new StampUserGridAdapter(mContext, list);
		gridView.setAdapter(adapter);
		// A missing feedId extra becomes 0 and is sent as is.
		long feedId = getIntent().getLongExtra("feedId", 0);
		getAPI().voteDetail(feedId, new HttpListener() {
			@Override
			public void onSuccess(NetResult result) {
				if (result.isFound()) {
					VoteDetail vd = result.getResult().getVoteDetail();
					// The stamp extra picks both the header icon and which of the eight voter
					// lists is copied. It must be present, because a switch on a null enum throws
					// NullPointerException.
					StampEnum stamp = (StampEnum)getIntent().getSerializableExtra("stamp");
					switch (stamp) {
					case STAMP_A:
						imageIV.setImageDrawable(getResources().getDrawable(R.mipmap.ic_a));
						list.addAll(vd.getSTAMP_A());
						break;
					case STAMP_B:
						imageIV.setImageDrawable(getResources().getDrawable(R.mipmap.ic_b));
						list.addAll(vd.getSTAMP_B());
						break;
					case STAMP_C:
						imageIV.setImageDrawable(getResources().getDrawable(R.mipmap.ic_c));
						list.addAll(vd.getSTAMP_C());
						break;
					case STAMP_CHECK:
						imageIV.setImageDrawable(getResources().getDrawable(R.mipmap.ic_right));
						list.addAll(vd.getSTAMP_CHECK());
						break;
					case STAMP_CROSS:
						imageIV.setImageDrawable(getResources().getDrawable(R.mipmap.ic_wrong));
						list.addAll(vd.getSTAMP_CROSS());
						break;
					case STAMP_D:
						imageIV.setImageDrawable(getResources().getDrawable(R.mipmap.ic_d));
						list.addAll(vd.getSTAMP_D());
						break;
					case STAMP_QUESTION:
						imageIV.setImageDrawable(getResources().getDrawable(R.mipmap.ic_question));
						list.addAll(vd.getSTAMP_QUESTION());
						break;
					case STAMP_STAR:
						imageIV.setImageDrawable(getResources().getDrawable(R.mipmap.ic_star));
						list.addAll(vd.getSTAMP_STAR());
						break;
					default:
						break;
					}
					// The size is checked after the switch, so a stamp with no listed case and a
					// stamp nobody chose both end in the toast rather than an empty grid refresh.
					if (list.size() == 0) {
						ToastUtil.normalToast("暂无人投票");
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.normalToast("暂无人投票");
				}
			}
			
			@Override
			public void onFinish() {
				closeNetDialog();
			}
		});
	}
	
}
