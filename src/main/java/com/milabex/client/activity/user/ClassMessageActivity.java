/*
 * Shows the feed messages of one class, passed in as the "classProfile" extra, as a paged list
 * with pull-to-refresh and load-more. Both refresh layouts and the load-more listener drive
 * getFeeds through the shared page counter: refreshes reset it to 0 and load-more increments it.
 * Each reply appends to the shared feed list, or replaces it when it answers page 0. When page 0
 * comes back empty, the list is hidden and swipeRefreshLayout1 with an empty-state message is
 * shown instead. A vote broadcast updates one feed's stamp in place.
 */
package com.milabex.client.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.activity.publish.PublishActivity;
import com.milabex.client.adapter.MessageListAdapter;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.model.ClassProfile;
import com.milabex.client.model.Feed;
import com.milabex.client.model.Role;
import com.milabex.client.model.StampEnum;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetAPI;
import com.milabex.client.net.NetResult;
import com.joey.library.view.JoeyListView;

import java.util.ArrayList;

public class ClassMessageActivity extends BaseActivity {

    @Bind(R.id.listView) JoeyListView listView;
    @Bind(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shown in place of the list when page 0 comes back empty, with its own refresh listener so
     * the user can still pull to reload in that state.
     */
    @Bind(R.id.swipeRefreshLayout1) SwipeRefreshLayout swipeRefreshLayout1;
    @Bind(R.id.joinTV) protected TextView joinTV;
    @Bind(R.id.joinBtn) protected Button joinBtn;

    private ArrayList<Feed> list = new ArrayList<>();
    private MessageListAdapter adapter;

    private ClassProfile classProfile;
    /**
     * Zero-based page index sent with each feed request; shared by the refresh listeners, the
     * load-more listener and the error rollback in getFeeds.
     */
    private int page = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_class_message);
        setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightMenu(R.mipmap.ic_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, ClassInfoActivity.class);
                // Forwards the same ClassProfile this activity was launched with.
                intent.putExtra("classProfile", classProfile);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so vote broadcasts are handled only
        // between those two points.
        registerReceiver(voteReceiver, new IntentFilter(Variable.Action.ACTION_VOTE));
        // The extra must be present, since setTitle and every getFeeds call dereference
        // classProfile.
        classProfile = (ClassProfile) getIntent().getSerializableExtra("classProfile");
        setTitle(classProfile.getClassName());

        swipeRefreshLayout.setColorSchemeResources(R.color.blue_3f9ad0);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getFeeds();
            }
        });
        swipeRefreshLayout1.setColorSchemeResources(R.color.blue_3f9ad0);
        swipeRefreshLayout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getFeeds();
            }
        });
        adapter = new MessageListAdapter(mContext, list);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(new JoeyListView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                ++page;
                getFeeds();
            }
        });
        listView.setFirstLoadable(true);
        // Loads page 0 once at startup; later loads come only from pulls and load-more.
        getFeeds();
    }

    // Updates the stamp of the matching feed when a vote is broadcast
    private BroadcastReceiver voteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing feedId reads as 0. The loop stops at the first feed with a matching id, so
            // at most one row is updated per broadcast.
            StampEnum selectStamp = (StampEnum) intent.getSerializableExtra("selectStamp");
            long feedId = intent.getLongExtra("feedId", 0);
            for (Feed feed : list) {
                if (feedId == feed.getFeedId()) {
                    feed.setUserStamp(selectStamp);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(voteReceiver);
        super.onDestroy();
    }

    /**
     * joinBtn is only made visible to teachers in the empty state, and it hands PublishActivity to
     * launch.
     */
    @OnClick(R.id.joinBtn)
    @Override
    public synchronized void onClick(View v) {
        super.onClick(v);
        launch(PublishActivity.class);
    }

    /**
     * Requests the current page for this class. A found reply shows the list and appends, after
     * clearing if it was page 0. A not-found reply shows the role-based empty state on page 0, or
     * switches off load-more on later pages.
     */
    private void getFeeds() {
        // The reply is handled for the page it asked for, even if a refresh reset page since.
        final int loadPage = page;
        NetAPI.getInstance().feedSearchByClassId(classProfile.getClassId(), page, new HttpListener() {
            @Override
            public void onSuccess(NetResult result) {
                if (result.isFound()) {
                    listView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout1.setVisibility(View.GONE);
                    if (loadPage == 0) {
                        list.clear();
                    }
                    list.addAll(result.getResult().getFeeds());
                    adapter.notifyDataSetChanged();
                    // Checks the total row count, not the page size. A first page of 5 feeds
                    // disables load-more; pages of 8 keep it on as the list grows to 16, then 24,
                    // until a not-found reply turns it off.
                    listView.setLoadable(list.size() >= 8);
                } else {
                    if (loadPage == 0) {
                        // Teachers get the visible publish button and a prompt about not having
                        // published. Other roles get a plain empty message, with the button made
                        // INVISIBLE so it keeps its space in the layout.
                        if (Cache.getUser().getRole().equals(Role.TEACHER)) {
                            joinBtn.setVisibility(View.VISIBLE);
                            joinTV.setText("您还没有发布任何消息哦！");
                        } else {
                            joinBtn.setVisibility(View.INVISIBLE);
                            joinTV.setText("还没有任何消息哦！");
                        }
                        swipeRefreshLayout1.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        // A not-found reply for a later page means there are no more feeds, so
                        // load-more stops while the rows already shown stay.
                        listView.setLoadable(false);
                    }
                }
            }

            @Override
            public void onNetError() {
                // A page that failed is asked for again by the next load-more.
                if (loadPage > 0 && page == loadPage) {
                    // Runs only if no refresh or newer load-more changed page meanwhile. For
                    // example, page 2 fails while page is still 2, so page drops to 1 and the next
                    // load-more asks for 2 again. A failed page 0 is left alone.
                    page--;
                }
                super.onNetError();
            }

            @Override
            public void onFinish() {
                // Resets both spinners and the load-more state together, since the request may
                // have been started by either refresh layout or by load-more.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout1.setRefreshing(false);
                listView.onLoadMoreComplete();
            }
        });
    }
}
