/*
 * Full-screen image viewer: the caller passes image URLs and a starting position as intent extras.
 * Each URL becomes one AlbumFragment in a pager with a circle indicator. A confirmed single tap
 * anywhere finishes the activity, because every touch reaches the gesture detector before normal
 * dispatch.
 */
package com.milabex.client.activity.message;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import butterknife.Bind;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.adapter.ImagePagerAdapter;
import com.milabex.client.fragment.AlbumFragment;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class AlbumActivity extends BaseActivity {

	@Bind(R.id.viewPager) ViewPager viewPager;
	@Bind(R.id.indicator) CircleIndicator indicator;
	/**
	 * Kept in the same order as the URLs and the adapter's pages, so a pager position indexes
	 * straight into it.
	 */
	private ArrayList<AlbumFragment> fragments = new ArrayList<>();
	private GestureDetector gestureDetector;
	private long touchTime = 0;
	private long touchTime2 = 0;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_album);
		tintManager.setTintColor(getResources().getColor(R.color.black));
		tintManager.setStatusBarTintEnabled(true);
	}

	@Override
	protected void initData() {
		// a single tap anywhere closes the album
		gestureDetector = new GestureDetector(mContext,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						finish();
						return false;
					}
				});
		// A missing index opens the first image; the images extra must be present, since the loop
		// below iterates it.
		int index = getIntent().getIntExtra("index", 0);
		ArrayList<String> list = getIntent().getStringArrayListExtra("images");

		for (String str : list) {
			AlbumFragment fragment = new AlbumFragment();
			Bundle bundle = new Bundle();
			bundle.putString("url", str);
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		ImagePagerAdapter adapter = new ImagePagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		viewPager.setCurrentItem(index);
		// Registered after setCurrentItem, so the jump to the starting index never reaches
		// setScale; only later page changes do.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				fragments.get(position).setScale();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector only watches here; the same event still goes to super, so the pager keeps
		// getting swipes, and onSingleTapConfirmed waits out the double-tap timeout, so a double
		// tap does not close the album.
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

}
