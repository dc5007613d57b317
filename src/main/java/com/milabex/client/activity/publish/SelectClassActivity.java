/*
 * Lets a user pick one or more classes from those fetched for the cached user's id, with earlier
 * choices pre-ticked, and hands the picks back to the caller. initData reads the previous
 * selection from the "classes" extra, attaches the adapter to the shared list field and starts the
 * fetch; the response fills list and marks matches. Taps on rows flip each ClassProfile's selected
 * flag. Both the back arrow and the done label turn the flagged entries into a result with code 10
 * before finishing. When nothing is found, a placeholder row leads to class creation instead.
 */
package com.milabex.client.activity.publish;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.activity.login.CreateClassActivity;
import com.milabex.client.adapter.SelectClassListAdapter;
import com.milabex.client.config.Cache;
import com.milabex.client.model.ClassProfile;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;

import java.util.ArrayList;

public class SelectClassActivity extends BaseActivity
{
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.noneLL)
    LinearLayout noneLL;

    @Bind(R.id.rightTV)
    TextView rightTV;

    private SelectClassListAdapter adapter;
    /**
     * Backs the adapter, so it is filled in place and never reassigned; lastList holds the
     * caller's earlier selection and is used only to pre-tick entries.
     */
    private ArrayList<ClassProfile> list = new ArrayList<>();
    private ArrayList<ClassProfile> lastList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_class);
        setTitle("选择班级");
        setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Back navigation returns the current selection just like the done label, so
                // leaving the screen does not discard the ticks.
                ArrayList<ClassProfile> classes = new ArrayList<>();
                String classNames = "";
                for (ClassProfile classProfile : list)
                {
                    if (classProfile.isSelected())
                    {
                        classes.add(classProfile);
                        classNames += classProfile.getClassName() + "，";
                    }
                }

                intent = new Intent();
                intent.putExtra("classes", classes);
                // Strips the trailing full-width comma; for example, picks A and B build "A，B，"
                // and yield "A，B". With no picks the string stays empty and the substring is
                // skipped, which would otherwise fail at index -1.
                if (!TextUtils.isEmpty(classNames))
                    classNames = classNames.substring(0, classNames.length() - 1);
                intent.putExtra("classNames", classNames);
                setResult(10, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent().getSerializableExtra("classes") == null)
            lastList = new ArrayList<>();
        else
            lastList = (ArrayList<ClassProfile>) getIntent().getSerializableExtra("classes");

        rightTV.setText("完成");

        adapter = new SelectClassListAdapter(mContext ,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the model flag and then the tapped row's tick icon directly, so the row
                // reflects the change without refreshing the whole adapter.
                list.get(position).setIsSelected(!list.get(position).isSelected());
                if (list.get(position).isSelected())
                    view.findViewById(R.id.selectIV).setVisibility(View.VISIBLE);
                else
                    view.findViewById(R.id.selectIV).setVisibility(View.INVISIBLE);
            }
        });

        getAPI().searchClassByTeacherId(Cache.getUser().getUserId(), new HttpListener() {
            @Override
            public void onSuccess(NetResult result) {
                if (result.isFound()) {
                    noneLL.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    list.addAll(result.getResult().getClasses());
                    // For each previously chosen class, ticks the first fetched class with the
                    // same id and stops scanning. Earlier ids absent from the fetched data mark
                    // nothing. Since selection lives on the fetched objects, only those can be
                    // returned later.
                    for (int i=0; i<lastList.size(); i++)
                    {
                        for (int j=0; j<list.size(); j++)
                        {
                            if (list.get(j).getClassId() == lastList.get(i).getClassId())
                            {
                                list.get(j).setIsSelected(true);
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    noneLL.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                closeNetDialog();
            }
        });
    }

    @OnClick({R.id.noneLL, R.id.rightTV})
    @Override
    public synchronized void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.noneLL:
                // The empty-state row replaces this screen with class creation, so no result is
                // set on this path.
                launch(CreateClassActivity.class);
                finish();
                break;
            case R.id.rightTV:
                ArrayList<ClassProfile> classes = new ArrayList<>();
                String classNames = "";
                for (ClassProfile classProfile : list)
                {
                    if (classProfile.isSelected())
                    {
                        classes.add(classProfile);
                        classNames += classProfile.getClassName() + "，";
                    }
                }

                intent = new Intent();
                intent.putExtra("classes", classes);
                if (!TextUtils.isEmpty(classNames))
                    classNames = classNames.substring(0, classNames.length() - 1);
                intent.putExtra("classNames", classNames);
                setResult(10, intent);
                finish();
                break;
        }
    }
}
