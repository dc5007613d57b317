/*
 * Shows the current user's classes in a pull-to-refresh list and sends the user to create or join
 * a class. The cached user's role decides the texts, the menu button and which search is run:
 * teachers get create-class wording, a publish button and the teacher-id search. Every other role
 * gets join-class wording, a scan button and the user-id search. The list reloads on every resume
 * and on each pull, and each reply replaces the list contents and toggles the empty-state panel
 * addClassRL. Tapping a row opens ClassMessageActivity with that ClassProfile, and the empty-state
 * controls go to onClick.
 */
package com.milabex.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.R;
import com.milabex.client.activity.home.CaptureActivity;
import com.milabex.client.activity.login.CreateClassActivity;
import com.milabex.client.activity.login.JoinClassActivity;
import com.milabex.client.activity.publish.PublishActivity;
import com.milabex.client.activity.user.ClassMessageActivity;
import com.milabex.client.adapter.ClassListAdapter;
import com.milabex.client.config.Cache;
import com.milabex.client.model.ClassProfile;
import com.milabex.client.model.Role;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetAPI;
import com.milabex.client.net.NetResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 班级列表
 */
public class ClassFragment extends BaseFragment {

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.textTV)
    TextView textTV;

    @Bind(R.id.addClassRL)
    RelativeLayout addClassRL;

    @Bind(R.id.joinTV)
    TextView joinTV;

    @Bind(R.id.joinBtn)
    Button joinBtn;

    /**
     * Given to the adapter in initData; the network callbacks clear and refill this same object
     * and then notify the adapter, instead of assigning a new list.
     */
    private ArrayList<ClassProfile> list = new ArrayList<>();
    private ClassListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is put into the inherited contentView before the base implementation
        // is called, and this method returns the base result.
        contentView = inflater.inflate(R.layout.fragment_class, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle("班级列表");
        // The same role test is repeated in getClassProfile and onClick; changing one alone would
        // make these texts disagree with the screen a tap opens.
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
    public void onResume() {
        super.onResume();
        // Reloading here, and not only in initData, refreshes the list when the user comes back
        // from a create or join screen that this fragment started.
        getClassProfile();
    }

    @Override
    protected void initData() {
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_3f9ad0);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getClassProfile();
            }
        });
        adapter = new ClassListAdapter(mContext, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, ClassMessageActivity.class);
                // getItem returns an Object, so the row's ClassProfile is cast to Serializable to
                // travel in the intent under the key classProfile.
                intent.putExtra("classProfile", (Serializable) adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    private void getClassProfile() {
        // Teachers are searched by teacher id and everyone else by user id; both replies are
        // handled the same way.
        if (Cache.getUser().getRole().equals(Role.TEACHER)) {
            NetAPI.getInstance().searchClassByTeacherId(Cache.getUser().getUserId(), new HttpListener() {
                @Override
                public void onSuccess(NetResult result) {
                    if (result.isFound()) {
                        // A found reply replaces the whole list, so a refresh never duplicates
                        // rows; a not-found reply empties the list and shows addClassRL instead.
                        list.clear();
                        list.addAll(result.getResult().getClasses());
                        addClassRL.setVisibility(View.GONE);
                    } else {
                        list.clear();
                        addClassRL.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    // Clears the pull-to-refresh spinner; after a load started from onResume, when
                    // no pull is in progress, this has no visible effect.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            NetAPI.getInstance().searchClassByUserId(Cache.getUser().getUserId(), new HttpListener() {
                @Override
                public void onSuccess(NetResult result) {
                    if (result.isFound()) {
                        list.clear();
                        list.addAll(result.getResult().getClasses());
                        addClassRL.setVisibility(View.GONE);
                    } else {
                        list.clear();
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

    @Override
    @OnClick({R.id.addClassLL, R.id.joinBtn})
    public synchronized void onClick(View v) {
        super.onClick(v);
        if (Cache.getUser().getRole().equals(Role.TEACHER)) {
            intent = new Intent(mContext, CreateClassActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(mContext, JoinClassActivity.class);
            startActivity(intent);
        }
    }
}
