/*
 * Lists the members of one class in a grid. initView sets the layout, the title and a back button.
 * initData then attaches an adapter over an initially empty list and asks the server for the users
 * of the class whose id arrives in the launching intent.
 */
package com.milabex.client.activity.user;

import android.view.View;
import android.widget.GridView;

import butterknife.Bind;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.adapter.MemberGridAdapter;
import com.milabex.client.model.User;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ToastUtil;

import java.util.ArrayList;

public class StudentListActivity extends BaseActivity {
    @Bind(R.id.gridView)
    GridView gridView;

    private ArrayList<User> list = new ArrayList<>();
    private MemberGridAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_student_list);

        setTitle("班级成员");
        setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new MemberGridAdapter(mContext, list);
        gridView.setAdapter(adapter);

        // If the intent has no classId extra, this yields 0, and 0 is still sent as the query.
        long classId = getIntent().getLongExtra("classId", 0);

        getAPI().searchUsers(classId, new HttpListener() {
            @Override
            public void onSuccess(NetResult result) {
                if (result.isFound()) {
                    // The users are appended to the list the adapter was built on, and then the
                    // grid is told to redraw. When nothing is found, the grid stays empty and a
                    // toast says so.
                    list.addAll(result.getResult().getUsers());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.normalToast("暂无班级成员");
                }
            }

            @Override
            public void onFinish() {
                closeNetDialog();
            }
        });
    }
}
