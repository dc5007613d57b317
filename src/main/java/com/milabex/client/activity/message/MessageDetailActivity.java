/*
 * Shows one sent message in full: the feed from the intent supplies only its id, and the latest
 * copy is fetched from the server. That copy fills the header, the text with an optional deadline,
 * an image grid, a stamp distribution grid and the user's own stamp icon. Tapping an image opens
 * AlbumActivity at that position; tapping the stamp icon opens PointDialog, and a chosen stamp
 * reruns initData to reload everything. The feed field stays null until the first successful load,
 * yet both click handlers read it.
 */
package com.milabex.client.activity.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.adapter.ChartGridAdapter;
import com.milabex.client.adapter.MessageGridAdapter;
import com.milabex.client.config.Cache;
import com.milabex.client.dialog.PointDialog;
import com.milabex.client.model.Chart;
import com.milabex.client.model.Feed;
import com.milabex.client.model.Role;
import com.milabex.client.model.StampEnum;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetAPI;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ImageLoadUtil;
import com.milabex.client.util.ToastUtil;
import com.milabex.client.widget.MyImageSpan;
import com.joey.library.util.ScreenUtil;
import com.joey.library.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;

public class MessageDetailActivity extends BaseActivity {

	@Bind(R.id.imageIV) ImageView imageIV;
	@Bind(R.id.contentTV) TextView contentTV;
	@Bind(R.id.classTV) TextView classTV;
	@Bind(R.id.nameTV) TextView nameTV;
	@Bind(R.id.gridView) GridView albumGV;
	@Bind(R.id.chartGV) GridView chartGV;
	@Bind(R.id.pointIV) ImageView pointIV;
	@Bind(R.id.timeTV) TextView timeTV;
	@Bind(R.id.fromTV) TextView fromTV;
	private Feed feed;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_message_detail);
		setTitle("已发送消息");
		setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		// Teachers see the stamp distribution grid and everyone else has it hidden; pointIV below
		// follows the opposite rule.
		if (!Cache.getUser().getRole().equals(Role.TEACHER)) {
			chartGV.setVisibility(View.GONE);
		}
		Feed originFeed = (Feed)getIntent().getSerializableExtra("feed");
		NetAPI.getInstance().feedSearchByFeedId(originFeed.getFeedId(), new HttpListener() {
			
			@Override
			public void onSuccess(NetResult result) {
				// A not-found result means the message no longer exists on the server, so the
				// screen shows an error toast and closes instead of rendering.
				if (!result.isFound()) {
					ToastUtil.errorToast("该消息已删除");
					finish();
					return;
				}
				feed = result.getResult().getFeed();
				ImageLoadUtil.displayImage(feed.getTeacherIcon(), imageIV);
				if (feed.getSchedule() != null) {
					// "[time]" placeholder is replaced by the deadline icon, followed by the highlighted deadline
					SpannableString sb = new SpannableString(StringUtil.ToDBC("[time] " + feed.getSchedule().getTimestamp() + "\t\t" + feed.getMessage()));
					// The icon span covers characters 0 to 6, the six characters of the
					// placeholder; index 6 is the space, so the timestamp starts at 7. A
					// 5-character timestamp gives a blue span from 7 to 12, ending before the
					// tabs.
					sb.setSpan(new MyImageSpan(mContext, R.mipmap.ic_deadline), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_3f9ad0)), 7, feed.getSchedule().getTimestamp().length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					contentTV.setText(sb);
				} else {
					contentTV.setText(feed.getMessage());
					contentTV.setCompoundDrawables(null, null, null, null);
				}
				nameTV.setText(feed.getClassName());
				fromTV.setText("来自 " + feed.getTeacherName());
				timeTV.setText(feed.getCreatedDate().getTimestamp());
				// The grid is made visible only when there is at least one image; a null or empty
				// list leaves its visibility as the layout set it.
				if (feed.getImages() != null && feed.getImages().size() > 0) {
					albumGV.setVisibility(View.VISIBLE);
					MessageGridAdapter albumAdapter = new MessageGridAdapter(mContext, feed.getImages());
					albumGV.setAdapter(albumAdapter);
					albumGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							intent = new Intent(mContext, AlbumActivity.class);
							intent.putExtra("index", position);
							intent.putExtra("images", feed.getImages());
							startActivity(intent);
						}
					});
				} 

				classTV.setText(feed.getClassName());
				float stampA = feed.getStamps().getSTAMP_A();
				float stampB = feed.getStamps().getSTAMP_B();
				float stampC = feed.getStamps().getSTAMP_C();
				float stampD = feed.getStamps().getSTAMP_D();
				float star = feed.getStamps().getSTAMP_STAR();
				float question = feed.getStamps().getSTAMP_QUESTION();
				float wrong = feed.getStamps().getSTAMP_CROSS();
				float right = feed.getStamps().getSTAMP_CHECK();
				// Each stamp's share is its count over the sum of all eight counts: A=3, B=1 and
				// the rest 0 give a total of 4, so A gets 0.75 and B gets 0.25.
				float total = stampA + stampB + stampC + stampD + star + question + wrong + right;
				float percent_a = 0;
				float percent_b = 0;
				float percent_c = 0;
				float percent_d = 0;
				float percent_star = 0;
				float percent_question = 0;
				float percent_wrong = 0;
				float percent_right = 0;
				// With no stamps at all, every share stays 0 instead of dividing 0 by 0, which
				// would give NaN for each float.
				if (total != 0) {
					percent_a = stampA / total;
					percent_b = stampB / total;
					percent_c = stampC / total;
					percent_d = stampD / total;
					percent_star = star / total;
					percent_question = question / total;
					percent_wrong = wrong / total;
					percent_right = right / total;
				}
				// Built in the fixed order A, B, C, D, star, question, cross, check, then
				// reordered by Chart's own natural ordering before the adapter sees it.
				ArrayList<Chart> list = new ArrayList<>();
				Chart chart = new Chart();
				chart.setPercent(percent_a);
				chart.setFeedId(feed.getFeedId());
				chart.setStamp(StampEnum.STAMP_A);
				list.add(chart);
				chart = new Chart();
				chart.setPercent(percent_b);
				chart.setFeedId(feed.getFeedId());
				chart.setStamp(StampEnum.STAMP_B);
				list.add(chart);
				chart = new Chart();
				chart.setPercent(percent_c);
				chart.setFeedId(feed.getFeedId());
				chart.setStamp(StampEnum.STAMP_C);
				list.add(chart);
				chart = new Chart();
				chart.setPercent(percent_d);
				chart.setFeedId(feed.getFeedId());
				chart.setStamp(StampEnum.STAMP_D);
				list.add(chart);
				chart = new Chart();
				chart.setPercent(percent_star);
				chart.setFeedId(feed.getFeedId());
				chart.setStamp(StampEnum.STAMP_STAR);
				list.add(chart);
				chart = new Chart();
				chart.setPercent(percent_question);
				chart.setFeedId(feed.getFeedId());
				chart.setStamp(StampEnum.STAMP_QUESTION);
				list.add(chart);
				chart = new Chart();
				chart.setPercent(percent_wrong);
				chart.setFeedId(feed.getFeedId());
				chart.setStamp(StampEnum.STAMP_CROSS);
				list.add(chart);
				chart = new Chart();
				chart.setPercent(percent_right);
				chart.setFeedId(feed.getFeedId());
				chart.setStamp(StampEnum.STAMP_CHECK);
				list.add(chart);
				Collections.sort(list);
				ChartGridAdapter chartAdapter = new ChartGridAdapter(mContext, list);
				chartGV.setAdapter(chartAdapter);
				// Only non-teachers get the stamp button, showing the stamp they gave or the
				// default icon when they gave none.
				pointIV.setVisibility(Cache.getUser().getRole().equals(Role.TEACHER) ? View.GONE : View.VISIBLE);
				pointIV.setImageDrawable(mContext.getResources().getDrawable(stampSource(feed.getUserStamp())));
			}
			
			@Override
			public void onFinish() {
				
			}
		});
	}
	
	/**
	 * Opens PointDialog for the loaded feed next to the stamp icon; synchronized on the activity,
	 * so overlapping calls run one at a time.
	 */
	@Override
	@OnClick(R.id.pointIV)
	public synchronized void onClick(View view) {
		super.onClick(view);
		final PointDialog pd = new PointDialog(mContext, feed);
		int height = pd.getHeight();
		int width = pd.getWidth();
		int[] arr = new int[2];
		pointIV.getLocationOnScreen(arr);
		// x is the icon's left edge minus the dialog width plus 25dp, and y is its top minus the
		// dialog height minus 25dp. An icon at (600, 1000), a 400 by 300 dialog and 25dp as 50px
		// give (250, 650), above and left of the icon.
		pd.setPosition(arr[0] - width + ScreenUtil.dp2px(mContext, 25), arr[1] - height - ScreenUtil.dp2px(mContext, 25));
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Dismissing without a selection changes nothing; a chosen stamp updates the icon
				// at once and then reloads the message so the chart includes the new vote.
				if (pd.getSelectStamp() != null) {
					pointIV.setImageDrawable(mContext.getResources().getDrawable(stampSource(pd.getSelectStamp())));
					initData();
				}
			}
		});
		pd.show();
	}
	
	/**
	 * Maps a stamp to its icon resource; null and any value not listed fall back to ic_plane, the
	 * same icon a user with no stamp sees.
	 */
	private int stampSource(StampEnum stamp) {
		if (stamp == null) {
			return R.mipmap.ic_plane;
		}
		switch (stamp) {
		case STAMP_A:
			return R.mipmap.ic_a;
		case STAMP_B:
			return R.mipmap.ic_b;
		case STAMP_C:
			return R.mipmap.ic_c;
		case STAMP_D:
			return R.mipmap.ic_d;
		case STAMP_STAR:
			return R.mipmap.ic_star;
		case STAMP_QUESTION:
			return R.mipmap.ic_question;
		case STAMP_CROSS:
			return R.mipmap.ic_wrong;
		case STAMP_CHECK:
			return R.mipmap.ic_right;
		default:
			break;
		}
		return R.mipmap.ic_plane;
	}
}
