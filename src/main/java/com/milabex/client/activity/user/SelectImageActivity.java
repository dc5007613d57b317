/*
 * Shows a grid of avatar images for the current user and saves the one tapped. initView sets the
 * layout, the title and a back button. initData then builds the adapter over the list field,
 * attaches the tap handler and asks the server for the icons that match the cached user's role.
 * When the server finds icons, they are copied into that same list in place and the adapter is
 * notified. A tap sends the whole user to the server with the new icon and closes the screen once
 * the server confirms the change.
 */
package com.milabex.client.activity.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.adapter.SelectImageGridAdapter;
import com.milabex.client.config.Cache;
import com.milabex.client.model.User;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ToastUtil;

import java.util.ArrayList;

public class SelectImageActivity extends BaseActivity {
    @Bind(R.id.gridView)
    GridView gridView;

    private ArrayList<String> list = new ArrayList<>();
    private SelectImageGridAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_image);

        setTitle("设置头像");
        setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new SelectImageGridAdapter(mContext, list);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The icon is set on the user taken from Cache. That user is written back with
                // Cache.setUser only when the server reports the update, and only then does the
                // screen close; otherwise a toast reports the failure.
                final User user = Cache.getUser();
                user.setIconImage((String) adapter.getItem(position));

                getAPI().userUpdate(user, new HttpListener() {
                    @Override
                    public void onSuccess(NetResult result) {
                        if (result.isUpdated()) {
                            Cache.setUser(user);
                            finish();
                        } else {
                            ToastUtil.errorToast("头像更新失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        closeNetDialog();
                    }
                });
            }
        });

        // The role of the cached user selects which icons are offered.
        getAPI().getIcon(Cache.getUser().getRole(), new HttpListener() {
            @Override
            public void onSuccess(NetResult result) {
                if (result.isFound()) {
                    // Clearing before adding leaves the list holding only the latest response.
                    // When nothing is found, the list and grid keep whatever they already held,
                    // which is empty at first.
                    list.clear();
                    list.addAll(result.getResult().getIcons());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                closeNetDialog();
            }
        });
    }
}
