/*
 * Shows a paged feed of messages for the current user, with pull-to-refresh, load-more, and an
 * empty state chosen by role and by whether any class ids are cached. The shared page counter
 * drives paging: pulls and class broadcasts reset it to 0, and load-more increments it. getFeeds
 * fetches that page, clearing the list on page 0 and appending on later pages. Two broadcast
 * receivers, registered in initData and unregistered in onDestroyView, reload the feed after a
 * class broadcast and update one feed's stamp after a vote broadcast.
 */
package com.milabex.client.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.R;
import com.milabex.client.activity.home.CaptureActivity;
import com.milabex.client.activity.login.CreateClassActivity;
import com.milabex.client.activity.login.JoinClassActivity;
import com.milabex.client.activity.publish.PublishActivity;
import com.milabex.client.adapter.MessageListAdapter;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.model.Feed;
import com.milabex.client.model.Role;
import com.milabex.client.model.StampEnum;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetAPI;
import com.milabex.client.net.NetResult;
import com.joey.library.view.JoeyListView;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class MessageFragment extends BaseFragment {

    @Bind(R.id.listView)
    JoeyListView listView;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the empty state: it is hidden at start, shown only when page 0 comes back empty, and
     * pulling it also reloads page 0.
     */
    @Bind(R.id.swipeRefreshLayout1)
    SwipeRefreshLayout swipeRefreshLayout1;

    @Bind(R.id.joinTV)
    protected TextView joinTV;

    @Bind(R.id.joinBtn)
    protected Button joinBtn;

    private ArrayList<Feed> list = new ArrayList<Feed>();
    private MessageListAdapter adapter;
    /**
     * Zero-based index of the last page requested; the refresh, load-more and broadcast paths all
     * change it, and onNetError lowers it again.
     */
    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_message, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the two receivers that initData registered, so broadcasts stop reaching this
        // fragment once its views are gone.
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(voteReceiver);
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        setTitle("消息");
        if (Cache.getUser().getRole().equals(Role.TEACHER)) {
            // A null or empty class-id cache means the user has no class yet, so the empty state
            // asks the user to create or join one instead of publishing or waiting for messages.
            // onClick makes the same split.
            if (Cache.getClassIds() == null || Cache.getClassIds().size() == 0) {
                joinTV.setText("您还没有创建任何班级哦！");
                joinBtn.setText("创建新班级");
            } else {
                joinTV.setText("您还没有发布任何消息哦！");
                joinBtn.setText("发布新消息");
            }
            setRightMenu(R.mipmap.ic_publish, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(mContext, PublishActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            if (Cache.getClassIds() == null || Cache.getClassIds().size() == 0) {
                joinTV.setText("您还没有加入任何班级哦！");
            } else {
                joinTV.setText("您还没有收到任何消息哦！");
            }
            joinBtn.setText("加入新班级");
            setLeftMenu(R.mipmap.ic_scan_qr_code, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(mContext, CaptureActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void initData() {
        getActivity().registerReceiver(receiver, new IntentFilter(Variable.Action.ACTION_CLASS));
        getActivity().registerReceiver(voteReceiver, new IntentFilter(Variable.Action.ACTION_VOTE));
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_3f9ad0);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both pulls restart from page 0, and getFeeds clears the old rows only when the
                // reply for that page arrives.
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
        // Starts hidden so that the list is shown first; getFeeds swaps the two when page 0 comes
        // back empty.
        swipeRefreshLayout1.setVisibility(View.GONE);
        adapter = new MessageListAdapter(mContext, list);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(new JoeyListView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Each load-more asks for the next page; if that request fails, onNetError steps
                // page back.
                page++;
                getFeeds();
            }
        });
        getFeeds();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // initView is run again because its texts depend on the cached class ids, which may
            // differ after a class broadcast.
            initView();
            page = 0;
            getFeeds();
            listView.scrollTo(0, 0);
        }
    };


    private BroadcastReceiver voteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            StampEnum selectStamp = (StampEnum) intent.getSerializableExtra("selectStamp");
            // feedId defaults to 0 when the extra is absent, so such a broadcast changes a feed
            // only if one has id 0.
            long feedId = intent.getLongExtra("feedId", 0);
            // Only the first feed with a matching id is updated and redrawn; if no feed matches,
            // the list is left unchanged.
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
    @OnClick(R.id.joinBtn)
    public synchronized void onClick(View v) {
        super.onClick(v);
        // Teachers without cached class ids go to CreateClassActivity, teachers with some go to
        // PublishActivity, and every other role goes to JoinClassActivity, matching the button
        // texts set in initView.
        if (Cache.getUser().getRole().equals(Role.TEACHER)) {
            if (Cache.getClassIds() == null || Cache.getClassIds().size() == 0) {
                intent = new Intent(mContext, CreateClassActivity.class);
                startActivity(intent);
            } else {
                intent = new Intent(mContext, PublishActivity.class);
                startActivity(intent);
            }
        } else {
            intent = new Intent(mContext, JoinClassActivity.class);
            startActivity(intent);
        }
    }

    private void getFeeds() {
        // The reply is handled for the page it asked for, even if a refresh reset page since.
        final int loadPage = page;
        HttpListener listener = new HttpListener() {
            @Override
            public void onSuccess(NetResult result) {
                if (result.isFound()) {
                    listView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout1.setVisibility(View.GONE);
                    // Page 0 replaces the list and later pages append to it, so a refresh never
                    // keeps stale rows.
                    if (loadPage == 0) {
                        list.clear();
                    }
                    list.addAll(result.getResult().getFeeds());
                    adapter.notifyDataSetChanged();
                    // Load-more stays on while the list holds at least 8 feeds: 8 rows after page
                    // 0 allow another load, and 5 rows do not.
                    listView.setLoadable(list.size() >= 8);
                } else {
                    // An empty page 0 swaps in the empty-state container; an empty later page only
                    // turns load-more off and keeps the rows already shown.
                    if (loadPage == 0) {
                        swipeRefreshLayout1.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setLoadable(false);
                    }
                }

            }

            @Override
            public void onNetError() {
                // A page that failed is asked for again by the next load-more.
                if (loadPage > 0 && page == loadPage) {
                    // Example: page 2 fails while page is still 2, so page becomes 1 and the next
                    // load-more asks for page 2 again; if a refresh had set page to 0 in the
                    // meantime, page stays 0.
                    page--;
                }
                super.onNetError();
            }

            @Override
            public void onFinish() {
                // Both spinners and the load-more footer are reset, whichever of them started this
                // request.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout1.setRefreshing(false);
                listView.onLoadMoreComplete();
            }
        };
        if (Cache.getUser().getRole().equals(Role.TEACHER)) {
            NetAPI.getInstance().feedSearchByTeacherId(Cache.getUser().getUserId(), page, listener);
        } else {
            NetAPI.getInstance().feedSearchByUserId(Cache.getUser().getUserId(), page, listener);
        }
    }
}
