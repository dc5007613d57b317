/*
 * Shows the current user's classes in a pull-to-refresh list: classes taught for teachers, classes
 * joined for other roles. initData sets role-dependent labels and puts the adapter over the shared
 * list. getClassProfile refills that list from the network on every resume and on every pull. When
 * the server reports nothing found, the addClassRL empty panel is shown, and its button leads to
 * creating or joining a class. Tapping a row opens ClassMessageActivity with that class.
 */
package com.milabex.client.activity.user;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.activity.login.CreateClassActivity;
import com.milabex.client.activity.login.JoinClassActivity;
import com.milabex.client.activity.publish.PublishActivity;
import com.milabex.client.adapter.ClassListAdapter;
import com.milabex.client.config.Cache;
import com.milabex.client.model.ClassProfile;
import com.milabex.client.model.Role;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetAPI;
import com.milabex.client.net.NetResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassListActivity extends BaseActivity {
    @Bind(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.listView) ListView listView;
    @Bind(R.id.textTV) TextView textTV;
    @Bind(R.id.addClassRL) RelativeLayout addClassRL;
    @Bind(R.id.joinTV) TextView joinTV;
    @Bind(R.id.joinBtn) Button joinBtn;

    /**
     * Given to ClassListAdapter in initData and refilled in place by getClassProfile, which then
     * calls notifyDataSetChanged instead of building a new adapter.
     */
    private ArrayList<ClassProfile> list = new ArrayList<>();
    private ClassListAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_class);
        setTitle("班级列表");
        setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a class created or joined in the screen opened by onClick
        // shows up on return without a manual pull.
        getClassProfile();
    }

    @Override
    protected void initData() {
        // The role decides the empty-state texts and whether a publish entry is added to the right
        // menu; only teachers get that entry.
        if (Cache.getUser().getRole().equals(Role.TEACHER)) {
            textTV.setText("创建新班级");
            joinTV.setText("您还没有创建新班级哦！");
            joinBtn.setText("创建新班级");
            setRightMenu(R.mipmap.ic_publish, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(mContext, PublishActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            textTV.setText("加入新班级");
            joinTV.setText("您还没有加入任何班级哦！");
            joinBtn.setText("加入新班级");
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_3f9ad0);
        // A pull reruns the same role-based query; the spinner is stopped in the listener's
        // onFinish.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getClassProfile();
            }
        });
        adapter = new ClassListAdapter(mContext, list);
        listView.setAdapter(adapter);
        // ImageLoader pauses image loading both while the list is dragged and while it is flung
        // (the two true flags), and resumes when scrolling stops.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, ClassMessageActivity.class);
                // The ClassProfile goes in as a Serializable extra under "classProfile", the key
                // ClassMessageActivity reads in initData.
                intent.putExtra("classProfile", (Serializable) adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Queries by teacher id for teachers and by user id for everyone else. Both branches handle
     * the reply the same way: clear the list, then either fill it and hide the empty panel, or
     * leave it empty and show the panel.
     */
    private void getClassProfile() {
        if (Cache.getUser().getRole().equals(Role.TEACHER)) {
            NetAPI.getInstance().searchClassByTeacherId(Cache.getUser().getUserId(), new HttpListener() {
                @Override
                public void onSuccess(NetResult result) {
                    // Clearing before the found check means a not-found reply also removes rows
                    // from an earlier load, so rows and the empty panel are never shown together.
                    list.clear();
                    if (result.isFound()) {
                        addClassRL.setVisibility(View.GONE);
                        list.addAll(result.getResult().getClasses());
                    } else {
                        addClassRL.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    // Stops the pull-to-refresh spinner; onSuccess never touches it.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            NetAPI.getInstance().searchClassByUserId(Cache.getUser().getUserId(), new HttpListener() {
                @Override
                public void onSuccess(NetResult result) {
                    list.clear();
                    if (result.isFound()) {
                        addClassRL.setVisibility(View.GONE);
                        list.addAll(result.getResult().getClasses());
                    } else {
                        addClassRL.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

    }

    /**
     * Serves both the empty-panel button and the addClassLL entry. Teachers go to
     * CreateClassActivity and everyone else to JoinClassActivity, after super.onClick has run.
     */
    @OnClick({R.id.addClassLL, R.id.joinBtn})
    @Override
    public synchronized void onClick(View view) {
        super.onClick(view);
        if (Cache.getUser().getRole().equals(Role.TEACHER)) {
            intent = new Intent(mContext, CreateClassActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(mContext, JoinClassActivity.class);
            startActivity(intent);
        }
    }
}
